/*
 * Holds a server reply about ad control: a message and status code, an ad-closing flag, a vacation
 * flag and a string map. Every field is a plain get/set pair with no checks or defaults beyond
 * Java's zero and null.
 */
package com.elbeto.dvzc.jkchy.entity;

import java.util.Map;

//config 广告控制
public class AdConfigModel {

    /**
     * Fixed status values 200, 1 and 0 for callers to compare against code.
     */
    public static final int SUCCESSCODE = 200;
    public static final int USEREXISTCODE = 1;
    public static final int ERRORCODE = 0;


    private String msg;
    private int code;

    private int closeAd;

    private int vacation;
    private Map<String, String> obj;

    public int getCloseAd() {
        return closeAd;
    }

    public void setCloseAd(int closeAd) {
        this.closeAd = closeAd;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Map<String, String> getObj() {

        return obj;
    }

    public void setObj(Map<String, String> obj) {
        this.obj = obj;
    }

    public int getVacation() {
        return vacation;
    }

    public void setVacation(int vacation) {
        this.vacation = vacation;
    }
}
