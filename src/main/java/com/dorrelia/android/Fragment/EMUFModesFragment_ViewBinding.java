/*
 * Connects EMUFModesFragment's saveBtn and modesLv fields to views in the inflated layout, and
 * clears them again. The constructor looks up each view by id and fails if it is missing or has
 * the wrong type.
 */
package com.dorrelia.android.Fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrelia.android.runcambf.R;

public class EMUFModesFragment_ViewBinding implements Unbinder {
    private EMUFModesFragment target;

    public EMUFModesFragment_ViewBinding(EMUFModesFragment target, View source) {
        this.target = target;

        target.saveBtn = Utils.findRequiredViewAsType(source, R.id.save_button, "field 'saveBtn'", TextView.class);
        target.modesLv = Utils.findRequiredViewAsType(source, R.id.aux_modes_lv, "field 'modesLv'", ListView.class);
    }

    @Override
    public void unbind() {
        EMUFModesFragment target = this.target;
        // unbind may run only once, since the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.saveBtn = null;
        target.modesLv = null;
    }
}
