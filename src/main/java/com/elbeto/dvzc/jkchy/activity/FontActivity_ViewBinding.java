/*
 * Binds FontActivity's top bar, list and loading view fields to their layout views, and clears
 * them again on unbind.
 */
package com.elbeto.dvzc.jkchy.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elbeto.dvzc.jkchy.view.LoadingView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import nwh.cpcsyp.mjowyh.R;

public class FontActivity_ViewBinding implements Unbinder {
    private FontActivity target;

    @UiThread
    public FontActivity_ViewBinding(FontActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws an exception naming the field if the id is missing or has
        // the wrong type, so binding stops at the first bad view.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        target.list1 = Utils.findRequiredViewAsType(source, R.id.list1, "field 'list1'", RecyclerView.class);
        target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", LoadingView.class);
    }

    @Override
    public void unbind() {
        FontActivity target = this.target;
        // A second unbind returns here because target was already cleared.
        if (target == null) {
            return;
        }
        this.target = null;
        target.topBar = null;
        target.list1 = null;
        target.loading_view = null;
    }
}
