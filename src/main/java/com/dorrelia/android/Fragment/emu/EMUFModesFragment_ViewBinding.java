/*
 * Binds the fragment's saveBtn and modesLv fields to their views by id on construction, and nulls
 * them again on unbind.
 */
package com.dorrelia.android.Fragment.emu;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dorrelia.android.runcambf.R;

import butterknife.internal.Utils;

public class EMUFModesFragment_ViewBinding implements Unbinder {
  private EMUFModesFragment target;

  public EMUFModesFragment_ViewBinding(EMUFModesFragment target, View source) {
    this.target = target;

    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.saveBtn, "field 'saveBtn'", TextView.class);
    target.modesLv = Utils.findRequiredViewAsType(source, R.id.modesLv, "field 'modesLv'", ListView.class);
  }

  @Override
  public void unbind() {
    EMUFModesFragment target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saveBtn = null;
    target.modesLv = null;
  }
}
