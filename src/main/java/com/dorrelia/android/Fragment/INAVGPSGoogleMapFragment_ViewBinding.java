/*
 * Connects an INAVGPSGoogleMapFragment to the views of its inflated layout and later disconnects
 * it. The constructor looks up twenty-two views by resource id in the given root view, including
 * the terrain and hybrid map type buttons, and stores each one in a fragment field. unbind clears
 * those same twenty-two fields. The fragment calls unbind from onDestroyView after destroying the
 * map, and a second unbind throws.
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

public class INAVGPSGoogleMapFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. unbind sets this to null, and that null is how a
   * repeated unbind is detected.
   */
  private INAVGPSGoogleMapFragment target;

  /**
   * source is the root of the inflated layout. Each lookup searches it for the id and casts the
   * view to the given class. The quoted field name goes into the error message if the view is
   * missing or has another type. In that case construction fails and the fields after it stay
   * unset.
   */
  public INAVGPSGoogleMapFragment_ViewBinding(INAVGPSGoogleMapFragment target, View source) {
    this.target = target;

    target.fix_type_value = Utils.findRequiredViewAsType(source, R.id.fix_type_value, "field 'fix_type_value'", TextView.class);
    target.altitude_value = Utils.findRequiredViewAsType(source, R.id.altitude_value, "field 'altitude_value'", TextView.class);
    target.latitude_value = Utils.findRequiredViewAsType(source, R.id.latitude_value, "field 'latitude_value'", TextView.class);
    target.longitude_value = Utils.findRequiredViewAsType(source, R.id.longitude_value, "field 'longitude_value'", TextView.class);
    target.speed_value = Utils.findRequiredViewAsType(source, R.id.speed_value, "field 'speed_value'", TextView.class);
    target.sats_value = Utils.findRequiredViewAsType(source, R.id.sats_value, "field 'sats_value'", TextView.class);
    target.dist_to_home_value = Utils.findRequiredViewAsType(source, R.id.dist_to_home_value, "field 'dist_to_home_value'", TextView.class);
    target.hoop_value = Utils.findRequiredViewAsType(source, R.id.hoop_value, "field 'hoop_value'", TextView.class);
    target.eph_value = Utils.findRequiredViewAsType(source, R.id.eph_value, "field 'eph_value'", TextView.class);
    target.epv_value = Utils.findRequiredViewAsType(source, R.id.epv_value, "field 'epv_value'", TextView.class);
    target.update_time_value = Utils.findRequiredViewAsType(source, R.id.update_time_value, "field 'update_time_value'", TextView.class);
    target.total_messages_value = Utils.findRequiredViewAsType(source, R.id.total_messages_value, "field 'total_messages_value'", TextView.class);
    target.errors_value = Utils.findRequiredViewAsType(source, R.id.errors_value, "field 'errors_value'", TextView.class);
    target.timeouts_value = Utils.findRequiredViewAsType(source, R.id.timeouts_value, "field 'timeouts_value'", TextView.class);
    // The settings button and the waiting progress view are bound as LinearLayout, so the layout's
    // views with those ids have to be LinearLayout or a subclass of it.
    target.settings_btn = Utils.findRequiredViewAsType(source, R.id.settings_btn, "field 'settings_btn'", LinearLayout.class);
    target.settings_expandable = Utils.findRequiredViewAsType(source, R.id.settings_expandable, "field 'settings_expandable'", ExpandableLayout.class);
    target.map_type_normal = Utils.findRequiredViewAsType(source, R.id.map_type_normal, "field 'map_type_normal'", TextView.class);
    target.map_type_satellite = Utils.findRequiredViewAsType(source, R.id.map_type_satellite, "field 'map_type_satellite'", TextView.class);
    // The fragment calls setOnClickListener and setBackgroundColor on these two buttons without
    // null checks, so both ids have to exist in the layout.
    target.map_type_terrain = Utils.findRequiredViewAsType(source, R.id.map_type_terrain, "field 'map_type_terrain'", TextView.class);
    target.map_type_hybrid = Utils.findRequiredViewAsType(source, R.id.map_type_hybrid, "field 'map_type_hybrid'", TextView.class);
    target.waiting_fix_progress = Utils.findRequiredViewAsType(source, R.id.waiting_fix_progress, "field 'waiting_fix_progress'", LinearLayout.class);
    // The map view class here is the Google Play services MapView, so the layout has to hold that
    // type under this id.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", MapView.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local first so it can be nulled before the fragment's fields are
    // cleared.
    INAVGPSGoogleMapFragment target = this.target;
    // A second call finds null here and throws, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference lets the destroyed view hierarchy be garbage-collected while
    // the fragment object lives on. After this point, handleUpdate finds null fields and skips
    // them, and the fragment's callbacks that reach mMapView check it first.
    target.fix_type_value = null;
    target.altitude_value = null;
    target.latitude_value = null;
    target.longitude_value = null;
    target.speed_value = null;
    target.sats_value = null;
    target.dist_to_home_value = null;
    target.hoop_value = null;
    target.eph_value = null;
    target.epv_value = null;
    target.update_time_value = null;
    target.total_messages_value = null;
    target.errors_value = null;
    target.timeouts_value = null;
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
