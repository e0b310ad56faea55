package com.elbeto.dvzc.jkchy;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;

import java.io.File;

import org.litepal.LitePal;

/**
 * The application: its folders, the clipboard, and the LitePal store.
 */
public class App extends Application {
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    public static App getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LitePal.initialize(this);
    }

    private String dir(String name) {
        File dir = new File(getExternalFilesDir(null), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** Downloaded fonts. */
    public String getFontDir() {
        return dir("fonts");
    }

    /** Packed theme files: the HWThemes folder of shared storage, where Huawei Themes reads them. */
    public String getThemeDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "HWThemes");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** Pictures the app makes. */
    public String getPictureDir() {
        return dir("pictures");
    }

    /** Files the user exports. */
    public String getSavePath() {
        return dir("saved");
    }

    public void copyText(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(getString(nwh.cpcsyp.mjowyh.R.string.app_name), text));
    }
}
