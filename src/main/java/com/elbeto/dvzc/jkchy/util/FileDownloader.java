package com.elbeto.dvzc.jkchy.util;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL into the public download folder under a given name, on a background thread,
 * and reports the saved path (or the failure) on the main thread.
 */
public class FileDownloader {
    public static final FileDownloader instance = new FileDownloader();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void download(Context context, String url, String fileName, DownloadCallback callback) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        new Thread(() -> {
            String path = fetch(url, new File(dir, fileName.replaceAll("[\\\\/:*?\"<>|]", "_") + extensionOf(url)));
            mainHandler.post(() -> {
                if (path != null) {
                    callback.onSuccess(path);
                } else {
                    callback.onFailure();
                }
            });
        }).start();
    }

    /** The URL path's extension (".mp3"), or "" when it has none, so the name keeps its type. */
    private static String extensionOf(String url) {
        String path = url == null ? "" : url.replaceAll("[?#].*$", "");
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        return dot > slash && dot < path.length() - 1 ? path.substring(dot) : "";
    }

    /** Returns the saved file's path, or null; a partial file is removed. */
    private static String fetch(String url, File target) {
        File part = new File(target.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            File dir = target.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                return null;
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            if ((target.exists() && !target.delete()) || !part.renameTo(target)) {
                return null;
            }
            return target.getAbsolutePath();
        } catch (Exception e) {
            Log.w("FileDownloader", "download failed: " + url, e);
            return null;
        } finally {
            part.delete();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
