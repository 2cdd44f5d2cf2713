/*
 * Links the ports fragment's three annotated view fields to views in its inflated layout and
 * clears them again. ButterKnife.bind in onCreateView creates it, and the fragment's onDestroy
 * calls unbind.
 */
package com.dorrelia.android.Fragment.emu;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dorrelia.android.runcambf.R;

import butterknife.internal.Utils;

public class EMUFPortsFragment_ViewBinding implements Unbinder {
  private EMUFPortsFragment target;

  public EMUFPortsFragment_ViewBinding(EMUFPortsFragment target, View source) {
    this.target = target;

    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.saveBtn, "field 'saveBtn'", TextView.class);
    target.sportsLv = Utils.findRequiredViewAsType(source, R.id.sportsLv, "field 'sportsLv'", ListView.class);
    target.ports_nodata_info = Utils.findRequiredViewAsType(source, R.id.ports_nodata_info, "field 'ports_nodata_info'", TextView.class);
  }

  @Override
  public void unbind() {
    EMUFPortsFragment target = this.target;
    // A second unbind throws, so the fragment must call it only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saveBtn = null;
    target.sportsLv = null;
    target.ports_nodata_info = null;
  }
}
