/*
 * Connects the views of an inflated layout to fields of a SetupFragment and later disconnects
 * them. The constructor finds each view by resource id inside the given root, casts it to the
 * field's declared type and stores it in the fragment. The fragment then reaches its telemetry
 * text views, buttons, compass and gyro widgets through those fields. unbind sets every one of
 * them back to null and drops the fragment reference, so it can succeed only once per binding.
 */
package com.dorrelia.android.Fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;
import com.dorrelia.android.runcambf.R;

import view.CompassView;
import view.GyroView;

public class SetupFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled; it is set to null by unbind, and a null value here marks the
   * binding as already cleared.
   */
  private SetupFragment target;

  /**
   * Must run on the UI thread, after inflation, with source as a root view that contains every id
   * looked up below.
   */
  @UiThread
  public SetupFragment_ViewBinding(SetupFragment target, View source) {
    this.target = target;

    // Each lookup is required, so an id missing from source or a view of the wrong class stops the
    // binding with an error that names the quoted field.
    target.armingDisableFlagsLl = Utils.findRequiredViewAsType(source, R.id.arming_disable_flags_ll, "field 'armingDisableFlagsLl'", LinearLayout.class);
    // Taken as a plain View with no cast, so any widget type under this id is accepted.
    target.armingDisableFlagsLine = Utils.findRequiredView(source, R.id.arming_disable_flags_line, "field 'armingDisableFlagsLine'");
    target.armingDisableFlagsValue = Utils.findRequiredViewAsType(source, R.id.arming_disable_flags_value, "field 'armingDisableFlagsValue'", TextView.class);
    target.batteryVoltageValue = Utils.findRequiredViewAsType(source, R.id.battery_voltage_value, "field 'batteryVoltageValue'", TextView.class);
    target.capacityDrawnValue = Utils.findRequiredViewAsType(source, R.id.capacity_drawn_value, "field 'capacityDrawnValue'", TextView.class);
    target.currentDrawValue = Utils.findRequiredViewAsType(source, R.id.current_draw_value, "field 'currentDrawValue'", TextView.class);
    target.rssiV_value = Utils.findRequiredViewAsType(source, R.id.rssi_value, "field 'rssiV_value'", TextView.class);
    target.tdfixValue = Utils.findRequiredViewAsType(source, R.id.tdfix_value, "field 'tdfixValue'", TextView.class);
    target.satsValue = Utils.findRequiredViewAsType(source, R.id.sats_value, "field 'satsValue'", TextView.class);
    target.latitudeValue = Utils.findRequiredViewAsType(source, R.id.latitude_value, "field 'latitudeValue'", TextView.class);
    target.longitudeValue = Utils.findRequiredViewAsType(source, R.id.longitude_value, "field 'longitudeValue'", TextView.class);
    target.headingPitchRollTv = Utils.findRequiredViewAsType(source, R.id.heading_pitch_roll_tv, "field 'headingPitchRollTv'", TextView.class);
    target.calibrateAccelerometerBtn = Utils.findRequiredViewAsType(source, R.id.calibrate_accelerometer_btn, "field 'calibrateAccelerometerBtn'", TextView.class);
    target.calibrateMagnetometerBtn = Utils.findRequiredViewAsType(source, R.id.calibrate_magnetometer_btn, "field 'calibrateMagnetometerBtn'", TextView.class);
    target.resetSettingsBtn = Utils.findRequiredViewAsType(source, R.id.reset_settings_btn, "field 'resetSettingsBtn'", TextView.class);
    target.moreButtonBtn = Utils.findRequiredViewAsType(source, R.id.more_button_btn, "field 'moreButtonBtn'", LinearLayout.class);
    target.resetOffsetTv = Utils.findRequiredViewAsType(source, R.id.reset_offset_tv, "field 'resetOffsetTv'", TextView.class);
    // The spinner sits over the surface frame bound last, inside setupViewRl.
    target.surfaceviewMask = Utils.findRequiredViewAsType(source, R.id.surfaceview_mask, "field 'surfaceviewMask'", SpinKitView.class);
    target.setupViewRl = Utils.findRequiredViewAsType(source, R.id.setup_view_rl, "field 'setupViewRl'", RelativeLayout.class);
    // Both custom widgets are cast to their own classes, so the layout must declare exactly these
    // types.
    target.mCompassView = Utils.findRequiredViewAsType(source, R.id.mCompassView, "field 'mCompassView'", CompassView.class);
    target.mGyroView = Utils.findRequiredViewAsType(source, R.id.mGyroView, "field 'mGyroView'", GyroView.class);
    target.surfaceviewFl = Utils.findRequiredViewAsType(source, R.id.surfaceview_fl, "field 'surfaceviewFl'", FrameLayout.class);
  }

  /**
   * Call once when the fragment's view is destroyed; afterwards every bound field is null and must
   * not be used.
   */
  @Override
  @CallSuper
  public void unbind() {
    SetupFragment target = this.target;
    // A second unbind fails here instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the old views be released while the fragment object itself lives
    // on.
    target.armingDisableFlagsLl = null;
    target.armingDisableFlagsLine = null;
    target.armingDisableFlagsValue = null;
    target.batteryVoltageValue = null;
    target.capacityDrawnValue = null;
    target.currentDrawValue = null;
    target.rssiV_value = null;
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
    target.setupViewRl = null;
    target.mCompassView = null;
    target.mGyroView = null;
    target.surfaceviewFl = null;
  }
}
