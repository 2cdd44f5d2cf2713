/*
 * Reads a flight controller's configuration into a settings screen and writes it back as one
 * chained save, using numbered command messages built by MspCodec and tracked by MspSender.
 * onCreateView binds the views, and setUpViews then builds the spinners, lists, version-gated rows
 * and listeners; onResume starts a read chain by requesting message 42. Every reply reaches
 * onMessage, which fills views from the reply object and then passes the code to both
 * sendMspRequest, which asks for the next value, and sendConfigByCode, which sends the next
 * setting, so each step starts only after the previous reply arrives. confirmAndSave starts the
 * write chain with the mixer, and the chain ends with an EEPROM write through MainActivity. State
 * shared across steps includes the stored receiver and main settings, the feature and alarm masks
 * held in FeatureOptions and AlarmRegistry, and MainActivity's saveState.
 */
package com.dorrelia.android.Fragment.bttr;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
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

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import app.config.BitUtils;
import app.config.FeatureOptions;
import app.config.MixerTypes;
import app.config.AlarmRegistry;
import app.config.VersionUtils;

import protocol.MspCodec;

import adapters.SwitchListAdapter;
import adapters.FeatureAdapter;

import java.util.ArrayList;
import java.util.List;

import app.util.ByteUtil;
import app.util.LedColorDialogs;
import mb.MspSender;
import app.util.FileUtils2;
import app.util.StringUtils;

import net.cachapa.expandablelayout.ExpandableLayout;

import text.format.NullSafeSpinnerAdapter;

import model.AdvancedConfigInfo;
import model.ArmingConfig;
import model.AxisIndices;
import fc.config.AlarmItem;
import model.DshotBeaconInfo;
import model.GpsInfo;
import model.InterpolationSettings;
import model.MixerEvent;
import model.MotorConfig;
import fc.config.MixerDefinition;
import fc.config.FeatureItem;
import model.RollPitchYawInfo;
import model.SensorFlags;
import model.SerialPortInfo;
import model.ServoSettings;
import model.ThrottleInfo;
import fc.config.TrimOffsets;

import view.MyListView;
import view.SnappingFloatStepper;
import view.SnappingStepper;

public class BTTRConfigurationFragment extends Fragment implements View.OnClickListener {
    /**
     * Posts the delayed end-of-save work in onSaveFinished; it is bound to the looper of the
     * thread that constructs the fragment.
     */
    Handler handler = new Handler();
    /**
     * Save button; setUpViews routes its click to onClick, which calls confirmAndSave.
     */
    @BindView(R.id.tv_save)
    TextView saveBtn;
    /**
     * Craft name text, filled from reply 10 and sent byte by byte by sendCraftName.
     */
    @BindView(R.id.et_craftname)
    EditText craftNameTv;


    /**
     * Section header; onClick flips the section below it and stores the new state under
     * MIXER_EXPANDABLE, which setUpViews reads back the next time the view is created. The other
     * section headers follow the same pattern with their own keys.
     */
    @BindView(R.id.mixer_expandable_btn)
    LinearLayout mixerExpandableBtn;
    @BindView(R.id.mixer_expandable)
    ExpandableLayout mixerExpandable;
    //mixer
    @BindView(R.id.spinner_mixer)
    Spinner spinnerMixer;
    /**
     * Reversed-motor switch; initVisibility shows it only from API 1.36.0, and only then does
     * sendMixerConfig append it as a second byte.
     */
    @BindView(R.id.switch_mixer_reversed)
    SwitchButton mixerReversedSwitch;
    @BindView(R.id.mixer_reversed_ll)
    LinearLayout mixerReversedLl;
    @BindView(R.id.mixer_reversed_line)
    View mixerReversedLine;
    /**
     * Mixer picture, swapped by updateMixerImage between the normal and the reversed image of the
     * selected mixer.
     */
    @BindView(R.id.mixer_img)
    ImageView mixerImg;

 
    /**
     * Row and divider of the disarm kill switch, hidden from API 1.37.0 by initVisibility.
     */
    @BindView(R.id.disarm_ll)
    LinearLayout disarmLl;
    @BindView(R.id.disarm_line)
    View disarmLine;
    /**
     * Block holding the arm-angle stepper; only updateArmingVisibility decides whether it shows.
     */
    @BindView(R.id.arming_e)
    View armingE;

    //gyrokhz
    @BindView(R.id.gyrokhz_ll)
    LinearLayout gyrokhzLl;
    @BindView(R.id.gyrokhz_line)
    View gyrokhzLine;
    /**
     * Selects 32 kHz instead of 8 kHz as the base rate for the gyro and PID loop lists; toggling
     * it rebuilds both spinners through initLoopSpinners.
     */
    @BindView(R.id.switch_gyrokhz)
    SwitchButton switchGyrokhz;
    //gyro update
    @BindView(R.id.spinner_gyroupdate)
    Spinner spinnerGyroupdate;
    //pidloop
    @BindView(R.id.pidloop_ll)
    LinearLayout pidloopLl;
    @BindView(R.id.pidloop_line)
    View pidloopLine;
    /**
     * PID loop spinner whose labels depend on the gyro spinner's position, because
     * buildPidLoopNames divides the base rate by that gyro denominator first.
     */
    @BindView(R.id.spinner_pidloop)
    Spinner spinnerPidloop;
    //motor protocol
    @BindView(R.id.motor_protocol_ll)
    LinearLayout motorProtocolLl;
    @BindView(R.id.motor_protocol_line)
    View motorProtocolLine;
    /**
     * Motor protocol spinner; sendPidConfig converts its position with
     * MspCodec.toMotorProtocolValue, and positions from 5 on switch updateMotorViews to the
     * digital row set.
     */
    @BindView(R.id.spinner_motorprotocol)
    Spinner spinnerMotorProtocol;
    //pwm
    @BindView(R.id.pwm_ll)
    LinearLayout pwmLl;
    @BindView(R.id.pwm_line)
    View pwmLine;
    /**
     * Child rows of the PWM sync switch, shown while that switch is on and the protocol position
     * is below 5.
     */
    @BindView(R.id.pwm_child_ll)
    LinearLayout pwmChildLl;
    /**
     * Child row of the motor-stop switch, bound to the arming_disable ids; updateMotorViews shows
     * it only below API 1.37.0.
     */
    @BindView(R.id.arming_disable_ll)
    LinearLayout motorsStopChildLl;
    @BindView(R.id.arming_disable_line)
    View motorsStopChildLine;
    @BindView(R.id.escmotor_expandable_btn)
    LinearLayout escmotorExpandableBtn;
    @BindView(R.id.escmotor_expandable)
    ExpandableLayout escmotorExpandable;
    /**
     * Motor-stop switch mirroring FeatureBit4 of the feature mask; its listener writes that bit
     * straight into FeatureOptions.
     */
    @BindView(R.id.switch_motorsstop)
    SwitchButton motorStopSwitch;
    @BindView(R.id.bsa_expandable_btn)
    LinearLayout bsaExpandableBtn;
    @BindView(R.id.bsa_expandable)
    ExpandableLayout bsaExpandable;

    @BindView(R.id.pwm_sw)
    SwitchButton pwmSwitch;
    /**
     * The min throttle, max throttle and min command rows with their dividers show for protocol
     * positions below 5 and hide from 5 on, where the idle throttle row shows instead.
     */
    @BindView(R.id.min_throttle_ll)
    LinearLayout minThrottleLl;
    @BindView(R.id.min_throttle_line)
    View minThrottleLine;
    @BindView(R.id.max_throttle_ll)
    LinearLayout maxThrottleLl;
    @BindView(R.id.max_throttle_line)
    View maxThrottleLine;
    @BindView(R.id.min_command_ll)
    LinearLayout minCommandLl;
    @BindView(R.id.min_command_line)
    View minCommandLine;
    @BindView(R.id.idle_throttle_ll)
    LinearLayout idleThrottleLl;
    @BindView(R.id.idle_throttle_line)
    View idleThrottleLine;
    /**
     * Orientation rows for accelerometer and magnetometer, hidden by initVisibility when the
     * flight-controller id equals HESP.
     */
    @BindView(R.id.orientation_acc_view)
    LinearLayout orientation_acc_view;
    @BindView(R.id.orientation_acc_line)
    View orientation_acc_line;
    @BindView(R.id.orientation_mag_view)
    LinearLayout orientation_mag_view;
    @BindView(R.id.orientation_mag_line)
    View orientation_mag_line;
    //accelerometer
    @BindView(R.id.accelerometer_ll)
    LinearLayout accelerometerLl;
    /**
     * Sensor switches; sendSensorConfig sends 0 for a checked switch and 1 for an unchecked one,
     * and reply 96 checks a switch when its value is not 1.
     */
    @BindView(R.id.switch_accelerometer)
    SwitchButton switchAccelerometer;
    @BindView(R.id.barometer_ll)
    LinearLayout barometerLl;
    @BindView(R.id.barometer_line)
    View barometerLine;
    @BindView(R.id.switch_barometer)
    SwitchButton switchBarometer;
    @BindView(R.id.magnetometer_ll)
    LinearLayout magnetometerLl;
    @BindView(R.id.magnetometer_line)
    View magnetometerLine;
    @BindView(R.id.switch_magnetometer)
    SwitchButton switchMagnetometer;
    /**
     * Idle throttle with decimals; sendPidConfig sends it times 100 and rounded from API 1.24.0,
     * so 5.5 travels as 550.
     */
    @BindView(R.id.idle_throttle_stepper)
    SnappingFloatStepper idleThrottleStepper;
    /**
     * Magnetometer value with decimals; it is sent times 100 and read back divided by 100, so 1.25
     * travels as 125.
     */
    @BindView(R.id.magnetometer_stepper)
    SnappingFloatStepper magnetometerStepper;

    /**
     * Hosting activity, set in onCreateView and cast to MainActivity for every send; it must be
     * set before any read or write step runs.
     */
    Context context;
    @BindView(R.id.receiver_expandable_btn)
    LinearLayout receiverExpandableBtn;
    @BindView(R.id.receiver_expandable)
    ExpandableLayout receiverExpandable;
    /**
     * Roll, pitch and yaw orientation spinners share the list from getOrientationNames;
     * sendOrientationConfig sends their positions as one byte each.
     */
    @BindView(R.id.spinner_roll)
    Spinner spinnerRoll;
    @BindView(R.id.spinner_pitch)
    Spinner spinnerPitch;
    @BindView(R.id.spinner_yaw)
    Spinner spinnerYaw;
    /**
     * Receiver mode spinner whose names are copied from the receivers list, so its position
     * indexes receivers directly and both must keep the same order.
     */
    @BindView(R.id.spinner_receiver)
    Spinner spinnerReceiver;
    /**
     * Container for the provider sub-spinner, shown only when the selected receiver type is
     * RX_SERIAL or RX_SPI.
     */
    @BindView(R.id.ll_receiver_child)
    LinearLayout llReceiverChild;
    @BindView(R.id.tv_receiver_child)
    TextView tvReceiverChild;
    /**
     * Provider sub-spinner; its position is written into receiverConfig as the serial provider or
     * the SPI protocol, depending on the selected receiver type.
     */
    @BindView(R.id.spinner_receiverchild)
    Spinner spinnerReceiverChild;
    /**
     * Beacon tone; sendDshotBeaconConfig sends it only while the beacon switch is on and sends 0
     * otherwise.
     */
    @BindView(R.id.beacon_tone_stepper)
    SnappingStepper beaconToneStepper;
    /**
     * Feature list backed by features; reply 36 enables each item whose bit is set in the mask.
     */
    @BindView(R.id.config_feature_lv)
    MyListView featuresLv;
    /**
     * Alarm list backed by beeperList; an item is checked when its bit is clear in AlarmRegistry's
     * flags.
     */
    @BindView(R.id.config_beeper_lv)
    MyListView beeperLv;
    @BindView(R.id.beeper_e)
    View beeperE;
    @BindView(R.id.system_expandable_btn)
    LinearLayout systemExpandableBtn;
    @BindView(R.id.system_expandable)
    ExpandableLayout systemExpandable;
    @BindView(R.id.cameracontrol_e)
    View cameraE;
    /**
     * Camera angle, read from reply 44 and sent as the last byte of the receiver write from API
     * 1.31.0.
     */
    @BindView(R.id.camera_angle_stepper)
    SnappingStepper cameraAngleStepper;
    @BindView(R.id.personalization_e)
    View personalizationE;
    @BindView(R.id.personalization_expandable_btn)
    LinearLayout personalizationExpandableBtn;
    @BindView(R.id.personalization_expandable)
    ExpandableLayout personalizationExpandable;
    @BindView(R.id.camera_expandable_btn)
    LinearLayout cameraExpandableBtn;
    @BindView(R.id.camera_expandable)
    ExpandableLayout cameraExpandable;

    //rssi
    @BindView(R.id.rssi_expandable_btn)
    LinearLayout rssiExpandableBtn;
    @BindView(R.id.rssi_expandable)
    ExpandableLayout rssiExpandable;
    /**
     * RSSI switch mirroring FeatureBit15 of the feature mask.
     */
    @BindView(R.id.rssi_sw)
    SwitchButton rssiSwitch;

    //3D
    @BindView(R.id.threed_expandable_btn)
    LinearLayout threedExpandableBtn;
    @BindView(R.id.threed_expandable)
    ExpandableLayout threedExpandable;
    @BindView(R.id.threed_ll)
    LinearLayout threedChild;
    /**
     * 3D switch mirroring FeatureBit12; its listener also shows or hides the 3D child rows.
     */
    @BindView(R.id.threed_sw)
    SwitchButton threedSwitch;

    //gps
    @BindView(R.id.gps_expandable_btn)
    LinearLayout gpsExpandableBtn;
    @BindView(R.id.gps_expandable)
    ExpandableLayout gpsExpandable;
    @BindView(R.id.gps_ll)
    LinearLayout gpsChild;
    @BindView(R.id.auto_baud_ll)
    LinearLayout autoBaudLl;
    @BindView(R.id.auto_baud_line)
    View auto_baudLine;
    @BindView(R.id.auto_config_ll)
    LinearLayout autoConfigLl;
    @BindView(R.id.auto_config_line)
    View autoConfigLine;
    /**
     * GPS switch mirroring FeatureBit7; its listener also shows or hides the GPS child rows.
     */
    @BindView(R.id.gps_sw)
    SwitchButton gpsSwitch;
    /**
     * Auto baud and auto config switches, present from API 1.34.0; sendGpsConfig appends auto
     * config first and auto baud second, after protocol and SBAS type.
     */
    @BindView(R.id.auto_baud_sw)
    SwitchButton autoBaudSwitch;
    @BindView(R.id.auto_config_sw)
    SwitchButton autoConfigSwitch;
    /**
     * GPS protocol spinner; its position is sent as is, 0 for NMEA and 1 for UBLOX.
     */
    @BindView(R.id.spinner_gps_protocol)
    Spinner spinnerGpsProtocol;
    /**
     * SBAS type spinner backed by gaTypeNames; its position is sent as the raw value.
     */
    @BindView(R.id.spinner_ga_type)
    Spinner spinnerGaType;


    @BindView(R.id.otherfeatures_expandable_btn)
    LinearLayout otherfeaturesExpandableBtn;
    @BindView(R.id.otherfeatures_expandable)
    ExpandableLayout otherfeaturesExpandable;

    @BindView(R.id.beeper_expandable_btn)
    LinearLayout beeperExpandableBtn;
    @BindView(R.id.beeper_expandable)
    ExpandableLayout beeperExpandable;

    /**
     * Beacon switch; reply 184 turns it on for a nonzero tone, and the listener installed from API
     * 1.37.0 shows or hides the tone row.
     */
    @BindView(R.id.dshot_beacon_switch)
    SwitchButton dshotBeaconSwitch;
    @BindView(R.id.dshot_beacon_expandable_btn)
    LinearLayout dshotBeaconExpandableBtn;
    @BindView(R.id.dshot_beacon_expandable)
    ExpandableLayout dshotBeaconExpandable;
    @BindView(R.id.dshotBeaconE)
    View dshotBeaconE;
    @BindView(R.id.dshot_beacon_child)
    LinearLayout dshotBeaconChild;



    /**
     * Receiver modes filled by FeatureOptions.buildRxModeOptions; each has a type string and a
     * feature bit, and entries with bit -1 are never picked when reply 36 is applied.
     */
    private List<FeatureItem> receivers = new ArrayList<>();
  
    /**
     * Created in setUpViews and null until then, which onMessage checks before ticking items.
     */
    private List<FeatureItem> features;
    private List<AlarmItem> beeperList;
    private FeatureAdapter featuresAdapter;
    private SwitchListAdapter beeperAdapter;
    /**
     * Mixer definitions in spinner order; updateMixerImage indexes this list with the spinner
     * position.
     */
    private List<MixerDefinition> mixerItems;

   
    /**
     * Receiver settings from reply 44, kept so sendReceiverConfig can echo them back with the
     * edited provider and camera angle; null until that reply arrives.
     */
    InterpolationSettings receiverConfig = null;
    /**
     * Settings from reply 114, which sendMainConfig uses for the fields this screen does not edit;
     * while it is null, sendMainConfig sends nothing.
     */
    ServoSettings mainConfig = null;

   
    /**
     * Whether any port in the reply 54 port list has TELEMETRY_IBUS; used only by confirmAndSave.
     */
    private boolean telemetryIbusSeen = false;
    /**
     * Whether any port in reply 54 has RX_SERIAL; confirmAndSave checks it, and onSaveFinished
     * resets the receiver spinner to position 0 when it is false.
     */
    private boolean rxSerialSeen = false;

   
    /**
     * Caches filled by the get...Names methods on first use; null means not yet built.
     */
    private String[] orientationNames = null;
    /**
     * SBAS names in the order whose positions are sent, so reordering them changes the values
     * written.
     */
    private String[] gaTypeNames = {"Auto-detect", "European EGNOS", "North American WAAS", "Japanese MSAS", "Indian GAGAN"};
    private String[] motorProtocolNames = null;
    private String[] receiverSerialNames = null;
    String[] receiverSpiNames = null;


    /**
     * Gyro and PID denominators from reply 90; initLoopSpinners selects position denominator minus
     * 1, so a denominator of 1 selects the first entry.
     */
    private int gyroUpdateIndex = 0;
    private int pidLoopIndex = 0;


    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroy.
     */
    private Unbinder unbinder;
    /**
     * Roll, pitch and yaw values from reply 38, sent as three two-byte fields by sendRollPitchYaw.
     */
    @BindView(R.id.roll_stepper)
    SnappingStepper rollStepper;
    @BindView(R.id.pitch_stepper)
    SnappingStepper pitchStepper;
    @BindView(R.id.yaw_stepper)
    SnappingStepper yawStepper;
    /**
     * Arm angle, read from reply 61 and sent in the arming write only from API 1.37.0.
     */
    @BindView(R.id.armdegrees_stepper)
    SnappingStepper armDegreesStepper;
    /**
     * Accelerometer trims from reply 240; sendTrimValues sends pitch first, then roll.
     */
    @BindView(R.id.roll_trim_stepper)
    SnappingStepper rollTrimStepper;
    @BindView(R.id.pitch_trim_stepper)
    SnappingStepper pitchTrimStepper;
    @BindView(R.id.accelerometertrim_expandable_btn)
    LinearLayout accelerometertrimExpandableBtn;
    @BindView(R.id.accelerometertrim_expandable)
    ExpandableLayout accelerometertrimExpandable;
    @BindView(R.id.arming_expandable_btn)
    LinearLayout armingExpandableBtn;
    @BindView(R.id.arming_expandable)
    ExpandableLayout armingExpandable;
    /**
     * Kill switch, sent as 1 or 0 in the arming write and checked by reply 61 when its value is
     * nonzero.
     */
    @BindView(R.id.disarm_sw)
    SwitchButton disarmSwitch;
    /**
     * Auto-disarm delay, the first byte of the arming write.
     */
    @BindView(R.id.delay_stepper)
    SnappingStepper delayStepper;
    /**
     * Deadband low, deadband high and neutral, sent in that order by sendThrottleConfig.
     */
    @BindView(R.id.rc_deadband_low_stepper)
    SnappingStepper deadbandLowStepper;
    @BindView(R.id.rc_deadband_high_stepper)
    SnappingStepper deadbandHighStepper;
    @BindView(R.id.neutral_stepper)
    SnappingStepper neutralStepper;
    
    /**
     * PWM rate, sent as two bytes in the PID config write.
     */
    @BindView(R.id.frequency_stepper)
    SnappingStepper frequencyStepper;
    /**
     * Min throttle, max throttle and min command, filled from reply 114 or 131; sendMotorConfig
     * sends them from API 1.33.0 and sendMainConfig before that.
     */
    @BindView(R.id.min_throttle_stepper)
    SnappingStepper minThrottleStepper;
    @BindView(R.id.max_throttle_stepper)
    SnappingStepper maxThrottleStepper;
    @BindView(R.id.min_command_stepper)
    SnappingStepper minCommandStepper;


    /**
     * Builds motor protocol names, appending newer groups only when the API is new enough. DSHOT
     * needs 1.31.0, which includes the 1.20.0 gate, so BRUSHED is present whenever DSHOT is and
     * DSHOT150 is then at position 5.
     */
    private String[] buildMotorProtocolNames() {
        List<String> list = new ArrayList<>();
        list.add("PWM");
        list.add("ONESHOT125");
        list.add("ONESHOT42");
        list.add("MULTISHOT");
        if (VersionUtils.isAtLeast("API", "1.20.0")) {
            list.add("BRUSHED");
        }
        if (VersionUtils.isAtLeast("API", "1.31.0")) {
            list.add("DSHOT150");
            list.add("DSHOT300");
            list.add("DSHOT600");
            list.add("DSHOT1200");
        }
        if (VersionUtils.isAtLeast("API", "1.36.0")) {
            list.add("PROSHOT1000");
        }
        // Copies the list into a String array, the form NullSafeSpinnerAdapter takes.
        String[] arr = new String[list.size()];
        for (int i = 0; i < arr.length; i++) {
            arr[i] = list.get(i);
        }
        return arr;
    }

    /**
     * Serial provider names; the position is the provider value stored in receiverConfig. Entries
     * are appended in code order rather than version order: with API 1.24.0 to 1.30.x,
     * SPEKTRUM2048/SRXL sits at position 8 right after IBUS, while from 1.31.0 JETIEXBUS and CRSF
     * take 8 and 9 and it moves to 10.
     */
    private String[] buildReceiverSerialNames() {
        List<String> list = new ArrayList<>();
        list.add("SPEKTRUM1024");
        list.add("SPEKTRUM2048");
        list.add("SBUS");
        list.add("SUMD");
        list.add("SUMH");
        list.add("XBUS_MODE_B");
        list.add("XBUS_MODE_B_RJ01");
        if (VersionUtils.isAtLeast("API", "1.15.0")) {
            list.add("IBUS");
        }
        if (VersionUtils.isAtLeast("API", "1.31.0")) {
            list.add("JETIEXBUS");
        }
        if (VersionUtils.isAtLeast("API", "1.31.0")) {
            list.add("CRSF");
        }
        if (VersionUtils.isAtLeast("API", "1.24.0")) {
            list.add("SPEKTRUM2048/SRXL");
        }
        if (VersionUtils.isAtLeast("API", "1.35.0")) {
            list.add("TARGET_CUSTOM");
        }
        if (VersionUtils.isAtLeast("API", "1.37.0")) {
            list.add("FrSky FPort");
        }
        String[] arr = new String[list.size()];
        for (int i = 0; i < arr.length; i++) {
            arr[i] = list.get(i);
        }
        return arr;
    }

    /**
     * SPI receiver names, empty below API 1.31.0, nine entries from 1.31.0 and thirteen from
     * 1.37.0; the position is the SPI protocol value.
     */
    private String[] buildReceiverSpiNames() {
        List<String> list = new ArrayList<>();
        if (VersionUtils.isAtLeast("API", "1.31.0")) {
            list.add("NRF24_V202_250K");
            list.add("NRF24_V202_1M");
            list.add("NRF24_SYMA_X");
            list.add("NRF24_SYMA_X5C");
            list.add("NRF24_CX10");
            list.add("CX10A");
            list.add("NRF24_H8_3D");
            list.add("NRF24_INAV");
            list.add("FRSKY_D");
        }
        if (VersionUtils.isAtLeast("API", "1.37.0")) {
            list.add("FRSKY_X");
            list.add("A7105_FLYSKY");
            list.add("A7105_FLYSKY_2A");
            list.add("NRF24_KN");
        }
        String[] arr = new String[list.size()];
        for (int i = 0; i < arr.length; i++) {
            arr[i] = list.get(i);
        }
        return arr;
    }

    /**
     * Wires every listener, builds spinner and list adapters, applies version gates and restores
     * the collapsed state of each section. It runs once per view creation from onCreateView, after
     * ButterKnife has filled the fields it uses.
     */
    private void setUpViews() {
        saveBtn.setOnClickListener(this);
        threedSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Switch changes go straight into the shared feature mask, so sendFeatureFlags
                // later sends them without reading the switches again.
                FeatureOptions.updateFeatureMask(FeatureOptions.getFeatureBit12(), isChecked);
                updateThreedVisibility();
            }
        });
        rssiSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                FeatureOptions.updateFeatureMask(FeatureOptions.getFeatureBit15(), isChecked);
            }
        });
        gpsSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                FeatureOptions.updateFeatureMask(FeatureOptions.getFeatureBit7(), isChecked);
                updateGpsVisibility();
            }
        });

        // Version gates run before the adapters and lists are set up, so rows the API does not use
        // start hidden.
        initVisibility();
        //mixer
        mixerItems = new ArrayList<>();
        // Spinner names are derived from mixerItems in the same order, which keeps spinner
        // positions and list indexes aligned.
        MixerTypes.fillMixerTypes(mixerItems);
        String[] mixerNames = new String[mixerItems.size()];
        for (int i = 0; i < mixerNames.length; i++) {
            mixerNames[i] = mixerItems.get(i).getName();
        }
        NullSafeSpinnerAdapter mixerSpinnerAdapter = new NullSafeSpinnerAdapter(context, mixerNames, spinnerMixer);
        mixerSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerMixer.setAdapter(mixerSpinnerAdapter);
        // Every selection, including the one reply 42 makes, refreshes the mixer picture.
        spinnerMixer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateMixerImage();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mixerReversedSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                updateMixerImage();
            }
        });

        
        // Builds the gyro and PID loop lists now with the current denominators; reply 90 calls
        // initLoopSpinners again with the values it reads.
        initLoopSpinners();
        // A change of the 32 kHz switch changes the base rate of both lists, so both are rebuilt
        // and reselected.
        switchGyrokhz.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                initLoopSpinners();
            }
        });
        switchAccelerometer.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                updateArmingVisibility();
            }
        });
        // The PID list is derived from the gyro position, so a new gyro choice rebuilds only the
        // PID list.
        spinnerGyroupdate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updatePidLoopSpinner();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //motor protocol
        NullSafeSpinnerAdapter motorProtocoladapter = new NullSafeSpinnerAdapter(context, getMotorProtocolNames(), spinnerMotorProtocol);
        motorProtocoladapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerMotorProtocol.setAdapter(motorProtocoladapter);
        // PWM sync, motor stop and protocol changes all re-run updateMotorViews, which derives the
        // visible motor rows from all three together.
        pwmSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                updateMotorViews();
            }
        });
        motorStopSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                FeatureOptions.updateFeatureMask(FeatureOptions.getFeatureBit4(), isChecked);
                updateMotorViews();
            }
        });
        spinnerMotorProtocol.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateMotorViews();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



        //gps
        String[] gpsprotocol_items = {"NMEA", "UBLOX"};
        // Fixed protocol list; the selected position itself is what sendGpsConfig and
        // sendMainConfig send.
        NullSafeSpinnerAdapter gpsAdapter = new NullSafeSpinnerAdapter(context, gpsprotocol_items, spinnerGpsProtocol);
        gpsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerGpsProtocol.setAdapter(gpsAdapter);
        NullSafeSpinnerAdapter gaTypeAdapter = new NullSafeSpinnerAdapter(context, gaTypeNames, spinnerGaType);
        gaTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerGaType.setAdapter(gaTypeAdapter);


        //receiver
        FeatureOptions.buildRxModeOptions(context, receivers);
        // Names are copied from the receivers list built by FeatureOptions, so spinner positions
        // match receivers indexes.
        String[] receiver_items = new String[receivers.size()];
        for (int i = 0; i < receiver_items.length; i++) {
            receiver_items[i] = receivers.get(i).getName();
        }
        // Selecting a receiver mode updates the feature mask through FeatureOptions.selectRxMode,
        // using the adapter item id, then swaps the provider sub-spinner to match the new type.
        spinnerReceiver.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                FeatureOptions.selectRxMode(receivers, (int) id);
                updateReceiverChild();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // A provider pick is stored into receiverConfig under the field for the current receiver
        // type; picks made before reply 44 set receiverConfig are dropped.
        spinnerReceiverChild.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int select = spinnerReceiver.getSelectedItemPosition();
                String kind = receivers.get(select).getType();
                if (kind.equals("RX_SERIAL")) {
                    if (receiverConfig != null) {
                        receiverConfig.setSerialProvider(position);
                    }
                } else if (kind.equals("RX_SPI")) {
                    if (receiverConfig != null) {
                        receiverConfig.setSpiProtocol(position);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Returning false leaves the editor action to default handling; the name is only read when
        // sendCraftName runs.
        craftNameTv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });


        NullSafeSpinnerAdapter receiverAdapter = new NullSafeSpinnerAdapter(context, receiver_items, spinnerReceiver);
        receiverAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerReceiver.setAdapter(receiverAdapter);

        // Each orientation spinner gets its own adapter over the same cached array from
        // getOrientationNames.
        NullSafeSpinnerAdapter rollAdapter = new NullSafeSpinnerAdapter(context, getOrientationNames(), spinnerRoll);
        rollAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerRoll.setAdapter(rollAdapter);
        NullSafeSpinnerAdapter pitchAdapter = new NullSafeSpinnerAdapter(context, getOrientationNames(), spinnerPitch);
        pitchAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerPitch.setAdapter(pitchAdapter);
        NullSafeSpinnerAdapter yawAdapter = new NullSafeSpinnerAdapter(context, getOrientationNames(), spinnerYaw);
        yawAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerYaw.setAdapter(yawAdapter);




        //features
        features = new ArrayList<>();
        // The cast holds because features was created as an ArrayList just above, and
        // buildFeatureOptions takes that type.
        FeatureOptions.buildFeatureOptions(context, (ArrayList<FeatureItem>) features);
        featuresAdapter = new FeatureAdapter(context, features);
        featuresLv.setAdapter(featuresAdapter);

        //beeper config
        beeperList = new ArrayList<>();
        // Same cast as for features: beeperList is created as an ArrayList for buildAlarmList.
        AlarmRegistry.buildAlarmList(context, (ArrayList<AlarmItem>) beeperList);
        beeperAdapter = new SwitchListAdapter(context, beeperList);
        beeperLv.setAdapter(beeperAdapter);


        // Each section keeps its layout state unless its stored value is exactly "false"; a
        // missing value or "true" leaves it untouched.
        String mixerExpandableStr=FileUtils2.getString(context,"MIXER_EXPANDABLE");
        if(StringUtils.isNotEmpty(mixerExpandableStr)&&mixerExpandableStr.equals("false")){
            mixerExpandable.collapse();
        }
        String systemExpandableStr=FileUtils2.getString(context,"SYSTEM_EXPANDABLE");
        if(StringUtils.isNotEmpty(systemExpandableStr)&&systemExpandableStr.equals("false")){
            systemExpandable.collapse();
        }
        String personalizationExpandableStr=FileUtils2.getString(context,"PERSONALIZATION_EXPANDABLE");
        if(StringUtils.isNotEmpty(personalizationExpandableStr)&&personalizationExpandableStr.equals("false")){
            personalizationExpandable.collapse();
        }
        String cameraExpandableStr=FileUtils2.getString(context,"CAMERA_EXPANDABLE");
        if(StringUtils.isNotEmpty(cameraExpandableStr)&&cameraExpandableStr.equals("false")){
            cameraExpandable.collapse();
        }
        String escmotorExpandableStr=FileUtils2.getString(context,"ESCMOTOR_EXPANDABLE");
        if(StringUtils.isNotEmpty(escmotorExpandableStr)&&escmotorExpandableStr.equals("false")){
            escmotorExpandable.collapse();
        }
        String bsaExpandableStr=FileUtils2.getString(context,"BSA_EXPANDABLE");
        if(StringUtils.isNotEmpty(bsaExpandableStr)&&bsaExpandableStr.equals("false")){
            bsaExpandable.collapse();
        }
        String accelerometertrimExpandableStr=FileUtils2.getString(context,"ACCELEROMETERTRIM_EXPANDABLE");
        if(StringUtils.isNotEmpty(accelerometertrimExpandableStr)&&accelerometertrimExpandableStr.equals("false")){
            accelerometertrimExpandable.collapse();
        }
        String armingExpandableStr=FileUtils2.getString(context,"ARMING_EXPANDABLE");
        if(StringUtils.isNotEmpty(armingExpandableStr)&&armingExpandableStr.equals("false")){
            armingExpandable.collapse();
        }
        String receiverExpandableStr=FileUtils2.getString(context,"RECEIVER_EXPANDABLE");
        if(StringUtils.isNotEmpty(receiverExpandableStr)&&receiverExpandableStr.equals("false")){
            receiverExpandable.collapse();
        }
        String rssiExpandableStr=FileUtils2.getString(context,"RSSI_EXPANDABLE");
        if(StringUtils.isNotEmpty(rssiExpandableStr)&&rssiExpandableStr.equals("false")){
            rssiExpandable.collapse();
        }
        String threedExpandableStr=FileUtils2.getString(context,"THREED_EXPANDABLE");
        if(StringUtils.isNotEmpty(threedExpandableStr)&&threedExpandableStr.equals("false")){
            threedExpandable.collapse();
        }
        String gpsExpandableStr=FileUtils2.getString(context,"GPS_EXPANDABLE");
        if(StringUtils.isNotEmpty(gpsExpandableStr)&&gpsExpandableStr.equals("false")){
            gpsExpandable.collapse();
        }
        String otherfeaturesExpandableStr=FileUtils2.getString(context,"OTHERFEATURES_EXPANDABLE");
        if(StringUtils.isNotEmpty(otherfeaturesExpandableStr)&&otherfeaturesExpandableStr.equals("false")){
            otherfeaturesExpandable.collapse();
        }
        String beeperExpandableStr=FileUtils2.getString(context,"BEEPER_EXPANDABLE");
        if(StringUtils.isNotEmpty(beeperExpandableStr)&&beeperExpandableStr.equals("false")){
            beeperExpandable.collapse();
        }
        String dshotBeaconExpandableStr=FileUtils2.getString(context,"DSHOTBEACON_EXPANDABLE");
        if(StringUtils.isNotEmpty(dshotBeaconExpandableStr)&&dshotBeaconExpandableStr.equals("false")){
            dshotBeaconExpandable.collapse();
        }
        

        // Every section header shares onClick, which dispatches on the view id.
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
     * Sends message 239 with pitch trim then roll trim, two bytes each from
     * MspCodec.toUint16Bytes; its reply leads sendConfigByCode to the arming write.
     */
    private void sendTrimValues() {
        int[] rol, pitch;
        pitch = MspCodec.toUint16Bytes("" + pitchTrimStepper.getValue()); 
        rol = MspCodec.toUint16Bytes("" + rollTrimStepper.getValue()); 
        List<Integer> data40 = new ArrayList<>();
        data40.add(pitch[0]);
        data40.add(pitch[1]);
        data40.add(rol[0]);
        data40.add(rol[1]);
        MspSender.recordCommand((MainActivity) context, 239, data40);
        ((MainActivity) context).sendData(MspCodec.buildMessage(239, data40));
    }

    /**
     * Sends message 62: auto-disarm delay byte, kill switch byte (1 on, 0 off) and, from API
     * 1.37.0, the arm angle byte, so 2 or 3 bytes. Its reply leads to sendThrottleConfig.
     */
    private void sendArmingConfig() {
        String delay, disarm, armDegrees;
        List<Integer> data14 = new ArrayList<>();

        delay = "" + this.delayStepper.getValue();

        if (disarmSwitch.isChecked()) {
            disarm = "1";
        } else {
            disarm = "0";
        }

        data14.add(MspCodec.toUint8(delay));
        data14.add(MspCodec.toUint8(disarm));

        if (VersionUtils.isAtLeast("API", "1.37.0")) {
            armDegrees = "" + armDegreesStepper.getValue();

            data14.add(MspCodec.toUint8(armDegrees));
        }

        MspSender.recordCommand((MainActivity) context, 62, data14);
        ((MainActivity) context).sendData(MspCodec.buildMessage(62, data14));
    }

    /**
     * Sends message 185 with the four bytes of AlarmRegistry's alarm flags and, from API 1.37.0, a
     * fifth tone byte. It is called only from API 1.36.0 on, and its reply chooses between the
     * motor write and the main config write.
     */
    private void sendDshotBeaconConfig() {
        int byte0;
        int byte1;
        int byte2;
        int byte3;
        int[] dhbo = MspCodec.toUint32Bytes("" + AlarmRegistry.getAlarmFlags()); 

        byte0 = dhbo[0];
        byte1 = dhbo[1];
        byte2 = dhbo[2];
        byte3 = dhbo[3];
        List<Integer> objects185 = new ArrayList<>();
        objects185.add(byte0);
        objects185.add(byte1);
        objects185.add(byte2);
        objects185.add(byte3);
        if (VersionUtils.isAtLeast("API", "1.37.0")) { 
            // Tone 0 encodes beacon off, matching reply 184, which unchecks the switch for a tone
            // of 0.
            String dshotBeaconToneStr = "" + (dshotBeaconSwitch.isChecked() ? beaconToneStepper.getValue() : 0);
            int dshotBeaconToneVal_int = MspCodec.toUint8(dshotBeaconToneStr);
            objects185.add(dshotBeaconToneVal_int);
        }
        MspSender.recordCommand((MainActivity) context, 185, objects185);
        ((MainActivity) context).sendData(MspCodec.buildMessage(185, objects185));
    }

    /**
     * Sends message 39 with roll, pitch and yaw as three two-byte values, 6 bytes in all; its
     * reply leads to sendOrientationConfig.
     */
    private void sendRollPitchYaw() {
        String roll, pitch, yaw;
        int[] rol, pit, y;
        roll = "" + rollStepper.getValue();
        pitch = "" + pitchStepper.getValue();
        yaw = "" + yawStepper.getValue();

        rol = MspCodec.toUint16Bytes(roll);
        pit = MspCodec.toUint16Bytes(pitch);
        y = MspCodec.toUint16Bytes(yaw);
        List<Integer> data27 = new ArrayList<>();
        data27.add(rol[0]);
        data27.add(rol[1]);
        data27.add(pit[0]);
        data27.add(pit[1]);
        data27.add(y[0]);
        data27.add(y[1]);
        MspSender.recordCommand((MainActivity) context, 39, data27);
        ((MainActivity) context).sendData(MspCodec.buildMessage(39, data27));
    }

    /**
     * Sends message 224 with the stepper value times 100 as two bytes, e.g. 1.25 becomes 125. It
     * runs only on the API 1.33.0+ path, and its reply leads to sendTrimValues.
     */
    private void sendMagnetometerScale() {
        int[] v;
        List<Integer> data10 = new ArrayList<>();
        String value = StringUtils.roundToString((this.magnetometerStepper.getValue() * 100.0F)); 
        v = MspCodec.toUint16Bytes(value); 
        data10.add(v[0]);
        data10.add(v[1]);

        MspSender.recordCommand((MainActivity) context, 224, data10);
        ((MainActivity) context).sendData(MspCodec.buildMessage(224, data10));
    }


    /**
     * Sends message 91: gyro denominator, PID denominator, PWM sync and protocol value as single
     * bytes, PWM rate as two bytes, idle throttle as two bytes from API 1.24.0 and the 32 kHz flag
     * from 1.25.0, so 6 to 9 bytes. Its reply leads to sendSensorConfig.
     */
    private void sendPidConfig() {
        int gyroUpdate, pidLoopUpdate, motorProtocol, pwmSync, frequency, gyrokhz;
        String idleThrottle;
        // Positions start at 0 and denominators at 1, so position 1 sends 2, half the base rate.
        gyroUpdate = spinnerGyroupdate.getSelectedItemPosition() + 1;
        pidLoopUpdate = spinnerPidloop.getSelectedItemPosition() + 1;

        motorProtocol = spinnerMotorProtocol.getSelectedItemPosition();

        pwmSync = pwmSwitch.isChecked() ? 1 : 0;
       
        frequency = Integer.parseInt("" + frequencyStepper.getValue());

        if (VersionUtils.isAtLeast("API", "1.24.0")) {
            // idleThrottle and gyrokhz get values on older APIs too, but they are appended only
            // when the matching version checks below pass.
            idleThrottle = StringUtils.roundToString((this.idleThrottleStepper.getValue() * 100.0F)); 
        } else {
            idleThrottle = "0";
        }

        if (VersionUtils.isAtLeast("API", "1.25.0")) {
            gyrokhz = (switchGyrokhz.isChecked()) ? 1 : 0; 
        } else {
            gyrokhz = 0;
        }

        List<Integer> data13 = new ArrayList<>();
        data13.add(MspCodec.toUint8(gyroUpdate + ""));
        data13.add(MspCodec.toUint8(pidLoopUpdate + ""));
        data13.add(MspCodec.toUint8(pwmSync + ""));
        // The spinner position is mapped to the protocol value by MspCodec.toMotorProtocolValue
        // rather than sent as is.
        data13.add(MspCodec.toUint8(MspCodec.toMotorProtocolValue(motorProtocol) + ""));

        int[] freq = MspCodec.toUint16Bytes(frequency + "");
        data13.add(freq[0]);
        data13.add(freq[1]);

        if (VersionUtils.isAtLeast("API", "1.24.0")) {
            int[] idle = MspCodec.toUint16Bytes(idleThrottle);
            data13.add(idle[0]);
            data13.add(idle[1]);
        }
        if (VersionUtils.isAtLeast("API", "1.25.0")) { 
            data13.add(MspCodec.toUint8("" + gyrokhz));
        }
        MspSender.recordCommand((MainActivity) context, 91, data13);
        ((MainActivity) context).sendData(MspCodec.buildMessage(91, data13));
    }

    /**
     * Sends message 37 with the whole feature mask from FeatureOptions as four bytes; the feature
     * switches and the receiver mode have already written into that mask. From API 1.36.0 the
     * reply leads to the beacon write; otherwise sendConfigByCode skips to the 185 step.
     */
    private void sendFeatureFlags() {
        int[]  feature;
        String features = FeatureOptions.getFeatureMask() + "";

        feature = MspCodec.toUint32Bytes(features); 
      

        List<Integer> data37 = new ArrayList<>();

        data37.add(feature[0]);
        data37.add(feature[1]);
        data37.add(feature[2]);
        data37.add(feature[3]);
        MspSender.recordCommand((MainActivity) context, 37, data37);
        ((MainActivity) context).sendData(MspCodec.buildMessage(37, data37));
    }

    /**
     * Sends message 223: GPS protocol and SBAS positions, then auto config and auto baud from API
     * 1.34.0, so 2 or 4 bytes; its reply leads to sendMagnetometerScale.
     */
    private void sendGpsConfig() {
        String gpsprotocol, gatype;
        int autoConfig, autoBaud;
        gpsprotocol = "" + spinnerGpsProtocol.getSelectedItemPosition();
        gatype = "" + spinnerGaType.getSelectedItemPosition();
        List<Integer> data34 = new ArrayList<>();

        int gpsProtocolVal_int, gaTypeVal_int;
        gpsProtocolVal_int = MspCodec.toUint8(gpsprotocol);
        gaTypeVal_int = MspCodec.toUint8(gatype);
        data34.add(gpsProtocolVal_int);
        data34.add(gaTypeVal_int);
        if (VersionUtils.isAtLeast("API", "1.34.0")) { 
            autoConfig = autoConfigSwitch.isChecked() ? 1 : 0;
            autoBaud = autoBaudSwitch.isChecked() ? 1 : 0;

            int autoConfigVal_int, autoBaudVal_int;
            autoConfigVal_int = MspCodec.toUint8(autoConfig + "");
            autoBaudVal_int = MspCodec.toUint8(autoBaud + "");
            data34.add(autoConfigVal_int);
            data34.add(autoBaudVal_int);
        }

        MspSender.recordCommand((MainActivity) context, 223, data34);
        ((MainActivity) context).sendData(MspCodec.buildMessage(223, data34));
    }

    /**
     * Used below API 1.33.0 in place of the motor, GPS and magnetometer writes. It sends message
     * 207, mixing mainConfig values with edited ones: five two-byte values, five single bytes, the
     * reserved byte, two bytes of magnetometer value times 100 and four vbat bytes, 22 bytes in
     * all. With mainConfig null it returns without sending, so no reply 207 arrives to continue
     * the chain.
     */
    private void sendMainConfig() {
        int[] motorMin, motorMax, servoCenter, magnetometer;
        int gpsProtocolVal_int, serialVal_int, gaVal_int, rssiVal_int,
                activRssiVal_int, msiVal_int, gpsGlonassVal_int, cfgBaudVal_int, cfgRatioScalar_int, cfgGpsSave_int;
        if (mainConfig == null) {
            return;
        }

        List<Integer> data207 = new ArrayList<>();

        // The first field is midRc from mainConfig, followed by the three motor steppers and then
        // the failsafe throttle.
        String mid10 = mainConfig.getMidRc() + ""; 
        motorMin = MspCodec.toUint16Bytes(mid10); 
        data207.add(motorMin[0]);
        data207.add(motorMin[1]);

        String value = minThrottleStepper.getValue() + ""; 
        motorMin = MspCodec.toUint16Bytes(value);
        String value1 = maxThrottleStepper.getValue() + "";
        motorMax = MspCodec.toUint16Bytes(value1);
        String value2 = minCommandStepper.getValue() + "";
        servoCenter = MspCodec.toUint16Bytes(value2);
        data207.add(motorMin[0]);
        data207.add(motorMin[1]);
        data207.add(motorMax[0]);
        data207.add(motorMax[1]);
        data207.add(servoCenter[0]);
        data207.add(servoCenter[1]);

        String value3 = mainConfig.getFailsafeThrottle() + "";
        motorMin = MspCodec.toUint16Bytes(value3); 
        data207.add(motorMin[0]);
        data207.add(motorMin[1]);

        // GPS protocol and SBAS type come from their spinners; the remaining single bytes are
        // passed through from mainConfig unchanged.
        gpsProtocolVal_int = MspCodec.toUint8(spinnerGpsProtocol.getSelectedItemPosition() + "");
        serialVal_int = MspCodec.toUint8(mainConfig.getGpsBaudrate() + "");
        gaVal_int = MspCodec.toUint8(spinnerGaType.getSelectedItemPosition() + "");
        rssiVal_int = MspCodec.toUint8(mainConfig.getCurrentMeterOutput() + "");
        activRssiVal_int = MspCodec.toUint8(mainConfig.getRssiChannel() + "");

        data207.add(gpsProtocolVal_int);
        data207.add(serialVal_int);
        data207.add(gaVal_int);
        data207.add(rssiVal_int);
        data207.add(activRssiVal_int);

        msiVal_int = MspCodec.toUint8(mainConfig.getReserved() + "");
        data207.add(msiVal_int);

        String mid = StringUtils.roundToString((magnetometerStepper.getValue() * 100.0F)); 
        magnetometer = MspCodec.toUint16Bytes("" + mid); 
        data207.add(magnetometer[0]);
        data207.add(magnetometer[1]);

        gpsGlonassVal_int = MspCodec.toUint8(mainConfig.getVbatScale() + "");
        cfgBaudVal_int = MspCodec.toUint8(mainConfig.getVbatMinCell() + "");
        cfgRatioScalar_int = MspCodec.toUint8(mainConfig.getVbatMaxCell() + "");
        cfgGpsSave_int = MspCodec.toUint8(mainConfig.getVbatWarningCell() + "");

        data207.add(gpsGlonassVal_int);
        data207.add(cfgBaudVal_int);
        data207.add(cfgRatioScalar_int);
        data207.add(cfgGpsSave_int);

        MspSender.recordCommand((MainActivity) context, 207, data207);
        ((MainActivity) context).sendData(MspCodec.buildMessage(207, data207));

    }

    /**
     * Starts the save chain with message 43: the mixer id, looked up from the selected name
     * through MixerTypes, plus the reversed flag from API 1.36.0. Its reply leads to
     * sendPidConfig.
     */
    private void sendMixerConfig() {
        // The selected item is the name string from the adapter array, which MixerTypes maps back
        // to an id.
        String mixerconfig = (String) spinnerMixer.getSelectedItem();
        int mixerconfigVal_int, mixerReversedVal_int;
        mixerconfigVal_int = MixerTypes.getMixerIdByName(mixerconfig);
        mixerconfig = mixerconfigVal_int + "";

        List<Integer> data43 = new ArrayList<>();
        mixerconfigVal_int = MspCodec.toUint8(mixerconfig);
        data43.add(mixerconfigVal_int);

        if (VersionUtils.isAtLeast("API", "1.36.0")) { 
            boolean mixerReversedSwitchChecked;
            mixerReversedSwitchChecked = mixerReversedSwitch.isChecked();
            mixerReversedVal_int = mixerReversedSwitchChecked ? 1 : 0;
            String mixerReversedVal_str = mixerReversedVal_int + "";
            mixerReversedVal_int = MspCodec.toUint8(mixerReversedVal_str);
            data43.add(mixerReversedVal_int);
        }

        MspSender.recordCommand((MainActivity) context, 43, data43);
        ((MainActivity) context).sendData(MspCodec.buildMessage(43, data43));
    }

    /**
     * Sends message 217 with deadband low, deadband high and neutral, two bytes each. Its reply is
     * the last settings step, after which sendConfigByCode ends the batch and asks MainActivity to
     * write EEPROM.
     */
    private void sendThrottleConfig() {
        int[] bandLow, bandHigh, neutral;
        String value = "" + this.deadbandLowStepper.getValue();
        String value1 = "" + this.deadbandHighStepper.getValue();
        String value2 = "" + this.neutralStepper.getValue();
        bandLow = MspCodec.toUint16Bytes(value); 
        bandHigh = MspCodec.toUint16Bytes(value1);
        neutral = MspCodec.toUint16Bytes(value2);

        List<Integer> objects217 = new ArrayList<>();
        objects217.add(bandLow[0]);
        objects217.add(bandLow[1]);
        objects217.add(bandHigh[0]);
        objects217.add(bandHigh[1]);
        objects217.add(neutral[0]);
        objects217.add(neutral[1]);

        MspSender.recordCommand((MainActivity) context, 217, objects217);
        ((MainActivity) context).sendData(MspCodec.buildMessage(217, objects217));
    }

    /**
     * Takes the place of sendMainConfig from API 1.33.0: sends message 222 with min throttle, max
     * throttle and min command, two bytes each; its reply leads to sendGpsConfig.
     */
    private void sendMotorConfig() {
        int[] motorMin, motorMax, minCommand;
        motorMin = MspCodec.toUint16Bytes("" + minThrottleStepper.getValue());
        motorMax = MspCodec.toUint16Bytes("" + maxThrottleStepper.getValue());
        minCommand = MspCodec.toUint16Bytes("" + minCommandStepper.getValue());

        List<Integer> data222 = new ArrayList<>();
        data222.add(motorMin[0]);
        data222.add(motorMin[1]);
        data222.add(motorMax[0]);
        data222.add(motorMax[1]);
        data222.add(minCommand[0]);
        data222.add(minCommand[1]);

        MspSender.recordCommand((MainActivity) context, 222, data222);
        ((MainActivity) context).sendData(MspCodec.buildMessage(222, data222));
    }

    /**
     * Sends message 11 with the craft name's bytes in the platform default charset, each passed
     * through ByteUtil.toUnsigned; an empty name sends an empty payload. Its reply leads to
     * sendFeatureFlags.
     */
    private void sendCraftName() {
        String json = craftNameTv.getText().toString();
        List<Integer> data11 = new ArrayList<>();
        byte[] bytes = json.getBytes();
        for (int i = 0; i < bytes.length; i++) {
            data11.add(ByteUtil.toUnsigned(bytes[i]));
        }

        MspSender.recordCommand((MainActivity) context, 11, data11);
        ((MainActivity) context).sendData(MspCodec.buildMessage(11, data11));

    }

    /**
     * Sends message 45 by echoing receiverConfig, with its provider fields as edited through the
     * sub-spinner and the camera angle taken from the stepper. The payload is 12 bytes, plus 4
     * from API 1.20.0 and 7 more from 1.31.0, up to 23. Its reply leads to sendRollPitchYaw.
     */
    private void sendReceiverConfig() {
        // Without a receiver config from reply 44 (not read before API 1.31.0) there is nothing to
        // echo back, so the step is skipped as if its reply 45 had arrived.
        if (receiverConfig == null) {
            sendConfigByCode(45);
            return;
        }
        List<Integer> receiver_data45 = new ArrayList<Integer>();
        int[] maxCheck, midRc, minCheck, rxMin, rxMax;
        receiver_data45.add(MspCodec.toUint8("" + receiverConfig.getSerialProvider()));

        maxCheck = MspCodec.toUint16Bytes("" + receiverConfig.getMaxCheck());
        receiver_data45.add(maxCheck[0]);
        receiver_data45.add(maxCheck[1]);
        midRc = MspCodec.toUint16Bytes("" + receiverConfig.getMidRc());
        receiver_data45.add(midRc[0]);
        receiver_data45.add(midRc[1]);
        minCheck = MspCodec.toUint16Bytes("" + receiverConfig.getMinCheck());
        receiver_data45.add(minCheck[0]);
        receiver_data45.add(minCheck[1]);

        receiver_data45.add(MspCodec.toUint8("" + receiverConfig.getSpektrumSatBind()));

        rxMin = MspCodec.toUint16Bytes("" + receiverConfig.getRxMinUsec());
        receiver_data45.add(rxMin[0]);
        receiver_data45.add(rxMin[1]);
        rxMax = MspCodec.toUint16Bytes("" + receiverConfig.getRxMaxUsec());
        receiver_data45.add(rxMax[0]);
        receiver_data45.add(rxMax[1]);

        if (VersionUtils.isAtLeast("API", "1.20.0")) { 
            receiver_data45.add(MspCodec.toUint8("" + receiverConfig.getRcInterpolation()));
            receiver_data45.add(MspCodec.toUint8("" + receiverConfig.getRcInterpolationInterval()));
            int[] airModeThreshold = MspCodec.toUint16Bytes("" + receiverConfig.getAirModeThreshold());
            receiver_data45.add(airModeThreshold[0]);
            receiver_data45.add(airModeThreshold[1]);
        }

        if (VersionUtils.isAtLeast("API", "1.31.0")) { 
            receiver_data45.add(MspCodec.toUint8("" + receiverConfig.getSpiProtocol()));
            int[] spiId = MspCodec.toUint32Bytes("" + receiverConfig.getSpiId());
            receiver_data45.add(spiId[0]);
            receiver_data45.add(spiId[1]);
            receiver_data45.add(spiId[2]);
            receiver_data45.add(spiId[3]);
            receiver_data45.add(MspCodec.toUint8("" + receiverConfig.getSpiChannelCount()));
            // The camera angle is carried at the end of the receiver payload rather than in a
            // message of its own.
            receiver_data45.add(MspCodec.toUint8("" + cameraAngleStepper.getValue()));
        }

        MspSender.recordCommand((MainActivity) context, 45, receiver_data45);
        ((MainActivity) context).sendData(MspCodec.buildMessage(45, receiver_data45));
    }

    /**
     * Sends message 220 with the roll, pitch and yaw spinner positions as one byte each; positions
     * past 8 exist only in the HESP list. Its reply leads to sendCraftName.
     */
    private void sendOrientationConfig() {
        String roll, pitch, yaw;
        roll = spinnerRoll.getSelectedItemPosition() + "";
        pitch = spinnerPitch.getSelectedItemPosition() + "";
        yaw = spinnerYaw.getSelectedItemPosition() + "";

        List<Integer> data35 = new ArrayList<>();

        int rollVal_int, pitchVal_int, yawVal_int; 
        rollVal_int = MspCodec.toUint8(roll);
        pitchVal_int = MspCodec.toUint8(pitch);
        yawVal_int = MspCodec.toUint8(yaw);

        data35.add(rollVal_int);
        data35.add(pitchVal_int);
        data35.add(yawVal_int);

        MspSender.recordCommand((MainActivity) context, 220, data35);
        ((MainActivity) context).sendData(MspCodec.buildMessage(220, data35));
    }

    /**
     * Sends message 97 with one byte per sensor, in the order accelerometer, barometer,
     * magnetometer: 1 when its switch is off and 0 when on. Its reply leads to the receiver write.
     */
    private void sendSensorConfig() {
        String acc, barometer, mag;
        acc = (!switchAccelerometer.isChecked()) ? "1" : "0";
        barometer = (!switchBarometer.isChecked()) ? "1" : "0";
        mag = (!switchMagnetometer.isChecked()) ? "1" : "0";

        List<Integer> data17 = new ArrayList<>();

        int accVal_int, barometerVal_int, magVal_int; 
        accVal_int = MspCodec.toUint8(acc);
        barometerVal_int = MspCodec.toUint8(barometer);
        magVal_int = MspCodec.toUint8(mag);

        data17.add(accVal_int);
        data17.add(barometerVal_int);
        data17.add(magVal_int);

        MspSender.recordCommand((MainActivity) context, 97, data17);
        ((MainActivity) context).sendData(MspCodec.buildMessage(97, data17));
    }

 
    // Arming angle is only shown for API 1.37.0+ with the accelerometer on
    private void updateArmingVisibility() { 
        // Skips calls made while the view is not bound.
        if (armingE == null) {return;}
        // Hidden first, so below API 1.37.0 the block stays hidden whatever the switch says.
        armingE.setVisibility(View.GONE);
        if (VersionUtils.isAtLeast("API", "1.37.0")) { 
            if (switchAccelerometer.isChecked()) {
                armingE.setVisibility(View.VISIBLE);
            } else {
                armingE.setVisibility(View.GONE);
            }
        }
    }

    // Motor
    private void updateMotorViews() {
        // Derives the visible motor rows from PWM sync, motor stop, protocol position and API
        // version; it is called from all three controls and after replies 36 and 90.
        if (pwmSwitch.isChecked()) {
            pwmChildLl.setVisibility(View.VISIBLE);
        } else {
            pwmChildLl.setVisibility(View.GONE);
        }
        if (motorStopSwitch.isChecked()) {
            // The motor-stop child appears only below API 1.37.0; from that version initVisibility
            // hides it and nothing here shows it again.
            if (VersionUtils.isLessThan("API", "1.37.0")) {
                motorsStopChildLl.setVisibility(View.VISIBLE);
                motorsStopChildLine.setVisibility(View.VISIBLE);
            }
        } else {
            motorsStopChildLl.setVisibility(View.GONE);
            motorsStopChildLine.setVisibility(View.GONE);
        }
        // From index 5 on the protocols are digital (DSHOT/PROSHOT)
        if (spinnerMotorProtocol.getSelectedItemPosition() >= 5) {
            minThrottleLl.setVisibility(View.GONE);
            maxThrottleLl.setVisibility(View.GONE);
            minCommandLl.setVisibility(View.GONE);
            minThrottleLine.setVisibility(View.GONE);
            maxThrottleLine.setVisibility(View.GONE);
            minCommandLine.setVisibility(View.GONE);
            pwmLl.setVisibility(View.GONE);
            pwmLine.setVisibility(View.GONE);
            // For digital protocols the PWM child is hidden even while the sync switch is on.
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
            // In the analog branch the PWM child keeps the visibility set from the sync switch at
            // the top of this method.
            if (pwmChildLl.getVisibility() == View.VISIBLE) {
                pwmChildLl.setVisibility(View.VISIBLE);
            }

            idleThrottleLl.setVisibility(View.GONE);
            idleThrottleLine.setVisibility(View.GONE);
        }
    }

    private void updateGpsVisibility() {
        if (gpsSwitch.isChecked()) {

            gpsChild.setVisibility(View.VISIBLE);
        } else {

            gpsChild.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds both loop spinners from the current base rate and reselects the stored
     * denominators; called at setup, when the 32 kHz switch changes and after reply 90.
     */
    private void initLoopSpinners() {
        String[] items;
        items = buildGyroUpdateNames();
        NullSafeSpinnerAdapter gyroUpdateAdapter = new NullSafeSpinnerAdapter(context, items, spinnerGyroupdate);
        gyroUpdateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerGyroupdate.setAdapter(gyroUpdateAdapter);

        String[] pidityItems = buildPidLoopNames();
        NullSafeSpinnerAdapter pidityAdapter = new NullSafeSpinnerAdapter(context, pidityItems, spinnerPidloop);
        pidityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerPidloop.setAdapter(pidityAdapter);


        // Position is denominator minus 1, the inverse of the plus 1 in sendPidConfig; a
        // denominator of 4 selects position 3.
        spinnerGyroupdate.setSelection(gyroUpdateIndex - 1);
        spinnerPidloop.setSelection(pidLoopIndex - 1);
    }

    /**
     * Looks up the selected mixer by spinner position and shows its reversed or normal image; it
     * relies on mixerItems and the spinner sharing one order.
     */
    private void updateMixerImage() {
        if (mixerReversedSwitch.isChecked()) {
            mixerImg.setImageResource(mixerItems.get(spinnerMixer.getSelectedItemPosition()).getReversedImage());
        } else {
            mixerImg.setImageResource(mixerItems.get(spinnerMixer.getSelectedItemPosition()).getImage());
        }

        if (mixerReversedSwitch.isChecked()) {
            mixerReversedSwitch.setChecked(true);
        } else {
            mixerReversedSwitch.setChecked(false);
        }
    }

    /**
     * Rebuilds only the PID list for the new gyro position and reselects the stored PID
     * denominator, so the labels change while the selected denominator stays the same.
     */
    private void updatePidLoopSpinner() {
        String[] pidLoopUpdateNames;
        pidLoopUpdateNames = buildPidLoopNames();
        NullSafeSpinnerAdapter pidLoopUpdateAdapter = new NullSafeSpinnerAdapter(context, pidLoopUpdateNames, spinnerPidloop);
        pidLoopUpdateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerPidloop.setAdapter(pidLoopUpdateAdapter);

        spinnerPidloop.setSelection(pidLoopIndex - 1);
    }

    /**
     * Shows the provider sub-spinner for RX_SERIAL or RX_SPI receivers, fills it with the matching
     * name list and selects receiverConfig's stored value when it fits that list; any other type
     * hides the sub-spinner.
     */
    private void updateReceiverChild() {
        int receiverIndex = spinnerReceiver.getSelectedItemPosition();
        String receiverKind = receivers.get(receiverIndex).getType();
        if (receiverKind.equals("RX_SERIAL")) {

            llReceiverChild.setVisibility(View.VISIBLE);
            tvReceiverChild.setText(getString(R.string.serial_receiver_provider));
            NullSafeSpinnerAdapter serialAdapter = new NullSafeSpinnerAdapter(context, getReceiverSerialNames(), spinnerReceiverChild);
            serialAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerReceiverChild.setAdapter(serialAdapter);
            if (receiverConfig != null) {
                int provider = receiverConfig.getSerialProvider();
                // The length check stops a provider value beyond this API's list from being
                // selected; e.g. provider 10 needs at least 11 serial names.
                if (StringUtils.isNotEmpty(provider + "") && getReceiverSerialNames().length > provider) {
                    spinnerReceiverChild.setSelection(provider);
                }
            }

        } else if (receiverKind.equals("RX_SPI")) {

            llReceiverChild.setVisibility(View.VISIBLE);
            tvReceiverChild.setText(getString(R.string.spi_receiver_provider));
            NullSafeSpinnerAdapter spiAdapter = new NullSafeSpinnerAdapter(context, getReceiverSpiNames(), spinnerReceiverChild);
            spiAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerReceiverChild.setAdapter(spiAdapter);
            if (receiverConfig != null) {
                int provider = receiverConfig.getSpiProtocol();
                if (StringUtils.isNotEmpty(provider + "") && getReceiverSpiNames().length > provider) {
                    spinnerReceiverChild.setSelection(provider);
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

    /**
     * Hides rows whose settings the API version or flight-controller id does not use, installs the
     * beacon switch listener from API 1.37.0 and finally applies the arming-angle rule.
     */
    private void initVisibility() {
        // Below 1.36.0 the reversed switch and the beeper block go, matching the 1.36.0 gates on
        // the mixer reversed byte and on the beacon read and write.
        if (!VersionUtils.isAtLeast("API", "1.36.0")) {
            mixerReversedLine.setVisibility(View.GONE);
            mixerReversedLl.setVisibility(View.GONE);
            beeperE.setVisibility(View.GONE);
        }
        // Auto baud and auto config rows need 1.34.0, the same gate used when reading and writing
        // those switches.
        if (!VersionUtils.isAtLeast("API", "1.34.0")) {
            auto_baudLine.setVisibility(View.GONE);
            autoConfigLine.setVisibility(View.GONE);
            autoBaudLl.setVisibility(View.GONE);
            autoConfigLl.setVisibility(View.GONE);
        }
        if(!VersionUtils.isAtLeast("API", "1.25.0")){
            gyrokhzLl.setVisibility(View.GONE);
            gyrokhzLine.setVisibility(View.GONE);
        }
        // Below 1.16.0 the motor protocol, PWM, PID loop and sensor rows go; the read chain also
        // skips replies 90 and 96 at those versions.
        if(VersionUtils.isLessThan("API", "1.16.0")){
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
        if(VersionUtils.isLessThan("API", "1.20.0")){
            personalizationE.setVisibility(View.GONE);
        }
        if(VersionUtils.isAtLeast("API", "1.37.0")){
            dshotBeaconE.setVisibility(View.VISIBLE);

            dshotBeaconSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                    if(isChecked){
                        dshotBeaconChild.setVisibility(View.VISIBLE);
                    }else {
                        dshotBeaconChild.setVisibility(View.GONE);
                    }
                }
            });

        }else {
            dshotBeaconE.setVisibility(View.GONE);
        }
        // From 1.37.0 the disarm row and the motor-stop child row are hidden; the arming write
        // sends the arm angle there instead.
        if(VersionUtils.isAtLeast("API", "1.37.0")){
            disarmLl.setVisibility(View.GONE);
            disarmLine.setVisibility(View.GONE);
            motorsStopChildLl.setVisibility(View.GONE);
            motorsStopChildLine.setVisibility(View.GONE);
        }
        // With id HESP the two orientation rows are dropped here, while buildOrientationNames
        // gives that id eight extra choices.
        if(MspCodec.getFlightControllerId().equals("HESP")){
            orientation_acc_view.setVisibility(View.GONE);
            orientation_acc_line.setVisibility(View.GONE);
            orientation_mag_view.setVisibility(View.GONE);
            orientation_mag_line.setVisibility(View.GONE);
        }
        updateArmingVisibility();
    }

    /**
     * Starts the read chain: shows progress, then after 300 ms opens an MspSender session and
     * requests message 42; each later request is sent from onMessage through sendMspRequest.
     * onResume calls it unless a save is running.
     */
    private void requestInitialData() {
        ((MainActivity) context).showProgress(1);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                MspSender.beginSession((MainActivity) context);
               
                MspSender.recordCommand((MainActivity) context, 42, null);
                ((MainActivity) context).sendData(MspCodec.buildMessage(42, null));
            }
        }, 300);
    }

   
    /**
     * Formats baseKhz divided by divider as a kHz label, rounding through a value scaled by 100;
     * base 8 with divider 4 gives 200 before dividing back, i.e. 2 kHz.
     */
    private String formatRateKhz(int divider, double baseKhz) {
        String v = StringUtils.roundToString(baseKhz / divider * 100.0); 
        double realkhz = Double.parseDouble(v) / 100; 
        return StringUtils.formatNumber(realkhz) + " kHz";
    }

   
    /**
     * Lists gyro rates as the base divided by 1 to 8, or by 1 to 32 from API 1.25.0; the base is
     * 32 kHz when that version has the 32 kHz switch on and 8 kHz otherwise. Position p stands for
     * denominator p plus 1.
     */
    private String[] buildGyroUpdateNames() {
        int baseKhz;
        if (VersionUtils.isAtLeast("API", "1.25.0") && switchGyrokhz.isChecked()) { 
            baseKhz = 32;
        } else {
            baseKhz = 8;
        }
        List<String> formatted = new ArrayList<>();
        int i; 
        for (i = 1; i <= 8; i++) {
            formatted.add(formatRateKhz(i, baseKhz));
        }
        String[] arr;
        if (VersionUtils.isAtLeast("API", "1.25.0")) {
            // The loop continues from i = 9, the value left by the first loop.
            for (; i <= 32; i++) {
                formatted.add(formatRateKhz(i, baseKhz));
            }
        }
        arr = new String[formatted.size()];
        for (int k = 0; k < arr.length; k++) {
            arr[k] = formatted.get(k);
        }
        return arr;
    }

    // Requests the next value once the reply to the previous request has arrived
    private void sendMspRequest(int cmdCode) {
        // Read order: 42, 90, 96, 10, 38, 126, 36, 184, then 132, 133 and 131 from API 1.33.0 or
        // 114 before it, then 240, 44, 61, 124 and 54. A step the API lacks is skipped by calling
        // this method again with the skipped code, so below 1.16.0 reply 42 passes through 90, 96
        // and 10 and requests 38.
        switch (cmdCode) {
            case 10:
                MspSender.recordCommand((MainActivity) context, 38, null);
                ((MainActivity) context).sendData(MspCodec.buildMessage(38, null));
                break;
            case 36:
                if (VersionUtils.isAtLeast("API", "1.36.0")) {
                    MspSender.recordCommand((MainActivity) context, 184, null);
                    ((MainActivity) context).sendData(MspCodec.buildMessage(184, null));
                } else {
                    sendMspRequest(184);
                }
                break;
            case 38:
                if (VersionUtils.isAtLeast("API", "1.15.0")) {
                    MspSender.recordCommand((MainActivity) context, 126, null);
                    ((MainActivity) context).sendData(MspCodec.buildMessage(126, null));
                } else {
                    sendMspRequest(126);
                }
                break;
            case 42:
                if (VersionUtils.isAtLeast("API", "1.16.0")) {
                    MspSender.recordCommand((MainActivity) context, 90, null);
                    ((MainActivity) context).sendData(MspCodec.buildMessage(90, null));
                } else {
                    sendMspRequest(90);
                }
                break;
            case 44:
                if (VersionUtils.isAtLeast("API", "1.8.0")) {
                    MspSender.recordCommand((MainActivity) context, 61, null);
                    ((MainActivity) context).sendData(MspCodec.buildMessage(61, null));
                } else {
                    sendMspRequest(61);
                }
                break;
            // Last read step: closes the progress dialogs, the session and the batch, and requests
            // nothing more.
            case 54:
                LedColorDialogs.dismissProgress();
                MspSender.stopSession();
                MspSender.stopBatch();
                ((MainActivity) context).hideProgress();  
                break;
            case 61:
                if (VersionUtils.isAtLeast("API", "1.14.0")) {
                    MspSender.recordCommand((MainActivity) context, 124, null);
                    ((MainActivity) context).sendData(MspCodec.buildMessage(124, null));
                } else {
                    sendMspRequest(124);
                }
                break;
            case 90:
                if (VersionUtils.isAtLeast("API", "1.16.0")) {
                    MspSender.recordCommand((MainActivity) context, 96, null);
                    ((MainActivity) context).sendData(MspCodec.buildMessage(96, null));
                } else {
                    sendMspRequest(96);
                }
                break;
            case 96:
                if (VersionUtils.isAtLeast("API", "1.20.0")) {
                    MspSender.recordCommand((MainActivity) context, 10, null);
                    ((MainActivity) context).sendData(MspCodec.buildMessage(10, null));
                } else {
                    sendMspRequest(10);
                }
                break;
            // Both the 114 path and the 131 path end by requesting the trims with 240.
            case 114:
                MspSender.recordCommand((MainActivity) context, 240, null);
                ((MainActivity) context).sendData(MspCodec.buildMessage(240, null));
                break;
            case 124:
                MspSender.recordCommand((MainActivity) context, 54, null);
                ((MainActivity) context).sendData(MspCodec.buildMessage(54, null));
                break;
            case 126:
                MspSender.recordCommand((MainActivity) context, 36, null);
                ((MainActivity) context).sendData(MspCodec.buildMessage(36, null));
                break;
            case 131:
                MspSender.recordCommand((MainActivity) context, 240, null);
                ((MainActivity) context).sendData(MspCodec.buildMessage(240, null));
                break;
            case 132:
                MspSender.recordCommand((MainActivity) context, 133, null);
                ((MainActivity) context).sendData(MspCodec.buildMessage(133, null));
                break;
            case 133:
                MspSender.recordCommand((MainActivity) context, 131, null);
                ((MainActivity) context).sendData(MspCodec.buildMessage(131, null));
                break;
            case 184:
                if (VersionUtils.isAtLeast("API", "1.33.0")) {
                    MspSender.recordCommand((MainActivity) context, 132, null);
                    ((MainActivity) context).sendData(MspCodec.buildMessage(132, null));
                } else {
                    MspSender.recordCommand((MainActivity) context, 114, null);
                    ((MainActivity) context).sendData(MspCodec.buildMessage(114, null));
                }
                break;
            case 240:
                if (VersionUtils.isAtLeast("API", "1.31.0")) {
                    MspSender.recordCommand((MainActivity) context, 44, null);
                    ((MainActivity) context).sendData(MspCodec.buildMessage(44, null));
                } else {
                    sendMspRequest(44);
                }
                break;
            default:
                break;
        }
    }

    // Sends the next setting once the previous write has been acknowledged
    private void sendConfigByCode(int cmdCode) {
        // Write order of replies: 43, 91, 97, 45, 39, 220, 11, 37, 185 from API 1.36.0, then 222,
        // 223 and 224 from 1.33.0 or 207 before it, then 239, 62, 217, and finally 250 after the
        // EEPROM write. None of these codes appears in sendMspRequest, so onMessage can pass every
        // reply to both.
        switch (cmdCode) {
            case 11:
                sendFeatureFlags();
                break;
            case 37:
                if (VersionUtils.isAtLeast("API", "1.36.0")) {
                    sendDshotBeaconConfig();
                } else {
                    sendConfigByCode(185);
                }
                break;
            case 39:
                sendOrientationConfig();
                break;
            case 43:
                sendPidConfig();
                break;
            case 45:
                sendRollPitchYaw();
                break;
            case 62:
                sendThrottleConfig();
                break;
            case 91:
                sendSensorConfig();
                break;
            case 97:
                sendReceiverConfig();
                break;
            case 185:
                if (VersionUtils.isAtLeast("API", "1.33.0")) {
                    sendMotorConfig();
                } else {
                    sendMainConfig();
                }
                break;
            // Both sides of the motor/main split continue with the trim write.
            case 207:
            case 224:
                sendTrimValues();
                break;
            // After the throttle reply the batch ends and MainActivity writes EEPROM; its answer,
            // 250, closes the session and reports the end through onEepromWritten.
            case 217:
                MspSender.stopBatch();

                ((MainActivity) context).writeEeprom();
                break;
            case 220:
                sendCraftName();
                break;
            case 222:
                sendGpsConfig();
                break;
            case 223:
                sendMagnetometerScale();
                break;
            case 239:
                sendArmingConfig();
                break;
            case 250:
                MspSender.stopSession();
                ((MainActivity) context).onEepromWritten();
                break;
            default:
                break;
        }
    }

    /**
     * Lists PID loop rates as the gyro rate divided by 1 to 8, or by 1 to 16 from API 1.24.0. With
     * an 8 kHz base and gyro position 1 the gyro rate is 4 kHz, so entries run 4, 2, about 1.33, 1
     * kHz and onward.
     */
    private String[] buildPidLoopNames() {
        List<String> formatted = new ArrayList<>();
        double maxKhz;
        if (VersionUtils.isAtLeast("API", "1.25.0") && switchGyrokhz.isChecked()) { 
            maxKhz = 32;
        } else {
            maxKhz = 8;
        }
        // Gyro position plus 1 is the gyro denominator, the same mapping sendPidConfig uses.
        double baseKhz = maxKhz / (spinnerGyroupdate.getSelectedItemPosition() + 1);

        int i; 
        for (i = 1; i <= 8; i++) {
            formatted.add(formatRateKhz(i, baseKhz));
        }
        String[] arr;
        if (VersionUtils.isAtLeast("API", "1.24.0")) {
            for (; i <= 16; i++) {
                formatted.add(formatRateKhz(i, baseKhz));
            }
        }
        arr = new String[formatted.size()];
        for (int k = 0; k < arr.length; k++) {
            arr[k] = formatted.get(k);
        }
        return arr;
    }

    /**
     * Nine orientation names, plus eight 45-degree variants when the flight-controller id equals
     * HESP; positions are sent as the orientation values.
     */
    private String[] buildOrientationNames() {
        List<String> list = new ArrayList<>();
        list.add("Default");
        list.add("CW 0°");
        list.add("CW 90°");
        list.add("CW 180°");
        list.add("CW 270°");
        list.add("CW 0° flip");
        list.add("CW 90° flip");
        list.add("CW 180° flip");
        list.add("CW 270° flip");
        if(MspCodec.getFlightControllerId().equals("HESP")){
            list.add("CW 45°");
            list.add("CW 135°");
            list.add("CW 225°");
            list.add("CW 315°");
            list.add("CW 45° flip");
            list.add("CW 135° flip");
            list.add("CW 225° flip");
            list.add("CW 315° flip");
        }
        String [] arr=new String[list.size()];
        for(int i=0;i<arr.length;i++){
            arr[i]=list.get(i);
        }
        return arr;
    }

    /**
     * Ends a save. On success the progress UI stays 2 s longer before closing and notifying
     * MainActivity; on failure it closes at once and sets MainActivity.saveState to 0, which makes
     * onResume reload. In both cases the receiver spinner returns to position 0 when no port had
     * RX_SERIAL.
     */
    public void onSaveFinished(boolean success) {
        if (success) {
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    LedColorDialogs.dismissProgress();
                    ((MainActivity) context).hideProgress();  
                    ((MainActivity) context).onSaveComplete();
                    // Empty branch: with an RX_SERIAL port the receiver selection is left as it
                    // is.
                    if (rxSerialSeen) {
                    } else {
                        if (spinnerReceiver != null) {
                            spinnerReceiver.setSelection(0);
                        }
                    }

                }
            }, 2000);
        } else {
            LedColorDialogs.dismissProgress();
            ((MainActivity) context).hideProgress();  
            ((MainActivity) context).onSaveComplete();
            if (rxSerialSeen) {
            } else {
                if (spinnerReceiver != null) {
                    spinnerReceiver.setSelection(0);
                }
            }
            ((MainActivity) context).saveState = 0;
        }
    }

    /**
     * Handles every reply: fills views from the reply object, with each case skipping when its
     * views are unbound or the data is null, then hands the code to sendMspRequest and
     * sendConfigByCode to start the next step. The casts expect each code to carry the type used
     * in its case.
     */
    public void onMessage(int cmdCode, Object data) {
        switch (cmdCode) {
            case 10:
                if (craftNameTv != null) {
                    if (data != null) {
                        craftNameTv.setText("" + (String) data);
                    }
                }

                break;
            case 36:
                // Reply 36 is the feature mask: it is stored in FeatureOptions first, then used to
                // tick feature items, pick the receiver mode and set the four feature switches.
                if (featuresAdapter != null && spinnerReceiver != null && rssiSwitch != null && threedSwitch != null
                        && gpsSwitch != null && motorStopSwitch != null && data != null) {
                    int resultInt = (Integer) data;
                    FeatureOptions.setFeatureMask(resultInt);
                    if (features != null) {
                        for (FeatureItem item : features) {
                            item.setEnabled(BitUtils.isBitSet(resultInt, item.getBit()));
                        }
                        featuresAdapter.notifyDataSetChanged();
                    }
                    if (receivers != null) {
                        for (int i = 0; i < receivers.size(); i++) {
                            boolean value;
                            // Only the first receiver whose bit is set is selected; entries with
                            // bit -1 are skipped.
                            value = receivers.get(i).getBit() != -1 && BitUtils.isBitSet(resultInt, receivers.get(i).getBit());
                            if (value) {
                                spinnerReceiver.setSelection(i);
                                updateReceiverChild();
                                break;

                            }
                        }
                    }
                    
                    // The mask is stored before these switches change, so any switch listener that
                    // runs writes the same bits back.
                    boolean rssiOn = BitUtils.isBitSet(resultInt, FeatureOptions.getFeatureBit15());
                    rssiSwitch.setChecked(rssiOn);

                    boolean threedBln = BitUtils.isBitSet(resultInt, FeatureOptions.getFeatureBit12());
                    threedSwitch.setChecked(threedBln);
                    updateThreedVisibility();
                    
                    boolean gpsBln = BitUtils.isBitSet(resultInt, FeatureOptions.getFeatureBit7());
                    gpsSwitch.setChecked(gpsBln);
                    updateGpsVisibility();
                    
                    boolean disarmor = BitUtils.isBitSet(resultInt, FeatureOptions.getFeatureBit4());
                    motorStopSwitch.setChecked(disarmor);
                    updateMotorViews();
                }
                break;
            case 38:
                if (rollStepper != null && pitchStepper != null && yawStepper != null && data != null) {
                    RollPitchYawInfo rollPitchYaw = (RollPitchYawInfo) data;
                    rollStepper.setValue(rollPitchYaw.getRoll());
                    pitchStepper.setValue(rollPitchYaw.getPitch());
                    yawStepper.setValue(rollPitchYaw.getYaw());
                }
                break;
            case 42:
                if (spinnerMixer != null && mixerReversedSwitch != null && data != null) {
                    MixerEvent event = (MixerEvent) data;
                    // The mixer id is turned into a name and searched in mixerItems; with no match
                    // position 0 is selected, and with duplicate names the last match wins.
                    String mixerKey = MixerTypes.getMixerNameById(event.getMixer());
                    String name;
                    int index = 0;
                    if (mixerItems != null) {
                        for (int i = 0; i < mixerItems.size(); i++) {
                            name = mixerItems.get(i).getName();
                            if (name.equals(mixerKey)) {
                                index = i;
                            }
                        }
                        spinnerMixer.setSelection(index);
                    }
                    
                    if (VersionUtils.isAtLeast("API", "1.36.0")) { 
                        int mixerReversedVal = event.getReversed();
                        if (mixerReversedVal != 0) {
                            mixerReversedSwitch.setChecked(true);
                        } else {
                            mixerReversedSwitch.setChecked(false);
                        }
                    }
                    
                    updateMixerImage();
                }
                break;
            case 44:
                if (spinnerReceiverChild != null && spinnerReceiver != null && cameraAngleStepper != null) {
                    if (data != null) {
                        // Kept for sendReceiverConfig, which echoes it back on save.
                        receiverConfig = (InterpolationSettings) data;
                        int provider0 = receiverConfig.getSerialProvider();
                        int provider1 = receiverConfig.getSpiProtocol();
                        // Only the sub-spinner of the currently selected receiver type is updated;
                        // the other provider value stays in receiverConfig.
                        String kind = receivers.get(spinnerReceiver.getSelectedItemPosition()).getType();
                        if (kind.equals("RX_SERIAL")) {
                            if (StringUtils.isNotEmpty(provider0 + "") && getReceiverSerialNames().length > provider0) {
                                spinnerReceiverChild.setSelection(provider0);
                            }
                        } else if (kind.equals("RX_SPI")) {
                            if (StringUtils.isNotEmpty(provider1 + "") && getReceiverSpiNames().length > provider1) {
                                spinnerReceiverChild.setSelection(provider1);
                            }
                        }
                        
                        if (VersionUtils.isAtLeast("API", "1.31.0")) {
                            int fpvCamAngle_int = receiverConfig.getFpvCamAngle();
                            cameraAngleStepper.setValue(fpvCamAngle_int);
                        }
                    }
                }
                break;
            case 54:
                if (data != null) {
                    // Any port having the function sets the flag. Each port list starts with
                    // both flags cleared.
                    rxSerialSeen = false;
                    telemetryIbusSeen = false;
                    for (SerialPortInfo port : (List<SerialPortInfo>) data) {
                        if (port.getFunctions().contains("RX_SERIAL")) {
                            rxSerialSeen = true;
                        }
                        if (port.getFunctions().contains("TELEMETRY_IBUS")) {
                            telemetryIbusSeen = true;
                        }
                    }
                }
                break;
            case 61:
                if (delayStepper != null && disarmSwitch != null && armDegreesStepper != null && data != null) {
                    ArmingConfig armingConfig = (ArmingConfig) data;
                    int delay = armingConfig.getAutoDisarmDelay();
                    int disarm = armingConfig.getDisarmKillSwitch();
                    if (VersionUtils.isAtLeast("API", "1.8.0")) {
                        delayStepper.setValue(delay);
                        disarmSwitch.setChecked(disarm != 0);
                    }
                    if (VersionUtils.isAtLeast("API", "1.37.0")) {
                        int armDegrees = armingConfig.getSmallAngle();
                        armDegreesStepper.setValue(armDegrees);
                    }
                }
                break;
            case 90:
                if (spinnerMotorProtocol != null && pwmSwitch != null && frequencyStepper != null
                        && idleThrottleStepper != null && switchGyrokhz != null && data != null) {
                    AdvancedConfigInfo advancedConfig = (AdvancedConfigInfo) data;
                    int motorProtocol = advancedConfig.getMotorProtocol();
                    int pwmSync = advancedConfig.getPwmSync();
                    int frequency = advancedConfig.getPwmRate();
                    // The protocol value from the reply is used directly as the spinner position.
                    spinnerMotorProtocol.setSelection(motorProtocol);
                    pwmSwitch.setChecked(pwmSync != 0);
                    frequencyStepper.setValue(frequency);
                    if (VersionUtils.isAtLeast("API", "1.24.0")) {
                        idleThrottleStepper.setValue(advancedConfig.getIdleThrottle());
                    }
                    if (VersionUtils.isAtLeast("API", "1.25.0")) {
                        int gyrokhz = advancedConfig.getGyroUse32kHz();
                        switchGyrokhz.setChecked(gyrokhz != 0);
                    }
                    // Stored before initLoopSpinners so the rebuilt spinners select these
                    // denominators.
                    gyroUpdateIndex = advancedConfig.getGyroDenom();
                    pidLoopIndex = advancedConfig.getPidDenom();
                    initLoopSpinners();
                    updateMotorViews();
                }
                break;
            case 96:
                if (switchAccelerometer != null && switchBarometer != null && switchMagnetometer != null) {
                    if (data != null) {
                        SensorFlags resultS = (SensorFlags) data;
                        int resultInt1 = resultS.getAccHardware(); 
                        int resultInt2 = resultS.getBaroHardware(); 
                        int resultInt3 = resultS.getMagHardware();
                        // A value of 1 unchecks the switch, the inverse of the encoding in
                        // sendSensorConfig.
                        switchAccelerometer.setChecked(resultInt1 != 1);
                        switchBarometer.setChecked(resultInt2 != 1);
                        switchMagnetometer.setChecked(resultInt3 != 1);
                        updateArmingVisibility(); 
                    }
                }
                break;
            case 114:
                if (minThrottleStepper != null && maxThrottleStepper != null && minCommandStepper != null && magnetometerStepper != null && spinnerGpsProtocol != null && spinnerGaType != null) {
                    if (data != null) {
                        mainConfig = (ServoSettings) data;

                        int mo_min = mainConfig.getMinThrottle();
                        int mo_max = mainConfig.getMaxThrottle();
                        int se_min = mainConfig.getMinCommand();
                        minThrottleStepper.setValue(mo_min);
                        maxThrottleStepper.setValue(mo_max);
                        minCommandStepper.setValue(se_min);
                        // Declination arrives times 100 and is divided back, so 125 becomes 1.25.
                        magnetometerStepper.setValue(Float.parseFloat(StringUtils.formatNumber(mainConfig.getMagDeclination() / 100.0d)));
                        spinnerGpsProtocol.setSelection(mainConfig.getGpsType());
                        spinnerGaType.setSelection(mainConfig.getGpsSbas());
                    }
                }

                break;
            case 124:

                if (deadbandLowStepper != null && deadbandHighStepper != null && neutralStepper != null) {
                    if (data != null) {
                        ThrottleInfo result4 = (ThrottleInfo) data;
                        deadbandLowStepper.setValue(result4.getDeadbandLow());
                        deadbandHighStepper.setValue(result4.getDeadbandHigh());
                        neutralStepper.setValue(result4.getNeutral());
                    }
                }
                break;
            case 126:
                if (spinnerRoll != null && spinnerPitch != null && spinnerYaw != null && data != null) {
                    AxisIndices result = (AxisIndices) data;
                    spinnerRoll.setSelection(result.getRoll());
                    spinnerPitch.setSelection(result.getPitch());
                    spinnerYaw.setSelection(result.getYaw());
                }
                break;
            case 131:

                if (minThrottleStepper != null && maxThrottleStepper != null && minCommandStepper != null) {
                    if (data != null) {
                        MotorConfig result2 = (MotorConfig) data;
                        int mo_min = result2.getMinThrottle();
                        int mo_max = result2.getMaxThrottle();
                        int se_min = result2.getMinCommand();
                        minThrottleStepper.setValue(mo_min);
                        maxThrottleStepper.setValue(mo_max);
                        minCommandStepper.setValue(se_min);
                    }
                }
                break;
            case 132:

                if (spinnerGpsProtocol != null && spinnerGaType != null && autoBaudSwitch != null && autoConfigSwitch != null) {
                    if (data != null) {
                        GpsInfo gpsInfo = (GpsInfo) data;
                        spinnerGpsProtocol.setSelection(gpsInfo.getProtocol());
                        spinnerGaType.setSelection(gpsInfo.getGaType());
                        if (VersionUtils.isAtLeast("API", "1.34.0")) { 
                            autoBaudSwitch.setChecked(StringUtils.isNotEmpty(gpsInfo.getAutoBaud() + "") && gpsInfo.getAutoBaud() == 1);

                            autoConfigSwitch.setChecked(StringUtils.isNotEmpty(gpsInfo.getAutoConfig() + "") && gpsInfo.getAutoConfig() == 1);
                        }
                    }
                }
                break;
            case 133:

                if (magnetometerStepper != null) {
                    if (data != null) {
                        int comp_gps = (Integer) data;
                        magnetometerStepper.setValue(Float.parseFloat(StringUtils.formatNumber(comp_gps / 100.0d)));
                    }
                }
                break;
            case 184:
                if (beeperAdapter != null && data != null) {
                    DshotBeaconInfo beeperConfig = (DshotBeaconInfo) data;
                    AlarmRegistry.setAlarmFlags(beeperConfig.getBeeperMask()); 
                  
                    if (beeperList != null) {
                        for (AlarmItem item : beeperList) {
                            // Checked means the bit is clear; set bits in the alarm flags stand
                            // for unchecked items.
                            item.setChecked((!BitUtils.isBitSet(AlarmRegistry.getAlarmFlags(), item.getBit())));
                        }
                        beeperAdapter.notifyDataSetChanged();
                    }
                    if (VersionUtils.isAtLeast("API", "1.37.0")) {
                        int dshotBeaconTone = beeperConfig.getBeaconTone();
                        if (dshotBeaconTone != 0) {
                            dshotBeaconSwitch.setChecked(true);
                            beaconToneStepper.setValue(dshotBeaconTone);
                        } else {
                            dshotBeaconSwitch.setChecked(false);
                        }
                    }
                }
                break;
            case 240:
                if (rollTrimStepper != null && pitchTrimStepper != null && data != null) {
                    TrimOffsets result3 = (TrimOffsets) data;
                    // The locals carry the opposite axis names, but each stepper ends up with its
                    // own axis: roll trim into rollTrimStepper and pitch trim into
                    // pitchTrimStepper.
                    int rol = result3.getPitchTrim();
                    int pitc = result3.getRollTrim();
                    rollTrimStepper.setValue(pitc);
                    pitchTrimStepper.setValue(rol);
                }


                break;
            default:
                break;
        }
        // Every reply, whether handled above or not, moves both chains on; a code a chain does not
        // know falls to its default case.
        sendMspRequest(cmdCode);
        sendConfigByCode(cmdCode);
    }

    /**
     * Writes at once unless a port has RX_SERIAL, a port has TELEMETRY_IBUS, the receiver spinner
     * is at position 2 and the provider is not IBUS; in that case it shows a conflict dialog and
     * writes nothing.
     */
    public void confirmAndSave() {
        if (rxSerialSeen) {
            if (telemetryIbusSeen) {
                // Position 2 is compared by index, so this depends on the order built by
                // buildRxModeOptions.
                if(spinnerReceiver.getSelectedItemPosition()==2&&spinnerReceiverChild.getSelectedItem()!=null&&!spinnerReceiverChild.getSelectedItem().equals("IBUS")) {
                    LedColorDialogs.showMessageDialog(context, 2, getString(R.string.pref_confirm_save_title), context.getString(R.string.pref_confirm_save_message), "*1. \"Ports\"->\"Telemetry\"->\"iBus\" and \"Configuration\"->\"Receiver\"->\"Serial Receiver Provider\" have a conflict", null);
                }else{
                    writeDataToFc();
                }
            } else {
                
                writeDataToFc();
            }
        } else {
            
            writeDataToFc();
        }

        
    }
    /**
     * Shows save progress, waits 300 ms, opens an MspSender session and sends the mixer write, the
     * first step of the chain driven by sendConfigByCode.
     */
    private void writeDataToFc() {
        ((MainActivity) context).showProgress(2);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MspSender.beginSession((MainActivity) context);
                
                sendMixerConfig();
            }
        }, 300);
    }

    /**
     * The save button calls confirmAndSave; each section header toggles its layout and stores the
     * state isExpanded reports afterwards as "true" or "false" under the key setUpViews reads.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                confirmAndSave();
                break;

            case R.id.mixer_expandable_btn:
                if (mixerExpandable.isExpanded()) {
                    mixerExpandable.collapse();
                } else {
                    mixerExpandable.expand();
                }
                FileUtils2.putString(context,"MIXER_EXPANDABLE",mixerExpandable.isExpanded()+"");
                break;
            case R.id.escmotor_expandable_btn:
                if (escmotorExpandable.isExpanded()) {
                    escmotorExpandable.collapse();
                } else {
                    escmotorExpandable.expand();
                }
                FileUtils2.putString(context,"ESCMOTOR_EXPANDABLE",escmotorExpandable.isExpanded()+"");
                break;

            case R.id.bsa_expandable_btn:
                if (bsaExpandable.isExpanded()) {
                    bsaExpandable.collapse();
                } else {
                    bsaExpandable.expand();
                }
                FileUtils2.putString(context,"BSA_EXPANDABLE",bsaExpandable.isExpanded()+"");
                break;

            case R.id.gps_expandable_btn:
                if (gpsExpandable.isExpanded()) {
                    gpsExpandable.collapse();
                } else {
                    gpsExpandable.expand();
                }
                FileUtils2.putString(context,"GPS_EXPANDABLE",gpsExpandable.isExpanded()+"");
                break;

            case R.id.system_expandable_btn:
                if (systemExpandable.isExpanded()) {
                    systemExpandable.collapse();
                } else {
                    systemExpandable.expand();
                }
                FileUtils2.putString(context,"SYSTEM_EXPANDABLE",systemExpandable.isExpanded()+"");
                break;


            case R.id.camera_expandable_btn:
                if (cameraExpandable.isExpanded()) {
                    cameraExpandable.collapse();
                } else {
                    cameraExpandable.expand();
                }
                FileUtils2.putString(context,"CAMERA_EXPANDABLE",cameraExpandable.isExpanded()+"");
                break;
            
            case R.id.receiver_expandable_btn:
                if (receiverExpandable.isExpanded()) {
                    receiverExpandable.collapse();
                } else {
                    receiverExpandable.expand();
                }
                FileUtils2.putString(context,"RECEIVER_EXPANDABLE",receiverExpandable.isExpanded()+"");
                break;
              
            case R.id.rssi_expandable_btn:
                if (rssiExpandable.isExpanded()) {
                    rssiExpandable.collapse();
                } else {
                    rssiExpandable.expand();
                }
                FileUtils2.putString(context,"RSSI_EXPANDABLE",rssiExpandable.isExpanded()+"");
                break;
             
            case R.id.threedExpandableBtn:
                if (threedExpandable.isExpanded()) {
                    threedExpandable.collapse();
                } else {
                    threedExpandable.expand();
                }
                FileUtils2.putString(context,"THREED_EXPANDABLE",threedExpandable.isExpanded()+"");
                break;

            case R.id.personalization_expandable_btn:
                if (personalizationExpandable.isExpanded()) {
                    personalizationExpandable.collapse();
                } else {
                    personalizationExpandable.expand();
                }
                FileUtils2.putString(context,"PERSONALIZATION_EXPANDABLE",personalizationExpandable.isExpanded()+"");
                break;

            case R.id.otherfeatures_expandable_btn:
                if (otherfeaturesExpandable.isExpanded()) {
                    otherfeaturesExpandable.collapse();
                } else {
                    otherfeaturesExpandable.expand();
                }
                FileUtils2.putString(context,"OTHERFEATURES_EXPANDABLE",otherfeaturesExpandable.isExpanded()+"");
                break;

            case R.id.beeper_expandable_btn:
                if (beeperExpandable.isExpanded()) {
                    beeperExpandable.collapse();
                } else {
                    beeperExpandable.expand();
                }
                FileUtils2.putString(context,"BEEPER_EXPANDABLE",beeperExpandable.isExpanded()+"");
                break;
            
            case R.id.dshot_beacon_expandable_btn:
                if (dshotBeaconExpandable.isExpanded()) {
                    dshotBeaconExpandable.collapse();
                } else {
                    dshotBeaconExpandable.expand();
                }
                FileUtils2.putString(context,"DSHOTBEACON_EXPANDABLE",dshotBeaconExpandable.isExpanded()+"");
                break;
            case R.id.accelerometertrim_expandable_btn:
                if (accelerometertrimExpandable.isExpanded()) {
                    accelerometertrimExpandable.collapse();
                } else {
                    accelerometertrimExpandable.expand();
                }
                FileUtils2.putString(context,"ACCELEROMETERTRIM_EXPANDABLE",accelerometertrimExpandable.isExpanded()+"");
                break;
            case R.id.arming_expandable_btn:
                if (armingExpandable.isExpanded()) {
                    armingExpandable.collapse();
                } else {
                    armingExpandable.expand();
                }
                FileUtils2.putString(context,"ARMING_EXPANDABLE",armingExpandable.isExpanded()+"");
                break;
            default:
                break;
        }
    }

    /**
     * context must be set before setUpViews, which uses it for every adapter and stored-preference
     * read, and binding must come before setUpViews, which dereferences the bound views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = LayoutInflater.from(context).inflate(R.layout.bttr_configuration_bf, null);
        unbinder = ButterKnife.bind(this, view);
        setUpViews();
        return view;
    }

    /**
     * Ends any batch and session still open and releases the bindings; replies arriving later find
     * the view fields null, which the checks in onMessage test for.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

       
        MspSender.stopBatch();
        MspSender.stopSession();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * saveState 1 marks a running save, so the screen is not reloaded; any other value is reset to
     * 0 and a fresh read chain starts.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (((MainActivity) context).saveState == 1) {

        } else {
            ((MainActivity) context).saveState = 0;

            requestInitialData();
        }
    }

    /**
     * Each list is built on its first call and then reused, so its version and id checks run once
     * per fragment instance.
     */
    public String[] getOrientationNames() {
        if (orientationNames == null) {
            orientationNames = buildOrientationNames();
        }
        return orientationNames;
    }

    public String[] getMotorProtocolNames() {
        if (motorProtocolNames == null) {
            motorProtocolNames = buildMotorProtocolNames();
        }
        return motorProtocolNames;
    }

    public String[] getReceiverSerialNames() {
        if (receiverSerialNames == null) {
            receiverSerialNames = buildReceiverSerialNames();       
        }
        return receiverSerialNames;
    }

    public String[] getReceiverSpiNames() {
        if (receiverSpiNames == null) {
            receiverSpiNames = buildReceiverSpiNames();
        }
        return receiverSpiNames;
    }
}
