/*
 * Binds the save button and the modes list of a BTTRModesFragment by resource id and nulls both on
 * unbind. A missing or wrongly typed view throws at bind time, and a second unbind throws
 * IllegalStateException.
 */
package com.dorrelia.android.Fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrelia.android.runcambf.R;

public class BTTRModesFragment_ViewBinding implements Unbinder {
    private BTTRModesFragment target;

    public BTTRModesFragment_ViewBinding(BTTRModesFragment target, View source) {
        this.target = target;

        target.saveBtn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'saveBtn'", TextView.class);
        target.modesLv = Utils.findRequiredViewAsType(source, R.id.modes_lv, "field 'modesLv'", ListView.class);
    }

    @Override
    public void unbind() {
        BTTRModesFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.saveBtn = null;
        target.modesLv = null;
    }
}
