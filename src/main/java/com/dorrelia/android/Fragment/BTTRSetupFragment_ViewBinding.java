/*
 * Connects a fragment's view fields to the widgets of an inflated layout, using the ButterKnife
 * Unbinder contract. The constructor searches the given root view for each resource id, checks the
 * widget's type and writes it straight into the matching field of the fragment. unbind later sets
 * every one of those fields back to null and forgets the fragment. The binder is single-use: a
 * second unbind call throws instead of doing nothing.
 */
package com.dorrelia.android.Fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;
import com.dorrelia.android.R;

import net.cachapa.expandablelayout.ExpandableLayout;

import view.CompassView;
import view.GyroView;

/**
 * Each field bound in the constructor has a matching null assignment in unbind, so a new view
 * field must be added to both places.
 */
public class BTTRSetupFragment_ViewBinding implements Unbinder {
  /**
   * Remains non-null from construction until the first unbind; unbind uses null here to mean the
   * bindings are already cleared.
   */
  private BTTRSetupFragment target;

  /**
   * Every lookup is required: if an id is absent from source, or its view is not of the requested
   * class, ButterKnife throws an IllegalStateException whose message includes the quoted field
   * description.
   */
  public BTTRSetupFragment_ViewBinding(BTTRSetupFragment target, View source) {
    // Kept so unbind can later clear the fields of this same fragment instance.
    this.target = target;

    target.armingDisableFlagsLl = Utils.findRequiredViewAsType(source, R.id.arming_disable_flags_ll, "field 'armingDisableFlagsLl'", LinearLayout.class);
    // Uses the untyped lookup, so any kind of view with this id is accepted and no class check is
    // made.
    target.armingDisableFlagsLine = Utils.findRequiredView(source, R.id.arming_disable_flags_line, "field 'armingDisableFlagsLine'");
    target.armingDisableFlagsValue = Utils.findRequiredViewAsType(source, R.id.arming_disable_flags_value, "field 'armingDisableFlagsValue'", TextView.class);
    target.batteryVoltageValue = Utils.findRequiredViewAsType(source, R.id.battery_voltage_value, "field 'batteryVoltageValue'", TextView.class);
    target.capacityDrawnValue = Utils.findRequiredViewAsType(source, R.id.capacity_drawn_value, "field 'capacityDrawnValue'", TextView.class);
    target.currentDrawValue = Utils.findRequiredViewAsType(source, R.id.current_draw_value, "field 'currentDrawValue'", TextView.class);
    target.rssiV_value = Utils.findRequiredViewAsType(source, R.id.rssiV_value, "field 'rssiV_value'", TextView.class);
    // Needs an ExpandableLayout from the third-party expandable layout library; a plain layout
    // with this id would fail the type check.
    target.arming_disable_flags_expandable = Utils.findRequiredViewAsType(source, R.id.arming_disable_flags_expandable, "field 'arming_disable_flags_expandable'", ExpandableLayout.class);
    // Twenty rows, arming_disable1 to arming_disable20, are bound in sequence, and each must be a
    // LinearLayout; the layout must declare all twenty ids.
    target.arming_disable1 = Utils.findRequiredViewAsType(source, R.id.arming_disable1, "field 'arming_disable1'", LinearLayout.class);
    target.arming_disable2 = Utils.findRequiredViewAsType(source, R.id.arming_disable2, "field 'arming_disable2'", LinearLayout.class);
    target.arming_disable3 = Utils.findRequiredViewAsType(source, R.id.arming_disable3, "field 'arming_disable3'", LinearLayout.class);
    target.arming_disable4 = Utils.findRequiredViewAsType(source, R.id.arming_disable4, "field 'arming_disable4'", LinearLayout.class);
    target.arming_disable5 = Utils.findRequiredViewAsType(source, R.id.arming_disable5, "field 'arming_disable5'", LinearLayout.class);
    target.arming_disable6 = Utils.findRequiredViewAsType(source, R.id.arming_disable6, "field 'arming_disable6'", LinearLayout.class);
    target.arming_disable7 = Utils.findRequiredViewAsType(source, R.id.arming_disable7, "field 'arming_disable7'", LinearLayout.class);
    target.arming_disable8 = Utils.findRequiredViewAsType(source, R.id.arming_disable8, "field 'arming_disable8'", LinearLayout.class);
    target.arming_disable9 = Utils.findRequiredViewAsType(source, R.id.arming_disable9, "field 'arming_disable9'", LinearLayout.class);
    target.arming_disable10 = Utils.findRequiredViewAsType(source, R.id.arming_disable10, "field 'arming_disable10'", LinearLayout.class);
    target.arming_disable11 = Utils.findRequiredViewAsType(source, R.id.arming_disable11, "field 'arming_disable11'", LinearLayout.class);
    target.arming_disable12 = Utils.findRequiredViewAsType(source, R.id.arming_disable12, "field 'arming_disable12'", LinearLayout.class);
    target.arming_disable13 = Utils.findRequiredViewAsType(source, R.id.arming_disable13, "field 'arming_disable13'", LinearLayout.class);
    target.arming_disable14 = Utils.findRequiredViewAsType(source, R.id.arming_disable14, "field 'arming_disable14'", LinearLayout.class);
    target.arming_disable15 = Utils.findRequiredViewAsType(source, R.id.arming_disable15, "field 'arming_disable15'", LinearLayout.class);
    target.arming_disable16 = Utils.findRequiredViewAsType(source, R.id.arming_disable16, "field 'arming_disable16'", LinearLayout.class);
    target.arming_disable17 = Utils.findRequiredViewAsType(source, R.id.arming_disable17, "field 'arming_disable17'", LinearLayout.class);
    target.arming_disable18 = Utils.findRequiredViewAsType(source, R.id.arming_disable18, "field 'arming_disable18'", LinearLayout.class);
    target.arming_disable19 = Utils.findRequiredViewAsType(source, R.id.arming_disable19, "field 'arming_disable19'", LinearLayout.class);
    target.arming_disable20 = Utils.findRequiredViewAsType(source, R.id.arming_disable20, "field 'arming_disable20'", LinearLayout.class);
    // The fields from here to headingPitchRollTv are all bound as TextView, so they need a
    // readable text widget in the layout.
    target.tdfixValue = Utils.findRequiredViewAsType(source, R.id.tdfix_value, "field 'tdfixValue'", TextView.class);
    target.satsValue = Utils.findRequiredViewAsType(source, R.id.sats_value, "field 'satsValue'", TextView.class);
    target.latitudeValue = Utils.findRequiredViewAsType(source, R.id.latitude_value, "field 'latitudeValue'", TextView.class);
    target.longitudeValue = Utils.findRequiredViewAsType(source, R.id.longitude_value, "field 'longitudeValue'", TextView.class);
    target.headingPitchRollTv = Utils.findRequiredViewAsType(source, R.id.heading_pitch_roll_tv, "field 'headingPitchRollTv'", TextView.class);
    // The three buttons are typed as TextView. Button extends TextView, so a Button in the layout
    // still passes the check, but the fragment only sees TextView methods.
    target.calibrateAccelerometerBtn = Utils.findRequiredViewAsType(source, R.id.calibrate_accelerometer_btn, "field 'calibrateAccelerometerBtn'", TextView.class);
    target.calibrateMagnetometerBtn = Utils.findRequiredViewAsType(source, R.id.calibrate_magnetometer_btn, "field 'calibrateMagnetometerBtn'", TextView.class);
    target.resetSettingsBtn = Utils.findRequiredViewAsType(source, R.id.reset_settings_btn, "field 'resetSettingsBtn'", TextView.class);
    // Despite the Btn suffix, this view must be a LinearLayout, or the lookup throws.
    target.moreButtonBtn = Utils.findRequiredViewAsType(source, R.id.more_button_btn, "field 'moreButtonBtn'", LinearLayout.class);
    target.resetOffsetTv = Utils.findRequiredViewAsType(source, R.id.reset_offset_tv, "field 'resetOffsetTv'", TextView.class);
    // Expects a SpinKitView from the SpinKit loading-indicator library.
    target.surfaceviewMask = Utils.findRequiredViewAsType(source, R.id.surfaceview_mask, "field 'surfaceviewMask'", SpinKitView.class);
    target.btnsExpandable = Utils.findRequiredViewAsType(source, R.id.btns_expandable, "field 'btnsExpandable'", ExpandableLayout.class);
    // CompassView and GyroView come from the app's own view package, and the layout must declare
    // exactly those classes (or subclasses) for these ids.
    target.mCompassView = Utils.findRequiredViewAsType(source, R.id.compass_view, "field 'mCompassView'", CompassView.class);
    target.mGyroView = Utils.findRequiredViewAsType(source, R.id.gyro_view, "field 'mGyroView'", GyroView.class);
    // Lookups run in the order written, so if one throws, the fields above it are already assigned
    // and target is already stored.
    target.surfaceviewFl = Utils.findRequiredViewAsType(source, R.id.surfaceview_fl, "field 'surfaceviewFl'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // Copied into a local so the field can be cleared straight away while the fragment is still
    // reachable for the nulling below.
    BTTRSetupFragment target = this.target;
    // Makes unbind single-use: once target has been cleared, any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binder stops referring to the fragment even though the
    // assignments below follow.
    this.target = null;

    // Dropping these references means the fragment no longer keeps the layout's views alive;
    // fragment code that reads any of these fields after unbind gets null.
    target.armingDisableFlagsLl = null;
    target.armingDisableFlagsLine = null;
    target.armingDisableFlagsValue = null;
    target.batteryVoltageValue = null;
    target.capacityDrawnValue = null;
    target.currentDrawValue = null;
    target.rssiV_value = null;
    target.arming_disable_flags_expandable = null;
    target.arming_disable1 = null;
    target.arming_disable2 = null;
    target.arming_disable3 = null;
    target.arming_disable4 = null;
    target.arming_disable5 = null;
    target.arming_disable6 = null;
    target.arming_disable7 = null;
    target.arming_disable8 = null;
    target.arming_disable9 = null;
    target.arming_disable10 = null;
    target.arming_disable11 = null;
    target.arming_disable12 = null;
    target.arming_disable13 = null;
    target.arming_disable14 = null;
    target.arming_disable15 = null;
    target.arming_disable16 = null;
    target.arming_disable17 = null;
    target.arming_disable18 = null;
    target.arming_disable19 = null;
    target.arming_disable20 = null;
    target.tdfixValue = null;
    target.satsValue = null;
    target.latitudeValue = null;
    target.longitudeValue = null;
    target.headingPitchRollTv = null;
    target.calibrateAccelerometerBtn = null;
    target.calibrateMagnetometerBtn = null;
    target.resetSettingsBtn = null;
    target.moreButtonBtn = null;
    target.resetOffsetTv = null;
    target.surfaceviewMask = null;
    target.btnsExpandable = null;
    target.mCompassView = null;
    target.mGyroView = null;
    // Last entry; the list must cover every field assigned in the constructor, or that view stays
    // referenced after unbind.
    target.surfaceviewFl = null;
  }
}
