/*
 * Assigns the fragment's save button and list view fields by view id when constructed. unbind
 * nulls both fields.
 */
package com.dorrelia.android.Fragment.emu;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dorrelia.android.runcambf.R;

import butterknife.internal.Utils;

public class EMUFAdjustmentsFragment_ViewBinding implements Unbinder {
    private EMUFAdjustmentsFragment target;

    public EMUFAdjustmentsFragment_ViewBinding(EMUFAdjustmentsFragment target, View source) {
        this.target = target;

        target.save_btn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'save_btn'", TextView.class);
        target.adjustments_lv = Utils.findRequiredViewAsType(source, R.id.adjustments_lv, "field 'adjustments_lv'", ListView.class);
    }

    @Override
    public void unbind() {
        EMUFAdjustmentsFragment target = this.target;
        // Clearing target makes a second unbind throw instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.save_btn = null;
        target.adjustments_lv = null;
    }
}
