/*
 * Drives a flight-controller calibration screen: it binds the layout's buttons, steppers and step
 * icons, handles the MSP reply codes passed to onMspMessage, and writes edited values back to the
 * controller. Each calibrate button shows a progress dialog and posts a start task after 300 ms.
 * Replies with codes 205, 206 or 8242 then close that dialog and start a 3- or 30-second
 * countdown. startCalibration sets awaitingReboot, and while it is set handleMspCode turns a code
 * 96 reply into a request for code 14, and a code 14 reply into the end of that sequence. Code 14
 * also fills the step icons and steppers from CalibrationData; sendCalibrationValues later reads
 * the steppers back into a payload whose length depends on the firmware version.
 */
package com.dorrelia.android.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import java.util.ArrayList;
import java.util.List;

import model.CalibrationData;
import model.SensorConfig;
import msp.MspCodec;
import service.ConnectionManager;
import util.ApiVersion;
import view.SnappingFloatStepper;
import view.SnappingStepper;

public class INAVCalibrationFragment extends Fragment implements View.OnClickListener {
    /**
     * Set by startCalibration and cleared only in handleMspCode on code 14. While it is true, the
     * case 14 branch leaves dismissing the dialog and resuming updates to handleMspCode.
     */
    boolean awaitingReboot = false;

    /**
     * Only one countdown is kept. startCountdown cancels the previous one, and cancelCountdown
     * nulls this field so a later start sees no timer.
     */
    CountDownTimer countdownTimer;

    /**
     * The hosting activity, cast to MainActivity wherever activity methods are called, so the
     * fragment only works inside that host.
     */
    Context context;

    TextView calibrateAccelerometerBtn;
    // Accelerometer Icons/Labels
    ImageView accelerometerIconStep1;
    ImageView accelerometerCheckStep1;
    ImageView accelerometerIconStep2;
    ImageView accelerometerCheckStep2;
    ImageView accelerometerIconStep3;
    ImageView accelerometerCheckStep3;
    ImageView accelerometerIconStep4;
    ImageView accelerometerCheckStep4;
    ImageView accelerometerIconStep5;
    ImageView accelerometerCheckStep5;
    ImageView accelerometerIconStep6;
    ImageView accelerometerCheckStep6;
    // ACC stepper
    SnappingStepper acczeroXstepper;
    SnappingStepper acczeroYstepper;
    SnappingStepper acczeroZstepper;
    SnappingStepper accgainXstepper;
    SnappingStepper accgainYstepper;
    SnappingStepper accgainZstepper;
    // Compass stepper
    View calibrate_compass_zz;
    TextView calibrateCompassBtn;
    SnappingStepper zeroXstepper;
    SnappingStepper zeroYstepper;
    SnappingStepper zeroZstepper;

    // Magnetometer gain labels
    LinearLayout GainTitle;
    LinearLayout GainValue;

    // Magnetometer gain steppers
    SnappingStepper gainXstepper;
    SnappingStepper gainYstepper;
    SnappingStepper gainZstepper;

    // Optical flow section
    View calibration_optic_flow_view;

    // Calibrate Optical Flow (stepper)
    View calibrate_opticflow_zz;
    TextView calibrate_opticflow_btn;
    SnappingFloatStepper calibrate_opticflow_scale_stepper;

    // Save button
    TextView saveBtn;

    /**
     * Holds the last CalibrationData received with code 14. It is only stored here; the values
     * sent back are read from the steppers, not from this object.
     */
    CalibrationData calibrationData;

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();

        View view = LayoutInflater.from(context).inflate(R.layout.layout_inav_calibration, null);

        // Assigns every view field through the generated binding. setupViews below relies on these
        // fields being non-null, and the returned Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this, view);

        setupViews();

        return view;
    }

    private void setupViews() {
        calibrateAccelerometerBtn.setOnClickListener(this);
        saveBtn.setOnClickListener(this);

        calibrateCompassBtn.setOnClickListener(this);

        calibrate_opticflow_btn.setOnClickListener(this);

        // Accelerometer icons are disabled by default until completion of a step
        accelerometerIconStep1.setEnabled(false);
        accelerometerIconStep2.setEnabled(false);
        accelerometerIconStep3.setEnabled(false);
        accelerometerIconStep4.setEnabled(false);
        accelerometerIconStep5.setEnabled(false);
        accelerometerIconStep6.setEnabled(false);

        // Optical flow calibration is available from 2.2.0
        if (ApiVersion.isAtLeast("FCV", "2.2.0")) {
            // Below 2.2.0 the optic flow row gets no click listener, and the section keeps
            // whatever visibility the layout gives it.
            calibrate_opticflow_zz.setOnClickListener(this);
            calibration_optic_flow_view.setVisibility(View.VISIBLE);
        }

        // Magnetometer gain is only available from 2.6.0
        if (ApiVersion.isBelow("FCV", "2.6.0")) {
            GainTitle.setVisibility(View.GONE);
            GainValue.setVisibility(View.GONE);
        }
    }

    /**
     * Entry point for decoded MSP replies: code selects the branch, and object carries the decoded
     * payload, which is null for codes that carry none. After the switch, handleMspCode runs with
     * the same code even when a branch breaks early, so the reboot sequence still advances.
     */
    public void onMspMessage(int code, Object object) {
        switch (code) {
            case 96:
                // Skips the update once the views are unbound or when no payload arrived.
                if (calibrate_compass_zz != null && object != null) {
                    SensorConfig config = (SensorConfig) object;

                    // A value of 0 shows the compass row and makes it clickable. Any other value
                    // hides the row and removes its listener; the optic flow row below follows the
                    // same rule.
                    if (config.getMagHardware() == 0) {
                        calibrate_compass_zz.setVisibility(View.VISIBLE);
                        calibrate_compass_zz.setOnClickListener(this);
                    } else {
                        calibrate_compass_zz.setVisibility(View.GONE);
                        calibrate_compass_zz.setOnClickListener(null);
                    }

                    if (config.getOpflowHardware() == 0) {
                        calibrate_opticflow_zz.setVisibility(View.VISIBLE);
                        calibrate_opticflow_zz.setOnClickListener(this);
                    } else {
                        calibrate_opticflow_zz.setVisibility(View.GONE);
                        calibrate_opticflow_zz.setOnClickListener(null);
                    }
                }

                break;

            // Codes 205, 206 and 8242 share one pattern: close the dialog opened in onClick, then
            // start a countdown of 3 seconds for 205 and 30 seconds for the other two.
            case 205:
                // Hide progress dialog
                ((MainActivity) context).dismissProgressDialog();

                // Start countdown to calibration
                startCountdown(3);

                break;

            case 206:
                // Hide progress dialog
                ((MainActivity) context).dismissProgressDialog();
            
                // Start countdown to calibration
                startCountdown(30);

                break;

            case 8242:
                // Hide progress dialog
                ((MainActivity) context).dismissProgressDialog();

                // Start countdown to calibration
                startCountdown(30);

                break;

            // Cancels the pending timeout before reporting the save to the activity.
            case 250:
                ((MainActivity) context).cancelTimeout();
                ((MainActivity) context).onSettingsSaved();

                break;

            // sendCalibrationValues also raises code 15 locally on firmware below 1.8.1, so the
            // save is reported even when nothing was written.
            case 15:
                ((MainActivity) context).dismissProgressDialog();
                ((MainActivity) context).onCalibrationDataSaved();

                break;

            case 14:
                // Views are null after unbind. Breaking here skips all UI work, but handleMspCode
                // still runs below.
                if (accelerometerIconStep1 == null || accelerometerCheckStep1 == null) break;

                // Load calibration data, if available
                if (object != null) {
                    calibrationData = (CalibrationData) object;

                    // Check status of each ACC position acquisition
                    int accstatus1 = calibrationData.getAccPosition1();
                    int accstatus2 = calibrationData.getAccPosition2();
                    int accstatus3 = calibrationData.getAccPosition3();
                    int accstatus4 = calibrationData.getAccPosition4();
                    int accstatus5 = calibrationData.getAccPosition5();
                    int accstatus6 = calibrationData.getAccPosition6();

                    // Mark color and checkbox of each step
                    if (accstatus1 == 0) {
                        // A status of 0 leaves the icon disabled and hides its check mark; any
                        // non-zero status enables the icon and shows the check. For example,
                        // positions 1 and 2 non-zero with the rest 0 light only steps 1 and 2.
                        accelerometerIconStep1.setEnabled(false);
                        accelerometerCheckStep1.setVisibility(View.GONE);
                    } else {
                        accelerometerIconStep1.setEnabled(true);
                        accelerometerCheckStep1.setVisibility(View.VISIBLE);
                    }
                    if (accstatus2 == 0) {
                        accelerometerIconStep2.setEnabled(false);
                        accelerometerCheckStep2.setVisibility(View.GONE);
                    } else {
                        accelerometerIconStep2.setEnabled(true);
                        accelerometerCheckStep2.setVisibility(View.VISIBLE);
                    }
                    if (accstatus3 == 0) {
                        accelerometerIconStep3.setEnabled(false);
                        accelerometerCheckStep3.setVisibility(View.GONE);
                    } else {
                        accelerometerIconStep3.setEnabled(true);
                        accelerometerCheckStep3.setVisibility(View.VISIBLE);
                    }
                    if (accstatus4 == 0) {
                        accelerometerIconStep4.setEnabled(false);
                        accelerometerCheckStep4.setVisibility(View.GONE);
                    } else {
                        accelerometerIconStep4.setEnabled(true);
                        accelerometerCheckStep4.setVisibility(View.VISIBLE);
                    }
                    if (accstatus5 == 0) {
                        accelerometerIconStep5.setEnabled(false);
                        accelerometerCheckStep5.setVisibility(View.GONE);
                    } else {
                        accelerometerIconStep5.setEnabled(true);
                        accelerometerCheckStep5.setVisibility(View.VISIBLE);
                    }
                    if (accstatus6 == 0) {
                        accelerometerIconStep6.setEnabled(false);
                        accelerometerCheckStep6.setVisibility(View.GONE);
                    } else {
                        accelerometerIconStep6.setEnabled(true);
                        accelerometerCheckStep6.setVisibility(View.VISIBLE);
                    }

                    // Set Calibration values
                    acczeroXstepper.setValue(calibrationData.getAccZeroX());
                    acczeroYstepper.setValue(calibrationData.getAccZeroY());
                    acczeroZstepper.setValue(calibrationData.getAccZeroZ());

                    accgainXstepper.setValue(calibrationData.getAccGainX());
                    accgainYstepper.setValue(calibrationData.getAccGainY());
                    accgainZstepper.setValue(calibrationData.getAccGainZ());

                    zeroXstepper.setValue(calibrationData.getMagZeroX());
                    zeroYstepper.setValue(calibrationData.getMagZeroY());
                    zeroZstepper.setValue(calibrationData.getMagZeroZ());

                    // The optic flow scale is loaded only from 2.2.0 and the mag gains only from
                    // 2.6.0. These are the same gates setupViews uses to show those sections and
                    // sendCalibrationValues uses to append those fields.
                    if (ApiVersion.isAtLeast("FCV", "2.2.0")) {
                        calibrate_opticflow_scale_stepper.setValue(calibrationData.getOpflowScale());
                    }

                    if (ApiVersion.isAtLeast("FCV", "2.6.0")) {
                        gainXstepper.setValue(calibrationData.getMagGainX());
                        gainYstepper.setValue(calibrationData.getMagGainY());
                        gainZstepper.setValue(calibrationData.getMagGainZ());
                    }
                }

                // Outside a reboot sequence, a code 14 reply ends the wait here. During a
                // sequence, handleMspCode does the same steps and also clears awaitingReboot and
                // the timeout.
                if (!awaitingReboot) {
                    ((MainActivity) context).dismissProgressDialog();
                    ConnectionManager.reset();
                    ((MainActivity) context).resumeUpdates();
                }

                break;
        }

        // Continue the pending sequence, if any
        handleMspCode(code);
    }

    /**
     * Advances the sequence started by startCalibration and does nothing while awaitingReboot is
     * false. The expected order is a code 96 reply, then a code 14 reply.
     */
    private void handleMspCode(int code) {
        if (awaitingReboot) {
            switch (code) {
                case 96:
                    // From 1.8.1, code 14 is queued and written with an empty payload, and the
                    // sequence waits for its reply. Older firmware skips the request by recursing
                    // straight into the code 14 branch; on 1.8.0, for example, a code 96 reply
                    // ends the sequence at once.
                    if (ApiVersion.isAtLeast("FCV", "1.8.1")) {
                        ((MainActivity) context).queueCommand(14, (List) null);
                        ((MainActivity) context).writeData(MspCodec.encode(14, (List) null));
                    } else {
                        handleMspCode(14);
                    }

                    break;

                case 14:
                    // Clearing the flag first stops later code 14 replies from repeating this
                    // teardown and hands them back to onMspMessage.
                    awaitingReboot = false;
                    ((MainActivity) context).cancelTimeout();
                    ((MainActivity) context).dismissProgressDialog();
                    ConnectionManager.reset();
                    ((MainActivity) context).resumeUpdates();

                    break;
            }
        }
    }

    public void startCalibration() {
        // The flag is set before the reconnect task is posted 300 ms later, so any reply that
        // follows is already routed through handleMspCode.
        awaitingReboot = true;

        ((MainActivity) context).showProgressDialog(1);

        new Handler().postDelayed(new ReconnectTask(this), 300);
    }

    /**
     *  Send steppers values to FC
     */
    public void sendCalibrationValues() {
        // Below 1.8.1 nothing is encoded, and the else branch reports the save directly through
        // code 15.
        if (ApiVersion.isAtLeast("FCV", "1.8.1")) {
            // Each stepper value becomes a decimal string that MspCodec.toBytePair splits into two
            // ints. The fixed order is acc zero X Y Z, acc gain X Y Z and mag zero X Y Z, then
            // optic flow scale and mag gain X Y Z where the firmware allows. That gives 18
            // entries, 20 from 2.2.0 and 26 from 2.6.0.
            List<Integer> msg = new ArrayList<>();

            // ACC Zero
            String acc_zero_x = acczeroXstepper.getValue()+"";
            String acc_zero_y = acczeroYstepper.getValue()+"";
            String acc_zero_z = acczeroZstepper.getValue()+"";

            int[] acc_zero_xbyte = MspCodec.toBytePair(acc_zero_x);
            msg.add(acc_zero_xbyte[0]);
            msg.add(acc_zero_xbyte[1]);

            int[] acc_zero_ybyte = MspCodec.toBytePair(acc_zero_y);
            msg.add(acc_zero_ybyte[0]);
            msg.add(acc_zero_ybyte[1]);

            int[] acc_zero_zbyte = MspCodec.toBytePair(acc_zero_z);
            msg.add(acc_zero_zbyte[0]);
            msg.add(acc_zero_zbyte[1]);

            // ACC Gain
            String accGainX = accgainXstepper.getValue()+"";
            String accGainY = accgainYstepper.getValue()+"";
            String accGainZ = accgainZstepper.getValue()+"";

            int[] accGainXbyte = MspCodec.toBytePair(accGainX);
            msg.add(accGainXbyte[0]);
            msg.add(accGainXbyte[1]);

            int[] accGainYbyte = MspCodec.toBytePair(accGainY);
            msg.add(accGainYbyte[0]);
            msg.add(accGainYbyte[1]);

            int[] accGainZbyte = MspCodec.toBytePair(accGainZ);
            msg.add(accGainZbyte[0]);
            msg.add(accGainZbyte[1]);

            // Compass (mag) Zero
            String magZeroX = zeroXstepper.getValue()+"";
            String magZeroY = zeroYstepper.getValue()+"";
            String magZeroZ = zeroZstepper.getValue()+"";

            int[] magZeroXbyte = MspCodec.toBytePair(magZeroX);
            msg.add(magZeroXbyte[0]);
            msg.add(magZeroXbyte[1]);

            int[] magZeroYbyte = MspCodec.toBytePair(magZeroY);
            msg.add(magZeroYbyte[0]);
            msg.add(magZeroYbyte[1]);

            int[] magZeroZbyte = MspCodec.toBytePair(magZeroZ);
            msg.add(magZeroZbyte[0]);
            msg.add(magZeroZbyte[1]);

            // Optical Flow (if needed)
            if (ApiVersion.isAtLeast("FCV", "2.2.0")) {
                // The float scale is sent as an integer: the value times 256, rounded. For
                // example, 1.5 becomes 384, and 0.1 becomes 26 (25.6 rounded).
                int[] opticflow_scalebyte = MspCodec.toBytePair((Math.round(calibrate_opticflow_scale_stepper.getValue() * 256)+""));
                msg.add(opticflow_scalebyte[0]);
                msg.add(opticflow_scalebyte[1]);
            }

            // Magnetometer gain (if needed)
            if (ApiVersion.isAtLeast("FCV", "2.6.0")) {
                String mag_gain_x = gainXstepper.getValue()+"";
                String mag_gain_y = gainYstepper.getValue()+"";
                String mag_gain_z = gainZstepper.getValue()+"";

                int[] mag_gain_xbyte = MspCodec.toBytePair(mag_gain_x);
                msg.add(mag_gain_xbyte[0]);
                msg.add(mag_gain_xbyte[1]);

                int[] mag_gain_ybyte = MspCodec.toBytePair(mag_gain_y);
                msg.add(mag_gain_ybyte[0]);
                msg.add(mag_gain_ybyte[1]);

                int[] mag_gain_zbyte = MspCodec.toBytePair(mag_gain_z);
                msg.add(mag_gain_zbyte[0]);
                msg.add(mag_gain_zbyte[1]);
            }

            ((MainActivity) context).showProgressDialog(2);

            // SendValueTask
            new Handler().postDelayed(new SendValuesTask(this, msg), 300);
        } else {
            // The code 15 branch reads no payload, so null is passed.
            onMspMessage(15, null);
        }
    }

    /**
     * Cancel countdown
     */
    public void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    @Override
    public void onClick(View view) {
        // Each calibrate button shows the same dialog and posts its own start task after 300 ms; a
        // later reply then starts the countdown in onMspMessage.
        switch (view.getId()) {
            case R.id.calibrate_accelerometer_btn:
                // Start calibration!
                ((MainActivity) context).showProgressDialog(7);
                new Handler().postDelayed(new AccelerometerStartTask(this), 300);
                break;

            case R.id.calibrate_compass_btn:
                ((MainActivity) context).showProgressDialog(7);
                new Handler().postDelayed(new CompassStartTask(this), 300);
                break;

            case R.id.calibrate_opticflow_btn:
                ((MainActivity) context).showProgressDialog(7);
                new Handler().postDelayed(new OpticFlowStartTask(this), 300);
                break;

            // This id is the one bound to saveBtn, so the save button sends the steppers' current
            // values.
            case R.id.restart_calibrate_btn:
                // Send Calibration Data
                sendCalibrationValues();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Stops the countdown and clears the activity's timeout and dialog before releasing the
        // bindings. After unbind the view fields are null, which is what the null checks in
        // onMspMessage test for.
        super.onDestroy();

        // Cancel countdown
        cancelCountdown();

        ((MainActivity) context).cancelTimeout();
        ((MainActivity) context).dismissProgressDialog();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Starts the reboot sequence on each resume unless the activity's id is 1, resetting id to
        // 0 first.
        if (((MainActivity)context).id != 1) {
            ((MainActivity)context).id = 0;
            startCalibration();
        }
    }

    public void startCountdown(int sec) {
        // An older timer is cancelled rather than left running alongside the new one. The new
        // timer gets sec * 1000 and 100; for example, 30 gives 30000.
        if (countdownTimer != null) cancelCountdown();

        countdownTimer = new CountdownTick(this, sec * 1000, 100);

        countdownTimer.start();
    }

    public void onRebootFinished(boolean isRebooted) {
        // true posts a RebootCheckTask after 2000 ms. false skips that check and restores normal
        // updates at once, resetting the activity id to 0 as onResume does.
        if (isRebooted) {
            new Handler().postDelayed(new RebootCheckTask(this), 2000);
        } else {
            ConnectionManager.reset();
            ((MainActivity)context).resumeUpdates();
            ((MainActivity)context).id = 0;
        }
    }
}
