/*
 * Finds NoteFragment's feed container and tool grid by id and assigns them. findRequiredViewAsType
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

public class NoteFragment_ViewBinding implements Unbinder {
    @UiThread
    public NoteFragment_ViewBinding(NoteFragment noteFragment, View view) {
        noteFragment.flFeed = Utils.findRequiredViewAsType(view, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        noteFragment.rvFun = Utils.findRequiredViewAsType(view, R.id.rv_fun, "field 'rvFun'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
