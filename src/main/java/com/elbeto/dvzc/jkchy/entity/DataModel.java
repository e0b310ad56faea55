package com.elbeto.dvzc.jkchy.entity;

/**
 * One wallpaper: img is the thumbnail, content the full picture (both URIs Glide loads).
 */
public class DataModel {
    private String img;
    private String content;

    public String getImg() {
        return img;
    }

    public String getContent() {
        return content;
    }
}
