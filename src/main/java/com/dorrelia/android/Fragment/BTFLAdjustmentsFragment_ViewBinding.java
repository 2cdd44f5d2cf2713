/*
 * Looks up the save button and list view by id in the given layout and stores them in the
 * fragment's fields; unbind clears both and may be called only once.
 */
package com.dorrelia.android.Fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrelia.android.runcambf.R;

public class BTFLAdjustmentsFragment_ViewBinding implements Unbinder {
  private BTFLAdjustmentsFragment target;

  public BTFLAdjustmentsFragment_ViewBinding(BTFLAdjustmentsFragment target, View source) {
    this.target = target;

    target.save_btn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'save_btn'", TextView.class);
    target.adjustments_lv = Utils.findRequiredViewAsType(source, R.id.adjustments_lv, "field 'adjustments_lv'", ListView.class);
  }

  @Override
  public void unbind() {
    BTFLAdjustmentsFragment target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.save_btn = null;
    target.adjustments_lv = null;
  }
}
