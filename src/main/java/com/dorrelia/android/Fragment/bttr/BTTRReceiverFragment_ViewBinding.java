/*
 * Connects the receiver fragment's fields to views in its inflated layout and clears them again
 * when the binding is released. The constructor resolves each resource id against the supplied
 * root view and writes the result into the matching fragment field. unbind() nulls the same fields
 * and marks the binding spent, so it can run only once. Construct it only after the layout exists,
 * and treat the fields as unusable after unbind().
 */
package com.dorrelia.android.Fragment.bttr;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dorrelia.android.R;

import butterknife.internal.Utils;

import view.ReceiverRateView;
import view.SnappingStepper;

public class BTTRReceiverFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only while the bindings are live; unbind() sets it to null and then uses that to
   * reject repeat calls.
   */
  private BTTRReceiverFragment target;

  /**
   * Every lookup is required. If an id is absent from the layout under source, or the found view
   * has the wrong class, ButterKnife's Utils throws an IllegalStateException whose message
   * includes the quoted field text.
   */
  public BTTRReceiverFragment_ViewBinding(BTTRReceiverFragment target, View source) {
    this.target = target;

    target.refreshBtn = Utils.findRequiredViewAsType(source, R.id.refresh_btn, "field 'refreshBtn'", TextView.class);
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'saveBtn'", TextView.class);
    target.receiverLl = Utils.findRequiredViewAsType(source, R.id.receiver_ll, "field 'receiverLl'", LinearLayout.class);
    target.spinnerChannelMap = Utils.findRequiredViewAsType(source, R.id.spinner_channel_map, "field 'spinnerChannelMap'", Spinner.class);
    target.spinnerRssiChannel = Utils.findRequiredViewAsType(source, R.id.spinner_rssi_channel, "field 'spinnerRssiChannel'", Spinner.class);
    // Bound as an EditText, so the layout element for this id must be an EditText or a subclass of
    // it.
    target.channelMapValue = Utils.findRequiredViewAsType(source, R.id.channel_map_value, "field 'channelMapValue'", EditText.class);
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
    // Looked up with findRequiredView and no cast, so this field is typed only as View and any
    // widget class satisfies it.
    target.rcInterpolationIntervalView = Utils.findRequiredView(source, R.id.rc_interpolation_interval_view, "field 'rcInterpolationIntervalView'");
    target.spinnerRefreshRate = Utils.findRequiredViewAsType(source, R.id.spinner_refresh_rate, "field 'spinnerRefreshRate'", Spinner.class);
    // The cast targets the custom ReceiverRateView class. The surface container that follows is
    // expected to be a FrameLayout.
    target.mReceiverRateView = Utils.findRequiredViewAsType(source, R.id.receiver_rate_view, "field 'mReceiverRateView'", ReceiverRateView.class);
    target.surfaceviewFl = Utils.findRequiredViewAsType(source, R.id.surfaceview_fl, "field 'surfaceviewFl'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BTTRReceiverFragment target = this.target;
    // Rejects a second unbind() with an exception rather than ignoring it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a failure midway still leaves the binding marked as
    // released.
    this.target = null;

    // Each field set in the constructor is nulled here, from refreshBtn through surfaceviewFl.
    // When a field is added to the constructor it also needs a line in this list, or the fragment
    // keeps that view reachable after unbinding.
    target.refreshBtn = null;
    target.saveBtn = null;
    target.receiverLl = null;
    target.spinnerChannelMap = null;
    target.spinnerRssiChannel = null;
    target.channelMapValue = null;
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
