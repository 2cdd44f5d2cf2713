/*
 * Connects the widgets of an already inflated receiver settings layout to the matching fields of a
 * BTFLReceiverFragment, and later detaches them. The constructor looks up each resource id under
 * the given root view. Where a widget class is named, it casts the result to that class, then
 * stores the view straight into the fragment. unbind sets every one of those fields back to null.
 * The only state is the target reference, which links the two calls: the constructor runs first,
 * and unbind succeeds only once per instance.
 */
package com.dorrelia.android.Fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrelia.android.R;
import com.suke.widget.SwitchButton;

import net.cachapa.expandablelayout.ExpandableLayout;

import view.ReceiverRateView;
import view.SnappingStepper;

/**
 * Implements the Unbinder contract, so the fragment can hold this object and release all its view
 * references through one call.
 */
public class BTFLReceiverFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. It stays non-null from construction until the first
   * unbind, and unbind uses it as the marker that the bindings are still live.
   */
  private BTFLReceiverFragment target;

  /**
   * source must be the root of a view hierarchy that contains every id used below, because lookups
   * search only under it. Passing a different root can turn up the wrong view or none at all.
   */
  public BTFLReceiverFragment_ViewBinding(BTFLReceiverFragment target, View source) {
    // Stored before any lookup, so a lookup that fails partway leaves this object holding the
    // target with only some fields set.
    this.target = target;

    // Each findRequiredViewAsType call searches source for the id. If the id is absent or the view
    // is not of the given class, it fails with an exception carrying the quoted field description;
    // otherwise it returns the typed view. The assignment is direct, so every target field must be
    // visible from this package rather than private.
    target.refreshBtn = Utils.findRequiredViewAsType(source, R.id.refreshBtn, "field 'refreshBtn'", TextView.class);
    target.save_and_reboot_btn = Utils.findRequiredViewAsType(source, R.id.save_and_reboot_btn, "field 'save_and_reboot_btn'", TextView.class);
    target.bindBtn = Utils.findRequiredViewAsType(source, R.id.bindBtn, "field 'bindBtn'", TextView.class);
    target.receiverLl = Utils.findRequiredViewAsType(source, R.id.receiver_ll, "field 'receiverLl'", LinearLayout.class);
    target.spinnerChannelMap = Utils.findRequiredViewAsType(source, R.id.spinner_channel_map, "field 'spinnerChannelMap'", Spinner.class);
    target.spinnerRssiChannel = Utils.findRequiredViewAsType(source, R.id.spinner_rssi_channel, "field 'spinnerRssiChannel'", Spinner.class);
    target.channelMapValue = Utils.findRequiredViewAsType(source, R.id.channel_map_value, "field 'channelMapValue'", EditText.class);
    target.stickLowView = Utils.findRequiredViewAsType(source, R.id.stick_low_view, "field 'stickLowView'", LinearLayout.class);
    target.stickCenterView = Utils.findRequiredViewAsType(source, R.id.stick_center_view, "field 'stickCenterView'", LinearLayout.class);
    target.stickHighView = Utils.findRequiredViewAsType(source, R.id.stick_high_view, "field 'stickHighView'", LinearLayout.class);
    // The steppers are SnappingStepper views from the view package. The cast requires the layout
    // to declare that class, or a subclass, for each stepper id.
    target.stickLowThresholdStepper = Utils.findRequiredViewAsType(source, R.id.stick_low_threshold_stepper, "field 'stickLowThresholdStepper'", SnappingStepper.class);
    target.stickCenterStepper = Utils.findRequiredViewAsType(source, R.id.stick_center_stepper, "field 'stickCenterStepper'", SnappingStepper.class);
    target.stickHighThresholdStepper = Utils.findRequiredViewAsType(source, R.id.stick_high_threshold_stepper, "field 'stickHighThresholdStepper'", SnappingStepper.class);
    target.rcDeadbandView = Utils.findRequiredViewAsType(source, R.id.rc_deadband_view, "field 'rcDeadbandView'", LinearLayout.class);
    target.yawDeadbandView = Utils.findRequiredViewAsType(source, R.id.yaw_deadband_view, "field 'yawDeadbandView'", LinearLayout.class);
    target.threedThrottleDeadbandView = Utils.findRequiredViewAsType(source, R.id.three_d_throttle_deadband_view, "field 'threedThrottleDeadbandView'", LinearLayout.class);
    target.rcDeadbandStepper = Utils.findRequiredViewAsType(source, R.id.rc_deadband_stepper, "field 'rcDeadbandStepper'", SnappingStepper.class);
    target.yawDeadbandStepper = Utils.findRequiredViewAsType(source, R.id.yaw_deadband_stepper, "field 'yawDeadbandStepper'", SnappingStepper.class);
    target.threedThrottleDeadbandStepper = Utils.findRequiredViewAsType(source, R.id.three_d_throttle_deadband_stepper, "field 'threedThrottleDeadbandStepper'", SnappingStepper.class);
    target.spinnerRefreshRate = Utils.findRequiredViewAsType(source, R.id.spinner_refresh_rate, "field 'spinnerRefreshRate'", Spinner.class);
    // ReceiverRateView is also a custom view from the view package, bound under the same casting
    // rule as the steppers.
    target.mReceiverRateView = Utils.findRequiredViewAsType(source, R.id.receiver_rate_view, "field 'mReceiverRateView'", ReceiverRateView.class);
    target.smoothing_type_view = Utils.findRequiredViewAsType(source, R.id.smoothing_type_view, "field 'smoothing_type_view'", LinearLayout.class);
    target.channels_smoothed_view = Utils.findRequiredViewAsType(source, R.id.channels_smoothed_view, "field 'channels_smoothed_view'", LinearLayout.class);
    // findRequiredView is used here because this field needs no particular widget class. It still
    // fails when the id is absent, but it performs no cast, so any View subtype is accepted.
    target.filter_fun_line = Utils.findRequiredView(source, R.id.filter_fun_line, "field 'filter_fun_line'");
    target.spinner_channels_smoothed = Utils.findRequiredViewAsType(source, R.id.spinner_channels_smoothed, "field 'spinner_channels_smoothed'", Spinner.class);
    target.interpolation_view = Utils.findRequiredViewAsType(source, R.id.interpolation_view, "field 'interpolation_view'", LinearLayout.class);
    target.rcInterpolationView = Utils.findRequiredViewAsType(source, R.id.rc_interpolation_view, "field 'rcInterpolationView'", LinearLayout.class);
    // The same untyped lookup as filter_fun_line, so the interval row is held only as a plain
    // View.
    target.rcInterpolationIntervalView = Utils.findRequiredView(source, R.id.rc_interpolation_interval_view, "field 'rcInterpolationIntervalView'");
    target.spinnerRcInterpolation = Utils.findRequiredViewAsType(source, R.id.spinner_rc_interpolation, "field 'spinnerRcInterpolation'", Spinner.class);
    target.rcInterpolationIntervalStepper = Utils.findRequiredViewAsType(source, R.id.rc_interpolation_interval_stepper, "field 'rcInterpolationIntervalStepper'", SnappingStepper.class);
    target.filter_view = Utils.findRequiredViewAsType(source, R.id.filter_view, "field 'filter_view'", LinearLayout.class);
    target.spinnerSetpointCutoffType = Utils.findRequiredViewAsType(source, R.id.spinner_setpoint_cutoff_type, "field 'spinnerSetpointCutoffType'", Spinner.class);
    target.setpointCutoffFrequencyView = Utils.findRequiredViewAsType(source, R.id.setpoint_cutoff_frequency_view, "field 'setpointCutoffFrequencyView'", LinearLayout.class);
    target.setpointCutoffFrequencyStepper = Utils.findRequiredViewAsType(source, R.id.setpoint_cutoff_frequency_stepper, "field 'setpointCutoffFrequencyStepper'", SnappingStepper.class);
    target.spinnerSetpointFilterType = Utils.findRequiredViewAsType(source, R.id.spinner_setpoint_filter_type, "field 'spinnerSetpointFilterType'", Spinner.class);
    target.spinnerFeedForwardCutoffType = Utils.findRequiredViewAsType(source, R.id.spinner_feedforward_cutoff_type, "field 'spinnerFeedForwardCutoffType'", Spinner.class);
    target.feedForwardCutoffFrequencyView = Utils.findRequiredViewAsType(source, R.id.feedforward_cutoff_frequency_view, "field 'feedForwardCutoffFrequencyView'", LinearLayout.class);
    target.feedForwardCutoffFrequencyStepper = Utils.findRequiredViewAsType(source, R.id.feedforward_cutoff_frequency_stepper, "field 'feedForwardCutoffFrequencyStepper'", SnappingStepper.class);
    target.spinnerFeedforwardFilterType = Utils.findRequiredViewAsType(source, R.id.spinner_feedforward_filter_type, "field 'spinnerFeedforwardFilterType'", Spinner.class);
    // The help icons are bound as ImageView, so the layout must use ImageView or a subclass for
    // these two ids.
    target.ReceiverBasicHelp = Utils.findRequiredViewAsType(source, R.id.ReceiverBasicHelp, "field 'ReceiverBasicHelp'", ImageView.class);
    target.ReceiverSmoothingHelp = Utils.findRequiredViewAsType(source, R.id.ReceiverSmoothingHelp, "field 'ReceiverSmoothingHelp'", ImageView.class);
    target.autoFactorView = Utils.findRequiredViewAsType(source, R.id.autoFactorView, "field 'autoFactorView'", LinearLayout.class);
    target.autoFactorStepper = Utils.findRequiredViewAsType(source, R.id.autoFactorStepper, "field 'autoFactorStepper'", SnappingStepper.class);
    target.surfaceviewFl = Utils.findRequiredViewAsType(source, R.id.surfaceviewFl, "field 'surfaceviewFl'", FrameLayout.class);
    target.receiverExpandableBtn = Utils.findRequiredViewAsType(source, R.id.receiver_expandable_btn, "field 'receiverExpandableBtn'", LinearLayout.class);
    // The receiver and RSSI sections each pair a LinearLayout header with an ExpandableLayout body
    // from the expandable layout library. Both halves must exist in the layout, or construction
    // fails.
    target.receiverExpandable = Utils.findRequiredViewAsType(source, R.id.receiver_expandable, "field 'receiverExpandable'", ExpandableLayout.class);
    target.spinnerReceiver = Utils.findRequiredViewAsType(source, R.id.spinner_receiver, "field 'spinnerReceiver'", Spinner.class);
    target.llReceiverChild = Utils.findRequiredViewAsType(source, R.id.llReceiverChild, "field 'llReceiverChild'", LinearLayout.class);
    target.receiver_child_tip = Utils.findRequiredViewAsType(source, R.id.receiver_child_tip, "field 'receiver_child_tip'", TextView.class);
    target.spinnerReceiverChild = Utils.findRequiredViewAsType(source, R.id.spinner_receiver_child, "field 'spinnerReceiverChild'", Spinner.class);
    target.tvReceiverChild = Utils.findRequiredViewAsType(source, R.id.tv_receiver_child, "field 'tvReceiverChild'", TextView.class);
    target.rssiExpandableBtn = Utils.findRequiredViewAsType(source, R.id.rssi_expandable_btn, "field 'rssiExpandableBtn'", LinearLayout.class);
    target.rssiExpandable = Utils.findRequiredViewAsType(source, R.id.rssi_expandable, "field 'rssiExpandable'", ExpandableLayout.class);
    // SwitchButton comes from an external widget library. The layout must declare that class, or a
    // subclass, for rssi_switch, because any other switch type fails the cast.
    target.rssiSwitch = Utils.findRequiredViewAsType(source, R.id.rssi_switch, "field 'rssiSwitch'", SwitchButton.class);
    target.smoothingTypeTitle = Utils.findRequiredViewAsType(source, R.id.smoothing_type_title, "field 'smoothingTypeTitle'", TextView.class);
    target.spinner_smoothing_type = Utils.findRequiredViewAsType(source, R.id.spinner_smoothing_type, "field 'spinner_smoothing_type'", Spinner.class);
    target.setpointFilterTypeView = Utils.findRequiredViewAsType(source, R.id.setpoint_filter_type_view, "field 'setpointFilterTypeView'", LinearLayout.class);
    // This is the last lookup; once it returns, every field that unbind clears has been assigned a
    // non-null view.
    target.feedforwardFilterTypeView = Utils.findRequiredViewAsType(source, R.id.feedforward_filter_type_view, "field 'feedforwardFilterTypeView'", LinearLayout.class);
  }

  /**
   * When this returns, the fragment holds no view from source. The old hierarchy can then be
   * garbage collected if nothing else references it.
   */
  @Override
  public void unbind() {
    // Copied into a local because the field is cleared before the per-field resets below, which
    // still need the fragment.
    BTFLReceiverFragment target = this.target;
    // A second call finds the target already null and throws, so each binding object can be
    // unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this object reads as unbound from here on and any repeat call is rejected
    // by the check above.
    this.target = null;

    // Fields are nulled in the same order they were assigned. Code in the fragment that uses any
    // of these views after unbind will hit a NullPointerException.
    target.refreshBtn = null;
    target.save_and_reboot_btn = null;
    target.bindBtn = null;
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
    target.spinnerRefreshRate = null;
    target.mReceiverRateView = null;
    target.smoothing_type_view = null;
    target.channels_smoothed_view = null;
    target.filter_fun_line = null;
    target.spinner_channels_smoothed = null;
    target.interpolation_view = null;
    target.rcInterpolationView = null;
    target.rcInterpolationIntervalView = null;
    target.spinnerRcInterpolation = null;
    target.rcInterpolationIntervalStepper = null;
    target.filter_view = null;
    target.spinnerSetpointCutoffType = null;
    target.setpointCutoffFrequencyView = null;
    target.setpointCutoffFrequencyStepper = null;
    target.spinnerSetpointFilterType = null;
    target.spinnerFeedForwardCutoffType = null;
    target.feedForwardCutoffFrequencyView = null;
    target.feedForwardCutoffFrequencyStepper = null;
    target.spinnerFeedforwardFilterType = null;
    target.ReceiverBasicHelp = null;
    target.ReceiverSmoothingHelp = null;
    target.autoFactorView = null;
    target.autoFactorStepper = null;
    target.surfaceviewFl = null;
    target.receiverExpandableBtn = null;
    target.receiverExpandable = null;
    target.spinnerReceiver = null;
    target.llReceiverChild = null;
    target.receiver_child_tip = null;
    target.spinnerReceiverChild = null;
    target.tvReceiverChild = null;
    target.rssiExpandableBtn = null;
    target.rssiExpandable = null;
    target.rssiSwitch = null;
    target.smoothingTypeTitle = null;
    target.spinner_smoothing_type = null;
    target.setpointFilterTypeView = null;
    // After this line every bound field is null. Building a new binding object with a fresh source
    // is the only path in this code that fills them again.
    target.feedforwardFilterTypeView = null;
  }
}
