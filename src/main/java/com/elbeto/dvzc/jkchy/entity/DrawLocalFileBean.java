package com.elbeto.dvzc.jkchy.entity;

import org.litepal.crud.LitePalSupport;

/**
 * A picture saved from the draw board: the path of the saved file.
 */
public class DrawLocalFileBean extends LitePalSupport {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
