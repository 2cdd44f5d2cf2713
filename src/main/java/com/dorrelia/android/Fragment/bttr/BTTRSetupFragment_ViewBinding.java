/*
 * Looks up every view the BTTRSetupFragment screen needs inside an inflated layout, stores each
 * one in a field of that fragment, and clears those fields again on unbind. The constructor does
 * all lookups at once against the given root view, so that root must already contain every listed
 * id. A missing id, or a view of a different type, stops construction with an exception naming the
 * field. The target reference is the only state the class keeps: the constructor sets it and
 * unbind clears it, which allows one unbind per binding object.
 */
package com.dorrelia.android.Fragment.bttr;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.github.ybq.android.spinkit.SpinKitView;
import com.dorrelia.android.R;

import net.cachapa.expandablelayout.ExpandableLayout;

import butterknife.internal.Utils;

import view.CompassView;
import view.GyroView;

/**
 * Pairs one fragment with one root view. The fragment's fields are written directly from this
 * class, so they must stay visible within the package and keep the exact names used below.
 */
public class BTTRSetupFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by the first unbind; a null value here is how a repeated
     * unbind is detected.
     */
    private BTTRSetupFragment target;

    /**
     * Each lookup goes through Utils.findRequiredViewAsType or Utils.findRequiredView. These
     * search source for the id and throw IllegalStateException with the quoted field description
     * when the view is absent or not of the requested class. A layout change that drops or retypes
     * any of these ids therefore fails here instead of leaving a null field to be found later.
     */
    public BTTRSetupFragment_ViewBinding(BTTRSetupFragment target, View source) {
        this.target = target;

        target.armingDisableFlagsLl = Utils.findRequiredViewAsType(source, R.id.bttr_setup_arming_disable_flags_ll, "field 'armingDisableFlagsLl'", LinearLayout.class);
        // Unlike the other calls, findRequiredView returns a plain View with no cast, so
        // armingDisableFlagsLine may be any view type in the layout.
        target.armingDisableFlagsLine = Utils.findRequiredView(source, R.id.bttr_setup_arming_disable_flags_line, "field 'armingDisableFlagsLine'");
        target.armingDisableFlagsValue = Utils.findRequiredViewAsType(source, R.id.bttr_setup_arming_disable_flags_value, "field 'armingDisableFlagsValue'", TextView.class);
        target.batteryVoltageValue = Utils.findRequiredViewAsType(source, R.id.bttr_setup_battery_voltage_value, "field 'batteryVoltageValue'", TextView.class);
        target.capacityDrawnValue = Utils.findRequiredViewAsType(source, R.id.bttr_setup_capacity_drawn_value, "field 'capacityDrawnValue'", TextView.class);
        target.currentDrawValue = Utils.findRequiredViewAsType(source, R.id.bttr_setup_current_draw_value, "field 'currentDrawValue'", TextView.class);
        target.rssiV_value = Utils.findRequiredViewAsType(source, R.id.bttr_setup_rssi_value, "field 'rssiV_value'", TextView.class);

        // The expandable container and the twenty rows inside it are bound one by one as separate
        // fields. Adding a twenty-first row to the layout needs a matching field, a lookup here
        // and a null assignment in unbind.
        target.arming_disable_flags_expandable = Utils.findRequiredViewAsType(source, R.id.bttr_setup_armaming_disable_flags_content, "field 'arming_disable_flags_expandable'", ExpandableLayout.class);
        target.arming_disable1 = Utils.findRequiredViewAsType(source, R.id.bttr_setup_armaming_disable_flags1, "field 'arming_disable1'", LinearLayout.class);
        target.arming_disable2 = Utils.findRequiredViewAsType(source, R.id.bttr_setup_armaming_disable_flags2, "field 'arming_disable2'", LinearLayout.class);
        target.arming_disable3 = Utils.findRequiredViewAsType(source, R.id.bttr_setup_armaming_disable_flags3, "field 'arming_disable3'", LinearLayout.class);
        target.arming_disable4 = Utils.findRequiredViewAsType(source, R.id.bttr_setup_armaming_disable_flags4, "field 'arming_disable4'", LinearLayout.class);
        target.arming_disable5 = Utils.findRequiredViewAsType(source, R.id.bttr_setup_armaming_disable_flags5, "field 'arming_disable5'", LinearLayout.class);
        target.arming_disable6 = Utils.findRequiredViewAsType(source, R.id.bttr_setup_armaming_disable_flags6, "field 'arming_disable6'", LinearLayout.class);
        target.arming_disable7 = Utils.findRequiredViewAsType(source, R.id.bttr_setup_armaming_disable_flags7, "field 'arming_disable7'", LinearLayout.class);
        target.arming_disable8 = Utils.findRequiredViewAsType(source, R.id.bttr_setup_armaming_disable_flags8, "field 'arming_disable8'", LinearLayout.class);
        target.arming_disable9 = Utils.findRequiredViewAsType(source, R.id.bttr_setup_armaming_disable_flags9, "field 'arming_disable9'", LinearLayout.class);
        target.arming_disable10 = Utils.findRequiredViewAsType(source, R.id.bttr_setup_armaming_disable_flags10, "field 'arming_disable10'", LinearLayout.class);
        target.arming_disable11 = Utils.findRequiredViewAsType(source, R.id.bttr_setup_armaming_disable_flags11, "field 'arming_disable11'", LinearLayout.class);
        target.arming_disable12 = Utils.findRequiredViewAsType(source, R.id.bttr_setup_armaming_disable_flags12, "field 'arming_disable12'", LinearLayout.class);
        target.arming_disable13 = Utils.findRequiredViewAsType(source, R.id.bttr_setup_armaming_disable_flags13, "field 'arming_disable13'", LinearLayout.class);
        target.arming_disable14 = Utils.findRequiredViewAsType(source, R.id.bttr_setup_armaming_disable_flags14, "field 'arming_disable14'", LinearLayout.class);
        target.arming_disable15 = Utils.findRequiredViewAsType(source, R.id.bttr_setup_armaming_disable_flags15, "field 'arming_disable15'", LinearLayout.class);
        target.arming_disable16 = Utils.findRequiredViewAsType(source, R.id.bttr_setup_armaming_disable_flags16, "field 'arming_disable16'", LinearLayout.class);
        target.arming_disable17 = Utils.findRequiredViewAsType(source, R.id.bttr_setup_armaming_disable_flags17, "field 'arming_disable17'", LinearLayout.class);
        target.arming_disable18 = Utils.findRequiredViewAsType(source, R.id.bttr_setup_armaming_disable_flags18, "field 'arming_disable18'", LinearLayout.class);
        target.arming_disable19 = Utils.findRequiredViewAsType(source, R.id.bttr_setup_armaming_disable_flags19, "field 'arming_disable19'", LinearLayout.class);
        target.arming_disable20 = Utils.findRequiredViewAsType(source, R.id.bttr_setup_armaming_disable_flags20, "field 'arming_disable20'", LinearLayout.class);

        // The requested class in each call must be the layout view's class or one of its
        // supertypes. calibrateAccelerometerBtn, calibrateMagnetometerBtn, resetSettingsBtn and
        // resetOffsetTv are bound as TextView, so any TextView subclass fits, while moreButtonBtn
        // must be a LinearLayout.
        target.tdfixValue = Utils.findRequiredViewAsType(source, R.id.bttr_setup_3d_fix_value, "field 'tdfixValue'", TextView.class);
        target.satsValue = Utils.findRequiredViewAsType(source, R.id.bttr_setup_sats_value, "field 'satsValue'", TextView.class);
        target.latitudeValue = Utils.findRequiredViewAsType(source, R.id.bttr_setup_latitude_value, "field 'latitudeValue'", TextView.class);
        target.longitudeValue = Utils.findRequiredViewAsType(source, R.id.bttr_setup_longitude_value, "field 'longitudeValue'", TextView.class);
        target.headingPitchRollTv = Utils.findRequiredViewAsType(source, R.id.bttr_setup_heading_pitch_roll_tv, "field 'headingPitchRollTv'", TextView.class);
        target.calibrateAccelerometerBtn = Utils.findRequiredViewAsType(source, R.id.calibrate_accelerometer_btn, "field 'calibrateAccelerometerBtn'", TextView.class);
        target.calibrateMagnetometerBtn = Utils.findRequiredViewAsType(source, R.id.calibrate_magnetometer_btn, "field 'calibrateMagnetometerBtn'", TextView.class);
        target.resetSettingsBtn = Utils.findRequiredViewAsType(source, R.id.resetSettingsBtn, "field 'resetSettingsBtn'", TextView.class);
        target.moreButtonBtn = Utils.findRequiredViewAsType(source, R.id.moreButtonBtn, "field 'moreButtonBtn'", LinearLayout.class);
        target.resetOffsetTv = Utils.findRequiredViewAsType(source, R.id.resetOffsetTv, "field 'resetOffsetTv'", TextView.class);
        // surfaceviewMask comes from the spinkit library, and btnsExpandable uses the same
        // ExpandableLayout type as the arming-disable flags content.
        target.surfaceviewMask = Utils.findRequiredViewAsType(source, R.id.bttr_setup_surfaceview_mask, "field 'surfaceviewMask'", SpinKitView.class);
        target.btnsExpandable = Utils.findRequiredViewAsType(source, R.id.bttr_setup_btns_expandable, "field 'btnsExpandable'", ExpandableLayout.class);

        // CompassView and GyroView come from the project's view package. The type check passes
        // only if the layout declares those classes or subclasses of them at these ids.
        target.mCompassView = Utils.findRequiredViewAsType(source, R.id.bttr_setup_sv_compass, "field 'mCompassView'", CompassView.class);
        target.mGyroView    = Utils.findRequiredViewAsType(source, R.id.bttr_setup_sv_gyro, "field 'mGyroView'", GyroView.class);

        target.surfaceviewFl = Utils.findRequiredViewAsType(source, R.id.bttr_setup_surfaceview_fl, "field 'surfaceviewFl'", FrameLayout.class);
    }

    /**
     * Call this once, after the fragment is done with its views. The target is copied into a local
     * and the field is cleared before the fragment fields are nulled, so a second call finds null
     * and throws IllegalStateException with "Bindings already cleared.".
     */
    @Override
    public void unbind() {
        BTTRSetupFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field the constructor assigned is reset to null, so the fragment holds no
        // references to the old view tree. Any dereference of these fields before a new binding is
        // made throws NullPointerException.
        target.armingDisableFlagsLl         = null;
        target.armingDisableFlagsLine       = null;
        target.armingDisableFlagsValue      = null;
        target.batteryVoltageValue          = null;
        target.capacityDrawnValue           = null;
        target.currentDrawValue             = null;
        target.rssiV_value                  = null;

        target.arming_disable_flags_expandable = null;
        target.arming_disable1              = null;
        target.arming_disable2              = null;
        target.arming_disable3              = null;
        target.arming_disable4              = null;
        target.arming_disable5              = null;
        target.arming_disable6              = null;
        target.arming_disable7              = null;
        target.arming_disable8              = null;
        target.arming_disable9              = null;
        target.arming_disable10             = null;
        target.arming_disable11             = null;
        target.arming_disable12             = null;
        target.arming_disable13             = null;
        target.arming_disable14             = null;
        target.arming_disable15             = null;
        target.arming_disable16             = null;
        target.arming_disable17             = null;
        target.arming_disable18             = null;
        target.arming_disable19             = null;
        target.arming_disable20             = null;

        target.tdfixValue                   = null;
        target.satsValue                    = null;
        target.latitudeValue                = null;
        target.longitudeValue               = null;
        target.headingPitchRollTv           = null;
        target.calibrateAccelerometerBtn    = null;
        target.calibrateMagnetometerBtn     = null;
        target.resetSettingsBtn             = null;
        target.moreButtonBtn                = null;
        target.resetOffsetTv                = null;
        target.surfaceviewMask              = null;
        target.btnsExpandable               = null;

        target.mCompassView                 = null;
        target.mGyroView                    = null;

        target.surfaceviewFl                = null;
    }
}
