package com.elbeto.dvzc.jkchy.entity;

/**
 * One ring of the list shipped in assets/voice/zuixin.json (filled by Gson).
 */
public class RingEntity {
    private String title;
    /** Length as shown in the row, "mm:ss". */
    private String time;
    private String audiourl;

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getAudiourl() {
        return audiourl;
    }
}
