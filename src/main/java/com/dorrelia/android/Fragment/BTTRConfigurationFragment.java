/*
 * Shows and edits a flight controller's settings on one screen. It inflates a layout, binds its
 * views, hides the rows that the connected API version or board lacks, and fills spinners from
 * name lists built for that version. Loading is a chain: each reply passed to applyResponse is
 * shown in the views, and sendRequestFor then asks for the next value until the port list (54)
 * ends the load. Saving runs the same way through runFollowUp, where each acknowledged write
 * triggers the next send* method until 217 completes it. The host must be MainActivity, which owns
 * the pending command, sending, timeouts and the loading view, while feature and beeper masks are
 * shared through config.FeatureFlags and config.BeeperFlags.
 */
package com.dorrelia.android.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lifeofcoding.cacheutlislibrary.CacheUtils;
import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

import view.MyListView;
import view.SnappingFloatStepper;
import view.SnappingStepper;

public class BTTRConfigurationFragment extends Fragment implements View.OnClickListener {
    /**
     * Set from getActivity() in onCreateView. Every command, timeout and loading call casts it to
     * MainActivity, so this fragment works only inside that activity.
     */
    Context context;
    @BindView(R.id.save_btn)
    TextView saveBtn;
    /**
     * Only onLinkStateChanged posts to this handler; save and reload post through new Handler
     * instances of their own.
     */
    Handler handler = new Handler();
    @BindView(R.id.craft_name_tv)
    EditText craftNameTv;

    /**
     * Each settings section pairs an ExpandableLayout with a header row whose click toggles it in
     * onClick. The pairs below cover system, personalization, camera, ESC/motor, board alignment,
     * trim, arming, receiver, RSSI, 3D, GPS, other features, beeper and DShot beacon.
     */
    @BindView(R.id.mixer_expandable)
    ExpandableLayout mixerExpandable;
    @BindView(R.id.mixer_expandable_btn)
    LinearLayout mixerExpandableBtn;


    @BindView(R.id.spinner_mixer)
    Spinner spinnerMixer;
    @BindView(R.id.mixer_img)
    ImageView mixerImg;

    @BindView(R.id.switch_gyrokhz)
    SwitchButton switchGyrokhz;
    @BindView(R.id.spinner_gyroupdate)
    Spinner spinnerGyroupdate;
    @BindView(R.id.switch_accelerometer)
    SwitchButton switchAccelerometer;
    @BindView(R.id.switch_barometer)
    SwitchButton switchBarometer;
    @BindView(R.id.switch_magnetometer)
    SwitchButton switchMagnetometer;
    /**
     * Shown only when the motor protocol position is 5 or more (see updateMotorVisibility). Its
     * value is sent multiplied by 100, so 5.5 goes out as 550.
     */
    @BindView(R.id.idle_throttle_stepper)
    SnappingFloatStepper idleThrottleStepper;
    /**
     * Filled from reply 114 below API 1.33.0 or from reply 131 from 1.33.0 on. It is written back
     * by sendBoardConfig or sendThrottleConfig on the matching path.
     */
    @BindView(R.id.min_throttle_stepper)
    SnappingStepper minThrottleStepper;
    @BindView(R.id.max_throttle_stepper)
    SnappingStepper maxThrottleStepper;
    @BindView(R.id.min_command_stepper)
    SnappingStepper minCommandStepper;

    @BindView(R.id.switch_pwm)
    SwitchButton pwmSwitch;
    @BindView(R.id.switch_motorstop)
    SwitchButton motorStopSwitch;
    @BindView(R.id.spinner_gps_protocol)
    Spinner spinnerGpsProtocol;
    @BindView(R.id.spinner_ga_type)
    Spinner spinnerGaType;
    @BindView(R.id.receiver_expandable)
    ExpandableLayout receiverExpandable;
    @BindView(R.id.receiver_expandable_btn)
    LinearLayout receiverExpandableBtn;
    @BindView(R.id.spinner_receiver)
    Spinner spinnerReceiver;
    @BindView(R.id.threed_expandable_btn)
    LinearLayout threedExpandableBtn;
    @BindView(R.id.spinner_receiver_child)
    Spinner spinnerReceiverChild;


    @BindView(R.id.threed_expandable)
    ExpandableLayout threedExpandable;
    @BindView(R.id.threed_switch)
    SwitchButton threedSwitch;

    @BindView(R.id.spinner_roll)
    Spinner spinnerRoll;
    @BindView(R.id.spinner_pitch)
    Spinner spinnerPitch;
    @BindView(R.id.spinner_yaw)
    Spinner spinnerYaw;
    /**
     * Rows backed by featureItems; reply 36 sets each row's checked state from the feature mask.
     */
    @BindView(R.id.feature_lv)
    MyListView featuresLv;
    @BindView(R.id.beeper_lv)
    MyListView beeperLv;



    @BindView(R.id.rssi_switch)
    SwitchButton rssiSwitch;

    @BindView(R.id.gps_expandable_btn)
    LinearLayout gpsExpandableBtn;
    @BindView(R.id.gps_expandable)
    ExpandableLayout gpsExpandable;
    @BindView(R.id.gps_switch)
    SwitchButton gpsSwitch;
    @BindView(R.id.gps_child)
    LinearLayout gpsChild;
    @BindView(R.id.ll_receiver_child)
    LinearLayout llReceiverChild;
    @BindView(R.id.tv_receiver_child)
    TextView tvReceiverChild;
    @BindView(R.id.threed_child)
    LinearLayout threedChild;
    @BindView(R.id.mixer_reversed_switch)
    SwitchButton mixerReversedSwitch;
    @BindView(R.id.mixer_reversed_ll)
    LinearLayout mixerReversedLl;
    @BindView(R.id.auto_baud_switch)
    SwitchButton autoBaudSwitch;
    @BindView(R.id.auto_baud_ll)
    LinearLayout autoBaudLl;
    @BindView(R.id.auto_config_switch)
    SwitchButton autoConfigSwitch;
    @BindView(R.id.auto_config_ll)
    LinearLayout autoConfigLl;
    @BindView(R.id.system_expandable)
    ExpandableLayout systemExpandable;
    @BindView(R.id.system_expandable_btn)
    LinearLayout systemExpandableBtn;

    /**
     * The accelerometer and magnetometer orientation rows are hidden by setDefaultStatus for one
     * board identifier.
     */
    @BindView(R.id.orientation_acc_view)
    LinearLayout orientation_acc_view;
    @BindView(R.id.orientation_acc_line)
    View orientation_acc_line;
    @BindView(R.id.orientation_mag_view)
    LinearLayout orientation_mag_view;
    @BindView(R.id.orientation_mag_line)
    View orientation_mag_line;
 
    @BindView(R.id.personalization_expandable)
    ExpandableLayout personalizationExpandable;
    @BindView(R.id.personalization_expandable_btn)
    LinearLayout personalizationExpandableBtn;
    @BindView(R.id.roll_stepper)
    SnappingStepper rollStepper;
    @BindView(R.id.pitch_stepper)
    SnappingStepper pitchStepper;
    @BindView(R.id.yaw_stepper)
    SnappingStepper yawStepper;


    @BindView(R.id.camera_expandable)
    ExpandableLayout cameraExpandable;
    @BindView(R.id.camera_expandable_btn)
    LinearLayout cameraExpandableBtn;
    @BindView(R.id.camera_angle_stepper)
    SnappingStepper cameraAngleStepper;

    @BindView(R.id.escmotor_expandable)
    ExpandableLayout escmotorExpandable;
    @BindView(R.id.escmotor_expandable_btn)
    LinearLayout escmotorExpandableBtn;


    @BindView(R.id.bsa_expandable)
    ExpandableLayout bsaExpandable;
    @BindView(R.id.bsa_expandable_btn)
    LinearLayout bsaExpandableBtn;


    @BindView(R.id.accelerometertrim_expandable)
    ExpandableLayout accelerometertrimExpandable;
    @BindView(R.id.accelerometertrim_expandable_btn)
    LinearLayout accelerometertrimExpandableBtn;
    @BindView(R.id.pitch_trim_stepper)
    SnappingStepper pitchTrimStepper;
    @BindView(R.id.roll_trim_stepper)
    SnappingStepper rollTrimStepper;
    /**
     * Holds the magnetic declination with two decimals. The board value is in hundredths, so 150
     * is shown as 1.5 and is sent back as 150.
     */
    @BindView(R.id.magnetometer_offset_stepper)
    SnappingFloatStepper magnetometerStepper;


    /**
     * Whole arming section. updateArmingVisibility shows it only from API 1.37.0 and only while
     * the accelerometer switch is on.
     */
    @BindView(R.id.arming_e)
    View armingE;
    @BindView(R.id.arming_expandable)
    ExpandableLayout armingExpandable;
    @BindView(R.id.arming_expandable_btn)
    LinearLayout armingExpandableBtn;
    @BindView(R.id.delay_stepper)
    SnappingStepper delayStepper;
    @BindView(R.id.disarm_switch)
    SwitchButton disarmSwitch;
    @BindView(R.id.arm_degrees_stepper)
    SnappingStepper armDegreesStepper;


    @BindView(R.id.rssi_expandable)
    ExpandableLayout rssiExpandable;
    @BindView(R.id.rssi_expandable_btn)
    LinearLayout rssiExpandableBtn;

    @BindView(R.id.otherfeatures_expandable)
    ExpandableLayout otherfeaturesExpandable;
    @BindView(R.id.otherfeatures_expandable_btn)
    LinearLayout otherfeaturesExpandableBtn;

    @BindView(R.id.beeper_e)
    View beeperE;
    @BindView(R.id.beeper_expandable)
    ExpandableLayout beeperExpandable;
    @BindView(R.id.beeper_expandable_btn)
    LinearLayout beeperExpandableBtn;

    @BindView(R.id.dshotbeacon_expandable)
    ExpandableLayout dshotBeaconExpandable;
    @BindView(R.id.dshotbeacon_expandable_btn)
    LinearLayout dshotBeaconExpandableBtn;
    @BindView(R.id.dshotbeacon_ll)
    LinearLayout dshotBeaconChild;
    @BindView(R.id.dshotbeacon_switch)
    SwitchButton dshotBeaconSwitch;
    @BindView(R.id.beacon_tone_stepper)
    SnappingStepper beaconToneStepper;

    @BindView(R.id.dshotbeacon_e)
    View dshotBeaconE;

    @BindView(R.id.personalization_e)
    View personalizationE;
    @BindView(R.id.camera_e)
    View cameraE;

    /**
     * Bound to the threed_deadband_deadband_mid ids, yet updateMotorVisibility shows and hides it
     * as the idle throttle row.
     */
    @BindView(R.id.threed_deadband_deadband_mid_line)
    View idleThrottleLine;
    @BindView(R.id.threed_deadband_deadband_mid_ll)
    LinearLayout idleThrottleLl;
    @BindView(R.id.throttle_min_line)
    View minThrottleLine;
    @BindView(R.id.throttle_min_ll)
    LinearLayout minThrottleLl;
    @BindView(R.id.throttle_max_line)
    View maxThrottleLine;
    @BindView(R.id.throttle_max_ll)
    LinearLayout maxThrottleLl;
    @BindView(R.id.throttle_min_command_line)
    View minCommandLine;
    @BindView(R.id.throttle_min_command_ll)
    LinearLayout minCommandLl;
    @BindView(R.id.pwm_line)
    View pwmLine;
    @BindView(R.id.pwm_ll)
    LinearLayout pwmLl;
    /**
     * Child row under the PWM sync switch. It is visible only while pwmSwitch is checked and the
     * protocol position is below 5.
     */
    @BindView(R.id.pwm_child_ll)
    LinearLayout pwmChildLl;
    @BindView(R.id.gyrokhz_line)
    View gyrokhzLine;
    @BindView(R.id.gyrokhz_ll)
    LinearLayout gyrokhzLl;
    
    @BindView(R.id.mixer_reversed_line)
    View mixerReversedLine;
    @BindView(R.id.motor_protocol_line)
    View motorProtocolLine;
    @BindView(R.id.motor_protocol_ll)
    LinearLayout motorProtocolLl;
    @BindView(R.id.spinner_motor_protocol)
    Spinner spinnerMotorProtocol;
    @BindView(R.id.threed_deadband_dead_band_high_stepper)
    SnappingStepper deadbandHighStepper;
    @BindView(R.id.threed_deadband_deadband_low_stepper)
    SnappingStepper deadbandLowStepper;
    @BindView(R.id.threed_deadband_neutral_stepper)
    SnappingStepper neutralStepper;
    @BindView(R.id.spinner_pidloop)
    Spinner spinnerPidloop;
    @BindView(R.id.frequency_stepper)
    SnappingStepper frequencyStepper;
    /**
     * Shown for a checked motor stop switch only below API 1.37.0. From 1.37.0, setDefaultStatus
     * hides it and updateMotorVisibility never shows it again.
     */
    @BindView(R.id.motorstop_child_ll)
    LinearLayout motorsStopChildLl;
    @BindView(R.id.motorstop_child_line)
    View motorsStopChildLine;

    @BindView(R.id.arming_disarm_line)
    View disarmLine;
    @BindView(R.id.arming_disarm_ll)
    LinearLayout disarmLl;
 
    @BindView(R.id.barometer_line)
    View barometerLine;
    @BindView(R.id.barometer_ll)
    LinearLayout barometerLl;
    @BindView(R.id.magnetometer_line)
    View magnetometerLine;
    @BindView(R.id.magnetometer_ll)
    LinearLayout magnetometerLl;
    @BindView(R.id.pidloop_line)
    View pidloopLine;
    @BindView(R.id.pidloop_ll)
    LinearLayout pidloopLl;

    @BindView(R.id.acceralerometer_ll)
    LinearLayout accelerometerLl;
    @BindView(R.id.auto_baud_line)
    View auto_baudLine;
    @BindView(R.id.auto_config_line)
    View autoConfigLine;
    

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroy. Bound fields stay
     * null until bind runs.
     */
    private Unbinder unbinder;







    /**
     * Filled by config.MixerCatalog.loadMixers in setupViews. Its order is the mixer spinner's
     * order, so updateMixerImage and reply 42 use spinner positions as indexes into it.
     */
    private List<model.MixerItem> mixerItems;
    /**
     * featureItems and beeperItems back the two list views. Replies 36 and 184 set their checked
     * flags from the stored masks and then notify the adapters.
     */
    private List <model.ConfigOption> featureItems;
    private List <model.BeeperItem> beeperItems;
    /**
     * The order matches spinnerReceiver positions. Each entry supplies a feature bit (-1 for
     * none), which reply 36 tests, and a function name, which updateReceiverChildSpinner and reply
     * 44 compare.
     */
    List<model.ConfigOption> receiverOptions = new ArrayList<>();
    /**
     * The last receiver settings read in reply 44. It stays null until that reply arrives, and
     * sendRxConfig re-sends most of its fields during a save.
     */
    model.RcInterpolationSettings receiverConfig = null;
    /**
     * Set only by reply 114, which is read below API 1.33.0. sendBoardConfig, used on that same
     * older path, echoes its unedited fields back to the board.
     */
    model.BoardConfig boardConfig = null;
    private adapter.FeatureAdapter2 featureAdapter;
    private adapter.BeeperAdapter beeperAdapter;
    /**
     * Both flags are set in case 54 of applyResponse, and each port list starts with them cleared.
     */
    private boolean hasIbusTelemetry = false;
    /**
     * onLinkStateChanged also reads this flag: on disconnect it resets the receiver spinner to its
     * first entry when the last port list had no serial receiver.
     */
    boolean hasSerialReceiver = false;

    /**
     * Filled lazily by getMixerNames and then kept for the fragment's life. The motor, serial and
     * SPI name arrays below are cached the same way, so a later change of API version or board
     * does not rebuild them.
     */
    private String[] mixerNames = null;

    /**
     * A position in this array is the SBAS mode index read in replies 114 and 132 and sent back by
     * sendBoardConfig and sendGpsConfig.
     */
    private String[] gaTypeNames = {"Auto-detect","European EGNOS","North American WAAS","Japanese MSAS","Indian GAGAN"};
    private String[] motorProtocolNames = null;
    private String[] serialProtocolNames = null;
    String[] spiProtocolNames = null;


    public BTTRConfigurationFragment() {
    }



      /**
       * Builds the alignment choices for the roll, pitch and yaw spinners. A position in this list
       * is the value exchanged with the board in reply 126 and in sendAxisMapping. The base list
       * has 9 entries, and the board identifier tested below adds 8 more, for 17.
       */
      private String[] buildMixerNames() {
        List<String> values = new ArrayList<>();
        values.add("Default");

        values.add("CW 0°");
        values.add("CW 90°");
        values.add("CW 180°");
        values.add("CW 270°");

        values.add("CW 0° flip");
        values.add("CW 90° flip");
        values.add("CW 180° flip");
        values.add("CW 270° flip");
        String board = msp.MspCodec.getBoardIdentifier();
        if (board.equals("HESP")) {
            values.add("CW 45°");
            values.add("CW 135°");
            values.add("CW 225°");
            values.add("CW 315°");

            values.add("CW 45° flip");
            values.add("CW 135° flip");
            values.add("CW 225° flip");
            values.add("CW 315° flip");
        }


        // Copies the list into an array in insertion order, because the position of each label is
        // the value the spinners report.
        String[] results = new String[values.size()];
        int index = 0;
        for (String temp : values) {
            results[index] = temp;
            index++;
        }
        return results;
    }


    /**
     * Builds the array only on the first call. setupViews calls this three times, and all three
     * alignment spinners share the same array.
     */
    public String[] getMixerNames() {
        if (mixerNames == null) {
            mixerNames = buildMixerNames();
        }
        return mixerNames;
    }


    /**
     * One-based rates taken from reply 90. Spinner positions are the rate minus one, so a rate of
     * 1 selects the first entry, and sendPidConfig adds the one back.
     */
    private int gyroUpdateRate = 0;
    private int pidLoopRate = 0;

    /**
     * Builds labels for the gyro update spinner. Entry n (counting from 1) is the base rate
     * divided by n, where the base is 8 kHz, or 32 kHz from API 1.25.0 when switchGyrokhz is
     * checked. There are 8 entries, or 32 from 1.25.0. With base 8 the first entries are 8, 4 and
     * 8/3 kHz, and the divider n is what sendPidConfig sends, not the label.
     */
    private String[] buildGyroUpdateNames() {
        int baseSpeed = 8;
        if (config.ApiVersion.isAtLeast("API", "1.25.0") && switchGyrokhz.isChecked()) {  //32khz
            baseSpeed = 32;
        }


        int counter = 1;
        double dividers = 1.0;
        double totalSpeed = 0.0;
        List<String> values = new ArrayList<>();
        while (counter <= 8) {
            // The value is scaled by 100, passed through formatRounded, parsed, and divided by 100
            // again. With base 8 and divider 1 that is 800.0, which becomes 8.0 before
            // formatDecimal turns it into the label.
            totalSpeed = (double) baseSpeed / (double) dividers * 100.0;
            double gyroAndPidFrequency = Double.parseDouble(util.StringUtils.formatRounded(totalSpeed)) / 100.0D;
            values.add(util.StringUtils.formatDecimal(gyroAndPidFrequency) + " kHz");
            counter++;
            dividers++;
        }
        // Dividers 9 through 32 exist only from API 1.25.0. This loop continues where the first
        // one stopped, so counter and dividers are both 9 on entry.
        if (config.ApiVersion.isAtLeast("API", "1.25.0")) {
            while (counter <= 32) {
                totalSpeed = (double) baseSpeed / (double) dividers * 100.0;
                double gyroAndPidFrequency = Double.parseDouble(util.StringUtils.formatRounded(totalSpeed)) / 100.0D;
                values.add(util.StringUtils.formatDecimal(gyroAndPidFrequency) + " kHz");
                counter++;
                dividers++;
            }
        }
        String[] results = new String[values.size()];
        int index = 0;
        for (String temp : values) {
            results[index] = temp;
            index++;
        }
        return results;
    }

    /**
     * Builds labels for the PID loop spinner from the gyro entry currently selected. The base (8,
     * or 32 with the 32 kHz switch on API 1.25.0 and up) is first divided by the gyro position
     * plus one, then by each PID divider. Base 8 with the second gyro entry gives 4, and then
     * entries of 4, 2 and 4/3 kHz. There are 8 entries, or 16 from 1.24.0, and spinnerGyroupdate
     * must already have its adapter.
     */
    private String[] buildPidLoopNames() {

        List<String> values = new ArrayList<>();
        int counter = 1;
        int dividers = 1;
        double baseSpeed = 8;
        if (config.ApiVersion.isAtLeast("API", "1.25.0") && switchGyrokhz.isChecked()) {  //32khz

            baseSpeed = 32;
        }
        // getSelectedItemPosition is zero-based, so adding one gives the divider that the selected
        // gyro entry stands for.
        int temp = spinnerGyroupdate.getSelectedItemPosition() + 1;
        baseSpeed = baseSpeed / temp;
        while (counter <= 8) {
            double totalSpeed = (double) baseSpeed / (double) dividers * 100.0;
            double gyroAndPidFrequency = Double.parseDouble(util.StringUtils.formatRounded(totalSpeed)) / 100.0D;
            values.add(util.StringUtils.formatDecimal(gyroAndPidFrequency) + " kHz");
            counter++;
            dividers++;
        }
        // The extension here starts at API 1.24.0, lower than the 1.25.0 that extends the gyro
        // list.
        if (config.ApiVersion.isAtLeast("API", "1.24.0")) {
            while (counter <= 16) {
                double totalSpeed = (double) baseSpeed / (double) dividers * 100.0;
                double gyroAndPidFrequency = Double.parseDouble(util.StringUtils.formatRounded(totalSpeed)) / 100.0D;
                values.add(util.StringUtils.formatDecimal(gyroAndPidFrequency) + " kHz");
                counter++;
                dividers++;
            }
        }
        String[] results = new String[values.size()];
        int index = 0;
        for (String temp1 : values) {
            results[index] = temp1;
            index++;
        }
        return results;
    }

    /**
     * A position in this list is the motor protocol index. Reply 90 selects it directly, and
     * sendPidConfig maps it through MspCodec.toMotorProtocolValue before sending. From API 1.31.0,
     * BRUSHED sits at position 4 and the DSHOT entries start at 5, the boundary that
     * updateMotorVisibility tests.
     */
    private String[] buildMotorProtocolNames() {
        List<String> values = new ArrayList<>();
        values.add("PWM");
        values.add("ONESHOT125");
        values.add("ONESHOT42");
        values.add("MULTISHOT");
        if (config.ApiVersion.isAtLeast("API", "1.20.0")) {
            values.add("BRUSHED");
        }
        if (config.ApiVersion.isAtLeast("API", "1.31.0")) {
            values.add("DSHOT150");
            values.add("DSHOT300");
            values.add("DSHOT600");
            values.add("DSHOT1200");
        }
        if (config.ApiVersion.isAtLeast("API", "1.36.0")) {
            values.add("PROSHOT1000");
        }
        String[] results = new String[values.size()];
        int index = 0;
        for (String temp : values) {
            results[index] = temp;
            index++;
        }
        return results;
    }

    /**
     * Builds the array once per fragment and returns the cached array afterwards.
     */
    public String[] getMotorProtocolNames() {
        if (motorProtocolNames == null) {
            motorProtocolNames = buildMotorProtocolNames();
        }
        return motorProtocolNames;
    }




    /**
     * Builds the serial receiver provider labels; reply 44's provider index selects one when it is
     * below the list length. The count grows with the version: 7 below 1.15.0, 8 from 1.15.0, 9
     * from 1.24.0, 11 from 1.31.0, 12 from 1.35.0 and 13 from 1.37.0. Because of the append order,
     * SPEKTRUM2048/SRXL is at position 8 on 1.24.x to 1.30.x but at position 10 from 1.31.0.
     */
    private String[] buildSerialProtocolNames() {
        List<String> values = new ArrayList<>();
        values.add("SPEKTRUM1024");
        values.add("SPEKTRUM2048");
        values.add("SBUS");
        values.add("SUMD");
        values.add("SUMH");
        values.add("XBUS_MODE_B");
        values.add("XBUS_MODE_B_RJ01");
        if (config.ApiVersion.isAtLeast("API", "1.15.0")) {
            values.add("IBUS");
        }
        if (config.ApiVersion.isAtLeast("API", "1.31.0")) {
            values.add("JETIEXBUS");
        }
        if (config.ApiVersion.isAtLeast("API", "1.31.0")) {
            values.add("CRSF");
        }
        if (config.ApiVersion.isAtLeast("API", "1.24.0")) {
            values.add("SPEKTRUM2048/SRXL");
        }
        if (config.ApiVersion.isAtLeast("API", "1.35.0")) {
            values.add("TARGET_CUSTOM");
        }
        if (config.ApiVersion.isAtLeast("API", "1.37.0")) {
            values.add("FrSky FPort");
        }
        String[] results = new String[values.size()];
        int index = 0;
        for (String temp : values) {
            results[index] = temp;
            index++;
        }
        return results;
    }

    /**
     * Builds the array once and returns it on every later call, including each rebuild of the
     * child spinner in updateReceiverChildSpinner.
     */
    public String[] getSerialProtocolNames() {
        if (serialProtocolNames == null) {
            serialProtocolNames = buildSerialProtocolNames();
        }
        return serialProtocolNames;
    }

    /**
     * Builds the SPI receiver protocol labels: empty below API 1.31.0, 9 labels from 1.31.0 and 13
     * from 1.37.0. A position is the SPI protocol index from reply 44.
     */
    private String[] buildSpiProtocolNames() {
        List<String> values = new ArrayList<>();
        if (config.ApiVersion.isAtLeast("API", "1.31.0")) {
            values.add("NRF24_V202_250K");
            values.add("NRF24_V202_1M");
            values.add("NRF24_SYMA_X");
            values.add("NRF24_SYMA_X5C");
            values.add("NRF24_CX10");
            values.add("CX10A");
            values.add("NRF24_H8_3D");
            values.add("NRF24_INAV");
            values.add("FRSKY_D");
        }
        if (config.ApiVersion.isAtLeast("API", "1.37.0")) {
            values.add("FRSKY_X");
            values.add("A7105_FLYSKY");
            values.add("A7105_FLYSKY_2A");
            values.add("NRF24_KN");
        }
        String[] results = new String[values.size()];
        int index = 0;
        for (String temp : values) {
            results[index] = temp;
            index++;
        }
        return results;
    }

    /**
     * Builds the array once; an empty array leaves the child spinner with no entries to select.
     */
    public String[] getSpiProtocolNames() {
        if (spiProtocolNames == null) {
            spiProtocolNames = buildSpiProtocolNames();
        }
        return spiProtocolNames;
    }




    /**
     * Runs once per inflated view, right after binding. It installs listeners, applies the
     * version-based visibility, fills every spinner and list, and restores each section's saved
     * open state. Board values arrive later through applyResponse, so the selections made here are
     * only starting values.
     */
    private void setupViews() {
        saveBtn.setOnClickListener(this);
        
        threedSwitch.setOnCheckedChangeListener(new ThreedSwitchChangeListener(this));
        rssiSwitch.setOnCheckedChangeListener(new RssiSwitchChangeListener(this));
        gpsSwitch.setOnCheckedChangeListener(new GpsSwitchChangeListener(this));
        setDefaultStatus();

        mixerItems = new ArrayList<>();
        config.MixerCatalog.loadMixers(mixerItems);
        // Local array of the catalog's mixer names, separate from the mixerNames field, which
        // holds the alignment labels for the roll, pitch and yaw spinners.
        String[] mixerNames = new String[mixerItems.size()];
        for (int i = 0; i < mixerNames.length; i++) {
            mixerNames[i] = mixerItems.get(i).getName();
        }
        ArrayAdapter<String> mcAdapter = new view.SpinnerAdapter(context, mixerNames, spinnerMixer);
        mcAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerMixer.setAdapter(mcAdapter);
        spinnerMixer.setOnItemSelectedListener(new MixerSelectedListener(this));

        mixerReversedSwitch.setOnCheckedChangeListener(new MixerReversedChangeListener(this));


        // The gyro adapter must be in place before buildPidLoopNames runs, because that method
        // reads spinnerGyroupdate's selected position.
        String[] gyroNames = buildGyroUpdateNames();
        ArrayAdapter<String> gyroAdapter = new view.SpinnerAdapter(context, gyroNames, spinnerGyroupdate);
        gyroAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerGyroupdate.setAdapter(gyroAdapter);

        String[] pidNames = buildPidLoopNames();
        ArrayAdapter<String> pidAdapter = new view.SpinnerAdapter(context, pidNames, spinnerPidloop);
        pidAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerPidloop.setAdapter(pidAdapter);


        // Both rates are still 0 until reply 90 has been handled; once it has, refreshRateSpinners
        // applies them again.
        spinnerGyroupdate.setSelection(gyroUpdateRate - 1);
        spinnerPidloop.setSelection(pidLoopRate - 1);

        switchGyrokhz.setOnCheckedChangeListener(new GyroKhzChangeListener(this));
        switchAccelerometer.setOnCheckedChangeListener(new AccelerometerChangeListener(this));



        // The gyro spinner's listener is attached only after both rate lists and their selections
        // are in place.
        spinnerGyroupdate.setOnItemSelectedListener(new GyroUpdateSelectedListener(this));

        ArrayAdapter<String> motorProtocolAdapter = new view.SpinnerAdapter(context, getMotorProtocolNames(), spinnerMotorProtocol);
        motorProtocolAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerMotorProtocol.setAdapter(motorProtocolAdapter);
        pwmSwitch.setOnCheckedChangeListener(new PwmSwitchChangeListener(this));
        motorStopSwitch.setOnCheckedChangeListener(new MotorStopChangeListener(this));
        spinnerMotorProtocol.setOnItemSelectedListener(new MotorProtocolSelectedListener(this));
        // Positions 0 and 1 are the GPS protocol index exchanged in replies 114 and 132 and in the
        // board and GPS writes.
        String[] protocol = new String[]{"NMEA", "UBLOX"};

        ArrayAdapter<String> gpsProtocolAdapter = new view.SpinnerAdapter(context, protocol, spinnerGpsProtocol);
        gpsProtocolAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerGpsProtocol.setAdapter(gpsProtocolAdapter);


        ArrayAdapter<String> gaProtocolAdapter = new view.SpinnerAdapter(context, gaTypeNames, spinnerGaType);
        gaProtocolAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerGaType.setAdapter(gaProtocolAdapter);



        // receiverOptions is filled before the receiver adapter is built. Its order fixes what
        // each spinnerReceiver position means, including position 2, which onSaveClicked tests.
        config.FeatureFlags.loadReceiverOptions(context, receiverOptions);
        String[] items = new String[receiverOptions.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = receiverOptions.get(i).getLabel();
        }
        // Both receiver listeners are attached before the receiver adapter is set on the spinner.
        spinnerReceiver.setOnItemSelectedListener(new ReceiverSelectedListener(this));
        spinnerReceiverChild.setOnItemSelectedListener(new ReceiverChildSelectedListener(this));
        craftNameTv.setOnEditorActionListener(new CraftNameEditorActionListener(this));



        ArrayAdapter<String> receiverAdapter = new view.SpinnerAdapter(context, items, spinnerReceiver);
        receiverAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerReceiver.setAdapter(receiverAdapter);

        ArrayAdapter<String> rollAdapter = new view.SpinnerAdapter(context, getMixerNames(), spinnerRoll);
        rollAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerRoll.setAdapter(rollAdapter);

        ArrayAdapter<String> pitchAdapter = new view.SpinnerAdapter(context, getMixerNames(), spinnerPitch);
        pitchAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerPitch.setAdapter(pitchAdapter);

        ArrayAdapter<String> yawAdapter = new view.SpinnerAdapter(context, getMixerNames(), spinnerYaw);
        yawAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerYaw.setAdapter(yawAdapter);
        featureItems = new ArrayList<>();
        // Feature items are loaded with their bits; reply 36 later sets their checked states from
        // the board's mask.
        config.FeatureFlags.loadFeatures(context, featureItems);

        featureAdapter = new adapter.FeatureAdapter2(context, featureItems);
        featuresLv.setAdapter(featureAdapter);

        beeperItems = new ArrayList<>();
        // Beeper items are loaded with their bits; reply 184 later sets their checked states from
        // the beeper mask.
        config.BeeperFlags.loadBeepers(context, beeperItems);

        beeperAdapter = new adapter.BeeperAdapter(context, beeperItems);
                beeperLv.setAdapter(beeperAdapter);
        

        // A section collapses only when its saved value is exactly "false". A missing or empty
        // entry, or any other text, leaves it as the layout inflated it. The same rule repeats for
        // every section below, each under its own key.
        String state = CacheUtils.readFile("MIXER_EXPANDABLE");
        if (util.StringUtils.isNotEmpty(state)) {
            if (state.equals("false")) {
                mixerExpandable.collapse();
            }
        }

        String state2 = CacheUtils.readFile("SYSTEM_EXPANDABLE");
        if (util.StringUtils.isNotEmpty(state2)) {
            if (state2.equals("false")) {
                systemExpandable.collapse();
            }
        }

        String state3 = CacheUtils.readFile("PERSONALIZATION_EXPANDABLE");
        if (util.StringUtils.isNotEmpty(state3)) {
            if (state3.equals("false")) {
                personalizationExpandable.collapse();
            }
        }

        String state4 = CacheUtils.readFile("CAMERA_EXPANDABLE");
        if (util.StringUtils.isNotEmpty(state4)) {
            if (state4.equals("false")) {
                cameraExpandable.collapse();
            }
        }


        String state5 = CacheUtils.readFile("ESCMOTOR_EXPANDABLE");
        if (util.StringUtils.isNotEmpty(state5)) {
            if (state5.equals("false")) {
                escmotorExpandable.collapse();
            }
        }

        String state6 = CacheUtils.readFile("BSA_EXPANDABLE");
        if (util.StringUtils.isNotEmpty(state6)) {
            if (state6.equals("false")) {
                bsaExpandable.collapse();
            }
        }

        String state7 = CacheUtils.readFile("ACCELEROMETERTRIM_EXPANDABLE");
        if (util.StringUtils.isNotEmpty(state7)) {
            if (state7.equals("false")) {
                accelerometertrimExpandable.collapse();
            }
        }


        String state8 = CacheUtils.readFile("ARMING_EXPANDABLE");
        if (util.StringUtils.isNotEmpty(state8)) {
            if (state8.equals("false")) {
                armingExpandable.collapse();
            }
        }

        String state9 = CacheUtils.readFile("RECEIVER_EXPANDABLE");
        if (util.StringUtils.isNotEmpty(state9)) {
            if (state9.equals("false")) {
                receiverExpandable.collapse();
            }
        }

        String state10 = CacheUtils.readFile("RSSI_EXPANDABLE");
        if (util.StringUtils.isNotEmpty(state10)) {
            if (state10.equals("false")) {
                rssiExpandable.collapse();
            }
        }

        String state11 = CacheUtils.readFile("THREED_EXPANDABLE");
        if (util.StringUtils.isNotEmpty(state11)) {
            if (state11.equals("false")) {
                threedExpandable.collapse();
            }
        }

        String state12 = CacheUtils.readFile("GPS_EXPANDABLE");
        if (util.StringUtils.isNotEmpty(state12)) {
            if (state12.equals("false")) {
                gpsExpandable.collapse();
            }
        }

        String state13 = CacheUtils.readFile("OTHERFEATURES_EXPANDABLE");
        if (util.StringUtils.isNotEmpty(state13)) {
            if (state13.equals("false")) {
                otherfeaturesExpandable.collapse();
            }
        }

        String state15 = CacheUtils.readFile("BEEPER_EXPANDABLE");
        if (util.StringUtils.isNotEmpty(state15)) {
            if (state15.equals("false")) {
                beeperExpandable.collapse();
            }
        }

        String state14 = CacheUtils.readFile("DSHOTBEACON_EXPANDABLE");
        if (util.StringUtils.isNotEmpty(state14)) {
            if (state14.equals("false")) {
                dshotBeaconExpandable.collapse();
            }
        }



        // All header rows share this fragment as their click listener; onClick tells them apart by
        // view id.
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
     * Inflates with a null parent, binds the views with ButterKnife and only then calls
     * setupViews, which would otherwise meet null fields. context is set first because setupViews
     * passes it to every adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


                                    context = getActivity();
                                    View v = LayoutInflater.from(context).inflate(R.layout.bttr_c, null);
                                    unbinder = ButterKnife.bind(this, v);
                                    setupViews();
        return v;
    }


    @Override
    public void onDestroy() {
        // Cancels both host timeouts so neither fires for this fragment after it is destroyed,
        // then releases the bindings if a bind happened.
        super.onDestroy();
        ((MainActivity) context).cancelSaveTimeout();
        ((MainActivity) context).cancelLoadTimeout();
                                    if (unbinder != null) {
                                        unbinder.unbind();
                                    }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unless MainActivity.id is 1, resets it to 0 and starts a reload from the board. With id
        // 1 the screen keeps its current values.
        if (((MainActivity) context).id != 1) {
            ((MainActivity) context).id = 0;
            reloadConfig();
        }
    }

    /**
     * Hides the rows and sections that the connected API version or board lacks. The checks are
     * independent, so a row can be hidden by more than one of them. It runs once from setupViews,
     * and later calls to updateMotorVisibility can show some of these rows again, such as the pwm
     * row.
     */
    private void setDefaultStatus() {

        if (!config.ApiVersion.isAtLeast("API", "1.36.0")) {
            mixerReversedLine.setVisibility(View.GONE);
            mixerReversedLl.setVisibility(View.GONE);
            beeperE.setVisibility(View.GONE);
        }



        if (!config.ApiVersion.isAtLeast("API", "1.34.0")) {
            auto_baudLine.setVisibility(View.GONE);
            autoConfigLine.setVisibility(View.GONE);

            autoBaudLl.setVisibility(View.GONE);
            autoConfigLl.setVisibility(View.GONE);
        }

        if (!config.ApiVersion.isAtLeast("API", "1.25.0")) {
            gyrokhzLl.setVisibility(View.GONE);
            gyrokhzLine.setVisibility(View.GONE);
        }

        // firmware below 1.16.0 lacks these options
        if (config.ApiVersion.isBelow("API", "1.16.0")) {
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


        if (!config.ApiVersion.isAtLeast("API", "1.31.0")) {
            cameraE.setVisibility(View.GONE);
        }


        if (config.ApiVersion.isBelow("API", "1.20.0")) {
            personalizationE.setVisibility(View.GONE);
        }


        // From 1.37.0 the beacon section is shown and its switch listener installed. On older APIs
        // no listener is attached at all.
        if (config.ApiVersion.isAtLeast("API", "1.37.0")) {
             dshotBeaconE.setVisibility(View.VISIBLE);

            dshotBeaconSwitch.setOnCheckedChangeListener(new DshotBeaconChangeListener(this));
        } else {
            dshotBeaconE.setVisibility(View.GONE);
        }

        // From 1.37.0 the disarm and motor stop child rows are hidden for good.
        if (config.ApiVersion.isAtLeast("API", "1.37.0")) {
            disarmLl.setVisibility(View.GONE);
            disarmLine.setVisibility(View.GONE);


            motorsStopChildLl.setVisibility(View.GONE);
            motorsStopChildLine.setVisibility(View.GONE);

        }

        // Compass and gyro orientation alignment
        String board = msp.MspCodec.getBoardIdentifier();
        if (board.equals("HESP")) {
            orientation_acc_view.setVisibility(View.GONE);
            orientation_acc_line.setVisibility(View.GONE);
            orientation_mag_view.setVisibility(View.GONE);
            orientation_mag_line.setVisibility(View.GONE);
        }


        // Applies the arming rule using the accelerometer switch's current state, before any board
        // value has been loaded.
        updateArmingVisibility();
    }

    @Override
    public void onClick(View v) {
        // Save runs onSaveClicked. Every header click flips its section and stores the resulting
        // isExpanded() as "true" or "false" under that section's key, the same keys setupViews
        // reads back.
        switch (v.getId()) {
            case R.id.save_btn: {
                onSaveClicked();
                break;
            }
            case R.id.mixer_expandable_btn:
                if (mixerExpandable.isExpanded()) {
                    mixerExpandable.collapse();
                } else {
                    mixerExpandable.expand();
                }
                CacheUtils.writeFile("MIXER_EXPANDABLE", mixerExpandable.isExpanded() + "");
                break;

            case R.id.system_expandable_btn:

                if (systemExpandable.isExpanded()) {
                    systemExpandable.collapse();
                } else {
                    systemExpandable.expand();
                }
                CacheUtils.writeFile("SYSTEM_EXPANDABLE", systemExpandable.isExpanded() + "");
                break;

                    case R.id.personalization_expandable_btn:

                                                if (personalizationExpandable.isExpanded()) {
                                                    personalizationExpandable.collapse();
                                                } else {
                                                    personalizationExpandable.expand();
                                                }
                                                CacheUtils.writeFile("PERSONALIZATION_EXPANDABLE", personalizationExpandable.isExpanded() + "");
                                                 break;

                    case R.id.camera_expandable_btn:

                                                if (cameraExpandable.isExpanded()) {
                                                    cameraExpandable.collapse();
                                                } else {
                                                    cameraExpandable.expand();
                                                }
                                                    CacheUtils.writeFile("CAMERA_EXPANDABLE", cameraExpandable.isExpanded() + "");
                                                    break;


                    case R.id.escmotor_expandable_btn:

                            if (escmotorExpandable.isExpanded()) {
                                escmotorExpandable.collapse();
                            } else {
                                escmotorExpandable.expand();
                            }
                            CacheUtils.writeFile("ESCMOTOR_EXPANDABLE", escmotorExpandable.isExpanded() + "");
                            break;

                    case R.id.bsa_expandable_btn:

                            if (bsaExpandable.isExpanded()) {
                                bsaExpandable.collapse();
                            } else {
                                bsaExpandable.expand();
                            }
                            CacheUtils.writeFile("BSA_EXPANDABLE", bsaExpandable.isExpanded() + "");
                             break;


                    case R.id.accelerometertrim_expandable_btn:

                            if (accelerometertrimExpandable.isExpanded()) {
                                accelerometertrimExpandable.collapse();
                            } else {
                                accelerometertrimExpandable.expand();
                            }
                            CacheUtils.writeFile("ACCELEROMETERTRIM_EXPANDABLE", accelerometertrimExpandable.isExpanded() + "");
                             break;


                    case R.id.arming_expandable_btn:

                            if (armingExpandable.isExpanded()) {
                                armingExpandable.collapse();
                            } else {
                                armingExpandable.expand();
                            }
                            CacheUtils.writeFile("ARMING_EXPANDABLE", armingExpandable.isExpanded() + "");
                             break;

                    case R.id.receiver_expandable_btn:

                                                if (receiverExpandable.isExpanded()) {
                                                    receiverExpandable.collapse();
                                                } else {
                                                    receiverExpandable.expand();
                                                }
                                                CacheUtils.writeFile("RECEIVER_EXPANDABLE", receiverExpandable.isExpanded() + "");
                                                break;

                    case R.id.rssi_expandable_btn:

                                                if (rssiExpandable.isExpanded()) {
                                                    rssiExpandable.collapse();
                                                } else {
                                                    rssiExpandable.expand();
                                                }
                                                CacheUtils.writeFile("RSSI_EXPANDABLE", rssiExpandable.isExpanded() + "");
                                                break;

                    case R.id.threed_expandable_btn:

                                                if (threedExpandable.isExpanded()) {
                                                    threedExpandable.collapse();
                                                } else {
                                                    threedExpandable.expand();
                                                }
                                                CacheUtils.writeFile("THREED_EXPANDABLE", threedExpandable.isExpanded() + "");
                                                break;

                    case R.id.gps_expandable_btn:

                                                if (gpsExpandable.isExpanded()) {
                                                    gpsExpandable.collapse();
                                                } else {
                                                    gpsExpandable.expand();
                                                }
                                                CacheUtils.writeFile("GPS_EXPANDABLE", gpsExpandable.isExpanded() + "");
                                                break;

                    case R.id.otherfeatures_expandable_btn:

                                                if (otherfeaturesExpandable.isExpanded()) {
                                                    otherfeaturesExpandable.collapse();

                                                } else {
                                                    otherfeaturesExpandable.expand();
                                                }
                                                CacheUtils.writeFile("OTHERFEATURES_EXPANDABLE", otherfeaturesExpandable.isExpanded() + "");
                                                break;

                    case R.id.beeper_expandable_btn:

                                                if (beeperExpandable.isExpanded()) {
                                                    beeperExpandable.collapse();

                                                } else {
                                                    beeperExpandable.expand();
                                                }
                                                CacheUtils.writeFile("BEEPER_EXPANDABLE", beeperExpandable.isExpanded() + "");
                                                break;

                    case R.id.dshotbeacon_expandable_btn:

                            if (dshotBeaconExpandable.isExpanded()) {
                                dshotBeaconExpandable.collapse();

                            } else {
                                dshotBeaconExpandable.expand();
                            }
                            CacheUtils.writeFile("DSHOTBEACON_EXPANDABLE", dshotBeaconExpandable.isExpanded() + "");
                            break;


                }
            }

    /**
     * Blocks the save with a warning dialog when all of these hold: some port has a serial
     * receiver, some port has iBus telemetry, the receiver spinner is at position 2, and the
     * provider chosen in the child spinner is not "IBUS". Otherwise it tells the host to start
     * task 2 and posts SaveConfigRunnable 300 ms later; runFollowUp chains the writes that follow.
     */
    public void onSaveClicked() {
        // check if serial provider selection is consistent:
        // 1st on settings page  Receiver -> iBus and
        // 2nd on ports tab TELEMETRY -> iBUS are in conflict
        if (hasSerialReceiver && hasIbusTelemetry) {
            // A null child selection skips the check, so the save goes ahead.
            if (spinnerReceiver.getSelectedItemPosition() == 2 && spinnerReceiverChild.getSelectedItem() != null) {
                if (!spinnerReceiverChild.getSelectedItem().equals("IBUS")) {
                    util.ConnectionManager.showDialog(context, getString(R.string.a_warning), context.getString(R.string.a_closeapp), "*1. \"Ports\"->\"Telemetry\"->\"iBus\" and \"Configuration\"->\"Receiver\"->\"Serial Receiver Provider\" have a conflict", null);
                    return;
                }
            }
        }
        ((MainActivity) context).startTask(2);
        new Handler().postDelayed(new SaveConfigRunnable(this), 300);
    }




    /**
     * Derives the motor rows from three controls. The pwm sync switch shows its child row, the
     * motor stop switch shows its child row below API 1.37.0, and the protocol position chooses
     * between the throttle range rows (below 5) and the idle throttle row (5 and up). With the
     * full list from 1.31.0, position 5 is DSHOT150, so any DSHOT or PROSHOT choice shows idle
     * throttle and hides min/max throttle, min command and pwm sync.
     */
    final void updateMotorVisibility() {
        if (pwmSwitch.isChecked()) {
            pwmChildLl.setVisibility(View.VISIBLE);
        } else {
            pwmChildLl.setVisibility(View.GONE);
        }
        if (motorStopSwitch.isChecked()) {
            // On 1.37.0 and up a checked switch leaves both rows as they were, which after
            // setDefaultStatus means hidden.
            if (config.ApiVersion.isBelow("API", "1.37.0")) {
                motorsStopChildLl.setVisibility(View.VISIBLE);
                motorsStopChildLine.setVisibility(View.VISIBLE);
            }
        } else {
            motorsStopChildLl.setVisibility(View.GONE);
            motorsStopChildLine.setVisibility(View.GONE);
        }
        if (spinnerMotorProtocol.getSelectedItemPosition() >= 5) {
            minThrottleLl.setVisibility(View.GONE);
            maxThrottleLl.setVisibility(View.GONE);
            minCommandLl.setVisibility(View.GONE);

            minThrottleLine.setVisibility(View.GONE);
            maxThrottleLine.setVisibility(View.GONE);
            minCommandLine.setVisibility(View.GONE);

            pwmLl.setVisibility(View.GONE);
            pwmLine.setVisibility(View.GONE);

            // The pwm child row goes away even when the sync switch is checked, because its parent
            // pwm row is hidden too.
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
     * Shows the GPS detail rows only while the GPS switch is on. Reply 36 calls this right after
     * setting that switch.
     */
    final void updateGpsVisibility() {
        if (gpsSwitch.isChecked()) {
            gpsChild.setVisibility(View.VISIBLE);
        } else {
            gpsChild.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the 3D detail rows only while the 3D switch is on. Reply 36 calls this right after
     * setting that switch.
     */
    final void updateThreedVisibility() {
        if (threedSwitch.isChecked()) {
            threedChild.setVisibility(View.VISIBLE);
        } else {
            threedChild.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the child spinner for the chosen receiver option: serial providers for RX_SERIAL,
     * SPI protocols for RX_SPI, and a hidden row for any other function. A new adapter starts at
     * the first entry, so the index stored in receiverConfig is applied again when it fits the
     * list. Before reply 44 arrives, the first entry stays selected.
     */
    final void updateReceiverChildSpinner() {
        int pos = spinnerReceiver.getSelectedItemPosition();
        // The spinner's position must lie within receiverOptions, because it is used directly as
        // the list index.
        String functionName = receiverOptions.get(pos).getFunctionName();
        if (functionName.equals("RX_SERIAL")) {
            llReceiverChild.setVisibility(View.VISIBLE);
            tvReceiverChild.setText(getString(R.string.ca_serialrx_provider));
            String[] rcChildItems = getSerialProtocolNames();
            ArrayAdapter<String> receiverChildAdapter = new view.SpinnerAdapter(context, rcChildItems, spinnerReceiverChild);
            receiverChildAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerReceiverChild.setAdapter(receiverChildAdapter);

            if (receiverConfig != null) {
                int serialrxProvider = receiverConfig.getSerialRxProvider();
                // With the 11 labels of API 1.31.0 to 1.34.x, a provider index of 11 or more is
                // not applied, and the first entry stays selected.
                if (util.StringUtils.isNotEmpty("" + serialrxProvider) && rcChildItems.length > serialrxProvider) {
                    spinnerReceiverChild.setSelection(serialrxProvider);
                }
            }
        } else if (functionName.equals("RX_SPI")) {
            llReceiverChild.setVisibility(View.VISIBLE);
            tvReceiverChild.setText(getString(R.string.ca_spirx_provider));
            String[] rcChildItems = getSpiProtocolNames();
            ArrayAdapter<String> receiverChildAdapter = new view.SpinnerAdapter(context, rcChildItems, spinnerReceiverChild);
            receiverChildAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerReceiverChild.setAdapter(receiverChildAdapter);

            if (receiverConfig != null) {
                // Bounded the same way, against the SPI list. Below 1.31.0 that list is empty, so
                // nothing is selected.
                int serialrxProvider = receiverConfig.getSpiRxProtocol();
                if (util.StringUtils.isNotEmpty("" + serialrxProvider) && rcChildItems.length > serialrxProvider) {
                    spinnerReceiverChild.setSelection(serialrxProvider);
                }
            }

        } else {
            llReceiverChild.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds both rate lists from the current kHz switch and selects the stored one-based rates
     * again. Reply 90 calls this after it sets the switch and both rates.
     */
    final void refreshRateSpinners() {
        String[] gyroNames = buildGyroUpdateNames();
        ArrayAdapter<String> gyroAdapter = new view.SpinnerAdapter(context, gyroNames, spinnerGyroupdate);
        gyroAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerGyroupdate.setAdapter(gyroAdapter);

        String[] pidNames = buildPidLoopNames();
        ArrayAdapter<String> pidAdapter = new view.SpinnerAdapter(context, pidNames, spinnerPidloop);
        pidAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerPidloop.setAdapter(pidAdapter);

        spinnerGyroupdate.setSelection(gyroUpdateRate - 1);
        spinnerPidloop.setSelection(pidLoopRate - 1);
    }

    /**
     * The arming section shows only on API 1.37.0 and up with the accelerometer switch on, and is
     * hidden in every other case. The method returns early when the view has not been bound.
     */
    final void updateArmingVisibility() {
        if (armingE == null) {
            return;
        }
        armingE.setVisibility(View.GONE);
        if (config.ApiVersion.isAtLeast("API", "1.37.0")) {
            if (switchAccelerometer.isChecked()) {
                armingE.setVisibility(View.VISIBLE);
            } else {
                armingE.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows either the reversed or the normal picture of the mixer at the spinner's position in
     * mixerItems, chosen by the reversed switch. It relies on mixerItems and the spinner positions
     * sharing one order.
     */
    final void updateMixerImage() {
        if (mixerReversedSwitch.isChecked()) {
            mixerImg.setImageResource(mixerItems.get(spinnerMixer.getSelectedItemPosition()).getReversedImage());
            mixerReversedSwitch.setChecked(true);
        } else {
            mixerImg.setImageResource(mixerItems.get(spinnerMixer.getSelectedItemPosition()).getImage());
            mixerReversedSwitch.setChecked(false);
        }
    }

    /**
     * Rebuilds only the PID list so that its labels follow the gyro spinner's current choice, then
     * selects the stored PID rate position again.
     */
    final void refreshPidLoopSpinner() {
        String[] pidNames = buildPidLoopNames();
        ArrayAdapter<String> pidAdapter = new view.SpinnerAdapter(context, pidNames, spinnerPidloop);
        pidAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerPidloop.setAdapter(pidAdapter);
        spinnerPidloop.setSelection(pidLoopRate - 1);
    }


    /**
     * Tells the host to start task 1 and posts ReloadConfigRunnable after 300 ms. The replies that
     * follow come back through applyResponse.
     */
    private void reloadConfig() {
        ((MainActivity) context).startTask(1);
        new Handler().postDelayed(new ReloadConfigRunnable(this), 300);
    }

    // Shows a reply in the views, then requests the next value and continues a running save.
    public void applyResponse(int cmdMSP, Object data) {
        // Each case first checks that the views it fills are bound and that data is non-null, and
        // breaks without showing anything otherwise. Execution still reaches sendRequestFor and
        // runFollowUp below, so the read or save chain goes on even when a reply is skipped. Read
        // reply codes and write acknowledgement codes never overlap, so at most one of those two
        // calls acts for a given code.
        switch (cmdMSP) {
            case 10: {
                if (craftNameTv == null) {
                    break;
                }
                if (data == null) {
                    break;
                }
                // Shows the craft name that sendCraftName later sends back byte by byte.
                craftNameTv.setText("" + (String) data);
                break;
            }
            case 36: {
                if (featureAdapter == null) {
                    break;
                }
                if (spinnerReceiver == null) {
                    break;
                }
                if (rssiSwitch == null) {
                    break;
                }
                if (threedSwitch == null) {
                    break;
                }
                if (gpsSwitch == null) {
                    break;
                }
                if (motorStopSwitch == null) {
                    break;
                }
                if (data == null) {
                    break;
                }
                // data must be an Integer for this code. The mask is stored in FeatureFlags first,
                // and sendFeatureConfig later sends whatever mask is stored there, so changes
                // reach the board only if they are stored in that shared mask.
                int featuremask = (Integer) data;

                config.FeatureFlags.setFeatureMask(featuremask);
                if (featureItems != null) {
                    for (model.ConfigOption item : featureItems) {
                        item.setChecked(config.BitUtil.isBitSet(featuremask, item.getBit()));
                    }
                    featureAdapter.notifyDataSetChanged();
                }
                if (receiverOptions != null) {
                    // Selects the first receiver option whose feature bit is set in the mask;
                    // options with bit -1 never match. If nothing matches, the spinner and the
                    // child row keep their current state.
                    for (int i = 0; i < receiverOptions.size(); i++) {
                        boolean checked;

                        if (receiverOptions.get(i).getBit() != -1) {
                            checked = config.BitUtil.isBitSet(featuremask, receiverOptions.get(i).getBit());
                        } else {
                            checked = false;
                        }
                        if (checked) {
                            spinnerReceiver.setSelection(i);
                            updateReceiverChildSpinner();
                            break;
                        }
                    }
                }
                // The four switches are each set from a single bit. Each visibility update runs
                // right after its switch, so the rows match the loaded value.
                boolean rssiChecked = config.BitUtil.isBitSet(featuremask, config.FeatureFlags.getRssiBit());
                rssiSwitch.setChecked(rssiChecked);

                boolean threedChecked = config.BitUtil.isBitSet(featuremask, config.FeatureFlags.getThreedBit());
                threedSwitch.setChecked(threedChecked);
                updateThreedVisibility();

                boolean gpsChecked = config.BitUtil.isBitSet(featuremask, config.FeatureFlags.getGpsBit());
                gpsSwitch.setChecked(gpsChecked);
                updateGpsVisibility();

                boolean motorStopChecked = config.BitUtil.isBitSet(featuremask, config.FeatureFlags.getMotorStopBit());
                motorStopSwitch.setChecked(motorStopChecked);
                updateMotorVisibility();

                break;
            }
            case 38: {
                if (rollStepper == null) {
                    break;
                }
                if (pitchStepper == null) {
                    break;
                }
                if (yawStepper == null) {
                    break;
                }
                if (data == null) {
                    break;
                }
                model.BoardAlignment boardAlignment = (model.BoardAlignment) data;
                rollStepper.setValue(boardAlignment.getRoll());
                pitchStepper.setValue(boardAlignment.getPitch());
                yawStepper.setValue(boardAlignment.getYaw());
                break;
            }
            case 42: {
                if (spinnerMixer == null) {
                    break;
                }
                if (mixerReversedSwitch == null) {
                    break;
                }
                if (data == null) {
                    break;
                }
                // The board's mixer value becomes a name through MixerCatalog. The spinner is then
                // set to the last mixerItems entry with that name, or to position 0 when none
                // matches.
                model.ChannelDataEvent channelDataEvent_profile = (model.ChannelDataEvent) data;
                String mixerName = config.MixerCatalog.getMixerName(channelDataEvent_profile.getMixer());
                if (mixerItems != null) {
                    int mixerPos = 0;
                    for (int i = 0; i < mixerItems.size(); i++) {
                        if (mixerItems.get(i).getName().equals(mixerName)) {
                            mixerPos = i;
                        }
                    }
                    spinnerMixer.setSelection(mixerPos);
                }
                // Any non-zero reversed value turns the switch on.
                if (config.ApiVersion.isAtLeast("API", "1.36.0")) {
                    int mixerValue_reversed = channelDataEvent_profile.getReversed();
                    if (mixerValue_reversed != 0) {
                        mixerReversedSwitch.setChecked(true);

                    } else {
                        mixerReversedSwitch.setChecked(false);
                    }
                }
                // This runs even below 1.36.0, where the reversed switch keeps its previous state.
                updateMixerImage();
                break;
            }
            case 44: {
                if (spinnerReceiverChild == null) {
                    break;
                }
                if (spinnerReceiver == null) {
                    break;
                }
                if (cameraAngleStepper == null) {
                    break;
                }
                if (data == null) {
                    break;
                }
                // Stored for sendRxConfig, which re-sends these fields during a save.
                receiverConfig = (model.RcInterpolationSettings) data;
                int serialrx_provider = receiverConfig.getSerialRxProvider();
                int spi_rx_protocol = receiverConfig.getSpiRxProtocol();
                // Uses the receiver position set by reply 36, which comes earlier in the read
                // chain.
                int pos = spinnerReceiver.getSelectedItemPosition();
                String functionName = receiverOptions.get(pos).getFunctionName();


                if (functionName.equals("RX_SERIAL")) {
                    // An int always converts to a non-empty string, so only the length check decides
                    // whether the provider index from the board is applied to the child spinner, as
                    // in updateReceiverChildSpinner.
                    if (util.StringUtils.isNotEmpty("" + serialrx_provider) && serialrx_provider < spinnerReceiverChild.getCount()) {
                        spinnerReceiverChild.setSelection(serialrx_provider);
                    }
                } else if (functionName.equals("RX_SPI")) {
                    // The same rule applies to the SPI protocol, bounded by the SPI list's length.
                    if (util.StringUtils.isNotEmpty("" + spi_rx_protocol) && spi_rx_protocol < spinnerReceiverChild.getCount()) {
                        spinnerReceiverChild.setSelection(spi_rx_protocol);
                    }
                }


                // The camera angle exists only from 1.31.0; sendRxConfig sends the stepper's value
                // in the same field.
                if (config.ApiVersion.isAtLeast("API", "1.31.0")) {
                    int camerangle = receiverConfig.getCameraAngle();
                    cameraAngleStepper.setValue(camerangle);
                }
                break;
            }
            case 54: {
                if (data == null) {
                    break;
                }
                // Unchecked cast: each element is treated as a model.DeviceInfo, and
                // getFunctions() is searched for the exact function strings.
                List<model.DeviceInfo> items = (List) data;
                if (items != null) {
                    // Any port having the function sets the flag. Each port list starts with
                    // both flags cleared.
                    hasSerialReceiver = false;
                    hasIbusTelemetry = false;
                    for (model.DeviceInfo info : items) {
                        if (info.getFunctions().contains("RX_SERIAL")) {
                            hasSerialReceiver = true;
                        }
                        if (info.getFunctions().contains("TELEMETRY_IBUS")) {
                            hasIbusTelemetry = true;
                        }
                    }
                }
                break;
            }

            case 61: {
                if (delayStepper == null) {
                    break;
                }
                if (disarmSwitch == null) {
                    break;
                }
                if (armDegreesStepper == null) {
                    break;
                }
                if (data == null) {
                    break;
                }
                model.ArmConfig armConfig = (model.ArmConfig) data;
                // The delay and disarm values are shown only from API 1.8.0, where a non-zero
                // disarm value turns the switch on. The arm angle needs 1.37.0.
                int delay_bb = armConfig.getDelay();
                int disarmswitch_bb = armConfig.getDisarmSwitch();

                if (config.ApiVersion.isAtLeast("API", "1.8.0")) {
                    delayStepper.setValue(delay_bb);
                    disarmSwitch.setChecked(disarmswitch_bb != 0);
                }
                if (config.ApiVersion.isAtLeast("API", "1.37.0")) {
                    int value3 = armConfig.getArmDegrees();
                    armDegreesStepper.setValue(value3);
                }
                break;
            }
            case 90: {
                if (spinnerMotorProtocol == null) {
                    break;
                }
                if (pwmSwitch == null) {
                    break;
                }
                if (frequencyStepper == null) {
                    break;
                }
                if (idleThrottleStepper == null) {
                    break;
                }
                if (switchGyrokhz == null) {
                    break;
                }
                if (data == null) {
                    break;
                }
                // Selects the motor protocol position directly from the board value, while
                // sendPidConfig maps the position back through MspCodec.toMotorProtocolValue. The
                // stored rates are updated before refreshRateSpinners so the rebuilt lists select
                // them, and updateMotorVisibility runs last against the new protocol position.
                model.MotorPidConfig pidConfig = (model.MotorPidConfig) data;
                int motor_pwm_current = pidConfig.getMotorProtocol();
                int pwmRatreSwitch_current = pidConfig.getPwmSync();
                int frequency_current = pidConfig.getPwmRate();
                spinnerMotorProtocol.setSelection(motor_pwm_current);
                pwmSwitch.setChecked(pwmRatreSwitch_current != 0);
                frequencyStepper.setValue(frequency_current);
                if (config.ApiVersion.isAtLeast("API", "1.24.0")) {
                    idleThrottleStepper.setValue(pidConfig.getIdleThrottle());
                }
                if (config.ApiVersion.isAtLeast("API", "1.25.0")) {
                    int newGyrokhz = pidConfig.getGyroKhz();
                    switchGyrokhz.setChecked(newGyrokhz != 0);

                }
                gyroUpdateRate = pidConfig.getGyroUpdateRate();
                pidLoopRate = pidConfig.getPidLoopRate();
                refreshRateSpinners();
                updateMotorVisibility();
                break;
            }

            case 96: {
                if (switchAccelerometer == null) {
                    break;
                }
                if (switchBarometer == null) {
                    break;
                }
                if (switchMagnetometer == null) {
                    break;
                }
                if (data == null) {
                    break;
                }
                model.SensorConfig sensor_alignment = (model.SensorConfig) data;
                int acc_current = sensor_alignment.getAccelerometer();
                int barometer_current = sensor_alignment.getBarometer();
                int magnetometer_current = sensor_alignment.getMagnetometer();
                // A sensor value of 1 turns its switch off and any other value turns it on.
                // sendSensorFlags writes the inverse: 0 for on and 1 for off.
                switchAccelerometer.setChecked(acc_current == 1 ? false : true);

                switchBarometer.setChecked(barometer_current == 1 ? false : true);
                switchMagnetometer.setChecked(magnetometer_current == 1 ? false : true);
                updateArmingVisibility();
                break;
            }
            case 114: {
                if (minThrottleStepper == null) {
                    break;
                }
                if (maxThrottleStepper == null) {
                    break;
                }
                if (minCommandStepper == null) {
                    break;
                }
                if (magnetometerStepper == null) {
                    break;
                }
                if (spinnerGpsProtocol == null) {
                    break;
                }
                if (spinnerGaType == null) {
                    break;
                }
                if (data == null) {
                    break;
                }
                // The whole record is kept because sendBoardConfig echoes its unedited fields
                // back.
                boardConfig = (model.BoardConfig) data;
                int minThrottle = boardConfig.getMinThrottle();
                int maxThrottle = boardConfig.getMaxThrottle();
                int minCommand = boardConfig.getMinCommand();
                minThrottleStepper.setValue(minThrottle);
                maxThrottleStepper.setValue(maxThrottle);
                minCommandStepper.setValue(minCommand);
                // Declination arrives in hundredths: 150 becomes 1.5 after division and
                // formatDecimal, then is parsed to a float for the stepper.
                magnetometerStepper.setValue(Float.parseFloat(util.StringUtils.formatDecimal(boardConfig.getMagDeclination() / 100.0)));
                spinnerGpsProtocol.setSelection(boardConfig.getGpsType());
                spinnerGaType.setSelection(boardConfig.getGpsSbasMode());
                break;
            }
            case 124: {
                if (deadbandLowStepper == null) {
                    break;
                }
                if (deadbandHighStepper == null) {
                    break;
                }
                if (neutralStepper == null) {
                    break;
                }
                if (data == null) {
                    break;
                }
                // Low, high and neutral go to their steppers; sendDeadbandConfig writes them back
                // in that same order.
                model.DeadbandConfig deadbandconfig = (model.DeadbandConfig) data;
                int deadband = deadbandconfig.getDeadbandLow();
                int yaw_deadband = deadbandconfig.getDeadbandHigh();
                int dead_band_threed = deadbandconfig.getNeutral();
                deadbandLowStepper.setValue(deadband);
                deadbandHighStepper.setValue(yaw_deadband);
                neutralStepper.setValue(dead_band_threed);
                break;
            }

            case 126: {
                if (spinnerRoll == null) {
                    break;
                }
                if (spinnerPitch == null) {
                    break;
                }
                if (spinnerYaw == null) {
                    break;
                }
                if (data == null) {
                    break;
                }
                // Each axis value is used as a position in the getMixerNames list, which matches
                // what sendAxisMapping sends.
                model.AlignmentConfig alignmentconfig = (model.AlignmentConfig) data;
                int rollalignment_current = alignmentconfig.getRoll();
                int pitchalignment_current = alignmentconfig.getPitch();
                int yawalignment_current = alignmentconfig.getYaw();
                spinnerRoll.setSelection(rollalignment_current);
                spinnerPitch.setSelection(pitchalignment_current);
                spinnerYaw.setSelection(yawalignment_current);
                break;
            }
            case 131: {
                if (minThrottleStepper == null) {
                    break;
                }
                if (maxThrottleStepper == null) {
                    break;
                }
                if (minCommandStepper == null) {
                    break;
                }
                if (data == null) {
                    break;
                }
                // This is the 1.33.0+ source of the three throttle values, which
                // sendThrottleConfig writes back.
                model.RangeInfo range = (model.RangeInfo) data;
                int minThrottle = range.getMinThrottle();
                int maxThrottle = range.getMaxThrottle();
                int minCommand = range.getMinCommand();
                minThrottleStepper.setValue(minThrottle);
                maxThrottleStepper.setValue(maxThrottle);
                minCommandStepper.setValue(minCommand);
                break;
            }
            case 132: {
                if (spinnerGpsProtocol == null) {
                    break;
                }
                if (spinnerGaType == null) {
                    break;
                }
                if (autoBaudSwitch == null) {
                    break;
                }
                if (autoConfigSwitch == null) {
                    break;
                }
                if (data == null) {
                    break;
                }
                model.GpsConfig3 gpsConfig = (model.GpsConfig3) data;
                int gps_protocol = gpsConfig.getProtocol();
                int ga_type = gpsConfig.getSbasMode();
                // Both values are used directly as spinner positions: 0 or 1 for the protocol, and
                // an index into gaTypeNames for SBAS.
                spinnerGpsProtocol.setSelection(gps_protocol);
                spinnerGaType.setSelection(ga_type);

                //autobaud and autoconfig
                if (config.ApiVersion.isAtLeast("API", "1.34.0")) {
                    int autoBaudValue = gpsConfig.getAutoBaud();
                    // Only a value of exactly 1 turns a switch on; the isNotEmpty test on an int's
                    // string form is always true.
                    autoBaudSwitch.setChecked(util.StringUtils.isNotEmpty("" + autoBaudValue) && autoBaudValue == 1);
                    int autoConfigValue = gpsConfig.getAutoConfig();
                    autoConfigSwitch.setChecked(util.StringUtils.isNotEmpty("" + autoConfigValue) && autoConfigValue == 1);
                }

                break;
            }
            case 133: {
                if (magnetometerStepper == null) {
                    break;
                }
                if (data == null) {
                    break;
                }
                int compass = (Integer) data;
                // The compass value is in hundredths, so -250 is shown as -2.5.
                magnetometerStepper.setValue(Float.parseFloat(util.StringUtils.formatDecimal((double) compass / 100)));
                break;
            }
            case 184: {
                if (beeperAdapter == null) {
                    break;
                }
                if (data == null) {
                    break;
                }
                model.DshotBeaconConfig dshotBeaconConfig = (model.DshotBeaconConfig) data;

                // The mask is stored in BeeperFlags, and sendDshotBeaconConfig later sends that
                // stored mask. A set bit shows its item unchecked and a clear bit shows it
                // checked.
                config.BeeperFlags.setBeeperMask(dshotBeaconConfig.getBeeperMask());
                if (beeperItems != null) {
                    for (model.BeeperItem item : beeperItems) {
                        item.setChecked(!config.BitUtil.isBitSet(config.BeeperFlags.getBeeperMask(), item.getBit()));
                    }
                    beeperAdapter.notifyDataSetChanged();
                }

                // A tone of 0 turns the beacon switch off. The tone stepper is updated only for
                // non-zero tones, so otherwise it keeps its previous value.
                if (config.ApiVersion.isAtLeast("API", "1.37.0")) {
                    int dshotBeaconValue = dshotBeaconConfig.getBeaconTone();
                    if (dshotBeaconValue != 0) {
                        dshotBeaconSwitch.setChecked(true);
                        beaconToneStepper.setValue(dshotBeaconValue);
                    } else {
                        dshotBeaconSwitch.setChecked(false);
                    }
                }

                break;
            }
            case 240: {
                if (rollTrimStepper == null) {
                    break;
                }
                if (pitchTrimStepper == null) {
                    break;
                }
                if (data == null) {
                    break;
                }
                // Both trims go to their steppers; sendTrimConfig writes them back pitch first,
                // then roll.
                model.TrimConfig trimConfig = (model.TrimConfig) data;
                int pitch = trimConfig.getPitch();
                int roll = trimConfig.getRoll();
                rollTrimStepper.setValue(roll);
                pitchTrimStepper.setValue(pitch);
                break;
            }

            default:
                break;
        }
        // The next read request goes out first; for a write acknowledgement sendRequestFor does
        // nothing, and runFollowUp sends the next write.
        sendRequestFor(cmdMSP);
        runFollowUp(cmdMSP);
    }

    // Each acknowledged write sends the next setting of the save sequence.
    private void runFollowUp(int cmdMSP) {
        // The save chain, by acknowledgement: sendMixerConfig's 43, then 91, 97, 45, 39, 220, 11
        // and 37, then 185. From API 1.33.0 it continues with 222, 223 and 224, below that with
        // 207, and both paths end with 239, 62 and 217, which finishes the save. A step below its
        // version threshold is skipped by recursing with the code that the skipped write would
        // have returned.
        switch (cmdMSP) {
            case 11: {
                sendFeatureConfig();
                break;
            }
            case 37: {
                //Options with 1.36.0 up
                if (config.ApiVersion.isAtLeast("API", "1.36.0")) {
                    sendDshotBeaconConfig();
                    break;
                }
                // Below 1.36.0 the beeper write is skipped by acting as if 185 had been
                // acknowledged, which moves on to the throttle or board write.
                runFollowUp(185);
                break;
            }
            case 39: {
                sendAxisMapping();
                break;
            }
            case 43: {
                sendPidConfig();
                break;
            }
            case 45: {
                sendRpyConfig();
                break;
            }
            case 62: {
                sendDeadbandConfig();
                break;
            }
            case 91: {
                sendSensorFlags();
                break;
            }
            case 97: {
                // Below API 1.31.0 the receiver config is not read, so its write is skipped by
                // acting as if its acknowledgement (45) had already arrived.
                if (config.ApiVersion.isAtLeast("API", "1.31.0")) {
                    sendRxConfig();
                    break;
                }
                runFollowUp(45);
                break;
            }
            case 185: {
                //Options with 1.33.0 up
                if (config.ApiVersion.isAtLeast("API", "1.33.0")) {
                    // From 1.33.0 the settings go out in three writes (throttle, GPS,
                    // magnetometer). Below that a single board config write carries them, and both
                    // paths meet again at sendTrimConfig.
                    sendThrottleConfig();
                    break;
                }
                sendBoardConfig();
                break;
            }
            case 207:
            case 224: {
                // Both 207 and 224 lead here, so the older and newer paths share every step from
                // the trim write onward.
                sendTrimConfig();
                break;
            }
            // Final acknowledgement of a save: the host's save timeout is cancelled before success
            // is reported.
            case 217: {
                ((MainActivity) context).cancelSaveTimeout();
                ((MainActivity) context).onSaveSucceeded();
                break;
            }
            case 220: {
                sendCraftName();
                break;
            }
            case 222: {
                sendGpsConfig();
                break;
            }
            case 223: {
                sendMagnetometerConfig();
                break;
            }
            case 239: {
                sendArmingConfig();
                break;
            }
            // 250 cancels the load timeout and reports a failed load to the host.
            case 250: {
                ((MainActivity) context).cancelLoadTimeout();
                ((MainActivity) context).onLoadFailed();
                break;
            }
            default:
                break;
        }
    }

    // Each reply requests the next value of the read sequence.
    private void sendRequestFor(int data_id) {

        // The read chain, by reply: 42, 90, 96, 10, 38, 126, 36 and 184. From API 1.33.0 it
        // continues with 132, 133 and 131, below that with 114, and then 240, 44, 61, 124 and 54,
        // which ends the load. Each step registers the pending command with the host before
        // sending it. A step whose version check fails calls this method with that code, as if its
        // reply had already arrived.
        switch (data_id) {
            case 10: {
                ((MainActivity) context).setPendingCommand(38, (List<Integer>) null);
                ((MainActivity) context).sendCommand(msp.MspCodec.buildMessage(38, (List<Integer>) null));
                break;
            }
            case 36: {
                //Option for 1.36.0 and up
                if (config.ApiVersion.isAtLeast("API", "1.36.0")) {
                    ((MainActivity) context).setPendingCommand(184, (List<Integer>) null);
                    ((MainActivity) context).sendCommand(msp.MspCodec.buildMessage(184, (List<Integer>) null));
                } else {
                    // Below 1.36.0 the beeper read is skipped, and sendRequestFor(184) then
                    // chooses the GPS read or the board read.
                    sendRequestFor(184);
                }
                break;
            }
            case 38: {
                //Option for 1.15.0
                if (config.ApiVersion.isAtLeast("API", "1.15.0")) {
                    ((MainActivity) context).setPendingCommand(126, (List<Integer>) null);
                    ((MainActivity) context).sendCommand(msp.MspCodec.buildMessage(126, (List<Integer>) null));
                } else {
                    sendRequestFor(126);
                }
                break;
            }
            case 42: {
                //Option for 1.16.0
                if (config.ApiVersion.isAtLeast("API", "1.16.0")) {
                    ((MainActivity) context).setPendingCommand(90, (List<Integer>) null);
                    ((MainActivity) context).sendCommand(msp.MspCodec.buildMessage(90, (List<Integer>) null));
                } else {
                    // Below 1.16.0 the motor/PID read is skipped, so the sensor read (96) is
                    // requested next.
                    sendRequestFor(90);
                }
                break;
            }
            case 44: {
                //Option for 1.8.0
                if (config.ApiVersion.isAtLeast("API", "1.8.0")) {
                    ((MainActivity) context).setPendingCommand(61, (List<Integer>) null);
                    ((MainActivity) context).sendCommand(msp.MspCodec.buildMessage(61, (List<Integer>) null));
                } else {
                    sendRequestFor(61);
                }
                break;
            }
            case 54: {
                // Last reply of the load: closes any dialog, cancels both timeouts and removes the
                // loading view.
                util.ConnectionManager.dismissDialog();
                ((MainActivity) context).cancelLoadTimeout();
                ((MainActivity) context).cancelSaveTimeout();
                ((MainActivity) context).dismissLoading();
                break;
            }
            case 61: {
                //Option for 1.14.0
                if (config.ApiVersion.isAtLeast("API", "1.14.0")) {
                    ((MainActivity) context).setPendingCommand(124, (List<Integer>) null);
                    ((MainActivity) context).sendCommand(msp.MspCodec.buildMessage(124, (List<Integer>) null));
                } else {
                    sendRequestFor(124);
                }
                break;
            }
            case 90: {
                //Option for 1.16.0
                if (config.ApiVersion.isAtLeast("API", "1.16.0")) {
                    ((MainActivity) context).setPendingCommand(96, (List<Integer>) null);
                    ((MainActivity) context).sendCommand(msp.MspCodec.buildMessage(96, (List<Integer>) null));
                } else {
                    sendRequestFor(96);
                }
                break;
            }
            case 96: {
                //Option for 1.20.0
                if (config.ApiVersion.isAtLeast("API", "1.20.0")) {
                    ((MainActivity) context).setPendingCommand(10, (List<Integer>) null);  //get_craft_name_flag
                    ((MainActivity) context).sendCommand(msp.MspCodec.buildMessage(10, (List<Integer>) null));
                } else {
                    // Below 1.20.0 the craft name is not requested; acting as if reply 10 had
                    // arrived requests board alignment (38) next.
                    sendRequestFor(10);
                }
                break;
            }
            case 114: {
                ((MainActivity) context).setPendingCommand(240, (List<Integer>) null);
                ((MainActivity) context).sendCommand(msp.MspCodec.buildMessage(240, (List<Integer>) null));
                break;
            }
            case 124: {
                ((MainActivity) context).setPendingCommand(54, (List<Integer>) null);
                ((MainActivity) context).sendCommand(msp.MspCodec.buildMessage(54, (List<Integer>) null));
                break;
            }

            case 126: {
                ((MainActivity) context).setPendingCommand(36, (List<Integer>) null);
                ((MainActivity) context).sendCommand(msp.MspCodec.buildMessage(36, (List<Integer>) null));
                break;
            }
            case 131: {
                ((MainActivity) context).setPendingCommand(240, (List<Integer>) null);
                ((MainActivity) context).sendCommand(msp.MspCodec.buildMessage(240, (List<Integer>) null));
                break;
            }
            case 132: {
                ((MainActivity) context).setPendingCommand(133, (List<Integer>) null);
                ((MainActivity) context).sendCommand(msp.MspCodec.buildMessage(133, (List<Integer>) null));
                break;
            }
            case 133: {
                ((MainActivity) context).setPendingCommand(131, (List<Integer>) null);
                ((MainActivity) context).sendCommand(msp.MspCodec.buildMessage(131, (List<Integer>) null));
                break;
            }
            case 184: {
                //Option for 1.33.0 up
                if (config.ApiVersion.isAtLeast("API", "1.33.0")) {
                    ((MainActivity) context).setPendingCommand(132, (List<Integer>) null);
                    ((MainActivity) context).sendCommand(msp.MspCodec.buildMessage(132, (List<Integer>) null));
                } else {
                    ((MainActivity) context).setPendingCommand(114, (List<Integer>) null);
                    ((MainActivity) context).sendCommand(msp.MspCodec.buildMessage(114, (List<Integer>) null));
                }
                break;
            }
            case 240: {
                //Option for 1.31.0 up
                if (config.ApiVersion.isAtLeast("API", "1.31.0")) {
                    ((MainActivity) context).setPendingCommand(44, (List<Integer>) null);  //rx_config
                    ((MainActivity) context).sendCommand(msp.MspCodec.buildMessage(44, (List<Integer>) null));
                } else {
                    // Below 1.31.0 the receiver config is never requested, so receiverConfig stays
                    // null and the chain moves on to 61.
                    sendRequestFor(44);
                }
                break;
            }

            default:
                break;
        }

    }

    /**
     * On reconnect, runs LinkRestoredRunnable after two seconds. On loss, it closes dialogs and
     * the loading view, tells the host, and sets the host id to 0. When the last port list had no
     * serial receiver, it also resets the receiver spinner to its first entry.
     */
    public void onLinkStateChanged(boolean connected) {
        if (connected) {
            handler.postDelayed(new LinkRestoredRunnable(this), 2000);

        } else {
            util.ConnectionManager.dismissDialog();
            ((MainActivity) context).dismissLoading();
            ((MainActivity) context).onConnectionLost();

            if (!hasSerialReceiver) {
                if (spinnerReceiver != null) {
                    spinnerReceiver.setSelection(0);
                }
            }
            ((MainActivity) context).id = 0;
        }
    }

    /**
     * First step of the save chain; its acknowledgement 43 leads runFollowUp to sendPidConfig. It
     * sends one byte holding the mixer value looked up from the selected name, plus a
     * reversed-flag byte (1 or 0) from API 1.36.0.
     */
    private void sendMixerConfig() {
        List<Integer> data = new ArrayList<Integer>();


        String mReal_value = "" + config.MixerCatalog.getMixerValue((String) spinnerMixer.getSelectedItem());
        data.add(msp.MspCodec.toUint8(mReal_value));

        if (config.ApiVersion.isAtLeast("API", "1.36.0")) {
            int pos = mixerReversedSwitch.isChecked() ? 1 : 0;
            data.add(msp.MspCodec.toUint8(pos + ""));
        }

        ((MainActivity) context).setPendingCommand(43, data);
        ((MainActivity) context).sendCommand(msp.MspCodec.buildMessage(43, data));

    }



    /**
     * Sends three 16-bit values in the order low, high, neutral, each as the two ints from
     * MspCodec.toUint16Bytes, index 0 then 1. Acknowledgement 217 ends the save.
     */
    private void sendDeadbandConfig() {
        int[] temp_tmp_utol = msp.MspCodec.toUint16Bytes(deadbandLowStepper.getValue() + "");
        int[] temp_tmp_utoll = msp.MspCodec.toUint16Bytes(deadbandHighStepper.getValue() + "");
        int[] temp_tmp_utolll = msp.MspCodec.toUint16Bytes(neutralStepper.getValue() + "");


        List<Integer> data = new ArrayList<Integer>();
        data.add(temp_tmp_utol[0]);  //deadband low
        data.add(temp_tmp_utol[1]);
        data.add(temp_tmp_utoll[0]);  //deadband high
        data.add(temp_tmp_utoll[1]);
        data.add(temp_tmp_utolll[0]);  //neutral
        data.add(temp_tmp_utolll[1]);


        ((MainActivity) context).setPendingCommand(217, data);
        ((MainActivity) context).sendCommand(msp.MspCodec.buildMessage(217, data));

    }




    /**
     * Sends the craft name text as the bytes of String.getBytes in the default charset, UTF-8 on
     * Android, each passed through util.ColorConverter.toUnsigned. An empty field sends an empty
     * payload. Acknowledgement 11 moves on to the feature mask.
     */
    private void sendCraftName() {

        String boardALignmentString = this.craftNameTv.getText().toString();


        List<Integer> data = new ArrayList<Integer>();

        byte[] message = boardALignmentString.getBytes();

        for (int i = 0; i < message.length; i++) {
            data.add(util.ColorConverter.toUnsigned(message[i]));
        }

        ((MainActivity) context).setPendingCommand(11, data);
        ((MainActivity) context).sendCommand(msp.MspCodec.buildMessage(11, data));

    }

    /**
     * Used from API 1.33.0 in place of the board write. It sends min throttle, max throttle and
     * min command as 16-bit values, 6 bytes in all, and acknowledgement 222 leads to the GPS
     * write.
     */
    private void sendThrottleConfig() {

        int[] temp_tmp_utol = msp.MspCodec.toUint16Bytes(minThrottleStepper.getValue() + "");
        int[] temp_tmp_utoll = msp.MspCodec.toUint16Bytes(maxThrottleStepper.getValue() + "");
        int[] temp_tmp_utolll = msp.MspCodec.toUint16Bytes(minCommandStepper.getValue() + "");


        List<Integer> data = new ArrayList<Integer>();
        data.add(temp_tmp_utol[0]);  //min throttle
        data.add(temp_tmp_utol[1]);
        data.add(temp_tmp_utoll[0]);  //max throttle
        data.add(temp_tmp_utoll[1]);
        data.add(temp_tmp_utolll[0]);  //min command
        data.add(temp_tmp_utolll[1]);


        ((MainActivity) context).setPendingCommand(222, data);
        ((MainActivity) context).sendCommand(msp.MspCodec.buildMessage(222, data));

    }



    /**
     * Sends nothing when no reply 44 has been stored. Every field comes from receiverConfig as
     * read, except the camera angle, which is taken from the screen. The payload is 12 bytes,
     * grows to 16 from API 1.20.0 with the interpolation fields and airmode threshold, and to 23
     * from 1.31.0 with the SPI protocol, the 32-bit SPI id, the channel count and the camera
     * angle.
     */
    private void sendRxConfig() {
        if (receiverConfig != null) {

            List<Integer> data = new ArrayList<Integer>();
            data.add(msp.MspCodec.toUint8(receiverConfig.getSerialRxProvider() + ""));

            int[] temp_t = msp.MspCodec.toUint16Bytes(receiverConfig.getMaxCheck() + "");
            data.add(temp_t[0]);
            data.add(temp_t[1]);

            int[] temp_c = msp.MspCodec.toUint16Bytes(receiverConfig.getMidRc() + "");
            data.add(temp_c[0]);
            data.add(temp_c[1]);

            int[] temp_d = msp.MspCodec.toUint16Bytes(receiverConfig.getMinCheck() + "");
            data.add(temp_d[0]);
            data.add(temp_d[1]);

            data.add(msp.MspCodec.toUint8(receiverConfig.getSpektrumSatBind() + ""));


            int[] temp_s = msp.MspCodec.toUint16Bytes(receiverConfig.getRxMinUsec() + "");
            data.add(temp_s[0]);
            data.add(temp_s[1]);
            int[] temp_st = msp.MspCodec.toUint16Bytes(receiverConfig.getRxMaxUsec() + "");
            data.add(temp_st[0]);
            data.add(temp_st[1]);

            if (config.ApiVersion.isAtLeast("API", "1.20.0")) {

                data.add(msp.MspCodec.toUint8(receiverConfig.getRcInterpolation() + ""));

                data.add(msp.MspCodec.toUint8(receiverConfig.getRcInterpolationInterval() + ""));

                int[] temp_a = msp.MspCodec.toUint16Bytes(receiverConfig.getAirModeThreshold() + "");
                data.add(temp_a[0]);
                data.add(temp_a[1]);
            }

            if (config.ApiVersion.isAtLeast("API", "1.31.0")) {

                data.add(msp.MspCodec.toUint8(receiverConfig.getSpiRxProtocol() + ""));

                int[] temp_n = msp.MspCodec.toUint32Bytes(receiverConfig.getRxSpiId() + "");
                data.add(temp_n[0]);
                data.add(temp_n[1]);
                data.add(temp_n[2]);
                data.add(temp_n[3]);
      
                data.add(msp.MspCodec.toUint8(receiverConfig.getRxSpiChannelCount() + ""));
                data.add(msp.MspCodec.toUint8(cameraAngleStepper.getValue() + ""));


            }

            ((MainActivity) context).setPendingCommand(45, data);
            ((MainActivity) context).sendCommand(msp.MspCodec.buildMessage(45, data));
        }
    }



    /**
     * Sends the three alignment spinner positions as one byte each; reply 126 selects them back by
     * the same positions. Acknowledgement 220 leads to the craft name write.
     */
    private void sendAxisMapping() {
        String roll_alignment_str = spinnerRoll.getSelectedItemPosition() + "";
        String pitch_alignment_str = spinnerPitch.getSelectedItemPosition() + "";
        String yaw_alignment_str = spinnerYaw.getSelectedItemPosition() + "";


        List<Integer> data = new ArrayList<Integer>();
        data.add(msp.MspCodec.toUint8(roll_alignment_str));  //roll_alignment
        data.add(msp.MspCodec.toUint8(pitch_alignment_str));  //pitch_alignment
        data.add(msp.MspCodec.toUint8(yaw_alignment_str));  //yaw_alignment


        ((MainActivity) context).setPendingCommand(220, data);
        ((MainActivity) context).sendCommand(msp.MspCodec.buildMessage(220, data));

    }


    /**
     * Sends one byte per sensor: 0 when its switch is on and 1 when off, the inverse of how reply
     * 96 sets the switches. Acknowledgement 97 leads to the receiver config write.
     */
    private void sendSensorFlags() {
        String tempoffset = switchAccelerometer.isChecked() ? 0 + "" : 1 + "";
        String tempoffset2 = switchBarometer.isChecked() ? 0 + "" : 1 + "";
        String tempoffset3 = switchMagnetometer.isChecked() ? 0 + "" : 1 + "";


        List<Integer> data = new ArrayList<Integer>();
        data.add(msp.MspCodec.toUint8(tempoffset));  //accelerometer
        data.add(msp.MspCodec.toUint8(tempoffset2));  //barometer
        data.add(msp.MspCodec.toUint8(tempoffset3));  //magnetometer

        ((MainActivity) context).setPendingCommand(97, data);
        ((MainActivity) context).sendCommand(msp.MspCodec.buildMessage(97, data));

    }

    /**
     * Sends pitch trim, then roll trim, as 16-bit values, 4 bytes in all. Acknowledgement 239
     * leads to the arming write.
     */
    private void sendTrimConfig() {
        int[] tempoffset = msp.MspCodec.toUint16Bytes(pitchTrimStepper.getValue() + "");
        int[] tempoffset2 = msp.MspCodec.toUint16Bytes(rollTrimStepper.getValue() + "");


        List<Integer> data = new ArrayList<Integer>();
        data.add(tempoffset[0]);  //pitch_trim
        data.add(tempoffset[1]);
        data.add(tempoffset2[0]);  //roll_trim
        data.add(tempoffset2[1]);


        ((MainActivity) context).setPendingCommand(239, data);
        ((MainActivity) context).sendCommand(msp.MspCodec.buildMessage(239, data));

    }



    /**
     * Used below API 1.33.0 and depends on reply 114 having stored boardConfig. The 22-byte
     * payload takes mid RC, failsafe throttle, GPS baud rate, current meter output, RSSI channel,
     * the reserved byte and the four vbat values from boardConfig. Only the throttles, GPS
     * protocol, SBAS mode and declination come from the screen.
     */
    private void sendBoardConfig() {
        if (boardConfig == null) {
            return;
        }


        List<Integer> data = new ArrayList<Integer>();

        int[] temp_tmp_one = msp.MspCodec.toUint16Bytes(boardConfig.getMidRc() + "");
        data.add(temp_tmp_one[0]);
        data.add(temp_tmp_one[1]);

        int[] temp_tmp_two = msp.MspCodec.toUint16Bytes(minThrottleStepper.getValue() + "");
        int[] temp_tmp_twp = msp.MspCodec.toUint16Bytes(maxThrottleStepper.getValue() + "");
        int[] temp_tmp_three = msp.MspCodec.toUint16Bytes(minCommandStepper.getValue() + "");


        data.add(temp_tmp_two[0]);  //min throttle
        data.add(temp_tmp_two[1]);
        data.add(temp_tmp_twp[0]);  //max throttle
        data.add(temp_tmp_twp[1]);
        data.add(temp_tmp_three[0]);  //min_command
        data.add(temp_tmp_three[1]);

        int[] temp_gyro = msp.MspCodec.toUint16Bytes(boardConfig.getFailsafeThrottle() + "");

        data.add(temp_gyro[0]);
        data.add(temp_gyro[1]);

        data.add(msp.MspCodec.toUint8(spinnerGpsProtocol.getSelectedItemPosition() + ""));

        data.add(msp.MspCodec.toUint8(boardConfig.getGpsBaudrate() + ""));


        data.add(msp.MspCodec.toUint8(spinnerGaType.getSelectedItemPosition() + ""));

        data.add(msp.MspCodec.toUint8(boardConfig.getCurrentMeterOutput() + ""));


        data.add(msp.MspCodec.toUint8(boardConfig.getRssiChannel() + ""));

        data.add(msp.MspCodec.toUint8(boardConfig.getReserved() + ""));


        // Declination times 100, rounded by formatRounded, so 1.5 goes out as 150, matching the
        // hundredths that reply 114 delivers.
        int[] temp_mag = msp.MspCodec.toUint16Bytes(util.StringUtils.formatRounded(magnetometerStepper.getValue() * 100.0F) + "");

        data.add(temp_mag[0]);
        data.add(temp_mag[1]);

        data.add(msp.MspCodec.toUint8(boardConfig.getVbatScale() + ""));
       
        data.add(msp.MspCodec.toUint8(boardConfig.getVbatMinCellVoltage() + ""));

        data.add(msp.MspCodec.toUint8(boardConfig.getVbatMaxCellVoltage() + ""));
        
        data.add(msp.MspCodec.toUint8(boardConfig.getVbatWarningCellVoltage() + ""));




        ((MainActivity) context).setPendingCommand(207, data);
        ((MainActivity) context).sendCommand(msp.MspCodec.buildMessage(207, data));

    }

    /**
     * Sends the board alignment angles as three 16-bit values in roll, pitch, yaw order.
     * Acknowledgement 39 leads to sendAxisMapping.
     */
    private void sendRpyConfig() {
        int[] tempoffset = msp.MspCodec.toUint16Bytes(rollStepper.getValue() + "");
        int[] tempoffset2 = msp.MspCodec.toUint16Bytes(pitchStepper.getValue() + "");
        int[] tempoffset3 = msp.MspCodec.toUint16Bytes(yawStepper.getValue() + "");


        List<Integer> data = new ArrayList<Integer>();
        data.add(tempoffset[0]);  //roll
        data.add(tempoffset[1]);
        data.add(tempoffset2[0]);  //pitch
        data.add(tempoffset2[1]);
        data.add(tempoffset3[0]);  //yaw
        data.add(tempoffset3[1]);

        ((MainActivity) context).setPendingCommand(39, data);
        ((MainActivity) context).sendCommand(msp.MspCodec.buildMessage(39, data));

    }

    /**
     * Sends two bytes, the arming delay and the disarm flag (1 when checked), plus the arm angle
     * byte from API 1.37.0. Acknowledgement 62 leads to the deadband write.
     */
    private void sendArmingConfig() {
        List<Integer> data = new ArrayList<Integer>();
        String d1 = "" + delayStepper.getValue();
        String d2 = disarmSwitch.isChecked() ? 1 + "" : 0 + "";
        data.add(msp.MspCodec.toUint8(d1));
        data.add(msp.MspCodec.toUint8(d2));

        if (config.ApiVersion.isAtLeast("API", "1.37.0")) {
            String d3 = "" + armDegreesStepper.getValue();
            data.add(msp.MspCodec.toUint8(d3));
        }

        ((MainActivity) context).setPendingCommand(62, data);
        ((MainActivity) context).sendCommand(msp.MspCodec.buildMessage(62, data));

    }

    /**
     * Sends the stored beeper mask as 32 bits, plus a tone byte from API 1.37.0. An unchecked
     * beacon switch sends tone 0 whatever the stepper shows, matching reply 184, which treats 0 as
     * off.
     */
    private void sendDshotBeaconConfig() {
        int[] dshotBeaconConfiguration = msp.MspCodec.toUint32Bytes(config.BeeperFlags.getBeeperMask() + "");

        List<Integer> data = new ArrayList<Integer>();
        data.add(dshotBeaconConfiguration[0]);
        data.add(dshotBeaconConfiguration[1]);
        data.add(dshotBeaconConfiguration[2]);
        data.add(dshotBeaconConfiguration[3]);

        if (config.ApiVersion.isAtLeast("API", "1.37.0")) {
            int beaonToneValue = dshotBeaconSwitch.isChecked() ? beaconToneStepper.getValue() : 0;
            String dshotBeaconTone = beaonToneValue + "";
            data.add(msp.MspCodec.toUint8(dshotBeaconTone));
        }

        ((MainActivity) context).setPendingCommand(185, data);
        ((MainActivity) context).sendCommand(msp.MspCodec.buildMessage(185, data));

    }

    /**
     * The payload order is gyro divider, PID divider, pwm sync, protocol value and the 16-bit PWM
     * rate, 6 bytes in all. It grows to 8 from API 1.24.0 with idle throttle and to 9 from 1.25.0
     * with the kHz flag. Acknowledgement 91 leads to the sensor flags write.
     */
    private void sendPidConfig() {

        // Spinner positions are zero-based and the board's rates one-based; reply 90 shows a rate
        // at position rate minus one, so adding one here restores the rate.
        int gyroUpdateRate = spinnerGyroupdate.getSelectedItemPosition() + 1;
        int pidLoopRate = spinnerPidloop.getSelectedItemPosition() + 1;
        int motorProtocol = spinnerMotorProtocol.getSelectedItemPosition();
        int hz = Integer.parseInt("" + frequencyStepper.getValue());
        int pwmSync = pwmSwitch.isChecked() ? 1 : 0;
        String idleThrottle = "0";
        if (config.ApiVersion.isAtLeast("API", "1.24.0")) {
            // Idle throttle is sent in hundredths: 5.5 times 100 is rounded by formatRounded to
            // 550. Below 1.24.0 the string stays "0", but it is not sent at all.
            idleThrottle = util.StringUtils.formatRounded(idleThrottleStepper.getValue() * 100.0F);

        }
        int gyroUpdateKhz = 0;
        if (config.ApiVersion.isAtLeast("API", "1.25.0")) {
            gyroUpdateKhz = switchGyrokhz.isChecked() ? 1 : 0;
        }

        List<Integer> data = new ArrayList<Integer>();
        data.add(msp.MspCodec.toUint8(gyroUpdateRate + ""));
        data.add(msp.MspCodec.toUint8(pidLoopRate + ""));


        data.add(msp.MspCodec.toUint8(pwmSync + ""));


        data.add(msp.MspCodec.toUint8(msp.MspCodec.toMotorProtocolValue(motorProtocol) + ""));


        int[] value = msp.MspCodec.toUint16Bytes(hz + "");

        data.add(value[0]);
        data.add(value[1]);

        if (config.ApiVersion.isAtLeast("API", "1.24.0")) {
            int[] temp_idle_throttle = msp.MspCodec.toUint16Bytes(idleThrottle);
            data.add(temp_idle_throttle[0]);
            data.add(temp_idle_throttle[1]);
        }

        if (config.ApiVersion.isAtLeast("API", "1.25.0")) {
            data.add(msp.MspCodec.toUint8(gyroUpdateKhz + ""));

        }

        ((MainActivity) context).setPendingCommand(91, data);
        ((MainActivity) context).sendCommand(msp.MspCodec.buildMessage(91, data));

    }

    /**
     * Sends the 32-bit mask held in FeatureFlags, which reply 36 stored. Acknowledgement 37 leads
     * to the beeper write, or directly to the 185 step below 1.36.0.
     */
    private void sendFeatureConfig() {
        int[] tmp_utol = msp.MspCodec.toUint32Bytes(config.FeatureFlags.getFeatureMask() + "");
        List<Integer> data = new ArrayList<Integer>();
        data.add(tmp_utol[0]);
        data.add(tmp_utol[1]);
        data.add(tmp_utol[2]);
        data.add(tmp_utol[3]);

        ((MainActivity) context).setPendingCommand(37, data);
        ((MainActivity) context).sendCommand(msp.MspCodec.buildMessage(37, data));

    }

    /**
     * Sends the GPS protocol and SBAS positions, plus auto-config and then auto-baud bytes (1 or
     * 0) from API 1.34.0. Acknowledgement 223 leads to the magnetometer write.
     */
    private void sendGpsConfig() {
        List<Integer> data = new ArrayList<Integer>();
        data.add(msp.MspCodec.toUint8(spinnerGpsProtocol.getSelectedItemPosition() + ""));  //gpsProvider
        data.add(msp.MspCodec.toUint8(spinnerGaType.getSelectedItemPosition() + ""));  // gps_ublox_sbas;
        if (config.ApiVersion.isAtLeast("API", "1.34.0")) {
            String autoConfigValue = autoConfigSwitch.isChecked() ? "1" : "0";
            data.add(msp.MspCodec.toUint8(autoConfigValue));  //gps_auto_config;
            String autoBaudValue = autoBaudSwitch.isChecked() ? "1" : "0";
            data.add(msp.MspCodec.toUint8(autoBaudValue));  //gps_auto_baud;
        }


        ((MainActivity) context).setPendingCommand(223, data);
        ((MainActivity) context).sendCommand(msp.MspCodec.buildMessage(223, data));

    }

    /**
     * Sends the declination times 100 as a 16-bit value, so 1.5 goes out as 150. Acknowledgement
     * 224 rejoins the older path at sendTrimConfig.
     */
    private void sendMagnetometerConfig() {
        int[] magnetometerTilt = msp.MspCodec.toUint16Bytes(util.StringUtils.formatRounded(magnetometerStepper.getValue() * 100.0F));

        List<Integer> data = new ArrayList<Integer>();
        data.add(magnetometerTilt[0]);
        data.add(magnetometerTilt[1]);

        ((MainActivity) context).setPendingCommand(224, data);
        ((MainActivity) context).sendCommand(msp.MspCodec.buildMessage(224, data));

    }




}
