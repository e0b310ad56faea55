package com.elbeto.dvzc.jkchy.entity;

import org.litepal.crud.LitePalSupport;

/**
 * A voice note: the recorded file's path and the day (yyyy-MM-dd) it was recorded on.
 */
public class LybjModel extends LitePalSupport {
    private String path;
    private String date;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
