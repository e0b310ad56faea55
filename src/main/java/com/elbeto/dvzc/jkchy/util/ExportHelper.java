package com.elbeto.dvzc.jkchy.util;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Tells the gallery about a saved file.
 */
public class ExportHelper {

    public static void notifyGallery(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
