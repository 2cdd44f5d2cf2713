/*
 * Shows and edits the flight controller's receiver settings: channel map letters, RSSI channel and
 * source, serial receiver options, RC filter values, throttle and expo curves, deadbands and FrSky
 * telemetry options, plus a live bar for each channel. Data arrives through onDataReceived (or
 * onMessage), keyed by integer codes, and is kept in the shared public fields. Code 8199 triggers
 * refreshSpinners, which reads the channel order, channel values and deadband objects stored
 * earlier, so those must arrive first. bindSettings takes the named settings map and builds its
 * spinners and steppers, whose listeners write choices back into the same Setting objects. Saving
 * validates the channel map, copies the UI into the objects through applyChannelMap, builds an
 * outgoing packet list through a chain of append methods, and hands it to a method channel as JSON
 * under "saveDataList".
 */
package com.dorrelia.android.Fragment.inav;

import magnetometer.MapOfPairI;
import magnetometer.MapOfPairJ;
import magnetometer.MapOfPairK;
import magnetometer.MapOfPairL;
import magnetometer.MapOfPairM;
import magnetometer.MapOfPairN;
import magnetometer.MapOfPairO;

import app.channel.MethodChannelManager;

import payload.PayloadEncoder;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.R;

import config.Setting;

import app.firmware.AnalyticsUtil;

import app.config.ModeUtils;
import app.config.VersionUtils;
import app.config.BitUtils;

import app.msp.MspProtocol;

import fc.config.ChannelMapping;
import fc.config.StickMapping;
import fc.config.ModeSettings;
import fc.config.RcTuningV2;
import fc.config.RateProfile2;

import adapters.ChannelBarAdapter;
import adapters.StickOrderAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.cachapa.expandablelayout.ExpandableLayout;

import service.ConnectHelper;

import view.MyGrid;
import view.RollPitchExpoCurveView;
import view.SnappingFloatStepper;
import view.SnappingStepper;
import view.ThrottleCurveView;

import app.util.ByteUtil;
import app.util.StringUtils;

import text.format.NullSafeSpinnerAdapter;
import text.format.IntCallback;

public class INAVReceiverFragment extends Fragment implements View.OnClickListener {

    /**
     * Holds the channel map as letters, e.g. "AETR". On save, its length and the position of each
     * letter become channelOrder.
     */
    @BindView(R.id.channelMapValue)
    EditText channelMapValue;

    @BindView(R.id.expro_grid_lines)
    MyGrid expro_grid_lines;

    @BindView(R.id.expro_grid_rl)
    RelativeLayout expro_grid_rl;

    @BindView(R.id.frsky_fuel_unit_view)
    LinearLayout frsky_fuel_unit_view;

    @BindView(R.id.frsky_use_sensors_view)
    LinearLayout frsky_use_sensors_view;

    @BindView(R.id.mRollPitchExpoCurveView)
    RollPitchExpoCurveView mRollPitchExpoCurveView;

    @BindView(R.id.mThrottleCurveView)
    ThrottleCurveView mThrottleCurveView;

    @BindView(R.id.manual_rc_expo_stepper)
    SnappingFloatStepper manual_rc_expo_stepper;

    @BindView(R.id.manual_rc_yaw_expo_stepper)
    SnappingFloatStepper manual_rc_yaw_expo_stepper;

    @BindView(R.id.rc_deadband_stepper)
    SnappingStepper rc_deadband_stepper;

    @BindView(R.id.rc_expo_stepper)
    SnappingFloatStepper rc_expo_stepper;

    @BindView(R.id.rc_filter_auto_view)
    LinearLayout rc_filter_auto_view;

    @BindView(R.id.rc_filter_lpf_hz_stepper)
    SnappingStepper rc_filter_lpf_hz_stepper;

    @BindView(R.id.rc_filter_lpf_hz_view)
    LinearLayout rc_filter_lpf_hz_view;

    @BindView(R.id.rc_filter_smoothing_factor_stepper)
    SnappingStepper rc_filter_smoothing_factor_stepper;

    @BindView(R.id.rc_filter_smoothing_factor_view)
    LinearLayout rc_filter_smoothing_factor_view;

    @BindView(R.id.rc_yaw_expo_stepper)
    SnappingFloatStepper rc_yaw_expo_stepper;

    @BindView(R.id.receiverLl)
    LinearLayout receiverLl;

    @BindView(R.id.receiverTypeView)
    LinearLayout receiverTypeView;

    @BindView(R.id.receiver_frsky_view)
    View receiver_frsky_view;

    @BindView(R.id.receiver_map_view)
    LinearLayout receiver_map_view;

    @BindView(R.id.receiver_other_view)
    View receiver_other_view;

    @BindView(R.id.receiver_smoothing_view)
    View receiver_smoothing_view;

    @BindView(R.id.save_and_reboot_btn)
    TextView save_and_reboot_btn;

    @BindView(R.id.serialPortInvertedView)
    LinearLayout serialPortInvertedView;

    @BindView(R.id.serialReceiverHalfduplexView)
    LinearLayout serialReceiverHalfduplexView;

    @BindView(R.id.serialReceiverProviderView)
    LinearLayout serialReceiverProviderView;

    /**
     * Expanded only while the receiver type spinner shows "SERIAL"; updateSerialPortVisibility
     * keeps it in step.
     */
    @BindView(R.id.serialrx_provider_wrapper)
    ExpandableLayout serialrx_provider_wrapper;

    /**
     * Only fills channelMapValue with a preset string. Save reads the text field, so a typed value
     * counts as much as a picked preset.
     */
    @BindView(R.id.spinnerChannelMap)
    Spinner spinnerChannelMap;

    /**
     * Position 0 is "Disabled" and position p is saved as RSSI value p + 4. For example, position
     * 1, the label of rxChannelValues entry 4, is stored as 5, and refreshSpinners subtracts 4
     * again when it reads the value back.
     */
    @BindView(R.id.spinnerRssiChannel)
    Spinner spinnerRssiChannel;

    @BindView(R.id.spinnerRssiSource)
    Spinner spinnerRssiSource;

    @BindView(R.id.spinner_frsky_fuel_unit)
    Spinner spinner_frsky_fuel_unit;

    @BindView(R.id.spinner_rc_filter_auto)
    Spinner spinner_rc_filter_auto;

    @BindView(R.id.spinner_receiver_type)
    Spinner spinner_receiver_type;

    @BindView(R.id.spinner_serial_port_inverted)
    Spinner spinner_serial_port_inverted;

    @BindView(R.id.spinner_serial_receiver_halfduplex)
    Spinner spinner_serial_receiver_halfduplex;

    @BindView(R.id.spinner_serial_receiver_provider)
    Spinner spinner_serial_receiver_provider;

    @BindView(R.id.switch_frsky_use_sensors)
    SwitchCompat switch_frsky_use_sensors;

    @BindView(R.id.throttle_expo_stepper)
    SnappingFloatStepper throttle_expo_stepper;

    @BindView(R.id.throttle_grid_lines)
    MyGrid throttle_grid_lines;

    @BindView(R.id.throttle_grid_rl)
    RelativeLayout throttle_grid_rl;

    @BindView(R.id.throttle_mid_stepper)
    SnappingFloatStepper throttle_mid_stepper;

    @BindView(R.id.yaw_deadband_stepper)
    SnappingStepper yaw_deadband_stepper;

    /**
     * Set to the host activity in onCreateView and used as the context for adapters and Toasts.
     */
    public Context activity;
    /**
     * Kept so onDestroy can release the ButterKnife bindings.
     */
    public Unbinder unbinder;
    /**
     * Builds one row view per entry of receiverItems. Rows are created once and later updated in
     * place inside receiverLl.
     */
    public ChannelBarAdapter receiverAdapter;

    /**
     * The same list instance is handed to receiverAdapter, so the addAll in onDataReceived is what
     * the adapter shows.
     */
    public List receiverItems = new ArrayList<>();

    /** 待发送的 MSP 消息列表 */
    public List pendingMessages = new ArrayList<>();

    /**
     * Set on the first fill of receiverItems, so later channel-value updates change existing rows
     * instead of rebuilding them.
     */
    public boolean receiverLoaded = false;
    /**
     * Stored from code 8195. It supplies the RSSI spinner selection in refreshSpinners and every
     * field of the packet built in appendMiscPacket.
     */
    public RateProfile2 rxSettings = null;
    /**
     * Latest list received with code 105. Entries from index 4 onward become the RSSI channel
     * choices.
     */
    public List rxChannelValues = null;
    /**
     * Comes from code 64 and is rebuilt in place by applyChannelMap. Entry i is the position, in
     * the map string, of the i-th letter.
     */
    public List channelOrder = null;
    /**
     * Stored from code 44.
     */
    public ModeSettings sensorData = null;
    /**
     * Stored from code 125. The two deadband steppers read from it and write back to it, and
     * appendDeadbandPacket sends it.
     */
    public StickMapping deadbandSettings = null;
    /**
     * Stored from code 8199, whose arrival also refreshes the steppers and curves.
     */
    public RcTuningV2 rcExpoSettings = null;
    /**
     * Replaced by bindSettings. It maps setting names to Setting objects that the listeners edit
     * in place and that save encodes one message each.
     */
    public Map settingsMap = new HashMap<>();

    /**
     * Queues code 218 with three single bytes, from the roll channel, pitch channel and alt-hold
     * getters. It is the last link in the chain started by appendRcTuningPacket, and nothing is
     * queued while deadbandSettings is null.
     */
    private void appendDeadbandPacket() {
        if (deadbandSettings != null) {
            List list = new ArrayList<>();
            list.add(Integer.valueOf(MspProtocol.toUint8("" + deadbandSettings.getRollChannel())));
            list.add(Integer.valueOf(MspProtocol.toUint8("" + deadbandSettings.getPitchChannel())));
            list.add(Integer.valueOf(MspProtocol.toUint8("" + deadbandSettings.getAltHoldDeadband())));
            // Only when the API version is at least 1.24.0 is the throttle deadband added, as two
            // more bytes, so the payload is 3 or 5 bytes long.
            if (VersionUtils.isVersionAtLeast("API", "1.24.0")) {
                int[] bytes = MspProtocol.toUint16("" + deadbandSettings.getThrottleDeadband());
                list.add(Integer.valueOf(bytes[0]));
                list.add(Integer.valueOf(bytes[1]));
            }
            pendingMessages.add(MapOfPairO.mapOf(Integer.valueOf(218), list));
        }
    }

    /**
     * Called from the serial provider spinner listener in bindSettings, so a provider change
     * re-evaluates whether the FrSky block is shown.
     */
    public static void notifyProviderChanged(INAVReceiverFragment fragment) {
        fragment.updateFrskyVisibility();
    }

    /**
     * Called from the receiver type spinner listener in bindSettings, so a type change
     * re-evaluates whether the serial options are expanded.
     */
    public static void notifyReceiverTypeChanged(INAVReceiverFragment fragment) {
        fragment.updateSerialPortVisibility();
    }

    /**
     * Sets up the parts of the screen that don't depend on received data. It must run after
     * ButterKnife.bind because every view it touches is a bound field.
     */
    private void initViews() {
        save_and_reboot_btn.setOnClickListener(this);
        // Devices reporting save as disabled get no save button, so saveReceiverSettings can't be
        // reached from this screen.
        if (ConnectHelper.INSTANCE.getConnectDeviceInfo().isSaveDisabled()) {
            save_and_reboot_btn.setVisibility(View.GONE);
        }

        String[] channelMapNames = {"Default", "Futaba / Hitec", "JR / Spektrum / Graupner"};
        ArrayAdapter channelMapAdapter = new StickOrderAdapter(activity, channelMapNames, spinnerChannelMap);
        channelMapAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerChannelMap.setAdapter(channelMapAdapter);
        spinnerChannelMap.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView parent, View view, int position, long id) {
                // The entry with id 2 fills "TAER", and every other choice, including ids 0 and 1,
                // fills "AETR".
                if (id == 2L) {
                    channelMapValue.setText("TAER");
                    return;
                }
                channelMapValue.setText("AETR");
            }

            @Override
            public void onNothingSelected(AdapterView parent) {
            }
        });

        // Each curve takes both values: the changed one from the callback and the other read from
        // the sibling stepper. Moving either stepper redraws the curve with the current pair.
        throttle_mid_stepper.setOnValueChangeListener(
            value -> mThrottleCurveView.setRates(value, throttle_expo_stepper.getValue())
        );
        throttle_expo_stepper.setOnValueChangeListener(
            value -> mThrottleCurveView.setRates(throttle_mid_stepper.getValue(), value)
        );
        // The roll/pitch curve pairs rc_expo_stepper with manual_rc_expo_stepper, the same pairing
        // refreshSpinners uses when it sets the curve from received data.
        rc_expo_stepper.setOnValueChangeListener(
            value -> mRollPitchExpoCurveView.setRates(value, manual_rc_expo_stepper.getValue())
        );
        manual_rc_expo_stepper.setOnValueChangeListener(
            value -> mRollPitchExpoCurveView.setRates(rc_expo_stepper.getValue(), value)
        );

        // The smoothing section stays hidden below firmware 6.0.0.
        if (VersionUtils.isVersionAtLeast("FCV", "6.0.0")) {
            receiver_smoothing_view.setVisibility(View.VISIBLE);
        }

        // 新版本隐藏部分视图
        if (VersionUtils.isVersionAtLeast("FCV", "8.0.0")) {
            // From firmware 8.0.0 on, the auto filter, smoothing factor and LPF rows are hidden
            // even if bindSettings made their inner views visible.
            receiver_other_view.findViewById(R.id.rc_filter_auto).setVisibility(View.GONE);
            receiver_smoothing_view.findViewById(R.id.rc_filter_smoothing_factor).setVisibility(View.GONE);
            receiver_smoothing_view.findViewById(R.id.rc_filter_lpf_hz).setVisibility(View.GONE);
        }
    }

    /** 保存接收机设置 */
    private void saveReceiverSettings() {
        // Does nothing before the views are bound.
        EditText channelMapValue = this.channelMapValue;
        if (channelMapValue == null) {
            return;
        }
        String channelMapStr = channelMapValue.getText().toString();

        // 验证字符合法性
        boolean isValid = VersionUtils.isVersionAtLeast("FCV", "1.9.1")
                && StringUtils.isValidText(channelMapStr) && channelMapStr.length() == 4
                && channelMapStr.contains("A") && channelMapStr.contains("E")
                && channelMapStr.contains("R") && channelMapStr.contains("T")
                || VersionUtils.isVersionBelow("FCV", "1.9.1")
                && StringUtils.isValidText(channelMapStr) && channelMapStr.length() == 8
                && channelMapStr.contains("A") && channelMapStr.contains("E")
                && channelMapStr.contains("R") && channelMapStr.contains("T")
                && channelMapStr.contains("5") && channelMapStr.contains("6")
                && channelMapStr.contains("7") && channelMapStr.contains("8");

        // On firmware 1.9.1 or later, any four-character string containing A, E, R and T passes,
        // e.g. "TAER", while "TAE" fails on length. Below 1.9.1, eight characters containing A, E,
        // R, T and 5 to 8 are needed, e.g. "AETR5678". An invalid map shows a Toast and queues
        // nothing.
        if (!isValid) {
            Toast.makeText(activity, "Channel Map Value is invalid !", Toast.LENGTH_SHORT).show();
            return;
        }

        // Cleared so each save sends only the messages built in this round.
        pendingMessages.clear();

        // applyChannelMap 会把 UI 值写入各个设置对象
        applyChannelMap();

        // applyChannelMap must run first so the objects hold the UI values. This call then starts
        // the chain of rc tuning, channel order, misc and deadband packets. The queue order is
        // 8200, 65, 8196 and 218 (each only if its object is non-null), then one 4100 per setting,
        // then 250 and 68.
        appendRcTuningPacket();

        // 逐个设置构建包
        for (Map.Entry entry : (Set<Map.Entry>) settingsMap.entrySet()) {
            // Settings for which encodeSetting returns null are skipped. Their order follows the
            // map's own iteration order.
            Setting setting = (Setting) entry.getValue();
            List packet = MspProtocol.encodeSetting(setting);
            if (packet != null) {
                pendingMessages.add(MapOfPairI.mapOf(Integer.valueOf(4100), packet));
            }
        }

        // Two messages with empty payloads close the queue, after all settings.
        pendingMessages.add(MapOfPairJ.mapOf(Integer.valueOf(250), new ArrayList<>()));
        pendingMessages.add(MapOfPairK.mapOf(Integer.valueOf(68), new ArrayList<>()));

        // The whole queue goes out as one JSON string in a single invokeMethod call. Nothing in
        // this method waits for a result.
        String json = PayloadEncoder.INSTANCE.encode(pendingMessages);
        MethodChannelManager.Companion.getChannel().invokeMethod("saveDataList", json);
    }

    /**
     * Queues code 8200 from rcExpoSettings. Fractional values are scaled by 100 and rounded (0.5
     * becomes 50), rates are divided by 10 (400 becomes 40), the breakpoint takes two bytes from
     * toUint16, and every other value takes one.
     */
    public final void appendRcTuningPacket() {
        if (rcExpoSettings != null) {
            List list = new ArrayList<>();
            list.add(Integer.valueOf(MspProtocol.toUint8("" + Math.round(rcExpoSettings.getThrottleMid() * 100.0F))));
            list.add(Integer.valueOf(MspProtocol.toUint8("" + Math.round(rcExpoSettings.getThrottleExpo() * 100.0F))));
            list.add(Integer.valueOf(MspProtocol.toUint8("" + rcExpoSettings.getDynamicThrPid())));
            int[] bytes = MspProtocol.toUint16("" + rcExpoSettings.getDynamicThrBreakpoint());
            list.add(Integer.valueOf(bytes[0]));
            list.add(Integer.valueOf(bytes[1]));
            list.add(Integer.valueOf(MspProtocol.toUint8("" + Math.round(rcExpoSettings.getRcExpo() * 100.0F))));
            list.add(Integer.valueOf(MspProtocol.toUint8("" + Math.round(rcExpoSettings.getRcYawExpo() * 100.0F))));
            list.add(Integer.valueOf(MspProtocol.toUint8("" + Math.round(rcExpoSettings.getRollRate() / 10))));
            list.add(Integer.valueOf(MspProtocol.toUint8("" + Math.round(rcExpoSettings.getPitchRate() / 10))));
            list.add(Integer.valueOf(MspProtocol.toUint8("" + Math.round(rcExpoSettings.getYawRate() / 10))));
            list.add(Integer.valueOf(MspProtocol.toUint8("" + Math.round(rcExpoSettings.getManualRcExpo() * 100.0F))));
            list.add(Integer.valueOf(MspProtocol.toUint8("" + Math.round(rcExpoSettings.getManualRcYawExpo() * 100.0F))));
            list.add(Integer.valueOf(MspProtocol.toUint8("" + rcExpoSettings.getManualRollRate())));
            list.add(Integer.valueOf(MspProtocol.toUint8("" + rcExpoSettings.getManualPitchRate())));
            list.add(Integer.valueOf(MspProtocol.toUint8("" + rcExpoSettings.getManualYawRate())));
            pendingMessages.add(MapOfPairL.mapOf(Integer.valueOf(8200), list));
        }
        // Runs whether or not rcExpoSettings is null, so a missing tuning object does not stop the
        // later packets.
        appendChannelOrderPacket();
    }

    /**
     * Puts one byte per channelOrder entry under code 65. For "TAER" the payload is [1, 2, 3, 0].
     */
    public final void appendChannelOrderPacket() {
        if (channelOrder != null) {
            List list = new ArrayList<>();
            for (int index = 0; index < channelOrder.size(); index++) {
                list.add(Integer.valueOf(MspProtocol.toUint8("" + channelOrder.get(index))));
            }
            pendingMessages.add(MapOfPairM.mapOf(Integer.valueOf(65), list));
        }
        appendMiscPacket();
    }

    /** 显示 FrSky 传感器与燃油单位设置 */
    public final void setupFrskySensors() {
        // Returns before binding. Otherwise it is reached only through updateFrskyVisibility, when
        // the FrSky block applies.
        View frsky_use_sensors_view = this.frsky_use_sensors_view;
        if (frsky_use_sensors_view == null) {
            return;
        }
        frsky_use_sensors_view.setVisibility(View.VISIBLE);

        // The switch is on when the stored value is 1 and off for any other value. A missing key
        // or null value leaves the switch as it was.
        if (settingsMap.containsKey("frsky_pitch_roll")) {
            Setting setting = (Setting) settingsMap.get("frsky_pitch_roll");
            if (setting != null && setting.getValue() != null) {
                int value = ByteUtil.toInt(setting.getValue());
                boolean isChecked = value == 1;
                switch_frsky_use_sensors.setChecked(isChecked);
            }
        }

        // A new listener is attached on every call, after the stored state is applied, and it
        // writes "1" or "0" back into the same Setting object.
        switch_frsky_use_sensors.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (settingsMap.containsKey("frsky_pitch_roll")) {
                    Setting setting = (Setting) settingsMap.get("frsky_pitch_roll");
                    setting.setValue(isChecked ? "1" : "0");
                }
            }
        });

        // 燃油单位下拉框
        frsky_fuel_unit_view.setVisibility(View.VISIBLE);
        // Spinner positions 0 to 2 match these three units. A stored value outside 0 to 2 leaves
        // the spinner's current selection untouched.
        String[] unitArray = {"PERCENT", "MAH", "MWH"};
        ArrayAdapter stringsAdapter = new NullSafeSpinnerAdapter(activity, unitArray, spinner_frsky_fuel_unit);
        stringsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_frsky_fuel_unit.setAdapter(stringsAdapter);

        if (settingsMap.containsKey("smartport_fuel_unit")) {
            Setting setting = (Setting) settingsMap.get("smartport_fuel_unit");
            if (setting != null && setting.getValue() != null) {
                int value = ByteUtil.toInt(setting.getValue());
                if (value >= 0 && value < 3) {
                    spinner_frsky_fuel_unit.setSelection(value);
                }
            }
        }

        // The chosen id goes back into the setting as a decimal string.
        spinner_frsky_fuel_unit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView parent, View view, int position, long id) {
                if (settingsMap.containsKey("smartport_fuel_unit")) {
                    Setting setting = (Setting) settingsMap.get("smartport_fuel_unit");
                    setting.setValue(String.valueOf(id));
                }
            }

            @Override
            public void onNothingSelected(AdapterView parent) {
            }
        });
    }

    /** 把界面上的值写回各设置对象 */
    public final void applyChannelMap() {
        // Returns before binding. Without this, the stepper reads below would fail.
        SnappingFloatStepper throttle_mid_stepper = this.throttle_mid_stepper;
        if (throttle_mid_stepper == null) {
            return;
        }

        // Copies the six float steppers into rcExpoSettings, which appendRcTuningPacket then
        // scales by 100.
        RcTuningV2 rcExpoSettings = this.rcExpoSettings;
        if (rcExpoSettings != null) {
            rcExpoSettings.setThrottleMid(throttle_mid_stepper.getValue());
            this.rcExpoSettings.setThrottleExpo(throttle_expo_stepper.getValue());
            this.rcExpoSettings.setRcExpo(rc_expo_stepper.getValue());
            this.rcExpoSettings.setRcYawExpo(rc_yaw_expo_stepper.getValue());
            this.rcExpoSettings.setManualRcExpo(manual_rc_expo_stepper.getValue());
            this.rcExpoSettings.setManualRcYawExpo(manual_rc_yaw_expo_stepper.getValue());
        }

        // yaw_deadband_stepper goes into setPitchChannel and rc_deadband_stepper into
        // setRollChannel, the same pairing refreshSpinners reads back.
        if (deadbandSettings != null) {
            deadbandSettings.setPitchChannel(yaw_deadband_stepper.getValue());
            deadbandSettings.setRollChannel(rc_deadband_stepper.getValue());
        }

        String channelMapStr = channelMapValue.getText().toString();

        // 计算 A、E、R、T 各自在通道映射字符串中的位置
        char[] aetrMappingArray = new char[]{'A', 'E', 'R', 'T', '5', '6', '7', '8'};
        // The string's length sets how many entries are built. Entry i is the position of the i-th
        // of A, E, R, T, 5, 6, 7, 8. For "TAER", A is at 1, E at 2, R at 3 and T at 0, giving [1,
        // 2, 3, 0]. A missing letter would give -1, which the check in saveReceiverSettings rules
        // out.
        int intValue = channelMapStr.length();
        int[] originalOrderArray = new int[intValue];
        for (int index = 0; index < intValue; index++) {
            char c = aetrMappingArray[index];
            originalOrderArray[index] = channelMapStr.indexOf(c);
        }

        // channelOrder is refilled in place rather than replaced, so it must already exist,
        // received with code 64.
        channelOrder.clear();
        for (int i = 0; i < intValue; i++) {
            channelOrder.add(Integer.valueOf(originalOrderArray[i]));
        }

        // RSSI 通道：0 表示禁用，否则跳过前四个通道
        int rssiPosition = spinnerRssiChannel.getSelectedItemPosition() != 0
                ? spinnerRssiChannel.getSelectedItemPosition() + 4
                : 0;

        // The RSSI value is written with setThrottleExpo, which the misc holder (InavMiscConfig)
        // keeps as its RSSI channel: refreshSpinners reads it back and appendMiscPacket sends it
        // with getThrottleMin.
        rxSettings.setThrottleExpo(rssiPosition);
    }

    /** 根据串口接收协议显示或隐藏 FrSky 设置 */
    public final void updateFrskyVisibility() {
        // Returns before binding or when no settings map is set.
        View receiver_frsky_view = this.receiver_frsky_view;
        if (receiver_frsky_view == null || settingsMap == null) {
            return;
        }

        // The FrSky block can only appear on firmware 9.0.0 or later.
        boolean isVersionV9 = VersionUtils.isVersionAtLeast("FCV", "9.0.0");

        boolean isSBUS = false;

        if (settingsMap.containsKey("serialrx_provider")) {
            Setting setting = (Setting) settingsMap.get("serialrx_provider");
            if (setting != null && setting.getTable() != null) {
                // The stored provider value is used as an index into the setting's table. A value
                // at or past the table's end leaves isSBUS false and the block hidden.
                int value = ByteUtil.toInt(setting.getValue());
                if (value < setting.getTable().length) {
                    String item = setting.getTable()[value];
                    // Only these four provider names count. Any other table entry hides the FrSky
                    // block.
                    isSBUS = item.equals("SBUS") || item.equals("FPORT") || item.equals("FPORT2") || item.equals("FBUS");
                }
            }
        }

        // Showing the block also fills it through setupFrskySensors, so the switch and fuel unit
        // reflect the current settings map.
        if (isVersionV9 && isSBUS) {
            receiver_frsky_view.setVisibility(View.VISIBLE);
            setupFrskySensors();
        } else {
            receiver_frsky_view.setVisibility(View.GONE);
        }
    }

    /** 接收机类型为 SERIAL 时展开串口协议设置 */
    public final void updateSerialPortVisibility() {
        // Returns before binding.
        if (serialrx_provider_wrapper == null) {
            return;
        }

        // Compares the selected item's text. "SERIAL" expands the provider options, and any other
        // entry collapses them.
        Object selectedItem = spinner_receiver_type.getSelectedItem();
        if (selectedItem.toString().equals("SERIAL")) {
            serialrx_provider_wrapper.expand();
        } else {
            serialrx_provider_wrapper.collapse();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The save button is the only view registered with this listener, in initViews, so other
        // ids are ignored.
        if (id != R.id.save_and_reboot_btn) {
            return;
        }

        // The click is logged before saving, so it is logged even when validation then rejects the
        // map.
        AnalyticsUtil.logFeatureClick("Receiver", "Save");
        saveReceiverSettings();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity becomes the context for all adapters and Toasts in this class.
        Context context = getActivity();
        activity = context;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        int layoutId = R.layout.fragment_inav_receiver;
        View view = layoutInflater.inflate(layoutId, null);
        // Binding must happen before initViews, which uses the bound fields. The unbinder is kept
        // for onDestroy.
        unbinder = ButterKnife.bind(this, view);

        // Created before any data arrives, over the still-empty receiverItems list.
        receiverAdapter = new ChannelBarAdapter(activity, receiverItems);

        initViews();

        // 等布局测量完成后再按宽度设置曲线区域大小
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 500 ms after creation so the containers have measured widths. The views may
                // have been unbound by then, hence the null check.
                if (throttle_grid_rl == null || expro_grid_rl == null) {
                    return;
                }

                // The height is the width times 188/442 in integer math, e.g. width 884 gives
                // height 376. The container, grid and curve all get the same size.
                StringUtils.setViewSize(throttle_grid_rl, throttle_grid_rl.getMeasuredWidth(), throttle_grid_rl.getMeasuredWidth() * 188 / 442);
                throttle_grid_lines.configure(25, 25, throttle_grid_rl.getMeasuredWidth(), throttle_grid_rl.getMeasuredWidth() * 188 / 442);
                mThrottleCurveView.setRange(throttle_grid_rl.getMeasuredWidth(), throttle_grid_rl.getMeasuredWidth() * 188 / 442);

                // The expo area uses the same 188/442 ratio as the throttle area.
                StringUtils.setViewSize(expro_grid_rl, expro_grid_rl.getMeasuredWidth(), expro_grid_rl.getMeasuredWidth() * 188 / 442);
                expro_grid_lines.configure(25, 25, expro_grid_rl.getMeasuredWidth(), expro_grid_rl.getMeasuredWidth() * 188 / 442);
                mRollPitchExpoCurveView.setSize(expro_grid_rl.getMeasuredWidth(), expro_grid_rl.getMeasuredWidth() * 188 / 442);
            }
        }, 500L);

        return view;
    }

    @Override
    public void onDestroy() {
        // Releases the ButterKnife bindings, after which the bound fields are no longer usable.
        super.onDestroy();
        Unbinder u = unbinder;
        if (u != null) {
            u.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /** 用收到的数据刷新界面 */
    public final void refreshSpinners() {
        // Called when code 8199 arrives. It reads channelOrder, rxChannelValues and
        // deadbandSettings without null checks, so those must already be stored.
        Spinner spinnerRssiChannel = this.spinnerRssiChannel;
        if (spinnerRssiChannel == null) {
            return;
        }

        // Inverts channelOrder: letter i is placed at position channelOrder[i]. For [1, 2, 3, 0],
        // letter 0 lands at 1, letter 1 at 2, letter 2 at 3 and letter 3 at 0, the reverse of
        // applyChannelMap.
        char[] aetrMappingArray = ModeUtils.getAxisLetters();
        int channelCount = channelOrder.size();
        char[] newAetrMapping = new char[channelCount];
        for (int index = 0; index < channelOrder.size(); index++) {
            int origChannel = ((Integer) channelOrder.get(index)).intValue();
            char letter = aetrMappingArray[index];
            newAetrMapping[origChannel] = letter;
        }

        StringBuilder channelMapBuilder = new StringBuilder();
        for (int i = 0; i < channelCount; i++) {
            channelMapBuilder.append(newAetrMapping[i]);
        }
        String channelMap = channelMapBuilder.toString();
        channelMapValue.setText(channelMap);

        String[] channelStrings;
        // With at least four channel values, the choices are "Disabled" plus a label for each
        // entry from index 4 onward. Fewer values give only "Disabled".
        if (rxChannelValues.size() >= 4) {
            ArrayList<String> channelList = new ArrayList<>();
            channelList.add("Disabled");

            for (int index = 0; index < rxChannelValues.size(); index++) {
                if (index > 3) {
                    channelList.add(((ChannelMapping) rxChannelValues.get(index)).buildLabel(activity));
                }
            }

            int intValue2 = channelList.size();
            channelStrings = new String[intValue2];
            channelList.toArray(channelStrings);
        } else {
            channelStrings = new String[]{"Disabled"};
        }

        if (spinnerRssiChannel != null) {
            ArrayAdapter stringsAdapter = new NullSafeSpinnerAdapter(activity, channelStrings, spinnerRssiChannel);
            stringsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerRssiChannel.setAdapter(stringsAdapter);
            // The stored RSSI value is turned back into a position: 0 stays 0 (Disabled), and 5
            // becomes position 1.
            if (rxSettings != null) {
                // 0 为禁用，其他值去掉前四个通道后对应下拉位置
                int rssiPosition = rxSettings.getThrottleMin();
                if (rssiPosition != 0) {
                    rssiPosition -= 4;
                }
                spinnerRssiChannel.setSelection(rssiPosition);
            }
        }

        // Sets the six steppers first, then both curves, from the same received values.
        if (this.rcExpoSettings != null) {
            throttle_mid_stepper.setValue(this.rcExpoSettings.getThrottleMid());
            throttle_expo_stepper.setValue(this.rcExpoSettings.getThrottleExpo());
            rc_expo_stepper.setValue(this.rcExpoSettings.getRcExpo());
            rc_yaw_expo_stepper.setValue(this.rcExpoSettings.getRcYawExpo());
            manual_rc_expo_stepper.setValue(this.rcExpoSettings.getManualRcExpo());
            manual_rc_yaw_expo_stepper.setValue(this.rcExpoSettings.getManualRcYawExpo());

            mThrottleCurveView.setRates(this.rcExpoSettings.getThrottleMid(), this.rcExpoSettings.getThrottleExpo());
            mRollPitchExpoCurveView.setRates(this.rcExpoSettings.getRcExpo(), this.rcExpoSettings.getManualRcExpo());
        }

        // Assumes deadbandSettings has arrived; each stepper reads back the field applyChannelMap
        // writes it to.
        yaw_deadband_stepper.setValue(deadbandSettings.getPitchChannel());
        rc_deadband_stepper.setValue(deadbandSettings.getRollChannel());
    }

    /** 接收到数据 */
    public void onDataReceived(int dataType, Object dataValue) {
        // Data that arrives while the fragment is not attached is dropped.
        if (!isAdded()) {
            return;
        }

        // Codes dispatch as follows: 44 to sensorData, 64 to channelOrder, 105 to the channel
        // values, 125 to deadbandSettings, 8195 to rxSettings, and 8199 to rcExpoSettings plus a
        // refresh. Null payloads and other codes are ignored.
        if (dataType != 44) {
            if (dataType != 64) {
                if (dataType != 105) {
                    if (dataType != 125) {
                        if (dataType != 8195) {
                            if (dataType == 8199 && dataValue != null) {
                                rcExpoSettings = (RcTuningV2) dataValue;
                                refreshSpinners();
                                return;
                            }
                        } else if (dataValue != null) {
                            rxSettings = (RateProfile2) dataValue;
                            return;
                        }
                    } else if (dataValue != null) {
                        deadbandSettings = (StickMapping) dataValue;
                        return;
                    }
                } else if (receiverLl != null && dataValue != null) {
                    rxChannelValues = (List) dataValue;

                    // The first list fills receiverItems and builds one row per item. Later lists
                    // only update the rows that exist.
                    if (!receiverLoaded && receiverItems.isEmpty()) {
                        receiverLoaded = true;
                        receiverItems.addAll(rxChannelValues);

                        receiverAdapter.notifyDataSetChanged();

                        // 将视图添加到父布局
                        receiverLl.removeAllViews();
                        int count = receiverAdapter.getCount();
                        for (int index = 0; index < count; index++) {
                            View view = receiverAdapter.getView(index, null, null);
                            receiverLl.addView(view, index);
                        }
                    } else {
                        // Rows missing for an index, e.g. when a later list is longer than the
                        // first, are skipped.
                        for (int i = 0; i < rxChannelValues.size(); i++) {
                            View childAt = receiverLl.getChildAt(i);
                            if (childAt != null) {
                                ProgressBar channel_progressBar = (ProgressBar) childAt.findViewById(R.id.channel_progressBar);
                                TextView channel_text = (TextView) childAt.findViewById(R.id.channel_text);

                                // The bar shows the value minus 800, e.g. 1500 becomes progress
                                // 700, while the text shows the raw value.
                                int channelValue = ((ChannelMapping) rxChannelValues.get(i)).getFunction();
                                if (channel_progressBar.getProgress() != channelValue) {
                                    channel_progressBar.setProgress(channelValue - 800);
                                    channel_text.setText("" + channelValue);
                                }
                            }
                        }
                    }
                }
            } else if (dataValue != null) {
                channelOrder = (List) dataValue;
                return;
            }
        } else if (dataValue != null) {
            sensorData = (ModeSettings) dataValue;
        }
    }

    /** 绑定飞控设置到界面 */
    public void bindSettings(Map map) {
        // Returns before binding. For each known setting name present, it shows the row and fills
        // a spinner from the setting's table or a stepper from its min and max. Listeners then
        // write the choice back as a string.
        View view = receiverTypeView;
        if (view == null) {
            return;
        }

        // ---- 开始绑定 UI ----
        settingsMap = map;

        // A receiver_type setting without a table leaves its row hidden.
        if (map.containsKey("receiver_type")) {
            Setting setting = (Setting) settingsMap.get("receiver_type");
            if (setting != null && setting.getTable() != null) {
                receiverTypeView.setVisibility(View.VISIBLE);
                ArrayAdapter stringsAdapter = new NullSafeSpinnerAdapter(activity, setting.getTable(), spinner_receiver_type);
                stringsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_receiver_type.setAdapter(stringsAdapter);

                // Clearing the listener first keeps a listener from an earlier bind from reacting
                // to this programmatic selection.
                spinner_receiver_type.setOnItemSelectedListener(null);
                // The stored value is used as a table index, e.g. value 2 selects the third entry.
                int selectedPos = ByteUtil.toInt(setting.getValue());
                spinner_receiver_type.setSelection(selectedPos);
                spinner_receiver_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView parent, View view, int position, long id) {
                        Setting setting = (Setting) settingsMap.get("receiver_type");
                        // The id goes back as a decimal string, and then the serial options are
                        // re-evaluated.
                        setting.setValue("" + (int) id);
                        INAVReceiverFragment.notifyReceiverTypeChanged(INAVReceiverFragment.this);
                    }

                    @Override
                    public void onNothingSelected(AdapterView parent) {
                    }
                });

                // Applies the expand state for the stored type at once, without waiting for a
                // selection event.
                updateSerialPortVisibility();
            }
        }

        // The provider spinner follows the same pattern, and its listener re-evaluates the FrSky
        // block.
        if (settingsMap.containsKey("serialrx_provider")) {
            Setting setting2 = (Setting) settingsMap.get("serialrx_provider");
            if (setting2 != null && setting2.getTable() != null) {
                serialReceiverProviderView.setVisibility(View.VISIBLE);
                ArrayAdapter stringsAdapter2 = new NullSafeSpinnerAdapter(activity, setting2.getTable(), spinner_serial_receiver_provider);
                stringsAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_serial_receiver_provider.setAdapter(stringsAdapter2);

                spinner_serial_receiver_provider.setOnItemSelectedListener(null);
                int position = ByteUtil.toInt(setting2.getValue());
                spinner_serial_receiver_provider.setSelection(position);
                spinner_serial_receiver_provider.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView parent, View view, int position, long id) {
                        Setting setting = (Setting) settingsMap.get("serialrx_provider");
                        setting.setValue("" + (int) id);
                        INAVReceiverFragment.notifyProviderChanged(INAVReceiverFragment.this);
                    }

                    @Override
                    public void onNothingSelected(AdapterView parent) {
                    }
                });
            }
        }

        // Inversion and half-duplex only write the chosen id back and trigger nothing else.
        if (settingsMap.containsKey("serialrx_inverted")) {
            Setting setting3 = (Setting) settingsMap.get("serialrx_inverted");
            if (setting3 != null && setting3.getTable() != null) {
                serialPortInvertedView.setVisibility(View.VISIBLE);
                ArrayAdapter stringsAdapter3 = new NullSafeSpinnerAdapter(activity, setting3.getTable(), spinner_serial_port_inverted);
                stringsAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_serial_port_inverted.setAdapter(stringsAdapter3);

                spinner_serial_port_inverted.setOnItemSelectedListener(null);
                int position2 = ByteUtil.toInt(setting3.getValue());
                spinner_serial_port_inverted.setSelection(position2);
                spinner_serial_port_inverted.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView parent, View view, int position, long id) {
                        Setting setting = (Setting) settingsMap.get("serialrx_inverted");
                        setting.setValue("" + (int) id);
                    }

                    @Override
                    public void onNothingSelected(AdapterView parent) {
                    }
                });
            }
        }

        if (settingsMap.containsKey("serialrx_halfduplex")) {
            Setting setting4 = (Setting) settingsMap.get("serialrx_halfduplex");
            if (setting4 != null && setting4.getTable() != null) {
                serialReceiverHalfduplexView.setVisibility(View.VISIBLE);
                ArrayAdapter stringsAdapter4 = new NullSafeSpinnerAdapter(activity, setting4.getTable(), spinner_serial_receiver_halfduplex);
                stringsAdapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_serial_receiver_halfduplex.setAdapter(stringsAdapter4);

                spinner_serial_receiver_halfduplex.setOnItemSelectedListener(null);
                int position3 = ByteUtil.toInt(setting4.getValue());
                spinner_serial_receiver_halfduplex.setSelection(position3);
                spinner_serial_receiver_halfduplex.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView parent, View view, int position, long id) {
                        Setting setting = (Setting) settingsMap.get("serialrx_halfduplex");
                        setting.setValue("" + (int) id);
                    }

                    @Override
                    public void onNothingSelected(AdapterView parent) {
                    }
                });
            }
        }

        // This row can still be hidden by initViews on firmware 8.0.0 or later.
        if (settingsMap.containsKey("rc_filter_auto")) {
            Setting setting5 = (Setting) settingsMap.get("rc_filter_auto");
            if (setting5 != null && setting5.getTable() != null) {
                rc_filter_auto_view.setVisibility(View.VISIBLE);
                ArrayAdapter stringsAdapter5 = new NullSafeSpinnerAdapter(activity, setting5.getTable(), spinner_rc_filter_auto);
                stringsAdapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_rc_filter_auto.setAdapter(stringsAdapter5);

                spinner_rc_filter_auto.setOnItemSelectedListener(null);
                int position4 = ByteUtil.toInt(setting5.getValue());
                spinner_rc_filter_auto.setSelection(position4);
                spinner_rc_filter_auto.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView parent, View view, int position, long id) {
                        Setting setting = (Setting) settingsMap.get("rc_filter_auto");
                        setting.setValue("" + (int) id);
                    }

                    @Override
                    public void onNothingSelected(AdapterView parent) {
                    }
                });
            }
        }

        // The stepper range comes from the setting's own min and max, so values outside it can't
        // be chosen here.
        if (settingsMap.containsKey("rc_filter_lpf_hz")) {
            Setting setting6 = (Setting) settingsMap.get("rc_filter_lpf_hz");
            if (setting6 != null && setting6.getValue() != null) {
                rc_filter_lpf_hz_view.setVisibility(View.VISIBLE);
                rc_filter_lpf_hz_stepper.setMinValue(setting6.getMin());
                rc_filter_lpf_hz_stepper.setMaxValue(setting6.getMax());

                rc_filter_lpf_hz_stepper.setOnValueChangeListener(null);
                rc_filter_lpf_hz_stepper.setValue(ByteUtil.toInt(setting6.getValue()));
                rc_filter_lpf_hz_stepper.setOnValueChangeListener(new IntCallback() {
                    @Override
                    public void onIndexChanged(int index) {
                        Setting setting = (Setting) settingsMap.get("rc_filter_lpf_hz");
                        setting.setValue(String.valueOf(index));
                    }
                });
            }
        }

        // Same pattern as the LPF stepper, writing the stepper value back as a decimal string.
        if (settingsMap.containsKey("rc_filter_smoothing_factor")) {
            Setting setting7 = (Setting) settingsMap.get("rc_filter_smoothing_factor");
            if (setting7 != null && setting7.getValue() != null) {
                rc_filter_smoothing_factor_view.setVisibility(View.VISIBLE);
                rc_filter_smoothing_factor_stepper.setMinValue(setting7.getMin());
                rc_filter_smoothing_factor_stepper.setMaxValue(setting7.getMax());

                rc_filter_smoothing_factor_stepper.setOnValueChangeListener(null);
                rc_filter_smoothing_factor_stepper.setValue(ByteUtil.toInt(setting7.getValue()));
                rc_filter_smoothing_factor_stepper.setOnValueChangeListener(new IntCallback() {
                    @Override
                    public void onIndexChanged(int index) {
                        Setting setting = (Setting) settingsMap.get("rc_filter_smoothing_factor");
                        setting.setValue(String.valueOf(index));
                    }
                });
            }
        }

        // Unlike the spinners above, this row is shown without checking for a table, the listener
        // is attached before the stored value is selected, and the position (not the id) is
        // written back.
        if (settingsMap.containsKey("rssi_source")) {
            View findViewById = receiver_map_view.findViewById(R.id.rssi_source);
            findViewById.setVisibility(View.VISIBLE);
            String[] table = ((Setting) settingsMap.get("rssi_source")).getTable();
            ArrayAdapter arrayAdapter6 = new StickOrderAdapter(activity, table, spinnerRssiSource);
            arrayAdapter6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerRssiSource.setAdapter(arrayAdapter6);
            spinnerRssiSource.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView parent, View view, int position, long id) {
                    Setting setting = (Setting) settingsMap.get("rssi_source");
                    setting.setValue(String.valueOf(position));
                }

                @Override
                public void onNothingSelected(AdapterView parent) {
                }
            });

            // The stored value is parsed as a decimal integer and used directly as the spinner
            // position.
            int position5 = Integer.parseInt(((Setting) settingsMap.get("rssi_source")).getValue());
            spinnerRssiSource.setSelection(position5);
        }

        // Re-checks the FrSky block now that the provider setting may have just been loaded.
        updateFrskyVisibility();
    }

    /**
     * Queues code 8196 from rxSettings. Sixteen-bit values take two bytes from toUint16 and single
     * values take one. Magnetic declination is scaled by 10 (1.5 becomes 15) and cell voltages by
     * 100 (3.3 becomes 330), each rounded.
     */
    public final void appendMiscPacket() {
        if (rxSettings != null) {
            List list = new ArrayList<>();
            int[] midRc = MspProtocol.toUint16("" + rxSettings.getMidRc());
            list.add(Integer.valueOf(midRc[0]));
            list.add(Integer.valueOf(midRc[1]));
            int[] minThrottle = MspProtocol.toUint16("" + rxSettings.getMinThrottle());
            list.add(Integer.valueOf(minThrottle[0]));
            list.add(Integer.valueOf(minThrottle[1]));
            int[] maxThrottle = MspProtocol.toUint16("" + rxSettings.getMaxThrottle());
            list.add(Integer.valueOf(maxThrottle[0]));
            list.add(Integer.valueOf(maxThrottle[1]));
            int[] minCommand = MspProtocol.toUint16("" + rxSettings.getMinCommand());
            list.add(Integer.valueOf(minCommand[0]));
            list.add(Integer.valueOf(minCommand[1]));
            int[] failsafeThrottle = MspProtocol.toUint16("" + rxSettings.getFailsafeThrottle());
            list.add(Integer.valueOf(failsafeThrottle[0]));
            list.add(Integer.valueOf(failsafeThrottle[1]));
            list.add(Integer.valueOf(MspProtocol.toUint8("" + rxSettings.getGpsProvider())));
            list.add(Integer.valueOf(MspProtocol.toUint8("" + rxSettings.getGpsBaudrate())));
            list.add(Integer.valueOf(MspProtocol.toUint8("" + rxSettings.getGpsSbasMode())));
            // getThrottleMin is the same value refreshSpinners uses to select the RSSI spinner
            // position.
            list.add(Integer.valueOf(MspProtocol.toUint8("" + rxSettings.getThrottleMin())));
            int[] magDeclination = MspProtocol.toUint16("" + Math.round(rxSettings.getMagDeclination() * 10.0F));
            list.add(Integer.valueOf(magDeclination[0]));
            list.add(Integer.valueOf(magDeclination[1]));
            int[] vbatScale = MspProtocol.toUint16("" + rxSettings.getVbatScale());
            list.add(Integer.valueOf(vbatScale[0]));
            list.add(Integer.valueOf(vbatScale[1]));
            list.add(Integer.valueOf(MspProtocol.toUint8("" + rxSettings.getVbatSource())));
            list.add(Integer.valueOf(MspProtocol.toUint8("" + rxSettings.getBatteryCells())));
            int[] cellDetect = MspProtocol.toUint16("" + Math.round(rxSettings.getCellDetect() * 100.0F));
            list.add(Integer.valueOf(cellDetect[0]));
            list.add(Integer.valueOf(cellDetect[1]));
            int[] cellMin = MspProtocol.toUint16("" + Math.round(rxSettings.getCellMin() * 100.0F));
            list.add(Integer.valueOf(cellMin[0]));
            list.add(Integer.valueOf(cellMin[1]));
            int[] cellMax = MspProtocol.toUint16("" + Math.round(rxSettings.getCellMax() * 100.0F));
            list.add(Integer.valueOf(cellMax[0]));
            list.add(Integer.valueOf(cellMax[1]));
            int[] cellWarning = MspProtocol.toUint16("" + Math.round(rxSettings.getCellWarning() * 100.0F));
            list.add(Integer.valueOf(cellWarning[0]));
            list.add(Integer.valueOf(cellWarning[1]));
            // 每个 32 位值按 4 个字节依次写入
            for (int index = 0; index < 4; index++) {
                list.add(Integer.valueOf(MspProtocol.toUint8("" + BitUtils.getByte(rxSettings.getBatteryCapacity(), index))));
            }
            for (int index = 0; index < 4; index++) {
                list.add(Integer.valueOf(MspProtocol.toUint8("" + BitUtils.getByte(rxSettings.getCapacityWarning(), index))));
            }
            for (int index = 0; index < 4; index++) {
                list.add(Integer.valueOf(MspProtocol.toUint8("" + BitUtils.getByte(rxSettings.getCapacityCritical(), index))));
            }
            // The capacity unit takes the final single byte before the packet is queued.
            list.add(Integer.valueOf(MspProtocol.toUint8("" + rxSettings.getCapacityUnit())));
            pendingMessages.add(MapOfPairN.mapOf(Integer.valueOf(8196), list));
        }
        // Continues the chain whether or not rxSettings is null, so the deadband packet is still
        // considered.
        appendDeadbandPacket();
    }

    /** The name FCFragment/INAVMainFragment calls (InavTabsFragment calls onDataReceived). */
    public void onMessage(int code, Object data) {
        // Another entry name for the same handler: the code and payload go to onDataReceived
        // unchanged.
        onDataReceived(code, data);
    }
}
