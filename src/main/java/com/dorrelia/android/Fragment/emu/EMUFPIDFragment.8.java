package com.dorrelia.android.Fragment.emu;
import android.graphics.Color;
import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.dorrelia.android.R;

import utils.BitUtils;
import utils.BoardInfo;
import utils.VersionUtils;

import protocol.MspHelper;
import common.StringUtils;
import textstyle.HighlightTextBuilder;

import org.json.JSONException;
import org.json.JSONObject;
import view.SnappingFloatStepper;
import view.SnappingStepper;

public class EMUFPIDFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.i_pitch)
    TextView i_pitch_value;
    @BindView(R.id.d_pitch)
    TextView d_pitch_value;
    @BindView(R.id.feedforward_pitch)
    TextView feedforward_pitch_value;
    @BindView(R.id.i_roll)
    TextView i_roll_value;
    @BindView(R.id.d_roll)
    TextView d_roll_value;
    @BindView(R.id.feedforward_roll)
    TextView feedforward_roll_value;
    @BindView(R.id.i_yaw)
    TextView i_yaw_value;
    @BindView(R.id.d_yaw)
    TextView d_yaw_value;
    @BindView(R.id.feedforward_yaw)
    TextView feedforward_yaw_value;

    @BindView(R.id.absolute_control_gain_number_stepper)
    SnappingStepper absoluteControlGain_number;
    @BindView(R.id.feathered_pids_number_stepper)
    SnappingStepper featheredPids_number;
    @BindView(R.id.feedforward_transition_number_stepper)
    SnappingFloatStepper feedforwardTransition_number;
    @BindView(R.id.idecay_number_stepper)
    SnappingStepper iDecay_number;
    @BindView(R.id.direct_feed_yaw_value)
    TextView directFeedYawValue;
    @BindView(R.id.emu_gravity_stepper)
    SnappingStepper emuGravityStepper;
    @BindView(R.id.errorboost_number_stepper)
    SnappingStepper errorBoost_number;
    @BindView(R.id.errorboostlimit_number_stepper)
    SnappingStepper errorBoostLimit_number;
    @BindView(R.id.errorboost_yaw_number_stepper)
    SnappingStepper errorBoostYaw_number;
    @BindView(R.id.errorboostlimit_yaw_number_stepper)
    SnappingStepper errorBoostLimitYaw_number;
    @BindView(R.id.dboost_number_stepper)
    SnappingStepper DBoostStepper;
    @BindView(R.id.dboostlimit_number_stepper)
    SnappingStepper DBoostLimitStepper;
    @BindView(R.id.itermrelax_v2_cutoff_number_stepper)
    SnappingStepper ITermRelaxV2Stepper;
    @BindView(R.id.itermrelax_v2_yaw_cutoff_number_stepper)
    SnappingStepper ITermRelaxYawV2Stepper;
    @BindView(R.id.ABG_gyro_alpha_number_stepper)
    SnappingStepper gyroABGalphaStepper;
    @BindView(R.id.ABG_gyro_boost_number_stepper)
    SnappingStepper gyroABGboostStepper;
    @BindView(R.id.ABG_gyro_halflife_number_stepper)
    SnappingStepper gyroABGhalflifeStepper;
    @BindView(R.id.ABG_dterm_alpha_number_stepper)
    SnappingStepper dtermABGalphaStepper;
    @BindView(R.id.ABG_dterm_boost_number_stepper)
    SnappingStepper dtermABGboostStepper;
    @BindView(R.id.ABG_dterm_halflife_number_stepper)
    SnappingStepper dtermABGhalflifeStepper;
    @BindView(R.id.gyrolowpass_switch)
    Switch gyroLowpassEnabled;
    @BindView(R.id.gyrolowpass_type_select)
    Spinner gyroLowpassType;
    @BindView(R.id.gyrolowpass_number_stepper)
    SnappingStepper gyroLowpassFrequency;
    @BindView(R.id.gyrolowpass_roll_number_stepper)
    SnappingStepper gyroLowpassFrequencyRoll;
    @BindView(R.id.gyrolowpass_pitch_number_stepper)
    SnappingStepper gyroLowpassFrequencyPitch;
    @BindView(R.id.gyrolowpass_yaw_number_stepper)
    SnappingStepper gyroLowpassFrequencyYaw;
    @BindView(R.id.gyrolowpass2_switch)
    Switch gyroLowpass2Enabled;
    @BindView(R.id.gyrolowpass2_type_select)
    Spinner gyroLowpass2Type;
    @BindView(R.id.gyrolowpass2_number_stepper)
    SnappingStepper gyroLowpass2Frequency;
    @BindView(R.id.gyrolowpass2_roll_number_stepper)
    SnappingStepper gyroLowpass2FrequencyRoll;
    @BindView(R.id.gyrolowpass2_pitch_number_stepper)
    SnappingStepper gyroLowpass2FrequencyPitch;
    @BindView(R.id.gyrolowpass2_yaw_number_stepper)
    SnappingStepper gyroLowpass2FrequencyYaw;
    @BindView(R.id.gyro_notch1_switch)
    Switch gyroNotch1Enabled;
    @BindView(R.id.gyro_notch1_number_stepper)
    SnappingStepper gyroNotch1Frequency;
    @BindView(R.id.gyro_notch1cutoff_number_stepper)
    SnappingStepper gyroNotch1Cutoff;
    @BindView(R.id.gyro_notch2_switch)
    Switch gyroNotch2Enabled;
    @BindView(R.id.gyro_notch2_number_stepper)
    SnappingStepper gyroNotch2Frequency;
    @BindView(R.id.gyro_notch2cutoff_number_stepper)
    SnappingStepper gyroNotch2Cutoff;
    @BindView(R.id.dterm_notch_switch)
    Switch dTermNotchEnabled;
    @BindView(R.id.dterm_notch_number_stepper)
    SnappingStepper dTermNotchFrequency;
    @BindView(R.id.dterm_notch_cutoff_number_stepper)
    SnappingStepper dTermNotchCutoff;
    @BindView(R.id.dterm_lowpass_switch)
    Switch dtermLowpassEnabled;
    @BindView(R.id.dterm_lowpass_type_select)
    Spinner dtermLowpassType;
    @BindView(R.id.dterm_lowpass_number_stepper)
    SnappingStepper dtermLowpassFrequency;
    @BindView(R.id.dterm_lowpass_roll_number_stepper)
    SnappingStepper dtermLowpassFrequencyRoll;
    @BindView(R.id.dterm_lowpass_pitch_number_stepper)
    SnappingStepper dtermLowpassFrequencyPitch;
    @BindView(R.id.dterm_lowpass_yaw_number_stepper)
    SnappingStepper dtermLowpassFrequencyYaw;
    @BindView(R.id.dterm_lowpass2_switch)
    Switch dtermLowpass2Enabled;
    @BindView(R.id.dterm_lowpass2_type_select)
    Spinner dtermLowpass2Type;
    @BindView(R.id.dterm_lowpass2_number_stepper)
    SnappingStepper dtermLowpass2Frequency;
    @BindView(R.id.dterm_lowpass2_roll_number_stepper)
    SnappingStepper dtermLowpass2FrequencyRoll;
    @BindView(R.id.dterm_lowpass2_pitch_number_stepper)
    SnappingStepper dtermLowpass2FrequencyPitch;
    @BindView(R.id.dterm_lowpass2_yaw_number_stepper)
    SnappingStepper dtermLowpass2FrequencyYaw;
    @BindView(R.id.dynamic_gyro_filter_count_number_stepper)
    SnappingStepper DynamicNotchCount;
    @BindView(R.id.dynamic_gyro_filter_min_number_stepper)
    SnappingStepper DynamicNotchMin;
    @BindView(R.id.dynamic_gyro_filter_max_number_stepper)
    SnappingStepper DynamicNotchMax;
    @BindView(R.id.dynamic_gyro_filter_Q_number_stepper)
    SnappingStepper DynamicNotchQ;
    @BindView(R.id.dynamic_dterm_filter_switch)
    Switch dynamicDNotchFilterEnabled;
    @BindView(R.id.dynamic_dterm_filter_stepper)
    SnappingStepper dynamicDNotchFilterStepper;
    @BindView(R.id.axis_lock_multiplier_number)
    SnappingStepper axisLockMultiplierStepper;
    @BindView(R.id.axis_lock_hz_number)
    SnappingStepper axisLockHzStepper;
    @BindView(R.id.piducf_ptn_order_stepper)
    SnappingStepper imufPTNorderStepper;
    @BindView(R.id.piducf_roll_q_number_stepper)
    SnappingStepper imuf_roll_q;
    @BindView(R.id.piducf_roll_lpf_cutoff_hz_stepper)
    SnappingStepper imuf_roll_lpf_cutoff_hz;
    @BindView(R.id.piducf_pitch_q_number_stepper)
    SnappingStepper imuf_pitch_q;
    @BindView(R.id.piducf_pitch_lpf_cutoff_hz_stepper)
    SnappingStepper imuf_pitch_lpf_cutoff_hz;
    @BindView(R.id.piducf_acc_lpf_cutoff_hz_stepper)
    SnappingStepper imuf_acc_lpf_cutoff_hz;

    /**
     * Copies a preset into the tuning widgets. A null object does nothing. A key that is absent
     * leaves its widget untouched, except in the API 1.49.0 and 1.51.0 blocks, which reset absent
     * keys to fixed defaults. A JSONException stops at the failing key: widgets already set keep
     * their new values and later keys are skipped.
     */
    public void applyPidSettings(JSONObject jSON) {
        if (jSON != null) {
            try {
                // A key counts as present when the serialized JSON contains it in quotes. This
                // also matches the same key inside a nested object or a string value. A missing
                // key gives "", so the banner test below fails.
                String preset_note = jSON.toString().contains("\"preset_note\"") ? jSON.getString("preset_note") : "";
                String build_motors = jSON.toString().contains("\"build_motors\"") ? jSON.getString("build_motors") : "";
                String build_frame = jSON.toString().contains("\"build_frame\"") ? jSON.getString("build_frame") : "";
                String build_props = jSON.toString().contains("\"build_props\"") ? jSON.getString("build_props") : "";
                String build_battery = jSON.toString().contains("\"build_battery\"") ? jSON.getString("build_battery") : "";
                // The preset banner shows only when all five descriptive fields are non-empty and
                // the API is at least 1.46.0. Otherwise it is hidden, so a banner left over from
                // an earlier preset does not stay on screen.
                if (StringUtils.isNotEmpty(preset_note) && StringUtils.isNotEmpty(build_motors) && StringUtils.isNotEmpty(build_frame) && StringUtils.isNotEmpty(build_props) && StringUtils.isNotEmpty(build_battery) && VersionUtils.isAtLeast("API", "1.46.0")) {
                    // Text inside "{}" markers is drawn in the highlight colour and the rest in
                    // the normal text colour. The five values fill the format placeholders in the
                    // order note, motors, frame, props, battery.
                    CharSequence color = HighlightTextBuilder.of(String.format(getString(R.string.activity_preset_be_used_tips), preset_note, build_motors, build_frame, build_props, build_battery)).setMarker("{}").setHighlightColor(Color.parseColor("#C75450")).setTextColor(Color.parseColor("#333333")).build();
                    pidTuningImportanTv.setText(color);
                    pidTuningImportanTv.setVisibility(View.VISIBLE);
                } else {
                    pidTuningImportanTv.setVisibility(View.GONE);
                }
                // The imuf_* branch runs for the three named boards on any API, and for every
                // board from API 1.42.0 up. Older APIs on other boards use the gyro_filter_q/w
                // keys instead, so a preset written for one branch leaves the other branch's
                // widgets unchanged.
                if (MspHelper.getBoardName().equalsIgnoreCase("HESP") || MspHelper.getBoardName().equalsIgnoreCase("SX10") || MspHelper.getBoardName().equalsIgnoreCase("FLUX") || !(VersionUtils.isBelow("API", "1.42.0"))) {
                    if (jSON.toString().contains("\"imuf_roll_q\"")) {
                        imuf_roll_q.setValue(jSON.getInt("imuf_roll_q"));
                    }
                    if (jSON.toString().contains("\"imuf_pitch_q\"")) {
                        imuf_pitch_q.setValue(jSON.getInt("imuf_pitch_q"));
                    }
                    if (jSON.toString().contains("\"imuf_yaw_q\"")) {
                        imuf_yaw_q.setValue(jSON.getInt("imuf_yaw_q"));
                    }
                    if (jSON.toString().contains("\"imuf_w\"")) {
                        imuf_w.setValue(jSON.getInt("imuf_w"));
                    }
                    // imuf_sharpness is applied only for API 1.46.0 up to but not including
                    // 1.51.0, even when the key is present.
                    if ((VersionUtils.isAtLeast("API", "1.46.0")) && (VersionUtils.isBelow("API", "1.51.0")) && jSON.toString().contains("\"imuf_sharpness\"")) {
                        imuf_sharpness.setValue(jSON.getInt("imuf_sharpness"));
                    }
                    // The per-axis low-pass cutoffs and the PTN order apply only to the three
                    // named boards. Other boards ignore these keys.
                    if (MspHelper.getBoardName().equalsIgnoreCase("HESP") || MspHelper.getBoardName().equalsIgnoreCase("SX10") || MspHelper.getBoardName().equalsIgnoreCase("FLUX")) {
                        // The PTN order needs API 1.51.0 or later on top of the board check.
                        if ((VersionUtils.isAtLeast("API", "1.51.0")) && jSON.toString().contains("\"imuf_ptn_order\"")) {
                            imufPTNorderStepper.setValue(jSON.getInt("imuf_ptn_order"));
                        }
                        if (jSON.toString().contains("\"imuf_pitch_lpf_cutoff_hz\"")) {
                            imuf_pitch_lpf_cutoff_hz.setValue(jSON.getInt("imuf_pitch_lpf_cutoff_hz"));
                        }
                        if (jSON.toString().contains("\"imuf_roll_lpf_cutoff_hz\"")) {
                            imuf_roll_lpf_cutoff_hz.setValue(jSON.getInt("imuf_roll_lpf_cutoff_hz"));
                        }
                        if (jSON.toString().contains("\"imuf_yaw_lpf_cutoff_hz\"")) {
                            imuf_yaw_lpf_cutoff_hz.setValue(jSON.getInt("imuf_yaw_lpf_cutoff_hz"));
                        }
                        // The accelerometer cutoff needs API 1.42.0 or later. On a named board
                        // with an older API it is skipped even though the surrounding branch runs.
                        if ((VersionUtils.isAtLeast("API", "1.42.0")) && jSON.toString().contains("\"imuf_acc_lpf_cutoff_hz\"")) {
                            imuf_acc_lpf_cutoff_hz.setValue(jSON.getInt("imuf_acc_lpf_cutoff_hz"));
                        }
                    }
                } else {
                    if (jSON.toString().contains("\"gyro_filter_q\"")) {
                        int temp = jSON.getInt("gyro_filter_q");
                        kalmanQCoefficient.setValue(temp);
                    }
                    if (jSON.toString().contains("\"gyro_filter_w\"")) {
                        int temp = jSON.getInt("gyro_filter_w");
                        kalmanRCoefficient.setValue(temp);
                    }
                }
                // Any value other than "OFF" (case-insensitive) turns the switch on, including
                // "ON", "1" or an unexpected word.
                if (jSON.toString().contains("\"gyro_lowpass_enabled\"")) {
                    gyroLowpassEnabled.setChecked(!jSON.getString("gyro_lowpass_enabled").equalsIgnoreCase("OFF"));
                }
                if (jSON.toString().contains("\"gyro_lowpass_type\"")) {
                    // The stored number is used directly as the spinner position, so the preset's
                    // type numbering must match the spinner entry order.
                    gyroLowpassType.setSelection(jSON.getInt("gyro_lowpass_type"));
                }
                if (jSON.toString().contains("\"gyro_lowpass2_enabled\"")) {
                    gyroLowpass2Enabled.setChecked(!jSON.getString("gyro_lowpass2_enabled").equalsIgnoreCase("OFF"));
                }
                if (jSON.toString().contains("\"gyro_lowpass2_type\"")) {
                    gyroLowpass2Type.setSelection(jSON.getInt("gyro_lowpass2_type"));
                }
                // From API 1.44.0 the low-pass frequencies are per axis. The older single-value
                // keys are then ignored.
                if (VersionUtils.isAtLeast("API", "1.44.0")) {
                    if (jSON.toString().contains("\"gyro_lowpass_hz_roll\"")) {
                        gyroLowpassFrequencyRoll.setValue(jSON.getInt("gyro_lowpass_hz_roll"));
                    }
                    if (jSON.toString().contains("\"gyro_lowpass_hz_pitch\"")) {
                        gyroLowpassFrequencyPitch.setValue(jSON.getInt("gyro_lowpass_hz_pitch"));
                    }
                    if (jSON.toString().contains("\"gyro_lowpass_hz_yaw\"")) {
                        gyroLowpassFrequencyYaw.setValue(jSON.getInt("gyro_lowpass_hz_yaw"));
                    }
                    if (jSON.toString().contains("\"gyro_lowpass2_hz_roll\"")) {
                        gyroLowpass2FrequencyRoll.setValue(jSON.getInt("gyro_lowpass2_hz_roll"));
                    }
                    if (jSON.toString().contains("\"gyro_lowpass2_hz_pitch\"")) {
                        gyroLowpass2FrequencyPitch.setValue(jSON.getInt("gyro_lowpass2_hz_pitch"));
                    }
                    if (jSON.toString().contains("\"gyro_lowpass2_hz_yaw\"")) {
                        gyroLowpass2FrequencyYaw.setValue(jSON.getInt("gyro_lowpass2_hz_yaw"));
                    }
                    // The single-frequency stepper mirrors the roll value. For example,
                    // gyro_lowpass_hz_roll 100 sets both the roll stepper and the single stepper
                    // to 100.
                    if (jSON.toString().contains("\"gyro_lowpass_hz_roll\"")) {
                        gyroLowpassFrequency.setValue(jSON.getInt("gyro_lowpass_hz_roll"));
                    }
                    if (jSON.toString().contains("\"gyro_lowpass2_hz_roll\"")) {
                        gyroLowpass2Frequency.setValue(jSON.getInt("gyro_lowpass2_hz_roll"));
                    }
                } else {
                    // Before API 1.44.0 only the single-frequency keys apply, and any per-axis
                    // keys in the preset are ignored.
                    if (jSON.toString().contains("\"gyro_lowpass_hz\"")) {
                        gyroLowpassFrequency.setValue(jSON.getInt("gyro_lowpass_hz"));
                    }
                    if (jSON.toString().contains("\"gyro_lowpass2_hz\"")) {
                        gyroLowpass2Frequency.setValue(jSON.getInt("gyro_lowpass2_hz"));
                    }
                }
                if (jSON.toString().contains("\"gyro_notch1_enabled\"")) {
                    gyroNotch1Enabled.setChecked(!jSON.getString("gyro_notch1_enabled").equalsIgnoreCase("OFF"));
                }
                if (jSON.toString().contains("\"gyro_notch1_hz\"")) {
                    gyroNotch1Frequency.setValue(jSON.getInt("gyro_notch1_hz"));
                }
                if (jSON.toString().contains("\"gyro_notch1_cutoff\"")) {
                    gyroNotch1Cutoff.setValue(jSON.getInt("gyro_notch1_cutoff"));
                }
                if (jSON.toString().contains("\"gyro_notch2_enabled\"")) {
                    gyroNotch2Enabled.setChecked(!jSON.getString("gyro_notch2_enabled").equalsIgnoreCase("OFF"));
                }
                if (jSON.toString().contains("\"gyro_notch2_hz\"")) {
                    gyroNotch2Frequency.setValue(jSON.getInt("gyro_notch2_hz"));
                }
                if (jSON.toString().contains("\"gyro_notch2_cutoff\"")) {
                    gyroNotch2Cutoff.setValue(jSON.getInt("gyro_notch2_cutoff"));
                }
                if (jSON.toString().contains("\"dterm_lowpass_enabled\"")) {
                    dtermLowpassEnabled.setChecked(!jSON.getString("dterm_lowpass_enabled").equalsIgnoreCase("OFF"));
                }
                if (jSON.toString().contains("\"dterm_lowpass_type\"")) {
                    dtermLowpassType.setSelection(jSON.getInt("dterm_lowpass_type"));
                }
                if (jSON.toString().contains("\"dterm_lowpass2_enabled\"")) {
                    dtermLowpass2Enabled.setChecked(!jSON.getString("dterm_lowpass2_enabled").equalsIgnoreCase("OFF"));
                }
                // The D-term filters follow the same version split as the gyro filters. Here the
                // single-value steppers are not updated from the roll keys.
                if (VersionUtils.isAtLeast("API", "1.44.0")) {
                    if (jSON.toString().contains("\"dterm_lowpass_hz_roll\"")) {
                        dtermLowpassFrequencyRoll.setValue(jSON.getInt("dterm_lowpass_hz_roll"));
                    }
                    if (jSON.toString().contains("\"dterm_lowpass_hz_pitch\"")) {
                        dtermLowpassFrequencyPitch.setValue(jSON.getInt("dterm_lowpass_hz_pitch"));
                    }
                    if (jSON.toString().contains("\"dterm_lowpass_hz_yaw\"")) {
                        dtermLowpassFrequencyYaw.setValue(jSON.getInt("dterm_lowpass_hz_yaw"));
                    }
                    if (jSON.toString().contains("\"dterm_lowpass2_hz_roll\"")) {
                        dtermLowpass2FrequencyRoll.setValue(jSON.getInt("dterm_lowpass2_hz_roll"));
                    }
                    if (jSON.toString().contains("\"dterm_lowpass2_hz_pitch\"")) {
                        dtermLowpass2FrequencyPitch.setValue(jSON.getInt("dterm_lowpass2_hz_pitch"));
                    }
                    if (jSON.toString().contains("\"dterm_lowpass2_hz_yaw\"")) {
                        dtermLowpass2FrequencyYaw.setValue(jSON.getInt("dterm_lowpass2_hz_yaw"));
                    }
                } else {
                    if (jSON.toString().contains("\"dterm_lowpass_hz\"")) {
                        dtermLowpassFrequency.setValue(jSON.getInt("dterm_lowpass_hz"));
                    }
                    if (jSON.toString().contains("\"dterm_lowpass2_hz\"")) {
                        dtermLowpass2Frequency.setValue(jSON.getInt("dterm_lowpass2_hz"));
                    }
                }
                // Smart D-term smoothing and witchcraft values apply only for API 1.46.0 up to but
                // not including 1.51.0.
                if (VersionUtils.isAtLeast("API", "1.46.0") && VersionUtils.isBelow("API", "1.51.0")) {
                    if (jSON.toString().contains("\"smart_dterm_smoothing_roll\"")) {
                        smartdTermRoll.setValue(jSON.getInt("smart_dterm_smoothing_roll"));
                    }
                    if (jSON.toString().contains("\"smart_dterm_smoothing_pitch\"")) {
                        smartdTermPitch.setValue(jSON.getInt("smart_dterm_smoothing_pitch"));
                    }
                    if (jSON.toString().contains("\"smart_dterm_smoothing_yaw\"")) {
                        smartdTermYaw.setValue(jSON.getInt("smart_dterm_smoothing_yaw"));
                    }
                    if (jSON.toString().contains("\"witchcraft_roll\"")) {
                        witchcraftRoll.setValue(jSON.getInt("witchcraft_roll"));
                    }
                    if (jSON.toString().contains("\"witchcraft_pitch\"")) {
                        witchcraftPitch.setValue(jSON.getInt("witchcraft_pitch"));
                    }
                    if (jSON.toString().contains("\"witchcraft_yaw\"")) {
                        witchcraftYaw.setValue(jSON.getInt("witchcraft_yaw"));
                    }
                }
                if (jSON.toString().contains("\"dterm_notch_enabled\"")) {
                    dTermNotchEnabled.setChecked(!jSON.getString("dterm_notch_enabled").equalsIgnoreCase("OFF"));
                }
                if (jSON.toString().contains("\"dterm_notch_hz\"")) {
                    dTermNotchFrequency.setValue(jSON.getInt("dterm_notch_hz"));
                }
                if (jSON.toString().contains("\"dterm_notch_cutoff\"")) {
                    dTermNotchCutoff.setValue(jSON.getInt("dterm_notch_cutoff"));
                }
                // The yaw low-pass settings are applied only below API 1.51.0.
                if (VersionUtils.isBelow("API", "1.51.0") && jSON.toString().contains("\"yaw_lowpass_enabled\"")) {
                    yawLowpassEnabled.setChecked(!jSON.getString("yaw_lowpass_enabled").equalsIgnoreCase("OFF"));
                }
                if (VersionUtils.isBelow("API", "1.51.0") && jSON.toString().contains("\"yaw_lowpass_hz\"")) {
                    yawLowpassFrequency.setValue(jSON.getInt("yaw_lowpass_hz"));
                }
                // Feedforward transition is stored in hundredths. For example, 75 becomes 0.75 on
                // the float stepper. It is applied only below API 1.46.0.
                if ((VersionUtils.isBelow("API", "1.46.0")) && jSON.toString().contains("\"feedforward_transition\"")) {
                    String temp = StringUtils.formatDecimal(jSON.getInt("feedforward_transition") / 100.0);
                    feedforwardTransition_number.setValue(Float.parseFloat(temp));
                }
                if (jSON.toString().contains("\"throttle_boost\"")) {
                    throttleBoost_number.setValue(jSON.getInt("throttle_boost"));
                }
                // Absolute control gain is applied only below API 1.47.0.
                if (VersionUtils.isBelow("API", "1.47.0") && jSON.toString().contains("\"abs_control_gain\"")) {
                    absoluteControlGain_number.setValue(jSON.getInt("abs_control_gain"));
                }
                if (jSON.toString().contains("\"i_decay\"")) {
                    iDecay_number.setValue(jSON.getInt("i_decay"));
                }
                if (jSON.toString().contains("\"emu_boost\"")) {
                    errorBoost_number.setValue(jSON.getInt("emu_boost"));
                }
                if (jSON.toString().contains("\"emu_boost_limit\"")) {
                    errorBoostLimit_number.setValue(jSON.getInt("emu_boost_limit"));
                }
                if (jSON.toString().contains("\"emu_boost_yaw\"")) {
                    errorBoostYaw_number.setValue(jSON.getInt("emu_boost_yaw"));
                }
                if (jSON.toString().contains("\"emu_boost_limit_yaw\"")) {
                    errorBoostLimitYaw_number.setValue(jSON.getInt("emu_boost_limit_yaw"));
                }
                // From API 1.49.0 these four values are always set. A missing or non-numeric entry
                // falls back to 0, 0, 11 and 25, so an older preset does not leave the previous
                // board's values in place.
                if (VersionUtils.isAtLeast("API", "1.49.0")) {
                    // isNumeric is checked before getInt so that a non-numeric string takes the
                    // default instead of throwing and aborting the rest of the import.
                    if (jSON.toString().contains("\"dterm_boost\"") && StringUtils.isNumeric(jSON.getString("dterm_boost"))) {
                        DBoostStepper.setValue(jSON.getInt("dterm_boost"));
                    } else {
                        DBoostStepper.setValue(0);
                    }
                    if (jSON.toString().contains("\"dterm_boost_limit\"") && StringUtils.isNumeric(jSON.getString("dterm_boost_limit"))) {
                        DBoostLimitStepper.setValue(jSON.getInt("dterm_boost_limit"));
                    } else {
                        DBoostLimitStepper.setValue(0);
                    }
                    if (jSON.toString().contains("\"iterm_relax2_cutoff\"") && StringUtils.isNumeric(jSON.getString("iterm_relax2_cutoff"))) {
                        ITermRelaxV2Stepper.setValue(jSON.getInt("iterm_relax2_cutoff"));
                    } else {
                        ITermRelaxV2Stepper.setValue(11);
                    }
                    if (jSON.toString().contains("\"iterm_relax2_cutoff_yaw\"") && StringUtils.isNumeric(jSON.getString("iterm_relax2_cutoff_yaw"))) {
                        ITermRelaxYawV2Stepper.setValue(jSON.getInt("iterm_relax2_cutoff_yaw"));
                    } else {
                        ITermRelaxYawV2Stepper.setValue(25);
                    }
                }
                if (jSON.toString().contains("\"feathered_pids\"")) {
                    featheredPids_number.setValue(jSON.getInt("feathered_pids"));
                }
                if (jSON.toString().contains("\"iterm_rotation\"")) {
                    itermrotationSwitch.setChecked(!jSON.getString("iterm_rotation").equalsIgnoreCase("OFF"));
                }
                // These relax and compensation options exist only below API 1.51.0. Newer APIs
                // skip the keys.
                if (VersionUtils.isBelow("API", "1.51.0")) {
                    if (jSON.toString().contains("\"vbat_pid_gain\"")) {
                        vbatpidcompensationSwitch.setChecked(!jSON.getString("vbat_pid_gain").equalsIgnoreCase("OFF"));
                    }
                    if (jSON.toString().contains("\"smart_feedforward\"")) {
                        smartfeedforwardSwitch.setChecked(!jSON.getString("smart_feedforward").equalsIgnoreCase("OFF"));
                    }
                    if (jSON.toString().contains("\"iterm_relax_enabled\"")) {
                        itermrelaxSwitch.setChecked(!jSON.getString("iterm_relax_enabled").equalsIgnoreCase("OFF"));
                    }
                    if (jSON.toString().contains("\"iterm_relax\"")) {
                        // The preset stores iterm_relax counting from 1 while spinner positions
                        // count from 0. For example, 1 selects the first entry.
                        itermrelaxAxes.setSelection(jSON.getInt("iterm_relax") - 1);
                    }
                    if (jSON.toString().contains("\"iterm_relax_type\"")) {
                        itermrelaxType.setSelection(jSON.getInt("iterm_relax_type"));
                    }
                    if (jSON.toString().contains("\"iterm_relax_cutoff\"")) {
                        itermRelaxCutoff.setValue(jSON.getInt("iterm_relax_cutoff"));
                    }
                }
                // TPA rates are stored in hundredths. For example, 65 becomes 0.65. The value goes
                // through formatDecimal and a parse back to float before reaching the stepper.
                if (jSON.toString().contains("\"tpa_rate_p\"")) {
                    String temp = StringUtils.formatDecimal(jSON.getInt("tpa_rate_p") / 100.0);
                    tpa_P_number.setValue(Float.parseFloat(temp));
                }
                if (jSON.toString().contains("\"tpa_rate_i\"")) {
                    String temp = StringUtils.formatDecimal(jSON.getInt("tpa_rate_i") / 100.0);
                    tpa_I_number.setValue(Float.parseFloat(temp));
                }
                if (jSON.toString().contains("\"tpa_rate_d\"")) {
                    String temp = StringUtils.formatDecimal(jSON.getInt("tpa_rate_d") / 100.0);
                    tpa_D_number.setValue(Float.parseFloat(temp));
                }
                if (jSON.toString().contains("\"tpa_breakpoint\"")) {
                    tpa_breakpoint_number.setValue(jSON.getInt("tpa_breakpoint"));
                }
                // SPA rates need API 1.43.0 or later. From 1.44.0 roll and pitch have their own
                // keys. Between those versions one shared set of P/I/D keys is used. Yaw keys
                // apply in both cases.
                if (VersionUtils.isAtLeast("API", "1.43.0")) {
                    if (VersionUtils.isAtLeast("API", "1.44.0")) {
                        if (jSON.toString().contains("\"spa_rate_p_roll\"")) {
                            // The SPA values are copied as text without a numeric check, so
                            // whatever string the preset holds is shown.
                            spaRoll_P.setText(jSON.getString("spa_rate_p_roll"));
                        }
                        if (jSON.toString().contains("\"spa_rate_i_roll\"")) {
                            spaRoll_I.setText(jSON.getString("spa_rate_i_roll"));
                        }
                        if (jSON.toString().contains("\"spa_rate_d_roll\"")) {
                            spaRoll_D.setText(jSON.getString("spa_rate_d_roll"));
                        }
                        if (jSON.toString().contains("\"spa_rate_p_pitch\"")) {
                            spaPitch_P.setText(jSON.getString("spa_rate_p_pitch"));
                        }
                        if (jSON.toString().contains("\"spa_rate_i_pitch\"")) {
                            spaPitch_I.setText(jSON.getString("spa_rate_i_pitch"));
                        }
                        if (jSON.toString().contains("\"spa_rate_d_pitch\"")) {
                            spaPitch_D.setText(jSON.getString("spa_rate_d_pitch"));
                        }
                    } else {
                        if (jSON.toString().contains("\"spa_rate_p\"")) {
                            spa_P.setText(jSON.getString("spa_rate_p"));
                        }
                        if (jSON.toString().contains("\"spa_rate_i\"")) {
                            spa_I.setText(jSON.getString("spa_rate_i"));
                        }
                        if (jSON.toString().contains("\"spa_rate_d\"")) {
                            spa_D.setText(jSON.getString("spa_rate_d"));
                        }
                    }

                    if (jSON.toString().contains("\"spa_rate_p_yaw\"")) {
                        spaYaw_P.setText(jSON.getString("spa_rate_p_yaw"));
                    }
                    if (jSON.toString().contains("\"spa_rate_i_yaw\"")) {
                        spaYaw_I.setText(jSON.getString("spa_rate_i_yaw"));
                    }
                    if (jSON.toString().contains("\"spa_rate_d_yaw\"")) {
                        spaYaw_D.setText(jSON.getString("spa_rate_d_yaw"));
                    }
                }
                // From API 1.51.0 every setting in this block is always written. A missing or
                // empty entry takes the listed default instead of keeping the current widget
                // value.
                if (VersionUtils.isAtLeast("API", "1.51.0")) {
                    // df_yaw is kept as text. The default "15" is shown when the key is missing or
                    // empty.
                    if (jSON.toString().contains("\"df_yaw\"") && StringUtils.isNotEmpty(jSON.getString("df_yaw"))) {
                        directFeedYawValue.setText(jSON.getString("df_yaw"));
                    } else {
                        directFeedYawValue.setText("15");
                    }
                    if (jSON.toString().contains("\"emu_gravity\"") && StringUtils.isNotEmpty(jSON.getString("emu_gravity"))) {
                        emuGravityStepper.setValue(jSON.getInt("emu_gravity"));
                    } else {
                        emuGravityStepper.setValue(50);
                    }
                    if (jSON.toString().contains("\"smith_predict_enabled\"") && StringUtils.isNotEmpty(jSON.getString("smith_predict_enabled"))) {
                        smithPredictorSwitch.setChecked(!jSON.getString("smith_predict_enabled").equalsIgnoreCase("OFF"));
                    } else {
                        smithPredictorSwitch.setChecked(true);
                    }
                    // isNotEmpty guards against an empty string only. A non-numeric string still
                    // makes getInt throw, which ends the import at this key.
                    if (jSON.toString().contains("\"gyro_ABG_alpha\"") && StringUtils.isNotEmpty(jSON.getString("gyro_ABG_alpha"))) {
                        gyroABGalphaStepper.setValue(jSON.getInt("gyro_ABG_alpha"));
                    } else {
                        gyroABGalphaStepper.setValue(0);
                    }
                    if (jSON.toString().contains("\"gyro_ABG_boost\"") && StringUtils.isNotEmpty(jSON.getString("gyro_ABG_boost"))) {
                        gyroABGboostStepper.setValue(jSON.getInt("gyro_ABG_boost"));
                    } else {
                        gyroABGboostStepper.setValue(275);
                    }
                    if (jSON.toString().contains("\"gyro_ABG_half_life\"") && StringUtils.isNotEmpty(jSON.getString("gyro_ABG_half_life"))) {
                        gyroABGhalflifeStepper.setValue(jSON.getInt("gyro_ABG_half_life"));
                    } else {
                        gyroABGhalflifeStepper.setValue(50);
                    }
                    if (jSON.toString().contains("\"dterm_ABG_alpha\"") && StringUtils.isNotEmpty(jSON.getString("dterm_ABG_alpha"))) {
                        dtermABGalphaStepper.setValue(jSON.getInt("dterm_ABG_alpha"));
                    } else {
                        dtermABGalphaStepper.setValue(0);
                    }
                    if (jSON.toString().contains("\"dterm_ABG_boost\"") && StringUtils.isNotEmpty(jSON.getString("dterm_ABG_boost"))) {
                        dtermABGboostStepper.setValue(jSON.getInt("dterm_ABG_boost"));
                    } else {
                        dtermABGboostStepper.setValue(275);
                    }
                    if (jSON.toString().contains("\"dterm_ABG_half_life\"") && StringUtils.isNotEmpty(jSON.getString("dterm_ABG_half_life"))) {
                        dtermABGhalflifeStepper.setValue(jSON.getInt("dterm_ABG_half_life"));
                    } else {
                        dtermABGhalflifeStepper.setValue(50);
                    }

                    if (jSON.toString().contains("\"mixer_impl\"") && StringUtils.isNotEmpty(jSON.getString("mixer_impl"))) {
                        motorMixerImplSelect.setSelection(jSON.getInt("mixer_impl"));
                    } else {
                        // Spinner position 2 is the default mixer implementation when the preset
                        // has none.
                        motorMixerImplSelect.setSelection(2);
                    }
                    if (jSON.toString().contains("\"mixer_laziness\"") && StringUtils.isNotEmpty(jSON.getString("mixer_laziness"))) {
                        mixerLazinessEnabled.setChecked(!jSON.getString("mixer_laziness").equalsIgnoreCase("OFF"));
                    } else {
                        mixerLazinessEnabled.setChecked(false);
                    }
                    if (jSON.toString().contains("\"mixer_yaw_throttle_comp\"") && StringUtils.isNotEmpty(jSON.getString("mixer_yaw_throttle_comp"))) {
                        mixerThrottleCompEnabled.setChecked(!jSON.getString("mixer_yaw_throttle_comp").equalsIgnoreCase("OFF"));
                    } else {
                        mixerThrottleCompEnabled.setChecked(true);
                    }
                    if (jSON.toString().contains("\"linear_thrust_low_output\"") && StringUtils.isNotEmpty(jSON.getString("linear_thrust_low_output"))) {
                        pidTuningTLLowOuputStepper.setValue(jSON.getInt("linear_thrust_low_output"));
                    } else {
                        pidTuningTLLowOuputStepper.setValue(65);
                    }
                    if (jSON.toString().contains("\"linear_thrust_high_output\"") && StringUtils.isNotEmpty(jSON.getString("linear_thrust_high_output"))) {
                        pidTuningTLHighOuputStepper.setValue(jSON.getInt("linear_thrust_high_output"));
                    } else {
                        pidTuningTLHighOuputStepper.setValue(0);
                    }
                    if (jSON.toString().contains("\"axis_lock_multiplier\"") && StringUtils.isNotEmpty(jSON.getString("axis_lock_multiplier"))) {
                        axisLockMultiplierStepper.setValue(jSON.getInt("axis_lock_multiplier"));
                    } else {
                        axisLockMultiplierStepper.setValue(0);
                    }
                    if (jSON.toString().contains("\"axis_lock_hz\"") && StringUtils.isNotEmpty(jSON.getString("axis_lock_hz"))) {
                        axisLockHzStepper.setValue(jSON.getInt("axis_lock_hz"));
                    } else {
                        axisLockHzStepper.setValue(2);
                    }
                    // The second D-term low-pass type is read only here, so below API 1.51.0 it is
                    // never applied from a preset.
                    if (jSON.toString().contains("\"dterm_lowpass2_type\"") && StringUtils.isNotEmpty(jSON.getString("dterm_lowpass2_type"))) {
                        dtermLowpass2Type.setSelection(jSON.getInt("dterm_lowpass2_type"));
                    } else {
                        dtermLowpass2Type.setSelection(0);
                    }
                    // The default dynamic notch Q depends on the board: 400 for the three named
                    // boards and 350 for all others.
                    if (jSON.toString().contains("\"dynamic_gyro_notch_q\"") && StringUtils.isNotEmpty(jSON.getString("dynamic_gyro_notch_q"))) {
                        DynamicNotchQ.setValue(jSON.getInt("dynamic_gyro_notch_q"));
                    } else {
                        if (MspHelper.getBoardName().equalsIgnoreCase("HESP") || MspHelper.getBoardName().equalsIgnoreCase("SX10") || MspHelper.getBoardName().equalsIgnoreCase("FLUX")) {
                            DynamicNotchQ.setValue(400);
                        } else {
                            DynamicNotchQ.setValue(350);
                        }
                    }
                    if (jSON.toString().contains("\"dynamic_gyro_notch_count\"") && StringUtils.isNotEmpty(jSON.getString("dynamic_gyro_notch_count"))) {
                        DynamicNotchCount.setValue(jSON.getInt("dynamic_gyro_notch_count"));
                    } else {
                        DynamicNotchCount.setValue(3);
                    }
                    if (jSON.toString().contains("\"dynamic_gyro_notch_min_hz\"") && StringUtils.isNotEmpty(jSON.getString("dynamic_gyro_notch_min_hz"))) {
                        DynamicNotchMin.setValue(jSON.getInt("dynamic_gyro_notch_min_hz"));
                    } else {
                        DynamicNotchMin.setValue(150);
                    }
                    if (jSON.toString().contains("\"dynamic_gyro_notch_max_hz\"") && StringUtils.isNotEmpty(jSON.getString("dynamic_gyro_notch_max_hz"))) {
                        DynamicNotchMax.setValue(jSON.getInt("dynamic_gyro_notch_max_hz"));
                    } else {
                        DynamicNotchMax.setValue(600);
                    }
                    if (jSON.toString().contains("\"dterm_dyn_notch_enable\"") && StringUtils.isNotEmpty(jSON.getString("dterm_dyn_notch_enable"))) {
                        dynamicDNotchFilterEnabled.setChecked(!jSON.getString("dterm_dyn_notch_enable").equalsIgnoreCase("OFF"));
                    } else {
                        dynamicDNotchFilterEnabled.setChecked(false);
                    }
                    if (jSON.toString().contains("\"dterm_dyn_notch_q\"") && StringUtils.isNotEmpty(jSON.getString("dterm_dyn_notch_q"))) {
                        dynamicDNotchFilterStepper.setValue(jSON.getInt("dterm_dyn_notch_q"));
                    } else {
                        dynamicDNotchFilterStepper.setValue(400);
                    }
                }
                // The dynamic filter is not a widget. It is a bit in the board feature mask, and
                // the mask is rewritten only when the bit differs from the preset. An absent or
                // empty key leaves the mask unchanged.
                if (jSON.toString().contains("\"dynamic_filter\"") && StringUtils.isNotEmpty(jSON.getString("dynamic_filter"))) {
                    // Bring the dynamic filter bit of the feature mask in line with the preset
                    boolean isDynamicFilterOn = !jSON.getString("dynamic_filter").equalsIgnoreCase("OFF");
                    if (isDynamicFilterOn != BitUtils.isBitSet(BoardInfo.getFeatureMask(), BoardInfo.getDynamicFilterBit())) {
                        int newState;
                        // The bit index is read once and used for either the set or the clear
                        // path, so both act on the same position.
                        int pidIdx = BoardInfo.getDynamicFilterBit();
                        if (isDynamicFilterOn) {
                            newState = BitUtils.setBit(BoardInfo.getFeatureMask(), pidIdx);
                        } else {
                            newState = BitUtils.clearBit(BoardInfo.getFeatureMask(), pidIdx);
                        }
                        BoardInfo.setFeatureMask(newState);
                    }
                }
                if (jSON.toString().contains("\"p_roll\"")) {
                    int tmp = jSON.getInt("p_roll");
                    p_roll_value.setText("" + tmp);
                    storePidValue(p_roll_value, tmp);
                }
                if (jSON.toString().contains("\"i_roll\"")) {
                    int tmp = jSON.getInt("i_roll");
                    i_roll_value.setText("" + tmp);
                    storePidValue(i_roll_value, tmp);
                }
                if (jSON.toString().contains("\"d_roll\"")) {
                    int tmp = jSON.getInt("d_roll");
                    d_roll_value.setText("" + tmp);
                    storePidValue(d_roll_value, tmp);
                }
                if (jSON.toString().contains("\"f_roll\"")) {
                    // Feedforward is copied as text without conversion, so a non-integer value is
                    // shown exactly as the preset wrote it.
                    feedforward_roll_value.setText(jSON.getString("f_roll"));
                }
                if (jSON.toString().contains("\"p_pitch\"")) {
                    int tmp = jSON.getInt("p_pitch");
                    p_pitch_value.setText("" + tmp);
                    storePidValue(p_pitch_value, tmp);
                }
                if (jSON.toString().contains("\"i_pitch\"")) {
                    int tmp = jSON.getInt("i_pitch");
                    i_pitch_value.setText("" + tmp);
                    storePidValue(i_pitch_value, tmp);
                }
                if (jSON.toString().contains("\"d_pitch\"")) {
                    int tmp = jSON.getInt("d_pitch");
                    d_pitch_value.setText("" + tmp);
                    storePidValue(d_pitch_value, tmp);
                }
                if (jSON.toString().contains("\"f_pitch\"")) {
                    feedforward_pitch_value.setText(jSON.getString("f_pitch"));
                }
                if (jSON.toString().contains("\"p_yaw\"")) {
                    int tmp = jSON.getInt("p_yaw");
                    p_yaw_value.setText("" + tmp);
                    storePidValue(p_yaw_value, tmp);
                }
                if (jSON.toString().contains("\"i_yaw\"")) {
                    int tmp = jSON.getInt("i_yaw");
                    i_yaw_value.setText("" + tmp);
                    storePidValue(i_yaw_value, tmp);
                }
                if (jSON.toString().contains("\"d_yaw\"")) {
                    int tmp = jSON.getInt("d_yaw");
                    d_yaw_value.setText("" + tmp);
                    storePidValue(d_yaw_value, tmp);
                }
                if (jSON.toString().contains("\"f_yaw\"")) {
                    feedforward_yaw_value.setText(jSON.getString("f_yaw"));
                }
            } catch (JSONException e) {
                // The exception is only logged. The caller gets no signal that the import stopped
                // partway.
                e.printStackTrace();
            }
        }
    }
}
