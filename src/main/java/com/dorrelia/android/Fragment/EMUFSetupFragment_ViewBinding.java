/*
 * ButterKnife binding for the setup fragment. The constructor looks up each required view by id in
 * the inflated layout and writes it into the fragment's package-visible fields; unbind nulls them
 * all and can run only once. The GL surface view and context are not bound here, since the
 * fragment creates or sets them itself.
 */
package com.dorrelia.android.Fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.github.ybq.android.spinkit.SpinKitView;
import com.dorrelia.android.runcambf.R;

import net.cachapa.expandablelayout.ExpandableLayout;

import view.CompassView;
import view.GyroView;

public class EMUFSetupFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null target marks the bindings as cleared.
   */
  private EMUFSetupFragment target;

  /**
   * Called from ButterKnife.bind in onCreateView. Each lookup fails with an exception if the
   * layout lacks the id or the view has another type, so the layout must contain every view
   * listed.
   */
  public EMUFSetupFragment_ViewBinding(EMUFSetupFragment target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when the lookup fails.
    target.armingDisableFlagsLl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.arming_disable_flags_ll, "field 'armingDisableFlagsLl'", LinearLayout.class);
    // Typed as a plain View because the fragment only toggles this view's visibility.
    target.armingDisableFlagsLine = butterknife.internal.Utils.findRequiredView(source, R.id.arming_disable_flags_line, "field 'armingDisableFlagsLine'");
    target.armingDisableFlagsValue = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.arming_disable_flags_value, "field 'armingDisableFlagsValue'", TextView.class);
    target.batteryVoltageValue = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.battery_voltage_value, "field 'batteryVoltageValue'", TextView.class);
    target.capacityDrawnValue = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.capacity_drawn_value, "field 'capacityDrawnValue'", TextView.class);
    target.currentDrawValue = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.current_draw_value, "field 'currentDrawValue'", TextView.class);
    target.rssiV_value = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rssi_v_value, "field 'rssiV_value'", TextView.class);
    target.arming_disable_flags_expandable = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.arming_disable_flags_expandable, "field 'arming_disable_flags_expandable'", ExpandableLayout.class);
    target.arming_disable_content = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.arming_disable_content, "field 'arming_disable_content'", LinearLayout.class);
    target.tdfixValue = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tdfix_value, "field 'tdfixValue'", TextView.class);
    target.satsValue = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.sats_value, "field 'satsValue'", TextView.class);
    target.latitudeValue = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.latitude_value, "field 'latitudeValue'", TextView.class);
    target.longitudeValue = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.longitude_value, "field 'longitudeValue'", TextView.class);
    target.headingPitchRollTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.heading_pitch_roll_tv, "field 'headingPitchRollTv'", TextView.class);
    target.calibrateAccelerometerBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.calibrate_accelerometer_btn, "field 'calibrateAccelerometerBtn'", TextView.class);
    target.calibrateMagnetometerBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.calibrate_magnetometer_btn, "field 'calibrateMagnetometerBtn'", TextView.class);
    target.resetSettingsBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.reset_settings_btn, "field 'resetSettingsBtn'", TextView.class);
    target.reboot_boot_loader_btn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.reboot_boot_loader_btn, "field 'reboot_boot_loader_btn'", TextView.class);
    // The layout id differs from the field name; onClick matches on more_btn_ll, so the id and the
    // switch case must change together.
    target.moreButtonBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.more_btn_ll, "field 'moreButtonBtn'", LinearLayout.class);
    target.expend_img = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.expend_img, "field 'expend_img'", ImageView.class);
    // The reset-offset field is bound to the reset_offset_btn id, which onClick also uses.
    target.resetOffsetTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.reset_offset_btn, "field 'resetOffsetTv'", TextView.class);
    target.surfaceviewMask = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.surfaceview_mask, "field 'surfaceviewMask'", SpinKitView.class);
    target.btnsExpandable = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btns_expandable, "field 'btnsExpandable'", ExpandableLayout.class);
    target.mCompassView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.compass_views, "field 'mCompassView'", CompassView.class);
    target.mGyroView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.gyro_views, "field 'mGyroView'", GyroView.class);
    target.surfaceviewFl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.surfaceview_fl, "field 'surfaceviewFl'", FrameLayout.class);
  }

  /**
   * Clears the target first so a second call throws instead of clearing the fields again.
   */
  @Override
  public void unbind() {
    EMUFSetupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the view hierarchy; the fragment checks these fields for null
    // before each use that follows.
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
