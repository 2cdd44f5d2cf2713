package com.dorrelia.android.Fragment.emu;

import android.content.Context;
import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.dorrelia.android.runcambf.MainActivity;

import e.BitUtils;
import e.BoardInfo;
import e.VersionUtils;

import f.MspHelper;

import java.util.ArrayList;
import java.util.List;
import mb.MspSender;

import q9.ControllerSettings;
import q9.FilterConfig;
import q9.ImufConfig;
import view.SnappingStepper;

public class EMUFPIDFragment extends Fragment implements View.OnClickListener {
    Context context;
    @BindView
    Switch smithPredictorSwitch, dynamicDNotchFilterEnabled;
    @BindView
    SnappingStepper dtermLowpassFrequency, dtermLowpassFrequencyRoll, dtermLowpassFrequencyPitch, dtermLowpassFrequencyYaw,
            gyroNotch2Frequency, dtermABGalphaStepper, dtermABGboostStepper, dynamicDNotchFilterStepper,
            gyroNotch1Cutoff, gyroNotch1Frequency, imufPTNorderStepper,
            yawLowpassFrequency, gyroLowpass2FrequencyRoll, gyroLowpass2FrequencyPitch,
            gyroLowpass2FrequencyYaw, gyroLowpassFrequencyRoll, gyroLowpassFrequencyPitch, gyroLowpassFrequencyYaw,
            gyroABGhalflifeStepper, gyroABGboostStepper, gyroABGalphaStepper, gyroLowpassFrequency,
            dTermNotchFrequency,dTermNotchCutoff,gyroNotch2Cutoff,DynamicNotchCount,DynamicNotchQ,DynamicNotchMin,DynamicNotchMax,
            imuf_sharpness, imuf_w, imuf_roll_q, imuf_pitch_q, imuf_yaw_q,
            imuf_roll_lpf_cutoff_hz, imuf_pitch_lpf_cutoff_hz, imuf_yaw_lpf_cutoff_hz, imuf_acc_lpf_cutoff_hz,witchcraftRoll
            ,witchcraftYaw,witchcraftPitch,smartdTermPitch,smartdTermYaw,smartdTermRoll,
            dtermLowpass2FrequencyRoll,dtermLowpass2FrequencyPitch,dtermLowpass2FrequencyYaw,dtermLowpass2Frequency,
            gyroLowpass2Frequency,dtermABGhalflifeStepper;
    @BindView
    Spinner dtermLowpassType,gyroLowpassType,gyroLowpass2Type;
    @BindView
    Spinner dtermLowpass2Type;
    int[][] rateTable = null;
    ControllerSettings pidConfig = null;
    FilterConfig filterConfig = null;
    ImufConfig controller = null;
    TextView angleLabel = null;
    /**
     * 发送 IMUF 配置, MSP 命令标识: 228
     */
    private void sendImufSettings() {
        List<Integer> returnData = new ArrayList<>();
        // Every field is packed as a two-byte value, even the mode. The order of appends is the
        // wire layout the board expects, so fields must not be reordered or skipped.
        int[] val = MspHelper.toUint16Bytes(""+controller.getMode());
        returnData.add(val[0]);
        returnData.add(val[1]);

        val = MspHelper.toUint16Bytes(""+imuf_roll_q.getValue());
        returnData.add(val[0]);
        returnData.add(val[1]);
        val = MspHelper.toUint16Bytes(""+imuf_pitch_q.getValue());
        returnData.add(val[0]);
        returnData.add(val[1]);
        val = MspHelper.toUint16Bytes(""+imuf_yaw_q.getValue());
        returnData.add(val[0]);
        returnData.add(val[1]);
        val = MspHelper.toUint16Bytes(""+imuf_w.getValue());
        returnData.add(val[0]);
        returnData.add(val[1]);
        // Sharpness is sent only for API 1.46.0 up to but not including 1.51.0; from 1.51.0 its
        // slot is gone and the PTN order field, when sent, follows W directly.
        if (VersionUtils.isAtLeast("API", "1.46.0")
                && VersionUtils.isBelow("API", "1.51.0")) {
            val = MspHelper.toUint16Bytes(""+imuf_sharpness.getValue());
            returnData.add(val[0]);
            returnData.add(val[1]);
        }
        // Only HESP, SX10 and FLUX boards get the PTN order, per-axis IMUF cutoffs and
        // accelerometer cutoff; any other board gets a payload that ends after W or sharpness.
        if (MspHelper.getBoardName().equalsIgnoreCase("HESP")
                ||MspHelper.getBoardName().equalsIgnoreCase("SX10")
                ||MspHelper.getBoardName().equalsIgnoreCase("FLUX")) {
            if (VersionUtils.isAtLeast("API", "1.51.0")) {
                // An IMUF version of 256 or more sends the stepper value; below that the PTN order
                // read from the board is echoed back unchanged, so the user's edit is ignored.
                val = MspHelper.toUint16Bytes(""+(controller.getVersion() >= 256 ? imufPTNorderStepper.getValue() : controller.getPtnOrder()));
                returnData.add(val[0]);
                returnData.add(val[1]);
            }
            val = MspHelper.toUint16Bytes(""+imuf_roll_lpf_cutoff_hz.getValue());
            returnData.add(val[0]);
            returnData.add(val[1]);
            val = MspHelper.toUint16Bytes(""+imuf_pitch_lpf_cutoff_hz.getValue());
            returnData.add(val[0]);
            returnData.add(val[1]);
            val = MspHelper.toUint16Bytes(""+imuf_yaw_lpf_cutoff_hz.getValue());
            returnData.add(val[0]);
            returnData.add(val[1]);
            if (VersionUtils.isAtLeast("API", "1.42.0")) {
                val = MspHelper.toUint16Bytes(""+imuf_acc_lpf_cutoff_hz.getValue());
                returnData.add(val[0]);
                returnData.add(val[1]);
            }
        }

        MspSender.trackCommand((MainActivity) context,
                228, returnData);
        ((MainActivity) context).writeMessage(MspHelper.buildPacket(
                228, returnData));
    }

    /**
     * 发送滤波器配置, MSP 命令标识: 93
     */
    private void sendFilterSettings() {
        // Without a configuration read from the board there is nothing to base the payload on, so
        // the settings are requested again instead of sent.
        if (filterConfig != null) {
            List<Integer> returnData = new ArrayList<>();

            // Below API 1.44.0 the board takes one gyro lowpass byte and single D-term and yaw
            // cutoffs; from 1.44.0 it takes separate roll, pitch and yaw D-term cutoffs instead.
            if (VersionUtils.isBelow("API", "1.44.0")) {
                returnData.add(MspHelper.toUint8(gyroLowpassFrequency.getValue()+""));
                int[] val = MspHelper.toUint16Bytes(""+dtermLowpassFrequency.getValue());
                returnData.add(val[0]);
                returnData.add(val[1]);
                val = MspHelper.toUint16Bytes(""+yawLowpassFrequency.getValue());
                returnData.add(val[0]);
                returnData.add(val[1]);
            } else {
                int[] val = MspHelper.toUint16Bytes(""+dtermLowpassFrequencyRoll.getValue());
                returnData.add(val[0]);
                returnData.add(val[1]);
                val = MspHelper.toUint16Bytes(""+dtermLowpassFrequencyPitch.getValue());
                returnData.add(val[0]);
                returnData.add(val[1]);
                val = MspHelper.toUint16Bytes(""+dtermLowpassFrequencyYaw.getValue());
                returnData.add(val[0]);
                returnData.add(val[1]);
            }

            // Strictly above 1.43.0, unlike the isAtLeast checks elsewhere, so an API of exactly
            // 1.43.0 sends neither lowpass parameter field.
            if (VersionUtils.isAbove("API", "1.43.0")) {
                int[] val = MspHelper.toUint16Bytes(""+filterConfig.getLowpassParam());
                returnData.add(val[0]);
                returnData.add(val[1]);
                // HESP, SX10 and FLUX boards omit the board lowpass parameter here, while
                // sendImufSettings adds the per-axis IMUF cutoffs only for those same boards; the
                // two payloads differ by board name.
                if (!MspHelper.getBoardName().equalsIgnoreCase("HESP")
                        &&!MspHelper.getBoardName().equalsIgnoreCase("SX10")
                        &&!MspHelper.getBoardName().equalsIgnoreCase("FLUX")) {
                    val = MspHelper.toUint16Bytes(""+filterConfig.getBoardLowpassParam());
                    returnData.add(val[0]);
                    returnData.add(val[1]);
                }
            }

            int[] val = MspHelper.toUint16Bytes(""+gyroNotch1Frequency.getValue());
            returnData.add(val[0]);
            returnData.add(val[1]);
            val = MspHelper.toUint16Bytes(""+gyroNotch1Cutoff.getValue());
            returnData.add(val[0]);
            returnData.add(val[1]);

            if (VersionUtils.isBelow("API", "1.44.0")) {
                val = MspHelper.toUint16Bytes(""+dTermNotchFrequency.getValue());
                returnData.add(val[0]);
                returnData.add(val[1]);
                val = MspHelper.toUint16Bytes(""+dTermNotchCutoff.getValue());
                returnData.add(val[0]);
                returnData.add(val[1]);
            }

            val = MspHelper.toUint16Bytes(""+gyroNotch2Frequency.getValue());
            returnData.add(val[0]);
            returnData.add(val[1]);
            val = MspHelper.toUint16Bytes(""+gyroNotch2Cutoff.getValue());
            returnData.add(val[0]);
            returnData.add(val[1]);

            if (VersionUtils.isAtLeast("API", "1.36.0")) {
                // Spinner positions are sent as the filter type codes, so the order of spinner
                // entries must match the board's enumeration.
                returnData.add(MspHelper.toUint8(dtermLowpassType.getSelectedItemPosition()+""));
                if (VersionUtils.isAtLeast("API", "1.51.0")) {
                    returnData.add(MspHelper.toUint8(dtermLowpass2Type.getSelectedItemPosition()+""));
                }
                if (VersionUtils.isAtLeast("API", "1.39.0")) {
                    // Only filterConfig's lowpass type is read here; the gyro lowpass type
                    // spinners are sent separately below.
                    int lowpassType = filterConfig.getLowpassType();
                    // The lowpass mode and type come from the stored configuration rather than
                    // from any widget, so they are sent back exactly as read.
                    returnData.add(MspHelper.toUint8(filterConfig.getLowpassMode() + ""));
                    returnData.add(MspHelper.toUint8(lowpassType + ""));

                    if (VersionUtils.isBelow("API", "1.44.0")) {
                        val = MspHelper.toUint16Bytes(""+gyroLowpassFrequency.getValue());
                        returnData.add(val[0]);
                        returnData.add(val[1]);
                        val = MspHelper.toUint16Bytes(""+gyroLowpass2Frequency.getValue());
                        returnData.add(val[0]);
                        returnData.add(val[1]);
                    } else {
                        val = MspHelper.toUint16Bytes(""+gyroLowpassFrequencyRoll.getValue());
                        returnData.add(val[0]);
                        returnData.add(val[1]);
                        val = MspHelper.toUint16Bytes(""+gyroLowpassFrequencyPitch.getValue());
                        returnData.add(val[0]);
                        returnData.add(val[1]);
                        val = MspHelper.toUint16Bytes(""+gyroLowpassFrequencyYaw.getValue());
                        returnData.add(val[0]);
                        returnData.add(val[1]);

                        val = MspHelper.toUint16Bytes(""+gyroLowpass2FrequencyRoll.getValue());
                        returnData.add(val[0]);
                        returnData.add(val[1]);
                        val = MspHelper.toUint16Bytes(""+gyroLowpass2FrequencyPitch.getValue());
                        returnData.add(val[0]);
                        returnData.add(val[1]);
                        val = MspHelper.toUint16Bytes(""+gyroLowpass2FrequencyYaw.getValue());
                        returnData.add(val[0]);
                        returnData.add(val[1]);
                    }

                    returnData.add(MspHelper.toUint8(gyroLowpassType.getSelectedItemPosition()+""));
                    returnData.add(MspHelper.toUint8(gyroLowpass2Type.getSelectedItemPosition()+""));
                    if (VersionUtils.isBelow("API", "1.44.0")) {
                        val = MspHelper.toUint16Bytes(""+dtermLowpass2Frequency.getValue());
                        returnData.add(val[0]);
                        returnData.add(val[1]);
                    } else {
                        val = MspHelper.toUint16Bytes(""+dtermLowpass2FrequencyRoll.getValue());
                        returnData.add(val[0]);
                        returnData.add(val[1]);
                        val = MspHelper.toUint16Bytes(""+dtermLowpass2FrequencyPitch.getValue());
                        returnData.add(val[0]);
                        returnData.add(val[1]);
                        val = MspHelper.toUint16Bytes(""+dtermLowpass2FrequencyYaw.getValue());
                        returnData.add(val[0]);
                        returnData.add(val[1]);
                        // The smart D-term and witchcraft bytes exist only between API 1.44.0 and
                        // 1.51.0; from 1.51.0 the ABG and dynamic D-notch fields take their place
                        // further on.
                        if (VersionUtils.isBelow("API", "1.51.0")) {
                            returnData.add(MspHelper.toUint8(""+smartdTermRoll.getValue()));
                            returnData.add(MspHelper.toUint8(""+smartdTermPitch.getValue()));
                            returnData.add(MspHelper.toUint8(""+smartdTermYaw.getValue()));
                            returnData.add(MspHelper.toUint8(""+witchcraftRoll.getValue()));
                            returnData.add(MspHelper.toUint8(""+witchcraftPitch.getValue()));
                            returnData.add(MspHelper.toUint8(""+witchcraftYaw.getValue()));
                        }
                    }
                }

                if (VersionUtils.isAtLeast("API", "1.47.0")) {

                    // When the board lacks the dynamic notch feature bit, the values previously
                    // read from the board are sent back instead of the stepper values, so hidden
                    // or unused steppers cannot overwrite the board's settings.
                    boolean isDynamicNotchSupport = BitUtils.isBitSet(BoardInfo.getFeatureFlags(), BoardInfo.getDynamicNotchFlag());

                    if (VersionUtils.isAtLeast("API", "1.51.0")) {
                        // The notch count is a single byte and exists only from API 1.51.0; Q and
                        // min exist from 1.47.0, and max only from 1.51.0.
                        returnData.add(MspHelper.toUint8((isDynamicNotchSupport ? DynamicNotchCount.getValue() : filterConfig.getDynamicNotchCount()) + ""));
                    }
                    val = MspHelper.toUint16Bytes(""+(isDynamicNotchSupport ? DynamicNotchQ.getValue() : filterConfig.getDynamicNotchQ()));
                    returnData.add(val[0]);
                    returnData.add(val[1]);
                    val = MspHelper.toUint16Bytes(""+(isDynamicNotchSupport ? DynamicNotchMin.getValue() : filterConfig.getDynamicNotchMin()));
                    returnData.add(val[0]);
                    returnData.add(val[1]);
                    if (VersionUtils.isAtLeast("API", "1.51.0")) {
                        val = MspHelper.toUint16Bytes(""+(isDynamicNotchSupport ? DynamicNotchMax.getValue() : filterConfig.getDynamicNotchMax()));
                        returnData.add(val[0]);
                        returnData.add(val[1]);
                        val = MspHelper.toUint16Bytes(""+gyroABGalphaStepper.getValue());
                        returnData.add(val[0]);
                        returnData.add(val[1]);
                        val = MspHelper.toUint16Bytes(""+gyroABGboostStepper.getValue());
                        returnData.add(val[0]);
                        returnData.add(val[1]);
                        returnData.add(MspHelper.toUint8(""+gyroABGhalflifeStepper.getValue()));
                        // Switches are encoded as a single byte, 1 for on and 0 for off.
                        returnData.add(MspHelper.toUint8(smithPredictorSwitch.isChecked()?"1":"0"));
                        val = MspHelper.toUint16Bytes(""+dtermABGalphaStepper.getValue());
                        returnData.add(val[0]);
                        returnData.add(val[1]);
                        val = MspHelper.toUint16Bytes(""+dtermABGboostStepper.getValue());
                        returnData.add(val[0]);
                        returnData.add(val[1]);
                        returnData.add(MspHelper.toUint8(""+dtermABGhalflifeStepper.getValue()));
                        returnData.add(MspHelper.toUint8((dynamicDNotchFilterEnabled.isChecked()?"1":"0")));
                        val = MspHelper.toUint16Bytes(""+dynamicDNotchFilterStepper.getValue());
                        returnData.add(val[0]);
                        returnData.add(val[1]);
                    }
                }
            }

            // The command is registered with the sender before the packet is written, so the reply
            // can be matched to command 93.
            MspSender.trackCommand((MainActivity) context,
                    93, returnData);
            ((MainActivity) context).writeMessage(MspHelper.buildPacket(
                    93, returnData));
        } else {
            onCommandSelected(93);
        }

    }

    /**
     * 发送陷波配置, MSP 命令标识: 202
     */
    private void sendNotchSettings() {
        // Nothing is sent until the table has been loaded from the board; until then the table is
        // requested again.
        if (rateTable != null) {
            List<Integer> returnData = new ArrayList<>();

            // Only the first three entries of each row are sent, one byte each; a row with fewer
            // than three entries throws. For example, 2 rows give a 6-byte payload.
            for (int i = 0; i < rateTable.length; i++) {
                for (int j = 0; j < 3; j++) {
                    int val = rateTable[i][j];
                    // Each value is passed through toUint8, so it must fit in one byte.
                    returnData.add(MspHelper.toUint8(val+""));
                }
            }
            MspSender.trackCommand((MainActivity) context, 202, returnData);
            ((MainActivity) context).writeMessage(MspHelper.buildPacket(202, returnData));
        } else {
            onCommandSelected(202);
        }
    }

}
