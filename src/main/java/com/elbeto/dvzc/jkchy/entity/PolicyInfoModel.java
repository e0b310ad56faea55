package com.elbeto.dvzc.jkchy.entity;

/** Answer of api/getPolicyInfo: a code, and the page of the policy when the code is 200. */
public class PolicyInfoModel {
    private int code;
    private Obj obj;

    public int getCode() {
        return code;
    }

    public Obj getObj() {
        return obj;
    }

    public static class Obj {
        private String pageUrl;

        public String getPageUrl() {
            return pageUrl;
        }
    }
}
