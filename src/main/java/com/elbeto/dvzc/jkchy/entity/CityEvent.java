/*
 * Carries a city number and an optional city name in one mutable object.
 */
package com.elbeto.dvzc.jkchy.entity;

public class CityEvent {
    private String cityNum;
    private String city;

    public CityEvent(String cityNum, String city) {
        this.cityNum = cityNum;
        this.city = city;
    }

    /**
     * Leaves city null, so readers of getCity must allow for that.
     */
    public CityEvent(String cityNum) {
        this.cityNum = cityNum;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityNum() {
        return cityNum;
    }

    public void setCityNum(String cityNum) {
        this.cityNum = cityNum;
    }
}
