/*
 * Connects a BTFLGPSGaodeMapFragment to its inflated layout. ButterKnife.bind in the fragment's
 * onCreateView reaches the constructor, which looks up 14 views by id and assigns them straight
 * into the fragment's package-visible fields, so those fields cannot be private. unbind reverses
 * this once, setting the same 14 fields back to null. The fragment's null checks in handleMessage
 * rely on that after onDestroyView.
 */
package com.dorrelia.android.Fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.dorrelia.android.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public class BTFLGPSGaodeMapFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and also serves as the already-unbound flag.
   */
  private BTFLGPSGaodeMapFragment target;

  /**
   * Each lookup fails, with an error naming the field, when the id is missing or the view has
   * another type. The layout must therefore contain every id here, and the map view comes from
   * R.id.map.
   */
  @UiThread
  public BTFLGPSGaodeMapFragment_ViewBinding(BTFLGPSGaodeMapFragment target, View source) {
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
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
  }

  /**
   * Fields the constructor did not set, such as context, aMap, marker and timer, are left
   * untouched.
   */
  @Override
  @CallSuper
  public void unbind() {
    BTFLGPSGaodeMapFragment target = this.target;
    // A second unbind throws here instead of clearing the fields again.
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
    target.waiting_fix_progress = null;
    target.mMapView = null;
  }
}
