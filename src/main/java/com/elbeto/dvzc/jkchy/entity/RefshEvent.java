package com.elbeto.dvzc.jkchy.entity;

/**
 * Asks a list screen to reload; the type says which (1: voice notes).
 */
public class RefshEvent {
    private final int type;

    public RefshEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
