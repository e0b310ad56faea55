/*
 * Stand-in for the outside pickmedialib library (com.quexin.pickmedialib), NOT the real library:
 * written for this app from its own calls. It picks through the system picker.
 */
package com.quexin.pickmedialib;

/** One picked item: a readable file path. */
public class MediaModel {
    private final String path;

    public MediaModel(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
