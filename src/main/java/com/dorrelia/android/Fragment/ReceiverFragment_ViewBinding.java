/*
 * Binds each view field of a ReceiverFragment to a view looked up by id under a given root view,
 * and later clears those fields again. The constructor fills the fragment's package-visible fields
 * in place, and unbind nulls the same fields and drops the fragment reference. The expected order
 * is to construct once after the layout is inflated and to call unbind once when the views are
 * released, because a second unbind throws.
 */
package com.dorrelia.android.Fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrelia.android.runcambf.R;

import view.ReceiverRateView;
import view.SnappingStepper;

public class ReceiverFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value here means the bindings are already cleared, which is the
   * condition the guard in unbind tests.
   */
  private ReceiverFragment target;

  /**
   * Must run on the UI thread. Every lookup is a required one, so a layout that lacks any of these
   * ids makes construction fail with an error naming that field's label, and the fields assigned
   * before it stay set.
   */
  @UiThread
  public ReceiverFragment_ViewBinding(ReceiverFragment target, View source) {
    // Stored before any lookup so that unbind can reach the same fragment later.
    this.target = target;

    // Utils.findRequiredViewAsType is the lookup-and-cast call each field goes through; the quoted name is the label
    // used for that field.
    target.refreshBtn = Utils.findRequiredViewAsType(source, R.id.refresh_btn, "field 'refreshBtn'", TextView.class);
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'saveBtn'", TextView.class);
    target.controlSticksBtn = Utils.findRequiredViewAsType(source, R.id.control_sticks_btn, "field 'controlSticksBtn'", TextView.class);
    target.receiverLl = Utils.findRequiredViewAsType(source, R.id.receiver_ll, "field 'receiverLl'", LinearLayout.class);
    target.spinnerChannelMap = Utils.findRequiredViewAsType(source, R.id.spinner_channel_map, "field 'spinnerChannelMap'", Spinner.class);
    target.spinnerRssiChannel = Utils.findRequiredViewAsType(source, R.id.spinner_rssi_channel, "field 'spinnerRssiChannel'", Spinner.class);
    target.stickLowView = Utils.findRequiredViewAsType(source, R.id.stick_low_view, "field 'stickLowView'", LinearLayout.class);
    target.stickCenterView = Utils.findRequiredViewAsType(source, R.id.stick_center_view, "field 'stickCenterView'", LinearLayout.class);
    target.stickHighView = Utils.findRequiredViewAsType(source, R.id.stick_high_view, "field 'stickHighView'", LinearLayout.class);
    target.stickLowThresholdStepper = Utils.findRequiredViewAsType(source, R.id.stick_low_threshold_stepper, "field 'stickLowThresholdStepper'", SnappingStepper.class);
    target.stickCenterStepper = Utils.findRequiredViewAsType(source, R.id.stick_center_stepper, "field 'stickCenterStepper'", SnappingStepper.class);
    target.stickHighThresholdStepper = Utils.findRequiredViewAsType(source, R.id.stick_high_threshold_stepper, "field 'stickHighThresholdStepper'", SnappingStepper.class);
    target.rcDeadbandView = Utils.findRequiredViewAsType(source, R.id.rc_deadband_view, "field 'rcDeadbandView'", LinearLayout.class);
    target.yawDeadbandView = Utils.findRequiredViewAsType(source, R.id.yaw_deadband_view, "field 'yawDeadbandView'", LinearLayout.class);
    target.threedThrottleDeadbandView = Utils.findRequiredViewAsType(source, R.id.threed_throttle_deadband_view, "field 'threedThrottleDeadbandView'", LinearLayout.class);
    target.rcDeadbandStepper = Utils.findRequiredViewAsType(source, R.id.rc_deadband_stepper, "field 'rcDeadbandStepper'", SnappingStepper.class);
    target.yawDeadbandStepper = Utils.findRequiredViewAsType(source, R.id.yaw_deadband_stepper, "field 'yawDeadbandStepper'", SnappingStepper.class);
    target.threedThrottleDeadbandStepper = Utils.findRequiredViewAsType(source, R.id.threed_throttle_deadband_stepper, "field 'threedThrottleDeadbandStepper'", SnappingStepper.class);
    target.spinnerRcInterpolation = Utils.findRequiredViewAsType(source, R.id.spinner_rc_interpolation, "field 'spinnerRcInterpolation'", Spinner.class);
    target.rcInterpolationIntervalStepper = Utils.findRequiredViewAsType(source, R.id.rc_interpolation_interval_stepper, "field 'rcInterpolationIntervalStepper'", SnappingStepper.class);
    target.rcInterpolationView = Utils.findRequiredViewAsType(source, R.id.rc_interpolation_view, "field 'rcInterpolationView'", LinearLayout.class);
    // This is the only lookup without a type argument, so no class check is made for this view.
    target.rcInterpolationIntervalView = Utils.findRequiredView(source, R.id.rc_interpolation_interval_view, "field 'rcInterpolationIntervalView'");
    target.spinnerRefreshRate = Utils.findRequiredViewAsType(source, R.id.spinner_refresh_rate, "field 'spinnerRefreshRate'", Spinner.class);
    // Unlike the other ids, this one has the same spelling as its field.
    target.mReceiverRateView = Utils.findRequiredViewAsType(source, R.id.mReceiverRateView, "field 'mReceiverRateView'", ReceiverRateView.class);
    target.surfaceviewFl = Utils.findRequiredViewAsType(source, R.id.surfaceview_fl, "field 'surfaceviewFl'", FrameLayout.class);
  }

  /**
   * Reverses the constructor: it forgets the fragment and nulls every field the constructor
   * assigned, so the fragment no longer holds the inflated views.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The reference is copied to a local and the field is nulled before any field is cleared. A
    // repeated call therefore finds null and throws instead of clearing twice.
    ReceiverFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list must match the constructor's assignments one for one. A field bound in the
    // constructor but not cleared here would keep its view alive after unbind.
    target.refreshBtn = null;
    target.saveBtn = null;
    target.controlSticksBtn = null;
    target.receiverLl = null;
    target.spinnerChannelMap = null;
    target.spinnerRssiChannel = null;
    target.stickLowView = null;
    target.stickCenterView = null;
    target.stickHighView = null;
    target.stickLowThresholdStepper = null;
    target.stickCenterStepper = null;
    target.stickHighThresholdStepper = null;
    target.rcDeadbandView = null;
    target.yawDeadbandView = null;
    target.threedThrottleDeadbandView = null;
    target.rcDeadbandStepper = null;
    target.yawDeadbandStepper = null;
    target.threedThrottleDeadbandStepper = null;
    target.spinnerRcInterpolation = null;
    target.rcInterpolationIntervalStepper = null;
    target.rcInterpolationView = null;
    target.rcInterpolationIntervalView = null;
    target.spinnerRefreshRate = null;
    target.mReceiverRateView = null;
    target.surfaceviewFl = null;
  }
}
