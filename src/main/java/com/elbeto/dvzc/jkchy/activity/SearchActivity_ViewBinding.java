/*
 * Connects SearchActivity's rv and topBar fields to views found by id under the given root view.
 * unbind does nothing here.
 */
package com.elbeto.dvzc.jkchy.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import nwh.cpcsyp.mjowyh.R;

public class SearchActivity_ViewBinding implements Unbinder {
  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    // Throws if the id is missing or the view is not a RecyclerView.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
