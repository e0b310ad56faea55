/*
 * Finds MineFragment's views by id, fills its four fields, and attaches a
 * DebouncingOnClickListener to each of the five clickable ids. Every listener forwards to
 * viewClick. qib_user_notice and tv_provider serve as both fields and click targets, while
 * qib_advice, qib_private and qib_user only get a listener. The debouncing listener ignores a
 * repeat click that arrives too close to the previous one.
 */
package com.elbeto.dvzc.jkchy.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import nwh.cpcsyp.mjowyh.R;

public class MineFragment_ViewBinding implements Unbinder {
    @UiThread
    public MineFragment_ViewBinding(MineFragment mineFragment, View view) {
        mineFragment.topBar = Utils.findRequiredViewAsType(view, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        // One lookup serves both the field and the listener. The description string names both so
        // a failure message points at each use.
        View noticeView = Utils.findRequiredView(view, R.id.qib_user_notice, "field 'qib_user_notice' and method 'viewClick'");
        mineFragment.qib_user_notice = Utils.castView(noticeView, R.id.qib_user_notice, "field 'qib_user_notice'", ImageView.class);
        noticeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mineFragment.viewClick(view);
            }
        });
        mineFragment.flFeed = Utils.findRequiredViewAsType(view, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        // Same lookup-then-cast pattern as qib_user_notice, for the provider text.
        View providerView = Utils.findRequiredView(view, R.id.tv_provider, "field 'tvProvider' and method 'viewClick'");
        mineFragment.tvProvider = Utils.castView(providerView, R.id.tv_provider, "field 'tvProvider'", TextView.class);
        providerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mineFragment.viewClick(view);
            }
        });
        // These three ids have no field, so each view is found only to receive its listener.
        Utils.findRequiredView(view, R.id.qib_advice, "method 'viewClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mineFragment.viewClick(view);
            }
        });
        Utils.findRequiredView(view, R.id.qib_private, "method 'viewClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mineFragment.viewClick(view);
            }
        });
        Utils.findRequiredView(view, R.id.qib_user, "method 'viewClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mineFragment.viewClick(view);
            }
        });
    }

    /**
     * Empty, so the fields and click listeners stay in place after unbinding.
     */
    @Override
    public void unbind() {
    }
}
