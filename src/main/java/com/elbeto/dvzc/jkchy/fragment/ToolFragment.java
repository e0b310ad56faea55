/*
 * Drives a tools tab: a feed ad, a four-column grid of five tool icons, and three image buttons.
 * Every tap only stores a tool code in pendingTool and calls showAd. lazyLoad later posts
 * launchPendingActivity, which opens the screen for that code and resets the code to -1. Grid
 * positions give codes 0 to 4, tool1 gives 5, tool3 gives 6 and tool2 gives 7. Code 5 opens a
 * picture picker, and its result is handled in onMediaPicked.
 */
package com.elbeto.dvzc.jkchy.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elbeto.dvzc.jkchy.activity.CalculatorActivity;
import com.elbeto.dvzc.jkchy.activity.CalenderActivity;
import com.elbeto.dvzc.jkchy.activity.ClockAlarmActivity;
import com.elbeto.dvzc.jkchy.activity.DrawChildActivity;
import com.elbeto.dvzc.jkchy.activity.NoteVoiceActivity;
import com.elbeto.dvzc.jkchy.activity.RulerActivity;
import com.elbeto.dvzc.jkchy.activity.ScanResultActivity;
import com.elbeto.dvzc.jkchy.activity.TimerActivity;
import com.elbeto.dvzc.jkchy.activity.VolumeActivity;
import com.elbeto.dvzc.jkchy.ad.AdFragment;
import com.elbeto.dvzc.jkchy.adapter.FunAdapter;
import com.elbeto.dvzc.jkchy.decoration.GridSpaceItemDecoration;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.PickerMediaParameter;
import com.quexin.pickmedialib.PickerMediaResult;

import java.util.Arrays;

import nwh.cpcsyp.mjowyh.R;

public class ToolFragment extends AdFragment {

    /**
     * Registered in onAttach and used only for code 5, to pick a single picture for
     * DrawChildActivity.
     */
    private ActivityResultLauncher<PickerMediaParameter> mediaPickerLauncher;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    @BindView(R.id.rv_fun)
    RecyclerView rvFun;
    @BindView(R.id.tool1)
    ImageView tool1;
    @BindView(R.id.tool2)
    ImageView tool2;
    @BindView(R.id.tool3)
    ImageView tool3;
    private FunAdapter funAdapter;
    /**
     * Five icons, so grid positions 0 to 4, which launchPendingActivity maps to its cases 0 to 4.
     */
    private Integer[] toolIcons = new Integer[]{
            R.mipmap.tab2_menu01,
            R.mipmap.tab2_menu02,
            R.mipmap.tab2_menu03,
            R.mipmap.tab2_menu04,
            R.mipmap.tab2_menu05,
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tool;
    }

    // Tool chosen by the last click, opened in lazyLoad(); -1 means none.
    private int pendingTool = -1;

    @Override
    protected void initView() {
        showFeedAd(flFeed);
        rvFun.setLayoutManager(new GridLayoutManager(mContext, 4));
        // The two spacing values are converted from dp to pixels so the gaps scale with screen
        // density.
        rvFun.addItemDecoration(new GridSpaceItemDecoration(4, QMUIDisplayHelper.dp2px(mContext, 13), QMUIDisplayHelper.dp2px(mContext, 20)));
        funAdapter = new FunAdapter(Arrays.asList(toolIcons));
        rvFun.setAdapter(funAdapter);

        // The adapter position i is stored unchanged as the tool code, so the first icon gives 0
        // and opens ClockAlarmActivity.
        funAdapter.setOnItemClickListener((adapter, view, i) -> {
            onFunItemClick(adapter, view, i);
        });
        tool1.setOnClickListener(view -> {
            onTool1Click(view);
        });

        tool2.setOnClickListener(view -> {
            onTool2Click(view);
        });
        tool3.setOnClickListener(view -> {
            onTool3Click(view);
        });
    }

    /**
     * Result callbacks must be registered before the fragment is created, and onAttach runs before
     * onCreate, so both launchers exist before any tap can need one.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            onScanResult(result);
        });

        mediaPickerLauncher = registerForActivityResult(new PickerMediaContract(), pickResult -> {
            onMediaPicked(pickResult);
        });
    }

    private void onTool3Click(View view) {
        pendingTool = 6;
        showAd();
    }

    private void onTool2Click(View view) {
        pendingTool = 7;
        showAd();
    }

    /**
     * Requires both a returned Intent and RESULT_OK. The scanned text is read from the
     * "codedContent" extra and passed on, even if that extra is absent.
     */
    private void onScanResult(ActivityResult result) {
        Intent data = result.getData();
        int resultCode = result.getResultCode();
        if (data != null && resultCode == Activity.RESULT_OK) {
            String code = data.getStringExtra("codedContent");
            ScanResultActivity.Companion.start(mContext, code);
        }

    }

    /**
     * Only request code 5, the code that launchPendingActivity passes for tool1, is handled. The
     * path of the first picked item goes to DrawChildActivity under the "path" extra.
     */
    private void onMediaPicked(PickerMediaResult pickResult) {
        if (pickResult.isSuccess()) {
            if (pickResult.getRequestCode() == 5) {
                Intent intent = new Intent(getActivity(), DrawChildActivity.class);
                intent.putExtra("path", pickResult.getResultData().get(0).getPath());
                startActivity(intent);
            }
        }
    }

    private void onTool1Click(View view) {
        pendingTool = 5;
        showAd();
    }

    /**
     * Example: a tool1 tap sets 5, then this method builds a picture request with requestCode(5),
     * and onMediaPicked later matches that same 5. A code outside 0 to 7 matches no case. The
     * final reset runs for every code, so a later lazyLoad without a new tap opens nothing.
     */
    private void launchPendingActivity() {
        if (pendingTool != -1) {
            switch (pendingTool) {
                case 0:
                    startActivity(new Intent(mContext, ClockAlarmActivity.class));
                    break;
                case 1:
                    startActivity(new Intent(mContext, CalculatorActivity.class));
                    break;
                case 2:
                    startActivity(new Intent(mContext, TimerActivity.class));
                    break;
                case 3:
                    startActivity(new Intent(mContext, RulerActivity.class));
                    break;
                case 4:
                    startActivity(new Intent(mContext, VolumeActivity.class));
                    break;
                case 5:
                    PickerMediaParameter request = new PickerMediaParameter();
                    request.picture();
                    request.requestCode(pendingTool);
                    mediaPickerLauncher.launch(request);
                    break;
                case 6:
                    startActivity(new Intent(mContext, CalenderActivity.class));
                    break;
                case 7:
                    startActivity(new Intent(mContext, NoteVoiceActivity.class));
                    break;
            }
        }
        pendingTool = -1;
    }

    /**
     * A tap replaces any code still waiting for lazyLoad, so only the latest tap is acted on.
     */
    private void onFunItemClick(BaseQuickAdapter adapter, View view, int i) {
        pendingTool = i;
        showAd();
    }

    @Override
    protected void lazyLoad() {
        // Posting through flFeed queues the launch on the UI thread, and flFeed must already be
        // bound when lazyLoad runs.
        flFeed.post(() -> {
            launchPendingActivity();
        });
    }

}
