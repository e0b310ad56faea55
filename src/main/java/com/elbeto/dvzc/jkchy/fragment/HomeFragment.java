/*
 * Drives a font list whose taps end in a theme package on disk. loadFontList fills fonts from a
 * remote folder, and a row tap stores selectedIndex. After permission and an ad,
 * handlePendingClick either opens FontActivity for the more button or starts downloadFont.
 * downloadFont reuses a font file already in the font folder or downloads it behind a progress
 * dialog, and installFont then builds the package on a worker thread unless both the font and
 * theme files exist. selectedIndex, pendingClickId and fontUrl carry the choice across these
 * asynchronous steps, with -1 meaning nothing is pending.
 */
package com.elbeto.dvzc.jkchy.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elbeto.dvzc.jkchy.App;
import com.elbeto.dvzc.jkchy.activity.FontActivity;
import com.elbeto.dvzc.jkchy.activity.ScanResultActivity;
import com.elbeto.dvzc.jkchy.ad.AdFragment;
import com.elbeto.dvzc.jkchy.adapter.FontAdapter;
import com.elbeto.dvzc.jkchy.util.AssetReader;
import com.elbeto.dvzc.jkchy.util.BitmapExporter;
import com.elbeto.dvzc.jkchy.util.FileReader;
import com.elbeto.dvzc.jkchy.util.download.DownloadCallback;
import com.elbeto.dvzc.jkchy.util.download.FontDownloader;
import com.elbeto.dvzc.jkchy.util.download.FontFile;
import com.elbeto.dvzc.jkchy.entity.FontModel;
import com.elbeto.dvzc.jkchy.view.LoadingView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.quexin.pickmedialib.util.PermissionUtils;

import org.zeroturnaround.zip.FileSource;
import org.zeroturnaround.zip.ZipEntrySource;
import org.zeroturnaround.zip.ZipUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import nwh.cpcsyp.mjowyh.R;

/**
 * Lists downloadable fonts and turns a chosen one into a .hwt theme file. A tap records the
 * position and asks for storage permission, then shows an ad. The download resumes from
 * handlePendingClick, which lazyLoad posts.
 */
public class HomeFragment extends AdFragment {
    @BindView(R.id.list1)
    RecyclerView list1;
    @BindView(R.id.loading_view)
    LoadingView loading_view;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    /**
     * Starts with the placeholder rows from FontModel.getData2 and gets the real font list only
     * after loadFontList succeeds.
     */
    private FontAdapter adapter;
    /**
     * Starts empty and is replaced as a whole by a non-empty result from loadFontList; row
     * positions index into it.
     */
    private List<FontFile> fonts = new ArrayList<>();
    /**
     * Position of the tapped font, or -1. onFontItemClick sets it, and it goes back to -1 once the
     * download completes or the local file is found.
     */
    private int selectedIndex = -1;
    /**
     * Url of the font being installed. downloadFont writes it, and installFont and
     * buildFontPackage (on the worker thread) read it later to derive file names.
     */
    private String fontUrl;
    /**
     * View id of the last button click waiting on the ad, or -1. handlePendingClick checks it
     * before selectedIndex and clears it on every call.
     */
    private int pendingClickId = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        showFeedAd(flFeed);
        // The callback reaches adapter only through runOnUiThread. If it arrives from another
        // thread, the runnable runs after initView returns, so initRecycler has set adapter by
        // then.
        loadFontList();
        initRecycler();
    }

    private void loadFontList() {
        FontDownloader.getInstance().listFiles("字体/楷体", new DownloadCallback<List<FontFile>>() {
            @Override
            public void onComplete(final List<FontFile> fontFiles) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Null and empty both count as failure, so the placeholder rows stay,
                        // fonts stays empty and row taps keep being ignored.
                        if (fontFiles == null || fontFiles.size() == 0) {
                            loading_view.showTip("网络异常，加载失败");
                        } else {
                            loading_view.hide();
                            fonts = fontFiles;
                            adapter.setFonts(fontFiles);
                        }
                    }
                });
            }
        });
    }

    private void initRecycler() {
        list1.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new FontAdapter(FontModel.getData2());
        list1.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onFontItemClick);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Registers onScanResult as the result callback; the Activity Result API requires
        // registration during setup, before the fragment is created, which onAttach satisfies.
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onScanResult);
    }

    @Override
    protected void lazyLoad() {
        // Goes through flFeed's message queue rather than calling directly, so handlePendingClick
        // runs on the main thread after lazyLoad has returned.
        flFeed.post(this::handlePendingClick);
    }

    private void onFontItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The initial placeholder rows have no font until the list arrives.
        if (position >= fonts.size()) {
            return;
        }
        selectedIndex = position;
        // The position is stored before the request because neither the permission callback nor
        // the ad carries it; onStoragePermissionGranted continues the flow.
        PermissionUtils.requestPermissions(mActivity, "下载字体", this::onStoragePermissionGranted,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    private void onScanResult(ActivityResult result) {
        Intent intent = result.getData();
        int resultCode = result.getResultCode();
        // A cancelled scan or one without data is ignored; otherwise the codedContent extra, null
        // if absent, is passed on.
        if (intent != null && resultCode == Activity.RESULT_OK) {
            String code = intent.getStringExtra("codedContent");
            ScanResultActivity.Companion.start(mContext, code);
        }
    }

    @OnClick(R.id.more)
    public void onClick(View view) {
        // Kept so handlePendingClick knows which button led to the ad.
        pendingClickId = view.getId();
        showAd();
    }

    private void handlePendingClick() {
        int id = pendingClickId;
        // A pending button click wins over a pending font tap. With pendingClickId equal to
        // R.id.more and selectedIndex 2, FontActivity opens, and the font stays selected for a
        // later call.
        if (id != -1) {
            if (id == R.id.more) {
                startActivity(new Intent(mContext, FontActivity.class));
            }
        } else if (selectedIndex != -1) {
            // selectedIndex is left set so that downloadFont, run 500 ms later on list1's queue,
            // reads the same position.
            list1.postDelayed(this::runDownload, 500);
        }
        pendingClickId = -1;
    }

    private void onStoragePermissionGranted() {
        showAd();
    }

    private void runDownload() {
        downloadFont();
    }

    private void downloadFont() {
        String url = fonts.get(selectedIndex).getUrl();
        Log.d("89757", "下载字体: " + url);
        fontUrl = url;
        // The suffix keeps its leading slash, so for a url ending in /Kai.ttf this is the font
        // folder plus /Kai.ttf, the same path installFont builds with "/" plus the name.
        File localFile = new File(App.getInstance().getFontDir() + url.substring(url.lastIndexOf("/")));
        // A font already on disk skips the network and the dialog; selectedIndex is cleared here
        // because no completion callback will clear it.
        if (localFile.exists()) {
            selectedIndex = -1;
            installFont();
            return;
        }
        final Dialog progressDialog = new Dialog(mContext, R.style.CustomDialog);
        // The user cannot dismiss the dialog, so only onComplete closes it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setContentView(R.layout.dialog_download_font_progress);
        progressDialog.show();
        FontDownloader.getInstance().download(fonts.get(selectedIndex).getUrl(), new DownloadCallback<File>() {
            @Override
            public void onProgress(final long current, final long total) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ProgressBar pb = progressDialog.findViewById(R.id.pb_download);
                        // Percent minus one: current 50 of total 200 gives 25 - 1 = 24, and a
                        // finished download shows 99. The multiply is done in long before the int
                        // cast.
                        pb.setProgress((int) (current * 100 / total - 1));
                    }
                });
            }

            @Override
            public void onComplete(final File file) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        if (file != null) {
                            installFont();
                            // Runs before selectedIndex is reset below, so the row that was
                            // downloaded is the one refreshed.
                            adapter.notifyItemChanged(selectedIndex);
                        } else {
                            showErrorTip(list1, "下载失败，请检查网络是否异常");
                        }
                        selectedIndex = -1;
                    }
                });
            }
        });
    }

    private void installFont() {
        // For a fontUrl ending in /Kai.ttf, fontName is Kai.ttf and fontGoodName is Kai, which
        // gives Kai.hwt in the theme folder. The name must contain a dot for the substring below.
        String fontName = fontUrl.substring(fontUrl.lastIndexOf("/") + 1);
        String fontGoodName = fontName.substring(0, fontName.lastIndexOf("."));
        File fontFile = new File(App.getInstance().getFontDir() + "/" + fontName);
        String outputHwtPath = App.getInstance().getThemeDir() + "/" + fontGoodName + ".hwt";
        File themeFile = new File(outputHwtPath);
        // Both files existing is taken as a finished install, so only the message is shown and
        // nothing is rebuilt.
        if (fontFile.exists() && themeFile.exists()) {
            new QMUIDialog.MessageDialogBuilder(mContext)
                    .setMessage("安装完成，下载路径：" + fontFile.getAbsolutePath() + "，设置字体可在华为主题中找到字体并设置，如若主题中未找到下载字体，请退出华为主题并保证不在后台运行，再重新进入。")
                    .addAction("OK", (dialog, index) -> dialog.dismiss()).show();
            return;
        }
        showLoading("正在安装");
        // File copying and zipping run off the main thread; buildFontPackage posts back to the
        // main looper when it is done.
        new Thread(() -> {
            buildFontPackage(fontFile, outputHwtPath, fontGoodName);
        }).start();
    }

    private File createPreviewImage(int width, int height, String fontGoodName, boolean isSaveToPictures) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        // Size is in pixels. With Paint's default left alignment each line starts at the
        // horizontal center, and 16 and 48 are baselines.
        paint.setTextSize(16);
        canvas.drawText(getString(R.string.app_name), width / 2f, 16, paint);
        canvas.drawText(fontGoodName, width / 2f, 48, paint);
        // The saved path becomes the File that the zip step packs.
        String path = isSaveToPictures ? BitmapExporter.saveToGallery(mContext, bitmap)
                : BitmapExporter.saveToDir(mContext, bitmap, App.getInstance().getPictureDir());
        return new File(path);
    }

    private void buildFontPackage(File fontFile, String outputHwtPath, String fontGoodName) {
        FileReader.copyFile(fontUrl, fontFile.getAbsolutePath());
        // The asset template is copied to outputHwtPath, and the entries added below go into or
        // replace entries in that copy.
        FileReader.copyAsset("theme/font_theme.hwt", outputHwtPath);
        File themeFile = new File(outputHwtPath);
        // String.replace swaps every occurrence of the fontName and appName tokens in the template
        // text.
        String description = AssetReader.readText(mContext, "theme/font_description.xml")
                .replace("fontName", fontGoodName)
                .replace("appName", getString(R.string.app_name));
        // A single fixed description.xml in the font folder is written on every install and then
        // packed under the same entry name.
        File descriptionFile = FileReader.writeText(App.getInstance().getFontDir() + "/description.xml", description);
        // The small preview goes to the app image folder and the large one to the gallery. Both
        // must exist before ZipUtil.addOrReplaceEntries is called below.
        File previewSmallFile = createPreviewImage(332, 182, fontGoodName, false);
        File previewBigFile = createPreviewImage(980, 1360, fontGoodName, true);
        // Each FileSource maps a file on disk to an entry path inside the .hwt archive; the font
        // is stored as fonts/DroidSansChinese.ttf whatever its own name is.
        ZipUtil.addOrReplaceEntries(themeFile, new ZipEntrySource[]{
                new FileSource("description.xml", descriptionFile),
                new FileSource("fonts/DroidSansChinese.ttf", fontFile),
                new FileSource("fonts/pic_font_default.jpg", previewSmallFile),
                new FileSource("preview/preview_fonts_0_50.png", previewBigFile)
        });
        // The loading view and dialogs must be touched on the main thread, so the result is handed
        // to the main looper.
        new Handler(Looper.getMainLooper()).post(() -> showInstallSuccess(previewSmallFile, previewBigFile, fontFile));
    }

    private void showInstallSuccess(File previewSmallFile, File previewBigFile, File fontFile) {
        hideLoading();
        // The previews are already packed into the theme; deleteOnExit only marks them for removal
        // when the VM exits.
        previewSmallFile.deleteOnExit();
        previewBigFile.deleteOnExit();
        new QMUIDialog.MessageDialogBuilder(mContext)
                .setMessage("安装完成，下载路径：" + fontFile.getAbsolutePath() + "，设置字体可在华为主题中找到字体并设置，如若主题中未找到下载字体，请退出华为主题并保证不在后台运行，再重新进入。")
                .addAction("OK", (dialog, index) -> dialog.dismiss()).show();
    }
}
