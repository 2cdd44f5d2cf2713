/*
 * Connects the receiver fragment's view fields to the views of an inflated layout, and later
 * disconnects them. The constructor resolves each resource id under the given root, casts it to
 * the stated widget class where one is given, and writes the result into a public field of the
 * fragment, which then reads and updates those widgets directly. unbind() nulls the same fields in
 * the same order and forgets the fragment. It must follow construction and can run only once.
 */
package com.dorrelia.android.Fragment.btfl;

import android.view.View;
import android.widget.EditText;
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
 * One instance serves one fragment and one inflated view tree. The views are found only once, in
 * the constructor.
 */
public class BTFLReceiverFragment_ViewBinding implements Unbinder {
    /**
     * Stays set until unbind(), which treats null as already unbound.
     */
    public BTFLReceiverFragment target;

    /**
     * Every lookup below is required. A missing id, or a view of another class, throws an
     * IllegalStateException naming the quoted field, and the fields assigned before it remain set
     * on the fragment.
     */
    public BTFLReceiverFragment_ViewBinding(BTFLReceiverFragment target, View source) {
        this.target = target;

        // Each quoted description repeats the field name exactly, underscores included. It is used
        // only in the error text.
        target.save_and_reboot_btn = Utils.findRequiredViewAsType(source, R.id.save_and_reboot_btn, "field 'save_and_reboot_btn'", TextView.class);
        target.receiverLl = Utils.findRequiredViewAsType(source, R.id.receiver_ll, "field 'receiverLl'", LinearLayout.class);
        target.spinnerChannelMap = Utils.findRequiredViewAsType(source, R.id.spinner_channel_map, "field 'spinnerChannelMap'", Spinner.class);
        target.spinnerRssiChannel = Utils.findRequiredViewAsType(source, R.id.spinner_rssi_channel, "field 'spinnerRssiChannel'", Spinner.class);
        // channelMapValue is cast to EditText, so the layout element must be editable text; a
        // plain TextView would fail the cast.
        target.channelMapValue = Utils.findRequiredViewAsType(source, R.id.channel_map_value, "field 'channelMapValue'", EditText.class);
        target.stickLowView = Utils.findRequiredViewAsType(source, R.id.stick_low_view, "field 'stickLowView'", LinearLayout.class);
        target.stickCenterView = Utils.findRequiredViewAsType(source, R.id.stick_center_view, "field 'stickCenterView'", LinearLayout.class);
        target.stickHighView = Utils.findRequiredViewAsType(source, R.id.stick_high_view, "field 'stickHighView'", LinearLayout.class);
        // The low, center and high steppers are bound separately from their container rows above,
        // each under its own id.
        target.stickLowThresholdStepper = Utils.findRequiredViewAsType(source, R.id.stick_low_threshold_stepper, "field 'stickLowThresholdStepper'", SnappingStepper.class);
        target.stickCenterStepper = Utils.findRequiredViewAsType(source, R.id.stick_center_stepper, "field 'stickCenterStepper'", SnappingStepper.class);
        target.stickHighThresholdStepper = Utils.findRequiredViewAsType(source, R.id.stick_high_threshold_stepper, "field 'stickHighThresholdStepper'", SnappingStepper.class);
        target.rcDeadbandView = Utils.findRequiredViewAsType(source, R.id.rc_deadband_view, "field 'rcDeadbandView'", LinearLayout.class);
        target.yawDeadbandView = Utils.findRequiredViewAsType(source, R.id.yaw_deadband_view, "field 'yawDeadbandView'", LinearLayout.class);
        // The field name says threed, but the id is throttle_deadband_view, and the same holds for
        // the stepper below. Searching by id will not turn up the field name.
        target.threedThrottleDeadbandView = Utils.findRequiredViewAsType(source, R.id.throttle_deadband_view, "field 'threedThrottleDeadbandView'", LinearLayout.class);
        target.rcDeadbandStepper = Utils.findRequiredViewAsType(source, R.id.rc_deadband_stepper, "field 'rcDeadbandStepper'", SnappingStepper.class);
        target.yawDeadbandStepper = Utils.findRequiredViewAsType(source, R.id.yaw_deadband_stepper, "field 'yawDeadbandStepper'", SnappingStepper.class);
        target.threedThrottleDeadbandStepper = Utils.findRequiredViewAsType(source, R.id.throttle_deadband_stepper, "field 'threedThrottleDeadbandStepper'", SnappingStepper.class);
        target.spinnerRefreshRate = Utils.findRequiredViewAsType(source, R.id.spinner_refresh_rate, "field 'spinnerRefreshRate'", Spinner.class);
        // ReceiverRateView is a custom view class, so the layout must declare that class or a
        // subclass of it.
        target.mReceiverRateView = Utils.findRequiredViewAsType(source, R.id.receiver_rate_view, "field 'mReceiverRateView'", ReceiverRateView.class);
        target.smoothing_type_view = Utils.findRequiredViewAsType(source, R.id.smoothing_type_view, "field 'smoothing_type_view'", LinearLayout.class);
        target.channels_smoothed_view = Utils.findRequiredViewAsType(source, R.id.channels_smoothed_view, "field 'channels_smoothed_view'", LinearLayout.class);
        // filter_fun_line and, further down, rcInterpolationIntervalView are bound as plain Views
        // with no cast, so any View class in the layout satisfies them.
        target.filter_fun_line = Utils.findRequiredView(source, R.id.filter_fun_line, "field 'filter_fun_line'");
        target.spinner_channels_smoothed = Utils.findRequiredViewAsType(source, R.id.spinner_channels_smoothed, "field 'spinner_channels_smoothed'", Spinner.class);
        target.interpolation_view = Utils.findRequiredViewAsType(source, R.id.interpolation_view, "field 'interpolation_view'", LinearLayout.class);
        target.rcInterpolationView = Utils.findRequiredViewAsType(source, R.id.rc_interpolation_view, "field 'rcInterpolationView'", LinearLayout.class);
        target.rcInterpolationIntervalView = Utils.findRequiredView(source, R.id.rc_interpolation_interval_view, "field 'rcInterpolationIntervalView'");
        target.spinnerRcInterpolation = Utils.findRequiredViewAsType(source, R.id.spinner_rc_interpolation, "field 'spinnerRcInterpolation'", Spinner.class);
        target.rcInterpolationIntervalStepper = Utils.findRequiredViewAsType(source, R.id.rc_interpolation_interval_stepper, "field 'rcInterpolationIntervalStepper'", SnappingStepper.class);
        target.filter_view = Utils.findRequiredViewAsType(source, R.id.filter_view, "field 'filter_view'", LinearLayout.class);
        target.spinnerSetpointCutoffType = Utils.findRequiredViewAsType(source, R.id.spinner_setpoint_cutoff_type, "field 'spinnerSetpointCutoffType'", Spinner.class);
        // The setpoint cutoff fields map to ids named setpoint_filter_frequency, and the
        // feedforward ones below map to ff_filter_frequency, so field and id names differ here
        // too.
        target.setpointCutoffFrequencyView = Utils.findRequiredViewAsType(source, R.id.setpoint_filter_frequency_view, "field 'setpointCutoffFrequencyView'", LinearLayout.class);
        target.setpointCutoffFrequencyStepper = Utils.findRequiredViewAsType(source, R.id.setpoint_filter_frequency_stepper, "field 'setpointCutoffFrequencyStepper'", SnappingStepper.class);
        target.spinnerSetpointFilterType = Utils.findRequiredViewAsType(source, R.id.spinner_setpoint_filter_type, "field 'spinnerSetpointFilterType'", Spinner.class);
        target.spinnerFeedForwardCutoffType = Utils.findRequiredViewAsType(source, R.id.spinner_feedforward_cutoff_type, "field 'spinnerFeedForwardCutoffType'", Spinner.class);
        target.feedForwardCutoffFrequencyView = Utils.findRequiredViewAsType(source, R.id.ff_filter_frequency_view, "field 'feedForwardCutoffFrequencyView'", LinearLayout.class);
        target.feedForwardCutoffFrequencyStepper = Utils.findRequiredViewAsType(source, R.id.ff_filter_frequency_stepper, "field 'feedForwardCutoffFrequencyStepper'", SnappingStepper.class);
        target.spinnerFeedforwardFilterType = Utils.findRequiredViewAsType(source, R.id.spinner_feedforward_filter_type, "field 'spinnerFeedforwardFilterType'", Spinner.class);
        // The two help icons are cast to ImageView; replacing them with another widget in the
        // layout breaks these casts.
        target.ReceiverBasicHelp = Utils.findRequiredViewAsType(source, R.id.ReceiverBasicHelp, "field 'ReceiverBasicHelp'", ImageView.class);
        target.ReceiverSmoothingHelp = Utils.findRequiredViewAsType(source, R.id.ReceiverSmoothingHelp, "field 'ReceiverSmoothingHelp'", ImageView.class);
        target.autoFactorView = Utils.findRequiredViewAsType(source, R.id.auto_factor_view, "field 'autoFactorView'", LinearLayout.class);
        target.autoFactorStepper = Utils.findRequiredViewAsType(source, R.id.auto_factor_stepper, "field 'autoFactorStepper'", SnappingStepper.class);
        // The throttle factor view and stepper use ids that lack the auto part of their field
        // names.
        target.throttleAutoFactorView = Utils.findRequiredViewAsType(source, R.id.throttle_factor_view, "field 'throttleAutoFactorView'", LinearLayout.class);
        target.throttleAutoFactorStepper = Utils.findRequiredViewAsType(source, R.id.throttle_factor_stepper, "field 'throttleAutoFactorStepper'", SnappingStepper.class);
        target.receiverExpandableBtn = Utils.findRequiredViewAsType(source, R.id.receiverExpandableBtn, "field 'receiverExpandableBtn'", LinearLayout.class);
        // receiverExpandable is an ExpandableLayout from a third-party library, while the button
        // row above it is an ordinary LinearLayout. Both must exist in the layout, because both
        // lookups are required.
        target.receiverExpandable = Utils.findRequiredViewAsType(source, R.id.receiver_expandable, "field 'receiverExpandable'", ExpandableLayout.class);
        target.spinnerReceiver = Utils.findRequiredViewAsType(source, R.id.spinner_receiver, "field 'spinnerReceiver'", Spinner.class);
        target.llReceiverChild = Utils.findRequiredViewAsType(source, R.id.ll_receiver_child, "field 'llReceiverChild'", LinearLayout.class);
        target.receiver_child_tip = Utils.findRequiredViewAsType(source, R.id.receiver_child_tip, "field 'receiver_child_tip'", TextView.class);
        target.spinnerReceiverChild = Utils.findRequiredViewAsType(source, R.id.spinner_receiver_child, "field 'spinnerReceiverChild'", Spinner.class);
        target.tvReceiverChild = Utils.findRequiredViewAsType(source, R.id.tv_receiver_child, "field 'tvReceiverChild'", TextView.class);
        // The RSSI and telemetry toggles are SwitchButton widgets from a third-party library, cast
        // the same way as the steppers.
        target.rssiSwitch = Utils.findRequiredViewAsType(source, R.id.rssi_switch, "field 'rssiSwitch'", SwitchButton.class);
        target.telemetry_switch = Utils.findRequiredViewAsType(source, R.id.telemetry_switch, "field 'telemetry_switch'", SwitchButton.class);
        // smoothingTypeTitle uses the id smoothing_type, which is distinct from the
        // smoothing_type_view row bound earlier. Pointing it at that row would fail the TextView
        // cast.
        target.smoothingTypeTitle = Utils.findRequiredViewAsType(source, R.id.smoothing_type, "field 'smoothingTypeTitle'", TextView.class);
        target.spinner_smoothing_type = Utils.findRequiredViewAsType(source, R.id.spinner_smoothing_type, "field 'spinner_smoothing_type'", Spinner.class);
        target.setpointFilterTypeView = Utils.findRequiredViewAsType(source, R.id.setpoint_filter_type_view, "field 'setpointFilterTypeView'", LinearLayout.class);
        target.feedforwardFilterTypeView = Utils.findRequiredViewAsType(source, R.id.feedforward_filter_type_view, "field 'feedforwardFilterTypeView'", LinearLayout.class);
        target.bindBtn = Utils.findRequiredViewAsType(source, R.id.bindBtn, "field 'bindBtn'", TextView.class);
        target.elrsContainer = Utils.findRequiredViewAsType(source, R.id.elrs_container, "field 'elrsContainer'", LinearLayout.class);
        // The binding phrase is cast to EditText, while the uid bound next to it is a plain
        // TextView.
        target.elrsBindingPhrase = Utils.findRequiredViewAsType(source, R.id.elrs_binding_phrase, "field 'elrsBindingPhrase'", EditText.class);
        target.elrsUid = Utils.findRequiredViewAsType(source, R.id.elrs_uid, "field 'elrsUid'", TextView.class);
    }

    @Override
    public void unbind() {
        // Reads the fragment into a local, so the fields can be cleared after the shared field is
        // nulled.
        BTFLReceiverFragment target = this.target;
        // Without this check, a second call would fail with a NullPointerException on the first
        // field assignment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulled first so any later unbind() hits the guard. The assignments after it cannot
        // throw.
        this.target = null;
        // Clearing each field removes the fragment's references to its views. Fragment code that
        // touches these fields after this point sees null.
        target.save_and_reboot_btn = null;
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
        target.throttleAutoFactorView = null;
        target.throttleAutoFactorStepper = null;
        target.receiverExpandableBtn = null;
        target.receiverExpandable = null;
        target.spinnerReceiver = null;
        target.llReceiverChild = null;
        target.receiver_child_tip = null;
        target.spinnerReceiverChild = null;
        target.tvReceiverChild = null;
        target.rssiSwitch = null;
        target.telemetry_switch = null;
        target.smoothingTypeTitle = null;
        target.spinner_smoothing_type = null;
        target.setpointFilterTypeView = null;
        target.feedforwardFilterTypeView = null;
        target.bindBtn = null;
        target.elrsContainer = null;
        target.elrsBindingPhrase = null;
        // The list mirrors the constructor field for field. A binding added there without a line
        // here leaves that view reachable from the fragment after unbind().
        target.elrsUid = null;
    }
}
