/*
 * Puts the modes screen's save button and list view into ModesFragment's fields and clears them
 * again on unbind. Both lookups are required, so a layout lacking either id fails at construction.
 * A second unbind throws because target is already null.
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

public class ModesFragment_ViewBinding implements Unbinder {
  private ModesFragment target;

  @UiThread
  public ModesFragment_ViewBinding(ModesFragment target, View source) {
    this.target = target;

    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'saveBtn'", TextView.class);
    target.modesLv = Utils.findRequiredViewAsType(source, R.id.modes_lv, "field 'modesLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saveBtn = null;
    target.modesLv = null;
  }
}
