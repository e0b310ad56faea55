/*
 * Stores one alarm as a LitePal row with a title, content and time of day. AlarmReceiver parses
 * time as "HH:mm" to find the next ring, and uses id both to reload the row and as the alarm's
 * request code, so time must keep that format.
 */
package com.elbeto.dvzc.jkchy.entity;

import org.litepal.crud.LitePalSupport;

/**
 * LitePal row of one alarm: title, time as "HH:mm", and content.
 */
public class Record1Model extends LitePalSupport {
    private long id;
    private String title;
    private String time;
    private String content;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
