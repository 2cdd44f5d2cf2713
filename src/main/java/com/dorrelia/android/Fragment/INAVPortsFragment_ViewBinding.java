/*
 * Binds the three view fields of INAVPortsFragment from an inflated layout and clears them on
 * unbind; ButterKnife.bind in onCreateView returns this binding as the fragment's unbinder.
 */
package com.dorrelia.android.Fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrelia.android.runcambf.R;

public class INAVPortsFragment_ViewBinding implements Unbinder {
    private INAVPortsFragment target;

    /**
     * Each lookup is required, so a layout that lacks any of these ids fails here instead of
     * leaving a null field.
     */
    public INAVPortsFragment_ViewBinding(INAVPortsFragment target, View source) {
        this.target = target;

        target.saveBtn = Utils.findRequiredViewAsType(source, R.id.saveBtn, "field 'saveBtn'", TextView.class);
        target.sportsLv = Utils.findRequiredViewAsType(source, R.id.sportsLv, "field 'sportsLv'", ListView.class);
        target.ports_nodata_info = Utils.findRequiredViewAsType(source, R.id.ports_nodata_info, "field 'ports_nodata_info'", TextView.class);
    }

    @Override
    public void unbind() {
        INAVPortsFragment target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.saveBtn = null;
        target.sportsLv = null;
        target.ports_nodata_info = null;
    }
}
