package com.elbeto.dvzc.jkchy.util;

import android.util.Base64;

/** Turns a picture's bytes into the base64 text the recognition service takes. */
public final class ImageTextDecoder {
    private ImageTextDecoder() {
    }

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
