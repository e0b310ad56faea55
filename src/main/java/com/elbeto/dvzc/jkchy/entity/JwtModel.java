package com.elbeto.dvzc.jkchy.entity;

/**
 * One day of a weather forecast: icon drawable, week day, date, highest and lowest temperature.
 */
public class JwtModel {
    private int icnum;
    private String timeweek;
    private String timedate;
    private String zgwd;
    private String zdwd;

    public int getIcnum() {
        return icnum;
    }

    public String getTimeweek() {
        return timeweek;
    }

    public String getTimedate() {
        return timedate;
    }

    public String getZgwd() {
        return zgwd;
    }

    public String getZdwd() {
        return zdwd;
    }
}
