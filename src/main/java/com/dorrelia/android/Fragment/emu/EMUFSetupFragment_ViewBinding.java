/*
 * Connects the views of an inflated layout to fields of an EMUFSetupFragment and later clears
 * them. The constructor looks up each view by id inside the given root and stores it in the
 * matching fragment field. unbind sets those same fields back to null and drops the fragment
 * reference. The fragment is the only state held, so unbind must come after construction and works
 * only once.
 */
package com.dorrelia.android.Fragment.emu;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dorrelia.android.runcambf.R;
import com.github.ybq.android.spinkit.SpinKitView;

import net.cachapa.expandablelayout.ExpandableLayout;

import butterknife.internal.Utils;

import view.CompassView;
import view.GyroView;

public class EMUFSetupFragment_ViewBinding implements Unbinder {

    /**
     * Fragment whose fields are filled in; it becomes null after unbind, which is how a second
     * unbind call is detected.
     */
    private EMUFSetupFragment target;

    /**
     * Each lookup searches the view tree under source for the id, and the quoted string only names
     * the field in the error raised when a view is absent or of another type. A layout missing any
     * of these ids therefore fails here, and fields bound before the failing one stay set.
     */
    public EMUFSetupFragment_ViewBinding(EMUFSetupFragment target, View source) {
        this.target = target;

        target.armingDisableFlagsLl = Utils.findRequiredViewAsType(source, 2131296619, "field 'armingDisableFlagsLl'", LinearLayout.class);
        // Kept as a plain View with no cast, so a view of any type with this id is accepted.
        target.armingDisableFlagsLine = Utils.findRequiredView(source, 2131296618, "field 'armingDisableFlagsLine'");
        target.armingDisableFlagsValue = Utils.findRequiredViewAsType(source, 2131296620, "field 'armingDisableFlagsValue'", TextView.class);
        target.batteryVoltageValue = Utils.findRequiredViewAsType(source, 2131296698, "field 'batteryVoltageValue'", TextView.class);
        target.capacityDrawnValue = Utils.findRequiredViewAsType(source, 2131296848, "field 'capacityDrawnValue'", TextView.class);
        target.currentDrawValue = Utils.findRequiredViewAsType(source, 2131297151, "field 'currentDrawValue'", TextView.class);
        target.rssiV_value = Utils.findRequiredViewAsType(source, 2131299334, "field 'rssiV_value'", TextView.class);
        target.arming_disable_flags_expandable = Utils.findRequiredViewAsType(source, 2131296617, "field 'arming_disable_flags_expandable'", ExpandableLayout.class);
        target.arming_disable_content = Utils.findRequiredViewAsType(source, 2131296616, "field 'arming_disable_content'", LinearLayout.class);
        target.tdfixValue = Utils.findRequiredViewAsType(source, 2131299921, "field 'tdfixValue'", TextView.class);
        target.satsValue = Utils.findRequiredViewAsType(source, 2131299356, "field 'satsValue'", TextView.class);
        target.latitudeValue = Utils.findRequiredViewAsType(source, 2131298096, "field 'latitudeValue'", TextView.class);
        target.longitudeValue = Utils.findRequiredViewAsType(source, 2131298291, "field 'longitudeValue'", TextView.class);
        target.headingPitchRollTv = Utils.findRequiredViewAsType(source, 2131297909, "field 'headingPitchRollTv'", TextView.class);
        // Some lookups use named R.id constants and others raw integers; a raw value works only
        // while it equals the id the layout actually gets, otherwise this required lookup throws.
        target.calibrateAccelerometerBtn = Utils.findRequiredViewAsType(source, R.id.calibrate_accelerometer_btn, "field 'calibrateAccelerometerBtn'", TextView.class);
        target.calibrateMagnetometerBtn = Utils.findRequiredViewAsType(source, R.id.calibrate_magnetometer_btn, "field 'calibrateMagnetometerBtn'", TextView.class);
        target.resetSettingsBtn = Utils.findRequiredViewAsType(source, R.id.reset_settings_btn, "field 'resetSettingsBtn'", TextView.class);
        target.reboot_boot_loader_btn = Utils.findRequiredViewAsType(source, 2131299126, "field 'reboot_boot_loader_btn'", TextView.class);
        target.moreButtonBtn = Utils.findRequiredViewAsType(source, R.id.more_button_btn, "field 'moreButtonBtn'", LinearLayout.class);
        target.expend_img = Utils.findRequiredViewAsType(source, 2131297539, "field 'expend_img'", ImageView.class);
        target.resetOffsetTv = Utils.findRequiredViewAsType(source, R.id.reset_offset_tv, "field 'resetOffsetTv'", TextView.class);
        target.surfaceviewMask = Utils.findRequiredViewAsType(source, 2131299883, "field 'surfaceviewMask'", SpinKitView.class);
        target.btnsExpandable = Utils.findRequiredViewAsType(source, 2131296803, "field 'btnsExpandable'", ExpandableLayout.class);
        // The cast checks that the inflated view really is a CompassView, and the next line does
        // the same for GyroView.
        target.mCompassView = Utils.findRequiredViewAsType(source, 2131298297, "field 'mCompassView'", CompassView.class);
        target.mGyroView = Utils.findRequiredViewAsType(source, 2131298302, "field 'mGyroView'", GyroView.class);
        target.surfaceviewFl = Utils.findRequiredViewAsType(source, 2131299882, "field 'surfaceviewFl'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // Copying to a local lets the field be cleared before the views are released; calling
        // unbind a second time finds null and throws IllegalStateException.
        EMUFSetupFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field lets the views be garbage collected while the fragment lives on, and
        // fragment code that touches them afterwards sees null; this list must match the
        // constructor's, since a field left out keeps holding its view.
        target.armingDisableFlagsLl = null;
        target.armingDisableFlagsLine = null;
        target.armingDisableFlagsValue = null;
        target.batteryVoltageValue = null;
        target.capacityDrawnValue = null;
        target.currentDrawValue = null;
        target.rssiV_value = null;
        target.arming_disable_flags_expandable = null;
        target.arming_disable_content = null;
        target.tdfixValue = null;
        target.satsValue = null;
        target.latitudeValue = null;
        target.longitudeValue = null;
        target.headingPitchRollTv = null;
        target.calibrateAccelerometerBtn = null;
        target.calibrateMagnetometerBtn = null;
        target.resetSettingsBtn = null;
        target.reboot_boot_loader_btn = null;
        target.moreButtonBtn = null;
        target.expend_img = null;
        target.resetOffsetTv = null;
        target.surfaceviewMask = null;
        target.btnsExpandable = null;
        target.mCompassView = null;
        target.mGyroView = null;
        target.surfaceviewFl = null;
    }
}
