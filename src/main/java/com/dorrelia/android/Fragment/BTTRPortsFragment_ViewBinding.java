/*
 * Binds the ports fragment's save button and list to the views in its layout and clears both
 * fields on unbind().
 */
package com.dorrelia.android.Fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrelia.android.runcambf.R;

public class BTTRPortsFragment_ViewBinding implements Unbinder {
  private BTTRPortsFragment target;

  /**
   * Both ids must be in the layout. A missing id, or a view of another type, makes the lookup
   * throw.
   */
  public BTTRPortsFragment_ViewBinding(BTTRPortsFragment target, View source) {
    this.target = target;

    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'saveBtn'", TextView.class);
    target.sportsLv = Utils.findRequiredViewAsType(source, R.id.sports_lv, "field 'sportsLv'", ListView.class);
  }

  @Override
  public void unbind() {
    BTTRPortsFragment target = this.target;
    // Reading and clearing target first makes a second unbind() throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saveBtn = null;
    target.sportsLv = null;
  }
}
