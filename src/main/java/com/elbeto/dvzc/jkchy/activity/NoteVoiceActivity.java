/*
 * Lists voice notes grouped by day and lets the user record, play, delete or share them. loadData
 * reads the DateModel rows flagged ly = 1 into the adapter, newest-last order reversed. A row's
 * child-button click or the add button leads to onPostInit's dispatch. Deleting posts a RefshEvent
 * of type 1, which brings the list back through loadData. A single MediaPlayer serves every row:
 * playingPath records which file it last started, onPause stops and resets it, and onDestroy
 * releases it.
 */
package com.elbeto.dvzc.jkchy.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elbeto.dvzc.jkchy.ad.AdActivity;
import com.elbeto.dvzc.jkchy.adapter.RecordVoiceAdapter;
import com.elbeto.dvzc.jkchy.adapter.RecordVoiceChildAdapter;
import com.elbeto.dvzc.jkchy.util.FileReader;
import com.elbeto.dvzc.jkchy.entity.DateModel;
import com.elbeto.dvzc.jkchy.entity.LybjModel;
import com.elbeto.dvzc.jkchy.entity.RefshEvent;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nwh.cpcsyp.mjowyh.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * Every action on this screen (add, play, delete, share) is stored in the selected* fields and
 * then showAd is called. The runnable posted in onPostInit reads those fields and runs the
 * action.
 */
public class NoteVoiceActivity extends AdActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.rv)
    RecyclerView rv;

    private RecordVoiceAdapter adapter;
    /**
     * Replaced by each loadData call with a fresh query result.
     */
    private List<DateModel> dateModels = new ArrayList<>();
    /**
     * Created with the activity and reused for every row; reset before each new file and released
     * only in onDestroy.
     */
    private MediaPlayer player = new MediaPlayer();
    /**
     * Empty until the first successful start. playVoice compares it with the tapped path to tell a
     * stop tap from a switch to another file.
     */
    private String playingPath = "";
    /**
     * Starts as a blank LybjModel and is replaced on each child click. The add button leaves it
     * unchanged.
     */
    private LybjModel selectedModel = new LybjModel();
    /**
     * Holds the clicked child button for playVoice, which casts it to QMUIAlphaImageButton.
     * Cleared after each dispatch in onPostInit.
     */
    private View selectedView = null;
    /**
     * 0 means the add button, and any other value is the clicked child view's id. -1 matches no
     * case in onPostInit.
     */
    private int selectedButtonId = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_note_voice;
    }

    /**
     * Builds the top bar and list, wires the click paths, then fills the list once. Later reloads
     * come only from onRefshEvent.
     */
    @Override
    protected void init() {
        topBar.setTitle("录音笔记");
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick(v);
            }
        });

        topBar.addRightTextButton("添加", R.id.top_bar_right_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddClick(v);
            }
        });

        rv.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter starts with an empty list; loadData supplies the rows at the end of init.
        adapter = new RecordVoiceAdapter(new ArrayList<DateModel>());
        rv.setAdapter(adapter);
        adapter.setOnChildClickListener(new RecordVoiceChildAdapter.OnItemChildClickListener() {
            @Override
            public void onChildClick(View view, LybjModel model, int position) {
                // All three fields must be set before showAd, because the posted runnable in
                // onPostInit reads them.
                selectedButtonId = view.getId();
                selectedModel = model;
                selectedView = view;
                showAd();
            }
        });
        loadData();
    }

    /**
     * Runs on the main thread, so it may touch the adapter directly. Only type 1 reloads; any
     * other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefshEvent(RefshEvent event) {
        if (event.getType() == 1) {
            loadData();
        }
    }

    private void loadData() {
        // The value is passed as the string "1" and bound to the ly column. Rows whose ly was set
        // to 0 by a delete drop out here.
        dateModels = LitePal.where("ly = ?", "1").find(DateModel.class);
        if (dateModels.size() != 0) {
            // No order clause is given, so the list shows the query's returned order backwards.
            // For example, returned rows A, B, C display as C, B, A.
            Collections.reverse(dateModels);
            adapter.setList(dateModels);
        } else {
            // An empty result is swapped for a new empty list; either way the empty view set below
            // is what shows.
            adapter.setList(new ArrayList<DateModel>());
        }
        // Set again on every load, so the empty layout also applies after a reload that empties
        // the list.
        adapter.setEmptyView(R.layout.empty_view);
        adapter.setUseEmpty(true);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onAddClick(View v) {
        // 0 selects the new-recording branch in onPostInit. No view goes with it.
        selectedButtonId = 0;
        showAd();
    }

    /**
     * Posting to topBar runs the dispatch later on the main thread's queue, after this call
     * returns. Ids other than the four cases, including the initial -1, do nothing.
     */
    @Override
    protected void onPostInit() {
        super.onPostInit();
        topBar.post(new Runnable() {
            @Override
            public void run() {
                switch (selectedButtonId) {
                    case 0://新建录音笔记
                        startActivity(new Intent(mActivity, SoundRecordActivity.class));
                        break;
                    case R.id.qibsatrt:
                        playVoice(selectedModel.getPath(), selectedView);
                        break;
                    case R.id.qibdel:
                        showDeleteDialog();
                        break;
                    case R.id.qibshare:
                        FileReader.shareFile(mActivity, selectedModel.getPath());
                        break;
                }
                // Only the view reference is dropped. selectedButtonId and selectedModel keep
                // their values until the next click.
                selectedView = null;
            }
        });
    }

    /**
     * Works as a toggle on one shared player. Tapping the row that is playing pauses it, shows the
     * start icon and returns. Tapping a different row while something plays pauses the old file
     * and then loads the new one. A tap while nothing plays always reloads the file, so a stopped
     * note restarts from the beginning rather than resuming.
     */
    private void playVoice(String path, View view) {
        QMUIAlphaImageButton playButton = (QMUIAlphaImageButton) view;
        try {
            if (player.isPlaying()) {
                // 停止播放
                player.pause();
                if (TextUtils.equals(playingPath, path)) {
                    playButton.setImageResource(R.mipmap.ic_start);
                    return;
                }
            }
            // MediaPlayer accepts a new data source only after reset returns it to the idle state.
            player.reset();
            player.setDataSource(path);
            player.setLooping(false);
            // prepare is synchronous and blocks the main thread until the file is ready. A bad
            // path throws here and ends in the toast below.
            player.prepare();
            // 播放结束监听器
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playButton.setImageResource(R.mipmap.ic_start);
                }
            });
            playButton.setImageResource(R.mipmap.ic_pause);
            player.start();
            // Set only after start succeeds. On an exception the previous path is kept.
            playingPath = path;
        } catch (Exception e) {
            Toast.makeText(mActivity, "播放失败！", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        // Reset after pause puts the player back to idle, so the next playVoice call loads its
        // file from scratch.
        if (player.isPlaying()) {
            // 停止播放
            player.pause();
            player.reset();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The player cannot be used after release.
        player.release();
        super.onDestroy();
    }

    /**
     * Confirming deletes selectedModel as it is when the button is pressed. It also looks at that
     * note's day: if the note is the day's only LybjModel, the DateModel row is either kept with
     * ly cleared, when sx or wz is 1, or deleted outright. For example, a day with two notes
     * leaves its DateModel untouched.
     */
    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("提示")
                .setMessage("是否确定删除？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DateModel dateModel = LitePal.where("date = ?", selectedModel.getDate()).findFirst(DateModel.class);
                        List<LybjModel> lybjModels = LitePal.where("date = ?", selectedModel.getDate()).find(LybjModel.class);
                        // The count still includes the note being deleted, because
                        // selectedModel.delete runs only afterwards, so 1 means this is the day's
                        // last note.
                        if (lybjModels.size() == 1) {
                            if (dateModel.getSx() == 1 || dateModel.getWz() == 1) {
                                dateModel.setLy(0);
                                dateModel.save();
                            } else {
                                dateModel.delete();
                            }
                        }
                        selectedModel.delete();
                        // onRefshEvent catches this event and reloads the list.
                        EventBus.getDefault().post(new RefshEvent(1));
                    }
                });
        builder.show();
    }
}
