/*
 * Binds the receiver fragment's fields to views under a root view, and releases them again. The
 * constructor finds each view by numeric id in source and stores it in the matching field of
 * target. unbind clears each of those fields and the stored target. The constructor must run
 * before the fragment reads any of these fields, and unbind may run only once per binding.
 */
package com.dorrelia.android.Fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import view.ReceiverRateView;
import view.SnappingStepper;

public class BTTRReceiverFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment so unbind can reach its fields; null means the binding has already been
   * released.
   */
  private BTTRReceiverFragment target;

  /**
   * Each lookup is a required one: ButterKnife throws when the id is not found under source or the
   * view is not of the requested class, so a layout lacking any of these ids fails here rather
   * than on first use. The quoted string names the field for that error message.
   */
  public BTTRReceiverFragment_ViewBinding(BTTRReceiverFragment target, View source) {
    this.target = target;

    target.refreshBtn = Utils.findRequiredViewAsType(source, 2131233518, "field 'refreshBtn'", TextView.class);
    target.saveBtn = Utils.findRequiredViewAsType(source, 2131233675, "field 'saveBtn'", TextView.class);
    target.receiverLl = Utils.findRequiredViewAsType(source, 2131233504, "field 'receiverLl'", LinearLayout.class);
    target.spinnerChannelMap = Utils.findRequiredViewAsType(source, 2131234030, "field 'spinnerChannelMap'", Spinner.class);
    target.spinnerRssiChannel = Utils.findRequiredViewAsType(source, 2131234101, "field 'spinnerRssiChannel'", Spinner.class);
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
    target.spinnerRcInterpolation = Utils.findRequiredViewAsType(source, 2131234092, "field 'spinnerRcInterpolation'", Spinner.class);
    target.rcInterpolationIntervalStepper = Utils.findRequiredViewAsType(source, 2131233479, "field 'rcInterpolationIntervalStepper'", SnappingStepper.class);
    target.rcInterpolationView = Utils.findRequiredViewAsType(source, 2131233481, "field 'rcInterpolationView'", LinearLayout.class);
    // This is the one lookup without a class check, so the field stays a plain View.
    target.rcInterpolationIntervalView = Utils.findRequiredView(source, 2131233480, "field 'rcInterpolationIntervalView'");
    target.spinnerRefreshRate = Utils.findRequiredViewAsType(source, 2131234097, "field 'spinnerRefreshRate'", Spinner.class);
    target.mReceiverRateView = Utils.findRequiredViewAsType(source, 2131232757, "field 'mReceiverRateView'", ReceiverRateView.class);
    target.surfaceviewFl = Utils.findRequiredViewAsType(source, 2131234199, "field 'surfaceviewFl'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // Copying target into a local and nulling the field before clearing means a second call throws
    // below instead of clearing the fields again.
    BTTRReceiverFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing drops the fragment's references to the view tree, so any fragment code that runs
    // after unbind sees null for each of these fields.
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
