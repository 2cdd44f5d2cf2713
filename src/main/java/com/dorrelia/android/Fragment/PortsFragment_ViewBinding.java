/*
 * Assigns PortsFragment's save button and port list from the inflated view and nulls them in
 * unbind; it is the Unbinder that ButterKnife.bind returns to the fragment. A missing id or a view
 * of the wrong class makes construction throw.
 */
package com.dorrelia.android.Fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrelia.android.runcambf.R;

public class PortsFragment_ViewBinding implements Unbinder {
  private PortsFragment target;

  @UiThread
  public PortsFragment_ViewBinding(PortsFragment target, View source) {
    this.target = target;

    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'saveBtn'", TextView.class);
    target.sportsLv = Utils.findRequiredViewAsType(source, R.id.sports_lv, "field 'sportsLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PortsFragment target = this.target;
    // A second unbind call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saveBtn = null;
    target.sportsLv = null;
  }
}
