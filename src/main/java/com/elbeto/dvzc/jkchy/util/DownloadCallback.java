package com.elbeto.dvzc.jkchy.util;

/**
 * Result of a FileDownloader download, delivered on the main thread.
 */
public interface DownloadCallback {
    void onSuccess(String path);

    void onFailure();
}
