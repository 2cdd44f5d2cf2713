/*
 * Connects the receiver settings fragment to its inflated layout. The constructor looks up each
 * required view under the source view and stores it in the matching field of the fragment, and
 * unbind clears those fields again. Lookups go through ButterKnife's findRequiredViewAsType, so a
 * missing view, or one of the wrong class, throws while the binding is being built instead of
 * leaving a null field. The binding holds the fragment until unbind, which may run only once.
 * Every field set in the constructor is nulled in unbind, so a field added to one list must also
 * be added to the other.
 */
package com.dorrelia.android.Fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import net.cachapa.expandablelayout.ExpandableLayout;

import view.MyGrid;
import view.RollPitchExpoCurveView;
import view.SnappingFloatStepper;
import view.SnappingStepper;
import view.ThrottleCurveView;

public class INAVReceiverFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. It is non-null from construction until unbind, and null afterwards marks
   * the bindings as cleared.
   */
  private INAVReceiverFragment target;

  /**
   * source must contain all 28 views listed below. The fragment's fields are filled before this
   * constructor returns, so its widgets are usable as soon as binding is done.
   */
  public INAVReceiverFragment_ViewBinding(INAVReceiverFragment target, View source) {
    this.target = target;

    // Each call searches source for the view, then casts it to the given class. The quoted field
    // text is used only in the exception message when the view is absent or has another type.
    target.save_and_reboot_btn = butterknife.internal.Utils.findRequiredViewAsType(source, 2131233674, "field 'save_and_reboot_btn'", TextView.class);
    target.spinnerChannelMap = butterknife.internal.Utils.findRequiredViewAsType(source, 2131234030, "field 'spinnerChannelMap'", Spinner.class);
    target.spinnerRssiChannel = butterknife.internal.Utils.findRequiredViewAsType(source, 2131234101, "field 'spinnerRssiChannel'", Spinner.class);
    target.channelMapValue = butterknife.internal.Utils.findRequiredViewAsType(source, 2131231369, "field 'channelMapValue'", EditText.class);
    target.receiverLl = butterknife.internal.Utils.findRequiredViewAsType(source, 2131233504, "field 'receiverLl'", LinearLayout.class);

    // Float and integer stepper classes must match the widgets in the layout, or the cast fails
    // when the binding is built.
    target.throttle_mid_stepper = butterknife.internal.Utils.findRequiredViewAsType(source, 2131234280, "field 'throttle_mid_stepper'", SnappingFloatStepper.class);
    target.throttle_expo_stepper = butterknife.internal.Utils.findRequiredViewAsType(source, 2131234273, "field 'throttle_expo_stepper'", SnappingFloatStepper.class);
    target.rc_deadband_stepper = butterknife.internal.Utils.findRequiredViewAsType(source, 2131233474, "field 'rc_deadband_stepper'", SnappingStepper.class);
    target.yaw_deadband_stepper = butterknife.internal.Utils.findRequiredViewAsType(source, 2131234586, "field 'yaw_deadband_stepper'", SnappingStepper.class);
    target.rc_expo_stepper = butterknife.internal.Utils.findRequiredViewAsType(source, 2131233478, "field 'rc_expo_stepper'", SnappingFloatStepper.class);
    target.manual_rc_expo_stepper = butterknife.internal.Utils.findRequiredViewAsType(source, 2131232796, "field 'manual_rc_expo_stepper'", SnappingFloatStepper.class);
    target.rc_yaw_expo_stepper = butterknife.internal.Utils.findRequiredViewAsType(source, 2131233493, "field 'rc_yaw_expo_stepper'", SnappingFloatStepper.class);
    target.manual_rc_yaw_expo_stepper = butterknife.internal.Utils.findRequiredViewAsType(source, 2131232797, "field 'manual_rc_yaw_expo_stepper'", SnappingFloatStepper.class);

    // The throttle curve group has three parts: a container, its grid overlay and the curve view.
    // The expo group below has the same three-part shape.
    target.throttle_grid_rl = butterknife.internal.Utils.findRequiredViewAsType(source, 2131234275, "field 'throttle_grid_rl'", RelativeLayout.class);
    target.throttle_grid_lines = butterknife.internal.Utils.findRequiredViewAsType(source, 2131234274, "field 'throttle_grid_lines'", MyGrid.class);
    target.mThrottleCurveView = butterknife.internal.Utils.findRequiredViewAsType(source, 2131232761, "field 'mThrottleCurveView'", ThrottleCurveView.class);

    target.expro_grid_rl = butterknife.internal.Utils.findRequiredViewAsType(source, 2131231990, "field 'expro_grid_rl'", RelativeLayout.class);
    target.expro_grid_lines = butterknife.internal.Utils.findRequiredViewAsType(source, 2131231989, "field 'expro_grid_lines'", MyGrid.class);
    target.mRollPitchExpoCurveView = butterknife.internal.Utils.findRequiredViewAsType(source, 2131232758, "field 'mRollPitchExpoCurveView'", RollPitchExpoCurveView.class);

    // The receiver type selector, then the expandable wrapper and spinners for the serial receiver
    // options.
    target.spinner_receiver_type = butterknife.internal.Utils.findRequiredViewAsType(source, 2131234095, "field 'spinner_receiver_type'", Spinner.class);
    target.serialrx_provider_wrapper = butterknife.internal.Utils.findRequiredViewAsType(source, 2131233771, "field 'serialrx_provider_wrapper'", ExpandableLayout.class);
    target.spinner_serial_receiver_provider = butterknife.internal.Utils.findRequiredViewAsType(source, 2131234116, "field 'spinner_serial_receiver_provider'", Spinner.class);
    target.spinner_serial_port_inverted = butterknife.internal.Utils.findRequiredViewAsType(source, 2131234114, "field 'spinner_serial_port_inverted'", Spinner.class);
    target.spinner_serial_receiver_halfduplex = butterknife.internal.Utils.findRequiredViewAsType(source, 2131234115, "field 'spinner_serial_receiver_halfduplex'", Spinner.class);

    // Row containers for the same receiver options, bound separately from their spinners.
    target.receiverTypeView = butterknife.internal.Utils.findRequiredViewAsType(source, 2131233498, "field 'receiverTypeView'", LinearLayout.class);
    target.serialReceiverProviderView = butterknife.internal.Utils.findRequiredViewAsType(source, 2131233768, "field 'serialReceiverProviderView'", LinearLayout.class);
    target.serialPortInvertedView = butterknife.internal.Utils.findRequiredViewAsType(source, 2131233766, "field 'serialPortInvertedView'", LinearLayout.class);
    target.serialReceiverHalfduplexView = butterknife.internal.Utils.findRequiredViewAsType(source, 2131233767, "field 'serialReceiverHalfduplexView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The field is copied into a local so that it can be nulled first, and the fragment's fields
    // are then cleared through the local.
    INAVReceiverFragment target = this.target;
    // A second unbind finds the field already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to its views, so they are not kept alive
    // through the fragment.
    target.save_and_reboot_btn = null;
    target.spinnerChannelMap = null;
    target.spinnerRssiChannel = null;
    target.channelMapValue = null;
    target.receiverLl = null;

    target.throttle_mid_stepper = null;
    target.throttle_expo_stepper = null;
    target.rc_deadband_stepper = null;
    target.yaw_deadband_stepper = null;
    target.rc_expo_stepper = null;
    target.manual_rc_expo_stepper = null;
    target.rc_yaw_expo_stepper = null;
    target.manual_rc_yaw_expo_stepper = null;

    target.throttle_grid_rl = null;
    target.throttle_grid_lines = null;
    target.mThrottleCurveView = null;

    target.expro_grid_rl = null;
    target.expro_grid_lines = null;
    target.mRollPitchExpoCurveView = null;

    target.spinner_receiver_type = null;
    target.serialrx_provider_wrapper = null;
    target.spinner_serial_receiver_provider = null;
    target.spinner_serial_port_inverted = null;
    target.spinner_serial_receiver_halfduplex = null;

    target.receiverTypeView = null;
    target.serialReceiverProviderView = null;
    target.serialPortInvertedView = null;
    target.serialReceiverHalfduplexView = null;
  }
}
