/*
 * Moves bytes between local files, URLs, assets and the share sheet. copyFile, copyAsset and
 * readBytes all stream through copy, and file output goes through write, which first creates
 * missing parent folders. Failures are caught: the copy methods print the stack trace and keep
 * whatever was already written, and readBytes returns null.
 */
package com.elbeto.dvzc.jkchy.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.elbeto.dvzc.jkchy.App;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * File helpers: copy from a path, a URL or an asset, read, write and share files.
 */
public class FileReader {

    /** Copies a local file, or the content of a URL not yet downloaded to the given path. */
    public static void copyFile(String from, String to) {
        // When from is not a local file and to already exists, to is taken as the earlier download
        // of that URL and is kept.
        if (!new File(from).exists() && new File(to).exists()) {
            return;
        }
        // A local path is read directly and anything else is opened as a URL. A malformed URL
        // throws MalformedURLException, an IOException that is caught below.
        try (InputStream in = new File(from).exists() ? new FileInputStream(from) : new URL(from).openStream()) {
            write(in, new File(to));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void copyAsset(String asset, String to) {
        try (InputStream in = App.getInstance().getAssets().open(asset)) {
            write(in, new File(to));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Returns the file's bytes, or null when it cannot be read. */
    public static byte[] readBytes(String path) {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toByteArray();
        } catch (IOException | NullPointerException e) {
            return null;
        }
    }

    public static File writeText(String path, String text) {
        File file = new File(path);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The File is returned even when writing failed.
        return file;
    }

    /** Opens the system share sheet for the file. */
    public static void shareFile(Context context, String path) {
        // The authority must match a FileProvider declared in the manifest, and the path must lie
        // under that provider's roots, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND).setType("*/*").putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "分享"));
    }

    private static void write(InputStream in, File to) throws IOException {
        to.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(to)) {
            copy(in, out);
        }
    }

    /**
     * Package-private so that FileDownloader can stream with it. read returns -1 at the end of the
     * stream, which stops the loop.
     */
    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }
}
