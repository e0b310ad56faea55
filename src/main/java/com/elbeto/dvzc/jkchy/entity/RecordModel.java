/*
 * Holds one calendar event as a LitePal row: LitePalSupport supplies save, update and delete, and
 * each private field maps to a column. Implementing Serializable lets the whole row travel in an
 * Intent extra or Bundle, so every field must stay serializable; all are Strings apart from the
 * long id. The date field has a setter but no getter here, id has only a getter, and the other
 * fields come in getter and setter pairs.
 */
package com.elbeto.dvzc.jkchy.entity;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/**
 * LitePal row of one calendar event; date is "yyyy-MM-dd", travels as a Serializable extra.
 */
public class RecordModel extends LitePalSupport implements Serializable {
    private long id;
    private String title;
    private String place;
    private String time;
    private String man;
    private String content;
    private String dateLunar;
    private String timeToday;
    private String date;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMan() {
        return man;
    }

    public void setMan(String man) {
        this.man = man;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDateLunar() {
        return dateLunar;
    }

    public void setDateLunar(String dateLunar) {
        this.dateLunar = dateLunar;
    }

    public String getTimeToday() {
        return timeToday;
    }

    public void setTimeToday(String timeToday) {
        this.timeToday = timeToday;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
