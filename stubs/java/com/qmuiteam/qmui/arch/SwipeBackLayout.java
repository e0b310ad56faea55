// Stand-in for QMUI's arch module (com.qmuiteam:arch), which the registry does not serve.
package com.qmuiteam.qmui.arch;

import android.content.Context;
import android.widget.FrameLayout;

/** The swipe-back layout that RulerActivity looks for; only its switch is kept. */
public class SwipeBackLayout extends FrameLayout {
    private boolean enableSwipeBack = true;

    public SwipeBackLayout(Context context) {
        super(context);
    }

    public void setEnableSwipeBack(boolean enable) {
        this.enableSwipeBack = enable;
    }
}
