/*
 * Shows one of two audio lists, chosen by the launch type: background music (type 1) or ringtones
 * parsed from a bundled JSON asset (type 2). Selecting an item streams it through one shared
 * MediaPlayer field. Every path releases that player through the synchronized releasePlayer before
 * anything else plays: a new selection, a cleared selection, onPause and a StopAudioEvent. Tapping
 * an item's load view downloads the file through FileDownloader and shows the saved path in a
 * dialog. Playback setup runs on a background thread, and its paused and error paths switch back
 * to the UI thread with runOnUiThread.
 */
package com.elbeto.dvzc.jkchy.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elbeto.dvzc.jkchy.ad.AdActivity;
import com.elbeto.dvzc.jkchy.adapter.MusicAdapter;
import com.elbeto.dvzc.jkchy.adapter.RingAdapter;
import com.elbeto.dvzc.jkchy.util.DownloadCallback;
import com.elbeto.dvzc.jkchy.util.FileDownloader;
import com.elbeto.dvzc.jkchy.entity.AudioModel;
import com.elbeto.dvzc.jkchy.entity.RingEntity;
import com.elbeto.dvzc.jkchy.entity.StopAudioEvent;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.quexin.pickmedialib.util.PermissionUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import nwh.cpcsyp.mjowyh.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicActivity extends AdActivity {

    @BindView(R.id.list1)
    RecyclerView list1;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    @BindView(R.id.bannerView2)
    FrameLayout bannerView2;


    /**
     * The one player shared by all methods. Two things lock it on the activity's monitor:
     * releasePlayer, which is synchronized on this, and playAudio's thread, which locks
     * MusicActivity.this.
     */
    private MediaPlayer player;
    private MusicAdapter musicAdapter;
    private RingAdapter ringAdapter;
    /**
     * Remembered at tap time so the download step can read the item's title and URL.
     */
    private RingEntity selectedRing;
    /**
     * For background music, the download reads this later, inside the permission callback, so the
     * tapped item must be kept here rather than passed along.
     */
    private AudioModel selectedAudio;
    /**
     * Set in onDestroy and checked by the download success callback, which can arrive after the
     * screen is gone, so no dialog is built on a destroyed activity.
     */
    private boolean destroyed = false;


    /**
     * An instance exists from construction, so releasePlayer has something to act on even before
     * the first play.
     */
    public MusicActivity() {
        player=new MediaPlayer();
    }

    /**
     * Shows a toast, then hands the URL and file name to the shared FileDownloader. On success the
     * saved path appears in a dialog unless the activity was destroyed meanwhile; on failure an
     * error tip appears on the top bar.
     */
    private void downloadFile(String fileName, String fileUrl) {
        Toast.makeText(mActivity, "正在下载，请稍等...", Toast.LENGTH_SHORT).show();
        FileDownloader
                .instance
                .download(mActivity, fileUrl, fileName, new DownloadCallback() {
                    @Override
                    public void onSuccess(String path) {
                        if(!destroyed) {
                            new QMUIDialog.MessageDialogBuilder(mActivity)
                                    .setMessage("下载完成，下载路径：" + path)
                                    .addAction("OK", (dialog, which) -> dialog.dismiss()).show();
                        }
                    }

                    @Override
                    public void onFailure() {
                        showErrorTip(topBar, "下载失败");
                    }
                });
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onBackgroundItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectedAudio = musicAdapter.getItem(position);
        // The download starts only from the permission callback, after WRITE_EXTERNAL_STORAGE is
        // granted.
        PermissionUtils.requestPermissions(mActivity, "下载背景音乐", () -> downloadSelectedAudio(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void downloadSelectedAudio() {
        downloadFile(selectedAudio.title, selectedAudio.url);
    }

    private void onRingItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectedRing = ringAdapter.getItem(position);
        // Unlike the background list, a ring download starts at once, without going through
        // PermissionUtils.
        downloadFile(selectedRing.getTitle(), selectedRing.getAudiourl());
    }

    /**
     * Reads voice/zuixin.json into memory, decodes it as UTF-8 and parses it with Gson as a JSON
     * array of RingEntity. The TypeToken keeps the generic list type through erasure. Any failure,
     * from opening the asset to parsing, is printed and leaves the adapter without data.
     */
    private void loadRingsFromAssets() {
        try {
            InputStream is = mActivity.getAssets().open("voice/zuixin.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            String json = new String(buffer, Charset.forName("UTF-8"));
            Type type = new TypeToken<ArrayList<RingEntity>>() {
            }.getType();
            List<RingEntity> list = new Gson().fromJson(json, type);
            ringAdapter.setList(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on a new thread, holding the activity's lock as releasePlayer does, so plays and
     * releases do not interleave. It releases the previous player and always builds a fresh
     * MediaPlayer, so a released instance is never reused; once the screen has paused it builds
     * none. The prepared player itself starts, and hideLoading happens, only once preparation
     * completes. If setDataSource throws, the loading goes and an error tip shows.
     */
    private void playAudio(String url) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                synchronized (MusicActivity.this) {
                    releasePlayer();
                    if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                        // hideLoading touches the UI, so it is posted to the main thread from this
                        // background thread.
                        runOnUiThread(() -> hideLoading());
                        return;
                    }
                    player = new MediaPlayer();
                    try {
                        player.reset();
                        player.setDataSource(url);
                        player.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                        runOnUiThread(() -> {
                            hideLoading();
                            showErrorTip(topBar, "播放失败");
                        });
                    }

                    player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                            hideLoading();
                        }
                    });
                }
            }
        }.start();

    }

    /**
     * Launches the screen with its mode in the "type" extra: 1 for background music, 2 for
     * ringtones.
     */
    public static void start(Context context, int type) {
        Intent starter = new Intent(context, MusicActivity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_music;
    }

    @Override
    protected void init() {
        topBar.addLeftBackImageButton().setOnClickListener(v -> onBackClick(v));
        list1.setLayoutManager(new LinearLayoutManager(mContext));
        // A missing extra reads as 0, and 0 or any value other than 1 and 2 matches no case below.
        // The list then gets no adapter and no title, and only the back button and banners are set
        // up.
        int type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 1:
                topBar.setTitle("背景音乐");
                musicAdapter = new MusicAdapter(AudioModel.getAudios());
                list1.setAdapter(musicAdapter);
                // A null model means the selection was cleared, so playback only stops. Otherwise
                // the current player is released before loading starts, and the loading indicator
                // stays up until onPrepared or a failed load.
                musicAdapter.setOnSelectListener(new MusicAdapter.OnSelectListener() {
                    @Override
                    public void onSelect(AudioModel model) {
                        if (model != null) {
                            releasePlayer();
                            showLoading("正在加载");
                            playAudio(model.url);
                        } else {
                            releasePlayer();
                        }
                    }
                });
                // Registers the row's load view so its taps reach the child click listener, which
                // starts the permission-then-download flow.
                musicAdapter.addChildClickViewIds(R.id.load);
                musicAdapter.setOnItemChildClickListener((adapter, view, position) -> onBackgroundItemClick(adapter, view, position));
                break;
            case 2:
                topBar.setTitle("铃声选择");
                ringAdapter = new RingAdapter();
                list1.setAdapter(ringAdapter);
                // The adapter is attached first, then filled from the asset synchronously on this
                // thread.
                loadRingsFromAssets();
                // Same release-then-play rule as the music list, except that no loading indicator
                // is shown before playAudio.
                ringAdapter.setOnPlayListener(new RingAdapter.OnPlayListener() {
                    @Override
                    public void onPlay(RingEntity model) {
                        if (model != null) {
                            releasePlayer();
                            playAudio(model.getAudiourl());
                        } else {
                            releasePlayer();
                        }
                    }
                });
                ringAdapter.addChildClickViewIds(R.id.load);
                ringAdapter.setOnItemChildClickListener((adapter, view, position) -> onRingItemClick(adapter, view, position));
                break;
        }
        showBannerAd(bannerView, bannerView2);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    /**
     * Stops the player if it is playing, then releases it, under the same monitor that playAudio's
     * thread holds. The field keeps the released instance, so later calls reach isPlaying on a
     * released MediaPlayer. The IllegalStateException this raises is caught and ignored.
     */
    private synchronized void releasePlayer() {

        try {
            if (player != null) {
                if (player.isPlaying()) {
                    player.stop();
                }
                player.release();
            }

        } catch (IllegalStateException exception) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing here stops audio as soon as the screen leaves the foreground. A play still
        // waiting for the lock then meets playAudio's RESUMED check and builds no new player.
        releasePlayer();
    }

    /**
     * EventBus delivers StopAudioEvent on the main thread, and the handler does nothing but
     * release the player.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopEvent(StopAudioEvent event) {
        releasePlayer();
    }
}
