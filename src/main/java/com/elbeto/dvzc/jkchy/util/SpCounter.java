package com.elbeto.dvzc.jkchy.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Use counts kept in a SharedPreferences store of the given name. */
public class SpCounter {
    private final SharedPreferences sp;

    public SpCounter(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    /** Adds one to the count under key (an unset count starts at 0). */
    public void increment(String key) {
        sp.edit().putInt(key, sp.getInt(key, 0) + 1).apply();
    }

    public void clear() {
        sp.edit().clear().apply();
    }
}
