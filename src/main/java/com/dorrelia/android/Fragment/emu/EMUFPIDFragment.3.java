package com.dorrelia.android.Fragment.emu;

import android.content.Context;
import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.dorrelia.android.runcambf.MainActivity;

import common.BoardInfo;
import common.BitUtils;
import common.VersionUtils;

import protocol.MspHelper;

import java.util.ArrayList;
import java.util.List;
import msp.MspSender;
import model.ControllerSettings;
import view.SnappingFloatStepper;
import view.SnappingStepper;

/**
 * Sends the PID, rate and controller-type settings from the bound views, each as a
 * version-dependent byte list. Each send is registered with MspSender and then passed to
 * MainActivity.
 */
public class EMUFPIDFragment extends Fragment implements View.OnClickListener {

    @BindView
    SnappingStepper DBoostLimitStepper;
    @BindView
    SnappingStepper DBoostStepper;
    @BindView
    SnappingStepper ITermRelaxV2Stepper;
    @BindView
    SnappingStepper ITermRelaxYawV2Stepper;
    Context context;
    @BindView
    SnappingStepper absoluteControlGain_number;
    @BindView
    SnappingStepper acroTrainerAngleLimit_number;
    @BindView
    SnappingStepper addRollToYawRcStepper;
    @BindView
    SnappingStepper addYawToRollRcStepper;
    @BindView
    TextView angleLimit;
    @BindView
    TextView angle_expo;
    @BindView
    Spinner antiGravityModeSpinner;
    @BindView
    SnappingStepper axisLockHzStepper;
    @BindView
    SnappingStepper axisLockMultiplierStepper;
    @BindView
    TextView d_angle_high;
    @BindView
    TextView d_angle_low;
    @BindView
    TextView directFeedYawValue;
    @BindView
    SnappingFloatStepper dtermSetpointTransition_number;
    @BindView
    SnappingFloatStepper dtermSetpoint_number;
    @BindView
    SnappingStepper emuGravityStepper;
    @BindView
    SnappingStepper errorBoostLimitYaw_number;
    @BindView
    SnappingStepper errorBoostLimit_number;
    @BindView
    SnappingStepper errorBoostYaw_number;
    @BindView
    SnappingStepper errorBoost_number;
    @BindView
    TextView f_angle;
    @BindView
    SnappingStepper featheredPids_number;
    @BindView
    Switch feathered_pids;
    @BindView
    SnappingFloatStepper feedforwardTransition_number;
    @BindView
    TextView feedforward_pitch_value;
    @BindView
    TextView feedforward_roll_value;
    @BindView
    TextView feedforward_yaw_value;
    @BindView
    TextView horizon_tilt_effect;
    @BindView
    TextView horizon_transition;
    @BindView
    SnappingStepper iDecay_number;
    @BindView
    SnappingFloatStepper itermAcceleratorGain;
    @BindView
    SnappingStepper itermRelaxCutoff;
    @BindView
    SnappingStepper itermThrottleThreshold;
    @BindView
    Spinner itermrelaxAxes;
    @BindView
    Switch itermrelaxSwitch;
    @BindView
    Spinner itermrelaxType;
    @BindView
    Switch itermrotationSwitch;
    @BindView
    Switch linearThrottleEnabled;
    @BindView
    Switch mixerLazinessEnabled;
    @BindView
    Switch mixerThrottleCompEnabled;
    @BindView
    Spinner motorMixerImplSelect;
    @BindView
    Switch nferacermodeSwitch;
    @BindView
    TextView p_angle_high;
    @BindView
    TextView p_angle_low;
    @BindView
    SnappingStepper pidTuningTLHighOuputStepper;
    @BindView
    SnappingStepper pidTuningTLLowOuputStepper;
    @BindView
    TextView pitch_rate;
    @BindView
    SnappingStepper rateCorrectionCenter_number;
    @BindView
    SnappingStepper rateCorrectionEnd_number;
    @BindView
    SnappingStepper rateSensCenter_number;
    @BindView
    SnappingStepper rateSensEnd_number;
    @BindView
    SnappingStepper rateWeightCenter_number;
    @BindView
    SnappingStepper rateWeightEnd_number;
    @BindView
    Spinner rcRatesTypeSelect;
    @BindView
    TextView rc_expo;
    @BindView
    TextView rc_pitch_expo;
    @BindView
    TextView rc_rate;
    @BindView
    TextView rc_rate_pitch;
    @BindView
    TextView rc_rate_yaw;
    @BindView
    TextView rc_yaw_expo;
    @BindView
    TextView roll_rate;
    @BindView
    Switch smartfeedforwardSwitch;
    @BindView
    TextView spaPitch_D;
    @BindView
    TextView spaPitch_I;
    @BindView
    TextView spaPitch_P;
    @BindView
    TextView spaRoll_D;
    @BindView
    TextView spaRoll_I;
    @BindView
    TextView spaRoll_P;
    @BindView
    TextView spaYaw_D;
    @BindView
    TextView spaYaw_I;
    @BindView
    TextView spaYaw_P;
    @BindView
    TextView spa_D;
    @BindView
    TextView spa_I;
    @BindView
    TextView spa_P;
    @BindView
    SnappingStepper throttleBoost_number;
    @BindView
    SnappingFloatStepper throttleExpoStepper;
    @BindView
    SnappingStepper throttleLimitPercent;
    @BindView
    Spinner throttleLimitType;
    @BindView
    SnappingFloatStepper throttleMidStepper;
    @BindView
    SnappingFloatStepper tpa_P_number;
    @BindView
    SnappingStepper tpa_breakpoint_number;
    @BindView
    Switch vbatpidcompensationSwitch;
    @BindView
    TextView yaw_rate;
    /**
     * This flag drives the visibility in updatePidAccelVisibility.
     */
    boolean changed=false;
    /**
     * While this is null, sendPidSettings builds nothing and goes to onCommandSelected(95)
     * instead.
     */
    ControllerSettings pidConfig=null;

    private void updatePidAccelVisibility() {

        // The view is shown only while changed is set. Otherwise it is removed from layout with
        // GONE rather than hidden with INVISIBLE.
        if(changed) {
            pid_accel.setVisibility(View.VISIBLE);
        }
        else {
            pid_accel.setVisibility(View.GONE);
        }
    }

    private void sendPidSettings()
    {
        if(pidConfig!=null) {
            List<Integer> list = new ArrayList<Integer>();
            // The PID payload's layout depends on the API version. Below 1.20.0 nothing is built
            // here, and the work goes to onCommandSelected(95) instead.
            if (VersionUtils.isAtLeast("API", "1.20.0")) {
                // Fields are appended strictly in the order the receiver reads them. Each nested
                // version check only adds fields after everything before it, so a new field
                // belongs inside the innermost block for its version, never between existing adds.
                int[] values = MspHelper.toTwoBytes("" + pidConfig.getRollParameter());
                list.add(values[0]);
                list.add(values[1]);
                values = MspHelper.toTwoBytes("" + pidConfig.getPitchParameter());
                list.add(values[0]);
                list.add(values[1]);
                values = MspHelper.toTwoBytes("" + errorBoost_number.getValue());
                list.add(values[0]);
                list.add(values[1]);
                // From API 1.42.0 this byte carries the stepper value. Before that it carries only
                // the switch state, 1 or 0.
                list.add(MspHelper.toByte("" + (VersionUtils.isAtLeast("API", "1.42.0") ? featheredPids_number.getValue() : (feathered_pids.isChecked() ? 1 : 0))));
                list.add(MspHelper.toByte(vbatpidcompensationSwitch.isChecked() ? "1" : "0"));
                // The transition value is scaled by 100 into a single byte, so 0.35 is sent as 35.
                // From API 1.40.0 the feedforward transition fills this slot; before that, the
                // D-term setpoint transition does.
                if (VersionUtils.isAtLeast("API", "1.40.0"))
                    list.add(MspHelper.toByte("" + feedforwardTransition_number.getValue() * 100));
                else
                    list.add(MspHelper.toByte("" + dtermSetpointTransition_number.getValue() * 100));

                list.add(MspHelper.toByte("" + errorBoostLimit_number.getValue()));
                list.add(MspHelper.toByte("" + iDecay_number.getValue()));
                list.add(MspHelper.toByte("" + pidConfig.getFirstExtraValue()));
                list.add(MspHelper.toByte("" + pidConfig.getSecondExtraValue()));
                values = MspHelper.toTwoBytes("" + pidConfig.getRollRateParameter());
                list.add(values[0]);
                list.add(values[1]);
                values = MspHelper.toTwoBytes("" + pidConfig.getPitchRateParameter());
                list.add(values[0]);
                list.add(values[1]);

                if (VersionUtils.isAtLeast("API", "1.24.0")) {
                    list.add(MspHelper.toByte(angleLimit.getText().toString()));//angle_limit
                    list.add(MspHelper.toByte("" + pidConfig.getLevelParameter()));

                    if (VersionUtils.isAtLeast("API", "1.36.0")) {
                        // hasBeta requires the board feature bit and either FCV below 0.3.0 or API
                        // below 1.47.0. When it is false, the values last read into pidConfig are
                        // sent back unchanged instead of the stepper values.
                        boolean hasBeta = BitUtils.isBitSet(BoardInfo.getFeatureFlags(), BoardInfo.getFeatureBit()) && (VersionUtils.isBelow("FCV", "0.3.0") || VersionUtils.isBelow("API", "1.47.0"));
                        values = MspHelper.toTwoBytes("" + ((hasBeta) ? itermThrottleThreshold.getValue() : pidConfig.getItermThrottleThreshold()));//iterm_throttle_threshold
                        list.add(values[0]);
                        list.add(values[1]);
                        // The displayed gain is scaled by 1000 before it is split into two bytes.
                        // For example, 3.5 becomes 3500. Without hasBeta, the stored raw value is
                        // sent with no scaling.
                        values = MspHelper.toTwoBytes((hasBeta) ? "" + itermAcceleratorGain.getValue() * 1000 : "" + pidConfig.getItermAcceleratorGain());//iterm_acceleratorGAIN
                        list.add(values[0]);
                        list.add(values[1]);

                        if (VersionUtils.isAtLeast("API", "1.39.0")) {
                            if(VersionUtils.isAtLeast("API", "1.49.0")) {
                                // Both branches fill the same two-byte slot. From API 1.49.0 the
                                // raw D boost value goes here; before that, the D-term setpoint
                                // weight is sent times 100.
                                values = MspHelper.toTwoBytes("" + DBoostStepper.getValue());
                                list.add(values[0]);
                                list.add(values[1]);
                            }
                            else {
                                values = MspHelper.toTwoBytes("" + dtermSetpoint_number.getValue() * 100);
                                list.add(values[0]);
                                list.add(values[1]);
                            }
                            if(VersionUtils.isAtLeast("API", "1.40.0")){
                                list.add(MspHelper.toByte(itermrotationSwitch.isChecked() ? "1" : "0"));
                                if(VersionUtils.isAtLeast("API", "1.49.0")) {
                                    // From API 1.49.0 these three bytes take the slots that the
                                    // smart feedforward and I-term relax settings used below
                                    // 1.49.0.
                                    list.add(MspHelper.toByte("" +  ITermRelaxV2Stepper.getValue()));
                                    list.add(MspHelper.toByte("" +  ITermRelaxYawV2Stepper.getValue()));
                                    list.add(MspHelper.toByte("" +  DBoostLimitStepper.getValue()));
                                }
                                else {
                                    list.add(MspHelper.toByte(smartfeedforwardSwitch.isChecked() ? "1" : "0"));
                                    // Axes are sent as the spinner position plus 1, so 0 can mean
                                    // relax is off. For example, the first entry is sent as 1, and
                                    // 0 is sent whenever the switch is unchecked.
                                    list.add(MspHelper.toByte(itermrelaxSwitch.isChecked() ? "" + (itermrelaxAxes.getSelectedItemPosition() + 1) : "0"));
                                    // The relax type is sent as the raw spinner position. It is
                                    // forced to 0 when the switch is unchecked.
                                    list.add(MspHelper.toByte(itermrelaxSwitch.isChecked() ? "" + itermrelaxType.getSelectedItemPosition() : "0"));
                                }
                                // Below API 1.47.0 the stepper value is sent. From 1.47.0 the
                                // stored value is echoed back.
                                list.add(MspHelper.toByte(""+((VersionUtils.isBelow("API", "1.47.0")) ? absoluteControlGain_number.getValue() : pidConfig.getAbsoluteControlGain())));
                                list.add(MspHelper.toByte("" +  throttleBoost_number.getValue()));
                                // Below API 1.46.0 this region holds the acro trainer limit and
                                // three two-byte feedforward values. From 1.46.0 the same region
                                // holds angle and horizon fields, which differ in both count and
                                // width.
                                if(VersionUtils.isBelow("API", "1.46.0")){
                                    list.add(MspHelper.toByte("" +  acroTrainerAngleLimit_number.getValue()));
                                    values = MspHelper.toTwoBytes(feedforward_roll_value.getText().toString());
                                    list.add(values[0]);
                                    list.add(values[1]);
                                    values = MspHelper.toTwoBytes(feedforward_pitch_value.getText().toString());
                                    list.add(values[0]);
                                    list.add(values[1]);
                                    values = MspHelper.toTwoBytes(feedforward_yaw_value.getText().toString());
                                    list.add(values[0]);
                                    list.add(values[1]);
                                }
                                else {
                                    list.add(MspHelper.toByte(p_angle_low.getText().toString()));
                                    list.add(MspHelper.toByte(d_angle_low.getText().toString()));
                                    values = MspHelper.toTwoBytes(f_angle.getText().toString());
                                    list.add(values[0]);
                                    list.add(values[1]);
                                    list.add(MspHelper.toByte(p_angle_high.getText().toString()));
                                    list.add(MspHelper.toByte(d_angle_high.getText().toString()));
                                    list.add(MspHelper.toByte(horizon_transition.getText().toString()));
                                    list.add(MspHelper.toByte(horizon_tilt_effect.getText().toString()));
                                    list.add(MspHelper.toByte(angle_expo.getText().toString()));
                                }
                                // The spinner position is used only when API is below 1.47.0 and
                                // hasBeta holds. Otherwise the stored mode is echoed back.
                                list.add(MspHelper.toByte(""+((VersionUtils.isBelow("API", "1.47.0") && hasBeta) ? antiGravityModeSpinner.getSelectedItemPosition() : pidConfig.getAntiGravityMode())));
                                list.add(MspHelper.toByte("" +  itermRelaxCutoff.getValue()));

                                if(VersionUtils.isAtLeast("API", "1.43.0")){
                                    values = MspHelper.toTwoBytes("" + errorBoostYaw_number.getValue());
                                    list.add(values[0]);
                                    list.add(values[1]);

                                    list.add(MspHelper.toByte("" + errorBoostLimitYaw_number.getValue()));
                                    // Below API 1.44.0 six bytes are sent, in the order shared P,
                                    // I, D then yaw P, I, D. From 1.44.0 nine bytes are sent, in
                                    // the order roll, pitch, yaw, each as P, I, D.
                                    if(VersionUtils.isBelow("API", "1.44.0")){
                                        list.add(MspHelper.toByte(spa_P.getText().toString()));
                                        list.add(MspHelper.toByte(spa_I.getText().toString()));
                                        list.add(MspHelper.toByte(spa_D.getText().toString()));
                                        list.add(MspHelper.toByte(spaYaw_P.getText().toString()));
                                        list.add(MspHelper.toByte(spaYaw_I.getText().toString()));
                                        list.add(MspHelper.toByte(spaYaw_D.getText().toString()));
                                    }
                                    else{
                                        list.add(MspHelper.toByte(spaRoll_P.getText().toString()));
                                        list.add(MspHelper.toByte(spaRoll_I.getText().toString()));
                                        list.add(MspHelper.toByte(spaRoll_D.getText().toString()));
                                        list.add(MspHelper.toByte(spaPitch_P.getText().toString()));
                                        list.add(MspHelper.toByte(spaPitch_I.getText().toString()));
                                        list.add(MspHelper.toByte(spaPitch_D.getText().toString()));
                                        list.add(MspHelper.toByte(spaYaw_P.getText().toString()));
                                        list.add(MspHelper.toByte(spaYaw_I.getText().toString()));
                                        list.add(MspHelper.toByte(spaYaw_D.getText().toString()));
                                    }
                                    list.add(MspHelper.toByte(nferacermodeSwitch.isChecked() ? "1" : "0"));

                                    // The fields from here on exist only from API 1.51.0. They
                                    // follow the racer mode byte.
                                    if(VersionUtils.isAtLeast("API", "1.51.0")){
                                        list.add(MspHelper.toByte("" + pidTuningTLLowOuputStepper.getValue()));
                                        list.add(MspHelper.toByte("" + pidTuningTLHighOuputStepper.getValue()));
                                        list.add(MspHelper.toByte(linearThrottleEnabled.isChecked()?"1":"0"));
                                        list.add(MspHelper.toByte(""+motorMixerImplSelect.getSelectedItemPosition()));
                                        list.add(MspHelper.toByte(mixerLazinessEnabled.isChecked()?"1":"0"));
                                        list.add(MspHelper.toByte(mixerThrottleCompEnabled.isChecked()?"1":"0"));

                                        list.add(MspHelper.toByte(directFeedYawValue.getText().toString()));
                                        list.add(MspHelper.toByte("" + axisLockHzStepper.getValue()));
                                        list.add(MspHelper.toByte("" + axisLockMultiplierStepper.getValue()));

                                        list.add(MspHelper.toByte("" + emuGravityStepper.getValue()));
                                    }
                                }
                            }
                        }
                    }
                }

                // The request is registered under command 95 before the message goes out, so the
                // reply can be matched to it.
                MspSender.registerRequest((MainActivity) context, 95, list);
                ((MainActivity) context).sendMessage(MspHelper.buildMessage(95, list));
            }
            else {
                // API below 1.20.0 falls through to the same handler that is used when no config
                // has been loaded.
                onCommandSelected(95);
            }
        }
        else {
            onCommandSelected(95);
        }
    }

    /**
     * The rates payload is sent as command 204. From API 1.51.0 its first byte is the rates type.
     * Below that version the payload starts directly with the RC rate.
     */
    private void sendRateSettings()
    {
        List<Integer> list = new ArrayList<Integer>();
        if (VersionUtils.isAtLeast("API", "1.51.0")) {
            list.add(MspHelper.toByte("" +  rcRatesTypeSelect.getSelectedItemPosition()));
        }

        float rcApha;
        float rcYawAlpha;
        float rcPitchAlpha;
        float rollAlpha;
        float pitchAlpha;
        float yawAlpha;
        float rcExpo;
        float pitchExpo;
        float yawExpo;

        // Float.parseFloat throws if any of these text views holds non-numeric or empty text. In
        // that case nothing is sent.
        rcApha = Float.parseFloat(rc_rate.getText().toString());
        rcPitchAlpha = Float.parseFloat(rc_rate_pitch.getText().toString());
        rcYawAlpha = Float.parseFloat(rc_rate_yaw.getText().toString());
        rollAlpha = Float.parseFloat(roll_rate.getText().toString());
        pitchAlpha = Float.parseFloat(pitch_rate.getText().toString());
        yawAlpha = Float.parseFloat(yaw_rate.getText().toString());
        rcExpo = Float.parseFloat(rc_expo.getText().toString());
        pitchExpo = Float.parseFloat(rc_pitch_expo.getText().toString());
        yawExpo = Float.parseFloat(rc_yaw_expo.getText().toString());

        // Scale the displayed values down for rates types 1 and 3
        if(VersionUtils.isAtLeast("API", "1.51.0")) {
            int selected = rcRatesTypeSelect.getSelectedItemPosition();
            switch (selected) {
                case 1:
                case 3:
                    // For type 1, the rates and expos are divided by 100 and then multiplied back
                    // by 100 below, so 670 is sent as 670. The RC rates are divided by 1000, so
                    // 1000 is sent as 100.
                    if (selected == 1) {
                        rollAlpha /= 100;
                        pitchAlpha /= 100;
                        yawAlpha /= 100;
                        rcPitchAlpha /= 1000;
                        rcApha /= 1000;
                        rcYawAlpha /= 1000;
                        pitchExpo /= 100;
                        rcExpo /= 100;
                        yawExpo /= 100;
                    }
                    else {
                        // For type 3, the rates and RC rates are divided by 1000, so 670 is sent
                        // as 67. The expos are left as displayed and are still multiplied by 100.
                        rollAlpha /= 1000;
                        pitchAlpha /= 1000;
                        yawAlpha /= 1000;
                        rcPitchAlpha /= 1000;
                        rcApha /= 1000;
                        rcYawAlpha /= 1000;
                    }
                    break;
            }
        }
        // Every rate and expo is sent as round(value × 100) in one byte. With other rate types the
        // displayed value is used directly, so 1.00 is sent as 100.
        list.add(MspHelper.toByte("" + Math.round(rcApha * 100)));
        list.add(MspHelper.toByte("" + Math.round(rcExpo * 100)));

        list.add(MspHelper.toByte("" + Math.round(rollAlpha * 100)));
        list.add(MspHelper.toByte("" + Math.round(pitchAlpha * 100)));
        list.add(MspHelper.toByte("" + Math.round(yawAlpha * 100)));

        list.add(MspHelper.toByte(""+Math.round(tpa_P_number.getValue()*100)));
        list.add(MspHelper.toByte(""+Math.round(throttleMidStepper.getValue()*100)));
        list.add(MspHelper.toByte(""+Math.round(throttleExpoStepper.getValue()*100)));

        // The TPA breakpoint is the only two-byte field in the rates payload, and it is not
        // scaled.
        int[] values = MspHelper.toTwoBytes(""+tpa_breakpoint_number.getValue());
        list.add(values[0]);
        list.add(values[1]);

        // Yaw expo and yaw RC rate come after the breakpoint, not beside roll and pitch. This
        // keeps the field order that older versions already use.
        list.add(MspHelper.toByte("" + Math.round(yawExpo * 100)));
        list.add(MspHelper.toByte("" + Math.round(rcYawAlpha * 100)));

        // From API 1.37.0 the pitch RC rate and expo follow in their own slots.
        if(VersionUtils.isAtLeast("API", "1.37.0")) {
            list.add(MspHelper.toByte("" + Math.round(rcPitchAlpha * 100)));
            list.add(MspHelper.toByte("" + Math.round(pitchExpo * 100)));
        }

        // Throttle limit type is sent as the raw spinner position. Throttle limit percent is sent
        // as the raw stepper value.
        if(VersionUtils.isAtLeast("API", "1.41.0")) {
            list.add(MspHelper.toByte("" + throttleLimitType.getSelectedItemPosition()));//throttle_limit_type
            list.add(MspHelper.toByte("" + throttleLimitPercent.getValue()));//throttle_limit_percent
        }

        // These four values come from filterSettings, not from this screen. They still have to sit
        // between the throttle limit fields and the rate sensitivity fields.
        if(VersionUtils.isAtLeast("API", "1.45.0")) {
            list.add(MspHelper.toByte(filterSettings.getFirstValue() + ""));
            list.add(MspHelper.toByte(filterSettings.getSecondValue() + ""));
            list.add(MspHelper.toByte(filterSettings.getThirdValue() + ""));
            list.add(MspHelper.toByte(filterSettings.getFourthValue() + ""));

            if(VersionUtils.isAtLeast("API", "1.46.0")) {
                list.add(MspHelper.toByte(rateSensCenter_number.getValue() + ""));//rate_sens_centre
                list.add(MspHelper.toByte(rateSensEnd_number.getValue() + ""));//rate_sens_end
                list.add(MspHelper.toByte(rateCorrectionCenter_number.getValue() + ""));
                list.add(MspHelper.toByte(rateCorrectionEnd_number.getValue() + ""));
                list.add(MspHelper.toByte(rateWeightCenter_number.getValue() + ""));
                list.add(MspHelper.toByte(rateWeightEnd_number.getValue() + ""));
                // The roll/yaw cross-coupling bytes exist only from API 1.51.0, and they are the
                // last fields in the payload.
                if(VersionUtils.isAtLeast("API", "1.51.0")) {
                    list.add(MspHelper.toByte(addRollToYawRcStepper.getValue() + ""));
                    list.add(MspHelper.toByte(addYawToRollRcStepper.getValue() + ""));
                }
            }
        }

        // The request is registered under command 204 before the message is sent.
        MspSender.registerRequest((MainActivity) context, 204, list);
        ((MainActivity) context).sendMessage(MspHelper.buildMessage(204, list));
    }

    private void sendControllerType()
    {
        // The controller type is sent only when API is at least 1.5.0 and below 1.31.0. Other
        // versions go to onCommandSelected(60) instead.
        if(VersionUtils.isAtLeast("API", "1.5.0") && VersionUtils.isBelow("API", "1.31.0")) {
            List<Integer> list = new ArrayList<Integer>();
            // The spinner position is sent as the controller index.
            list.add(MspHelper.toByte("" + spinnerController.getSelectedItemPosition()));
            MspSender.registerRequest((MainActivity) context, 60, list);
            ((MainActivity) context).sendMessage(MspHelper.buildMessage(60, list));
        }
        else {
            onCommandSelected(60);
        }
    }
}
