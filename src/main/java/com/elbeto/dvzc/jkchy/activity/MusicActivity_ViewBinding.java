/*
 * Binds MusicActivity's four view fields. ButterKnife's findRequiredViewAsType looks each id up in
 * the source view and casts it to the field's type, throwing when the view is absent; the quoted
 * field name goes into that error message.
 */
package com.elbeto.dvzc.jkchy.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import nwh.cpcsyp.mjowyh.R;

public class MusicActivity_ViewBinding implements Unbinder {
  @UiThread
  public MusicActivity_ViewBinding(MusicActivity target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.list1 = Utils.findRequiredViewAsType(source, R.id.list1, "field 'list1'", RecyclerView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    target.bannerView2 = Utils.findRequiredViewAsType(source, R.id.bannerView2, "field 'bannerView2'", FrameLayout.class);
  }

  /**
   * Leaves the target's bound fields as they are.
   */
  @Override
  public void unbind() {
  }
}
