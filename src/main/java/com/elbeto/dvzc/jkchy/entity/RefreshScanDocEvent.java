package com.elbeto.dvzc.jkchy.entity;

import java.io.File;

/** Posted after a recognised text was exported as a picture; carries the saved file. */
public class RefreshScanDocEvent {
    public final File file;

    public RefreshScanDocEvent(File file) {
        this.file = file;
    }
}
