package com.elbeto.dvzc.jkchy.util.ocr;

/** Outcome of a text recognition; called on the main thread. */
public interface RecognizeCallback {
    void onSuccess(String text);

    void onFailure(String message);
}
