/*
 * A FrameLayout with a centred spinner and a centred tip that starts gone. showTip shows the whole
 * view and puts the text where the spinner was, and hide collapses the whole view.
 */
package com.elbeto.dvzc.jkchy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Covers a list while it loads: a spinner, then either hide() or a tip in place of the spinner.
 */
public class LoadingView extends FrameLayout {
    private final ProgressBar progress;
    private final TextView tip;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progress = new ProgressBar(context);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        tip = new TextView(context);
        tip.setVisibility(GONE);
        addView(tip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void showTip(String text) {
        // The view is made visible first, so a tip also shows after hide().
        setVisibility(VISIBLE);
        // No method here brings the spinner back.
        progress.setVisibility(GONE);
        tip.setText(text);
        tip.setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
