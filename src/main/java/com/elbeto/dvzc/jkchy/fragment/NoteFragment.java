/*
 * Shows four tool icons in a two-column grid under a feed ad. A click stores the tool index and
 * calls showAd(), and lazyLoad runs the stored tool. Tools 0 and 3 open the media picker with the
 * index as requestCode. onMediaPicked reads that code back and sends the first picked path to
 * DrawChildActivity for 0 or ToTextActivity for 3. Tools 1 and 2 start NoteActivity and
 * NoteVoiceActivity directly.
 */
package com.elbeto.dvzc.jkchy.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elbeto.dvzc.jkchy.activity.DrawChildActivity;
import com.elbeto.dvzc.jkchy.activity.NoteActivity;
import com.elbeto.dvzc.jkchy.activity.NoteVoiceActivity;
import com.elbeto.dvzc.jkchy.activity.ToTextActivity;
import com.elbeto.dvzc.jkchy.ad.AdFragment;
import com.elbeto.dvzc.jkchy.adapter.NoteToolAdapter;
import com.elbeto.dvzc.jkchy.decoration.GridSpaceItemDecoration;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.PickerMediaParameter;
import com.quexin.pickmedialib.PickerMediaResult;

import java.util.Arrays;

import nwh.cpcsyp.mjowyh.R;

public class NoteFragment extends AdFragment {


    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    @BindView(R.id.rv_fun)
    RecyclerView rvFun;

    private NoteToolAdapter noteToolAdapter;
    private ActivityResultLauncher<PickerMediaParameter> pickMediaLauncher;

    /**
     * The order of the icons sets each tool's index, which openSelectedTool and onMediaPicked both
     * switch on.
     */
    private Integer[] toolIcons = {R.mipmap.home_menu01, R.mipmap.home_menu02, R.mipmap.home_menu03, R.mipmap.home_menu04};
    /**
     * -1 means no tool has been clicked yet, and openSelectedTool returns at once while it holds
     * -1.
     */
    private int selectedTool = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_note;
    }

    @Override
    protected void initView() {
        showFeedAd(flFeed);
        rvFun.setLayoutManager(new GridLayoutManager(mContext, 2));
        rvFun.addItemDecoration(new GridSpaceItemDecoration(2, QMUIDisplayHelper.dp2px(mContext, 6),
                QMUIDisplayHelper.dp2px(mContext, 7)));
        noteToolAdapter = new NoteToolAdapter(Arrays.asList(toolIcons));
        rvFun.setAdapter(noteToolAdapter);
        noteToolAdapter.setOnItemClickListener((adapter, view, i) -> onToolClick(adapter, view, i));
    }

    @Override
    protected void lazyLoad() {
        // Queues the stored tool on the UI thread through flFeed's handler.
        flFeed.post(() -> openSelectedTool());
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // registerForActivityResult must run before the fragment is created, and onAttach meets
        // that rule. The result callback is routed to onMediaPicked.
        pickMediaLauncher = registerForActivityResult(new PickerMediaContract(), result -> onMediaPicked(result));
    }

    private void openSelectedTool() {
        if (selectedTool == -1) return;
        switch (selectedTool) {
            case 0:
            case 3:
                PickerMediaParameter pickerMediaOptions = new PickerMediaParameter();
                pickerMediaOptions.picture();
                // The tool index travels with the request, so onMediaPicked can tell which tool
                // asked for the picture.
                pickerMediaOptions.requestCode(selectedTool);
                pickMediaLauncher.launch(pickerMediaOptions);
                break;
            case 1:
                startActivity(new Intent(mContext, NoteActivity.class));
                break;
            case 2:
                startActivity(new Intent(mContext, NoteVoiceActivity.class));
                break;
        }
    }

    private void onToolClick(BaseQuickAdapter adapter, View view, int i) {
        selectedTool = i;
        showAd();
    }

    private void onMediaPicked(PickerMediaResult result) {
        // Any result that is not a success ends here without opening anything.
        if (!result.isSuccess()) {
            return;
        }
        switch (result.getRequestCode()) {
            case 0:
                Intent intent = new Intent(getActivity(), DrawChildActivity.class);
                // Only the first picked item is used. get(0) needs at least one item in a
                // successful result.
                intent.putExtra("path", result.getResultData().get(0).getPath());
                startActivity(intent);
                break;
            case 3:
                ToTextActivity.Companion.start(mContext, result.getResultData().get(0).getPath());
                break;
        }
    }
}
