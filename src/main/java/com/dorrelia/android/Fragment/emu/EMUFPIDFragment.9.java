package com.dorrelia.android.Fragment.emu;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.Unbinder;

import com.dorrelia.android.R;

import e.BitUtils;
import e.BoardInfo;
import e.VersionUtils;

import f.MspHelper;
import java.util.List;
import mb.StringUtils;
import nb.OnValueChangeListener;

import net.cachapa.expandablelayout.ExpandableLayout;
import q9.ChannelValue;
import view.SnappingFloatStepper;
import view.SnappingStepper;

public class EMUFPIDFragment extends Fragment implements View.OnClickListener {

    Unbinder unbinder;

    @BindView(R.id.dtermSetpoint_number)
    SnappingFloatStepper dtermSetpoint_number;
    @BindView(R.id.dtermSetpointTransition_number)
    SnappingFloatStepper dtermSetpointTransition_number;

    @BindView(R.id.dterm_lowpass2_frequency_view)
    LinearLayout dtermLowpass2FrequencyView;
    @BindView(R.id.dterm_lowpass2_frequency_roll)
    SnappingStepper dtermLowpass2FrequencyRoll;
    @BindView(R.id.dterm_lowpass2_frequency_pitch)
    SnappingStepper dtermLowpass2FrequencyPitch;
    @BindView(R.id.dterm_lowpass2_frequency_yaw)
    SnappingStepper dtermLowpass2FrequencyYaw;
    @BindView(R.id.dtermLowpass2)
    LinearLayout dtermLowpass2;

    @BindView(R.id.dterm_lowpass_enabled)
    Switch dtermLowpassEnabled;
    @BindView(R.id.dterm_lowpass_frequency)
    SnappingStepper dtermLowpassFrequency;

    @BindView(R.id.dterm_lowpass_frequency_view)
    LinearLayout dtermLowpassFrequencyView;
    @BindView(R.id.dterm_lowpass_frequency_roll)
    SnappingStepper dtermLowpassFrequencyRoll;
    @BindView(R.id.dterm_lowpass_frequency_pitch)
    SnappingStepper dtermLowpassFrequencyPitch;
    @BindView(R.id.dterm_lowpass_frequency_yaw)
    SnappingStepper dtermLowpassFrequencyYaw;

    @BindView(R.id.dterm_lowpass_frequency_axis1)
    LinearLayout dtermLowpassFrequencyAxis1;
    @BindView(R.id.dterm_lowpass_frequency_axis2)
    LinearLayout dtermLowpassFrequencyAxis2;
    @BindView(R.id.dterm_lowpass_frequency_axis3)
    LinearLayout dtermLowpassFrequencyAxis3;

    @BindView(R.id.dterm_lowpass2_frequency_axis1)
    LinearLayout dtermLowpass2FrequencyAxis1;
    @BindView(R.id.dterm_lowpass2_frequency_axis2)
    LinearLayout dtermLowpass2FrequencyAxis2;
    @BindView(R.id.dterm_lowpass2_frequency_axis3)
    LinearLayout dtermLowpass2FrequencyAxis3;

    @BindView(R.id.dterm_lowpass_type_view)
    LinearLayout dtermLowpassTypeView;

    @BindView(R.id.dterm_lowpass_enabled2)
    Switch dtermLowpass2Enabled;
    @BindView(R.id.dterm_lowpass_frequency2)
    SnappingStepper dtermLowpass2Frequency;

    @BindView(R.id.d_yaw_value)
    TextView d_yaw_value;

    @BindView(R.id.dterm_lowpass_type)
    Spinner dtermLowpassType;

    @BindView(R.id.dterm_lowpass2_type)
    Spinner dtermLowpass2Type;

    @BindView(R.id.angle_limit)
    TextView angleLimit;
    @BindView(R.id.angle_limit_view)
    LinearLayout angleLimitView;
    @BindView(R.id.d_angle_high)
    TextView d_angle_high;
    @BindView(R.id.d_angle_low)
    TextView d_angle_low;

    @BindView(R.id.addRollToYawRcStepper)
    SnappingStepper addRollToYawRcStepper;
    @BindView(R.id.addYawToRollRcStepper)
    SnappingStepper addYawToRollRcStepper;

    @BindView(R.id.dynamicDNotchFilterEnabled)
    Switch dynamicDNotchFilterEnabled;
    @BindView(R.id.dynamicDNotchFilterStepper)
    SnappingStepper dynamicDNotchFilterStepper;

    @BindView(R.id.DynamicNotchCount)
    SnappingStepper DynamicNotchCount;
    @BindView(R.id.DynamicNotchQ)
    SnappingStepper DynamicNotchQ;
    @BindView(R.id.DynamicNotchCountView)
    LinearLayout DynamicNotchCountView;
    @BindView(R.id.DynamicNotchMin)
    SnappingStepper DynamicNotchMin;
    @BindView(R.id.DynamicNotchMaxView)
    LinearLayout DynamicNotchMaxView;
    @BindView(R.id.DynamicNotchMax)
    SnappingStepper DynamicNotchMax;

    @BindView(R.id.absoluteControlGain_number)
    SnappingStepper absoluteControlGain_number;
    @BindView(R.id.absoluteControlGainView)
    LinearLayout absoluteControlGainView;
    @BindView(R.id.acroTrainerAngleLimit_number)
    SnappingStepper acroTrainerAngleLimit_number;
    @BindView(R.id.acroTrainerAngleLimit)
    LinearLayout acroTrainerAngleLimit;
    @BindView(R.id.dTermNotchEnabled)
    Switch dTermNotchEnabled;
    @BindView(R.id.dTermNotchFrequency)
    SnappingStepper dTermNotchFrequency;
    @BindView(R.id.dTermNotchCutoff)
    SnappingStepper dTermNotchCutoff;

    @BindView(R.id.dterm_notch_title)
    LinearLayout dtermNotchTitle;
    @BindView(R.id.dterm_notch)
    LinearLayout dtermNotch;

    @BindView(R.id.EMUGravityStepper)
    SnappingStepper emuGravityStepper;

    @BindView(R.id.axisLockHzStepper)
    SnappingStepper axisLockHzStepper;
    @BindView(R.id.axisLockMultiplierStepper)
    SnappingStepper axisLockMultiplierStepper;

    @BindView(R.id.dtermABGalphaStepper)
    SnappingStepper dtermABGalphaStepper;
    @BindView(R.id.dtermABGboostStepper)
    SnappingStepper dtermABGboostStepper;
    @BindView(R.id.dtermABGhalflifeStepper)
    SnappingStepper dtermABGhalflifeStepper;

    @BindView(R.id.direct_feed_yaw_value)
    TextView directFeedYawValue;

    @BindView(R.id.f_angle)
    TextView f_angle;
    @BindView(R.id.angle_expo)
    TextView angle_expo;

    @BindView(R.id.ITermRelaxV2View)
    LinearLayout ITermRelaxV2View;
    @BindView(R.id.ITermRelaxV2Stepper)
    SnappingStepper ITermRelaxV2Stepper;

    @BindView(R.id.ITermRelaxYawV2View)
    LinearLayout ITermRelaxYawV2View;
    @BindView(R.id.ITermRelaxYawV2Stepper)
    SnappingStepper ITermRelaxYawV2Stepper;

    @BindView(R.id.NEWANGLE_UI)
    LinearLayout NEWANGLEUI;
    @BindView(R.id.OLD_ANGLE_UI)
    LinearLayout OLDANGLEUI;

    @BindView(R.id.DBoostView)
    LinearLayout DBoostView;
    @BindView(R.id.DBoostStepper)
    SnappingStepper DBoostStepper;
    @BindView(R.id.DBoostLimitView)
    LinearLayout DBoostLimitView;
    @BindView(R.id.DBoostLimitStepper)
    SnappingStepper DBoostLimitStepper;

    @BindView(R.id.IMUFLPF)
    LinearLayout IMUFLPF;
    @BindView(R.id.IMUFLPFpitch)
    LinearLayout IMUFLPFpitch;
    @BindView(R.id.IMUFLPFyaw)
    LinearLayout IMUFLPFyaw;

    @BindView(R.id.antigravityView)
    LinearLayout antigravityView;
    @BindView(R.id.antiGravitySwitch)
    Switch antiGravitySwitch;
    @BindView(R.id.anti_gravity_expandable)
    ExpandableLayout anti_gravity_expandable;
    @BindView(R.id.antiGravityMode)
    LinearLayout antiGravityMode;
    @BindView(R.id.antiGravityModeSpinner)
    Spinner antiGravityModeSpinner;
    @BindView(R.id.antiGravityThresView)
    LinearLayout antiGravityThresView;

    @BindView(R.id.errorBoost)
    LinearLayout errorBoost;

    List<ChannelValue> pidEntries;
    Context context;

    /**
     * Rebuilds the whole tuning screen from filterSettings, pidConfig and filterConfig, gating
     * each control on the reported API and FCV versions. Hidden controls are never made visible
     * again here except where a branch sets VISIBLE explicitly, so calling this after a downgrade
     * to an older version can leave sections hidden or shown from the earlier call.
     */
    public void refreshUi() {
        // Returns without touching any view until all three config objects are loaded;
        // filterConfig2, commandSource, controller and boardConfig are not checked here and must
        // already be set.
        if (filterSettings == null || pidConfig == null || filterConfig == null) {
            return;
        }
        updatePidValues();

        rc_rate.setText("" + filterSettings.getRcRate());
        rc_rate_yaw.setText("" + filterSettings.getRcRateYaw());
        roll_rate.setText("" + filterSettings.getRollRate());
        pitch_rate.setText("" + filterSettings.getPitchRate());
        yaw_rate.setText("" + filterSettings.getYawRate());
        rc_expo.setText("" + filterSettings.getRcExpo());
        rc_yaw_expo.setText("" + filterSettings.getRcYawExpo());

        if (VersionUtils.isAtLeast("API", "1.37.0")) {
            rc_rate_pitch.setText("" + filterSettings.getRcRatePitch());
            rc_pitch_expo.setText("" + filterSettings.getRcPitchExpo());

            rc_rate_pitch.setOnClickListener(this);
            rc_pitch_expo.setOnClickListener(this);
        } else {
            rc_rate_pitch.setOnClickListener(null);
            rc_rate_pitch.setText("");
            rc_pitch_expo.setOnClickListener(null);
            rc_pitch_expo.setText("");
        }

        throttleMidStepper.setValue(filterSettings.getThrottleMid());
        throttleExpoStepper.setValue(filterSettings.getThrottleExpo());

        tpa_P_number.setValue(filterSettings.getTpaP());
        tpa_I_number.setValue(Float.parseFloat(StringUtils.formatDecimal(filterConfig2.getTpaI() / 100.0)));
        tpa_D_number.setValue(Float.parseFloat(StringUtils.formatDecimal(filterConfig2.getTpaD() / 100.0)));
        tpa_breakpoint_number.setValue(filterSettings.getTpaBreakpoint());

        if (VersionUtils.isAtLeast("API", "1.43.0")) {
            if (VersionUtils.isBelow("API", "1.44.0")) {
                spa_P.setText("" + pidConfig.getSpaP());
                spa_I.setText("" + pidConfig.getSpaI());
                spa_D.setText("" + pidConfig.getSpaD());
                spa_roll.setVisibility(View.GONE);
                spa_pitch.setVisibility(View.GONE);
            } else {
                spa.setVisibility(View.GONE);
                spaRoll_P.setText("" + pidConfig.getSpaRollP());
                spaRoll_I.setText("" + pidConfig.getSpaRollI());
                spaRoll_D.setText("" + pidConfig.getSpaRollD());
                spaPitch_P.setText("" + pidConfig.getSpaPitchP());
                spaPitch_I.setText("" + pidConfig.getSpaPitchI());
                spaPitch_D.setText("" + pidConfig.getSpaPitchD());
            }
            spaYaw_P.setText("" + pidConfig.getSpaYawP());
            spaYaw_I.setText("" + pidConfig.getSpaYawI());
            spaYaw_D.setText("" + pidConfig.getSpaYawD());
        } else
            spa_view.setVisibility(View.GONE);

        if (VersionUtils.isAtLeast("API", "1.16.0") && VersionUtils.isBelow("API", "1.46.0")) {
            vbatpidcompensationSwitch.setChecked(pidConfig.getVbatPidCompensation() != 0);
        } else {
            vbatpidcompensation.setVisibility(View.GONE);
        }

        if (VersionUtils.isAtLeast("API", "1.44.0")) {
            gyroLowpassFrequencyRoll.setValue(filterConfig.getGyroLowpassFrequencyRoll());
            gyroLowpassFrequencyPitch.setValue(filterConfig.getGyroLowpassFrequencyPitch());
            gyroLowpassFrequencyYaw.setValue(filterConfig.getGyroLowpassFrequencyYaw());

            dtermLowpassFrequencyRoll.setValue(filterConfig.getDtermLowpassFrequencyRoll());
            dtermLowpassFrequencyPitch.setValue(filterConfig.getDtermLowpassFrequencyPitch());
            dtermLowpassFrequencyYaw.setValue(filterConfig.getDtermLowpassFrequencyYaw());

            gyroLowpassFrequencyView.setVisibility(View.GONE);
            dtermLowpassFrequencyView.setVisibility(View.GONE);

            yawLowpassFrequencyView.setVisibility(View.GONE);
            yawLowpassFrequencyTitle.setVisibility(View.GONE);
        } else {
            gyroLowpassFrequencyAxis1.setVisibility(View.GONE);
            gyroLowpassFrequencyAxis2.setVisibility(View.GONE);
            gyroLowpassFrequencyAxis3.setVisibility(View.GONE);

            dtermLowpassFrequencyAxis1.setVisibility(View.GONE);
            dtermLowpassFrequencyAxis2.setVisibility(View.GONE);
            dtermLowpassFrequencyAxis3.setVisibility(View.GONE);

            gyroLowpassFrequency.setValue(filterConfig.getGyroLowpassFrequency());
            dtermLowpassFrequency.setValue(filterConfig.getDtermLowpassFrequency());
            yawLowpassFrequency.setValue(filterConfig.getYawLowpassFrequency());
        }

        if (VersionUtils.isAtLeast("API", "1.20.0")) {
            rateLabel.setText(getString(R.string.rate_expo));
        } else {
            rateLabel.setText(getString(R.string.rate_curve));
        }

        if (VersionUtils.isAtLeast("API", "1.20.0")) {
            // new filter layout
            gyroNotch1Frequency.setValue(filterConfig.getGyroNotch1Frequency());
            gyroNotch1Cutoff.setValue(filterConfig.getGyroNotch1Cutoff());


            if (VersionUtils.isBelow("API", "1.44.0")) {
                dTermNotchFrequency.setValue(filterConfig.getDtermNotchFrequency());
                dTermNotchCutoff.setValue(filterConfig.getDtermNotchCutoff());
            } else {
                dtermNotchTitle.setVisibility(View.GONE);
                dtermNotch.setVisibility(View.GONE);
            }

            if (VersionUtils.isBelow("API", "1.39.0")) {
                // Before API 1.39.0 the setpoint weight stepper is capped at 2.54, and before
                // 1.38.0 both steppers start at 0.01 instead of 0.00. The limits are set before
                // setValue so an out-of-range stored value is clamped by the stepper rather than
                // the old limit.
                dtermSetpoint_number.setMaxValue(2.54f);
            }
            if (VersionUtils.isAtLeast("API", "1.38.0")) {
                dtermSetpointTransition_number.setMinValue(0.00f);
                dtermSetpoint_number.setMinValue(0.00f);

            } else {
                dtermSetpointTransition_number.setMinValue(0.01f);
                dtermSetpoint_number.setMinValue(0.01f);

            }
            // Setpoint transition and weight are stored in hundredths; a stored 100 shows as 1.00
            // in the float stepper.
            dtermSetpointTransition_number.setValue(Float.parseFloat(StringUtils.formatDecimal(pidConfig.getDtermSetpointTransition() / 100.00)));
            if (VersionUtils.isBelow("API", "1.49.0"))
                dtermSetpoint_number.setValue(Float.parseFloat(StringUtils.formatDecimal(pidConfig.getDtermSetpointWeight() / 100.00)));
        } else {
            newFilter1.setVisibility(View.GONE);
            newFilter2.setVisibility(View.GONE);
        }

        if (VersionUtils.isAtLeast("API", "1.21.0")) {
            gyroNotch2Frequency.setValue(filterConfig.getGyroNotch2Frequency());
            gyroNotch2Cutoff.setValue(filterConfig.getGyroNotch2Cutoff());
        } else {
            newFilter2.setVisibility(View.GONE);
        }

        // Both angle layouts start hidden, so on API 1.44.0 to 1.45.x neither the old nor the new
        // angle UI is shown.
        NEWANGLEUI.setVisibility(View.GONE);
        OLDANGLEUI.setVisibility(View.GONE);

        if (VersionUtils.isAtLeast("API", "1.24.0")) {
            angleLimit.setText("" + pidConfig.getAngleLimit());
            angleLimitView.setVisibility(View.VISIBLE);
            // Up to and including 1.43.0 the old angle layout is used; from 1.46.0 the new one
            // replaces it and also hides the feedforward view.
            if (VersionUtils.isAtMost("API", "1.43.0")) {
                OLDANGLEUI.setVisibility(View.VISIBLE);
                NEWANGLEUI.setVisibility(View.GONE);
            } else if (VersionUtils.isAtLeast("API", "1.46.0")) {
                p_angle_high.setText("" + pidConfig.getPAngleHigh());
                p_angle_low.setText("" + pidConfig.getPAngleLow());
                d_angle_high.setText("" + pidConfig.getDAngleHigh());
                d_angle_low.setText("" + pidConfig.getDAngleLow());
                f_angle.setText("" + pidConfig.getFAngle());
                angle_expo.setText("" + pidConfig.getAngleExpo());
                horizon_tilt_effect.setText("" + pidConfig.getHorizonTiltEffect());
                horizon_transition.setText("" + pidConfig.getHorizonTransition());

                OLDANGLEUI.setVisibility(View.GONE);
                NEWANGLEUI.setVisibility(View.VISIBLE);
                feedforward_view.setVisibility(View.GONE);
            }

        }

        if (VersionUtils.isAtLeast("API", "1.36.0")) {
            dtermLowpassType.setSelection(filterConfig.getDtermLowpassType());
            // Anti-gravity settings only appear when the board reports the anti-gravity capability
            // and either FCV is below 0.3.0 or API is below 1.47.0.
            if (BitUtils.hasFlag(BoardInfo.getCapabilities(), BoardInfo.antiGravityFlag()) && (VersionUtils.isBelow("FCV", "0.3.0") || VersionUtils.isBelow("API", "1.47.0"))) {
                itermThrottleThreshold.setValue(pidConfig.getItermThrottleThreshold());
                // The accelerator gain is stored in thousandths, e.g. 5000 shows as 5.0; a stored
                // 1000 (gain 1.0) is the value that means anti-gravity is off.
                itermAcceleratorGain.setValue(Float.parseFloat(StringUtils.formatFineDecimal(pidConfig.getItermAcceleratorGain() / 1000.0)));
                antigravityView.setVisibility(View.VISIBLE);
                if (antiGravitySwitch.isChecked())
                    anti_gravity_expandable.e();
                else
                    anti_gravity_expandable.c();
                // The listener is installed before setChecked below so that the initial state runs
                // through the same expand and collapse path. If the switch already holds the same
                // state, setChecked does not fire the listener, which is why the expandable is set
                // from isChecked just above.
                antiGravitySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            // Turning anti-gravity on forces the gain to at least 1.1, so the on
                            // state never shows the gain of 1.0 that reads as off when saved.
                            itermAcceleratorGain.setValue(Math.max(Float.parseFloat(StringUtils.formatFineDecimal(pidConfig.getItermAcceleratorGain() / 1000.0)), (float) 1.1));
                            anti_gravity_expandable.e();
                            if (pidConfig.getAntiGravityMode() == 0)
                                antiGravityThresView.setVisibility(View.GONE);
                            if (VersionUtils.isAtLeast("API", "1.40.0")) {
                                antiGravityMode.setVisibility(View.VISIBLE);
                            } else {
                                antiGravityMode.setVisibility(View.GONE);
                            }
                        } else {
                            // Turning it off resets the mode spinner to its first entry and the
                            // gain to exactly 1.0, the off value used by the check at setChecked
                            // below.
                            antiGravityModeSpinner.setSelection(0);
                            itermAcceleratorGain.setValue((float) 1);
                            if (anti_gravity_expandable.g())
                                anti_gravity_expandable.c();
                        }
                    }
                });
                // Anti-gravity reads as enabled whenever the stored gain differs from 1000, i.e.
                // any gain other than 1.0.
                antiGravitySwitch.setChecked(pidConfig.getItermAcceleratorGain() != 1000);

            } else {
                antigravityView.setVisibility(View.GONE);
                anti_gravity_expandable.c();
            }
        } else {
            dtermLowpassTypeView.setVisibility(View.GONE);
            antigravityView.setVisibility(View.GONE);
            anti_gravity_expandable.c();
        }
        // Repeats the pitch rate and expo assignment from the top of this method; both set the
        // same text.
        if (VersionUtils.isAtLeast("API", "1.37.0")) {
            rc_rate_pitch.setText("" + filterSettings.getRcRatePitch());
            rc_pitch_expo.setText("" + filterSettings.getRcPitchExpo());
        }


        if (VersionUtils.isAtLeast("API", "1.39.0")) {
            gyroLowpassType.setSelection(filterConfig.getGyroLowpassType());
            gyroLowpass2Type.setSelection(filterConfig.getGyroLowpass2Type());

            if (VersionUtils.isBelow("API", "1.44.0")) {
                gyroLowpass2Frequency.setValue(filterConfig.getGyroLowpass2Frequency());
                dtermLowpass2Frequency.setValue(filterConfig.getDtermLowpass2Frequency());

                // Below API 1.44.0 the single gyro lowpass stepper allows up to 16000, and the
                // value is set again after raising the limit so a high stored value is not clipped
                // by the earlier maximum.
                gyroLowpassFrequency.setMaxValue(16000);
                gyroLowpassFrequency.setValue(filterConfig.getGyroLowpassFrequency());

                dtermLowpass2FrequencyAxis1.setVisibility(View.GONE);
                dtermLowpass2FrequencyAxis2.setVisibility(View.GONE);
                dtermLowpass2FrequencyAxis3.setVisibility(View.GONE);

                gyroLowpass2FrequencyAxis1.setVisibility(View.GONE);
                gyroLowpass2FrequencyAxis2.setVisibility(View.GONE);
                gyroLowpass2FrequencyAxis3.setVisibility(View.GONE);
            } else {
                gyroLowpass2FrequencyView.setVisibility(View.GONE);
                dtermLowpass2FrequencyView.setVisibility(View.GONE);

                gyroLowpass2FrequencyRoll.setValue(filterConfig.getGyroLowpass2FrequencyRoll());
                gyroLowpass2FrequencyPitch.setValue(filterConfig.getGyroLowpass2FrequencyPitch());
                gyroLowpass2FrequencyYaw.setValue(filterConfig.getGyroLowpass2FrequencyYaw());
                dtermLowpass2FrequencyRoll.setValue(filterConfig.getDtermLowpass2FrequencyRoll());
                dtermLowpass2FrequencyPitch.setValue(filterConfig.getDtermLowpass2FrequencyPitch());
                dtermLowpass2FrequencyYaw.setValue(filterConfig.getDtermLowpass2FrequencyYaw());
            }

        } else {
            gyroLowpass2TypeView.setVisibility(View.GONE);
            dtermLowpass2.setVisibility(View.GONE);
        }
        if (VersionUtils.isAtLeast("API", "1.40.0")) {
            // The Kalman panel is used only on API 1.40.x to 1.41.x and only for boards whose
            // identifier is not HESP, SX10 or FLUX, compared case-insensitively; every other case
            // on 1.40.0 and later shows the IMUF panel.
            if (!MspHelper.getBoardIdentifier().equalsIgnoreCase("HESP") && !MspHelper.getBoardIdentifier().equalsIgnoreCase("SX10") && !MspHelper.getBoardIdentifier().equalsIgnoreCase("FLUX") && (VersionUtils.isBelow("API", "1.42.0"))) {
                kalmanFilterSettingsPanel.setVisibility(View.VISIBLE);
                kalmanQCoefficient.setValue(commandSource.getKalmanQ());
                kalmanRCoefficient.setValue(commandSource.getKalmanR());
                imufFilterSettingsPanel.setVisibility(View.GONE);
            } else {
                imuf_roll_q.setValue(controller.getImufRollQ());
                imuf_pitch_q.setValue(controller.getImufPitchQ());
                imuf_yaw_q.setValue(controller.getImufYawQ());
                imuf_w.setValue(controller.getImufW());
                imufSharpness.setVisibility(View.GONE);
                if (VersionUtils.isAtLeast("API", "1.46.0") && VersionUtils.isBelow("API", "1.51.0")) {
                    imufSharpness.setVisibility(View.VISIBLE);
                    imuf_sharpness.setValue(controller.getImufSharpness());
                } else {
                    imufSharpness.setVisibility(View.GONE);
                }
                // The IMUF per-axis lowpass, accelerometer lowpass and PTN order controls exist
                // only for HESP, SX10 and FLUX boards.
                if (!MspHelper.getBoardIdentifier().equalsIgnoreCase("HESP") && !MspHelper.getBoardIdentifier().equalsIgnoreCase("SX10") && !MspHelper.getBoardIdentifier().equalsIgnoreCase("FLUX")) {
                    IMUFLPFpitch.setVisibility(View.GONE);
                    IMUFLPF.setVisibility(View.GONE);
                    IMUFLPFyaw.setVisibility(View.GONE);
                    imuf_acc_lpf_cutoff_hz_tr.setVisibility(View.GONE);
                    imufPTNorderView.setVisibility(View.GONE);
                } else {
                    // PTN order needs both API 1.51.0 and an IMUF revision of at least 256.
                    if (VersionUtils.isAtLeast("API", "1.51.0") && controller.getImufRevision() >= 256) {
                        imufPTNorderStepper.setValue(controller.getImufPtnOrder());
                        imufPTNorderView.setVisibility(View.VISIBLE);
                    } else {
                        imufPTNorderView.setVisibility(View.GONE);
                    }
                    imuf_pitch_lpf_cutoff_hz.setValue(controller.getImufPitchLpfCutoff());
                    imuf_roll_lpf_cutoff_hz.setValue(controller.getImufRollLpfCutoff());
                    imuf_yaw_lpf_cutoff_hz.setValue(controller.getImufYawLpfCutoff());
                    if (VersionUtils.isAtLeast("API", "1.42.0"))
                        imuf_acc_lpf_cutoff_hz.setValue(controller.getImufAccLpfCutoff());
                    else
                        imuf_acc_lpf_cutoff_hz_tr.setVisibility(View.GONE);

                }

                kalmanFilterSettingsPanel.setVisibility(View.GONE);
                imufFilterSettingsPanel.setVisibility(View.VISIBLE);
            }

            // From API 1.42.0 feathered PIDs is a number; before that it is a plain on/off switch,
            // where any nonzero stored value reads as on.
            if (VersionUtils.isAtLeast("API", "1.42.0")) {
                featheredPidsLine.setVisibility(View.GONE);
                featheredPidsLineNumber.setVisibility(View.VISIBLE);
                featheredPids_number.setValue(pidConfig.getFeatheredPids());
            } else {
                featheredPidsLine.setVisibility(View.VISIBLE);
                featheredPidsLineNumber.setVisibility(View.GONE);
                feathered_pids.setChecked(pidConfig.getFeatheredPids() != 0);
            }
            if (VersionUtils.isAtLeast("API", "1.43.0") && VersionUtils.isBelow("FCV", "0.3.3")) {
                nferacermodeSwitch.setChecked(pidConfig.getNfeRacermode() != 0);
            } else
                nferacermode.setVisibility(View.GONE);
            itermrotationSwitch.setChecked(pidConfig.getItermRotation() != 0);
            if (VersionUtils.isBelow("API", "1.43.0")) {
                smartfeedforwardSwitch.setChecked(pidConfig.getSmartFeedforward() != 0);
            } else
                smartfeedforward.setVisibility(View.GONE);
            if (VersionUtils.isAtLeast("API", "1.49.0")) {
                ITermRelaxV2View.setVisibility(View.VISIBLE);
                ITermRelaxYawV2View.setVisibility(View.VISIBLE);
                ITermRelaxV2Stepper.setValue(pidConfig.getItermRelaxV2());
                ITermRelaxYawV2Stepper.setValue(pidConfig.getItermRelaxYawV2());
            }
            // Stored iterm relax 0 means off and values from 1 map to spinner positions from 0, so
            // 1 selects the first axes entry; 0 also selects the first entry but leaves the switch
            // off.
            itermrelaxAxes.setSelection(pidConfig.getItermRelax() > 0 ? pidConfig.getItermRelax() - 1 : 0);
            itermrelaxType.setSelection(pidConfig.getItermRelaxType());
            itermRelaxCutoff.setValue(pidConfig.getItermRelaxCutoff());

            // As with anti-gravity, the listener is set before setChecked so the expandable
            // follows the stored state; if the switch already matches, the expandable is left as
            // it was.
            itermrelaxSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (!iterm_relax_expandable.g())
                            iterm_relax_expandable.e();
                    } else {
                        if (iterm_relax_expandable.g())
                            iterm_relax_expandable.c();
                    }

                }
            });
            itermrelaxSwitch.setChecked(pidConfig.getItermRelax() != 0);

            if (VersionUtils.isBelow("API", "1.47.0"))
                absoluteControlGain_number.setValue(pidConfig.getAbsoluteControlGain());

            iDecay_number.setValue(pidConfig.getIDecay());
            errorBoost_number.setValue(pidConfig.getErrorBoost());
            errorBoostLimit_number.setValue(pidConfig.getErrorBoostLimit());
            if (VersionUtils.isAtLeast("API", "1.42.0")) {
                errorBoostYaw_number.setValue(pidConfig.getErrorBoostYaw());
                errorBoostLimitYaw_number.setValue(pidConfig.getErrorBoostLimitYaw());
            } else {
                errorBoostYaw.setVisibility(View.GONE);
                errorBoostLimitYaw.setVisibility(View.GONE);
            }

            if (VersionUtils.isAtLeast("API", "1.49.0")) {
                DBoostView.setVisibility(View.VISIBLE);
                DBoostLimitView.setVisibility(View.VISIBLE);
                DBoostStepper.setValue(pidConfig.getDBoost());
                DBoostLimitStepper.setValue(pidConfig.getDBoostLimit());
            }
            throttleBoost_number.setValue(pidConfig.getThrottleBoost());
            if (VersionUtils.isBelow("API", "1.44.0"))
                acroTrainerAngleLimit_number.setValue(pidConfig.getAcroTrainerAngleLimit());
            else
                acroTrainerAngleLimit.setVisibility(View.GONE);

            if (VersionUtils.isAtLeast("API", "1.46.0")) {
                rateSensCenter_number.setValue(filterSettings.getRateSensCenter());
                rateSensEnd_number.setValue(filterSettings.getRateSensEnd());
                rateCorrectionCenter_number.setValue(filterSettings.getRateCorrectionCenter());
                rateCorrectionEnd_number.setValue(filterSettings.getRateCorrectionEnd());
                rateWeightCenter_number.setValue(filterSettings.getRateWeightCenter());
                rateWeightEnd_number.setValue(filterSettings.getRateWeightEnd());
                feedforward_view.setVisibility(View.GONE);
                feedforwardTransition.setVisibility(View.GONE);
                if (VersionUtils.isAtLeast("API", "1.51.0")) {
                    directFeedYawValue.setText("" + pidConfig.getDirectFeedYaw());
                    emuGravityStepper.setValue(pidConfig.getEmuGravity());
                    smithPredictorSwitch.setChecked(filterConfig.getSmithPredictor() != 0);
                    rcRatesTypeSelect.setSelection(filterSettings.getRatesType());

                    addRollToYawRcStepper.setValue(filterSettings.getAddRollToYawRc());
                    addYawToRollRcStepper.setValue(filterSettings.getAddYawToRollRc());

                    gyroABGalphaStepper.setValue(filterConfig.getGyroAbgAlpha());
                    gyroABGboostStepper.setValue(filterConfig.getGyroAbgBoost());
                    gyroABGhalflifeStepper.setValue(filterConfig.getGyroAbgHalflife());

                    dtermABGalphaStepper.setValue(filterConfig.getDtermAbgAlpha());
                    dtermABGboostStepper.setValue(filterConfig.getDtermAbgBoost());
                    dtermABGhalflifeStepper.setValue(filterConfig.getDtermAbgHalflife());

                    dtermLowpass2Type.setSelection(filterConfig.getDtermLowpass2Type());
                    dynamicDNotchFilterEnabled.setChecked(filterConfig.getDynamicDNotchEnabled() != 0);
                    dynamicDNotchFilterStepper.setValue(filterConfig.getDynamicDNotchValue());

                    motorMixerImplSelect.setSelection(pidConfig.getMotorMixerImpl());

                    mixerLazinessEnabled.setChecked(pidConfig.getMixerLaziness() != 0);

                    mixerThrottleCompEnabled.setChecked(pidConfig.getMixerThrottleComp() != 0);

                    pidTuningTLLowOuputStepper.setValue(pidConfig.getTlLowOutput());
                    pidTuningTLHighOuputStepper.setValue(pidConfig.getTlHighOutput());

                    linearThrottleEnabled.setChecked(pidConfig.getLinearThrottle() != 0);

                    axisLockHzStepper.setValue(pidConfig.getAxisLockHz());
                    axisLockMultiplierStepper.setValue(pidConfig.getAxisLockMultiplier());
                }
            } else {
                rateDynamicsView.setVisibility(View.GONE);
                feedforward_roll_value.setText("" + pidConfig.getFeedforwardRoll());
                feedforward_pitch_value.setText("" + pidConfig.getFeedforwardPitch());
                feedforward_yaw_value.setText("" + pidConfig.getFeedforwardYaw());

                // feedforwardTransition is stored in hundredths, e.g. 50 shows as 0.50. It is
                // written again after this block for every API from 1.40.0 on, so the stepper
                // always holds it even when its view is hidden.
                String feedforwardTransition_number_string = StringUtils.formatDecimal(pidConfig.getFeedforwardTransition() / 100.00);
                feedforwardTransition_number.setValue(Float.parseFloat(feedforwardTransition_number_string));
                feedforward_view.setVisibility(View.VISIBLE);
                feedforwardTransition.setVisibility(View.VISIBLE);
            }


            // Matrix filter controls need both the board's matrix filter capability and API 1.47.0
            // or later; count and max are added from 1.51.0.
            if (BitUtils.hasFlag(BoardInfo.getCapabilities(), BoardInfo.matrixFilterFlag()) && VersionUtils.isAtLeast("API", "1.47.0")) {
                matrixFilterTitle.setVisibility(View.VISIBLE);
                matrixFilter.setVisibility(View.VISIBLE);
                DynamicNotchQ.setValue(filterConfig.getDynamicNotchQ());
                DynamicNotchMin.setValue(filterConfig.getDynamicNotchMin());
                if (VersionUtils.isAtLeast("API", "1.51.0")) {
                    DynamicNotchCountView.setVisibility(View.VISIBLE);
                    DynamicNotchMaxView.setVisibility(View.VISIBLE);
                    DynamicNotchCount.setValue(filterConfig.getDynamicNotchCount());
                    DynamicNotchMax.setValue(filterConfig.getDynamicNotchMax());
                }
            } else {
                matrixFilterTitle.setVisibility(View.GONE);
                matrixFilter.setVisibility(View.GONE);
            }

            String feedforwardTransition_number_string = StringUtils.formatDecimal(pidConfig.getFeedforwardTransition() / 100.00);
            feedforwardTransition_number.setValue(Float.parseFloat(feedforwardTransition_number_string));

            // Below API 1.47.0 the threshold row is shown only when a mode other than the first
            // spinner entry is selected. The listener is set before the initial setSelection so
            // the threshold row matches the stored mode.
            if (VersionUtils.isBelow("API", "1.47.0")) {
                antiGravityModeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (id == 0)
                            antiGravityThresView.setVisibility(View.GONE);
                        else
                            antiGravityThresView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                int gravityMode = pidConfig.getAntiGravityMode();
                antiGravityModeSpinner.setSelection(gravityMode);
            } else {
                antiGravityMode.setVisibility(View.GONE);
            }

        } else {
            featheredPidsLine.setVisibility(View.GONE);
            featheredPidsLineNumber.setVisibility(View.GONE);
            itermrotation.setVisibility(View.GONE);
            smartfeedforward.setVisibility(View.GONE);
            itermrelax.setVisibility(View.GONE);
            iterm_relax_expandable.setVisibility(View.GONE);
            absoluteControlGainView.setVisibility(View.GONE);

            iDecay.setVisibility(View.GONE);
            errorBoost.setVisibility(View.GONE);
            errorBoostLimit.setVisibility(View.GONE);
            errorBoostYaw.setVisibility(View.GONE);
            errorBoostLimitYaw.setVisibility(View.GONE);
            throttleBoost.setVisibility(View.GONE);
            acroTrainerAngleLimit.setVisibility(View.GONE);
            d_yaw_value.setOnClickListener(null);
            d_yaw_value.setBackgroundColor(Color.parseColor("#F9F9F9"));
            feedforwardTransition.setVisibility(View.GONE);
        }

        // On newer firmware, FCV 0.3.0 or API 1.47.0, absolute control and iterm relax are hidden
        // regardless of what the branch above showed.
        if (VersionUtils.isAtLeast("FCV", "0.3.0") || VersionUtils.isAtLeast("API", "1.47.0")) {
            absoluteControlGainView.setVisibility(View.GONE);

            itermrelax.setVisibility(View.GONE);
            iterm_relax_expandable.setVisibility(View.GONE);
        }

        // Smart D-term and witchcraft need API 1.44.0 or later, FCV 0.2.35 or later and API below
        // 1.51.0.
        if (VersionUtils.isAtLeast("API", "1.44.0") && VersionUtils.isAtLeast("FCV", "0.2.35") && VersionUtils.isBelow("API", "1.51.0")) {
            smartdTermRoll.setValue(filterConfig.getSmartDTermRoll());
            smartdTermPitch.setValue(filterConfig.getSmartDTermPitch());
            smartdTermYaw.setValue(filterConfig.getSmartDTermYaw());

            witchcraftRoll.setValue(filterConfig.getWitchcraftRoll());
            witchcraftPitch.setValue(filterConfig.getWitchcraftPitch());
            witchcraftYaw.setValue(filterConfig.getWitchcraftYaw());
        } else {
            smartDTermWitchBox.setVisibility(View.GONE);
        }
        if (VersionUtils.isAtLeast("API", "1.41.0")) {
            throttleLimitType.setSelection(filterSettings.getThrottleLimitType());
            throttleLimitPercent.setValue(filterSettings.getThrottleLimitPercent());
        } else {
            throttle_limit_view.setVisibility(View.GONE);
        }
        // 初始化视图状态
        gyroNotch1Enabled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean status) {
                // Enabling a filter restores its stored frequency, or the board default when the
                // stored value is 0; disabling writes 0. The minimum drops to 0 only while
                // disabled, so an enabled filter can never be stepped down to 0, which would read
                // as off.
                int value = filterConfig.getGyroNotch1Frequency() > 0 ? filterConfig.getGyroNotch1Frequency() : boardConfig.defaultGyroNotch1Frequency;
                gyroNotch1Frequency.setMinValue(status ? 1 : 0);
                gyroNotch1Frequency.setValue(status ? value : 0);
            }
        });
        gyroNotch2Enabled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean status) {
                int value = filterConfig.getGyroNotch2Frequency() > 0 ? filterConfig.getGyroNotch2Frequency() : boardConfig.defaultGyroNotch2Frequency;
                gyroNotch2Frequency.setMinValue(status ? 1 : 0);
                gyroNotch2Frequency.setValue(status ? value : 0);
            }
        });
        dTermNotchEnabled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean status) {
                int value = filterConfig.getDtermNotchFrequency() > 0 ? filterConfig.getDtermNotchFrequency() : boardConfig.defaultDtermNotchFrequency;
                dTermNotchFrequency.setMinValue(status ? 1 : 0);
                dTermNotchFrequency.setValue(status ? value : 0);
            }
        });

        gyroLowpassEnabled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean status) {
                // v0 is the single-value frequency and v1 to v3 the per-axis ones, each falling
                // back to the board default when 0. From API 1.45.0 the single stepper takes the
                // roll value so both layouts agree.
                int v0 = filterConfig.getGyroLowpassFrequency() > 0 ? filterConfig.getGyroLowpassFrequency() : boardConfig.defaultGyroLowpassFrequency;
                int v1 = filterConfig.getGyroLowpassFrequencyRoll() > 0 ? filterConfig.getGyroLowpassFrequencyRoll() : boardConfig.defaultGyroLowpassFrequency;
                int v2 = filterConfig.getGyroLowpassFrequencyPitch() > 0 ? filterConfig.getGyroLowpassFrequencyPitch() : boardConfig.defaultGyroLowpassFrequency;
                int v3 = filterConfig.getGyroLowpassFrequencyYaw() > 0 ? filterConfig.getGyroLowpassFrequencyYaw() : boardConfig.defaultGyroLowpassFrequency;

                // The stored filter type is kept only if a single or roll frequency is set; a
                // fully disabled filter falls back to the board's default type.
                int v4 = filterConfig.getGyroLowpassFrequency() > 0 || filterConfig.getGyroLowpassFrequencyRoll() > 0 ? filterConfig.getGyroLowpassType() : boardConfig.defaultGyroLowpassType;

                if (VersionUtils.isAtLeast("API", "1.45.0"))
                    gyroLowpassFrequency.setValue(status ? v1 : 0);
                else
                    gyroLowpassFrequency.setValue(status ? v0 : 0);
                gyroLowpassFrequencyRoll.setValue(status ? v1 : 0);
                gyroLowpassFrequencyPitch.setValue(status ? v2 : 0);
                gyroLowpassFrequencyYaw.setValue(status ? v3 : 0);
                gyroLowpassType.setSelection(v4);
                forwardToFilterWarning(EMUFPIDFragment.this);
            }
        });

        gyroLowpass2Enabled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean status) {
                int v0 = filterConfig.getGyroLowpass2Frequency() > 0 ? filterConfig.getGyroLowpass2Frequency() : boardConfig.defaultGyroLowpass2Frequency;
                int v1 = filterConfig.getGyroLowpass2FrequencyRoll() > 0 ? filterConfig.getGyroLowpass2FrequencyRoll() : boardConfig.defaultGyroLowpass2Frequency;
                int v2 = filterConfig.getGyroLowpass2FrequencyPitch() > 0 ? filterConfig.getGyroLowpass2FrequencyPitch() : boardConfig.defaultGyroLowpass2Frequency;
                int v3 = filterConfig.getGyroLowpass2FrequencyYaw() > 0 ? filterConfig.getGyroLowpass2FrequencyYaw() : boardConfig.defaultGyroLowpass2Frequency;
                int v4 = filterConfig.getGyroLowpass2Frequency() > 0 || filterConfig.getGyroLowpass2FrequencyRoll() > 0 ? filterConfig.getGyroLowpass2Type() : boardConfig.defaultGyroLowpass2Type;
                if (VersionUtils.isAtLeast("API", "1.45.0"))
                    gyroLowpass2Frequency.setValue(status ? v1 : 0);
                else
                    gyroLowpass2Frequency.setValue(status ? v0 : 0);
                gyroLowpass2FrequencyRoll.setValue(status ? v1 : 0);
                gyroLowpass2FrequencyPitch.setValue(status ? v2 : 0);
                gyroLowpass2FrequencyYaw.setValue(status ? v3 : 0);
                gyroLowpass2Type.setSelection(v4);
            }
        });

        dtermLowpassEnabled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean status) {
                int v0 = filterConfig.getDtermLowpassFrequency() > 0 ? filterConfig.getDtermLowpassFrequency() : boardConfig.defaultDtermLowpassFrequency;
                int v1 = filterConfig.getDtermLowpassFrequencyRoll() > 0 ? filterConfig.getDtermLowpassFrequencyRoll() : boardConfig.defaultDtermLowpassFrequency;
                int v2 = filterConfig.getDtermLowpassFrequencyPitch() > 0 ? filterConfig.getDtermLowpassFrequencyPitch() : boardConfig.defaultDtermLowpassFrequency;
                int v3 = filterConfig.getDtermLowpassFrequencyYaw() > 0 ? filterConfig.getDtermLowpassFrequencyYaw() : boardConfig.defaultDtermLowpassFrequency;
                int v4 = filterConfig.getDtermLowpassFrequency() > 0 || filterConfig.getDtermLowpassFrequencyRoll() > 0 ? filterConfig.getDtermLowpassType() : boardConfig.defaultDtermLowpassType;

                if (VersionUtils.isAtLeast("API", "1.45.0"))
                    dtermLowpassFrequency.setValue(status ? v1 : 0);
                else
                    dtermLowpassFrequency.setValue(status ? v0 : 0);
                dtermLowpassFrequencyRoll.setValue(status ? v1 : 0);
                dtermLowpassFrequencyPitch.setValue(status ? v2 : 0);
                dtermLowpassFrequencyYaw.setValue(status ? v3 : 0);
                dtermLowpassType.setSelection(v4);
                forwardToFilterWarning(EMUFPIDFragment.this);
            }
        });

        dtermLowpass2Enabled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean status) {
                int v0 = filterConfig.getDtermLowpass2Frequency() > 0 ? filterConfig.getDtermLowpass2Frequency() : boardConfig.defaultDtermLowpass2Frequency;
                int v1 = filterConfig.getDtermLowpass2FrequencyRoll() > 0 ? filterConfig.getDtermLowpass2FrequencyRoll() : boardConfig.defaultDtermLowpass2Frequency;
                int v2 = filterConfig.getDtermLowpass2FrequencyPitch() > 0 ? filterConfig.getDtermLowpass2FrequencyPitch() : boardConfig.defaultDtermLowpass2Frequency;
                int v3 = filterConfig.getDtermLowpass2FrequencyYaw() > 0 ? filterConfig.getDtermLowpass2FrequencyYaw() : boardConfig.defaultDtermLowpass2Frequency;
                if (VersionUtils.isAtLeast("API", "1.45.0"))
                    dtermLowpass2Frequency.setValue(status ? v1 : 0);
                else
                    dtermLowpass2Frequency.setValue(status ? v0 : 0);
                dtermLowpass2FrequencyRoll.setValue(status ? v1 : 0);
                dtermLowpass2FrequencyPitch.setValue(status ? v2 : 0);
                dtermLowpass2FrequencyYaw.setValue(status ? v3 : 0);
                // The second D-term lowpass type is only restored from API 1.51.0, the version
                // that fills that spinner.
                if (VersionUtils.isAtLeast("API", "1.51.0")) {
                    int v4 = filterConfig.getDtermLowpass2Frequency() > 0 || filterConfig.getDtermLowpass2FrequencyRoll() > 0 ? filterConfig.getDtermLowpass2Type() : boardConfig.defaultDtermLowpass2Type;
                    dtermLowpass2Type.setSelection(v4);
                }
                forwardToFilterWarning(EMUFPIDFragment.this);
            }
        });

        // The separate yaw lowpass exists only below API 1.44.0, so its switch handler is only
        // wired there.
        if (VersionUtils.isBelow("API", "1.44.0")) {
            yawLowpassEnabled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean status) {

                    int v0 = filterConfig.getYawLowpassFrequency() > 0 ? filterConfig.getYawLowpassFrequency() : boardConfig.defaultYawLowpassFrequency;
                    yawLowpassFrequency.setValue(status ? v0 : 0);
                }
            });
        }
        gyroNotch1Frequency.setOnValueChangeListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(View view, int oldValue) {
                int notch1Frequency = gyroNotch1Frequency.getValue();
                int notch1Cutoff = gyroNotch1Cutoff.getValue();
                // The cutoff must stay below the notch centre, so its maximum is frequency minus
                // 1, e.g. 200 Hz allows at most 199; a 0 frequency (notch off) pins the cutoff to
                // 0. The cutoff is only moved when it is no longer below the frequency.
                int maxValue = notch1Frequency == 0 ? 0 : notch1Frequency - 1;
                gyroNotch1Cutoff.setMaxValue(maxValue);
                if (notch1Cutoff >= notch1Frequency)
                    gyroNotch1Cutoff.setValue(maxValue);
            }
        });
        gyroNotch2Frequency.setOnValueChangeListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(View view, int oldValue) {
                int notch2Frequency = gyroNotch2Frequency.getValue();
                int notch2Cutoff = gyroNotch2Cutoff.getValue();
                int maxValue = notch2Frequency == 0 ? 0 : notch2Frequency - 1;
                gyroNotch2Cutoff.setMaxValue(maxValue);
                if (notch2Cutoff >= notch2Frequency)
                    gyroNotch2Cutoff.setValue(maxValue);
            }
        });
        dTermNotchFrequency.setOnValueChangeListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(View view, int oldValue) {
                int dTermNotchFreq = dTermNotchFrequency.getValue();
                int dTermNotchCf = dTermNotchCutoff.getValue();
                int maxValue = dTermNotchFreq == 0 ? 0 : dTermNotchFreq - 1;
                dTermNotchCutoff.setMaxValue(maxValue);
                if (dTermNotchCf >= dTermNotchFreq)
                    dTermNotchCutoff.setValue(maxValue);
            }
        });
        // These setChecked calls come after all listeners are attached, so an enabled state
        // reloads frequency and minimum through the listener; if the state does not change, no
        // listener runs and values set earlier stay.
        gyroNotch1Enabled.setChecked(filterConfig.getGyroNotch1Frequency() != 0);
        gyroNotch2Enabled.setChecked(filterConfig.getGyroNotch2Frequency() != 0);

        if (VersionUtils.isBelow("API", "1.44.0")) {
            dTermNotchEnabled.setChecked(filterConfig.getDtermNotchFrequency() != 0);
            gyroLowpassEnabled.setChecked(filterConfig.getGyroLowpassFrequency() != 0);
            dtermLowpassEnabled.setChecked(filterConfig.getDtermLowpassFrequency() != 0);
            dtermLowpass2Enabled.setChecked(filterConfig.getDtermLowpass2Frequency() != 0);
            gyroLowpass2Enabled.setChecked(filterConfig.getGyroLowpass2Frequency() != 0);
            yawLowpassEnabled.setChecked(filterConfig.getYawLowpassFrequency() != 0);
        } else {
            // From API 1.44.0 the enabled state follows the pitch frequency, so a filter with
            // pitch at 0 reads as off even when roll or yaw are set.
            gyroLowpassEnabled.setChecked(filterConfig.getGyroLowpassFrequencyPitch() != 0);
            dtermLowpassEnabled.setChecked(filterConfig.getDtermLowpassFrequencyPitch() != 0);
            dtermLowpass2Enabled.setChecked(filterConfig.getDtermLowpass2FrequencyPitch() != 0);
            gyroLowpass2Enabled.setChecked(filterConfig.getGyroLowpass2FrequencyPitch() != 0);
        }
    }
}
