/*
 * Wires a BTFLMainFragment to the views of its inflated layout and later releases them. The
 * constructor takes the fragment and the root view, looks up each id under that view and stores
 * the typed result directly in a field of the fragment. unbind() undoes this by nulling the same
 * fields. The two calls form a one-shot pair: construct once after the layout exists, then unbind
 * once when the views go away. A second unbind fails because the stored target is cleared first.
 * Required lookups abort binding on a missing or mistyped view, while optional ones leave their
 * field null.
 */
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

import butterknife.internal.Utils;

/**
 * Implements ButterKnife's Unbinder, so the fragment can keep the returned object and release
 * every bound field through a single unbind() call.
 */
public class BTFLMainFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is non-null from construction until the first unbind(), and its
   * null state is what marks the bindings as cleared.
   */
  private BTFLMainFragment target;

  /**
   * The source must already hold the inflated layout, because every lookup searches its subtree.
   * The fields are assigned from this separate class, so on the fragment they cannot be private.
   */
  public BTFLMainFragment_ViewBinding(BTFLMainFragment target, View source) {
    this.target = target;

    // A required lookup finds the view by id under source and checks it against the given class.
    // In ButterKnife, an absent or differently typed view throws IllegalStateException with the
    // quoted field description in its message, so binding stops partway with the earlier fields
    // already set.
    target.logsSv = Utils.findRequiredViewAsType(source, R.id.logs_sv, "field 'logsSv'", ScrollView.class);
    target.logsExpandable = Utils.findRequiredViewAsType(source, R.id.logs_expandable, "field 'logsExpandable'", ExpandableLayout.class);
    target.logsContent = Utils.findRequiredViewAsType(source, R.id.logs_content, "field 'logsContent'", LinearLayout.class);
    // Optional lookup: when the layout in use has no view with this id, the field is set to null
    // instead of failing. Any code reading rightZz must allow for null.
    target.rightZz = Utils.findOptionalViewAsType(source, R.id.right_zz, "field 'rightZz'", View.class);
    target.sensorStatusExpandable = Utils.findRequiredViewAsType(source, R.id.sensor_status_expandable, "field 'sensorStatusExpandable'", ExpandableLayout.class);
    target.leftMenuExpandable = Utils.findRequiredViewAsType(source, R.id.left_menu_expandable, "field 'leftMenuExpandable'", ExpandableLayout.class);
    target.leftMenuShowExpandable = Utils.findRequiredViewAsType(source, R.id.left_menu_show_expandable, "field 'leftMenuShowExpandable'", ExpandableLayout.class);
    // Both firmware compatibility views are bound as LinearLayout containers rather than text or
    // image views. The fragment sees them only as layouts.
    target.firmwareVersionCompatibleTitle = Utils.findRequiredViewAsType(source, R.id.firmware_version_compatible_title, "field 'firmwareVersionCompatibleTitle'", LinearLayout.class);
    target.firmwareVersionCompatibleIcon = Utils.findRequiredViewAsType(source, R.id.firmware_version_compatible_icon, "field 'firmwareVersionCompatibleIcon'", LinearLayout.class);
    target.right_content_fl = Utils.findRequiredViewAsType(source, R.id.right_content_fl, "field 'right_content_fl'", FrameLayout.class);
    target.setupIcon = Utils.findRequiredViewAsType(source, R.id.setup_icon, "field 'setupIcon'", ImageView.class);
    target.setupTitle = Utils.findRequiredViewAsType(source, R.id.setup_title, "field 'setupTitle'", TextView.class);
    target.portsIcon = Utils.findRequiredViewAsType(source, R.id.ports_icon, "field 'portsIcon'", ImageView.class);
    target.portsTitle = Utils.findRequiredViewAsType(source, R.id.ports_title, "field 'portsTitle'", TextView.class);
    // This lookup, like several later ones, passes a numeric literal as the id rather than an R.id
    // constant. The call behaves the same, but it finds the view only if the layout's view carries
    // exactly that integer id.
    target.presetsIcon = Utils.findRequiredViewAsType(source, 2131299024, "field 'presetsIcon'", ImageView.class);
    target.presetsTitle = Utils.findRequiredViewAsType(source, 2131299025, "field 'presetsTitle'", TextView.class);
    target.configurationIcon = Utils.findRequiredViewAsType(source, R.id.configuration_icon, "field 'configurationIcon'", ImageView.class);
    target.configurationTitle = Utils.findRequiredViewAsType(source, R.id.configuration_title, "field 'configurationTitle'", TextView.class);
    target.batteryIcon = Utils.findRequiredViewAsType(source, R.id.battery_icon, "field 'batteryIcon'", ImageView.class);
    target.batteryTitle = Utils.findRequiredViewAsType(source, R.id.battery_title, "field 'batteryTitle'", TextView.class);
    target.pidIcon = Utils.findRequiredViewAsType(source, R.id.pid_icon, "field 'pidIcon'", ImageView.class);
    // The id name here, pd_title, differs from the field name. The field receives whichever
    // TextView carries that id, so renaming the id in the layout means changing this line too.
    target.pidTitle = Utils.findRequiredViewAsType(source, R.id.pd_title, "field 'pidTitle'", TextView.class);
    target.receiverIcon = Utils.findRequiredViewAsType(source, R.id.receiver_icon, "field 'receiverIcon'", ImageView.class);
    target.receiverTitle = Utils.findRequiredViewAsType(source, R.id.receiver_title, "field 'receiverTitle'", TextView.class);
    target.modesIcon = Utils.findRequiredViewAsType(source, R.id.modes_icon, "field 'modesIcon'", ImageView.class);
    target.modesTitle = Utils.findRequiredViewAsType(source, R.id.modes_title, "field 'modesTitle'", TextView.class);
    target.adjustmentsIcon = Utils.findRequiredViewAsType(source, 2131296511, "field 'adjustmentsIcon'", ImageView.class);
    target.adjustmentsTitle = Utils.findRequiredViewAsType(source, 2131296513, "field 'adjustmentsTitle'", TextView.class);
    target.motorsIcon = Utils.findRequiredViewAsType(source, R.id.motors_icon, "field 'motorsIcon'", ImageView.class);
    target.motorsTitle = Utils.findRequiredViewAsType(source, R.id.motors_title, "field 'motorsTitle'", TextView.class);
    target.leftMenuTitleLl = Utils.findRequiredViewAsType(source, R.id.left_menu_title_ll, "field 'leftMenuTitleLl'", LinearLayout.class);
    target.rightContentRl = Utils.findRequiredViewAsType(source, R.id.right_content_rl, "field 'rightContentRl'", RelativeLayout.class);
    // The OSD icon and title divider lines, like the LED and VTX ones below, are optional plain
    // Views. Each may be null while the matching icon and title are still required.
    target.osdIconLine = Utils.findOptionalViewAsType(source, R.id.osd_icon_line, "field 'osdIconLine'", View.class);
    target.osdTitleLine = Utils.findOptionalViewAsType(source, R.id.osd_title_line, "field 'osdTitleLine'", View.class);
    target.osdIcon = Utils.findRequiredViewAsType(source, R.id.osd_icon, "field 'osdIcon'", ImageView.class);
    target.osdTitle = Utils.findRequiredViewAsType(source, R.id.osd_title, "field 'osdTitle'", TextView.class);
    target.ledIconLine = Utils.findOptionalViewAsType(source, R.id.led_icon_line, "field 'ledIconLine'", View.class);
    target.ledTitleLine = Utils.findOptionalViewAsType(source, R.id.led_title_line, "field 'ledTitleLine'", View.class);
    target.ledIcon = Utils.findRequiredViewAsType(source, 2131298145, "field 'ledIcon'", ImageView.class);
    target.ledTitle = Utils.findRequiredViewAsType(source, R.id.led_title, "field 'ledTitle'", TextView.class);
    target.blackboxIcon = Utils.findRequiredViewAsType(source, R.id.blackbox_icon, "field 'blackboxIcon'", ImageView.class);
    target.blackboxTitle = Utils.findRequiredViewAsType(source, R.id.blackbox_title, "field 'blackboxTitle'", TextView.class);
    target.vtxIconLine = Utils.findOptionalViewAsType(source, R.id.vtx_icon_line, "field 'vtxIconLine'", View.class);
    target.vtxTitleLine = Utils.findOptionalViewAsType(source, R.id.vtx_title_line, "field 'vtxTitleLine'", View.class);
    target.vtxIcon = Utils.findRequiredViewAsType(source, R.id.vtx_icon, "field 'vtxIcon'", ImageView.class);
    target.vtxTitle = Utils.findRequiredViewAsType(source, R.id.vtx_title, "field 'vtxTitle'", TextView.class);
    target.failsafeIcon = Utils.findRequiredViewAsType(source, 2131297557, "field 'failsafeIcon'", ImageView.class);
    target.failsafeTitle = Utils.findRequiredViewAsType(source, 2131297568, "field 'failsafeTitle'", TextView.class);
    target.cliIcon = Utils.findRequiredViewAsType(source, 2131297000, "field 'cliIcon'", ImageView.class);
    target.cliTitle = Utils.findRequiredViewAsType(source, 2131297001, "field 'cliTitle'", TextView.class);
    target.gpsIcon = Utils.findRequiredViewAsType(source, 2131297741, "field 'gpsIcon'", ImageView.class);
    target.gpsTitle = Utils.findRequiredViewAsType(source, R.id.gps_title, "field 'gpsTitle'", TextView.class);
    target.servosIcon = Utils.findRequiredViewAsType(source, R.id.servos_icon, "field 'servosIcon'", ImageView.class);
    target.servosTitle = Utils.findRequiredViewAsType(source, R.id.servos_title, "field 'servosTitle'", TextView.class);
    // showBtn and showLogBtn are bound as layout containers, not buttons. This class registers no
    // listeners, so any click handling has to be attached by the fragment itself.
    target.showBtn = Utils.findRequiredViewAsType(source, R.id.show_btn, "field 'showBtn'", LinearLayout.class);
    target.showLogBtn = Utils.findRequiredViewAsType(source, R.id.show_log_btn, "field 'showLogBtn'", RelativeLayout.class);
    // The field is spelled betteryProgressBar while its id is battery_progress. Renaming either
    // one means keeping this line and the matching line in unbind() in step.
    target.betteryProgressBar = Utils.findRequiredViewAsType(source, R.id.battery_progress, "field 'betteryProgressBar'", ProgressBar.class);
    target.voltageTv = Utils.findRequiredViewAsType(source, R.id.voltage_tv, "field 'voltageTv'", TextView.class);
    // From here to sonarTv, the indicators come as ImageView status and TextView label pairs, all
    // required, so the layout must supply every one of them.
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
    // spaceStatus and cpuStatus are bound as TextViews, unlike the image status views above, so
    // they carry text rather than an image.
    target.spaceStatus = Utils.findRequiredViewAsType(source, R.id.space_status, "field 'spaceStatus'", TextView.class);
    target.cpuStatus = Utils.findRequiredViewAsType(source, R.id.cpu_status, "field 'cpuStatus'", TextView.class);
    target.ad_expandable = Utils.findRequiredViewAsType(source, R.id.ad_expandable, "field 'ad_expandable'", ExpandableLayout.class);
    target.ad_content = Utils.findRequiredViewAsType(source, R.id.ad_content, "field 'ad_content'", RelativeLayout.class);
    // ad_img is a GifImageView from the android-gif-drawable library and ad_video a SurfaceView.
    // Both are required, so the ad area in the layout must contain each of them.
    target.ad_img = Utils.findRequiredViewAsType(source, R.id.ad_img, "field 'ad_img'", GifImageView.class);
    target.ad_video = Utils.findRequiredViewAsType(source, R.id.ad_video, "field 'ad_video'", SurfaceView.class);
    target.ad_show_time = Utils.findRequiredViewAsType(source, R.id.ad_show_time, "field 'ad_show_time'", TextView.class);
    target.open_membership = Utils.findRequiredViewAsType(source, R.id.open_membership, "field 'open_membership'", TextView.class);
    // flutter_container is bound like any other FrameLayout; this class only finds it and places
    // nothing inside it.
    target.flutter_container = Utils.findRequiredViewAsType(source, R.id.flutter_container, "field 'flutter_container'", FrameLayout.class);
    target.bordInfo = Utils.findRequiredViewAsType(source, R.id.bord_info_text_view, "field 'bordInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying the field to a local lets the null check and the clearing below work on one
    // reference.
    BTFLMainFragment target = this.target;
    // A second unbind() finds target already null and throws, so callers must call it exactly once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the back-reference means this binder no longer keeps the fragment reachable, even
    // if the binder object itself is still held.
    this.target = null;

    // Every field set in the constructor is nulled here in the same order, so the fragment keeps
    // no reference to the released views. A field added to the constructor needs a matching line
    // here, or its view stays reachable.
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
    // bordInfo is the last bound field. After this line, all of the fragment's view fields read
    // null until a new binding is made.
    target.bordInfo = null;
  }
}
