/*
 * Lists ringtones read from a bundled JSON asset, plays one at a time from its URL, and downloads
 * one after a storage permission and an ad. Each play request releases the current MediaPlayer and
 * builds a new one on a worker thread. That thread and releasePlayer share the fragment's lock.
 * onPause and StopAudioEvent also release the player. A click on an item's load view stores
 * selectedRing, requests WRITE_EXTERNAL_STORAGE, then calls showAd(), and lazyLoad downloads the
 * stored ring and clears it.
 */
package com.elbeto.dvzc.jkchy.fragment;

import android.Manifest;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elbeto.dvzc.jkchy.ad.AdFragment;
import com.elbeto.dvzc.jkchy.adapter.RingAdapter;
import com.elbeto.dvzc.jkchy.util.DownloadCallback;
import com.elbeto.dvzc.jkchy.util.FileDownloader;
import com.elbeto.dvzc.jkchy.entity.RingEntity;
import com.elbeto.dvzc.jkchy.entity.StopAudioEvent;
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

public class RingFragment extends AdFragment {

    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    @BindView(R.id.list1)
    RecyclerView list1;
    private RingAdapter ringAdapter;
    /**
     * The ring waiting for download. downloadPendingRing clears it whether or not it ran.
     */
    private RingEntity selectedRing;
    private List<RingEntity> rings = new ArrayList<>();
    /**
     * Starts as an unprepared player, so the first releasePlayer has something to release.
     * playRing replaces it on every play.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * While true, a finished download shows no dialog.
     */
    private boolean downloadCancelled = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ring;
    }

    @Override
    protected void initView() {
        showFeedAd(flFeed);
        list1.setLayoutManager(new LinearLayoutManager(mContext));
        ringAdapter = new RingAdapter();
        list1.setAdapter(ringAdapter);
        //　　加载本地数据
        loadRingsFromAssets();
        ringAdapter.setOnPlayListener(new RingAdapter.OnPlayListener() {
            @Override
            public void onPlay(RingEntity ringEntity) {
                // The adapter passes null to mean stop, so both branches release the player and
                // only a non-null ring starts a new one.
                if (ringEntity != null) {
                    releasePlayer();
                    playRing(ringEntity.getAudiourl());
                } else {
                    releasePlayer();
                }
            }
        });

        // Only taps on the child view with id load reach onRingItemClick.
        ringAdapter.addChildClickViewIds(R.id.load); // 监听点击事件
        ringAdapter.setOnItemChildClickListener((adapter, view, i) -> onRingItemClick(adapter, view, i));

    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the tab stops playback. The isResumed check in playRing also keeps a thread
        // started just before the pause from creating a new player.
        releasePlayer();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        flFeed.post(() -> downloadPendingRing());
    }

    private void downloadPendingRing() {
        if (selectedRing != null) {
            // The title becomes the file name and the audio URL is the source.
            downloadRing(selectedRing.getTitle(), selectedRing.getAudiourl());
        }
        selectedRing = null;
    }

    private void downloadRing(String fileName, String audioUrl) {
        // The toast appears before the download starts, so the user sees it even if the download
        // fails at once.
        Toast.makeText(mActivity, "正在下载，请稍等...", Toast.LENGTH_SHORT).show();
        DownloadCallback downloadCallback = new DownloadCallback() {
            @Override
            public void onSuccess(String path) {
                // The dialog shows the path that FileDownloader reports as saved.
                if (!downloadCancelled) {
                    new QMUIDialog.MessageDialogBuilder(mActivity)
                            .setMessage("下载完成，下载路径：" + path)
                            .addAction("OK", (dialog, which) -> dialog.dismiss()).show();
                }
            }

            @Override
            public void onFailure() {
                showErrorTip(flFeed,"下载失败");
            }
        };
        FileDownloader.instance.download(mActivity, audioUrl, fileName, downloadCallback);
    }

    private void onPermissionGranted() {
        showAd();
    }

    private void onRingItemClick(BaseQuickAdapter adapter, View view, int i) {
        selectedRing = ringAdapter.getItem(i);
        // onPermissionGranted runs only after the permission is granted. It then shows the ad, and
        // lazyLoad performs the download.
        PermissionUtils.requestPermissions(mActivity, "下载字体", () -> onPermissionGranted(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Reads the whole asset into one buffer, decodes it as UTF-8 and parses it as a list of
     * RingEntity. Any exception is caught, including a missing asset, bad JSON or an empty list at
     * get(0), and the list is then left as it was.
     */
    private void loadRingsFromAssets() {
        try {
            InputStream inputStream = mActivity.getAssets().open("voice/zuixin.json");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            String json = new String(buffer, Charset.forName("UTF-8"));
            // An anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // RingEntity objects rather than maps.
            Type type = new TypeToken<ArrayList<RingEntity>>() {
            }.getType();
            ArrayList<RingEntity> ringEntities = new Gson().fromJson(json, type);
            Log.d("89757", "loadData: " + ringEntities.get(0).getAudiourl());
            ringAdapter.setList(ringEntities);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void playRing(String url) {
        new Thread() {
            //复写方法
            @Override
            public void run() {
                super.run();
                // Runs on a new thread, holding the fragment's lock as releasePlayer does. The
                // previous player is released before a fresh one replaces it; once the tab has
                // paused, none is made.
                synchronized (RingFragment.this) {
                    releasePlayer();
                    if (!isResumed()) {
                        return;
                    }
                    mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.reset();//播放前重置
                        mediaPlayer.setDataSource(url); //播放地址
                        // prepareAsync returns at once. Playback begins in onPrepared after
                        // buffering ends.
                        mediaPlayer.prepareAsync();//异步，缓冲
                    } catch (IOException e) {
                        e.printStackTrace();
                        // The error UI is updated on the UI thread because this code runs on the
                        // worker thread.
                        mActivity.runOnUiThread(() -> {
                            hideLoading();
                            showErrorTip(flFeed, "播放失败");
                        });
                    }
                    // The worker thread has no Looper, so MediaPlayer sends this callback on the
                    // main looper. That makes hideLoading run on the UI thread.
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            //缓冲完成，准备播放
                            mp.start();
                            hideLoading();
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Synchronized on the fragment, the same lock playRing's block takes. Calling isPlaying on a
     * player that was already released throws IllegalStateException, which is caught, so repeated
     * releases do no harm.
     */
    private synchronized void releasePlayer() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            }
        } catch (IllegalStateException exception) {

        }
    }

    /**
     * EventBus calls this on the main thread whenever a StopAudioEvent is posted, as long as the
     * fragment is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopEvent(StopAudioEvent event) {
        releasePlayer();
    }
}
