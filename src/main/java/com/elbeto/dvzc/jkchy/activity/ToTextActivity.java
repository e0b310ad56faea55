/*
 * Shows the image named by the "Path" extra and runs text recognition on it. The user can run it
 * again, copy the result, or export the result view as an image. Before each run, a stored "times"
 * count is checked against a limit taken from AdConfig, or 20 when that is empty. The file is read
 * and encoded on a background thread, while recognition and all view updates run on the UI thread.
 * Copy and export are allowed only once iv_scan is gone, which happens when recognition succeeds.
 */
package com.elbeto.dvzc.jkchy.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.elbeto.dvzc.jkchy.App;
import com.elbeto.dvzc.jkchy.ad.AdActivity;
import com.elbeto.dvzc.jkchy.ad.AdConfig;
import com.elbeto.dvzc.jkchy.util.BitmapExporter;
import com.elbeto.dvzc.jkchy.util.ExportHelper;
import com.elbeto.dvzc.jkchy.util.FileReader;
import com.elbeto.dvzc.jkchy.util.ImageTextDecoder;
import com.elbeto.dvzc.jkchy.util.SpCounter;
import com.elbeto.dvzc.jkchy.util.ocr.RecognizeCallback;
import com.elbeto.dvzc.jkchy.util.ocr.TextRecognizer;
import com.elbeto.dvzc.jkchy.entity.RefreshScanDocEvent;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function0;

import nwh.cpcsyp.mjowyh.R;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.HashMap;

public final class ToTextActivity extends AdActivity {
    /**
     * Entry point for opening this screen; its private constructor leaves this as the only
     * instance.
     */
    public static final Starter Companion = new Starter();
    private HashMap<Integer, View> viewCache;
    private String imgPath;

    public static final class Starter {
        private Starter() {
        }

        /**
         * A null context starts nothing; path goes into the "Path" extra that init reads.
         */
        public final void start(Context context, String path) {
            if (context != null) {
                context.startActivity(new Intent(context, ToTextActivity.class).putExtra("Path", path));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_to_text;
    }

    /**
     * Lazily builds a map from id to view so repeated lookups skip findViewById; a null lookup is
     * stored but looked up again next time, since get returns null.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    protected void init() {
        String path = getIntent().getStringExtra("Path");
        if (path == null) {
            path = "";
        }
        this.imgPath = path;
        // A missing or empty path closes the screen before any view is touched.
        if (path.length() == 0) {
            finish();
            return;
        }
        ((QMUITopBarLayout) findCachedView(R.id.topBar)).setTitle("图片转文字");
        ((QMUITopBarLayout) findCachedView(R.id.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ToTextActivity.this.finish();
            }
        });
        Glide.with(this).load(imgPath).into((ImageView) findCachedView(R.id.iv_scan));
        startRecognize();
    }

    private final void startRecognize() {
        // Buttons stay disabled until every exit path below turns them back on, so a run cannot
        // start while another is in progress.
        setButtonsEnabled(false);
        showLoading("正在识别...");

        String timesConfig = AdConfig.getTimesLimit();
        SpCounter counter = new SpCounter(mActivity, "sp");
        if (TextUtils.isEmpty(timesConfig)) {
            // The count defaults to 1 when nothing is stored.
            int times = counter.getInt("times", 1);
            int limit = 20;
            // Once the stored count reaches the limit, the counter is cleared and no recognition
            // runs this time; the loading goes and the buttons come back.
            if (times >= limit) {
                counter.clear();
                hideLoading();
                setButtonsEnabled(true);
                return;
            }
        } else {
            int times = counter.getInt("times", 1);
            // A non-empty config must parse as an integer here.
            if (times >= Integer.parseInt(timesConfig)) {
                counter.clear();
                hideLoading();
                setButtonsEnabled(true);
                return;
            }
        }

        // 在后台线程读取图片并识别
        ThreadsKt.thread(true, false, null, null, -1, new Function0<Unit>() {
            @Override
            public final Unit invoke() {
                final byte[] bytes = FileReader.readBytes(imgPath);
                // A null read ends the run on the UI thread with an error tip and turns the
                // buttons back on.
                if (bytes == null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            hideLoading();
                            showErrorTip(findCachedView(R.id.topBar), "文件错误");
                            setButtonsEnabled(true);
                        }
                    });
                } else {
                    final String encoded = ImageTextDecoder.encode(bytes);
                    runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            // Recognition starts from the UI thread with the encoded image; the
                            // callbacks below update views directly.
                            TextRecognizer.recognize(ToTextActivity.this, encoded, new RecognizeCallback() {
                                @Override
                                public void onSuccess(String result) {
                                    hideLoading();
                                    setButtonsEnabled(true);
                                    // Hiding the image marks recognition as done; copy and export
                                    // check for this.
                                    findCachedView(R.id.iv_scan).setVisibility(View.GONE);
                                    // An empty result leaves the field empty and shows only a
                                    // hint.
                                    if (result.length() == 0) {
                                        ((EditText) findCachedView(R.id.et_scan_result)).setHint("未检测到可提取文字");
                                        return;
                                    }
                                    ((EditText) findCachedView(R.id.et_scan_result)).setText(result);
                                }

                                @Override
                                public void onFailure(String msg) {
                                    hideLoading();
                                    showErrorTip(findCachedView(R.id.topBar), msg);
                                    setButtonsEnabled(true);
                                }
                            });
                        }
                    });
                }
                return Unit.INSTANCE;
            }
        });
    }

    private final void setButtonsEnabled(boolean enabled) {
        // All three actions share this switch, so one call locks or unlocks every button.
        findCachedView(R.id.qib_distinguish).setEnabled(enabled);
        findCachedView(R.id.qib_copy).setEnabled(enabled);
        findCachedView(R.id.qib_export).setEnabled(enabled);
    }

    /**
     * Tells the buttons apart by view identity against the cached lookups.
     */
    public final void onScanNextBtnClick(View view) {
        if (view == findCachedView(R.id.qib_distinguish)) {
            ((EditText) findCachedView(R.id.et_scan_result)).setText("");
            findCachedView(R.id.iv_scan).setVisibility(View.VISIBLE);
            startRecognize();
        } else if (view == findCachedView(R.id.qib_copy)) {
            // While the image is visible, there is no finished result yet.
            if (findCachedView(R.id.iv_scan).getVisibility() != View.VISIBLE) {
                String text = ((EditText) findCachedView(R.id.et_scan_result)).getText().toString();
                // A finished run with nothing in the field gets a tip, and nothing is copied.
                if (text.length() == 0) {
                    showNormalTip(findCachedView(R.id.topBar), "无可复制内容");
                    return;
                }
                App.getContext().copyText(text);
                return;
            }
            showNormalTip(findCachedView(R.id.topBar), "未识别完成，无法复制");
        } else if (view == findCachedView(R.id.qib_export)) {
            if (findCachedView(R.id.iv_scan).getVisibility() != View.VISIBLE) {
                showLoading("");
                // The bitmap is drawn from the result EditText here on the UI thread.
                final Bitmap bitmap = BitmapExporter.viewToBitmap(findCachedView(R.id.et_scan_result));
                // 在后台线程把识别结果导出为图片
                ThreadsKt.thread(true, false, null, null, -1, new Function0<Unit>() {
                    @Override
                    public final Unit invoke() {
                        // Saving runs off the UI thread under the app's save path; the path it
                        // returns is passed to the gallery notice and to the event.
                        final String savedPath = BitmapExporter.saveToDir(ToTextActivity.this, bitmap, App.getContext().getSavePath());
                        ExportHelper.notifyGallery(mActivity, savedPath);
                        runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                hideLoading();
                                Toast.makeText(ToTextActivity.this, "导出成功！请去往系统相册查看！", Toast.LENGTH_SHORT).show();
                                // Subscribers get the exported file, and the screen then closes.
                                EventBus.getDefault().post(new RefreshScanDocEvent(new File(savedPath)));
                                finish();
                            }
                        });
                        return Unit.INSTANCE;
                    }
                });
                return;
            }
            showNormalTip(findCachedView(R.id.topBar), "未识别完成，不可导出");
        }
    }
}
