/*
 * A LitePal row holding a feedback text and the time it was sent; only the text has a getter.
 */
package com.elbeto.dvzc.jkchy.entity;

import org.litepal.crud.LitePalSupport;

/** One feedback message sent from AdviceActivity. */
public class AdviceModel extends LitePalSupport {
    private String content;
    private long time;

    public AdviceModel() {
    }

    public AdviceModel(String content, long time) {
        this.content = content;
        this.time = time;
    }

    public String getContent() {
        return content;
    }
}
