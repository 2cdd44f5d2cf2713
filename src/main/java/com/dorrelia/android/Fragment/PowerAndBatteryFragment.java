/*
 * Drives a screen for reading and writing battery and power-meter settings over numbered request
 * and reply commands sent through MainActivity, choosing one of two layouts and payload formats by
 * the reported API version. On resume, startLoading sets idle to false and sends the first read.
 * Each reply reaches onMessage, which fills the views and then calls advanceLegacyFlow to request
 * the next command, until the chain ends and idle is true again. While idle, a Timer posts to
 * handler, which sends 128, and requestSensorReads chains 129 and 130 to keep live readings
 * current. Saving sends the first write, and advanceSave sends each following write as the
 * previous reply arrives.
 */
package com.dorrelia.android.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import b.ConfigStore;
import app.config.VersionUtils;
import app.config.BitUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import protocol.MspCodec;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import adapters.CurrentAdapter;
import adapters.VoltageMeterAdapter;
import adapters.VoltageAdapter;

import e.BoardConfig;
import e.CurrentMeterConfig;
import e.VoltageMeterConfig;
import e.VoltageSensor;
import e.VoltageCell;
import e.BatteryLimits;
import e.BatteryState;
import e.AmperageSensor;
import e.AmperageMeter;

import app.util.LedColorDialogs;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import view.MyListView;
import view.SnappingFloatStepper;
import view.SnappingStepper;
import text.format.NullSafeSpinnerAdapter;

/**
 * Implements OnClickListener only so the save button, registered in initViews, can call save.
 */
public class PowerAndBatteryFragment extends Fragment implements View.OnClickListener {

    /**
     * Views are bound by ButterKnife in onCreateView, and unbinding in onDestroy sets them back to
     * null, which is why onMessage checks several of them before use.
     */
    @BindView(R.id.save_btn)
    TextView saveBtn;
    @BindView(R.id.switch1)
    SwitchButton currentOutputSwitch;
    @BindView(R.id.switch2)
    SwitchButton vbatFeaturesSwitch;
    @BindView(R.id.vbat_child_ll)
    LinearLayout vbatChildLl;
    @BindView(R.id.spinner_voltage)
    Spinner spinnerVoltage;
    @BindView(R.id.spinner_current)
    Spinner spinnerCurrent;
    @BindView(R.id.vbat_min_stepper)
    SnappingFloatStepper minVoltageStepper;
    @BindView(R.id.vbat_max_stepper)
    SnappingFloatStepper maxVoltageStepper;
    @BindView(R.id.vbat_warning_stepper)
    SnappingFloatStepper warningVoltageStepper;
    @BindView(R.id.min_voltage_old_stepper)
    SnappingFloatStepper minVoltageOldStepper;
    @BindView(R.id.max_voltage_old_stepper)
    SnappingFloatStepper maxVoltageOldStepper;
    @BindView(R.id.warning_voltage_old_stepper)
    SnappingFloatStepper warningVoltageOldStepper;
    @BindView(R.id.capacity_stepper)
    SnappingStepper capacityStepper;
    @BindView(R.id.voltage_meter_view_1)
    View voltageMeterView1;
    @BindView(R.id.voltage_meter_view_2)
    View voltageMeterView2;
    @BindView(R.id.amperage_meter_view_1)
    View amperageMeterView1;
    @BindView(R.id.amperage_meter_view_2)
    View amperageMeterView2;
    @BindView(R.id.amperage_meter_view_3)
    View amperageMeterView3;
    @BindView(R.id.voltage_meter_lv_1)
    LinearLayout voltageMeterLv1;
    @BindView(R.id.voltage_meter_lv_2)
    MyListView voltageMeterLv2;
    @BindView(R.id.amperage_meter_lv_1)
    LinearLayout amperageMeterLv1;
    @BindView(R.id.amperage_meter_lv_2)
    LinearLayout amperageMeterLv2;
    @BindView(R.id.amperage_meter_lv)
    MyListView amperageMeterLv;
    @BindView(R.id.connected_state_value)
    TextView connectedStateValue;
    @BindView(R.id.voltage_state_value)
    TextView voltageStateValue;
    @BindView(R.id.mah_state_value)
    TextView mahStateValue;
    @BindView(R.id.amperage_state_value)
    TextView amperageStateValue;
    @BindView(R.id.new_power_ui)
    LinearLayout newPowerUi;
    @BindView(R.id.old_power_ui)
    LinearLayout oldPowerUi;
    @BindView(R.id.voltage_scale_line)
    View voltageScaleLine;
    @BindView(R.id.current_meter_scale_line)
    View currentMeterScaleLine;
    @BindView(R.id.current_meter_offset_line)
    View currentMeterOffsetLine;
    @BindView(R.id.current_output_line)
    View currentOutputLine;
    @BindView(R.id.voltage_scale_ll)
    LinearLayout voltageScaleLl;
    @BindView(R.id.voltage_scale_stepper)
    SnappingStepper voltageScaleStepper;
    @BindView(R.id.current_meter_features_switch)
    SwitchButton CurrentMeterFeaturesSwitch;
    @BindView(R.id.current_meter_child_ll)
    LinearLayout currentMeterChildLl;
    @BindView(R.id.spinner_current_meter_type)
    Spinner spinnerCurrentMeterType;
    @BindView(R.id.current_meter_scale_ll)
    LinearLayout currentMeterScaleLl;
    @BindView(R.id.current_meter_scale_stepper)
    SnappingStepper currentMeterScaleStepper;
    @BindView(R.id.current_meter_offset_ll)
    LinearLayout currentMeterOffsetLl;
    @BindView(R.id.current_meter_offset_stepper)
    SnappingStepper currentMeterOffsetStepper;
    @BindView(R.id.current_output_ll)
    LinearLayout currentOutputLl;
    @BindView(R.id.spinner_meter_type)
    Spinner spinnerMeterType;

    /**
     * The hosting activity, captured in onCreateView; every command is sent by casting it to
     * MainActivity, so the fragment only works inside that activity.
     */
    Context context;
    /**
     * These lists and adapters are created only on the pre-1.36.0 branch of initViews; on newer
     * APIs they stay null, and the list-handling branches of onMessage skip themselves through
     * null checks.
     */
    VoltageMeterAdapter voltageCellAdapter;
    List<VoltageCell> voltageCells;
    VoltageAdapter voltageSensorAdapter;
    List<VoltageSensor> voltageSensors;
    CurrentAdapter amperageMetersAdapter;
    List<AmperageMeter> amperageMeters;
    CurrentAdapter escAmperageMetersAdapter;
    List<AmperageMeter> escAmperageMeters;
    CurrentAdapter amperageSensorAdapter;
    List<AmperageSensor> amperageSensors;
    /**
     * The last CurrentMeterConfig from a 40 reply; on APIs not newer than 1.36.0,
     * sendCurrentMeters reads its d() so that field goes back unchanged.
     */
    CurrentMeterConfig currentMeterConfig;
    /**
     * Set by the 114 reply. sendBoardConfig copies its fields back into the 207 payload, so saving
     * before that reply sends nothing.
     */
    BoardConfig boardConfig;

    /**
     * Filled on the first call of voltageSources and reused afterwards, so the version and
     * board-type checks run once per fragment instance.
     */
    private String[] voltageSourceCache = null;

    /**
     * The position picked from this array is sent as the voltage source in sendBatteryLimits and
     * is set from BatteryLimits.e() on a 32 reply, so entry order fixes what each index means:
     * None is 0, Onboard ADC is 1, and ESC Sensor is 2 when present.
     */
    public String[] voltageSources() {
        if (voltageSourceCache == null) {
            voltageSourceCache = buildVoltageSources();
        }
        return voltageSourceCache;
    }
    private String[] fcvVoltageSourceCache;

    /**
     * Labels for spinnerCurrentMeterType from API 1.36.0. Its position is set from
     * CurrentMeterConfig.c() and sent back by sendCurrentMeters, so the order None, Onboard ADC,
     * Virtual, ESC Sensor fixes indices 0 to 3.
     */
    public String[] fcvVoltageSources() {
        if (fcvVoltageSourceCache == null) {
            fcvVoltageSourceCache = buildFcvVoltageSources();
        }
        return fcvVoltageSourceCache;
    }

    private String[] buildFcvVoltageSources() {
        List<String> sources = new ArrayList<>();
        sources.add("None");
        sources.add("Onboard ADC");
        sources.add("Virtual");

        // ESC Sensor is appended only when the FCV version is newer than 3.1.0; otherwise the
        // array has three entries, positions 0 to 2.
        if (VersionUtils.isNewerThan("FCV", "3.1.0")) {
            sources.add("ESC Sensor");
        }

        String[] temp = new String[sources.size()];
        for (int i = 0; i < temp.length; i++) {
            temp[i] = sources.get(i);
        }
        return temp;
    }

    private String[] buildVoltageSources() {
        List<String> sources = new ArrayList<>();
        sources.add("None");
        sources.add("Onboard ADC");

        // The board type is compared as a string, so "0" and "2" must match exactly what
        // `MspCodec.getBoardType` returns.
        if (VersionUtils.isAtLeast("API", "1.35.0") || MspCodec.getBoardType().equals("0") || MspCodec.getBoardType().equals("2")) {
            sources.add("ESC Sensor");
        }

        String[] temp = new String[sources.size()];
        for (int i = 0; i < temp.length; i++) {
            temp[i] = sources.get(i);
        }
        return temp;
    }

    /**
     * Labels for spinnerMeterType: position 0 is Onboard ADC and 1 is ESC Sensor. The position is
     * set from VoltageMeterConfig.e() and sent back in sendVoltageMeters, and
     * updateScaleVisibility matches these exact strings.
     */
    private String[] meterTypes = {"Onboard ADC", "ESC Sensor"};

    private String[] currentSourceCache = null;

    /**
     * Cached like voltageSources; positions index the current source sent in sendBatteryLimits and
     * read from BatteryLimits.f().
     */
    public String[] currentSources() {
        if (currentSourceCache == null) {
            currentSourceCache = buildCurrentSources();
        }
        return currentSourceCache;
    }

    private String[] buildCurrentSources() {
        List<String> sources = new ArrayList<>();
        sources.add("None");
        sources.add("Onboard ADC");

        // Virtual and ESC Sensor are added together under the same API or board-type test as the
        // voltage list. MSP Sensor/OSD Slave is added only when the API is newer than 1.36.0, so
        // with every entry present the positions run 0 to 4.
        if (VersionUtils.isAtLeast("API", "1.35.0") || MspCodec.getBoardType().equals("0") || MspCodec.getBoardType().equals("2")) {
            sources.add("Virtual");
            sources.add("ESC Sensor");
            if (VersionUtils.isNewerThan("API", "1.36.0")) {
                sources.add("MSP Sensor/OSD Slave");
            }
        }
        String[] temp = new String[sources.size()];
        for (int i = 0; i < temp.length; i++) {
            temp[i] = sources.get(i);
        }
        return temp;
    }

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = getActivity();
        View view = LayoutInflater.from(context).inflate(R.layout.bf_power_battery_layout, null);
        // initViews must run after binding, because it uses the bound views and builds the
        // adapters and lists that onMessage later relies on.
        unbinder = ButterKnife.bind(this, view);

        initViews();

        return view;
    }

    /**
     * True when no load chain is running. The delayed task in startLoading sets it false and the
     * last step of advanceLegacyFlow sets it true; onMessage uses it to choose between advancing
     * the load chain and the sensor-polling chain.
     */
    boolean idle = true;

    /** The setup menu (BTFLMainFragment) hands replies on under this name. */
    public void handleBatteryMessage(int code, Object obj) {
        onMessage(code, obj);
    }

    /**
     * Updates views for the reply's command, then runs one chain step: advanceLegacyFlow while
     * loading or requestSensorReads while idle, followed by advanceSave. An early return from a
     * case because a view is null, or because idle is set, skips those steps too, so the chain
     * stops at that reply.
     */
    public void onMessage(int code, Object obj) {

        // code is the command id of the received reply
        switch (code) {
            case 32:
                // Battery limits are applied only during loading; while idle the reply is dropped
                // without any chain step.
                if (spinnerVoltage == null || spinnerCurrent == null || minVoltageStepper == null || idle) {
                    return;
                }
                if (obj != null) {

                    BatteryLimits batteryLimits = (BatteryLimits) obj;

                    spinnerVoltage.setSelection(batteryLimits.e());
                    spinnerCurrent.setSelection(batteryLimits.f());

                    // Raw limits are in tenths of a volt; dividing by 10.0 turns 33 into 3.3
                    // before it is formatted and parsed back into the stepper's float.
                    minVoltageStepper.setValue(Float.parseFloat(StringUtils.format(batteryLimits.a() / 10.0)));
                    maxVoltageStepper.setValue(Float.parseFloat(StringUtils.format(batteryLimits.b() / 10.0)));
                    warningVoltageStepper.setValue(Float.parseFloat(StringUtils.format(batteryLimits.c() / 10.0)));
                    capacityStepper.setValue(batteryLimits.d());

                    // Refreshes the meter panels so they match the sources just selected from the
                    // reply.
                    updateVoltageViews();
                    updateAmperageViews();
                }
                break;

            case 36:
                if (vbatFeaturesSwitch == null || CurrentMeterFeaturesSwitch == null) {
                    return;
                }
                if (obj != null) {
                    int flags = (int) obj;
                    // The whole flag word is kept in ConfigStore so the switch listeners can
                    // change single bits and sendBatteryType can write the word back as command
                    // 37.
                    ConfigStore.load(flags);

                    boolean vbatState = BitUtils.isSet(flags, ConfigStore.getVbatFlags());
                    vbatFeaturesSwitch.setChecked(vbatState);
                    updateVbatVisibility();

                    boolean currentState = BitUtils.isSet(flags, ConfigStore.getCurrentFlags());
                    CurrentMeterFeaturesSwitch.setChecked(currentState);
                    updateCurrentMeterChildVisibility();
                }
                break;

            case 40:
                if (spinnerCurrentMeterType == null || currentMeterScaleStepper == null || currentMeterOffsetStepper == null) {
                    return;
                }
                if (obj != null) {
                    // A 40 reply carries either one CurrentMeterConfig or a list of AmperageMeter.
                    // The list branch needs the lists that initViews builds only on older APIs.
                    if (obj instanceof CurrentMeterConfig) {
                        currentMeterConfig = (CurrentMeterConfig) obj;

                        spinnerCurrentMeterType.setSelection(currentMeterConfig.c());

                        currentMeterScaleStepper.setValue(currentMeterConfig.a());
                        currentMeterOffsetStepper.setValue(currentMeterConfig.b());

                        updateCurrentMeterVisibility();
                    } else if (amperageMeters != null && escAmperageMeters != null) {
                        List<AmperageMeter> amperageMeterList = (List<AmperageMeter>) obj;
                        amperageMeters.clear();
                        escAmperageMeters.clear();
                        for (AmperageMeter amperageMeter : amperageMeterList) {
                            // Meters are split by a(): 10 goes to the onboard list, 80 to the ESC
                            // list, and any other value is dropped.
                            if (amperageMeter.a() == 10) {
                                amperageMeters.add(amperageMeter);
                            } else if (amperageMeter.a() == 80) {
                                escAmperageMeters.add(amperageMeter);
                            }
                        }
                        amperageMetersAdapter.notifyDataSetChanged();
                        escAmperageMetersAdapter.notifyDataSetChanged();

                        // Rows are rebuilt by hand from the adapter into a plain LinearLayout, so
                        // child index i matches list index i; the 129 case relies on this when it
                        // finds rows by position.
                        amperageMeterLv1.removeAllViews();
                        int size = amperageMetersAdapter.getCount();
                        for (int i = 0; i < size; i++) {
                            View view = amperageMetersAdapter.getView(i, null, null);
                            amperageMeterLv1.addView(view, i);
                        }

                        amperageMeterLv2.removeAllViews();
                        int size2 = escAmperageMetersAdapter.getCount();
                        for (int i = 0; i < size2; i++) {
                            View view = escAmperageMetersAdapter.getView(i, null, null);
                            amperageMeterLv2.addView(view, i);
                        }
                    }
                }
                break;

            case 56:
                if (minVoltageOldStepper == null || maxVoltageOldStepper == null || warningVoltageOldStepper == null || voltageScaleStepper == null) {
                    return;
                }
                if (obj != null) {
                    if (obj instanceof VoltageMeterConfig) {
                        VoltageMeterConfig config = (VoltageMeterConfig) obj;
                        minVoltageOldStepper.setValue(Float.parseFloat(StringUtils.format(config.b() / 10.0)));
                        maxVoltageOldStepper.setValue(Float.parseFloat(StringUtils.format(config.c() / 10.0)));
                        warningVoltageOldStepper.setValue(Float.parseFloat(StringUtils.format(config.d() / 10.0)));
                        voltageScaleStepper.setValue(config.a());

                        spinnerMeterType.setSelection(config.e());

                        updateScaleVisibility();
                    } else if (voltageCells != null) {
                        List<VoltageCell> voltageCellList = (List<VoltageCell>) obj;
                        voltageCells.clear();
                        for (VoltageCell voltageCell : voltageCellList) {
                            voltageCells.add(voltageCell);
                        }
                        voltageCellAdapter.notifyDataSetChanged();

                        voltageMeterLv1.removeAllViews();
                        int size = voltageCellAdapter.getCount();
                        for (int i = 0; i < size; i++) {
                            View view = voltageCellAdapter.getView(i, null, null);
                            voltageMeterLv1.addView(view, i);
                        }
                    }
                }
                break;

            case 128:
                if (obj != null) {
                    List<VoltageSensor> voltageSensorList = (List<VoltageSensor>) obj;
                    if (voltageCells != null && voltageSensors != null) {
                        List<VoltageSensor> tempList = new ArrayList<>();
                        for (int i = 0; i < voltageSensorList.size(); i++) {
                            int id = voltageSensorList.get(i).a();
                            String name = voltageSensorList.get(i).b();

                            // Each cell whose a() equals the sensor id, and whose e() is null or
                            // differs from the sensor's b(), gets b() plus " V" written into its
                            // row. getChildAt returns null for rows not yet built, and those are
                            // skipped.
                            for (int j = 0; j < voltageCells.size(); j++) {
                                String title = voltageCells.get(j).e();

                                if (voltageCells.get(j).a() == id && (title == null || !title.equals(name))) {
                                    View view = voltageMeterLv1.getChildAt(j);
                                    if (view != null) {
                                        TextView value = (TextView) view.findViewById(R.id.voltage_value);
                                        if (value != null) {
                                            value.setText(name + " V");
                                        }
                                    }
                                }
                            }

                            // Only sensors with id 50 or above go into the list shown by
                            // voltageMeterLv2.
                            if (id >= 50) {
                                tempList.add(voltageSensorList.get(i));
                            }
                        }

                        // The stored list is replaced, and the adapter notified, only when the
                        // filtered result is new or changed: first by size, then by id and name
                        // element by element. For example, three stored sensors and three new ones
                        // with one renamed cause one replacement. An empty stored list is refilled
                        // and notified on every reply.
                        if (voltageSensors.size() == 0 || voltageSensors.size() != tempList.size()) {
                            voltageSensors.clear();
                            for (VoltageSensor voltageSensor : tempList) {
                                voltageSensors.add(voltageSensor);
                            }
                            if (voltageSensorAdapter != null) {
                                voltageSensorAdapter.notifyDataSetChanged();
                            }
                        } else {
                            boolean differ = false;
                            for (int i = 0; i < tempList.size(); i++) {
                                if (tempList.get(i).a() != voltageSensors.get(i).a() || !tempList.get(i).b().equals(voltageSensors.get(i).b())) {
                                    differ = true;
                                }
                            }
                            if (differ) {
                                voltageSensors.clear();
                                for (VoltageSensor voltageSensor : tempList) {
                                    voltageSensors.add(voltageSensor);
                                }
                                if (voltageSensorAdapter != null) {
                                    voltageSensorAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
                break;

            // Needs all three lists, so it does nothing from API 1.36.0 on, where they stay null.
            case 129:
                if (obj != null) {
                    List<AmperageSensor> amperageSensorList = (List<AmperageSensor>) obj;
                    if (amperageSensors != null && amperageMeters != null && escAmperageMeters != null) {
                        List<AmperageSensor> tempAmperageList = new ArrayList<>();
                        for (int i = 0; i < amperageSensorList.size(); i++) {
                            int id = amperageSensorList.get(i).a();
                            String name = amperageSensorList.get(i).b();

                            for (int j = 0; j < amperageMeters.size(); j++) {
                                String title = amperageMeters.get(j).b();
                                // Same row update as the 128 case, applied to both the onboard and
                                // the ESC meter rows, with " A" appended.
                                if (amperageMeters.get(j).a() == id && (title == null || !title.equals(name))) {
                                    View view = amperageMeterLv1.getChildAt(j);
                                    if (view != null) {
                                        TextView value = (TextView) view.findViewById(R.id.amperage_value);
                                        if (value != null) {
                                            value.setText(name + " A");
                                        }
                                    }
                                }
                            }

                            for (int j = 0; j < escAmperageMeters.size(); j++) {
                                String title = escAmperageMeters.get(j).b();
                                if (escAmperageMeters.get(j).a() == id && (title == null || !title.equals(name))) {
                                    View view = amperageMeterLv2.getChildAt(j);
                                    if (view != null) {
                                        TextView value = (TextView) view.findViewById(R.id.amperage_value);
                                        if (value != null) {
                                            value.setText(name + " A");
                                        }
                                    }
                                }
                            }

                            // Only ids 50 to 79 are kept; 80 and up are left out of the sensor
                            // list.
                            if (id >= 50 && id < 80) {
                                tempAmperageList.add(amperageSensorList.get(i));
                            }
                        }
                        if (amperageSensors.size() == 0 || amperageSensors.size() != tempAmperageList.size()) {
                            amperageSensors.clear();
                            for (AmperageSensor voltageSensor : tempAmperageList) {
                                amperageSensors.add(voltageSensor);
                            }
                            if (amperageSensorAdapter != null) {
                                amperageSensorAdapter.notifyDataSetChanged();
                            }
                        } else {
                            boolean differ = false;
                            // In this branch both lists have the same size, so looping over
                            // amperageSensors also covers every entry of tempAmperageList.
                            for (int i = 0; i < amperageSensors.size(); i++) {
                                if (tempAmperageList.get(i).a() != amperageSensors.get(i).a() || !tempAmperageList.get(i).b().equals(amperageSensors.get(i).b())) {
                                    differ = true;
                                }
                            }
                            if (differ) {
                                amperageSensors.clear();
                                for (AmperageSensor amperageSensor : tempAmperageList) {
                                    amperageSensors.add(amperageSensor);
                                }
                                if (amperageSensorAdapter != null) {
                                    amperageSensorAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
                break;

            case 130:
                if (connectedStateValue == null || voltageStateValue == null || mahStateValue == null || amperageStateValue == null) {
                    return;
                }
                if (obj != null) {
                    BatteryState batteryState = (BatteryState) obj;

                    int batteryCellCount = batteryState.a();
                    // A cell count above zero shows as connected, for example 4 gives "Yes
                    // (Cells:4)"; zero or less shows "No".
                    connectedStateValue.setText(batteryCellCount > 0 ? ("Yes (Cells:" + batteryCellCount + ")") : "No");

                    voltageStateValue.setText(batteryState.b() + " V");

                    mahStateValue.setText(batteryState.c() + " mAh");

                    amperageStateValue.setText(batteryState.d() + " A");
                }
                break;

            case 114:
                if (obj != null) {
                    boardConfig = (BoardConfig) obj;

                    if (currentOutputSwitch != null) {
                        // The switch is on whenever i() is nonzero. sendBoardConfig writes the
                        // switch state back in that field's place as 1 or 0.
                        int voltageSensorType = boardConfig.i();
                        if (voltageSensorType == 0) {
                            currentOutputSwitch.setChecked(false);
                        } else {
                            currentOutputSwitch.setChecked(true);
                        }
                    }
                }
                break;

            case 250:
                startStatusTimer();
                ((MainActivity) context).refreshBoardState();
                break;
        }

        // idle picks exactly one of the load chain and the polling chain. advanceSave runs for
        // every reply, so save replies are handled in either state.
        if (!idle) {
            advanceLegacyFlow(code);
        } else {
            requestSensorReads(code);
        }
        advanceSave(code);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts a fresh load, so returning to the screen rereads every setting from
        // the board.
        startLoading();
    }

    private void startLoading() {
        LedColorDialogs.show(context, getString(R.string.INITIALIZING_STRING));
        ((MainActivity) context).pauseUpdates();
        // The first read is sent 300 ms later from handler. idle becomes false only then, so
        // replies arriving in that gap still follow the polling path.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                idle = false;
                ((MainActivity) context).beginConfigRead();
                // From API 1.36.0 the chain starts with the feature word (36); older APIs start
                // with the battery limits (32).
                if (VersionUtils.isAtLeast("API", "1.36.0")) {
                    ((MainActivity) context).startRequest(36, null);
                    ((MainActivity) context).sendMessage(MspCodec.create(36, null));
                } else {
                    ((MainActivity) context).startRequest(32, null);
                    ((MainActivity) context).sendMessage(MspCodec.create(32, null));
                }
            }
        }, 300L);
    }

    /**
     * Each reply sends the next read, so the reads run one after another: 36, 56, 40, 114 from API
     * 1.36.0, and 32, 56, 40 before it. The last step stops streaming, closes the session, sets
     * idle, dismisses the loading dialog and refreshes the board state.
     */
    private void advanceLegacyFlow(int code) {
        if (VersionUtils.isAtLeast("API", "1.36.0")) {
            switch (code) {
                case 36:
                    ((MainActivity) context).startRequest(56, null);
                    ((MainActivity) context).sendMessage(MspCodec.create(56, null));
                    break;

                case 56:
                    ((MainActivity) context).startRequest(40, null);
                    ((MainActivity) context).sendMessage(MspCodec.create(40, null));
                    break;

                case 40:
                    if (VersionUtils.isAtLeast("API", "1.33.0")) {
                        ((MainActivity) context).startRequest(114, null);
                        ((MainActivity) context).sendMessage(MspCodec.create(114, null));
                    } else {
                        // Below 1.33.0 the 114 read is skipped by running its final step directly.
                        advanceLegacyFlow(114);
                    }
                    break;

                case 114:
                    ((MainActivity) context).stopStreaming();
                    ((MainActivity) context).closeSession();
                    idle = true;

                    LedColorDialogs.dismiss();
                    ((MainActivity) context).refreshBoardState();
                    break;
            }
        } else {
            switch (code) {
                case 32:
                    ((MainActivity) context).startRequest(56, null);
                    ((MainActivity) context).sendMessage(MspCodec.create(56, null));
                    break;

                case 56:
                    ((MainActivity) context).startRequest(40, null);
                    ((MainActivity) context).sendMessage(MspCodec.create(40, null));
                    break;

                case 40:
                    ((MainActivity) context).stopStreaming();
                    ((MainActivity) context).closeSession();
                    idle = true;

                    LedColorDialogs.dismiss();
                    // Only the older chain starts status polling when it finishes.
                    startStatusTimer();
                    ((MainActivity) context).refreshBoardState();
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops polling so no 128 request goes out while the screen is paused; onResume later
        // starts a new load.
        stopStatusTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity) context).stopStreaming();
        ((MainActivity) context).closeSession();

        // Unbinding sets the bound views to null, which the checks in onMessage rely on when
        // replies arrive late.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Polling chain: the timer sends 128, the 128 reply sends 129, and the 129 reply sends 130.
     * Each tick therefore refreshes voltage sensors, amperage sensors and battery state in turn,
     * and the 130 reply ends the chain until the next tick.
     */
    private void requestSensorReads(int code) {
        switch (code) {
            case 128:
                ((MainActivity) context).sendMessage(MspCodec.create(129, null));
                break;

            case 129:
                ((MainActivity) context).sendMessage(MspCodec.create(130, null));
                break;
        }
    }

    private void startStatusTimer() {
        // Cancels any running timer first, so only one timer posts polls at a time.
        if (statusTimer != null) {
            stopStatusTimer();
        }
        statusTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // The Timer thread only posts what 100; handler then sends the 128 request from
                // its own thread.
                handler.sendEmptyMessage(100);
            }
        };
        // First poll after 1000 ms, then one every 500 ms, whether or not the previous chain's
        // replies have all arrived.
        statusTimer.schedule(task, 1000L, 500L);
    }

    /**
     * Non-null only while polling runs; startStatusTimer and stopStatusTimer keep it in step.
     */
    Timer statusTimer;

    private void stopStatusTimer() {
        if (statusTimer != null) {
            // Clears queued polls so none are sent after stopping. The Runnable posted by
            // startLoading has a different what and stays queued.
            handler.removeMessages(100);
            statusTimer.cancel();
            statusTimer = null;
        }
    }

    /**
     * Prepares one of two layouts. From API 1.36.0 it shows oldPowerUi and wires the feature
     * switches and meter-type spinners; below that it wires the source spinners and creates the
     * meter and sensor lists and adapters. Only the chosen branch's data is prepared.
     */
    private void initViews() {
        saveBtn.setOnClickListener(this);

        // The current output row is hidden when the API is newer than 1.33.0.
        if (VersionUtils.isNewerThan("API", "1.33.0")) {
            currentOutputLine.setVisibility(View.GONE);
            currentOutputLl.setVisibility(View.GONE);
        }

        if (VersionUtils.isAtLeast("API", "1.36.0")) {
            newPowerUi.setVisibility(View.GONE);
            oldPowerUi.setVisibility(View.VISIBLE);

            vbatFeaturesSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                    // Toggling a switch flips its bit in the stored feature word, which the save
                    // chain later writes as command 37.
                    ConfigStore.setFlag(ConfigStore.getVbatFlags(), isChecked);
                    updateVbatVisibility();
                }
            });

            CurrentMeterFeaturesSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                    ConfigStore.setFlag(ConfigStore.getCurrentFlags(), isChecked);
                    updateCurrentMeterChildVisibility();
                }
            });

            NullSafeSpinnerAdapter spinnerAdapter = new NullSafeSpinnerAdapter(context, meterTypes);
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerMeterType.setAdapter(spinnerAdapter);
            spinnerMeterType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    updateScaleVisibility();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            NullSafeSpinnerAdapter cs = new NullSafeSpinnerAdapter(context, fcvVoltageSources());
            cs.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerCurrentMeterType.setAdapter(cs);
            spinnerCurrentMeterType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    updateCurrentMeterVisibility();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else {
            NullSafeSpinnerAdapter spinnerAdapter = new NullSafeSpinnerAdapter(context, voltageSources());
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerVoltage.setAdapter(spinnerAdapter);

            NullSafeSpinnerAdapter cs = new NullSafeSpinnerAdapter(context, currentSources());
            cs.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerCurrent.setAdapter(cs);

            spinnerVoltage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    updateVoltageViews();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            spinnerCurrent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    updateAmperageViews();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // voltageCellAdapter and the two meter adapters are not attached to a list view;
            // onMessage copies their rows into LinearLayouts by hand.
            voltageCells = new ArrayList<>();
            voltageCellAdapter = new VoltageMeterAdapter(context, voltageCells);

            voltageSensors = new ArrayList<>();
            voltageSensorAdapter = new VoltageAdapter(context, voltageSensors);
            voltageMeterLv2.setAdapter(voltageSensorAdapter);

            amperageMeters = new ArrayList<>();
            amperageMetersAdapter = new CurrentAdapter(context, amperageMeters);
            escAmperageMeters = new ArrayList<>();
            escAmperageMetersAdapter = new CurrentAdapter(context, escAmperageMeters);

            amperageSensors = new ArrayList<>();
            amperageSensorAdapter = new CurrentAdapter(context, amperageSensors);
            amperageMeterLv.setAdapter(amperageSensorAdapter);
        }
    }

    /**
     * Shows the voltage scale row for Onboard ADC and hides it for ESC Sensor, matching by label,
     * so renaming an entry in meterTypes changes the behaviour. Does nothing below API 1.36.0.
     */
    private void updateScaleVisibility() {
        if (VersionUtils.isAtLeast("API", "1.36.0")) {
            String type = spinnerMeterType.getSelectedItem().toString();
            if (type.equals("ESC Sensor")) {
                voltageScaleLl.setVisibility(View.GONE);
                voltageScaleLine.setVisibility(View.GONE);
            } else if (type.equals("Onboard ADC")) {
                voltageScaleLl.setVisibility(View.VISIBLE);
                voltageScaleLine.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Scale and offset rows are hidden for None and ESC Sensor and shown for any other label, so
     * both Onboard ADC and Virtual show them.
     */
    private void updateCurrentMeterVisibility() {
        if (VersionUtils.isAtLeast("API", "1.36.0")) {
            String type = spinnerCurrentMeterType.getSelectedItem().toString();
            if (type.equals("None") || type.equals("ESC Sensor")) {
                currentMeterScaleLl.setVisibility(View.GONE);
                currentMeterScaleLine.setVisibility(View.GONE);
                currentMeterOffsetLl.setVisibility(View.GONE);
                currentMeterOffsetLine.setVisibility(View.GONE);
            } else {
                currentMeterScaleLl.setVisibility(View.VISIBLE);
                currentMeterScaleLine.setVisibility(View.VISIBLE);
                currentMeterOffsetLl.setVisibility(View.VISIBLE);
                currentMeterOffsetLine.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Polling stops first so timer-driven requests don't interleave with the writes. Only the
     * first write is sent here; advanceSave sends the rest as each reply arrives.
     */
    public void save() {
        stopStatusTimer();
        ((MainActivity) context).pauseUpdates();
        ((MainActivity) context).showStatus("Device - [Rebooting]");
        LedColorDialogs.show(context, getString(R.string.SAVING_STRING));

        if (VersionUtils.isAtLeast("API", "1.36.0")) {
            sendBoardConfig();
        } else {
            sendBatteryLimits();
        }
    }

    /**
     * From API 1.36.0 the write order is 207, 37, 57, 41; older APIs write 33, 57, 41, and the 41
     * reply ends the save through finishAmperageSave. Any reply with one of these codes triggers
     * the next write, whether or not save started it.
     */
    private void advanceSave(int code) {
        if (VersionUtils.isAtLeast("API", "1.36.0")) {
            switch (code) {
                case 207:
                    sendBatteryType();
                    break;

                case 37:
                    sendVoltageMeters();
                    break;

                case 57:
                    sendCurrentMeters();
                    break;

                case 41:
                    ((MainActivity) context).finishAmperageSave();
                    break;
            }
        } else {
            switch (code) {
                case 33:
                    sendVoltageMeters();
                    break;

                case 57:
                    sendCurrentMeters();
                    break;

                case 41:
                    ((MainActivity) context).finishAmperageSave();
                    break;
            }
        }
    }

    private void sendBatteryType() {
        // Writes the whole feature word from ConfigStore as four values under command 37, carrying
        // any switch changes made since the 36 read.
        int[] features = MspCodec.encodeFourBytes(ConfigStore.getFeatures() + "");
        List<Integer> list = new ArrayList<>();
        list.add(features[0]);
        list.add(features[1]);
        list.add(features[2]);
        list.add(features[3]);
        ((MainActivity) context).sendMessage(MspCodec.create(37, list));
    }

    public void sendBatteryLimits() {
        // Volts go back to tenths before encoding, so 3.3 becomes 33. The payload is min, max,
        // warning, the two capacity values, then the voltage and current source positions.
        String minVoltage = StringUtils.formatFloat(minVoltageStepper.getValue() * 10);
        String maxVoltage = StringUtils.formatFloat(maxVoltageStepper.getValue() * 10);
        String warningVoltage = StringUtils.formatFloat(warningVoltageStepper.getValue() * 10);
        int[] capacity = MspCodec.encodeTwoBytes(capacityStepper.getValue() + "");
        String voltageScale = spinnerVoltage.getSelectedItemPosition() + "";
        String amperageScale = spinnerCurrent.getSelectedItemPosition() + "";
        List<Integer> list = new ArrayList<>();
        list.add(MspCodec.encodeValue(minVoltage));
        list.add(MspCodec.encodeValue(maxVoltage));
        list.add(MspCodec.encodeValue(warningVoltage));
        list.add(capacity[0]);
        list.add(capacity[1]);
        list.add(MspCodec.encodeValue(voltageScale));
        list.add(MspCodec.encodeValue(amperageScale));
        ((MainActivity) context).sendMessage(MspCodec.create(33, list));
    }

    public void sendVoltageMeters() {
        List<Integer> list = new ArrayList<>();
        // When the API is newer than 1.36.0, four values are sent per voltage cell in list order.
        // Otherwise it sends the scale plus min, max and warning in tenths (3.5 V is sent as 35),
        // and, above 1.23.0, the meter type position.
        if (VersionUtils.isNewerThan("API", "1.36.0")) {
            if (voltageCells != null) {
                for (VoltageCell voltageCell : voltageCells) {
                    list.add(MspCodec.encodeValue(voltageCell.a() + ""));
                    list.add(MspCodec.encodeValue(voltageCell.b() + ""));
                    list.add(MspCodec.encodeValue(voltageCell.c() + ""));
                    list.add(MspCodec.encodeValue(voltageCell.d() + ""));
                }
            }
        } else {
            list.add(MspCodec.encodeValue((voltageScaleStepper.getValue() + "")));
            list.add(MspCodec.encodeValue(Math.round(minVoltageOldStepper.getValue() * 10) + ""));
            list.add(MspCodec.encodeValue(Math.round(maxVoltageOldStepper.getValue() * 10) + ""));
            list.add(MspCodec.encodeValue(Math.round(warningVoltageOldStepper.getValue() * 10) + ""));
            if (VersionUtils.isNewerThan("API", "1.23.0")) {
                list.add(MspCodec.encodeValue(spinnerMeterType.getSelectedItemPosition() + ""));
            }
        }
        ((MainActivity) context).sendMessage(MspCodec.create(57, list));
    }

    private void sendBoardConfig() {
        // Without an earlier 114 reply nothing is sent, and because advanceSave waits for the 207
        // reply, the rest of the save does not run.
        if (boardConfig != null) {
            List<Integer> list = new ArrayList<>();
            // Repeats boardConfig's fields in the order they were read, changing only the i() slot
            // to the current output switch, then appends the voltage scale and the limits in
            // tenths.
            int[] boardVersion = MspCodec.encodeTwoBytes(boardConfig.a() + "");
            list.add(boardVersion[0]);
            list.add(boardVersion[1]);
            int[] voltageMeterSource = MspCodec.encodeTwoBytes(boardConfig.b() + "");
            int[] currentMeterSource = MspCodec.encodeTwoBytes(boardConfig.c() + "");
            int[] batteryCapacity = MspCodec.encodeTwoBytes(boardConfig.d() + "");
            list.add(voltageMeterSource[0]);
            list.add(voltageMeterSource[1]);
            list.add(currentMeterSource[0]);
            list.add(currentMeterSource[1]);
            list.add(batteryCapacity[0]);
            list.add(batteryCapacity[1]);
            int[] batteryCapacityRemain = MspCodec.encodeTwoBytes(boardConfig.e() + "");
            list.add(batteryCapacityRemain[0]);
            list.add(batteryCapacityRemain[1]);
            list.add(MspCodec.encodeValue(boardConfig.f() + ""));
            list.add(MspCodec.encodeValue(boardConfig.g() + ""));
            list.add(MspCodec.encodeValue(boardConfig.h() + ""));
            list.add(MspCodec.encodeValue(currentOutputSwitch.isChecked() ? "1" : "0"));
            list.add(MspCodec.encodeValue(boardConfig.j() + ""));
            list.add(MspCodec.encodeValue(boardConfig.k() + ""));
            int[] sampleTime = MspCodec.encodeTwoBytes(boardConfig.l() + "");
            list.add(sampleTime[0]);
            list.add(sampleTime[1]);

            list.add(MspCodec.encodeValue((voltageScaleStepper.getValue() + "")));
            list.add(MspCodec.encodeValue(Math.round(minVoltageOldStepper.getValue() * 10) + ""));
            list.add(MspCodec.encodeValue(Math.round(maxVoltageOldStepper.getValue() * 10) + ""));
            list.add(MspCodec.encodeValue(Math.round(warningVoltageOldStepper.getValue() * 10) + ""));

            ((MainActivity) context).sendMessage(MspCodec.create(207, list));
        }
    }

    public void sendCurrentMeters() {
        List<Integer> list = new ArrayList<>();
        // When the API is newer than 1.36.0, sends id, two-part scale and two-part offset per
        // meter, onboard meters first and ESC meters after. Otherwise sends scale, offset, meter
        // type position and the d() value from the last 40 reply.
        if (VersionUtils.isNewerThan("API", "1.36.0")) {
            if (amperageMeters != null && escAmperageMeters != null) {
                for (AmperageMeter amperageMeter : amperageMeters) {
                    list.add(MspCodec.encodeValue("" + amperageMeter.a()));
                    int[] scale = MspCodec.encodeTwoBytes(amperageMeter.d() + "");
                    list.add(scale[0]);
                    list.add(scale[1]);
                    int[] offset = MspCodec.encodeTwoBytes(amperageMeter.e() + "");
                    list.add(offset[0]);
                    list.add(offset[1]);
                }
                for (AmperageMeter amperageMeter : escAmperageMeters) {
                    list.add(MspCodec.encodeValue("" + amperageMeter.a()));
                    int[] scale = MspCodec.encodeTwoBytes(amperageMeter.d() + "");
                    list.add(scale[0]);
                    list.add(scale[1]);
                    int[] offset = MspCodec.encodeTwoBytes(amperageMeter.e() + "");
                    list.add(offset[0]);
                    list.add(offset[1]);
                }
            }
        } else {
            int[] scales = MspCodec.encodeTwoBytes((currentMeterScaleStepper.getValue() + ""));
            list.add(scales[0]);
            list.add(scales[1]);
            int[] offsets = MspCodec.encodeTwoBytes((currentMeterOffsetStepper.getValue() + ""));
            list.add(offsets[0]);
            list.add(offsets[1]);
            list.add(MspCodec.encodeValue(spinnerCurrentMeterType.getSelectedItemPosition() + ""));
            int[] millivolt = MspCodec.encodeTwoBytes(currentMeterConfig.d() + "");
            list.add(millivolt[0]);
            list.add(millivolt[1]);
        }
        ((MainActivity) context).sendMessage(MspCodec.create(41, list));
    }

    /**
     * Created on the thread that builds the fragment. Every message it receives sends one 128
     * request, and it also runs the delayed start-up task from startLoading.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ((MainActivity) context).sendMessage(MspCodec.create(128, null));
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_btn:
                save();
                break;
        }
    }

    /**
     * Called from both the switch listener and the 36 reply, so the child rows follow the switch
     * either way.
     */
    private void updateVbatVisibility() {
        if (vbatFeaturesSwitch.isChecked()) {
            vbatChildLl.setVisibility(View.VISIBLE);
        } else {
            vbatChildLl.setVisibility(View.GONE);
        }
    }

    private void updateCurrentMeterChildVisibility() {
        if (CurrentMeterFeaturesSwitch.isChecked()) {
            currentMeterChildLl.setVisibility(View.VISIBLE);
        } else {
            currentMeterChildLl.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the panel by the selected label: Onboard ADC shows the first meter view, ESC Sensor
     * the second, and any other label hides both.
     */
    private void updateVoltageViews() {
        if (spinnerVoltage.getSelectedItem().toString().equals("Onboard ADC")) {
            voltageMeterView1.setVisibility(View.VISIBLE);
            voltageMeterView2.setVisibility(View.GONE);
        } else if (spinnerVoltage.getSelectedItem().toString().equals("ESC Sensor")) {
            voltageMeterView2.setVisibility(View.VISIBLE);
            voltageMeterView1.setVisibility(View.GONE);
        } else {
            voltageMeterView1.setVisibility(View.GONE);
            voltageMeterView2.setVisibility(View.GONE);
        }
    }

    /**
     * Same label matching for current: Onboard ADC, Virtual and ESC Sensor each show one of the
     * three views, and None or MSP Sensor/OSD Slave hides all three.
     */
    private void updateAmperageViews() {
        if (spinnerCurrent.getSelectedItem().toString().equals("Onboard ADC")) {
            amperageMeterView1.setVisibility(View.VISIBLE);
            amperageMeterView2.setVisibility(View.GONE);
            amperageMeterView3.setVisibility(View.GONE);
        } else if (spinnerCurrent.getSelectedItem().toString().equals("Virtual")) {
            amperageMeterView1.setVisibility(View.GONE);
            amperageMeterView2.setVisibility(View.VISIBLE);
            amperageMeterView3.setVisibility(View.GONE);
        } else if (spinnerCurrent.getSelectedItem().toString().equals("ESC Sensor")) {
            amperageMeterView1.setVisibility(View.GONE);
            amperageMeterView2.setVisibility(View.GONE);
            amperageMeterView3.setVisibility(View.VISIBLE);
        } else {
            amperageMeterView1.setVisibility(View.GONE);
            amperageMeterView2.setVisibility(View.GONE);
            amperageMeterView3.setVisibility(View.GONE);
        }
    }
}
