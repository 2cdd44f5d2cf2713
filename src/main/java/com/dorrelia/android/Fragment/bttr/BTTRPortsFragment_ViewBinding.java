/*
 * Connects the save button and the port list of a BTTRPortsFragment and nulls them again on
 * unbind. A missing id or a wrong view type throws during construction, and unbinding twice
 * throws.
 */
package com.dorrelia.android.Fragment.bttr;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.dorrelia.android.runcambf.R;

public class BTTRPortsFragment_ViewBinding implements Unbinder {
  private BTTRPortsFragment target;

  public BTTRPortsFragment_ViewBinding(BTTRPortsFragment target, View source) {
    this.target = target;

    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'saveBtn'", TextView.class);
    // sportsLv must be a ListView, because the fragment adds a header view and sets an adapter on
    // it.
    target.sportsLv = Utils.findRequiredViewAsType(source, 2131299816, "field 'sportsLv'", ListView.class);
  }

  @Override
  public void unbind() {
    BTTRPortsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saveBtn = null;
    target.sportsLv = null;
  }
}
