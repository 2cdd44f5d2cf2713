/*
 * Binds each BTFLSetupFragment view field to a view looked up by id in the inflated layout, and
 * clears those fields again on unbind. The fragment creates it through ButterKnife.bind in
 * onCreateView and calls unbind in onDestroy.
 */
package com.dorrelia.android.Fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;

import net.cachapa.expandablelayout.ExpandableLayout;

import view.CompassView;
import view.GyroView;

public class BTFLSetupFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null means the bindings have already been cleared.
     */
    private BTFLSetupFragment target;

    /**
     * Every field uses a required lookup, so a layout missing any of these ids, or holding a view
     * of another type, fails here with the quoted field name in the message.
     */
    public BTFLSetupFragment_ViewBinding(BTFLSetupFragment target, View source) {
        this.target = target;

        target.armingDisableFlagsLl = Utils.findRequiredViewAsType(source, 2131231068, "field 'armingDisableFlagsLl'", LinearLayout.class);
        // This field is a plain View, so no type check is made, unlike the other lookups.
        target.armingDisableFlagsLine = Utils.findRequiredView(source, 2131231067, "field 'armingDisableFlagsLine'");
        target.armingDisableFlagsValue = Utils.findRequiredViewAsType(source, 2131231069, "field 'armingDisableFlagsValue'", TextView.class);
        target.batteryVoltageValue = Utils.findRequiredViewAsType(source, 2131231145, "field 'batteryVoltageValue'", TextView.class);
        target.capacityDrawnValue = Utils.findRequiredViewAsType(source, 2131231306, "field 'capacityDrawnValue'", TextView.class);
        target.currentDrawValue = Utils.findRequiredViewAsType(source, 2131231595, "field 'currentDrawValue'", TextView.class);
        target.rssiV_value = Utils.findRequiredViewAsType(source, 2131233647, "field 'rssiV_value'", TextView.class);
        target.arming_disable_flags_expandable = Utils.findRequiredViewAsType(source, 2131231066, "field 'arming_disable_flags_expandable'", ExpandableLayout.class);
        target.arming_disable_content = Utils.findRequiredViewAsType(source, 2131231065, "field 'arming_disable_content'", LinearLayout.class);
        target.tdfixValue = Utils.findRequiredViewAsType(source, 2131234234, "field 'tdfixValue'", TextView.class);
        target.satsValue = Utils.findRequiredViewAsType(source, 2131233670, "field 'satsValue'", TextView.class);
        target.latitudeValue = Utils.findRequiredViewAsType(source, 2131232531, "field 'latitudeValue'", TextView.class);
        target.longitudeValue = Utils.findRequiredViewAsType(source, 2131232741, "field 'longitudeValue'", TextView.class);
        target.headingPitchRollTv = Utils.findRequiredViewAsType(source, 2131232335, "field 'headingPitchRollTv'", TextView.class);
        target.calibrateAccelerometerBtn = Utils.findRequiredViewAsType(source, 2131231272, "field 'calibrateAccelerometerBtn'", TextView.class);
        target.calibrateMagnetometerBtn = Utils.findRequiredViewAsType(source, 2131231276, "field 'calibrateMagnetometerBtn'", TextView.class);
        target.resetSettingsBtn = Utils.findRequiredViewAsType(source, 2131233587, "field 'resetSettingsBtn'", TextView.class);
        target.reboot_boot_loader_btn = Utils.findRequiredViewAsType(source, 2131233495, "field 'reboot_boot_loader_btn'", TextView.class);
        target.moreButtonBtn = Utils.findRequiredViewAsType(source, 2131232925, "field 'moreButtonBtn'", LinearLayout.class);
        target.expend_img = Utils.findRequiredViewAsType(source, 2131231987, "field 'expend_img'", ImageView.class);
        target.resetOffsetTv = Utils.findRequiredViewAsType(source, 2131233568, "field 'resetOffsetTv'", TextView.class);
        target.surfaceviewMask = Utils.findRequiredViewAsType(source, 2131234200, "field 'surfaceviewMask'", SpinKitView.class);
        target.btnsExpandable = Utils.findRequiredViewAsType(source, 2131231257, "field 'btnsExpandable'", ExpandableLayout.class);
        target.mCompassView = Utils.findRequiredViewAsType(source, 2131232745, "field 'mCompassView'", CompassView.class);
        target.mGyroView = Utils.findRequiredViewAsType(source, 2131232750, "field 'mGyroView'", GyroView.class);
        target.surfaceviewFl = Utils.findRequiredViewAsType(source, 2131234199, "field 'surfaceviewFl'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        BTFLSetupFragment target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared before the fields, so the binding no longer holds the
        // fragment.
        this.target = null;

        // Every bound field is set back to null. The fragment's null checks on these views, for
        // example in onMessage, rely on this after onDestroy.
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
