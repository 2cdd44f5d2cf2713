/*
 * Reads and edits a flight controller's battery settings, feature switches and voltage and current
 * meter settings, using numbered commands built by MspCodec and sent through MainActivity and
 * MspSender. The reported API version picks one of two layouts, and firmware below 1.36.0 gets the
 * older single-meter screen. Each resume starts a read chain: onResponseReceived fills the widgets
 * from each reply and, while ready is false, handleFallbackCommand requests the next command until
 * the last one hides the progress view. The save button starts a write chain in which
 * handleCommandResponse sends the next write after each acknowledgement, walking the voltage and
 * current meter lists by index before asking MainActivity to save. A calibration dialog derives
 * new meter scales from live readings, which commands 128 to 130 supply while polling runs.
 */
package com.dorrelia.android.Fragment.emu;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.suke.widget.SwitchButton;

import app.config.BitUtils;
import app.config.FeatureOptions;
import app.config.VersionUtils;

import protocol.MspCodec;

import adapters.CurrentAdapter;
import adapters.ChannelAdapter;
import adapters.AmperageMeterAdapter;
import adapters.VoltageMeterAdapter;
import adapters.VoltageAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.util.LedColorDialogs;
import mb.MspSender;
import app.util.StringUtils;

import model.BatteryState;
import model.BatteryStatus;
import model.CurrentEntry;
import model.CurrentMeterConfig;
import model.MeterData;
import model.SensorData;
import model.ServoSettings;
import model.VoltageConfig;
import model.VoltageMeterData;

import text.format.NullSafeSpinnerAdapter;

import view.MyListView;
import view.SnappingFloatStepper;
import view.SnappingStepper;

/**
 * Handles clicks from the calibrate and save buttons only; every other listener is an anonymous
 * class created in setupViews, in the command-32 branch of onResponseReceived or in
 * showCalibrationDialog.
 */
public class EMUFPowerAndBatteryFragment extends Fragment implements View.OnClickListener {
    /**
     * Set to the hosting activity in onCreateView before setupViews runs. Every send, progress and
     * dialog call casts it to MainActivity or FragmentActivity, so the fragment works only inside
     * MainActivity.
     */
    Context context;
    /**
     * Old-API current meter settings from the command-40 reply. sendCurrentMeterConfig resends its
     * capacity unchanged, while scale, offset and meter type come from the widgets.
     */
    CurrentMeterConfig currentMeterConfig;
    /**
     * Set by applyCalibrationValues when a derived current scale is nonzero and lies strictly
     * between -16000 and 16000; only then does the apply action write the new scale into the
     * current entries.
     */
    boolean amperageCalibrated = false;
    /**
     * Old-API switch tied to the feature bit returned by FeatureOptions.getFeatureBit11; it also
     * shows or hides the current meter settings below it.
     */
    @BindView(2131296409)
    SwitchButton CurrentMeterFeaturesSwitch;
    @BindView(2131296591)
    MyListView amperageMeterLv;
    @BindView(2131296593)
    LinearLayout amperageMeterLv1;
    @BindView(2131296594)
    LinearLayout amperageMeterLv2;
    @BindView(2131296762)
    View amperageMeterView1;
    @BindView(2131296763)
    View amperageMeterView2;
    @BindView(2131296764)
    View amperageMeterView3;
    @BindView(2131296769)
    TextView amperageStateValue;
    /**
     * Builds the rows that the code adds by hand to the amperageMeterLv1 layout. It is not
     * attached as a list adapter, so after each change to amperageList the layout's views are
     * removed and rebuilt from getView.
     */
    CurrentAdapter amperageAdapter;
    /**
     * Every current meter entry from the last command-40 list reply, in reply order.
     * applyCalibrationValues indexes it by meter source minus one, so source 1 reads the first
     * entry and source 2 the second.
     */
    List<CurrentEntry> amperageData;
    /**
     * Entries of amperageData whose id is 10. They are the same objects, not copies, so a scale
     * set through amperageData is also seen here and is sent by the save chain.
     */
    List<CurrentEntry> amperageList;
    /**
     * Write cursor into amperageList during the new-API save chain. sendCurrentMeterConfig resets
     * it to 0 and each command-41 acknowledgement advances it while inEscList is false.
     */
    int amperageIndex;
    /**
     * Records which list the last command-41 write came from, so handleCommandResponse advances
     * escIndex instead of amperageIndex for that acknowledgement.
     */
    boolean inEscList;
    /**
     * Write cursor into escList, used only after amperageIndex has passed the end of amperageList.
     */
    int escIndex;
    /**
     * Latest command-130 reply. showCalibrationDialog reads its voltage, amperage and cell count
     * to decide which inputs to offer.
     */
    BatteryState batteryState;
    // Stays true while no loading sequence is running.
    boolean ready = true;
    /**
     * Made visible by updateCalibrateButton and hidden again once a calibration has been applied.
     */
    @BindView(2131296818)
    TextView calibrate_btn;
    @BindView(2131296865)
    SnappingStepper capacityStepper;
    @BindView(2131296867)
    TextView connectedStateValue;
    @BindView(2131296933)
    LinearLayout currentMeterChildLl;
    @BindView(2131296935)
    View currentMeterOffsetLine;
    @BindView(2131296936)
    LinearLayout currentMeterOffsetLl;
    @BindView(2131296937)
    SnappingStepper currentMeterOffsetStepper;
    @BindView(2131296938)
    View currentMeterScaleLine;
    @BindView(2131296939)
    LinearLayout currentMeterScaleLl;
    @BindView(2131296940)
    SnappingStepper currentMeterScaleStepper;
    @BindView(2131296944)
    View currentOutputLine;
    @BindView(2131296945)
    LinearLayout currentOutputLl;
    @BindView(2131296946)
    SwitchButton currentOutputSwitch;
    /**
     * Entries of the last command-128 reply with id 50 or more, shown in voltageMeterLv2 through
     * sensorAdapter. It is replaced only when its size changes or an id or voltage differs.
     */
    List<SensorData> sensorList;
    /**
     * Builds the rows that the code adds by hand to amperageMeterLv2 for the escList entries.
     */
    ChannelAdapter escAdapter;
    /**
     * Entries of amperageData whose id is 80. The save chain writes them after every amperageList
     * entry.
     */
    List<CurrentEntry> escList;
    /**
     * Non-null only while polling runs. startPolling cancels an existing timer first, so two
     * timers never run at once.
     */
    Timer refreshTimer;
    Handler handler = new Handler();
    /**
     * Backs the amperageMeterLv list view with meterList.
     */
    AmperageMeterAdapter meterAdapter;
    /**
     * Built on first use by getCurrentMeterTypes. The label order matters, because
     * sendCurrentMeterConfig sends the selected position as the meter type and the command-40
     * handler selects by the stored type.
     */
    private String[] currentMeterTypes;
    /**
     * Built on first use by getCurrentTypes. The position of each label is the current meter
     * source number, read from powerConfig and sent in command 33, so the order must not change.
     */
    private String[] currentTypes = null;
    /**
     * Built on first use by getVoltageTypes. The position of each label is the voltage meter
     * source number, read from powerConfig and sent in command 33.
     */
    private String[] voltageTypes = null;
    /**
     * Old-API voltage meter choices. The selected position is sent as the meter type, and
     * updateVoltageScaleVisibility matches these exact labels.
     */
    private String[] meterSourceNames = {"Onboard ADC", "ESC Sensor"};
    /**
     * Set when a source spinner changes after loading has finished, and cleared when command 250
     * is answered. While it is true, the calibration dialog shows only a warning.
     */
    boolean userChanged = false;
    /**
     * Set by applyCalibrationValues when a derived voltage scale lies between 10 and 255
     * inclusive.
     */
    boolean voltageCalibrated = false;
    /**
     * Write cursor into voltageList during the new-API save chain. sendOldVoltageConfig resets it
     * and each command-57 acknowledgement advances it.
     */
    int voltageIndex;
    /**
     * Power settings from the command-32 reply. Its voltage and current meter sources decide which
     * calibrations the dialog offers and which formulas applyCalibrationValues uses.
     */
    BatteryStatus powerConfig = null;
    /**
     * Voltage meters shown as rows in voltageMeterLv1. setupViews creates the list only for API
     * 1.36.0 and later, so on older firmware it stays null and the list branches of the reply
     * handlers are skipped.
     */
    List<VoltageMeterData> voltageList = null;
    /**
     * Builds the voltageMeterLv1 rows. Like amperageAdapter, it is not attached to a list view.
     */
    VoltageAdapter voltageAdapter;
    @BindView(2131297595)
    TextView mahStateValue;
    @BindView(2131297606)
    SnappingFloatStepper maxVoltageOldStepper;
    @BindView(2131297607)
    SnappingFloatStepper maxVoltageStepper;
    @BindView(2131297609)
    SnappingFloatStepper minVoltageOldStepper;
    @BindView(2131297610)
    SnappingFloatStepper minVoltageStepper;
    /**
     * Backs the voltageMeterLv2 list view with sensorList.
     */
    VoltageMeterAdapter sensorAdapter;
    /**
     * Container for the API 1.36.0 layout. Below that version setupViews hides it and shows
     * oldPowerUi instead.
     */
    @BindView(2131297829)
    LinearLayout newPowerUi;
    @BindView(2131297870)
    LinearLayout oldPowerUi;
    /**
     * Starts the write chain through startCalibration.
     */
    @BindView(2131299361)
    TextView saveBtn;
    @BindView(2131297976)
    Spinner spinnerCurrent;
    @BindView(2131297978)
    Spinner spinnerCurrentMeterType;
    @BindView(2131297979)
    Spinner spinnerMeterType;
    @BindView(2131297982)
    Spinner spinnerVoltage;
    @BindView(2131298033)
    LinearLayout vbatChildLl;
    @BindView(2131298034)
    SwitchButton vbatFeaturesSwitch;
    @BindView(2131298053)
    LinearLayout voltageMeterLv1;
    @BindView(2131298055)
    MyListView voltageMeterLv2;
    @BindView(2131298057)
    View voltageMeterView1;
    @BindView(2131298058)
    View voltageMeterView2;
    /**
     * Entries of the last command-129 reply with ids from 50 to 79, shown in amperageMeterLv.
     */
    List<MeterData> meterList;
    @BindView(2131298068)
    View voltageScaleLine;
    @BindView(2131298069)
    LinearLayout voltageScaleLl;
    @BindView(2131298070)
    SnappingStepper voltageScaleStepper;
    @BindView(2131298071)
    TextView voltageStateValue;
    @BindView(2131298144)
    SnappingFloatStepper warningVoltageOldStepper;
    @BindView(2131298145)
    SnappingFloatStepper warningVoltageStepper;
    private Unbinder unbinder;
    /**
     * Settings from the command-114 reply. sendOutputConfig sends them back whole, with the
     * current-output switch value and the old voltage steppers added. It stays null when 114 is
     * not read, which is the case from API 1.33.0 on.
     */
    ServoSettings outputConfig;

    /**
     * Latest command-129 reply. applyCalibrationValues reads the live amperage at index source
     * minus one, matching amperageData.
     */
    List<MeterData> meterData;

    /**
     * Latest command-128 reply. applyCalibrationValues takes its first entry as the live voltage.
     */
    List<SensorData> sensorData;
    /**
     * Voltage meter list from the last command-56 reply. The scale of its first entry is the base
     * of voltage calibration.
     */
    List<VoltageMeterData> voltageMeterData;

    // Derives new meter scales from the live readings and the values entered in the dialog.
    private void applyCalibrationValues(final AlertDialog dialog, final SnappingFloatStepper voltageStepper, final SnappingFloatStepper amperageStepper, final TextView voltageTextView, final TextView amperageTextView, final TextView calibrateTextView) {
        // Without power settings, voltage meters and live voltage readings nothing is computed.
        // The dialog has already switched to its result panel, so it then shows that panel without
        // new values.
        if (this.powerConfig != null && this.voltageMeterData != null && this.sensorData != null) {
            // Source 1 is the "Onboard ADC" position in the voltage source spinner.
            if (this.powerConfig.getVoltageMeterSource() == 1) {
                float voltageValue = voltageStepper.getValue();
                // A zero entry skips voltage calibration, so a zero scale is never derived.
                if (voltageValue != 0.0f) {
                    // The new scale is the old scale times the entered voltage over the measured
                    // voltage. Example: scale 110, live reading 15.2 V and entered 16.0 V give 110
                    // × 16.0 / 15.2 ≈ 115.8, rounded to 116. Only the first meter and first
                    // reading are used, so both lists need at least one entry.
                    this.newVoltageScale = Math.round(this.voltageMeterData.get(0).getScale() * (voltageValue / Float.parseFloat(this.sensorData.get(0).getVoltage())));
                    // A result outside 10 to 255 leaves voltageCalibrated as it was, so a value
                    // out of range is never offered for apply.
                    if (this.newVoltageScale >= 10 && this.newVoltageScale <= 255) {
                        this.voltageCalibrated = true;
                    }
                }
            }
            // Current sources 1 and 2 are the onboard ADC and virtual positions. Their entries sit
            // at the same index minus one in amperageData and meterData.
            int amperageSource = this.powerConfig.getCurrentMeterSource();
            if (amperageSource == 1 || amperageSource == 2) {
                float amperageValue = amperageStepper.getValue();
                // Integer division truncates: an offset of 1500 becomes 1, and any offset below
                // 1000 becomes 0 before it takes part in the ratio.
                int amperageOffset = this.amperageData.get(amperageSource - 1).getOffset() / 1000;
                if (amperageValue != 0.0f) {
                    float sensorValue = Float.parseFloat(this.meterData.get(amperageSource - 1).getAmperage());
                    // Skips calibration when either the reading or the entered value equals the
                    // offset, because that would make the ratio zero or divide by zero.
                    if (sensorValue != ((float) amperageOffset) && amperageValue != ((float) amperageOffset)) {
                        // The new scale is the old scale times the offset-corrected reading over
                        // the offset-corrected entry. Example: scale 400, offset 0, live reading
                        // 10.0 A and entered 12.5 A give 400 × 10.0 / 12.5 = 320.
                        this.newCurrentScale = Math.round(this.amperageData.get(amperageSource - 1).getScale() * ((Float.parseFloat(this.meterData.get(amperageSource - 1).getAmperage()) - ((float) amperageOffset)) / (amperageValue - ((float) amperageOffset))));
                        // The scale must be nonzero and strictly between -16000 and 16000 to be
                        // accepted.
                        if (this.newCurrentScale > -16000 && this.newCurrentScale < 16000 && this.newCurrentScale != 0) {
                            this.amperageCalibrated = true;
                        }
                    }
                }
            }
            // When neither scale passed its checks, the summary texts are left as they are and the
            // summary gets no apply listener.
            if (this.voltageCalibrated || this.amperageCalibrated) {
                if (this.voltageCalibrated) {
                    if (voltageStepper != null) {
                        voltageStepper.setValue(0.0f);
                    }
                } else if (voltageStepper != null) {
                    voltageStepper.setValue(8.0f);
                }
                if (this.amperageCalibrated) {
                    if (amperageStepper != null) {
                        amperageStepper.setVisibility(View.VISIBLE);
                    }
                } else if (amperageStepper != null) {
                    amperageStepper.setVisibility(View.GONE);
                }
                // The summary appends each new scale to a string resource. A scale that was not
                // computed in this pass shows its previous value, which starts at 0.
                voltageTextView.setText(getString(2131823083) + this.newVoltageScale);
                amperageTextView.setText(getString(2131823047) + this.newCurrentScale);
                // The new scales are written only when the user taps the summary, a second
                // confirmation after the first apply.
                calibrateTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (EMUFPowerAndBatteryFragment.this.voltageCalibrated) {
                            // Every voltage meter gets the same new scale. Then the rows of
                            // voltageMeterLv1 are removed and re-added from the adapter, because
                            // that layout does not follow the adapter on its own.
                            for (VoltageMeterData meter : EMUFPowerAndBatteryFragment.this.voltageList) {
                                meter.setScale(EMUFPowerAndBatteryFragment.this.newVoltageScale);
                            }
                            EMUFPowerAndBatteryFragment.this.voltageAdapter.notifyDataSetChanged();
                            EMUFPowerAndBatteryFragment.this.voltageMeterLv1.removeAllViews();
                            int size = EMUFPowerAndBatteryFragment.this.voltageAdapter.getCount();
                            for (int i = 0; i < size; i++) {
                                View view = EMUFPowerAndBatteryFragment.this.voltageAdapter.getView(i, null, null);
                                EMUFPowerAndBatteryFragment.this.voltageMeterLv1.addView(view, i);
                            }
                        }
                        if (EMUFPowerAndBatteryFragment.this.amperageCalibrated) {
                            // With the ADC source every ADC current entry gets the same new scale;
                            // the virtual source updates only its own entry. ESC entries are
                            // left unchanged.
                            if (amperageSource == 2) {
                                EMUFPowerAndBatteryFragment.this.amperageData.get(amperageSource - 1).setScale(EMUFPowerAndBatteryFragment.this.newCurrentScale);
                            } else {
                                for (CurrentEntry entry : EMUFPowerAndBatteryFragment.this.amperageList) {
                                    entry.setScale(EMUFPowerAndBatteryFragment.this.newCurrentScale);
                                }
                            }
                            // The amperageMeterLv1 rows are rebuilt for the same reason. The
                            // changed scales reach the device only when the save chain next sends
                            // the entries.
                            EMUFPowerAndBatteryFragment.this.amperageAdapter.notifyDataSetChanged();
                            EMUFPowerAndBatteryFragment.this.amperageMeterLv1.removeAllViews();
                            int count = EMUFPowerAndBatteryFragment.this.amperageAdapter.getCount();
                            for (int i2 = 0; i2 < count; i2++) {
                                View bindView = EMUFPowerAndBatteryFragment.this.amperageAdapter.getView(i2, null, null);
                                EMUFPowerAndBatteryFragment.this.amperageMeterLv1.addView(bindView, i2);
                            }
                        }
                        dialog.dismiss();
                        // The button stays hidden until updateCalibrateButton runs again, after a
                        // source spinner change or a new command-32 reply.
                        EMUFPowerAndBatteryFragment.this.calibrate_btn.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    // Loading sequence: each answered request triggers the next one until all settings are read.
    private void handleFallbackCommand(int command) {
        // Below API 1.36.0 the read order is 36, 56, 40, then 114 when below 1.33.0. Newer
        // firmware reads 32, 56, 40.
        if (VersionUtils.isBelow("API", "1.36.0")) {
            if (command == 36) {
                // Each step registers the request with MspSender and then sends the built message.
                // The reply comes back through onResponseReceived, which calls this method again
                // with that command.
                MspSender.addRequest((MainActivity) this.context, 56, null);
                ((MainActivity) this.context).sendMessage(MspCodec.buildMessage(56, null));
            } else if (command == 40) {
                if (VersionUtils.isBelow("API", "1.33.0")) {
                    MspSender.addRequest((MainActivity) this.context, 114, null);
                    ((MainActivity) this.context).sendMessage(MspCodec.buildMessage(114, null));
                    return;
                }
                // From 1.33.0 on, the current-output setting is hidden and not read. Calling this
                // method with 114 ends the chain as if that reply had arrived.
                handleFallbackCommand(114);
            } else if (command == 56) {
                MspSender.addRequest((MainActivity) this.context, 40, null);
                ((MainActivity) this.context).sendMessage(MspCodec.buildMessage(40, null));
            } else if (command == 114) {
                // Last step: clears queued requests and the timeout, marks loading finished, then
                // removes both the loading dialog and the activity's progress view.
                MspSender.clearRequests();
                MspSender.cancelTimeout();
                this.ready = true;
                LedColorDialogs.dismissLoading();
                ((MainActivity) this.context).hideProgress();
            }
        } else if (command == 32) {
            MspSender.addRequest((MainActivity) this.context, 56, null);
            ((MainActivity) this.context).sendMessage(MspCodec.buildMessage(56, null));
        } else if (command == 40) {
            MspSender.clearRequests();
            MspSender.cancelTimeout();
            this.ready = true;
            LedColorDialogs.dismissLoading();
            ((MainActivity) this.context).hideProgress();
        } else if (command == 56) {
            MspSender.addRequest((MainActivity) this.context, 40, null);
            ((MainActivity) this.context).sendMessage(MspCodec.buildMessage(40, null));
        }
    }

    // Saving sequence: each acknowledged write triggers the next one.
    private void handleCommandResponse(int command) {
        // New-API write order: 33, then 57 once per voltage meter, then 41 once per current entry,
        // then MainActivity.saveSettings. Old-API order: 207, 37, 57, 41, then saveSettings. A
        // reply to command 250 ends either chain.
        if (VersionUtils.isAtLeast("API", "1.36.0")) {
            if (command == 33) {
                sendOldVoltageConfig();
            } else if (command == 41) {
                // inEscList tells which list the acknowledged write came from.
                if (this.inEscList) {
                    this.escIndex++;
                } else {
                    this.amperageIndex++;
                }
                sendNextAmperageEntry();
            } else if (command == 57) {
                this.voltageIndex++;
                sendVoltageMeterConfig();
            } else if (command == 250) {
                // Clearing userChanged lets the calibration dialog offer its inputs again.
                this.userChanged = false;
                MspSender.clearRequests();
                ((MainActivity) this.context).hideProgress();
            }
        } else if (command == 37) {
            sendOldVoltageConfig();
        } else if (command == 41) {
            sendNextAmperageEntry();
        } else if (command == 57) {
            sendVoltageMeterConfig();
        } else if (command == 207) {
            sendBatteryParams();
        } else if (command == 250) {
            this.userChanged = false;
            MspSender.clearRequests();
            ((MainActivity) this.context).hideProgress();
        }
    }

    /**
     * Labels for the old-API current meter spinner. "ESC Sensor" is added only when the FCV
     * version is 0.0.1 or later.
     */
    private String[] buildCurrentMeterTypes() {
        List<String> types = new ArrayList<>();
        types.add("None");
        types.add("Onboard ADC");
        types.add("Virtual");
        if (VersionUtils.isAtLeast("FCV", "0.0.1")) {
            types.add("ESC Sensor");
        }
        String[] result = new String[types.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = types.get(i);
        }
        return result;
    }

    /**
     * Only "None" and "Onboard ADC" are listed unless the API is below 1.35.0 or MspCodec reports
     * firmware type "0" or "2". The last label also needs API 1.36.0. Labels are only ever added
     * at the end, so each keeps the position that is its source number.
     */
    private String[] buildCurrentTypes() {
        List<String> types = new ArrayList<>();
        types.add("None");
        types.add("Onboard ADC");
        if (VersionUtils.isBelow("API", "1.35.0") || MspCodec.getFirmwareType().equals("0") || MspCodec.getFirmwareType().equals("2")) {
            types.add("Virtual");
            types.add("ESC Sensor");
            if (VersionUtils.isAtLeast("API", "1.36.0")) {
                types.add("MSP Sensor/OSD Slave");
            }
        }
        String[] result = new String[types.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = types.get(i);
        }
        return result;
    }

    /**
     * Wires listeners and adapters for the layout the API version selects. The new-API lists and
     * adapters are created only here, so they stay null on older firmware.
     */
    private void setupViews() {
        this.saveBtn.setOnClickListener(this);
        this.calibrate_btn.setOnClickListener(this);
        // From API 1.33.0 on, the current-output row is hidden. handleFallbackCommand also skips
        // reading it for those versions.
        if (VersionUtils.isAtLeast("API", "1.33.0")) {
            this.currentOutputLine.setVisibility(View.GONE);
            this.currentOutputLl.setVisibility(View.GONE);
        }
        if (VersionUtils.isBelow("API", "1.36.0")) {
            this.newPowerUi.setVisibility(View.GONE);
            this.oldPowerUi.setVisibility(View.VISIBLE);
            this.vbatFeaturesSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                    // Each switch change goes straight into the shared feature mask that
                    // sendBatteryParams later writes as command 37.
                    FeatureOptions.updateFeatureMask(FeatureOptions.getFeatureBit1(), isChecked);
                    EMUFPowerAndBatteryFragment.this.updateVbatChildVisibility();
                }
            });
            this.CurrentMeterFeaturesSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                    FeatureOptions.updateFeatureMask(FeatureOptions.getFeatureBit11(), isChecked);
                    EMUFPowerAndBatteryFragment.this.updateCurrentMeterChildVisibility();
                }
            });
            // The positions in meterSourceNames give meter type 0 for the onboard ADC and 1 for
            // the ESC sensor.
            NullSafeSpinnerAdapter adapter = new NullSafeSpinnerAdapter(this.context, this.meterSourceNames, this.spinnerMeterType);
            adapter.setDropDownViewResource(17367049);
            this.spinnerMeterType.setAdapter(adapter);
            this.spinnerMeterType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    EMUFPowerAndBatteryFragment.this.updateVoltageScaleVisibility();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
            adapter = new NullSafeSpinnerAdapter(this.context, getCurrentMeterTypes(), this.spinnerCurrentMeterType);
            adapter.setDropDownViewResource(17367049);
            this.spinnerCurrentMeterType.setAdapter(adapter);
            this.spinnerCurrentMeterType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    EMUFPowerAndBatteryFragment.this.updateCurrentMeterScaleVisibility();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
            // Older firmware stops here, so the new-API spinners, lists and adapters below stay
            // unset.
            return;
        }
        NullSafeSpinnerAdapter adapter2 = new NullSafeSpinnerAdapter(this.context, getVoltageTypes(), this.spinnerVoltage);
        adapter2.setDropDownViewResource(17367049);
        this.spinnerVoltage.setAdapter(adapter2);
        adapter2 = new NullSafeSpinnerAdapter(this.context, getCurrentTypes(), this.spinnerCurrent);
        adapter2.setDropDownViewResource(17367049);
        this.spinnerCurrent.setAdapter(adapter2);
        // voltageAdapter, amperageAdapter and escAdapter are not attached to any view. The reply
        // handlers copy their rows into LinearLayouts.
        this.voltageList = new ArrayList();
        this.voltageAdapter = new VoltageAdapter(this.context, this.voltageList);
        this.sensorList = new ArrayList();
        this.sensorAdapter = new VoltageMeterAdapter(this.context, this.sensorList);
        this.voltageMeterLv2.setAdapter(this.sensorAdapter);
        this.amperageList = new ArrayList();
        this.amperageAdapter = new CurrentAdapter(this.context, this.amperageList);
        this.escList = new ArrayList();
        this.escAdapter = new ChannelAdapter(this.context, this.escList);
        this.meterList = new ArrayList();
        this.meterAdapter = new AmperageMeterAdapter(this.context, this.meterList);
        this.amperageMeterLv.setAdapter(this.meterAdapter);
    }

    @Override
    public void onClick(View v) {
        // The calibrate button opens the calibration dialog. The save button starts the write
        // chain through startCalibration.
        switch (v.getId()) {
            case 2131296818:
                showCalibrationDialog();
                return;
            case 2131299361:
                startCalibration();
                return;
            default:
                return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context must be set before setupViews, which passes it to every adapter.
        this.context = getActivity();
        View view = LayoutInflater.from(this.context).inflate(2131493261, null);
        // Binds the annotated view fields. onDestroy unbinds them, and the null checks in
        // onResponseReceived then make late replies return early.
        this.unbinder = ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    private void requestInitialData() {
        ((MainActivity) this.context).showProgress(1);
        // With ready false, replies are routed through handleFallbackCommand and the command-32
        // reply is accepted.
        this.ready = false;
        // The first request goes out 300 ms later, after MspSender.begin. The Handler is created
        // on the thread running onResume.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MspSender.begin((MainActivity) EMUFPowerAndBatteryFragment.this.context);
                if (VersionUtils.isBelow("API", "1.36.0")) {
                    MspSender.addRequest((MainActivity) EMUFPowerAndBatteryFragment.this.context, 36, null);
                    ((MainActivity) EMUFPowerAndBatteryFragment.this.context).sendMessage(MspCodec.buildMessage(36, null));
                    return;
                }
                MspSender.addRequest((MainActivity) EMUFPowerAndBatteryFragment.this.context, 32, null);
                ((MainActivity) EMUFPowerAndBatteryFragment.this.context).sendMessage(MspCodec.buildMessage(32, null));
            }
        }, 300);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears MspSender's queued requests and its timeout before the views are unbound.
        MspSender.clearRequests();
        MspSender.cancelTimeout();
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only polling is stopped here. onResume restarts loading but not polling.
        stopPolling();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reads all settings again, and the replies overwrite whatever the widgets
        // held.
        requestInitialData();
    }

    private void sendBatteryParams() {
        // The feature bitmask goes out as four bytes, in the order that MspCodec.splitUint32
        // returns.
        int[] vbatscale = MspCodec.splitUint32(FeatureOptions.getFeatureMask() + "");
        List<Integer> values = new ArrayList();
        values.add(Integer.valueOf(vbatscale[0]));
        values.add(Integer.valueOf(vbatscale[1]));
        values.add(Integer.valueOf(vbatscale[2]));
        values.add(Integer.valueOf(vbatscale[3]));
        // The acknowledgement of command 37 continues the old-API chain with sendOldVoltageConfig.
        MspSender.addRequest((MainActivity) this.context, 37, values);
        ((MainActivity) this.context).sendMessage(MspCodec.buildMessage(37, values));
    }

    /**
     * Sends one command-57 write for the voltage meter at voltageIndex: id, scale, divider and
     * multiplier, each through MspCodec.parseNumber. Each acknowledgement advances the index and
     * calls back here. Past the end of the list, or below API 1.36.0, the chain moves on to the
     * current meters.
     */
    private void sendVoltageMeterConfig() {
        if (VersionUtils.isAtLeast("API", "1.36.0")) {
            if (this.voltageIndex < this.voltageList.size()) {
                List<Integer> values = new ArrayList();
                values.add(Integer.valueOf(MspCodec.parseNumber(this.voltageList.get(this.voltageIndex).getId() + "")));
                values.add(Integer.valueOf(MspCodec.parseNumber(this.voltageList.get(this.voltageIndex).getScale() + "")));
                values.add(Integer.valueOf(MspCodec.parseNumber(this.voltageList.get(this.voltageIndex).getDivider() + "")));
                values.add(Integer.valueOf(MspCodec.parseNumber(this.voltageList.get(this.voltageIndex).getMultiplier() + "")));
                MspSender.addRequest((MainActivity) this.context, 57, values);
                ((MainActivity) this.context).sendMessage(MspCodec.buildMessage(57, values));
            } else {
                sendCurrentMeterConfig();
            }
        } else {
            sendCurrentMeterConfig();
        }
    }

    /**
     * New API: resets both cursors and walks the current entries. Old API: sends one command-41
     * write with scale and offset from the steppers, the meter type from the spinner position and
     * the capacity from currentMeterConfig. That config must already have been read through
     * command 40.
     */
    private void sendCurrentMeterConfig() {
        if (VersionUtils.isAtLeast("API", "1.36.0")) {
            this.amperageIndex = 0;
            this.escIndex = 0;
            sendNextAmperageEntry();
            return;
        }
        List<Integer> values = new ArrayList();
        int[] scale = MspCodec.splitUint16(this.currentMeterScaleStepper.getValue() + "");
        values.add(Integer.valueOf(scale[0]));
        values.add(Integer.valueOf(scale[1]));
        int[] offset = MspCodec.splitUint16(this.currentMeterOffsetStepper.getValue() + "");
        values.add(Integer.valueOf(offset[0]));
        values.add(Integer.valueOf(offset[1]));
        values.add(Integer.valueOf(MspCodec.parseNumber(this.spinnerCurrentMeterType.getSelectedItemPosition() + "")));
        int[] current = MspCodec.splitUint16(this.currentMeterConfig.getCapacity() + "");
        values.add(Integer.valueOf(current[0]));
        values.add(Integer.valueOf(current[1]));
        MspSender.addRequest((MainActivity) this.context, 41, values);
        ((MainActivity) this.context).sendMessage(MspCodec.buildMessage(41, values));
    }

    /**
     * Sends the next current entry as its id, then its scale and offset, each split into two
     * values by MspCodec.splitUint16. All of amperageList goes before all of escList. When both
     * lists are done, or on older firmware, it cancels the timeout and asks MainActivity to save.
     */
    private void sendNextAmperageEntry() {
        if (!VersionUtils.isAtLeast("API", "1.36.0")) {
            MspSender.cancelTimeout();
            ((MainActivity) this.context).saveSettings();
        } else if (this.amperageIndex < this.amperageList.size()) {
            // Cleared so that the acknowledgement advances amperageIndex.
            this.inEscList = false;
            List<Integer> values = new ArrayList();
            values.add(Integer.valueOf(MspCodec.parseNumber(this.amperageList.get(this.amperageIndex).getId() + "")));
            int[] i_scale = MspCodec.splitUint16(this.amperageList.get(this.amperageIndex).getScale() + "");
            values.add(Integer.valueOf(i_scale[0]));
            values.add(Integer.valueOf(i_scale[1]));
            int[] i_offset = MspCodec.splitUint16(this.amperageList.get(this.amperageIndex).getOffset() + "");
            values.add(Integer.valueOf(i_offset[0]));
            values.add(Integer.valueOf(i_offset[1]));
            MspSender.addRequest((MainActivity) this.context, 41, values);
            ((MainActivity) this.context).sendMessage(MspCodec.buildMessage(41, values));
        } else if (this.escIndex < this.escList.size()) {
            // Set so that the acknowledgement advances escIndex.
            this.inEscList = true;
            List<Integer> values = new ArrayList();
            values.add(Integer.valueOf(MspCodec.parseNumber(this.escList.get(this.escIndex).getId() + "")));
            int[] i_scale = MspCodec.splitUint16(this.escList.get(this.escIndex).getScale() + "");
            values.add(Integer.valueOf(i_scale[0]));
            values.add(Integer.valueOf(i_scale[1]));
            int[] i_offset = MspCodec.splitUint16(this.escList.get(this.escIndex).getOffset() + "");
            values.add(Integer.valueOf(i_offset[0]));
            values.add(Integer.valueOf(i_offset[1]));
            MspSender.addRequest((MainActivity) this.context, 41, values);
            ((MainActivity) this.context).sendMessage(MspCodec.buildMessage(41, values));
        } else {
            MspSender.cancelTimeout();
            ((MainActivity) this.context).saveSettings();
        }
    }

    /**
     * Handles every reply, given its command number and decoded object. Read replies fill their
     * widgets, and write acknowledgements fall through the unmatched switch. Afterwards the
     * loading chain is advanced while ready is false, and handleCommandResponse runs for every
     * reply that did not return early. Each early return from a null-view check skips both.
     */
    public void onResponseReceived(int command, Object obj) {
        if (command != 32) {
            if (command != 36) {
                if (command != 40) {
                    if (command != 56) {
                        if (command != 114) {
                            switch (command) {
                                case 128:
                                    if (obj != null) {
                                        int j;
                                        int i;
                                        // Stored even when the lists are null, because
                                        // applyCalibrationValues reads it on any API version.
                                        this.sensorData = (List) obj;
                                        if (!(this.voltageList == null || this.sensorList == null)) {
                                            int type;
                                            List<SensorData> depth2List = new ArrayList();
                                            // Updates the live-voltage text only where the cached
                                            // meter value differs from the new reading. Rows are
                                            // looked up by the index of the matching meter.
                                            for (i = 0; i < this.sensorData.size(); i++) {
                                                type = this.sensorData.get(i).getId();
                                                String voltage = this.sensorData.get(i).getVoltage();
                                                for (j = 0; j < this.voltageList.size(); j++) {
                                                    String name = this.voltageList.get(j).getVoltage();
                                                    if (this.voltageList.get(j).getId() == type && !(name != null && name.equals(voltage))) {
                                                        View view = this.voltageMeterLv1.getChildAt(j);
                                                        if (view != null) {
                                                            TextView tv = (TextView) view.findViewById(2131300190);
                                                            if (tv != null) {
                                                                tv.setText(voltage + " V");
                                                            }
                                                        }
                                                    }
                                                }
                                                // Readings with id 50 or more go to the sensor list
                                                // shown in voltageMeterLv2.
                                                if (type >= 50) {
                                                    depth2List.add(this.sensorData.get(i));
                                                }
                                            }
                                            boolean same = true;
                                            // The list is replaced whole when it is empty or its
                                            // size changes; otherwise entries are compared one by
                                            // one by id and voltage. When the filtered list is
                                            // empty, the list is cleared and the adapter notified
                                            // on every reply.
                                            if (this.sensorList.size() == 0 || this.sensorList.size() != depth2List.size()) {
                                                this.sensorList.clear();
                                                for (SensorData data : depth2List) {
                                                    this.sensorList.add(data);
                                                }
                                                if (this.sensorAdapter != null) {
                                                    this.sensorAdapter.notifyDataSetChanged();
                                                }
                                            } else {
                                                for (i = 0; i < depth2List.size(); i++) {
                                                    if (!(depth2List.get(i).getId() == this.sensorList.get(i).getId() && depth2List.get(i).getVoltage().equals(this.sensorList.get(i).getVoltage()))) {
                                                        same = false;
                                                    }
                                                }
                                                if (!same) {
                                                    this.sensorList.clear();
                                                    for (SensorData data2 : depth2List) {
                                                        this.sensorList.add(data2);
                                                    }
                                                    if (this.sensorAdapter != null) {
                                                        this.sensorAdapter.notifyDataSetChanged();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case 129:
                                    if (obj != null) {
                                        int j2;
                                        // Stored even when the lists are null, because
                                        // applyCalibrationValues reads it.
                                        this.meterData = (List) obj;
                                        if (!(this.meterList == null || this.amperageList == null || this.escList == null)) {
                                            List<MeterData> depth2List2 = new ArrayList();
                                            for (int i2 = 0; i2 < this.meterData.size(); i2++) {
                                                int type2 = this.meterData.get(i2).getId();
                                                String voltage2 = this.meterData.get(i2).getAmperage();
                                                for (j2 = 0; j2 < this.amperageList.size(); j2++) {
                                                    String name2 = this.amperageList.get(j2).getAmperage();
                                                    if (this.amperageList.get(j2).getId() == type2 && !(name2 != null && name2.equals(voltage2))) {
                                                        // As in the voltage branch, the row is found by the
                                                        // index of the matching entry in the list.
                                                        View view2 = this.amperageMeterLv1.getChildAt(j2);
                                                        if (view2 != null) {
                                                            TextView tv2 = (TextView) view2.findViewById(2131296553);
                                                            if (tv2 != null) {
                                                                tv2.setText(voltage2 + " A");
                                                            }
                                                        }
                                                    }
                                                }
                                                // ESC rows are in amperageMeterLv2 and are found by
                                                // the index of the matching entry in escList.
                                                for (j2 = 0; j2 < this.escList.size(); j2++) {
                                                    String name2 = this.escList.get(j2).getAmperage();
                                                    if (this.escList.get(j2).getId() == type2 && !(name2 != null && name2.equals(voltage2))) {
                                                        View view3 = this.amperageMeterLv2.getChildAt(j2);
                                                        if (view3 != null) {
                                                            TextView tv3 = (TextView) view3.findViewById(2131296553);
                                                            if (tv3 != null) {
                                                                tv3.setText(voltage2 + " A");
                                                            }
                                                        }
                                                    }
                                                }
                                                // Only ids from 50 to 79 go to meterList; the same
                                                // replace-or-compare rule as the voltage branch
                                                // follows.
                                                if (type2 >= 50 && type2 < 80) {
                                                    depth2List2.add(this.meterData.get(i2));
                                                }
                                            }
                                            boolean same2 = true;
                                            if (this.meterList.size() == 0 || this.meterList.size() != depth2List2.size()) {
                                                this.meterList.clear();
                                                for (MeterData data22 : depth2List2) {
                                                    this.meterList.add(data22);
                                                }
                                                if (this.meterAdapter != null) {
                                                    this.meterAdapter.notifyDataSetChanged();
                                                }
                                            } else {
                                                for (j2 = 0; j2 < depth2List2.size(); j2++) {
                                                    if (!(depth2List2.get(j2).getId() == this.meterList.get(j2).getId() && depth2List2.get(j2).getAmperage().equals(this.meterList.get(j2).getAmperage()))) {
                                                        same2 = false;
                                                    }
                                                }
                                                if (!same2) {
                                                    this.meterList.clear();
                                                    for (MeterData data222 : depth2List2) {
                                                        this.meterList.add(data222);
                                                    }
                                                    if (this.meterAdapter != null) {
                                                        this.meterAdapter.notifyDataSetChanged();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case 130:
                                    // With the views unbound, a command-130 reply returns without
                                    // reaching either chain handler.
                                    if (!(this.connectedStateValue == null || this.voltageStateValue == null || this.mahStateValue == null)) {
                                        if (this.amperageStateValue != null) {
                                            if (obj != null) {
                                                this.batteryState = (BatteryState) obj;
                                                int cellCount = this.batteryState.getCellCount();
                                                // The "?" in the string resource becomes the cell
                                                // count. A count of zero or less shows a different
                                                // resource instead.
                                                String connected = getString(2131823057).replace("?", "" + cellCount);
                                                this.connectedStateValue.setText(cellCount <= 0 ? getString(2131823056) : connected);
                                                this.voltageStateValue.setText(this.batteryState.getVoltage() + " V");
                                                this.mahStateValue.setText(this.batteryState.getMahDrawn() + " mAh");
                                                this.amperageStateValue.setText(this.batteryState.getAmperage() + " A");
                                                break;
                                            }
                                            break;
                                        }
                                        return;
                                    }
                                    return;
                            }
                        } else if (obj != null) {
                            // Current output counts as on when the reply's value is nonzero.
                            this.outputConfig = (ServoSettings) obj;
                            if (this.currentOutputSwitch != null) {
                                boolean z;
                                SwitchButton switchButton = this.currentOutputSwitch;
                                if (this.outputConfig.getCurrentOutput() != 0) {
                                    z = true;
                                } else {
                                    z = false;
                                }
                                switchButton.setChecked(z);
                            }
                        }
                    } else {
                        // Command 56 carries either one old-API VoltageConfig or a list of new-API
                        // voltage meters, and the runtime type of obj picks the branch.
                        if (this.minVoltageOldStepper == null || this.maxVoltageOldStepper == null || this.warningVoltageOldStepper == null || this.voltageScaleStepper == null) {
                            return;
                        }
                        if (obj != null) {
                            if (obj instanceof VoltageConfig) {
                                VoltageConfig config = (VoltageConfig) obj;
                                this.minVoltageOldStepper.setValue(config.getMinCellVoltage());
                                this.maxVoltageOldStepper.setValue(config.getMaxCellVoltage());
                                this.warningVoltageOldStepper.setValue(config.getWarningCellVoltage());
                                this.voltageScaleStepper.setValue(config.getScale());
                                // The stored meter type is used directly as a position in
                                // meterSourceNames.
                                this.spinnerMeterType.setSelection(config.getMeterType());
                                updateVoltageScaleVisibility();
                            } else if (this.voltageList != null) {
                                // The list is cleared and refilled in place, so the adapter keeps
                                // its reference, and the voltageMeterLv1 rows are rebuilt
                                // afterwards.
                                this.voltageList.clear();
                                this.voltageMeterData = (List) obj;
                                for (VoltageMeterData meter : this.voltageMeterData) {
                                    this.voltageList.add(meter);
                                }
                                this.voltageAdapter.notifyDataSetChanged();
                                this.voltageMeterLv1.removeAllViews();
                                int cnt = this.voltageAdapter.getCount();
                                for (int i3 = 0; i3 < cnt; i3++) {
                                    this.voltageMeterLv1.addView(this.voltageAdapter.getView(i3, null, null), i3);
                                }
                            }
                        }
                    }
                } else {
                    // Command 40 likewise carries either a CurrentMeterConfig or a list of current
                    // entries.
                    if (this.spinnerCurrentMeterType == null || this.currentMeterScaleStepper == null || this.currentMeterOffsetStepper == null) {
                        return;
                    }
                    if (obj != null) {
                        if (obj instanceof CurrentMeterConfig) {
                            this.currentMeterConfig = (CurrentMeterConfig) obj;
                            this.spinnerCurrentMeterType.setSelection(this.currentMeterConfig.getMeterType());
                            this.currentMeterScaleStepper.setValue(this.currentMeterConfig.getScale());
                            this.currentMeterOffsetStepper.setValue(this.currentMeterConfig.getOffset());
                            updateCurrentMeterScaleVisibility();
                        } else if (this.amperageList != null && this.escList != null) {
                            this.amperageData = (List) obj;
                            this.amperageList.clear();
                            this.escList.clear();
                            // Only ids 10 and 80 are shown and saved. Entries with other ids stay
                            // only in amperageData, where calibration can still index them.
                            for (CurrentEntry entry : this.amperageData) {
                                if (entry.getId() == 10) {
                                    this.amperageList.add(entry);
                                } else if (entry.getId() == 80) {
                                    this.escList.add(entry);
                                }
                            }
                            this.amperageAdapter.notifyDataSetChanged();
                            this.escAdapter.notifyDataSetChanged();
                            this.amperageMeterLv1.removeAllViews();
                            int amps = this.amperageAdapter.getCount();
                            for (int i = 0; i < amps; i++) {
                                this.amperageMeterLv1.addView(this.amperageAdapter.getView(i, null, null), i);
                            }
                            this.amperageMeterLv2.removeAllViews();
                            int escs = this.escAdapter.getCount();
                            for (int j = 0; j < escs; j++) {
                                this.amperageMeterLv2.addView(this.escAdapter.getView(j, null, null), j);
                            }
                        }
                    }
                }
            } else {
                if (this.vbatFeaturesSwitch == null || this.CurrentMeterFeaturesSwitch == null) {
                    return;
                }
                if (obj != null) {
                    // The feature mask is stored globally, because the feature switches and
                    // sendBatteryParams read it back from FeatureOptions.
                    FeatureOptions.setFeatureMask(((Integer) obj).intValue());
                    // The bits are tested with the same FeatureOptions bit getters that the switch
                    // listeners toggle.
                    this.vbatFeaturesSwitch.setChecked(BitUtils.isBitSet(((Integer) obj).intValue(), FeatureOptions.getFeatureBit1()));
                    updateVbatChildVisibility();
                    this.CurrentMeterFeaturesSwitch.setChecked(BitUtils.isBitSet(((Integer) obj).intValue(), FeatureOptions.getFeatureBit11()));
                    updateCurrentMeterChildVisibility();
                }
            }
        } else {
            if (this.spinnerVoltage == null || this.spinnerCurrent == null || this.minVoltageStepper == null) {
                return;
            }
            // Once loading is over, a command-32 reply is dropped before the chain handlers, so it
            // cannot replace the user's edits.
            if (this.ready) {
                return;
            }
            if (obj != null) {
                this.powerConfig = (BatteryStatus) obj;
                // The old listener is removed while the stored source is selected. The new
                // listener marks userChanged only when ready is true, which it is not during
                // loading.
                this.spinnerVoltage.setOnItemSelectedListener(null);
                this.spinnerVoltage.setSelection(this.powerConfig.getVoltageMeterSource());
                this.spinnerVoltage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                        EMUFPowerAndBatteryFragment.this.updateVoltageViews();
                        EMUFPowerAndBatteryFragment.this.updateCalibrateButton();
                        if (EMUFPowerAndBatteryFragment.this.ready) {
                            EMUFPowerAndBatteryFragment.this.userChanged = true;
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
                this.spinnerCurrent.setOnItemSelectedListener(null);
                this.spinnerCurrent.setSelection(this.powerConfig.getCurrentMeterSource());
                this.spinnerCurrent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                        EMUFPowerAndBatteryFragment.this.updateAmperageViews();
                        EMUFPowerAndBatteryFragment.this.updateCalibrateButton();
                        if (EMUFPowerAndBatteryFragment.this.ready) {
                            EMUFPowerAndBatteryFragment.this.userChanged = true;
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
                // Cell voltages and capacity are copied directly into the new-API steppers, then
                // the panels and calibrate button follow the selected sources.
                this.minVoltageStepper.setValue(this.powerConfig.getMinCellVoltage());
                this.maxVoltageStepper.setValue(this.powerConfig.getMaxCellVoltage());
                this.warningVoltageStepper.setValue(this.powerConfig.getWarningCellVoltage());
                this.capacityStepper.setValue(this.powerConfig.getCapacity());
                updateVoltageViews();
                updateAmperageViews();
                updateCalibrateButton();
            }
        }
        // During loading no read command matches a case in handleCommandResponse, so only the
        // fallback handler acts on those replies.
        if (!this.ready) {
            handleFallbackCommand(command);
        }
        handleCommandResponse(command);
    }

    /**
     * Old-API save start. Without the command-114 settings, as from API 1.33.0 where they are not
     * read, it sends nothing and continues as if command 207 had been acknowledged, going on to
     * sendBatteryParams.
     */
    private void sendOutputConfig() {
        if (this.outputConfig == null || this.currentOutputSwitch == null || this.voltageScaleStepper == null) {
            handleCommandResponse(207);
            return;
        }
        List<Integer> values = new ArrayList();
        // Fields are sent back in the order of the reply's getters. The current-output switch and
        // the old voltage steppers are the only values taken from the widgets.
        int[] out = MspCodec.splitUint16(this.outputConfig.getMidRc() + "");
        values.add(Integer.valueOf(out[0]));
        values.add(Integer.valueOf(out[1]));
        int[] fuel = MspCodec.splitUint16(this.outputConfig.getMinThrottle() + "");
        int[] voltage = MspCodec.splitUint16(this.outputConfig.getMaxThrottle() + "");
        int[] current = MspCodec.splitUint16(this.outputConfig.getMinCommand() + "");
        values.add(Integer.valueOf(fuel[0]));
        values.add(Integer.valueOf(fuel[1]));
        values.add(Integer.valueOf(voltage[0]));
        values.add(Integer.valueOf(voltage[1]));
        values.add(Integer.valueOf(current[0]));
        values.add(Integer.valueOf(current[1]));
        int[] pwm = MspCodec.splitUint16(this.outputConfig.getFailsafeThrottle() + "");
        values.add(Integer.valueOf(pwm[0]));
        values.add(Integer.valueOf(pwm[1]));
        values.add(Integer.valueOf(MspCodec.parseNumber(this.outputConfig.getGpsType() + "")));
        values.add(Integer.valueOf(MspCodec.parseNumber(this.outputConfig.getGpsBaudrate() + "")));
        values.add(Integer.valueOf(MspCodec.parseNumber(this.outputConfig.getGpsUbxSbas() + "")));
        values.add(Integer.valueOf(MspCodec.parseNumber(this.currentOutputSwitch.isChecked() ? "1" : "0")));
        values.add(Integer.valueOf(MspCodec.parseNumber(this.outputConfig.getRssiChannel() + "")));
        values.add(Integer.valueOf(MspCodec.parseNumber(this.outputConfig.getReserved() + "")));
        int[] rpm = MspCodec.splitUint16(this.outputConfig.getMagDeclination() + "");
        values.add(Integer.valueOf(rpm[0]));
        values.add(Integer.valueOf(rpm[1]));
        values.add(Integer.valueOf(MspCodec.parseNumber(this.voltageScaleStepper.getValue() + "")));
        // Cell voltages go out in tenths of a volt: a stepper value of 3.5 is sent as
        // Math.round(35.0) = 35.
        values.add(Integer.valueOf(MspCodec.parseNumber(Math.round(this.minVoltageOldStepper.getValue() * 10.0f) + "")));
        values.add(Integer.valueOf(MspCodec.parseNumber(Math.round(this.maxVoltageOldStepper.getValue() * 10.0f) + "")));
        values.add(Integer.valueOf(MspCodec.parseNumber(Math.round(this.warningVoltageOldStepper.getValue() * 10.0f) + "")));
        MspSender.addRequest((MainActivity) this.context, 207, values);
        ((MainActivity) this.context).sendMessage(MspCodec.buildMessage(207, values));
    }

    /**
     * On API 1.36.0 and later this only starts the voltage meter loop at index 0. Older firmware
     * gets one command-57 write with the scale and the cell voltages in tenths, plus the meter
     * type from API 1.23.0 on.
     */
    private void sendOldVoltageConfig() {
        if (VersionUtils.isAtLeast("API", "1.36.0")) {
            this.voltageIndex = 0;
            sendVoltageMeterConfig();
            return;
        }
        List<Integer> values = new ArrayList();
        values.add(Integer.valueOf(MspCodec.parseNumber(this.voltageScaleStepper.getValue() + "")));
        values.add(Integer.valueOf(MspCodec.parseNumber(Math.round(this.minVoltageOldStepper.getValue() * 10.0f) + "")));
        values.add(Integer.valueOf(MspCodec.parseNumber(Math.round(this.maxVoltageOldStepper.getValue() * 10.0f) + "")));
        values.add(Integer.valueOf(MspCodec.parseNumber(Math.round(this.warningVoltageOldStepper.getValue() * 10.0f) + "")));
        if (VersionUtils.isAtLeast("API", "1.23.0")) {
            values.add(Integer.valueOf(MspCodec.parseNumber(this.spinnerMeterType.getSelectedItemPosition() + "")));
        }
        MspSender.addRequest((MainActivity) this.context, 57, values);
        ((MainActivity) this.context).sendMessage(MspCodec.buildMessage(57, values));
    }

    /**
     * Chooses the panel by the label text of the selected item, so it depends on the exact strings
     * from buildCurrentTypes. "None" and "MSP Sensor/OSD Slave" hide all three panels.
     */
    private void updateAmperageViews() {
        if (this.spinnerCurrent.getSelectedItem().toString().equals("Onboard ADC")) {
            this.amperageMeterView1.setVisibility(View.VISIBLE);
            this.amperageMeterView2.setVisibility(View.GONE);
            this.amperageMeterView3.setVisibility(View.GONE);
        } else if (this.spinnerCurrent.getSelectedItem().toString().equals("Virtual")) {
            this.amperageMeterView1.setVisibility(View.GONE);
            this.amperageMeterView2.setVisibility(View.VISIBLE);
            this.amperageMeterView3.setVisibility(View.GONE);
        } else if (this.spinnerCurrent.getSelectedItem().toString().equals("ESC Sensor")) {
            this.amperageMeterView1.setVisibility(View.GONE);
            this.amperageMeterView2.setVisibility(View.GONE);
            this.amperageMeterView3.setVisibility(View.VISIBLE);
        } else {
            this.amperageMeterView1.setVisibility(View.GONE);
            this.amperageMeterView2.setVisibility(View.GONE);
            this.amperageMeterView3.setVisibility(View.GONE);
        }
    }

    /**
     * Positions 1 and 2 are the onboard ADC and virtual sources. The button is shown only from API
     * 1.36.0, and on older firmware with such a source its visibility is left as it was.
     */
    private void updateCalibrateButton() {
        if (this.spinnerVoltage.getSelectedItemPosition() == 1 || this.spinnerCurrent.getSelectedItemPosition() == 1 || this.spinnerCurrent.getSelectedItemPosition() == 2) {
            if (VersionUtils.isAtLeast("API", "1.36.0")) {
                this.calibrate_btn.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        this.calibrate_btn.setVisibility(View.GONE);
    }

    private void updateCurrentMeterChildVisibility() {
        // Shows the current meter settings only while the switch is on.
        if (this.CurrentMeterFeaturesSwitch.isChecked()) {
            this.currentMeterChildLl.setVisibility(View.VISIBLE);
        } else {
            this.currentMeterChildLl.setVisibility(View.GONE);
        }
    }

    /**
     * Old API only: the scale and offset rows and their divider lines are hidden for "None" and
     * "ESC Sensor" and shown for any other label.
     */
    private void updateCurrentMeterScaleVisibility() {
        if (VersionUtils.isBelow("API", "1.36.0")) {
            String type = this.spinnerCurrentMeterType.getSelectedItem().toString();
            if (type.equals("None") || type.equals("ESC Sensor")) {
                this.currentMeterScaleLl.setVisibility(View.GONE);
                this.currentMeterScaleLine.setVisibility(View.GONE);
                this.currentMeterOffsetLl.setVisibility(View.GONE);
                this.currentMeterOffsetLine.setVisibility(View.GONE);
            } else {
                this.currentMeterScaleLl.setVisibility(View.VISIBLE);
                this.currentMeterScaleLine.setVisibility(View.VISIBLE);
                this.currentMeterOffsetLl.setVisibility(View.VISIBLE);
                this.currentMeterOffsetLine.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Old API only. A label other than the two checked leaves the scale row as it was.
     */
    private void updateVoltageScaleVisibility() {
        if (VersionUtils.isBelow("API", "1.36.0")) {
            String meterSource = this.spinnerMeterType.getSelectedItem().toString();
            if (meterSource.equals("ESC Sensor")) {
                this.voltageScaleLl.setVisibility(View.GONE);
                this.voltageScaleLine.setVisibility(View.GONE);
            } else if (meterSource.equals("Onboard ADC")) {
                this.voltageScaleLl.setVisibility(View.VISIBLE);
                this.voltageScaleLine.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateVbatChildVisibility() {
        // Shows the battery voltage settings only while the switch is on.
        if (this.vbatFeaturesSwitch.isChecked()) {
            this.vbatChildLl.setVisibility(View.VISIBLE);
        } else {
            this.vbatChildLl.setVisibility(View.GONE);
        }
    }

    /**
     * Matches the selected label, like updateAmperageViews. "None" hides both panels.
     */
    private void updateVoltageViews() {
        if (this.spinnerVoltage.getSelectedItem().toString().equals("Onboard ADC")) {
            this.voltageMeterView1.setVisibility(View.VISIBLE);
            this.voltageMeterView2.setVisibility(View.GONE);
        } else if (this.spinnerVoltage.getSelectedItem().toString().equals("ESC Sensor")) {
            this.voltageMeterView2.setVisibility(View.VISIBLE);
            this.voltageMeterView1.setVisibility(View.GONE);
        } else {
            this.voltageMeterView1.setVisibility(View.GONE);
            this.voltageMeterView2.setVisibility(View.GONE);
        }
    }

    /**
     * New-API save start, command 33: min, max and warning cell voltages times ten, the capacity
     * split into two values, then the voltage and current source positions from the spinners.
     * Example: 3.3 V gives 33.0 before formatting.
     */
    private void sendVoltageConfig() {
        String vbatminCellVoltageOld = StringUtils.formatRounded(this.minVoltageStepper.getValue() * 10.0f);
        String vbatmaxCellVoltageOld = StringUtils.formatRounded(this.maxVoltageStepper.getValue() * 10.0f);
        String vbatwarningCellVoltageOld = StringUtils.formatRounded(this.warningVoltageStepper.getValue() * 10.0f);
        int[] fuel = MspCodec.splitUint16(this.capacityStepper.getValue() + "");
        String vbatVoltageType = this.spinnerVoltage.getSelectedItemPosition() + "";
        String vbatCurrentType = this.spinnerCurrent.getSelectedItemPosition() + "";
        List<Integer> values = new ArrayList();
        values.add(Integer.valueOf(MspCodec.parseNumber(vbatminCellVoltageOld)));
        values.add(Integer.valueOf(MspCodec.parseNumber(vbatmaxCellVoltageOld)));
        values.add(Integer.valueOf(MspCodec.parseNumber(vbatwarningCellVoltageOld)));
        values.add(Integer.valueOf(fuel[0]));
        values.add(Integer.valueOf(fuel[1]));
        values.add(Integer.valueOf(MspCodec.parseNumber(vbatVoltageType)));
        values.add(Integer.valueOf(MspCodec.parseNumber(vbatCurrentType)));
        MspSender.addRequest((MainActivity) this.context, 33, values);
        ((MainActivity) this.context).sendMessage(MspCodec.buildMessage(33, values));
    }

    /**
     * The dialog is shown first, and only if the activity is not finishing; its custom content is
     * then set on the window. The content has a top input panel and a bottom result panel.
     */
    public void showCalibrationDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this.context).create();
        if (!((FragmentActivity) this.context).isFinishing()) {
            dialog.show();
        }
        View view = ((FragmentActivity) this.context).getLayoutInflater().inflate(2131493465, null);
        final LinearLayout ll_top = (LinearLayout) view.findViewById(2131296826);
        final TextView voltageRangeTextView = (TextView) view.findViewById(2131299019);
        TextView voltageRangeWarning = (TextView) view.findViewById(2131299018);
        final LinearLayout ll_scale_voltage = (LinearLayout) view.findViewById(2131299022);
        final SnappingFloatStepper et_scale_voltage = (SnappingFloatStepper) view.findViewById(2131299023);
        final LinearLayout ll_scale_current = (LinearLayout) view.findViewById(2131299014);
        final SnappingFloatStepper et_scale_current = (SnappingFloatStepper) view.findViewById(2131299015);
        TextView tv_cancel = (TextView) view.findViewById(2131299016);
        TextView tv_apply = (TextView) view.findViewById(2131299017);
        final LinearLayout ll_bottom = (LinearLayout) view.findViewById(2131296827);
        final TextView tv_calibrate_voltage = (TextView) view.findViewById(2131299021);
        final TextView tv_calibrate_current = (TextView) view.findViewById(2131299013);
        TextView iv_cancel = (TextView) view.findViewById(2131297722);
        final TextView tv_summary = (TextView) view.findViewById(2131296592);
        ll_top.setVisibility(View.VISIBLE);
        ll_bottom.setVisibility(View.GONE);
        // Without both power settings and a battery reading, the layout's default visibilities are
        // kept.
        if (!(this.powerConfig == null || this.batteryState == null)) {
            // Voltage calibration is offered only for the onboard ADC source with a live reading
            // above 0.1 V.
            if (this.powerConfig.getVoltageMeterSource() == 1 && this.batteryState.getVoltage() > 0.1f) {
                ll_scale_voltage.setVisibility(View.VISIBLE);
                tv_calibrate_voltage.setVisibility(View.VISIBLE);
            } else {
                ll_scale_voltage.setVisibility(View.GONE);
                tv_calibrate_voltage.setVisibility(View.GONE);
            }
            // Current calibration is offered only for sources 1 or 2 with a live reading above 0.1
            // A.
            if ((this.powerConfig.getCurrentMeterSource() == 1 || this.powerConfig.getCurrentMeterSource() == 2) && this.batteryState.getAmperage() > 0.1d) {
                ll_scale_current.setVisibility(View.VISIBLE);
                tv_calibrate_current.setVisibility(View.VISIBLE);
            } else {
                ll_scale_current.setVisibility(View.GONE);
                tv_calibrate_current.setVisibility(View.GONE);
            }
            // With no cells detected, only the range message shows and apply is hidden.
            if (this.batteryState.getCellCount() == 0) {
                ll_scale_voltage.setVisibility(View.GONE);
                tv_calibrate_voltage.setVisibility(View.GONE);
                ll_scale_current.setVisibility(View.GONE);
                tv_calibrate_current.setVisibility(View.GONE);
                tv_apply.setVisibility(View.GONE);
                voltageRangeTextView.setVisibility(View.VISIBLE);
            } else {
                tv_apply.setVisibility(View.VISIBLE);
                voltageRangeTextView.setVisibility(View.GONE);
            }
            // Checked last so it overrides the cases above: after a source change that has not
            // been saved, only the warning remains and nothing can be applied.
            if (this.userChanged) {
                voltageRangeWarning.setVisibility(View.VISIBLE);
                ll_scale_voltage.setVisibility(View.GONE);
                tv_calibrate_voltage.setVisibility(View.GONE);
                ll_scale_current.setVisibility(View.GONE);
                tv_calibrate_current.setVisibility(View.GONE);
                tv_apply.setVisibility(View.GONE);
                voltageRangeTextView.setVisibility(View.GONE);
            } else {
                voltageRangeWarning.setVisibility(View.GONE);
            }
        }
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // These final copies are what the anonymous apply listener captures.
        final SnappingFloatStepper snappingFloatStepper = et_scale_voltage;
        final SnappingFloatStepper snappingFloatStepper2 = et_scale_current;
        final TextView textView = tv_calibrate_voltage;
        final TextView textView2 = tv_calibrate_current;
        final LinearLayout linearLayout = ll_top;
        final LinearLayout linearLayout2 = ll_bottom;
        final TextView textView3 = tv_summary;
        tv_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With both inputs at zero there is nothing to derive, so the dialog just closes.
                if (snappingFloatStepper.getValue() == 0.0f && snappingFloatStepper2.getValue() == 0.0f) {
                    dialog.dismiss();
                    return;
                }
                // The panels are switched before the computation, so the result panel appears even
                // when no scale is accepted.
                linearLayout2.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.GONE);
                EMUFPowerAndBatteryFragment.this.applyCalibrationValues(dialog, snappingFloatStepper, snappingFloatStepper2, textView, textView2, textView3);
            }
        });
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        // A window flag is cleared before the custom view is installed.
        dialog.getWindow().clearFlags(131072);
        dialog.getWindow().setContentView(view);
    }

    /**
     * Starts the write chain 300 ms after MspSender.begin. Older firmware starts with the output
     * config (command 207), newer firmware with the power config (command 33).
     */
    public void startCalibration() {
        ((MainActivity) this.context).showProgress(2);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MspSender.begin((MainActivity) EMUFPowerAndBatteryFragment.this.context);
                if (VersionUtils.isBelow("API", "1.36.0")) {
                    EMUFPowerAndBatteryFragment.this.sendOutputConfig();
                } else {
                    EMUFPowerAndBatteryFragment.this.sendVoltageConfig();
                }
            }
        }, 300);
    }

    /**
     * Built once and cached, so the version checks inside run only on first use.
     */
    public String[] getCurrentMeterTypes() {
        if (this.currentMeterTypes == null) {
            this.currentMeterTypes = buildCurrentMeterTypes();
        }
        return this.currentMeterTypes;
    }

    public String[] getCurrentTypes() {
        if (this.currentTypes == null) {
            this.currentTypes = buildCurrentTypes();
        }
        return this.currentTypes;
    }

    public String[] getVoltageTypes() {
        if (this.voltageTypes == null) {
            this.voltageTypes = buildVoltageTypes();
        }
        return this.voltageTypes;
    }

    /**
     * "ESC Sensor" is added under the same version and firmware-type condition as in
     * buildCurrentTypes. Its position, 2, is the voltage source number.
     */
    private String[] buildVoltageTypes() {
        List<String> types = new ArrayList();
        types.add("None");
        types.add("Onboard ADC");
        if (VersionUtils.isBelow("API", "1.35.0") || MspCodec.getFirmwareType().equals("0") || MspCodec.getFirmwareType().equals("2")) {
            types.add("ESC Sensor");
        }
        String[] result = new String[types.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = types.get(i);
        }
        return result;
    }

    /**
     * Requests commands 128, 129 and 130 every 500 ms after a first delay of 1 s. TimerTask runs
     * on the Timer's own thread, so requestCommand is called off the main thread.
     */
    public void startPolling() {
        if (this.refreshTimer != null) {
            stopPolling();
        }
        this.refreshTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                ((MainActivity) EMUFPowerAndBatteryFragment.this.context).requestCommand(128, 0);
                ((MainActivity) EMUFPowerAndBatteryFragment.this.context).requestCommand(129, 0);
                ((MainActivity) EMUFPowerAndBatteryFragment.this.context).requestCommand(130, 0);
            }
        };
        this.refreshTimer.schedule(task, 1000, 500);
    }

    /**
     * Does nothing when no timer runs. A cancelled Timer cannot be scheduled again, which is why
     * startPolling always makes a new one.
     */
    public void stopPolling() {
        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
            this.refreshTimer = null;
        }
    }

    /**
     * Last derived voltage scale. It is shown in the dialog summary and written to every voltage
     * meter on apply.
     */
    int newVoltageScale = 0;

    /**
     * Last derived current scale. It is shown in the dialog summary and written to the current
     * entries on apply.
     */
    int newCurrentScale = 0;
}
