/*
 * Binds NoteEditActivity2's top bar and its five input fields. Utils.findRequiredViewAsType looks
 * each id up in the source view and casts it to EditText or QMUITopBarLayout, throwing with the
 * quoted field name when a view is missing. unbind leaves the fields set.
 */
package com.elbeto.dvzc.jkchy.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import nwh.cpcsyp.mjowyh.R;

public class NoteEditActivity2_ViewBinding implements Unbinder {
  @UiThread
  public NoteEditActivity2_ViewBinding(NoteEditActivity2 target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etPlace = Utils.findRequiredViewAsType(source, R.id.et_place, "field 'etPlace'", EditText.class);
    target.etTime = Utils.findRequiredViewAsType(source, R.id.et_time, "field 'etTime'", EditText.class);
    target.etMan = Utils.findRequiredViewAsType(source, R.id.et_man, "field 'etMan'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
  }

  @Override
  public void unbind() {
  }
}
