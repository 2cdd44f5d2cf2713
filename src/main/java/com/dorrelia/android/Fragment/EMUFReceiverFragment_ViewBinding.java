/*
 * Binds the receiver fragment's view fields to views found by numeric id under a given root view,
 * and clears them again on unbind. The constructor fills every field through ButterKnife's Utils
 * lookups, so a missing id or a mismatched view class fails while the binding is built. unbind
 * copies the fragment reference, nulls the stored target so any repeat call throws, then nulls the
 * fields the constructor set. Construction has to come first, and unbind can succeed only once per
 * instance.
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

import view.ReceiverRateView;
import view.SnappingStepper;

/**
 * Implements Unbinder so the creator can hold it as a plain Unbinder and release the views without
 * knowing it serves the receiver fragment.
 */
public class EMUFReceiverFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until the first unbind; unbind reads null here as proof that the
   * fields were already cleared.
   */
  private EMUFReceiverFragment target;

  /**
   * source must be the root of an inflated layout containing every id below, since each lookup
   * searches only under it. A layout that lacks any one id makes the constructor throw, and fields
   * set before that point stay assigned.
   */
  public EMUFReceiverFragment_ViewBinding(EMUFReceiverFragment target, View source) {
    this.target = target;

    // Each call finds the view by id, casts it to the given class and throws with the quoted field
    // text if the view is absent or of another class.
    target.refreshBtn = Utils.findRequiredViewAsType(source, 2131233518, "field 'refreshBtn'", TextView.class);
    // This uses the same id, 2131233675, as saveBtn in the power-and-battery binding, so both
    // layouts carry a view with that id of class TextView.
    target.saveBtn = Utils.findRequiredViewAsType(source, 2131233675, "field 'saveBtn'", TextView.class);
    target.receiverLl = Utils.findRequiredViewAsType(source, 2131233504, "field 'receiverLl'", LinearLayout.class);
    target.spinnerChannelMap = Utils.findRequiredViewAsType(source, 2131234030, "field 'spinnerChannelMap'", Spinner.class);
    target.spinnerRssiChannel = Utils.findRequiredViewAsType(source, 2131234101, "field 'spinnerRssiChannel'", Spinner.class);
    // channelMapValue is cast to EditText rather than TextView, so the layout element at this id
    // must be an EditText or a subclass of it.
    target.channelMapValue = Utils.findRequiredViewAsType(source, 2131231369, "field 'channelMapValue'", EditText.class);
    target.stickLowView = Utils.findRequiredViewAsType(source, 2131234177, "field 'stickLowView'", LinearLayout.class);
    target.stickCenterView = Utils.findRequiredViewAsType(source, 2131234173, "field 'stickCenterView'", LinearLayout.class);
    target.stickHighView = Utils.findRequiredViewAsType(source, 2131234175, "field 'stickHighView'", LinearLayout.class);
    target.stickLowThresholdStepper = Utils.findRequiredViewAsType(source, 2131234176, "field 'stickLowThresholdStepper'", SnappingStepper.class);
    target.stickCenterStepper = Utils.findRequiredViewAsType(source, 2131234172, "field 'stickCenterStepper'", SnappingStepper.class);
    target.stickHighThresholdStepper = Utils.findRequiredViewAsType(source, 2131234174, "field 'stickHighThresholdStepper'", SnappingStepper.class);
    target.rcDeadbandView = Utils.findRequiredViewAsType(source, 2131233475, "field 'rcDeadbandView'", LinearLayout.class);
    target.yawDeadbandView = Utils.findRequiredViewAsType(source, 2131234587, "field 'yawDeadbandView'", LinearLayout.class);
    target.threedThrottleDeadbandView = Utils.findRequiredViewAsType(source, 2131234264, "field 'threedThrottleDeadbandView'", LinearLayout.class);
    target.rcDeadbandStepper = Utils.findRequiredViewAsType(source, 2131233474, "field 'rcDeadbandStepper'", SnappingStepper.class);
    target.yawDeadbandStepper = Utils.findRequiredViewAsType(source, 2131234586, "field 'yawDeadbandStepper'", SnappingStepper.class);
    target.threedThrottleDeadbandStepper = Utils.findRequiredViewAsType(source, 2131234263, "field 'threedThrottleDeadbandStepper'", SnappingStepper.class);
    target.spinnerRefreshRate = Utils.findRequiredViewAsType(source, 2131234097, "field 'spinnerRefreshRate'", Spinner.class);
    // mReceiverRateView is cast to the custom ReceiverRateView class, so the layout must declare
    // that exact class, or a subclass, at this id.
    target.mReceiverRateView = Utils.findRequiredViewAsType(source, 2131232757, "field 'mReceiverRateView'", ReceiverRateView.class);
    target.smoothing_type_view = Utils.findRequiredViewAsType(source, 2131233936, "field 'smoothing_type_view'", LinearLayout.class);
    target.channels_smoothed_view = Utils.findRequiredViewAsType(source, 2131231375, "field 'channels_smoothed_view'", LinearLayout.class);
    // findRequiredView skips the class check and returns a plain View, so this line-style field
    // works with any view class at the id.
    target.filter_fun_line = Utils.findRequiredView(source, 2131232073, "field 'filter_fun_line'");
    target.spinner_smoothing_type = Utils.findRequiredViewAsType(source, 2131234119, "field 'spinner_smoothing_type'", Spinner.class);
    target.spinner_channels_smoothed = Utils.findRequiredViewAsType(source, 2131234031, "field 'spinner_channels_smoothed'", Spinner.class);
    target.interpolation_view = Utils.findRequiredViewAsType(source, 2131232462, "field 'interpolation_view'", LinearLayout.class);
    target.rcInterpolationView = Utils.findRequiredViewAsType(source, 2131233481, "field 'rcInterpolationView'", LinearLayout.class);
    // Unlike the LinearLayout rows around it, rcInterpolationIntervalView is bound as a plain
    // View, so only its presence is checked, not its class.
    target.rcInterpolationIntervalView = Utils.findRequiredView(source, 2131233480, "field 'rcInterpolationIntervalView'");
    target.spinnerRcInterpolation = Utils.findRequiredViewAsType(source, 2131234092, "field 'spinnerRcInterpolation'", Spinner.class);
    target.rcInterpolationIntervalStepper = Utils.findRequiredViewAsType(source, 2131233479, "field 'rcInterpolationIntervalStepper'", SnappingStepper.class);
    target.filter_view = Utils.findRequiredViewAsType(source, 2131232076, "field 'filter_view'", LinearLayout.class);
    target.spinner_input_cutoff_type = Utils.findRequiredViewAsType(source, 2131234064, "field 'spinner_input_cutoff_type'", Spinner.class);
    target.input_cutoff_frequency_view = Utils.findRequiredViewAsType(source, 2131232436, "field 'input_cutoff_frequency_view'", LinearLayout.class);
    target.input_cutoff_frequency_stepper = Utils.findRequiredViewAsType(source, 2131232435, "field 'input_cutoff_frequency_stepper'", SnappingStepper.class);
    target.spinner_input_filter_type = Utils.findRequiredViewAsType(source, 2131234065, "field 'spinner_input_filter_type'", Spinner.class);
    target.spinner_derivative_cutoff_type = Utils.findRequiredViewAsType(source, 2131234037, "field 'spinner_derivative_cutoff_type'", Spinner.class);
    target.derivative_cutoff_frequency_view = Utils.findRequiredViewAsType(source, 2131231742, "field 'derivative_cutoff_frequency_view'", LinearLayout.class);
    target.derivative_cutoff_frequency_stepper = Utils.findRequiredViewAsType(source, 2131231741, "field 'derivative_cutoff_frequency_stepper'", SnappingStepper.class);
    target.spinner_derivative_filter_type = Utils.findRequiredViewAsType(source, 2131234038, "field 'spinner_derivative_filter_type'", Spinner.class);
    // The two help fields are cast to ImageView; 2131230803 and 2131230804 are separate ids, so
    // both icons must exist in the layout.
    target.ReceiverBasicHelp = Utils.findRequiredViewAsType(source, 2131230803, "field 'ReceiverBasicHelp'", ImageView.class);
    target.ReceiverSmoothingHelp = Utils.findRequiredViewAsType(source, 2131230804, "field 'ReceiverSmoothingHelp'", ImageView.class);
    // surfaceviewFl is the only field cast to FrameLayout, and it is the last lookup, so it is
    // assigned only if every lookup before it succeeded.
    target.surfaceviewFl = Utils.findRequiredViewAsType(source, 2131234199, "field 'surfaceviewFl'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // The fragment is copied to a local so its fields can still be reached after this.target is
    // nulled just below.
    EMUFReceiverFragment target = this.target;
    // A repeat unbind on this instance throws here rather than clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields nulled here must match those bound in the constructor one for one. Any field left
    // out keeps pointing at the old views after unbind.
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
    target.spinnerRefreshRate = null;
    target.mReceiverRateView = null;
    target.smoothing_type_view = null;
    target.channels_smoothed_view = null;
    target.filter_fun_line = null;
    target.spinner_smoothing_type = null;
    target.spinner_channels_smoothed = null;
    target.interpolation_view = null;
    target.rcInterpolationView = null;
    target.rcInterpolationIntervalView = null;
    target.spinnerRcInterpolation = null;
    target.rcInterpolationIntervalStepper = null;
    target.filter_view = null;
    target.spinner_input_cutoff_type = null;
    target.input_cutoff_frequency_view = null;
    target.input_cutoff_frequency_stepper = null;
    target.spinner_input_filter_type = null;
    target.spinner_derivative_cutoff_type = null;
    target.derivative_cutoff_frequency_view = null;
    target.derivative_cutoff_frequency_stepper = null;
    target.spinner_derivative_filter_type = null;
    target.ReceiverBasicHelp = null;
    target.ReceiverSmoothingHelp = null;
    target.surfaceviewFl = null;
  }
}
