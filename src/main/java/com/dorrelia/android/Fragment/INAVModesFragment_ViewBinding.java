/*
 * Binds the modes screen's save button and list view to its fragment by resource id and clears
 * both in unbind(), which throws if called a second time. The fragment's initViews() uses these
 * fields, so it must run after binding.
 */
package com.dorrelia.android.Fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrelia.android.runcambf.R;

public class INAVModesFragment_ViewBinding implements Unbinder {
  private INAVModesFragment target;

  public INAVModesFragment_ViewBinding(INAVModesFragment target, View source) {
    this.target = target;

    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'saveBtn'", TextView.class);
    target.modesLv = Utils.findRequiredViewAsType(source, R.id.modes_lv, "field 'modesLv'", ListView.class);
  }

  @Override
  public void unbind() {
    INAVModesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saveBtn = null;
    target.modesLv = null;
  }
}
