/*
 * Puts the mission-control fragment's layout views into its fields and releases them again, as a
 * ButterKnife Unbinder. The constructor looks up each view by id under the given root view and
 * stores it on the target fragment. unbind later sets those same fields to null and drops the
 * target reference. The constructor runs on the UI thread before the fragment uses any of these
 * fields, and unbind may be called only once per instance.
 */
package com.dorrelia.android.Fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsavo.interactiveinfowindow.customview.DisallowInterceptLayout;
import com.google.android.gms.maps.MapView;
import com.dorrelia.android.runcambf.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public class MissionControlFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; unbind sets it to null, and that is how a second unbind
   * call is detected.
   */
  private MissionControlFragment target;

  @UiThread
  public MissionControlFragment_ViewBinding(MissionControlFragment target, View source) {
    this.target = target;

    // Every lookup is required, so construction fails instead of leaving a field null when the
    // layout lacks one of these ids or holds another view type under it.
    target.info_ll = Utils.findRequiredViewAsType(source, R.id.info_ll, "field 'info_ll'", LinearLayout.class);
    target.bottom_btn_ll = Utils.findRequiredViewAsType(source, R.id.bottom_btn_ll, "field 'bottom_btn_ll'", LinearLayout.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    target.mapViewContainer = Utils.findRequiredViewAsType(source, R.id.mapViewContainer, "field 'mapViewContainer'", DisallowInterceptLayout.class);
    target.loadMissionFromFcBtn = Utils.findRequiredViewAsType(source, R.id.load_mission_from_fc_btn, "field 'loadMissionFromFcBtn'", TextView.class);
    target.saveMissionToFcBtn = Utils.findRequiredViewAsType(source, R.id.save_mission_to_fc_btn, "field 'saveMissionToFcBtn'", TextView.class);
    target.loadEpromMissionBtn = Utils.findRequiredViewAsType(source, R.id.load_eprom_mission_btn, "field 'loadEpromMissionBtn'", TextView.class);
    target.saveEpromMissionBtn = Utils.findRequiredViewAsType(source, R.id.save_eprom_mission_btn, "field 'saveEpromMissionBtn'", TextView.class);
    target.removeAllPointsBtn = Utils.findRequiredViewAsType(source, R.id.remove_all_points_btn, "field 'removeAllPointsBtn'", TextView.class);
    target.expendBtn = Utils.findRequiredViewAsType(source, R.id.expend_btn, "field 'expendBtn'", RelativeLayout.class);
    target.btnsExpandable = Utils.findRequiredViewAsType(source, R.id.btns_expandable, "field 'btnsExpandable'", ExpandableLayout.class);
    target.RTHContent = Utils.findRequiredViewAsType(source, R.id.RTH_content, "field 'RTHContent'", LinearLayout.class);
    target.RTHBox = Utils.findRequiredViewAsType(source, R.id.RTH_box, "field 'RTHBox'", CheckBox.class);
    target.landingContent = Utils.findRequiredViewAsType(source, R.id.landing_content, "field 'landingContent'", LinearLayout.class);
    target.landingBox = Utils.findRequiredViewAsType(source, R.id.landing_box, "field 'landingBox'", CheckBox.class);
    target.distanceValue = Utils.findRequiredViewAsType(source, R.id.distance_value, "field 'distanceValue'", TextView.class);
    target.availablePointsValue = Utils.findRequiredViewAsType(source, R.id.available_points_value, "field 'availablePointsValue'", TextView.class);
    target.missionValidImg = Utils.findRequiredViewAsType(source, R.id.mission_valid_img, "field 'missionValidImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MissionControlFragment target = this.target;
    // A second call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so the guard above rejects any later call.
    this.target = null;

    // Nulls the same eighteen fields the constructor set, so the fragment keeps no view references
    // after unbinding.
    target.info_ll = null;
    target.bottom_btn_ll = null;
    target.mMapView = null;
    target.mapViewContainer = null;
    target.loadMissionFromFcBtn = null;
    target.saveMissionToFcBtn = null;
    target.loadEpromMissionBtn = null;
    target.saveEpromMissionBtn = null;
    target.removeAllPointsBtn = null;
    target.expendBtn = null;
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
