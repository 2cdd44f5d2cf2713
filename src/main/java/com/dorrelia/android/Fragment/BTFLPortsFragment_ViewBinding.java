/*
 * Connects BTFLPortsFragment's saveBtn, sportsLv and ports_nodata_info fields to views in the
 * inflated layout and sets them back to null on unbind; the fragment gets it from ButterKnife.bind
 * in onCreateView and calls unbind in onDestroy.
 */
package com.dorrelia.android.Fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrelia.android.runcambf.R;

public class BTFLPortsFragment_ViewBinding implements Unbinder {
  private BTFLPortsFragment target;

  public BTFLPortsFragment_ViewBinding(BTFLPortsFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type fails here with an exception.
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'saveBtn'", TextView.class);
    target.sportsLv = Utils.findRequiredViewAsType(source, R.id.sports_lv, "field 'sportsLv'", ListView.class);
    target.ports_nodata_info = Utils.findRequiredViewAsType(source, R.id.ports_nodata_info, "field 'ports_nodata_info'", TextView.class);
  }

  @Override
  public void unbind() {
    BTFLPortsFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saveBtn = null;
    target.sportsLv = null;
    target.ports_nodata_info = null;
  }
}
