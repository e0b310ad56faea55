package com.elbeto.dvzc.jkchy.util.download;

import com.elbeto.dvzc.jkchy.App;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists and downloads the files of a remote font folder. The server is set by the system property
 * font.baseUrl; it answers GET list?path=FOLDER with a JSON array of {name, url} (url relative to
 * the base) and serves each file at its url. Callbacks run on a background thread.
 */
public class FontDownloader {
    private static final FontDownloader INSTANCE = new FontDownloader();

    public static FontDownloader getInstance() {
        return INSTANCE;
    }


    /** Gives the files of folder, or null when the server can't be reached or answers an error. */
    public void listFiles(String folder, DownloadCallback<List<FontFile>> callback) {
        new Thread(() -> {
            List<FontFile> files = null;
            try {
                String base = System.getProperty("font.baseUrl", "http://localhost:8091/");
                HttpURLConnection conn = open(base + "list?path=" + folder);
                try (InputStream in = conn.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    copy(in, out, -1, null);
                    FontFile[] listed = new Gson().fromJson(out.toString("UTF-8"), FontFile[].class);
                    files = new ArrayList<>();
                    for (FontFile f : listed) {
                        files.add(new FontFile(f.getFileName(), base + f.getUrl()));
                    }
                } finally {
                    conn.disconnect();
                }
            } catch (Exception e) {
                files = null;
            }
            callback.onComplete(files);
        }).start();
    }

    /** Downloads url into the font folder under its last path segment; the file, or null on failure. */
    public void download(String url, DownloadCallback<File> callback) {
        new Thread(() -> {
            File target = new File(App.getInstance().getFontDir(), url.substring(url.lastIndexOf('/') + 1));
            File part = new File(target.getPath() + ".part");
            File result = null;
            try {
                HttpURLConnection conn = open(url);
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    copy(in, out, conn.getContentLengthLong(), callback);
                } finally {
                    conn.disconnect();
                }
                if (part.renameTo(target)) {
                    result = target;
                }
            } catch (Exception e) {
                result = null;
            }
            part.delete();
            callback.onComplete(result);
        }).start();
    }

    private static HttpURLConnection open(String url) throws Exception {
        URL raw = new URL(url);
        // Quotes spaces and non-ASCII characters of path and query (folder names are Chinese).
        URI uri = new URI(raw.getProtocol(), null, raw.getHost(), raw.getPort(), raw.getPath(), raw.getQuery(), null);
        HttpURLConnection conn = (HttpURLConnection) new URL(uri.toASCIIString()).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(20000);
        int code = conn.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK) {
            conn.disconnect();
            throw new IOException("HTTP " + code + " for " + url);
        }
        return conn;
    }

    private static void copy(InputStream in, OutputStream out, long total, DownloadCallback<?> progress) throws IOException {
        byte[] buf = new byte[8192];
        long current = 0;
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
            current += n;
            if (progress != null && total > 0) {
                progress.onProgress(current, total);
            }
        }
    }
}
