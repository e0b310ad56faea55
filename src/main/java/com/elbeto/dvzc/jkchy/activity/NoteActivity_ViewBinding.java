/*
 * Binds NoteActivity's four view fields. Utils.findRequiredViewAsType looks each id up in the
 * source view and casts it to the field's type, throwing with the quoted field name when a view is
 * absent. unbind leaves the fields set.
 */
package com.elbeto.dvzc.jkchy.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import nwh.cpcsyp.mjowyh.R;

public class NoteActivity_ViewBinding implements Unbinder {
  @UiThread
  public NoteActivity_ViewBinding(NoteActivity target, View source) {
    target.list1 = Utils.findRequiredViewAsType(source, R.id.list1, "field 'list1'", RecyclerView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", ImageView.class);
    target.fl_feed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'fl_feed'", FrameLayout.class);
  }

  @Override
  public void unbind() {
  }
}
