package com.elbeto.dvzc.jkchy.ad;

/**
 * Settings the ad service hands out. The ad network here is a plain stand-in that sets none, so
 * the use-count limit reads empty and the caller falls back to its own limit.
 */
public final class AdConfig {
    private AdConfig() {
    }

    /** The ad service's use-count limit as text; empty when it sets none. */
    public static String getTimesLimit() {
        return "";
    }
}
