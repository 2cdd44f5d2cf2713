/*
 * Binds the views of an inflated INAVMainFragment layout to that fragment's fields and later
 * releases them, following ButterKnife's Unbinder contract. The constructor looks up each view by
 * resource id inside the given root view and stores it directly into a fragment field, so those
 * fields are usable only after construction. unbind() reverses this: it drops the reference to the
 * fragment and sets every bound field back to null, after which the fragment must not use those
 * views. The two calls must run in that order, and unbind() succeeds only once per instance.
 */
package com.dorrelia.android.Fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrelia.android.runcambf.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public class INAVMainFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; it becomes null once unbind() has run, and that null is
   * how a repeated unbind is detected.
   */
  private INAVMainFragment target;

  /**
   * Must run on the UI thread with a root view that contains every id below. Each lookup throws if
   * its id is absent or the view is not of the requested class, and the quoted field name labels
   * that error. Fields assigned before a failing lookup stay set, because the assignments happen
   * one by one.
   */
  @UiThread
  public INAVMainFragment_ViewBinding(INAVMainFragment target, View source) {
    this.target = target;

    target.logsSv = Utils.findRequiredViewAsType(source, R.id.logs_sv, "field 'logsSv'", ScrollView.class);
    target.logsExpandable = Utils.findRequiredViewAsType(source, R.id.logs_expandable, "field 'logsExpandable'", ExpandableLayout.class);
    target.logsContent = Utils.findRequiredViewAsType(source, R.id.logs_content, "field 'logsContent'", LinearLayout.class);
    // Fetched without a type check, so rightZz is held as a plain View and any view class under
    // that id is accepted.
    target.rightZz = Utils.findRequiredView(source, R.id.right_zz, "field 'rightZz'");
    target.sensorStatusExpandable = Utils.findRequiredViewAsType(source, R.id.sensor_status_expandable, "field 'sensorStatusExpandable'", ExpandableLayout.class);
    target.leftMenuExpandable = Utils.findRequiredViewAsType(source, R.id.left_menu_expandable, "field 'leftMenuExpandable'", ExpandableLayout.class);
    target.leftMenuShowExpandable = Utils.findRequiredViewAsType(source, R.id.left_menu_show_expandable, "field 'leftMenuShowExpandable'", ExpandableLayout.class);
    target.missionControlIconLl = Utils.findRequiredViewAsType(source, R.id.mission_control_icon_ll, "field 'missionControlIconLl'", LinearLayout.class);
    target.missionControlIcon = Utils.findRequiredViewAsType(source, R.id.mission_control_icon, "field 'missionControlIcon'", ImageView.class);
    target.missionControlTitle = Utils.findRequiredViewAsType(source, R.id.mission_control_title, "field 'missionControlTitle'", TextView.class);
    target.cliIconLl = Utils.findRequiredViewAsType(source, R.id.cli_icon_ll, "field 'cliIconLl'", LinearLayout.class);
    target.cliIcon = Utils.findRequiredViewAsType(source, R.id.cli_icon, "field 'cliIcon'", ImageView.class);
    target.cliTitle = Utils.findRequiredViewAsType(source, R.id.cli_title, "field 'cliTitle'", TextView.class);
    target.leftMenuTitleLl = Utils.findRequiredViewAsType(source, R.id.left_menu_title_ll, "field 'leftMenuTitleLl'", LinearLayout.class);
    target.rightContentRl = Utils.findRequiredViewAsType(source, R.id.right_content_rl, "field 'rightContentRl'", RelativeLayout.class);
    target.showBtn = Utils.findRequiredViewAsType(source, R.id.show_btn, "field 'showBtn'", LinearLayout.class);
    target.showLogBtn = Utils.findRequiredViewAsType(source, R.id.show_log_btn, "field 'showLogBtn'", RelativeLayout.class);
    target.betteryProgressBar = Utils.findRequiredViewAsType(source, R.id.bettery_progressBar, "field 'betteryProgressBar'", ProgressBar.class);
    target.voltageTv = Utils.findRequiredViewAsType(source, R.id.voltage_tv, "field 'voltageTv'", TextView.class);
    // The status indicators from here down come mostly in pairs: an ImageView and a TextView whose
    // ids share a prefix, both required.
    target.motorArmingStatus = Utils.findRequiredViewAsType(source, R.id.motor_arming_status, "field 'motorArmingStatus'", ImageView.class);
    target.failsafeModeStatus = Utils.findRequiredViewAsType(source, R.id.failsafe_mode_status, "field 'failsafeModeStatus'", ImageView.class);
    target.serialLinkStatus = Utils.findRequiredViewAsType(source, R.id.serial_link_status, "field 'serialLinkStatus'", ImageView.class);
    target.gyroStatus = Utils.findRequiredViewAsType(source, R.id.gyro_status, "field 'gyroStatus'", ImageView.class);
    target.gyroTv = Utils.findRequiredViewAsType(source, R.id.gyro_tv, "field 'gyroTv'", TextView.class);
    target.accelStatus = Utils.findRequiredViewAsType(source, R.id.accel_status, "field 'accelStatus'", ImageView.class);
    target.accelTv = Utils.findRequiredViewAsType(source, R.id.accel_tv, "field 'accelTv'", TextView.class);
    target.magStatus = Utils.findRequiredViewAsType(source, R.id.mag_status, "field 'magStatus'", ImageView.class);
    target.magTv = Utils.findRequiredViewAsType(source, R.id.mag_tv, "field 'magTv'", TextView.class);
    target.baroStatus = Utils.findRequiredViewAsType(source, R.id.baro_status, "field 'baroStatus'", ImageView.class);
    target.baroTv = Utils.findRequiredViewAsType(source, R.id.baro_tv, "field 'baroTv'", TextView.class);
    target.gpsStatus = Utils.findRequiredViewAsType(source, R.id.gps_status, "field 'gpsStatus'", ImageView.class);
    target.gpsTv = Utils.findRequiredViewAsType(source, R.id.gps_tv, "field 'gpsTv'", TextView.class);
    target.sonarStatus = Utils.findRequiredViewAsType(source, R.id.sonar_status, "field 'sonarStatus'", ImageView.class);
    target.sonarTv = Utils.findRequiredViewAsType(source, R.id.sonar_tv, "field 'sonarTv'", TextView.class);
    target.flowStatus = Utils.findRequiredViewAsType(source, R.id.flow_status, "field 'flowStatus'", ImageView.class);
    target.flowTv = Utils.findRequiredViewAsType(source, R.id.flow_tv, "field 'flowTv'", TextView.class);
    target.speedStatus = Utils.findRequiredViewAsType(source, R.id.speed_status, "field 'speedStatus'", ImageView.class);
    target.speedTv = Utils.findRequiredViewAsType(source, R.id.speed_tv, "field 'speedTv'", TextView.class);
    // Unlike the status views above, which are ImageViews, this one is bound as a TextView, so the
    // layout must declare a TextView or a subclass under this id.
    target.spaceStatus = Utils.findRequiredViewAsType(source, R.id.space_status, "field 'spaceStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    INAVMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so that the check above fails on every later call.
    this.target = null;

    // Nulls each field the constructor set, in the same order, so the fragment no longer holds any
    // of these views.
    target.logsSv = null;
    target.logsExpandable = null;
    target.logsContent = null;
    target.rightZz = null;
    target.sensorStatusExpandable = null;
    target.leftMenuExpandable = null;
    target.leftMenuShowExpandable = null;
    target.missionControlIconLl = null;
    target.missionControlIcon = null;
    target.missionControlTitle = null;
    target.cliIconLl = null;
    target.cliIcon = null;
    target.cliTitle = null;
    target.leftMenuTitleLl = null;
    target.rightContentRl = null;
    target.showBtn = null;
    target.showLogBtn = null;
    target.betteryProgressBar = null;
    target.voltageTv = null;
    target.motorArmingStatus = null;
    target.failsafeModeStatus = null;
    target.serialLinkStatus = null;
    target.gyroStatus = null;
    target.gyroTv = null;
    target.accelStatus = null;
    target.accelTv = null;
    target.magStatus = null;
    target.magTv = null;
    target.baroStatus = null;
    target.baroTv = null;
    target.gpsStatus = null;
    target.gpsTv = null;
    target.sonarStatus = null;
    target.sonarTv = null;
    target.flowStatus = null;
    target.flowTv = null;
    target.speedStatus = null;
    target.speedTv = null;
    target.spaceStatus = null;
  }
}
