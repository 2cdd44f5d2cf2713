/*
 * Connects the power-and-battery fragment's view fields to the views of an already inflated
 * layout, and later disconnects them. The constructor looks up each view by resource id under the
 * given root, casts it where a class is given, and stores it straight into a public field of the
 * fragment, which then works with those fields. unbind() reverses this by nulling the same fields
 * in the same order and dropping the held fragment. It may run only once per binding object.
 */
package com.dorrelia.android.Fragment.btfl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dorrelia.android.R;
import com.suke.widget.SwitchButton;

import view.MyListView;
import view.SnappingFloatStepper;
import view.SnappingStepper;

/**
 * Links one fragment instance to one inflated view tree. The lookups run only in the constructor,
 * so each new inflation needs a new instance.
 */
public class BTFLPowerAndBatteryFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(), which treats a null value here as already
     * unbound.
     */
    public BTFLPowerAndBatteryFragment target;

    /**
     * source must be the root of a layout that holds every id below, because each lookup is the
     * required kind. A missing id, or a view of another class, throws an IllegalStateException
     * that names the quoted field. Fields assigned before such a failure stay set on the fragment.
     */
    public BTFLPowerAndBatteryFragment_ViewBinding(BTFLPowerAndBatteryFragment target, View source) {
        this.target = target;

        // Both the new and the old power containers are looked up here, so the layout must carry
        // both of them.
        target.newPowerUi = Utils.findRequiredViewAsType(source, R.id.new_power_ui, "field 'newPowerUi'", LinearLayout.class);
        target.oldPowerUi = Utils.findRequiredViewAsType(source, R.id.old_power_ui, "field 'oldPowerUi'", LinearLayout.class);
        target.vbatFeaturesSwitch = Utils.findRequiredViewAsType(source, R.id.vbat_features_switch, "field 'vbatFeaturesSwitch'", SwitchButton.class);
        target.vbatChildLl = Utils.findRequiredViewAsType(source, R.id.vbat_child_ll, "field 'vbatChildLl'", LinearLayout.class);
        target.voltageScaleLl = Utils.findRequiredViewAsType(source, R.id.voltage_scale_ll, "field 'voltageScaleLl'", LinearLayout.class);
        // Entries bound with findRequiredView get no cast, so any View class in the layout
        // satisfies them and the field has to accept a plain View.
        target.voltageScaleLine = Utils.findRequiredView(source, R.id.voltage_scale_line, "field 'voltageScaleLine'");
        target.spinnerMeterType = Utils.findRequiredViewAsType(source, R.id.spinner_meter_type, "field 'spinnerMeterType'", Spinner.class);
        target.currentOutputLine = Utils.findRequiredView(source, R.id.current_output_line, "field 'currentOutputLine'");
        target.currentOutputLl = Utils.findRequiredViewAsType(source, R.id.current_output_ll, "field 'currentOutputLl'", LinearLayout.class);
        target.currentOutputSwitch = Utils.findRequiredViewAsType(source, R.id.current_output_switch, "field 'currentOutputSwitch'", SwitchButton.class);
        // The old-UI min, max and warning steppers are separate views with separate ids from the
        // new-UI ones further down, and this binding does not link the two sets.
        target.minVoltageOldStepper = Utils.findRequiredViewAsType(source, R.id.min_voltage_old_stepper, "field 'minVoltageOldStepper'", SnappingFloatStepper.class);
        target.maxVoltageOldStepper = Utils.findRequiredViewAsType(source, R.id.max_voltage_old_stepper, "field 'maxVoltageOldStepper'", SnappingFloatStepper.class);
        target.warningVoltageOldStepper = Utils.findRequiredViewAsType(source, R.id.warning_voltage_old_stepper, "field 'warningVoltageOldStepper'", SnappingFloatStepper.class);
        // This stepper is cast to SnappingStepper, while the voltage limit steppers use
        // SnappingFloatStepper. Changing a widget class in the layout without changing the
        // matching cast here makes the constructor throw.
        target.voltageScaleStepper = Utils.findRequiredViewAsType(source, R.id.voltage_scale_stepper, "field 'voltageScaleStepper'", SnappingStepper.class);
        target.currentMeterScaleLl = Utils.findRequiredViewAsType(source, R.id.current_meter_scale_ll, "field 'currentMeterScaleLl'", LinearLayout.class);
        target.currentMeterScaleLine = Utils.findRequiredView(source, R.id.current_meter_scale_line, "field 'currentMeterScaleLine'");
        target.currentMeterOffsetLl = Utils.findRequiredViewAsType(source, R.id.current_meter_offset_ll, "field 'currentMeterOffsetLl'", LinearLayout.class);
        target.currentMeterOffsetLine = Utils.findRequiredView(source, R.id.current_meter_offset_line, "field 'currentMeterOffsetLine'");
        // The field name starts with a capital letter. The quoted text must match it, since it is
        // only used in the error message.
        target.CurrentMeterFeaturesSwitch = Utils.findRequiredViewAsType(source, R.id.current_meter_features_switch, "field 'CurrentMeterFeaturesSwitch'", SwitchButton.class);
        target.currentMeterChildLl = Utils.findRequiredViewAsType(source, R.id.current_meter_child_ll, "field 'currentMeterChildLl'", LinearLayout.class);
        target.spinnerCurrentMeterType = Utils.findRequiredViewAsType(source, R.id.spinner_current_meter_type, "field 'spinnerCurrentMeterType'", Spinner.class);
        target.currentMeterScaleStepper = Utils.findRequiredViewAsType(source, R.id.current_meter_scale_stepper, "field 'currentMeterScaleStepper'", SnappingStepper.class);
        target.currentMeterOffsetStepper = Utils.findRequiredViewAsType(source, R.id.current_meter_offset_stepper, "field 'currentMeterOffsetStepper'", SnappingStepper.class);
        target.saveBtn = Utils.findRequiredViewAsType(source, R.id.saveBtn, "field 'saveBtn'", TextView.class);
        // The id here does not follow the field name, so renaming either one means checking the
        // other. A failure would still be reported as calibrate_btn.
        target.calibrate_btn = Utils.findRequiredViewAsType(source, R.id.btflpower_and_battery_fragment_id_01cb, "field 'calibrate_btn'", TextView.class);
        target.spinnerVoltage = Utils.findRequiredViewAsType(source, R.id.spinner_voltage, "field 'spinnerVoltage'", Spinner.class);
        target.spinnerCurrent = Utils.findRequiredViewAsType(source, R.id.spinner_current, "field 'spinnerCurrent'", Spinner.class);
        target.minVoltageStepper = Utils.findRequiredViewAsType(source, R.id.min_voltage_stepper, "field 'minVoltageStepper'", SnappingFloatStepper.class);
        target.maxVoltageStepper = Utils.findRequiredViewAsType(source, R.id.max_voltage_stepper, "field 'maxVoltageStepper'", SnappingFloatStepper.class);
        target.warningVoltageStepper = Utils.findRequiredViewAsType(source, R.id.warning_voltage_stepper, "field 'warningVoltageStepper'", SnappingFloatStepper.class);
        target.capacityStepper = Utils.findRequiredViewAsType(source, R.id.capacity_stepper, "field 'capacityStepper'", SnappingStepper.class);
        // The five meter views below are bound as plain Views, while their containers further down
        // carry explicit casts.
        target.voltageMeterView1 = Utils.findRequiredView(source, R.id.voltage_meter_view_1, "field 'voltageMeterView1'");
        target.voltageMeterView2 = Utils.findRequiredView(source, R.id.voltage_meter_view_2, "field 'voltageMeterView2'");
        target.amperageMeterView1 = Utils.findRequiredView(source, R.id.amperage_meter_view_1, "field 'amperageMeterView1'");
        target.amperageMeterView2 = Utils.findRequiredView(source, R.id.amperage_meter_view_2, "field 'amperageMeterView2'");
        target.amperageMeterView3 = Utils.findRequiredView(source, R.id.amperage_meter_view_3, "field 'amperageMeterView3'");
        target.voltageMeterLv1 = Utils.findRequiredViewAsType(source, R.id.voltage_meter_lv_1, "field 'voltageMeterLv1'", LinearLayout.class);
        // This entry and amperageMeterLv below are cast to MyListView, unlike their LinearLayout
        // siblings, so those two ids must name MyListView elements in the layout.
        target.voltageMeterLv2 = Utils.findRequiredViewAsType(source, R.id.voltage_meter_lv_2, "field 'voltageMeterLv2'", MyListView.class);
        target.amperageMeterLv1 = Utils.findRequiredViewAsType(source, R.id.amperage_meter_lv_1, "field 'amperageMeterLv1'", LinearLayout.class);
        target.amperageMeterLv2 = Utils.findRequiredViewAsType(source, R.id.amperage_meter_lv_2, "field 'amperageMeterLv2'", LinearLayout.class);
        target.amperageMeterLv = Utils.findRequiredViewAsType(source, R.id.amperage_meter_lv, "field 'amperageMeterLv'", MyListView.class);
        target.connectedStateValue = Utils.findRequiredViewAsType(source, R.id.connected_state_value, "field 'connectedStateValue'", TextView.class);
        target.voltageStateValue = Utils.findRequiredViewAsType(source, R.id.voltage_state_value, "field 'voltageStateValue'", TextView.class);
        target.mahStateValue = Utils.findRequiredViewAsType(source, R.id.mah_state_value, "field 'mahStateValue'", TextView.class);
        target.amperageStateValue = Utils.findRequiredViewAsType(source, R.id.amperage_state_value, "field 'amperageStateValue'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copies the field to a local first, so the views can still be cleared after this.target
        // is set to null.
        BTFLPowerAndBatteryFragment target = this.target;
        // A second unbind() on the same object stops here with an exception instead of doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared before the fields so the guard above trips on any later call. None of the
        // assignments after this line can throw.
        this.target = null;
        // Nulling each field removes the fragment's references to the views. Fragment code that
        // reads these fields after unbind() gets null.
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
        // Every field set in the constructor is cleared here in the same order. A field added
        // there but not here would stay reachable from the fragment after unbind().
        target.amperageStateValue = null;
    }
}
