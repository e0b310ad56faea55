/*
 * Finds RingFragment's ring list and feed container by id and assigns them. findRequiredViewAsType
 * throws if an id is missing or the view has another type. unbind leaves both fields set.
 */
package com.elbeto.dvzc.jkchy.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nwh.cpcsyp.mjowyh.R;

public class RingFragment_ViewBinding implements Unbinder {
    @UiThread
    public RingFragment_ViewBinding(RingFragment ringFragment, View view) {
        ringFragment.list1 = Utils.findRequiredViewAsType(view, R.id.list1, "field 'list1'", RecyclerView.class);
        ringFragment.flFeed = Utils.findRequiredViewAsType(view, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
    }

    @Override
    public void unbind() {
    }
}
