/*
 * Connects a BTFLGPSGoogleMapFragment to its inflated layout. ButterKnife.bind in the fragment's
 * onCreateView reaches the constructor, which looks up 16 views by id, including the terrain and
 * hybrid buttons, and assigns them straight into the fragment's package-visible fields. unbind
 * reverses this once, setting the same 16 fields back to null. The fragment's handleMessage null
 * checks depend on that after onDestroyView.
 */
package com.dorrelia.android.Fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.dorrelia.android.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public class BTFLGPSGoogleMapFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and also serves as the already-unbound flag.
   */
  private BTFLGPSGoogleMapFragment target;

  /**
   * Each lookup fails, with an error naming the field, when the id is missing or the view has
   * another type. The layout must therefore hold every id here, and the map view comes from
   * R.id.map.
   */
  @UiThread
  public BTFLGPSGoogleMapFragment_ViewBinding(BTFLGPSGoogleMapFragment target, View source) {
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
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
  }

  /**
   * A second call throws IllegalStateException. Fields the constructor did not set, such as
   * googleMap, userLocation, context and timer, are left untouched.
   */
  @Override
  @CallSuper
  public void unbind() {
    BTFLGPSGoogleMapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
