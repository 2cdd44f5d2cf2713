/*
 * Copies a flight-tuning settings object, given as JSON, onto the widgets of a PID tuning screen.
 * The one method reads each known key, converts its value where needed, and writes it into the
 * matching stepper, switch, spinner or text view held in the fields. Which keys are read depends
 * on the board name from device.DeviceInfo and on config.VersionCheck calls against "API". One
 * key, dynamic_filter, updates the shared feature bits in config.FeatureConfig rather than a
 * widget. The fields must already point at inflated views before the method runs.
 */
package com.dorrelia.android.Fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;
import view.ColoredTextBuilder;
import view.SnappingFloatStepper;
import view.SnappingStepper;

/**
 * Fragment whose package-private widget fields are the targets of applySettingsFromJson. The
 * method never assigns these fields, so each one must be bound before a JSON import reaches it. A
 * null field throws NullPointerException, which the JSONException catch does not stop.
 */
public class EMUFPIDFragment extends Fragment implements View.OnClickListener {
    /**
     * Writes the JSON values onto the widgets in a fixed order: preset note, gyro/IMU filters,
     * gyro and D-term lowpass and notch, boosts, version-gated extras, the dynamic filter feature
     * bit, then the roll, pitch and yaw PID values. A widget whose key is absent keeps its current
     * value. The exception is the blocks gated at 1.49.0 and 1.51.0, which write a default when a
     * key is missing. Any JSONException ends the method at that key, so widgets after it are left
     * unchanged.
     */
    public void applySettingsFromJson(JSONObject actualSettings) {
        // A null settings object skips everything, so no widget and no feature bit is touched.
        if (actualSettings != null) {
            try {

                // The five build fields start empty so that a missing key fails the isNotEmpty
                // check below and hides the note. It does not leave a null that String.format
                // would print as "null".
                String presetNote = "";
                String buildMotors = "";
                String buildFrame = "";
                String buildProps = "";
                String buildBattery = "";

                // Presence is tested by searching the serialized JSON text for the key wrapped in
                // double quotes. Only when that text is found is the typed getter called. Because
                // the search covers the whole text, a quoted key found anywhere in the serialized
                // object counts as present.
                if (actualSettings.toString().contains("\"preset_note\"")) {
                    presetNote = actualSettings.getString("preset_note");
                }

                if (actualSettings.toString().contains("\"build_motors\"")) {
                    buildMotors = actualSettings.getString("build_motors");
                }

                if (actualSettings.toString().contains("\"build_frame\"")) {
                    buildFrame = actualSettings.getString("build_frame");
                }

                if (actualSettings.toString().contains("\"build_props\"")) {
                    buildProps = actualSettings.getString("build_props");
                }

                if (actualSettings.toString().contains("\"build_battery\"")) {
                    buildBattery = actualSettings.getString("build_battery");
                }

                // The note is built only when all five strings are non-empty and isAtLeast("API",
                // "1.46.0") returns true. If any one of them is empty, for example build_props
                // missing from the JSON, the else branch hides the view.
                if (utils.TextUtil.isNotEmpty(presetNote) && utils.TextUtil.isNotEmpty(buildMotors)
                        && utils.TextUtil.isNotEmpty(buildFrame) && utils.TextUtil.isNotEmpty(buildProps)
                        && utils.TextUtil.isNotEmpty(buildBattery) && config.VersionCheck.isAtLeast("API", "1.46.0")) {
                    // Fragment.getString needs the fragment attached to a context, or it throws
                    // IllegalStateException, which the catch below does not handle. The resource
                    // format receives the five strings in this order: note, motors, frame, props,
                    // battery.
                    ColoredTextBuilder builder = ColoredTextBuilder
                            .of(String.format(getString(2131691616), presetNote,
                                    buildMotors, buildFrame, buildProps, buildBattery));
                    // The builder is given the "{}" marker string and two colors parsed from hex
                    // strings before build is called. Color.parseColor throws
                    // IllegalArgumentException on a malformed string, so these literals must stay
                    // in #RRGGBB form.
                    builder.setMarker("{}");
                    builder.setHighlightColor(Color.parseColor("#C75450"));
                    builder.setTextColor(Color.parseColor("#333333"));

                    // The built CharSequence replaces the view's text, and the view is made
                    // visible only after its content is set.
                    CharSequence dText = builder.build();
                    pidTuningImportanTv.setText(dText);

                    pidTuningImportanTv.setVisibility(View.VISIBLE);
                } else {

                    // GONE rather than INVISIBLE, so the hidden note takes no layout space.
                    pidTuningImportanTv.setVisibility(View.GONE);
                }

                // The Kalman Q/R branch runs only when the board name matches none of HESP, SX10
                // or FLUX (ignoring case) and isBelow("API", "1.42.0") is true. A board named
                // "sx10" therefore always takes the else branch, whatever the version. A board
                // named "OTHER" takes it whenever isBelow returns false.
                if (!device.DeviceInfo.getBoardName().equalsIgnoreCase("HESP")
                        && !device.DeviceInfo.getBoardName().equalsIgnoreCase("SX10")
                        && !device.DeviceInfo.getBoardName().equalsIgnoreCase("FLUX")
                        && config.VersionCheck.isBelow("API", "1.42.0")) {

                    // gyro_filter_q and gyro_filter_w feed the two coefficient steppers only in
                    // this branch. In the else branch these keys are ignored even when present.
                    if (actualSettings.toString().contains("\"gyro_filter_q\"")) {
                        int gyro_filter_q = actualSettings.getInt("gyro_filter_q");
                        kalmanQCoefficient.setValue(gyro_filter_q);
                    }

                    if (actualSettings.toString().contains("\"gyro_filter_w\"")) {
                        int gyro_filter_w = actualSettings.getInt("gyro_filter_w");
                        kalmanRCoefficient.setValue(gyro_filter_w);
                    }
                } else {
                    // The per-axis Q values and imuf_w are read for every board that reaches this
                    // branch. The extra cutoff keys further down are limited to the three named
                    // boards.
                    if (actualSettings.toString().contains("\"imuf_roll_q\"")) {
                        int imufRollQ = actualSettings.getInt("imuf_roll_q");
                        imuf_roll_q.setValue(imufRollQ);
                    }
                    if (actualSettings.toString().contains("\"imuf_pitch_q\"")) {
                        int imufPitchQ = actualSettings.getInt("imuf_pitch_q");
                        imuf_pitch_q.setValue(imufPitchQ);
                    }
                    if (actualSettings.toString().contains("\"imuf_yaw_q\"")) {
                        int imufYawQ = actualSettings.getInt("imuf_yaw_q");
                        imuf_yaw_q.setValue(imufYawQ);
                    }
                    if (actualSettings.toString().contains("\"imuf_w\"")) {
                        int imufW = actualSettings.getInt("imuf_w");
                        imuf_w.setValue(imufW);
                    }
                    // imuf_sharpness is applied only while isAtLeast 1.46.0 and isBelow 1.51.0
                    // both return true. Outside that pair the key is ignored and the stepper keeps
                    // its value.
                    if (config.VersionCheck.isAtLeast("API", "1.46.0") && config.VersionCheck.isBelow("API", "1.51.0")) {
                        if (actualSettings.toString().contains("\"imuf_sharpness\"")) {
                            int imufSharpness = actualSettings.getInt("imuf_sharpness");
                            imuf_sharpness.setValue(imufSharpness);
                        }
                    }
                    // Same three-name test as above, ignoring case. On any other board the PTN
                    // order and the four LPF cutoff keys are not read here.
                    if (device.DeviceInfo.getBoardName().equalsIgnoreCase("HESP")
                            || device.DeviceInfo.getBoardName().equalsIgnoreCase("SX10")
                            || device.DeviceInfo.getBoardName().equalsIgnoreCase("FLUX")) {
                        // imuf_ptn_order needs isAtLeast("API", "1.51.0") in addition to the board
                        // match.
                        if (config.VersionCheck.isAtLeast("API", "1.51.0")) {
                            if (actualSettings.toString().contains("\"imuf_ptn_order\"")) {
                                int imufPtnOrder = actualSettings.getInt("imuf_ptn_order");
                                imufPTNorderStepper.setValue(imufPtnOrder);
                            }
                        }
                        if (actualSettings.toString().contains("\"imuf_pitch_lpf_cutoff_hz\"")) {
                            int imufPitchLpfCutoff = actualSettings.getInt("imuf_pitch_lpf_cutoff_hz");
                            imuf_pitch_lpf_cutoff_hz.setValue(imufPitchLpfCutoff);
                        }
                        if (actualSettings.toString().contains("\"imuf_roll_lpf_cutoff_hz\"")) {
                            int imufRollLpfCutoff = actualSettings.getInt("imuf_roll_lpf_cutoff_hz");
                            imuf_roll_lpf_cutoff_hz.setValue(imufRollLpfCutoff);
                        }
                        if (actualSettings.toString().contains("\"imuf_yaw_lpf_cutoff_hz\"")) {
                            int imufYawLpfCutoff = actualSettings.getInt("imuf_yaw_lpf_cutoff_hz");
                            imuf_yaw_lpf_cutoff_hz.setValue(imufYawLpfCutoff);
                        }
                        // The accelerometer LPF cutoff is gated by isAtLeast 1.42.0, while the
                        // three axis cutoffs above are read at any version on these boards.
                        if (config.VersionCheck.isAtLeast("API", "1.42.0")) {
                            if (actualSettings.toString().contains("\"imuf_acc_lpf_cutoff_hz\"")) {
                                int imufAccLpfCutoff = actualSettings.getInt("imuf_acc_lpf_cutoff_hz");
                                imuf_acc_lpf_cutoff_hz.setValue(imufAccLpfCutoff);
                            }
                        }
                    }
                }

                // Enable flags are strings, and a switch is checked unless the value equals "OFF"
                // ignoring case. "off" unchecks it, while "ON", "1" or any other text checks it.
                if (actualSettings.toString().contains("\"gyro_lowpass_enabled\"")) {
                    String gyro_lowpass_enabled = actualSettings.getString("gyro_lowpass_enabled");
                    gyroLowpassEnabled.setChecked(!gyro_lowpass_enabled.equalsIgnoreCase("OFF"));

                }

                // The numeric filter type is passed straight to setSelection as a spinner
                // position. The JSON value must therefore match the spinner's item order, with 0
                // as the first item.
                if (actualSettings.toString().contains("\"gyro_lowpass_type\"")) {
                    int gyro_lowpass_type = actualSettings.getInt("gyro_lowpass_type");
                    gyroLowpassType.setSelection(gyro_lowpass_type);
                }

                // Second gyro lowpass uses the same OFF rule and raw spinner index as the first
                // stage.
                if (actualSettings.toString().contains("\"gyro_lowpass2_enabled\"")) {
                    String gyro_lowpass2_enabled = actualSettings.getString("gyro_lowpass2_enabled");
                    gyroLowpass2Enabled.setChecked(!gyro_lowpass2_enabled.equalsIgnoreCase("OFF"));

                }

                if (actualSettings.toString().contains("\"gyro_lowpass2_type\"")) {
                    int gyro_lowpass2_type = actualSettings.getInt("gyro_lowpass2_type");
                    gyroLowpass2Type.setSelection(gyro_lowpass2_type);
                }

                // When isAtLeast 1.44.0 returns true, lowpass frequencies come from per-axis keys.
                // The single-value keys gyro_lowpass_hz and gyro_lowpass2_hz are ignored in this
                // branch.
                if (config.VersionCheck.isAtLeast("API", "1.44.0")) {
                    if (actualSettings.toString().contains("\"gyro_lowpass_hz_roll\"")) {
                        int gyro_lowpass_hz_roll = actualSettings.getInt("gyro_lowpass_hz_roll");
                        gyroLowpassFrequencyRoll.setValue(gyro_lowpass_hz_roll);
                    }
                    if (actualSettings.toString().contains("\"gyro_lowpass_hz_pitch\"")) {
                        int gyro_lowpass_hz_pitch = actualSettings.getInt("gyro_lowpass_hz_pitch");
                        gyroLowpassFrequencyPitch.setValue(gyro_lowpass_hz_pitch);
                    }
                    if (actualSettings.toString().contains("\"gyro_lowpass_hz_yaw\"")) {
                        int gyro_lowpass_hz_yaw = actualSettings.getInt("gyro_lowpass_hz_yaw");
                        gyroLowpassFrequencyYaw.setValue(gyro_lowpass_hz_yaw);
                    }
                    if (actualSettings.toString().contains("\"gyro_lowpass2_hz_roll\"")) {
                        int int_gyro_lowpass2_hz_roll = actualSettings.getInt("gyro_lowpass2_hz_roll");
                        gyroLowpass2FrequencyRoll.setValue(int_gyro_lowpass2_hz_roll);
                    }
                    if (actualSettings.toString().contains("\"gyro_lowpass2_hz_pitch\"")) {
                        int int_gyro_lowpass2_hz_pitc = actualSettings.getInt("gyro_lowpass2_hz_pitch");
                        gyroLowpass2FrequencyPitch.setValue(int_gyro_lowpass2_hz_pitc);
                    }
                    if (actualSettings.toString().contains("\"gyro_lowpass2_hz_yaw\"")) {
                        int int_gyro_lowpass2_hz_yaw = actualSettings.getInt("gyro_lowpass2_hz_yaw");
                        gyroLowpass2FrequencyYaw.setValue(int_gyro_lowpass2_hz_yaw);
                    }
                    // The roll values are written a second time into the single-frequency
                    // steppers, so those controls mirror roll. For example, gyro_lowpass_hz_roll =
                    // 120 sets both gyroLowpassFrequencyRoll and gyroLowpassFrequency to 120,
                    // while pitch and yaw values never reach the single stepper.
                    if (actualSettings.toString().contains("\"gyro_lowpass_hz_roll\"")) {
                        int gyro_lowpass_hz = actualSettings.getInt("gyro_lowpass_hz_roll");
                        gyroLowpassFrequency.setValue(gyro_lowpass_hz);
                    }
                    if (actualSettings.toString().contains("\"gyro_lowpass2_hz_roll\"")) {
                        int gyro_lowpass2_hz = actualSettings.getInt("gyro_lowpass2_hz_roll");
                        gyroLowpass2Frequency.setValue(gyro_lowpass2_hz);
                    }

                } else {
                    // Older branch: one shared frequency per filter stage, and the per-axis
                    // steppers are left untouched.
                    if (actualSettings.toString().contains("\"gyro_lowpass_hz\"")) {
                        int gyro_lowpass_hz = actualSettings.getInt("gyro_lowpass_hz");
                        gyroLowpassFrequency.setValue(gyro_lowpass_hz);
                    }

                    if (actualSettings.toString().contains("\"gyro_lowpass2_hz\"")) {
                        int gyro_lowpass2_hz = actualSettings.getInt("gyro_lowpass2_hz");
                        gyroLowpass2Frequency.setValue(gyro_lowpass2_hz);
                    }
                }

                // Gyro notch 1 has an enable string plus two integers, centre frequency and
                // cutoff, each applied only when its own key is present.
                if (actualSettings.toString().contains("\"gyro_notch1_enabled\"")) {
                    String gyro_notch1_enabled = actualSettings.getString("gyro_notch1_enabled");
                    gyroNotch1Enabled.setChecked(!gyro_notch1_enabled.equalsIgnoreCase("OFF"));

                }

                // Frequency and cutoff are checked independently, so JSON with only one of them
                // updates just that stepper.
                if (actualSettings.toString().contains("\"gyro_notch1_hz\"")) {
                    int gyro_notch1_hz = actualSettings.getInt("gyro_notch1_hz");
                    gyroNotch1Frequency.setValue(gyro_notch1_hz);
                }
                if (actualSettings.toString().contains("\"gyro_notch1_cutoff\"")) {
                    int gyro_notch1_cutoff = actualSettings.getInt("gyro_notch1_cutoff");
                    gyroNotch1Cutoff.setValue(gyro_notch1_cutoff);
                }

                // Notch 2 follows exactly the same three-key pattern as notch 1.
                if (actualSettings.toString().contains("\"gyro_notch2_enabled\"")) {
                    String gyro_notch2_enabled = actualSettings.getString("gyro_notch2_enabled");
                    gyroNotch2Enabled.setChecked(!gyro_notch2_enabled.equalsIgnoreCase("OFF"));

                }

                if (actualSettings.toString().contains("\"gyro_notch2_hz\"")) {
                    int gyro_notch2_hz = actualSettings.getInt("gyro_notch2_hz");
                    gyroNotch2Frequency.setValue(gyro_notch2_hz);
                }
                if (actualSettings.toString().contains("\"gyro_notch2_cutoff\"")) {
                    int gyro_notch2_cutoff = actualSettings.getInt("gyro_notch2_cutoff");
                    gyroNotch2Cutoff.setValue(gyro_notch2_cutoff);
                }

                // The D-term lowpass enable and type use the OFF rule and raw spinner index.
                // dterm_lowpass2_type is not read here; it is read only in the isAtLeast 1.51.0
                // block further down.
                if (actualSettings.toString().contains("\"dterm_lowpass_enabled\"")) {
                    String dterm_lowpass_enabled = actualSettings.getString("dterm_lowpass_enabled");
                    dtermLowpassEnabled.setChecked(!dterm_lowpass_enabled.equalsIgnoreCase("OFF"));

                }
                // dterm_lowpass_type is used as a zero-based spinner position, as with the gyro
                // types.
                if (actualSettings.toString().contains("\"dterm_lowpass_type\"")) {
                    int dterm_lowpass_type = actualSettings.getInt("dterm_lowpass_type");
                    dtermLowpassType.setSelection(dterm_lowpass_type);
                }

                if (actualSettings.toString().contains("\"dterm_lowpass2_enabled\"")) {
                    String dterm_lowpass2_enabled = actualSettings.getString("dterm_lowpass2_enabled");
                    dtermLowpass2Enabled.setChecked(!dterm_lowpass2_enabled.equalsIgnoreCase("OFF"));

                }

                // Per-axis D-term frequencies when isAtLeast 1.44.0 returns true. Unlike the gyro
                // block, roll is not copied into the single-value D-term steppers, which keep
                // whatever they held.
                if (config.VersionCheck.isAtLeast("API", "1.44.0")) {

                    if (actualSettings.toString().contains("\"dterm_lowpass_hz_roll\"")) {
                        int int_dterm_lowpass_hz_roll = actualSettings.getInt("dterm_lowpass_hz_roll");
                        dtermLowpassFrequencyRoll.setValue(int_dterm_lowpass_hz_roll);
                    }
                    if (actualSettings.toString().contains("\"dterm_lowpass_hz_pitch\"")) {
                        int dterm_lowpass_hz_pitch = actualSettings.getInt("dterm_lowpass_hz_pitch");
                        dtermLowpassFrequencyPitch.setValue(dterm_lowpass_hz_pitch);
                    }
                    if (actualSettings.toString().contains("\"dterm_lowpass_hz_yaw\"")) {
                        int dterm_lowpass_hz_yaw = actualSettings.getInt("dterm_lowpass_hz_yaw");
                        dtermLowpassFrequencyYaw.setValue(dterm_lowpass_hz_yaw);
                    }
                    if (actualSettings.toString().contains("\"dterm_lowpass2_hz_roll\"")) {
                        int dterm_lowpass2_hz_roll = actualSettings.getInt("dterm_lowpass2_hz_roll");
                        dtermLowpass2FrequencyRoll.setValue(dterm_lowpass2_hz_roll);
                    }
                    if (actualSettings.toString().contains("\"dterm_lowpass2_hz_pitch\"")) {
                        int dterm_lowpass2_hz_pitch = actualSettings.getInt("dterm_lowpass2_hz_pitch");
                        dtermLowpass2FrequencyPitch.setValue(dterm_lowpass2_hz_pitch);
                    }
                    if (actualSettings.toString().contains("\"dterm_lowpass2_hz_yaw\"")) {
                        int dterm_lowpass2_hz_yaw = actualSettings.getInt("dterm_lowpass2_hz_yaw");
                        dtermLowpass2FrequencyYaw.setValue(dterm_lowpass2_hz_yaw);
                    }
                } else {
                    // Below the per-axis split, one frequency per D-term stage applies to all
                    // axes.
                    if (actualSettings.toString().contains("\"dterm_lowpass_hz\"")) {
                        int dterm_lowpass_hz = actualSettings.getInt("dterm_lowpass_hz");
                        dtermLowpassFrequency.setValue(dterm_lowpass_hz);
                    }

                    if (actualSettings.toString().contains("\"dterm_lowpass2_hz\"")) {
                        int dterm_lowpass2_hz = actualSettings.getInt("dterm_lowpass2_hz");
                        dtermLowpass2Frequency.setValue(dterm_lowpass2_hz);
                    }
                }

                // Smart D-term smoothing and witchcraft values are read only while isAtLeast
                // 1.46.0 and isBelow 1.51.0 both return true.
                if (config.VersionCheck.isAtLeast("API", "1.46.0") && config.VersionCheck.isBelow("API", "1.51.0")) {

                    if (actualSettings.toString().contains("\"smart_dterm_smoothing_roll\"")) {
                        int smart_dterm_smoothing_roll = actualSettings.getInt("smart_dterm_smoothing_roll");
                        smartdTermRoll.setValue(smart_dterm_smoothing_roll);
                    }
                    if (actualSettings.toString().contains("\"smart_dterm_smoothing_pitch\"")) {
                        int smart_dterm_smoothing_pitch = actualSettings.getInt("smart_dterm_smoothing_pitch");
                        smartdTermPitch.setValue(smart_dterm_smoothing_pitch);
                    }
                    if (actualSettings.toString().contains("\"smart_dterm_smoothing_yaw\"")) {
                        int smart_dterm_smoothing_yaw = actualSettings.getInt("smart_dterm_smoothing_yaw");
                        smartdTermYaw.setValue(smart_dterm_smoothing_yaw);
                    }
                    // The three witchcraft keys are each optional and write one stepper per axis.
                    if (actualSettings.toString().contains("\"witchcraft_roll\"")) {
                        int witchcraft_roll = actualSettings.getInt("witchcraft_roll");
                        witchcraftRoll.setValue(witchcraft_roll);
                    }
                    if (actualSettings.toString().contains("\"witchcraft_pitch\"")) {
                        int witchcraft_pitch = actualSettings.getInt("witchcraft_pitch");
                        witchcraftPitch.setValue(witchcraft_pitch);
                    }
                    if (actualSettings.toString().contains("\"witchcraft_yaw\"")) {
                        int witchcraft_yaw = actualSettings.getInt("witchcraft_yaw");
                        witchcraftYaw.setValue(witchcraft_yaw);
                    }
                }

                // D-term notch uses the same enable/frequency/cutoff trio as the gyro notches.
                if (actualSettings.toString().contains("\"dterm_notch_enabled\"")) {
                    String dterm_notch_enabled = actualSettings.getString("dterm_notch_enabled");
                    dTermNotchEnabled.setChecked(!dterm_notch_enabled.equalsIgnoreCase("OFF"));

                }

                if (actualSettings.toString().contains("\"dterm_notch_hz\"")) {
                    int dterm_notch_hz = actualSettings.getInt("dterm_notch_hz");
                    dTermNotchFrequency.setValue(dterm_notch_hz);
                }

                if (actualSettings.toString().contains("\"dterm_notch_cutoff\"")) {
                    int dterm_notch_cutoff = actualSettings.getInt("dterm_notch_cutoff");
                    dTermNotchCutoff.setValue(dterm_notch_cutoff);
                }

                // The yaw lowpass switch and frequency are read only when isBelow("API", "1.51.0")
                // returns true. Each of the two keys has its own gate.
                if (config.VersionCheck.isBelow("API", "1.51.0")) {
                    if (actualSettings.toString().contains("\"yaw_lowpass_enabled\"")) {
                        String yaw_lowpass_enabled = actualSettings.getString("yaw_lowpass_enabled");
                        yawLowpassEnabled.setChecked(!yaw_lowpass_enabled.equalsIgnoreCase("OFF"));

                    }
                }

                if (config.VersionCheck.isBelow("API", "1.51.0")) {
                    if (actualSettings.toString().contains("\"yaw_lowpass_hz\"")) {
                        int yaw_lowpass_hz = actualSettings.getInt("yaw_lowpass_hz");
                        yawLowpassFrequency.setValue(yaw_lowpass_hz);
                    }
                }

                // feedforward_transition is stored as an integer in hundredths and is read only
                // when isBelow 1.46.0 returns true.
                if (config.VersionCheck.isBelow("API", "1.46.0")) {
                    if (actualSettings.toString().contains("\"feedforward_transition\"")) {
                        int feedforward_transition = actualSettings.getInt("feedforward_transition");
                        // Integer 35 divided by 100.0 gives 0.35. TextUtil.formatDecimal turns it
                        // into a string, and Float.parseFloat reads that string back for the float
                        // stepper. A formatted string that Float.parseFloat cannot read throws
                        // NumberFormatException, which the catch does not handle.
                        double calculatedValue = feedforward_transition / 100.0;
                        String value = utils.TextUtil.formatDecimal(calculatedValue);
                        feedforwardTransition_number.setValue(Float.parseFloat(value));
                    }
                }
                // throttle_boost is applied at every version, as an integer with no scaling.
                if (actualSettings.toString().contains("\"throttle_boost\"")) {
                    int throttle_boost = actualSettings.getInt("throttle_boost");
                    throttleBoost_number.setValue(throttle_boost);
                }

                // abs_control_gain is read only when isBelow 1.47.0 returns true.
                if (config.VersionCheck.isBelow("API", "1.47.0")) {
                    if (actualSettings.toString().contains("\"abs_control_gain\"")) {
                        int abs_control_gain = actualSettings.getInt("abs_control_gain");
                        absoluteControlGain_number.setValue(abs_control_gain);
                    }
                }

                // i_decay and the four emu_boost keys are ungated integers, each written only if
                // present.
                if (actualSettings.toString().contains("\"i_decay\"")) {
                    int i_decay = actualSettings.getInt("i_decay");
                    iDecay_number.setValue(i_decay);
                }
                // emu_boost drives the roll/pitch error boost, and emu_boost_limit its limit. The
                // yaw pair follows separately.
                if (actualSettings.toString().contains("\"emu_boost\"")) {
                    int emu_boost = actualSettings.getInt("emu_boost");
                    errorBoost_number.setValue(emu_boost);
                }

                if (actualSettings.toString().contains("\"emu_boost_limit\"")) {
                    int emu_boost_limit = actualSettings.getInt("emu_boost_limit");
                    errorBoostLimit_number.setValue(emu_boost_limit);
                }

                if (actualSettings.toString().contains("\"emu_boost_yaw\"")) {
                    int emu_boost_yaw = actualSettings.getInt("emu_boost_yaw");
                    errorBoostYaw_number.setValue(emu_boost_yaw);
                }

                if (actualSettings.toString().contains("\"emu_boost_limit_yaw\"")) {
                    int emu_boost_limit_yaw = actualSettings.getInt("emu_boost_limit_yaw");
                    errorBoostLimitYaw_number.setValue(emu_boost_limit_yaw);
                }

                // From isAtLeast 1.49.0 on, these four steppers always receive a value: the JSON
                // number when present and numeric, else a fixed default (0, 0, 11 and 25).
                // Importing settings that lack the keys therefore resets them instead of keeping
                // old values.
                if (config.VersionCheck.isAtLeast("API", "1.49.0")) {
                    if (actualSettings.toString().contains("\"dterm_boost\"")) {
                        String value = actualSettings.getString("dterm_boost");
                        // The value is first fetched as a string so that non-numeric text can be
                        // caught by TextUtil.isNumeric. Only then does getInt read it, so text
                        // such as "AUTO" falls back to 0 instead of throwing.
                        if (utils.TextUtil.isNumeric(value)) {
                            DBoostStepper.setValue(actualSettings.getInt("dterm_boost"));
                        } else {
                            DBoostStepper.setValue(0);
                        }
                    } else {
                        DBoostStepper.setValue(0);
                    }

                    if (actualSettings.toString().contains("\"dterm_boost_limit\"")) {
                        String value = actualSettings.getString("dterm_boost_limit");
                        if (utils.TextUtil.isNumeric(value)) {
                            DBoostLimitStepper.setValue(actualSettings.getInt("dterm_boost_limit"));
                        } else {
                            DBoostLimitStepper.setValue(0);
                        }
                    } else {
                        DBoostLimitStepper.setValue(0);
                    }

                    if (actualSettings.toString().contains("\"iterm_relax2_cutoff\"")) {
                        String value = actualSettings.getString("iterm_relax2_cutoff");
                        if (utils.TextUtil.isNumeric(value)) {
                            ITermRelaxV2Stepper.setValue(actualSettings.getInt("iterm_relax2_cutoff"));
                        } else {
                            // 11 is the roll/pitch I-term relax cutoff default, used both for
                            // non-numeric text and for a missing key. The yaw stepper below
                            // defaults to 25.
                            ITermRelaxV2Stepper.setValue(11);
                        }
                    } else {
                        ITermRelaxV2Stepper.setValue(11);
                    }

                    if (actualSettings.toString().contains("\"iterm_relax2_cutoff_yaw\"")) {
                        String value = actualSettings.getString("iterm_relax2_cutoff_yaw");
                        if (utils.TextUtil.isNumeric(value)) {
                            ITermRelaxYawV2Stepper.setValue(actualSettings.getInt("iterm_relax2_cutoff_yaw"));
                        } else {
                            ITermRelaxYawV2Stepper.setValue(25);
                        }
                    } else {
                        ITermRelaxYawV2Stepper.setValue(25);
                    }
                }

                // feathered_pids is written as a plain integer at every version.
                if (actualSettings.toString().contains("\"feathered_pids\"")) {
                    int feathered_pids = actualSettings.getInt("feathered_pids");
                    featheredPids_number.setValue(feathered_pids);
                }

                // iterm_rotation uses the OFF rule, so any value other than "OFF" in any case
                // turns the switch on.
                if (actualSettings.toString().contains("\"iterm_rotation\"")) {
                    String iterm_rotation = actualSettings.getString("iterm_rotation");
                    itermrotationSwitch.setChecked(!iterm_rotation.equalsIgnoreCase("OFF"));

                }

                // The next six settings each repeat their own isBelow("API", "1.51.0") check. Once
                // that returns false, none of these widgets is updated from JSON.
                if (config.VersionCheck.isBelow("API", "1.51.0")) {
                    if (actualSettings.toString().contains("\"vbat_pid_gain\"")) {
                        String vbat_pid_gain = actualSettings.getString("vbat_pid_gain");
                        vbatpidcompensationSwitch.setChecked(!vbat_pid_gain.equalsIgnoreCase("OFF"));
                    }
                }

                if (config.VersionCheck.isBelow("API", "1.51.0")) {
                    if (actualSettings.toString().contains("\"smart_feedforward\"")) {
                        String smart_feedforward = actualSettings.getString("smart_feedforward");
                        smartfeedforwardSwitch.setChecked(!smart_feedforward.equalsIgnoreCase("OFF"));

                    }
                }

                if (config.VersionCheck.isBelow("API", "1.51.0")) {
                    if (actualSettings.toString().contains("\"iterm_relax_enabled\"")) {
                        String iterm_relax_enabled = actualSettings.getString("iterm_relax_enabled");
                        itermrelaxSwitch.setChecked(!iterm_relax_enabled.equalsIgnoreCase("OFF"));

                    }
                }

                // The relax axes setting is stored one-based in the JSON, but spinner positions
                // are zero-based.
                if (config.VersionCheck.isBelow("API", "1.51.0")) {
                    if (actualSettings.toString().contains("\"iterm_relax\"")) {
                        int iterm_relax = actualSettings.getInt("iterm_relax");
                        // iterm_relax = 3 selects position 2, and a value of 1 selects the first
                        // item.
                        itermrelaxAxes.setSelection(iterm_relax - 1);
                    }
                }

                // iterm_relax_type is used directly as a spinner position, with no offset.
                if (config.VersionCheck.isBelow("API", "1.51.0")) {
                    if (actualSettings.toString().contains("\"iterm_relax_type\"")) {
                        int iterm_relax_type = actualSettings.getInt("iterm_relax_type");
                        itermrelaxType.setSelection(iterm_relax_type);
                    }
                }

                // The legacy relax cutoff lives in its own stepper, separate from the isAtLeast
                // 1.49.0 relax-v2 steppers.
                if (config.VersionCheck.isBelow("API", "1.51.0")) {
                    if (actualSettings.toString().contains("\"iterm_relax_cutoff\"")) {
                        int iterm_relax_cutoff = actualSettings.getInt("iterm_relax_cutoff");
                        itermRelaxCutoff.setValue(iterm_relax_cutoff);
                    }
                }

                // TPA rates arrive in hundredths and go to float steppers. For example, tpa_rate_p
                // = 65 gives 0.65, which is formatted by TextUtil.formatDecimal and parsed back to
                // a float.
                if (actualSettings.toString().contains("\"tpa_rate_p\"")) {
                    int tpa_rate_p = actualSettings.getInt("tpa_rate_p");
                    double calculatedValue = tpa_rate_p / 100.0;
                    String value = utils.TextUtil.formatDecimal(calculatedValue);
                    tpa_P_number.setValue(Float.parseFloat(value));
                }

                if (actualSettings.toString().contains("\"tpa_rate_i\"")) {
                    int tpa_rate_i = actualSettings.getInt("tpa_rate_i");
                    double calculatedValue = tpa_rate_i / 100.0;
                    String value = utils.TextUtil.formatDecimal(calculatedValue);
                    tpa_I_number.setValue(Float.parseFloat(value));
                }

                if (actualSettings.toString().contains("\"tpa_rate_d\"")) {
                    int tpa_rate_d = actualSettings.getInt("tpa_rate_d");
                    double calculatedValue = tpa_rate_d / 100.0;
                    String value = utils.TextUtil.formatDecimal(calculatedValue);
                    tpa_D_number.setValue(Float.parseFloat(value));
                }

                // The breakpoint is an unscaled integer, unlike the three TPA rates above it.
                if (actualSettings.toString().contains("\"tpa_breakpoint\"")) {
                    int tpa_breakpoint = actualSettings.getInt("tpa_breakpoint");
                    tpa_breakpoint_number.setValue(tpa_breakpoint);
                }

                // SPA values are read only when isAtLeast 1.43.0 returns true, and are copied as
                // raw strings into text views with no parsing. Yaw keys are read for both layouts
                // inside this block.
                if (config.VersionCheck.isAtLeast("API", "1.43.0")) {

                    // With isAtLeast 1.44.0, roll and pitch each have their own P/I/D keys.
                    // Otherwise one shared spa_rate_p/i/d set fills the combined spa_P/I/D views.
                    if (config.VersionCheck.isAtLeast("API", "1.44.0")) {
                        if (actualSettings.toString().contains("\"spa_rate_p_roll\"")) {
                            String spa_rate_p_roll = actualSettings.getString("spa_rate_p_roll");
                            spaRoll_P.setText(spa_rate_p_roll);
                        }
                        if (actualSettings.toString().contains("\"spa_rate_i_roll\"")) {
                            String spa_rate_i_roll = actualSettings.getString("spa_rate_i_roll");
                            spaRoll_I.setText(spa_rate_i_roll);
                        }
                        if (actualSettings.toString().contains("\"spa_rate_d_roll\"")) {
                            String spa_rate_d_roll = actualSettings.getString("spa_rate_d_roll");
                            spaRoll_D.setText(spa_rate_d_roll);
                        }

                        if (actualSettings.toString().contains("\"spa_rate_p_pitch\"")) {
                            String spa_rate_p_pitch = actualSettings.getString("spa_rate_p_pitch");
                            spaPitch_P.setText(spa_rate_p_pitch);
                        }
                        if (actualSettings.toString().contains("\"spa_rate_i_pitch\"")) {
                            String int_spa_rate_i_pitch = actualSettings.getString("spa_rate_i_pitch");
                            spaPitch_I.setText(int_spa_rate_i_pitch);
                        }
                        if (actualSettings.toString().contains("\"spa_rate_d_pitch\"")) {
                            String spa_rate_d_pitch = actualSettings.getString("spa_rate_d_pitch");
                            spaPitch_D.setText(spa_rate_d_pitch);
                        }
                    } else {
                        // Shared SPA keys apply only in the pre-1.44.0 layout. In the per-axis
                        // layout these keys are not read.
                        if (actualSettings.toString().contains("\"spa_rate_p\"")) {
                            String spa_rate_p = actualSettings.getString("spa_rate_p");
                            spa_P.setText(spa_rate_p);
                        }
                        if (actualSettings.toString().contains("\"spa_rate_i\"")) {
                            String spa_rate_i = actualSettings.getString("spa_rate_i");
                            spa_I.setText(spa_rate_i);
                        }
                        if (actualSettings.toString().contains("\"spa_rate_d\"")) {
                            String spa_rate_d = actualSettings.getString("spa_rate_d");
                            spa_D.setText(spa_rate_d);
                        }
                    }
                    // Yaw SPA values are read in both layouts, since neither the per-axis nor the
                    // shared block covers yaw.
                    if (actualSettings.toString().contains("\"spa_rate_p_yaw\"")) {
                        String spa_rate_p_yaw = actualSettings.getString("spa_rate_p_yaw");
                        spaYaw_P.setText(spa_rate_p_yaw);
                    }
                    if (actualSettings.toString().contains("\"spa_rate_i_yaw\"")) {
                        String spa_rate_i_yaw = actualSettings.getString("spa_rate_i_yaw");
                        spaYaw_I.setText(spa_rate_i_yaw);
                    }
                    if (actualSettings.toString().contains("\"spa_rate_d_yaw\"")) {
                        String spa_rate_d_yaw = actualSettings.getString("spa_rate_d_yaw");
                        spaYaw_D.setText(spa_rate_d_yaw);
                    }
                }

                // Every setting in the isAtLeast 1.51.0 block always gets a value. A missing key
                // or an empty string falls back to a fixed default, so an import without these
                // keys resets them.
                if (config.VersionCheck.isAtLeast("API", "1.51.0")) {
                    if (actualSettings.toString().contains("\"df_yaw\"")) {
                        String df_yaw = actualSettings.getString("df_yaw");
                        // df_yaw stays text and is shown as given. When it is missing or empty,
                        // the literal "15" is shown instead.
                        if (utils.TextUtil.isNotEmpty(df_yaw)) {
                            directFeedYawValue.setText(df_yaw);
                        } else {
                            directFeedYawValue.setText("15");
                        }
                    } else {
                        directFeedYawValue.setText("15");
                    }

                    if (actualSettings.toString().contains("\"emu_gravity\"")) {
                        String emu_gravity = actualSettings.getString("emu_gravity");
                        if (utils.TextUtil.isNotEmpty(emu_gravity)) {
                            // The string is used only to test for emptiness, and the stepper value
                            // comes from getInt. A non-empty value that is not numeric throws
                            // JSONException and stops the rest of the import; the default 50
                            // covers only missing or empty values.
                            emuGravityStepper.setValue(actualSettings.getInt("emu_gravity"));
                        } else {
                            emuGravityStepper.setValue(50);
                        }
                    } else {
                        emuGravityStepper.setValue(50);
                    }

                    // Smith predictor defaults to checked when the key is missing or empty.
                    // Otherwise the OFF rule applies.
                    if (actualSettings.toString().contains("\"smith_predict_enabled\"")) {
                        String smith_predict_enabled = actualSettings.getString("smith_predict_enabled");
                        if (utils.TextUtil.isNotEmpty(smith_predict_enabled)) {
                            smithPredictorSwitch.setChecked(!smith_predict_enabled.equalsIgnoreCase("OFF"));
                        } else {
                            smithPredictorSwitch.setChecked(true);
                        }
                    } else {
                        smithPredictorSwitch.setChecked(true);
                    }

                    if (actualSettings.toString().contains("\"gyro_ABG_alpha\"")) {
                        String gyro_ABG_alpha = actualSettings.getString("gyro_ABG_alpha");
                        if (utils.TextUtil.isNotEmpty(gyro_ABG_alpha)) {
                            gyroABGalphaStepper.setValue(actualSettings.getInt("gyro_ABG_alpha"));
                        } else {
                            gyroABGalphaStepper.setValue(0);
                        }
                    } else {
                        gyroABGalphaStepper.setValue(0);
                    }

                    if (actualSettings.toString().contains("\"gyro_ABG_boost\"")) {
                        String gyro_ABG_boost = actualSettings.getString("gyro_ABG_boost");
                        if (utils.TextUtil.isNotEmpty(gyro_ABG_boost)) {
                            gyroABGboostStepper.setValue(actualSettings.getInt("gyro_ABG_boost"));
                        } else {
                            gyroABGboostStepper.setValue(275);
                        }
                    } else {
                        gyroABGboostStepper.setValue(275);
                    }

                    if (actualSettings.toString().contains("\"gyro_ABG_half_life\"")) {
                        String gyro_ABG_half_life = actualSettings.getString("gyro_ABG_half_life");
                        if (utils.TextUtil.isNotEmpty(gyro_ABG_half_life)) {
                            gyroABGhalflifeStepper.setValue(actualSettings.getInt("gyro_ABG_half_life"));
                        } else {
                            gyroABGhalflifeStepper.setValue(50);
                        }
                    } else {
                        gyroABGhalflifeStepper.setValue(50);
                    }

                    if (actualSettings.toString().contains("\"dterm_ABG_alpha\"")) {
                        String dterm_ABG_alpha = actualSettings.getString("dterm_ABG_alpha");
                        if (utils.TextUtil.isNotEmpty(dterm_ABG_alpha)) {
                            dtermABGalphaStepper.setValue(actualSettings.getInt("dterm_ABG_alpha"));
                        } else {
                            dtermABGalphaStepper.setValue(0);
                        }
                    } else {
                        dtermABGalphaStepper.setValue(0);
                    }

                    if (actualSettings.toString().contains("\"dterm_ABG_boost\"")) {
                        String dterm_ABG_boost = actualSettings.getString("dterm_ABG_boost");
                        if (utils.TextUtil.isNotEmpty(dterm_ABG_boost)) {
                            dtermABGboostStepper.setValue(actualSettings.getInt("dterm_ABG_boost"));
                        } else {
                            dtermABGboostStepper.setValue(275);
                        }
                    } else {
                        dtermABGboostStepper.setValue(275);
                    }

                    if (actualSettings.toString().contains("\"dterm_ABG_half_life\"")) {
                        String dterm_ABG_half_life = actualSettings.getString("dterm_ABG_half_life");
                        if (utils.TextUtil.isNotEmpty(dterm_ABG_half_life)) {
                            dtermABGhalflifeStepper.setValue(actualSettings.getInt("dterm_ABG_half_life"));
                        } else {
                            dtermABGhalflifeStepper.setValue(50);
                        }
                    } else {
                        dtermABGhalflifeStepper.setValue(50);
                    }

                    // mixer_impl is a spinner position, and missing or empty selects position 2. A
                    // present value is read with getInt, so the key must hold a number.
                    if (actualSettings.toString().contains("\"mixer_impl\"")) {
                        String mixer_impl = actualSettings.getString("mixer_impl");
                        if (utils.TextUtil.isNotEmpty(mixer_impl)) {
                            motorMixerImplSelect.setSelection(actualSettings.getInt("mixer_impl"));
                        } else {
                            motorMixerImplSelect.setSelection(2);
                        }
                    } else {
                        motorMixerImplSelect.setSelection(2);
                    }

                    // Mixer laziness defaults to unchecked, while yaw throttle compensation below
                    // defaults to checked.
                    if (actualSettings.toString().contains("\"mixer_laziness\"")) {
                        String mixer_laziness = actualSettings.getString("mixer_laziness");
                        if (utils.TextUtil.isNotEmpty(mixer_laziness)) {
                            mixerLazinessEnabled.setChecked(!mixer_laziness.equalsIgnoreCase("OFF"));
                        } else {
                            mixerLazinessEnabled.setChecked(false);
                        }
                    } else {
                        mixerLazinessEnabled.setChecked(false);
                    }

                    if (actualSettings.toString().contains("\"mixer_yaw_throttle_comp\"")) {
                        String mixer_yaw_throttle_comp = actualSettings.getString("mixer_yaw_throttle_comp");
                        if (utils.TextUtil.isNotEmpty(mixer_yaw_throttle_comp)) {
                            mixerThrottleCompEnabled.setChecked(!mixer_yaw_throttle_comp.equalsIgnoreCase("OFF"));
                        } else {
                            mixerThrottleCompEnabled.setChecked(true);
                        }
                    } else {
                        mixerThrottleCompEnabled.setChecked(true);
                    }

                    // The linear thrust low and high outputs default to 65 and 0 respectively when
                    // their keys are absent or empty.
                    if (actualSettings.toString().contains("\"linear_thrust_low_output\"")) {
                        String linear_thrust_low_output = actualSettings.getString("linear_thrust_low_output");
                        if (utils.TextUtil.isNotEmpty(linear_thrust_low_output)) {
                            pidTuningTLLowOuputStepper.setValue(actualSettings.getInt("linear_thrust_low_output"));
                        } else {
                            pidTuningTLLowOuputStepper.setValue(65);
                        }
                    } else {
                        pidTuningTLLowOuputStepper.setValue(65);
                    }

                    if (actualSettings.toString().contains("\"linear_thrust_high_output\"")) {
                        String linear_thrust_high_output = actualSettings.getString("linear_thrust_high_output");
                        if (utils.TextUtil.isNotEmpty(linear_thrust_high_output)) {
                            pidTuningTLHighOuputStepper.setValue(actualSettings.getInt("linear_thrust_high_output"));
                        } else {
                            pidTuningTLHighOuputStepper.setValue(0);
                        }
                    } else {
                        pidTuningTLHighOuputStepper.setValue(0);
                    }

                    // Axis lock multiplier defaults to 0 and axis lock frequency to 2.
                    if (actualSettings.toString().contains("\"axis_lock_multiplier\"")) {
                        String axis_lock_multiplier = actualSettings.getString("axis_lock_multiplier");
                        if (utils.TextUtil.isNotEmpty(axis_lock_multiplier)) {
                            axisLockMultiplierStepper.setValue(actualSettings.getInt("axis_lock_multiplier"));
                        } else {
                            axisLockMultiplierStepper.setValue(0);
                        }
                    } else {
                        axisLockMultiplierStepper.setValue(0);
                    }

                    if (actualSettings.toString().contains("\"axis_lock_hz\"")) {
                        String axis_lock_hz = actualSettings.getString("axis_lock_hz");
                        if (utils.TextUtil.isNotEmpty(axis_lock_hz)) {
                            axisLockHzStepper.setValue(actualSettings.getInt("axis_lock_hz"));
                        } else {
                            axisLockHzStepper.setValue(2);
                        }
                    } else {
                        axisLockHzStepper.setValue(2);
                    }

                    // This is the only place dterm_lowpass2_type is applied. Below the isAtLeast
                    // 1.51.0 gate the spinner is not updated from JSON at all.
                    if (actualSettings.toString().contains("\"dterm_lowpass2_type\"")) {
                        String dterm_lowpass2_type = actualSettings.getString("dterm_lowpass2_type");
                        if (utils.TextUtil.isNotEmpty(dterm_lowpass2_type)) {
                            dtermLowpass2Type.setSelection(actualSettings.getInt("dterm_lowpass2_type"));
                        } else {
                            dtermLowpass2Type.setSelection(0);
                        }
                    } else {
                        dtermLowpass2Type.setSelection(0);
                    }

                    // The dynamic notch Q default depends on the board: 400 for HESP, SX10 or FLUX
                    // (ignoring case) and 350 for any other board. The same split is repeated for
                    // the empty-value and missing-key cases.
                    if (actualSettings.toString().contains("\"dynamic_gyro_notch_q\"")) {
                        String dynamic_gyro_notch_q = actualSettings.getString("dynamic_gyro_notch_q");
                        if (utils.TextUtil.isNotEmpty(dynamic_gyro_notch_q)) {
                            DynamicNotchQ.setValue(actualSettings.getInt("dynamic_gyro_notch_q"));
                        } else {
                            // Board test for the empty-string case, matching the missing-key test
                            // below so both fallbacks agree.
                            if (device.DeviceInfo.getBoardName().equalsIgnoreCase("HESP")
                                    || device.DeviceInfo.getBoardName().equalsIgnoreCase("SX10")
                                    || device.DeviceInfo.getBoardName().equalsIgnoreCase("FLUX")) {
                                DynamicNotchQ.setValue(400);
                            } else {
                                DynamicNotchQ.setValue(350);
                            }
                        }
                    } else {
                        if (device.DeviceInfo.getBoardName().equalsIgnoreCase("HESP")
                                || device.DeviceInfo.getBoardName().equalsIgnoreCase("SX10")
                                || device.DeviceInfo.getBoardName().equalsIgnoreCase("FLUX")) {
                            DynamicNotchQ.setValue(400);
                        } else {
                            DynamicNotchQ.setValue(350);
                        }
                    }

                    // The notch count defaults to 3 whatever the board, unlike Q.
                    if (actualSettings.toString().contains("\"dynamic_gyro_notch_count\"")) {
                        String dynamic_gyro_notch_count = actualSettings.getString("dynamic_gyro_notch_count");
                        if (utils.TextUtil.isNotEmpty(dynamic_gyro_notch_count)) {
                            DynamicNotchCount.setValue(actualSettings.getInt("dynamic_gyro_notch_count"));
                        } else {
                            DynamicNotchCount.setValue(3);
                        }
                    } else {
                        DynamicNotchCount.setValue(3);
                    }

                    // The min and max notch frequencies default to 150 and 600. Each key is
                    // handled independently, so the pair is not checked against each other.
                    if (actualSettings.toString().contains("\"dynamic_gyro_notch_min_hz\"")) {
                        String dynamic_gyro_notch_min_hz = actualSettings.getString("dynamic_gyro_notch_min_hz");
                        if (utils.TextUtil.isNotEmpty(dynamic_gyro_notch_min_hz)) {
                            DynamicNotchMin.setValue(actualSettings.getInt("dynamic_gyro_notch_min_hz"));
                        } else {
                            DynamicNotchMin.setValue(150);
                        }
                    } else {
                        DynamicNotchMin.setValue(150);
                    }

                    if (actualSettings.toString().contains("\"dynamic_gyro_notch_max_hz\"")) {
                        String dynamic_gyro_notch_max_hz = actualSettings.getString("dynamic_gyro_notch_max_hz");
                        if (utils.TextUtil.isNotEmpty(dynamic_gyro_notch_max_hz)) {
                            DynamicNotchMax.setValue(actualSettings.getInt("dynamic_gyro_notch_max_hz"));
                        } else {
                            DynamicNotchMax.setValue(600);
                        }
                    } else {
                        DynamicNotchMax.setValue(600);
                    }

                    // The D-term dynamic notch switch defaults to off, and its Q stepper below
                    // defaults to 400.
                    if (actualSettings.toString().contains("\"dterm_dyn_notch_enable\"")) {
                        String dterm_dyn_notch_enable = actualSettings.getString("dterm_dyn_notch_enable");
                        if (utils.TextUtil.isNotEmpty(dterm_dyn_notch_enable)) {
                            dynamicDNotchFilterEnabled.setChecked(!dterm_dyn_notch_enable.equalsIgnoreCase("OFF"));
                        } else {
                            dynamicDNotchFilterEnabled.setChecked(false);
                        }
                    } else {
                        dynamicDNotchFilterEnabled.setChecked(false);
                    }

                    if (actualSettings.toString().contains("\"dterm_dyn_notch_q\"")) {
                        String dterm_dyn_notch_q = actualSettings.getString("dterm_dyn_notch_q");
                        if (utils.TextUtil.isNotEmpty(dterm_dyn_notch_q)) {
                            dynamicDNotchFilterStepper.setValue(actualSettings.getInt("dterm_dyn_notch_q"));
                        } else {
                            dynamicDNotchFilterStepper.setValue(400);
                        }
                    } else {
                        dynamicDNotchFilterStepper.setValue(400);
                    }
                }

                // Sync the dynamic filter feature bit with the imported value
                if (actualSettings.toString().contains("\"dynamic_filter\"")) {
                    // This is read at any version. An empty string leaves the feature bits
                    // untouched rather than clearing them.
                    String dynamic_filter = actualSettings.getString("dynamic_filter");
                    if (utils.TextUtil.isNotEmpty(dynamic_filter)) {
                        boolean isDynamicFilterOn = !dynamic_filter.equalsIgnoreCase("OFF");
                        // The bit is written only when the imported on/off state differs from what
                        // FeatureBits.isSet reports. Matching state causes no setFeatures call.
                        if (isDynamicFilterOn != config.FeatureBits.isSet(config.FeatureConfig.getFeatures(),
                                config.FeatureConfig.getDynamicFilterBit())) {
                            int dynamicFilterBit = config.FeatureConfig.getDynamicFilterBit();
                            // The new mask is built from the current features with only
                            // dynamicFilterBit set or cleared, then stored back with setFeatures.
                            // Other bits pass through unchanged.
                            if (isDynamicFilterOn) {
                                config.FeatureConfig.setFeatures(
                                        config.FeatureBits.set(config.FeatureConfig.getFeatures(), dynamicFilterBit));
                            } else {
                                config.FeatureConfig.setFeatures(
                                        config.FeatureBits.clear(config.FeatureConfig.getFeatures(), dynamicFilterBit));
                            }

                        }
                    }
                }

                if (actualSettings.toString().contains("\"p_roll\"")) {
                    int p_roll = actualSettings.getInt("p_roll");
                    // Concatenating with "" turns the int into its decimal string, so 45 is shown
                    // as "45".
                    p_roll_value.setText(p_roll + "");
                    setValueFromTag(p_roll_value, p_roll);
                }

                if (actualSettings.toString().contains("\"i_roll\"")) {
                    int i_roll = actualSettings.getInt("i_roll");
                    i_roll_value.setText(i_roll + "");
                    setValueFromTag(i_roll_value, i_roll);
                }

                if (actualSettings.toString().contains("\"d_roll\"")) {
                    int d_roll = actualSettings.getInt("d_roll");
                    d_roll_value.setText(d_roll + "");
                    setValueFromTag(d_roll_value, d_roll);
                }

                if (actualSettings.toString().contains("\"f_roll\"")) {
                    String f_roll = actualSettings.getString("f_roll");
                    feedforward_roll_value.setText(f_roll);
                }

                if (actualSettings.toString().contains("\"p_pitch\"")) {
                    int p_pitch = actualSettings.getInt("p_pitch");
                    p_pitch_value.setText(p_pitch + "");
                    setValueFromTag(p_pitch_value, p_pitch);
                }

                if (actualSettings.toString().contains("\"i_pitch\"")) {
                    int i_pitch = actualSettings.getInt("i_pitch");
                    i_pitch_value.setText(i_pitch + "");
                    setValueFromTag(i_pitch_value, i_pitch);
                }

                if (actualSettings.toString().contains("\"d_pitch\"")) {
                    int d_pitch = actualSettings.getInt("d_pitch");
                    d_pitch_value.setText(d_pitch + "");
                    setValueFromTag(d_pitch_value, d_pitch);
                }

                if (actualSettings.toString().contains("\"f_pitch\"")) {
                    String f_pitch = actualSettings.getString("f_pitch");
                    feedforward_pitch_value.setText(f_pitch);
                }

                if (actualSettings.toString().contains("\"p_yaw\"")) {
                    int p_yaw = actualSettings.getInt("p_yaw");
                    p_yaw_value.setText(p_yaw + "");
                    setValueFromTag(p_yaw_value, p_yaw);
                }

                if (actualSettings.toString().contains("\"i_yaw\"")) {
                    int i_yaw = actualSettings.getInt("i_yaw");
                    i_yaw_value.setText(i_yaw + "");
                    setValueFromTag(i_yaw_value, i_yaw);
                }

                if (actualSettings.toString().contains("\"d_yaw\"")) {
                    int d_yaw = actualSettings.getInt("d_yaw");
                    d_yaw_value.setText(d_yaw + "");
                    setValueFromTag(d_yaw_value, d_yaw);
                }

                if (actualSettings.toString().contains("\"f_yaw\"")) {
                    String f_yaw = actualSettings.getString("f_yaw");
                    feedforward_yaw_value.setText(f_yaw);
                }

            } catch (JSONException e) {
                // The stack trace is printed and the method returns normally. Widgets already
                // updated keep their new values, and the remaining keys are skipped.
                e.printStackTrace();
            }
        }
    }

    /**
     * Integer steppers for boosts, I-decay, filter frequencies and cutoffs, the 1.51.0 extras and
     * the ABG filters. The per-axis and single-value frequency steppers coexist, and the API
     * version checks decide which set the import writes.
     */
    SnappingStepper pidTuningTLLowOuputStepper, pidTuningTLHighOuputStepper, axisLockMultiplierStepper, axisLockHzStepper,
            errorBoost_number, errorBoostLimit_number, errorBoostYaw_number, errorBoostLimitYaw_number, iDecay_number,
            gyroLowpassFrequency, gyroLowpass2Frequency,
            gyroNotch1Frequency, gyroNotch1Cutoff,
            gyroNotch2Frequency, gyroNotch2Cutoff,
            dtermLowpassFrequency, dtermLowpass2Frequency, dTermNotchFrequency, dTermNotchCutoff,
            gyroLowpassFrequencyRoll, gyroLowpassFrequencyPitch, gyroLowpassFrequencyYaw,
            gyroLowpass2FrequencyRoll, gyroLowpass2FrequencyPitch,
            gyroLowpass2FrequencyYaw, dtermLowpassFrequencyRoll,
            dtermLowpassFrequencyPitch, dtermLowpassFrequencyYaw, dtermLowpass2FrequencyRoll,
            dtermLowpass2FrequencyPitch, dtermLowpass2FrequencyYaw, gyroABGalphaStepper, gyroABGboostStepper,
            gyroABGhalflifeStepper, dtermABGalphaStepper, dtermABGboostStepper, dtermABGhalflifeStepper,
            dynamicDNotchFilterStepper;
    /**
     * Smart D-term smoothing steppers, one per axis, written only under the 1.46.0/1.51.0 version
     * pair.
     */
    SnappingStepper smartdTermRoll, smartdTermPitch, smartdTermYaw;
    /**
     * Spinners whose JSON values are zero-based positions. The exception is itermrelaxAxes, whose
     * JSON value is one-based and is shifted down by one.
     */
    Spinner gyroLowpassType, gyroLowpass2Type, dtermLowpassType, itermrelaxAxes, itermrelaxType, dtermLowpass2Type,
            motorMixerImplSelect;
    /**
     * On/off switches set by the OFF rule; some fall back to a fixed checked state in the 1.51.0
     * block.
     */
    Switch gyroLowpassEnabled, gyroLowpass2Enabled, itermrelaxSwitch, dynamicDNotchFilterEnabled,
            itermrotationSwitch, gyroNotch1Enabled,
            gyroNotch2Enabled, dtermLowpassEnabled, dtermLowpass2Enabled, dTermNotchEnabled, smartfeedforwardSwitch,
            smithPredictorSwitch, mixerLazinessEnabled, mixerThrottleCompEnabled;
    /**
     * The only float stepper among these fields, holding the transition value scaled down by 100.
     */
    SnappingFloatStepper feedforwardTransition_number;
    /**
     * Integer steppers for the legacy and IMU-F filter coefficients, the 1.49.0 boost and relax-v2
     * values, dynamic notch settings and emu_gravity.
     */
    SnappingStepper absoluteControlGain_number, featheredPids_number, itermRelaxCutoff, kalmanQCoefficient, kalmanRCoefficient,
            imuf_roll_q, imuf_pitch_q, imuf_yaw_q, imuf_w, imuf_sharpness,
            DBoostStepper, DBoostLimitStepper, ITermRelaxV2Stepper, ITermRelaxYawV2Stepper,
            DynamicNotchCount, DynamicNotchQ, DynamicNotchMin, DynamicNotchMax, emuGravityStepper,
            imuf_pitch_lpf_cutoff_hz, imuf_roll_lpf_cutoff_hz, imuf_yaw_lpf_cutoff_hz, imuf_acc_lpf_cutoff_hz;
    /**
     * Text views for P, I, D and feedforward per axis, plus the direct-feed yaw text and the
     * preset note view, whose visibility the import toggles.
     */
    TextView p_roll_value, i_roll_value, d_roll_value, feedforward_roll_value,
            p_pitch_value, i_pitch_value, d_pitch_value,
            feedforward_pitch_value, p_yaw_value, i_yaw_value, d_yaw_value,
            feedforward_yaw_value, directFeedYawValue, pidTuningImportanTv;
    /**
     * Written only for the three named boards when isAtLeast 1.51.0 returns true and
     * imuf_ptn_order is present.
     */
    SnappingStepper imufPTNorderStepper;

    Context context;
    Timer refreshTimer;

}
