// Stand-in for QMUI's arch module (com.qmuiteam:arch), which the registry does not serve.
package com.qmuiteam.qmui.arch;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Closes its activity when a drag that starts at the left edge crosses a third of the width,
 * unless swipe-back is turned off.
 */
public class SwipeBackLayout extends FrameLayout {
    private boolean enableSwipeBack = true;
    private float downX = -1;

    public SwipeBackLayout(Context context) {
        super(context);
    }

    public void setEnableSwipeBack(boolean enable) {
        this.enableSwipeBack = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (enableSwipeBack && ev.getAction() == MotionEvent.ACTION_DOWN
                && ev.getX() < 24 * getResources().getDisplayMetrics().density) {
            downX = ev.getX();
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (downX < 0) {
            return super.onTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            if (ev.getAction() == MotionEvent.ACTION_UP && ev.getX() - downX > getWidth() / 3f) {
                Context context = getContext();
                while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                    context = ((ContextWrapper) context).getBaseContext();
                }
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
            downX = -1;
        }
        return true;
    }
}
