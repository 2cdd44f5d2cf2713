/*
 * Connects a BTTRMainFragment to the views of its inflated layout, then releases them. The
 * constructor searches the supplied root for each id and writes the typed view into the matching
 * field of the fragment. unbind() nulls those same fields and the stored target. The pair is
 * one-shot: bind after inflation, unbind once, and any further unbind() throws because target is
 * already null. Missing or mistyped required views abort binding with an exception. rightZz and
 * the divider lines for the OSD, LED, VTX and PINIO entries are optional and may be left null.
 */
package com.dorrelia.android.FCFragment;

import android.view.SurfaceView;
import android.view.View;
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
 * Implements ButterKnife's Unbinder, so the fragment can hold this object and clear all its bound
 * views with one unbind() call.
 */
public class BTTRMainFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. It stays set from construction until the first unbind(), and a null value
   * signals that the bindings were already cleared.
   */
  private BTTRMainFragment target;

  /**
   * The source must be the root of the already inflated layout, since each lookup searches only
   * its subtree. The fragment's fields are written from this separate class, so they cannot be
   * private.
   */
  public BTTRMainFragment_ViewBinding(BTTRMainFragment target, View source) {
    this.target = target;

    // In ButterKnife, a required lookup throws IllegalStateException, naming the quoted field, if
    // the id is absent or the view is not of the given class. Fields bound before the failure stay
    // set.
    target.logsSv = Utils.findRequiredViewAsType(source, R.id.logs_sv, "field 'logsSv'", ScrollView.class);
    target.logsExpandable = Utils.findRequiredViewAsType(source, R.id.logs_expandable, "field 'logsExpandable'", ExpandableLayout.class);
    target.logsContent = Utils.findRequiredViewAsType(source, R.id.logs_content, "field 'logsContent'", LinearLayout.class);
    // Optional: if the current layout lacks this id, rightZz becomes null rather than causing a
    // failure, so readers must check for null.
    target.rightZz = Utils.findOptionalViewAsType(source, R.id.right_zz, "field 'rightZz'", View.class);
    target.sensorStatusExpandable = Utils.findRequiredViewAsType(source, R.id.sensor_status_expandable, "field 'sensorStatusExpandable'", ExpandableLayout.class);
    target.leftMenuExpandable = Utils.findRequiredViewAsType(source, R.id.left_menu_expandable, "field 'leftMenuExpandable'", ExpandableLayout.class);
    target.leftMenuShowExpandable = Utils.findRequiredViewAsType(source, R.id.left_menu_show_expandable, "field 'leftMenuShowExpandable'", ExpandableLayout.class);
    target.setupIcon = Utils.findRequiredViewAsType(source, R.id.setup_icon, "field 'setupIcon'", ImageView.class);
    target.setupTitle = Utils.findRequiredViewAsType(source, R.id.setup_title, "field 'setupTitle'", TextView.class);
    target.portsIcon = Utils.findRequiredViewAsType(source, R.id.ports_icon, "field 'portsIcon'", ImageView.class);
    target.portsTitle = Utils.findRequiredViewAsType(source, R.id.ports_title, "field 'portsTitle'", TextView.class);
    // Each left-menu entry is bound as an ImageView icon and a TextView title, both required.
    // Removing an entry from the layout means removing its two lines here and in unbind().
    target.configurationIcon = Utils.findRequiredViewAsType(source, R.id.configuration_icon, "field 'configurationIcon'", ImageView.class);
    target.configurationTitle = Utils.findRequiredViewAsType(source, R.id.configuration_title, "field 'configurationTitle'", TextView.class);
    target.batteryIcon = Utils.findRequiredViewAsType(source, R.id.battery_icon, "field 'batteryIcon'", ImageView.class);
    target.batteryTitle = Utils.findRequiredViewAsType(source, R.id.battery_title, "field 'batteryTitle'", TextView.class);
    target.pidIcon = Utils.findRequiredViewAsType(source, R.id.pid_icon, "field 'pidIcon'", ImageView.class);
    target.pidTitle = Utils.findRequiredViewAsType(source, R.id.pid_title, "field 'pidTitle'", TextView.class);
    target.receiverIcon = Utils.findRequiredViewAsType(source, R.id.receiver_icon, "field 'receiverIcon'", ImageView.class);
    target.receiverTitle = Utils.findRequiredViewAsType(source, R.id.receiver_title, "field 'receiverTitle'", TextView.class);
    target.modesIcon = Utils.findRequiredViewAsType(source, R.id.modes_icon, "field 'modesIcon'", ImageView.class);
    target.modesTitle = Utils.findRequiredViewAsType(source, R.id.modes_title, "field 'modesTitle'", TextView.class);
    target.motorsIcon = Utils.findRequiredViewAsType(source, R.id.motors_icon, "field 'motorsIcon'", ImageView.class);
    target.motorsTitle = Utils.findRequiredViewAsType(source, R.id.motors_title, "field 'motorsTitle'", TextView.class);
    // Unlike several lookups in the BTFL binder, every id in this constructor comes from an R.id
    // constant, so ids stay correct when resources are renumbered.
    target.failsafeIcon = Utils.findRequiredViewAsType(source, R.id.failsafe_icon, "field 'failsafeIcon'", ImageView.class);
    target.failsafeTitle = Utils.findRequiredViewAsType(source, R.id.failsafe_title, "field 'failsafeTitle'", TextView.class);
    target.leftMenuTitleLl = Utils.findRequiredViewAsType(source, R.id.left_menu_title_ll, "field 'leftMenuTitleLl'", LinearLayout.class);
    target.rightContentRl = Utils.findRequiredViewAsType(source, R.id.right_content_rl, "field 'rightContentRl'", RelativeLayout.class);
    // The OSD, LED, VTX and PINIO divider lines are optional plain Views. Any of them may be null
    // even though the icon and title next to them are required.
    target.osdIconLine = Utils.findOptionalViewAsType(source, R.id.osd_icon_line, "field 'osdIconLine'", View.class);
    target.osdTitleLine = Utils.findOptionalViewAsType(source, R.id.osd_title_line, "field 'osdTitleLine'", View.class);
    target.osdIcon = Utils.findRequiredViewAsType(source, R.id.osd_icon, "field 'osdIcon'", ImageView.class);
    target.osdTitle = Utils.findRequiredViewAsType(source, R.id.osd_title, "field 'osdTitle'", TextView.class);
    target.ledIconLine = Utils.findOptionalViewAsType(source, R.id.led_icon_line, "field 'ledIconLine'", View.class);
    target.ledTitleLine = Utils.findOptionalViewAsType(source, R.id.led_title_line, "field 'ledTitleLine'", View.class);
    target.ledIcon = Utils.findRequiredViewAsType(source, R.id.led_icon, "field 'ledIcon'", ImageView.class);
    target.ledTitle = Utils.findRequiredViewAsType(source, R.id.led_title, "field 'ledTitle'", TextView.class);
    target.blackboxIcon = Utils.findRequiredViewAsType(source, R.id.blackbox_icon, "field 'blackboxIcon'", ImageView.class);
    target.blackboxTitle = Utils.findRequiredViewAsType(source, R.id.blackbox_title, "field 'blackboxTitle'", TextView.class);
    target.cliIcon = Utils.findRequiredViewAsType(source, R.id.cli_icon, "field 'cliIcon'", ImageView.class);
    target.cliTitle = Utils.findRequiredViewAsType(source, R.id.cli_title, "field 'cliTitle'", TextView.class);
    target.vtxIconLine = Utils.findOptionalViewAsType(source, R.id.vtx_icon_line, "field 'vtxIconLine'", View.class);
    target.vtxTitleLine = Utils.findOptionalViewAsType(source, R.id.vtx_title_line, "field 'vtxTitleLine'", View.class);
    target.vtxIcon = Utils.findRequiredViewAsType(source, R.id.vtx_icon, "field 'vtxIcon'", ImageView.class);
    target.vtxTitle = Utils.findRequiredViewAsType(source, R.id.vtx_title, "field 'vtxTitle'", TextView.class);
    // PINIO has the same optional icon line, optional title line, required icon and required title
    // as the OSD, LED and VTX entries above.
    target.pinioIconLine = Utils.findOptionalViewAsType(source, R.id.pinio_icon_line, "field 'pinioIconLine'", View.class);
    target.pinioTitleLine = Utils.findOptionalViewAsType(source, R.id.pinio_title_line, "field 'pinioTitleLine'", View.class);
    target.pinioIcon = Utils.findRequiredViewAsType(source, R.id.pinio_icon, "field 'pinioIcon'", ImageView.class);
    target.pinioTitle = Utils.findRequiredViewAsType(source, R.id.pinio_title, "field 'pinioTitle'", TextView.class);
    // Both controls are bound as layout containers. No listener is set here, so the fragment must
    // attach any click handling itself.
    target.showBtn = Utils.findRequiredViewAsType(source, R.id.show_btn, "field 'showBtn'", LinearLayout.class);
    target.showLogBtn = Utils.findRequiredViewAsType(source, R.id.show_log_btn, "field 'showLogBtn'", RelativeLayout.class);
    // The field name betteryProgressBar differs from its id battery_progress. Any rename must
    // update this line and its counterpart in unbind() together.
    target.betteryProgressBar = Utils.findRequiredViewAsType(source, R.id.battery_progress, "field 'betteryProgressBar'", ProgressBar.class);
    target.voltageTv = Utils.findRequiredViewAsType(source, R.id.voltage_tv, "field 'voltageTv'", TextView.class);
    // From here to sonarTv, status indicators are ImageViews and their labels are TextViews. Every
    // one is required in the layout.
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
    // spaceStatus is a TextView, unlike the image status views above, so it shows text rather than
    // an image.
    target.spaceStatus = Utils.findRequiredViewAsType(source, R.id.space_status, "field 'spaceStatus'", TextView.class);
    target.ad_expandable = Utils.findRequiredViewAsType(source, R.id.ad_expandable, "field 'ad_expandable'", ExpandableLayout.class);
    target.ad_content = Utils.findRequiredViewAsType(source, R.id.ad_content, "field 'ad_content'", RelativeLayout.class);
    // ad_img is a GifImageView from the android-gif-drawable library and ad_video is a
    // SurfaceView; the layout must provide both.
    target.ad_img = Utils.findRequiredViewAsType(source, R.id.ad_img, "field 'ad_img'", GifImageView.class);
    target.ad_video = Utils.findRequiredViewAsType(source, R.id.ad_video, "field 'ad_video'", SurfaceView.class);
    target.ad_show_time = Utils.findRequiredViewAsType(source, R.id.ad_show_time, "field 'ad_show_time'", TextView.class);
    target.open_membership = Utils.findRequiredViewAsType(source, R.id.open_membership, "field 'open_membership'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reading the field into a local lets the check and the nulling below act on the same
    // reference.
    BTTRMainFragment target = this.target;
    // Calling unbind() a second time reaches this check with target already null and throws, so it
    // must run once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the back-reference stops this binder from keeping the fragment reachable, even if
    // the binder itself is still referenced.
    this.target = null;

    // Each field assigned in the constructor is set to null here in the same order. A field added
    // above without a matching line here would keep its view reachable after unbind().
    target.logsSv = null;
    target.logsExpandable = null;
    target.logsContent = null;
    target.rightZz = null;
    target.sensorStatusExpandable = null;
    target.leftMenuExpandable = null;
    target.leftMenuShowExpandable = null;
    target.setupIcon = null;
    target.setupTitle = null;
    target.portsIcon = null;
    target.portsTitle = null;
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
    target.motorsIcon = null;
    target.motorsTitle = null;
    target.failsafeIcon = null;
    target.failsafeTitle = null;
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
    target.cliIcon = null;
    target.cliTitle = null;
    target.vtxIconLine = null;
    target.vtxTitleLine = null;
    target.vtxIcon = null;
    target.vtxTitle = null;
    target.pinioIconLine = null;
    target.pinioTitleLine = null;
    target.pinioIcon = null;
    target.pinioTitle = null;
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
    target.ad_expandable = null;
    target.ad_content = null;
    target.ad_img = null;
    target.ad_video = null;
    target.ad_show_time = null;
    // open_membership is the last bound field. Once it is cleared, every view field of the
    // fragment reads null until it is bound again.
    target.open_membership = null;
  }
}
