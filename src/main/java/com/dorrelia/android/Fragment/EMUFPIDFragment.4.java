/*
 * Turns the values on a PID and rates tuning screen into two command payloads, 95 and 204, and
 * hands each one to the hosting MainActivity. Each sender appends bytes to a list of Integers in a
 * fixed order. Version checks through ApiVersion decide which groups of fields are added, and for
 * some slots which control supplies the value. Values come mostly from the bound views, while the
 * cached pidSettings and rateProfile models supply fields the screen does not edit. context must
 * be a MainActivity, because both senders cast it in order to cache and send the finished list.
 */
package com.dorrelia.android.Fragment;

import android.content.Context;
import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import model.LevelConfig;
import model.PidConfig;
import protocol.MspCodec;
import util.ApiVersion;
import util.BitUtil;
import util.SettingsStore;
import view.SnappingFloatStepper;
import view.SnappingStepper;

public class EMUFPIDFragment extends Fragment implements View.OnClickListener {

    /**
     * Bound controls read by the two senders; their current state at send time becomes the
     * payload, so each one must be bound before a send runs.
     */
    SnappingStepper DBoostLimitStepper;
    SnappingStepper DBoostStepper;
    SnappingStepper ITermRelaxV2Stepper;
    SnappingStepper ITermRelaxYawV2Stepper;
    SnappingStepper absoluteControlGain_number;
    SnappingStepper acroTrainerAngleLimit_number;
    SnappingStepper addRollToYawRcStepper;
    SnappingStepper addYawToRollRcStepper;
    TextView angleLimit;
    TextView angle_expo;
    Spinner antiGravityModeSpinner;
    SnappingStepper axisLockHzStepper;
    SnappingStepper axisLockMultiplierStepper;
    TextView d_angle_high;
    TextView d_angle_low;
    TextView directFeedYawValue;
    SnappingFloatStepper dtermSetpointTransition_number;
    SnappingFloatStepper dtermSetpoint_number;
    SnappingStepper emuGravityStepper;
    SnappingStepper errorBoostLimitYaw_number;
    SnappingStepper errorBoostLimit_number;
    SnappingStepper errorBoostYaw_number;
    SnappingStepper errorBoost_number;
    TextView f_angle;
    SnappingStepper featheredPids_number;
    Switch feathered_pids;
    SnappingFloatStepper feedforwardTransition_number;
    TextView feedforward_pitch_value;
    TextView feedforward_roll_value;
    TextView feedforward_yaw_value;
    TextView horizon_tilt_effect;
    TextView horizon_transition;
    SnappingStepper iDecay_number;
    SnappingFloatStepper itermAcceleratorGain;
    SnappingStepper itermRelaxCutoff;
    SnappingStepper itermThrottleThreshold;
    Spinner itermrelaxAxes;
    Switch itermrelaxSwitch;
    Spinner itermrelaxType;
    Switch itermrotationSwitch;
    Switch linearThrottleEnabled;
    Switch mixerLazinessEnabled;
    Switch mixerThrottleCompEnabled;
    Spinner motorMixerImplSelect;
    Switch nferacermodeSwitch;
    TextView p_angle_high;
    TextView p_angle_low;
    SnappingStepper pidTuningTLHighOuputStepper;
    SnappingStepper pidTuningTLLowOuputStepper;
    TextView pitch_rate;
    SnappingStepper rateCorrectionCenter_number;
    SnappingStepper rateCorrectionEnd_number;
    SnappingStepper rateSensCenter_number;
    SnappingStepper rateSensEnd_number;
    SnappingStepper rateWeightCenter_number;
    SnappingStepper rateWeightEnd_number;
    Spinner rcRatesTypeSelect;
    TextView rc_expo;
    TextView rc_pitch_expo;
    TextView rc_rate;
    TextView rc_rate_pitch;
    TextView rc_rate_yaw;
    TextView rc_yaw_expo;
    TextView roll_rate;
    Switch smartfeedforwardSwitch;
    TextView spaPitch_D;
    TextView spaPitch_I;
    TextView spaPitch_P;
    TextView spaRoll_D;
    TextView spaRoll_I;
    TextView spaRoll_P;
    TextView spaYaw_D;
    TextView spaYaw_I;
    TextView spaYaw_P;
    TextView spa_D;
    TextView spa_I;
    TextView spa_P;
    SnappingStepper throttleBoost_number;
    SnappingFloatStepper throttleExpoStepper;
    SnappingStepper throttleLimitPercent;
    Spinner throttleLimitType;
    SnappingFloatStepper throttleMidStepper;
    SnappingFloatStepper tpa_P_number;
    SnappingStepper tpa_breakpoint_number;
    Switch vbatpidcompensationSwitch;
    TextView yaw_rate;
    Unbinder unbinder;

    Context context;
    Timer refreshTimer;

    int profileIndex;
    int rateProfileIndex;

    /**
     * Cached PID model; while it is null, sendPidSettings2 sends nothing. Several payload slots
     * echo its values back unchanged instead of reading a control.
     */
    PidConfig pidSettings = null;
    LevelConfig rateProfile = null;

    // Builds the PID advanced settings payload (command 95) from the screen and sends it to the flight controller.
    private void sendPidSettings2() {
        // Without the cached model, several fields (item ignore rates, velocity limits, level
        // sensitivity) would have no source, so this falls through to handleSwitchEvent(95)
        // instead of sending.
        if (pidSettings != null) {
            List<Integer> list = new ArrayList<>();
            // Below API 1.20.0 no payload is built at all. From here each nested gate can only add
            // fields after those of the gates enclosing it, so the byte offsets of earlier fields
            // stay the same across versions.
            if (ApiVersion.isAtLeast("API", "1.20.0")) {
                // The first three 16-bit fields are two values echoed from the model and one from
                // the errorBoost stepper. Each value becomes two list entries through
                // toUint16Bytes.
                int[] roll = MspCodec.toUint16Bytes(pidSettings.getRollPitchItermIgnoreRate() + "");
                list.add(Integer.valueOf(roll[0]));
                list.add(Integer.valueOf(roll[1]));

                int[] pitch = MspCodec.toUint16Bytes(pidSettings.getYawItermIgnoreRate() + "");
                list.add(Integer.valueOf(pitch[0]));
                list.add(Integer.valueOf(pitch[1]));

                int[] yaw = MspCodec.toUint16Bytes(errorBoost_number.getValue() + "");
                list.add(Integer.valueOf(yaw[0]));
                list.add(Integer.valueOf(yaw[1]));

                // From 1.42.0 this byte is a stepper value; on older firmware it is a flag, 1 when
                // the feathered_pids switch is checked and 0 otherwise.
                list.add(Integer.valueOf(MspCodec.toUint8((ApiVersion.isAtLeast("API", "1.42.0") ? featheredPids_number.getValue() : (feathered_pids.isChecked() ? 1 : 0)) + "")));
                list.add(Integer.valueOf(MspCodec.toUint8(vbatpidcompensationSwitch.isChecked() ? "1" : "0")));
                // The transition is shown as a fraction and sent scaled by 100; for example 0.5
                // becomes the string "50.0" before toUint8. From 1.40.0 the feedforward control
                // supplies the value, before that the D-term setpoint control.
                if (ApiVersion.isAtLeast("API", "1.40.0")) {
                    list.add(Integer.valueOf(MspCodec.toUint8((100.0F * feedforwardTransition_number.getValue()) + "")));
                } else {
                    list.add(Integer.valueOf(MspCodec.toUint8((100.0F * dtermSetpointTransition_number.getValue()) + "")));
                }
                list.add(Integer.valueOf(MspCodec.toUint8(errorBoostLimit_number.getValue() + "")));
                list.add(Integer.valueOf(MspCodec.toUint8(iDecay_number.getValue() + "")));
                // These two bytes and the two 16-bit velocity limits after them come from the
                // cached model, not from any control.
                list.add(Integer.valueOf(MspCodec.toUint8(pidSettings.getToleranceBandReduction() + "")));
                list.add(Integer.valueOf(MspCodec.toUint8(pidSettings.getItermThrottleGain() + "")));
                int[] u = MspCodec.toUint16Bytes(pidSettings.getPidMaxVelocity() + "");
                list.add(Integer.valueOf(u[0]));
                list.add(Integer.valueOf(u[1]));
                int[] v = MspCodec.toUint16Bytes(pidSettings.getPidMaxVelocityYaw() + "");
                list.add(Integer.valueOf(v[0]));
                list.add(Integer.valueOf(v[1]));
                if (ApiVersion.isAtLeast("API", "1.24.0")) {
                    // The angle limit is taken from the TextView's text as shown, so whatever
                    // string the view holds is what toUint8 receives.
                    list.add(Integer.valueOf(MspCodec.toUint8(angleLimit.getText().toString())));
                    list.add(Integer.valueOf(MspCodec.toUint8(pidSettings.getLevelSensitivity() + "")));
                    if (ApiVersion.isAtLeast("API", "1.36.0")) {
                        // useNewScale is true only when the firmware id matches the reference id
                        // and either FCV is below 0.3.0 or API is below 1.47.0. It picks the
                        // on-screen controls over the cached model for this pair of fields and,
                        // together with API below 1.47.0, for the anti-gravity mode byte further
                        // down.
                        boolean useNewScale = BitUtil.matches(SettingsStore.getFirmwareId(), SettingsStore.getReferenceId()) && (ApiVersion.isBelow("FCV", "0.3.0") || ApiVersion.isBelow("API", "1.47.0"));
                        int[] iterm_throttle_threshold = MspCodec.toUint16Bytes((useNewScale ? itermThrottleThreshold.getValue() : pidSettings.getItermThrottleThreshold()) + "");
                        list.add(Integer.valueOf(iterm_throttle_threshold[0]));
                        list.add(Integer.valueOf(iterm_throttle_threshold[1]));
                        // Under the new scale the gain is shown as a decimal and sent times 1000;
                        // a stepper value of 3.5 is sent as "3500.0". Otherwise the cached model's
                        // raw gain is sent.
                        int[] iterm_accelerator_gain = MspCodec.toUint16Bytes(useNewScale ? (1000 * itermAcceleratorGain.getValue()) + "" : pidSettings.getItermAcceleratorGain() + "");
                        list.add(Integer.valueOf(iterm_accelerator_gain[0]));
                        list.add(Integer.valueOf(iterm_accelerator_gain[1]));
                        if (ApiVersion.isAtLeast("API", "1.39.0")) {
                            // The 16-bit D boost slot reads DBoostStepper directly from 1.49.0 on.
                            // Before that it reads the D-term setpoint control multiplied by 100.
                            if (ApiVersion.isAtLeast("API", "1.49.0")) {
                                int[] dB = MspCodec.toUint16Bytes(DBoostStepper.getValue() + "");
                                list.add(Integer.valueOf(dB[0]));
                                list.add(Integer.valueOf(dB[1]));
                            } else {
                                int[] dB = MspCodec.toUint16Bytes(((dtermSetpoint_number.getValue() * 100)) + "");
                                list.add(Integer.valueOf(dB[0]));
                                list.add(Integer.valueOf(dB[1]));
                            }
                            if (ApiVersion.isAtLeast("API", "1.40.0")) {
                                list.add(Integer.valueOf(MspCodec.toUint8(itermrotationSwitch.isChecked() ? "1" : "0")));
                                // From 1.49.0 these three bytes carry the relax v2 and D boost
                                // limit steppers. Older firmware gets smart feedforward plus the
                                // iterm relax axes and type, both forced to 0 when the relax
                                // switch is off; with the switch on, axes position 0 is sent as 1.
                                if (ApiVersion.isAtLeast("API", "1.49.0")) {
                                    list.add(Integer.valueOf(MspCodec.toUint8(ITermRelaxV2Stepper.getValue() + "")));
                                    list.add(Integer.valueOf(MspCodec.toUint8(ITermRelaxYawV2Stepper.getValue() + "")));
                                    list.add(Integer.valueOf(MspCodec.toUint8(DBoostLimitStepper.getValue() + "")));
                                } else {
                                    list.add(Integer.valueOf(MspCodec.toUint8(smartfeedforwardSwitch.isChecked() ? "1" : "0")));
                                    list.add(Integer.valueOf(MspCodec.toUint8(itermrelaxSwitch.isChecked() ? ((itermrelaxAxes.getSelectedItemPosition() + 1) + "") : "0")));
                                    list.add(Integer.valueOf(MspCodec.toUint8(itermrelaxSwitch.isChecked() ? (itermrelaxType.getSelectedItemPosition() + "") : "0")));
                                }
                                // Below 1.47.0 the gain comes from the stepper; from 1.47.0 the
                                // cached model's value is echoed instead.
                                list.add(Integer.valueOf(MspCodec.toUint8((ApiVersion.isBelow("API", "1.47.0") ? absoluteControlGain_number.getValue() : pidSettings.getAbsoluteControlGain()) + "")));
                                list.add(Integer.valueOf(MspCodec.toUint8(throttleBoost_number.getValue() + "")));
                                // This branch changes the payload length. Below 1.46.0 it writes
                                // one acro trainer byte plus three 16-bit values read from the
                                // feedforward TextViews, 7 bytes in all. From 1.46.0 it writes the
                                // angle and horizon layout: seven single bytes plus one 16-bit
                                // value, 9 bytes.
                                if (ApiVersion.isBelow("API", "1.46.0")) {
                                    list.add(Integer.valueOf(MspCodec.toUint8(acroTrainerAngleLimit_number.getValue() + "")));
                                    int[] angle_feed_forward = MspCodec.toUint16Bytes(feedforward_roll_value.getText().toString());
                                    list.add(Integer.valueOf(angle_feed_forward[0]));
                                    list.add(Integer.valueOf(angle_feed_forward[1]));
                                    int[] horizon_feed_forward = MspCodec.toUint16Bytes(feedforward_pitch_value.getText().toString());
                                    list.add(Integer.valueOf(horizon_feed_forward[0]));
                                    list.add(Integer.valueOf(horizon_feed_forward[1]));
                                    int[] horizon_center = MspCodec.toUint16Bytes(feedforward_yaw_value.getText().toString());
                                    list.add(Integer.valueOf(horizon_center[0]));
                                    list.add(Integer.valueOf(horizon_center[1]));
                                } else {
                                    list.add(Integer.valueOf(MspCodec.toUint8(p_angle_low.getText().toString())));
                                    list.add(Integer.valueOf(MspCodec.toUint8(d_angle_low.getText().toString())));
                                    int[] f = MspCodec.toUint16Bytes(f_angle.getText().toString());
                                    list.add(Integer.valueOf(f[0]));
                                    list.add(Integer.valueOf(f[1]));
                                    list.add(Integer.valueOf(MspCodec.toUint8(p_angle_high.getText().toString())));
                                    list.add(Integer.valueOf(MspCodec.toUint8(d_angle_high.getText().toString())));
                                    list.add(Integer.valueOf(MspCodec.toUint8(horizon_transition.getText().toString())));
                                    list.add(Integer.valueOf(MspCodec.toUint8(horizon_tilt_effect.getText().toString())));
                                    list.add(Integer.valueOf(MspCodec.toUint8(angle_expo.getText().toString())));
                                }
                                // The spinner position is used only when API is below 1.47.0 and
                                // useNewScale holds; in every other case the cached anti-gravity
                                // mode is resent.
                                list.add(Integer.valueOf(MspCodec.toUint8(((ApiVersion.isBelow("API", "1.47.0") && useNewScale) ? antiGravityModeSpinner.getSelectedItemPosition() : pidSettings.getAntiGravityMode()) + "")));
                                list.add(Integer.valueOf(MspCodec.toUint8(itermRelaxCutoff.getValue() + "")));
                                // From 1.43.0 a 16-bit yaw value from errorBoostYaw_number and a
                                // yaw limit byte are added before the per-axis gain bytes.
                                if (ApiVersion.isAtLeast("API", "1.43.0")) {
                                    int[] yawIntegrationLimit = MspCodec.toUint16Bytes(errorBoostYaw_number.getValue() + "");
                                    list.add(Integer.valueOf(yawIntegrationLimit[0]));
                                    list.add(Integer.valueOf(yawIntegrationLimit[1]));
                                    list.add(Integer.valueOf(MspCodec.toUint8(errorBoostLimitYaw_number.getValue() + "")));
                                    // Below 1.44.0 six gain bytes are sent: one P/I/D set read
                                    // from the spa_ views, then a yaw set. From 1.44.0 nine bytes
                                    // follow in roll, pitch, yaw order.
                                    if (ApiVersion.isBelow("API", "1.44.0")) {
                                        list.add(Integer.valueOf(MspCodec.toUint8(spa_P.getText().toString())));
                                        list.add(Integer.valueOf(MspCodec.toUint8(spa_I.getText().toString())));
                                        list.add(Integer.valueOf(MspCodec.toUint8(spa_D.getText().toString())));
                                        list.add(Integer.valueOf(MspCodec.toUint8(spaYaw_P.getText().toString())));
                                        list.add(Integer.valueOf(MspCodec.toUint8(spaYaw_I.getText().toString())));
                                        list.add(Integer.valueOf(MspCodec.toUint8(spaYaw_D.getText().toString())));
                                    } else {
                                        list.add(Integer.valueOf(MspCodec.toUint8(spaRoll_P.getText().toString())));
                                        list.add(Integer.valueOf(MspCodec.toUint8(spaRoll_I.getText().toString())));
                                        list.add(Integer.valueOf(MspCodec.toUint8(spaRoll_D.getText().toString())));
                                        list.add(Integer.valueOf(MspCodec.toUint8(spaPitch_P.getText().toString())));
                                        list.add(Integer.valueOf(MspCodec.toUint8(spaPitch_I.getText().toString())));
                                        list.add(Integer.valueOf(MspCodec.toUint8(spaPitch_D.getText().toString())));
                                        list.add(Integer.valueOf(MspCodec.toUint8(spaYaw_P.getText().toString())));
                                        list.add(Integer.valueOf(MspCodec.toUint8(spaYaw_I.getText().toString())));
                                        list.add(Integer.valueOf(MspCodec.toUint8(spaYaw_D.getText().toString())));
                                    }
                                    list.add(Integer.valueOf(MspCodec.toUint8(nferacermodeSwitch.isChecked() ? "1" : "0")));
                                    // API 1.51.0 appends ten more single-byte fields, ending with
                                    // the gravity stepper. They are only reached when every
                                    // enclosing gate has passed.
                                    if (ApiVersion.isAtLeast("API", "1.51.0")) {
                                        list.add(Integer.valueOf(MspCodec.toUint8(pidTuningTLLowOuputStepper.getValue() + "")));
                                        list.add(Integer.valueOf(MspCodec.toUint8(pidTuningTLHighOuputStepper.getValue() + "")));
                                        list.add(Integer.valueOf(MspCodec.toUint8(linearThrottleEnabled.isChecked() ? "1" : "0")));
                                        list.add(Integer.valueOf(MspCodec.toUint8(motorMixerImplSelect.getSelectedItemPosition() + "")));
                                        list.add(Integer.valueOf(MspCodec.toUint8(mixerLazinessEnabled.isChecked() ? "1" : "0")));
                                        list.add(Integer.valueOf(MspCodec.toUint8(mixerThrottleCompEnabled.isChecked() ? "1" : "0")));
                                        list.add(Integer.valueOf(MspCodec.toUint8(directFeedYawValue.getText().toString())));
                                        list.add(Integer.valueOf(MspCodec.toUint8(axisLockHzStepper.getValue() + "")));
                                        list.add(Integer.valueOf(MspCodec.toUint8(axisLockMultiplierStepper.getValue() + "")));
                                        list.add(Integer.valueOf(MspCodec.toUint8(emuGravityStepper.getValue() + "")));
                                    } // 1.51
                                } // 1.43.0
                            } //1.40.0
                        } // 1.39.0
                    } // 1.36.0
                } // 1.24.0
                ((MainActivity) context).cacheCommand(95, list);
                ((MainActivity) context).sendMessage(MspCodec.buildMessage(95, list));
            } else {
                // Reached when the API is below 1.20.0; as with a null model,
                // handleSwitchEvent(95) is called and nothing is sent.
                handleSwitchEvent(95);
            } // 1.20.0
        } else {
            handleSwitchEvent(95);
        }
    }

    // Builds the rate settings payload (command 204) from the screen and sends it to the flight controller.
    private void sendRateSettings() {
        // Unlike the PID sender, this runs without a null check on rateProfile. It always builds
        // and sends a payload.
        List<Integer> list = new ArrayList<>();

        // From 1.51.0 the rates type byte comes first, so every later field sits one position
        // further along than on older firmware.
        if (ApiVersion.isAtLeast("API", "1.51.0"))
            list.add(Integer.valueOf(MspCodec.toUint8(rcRatesTypeSelect.getSelectedItemPosition() + "")));

        // Every rate and expo is parsed from TextView text; text that is not a valid float makes
        // Float.parseFloat throw NumberFormatException, and nothing is sent.
        float rcRate = Float.parseFloat(rc_rate.getText().toString());
        float rcRatePitch = Float.parseFloat(rc_rate_pitch.getText().toString());

        float rcRateYaw = Float.parseFloat(rc_rate_yaw.getText().toString());

        float rollRate = Float.parseFloat(roll_rate.getText().toString());
        float pitchRate = Float.parseFloat(pitch_rate.getText().toString());
        float yawRate = Float.parseFloat(yaw_rate.getText().toString());
        float rcExpo = Float.parseFloat(rc_expo.getText().toString());
        float rcPitchExpo = Float.parseFloat(rc_pitch_expo.getText().toString());

        float rcYawExpo = Float.parseFloat(rc_yaw_expo.getText().toString());

        // rates types 1 and 3 show their values in other units; bring them back before encoding
        if (ApiVersion.isAtLeast("API", "1.51.0"))
            switch (rcRatesTypeSelect.getSelectedItemPosition()) {
                // Type 1 divides rates and expos by 100 and RC rates by 1000; with the later
                // multiply by 100, a roll rate shown as 670 becomes 6.7 and is sent as 670, and an
                // RC rate of 200 becomes 20. Type 3 leaves the expos alone and divides rates by
                // 1000, so 670 is sent as 67. Other positions send the shown value times 100, so
                // 1.0 becomes 100.
                case 1:
                    rollRate = rollRate / 100;
                    pitchRate = pitchRate / 100;
                    yawRate = yawRate / 100;
                    rcPitchExpo = rcPitchExpo / 100;
                    rcExpo = rcExpo / 100;
                    rcYawExpo = rcYawExpo / 100;
                    rcRatePitch = rcRatePitch / 1000;
                    rcRate = rcRate / 1000;
                    rcRateYaw = rcRateYaw / 1000;
                    break;
                case 3:
                    rollRate = rollRate / 1000;
                    pitchRate = pitchRate / 1000;
                    yawRate = yawRate / 1000;
                    rcRatePitch = rcRatePitch / 1000;
                    rcRate = rcRate / 1000;
                    rcRateYaw = rcRateYaw / 1000;
                    break;
            }

        // Math.round on a float yields an int, so each of these bytes is passed to toUint8 as an
        // integer string with no decimal part.
        list.add(Integer.valueOf(MspCodec.toUint8((Math.round(100.0F * rcRate)) + "")));
        list.add(Integer.valueOf(MspCodec.toUint8((Math.round(100.0F * rcExpo)) + "")));
        list.add(Integer.valueOf(MspCodec.toUint8((Math.round(100.0F * rollRate)) + "")));
        list.add(Integer.valueOf(MspCodec.toUint8((Math.round(100.0F * pitchRate)) + "")));
        list.add(Integer.valueOf(MspCodec.toUint8((Math.round(100.0F * yawRate)) + "")));
        list.add(Integer.valueOf(MspCodec.toUint8((Math.round(100.0F * this.tpa_P_number.getValue())) + "")));
        list.add(Integer.valueOf(MspCodec.toUint8((Math.round(100.0F * this.throttleMidStepper.getValue())) + "")));
        list.add(Integer.valueOf(MspCodec.toUint8((Math.round(100.0F * this.throttleExpoStepper.getValue())) + "")));
        // The TPA breakpoint is the only 16-bit field in this payload and is sent unscaled, unlike
        // the single bytes around it.
        int[] tpaBP = MspCodec.toUint16Bytes(this.tpa_breakpoint_number.getValue() + "");
        list.add(Integer.valueOf(tpaBP[0]));
        list.add(Integer.valueOf(tpaBP[1]));
        // Yaw expo and yaw RC rate follow the breakpoint, so the fields are not grouped by axis.
        // Pitch RC rate and expo are only added later, at 1.37.0.
        list.add(Integer.valueOf(MspCodec.toUint8((Math.round(100.0F * rcYawExpo)) + "")));
        list.add(Integer.valueOf(MspCodec.toUint8((Math.round(100.0F * rcRateYaw)) + "")));

        if (ApiVersion.isAtLeast("API", "1.37.0")) {
            list.add(Integer.valueOf(MspCodec.toUint8((Math.round(100.0F * rcRatePitch)) + "")));
            list.add(Integer.valueOf(MspCodec.toUint8((Math.round(100.0F * rcPitchExpo)) + "")));
        }

        if (ApiVersion.isAtLeast("API", "1.41.0")) {
            // The throttle limit type is the spinner position as is; the percent is the stepper
            // value without scaling.
            list.add(Integer.valueOf(MspCodec.toUint8(throttleLimitType.getSelectedItemPosition() + "")));
            list.add(Integer.valueOf(MspCodec.toUint8(throttleLimitPercent.getValue() + "")));
        }

        if (ApiVersion.isAtLeast("API", "1.45.0")) {
            // The four TPA I/D bytes come from the cached rate model, not from any control on the
            // screen.
            list.add(Integer.valueOf(MspCodec.toUint8(rateProfile.getTpaI() + "")));
            list.add(Integer.valueOf(MspCodec.toUint8(rateProfile.getTpaD() + "")));
            list.add(Integer.valueOf(MspCodec.toUint8(rateProfile.getTpaBreakpointI() + "")));
            list.add(Integer.valueOf(MspCodec.toUint8(rateProfile.getTpaBreakpointD() + "")));
            if (ApiVersion.isAtLeast("API", "1.46.0")) {
                // API 1.46.0 adds six bytes from the sensitivity, correction and weight steppers,
                // each sent without scaling.
                list.add(Integer.valueOf(MspCodec.toUint8(rateSensCenter_number.getValue() + "")));
                list.add(Integer.valueOf(MspCodec.toUint8(rateSensEnd_number.getValue() + "")));
                list.add(Integer.valueOf(MspCodec.toUint8(rateCorrectionCenter_number.getValue() + "")));
                list.add(Integer.valueOf(MspCodec.toUint8(rateCorrectionEnd_number.getValue() + "")));
                list.add(Integer.valueOf(MspCodec.toUint8(rateWeightCenter_number.getValue() + "")));
                list.add(Integer.valueOf(MspCodec.toUint8(rateWeightEnd_number.getValue() + "")));
                if (ApiVersion.isAtLeast("API", "1.51.0")) {
                    // Only at 1.51.0 are the two cross-axis RC mixing steppers appended, as the
                    // final bytes of the payload.
                    list.add(Integer.valueOf(MspCodec.toUint8(addRollToYawRcStepper.getValue() + "")));
                    list.add(Integer.valueOf(MspCodec.toUint8(addYawToRollRcStepper.getValue() + "")));
                }
            }
        }

        ((MainActivity) context).cacheCommand(204, list);
        ((MainActivity) context).sendMessage(MspCodec.buildMessage(204, list));
    }
}
