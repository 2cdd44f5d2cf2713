/*
 * Packs the fragment's filter widgets and a PID table into ordered integer lists, then hands them
 * to the hosting MainActivity as commands 93 and 202. sendPidSettings walks the steppers, spinners
 * and switches in a fixed order, branching on the firmware API version, and takes the values that
 * have no widget from the shared pidSettings model. sendPidTable flattens pidValues row by row.
 * Both methods need their model field to be loaded first; when it is null they call
 * handleSwitchEvent with the command number instead of sending. Each successful path records the
 * payload with setLastRequest before passing the built message to sendCommand.
 */
package com.dorrelia.android.Fragment;

import android.content.Context;
import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.fragment.app.Fragment;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import model.PidSettings;
import protocol.MspCodec;
import util.ApiVersion;
import util.BitUtil;
import util.SettingsStore;
import view.SnappingStepper;

public class EMUFPIDFragment extends Fragment implements
        View.OnClickListener  {


    /**
     * The single gyro lowpass stepper is written below API 1.44.0, and the roll, pitch and yaw
     * steppers from 1.44.0 on; the same split applies to the dterm lowpass and lowpass 2 groups
     * below.
     */
    SnappingStepper gyroLowpassFrequency;
    SnappingStepper gyroLowpassFrequencyPitch;
    SnappingStepper gyroLowpassFrequencyRoll;
    SnappingStepper gyroLowpassFrequencyYaw;
    Spinner gyroLowpassType;
    SnappingStepper gyroLowpass2Frequency;
    SnappingStepper gyroLowpass2FrequencyPitch;
    SnappingStepper gyroLowpass2FrequencyRoll;
    SnappingStepper gyroLowpass2FrequencyYaw;
    Spinner gyroLowpass2Type;
    SnappingStepper gyroABGalphaStepper;
    SnappingStepper gyroABGboostStepper;
    SnappingStepper gyroABGhalflifeStepper;
    Switch smithPredictorSwitch;
    SnappingStepper yawLowpassFrequency;
    SnappingStepper dtermLowpassFrequency;
    SnappingStepper dtermLowpassFrequencyRoll;
    SnappingStepper dtermLowpassFrequencyPitch;
    SnappingStepper dtermLowpassFrequencyYaw;
    Spinner dtermLowpassType;
    SnappingStepper dtermLowpass2Frequency;
    SnappingStepper dtermLowpass2FrequencyPitch;
    SnappingStepper dtermLowpass2FrequencyRoll;
    SnappingStepper dtermLowpass2FrequencyYaw;
    Spinner dtermLowpass2Type;
    SnappingStepper smartdTermPitch;
    SnappingStepper smartdTermRoll;
    SnappingStepper smartdTermYaw;
    SnappingStepper witchcraftPitch;
    SnappingStepper witchcraftRoll;
    SnappingStepper witchcraftYaw;
    SnappingStepper dtermABGalphaStepper;
    SnappingStepper dtermABGboostStepper;
    SnappingStepper dtermABGhalflifeStepper;
    /**
     * These four steppers are read only when the dynamic filter feature bit is set in the stored
     * features; otherwise the matching pidSettings values are written in their place.
     */
    SnappingStepper DynamicNotchCount;
    SnappingStepper DynamicNotchQ;
    SnappingStepper DynamicNotchMin;
    SnappingStepper DynamicNotchMax;
    Switch dynamicDNotchFilterEnabled;
    SnappingStepper dynamicDNotchFilterStepper;


    /**
     * The dterm notch pair is written only below API 1.44.0, while both gyro notch pairs are
     * written at every version.
     */
    SnappingStepper gyroNotch1Frequency;
    SnappingStepper gyroNotch1Cutoff;
    SnappingStepper dTermNotchFrequency;
    SnappingStepper dTermNotchCutoff;
    SnappingStepper gyroNotch2Frequency;
    SnappingStepper gyroNotch2Cutoff;

    Unbinder unbinder;
    /**
     * Both send methods cast this to MainActivity, so the fragment must be attached to that
     * activity or the cast throws ClassCastException.
     */
    Context context;

    /**
     * Each row contributes only its first three entries to the command 202 payload, so every row
     * needs at least three columns.
     */
    int[][] pidValues = null;
    /**
     * Supplies the fields that have no widget here: the filter setting, board filter setting,
     * hardware lowpass, yaw frequency and the dynamic notch fallback values.
     */
    PidSettings pidSettings = null;

    Timer refreshTimer;
    boolean isActive = false;

    // Builds the filter settings payload for command 93; its layout depends on the firmware API version.
    private void sendPidSettings() {
        if (pidSettings != null) {
            // The position of each element in this list is its position in the payload, so the
            // order of the add calls is the wire layout and must not be rearranged.
            List settings = new ArrayList<>();
            if (ApiVersion.isLessThan("API", "1.44.0")) {
                int[] value;
                // This value is a single byte, while the dterm and yaw values that follow take two
                // elements each, index 0 and then index 1 of the array toTwoBytes returns.
                settings.add(MspCodec.toByte("" + gyroLowpassFrequency.getValue()));
                value = MspCodec.toTwoBytes("" + dtermLowpassFrequency.getValue());
                settings.add(value[0]);
                settings.add(value[1]);
                value = MspCodec.toTwoBytes("" + yawLowpassFrequency.getValue());
                settings.add(value[0]);
                settings.add(value[1]);
            } else {
                int[] value;
                value = MspCodec.toTwoBytes("" + dtermLowpassFrequencyRoll.getValue());
                settings.add(value[0]);
                settings.add(value[1]);
                value = MspCodec.toTwoBytes("" + dtermLowpassFrequencyPitch.getValue());
                settings.add(value[0]);
                settings.add(value[1]);
                value = MspCodec.toTwoBytes("" + dtermLowpassFrequencyYaw.getValue());
                settings.add(value[0]);
                settings.add(value[1]);
            }
            // The board filter setting sits inside this check, so it is also written only above
            // 1.43.0.
            if (ApiVersion.isGreaterThan("API", "1.43.0")) {
                int[] value = MspCodec.toTwoBytes("" + pidSettings.getFilterSetting());
                settings.add(value[0]);
                settings.add(value[1]);

                // For these three board identifiers the board filter setting is left out, which
                // makes the payload two elements shorter for them.
                if (!MspCodec.getBoardIdentifier().equalsIgnoreCase("HESP") && !MspCodec.getBoardIdentifier().equalsIgnoreCase("SX10")
                        && !MspCodec.getBoardIdentifier().equalsIgnoreCase("FLUX")) {
                    value = MspCodec.toTwoBytes("" + pidSettings.getBoardFilterSetting());
                    settings.add(value[0]);
                    settings.add(value[1]);
                }
            }
            int[] value;
            value = MspCodec.toTwoBytes("" + gyroNotch1Frequency.getValue());
            settings.add(value[0]);
            settings.add(value[1]);

            value = MspCodec.toTwoBytes("" + gyroNotch1Cutoff.getValue());
            settings.add(value[0]);
            settings.add(value[1]);

            if (ApiVersion.isLessThan("API", "1.44.0")) {
                value = MspCodec.toTwoBytes("" + dTermNotchFrequency.getValue());
                settings.add(value[0]);
                settings.add(value[1]);

                value = MspCodec.toTwoBytes("" + dTermNotchCutoff.getValue());
                settings.add(value[0]);
                settings.add(value[1]);
            }

            value = MspCodec.toTwoBytes("" + gyroNotch2Frequency.getValue());
            settings.add(value[0]);
            settings.add(value[1]);

            value = MspCodec.toTwoBytes("" + gyroNotch2Cutoff.getValue());
            settings.add(value[0]);
            settings.add(value[1]);

            // Below 1.36.0 the payload ends after the second gyro notch cutoff; for example, at
            // 1.35.0 it holds 5 elements from the first block plus 4 for each of the three notch
            // pairs, 17 in all.
            if (ApiVersion.isAtLeast("API", "1.36.0")) {
                // The spinner's selected index is written directly as the type code, so reordering
                // its entries changes the value sent.
                settings.add(MspCodec.toByte("" + dtermLowpassType.getSelectedItemPosition()));
                if (ApiVersion.isAtLeast("API", "1.51.0")) {
                    settings.add(MspCodec.toByte("" + dtermLowpass2Type.getSelectedItemPosition()));
                }
                if (ApiVersion.isAtLeast("API", "1.39.0")) {
                    // The yaw frequency is read first but written after the hardware lowpass byte;
                    // the payload order is hardware lowpass, then yaw frequency.
                    int yawFrequency = pidSettings.getYawFrequency();

                    settings.add(MspCodec.toByte("" + pidSettings.getHardwareLowpass()));

                    settings.add(MspCodec.toByte("" + yawFrequency));

                    if (ApiVersion.isLessThan("API", "1.44.0")) {
                        value = MspCodec.toTwoBytes("" + gyroLowpassFrequency.getValue());
                        settings.add(value[0]);
                        settings.add(value[1]);

                        value = MspCodec.toTwoBytes("" + gyroLowpass2Frequency.getValue());
                        settings.add(value[0]);
                        settings.add(value[1]);
                    } else {
                        value = MspCodec.toTwoBytes("" + gyroLowpassFrequencyRoll.getValue());
                        settings.add(value[0]);
                        settings.add(value[1]);

                        value = MspCodec.toTwoBytes("" + gyroLowpassFrequencyPitch.getValue());
                        settings.add(value[0]);
                        settings.add(value[1]);

                        value = MspCodec.toTwoBytes("" + gyroLowpassFrequencyYaw.getValue());
                        settings.add(value[0]);
                        settings.add(value[1]);

                        value = MspCodec.toTwoBytes("" + gyroLowpass2FrequencyRoll.getValue());
                        settings.add(value[0]);
                        settings.add(value[1]);

                        value = MspCodec.toTwoBytes("" + gyroLowpass2FrequencyPitch.getValue());
                        settings.add(value[0]);
                        settings.add(value[1]);

                        value = MspCodec.toTwoBytes("" + gyroLowpass2FrequencyYaw.getValue());
                        settings.add(value[0]);
                        settings.add(value[1]);
                    }

                    // Both gyro lowpass type bytes follow all the gyro lowpass frequencies,
                    // whichever frequency branch was taken.
                    settings.add(MspCodec.toByte("" + gyroLowpassType.getSelectedItemPosition()));

                    settings.add(MspCodec.toByte("" + gyroLowpass2Type.getSelectedItemPosition()));

                    if (ApiVersion.isLessThan("API", "1.44.0")) {
                        value = MspCodec.toTwoBytes("" + dtermLowpass2Frequency.getValue());
                        settings.add(value[0]);
                        settings.add(value[1]);
                    } else {
                        value = MspCodec.toTwoBytes("" + dtermLowpass2FrequencyRoll.getValue());
                        settings.add(value[0]);
                        settings.add(value[1]);

                        value = MspCodec.toTwoBytes("" + dtermLowpass2FrequencyPitch.getValue());
                        settings.add(value[0]);
                        settings.add(value[1]);

                        value = MspCodec.toTwoBytes("" + dtermLowpass2FrequencyYaw.getValue());
                        settings.add(value[0]);
                        settings.add(value[1]);

                        // Smart dterm and witchcraft bytes are written only from 1.44.0 up to, but
                        // not including, 1.51.0, in roll, pitch, yaw order.
                        if (ApiVersion.isLessThan("API", "1.51.0")) {
                            settings.add(MspCodec.toByte("" + smartdTermRoll.getValue()));
                            settings.add(MspCodec.toByte("" + smartdTermPitch.getValue()));
                            settings.add(MspCodec.toByte("" + smartdTermYaw.getValue()));

                            settings.add(MspCodec.toByte("" + witchcraftRoll.getValue()));
                            settings.add(MspCodec.toByte("" + witchcraftPitch.getValue()));
                            settings.add(MspCodec.toByte("" + witchcraftYaw.getValue()));
                        }
                    }
                }
                // This block is nested under the 1.36.0 check but not under the 1.39.0 check, so
                // its fields follow directly after the dterm lowpass type bytes on any version
                // that reaches it.
                if (ApiVersion.isAtLeast("API", "1.47.0")) {
                    // When the feature is off, the dynamic notch values stored on the device are sent back unchanged.
                    boolean dynamicNotchEnabled = BitUtil.isBitSet(SettingsStore.getFeatures(), SettingsStore.getDynamicFilterFeature());
                    // The notch count byte comes first and only from 1.51.0, ahead of the
                    // two-element Q and minimum values written from 1.47.0.
                    if (ApiVersion.isAtLeast("API", "1.51.0")) {
                        settings.add(MspCodec.toByte("" + ((dynamicNotchEnabled) ? DynamicNotchCount.getValue() : pidSettings.getDynamicNotchCount())));
                    }
                    value = MspCodec.toTwoBytes((dynamicNotchEnabled) ? DynamicNotchQ.getValue() + "" : pidSettings.getDynamicNotchQ() + "");
                    settings.add(value[0]);
                    settings.add(value[1]);
                    value = MspCodec.toTwoBytes((dynamicNotchEnabled) ? DynamicNotchMin.getValue() + "" : pidSettings.getDynamicNotchMin() + "");
                    settings.add(value[0]);
                    settings.add(value[1]);
                    if (ApiVersion.isAtLeast("API", "1.51.0")) {
                        value = MspCodec.toTwoBytes((dynamicNotchEnabled) ? DynamicNotchMax.getValue() + "" : pidSettings.getDynamicNotchMax() + "");
                        settings.add(value[0]);
                        settings.add(value[1]);

                        // The alpha-beta-gamma and smith predictor fields exist only from 1.51.0.
                        // The switches are written as one byte holding 1 when checked and 0 when
                        // not.
                        value = MspCodec.toTwoBytes("" + gyroABGalphaStepper.getValue());
                        settings.add(value[0]);
                        settings.add(value[1]);
                        value = MspCodec.toTwoBytes("" + gyroABGboostStepper.getValue());
                        settings.add(value[0]);
                        settings.add(value[1]);
                        settings.add(MspCodec.toByte("" + gyroABGhalflifeStepper.getValue()));
                        settings.add(MspCodec.toByte(smithPredictorSwitch.isChecked()?"1":"0"));

                        value = MspCodec.toTwoBytes("" + dtermABGalphaStepper.getValue());
                        settings.add(value[0]);
                        settings.add(value[1]);
                        value = MspCodec.toTwoBytes("" + dtermABGboostStepper.getValue());
                        settings.add(value[0]);
                        settings.add(value[1]);
                        settings.add(MspCodec.toByte("" + dtermABGhalflifeStepper.getValue()));
                        settings.add(MspCodec.toByte(dynamicDNotchFilterEnabled.isChecked()?"1":"0"));
                        value = MspCodec.toTwoBytes("" + dynamicDNotchFilterStepper.getValue());
                        settings.add(value[0]);
                        settings.add(value[1]);
                    }
                }
            }
            ((MainActivity) context).setLastRequest(93, settings);
            ((MainActivity) context).sendCommand(MspCodec.buildMessage(93, settings));
        } else {
            // With no model loaded there is nothing to send, so control passes to
            // handleSwitchEvent with this command number.
            handleSwitchEvent(93);
        }
    }

    /**
     * Builds command 202 by writing three single-byte values per row in row order. For example,
     * {{40,60,20},{45,65,22}} gives 40,60,20,45,65,22, six elements in all. An empty array still
     * sends an empty payload.
     */
    private void sendPidTable() {
        if (pidValues != null) {
            List pids = new ArrayList<>();
            for (int i = 0; i < pidValues.length; i++) {
                // The column bound is fixed at 3, not taken from the row length, so extra columns
                // are ignored and shorter rows throw ArrayIndexOutOfBoundsException.
                for (int k = 0; k < 3; k++) {
                    pids.add(MspCodec.toByte("" + pidValues[i][k]));
                }
            }
            ((MainActivity) context).setLastRequest(202, pids);
            ((MainActivity) context).sendCommand(MspCodec.buildMessage(202, pids));
        } else {
            // A null table skips sending and falls back to handleSwitchEvent with command 202,
            // mirroring sendPidSettings.
            handleSwitchEvent(202);
        }
    }

}
