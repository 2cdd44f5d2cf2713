/*
 * Shows a flight controller's configuration page, reads its settings through MspSender and
 * MspCodec, fills the bound views with them, and writes them back when the user saves. Reading
 * starts in requestConfigAfterDelay with request 42. Each decoded reply comes back through
 * onConfigLoaded, which updates the views and then calls sendCommand to request the next block, so
 * the reads form one chain that ends at reply 54. Saving starts in onSave with sendMotorConfig;
 * each acknowledged write also enters onConfigLoaded, and sendCommandWithFallback sends the next
 * block until code 45 commits the settings. Checks on the reported API version decide which views
 * are shown, which requests are skipped and how long each payload is, while the kept replies
 * receiverConfig, throttleConfig and motorConfig supply fields that have no view.
 */
package com.dorrelia.android.Fragment.emu;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import app.config.AlarmRegistry;
import app.config.BitUtils;
import app.config.FeatureOptions;
import app.config.MixerTypes;
import app.config.ConfigOptions;
import app.config.VersionUtils;

import protocol.MspCodec;

import adapters.SwitchListAdapter;
import adapters.FeatureAdapter;

import java.util.ArrayList;
import java.util.List;

import app.util.LedColorDialogs;
import mb.MspSender;
import app.util.FileUtils2;
import app.util.StringUtils;

import text.format.RichTextBuilder;
import text.format.NullSafeSpinnerAdapter;

import net.cachapa.expandablelayout.ExpandableLayout;

import q9.AttitudeInfo;
import fc.config.AlarmItem;
import q9.BlackboxInfo;
import fc.config.FeatureItem;
import q9.DisarmInfo;
import q9.DshotBeaconInfo;
import q9.GpsInfo;
import q9.InterpolationSettings;
import q9.MixerEvent;
import q9.MotorConfig;
import fc.config.MixerDefinition;
import q9.OrientationInfo;
import q9.SensorInfo;
import q9.SerialPortInfo;
import q9.ServoSettings;
import q9.ThrottleInfo;
import fc.config.TrimOffsets;

import view.MyListView;
import view.SnappingFloatStepper;
import view.SnappingStepper;

/**
 * Implements View.OnClickListener so the save button and every section header button share the one
 * onClick dispatcher.
 */
public class EMUFConfigurationFragment extends Fragment implements View.OnClickListener {

    /**
     * Released in onDestroy. ButterKnife's unbind sets the bound view fields back to null, which
     * is why the send methods and onConfigLoaded test views for null before using them.
     */
    private Unbinder unbinder;

    /**
     * Each ExpandableLayout pairs with a header LinearLayout. A click on the header toggles the
     * layout in onClick, and the resulting open or closed state is stored under a per-section key
     * that initViews reads back.
     */
    @BindView(R.id.mixer_expandable)
    ExpandableLayout mixerExpandable;
    @BindView(R.id.mixer_expandable_btn)
    LinearLayout mixerExpandableBtn;
    @BindView(R.id.system_expandable)
    ExpandableLayout systemExpandable;
    @BindView(R.id.system_expandable_btn)
    LinearLayout systemExpandableBtn;
    @BindView(R.id.personalization_expandable)
    ExpandableLayout personalizationExpandable;
    @BindView(R.id.personalization_expandable_btn)
    LinearLayout personalizationExpandableBtn;
    @BindView(R.id.camera_expandable)
    ExpandableLayout cameraExpandable;
    @BindView(R.id.camera_expandable_btn)
    LinearLayout cameraExpandableBtn;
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
    @BindView(R.id.arming_expandable)
    ExpandableLayout armingExpandable;
    @BindView(R.id.arming_expandable_btn)
    LinearLayout armingExpandableBtn;
    @BindView(R.id.receiver_expandable)
    ExpandableLayout receiverExpandable;
    @BindView(R.id.receiver_expandable_btn)
    LinearLayout receiverExpandableBtn;
    @BindView(R.id.rssi_expandable)
    ExpandableLayout rssiExpandable;
    @BindView(R.id.rssi_expandable_btn)
    LinearLayout rssiExpandableBtn;
    @BindView(R.id.threed_expandable)
    ExpandableLayout threedExpandable;
    @BindView(R.id.threed_expandable_btn)
    LinearLayout threedExpandableBtn;
    @BindView(R.id.gps_expandable)
    ExpandableLayout gpsExpandable;
    @BindView(R.id.gps_expandable_btn)
    LinearLayout gpsExpandableBtn;
    @BindView(R.id.otherfeatures_expandable)
    ExpandableLayout otherfeaturesExpandable;
    @BindView(R.id.otherfeatures_expandable_btn)
    LinearLayout otherfeaturesExpandableBtn;
    @BindView(R.id.beeper_expandable)
    ExpandableLayout beeperExpandable;
    @BindView(R.id.beeper_expandable_btn)
    LinearLayout beeperExpandableBtn;
    @BindView(R.id.dshotbeacon_expandable)
    ExpandableLayout dshotBeaconExpandable;
    @BindView(R.id.dshotbeacon_expandable_btn)
    LinearLayout dshotBeaconExpandableBtn;

    /**
     * Whole sections that applyFeatureVisibility or updateArmingVisibility hide when the reported
     * API version is too old, or, for arming and accelerometer, when the accelerometer switch is
     * off.
     */
    @BindView(R.id.personalization_e)
    View personalizationE;
    @BindView(R.id.camera_e)
    View cameraE;
    @BindView(R.id.beeper_e)
    View beeperE;
    @BindView(R.id.dshotbeacon_e)
    View dshotBeaconE;
    @BindView(R.id.arming_e)
    View armingE;
    @BindView(R.id.accelerometer_e)
    View accelerometerE;

    @BindView(R.id.save_btn)
    TextView saveBtn;

    /**
     * Item names are copied from mixerEntries in the same order, so a selected position is also an
     * index into mixerEntries when updateMixerImage picks the picture.
     */
    @BindView(R.id.spinnerMixer)
    Spinner spinnerMixer;
    @BindView(R.id.mixer_reversed_ll)
    LinearLayout mixerReversedLl;
    @BindView(R.id.mixerReversedSwitch)
    SwitchButton mixerReversedSwitch;
    @BindView(R.id.mixerImg)
    ImageView mixerImg;
    /**
     * Positions are zero-based while the gyro and loop values on the wire are one-based: position
     * 0 is sent as 1, and a loaded value of 1 selects position 0.
     */
    @BindView(R.id.spinnerGyroupdate)
    Spinner spinnerGyroupdate;
    @BindView(R.id.spinnerPidloop)
    Spinner spinnerPidloop;
    @BindView(R.id.gyrokhz_ll)
    LinearLayout gyrokhz_ll;
    /**
     * Decides which rate lists ConfigOptions supplies for both rate spinners, and from API 1.25.0
     * its state is sent as the last byte of the motor write.
     */
    @BindView(R.id.switchGyrokhz)
    SwitchButton switchGyrokhz;

    /**
     * The three sensor switches read as enabled when on, while the wire carries disabled flags.
     * sendSensorSwitches therefore writes 0 for a checked switch, and reply 96 unchecks a switch
     * when its value is 1.
     */
    @BindView(R.id.switchAccelerometer)
    SwitchButton switchAccelerometer;
    @BindView(R.id.switchBarometer)
    SwitchButton switchBarometer;
    @BindView(R.id.switchMagnetometer)
    SwitchButton switchMagnetometer;
    @BindView(R.id.auto_config_ll)
    LinearLayout autoConfigLl;
    @BindView(R.id.auto_config_switch)
    SwitchButton autoConfigSwitch;
    /**
     * Its selected position is compared with motorProtocolPosition, the position the board last
     * reported, to detect a protocol change that is written and committed on its own before the
     * other settings.
     */
    @BindView(R.id.spinner_motor_protocol)
    Spinner spinner_motor_protocol;
    @BindView(R.id.pwm_ll)
    LinearLayout pwm_ll;
    @BindView(R.id.pwm_switch)
    SwitchButton pwm_switch;
    @BindView(R.id.idle_throttle_ll)
    LinearLayout idle_throttle_ll;
    @BindView(R.id.min_throttle_ll)
    LinearLayout min_throttle_ll;
    @BindView(R.id.max_throttle_ll)
    LinearLayout max_throttle_ll;
    @BindView(R.id.min_command_ll)
    LinearLayout min_command_ll;
    @BindView(R.id.esc_motor_stop_ll)
    LinearLayout esc_motor_stop_ll;
    @BindView(R.id.motor_stop_switch)
    SwitchButton motorStopSwitch;
    /**
     * Shown only when the selected motor protocol is DISABLED. It replaces the motor stop row.
     */
    @BindView(R.id.esc_protocol_disabled_tip)
    TextView esc_protocol_disabled_tip;
    @BindView(R.id.pwm_child_ll)
    LinearLayout pwm_child_ll;
    @BindView(R.id.motors_stop_child_ll)
    LinearLayout motors_stop_child_ll;

    /**
     * Holds a float that sendMotorConfig multiplies by 100 and turns into an integer string before
     * sending it as two bytes, so 5.5 goes out as 550.
     */
    @BindView(R.id.idleThrottleStepper)
    SnappingFloatStepper idleThrottleStepper;
    @BindView(R.id.minThrottleStepper)
    SnappingStepper minThrottleStepper;
    @BindView(R.id.maxThrottleStepper)
    SnappingStepper maxThrottleStepper;
    @BindView(R.id.minCommandStepper)
    SnappingStepper minCommandStepper;
    /**
     * Shows the declination at one hundredth of the wire value. A reply of 250 is divided by 100
     * and shown as 2.5, and on save 2.5 is multiplied back to 250.
     */
    @BindView(R.id.magnetometerStepper)
    SnappingFloatStepper magnetometerStepper;
    @BindView(R.id.frequencyStepper)
    SnappingStepper frequencyStepper;

    /**
     * The selected position is sent as the protocol byte and is selected directly from replies 114
     * and 132, so it goes NMEA at 0 and UBLOX at 1.
     */
    @BindView(R.id.spinnerGpsProtocol)
    Spinner spinnerGpsProtocol;
    @BindView(R.id.spinnerGaType)
    Spinner spinnerGaType;

    /**
     * Positions index receiverList. The type string of the chosen entry, RX_SERIAL, RX_SPI or
     * another, decides what the child spinner lists.
     */
    @BindView(R.id.spinnerReceiver)
    Spinner spinnerReceiver;
    @BindView(R.id.receiver_child_tip)
    TextView receiver_child_tip;
    @BindView(R.id.tvReceiverChild)
    TextView tvReceiverChild;
    @BindView(R.id.llReceiverChild)
    LinearLayout llReceiverChild;
    /**
     * Lists serial protocols or radio protocols depending on the receiver type. The chosen
     * position is stored into receiverConfig rather than sent directly, and it reaches the board
     * in sendCameraConfig.
     */
    @BindView(R.id.spinnerReceiverChild)
    Spinner spinnerReceiverChild;

    @BindView(R.id.craft_name_tv)
    EditText craftNameTv;

    /**
     * The three orientation spinners share one label array, and their positions are sent as single
     * bytes in request 220.
     */
    @BindView(R.id.spinnerRoll)
    Spinner spinnerRoll;
    @BindView(R.id.spinnerPitch)
    Spinner spinnerPitch;
    @BindView(R.id.spinnerYaw)
    Spinner spinnerYaw;

    @BindView(R.id.switch_threed)
    SwitchButton threedSwitch;
    @BindView(R.id.threed_child)
    LinearLayout threedChild;
    @BindView(R.id.rssi_switch)
    SwitchButton rssiSwitch;
    @BindView(R.id.gps_switch)
    SwitchButton gpsSwitch;
    @BindView(R.id.gps_child)
    LinearLayout gpsChild;

    /**
     * Bound to the motors_stop_switch view but used as the disarm flag: sendDisarmConfig writes it
     * as 1 or 0, and reply 61 checks it for any non-zero value.
     */
    @BindView(R.id.motors_stop_switch)
    SwitchButton disarmSwitch;
    @BindView(R.id.delayStepper)
    SnappingStepper delayStepper;
    @BindView(R.id.armDegreesStepper)
    SnappingStepper armDegreesStepper;
    @BindView(R.id.disarm_ll)
    LinearLayout disarm_ll;

    /**
     * Shown only from API 1.43.0. The state of its switch is written as one byte inside the
     * receiver write.
     */
    @BindView(R.id.ginematic_yaw_line)
    View ginematic_yaw_line;
    @BindView(R.id.ginematic_yaw_view)
    LinearLayout ginematic_yaw_view;
    @BindView(R.id.ginematic_yaw_switch)
    SwitchButton ginematic_yaw_switch;
    @BindView(R.id.rollStepper)
    SnappingStepper rollStepper;
    @BindView(R.id.pitchStepper)
    SnappingStepper pitchStepper;
    @BindView(R.id.yawStepper)
    SnappingStepper yawStepper;

    /**
     * Trim values are written with request 239 and read back from reply 240.
     */
    @BindView(R.id.rollTrimStepper)
    SnappingStepper rollTrimStepper;
    @BindView(R.id.pitchTrimStepper)
    SnappingStepper pitchTrimStepper;

    /**
     * Deadband low, deadband high and neutral are written with request 217 and loaded from reply
     * 124.
     */
    @BindView(R.id.deadbandLowStepper)
    SnappingStepper deadbandLowStepper;
    @BindView(R.id.deadbandHighStepper)
    SnappingStepper deadbandHighStepper;
    @BindView(R.id.neutralStepper)
    SnappingStepper neutralStepper;

    /**
     * Written inside the receiver write and read from reply 44, both from API 1.31.0. Its null
     * check also decides whether sendCameraConfig sends anything at all.
     */
    @BindView(R.id.cameraAngleStepper)
    SnappingStepper cameraAngleStepper;

    @BindView(R.id.beeper_lv)
    MyListView beeperLv;

    /**
     * Only registered as a visibility toggle from API 1.37.0 to before 1.39.0. From 1.39.0 the
     * tone written comes from verBeaconToneStepper, and versionLayout2 is shown instead of
     * versionLayout1.
     */
    @BindView(R.id.dshot_beacon_switch)
    SwitchButton dshotBeaconSwitch;
    @BindView(R.id.dshot_beacon_child)
    LinearLayout dshotBeaconChild;
    @BindView(R.id.beaconToneStepper)
    SnappingStepper beaconToneStepper;
    @BindView(R.id.ver_beaconToneStepper)
    SnappingStepper verBeaconToneStepper;
    @BindView(R.id.version_Layout1)
    LinearLayout versionLayout1;
    @BindView(R.id.version_Layout2)
    LinearLayout versionLayout2;
    /**
     * Shown only from API 1.39.0. Reply 184 checks these two switches when the matching bit in
     * AlarmRegistry's extended flags is clear.
     */
    @BindView(R.id.rx_lost)
    SwitchButton rxLostSwitch;
    @BindView(R.id.rx_set)
    SwitchButton rxSetSwitch;

    @BindView(R.id.gyro_alignment_inputs_selection)
    LinearLayout gyro_alignment_inputs_selection;
    @BindView(R.id.gyro_alignment_inputs_first)
    LinearLayout gyro_alignment_inputs_first;
    @BindView(R.id.gyro_alignment_inputs_second)
    LinearLayout gyro_alignment_inputs_second;
    @BindView(R.id.gyro_alignment_inputs_notfound)
    TextView gyro_alignment_inputs_notfound;
    @BindView(R.id.gyro_align_content)
    LinearLayout gyro_align_content;
    @BindView(R.id.spinner_gyro_to_use)
    Spinner spinner_gyro_to_use;
    @BindView(R.id.spinner_gyro_1_align)
    Spinner spinner_gyro_1_align;
    @BindView(R.id.spinner_gyro_2_align)
    Spinner spinner_gyro_2_align;
    @BindView(R.id.legacy_gyro_alignment)
    LinearLayout legacy_gyro_alignment;
    @BindView(R.id.legacy_accel_alignment)
    LinearLayout legacy_accel_alignment;

    @BindView(R.id.motor_protocol_ll)
    LinearLayout motorProtocolLl;

    /**
     * Hidden below API 1.34.0, the same version from which sendGpsConfig appends the auto config
     * and auto baud bytes.
     */
    @BindView(R.id.auto_baud_ll)
    LinearLayout autoBaudLl;
    @BindView(R.id.auto_baud_switch)
    SwitchButton autoBaudSwitch;

    /**
     * Shown from API 1.51.0, the same version from which the fast SBUS byte is added to the
     * receiver write.
     */
    @BindView(R.id.fast_sbus_view)
    LinearLayout fastSbusView;

    @BindView(R.id.switch_fast_sbus)
    SwitchButton fastSbusSwitch;

    /**
     * Filled once by MixerTypes.fillMixerTypes in initViews. Its order defines the spinnerMixer
     * positions, and each entry supplies a normal and a reversed image.
     */
    private List<MixerDefinition> mixerEntries;
    /**
     * Each FeatureItem carries a bit number. Reply 36 enables an item when that bit is set in the
     * feature mask, then notifies this adapter.
     */
    private FeatureAdapter featuresAdapter;
    @BindView(R.id.features_lv)
    MyListView featuresLv;
    /**
     * Each AlarmItem is shown enabled when its bit is clear in AlarmRegistry's flags. A set bit
     * means the alarm is off.
     */
    private SwitchListAdapter beeperAdapter;
    private List<FeatureItem> featuresList;
    private List<AlarmItem> beeperList;

    /**
     * Set in onCreateView and cast to MainActivity wherever the fragment sends data, shows loading
     * or reads loadState, so these paths throw a ClassCastException under any other host activity.
     */
    Context activity;

    /**
     * Created with the looper of the thread that builds the fragment. onVisibilityChanged posts
     * its delayed completion check here.
     */
    Handler handler = new Handler();

    /**
     * Binding must happen before initViews, because initViews reads every bound field.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = this.getActivity();
        // Inflated without a parent, so the root view takes no layout parameters from container.
        View rootView = LayoutInflater.from(activity).inflate(2131493206, null);
        unbinder = ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels MspSender's timeout and clears its queue before unbinding. Any reply that still
        // reaches onConfigLoaded afterwards meets null views and skips the view updates.
        MspSender.cancelTimeout();
        MspSender.clearQueue();
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh read starts unless MainActivity's loadState is 1. Any other value is reset to 0
        // before the read is requested.
        if (((MainActivity) activity).loadState != 1) {
            ((MainActivity) activity).loadState = 0;
            requestConfigAfterDelay();
        }
    }

    /**
     * Built on first use by getOrientationNames and then shared by the roll, pitch and yaw
     * adapters.
     */
    String[] orientationNames = null;

    public String[] getOrientationNames() {
        if (orientationNames == null) {
            orientationNames = buildAlignmentOptions();
        }
        return orientationNames;
    }

    /**
     * Finishes a save that may have been split in two. If the protocol spinner still differs from
     * motorProtocolPosition, the baseline moves to the spinner's position and sendMotorConfig runs
     * again, now taking every value from the views because the positions match. Otherwise the
     * dialog and loading indicator close and MainActivity is told the save completed.
     */
    public void onVisibilityChanged(boolean visibility) {
        if (visibility) {
            // When becoming visible the check waits 2000 ms. Because spinner_motor_protocol is
            // read again inside the runnable, a view that was unbound meanwhile falls through to
            // the completion branch.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (spinner_motor_protocol != null && motorProtocolPosition != spinner_motor_protocol.getSelectedItemPosition()) {
                        motorProtocolPosition = spinner_motor_protocol.getSelectedItemPosition();
                        sendMotorConfig();
                    } else {
                        LedColorDialogs.dismissDialog();
                        ((MainActivity) activity).hideLoading();
                        ((MainActivity) activity).onSaveCompleted();
                    }
                }
            }, 2000);
        } else {
            // When hidden the same check runs at once, and the completion branch also resets
            // loadState to 0.
            if (spinner_motor_protocol != null && motorProtocolPosition != spinner_motor_protocol.getSelectedItemPosition()) {
                motorProtocolPosition = spinner_motor_protocol.getSelectedItemPosition();
                sendMotorConfig();
            } else {
                LedColorDialogs.dismissDialog();
                ((MainActivity) activity).hideLoading();
                ((MainActivity) activity).onSaveCompleted();
                ((MainActivity) activity).loadState = 0;
            }
        }
    }

    /**
     * Both flags are recomputed from reply 54's serial port list and are read only by the conflict
     * check in onSave.
     */
    private boolean telemetryIbusFound = false;
    private boolean rxSerialFound = false;

    /**
     * Last reply 90, and null until that reply arrives. sendMotorConfig reuses its values when
     * only the protocol changed.
     */
    BlackboxInfo motorConfig;
    /**
     * One-based gyro and loop values from reply 90, 0 until loaded. updateGyroSpinners and
     * updatePidLoopSpinner select position value minus one.
     */
    private int gyroUpdate = 0;
    private int pidLoop = 0;
    /**
     * The protocol position the board last reported. It is moved to the spinner's position in
     * onVisibilityChanged once a protocol-only write has been committed.
     */
    private int motorProtocolPosition = 0;

    /**
     * Receiver modes built by FeatureOptions.buildRxModeOptions. A FeatureItem with bit -1 has no
     * bit in the feature mask.
     */
    private List<FeatureItem> receiverList = new ArrayList<>();

    /**
     * Wires listeners and adapters, applies version-based visibility and restores each section's
     * stored open state.
     */
    private void initViews() {
        saveBtn.setOnClickListener(this);

        threedSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // The feature switches edit the mask held in FeatureOptions directly.
                // sendBeeperConfig writes that whole mask later as request 37, so a toggle reaches
                // the board only on save.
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

        // Runs before any adapter is built. It hides sections by API version and registers the
        // beacon and RX alarm listeners that fit the version.
        applyFeatureVisibility();

        // The names are copied in list order, so a spinner position indexes mixerEntries directly.
        mixerEntries = new ArrayList<>();
        MixerTypes.fillMixerTypes(mixerEntries);
        int mixerEntriesNumber = mixerEntries.size();

        String[] mixers = new String[mixerEntriesNumber];
        for (int i = 0; i < mixerEntriesNumber; i++) {
            mixers[i] = mixerEntries.get(i).getName();
        }
        ArrayAdapter<String> mixerAdapter = new NullSafeSpinnerAdapter(activity, mixers, spinnerMixer);
        mixerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerMixer.setAdapter(mixerAdapter);
        spinnerMixer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateMixerImage();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Both the mixer choice and the reversed switch redraw the picture, because the image
        // depends on the two together.
        mixerReversedSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                updateMixerImage();
            }
        });
        // Builds both rate spinners before any reply has arrived. They are rebuilt whenever the
        // kHz switch flips, because that switch changes the rates offered.
        updateGyroSpinners();
        switchGyrokhz.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                updateGyroSpinners();
            }
        });
        switchAccelerometer.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                updateArmingVisibility();
            }
        });

        // Choosing a gyro rate rebuilds the loop rate list, because the loop rates offered depend
        // on the gyro position. The item id is passed on as that position.
        spinnerGyroupdate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updatePidLoopSpinner((int) id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // updateMotorVisibility sorts protocols by these names: DISABLED, names starting with
        // DSHOT or PROSHOT, and everything else.
        ArrayAdapter<String> motorAdapter = new NullSafeSpinnerAdapter(activity, ConfigOptions.getMotorProtocols(), spinner_motor_protocol);
        motorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_motor_protocol.setAdapter(motorAdapter);
        pwm_switch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                updateMotorVisibility();
            }
        });
        // Motor stop is one bit of the feature mask and also decides whether the motor stop detail
        // row is shown.
        motorStopSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                FeatureOptions.updateFeatureMask(FeatureOptions.getFeatureBit4(), isChecked);
                updateMotorVisibility();
            }
        });
        spinner_motor_protocol.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateMotorVisibility();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ArrayAdapter<String> gpsAdapter = new NullSafeSpinnerAdapter(activity, buildGpsProtocolOptions(), spinnerGpsProtocol);
        gpsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerGpsProtocol.setAdapter(gpsAdapter);

        ArrayAdapter<String> gaAdapter = new NullSafeSpinnerAdapter(activity, buildGaTypeOptions(), spinnerGaType);
        gaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerGaType.setAdapter(gaAdapter);

        // receivers[i] mirrors receiverList[i], so the spinner position indexes receiverList in
        // both listeners and in updateReceiverChild.
        FeatureOptions.buildRxModeOptions(activity, receiverList);
        int numberEntries = receiverList.size();
        String[] receivers = new String[numberEntries];
        for (int i = 0; i < numberEntries; i++) {
            receivers[i] = receiverList.get(i).getName();
        }
        spinnerReceiver.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Passes the chosen position and receiverList to FeatureOptions.selectRxMode, then
                // rebuilds the child spinner for the new receiver type.
                FeatureOptions.selectRxMode(receiverList, (int) id);
                updateReceiverChild();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerReceiverChild.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The parent spinner's type decides which receiverConfig field the child position
                // goes into. Before reply 44 receiverConfig is null and the choice is dropped.
                int selectedReceiverPosition = spinnerReceiver.getSelectedItemPosition();
                final FeatureItem tempItem = receiverList.get(selectedReceiverPosition);
                String tempVal = tempItem.getType();

                if (tempVal.equals("RX_SERIAL")) {
                    if (receiverConfig != null)
                        receiverConfig.setSerialRxProvider(position);
                } else if (tempVal.equals("RX_SPI")) {
                    if (receiverConfig != null)
                        receiverConfig.setSpiRxProtocol(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        craftNameTv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Returning false leaves the keyboard action to the default handling. The name is
                // read only when sendCraftName runs.
                return false;
            }
        });

        // The receiver listener is registered before this adapter is set, so any selection
        // callback for the new adapter already rebuilds the child spinner.
        ArrayAdapter<String> adapter = new NullSafeSpinnerAdapter(activity, receivers, spinnerReceiver);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerReceiver.setAdapter(adapter);
        // Each of the three orientation adapters gets the same cached array from
        // getOrientationNames.
        ArrayAdapter<String> rollAdapter = new NullSafeSpinnerAdapter(activity, getOrientationNames(), spinnerRoll);
        rollAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerRoll.setAdapter(rollAdapter);

        ArrayAdapter<String> pitchAdapter = new NullSafeSpinnerAdapter(activity, getOrientationNames(), spinnerPitch);
        pitchAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerPitch.setAdapter(pitchAdapter);

        ArrayAdapter<String> yawAdapter = new NullSafeSpinnerAdapter(activity, getOrientationNames(), spinnerYaw);
        yawAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerYaw.setAdapter(yawAdapter);

        featuresList = new ArrayList<>();
        FeatureOptions.buildFeatureOptions(activity, featuresList);
        featuresAdapter = new FeatureAdapter(activity, featuresList);
        featuresLv.setAdapter(featuresAdapter);

        beeperList = new ArrayList<AlarmItem>();
        AlarmRegistry.buildAlarmList(activity, beeperList);
        beeperAdapter = new SwitchListAdapter(activity, beeperList);
        beeperLv.setAdapter(beeperAdapter);

        // Restore the collapsed state of each section
        String expandable_mixer = FileUtils2.getString(activity, "MIXER_EXPANDABLE");
        // Only a stored "false" collapses a section. An empty or missing value leaves the layout
        // in its default state, and onClick writes "true" or "false".
        if (StringUtils.isNotEmpty(expandable_mixer)) {
            if (expandable_mixer.equals("false")) mixerExpandable.collapse();
        }

        String expandable_system = FileUtils2.getString(activity, "SYSTEM_EXPANDABLE");
        if (StringUtils.isNotEmpty(expandable_system)) {
            if (expandable_system.equals("false")) systemExpandable.collapse();
        }

        String expandable_personalization = FileUtils2.getString(activity, "PERSONALIZATION_EXPANDABLE");
        if (StringUtils.isNotEmpty(expandable_personalization)) {
            if (expandable_personalization.equals("false")) personalizationExpandable.collapse();
        }

        String expandable_camera = FileUtils2.getString(activity, "CAMERA_EXPANDABLE");
        if (StringUtils.isNotEmpty(expandable_camera)) {
            if (expandable_camera.equals("false")) cameraExpandable.collapse();
        }

        String expandable_escmotor = FileUtils2.getString(activity, "ESCMOTOR_EXPANDABLE");
        if (StringUtils.isNotEmpty(expandable_escmotor)) {
            if (expandable_escmotor.equals("false")) escmotorExpandable.collapse();
        }

        String expandable_bsa = FileUtils2.getString(activity, "BSA_EXPANDABLE");
        if (StringUtils.isNotEmpty(expandable_bsa)) {
            if (expandable_bsa.equals("false")) bsaExpandable.collapse();
        }

        String expandable_accelerometertrim = FileUtils2.getString(activity, "ACCELEROMETERTRIM_EXPANDABLE");
        if (StringUtils.isNotEmpty(expandable_accelerometertrim)) {
            if (expandable_accelerometertrim.equals("false")) accelerometertrimExpandable.collapse();
        }

        String expandable_arming = FileUtils2.getString(activity, "ARMING_EXPANDABLE");
        if (StringUtils.isNotEmpty(expandable_arming)) {
            if (expandable_arming.equals("false")) armingExpandable.collapse();
        }

        String expandable_receiver = FileUtils2.getString(activity, "RECEIVER_EXPANDABLE");
        if (StringUtils.isNotEmpty(expandable_receiver)) {
            if (expandable_receiver.equals("false")) receiverExpandable.collapse();
        }

        String expandable_rssi = FileUtils2.getString(activity, "RSSI_EXPANDABLE");
        if (StringUtils.isNotEmpty(expandable_rssi)) {
            if (expandable_rssi.equals("false")) rssiExpandable.collapse();
        }

        String expandable_threed = FileUtils2.getString(activity, "THREED_EXPANDABLE");
        if (StringUtils.isNotEmpty(expandable_threed)) {
            if (expandable_threed.equals("false")) threedExpandable.collapse();
        }

        String expandable_gps = FileUtils2.getString(activity, "GPS_EXPANDABLE");
        if (StringUtils.isNotEmpty(expandable_gps)) {
            if (expandable_gps.equals("false")) gpsExpandable.collapse();
        }

        String expandable_otherfeatures = FileUtils2.getString(activity, "OTHERFEATURES_EXPANDABLE");
        if (StringUtils.isNotEmpty(expandable_otherfeatures)) {
            if (expandable_otherfeatures.equals("false")) otherfeaturesExpandable.collapse();
        }

        String expandable_beeper = FileUtils2.getString(activity, "BEEPER_EXPANDABLE");
        if (StringUtils.isNotEmpty(expandable_beeper)) {
            if (expandable_beeper.equals("false")) beeperExpandable.collapse();
        }

        String expandable_dshotbeacon = FileUtils2.getString(activity, "DSHOTBEACON_EXPANDABLE");
        if (StringUtils.isNotEmpty(expandable_dshotbeacon)) {
            if (expandable_dshotbeacon.equals("false")) dshotBeaconExpandable.collapse();
        }

        // Every header button routes to onClick, which toggles the section and stores its new
        // state.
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

        // Text inside [ and ] is drawn black (#000000) and the rest grey (#666666).
        CharSequence processedText = RichTextBuilder.from(getString(2131821327))
                .setDelimiters("[]")
                .setHighlightColor(Color.parseColor("#000000"))
                .setNormalColor(Color.parseColor("#666666"))
                .build();
        esc_protocol_disabled_tip.setText(processedText);
    }

    /**
     * Nine labels. The position, not the label, is sent, so "Default" goes out as 0 and "CW 90°"
     * as 2, and reordering the list would change the values written.
     */
    private String[] buildAlignmentOptions() {
        List<String> entries = new ArrayList<>();
        entries.add("Default");
        entries.add("CW 0°");
        entries.add("CW 90°");
        entries.add("CW 180°");
        entries.add("CW 270°");
        entries.add("CW 0° flip");
        entries.add("CW 90° flip");
        entries.add("CW 180° flip");
        entries.add("CW 270° flip");

        String[] out = new String[entries.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = entries.get(i);
        }
        return out;
    }

    private String[] buildGpsProtocolOptions() {
        List<String> entries = new ArrayList<>();
        entries.add("NMEA");
        entries.add("UBLOX");

        String[] out = new String[entries.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = entries.get(i);
        }
        return out;
    }

    /**
     * Five labels from string resources. Because the position is sent as the value and replies
     * select by it, their order must stay fixed.
     */
    private String[] buildGaTypeOptions() {
        List<String> entries = new ArrayList<>();
        entries.add(getString(2131821750));
        entries.add(getString(2131821751));
        entries.add(getString(2131821755));
        entries.add(getString(2131821753));
        entries.add(getString(2131821752));

        String[] out = new String[entries.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = entries.get(i);
        }
        return out;
    }

    /**
     * Sets visibility by the reported API version: mixer reversed and beepers from 1.36.0, GPS
     * auto settings from 1.34.0, the gyro kHz row from 1.25.0, the ginematic yaw row from 1.43.0,
     * camera from 1.31.0, personalization from 1.20.0, the DShot beacon from 1.37.0 and fast SBUS
     * from 1.51.0.
     */
    private void applyFeatureVisibility() {
        if (!VersionUtils.isAtLeast("API", "1.36.0")) {
            mixerReversedLl.setVisibility(View.GONE);
            beeperE.setVisibility(View.GONE);
        }
        if (!VersionUtils.isAtLeast("API", "1.34.0")) {
            autoBaudLl.setVisibility(View.GONE);
            autoConfigLl.setVisibility(View.GONE);
        }
        if (VersionUtils.isBelow("API", "1.25.0")) {
            gyrokhz_ll.setVisibility(View.GONE);
        } else {
            gyrokhz_ll.setVisibility(View.VISIBLE);
        }
        if (VersionUtils.isAtLeast("API", "1.43.0")) {
            ginematic_yaw_line.setVisibility(View.VISIBLE);
            ginematic_yaw_view.setVisibility(View.VISIBLE);
        } else {
            ginematic_yaw_line.setVisibility(View.GONE);
            ginematic_yaw_view.setVisibility(View.GONE);
        }
        if (VersionUtils.isBelow("API", "1.31.0")) {
            cameraE.setVisibility(View.GONE);
        }
        if (VersionUtils.isBelow("API", "1.20.0")) {
            personalizationE.setVisibility(View.GONE);
        }
        if (VersionUtils.isAtLeast("API", "1.37.0")) {
            dshotBeaconE.setVisibility(View.VISIBLE);
            // From 1.39.0 versionLayout2 with the two RX alarm switches replaces versionLayout1.
            // Their listeners pass the bits from getFlagBit1 and getFlagBit9 to
            // AlarmRegistry.updateAlarmFlagsExt.
            if (VersionUtils.isAtLeast("API", "1.39.0")) {
                versionLayout1.setVisibility(View.GONE);
                versionLayout2.setVisibility(View.VISIBLE);

                rxLostSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                        AlarmRegistry.updateAlarmFlagsExt(AlarmRegistry.getFlagBit1(), isChecked);
                    }
                });

                rxSetSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                        AlarmRegistry.updateAlarmFlagsExt(AlarmRegistry.getFlagBit9(), isChecked);
                    }
                });
            } else {
                versionLayout1.setVisibility(View.VISIBLE);
                versionLayout2.setVisibility(View.GONE);

                // Between 1.37.0 and before 1.39.0 the beacon switch only shows or hides the tone
                // stepper. Its state is read again in sendDshotBeaconConfig.
                dshotBeaconSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                        if (isChecked) dshotBeaconChild.setVisibility(View.VISIBLE);
                        else dshotBeaconChild.setVisibility(View.GONE);
                    }
                });
            }
        } else {
            dshotBeaconE.setVisibility(View.GONE);
        }
        // From 1.37.0 the disarm row and the motor stop detail row are hidden, and
        // sendDisarmConfig adds an arming-degrees byte instead.
        if (VersionUtils.isAtLeast("API", "1.37.0")) {
            disarm_ll.setVisibility(View.GONE);
            motors_stop_child_ll.setVisibility(View.GONE);
        } else {
            disarm_ll.setVisibility(View.VISIBLE);
            motors_stop_child_ll.setVisibility(View.VISIBLE);
        }
        // The arming and accelerometer sections also depend on the accelerometer switch, so their
        // visibility is rechecked here and whenever that switch flips.
        updateArmingVisibility();
        if (VersionUtils.isAtLeast("API", "1.51.0")) {
            fastSbusView.setVisibility(View.VISIBLE);
        } else {
            fastSbusView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows loading and, after 300 ms on a new Handler, resets MspSender's request tracking and
     * sends request 42, the first link of the read chain in sendCommand. Each request is
     * registered with MspSender before its bytes are sent.
     */
    private void requestConfigAfterDelay() {
        ((MainActivity) activity).showLoading(1);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MspSender.resetRequests((MainActivity) activity);
                MspSender.registerRequest((MainActivity) activity, 42, null);
                ((MainActivity) activity).sendData(MspCodec.buildMessage(42, null));
            }
        }, 300);
    }

    // Requests the next config block once the previous one has been received
    private void sendCommand(int code) {
        // Maps the code of the reply just handled to the next request: 42, 90, 96, 10, 38, 126,
        // 36, 184, then 132, 133, 131 from API 1.33.0 or 114 before it, then 240, 44, 61, 124 and
        // 54, which ends the chain. When a request is too new for the board, the method recurses
        // with that request's code and skips it as though its reply had arrived. Below 1.16.0, for
        // example, reply 42 recurses through 90, 96 and 10 and sends 38. Unknown codes do nothing.
        switch (code) {
            case 10:
                MspSender.registerRequest((MainActivity) activity, 38, null);
                ((MainActivity) activity).sendData(MspCodec.buildMessage(38, null));
                break;
            case 36:
                if (VersionUtils.isAtLeast("API", "1.36.0")) {
                    MspSender.registerRequest((MainActivity) activity, 184, null);
                    ((MainActivity) activity).sendData(MspCodec.buildMessage(184, null));
                } else {
                    sendCommand(184);
                }
                break;
            case 38:
                if (VersionUtils.isAtLeast("API", "1.15.0")) {
                    MspSender.registerRequest((MainActivity) activity, 126, null);
                    ((MainActivity) activity).sendData(MspCodec.buildMessage(126, null));
                } else {
                    sendCommand(126);
                }
                break;
            case 42:
                if (VersionUtils.isAtLeast("API", "1.16.0")) {
                    MspSender.registerRequest((MainActivity) activity, 90, null);
                    ((MainActivity) activity).sendData(MspCodec.buildMessage(90, null));
                } else {
                    sendCommand(90);
                }
                break;
            case 44:
                if (VersionUtils.isAtLeast("API", "1.8.0")) {
                    MspSender.registerRequest((MainActivity) activity, 61, null);
                    ((MainActivity) activity).sendData(MspCodec.buildMessage(61, null));
                } else {
                    sendCommand(61);
                }
                break;
            // End of the read chain: closes the dialog, empties MspSender's queue, cancels its
            // timeout and hides loading.
            case 54:
                app.util.LedColorDialogs.dismissDialog();
                MspSender.clearQueue();
                MspSender.cancelTimeout();
                ((MainActivity) activity).hideLoading();
                break;
            case 61:
                if (VersionUtils.isAtLeast("API", "1.14.0")) {
                    MspSender.registerRequest((MainActivity) activity, 124, null);
                    ((MainActivity) activity).sendData(MspCodec.buildMessage(124, null));
                } else {
                    sendCommand(124);
                }
                break;
            case 90:
                if (VersionUtils.isAtLeast("API", "1.16.0")) {
                    MspSender.registerRequest((MainActivity) activity, 96, null);
                    ((MainActivity) activity).sendData(MspCodec.buildMessage(96, null));
                } else {
                    sendCommand(96);
                }
                break;
            case 96:
                if (VersionUtils.isAtLeast("API", "1.20.0")) {
                    MspSender.registerRequest((MainActivity) activity, 10, null);
                    ((MainActivity) activity).sendData(MspCodec.buildMessage(10, null));
                } else {
                    sendCommand(10);
                }
                break;
            // 114 and 131 both lead to 240. Only one of them is requested in a read, depending on
            // the branch taken at 184.
            case 114:
            case 131:
                MspSender.registerRequest((MainActivity) activity, 240, null);
                ((MainActivity) activity).sendData(MspCodec.buildMessage(240, null));
                break;
            case 124:
                MspSender.registerRequest((MainActivity) activity, 54, null);
                ((MainActivity) activity).sendData(MspCodec.buildMessage(54, null));
                break;
            case 126:
                MspSender.registerRequest((MainActivity) activity, 36, null);
                ((MainActivity) activity).sendData(MspCodec.buildMessage(36, null));
                break;
            case 132:
                MspSender.registerRequest((MainActivity) activity, 133, null);
                ((MainActivity) activity).sendData(MspCodec.buildMessage(133, null));
                break;
            case 133:
                MspSender.registerRequest((MainActivity) activity, 131, null);
                ((MainActivity) activity).sendData(MspCodec.buildMessage(131, null));
                break;
            // From 1.33.0 the GPS, declination and throttle limits come in three separate replies,
            // 132, 133 and 131. Older boards send them together in 114.
            case 184:
                if (VersionUtils.isAtLeast("API", "1.33.0")) {
                    MspSender.registerRequest((MainActivity) activity, 132, null);
                    ((MainActivity) activity).sendData(MspCodec.buildMessage(132, null));
                } else {
                    MspSender.registerRequest((MainActivity) activity, 114, null);
                    ((MainActivity) activity).sendData(MspCodec.buildMessage(114, null));
                }
                break;
            case 240:
                if (VersionUtils.isAtLeast("API", "1.31.0")) {
                    MspSender.registerRequest((MainActivity) activity, 44, null);
                    ((MainActivity) activity).sendData(MspCodec.buildMessage(44, null));
                } else {
                    sendCommand(44);
                }
                break;
        }
    }

    // Sends the next settings block once the previous write has been acknowledged
    private void sendCommandWithFallback(int code) {
        // Write chain in order: motor 91, feature mask 37, beacon 185 from 1.36.0, the combined
        // throttle block 207 below 1.33.0, mixer 43, angles 39, throttle limits 222 and GPS 223
        // from 1.33.0, declination 224, deadband 217, orientation 220, trims 239, disarm 62,
        // sensors 97, craft name 11 and receiver 45 from 1.20.0, then commitSettings. Skipped
        // blocks recurse with their code as if already acknowledged.
        switch (code) {
            case 11:
                if (VersionUtils.isAtLeast("API", "1.20.0")) {
                    sendCameraConfig();
                } else {
                    sendCommandWithFallback(45);
                }
                break;
            case 37:
                if (VersionUtils.isAtLeast("API", "1.36.0")) {
                    sendDshotBeaconConfig();
                } else {
                    sendCommandWithFallback(185);
                }
                break;
            case 39:
                if (VersionUtils.isAtLeast("API", "1.33.0")) {
                    sendThrottleLimits();
                } else {
                    sendCommandWithFallback(222);
                }
                break;
            case 43:
                sendAngleConfig();
                break;
            // The last write was acknowledged: the timeout is cancelled and MainActivity commits
            // the settings.
            case 45:
                MspSender.cancelTimeout();
                ((MainActivity) activity).commitSettings();
                break;
            case 62:
                sendSensorSwitches();
                break;
            case 91:
                // If the protocol changed, only the motor block is written and committed now. Once
                // onVisibilityChanged resends the motor block from the views, this case finds
                // equal positions and continues the chain.
                if (spinner_motor_protocol != null && motorProtocolPosition != spinner_motor_protocol.getSelectedItemPosition()) {
                    MspSender.cancelTimeout();
                    ((MainActivity) activity).commitSettings();
                } else {
                    sendBeeperConfig();
                }
                break;
            case 97:
                sendCraftName();
                break;
            case 185:
                // Below 1.33.0 throttle limits, GPS and declination go out together in request
                // 207. From 1.33.0 this step is skipped, and 39 and 222 send them separately.
                if (VersionUtils.isBelow("API", "1.33.0")) {
                    sendThrottleConfig();
                } else {
                    sendCommandWithFallback(207);
                }
                break;
            case 207:
                sendMixerConfig();
                break;
            case 217:
                sendOrientationConfig();
                break;
            case 220:
                sendTrims();
                break;
            case 222:
                if (VersionUtils.isAtLeast("API", "1.33.0")) {
                    sendGpsConfig();
                } else {
                    sendCommandWithFallback(223);
                }
                break;
            case 223:
                sendMagnetometerConfig();
                break;
            case 224:
                sendDeadbandConfig();
                break;
            case 239:
                sendDisarmConfig();
                break;
            // Reached by a code of 250 rather than by one of this file's writes. It resets
            // tracking and tells MainActivity the settings were committed.
            case 250:
                MspSender.resetRequests((MainActivity) activity);
                ((MainActivity) activity).onSettingsCommitted();
                break;
        }
    }

    /**
     * Writes request 239 with pitch trim and then roll trim, two bytes each. Reply 240 reads the
     * same pair. Like every send here, returning on an unbound view sends nothing, which ends the
     * chain because no acknowledgement follows.
     */
    private void sendTrims() {
        if (pitchTrimStepper == null) return;
        String pitchTrim = "" + pitchTrimStepper.getValue();
        String rollTrim = "" + rollTrimStepper.getValue();
        int[] pitchTrim2 = MspCodec.toUint16Bytes(pitchTrim);
        int[] rollTrim2 = MspCodec.toUint16Bytes(rollTrim);
        List<Integer> outData = new ArrayList<Integer>();
        outData.add(pitchTrim2[0]);
        outData.add(pitchTrim2[1]);
        outData.add(rollTrim2[0]);
        outData.add(rollTrim2[1]);

        MspSender.registerRequest((MainActivity) activity, 239, outData);
        ((MainActivity) activity).sendData(MspCodec.buildMessage(239, outData));
    }

    /**
     * Writes the delay byte and the disarm flag as 1 or 0. From 1.37.0 an arming-degrees byte
     * follows, so the payload is 2 or 3 bytes.
     */
    private void sendDisarmConfig() {
        if (delayStepper == null) return;
        List<Integer> outData = new ArrayList<Integer>();
        String delay = "" + delayStepper.getValue();
        String disarm = "" + (disarmSwitch.isChecked() ? "1" : "0");
        outData.add(MspCodec.toUint8(delay));
        outData.add(MspCodec.toUint8(disarm));
        if (VersionUtils.isAtLeast("API", "1.37.0")) {
            outData.add(MspCodec.toUint8("" + armDegreesStepper.getValue()));
        }

        MspSender.registerRequest((MainActivity) activity, 62, outData);
        ((MainActivity) activity).sendData(MspCodec.buildMessage(62, outData));
    }

    /**
     * Writes AlarmRegistry's alarm flags as four bytes. From 1.37.0 a tone byte follows, and from
     * 1.39.0 four bytes of extended flags, giving 4, 5 or 9 bytes.
     */
    private void sendDshotBeaconConfig() {
        if (dshotBeaconSwitch == null) return;
        int tmpBeeper = AlarmRegistry.getAlarmFlags();
        int[] beeperBytes = MspCodec.toUint32Bytes("" + tmpBeeper);
        List<Integer> outData = new ArrayList<Integer>();
        outData.add(beeperBytes[0]);
        outData.add(beeperBytes[1]);
        outData.add(beeperBytes[2]);
        outData.add(beeperBytes[3]);

        if (VersionUtils.isAtLeast("API", "1.37.0")) {
            int beeperToneNr;
            // Between 1.37.0 and before 1.39.0 a switched-off beacon sends tone 0. Reply 184 reads
            // a tone of 0 back as the switch being off.
            if (dshotBeaconSwitch.isChecked()) {
                beeperToneNr = beaconToneStepper.getValue();
            } else {
                beeperToneNr = 0;
            }
            // From 1.39.0 the tone always comes from verBeaconToneStepper and replaces the
            // switch-based value chosen above.
            if (VersionUtils.isAtLeast("API", "1.39.0")) {
                beeperToneNr = verBeaconToneStepper.getValue();
            }
            outData.add(MspCodec.toUint8("" + beeperToneNr));

            if (VersionUtils.isAtLeast("API", "1.39.0")) {
                int beeperData = AlarmRegistry.getAlarmFlagsExt();
                int[] beeperDataBytes = MspCodec.toUint32Bytes("" + beeperData);
                outData.add(beeperDataBytes[0]);
                outData.add(beeperDataBytes[1]);
                outData.add(beeperDataBytes[2]);
                outData.add(beeperDataBytes[3]);
            }
        }

        MspSender.registerRequest((MainActivity) activity, 185, outData);
        ((MainActivity) activity).sendData(MspCodec.buildMessage(185, outData));
    }

    /**
     * Writes request 39 with roll, pitch and yaw, two bytes each. Reply 38 reads them back in that
     * order.
     */
    private void sendAngleConfig() {
        if (rollStepper == null) return;
        String roll = "" + rollStepper.getValue();
        String pitch = "" + pitchStepper.getValue();
        String yaw = "" + yawStepper.getValue();
        int[] rollBytes = MspCodec.toUint16Bytes(roll);
        int[] pitchBytes = MspCodec.toUint16Bytes(pitch);
        int[] yawBytes = MspCodec.toUint16Bytes(yaw);
        List<Integer> outData = new ArrayList<Integer>();
        outData.add(rollBytes[0]);
        outData.add(rollBytes[1]);
        outData.add(pitchBytes[0]);
        outData.add(pitchBytes[1]);
        outData.add(yawBytes[0]);
        outData.add(yawBytes[1]);

        MspSender.registerRequest((MainActivity) activity, 39, outData);
        ((MainActivity) activity).sendData(MspCodec.buildMessage(39, outData));
    }

    /**
     * Sends the declination times 100 as two bytes with request 224, so 2.5 is written as 250.
     */
    private void sendMagnetometerConfig() {
        String val = StringUtils.toIntString(magnetometerStepper.getValue() * 100.0F);
        int[] bytes = MspCodec.toUint16Bytes(val);
        List<Integer> outData = new ArrayList<Integer>();
        outData.add(bytes[0]);
        outData.add(bytes[1]);

        MspSender.registerRequest((MainActivity) activity, 224, outData);
        ((MainActivity) activity).sendData(MspCodec.buildMessage(224, outData));
    }

    /**
     * Builds the motor block for request 91. If the protocol position changed since reply 90, only
     * the protocol comes from the spinner and every other value is echoed from motorConfig.
     * Otherwise all values are read from the views.
     */
    private void sendMotorConfig() {
        if (spinner_motor_protocol == null) return;
        int gyro = 0;
        int pid = 0;
        int motor_protocol = 0;
        int setting1 = 0;
        String setting2 = "0";
        int setting3 = 0;
        int rcSmoothingGyroCutoff = 0;
        // A changed protocol is sent alone, with the previously loaded values
        if (motorConfig != null && spinner_motor_protocol != null && motorProtocolPosition != spinner_motor_protocol.getSelectedItemPosition()) {
            gyro = motorConfig.getGyroUpdate();
            pid = motorConfig.getPidLoop();
            motor_protocol = spinner_motor_protocol.getSelectedItemPosition();
            setting1 = motorConfig.getPwmFrequency();
            setting2 = "0";
            setting3 = motorConfig.getUnsyncedPwm();
            if (VersionUtils.isAtLeast("API", "1.24.0")) {
                setting2 = StringUtils.toIntString(motorConfig.getIdleThrottle() * 100.0F);
            }
            if (VersionUtils.isAtLeast("API", "1.25.0")) {
                rcSmoothingGyroCutoff = motorConfig.getGyroKhz();
            }
        } else {
            // Spinner positions are zero-based and the wire values one-based, so position 0 is
            // sent as 1.
            gyro = (spinnerGyroupdate.getSelectedItemPosition() + 1);
            pid = (spinnerPidloop.getSelectedItemPosition() + 1);
            motor_protocol = spinner_motor_protocol.getSelectedItemPosition();
            setting1 = app.util.ByteUtil.toInt("" + frequencyStepper.getValue());
            setting2 = "0";
            setting3 = pwm_switch.isChecked() ? 1 : 0;
            if (VersionUtils.isAtLeast("API", "1.24.0")) {
                setting2 = StringUtils.toIntString(idleThrottleStepper.getValue() * 100.0F);
            }
            if (VersionUtils.isAtLeast("API", "1.25.0")) {
                rcSmoothingGyroCutoff = switchGyrokhz.isChecked() ? 1 : 0;
            }
        }
        // Payload order: gyro, loop, unsynced PWM flag, protocol value, then the PWM frequency as
        // two bytes. From 1.24.0 the idle throttle times 100 follows as two bytes, and from 1.25.0
        // the kHz flag, giving 6, 8 or 9 bytes.
        List<Integer> outData = new ArrayList<Integer>();
        int[] setting2_bytes;
        outData.add(MspCodec.toUint8("" + gyro));
        outData.add(MspCodec.toUint8("" + pid));
        outData.add(MspCodec.toUint8("" + setting3));
        // The spinner position is turned into the wire protocol value by
        // MspCodec.toMotorProtocolValue rather than sent as is.
        outData.add(MspCodec.toUint8("" + MspCodec.toMotorProtocolValue(motor_protocol)));
        setting2_bytes = MspCodec.toUint16Bytes("" + setting1);
        outData.add(setting2_bytes[0]);
        outData.add(setting2_bytes[1]);
        if (VersionUtils.isAtLeast("API", "1.24.0")) {
            setting2_bytes = MspCodec.toUint16Bytes(setting2);
            outData.add(setting2_bytes[0]);
            outData.add(setting2_bytes[1]);
        }
        if (VersionUtils.isAtLeast("API", "1.25.0")) {
            outData.add(MspCodec.toUint8("" + rcSmoothingGyroCutoff));
        }

        MspSender.registerRequest((MainActivity) activity, 91, outData);
        ((MainActivity) activity).sendData(MspCodec.buildMessage(91, outData));
    }

    /**
     * Writes the feature mask held by FeatureOptions as four bytes with request 37. The feature
     * switches and the receiver spinner have already edited that mask.
     */
    private void sendBeeperConfig() {
        int tmpBeeper = FeatureOptions.getFeatureMask();
        int[] beeperBytes = MspCodec.toUint32Bytes("" + tmpBeeper);
        List<Integer> outData = new ArrayList<Integer>();
        for (int i = 0; i < 4; i++) {
            outData.add(beeperBytes[i]);
        }

        MspSender.registerRequest((MainActivity) activity, 37, outData);
        ((MainActivity) activity).sendData(MspCodec.buildMessage(37, outData));
    }

    /**
     * Writes the GPS protocol and GA type positions. From 1.34.0 the auto config and auto baud
     * flags follow, so the payload is 2 or 4 bytes.
     */
    private void sendGpsConfig() {
        if (spinnerGpsProtocol == null) return;
        int gpsProtocol = spinnerGpsProtocol.getSelectedItemPosition();
        int galonoVal = spinnerGaType.getSelectedItemPosition();

        List<Integer> outData = new ArrayList<Integer>();
        outData.add(MspCodec.toUint8("" + gpsProtocol));
        outData.add(MspCodec.toUint8("" + galonoVal));

        if (VersionUtils.isAtLeast("API", "1.34.0")) {
            outData.add(MspCodec.toUint8(autoConfigSwitch.isChecked() ? "1" : "0"));
            // Checked auto baud writes 1 and unchecked 0, the same mapping used for auto config.
            outData.add(MspCodec.toUint8(!autoBaudSwitch.isChecked() ? "0" : "1"));
        }

        MspSender.registerRequest((MainActivity) activity, 223, outData);
        ((MainActivity) activity).sendData(MspCodec.buildMessage(223, outData));
    }

    /**
     * Used only below 1.33.0. Fields without a view come from throttleConfig, the last reply 114,
     * and go back unchanged. Without that reply the block is skipped and the chain goes on to the
     * mixer. The payload is 22 bytes: five 16-bit values, six bytes, the declination times 100 as
     * 16 bits, then four bytes.
     */
    private void sendThrottleConfig() {
        if (throttleConfig == null) {
            sendCommandWithFallback(207);
            return;
        }

        List<Integer> outData = new ArrayList<Integer>();

        String throttleMidVal = "" + throttleConfig.getMidThrottle();
        int[] throttleMidbytes = MspCodec.toUint16Bytes(throttleMidVal);
        outData.add(throttleMidbytes[0]);
        outData.add(throttleMidbytes[1]);

        String throttleMinVal = "" + minThrottleStepper.getValue();
        String throttleMaxVal = "" + maxThrottleStepper.getValue();
        String throttleCommandVal = "" + minCommandStepper.getValue();
        int[] throttleMinbytes = MspCodec.toUint16Bytes(throttleMinVal);
        int[] throttleMaxbytes = MspCodec.toUint16Bytes(throttleMaxVal);
        int[] throttleCommandbytes = MspCodec.toUint16Bytes(throttleCommandVal);
        outData.add(throttleMinbytes[0]);
        outData.add(throttleMinbytes[1]);
        outData.add(throttleMaxbytes[0]);
        outData.add(throttleMaxbytes[1]);
        outData.add(throttleCommandbytes[0]);
        outData.add(throttleCommandbytes[1]);

        String throttleHoverVal = "" + throttleConfig.getHoverThrottle();
        int[] throttleHoverbytes = MspCodec.toUint16Bytes(throttleHoverVal);
        outData.add(throttleHoverbytes[0]);
        outData.add(throttleHoverbytes[1]);

        int gpsProtocol = spinnerGpsProtocol.getSelectedItemPosition();
        int autoBaud = throttleConfig.getAutoBaud();
        int galoVal = spinnerGaType.getSelectedItemPosition();
        int autoDisarmDelay = throttleConfig.getAutoDisarmDelay();
        int cruiseThrottle = throttleConfig.getCruiseThrottle();
        int yawJumpPrevLimit = throttleConfig.getYawJumpLimit();

        outData.add(MspCodec.toUint8(gpsProtocol + ""));
        outData.add(MspCodec.toUint8(autoBaud + ""));
        outData.add(MspCodec.toUint8(galoVal + ""));
        outData.add(MspCodec.toUint8(autoDisarmDelay + ""));
        outData.add(MspCodec.toUint8(cruiseThrottle + ""));
        outData.add(MspCodec.toUint8(yawJumpPrevLimit + ""));

        String minAltVal = "" + StringUtils.toIntString(magnetometerStepper.getValue() * 100.0F);
        int[] minAltbytes = MspCodec.toUint16Bytes(minAltVal);
        outData.add(minAltbytes[0]);
        outData.add(minAltbytes[1]);

        int maxBankAngle = throttleConfig.getMaxBankAngle();
        int multicopterJumpPrevLimit = throttleConfig.getMulticopterJumpLimit();
        int multicopterTiltComp = throttleConfig.getTiltCompensation();
        int fixedWingYawJumpPrevLimit = throttleConfig.getFixedWingYawJumpLimit();

        outData.add(MspCodec.toUint8(maxBankAngle + ""));
        outData.add(MspCodec.toUint8(multicopterJumpPrevLimit + ""));
        outData.add(MspCodec.toUint8(multicopterTiltComp + ""));
        outData.add(MspCodec.toUint8(fixedWingYawJumpPrevLimit + ""));

        MspSender.registerRequest((MainActivity) activity, 207, outData);
        ((MainActivity) activity).sendData(MspCodec.buildMessage(207, outData));
    }

    /**
     * Looks the mixer id up by the selected item's name. From 1.36.0 the reversed flag follows, so
     * the payload is 1 or 2 bytes.
     */
    private void sendMixerConfig() {
        if (spinnerMixer == null) return;
        List<Integer> outData = new ArrayList<Integer>();
        String mixerVal = "" + MixerTypes.getMixerIdByName((String) spinnerMixer.getSelectedItem());
        outData.add(MspCodec.toUint8(mixerVal));
        if (VersionUtils.isAtLeast("API", "1.36.0")) {
            int val_2 = mixerReversedSwitch.isChecked() ? 1 : 0;
            outData.add(MspCodec.toUint8("" + val_2));
        }

        MspSender.registerRequest((MainActivity) activity, 43, outData);
        ((MainActivity) activity).sendData(MspCodec.buildMessage(43, outData));
    }

    /**
     * Writes request 217 with deadband low, deadband high and neutral, two bytes each, in the
     * order reply 124 delivers them.
     */
    private void sendDeadbandConfig() {
        if (deadbandLowStepper == null) return;
        String deadbandLowVal = "" + deadbandLowStepper.getValue();
        String deadbandHighVal = "" + deadbandHighStepper.getValue();
        String neutralVal = "" + neutralStepper.getValue();
        int[] deadbandLowbytes = MspCodec.toUint16Bytes(deadbandLowVal);
        int[] deadbandHighbytes = MspCodec.toUint16Bytes(deadbandHighVal);
        int[] neutralbytes = MspCodec.toUint16Bytes(neutralVal);
        List<Integer> outData = new ArrayList<Integer>();
        outData.add(deadbandLowbytes[0]);
        outData.add(deadbandLowbytes[1]);
        outData.add(deadbandHighbytes[0]);
        outData.add(deadbandHighbytes[1]);
        outData.add(neutralbytes[0]);
        outData.add(neutralbytes[1]);

        MspSender.registerRequest((MainActivity) activity, 217, outData);
        ((MainActivity) activity).sendData(MspCodec.buildMessage(217, outData));
    }

    /**
     * Writes request 222 with minimum throttle, maximum throttle and minimum command, two bytes
     * each, matching reply 131.
     */
    private void sendThrottleLimits() {
        if (minThrottleStepper == null) return;
        String throttleMinVal = "" + minThrottleStepper.getValue();
        String throttleMaxVal = "" + maxThrottleStepper.getValue();
        String throttleCommandVal = "" + minCommandStepper.getValue();
        int[] throttleMinbytes = MspCodec.toUint16Bytes(throttleMinVal);
        int[] throttleMaxbytes = MspCodec.toUint16Bytes(throttleMaxVal);
        int[] throttleCommandbytes = MspCodec.toUint16Bytes(throttleCommandVal);
        List<Integer> outData = new ArrayList<Integer>();
        outData.add(throttleMinbytes[0]);
        outData.add(throttleMinbytes[1]);
        outData.add(throttleMaxbytes[0]);
        outData.add(throttleMaxbytes[1]);
        outData.add(throttleCommandbytes[0]);
        outData.add(throttleCommandbytes[1]);

        MspSender.registerRequest((MainActivity) activity, 222, outData);
        ((MainActivity) activity).sendData(MspCodec.buildMessage(222, outData));
    }

    /**
     * Sends the name's bytes in the platform default charset, each turned unsigned, with no length
     * byte or terminator. An empty name sends an empty payload.
     */
    private void sendCraftName() {
        if (craftNameTv == null) return;
        String name = "" + craftNameTv.getText();
        byte[] bname = name.getBytes();
        List<Integer> outData = new ArrayList<Integer>();
        for (int i = 0; i < bname.length; i++) {
            int val = app.util.ByteUtil.toUnsigned(bname[i]);
            outData.add(val);
        }

        MspSender.registerRequest((MainActivity) activity, 11, outData);
        ((MainActivity) activity).sendData(MspCodec.buildMessage(11, outData));
    }

    /**
     * Writes request 45 from receiverConfig, the last reply 44, with the user's child spinner
     * choice, camera angle, ginematic yaw and fast SBUS added. Without that reply nothing is
     * written and the chain goes straight to the commit step.
     */
    private void sendCameraConfig() {
        if (cameraAngleStepper == null) return;
        if (receiverConfig != null) {
            List<Integer> outData = new ArrayList<Integer>();
            // Base layout: serial provider byte, mid, min check and max check at two bytes each,
            // and the RSSI channel byte. From 1.43.0 a ginematic yaw byte follows, then failsafe
            // value and failsafe delay at two bytes each.
            String input = "" + receiverConfig.getSerialRxProvider();
            outData.add(MspCodec.toUint8(input));
            String midrcVal = "" + receiverConfig.getMidRc();
            int[] midrcbytes = MspCodec.toUint16Bytes(midrcVal);
            outData.add(midrcbytes[0]);
            outData.add(midrcbytes[1]);
            String mincheckVal = "" + receiverConfig.getMinCheck();
            int[] mincheckbytes = MspCodec.toUint16Bytes(mincheckVal);
            outData.add(mincheckbytes[0]);
            outData.add(mincheckbytes[1]);
            String maxcheckVal = "" + receiverConfig.getMaxCheck();
            int[] maxcheckbytes = MspCodec.toUint16Bytes(maxcheckVal);
            outData.add(maxcheckbytes[0]);
            outData.add(maxcheckbytes[1]);
            String rssichannelVal = "" + receiverConfig.getRssiChannel();
            outData.add(MspCodec.toUint8(rssichannelVal));

            if (VersionUtils.isAtLeast("API", "1.43.0")) {
                String val_3 = ginematic_yaw_switch.isChecked() ? "1" : "0";
                outData.add(MspCodec.toUint8(val_3));
            }

            String failsafevalueVal = "" + receiverConfig.getFailsafeValue();
            int[] failsafevaluebytes = MspCodec.toUint16Bytes(failsafevalueVal);
            outData.add(failsafevaluebytes[0]);
            outData.add(failsafevaluebytes[1]);
            String failsafethrottlelowdelayVal = "" + receiverConfig.getFailsafeDelay();
            int[] failsafethrottlelowdelaybytes = MspCodec.toUint16Bytes(failsafethrottlelowdelayVal);
            outData.add(failsafethrottlelowdelaybytes[0]);
            outData.add(failsafethrottlelowdelaybytes[1]);

            // From 1.20.0: receiver type and bind option bytes, then the maximum value as two
            // bytes.
            if (VersionUtils.isAtLeast("API", "1.20.0")) {
                String receiverTypeVal = "" + receiverConfig.getReceiverType();
                outData.add(MspCodec.toUint8(receiverTypeVal));
                String rxBindOptionVal = "" + receiverConfig.getRxBindOption();
                outData.add(MspCodec.toUint8(rxBindOptionVal));
                String rxMaxVal = "" + receiverConfig.getRxMaxValue();
                int[] rxMaxbytes = MspCodec.toUint16Bytes(rxMaxVal);
                outData.add(rxMaxbytes[0]);
                outData.add(rxMaxbytes[1]);
            }

            // From 1.31.0: SPI protocol byte, SPI id as four bytes, channel count byte and camera
            // angle byte. From 1.40.0 six more single bytes follow, and from 1.51.0 the fast SBUS
            // flag.
            if (VersionUtils.isAtLeast("API", "1.31.0")) {
                String spiProtocolVal = "" + receiverConfig.getSpiRxProtocol();
                outData.add(MspCodec.toUint8(spiProtocolVal));
                String spiIdVal = "" + receiverConfig.getSpiRxId();
                int[] spiId_bytes = MspCodec.toUint32Bytes(spiIdVal);
                for (int i = 0; i < 4; i++) {
                    outData.add(spiId_bytes[i]);
                }
                String spiChannelCountVal = "" + receiverConfig.getSpiRxChannelCount();
                outData.add(MspCodec.toUint8(spiChannelCountVal));
                String camera_control_angle = "" + cameraAngleStepper.getValue();
                outData.add(MspCodec.toUint8(camera_control_angle));

                if (VersionUtils.isAtLeast("API", "1.40.0")) {
                    String interpolationTypeVal = "" + receiverConfig.getInterpolationType();
                    outData.add(MspCodec.toUint8(interpolationTypeVal));
                    String interpolationIntervalVal = "" + receiverConfig.getInterpolationInterval();
                    outData.add(MspCodec.toUint8(interpolationIntervalVal));
                    String airModeThresholdVal = "" + receiverConfig.getAirModeThreshold();
                    outData.add(MspCodec.toUint8(airModeThresholdVal));
                    String smoothingTypeVal = "" + receiverConfig.getSmoothingType();
                    outData.add(MspCodec.toUint8(smoothingTypeVal));
                    String smoothingInputCutoffVal = "" + receiverConfig.getSmoothingInputCutoff();
                    outData.add(MspCodec.toUint8(smoothingInputCutoffVal));
                    String smoothingDerivativeCutoffVal = "" + receiverConfig.getSmoothingDerivativeCutoff();
                    outData.add(MspCodec.toUint8(smoothingDerivativeCutoffVal));

                    if (VersionUtils.isAtLeast("API", "1.51.0")) {
                        String fastSbus = fastSbusSwitch.isChecked() ? "1" : "0";
                        outData.add(MspCodec.toUint8(fastSbus));
                    }
                }
            }

            MspSender.registerRequest((MainActivity) activity, 45, outData);
            ((MainActivity) activity).sendData(MspCodec.buildMessage(45, outData));
        } else {
            sendCommandWithFallback(45);
        }
    }

    /**
     * Writes the selected positions of the three alignment spinners as one byte each with request
     * 220. Reply 126 selects by the same positions.
     */
    private void sendOrientationConfig() {
        if (spinnerRoll == null) return;
        String rollVal = spinnerRoll.getSelectedItemPosition() + "";
        String pitchVal = spinnerPitch.getSelectedItemPosition() + "";
        String yawVal = spinnerYaw.getSelectedItemPosition() + "";
        List<Integer> outData = new ArrayList<Integer>();
        outData.add(MspCodec.toUint8(rollVal));
        outData.add(MspCodec.toUint8(pitchVal));
        outData.add(MspCodec.toUint8(yawVal));

        MspSender.registerRequest((MainActivity) activity, 220, outData);
        ((MainActivity) activity).sendData(MspCodec.buildMessage(220, outData));
    }

    /**
     * Writes disabled flags: a checked switch becomes 0 and an unchecked one 1, in the order
     * accelerometer, barometer, magnetometer.
     */
    private void sendSensorSwitches() {
        if (switchAccelerometer == null) return;
        int acc = switchAccelerometer.isChecked() ? 0 : 1;
        int baro = switchBarometer.isChecked() ? 0 : 1;
        int mag = switchMagnetometer.isChecked() ? 0 : 1;
        String accVal = acc + "";
        String baroVal = baro + "";
        String magVal = mag + "";
        List<Integer> outData = new ArrayList<Integer>();
        outData.add(MspCodec.toUint8(accVal));
        outData.add(MspCodec.toUint8(baroVal));
        outData.add(MspCodec.toUint8(magVal));

        MspSender.registerRequest((MainActivity) activity, 97, outData);
        ((MainActivity) activity).sendData(MspCodec.buildMessage(97, outData));
    }

    /**
     * Both sections are hidden first and shown again only when API 1.37.0 or newer is reported and
     * the accelerometer is switched on.
     */
    private void updateArmingVisibility() {
        if (armingE == null) return;
        armingE.setVisibility(View.GONE);
        accelerometerE.setVisibility(View.GONE);
        if (VersionUtils.isAtLeast("API", "1.37.0") && switchAccelerometer.isChecked()) {
            armingE.setVisibility(View.VISIBLE);
            accelerometerE.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sorts the selected protocol into three cases. For "DISABLED" the hint is shown and all motor
     * rows are hidden. For a name such as "DSHOT600" only the idle throttle and motor stop rows
     * are shown. For any other protocol the minimum and maximum throttle, minimum command, PWM
     * rows and motor stop are shown.
     */
    private void updateMotorVisibility() {
        String motor_protocol_val = spinner_motor_protocol.getSelectedItem().toString();
        boolean supported = !motor_protocol_val.equals("DISABLED");
        boolean motor_protocol_dshot = motor_protocol_val.startsWith("DSHOT") || motor_protocol_val.startsWith("PROSHOT");

        if (supported && !motor_protocol_dshot) {
            min_throttle_ll.setVisibility(View.VISIBLE);
            max_throttle_ll.setVisibility(View.VISIBLE);
            min_command_ll.setVisibility(View.VISIBLE);
            pwm_ll.setVisibility(View.VISIBLE);
            if (pwm_switch.isChecked()) pwm_child_ll.setVisibility(View.VISIBLE);
            else pwm_child_ll.setVisibility(View.GONE);
        } else {
            min_throttle_ll.setVisibility(View.GONE);
            max_throttle_ll.setVisibility(View.GONE);
            min_command_ll.setVisibility(View.GONE);
            pwm_ll.setVisibility(View.GONE);
            pwm_child_ll.setVisibility(View.GONE);
        }

        if (supported && motor_protocol_dshot) {
            idle_throttle_ll.setVisibility(View.VISIBLE);
        } else {
            idle_throttle_ll.setVisibility(View.GONE);
        }

        if (supported) {
            esc_motor_stop_ll.setVisibility(View.VISIBLE);
            esc_protocol_disabled_tip.setVisibility(View.GONE);
        } else {
            esc_motor_stop_ll.setVisibility(View.GONE);
            esc_protocol_disabled_tip.setVisibility(View.VISIBLE);
        }

        // The motor stop detail row is shown only below 1.37.0. From that version a checked switch
        // leaves the row as applyFeatureVisibility left it, which is hidden.
        if (motorStopSwitch.isChecked()) {
            if (VersionUtils.isBelow("API", "1.37.0")) {
                motors_stop_child_ll.setVisibility(View.VISIBLE);
            }
        } else {
            motors_stop_child_ll.setVisibility(View.GONE);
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
     * Rebuilds both rate adapters from the kHz switch and the loaded gyroUpdate, then selects the
     * loaded values minus one. Reply 90 sets those values before calling this.
     */
    private void updateGyroSpinners() {
        String[] gyroEntries = ConfigOptions.getGyroRates(switchGyrokhz.isChecked());
        ArrayAdapter<String> gyroAdapter = new NullSafeSpinnerAdapter(activity, gyroEntries, spinnerGyroupdate);
        gyroAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerGyroupdate.setAdapter(gyroAdapter);

        String[] pidEntries = ConfigOptions.getLoopRates(switchGyrokhz.isChecked(), gyroUpdate);
        ArrayAdapter<String> pidAdapter = new NullSafeSpinnerAdapter(activity, pidEntries, spinnerPidloop);
        pidAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerPidloop.setAdapter(pidAdapter);

        spinnerGyroupdate.setSelection((gyroUpdate - 1));
        spinnerPidloop.setSelection((pidLoop - 1));
    }

    /**
     * Rebuilds the child spinner for the chosen receiver type and preselects the value stored in
     * receiverConfig. Types other than RX_SERIAL and RX_SPI hide the child row and its hint.
     */
    private void updateReceiverChild() {
        final int selectedReceiverPosition = spinnerReceiver.getSelectedItemPosition();
        final FeatureItem currentItem = receiverList.get(selectedReceiverPosition);
        final String receiverType = currentItem.getType();
        String[] rxSerialArray;
        ArrayAdapter<String> adapter;
        if (receiverType.equals("RX_SERIAL")) {
            llReceiverChild.setVisibility(View.VISIBLE);
            receiver_child_tip.setVisibility(View.VISIBLE);
            receiver_child_tip.setText(getString(2131821390));
            tvReceiverChild.setText(getString(2131821388));

            rxSerialArray = ConfigOptions.getSerialRxProtocols();
            adapter = new NullSafeSpinnerAdapter(activity, rxSerialArray, spinnerReceiverChild);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerReceiverChild.setAdapter(adapter);

            if (receiverConfig != null) {
                int position = receiverConfig.getSerialRxProvider();
                // The stored index is applied only when it fits the list. With 10 entries, for
                // example, a stored 10 is ignored.
                if (StringUtils.isNotEmpty("" + position) && rxSerialArray.length > position)
                    spinnerReceiverChild.setSelection(position);
            }
        } else if (receiverType.equals("RX_SPI")) {
            llReceiverChild.setVisibility(View.VISIBLE);
            receiver_child_tip.setVisibility(View.VISIBLE);
            receiver_child_tip.setText(getString(2131821394));
            tvReceiverChild.setText(getString(2131821393));

            rxSerialArray = ConfigOptions.getRadioProtocols();
            adapter = new NullSafeSpinnerAdapter(activity, rxSerialArray, spinnerReceiverChild);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerReceiverChild.setAdapter(adapter);

            if (receiverConfig != null) {
                int position = receiverConfig.getSpiRxProtocol();
                if (StringUtils.isNotEmpty("" + position) && rxSerialArray.length > position)
                    spinnerReceiverChild.setSelection(position);
            }
        } else {
            llReceiverChild.setVisibility(View.GONE);
            receiver_child_tip.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the reversed or normal image of the mixerEntries entry at the spinner's position,
     * depending on the reversed switch.
     */
    private void updateMixerImage() {
        if (mixerReversedSwitch != null) {
            if (mixerReversedSwitch.isChecked()) {
                mixerImg.setImageResource(mixerEntries.get(spinnerMixer.getSelectedItemPosition()).getReversedImage());
                mixerReversedSwitch.setChecked(true);
            } else {
                mixerImg.setImageResource(mixerEntries.get(spinnerMixer.getSelectedItemPosition()).getImage());
                mixerReversedSwitch.setChecked(false);
            }
        }
    }

    /**
     * Rebuilds the loop rate list for gyro position plus one and reselects the loaded pidLoop
     * minus one.
     */
    private void updatePidLoopSpinner(int position) {
        String[] pidEntries = ConfigOptions.getLoopRates(switchGyrokhz.isChecked(), position + 1);
        final ArrayAdapter<String> adapter = new NullSafeSpinnerAdapter(activity, pidEntries, spinnerPidloop);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerPidloop.setAdapter(adapter);
        spinnerPidloop.setSelection((pidLoop - 1));
    }

    private void updateThreedVisibility() {
        if (threedSwitch.isChecked()) {
            threedChild.setVisibility(View.VISIBLE);
        } else {
            threedChild.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The save button runs onSave. Each header toggles its section and stores isExpanded as
        // the string "true" or "false" under that section's key.
        switch (v.getId()) {
            case R.id.save_btn:
                onSave();
                break;
            case R.id.mixer_expandable_btn:
                if (mixerExpandable.isExpanded()) {
                    mixerExpandable.collapse();
                } else {
                    mixerExpandable.expand();
                }
                FileUtils2.putString(activity, "MIXER_EXPANDABLE", mixerExpandable.isExpanded()+"");
                break;
            case R.id.system_expandable_btn:
                if (systemExpandable.isExpanded()) {
                    systemExpandable.collapse();
                } else {
                    systemExpandable.expand();
                }
                FileUtils2.putString(activity, "SYSTEM_EXPANDABLE", systemExpandable.isExpanded()+"");
                break;
            case R.id.personalization_expandable_btn:
                if (personalizationExpandable.isExpanded()) {
                    personalizationExpandable.collapse();
                } else {
                    personalizationExpandable.expand();
                }
                FileUtils2.putString(activity, "PERSONALIZATION_EXPANDABLE", personalizationExpandable.isExpanded()+"");
                break;
            case R.id.camera_expandable_btn:
                if (cameraExpandable.isExpanded()) {
                    cameraExpandable.collapse();
                } else {
                    cameraExpandable.expand();
                }
                FileUtils2.putString(activity, "CAMERA_EXPANDABLE", cameraExpandable.isExpanded()+"");
                break;
            case R.id.escmotor_expandable_btn:
                if (escmotorExpandable.isExpanded()) {
                    escmotorExpandable.collapse();
                } else {
                    escmotorExpandable.expand();
                }
                FileUtils2.putString(activity, "ESCMOTOR_EXPANDABLE", escmotorExpandable.isExpanded()+"");
                break;
            case R.id.bsa_expandable_btn:
                if (bsaExpandable.isExpanded()) {
                    bsaExpandable.collapse();
                } else {
                    bsaExpandable.expand();
                }
                FileUtils2.putString(activity, "BSA_EXPANDABLE", bsaExpandable.isExpanded()+"");
                break;
            case R.id.accelerometertrim_expandable_btn:
                if (accelerometertrimExpandable.isExpanded()) {
                    accelerometertrimExpandable.collapse();
                } else {
                    accelerometertrimExpandable.expand();
                }
                FileUtils2.putString(activity, "ACCELEROMETERTRIM_EXPANDABLE", accelerometertrimExpandable.isExpanded()+"");
                break;
            case R.id.arming_expandable_btn:
                if (armingExpandable.isExpanded()) {
                    armingExpandable.collapse();
                } else {
                    armingExpandable.expand();
                }
                FileUtils2.putString(activity, "ARMING_EXPANDABLE", armingExpandable.isExpanded()+"");
                break;
            case R.id.receiver_expandable_btn:
                if (receiverExpandable.isExpanded()) {
                    receiverExpandable.collapse();
                } else {
                    receiverExpandable.expand();
                }
                FileUtils2.putString(activity, "RECEIVER_EXPANDABLE", receiverExpandable.isExpanded()+"");
                break;
            case R.id.rssi_expandable_btn:
                if (rssiExpandable.isExpanded()) {
                    rssiExpandable.collapse();
                } else {
                    rssiExpandable.expand();
                }
                FileUtils2.putString(activity, "RSSI_EXPANDABLE", rssiExpandable.isExpanded()+"");
                break;
            case R.id.threed_expandable_btn:
                if (threedExpandable.isExpanded()) {
                    threedExpandable.collapse();
                } else {
                    threedExpandable.expand();
                }
                FileUtils2.putString(activity, "THREED_EXPANDABLE", threedExpandable.isExpanded()+"");
                break;
            case R.id.gps_expandable_btn:
                if (gpsExpandable.isExpanded()) {
                    gpsExpandable.collapse();
                } else {
                    gpsExpandable.expand();
                }
                FileUtils2.putString(activity, "GPS_EXPANDABLE", gpsExpandable.isExpanded()+"");
                break;
            case R.id.otherfeatures_expandable_btn:
                if (otherfeaturesExpandable.isExpanded()) {
                    otherfeaturesExpandable.collapse();
                } else {
                    otherfeaturesExpandable.expand();
                }
                FileUtils2.putString(activity, "OTHERFEATURES_EXPANDABLE", otherfeaturesExpandable.isExpanded()+"");
                break;
            case R.id.beeper_expandable_btn:
                if (beeperExpandable.isExpanded()) {
                    beeperExpandable.collapse();
                } else {
                    beeperExpandable.expand();
                }
                FileUtils2.putString(activity, "BEEPER_EXPANDABLE", beeperExpandable.isExpanded()+"");
                break;
            case R.id.dshotbeacon_expandable_btn:
                if (dshotBeaconExpandable.isExpanded()) {
                    dshotBeaconExpandable.collapse();
                } else {
                    dshotBeaconExpandable.expand();
                }
                FileUtils2.putString(activity, "DSHOTBEACON_EXPANDABLE", dshotBeaconExpandable.isExpanded()+"");
                break;
        }
    }

    /**
     * Unless the conflict below is found, shows loading and after 300 ms resets request tracking
     * and starts the write chain at sendMotorConfig.
     */
    public void onSave() {
        // Warns when the iBus telemetry port conflicts with the selected serial receiver provider
        if (rxSerialFound && telemetryIbusFound && spinnerReceiver.getSelectedItemPosition() == 2
                && spinnerReceiverChild.getSelectedItem() != null && !spinnerReceiverChild.getSelectedItem().equals("IBUS")) {
            // Shows the conflict message and returns without writing anything. The check uses the
            // flags from the last reply 54 and the receiver spinner's third entry.
            LedColorDialogs.showMessageDialog(activity, 2, getString(2131820905),
                    getString(2131820621),
                    "*1. \"Ports\"->\"Telemetry\"->\"iBus\" and \"Configuration\"->\"Receiver\"->\"Serial Receiver Provider\" have a conflict",
                    null);
            return;
        }

        ((MainActivity) activity).showLoading(2);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MspSender.resetRequests((MainActivity) activity);
                sendMotorConfig();
            }
        }, 300);
    }

    /**
     * Kept replies 44 and 114. The receiver write and the combined throttle write echo their
     * fields back, and both are null until their replies arrive.
     */
    InterpolationSettings receiverConfig = null;
    ServoSettings throttleConfig = null;

    /**
     * Takes each decoded reply or write acknowledgement by its code. The switch updates views only
     * when they are still bound and info is non-null. The two chain calls after it run either way,
     * so an unbound view or an empty reply never stalls a read or a write.
     */
    public void onConfigLoaded(int configId, Object info) {

        switch (configId) {
            case 10:
                if (info != null) {
                    String craft_name = (String) info;
                    if (craftNameTv != null) craftNameTv.setText("" + craft_name);
                }
                break;
            case 36:
                // Stores the feature mask in FeatureOptions, ticks the matching feature items, and
                // derives the receiver choice and the RSSI, 3D, GPS and motor stop switches from
                // its bits.
                if (featuresAdapter != null && spinnerReceiver != null && rssiSwitch != null && threedSwitch != null && gpsSwitch != null && motorStopSwitch != null && info != null) {
                    int features1 = (int) info;
                    FeatureOptions.setFeatureMask(features1);

                    if (featuresList != null) {
                        for (FeatureItem item : featuresList) {
                            item.setEnabled(BitUtils.isBitSet(features1, item.getBit()));
                        }
                        featuresAdapter.notifyDataSetChanged();
                    }

                    if (receiverList != null) {
                        // Selects the first receiver entry whose bit is set. Entries with bit -1
                        // never match, and if none match the current selection stays.
                        for (int i = 0; i < receiverList.size(); i++) {
                            boolean state = false;
                            if (receiverList.get(i).getBit() != -1) {
                                state = BitUtils.isBitSet(features1, receiverList.get(i).getBit());
                            }
                            if (state) {
                                spinnerReceiver.setSelection(i);
                                updateReceiverChild();
                                break;
                            }
                        }
                    }

                    boolean state = BitUtils.isBitSet(features1, FeatureOptions.getFeatureBit15());
                    rssiSwitch.setChecked(state);

                    state = BitUtils.isBitSet(features1, FeatureOptions.getFeatureBit12());
                    threedSwitch.setChecked(state);
                    updateThreedVisibility();

                    state = BitUtils.isBitSet(features1, FeatureOptions.getFeatureBit7());
                    gpsSwitch.setChecked(state);
                    updateGpsVisibility();

                    state = BitUtils.isBitSet(features1, FeatureOptions.getFeatureBit4());
                    motorStopSwitch.setChecked(state);
                    updateMotorVisibility();
                }
                break;
            case 38:
                if (rollStepper != null && pitchStepper != null && yawStepper != null && info != null) {
                    AttitudeInfo attitude = (AttitudeInfo) info;
                    rollStepper.setValue(attitude.getRoll());
                    pitchStepper.setValue(attitude.getPitch());
                    yawStepper.setValue(attitude.getYaw());
                }
                break;
            case 42:
                // Finds the spinner position by mixer name. The last matching name wins, and an
                // unknown id leaves position 0.
                if (spinnerMixer != null && mixerReversedSwitch != null && info != null) {
                    MixerEvent mixerEvent = (MixerEvent) info;
                    String mixer_type = MixerTypes.getMixerNameById(mixerEvent.getMixer());
                    if (mixerEntries != null) {
                        String[] mixers = new String[mixerEntries.size()];
                        for (int i = 0; i < mixers.length; i++) {
                            mixers[i] = mixerEntries.get(i).getName();
                        }
                        int position = 0;
                        for (int i = 0; i < mixers.length; i++) {
                            if (mixers[i].equals(mixer_type)) position = i;
                        }
                        spinnerMixer.setSelection(position);
                    }
                    if (VersionUtils.isAtLeast("API", "1.36.0")) {
                        int position = mixerEvent.getReversed();
                        mixerReversedSwitch.setChecked((position == 0) ? false : true);
                    }
                    updateMixerImage();
                }
                break;
            case 44:
                // Keeps the whole reply as receiverConfig for the later receiver write and
                // preselects the child spinner from its serial provider or SPI protocol, whichever
                // fits the current receiver type.
                if (spinnerReceiverChild != null && spinnerReceiver != null && cameraAngleStepper != null && info != null) {
                    receiverConfig = (InterpolationSettings) info;
                    int tmp_position_11 = receiverConfig.getSerialRxProvider();
                    int tmp_position_22 = receiverConfig.getSpiRxProtocol();
                    int selectedReceiverPosition = spinnerReceiver.getSelectedItemPosition();
                    final FeatureItem currentItem = receiverList.get(selectedReceiverPosition);
                    final String receiverType = currentItem.getType();
                    if (receiverType.equals("RX_SERIAL")) {
                        if (StringUtils.isNotEmpty("" + tmp_position_11)) spinnerReceiverChild.setSelection(tmp_position_11);
                    } else if (receiverType.equals("RX_SPI")) {
                        if (StringUtils.isNotEmpty("" + tmp_position_22)) spinnerReceiverChild.setSelection(tmp_position_22);
                    }

                    // Camera angle from 1.31.0, ginematic yaw from 1.43.0 and fast SBUS from
                    // 1.51.0, in step with the fields the receiver write appends.
                    if (VersionUtils.isAtLeast("API", "1.31.0")) {
                        int current_camera_angle = receiverConfig.getCameraAngle();
                        cameraAngleStepper.setValue(current_camera_angle);

                        if (VersionUtils.isAtLeast("API", "1.43.0")) {
                            ginematic_yaw_switch.setChecked(receiverConfig.getGinematicYaw() != 0);
                            if (VersionUtils.isAtLeast("API", "1.51.0")) {
                                fastSbusSwitch.setChecked(receiverConfig.getFastSbus() != 0);
                            }
                        }
                    }
                }
                break;
            // Scans all serial ports. The flags are cleared and recomputed on each reload.
            case 54:
                if (info != null) {
                    rxSerialFound = false;
                    telemetryIbusFound = false;
                    for (SerialPortInfo port : (List<SerialPortInfo>) info) {
                        if (port.getFunctions().contains("RX_SERIAL")) {
                            rxSerialFound = true;
                        }
                        if (port.getFunctions().contains("TELEMETRY_IBUS")) {
                            telemetryIbusFound = true;
                        }
                    }
                }
                break;
            case 61:
                // The delay and disarm flag are applied from 1.8.0, and the arming degrees from
                // 1.37.0.
                if (delayStepper != null && disarmSwitch != null && armDegreesStepper != null && info != null) {
                    DisarmInfo disarmCfg = (DisarmInfo) info;
                    int disarm_delay = disarmCfg.getDisarmDelay();
                    int motor_stop = disarmCfg.getDisarmSwitch();
                    if (VersionUtils.isAtLeast("API", "1.8.0")) {
                        delayStepper.setValue(disarm_delay);
                        disarmSwitch.setChecked((motor_stop == 0) ? false : true);
                    }
                    if (VersionUtils.isAtLeast("API", "1.37.0")) {
                        int arming_degrees = disarmCfg.getArmingDegrees();
                        armDegreesStepper.setValue(arming_degrees);
                    }
                }
                break;
            case 90:
                // Keeps the reply as motorConfig, and its protocol position becomes the baseline
                // that sendMotorConfig and onVisibilityChanged compare with the spinner.
                if (spinner_motor_protocol != null && pwm_switch != null && frequencyStepper != null && idleThrottleStepper != null && switchGyrokhz != null && info != null) {
                    motorConfig = (BlackboxInfo) info;
                    motorProtocolPosition = motorConfig.getMotorProtocol();
                    int pwm = motorConfig.getUnsyncedPwm();
                    int esc_freq = motorConfig.getPwmFrequency();
                    spinner_motor_protocol.setSelection(motorProtocolPosition);
                    pwm_switch.setChecked((pwm == 0) ? false : true);
                    frequencyStepper.setValue(esc_freq);
                    if (VersionUtils.isAtLeast("API", "1.24.0")) {
                        idleThrottleStepper.setValue(motorConfig.getIdleThrottle());
                    }
                    if (VersionUtils.isAtLeast("API", "1.25.0")) {
                        int kHz = motorConfig.getGyroKhz();
                        switchGyrokhz.setChecked((kHz == 0) ? false : true);
                    }

                    // Set before rebuilding so updateGyroSpinners selects value minus one: a
                    // gyroUpdate of 1 selects position 0.
                    gyroUpdate = motorConfig.getGyroUpdate();
                    pidLoop = motorConfig.getPidLoop();
                    updateGyroSpinners();
                    updateMotorVisibility();
                }
                break;
            case 96:
                // A value of 1 means disabled, so it unchecks the switch. Any other value checks
                // it.
                if (switchAccelerometer != null && switchBarometer != null && switchMagnetometer != null && info != null) {
                    SensorInfo sensors = (SensorInfo) info;
                    int acc = sensors.getAccDisabled();
                    int baro = sensors.getBaroDisabled();
                    int mag = sensors.getMagDisabled();
                    switchAccelerometer.setChecked((acc == 1) ? false : true);
                    switchBarometer.setChecked((baro == 1) ? false : true);
                    switchMagnetometer.setChecked((mag == 1) ? false : true);
                    updateArmingVisibility();
                }
                break;
            case 114:
                // Below 1.33.0 this one reply carries throttle limits, declination and GPS
                // settings. It is kept as throttleConfig so that sendThrottleConfig can echo its
                // other fields.
                if (minThrottleStepper != null && maxThrottleStepper != null && minCommandStepper != null && spinnerGpsProtocol != null && spinnerGaType != null && info != null) {
                    throttleConfig = (ServoSettings) info;
                    int min = throttleConfig.getMinThrottle();
                    int max = throttleConfig.getMaxThrottle();
                    int cmd = throttleConfig.getMinCommand();
                    minThrottleStepper.setValue(min);
                    maxThrottleStepper.setValue(max);
                    minCommandStepper.setValue(cmd);
                    // The wire declination is divided by 100, formatted and parsed back to a
                    // float, so 250 becomes 2.5.
                    magnetometerStepper.setValue(Float.parseFloat(StringUtils.formatDecimal(throttleConfig.getMagDeclination() / 100.0)));
                    spinnerGpsProtocol.setSelection(throttleConfig.getGpsProtocol());
                    spinnerGaType.setSelection(throttleConfig.getGpsGaType());
                }
                break;
            case 124:
                if (deadbandLowStepper != null && deadbandHighStepper != null && neutralStepper != null && info != null) {
                    ThrottleInfo throttles = (ThrottleInfo) info;
                    deadbandLowStepper.setValue(throttles.getDeadbandLow());
                    deadbandHighStepper.setValue(throttles.getDeadbandHigh());
                    neutralStepper.setValue(throttles.getNeutral());
                }
                break;
            case 126:
                if (spinnerRoll != null && spinnerPitch != null && spinnerYaw != null && info != null) {
                    OrientationInfo orientation = (OrientationInfo) info;
                    spinnerRoll.setSelection(orientation.getRoll());
                    spinnerPitch.setSelection(orientation.getPitch());
                    spinnerYaw.setSelection(orientation.getYaw());
                }
                break;
            case 131:
                if (minThrottleStepper != null && maxThrottleStepper != null && minCommandStepper != null && info != null) {
                    MotorConfig limits = (MotorConfig) info;
                    int min = limits.getMinThrottle();
                    int max = limits.getMaxThrottle();
                    int cmd = limits.getMinCommand();
                    minThrottleStepper.setValue(min);
                    maxThrottleStepper.setValue(max);
                    minCommandStepper.setValue(cmd);
                }
                break;
            case 132:
                if (spinnerGpsProtocol != null && spinnerGaType != null && autoBaudSwitch != null && autoConfigSwitch != null && info != null) {
                    GpsInfo gps = (GpsInfo) info;
                    spinnerGpsProtocol.setSelection(gps.getProtocol());
                    spinnerGaType.setSelection(gps.getGaType());
                    if (VersionUtils.isAtLeast("API", "1.34.0")) {
                        autoBaudSwitch.setChecked((gps.getAutoBaud() == 1) ? true : false);
                        autoConfigSwitch.setChecked((gps.getAutoConfig() == 1) ? true : false);
                    }
                }
                break;
            case 133:
                if (magnetometerStepper != null && info != null) {
                    int mag_declination = (int) info;
                    magnetometerStepper.setValue(Float.parseFloat(StringUtils.formatDecimal(mag_declination / 100.0)));
                }
                break;
            case 184:
                // Both masks are stored in AlarmRegistry first, so the list items and the RX
                // switches read them from there.
                if (beeperAdapter != null && dshotBeaconSwitch != null && beaconToneStepper != null && verBeaconToneStepper != null && rxLostSwitch != null && rxSetSwitch != null && info != null) {
                    DshotBeaconInfo dshotBeacon = (DshotBeaconInfo) info;
                    int beeper1 = dshotBeacon.getBeeperMask();
                    int beeper2 = dshotBeacon.getBeaconMask();

                    AlarmRegistry.setAlarmFlags(beeper1);
                    AlarmRegistry.setAlarmFlagsExt(beeper2);

                    // A set bit in the beeper mask means the beeper is disabled
                    if (beeperList != null) {
                        for (AlarmItem item : beeperList) {
                            item.setEnabled((!BitUtils.isBitSet(AlarmRegistry.getAlarmFlags(), item.getBit())));
                        }
                        beeperAdapter.notifyDataSetChanged();
                    }
                    // From 1.37.0 a non-zero tone switches the beacon on and fills
                    // beaconToneStepper. A tone of 0 switches it off and leaves the stepper
                    // unchanged.
                    if (VersionUtils.isAtLeast("API", "1.37.0")) {
                        int val = dshotBeacon.getBeaconTone();
                        if (val != 0) {
                            dshotBeaconSwitch.setChecked(true);
                            beaconToneStepper.setValue(val);
                        } else {
                            dshotBeaconSwitch.setChecked(false);
                        }
                    }

                    // From 1.39.0 the tone also goes to verBeaconToneStepper, and each RX switch
                    // is checked when its bit in the extended flags is clear.
                    if (VersionUtils.isAtLeast("API", "1.39.0")) {
                        int val = dshotBeacon.getBeaconTone();
                        verBeaconToneStepper.setValue(val);

                        boolean state_RxLost = !BitUtils.isBitSet(AlarmRegistry.getAlarmFlagsExt(), AlarmRegistry.getFlagBit1());
                        rxLostSwitch.setChecked(state_RxLost);
                        boolean state_RxSet = !BitUtils.isBitSet(AlarmRegistry.getAlarmFlagsExt(), AlarmRegistry.getFlagBit9());
                        rxSetSwitch.setChecked(state_RxSet);
                    }
                }
                break;
            case 240:
                if (rollTrimStepper != null && pitchTrimStepper != null && info != null) {
                    // The reply holds pitch and roll trim, and sendTrims writes them back in that
                    // order.
                    TrimOffsets trim = (TrimOffsets) info;
                    int trimPitch = trim.getPitchTrim();
                    int trimRoll = trim.getRollTrim();
                    rollTrimStepper.setValue(trimRoll);
                    pitchTrimStepper.setValue(trimPitch);
                }
                break;
        }
        // Read codes and write codes are disjoint between the two switches, so each code advances
        // at most one chain. Codes that neither switch handles do nothing.
        sendCommand(configId);
        sendCommandWithFallback(configId);
    }
}
