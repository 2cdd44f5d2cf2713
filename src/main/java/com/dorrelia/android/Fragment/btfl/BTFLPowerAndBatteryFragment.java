/*
 * Shows and edits the battery voltage and current meter settings of a connected flight controller,
 * choosing an older or newer layout from the "API" version (below 1.36.0 or not). Readings and
 * settings arrive through onMessage(type, data), which fills the spinners, steppers and meter rows
 * and keeps raw copies for calibration. saveSettings turns the widget values and stored cells into
 * a list of packets using version-specific add methods, appends an end packet, encodes the list
 * and sends it over the method channel. The calibration dialog computes new voltage and current
 * scale values and writes them into the in-memory cells, so the next save sends them. The
 * skipNextEvent and userChanged flags, set by onResume, the spinner listeners and several message
 * types, control which incoming settings are applied and what the dialog offers.
 */
package com.dorrelia.android.Fragment.btfl;

import packets.AmperageMeterPacket;
import packets.AmperageMeterTwoPacket;
import packets.CurrentMeterPacket;
import packets.EndPacket;
import packets.FeaturePacket;
import packets.PowerSettingsPacket;
import packets.VoltageMeterPacket;
import packets.VoltageScalePacket;
import packets.VoltageSettingsPacket;

import app.channel.MethodChannelManager;

import payload.PayloadEncoder;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import com.dorrelia.android.R;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.suke.widget.SwitchButton;

import app.firmware.AnalyticsUtil;

import app.config.VersionUtils;
import app.config.BitUtils;
import app.config.FeatureOptions;

import fc.config.MonitorSlot;
import fc.config.BatterySource;
import fc.config.EscMotorSlot;
import fc.config.PowerSource;
import fc.config.ScreenBounds;
import fc.config.SensorReading;
import fc.config.RegisterBank;
import fc.config.BatteryConfig;
import fc.config.ChannelTuning;

import adapters.VoltageMeterAdapter;
import adapters.AmperageMeterAdapter;
import adapters.VoltageAdapter;
import adapters.CurrentAdapter;
import adapters.ChannelAdapter;

import java.util.ArrayList;
import java.util.List;

import service.ConnectHelper;

import view.MyListView;
import view.SnappingFloatStepper;
import view.SnappingStepper;

import text.format.NullSafeSpinnerAdapter;

import app.msp.MspProtocol;
import app.util.StringUtils;

/**
 * Serves as the click listener for both the save and calibrate buttons; onClick tells them apart
 * by view id.
 */
public class BTFLPowerAndBatteryFragment extends Fragment implements View.OnClickListener {

    public Context context;
    /**
     * Last power settings received with message type 114; addPowerSettingsCommand sends most of
     * its fields back unchanged and returns early while this is still null.
     */
    public RegisterBank powerSettings;
    /**
     * Current meter config from a type 40 message; its right, left and top values fill the type
     * spinner and the scale and offset steppers, and its bottom value is sent back as the last two
     * entries of the current meter packet.
     */
    public ScreenBounds currentMeterSettings;
    public Handler handler;
    public String[] voltageOptions;
    /**
     * Created once and reused: each save clears it, the add methods append packets in send order,
     * and the whole list is encoded in one call.
     */
    public List commandList;
    /**
     * Its rows are not attached to a list view; onMessage and the calibration apply step copy them
     * into voltageMeterLv1 by calling getView for each position.
     */
    public VoltageMeterAdapter voltageMeterAdapter;
    /**
     * BatterySource cells from a type 56 list message; addVoltageCommands sends one packet per
     * cell, and the calibration apply step overwrites every cell's scale.
     */
    public List voltageMeterCells;
    public VoltageAdapter voltageCellAdapter;
    /**
     * MonitorSlot entries from type 128 messages, kept only for slot ids of 50 and above and
     * replaced only when the filtered list changes.
     */
    public List voltageMeterEntries;
    public AmperageMeterAdapter amperageMeterAdapter;
    /**
     * EscMotorSlot entries from type 129 messages, kept only for slot ids from 50 to 79.
     */
    public List amperageMeterEntries;
    public CurrentAdapter amperageAdapterOne;
    /**
     * PowerSource cells whose source id is 10; their rows are copied into amperageMeterLv1.
     */
    public List amperageCellsOne;
    public ChannelAdapter amperageAdapterTwo;
    /**
     * PowerSource cells whose source id is 80; their rows are copied into amperageMeterLv2.
     */
    public List amperageCellsTwo;
    /**
     * Cached by getCurrentOptions; initSpinnerAdapters resets it to null so it is rebuilt for the
     * current board name.
     */
    public String[] currentOptions = null;
    public String[] currentMeterOptions;
    /**
     * Set when a voltage or current source spinner changes while skipNextEvent is false, and
     * cleared by a type 250 message; while set, the calibration dialog shows only its tips text.
     */
    public boolean userChanged = false;
    /**
     * Guards initSpinnerAdapters so the new-layout spinner adapters are built once; the old layout
     * sets it at once so they are never built there.
     */
    public boolean adaptersReady = false;
    /**
     * Battery config from a type 32 message: getFlags is the voltage source spinner position and
     * getVersion the current source spinner position, and both also choose which calibrations are
     * allowed.
     */
    public BatteryConfig voltageSettings = null;
    /**
     * Latest live status from a type 130 message; the calibration dialog reads its sample rate,
     * voltage and current to decide which inputs to show.
     */
    public ChannelTuning batteryStatus = null;
    /**
     * Raw lists kept from the type 56, 128, 40 and 129 messages; applyCalibration reads the first
     * voltage cell and entry, and the current cell and entry at index version - 1.
     */
    public List voltageCalibrationCells = null;
    public List voltageCalibrationEntries = null;
    public List amperageCalibrationCells = null;
    public List amperageCalibrationEntries = null;
    /**
     * Set true in onResume; while true, type 32 messages are applied and spinner changes are not
     * counted as user edits. A type 40 or type 114 message clears it.
     */
    public boolean skipNextEvent = false;
    /**
     * Results of applyCalibration: the flags record whether each new scale passed its range check,
     * and the deltas hold the computed values shown in the dialog and written on apply.
     */
    public boolean voltageCalibrated = false;
    public boolean amperageCalibrated = false;
    public int voltageCalibrationDelta = 0;
    public int amperageCalibrationDelta = 0;
    public Unbinder unbinder;
    @BindView(R.id.vbat_features_switch)
    SwitchButton vbatFeaturesSwitch;
    @BindView(R.id.vbat_child_ll)
    LinearLayout vbatChildLl;
    @BindView(R.id.spinner_voltage)
    Spinner spinnerVoltage;
    @BindView(R.id.min_voltage_stepper)
    SnappingFloatStepper minVoltageStepper;
    @BindView(R.id.max_voltage_stepper)
    SnappingFloatStepper maxVoltageStepper;
    @BindView(R.id.warning_voltage_stepper)
    SnappingFloatStepper warningVoltageStepper;
    @BindView(R.id.calibrate_btn)
    TextView calibrate_btn;
    @BindView(R.id.connected_state_value)
    TextView connectedStateValue;
    @BindView(R.id.voltage_state_value)
    TextView voltageStateValue;
    @BindView(R.id.mah_state_value)
    TextView mahStateValue;
    @BindView(R.id.amperage_state_value)
    TextView amperageStateValue;
    @BindView(R.id.save_btn)
    TextView saveBtn;
    @BindView(R.id.spinner_meter_type)
    Spinner spinnerMeterType;
    @BindView(R.id.spinner_current)
    Spinner spinnerCurrent;
    @BindView(R.id.spinner_current_meter_type)
    Spinner spinnerCurrentMeterType;
    @BindView(R.id.voltage_scale_stepper)
    SnappingStepper voltageScaleStepper;
    @BindView(R.id.current_meter_scale_stepper)
    SnappingStepper currentMeterScaleStepper;
    @BindView(R.id.capacity_stepper)
    SnappingStepper capacityStepper;
    @BindView(R.id.current_meter_offset_stepper)
    SnappingStepper currentMeterOffsetStepper;
    @BindView(R.id.current_meter_features_switch)
    SwitchButton CurrentMeterFeaturesSwitch;
    @BindView(R.id.voltage_meter_lv_1)
    LinearLayout voltageMeterLv1;
    @BindView(R.id.voltage_scale_line)
    View voltageScaleLine;
    @BindView(R.id.voltage_meter_lv_2)
    MyListView voltageMeterLv2;
    @BindView(R.id.voltage_meter_view_1)
    View voltageMeterView1;
    @BindView(R.id.voltage_meter_view_2)
    View voltageMeterView2;
    @BindView(R.id.current_meter_child_ll)
    LinearLayout currentMeterChildLl;
    @BindView(R.id.current_meter_scale_line)
    View currentMeterScaleLine;
    @BindView(R.id.current_meter_offset_line)
    View currentMeterOffsetLine;
    @BindView(R.id.amperage_meter_lv)
    MyListView amperageMeterLv;
    @BindView(R.id.amperage_meter_lv_1)
    LinearLayout amperageMeterLv1;
    @BindView(R.id.amperage_meter_lv_2)
    LinearLayout amperageMeterLv2;
    @BindView(R.id.amperage_meter_view_1)
    View amperageMeterView1;
    @BindView(R.id.amperage_meter_view_2)
    View amperageMeterView2;
    @BindView(R.id.amperage_meter_view_3)
    View amperageMeterView3;
    @BindView(R.id.current_output_switch)
    SwitchButton currentOutputSwitch;
    @BindView(R.id.current_output_line)
    View currentOutputLine;
    @BindView(R.id.current_output_ll)
    LinearLayout currentOutputLl;
    @BindView(R.id.old_power_ui)
    LinearLayout oldPowerUi;//旧power界面
    @BindView(R.id.new_power_ui)
    LinearLayout newPowerUi;//新power界面
    @BindView(R.id.current_meter_offset_ll)
    LinearLayout currentMeterOffsetLl;
    @BindView(R.id.current_meter_scale_ll)
    LinearLayout currentMeterScaleLl;
    @BindView(R.id.voltage_scale_ll)
    LinearLayout voltageScaleLl;
    /**
     * Steppers of the older layout; their values are multiplied by 10 and rounded to one byte each
     * in addPowerSettingsCommand and addVoltageScaleCommand.
     */
    @BindView(R.id.min_voltage_old_stepper)
    SnappingFloatStepper minVoltageOldStepper;
    @BindView(R.id.max_voltage_old_stepper)
    SnappingFloatStepper maxVoltageOldStepper;
    @BindView(R.id.warning_voltage_old_stepper)
    SnappingFloatStepper warningVoltageOldStepper;

    /**
     * commandList is created here once and reused by every save.
     */
    public BTFLPowerAndBatteryFragment() {
        this.handler = new Handler();
        this.commandList = new ArrayList();
    }

    /**
     * Called from onCreateView after ButterKnife has bound the views, since it touches them
     * directly. It sets up either the older layout with its listeners and fixed spinner options,
     * or the newer layout's lists and adapters.
     */
    private void initViews() {
        saveBtn.setOnClickListener(this);
        // When the connection info's e() is true, save and calibrate stay hidden;
        // refreshCalibrateButton checks the same call so it never shows calibrate again in that
        // state.
        if (ConnectHelper.INSTANCE.getConnectDeviceInfo().e()){
            saveBtn.setVisibility(View.GONE);
            calibrate_btn.setVisibility(View.GONE);
        }
        calibrate_btn.setOnClickListener(this);

        // Only firmware < 1.33.0 shows the Current Output switch.
        if (VersionUtils.isVersionAtLeast("API", "1.33.0")) {
            currentOutputLine.setVisibility(View.GONE);
            currentOutputLl.setVisibility(View.GONE);
        }
        // These steppers are also sent as two-byte values multiplied by 100 in
        // addVoltageSettingsCommand for the same version, so the extra digit is not lost on save.
        if (VersionUtils.isVersionAtLeast("API", "1.41.0")) {
            // display fields in 0.01 steps not 0.1
            minVoltageStepper.setValueSlowStep(0.01f);
            minVoltageStepper.setDigits(2);
            maxVoltageStepper.setValueSlowStep(0.01f);
            maxVoltageStepper.setDigits(2);
            warningVoltageStepper.setValueSlowStep(0.01f);
            warningVoltageStepper.setDigits(2);
        }

        //旧固件UI显示问题
        if (VersionUtils.isVersionBelow("API", "1.36.0")) {
            // Marking adaptersReady stops initSpinnerAdapters, which onMessage calls on every
            // message, from building the newer-layout spinner adapters for this layout.
            newPowerUi.setVisibility(View.GONE);
            oldPowerUi.setVisibility(View.VISIBLE);
            adaptersReady = true;
            vbatFeaturesSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                    // Each toggle updates the shared feature mask at once; nothing is sent until
                    // saveSettings, where addFeatureCommand writes the whole mask.
                    FeatureOptions.updateFeatureMask(FeatureOptions.getFeatureBit1(), isChecked);
                    runRefreshVbatChild(BTFLPowerAndBatteryFragment.this);
                }
            });
            CurrentMeterFeaturesSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                    FeatureOptions.updateFeatureMask(FeatureOptions.getFeatureBit11(), isChecked);
                    runRefreshCurrentMeterChild(BTFLPowerAndBatteryFragment.this);
                }
            });

            // Two fixed entries; refreshVoltageScale compares the selected text, a type 56 reading
            // sets the position, and addVoltageScaleCommand sends the position as a byte on API
            // 1.23.0 and later.
            String[] meterOptions = new String[]{getString(2131888773),
                    getString(2131888774)};

            NullSafeSpinnerAdapter cleanflightBoxValueAdapter = new NullSafeSpinnerAdapter(context, meterOptions, spinnerMeterType);
            cleanflightBoxValueAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerMeterType.setAdapter(cleanflightBoxValueAdapter);

            spinnerMeterType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    runRefreshVoltageScale(BTFLPowerAndBatteryFragment.this);
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            // Options come from getCurrentMeterOptions, three or four entries depending on the
            // "FCV" version; the selected position is sent as one byte in addCurrentMeterCommand.
            NullSafeSpinnerAdapter cleanflightBoxValueAdapter2 = new NullSafeSpinnerAdapter(context, getCurrentMeterOptions(), spinnerCurrentMeterType);
            cleanflightBoxValueAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerCurrentMeterType.setAdapter(cleanflightBoxValueAdapter2);

            spinnerCurrentMeterType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    runRefreshCurrentMeterScale(BTFLPowerAndBatteryFragment.this);
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
        } else {
            // Only the two second-level lists are attached to list views; the voltage meter cells
            // and both current cell lists are shown by copying adapter rows into LinearLayouts in
            // onMessage.
            initSpinnerAdapters();
            voltageMeterCells = new ArrayList();//首次初始化声明
            voltageMeterAdapter = new VoltageMeterAdapter(context, voltageMeterCells);
            //二级菜单电压计--有值
            voltageMeterEntries = new ArrayList();
            // Shows voltageMeterEntries; the same list object is filled later, so only
            // notifyDataSetChanged is needed to refresh it.
            voltageCellAdapter = new VoltageAdapter(context, voltageMeterEntries);
            voltageMeterLv2.setAdapter(voltageCellAdapter);

            amperageCellsOne = new ArrayList();
            amperageAdapterOne = new CurrentAdapter(context, amperageCellsOne);
            amperageCellsTwo = new ArrayList();
            amperageAdapterTwo = new ChannelAdapter(context, amperageCellsTwo);
            //二级菜单电流--有值
            amperageMeterEntries = new ArrayList();
            amperageMeterAdapter = new AmperageMeterAdapter(context, amperageMeterEntries);
            amperageMeterLv.setAdapter(amperageMeterAdapter);
        }
    }

    /**
     * Adds one packet per current cell, first all source-id-10 cells and then all source-id-80
     * cells. Each payload has five entries: one byte for the source id and two entries each for
     * warn level and max voltage. With one cell in each list this adds two packets; with both
     * lists empty it adds none.
     */
    public final void addAmperageCommands() {
        int i;
        int downstream;
        int[] pair;
        for (i = 0, downstream = amperageCellsOne.size(); i < downstream; ++i) {
            List amperageSettings = new ArrayList();
            amperageSettings.add(MspProtocol.firstByte(((PowerSource) amperageCellsOne.get(i)).getSourceId() + ""));  // ID
            pair = MspProtocol.splitBytes2(((PowerSource) amperageCellsOne.get(i)).getWarnLevel() + "");
            amperageSettings.add(pair[0]);
            amperageSettings.add(pair[1]);
            pair = MspProtocol.splitBytes2(((PowerSource) amperageCellsOne.get(i)).getMaxVoltage() + "");
            amperageSettings.add(pair[0]);
            amperageSettings.add(pair[1]);
            commandList.add(AmperageMeterPacket.build(Integer.valueOf(0x29), amperageSettings));
        }
        for (i = 0, downstream = amperageCellsTwo.size(); i < downstream; ++i) {
            List amperageSettings = new ArrayList();
            amperageSettings.add(MspProtocol.firstByte(((PowerSource) amperageCellsTwo.get(i)).getSourceId() + ""));  // ID
            pair = MspProtocol.splitBytes2(((PowerSource) amperageCellsTwo.get(i)).getWarnLevel() + "");
            amperageSettings.add(pair[0]);
            amperageSettings.add(pair[1]);
            pair = MspProtocol.splitBytes2(((PowerSource) amperageCellsTwo.get(i)).getMaxVoltage() + "");
            amperageSettings.add(pair[0]);
            amperageSettings.add(pair[1]);
            commandList.add(AmperageMeterTwoPacket.build(Integer.valueOf(0x29), amperageSettings));
        }
    }

    /**
     * Splits the feature mask, as built by the older layout's switches, into four entries and adds
     * one packet with code 37.
     */
    private void addFeatureCommand() {
        List<Integer> commandVector;
        int[] pair = MspProtocol.splitBytes4(FeatureOptions.getFeatureMask() + "");
        commandVector = new ArrayList<Integer>();
        commandVector.add(Integer.valueOf(pair[0]));
        commandVector.add(Integer.valueOf(pair[1]));
        commandVector.add(Integer.valueOf(pair[2]));
        commandVector.add(Integer.valueOf(pair[3]));
        commandList.add(FeaturePacket.build(Integer.valueOf(37), commandVector));
    }

    /**
     * Sends back the whole power settings record read by type 114, changing only the current
     * output flag and the four voltage stepper values. It does nothing until a type 114 message
     * has filled powerSettings.
     */
    private void addPowerSettingsCommand() {
        if (currentOutputSwitch == null || powerSettings == null) {
            return;
        }
        // Power Settings(MSP_SET_POWER_METER_CONFIG = 0xCF)
        List settings = new ArrayList<Integer>();

        // Payload order: alpha, beta, gamma, delta and epsilon as two entries each (10), then
        // zeta, eta, theta, the switch flag, kappa and lambda as one byte each (16), mu as two
        // (18), and the scale and three voltages as one byte each, 22 entries in all.
        int[] pair = MspProtocol.splitBytes2(powerSettings.getAlpha() + "");
        settings.add(pair[0]);
        settings.add(pair[1]);
        pair = MspProtocol.splitBytes2(powerSettings.getBeta() + "");
        int[] pairTwo = MspProtocol.splitBytes2(powerSettings.getGamma() + "");
        int[] pairThree = MspProtocol.splitBytes2(powerSettings.getDelta() + "");
        settings.add(pair[0]);
        settings.add(pair[1]);
        settings.add(pairTwo[0]);
        settings.add(pairTwo[1]);
        settings.add(pairThree[0]);
        settings.add(pairThree[1]);

        pair = MspProtocol.splitBytes2(powerSettings.getEpsilon() + "");
        settings.add(pair[0]);
        settings.add(pair[1]);
        settings.add(MspProtocol.firstByte(powerSettings.getZeta() + ""));
        settings.add(MspProtocol.firstByte(powerSettings.getEta() + ""));
        settings.add(MspProtocol.firstByte(powerSettings.getTheta() + ""));
        settings.add(MspProtocol.firstByte(currentOutputSwitch.isChecked() ? "1" : "0")); // Current Output

        settings.add(MspProtocol.firstByte(powerSettings.getKappa() + ""));
        settings.add(MspProtocol.firstByte(powerSettings.getLambda() + ""));
        pair = MspProtocol.splitBytes2(powerSettings.getMu() + "");
        settings.add(pair[0]);
        settings.add(pair[1]);

        settings.add(MspProtocol.firstByte(voltageScaleStepper.getValue() + ""));
        // Voltages go out in tenths of a volt rounded to the nearest unit, so 3.5 becomes 35 and
        // 4.2 becomes 42.
        settings.add(MspProtocol.firstByte(Math.round(minVoltageOldStepper.getValue() * 10) + "")); //  Voltage Min
        settings.add(MspProtocol.firstByte(Math.round(maxVoltageOldStepper.getValue() * 10) + "")); //  Voltage Max
        settings.add(MspProtocol.firstByte(Math.round(warningVoltageOldStepper.getValue() * 10) + "")); //  Voltage Warn

        commandList.add(PowerSettingsPacket.build(Integer.valueOf(0xCF), settings));
    }

    /**
     * Builds seven entries: scale and offset from the steppers as two entries each, the meter type
     * spinner position as one byte, and currentMeterSettings' bottom value as two entries. It
     * relies on a type 40 config message having set currentMeterSettings.
     */
    public final void addCurrentMeterCommand() {
        if(currentMeterScaleStepper == null){
            return;
        }
        List settings = new ArrayList();
        // CURRENT_METER_CONFIG
        int[] pair = MspProtocol.splitBytes2(currentMeterScaleStepper.getValue() + "");
        settings.add(pair[0]); // Scale
        settings.add(pair[1]);
        pair = MspProtocol.splitBytes2(currentMeterOffsetStepper.getValue() + "");
        settings.add(pair[0]); // Offset
        settings.add(pair[1]);
        settings.add(MspProtocol.firstByte(spinnerCurrentMeterType.getSelectedItemPosition() + "")); // Current Meter Type
        pair = MspProtocol.splitBytes2(currentMeterSettings.getBottom() + "");
        settings.add(pair[0]);
        settings.add(pair[1]);

        commandList.add(CurrentMeterPacket.build(Integer.valueOf(0x29), settings));
    }

    /**
     * Adds one packet with code 0x39 per voltage cell, each with four one-byte entries: source
     * type, scale, offset and threshold. After a voltage calibration has been applied, every cell
     * carries voltageCalibrationDelta as its scale here.
     */
    public final void addVoltageCommands() {
        if (voltageMeterCells == null) {
            return;
        }
        int i = 0;
        for (int cellsLength = voltageMeterCells.size(); i < cellsLength; ++i) {
            // VOLTAGE_METER_CONFIG
            List<Integer> settings = new ArrayList<Integer>();
            settings.add(MspProtocol.firstByte(((BatterySource) voltageMeterCells.get(i)).getSourceType() + "")); // ID
            settings.add(MspProtocol.firstByte(((BatterySource) voltageMeterCells.get(i)).getScale() + "")); // Scale
            settings.add(MspProtocol.firstByte(((BatterySource) voltageMeterCells.get(i)).getOffset() + "")); // Offset
            settings.add(MspProtocol.firstByte(((BatterySource) voltageMeterCells.get(i)).getThreshold() + "")); // Threshold
            commandList.add(VoltageMeterPacket.build(Integer.valueOf(0x39), settings));
        }
    }

    /**
     * Static wrappers let the anonymous listeners call the instance methods; each one only
     * forwards to the method of the same name on the given fragment.
     */
    public static void applyCalibrationFor(BTFLPowerAndBatteryFragment f, AlertDialog dlg, SnappingFloatStepper va, SnappingFloatStepper aa, TextView vtv, TextView atv, TextView okv) {
        f.applyCalibration(dlg, va,  aa,  vtv,  atv,  okv);
    }

    public static void runRefreshAmperageView(BTFLPowerAndBatteryFragment f) {
        f.refreshAmperageView();
    }

    public static void runRefreshCalibrateButton(BTFLPowerAndBatteryFragment f) {
        f.refreshCalibrateButton();
    }

    public static void runRefreshCurrentMeterChild(BTFLPowerAndBatteryFragment f) {
        f.refreshCurrentMeterChild();
    }

    public static void runRefreshCurrentMeterScale(BTFLPowerAndBatteryFragment f) {
        f.refreshCurrentMeterScale();
    }

    public static void runRefreshVoltageScale(BTFLPowerAndBatteryFragment f) {
        f.refreshVoltageScale();
    }

    public static void runRefreshVbatChild(BTFLPowerAndBatteryFragment f) {
        f.refreshVbatChild();
    }

    public static void runRefreshVoltageView(BTFLPowerAndBatteryFragment f) {
        f.refreshVoltageView();
    }

    /**
     * Compares the selected text of the current source spinner with three strings and shows the
     * matching one of three views; any other text, such as the first option, hides all three.
     */
    public final void refreshAmperageView() {
        if (spinnerCurrent == null)
            return;
        if (spinnerCurrent.getSelectedItem().toString().equals(getString(2131888773))) {
            amperageMeterView1.setVisibility(View.VISIBLE);
            amperageMeterView2.setVisibility(View.GONE);
            amperageMeterView3.setVisibility(View.GONE);
        } else if (spinnerCurrent.getSelectedItem().toString().equals(getString(2131888768))) {
            amperageMeterView1.setVisibility(View.GONE);
            amperageMeterView2.setVisibility(View.VISIBLE);
            amperageMeterView3.setVisibility(View.GONE);
        } else if (spinnerCurrent.getSelectedItem().toString().equals(getString(2131888774))) {
            amperageMeterView1.setVisibility(View.GONE);
            amperageMeterView2.setVisibility(View.GONE);
            amperageMeterView3.setVisibility(View.VISIBLE);
        } else {
            amperageMeterView1.setVisibility(View.GONE);
            amperageMeterView2.setVisibility(View.GONE);
            amperageMeterView3.setVisibility(View.GONE);
        }
    }

    /**
     * Shows calibrate only on API 1.36.0 or later when the voltage source is at position 1 or the
     * current source at position 1 or 2, the same positions for which the dialog offers
     * calibration. For example, voltage 0 and current 2 show it. Below 1.36.0 the matching case
     * leaves the current visibility untouched.
     */
    public final void refreshCalibrateButton() {
        if (spinnerVoltage == null) {
            return;
        }else if (ConnectHelper.INSTANCE.getConnectDeviceInfo().e()){
            calibrate_btn.setVisibility(View.GONE);
            return;
        }
        if ((spinnerVoltage.getSelectedItemPosition() != 1 &&
                spinnerCurrent.getSelectedItemPosition() != 1) &&
                spinnerCurrent.getSelectedItemPosition() != 2
               ) {
            calibrate_btn.setVisibility(View.GONE);
        } else {
            if (VersionUtils.isVersionAtLeast("API", "1.36.0")) {
                calibrate_btn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the current meter child rows only while the current meter switch is on; called from
     * the switch listener and after a type 36 message sets the switch.
     */
    public final void refreshCurrentMeterChild() {
        if (CurrentMeterFeaturesSwitch == null) {
            return;
        }
        if (CurrentMeterFeaturesSwitch.isChecked()) {
            currentMeterChildLl.setVisibility(View.VISIBLE);
        } else {
            currentMeterChildLl.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only in the older layout: two of the option strings hide the scale and offset rows with
     * their divider lines, and every other selection shows them.
     */
    public final void refreshCurrentMeterScale() {
        if (spinnerCurrentMeterType == null) {
            return;
        }
        if(VersionUtils.isVersionBelow("API", "1.36.0")) {
            String meterName = spinnerCurrentMeterType.getSelectedItem().toString();
            if (meterName.equals(getString(2131888775)) || meterName.equals(getString(2131888774))) {
                // OFF 和ESC：Hide scale和offset
                currentMeterScaleLl.setVisibility(View.GONE);
                currentMeterScaleLine.setVisibility(View.GONE);
                currentMeterOffsetLl.setVisibility(View.GONE);
                currentMeterOffsetLine.setVisibility(View.GONE);
            }else {
                currentMeterScaleLl.setVisibility(View.VISIBLE);
                currentMeterScaleLine.setVisibility(View.VISIBLE);
                currentMeterOffsetLl.setVisibility(View.VISIBLE);
                currentMeterOffsetLine.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Acts only in the older layout: one option hides the voltage scale row and its line, another
     * shows them, and any other text leaves them as they are.
     */
    public final void refreshVoltageScale() {
        if (spinnerMeterType == null) {
            return;
        }
        if(VersionUtils.isVersionBelow("API", "1.36.0")) {
            String meterName = spinnerMeterType.getSelectedItem().toString();
            if (meterName.equals(getString(2131888774))) {
                voltageScaleLl.setVisibility(View.GONE);
                voltageScaleLine.setVisibility(View.GONE);
            } else if (meterName.equals(getString(2131888773))) {
                voltageScaleLl.setVisibility(View.VISIBLE);
                voltageScaleLine.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the voltage child rows only while the voltage switch is on.
     */
    public final void refreshVbatChild() {
        if (vbatFeaturesSwitch == null) {
            return;
        }
        if (vbatFeaturesSwitch.isChecked()) {
            vbatChildLl.setVisibility(View.VISIBLE);
        } else {
            vbatChildLl.setVisibility(View.GONE);
        }
    }

    /**
     * Shows one of two voltage meter views by the selected text of the voltage source spinner; any
     * other text hides both.
     */
    public final void refreshVoltageView() {
        if (spinnerVoltage == null)
            return;
        if (spinnerVoltage.getSelectedItem().toString().equals(getString(2131888773))) {
            voltageMeterView1.setVisibility(View.VISIBLE);
            voltageMeterView2.setVisibility(View.GONE);
        } else if (spinnerVoltage.getSelectedItem().toString().equals(getString(2131888774))) {
            voltageMeterView1.setVisibility(View.GONE);
            voltageMeterView2.setVisibility(View.VISIBLE);
        }else{
            voltageMeterView1.setVisibility(View.GONE);
            voltageMeterView2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Both known ids log a feature event before acting; clicks from any other view are
        // ignored.
        switch(v.getId()){
            case 2131298593://save
                //统计分析
                AnalyticsUtil.logFeatureClick("Power","Save");
                this.saveSettings();
                return;
            case 2131296715://calibration
                //统计分析
                AnalyticsUtil.logFeatureClick("Power","Calibration");
                this.showCalibrationDialog();
                return;

            default:
                return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The activity is stored as context before binding, since adapters, spinner adapters and
        // the calibration dialog use it later. Inflating with a null parent means the layout root
        // gets no parent layout params.
        View v = LayoutInflater.from(context = getActivity()).inflate(2131493018, null);
        this.unbinder = ButterKnife.bind(this, v);
        initViews();
        return v;
    }

    @Override
    public void onDestroy() {
        // Unbinding clears the bound view fields, which is why the refresh and message methods
        // check them for null.
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Allows the next type 32 message to fill the battery config and keeps spinner changes
        // from counting as user edits until a type 40 or 114 message clears the flag.
        skipNextEvent = true;
    }

    /**
     * Receives every message, ignores it while the fragment is not attached, and retries
     * initSpinnerAdapters first so the spinners get their options as soon as the board name is
     * known. Each case checks its own views and data and does nothing if any is missing.
     */
    public void onMessage(int type, Object data) {
        if (!this.isAdded()) {
            return;
        }
        this.initSpinnerAdapters();
        switch (type) {
            // Type 32 is applied only while skipNextEvent is true, so a later battery config does
            // not overwrite the user's edits once loading has finished.
            case 32: {
                if (spinnerVoltage == null ||
                        spinnerCurrent == null ||
                        minVoltageStepper == null ||
                        !skipNextEvent ||
                        data == null) {
                    break;
                }
                voltageSettings = (BatteryConfig) data;
                if (!adaptersReady) {
                    initSpinnerAdapters();
                    if (!adaptersReady) {
                        break;
                    }
                }
                // selections made after the initial load mark the settings as changed by the user
                spinnerVoltage.setOnItemSelectedListener(null);
                // The listener is removed around each setSelection and replaced afterwards; the
                // replacement refreshes the views and counts a change as a user edit only once
                // skipNextEvent is false. For example, flags 1 selects the second voltage source
                // entry.
                spinnerVoltage.setSelection(voltageSettings.getFlags());
                spinnerVoltage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                        runRefreshVoltageView(BTFLPowerAndBatteryFragment.this);
                        runRefreshCalibrateButton(BTFLPowerAndBatteryFragment.this);
                        if (!skipNextEvent) {
                            userChanged = true;
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
                spinnerCurrent.setOnItemSelectedListener(null);
                spinnerCurrent.setSelection(voltageSettings.getVersion());
                spinnerCurrent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                        runRefreshAmperageView(BTFLPowerAndBatteryFragment.this);
                        runRefreshCalibrateButton(BTFLPowerAndBatteryFragment.this);
                        if (!skipNextEvent) {
                            userChanged = true;
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
                // The refresh calls follow directly, since the selections above were made with no
                // listener attached.
                minVoltageStepper.setValue(voltageSettings.getMinCellVoltage());
                maxVoltageStepper.setValue(voltageSettings.getMaxCellVoltage());
                warningVoltageStepper.setValue(voltageSettings.getWarningCellVoltage());
                capacityStepper.setValue(voltageSettings.getCapacity());
                refreshVoltageView();
                refreshAmperageView();
                refreshCalibrateButton();
                break;
            }
            // Type 36 carries the feature bitmask as an Integer; two of its bits set the voltage
            // and current meter switches, and the child rows follow each switch.
            case 36: {
                if (vbatFeaturesSwitch == null ||
                        CurrentMeterFeaturesSwitch == null ||
                        data == null) break;
                int features = (Integer) data;

                // Voltage Meter
                boolean vbat = BitUtils.isBitSet(features, FeatureOptions.getFeatureBit1());
                vbatFeaturesSwitch.setChecked(vbat);
                runRefreshVbatChild(this);

                // Current Meter
                boolean currentMeter = BitUtils.isBitSet(features, FeatureOptions.getFeatureBit11());
                CurrentMeterFeaturesSwitch.setChecked(currentMeter);
                runRefreshCurrentMeterChild(this);
                break;
            }
            // Type 40 data is either a ScreenBounds current meter config or a list of PowerSource
            // cells. In either case, once the three views exist, skipNextEvent is cleared, even
            // when data is null.
            case 40: {
                if (spinnerCurrentMeterType == null ||
                        currentMeterScaleStepper == null ||
                        currentMeterOffsetStepper == null) {
                    break;
                }
                if (data != null) {
                    if (data instanceof ScreenBounds) {//电流计
                        currentMeterSettings = (ScreenBounds) data;
                        spinnerCurrentMeterType.setSelection(currentMeterSettings.getRight());//电流计类型
                        currentMeterScaleStepper.setValue(currentMeterSettings.getLeft());//Scale
                        currentMeterOffsetStepper.setValue(currentMeterSettings.getTop());//Offset
                        runRefreshCurrentMeterScale(this);
                    } else if (amperageCellsOne != null && amperageCellsTwo != null) {
                        //CurrentState数据
                        amperageCalibrationCells = (List) data;
                        // Cells are split by source id: 10 goes to the first list and 80 to the
                        // second, and any other id is dropped. For ids 10, 20 and 80 the lists get
                        // one cell each. The same objects stay in amperageCalibrationCells, so the
                        // calibration apply step changes them in place.
                        amperageCellsOne.clear();
                        amperageCellsTwo.clear();
                        for (PowerSource _amperageData : (List<PowerSource>) amperageCalibrationCells) {
                            if (_amperageData.getSourceId() == 10) {
                                amperageCellsOne.add(_amperageData);
                            } else if (_amperageData.getSourceId() == 80) {
                                amperageCellsTwo.add(_amperageData);
                            }
                        }
                        amperageAdapterOne.notifyDataSetChanged();
                        amperageAdapterTwo.notifyDataSetChanged();
                        //android.widget.ListView的ListView.setAdapter后无法刷新视图
                        //一级菜单列表
                        amperageMeterLv1.removeAllViews();
                        // Each row is made fresh with a null convertView and added in adapter
                        // order, so the child at index i matches cell i when type 129 later
                        // updates the labels.
                        int count_1 = amperageAdapterOne.getCount();
                        for (int i_1 = 0; i_1 < count_1; i_1++) {
                            View item = amperageAdapterOne.getView(i_1, null, null);
                            amperageMeterLv1.addView(item, i_1);
                        }
                        //二级菜单列表
                        amperageMeterLv2.removeAllViews();
                        int count_2 = amperageAdapterTwo.getCount();
                        for (int i_2 = 0; i_2 < count_2; i_2++) {
                            View item2 = amperageAdapterTwo.getView(i_2, null, null);
                            amperageMeterLv2.addView(item2, i_2);
                        }
                    }
                }
                if (!skipNextEvent) break;
                skipNextEvent = false;
                break;
            }
            // Type 56 data is either a SensorReading for the older layout's steppers and meter
            // type spinner, or a list of BatterySource cells that replaces voltageMeterCells and
            // rebuilds the rows of voltageMeterLv1.
            case 56: {
                if (minVoltageOldStepper == null
                        || maxVoltageOldStepper == null
                        || warningVoltageOldStepper == null
                        || voltageScaleStepper == null
                        || data == null) {
                    break;
                }
                if(data instanceof SensorReading){
                    SensorReading bData = (SensorReading) data;
                    minVoltageOldStepper.setValue(bData.getMaxValue());// 最小
                    maxVoltageOldStepper.setValue(bData.getAvgValue());// 最大
                    warningVoltageOldStepper.setValue(bData.getCurrentValue());// 告警
                    voltageScaleStepper.setValue(bData.getStatus());
                    spinnerMeterType.setSelection(bData.getSampleCount());
                    runRefreshVoltageScale(this);
                }else{
                    if (voltageMeterCells == null) {
                        break;
                    }
                    voltageCalibrationCells = (List) data;
                    // The list is cleared and refilled in place because voltageMeterAdapter was
                    // built around this same list object.
                    voltageMeterCells.clear();
                    for (BatterySource _voltageData : (List<BatterySource>) voltageCalibrationCells) {
                        voltageMeterCells.add(_voltageData);
                    }
                    voltageMeterAdapter.notifyDataSetChanged();

                    //android.widget.ListView的ListView.setAdapter后无法刷新视图
                    voltageMeterLv1.removeAllViews();
                    int count = voltageMeterAdapter.getCount();
                    for (int i = 0; i < count; i++) {
                        View item = voltageMeterAdapter.getView(i, null, null);
                        voltageMeterLv1.addView(item, i);
                    }
                }
                break;
            }
            // Type 114: a non-zero iota turns the current output switch on. skipNextEvent is then
            // cleared, even when data is null.
            case 114://power settings
                if(currentOutputSwitch == null){
                    break;
                }
                if (data != null) {
                    powerSettings = (RegisterBank) data;
                    int tmpPower = powerSettings.getIota();
                    currentOutputSwitch.setChecked(tmpPower == 0 ? false : true);//电流计开关是否开启UI
                }

                if (skipNextEvent) {
                    skipNextEvent = false;
                    break;
                }
                break;

            // Type 128 carries a list of MonitorSlot readings. Each reading updates the label on
            // the voltage row, found by position in voltageMeterLv1, whose cell has the same
            // source type, unless the cell's unit already equals the label. Slots below 50 are
            // then dropped and the rest feed the second-level voltage list.
            case 128: {
                if (voltageMeterLv1 == null) {
                    break;
                }
                if (data != null){
                    //CellsVoltage数据
                    voltageCalibrationEntries = (List) data;
                    // The raw list is stored before this check, so applyCalibration can use it
                    // even if the meter lists do not exist.
                    if (voltageMeterCells == null || voltageMeterEntries == null) {
                        break;
                    }
                    int idB, lenB;
                    List filteredB = new ArrayList();
                    for (idB = 0, lenB = voltageCalibrationEntries.size(); idB < lenB; ++idB) {
                        int slotId = ((MonitorSlot) voltageCalibrationEntries.get(idB)).getSlotId();
                        String label = ((MonitorSlot) voltageCalibrationEntries.get(idB)).getLabel();
                        for (int j = 0; j < voltageMeterCells.size(); j++) {//[下拉]列表项数据更新
                            String unit = ((BatterySource) voltageMeterCells.get(j)).getUnit();
                            if (((BatterySource) voltageMeterCells.get(j)).getSourceType() == slotId && (unit == null || !unit.equals(label))) {
                                View item = voltageMeterLv1.getChildAt(j);
                                if (item != null) {
                                    TextView uV = item.findViewById(2131299225);
                                    if (uV != null) {
                                        uV.setText(label + " V");
                                    }
                                }
                            }
                        }

                        if (slotId < 50) continue;
                        filteredB.add((MonitorSlot) voltageCalibrationEntries.get(idB));
                    }

                    // The displayed list is replaced when it is empty or its size differs; for ids
                    // 1, 50 and 51 the filtered list is 50 and 51. When the sizes match, it is
                    // replaced only if some slot id or label differs at the same position, which
                    // avoids redrawing for each unchanged reading.
                    if (voltageMeterEntries.size() == 0 || voltageMeterEntries.size() != filteredB.size()) {
                        voltageMeterEntries.clear();
                        for (Object C : filteredB) {
                            voltageMeterEntries.add(C);
                        }
                        if (voltageCellAdapter != null) {
                            voltageCellAdapter.notifyDataSetChanged();
                        }
                        break;
                    }

                    boolean changedB_1 = false;
                    for (int ii = 0; ii < filteredB.size(); ii++) {
                        if (((MonitorSlot) filteredB.get(ii)).getSlotId() != ((MonitorSlot) voltageMeterEntries.get(ii)).getSlotId() ||
                                !((MonitorSlot) filteredB.get(ii)).getLabel().equals(((MonitorSlot) voltageMeterEntries.get(ii)).getLabel())) {
                            changedB_1 = true;
                        }
                    }
                    if (changedB_1) {
                        voltageMeterEntries.clear();
                        for (Object C : filteredB) {
                            voltageMeterEntries.add(C);
                        }
                        if (voltageCellAdapter != null) {
                            voltageCellAdapter.notifyDataSetChanged();
                        }
                    }

                }
                break;
            }
            // Type 129 works like type 128 for current readings: labels get an " A" suffix on
            // matching rows in both current row layouts, and only slots from 50 to 79 reach the
            // second-level list. For ids 10, 50 and 80 only 50 is kept.
            case 129: {
                if (amperageMeterLv1 == null) {
                    break;
                }
                if (data != null){
                    //CellsAmperage数据
                    amperageCalibrationEntries = (List) data;
                    if (amperageMeterEntries == null || amperageCellsOne == null || amperageCellsTwo == null) {
                        break;
                    }
                    int idC, changedC, lenC;
                    List filteredC = new ArrayList();
                    for (idC = 0, changedC = 0, lenC = amperageCalibrationEntries.size(); idC < lenC; ++idC) {
                        int slotId = ((EscMotorSlot) amperageCalibrationEntries.get(idC)).getSlotId();
                        String label = ((EscMotorSlot) amperageCalibrationEntries.get(idC)).getLabel();
                        for (int idx = 0; idx < amperageCellsOne.size(); idx++) {
                            String unit = ((PowerSource) amperageCellsOne.get(idx)).getLabel();
                            if (((PowerSource) amperageCellsOne.get(idx)).getSourceId() == slotId && (unit == null || !unit.equals(label))) {
                                View item = amperageMeterLv1.getChildAt(idx);
                                if (item != null) {
                                    TextView uV = item.findViewById(2131296493);
                                    if (uV != null) {
                                        uV.setText(label + " A");
                                    }
                                }
                            }
                        }
                        for (int idx2 = 0; idx2 < amperageCellsTwo.size(); idx2++) {
                            String unitTwo = ((PowerSource) amperageCellsTwo.get(idx2)).getLabel();
                            if (((PowerSource) amperageCellsTwo.get(idx2)).getSourceId() == slotId && (unitTwo == null || !unitTwo.equals(label))) {
                                View item = amperageMeterLv2.getChildAt(idx2);
                                if (item != null) {
                                    TextView uV = item.findViewById(2131296493);
                                    if (uV != null) {
                                        uV.setText(label + " A");
                                    }
                                }
                            }
                        }

                        if (slotId < 50 || slotId >= 80) continue;
                        filteredC.add((EscMotorSlot) amperageCalibrationEntries.get(idC));
                    }
                    if (amperageMeterEntries.size() == 0 || amperageMeterEntries.size() != filteredC.size()) {
                        amperageMeterEntries.clear();
                        for (Object C : filteredC) {
                            amperageMeterEntries.add(C);
                        }
                        if (amperageMeterAdapter != null) {
                            amperageMeterAdapter.notifyDataSetChanged();
                        }
                        break;
                    }
                    // The loop can use the displayed list's size because the size check above has
                    // already made it equal to the filtered size.
                    for (int idx = 0; idx < amperageMeterEntries.size(); idx++) {
                        if (((EscMotorSlot) filteredC.get(idx)).getSlotId() != ((EscMotorSlot) amperageMeterEntries.get(idx)).getSlotId() ||
                                !((EscMotorSlot) filteredC.get(idx)).getLabel().equals(((EscMotorSlot) amperageMeterEntries.get(idx)).getLabel())) {
                            changedC = 1;
                        }
                    }
                    if (changedC != 0) {
                        amperageMeterEntries.clear();
                        for (Object C : filteredC) {
                            amperageMeterEntries.add(C);
                        }
                        if (amperageMeterAdapter != null) {
                            amperageMeterAdapter.notifyDataSetChanged();
                        }
                    }
                }

                break;
            }
            // Type 130 fills the live status rows. A sample rate of zero or less shows one fixed
            // text; otherwise the "?" in the other text is replaced by the rate, so 4 gives that
            // text with 4 in place of the mark. Scale, offset and gain are shown with V, mAh and
            // A.
            case 130: {
                if (connectedStateValue == null ||
                        voltageStateValue == null ||
                        mahStateValue == null ||
                        amperageStateValue == null ||
                        data == null) {
                    break;
                }
                batteryStatus = (ChannelTuning) data;
                int sensor = batteryStatus.getSampleRate();
                String sensorText = getString(2131888764).replace("?", sensor + "");
                connectedStateValue.setText(sensor <= 0 ? getString(2131888763) : sensorText);
                voltageStateValue.setText(batteryStatus.getScale() + " V");
                mahStateValue.setText(batteryStatus.getOffset() + " mAh");
                amperageStateValue.setText(batteryStatus.getGain() + " A");
                break;
            }
            // Clearing userChanged here lets the calibration dialog show its inputs again.
            case 250: {
                userChanged = false;
                break;
            }
        }
    }

    /**
     * On API 1.36.0 and later the packets are the voltage settings, then one per voltage meter and
     * current meter cell; below that they are the power settings, feature mask, voltage scale and
     * current meter config. Any add method may skip itself when its views or data are missing, so
     * the list can hold only the end packet.
     */
    public void saveSettings() {
        this.commandList.clear();
        if (VersionUtils.isVersionAtLeast("API", "1.36.0")) {
            addVoltageSettingsCommand();
            addVoltageCommands();
            addAmperageCommands();
        } else {
            addPowerSettingsCommand();
            addFeatureCommand();
            addVoltageScaleCommand();
            addCurrentMeterCommand();
        }

        //MSP_EEPROM_WRITE = 250,//上面最后都要写入一次
        commandList.add(EndPacket.build(Integer.valueOf(250), new ArrayList()));

        // The encoded list is sent as a single string under the method name "saveDataList".
        String jsonString = PayloadEncoder.INSTANCE.encode(this.commandList);

        //发送MSP请求到后台
        MethodChannelManager.instance.getChannel().invokeMethod("saveDataList", jsonString);
    }

    /**
     * Builds the battery config payload: min, max and warn in tenths as one byte each, capacity as
     * two entries, then the voltage and current source spinner positions, seven entries in all.
     * The positions use the same index the type 32 message selected.
     */
    public final void addVoltageSettingsCommand() {
        SnappingFloatStepper minVoltageStepper = this.minVoltageStepper;
        if (minVoltageStepper == null) {
            return;
        }
        String minVoltage = StringUtils.floatToString(minVoltageStepper.getValue() * 10.0f);
        String maxVoltage = StringUtils.floatToString(maxVoltageStepper.getValue() * 10.0f);
        String warningVoltage = StringUtils.floatToString(warningVoltageStepper.getValue() * 10.0f);
        int[] capacity = MspProtocol.splitBytes2(capacityStepper.getValue() + "");
        String voltageSource = spinnerVoltage.getSelectedItemPosition() + "";
        String currentSource = spinnerCurrent.getSelectedItemPosition() + "";
        List settings = new ArrayList();
        settings.add(MspProtocol.firstByte(minVoltage)); // Voltage Min
        settings.add(MspProtocol.firstByte(maxVoltage)); // Voltage Max
        settings.add(MspProtocol.firstByte(warningVoltage)); // Voltage Warn
        settings.add(capacity[0]); // Capacity
        settings.add(capacity[1]);
        settings.add(MspProtocol.firstByte(voltageSource));
        settings.add(MspProtocol.firstByte(currentSource));
        if (VersionUtils.isVersionAtLeast("API", "1.41.0")) {
            // cell voltages with two decimals
            int[] pair = MspProtocol.splitBytes2(Math.round(this.minVoltageStepper.getValue() * 100.0f) + "");
            // From API 1.41.0 on, six more entries follow: each voltage in hundredths, rounded, as
            // two entries, so 3.35 becomes 335 and the total becomes 13.
            settings.add(pair[0]);
            settings.add(pair[1]);
            pair = MspProtocol.splitBytes2(Math.round(maxVoltageStepper.getValue() * 100.0f) + "");
            settings.add(pair[0]);
            settings.add(pair[1]);
            pair = MspProtocol.splitBytes2(Math.round(warningVoltageStepper.getValue() * 100.0f) + "");
            settings.add(pair[0]);
            settings.add(pair[1]);
        }
        commandList.add(VoltageSettingsPacket.build(Integer.valueOf(33), settings));
    }

    /**
     * Used only in the older layout: scale and the three voltages in tenths as one byte each, plus
     * the meter type position on API 1.23.0 and later, giving four or five entries with code 0x39.
     */
    public final void addVoltageScaleCommand() {
        if(voltageScaleStepper == null){
            return;
        }
        List settings = new ArrayList();
        settings.add(MspProtocol.firstByte(voltageScaleStepper.getValue() + ""));
        settings.add(MspProtocol.firstByte(Math.round(minVoltageOldStepper.getValue() * 10) + "")); // Voltage Min
        settings.add(MspProtocol.firstByte(Math.round(maxVoltageOldStepper.getValue() * 10) + "")); // Voltage Max
        settings.add(MspProtocol.firstByte(Math.round(warningVoltageOldStepper.getValue() * 10) + "")); // Voltage Warn
        if (VersionUtils.isVersionAtLeast("API", "1.23.0")) {
            settings.add(MspProtocol.firstByte(spinnerMeterType.getSelectedItemPosition() + "")); // Voltage Meter Type
        }

        commandList.add(VoltageScalePacket.build(Integer.valueOf(0x39), settings));
    }

    /**
     * Builds the calibration dialog: the dialog is shown first, and its window content is replaced
     * by the inflated layout at the end. The context is the activity stored in onCreateView, so
     * these casts rely on it being a FragmentActivity.
     */
    public void showCalibrationDialog() {
        AlertDialog dlg = new AlertDialog.Builder(this.context).create();

        // 检查打开页面的context是否已经destroy了
        if (!((FragmentActivity)context).isFinishing()) {
            // If the activity is finishing the dialog is not shown, but its views and listeners
            // are still built.
            dlg.show();
        }

        LayoutInflater inflater = ((FragmentActivity) this.context).getLayoutInflater();//与getSystemService(Context.LAYOUT_INFLATER_SERVICE)相同
        View dialogView = inflater.inflate(2131493246, null);

        LinearLayout calibrationLl = (LinearLayout) dialogView.findViewById(2131296723);
        TextView warnTv = (TextView) dialogView.findViewById(2131298329);
        TextView tipsTv1 = (TextView) dialogView.findViewById(2131298328);
        LinearLayout voltageLl = (LinearLayout) dialogView.findViewById(2131298332);
        SnappingFloatStepper vStepper = (SnappingFloatStepper) dialogView.findViewById(2131298333);
        LinearLayout amperageLl = (LinearLayout) dialogView.findViewById(2131298324);
        SnappingFloatStepper aStepper = (SnappingFloatStepper) dialogView.findViewById(2131298325);
        TextView closeBtn = (TextView) dialogView.findViewById(2131298326);
        TextView okTv = (TextView) dialogView.findViewById(2131298327);
        LinearLayout tipsLl = (LinearLayout) dialogView.findViewById(2131296724);
        TextView voltageCalibration = (TextView) dialogView.findViewById(2131298331);
        TextView amperageCalibration = (TextView) dialogView.findViewById(2131298323);
        TextView tipsCloseBtn = (TextView) dialogView.findViewById(2131297370);
        TextView applyBtn = (TextView) dialogView.findViewById(2131296519);
        calibrationLl.setVisibility(View.VISIBLE);
        tipsLl.setVisibility(View.GONE);

        // The voltage input appears only when the voltage source is at position 1 and the live
        // voltage is above 0.1; the current input only when the current source is at position 1 or
        // 2 and the live current is above 0.1. A sample rate of zero hides both inputs and OK and
        // shows the warning. userChanged overrides all of this and shows only the tips text.
        // Without both records the layout's own visibility stays.
        if (this.voltageSettings != null && batteryStatus != null) {
            if (this.voltageSettings.getFlags() == 1 && batteryStatus.getScale() > 0.1f) {
                voltageLl.setVisibility(View.VISIBLE);
                voltageCalibration.setVisibility(View.VISIBLE);
            } else {
                voltageLl.setVisibility(View.GONE);
                voltageCalibration.setVisibility(View.GONE);
            }
            if ((this.voltageSettings.getVersion() == 1 || this.voltageSettings.getVersion() == 2) &&
                    batteryStatus.getGain() > 0.1d) {
                amperageLl.setVisibility(View.VISIBLE);
                amperageCalibration.setVisibility(View.VISIBLE);
            } else {
                amperageLl.setVisibility(View.GONE);
                amperageCalibration.setVisibility(View.GONE);
            }
            if (batteryStatus.getSampleRate() == 0) {
                voltageLl.setVisibility(View.GONE);
                voltageCalibration.setVisibility(View.GONE);
                amperageLl.setVisibility(View.GONE);
                amperageCalibration.setVisibility(View.GONE);
                okTv.setVisibility(View.GONE);
                warnTv.setVisibility(View.VISIBLE);
            } else {
                okTv.setVisibility(View.VISIBLE);
                warnTv.setVisibility(View.GONE);
            }
            if (userChanged) {
                tipsTv1.setVisibility(View.VISIBLE);
                voltageLl.setVisibility(View.GONE);
                voltageCalibration.setVisibility(View.GONE);
                amperageLl.setVisibility(View.GONE);
                amperageCalibration.setVisibility(View.GONE);
                okTv.setVisibility(View.GONE);
                warnTv.setVisibility(View.GONE);
            } else {
                tipsTv1.setVisibility(View.GONE);
            }

        }
        closeBtn.setOnClickListener(new View.OnClickListener() {//取消

            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });

        okTv.setOnClickListener(new View.OnClickListener() {//OK

            @Override
            public void onClick(View v) {
                // When both steppers are zero the dialog simply closes; otherwise it switches to
                // the tips panel and applyCalibration fills its texts and apply button.
                if (vStepper.getValue() == 0 && aStepper.getValue() == 0) {//0的时候直接隐藏
                    dlg.dismiss();
                    return;
                }
                tipsLl.setVisibility(View.VISIBLE);
                calibrationLl.setVisibility(View.GONE);
                applyCalibrationFor(BTFLPowerAndBatteryFragment.this, dlg, vStepper, aStepper, voltageCalibration, amperageCalibration, applyBtn);
            }
        });

        tipsCloseBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });

        // The dialog can also be dismissed by a touch outside it.
        dlg.setCanceledOnTouchOutside(true);

        dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);//否则导入的输入法无法弹出
        dlg.getWindow().setContentView(dialogView);
    }

    /**
     * Computes new scale values from what the user entered and what the controller reports, shows
     * them, and arms the apply button; nothing is sent here. It returns early until the battery
     * config and both raw voltage lists exist.
     */
    public final void applyCalibration(AlertDialog dlg, SnappingFloatStepper vStepper,
                                  SnappingFloatStepper aStepper, TextView cr1,
                                  TextView cr2, TextView aCTv) {
        if (this.voltageSettings == null || this.voltageCalibrationCells == null || voltageCalibrationEntries == null) {
            return;
        }
        // voltage
        if (this.voltageSettings.getFlags() == 1) {
            float v = vStepper.getValue();
            if (v != 0) {
                // New voltage scale = first cell's scale × entered ÷ reported label, rounded. For
                // scale 110, entered 12.0 and reported "11.0" this gives 110 × 12 ÷ 11 = 120,
                // which passes the check of 10 to 255.
                voltageCalibrationDelta = Math.round(((BatterySource) voltageCalibrationCells.get(0)).getScale() * (v / Float.parseFloat(((MonitorSlot) voltageCalibrationEntries.get(0)).getLabel())));
                if (voltageCalibrationDelta >= 10 && voltageCalibrationDelta <= 255) {
                    voltageCalibrated = true;
                }
            }
        }

        // amperage
        int version = this.voltageSettings.getVersion();
        // The current cell and reading are taken at index version - 1 of the raw lists, so current
        // source position 1 uses the first cell and position 2 the second.
        if (version == 1 ||
                version == 2) {
            float a = aStepper.getValue();
            // Integer division by 1000, so a raw max voltage of 2500 gives 2 and anything below
            // 1000 gives 0.
            int maxVoltage = ((PowerSource) amperageCalibrationCells.get(version - 1)).getMaxVoltage() / 1000;
            if (a != 0) {
                // Both differences must be non-zero, since the entered value minus maxVoltage is
                // the divisor below.
                if (Float.parseFloat(((EscMotorSlot) amperageCalibrationEntries.get(version - 1)).getLabel()) != maxVoltage &&
                        a != maxVoltage){
                    // New value = warn level × (reported − maxVoltage) ÷ (entered − maxVoltage),
                    // rounded. For warn level 400, maxVoltage 0, reported "20" and entered 25: 400
                    // × 20 ÷ 25 = 320.
                    int curVoltage = Math.round((((PowerSource) amperageCalibrationCells.get(version - 1)).getWarnLevel()) * ((Float.parseFloat(((EscMotorSlot) amperageCalibrationEntries.get(version - 1)).getLabel()) - maxVoltage) / (a - maxVoltage)));
                    amperageCalibrationDelta = curVoltage;
                    // Only non-zero values strictly between -16000 and 16000 are accepted. Any other
                    // result leaves the cell and amperageCalibrated unchanged.
                    if (amperageCalibrationDelta > -16000 && amperageCalibrationDelta < 16000 && amperageCalibrationDelta != 0) {
                        amperageCalibrated = true;
                    }
                }
            }
        }
        // If neither flag is set, the apply button gets no listener, so the dialog stays on the
        // tips panel until closed.
        if (voltageCalibrated || amperageCalibrated) {
            if (voltageCalibrated) {
                if (vStepper != null) {
                    vStepper.setValue(0);
                }
            } else {
                if (vStepper != null) {
                    vStepper.setValue(8);
                }
            }

            if (amperageCalibrated) {
                if (aStepper != null) {
                    aStepper.setVisibility(View.VISIBLE);
                }
            } else {
                if (aStepper != null) {
                    aStepper.setVisibility(View.GONE);
                }
            }

            // Both texts show the stored deltas, even for a value that failed its check, after the
            // texts taken from resources.
            cr1.setText(getString(2131888790) + voltageCalibrationDelta);
            cr2.setText(getString(2131888754) + amperageCalibrationDelta);
            // Applying copies the voltage delta into every voltage meter cell, not only the first
            // one. The current delta goes to the calibrated current meter cell only. The rows are
            // rebuilt so the new values appear, and the values are sent only on the next save.
            aCTv.setOnClickListener(new View.OnClickListener() {//calibration

                @Override
                public void onClick(View v) {
                    // Rows are rebuilt from the adapter after the scales change, since
                    // voltageMeterLv1 holds copied views rather than an attached list.
                    if (voltageCalibrated) {
                        for (BatterySource _voltageData : (List<BatterySource>) voltageMeterCells) {
                            _voltageData.setScale(voltageCalibrationDelta);
                        }
                        voltageMeterAdapter.notifyDataSetChanged();
                        voltageMeterLv1.removeAllViews();
                        int count = voltageMeterAdapter.getCount();
                        for (int i = 0; i < count; i++) {
                            View item = voltageMeterAdapter.getView(i, null, null);
                            voltageMeterLv1.addView(item, i);
                        }
                    }

                    // The changed cell is the same object that type 40 put in one of the two
                    // current lists, so the rebuilt rows and the next addAmperageCommands see the
                    // new warn level.
                    if (amperageCalibrated) {
                        ((PowerSource) amperageCalibrationCells.get(version - 1)).setWarnLevel(amperageCalibrationDelta);
                        amperageAdapterOne.notifyDataSetChanged();
                        amperageAdapterTwo.notifyDataSetChanged();
                        amperageMeterLv1.removeAllViews();
                        int count = amperageAdapterOne.getCount();
                        for (int i = 0; i < count; i++) {
                            View item = amperageAdapterOne.getView(i, null, null);
                            amperageMeterLv1.addView(item, i);
                        }
                        amperageMeterLv2.removeAllViews();
                        int count2 = amperageAdapterTwo.getCount();
                        for (int i = 0; i < count2; i++) {
                            View item2 = amperageAdapterTwo.getView(i, null, null);
                            amperageMeterLv2.addView(item2, i);
                        }
                    }
                    // After applying, the calibrate button is hidden until a later
                    // refreshCalibrateButton shows it again.
                    dlg.dismiss();
                    calibrate_btn.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Built once on first use; unlike the other two option caches it is never reset, so it keeps
     * the "FCV" version in effect when first built.
     */
    public String[] getCurrentMeterOptions() {
        if (this.currentMeterOptions == null) {
            this.currentMeterOptions = this.buildCurrentMeterOptions();
        }
        return this.currentMeterOptions;
    }

    public String[] getCurrentOptions() {
        if (this.currentOptions == null) {
            this.currentOptions = this.buildCurrentOptions();
        }
        return this.currentOptions;
    }

    public String[] getVoltageOptions() {
        if (this.voltageOptions == null) {
            this.voltageOptions = this.buildVoltageOptions();
        }
        return this.voltageOptions;
    }

    /**
     * True when the board name is non-null and not empty; initSpinnerAdapters waits for this on
     * API 1.35.0 and later before building options that compare the board name.
     */
    public final boolean hasFirmwareVersion() {
        String boardName = MspProtocol.getBoardName();
        return boardName != null && boardName.length() > 0;
    }

    /**
     * Two entries always, plus a third when API is below 1.35.0 or the board name is "0" or "2".
     * On versions below 1.35.0 the first test ends the check before the board name is read.
     */
    public final String[] buildVoltageOptions() {
        List<String> buf = new ArrayList<String>();
        buf.add(getString(2131888775));
        buf.add(getString(2131888773));
        if (VersionUtils.isVersionBelow("API", "1.35.0") ||
                MspProtocol.getBoardName().equals("0") ||
                MspProtocol.getBoardName().equals("2")) {
            buf.add(getString(2131888774));
        }
        return buf.toArray(new String[buf.size()]);
    }

    /**
     * Gives two, four or five entries: the middle two under the same condition as the third
     * voltage option, and the fifth only on API 1.36.0 and later. For example, API 1.40.0 with
     * board name "0" yields five, and with board name "1" yields two.
     */
    public final String[] buildCurrentOptions() {
        List<String> buf = new ArrayList<String>();

        buf.add(getString(2131888775));
        buf.add(getString(2131888773));
        if (VersionUtils.isVersionBelow("API", "1.35.0") ||
                MspProtocol.getBoardName().equals("0") ||
                MspProtocol.getBoardName().equals("2")) {
            buf.add(getString(2131888768));
            buf.add(getString(2131888774));
            if (VersionUtils.isVersionAtLeast("API", "1.36.0")) {
                buf.add(getString(2131888767));
            }
        }

        String[] result = new String[buf.size()];

        for (int i = 0; i < result.length; ++i) {
            result[i] = buf.get(i);
        }

        return result;
    }

    /**
     * Three entries always, plus a fourth when the "FCV" version is 3.1.0 or later, so the sent
     * meter type byte ranges from 0 to 3.
     */
    public final String[] buildCurrentMeterOptions() {
        List<String> buf = new ArrayList<String>();

        buf.add(getString(2131888775));
        buf.add(getString(2131888773));
        buf.add(getString(2131888768));
        if (VersionUtils.isVersionAtLeast("FCV", "3.1.0")) {
            buf.add(getString(2131888774));
        }

        String[] result = new String[buf.size()];

        for (int i = 0; i < result.length; ++i) {
            result[i] = buf.get(i);
        }

        return result;
    }

    /**
     * Runs at most once, for the newer layout only, and only once both spinners are bound and, on
     * API 1.35.0 and later, the board name is known. Until then it returns and is retried on the
     * next message. It resets the voltage and current option caches so they are built from the
     * board name now available.
     */
    public final void initSpinnerAdapters() {
        if (adaptersReady ||
                spinnerVoltage == null ||
                spinnerCurrent == null) {
            return;
        }
        if (VersionUtils.isVersionBelow("API", "1.36.0")) {
            return;
        }
        if (VersionUtils.isVersionAtLeast("API", "1.35.0")) {
            if (!hasFirmwareVersion()) {
                return;
            }
        }

        voltageOptions = null;
        currentOptions = null;

        NullSafeSpinnerAdapter cleanflightBoxValueAdapter = new NullSafeSpinnerAdapter(context, getVoltageOptions(), spinnerVoltage);
        cleanflightBoxValueAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerVoltage.setAdapter(cleanflightBoxValueAdapter);

        NullSafeSpinnerAdapter cleanflightBoxValueAdapter2 = new NullSafeSpinnerAdapter(context, getCurrentOptions(), spinnerCurrent);

        cleanflightBoxValueAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCurrent.setAdapter(cleanflightBoxValueAdapter2);
        adaptersReady = true;
    }

    /** Restarts the polling tasks that the Flutter side runs (pauseUpdates stops them). */
    public void resumeUpdates() {
        MethodChannelManager.instance.getChannel().invokeMethod("TaskControl", "START");
    }

    /** Stops the polling tasks that the Flutter side runs, as the motor test does. */
    public void pauseUpdates() {
        MethodChannelManager.instance.getChannel().invokeMethod("TaskControl", "STOP");
    }
}
