/*
 * Shows and edits a flight controller's configuration through request and response commands built
 * by MspCodec and sent through the hosting MainActivity. Each time the fragment resumes,
 * requestInitialData sends code 42 after a 500 ms delay. Every response handed to applyResponse
 * fills the matching widgets and then calls requestFollowUp, which requests the next code in a
 * fixed chain, skips codes the firmware API version cannot serve, and closes the session at code
 * 54. The widgets, ConfigStore's feature mask, BeeperStore's beeper mask and the kept
 * receiverSettings and gpsSettings objects form the state that saveConfiguration later turns into
 * a series of write commands. The expanded or collapsed state of each section is stored through
 * CacheUtils and restored when the view is built.
 */
package com.dorrelia.android.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import b.BeeperStore;
import app.config.BitUtils;
import b.ConfigStore;
import b.MixerImages;
import app.config.VersionUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lifeofcoding.cacheutlislibrary.CacheUtils;
import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import adapters.SwitchListAdapter;
import adapters.FeatureAdapter;

import e.ArmingConfig;
import e.BeeperItem;
import e.BoardConfig;
import fc.config.FeatureItem;
import e.GpsExtra;
import e.MixerItem;
import e.MspResponse;
import e.PortConfig;
import e.ReceiverInfo;
import e.RollPitchYaw;
import e.SensorConfig;
import e.StatusInfo;
import e.StickMap;
import e.ThrottleData;
import e.ThrottleRange;
import e.TrimConfig;

import protocol.MspCodec;

import app.util.StringUtils;
import app.util.LedColorDialogs;

import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

import view.MyListView;
import view.SnappingFloatStepper;
import view.SnappingStepper;
import text.format.NullSafeSpinnerAdapter;

/**
 * 配置界面
 */
public class ConfigurationFragment extends Fragment implements View.OnClickListener {

    /**
     * Host activity, captured in onCreateView. Every request, send and session call casts it to
     * MainActivity, so the fragment works only inside that activity and cannot issue requests
     * before its view has been created.
     */
    Context activityContext;

    //mixer
    @BindView(R.id.expandableLayout) ExpandableLayout mixerExpandable;
    @BindView(R.id.mixer_expandable_btn) LinearLayout mixerExpandableBtn;
    @BindView(R.id.spinnerMixer) Spinner spinnerMixer;
    @BindView(R.id.mixerImg) ImageView mixerImg;
    @BindView(R.id.mixer_reversed_switch) SwitchButton mixerReversedSwitch;
    /**
     * The reversed-mixer row and its divider are hidden by updateVisibilityByApi below API 1.36.0,
     * which is also the version from which the reversed flag is read in code 42 and written in
     * code 43.
     */
    @BindView(R.id.mixerReversedLine) View mixerReversedLine;
    @BindView(R.id.mixerReversedLl) LinearLayout mixerReversedLl;

    //pid gyro loop
    @BindView(R.id.pidloopLl) LinearLayout pidloopLl;
    @BindView(R.id.pidloopLine) View pidloopLine;
    @BindView(R.id.gyrokhzLl) LinearLayout gyrokhzLl;
    @BindView(R.id.gyrokhzLine) View gyrokhzLine;
    /**
     * When checked, and only from API 1.25.0, the gyro and PID rate lists use a 32 kHz base
     * instead of 8 kHz. Toggling it rebuilds both rate spinners through updateGyroSpinners.
     */
    @BindView(R.id.gyrokhz_switch) SwitchButton switchGyrokhz;

    /**
     * Position p stands for gyro divider p + 1. sendMotorConfig writes that divider, and
     * buildPidLoopRateOptions divides the base rate by it before listing the PID choices.
     */
    @BindView(R.id.spinnerGyroupdate) Spinner spinnerGyroupdate;
    @BindView(R.id.spinnerPidloop) Spinner spinnerPidloop;
    /**
     * Dividers received with code 90, kept so that updateGyroSpinners can reselect them after it
     * replaces both adapters. The spinner position is the divider minus one, so divider 2 selects
     * the second entry.
     */
    private int gyroUpdateSelection = 0;
    private int pidLoopSelection = 0;
    /**
     * Mixer entries loaded by MixerImages in setupListeners. Spinner positions index straight into
     * this list, both for the image that updateMixerImage shows and for matching the mixer name
     * carried by code 42.
     */
    private List<MixerItem> mixerEntries;

    /**
     * Labels for the roll, pitch and yaw spinners. The selected position itself is what
     * sendStickMapping writes, so the order of this array fixes the number sent: the first label
     * sends 0 and the third sends 2.
     */
    private String[] mixerRotationNames = {"Default", "CW 0\u00b0", "CW 90\u00b0", "CW 180\u00b0", "CW 270\u00b0", "CW 0\u00b0 flip",
            "CW 90\u00b0 flip", "CW 180\u00b0 flip", "CW 270\u00b0 flip"};
    /**
     * Labels for the SBAS spinner. Positions 0 to 4 are sent as the SBAS mode, and a received mode
     * selects the entry at that index.
     */
    private String[] satelliteSystemNames = {"Auto-detect","European EGNOS","North American WAAS","Japanese MSAS","Indian GAGAN"};
    /**
     * Lazily built caches behind the getters below. Once built they are reused for the life of the
     * fragment, so the API and firmware checks inside the builders see whatever version is known
     * at the first call.
     */
    private String[] motorProtocolNames = null;
    private String[] receiverProtocolNames = null;
    String[] spiProtocolNames = null;


    /**
     * Returns the cached motor protocol labels and builds them on first use. The position chosen
     * from this list is converted by MspCodec.getMotorProtocolValue before it is sent, while code
     * 90 selects the received protocol number directly as a position.
     */
    public String[] getMotorProtocolNames() {
        if (null == motorProtocolNames) {
            motorProtocolNames = buildMotorProtocolNames();
        }
        return motorProtocolNames;
    }

    /**
     * Labels are added in a fixed order, with later groups appended only on newer APIs, so earlier
     * positions stay stable. Below 1.20.0 there are 4 entries; from 1.20.0 BRUSHED is fifth; from
     * 1.31.0 the four DSHOT entries take positions 5 to 8; from 1.36.0 PROSHOT1000 is tenth.
     * updateMotorVisibility treats position 5 and up as the digital group.
     */
    private String[] buildMotorProtocolNames() {
        List<String> names = new ArrayList<String>();
        names.add("PWM");
        names.add("ONESHOT125");
        names.add("ONESHOT42");
        names.add("MULTISHOT");
        if (VersionUtils.isAtLeast("API", "1.20.0")) {
            names.add("BRUSHED");
        }
        if (VersionUtils.isAtLeast("API", "1.31.0")) {
            names.add("DSHOT150");
            names.add("DSHOT300");
            names.add("DSHOT600");
            names.add("DSHOT1200");
        }
        if (VersionUtils.isAtLeast("API", "1.36.0")) {
            names.add("PROSHOT1000");
        }
        // Copies the list into an array for NullSafeSpinnerAdapter.
        int namesSize = names.size();
        String[] motorProtocolNames = new String[namesSize];
        for (int i=0; i<namesSize; i++){
            motorProtocolNames[i] = names.get(i);
        }
        return motorProtocolNames;
    }

    /**
     * Returns the cached serial receiver labels, building them on first use. Position and provider
     * number are used interchangeably in both directions: code 44 selects the provider number as a
     * position, and the child spinner listener stores the position back as the provider.
     */
    public String[] getReceiverProtocolNames() {
        if (null == receiverProtocolNames) {
            receiverProtocolNames = buildReceiverProtocolNames();
        }
        return receiverProtocolNames;
    }

    /**
     * Seven base entries come first, then IBUS from API 1.15.0, JETIEXBUS under the firmware rule
     * below, and further entries by API version. Because entries are appended only when a check
     * passes, the same label can land at different positions on different firmware.
     */
    private String[] buildReceiverProtocolNames() {
        List<String> names = new ArrayList<String>();
        names.add("SPEKTRUM1024");
        names.add("SPEKTRUM2048");
        names.add("SBUS");
        names.add("SUMD");
        names.add("SUMH");
        names.add("XBUS_MODE_B");
        names.add("XBUS_MODE_B_RJ01");

        if (VersionUtils.isAtLeast("API", "1.15.0")) {
            names.add("IBUS");
        }

        // JETIEXBUS depends on the firmware identifier: one identifier needs firmware version
        // 2.6.0 or later, the other needs API 1.31.0 or later, and any other identifier never gets
        // the entry.
        boolean jetiExBus = false;
        if (MspCodec.getFirmwareIdentifier().equals("BTFL")
                && VersionUtils.isAtLeast("FCV", "2.6.0")) {
            jetiExBus = true;
        } else if (MspCodec.getFirmwareIdentifier().equals("CLFL")
                && VersionUtils.isAtLeast("API", "1.31.0")) {
            jetiExBus = true;
        }
        if (jetiExBus) {
            names.add("JETIEXBUS");
        }

        // CRSF is appended after the optional JETIEXBUS, so its position is 8 or 9 depending on
        // that rule. On API 1.24.0 to 1.30.x, Spektrum Bidir SRXL directly follows IBUS at
        // position 8; from 1.31.0 it moves behind CRSF.
        if (VersionUtils.isAtLeast("API", "1.31.0")) {
            names.add("CRSF");
        }
        if (VersionUtils.isAtLeast("API", "1.24.0")) {
            names.add("Spektrum Bidir SRXL");
        }
        if (VersionUtils.isAtLeast("API", "1.35.0")) {
            names.add("TARGET_CUSTOM");
        }
        if (VersionUtils.isAtLeast("API", "1.37.0")) {
            names.add("FrSky FPort");
        }
        int namesSize = names.size();
        String[] receiverProtocolNames = new String[namesSize];
        for (int i=0; i<namesSize; i++){
            receiverProtocolNames[i] = names.get(i);
        }
        return receiverProtocolNames;
    }

    /**
     * Returns the cached SPI receiver labels, building them on first use. The list is empty below
     * API 1.31.0, the same range in which the load chain never requests code 44, which carries the
     * SPI protocol.
     */
    public String[] getSpiProtocolNames() {
        if (null == spiProtocolNames) {
            spiProtocolNames = buildSpiProtocolNames();
        }
        return spiProtocolNames;
    }

    /**
     * Nine entries from API 1.31.0 and three more from 1.37.0, in fixed order. The selected
     * position is stored directly as the RX SPI protocol in receiverSettings.
     */
    private String[] buildSpiProtocolNames() {
        List<String> names = new ArrayList<String>();
        if (VersionUtils.isAtLeast("API", "1.31.0")) {
            names.add("NRF24_V202_250K");
            names.add("NRF24_V202_1M");
            names.add("NRF24_SYMA_X");
            names.add("NRF24_SYMA_X5C");
            names.add("NRF24_CX10");
            names.add("CX10A");
            names.add("NRF24_H8_3D");
            names.add( "NRF24_INAV");
            names.add("FRSKY_D");
        }
        if (VersionUtils.isAtLeast("API", "1.37.0")) {
            names.add("FRSKY_X");
            names.add("A7105_FLYSKY");
            names.add("A7105_FLYSKY_2A");
        }
        int namesSize = names.size();
        String[] spiProtocolNames = new String[namesSize];
        for (int i=0; i<namesSize; i++){
            spiProtocolNames[i] = names.get(i);
        }
        return spiProtocolNames;
    }

    /**
     * Divides a base rate in kHz by divisor and keeps two decimals by scaling by 100, rounding
     * through formatRounded and scaling back. Example: base 8 with divisor 3 gives 2.666…, scaled
     * to 266.67, rounded to 267, divided back to 2.67, then formatted with the " kHz" suffix.
     */
    private String formatRateKhz(int divisor, double frequencyKhz) {
        double khz = frequencyKhz / divisor;
        String formattedValue = StringUtils.formatRounded(khz * 100.0);
        khz = Double.parseDouble(formattedValue) / 100.0;
        return StringUtils.formatDecimal(khz) + " kHz";
    }

    /**
     * Entry i, counted from 1, is the base rate divided by i. With the kHz switch off, entry 1
     * reads 8 kHz, entry 2 reads 4 kHz and entry 8 reads 1 kHz. There are eight entries below API
     * 1.25.0 and thirty-two from it, and the base becomes 32 kHz only on API 1.25.0 or later with
     * the switch checked.
     */
    private String[] buildGyroRateOptions() {
        int frequencyKhz;
        // Reads the bound switch, so this may only run after ButterKnife has bound the views in
        // onCreateView.
        if (VersionUtils.isAtLeast("API", "1.25.0") && switchGyrokhz.isChecked()) {
            frequencyKhz = 32;
        } else {
            frequencyKhz = 8;
        }
        List<String> names = new ArrayList<String>();
        int i = 1;
        for (i = 1; i <= 8; i++) {
            names.add(formatRateKhz(i, frequencyKhz));
        }
        if (VersionUtils.isAtLeast("API", "1.25.0")) {
            for (i=9; i <= 32; i++) {
                names.add(formatRateKhz(i, frequencyKhz));
            }
        }
        int namesSize = names.size();
        String[] gyroRateNames = new String[namesSize];
        for (i=0; i<namesSize; i++){
            gyroRateNames[i] = names.get(i);
        }
        return gyroRateNames;
    }

    /**
     * PID loop options are derived from the current gyro rate: the base of 8 or 32 kHz is divided
     * by the gyro divider (selected position + 1), then by 1 to 8, or by 1 to 16 from API 1.24.0.
     * Example: base 8 kHz with gyro position 1 gives 4 kHz, so the entries read 4, 2, 1.33 kHz and
     * so on. The list must be rebuilt whenever the gyro selection or the kHz switch changes.
     */
    private String[] buildPidLoopRateOptions() {
        List<String> names = new ArrayList<String>();
        double frequencyKhz = 8.0;
        boolean useGyroKhz = VersionUtils.isAtLeast("API", "1.25.0");
        if (useGyroKhz && switchGyrokhz.isChecked()) {
            frequencyKhz = 32.0;
        }
        // Reads the live gyro selection, so the result follows whatever the gyro spinner shows at
        // call time. When that selection later changes, the gyro spinner's listener calls
        // updatePidLoopSpinner, which rebuilds this list.
        int gyroDiv = spinnerGyroupdate.getSelectedItemPosition() + 1;
        int i = 1;
        frequencyKhz = frequencyKhz / gyroDiv;
        for (i = 1; i <= 8; i++) {
            names.add(formatRateKhz(i, frequencyKhz));
        }
        if (VersionUtils.isAtLeast("API", "1.24.0")) {
            for (i=9; i <= 16; i++) {
                names.add(formatRateKhz(i, frequencyKhz));
            }
        }
        int namesSize = names.size();
        String[] pidLoopNames = new String[namesSize];
        for (i=0; i<namesSize; i++){
            pidLoopNames[i] = names.get(i);
        }
        return pidLoopNames;
    }


    /**
     * Feature list shown through featuresAdapter. Each item's enabled flag is set from the feature
     * mask when code 36 arrives.
     */
    @BindView(R.id.featuresLv) MyListView featuresLv;
    @BindView(R.id.auto_baudLine) View auto_baudLine;
    @BindView(R.id.autoConfigLine) View autoConfigLine;
    @BindView(R.id.autoBaudLl) LinearLayout autoBaudLl;
    @BindView(R.id.autoConfigLl) LinearLayout autoConfigLl;
    /**
     * GPS auto-baud and auto-config switches, read from code 132 and written with code 223 only
     * from API 1.34.0. Their rows are hidden below that version.
     */
    @BindView(R.id.autobaud_switch) SwitchButton autoBaudSwitch;
    @BindView(R.id.autoconfig_switch) SwitchButton autoConfigSwitch;
    private FeatureAdapter featuresAdapter;
    private List<FeatureItem> featureItems;

    //system
    @BindView(R.id.expandableLayout2) ExpandableLayout systemExpandable;
    @BindView(R.id.system_expandable_btn) LinearLayout systemExpandableBtn;
    @BindView(R.id.motor_protocol_line) View motorProtocolLine;
    @BindView(R.id.minThrottleLine) View minThrottleLine;
    @BindView(R.id.maxThrottleLine) View maxThrottleLine;
    @BindView(R.id.MinCommandLine) View minCommandLine;
    @BindView(R.id.pwmLine) View pwmLine;
    @BindView(R.id.motorProtocolLl) LinearLayout motorProtocolLl;
    @BindView(R.id.minThrottleLl) LinearLayout minThrottleLl;
    @BindView(R.id.maxThrottleLl) LinearLayout maxThrottleLl;
    @BindView(R.id.MinCommandLl) LinearLayout minCommandLl;
    @BindView(R.id.pwmLl) LinearLayout pwmLl;
    /**
     * PWM frequency, read from code 90 and written as a 16-bit value inside the code 91 payload.
     */
    @BindView(R.id.frequencyStepper) SnappingStepper frequencyStepper;

    @BindView(R.id.spinnerMotorProtocol) Spinner spinnerMotorProtocol;
    /**
     * The sensor switches are inverted relative to the wire value: a received 1 shows unchecked
     * and any other value shows checked. On save, checked writes 0 and unchecked writes 1, so a
     * received 2 on an untouched switch goes back as 0.
     */
    @BindView(R.id.accelerometer_switch) SwitchButton switchAccelerometer;
    @BindView(R.id.barometer_switch) SwitchButton switchBarometer;
    @BindView(R.id.magnetometer_switch) SwitchButton switchMagnetometer;
    /**
     * Holds the magnetic declination as the wire value divided by 100. Code 114 or 133 sets it,
     * and code 224 or 207 sends it multiplied by 100.
     */
    @BindView(R.id.magnetometerStepper) SnappingFloatStepper magnetometerStepper;
    @BindView(R.id.rssi_switch) SwitchButton rssiSwitch;
    /**
     * Mirrors the motor-stop feature bit. Its listener writes that bit into ConfigStore and shows
     * or hides the child row through updateMotorVisibility.
     */
    @BindView(R.id.motors_stop_switch) SwitchButton motorStopSwitch;
    @BindView(R.id.motors_stop_child_ll) LinearLayout motorsStopChildLl;
    @BindView(R.id.motors_stop_child_line) View motorsStopChildLine;
    /**
     * Auto-disarm flag from code 61, shown checked when the value is non-zero, and sent as 1 or 0
     * with code 62.
     */
    @BindView(R.id.throttle_switch) SwitchButton throttleSwitch;
    @BindView(R.id.pwm_switch) SwitchButton pwmSwitch;
    @BindView(R.id.pwm_child_ll) LinearLayout pwmChildLl;
    /**
     * The position (0 or 1) among the two protocol labels set in setupListeners is written
     * directly as the GPS provider.
     */
    @BindView(R.id.gps_protocol_spinner) Spinner spinnerGpsProtocol;
    /**
     * Filled with satelliteSystemNames in setupListeners. Its position is read and written as the
     * SBAS mode.
     */
    @BindView(R.id.auto_baud_rate_spinner) Spinner spinnerGaType;
    @BindView(R.id.barometerLine) View barometerLine;
    @BindView(R.id.magnetometerLine) View magnetometerLine;
    @BindView(R.id.accelerometerLl) LinearLayout accelerometerLl;
    @BindView(R.id.barometerLl) LinearLayout barometerLl;
    @BindView(R.id.magnetometerLl) LinearLayout magnetometerLl;
    @BindView(R.id.threed_switch) SwitchButton threedSwitch;
    @BindView(R.id.threed_child_ll) LinearLayout threedChild;
    /**
     * Min throttle, max throttle and min command are filled by both code 114 and code 131. From
     * API 1.33.0 they are written with code 222; below that they go inside the combined code 207
     * payload.
     */
    @BindView(R.id.throttle_stepper) SnappingStepper minThrottleStepper;
    @BindView(R.id.maxThrottle_stepper) SnappingStepper maxThrottleStepper;
    @BindView(R.id.min_command_stepper) SnappingStepper minCommandStepper;
    /**
     * Idle throttle with two decimals. It is saved as the value times 100, so 5.5 sends 550, and
     * it is read and sent only from API 1.24.0.
     */
    @BindView(R.id.idle_throttle_stepper) SnappingFloatStepper idleThrottleStepper;
    @BindView(R.id.idle_throttleLine) View idleThrottleLine;
    @BindView(R.id.idle_throttle_ll) LinearLayout idleThrottleLl;

    //camera
    @BindView(R.id.expandableLayout3) ExpandableLayout cameraExpandable;
    @BindView(R.id.camera_expandable_btn) LinearLayout cameraExpandableBtn;
    @BindView(R.id.cameraE) View cameraE;
    /**
     * Camera angle from code 44, written as the last byte of the code 45 payload from API 1.31.0.
     * Its section is hidden below that version.
     */
    @BindView(R.id.cameraAngle_stepper) SnappingStepper cameraAngleStepper;

    //alignment
    @BindView(R.id.roll_stepper) SnappingStepper rollStepper;
    @BindView(R.id.pitch_stepper) SnappingStepper pitchStepper;
    @BindView(R.id.yaw_stepper) SnappingStepper yawStepper;
    /**
     * Each position selects one of mixerRotationNames. Code 126 sets the positions and code 220
     * writes them back.
     */
    @BindView(R.id.spinnerRoll) Spinner spinnerRoll;
    @BindView(R.id.spinnerPitch) Spinner spinnerPitch;
    @BindView(R.id.spinnerYaw) Spinner spinnerYaw;

    //receiver
    @BindView(R.id.expandableLayout4) ExpandableLayout receiverExpandable;
    @BindView(R.id.receiver_expandable_btn) LinearLayout receiverExpandableBtn;
    /**
     * Positions index receiverItems. A selection updates ConfigStore's receiver choice and
     * rebuilds the child spinner through updateReceiverChild.
     */
    @BindView(R.id.spinnerReceiver) Spinner spinnerReceiver;
    @BindView(R.id.ll_receiver_child) LinearLayout llReceiverChild;
    @BindView(R.id.tv_receiver_child) TextView tvReceiverChild;
    /**
     * Shows either serial or SPI protocol labels, depending on the selected receiver key. Its
     * position is copied into receiverSettings by its listener.
     */
    @BindView(R.id.spinnerReceiver_child) Spinner spinnerReceiverChild;
    /**
     * Filled once in setupListeners by ConfigStore. Items with bit -1 never match a feature mask,
     * and the keys RX_SERIAL and RX_SPI are the only ones that show the child spinner.
     */
    private List<FeatureItem> receiverItems = new ArrayList<FeatureItem>();
    /**
     * The full receiver settings object from code 44, kept so that sendReceiverConfig can echo
     * back every field this screen does not edit. The child spinner changes its provider and SPI
     * fields in place, and while it is null no receiver settings are sent.
     */
    MspResponse receiverSettings = null;
    /**
     * Board settings from code 114, kept for sendLegacyParams, which copies their non-editable
     * fields back into code 207. The load chain requests 114 only below API 1.33.0, the same range
     * in which saveConfiguration uses sendLegacyParams.
     */
    BoardConfig gpsSettings = null;

    // 端口配置中是否有串口接收机 / iBus 遥测
    private boolean hasIbusTelemetry = false;
    /**
     * Both flags are recomputed from each code 54 port list. saveConfiguration refuses to save on
     * one combination of them, and the reboot handler uses hasSerialReceiver to decide whether to
     * reset the receiver choice.
     */
    private boolean hasSerialReceiver = false;

    //personalization
    @BindView(R.id.personalization_expandable) ExpandableLayout personalizationExpandable;
    @BindView(R.id.personalization_expandable_btn) LinearLayout personalizationExpandableBtn;
    @BindView(R.id.personalizationE) View personalizationE;
    /**
     * Filled from code 10. On save, each character goes through MspCodec.toByte and is sent with
     * code 11, so an empty field sends an empty payload.
     */
    @BindView(R.id.craft_name_tv) EditText craftNameTv;

    //rssi
    @BindView(R.id.rssi_expandable) ExpandableLayout rssiExpandable;
    @BindView(R.id.rssi_expandable_btn) LinearLayout rssiExpandableBtn;

    //3d
    @BindView(R.id.threed_expandable) ExpandableLayout threedExpandable;
    @BindView(R.id.threed_expandable_btn) LinearLayout threedExpandableBtn;
    /**
     * 3D deadband low, deadband high and neutral values from code 124, written back with code 217
     * in the same order.
     */
    @BindView(R.id.deadband_low_stepper) SnappingStepper deadbandLowStepper;
    @BindView(R.id.deadband_high_stepper) SnappingStepper deadbandHighStepper;
    @BindView(R.id.neutral_stepper) SnappingStepper neutralStepper;

    //gps
    @BindView(R.id.gps_switch) SwitchButton gpsSwitch;
    @BindView(R.id.expandableLayout5) ExpandableLayout gpsExpandable;
    @BindView(R.id.gps_expandable_btn) LinearLayout gpsExpandableBtn;
    @BindView(R.id.gps_child_ll) LinearLayout gpsChild;

    //other features
    @BindView(R.id.expandableLayout6) ExpandableLayout otherfeaturesExpandable;
    @BindView(R.id.otherfeatures_expandable_btn) LinearLayout otherfeaturesExpandableBtn;

    //beeper
    @BindView(R.id.expandableLayout7) ExpandableLayout beeperExpandable;
    @BindView(R.id.beeper_expandable_btn) LinearLayout beeperExpandableBtn;
    @BindView(R.id.beeperE) View beeperE;
    @BindView(R.id.beeperLv) MyListView beeperLv;
    private SwitchListAdapter beeperAdapter;
    /**
     * Beeper entries whose enabled flag is the inverse of their bit in BeeperStore's mask: a set
     * bit means that beeper is off.
     */
    private List<BeeperItem> beeperItems;

    //BSA
    @BindView(R.id.expandableLayout9) ExpandableLayout bsaExpandable;
    @BindView(R.id.bsa_expandable_btn) LinearLayout bsaExpandableBtn;

    //accelerometerTrim
    @BindView(R.id.expandableLayout10) ExpandableLayout accelerometertrimExpandable;
    @BindView(R.id.accelerometertrim_expandable_btn) LinearLayout accelerometertrimExpandableBtn;
    /**
     * Accelerometer trim from code 240. sendTrimConfig writes pitch before roll with code 239.
     */
    @BindView(R.id.roll_trim_stepper) SnappingStepper rollTrimStepper;
    @BindView(R.id.pitch_trim_stepper) SnappingStepper pitchTrimStepper;

    // ESC Motor
    @BindView(R.id.expandableLayout8) ExpandableLayout escmotorExpandable;
    @BindView(R.id.escmotor_expandable_btn) LinearLayout escmotorExpandableBtn;

    //arming
    @BindView(R.id.expandableLayout11) ExpandableLayout armingExpandable;
    @BindView(R.id.arming_expandable_btn) LinearLayout armingExpandableBtn;
    @BindView(R.id.armingE) View armingE;
    /**
     * Disarm delay from code 61 (API 1.8.0 and later), sent as a byte with code 62.
     * armDegreesStepper holds the small angle, which is read and sent only from API 1.37.0.
     */
    @BindView(R.id.delay_stepper) SnappingStepper delayStepper;
    @BindView(R.id.armDegrees_stepper) SnappingStepper armDegreesStepper;

    //dshot beacon
    @BindView(R.id.expandableLayout12) ExpandableLayout dshotBeaconExpandable;
    @BindView(R.id.dshot_beacon_expandable_btn) LinearLayout dshotBeaconExpandableBtn;
    @BindView(R.id.dshotBeaconE) View dshotBeaconE;
    @BindView(R.id.dshot_beacon_switch) SwitchButton dshotBeaconSwitch;
    @BindView(R.id.dshot_beacon_child) LinearLayout dshotBeaconChild;
    @BindView(R.id.beaconTone_stepper) SnappingStepper beaconToneStepper;

    @BindView(R.id.save_btn) TextView saveBtn;

    /**
     * Runs the delayed start of the load chain and the post-reboot reconnect on the looper of the
     * thread that creates the fragment.
     */
    Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activityContext = getActivity();
        // Inflating with a null root means the root element's layout parameters are not resolved
        // against a parent here.
        View view = LayoutInflater.from(activityContext).inflate(R.layout.bf_configuration_layout, null);
        butterKnifeUnbinder = ButterKnife.bind(this, view);
        setupListeners();
        return view;
    }

    /**
     * Set by onCreateView and released in onDestroy; it stays null if no view was ever created,
     * which onDestroy checks for.
     */
    private Unbinder butterKnifeUnbinder;

    /**
     * Dispatches a decoded response by command code. Each case casts the payload to the type that
     * code carries, skips the update when the payload or a needed view is null, and writes values
     * into widgets or shared state. Afterwards requestFollowUp(cmd) runs for every code, so the
     * load chain moves on even when an update was skipped; codes without a case only reach
     * requestFollowUp.
     */
    public void applyResponse(int cmd, Object m) {
        switch (cmd) {
            case 10:
                // Code 10 carries the craft name as a String.
                if (null != craftNameTv && null != m) {
                    String craftName = (String) m;
                    craftNameTv.setText(""+craftName);
                }
                break;
            case 36:
                if (null != featuresAdapter
                        && null != spinnerReceiver
                        && null != rssiSwitch && null != threedSwitch
                        && null != gpsSwitch && null != motorStopSwitch && null != m) {
                    // The mask is stored in ConfigStore first; the switch listeners and
                    // sendFeatureFlags later work on that stored copy.
                    int f = (Integer) m;
                    ConfigStore.setFeatures(f);
                    if (null != featureItems) {
                        // Each feature item is enabled exactly when its bit is set in the mask,
                        // e.g. a mask of 0b1010 enables the items with bits 1 and 3.
                        for (FeatureItem item : featureItems) {
                            boolean isEnabled = BitUtils.isBitSet(f, item.getBit());
                            item.setEnabled(isEnabled);
                        }
                        featuresAdapter.notifyDataSetChanged();
                    }

                    boolean flag = false;
                    // Selects the first receiver item whose feature bit is set; items with bit -1
                    // are skipped, and if none match, the current selection is kept.
                    // updateReceiverChild runs at once, so the child spinner shows the right list
                    // before code 44 arrives with the sub-protocol.
                    if (null != receiverItems) {
                        for (int i = 0; i < receiverItems.size(); i++) {
                            if (receiverItems.get(i).getBit() != -1) {
                                flag = BitUtils.isBitSet(f, receiverItems.get(i).getBit());
                            } else {
                                flag = false;
                            }
                            if (flag) {
                                spinnerReceiver.setSelection(i);
                                updateReceiverChild();
                                break;
                            }
                        }
                    }

                    // The remaining switches each mirror one bit whose index comes from
                    // ConfigStore. The visibility helpers are called explicitly so that the child
                    // rows follow the new state.
                    rssiSwitch.setChecked(BitUtils.isBitSet(f, ConfigStore.getRssiBit()));

                    flag = BitUtils.isBitSet(f, ConfigStore.getThreeDBit());
                    threedSwitch.setChecked(flag);
                    updateThreedVisibility();

                    flag = BitUtils.isBitSet(f, ConfigStore.getGpsBit());
                    gpsSwitch.setChecked(flag);
                    updateGpsVisibility();

                    flag = BitUtils.isBitSet(f, ConfigStore.getMotorStopBit());
                    motorStopSwitch.setChecked(flag);
                    updateMotorVisibility();
                }
                break;
            case 38:
                if (null != rollStepper && null != pitchStepper && null != yawStepper && null != m) {
                    RollPitchYaw alignment = (RollPitchYaw) m;
                    rollStepper.setValue(alignment.getRoll());
                    pitchStepper.setValue(alignment.getPitch());
                    yawStepper.setValue(alignment.getYaw());
                }
                break;
            case 42:
                // Maps the mixer id to a name through MixerImages and selects the entry with that
                // name. The loop has no break, so the last matching entry wins, and position 0 is
                // used when nothing matches.
                if (null != spinnerMixer && null != mixerReversedSwitch && null != m) {
                    ReceiverInfo info = (ReceiverInfo) m;
                    String mix = MixerImages.getMixerName(info.getMixer());
                    //选项位置
                    int mixerItemPosition = 0;
                    if (null != mixerEntries) {
                        for (int i = 0; i < mixerEntries.size(); i++) {
                            if (mixerEntries.get(i).getName().equals(mix)) {
                                mixerItemPosition = i;
                            }
                        }
                        spinnerMixer.setSelection(mixerItemPosition);
                    }
                    // The reversed flag exists only from API 1.36.0, and any non-zero value means
                    // reversed. updateMixerImage then shows the normal or reversed picture for the
                    // selected entry.
                    if (VersionUtils.isAtLeast("API", "1.36.0")) {
                        int reverse = info.getReversed();
                        mixerReversedSwitch.setChecked(reverse!=0);
                    }
                    updateMixerImage();
                }
                break;
            case 44:
                // Depends on code 36 having set the receiver spinner earlier in the chain. The
                // sub-protocol number is applied only when the selected key is RX_SERIAL or
                // RX_SPI, and it is used directly as the child spinner's position.
                if (null != spinnerReceiverChild
                        && null != spinnerReceiver
                        && null != cameraAngleStepper && null != m) {
                    receiverSettings = (MspResponse) m;
                    int rxChildSerial = receiverSettings.getSerialRxProvider();
                    int rxChildSpi = receiverSettings.getRxSpiProtocol();
                    String rx = receiverItems.get(spinnerReceiver.getSelectedItemPosition()).getKey();
                    if (rx.equals("RX_SERIAL")) {
                        if (StringUtils.isNotEmpty("" + rxChildSerial)) {
                            spinnerReceiverChild.setSelection(rxChildSerial);
                        }
                    } else if (rx.equals("RX_SPI")) {
                        if (StringUtils.isNotEmpty("" + rxChildSpi)) {
                            spinnerReceiverChild.setSelection(rxChildSpi);
                        }
                    }
                    // The camera angle is taken only from API 1.31.0, the same version from which
                    // sendReceiverConfig writes it back.
                    if (VersionUtils.isAtLeast("API", "1.31.0")) {
                        int cameraAngle = receiverSettings.getCameraAngle();
                        cameraAngleStepper.setValue(cameraAngle);
                    }
                }
                break;
            case 54:
                // The port list is scanned for the RX_SERIAL and TELEMETRY_IBUS functions. Code 54
                // is the last response of the load chain.
                if (null != m) {
                    List<PortConfig> list = (List<PortConfig>) m;
                    if (list != null) {
                        // Any port having the function sets the flag. Each port list starts with
                        // both flags cleared.
                        hasSerialReceiver = false;
                        hasIbusTelemetry = false;
                        for (PortConfig portSettings : list) {
                            if (portSettings.getFunctions().contains("RX_SERIAL")) {
                                hasSerialReceiver = true;
                            }
                            if (portSettings.getFunctions().contains("TELEMETRY_IBUS")) {
                                hasIbusTelemetry = true;
                            }
                        }
                    }
                }
                break;
            case 61:
                // Delay and auto-disarm are applied from API 1.8.0 and the small angle from
                // 1.37.0, matching the fields sendArmingConfig writes.
                if (null != delayStepper && null != throttleSwitch
                        && null != armDegreesStepper && null != m) {
                    ArmingConfig armData = (ArmingConfig) m;
                    int disarm = armData.getDisarmDelay();
                    int auto = armData.getAutoDisarm();
                    if (VersionUtils.isAtLeast("API", "1.8.0")) {
                        delayStepper.setValue(disarm);
                        throttleSwitch.setChecked((auto != 0));
                    }
                    if (VersionUtils.isAtLeast("API", "1.37.0")) {
                        int angle = armData.getSmallAngle();
                        armDegreesStepper.setValue(angle);
                    }
                }
                break;
            case 90:
                // The motor protocol number is selected as a position, PWM is enabled for any
                // non-zero value, and the frequency goes to its stepper. The kHz flag is read only
                // from API 1.25.0, before the spinners are rebuilt, so the new lists use the right
                // base.
                if (null != spinnerMotorProtocol
                        && null != pwmSwitch && null != frequencyStepper
                        && null != idleThrottleStepper && null != switchGyrokhz
                        && null != m) {
                    StatusInfo info = (StatusInfo) m;
                    int protoutil = info.getMotorProtocol();
                    int enable = info.getPwmEnabled();
                    int frequency = info.getPwmFrequency();
                    spinnerMotorProtocol.setSelection(protoutil);
                    pwmSwitch.setChecked((enable != 0));
                    frequencyStepper.setValue(frequency);
                    if (VersionUtils.isAtLeast("API", "1.24.0")) {
                        // Rounds to two decimals by scaling: 4.567 becomes 456.7, rounds to 457
                        // and is divided back to 4.57 before formatDecimal.
                        int throttleIdleValue = Math.round(info.getIdleThrottle() * 100);
                        float throttleIdle = Float.parseFloat(StringUtils.formatDecimal(throttleIdleValue / 100.0));
                        idleThrottleStepper.setValue(throttleIdle);
                    }
                    if (VersionUtils.isAtLeast("API", "1.25.0")) {
                        int useKhz = info.getGyroKhz();
                        switchGyrokhz.setChecked((useKhz != 0));
                    }
                    // The dividers are stored before updateGyroSpinners, which reselects the
                    // positions as divider minus one, so divider 1 selects the first entry.
                    int gyroDiv = info.getGyroDivider();
                    int pidDiv = info.getPidDivider();
                    gyroUpdateSelection = gyroDiv;
                    pidLoopSelection = pidDiv;

                    // updateMotorVisibility runs after the protocol has been selected, so the PWM
                    // rows and the idle-throttle row match the received protocol.
                    updateGyroSpinners();
                    updateMotorVisibility();
                }
                break;
            case 96:
                if (null != switchAccelerometer && null != switchBarometer
                        && null != switchMagnetometer && null != m) {
                    // Inverted mapping: a value of 1 shows the switch unchecked. The arming
                    // section's visibility is checked again afterwards because it depends on the
                    // accelerometer switch.
                    SensorConfig sensorSettings = (SensorConfig) m;
                    int accel = sensorSettings.getAccelerometer();
                    int barometer = sensorSettings.getBarometer();
                    int mag = sensorSettings.getMagnetometer();
                    switchAccelerometer.setChecked(!(accel == 1));
                    switchBarometer.setChecked(!(barometer==1));
                    switchMagnetometer.setChecked(!(mag==1));
                    updateArmingVisibility();
                }
                break;
            case 114:
                if (null != minThrottleStepper && null != maxThrottleStepper
                        && null != minCommandStepper && null != magnetometerStepper
                        && null != spinnerGpsProtocol && null != spinnerGaType && null != m) {
                    // The whole object is kept in gpsSettings for sendLegacyParams, while the
                    // throttle limits, the declination and the GPS provider and SBAS selections
                    // are copied into widgets.
                    gpsSettings = (BoardConfig) m;
                    int minThrottle = gpsSettings.getMinThrottle();
                    int maxThrottle = gpsSettings.getMaxThrottle();
                    int minCommand = gpsSettings.getMinCommand();
                    minThrottleStepper.setValue(minThrottle);
                    maxThrottleStepper.setValue(maxThrottle);
                    minCommandStepper.setValue(minCommand);
                    // The declination arrives multiplied by 100: a value of 150 shows as 1.5.
                    magnetometerStepper.setValue(Float.parseFloat(StringUtils.formatDecimal(gpsSettings.getMagDeclination() / 100.0)));
                    spinnerGpsProtocol.setSelection(gpsSettings.getGpsProvider());
                    spinnerGaType.setSelection(gpsSettings.getGpsSbasMode());
                }
                break;
            case 124:
                if (null != deadbandLowStepper && null != deadbandHighStepper
                    && null != neutralStepper && null != m) {
                    ThrottleData throttleSettings = (ThrottleData) m;
                    deadbandLowStepper.setValue(throttleSettings.getDeadbandLow());
                    deadbandHighStepper.setValue(throttleSettings.getDeadbandHigh());
                    neutralStepper.setValue(throttleSettings.getNeutral());
                }
                break;
            case 126:
                if (null != spinnerRoll  && null != spinnerPitch
                        && null != spinnerYaw && null != m) {
                    StickMap orientationSettings = (StickMap) m;
                    spinnerRoll.setSelection(orientationSettings.getRoll());
                    spinnerPitch.setSelection(orientationSettings.getPitch());
                    spinnerYaw.setSelection(orientationSettings.getYaw());
                }
                break;
            case 131:
                if (null != minThrottleStepper
                        && null != maxThrottleStepper
                        && null != minCommandStepper && null != m) {
                    // The same three throttle values as code 114. On API 1.33.0 and later the
                    // chain requests 131 after 133, in place of the throttle part of 114.
                    ThrottleRange newRange = (ThrottleRange) m;
                    int t = newRange.getMinThrottle();
                    int m_ = newRange.getMaxThrottle();
                    int c_ = newRange.getMinCommand();
                    minThrottleStepper.setValue(t);
                    maxThrottleStepper.setValue(m_);
                    minCommandStepper.setValue(c_);
                }
                break;
            case 132:
                if (null != spinnerGpsProtocol && null != spinnerGaType
                        && null != autoBaudSwitch && null != autoConfigSwitch && null != m) {
                    // Provider and SBAS mode select spinner positions directly. Auto-baud and
                    // auto-config are checked only when their value is exactly 1, and they are
                    // read only from API 1.34.0.
                    GpsExtra gpsExtra = (GpsExtra) m;
                    spinnerGpsProtocol.setSelection(gpsExtra.getProvider());
                    spinnerGaType.setSelection(gpsExtra.getSbasMode());
                    if (VersionUtils.isAtLeast("API", "1.34.0")) {
                        autoBaudSwitch.setChecked(StringUtils.isNotEmpty("" + gpsExtra.getAutoBaud())
                                && gpsExtra.getAutoBaud() == 1);
                        autoConfigSwitch.setChecked(StringUtils.isNotEmpty("" + gpsExtra.getAutoConfig())
                                && gpsExtra.getAutoConfig() == 1);
                    }
                }
                break;
            case 133:
                // The declination alone, divided by 100 as in code 114.
                if (null != magnetometerStepper && null != m) {
                    magnetometerStepper.setValue(Float.parseFloat(StringUtils.formatDecimal(((int) m) / 100.0)));
                }
                break;
            case 250:
                // Reboot handling: the dialog text changes, MainActivity prepares for the reboot,
                // and 2000 ms later the dialog closes and the connection resumes. With
                // connectionType 1, status updates restart and restoreBleConnection runs; if the
                // last port list had no RX_SERIAL function, the receiver spinner goes back to its
                // first entry. Any other connectionType calls reconnect.
                LedColorDialogs.updateMessage("reboot...");
                ((MainActivity) activityContext).prepareForReboot();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LedColorDialogs.dismiss();
                        if (MainActivity.connectionType == 1) {
                            ((MainActivity) activityContext).startStatusUpdates();
                            ((MainActivity) activityContext).restoreBleConnection();
                            if (!hasSerialReceiver && null != spinnerReceiver) {
                                spinnerReceiver.setSelection(0);
                            }
                        } else {
                            ((MainActivity) activityContext).reconnect();
                        }
                    }
                }, 2000);
                break;
            case 184:
                // The mask goes to BeeperStore first, and each item's enabled flag is the inverse
                // of its bit, so a mask of 0b0100 turns off only the item with bit 2.
                if (null != beeperAdapter && null != m) {
                    BeeperStore.setBeeperMask((int) m);
                    if (null != beeperItems) {
                        for (BeeperItem item : beeperItems) {
                            boolean isDisabled = BitUtils.isBitSet(BeeperStore.getBeeperMask(), item.getBit());
                            item.setEnabled(!isDisabled);
                        }
                        beeperAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 240:
                if (null != rollTrimStepper && null != pitchTrimStepper && null != m) {
                    TrimConfig configTrim = (TrimConfig) m;
                    int pitchConfig = configTrim.getPitchTrim();
                    int rollConfig = configTrim.getRollTrim();
                    rollTrimStepper.setValue(rollConfig);
                    pitchTrimStepper.setValue(pitchConfig);
                }
                break;
            default:
                break;
        }
        // Runs for every code, including those whose update was skipped, so the chain moves on
        // even when a payload or a view was null.
        requestFollowUp(cmd);
    }

    /**
     * Starts a full reload every time the fragment resumes, so values that were edited but not
     * saved are overwritten once the data arrives.
     */
    @Override
    public void onResume() {
        super.onResume();
        requestInitialData();
    }

    /**
     * Clears queued requests and request state in MainActivity so that no follow-up of this
     * fragment's chain stays pending, then releases the ButterKnife binding.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity) activityContext).clearRequestQueue();
        ((MainActivity) activityContext).resetRequestState();
        if (null != butterKnifeUnbinder) {
            butterKnifeUnbinder.unbind();
        }
    }

    /**
     * Shows the initializing dialog and opens a request session right away. The delayed task then
     * stops periodic status updates before the first request, so its reply is not mixed with
     * status traffic, and it registers the pending request before sending the message.
     */
    private void requestInitialData() {
        LedColorDialogs.show(activityContext, getString(R.string.INITIALIZING_STRING));
        ((MainActivity) activityContext).startRequestSession();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((MainActivity) activityContext).stopStatusUpdates();
                // 第一步 , 请求混控器信息(42)
                ((MainActivity) activityContext).setPendingRequest(42, null);
                ((MainActivity) activityContext).sendMessage(MspCodec.buildMessage(42, null));
            }
        }, 500);
    }

    // 收到一项数据后按顺序请求下一项, API 不支持时直接跳过
    private void requestFollowUp(int requestCode) {
        // The full order is 42, 90, 96, 10, 38, 126, 36, 184, then either 132, 133 and 131 (API
        // 1.33.0 and later) or 114, then 240, 44, 61, 124, and finally 54, which ends the session.
        // A code is skipped by calling this method with that code, so its successor is requested
        // as if its reply had arrived.
        switch (requestCode) {
            case 10:
                ((MainActivity) activityContext).setPendingRequest(38, null);
                ((MainActivity) activityContext).sendMessage(MspCodec.buildMessage(38, null));
                break;
            case 36:
                // Beeper data needs API 1.36.0; otherwise the branch for 184 runs directly.
                if (VersionUtils.isAtLeast("API", "1.36.0")) {
                    ((MainActivity) activityContext).setPendingRequest(184, null);
                    ((MainActivity) activityContext).sendMessage(MspCodec.buildMessage(184, null));
                    break;
                }
                requestFollowUp(184);
                break;
            case 38:
                if (VersionUtils.isAtLeast("API", "1.15.0")) {
                    ((MainActivity) activityContext).setPendingRequest(126, null);
                    ((MainActivity) activityContext).sendMessage(MspCodec.buildMessage(126, null));
                    break;
                }
                requestFollowUp(126);
                break;
            case 42:
                // Skips cascade: below API 1.16.0 a reply to 42 skips 90 and then 96, and because
                // that is also below 1.20.0 it skips 10 as well, so the next request sent is 38.
                if (VersionUtils.isAtLeast("API", "1.16.0")) {
                    ((MainActivity) activityContext).setPendingRequest(90, null);
                    ((MainActivity) activityContext).sendMessage(MspCodec.buildMessage(90, null));
                    break;
                }
                requestFollowUp(90);
                break;
            case 44:
                if (VersionUtils.isAtLeast("API", "1.8.0")) {
                    ((MainActivity) activityContext).setPendingRequest(61, null);
                    ((MainActivity) activityContext).sendMessage(MspCodec.buildMessage(61, null));
                    break;
                }
                requestFollowUp(61);
                break;
            // Last code of the chain: request state is reset, the queue is cleared, the dialog is
            // dismissed and the status updates stopped in requestInitialData are resumed.
            case 54:
                //请求所有数据完成
                ((MainActivity) activityContext).resetRequestState();
                ((MainActivity) activityContext).clearRequestQueue();
                LedColorDialogs.dismiss();
                ((MainActivity) activityContext).startStatusUpdates();
                break;
            case 61:
                if (VersionUtils.isAtLeast("API", "1.14.0")) {
                    ((MainActivity) activityContext).setPendingRequest(124, null);
                    ((MainActivity) activityContext).sendMessage(MspCodec.buildMessage(124, null));
                    break;
                }
                requestFollowUp(124);
                break;
            case 90:
                if (VersionUtils.isAtLeast("API", "1.16.0")) {
                    ((MainActivity) activityContext).setPendingRequest(96, null);
                    ((MainActivity) activityContext).sendMessage(MspCodec.buildMessage(96, null));
                    break;
                }
                requestFollowUp(96);
                break;
            case 96:
                if (VersionUtils.isAtLeast("API", "1.20.0")) {
                    ((MainActivity) activityContext).setPendingRequest(10, null);
                    ((MainActivity) activityContext).sendMessage(MspCodec.buildMessage(10, null));
                    break;
                }
                requestFollowUp(10);
                break;
            // Both GPS paths rejoin here and continue with 240.
            case 114:
                ((MainActivity) activityContext).setPendingRequest(240, null);
                ((MainActivity) activityContext).sendMessage(MspCodec.buildMessage(240, null));
                break;
            case 124:
                ((MainActivity) activityContext).setPendingRequest(54, null);
                ((MainActivity) activityContext).sendMessage(MspCodec.buildMessage(54, null));
                break;
            case 126:
                ((MainActivity) activityContext).setPendingRequest(36, null);
                ((MainActivity) activityContext).sendMessage(MspCodec.buildMessage(36, null));
                break;
            case 131:
                ((MainActivity) activityContext).setPendingRequest(240, null);
                ((MainActivity) activityContext).sendMessage(MspCodec.buildMessage(240, null));
                break;
            case 132:
                ((MainActivity) activityContext).setPendingRequest(133, null);
                ((MainActivity) activityContext).sendMessage(MspCodec.buildMessage(133, null));
                break;
            case 133:
                ((MainActivity) activityContext).setPendingRequest(131, null);
                ((MainActivity) activityContext).sendMessage(MspCodec.buildMessage(131, null));
                break;
            // From API 1.33.0 the GPS extras (132), the declination (133) and the throttle range
            // (131) are fetched separately; older APIs get all of them in 114.
            case 184:
                if (VersionUtils.isAtLeast("API", "1.33.0")) {
                    ((MainActivity) activityContext).setPendingRequest(132, null);
                    ((MainActivity) activityContext).sendMessage(MspCodec.buildMessage(132, null));
                    break;
                }
                ((MainActivity) activityContext).setPendingRequest(114, null);
                ((MainActivity) activityContext).sendMessage(MspCodec.buildMessage(114, null));
                break;
            case 240:
                // Code 44 carries the receiver and camera settings and is requested only from API
                // 1.31.0; older APIs move straight on to 61.
                if (VersionUtils.isAtLeast("API", "1.31.0")) {
                    ((MainActivity) activityContext).setPendingRequest(44, null);
                    ((MainActivity) activityContext).sendMessage(MspCodec.buildMessage(44, null));
                    break;
                }
                requestFollowUp(44);
                break;
            default:
                break;
        }
    }

    /**
     * Needs the bound views, so it runs from onCreateView after ButterKnife.bind. It registers
     * listeners, hides rows by API version, loads the mixer, receiver, feature and beeper lists
     * into their adapters, and restores each section's collapsed state. The switches that mirror a
     * feature bit write into ConfigStore, so sendFeatureFlags sends the edited mask.
     */
    private void setupListeners() {
        saveBtn.setOnClickListener(this);

        //设置3D 开关监测
        threedSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                ConfigStore.setFeature(ConfigStore.getThreeDBit(), isChecked);
                updateThreedVisibility();
            }
        });
        //设置RSSI 开关监测
        rssiSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                ConfigStore.setFeature(ConfigStore.getRssiBit(), isChecked);
            }
        });
        //设置GPS 开关监测
        gpsSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                ConfigStore.setFeature(ConfigStore.getGpsBit(), isChecked);
                updateGpsVisibility();
            }
        });

        // Runs before any data has arrived; the updateArmingVisibility call at its end therefore
        // reads the accelerometer switch in its layout state.
        updateVisibilityByApi();

        //设置混控器
        mixerEntries = new ArrayList<>();
        // The names are taken from mixerEntries in order, so spinner positions map one to one to
        // list indexes, which updateMixerImage and the code 42 handler both rely on.
        MixerImages.loadMixers(mixerEntries);
        int namesSize = mixerEntries.size();
        String[] mixerNames = new String[namesSize];
        for (int i=0; i<namesSize; i++){
            mixerNames[i] = mixerEntries.get(i).getName();
        }
        NullSafeSpinnerAdapter adapter2 = new NullSafeSpinnerAdapter(activityContext, mixerNames);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerMixer.setAdapter(adapter2);
        spinnerMixer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                updateMixerImage();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        mixerReversedSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                updateMixerImage();
            }
        });

        // Builds both rate spinners now so they have entries before code 90 arrives. The handler
        // later rebuilds them with the received kHz flag and dividers.
        updateGyroSpinners();
        // 设置 GyroKHz 开关
        switchGyrokhz.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                    updateGyroSpinners();
            }
        });

        // 加速计开关, 控制解锁区域的显示
        switchAccelerometer.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                updateArmingVisibility();
            }
        });

        // 陀螺仪更新频率选择后刷新 PID 循环频率
        spinnerGyroupdate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the PID list is rebuilt; the gyro list does not depend on the gyro
                // selection.
                updatePidLoopSpinner();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });

        // 设置电机类型 选择框
        NullSafeSpinnerAdapter adapter3 = new NullSafeSpinnerAdapter(activityContext, getMotorProtocolNames());
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerMotorProtocol.setAdapter(adapter3);

        // PWMCheckBox 是否被按下
        pwmSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                updateMotorVisibility();
            }
        });

        // Motors Stop CheckBox
        motorStopSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                ConfigStore.setFeature(ConfigStore.getMotorStopBit(), isChecked);
                updateMotorVisibility();
            }
        });

        // 电机类型选择框被按下
        spinnerMotorProtocol.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                updateMotorVisibility();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });

        //设置 GPS Protocol 设置
        String[] selI = {"NMEA","UBLOX"};
        NullSafeSpinnerAdapter adapter4 = new NullSafeSpinnerAdapter(activityContext, selI);
        adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerGpsProtocol.setAdapter(adapter4);

        //设置 卫星增强系统
        NullSafeSpinnerAdapter adapter5 = new NullSafeSpinnerAdapter(activityContext, satelliteSystemNames);
        adapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerGaType.setAdapter(adapter5);

        // ConfigStore fills receiverItems. The names built here are given to spinnerReceiver only
        // after both receiver listeners are registered.
        ConfigStore.loadReceiverItems(activityContext, receiverItems);
        int receiverSize = receiverItems.size();
        String[] receiverNames = new String[receiverSize];
        for (int i=0; i<receiverSize; i++){
            receiverNames[i] = receiverItems.get(i).getName();
        }

        // Receiver spinnerReceiver被按下后执行
        spinnerReceiver.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Uses the row id as the index, which NullSafeSpinnerAdapter presumably makes equal
                // to the position.
                ConfigStore.selectReceiver(receiverItems, (int) l);
                updateReceiverChild();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { }
        });

        //receiver Child spinnerReceiver被按下
        spinnerReceiverChild.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the child position into the field that matches the current receiver key,
                // so sendReceiverConfig sends the user's choice. Nothing is stored before code 44
                // has supplied receiverSettings.
                int rx_position = spinnerReceiver.getSelectedItemPosition();
                String rx = receiverItems.get(rx_position).getKey();
                if (rx.equals("RX_SERIAL")) {
                    if (null != receiverSettings) {
                        receiverSettings.setSerialRxProvider(i);
                    }
                } else if (rx.equals("RX_SPI")) {
                    if (null != receiverSettings) {
                        receiverSettings.setRxSpiProtocol(i);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Returning false leaves the editor action to the default handling.
        craftNameTv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });

        NullSafeSpinnerAdapter adapter6 = new NullSafeSpinnerAdapter(activityContext, receiverNames);
        adapter6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerReceiver.setAdapter(adapter6);

        // Roll, pitch and yaw each get their own adapter over the same label array.
        NullSafeSpinnerAdapter adapter7 = new NullSafeSpinnerAdapter(activityContext, mixerRotationNames);
        adapter7.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerRoll.setAdapter(adapter7);

        NullSafeSpinnerAdapter adapter8 = new NullSafeSpinnerAdapter(activityContext, mixerRotationNames);
        adapter8.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerPitch.setAdapter(adapter8);

        NullSafeSpinnerAdapter adapter9 = new NullSafeSpinnerAdapter(activityContext, mixerRotationNames);
        adapter9.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerYaw.setAdapter(adapter9);

        // ConfigStore loads the feature items and FeatureAdapter shows them; code 36 later sets
        // their enabled flags.
        featureItems = new ArrayList<>();
        ConfigStore.loadFeatureItems(activityContext, featureItems);
        featuresAdapter = new FeatureAdapter(activityContext, featureItems);
        featuresLv.setAdapter(featuresAdapter);

        beeperItems = new ArrayList<>();
        BeeperStore.loadBeeperItems(activityContext, beeperItems);
        beeperAdapter = new SwitchListAdapter(activityContext, beeperItems);
        beeperLv.setAdapter(beeperAdapter);

        // 恢复各区域上次的折叠状态
        String mixer = CacheUtils.readFile("MIXER_EXPANDABLE");
        // A section is collapsed only when its stored value is the string "false", which onClick
        // writes when a section ends up collapsed. A missing or any other value keeps the layout's
        // default state.
        if (StringUtils.isNotEmpty(mixer) && mixer.equals("" + false)) {
            mixerExpandable.collapse();
        }
        String system = CacheUtils.readFile("SYSTEM_EXPANDABLE");
        if (StringUtils.isNotEmpty(system) && system.equals("" + false)) {
            systemExpandable.collapse();
        }
        String personalization = CacheUtils.readFile("PERSONALIZATION_EXPANDABLE");
        if (StringUtils.isNotEmpty(personalization) && personalization.equals("" + false)) {
            personalizationExpandable.collapse();
        }
        String camera = CacheUtils.readFile("CAMERA_EXPANDABLE");
        if (StringUtils.isNotEmpty(camera) && camera.equals("" + false)) {
            cameraExpandable.collapse();
        }
        String escmotor = CacheUtils.readFile("ESCMOTOR_EXPANDABLE");
        if (StringUtils.isNotEmpty(escmotor) && escmotor.equals("" + false)) {
            escmotorExpandable.collapse();
        }
        String bsa = CacheUtils.readFile("BSA_EXPANDABLE");
        if (StringUtils.isNotEmpty(bsa) && bsa.equals("" + false)) {
            bsaExpandable.collapse();
        }
        String accelerometertrim = CacheUtils.readFile("ACCELEROMETERTRIM_EXPANDABLE");
        if (StringUtils.isNotEmpty(accelerometertrim) && accelerometertrim.equals("" + false)) {
            accelerometertrimExpandable.collapse();
        }
        String arming = CacheUtils.readFile("ARMING_EXPANDABLE");
        if (StringUtils.isNotEmpty(arming) && arming.equals("" + false)) {
            armingExpandable.collapse();
        }
        String receiver = CacheUtils.readFile("RECEIVER_EXPANDABLE");
        if (StringUtils.isNotEmpty(receiver) && receiver.equals("" + false)) {
            receiverExpandable.collapse();
        }
        String rssi = CacheUtils.readFile("RSSI_EXPANDABLE");
        if (StringUtils.isNotEmpty(rssi) && rssi.equals("" + false)) {
            rssiExpandable.collapse();
        }
        String threed = CacheUtils.readFile("THREED_EXPANDABLE");
        if (StringUtils.isNotEmpty(threed) && threed.equals("" + false)) {
            threedExpandable.collapse();
        }
        String gps = CacheUtils.readFile("GPS_EXPANDABLE");
        if (StringUtils.isNotEmpty(gps) && gps.equals("" + false)) {
            gpsExpandable.collapse();
        }
        String otherfeatures = CacheUtils.readFile("OTHERFEATURES_EXPANDABLE");
        if (StringUtils.isNotEmpty(otherfeatures) && otherfeatures.equals("" + false)) {
            otherfeaturesExpandable.collapse();
        }
        String beeper = CacheUtils.readFile("BEEPER_EXPANDABLE");
        if (StringUtils.isNotEmpty(beeper) && beeper.equals("" + false)) {
            beeperExpandable.collapse();
        }
        String dshotbeacon = CacheUtils.readFile("DSHOTBEACON_EXPANDABLE");
        if (StringUtils.isNotEmpty(dshotbeacon) && dshotbeacon.equals("" + false)) {
            dshotBeaconExpandable.collapse();
        }

        // All section headers share onClick, which dispatches on the view id.
        mixerExpandableBtn.setOnClickListener(this);
        systemExpandableBtn.setOnClickListener(this);
        personalizationExpandableBtn.setOnClickListener(this);
        cameraExpandableBtn.setOnClickListener(this);
        escmotorExpandableBtn.setOnClickListener(this);
        bsaExpandableBtn.setOnClickListener(this);
        accelerometertrimExpandableBtn.setOnClickListener(this);
        armingExpandableBtn.setOnClickListener(this);
        receiverExpandableBtn.setOnClickListener(this);
        rssiExpandableBtn.setOnClickListener(this);
        threedExpandableBtn.setOnClickListener(this);
        gpsExpandableBtn.setOnClickListener(this);
        otherfeaturesExpandableBtn.setOnClickListener(this);
        beeperExpandableBtn.setOnClickListener(this);
        dshotBeaconExpandableBtn.setOnClickListener(this);
    }

    /**
     * Hides rows and sections whose fields the firmware API cannot carry, using the same
     * thresholds as the matching read and write code, e.g. the gyro kHz row below 1.25.0 and the
     * camera section below 1.31.0. It only hides; updateMotorVisibility can later show the PWM
     * rows again depending on the selected protocol.
     */
    private void updateVisibilityByApi() {
        if (!VersionUtils.isAtLeast("API", "1.36.0")) {
            mixerReversedLine.setVisibility(View.GONE);
            mixerReversedLl.setVisibility(View.GONE);
            beeperE.setVisibility(View.GONE);
        }
        if (!VersionUtils.isAtLeast("API", "1.34.0")) {
            auto_baudLine.setVisibility(View.GONE);
            autoConfigLine.setVisibility(View.GONE);
            autoBaudLl.setVisibility(View.GONE);
            autoConfigLl.setVisibility(View.GONE);
        }
        if (!VersionUtils.isAtLeast("API", "1.25.0")) {
            gyrokhzLl.setVisibility(View.GONE);
            gyrokhzLine.setVisibility(View.GONE);
        }
        if (VersionUtils.isBelow("API", "1.16.0")) {
            motorProtocolLl.setVisibility(View.GONE);
            motorProtocolLine.setVisibility(View.GONE);
            pwmLl.setVisibility(View.GONE);
            pwmLine.setVisibility(View.GONE);
            pidloopLl.setVisibility(View.GONE);
            pidloopLine.setVisibility(View.GONE);
            pidloopLine.setVisibility(View.GONE);
            accelerometerLl.setVisibility(View.GONE);
            barometerLl.setVisibility(View.GONE);
            barometerLine.setVisibility(View.GONE);
            magnetometerLl.setVisibility(View.GONE);
            magnetometerLine.setVisibility(View.GONE);
        }
        if (!VersionUtils.isAtLeast("API", "1.31.0")) {
            cameraE.setVisibility(View.GONE);
        }
        if (VersionUtils.isBelow("API", "1.20.0")) {
            personalizationE.setVisibility(View.GONE);
        }
        updateArmingVisibility();
    }

    /**
     * The arming section is visible only from API 1.37.0 and only while the accelerometer switch
     * is checked. It is hidden first so that every other case ends hidden, and the null check
     * covers calls before binding.
     */
    private void updateArmingVisibility() {
        if (null != armingE) {
            armingE.setVisibility(View.GONE);
            if (VersionUtils.isAtLeast("API", "1.37.0")) {
                if (switchAccelerometer.isChecked()) {
                    armingE.setVisibility(View.VISIBLE);
                } else {
                    armingE.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Derives the motor rows' visibility from three widgets: the PWM switch for its child row, the
     * motor-stop switch for its child row and divider, and the protocol position. Positions 5 and
     * up (on API 1.31.0 and later, the DSHOT and PROSHOT entries) hide min throttle, max throttle,
     * min command and the PWM rows and show idle throttle; lower positions do the opposite.
     */
    private void updateMotorVisibility() {
        if (pwmSwitch.isChecked()) {
            pwmChildLl.setVisibility(View.VISIBLE);
        } else {
            pwmChildLl.setVisibility(View.GONE);
        }
        if (motorStopSwitch.isChecked()) {
            motorsStopChildLl.setVisibility(View.VISIBLE);
            motorsStopChildLine.setVisibility(View.VISIBLE);
        } else {
            motorsStopChildLl.setVisibility(View.GONE);
            motorsStopChildLine.setVisibility(View.GONE);
        }

        if (spinnerMotorProtocol.getSelectedItemPosition() >= 5){
            // 数字协议 (DSHOT 等)
            minThrottleLl.setVisibility(View.GONE);
            maxThrottleLl.setVisibility(View.GONE);
            minCommandLl.setVisibility(View.GONE);
            minThrottleLine.setVisibility(View.GONE);
            maxThrottleLine.setVisibility(View.GONE);
            minCommandLine.setVisibility(View.GONE);
            pwmLl.setVisibility(View.GONE);
            pwmLine.setVisibility(View.GONE);
            if (pwmChildLl.getVisibility() == View.VISIBLE) {
                pwmChildLl.setVisibility(View.GONE);
            }

            idleThrottleLl.setVisibility(View.VISIBLE);
            idleThrottleLine.setVisibility(View.VISIBLE);
        } else {
            minThrottleLl.setVisibility(View.VISIBLE);
            maxThrottleLl.setVisibility(View.VISIBLE);
            minCommandLl.setVisibility(View.VISIBLE);
            minThrottleLine.setVisibility(View.VISIBLE);
            maxThrottleLine.setVisibility(View.VISIBLE);
            minCommandLine.setVisibility(View.VISIBLE);
            pwmLl.setVisibility(View.VISIBLE);
            pwmLine.setVisibility(View.VISIBLE);
            if (pwmChildLl.getVisibility() == View.VISIBLE) {
                pwmChildLl.setVisibility(View.VISIBLE);
            }
            idleThrottleLl.setVisibility(View.GONE);
            idleThrottleLine.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces both adapters because their labels depend on the kHz switch and the API version,
     * then reselects positions from the stored dividers. The PID list is built from the gyro
     * spinner's position right after its adapter is swapped; when the gyro selection then changes,
     * its listener rebuilds the PID list again.
     */
    private void updateGyroSpinners() {
        String[] gyroRateNames = buildGyroRateOptions();
        NullSafeSpinnerAdapter adapterGyro = new NullSafeSpinnerAdapter(activityContext, gyroRateNames);
        adapterGyro.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerGyroupdate.setAdapter(adapterGyro);
        String[] pidLoopRates = buildPidLoopRateOptions();
        NullSafeSpinnerAdapter adapterDebug = new NullSafeSpinnerAdapter(activityContext, pidLoopRates);
        adapterDebug.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerPidloop.setAdapter(adapterDebug);
        spinnerGyroupdate.setSelection(gyroUpdateSelection - 1);
        spinnerPidloop.setSelection(pidLoopSelection - 1);
    }

    /**
     * Rebuilds only the PID list for the current gyro selection and reselects the stored PID
     * divider as position divider minus one.
     */
    private void updatePidLoopSpinner() {
        String[] pidLoopRates = buildPidLoopRateOptions();
        NullSafeSpinnerAdapter adapterDebug = new NullSafeSpinnerAdapter(activityContext, pidLoopRates);
        adapterDebug.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerPidloop.setAdapter(adapterDebug);
        spinnerPidloop.setSelection(pidLoopSelection - 1);
    }

    /**
     * Picks the reversed or normal image of the mixer entry at the spinner's current position, so
     * mixerEntries and the spinner adapter must stay in the same order.
     */
    private void updateMixerImage() {
        if (mixerReversedSwitch.isChecked()) {
            mixerImg.setImageResource(mixerEntries.get(spinnerMixer.getSelectedItemPosition()).getReversedImageRes());
            mixerReversedSwitch.setChecked(true);
        } else {
            mixerImg.setImageResource(mixerEntries.get(spinnerMixer.getSelectedItemPosition()).getImageRes());
            mixerReversedSwitch.setChecked(false);
        }
    }

    /**
     * Chooses the child spinner's content from the selected receiver key: RX_SERIAL shows serial
     * protocol labels, RX_SPI shows SPI labels, and any other key hides the row. Swapping the
     * adapter resets the selection, so the stored provider from receiverSettings is reselected
     * only when it is within the list; provider 12 is ignored when the list holds 10 labels.
     */
    private void updateReceiverChild() {
        int position = spinnerReceiver.getSelectedItemPosition();
        String receiverChild = receiverItems.get(position).getKey();
        if (receiverChild.equals("RX_SERIAL")) {
            llReceiverChild.setVisibility(View.VISIBLE);
            tvReceiverChild.setText(getString(R.string.configurationSerialRX));
            NullSafeSpinnerAdapter receiverChildAdapter = new NullSafeSpinnerAdapter(activityContext, getReceiverProtocolNames());
            receiverChildAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerReceiverChild.setAdapter(receiverChildAdapter);
            if (null != receiverSettings) {
                int child = receiverSettings.getSerialRxProvider();
                if (StringUtils.isNotEmpty("" + child)) {
                    if (getReceiverProtocolNames().length > child) {
                        spinnerReceiverChild.setSelection(child);
                    }
                }
            }
        } else if (receiverChild.equals("RX_SPI")) {
            llReceiverChild.setVisibility(View.VISIBLE);
            tvReceiverChild.setText(getString(R.string.configurationSpiRX));
            NullSafeSpinnerAdapter receiverChildAdapter = new NullSafeSpinnerAdapter(activityContext, getSpiProtocolNames());
            receiverChildAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerReceiverChild.setAdapter(receiverChildAdapter);
            if (null != receiverSettings) {
                int child = receiverSettings.getRxSpiProtocol();
                if (StringUtils.isNotEmpty("" + child)) {
                    if (getSpiProtocolNames().length> child) {
                        spinnerReceiverChild.setSelection(child);
                    }
                }
            }
        } else {
            llReceiverChild.setVisibility(View.GONE);
        }
    }

    private void updateThreedVisibility() {
        if (threedSwitch.isChecked()) {
            threedChild.setVisibility(View.VISIBLE);
        } else {
            threedChild.setVisibility(View.GONE);
        }
    }

    private void updateGpsVisibility() {
        if (gpsSwitch.isChecked()) {
            gpsChild.setVisibility(View.VISIBLE);
        } else {
            gpsChild.setVisibility(View.GONE);
        }
    }

    // 保存配置到飞控
    public void saveConfiguration() {
        // Refuses to save when the last port list had both a serial receiver port and iBus
        // telemetry, the receiver spinner is at position 2 and the child spinner shows something
        // other than "IBUS"; an alert explains the conflict instead. Otherwise every write command
        // is sent inside one request session, after the status text is set and the saving dialog
        // is shown.
        if (hasSerialReceiver
                && hasIbusTelemetry
                && spinnerReceiver.getSelectedItemPosition() == 2
                && null != spinnerReceiverChild.getSelectedItem()
                && !spinnerReceiverChild.getSelectedItem().equals("IBUS")) {
            //提示警告，配置冲突
            LedColorDialogs.showAlert(activityContext,
                    activityContext.getString(R.string.CONFLICTS_WARNING_STRING), "*1. \"Ports\"->\"Telemetry\"->\"iBus\" and \"Configuration\"->\"Receiver\"->\"Serial Receiver Provider\" have a conflict");
        } else {
            ((MainActivity) activityContext).startRequestSession();
            ((MainActivity) activityContext).setStatusText("Device - [Rebooting]");
            LedColorDialogs.show(activityContext, getString(R.string.SAVING_STRING));
            // Write order: mixer, motor, sensors, receiver, alignment, stick mapping, name,
            // features and beeper mask; then either three separate commands or the combined 207;
            // then trim, arming and 3D deadband. Each sender reads the widgets at the moment it is
            // called.
            sendMixerConfig();
            sendMotorConfig();
            sendSensorConfig();
            sendReceiverConfig();
            sendRollPitchYawRates();
            sendStickMapping();
            sendCraftName();
            sendFeatureFlags();
            sendExtendedFeatureFlags();
            // The separate throttle (222), GPS (223) and declination (224) writes pair with codes
            // 131, 132 and 133, which are read on the same API range; older firmware gets the
            // combined 207 built from gpsSettings.
            if (VersionUtils.isAtLeast("API", "1.33.0")) {
                sendThrottleLimits();
                sendGpsConfig();
                sendMagnetometerRate();
            } else {
                sendLegacyParams();
            }
            sendTrimConfig();
            sendArmingConfig();
            sendDeadbandConfig();
            ((MainActivity) activityContext).finishRequestSession();
        }
    }

    /**
     * Converts the selected mixer name back to its id through MixerImages and sends it as one byte
     * with code 43. From API 1.36.0 the reversed flag follows as 1 or 0.
     */
    private void sendMixerConfig() {
        List<Integer> messages = new ArrayList<>();
        int mixer = MixerImages.getMixerId((String) spinnerMixer.getSelectedItem());
        int value = MspCodec.toByte("" + mixer);
        messages.add(value);

        if (VersionUtils.isAtLeast("API", "1.36.0")) {
            boolean reversed = mixerReversedSwitch.isChecked();
            value = MspCodec.toByte("" + (reversed?1:0));
            messages.add(value);
        }
        ((MainActivity) activityContext).sendMessage(MspCodec.buildMessage(43, messages));
    }

    /**
     * The code 91 payload holds, in order: gyro divider, PID divider, PWM enable and motor
     * protocol as bytes, then PWM frequency as two bytes, idle throttle times 100 as two bytes
     * (API 1.24.0 and later) and the kHz flag as one byte (API 1.25.0 and later). Dividers are the
     * spinner position + 1, the inverse of the code 90 handling, so the second gyro entry sends 2.
     */
    private void sendMotorConfig() {
        //Gyro Update Spinner
        int gyroDiv = spinnerGyroupdate.getSelectedItemPosition() + 1;
        //PID Loop Spinner
        int pidDiv = spinnerPidloop.getSelectedItemPosition() + 1;
        //Motor PWM protocol Spinner
        int motorPwm = spinnerMotorProtocol.getSelectedItemPosition();
        //PWM frequency Stepper
        int motorCount = Integer.parseInt(""+frequencyStepper.getValue());
        //PWM Enable CheckBox
        int pwm = pwmSwitch.isChecked() ? 1 : 0;

        // Stays "0" below API 1.24.0, where the value is also left out of the payload; from 1.24.0
        // it holds the idle throttle scaled by 100, so 5.5 gives "550".
        String throttle = "0";
        //Throttle Idle Stepper
        if (VersionUtils.isAtLeast("API", "1.24.0")) {
            throttle = StringUtils.formatRounded(idleThrottleStepper.getValue() * 100);
        }

        //Use KHZ CheckBox
        int useKhz = 0;
        if (VersionUtils.isAtLeast("API", "1.25.0")) {
            useKhz = switchGyrokhz.isChecked()?1:0;
        }

        List<Integer> messages = new ArrayList<>();
        int value = MspCodec.toByte("" + gyroDiv);
        messages.add(value);
        value = MspCodec.toByte("" + pidDiv);
        messages.add(value);
        value = MspCodec.toByte("" + pwm);
        messages.add(value);
        // The spinner position is mapped to the firmware protocol value by
        // MspCodec.getMotorProtocolValue before it is encoded.
        int motorProtocol = MspCodec.getMotorProtocolValue(motorPwm);
        value = MspCodec.toByte("" + motorProtocol);
        messages.add(value);
        int[] words = MspCodec.toUint16("" + motorCount);
        messages.add(words[0]);
        messages.add(words[1]);
        if (VersionUtils.isAtLeast("API", "1.24.0")) {
            words = MspCodec.toUint16(throttle);
            messages.add(words[0]);
            messages.add(words[1]);
        }
        if (VersionUtils.isAtLeast("API", "1.25.0")) {
            value = MspCodec.toByte("" + useKhz);
            messages.add(value);
        }
        ((MainActivity) activityContext).sendMessage(MspCodec.buildMessage(91, messages));
    }

    /**
     * Three bytes for code 97, in accelerometer, barometer, magnetometer order, using the inverted
     * switch mapping.
     */
    private void sendSensorConfig() {
        String accel = ""+(switchAccelerometer.isChecked() ? 0 : 1);
        String baro = ""+(switchBarometer.isChecked() ? 0 : 1);
        String mag = ""+(switchMagnetometer.isChecked() ? 0 : 1);
        List<Integer> messages = new ArrayList<>();
        messages.add(MspCodec.toByte(accel));
        messages.add(MspCodec.toByte(baro));
        messages.add(MspCodec.toByte(mag));
        ((MainActivity) activityContext).sendMessage(MspCodec.buildMessage(97, messages));
    }

    /**
     * Echoes the code 44 object back with code 45 in a fixed field order. The order is: serial
     * provider, max check, mid RC and min check (16-bit), the Spektrum bind byte, then RX min and
     * max usec. From API 1.20.0 come the interpolation fields and the air-mode threshold. From
     * 1.31.0 come the SPI protocol, a 32-bit SPI id, the channel count and the camera angle. Only
     * the provider, SPI protocol and camera angle reflect edits made on this screen.
     */
    private void sendReceiverConfig() {
        if (null != receiverSettings) {
            List<Integer> messages = new ArrayList<>();
            messages.add(MspCodec.toByte("" + receiverSettings.getSerialRxProvider()));
            int[] value = MspCodec.toUint16("" + receiverSettings.getMaxCheck());
            messages.add(value[0]);
            messages.add(value[1]);
            value = MspCodec.toUint16("" + receiverSettings.getMidRc());
            messages.add(value[0]);
            messages.add(value[1]);
            value = MspCodec.toUint16("" + receiverSettings.getMinCheck());
            messages.add(value[0]);
            messages.add(value[1]);
            messages.add(MspCodec.toByte("" + receiverSettings.getSpektrumSatBind()));
            value = MspCodec.toUint16("" + receiverSettings.getRxMinUsec());
            messages.add(value[0]);
            messages.add(value[1]);
            value = MspCodec.toUint16("" + receiverSettings.getRxMaxUsec());
            messages.add(value[0]);
            messages.add(value[1]);
            if (VersionUtils.isAtLeast("API", "1.20.0")) {
                messages.add(MspCodec.toByte("" + receiverSettings.getRcInterpolation()));
                messages.add(MspCodec.toByte("" + receiverSettings.getRcInterpolationInterval()));
                value = MspCodec.toUint16("" + receiverSettings.getAirModeThreshold());
                messages.add(value[0]);
                messages.add(value[1]);
            }
            if (VersionUtils.isAtLeast("API", "1.31.0")) {
                //receiverChild
                messages.add(MspCodec.toByte("" + receiverSettings.getRxSpiProtocol()));
                value = MspCodec.toUint32("" + receiverSettings.getRxSpiId());
                messages.add(value[0]);
                messages.add(value[1]);
                messages.add(value[2]);
                messages.add(value[3]);
                messages.add(MspCodec.toByte("" + receiverSettings.getRxSpiChannelCount()));
                //camera_angle_stepper
                messages.add(MspCodec.toByte("" + cameraAngleStepper.getValue()));
            }
            ((MainActivity) activityContext).sendMessage(MspCodec.buildMessage(45, messages));
        }
    }

    /**
     * Three 16-bit values in roll, pitch, yaw order for code 39, the same order in which code 38
     * is read.
     */
    private void sendRollPitchYawRates() {
        int[] value = MspCodec.toUint16("" + rollStepper.getValue());
        int[] value1 = MspCodec.toUint16("" + pitchStepper.getValue());
        int[] value2 = MspCodec.toUint16("" + yawStepper.getValue());
        List<Integer> messages = new ArrayList<>();
        messages.add(value[0]);
        messages.add(value[1]);
        messages.add(value1[0]);
        messages.add(value1[1]);
        messages.add(value2[0]);
        messages.add(value2[1]);
        ((MainActivity) activityContext).sendMessage(MspCodec.buildMessage(39, messages));
    }

    /**
     * The spinner positions are sent as three bytes with code 220; position 0 is the first label,
     * "Default".
     */
    private void sendStickMapping() {
        String roll = "" + spinnerRoll.getSelectedItemPosition();
        String pitch = "" + spinnerPitch.getSelectedItemPosition();
        String yaw = "" + spinnerYaw.getSelectedItemPosition();
        List<Integer> messages = new ArrayList<>();
        messages.add(MspCodec.toByte(roll));
        messages.add(MspCodec.toByte(pitch));
        messages.add(MspCodec.toByte(yaw));
        ((MainActivity) activityContext).sendMessage(MspCodec.buildMessage(220, messages));
    }

    /**
     * The payload gets one entry per char of the text, so its length equals the name's length.
     */
    private void sendCraftName() {
        char[] array = craftNameTv.getText().toString().toCharArray();
        List<Integer> messages = new ArrayList<>();
        for (int i = 0; i < array.length; i++) {
            messages.add(MspCodec.toByte("" + array[i]));
        }
        ((MainActivity) activityContext).sendMessage(MspCodec.buildMessage(11, messages));
    }

    /**
     * Sends the whole feature mask held by ConfigStore as four bytes with code 37; it includes the
     * bits set by code 36 and those toggled by the switches.
     */
    private void sendFeatureFlags() {
        int[] value = MspCodec.toUint32("" + ConfigStore.getFeatures());
        List<Integer> messages = new ArrayList<>();
        messages.add(value[0]);
        messages.add(value[1]);
        messages.add(value[2]);
        messages.add(value[3]);
        ((MainActivity) activityContext).sendMessage(MspCodec.buildMessage(37, messages));
    }

    /**
     * Sends BeeperStore's beeper mask with code 185, only from API 1.36.0, the same range in which
     * code 184 is read and the beeper section is shown.
     */
    private void sendExtendedFeatureFlags() {
        if (VersionUtils.isAtLeast("API", "1.36.0")) {
            int[] value = MspCodec.toUint32("" + BeeperStore.getBeeperMask());
            List<Integer> messages = new ArrayList<>();
            messages.add(value[0]);
            messages.add(value[1]);
            messages.add(value[2]);
            messages.add(value[3]);
            ((MainActivity) activityContext).sendMessage(MspCodec.buildMessage(185, messages));
        }
    }

    /**
     * Used only below API 1.33.0, and only once code 114 has filled gpsSettings. The code 207
     * payload holds: mid RC, min throttle, max throttle, min command and failsafe throttle
     * (16-bit), then GPS provider, GPS baud rate, SBAS mode, current meter output, RSSI channel
     * and a reserved byte, then the declination times 100 (16-bit) and four voltage bytes. Values
     * this screen does not edit are copied from gpsSettings unchanged.
     */
    private void sendLegacyParams() {
        if (null != gpsSettings) {
            List<Integer> messages = new ArrayList<>();
            int[] value = MspCodec.toUint16("" + gpsSettings.getMidRc());
            messages.add(value[0]);
            messages.add(value[1]);
            int[] value1 = MspCodec.toUint16("" + minThrottleStepper.getValue());
            int[] value2 = MspCodec.toUint16("" + maxThrottleStepper.getValue());
            int[] value3 = MspCodec.toUint16("" + minCommandStepper.getValue());
            messages.add(value1[0]);
            messages.add(value1[1]);
            messages.add(value2[0]);
            messages.add(value2[1]);
            messages.add(value3[0]);
            messages.add(value3[1]);
            value = MspCodec.toUint16("" + gpsSettings.getFailsafeThrottle());
            messages.add(value[0]);
            messages.add(value[1]);
            messages.add(MspCodec.toByte("" + spinnerGpsProtocol.getSelectedItemPosition()));
            messages.add(MspCodec.toByte("" + gpsSettings.getGpsBaudrate()));
            messages.add(MspCodec.toByte("" + spinnerGaType.getSelectedItemPosition()));
            messages.add(MspCodec.toByte("" + gpsSettings.getCurrentMeterOutput()));
            messages.add(MspCodec.toByte("" + gpsSettings.getRssiChannel()));
            messages.add(MspCodec.toByte("" + gpsSettings.getReserved()));
            value = MspCodec.toUint16(""+ StringUtils.formatRounded(magnetometerStepper.getValue() * 100));
            messages.add(value[0]);
            messages.add(value[1]);
            messages.add(MspCodec.toByte("" + gpsSettings.getVbatScale()));
            messages.add(MspCodec.toByte("" + gpsSettings.getVbatMinCellVoltage()));
            messages.add(MspCodec.toByte("" + gpsSettings.getVbatMaxCellVoltage()));
            messages.add(MspCodec.toByte("" + gpsSettings.getVbatWarningCellVoltage()));
            ((MainActivity) activityContext).sendMessage(MspCodec.buildMessage(207, messages));
        }
    }

    /**
     * Code 222 carries min throttle, max throttle and min command as 16-bit values.
     */
    private void sendThrottleLimits() {
        int[] value = MspCodec.toUint16("" + minThrottleStepper.getValue());
        int[] value1 = MspCodec.toUint16("" + maxThrottleStepper.getValue());
        int[] value2 = MspCodec.toUint16("" + minCommandStepper.getValue());
        List<Integer> messages = new ArrayList<>();
        messages.add(value[0]);
        messages.add(value[1]);
        messages.add(value1[0]);
        messages.add(value1[1]);
        messages.add(value2[0]);
        messages.add(value2[1]);
        ((MainActivity) activityContext).sendMessage(MspCodec.buildMessage(222, messages));
    }

    /**
     * Code 223 carries the provider and SBAS positions; from API 1.34.0 the auto-config byte
     * follows, then the auto-baud byte.
     */
    private void sendGpsConfig() {
        List<Integer> messages = new ArrayList<>();
        messages.add(MspCodec.toByte("" + spinnerGpsProtocol.getSelectedItemPosition()));
        messages.add(MspCodec.toByte("" + spinnerGaType.getSelectedItemPosition()));
        if (VersionUtils.isAtLeast("API", "1.34.0")) {
            //auto config CheckBox
            messages.add(MspCodec.toByte(autoConfigSwitch.isChecked()?"1":"0"));
            //auto Baud CheckBox
            messages.add(MspCodec.toByte(autoBaudSwitch.isChecked()?"1":"0"));
        }
        ((MainActivity) activityContext).sendMessage(MspCodec.buildMessage(223, messages));
    }

    /**
     * Code 224 carries the declination times 100 as 16 bits, so 1.5 sends 150.
     */
    private void sendMagnetometerRate() {
        int[] value;
        value = MspCodec.toUint16(StringUtils.formatRounded(magnetometerStepper.getValue() * 100));
        List<Integer> messages = new ArrayList<>();
        messages.add(value[0]);
        messages.add(value[1]);
        ((MainActivity) activityContext).sendMessage(MspCodec.buildMessage(224, messages));
    }

    /**
     * Pitch trim comes before roll trim in the code 239 payload.
     */
    private void sendTrimConfig() {
        int[] value;
        int[] value1;
        value = MspCodec.toUint16("" + pitchTrimStepper.getValue());
        value1 = MspCodec.toUint16("" + rollTrimStepper.getValue());
        List<Integer> messages = new ArrayList<>();
        messages.add(value[0]);
        messages.add(value[1]);
        messages.add(value1[0]);
        messages.add(value1[1]);
        ((MainActivity) activityContext).sendMessage(MspCodec.buildMessage(239, messages));
    }

    /**
     * Code 62 carries the disarm delay byte and auto-disarm as 1 or 0, then the small angle from
     * API 1.37.0; delay and angle reach MspCodec.toByte as strings.
     */
    private void sendArmingConfig() {
        String disarm = ""+delayStepper.getValue();
        String auto = throttleSwitch.isChecked()?"1":"0";
        List<Integer> messages = new ArrayList<>();
        messages.add(MspCodec.toByte(disarm));
        messages.add(MspCodec.toByte(auto));
        if (VersionUtils.isAtLeast("API", "1.37.0")) {
            messages.add(MspCodec.toByte(""+armDegreesStepper.getValue()));
        }
        ((MainActivity) activityContext).sendMessage(MspCodec.buildMessage(62, messages));
    }

    /**
     * Code 217 carries deadband low, deadband high and neutral, each as 16 bits.
     */
    private void sendDeadbandConfig() {
        int[] value;
        int[] value1;
        int[] value2;
        value = MspCodec.toUint16("" + deadbandLowStepper.getValue());
        value1 = MspCodec.toUint16("" + deadbandHighStepper.getValue());
        value2 = MspCodec.toUint16("" + neutralStepper.getValue());
        List<Integer> messages = new ArrayList<>();
        messages.add(value[0]);
        messages.add(value[1]);
        messages.add(value1[0]);
        messages.add(value1[1]);
        messages.add(value2[0]);
        messages.add(value2[1]);
        ((MainActivity) activityContext).sendMessage(MspCodec.buildMessage(217, messages));
    }

    /**
     * The save button calls saveConfiguration. Each section header toggles its layout and stores
     * the resulting expanded state as "true" or "false" under that section's key, which
     * setupListeners reads back.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save_btn:
                saveConfiguration();
                break;
            case R.id.mixer_expandable_btn:
                if (mixerExpandable.isExpanded()) {
                    mixerExpandable.collapse();
                } else {
                    mixerExpandable.expand();
                }
                CacheUtils.writeFile("MIXER_EXPANDABLE",""+mixerExpandable.isExpanded());
                break;
            case R.id.system_expandable_btn:
                if (systemExpandable.isExpanded()) {
                    systemExpandable.collapse();
                } else {
                    systemExpandable.expand();
                }
                CacheUtils.writeFile("SYSTEM_EXPANDABLE",""+systemExpandable.isExpanded());
                break;
            case R.id.personalization_expandable_btn:
                if (personalizationExpandable.isExpanded()) {
                    personalizationExpandable.collapse();
                } else {
                    personalizationExpandable.expand();
                }
                CacheUtils.writeFile("PERSONALIZATION_EXPANDABLE",""+personalizationExpandable.isExpanded());
                break;
            case R.id.camera_expandable_btn:
                if (cameraExpandable.isExpanded()) {
                    cameraExpandable.collapse();
                } else {
                    cameraExpandable.expand();
                }
                CacheUtils.writeFile("CAMERA_EXPANDABLE",""+cameraExpandable.isExpanded());
                break;
            case R.id.escmotor_expandable_btn:
                if (escmotorExpandable.isExpanded()) {
                    escmotorExpandable.collapse();
                } else {
                    escmotorExpandable.expand();
                }
                CacheUtils.writeFile("ESCMOTOR_EXPANDABLE",""+escmotorExpandable.isExpanded());
                break;
            case R.id.bsa_expandable_btn:
                if (bsaExpandable.isExpanded()) {
                    bsaExpandable.collapse();
                } else {
                    bsaExpandable.expand();
                }
                CacheUtils.writeFile("BSA_EXPANDABLE",""+bsaExpandable.isExpanded());
                break;
            case R.id.accelerometertrim_expandable_btn:
                if (accelerometertrimExpandable.isExpanded()) {
                    accelerometertrimExpandable.collapse();
                } else {
                    accelerometertrimExpandable.expand();
                }
                CacheUtils.writeFile("ACCELEROMETERTRIM_EXPANDABLE",""+accelerometertrimExpandable.isExpanded());
                break;
            case R.id.arming_expandable_btn:
                if (armingExpandable.isExpanded()) {
                    armingExpandable.collapse();
                } else {
                    armingExpandable.expand();
                }
                CacheUtils.writeFile("ARMING_EXPANDABLE",""+armingExpandable.isExpanded());
                break;
            case R.id.receiver_expandable_btn:
                if (receiverExpandable.isExpanded()) {
                    receiverExpandable.collapse();
                } else {
                    receiverExpandable.expand();
                }
                CacheUtils.writeFile("RECEIVER_EXPANDABLE",""+receiverExpandable.isExpanded());
                break;
            case R.id.rssi_expandable_btn:
                if (rssiExpandable.isExpanded()) {
                    rssiExpandable.collapse();
                } else {
                    rssiExpandable.expand();
                }
                CacheUtils.writeFile("RSSI_EXPANDABLE",""+rssiExpandable.isExpanded());
                break;
            case R.id.threed_expandable_btn:
                if (threedExpandable.isExpanded()) {
                    threedExpandable.collapse();
                } else {
                    threedExpandable.expand();
                }
                CacheUtils.writeFile("THREED_EXPANDABLE",""+threedExpandable.isExpanded());
                break;
            case R.id.gps_expandable_btn:
                if (gpsExpandable.isExpanded()) {
                    gpsExpandable.collapse();
                } else {
                    gpsExpandable.expand();
                }
                CacheUtils.writeFile("GPS_EXPANDABLE",""+gpsExpandable.isExpanded());
                break;
            case R.id.otherfeatures_expandable_btn:
                if (otherfeaturesExpandable.isExpanded()) {
                    otherfeaturesExpandable.collapse();
                } else {
                    otherfeaturesExpandable.expand();
                }
                CacheUtils.writeFile("OTHERFEATURES_EXPANDABLE",""+otherfeaturesExpandable.isExpanded());
                break;
            case R.id.beeper_expandable_btn:
                if (beeperExpandable.isExpanded()) {
                    beeperExpandable.collapse();
                } else {
                    beeperExpandable.expand();
                }
                CacheUtils.writeFile("BEEPER_EXPANDABLE",""+beeperExpandable.isExpanded());
                break;
            case R.id.dshot_beacon_expandable_btn:
                if (dshotBeaconExpandable.isExpanded()) {
                    dshotBeaconExpandable.collapse();
                } else {
                    dshotBeaconExpandable.expand();
                }
                CacheUtils.writeFile("DSHOTBEACON_EXPANDABLE",""+dshotBeaconExpandable.isExpanded());
                break;
        }
    }
}
