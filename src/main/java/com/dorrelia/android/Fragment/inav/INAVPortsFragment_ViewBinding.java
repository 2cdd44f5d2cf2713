/*
 * Binds INAVPortsFragment's save button, port list and no-data label from a layout and clears them
 * again; ButterKnife.bind in the fragment's onCreateView finds this class by name, and the
 * fragment's onDestroy calls unbind.
 */
package com.dorrelia.android.Fragment.inav;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dorrelia.android.R;

public class INAVPortsFragment_ViewBinding implements Unbinder {
    public INAVPortsFragment target;

    public INAVPortsFragment_ViewBinding(INAVPortsFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type.
        target.saveBtn = Utils.findRequiredViewAsType(source, R.id.saveBtn, "field 'saveBtn'", TextView.class);
        target.sportsLv = Utils.findRequiredViewAsType(source, R.id.sportsLv, "field 'sportsLv'", ListView.class);
        target.ports_nodata_info = Utils.findRequiredViewAsType(source, R.id.ports_nodata_info, "field 'ports_nodata_info'", TextView.class);    }

    @Override
    public void unbind() {
        INAVPortsFragment target = this.target;
        // A second unbind throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.saveBtn = null;
        target.sportsLv = null;
        target.ports_nodata_info = null;
    }
}
