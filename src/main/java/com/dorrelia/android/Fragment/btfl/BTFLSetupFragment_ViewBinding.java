/*
 * Looks up each view that BTFLSetupFragment uses in an inflated layout and stores it in the
 * fragment's fields, then clears those fields again on unbind. The constructor does all the
 * lookups in one pass, and `unbind` undoes them. `unbind` may run only once per binding: the
 * `target` field is the shared state that marks whether the bindings are still live. Any field
 * added to one method has to be added to the other, or it will stay unset or keep a stale view.
 */
package com.dorrelia.android.Fragment.btfl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dorrelia.android.R;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Binding object for one fragment view: it holds the fragment between construction and the first
 * `unbind` call.
 */
public class BTFLSetupFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from the constructor until `unbind`; `unbind` sets it to null so that a second call
     * can be detected and rejected.
     */
    public BTFLSetupFragment target;

    /**
     * `source` is the root of the fragment's inflated layout. Each required lookup throws if its
     * id is missing from that layout, so one absent view fails the whole binding instead of
     * leaving a null field.
     */
    public BTFLSetupFragment_ViewBinding(BTFLSetupFragment target, View source) {
        this.target = target;

        // The quoted text is only used in the exception message, so that a failed lookup names the
        // fragment field that could not be bound.
        target.armingDisableFlagsLl = Utils.findRequiredViewAsType(source, R.id.arming_disable_flags_ll, "field 'armingDisableFlagsLl'", LinearLayout.class);
        // This one is looked up without a type, so the field stays a plain `View` and any kind of
        // view in the layout is accepted.
        target.armingDisableFlagsLine = Utils.findRequiredView(source, R.id.arming_disable_flags_line, "field 'armingDisableFlagsLine'");
        target.armingDisableFlagsValue = Utils.findRequiredViewAsType(source, R.id.arming_disable_flags_value, "field 'armingDisableFlagsValue'", TextView.class);
        // Every typed lookup casts to the given class and throws if the layout holds an
        // incompatible view, so these `TextView` fields need text-capable views in the XML.
        target.batteryVoltageValue = Utils.findRequiredViewAsType(source, R.id.batteryVoltageValue, "field 'batteryVoltageValue'", TextView.class);
        target.capacityDrawnValue = Utils.findRequiredViewAsType(source, R.id.capacityDrawnValue, "field 'capacityDrawnValue'", TextView.class);
        target.currentDrawValue = Utils.findRequiredViewAsType(source, R.id.currentDrawValue, "field 'currentDrawValue'", TextView.class);
        target.rssiV_value = Utils.findRequiredViewAsType(source, R.id.rssiV_value, "field 'rssiV_value'", TextView.class);
        target.tv_gyro_value = Utils.findRequiredViewAsType(source, R.id.tv_gyro_value, "field 'tv_gyro_value'", TextView.class);
        target.tv_accel_value = Utils.findRequiredViewAsType(source, R.id.tv_accel_value, "field 'tv_accel_value'", TextView.class);
        target.tv_mag_value = Utils.findRequiredViewAsType(source, R.id.tv_mag_value, "field 'tv_mag_value'", TextView.class);
        target.tv_baro_value = Utils.findRequiredViewAsType(source, R.id.tv_baro_value, "field 'tv_baro_value'", TextView.class);
        target.tv_sonar_value = Utils.findRequiredViewAsType(source, R.id.tv_sonar_value, "field 'tv_sonar_value'", TextView.class);
        // `ExpandableLayout` comes from the expandablelayout library, and the view with this id
        // must be that class or a subclass.
        target.arming_disable_flags_expandable = Utils.findRequiredViewAsType(source, R.id.arming_disable_flags_expandable, "field 'arming_disable_flags_expandable'", ExpandableLayout.class);
        target.cpu_temp_value = Utils.findRequiredViewAsType(source, R.id.cpu_temp_value, "field 'cpu_temp_value'", TextView.class);
        target.ll_cpu_temp = Utils.findRequiredViewAsType(source, R.id.ll_cpu_temp, "field 'll_cpu_temp'", LinearLayout.class);
        target.arming_disable_content = Utils.findRequiredViewAsType(source, R.id.arming_disable_content, "field 'arming_disable_content'", LinearLayout.class);
        target.tdfixValue = Utils.findRequiredViewAsType(source, R.id.tdfixValue, "field 'tdfixValue'", TextView.class);
        target.satsValue = Utils.findRequiredViewAsType(source, R.id.satsValue, "field 'satsValue'", TextView.class);
        target.latitudeValue = Utils.findRequiredViewAsType(source, R.id.latitudeValue, "field 'latitudeValue'", TextView.class);
        target.longitudeValue = Utils.findRequiredViewAsType(source, R.id.longitudeValue, "field 'longitudeValue'", TextView.class);
        // The calibrate, reset and reboot buttons are bound as `TextView`, so the layout may use
        // either a `TextView` or a `Button`, since `Button` extends `TextView`.
        target.calibrateAccelerometerBtn = Utils.findRequiredViewAsType(source, R.id.calibrateAccelerometerBtn, "field 'calibrateAccelerometerBtn'", TextView.class);
        target.calibrateMagnetometerBtn = Utils.findRequiredViewAsType(source, R.id.calibrateMagnetometerBtn, "field 'calibrateMagnetometerBtn'", TextView.class);
        target.resetSettingsBtn = Utils.findRequiredViewAsType(source, R.id.resetSettingsBtn, "field 'resetSettingsBtn'", TextView.class);
        target.reboot_boot_loader_btn = Utils.findRequiredViewAsType(source, R.id.reboot_boot_loader_btn, "field 'reboot_boot_loader_btn'", TextView.class);
        // Unlike the other buttons, this one is bound as a `LinearLayout`, so in the layout it
        // must stay a container, not a text view.
        target.moreButtonBtn = Utils.findRequiredViewAsType(source, R.id.moreButtonBtn, "field 'moreButtonBtn'", LinearLayout.class);
        target.expend_img = Utils.findRequiredViewAsType(source, R.id.expend_img, "field 'expend_img'", ImageView.class);
        // This second `ExpandableLayout` is separate from the arming-flags one bound above; each
        // needs its own id in the layout.
        target.btnsExpandable = Utils.findRequiredViewAsType(source, R.id.btnsExpandable, "field 'btnsExpandable'", ExpandableLayout.class);
        target.ll_firmware_info = Utils.findRequiredViewAsType(source, R.id.ll_firmware_info, "field 'll_firmware_info'", LinearLayout.class);
        target.msp_api_value = Utils.findRequiredViewAsType(source, R.id.msp_api_value, "field 'msp_api_value'", TextView.class);
        target.build_date_value = Utils.findRequiredViewAsType(source, R.id.build_date_value, "field 'build_date_value'", TextView.class);
        target.build_info_json = Utils.findRequiredViewAsType(source, R.id.build_info_json, "field 'build_info_json'", TextView.class);
        target.tv_build_options = Utils.findRequiredViewAsType(source, R.id.tv_build_options, "field 'tv_build_options'", TextView.class);
        target.build_info_log = Utils.findRequiredViewAsType(source, R.id.build_info_log, "field 'build_info_log'", TextView.class);
        target.build_options_value = Utils.findRequiredViewAsType(source, R.id.build_options_value, "field 'build_options_value'", TextView.class);
        target.ll_sonar_altitude_info = Utils.findRequiredViewAsType(source, R.id.ll_sonar_altitude_info, "field 'll_sonar_altitude_info'", LinearLayout.class);
        target.sonar_altitude_value = Utils.findRequiredViewAsType(source, R.id.sonar_altitude_value, "field 'sonar_altitude_value'", TextView.class);
        target.tv_build_info = Utils.findRequiredViewAsType(source, R.id.tv_build_info, "field 'tv_build_info'", TextView.class);
        target.build_info_option = Utils.findRequiredViewAsType(source, R.id.build_info_option, "field 'build_info_option'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copied to a local first because the field is cleared below, yet the fragment is still
        // needed to null its view fields.
        BTFLSetupFragment target = this.target;
        // A second call finds `target` already null and fails fast rather than silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any later `unbind` on this instance hits the check
        // above.
        this.target = null;

        // The fields are nulled in the same order the constructor assigns them, which makes it
        // easy to check that no bound field is left holding a view.
        target.armingDisableFlagsLl = null;
        target.armingDisableFlagsLine = null;
        target.armingDisableFlagsValue = null;
        target.batteryVoltageValue = null;
        target.capacityDrawnValue = null;
        target.currentDrawValue = null;
        target.rssiV_value = null;
        target.tv_gyro_value = null;
        target.tv_accel_value = null;
        target.tv_mag_value = null;
        target.tv_baro_value = null;
        target.tv_sonar_value = null;
        target.arming_disable_flags_expandable = null;
        target.cpu_temp_value = null;
        target.ll_cpu_temp = null;
        target.arming_disable_content = null;
        target.tdfixValue = null;
        target.satsValue = null;
        target.latitudeValue = null;
        target.longitudeValue = null;
        target.calibrateAccelerometerBtn = null;
        target.calibrateMagnetometerBtn = null;
        target.resetSettingsBtn = null;
        target.reboot_boot_loader_btn = null;
        target.moreButtonBtn = null;
        target.expend_img = null;
        target.btnsExpandable = null;
        target.ll_firmware_info = null;
        target.msp_api_value = null;
        target.build_date_value = null;
        target.build_info_json = null;
        target.tv_build_options = null;
        target.build_info_log = null;
        target.build_options_value = null;
        target.ll_sonar_altitude_info = null;
        target.sonar_altitude_value = null;
        target.tv_build_info = null;
        target.build_info_option = null;
    }
}
