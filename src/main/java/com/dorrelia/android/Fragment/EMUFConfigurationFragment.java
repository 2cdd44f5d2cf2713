/*
 * Shows and edits a flight controller's settings on one screen of collapsible sections, reading
 * values from the board and writing them back as messages built by MspCodec.buildMessage and sent
 * through MainActivity. onResume starts reading with requestReload. Each reply reaches
 * onDataReceived, which fills the views and then calls sendNext to request the next block until
 * the port list ends the read. saveConfig starts saving with the motor protocol write, and each
 * write reply passes through sendByCode, which sends the next write and skips steps by API version
 * until writeEeprom. Records kept in fields and in SettingsStore and BeeperConfig are resent by
 * several writes.
 */
package com.dorrelia.android.Fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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

import adapter.BeeperAdapter;
import adapter.FeatureAdapter;

import analytics.Analytics;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import config.ApiVersion;
import config.BeeperConfig;
import config.BitUtil;
import config.MixerCatalog;
import config.SettingsStore;

import java.util.ArrayList;
import java.util.List;

import model.AlignmentConfig;
import model.ArmingConfig;
import model.BeeperItem;
import model.BlackboxInfo;
import model.BoardConfig;
import model.ChannelDataEvent;
import model.ConfigOption;
import model.DeadbandConfig;
import model.DshotBeaconConfig;
import model.GpsConfig;
import model.MixerItem;
import model.RangeInfo;
import model.RcInterpolationSettings;
import model.RollPitchYaw;
import model.SensorConfig;
import model.SerialPortConfig;
import model.TrimConfig;

import msp.MspCodec;

import net.cachapa.expandablelayout.ExpandableLayout;

import utils.ConnectionManager;
import utils.FcOptions;
import utils.NumberUtils;
import utils.StringUtils;

import view.ColoredTextBuilder;
import view.MyListView;
import view.SnappingFloatStepper;
import view.SnappingStepper;
import text.format.NullSafeSpinnerAdapter;

public class EMUFConfigurationFragment extends Fragment implements View.OnClickListener {
    /**
     * One collapsible layout per section. Each is toggled by its matching header button in
     * onClick, and its expanded state is saved in the cache under a fixed key, which initViews
     * reads back.
     */
    ExpandableLayout mixerExpandable;
    ExpandableLayout systemExpandable;
    ExpandableLayout personalizationExpandable;
    ExpandableLayout cameraExpandable;
    ExpandableLayout escmotorExpandable;
    ExpandableLayout bsaExpandable;
    ExpandableLayout accelerometertrimExpandable;
    ExpandableLayout armingExpandable;
    ExpandableLayout receiverExpandable;
    ExpandableLayout rssiExpandable;
    ExpandableLayout threedExpandable;
    ExpandableLayout gpsExpandable;
    ExpandableLayout otherfeaturesExpandable;
    ExpandableLayout beeperExpandable;
    ExpandableLayout dshotBeaconExpandable;

    MyListView featuresLv;
    MyListView beeperLv;
    /**
     * Handler bound to the thread that created the fragment. Only onSendFinished uses it, for its
     * 2 s delayed cleanup; requestReload and saveConfig each create their own Handler.
     */
    Handler handler = new Handler();
    /**
     * Roll, pitch and yaw values are filled from the code 38 reply and written back with code 39
     * by sendRollPitchYaw.
     */
    SnappingStepper rollStepper;
    SnappingStepper pitchStepper;
    SnappingStepper yawStepper;
    SnappingStepper minThrottleStepper;
    SnappingStepper maxThrottleStepper;
    SnappingStepper minCommandStepper;
    /**
     * Declination in display units. It is written times 100 and divided by 100 when read.
     */
    SnappingFloatStepper magnetometerStepper;

    SnappingStepper pitchTrimStepper;
    SnappingStepper rollTrimStepper;
    SnappingStepper deadbandLowStepper;
    SnappingStepper deadbandHighStepper;
    SnappingStepper neutralStepper;
    SnappingStepper delayStepper;
    SnappingStepper armDegreesStepper;
    SnappingStepper cameraAngleStepper;
    SnappingStepper beaconToneStepper;
    SnappingStepper verBeaconToneStepper;
    SnappingStepper frequencyStepper;
    /**
     * Idle throttle in display units. sendMotorProtocol sends it times 100 from API 1.24.0.
     */
    SnappingFloatStepper idleThrottleStepper;
    /**
     * Receiver options loaded from SettingsStore, in the same order as the receiver spinner. Each
     * option carries a feature bit, or -1 when it has none.
     */
    List<ConfigOption> receivers = new ArrayList<>();
    /**
     * These switches are only used from API 1.39.0. Their listeners edit the beacon off mask held
     * by BeeperConfig instead of keeping their own state.
     */
    SwitchButton rxSetSwitch;
    SwitchButton rxLostSwitch;
    /**
     * Receiver record from the code 44 reply, null until it arrives. While it is null,
     * sendCameraSettings skips its write and updateReceiverChild leaves the child selection at its
     * default.
     */
    RcInterpolationSettings cameraConfig = null;
    /**
     * Combined record from the code 114 reply, which is only requested below API 1.33.0. While it
     * is null, sendMainSettings skips its write and moves on to the mixer step.
     */
    BoardConfig throttleConfig = null;
    /**
     * Set by the port scan in the code 54 reply. saveConfig checks both flags before it lets a
     * save start.
     */
    private boolean telemetryIbusFound = false;
    private boolean rxSerialFound = false;
    private Unbinder unbinder;
    TextView saveBtn;
    Spinner spinnerMixer;
    SwitchButton mixerReversedSwitch;
    ImageView mixerImg;
    Spinner spinner_gyro_to_use;
    SwitchButton switchGyrokhz;
    LinearLayout gyrokhz_ll;
    LinearLayout mixerReversedLl;
    Spinner spinner_gyro_1_align;
    Spinner spinner_gyro_2_align;
    LinearLayout gyro_align_content;
    LinearLayout gyro_alignment_inputs_selection;
    LinearLayout gyro_alignment_inputs_first;
    LinearLayout gyro_alignment_inputs_second;
    TextView gyro_alignment_inputs_notfound;
    LinearLayout legacy_gyro_alignment;
    LinearLayout legacy_accel_alignment;
    SwitchButton ginematic_yaw_switch;
    LinearLayout ginematic_yaw_view;
    View ginematic_yaw_line;
    Spinner spinnerPidloop;
    Spinner spinnerGyroupdate;
    SwitchButton switchAccelerometer;
    SwitchButton switchBarometer;
    SwitchButton switchMagnetometer;
    Spinner spinnerGpsProtocol;
    Spinner spinnerGaType;
    Spinner spinner_motor_protocol;
    LinearLayout motorProtocolLl;
    TextView esc_protocol_disabled_tip;
    LinearLayout min_throttle_ll;
    LinearLayout max_throttle_ll;
    LinearLayout min_command_ll;
    LinearLayout esc_motor_stop_ll;
    LinearLayout pwm_ll;
    LinearLayout pwm_child_ll;
    LinearLayout disarm_ll;
    LinearLayout motors_stop_child_ll;
    LinearLayout idle_throttle_ll;
    SwitchButton autoBaudSwitch;
    SwitchButton autoConfigSwitch;
    LinearLayout autoBaudLl;
    LinearLayout autoConfigLl;
    LinearLayout versionLayout1;
    LinearLayout versionLayout2;
    View cameraE;
    View personalizationE;
    View dshotBeaconE;
    View accelerometerE;
    View armingE;
    SwitchButton dshotBeaconSwitch;
    View beeperE;
    LinearLayout llReceiverChild;
    LinearLayout threedChild;
    LinearLayout gpsChild;
    LinearLayout dshotBeaconChild;
    SwitchButton disarmSwitch;
    SwitchButton motorStopSwitch;
    SwitchButton pwm_switch;
    SwitchButton rssiSwitch;
    SwitchButton threedSwitch;
    SwitchButton gpsSwitch;
    LinearLayout fastSbusView;
    SwitchButton fastSbusSwitch;
    LinearLayout mixerExpandableBtn;
    LinearLayout systemExpandableBtn;
    LinearLayout personalizationExpandableBtn;
    LinearLayout cameraExpandableBtn;
    LinearLayout escmotorExpandableBtn;
    LinearLayout bsaExpandableBtn;
    LinearLayout accelerometertrimExpandableBtn;
    LinearLayout armingExpandableBtn;
    LinearLayout receiverExpandableBtn;
    LinearLayout rssiExpandableBtn;
    LinearLayout threedExpandableBtn;
    LinearLayout gpsExpandableBtn;
    LinearLayout otherfeaturesExpandableBtn;
    LinearLayout beeperExpandableBtn;
    LinearLayout dshotBeaconExpandableBtn;

    Spinner spinnerRoll;
    Spinner spinnerPitch;
    Spinner spinnerYaw;
    TextView receiver_child_tip;
    TextView tvReceiverChild;
    Spinner spinnerReceiver;
    Spinner spinnerReceiverChild;
    EditText craftNameTv;
    /**
     * Host activity. Every request and every write in this class goes through it after a cast to
     * MainActivity.
     */
    Context activity;
    /**
     * Built lazily by getRotationNames and shared by the three alignment spinner adapters.
     */
    String[] rotationNames = null;
    /**
     * Gyro and PID loop denominators from the code 90 reply. Spinner positions are these values
     * minus one, and both stay 0 until that reply arrives.
     */
    private int gyroIndex = 0;
    private int pidLoopIndex = 0;
    /**
     * Mixer catalog in spinner order: position i shows mixerItems.get(i), which updateMixerImage
     * and the code 42 handler rely on.
     */
    private List<MixerItem> mixerItems;
    private List<ConfigOption> features;
    private FeatureAdapter featuresAdapter;
    private List<BeeperItem> beepers;
    private BeeperAdapter beeperAdapter;
    /**
     * Protocol index read with code 90. sendMotorProtocol, sendByCode(91) and onSendFinished
     * compare it with the spinner to tell whether the protocol was changed.
     */
    int motorProtocolIndex = 0;
    /**
     * Motor record from code 90. When only the protocol changes, its other fields are resent
     * unchanged.
     */
    BlackboxInfo motorProtocolConfig;

    /**
     * Inflates the layout by resource ID with no parent, then binds the view fields through
     * ButterKnife. Binding must come before initViews, because initViews dereferences those
     * fields. The Activity is kept in activity and cast to MainActivity for each request.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();

        View view = LayoutInflater.from(activity).inflate(2131427673, null);
        // The Unbinder is kept so that onDestroy can release the binding.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void onDestroy() {
        // Clears the timeout and the pending command that the read and save chains set through
        // setPendingCommand, then releases the ButterKnife binding. The null check covers a
        // destroy that happens before onCreateView bound anything.
        super.onDestroy();
        ((MainActivity) activity).cancelTimeout();
        ((MainActivity) activity).clearPendingCommand();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        // Starts the full read chain on each resume unless the activity's id field is 1. In that
        // case nothing is requested and id is left unchanged; otherwise id is reset to 0 before
        // requestReload.
        super.onResume();
        if (((MainActivity) activity).id != 1) {
            ((MainActivity) activity).id = 0;
            requestReload();
        }
    }

    /**
     * Hides the arming and accelerometer-trim sections, then shows both only when the API is
     * 1.37.0 or newer and the accelerometer switch is on. For example, API 1.36.0 keeps both
     * hidden whatever the switch says.
     */
    final void updateArmingVisibility() {
        // initViews reaches this through applyVersionVisibility, so the guard returns when the
        // arming view was not bound. accelerometerE is dereferenced without its own check.
        if (armingE == null) return;
        armingE.setVisibility(View.GONE);
        accelerometerE.setVisibility(View.GONE);
        if (ApiVersion.isAtLeast("API", "1.37.0") && switchAccelerometer.isChecked()) {
            armingE.setVisibility(View.VISIBLE);
            accelerometerE.setVisibility(View.VISIBLE);
        }
    }

    //显隐electronic speed controller
    final void updateMotorVisibility() {
        // Chooses rows from the selected protocol text. isDisabled is true for any protocol except
        // DISABLED, and isDshot is true for names starting with DSHOT or PROSHOT. A protocol
        // named, for example, ONESHOT125 shows the throttle, min-command and PWM rows. DSHOT600
        // shows the idle-throttle row instead. DISABLED hides both groups and the motor-stop row,
        // and shows the disabled tip.
        String protocol = spinner_motor_protocol.getSelectedItem().toString();
        boolean isDisabled = !protocol.equals("DISABLED");
        boolean isDshot = protocol.startsWith("DSHOT") || protocol.startsWith("PROSHOT");
        if (isDisabled && !isDshot) {
            min_throttle_ll.setVisibility(View.VISIBLE);
            max_throttle_ll.setVisibility(View.VISIBLE);
            min_command_ll.setVisibility(View.VISIBLE);
            pwm_ll.setVisibility(View.VISIBLE);
            // The PWM sub-row follows the PWM switch, whose listener calls back into this method.
            if (pwm_switch.isChecked()) {
                pwm_child_ll.setVisibility(View.VISIBLE);
            } else {
                pwm_child_ll.setVisibility(View.GONE);
            }
        } else {
            min_throttle_ll.setVisibility(View.GONE);
            max_throttle_ll.setVisibility(View.GONE);
            min_command_ll.setVisibility(View.GONE);
            pwm_ll.setVisibility(View.GONE);
            pwm_child_ll.setVisibility(View.GONE);
        }
        if (isDisabled && isDshot) {
            idle_throttle_ll.setVisibility(View.VISIBLE);
        } else {
            idle_throttle_ll.setVisibility(View.GONE);
        }
        if (isDisabled) {
            esc_motor_stop_ll.setVisibility(View.VISIBLE);
            esc_protocol_disabled_tip.setVisibility(View.GONE);

        } else {
            esc_motor_stop_ll.setVisibility(View.GONE);
            esc_protocol_disabled_tip.setVisibility(View.VISIBLE);
        }
        // With motor stop on, the child row is made visible only below API 1.37.0; on newer APIs
        // it stays hidden as applyVersionVisibility left it. Turning motor stop off hides it on
        // every version.
        if (motorStopSwitch.isChecked()) {
            if (ApiVersion.isBelow("API", "1.37.0")) {
                motors_stop_child_ll.setVisibility(View.VISIBLE);
            }
        } else {
            motors_stop_child_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Called by the GPS switch listener and after the feature mask reply sets that switch.
     */
    final void updateGpsVisibility() {
        if (gpsSwitch.isChecked()) {
            gpsChild.setVisibility(View.VISIBLE);
        } else {
            gpsChild.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds both rate spinners, because their name lists depend on the khz switch, and the PID
     * loop list also depends on the gyro denominator. Positions are denominators minus one:
     * gyroIndex 2 selects position 1, and sendMotorProtocol adds the one back when saving.
     */
    final void updateGyroSpinners() {
        String[] gyroupdateNames = FcOptions.getGyroUpdateNames(switchGyrokhz.isChecked());
        ArrayAdapter gyroupdateAdapter = new NullSafeSpinnerAdapter(activity, gyroupdateNames, spinnerGyroupdate);
        gyroupdateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerGyroupdate.setAdapter(gyroupdateAdapter);
        String[] pidloopNames = FcOptions.getPidLoopNames(switchGyrokhz.isChecked(), gyroIndex);
        ArrayAdapter pidloopAdapter = new NullSafeSpinnerAdapter(activity, pidloopNames, spinnerPidloop);
        pidloopAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerPidloop.setAdapter(pidloopAdapter);
        // Before the code 90 reply, both indices are 0, so the selections passed here are -1.
        spinnerGyroupdate.setSelection(gyroIndex - 1);
        spinnerPidloop.setSelection(pidLoopIndex - 1);
    }

    final void updateMixerImage() {
        // The image is looked up by spinner position in mixerItems. This works because the spinner
        // adapter was built from mixerItems in the same order.
        if (mixerReversedSwitch != null) {
            if (mixerReversedSwitch.isChecked()) {
                mixerImg.setImageResource(mixerItems.get(spinnerMixer.getSelectedItemPosition()).getReversedImageRes());
                mixerReversedSwitch.setChecked(true);
            } else {
                mixerImg.setImageResource(mixerItems.get(spinnerMixer.getSelectedItemPosition()).getImageRes());
                mixerReversedSwitch.setChecked(false);
            }
        }
    }

    final void updateReceiverChild() {
        String characters;
        String chiptype;
        // Swaps the child spinner's contents by the selected receiver's name. RX_SERIAL lists the
        // serial provider names, RX_SPI lists the SPI protocol names, and any other receiver hides
        // the child row and its tip. Rebuilding the adapter drops the previous selection, so the
        // value last read with code 44 is reselected when cameraConfig is present.
        int position = spinnerReceiver.getSelectedItemPosition();
        String type = receivers.get(position).getName();

        if (type.equals("RX_SERIAL")) {
            llReceiverChild.setVisibility(View.VISIBLE);
            receiver_child_tip.setVisibility(View.VISIBLE);
            receiver_child_tip.setText(getString(2131690289));
            tvReceiverChild.setText(getString(2131690287));
            String[] serialNames = FcOptions.getSerialRxNames();
            ArrayAdapter adapter = new NullSafeSpinnerAdapter(activity, serialNames, spinnerReceiverChild);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerReceiverChild.setAdapter(adapter);
            if (cameraConfig != null) {
                int spinnerIndex = cameraConfig.getSerialRxProvider();
                characters = "" + spinnerIndex;
                // The stored index is applied only when it falls inside the name list. For
                // example, provider 5 needs at least six names; otherwise the adapter's first
                // position stays selected.
                if (StringUtils.isNotEmpty(characters) && FcOptions.getSerialRxNames().length > spinnerIndex) {
                    spinnerReceiverChild.setSelection(spinnerIndex);
                }
            }
        } else if (type.equals("RX_SPI")) {
            llReceiverChild.setVisibility(View.VISIBLE);
            receiver_child_tip.setVisibility(View.VISIBLE);
            receiver_child_tip.setText(getString(2131690293));
            tvReceiverChild.setText(getString(2131690292));
            String[] spiNames = FcOptions.getSpiRxNames();
            ArrayAdapter adapter = new NullSafeSpinnerAdapter(activity, spiNames, spinnerReceiverChild);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerReceiverChild.setAdapter(adapter);
            if (cameraConfig != null) {
                int spinnerIndex1 = cameraConfig.getRxSpiProtocol();
                chiptype = "" + spinnerIndex1;
                if (StringUtils.isNotEmpty(chiptype) && FcOptions.getSpiRxNames().length > spinnerIndex1) {
                    spinnerReceiverChild.setSelection(spinnerIndex1);
                }
            }
        } else {
            llReceiverChild.setVisibility(View.GONE);
            receiver_child_tip.setVisibility(View.GONE);
        }
    }

    final void updateThreedVisibility() {
        // Called from the threed switch listener and after the feature mask reply.
        if (threedSwitch.isChecked()) {
            threedChild.setVisibility(View.VISIBLE);
        } else {
            threedChild.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        // Wires the controls once per view creation: visibility by API version, spinner adapters
        // from local catalogs and SettingsStore, change listeners, section states restored from
        // cache, and the styled tip. No board values are read here; requestReload in onResume
        // fills them in.
        saveBtn.setOnClickListener(this);
        threedSwitch.setOnCheckedChangeListener((view, checked) -> updateThreedVisibility());
        // The rssi switch changes no rows. Only sendRxMap reads its state, when it builds the
        // feature mask.
        rssiSwitch.setOnCheckedChangeListener((view, checked) -> {
        });
        gpsSwitch.setOnCheckedChangeListener((view, checked) -> updateGpsVisibility());
        // Applies the API version checks before any listener is attached. Later visibility
        // updates, such as updateMotorVisibility, repeat the same version checks.
        applyVersionVisibility();
        mixerItems = new ArrayList<>();
        // MixerCatalog fills mixerItems, and the names are copied in list order so that spinner
        // position and list index stay the same.
        MixerCatalog.loadMixers(mixerItems);
        int count = mixerItems.size();
        String[] mixerNames = new String[count];
        for (int i = 0; i < count; i++) {
            mixerNames[i] = mixerItems.get(i).getName();
        }
        ArrayAdapter mixerAdapter = new NullSafeSpinnerAdapter(activity, mixerNames, spinnerMixer);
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
        // Both the mixer spinner and the reversed switch redraw the picture, so a change to either
        // one updates the image.
        mixerReversedSwitch.setOnCheckedChangeListener((view, checked) -> updateMixerImage());
        // Filled once here while both denominators are still 0. The code 90 reply calls it again
        // with the board's values.
        updateGyroSpinners();
        switchGyrokhz.setOnCheckedChangeListener((view, checked) -> updateGyroSpinners());
        switchAccelerometer.setOnCheckedChangeListener((view, checked) -> updateArmingVisibility());
        // A new gyro rate reloads the PID loop choices for that denominator, position + 1, through
        // updatePidLoop.
        spinnerGyroupdate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> view, View arg1, int arg2, long arg3) {
                updatePidLoop(arg2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // The spinner position is the protocol index. sendMotorProtocol maps it with
        // MspCodec.toMotorProtocolValue, and the code 90 reply selects the position directly from
        // getMotorProtocol.
        String[] protocolNames = FcOptions.getMotorProtocolNames();
        ArrayAdapter motorProtocolAdapter = new NullSafeSpinnerAdapter(activity, protocolNames, spinner_motor_protocol);
        motorProtocolAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_motor_protocol.setAdapter(motorProtocolAdapter);

        // The PWM switch, the motor stop switch and the protocol spinner all feed
        // updateMotorVisibility, because each one changes which motor rows apply.
        pwm_switch.setOnCheckedChangeListener((view, checked) -> updateMotorVisibility());

        motorStopSwitch.setOnCheckedChangeListener((view, checked) -> updateMotorVisibility());
        spinner_motor_protocol
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int arg2, long id) {
                        updateMotorVisibility();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
        // The GPS provider and GA type spinners send their positions as values, so the order of
        // the names built here determines the numbers written.
        String[] gpsProtocolNames = buildGpsProtocolNames();
        ArrayAdapter gpsProtocolAdapter = new NullSafeSpinnerAdapter(activity, gpsProtocolNames, spinnerGpsProtocol);
        gpsProtocolAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerGpsProtocol.setAdapter(gpsProtocolAdapter);
        String[] gaTypeNames = buildGaTypeNames();
        ArrayAdapter gaTypeAdapter = new NullSafeSpinnerAdapter(activity, gaTypeNames, spinnerGaType);
        gaTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerGaType.setAdapter(gaTypeAdapter);
        // Receiver titles go into the spinner in the order SettingsStore loads them, so position i
        // always refers to receivers.get(i).
        SettingsStore.loadReceivers(activity, receivers);
        int count2 = receivers.size();
        String[] receiverNames = new String[count2];
        for (int i = 0; i < count2; i++) {
            receiverNames[i] = receivers.get(i).getTitle();
        }
        // Choosing a receiver only swaps the child spinner. The receiver's feature bit is written
        // later, when sendRxMap runs during a save.
        spinnerReceiver.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateReceiverChild();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinnerReceiverChild.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Consumes editor action 3 and lets every other action through. The typed name is read
        // only when sendCraftName runs during a save.
        craftNameTv.setOnEditorActionListener((view, actionId, event) -> {
            if (3 != actionId) {
                return false;
            } else {
                return true;
            }
        });
        ArrayAdapter receiverAdapter = new NullSafeSpinnerAdapter(activity, receiverNames, spinnerReceiver);
        receiverAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerReceiver.setAdapter(receiverAdapter);
        // Each of the three alignment spinners has its own adapter over the same cached name
        // array. The selected position is the value that sendSpinnerDirections sends.
        ArrayAdapter rotationAdapter = new NullSafeSpinnerAdapter(activity, getRotationNames(), spinnerRoll);
        rotationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerRoll.setAdapter(rotationAdapter);
        ArrayAdapter rotationAdapter2 = new NullSafeSpinnerAdapter(activity, getRotationNames(), spinnerPitch);
        rotationAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerPitch.setAdapter(rotationAdapter2);
        ArrayAdapter rotationAdapter3 = new NullSafeSpinnerAdapter(activity, getRotationNames(), spinnerYaw);
        rotationAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerYaw.setAdapter(rotationAdapter3);
        // Feature rows get their checked state from the code 36 reply, through the loop in
        // onDataReceived.
        features = new ArrayList<>();
        SettingsStore.loadFeatures(activity, features);
        featuresAdapter = new FeatureAdapter(activity, features);
        featuresLv.setAdapter(featuresAdapter);
        // Beeper rows are shown checked when their bit is clear in the beeper off flags stored
        // from the code 184 reply.
        beepers = new ArrayList<>();
        BeeperConfig.loadBeepers(activity, beepers);
        beeperAdapter = new BeeperAdapter(activity, beepers);
        beeperLv.setAdapter(beeperAdapter);
        // Each section's state is restored from a cache file named after the section. Only the
        // stored text "false" collapses a section, so a missing or empty value leaves the layout
        // as inflated.
        String mixerExpandableValue = com.lifeofcoding.cacheutlislibrary.CacheUtils.readFile("MIXER_EXPANDABLE");
        if (StringUtils.isNotEmpty(mixerExpandableValue)) {
            if (mixerExpandableValue.equals("false")) {
                mixerExpandable.collapse();
            }
        }
        String systemExpandableValue = com.lifeofcoding.cacheutlislibrary.CacheUtils.readFile("SYSTEM_EXPANDABLE");
        if (StringUtils.isNotEmpty(systemExpandableValue)) {
            if (systemExpandableValue.equals("false")) {
                systemExpandable.collapse();
            }
        }
        String personalizationExpandableValue = com.lifeofcoding.cacheutlislibrary.CacheUtils.readFile("PERSONALIZATION_EXPANDABLE");
        if (StringUtils.isNotEmpty(personalizationExpandableValue)) {
            if (personalizationExpandableValue.equals("false")) {
                personalizationExpandable.collapse();
            }
        }
        String cameraExpandableValue = com.lifeofcoding.cacheutlislibrary.CacheUtils.readFile("CAMERA_EXPANDABLE");
        if (StringUtils.isNotEmpty(cameraExpandableValue)) {
            if (cameraExpandableValue.equals("false")) {
                cameraExpandable.collapse();
            }
        }

        String escmotorExpandableValue = com.lifeofcoding.cacheutlislibrary.CacheUtils.readFile("ESCMOTOR_EXPANDABLE");
        if (StringUtils.isNotEmpty(escmotorExpandableValue)) {
            if (escmotorExpandableValue.equals("false")) {
                escmotorExpandable.collapse();
            }
        }

        String bsaExpandableValue = com.lifeofcoding.cacheutlislibrary.CacheUtils.readFile("BSA_EXPANDABLE");
        if (StringUtils.isNotEmpty(bsaExpandableValue)) {
            if (bsaExpandableValue.equals("false")) {
                bsaExpandable.collapse();
            }
        }

        String accelerometertrimExpandableValue = com.lifeofcoding.cacheutlislibrary.CacheUtils.readFile("ACCELEROMETERTRIM_EXPANDABLE");
        if (StringUtils.isNotEmpty(accelerometertrimExpandableValue)) {
            if (accelerometertrimExpandableValue.equals("false")) {
                accelerometertrimExpandable.collapse();
            }
        }

        String armingExpandableValue = com.lifeofcoding.cacheutlislibrary.CacheUtils.readFile("ARMING_EXPANDABLE");
        if (StringUtils.isNotEmpty(armingExpandableValue)) {
            if (armingExpandableValue.equals("false")) {
                armingExpandable.collapse();
            }
        }

        String receiverExpandableValue = com.lifeofcoding.cacheutlislibrary.CacheUtils.readFile("RECEIVER_EXPANDABLE");
        if (StringUtils.isNotEmpty(receiverExpandableValue)) {
            if (receiverExpandableValue.equals("false")) {
                receiverExpandable.collapse();
            }
        }

        String rssiExpandableValue = com.lifeofcoding.cacheutlislibrary.CacheUtils.readFile("RSSI_EXPANDABLE");
        if (StringUtils.isNotEmpty(rssiExpandableValue)) {
            if (rssiExpandableValue.equals("false")) {
                rssiExpandable.collapse();
            }
        }

        String threedExpandableValue = com.lifeofcoding.cacheutlislibrary.CacheUtils.readFile("THREED_EXPANDABLE");
        if (StringUtils.isNotEmpty(threedExpandableValue)) {
            if (threedExpandableValue.equals("false")) {
                threedExpandable.collapse();
            }
        }

        String gpsExpandableValue = com.lifeofcoding.cacheutlislibrary.CacheUtils.readFile("GPS_EXPANDABLE");
        if (StringUtils.isNotEmpty(gpsExpandableValue)) {
            if (gpsExpandableValue.equals("false")) {
                gpsExpandable.collapse();
            }
        }
        String otherfeaturesExpandableValue = com.lifeofcoding.cacheutlislibrary.CacheUtils.readFile("OTHERFEATURES_EXPANDABLE");
        if (StringUtils.isNotEmpty(otherfeaturesExpandableValue)) {
            if (otherfeaturesExpandableValue.equals("false")) {
                otherfeaturesExpandable.collapse();
            }
        }
        String beeperExpandableValue = com.lifeofcoding.cacheutlislibrary.CacheUtils.readFile("BEEPER_EXPANDABLE");
        if (StringUtils.isNotEmpty(beeperExpandableValue)) {
            if (beeperExpandableValue.equals("false")) {
                beeperExpandable.collapse();
            }
        }

        String dshotBeaconExpandableValue = com.lifeofcoding.cacheutlislibrary.CacheUtils.readFile("DSHOTBEACON_EXPANDABLE");
        if (StringUtils.isNotEmpty(dshotBeaconExpandableValue)) {
            if (dshotBeaconExpandableValue.equals("false")) {
                dshotBeaconExpandable.collapse();
            }
        }
        // All section headers and the save button share onClick, which dispatches on the view ID.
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
        // The disabled-protocol tip is built from a string resource using the "[]" bracket
        // setting, a black highlight and grey text. updateMotorVisibility shows it only while the
        // protocol is DISABLED.
        ColoredTextBuilder builder = ColoredTextBuilder.from(getString(2131690228));
        builder.setBrackets("[]");
        builder.setHighlightColor(Color.parseColor("#000000"));
        builder.setTextColor(Color.parseColor("#666666"));
        CharSequence charSequence = builder.build();
        esc_protocol_disabled_tip.setText(charSequence);
    }

    /**
     * Writes code 239 with pitch trim then roll trim, each split by MspCodec.toUint16 into two
     * values appended in the returned order. Its reply leads sendByCode to sendArmDelay.
     */
    private void sendTrims() {
        // When the view is missing, nothing is sent, so this method does not trigger the next save
        // step.
        if (pitchTrimStepper == null) return;
        String pitchTrim = "" + pitchTrimStepper.getValue();
        String rollTrim = "" + rollTrimStepper.getValue();
        int[] pitchParts = MspCodec.toUint16(pitchTrim);
        int[] rollParts = MspCodec.toUint16(rollTrim);
        List<Integer> data = new ArrayList<>();
        data.add(pitchParts[0]);
        data.add(pitchParts[1]);
        data.add(rollParts[0]);
        data.add(rollParts[1]);
        ((MainActivity) activity).setPendingCommand(239, data);
        ((MainActivity) activity).send(MspCodec.buildMessage(239, data));
    }

    /**
     * Sends code 62 with the disarm delay byte, the kill-switch flag (1 while the disarm switch is
     * on) and, from API 1.37.0, the small-angle degrees byte. Older boards therefore get a
     * two-byte payload. Its reply leads to sendSensorConfig.
     */
    private void sendArmDelay() {
        if (delayStepper == null) return;
        List<Integer> data = new ArrayList<>();
        String delay = "" + delayStepper.getValue();
        String disarmType = disarmSwitch.isChecked() ? "1" : "0";
        data.add(MspCodec.toUint8(delay));
        data.add(MspCodec.toUint8(disarmType));
        if (ApiVersion.isAtLeast("API", "1.37.0")) {
            String armDegrees = "" + armDegreesStepper.getValue();
            data.add(MspCodec.toUint8(armDegrees));
        }
        ((MainActivity) activity).setPendingCommand(62, data);
        ((MainActivity) activity).send(MspCodec.buildMessage(62, data));
    }

    /**
     * Builds code 185 starting with BeeperConfig's beeper off flags in four bytes from
     * MspCodec.toUint32. From API 1.37.0 a tone byte follows, and from 1.39.0 the beacon off flags
     * follow in four more bytes. Both masks come from BeeperConfig, not from the views. Its reply
     * leads to sendMainSettings on old boards, or otherwise to sendMixer.
     */
    private void sendBeaconSettings() {
        if (dshotBeaconSwitch == null) return;
        String beaconTheme = "" + BeeperConfig.getBeeperOffFlags();
        int[] beaconThemeParts = MspCodec.toUint32(beaconTheme);
        List<Integer> data = new ArrayList<>();
        data.add(beaconThemeParts[0]);
        data.add(beaconThemeParts[1]);
        data.add(beaconThemeParts[2]);
        data.add(beaconThemeParts[3]);
        if (ApiVersion.isAtLeast("API", "1.37.0")) {
            // From 1.37.0 up to but not including 1.39.0, the tone is the stepper value while the
            // beacon switch is on, and 0 when it is off. For example, with the switch off and the
            // stepper at 3, the value sent is 0. From 1.39.0 the other stepper's value is used
            // regardless of the switch.
            int beaconTone = dshotBeaconSwitch.isChecked() ? beaconToneStepper.getValue() : 0;
            if (ApiVersion.isAtLeast("API", "1.39.0")) {
                beaconTone = verBeaconToneStepper.getValue();
            }
            String beaconToneStr = "" + beaconTone;
            data.add(MspCodec.toUint8(beaconToneStr));

            if (ApiVersion.isAtLeast("API", "1.39.0")) {
                String beaconThemeLostRxOrFailsafe = "" + BeeperConfig.getBeaconOffFlags();
                int[] beaconThemeLostRxOrFailsafeParts = MspCodec.toUint32(beaconThemeLostRxOrFailsafe);
                data.add(beaconThemeLostRxOrFailsafeParts[0]);
                data.add(beaconThemeLostRxOrFailsafeParts[1]);
                data.add(beaconThemeLostRxOrFailsafeParts[2]);
                data.add(beaconThemeLostRxOrFailsafeParts[3]);

                int beaconToneLostRxOrFailsafe = verBeaconToneStepper.getValue();
                // Analytics reports YES when a flag bit is clear, which matches the switch
                // meaning: a clear bit in the beacon off mask means that beacon is on.
                boolean isRxLost = !BitUtil.isBitSet(BeeperConfig.getBeaconOffFlags(), BeeperConfig.getRxLostFlag());
                boolean rxFailsafeIsChecked = !BitUtil.isBitSet(BeeperConfig.getBeaconOffFlags(), BeeperConfig.getRxSetFlag());
                String rxBeaconTone = "" + beaconToneLostRxOrFailsafe;
                String isRxLostString = isRxLost ? "YES" : "NO";
                String isRxFailString = rxFailsafeIsChecked ? "YES" : "NO";
                Analytics.logBeaconSettings(activity, rxBeaconTone, isRxLostString, isRxFailString);
            }
        }

        ((MainActivity) activity).setPendingCommand(185, data);
        ((MainActivity) activity).send(MspCodec.buildMessage(185, data));
    }

    private void sendRollPitchYaw() {

        // Sends code 39 with the roll, pitch and yaw stepper values as three two-byte fields, in
        // that order. Its reply leads to sendThrottle, or below API 1.33.0 straight on to
        // sendMagnetometer.
        if (rollStepper == null) return;
        String roll = "" + rollStepper.getValue();
        String pitch = "" + pitchStepper.getValue();
        String yaw = "" + yawStepper.getValue();
        int[] rollParts = MspCodec.toUint16(roll);
        int[] pitchParts = MspCodec.toUint16(pitch);
        int[] yawParts = MspCodec.toUint16(yaw);

        List<Integer> data = new ArrayList<>();
        data.add(rollParts[0]);
        data.add(rollParts[1]);
        data.add(pitchParts[0]);
        data.add(pitchParts[1]);
        data.add(yawParts[0]);
        data.add(yawParts[1]);
        ((MainActivity) activity).setPendingCommand(39, data);
        ((MainActivity) activity).send(MspCodec.buildMessage(39, data));
    }

    private void sendMagnetometer() {

        // Sends code 224 with the declination stepper value times 100 as one two-byte field; for
        // example, 1.5 becomes 150. The code 114 and 133 handlers divide by 100 again. Its reply
        // leads to sendDeadband.
        String magnetometer = StringUtils.toIntString(magnetometerStepper.getValue() * 100.0F);
        int[] magnetometerParts = MspCodec.toUint16(magnetometer);
        List<Integer> data = new ArrayList<>();
        data.add(magnetometerParts[0]);
        data.add(magnetometerParts[1]);

        ((MainActivity) activity).setPendingCommand(224, data);
        ((MainActivity) activity).send(MspCodec.buildMessage(224, data));
    }

    final void sendMotorProtocol() {
        // First step of a save, and also rerun by onSendFinished. The code 91 payload is: gyro
        // denominator, PID denominator, unsynced-PWM flag and mapped protocol (one byte each),
        // then PWM rate in two bytes. Idle throttle follows in two bytes from 1.24.0, and the khz
        // flag from 1.25.0.
        if (spinner_motor_protocol == null) {
            return;
        }
        String idleThrottle = "0";
        int gyro;
        int pidLoop;
        int motorMcuProtocol;
        int mAlarm;
        int motorPwmProtocol;
        int gyrokhz;
        // When the selection differs from the protocol read with code 90, every field except the
        // protocol is copied from motorProtocolConfig, so only the protocol changes. This branch
        // needs motorProtocolConfig, which only the code 90 reply sets.
        boolean select = spinner_motor_protocol != null && motorProtocolIndex != spinner_motor_protocol.getSelectedItemPosition();
        if (select) {
            gyro = motorProtocolConfig.getGyroSyncDenom();
            pidLoop = motorProtocolConfig.getPidProcessDenom();
            motorMcuProtocol = spinner_motor_protocol.getSelectedItemPosition();
            mAlarm = motorProtocolConfig.getPwmRate();
            motorPwmProtocol = motorProtocolConfig.getUnsyncedPwm();
            if (ApiVersion.isAtLeast("API", "1.24.0")) {
                // Idle throttle is sent as value times 100; for example, a stored 5.5 becomes 550.
                idleThrottle = StringUtils.toIntString(motorProtocolConfig.getDigitalIdle() * 100.0F);
            }
            gyrokhz = 0;
            if (ApiVersion.isAtLeast("API", "1.25.0")) {
                gyrokhz = motorProtocolConfig.getGyroUse32kHz();
            }
        }
        else{
            // Spinner positions are denominators minus one, so position 0 sends 1. The frequency
            // stepper value goes through text to NumberUtils.parseInt.
            gyro = spinnerGyroupdate.getSelectedItemPosition() + 1;
            pidLoop = spinnerPidloop.getSelectedItemPosition() + 1;
            motorMcuProtocol = spinner_motor_protocol.getSelectedItemPosition();
            String frequency = frequencyStepper.getValue() + "";
            mAlarm = NumberUtils.parseInt(frequency);
            motorPwmProtocol = pwm_switch.isChecked() ? 1 : 0;

            if (ApiVersion.isAtLeast("API", "1.24.0")) {
                idleThrottle = StringUtils.toIntString(idleThrottleStepper.getValue() * 100.0F);
            }
            gyrokhz = 0;
            if (ApiVersion.isAtLeast("API", "1.25.0")) {
                gyrokhz = switchGyrokhz.isChecked() ? 1 : 0;
            }
        }

        List<Integer> data = new ArrayList<>();
        data.add(MspCodec.toUint8(gyro + ""));
        data.add(MspCodec.toUint8(pidLoop + ""));
        data.add(MspCodec.toUint8(motorPwmProtocol + ""));
        // The spinner index is turned into the board's protocol value by
        // MspCodec.toMotorProtocolValue before packing.
        data.add(MspCodec.toUint8(MspCodec.toMotorProtocolValue(motorMcuProtocol) + ""));
        int[] mAlarmParta = MspCodec.toUint16(mAlarm + "");
        data.add(mAlarmParta[0]);
        data.add(mAlarmParta[1]);
        // Optional fields are appended in version order, so older boards get a shorter payload: 6
        // bytes below 1.24.0, 8 bytes from 1.24.0, and 9 bytes from 1.25.0.
        if (ApiVersion.isAtLeast("API", "1.24.0")) {
            int[] idleThrottleParts = MspCodec.toUint16(idleThrottle);
            data.add(idleThrottleParts[0]);
            data.add(idleThrottleParts[1]);
        }
        if (ApiVersion.isAtLeast("API", "1.25.0")) {
            data.add(MspCodec.toUint8(gyrokhz + ""));
        }
        // Analytics records the protocol name, the khz flag and both denominators, the same values
        // that were sent.
        Analytics.logMotorProtocol(activity, FcOptions.getMotorProtocolName(motorMcuProtocol));
        Analytics.logGyroSettings(activity, gyrokhz == 1, gyro, pidLoop);
        ((MainActivity) activity).setPendingCommand(91, data);
        ((MainActivity) activity).send(MspCodec.buildMessage(91, data));
    }

    /**
     * Returns mask with one bit set when on is true, or cleared otherwise. For example,
     * applyBit(5, 1, true) gives 7 and applyBit(7, 0, false) gives 6. Shifting 1L keeps bits above
     * 30 inside a long.
     */
    private static long applyBit(long mask, int bit, boolean on) {
        return on ? mask | (1L << bit) : mask & ~(1L << bit);
    }

    private void sendRxMap() {
        // Writes the feature mask as code 37, starting from the mask stored by the code 36 reply.
        // It forces the rssi, threed, GPS and motor-stop bits to their switch states, clears every
        // receiver bit, then sets only the chosen receiver's bit. For example, with receiver bits
        // 3 and 14, bit 14 set in the stored mask and the bit 3 receiver chosen, bit 14 is cleared
        // and bit 3 is set.
        long mask = SettingsStore.getFeatureMask();
        mask = applyBit(mask, SettingsStore.getRssiFeatureBit(), rssiSwitch.isChecked());
        mask = applyBit(mask, SettingsStore.getThreedFeatureBit(), threedSwitch.isChecked());
        mask = applyBit(mask, SettingsStore.getGpsFeatureBit(), gpsSwitch.isChecked());
        mask = applyBit(mask, SettingsStore.getMotorStopFeatureBit(), motorStopSwitch.isChecked());
        for (ConfigOption receiver : receivers) {
            if (receiver.getBit() != -1) {
                mask = applyBit(mask, receiver.getBit(), false);
            }
        }
        // A receiver whose bit is -1 leaves all receiver bits cleared.
        int selectedBit = receivers.get(spinnerReceiver.getSelectedItemPosition()).getBit();
        if (selectedBit != -1) {
            mask = applyBit(mask, selectedBit, true);
        }
        // The long mask goes through text to MspCodec.toUint32 and is sent as four bytes. Its
        // reply leads to sendBeaconSettings, or to the step after it on older APIs.
        String rcMap = "" + mask;
        int[] rcMapParts = MspCodec.toUint32(rcMap);
        List<Integer> data = new ArrayList<>();
        data.add(rcMapParts[0]);
        data.add(rcMapParts[1]);
        data.add(rcMapParts[2]);
        data.add(rcMapParts[3]);
        ((MainActivity) activity).setPendingCommand(37, data);
        ((MainActivity) activity).send(MspCodec.buildMessage(37, data));
    }

    private void sendGpsSettings() {
        // Sends code 223 with the GPS provider and GA type spinner positions, then from API 1.34.0
        // the auto-config flag and the auto-baud flag, in that order. It is reached only from
        // 1.33.0, and its reply leads to sendMagnetometer.
        if (spinnerGpsProtocol == null) return;
        String gpsProtocol = "" + spinnerGpsProtocol.getSelectedItemPosition();
        String gaType = "" + spinnerGaType.getSelectedItemPosition();
        List<Integer> data = new ArrayList<>();
        data.add(MspCodec.toUint8(gpsProtocol));
        data.add(MspCodec.toUint8(gaType));
        if (ApiVersion.isAtLeast("API", "1.34.0")) {
            String gpsAutoConfig = autoConfigSwitch.isChecked() ? "1" : "0";
            String autoBaud = autoBaudSwitch.isChecked() ? "1" : "0";
            data.add(MspCodec.toUint8(gpsAutoConfig));
            data.add(MspCodec.toUint8(autoBaud));
        }
        ((MainActivity) activity).setPendingCommand(223, data);
        ((MainActivity) activity).send(MspCodec.buildMessage(223, data));
    }

    private void sendMainSettings() {
        // Called only below API 1.33.0 and resends the whole record read with code 114 as code
        // 207. Throttles, min command, GPS provider, GA type and declination come from the views;
        // every other field is copied from throttleConfig.
        if (throttleConfig == null) {
            sendByCode(207);
            return;
        }
        // Field order and widths: mid rc, min throttle, max throttle, min command and failsafe
        // throttle in two bytes each; GPS provider, GPS baud rate, GA type, current meter output,
        // rssi channel and reserved in one byte each; declination times 100 in two bytes; then
        // four battery bytes.
        String midRc = "" + throttleConfig.getMidRc();
        List<Integer> data = new ArrayList<>();
        int[] midRcParts = MspCodec.toUint16(midRc);
        data.add(midRcParts[0]);
        data.add(midRcParts[1]);
        String minThrottle = "" + minThrottleStepper.getValue();
        String maxThrottle = "" + maxThrottleStepper.getValue();
        String minCommand = "" + minCommandStepper.getValue();
        int[] minThrottleParts = MspCodec.toUint16(minThrottle);
        int[] maxThrottleParts = MspCodec.toUint16(maxThrottle);
        int[] minCommandParts = MspCodec.toUint16(minCommand);

        data.add(minThrottleParts[0]);
        data.add(minThrottleParts[1]);
        data.add(maxThrottleParts[0]);
        data.add(maxThrottleParts[1]);
        data.add(minCommandParts[0]);
        data.add(minCommandParts[1]);

        int[] failsafeThrottleParts = MspCodec.toUint16("" + throttleConfig.getFailsafeThrottle());
        data.add(failsafeThrottleParts[0]);
        data.add(failsafeThrottleParts[1]);
        data.add(MspCodec.toUint8("" + spinnerGpsProtocol.getSelectedItemPosition()));
        data.add(MspCodec.toUint8("" + throttleConfig.getGpsBaudrate()));
        data.add(MspCodec.toUint8("" + spinnerGaType.getSelectedItemPosition()));
        data.add(MspCodec.toUint8("" + throttleConfig.getCurrentMeterOutput()));
        data.add(MspCodec.toUint8("" + throttleConfig.getRssiChannel()));
        data.add(MspCodec.toUint8("" + throttleConfig.getReserved()));
        String magnetometer = "" + StringUtils.toIntString(magnetometerStepper.getValue() * 100.0F);
        int[] magnetometerParts = MspCodec.toUint16(magnetometer);
        data.add(magnetometerParts[0]);
        data.add(magnetometerParts[1]);
        data.add(MspCodec.toUint8("" + throttleConfig.getVbatScale()));
        data.add(MspCodec.toUint8("" + throttleConfig.getVbatMinCell()));
        data.add(MspCodec.toUint8("" + throttleConfig.getVbatMaxCell()));
        data.add(MspCodec.toUint8("" + throttleConfig.getVbatWarningCell()));
        ((MainActivity) activity).setPendingCommand(207, data);
        ((MainActivity) activity).send(MspCodec.buildMessage(207, data));
    }

    private void sendMixer() {
        // Sends code 43 with the mixer ID that MixerCatalog gives for the selected name, plus the
        // reversed flag from API 1.36.0. Its reply leads to sendRollPitchYaw.
        if (spinnerMixer == null) return;
        String mixer = "" + MixerCatalog.getMixerId((String) spinnerMixer.getSelectedItem());
        List<Integer> data = new ArrayList<>();
        data.add(MspCodec.toUint8(mixer));
        if (ApiVersion.isAtLeast("API", "1.36.0")) {
            String reversedType = mixerReversedSwitch.isChecked() ? "1" : "0";
            data.add(MspCodec.toUint8(reversedType));
        }
        ((MainActivity) activity).setPendingCommand(43, data);
        ((MainActivity) activity).send(MspCodec.buildMessage(43, data));

    }

    private void sendDeadband() {
        // Sends code 217 with the low, high and neutral stepper values as three two-byte fields,
        // as read with code 124. Its reply leads to sendSpinnerDirections.
        if (deadbandLowStepper == null) return;
        String deadbandLow = "" + deadbandLowStepper.getValue();
        String deadbandHigh = "" + deadbandHighStepper.getValue();
        String deadbandNeutral = "" + neutralStepper.getValue();
        int[] deadbandLowParts = MspCodec.toUint16(deadbandLow);
        int[] deadbandHighParts = MspCodec.toUint16(deadbandHigh);
        int[] neutralParts = MspCodec.toUint16(deadbandNeutral);

        List<Integer> data = new ArrayList<>();
        data.add(deadbandLowParts[0]);
        data.add(deadbandLowParts[1]);
        data.add(deadbandHighParts[0]);
        data.add(deadbandHighParts[1]);
        data.add(neutralParts[0]);
        data.add(neutralParts[1]);

        ((MainActivity) activity).setPendingCommand(217, data);
        ((MainActivity) activity).send(MspCodec.buildMessage(217, data));
    }

    private void sendThrottle() {
        // Called from API 1.33.0. Sends code 222 with min throttle, max throttle and min command
        // as two-byte fields, the same three values that sendMainSettings includes for older
        // boards. Its reply leads to sendGpsSettings.
        if (minThrottleStepper == null) return;
        String minThrottle = "" + minThrottleStepper.getValue();
        String maxThrottle = "" + maxThrottleStepper.getValue();
        String minCommand = "" + minCommandStepper.getValue();
        int[] minThrottleParts = MspCodec.toUint16(minThrottle);
        int[] maxThrottleParts = MspCodec.toUint16(maxThrottle);
        int[] minCommandParts = MspCodec.toUint16(minCommand);
        List<Integer> data = new ArrayList<>();
        data.add(minThrottleParts[0]);
        data.add(minThrottleParts[1]);
        data.add(maxThrottleParts[0]);
        data.add(maxThrottleParts[1]);
        data.add(minCommandParts[0]);
        data.add(minCommandParts[1]);
        ((MainActivity) activity).setPendingCommand(222, data);
        ((MainActivity) activity).send(MspCodec.buildMessage(222, data));
    }

    private void sendCraftName() {
        // Sends code 11 with the name's bytes in the platform default charset, each passed through
        // NumberUtils.toUnsigned. An empty field gives an empty payload. Its reply leads to
        // sendCameraSettings, or straight to writeEeprom below 1.20.0.
        if (craftNameTv == null) return;
        String tempStr = craftNameTv.getText() + "";
        byte[] craftNameBytes = tempStr.getBytes();
        List<Integer> craftName = new ArrayList<>();
        for (int i = 0; i < craftNameBytes.length; ++i) {
            craftName.add(NumberUtils.toUnsigned(craftNameBytes[i]));
        }
        ((MainActivity) activity).setPendingCommand(11, craftName);
        ((MainActivity) activity).send(MspCodec.buildMessage(11, craftName));
    }

    private void sendSensorConfig() {
        // Sends code 97 with one byte each for accelerometer, barometer and magnetometer: 0 when
        // the switch is on, 1 when it is off. This mirrors the code 96 reply, where a hardware
        // value of 1 leaves the switch off.
        if (switchAccelerometer == null) return;
        String accelerometer = "" + (!switchAccelerometer.isChecked() ? 1 : 0);
        String barometer = "" + (!switchBarometer.isChecked() ? 1 : 0);
        String magnetometer = "" + (!switchMagnetometer.isChecked() ? 1 : 0);
        List<Integer> data = new ArrayList<>();
        data.add(MspCodec.toUint8(accelerometer));
        data.add(MspCodec.toUint8(barometer));
        data.add(MspCodec.toUint8(magnetometer));
        ((MainActivity) activity).setPendingCommand(97, data);
        ((MainActivity) activity).send(MspCodec.buildMessage(97, data));
    }

    private void sendCameraSettings() {
        // Last write before writeEeprom; sends code 45 built from the record last read with code
        // 44. Only the camera angle, the ginematic yaw switch (1.43.0+) and the fast sbus switch
        // (1.51.0+) come from the views; every other byte repeats a cameraConfig field. Without
        // that record it goes straight to sendByCode(45).
        if (cameraAngleStepper == null) return;
        if (cameraConfig != null) {
            List<Integer> data = new ArrayList<>();
            // Fields are appended in this order: provider byte; mid, min and max as two-byte
            // values; spektrum bind byte; the ginematic byte when present; then the two usec
            // limits.
            data.add(MspCodec.toUint8("" + cameraConfig.getSerialRxProvider()));
            String mid = "" + cameraConfig.getMidRc();
            String min = "" + cameraConfig.getMinCheck();
            String max = "" + cameraConfig.getMaxCheck();
            int[] midParts = MspCodec.toUint16(mid);
            int[] minParts = MspCodec.toUint16(min);
            int[] maxParts = MspCodec.toUint16(max);
            data.add(midParts[0]);
            data.add(midParts[1]);
            data.add(minParts[0]);
            data.add(minParts[1]);
            data.add(maxParts[0]);
            data.add(maxParts[1]);

            data.add(MspCodec.toUint8("" + cameraConfig.getSpektrumSatBind()));

            if (ApiVersion.isAtLeast("API", "1.43.0")) {
                int ginematicYaw = ginematic_yaw_switch.isChecked() ? 1 : 0;
                data.add(MspCodec.toUint8(ginematicYaw + ""));
            }

            int rxMinUsec = cameraConfig.getRxMinUsec();
            int rxMaxUsec = cameraConfig.getRxMaxUsec();
            int[] rxMinUsecParts = MspCodec.toUint16("" + rxMinUsec);
            data.add(rxMinUsecParts[0]);
            data.add(rxMinUsecParts[1]);
            int[] rxMaxUsecParts = MspCodec.toUint16("" + rxMaxUsec);
            data.add(rxMaxUsecParts[0]);
            data.add(rxMaxUsecParts[1]);
            // Later blocks are appended only after earlier ones. 1.20.0 adds interpolation and the
            // air-mode threshold; 1.31.0 adds the SPI fields and camera angle; 1.40.0 adds six
            // smoothing bytes; 1.51.0 adds the fast sbus byte.
            if (ApiVersion.isAtLeast("API", "1.20.0")) {
                data.add(MspCodec.toUint8("" + cameraConfig.getRcInterpolation()));
                data.add(MspCodec.toUint8("" + cameraConfig.getRcInterpolationInterval()));
                int airModeThreshold = cameraConfig.getAirModeThreshold();
                int[] airModeThresholdParts = MspCodec.toUint16("" + airModeThreshold);
                data.add(airModeThresholdParts[0]);
                data.add(airModeThresholdParts[1]);
            }
            if (ApiVersion.isAtLeast("API", "1.31.0")) {
                data.add(MspCodec.toUint8("" + cameraConfig.getRxSpiProtocol()));
                int rxSpiId = cameraConfig.getRxSpiId();
                int[] rxSpiIdParts = MspCodec.toUint32("" + rxSpiId);
                data.add(rxSpiIdParts[0]);
                data.add(rxSpiIdParts[1]);
                data.add(rxSpiIdParts[2]);
                data.add(rxSpiIdParts[3]);
                data.add(MspCodec.toUint8("" + cameraConfig.getRxSpiChannelCount()));

                int cameraAngle = cameraAngleStepper.getValue();
                data.add(MspCodec.toUint8("" + cameraAngle));
                if (ApiVersion.isAtLeast("API", "1.40.0")) {
                    data.add(MspCodec.toUint8("" + cameraConfig.getRcInterpolationChannels()));
                    data.add(MspCodec.toUint8("" + cameraConfig.getRcSmoothingType()));
                    data.add(MspCodec.toUint8("" + cameraConfig.getRcSmoothingInputCutoff()));
                    data.add(MspCodec.toUint8("" + cameraConfig.getRcSmoothingDerivativeCutoff()));
                    data.add(MspCodec.toUint8("" + cameraConfig.getRcSmoothingInputType()));
                    data.add(MspCodec.toUint8("" + cameraConfig.getRcSmoothingDerivativeType()));
                    if (ApiVersion.isAtLeast("API", "1.51.0")) {
                        String RxType = fastSbusSwitch.isChecked() ? "1" : "0";
                        data.add(MspCodec.toUint8(RxType));
                    }
                }
            }
            ((MainActivity) activity).setPendingCommand(45, data);
            ((MainActivity) activity).send(MspCodec.buildMessage(45, data));
            // After sending, analytics gets the first receiver option whose bit is set in
            // SettingsStore's stored mask, or RX_NONE if none is. It also gets the names of the
            // stored serial provider and SPI protocol.
            List<ConfigOption> list = new ArrayList<>();
            SettingsStore.loadReceivers(activity, list);
            String rxprocol = "RX_NONE";
            for (int i = 0; i < list.size(); i++) {
                boolean flag = false;
                if (list.get(i).getBit() != -1) {
                    flag = BitUtil.isBitSet(SettingsStore.getFeatureMask(), list.get(i).getBit());
                }
                if (flag) {
                    rxprocol = list.get(i).getName();
                    break;
                }
            }
            String serialNum = FcOptions.getSerialRxName(cameraConfig.getSerialRxProvider()); //Serial port
            String chipType = FcOptions.getSpiRxName(cameraConfig.getRxSpiProtocol()); //Chip type
            Analytics.logReceiverSettings(activity, rxprocol, serialNum, chipType);
        } else {
            sendByCode(45);
        }
    }

    private void sendSpinnerDirections() {
        // Sends code 220 with the roll, pitch and yaw alignment spinner positions as one byte
        // each. Position 0 is Default, and 1 to 8 follow the buildRotationNames order. Its reply
        // leads to sendTrims.
        if (spinnerRoll == null) return;
        String sRoll = "" + spinnerRoll.getSelectedItemPosition();
        String pitch = "" + spinnerPitch.getSelectedItemPosition();
        String yaw = "" + spinnerYaw.getSelectedItemPosition();
        List<Integer> data = new ArrayList<>();
        data.add(MspCodec.toUint8(sRoll));
        data.add(MspCodec.toUint8(pitch));
        data.add(MspCodec.toUint8(yaw));
        ((MainActivity) activity).setPendingCommand(220, data);
        ((MainActivity) activity).send(MspCodec.buildMessage(220, data));
    }

    @Override
    public void onClick(View view) {
        // Each section header toggles its layout and stores the resulting expanded flag as text
        // under the section's cache key, which initViews reads on the next creation. The save
        // button starts saveConfig, and other IDs are ignored.
        switch (view.getId()) {
            case R.id.mixer_expandable_btn:
                if (mixerExpandable.isExpanded()){
                    mixerExpandable.collapse();
                } else {
                    mixerExpandable.expand();
                }
                com.lifeofcoding.cacheutlislibrary.CacheUtils.writeFile("MIXER_EXPANDABLE", mixerExpandable.isExpanded() + "");
                break;
            case R.id.system_expandable_btn:
                if (systemExpandable.isExpanded()){
                    systemExpandable.collapse();
                } else {
                    systemExpandable.expand();
                }
                com.lifeofcoding.cacheutlislibrary.CacheUtils.writeFile("SYSTEM_EXPANDABLE", systemExpandable.isExpanded() + "");
                break;
            case R.id.personalization_expandable_btn:
                if (personalizationExpandable.isExpanded()){
                    personalizationExpandable.collapse();
                } else {
                    personalizationExpandable.expand();
                }
                com.lifeofcoding.cacheutlislibrary.CacheUtils.writeFile("PERSONALIZATION_EXPANDABLE", personalizationExpandable.isExpanded() + "");
                break;
            case R.id.camera_expandable_btn:
                if (cameraExpandable.isExpanded()){
                    cameraExpandable.collapse();
                } else {
                    cameraExpandable.expand();
                }
                com.lifeofcoding.cacheutlislibrary.CacheUtils.writeFile("CAMERA_EXPANDABLE", cameraExpandable.isExpanded() + "");
                break;
            case R.id.escmotor_expandable_btn:
                if (escmotorExpandable.isExpanded()){
                    escmotorExpandable.collapse();
                } else {
                    escmotorExpandable.expand();
                }
                com.lifeofcoding.cacheutlislibrary.CacheUtils.writeFile("ESCMOTOR_EXPANDABLE", escmotorExpandable.isExpanded() + "");
                break;
            case R.id.bsa_expandable_btn:
                if (bsaExpandable.isExpanded()){
                    bsaExpandable.collapse();
                } else {
                    bsaExpandable.expand();
                }
                com.lifeofcoding.cacheutlislibrary.CacheUtils.writeFile("BSA_EXPANDABLE", bsaExpandable.isExpanded() + "");
                break;
            case R.id.accelerometertrim_expandable_btn:
                if (accelerometertrimExpandable.isExpanded()){
                    accelerometertrimExpandable.collapse();
                } else {
                    accelerometertrimExpandable.expand();
                }
                com.lifeofcoding.cacheutlislibrary.CacheUtils.writeFile("ACCELEROMETERTRIM_EXPANDABLE", accelerometertrimExpandable.isExpanded() + "");
                break;
            case R.id.arming_expandable_btn:
                if (armingExpandable.isExpanded()){
                    armingExpandable.collapse();
                } else {
                    armingExpandable.expand();
                }
                com.lifeofcoding.cacheutlislibrary.CacheUtils.writeFile("ARMING_EXPANDABLE", armingExpandable.isExpanded() + "");
                break;
            case R.id.receiver_expandable_btn:
                if (receiverExpandable.isExpanded()){
                    receiverExpandable.collapse();
                } else {
                    receiverExpandable.expand();
                }
                com.lifeofcoding.cacheutlislibrary.CacheUtils.writeFile("RECEIVER_EXPANDABLE", receiverExpandable.isExpanded() + "");
                break;
            case R.id.rssi_expandable_btn:
                if (rssiExpandable.isExpanded()){
                    rssiExpandable.collapse();
                } else {
                    rssiExpandable.expand();
                }
                com.lifeofcoding.cacheutlislibrary.CacheUtils.writeFile("RSSI_EXPANDABLE", rssiExpandable.isExpanded() + "");
                break;
            case R.id.threed_expandable_btn:
                if (threedExpandable.isExpanded()){
                    threedExpandable.collapse();
                } else {
                    threedExpandable.expand();
                }
                com.lifeofcoding.cacheutlislibrary.CacheUtils.writeFile("THREED_EXPANDABLE", threedExpandable.isExpanded() + "");
                break;
            case R.id.gps_expandable_btn:
                if (gpsExpandable.isExpanded()){
                    gpsExpandable.collapse();
                } else {
                    gpsExpandable.expand();
                }
                com.lifeofcoding.cacheutlislibrary.CacheUtils.writeFile("GPS_EXPANDABLE", gpsExpandable.isExpanded() + "");
                break;
            case R.id.otherfeatures_expandable_btn:
                if (otherfeaturesExpandable.isExpanded()){
                    otherfeaturesExpandable.collapse();
                } else {
                    otherfeaturesExpandable.expand();
                }
                com.lifeofcoding.cacheutlislibrary.CacheUtils.writeFile("OTHERFEATURES_EXPANDABLE", otherfeaturesExpandable.isExpanded() + "");
                break;
            case R.id.beeper_expandable_btn:
                if (beeperExpandable.isExpanded()){
                    beeperExpandable.collapse();
                } else {
                    beeperExpandable.expand();
                }
                com.lifeofcoding.cacheutlislibrary.CacheUtils.writeFile("BEEPER_EXPANDABLE", beeperExpandable.isExpanded() + "");
                break;
            case R.id.dshots_expandable_btn:
                if (dshotBeaconExpandable.isExpanded()){
                    dshotBeaconExpandable.collapse();
                } else {
                    dshotBeaconExpandable.expand();
                }
                com.lifeofcoding.cacheutlislibrary.CacheUtils.writeFile("DSHOTBEACON_EXPANDABLE", dshotBeaconExpandable.isExpanded() + "");
                break;
            case R.id.save_btn:
                saveConfig();
                break;
            default:
                break;
        }
    }

    final void updatePidLoop(int index) {
        // Receives the gyro spinner position; index + 1 is the gyro denominator used to choose the
        // PID loop names. After the adapter swap, the selection is set back to the PID denominator
        // last read from the board.
        String[] pidloopNames = FcOptions.getPidLoopNames(switchGyrokhz.isChecked(), index + 1);
        ArrayAdapter pidloopAdapter = new NullSafeSpinnerAdapter(activity, pidloopNames, spinnerPidloop);
        pidloopAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerPidloop.setAdapter(pidloopAdapter);
        spinnerPidloop.setSelection(pidLoopIndex - 1);
    }

    private void applyVersionVisibility() {
        // Sets the rows that depend on the API version: reversed mixer and beeper section from
        // 1.36.0, GPS auto settings from 1.34.0, khz row from 1.25.0, ginematic yaw from 1.43.0,
        // camera from 1.31.0, personalization from 1.20.0, dshot beacon from 1.37.0 and fast sbus
        // from 1.51.0. Some branches only hide, so those rows keep their layout visibility when
        // supported.
        if (!ApiVersion.isAtLeast("API", "1.36.0")) {
            mixerReversedLl.setVisibility(View.GONE);
            beeperE.setVisibility(View.GONE);
        }
        if (!ApiVersion.isAtLeast("API", "1.34.0")) {
            autoBaudLl.setVisibility(View.GONE);
            autoConfigLl.setVisibility(View.GONE);
        }
        if (ApiVersion.isBelow("API", "1.25.0")) {
            gyrokhz_ll.setVisibility(View.GONE);
        } else {
            gyrokhz_ll.setVisibility(View.VISIBLE);
        }
        if (ApiVersion.isAtLeast("API", "1.43.0")) {
            ginematic_yaw_line.setVisibility(View.VISIBLE);
            ginematic_yaw_view.setVisibility(View.VISIBLE);
        } else {
            ginematic_yaw_line.setVisibility(View.GONE);
            ginematic_yaw_view.setVisibility(View.GONE);
        }

        if (ApiVersion.isBelow("API", "1.31.0")) {
            cameraE.setVisibility(View.GONE);
        }
        if (ApiVersion.isBelow("API", "1.20.0")) {
            personalizationE.setVisibility(View.GONE);
        }
        if (ApiVersion.isAtLeast("API", "1.37.0")) {
            dshotBeaconE.setVisibility(View.VISIBLE);
            // From 1.39.0 the second beacon layout is used, and its rx switches edit the beacon
            // off flags in BeeperConfig directly. Checking a switch clears its flag bit;
            // unchecking sets it. For example, with the flag at bit 2, checking turns mask 4 into
            // 0.
            if (ApiVersion.isAtLeast("API", "1.39.0")) {
                versionLayout1.setVisibility(View.GONE);
                versionLayout2.setVisibility(View.VISIBLE);
                rxLostSwitch.setOnCheckedChangeListener((view, checked) -> {
                    BeeperConfig.setBeaconOffFlags(checked
                            ? BeeperConfig.getBeaconOffFlags() & ~(1 << BeeperConfig.getRxLostFlag())
                            : BeeperConfig.getBeaconOffFlags() | (1 << BeeperConfig.getRxLostFlag()));
                });
                rxSetSwitch.setOnCheckedChangeListener((view, checked) -> {
                    BeeperConfig.setBeaconOffFlags(checked
                            ? BeeperConfig.getBeaconOffFlags() & ~(1 << BeeperConfig.getRxSetFlag())
                            : BeeperConfig.getBeaconOffFlags() | (1 << BeeperConfig.getRxSetFlag()));
                });
            } else {
                versionLayout1.setVisibility(View.VISIBLE);
                versionLayout2.setVisibility(View.GONE);
                // Below 1.39.0 the first layout is used. sendBeaconSettings reads the beacon
                // switch directly when saving, so its listener has nothing to do.
                dshotBeaconSwitch.setOnCheckedChangeListener((view, checked) -> {
                });
            }
        } else {
            dshotBeaconE.setVisibility(View.GONE);
        }
        // From 1.37.0 the disarm and motor-stop child rows are hidden here. updateMotorVisibility
        // does not show the motor-stop child again on those versions.
        if (ApiVersion.isAtLeast("API", "1.37.0")) {
            disarm_ll.setVisibility(View.GONE);
            motors_stop_child_ll.setVisibility(View.GONE);
        } else {
            disarm_ll.setVisibility(View.VISIBLE);
            motors_stop_child_ll.setVisibility(View.VISIBLE);
        }
        // Evaluated now so the arming sections match the version at once. The accelerometer switch
        // and the code 96 reply update them later.
        updateArmingVisibility();

        if (ApiVersion.isAtLeast("API", "1.51.0")) {
            fastSbusView.setVisibility(View.VISIBLE);
        } else {
            fastSbusView.setVisibility(View.GONE);
        }
    }

    // Starts reading the configuration with the mixer request.
    private void requestReload() {
        ((MainActivity) activity).setBusyMode(1);
        // Sets busy mode 1 (saveConfig uses 2), then after 300 ms sends code 42 with no payload.
        // Its reply starts the sendNext chain. The Handler is bound to the calling thread's
        // looper.
        new Handler().postDelayed(() -> {
            ((MainActivity) activity).setPendingCommand(42, null);
            ((MainActivity) activity).send(MspCodec.buildMessage(42, null));
        }, 300L);
    }

    private String[] buildRotationNames() {
        // Nine alignment names in value order, so the spinner position equals the value read with
        // code 126 and sent with code 220.
        List<String> nameList = new ArrayList<>();
        nameList.add("Default");
        nameList.add("CW 0\u00b0");
        nameList.add("CW 90\u00b0");
        nameList.add("CW 180\u00b0");
        nameList.add("CW 270\u00b0");
        nameList.add("CW 0\u00b0 flip");
        nameList.add("CW 90\u00b0 flip");
        nameList.add("CW 180\u00b0 flip");
        nameList.add("CW 270\u00b0 flip");
        int count = nameList.size();
        String[] nameArray = new String[count];
        for (int i = 0; i < count; i++) {
            nameArray[i] = nameList.get(i);
        }
        return nameArray;
    }

    private String[] buildGpsProtocolNames() {
        // Two GPS providers: position 0 is NMEA and 1 is UBLOX. sendGpsSettings and
        // sendMainSettings send the position as the provider value.
        List<String> nameList = new ArrayList<>();
        nameList.add("NMEA");
        nameList.add("UBLOX");
        int count = nameList.size();
        String[] nameArray = new String[count];
        for (int i = 0; i < count; i++) {
            nameArray[i] = nameList.get(i);
        }
        return nameArray;

    }

    private String[] buildGaTypeNames() {
        // Five GA type labels from string resources. Their order determines which value each label
        // sends.
        List<String> nameList = new ArrayList<>();
        nameList.add(getString(2131690608));
        nameList.add(getString(2131690609));
        nameList.add(getString(2131690613));
        nameList.add(getString(2131690611));
        nameList.add(getString(2131690610));
        int count = nameList.size();
        String[] nameArray = new String[count];
        for (int i = 0; i < count; i++) {
            nameArray[i] = nameList.get(i);
        }
        return nameArray;
    }

    public String[] getRotationNames() {
        // Builds the names on the first call and returns the same cached array afterwards.
        if (rotationNames == null) {
            rotationNames = buildRotationNames();
        }
        return rotationNames;
    }

    public void saveConfig() {

        // The save is refused with an alert only when the last port read found both a serial
        // receiver and an iBus telemetry port, the receiver spinner is at position 2, and the
        // child spinner holds a provider other than IBUS. Both flags start false, so before the
        // first port read the save always proceeds.
        if (!rxSerialFound || !telemetryIbusFound || spinnerReceiver.getSelectedItemPosition() != 2 || spinnerReceiverChild.getSelectedItem() == null || spinnerReceiverChild.getSelectedItem().equals("IBUS")) {
            ((MainActivity) activity).setBusyMode(2);

            // The save sequence starts with the motor protocol settings.
            new Handler().postDelayed(this::sendMotorProtocol, 300L);
        } else {
            // Nothing is sent on this path; the alert combines two string resources with a fixed
            // English explanation.
            ConnectionManager.showAlert(activity,
                    getString(2131689830),
                    getString(2131689547),
                    "*1. \"Ports\"->\"Telemetry\"->\"iBus\" and \"Configuration\"->\"Receiver\"->\"Serial Receiver Provider\" have a conflict",
                    null);
        }
    }

    // Sends the next setting once the previous write was acknowledged.
    private void sendByCode(int index) {
        // Each case is the code of the write whose reply just arrived. The chain runs 91
        // sendRxMap, 37 sendBeaconSettings, 185 sendMainSettings, 207 sendMixer, 43
        // sendRollPitchYaw, 39 sendThrottle, 222 sendGpsSettings, 223 sendMagnetometer, 224
        // sendDeadband, 217 sendSpinnerDirections, 220 sendTrims, 239 sendArmDelay, 62
        // sendSensorConfig, 97 sendCraftName, 11 sendCameraSettings, then 45 writeEeprom. A
        // version-gated step skips itself by passing in the code it would have sent.
        switch (index) {
            // Below API 1.20.0 the receiver write is skipped and writeEeprom follows directly.
            case 11:
                if (ApiVersion.isAtLeast("API", "1.20.0")) {
                    sendCameraSettings();
                } else {
                    sendByCode(45);
                }
                break;
            // Below 1.36.0 there is no beacon write, so the chain jumps to the step after it.
            case 37:
                if (ApiVersion.isAtLeast("API", "1.36.0")) {
                    sendBeaconSettings();
                } else {
                    sendByCode(185);
                }
                break;
            // Below 1.33.0 sendThrottle is skipped; case 222 then also skips sendGpsSettings, so
            // the chain reaches sendMagnetometer.
            case 39:
                if (ApiVersion.isAtLeast("API", "1.33.0")) {
                    sendThrottle();
                } else {
                    sendByCode(222);
                }
                break;
            case 43:
                sendRollPitchYaw();
                break;
            // End of the write chain: the timeout is cancelled before MainActivity.writeEeprom.
            case 45:
                ((MainActivity) activity).cancelTimeout();
                ((MainActivity) activity).writeEeprom();
                break;
            case 62:
                sendSensorConfig();
                break;
            case 91: {
                // When the protocol was changed, the code 91 write is followed directly by
                // writeEeprom instead of the remaining writes. Otherwise the chain continues with
                // the feature mask.
                if (spinner_motor_protocol != null && motorProtocolIndex != spinner_motor_protocol.getSelectedItemPosition()) {
                    ((MainActivity) activity).cancelTimeout();
                    ((MainActivity) activity).writeEeprom();
                } else {
                    sendRxMap();
                }
                break;
            }
            case 97:
                sendCraftName();
                break;
            // The old combined write applies only below 1.33.0; newer boards go on to sendMixer.
            case 185:
                if (ApiVersion.isBelow("API", "1.33.0")) {
                    sendMainSettings();
                } else {
                    sendByCode(207);
                }
                break;
            case 207:
                sendMixer();
                break;
            case 217:
                sendSpinnerDirections();
                break;
            case 220:
                sendTrims();
                break;
            case 222:
                if (ApiVersion.isAtLeast("API", "1.33.0")) {
                    sendGpsSettings();
                } else {
                    sendByCode(223);
                }
                break;
            case 223:
                sendMagnetometer();
                break;
            case 224:
                sendDeadband();
                break;
            case 239:
                sendArmDelay();
                break;
            // No method here sends code 250. When its reply arrives, the pending command is
            // cleared and MainActivity.reboot is called.
            case 250:
                ((MainActivity) activity).clearPendingCommand();
                ((MainActivity) activity).reboot();
                break;
            default:
                break;
        }
    }

    // Requests the next configuration block once a response arrived.
    private void sendNext(int index) {
        // Each case is the code of the read whose reply just arrived. The chain runs 42, 90, 96,
        // 10, 38, 126, 36, 184, then either 132, 133, 131 on 1.33.0 and newer or 114 below it,
        // then 240, 44, 61, 124 and 54, whose reply ends the read. A gated read below its version
        // calls sendNext with its own code to skip ahead.
        switch (index) {
            case 10:
                ((MainActivity) activity).setPendingCommand(38, null);
                ((MainActivity) activity).send(MspCodec.buildMessage(38, null));
                break;
            case 36:
                if (ApiVersion.isAtLeast("API", "1.36.0")) {
                    ((MainActivity) activity).setPendingCommand(184, null);
                    ((MainActivity) activity).send(MspCodec.buildMessage(184, null));
                } else {
                    sendNext(184);
                }
                break;
            case 38:
                if (ApiVersion.isAtLeast("API", "1.15.0")) {
                    ((MainActivity) activity).setPendingCommand(126, null);
                    ((MainActivity) activity).send(MspCodec.buildMessage(126, null));
                } else {
                    sendNext(126);
                }
                break;
            case 42:
                if (ApiVersion.isAtLeast("API", "1.16.0")) {
                    ((MainActivity) activity).setPendingCommand(90, null);
                    ((MainActivity) activity).send(MspCodec.buildMessage(90, null));
                } else {
                    sendNext(90);
                }
                break;
            case 44:
                if (ApiVersion.isAtLeast("API", "1.8.0")) {
                    ((MainActivity) activity).setPendingCommand(61, null);
                    ((MainActivity) activity).send(MspCodec.buildMessage(61, null));
                } else {
                    sendNext(61);
                }
                break;
            // The port list is the last read: the progress is dismissed, the pending command and
            // timeout are cleared, and polling restarts.
            case 54:
                ConnectionManager.dismissProgress();
                ((MainActivity) activity).clearPendingCommand();
                ((MainActivity) activity).cancelTimeout();
                ((MainActivity) activity).restartPolling();
                break;
            case 61:
                if (ApiVersion.isAtLeast("API", "1.14.0")) {
                    ((MainActivity) activity).setPendingCommand(124, null);
                    ((MainActivity) activity).send(MspCodec.buildMessage(124, null));
                } else {
                    sendNext(124);
                }
                break;
            case 90:
                if (ApiVersion.isAtLeast("API", "1.16.0")) {
                    ((MainActivity) activity).setPendingCommand(96, null);
                    ((MainActivity) activity).send(MspCodec.buildMessage(96, null));
                } else {
                    sendNext(96);
                }
                break;
            case 96:
                if (ApiVersion.isAtLeast("API", "1.20.0")) {
                    ((MainActivity) activity).setPendingCommand(10, null);
                    ((MainActivity) activity).send(MspCodec.buildMessage(10, null));
                } else {
                    sendNext(10);
                }
                break;
            // Both branches after the beacon read meet here. The old combined record (114) or the
            // last split throttle read (131) leads to the trims read, code 240.
            case 114:
            case 131:
                ((MainActivity) activity).setPendingCommand(240, null);
                ((MainActivity) activity).send(MspCodec.buildMessage(240, null));
                break;
            case 124:
                ((MainActivity) activity).setPendingCommand(54, null);
                ((MainActivity) activity).send(MspCodec.buildMessage(54, null));
                break;
            case 126:
                ((MainActivity) activity).setPendingCommand(36, null);
                ((MainActivity) activity).send(MspCodec.buildMessage(36, null));
                break;
            case 132:
                ((MainActivity) activity).setPendingCommand(133, null);
                ((MainActivity) activity).send(MspCodec.buildMessage(133, null));
                break;
            case 133:
                ((MainActivity) activity).setPendingCommand(131, null);
                ((MainActivity) activity).send(MspCodec.buildMessage(131, null));
                break;
            // From API 1.33.0 the old combined record is read as three parts: GPS, declination and
            // throttle. Older boards get all of it from code 114.
            case 184:
                if (ApiVersion.isAtLeast("API", "1.33.0")) {
                    ((MainActivity) activity).setPendingCommand(132, null);
                    ((MainActivity) activity).send(MspCodec.buildMessage(132, null));
                } else {
                    ((MainActivity) activity).setPendingCommand(114, null);
                    ((MainActivity) activity).send(MspCodec.buildMessage(114, null));
                }
                break;
            case 240:
                if (ApiVersion.isAtLeast("API", "1.31.0")) {
                    ((MainActivity) activity).setPendingCommand(44, null);
                    ((MainActivity) activity).send(MspCodec.buildMessage(44, null));
                } else {
                    sendNext(44);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Receives a success flag. On success, cleanup runs after 2 s: progress dismissed, polling
     * restarted, state reset and id set to 0. On failure, if the selected protocol still differs
     * from motorProtocolIndex, the index takes the selection and sendMotorProtocol runs again.
     * Because the indices now match, that run sends every field from the views, and the full write
     * chain follows.
     */
    public void onSendFinished(boolean success) {

        if (success) {
            handler.postDelayed(() -> {
                ConnectionManager.dismissProgress();
                ((MainActivity) activity).restartPolling();
                ((MainActivity) activity).resetState();
                ((MainActivity) activity).id = 0;
            }, 2000L);
        } else {
            if (spinner_motor_protocol != null && motorProtocolIndex != spinner_motor_protocol.getSelectedItemPosition()) {
                motorProtocolIndex = spinner_motor_protocol.getSelectedItemPosition();
                sendMotorProtocol();
            } else {
                ConnectionManager.dismissProgress();
                ((MainActivity) activity).restartPolling();
                ((MainActivity) activity).resetState();
                ((MainActivity) activity).id = 0;
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void onDataReceived(int offset, Object msg) {
        // Entry point for each reply, keyed by message code. Read replies fill views and shared
        // state. Afterwards sendNext and sendByCode are both called with the same code; their case
        // codes do not overlap, so at most one of them acts.
        switch (offset) {
            // The craft name arrives as a String and is written back by sendCraftName with code
            // 11.
            case 10:
                if (msg != null) {
                    String craftName = (String) msg;
                    if (craftNameTv != null) {
                        craftNameTv.setText("" + craftName);
                    }
                }
                break;
            case 36:
                if (featuresAdapter != null && spinnerReceiver != null && rssiSwitch != null && threedSwitch != null
                        && gpsSwitch != null && motorStopSwitch != null && msg != null) {
                    // The feature mask is stored in SettingsStore before the views are updated.
                    // sendCameraSettings later reads the mask back from there, not from the UI,
                    // and sendRxMap starts from it before applying the switches and receiver.
                    int mode = (Integer) msg;
                    SettingsStore.setFeatureMask(mode);
                    if (features != null) {
                        for (ConfigOption feature : features) {
                            feature.setChecked(BitUtil.isBitSet(mode, feature.getBit()));
                        }
                        featuresAdapter.notifyDataSetChanged();
                    }
                    // The first receiver whose bit is set in the mask is selected, and its child
                    // spinner is rebuilt. If none matches, the spinner keeps its current position.
                    if (receivers != null) {
                        for (int i = 0; i < receivers.size(); i++) {
                            boolean flag = false;
                            if (receivers.get(i).getBit() != -1) {
                                flag = BitUtil.isBitSet(mode, receivers.get(i).getBit());
                            }
                            if (flag) {
                                spinnerReceiver.setSelection(i);
                                updateReceiverChild();
                                break;
                            }
                        }
                    }

                    // Each switch mirrors one feature bit, and the matching visibility update runs
                    // right after, because its rows depend on the new state.
                    boolean rssiSwitchChecked = BitUtil.isBitSet(mode, SettingsStore.getRssiFeatureBit());
                    rssiSwitch.setChecked(rssiSwitchChecked);

                    boolean threedChecked = BitUtil.isBitSet(mode, SettingsStore.getThreedFeatureBit());
                    threedSwitch.setChecked(threedChecked);
                    updateThreedVisibility();

                    boolean gpsSwitchChecked = BitUtil.isBitSet(mode, SettingsStore.getGpsFeatureBit());
                    gpsSwitch.setChecked(gpsSwitchChecked);
                    updateGpsVisibility();

                    boolean motorStopSwitchChecked = BitUtil.isBitSet(mode, SettingsStore.getMotorStopFeatureBit());
                    motorStopSwitch.setChecked(motorStopSwitchChecked);
                    updateMotorVisibility();
                }
                break;
            case 38:
                if (rollStepper != null && pitchStepper != null && yawStepper != null && msg != null) {
                    RollPitchYaw rollPitchYaw = (RollPitchYaw) msg;
                    rollStepper.setValue(rollPitchYaw.getRoll());
                    pitchStepper.setValue(rollPitchYaw.getPitch());
                    yawStepper.setValue(rollPitchYaw.getYaw());
                }
                break;
            // The mixer mode is turned into a name and matched against mixerItems. The loop keeps
            // the last match and falls back to position 0 when the name is not in the list.
            case 42:
                if (spinnerMixer != null && mixerReversedSwitch != null && msg != null) {
                    ChannelDataEvent mixerConfig = (ChannelDataEvent) msg;
                    String mixerNameImp = MixerCatalog.getMixerName(mixerConfig.getMixerMode());
                    if (mixerItems != null) {
                        int mSelectIndex = 0;
                        for (int i = 0; i < mixerItems.size(); i++) {
                            if (mixerItems.get(i).getName().equals(mixerNameImp)) {
                                mSelectIndex = i;
                            }
                        }
                        spinnerMixer.setSelection(mSelectIndex);
                    }
                    // The reversed flag is read from 1.36.0, the same version that shows its row
                    // and that sendMixer uses to write it.
                    if (ApiVersion.isAtLeast("API", "1.36.0")) {
                        int reversedInt = mixerConfig.getReversed();
                        mixerReversedSwitch.setChecked(reversedInt != 0);
                    }
                    updateMixerImage();
                }
                break;
            // The record is kept in cameraConfig for sendCameraSettings and updateReceiverChild.
            // Its serial provider or SPI protocol index selects the child item, according to the
            // receiver chosen by the earlier feature mask read.
            case 44:
                if (spinnerReceiverChild != null && spinnerReceiver != null && cameraAngleStepper != null && msg != null) {
                    cameraConfig = (RcInterpolationSettings) msg;
                    int serialNum = cameraConfig.getSerialRxProvider();
                    int chiptype = cameraConfig.getRxSpiProtocol();
                    String type = receivers.get(spinnerReceiver.getSelectedItemPosition()).getName();
                    if (type.equals("RX_SERIAL")) {
                        if (StringUtils.isNotEmpty("" + serialNum)) {
                            spinnerReceiverChild.setSelection(serialNum);
                        }
                    } else if (type.equals("RX_SPI") && StringUtils.isNotEmpty("" + chiptype)) {
                        spinnerReceiverChild.setSelection(chiptype);
                    }
                    // Camera angle is read from 1.31.0, ginematic yaw from 1.43.0 and fast sbus
                    // from 1.51.0, the same versions that gate those bytes in sendCameraSettings.
                    if (ApiVersion.isAtLeast("API", "1.31.0")) {
                        int cameraAngle = cameraConfig.getCameraAngle();
                        cameraAngleStepper.setValue(cameraAngle);
                        if (ApiVersion.isAtLeast("API", "1.43.0")) {
                            ginematic_yaw_switch.setChecked(cameraConfig.getGinematicYaw() != 0);
                            if (ApiVersion.isAtLeast("API", "1.51.0")) {
                                fastSbusSwitch.setChecked(cameraConfig.getFastSbus() != 0);
                            }
                        }
                    }
                }
                break;
            case 54:
                if (msg != null) {
                    List<SerialPortConfig> ports = (List<SerialPortConfig>) msg;
                    // Both flags are reset before the scan, so a port function no longer present
                    // stops counting.
                    rxSerialFound = false;
                    telemetryIbusFound = false;
                    for (SerialPortConfig port : ports) {
                        // These flags are recomputed on every port read. saveConfig reads
                        // them to detect the conflict between the serial receiver and iBus
                        // telemetry.
                        if (port.getFunctions().contains("RX_SERIAL")) {
                            rxSerialFound = true;
                        }
                        if (port.getFunctions().contains("TELEMETRY_IBUS")) {
                            telemetryIbusFound = true;
                        }
                    }
                }
                break;
            // Arming record: delay and kill switch are read from 1.8.0, small angle from 1.37.0.
            // sendArmDelay writes the same fields back.
            case 61:
                if (delayStepper != null && disarmSwitch != null && armDegreesStepper != null && msg != null) {
                    ArmingConfig armingConfig = (ArmingConfig) msg;
                    int delay = armingConfig.getDisarmDelay();
                    int disarm = armingConfig.getDisarmKillSwitch();
                    if (ApiVersion.isAtLeast("API", "1.8.0")) {
                        delayStepper.setValue(delay);
                        disarmSwitch.setChecked(disarm != 0);
                    }
                    if (ApiVersion.isAtLeast("API", "1.37.0")) {
                        armDegreesStepper.setValue(armingConfig.getSmallAngle());
                    }
                }
                break;
            case 90:
                if (spinner_motor_protocol != null && pwm_switch != null && frequencyStepper != null
                        && idleThrottleStepper != null && switchGyrokhz != null && msg != null) {
                    // The record and its protocol index are kept. sendMotorProtocol copies the
                    // stored fields when only the protocol changes, and motorProtocolIndex is the
                    // baseline compared with the spinner during and after a save.
                    motorProtocolConfig = (BlackboxInfo) msg;
                    motorProtocolIndex = motorProtocolConfig.getMotorProtocol();
                    int mPwmProtocol = motorProtocolConfig.getUnsyncedPwm();
                    int deskRate0 = motorProtocolConfig.getPwmRate();
                    spinner_motor_protocol.setSelection(motorProtocolIndex);
                    pwm_switch.setChecked(mPwmProtocol != 0);
                    frequencyStepper.setValue(deskRate0);
                    if (ApiVersion.isAtLeast("API", "1.24.0")) {
                        idleThrottleStepper.setValue(motorProtocolConfig.getDigitalIdle());
                    }
                    if (ApiVersion.isAtLeast("API", "1.25.0")) {
                        int khz = motorProtocolConfig.getGyroUse32kHz();
                        switchGyrokhz.setChecked(khz != 0);
                    }

                    // Denominators are stored before updateGyroSpinners, which subtracts one to
                    // get spinner positions; for example, denominators 1 and 2 select positions 0
                    // and 1.
                    gyroIndex = motorProtocolConfig.getGyroSyncDenom();
                    pidLoopIndex = motorProtocolConfig.getPidProcessDenom();
                    updateGyroSpinners();
                    updateMotorVisibility();
                }
                break;
            case 96:
                if (switchAccelerometer != null && switchBarometer != null && switchMagnetometer != null && msg != null) {
                    SensorConfig sensorConfig = (SensorConfig) msg;
                    int accHardware = sensorConfig.getAccHardware();
                    int baroHardware = sensorConfig.getBaroHardware();
                    int magHardware = sensorConfig.getMagHardware();
                    // A hardware value of 1 shows the sensor as off; any other value shows it as
                    // on.
                    switchAccelerometer.setChecked(accHardware != 1);
                    switchBarometer.setChecked(baroHardware != 1);
                    switchMagnetometer.setChecked(magHardware != 1);
                    updateArmingVisibility();
                }
                break;
            // Below 1.33.0 this combined record carries throttles and GPS settings. It is kept as
            // throttleConfig because sendMainSettings resends its other fields.
            case 114:
                if (minThrottleStepper != null && maxThrottleStepper != null && minCommandStepper != null
                        && spinnerGpsProtocol != null && spinnerGaType != null && msg != null) {
                    throttleConfig = (BoardConfig) msg;
                    int minThrottle = throttleConfig.getMinThrottle();
                    int maxThrottle = throttleConfig.getMaxThrottle();
                    int minCommand = throttleConfig.getMinCommand();
                    minThrottleStepper.setValue(minThrottle);
                    maxThrottleStepper.setValue(maxThrottle);
                    minCommandStepper.setValue(minCommand);
                    // Declination arrives times 100; for example, 150 is shown as 1.5 after
                    // StringUtils.formatDecimal and Float.parseFloat.
                    magnetometerStepper.setValue(Float.parseFloat(StringUtils.formatDecimal(throttleConfig.getMagDeclination() / 100.0)));
                    spinnerGpsProtocol.setSelection(throttleConfig.getGpsProvider());
                    spinnerGaType.setSelection(throttleConfig.getGpsSbasMode());
                }
                break;
            case 124:
                // Deadband low, high and neutral go straight into the steppers, and sendDeadband
                // writes them back.
                if (deadbandLowStepper != null && deadbandHighStepper != null && neutralStepper != null && msg != null) {
                    DeadbandConfig deadbandConfig = (DeadbandConfig) msg;
                    deadbandLowStepper.setValue(deadbandConfig.getDeadbandLow());
                    deadbandHighStepper.setValue(deadbandConfig.getDeadbandHigh());
                    neutralStepper.setValue(deadbandConfig.getNeutral());
                }
                break;
            case 126:
                // Alignment values are used directly as spinner positions, in buildRotationNames
                // order.
                if (spinnerRoll != null && spinnerPitch != null && spinnerYaw != null && msg != null) {
                    AlignmentConfig alignmentConfig = (AlignmentConfig) msg;
                    spinnerRoll.setSelection(alignmentConfig.getRoll());
                    spinnerPitch.setSelection(alignmentConfig.getPitch());
                    spinnerYaw.setSelection(alignmentConfig.getYaw());
                }
                break;
            // From 1.33.0 the throttle values arrive separately here, and sendThrottle writes them
            // back.
            case 131:
                if (minThrottleStepper != null && maxThrottleStepper != null && minCommandStepper != null && msg != null) {
                    RangeInfo rangeInfo = (RangeInfo) msg;
                    int minThrottle = rangeInfo.getMinThrottle();
                    int maxThrottle = rangeInfo.getMaxThrottle();
                    int minCommand = rangeInfo.getMinCommand();
                    minThrottleStepper.setValue(minThrottle);
                    maxThrottleStepper.setValue(maxThrottle);
                    minCommandStepper.setValue(minCommand);
                }
                break;
            // GPS provider and GA type become spinner positions. The auto flags are set only from
            // 1.34.0, and each counts as on only when it equals 1.
            case 132:
                if (spinnerGpsProtocol != null && spinnerGaType != null && autoBaudSwitch != null
                        && autoConfigSwitch != null && msg != null) {
                    GpsConfig gpsConfig = (GpsConfig) msg;
                    spinnerGpsProtocol.setSelection(gpsConfig.getProvider());
                    spinnerGaType.setSelection(gpsConfig.getSbasMode());
                    if (ApiVersion.isAtLeast("API", "1.34.0")) {
                        autoBaudSwitch.setChecked(gpsConfig.getAutoBaud() == 1);
                        autoConfigSwitch.setChecked(gpsConfig.getAutoConfig() == 1);
                    }
                }
                break;
            case 133:
                if (magnetometerStepper != null && msg != null) {
                    int declination = (Integer) msg;
                    // Declination alone, divided by 100 as in the code 114 case; for example, -250
                    // shows -2.5.
                    magnetometerStepper.setValue(Float.parseFloat(StringUtils.formatDecimal(declination / 100.0)));
                }
                break;
            // Both off masks are stored in BeeperConfig first, because sendBeaconSettings and the
            // rx switch listeners work on those stored values rather than on the views.
            case 184:
                if (beeperAdapter != null && dshotBeaconSwitch != null && beaconToneStepper != null
                        && verBeaconToneStepper != null && rxLostSwitch != null && rxSetSwitch != null && msg != null) {
                    DshotBeaconConfig dshotBeaconResult = (DshotBeaconConfig) msg;
                    BeeperConfig.setBeeperOffFlags(dshotBeaconResult.getBeeperOffFlags());
                    BeeperConfig.setBeaconOffFlags(dshotBeaconResult.getBeaconOffFlags());
                    if (beepers != null) {
                        for (BeeperItem beeper : beepers) {
                            // A beeper is shown checked when its bit is clear in the off mask.
                            beeper.setChecked(!BitUtil.isBitSet(BeeperConfig.getBeeperOffFlags(), beeper.getBit()));
                        }
                        beeperAdapter.notifyDataSetChanged();
                    }

                    // From 1.37.0 a tone of 0 turns the beacon switch off and leaves the stepper
                    // unchanged. Any other tone turns the switch on and loads the stepper.
                    if (ApiVersion.isAtLeast("API", "1.37.0")) {
                        int beaconTone = dshotBeaconResult.getBeaconTone();
                        if (beaconTone != 0) {
                            dshotBeaconSwitch.setChecked(true);
                            beaconToneStepper.setValue(beaconTone);
                        } else {
                            dshotBeaconSwitch.setChecked(false);
                        }
                    }

                    // From 1.39.0 the tone also goes to the other stepper. The two rx switches are
                    // checked when their flag bits are clear in the beacon off mask.
                    if (ApiVersion.isAtLeast("API", "1.39.0")) {
                        int beaconTone = dshotBeaconResult.getBeaconTone();
                        verBeaconToneStepper.setValue(beaconTone);
                        boolean isRxLost = !BitUtil.isBitSet(BeeperConfig.getBeaconOffFlags(), BeeperConfig.getRxLostFlag());
                        rxLostSwitch.setChecked(isRxLost);
                        boolean rxFailsafeIsChecked = !BitUtil.isBitSet(BeeperConfig.getBeaconOffFlags(), BeeperConfig.getRxSetFlag());
                        rxSetSwitch.setChecked(rxFailsafeIsChecked);
                    }
                }
                break;
            // Trims are read as pitch and roll; sendTrims writes them back with pitch first.
            case 240:
                if (rollTrimStepper != null && pitchTrimStepper != null && msg != null) {
                    TrimConfig trimConfig = (TrimConfig) msg;
                    int acc_trim_pitch = trimConfig.getPitchTrim();
                    int acc_trim_roll = trimConfig.getRollTrim();
                    rollTrimStepper.setValue(acc_trim_roll);
                    pitchTrimStepper.setValue(acc_trim_pitch);
                }
                break;
            default:
                break;
        }
        // Runs after every case, including those where msg was null or a view was missing, so a
        // skipped update does not stop either chain.
        sendNext(offset);
        sendByCode(offset);
    }
}
