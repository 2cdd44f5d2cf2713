/*
 * Assigns each of the fragment's view fields from the inflated layout and clears them again.
 * ButterKnife.bind finds this class by its name, runs its constructor and returns the instance as
 * the fragment's Unbinder. The constructor looks each view up by R.id with Utils.findRequiredView
 * or findRequiredViewAsType; these throw if a view is missing or of another type, so a layout
 * lacking any id fails when binding rather than later. unbind reverses the assignments and may run
 * only once. After it, the fragment's null checks in handleMessage and saveCalibrationData find
 * null fields and return.
 */
package com.dorrelia.android.Fragment.inav;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dorrelia.android.R;

import view.SnappingFloatStepper;
import view.SnappingStepper;

public class INAVCalibrationFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are set. It is non-null from construction until unbind, which uses
     * null to detect a second call.
     */
    public INAVCalibrationFragment target;

    /**
     * source is the root view inflated in onCreateView and must contain every id looked up below.
     */
    public INAVCalibrationFragment_ViewBinding(INAVCalibrationFragment target, View source) {
        this.target = target;

        // The quoted field description is used only in the exception message when a lookup fails.
        target.calibrateAccelerometerBtn = Utils.findRequiredViewAsType(source, R.id.btn_calibrateAccelerometer, "field 'calibrateAccelerometerBtn'", TextView.class);
        // The twelve step views come in icon and check pairs, one pair for each of the six bits
        // that handleMessage reads.
        target.accelerometerIconStep1 = Utils.findRequiredViewAsType(source, R.id.fragment_settings_inav_calibration_flying_accelerometer_step1_icon, "field 'accelerometerIconStep1'", ImageView.class);
        target.accelerometerCheckStep1 = Utils.findRequiredViewAsType(source, R.id.fragment_settings_inav_calibration_flying_accelerometer_step1_check, "field 'accelerometerCheckStep1'", ImageView.class);
        target.accelerometerIconStep2 = Utils.findRequiredViewAsType(source, R.id.fragment_settings_inav_calibration_flying_accelerometer_step2_icon, "field 'accelerometerIconStep2'", ImageView.class);
        target.accelerometerCheckStep2 = Utils.findRequiredViewAsType(source, R.id.fragment_settings_inav_calibration_flying_accelerometer_step2_check, "field 'accelerometerCheckStep2'", ImageView.class);
        target.accelerometerIconStep3 = Utils.findRequiredViewAsType(source, R.id.fragment_settings_inav_calibration_flying_accelerometer_step3_icon, "field 'accelerometerIconStep3'", ImageView.class);
        target.accelerometerCheckStep3 = Utils.findRequiredViewAsType(source, R.id.fragment_settings_inav_calibration_flying_accelerometer_step3_check, "field 'accelerometerCheckStep3'", ImageView.class);
        target.accelerometerIconStep4 = Utils.findRequiredViewAsType(source, R.id.fragment_settings_inav_calibration_flying_accelerometer_step4_icon, "field 'accelerometerIconStep4'", ImageView.class);
        target.accelerometerCheckStep4 = Utils.findRequiredViewAsType(source, R.id.fragment_settings_inav_calibration_flying_accelerometer_step4_check, "field 'accelerometerCheckStep4'", ImageView.class);
        target.accelerometerIconStep5 = Utils.findRequiredViewAsType(source, R.id.fragment_settings_inav_calibration_flying_accelerometer_step5_icon, "field 'accelerometerIconStep5'", ImageView.class);
        target.accelerometerCheckStep5 = Utils.findRequiredViewAsType(source, R.id.fragment_settings_inav_calibration_flying_accelerometer_step5_check, "field 'accelerometerCheckStep5'", ImageView.class);
        target.accelerometerIconStep6 = Utils.findRequiredViewAsType(source, R.id.fragment_settings_inav_calibration_flying_accelerometer_step6_icon, "field 'accelerometerIconStep6'", ImageView.class);
        target.accelerometerCheckStep6 = Utils.findRequiredViewAsType(source, R.id.fragment_settings_inav_calibration_flying_accelerometer_step6_check, "field 'accelerometerCheckStep6'", ImageView.class);
        // The six accelerometer steppers bind to ids named theta through nu, matching the BitFlags
        // getters that fill them.
        target.acczeroXstepper = Utils.findRequiredViewAsType(source, R.id.fragment_settings_inav_calibration_accelerometer_theta_stepper, "field 'acczeroXstepper'", SnappingStepper.class);
        target.acczeroYstepper = Utils.findRequiredViewAsType(source, R.id.fragment_settings_inav_calibration_accelerometer_iota_stepper, "field 'acczeroYstepper'", SnappingStepper.class);
        target.acczeroZstepper = Utils.findRequiredViewAsType(source, R.id.fragment_settings_inav_calibration_accelerometer_kappa_stepper, "field 'acczeroZstepper'", SnappingStepper.class);
        target.accgainXstepper = Utils.findRequiredViewAsType(source, R.id.fragment_settings_inav_calibration_accelerometer_lambda_stepper, "field 'accgainXstepper'", SnappingStepper.class);
        target.accgainYstepper = Utils.findRequiredViewAsType(source, R.id.fragment_settings_inav_calibration_accelerometer_mu_stepper, "field 'accgainYstepper'", SnappingStepper.class);
        target.accgainZstepper = Utils.findRequiredViewAsType(source, R.id.fragment_settings_inav_calibration_accelerometer_nu_stepper, "field 'accgainZstepper'", SnappingStepper.class);
        // These lookups use findRequiredView without a type, because the fields are declared as
        // plain View; the fragment sets only visibility and click listeners on them.
        target.calibrate_compass_zz = Utils.findRequiredView(source, R.id.calibrate_compass_zz, "field 'calibrate_compass_zz'");
        target.mag_zz = Utils.findRequiredView(source, R.id.mag_zz, "field 'mag_zz'");
        target.calibrateCompassBtn = Utils.findRequiredViewAsType(source, R.id.btn_calibrateCompass, "field 'calibrateCompassBtn'", TextView.class);
        // The zero steppers bind to the xi, omicron and pi ids, matching getXi, getOmicron and
        // getPi in handleMessage.
        target.zeroXstepper = Utils.findRequiredViewAsType(source, R.id.fragment_settings_inav_calibration_accelerometer_xi_stepper, "field 'zeroXstepper'", SnappingStepper.class);
        target.zeroYstepper = Utils.findRequiredViewAsType(source, R.id.fragment_settings_inav_calibration_accelerometer_omicron_stepper, "field 'zeroYstepper'", SnappingStepper.class);
        target.zeroZstepper = Utils.findRequiredViewAsType(source, R.id.fragment_settings_inav_calibration_accelerometer_pi_stepper, "field 'zeroZstepper'", SnappingStepper.class);
        // Both rows are required layout views like the rest; a missing one throws here.
        target.GainTitle = Utils.findRequiredViewAsType(source, R.id.GainTitle, "field 'GainTitle'", LinearLayout.class);
        target.GainValue = Utils.findRequiredViewAsType(source, R.id.GainValue, "field 'GainValue'", LinearLayout.class);
        // The gain fields bind to the acc_scale ids; the field names must stay as the fragment
        // declares them, because assignment goes by name.
        target.gainXstepper = Utils.findRequiredViewAsType(source, R.id.fragment_settings_inav_calibration_accelerometer_acc_scale_x_stepper, "field 'gainXstepper'", SnappingStepper.class);
        target.gainYstepper = Utils.findRequiredViewAsType(source, R.id.fragment_settings_inav_calibration_accelerometer_acc_scale_y_stepper, "field 'gainYstepper'", SnappingStepper.class);
        target.gainZstepper = Utils.findRequiredViewAsType(source, R.id.fragment_settings_inav_calibration_accelerometer_acc_scale_z_stepper, "field 'gainZstepper'", SnappingStepper.class);
        target.calibration_optic_flow_view = Utils.findRequiredView(source, R.id.calibration_optic_flow_view, "field 'calibration_optic_flow_view'");
        target.calibrate_opticflow_zz = Utils.findRequiredView(source, R.id.calibrate_opticflow_zz, "field 'calibrate_opticflow_zz'");
        target.calibrate_opticflow_btn = Utils.findRequiredViewAsType(source, R.id.btn_calibrate_optic_flow, "field 'calibrate_opticflow_btn'", TextView.class);
        // Typed as SnappingFloatStepper, since its float value is what saveCalibrationData scales
        // by 256.
        target.calibrate_opticflow_scale_stepper = Utils.findRequiredViewAsType(source, R.id.calibrate_opticflow_scale_stepper, "field 'calibrate_opticflow_scale_stepper'", SnappingFloatStepper.class);
        // The last lookup; every field assigned above must also be cleared in unbind.
        target.saveBtn = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'saveBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        INAVCalibrationFragment target = this.target;
        // A second call throws IllegalStateException instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so any later call hits the check above.
        this.target = null;

        // Each field set in the constructor is nulled here. A new binding must be added in both
        // places, or the fragment keeps a reference to the destroyed view.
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
        target.mag_zz = null;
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
        // Once this runs, the fragment's null checks treat the view as gone and skip all view
        // work.
        target.saveBtn = null;
    }
}
