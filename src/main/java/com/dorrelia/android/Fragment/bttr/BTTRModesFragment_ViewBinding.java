/*
 * Binds saveBtn and modesLv of a BTTRModesFragment from its inflated layout, and nulls both on
 * unbind(), which throws if called twice.
 */
package com.dorrelia.android.Fragment.bttr;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class BTTRModesFragment_ViewBinding implements Unbinder {
    private BTTRModesFragment target;

    public BTTRModesFragment_ViewBinding(BTTRModesFragment target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the field if the view is missing or of
        // another type.
        target.saveBtn = Utils.findRequiredViewAsType(source, 2131299361, "field 'saveBtn'", TextView.class);
        target.modesLv = Utils.findRequiredViewAsType(source, 2131298465, "field 'modesLv'", ListView.class);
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
