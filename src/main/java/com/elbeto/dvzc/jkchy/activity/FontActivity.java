/*
 * Lets the user pick a font from a remote list, download it, and pack it into a theme archive with
 * a generated description and two preview images. A tap stores the grid position in
 * selectedPosition and requests storage permission, whose grant shows an ad; onPostInit then turns
 * a pending selection into a downloadFont call. downloadFont fetches the file unless it is already
 * local. installFont then either reports an existing install or runs packFont on a worker thread,
 * which posts showInstallDone back to the main thread. downloadUrl is shared by these steps and
 * must be set before installFont or packFont read it.
 */
package com.elbeto.dvzc.jkchy.activity;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quexin.pickmedialib.util.PermissionUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elbeto.dvzc.jkchy.App;
import com.elbeto.dvzc.jkchy.ad.AdActivity;
import com.elbeto.dvzc.jkchy.adapter.FontAdapter2;
import com.elbeto.dvzc.jkchy.decoration.GridSpaceItemDecoration;
import com.elbeto.dvzc.jkchy.entity.FontModel;
import com.elbeto.dvzc.jkchy.util.AssetReader;
import com.elbeto.dvzc.jkchy.util.BitmapExporter;
import com.elbeto.dvzc.jkchy.util.FileReader;
import com.elbeto.dvzc.jkchy.util.download.DownloadCallback;
import com.elbeto.dvzc.jkchy.util.download.FontDownloader;
import com.elbeto.dvzc.jkchy.util.download.FontFile;
import com.elbeto.dvzc.jkchy.view.LoadingView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import org.zeroturnaround.zip.FileSource;
import org.zeroturnaround.zip.ZipEntrySource;
import org.zeroturnaround.zip.ZipUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import nwh.cpcsyp.mjowyh.R;

public class FontActivity extends AdActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @BindView(R.id.loading_view)
    LoadingView loading_view;

    /**
     * Index into fonts of the item waiting to be downloaded, or -1 when nothing is pending;
     * onItemClick sets it and it goes back to -1 once downloadFont or onPostInit has used it.
     */
    private int selectedPosition = -1;

    @BindView(R.id.list1)
    RecyclerView list1;

    /**
     * Starts empty and is replaced by the fetched list, so until that list arrives every tap is
     * dropped by the size check in onItemClick.
     */
    private List<FontFile> fonts = new ArrayList<>();

    private FontAdapter2 fontAdapter;

    /**
     * URL of the font last passed to downloadFont; installFont and packFont derive their file
     * names from it, so it has to be assigned first.
     */
    private String downloadUrl;

    /**
     * Names come from the last path segment: for a URL ending in "/abc.ttf", fileName is "abc.ttf"
     * and fontName is "abc", so the font goes to fontDir/abc.ttf and the theme to
     * themeDir/abc.hwt. The done message is shown at once only when both files already exist;
     * otherwise the loading indicator appears and packing starts.
     */
    private void installFont() {
        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
        String fontName = fileName.substring(0, fileName.lastIndexOf("."));
        File file = new File(App.getInstance().getFontDir() + "/" + fileName);
        String themePath = App.getInstance().getThemeDir() + "/" + fontName + ".hwt";
        File themeFile = new File(themePath);
        if (file.exists() && themeFile.exists()) {
            new QMUIDialog.MessageDialogBuilder(mContext)
                    .setMessage("安装完成，下载路径：" + file.getAbsolutePath()
                            + "，设置字体可在华为主题中找到字体并设置，如若主题中未找到下载字体，请退出华为主题并保证不在后台运行，再重新进入。")
                    .addAction("OK", (dialog, which) -> dialog.dismiss()).show();
            return;
        }
        showLoading("正在安装");
        // packFont copies files, writes the zip and exports images, so it runs on a new thread and
        // hands its UI work back through a main-looper Handler.
        new Thread(() -> packFont(file, themePath, fontName)).start();
    }

    private void downloadFont() {
        String url = fonts.get(selectedPosition).getUrl();
        Log.d("89757", "下载字体: " + url);
        downloadUrl = url;
        // The substring keeps the leading slash, so the path is the font dir plus "/abc.ttf", the
        // same file installFont builds.
        File localFile = new File(App.getInstance().getFontDir() + url.substring(url.lastIndexOf("/")));
        // A font that is already on disk skips the dialog and the download; the selection is
        // cleared first because installFont does not read it.
        if (localFile.exists()) {
            selectedPosition = -1;
            installFont();
            return;
        }

        // The dialog cannot be cancelled, so it stays up and blocks further taps until onComplete
        // dismisses it.
        Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_download_font_progress);
        dialog.show();
        FontDownloader.getInstance().download(fonts.get(selectedPosition).getUrl(), new DownloadCallback<File>() {
            @Override
            public void onProgress(long current, long total) {

                // Progress is applied through runOnUiThread, and the value is the percentage minus
                // one, so 50 of 200 bytes sets the bar to 24.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        ((ProgressBar) dialog.findViewById(R.id.pb_download)).setProgress((int) (((current / (double) total) * 100) - 1));
                    }
                });
            }

            @Override
            public void onComplete(File data) {

                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        dialog.dismiss();

                        // A null result means the download failed. On success installFont runs and
                        // the tapped tile is refreshed while selectedPosition still holds its
                        // index, and only after that is the selection cleared.
                        if (data != null) {

                            installFont();
                            fontAdapter.notifyItemChanged(selectedPosition);
                        } else {

                            showErrorTip(list1, "下载失败，请检查网络是否异常");
                        }
                        // Cleared on both outcomes, so a later onPostInit does not start the same
                        // download again.
                        selectedPosition = -1;
                    }
                });
            }
        });
    }

    /**
     * White bitmap with the app name and font name in black 16px text; the y values 16 and 48 are
     * baselines. largeOne saves to the gallery, otherwise into the picture dir.
     */
    private File createPreviewImage(int width, int height, String fontName, boolean largeOne) {
        Bitmap preview = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(preview);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setTextSize(16);
        canvas.drawText(getString(R.string.app_name), width / 2f, 16, paint);
        canvas.drawText(fontName, width / 2f, 48, paint);
        String path;
        if (largeOne)
            path = BitmapExporter.saveToGallery(mContext, preview);
        else
            path = BitmapExporter.saveToDir(mContext, preview, App.getInstance().getPictureDir());
        // The exporter's returned path is wrapped as is, and packFont zips whatever file that path
        // names.
        return new File(path);
    }

    /**
     * Runs on the main thread, posted from packFont. It hides the loading indicator shown by
     * installFont and marks both preview files for deletion when the VM exits, because their
     * content has already been copied into the theme archive.
     */
    private void showInstallDone(File previewFile, File largePreviewFile, File ttfFile) {
        hideLoading();
        previewFile.deleteOnExit();
        largePreviewFile.deleteOnExit();
        new QMUIDialog.MessageDialogBuilder(mContext)
                .setMessage("安装完成，下载路径：" + ttfFile.getAbsolutePath()
                        + "，设置字体可在华为主题中找到字体并设置，如若主题中未找到下载字体，请退出华为主题并保证不在后台运行，再重新进入。")
                .addAction("OK", (dialog, which) -> dialog.dismiss()).show();
    }

    /**
     * Order matters: every file added to the theme must exist before addOrReplaceEntries runs.
     * Entry paths inside the theme are the names given in the array.
     */
    private void packFont(File ttfFile, String themePath, String fontName) {
        FileReader.copyFile(downloadUrl, ttfFile.getAbsolutePath());
        // The theme begins as a copy of the bundled template asset, and the entries below are
        // added to it or replace what it holds.
        FileReader.copyAsset("theme/font_theme.hwt", themePath);
        File themeFile = new File(themePath);
        String descriptionXml = AssetReader.readText(mContext, "theme/font_description.xml");
        // String.replace swaps every occurrence of the literal tokens fontName and appName in the
        // template text.
        descriptionXml = descriptionXml.replace("fontName", fontName);
        descriptionXml = descriptionXml.replace("appName", getString(R.string.app_name));
        // description.xml is written under a fixed name in the font dir, so each install
        // overwrites the previous file before it is zipped.
        File descriptionFile = FileReader.writeText(App.getInstance().getFontDir() + "/description.xml", descriptionXml);
        // Following the largeOne flag, the 332x182 preview is saved to the picture dir and the
        // 980x1360 one to the gallery.
        File previewFile = createPreviewImage(332, 182, fontName, false);
        File largePreviewFile = createPreviewImage(980, 1360, fontName, true);
        ZipUtil.addOrReplaceEntries(themeFile, new ZipEntrySource[]{
                new FileSource("description.xml", descriptionFile),
                new FileSource("fonts/DroidSansChinese.ttf", ttfFile),
                new FileSource("fonts/pic_font_default.jpg", previewFile),
                new FileSource("preview/preview_fonts_0_50.png", largePreviewFile)
        });
        // The dialog has to be shown from the main looper because this method runs on the worker
        // thread started by installFont.
        new Handler(Looper.getMainLooper()).post(() -> showInstallDone(previewFile, largePreviewFile, ttfFile));
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * A granted permission only leads to showAd; the stored selection waits for onPostInit to act
     * on it.
     */
    private void onStoragePermissionGranted() {
        showAd();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The initial placeholder tiles have no font until the list arrives.
        if (position >= fonts.size()) {
            return;
        }
        // Only the index is stored here; the download starts in onPostInit when it finds this
        // index pending.
        selectedPosition = position;
        PermissionUtils.requestPermissions(mActivity, "下载字体", this::onStoragePermissionGranted, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    private void loadFontList() {
        FontDownloader.getInstance().listFiles("字体/宋体", new DownloadCallback<List<FontFile>>() {
            @Override
            public void onComplete(List<FontFile> fontList) {

                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // A null or empty result keeps the loading view up with an error tip and
                        // leaves fonts empty, so taps stay ignored.
                        if (fontList == null || fontList.size() == 0) {

                            loading_view.showTip("网络异常，加载失败");
                            return;
                        }

                        loading_view.hide();

                        // fonts and the adapter are given the same list, so positions from grid
                        // clicks index into fonts.
                        fonts = fontList;

                        fontAdapter.setFonts(fontList);
                    }
                });
            }
        });
    }

    @Override
    protected int getLayoutId() {

        return R.layout.activity_font;
    }

    @Override
    protected void onPostInit() {
        super.onPostInit();

        // Posting to topBar defers the check to a later pass of the main thread's queue, and the
        // selection is cleared whatever happens.
        topBar.post(new Runnable() {
            @Override
            public void run() {

                if (selectedPosition != -1) {
                    downloadFont();
                }
                selectedPosition = -1;
            }
        });
    }

    @Override
    protected void init() {

        topBar.setTitle("字体库");
        topBar.addLeftBackImageButton().setOnClickListener(v -> onBackClick(v));

        // 加载字体列表
        loadFontList();

        list1.setLayoutManager(new GridLayoutManager(mContext, 2));
        list1.addItemDecoration(new GridSpaceItemDecoration(2, QMUIDisplayHelper.dp2px(mActivity, 16), QMUIDisplayHelper.dp2px(mActivity, 25)));

        // Initial adapter data is the first 15 local models; subList throws if getData has fewer.
        List<FontModel> initialFonts = FontModel.getData().subList(0, 15);

        fontAdapter = new FontAdapter2(initialFonts);
        list1.setAdapter(fontAdapter);

        fontAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }
}
