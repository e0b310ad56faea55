package com.elbeto.dvzc.jkchy.util;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL into the public download folder under a given name (plus the URL's extension),
 * on a background thread, and reports the saved path (or the failure) on the main thread.
 */
public class FileDownloader {
    public static final FileDownloader instance = new FileDownloader();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void download(Context context, String url, String fileName, DownloadCallback callback) {
        String extension = url.substring(url.lastIndexOf('/')).replaceAll("^[^.]*", "");
        File target = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName + extension);
        new Thread(() -> {
            String path = fetch(url, target);
            mainHandler.post(() -> {
                if (path != null) {
                    callback.onSuccess(path);
                } else {
                    callback.onFailure();
                }
            });
        }).start();
    }

    /** Returns the saved file's path, or null. */
    private static String fetch(String url, File target) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            target.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                FileReader.copy(in, out);
            }
            return target.getAbsolutePath();
        } catch (IOException e) {
            Log.w("FileDownloader", "download failed: " + url, e);
            return null;
        }
    }
}
