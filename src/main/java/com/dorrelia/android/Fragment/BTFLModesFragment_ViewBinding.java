/*
 * ButterKnife binding for the modes fragment. The constructor, run by ButterKnife.bind, looks up
 * the save button and the list by id and assigns them to the fragment's fields, and unbind clears
 * them. A missing or wrong-typed view makes the constructor throw.
 */
package com.dorrelia.android.Fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrelia.android.runcambf.R;

public class BTFLModesFragment_ViewBinding implements Unbinder {

    private BTFLModesFragment target;

    public BTFLModesFragment_ViewBinding(BTFLModesFragment target, View source) {
        this.target = target;

        target.saveBtn = Utils.findRequiredViewAsType(source, R.id.btfl_mode_tv_save, "field 'saveBtn'", TextView.class);
        target.modesLv = Utils.findRequiredViewAsType(source, R.id.modes_lv, "field 'modesLv'", ListView.class);
    }

    /**
     * target is cleared on the first call, so a second unbind throws.
     */
    @Override
    public void unbind() {
        BTFLModesFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.saveBtn = null;
        target.modesLv = null;
    }
}
