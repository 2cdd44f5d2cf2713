/*
 * Binds and releases the two views of BTFLAdjustmentsFragment: the constructor looks up the save
 * button and list by id, and unbind clears them again.
 */
package com.dorrelia.android.Fragment.btfl;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dorrelia.android.R;

public class BTFLAdjustmentsFragment_ViewBinding implements Unbinder {
  public BTFLAdjustmentsFragment target;

  public BTFLAdjustmentsFragment_ViewBinding(BTFLAdjustmentsFragment target, View source) {
    this.target = target;

    // Both lookups are required, so a layout lacking either id fails when binding.
    target.save_btn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'save_btn'", TextView.class);
    target.adjustments_lv = Utils.findRequiredViewAsType(source, R.id.adjustments_lv, "field 'adjustments_lv'", ListView.class);
  }

  @Override
  public void unbind() {
    BTFLAdjustmentsFragment target = this.target;
    // A second unbind throws, because target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.save_btn = null;
    target.adjustments_lv = null;
  }
}
