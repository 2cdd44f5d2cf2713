/*
 * Fills EMUFAdjustmentsFragment's save_btn and adjustments_lv from its inflated layout, throwing
 * if either id is missing or holds another view class. unbind sets both back to null and throws
 * IllegalStateException on a second call, because the first call clears its target.
 */
package com.dorrelia.android.Fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrelia.android.runcambf.R;

public class EMUFAdjustmentsFragment_ViewBinding implements Unbinder {
  private EMUFAdjustmentsFragment target;

  public EMUFAdjustmentsFragment_ViewBinding(EMUFAdjustmentsFragment target, View source) {
    this.target = target;

    target.save_btn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'save_btn'", TextView.class);
    target.adjustments_lv = Utils.findRequiredViewAsType(source, R.id.adjustments_lv, "field 'adjustments_lv'", ListView.class);
  }

  @Override
  public void unbind() {
    EMUFAdjustmentsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.save_btn = null;
    target.adjustments_lv = null;
  }
}
