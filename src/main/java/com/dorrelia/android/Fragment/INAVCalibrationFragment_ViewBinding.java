/*
 * Binds the calibration fragment's view fields to views in its inflated layout, and clears them
 * again. The constructor looks up each view by its resource id and checks that it exists and, for
 * typed fields, that it has the declared class; unbind then nulls the same fields. The fragment
 * creates this binding through ButterKnife.bind in onCreateView and calls unbind from onDestroy.
 * As a result, the fields are set before setupViews runs and are null once the fragment is
 * destroyed.
 */
package com.dorrelia.android.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrelia.android.runcambf.R;

import view.SnappingFloatStepper;
import view.SnappingStepper;

public class INAVCalibrationFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null target marks the bindings as already cleared.
     */
    private INAVCalibrationFragment target;

    /**
     * Each lookup throws when its id is missing from the layout or the view has a different class,
     * so a layout change must keep every id listed here. The quoted string names the field in that
     * failure message.
     */
    public INAVCalibrationFragment_ViewBinding(INAVCalibrationFragment target, View source) {
        this.target = target;

        target.calibrateAccelerometerBtn = Utils.findRequiredViewAsType(source, R.id.calibrate_accelerometer_btn, "field 'calibrateAccelerometerBtn'", TextView.class);
        target.accelerometerIconStep1 = Utils.findRequiredViewAsType(source, R.id.accelerometer_icon_step1, "field 'accelerometerIconStep1'", ImageView.class);
        target.accelerometerCheckStep1 = Utils.findRequiredViewAsType(source, R.id.accelerometer_check_step1, "field 'accelerometerCheckStep1'", ImageView.class);
        target.accelerometerIconStep2 = Utils.findRequiredViewAsType(source, R.id.accelerometer_icon_step2, "field 'accelerometerIconStep2'", ImageView.class);
        target.accelerometerCheckStep2 = Utils.findRequiredViewAsType(source, R.id.accelerometer_check_step2, "field 'accelerometerCheckStep2'", ImageView.class);
        target.accelerometerIconStep3 = Utils.findRequiredViewAsType(source, R.id.accelerometer_icon_step3, "field 'accelerometerIconStep3'", ImageView.class);
        target.accelerometerCheckStep3 = Utils.findRequiredViewAsType(source, R.id.accelerometer_check_step3, "field 'accelerometerCheckStep3'", ImageView.class);
        target.accelerometerIconStep4 = Utils.findRequiredViewAsType(source, R.id.accelerometer_icon_step4, "field 'accelerometerIconStep4'", ImageView.class);
        target.accelerometerCheckStep4 = Utils.findRequiredViewAsType(source, R.id.accelerometer_check_step4, "field 'accelerometerCheckStep4'", ImageView.class);
        target.accelerometerIconStep5 = Utils.findRequiredViewAsType(source, R.id.accelerometer_icon_step5, "field 'accelerometerIconStep5'", ImageView.class);
        target.accelerometerCheckStep5 = Utils.findRequiredViewAsType(source, R.id.accelerometer_check_step5, "field 'accelerometerCheckStep5'", ImageView.class);
        target.accelerometerIconStep6 = Utils.findRequiredViewAsType(source, R.id.accelerometer_icon_step6, "field 'accelerometerIconStep6'", ImageView.class);
        target.accelerometerCheckStep6 = Utils.findRequiredViewAsType(source, R.id.accelerometer_check_step6, "field 'accelerometerCheckStep6'", ImageView.class);
        target.acczeroXstepper = Utils.findRequiredViewAsType(source, R.id.acc_zero_x, "field 'acczeroXstepper'", SnappingStepper.class);
        target.acczeroYstepper = Utils.findRequiredViewAsType(source, R.id.acc_zero_y, "field 'acczeroYstepper'", SnappingStepper.class);
        target.acczeroZstepper = Utils.findRequiredViewAsType(source, R.id.acc_zero_z, "field 'acczeroZstepper'", SnappingStepper.class);
        target.accgainXstepper = Utils.findRequiredViewAsType(source, R.id.acc_gain_x, "field 'accgainXstepper'", SnappingStepper.class);
        target.accgainYstepper = Utils.findRequiredViewAsType(source, R.id.acc_gain_y, "field 'accgainYstepper'", SnappingStepper.class);
        target.accgainZstepper = Utils.findRequiredViewAsType(source, R.id.acc_gain_z, "field 'accgainZstepper'", SnappingStepper.class);
        // These three fields are plain View, so they use findRequiredView with no type check. The
        // fragment only sets their visibility and click listeners.
        target.calibrate_compass_zz = Utils.findRequiredView(source, R.id.calibrate_compass_zz, "field 'calibrate_compass_zz'");
        target.calibrateCompassBtn = Utils.findRequiredViewAsType(source, R.id.calibrate_compass_btn, "field 'calibrateCompassBtn'", TextView.class);
        target.zeroXstepper = Utils.findRequiredViewAsType(source, R.id.mag_zero_x, "field 'zeroXstepper'", SnappingStepper.class);
        target.zeroYstepper = Utils.findRequiredViewAsType(source, R.id.mag_zero_y, "field 'zeroYstepper'", SnappingStepper.class);
        target.zeroZstepper = Utils.findRequiredViewAsType(source, R.id.mag_zero_z, "field 'zeroZstepper'", SnappingStepper.class);
        // The gain title and value rows are bound as LinearLayouts so that setupViews can hide
        // both below 2.6.0.
        target.GainTitle = Utils.findRequiredViewAsType(source, R.id.mag_gain_title, "field 'GainTitle'", LinearLayout.class);
        target.GainValue = Utils.findRequiredViewAsType(source, R.id.mag_gain_value, "field 'GainValue'", LinearLayout.class);
        target.gainXstepper = Utils.findRequiredViewAsType(source, R.id.mag_gain_x, "field 'gainXstepper'", SnappingStepper.class);
        target.gainYstepper = Utils.findRequiredViewAsType(source, R.id.mag_gain_y, "field 'gainYstepper'", SnappingStepper.class);
        target.gainZstepper = Utils.findRequiredViewAsType(source, R.id.mag_gain_z, "field 'gainZstepper'", SnappingStepper.class);
        target.calibration_optic_flow_view = Utils.findRequiredView(source, R.id.calibration_optic_flow_view, "field 'calibration_optic_flow_view'");
        target.calibrate_opticflow_zz = Utils.findRequiredView(source, R.id.calibrate_opticflow_zz, "field 'calibrate_opticflow_zz'");
        target.calibrate_opticflow_btn = Utils.findRequiredViewAsType(source, R.id.calibrate_opticflow_btn, "field 'calibrate_opticflow_btn'", TextView.class);
        target.calibrate_opticflow_scale_stepper = Utils.findRequiredViewAsType(source, R.id.calibrate_opticflow_scale_stepper, "field 'calibrate_opticflow_scale_stepper'", SnappingFloatStepper.class);
        // saveBtn is bound to restart_calibrate_btn, the id that onClick matches to call
        // sendCalibrationValues.
        target.saveBtn = Utils.findRequiredViewAsType(source, R.id.restart_calibrate_btn, "field 'saveBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        // Target is read and cleared before the fields are nulled, so a second unbind throws
        // instead of running twice.
        INAVCalibrationFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the fragment's null checks in onMspMessage see that its views
        // are gone and skip updating them. Each field set in the constructor is cleared here.
        target.calibrateAccelerometerBtn = null;
        target.accelerometerIconStep1 = null;
        target.accelerometerCheckStep1 = null;
        target.accelerometerIconStep2 = null;
        target.accelerometerCheckStep2 = null;
        target.accelerometerIconStep3 = null;
        target.accelerometerCheckStep3 = null;
        target.accelerometerIconStep4 = null;
        target.accelerometerCheckStep4 = null;
        target.accelerometerIconStep5 = null;
        target.accelerometerCheckStep5 = null;
        target.accelerometerIconStep6 = null;
        target.accelerometerCheckStep6 = null;
        target.acczeroXstepper = null;
        target.acczeroYstepper = null;
        target.acczeroZstepper = null;
        target.accgainXstepper = null;
        target.accgainYstepper = null;
        target.accgainZstepper = null;
        target.calibrate_compass_zz = null;
        target.calibrateCompassBtn = null;
        target.zeroXstepper = null;
        target.zeroYstepper = null;
        target.zeroZstepper = null;
        target.GainTitle = null;
        target.GainValue = null;
        target.gainXstepper = null;
        target.gainYstepper = null;
        target.gainZstepper = null;
        target.calibration_optic_flow_view = null;
        target.calibrate_opticflow_zz = null;
        target.calibrate_opticflow_btn = null;
        target.calibrate_opticflow_scale_stepper = null;
        target.saveBtn = null;
    }
}
