/*
 * Looks up the views of one inflated layout by resource id and stores each one in a field of a
 * BTFLMainFragment, then clears those same fields again on request. The constructor does all the
 * lookups in one pass over the `source` view, and unbind() undoes them. Both methods share the
 * `target` reference, which is set at construction and dropped on the first unbind. Calls must
 * come in that order: one construction per layout, then at most one unbind, because a second
 * unbind throws. Each lookup names a field, and the same field must be nulled in unbind so the two
 * lists stay in step.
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

import com.dorrelia.android.runcambf.R;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Binds views into one fragment instance and implements ButterKnife's Unbinder so the caller can
 * later release every reference it set.
 */
public class BTFLMainFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields this binding fills; it is non-null from the constructor until
   * the first unbind(), and null afterwards marks the bindings as cleared.
   */
  private BTFLMainFragment target;

  /**
   * Must run on the main thread because it reads views; every field is set by a separate lookup in
   * `source`, and a missing id or a view of the wrong class makes ButterKnife's Utils throw an
   * IllegalStateException whose message names the field string, so a failure partway leaves the
   * earlier fields set and the later ones untouched.
   */
  @UiThread
  public BTFLMainFragment_ViewBinding(BTFLMainFragment target, View source) {
    // Stored before the lookups, so the reference exists even while fields are being filled; if a
    // lookup throws, the constructor never returns and no Unbinder exists to clear the fields
    // already assigned.
    this.target = target;

    // The third argument is only the text used in the error message, so it should match the field
    // name it describes.
    target.logsSv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.logs_sv, "field 'logsSv'", ScrollView.class);
    target.logsExpandable = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.logs_expandable, "field 'logsExpandable'", ExpandableLayout.class);
    target.logsContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.logs_content, "field 'logsContent'", LinearLayout.class);
    // Uses the untyped lookup, so `rightZz` accepts a view of any class; the same holds for the
    // four line views further down.
    target.rightZz = butterknife.internal.Utils.findRequiredView(source, R.id.right_zz, "field 'rightZz'");
    // The three ExpandableLayout lookups fail if the layout puts any other view class at these
    // ids.
    target.sensorStatusExpandable = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.sensor_status_expandable, "field 'sensorStatusExpandable'", ExpandableLayout.class);
    target.leftMenuExpandable = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.left_menu_expandable, "field 'leftMenuExpandable'", ExpandableLayout.class);
    target.leftMenuShowExpandable = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.left_menu_show_expandable, "field 'leftMenuShowExpandable'", ExpandableLayout.class);
    // From here each menu entry binds a container LinearLayout (`...IconLl`), an ImageView icon
    // and a TextView title in that order; adding an entry means adding three fields to the
    // fragment, three ids to the layout, three lookups here and three nulls in unbind().
    target.setupIconLl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.setup_icon_ll, "field 'setupIconLl'", LinearLayout.class);
    target.setupIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.setup_icon, "field 'setupIcon'", ImageView.class);
    target.setupTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.setup_title, "field 'setupTitle'", TextView.class);
    target.portsIconLl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ports_icon_ll, "field 'portsIconLl'", LinearLayout.class);
    target.portsIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ports_icon, "field 'portsIcon'", ImageView.class);
    target.portsTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ports_title, "field 'portsTitle'", TextView.class);
    target.configurationIconLl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.configuration_icon_ll, "field 'configurationIconLl'", LinearLayout.class);
    target.configurationIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.configuration_icon, "field 'configurationIcon'", ImageView.class);
    target.configurationTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.configuration_title, "field 'configurationTitle'", TextView.class);
    target.batteryIconLl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.battery_icon_ll, "field 'batteryIconLl'", LinearLayout.class);
    target.batteryIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.battery_icon, "field 'batteryIcon'", ImageView.class);
    target.batteryTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.battery_title, "field 'batteryTitle'", TextView.class);
    target.pidIconLl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.pid_icon_ll, "field 'pidIconLl'", LinearLayout.class);
    target.pidIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.pid_icon, "field 'pidIcon'", ImageView.class);
    target.pidTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.pid_title, "field 'pidTitle'", TextView.class);
    target.receiverIconLl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.receiver_icon_ll, "field 'receiverIconLl'", LinearLayout.class);
    target.receiverIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.receiver_icon, "field 'receiverIcon'", ImageView.class);
    target.receiverTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.receiver_title, "field 'receiverTitle'", TextView.class);
    target.modesIconLl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.modes_icon_ll, "field 'modesIconLl'", LinearLayout.class);
    target.modesIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.modes_icon, "field 'modesIcon'", ImageView.class);
    target.modesTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.modes_title, "field 'modesTitle'", TextView.class);
    target.motorsIconLl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motors_icon_ll, "field 'motorsIconLl'", LinearLayout.class);
    target.motorsIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motors_icon, "field 'motorsIcon'", ImageView.class);
    target.motorsTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motors_title, "field 'motorsTitle'", TextView.class);
    // These two containers sit between the motors entry and the OSD entry in the lookup order; the
    // order of lookups does not change the result as long as each id exists.
    target.leftMenuTitleLl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.left_menu_title_ll, "field 'leftMenuTitleLl'", LinearLayout.class);
    target.rightContentRl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.right_content_rl, "field 'rightContentRl'", RelativeLayout.class);
    // OSD and LED each bind two extra line views besides the icon/title trio, held as plain View
    // like `rightZz`.
    target.osdIconLine = butterknife.internal.Utils.findRequiredView(source, R.id.osd_icon_line, "field 'osdIconLine'");
    target.osdTitleLine = butterknife.internal.Utils.findRequiredView(source, R.id.osd_title_line, "field 'osdTitleLine'");
    target.osdIconLl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.osd_icon_ll, "field 'osdIconLl'", LinearLayout.class);
    target.osdIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.osd_icon, "field 'osdIcon'", ImageView.class);
    target.osdTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.osd_title, "field 'osdTitle'", TextView.class);
    target.ledIconLine = butterknife.internal.Utils.findRequiredView(source, R.id.led_icon_line, "field 'ledIconLine'");
    target.ledTitleLine = butterknife.internal.Utils.findRequiredView(source, R.id.led_title_line, "field 'ledTitleLine'");
    target.ledIconLl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.led_icon_ll, "field 'ledIconLl'", LinearLayout.class);
    target.ledIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.led_icon, "field 'ledIcon'", ImageView.class);
    target.ledTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.led_title, "field 'ledTitle'", TextView.class);
    // Blackbox, CLI and device status follow the same three-view pattern as the entries above.
    target.blackboxIconLl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.blackbox_icon_ll, "field 'blackboxIconLl'", LinearLayout.class);
    target.blackboxIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.blackbox_icon, "field 'blackboxIcon'", ImageView.class);
    target.blackboxTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.blackbox_title, "field 'blackboxTitle'", TextView.class);
    target.cliIconLl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cli_icon_ll, "field 'cliIconLl'", LinearLayout.class);
    target.cliIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cli_icon, "field 'cliIcon'", ImageView.class);
    target.cliTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cli_title, "field 'cliTitle'", TextView.class);
    target.deviceStatusIconLl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.device_status_icon_ll, "field 'deviceStatusIconLl'", LinearLayout.class);
    target.deviceStatusIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.device_status_icon, "field 'deviceStatusIcon'", ImageView.class);
    target.deviceStatusTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.device_status_title, "field 'deviceStatusTitle'", TextView.class);
    // `showBtn` is bound as a LinearLayout and `showLogBtn` as a RelativeLayout, so each layout
    // element must be that class or a subclass or the lookup fails.
    target.showBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.show_btn, "field 'showBtn'", LinearLayout.class);
    target.showLogBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.show_log_btn, "field 'showLogBtn'", RelativeLayout.class);
    // The field and id are spelled `bettery` in both places; renaming one without the other breaks
    // the lookup.
    target.betteryProgressBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.bettery_progressBar, "field 'betteryProgressBar'", ProgressBar.class);
    target.voltageTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.voltage_tv, "field 'voltageTv'", TextView.class);
    // Status indicators are ImageViews; for each sensor from gyro to sonar, an ImageView status is
    // paired with a TextView readout.
    target.motorArmingStatus = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.motor_arming_status, "field 'motorArmingStatus'", ImageView.class);
    target.failsafeModeStatus = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.failsafe_mode_status, "field 'failsafeModeStatus'", ImageView.class);
    target.serialLinkStatus = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.serial_link_status, "field 'serialLinkStatus'", ImageView.class);
    target.gyroStatus = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.gyro_status, "field 'gyroStatus'", ImageView.class);
    target.gyroTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.gyro_tv, "field 'gyroTv'", TextView.class);
    target.accelStatus = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.accel_status, "field 'accelStatus'", ImageView.class);
    target.accelTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.accel_tv, "field 'accelTv'", TextView.class);
    target.magStatus = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mag_status, "field 'magStatus'", ImageView.class);
    target.magTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mag_tv, "field 'magTv'", TextView.class);
    target.baroStatus = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.baro_status, "field 'baroStatus'", ImageView.class);
    target.baroTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.baro_tv, "field 'baroTv'", TextView.class);
    target.gpsStatus = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.gps_status, "field 'gpsStatus'", ImageView.class);
    target.gpsTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.gps_tv, "field 'gpsTv'", TextView.class);
    target.sonarStatus = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.sonar_status, "field 'sonarStatus'", ImageView.class);
    target.sonarTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.sonar_tv, "field 'sonarTv'", TextView.class);
    // Unlike the other `...Status` fields, `spaceStatus` is bound as a TextView, so code that
    // treats it as an image would fail.
    target.spaceStatus = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.space_status, "field 'spaceStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BTFLMainFragment target = this.target;
    // A repeat call finds `target` already null and throws instead of silently doing nothing,
    // which exposes double unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so even a call that fails partway still counts as
    // unbound.
    this.target = null;

    // Fields are cleared in the same order they were bound; after this, fragment code that reads
    // any of them gets null and must check before use.
    target.logsSv = null;
    target.logsExpandable = null;
    target.logsContent = null;
    target.rightZz = null;
    target.sensorStatusExpandable = null;
    target.leftMenuExpandable = null;
    target.leftMenuShowExpandable = null;
    target.setupIconLl = null;
    target.setupIcon = null;
    target.setupTitle = null;
    target.portsIconLl = null;
    target.portsIcon = null;
    target.portsTitle = null;
    target.configurationIconLl = null;
    target.configurationIcon = null;
    target.configurationTitle = null;
    target.batteryIconLl = null;
    target.batteryIcon = null;
    target.batteryTitle = null;
    target.pidIconLl = null;
    target.pidIcon = null;
    target.pidTitle = null;
    target.receiverIconLl = null;
    target.receiverIcon = null;
    target.receiverTitle = null;
    target.modesIconLl = null;
    target.modesIcon = null;
    target.modesTitle = null;
    target.motorsIconLl = null;
    target.motorsIcon = null;
    target.motorsTitle = null;
    target.leftMenuTitleLl = null;
    target.rightContentRl = null;
    // The four untyped line views are cleared alongside their menu entries, matching the
    // constructor.
    target.osdIconLine = null;
    target.osdTitleLine = null;
    target.osdIconLl = null;
    target.osdIcon = null;
    target.osdTitle = null;
    target.ledIconLine = null;
    target.ledTitleLine = null;
    target.ledIconLl = null;
    target.ledIcon = null;
    target.ledTitle = null;
    target.blackboxIconLl = null;
    target.blackboxIcon = null;
    target.blackboxTitle = null;
    target.cliIconLl = null;
    target.cliIcon = null;
    target.cliTitle = null;
    target.deviceStatusIconLl = null;
    target.deviceStatusIcon = null;
    target.deviceStatusTitle = null;
    target.showBtn = null;
    target.showLogBtn = null;
    // The misspelled field is cleared under the same name it was bound with.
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
    // The last field cleared, matching the last lookup in the constructor; any field added to the
    // binding must also be nulled here.
    target.spaceStatus = null;
  }
}
