/*
 * Connects the views of an inflated layout to the fields of an INAVMainFragment, and later
 * disconnects them. The constructor looks up each view by resource id under the given root view,
 * checks its class and stores it in the matching fragment field, so every field is set once
 * construction returns. unbind clears the same fields to null and forgets the fragment, and it may
 * run only once per instance, because a second call throws. The stored target reference is the
 * only state shared between the two calls, and it tells unbind which fragment to clear.
 */
package com.dorrelia.android.FCFragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dorrelia.android.runcambf.R;

import net.cachapa.expandablelayout.ExpandableLayout;

import butterknife.internal.Utils;

/**
 * Implements Unbinder so whoever holds this object can release the view references without knowing
 * the fragment type. One instance serves exactly one fragment and one inflated view tree.
 */
public class INAVMainFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields the constructor filled. It becomes null in unbind, and that null is
     * how a repeated unbind call is detected.
     */
    private INAVMainFragment target;

    /**
     * source must be the root of the inflated layout that holds every id used below. A lookup that
     * finds no view, or finds a view of another class than the one requested, throws an
     * IllegalStateException whose message uses the quoted description. Fields are assigned one
     * after another, so a failure partway leaves the earlier fields already set on the fragment.
     */
    public INAVMainFragment_ViewBinding(INAVMainFragment target, View source) {
        // Kept so that unbind can clear the fields of this same fragment later.
        this.target = target;

        // Each line pairs one layout id with one fragment field. The quoted text only feeds the
        // error message, so renaming a field without updating it changes the message but not the
        // binding.
        target.logsSv = Utils.findRequiredViewAsType(source, R.id.logs_sv, "field 'logsSv'", ScrollView.class);
        // findRequiredViewAsType casts the found view to the given class, here ExpandableLayout
        // from the expandablelayout library, after checking that the view really is of that class.
        target.logsExpandable = Utils.findRequiredViewAsType(source, R.id.logs_expandable, "field 'logsExpandable'", ExpandableLayout.class);
        target.logsContent = Utils.findRequiredViewAsType(source, R.id.logs_content, "field 'logsContent'", LinearLayout.class);
        // findRequiredView returns a plain View with no class check, so the fragment field
        // assigned this way must accept View.
        target.rightZz = Utils.findRequiredView(source, R.id.right_zz, "field 'rightZz'");
        target.sensorStatusExpandable = Utils.findRequiredViewAsType(source, R.id.sensor_status_expandable, "field 'sensorStatusExpandable'", ExpandableLayout.class);
        target.leftMenuExpandable = Utils.findRequiredViewAsType(source, R.id.left_menu_expandable, "field 'leftMenuExpandable'", ExpandableLayout.class);
        target.leftMenuShowExpandable = Utils.findRequiredViewAsType(source, R.id.left_menu_show_expandable, "field 'leftMenuShowExpandable'", ExpandableLayout.class);
        target.firmwareVersionCompatibleTitle = Utils.findRequiredViewAsType(source, R.id.firmware_version_compatible_title, "field 'firmwareVersionCompatibleTitle'", LinearLayout.class);
        target.firmwareVersionCompatibleIcon = Utils.findRequiredViewAsType(source, R.id.firmware_version_compatible_icon, "field 'firmwareVersionCompatibleIcon'", LinearLayout.class);
        // right_content_fl and rightContentRl are separate fields: one is the FrameLayout with
        // this id and the other the RelativeLayout with right_content_rl, so a layout change must
        // keep both ids and classes.
        target.right_content_fl = Utils.findRequiredViewAsType(source, R.id.right_content_fl, "field 'right_content_fl'", FrameLayout.class);
        // From here the left menu views come in pairs, an ImageView icon and then a TextView title
        // for each entry. When an entry is added or removed, both of its lookups belong here and
        // both of its clears belong in unbind.
        target.setupIcon = Utils.findRequiredViewAsType(source, R.id.setupIcon, "field 'setupIcon'", ImageView.class);
        target.setupTitle = Utils.findRequiredViewAsType(source, R.id.setupTitle, "field 'setupTitle'", TextView.class);
        target.calibrationIcon = Utils.findRequiredViewAsType(source, R.id.calibrationIcon, "field 'calibrationIcon'", ImageView.class);
        target.calibrationTitle = Utils.findRequiredViewAsType(source, R.id.calibrationTitle, "field 'calibrationTitle'", TextView.class);
        target.pidIcon = Utils.findRequiredViewAsType(source, R.id.pidIcon, "field 'pidIcon'", ImageView.class);
        target.pidTitle = Utils.findRequiredViewAsType(source, R.id.pidTitle, "field 'pidTitle'", TextView.class);
        target.advancedTuningIcon = Utils.findRequiredViewAsType(source, R.id.advancedTuningIcon, "field 'advancedTuningIcon'", ImageView.class);
        target.advancedTuningTitle = Utils.findRequiredViewAsType(source, R.id.advancedTuningTitle, "field 'advancedTuningTitle'", TextView.class);
        target.modesIcon = Utils.findRequiredViewAsType(source, R.id.modesIcon, "field 'modesIcon'", ImageView.class);
        target.modesTitle = Utils.findRequiredViewAsType(source, R.id.modesTitle, "field 'modesTitle'", TextView.class);
        target.adjustmentsIcon = Utils.findRequiredViewAsType(source, R.id.adjustmentsIcon, "field 'adjustmentsIcon'", ImageView.class);
        target.adjustmentsTitle = Utils.findRequiredViewAsType(source, R.id.adjustmentsTitle, "field 'adjustmentsTitle'", TextView.class);
        target.missionControlIcon = Utils.findRequiredViewAsType(source, R.id.missionControlIcon, "field 'missionControlIcon'", ImageView.class);
        target.missionControlTitle = Utils.findRequiredViewAsType(source, R.id.missionControlTitle, "field 'missionControlTitle'", TextView.class);
        target.osdIcon = Utils.findRequiredViewAsType(source, R.id.osdIcon, "field 'osdIcon'", ImageView.class);
        target.osdTitle = Utils.findRequiredViewAsType(source, R.id.osdTitle, "field 'osdTitle'", TextView.class);
        target.ledIcon = Utils.findRequiredViewAsType(source, R.id.ledIcon, "field 'ledIcon'", ImageView.class);
        target.ledTitle = Utils.findRequiredViewAsType(source, R.id.ledTitle, "field 'ledTitle'", TextView.class);
        target.cliIcon = Utils.findRequiredViewAsType(source, R.id.cliIcon, "field 'cliIcon'", ImageView.class);
        target.cliTitle = Utils.findRequiredViewAsType(source, R.id.cliTitle, "field 'cliTitle'", TextView.class);
        target.failsafeIcon = Utils.findRequiredViewAsType(source, R.id.failsafeIcon, "field 'failsafeIcon'", ImageView.class);
        target.failsafeTitle = Utils.findRequiredViewAsType(source, R.id.failsafeTitle, "field 'failsafeTitle'", TextView.class);
        target.portsIcon = Utils.findRequiredViewAsType(source, R.id.portsIcon, "field 'portsIcon'", ImageView.class);
        target.portsTitle = Utils.findRequiredViewAsType(source, R.id.portsTitle, "field 'portsTitle'", TextView.class);
        target.configurationIcon = Utils.findRequiredViewAsType(source, R.id.configurationIcon, "field 'configurationIcon'", ImageView.class);
        target.configurationTitle = Utils.findRequiredViewAsType(source, R.id.configurationTitle, "field 'configurationTitle'", TextView.class);
        target.mixerIcon = Utils.findRequiredViewAsType(source, R.id.mixerIcon, "field 'mixerIcon'", ImageView.class);
        target.mixerTitle = Utils.findRequiredViewAsType(source, R.id.mixerTitle, "field 'mixerTitle'", TextView.class);
        target.motorsIcon = Utils.findRequiredViewAsType(source, R.id.motorsIcon, "field 'motorsIcon'", ImageView.class);
        target.motorsTitle = Utils.findRequiredViewAsType(source, R.id.motorsTitle, "field 'motorsTitle'", TextView.class);
        target.blackboxIcon = Utils.findRequiredViewAsType(source, R.id.blackboxIcon, "field 'blackboxIcon'", ImageView.class);
        target.blackboxTitle = Utils.findRequiredViewAsType(source, R.id.blackboxTitle, "field 'blackboxTitle'", TextView.class);
        target.receiverIcon = Utils.findRequiredViewAsType(source, R.id.receiverIcon, "field 'receiverIcon'", ImageView.class);
        target.receiverTitle = Utils.findRequiredViewAsType(source, R.id.receiverTitle, "field 'receiverTitle'", TextView.class);
        target.gpsIcon = Utils.findRequiredViewAsType(source, R.id.gpsIcon, "field 'gpsIcon'", ImageView.class);
        target.gpsTitle = Utils.findRequiredViewAsType(source, R.id.gpsTitle, "field 'gpsTitle'", TextView.class);
        // The programming entry has two extra views besides its icon and title, and both are
        // fetched as plain Views.
        target.programmingIconLine = Utils.findRequiredView(source, R.id.programming_icon_line, "field 'programmingIconLine'");
        target.programmingIcon = Utils.findRequiredViewAsType(source, R.id.programmingIcon, "field 'programmingIcon'", ImageView.class);
        target.programmingTitleLine = Utils.findRequiredView(source, R.id.programming_title_line, "field 'programmingTitleLine'");
        target.programmingTitle = Utils.findRequiredViewAsType(source, R.id.programmingTitle, "field 'programmingTitle'", TextView.class);
        // Containers for the left menu titles and the right content area follow the menu pairs and
        // are bound the same way.
        target.leftMenuTitleLl = Utils.findRequiredViewAsType(source, R.id.left_menu_title_ll, "field 'leftMenuTitleLl'", LinearLayout.class);
        target.rightContentRl = Utils.findRequiredViewAsType(source, R.id.right_content_rl, "field 'rightContentRl'", RelativeLayout.class);
        target.showBtn = Utils.findRequiredViewAsType(source, 2131299528, "field 'showBtn'", LinearLayout.class);
        target.showLogBtn = Utils.findRequiredViewAsType(source, R.id.showLogBtn, "field 'showLogBtn'", RelativeLayout.class);
        target.betteryProgressBar = Utils.findRequiredViewAsType(source, 2131296722, "field 'betteryProgressBar'", ProgressBar.class);
        // Status bar views: voltage text, then three standalone ImageView status icons that have
        // no text label.
        target.voltageTv = Utils.findRequiredViewAsType(source, R.id.status_bar_voltage, "field 'voltageTv'", TextView.class);
        target.motorArmingStatus = Utils.findRequiredViewAsType(source, R.id.motor_arming_status, "field 'motorArmingStatus'", ImageView.class);
        target.failsafeModeStatus = Utils.findRequiredViewAsType(source, R.id.failsafe_mode_status, "field 'failsafeModeStatus'", ImageView.class);
        target.serialLinkStatus = Utils.findRequiredViewAsType(source, R.id.serial_link_status, "field 'serialLinkStatus'", ImageView.class);
        // Each sensor from gyro through speed, and imu2 further down, has an ImageView status
        // paired with a TextView label, bound in that order.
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
        target.imu2View = Utils.findRequiredViewAsType(source, 2131297968, "field 'imu2View'", LinearLayout.class);
        // Fetched as a plain View like the other line fields, without a class check.
        target.imu2Line = Utils.findRequiredView(source, R.id.imu2_line, "field 'imu2Line'");
        target.imu2Status = Utils.findRequiredViewAsType(source, R.id.imu2_status, "field 'imu2Status'", ImageView.class);
        target.imu2Tv = Utils.findRequiredViewAsType(source, R.id.imu2_tv, "field 'imu2Tv'", TextView.class);
        // These three are typed as TextView, unlike the ImageView status fields above, so their
        // state is shown as text.
        target.spaceStatus = Utils.findRequiredViewAsType(source, R.id.space_status, "field 'spaceStatus'", TextView.class);
        target.cpuStatus = Utils.findRequiredViewAsType(source, R.id.cpu_status, "field 'cpuStatus'", TextView.class);
        target.bordInfo = Utils.findRequiredViewAsType(source, R.id.board_info, "field 'bordInfo'", TextView.class);
        // Both Spinner references are only stored here. This class attaches no adapter or listener
        // to them.
        target.profileSpinner = Utils.findRequiredViewAsType(source, R.id.profile_spinner, "field 'profileSpinner'", Spinner.class);
        target.batteryProfileSpinner = Utils.findRequiredViewAsType(source, R.id.battery_profile_spinner, "field 'batteryProfileSpinner'", Spinner.class);
        // Last lookup. Once it returns, every field that unbind clears holds a non-null view.
        target.flutter_container = Utils.findRequiredViewAsType(source, R.id.flutter_container, "field 'flutter_container'", FrameLayout.class);
    }

    /**
     * Call at most once, after the view tree is no longer in use. It nulls every field that the
     * constructor set, so the fragment stops referencing those views.
     */
    @Override
    public void unbind() {
        // Copied to a local first so the instance field can be cleared before the per-field
        // nulling; any later unbind call then reaches the exception below.
        INAVMainFragment target = this.target;
        // A second call finds target already null and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are cleared in the same order they were assigned. A field added to the
        // constructor needs a matching line here, or the fragment keeps that view after unbind.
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
        target.calibrationIcon = null;
        target.calibrationTitle = null;
        target.pidIcon = null;
        target.pidTitle = null;
        target.advancedTuningIcon = null;
        target.advancedTuningTitle = null;
        target.modesIcon = null;
        target.modesTitle = null;
        target.adjustmentsIcon = null;
        target.adjustmentsTitle = null;
        target.missionControlIcon = null;
        target.missionControlTitle = null;
        target.osdIcon = null;
        target.osdTitle = null;
        target.ledIcon = null;
        target.ledTitle = null;
        target.cliIcon = null;
        target.cliTitle = null;
        target.failsafeIcon = null;
        target.failsafeTitle = null;
        target.portsIcon = null;
        target.portsTitle = null;
        target.configurationIcon = null;
        target.configurationTitle = null;
        target.mixerIcon = null;
        target.mixerTitle = null;
        target.motorsIcon = null;
        target.motorsTitle = null;
        target.blackboxIcon = null;
        target.blackboxTitle = null;
        target.receiverIcon = null;
        target.receiverTitle = null;
        target.gpsIcon = null;
        target.gpsTitle = null;
        target.programmingIconLine = null;
        target.programmingIcon = null;
        target.programmingTitleLine = null;
        target.programmingTitle = null;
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
        target.imu2View = null;
        target.imu2Line = null;
        target.imu2Status = null;
        target.imu2Tv = null;
        target.spaceStatus = null;
        target.cpuStatus = null;
        target.bordInfo = null;
        target.profileSpinner = null;
        target.batteryProfileSpinner = null;
        // Last clear, matching the final lookup in the constructor.
        target.flutter_container = null;
    }
}
