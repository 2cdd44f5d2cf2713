/*
 * Binds INAVReceiverFragment's fields to views found by id in a layout and clears them again. The
 * constructor stores each view in its target field, grouped as receiver and channel mapping,
 * steppers with their grids and curve views, receiver type and serial options, smoothing and
 * filter controls, and FrSky options. unbind nulls the same fields in the same groups. Every
 * listed id must exist in source, so construction needs the fully inflated layout, and unbind may
 * run only once.
 */
package com.dorrelia.android.Fragment.inav;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dorrelia.android.R;

import net.cachapa.expandablelayout.ExpandableLayout;

import view.MyGrid;
import view.RollPitchExpoCurveView;
import view.SnappingFloatStepper;
import view.SnappingStepper;
import view.ThrottleCurveView;

public class INAVReceiverFragment_ViewBinding implements Unbinder {
    /**
     * Kept for unbind, and doubles as the flag for whether the bindings are still live.
     */
    public INAVReceiverFragment target;

    /**
     * Each typed lookup throws IllegalStateException, naming the field from its description
     * string, when the id is missing from source or the view is of another class. A layout edit
     * that drops or retypes one of these views therefore fails at bind time.
     */
    public INAVReceiverFragment_ViewBinding(INAVReceiverFragment target, View source) {
        this.target = target;

        // Receiver and channel map
        target.save_and_reboot_btn = Utils.findRequiredViewAsType(source, R.id.save_and_reboot_btn, "field 'save_and_reboot_btn'", TextView.class);
        target.spinnerChannelMap = Utils.findRequiredViewAsType(source, R.id.spinnerChannelMap, "field 'spinnerChannelMap'", Spinner.class);
        target.spinnerRssiChannel = Utils.findRequiredViewAsType(source, R.id.spinnerRssiChannel, "field 'spinnerRssiChannel'", Spinner.class);
        target.spinnerRssiSource = Utils.findRequiredViewAsType(source, R.id.spinnerRssiSource, "field 'spinnerRssiSource'", Spinner.class);
        // The channel map is the only EditText bound here.
        target.channelMapValue = Utils.findRequiredViewAsType(source, R.id.channelMapValue, "field 'channelMapValue'", EditText.class);
        target.receiverLl = Utils.findRequiredViewAsType(source, R.id.receiverLl, "field 'receiverLl'", LinearLayout.class);
        target.receiver_map_view = Utils.findRequiredViewAsType(source, R.id.receiver_map_view, "field 'receiver_map_view'", LinearLayout.class);

        // Stepper and scalar view
        target.throttle_mid_stepper = Utils.findRequiredViewAsType(source, R.id.throttle_mid_stepper, "field 'throttle_mid_stepper'", SnappingFloatStepper.class);
        target.throttle_expo_stepper = Utils.findRequiredViewAsType(source, R.id.throttle_expo_stepper, "field 'throttle_expo_stepper'", SnappingFloatStepper.class);
        // The two deadbands use SnappingStepper while the surrounding throttle and expo steppers
        // use SnappingFloatStepper; each class argument must match both the layout's view and the
        // declared field.
        target.rc_deadband_stepper = Utils.findRequiredViewAsType(source, R.id.rc_deadband_stepper, "field 'rc_deadband_stepper'", SnappingStepper.class);
        target.yaw_deadband_stepper = Utils.findRequiredViewAsType(source, R.id.yaw_deadband_stepper, "field 'yaw_deadband_stepper'", SnappingStepper.class);
        target.rc_expo_stepper = Utils.findRequiredViewAsType(source, R.id.rc_expo_stepper, "field 'rc_expo_stepper'", SnappingFloatStepper.class);
        target.manual_rc_expo_stepper = Utils.findRequiredViewAsType(source, R.id.manual_rc_expo_stepper, "field 'manual_rc_expo_stepper'", SnappingFloatStepper.class);
        target.rc_yaw_expo_stepper = Utils.findRequiredViewAsType(source, R.id.rc_yaw_expo_stepper, "field 'rc_yaw_expo_stepper'", SnappingFloatStepper.class);
        target.manual_rc_yaw_expo_stepper = Utils.findRequiredViewAsType(source, R.id.manual_rc_yaw_expo_stepper, "field 'manual_rc_yaw_expo_stepper'", SnappingFloatStepper.class);
        // Both curves are bound with a RelativeLayout and a MyGrid whose ids share a prefix,
        // throttle_grid and expro_grid.
        target.throttle_grid_rl = Utils.findRequiredViewAsType(source, R.id.throttle_grid_rl, "field 'throttle_grid_rl'", RelativeLayout.class);
        target.throttle_grid_lines = Utils.findRequiredViewAsType(source, R.id.throttle_grid_lines, "field 'throttle_grid_lines'", MyGrid.class);
        // The field name and the id differ: mThrottleCurveView comes from throttlecurveview.
        target.mThrottleCurveView = Utils.findRequiredViewAsType(source, R.id.throttlecurveview, "field 'mThrottleCurveView'", ThrottleCurveView.class);
        target.expro_grid_rl = Utils.findRequiredViewAsType(source, R.id.expro_grid_rl, "field 'expro_grid_rl'", RelativeLayout.class);
        target.expro_grid_lines = Utils.findRequiredViewAsType(source, R.id.expro_grid_lines, "field 'expro_grid_lines'", MyGrid.class);
        // mRollPitchExpoCurveView is bound from throttlecurveviewlocation0, so search by that id,
        // not by the field name, when editing the layout.
        target.mRollPitchExpoCurveView = Utils.findRequiredViewAsType(source, R.id.throttlecurveviewlocation0, "field 'mRollPitchExpoCurveView'", RollPitchExpoCurveView.class);

        // serialrx_provider_wrapper is the only ExpandableLayout in this class; the four
        // LinearLayout fields after the spinners come from ids named after the receiver type and
        // the three serial options.
        target.spinner_receiver_type = Utils.findRequiredViewAsType(source, R.id.spinner_receiver_type, "field 'spinner_receiver_type'", Spinner.class);
        target.serialrx_provider_wrapper = Utils.findRequiredViewAsType(source, R.id.serialrx_provider_wrapper, "field 'serialrx_provider_wrapper'", ExpandableLayout.class);
        target.spinner_serial_receiver_provider = Utils.findRequiredViewAsType(source, R.id.spinner_serial_receiver_provider, "field 'spinner_serial_receiver_provider'", Spinner.class);
        target.spinner_serial_port_inverted = Utils.findRequiredViewAsType(source, R.id.spinner_serial_port_inverted, "field 'spinner_serial_port_inverted'", Spinner.class);
        target.spinner_serial_receiver_halfduplex = Utils.findRequiredViewAsType(source, R.id.spinner_serial_receiver_halfduplex, "field 'spinner_serial_receiver_halfduplex'", Spinner.class);
        target.receiverTypeView = Utils.findRequiredViewAsType(source, R.id.receiver_type_view, "field 'receiverTypeView'", LinearLayout.class);
        target.serialReceiverProviderView = Utils.findRequiredViewAsType(source, R.id.serial_receiver_provider_view, "field 'serialReceiverProviderView'", LinearLayout.class);
        target.serialPortInvertedView = Utils.findRequiredViewAsType(source, R.id.serial_port_inverted_view, "field 'serialPortInvertedView'", LinearLayout.class);
        target.serialReceiverHalfduplexView = Utils.findRequiredViewAsType(source, R.id.serial_receiver_halfduplex_view, "field 'serialReceiverHalfduplexView'", LinearLayout.class);

        // These three use findRequiredView without a class, so they are stored as plain View
        // objects; a missing id still throws.
        target.receiver_smoothing_view = Utils.findRequiredView(source, R.id.receiver_smoothing_view, "field 'receiver_smoothing_view'");
        target.receiver_frsky_view = Utils.findRequiredView(source, R.id.receiver_frsky_view, "field 'receiver_frsky_view'");
        target.receiver_other_view = Utils.findRequiredView(source, R.id.receiver_other_view, "field 'receiver_other_view'");

        // The RC filter controls bind three LinearLayouts, one spinner and two SnappingSteppers.
        target.rc_filter_auto_view = Utils.findRequiredViewAsType(source, R.id.rc_filter_auto_view, "field 'rc_filter_auto_view'", LinearLayout.class);
        target.rc_filter_lpf_hz_view = Utils.findRequiredViewAsType(source, R.id.rc_filter_lpf_hz_view, "field 'rc_filter_lpf_hz_view'", LinearLayout.class);
        target.rc_filter_smoothing_factor_view = Utils.findRequiredViewAsType(source, R.id.rc_filter_smoothing_factor_view, "field 'rc_filter_smoothing_factor_view'", LinearLayout.class);
        target.spinner_rc_filter_auto = Utils.findRequiredViewAsType(source, R.id.spinner_rc_filter_auto, "field 'spinner_rc_filter_auto'", Spinner.class);
        target.rc_filter_lpf_hz_stepper = Utils.findRequiredViewAsType(source, R.id.rc_filter_lpf_hz_stepper, "field 'rc_filter_lpf_hz_stepper'", SnappingStepper.class);
        target.rc_filter_smoothing_factor_stepper = Utils.findRequiredViewAsType(source, R.id.rc_filter_smoothing_factor_stepper, "field 'rc_filter_smoothing_factor_stepper'", SnappingStepper.class);

        // switch_frsky_use_sensors is the only SwitchCompat bound here.
        target.frsky_use_sensors_view = Utils.findRequiredViewAsType(source, R.id.frsky_use_sensors_view, "field 'frsky_use_sensors_view'", LinearLayout.class);
        target.frsky_fuel_unit_view = Utils.findRequiredViewAsType(source, R.id.frsky_fuel_unit_view, "field 'frsky_fuel_unit_view'", LinearLayout.class);
        target.switch_frsky_use_sensors = Utils.findRequiredViewAsType(source, R.id.switch_frsky_use_sensors, "field 'switch_frsky_use_sensors'", SwitchCompat.class);
        target.spinner_frsky_fuel_unit = Utils.findRequiredViewAsType(source, R.id.spinner_frsky_fuel_unit, "field 'spinner_frsky_fuel_unit'", Spinner.class);
    }

    /**
     * Nulls every field the constructor set, so the fragment keeps no view of a destroyed layout;
     * a field added to the constructor needs a matching line here.
     */
    @Override
    public void unbind() {
        // The local copy lets the fields below be cleared after target itself is nulled.
        INAVReceiverFragment target = this.target;
        // A second call throws IllegalStateException instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Receiver and channel map
        target.save_and_reboot_btn = null;
        target.spinnerChannelMap = null;
        target.spinnerRssiChannel = null;
        target.spinnerRssiSource = null;
        target.channelMapValue = null;
        target.receiverLl = null;
        target.receiver_map_view = null;

        // Stepper and scalar view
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

        // The receiver type and serial option fields are released as one group, matching the
        // constructor's order.
        target.spinner_receiver_type = null;
        target.serialrx_provider_wrapper = null;
        target.spinner_serial_receiver_provider = null;
        target.spinner_serial_port_inverted = null;
        target.spinner_serial_receiver_halfduplex = null;
        target.receiverTypeView = null;
        target.serialReceiverProviderView = null;
        target.serialPortInvertedView = null;
        target.serialReceiverHalfduplexView = null;

        // The untyped views and the RC filter controls follow in the constructor's order, which
        // makes it easy to check that none is missed.
        target.receiver_smoothing_view = null;
        target.receiver_frsky_view = null;
        target.receiver_other_view = null;
        target.rc_filter_auto_view = null;
        target.rc_filter_lpf_hz_view = null;
        target.rc_filter_smoothing_factor_view = null;
        target.spinner_rc_filter_auto = null;
        target.rc_filter_lpf_hz_stepper = null;
        target.rc_filter_smoothing_factor_stepper = null;

        // The FrSky controls come last; once they are cleared, no field set in the constructor
        // still holds a view.
        target.frsky_use_sensors_view = null;
        target.frsky_fuel_unit_view = null;
        target.switch_frsky_use_sensors = null;
        target.spinner_frsky_fuel_unit = null;
    }
}
