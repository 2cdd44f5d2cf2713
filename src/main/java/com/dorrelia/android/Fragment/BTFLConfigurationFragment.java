/*
 * Shows a connected flight controller's settings in collapsible sections and writes edits back as
 * MspCodec packets sent through MainActivity. Reading is a chain. Each decoded reply reaches
 * onDataReceived by command code, which fills the matching views and keeps any model whose other
 * fields a later write must resend. requestNextCommand then asks for the next setting, until the
 * final reply ends MainActivity's task. Saving is a second chain: each write acknowledgement
 * passes through chainNextRequest, which sends the next write and, after the last one, asks
 * MainActivity to write EEPROM. ApiVersion checks decide which rows show, which reads and writes
 * run and how long each payload is, while feature, beeper and beacon masks wait in FeaturesHelper
 * and BeeperHelper between read and write.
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
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import adapter.BeeperAdapter2;
import adapter.FeatureAdapter;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lifeofcoding.cacheutlislibrary.CacheUtils;
import com.dorrelia.android.runcambf.MainActivity;
import com.suke.widget.SwitchButton;

import helper.ApiVersion;
import helper.BeeperHelper;
import helper.BitUtils;
import helper.FeaturesHelper;

import java.util.ArrayList;
import java.util.List;

import model.AlignmentConfig;
import model.ArmConfig;
import model.BeeperItem;
import model.BlackboxInfo;
import model.BoardConfig;
import model.ConfigOption;
import model.DshotBeaconConfig;
import model.GpsConfig3;
import model.RcInterpolationSettings;
import model.RollPitchYaw;
import model.SensorConfig;
import model.TrimConfig;

import net.cachapa.expandablelayout.ExpandableLayout;

import protocol.MspCodec;

import report.ConfigReporter;

import util.ColorConverter;
import util.LoadingDialog;
import util.OptionUtils;
import util.TextUtil;

import view.MyListView;
import view.SnappingStepper;
import text.format.NullSafeSpinnerAdapter;

/**
 * Each section's views are filled from read replies, and its send method rebuilds a write payload
 * from those views plus the model kept from the last read. Clicks from the save button and every
 * section header land in onClick, which this class implements.
 */
public class BTFLConfigurationFragment extends Fragment implements View.OnClickListener {
    View accelerometerE;
    ExpandableLayout accelerometertrimExpandable;
    LinearLayout accelerometertrimExpandableBtn;
    SnappingStepper armDegreesStepper;
    View armingE;
    ExpandableLayout armingExpandable;
    LinearLayout armingExpandableBtn;
    LinearLayout autoBaudLl;
    SwitchButton autoBaudSwitch;
    LinearLayout autoConfigLl;
    SwitchButton autoConfigSwitch;
    /**
     * Holds the activity from getActivity in onCreateView. Every device call casts it to
     * MainActivity, so hosting this fragment in another activity throws ClassCastException at the
     * first such cast.
     */
    Context context;
    SnappingStepper beaconToneStepper;
    View beeperE;
    ExpandableLayout beeperExpandable;
    LinearLayout beeperExpandableBtn;
    MyListView beeperLv;
    ExpandableLayout bsaExpandable;
    LinearLayout bsaExpandableBtn;
    /**
     * Set in onCreateView and released in onDestroy. It is null if the view was never created,
     * which onDestroy checks.
     */
    private Unbinder unbinder;
    SnappingStepper cameraAngleStepper;
    View cameraE;
    ExpandableLayout cameraExpandable;
    LinearLayout cameraExpandableBtn;
    EditText craftNameTv;
    private FeatureAdapter featureAdapter;
    LinearLayout dshotBeaconChild;
    View dshotBeaconE;
    ExpandableLayout dshotBeaconExpandable;
    LinearLayout dshotBeaconExpandableBtn;
    SwitchButton dshotBeaconSwitch;
    /**
     * Filled by FeaturesHelper in setupViews. Reply 36 marks each option checked when its bit is
     * set in the received mask. The list is null until setupViews runs, which that reply handler
     * checks.
     */
    private List<ConfigOption> featureList;
    private BeeperAdapter2 beeperAdapter;
    MyListView featuresLv;
    /**
     * Beeper items whose checked state is the inverse of their bit in the beeper mask: a set bit
     * shows the item unchecked.
     */
    private List<BeeperItem> beeperList;
    LinearLayout gpsChild;
    ExpandableLayout gpsExpandable;
    LinearLayout gpsExpandableBtn;
    SwitchButton gpsSwitch;
    LinearLayout gps_home_once_ll;
    SwitchButton gps_home_once_switch;
    LinearLayout gps_ublox_galileo_ll;
    SwitchButton gps_ublox_galileo_switch;
    LinearLayout gyro_align_content;
    LinearLayout gyro_alignment_inputs_first;
    TextView gyro_alignment_inputs_notfound;
    LinearLayout gyro_alignment_inputs_second;
    LinearLayout gyro_alignment_inputs_selection;
    LinearLayout gyrokhz_ll;
    /**
     * Model stored from reply 90. sendGyroSettings copies its motor and gyro fields into the write
     * payload unchanged, so that write sends nothing while this is null.
     */
    BlackboxInfo gyroConfig;
    /**
     * Model stored from reply 61. sendArmDegrees resends its disarm values next to the stepper's
     * angle, and it does nothing while this is null.
     */
    ArmConfig armConfig;
    LinearLayout legacy_accel_alignment;
    LinearLayout legacy_gyro_alignment;
    ExpandableLayout otherfeaturesExpandable;
    LinearLayout otherfeaturesExpandableBtn;
    View personalizationE;
    ExpandableLayout personalizationExpandable;
    LinearLayout personalizationExpandableBtn;
    SnappingStepper pitchStepper;
    SnappingStepper pitchTrimStepper;
    SnappingStepper rollStepper;
    SnappingStepper rollTrimStepper;
    SwitchButton rxLostSwitch;
    SwitchButton rxSetSwitch;
    TextView saveBtn;
    Spinner spinnerGaType;
    Spinner spinnerGpsProtocol;
    Spinner spinnerGyroupdate;
    Spinner spinnerPidloop;
    Spinner spinnerPitch;
    Spinner spinnerRoll;
    Spinner spinnerYaw;
    Spinner spinner_gyro_1_align;
    Spinner spinner_gyro_2_align;
    Spinner spinner_gyro_to_use;
    SwitchButton switchAccelerometer;
    SwitchButton switchBarometer;
    SwitchButton switchGyrokhz;
    SwitchButton switchMagnetometer;
    ExpandableLayout systemExpandable;
    LinearLayout systemExpandableBtn;
    SnappingStepper verBeaconToneStepper;
    LinearLayout versionLayout1;
    LinearLayout versionLayout2;
    SnappingStepper yawStepper;
    /**
     * Created with the fragment on the main thread. handleSaveOrReset posts its 2000 ms delayed
     * task here.
     */
    Handler handler = new Handler();
    /**
     * Lazily built alignment labels, shared as one array by every alignment spinner; see
     * getAlignmentOptions.
     */
    String[] options4 = null;
    /**
     * These hold 1-based denominators from reply 90, and the spinners select position value - 1.
     * Both stay 0 until that reply arrives.
     */
    private int gyroUpdateValue = 0;
    private int pidLoopValue = 0;
    /**
     * Receiver model from reply 44. sendCameraConfig rebuilds the whole payload from it and swaps
     * in only the camera angle, so the write chain skips that step while this is null.
     */
    RcInterpolationSettings cameraConfig = null;
    /**
     * Board model from reply 114, which is read only below API 1.33.0. sendGpsConfig copies its
     * non-GPS fields back unchanged.
     */
    BoardConfig gpsConfig = null;

    /**
     * Stops both MainActivity timeouts so that neither fires for a request this fragment started
     * after it is gone, then releases the ButterKnife binding.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity) this.context).cancelCommandTimeout();
        ((MainActivity) this.context).cancelEepromTimeout();
        Unbinder unbinder = this.unbinder;
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads from the device again on every resume unless MainActivity's id is 1. The id is
        // reset to 0 before the delayed read is posted.
        if (((MainActivity) this.context).id != 1) {
            ((MainActivity) this.context).id = 0;
            reloadAfterDelay();
        }
    }

    /**
     * Entry point for every decoded reply: code selects the command and object holds its decoded
     * model, cast per case. Each case first checks that the views it writes and object are
     * non-null. A reply that arrives before onCreateView, or with no payload, therefore updates
     * nothing, yet it still advances the chains at the end.
     */
    public void onDataReceived(final int code, final Object object) {
        switch (code) {
            // Craft name; the empty-string prefix only turns the value into a String for setText.
            case 10:
                if (object != null) {
                    EditText craftNameTv = this.craftNameTv;
                    if (craftNameTv != null) {
                        craftNameTv.setText("" + (String) object);
                    }
                }
                break;
            case 36:
                // The mask is stored in FeaturesHelper because sendFeatures and sendCameraConfig
                // read it back from there later, not from the views.
                if (!(this.featureAdapter == null || this.gpsSwitch == null || object == null)) {
                    int intValue = ((Integer) object).intValue();
                    FeaturesHelper.setFeatureMask(intValue);
                    if (this.featureList != null) {
                        for (ConfigOption configOption : this.featureList) {
                            // Example: mask 0b1010 checks the options with bits 1 and 3 and
                            // unchecks all the others.
                            configOption.setChecked(BitUtils.isBitSet(intValue, configOption.getBit()));
                        }
                        this.featureAdapter.notifyDataSetChanged();
                    }
                    // GPS is also a feature bit, so its switch follows the same mask, and
                    // enableOrDisableGPS then shows or hides the GPS block to match.
                    boolean gpsEnabled = BitUtils.isBitSet(intValue, FeaturesHelper.getGpsFeatureBit());
                    this.gpsSwitch.setChecked(gpsEnabled);
                    enableOrDisableGPS();
                }
                break;
            case 38:
                if (!(this.rollStepper == null || this.pitchStepper == null || this.yawStepper == null || object == null)) {
                    RollPitchYaw rollPitchYaw = (RollPitchYaw) object;
                    this.rollStepper.setValue(rollPitchYaw.getRoll());
                    this.pitchStepper.setValue(rollPitchYaw.getPitch());
                    this.yawStepper.setValue(rollPitchYaw.getYaw());
                }
                break;
            case 44:
                if (!(this.cameraAngleStepper == null || object == null)) {
                    // The model is kept even when the stepper is not updated, because the write
                    // for this step needs all of its other fields.
                    this.cameraConfig = (RcInterpolationSettings) object;
                    // Camera angle exists only from API 1.31.0. On older APIs the stepper keeps
                    // its layout value, and applyApiVisibility hides the camera section.
                    if (ApiVersion.isAtLeast("API", "1.31.0")) {
                        int c = this.cameraConfig.getFpvCamAngleDegrees();
                        this.cameraAngleStepper.setValue(c);
                    }
                }
                break;
            case 61:
                if (!(this.armDegreesStepper == null || object == null)) {
                    // Stored before the version check, so sendArmDegrees can resend the disarm
                    // fields on any API; the small angle is shown only from 1.37.0.
                    this.armConfig = (ArmConfig) object;
                    if (ApiVersion.isAtLeast("API", "1.37.0")) {
                        this.armDegreesStepper.setValue(this.armConfig.getSmallAngle());
                    }
                }
                break;
            case 90:
                if (!(this.switchGyrokhz == null || object == null)) {
                    this.gyroConfig = (BlackboxInfo) object;
                    // The 32 kHz switch applies only from 1.25.0 up to but not including 1.41.0.
                    // This is the same range in which applyApiVisibility shows its row and
                    // sendGyroSettings sends a non-zero flag.
                    if (ApiVersion.isAtLeast("API", "1.25.0") && ApiVersion.isBelow("API", "1.41.0")) {
                        this.switchGyrokhz.setChecked(this.gyroConfig.getGyroUse32kHz() != 0);
                    }
                    // The denominators are stored before updateGyroSpinners rebuilds both lists,
                    // because the PID loop options depend on the gyro update value and both
                    // selections come from these fields.
                    this.gyroUpdateValue = this.gyroConfig.getGyroSyncDenom();
                    this.pidLoopValue = this.gyroConfig.getPidProcessDenom();
                    updateGyroSpinners();
                }
                break;
            case 96:
                if (!(this.switchAccelerometer == null || this.switchBarometer == null || this.switchMagnetometer == null || object == null)) {
                    SensorConfig sensorConfig = (SensorConfig) object;
                    int a2 = sensorConfig.getAccHardware();
                    int c2 = sensorConfig.getBaroHardware();
                    int e = sensorConfig.getMagHardware();
                    // A hardware value of 1 shows the sensor as off, and any other value shows it
                    // as on. sendSensors writes 1 for off and 0 for on, so an unedited sensor
                    // round-trips to the same value.
                    this.switchAccelerometer.setChecked(a2 != 1);
                    this.switchBarometer.setChecked(c2 != 1);
                    this.switchMagnetometer.setChecked(e != 1);
                    // The accelerometer switch has just changed, and the arming and trim sections
                    // depend on it.
                    updateArmingVisibility();
                }
                break;
            case 114:
                if (!(this.spinnerGpsProtocol == null || this.spinnerGaType == null || object == null)) {
                    // Below API 1.33.0, GPS type and SBAS mode arrive in this board model, and
                    // their values are used directly as spinner positions.
                    this.gpsConfig = (BoardConfig) object;
                    this.spinnerGpsProtocol.setSelection(this.gpsConfig.getGpsType());
                    this.spinnerGaType.setSelection(this.gpsConfig.getGpsSbasMode());
                }
                break;
            // Alignment values are positions in getAlignmentOptions, where position 0 is
            // "Default".
            case 126:
                if (!(this.spinnerRoll == null || this.spinnerPitch == null || this.spinnerYaw == null || object == null)) {
                    AlignmentConfig alignmentConfig = (AlignmentConfig) object;
                    this.spinnerRoll.setSelection(alignmentConfig.getRollAlign());
                    this.spinnerPitch.setSelection(alignmentConfig.getPitchAlign());
                    this.spinnerYaw.setSelection(alignmentConfig.getYawAlign());
                    boolean firstGyroDetected;
                    boolean secondGyroDetected;
                    boolean bit7GyroDetected;
                    // From API 1.41.0 the board reports which gyros it detected, and the per-gyro
                    // alignment inputs replace the legacy rows.
                    if (ApiVersion.isAtLeast("API", "1.41.0")) {
                        // Detected gyros are flagged in bits 0, 1 and 7
                        if ((alignmentConfig.getGyroDetectionFlags() & 1) != 0) {
                            firstGyroDetected = true;
                        } else {
                            firstGyroDetected = false;
                        }
                        if ((alignmentConfig.getGyroDetectionFlags() & 2) != 0) {
                            secondGyroDetected = true;
                        } else {
                            secondGyroDetected = false;
                        }
                        if ((alignmentConfig.getGyroDetectionFlags() & 128) != 0) {
                            bit7GyroDetected = true;
                        } else {
                            bit7GyroDetected = false;
                        }
                        // Labels are added in bit order 0, 1, 7, and only detected gyros get a
                        // row, so a label's position depends on which other gyros were detected.
                        List arrayList = new ArrayList();
                        if (firstGyroDetected) {
                            arrayList.add(getString(2131690283));
                        }
                        if (secondGyroDetected) {
                            arrayList.add(getString(2131690285));
                        }
                        if (bit7GyroDetected) {
                            arrayList.add(getString(2131690282));
                        }
                        String[] strArr = new String[arrayList.size()];
                        // Maps the board's gyro-to-use index (0, 1, 2 for bits 0, 1, 7) to its
                        // label's position in this list. Example: flags 130 set bits 1 and 7, so
                        // the list holds two labels, and gyroToUse 2 selects position 1. If the
                        // chosen gyro's label is not in the list, position 0 stays selected.
                        int h = alignmentConfig.getGyroToUse();
                        int i2 = 0;
                        int i = 0;
                        while (i < arrayList.size()) {
                            strArr[i] = (String) arrayList.get(i);
                            switch (h) {
                                case 0:
                                    if (((String) arrayList.get(i)).equals(getString(2131690283))) {
                                        i2 = i;
                                    }
                                    break;
                                case 1:
                                    if (((String) arrayList.get(i)).equals(getString(2131690285))) {
                                        i2 = i;
                                    }
                                    break;
                                case 2:
                                    if (((String) arrayList.get(i)).equals(getString(2131690282))) {
                                        i2 = i;
                                    }
                                    break;
                                default:
                                    break;
                            }
                            i++;
                        }
                        // The adapter is rebuilt on each reply because the detected set can change
                        // between reads. getGyroToUseValue turns the selected label back into 0, 1
                        // or 2 when saving.
                        ArrayAdapter spinnerAdapter = new NullSafeSpinnerAdapter(this.context, strArr, this.spinner_gyro_to_use);
                        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        this.spinner_gyro_to_use.setAdapter(spinnerAdapter);
                        this.spinner_gyro_to_use.setSelection(i2);
                        this.spinner_gyro_1_align.setSelection(alignmentConfig.getGyro1Align());
                        this.spinner_gyro_2_align.setSelection(alignmentConfig.getGyro2Align());
                        // 0 and 8 are View.VISIBLE and View.GONE. A gyro flagged only in bit 7
                        // shows neither input block nor the selection row; the not-found text
                        // appears instead.
                        if (firstGyroDetected) {
                            this.gyro_alignment_inputs_first.setVisibility(0);
                        } else {
                            this.gyro_alignment_inputs_first.setVisibility(8);
                        }
                        if (secondGyroDetected) {
                            this.gyro_alignment_inputs_second.setVisibility(0);
                        } else {
                            this.gyro_alignment_inputs_second.setVisibility(8);
                        }
                        if (firstGyroDetected || secondGyroDetected) {
                            this.gyro_alignment_inputs_selection.setVisibility(0);
                        } else {
                            this.gyro_alignment_inputs_selection.setVisibility(8);
                        }
                        if (firstGyroDetected || secondGyroDetected) {
                            this.gyro_alignment_inputs_notfound.setVisibility(8);
                        } else {
                            this.gyro_alignment_inputs_notfound.setVisibility(0);
                        }
                    }
                }
                break;
            case 132:
                // Requested instead of 114 from API 1.33.0. The auto baud and auto config switches
                // are set from 1.34.0, and the Galileo and home-once switches from 1.43.0.
                if (!(this.spinnerGpsProtocol == null || this.spinnerGaType == null || this.autoBaudSwitch == null || this.autoConfigSwitch == null || object == null)) {
                    GpsConfig3 gpsConfig3 = (GpsConfig3) object;
                    this.spinnerGpsProtocol.setSelection(gpsConfig3.getProvider());
                    this.spinnerGaType.setSelection(gpsConfig3.getSbasMode());
                    if (ApiVersion.isAtLeast("API", "1.34.0")) {
                        this.autoBaudSwitch.setChecked(gpsConfig3.getAutoBaud() == 1);
                        this.autoConfigSwitch.setChecked(gpsConfig3.getAutoConfig() == 1);
                        if (ApiVersion.isAtLeast("API", "1.43.0")) {
                            this.gps_ublox_galileo_switch.setChecked(gpsConfig3.getUbloxUseGalileo() == 1);

                            this.gps_home_once_switch.setChecked(gpsConfig3.getHomePointOnce() == 1);
                        }
                    }
                }
                break;
            case 184:
                // Both masks are stored in BeeperHelper because sendDshotBeacon reads them from
                // there when saving.
                if (!(this.beeperAdapter == null || this.dshotBeaconSwitch == null || this.beaconToneStepper == null || this.verBeaconToneStepper == null || this.rxLostSwitch == null || this.rxSetSwitch == null || object == null)) {
                    DshotBeaconConfig dshotBeaconConfig = (DshotBeaconConfig) object;
                    BeeperHelper.setBeeperMask(dshotBeaconConfig.getBeeperMask());
                    BeeperHelper.setBeaconMask(dshotBeaconConfig.getBeaconConditions());
                    if (this.beeperList != null) {
                        for (BeeperItem beeperItem : this.beeperList) {
                            // The check is inverted: a set bit in the beeper mask shows the item
                            // unchecked. Example: mask 0b100 unchecks the item with bit 2 and
                            // checks every other item.
                            beeperItem.setChecked(!BitUtils.isBitSet(BeeperHelper.getBeeperMask(), beeperItem.getBit()));
                        }
                        this.beeperAdapter.notifyDataSetChanged();
                    }

                    if (ApiVersion.isAtLeast("API", "1.37.0")) {
                        // A tone of 0 clears the beacon switch and leaves beaconToneStepper at its
                        // previous value. Any other tone turns the switch on and shows that tone.
                        int c3 = dshotBeaconConfig.getBeaconTone();
                        if (c3 != 0) {
                            this.dshotBeaconSwitch.setChecked(true);
                            this.beaconToneStepper.setValue(c3);
                        } else {
                            this.dshotBeaconSwitch.setChecked(false);
                        }
                    }

                    if (ApiVersion.isAtLeast("API", "1.39.0")) {
                        // From 1.39.0 the tone goes to the second stepper whatever its value. The
                        // RX lost and RX set switches are on when their bit is clear in the beacon
                        // mask.
                        this.verBeaconToneStepper.setValue(dshotBeaconConfig.getBeaconTone());
                        boolean rxLost = !BitUtils.isBitSet(BeeperHelper.getBeaconMask(), BeeperHelper.getRxLostBit());
                        this.rxLostSwitch.setChecked(rxLost);
                        boolean rxSet = !BitUtils.isBitSet(BeeperHelper.getBeaconMask(), BeeperHelper.getRxSetBit());
                        this.rxSetSwitch.setChecked(rxSet);
                    }
                }
                break;
            case 240:
                // Accelerometer trim values go straight into the two steppers.
                if (!(this.rollTrimStepper == null || this.pitchTrimStepper == null || object == null)) {
                    TrimConfig trimConfig = (TrimConfig) object;
                    this.rollTrimStepper.setValue(trimConfig.getRoll());
                    this.pitchTrimStepper.setValue(trimConfig.getPitch());
                }
                break;
            default:
                break;
        }
        // The read chain and the write chain handle disjoint sets of codes, so each reply advances
        // at most one of them, and any other code advances neither.
        requestNextCommand(code);
        chainNextRequest(code);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle arguments) {
        this.context = getActivity();
        // With a null root, the root's layout_ attributes from XML are not turned into
        // LayoutParams; the fragment framework attaches the returned view.
        View view = LayoutInflater.from(this.context).inflate(2131427418, null);
        // setupViews runs next and uses the view fields without null checks.
        this.unbinder = ButterKnife.bind(this, view);

        setupViews();
        return view;
    }

    /**
     * Builds adapters and listeners once per view creation. The spinners start with static option
     * lists, and the reply handlers reselect them later.
     */
    private void setupViews() {
        // Runs first so that version-dependent rows are set and the per-gyro spinners have
        // adapters before anything reads them.
        applyApiVisibility();

        this.saveBtn.setOnClickListener(this);

        this.gpsSwitch.setOnCheckedChangeListener(new BTFLConfigurationGpsSwitchListener(this));
        //Gyro
        updateGyroSpinners();
        this.switchGyrokhz.setOnCheckedChangeListener(new BTFLConfigurationGyroKhzSwitchListener(this));
        this.switchAccelerometer.setOnCheckedChangeListener(new BTFLConfigurationAccelerometerSwitchListener(this));
        this.spinnerGyroupdate.setOnItemSelectedListener(new BTFLConfigurationGyroUpdateSelectedListener(this));

        // Protocol and SBAS positions are written to the board as values, so the order of each
        // list is the value order the board uses.
        ArrayAdapter arrayAdapter = new NullSafeSpinnerAdapter(this.context, buildGpsProtocolOptions(), this.spinnerGpsProtocol);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.spinnerGpsProtocol.setAdapter(arrayAdapter);
        this.spinnerGpsProtocol.setOnItemSelectedListener(new BTFLConfigurationGpsProtocolSelectedListener(this));
        arrayAdapter = new NullSafeSpinnerAdapter(this.context, buildGaTypeOptions(), this.spinnerGaType);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.spinnerGaType.setAdapter(arrayAdapter);
        this.craftNameTv.setOnEditorActionListener(new BTFLConfigurationCraftNameEditorListener(this));

        // All three axes share the cached array from getAlignmentOptions.
        arrayAdapter = new NullSafeSpinnerAdapter(this.context, getAlignmentOptions(), this.spinnerRoll);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.spinnerRoll.setAdapter(arrayAdapter);
        arrayAdapter = new NullSafeSpinnerAdapter(this.context, getAlignmentOptions(), this.spinnerPitch);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.spinnerPitch.setAdapter(arrayAdapter);
        arrayAdapter = new NullSafeSpinnerAdapter(this.context, getAlignmentOptions(), this.spinnerYaw);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.spinnerYaw.setAdapter(arrayAdapter);

        //Feature
        this.featureList = new ArrayList<>();
        // FeaturesHelper fills the list in place. The adapter receives this same list object,
        // which reply 36 updates item by item before calling notifyDataSetChanged.
        FeaturesHelper.loadFeatures(this.context, this.featureList);
        this.featureAdapter = new FeatureAdapter(this.context, this.featureList);
        this.featuresLv.setAdapter(this.featureAdapter);
        //Beeper
        this.beeperList = new ArrayList<>();
        // Same pattern for beepers; reply 184 updates these items in place.
        BeeperHelper.loadBeepers(this.context, this.beeperList);
        this.beeperAdapter = new BeeperAdapter2(this.context, this.beeperList);
        this.beeperLv.setAdapter(this.beeperAdapter);

        // Sections saved as collapsed start collapsed
        String value = CacheUtils.readFile("SYSTEM_EXPANDABLE");
        // Only a stored "false" collapses a section. A missing or empty entry, or any other text,
        // leaves the section in its layout state.
        if (TextUtil.isNotEmpty(value) && value.equals("false")) {
            this.systemExpandable.collapse();
        }
        value = CacheUtils.readFile("PERSONALIZATION_EXPANDABLE");
        if (TextUtil.isNotEmpty(value) && value.equals("false")) {
            this.personalizationExpandable.collapse();
        }
        value = CacheUtils.readFile("CAMERA_EXPANDABLE");
        if (TextUtil.isNotEmpty(value) && value.equals("false")) {
            this.cameraExpandable.collapse();
        }
        value = CacheUtils.readFile("BSA_EXPANDABLE");
        if (TextUtil.isNotEmpty(value) && value.equals("false")) {
            this.bsaExpandable.collapse();
        }
        value = CacheUtils.readFile("ACCELEROMETERTRIM_EXPANDABLE");
        if (TextUtil.isNotEmpty(value) && value.equals("false")) {
            this.accelerometertrimExpandable.collapse();
        }
        value = CacheUtils.readFile("ARMING_EXPANDABLE");
        if (TextUtil.isNotEmpty(value) && value.equals("false")) {
            this.armingExpandable.collapse();
        }
        value = CacheUtils.readFile("GPS_EXPANDABLE");
        if (TextUtil.isNotEmpty(value) && value.equals("false")) {
            this.gpsExpandable.collapse();
        }
        value = CacheUtils.readFile("OTHERFEATURES_EXPANDABLE");
        if (TextUtil.isNotEmpty(value) && value.equals("false")) {
            this.otherfeaturesExpandable.collapse();
        }
        value = CacheUtils.readFile("BEEPER_EXPANDABLE");
        if (TextUtil.isNotEmpty(value) && value.equals("false")) {
            this.beeperExpandable.collapse();
        }
        value = CacheUtils.readFile("DSHOTBEACON_EXPANDABLE");
        if (TextUtil.isNotEmpty(value) && value.equals("false")) {
            this.dshotBeaconExpandable.collapse();
        }

        // Each header toggles through onClick, which also saves the new state under the key read
        // above.
        this.systemExpandableBtn.setOnClickListener(this);
        this.personalizationExpandableBtn.setOnClickListener(this);
        this.cameraExpandableBtn.setOnClickListener(this);
        this.bsaExpandableBtn.setOnClickListener(this);
        this.accelerometertrimExpandableBtn.setOnClickListener(this);
        this.armingExpandableBtn.setOnClickListener(this);
        this.gpsExpandableBtn.setOnClickListener(this);
        this.otherfeaturesExpandableBtn.setOnClickListener(this);
        this.beeperExpandableBtn.setOnClickListener(this);
        this.dshotBeaconExpandableBtn.setOnClickListener(this);
    }

    /**
     * Hides or shows rows by the connected board's API version. For 1.37.0 and later it also
     * attaches the beacon listeners for whichever beacon layout is in use.
     */
    private void applyApiVisibility() {
        if (ApiVersion.isBelow("API", "1.36.0")) {
            this.beeperE.setVisibility(8);
        }
        if (ApiVersion.isBelow("API", "1.34.0")) {
            this.autoBaudLl.setVisibility(8);
            this.autoConfigLl.setVisibility(8);
        }
        // The 32 kHz row shows only from 1.25.0 up to but not including 1.41.0.
        if (ApiVersion.isBelow("API", "1.25.0") || ApiVersion.isAtLeast("API", "1.41.0")) {
            this.gyrokhz_ll.setVisibility(8);
        } else {
            this.gyrokhz_ll.setVisibility(0);
        }
        if (ApiVersion.isAtLeast("API", "1.41.0")) {
            // From 1.41.0 the camera angle stepper allows up to 90; below that, its layout maximum
            // applies.
            this.cameraAngleStepper.setMaxValue(90);
        }
        if (ApiVersion.isBelow("API", "1.31.0")) {
            this.cameraE.setVisibility(8);
        }
        if (ApiVersion.isBelow("API", "1.20.0")) {
            this.personalizationE.setVisibility(8);
        }
        if (ApiVersion.isAtLeast("API", "1.37.0")) {
            this.dshotBeaconE.setVisibility(0);
            // 1.39.0 and later use versionLayout2, with the second tone stepper and the RX lost
            // and RX set switches. 1.37.0 to 1.38.x use versionLayout1, with the on/off beacon
            // switch. Only the listeners for the visible layout are attached.
            if (ApiVersion.isAtLeast("API", "1.39.0")) {
                this.versionLayout1.setVisibility(8);
                this.versionLayout2.setVisibility(0);
                this.rxLostSwitch.setOnCheckedChangeListener(new BTFLConfigurationRxLostSwitchListener(this));
                this.rxSetSwitch.setOnCheckedChangeListener(new BTFLConfigurationRxSetSwitchListener(this));
            } else {
                this.versionLayout1.setVisibility(0);
                this.versionLayout2.setVisibility(8);
                this.dshotBeaconSwitch.setOnCheckedChangeListener(new BTFLConfigurationDshotBeaconSwitchListener(this));
            }
        } else {
            this.dshotBeaconE.setVisibility(8);
        }
        // switchAccelerometer still holds its layout state here; reply 96 calls this again with
        // the board's value.
        updateArmingVisibility();
        // From 1.41.0 the per-gyro alignment block replaces the legacy gyro and accelerometer
        // rows, and its two spinners get the shared alignment options.
        if (ApiVersion.isAtLeast("API", "1.41.0")) {
            this.gyro_align_content.setVisibility(0);
            this.legacy_gyro_alignment.setVisibility(8);
            this.legacy_accel_alignment.setVisibility(8);

            ArrayAdapter gyro1Adapter = new NullSafeSpinnerAdapter(this.context, getAlignmentOptions(), this.spinner_gyro_1_align);
            gyro1Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.spinner_gyro_1_align.setAdapter(gyro1Adapter);
            ArrayAdapter gyro2Adapter = new NullSafeSpinnerAdapter(this.context, getAlignmentOptions(), this.spinner_gyro_2_align);
            gyro2Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.spinner_gyro_2_align.setAdapter(gyro2Adapter);
        }
    }

    /**
     * Shows the arming and accelerometer trim sections only on API 1.37.0 and later, and only
     * while the accelerometer switch is on. Both are hidden first, so every other case leaves them
     * hidden. It returns early when armingE is still null.
     */
    final void updateArmingVisibility() {
        View armingE = this.armingE;
        if (armingE == null) {
            return;
        }
        armingE.setVisibility(8);
        this.accelerometerE.setVisibility(8);
        if (ApiVersion.isAtLeast("API", "1.37.0") && this.switchAccelerometer.isChecked()) {
            this.armingE.setVisibility(View.VISIBLE);
            this.accelerometerE.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the GPS settings block while the GPS feature switch is on and removes it otherwise.
     */
    final void enableOrDisableGPS() {
        if (this.gpsSwitch.isChecked()) {
            this.gpsChild.setVisibility(View.VISIBLE);
        } else {
            this.gpsChild.setVisibility(8);
        }
    }

    /**
     * Rebuilds both loop spinners from the 32 kHz switch state and the stored denominators, then
     * selects value - 1 in each. Example: gyroUpdateValue 2 and pidLoopValue 4 select positions 1
     * and 3.
     */
    final void updateGyroSpinners() {
        ArrayAdapter gyroUpdateAdapter = new NullSafeSpinnerAdapter(this.context, OptionUtils.gyroUpdateOptions(this.switchGyrokhz.isChecked()), this.spinnerGyroupdate);
        gyroUpdateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.spinnerGyroupdate.setAdapter(gyroUpdateAdapter);

        // The PID loop list is built for the current gyroUpdateValue, so it needs rebuilding
        // whenever that value changes.
        ArrayAdapter pidLoopAdapter = new NullSafeSpinnerAdapter(this.context, OptionUtils.pidLoopOptions(this.switchGyrokhz.isChecked(), this.gyroUpdateValue), this.spinnerPidloop);
        pidLoopAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.spinnerPidloop.setAdapter(pidLoopAdapter);

        this.spinnerGyroupdate.setSelection(this.gyroUpdateValue - 1);
        this.spinnerPidloop.setSelection(this.pidLoopValue - 1);
    }

    /**
     * Rebuilds only the PID loop list for the current gyroUpdateValue and reselects pidLoopValue -
     * 1. The gyro update spinner and its selection are left as they are.
     */
    final void updatePidLoopSpinner() {
        ArrayAdapter pidLoopAdapter = new NullSafeSpinnerAdapter(this.context, OptionUtils.pidLoopOptions(this.switchGyrokhz.isChecked(), this.gyroUpdateValue), this.spinnerPidloop);
        pidLoopAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.spinnerPidloop.setAdapter(pidLoopAdapter);

        this.spinnerPidloop.setSelection(this.pidLoopValue - 1);
    }

    /**
     * Each position is the GPS provider value sent to the board: 0 NMEA, 1 UBLOX, and 2 MSP from
     * API 1.41.0.
     */
    private String[] buildGpsProtocolOptions() {
        List arrayList = new ArrayList();
        arrayList.add("NMEA");
        arrayList.add("UBLOX");
        if (ApiVersion.isAtLeast("API", "1.41.0")) {
            arrayList.add("MSP");
        }
        String[] strArr = new String[arrayList.size()];
        for (int i = 0; i < arrayList.size(); i++) {
            strArr[i] = (String) arrayList.get(i);
        }
        return strArr;
    }

    /**
     * Each position is the SBAS mode value: five labels on every API and a sixth from 1.43.0.
     * Reply handlers select by mode and the send methods write the position, so list order is
     * value order.
     */
    private String[] buildGaTypeOptions() {
        List arrayList = new ArrayList();
        arrayList.add(getString(2131690608));
        arrayList.add(getString(2131690609));
        arrayList.add(getString(2131690613));
        arrayList.add(getString(2131690611));
        arrayList.add(getString(2131690610));
        if (ApiVersion.isAtLeast("API", "1.43.0")) {
            arrayList.add(getString(2131690612));
        }

        String[] strArr = new String[arrayList.size()];
        for (int i = 0; i < arrayList.size(); i++) {
            strArr[i] = (String) arrayList.get(i);
        }
        return strArr;
    }

    /**
     * Writes accelerometer trim: pitch, then roll, each split by MspCodec.toUint16 into two
     * values, four values in all. setPendingCommand precedes send in this method and in every send
     * below.
     */
    private void sendTrimValues() {
        if (this.pitchTrimStepper != null) {
            int[] e = MspCodec.toUint16("" + this.pitchTrimStepper.getValue());
            int[] e2 = MspCodec.toUint16("" + this.rollTrimStepper.getValue());
            List arrayList = new ArrayList();
            arrayList.add(Integer.valueOf(e[0]));
            arrayList.add(Integer.valueOf(e[1]));
            arrayList.add(Integer.valueOf(e2[0]));
            arrayList.add(Integer.valueOf(e2[1]));
            ((MainActivity) this.context).setPendingCommand(239, arrayList);
            ((MainActivity) this.context).send(MspCodec.buildPacket(239, arrayList));
        }
    }

    /**
     * Writes the arming config: auto disarm delay and kill switch copied from the last read, plus
     * the stepper's small angle on 1.37.0 and later. The payload is 2 or 3 bytes.
     */
    private void sendArmDegrees() {
        if (this.armDegreesStepper != null && this.armConfig != null) {

            List arrayList = new ArrayList();
            arrayList.add(Integer.valueOf(MspCodec.toUint8("" + this.armConfig.getAutoDisarmDelay())));
            arrayList.add(Integer.valueOf(MspCodec.toUint8("" + this.armConfig.getDisarmKillSwitch())));

            if (ApiVersion.isAtLeast("API", "1.37.0")) {
                arrayList.add(Integer.valueOf(MspCodec.toUint8("" + this.armDegreesStepper.getValue())));
            }

            ((MainActivity) this.context).setPendingCommand(62, arrayList);
            ((MainActivity) this.context).send(MspCodec.buildPacket(62, arrayList));
        }
    }

    /**
     * Writes beeper and beacon settings. The payload is the beeper mask as four bytes, then from
     * 1.37.0 one tone byte, then from 1.39.0 the beacon mask as four more bytes: 4, 5 or 9 bytes
     * depending on the API.
     */
    private void sendDshotBeacon() {
        if (this.dshotBeaconSwitch != null) {
            int[] f = MspCodec.toUint32("" + BeeperHelper.getBeeperMask());
            List arrayList = new ArrayList();
            arrayList.add(Integer.valueOf(f[0]));
            arrayList.add(Integer.valueOf(f[1]));
            arrayList.add(Integer.valueOf(f[2]));
            arrayList.add(Integer.valueOf(f[3]));
            if (ApiVersion.isAtLeast("API", "1.37.0")) {
                // On 1.37.0 to 1.38.x the tone is 0 while the beacon switch is off. From 1.39.0
                // the second stepper's value replaces whatever was picked here.
                int i = 0;
                if (this.dshotBeaconSwitch.isChecked()) {
                    i = this.beaconToneStepper.getValue();
                }
                if (ApiVersion.isAtLeast("API", "1.39.0")) {
                    i = this.verBeaconToneStepper.getValue();
                }
                arrayList.add(Integer.valueOf(MspCodec.toUint8("" + i)));

                if (ApiVersion.isAtLeast("API", "1.39.0")) {
                    f = MspCodec.toUint32("" + BeeperHelper.getBeaconMask());
                    arrayList.add(Integer.valueOf(f[0]));
                    arrayList.add(Integer.valueOf(f[1]));
                    arrayList.add(Integer.valueOf(f[2]));
                    arrayList.add(Integer.valueOf(f[3]));
                    int value = this.verBeaconToneStepper.getValue();
                    // A beacon counts as on when its bit is clear in the mask, matching how reply
                    // 184 sets the switches. These values go only to ConfigReporter, not into the
                    // payload.
                    boolean rxLostBeaconOn = !BitUtils.isBitSet(BeeperHelper.getBeaconMask(), BeeperHelper.getRxLostBit());
                    boolean rxSetBeaconOn = !BitUtils.isBitSet(BeeperHelper.getBeaconMask(), BeeperHelper.getRxSetBit());
                    ConfigReporter.reportBeaconSettings(this.context, "" + value, rxLostBeaconOn ? "YES" : "NO", rxSetBeaconOn ? "YES" : "NO");
                }
            }

            ((MainActivity) this.context).setPendingCommand(185, arrayList);
            ((MainActivity) this.context).send(MspCodec.buildPacket(185, arrayList));
        }
    }

    /**
     * Writes roll, pitch and yaw as three MspCodec.toUint16 pairs, six values in that order.
     */
    private void sendRollPitchYaw() {
        if (this.rollStepper != null) {
            int[] e = MspCodec.toUint16("" + this.rollStepper.getValue());
            int[] e2 = MspCodec.toUint16("" + this.pitchStepper.getValue());
            int[] e3 = MspCodec.toUint16("" + this.yawStepper.getValue());
            List arrayList = new ArrayList();
            arrayList.add(Integer.valueOf(e[0]));
            arrayList.add(Integer.valueOf(e[1]));
            arrayList.add(Integer.valueOf(e2[0]));
            arrayList.add(Integer.valueOf(e2[1]));
            arrayList.add(Integer.valueOf(e3[0]));
            arrayList.add(Integer.valueOf(e3[1]));
            ((MainActivity) this.context).setPendingCommand(39, arrayList);
            ((MainActivity) this.context).send(MspCodec.buildPacket(39, arrayList));
        }
    }

    /**
     * Writes loop and motor settings. The spinner positions become 1-based denominators, and the
     * other fields come unchanged from reply 90's model. The payload is 6 bytes, 8 from 1.24.0, 9
     * from 1.25.0, and 19 from 1.42.0.
     */
    final void sendGyroSettings() {
        if (this.spinnerGyroupdate != null && this.gyroConfig != null) {
            // Position 0 means denominator 1. Example: positions 1 and 3 send 2 and 4.
            int selectedItemPosition = this.spinnerGyroupdate.getSelectedItemPosition() + 1;
            int selectedItemPosition2 = this.spinnerPidloop.getSelectedItemPosition() + 1;
            // Stored as a fraction and sent scaled by 100. Below 1.24.0 the string is "0" and is
            // not added to the payload at all.
            String format = ApiVersion.isAtLeast("API", "1.24.0") ? TextUtil.formatNumber(this.gyroConfig.getDigitalIdlePercent() * 100.0f) : "0";
            int checked;
            // The 32 kHz flag is 1 only when the switch is on and the API is between 1.25.0 and
            // 1.40.x, where that option exists; otherwise it is 0.
            if (ApiVersion.isAtLeast("API", "1.25.0") && ApiVersion.isBelow("API", "1.41.0")) {
                checked = this.switchGyrokhz.isChecked() ? 1 : 0;
            } else {
                checked = 0;
            }
            ConfigReporter.reportGyroSettings(this.context, checked == 1, selectedItemPosition, selectedItemPosition2);
            List arrayList = new ArrayList();
            arrayList.add(Integer.valueOf(MspCodec.toUint8("" + selectedItemPosition)));
            arrayList.add(Integer.valueOf(MspCodec.toUint8("" + selectedItemPosition2)));
            arrayList.add(Integer.valueOf(MspCodec.toUint8("" + this.gyroConfig.getUseUnsyncedPwm())));
            // The stored protocol passes through MspCodec.mapFastPwmProtocol before it is written.
            arrayList.add(Integer.valueOf(MspCodec.toUint8("" + MspCodec.mapFastPwmProtocol(this.gyroConfig.getFastPwmProtocol()))));
            int[] e = MspCodec.toUint16("" + this.gyroConfig.getMotorPwmRate());
            arrayList.add(Integer.valueOf(e[0]));
            arrayList.add(Integer.valueOf(e[1]));
            if (ApiVersion.isAtLeast("API", "1.24.0")) {
                e = MspCodec.toUint16(format);
                arrayList.add(Integer.valueOf(e[0]));
                arrayList.add(Integer.valueOf(e[1]));
                if (ApiVersion.isAtLeast("API", "1.25.0")) {
                    arrayList.add(Integer.valueOf(MspCodec.toUint8("" + checked)));

                    // The fields added on 1.42.0 are copied unchanged from reply 90's model: four
                    // bytes, two uint16 pairs, then two more bytes.
                    if (ApiVersion.isAtLeast("API", "1.42.0")) {
                        arrayList.add(Integer.valueOf(MspCodec.toUint8("" + this.gyroConfig.getMotorPwmInversion())));
                        arrayList.add(Integer.valueOf(MspCodec.toUint8("" + this.gyroConfig.getGyroToUse())));
                        arrayList.add(Integer.valueOf(MspCodec.toUint8("" + this.gyroConfig.getGyroHighFsr())));
                        arrayList.add(Integer.valueOf(MspCodec.toUint8("" + this.gyroConfig.getGyroMovementCalibThreshold())));

                        int[] g12 = MspCodec.toUint16("" + this.gyroConfig.getGyroCalibDuration());
                        arrayList.add(Integer.valueOf(g12[0]));
                        arrayList.add(Integer.valueOf(g12[1]));

                        int[] g13 = MspCodec.toUint16("" + this.gyroConfig.getGyroOffsetYaw());
                        arrayList.add(Integer.valueOf(g13[0]));
                        arrayList.add(Integer.valueOf(g13[1]));

                        arrayList.add(Integer.valueOf(MspCodec.toUint8("" + this.gyroConfig.getGyroCheckOverflow())));

                        arrayList.add(Integer.valueOf(MspCodec.toUint8("" + this.gyroConfig.getDebugMode())));
                    }
                }
            }
            ((MainActivity) this.context).setPendingCommand(91, arrayList);
            ((MainActivity) this.context).send(MspCodec.buildPacket(91, arrayList));
        }
    }

    /**
     * Writes the feature mask held by FeaturesHelper as four bytes from MspCodec.toUint32. It has
     * no guard, so this step sends in every case.
     */
    private void sendFeatures() {
        int[] f = MspCodec.toUint32("" + FeaturesHelper.getFeatureMask());
        List arrayList = new ArrayList();
        arrayList.add(Integer.valueOf(f[0]));
        arrayList.add(Integer.valueOf(f[1]));
        arrayList.add(Integer.valueOf(f[2]));
        arrayList.add(Integer.valueOf(f[3]));
        ((MainActivity) this.context).setPendingCommand(37, arrayList);
        ((MainActivity) this.context).send(MspCodec.buildPacket(37, arrayList));
    }

    /**
     * Writes GPS settings for API 1.33.0 and later. It sends provider and SBAS positions, then
     * auto config before auto baud from 1.34.0, then home-once before Galileo from 1.43.0: 2, 4 or
     * 6 bytes.
     */
    private void sendGpsSettings() {
        if (this.spinnerGpsProtocol != null) {
            List arrayList = new ArrayList();
            arrayList.add(Integer.valueOf(MspCodec.toUint8("" + this.spinnerGpsProtocol.getSelectedItemPosition())));
            arrayList.add(Integer.valueOf(MspCodec.toUint8("" + this.spinnerGaType.getSelectedItemPosition())));
            if (ApiVersion.isAtLeast("API", "1.34.0")) {
                arrayList.add(Integer.valueOf(MspCodec.toUint8(this.autoConfigSwitch.isChecked() ? "1" : "0")));
                arrayList.add(Integer.valueOf(MspCodec.toUint8(this.autoBaudSwitch.isChecked() ? "1" : "0")));

                if (ApiVersion.isAtLeast("API", "1.43.0")) {
                    arrayList.add(Integer.valueOf(MspCodec.toUint8(gps_home_once_switch.isChecked() ? "1" : "0")));
                    arrayList.add(Integer.valueOf(MspCodec.toUint8(gps_ublox_galileo_switch.isChecked() ? "1" : "0")));
                }
            }
            ((MainActivity) this.context).setPendingCommand(223, arrayList);
            ((MainActivity) this.context).send(MspCodec.buildPacket(223, arrayList));
        }
    }

    /**
     * Writes the board config used below API 1.33.0. Every field except GPS provider and SBAS mode
     * is copied from reply 114's model; those two come from the spinners. The payload is five
     * uint16 pairs, six bytes, a zero uint16 pair, then four bytes: 22 in all.
     */
    private void sendGpsConfig() {
        if (this.spinnerGpsProtocol != null && this.gpsConfig != null) {
            int[] g = MspCodec.toUint16("" + this.gpsConfig.getMidRc());
            int[] e = MspCodec.toUint16("" + this.gpsConfig.getMinThrottle());
            int[] e2 = MspCodec.toUint16("" + this.gpsConfig.getMaxThrottle());
            int[] e3 = MspCodec.toUint16("" + this.gpsConfig.getMinCommand());
            List arrayList = new ArrayList();
            arrayList.add(Integer.valueOf(g[0]));
            arrayList.add(Integer.valueOf(g[1]));
            arrayList.add(Integer.valueOf(e[0]));
            arrayList.add(Integer.valueOf(e[1]));
            arrayList.add(Integer.valueOf(e2[0]));
            arrayList.add(Integer.valueOf(e2[1]));
            arrayList.add(Integer.valueOf(e3[0]));
            arrayList.add(Integer.valueOf(e3[1]));
            g = MspCodec.toUint16("" + this.gpsConfig.getFailsafeThrottle());
            arrayList.add(Integer.valueOf(g[0]));
            arrayList.add(Integer.valueOf(g[1]));
            arrayList.add(Integer.valueOf(MspCodec.toUint8("" + this.spinnerGpsProtocol.getSelectedItemPosition())));
            arrayList.add(Integer.valueOf(MspCodec.toUint8("" + this.gpsConfig.getGpsBaudrate())));
            arrayList.add(Integer.valueOf(MspCodec.toUint8("" + this.spinnerGaType.getSelectedItemPosition())));
            arrayList.add(Integer.valueOf(MspCodec.toUint8("" + this.gpsConfig.getCurrentMeterOutput())));
            arrayList.add(Integer.valueOf(MspCodec.toUint8("" + this.gpsConfig.getRssiChannel())));
            arrayList.add(Integer.valueOf(MspCodec.toUint8("" + this.gpsConfig.getReserved())));

            // This slot is written as zero rather than taken from the model.
            g = MspCodec.toUint16("0");
            arrayList.add(Integer.valueOf(g[0]));
            arrayList.add(Integer.valueOf(g[1]));
            arrayList.add(Integer.valueOf(MspCodec.toUint8("" + this.gpsConfig.getVbatScale())));
            arrayList.add(Integer.valueOf(MspCodec.toUint8("" + this.gpsConfig.getVbatMinCellVoltage())));
            arrayList.add(Integer.valueOf(MspCodec.toUint8("" + this.gpsConfig.getVbatMaxCellVoltage())));
            arrayList.add(Integer.valueOf(MspCodec.toUint8("" + this.gpsConfig.getVbatWarningCellVoltage())));
            ((MainActivity) this.context).setPendingCommand(207, arrayList);
            ((MainActivity) this.context).send(MspCodec.buildPacket(207, arrayList));
        }
    }

    /**
     * Writes the craft name as its bytes, one value each, converted by ColorConverter.byteToInt.
     * An empty field sends an empty payload.
     */
    private void sendCraftName() {
        if (this.craftNameTv != null) {
            // getBytes uses the platform default charset, which is UTF-8 on Android, so a
            // non-ASCII character takes more than one byte.
            byte[] toBytes = ("" + this.craftNameTv.getText()).getBytes();
            List arrayList = new ArrayList();
            for (byte b : toBytes) {
                arrayList.add(Integer.valueOf(ColorConverter.byteToInt(b)));
            }
            ((MainActivity) this.context).setPendingCommand(11, arrayList);
            ((MainActivity) this.context).send(MspCodec.buildPacket(11, arrayList));
        }
    }

    /**
     * Writes the receiver config from reply 44's model, replacing only the camera angle with the
     * stepper value, then reports the receiver setup. The payload is 12 bytes, 16 from 1.20.0, 23
     * from 1.31.0, 29 from 1.40.0, 31 from 1.42.0, and 32 from 1.44.0.
     */
    private void sendCameraConfig() {
        if (this.cameraAngleStepper != null && this.cameraConfig != null) {
            List arrayList = new ArrayList();
            int[] e = MspCodec.toUint16("" + this.cameraConfig.getMaxCheck());
            int[] e2 = MspCodec.toUint16("" + this.cameraConfig.getMidRc());
            int[] e3 = MspCodec.toUint16("" + this.cameraConfig.getMinCheck());
            int[] e4 = MspCodec.toUint16("" + this.cameraConfig.getRxMinUsec());
            int[] e5 = MspCodec.toUint16("" + this.cameraConfig.getRxMaxUsec());
            // The serial RX provider byte goes first, ahead of the uint16 pairs built above.
            arrayList.add(Integer.valueOf(MspCodec.toUint8("" + this.cameraConfig.getSerialRxProvider())));
            arrayList.add(Integer.valueOf(e[0]));
            arrayList.add(Integer.valueOf(e[1]));
            arrayList.add(Integer.valueOf(e2[0]));
            arrayList.add(Integer.valueOf(e2[1]));
            arrayList.add(Integer.valueOf(e3[0]));
            arrayList.add(Integer.valueOf(e3[1]));
            arrayList.add(Integer.valueOf(MspCodec.toUint8("" + this.cameraConfig.getSpektrumSatBind())));
            arrayList.add(Integer.valueOf(e4[0]));
            arrayList.add(Integer.valueOf(e4[1]));
            arrayList.add(Integer.valueOf(e5[0]));
            arrayList.add(Integer.valueOf(e5[1]));
            if (ApiVersion.isAtLeast("API", "1.20.0")) {
                int[] e6 = MspCodec.toUint16("" + this.cameraConfig.getAirModeActivateThreshold());
                arrayList.add(Integer.valueOf(MspCodec.toUint8("" + this.cameraConfig.getRcInterpolation())));
                arrayList.add(Integer.valueOf(MspCodec.toUint8("" + this.cameraConfig.getRcInterpolationInterval())));
                arrayList.add(Integer.valueOf(e6[0]));
                arrayList.add(Integer.valueOf(e6[1]));
            }
            if (ApiVersion.isAtLeast("API", "1.31.0")) {

                int[] f = MspCodec.toUint32("" + this.cameraConfig.getRxSpiId());
                arrayList.add(Integer.valueOf(MspCodec.toUint8("" + this.cameraConfig.getRxSpiProtocol())));
                arrayList.add(Integer.valueOf(f[0]));
                arrayList.add(Integer.valueOf(f[1]));
                arrayList.add(Integer.valueOf(f[2]));
                arrayList.add(Integer.valueOf(f[3]));

                arrayList.add(Integer.valueOf(MspCodec.toUint8("" + this.cameraConfig.getRxSpiChannelCount())));
                // This is the only value in the payload taken from the screen.
                arrayList.add(Integer.valueOf(MspCodec.toUint8("" + this.cameraAngleStepper.getValue())));

                if (ApiVersion.isAtLeast("API", "1.40.0")) {
                    arrayList.add(Integer.valueOf(MspCodec.toUint8("" + this.cameraConfig.getRcInterpolationChannels())));
                    arrayList.add(Integer.valueOf(MspCodec.toUint8("" + this.cameraConfig.getRcSmoothingType())));
                    arrayList.add(Integer.valueOf(MspCodec.toUint8("" + this.cameraConfig.getRcSmoothingInputCutoff())));
                    arrayList.add(Integer.valueOf(MspCodec.toUint8("" + this.cameraConfig.getRcSmoothingDerivativeCutoff())));
                    arrayList.add(Integer.valueOf(MspCodec.toUint8("" + this.cameraConfig.getRcSmoothingInputType())));
                    arrayList.add(Integer.valueOf(MspCodec.toUint8("" + this.cameraConfig.getRcSmoothingDerivativeType())));

                    if (ApiVersion.isAtLeast("API", "1.42.0")) {
                        arrayList.add(Integer.valueOf(MspCodec.toUint8("" + this.cameraConfig.getUsbType())));
                        arrayList.add(Integer.valueOf(MspCodec.toUint8("" + this.cameraConfig.getRcSmoothingAutoFactor())));

                        if (ApiVersion.isAtLeast("API", "1.44.0")) {
                            arrayList.add(Integer.valueOf(MspCodec.toUint8("" + this.cameraConfig.getRcSmoothingMode())));
                        }
                    }
                }
            }
            ((MainActivity) this.context).setPendingCommand(45, arrayList);
            ((MainActivity) this.context).send(MspCodec.buildPacket(45, arrayList));

            // The first enabled receiver mode names the receiver in the report
            List<ConfigOption> optionList = new ArrayList<>();
            // The report label is the first receiver mode, in list order, whose bit is not -1 and
            // is set in the stored feature mask; it is "RX_NONE" if none matches. That mask is the
            // one sendFeatures wrote earlier in the same chain.
            String rxName = "RX_NONE";
            FeaturesHelper.loadReceiverModes(this.context, optionList);
            for (int i = 0; i < optionList.size(); i++) {
                if ((optionList.get(i).getBit() != -1) && (BitUtils.isBitSet(FeaturesHelper.getFeatureMask(), optionList.get(i).getBit()))) {
                    rxName = optionList.get(i).getName();
                    break;
                }
            }

            // The names for the report come from the model's serial RX provider and RX SPI
            // protocol codes.
            String rc_interpolation = OptionUtils.serialRxName(cameraConfig.getSerialRxProvider());
            String rc_spike_recovery_limit = OptionUtils.rxSpiProtocolName(cameraConfig.getRxSpiProtocol());

            ConfigReporter.reportReceiverSettings(this.context, rxName, rc_interpolation, rc_spike_recovery_limit);
        }
    }

    /**
     * Writes board alignment: the roll, pitch and yaw spinner positions, and from 1.41.0 the gyro
     * to use plus the two per-gyro alignments, giving 3 or 6 bytes.
     */
    private void sendAlignment() {
        if (this.spinnerRoll != null) {

            String position1 = "" + this.spinnerRoll.getSelectedItemPosition();
            String position2 = "" + this.spinnerPitch.getSelectedItemPosition();
            String position3 = "" + this.spinnerYaw.getSelectedItemPosition();

            List arrayList = new ArrayList();
            arrayList.add(Integer.valueOf(MspCodec.toUint8(position1)));
            arrayList.add(Integer.valueOf(MspCodec.toUint8(position2)));
            arrayList.add(Integer.valueOf(MspCodec.toUint8(position3)));
            if (ApiVersion.isAtLeast("API", "1.41.0")) {
                // Converted back from the selected label, since spinner_gyro_to_use lists only
                // detected gyros and its positions need not equal the board's values.
                arrayList.add(Integer.valueOf(MspCodec.toUint8(getGyroToUseValue())));
                arrayList.add(Integer.valueOf(MspCodec.toUint8("" + spinner_gyro_1_align.getSelectedItemPosition())));
                arrayList.add(Integer.valueOf(MspCodec.toUint8("" + spinner_gyro_2_align.getSelectedItemPosition())));
            }
            ((MainActivity) this.context).setPendingCommand(220, arrayList);
            ((MainActivity) this.context).send(MspCodec.buildPacket(220, arrayList));
        }
    }

    /**
     * Writes sensor enables as three bytes (accelerometer, barometer, magnetometer): 0 when the
     * switch is on and 1 when off, matching how reply 96 is read.
     */
    private void sendSensors() {
        if (this.switchAccelerometer != null) {
            String accelerometerDisabled = this.switchAccelerometer.isChecked() ? "0" : "1";
            String barometerDisabled = this.switchBarometer.isChecked() ? "0" : "1";
            String magnetometerDisabled = this.switchMagnetometer.isChecked() ? "0" : "1";
            List arrayList = new ArrayList();
            arrayList.add(Integer.valueOf(MspCodec.toUint8(accelerometerDisabled)));
            arrayList.add(Integer.valueOf(MspCodec.toUint8(barometerDisabled)));
            arrayList.add(Integer.valueOf(MspCodec.toUint8(magnetometerDisabled)));

            ((MainActivity) this.context).setPendingCommand(97, arrayList);
            ((MainActivity) this.context).send(MspCodec.buildPacket(97, arrayList));
        }
    }

    // Each acknowledged write sends the next setting
    private void chainNextRequest(int code) {
        // Runs with the code of each acknowledged write. After 91 it sends features, after 207
        // roll/pitch/yaw, after 223 alignment, after 220 trim, after 239 arming, after 62 sensors,
        // and after 97 craft name. A skipped step recurses with the code of the write it stands in
        // for, so the chain continues as if that write had been acknowledged. A write whose guard
        // fails sends nothing, so no acknowledgement follows it.
        switch (code) {
            // The receiver config is sent only from 1.20.0, and only once reply 44 has stored
            // cameraConfig; otherwise the chain goes straight to the EEPROM write.
            case 11:
                if (ApiVersion.isAtLeast("API", "1.20.0") && this.cameraConfig != null) {
                    sendCameraConfig();
                    return;
                } else {
                    chainNextRequest(45);
                    return;
                }
            // The beeper and beacon write runs only from 1.36.0, the same version from which reply
            // 184 is read and the beeper section shown.
            case 37:
                if (ApiVersion.isAtLeast("API", "1.36.0")) {
                    sendDshotBeacon();
                    return;
                } else {
                    chainNextRequest(185);
                    return;
                }
            case 39:
                if (ApiVersion.isAtLeast("API", "1.33.0")) {
                    sendGpsSettings();
                    return;
                } else {
                    chainNextRequest(223);
                    return;
                }
            // The last settings write has been acknowledged: stop the command timeout and ask
            // MainActivity to write EEPROM. Case 250 below stops the EEPROM timeout.
            case 45:
                ((MainActivity) this.context).cancelCommandTimeout();
                ((MainActivity) this.context).writeEeprom();
                return;
            case 62:
                sendSensors();
                return;
            case 91:
                sendFeatures();
                return;
            case 97:
                sendCraftName();
                return;
            // Below 1.33.0 the older board config carries the GPS fields. From 1.33.0 that write
            // is skipped, and the GPS settings go out after 39 instead.
            case 185:
                if (ApiVersion.isBelow("API", "1.33.0")) {
                    sendGpsConfig();
                    return;
                } else {
                    chainNextRequest(207);
                    return;
                }
            case 207:
                sendRollPitchYaw();
                return;
            case 220:
                sendTrimValues();
                return;
            case 223:
                sendAlignment();
                return;
            case 239:
                sendArmDegrees();
                return;
            // Ends the save by stopping the EEPROM timeout and handing over to
            // MainActivity.onEepromWritten.
            case 250:
                ((MainActivity) this.context).cancelEepromTimeout();
                ((MainActivity) this.context).onEepromWritten();
                return;
            default:
                return;
        }
    }

    // Each received reply requests the next setting
    private void requestNextCommand(int code) {
        // Read order by received code: 90, 96, 10, 38, 126, 36, 184 (from 1.36.0), 132 (from
        // 1.33.0) or 114, 240, 44 (from 1.31.0), 61. Each case sets the next code as
        // MainActivity's pending command and then sends its empty request. A skipped read recurses
        // as if its reply had arrived, without sending.
        switch (code) {
            case 10:
                ((MainActivity) this.context).setPendingCommand(38, (List) null);
                ((MainActivity) this.context).send(MspCodec.buildPacket(38, (List) null));
                return;
            case 36:
                if (ApiVersion.isAtLeast("API", "1.36.0")) {
                    ((MainActivity) this.context).setPendingCommand(184, (List) null);
                    ((MainActivity) this.context).send(MspCodec.buildPacket(184, (List) null));
                    return;
                }
                // Skips the beeper read on older APIs and continues with the GPS read chosen at
                // 184.
                requestNextCommand(184);
                return;
            case 38:
                ((MainActivity) this.context).setPendingCommand(126, (List) null);
                ((MainActivity) this.context).send(MspCodec.buildPacket(126, (List) null));
                return;
            case 44:
                ((MainActivity) this.context).setPendingCommand(61, (List) null);
                ((MainActivity) this.context).send(MspCodec.buildPacket(61, (List) null));
                return;
            // Final read: closes the loading dialog, stops both timeouts and ends MainActivity's
            // task. Nothing more is sent until the next read or save starts.
            case 61:
                LoadingDialog.dismiss();
                ((MainActivity) this.context).cancelCommandTimeout();
                ((MainActivity) this.context).cancelEepromTimeout();
                ((MainActivity) this.context).endTask();
                return;
            case 90:
                ((MainActivity) this.context).setPendingCommand(96, (List) null);
                ((MainActivity) this.context).send(MspCodec.buildPacket(96, (List) null));
                return;
            case 96:
                ((MainActivity) this.context).setPendingCommand(10, (List) null);
                ((MainActivity) this.context).send(MspCodec.buildPacket(10, (List) null));
                return;
            // Both GPS replies lead to the trim read, whichever version-specific read was used.
            case 114:
            case 132:
                ((MainActivity) this.context).setPendingCommand(240, (List) null);
                ((MainActivity) this.context).send(MspCodec.buildPacket(240, (List) null));
                return;
            case 126:
                ((MainActivity) this.context).setPendingCommand(36, (List) null);
                ((MainActivity) this.context).send(MspCodec.buildPacket(36, (List) null));
                return;
            // Chooses the GPS read by version; chainNextRequest uses the same 1.33.0 split to pick
            // the matching write.
            case 184:
                if (ApiVersion.isAtLeast("API", "1.33.0")) {
                    ((MainActivity) this.context).setPendingCommand(132, (List) null);
                    ((MainActivity) this.context).send(MspCodec.buildPacket(132, (List) null));
                    return;
                }
                ((MainActivity) this.context).setPendingCommand(114, (List) null);
                ((MainActivity) this.context).send(MspCodec.buildPacket(114, (List) null));
                return;
            case 240:
                if (ApiVersion.isAtLeast("API", "1.31.0")) {
                    ((MainActivity) this.context).setPendingCommand(44, (List) null);
                    ((MainActivity) this.context).send(MspCodec.buildPacket(44, (List) null));
                    return;
                }
                // Below 1.31.0 the receiver read is skipped and the request for 61 goes out
                // directly.
                requestNextCommand(44);
                return;
            default:
                return;
        }
    }

    /**
     * Header clicks toggle their section and store the new state as "true" or "false" under the
     * key setupViews reads. One case calls reloadSettings instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131230850:
                if (this.accelerometertrimExpandable.isExpanded()) {
                    this.accelerometertrimExpandable.collapse();
                } else {
                    this.accelerometertrimExpandable.expand();
                }
                // isExpanded is read after the toggle, so the stored text is the new state.
                CacheUtils.writeFile("ACCELEROMETERTRIM_EXPANDABLE", accelerometertrimExpandable.isExpanded() + "");
                break;
            case 2131231075:
                if (this.armingExpandable.isExpanded()) {
                    this.armingExpandable.collapse();
                } else {
                    this.armingExpandable.expand();
                }
                CacheUtils.writeFile("ARMING_EXPANDABLE", armingExpandable.isExpanded() + "");
                break;
            case 2131231152:
                if (this.beeperExpandable.isExpanded()) {
                    this.beeperExpandable.collapse();
                } else {
                    this.beeperExpandable.expand();
                }
                CacheUtils.writeFile("BEEPER_EXPANDABLE", beeperExpandable.isExpanded() + "");
                break;
            case 2131231242:
                if (this.bsaExpandable.isExpanded()) {
                    this.bsaExpandable.collapse();
                } else {
                    this.bsaExpandable.expand();
                }
                CacheUtils.writeFile("BSA_EXPANDABLE", bsaExpandable.isExpanded() + "");
                break;
            case 2131231291:
                if (this.cameraExpandable.isExpanded()) {
                    this.cameraExpandable.collapse();
                } else {
                    this.cameraExpandable.expand();
                }
                CacheUtils.writeFile("CAMERA_EXPANDABLE", cameraExpandable.isExpanded() + "");
                break;
            case 2131231808:
                if (this.dshotBeaconExpandable.isExpanded()) {
                    this.dshotBeaconExpandable.collapse();
                } else {
                    this.dshotBeaconExpandable.expand();
                }
                CacheUtils.writeFile("DSHOTBEACON_EXPANDABLE", dshotBeaconExpandable.isExpanded() + "");
                break;
            case 2131232166:
                if (this.gpsExpandable.isExpanded()) {
                    this.gpsExpandable.collapse();
                } else {
                    this.gpsExpandable.expand();
                }
                CacheUtils.writeFile("GPS_EXPANDABLE", gpsExpandable.isExpanded() + "");
                break;
            case 2131233227:
                if (this.otherfeaturesExpandable.isExpanded()) {
                    this.otherfeaturesExpandable.collapse();
                } else {
                    this.otherfeaturesExpandable.expand();
                }
                CacheUtils.writeFile("OTHERFEATURES_EXPANDABLE", otherfeaturesExpandable.isExpanded() + "");
                break;
            case 2131233258:
                if (this.personalizationExpandable.isExpanded()) {
                    this.personalizationExpandable.collapse();
                } else {
                    this.personalizationExpandable.expand();
                }
                CacheUtils.writeFile("PERSONALIZATION_EXPANDABLE", personalizationExpandable.isExpanded() + "");
                break;
            case 2131233675:
                reloadSettings();
                break;
            case 2131234214:
                if (this.systemExpandable.isExpanded()) {
                    this.systemExpandable.collapse();
                } else {
                    this.systemExpandable.expand();
                }
                CacheUtils.writeFile("SYSTEM_EXPANDABLE", systemExpandable.isExpanded() + "");
                break;
            default:
                break;
        }
    }

    /**
     * Starts MainActivity task 1 and posts BTFLConfigurationReadTask 300 ms later on a new Handler
     * bound to the calling thread's looper.
     */
    private void reloadAfterDelay() {
        ((MainActivity) this.context).startTask(1);
        new Handler().postDelayed(new BTFLConfigurationReadTask(this), 300);
    }

    /**
     * Built once per fragment on first use, so the API version at that moment decides whether
     * "Custom" is included. Later calls return the same array.
     */
    public String[] getAlignmentOptions() {
        if (this.options4 == null) {
            this.options4 = buildAlignmentOptions();
        }
        return this.options4;
    }

    /**
     * Turns the selected gyro label back into the board's index: 1 for the bit-1 label, 2 for the
     * bit-7 label, and 0 for the bit-0 label, an empty selection or any other text. A null
     * selection becomes the text "null" here and so yields 0.
     */
    private String getGyroToUseValue() {
        String str = "" + this.spinner_gyro_to_use.getSelectedItem();
        int i = 0;
        if (TextUtil.isNotEmpty(str) && !str.equals(getString(2131690283))) {
            if (str.equals(getString(2131690285))) {
                i = 1;
            } else if (str.equals(getString(2131690282))) {
                i = 2;
            }
        }
        return "" + i;
    }

    /**
     * Each position is the alignment value sent to the board: 0 "Default", 1 to 4 clockwise 0° to
     * 270°, 5 to 8 the same angles flipped, and 9 "Custom" from 1.42.0.
     */
    private String[] buildAlignmentOptions() {
        List arrayList = new ArrayList();
        arrayList.add("Default");
        arrayList.add("CW 0°");
        arrayList.add("CW 90°");
        arrayList.add("CW 180°");
        arrayList.add("CW 270°");
        arrayList.add("CW 0° flip");
        arrayList.add("CW 90° flip");
        arrayList.add("CW 180° flip");
        arrayList.add("CW 270° flip");
        if (ApiVersion.isAtLeast("API", "1.42.0")) {
            arrayList.add("Custom");
        }
        String[] strArr = new String[arrayList.size()];
        for (int i = 0; i < strArr.length; i++) {
            strArr[i] = (String) arrayList.get(i);
        }
        return strArr;
    }

    /**
     * Starts MainActivity task 2 and posts BTFLConfigurationSaveTask 300 ms later; onClick calls
     * it.
     */
    public void reloadSettings() {
        ((MainActivity) this.context).startTask(2);
        new Handler().postDelayed(new BTFLConfigurationSaveTask(this), 300);
    }

    /**
     * On success, BTFLConfigurationDelayedTask runs 2000 ms later on the fragment's handler. On
     * failure, the dialog closes, the task ends, MainActivity shows its failure message and id
     * returns to 0, so the next onResume reads again.
     */
    public void handleSaveOrReset(boolean success) {
        if (success) {
            this.handler.postDelayed(new BTFLConfigurationDelayedTask(this), 2000);
            return;
        }
        LoadingDialog.dismiss();
        ((MainActivity) this.context).endTask();
        ((MainActivity) this.context).showFailure();
        ((MainActivity) this.context).id = 0;
    }
}
