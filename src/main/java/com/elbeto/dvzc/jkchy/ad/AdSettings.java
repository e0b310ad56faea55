/*
 * Each call fetches the preferences afresh from App.getContext(), so these methods work anywhere
 * once that context exists.
 */
package com.elbeto.dvzc.jkchy.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.elbeto.dvzc.jkchy.App;

/** Whether the user allows personalised ads, kept in SharedPreferences (on until switched off). */
public final class AdSettings {
    private static final String PREFS = "ad_settings";
    private static final String KEY_PERSONAL = "personal_ad";

    private AdSettings() {
    }

    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isPersonalAdEnabled() {
        return prefs().getBoolean(KEY_PERSONAL, true);
    }

    public static void setPersonalAdEnabled(boolean enabled) {
        // apply() writes to disk asynchronously, but a later read in the same process already sees
        // the new value.
        prefs().edit().putBoolean(KEY_PERSONAL, enabled).apply();
    }
}
