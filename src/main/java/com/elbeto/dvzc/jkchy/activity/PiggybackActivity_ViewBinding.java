/*
 * Connects PiggybackActivity's five view fields to views by id under the given root. The qib_check
 * view is looked up once and serves both as the qibCheck field and as the click source that calls
 * the activity's onClick. Each lookup throws if the id is missing or the view has the wrong type.
 * unbind neither clears the fields nor removes the listener.
 */
package com.elbeto.dvzc.jkchy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import nwh.cpcsyp.mjowyh.R;

public class PiggybackActivity_ViewBinding implements Unbinder {
  @UiThread
  public PiggybackActivity_ViewBinding(final PiggybackActivity target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // The description names both the field and the method, so a missing view produces a message
    // covering both uses.
    View view = Utils.findRequiredView(source, R.id.qib_check, "field 'qibCheck' and method 'onClick'");
    target.qibCheck = Utils.castView(view, R.id.qib_check, "field 'qibCheck'", QMUIAlphaImageButton.class);
    // ButterKnife's debouncing listener ignores further clicks until the main thread has passed
    // the current one, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
