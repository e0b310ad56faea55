package com.elbeto.dvzc.jkchy.util.download;

/**
 * Result of a FontDownloader call, delivered on a background thread. onComplete gets null on failure.
 */
public interface DownloadCallback<T> {
    default void onProgress(long current, long total) {
    }

    void onComplete(T data);
}
