/*
 * Binds the save button and adjustments list of INAVAdjustmentsFragment by resource id in its
 * constructor, throwing if either view is missing or of the wrong type. `unbind` nulls both
 * fields, and a second call throws.
 */
package com.dorrelia.android.Fragment.inav;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dorrelia.android.R;

public class INAVAdjustmentsFragment_ViewBinding implements Unbinder {
  public INAVAdjustmentsFragment target;

  public INAVAdjustmentsFragment_ViewBinding(INAVAdjustmentsFragment target, View source) {
    this.target = target;

    target.save_btn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'save_btn'", TextView.class);
    target.adjustments_lv = Utils.findRequiredViewAsType(source, R.id.adjustments_lv, "field 'adjustments_lv'", ListView.class);
  }

  @Override
  public void unbind() {
    INAVAdjustmentsFragment target = this.target;
    // A repeated `unbind` fails here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.save_btn = null;
    target.adjustments_lv = null;
  }
}
