package com.dorrelia.android.Fragment.btfl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import binding.ButterKnifeFinder;

import com.dorrelia.android.R;
import com.suke.widget.SwitchButton;

import view.MyListView;
import view.SnappingFloatStepper;
import view.SnappingStepper;

/**
 * Binds the power and battery fragment's fields to views in its inflated layout, and clears them
 * again in unbind(). Every field set in the constructor must also be nulled in unbind(), so add or
 * remove a field in both places.
 */
public class BTFLPowerAndBatteryFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment only while bindings are live. It is null after unbind(), and that null is
     * what makes a second unbind() fail.
     */
    public BTFLPowerAndBatteryFragment target;

    /**
     * The source must be the layout that contains every id used below. Every lookup is a required
     * one, so a layout without one of these ids cannot be bound to this fragment.
     */
    public BTFLPowerAndBatteryFragment_ViewBinding(BTFLPowerAndBatteryFragment target, View source) {
        this.target = target;

        // The quoted text repeats the field name so a failed lookup can say which field it was
        // for. Keep it in step if the field is renamed.
        target.newPowerUi = ButterKnifeFinder.findRequiredViewAsType(source, R.id.new_power_ui, "field 'newPowerUi'", LinearLayout.class);
        target.oldPowerUi = ButterKnifeFinder.findRequiredViewAsType(source, R.id.old_power_ui, "field 'oldPowerUi'", LinearLayout.class);
        target.vbatFeaturesSwitch = ButterKnifeFinder.findRequiredViewAsType(source, R.id.vbat_features_switch, "field 'vbatFeaturesSwitch'", SwitchButton.class);
        target.vbatChildLl = ButterKnifeFinder.findRequiredViewAsType(source, R.id.vbat_child_ll, "field 'vbatChildLl'", LinearLayout.class);
        target.voltageScaleLl = ButterKnifeFinder.findRequiredViewAsType(source, R.id.voltage_scale_ll, "field 'voltageScaleLl'", LinearLayout.class);
        // Divider lines are bound as plain View because the fragment does not need any subclass
        // behaviour from them.
        target.voltageScaleLine = ButterKnifeFinder.findRequiredView(source, R.id.voltage_scale_line, "field 'voltageScaleLine'");
        target.spinnerMeterType = ButterKnifeFinder.findRequiredViewAsType(source, R.id.spinner_meter_type, "field 'spinnerMeterType'", Spinner.class);
        target.currentOutputLine = ButterKnifeFinder.findRequiredView(source, R.id.current_output_line, "field 'currentOutputLine'");
        target.currentOutputLl = ButterKnifeFinder.findRequiredViewAsType(source, R.id.current_output_ll, "field 'currentOutputLl'", LinearLayout.class);
        target.currentOutputSwitch = ButterKnifeFinder.findRequiredViewAsType(source, R.id.current_output_switch, "field 'currentOutputSwitch'", SwitchButton.class);
        // The old steppers and the new steppers from line 53 are separate views in the old and new
        // power layouts. Both sets are bound together, so both layouts must stay in the same
        // source.
        target.minVoltageOldStepper = ButterKnifeFinder.findRequiredViewAsType(source, R.id.min_voltage_old_stepper, "field 'minVoltageOldStepper'", SnappingFloatStepper.class);
        target.maxVoltageOldStepper = ButterKnifeFinder.findRequiredViewAsType(source, R.id.max_voltage_old_stepper, "field 'maxVoltageOldStepper'", SnappingFloatStepper.class);
        target.warningVoltageOldStepper = ButterKnifeFinder.findRequiredViewAsType(source, R.id.warning_voltage_old_stepper, "field 'warningVoltageOldStepper'", SnappingFloatStepper.class);
        target.voltageScaleStepper = ButterKnifeFinder.findRequiredViewAsType(source, R.id.voltage_scale_stepper, "field 'voltageScaleStepper'", SnappingStepper.class);
        target.currentMeterScaleLl = ButterKnifeFinder.findRequiredViewAsType(source, R.id.current_meter_scale_ll, "field 'currentMeterScaleLl'", LinearLayout.class);
        target.currentMeterScaleLine = ButterKnifeFinder.findRequiredView(source, R.id.current_meter_scale_line, "field 'currentMeterScaleLine'");
        target.currentMeterOffsetLl = ButterKnifeFinder.findRequiredViewAsType(source, R.id.current_meter_offset_ll, "field 'currentMeterOffsetLl'", LinearLayout.class);
        target.currentMeterOffsetLine = ButterKnifeFinder.findRequiredView(source, R.id.current_meter_offset_line, "field 'currentMeterOffsetLine'");
        target.CurrentMeterFeaturesSwitch = ButterKnifeFinder.findRequiredViewAsType(source, R.id.current_meter_features_switch, "field 'CurrentMeterFeaturesSwitch'", SwitchButton.class);
        target.currentMeterChildLl = ButterKnifeFinder.findRequiredViewAsType(source, R.id.current_meter_child_ll, "field 'currentMeterChildLl'", LinearLayout.class);
        target.spinnerCurrentMeterType = ButterKnifeFinder.findRequiredViewAsType(source, R.id.spinner_current_meter_type, "field 'spinnerCurrentMeterType'", Spinner.class);
        target.currentMeterScaleStepper = ButterKnifeFinder.findRequiredViewAsType(source, R.id.current_meter_scale_stepper, "field 'currentMeterScaleStepper'", SnappingStepper.class);
        target.currentMeterOffsetStepper = ButterKnifeFinder.findRequiredViewAsType(source, R.id.current_meter_offset_stepper, "field 'currentMeterOffsetStepper'", SnappingStepper.class);
        target.saveBtn = ButterKnifeFinder.findRequiredViewAsType(source, R.id.save_btn, "field 'saveBtn'", TextView.class);
        target.calibrate_btn = ButterKnifeFinder.findRequiredViewAsType(source, R.id.calibrate_btn, "field 'calibrate_btn'", TextView.class);
        target.spinnerVoltage = ButterKnifeFinder.findRequiredViewAsType(source, R.id.spinner_voltage, "field 'spinnerVoltage'", Spinner.class);
        target.spinnerCurrent = ButterKnifeFinder.findRequiredViewAsType(source, R.id.spinner_current, "field 'spinnerCurrent'", Spinner.class);
        target.minVoltageStepper = ButterKnifeFinder.findRequiredViewAsType(source, R.id.min_voltage_stepper, "field 'minVoltageStepper'", SnappingFloatStepper.class);
        target.maxVoltageStepper = ButterKnifeFinder.findRequiredViewAsType(source, R.id.max_voltage_stepper, "field 'maxVoltageStepper'", SnappingFloatStepper.class);
        target.warningVoltageStepper = ButterKnifeFinder.findRequiredViewAsType(source, R.id.warning_voltage_stepper, "field 'warningVoltageStepper'", SnappingFloatStepper.class);
        target.capacityStepper = ButterKnifeFinder.findRequiredViewAsType(source, R.id.capacity_stepper, "field 'capacityStepper'", SnappingStepper.class);
        // The meter views and lines from here on are also bound as plain View, with no type check.
        target.voltageMeterView1 = ButterKnifeFinder.findRequiredView(source, R.id.voltage_meter_view_1, "field 'voltageMeterView1'");
        target.voltageMeterView2 = ButterKnifeFinder.findRequiredView(source, R.id.voltage_meter_view_2, "field 'voltageMeterView2'");
        target.amperageMeterView1 = ButterKnifeFinder.findRequiredView(source, R.id.amperage_meter_view_1, "field 'amperageMeterView1'");
        target.amperageMeterView2 = ButterKnifeFinder.findRequiredView(source, R.id.amperage_meter_view_2, "field 'amperageMeterView2'");
        target.amperageMeterView3 = ButterKnifeFinder.findRequiredView(source, R.id.amperage_meter_view_3, "field 'amperageMeterView3'");
        target.voltageMeterLv1 = ButterKnifeFinder.findRequiredViewAsType(source, R.id.voltage_meter_lv_1, "field 'voltageMeterLv1'", LinearLayout.class);
        // Unlike voltageMeterLv1, this id must resolve to a MyListView. Changing the view type in
        // the layout needs a matching change here.
        target.voltageMeterLv2 = ButterKnifeFinder.findRequiredViewAsType(source, R.id.voltage_meter_lv_2, "field 'voltageMeterLv2'", MyListView.class);
        target.amperageMeterLv1 = ButterKnifeFinder.findRequiredViewAsType(source, R.id.amperage_meter_lv_1, "field 'amperageMeterLv1'", LinearLayout.class);
        target.amperageMeterLv2 = ButterKnifeFinder.findRequiredViewAsType(source, R.id.amperage_meter_lv_2, "field 'amperageMeterLv2'", LinearLayout.class);
        // amperageMeterLv is the MyListView for the amperage list. amperageMeterLv1 and
        // amperageMeterLv2 are plain LinearLayouts.
        target.amperageMeterLv = ButterKnifeFinder.findRequiredViewAsType(source, R.id.amperage_meter_lv, "field 'amperageMeterLv'", MyListView.class);
        target.connectedStateValue = ButterKnifeFinder.findRequiredViewAsType(source, R.id.connected_state_value, "field 'connectedStateValue'", TextView.class);
        target.voltageStateValue = ButterKnifeFinder.findRequiredViewAsType(source, R.id.voltage_state_value, "field 'voltageStateValue'", TextView.class);
        target.mahStateValue = ButterKnifeFinder.findRequiredViewAsType(source, R.id.mah_state_value, "field 'mahStateValue'", TextView.class);
        target.amperageStateValue = ButterKnifeFinder.findRequiredViewAsType(source, R.id.amperage_state_value, "field 'amperageStateValue'", TextView.class);
    }

    /**
     * Drops every view reference so the fragment does not keep the old view tree reachable after
     * its view goes away.
     */
    @Override
    public void unbind() {
        BTFLPowerAndBatteryFragment target = this.target;
        // A second call is treated as an error rather than ignored. Callers must unbind exactly
        // once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the target first makes any later call hit the check above, even though the
        // fields are still being cleared below.
        this.target = null;
        target.newPowerUi = null;
        target.oldPowerUi = null;
        target.vbatFeaturesSwitch = null;
        target.vbatChildLl = null;
        target.voltageScaleLl = null;
        target.voltageScaleLine = null;
        target.spinnerMeterType = null;
        target.currentOutputLine = null;
        target.currentOutputLl = null;
        target.currentOutputSwitch = null;
        target.minVoltageOldStepper = null;
        target.maxVoltageOldStepper = null;
        target.warningVoltageOldStepper = null;
        target.voltageScaleStepper = null;
        target.currentMeterScaleLl = null;
        target.currentMeterScaleLine = null;
        target.currentMeterOffsetLl = null;
        target.currentMeterOffsetLine = null;
        target.CurrentMeterFeaturesSwitch = null;
        target.currentMeterChildLl = null;
        target.spinnerCurrentMeterType = null;
        target.currentMeterScaleStepper = null;
        target.currentMeterOffsetStepper = null;
        target.saveBtn = null;
        target.calibrate_btn = null;
        target.spinnerVoltage = null;
        target.spinnerCurrent = null;
        target.minVoltageStepper = null;
        target.maxVoltageStepper = null;
        target.warningVoltageStepper = null;
        target.capacityStepper = null;
        target.voltageMeterView1 = null;
        target.voltageMeterView2 = null;
        target.amperageMeterView1 = null;
        target.amperageMeterView2 = null;
        target.amperageMeterView3 = null;
        target.voltageMeterLv1 = null;
        target.voltageMeterLv2 = null;
        target.amperageMeterLv1 = null;
        target.amperageMeterLv2 = null;
        target.amperageMeterLv = null;
        target.connectedStateValue = null;
        target.voltageStateValue = null;
        target.mahStateValue = null;
        target.amperageStateValue = null;
    }
}
