/*
 * Stores a date string with three integer counts as a LitePal record, and finds LybjModel rows
 * linked to it by matching date text.
 */
package com.elbeto.dvzc.jkchy.entity;

import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

public class DateModel extends LitePalSupport {
    private String date;
    private int wz;
    private int ly;
    private int sx;
    /**
     * Not persisted state of its own; getLybjModelList refills it from the database on each call.
     */
    private List<LybjModel> lybjModelList;

    public DateModel(String date, int wz, int ly, int sx) {
        this.date = date;
        this.wz = wz;
        this.ly = ly;
        this.sx = sx;
    }

    public String getDate() {
        return date;
    }

    public int getWz() {
        return wz;
    }

    public List<LybjModel> getLybjModelList() {
        // Runs a new database query on each call, matching rows whose date column equals this
        // record's date, and replaces the stored list with the result.
        lybjModelList = LitePal.where("date = ?", date).order("date desc").find(LybjModel.class);
        return lybjModelList;
    }

    public int getLy() {
        return ly;
    }

    public int getSx() {
        return sx;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setWz(int wz) {
        this.wz = wz;
    }

    public void setLy(int ly) {
        this.ly = ly;
    }

    public void setSx(int sx) {
        this.sx = sx;
    }
}
