/*
 * Drives a flight-controller calibration screen. It shows six accelerometer step indicators,
 * steppers for accelerometer zero and gain, magnetometer zero and gain, and an optic-flow scale,
 * and lets the user start calibrations or save the values. Host data arrives through onMessage or
 * handleMessage, which fill the views and set allStepsDone. onClick then either starts a
 * calibration or calls saveCalibrationData, which packs the stepper values into a payload sent
 * over MethodChannelManager's channel. Some fields are read and written only when VersionUtils
 * reports "FCV" at least 2.2.0 or 2.6.0, and reads and writes use the same thresholds.
 */
package com.dorrelia.android.Fragment.inav;

import magnetometer.MapOfPairD;
import magnetometer.MapOfPairE2;
import magnetometer.MapOfPairF2;

import app.channel.MethodChannelManager;

import payload.PayloadEncoder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.R;

import app.firmware.AnalyticsUtil;

import app.config.VersionUtils;

import app.msp.MspProtocol;

import fc.config.PidGains2;
import fc.config.BitFlags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import service.ConnectHelper;

import view.SnappingFloatStepper;
import view.SnappingStepper;

/**
 * Implements OnClickListener so that one onClick serves every clickable view here, dispatching on
 * the view id.
 */
public class INAVCalibrationFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onCreateView and released in onDestroy; it stays null if the view was never created.
     */
    public Unbinder unbinder;
    /**
     * These fields are assigned by name in INAVCalibrationFragment_ViewBinding, so renaming a
     * field means changing it there too.
     */
    @BindView(2131296714) TextView calibrateAccelerometerBtn;
    /**
     * Each of the six steps has an icon, enabled when its bit is set, and a check mark, shown for
     * that same bit.
     */
    @BindView(2131296331) ImageView accelerometerIconStep1;
    @BindView(2131296324) ImageView accelerometerCheckStep1;
    @BindView(2131296332) ImageView accelerometerIconStep2;
    @BindView(2131296325) ImageView accelerometerCheckStep2;
    @BindView(2131296333) ImageView accelerometerIconStep3;
    @BindView(2131296326) ImageView accelerometerCheckStep3;
    @BindView(2131296334) ImageView accelerometerIconStep4;
    @BindView(2131296327) ImageView accelerometerCheckStep4;
    @BindView(2131296335) ImageView accelerometerIconStep5;
    @BindView(2131296328) ImageView accelerometerCheckStep5;
    @BindView(2131296336) ImageView accelerometerIconStep6;
    @BindView(2131296329) ImageView accelerometerCheckStep6;
    /**
     * The acczero and accgain steppers hold the first six values read in handleMessage and the
     * first six written by saveCalibrationData, in X, Y, Z order.
     */
    @BindView(2131296387) SnappingStepper acczeroXstepper;
    @BindView(2131296388) SnappingStepper acczeroYstepper;
    @BindView(2131296389) SnappingStepper acczeroZstepper;
    @BindView(2131296383) SnappingStepper accgainXstepper;
    @BindView(2131296384) SnappingStepper accgainYstepper;
    @BindView(2131296385) SnappingStepper accgainZstepper;
    @BindView(2131296717) View calibrate_compass_zz;
    /**
     * mag_zz and calibrate_opticflow_zz are shown and made clickable by handleMessage when the
     * matching PidGains2 value is zero.
     */
    @BindView(2131297786) View mag_zz;
    @BindView(2131296716) TextView calibrateCompassBtn;
    /**
     * Filled from getXi, getOmicron and getPi, and saved right after the six accelerometer values.
     */
    @BindView(2131299290) SnappingStepper zeroXstepper;
    @BindView(2131299291) SnappingStepper zeroYstepper;
    @BindView(2131299292) SnappingStepper zeroZstepper;
    @BindView(2131296273) LinearLayout GainTitle;
    @BindView(2131296274) LinearLayout GainValue;
    /**
     * Read and written only at "FCV" 2.6.0 or later, as the last three value pairs in the payload.
     */
    @BindView(2131297360) SnappingStepper gainXstepper;
    @BindView(2131297361) SnappingStepper gainYstepper;
    @BindView(2131297362) SnappingStepper gainZstepper;

    @BindView(2131296727) View calibration_optic_flow_view;
    @BindView(2131296722) View calibrate_opticflow_zz;
    @BindView(2131296719) TextView calibrate_opticflow_btn;
    /**
     * Holds a float; saveCalibrationData multiplies it by 256 and rounds it to an int before
     * sending.
     */
    @BindView(2131296721) SnappingFloatStepper calibrate_opticflow_scale_stepper;
    @BindView(2131298593) TextView saveBtn;

    /**
     * Captured in onCreateView; handleMessage needs it for the accelerometer button strings.
     */
    public Context context;


    /**
     * Holds the last BitFlags received for commandId 14. saveCalibrationData reads the steppers,
     * not this object.
     */
    public BitFlags calibrationData;
    /**
     * True only if the last commandId 14 message had all six step bits nonzero. It switches the
     * accelerometer button between starting a calibration and resetting and saving.
     */
    public boolean allStepsDone = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // The view is inflated without attaching it to container; the fragment host attaches the
        // returned view.
        View view = LayoutInflater.from(context).inflate(2131493125, null);
        // Must run before initViews, which dereferences the bound fields.
        unbinder = ButterKnife.bind(this, view);

        initViews();
        return view;
    }


    private void initViews() {
        calibrateAccelerometerBtn.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        // Hides the save button on a read-only connection. The accelerometer reset-and-save path
        // in onClick checks the same flag separately, because it does not go through this button.
        if (ConnectHelper.INSTANCE.getConnectDeviceInfo().isReadOnly()) {
            saveBtn.setVisibility(View.GONE);
        }
        calibrateCompassBtn.setOnClickListener(this);
        calibrate_opticflow_btn.setOnClickListener(this);

        // Step icons start disabled so that no step looks done until the first commandId 14
        // message arrives.
        accelerometerIconStep1.setEnabled(false);
        accelerometerIconStep2.setEnabled(false);
        accelerometerIconStep3.setEnabled(false);
        accelerometerIconStep4.setEnabled(false);
        accelerometerIconStep5.setEnabled(false);
        accelerometerIconStep6.setEnabled(false);

        // The optic-flow section is shown, and its cover's click routed here, only from 2.2.0. The
        // 5.1.0 check is nested, so it applies only when this one passes.
        if (VersionUtils.isVersionAtLeast("FCV", "2.2.0")) {
            calibrate_opticflow_zz.setOnClickListener(this);
            calibration_optic_flow_view.setVisibility(View.VISIBLE);

            if (VersionUtils.isVersionAtLeast("FCV", "5.1.0")) {
                // Applies setIgnoreClick(true) to all twelve accelerometer and magnetometer
                // steppers. The optic-flow scale stepper is not included.
                acczeroXstepper.setIgnoreClick(true);
                acczeroYstepper.setIgnoreClick(true);
                acczeroZstepper.setIgnoreClick(true);
                accgainXstepper.setIgnoreClick(true);
                accgainYstepper.setIgnoreClick(true);
                accgainZstepper.setIgnoreClick(true);

                zeroXstepper.setIgnoreClick(true);
                zeroYstepper.setIgnoreClick(true);
                zeroZstepper.setIgnoreClick(true);
                gainXstepper.setIgnoreClick(true);
                gainYstepper.setIgnoreClick(true);
                gainZstepper.setIgnoreClick(true);

            }
        }
    }


    /**
     * Casts cmd according to commandId, so a payload of another type for ids 96 or 14 throws
     * ClassCastException. Any other id is ignored. The isAdded check stops a detached fragment
     * from touching its views or context.
     */
    public void handleMessage(int commandId, Object cmd) {
        if (!isAdded()) {
            return;
        }
        switch (commandId) {
            case 96:
                // Bound views become null after unbind, and a null cmd is skipped.
                if (mag_zz == null || cmd == null) {
                    break;
                }
                PidGains2 g = (PidGains2) cmd;
                // A zero getPitchP shows mag_zz and routes its clicks to onClick; any other value
                // hides it and removes the listener. getFeedForward controls the optic-flow cover
                // the same way.
                if (g.getPitchP() == 0) {
                    mag_zz.setVisibility(View.VISIBLE);
                    mag_zz.setOnClickListener(this);
                } else {
                    mag_zz.setVisibility(View.GONE);
                    mag_zz.setOnClickListener(null);
                }

                if (g.getFeedForward() == 0) {
                    calibrate_opticflow_zz.setVisibility(View.VISIBLE);
                    calibrate_opticflow_zz.setOnClickListener(this);
                } else {
                    calibrate_opticflow_zz.setVisibility(View.GONE);
                    calibrate_opticflow_zz.setOnClickListener(null);
                }
                break;


            case 14:
                // Only the step-1 views are tested. unbind nulls every bound field at once, so
                // this test stands for all of them.
                if (accelerometerIconStep1 != null && accelerometerCheckStep1 != null && cmd != null) {

                    calibrationData = (BitFlags) cmd;
                    // Any nonzero bit counts as done. For example, bits 1,1,1,0,1,1 leave the
                    // step-4 icon disabled, hide its check mark and set allStepsDone to false.
                    int step1 = calibrationData.getBit0();
                    int step2 = calibrationData.getBit1();
                    int step3 = calibrationData.getBit2();
                    int step4 = calibrationData.getBit3();
                    int step5 = calibrationData.getBit4();
                    int step6 = calibrationData.getBit5();


                    if (step1 == 0) {
                        accelerometerIconStep1.setEnabled(false);
                        accelerometerCheckStep1.setVisibility(View.GONE);
                    } else {
                        accelerometerIconStep1.setEnabled(true);
                        accelerometerCheckStep1.setVisibility(View.VISIBLE);
                    }

                    if (step2 == 0) {
                        accelerometerIconStep2.setEnabled(false);
                        accelerometerCheckStep2.setVisibility(View.GONE);
                    } else {
                        accelerometerIconStep2.setEnabled(true);
                        accelerometerCheckStep2.setVisibility(View.VISIBLE);
                    }

                    if (step3 == 0) {
                        accelerometerIconStep3.setEnabled(false);
                        accelerometerCheckStep3.setVisibility(View.GONE);
                    } else {
                        accelerometerIconStep3.setEnabled(true);
                        accelerometerCheckStep3.setVisibility(View.VISIBLE);
                    }

                    if (step4 == 0) {
                        accelerometerIconStep4.setEnabled(false);
                        accelerometerCheckStep4.setVisibility(View.GONE);
                    } else {
                        accelerometerIconStep4.setEnabled(true);
                        accelerometerCheckStep4.setVisibility(View.VISIBLE);
                    }

                    if (step5 == 0) {
                        accelerometerIconStep5.setEnabled(false);
                        accelerometerCheckStep5.setVisibility(View.GONE);
                    } else {
                        accelerometerIconStep5.setEnabled(true);
                        accelerometerCheckStep5.setVisibility(View.VISIBLE);
                    }

                    if (step6 == 0) {
                        accelerometerIconStep6.setEnabled(false);
                        accelerometerCheckStep6.setVisibility(View.GONE);
                    } else {
                        accelerometerIconStep6.setEnabled(true);
                        accelerometerCheckStep6.setVisibility(View.VISIBLE);
                    }

                    // True only when all six bits are nonzero. The analytics event is logged on
                    // every such message, not just the first.
                    if (!(step1 == 0 || step2 == 0 || step3 == 0 ||
                            step4 == 0 || step5 == 0 || step6 == 0)) {
                        AnalyticsUtil.logFeatureClick("Calibration", "CalibrateACC");
                        allStepsDone = true;
                        calibrateAccelerometerBtn.setText(context.getString(2131886144));
                    } else {
                        allStepsDone = false;
                        calibrateAccelerometerBtn.setText(context.getString(2131887459));
                    }
                    // Runs in both branches, so the background is the same whether or not all
                    // steps are done.
                    calibrateAccelerometerBtn.setBackgroundResource(2131231202);

                    // The getter order here matches the order in which saveCalibrationData writes
                    // the values back.
                    acczeroXstepper.setValue(calibrationData.getTheta());
                    acczeroYstepper.setValue(calibrationData.getIota());
                    acczeroZstepper.setValue(calibrationData.getKappa());

                    accgainXstepper.setValue(calibrationData.getLambda());
                    accgainYstepper.setValue(calibrationData.getMu());
                    accgainZstepper.setValue(calibrationData.getNu());


                    zeroXstepper.setValue(calibrationData.getXi());
                    zeroYstepper.setValue(calibrationData.getOmicron());
                    zeroZstepper.setValue(calibrationData.getPi());

                    // These version thresholds must stay equal to those in saveCalibrationData, so
                    // the fields sent are the fields shown.
                    if (VersionUtils.isVersionAtLeast("FCV", "2.2.0")) {
                        calibrate_opticflow_scale_stepper.setValue(calibrationData.getScale());
                    }

                    if (VersionUtils.isVersionAtLeast("FCV", "2.6.0")) {
                        gainXstepper.setValue(calibrationData.getSlotS());
                        gainYstepper.setValue(calibrationData.getSlotT());
                        gainZstepper.setValue(calibrationData.getSlotU());
                    }
                }
                break;
        }
    }

    public void saveCalibrationData() {
        // Returns without sending anything if the views are already unbound. Only these three
        // steppers are tested.
        if (acczeroXstepper == null || acczeroYstepper == null || acczeroZstepper == null) {
            return;
        }

        // each value is split into two ints before sending
        List<Integer> data = new ArrayList<>();

        // Each stepper value becomes its decimal string, is passed to MspProtocol.hexToIntList,
        // and the first two entries are appended. That gives 18 ints below 2.2.0, 20 from 2.2.0
        // and 26 from 2.6.0.
        String mspHex = "" + acczeroXstepper.getValue();
        String mspHex2 = "" + acczeroYstepper.getValue();
        String mspHex3 = "" + acczeroZstepper.getValue();
        String mspHex4 = "" + accgainXstepper.getValue();
        String mspHex5 = "" + accgainYstepper.getValue();
        String mspHex6 = "" + accgainZstepper.getValue();
        String mspHex7 = "" + zeroXstepper.getValue();
        String mspHex8 = "" + zeroYstepper.getValue();
        String mspHex9 = "" + zeroZstepper.getValue();

        int[] idata = MspProtocol.hexToIntList(mspHex);
        data.add(idata[0]);
        data.add(idata[1]);
        idata = MspProtocol.hexToIntList(mspHex2);
        data.add(idata[0]);
        data.add(idata[1]);
        idata = MspProtocol.hexToIntList(mspHex3);
        data.add(idata[0]);
        data.add(idata[1]);

        idata = MspProtocol.hexToIntList(mspHex4);
        data.add(idata[0]);
        data.add(idata[1]);


        idata = MspProtocol.hexToIntList(mspHex5);
        data.add(idata[0]);
        data.add(idata[1]);


        idata = MspProtocol.hexToIntList(mspHex6);
        data.add(idata[0]);
        data.add(idata[1]);

        idata = MspProtocol.hexToIntList(mspHex7);
        data.add(idata[0]);
        data.add(idata[1]);

        idata = MspProtocol.hexToIntList(mspHex8);
        data.add(idata[0]);
        data.add(idata[1]);

        idata = MspProtocol.hexToIntList(mspHex9);
        data.add(idata[0]);
        data.add(idata[1]);

        if (VersionUtils.isVersionAtLeast("FCV", "2.2.0")) {
            // For example, a stepper value of 1.5 becomes 384, and 0.999 becomes 255.744, which
            // rounds to 256.
            int scale = Math.round(calibrate_opticflow_scale_stepper.getValue() * 256);
            String mspHex10 = "" + scale;
            idata = MspProtocol.hexToIntList(mspHex10);
            data.add(idata[0]);
            data.add(idata[1]);
        }

        if (VersionUtils.isVersionAtLeast("FCV", "2.6.0")) {
            String mspHex11 = "" + gainXstepper.getValue();
            String mspHex12 = "" + gainYstepper.getValue();

            String mspHex13 = "" + gainZstepper.getValue();


            idata = MspProtocol.hexToIntList(mspHex11);
            data.add(idata[0]);
            data.add(idata[1]);

            idata = MspProtocol.hexToIntList(mspHex12);
            data.add(idata[0]);
            data.add(idata[1]);

            idata = MspProtocol.hexToIntList(mspHex13);
            data.add(idata[0]);
            data.add(idata[1]);
        }

        // Three entries are sent: data under key 15, and empty lists under 250 and 68.
        // PayloadEncoder encodes them and the result goes out as "saveDataList".
        List<Object> sets = new ArrayList<>();
        sets.add(MapOfPairD.mapOf(15, data));
        sets.add(MapOfPairE2.mapOf(250, new ArrayList<>()));
        sets.add(MapOfPairF2.mapOf(68, new ArrayList<>()));

        String payload = PayloadEncoder.INSTANCE.encode(sets);
        MethodChannelManager.instance.getChannel().invokeMethod("saveDataList", payload);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_calibrateAccelerometer:
                // once all six positions are done, the button resets the accelerometer values and saves
                if (allStepsDone) {
                    // On a read-only connection this returns before touching the steppers, so
                    // nothing is reset or sent.
                    if (ConnectHelper.INSTANCE.getConnectDeviceInfo().isReadOnly()) {
                        return;
                    }
                    // Gains become 0x1000 (4096) and zeros become 0. saveCalibrationData reads
                    // these from the steppers, so they replace whatever was shown.
                    accgainXstepper.setValue(0x1000);
                    acczeroXstepper.setValue(0);
                    accgainYstepper.setValue(0x1000);
                    acczeroYstepper.setValue(0);
                    accgainZstepper.setValue(0x1000);
                    acczeroZstepper.setValue(0);
                    saveCalibrationData();
                } else {
                    // Until all steps are done, the button asks the host to run a calibration: key
                    // 205 with an empty list, and a calibrationDuration of 3.
                    Map<Object, Object> map = new HashMap<>();
                    map.put(205, new ArrayList<>());
                    map.put("calibrationDuration", 3);
                    MethodChannelManager.instance.getChannel().invokeMethod("actionForInavCalibration", map);
                }
                return;


            case R.id.btn_calibrateCompass:
                // Compass and optic-flow calibration use the same "actionForInavCalibration" call,
                // with keys 206 and 8242 and a duration of 30.
                Map<Object, Object> map = new HashMap<>();
                map.put(206, new ArrayList<>());
                map.put("calibrationDuration", 30);
                MethodChannelManager.instance.getChannel().invokeMethod("actionForInavCalibration", map);
                break;
            case R.id.btn_calibrate_optic_flow:
                Map<Object, Object> map1 = new HashMap<>();
                map1.put(8242, new ArrayList<>());
                map1.put("calibrationDuration", 30);
                MethodChannelManager.instance.getChannel().invokeMethod("actionForInavCalibration", map1);
                break;

            case R.id.tv_save:
                saveCalibrationData();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unbinding nulls every bound field, which the null checks in handleMessage and
        // saveCalibrationData rely on.
        super.onDestroy();
        // unbinder is null if onCreateView never ran, and calling unbind twice would throw.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /** The name FCFragment/INAVMainFragment calls (InavTabsFragment calls handleMessage). */
    public void onMessage(int code, Object data) {
        handleMessage(code, data);
    }

    /**
     * The older host's hook (FCFragment/INAVMainFragment) for a profile change or a return to the
     * page: nothing shown here depends on the profile, and the values come from the host's
     * polling through onMessage, so there is nothing to re-read.
     */
    public void onProfileChanged() {
    }
}
