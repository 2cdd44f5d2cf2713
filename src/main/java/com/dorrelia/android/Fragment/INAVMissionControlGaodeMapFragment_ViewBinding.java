/*
 * Binds the mission-control map screen's views to fields of its fragment, and clears them again.
 * The constructor looks up each view by resource id inside the inflated root view and stores it,
 * cast to its widget type, in the matching fragment field. unbind() sets each of those fields back
 * to null and drops the fragment reference. Binding must happen before the fragment reads any of
 * these fields, and unbind() may be called only once per binding.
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

import com.amap.api.maps2d.MapView;
import com.obsavo.interactiveinfowindow.customview.DisallowInterceptLayout;
import com.dorrelia.android.runcambf.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public class INAVMissionControlGaodeMapFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It is set to null by unbind(), which is how a second
   * unbind() is detected.
   */
  private INAVMissionControlGaodeMapFragment target;

  /**
   * source is the root of the fragment's inflated layout. Each lookup finds a view by id and casts
   * it to the given class. If the view is missing or of another type, ButterKnife fails at once
   * with the quoted field description, so a layout change that drops one of these ids breaks
   * binding instead of leaving a null field.
   */
  public INAVMissionControlGaodeMapFragment_ViewBinding(INAVMissionControlGaodeMapFragment target, View source) {
    this.target = target;

    target.info_ll = Utils.findRequiredViewAsType(source, R.id.info_ll, "field 'info_ll'", LinearLayout.class);
    target.bottom_btn_ll = Utils.findRequiredViewAsType(source, R.id.bottom_btn_ll, "field 'bottom_btn_ll'", LinearLayout.class);
    // The field name and the id differ here (mapViewContainer from mapview_container, mMapView
    // from ofm_mapview). Renaming a field does not change which id is looked up.
    target.mapViewContainer = Utils.findRequiredViewAsType(source, R.id.mapview_container, "field 'mapViewContainer'", DisallowInterceptLayout.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.ofm_mapview, "field 'mMapView'", MapView.class);
    target.loadMissionFromFcBtn = Utils.findRequiredViewAsType(source, R.id.loadMissionFromFcBtn, "field 'loadMissionFromFcBtn'", TextView.class);
    target.saveMissionToFcBtn = Utils.findRequiredViewAsType(source, R.id.saveMissionToFcBtn, "field 'saveMissionToFcBtn'", TextView.class);
    target.loadEpromMissionBtn = Utils.findRequiredViewAsType(source, R.id.loadEpromMissionBtn, "field 'loadEpromMissionBtn'", TextView.class);
    target.saveEpromMissionBtn = Utils.findRequiredViewAsType(source, R.id.saveEpromMissionBtn, "field 'saveEpromMissionBtn'", TextView.class);
    target.removeAllPointsBtn = Utils.findRequiredViewAsType(source, R.id.removeAllPointsBtn, "field 'removeAllPointsBtn'", TextView.class);
    target.settings_btn = Utils.findRequiredViewAsType(source, R.id.settings_btn, "field 'settings_btn'", LinearLayout.class);
    target.settings_expandable = Utils.findRequiredViewAsType(source, R.id.settings_expandable, "field 'settings_expandable'", ExpandableLayout.class);
    target.map_type_normal = Utils.findRequiredViewAsType(source, R.id.map_type_normal, "field 'map_type_normal'", TextView.class);
    target.map_type_satellite = Utils.findRequiredViewAsType(source, R.id.map_type_satellite, "field 'map_type_satellite'", TextView.class);
    target.default_settings_alt = Utils.findRequiredViewAsType(source, R.id.default_settings_alt, "field 'default_settings_alt'", EditText.class);
    target.default_settings_speed = Utils.findRequiredViewAsType(source, R.id.default_settings_speed, "field 'default_settings_speed'", EditText.class);
    // expendBtn is bound from id expend_btn, so the layout must keep that exact id.
    target.expendBtn = Utils.findRequiredViewAsType(source, R.id.expend_btn, "field 'expendBtn'", LinearLayout.class);
    target.expend_img = Utils.findRequiredViewAsType(source, R.id.expend_img, "field 'expend_img'", ImageView.class);
    target.btnsExpandable = Utils.findRequiredViewAsType(source, R.id.btns_expandable, "field 'btnsExpandable'", ExpandableLayout.class);
    target.RTHContent = Utils.findRequiredViewAsType(source, R.id.RTHContent, "field 'RTHContent'", LinearLayout.class);
    // The checkbox ids do not follow the field names (RTHBox from mdl_msn_rth_land_box, landingBox
    // from mdl_msn_land_land_box). The description string names the field, not the id.
    target.RTHBox = Utils.findRequiredViewAsType(source, R.id.mdl_msn_rth_land_box, "field 'RTHBox'", CheckBox.class);
    target.landingContent = Utils.findRequiredViewAsType(source, R.id.landingContent, "field 'landingContent'", LinearLayout.class);
    target.landingBox = Utils.findRequiredViewAsType(source, R.id.mdl_msn_land_land_box, "field 'landingBox'", CheckBox.class);
    target.distanceValue = Utils.findRequiredViewAsType(source, R.id.distance_value, "field 'distanceValue'", TextView.class);
    target.availablePointsValue = Utils.findRequiredViewAsType(source, R.id.available_points_value, "field 'availablePointsValue'", TextView.class);
    target.missionValidImg = Utils.findRequiredViewAsType(source, R.id.mission_valid_img, "field 'missionValidImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    INAVMissionControlGaodeMapFragment target = this.target;
    // A repeated call throws instead of doing nothing, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field writes, so once this method returns the binding holds no reference
    // to the fragment.
    this.target = null;

    // Nulling the fields lets the views, including the map view, go with the destroyed view
    // hierarchy while the fragment object lives on. Any fragment code that reads these fields
    // after unbind() sees null.
    target.info_ll = null;
    target.bottom_btn_ll = null;
    target.mapViewContainer = null;
    target.mMapView = null;
    target.loadMissionFromFcBtn = null;
    target.saveMissionToFcBtn = null;
    target.loadEpromMissionBtn = null;
    target.saveEpromMissionBtn = null;
    target.removeAllPointsBtn = null;
    target.settings_btn = null;
    target.settings_expandable = null;
    target.map_type_normal = null;
    target.map_type_satellite = null;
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
    target.missionValidImg = null;
  }
}
