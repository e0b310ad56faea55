/*
 * Loads a whole asset into a String decoded as UTF-8, and gives "" when the asset is missing or
 * unreadable.
 */
package com.elbeto.dvzc.jkchy.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads a text asset.
 */
public class AssetReader {

    /** Returns the asset's text, or "" when it cannot be read. */
    public static String readText(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, which ends the loop. Bytes are gathered before
            // decoding, so a multi-byte UTF-8 character split across two buffers still decodes
            // whole.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }
}
