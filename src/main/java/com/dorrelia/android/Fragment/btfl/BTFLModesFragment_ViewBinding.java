/*
 * Looks up the save button and list view by id in the inflated layout and stores them in the
 * fragment's fields; unbind nulls both fields and clears target first, so a second unbind throws
 * IllegalStateException.
 */
package com.dorrelia.android.Fragment.btfl;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dorrelia.android.R;

public class BTFLModesFragment_ViewBinding  implements Unbinder {
    public BTFLModesFragment target;

    public BTFLModesFragment_ViewBinding(BTFLModesFragment target, View source) {
        this.target = target;

        target.saveBtn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'saveBtn'", TextView.class);
        target.modesLv = Utils.findRequiredViewAsType(source, R.id.modes_lv, "field 'modesLv'", ListView.class);
    }

    @Override
    public void unbind() {
        BTFLModesFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.saveBtn = null;
        target.modesLv = null;
    }
}
