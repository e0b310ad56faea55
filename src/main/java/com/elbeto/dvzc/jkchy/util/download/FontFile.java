package com.elbeto.dvzc.jkchy.util.download;

/**
 * One file of a remote font folder: its name and the URL it downloads from.
 */
public class FontFile {
    private String name;
    private String url;

    public FontFile(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getFileName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
