/*
 * Binds the save button, port list and no-data text of EMUFPortsFragment from its inflated layout,
 * throwing IllegalStateException if an id is missing; unbind nulls those three fields and throws
 * if called twice.
 */
package com.dorrelia.android.Fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrelia.android.runcambf.R;

public class EMUFPortsFragment_ViewBinding implements Unbinder {
  private EMUFPortsFragment target;

  public EMUFPortsFragment_ViewBinding(EMUFPortsFragment target, View source) {
    this.target = target;

    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'saveBtn'", TextView.class);
    target.sportsLv = Utils.findRequiredViewAsType(source, R.id.sports_lv, "field 'sportsLv'", ListView.class);
    target.ports_nodata_info = Utils.findRequiredViewAsType(source, R.id.ports_nodata_info, "field 'ports_nodata_info'", TextView.class);
  }

  /**
   * Nulling the fields lets the fragment release its views, and any field added to the constructor
   * needs a matching line here.
   */
  @Override
  public void unbind() {
    EMUFPortsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saveBtn = null;
    target.sportsLv = null;
    target.ports_nodata_info = null;
  }
}
