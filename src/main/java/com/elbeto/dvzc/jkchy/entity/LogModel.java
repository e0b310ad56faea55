/*
 * A LitePal row for a note. It is also Serializable, so a whole note can be put into an Intent or
 * Bundle.
 */
package com.elbeto.dvzc.jkchy.entity;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;
import java.util.Date;

/**
 * A note: title, content, an optional picture path and the date it was made.
 */
public class LogModel extends LitePalSupport implements Serializable {
    /**
     * There is no setter: LitePal assigns the id when the row is saved and fills it on reads, and
     * it is what tells one note from another.
     */
    private long id;
    private String title;
    private String content;
    private String img;
    private Date date;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
