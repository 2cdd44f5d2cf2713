/*
 * Shows and edits a flight controller's battery, voltage-meter and current-meter settings, picking
 * an older or a newer layout by the connected API version. onResume starts a read chain: each
 * reply arrives in onDataReceived, fills the views, and requestNextStep asks for the next block
 * until the chain ends and a java.util.Timer runs RefreshTask every 500 ms. Saving is a second
 * chain: the reply to each write goes through dispatchNextStep, which sends the next voltage or
 * amperage item and finally calls MainActivity.saveToEeprom. The calibration dialog rescales
 * stored voltage and amperage samples from readings the user types in. Every request goes through
 * the hosting MainActivity.
 */
package com.dorrelia.android.Fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import adapter.AmperageAdapter;
import adapter.AmperageSecondAdapter;
import adapter.AmperageSensorAdapter;
import adapter.EscVoltageAdapter;
import adapter.VoltageAdapter;
import bean.AmperageConfig;
import bean.AmperageSensorConfig;
import bean.BatteryConfig2;
import bean.BatteryStatus;
import bean.BoardConfig;
import bean.CurrentMeterConfig;
import bean.EscVoltageItem;
import bean.OldVoltageConfig;
import bean.VoltageConfig;
import helper.ConnectionManager;
import helper.StringUtils;
import protocol.MspCodec;
import util.ApiVersion;
import util.BitUtil;
import util.DeviceInfo;
import view.MyListView;
import view.SnappingFloatStepper;
import view.SnappingStepper;
import text.format.NullSafeSpinnerAdapter;

public class BTFLPowerAndBatteryFragment extends Fragment implements View.OnClickListener {
    /**
     * Set to the hosting activity in onCreateView; every send, queue and loading call casts it to
     * MainActivity, so any other host activity makes those calls throw ClassCastException.
     */
    Context context;
    private Unbinder unbinder;
    Handler handler = new Handler();
    /**
     * Owned by startRefreshTimer and cancelRefreshTimer; it is null whenever no refresh is
     * scheduled, which is how cancelRefreshTimer knows there is nothing to stop.
     */
    Timer refreshTimer;

    /**
     * These view fields are filled by ButterKnife.bind in onCreateView and are unbound in
     * onDestroy; onDataReceived checks the ones each case touches for null before using them.
     */
    SwitchButton vbatFeaturesSwitch;
    LinearLayout vbatChildLl;
    TextView calibrate_btn;
    Spinner spinnerVoltage;
    Spinner spinnerMeterType;
    SnappingFloatStepper minVoltageStepper;
    SnappingFloatStepper minVoltageOldStepper;
    SnappingFloatStepper maxVoltageStepper;
    SnappingFloatStepper maxVoltageOldStepper;
    SnappingStepper voltageScaleStepper;
    LinearLayout voltageScaleLl;
    View voltageScaleLine;
    SnappingFloatStepper warningVoltageStepper;
    SnappingFloatStepper warningVoltageOldStepper;
    SnappingStepper capacityStepper;
    View voltageMeterView1;
    LinearLayout voltageMeterLv1;
    View voltageMeterView2;
    MyListView voltageMeterLv2;

    SwitchButton CurrentMeterFeaturesSwitch;
    LinearLayout currentMeterChildLl;
    Spinner spinnerCurrentMeterType;
    View currentMeterScaleLine;
    LinearLayout currentMeterScaleLl;
    SnappingStepper currentMeterScaleStepper;
    View currentMeterOffsetLine;
    LinearLayout currentMeterOffsetLl;
    SnappingStepper currentMeterOffsetStepper;
    /**
     * setupViews hides newPowerUi and shows oldPowerUi below API 1.36.0; at or above that level
     * both keep the visibility given in the layout.
     */
    LinearLayout oldPowerUi;
    LinearLayout newPowerUi;
    Spinner spinnerCurrent;
    View currentOutputLine;
    LinearLayout currentOutputLl;
    SwitchButton currentOutputSwitch;
    MyListView amperageMeterLv;
    LinearLayout amperageMeterLv1;
    LinearLayout amperageMeterLv2;

    /**
     * Live battery readouts, rewritten on every command 130 reply.
     */
    TextView connectedStateValue;
    TextView voltageStateValue;
    TextView mahStateValue;
    TextView amperageStateValue;

    /**
     * Shown one at a time by updateAmperageViews according to the label selected in
     * spinnerCurrent.
     */
    View amperageMeterView1;
    View amperageMeterView2;
    View amperageMeterView3;

    TextView saveBtn;

    /**
     * Option arrays are built lazily by their getters. A spinner's position is used directly as
     * the firmware's source or type number, both when a reply is applied with setSelection and
     * when the position is sent back, so the order of entries must not change.
     */
    private String[] voltageOptions = null;
    /**
     * Positions 0 and 1 are the old API's voltage meter types: a command 56 reply selects one with
     * setSelection, and sendVoltageScaleConfig sends the selected position back.
     */
    private String[] meterTypeOptions = new String[]{"Onboard ADC", "ESC Sensor"};
    private String[] currentMeterOptions;
    private String[] currentOptions = null;
    /**
     * Read by showCalibrationDialog, where true hides every calibration input and the OK button
     * and shows only dialog_msg; dispatchNextStep clears it whenever command 250 is answered.
     */
    boolean hasWarning = false;

    /**
     * Last parsed replies for commands 32 and 130; showCalibrationDialog applies its visibility
     * rules only when both are set, and updateCalibrationDialog returns early while batteryConfig
     * is null.
     */
    BatteryConfig2 batteryConfig = null;
    BatteryStatus batteryStatus = null;
    /**
     * voltageItems, voltageSensorItems and the three amperage item lists are created only in the
     * API 1.36.0+ branch of setupViews; on older firmware they stay null, which is why the reply
     * handlers check them before filling.
     */
    List<VoltageConfig> voltageItems;
    VoltageAdapter voltageAdapter;
    List<EscVoltageItem> voltageSensorItems;
    EscVoltageAdapter voltageSensorAdapter;
    /**
     * Raw lists from the last replies. updateCalibrationDialog reads element 0 of the voltage
     * lists and element source−1 of the amperage lists, and writes new scales into these same
     * objects, which are also the ones held by voltageItems and the amperage item lists.
     */
    List<VoltageConfig> voltageSamples = null;
    List<EscVoltageItem> voltageSensorList = null;
    List<AmperageConfig> amperageSamples = null;
    List<AmperageSensorConfig> amperageSensorList = null;
    /**
     * amperageItems1 holds samples with id 10 and amperageItems2 those with id 80; a command 40
     * reply drops any other id from both.
     */
    List<AmperageConfig> amperageItems1, amperageItems2;
    AmperageAdapter amperageAdapter1;
    AmperageSecondAdapter amperageAdapter2;
    List<AmperageSensorConfig> amperageItems3;
    AmperageSensorAdapter amperageAdapter3;
    /**
     * False from startPolling until the read chain finishes; while false, onDataReceived calls
     * requestNextStep after each reply. Once true, command 32 replies are ignored entirely.
     */
    boolean loading = true;
    /**
     * Last board config from a command 114 reply; sendOutputConfig re-sends its fields and skips
     * the write while it is null.
     */
    BoardConfig outputConfig;
    /**
     * Cursors into voltageItems, amperageItems1 and amperageItems2 for the save chain; each
     * answered write advances one of them, and inSecondAmperageList records which amperage list
     * the last write came from so dispatchNextStep advances the right cursor.
     */
    int voltageIndex = 0;
    int amperageIndex1 = 0;
    int amperageIndex2 = 0;
    boolean inSecondAmperageList = false;
    CurrentMeterConfig currentMeterConfig;
    /**
     * Set when a computed calibration scale passes its range check; updateCalibrationDialog fills
     * the result page only while at least one is true. They are not reset in
     * updateCalibrationDialog, so they persist across its calls.
     */
    boolean voltageChanged = false;
    boolean amperageChanged = false;
    /**
     * Last computed scales, appended to the result messages in the calibration dialog.
     */
    int voltageCalibration = 0;
    int amperageCalibration = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // Inflating with a null parent ignores container's layout params; binding must happen
        // before setupViews, which dereferences the bound views straight away.
        View view = LayoutInflater.from(context).inflate(2131427494, null);
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    private void setupViews() {
        saveBtn.setOnClickListener(this);
        calibrate_btn.setOnClickListener(this);
        // From API 1.33.0 the current-meter-output row is hidden; requestNextStep also skips the
        // command 114 read at that level, so currentOutputSwitch is only filled from replies below
        // it.
        if (ApiVersion.isAtLeast("API", "1.33.0")) {
            currentOutputLine.setVisibility(View.GONE);
            currentOutputLl.setVisibility(View.GONE);
        }
        // From API 1.41.0 the three cell-voltage steppers move in 0.01 steps with two decimals,
        // matching the hundredths fields that sendBatteryConfig adds at that level.
        if (ApiVersion.isAtLeast("API", "1.41.0")) {
            minVoltageStepper.setValueSlowStep(0.01f);
            minVoltageStepper.setDigits(2);
            maxVoltageStepper.setValueSlowStep(0.01f);
            maxVoltageStepper.setDigits(2);
            warningVoltageStepper.setValueSlowStep(0.01f);
            warningVoltageStepper.setDigits(2);
        }
        // Old layout: the feature switches and the two type spinners get listeners here, and the
        // spinners use NullSafeSpinnerAdapter over the fixed meter types and the version-built
        // current meter options.
        if (ApiVersion.isBelow("API", "1.36.0")) {
            newPowerUi.setVisibility(View.GONE);
            oldPowerUi.setVisibility(View.VISIBLE);
            vbatFeaturesSwitch.setOnCheckedChangeListener(new VbatSwitchListener(this));
            CurrentMeterFeaturesSwitch.setOnCheckedChangeListener(new CurrentMeterSwitchListener(this));
            ArrayAdapter voltageAdapterType = new NullSafeSpinnerAdapter(context, meterTypeOptions, spinnerMeterType);
            voltageAdapterType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerMeterType.setAdapter(voltageAdapterType);
            spinnerMeterType.setOnItemSelectedListener(new MeterTypeSelectedListener(this));
            ArrayAdapter currentMeterAdapterType = new NullSafeSpinnerAdapter(context, getCurrentMeterOptions(), spinnerCurrentMeterType);
            currentMeterAdapterType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerCurrentMeterType.setAdapter(currentMeterAdapterType);
            spinnerCurrentMeterType.setOnItemSelectedListener(new CurrentMeterTypeSelectedListener(this));
        } else {
            // New layout: the source spinners get adapters but no listeners; onDataReceived
            // attaches listeners on command 32 after setting the selection from the reply.
            ArrayAdapter voltageAdapterType = new NullSafeSpinnerAdapter(context, getVoltageOptions(), spinnerVoltage);
            voltageAdapterType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerVoltage.setAdapter(voltageAdapterType);
            ArrayAdapter currentAdapterType = new NullSafeSpinnerAdapter(context, getCurrentOptions(), spinnerCurrent);
            currentAdapterType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerCurrent.setAdapter(currentAdapterType);
            // The divider adapters voltageAdapter, amperageAdapter1 and amperageAdapter2 are not
            // attached to any list; their rows are inflated into linear layouts on each reply.
            // Only the two sensor adapters are set on MyListView instances.
            voltageItems = new ArrayList<>();
            voltageAdapter = new VoltageAdapter(context, voltageItems);
            voltageSensorItems = new ArrayList<>();
            voltageSensorAdapter = new EscVoltageAdapter(context, voltageSensorItems);
            voltageMeterLv2.setAdapter(voltageSensorAdapter);
            amperageItems1 = new ArrayList<>();
            amperageAdapter1 = new AmperageAdapter(context, amperageItems1);
            amperageItems2 = new ArrayList<>();
            amperageAdapter2 = new AmperageSecondAdapter(context, amperageItems2);
            amperageItems3 = new ArrayList<>();
            amperageAdapter3 = new AmperageSensorAdapter(context, amperageItems3);
            amperageMeterLv.setAdapter(amperageAdapter3);
        }
    }

    /**
     * Called right after the switch is set from a command 36 reply; the voltage child settings are
     * visible only while the switch is on.
     */
    final void updateVbatChildVisibility() {
        if (vbatFeaturesSwitch.isChecked()) {
            vbatChildLl.setVisibility(View.VISIBLE);
        } else {
            vbatChildLl.setVisibility(View.GONE);
        }
    }

    final void updateCurrentMeterChildVisibility() {
        if (CurrentMeterFeaturesSwitch.isChecked()) {
            currentMeterChildLl.setVisibility(View.VISIBLE);
        } else {
            currentMeterChildLl.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only below API 1.36.0, where spinnerMeterType has an adapter; the scale row is hidden
     * for ESC Sensor, shown for Onboard ADC, and left as is for any other label.
     */
    final void updateVoltageScaleVisibility() {
        if (ApiVersion.isBelow("API", "1.36.0")) {
            String selectedItem = spinnerMeterType.getSelectedItem().toString();
            if (selectedItem.equals("ESC Sensor")) {
                voltageScaleLl.setVisibility(View.GONE);
                voltageScaleLine.setVisibility(View.GONE);
            } else if (selectedItem.equals("Onboard ADC")) {
                voltageScaleLl.setVisibility(View.VISIBLE);
                voltageScaleLine.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Scale and offset rows are shown for Onboard ADC and Virtual and hidden for None and ESC
     * Sensor; any other label also shows them.
     */
    final void updateCurrentMeterScaleVisibility() {
        if (ApiVersion.isBelow("API", "1.36.0")) {
            String selectedItem = spinnerCurrentMeterType.getSelectedItem().toString();
            if (selectedItem.equals("None") || selectedItem.equals("ESC Sensor")) {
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
     * Picks the voltage panel by label: Onboard ADC shows the divider rows, ESC Sensor shows the
     * sensor list, and None hides both. It runs after setSelection in the command 32 handler, so a
     * selected item exists.
     */
    final void updateVoltageMeterViews() {
        if (spinnerVoltage.getSelectedItem().toString().equals("Onboard ADC")) {
            voltageMeterView1.setVisibility(View.VISIBLE);
            voltageMeterView2.setVisibility(View.GONE);
        } else {
            if (spinnerVoltage.getSelectedItem().toString().equals("ESC Sensor")) {
                voltageMeterView2.setVisibility(View.VISIBLE);
                voltageMeterView1.setVisibility(View.GONE);
            } else {
                voltageMeterView1.setVisibility(View.GONE);
                voltageMeterView2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Onboard ADC shows the divider rows, Virtual the second divider list, ESC Sensor the sensor
     * list; None and MSP Sensor/OSD Slave hide all three panels.
     */
    final void updateAmperageViews() {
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

    final void updateCalibrateButton() {
        // Position 1 is Onboard ADC in both source spinners, and position 2 is Virtual in
        // spinnerCurrent when that option exists. Below API 1.36.0 a matching selection leaves the
        // button as it was, while any other selection hides it at every version.
        if (spinnerVoltage.getSelectedItemPosition() == 1 || spinnerCurrent.getSelectedItemPosition() == 1 || spinnerCurrent.getSelectedItemPosition() == 2) {
            if (ApiVersion.isAtLeast("API", "1.36.0")) {
                calibrate_btn.setVisibility(View.VISIBLE);
            }
        } else {
            calibrate_btn.setVisibility(View.GONE);
        }
    }

    private String[] buildVoltageOptions() {
        List<String> options = new ArrayList<>();
        options.add("None");
        options.add("Onboard ADC");
        // Order is None, Onboard ADC, then ESC Sensor only below API 1.35.0 or when the firmware
        // type reads "0" or "2". Example: API 1.40.0 with type "1" yields two entries, positions 0
        // and 1.
        if (ApiVersion.isBelow("API", "1.35.0") || MspCodec.getFirmwareType().equals("0") || MspCodec.getFirmwareType().equals("2")) {
            options.add("ESC Sensor");
        }

        String[] voltageOptions = new String[options.size()];
        for (int i = 0; i < voltageOptions.length; i++) {
            voltageOptions[i] = options.get(i);
        }
        return voltageOptions;
    }

    /**
     * Cached on first call for this fragment instance, so the versions reported at setupViews
     * decide the list until the fragment is recreated.
     */
    public String[] getVoltageOptions() {
        if (voltageOptions == null) {
            voltageOptions = buildVoltageOptions();
        }
        return voltageOptions;
    }

    private String[] buildCurrentMeterOptions() {
        // Used only by the old layout. None, Onboard ADC and Virtual are always present at
        // positions 0 to 2; ESC Sensor is added at position 3 when ApiVersion reports "FCV" at
        // least 3.1.0.
        List<String> options = new ArrayList<>();
        options.add("None");
        options.add("Onboard ADC");
        options.add("Virtual");
        if (ApiVersion.isAtLeast("FCV", "3.1.0")) {
            options.add("ESC Sensor");
        }

        String[] currentMeterOptions = new String[options.size()];
        for (int i = 0; i < currentMeterOptions.length; i++) {
            currentMeterOptions[i] = options.get(i);
        }
        return currentMeterOptions;
    }

    public String[] getCurrentMeterOptions() {
        if (currentMeterOptions == null) {
            currentMeterOptions = buildCurrentMeterOptions();
        }
        return currentMeterOptions;
    }

    private String[] buildCurrentOptions() {
        List<String> options = new ArrayList<>();
        options.add("None");
        options.add("Onboard ADC");
        // Virtual and ESC Sensor share the voltage list's version and firmware-type condition; MSP
        // Sensor/OSD Slave is added only when API is also at least 1.36.0. Example: API 1.36.0
        // with type "0" gives five entries, positions 0 to 4; API 1.37.0 with type "1" gives only
        // None and Onboard ADC.
        if (ApiVersion.isBelow("API", "1.35.0") || MspCodec.getFirmwareType().equals("0") || MspCodec.getFirmwareType().equals("2")) {
            options.add("Virtual");
            options.add("ESC Sensor");
            if (ApiVersion.isAtLeast("API", "1.36.0")) {
                options.add("MSP Sensor/OSD Slave");
            }
        }

        String[] currentOptions = new String[options.size()];
        for (int i = 0; i < currentOptions.length; i++) {
            currentOptions[i] = options.get(i);
        }
        return currentOptions;
    }

    public String[] getCurrentOptions() {
        if (currentOptions == null) {
            currentOptions = buildCurrentOptions();
        }
        return currentOptions;
    }

    @Override
    public void onClick(View v) {
        // Both saveBtn and calibrate_btn are registered with this listener; one resource id opens
        // the calibration dialog and the other starts the calibrate task, and a click on any other
        // id does nothing.
        switch (v.getId()) {
            case 2131231273:
                showCalibrationDialog();
                break;
            case 2131233675:
                startCalibrate();
                break;
        }
    }

    private void startPolling() {
        // The refresh timer is stopped before the read chain starts; loading becomes false so
        // every reply triggers requestNextStep, and PollingTask runs 300 ms later through a
        // Handler on the calling thread's looper.
        cancelRefreshTimer();
        ((MainActivity) context).setRequestMode(1);
        loading = false;
        new Handler().postDelayed(new PollingTask(this), 300);
    }

    public void startCalibrate() {
        // Stops the refresh timer and puts MainActivity in request mode 2 before CalibrateTask
        // runs 300 ms later; loading is left unchanged, so once the read chain has ended replies
        // move only the save chain.
        cancelRefreshTimer();
        ((MainActivity) context).setRequestMode(2);
        new Handler().postDelayed(new CalibrateTask(this), 300);
    }

    public void showCalibrationDialog() {
        // The dialog is shown before its content is built, and only when the activity is not
        // finishing; the custom layout is then set on the dialog's window, replacing the default
        // alert content.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        if (!((FragmentActivity) context).isFinishing())
            dialog.show();

        View view = ((FragmentActivity) context).getLayoutInflater().inflate(2131427923, null);
        final LinearLayout content_ll = view.findViewById(2131231281);
        final TextView dialog_msg_no_warning = view.findViewById(2131233396);
        final TextView dialog_msg = view.findViewById(2131233395);
        final LinearLayout layout_voltage_calibration = view.findViewById(2131233399);
        final SnappingFloatStepper calibration_voltage = view.findViewById(2131233400);
        final LinearLayout layout_current_calibration = view.findViewById(2131233391);
        final SnappingFloatStepper calibration_current = view.findViewById(2131233392);
        final TextView cancel_btn = view.findViewById(2131233393);
        final TextView ok_btn = view.findViewById(2131233394);
        final LinearLayout result_ll = view.findViewById(2131231282);
        final TextView voltage_ok_msg = view.findViewById(2131233398);
        final TextView current_ok_msg = view.findViewById(2131233390);
        final TextView reboot_btn = view.findViewById(2131232150);
        final TextView finish_btn = view.findViewById(2131231042);

        // Every opening starts on the input page with the result page hidden; result_ll and
        // content_ll are handed to CalibrationOkListener below.
        content_ll.setVisibility(View.VISIBLE);
        result_ll.setVisibility(View.GONE);
        // The visibility rules run in order and each later block overrides the earlier ones:
        // source checks, then zero cells, then the warning flag. Example: source 1 at 12.4 V but
        // cellCount 0 hides both inputs and the OK button and shows dialog_msg_no_warning. If
        // either object is null, the layout's defaults stay.
        if (batteryConfig != null && batteryStatus != null) {
            // Voltage calibration is offered only for voltage source 1 with a reading above 0.1 V.
            if (batteryConfig.getVoltageMeterSource() == 1 && batteryStatus.getVoltage() > 0.1F) {
                layout_voltage_calibration.setVisibility(View.VISIBLE);
                voltage_ok_msg.setVisibility(View.VISIBLE);
            } else {
                layout_voltage_calibration.setVisibility(View.GONE);
                voltage_ok_msg.setVisibility(View.GONE);
            }
            // Current calibration is offered for current sources 1 and 2 with more than 0.1 A
            // flowing.
            if ((batteryConfig.getCurrentMeterSource() == 1 || batteryConfig.getCurrentMeterSource() == 2) && batteryStatus.getAmperage() > 0.1d) {
                layout_current_calibration.setVisibility(View.VISIBLE);
                current_ok_msg.setVisibility(View.VISIBLE);
            } else {
                layout_current_calibration.setVisibility(View.GONE);
                current_ok_msg.setVisibility(View.GONE);
            }
            if (batteryStatus.getCellCount() == 0) {
                layout_voltage_calibration.setVisibility(View.GONE);
                voltage_ok_msg.setVisibility(View.GONE);
                layout_current_calibration.setVisibility(View.GONE);
                current_ok_msg.setVisibility(View.GONE);
                ok_btn.setVisibility(View.GONE);
                dialog_msg_no_warning.setVisibility(View.VISIBLE);
            } else {
                ok_btn.setVisibility(View.VISIBLE);
                dialog_msg_no_warning.setVisibility(View.GONE);
            }
            if (hasWarning) {
                dialog_msg.setVisibility(View.VISIBLE);
                layout_voltage_calibration.setVisibility(View.GONE);
                voltage_ok_msg.setVisibility(View.GONE);
                layout_current_calibration.setVisibility(View.GONE);
                current_ok_msg.setVisibility(View.GONE);
                ok_btn.setVisibility(View.GONE);
                dialog_msg_no_warning.setVisibility(View.GONE);
            } else {
                dialog_msg.setVisibility(View.GONE);
            }
        }
        // The OK listener receives both steppers and both pages plus finish_btn; reboot_btn gets
        // RebootClickListener here, which updateCalibrationDialog may later replace.
        cancel_btn.setOnClickListener(new CancelClickListener(this, dialog));
        ok_btn.setOnClickListener(new CalibrationOkListener(this, calibration_voltage, calibration_current, dialog, result_ll, content_ll, voltage_ok_msg, current_ok_msg, finish_btn));
        reboot_btn.setOnClickListener(new RebootClickListener(this, dialog));

        dialog.setCanceledOnTouchOutside(true);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets input fields inside the custom view bring up the
        // soft keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setContentView(view);
    }

    /**
     * Derives new scales from the user's true readings and writes them into the sample objects
     * that the save chain later sends; it sends nothing itself. Returns early until the battery
     * config and both voltage lists have arrived.
     */
    final void updateCalibrationDialog(AlertDialog dialog, SnappingFloatStepper calibration_voltage, SnappingFloatStepper calibration_current, TextView voltage_ok_msg, TextView current_ok_msg, TextView reboot_btn) {
        if (batteryConfig == null || voltageSamples == null || voltageSensorList == null) {
            return;
        }
        if (batteryConfig.getVoltageMeterSource() == 1) {
            float actualVoltage = calibration_voltage.getValue();
            if (actualVoltage != 0) {
                // New scale = old scale × actual ÷ measured. Example: scale 110, measured "16.0",
                // actual 16.8 gives 110 × 1.05 = 115.5, rounded to 116. A measured reading of 0
                // makes the quotient infinite, Math.round then returns Integer.MAX_VALUE, and the
                // range check rejects it.
                voltageCalibration = Math.round(voltageSamples.get(0).getScale() * (actualVoltage / Float.parseFloat(voltageSensorList.get(0).getVoltage())));
                // Only 10 to 255 inclusive is stored; the upper bound keeps the value within the
                // single byte that sendVoltageItem writes for the scale.
                if (voltageCalibration >= 10 && voltageCalibration <= 255) {
                    voltageSamples.get(0).setScale(voltageCalibration);
                    voltageChanged = true;
                }
            }
        }
        // The source number picks the sample: source 1 uses index 0 and source 2 index 1, in both
        // amperageSamples and amperageSensorList.
        int currentMeterSource = batteryConfig.getCurrentMeterSource();
        if (currentMeterSource == 1 || currentMeterSource == 2) {
            float actualAmperage = calibration_current.getValue();
            // The offset is divided by 1000 with integer division, e.g. 1500 becomes 1, and serves
            // as the zero point of the linear rescale.
            int startCurrent = amperageSamples.get(currentMeterSource - 1).getOffset() / 1000;
            // Comparing both readings against startCurrent keeps the denominator below from being
            // zero and the numerator from producing a zero scale.
            if (actualAmperage != 0 && Float.parseFloat(amperageSensorList.get(currentMeterSource - 1).getAmperage()) != startCurrent && actualAmperage != startCurrent) {
                // New scale = old scale × (measured − start) ÷ (actual − start). Example: scale
                // 400, offset 0, measured "10.0", actual 12.5 gives 400 × 10 ÷ 12.5 = 320.
                amperageCalibration = Math.round(amperageSamples.get(currentMeterSource - 1).getScale() * ((Float.parseFloat(amperageSensorList.get(currentMeterSource - 1).getAmperage()) - startCurrent) / (actualAmperage - startCurrent)));
                // Accepted only strictly between −16000 and 16000 and non-zero.
                if (amperageCalibration > -16000 && amperageCalibration < 16000 && amperageCalibration != 0) {
                    amperageSamples.get(currentMeterSource - 1).setScale(amperageCalibration);
                    amperageChanged = true;
                }
            }
        }
        // The result page is filled only when a scale has been accepted in this or an earlier
        // call; the voltage stepper is set to 0 after a voltage change and to 8 otherwise, and the
        // current stepper is shown only after a current change.
        if (voltageChanged || amperageChanged) {
            if (voltageChanged) {
                if (calibration_voltage != null) {
                    calibration_voltage.setValue(0.0f);
                }
            } else {
                if (calibration_voltage != null) {
                    calibration_voltage.setValue(8);
                }
            }
            if (amperageChanged) {
                if (calibration_current != null) {
                    calibration_current.setVisibility(View.VISIBLE);
                }
            } else {
                if (calibration_current != null) {
                    calibration_current.setVisibility(View.GONE);
                }
            }
            // Each message appends the last computed scale to a localized prefix.
            voltage_ok_msg.setText(getString(2131691673) + voltageCalibration);
            current_ok_msg.setText(getString(2131691642) + amperageCalibration);

            // Replaces the RebootClickListener set in showCalibrationDialog with
            // FinishClickListener for the same dialog.
            reboot_btn.setOnClickListener(new FinishClickListener(this, dialog));
        }
    }

    public void cancelRefreshTimer() {
        // A cancelled java.util.Timer cannot be scheduled again, so the field is cleared and
        // startRefreshTimer always creates a new one.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    public void startRefreshTimer() {
        if (refreshTimer != null) {
            cancelRefreshTimer();
        }
        // RefreshTask first runs 1000 ms after this call and then every 500 ms on the Timer's own
        // background thread; both chains start it when they finish.
        refreshTimer = new Timer();
        RefreshTask task = new RefreshTask(this);
        refreshTimer.schedule(task, 1000, 500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops this fragment's refresh and drops MainActivity's queued requests and request timer
        // before the view bindings are released.
        cancelRefreshTimer();
        ((MainActivity) context).clearRequestQueue();
        ((MainActivity) context).stopRequestTimer();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the timer stops here; the next onResume runs startPolling, which repeats the whole
        // read chain.
        cancelRefreshTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        startPolling();
    }

    /**
     * Single entry for every reply, keyed by command number. Each case fills views from the parsed
     * object; the calls after the switch then advance the read chain while loading is false and
     * the save chain for any reply. The read commands in requestNextStep and the write commands in
     * dispatchNextStep never share a number, so one reply advances at most one chain.
     */
    public void onDataReceived(int cmd, Object object) {
        switch (cmd) {
            case 36:
                // A return here, as in the other guarded cases, also skips requestNextStep and
                // dispatchNextStep, so no follow-up request is sent for this reply.
                if (vbatFeaturesSwitch == null || CurrentMeterFeaturesSwitch == null) {
                    return;
                }
                if (object != null) {
                    // The reply is the feature bit mask; it is stored in DeviceInfo, where
                    // sendBatteryCalibration later reads it, and the vbat and current-meter bits
                    // set the two switches.
                    int sensor = (Integer) object;
                    DeviceInfo.setFeatures(sensor);
                    boolean enabled = BitUtil.isBitSet(sensor, DeviceInfo.getVbatFeature());
                    vbatFeaturesSwitch.setChecked(enabled);
                    updateVbatChildVisibility();

                    enabled = BitUtil.isBitSet(sensor, DeviceInfo.getCurrentMeterFeature());
                    CurrentMeterFeaturesSwitch.setChecked(enabled);
                    updateCurrentMeterChildVisibility();
                }
                break;
            case 32:
                if (spinnerVoltage == null || spinnerCurrent == null || minVoltageStepper == null) {
                    return;
                }
                // After the read chain ends (loading true), command 32 replies leave the views and
                // batteryConfig untouched and trigger no follow-up.
                if (loading) {
                    return;
                }
                if (object != null) {
                    batteryConfig = (BatteryConfig2) object;
                    // The spinner position is the source number from the reply; each source
                    // listener is detached while the selection is set and a new one is attached
                    // afterwards.
                    spinnerVoltage.setOnItemSelectedListener(null);
                    spinnerVoltage.setSelection(batteryConfig.getVoltageMeterSource());
                    spinnerVoltage.setOnItemSelectedListener(new VoltageSourceSelectedListener(this));
                    spinnerCurrent.setOnItemSelectedListener(null);
                    spinnerCurrent.setSelection(batteryConfig.getCurrentMeterSource());
                    spinnerCurrent.setOnItemSelectedListener(new CurrentSourceSelectedListener(this));
                    minVoltageStepper.setValue(batteryConfig.getMinCellVoltage());
                    maxVoltageStepper.setValue(batteryConfig.getMaxCellVoltage());
                    warningVoltageStepper.setValue(batteryConfig.getWarningCellVoltage());
                    capacityStepper.setValue(batteryConfig.getCapacity());

                    updateVoltageMeterViews();
                    updateAmperageViews();
                    updateCalibrateButton();
                }
                break;
            case 56:
                if (minVoltageOldStepper == null || maxVoltageOldStepper == null || warningVoltageOldStepper == null || voltageScaleStepper == null) {
                    return;
                }
                if (object != null) {
                    // Old API replies carry a single OldVoltageConfig; newer ones carry a list of
                    // VoltageConfig samples, which also becomes voltageSamples for calibration.
                    if (object instanceof OldVoltageConfig) {
                        OldVoltageConfig voltageConfig = (OldVoltageConfig) object;
                        minVoltageOldStepper.setValue(voltageConfig.getMinCellVoltage());
                        maxVoltageOldStepper.setValue(voltageConfig.getMaxCellVoltage());
                        warningVoltageOldStepper.setValue(voltageConfig.getWarningCellVoltage());
                        voltageScaleStepper.setValue(voltageConfig.getScale());
                        spinnerMeterType.setSelection(voltageConfig.getMeterType());
                        updateVoltageScaleVisibility();
                    } else if (voltageItems != null) {
                        voltageItems.clear();
                        voltageSamples = (List<VoltageConfig>) object;
                        for (VoltageConfig item : voltageSamples) {
                            voltageItems.add(item);
                        }
                        voltageAdapter.notifyDataSetChanged();
                        // Rows are rebuilt one view per item with child i matching voltageItems
                        // index i; the command 128 handler relies on that when it looks up row j
                        // with getChildAt(j).
                        voltageMeterLv1.removeAllViews();
                        for (int i = 0; i < voltageAdapter.getCount(); i++) {
                            View view = voltageAdapter.getView(i, null, null);
                            voltageMeterLv1.addView(view, i);
                        }
                    }
                }
                break;
            case 130:
                if (connectedStateValue == null || voltageStateValue == null || mahStateValue == null || amperageStateValue == null) {
                    return;
                }
                if (object != null) {
                    batteryStatus = (BatteryStatus) object;
                    int cellCount = batteryStatus.getCellCount();
                    // Example: 4 cells replaces each "?" in the connected text with 4; a count of
                    // 0 or fewer shows the other string instead.
                    String connected = getString(2131691652).replace("?", "" + cellCount);
                    connectedStateValue.setText(cellCount <= 0 ? getString(2131691651) : connected);
                    voltageStateValue.setText(batteryStatus.getVoltage() + " V");
                    mahStateValue.setText(batteryStatus.getMahDrawn() + " mAh");
                    amperageStateValue.setText(batteryStatus.getAmperage() + " A");
                }
                break;
            case 40:
                if (spinnerCurrentMeterType == null || currentMeterScaleStepper == null || currentMeterOffsetStepper == null) {
                    return;
                }
                if (object != null) {
                    // Old API replies carry a CurrentMeterConfig, kept because
                    // sendCurrentMeterConfig later sends its capacity; newer ones carry the list
                    // of amperage samples.
                    if (object instanceof CurrentMeterConfig) {
                        currentMeterConfig = (CurrentMeterConfig) object;
                        spinnerCurrentMeterType.setSelection(currentMeterConfig.getMeterType());
                        currentMeterScaleStepper.setValue(currentMeterConfig.getScale());
                        currentMeterOffsetStepper.setValue(currentMeterConfig.getOffset());
                        updateCurrentMeterScaleVisibility();
                    } else if (amperageItems1 != null && amperageItems2 != null) {
                        amperageSamples = (List<AmperageConfig>) object;
                        amperageItems1.clear();
                        amperageItems2.clear();
                        for (AmperageConfig item : amperageSamples) {
                            // Id 10 samples go to the first list and id 80 samples to the second;
                            // other ids appear in neither list but stay in amperageSamples for
                            // calibration.
                            if (item.getId() == 10) {
                                amperageItems1.add(item);
                            } else if (item.getId() == 80) {
                                amperageItems2.add(item);
                            }
                        }
                        amperageAdapter1.notifyDataSetChanged();
                        amperageAdapter2.notifyDataSetChanged();
                        // As with the voltage rows, child i of each layout matches index i of its
                        // list, which the command 129 handler uses with getChildAt.
                        amperageMeterLv1.removeAllViews();
                        for (int i = 0; i < amperageAdapter1.getCount(); i++) {
                            View view = amperageAdapter1.getView(i, null, null);
                            amperageMeterLv1.addView(view, i);
                        }
                        amperageMeterLv2.removeAllViews();
                        for (int i = 0; i < amperageAdapter2.getCount(); i++) {
                            View view = amperageAdapter2.getView(i, null, null);
                            amperageMeterLv2.addView(view, i);
                        }
                    }
                }
                break;
            case 128:
                if (object != null) {
                    // Stored even when the item lists are null, because updateCalibrationDialog
                    // reads the first reading from it.
                    voltageSensorList = (List<EscVoltageItem>) object;
                    if (voltageItems != null && voltageSensorItems != null) {
                        List<EscVoltageItem> tempList = new ArrayList<>();
                        for (int i = 0; i < voltageSensorList.size(); i++) {
                            //refresh the voltage name
                            int voltageId = voltageSensorList.get(i).getId();
                            String name = voltageSensorList.get(i).getVoltage();
                            // Every divider row with the reading's id whose item name differs from
                            // the reading gets the reading shown as the value followed by " V".
                            for (int j = 0; j < voltageItems.size(); j++) {
                                String voltageItemName = voltageItems.get(j).getName();
                                if (voltageItems.get(j).getId() == voltageId && (voltageItemName == null || !voltageItemName.equals(name))) {
                                    //refresh the item name now
                                    View view = voltageMeterLv1.getChildAt(j);
                                    if (view != null && view != null) {
                                        TextView nameTv = view.findViewById(2131234506);
                                        if (nameTv != null) {
                                            nameTv.setText(name + " V");
                                        }
                                    }
                                }
                            }
                            //refresh the esc sensor item now
                            if (voltageId >= 50) {
                                // Ids of 50 and above feed the sensor list, in reply order.
                                tempList.add(voltageSensorList.get(i));
                            }
                        }
                        // The sensor list is rewritten only when it changed: with equal non-zero
                        // sizes entries are compared pairwise by id and reading, otherwise (empty
                        // list or different size) it is replaced outright. Example: two stored
                        // entries and two new ones with one changed reading cause one replace and
                        // one notify.
                        if (voltageSensorItems.size() != 0 && tempList.size() == voltageSensorItems.size()) {
                            boolean changed = false;
                            for (int i = 0; i < tempList.size(); i++) {
                                if ((tempList.get(i).getId() != voltageSensorItems.get(i).getId()) ||
                                        (!tempList.get(i).getVoltage().equals(voltageSensorItems.get(i).getVoltage()))) {
                                    changed = true;
                                }
                            }
                            if (changed) {
                                voltageSensorItems.clear();
                                for (EscVoltageItem item : tempList) {
                                    voltageSensorItems.add(item);
                                }
                                if (voltageSensorAdapter != null) {
                                    voltageSensorAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            voltageSensorItems.clear();
                            for (EscVoltageItem item : tempList) {
                                voltageSensorItems.add(item);
                            }
                            if (voltageSensorAdapter != null) {
                                voltageSensorAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                break;
            case 129:
                if (object != null) {
                    amperageSensorList = (List<AmperageSensorConfig>) object;
                    if (amperageItems3 != null && amperageItems1 != null && amperageItems2 != null) {
                        List<AmperageSensorConfig> tempList = new ArrayList<>();
                        for (int k = 0; k < amperageSensorList.size(); k++) {
                            //refresh the amperage name
                            int amperageId = amperageSensorList.get(k).getId();
                            String name = amperageSensorList.get(k).getAmperage();
                            // Readings are matched by id against rows of both amperage lists, and
                            // differing rows show the value followed by " A".
                            for (int j = 0; j < amperageItems1.size(); j++) {
                                String amperageItemName = amperageItems1.get(j).getName();
                                if (amperageItems1.get(j).getId() == amperageId && (amperageItemName == null || !amperageItemName.equals(name))) {
                                    //refresh the item name now
                                    View view = amperageMeterLv1.getChildAt(j);
                                    if (view != null) {
                                        TextView nameTv = view.findViewById(2131231008);
                                        if (nameTv != null) {
                                            nameTv.setText(name + " A");
                                        }
                                    }
                                }
                            }

                            for (int j = 0; j < amperageItems2.size(); j++) {
                                String amperageItemName = amperageItems2.get(j).getName();
                                if (amperageItems2.get(j).getId() == amperageId && (amperageItemName == null || !amperageItemName.equals(name))) {
                                    //refresh the item name now
                                    View view = amperageMeterLv2.getChildAt(j);
                                    if (view != null) {
                                        TextView nameTv = view.findViewById(2131231008);
                                        if (nameTv != null) {
                                            nameTv.setText(name + " A");
                                        }
                                    }
                                }
                            }
                            //refresh the esc sensor item now
                            if (amperageId >= 50 && amperageId < 80) {
                                // Ids from 50 up to 79 feed the sensor list; id 80, used by
                                // amperageItems2, is left out.
                                tempList.add(amperageSensorList.get(k));
                            }
                        }
                        // Same change check as the voltage sensors: pairwise comparison by id and
                        // reading for equal non-zero sizes, otherwise a full replace.
                        if (amperageItems3.size() != 0 && tempList.size() == amperageItems3.size()) {
                            boolean changed = false;
                            for (int i = 0; i < tempList.size(); i++) {
                                if ((tempList.get(i).getId() != amperageItems3.get(i).getId()) ||
                                        (!tempList.get(i).getAmperage().equals(amperageItems3.get(i).getAmperage()))) {
                                    changed = true;
                                }
                            }
                            if (changed) {
                                amperageItems3.clear();
                                for (AmperageSensorConfig item : tempList) {
                                    amperageItems3.add(item);
                                }
                                if (amperageAdapter3 != null) {
                                    amperageAdapter3.notifyDataSetChanged();
                                }
                            }
                        } else {
                            amperageItems3.clear();
                            for (AmperageSensorConfig item : tempList) {
                                amperageItems3.add(item);
                            }
                            if (amperageAdapter3 != null) {
                                amperageAdapter3.notifyDataSetChanged();
                            }
                        }
                    }
                }
                break;
            case 114:
                if (object != null) {
                    // Stored for sendOutputConfig; the switch is on for any non-zero current meter
                    // output value.
                    outputConfig = (BoardConfig) object;
                    if (currentOutputSwitch != null) {
                        int value = outputConfig.getCurrentMeterOutput();
                        currentOutputSwitch.setChecked(value != 0);
                    }
                }
                break;
        }

        // requestNextStep runs only during the read chain, while dispatchNextStep sees every
        // reply.
        if (!loading) {
            requestNextStep(cmd);
        }
        dispatchNextStep(cmd);
    }

    final void sendBatteryConfig() {
        // Voltages go first as tenths, one byte each; e.g. 3.30 V × 10 gives 33.
        String vbatmin = StringUtils.roundToString(minVoltageStepper.getValue() * 10);
        String vbatmax = StringUtils.roundToString(maxVoltageStepper.getValue() * 10);
        String vbatwarning = StringUtils.roundToString(warningVoltageStepper.getValue() * 10);
        // Capacity is split into the two values returned by toUint16; each source is sent as its
        // spinner position, which is the firmware's source number.
        int[] send_mah = MspCodec.toUint16("" + capacityStepper.getValue());
        String voltage_meter = "" + spinnerVoltage.getSelectedItemPosition();
        String amperage_meter = "" + spinnerCurrent.getSelectedItemPosition();
        List<Integer> values = new ArrayList<>();
        values.add(MspCodec.toUint8(vbatmin));
        values.add(MspCodec.toUint8(vbatmax));
        values.add(MspCodec.toUint8(vbatwarning));
        values.add(send_mah[0]);
        values.add(send_mah[1]);
        values.add(MspCodec.toUint8(voltage_meter));
        values.add(MspCodec.toUint8(amperage_meter));
        // From API 1.41.0 the three voltages follow again as hundredths in two values each, e.g.
        // 3.30 V gives 330. The order of values is the payload of command 33, and setLastRequest
        // records the same values before the send.
        if (ApiVersion.isAtLeast("API", "1.41.0")) {
            int[] send_vbatmin = MspCodec.toUint16("" + Math.round(minVoltageStepper.getValue() * 100));
            values.add(send_vbatmin[0]);
            values.add(send_vbatmin[1]);
            int[] send_vbatmax = MspCodec.toUint16("" + Math.round(maxVoltageStepper.getValue() * 100));
            values.add(send_vbatmax[0]);
            values.add(send_vbatmax[1]);
            int[] send_vbatwarning = MspCodec.toUint16("" + Math.round(warningVoltageStepper.getValue() * 100));
            values.add(send_vbatwarning[0]);
            values.add(send_vbatwarning[1]);
        }
        ((MainActivity) context).setLastRequest(33, values);
        ((MainActivity) context).send(MspCodec.encode(33, values));
    }

    /**
     * Sends the feature mask stored in DeviceInfo by the last command 36 reply as the four values
     * from toUint32; in the old save chain it follows the answered command 207 write.
     */
    private void sendBatteryCalibration() {
        int[] send_current_scale = MspCodec.toUint32("" + DeviceInfo.getFeatures());
        List<Integer> values = new ArrayList<>();
        values.add(send_current_scale[0]);
        values.add(send_current_scale[1]);
        values.add(send_current_scale[2]);
        values.add(send_current_scale[3]);
        ((MainActivity) context).setLastRequest(37, values);
        ((MainActivity) context).send(MspCodec.encode(37, values));
    }

    /**
     * Sends one amperage sample per call: all of amperageItems1 first, then all of amperageItems2,
     * each as id, scale and offset. Example: one item in each list sends index 0 of list 1, then
     * index 0 of list 2, then stops the request timer and saves. Below API 1.36.0 it only finishes
     * the chain.
     */
    private void sendAmperageItem() {
        if (ApiVersion.isAtLeast("API", "1.36.0")) {
            if (amperageIndex1 < amperageItems1.size()) {
                inSecondAmperageList = false;
                List<Integer> values = new ArrayList<>();
                values.add(MspCodec.toUint8("" + amperageItems1.get(amperageIndex1).getId()));
                int[] send_scale = MspCodec.toUint16("" + amperageItems1.get(amperageIndex1).getScale());
                values.add(send_scale[0]);
                values.add(send_scale[1]);
                int[] send_offset = MspCodec.toUint16("" + amperageItems1.get(amperageIndex1).getOffset());
                values.add(send_offset[0]);
                values.add(send_offset[1]);
                ((MainActivity) context).setLastRequest(41, values);
                ((MainActivity) context).send(MspCodec.encode(41, values));
            } else if (amperageIndex2 < amperageItems2.size()) {
                inSecondAmperageList = true;
                List<Integer> values = new ArrayList<>();
                values.add(MspCodec.toUint8("" + amperageItems2.get(amperageIndex2).getId()));
                int[] send_scale = MspCodec.toUint16("" + amperageItems2.get(amperageIndex2).getScale());
                values.add(send_scale[0]);
                values.add(send_scale[1]);
                int[] send_offset = MspCodec.toUint16("" + amperageItems2.get(amperageIndex2).getOffset());
                values.add(send_offset[0]);
                values.add(send_offset[1]);
                ((MainActivity) context).setLastRequest(41, values);
                ((MainActivity) context).send(MspCodec.encode(41, values));
            } else {
                ((MainActivity) context).stopRequestTimer();
                ((MainActivity) context).saveToEeprom();
            }
        } else {
            ((MainActivity) context).stopRequestTimer();
            ((MainActivity) context).saveToEeprom();
        }
    }

    /**
     * Old-layout write that re-sends the received board-config fields in their received order,
     * swapping in the current-meter-output switch and appending the old voltage scale and cell
     * voltages in tenths.
     */
    final void sendOutputConfig() {
        if (outputConfig == null || currentOutputSwitch == null || voltageScaleStepper == null) {
            // Without the config or views it continues as if command 207 had been answered;
            // dispatchNextStep acts on 207 only below API 1.36.0.
            dispatchNextStep(207);
            return;
        }

        List<Integer> values = new ArrayList<>();
        int[] send_index = MspCodec.toUint16("" + outputConfig.getMidRc());
        values.add(send_index[0]);
        values.add(send_index[1]);
        int[] send_lowVoltageCutoff = MspCodec.toUint16("" + outputConfig.getMinThrottle());
        int[] send_powerOnDelay = MspCodec.toUint16("" + outputConfig.getMaxThrottle());
        int[] send_cutoffDelay = MspCodec.toUint16("" + outputConfig.getMinCommand());
        values.add(send_lowVoltageCutoff[0]);
        values.add(send_lowVoltageCutoff[1]);
        values.add(send_powerOnDelay[0]);
        values.add(send_powerOnDelay[1]);
        values.add(send_cutoffDelay[0]);
        values.add(send_cutoffDelay[1]);
        int[] send_triggerVoltage = MspCodec.toUint16("" + outputConfig.getFailsafeThrottle());
        values.add(send_triggerVoltage[0]);
        values.add(send_triggerVoltage[1]);
        values.add(MspCodec.toUint8("" + outputConfig.getGpsType()));
        values.add(MspCodec.toUint8("" + outputConfig.getGpsBaudrate()));
        values.add(MspCodec.toUint8("" + outputConfig.getGpsUbxSbas()));
        values.add(MspCodec.toUint8(currentOutputSwitch.isChecked() ? "1" : "0"));
        values.add(MspCodec.toUint8("" + outputConfig.getRssiChannel()));
        values.add(MspCodec.toUint8("" + outputConfig.getReserved()));
        int[] send_overflowTime = MspCodec.toUint16("" + outputConfig.getMagDeclination());
        values.add(send_overflowTime[0]);
        values.add(send_overflowTime[1]);
        // These last four bytes repeat the scale and tenths voltages that sendVoltageScaleConfig
        // sends with command 57 on older firmware.
        values.add(MspCodec.toUint8("" + voltageScaleStepper.getValue()));
        values.add(MspCodec.toUint8("" + Math.round(minVoltageOldStepper.getValue() * 10)));
        values.add(MspCodec.toUint8("" + Math.round(maxVoltageOldStepper.getValue() * 10)));
        values.add(MspCodec.toUint8("" + Math.round(warningVoltageOldStepper.getValue() * 10)));
        ((MainActivity) context).setLastRequest(207, values);
        ((MainActivity) context).send(MspCodec.encode(207, values));
    }

    private void sendVoltageScaleConfig() {
        // At API 1.36.0 and above it resets voltageIndex and starts the per-sample voltage writes;
        // below, it sends a single command 57, adding the meter type position from API 1.23.0.
        if (ApiVersion.isAtLeast("API", "1.36.0")) {
            voltageIndex = 0;
            sendVoltageItem();
        } else {
            List<Integer> values = new ArrayList<>();
            values.add(MspCodec.toUint8("" + voltageScaleStepper.getValue()));
            values.add(MspCodec.toUint8("" + Math.round(minVoltageOldStepper.getValue() * 10)));
            values.add(MspCodec.toUint8("" + Math.round(maxVoltageOldStepper.getValue() * 10)));
            values.add(MspCodec.toUint8("" + Math.round(warningVoltageOldStepper.getValue() * 10)));
            if (ApiVersion.isAtLeast("API", "1.23.0")) {
                values.add(MspCodec.toUint8("" + spinnerMeterType.getSelectedItemPosition()));
            }
            ((MainActivity) context).setLastRequest(57, values);
            ((MainActivity) context).send(MspCodec.encode(57, values));
        }
    }

    private void sendVoltageItem() {
        if (ApiVersion.isAtLeast("API", "1.36.0")) {
            // Sends voltageItems at voltageIndex as id, scale, divider value and divider
            // multiplier, one byte each; once the index passes the end, including for an empty
            // list, the chain moves on to the current meter.
            if (voltageIndex < voltageItems.size()) {
                List<Integer> values = new ArrayList<>();
                values.add(MspCodec.toUint8("" + voltageItems.get(voltageIndex).getId()));
                values.add(MspCodec.toUint8("" + voltageItems.get(voltageIndex).getScale()));
                values.add(MspCodec.toUint8("" + voltageItems.get(voltageIndex).getDividerValue()));
                values.add(MspCodec.toUint8("" + voltageItems.get(voltageIndex).getDividerMultiplier()));
                ((MainActivity) context).setLastRequest(57, values);
                ((MainActivity) context).send(MspCodec.encode(57, values));
            } else {
                sendCurrentMeterConfig();
            }
        } else {
            sendCurrentMeterConfig();
        }
    }

    private void sendCurrentMeterConfig() {
        // Both amperage cursors are reset so every save starts at the first item of
        // amperageItems1.
        if (ApiVersion.isAtLeast("API", "1.36.0")) {
            amperageIndex1 = 0;
            amperageIndex2 = 0;
            sendAmperageItem();
        } else {
            List<Integer> values = new ArrayList<>();
            int[] send_scale = MspCodec.toUint16("" + currentMeterScaleStepper.getValue());
            values.add(send_scale[0]);
            values.add(send_scale[1]);
            int[] send_offset = MspCodec.toUint16("" + currentMeterOffsetStepper.getValue());
            values.add(send_offset[0]);
            values.add(send_offset[1]);
            values.add(MspCodec.toUint8("" + spinnerCurrentMeterType.getSelectedItemPosition()));
            // Below API 1.36.0, currentMeterConfig is dereferenced here, so a command 40 reply
            // must have arrived before a save reaches this step.
            int[] send_mah_drawn = MspCodec.toUint16("" + currentMeterConfig.getCapacity());
            values.add(send_mah_drawn[0]);
            values.add(send_mah_drawn[1]);
            ((MainActivity) context).setLastRequest(41, values);
            ((MainActivity) context).send(MspCodec.encode(41, values));
        }
    }

    // Continues the save sequence once the previous command has been answered.
    private void dispatchNextStep(int cmd) {
        // New chain: 33 → voltage items (each 57 reply advances voltageIndex) → amperage items
        // (each 41 reply advances one cursor) → saveToEeprom; the 250 reply ends it and restarts
        // the refresh timer.
        if (ApiVersion.isAtLeast("API", "1.36.0")) {
            switch (cmd) {
                case 57:
                    voltageIndex++;
                    sendVoltageItem();
                    break;
                case 33:
                    sendVoltageScaleConfig();
                    break;
                case 41:
                    if (inSecondAmperageList) {
                        amperageIndex2++;
                    } else {
                        amperageIndex1++;
                    }
                    sendAmperageItem();
                    break;
                case 250:
                    // hasWarning is cleared whenever command 250 is answered, in either chain.
                    hasWarning = false;
                    ((MainActivity) context).clearRequestQueue();
                    ((MainActivity) context).hideLoading();
                    startRefreshTimer();
                    break;
            }
        } else {
            // Old chain: 207 → 37 → 57 → 41 → saveToEeprom → 250; each reply calls the next
            // sender, whose old-API branch sends the next single command.
            switch (cmd) {
                case 37:
                    sendVoltageScaleConfig();
                    break;
                case 41:
                    sendAmperageItem();
                    break;
                case 57:
                    sendVoltageItem();
                    break;
                case 207:
                    sendBatteryCalibration();
                    break;
                case 250:
                    hasWarning = false;
                    ((MainActivity) context).clearRequestQueue();
                    ((MainActivity) context).hideLoading();
                    startRefreshTimer();
                    break;
            }
        }
    }

    // Requests the next configuration block while the initial read is in progress.
    private void requestNextStep(int cmd) {
        // Old read chain: 36 → 56 → 40 → 114 → done; from API 1.33.0 the 114 read is skipped by
        // recursing straight into its case, which runs the finishing steps.
        if (ApiVersion.isBelow("API", "1.36.0")) {
            switch (cmd) {
                case 36:
                    ((MainActivity) context).setLastRequest(56, (List) null);
                    ((MainActivity) context).send(MspCodec.encode(56, (List) null));
                    break;
                case 56:
                    ((MainActivity) context).setLastRequest(40, (List) null);
                    ((MainActivity) context).send(MspCodec.encode(40, (List) null));
                    break;
                case 40:
                    if (ApiVersion.isBelow("API", "1.33.0")) {
                        ((MainActivity) context).setLastRequest(114, (List) null);
                        ((MainActivity) context).send(MspCodec.encode(114, (List) null));
                    } else {
                        requestNextStep(114);
                    }
                    break;
                case 114:
                    ((MainActivity) context).clearRequestQueue();
                    ((MainActivity) context).stopRequestTimer();
                    // loading becomes true so later replies no longer chain reads, and from then
                    // on command 32 replies are ignored; the refresh timer then takes over.
                    loading = true;
                    ConnectionManager.reset();
                    ((MainActivity) context).hideLoading();
                    startRefreshTimer();
                    break;
            }
        } else {
            // New read chain: 32 → 56 → 40 → done, with the same finishing steps as the old chain.
            switch (cmd) {
                case 32:
                    ((MainActivity) context).setLastRequest(56, (List) null);
                    ((MainActivity) context).send(MspCodec.encode(56, (List) null));
                    break;
                case 56:
                    ((MainActivity) context).setLastRequest(40, (List) null);
                    ((MainActivity) context).send(MspCodec.encode(40, (List) null));
                    break;
                case 40:
                    ((MainActivity) context).clearRequestQueue();
                    ((MainActivity) context).stopRequestTimer();
                    loading = true;
                    ConnectionManager.reset();
                    ((MainActivity) context).hideLoading();
                    startRefreshTimer();
                    break;
            }
        }
    }
}
