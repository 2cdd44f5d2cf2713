/*
 * Binds the fragment's view fields to views found by resource id in an inflated layout, and later
 * clears them. The constructor writes each view straight into the fragment's fields, so those
 * fields stay null until it has run with the layout's root view. unbind reverses this: it nulls
 * every field it set and drops its own reference to the fragment, and it may be called only once.
 */
package com.dorrelia.android.Fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsavo.interactiveinfowindow.customview.DisallowInterceptLayout;
import com.google.android.gms.maps.MapView;
import com.dorrelia.android.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public class INAVMissionControlFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only between construction and unbind; null here marks the bindings as
   * already cleared.
   */
  private INAVMissionControlFragment target;

  /**
   * Each lookup searches source for the id and casts the result to the given class; Butter Knife
   * throws if a required view is missing or of another type, and puts the quoted field name in the
   * message. Any new field in the fragment needs both a line here and a null line in unbind.
   */
  public INAVMissionControlFragment_ViewBinding(INAVMissionControlFragment target, View source) {
    this.target = target;

    target.info_ll = Utils.findRequiredViewAsType(source, R.id.info_ll, "field 'info_ll'", LinearLayout.class);
    target.bottom_btn_ll = Utils.findRequiredViewAsType(source, R.id.bottom_btn_ll, "field 'bottom_btn_ll'", LinearLayout.class);
    // The field name and the id differ here (mMapView, map_view), so renaming either one means
    // editing this line by hand.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
    target.mapViewContainer = Utils.findRequiredViewAsType(source, R.id.map_view_container, "field 'mapViewContainer'", DisallowInterceptLayout.class);
    target.loadMissionFromFcBtn = Utils.findRequiredViewAsType(source, R.id.loadMissionFromFcBtn, "field 'loadMissionFromFcBtn'", TextView.class);
    target.saveMissionToFcBtn = Utils.findRequiredViewAsType(source, R.id.saveMissionToFcBtn, "field 'saveMissionToFcBtn'", TextView.class);
    target.loadEpromMissionBtn = Utils.findRequiredViewAsType(source, R.id.loadEpromMissionBtn, "field 'loadEpromMissionBtn'", TextView.class);
    target.saveEpromMissionBtn = Utils.findRequiredViewAsType(source, R.id.saveEpromMissionBtn, "field 'saveEpromMissionBtn'", TextView.class);
    target.removeAllPointsBtn = Utils.findRequiredViewAsType(source, R.id.removeAllPointsBtn, "field 'removeAllPointsBtn'", TextView.class);
    target.settings_btn = Utils.findRequiredViewAsType(source, R.id.settings_btn, "field 'settings_btn'", LinearLayout.class);
    target.settings_expandable = Utils.findRequiredViewAsType(source, R.id.settings_expandable, "field 'settings_expandable'", ExpandableLayout.class);
    target.map_type_normal = Utils.findRequiredViewAsType(source, R.id.map_type_normal, "field 'map_type_normal'", TextView.class);
    target.map_type_satellite = Utils.findRequiredViewAsType(source, R.id.map_type_satellite, "field 'map_type_satellite'", TextView.class);
    target.map_type_terrain = Utils.findRequiredViewAsType(source, R.id.map_type_terrain, "field 'map_type_terrain'", TextView.class);
    target.map_type_hybrid = Utils.findRequiredViewAsType(source, R.id.map_type_hybrid, "field 'map_type_hybrid'", TextView.class);
    target.default_settings_alt = Utils.findRequiredViewAsType(source, R.id.default_settings_alt, "field 'default_settings_alt'", EditText.class);
    target.default_settings_speed = Utils.findRequiredViewAsType(source, R.id.default_settings_speed, "field 'default_settings_speed'", EditText.class);
    // The ids' spelling and case, expend_btn here, must match the layout exactly, as must
    // btns_Expandable and landing__cb with its double underscore.
    target.expendBtn = Utils.findRequiredViewAsType(source, R.id.expend_btn, "field 'expendBtn'", LinearLayout.class);
    // This image is looked up under settings_expand_img, not an expend id, so it is the view with
    // that id in the layout that lands in expend_img.
    target.expend_img = Utils.findRequiredViewAsType(source, R.id.settings_expand_img, "field 'expend_img'", ImageView.class);
    target.btnsExpandable = Utils.findRequiredViewAsType(source, R.id.btns_Expandable, "field 'btnsExpandable'", ExpandableLayout.class);
    target.RTHContent = Utils.findRequiredViewAsType(source, R.id.RTHContent, "field 'RTHContent'", LinearLayout.class);
    // The check box id is rth_cb while the field is RTHBox; RTHContent above is a separate
    // container with its own id.
    target.RTHBox = Utils.findRequiredViewAsType(source, R.id.rth_cb, "field 'RTHBox'", CheckBox.class);
    target.landingContent = Utils.findRequiredViewAsType(source, R.id.landingContent, "field 'landingContent'", LinearLayout.class);
    target.landingBox = Utils.findRequiredViewAsType(source, R.id.landing__cb, "field 'landingBox'", CheckBox.class);
    target.distanceValue = Utils.findRequiredViewAsType(source, R.id.distance_value, "field 'distanceValue'", TextView.class);
    target.availablePointsValue = Utils.findRequiredViewAsType(source, R.id.available_points_value, "field 'availablePointsValue'", TextView.class);
    target.missionValidImg = Utils.findRequiredViewAsType(source, R.id.mission_valid_img, "field 'missionValidImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copying into a local lets the method clear the field first and still reach the fragment to
    // null its views.
    INAVMissionControlFragment target = this.target;
    // A second call finds target already null and throws IllegalStateException instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields so that this binder no longer keeps the fragment reachable.
    this.target = null;

    // Nulling each view lets the fragment outlive its layout without keeping the old views, such
    // as the map view, in memory.
    target.info_ll = null;
    target.bottom_btn_ll = null;
    target.mMapView = null;
    target.mapViewContainer = null;
    target.loadMissionFromFcBtn = null;
    target.saveMissionToFcBtn = null;
    target.loadEpromMissionBtn = null;
    target.saveEpromMissionBtn = null;
    target.removeAllPointsBtn = null;
    target.settings_btn = null;
    target.settings_expandable = null;
    target.map_type_normal = null;
    target.map_type_satellite = null;
    target.map_type_terrain = null;
    target.map_type_hybrid = null;
    target.default_settings_alt = null;
    target.default_settings_speed = null;
    target.expendBtn = null;
    target.expend_img = null;
    target.btnsExpandable = null;
    target.RTHContent = null;
    target.RTHBox = null;
    target.landingContent = null;
    target.landingBox = null;
    target.distanceValue = null;
    target.availablePointsValue = null;
    // This list must match the constructor one for one, or a field keeps its old view after
    // unbind.
    target.missionValidImg = null;
  }
}
