package com.dorrelia.android.FCFragment;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dorrelia.android.R;

import net.cachapa.expandablelayout.ExpandableLayout;

import pl.droidsonroids.gif.GifImageView;

import binding.ViewFinder;

/**
 * Binds the views of one BTFLMainFragment layout into the fragment's fields, and clears them again
 * in unbind. One instance serves one target. The fields set here must match the fields cleared in
 * unbind one for one, so a view reference added to one list and not the other keeps that view
 * reachable after unbind.
 */
public class BTFLMainFragment_ViewBinding implements Unbinder {
  private BTFLMainFragment target;

  /**
   * Every field is assigned here in one pass from the given source view, so all lookups run
   * against the same inflated hierarchy. Call this only after that hierarchy exists. The target is
   * stored first so that unbind can later find what to clear.
   */
  public BTFLMainFragment_ViewBinding(BTFLMainFragment target, View source) {
    this.target = target;

    // Each lookup names its field in a text argument that matches the Java field name exactly.
    // Keep that text in step when a field is renamed, so any message built from it still points at
    // the right field.
    target.logsSv = ViewFinder.findRequiredViewAsType(source, R.id.logs_sv, "field 'logsSv'", ScrollView.class);
    target.logsExpandable = ViewFinder.findRequiredViewAsType(source, R.id.logs_expandable, "field 'logsExpandable'", ExpandableLayout.class);
    target.logsContent = ViewFinder.findRequiredViewAsType(source, R.id.logs_content, "field 'logsContent'", LinearLayout.class);
    // rightZz, and the osd, led and vtx icon and title "Line" views below, go through
    // findOptionalView with no type argument. They are held as plain View, and the layout may
    // leave them out. Code in the fragment that reads these fields has to allow for them being
    // absent.
    target.rightZz = ViewFinder.findOptionalView(source, R.id.right_zz, "field 'rightZz'");
    target.sensorStatusExpandable = ViewFinder.findRequiredViewAsType(source, R.id.sensor_status_expandable, "field 'sensorStatusExpandable'", ExpandableLayout.class);
    target.leftMenuExpandable = ViewFinder.findRequiredViewAsType(source, R.id.left_menu_expandable, "field 'leftMenuExpandable'", ExpandableLayout.class);
    target.leftMenuShowExpandable = ViewFinder.findRequiredViewAsType(source, R.id.left_menu_show_expandable, "field 'leftMenuShowExpandable'", ExpandableLayout.class);
    target.firmwareVersionCompatibleTitle = ViewFinder.findRequiredViewAsType(source, R.id.firmware_version_compatible_title, "field 'firmwareVersionCompatibleTitle'", LinearLayout.class);
    target.firmwareVersionCompatibleIcon = ViewFinder.findRequiredViewAsType(source, R.id.firmware_version_compatible_icon, "field 'firmwareVersionCompatibleIcon'", LinearLayout.class);
    // right_content_fl keeps the snake_case spelling of its id as the field name. The same holds
    // for the ad_ fields, open_membership and flutter_container further down. Use the names as
    // they stand when touching the fragment.
    target.right_content_fl = ViewFinder.findRequiredViewAsType(source, R.id.right_content_fl, "field 'right_content_fl'", FrameLayout.class);
    target.setupIcon = ViewFinder.findRequiredViewAsType(source, R.id.setup_icon, "field 'setupIcon'", ImageView.class);
    target.setupTitle = ViewFinder.findRequiredViewAsType(source, R.id.setup_title, "field 'setupTitle'", TextView.class);
    target.portsIcon = ViewFinder.findRequiredViewAsType(source, R.id.ports_icon, "field 'portsIcon'", ImageView.class);
    target.portsTitle = ViewFinder.findRequiredViewAsType(source, R.id.ports_title, "field 'portsTitle'", TextView.class);
    target.presetsIcon = ViewFinder.findRequiredViewAsType(source, R.id.presets_icon, "field 'presetsIcon'", ImageView.class);
    target.presetsTitle = ViewFinder.findRequiredViewAsType(source, R.id.presets_title, "field 'presetsTitle'", TextView.class);
    target.configurationIcon = ViewFinder.findRequiredViewAsType(source, R.id.configuration_icon, "field 'configurationIcon'", ImageView.class);
    target.configurationTitle = ViewFinder.findRequiredViewAsType(source, R.id.configuration_title, "field 'configurationTitle'", TextView.class);
    target.batteryIcon = ViewFinder.findRequiredViewAsType(source, R.id.battery_icon, "field 'batteryIcon'", ImageView.class);
    target.batteryTitle = ViewFinder.findRequiredViewAsType(source, R.id.battery_title, "field 'batteryTitle'", TextView.class);
    target.pidIcon = ViewFinder.findRequiredViewAsType(source, R.id.pid_icon, "field 'pidIcon'", ImageView.class);
    // pidTitle is looked up under R.id.pd_title, not pid_title. The id and the field name do not
    // follow the same pattern here, so a rename of either must keep this pairing intact.
    target.pidTitle = ViewFinder.findRequiredViewAsType(source, R.id.pd_title, "field 'pidTitle'", TextView.class);
    target.receiverIcon = ViewFinder.findRequiredViewAsType(source, R.id.receiver_icon, "field 'receiverIcon'", ImageView.class);
    target.receiverTitle = ViewFinder.findRequiredViewAsType(source, R.id.receiver_title, "field 'receiverTitle'", TextView.class);
    target.modesIcon = ViewFinder.findRequiredViewAsType(source, R.id.modes_icon, "field 'modesIcon'", ImageView.class);
    target.modesTitle = ViewFinder.findRequiredViewAsType(source, R.id.modes_title, "field 'modesTitle'", TextView.class);
    target.adjustmentsIcon = ViewFinder.findRequiredViewAsType(source, R.id.adjustments_icon, "field 'adjustmentsIcon'", ImageView.class);
    target.adjustmentsTitle = ViewFinder.findRequiredViewAsType(source, R.id.adjustments_title, "field 'adjustmentsTitle'", TextView.class);
    target.motorsIcon = ViewFinder.findRequiredViewAsType(source, R.id.motors_icon, "field 'motorsIcon'", ImageView.class);
    target.motorsTitle = ViewFinder.findRequiredViewAsType(source, R.id.motors_title, "field 'motorsTitle'", TextView.class);
    target.leftMenuTitleLl = ViewFinder.findRequiredViewAsType(source, R.id.left_menu_title_ll, "field 'leftMenuTitleLl'", LinearLayout.class);
    target.rightContentRl = ViewFinder.findRequiredViewAsType(source, R.id.right_content_rl, "field 'rightContentRl'", RelativeLayout.class);
    // The icon "Line" and title "Line" lookups sit right before their matching icon and title
    // views. The optional and required lookups for one menu entry are kept together in this order.
    target.osdIconLine = ViewFinder.findOptionalView(source, R.id.osd_icon_line, "field 'osdIconLine'");
    target.osdTitleLine = ViewFinder.findOptionalView(source, R.id.osd_title_line, "field 'osdTitleLine'");
    target.osdIcon = ViewFinder.findRequiredViewAsType(source, R.id.osd_icon, "field 'osdIcon'", ImageView.class);
    target.osdTitle = ViewFinder.findRequiredViewAsType(source, R.id.osd_title, "field 'osdTitle'", TextView.class);
    target.ledIconLine = ViewFinder.findOptionalView(source, R.id.led_icon_line, "field 'ledIconLine'");
    target.ledTitleLine = ViewFinder.findOptionalView(source, R.id.led_title_line, "field 'ledTitleLine'");
    target.ledIcon = ViewFinder.findRequiredViewAsType(source, R.id.led_icon, "field 'ledIcon'", ImageView.class);
    target.ledTitle = ViewFinder.findRequiredViewAsType(source, R.id.led_title, "field 'ledTitle'", TextView.class);
    target.blackboxIcon = ViewFinder.findRequiredViewAsType(source, R.id.blackbox_icon, "field 'blackboxIcon'", ImageView.class);
    target.blackboxTitle = ViewFinder.findRequiredViewAsType(source, R.id.blackbox_title, "field 'blackboxTitle'", TextView.class);
    target.vtxIconLine = ViewFinder.findOptionalView(source, R.id.vtx_icon_line, "field 'vtxIconLine'");
    target.vtxTitleLine = ViewFinder.findOptionalView(source, R.id.vtx_title_line, "field 'vtxTitleLine'");
    target.vtxIcon = ViewFinder.findRequiredViewAsType(source, R.id.vtx_icon, "field 'vtxIcon'", ImageView.class);
    target.vtxTitle = ViewFinder.findRequiredViewAsType(source, R.id.vtx_title, "field 'vtxTitle'", TextView.class);
    target.failsafeIcon = ViewFinder.findRequiredViewAsType(source, R.id.failsafe_icon, "field 'failsafeIcon'", ImageView.class);
    target.failsafeTitle = ViewFinder.findRequiredViewAsType(source, R.id.failsafe_title, "field 'failsafeTitle'", TextView.class);
    target.cliIcon = ViewFinder.findRequiredViewAsType(source, R.id.cli_icon, "field 'cliIcon'", ImageView.class);
    target.cliTitle = ViewFinder.findRequiredViewAsType(source, R.id.cli_title, "field 'cliTitle'", TextView.class);
    target.gpsIcon = ViewFinder.findRequiredViewAsType(source, R.id.gps_icon, "field 'gpsIcon'", ImageView.class);
    target.gpsTitle = ViewFinder.findRequiredViewAsType(source, R.id.gps_title, "field 'gpsTitle'", TextView.class);
    target.servosIcon = ViewFinder.findRequiredViewAsType(source, R.id.servos_icon, "field 'servosIcon'", ImageView.class);
    target.servosTitle = ViewFinder.findRequiredViewAsType(source, R.id.servos_title, "field 'servosTitle'", TextView.class);
    target.showBtn = ViewFinder.findRequiredViewAsType(source, R.id.show_btn, "field 'showBtn'", LinearLayout.class);
    target.showLogBtn = ViewFinder.findRequiredViewAsType(source, R.id.show_log_btn, "field 'showLogBtn'", RelativeLayout.class);
    // The field is spelled betteryProgressBar, but its id is R.id.battery_progress. The field name
    // stays as it is, because the fragment refers to it by that spelling.
    target.betteryProgressBar = ViewFinder.findRequiredViewAsType(source, R.id.battery_progress, "field 'betteryProgressBar'", ProgressBar.class);
    target.voltageTv = ViewFinder.findRequiredViewAsType(source, R.id.voltage_tv, "field 'voltageTv'", TextView.class);
    target.motorArmingStatus = ViewFinder.findRequiredViewAsType(source, R.id.motor_arming_status, "field 'motorArmingStatus'", ImageView.class);
    target.failsafeModeStatus = ViewFinder.findRequiredViewAsType(source, R.id.failsafe_mode_status, "field 'failsafeModeStatus'", ImageView.class);
    target.serialLinkStatus = ViewFinder.findRequiredViewAsType(source, R.id.serial_link_status, "field 'serialLinkStatus'", ImageView.class);
    target.gyroStatus = ViewFinder.findRequiredViewAsType(source, R.id.gyro_status, "field 'gyroStatus'", ImageView.class);
    target.gyroTv = ViewFinder.findRequiredViewAsType(source, R.id.gyro_tv, "field 'gyroTv'", TextView.class);
    target.accelStatus = ViewFinder.findRequiredViewAsType(source, R.id.accel_status, "field 'accelStatus'", ImageView.class);
    target.accelTv = ViewFinder.findRequiredViewAsType(source, R.id.accel_tv, "field 'accelTv'", TextView.class);
    target.magStatus = ViewFinder.findRequiredViewAsType(source, R.id.mag_status, "field 'magStatus'", ImageView.class);
    target.magTv = ViewFinder.findRequiredViewAsType(source, R.id.mag_tv, "field 'magTv'", TextView.class);
    target.baroStatus = ViewFinder.findRequiredViewAsType(source, R.id.baro_status, "field 'baroStatus'", ImageView.class);
    target.baroTv = ViewFinder.findRequiredViewAsType(source, R.id.baro_tv, "field 'baroTv'", TextView.class);
    target.gpsStatus = ViewFinder.findRequiredViewAsType(source, R.id.gps_status, "field 'gpsStatus'", ImageView.class);
    target.gpsTv = ViewFinder.findRequiredViewAsType(source, R.id.gps_tv, "field 'gpsTv'", TextView.class);
    target.sonarStatus = ViewFinder.findRequiredViewAsType(source, R.id.sonar_status, "field 'sonarStatus'", ImageView.class);
    target.sonarTv = ViewFinder.findRequiredViewAsType(source, R.id.sonar_tv, "field 'sonarTv'", TextView.class);
    // spaceStatus and cpuStatus are bound as TextView. The sensor "Status" fields above them are
    // bound as ImageView, so the two groups must not be handled alike.
    target.spaceStatus = ViewFinder.findRequiredViewAsType(source, R.id.space_status, "field 'spaceStatus'", TextView.class);
    target.cpuStatus = ViewFinder.findRequiredViewAsType(source, R.id.cpu_status, "field 'cpuStatus'", TextView.class);
    target.ad_expandable = ViewFinder.findRequiredViewAsType(source, R.id.ad_expandable, "field 'ad_expandable'", ExpandableLayout.class);
    target.ad_content = ViewFinder.findRequiredViewAsType(source, R.id.ad_content, "field 'ad_content'", RelativeLayout.class);
    // ad_img is a GifImageView from the pl.droidsonroids.gif library, and ad_video is a
    // SurfaceView. Both take the layout's view under the stated class, so the widget types in the
    // layout must match.
    target.ad_img = ViewFinder.findRequiredViewAsType(source, R.id.ad_img, "field 'ad_img'", GifImageView.class);
    target.ad_video = ViewFinder.findRequiredViewAsType(source, R.id.ad_video, "field 'ad_video'", SurfaceView.class);
    target.ad_show_time = ViewFinder.findRequiredViewAsType(source, R.id.ad_show_time, "field 'ad_show_time'", TextView.class);
    target.open_membership = ViewFinder.findRequiredViewAsType(source, R.id.open_membership, "field 'open_membership'", TextView.class);
    target.flutter_container = ViewFinder.findRequiredViewAsType(source, R.id.flutter_container, "field 'flutter_container'", FrameLayout.class);
    // bordInfo keeps its spelling and reads from R.id.bord_info_text_view.
    target.bordInfo = ViewFinder.findRequiredViewAsType(source, R.id.bord_info_text_view, "field 'bordInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    BTFLMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor assigned is reset to null, including the optional ones. After
    // unbind the fragment must not use any of these fields until it is bound again.
    target.logsSv = null;
    target.logsExpandable = null;
    target.logsContent = null;
    target.rightZz = null;
    target.sensorStatusExpandable = null;
    target.leftMenuExpandable = null;
    target.leftMenuShowExpandable = null;
    target.firmwareVersionCompatibleTitle = null;
    target.firmwareVersionCompatibleIcon = null;
    target.right_content_fl = null;
    target.setupIcon = null;
    target.setupTitle = null;
    target.portsIcon = null;
    target.portsTitle = null;
    target.presetsIcon = null;
    target.presetsTitle = null;
    target.configurationIcon = null;
    target.configurationTitle = null;
    target.batteryIcon = null;
    target.batteryTitle = null;
    target.pidIcon = null;
    target.pidTitle = null;
    target.receiverIcon = null;
    target.receiverTitle = null;
    target.modesIcon = null;
    target.modesTitle = null;
    target.adjustmentsIcon = null;
    target.adjustmentsTitle = null;
    target.motorsIcon = null;
    target.motorsTitle = null;
    target.leftMenuTitleLl = null;
    target.rightContentRl = null;
    target.osdIconLine = null;
    target.osdTitleLine = null;
    target.osdIcon = null;
    target.osdTitle = null;
    target.ledIconLine = null;
    target.ledTitleLine = null;
    target.ledIcon = null;
    target.ledTitle = null;
    target.blackboxIcon = null;
    target.blackboxTitle = null;
    target.vtxIconLine = null;
    target.vtxTitleLine = null;
    target.vtxIcon = null;
    target.vtxTitle = null;
    target.failsafeIcon = null;
    target.failsafeTitle = null;
    target.cliIcon = null;
    target.cliTitle = null;
    target.gpsIcon = null;
    target.gpsTitle = null;
    target.servosIcon = null;
    target.servosTitle = null;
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
    target.spaceStatus = null;
    target.cpuStatus = null;
    target.ad_expandable = null;
    target.ad_content = null;
    target.ad_img = null;
    target.ad_video = null;
    target.ad_show_time = null;
    target.open_membership = null;
    target.flutter_container = null;
    target.bordInfo = null;
  }
}
