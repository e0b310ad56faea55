/*
 * Wraps one DrawLocalFileBean so it can be passed as a single event object.
 */
package com.elbeto.dvzc.jkchy.entity;

public class DrawPathEvent {
    private DrawLocalFileBean localFileBean;

    /**
     * Leaves the bean null until setLocalFileBean is called.
     */
    public DrawPathEvent() {
    }

    public DrawPathEvent(DrawLocalFileBean localFileBean) {
        this.localFileBean = localFileBean;
    }

    public DrawLocalFileBean getLocalFileBean() {
        return localFileBean;
    }

    public void setLocalFileBean(DrawLocalFileBean localFileBean) {
        this.localFileBean = localFileBean;
    }
}
