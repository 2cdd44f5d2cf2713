/*
 * Binds the GPS map fragment's views to its fields and clears them on unbind. Construction does
 * required, typed lookups; unbind resets every field to null once.
 */
package com.dorrelia.android.Fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.dorrelia.android.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public class EMUFGPSGaodeMapFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value means the bindings were already cleared.
   */
  private EMUFGPSGaodeMapFragment target;

  /**
   * Each lookup throws an IllegalStateException naming the field if the id is missing or the view
   * has another type. mMapView must be an AMap 2D MapView, because the fragment forwards its
   * lifecycle calls to it.
   */
  public EMUFGPSGaodeMapFragment_ViewBinding(EMUFGPSGaodeMapFragment target, View source) {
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
    target.waiting_fix_progress = Utils.findRequiredViewAsType(source, R.id.waiting_fix_progress, "field 'waiting_fix_progress'", LinearLayout.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", MapView.class);
  }

  @Override
  public void unbind() {
    EMUFGPSGaodeMapFragment target = this.target;
    // A second unbind throws, so each binding is unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null. That is why the fragment destroys mMapView
    // before unbinding and checks it for null in onSaveInstanceState.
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
    target.waiting_fix_progress = null;
    target.mMapView = null;
  }
}
