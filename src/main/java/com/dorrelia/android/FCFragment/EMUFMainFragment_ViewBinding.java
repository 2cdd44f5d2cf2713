/*
 * Wires the view fields of EMUFMainFragment to views in its inflated layout and clears them again.
 * The constructor resolves each id under the given root and checks the view's class where one is
 * requested. It then stores the view in the fragment's field. unbind nulls the fragment reference
 * first and then every field the constructor filled. The fragment may read these fields only
 * between the constructor and unbind, and unbind throws if called a second time.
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
import butterknife.internal.Utils;

import com.dorrelia.android.runcambf.R;

import net.cachapa.expandablelayout.ExpandableLayout;

import pl.droidsonroids.gif.GifImageView;

/**
 * Serves as the fragment's Unbinder, so releasing the bindings takes one call that needs no
 * knowledge of any field.
 */
public class EMUFMainFragment_ViewBinding implements Unbinder {
  /**
   * Set once by the constructor and cleared by unbind; null means the bindings are gone.
   */
  private EMUFMainFragment target;

  /**
   * Every id below must exist under source with a compatible class. Otherwise Utils throws
   * IllegalStateException naming the quoted field, and the constructor stops there, leaving the
   * fields before the failing line set and the rest untouched.
   */
  public EMUFMainFragment_ViewBinding(EMUFMainFragment target, View source) {
    this.target = target;

    // The field name does not follow the id here: logsSv comes from logs_scroll. Several more
    // fields below are also named apart from their ids, such as showLogBtn from show_zl_btn and
    // betteryProgressBar from better_progress_ring.
    target.logsSv = Utils.findRequiredViewAsType(source, R.id.logs_scroll, "field 'logsSv'", ScrollView.class);
    target.logsExpandable = Utils.findRequiredViewAsType(source, R.id.logs_expandable, "field 'logsExpandable'", ExpandableLayout.class);
    target.logsContent = Utils.findRequiredViewAsType(source, R.id.logs_view_content, "field 'logsContent'", LinearLayout.class);

    // findRequiredView is used without a class, so rightZz is typed as a plain View and any widget
    // class in the layout is accepted.
    target.rightZz = Utils.findRequiredView(source, R.id.right_zz, "field 'rightZz'");

    // sensorStatusExpandable, leftMenuExpandable and leftMenuShowExpandable are each checked
    // against ExpandableLayout, a library class, so swapping one for a plain layout in XML breaks
    // binding.
    target.sensorStatusExpandable = Utils.findRequiredViewAsType(source, R.id.sensor_status_expandable, "field 'sensorStatusExpandable'", ExpandableLayout.class);

    target.leftMenuExpandable = Utils.findRequiredViewAsType(source, R.id.left_menu_expandable, "field 'leftMenuExpandable'", ExpandableLayout.class);
    target.leftMenuShowExpandable = Utils.findRequiredViewAsType(source, R.id.left_menu_show_expandable, "field 'leftMenuShowExpandable'", ExpandableLayout.class);

    // Both firmware compatibility views are requested as LinearLayout, including the one named
    // Icon, so the layout must keep them as LinearLayout rather than as an image view.
    target.firmwareVersionCompatibleTitle = Utils.findRequiredViewAsType(source, R.id.firmware_version_compatible_title, "field 'firmwareVersionCompatibleTitle'", LinearLayout.class);
    target.firmwareVersionCompatibleIcon = Utils.findRequiredViewAsType(source, R.id.firmware_version_compatible_icon, "field 'firmwareVersionCompatibleIcon'", LinearLayout.class);

    // Each menu entry is an ImageView and TextView pair; adding an entry means adding two lookups
    // here and two matching lines in unbind.
    target.setupIcon = Utils.findRequiredViewAsType(source, R.id.setup_icon, "field 'setupIcon'", ImageView.class);
    target.setupTitle = Utils.findRequiredViewAsType(source, R.id.setup_title, "field 'setupTitle'", TextView.class);
    target.portsIcon = Utils.findRequiredViewAsType(source, R.id.ports_icon, "field 'portsIcon'", ImageView.class);
    target.portsTitle = Utils.findRequiredViewAsType(source, R.id.ports_title, "field 'portsTitle'", TextView.class);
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
    target.adjustmentsIcon = Utils.findRequiredViewAsType(source, R.id.adjustments_icon, "field 'adjustmentsIcon'", ImageView.class);
    target.adjustmentsTitle = Utils.findRequiredViewAsType(source, R.id.adjustments_title, "field 'adjustmentsTitle'", TextView.class);
    target.motorsIcon = Utils.findRequiredViewAsType(source, R.id.motors_icon, "field 'motorsIcon'", ImageView.class);
    target.motorsTitle = Utils.findRequiredViewAsType(source, R.id.motors_title, "field 'motorsTitle'", TextView.class);
    target.leftMenuTitleLl = Utils.findRequiredViewAsType(source, R.id.left_menu_title_ll, "field 'leftMenuTitleLl'", LinearLayout.class);
    target.rightContentRl = Utils.findRequiredViewAsType(source, R.id.right_content_rl, "field 'rightContentRl'", RelativeLayout.class);

    // The two line fields for OSD, like those for LED below, come from findRequiredView and are
    // plain View objects; only their presence in the layout is checked.
    target.osdIconLine = Utils.findRequiredView(source, R.id.osd_icon_line, "field 'osdIconLine'");
    target.osdTitleLine = Utils.findRequiredView(source, R.id.osd_title_line, "field 'osdTitleLine'");
    target.osdIcon = Utils.findRequiredViewAsType(source, R.id.osd_icon, "field 'osdIcon'", ImageView.class);
    target.osdTitle = Utils.findRequiredViewAsType(source, R.id.osd_title, "field 'osdTitle'", TextView.class);

    // Same four-field shape as the OSD group: two untyped lines, then the icon and the title.
    target.ledIconLine = Utils.findRequiredView(source, R.id.led_icon_line, "field 'ledIconLine'");
    target.ledTitleLine = Utils.findRequiredView(source, R.id.led_title_line, "field 'ledTitleLine'");
    target.ledIcon = Utils.findRequiredViewAsType(source, R.id.led_icon, "field 'ledIcon'", ImageView.class);
    target.ledTitle = Utils.findRequiredViewAsType(source, R.id.led_title, "field 'ledTitle'", TextView.class);

    target.blackboxIcon = Utils.findRequiredViewAsType(source, R.id.blackbox_icon, "field 'blackboxIcon'", ImageView.class);
    target.blackboxTitle = Utils.findRequiredViewAsType(source, R.id.blackbox_title, "field 'blackboxTitle'", TextView.class);
    target.failsafeIcon = Utils.findRequiredViewAsType(source, R.id.failsafe_icon, "field 'failsafeIcon'", ImageView.class);
    target.failsafeTitle = Utils.findRequiredViewAsType(source, R.id.failsafe_title, "field 'failsafeTitle'", TextView.class);
    target.cliIcon = Utils.findRequiredViewAsType(source, R.id.cli_icon, "field 'cliIcon'", ImageView.class);
    target.cliTitle = Utils.findRequiredViewAsType(source, R.id.cli_title, "field 'cliTitle'", TextView.class);
    // showBtn and showLogBtn are different container classes, LinearLayout and RelativeLayout, so
    // each must match its own layout tag.
    target.showBtn = Utils.findRequiredViewAsType(source, R.id.show_btn, "field 'showBtn'", LinearLayout.class);
    target.showLogBtn = Utils.findRequiredViewAsType(source, R.id.show_zl_btn, "field 'showLogBtn'", RelativeLayout.class);
    target.betteryProgressBar = Utils.findRequiredViewAsType(source, R.id.better_progress_ring, "field 'betteryProgressBar'", ProgressBar.class);
    target.voltageTv = Utils.findRequiredViewAsType(source, R.id.voltage_tv, "field 'voltageTv'", TextView.class);
    // The status group mixes types. The arming, failsafe, link and per-sensor status views are
    // ImageView, and the per-sensor labels are TextView. spaceStatus and cpuStatus are TextView
    // despite their Status suffix.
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
    target.spaceStatus = Utils.findRequiredViewAsType(source, R.id.space_status, "field 'spaceStatus'", TextView.class);
    target.cpuStatus = Utils.findRequiredViewAsType(source, R.id.cpu_status, "field 'cpuStatus'", TextView.class);

    // This ad block repeats the ids and types bound by CameraFirmwareFlasherFragment_ViewBinding
    // and HelpCenterFragment_ViewBinding. A change to one of these ids has to hold in every layout
    // that contains it.
    target.ad_expandable = Utils.findRequiredViewAsType(source, R.id.ad_expandable, "field 'ad_expandable'", ExpandableLayout.class);
    target.ad_content = Utils.findRequiredViewAsType(source, R.id.ad_content, "field 'ad_content'", RelativeLayout.class);
    target.ad_img = Utils.findRequiredViewAsType(source, R.id.ad_img, "field 'ad_img'", GifImageView.class);
    target.ad_video = Utils.findRequiredViewAsType(source, R.id.ad_video, "field 'ad_video'", SurfaceView.class);
    target.ad_show_time = Utils.findRequiredViewAsType(source, R.id.ad_show_time, "field 'ad_show_time'", TextView.class);
    target.open_membership = Utils.findRequiredViewAsType(source, R.id.open_membership, "field 'open_membership'", TextView.class);


    // bordInfo is bound from board_info; the field keeps its own spelling, so searching the
    // fragment for the id name will not find it.
    target.bordInfo = Utils.findRequiredViewAsType(source, R.id.board_info, "field 'bordInfo'", TextView.class);

    // Two FrameLayout hosts close the list; like every other view here, they must exist in the
    // layout even if the fragment leaves them empty.
    target.right_content_fl = Utils.findRequiredViewAsType(source, R.id.right_content_fl, "field 'right_content_fl'", FrameLayout.class);
    target.flutter_container = Utils.findRequiredViewAsType(source, R.id.flutter_container, "field 'flutter_container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    EMUFMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, every field filled by the constructor is set to null in the same grouping, so
    // the fragment no longer holds the old views and they can be collected. Fragment code running
    // after this point must not use them.
    target.logsSv = null;
    target.logsExpandable = null;
    target.logsContent = null;

    // rightZz is cleared like the typed fields; being a plain View makes no difference to its
    // release.
    target.rightZz = null;

    target.sensorStatusExpandable = null;

    target.leftMenuExpandable = null;
    target.leftMenuShowExpandable = null;

    target.firmwareVersionCompatibleTitle = null;
    target.firmwareVersionCompatibleIcon = null;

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
    target.adjustmentsIcon = null;
    target.adjustmentsTitle = null;
    target.motorsIcon = null;
    target.motorsTitle = null;
    target.leftMenuTitleLl = null;

    target.rightContentRl = null;

    // Both untyped line views of each group are nulled along with its icon and title, so none of
    // the four keeps a reference into the old tree.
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
    target.failsafeIcon = null;
    target.failsafeTitle = null;
    target.cliIcon = null;
    target.cliTitle = null;

    target.showBtn = null;
    target.showLogBtn = null;

    // The status indicators are released as a block. Skipping one would keep its view, and through
    // its parent chain the whole old layout, reachable from the fragment.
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


    // The ad fields are cleared here just as in the other two binding classes.
    target.ad_expandable = null;
    target.ad_content = null;
    target.ad_img = null;
    target.ad_video = null;
    target.ad_show_time = null;
    target.open_membership = null;


    target.bordInfo = null;

    // The last two fields here match the last two lookups in the constructor.
    target.right_content_fl = null;
    target.flutter_container = null;

  }
}
