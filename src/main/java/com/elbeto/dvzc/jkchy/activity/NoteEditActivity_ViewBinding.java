/*
 * Binds NoteEditActivity's six view fields. Utils.findRequiredViewAsType looks each id up in the
 * source view and casts it to the field's type, throwing with the quoted field name when the view
 * is absent. The layout ids title and content fill et_title and et_content. bannerView2 is not
 * bound here; NoteEditActivity looks it up itself. unbind leaves the fields set.
 */
package com.elbeto.dvzc.jkchy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import nwh.cpcsyp.mjowyh.R;

public class NoteEditActivity_ViewBinding implements Unbinder {
  @UiThread
  public NoteEditActivity_ViewBinding(NoteEditActivity target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.et_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'et_title'", EditText.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.content, "field 'et_content'", EditText.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", ImageView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
  }
}
