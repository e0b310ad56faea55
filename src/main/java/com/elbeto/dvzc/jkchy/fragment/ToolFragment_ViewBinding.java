/*
 * Fills ToolFragment's five fields: the feed container, the grid list and three image buttons.
 * Each lookup throws if its id is missing from the layout or has another view type, so initView
 * can use the fields without checking.
 */
package com.elbeto.dvzc.jkchy.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nwh.cpcsyp.mjowyh.R;

/**
 * Binds fields only. ToolFragment attaches its click listeners itself in initView().
 */
public class ToolFragment_ViewBinding implements Unbinder {
  @UiThread
  public ToolFragment_ViewBinding(ToolFragment target, View source) {
    target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
    target.rvFun = Utils.findRequiredViewAsType(source, R.id.rv_fun, "field 'rvFun'", RecyclerView.class);
    target.tool1 = Utils.findRequiredViewAsType(source, R.id.tool1, "field 'tool1'", ImageView.class);
    target.tool2 = Utils.findRequiredViewAsType(source, R.id.tool2, "field 'tool2'", ImageView.class);
    target.tool3 = Utils.findRequiredViewAsType(source, R.id.tool3, "field 'tool3'", ImageView.class);
  }

  /**
   * Empty, so the five fields keep their views after unbind.
   */
  @Override
  public void unbind() {
  }
}
