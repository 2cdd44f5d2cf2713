/*
 * Binds the three views BTFLPortsFragment uses and nulls them on unbind. Every lookup is required
 * and typed, so a missing id or a wrong view class throws during binding.
 */
package com.dorrelia.android.Fragment.btfl;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dorrelia.android.R;

public class BTFLPortsFragment_ViewBinding implements Unbinder {
  public BTFLPortsFragment target;

  public BTFLPortsFragment_ViewBinding(BTFLPortsFragment target, View source) {
    this.target = target;

    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'saveBtn'", TextView.class);
    target.sportsLv = Utils.findRequiredViewAsType(source, R.id.lv_ports, "field 'sportsLv'", ListView.class);
    target.ports_nodata_info = Utils.findRequiredViewAsType(source, R.id.ports_nodata_info, "field 'ports_nodata_info'", TextView.class);
  }

  @Override
  public void unbind() {
    BTFLPortsFragment target = this.target;
    // A second unbind finds target null and throws, so the fragment must unbind only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saveBtn = null;
    target.sportsLv = null;
    target.ports_nodata_info = null;
  }
}
