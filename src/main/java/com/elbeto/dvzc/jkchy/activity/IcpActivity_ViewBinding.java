/*
 * Binds IcpActivity's top bar and web view from the layout and clears them on unbind; a missing or
 * mistyped view makes the constructor throw.
 */
package com.elbeto.dvzc.jkchy.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elbeto.dvzc.jkchy.view.ProgressWebView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import nwh.cpcsyp.mjowyh.R;

public class IcpActivity_ViewBinding implements Unbinder {
    private IcpActivity target;

    @UiThread
    public IcpActivity_ViewBinding(IcpActivity target, View source) {
        this.target = target;
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ProgressWebView.class);
    }

    @Override
    public void unbind() {
        IcpActivity target = this.target;
        // Repeated unbind calls do nothing once target has been cleared.
        if (target == null) {
            return;
        }
        this.target = null;
        target.topBar = null;
        target.webView = null;
    }
}
