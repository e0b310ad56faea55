package com.elbeto.dvzc.jkchy.util;

import android.content.Context;
import android.media.MediaScannerConnection;

/** Lets the system gallery know about a file the app saved. */
public final class ExportHelper {
    private ExportHelper() {
    }

    public static void notifyGallery(Context context, String path) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }
}
