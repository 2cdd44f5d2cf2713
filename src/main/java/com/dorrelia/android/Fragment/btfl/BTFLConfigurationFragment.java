/*
 * Shows and edits flight-controller settings in collapsible sections, hiding or reshaping each
 * section according to the reported API version. onMessage takes replies keyed by an integer code
 * and writes their values into the views. It also caches several reply objects (gyro, camera, GPS,
 * arm-degree settings) whose untouched fields are later sent back unchanged. Listeners on switches
 * and spinners keep dependent rows in step with the UI, along with the feature-mask and alarm-flag
 * state held in FeatureOptions and AlarmRegistry. saveConfiguration clears the shared messages
 * list and appends one message per section through the add methods, then two closing messages; it
 * encodes the batch with PayloadEncoder and sends it over the method channel as "saveDataList".
 * Each section's expanded state is kept in its own internal file.
 */
package com.dorrelia.android.Fragment.btfl;

import messages.ArmDegreesMessage;
import messages.AlignmentMessage;
import messages.BeaconMessage;
import messages.CameraMessage;
import messages.CommitMessage;
import messages.CraftNameMessage;
import messages.DeviceRebootMessage;
import messages.GpsConfigMessage;
import messages.GpsSwitchMessage;
import messages.GyroMessage;
import messages.ImuMessage;
import messages.NameMessage;
import messages.RollPitchYawMessage;
import messages.SensorMessage;
import messages.TrimMessage;

import app.channel.MethodChannelManager;

import payload.PayloadEncoder;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.R;
import com.suke.widget.SwitchButton;

import app.firmware.AnalyticsUtil;

import app.config.AlarmRegistry;
import app.config.BitUtils;
import app.config.ConfigOptions;
import app.config.FeatureOptions;
import app.config.VersionUtils;

import app.msp.MspProtocol;

import fc.config.AccelData;
import model.AdvancedConfig;
import fc.config.AlarmItem;
import fc.config.AxisValues;
import fc.config.FeatureItem;
import fc.config.TrimOffsets;
import fc.config.PidGains2;
import fc.config.GpsConfig;
import fc.config.RegisterBank;
import fc.config.SensorSnapshot;
import fc.config.Vector3;
import fc.config.VideoAdjustments;

import adapters.FeatureAdapter;
import adapters.SwitchListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.cachapa.expandablelayout.ExpandableLayout;

import service.ConnectHelper;

import view.MyListView;
import view.SnappingStepper;

import app.util.ByteUtil;
import app.util.FileUtils2;
import app.util.StringUtils;

import text.format.NullSafeSpinnerAdapter;

/**
 * Settings screen for the flight controller: each section shows or hides by the reported API
 * version, onMessage fills the views from replies, and saveConfiguration queues one write
 * message per section and sends the batch in one call.
 */
public class BTFLConfigurationFragment extends Fragment implements View.OnClickListener {
    public Handler handler = new Handler();
    /**
     * Set from getActivity() in onCreateView and used for every adapter and internal-file access
     * below; it is null until the view has been created.
     */
    public Context context;
    /**
     * Each *_expandable layout is one collapsible section. setupViews restores its open state from
     * an internal file, and onClick saves the state again on every toggle of the matching *_btn
     * row.
     */
    @BindView(R.id.system_expandable)
    ExpandableLayout systemExpandable;
    @BindView(R.id.personalization_expandable)
    ExpandableLayout personalizationExpandable;
    @BindView(R.id.camera_expandable)
    ExpandableLayout cameraExpandable;
    @BindView(R.id.bsa_expandable)
    ExpandableLayout bsaExpandable;
    @BindView(R.id.accelerometertrim_expandable)
    ExpandableLayout accelerometertrimExpandable;
    @BindView(R.id.arming_expandable)
    ExpandableLayout armingExpandable;
    @BindView(R.id.gps_expandable)
    ExpandableLayout gpsExpandable;
    @BindView(R.id.otherfeatures_expandable)
    ExpandableLayout otherfeaturesExpandable;
    @BindView(R.id.beeper_expandable)
    ExpandableLayout beeperExpandable;
    @BindView(R.id.dshotBeacon_expandable)
    ExpandableLayout dshotBeaconExpandable;
    /**
     * Row holding the kHz gyro switch. applyViewVisibility shows it only from API 1.25.0 up to,
     * but not including, 1.41.0. That is the same window in which case 90 reads the switch state
     * and addGyroMessage sends it.
     */
    @BindView(R.id.gyrokhz_ll)
    LinearLayout gyrokhz_ll;
    @BindView(R.id.autoBaudLl)
    LinearLayout autoBaudLl;
    @BindView(R.id.autoConfigLl)
    LinearLayout autoConfigLl;
    @BindView(R.id.pilotNameView)
    LinearLayout pilotNameView;
    @BindView(R.id.gpsChild)
    LinearLayout gpsChild;
    @BindView(R.id.gps_expandable_btn)
    LinearLayout gpsExpandableBtn;
    @BindView(R.id.system_expandable_btn)
    LinearLayout systemExpandableBtn;
    @BindView(R.id.personalization_expandable_btn)
    LinearLayout personalizationExpandableBtn;
    @BindView(R.id.camera_expandable_btn)
    LinearLayout cameraExpandableBtn;
    @BindView(R.id.bsa_expandable_btn)
    LinearLayout bsaExpandableBtn;
    @BindView(R.id.accelerometertrim_expandable_btn)
    LinearLayout accelerometertrimExpandableBtn;
    @BindView(R.id.arming_expandable_btn)
    LinearLayout armingExpandableBtn;
    @BindView(R.id.otherfeatures_expandable_btn)
    LinearLayout otherfeaturesExpandableBtn;
    @BindView(R.id.beeper_expandable_btn)
    LinearLayout beeperExpandableBtn;
    @BindView(R.id.dshotBeacon_expandable_btn)
    LinearLayout dshotBeaconExpandableBtn;
    /**
     * Beacon tone stepper for API 1.39.0 and later. beaconToneStepper serves 1.37.x and 1.38.x.
     * addBeaconMessage takes this stepper's value whenever the version is at least 1.39.0,
     * whatever the switch says.
     */
    @BindView(R.id.verBeaconToneStepper)
    SnappingStepper verBeaconToneStepper;
    @BindView(R.id.dshotBeaconChild)
    LinearLayout dshotBeaconChild;
    @BindView(R.id.gps_ublox_galileo)
    LinearLayout gps_ublox_galileo;
    @BindView(R.id.gps_home_once_ll)
    LinearLayout gps_home_once_ll;
    @BindView(R.id.gps_ubx_sbas)
    LinearLayout gps_ubx_sbas;
    /**
     * Auto-baud and auto-config rows exist from API 1.34.0. The code 132 reply sets them from
     * values equal to 1, and addGpsMessage sends them back as 1 or 0.
     */
    @BindView(R.id.autoBaudSwitch)
    SwitchButton autoBaudSwitch;
    @BindView(R.id.autoConfigSwitch)
    SwitchButton autoConfigSwitch;
    @BindView(R.id.gps_ublox_galileo_switch)
    SwitchButton gps_ublox_galileo_switch;
    @BindView(R.id.gps_home_once_switch)
    SwitchButton gps_home_once_switch;
    @BindView(R.id.dshotBeaconSwitch)
    SwitchButton dshotBeaconSwitch;
    /**
     * Mirrors the feature bit named by FeatureOptions.getFeatureBit7(). Toggling it rewrites that
     * bit in the shared feature mask that addImuMessage sends, and shows or hides gpsChild.
     */
    @BindView(R.id.gpsSwitch)
    SwitchButton gpsSwitch;
    @BindView(R.id.switchGyrokhz)
    SwitchButton switchGyrokhz;
    /**
     * With switchBarometer and switchMagnetometer, this mirrors the three values of the code 96
     * reply, where 1 means off. The accelerometer switch also decides whether the arming rows are
     * shown.
     */
    @BindView(R.id.switchAccelerometer)
    SwitchButton switchAccelerometer;
    @BindView(R.id.switchBarometer)
    SwitchButton switchBarometer;
    @BindView(R.id.switchMagnetometer)
    SwitchButton switchMagnetometer;
    /**
     * From API 1.39.0 these two switches stand for bits in AlarmRegistry's extended alarm flags.
     * Checked means the bit is clear, and their listeners write each change straight into the
     * registry.
     */
    @BindView(R.id.rxLostSwitch)
    SwitchButton rxLostSwitch;
    @BindView(R.id.rxSetSwitch)
    SwitchButton rxSetSwitch;
    /**
     * Spinner positions are zero-based, while the stored and sent gyro and PID loop values are
     * one-based: position p stands for value p + 1.
     */
    @BindView(R.id.spinnerGyroupdate)
    Spinner spinnerGyroupdate;
    @BindView(R.id.spinnerPidloop)
    Spinner spinnerPidloop;

    /**
     * Both GPS spinners use the position itself as the value. The position is set from the code
     * 132 or 114 reply and sent as-is on save, so option order must match the values the device
     * uses.
     */
    @BindView(R.id.spinnerGpsProtocol)
    Spinner spinnerGpsProtocol;
    @BindView(R.id.spinnerGaType)
    Spinner spinnerGaType;
    /**
     * armingE and accelerometerE start hidden in updateArmingVisibility. They are shown only from
     * API 1.37.0 and only while the accelerometer switch is checked.
     */
    @BindView(R.id.armingE)
    View armingE;
    @BindView(R.id.accelerometerE)
    View accelerometerE;
    @BindView(R.id.beeperE)
    View beeperE;
    @BindView(R.id.cameraE)
    View cameraE;
    @BindView(R.id.personalizationE)
    View personalizationE;
    @BindView(R.id.dshotBeaconE)
    View dshotBeaconE;
    /**
     * Craft name field, filled by code 10 or key 2 of code 12294. Its trimmed text is sent by
     * addNameMessage(2), or by addCraftNameMessage below API 1.45.0.
     */
    @BindView(R.id.craftNameTv)
    EditText craftNameTv;
    @BindView(R.id.pilotNameTv)
    EditText pilotNameTv;
    @BindView(R.id.save_btn)
    TextView saveBtn;

    /**
     * Roll, pitch and yaw spinners hold orientation indexes into getOrientationOptions. The
     * selected positions are the values sent by addAlignmentMessage.
     */
    @BindView(R.id.spinnerRoll)
    Spinner spinnerRoll;
    @BindView(R.id.spinnerPitch)
    Spinner spinnerPitch;
    @BindView(R.id.spinnerYaw)
    Spinner spinnerYaw;

    /**
     * Lists backed by the features and beeperItems lists. Replies update those items in place and
     * then call notifyDataSetChanged on the adapter.
     */
    @BindView(R.id.featuresLv)
    MyListView featuresLv;
    @BindView(R.id.beeperLv)
    MyListView beeperLv;
    /**
     * Roll, pitch and yaw steppers take the x, y and z of the code 38 reply.
     * addRollPitchYawMessage sends each one as two parts from splitBytes2.
     */
    @BindView(R.id.rollStepper)
    SnappingStepper rollStepper;
    @BindView(R.id.pitchStepper)
    SnappingStepper pitchStepper;
    @BindView(R.id.yawStepper)
    SnappingStepper yawStepper;
    @BindView(R.id.beaconToneStepper)
    SnappingStepper beaconToneStepper;
    @BindView(R.id.cameraAngleStepper)
    SnappingStepper cameraAngleStepper;

    /**
     * Accelerometer trim steppers, filled from the TrimOffsets of code 240 and sent by
     * addTrimMessage with pitch before roll.
     */
    @BindView(R.id.pitchTrimStepper)
    SnappingStepper pitchTrimStepper;
    @BindView(R.id.rollTrimStepper)
    SnappingStepper rollTrimStepper;
    /**
     * Only the third value of the code 61 reply, and only from API 1.37.0. Below that version the
     * stepper is neither filled nor sent.
     */
    @BindView(R.id.armDegreesStepper)
    SnappingStepper armDegreesStepper;

    /**
     * Feature rows built by FeatureOptions.buildFeatureOptions and shared with featuresAdapter.
     * Case 36 rewrites each item's enabled flag in place.
     */
    public List features;
    public FeatureAdapter featuresAdapter;
    /**
     * Alarm rows built by AlarmRegistry.buildAlarmList and shared with beeperAdapter. An item is
     * enabled when its alarm bit is clear in the flags from code 184.
     */
    public List beeperItems;
    public SwitchListAdapter beeperAdapter;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroy.
     */
    public Unbinder unbinder;
    /**
     * Lazily filled by getOrientationOptions. The same array backs every orientation spinner.
     */
    public String[] orientationOptions = null;
    /**
     * Last code 61 reply. addArmDegreesMessage sends its roll and pitch back unchanged, so that
     * message is skipped until this is set.
     */
    public AxisValues armDegreesConfig;
    /**
     * Last code 90 reply. addGyroMessage re-sends most of its fields and is skipped while this is
     * null.
     */
    public AdvancedConfig gyroConfig;
    /**
     * One-based gyro update value from the code 90 reply (its accX). It is 0 before any reply, and
     * refreshPidLoopSpinnerOnly overwrites it from the spinner.
     */
    public int gyroUpdateSelection = 0;
    /**
     * One-based PID loop value from the code 90 reply (its accY). Each rebuild of the PID loop
     * spinner selects position pidLoopSelection - 1.
     */
    public int pidLoopSelection = 0;
    /**
     * Last code 44 reply. addCameraMessage re-sends its fields around the camera angle stepper
     * value and is skipped while this is null.
     */
    public SensorSnapshot cameraAngleConfig = null;
    /**
     * Last code 114 reply. It is only used by addGpsConfigMessage, which runs below API 1.33.0.
     */
    public RegisterBank gpsConfig = null;
    /**
     * Batch built by saveConfiguration. It is cleared at the start of every save, and each add
     * method appends at most one message.
     */
    public List messages = new ArrayList<>();
    /**
     * Last target passed to addNameMessage: 2 for the craft name, 1 for the pilot name.
     */
    public int nameTarget = 0;
    /**
     * versionLayout1 holds the beacon controls for API 1.37.x and 1.38.x; versionLayout2 holds
     * those for 1.39.0 and later. Exactly one is shown from 1.37.0 on.
     */
    @BindView(R.id.versionLayout1)
    LinearLayout versionLayout1;
    @BindView(R.id.versionLayout2)
    LinearLayout versionLayout2;
    /**
     * Gyro alignment rows for API 1.41.0 and later. Case 126 shows or hides them from the gyro
     * flags in the reply.
     */
    @BindView(R.id.gyro_alignment_inputs_selection)
    LinearLayout gyro_alignment_inputs_selection;
    @BindView(R.id.gyro_alignment_inputs_first)
    LinearLayout gyro_alignment_inputs_first;
    @BindView(R.id.gyro_alignment_inputs_second)
    LinearLayout gyro_alignment_inputs_second;
    @BindView(R.id.gyro_align_content)
    LinearLayout gyro_align_content;

    /**
     * Its items are rebuilt on every code 126 reply from the gyros the device reports. A position
     * is therefore not a device value, and getGyroToUseValue maps the label back to one.
     */
    @BindView(R.id.spinner_gyro_to_use)
    Spinner spinner_gyro_to_use;
    @BindView(R.id.spinner_gyro_1_align)
    Spinner spinner_gyro_1_align;
    @BindView(R.id.spinner_gyro_2_align)
    Spinner spinner_gyro_2_align;
    /**
     * Single-alignment rows, hidden from API 1.41.0, where gyro_align_content takes their place.
     */
    @BindView(R.id.legacy_gyro_alignment)
    LinearLayout legacy_gyro_alignment;
    @BindView(R.id.legacy_accel_alignment)
    LinearLayout legacy_accel_alignment;
    /**
     * Shown by case 126 when neither gyro flag is set.
     */
    @BindView(R.id.gyro_alignment_inputs_notfound)
    TextView gyro_alignment_inputs_notfound;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getActivity() is stored before any adapter or file access, because setupViews uses it
        // throughout.
        context = getActivity();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated without a parent. ButterKnife must bind the fields before setupViews, since
        // setupViews dereferences them directly.
        View view = layoutInflater.inflate(R.layout.fragment_configuration_btfl, null);
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    private void setupViews() {
        // Version-based visibility and the version-specific listeners are set up first, before the
        // other listeners and adapters.
        applyViewVisibility();
        saveBtn.setOnClickListener(this);
        // In read-only mode the save button is hidden, so no batch can be sent from this screen.
        if (ConnectHelper.INSTANCE.getConnectDeviceInfo().isReadOnly()) {
            saveBtn.setVisibility(View.GONE);
        }

        gpsSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {

                // Keeps the shared feature mask in step with the switch, so addImuMessage sends
                // the GPS bit as shown.
                FeatureOptions.updateFeatureMask(FeatureOptions.getFeatureBit7(), isChecked);
                updateGpsChildVisibility();
            }
        });
        // First build of both rate spinners. Before a code 90 reply both stored selections are 0.
        refreshGyroSpinners();

        switchGyrokhz.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Both the gyro rate list and the PID loop list depend on the kHz switch, so both
                // are rebuilt with the stored selections.
                refreshGyroSpinners();
            }
        });

        switchAccelerometer.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton switchButton, boolean b) {
                // Arming rows depend on this switch, as updateArmingVisibility checks.
                updateArmingVisibility();
            }
        });

        spinnerGyroupdate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A new gyro rate changes which PID loop rates are offered.
                refreshPidLoopSpinnerOnly();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        autoConfigSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton switchButton, boolean b) {
                // The SBAS and Galileo rows need auto-config on and UBLOX selected, so both this
                // switch and the protocol spinner trigger the same check.
                updateGpsProtocolViews();
            }
        });

        // Option list depends on API version (MSP from 1.41.0). A position is the protocol value,
        // as in buildGpsProtocolOptions.
        NullSafeSpinnerAdapter gpsProtocolAdapter = new NullSafeSpinnerAdapter(context, buildGpsProtocolOptions(), spinnerGpsProtocol);
        gpsProtocolAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerGpsProtocol.setAdapter(gpsProtocolAdapter);

        spinnerGpsProtocol.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateGpsProtocolViews();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        // GA type positions are values too; the last option appears only from API 1.43.0.
        NullSafeSpinnerAdapter gaTypeAdapter = new NullSafeSpinnerAdapter(context, buildGaTypeOptions(), spinnerGaType);
        gaTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerGaType.setAdapter(gaTypeAdapter);

        craftNameTv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Returning false leaves the editor action to the default handling. The names are
                // only read when saving.
                return false;
            }
        });

        pilotNameTv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                return false;
            }
        });

        // All three spinners share the cached array from getOrientationOptions.
        NullSafeSpinnerAdapter rollAdapter = new NullSafeSpinnerAdapter(context, getOrientationOptions(), spinnerRoll);
        rollAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerRoll.setAdapter(rollAdapter);

        NullSafeSpinnerAdapter pitchAdapter = new NullSafeSpinnerAdapter(context, getOrientationOptions(), spinnerPitch);
        pitchAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerPitch.setAdapter(pitchAdapter);

        NullSafeSpinnerAdapter yawAdapter = new NullSafeSpinnerAdapter(context, getOrientationOptions(), spinnerYaw);
        yawAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerYaw.setAdapter(yawAdapter);

        // A fresh list is built here and handed to the adapter. Case 36 later updates these same
        // item objects.
        features = new ArrayList();
        FeatureOptions.buildFeatureOptions(context, features);
        featuresAdapter = new FeatureAdapter(context, features);
        featuresLv.setAdapter(featuresAdapter);

        // Same pattern for the alarm list. Case 184 updates these items.
        beeperItems = new ArrayList();
        AlarmRegistry.buildAlarmList(context, beeperItems);
        beeperAdapter = new SwitchListAdapter(context, beeperItems);
        beeperLv.setAdapter(beeperAdapter);

        // Each section's file holds the text of its last isExpanded() value. Only the exact text
        // "false" collapses it here; a missing, empty or other value leaves the layout's own
        // initial state.
        String isExpanded = FileUtils2.readInternalFile(context, "SYSTEM_EXPANDABLE");
        if (StringUtils.isNotEmpty(isExpanded)) {
            if (isExpanded.equals("false")) {
                systemExpandable.collapse();
            }
        }

        String piloExpanded = FileUtils2.readInternalFile(context, "PERSONALIZATION_EXPANDABLE");
        if (StringUtils.isNotEmpty(piloExpanded)) {

            if (piloExpanded.equals("false")) {
                personalizationExpandable.collapse();
            }
        }

        String cameraExpanded = FileUtils2.readInternalFile(context, "CAMERA_EXPANDABLE");
        if (StringUtils.isNotEmpty(cameraExpanded)) {

            if (cameraExpanded.equals("false")) {
                cameraExpandable.collapse();
            }
        }

        String bsaExpanded = FileUtils2.readInternalFile(context, "BSA_EXPANDABLE");
        if (StringUtils.isNotEmpty(bsaExpanded)) {

            if (bsaExpanded.equals("false")) {
                bsaExpandable.collapse();
            }
        }

        String atrimExpanded = FileUtils2.readInternalFile(context, "ACCELEROMETERTRIM_EXPANDABLE");
        if (StringUtils.isNotEmpty(atrimExpanded)) {

            if (atrimExpanded.equals("false")) {
                accelerometertrimExpandable.collapse();
            }
        }

        String armingExpanded = FileUtils2.readInternalFile(context, "ARMING_EXPANDABLE");
        if (StringUtils.isNotEmpty(armingExpanded)) {

            if (armingExpanded.equals("false")) {
                armingExpandable.collapse();
            }
        }

        String gpsExpanded = FileUtils2.readInternalFile(context, "GPS_EXPANDABLE");
        if (StringUtils.isNotEmpty(gpsExpanded)) {

            if (gpsExpanded.equals("false")) {
                gpsExpandable.collapse();
            }
        }
        String ofeaturesExpanded = FileUtils2.readInternalFile(context, "OTHERFEATURES_EXPANDABLE");
        if (StringUtils.isNotEmpty(ofeaturesExpanded)) {

            if (ofeaturesExpanded.equals("false")) {
                otherfeaturesExpandable.collapse();
            }
        }

        String beeperExpanded = FileUtils2.readInternalFile(context, "BEEPER_EXPANDABLE");
        if (StringUtils.isNotEmpty(beeperExpanded)) {
            if (beeperExpanded.equals("false")) {
                beeperExpandable.collapse();
            }
        }

        String dshotBeaconExpanded = FileUtils2.readInternalFile(context, "DSHOTBEACON_EXPANDABLE");
        if (StringUtils.isNotEmpty(dshotBeaconExpanded)) {
            if (dshotBeaconExpanded.equals("false")) {
                dshotBeaconExpandable.collapse();
            }
        }

        // All ten header rows share onClick, which toggles the matching section and saves its new
        // state.
        systemExpandableBtn.setOnClickListener(this);
        personalizationExpandableBtn.setOnClickListener(this);
        cameraExpandableBtn.setOnClickListener(this);
        bsaExpandableBtn.setOnClickListener(this);
        accelerometertrimExpandableBtn.setOnClickListener(this);
        armingExpandableBtn.setOnClickListener(this);
        gpsExpandableBtn.setOnClickListener(this);
        otherfeaturesExpandableBtn.setOnClickListener(this);
        beeperExpandableBtn.setOnClickListener(this);
        dshotBeaconExpandableBtn.setOnClickListener(this);

        // Below API 1.45.0 no pilot name is sent (saveConfiguration uses addCraftNameMessage
        // instead), so the row is hidden.
        if (VersionUtils.isVersionBelow("API", "1.45.0")) {
            pilotNameView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void applyViewVisibility() {
        // A null bound view means the fields are not bound yet, so nothing below can run.
        if (beeperE == null) {
            return;
        }

        // Rows are only hidden here, never shown again, because this runs once per view creation.
        if (VersionUtils.isVersionBelow("API", "1.36.0")) {
            beeperE.setVisibility(View.GONE);
        }

        if (VersionUtils.isVersionBelow("API", "1.34.0")) {
            autoBaudLl.setVisibility(View.GONE);
            autoConfigLl.setVisibility(View.GONE);
        }

        // The kHz row is shown only from 1.25.0 up to, but not including, 1.41.0. Both sides are
        // set so the result holds even if this runs again.
        if (VersionUtils.isVersionBelow("API", "1.25.0") || VersionUtils.isVersionAtLeast("API", "1.41.0")) {
            gyrokhz_ll.setVisibility(View.GONE);
        } else {
            gyrokhz_ll.setVisibility(View.VISIBLE);
        }

        // From API 1.41.0 the camera angle can go up to 90.
        if (VersionUtils.isVersionAtLeast("API", "1.41.0")) {
            cameraAngleStepper.setMaxValue(90);
        }

        if (VersionUtils.isVersionBelow("API", "1.31.0")) {
            cameraE.setVisibility(View.GONE);
        }

        if (VersionUtils.isVersionBelow("API", "1.20.0")) {
            personalizationE.setVisibility(View.GONE);
        }

        // Beacon controls exist from 1.37.0 in two layouts. From 1.39.0 the two RX switches edit
        // extended alarm bits; below it the beacon switch only shows or hides the tone row.
        if (VersionUtils.isVersionAtLeast("API", "1.37.0")) {
            dshotBeaconE.setVisibility(View.VISIBLE);

            if (VersionUtils.isVersionAtLeast("API", "1.39.0")) {
                versionLayout1.setVisibility(View.GONE);
                versionLayout2.setVisibility(View.VISIBLE);
                rxLostSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                        // Checked clears the bit, matching case 184, where a clear bit shows as
                        // checked.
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
                dshotBeaconSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                        // The tone stepper is shown only while the beacon is on. addBeaconMessage
                        // then sends its value, or 0 when off.
                        if (isChecked) {
                            dshotBeaconChild.setVisibility(View.VISIBLE);
                        } else {
                            dshotBeaconChild.setVisibility(View.GONE);
                        }
                    }
                });
            }
        } else {
            dshotBeaconE.setVisibility(View.GONE);
        }

        // Arming visibility also depends on the version, so it is set here as well as whenever the
        // accelerometer switch changes.
        updateArmingVisibility();

        // From API 1.41.0 the two-gyro alignment block replaces the single legacy rows. Its
        // alignment spinners get adapters only here, and addAlignmentMessage reads them only at
        // that version too.
        if (VersionUtils.isVersionAtLeast("API", "1.41.0")) {
            gyro_align_content.setVisibility(View.VISIBLE);
            legacy_gyro_alignment.setVisibility(View.GONE);
            legacy_accel_alignment.setVisibility(View.GONE);

            NullSafeSpinnerAdapter gyro1AlignAdapter = new NullSafeSpinnerAdapter(context, getOrientationOptions(), spinner_gyro_1_align);
            gyro1AlignAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_gyro_1_align.setAdapter(gyro1AlignAdapter);

            NullSafeSpinnerAdapter gyro2AlignAdapter = new NullSafeSpinnerAdapter(context, getOrientationOptions(), spinner_gyro_2_align);
            gyro2AlignAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_gyro_2_align.setAdapter(gyro2AlignAdapter);
        }
    }

    public String[] getOrientationOptions() {
        // Built once and reused, so whether "Custom" appears depends on the API version at the
        // first call.
        if (orientationOptions == null) {
            orientationOptions = buildOrientationOptions();
        }

        return orientationOptions;
    }

    /**
     * Positions are the orientation values: "Default" is 0, "CW 0°" is 1, up to "CW 270° flip" at
     * 8, with "Custom" as 9 from API 1.42.0.
     */
    public final String[] buildOrientationOptions() {
        List values = new ArrayList();
        values.add("Default");
        values.add("CW 0°");
        values.add("CW 90°");
        values.add("CW 180°");
        values.add("CW 270°");
        values.add("CW 0° flip");
        values.add("CW 90° flip");
        values.add("CW 180° flip");
        values.add("CW 270° flip");

        if (VersionUtils.isVersionAtLeast("API", "1.42.0")) {
            values.add("Custom");
        }

        // Copies the list into the String[] the spinner adapters take.
        String[] result = new String[values.size()];

        for (int i = 0; i < result.length; i++) {
            result[i] = (String) values.get(i);
        }

        return result;
    }

    /**
     * Position 0 is NMEA and 1 is UBLOX, with MSP as 2 from API 1.41.0. updateGpsProtocolViews
     * compares the "UBLOX" text, so that label must stay as written.
     */
    public final String[] buildGpsProtocolOptions() {
        List values = new ArrayList();
        values.add("NMEA");
        values.add("UBLOX");

        if (VersionUtils.isVersionAtLeast("API", "1.41.0")) {
            values.add("MSP");
        }

        String[] result = new String[values.size()];

        for (int i = 0; i < result.length; i++) {
            result[i] = (String) values.get(i);
        }

        return result;
    }

    /**
     * Labels come from string resources, so the fragment must be attached. Positions 0 to 4 are
     * always present and 5 only from API 1.43.0.
     */
    public final String[] buildGaTypeOptions() {
        List values = new ArrayList();
        values.add(getString(R.string.field_ga_type_no_ga));
        values.add(getString(R.string.field_ga_type_earth_surface));
        values.add(getString(R.string.field_ga_type_fixed_wing));
        values.add(getString(R.string.field_ga_type_multirotor));
        values.add(getString(R.string.field_ga_type_car));

        if (VersionUtils.isVersionAtLeast("API", "1.43.0")) {
            values.add(getString(R.string.field_ga_type_air_ball));
        }

        String[] result = new String[values.size()];

        for (int i = 0; i < result.length; i++) {
            result[i] = (String) values.get(i);
        }

        return result;
    }

    // Applies data received for the given command code to the views.
    public void onMessage(int code, Object response) {
        // Replies that arrive after the fragment is detached are dropped, because several branches
        // call getString, which needs an attached fragment.
        if (!isAdded()) {
            return;
        }

        // The code decides how response is cast. A code not listed here is ignored, and most
        // branches return early when a needed view or the response is null.
        switch (code) {
            // Code 10 carries the craft name as a plain String.
            case 10:
                if (response != null && craftNameTv != null) {
                    craftNameTv.setText("" + (String) response);
                }
                break;

            // Code 12294 carries a Map keyed by name target: 2 for the craft name, 1 for the pilot
            // name, the same targets addNameMessage uses.
            case 12294:
                if (response == null) {
                    return;
                }

                Map names = (Map) response;

                // Only one name is applied per reply. When key 2 is present, key 1 is ignored.
                if (names.containsKey(2)) {
                    if (craftNameTv != null) {
                        craftNameTv.setText("" + (String) names.get(2));
                    }
                } else if (names.containsKey(1) && pilotNameTv != null) {
                    pilotNameTv.setText("" + (String) names.get(1));
                }
                break;

            case 240:
                if (rollTrimStepper == null || pitchTrimStepper == null || response == null) {
                    return;
                }

                // Pitch and roll trims go straight into their steppers, with no scaling.
                TrimOffsets limits = (TrimOffsets) response;

                int pitchTrimValue = limits.getPitchTrim();
                int rollTrimValue = limits.getRollTrim();

                rollTrimStepper.setValue(rollTrimValue);
                pitchTrimStepper.setValue(pitchTrimValue);
                break;

            case 61:
                if (armDegreesStepper == null || response == null) {
                    return;
                }

                // Cached before the version check, because addArmDegreesMessage re-sends its roll
                // and pitch at every version.
                armDegreesConfig = (AxisValues) response;

                if (VersionUtils.isVersionAtLeast("API", "1.37.0")) {
                    int degrees = armDegreesConfig.getYaw();

                    armDegreesStepper.setValue(degrees);
                }
                break;

            case 184:
                if (
                        beeperAdapter == null
                                || dshotBeaconSwitch == null
                                || beaconToneStepper == null
                                || verBeaconToneStepper == null
                                || rxLostSwitch == null
                                || rxSetSwitch == null
                                || response == null
                ) {
                    return;
                }

                AccelData alarmAccel = (AccelData) response;

                // Seeds the shared registry: accX becomes the alarm flags and accZ the extended
                // flags. addBeaconMessage later sends both back from there.
                AlarmRegistry.setAlarmFlags(alarmAccel.getAccX());
                AlarmRegistry.setAlarmFlagsExt(alarmAccel.getAccZ());

                if (beeperItems != null) {
                    for (int checkingIndex = 0; checkingIndex < beeperItems.size(); checkingIndex++) {
                        AlarmItem alarmInfo = (AlarmItem) beeperItems.get(checkingIndex);

                        // A set bit means the alarm is off. For example, if an item's bit is 3 and
                        // the flags are 8 (binary 1000), bit 3 is set, so the item shows disabled.
                        alarmInfo.setEnabled(!BitUtils.isBitSet(AlarmRegistry.getAlarmFlags(), alarmInfo.getBit()));
                    }

                    beeperAdapter.notifyDataSetChanged();
                }

                if (VersionUtils.isVersionAtLeast("API", "1.37.0")) {
                    int alarmBeaconValue = alarmAccel.getAccY();

                    // A beacon value of 0 means off. Any other value turns the switch on and
                    // becomes the tone.
                    if (alarmBeaconValue != 0) {
                        dshotBeaconSwitch.setChecked(true);
                        beaconToneStepper.setValue(alarmBeaconValue);
                    } else {
                        dshotBeaconSwitch.setChecked(false);
                    }
                }

                if (VersionUtils.isVersionAtLeast("API", "1.39.0")) {
                    int alarmBeaconValue = alarmAccel.getAccY();
                    // From API 1.39.0 the tone stepper is filled even when the value is 0, because
                    // this layout has no on/off switch.
                    verBeaconToneStepper.setValue(alarmBeaconValue);

                    // The RX switches use the same rule as the list: checked when the extended
                    // flag bit is clear.
                    boolean isRxLostBitEnabled = !BitUtils.isBitSet(AlarmRegistry.getAlarmFlagsExt(), AlarmRegistry.getFlagBit1());
                    rxLostSwitch.setChecked(isRxLostBitEnabled);

                    boolean isSetBitEnabled = !BitUtils.isBitSet(AlarmRegistry.getAlarmFlagsExt(), AlarmRegistry.getFlagBit9());
                    rxSetSwitch.setChecked(isSetBitEnabled);
                }
                break;

            case 96:
                if (
                        switchAccelerometer == null
                                || switchBarometer == null
                                || switchMagnetometer == null
                                || response == null
                ) {
                    return;
                }

                PidGains2 pidGains = (PidGains2) response;
                int levelMode = pidGains.getRollP();
                int accelerometer = pidGains.getRollI();
                int magnetometer = pidGains.getRollD();

                switchAccelerometer.setChecked(levelMode != 1);
                switchBarometer.setChecked(accelerometer != 1);
                switchMagnetometer.setChecked(magnetometer != 1);
                // The accelerometer switch may have changed, so the arming rows are rechecked.
                updateArmingVisibility();
                break;

            case 132:
                if (
                        spinnerGpsProtocol == null
                                || spinnerGaType == null
                                || autoBaudSwitch == null
                                || autoConfigSwitch == null
                                || response == null

                ) {
                    return;
                }

                GpsConfig proFiles = (GpsConfig) response;

                // Protocol and GA type values are used directly as spinner positions.
                spinnerGpsProtocol.setSelection(proFiles.getGpsProtocol());
                spinnerGaType.setSelection(proFiles.getGaType());

                if (VersionUtils.isVersionAtLeast("API", "1.34.0")) {

                    // Each value of 1 checks its switch; any other value unchecks it.
                    autoBaudSwitch.setChecked(proFiles.getAutoBaud() == 1);
                    autoConfigSwitch.setChecked(proFiles.getAutoConfig() == 1);

                    if (VersionUtils.isVersionAtLeast("API", "1.43.0")) {
                        gps_ublox_galileo_switch.setChecked(proFiles.getGalileo() == 1);
                        gps_home_once_switch.setChecked(proFiles.getHomeOnce() == 1);
                    }
                }
                break;

            case 90:
                if (switchGyrokhz == null || response == null) {
                    return;
                }

                gyroConfig = (AdvancedConfig) response;

                // The kHz switch is only read from this reply within the same version window that
                // shows its row. A nonzero gyroZ checks it.
                if (VersionUtils.isVersionAtLeast("API", "1.25.0") && VersionUtils.isVersionBelow("API", "1.41.0")) {
                    int cgi = gyroConfig.getGyroZ();
                    switchGyrokhz.setChecked(cgi != 0);
                }

                // accX and accY are one-based selections. refreshGyroSpinners then selects
                // positions accX - 1 and accY - 1.
                gyroUpdateSelection = gyroConfig.getAccX();
                pidLoopSelection = gyroConfig.getAccY();
                refreshGyroSpinners();
                break;

            case 114:
                if (
                        spinnerGpsProtocol == null
                                || spinnerGaType == null
                                || response == null
                ) {
                    return;
                }

                // Cached for addGpsConfigMessage. zeta and theta fill the spinners as positions.
                gpsConfig = (RegisterBank) response;

                spinnerGpsProtocol.setSelection(gpsConfig.getZeta());
                spinnerGaType.setSelection(gpsConfig.getTheta());
                break;

            case 44:
                if (cameraAngleStepper == null || response == null) {
                    return;
                }

                // Cached at every version, because addCameraMessage re-sends most of its fields.
                cameraAngleConfig = (SensorSnapshot) response;

                if (VersionUtils.isVersionAtLeast("API", "1.31.0")) {
                    // The camera angle is read from the gpsAlt field, only from API 1.31.0, where
                    // the camera section is visible.
                    int cameraAlt = cameraAngleConfig.getGpsAlt();

                    cameraAngleStepper.setValue(cameraAlt);
                }
                break;

            case 126:
                if (spinnerRoll == null || spinnerPitch == null || spinnerYaw == null || response == null) {
                    return;
                }

                VideoAdjustments alignment = (VideoAdjustments) response;

                // Brightness, contrast and saturation fields carry the roll, pitch and yaw
                // orientation indexes.
                spinnerRoll.setSelection(alignment.getBrightness());
                spinnerPitch.setSelection(alignment.getContrast());
                spinnerYaw.setSelection(alignment.getSaturation());

                if (VersionUtils.isVersionAtLeast("API", "1.41.0")) {

                    // Sharpness bits list the gyros present: 0x01 for gyro 1, 0x02 for gyro 2,
                    // 0x80 for none. For example, 0x03 gives two items, gyro 1 then gyro 2.
                    boolean hasGyro1 = (alignment.getSharpness() & 0x01) != 0;
                    boolean hasGyro2 = (alignment.getSharpness() & 0x02) != 0;
                    boolean hasNoGyro = (alignment.getSharpness() & 0x80) != 0;

                    List valueList = new ArrayList();

                    if (hasGyro1 == true) {
                        valueList.add(getString(R.string.gyro_1));
                    }

                    if (hasGyro2 == true) {
                        valueList.add(getString(R.string.gyro_2));
                    }

                    if (hasNoGyro == true) {
                        valueList.add(getString(R.string.no_gyro));
                    }

                    String[] result = new String[valueList.size()];

                    // gamma is the gyro in use: 0, 1 or 2 for gyro 1, gyro 2 or none. The loop
                    // finds that item's position. With flags 0x02 and gamma 1, the list is just
                    // ["gyro 2"], so the selection is 0. If nothing matches, the selection stays
                    // 0.
                    int selection = 0;
                    int useGyro = alignment.getGamma();

                    for (int i = 0; i < valueList.size(); i++) {
                        result[i] = (String) valueList.get(i);

                        if (useGyro == 0) {
                            if (((String) valueList.get(i)).equals(getString(R.string.gyro_1))) {
                                selection = i;
                            }
                        } else if (useGyro == 1) {
                            if (((String) valueList.get(i)).equals(getString(R.string.gyro_2))) {
                                selection = i;
                            }
                        } else if (useGyro == 2) {
                            if (((String) valueList.get(i)).equals(getString(R.string.no_gyro))) {
                                selection = i;
                            }
                        }
                    }

                    // A new adapter per reply, since the item list can differ between replies.
                    NullSafeSpinnerAdapter gyroToUseAdapter = new NullSafeSpinnerAdapter(context, result, spinner_gyro_to_use);
                    gyroToUseAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_gyro_to_use.setAdapter(gyroToUseAdapter);
                    spinner_gyro_to_use.setSelection(selection);

                    // Noise and fade fields carry the two gyros' alignment indexes.
                    spinner_gyro_1_align.setSelection(alignment.getNoise());
                    spinner_gyro_2_align.setSelection(alignment.getFade());

                    if (hasGyro1 == true) {
                        gyro_alignment_inputs_first.setVisibility(View.VISIBLE);
                    } else {
                        gyro_alignment_inputs_first.setVisibility(View.GONE);
                    }

                    if (hasGyro2 == true) {
                        gyro_alignment_inputs_second.setVisibility(View.VISIBLE);
                    } else {
                        gyro_alignment_inputs_second.setVisibility(View.GONE);
                    }

                    // With no gyro found, the selection row is hidden and the not-found text is
                    // shown instead.
                    if (hasGyro1 == false && hasGyro2 == false) {
                        gyro_alignment_inputs_selection.setVisibility(View.GONE);
                    } else {
                        gyro_alignment_inputs_selection.setVisibility(View.VISIBLE);
                    }

                    if (hasGyro1 == false && hasGyro2 == false) {
                        gyro_alignment_inputs_notfound.setVisibility(View.VISIBLE);
                    } else {
                        gyro_alignment_inputs_notfound.setVisibility(View.GONE);
                    }
                }
                break;

            case 38:
                if (rollStepper == null || pitchStepper == null || yawStepper == null || response == null) {
                    return;
                }

                // The x, y and z of the Vector3 map to roll, pitch and yaw.
                rollStepper.setValue(((Vector3) response).getX());
                pitchStepper.setValue(((Vector3) response).getY());
                yawStepper.setValue(((Vector3) response).getZ());
                break;

            case 36:
                if (featuresAdapter == null || gpsSwitch == null || response == null) {
                    return;
                }

                // The local int mask hides the features list field, so the list is reached as
                // this.features.
                int features = (Integer) response;

                if (this.features != null) {
                    for (FeatureItem loopIndex : (List<FeatureItem>) this.features) {
                        // Here a set bit means enabled, which is the opposite of the alarm rule in
                        // case 184.
                        loopIndex.setEnabled(BitUtils.isBitSet(features, loopIndex.getBit()));
                    }

                    featuresAdapter.notifyDataSetChanged();
                }

                // The GPS switch reads its own bit from the same mask, and its row follows it.
                boolean isGpsEnabled = BitUtils.isBitSet(features, FeatureOptions.getFeatureBit7());

                gpsSwitch.setChecked(isGpsEnabled);
                updateGpsChildVisibility();
                break;

            default:
                break;
        }
    }

    public final void refreshPidLoopSpinnerOnly() {
        // A null spinner means the views are not bound yet.
        if (spinnerPidloop == null) {
            return;
        }

        // The loop rates depend on both the kHz switch and the stored gyro rate. The stored value
        // is first updated from the spinner's current position.
        gyroUpdateSelection = spinnerGyroupdate.getSelectedItemPosition() + 1;
        // The stored gyro value is refreshed from the spinner first, as the one-based position +
        // 1, so that later refreshGyroSpinners calls reuse the user's choice.
        String[] pidLoop = ConfigOptions.getLoopRates(switchGyrokhz.isChecked(), gyroUpdateSelection);

        NullSafeSpinnerAdapter pidLoopAdapter = new NullSafeSpinnerAdapter(context, pidLoop, spinnerPidloop);
        pidLoopAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerPidloop.setAdapter(pidLoopAdapter);
        // Selects the PID loop value from the last code 90 reply, not the position shown before
        // the rebuild. For example, a stored 2 selects position 1 in the new list.
        spinnerPidloop.setSelection(pidLoopSelection - 1);
    }

    public final void updateGpsProtocolViews() {
        // Both conditions are read from the current UI state. The protocol check compares the
        // selected label text.
        boolean enableAutoConfig = autoConfigSwitch.isChecked();
        boolean protocolUblox = spinnerGpsProtocol.getSelectedItem().toString().equals("UBLOX");

        // Galileo also needs API 1.43.0; SBAS needs only auto-config with UBLOX.
        boolean uBloxGalileoEnable = enableAutoConfig && protocolUblox && VersionUtils.isVersionAtLeast("API", "1.43.0");
        gps_ublox_galileo.setVisibility(uBloxGalileoEnable ? View.VISIBLE : View.GONE);

        boolean uBloxSbasEnable = enableAutoConfig && protocolUblox;
        gps_ubx_sbas.setVisibility(uBloxSbasEnable ? View.VISIBLE : View.GONE);
    }

    public final void updateGpsChildVisibility() {
        if (gpsSwitch == null) {
            return;
        }

        // The GPS detail rows follow the switch.
        if (gpsSwitch.isChecked()) {
            gpsChild.setVisibility(View.VISIBLE);
        } else {
            gpsChild.setVisibility(View.GONE);
        }
    }

    public final void refreshGyroSpinners() {
        // A null spinner means the views are not bound yet.
        if (spinnerGyroupdate == null) {
            return;
        }

        // Rate lists come from ConfigOptions and depend on the kHz switch. The loop list also
        // depends on the stored gyro value.
        String[] gyro = ConfigOptions.getGyroRates(this.switchGyrokhz.isChecked());

        NullSafeSpinnerAdapter gyroAdapter = new NullSafeSpinnerAdapter(context, gyro, spinnerGyroupdate);
        gyroAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerGyroupdate.setAdapter(gyroAdapter);

        // Uses the stored gyroUpdateSelection rather than the spinner position, because the gyro
        // spinner has only just received a new adapter.
        String[] pidLoop = ConfigOptions.getLoopRates(this.switchGyrokhz.isChecked(), this.gyroUpdateSelection);

        NullSafeSpinnerAdapter pidLoopAdapter = new NullSafeSpinnerAdapter(context, pidLoop, spinnerPidloop);
        pidLoopAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerPidloop.setAdapter(pidLoopAdapter);

        // One-based stored values become zero-based positions. For example, gyro 1 and loop 3
        // select positions 0 and 2.
        spinnerGyroupdate.setSelection(gyroUpdateSelection - 1);
        spinnerPidloop.setSelection(pidLoopSelection - 1);
    }

    public void saveConfiguration() {
        // Clears the previous batch. Every save sends only what is appended below.
        messages.clear();

        // Messages go in this fixed order. An add method whose view or cached reply is missing
        // appends nothing, so that section is left out.
        addGyroMessage();
        addImuMessage();

        if (VersionUtils.isVersionAtLeast("API", "1.36.0")) {
            addBeaconMessage();
        }

        // At most one GPS message is sent: the full config message (207) below API 1.33.0, the
        // shorter one (223) from 1.33.0.
        if (VersionUtils.isVersionBelow("API", "1.33.0")) {
            addGpsConfigMessage();
        }

        addRollPitchYawMessage();

        if (VersionUtils.isVersionAtLeast("API", "1.33.0")) {
            addGpsMessage();
        }

        addAlignmentMessage();
        addTrimMessage();
        addArmDegreesMessage();
        addSensorMessage();

        // From API 1.45.0 both names go as target-tagged messages, craft (2) before pilot (1).
        // Below that, only the raw craft name is sent.
        if (VersionUtils.isVersionAtLeast("API", "1.45.0")) {
            addNameMessage(2);
            addNameMessage(1);
        } else {
            addCraftNameMessage();
        }

        addCameraMessage();

        // Two messages with empty parameter lists close the batch, after all section writes.
        messages.add(DeviceRebootMessage.build(Integer.valueOf(250), new ArrayList()));

        messages.add(CommitMessage.build(Integer.valueOf(68), new ArrayList()));

        // The whole batch is encoded in one string and sent in one method-channel call.
        String body = PayloadEncoder.instance.encode(messages);

        MethodChannelManager.instance.getChannel().invokeMethod("saveDataList", body);
    }

    public final void addNameMessage(int target) {
        // Stored in the field, then used to choose which text box to read.
        nameTarget = target;

        List params = new ArrayList();
        // Parameter layout: target, character count, then one value per byte.
        params.add(MspProtocol.firstByte(nameTarget + ""));

        String text = "";

        if (nameTarget == 2) {
            text = craftNameTv.getText().toString().trim();
        } else if (nameTarget == 1) {
            text = pilotNameTv.getText().toString().trim();
        }

        // Names are cut to 16. For example, "Quad" gives target 2, count 4 and four byte values;
        // an empty name gives count 0 and no bytes.
        int characterCount = Math.min(16, text.length());

        params.add(MspProtocol.firstByte(characterCount + ""));

        // Bytes come from the default charset. Each byte goes through ByteUtil.toUnsigned before
        // being added.
        byte[] textBytes = text.getBytes();

        for (int checkingIndex = 0; checkingIndex < characterCount; checkingIndex++) {
            params.add(ByteUtil.toUnsigned(textBytes[checkingIndex]));
        }

        messages.add(NameMessage.build(Integer.valueOf(12295), params));
    }

    public final void addTrimMessage() {
        // Returns if the steppers are not bound.
        if (pitchTrimStepper == null) {
            return;
        }

        int pitchTrimValue = pitchTrimStepper.getValue();
        int rollTrimValue = rollTrimStepper.getValue();

        // Each trim becomes two parts from splitBytes2, pitch first and then roll.
        int[] pitchTrimData = MspProtocol.splitBytes2(pitchTrimValue + "");
        int[] rollTrimData = MspProtocol.splitBytes2(rollTrimValue + "");

        List params = new ArrayList();
        params.add(pitchTrimData[0]);
        params.add(pitchTrimData[1]);
        params.add(rollTrimData[0]);
        params.add(rollTrimData[1]);

        messages.add(TrimMessage.build(Integer.valueOf(239), params));
    }

    public final void addArmDegreesMessage() {
        // Skipped until a code 61 reply has been cached.
        if (armDegreesStepper == null || armDegreesConfig == null) {
            return;
        }

        List params = new ArrayList();
        // Roll and pitch are echoed from the cached reply. Only the third value comes from the UI.
        params.add(MspProtocol.firstByte(armDegreesConfig.getRoll() + ""));
        params.add(MspProtocol.firstByte(armDegreesConfig.getPitch() + ""));

        int degrees = armDegreesStepper.getValue();

        // Below API 1.37.0 the message has only the two echoed values.
        if (VersionUtils.isVersionAtLeast("API", "1.37.0")) {
            params.add(MspProtocol.firstByte(degrees + ""));
        }

        messages.add(ArmDegreesMessage.build(Integer.valueOf(62), params));
    }

    public final void addBeaconMessage() {
        if (dshotBeaconSwitch == null) {
            return;
        }

        // The alarm flags from AlarmRegistry, seeded by case 184, go as four parts from
        // splitBytes4.
        int beeperFlags = AlarmRegistry.getAlarmFlags();
        int[] beeperData = MspProtocol.splitBytes4(beeperFlags + "");

        List params = new ArrayList();
        params.add(Integer.valueOf(beeperData[0]));
        params.add(Integer.valueOf(beeperData[1]));
        params.add(Integer.valueOf(beeperData[2]));
        params.add(Integer.valueOf(beeperData[3]));

        if (VersionUtils.isVersionAtLeast("API", "1.37.0")) {
            // The tone is 0 unless the beacon switch is on. From API 1.39.0 the later stepper
            // always supplies it.
            int beaconTone = 0;

            if (dshotBeaconSwitch.isChecked()) {
                beaconTone = beaconToneStepper.getValue();
            }

            if (VersionUtils.isVersionAtLeast("API", "1.39.0")) {
                beaconTone = verBeaconToneStepper.getValue();
            }

            params.add(MspProtocol.firstByte(beaconTone + ""));

            // From API 1.39.0 the extended flags, changed by the RX switches, follow as four more
            // parts.
            if (VersionUtils.isVersionAtLeast("API", "1.39.0")) {
                int beeperFlagsExt = AlarmRegistry.getAlarmFlagsExt();
                int[] beeperDataExt = MspProtocol.splitBytes4(beeperFlagsExt + "");

                params.add(Integer.valueOf(beeperDataExt[0]));
                params.add(Integer.valueOf(beeperDataExt[1]));
                params.add(Integer.valueOf(beeperDataExt[2]));
                params.add(Integer.valueOf(beeperDataExt[3]));
            }
        }

        messages.add(BeaconMessage.build(Integer.valueOf(185), params));
    }

    public final void addRollPitchYawMessage() {
        // Returns if the steppers are not bound.
        if (rollStepper == null) {
            return;
        }

        int rollValue = rollStepper.getValue();
        int pitchValue = pitchStepper.getValue();
        int yawValue = yawStepper.getValue();

        // Each axis becomes two parts, in roll, pitch, yaw order.
        int[] roll = MspProtocol.splitBytes2(rollValue + "");
        int[] pitch = MspProtocol.splitBytes2(pitchValue + "");
        int[] yaw = MspProtocol.splitBytes2(yawValue + "");

        List params = new ArrayList();
        params.add(Integer.valueOf(roll[0]));
        params.add(Integer.valueOf(roll[1]));
        params.add(Integer.valueOf(pitch[0]));
        params.add(Integer.valueOf(pitch[1]));
        params.add(Integer.valueOf(yaw[0]));
        params.add(Integer.valueOf(yaw[1]));

        messages.add(RollPitchYawMessage.build(Integer.valueOf(39), params));
    }

    public final void addGyroMessage() {
        // Skipped until a code 90 reply has been cached, since most parameters are echoed from it.
        if (spinnerGyroupdate == null || gyroConfig == null) {
            return;
        }

        // Zero-based positions become the one-based values the reply used.
        int updateRate = spinnerGyroupdate.getSelectedItemPosition() + 1;
        int pidLoopFreq = spinnerPidloop.getSelectedItemPosition() + 1;
        String dgainAttnConst = "0";

        // From API 1.24.0 the cached float is scaled by 100 (0.35 becomes 35.0), then formatted as
        // text for splitBytes2.
        if (VersionUtils.isVersionAtLeast("API", "1.24.0")) {
            dgainAttnConst = StringUtils.formatFloat(gyroConfig.getBatteryVoltage() * 100.0F);
        }

        // The kHz flag is 0 outside the version window where its switch is shown.
        int gloss = 0;

        if (VersionUtils.isVersionAtLeast("API", "1.25.0") && VersionUtils.isVersionBelow("API", "1.41.0")) {
            gloss = switchGyrokhz.isChecked() ? 1 : 0;
        }


        List params = new ArrayList();
        // Parameter order: gyro rate, PID loop, then cached fields, including gyroX passed through
        // MspProtocol.adjustCommandId, and gyroY as two parts.
        params.add(MspProtocol.firstByte(updateRate + ""));
        params.add(MspProtocol.firstByte(pidLoopFreq + ""));
        params.add(MspProtocol.firstByte(gyroConfig.getAccZ() + ""));

        params.add(MspProtocol.firstByte(MspProtocol.adjustCommandId(gyroConfig.getGyroX()) + ""));

        int[] gyroY = MspProtocol.splitBytes2(gyroConfig.getGyroY() + "");
        params.add(gyroY[0]);
        params.add(gyroY[1]);

        // Later API versions append more fields in nested steps: the scaled value at 1.24.0, the
        // kHz flag at 1.25.0, and eight more cached parameters at 1.42.0.
        if (VersionUtils.isVersionAtLeast("API", "1.24.0")) {
            int[] dgainAttnValue = MspProtocol.splitBytes2(dgainAttnConst);
            params.add(dgainAttnValue[0]);
            params.add(dgainAttnValue[1]);

            if (VersionUtils.isVersionAtLeast("API", "1.25.0")) {
                params.add(MspProtocol.firstByte(gloss + ""));

                if (VersionUtils.isVersionAtLeast("API", "1.42.0")) {
                    params.add(MspProtocol.firstByte(gyroConfig.getMagX() + ""));
                    params.add(MspProtocol.firstByte(gyroConfig.getMagY() + ""));
                    params.add(MspProtocol.firstByte(gyroConfig.getMagZ() + ""));
                    params.add(MspProtocol.firstByte(gyroConfig.getBaroAlt() + ""));

                    int[] pidDenoms = MspProtocol.splitBytes2(gyroConfig.getAirspeed() + "");
                    params.add(pidDenoms[0]);
                    params.add(pidDenoms[1]);

                    int[] oscFactors = MspProtocol.splitBytes2(gyroConfig.getHeading() + "");
                    params.add(oscFactors[0]);
                    params.add(oscFactors[1]);

                    params.add(MspProtocol.firstByte(gyroConfig.getThrottle() + ""));
                    params.add(MspProtocol.firstByte(gyroConfig.getPitchAngle() + ""));
                }
            }
        }

        // Built even when only the base parameters apply.
        messages.add(GyroMessage.build(Integer.valueOf(91), params));
    }

    public final void addImuMessage() {
        // Sends the shared feature mask as four parts. The GPS switch listener keeps its GPS bit
        // current.
        int features = FeatureOptions.getFeatureMask();
        int[] featureData = MspProtocol.splitBytes4(features + "");

        List params = new ArrayList();
        params.add(Integer.valueOf(featureData[0]));
        params.add(Integer.valueOf(featureData[1]));
        params.add(Integer.valueOf(featureData[2]));
        params.add(Integer.valueOf(featureData[3]));

        messages.add(ImuMessage.build(Integer.valueOf(37), params));
    }

    public final void addGpsMessage() {
        // Returns if the GPS views are not bound.
        if (spinnerGpsProtocol == null) {
            return;
        }

        List params = new ArrayList();
        // Spinner positions are the protocol and GA type values.
        params.add(MspProtocol.firstByte(spinnerGpsProtocol.getSelectedItemPosition() + ""));
        params.add(MspProtocol.firstByte(spinnerGaType.getSelectedItemPosition() + ""));

        if (VersionUtils.isVersionAtLeast("API", "1.34.0")) {
            // Auto-config goes before auto-baud, each as "1" or "0".
            params.add(MspProtocol.firstByte(autoConfigSwitch.isChecked() ? "1" : "0"));
            params.add(MspProtocol.firstByte(autoBaudSwitch.isChecked() ? "1" : "0"));

            if (VersionUtils.isVersionAtLeast("API", "1.43.0")) {
                // From API 1.43.0, home-once then Galileo are appended.
                params.add(MspProtocol.firstByte(gps_home_once_switch.isChecked() ? "1" : "0"));
                params.add(MspProtocol.firstByte(gps_ublox_galileo_switch.isChecked() ? "1" : "0"));
            }
        }

        messages.add(GpsSwitchMessage.build(Integer.valueOf(223), params));
    }

    public final void addGpsConfigMessage() {
        // Skipped until a code 114 reply has been cached.
        if (spinnerGpsProtocol == null || gpsConfig == null) {
            return;
        }

        List params = new ArrayList();

        // Most parameters echo the cached reply. Alpha through epsilon each go as two parts.
        int[] dshotThrottle = MspProtocol.splitBytes2(gpsConfig.getAlpha() + "");
        params.add(dshotThrottle[0]);
        params.add(dshotThrottle[1]);

        int[] gpsRescueGroundSpeed = MspProtocol.splitBytes2(gpsConfig.getBeta() + "");
        int[] gpsRescueThrottleMax = MspProtocol.splitBytes2(gpsConfig.getGamma() + "");
        int[] gpsRescueThrottleMin = MspProtocol.splitBytes2(gpsConfig.getDelta() + "");
        params.add(gpsRescueGroundSpeed[0]);
        params.add(gpsRescueGroundSpeed[1]);
        params.add(gpsRescueThrottleMax[0]);
        params.add(gpsRescueThrottleMax[1]);
        params.add(gpsRescueThrottleMin[0]);
        params.add(gpsRescueThrottleMin[1]);

        int[] throttleP = MspProtocol.splitBytes2(gpsConfig.getEpsilon() + "");
        params.add(throttleP[0]);
        params.add(throttleP[1]);

        // The two spinners replace the cached protocol and GA type; eta and iota through lambda
        // are echoed around them.
        params.add(MspProtocol.firstByte(spinnerGpsProtocol.getSelectedItemPosition() + ""));
        params.add(MspProtocol.firstByte(gpsConfig.getEta() + ""));
        params.add(MspProtocol.firstByte(spinnerGaType.getSelectedItemPosition() + ""));
        params.add(MspProtocol.firstByte(gpsConfig.getIota() + ""));
        params.add(MspProtocol.firstByte(gpsConfig.getKappa() + ""));
        params.add(MspProtocol.firstByte(gpsConfig.getLambda() + ""));

        // A fixed zero, as two parts, stands in this position.
        int[] pidIntegralTerm = MspProtocol.splitBytes2("0");
        params.add(pidIntegralTerm[0]);
        params.add(pidIntegralTerm[1]);

        params.add(MspProtocol.firstByte(gpsConfig.getNu() + ""));
        params.add(MspProtocol.firstByte(gpsConfig.getXi() + ""));
        params.add(MspProtocol.firstByte(gpsConfig.getOmicron() + ""));
        params.add(MspProtocol.firstByte(gpsConfig.getPi() + ""));

        messages.add(GpsConfigMessage.build(Integer.valueOf(207), params));
    }

    public final void addCraftNameMessage() {
        // Returns if the name field is not bound.
        if (craftNameTv == null) {
            return;
        }

        // The whole trimmed name is sent with no length limit and no count, unlike addNameMessage.
        byte[] craftNameValue = craftNameTv.getText().toString().trim().getBytes();

        List params = new ArrayList();

        for (int checkingIndex = 0; checkingIndex < craftNameValue.length; checkingIndex++) {
            params.add(ByteUtil.toUnsigned(craftNameValue[checkingIndex]));
        }

        messages.add(CraftNameMessage.build(Integer.valueOf(11), params));
    }

    public final void addCameraMessage() {
        // Skipped until a code 44 reply has been cached.
        if (cameraAngleStepper == null || cameraAngleConfig == null) {
            return;
        }

        List params = new ArrayList();
        // Echoes the cached fields in a fixed order, using firstByte for single values and
        // splitBytes2 for two-part ones.
        params.add(MspProtocol.firstByte(cameraAngleConfig.getAccX() + ""));

        int[] accelX = MspProtocol.splitBytes2(cameraAngleConfig.getAccY() + "");
        params.add(accelX[0]);
        params.add(accelX[1]);

        int[] accelZ = MspProtocol.splitBytes2(cameraAngleConfig.getAccZ() + "");
        params.add(accelZ[0]);
        params.add(accelZ[1]);

        int[] gyroPitch = MspProtocol.splitBytes2(cameraAngleConfig.getGyroX() + "");
        params.add(gyroPitch[0]);
        params.add(gyroPitch[1]);

        params.add(MspProtocol.firstByte(cameraAngleConfig.getGyroY() + ""));

        int[] gyroYaw = MspProtocol.splitBytes2(cameraAngleConfig.getGyroZ() + "");
        params.add(gyroYaw[0]);
        params.add(gyroYaw[1]);

        int[] magRoll = MspProtocol.splitBytes2(cameraAngleConfig.getMagX() + "");
        params.add(magRoll[0]);
        params.add(magRoll[1]);

        // API 1.20.0 adds magY, magZ and two parts of baroPressure.
        if (VersionUtils.isVersionAtLeast("API", "1.20.0")) {
            params.add(MspProtocol.firstByte(cameraAngleConfig.getMagY() + ""));
            params.add(MspProtocol.firstByte(cameraAngleConfig.getMagZ() + ""));

            int[] alertSound = MspProtocol.splitBytes2(cameraAngleConfig.getBaroPressure() + "");
            params.add(alertSound[0]);
            params.add(alertSound[1]);
        }

        // From API 1.31.0 the stepper value goes after gpsLon. It is the only UI value in this
        // message.
        if (VersionUtils.isVersionAtLeast("API", "1.31.0")) {
            params.add(MspProtocol.firstByte(cameraAngleConfig.getBaroTemp() + ""));

            int[] gpsLatitude = MspProtocol.splitBytes4(cameraAngleConfig.getGpsLat() + "");
            params.add(gpsLatitude[0]);
            params.add(gpsLatitude[1]);
            params.add(gpsLatitude[2]);
            params.add(gpsLatitude[3]);

            params.add(MspProtocol.firstByte(cameraAngleConfig.getGpsLon() + ""));
            params.add(MspProtocol.firstByte(cameraAngleStepper.getValue() + ""));

            if (VersionUtils.isVersionAtLeast("API", "1.40.0")) {
                params.add(MspProtocol.firstByte(cameraAngleConfig.getGpsSpeed() + ""));
                params.add(MspProtocol.firstByte(cameraAngleConfig.getGpsCourse() + ""));
                params.add(MspProtocol.firstByte(cameraAngleConfig.getVoltage() + ""));

                // From API 1.47.0 altitude and airspeed take the positions that current and rssi
                // hold in earlier versions.
                if (VersionUtils.isVersionAtLeast("API", "1.47.0")) {
                    params.add(MspProtocol.firstByte(cameraAngleConfig.getAltitude() + ""));
                    params.add(MspProtocol.firstByte(cameraAngleConfig.getAirspeed() + ""));
                } else {
                    params.add(MspProtocol.firstByte(cameraAngleConfig.getCurrent() + ""));
                    params.add(MspProtocol.firstByte(cameraAngleConfig.getRssi() + ""));
                }

                params.add(MspProtocol.firstByte(cameraAngleConfig.getBattery() + ""));

                if (VersionUtils.isVersionAtLeast("API", "1.42.0")) {
                    params.add(MspProtocol.firstByte(cameraAngleConfig.getOptionFlag() + ""));
                    params.add(MspProtocol.firstByte(cameraAngleConfig.getThrottle() + ""));

                    if (VersionUtils.isVersionAtLeast("API", "1.44.0")) {
                        params.add(MspProtocol.firstByte(cameraAngleConfig.getRoll() + ""));

                        if (VersionUtils.isVersionAtLeast("API", "1.45.0")) {
                            // From API 1.45.0 every history entry is appended, one parameter each.
                            int[] history = cameraAngleConfig.getHistory();

                            for (int checkingIndex = 0; checkingIndex < history.length; checkingIndex++) {
                                params.add(MspProtocol.firstByte(history[checkingIndex] + ""));
                            }
                        }
                    }
                }
            }
        }

        messages.add(CameraMessage.build(Integer.valueOf(45), params));
    }

    public final void addAlignmentMessage() {
        // Returns if the spinners are not bound.
        if (spinnerRoll == null) {
            return;
        }

        // Positions are sent as orientation indexes.
        String rollOrientation = spinnerRoll.getSelectedItemPosition() + "";
        String pitchOrientation = spinnerPitch.getSelectedItemPosition() + "";
        String yawOrientation = spinnerYaw.getSelectedItemPosition() + "";

        List params = new ArrayList();
        params.add(MspProtocol.firstByte(rollOrientation));
        params.add(MspProtocol.firstByte(pitchOrientation));
        params.add(MspProtocol.firstByte(yawOrientation));

        // From API 1.41.0 three more values follow: the gyro in use, then the two gyro alignments.
        if (VersionUtils.isVersionAtLeast("API", "1.41.0")) {
            params.add(MspProtocol.firstByte(getGyroToUseValue()));
            params.add(MspProtocol.firstByte(spinner_gyro_1_align.getSelectedItemPosition() + ""));
            params.add(MspProtocol.firstByte(spinner_gyro_2_align.getSelectedItemPosition() + ""));
        }

        messages.add(AlignmentMessage.build(Integer.valueOf(220), params));
    }

    public final String getGyroToUseValue() {
        // Defaults to 0 (gyro 1) when the spinner is missing or its label matches nothing.
        int selection = 0;

        if (spinner_gyro_to_use != null) {
            // A null selected item becomes the text "null", which matches no label and so keeps 0.
            String selectionValue = spinner_gyro_to_use.getSelectedItem() + "";

            if (StringUtils.isNotEmpty(selectionValue)) {
                // Maps labels back to device values: no gyro is 2, gyro 2 is 1, gyro 1 is 0. This
                // is the reverse of case 126.
                if (selectionValue.equals(getString(R.string.no_gyro))) {
                    selection = 2;
                } else if (selectionValue.equals(getString(R.string.gyro_2))) {
                    selection = 1;
                } else if (selectionValue.equals(getString(R.string.gyro_1))) {
                    selection = 0;
                }
            }
        }

        // Returned as text, because MspProtocol.firstByte takes a string.
        return selection + "";
    }

    public final void addSensorMessage() {
        // Returns if the switches are not bound.
        if (switchAccelerometer == null) {
            return;
        }

        // Checked becomes 0 and unchecked becomes 1, the reverse of case 96. For example, an
        // unchecked barometer sends 1.
        String levelMode = (switchAccelerometer.isChecked() ? 0 : 1) + "";
        String accelerometer = (switchBarometer.isChecked() ? 0 : 1) + "";
        String magnetometer = (switchMagnetometer.isChecked() ? 0 : 1) + "";

        List params = new ArrayList();
        params.add(MspProtocol.firstByte(levelMode));
        params.add(MspProtocol.firstByte(accelerometer));
        params.add(MspProtocol.firstByte(magnetometer));

        messages.add(SensorMessage.build(Integer.valueOf(97), params));
    }

    public final void updateArmingVisibility() {
        // Returns if the views are not bound.
        if (armingE == null) {
            return;
        }

        // Both rows are hidden first, then shown together only when both conditions hold.
        armingE.setVisibility(View.GONE);
        accelerometerE.setVisibility(View.GONE);

        if (VersionUtils.isVersionAtLeast("API", "1.37.0") && switchAccelerometer.isChecked()) {
            armingE.setVisibility(View.VISIBLE);
            accelerometerE.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Handles save and the ten section headers.
        switch (view.getId()) {
            case R.id.save_btn:
                AnalyticsUtil.logFeatureClick("Configuration", "Save");
                // Sends whatever the views show now. Sections whose replies never arrived are left
                // out, as each add method decides.
                saveConfiguration();
                break;

            case R.id.system_expandable_btn:
                if (systemExpandable.isExpanded()) {
                    systemExpandable.collapse();
                } else {
                    systemExpandable.expand();
                }

                // Saves the state after the toggle as "true" or "false"; setupViews collapses the
                // section on "false".
                FileUtils2.writeInternalFile(context, "SYSTEM_EXPANDABLE", systemExpandable.isExpanded() + "");
                break;

            case R.id.personalization_expandable_btn:
                if (personalizationExpandable.isExpanded()) {
                    personalizationExpandable.collapse();
                } else {
                    personalizationExpandable.expand();
                }

                FileUtils2.writeInternalFile(context, "PERSONALIZATION_EXPANDABLE", personalizationExpandable.isExpanded() + "");
                break;

            case R.id.camera_expandable_btn:
                if (cameraExpandable.isExpanded()) {
                    cameraExpandable.collapse();
                } else {
                    cameraExpandable.expand();
                }

                FileUtils2.writeInternalFile(context, "CAMERA_EXPANDABLE", cameraExpandable.isExpanded() + "");
                break;

            case R.id.bsa_expandable_btn:
                if (bsaExpandable.isExpanded()) {
                    bsaExpandable.collapse();
                } else {
                    bsaExpandable.expand();
                }

                FileUtils2.writeInternalFile(context, "BSA_EXPANDABLE", bsaExpandable.isExpanded() + "");
                break;

            case R.id.accelerometertrim_expandable_btn:
                if (accelerometertrimExpandable.isExpanded()) {
                    accelerometertrimExpandable.collapse();
                } else {
                    accelerometertrimExpandable.expand();
                }

                FileUtils2.writeInternalFile(context, "ACCELEROMETERTRIM_EXPANDABLE", accelerometertrimExpandable.isExpanded() + "");
                break;

            case R.id.arming_expandable_btn:
                if (armingExpandable.isExpanded()) {
                    armingExpandable.collapse();
                } else {
                    armingExpandable.expand();
                }

                FileUtils2.writeInternalFile(context, "ARMING_EXPANDABLE", armingExpandable.isExpanded() + "");
                break;

            case R.id.gps_expandable_btn:
                if (gpsExpandable.isExpanded()) {
                    gpsExpandable.collapse();
                } else {
                    gpsExpandable.expand();
                }

                FileUtils2.writeInternalFile(context, "GPS_EXPANDABLE", gpsExpandable.isExpanded() + "");
                break;

            case R.id.otherfeatures_expandable_btn:
                if (otherfeaturesExpandable.isExpanded()) {
                    otherfeaturesExpandable.collapse();
                } else {
                    otherfeaturesExpandable.expand();
                }

                FileUtils2.writeInternalFile(context, "OTHERFEATURES_EXPANDABLE", otherfeaturesExpandable.isExpanded() + "");
                break;

            case R.id.beeper_expandable_btn:
                if (beeperExpandable.isExpanded()) {
                    beeperExpandable.collapse();
                } else {
                    beeperExpandable.expand();
                }

                FileUtils2.writeInternalFile(context, "BEEPER_EXPANDABLE", beeperExpandable.isExpanded() + "");
                break;

            case R.id.dshotBeacon_expandable_btn:
                if (dshotBeaconExpandable.isExpanded()) {
                    dshotBeaconExpandable.collapse();
                } else {
                    dshotBeaconExpandable.expand();
                }

                FileUtils2.writeInternalFile(context, "DSHOTBEACON_EXPANDABLE", dshotBeaconExpandable.isExpanded() + "");
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (unbinder != null) {
            // Releases the ButterKnife bindings made in onCreateView.
            unbinder.unbind();
        }
    }

    /** The Flutter side's polling tasks run while the page is shown. */
    public void onVisibleChanged(boolean visible) {
        // Sends "START" when the page is shown and "STOP" when it is hidden.
        MethodChannelManager.instance.getChannel().invokeMethod("TaskControl", visible ? "START" : "STOP");
    }
}
