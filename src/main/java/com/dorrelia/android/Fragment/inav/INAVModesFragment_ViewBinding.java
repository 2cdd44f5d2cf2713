/*
 * Binds INAVModesFragment's saveBtn and modesLv from the inflated view by id, and nulls them in
 * unbind, which throws IllegalStateException if called again.
 */
package com.dorrelia.android.Fragment.inav;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class INAVModesFragment_ViewBinding implements Unbinder {
  public INAVModesFragment fragment;

  public INAVModesFragment_ViewBinding(INAVModesFragment fragment, View source) {
    this.fragment = fragment;

    // onCreateView calls setupViews only after this binding, since setupViews reads both fields.
    fragment.saveBtn = Utils.findRequiredViewAsType(source, 2131298593, "field 'saveBtn'", TextView.class);
    fragment.modesLv = Utils.findRequiredViewAsType(source, 2131297885, "field 'modesLv'", ListView.class);
  }

  @Override
  public void unbind() {
    INAVModesFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.saveBtn = null;
    fragment.modesLv = null;
  }
}
