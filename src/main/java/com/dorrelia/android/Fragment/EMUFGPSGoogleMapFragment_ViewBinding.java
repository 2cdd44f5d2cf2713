/*
 * Binds the GPS map fragment's view fields to the views of its inflated layout and clears them
 * again. ButterKnife.bind(this, view) in the fragment finds this class by its name, runs the
 * constructor and returns the instance as the Unbinder that onDestroyView calls.
 */
package com.dorrelia.android.Fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.dorrelia.android.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public class EMUFGPSGoogleMapFragment_ViewBinding implements Unbinder {
    /**
     * Set while bound; null marks the bindings as already cleared.
     */
    private EMUFGPSGoogleMapFragment target;

    /**
     * Every lookup is required. ButterKnife's Utils throws IllegalStateException, naming the field
     * from the description string, if the id is absent from the layout or the view is not of the
     * given class. So a layout missing any of these ids fails at bind time rather than later. Only
     * view fields are set here; activity, map, timer and the other state are left untouched.
     */
    public EMUFGPSGoogleMapFragment_ViewBinding(EMUFGPSGoogleMapFragment target, View source) {
        this.target = target;
        target.fix_value = Utils.findRequiredViewAsType(source, R.id.fix_value, "field 'fix_value'", TextView.class);
        target.altitude_value = Utils.findRequiredViewAsType(source, R.id.altitude_value, "field 'altitude_value'", TextView.class);
        target.lat_value = Utils.findRequiredViewAsType(source, R.id.lat_value, "field 'lat_value'", TextView.class);
        target.lon_value = Utils.findRequiredViewAsType(source, R.id.lon_value, "field 'lon_value'", TextView.class);
        target.speed_value = Utils.findRequiredViewAsType(source, R.id.speed_value, "field 'speed_value'", TextView.class);
        target.sats_value = Utils.findRequiredViewAsType(source, R.id.sats_value, "field 'sats_value'", TextView.class);
        target.dist_to_home_value = Utils.findRequiredViewAsType(source, R.id.dist_to_home_value, "field 'dist_to_home_value'", TextView.class);
        target.gps_signal_list = Utils.findRequiredViewAsType(source, R.id.gps_signal_list, "field 'gps_signal_list'", LinearLayout.class);
        target.settings_btn = Utils.findRequiredViewAsType(source, R.id.settings_btn, "field 'settings_btn'", LinearLayout.class);
        target.settings_expandable = Utils.findRequiredViewAsType(source, R.id.settings_expandable, "field 'settings_expandable'", ExpandableLayout.class);
        target.map_type_normal = Utils.findRequiredViewAsType(source, R.id.map_type_normal, "field 'map_type_normal'", TextView.class);
        target.map_type_satellite = Utils.findRequiredViewAsType(source, R.id.map_type_satellite, "field 'map_type_satellite'", TextView.class);
        target.map_type_terrain = Utils.findRequiredViewAsType(source, R.id.map_type_terrain, "field 'map_type_terrain'", TextView.class);
        target.map_type_hybrid = Utils.findRequiredViewAsType(source, R.id.map_type_hybrid, "field 'map_type_hybrid'", TextView.class);
        target.waiting_fix_progress = Utils.findRequiredViewAsType(source, R.id.waiting_fix_progress, "field 'waiting_fix_progress'", LinearLayout.class);
        // mMapView must be found here because onCreateView calls mMapView.onCreate right after
        // binding.
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", MapView.class);
    }

    @Override
    public void unbind() {
        EMUFGPSGoogleMapFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Once these are null, the fragment's checks on fix_value, dist_to_home_value,
        // gps_signal_list and mMapView make later messages and lifecycle calls skip their view
        // work.
        target.fix_value = null;
        target.altitude_value = null;
        target.lat_value = null;
        target.lon_value = null;
        target.speed_value = null;
        target.sats_value = null;
        target.dist_to_home_value = null;
        target.gps_signal_list = null;
        target.settings_btn = null;
        target.settings_expandable = null;
        target.map_type_normal = null;
        target.map_type_satellite = null;
        target.map_type_terrain = null;
        target.map_type_hybrid = null;
        target.waiting_fix_progress = null;
        target.mMapView = null;
    }
}
