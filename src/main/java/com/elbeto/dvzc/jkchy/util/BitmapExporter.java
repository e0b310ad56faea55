package com.elbeto.dvzc.jkchy.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Draws views into bitmaps and saves bitmaps as PNG files.
 */
public class BitmapExporter {

    /** Saves the bitmap to the app's pictures folder and adds it to the gallery; returns its path. */
    public static String saveToGallery(Context context, Bitmap bitmap) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        String path = saveToDir(context, bitmap, dir.getAbsolutePath());
        ExportHelper.notifyGallery(context, path);
        return path;
    }

    /** Saves the bitmap as a new PNG file in the folder; returns its path, or null on failure. */
    public static String saveToDir(Context context, Bitmap bitmap, String dir) {
        File file = new File(dir, System.currentTimeMillis() + "_" + System.nanoTime() % 1000 + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /** Draws the view on white at its laid-out size. */
    public static Bitmap viewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }
}
