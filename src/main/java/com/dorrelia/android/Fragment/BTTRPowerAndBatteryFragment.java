/*
 * Reads a flight controller's power and battery settings through MspCodec packets sent by
 * MainActivity, shows them in one of two layouts chosen by API version, polls live readings, and
 * writes the edited values back when the page is left. Reading starts in onResume, where beginSync
 * clears idle and sends the first request. Each reply passed to onReceive fills the views and lets
 * sendFollowUpCommand request the next item, until the chain sets idle again. While idle and the
 * timer runs, each tick starts a 128, 129, 130 request chain for live ESC voltages, amperages and
 * battery status. Saving starts in exitPage, and each write reply reaching dispatchReply sends the
 * next write until MainActivity.writeSettings is called.
 */
package com.dorrelia.android.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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

import adapter.AmperageAdapter;
import adapter.AmperageSecondAdapter;
import adapter.AmperageSensorAdapter;
import adapter.EscVoltageAdapter;
import adapter.VoltageAdapter;
import model.AmperageConfig;
import model.AmperageSensorConfig;
import model.BatteryConfig2;
import model.BatteryStatus;
import model.BoardConfig;
import model.CurrentMeterConfig;
import model.EscVoltageItem;
import model.OldVoltageConfig;
import model.VoltageConfig;
import protocol.MspCodec;
import tools.ConnectionManager;
import tools.StringUtils;
import util.ApiVersion;
import util.BitUtil;
import util.FeatureFlags;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import view.MyListView;
import view.SnappingFloatStepper;
import view.SnappingStepper;
import text.format.NullSafeSpinnerAdapter;

/**
 * Every command goes through casts of context to MainActivity, so the fragment must be hosted by
 * that activity or the first send fails with a ClassCastException.
 */
public class BTTRPowerAndBatteryFragment
    extends Fragment
    implements View.OnClickListener {

    @BindView(R.id.saveBtn)
    TextView saveBtn;

    /**
     * In the new layout this list shows escVoltageAdapter rows, which case 128 refreshes through
     * notifyDataSetChanged.
     */
    @BindView(R.id.voltageMeterLv)
    MyListView voltageMeterLv2;

    @BindView(R.id.scaleStepperVoltage)
    SnappingStepper voltageScaleStepper;

    @BindView(R.id.minVoltageStepper)
    SnappingFloatStepper minVoltageStepper;

    @BindView(R.id.minVoltageOldStepper)
    SnappingFloatStepper minVoltageOldStepper;

    @BindView(R.id.maxVoltageStepper)
    SnappingFloatStepper maxVoltageStepper;

    @BindView(R.id.maxVoltageOldStepper)
    SnappingFloatStepper maxVoltageOldStepper;

    @BindView(R.id.connectedStateValue)
    TextView connectedStateValue;

    @BindView(R.id.voltageStateValue)
    TextView voltageStateValue;

    @BindView(R.id.mahStateValue)
    TextView mahStateValue;

    @BindView(R.id.amperageStateValue)
    TextView amperageStateValue;

    @BindView(R.id.warningVoltageStepper)
    SnappingFloatStepper warningVoltageStepper;

    @BindView(R.id.warningVoltageOldStepper)
    SnappingFloatStepper warningVoltageOldStepper;

    @BindView(R.id.spinnerVoltage)
    Spinner spinnerVoltage;

    @BindView(R.id.spinnerCurrent)
    Spinner spinnerCurrent;

    @BindView(R.id.spinnerMeterType)
    Spinner spinnerMeterType;

    @BindView(R.id.spinnerCurrentMeterType)
    Spinner spinnerCurrentMeterType;

    @BindView(R.id.capacityStepper)
    SnappingStepper capacityStepper;

    @BindView(R.id.voltageScaleLl)
    LinearLayout voltageScaleLl;

    @BindView(R.id.voltageScaleLine)
    View voltageScaleLine;

    @BindView(R.id.currentOutputLl)
    LinearLayout currentOutputLl;

    @BindView(R.id.currentOutputLine)
    View currentOutputLine;

    @BindView(R.id.currentOutputSwitch)
    SwitchButton currentOutputSwitch;

    /**
     * Filled by hand in case 56, one child per entry of voltageConfigs in the same order, so child
     * j always belongs to voltageConfigs.get(j).
     */
    @BindView(R.id.voltageMeterLv1)
    LinearLayout voltageMeterLv1;

    @BindView(R.id.vbatChildLl)
    LinearLayout vbatChildLl;

    @BindView(R.id.vbatFeaturesSwitch)
    SwitchButton vbatFeaturesSwitch;

    @BindView(R.id.currentMeterChildLl)
    LinearLayout currentMeterChildLl;

    @BindView(R.id.CurrentMeterFeaturesSwitch)
    SwitchButton CurrentMeterFeaturesSwitch;

    @BindView(R.id.currentMeterScaleLl)
    LinearLayout currentMeterScaleLl;

    @BindView(R.id.currentMeterScaleLine)
    View currentMeterScaleLine;

    @BindView(R.id.currentMeterScaleStepper)
    SnappingStepper currentMeterScaleStepper;

    @BindView(R.id.currentMeterOffsetStepper)
    SnappingStepper currentMeterOffsetStepper;

    @BindView(R.id.currentMeterOffsetLl)
    LinearLayout currentMeterOffsetLl;

    @BindView(R.id.currentMeterOffsetLine)
    View currentMeterOffsetLine;

    /**
     * Filled by hand in case 40 from amperageConfigs; child j matches amperageConfigs.get(j),
     * which case 129 relies on.
     */
    @BindView(R.id.amperageMeterLv1)
    LinearLayout amperageMeterLv1;

    /**
     * Only one of oldPowerUi and newPowerUi is shown, chosen in setupViews by whether the API is
     * below 1.36.0.
     */
    @BindView(R.id.oldPowerUi)
    LinearLayout oldPowerUi;

    @BindView(R.id.newPowerUi)
    LinearLayout newPowerUi;

    @BindView(R.id.voltageMeterView1)
    View voltageMeterView1;

    @BindView(R.id.voltageMeterView2)
    View voltageMeterView2;

    @BindView(R.id.amperageMeterView1)
    View amperageMeterView1;

    @BindView(R.id.amperageMeterView2)
    View amperageMeterView2;

    @BindView(R.id.amperageMeterView3)
    View amperageMeterView3;

    @BindView(R.id.amperageMeterLv)
    MyListView amperageMeterLv;

    /**
     * Holds hand-built rows for amperageSecondConfigs, indexed the same way as that list.
     */
    @BindView(R.id.amperageMeterLv2)
    LinearLayout amperageMeterLv2;


    Context context;
    private Unbinder unbinder;
    /**
     * Built lazily by getVoltageSpinnerItems and then reused for the life of the fragment.
     */
    private String[] voltageSpinnerItems = null;
    /**
     * The selected position is written as the meter type byte and restored with
     * setSelection(getMeterType()), so index 0 must stay Onboard ADC and index 1 ESC Sensor.
     */
    private String[] meterTypes = {"Onboard ADC", "ESC Sensor"};
    private String[] currentItems = null;
    private String[] currentMeterItems = null;
    /**
     * Set from reply 40 in the old layout; sendCurrentMeterSettings sends its capacity back, so it
     * must be read before a save below API 1.36.0.
     */
    CurrentMeterConfig currentMeterConfig;
    /**
     * Set from reply 114; sendBoardSettings returns without sending anything while it is null.
     */
    BoardConfig boardConfig;
    /**
     * True when no read chain is in progress. It decides in onReceive whether a reply continues
     * the read chain or the polling chain, and it gates the timer poll and reply 32.
     */
    boolean idle = true;

    /**
     * These lists and adapters are created only in the new-layout branch of setupViews and stay
     * null otherwise, which the null checks in onReceive depend on.
     */
    List<VoltageConfig> voltageConfigs;
    VoltageAdapter voltageAdapter;
    List<EscVoltageItem> escVoltageItems;
    EscVoltageAdapter escVoltageAdapter;
    List<AmperageConfig> amperageConfigs;
    AmperageAdapter amperageAdapter;
    List<AmperageConfig> amperageSecondConfigs;
    AmperageSecondAdapter amperageSecondAdapter;
    List<AmperageSensorConfig> amperageSensorConfigs;
    AmperageSensorAdapter amperageSensorAdapter;

    public BTTRPowerAndBatteryFragment() {
    }

    // Polls the battery state while no read or save sequence is running
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 100 is the code the TimerTask posts; any other message is dropped.
            if (msg.what != 100) {
                return;
            }

            // While a read chain runs, replies go to sendFollowUpCommand, which has no case for
            // 128, so a poll sent now would not continue into 129 and 130.
            if (!idle) {
                return;
            }

            ((MainActivity)context).sendPacket(MspCodec.encode(128, (List<Integer>) null));
        }
    };

    /**
     * Null whenever polling is stopped; startTimer and stopTimer keep at most one Timer alive.
     */
    Timer timer;

    /**
     * Cancels any running timer first so two pollers never overlap; the first tick comes after
     * 1000 ms and then one every 500 ms.
     */
    public void startTimer() {
        if (timer != null) {
            stopTimer();
        }
        timer = new Timer();

        TimerTask myTimerTask = new TimerTask() {
            @Override
            public void run() {
                // The timer thread only posts a message; the handler does the idle check and the
                // send.
                handler.sendEmptyMessage(100);
            }
        };
        timer.schedule(myTimerTask, 1000, 500);
    }

    public void stopTimer() {
        if (timer != null) {
            // Dropping queued messages as well as cancelling means a tick already posted cannot
            // still send a poll after stopping.
            handler.removeMessages(100);
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Polling stops while the page is paused; onResume starts a full read, whose end restarts
     * polling.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopTimer();
    }

    @Override
    public void onResume() {
        // Each resume rereads all settings, so values edited but not saved before a pause are
        // replaced by the controller's values.
        super.onResume();
        beginSync();
    }

    @Override
    public void onDestroy() {
        // Clearing MainActivity's timeout and pending command stops it tracking a request this
        // page sent after the page is gone.
        super.onDestroy();
        ((MainActivity)context).stopTimeout();
        ((MainActivity)context).clearPendingCommand();


        // The unbinder is null only if onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Only a view with the backIv id leads to exitPage; clicks from any other view fall
        // through and do nothing.
        switch (view.getId()) {
            case R.id.backIv:
                exitPage();
                break;
            default:
                break;
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored for the whole fragment because every send casts it to MainActivity.
        context = getActivity();
        // Inflated without a parent; the fragment framework attaches the returned root view
        // itself.
        View rootView = LayoutInflater.from(context).inflate(R.layout.fragment_bttr_power_and_battery, null);
        unbinder = ButterKnife.bind(this, rootView);
        // Views must be bound before setupViews reads them, which is why ButterKnife.bind comes
        // first.
        setupViews();

        return rootView;
    }

    private void setupViews() {
        saveBtn.setOnClickListener(this);

        // The current output switch is only written by sendBoardSettings, which exitPage uses only
        // below API 1.33.0, so from 1.33.0 the row is hidden.
        if (ApiVersion.isAtLeast("API", "1.33.0")) {
            currentOutputLine.setVisibility(View.GONE);
            currentOutputLl.setVisibility(View.GONE);
        }

        // Below API 1.36.0 the old layout uses feature switches and meter type spinners; from
        // 1.36.0 the new layout uses source spinners and per-meter lists.
        if (ApiVersion.isBelow("API", "1.36.0")) {
            newPowerUi.setVisibility(View.GONE);
            oldPowerUi.setVisibility(View.VISIBLE);
            // Toggling either feature switch only shows or hides its child settings; the new state
            // is written on exit by sendFeatureFlags.
            vbatFeaturesSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                    updateVbatVisibility();
                }
            });

            CurrentMeterFeaturesSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                    updateCurrentMeterVisibility();
                }
            });

            // 设置spinnerMeterType值
            ArrayAdapter<String> adapter = new NullSafeSpinnerAdapter(context, meterTypes, spinnerMeterType);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerMeterType.setAdapter(adapter);

            // Selection changes, including setSelection in case 56, re-run the voltage scale row
            // check.
            spinnerMeterType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    updateVoltageScaleVisibility();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // 设置spinnerCurrentMeterType值
            ArrayAdapter<String> currentMeterTypeAdapter = new NullSafeSpinnerAdapter(context, getCurrentMeterItems(), spinnerCurrentMeterType);

            currentMeterTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerCurrentMeterType.setAdapter(currentMeterTypeAdapter);
            // Choosing None or ESC Sensor hides the scale and offset rows through
            // updateCurrentMeterScaleVisibility.
            spinnerCurrentMeterType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    updateCurrentMeterScaleVisibility();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } else {
            // 设置spinnerVoltage值
            ArrayAdapter<String> voltageAdapter = new NullSafeSpinnerAdapter(context, getVoltageSpinnerItems(), spinnerVoltage);
            voltageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerVoltage.setAdapter(voltageAdapter);

            // 设置spinnerCurrent值
            ArrayAdapter<String> currentAdapter = new NullSafeSpinnerAdapter(context, getCurrentItems(), spinnerCurrent);
            currentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerCurrent.setAdapter(currentAdapter);

            // Selecting a source, by the user or by case 32, switches which voltage meter view is
            // shown.
            spinnerVoltage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    updateVoltageVisibility();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }

            });

            spinnerCurrent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    updateAmperageVisibility();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // Each adapter wraps the same list object that onReceive clears and refills, so
            // notifyDataSetChanged sees the new entries.
            voltageConfigs = new ArrayList<>();
            // This adapter is never attached to a list; case 56 calls its getView directly to fill
            // voltageMeterLv1.
            this.voltageAdapter = new VoltageAdapter(context, voltageConfigs);
            escVoltageItems = new ArrayList<>();
            escVoltageAdapter = new EscVoltageAdapter(context, escVoltageItems);
            voltageMeterLv2.setAdapter(escVoltageAdapter);
            amperageConfigs = new ArrayList<>();
            // Like voltageAdapter, this adapter and amperageSecondAdapter only produce rows that
            // case 40 adds to the two linear layouts by hand.
            amperageAdapter = new AmperageAdapter(context, amperageConfigs);
            amperageSecondConfigs = new ArrayList<>();
            amperageSecondAdapter = new AmperageSecondAdapter(context, amperageSecondConfigs);
            amperageSensorConfigs = new ArrayList<>();
            amperageSensorAdapter = new AmperageSensorAdapter(context, amperageSensorConfigs);
            amperageMeterLv.setAdapter(amperageSensorAdapter);
        }
    }

    /**
     * The returned position is sent as the current meter type by sendCurrentMeterSettings, so item
     * order is the wire value.
     */
    public String[] getCurrentMeterItems() {
        if (currentMeterItems == null) {
            currentMeterItems = buildVoltageMeterItems();
        }

        return currentMeterItems;
    }

    /**
     * Example: with FCV at 3.1.0 or later the list is None, Onboard ADC, Virtual, ESC Sensor, so
     * ESC Sensor is position 3; earlier it has only the first three.
     */
    private String[] buildVoltageMeterItems() {
        List<String> typeList = new ArrayList<String>();
        typeList.add("None");
        typeList.add("Onboard ADC");
        typeList.add("Virtual");
        if (ApiVersion.isAtLeast("FCV", "3.1.0")) {
            typeList.add("ESC Sensor");
        }

        String[] array = new String[typeList.size()];
        for (int i = 0; i < typeList.size(); i++) {
            array[i] = typeList.get(i);
        }

        return array;
    }

    /**
     * Built once and cached, so the version and board type checks run only on the first call.
     */
    public String[] getCurrentItems() {
        if (currentItems == null) {
            currentItems = buildAmperageItems();
        }

        return currentItems;
    }

    /**
     * Example: at API 1.36.0 with board type "0" the list is None, Onboard ADC, Virtual, ESC
     * Sensor, MSP Sensor/OSD Slave; at API 1.35.0 with board type "1" it is only None and Onboard
     * ADC.
     */
    private String[] buildAmperageItems() {
        List<String> currentList = new ArrayList<String>();
        currentList.add("None");
        currentList.add("Onboard ADC");
        if (ApiVersion.isBelow("API", "1.35.0") || MspCodec.getBoardType().equals("0")
                || MspCodec.getBoardType().equals("2")) {
            currentList.add("Virtual");
            currentList.add("ESC Sensor");
            // Only reachable inside the branch above, so MSP Sensor/OSD Slave is added only when
            // Virtual and ESC Sensor are too.
            if (ApiVersion.isAtLeast("API", "1.36.0")) {
                currentList.add("MSP Sensor/OSD Slave");
            }
        }
        String[] array = new String[currentList.size()];
        for (int i = 0; i < currentList.size(); i++) {
            array[i] = currentList.get(i);
        }

        return array;
    }

    /**
     * Cached like the other item lists; position is the voltage meter source that case 32 selects
     * and sendBatteryConfig writes back.
     */
    public String[] getVoltageSpinnerItems() {
        if (voltageSpinnerItems == null) {
            voltageSpinnerItems = buildVoltageSpinnerItems();
        }

        return voltageSpinnerItems;
    }

    private String[] buildVoltageSpinnerItems() {
        List<String> voltageTypes = new ArrayList<String>();
        voltageTypes.add("None");
        voltageTypes.add("Onboard ADC");
        // Example: below API 1.35.0 the list is None, Onboard ADC, ESC Sensor; from 1.35.0 on
        // board types other than "0" and "2" it stops at Onboard ADC.
        if (ApiVersion.isBelow("API", "1.35.0") || MspCodec.getBoardType().equals("0")
                || MspCodec.getBoardType().equals("2")) {
            voltageTypes.add("ESC Sensor");
        }
        String[] array = new String[voltageTypes.size()];
        for (int i = 0; i < voltageTypes.size(); i++) {
            array[i] = voltageTypes.get(i);
        }

        return array;
    }

    /**
     * Starts the read chain: it switches MainActivity to sync mode 1, marks the page busy, and 300
     * ms later sends the first request, 36 below API 1.36.0 or 32 from it, with the pending
     * command registered first.
     */
    private void beginSync() {
        ((MainActivity)context).setSyncMode(1);
        // Cleared before the delayed send so that the first reply is already routed to
        // sendFollowUpCommand and the timer poll stays quiet.
        idle = false;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (ApiVersion.isBelow("API", "1.36.0")) {
                    ((MainActivity)context).setPendingCommand(36, null);
                    ((MainActivity)context).sendPacket(MspCodec.encode(36, (List<Integer>) null));
                } else {
                    ((MainActivity)context).setPendingCommand(32, null);
                    ((MainActivity)context).sendPacket(MspCodec.encode(32, (List<Integer>) null));
                }
            }
        };

        new Handler().postDelayed(runnable, 300);
    }

    /**
     * Starts the save chain: polling stops, MainActivity goes to sync mode 2, and 300 ms later the
     * first write is chosen by API, 33 from 1.36.0, 207 below 1.33.0, and 37 in between.
     */
    public void exitPage() {
        stopTimer();
        ((MainActivity)context).setSyncMode(2);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (ApiVersion.isAtLeast("API", "1.36.0")) {
                    sendBatteryConfig();
                } else if (ApiVersion.isBelow("API", "1.33.0")) {
                    sendBoardSettings();
                } else {
                    sendFeatureFlags();
                }
            }
        };

        new Handler().postDelayed(runnable, 300);
    }

    /**
     * Receives each decoded reply, with ob as the parsed payload or null. After the switch fills
     * the views, the reply goes to sendFollowUpCommand while reading or to handleSecondaryCommand
     * while idle, and then always to dispatchReply; cases that return early skip all three.
     */
    public void  onReceive(int cmdMsp, Object ob) {
        switch (cmdMsp) {
            case 114:
                if (ob != null) {
                    boardConfig = (BoardConfig) ob;
                    if (currentOutputSwitch != null) {
                        int currentOutput = boardConfig.getCurrentOutput();
                        // Any nonzero current output value turns the switch on, so 1 and 2 both
                        // read as checked.
                        currentOutputSwitch.setChecked(currentOutput != 0);
                    }
                }
                break;
            case 130:
                // Returning instead of breaking also skips the routing after the switch, so no
                // further command follows this reply.
                if (connectedStateValue == null || voltageStateValue == null
                        || mahStateValue == null
                        || amperageStateValue == null) {
                    return;
                }

                if (ob != null) {
                    BatteryStatus batteryStatus = (BatteryStatus)ob;
                    int cells = batteryStatus.getCellCount();
                    // Example: a cell count of 4 shows "Yes (Cells:4)"; zero or negative shows
                    // "No".
                    connectedStateValue.setText(cells > 0 ? ("Yes (Cells:" + cells + ")") : "No");
                    voltageStateValue.setText(batteryStatus.getVoltage() + " V");
                    mahStateValue.setText(batteryStatus.getMahDrawn() + " mAh");
                    amperageStateValue.setText(batteryStatus.getAmperage() + " A");
                }
                break;
            case 36:
                if (vbatFeaturesSwitch == null || CurrentMeterFeaturesSwitch == null) {
                    return;
                }

                if (ob != null) {
                    int featureFlags = (Integer) ob;
                    // Keeping the whole word in FeatureFlags lets sendFeatureFlags change only the
                    // two switch bits and send every other bit back as read.
                    FeatureFlags.setValue(featureFlags);

                    boolean vbatEnabled = BitUtil.isSet(featureFlags, FeatureFlags.getVbatFlag());
                    vbatFeaturesSwitch.setChecked(vbatEnabled);
                    updateVbatVisibility();

                    boolean currentEnabled = BitUtil.isSet(featureFlags, FeatureFlags.getCurrentMeterFlag());
                    CurrentMeterFeaturesSwitch.setChecked(currentEnabled);
                    updateCurrentMeterVisibility();
                }
                break;
            case 56:
                if (minVoltageOldStepper == null
                        || maxVoltageOldStepper == null
                        || warningVoltageOldStepper == null
                        || voltageScaleStepper == null) {
                    return;
                }

                if (ob != null) {
                    // Older firmware replies with one OldVoltageConfig; otherwise the payload is
                    // treated as a list of VoltageConfig for the new layout.
                    if (ob instanceof OldVoltageConfig) {
                        OldVoltageConfig oldVoltageConfig = (OldVoltageConfig)ob;
                        minVoltageOldStepper.setValue(oldVoltageConfig.getMinCellVoltage());
                        maxVoltageOldStepper.setValue(oldVoltageConfig.getMaxCellVoltage());
                        warningVoltageOldStepper.setValue(oldVoltageConfig.getWarningCellVoltage());
                        voltageScaleStepper.setValue(oldVoltageConfig.getScale());
                        // The meter type value is used directly as a position in meterTypes.
                        spinnerMeterType.setSelection(oldVoltageConfig.getMeterType());
                        updateVoltageScaleVisibility();
                    } else if (voltageConfigs != null) {
                        List<VoltageConfig> list = (List<VoltageConfig>) ob;

                        // Entries are copied into the existing list rather than replacing it,
                        // because voltageAdapter holds that list object.
                        voltageConfigs.clear();
                        for (VoltageConfig voltageConfig: list) {
                            voltageConfigs.add(voltageConfig);
                        }
                        voltageAdapter.notifyDataSetChanged();
                        // Rows are rebuilt from scratch with child i made from entry i, which
                        // keeps the index match that case 128 uses to find a row.
                        voltageMeterLv1.removeAllViews();
                        int count = voltageAdapter.getCount();
                        for (int i = 0; i < count; i++) {
                            View view = voltageAdapter.getView(i, null, null);
                            voltageMeterLv1.addView(view, i);
                        }
                    }
                }
                break;
            case 128:
                if (ob != null) {
                    List<EscVoltageItem> list = (List<EscVoltageItem>) ob;
                    // In the old layout these lists are null, so live ESC voltages are ignored
                    // there.
                    if (voltageConfigs == null || escVoltageItems == null) {
                        break;
                    }
                    List<EscVoltageItem> escList = new ArrayList<EscVoltageItem>();
                    for (int i = 0; i < list.size(); i++) {
                        int id = list.get(i).getId();
                        String voltageValue = list.get(i).getVoltage();
                        // For each reading, the row of every config with the same id gets the new
                        // text when the config's stored voltage is null or differs. The stored
                        // voltage is not updated here, so the comparison is always against the
                        // value from the last reply 56.
                        for (int j = 0; j < voltageConfigs.size(); j++) {
                            String voltageName = voltageConfigs.get(j).getVoltage();
                            if (voltageConfigs.get(j).getId() == id) {
                                if (voltageName == null || !voltageName.equals(voltageValue)) {
                                    View view = voltageMeterLv1.getChildAt(j);
                                    if (view != null) {
                                        if (view != null) {
                                            TextView tvVoltageValue = (TextView) view.findViewById(R.id.tvVoltageValue);
                                            if (tvVoltageValue != null) {
                                                tvVoltageValue.setText(voltageValue + " V");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Only ids from 0x32 upward are collected into the ESC list; lower ids
                        // only update the meter rows above.
                        if (id >= 0x32) {
                            escList.add(list.get(i));
                        }
                    }
                    // The list is replaced when it is empty or its length changed. Example: stored
                    // ids 50, 51 and an incoming list with only 50 gives sizes 2 and 1, so it is
                    // rebuilt.
                    if (escVoltageItems.size() == 0 || (escVoltageItems.size() != escList.size())) {
                        escVoltageItems.clear();
                        for (EscVoltageItem item: escList) {
                            escVoltageItems.add(item);
                        }
                        if (escVoltageAdapter != null) {
                            escVoltageAdapter.notifyDataSetChanged();
                        }
                    } else {
                        boolean isReload = false;
                        // Same length: any position whose id or voltage text differs forces a full
                        // reload, such as id 50 going from "3.9" to "4.0".
                        for (int i = 0; i < escList.size(); i++) {
                            if (escList.get(i).getId() != escVoltageItems.get(i).getId()
                                    || !escList.get(i).getVoltage().equals(escVoltageItems.get(i).getVoltage())) {
                                isReload = true;
                            }
                        }
                        if (isReload) {
                            escVoltageItems.clear();
                            for (EscVoltageItem item: escList) {
                                escVoltageItems.add(item);
                            }
                            if (escVoltageAdapter != null) {
                                escVoltageAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                break;
            case 129:
                if (ob != null) {
                    List<AmperageSensorConfig> list = (List<AmperageSensorConfig>) ob;
                    // All three lists exist only in the new layout, so live amperages are ignored
                    // in the old one.
                    if (amperageSensorConfigs == null || amperageConfigs == null || amperageSecondConfigs == null) {
                        break;
                    }
                    List<AmperageSensorConfig> sensorList = new ArrayList<AmperageSensorConfig>();
                    for (int i = 0; i < list.size(); i++) {
                        int type = list.get(i).getId();
                        String voltageValue = list.get(i).getAmperage();
                        // Rows in amperageMeterLv1 are updated by matching id, following the same
                        // index match as the voltage rows in case 128.
                        for (int j = 0; j < amperageConfigs.size(); j++) {
                            String voltageName = amperageConfigs.get(j).getAmperage();
                            if (amperageConfigs.get(j).getId() == type) {
                                if (voltageName == null || !voltageName.equals(voltageValue)) {
                                    View view = amperageMeterLv1.getChildAt(j);
                                    if (view != null) {
                                        TextView tvAmperageValue = (TextView) view.findViewById(R.id.tvAmperageValue1);
                                        if (tvAmperageValue != null) {
                                            tvAmperageValue.setText(voltageValue + " A");
                                        }
                                    }
                                }
                            }
                        }
                        // The same update runs against the second list and its rows in
                        // amperageMeterLv2, so one reading can update a row in each layout.
                        for (int j = 0; j < amperageSecondConfigs.size(); j++) {
                            String voltageName = amperageSecondConfigs.get(j).getAmperage();
                            if (amperageSecondConfigs.get(j).getId() == type) {
                                if (voltageName == null || !voltageName.equals(voltageValue)) {
                                    View view = amperageMeterLv2.getChildAt(j);
                                    if (view != null) {
                                        TextView tvAmperageValue = (TextView) view.findViewById(R.id.tvAmperageValue1);
                                        if (tvAmperageValue != null) {
                                            tvAmperageValue.setText(voltageValue + " A");
                                        }
                                    }
                                }
                            }
                        }
                        // Only ids from 0x32 up to but not including 0x50 go into the sensor list.
                        if (type >= 0x32 && type < 0x50) {
                            sensorList.add(list.get(i));
                        }
                    }
                    if (amperageSensorConfigs.size() == 0 || (amperageSensorConfigs.size() != sensorList.size())) {
                        amperageSensorConfigs.clear();
                        for (AmperageSensorConfig item: sensorList) {
                            amperageSensorConfigs.add(item);
                        }
                        if (amperageSensorAdapter != null) {
                            amperageSensorAdapter.notifyDataSetChanged();
                        }
                    } else {
                        boolean isReload = false;
                        // Sizes are equal in this branch, so indexing sensorList by the stored
                        // size stays in range.
                        for (int i = 0; i < amperageSensorConfigs.size(); i++) {
                            if (sensorList.get(i).getId() != amperageSensorConfigs.get(i).getId()
                                    || !sensorList.get(i).getAmperage().equals(amperageSensorConfigs.get(i).getAmperage())) {
                                isReload = true;
                            }
                        }
                        if (isReload) {
                            amperageSensorConfigs.clear();
                            for (AmperageSensorConfig item: sensorList) {
                                amperageSensorConfigs.add(item);
                            }
                            if (amperageSensorAdapter != null) {
                                amperageSensorAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                break;
            case 40:
                if (spinnerCurrentMeterType == null || currentMeterScaleStepper == null
                    || currentMeterOffsetStepper == null) {
                    return;
                }

                if (ob != null) {
                    // Older firmware replies with one CurrentMeterConfig for the old layout;
                    // otherwise the payload is a list of AmperageConfig.
                    if (ob instanceof CurrentMeterConfig) {
                        currentMeterConfig = (CurrentMeterConfig)ob;

                        // The type value is used as a position in the current meter item list
                        // built by getCurrentMeterItems.
                        spinnerCurrentMeterType.setSelection(currentMeterConfig.getType());
                        currentMeterScaleStepper.setValue(currentMeterConfig.getScale());
                        currentMeterOffsetStepper.setValue(currentMeterConfig.getOffset());
                        updateCurrentMeterScaleVisibility();
                    } else if (amperageConfigs != null && amperageSecondConfigs != null) {
                        List<AmperageConfig> list = (List<AmperageConfig>) ob;
                        amperageConfigs.clear();
                        amperageSecondConfigs.clear();
                        for (AmperageConfig amperageConfig: list) {
                            // Id 10 goes to the first list and id 80 to the second; entries with
                            // any other id are dropped and never written back.
                            if (amperageConfig.getId() == 10) {
                                amperageConfigs.add(amperageConfig);
                            } else if (amperageConfig.getId() == 80) {
                                amperageSecondConfigs.add(amperageConfig);
                            }
                        }
                        amperageAdapter.notifyDataSetChanged();
                        amperageSecondAdapter.notifyDataSetChanged();
                        // Both layouts are rebuilt so child i matches entry i of its list, as case
                        // 129 expects.
                        amperageMeterLv1.removeAllViews();
                        int count = amperageAdapter.getCount();
                        for (int i = 0; i < count; i++) {
                            View view = amperageAdapter.getView(i, null, null);
                            amperageMeterLv1.addView(view, i);
                        }

                        amperageMeterLv2.removeAllViews();
                        int countSecond = amperageSecondAdapter.getCount();
                        for (int i = 0; i < countSecond; i++) {
                            View view = amperageSecondAdapter.getView(i, null, null);
                            amperageMeterLv2.addView(view, i);
                        }
                    }
                }
                break;
            case 32:
                if (spinnerVoltage == null || spinnerCurrent == null || minVoltageStepper == null) {
                    return;
                }

                // A 32 reply while idle is ignored, so only the read chain's reply fills the
                // new-layout fields.
                if (idle) {
                    return;
                }

                if (ob != null) {
                    BatteryConfig2 batteryConfig2 = (BatteryConfig2)ob;
                    // Source values are used as spinner positions, matching the item order from
                    // getVoltageSpinnerItems and getCurrentItems.
                    spinnerVoltage.setSelection(batteryConfig2.getVoltageMeterSource());
                    spinnerCurrent.setSelection(batteryConfig2.getCurrentMeterSource());
                    minVoltageStepper.setValue(batteryConfig2.getMinCellVoltage());
                    maxVoltageStepper.setValue(batteryConfig2.getMaxCellVoltage());
                    warningVoltageStepper.setValue(batteryConfig2.getWarningCellVoltage());
                    capacityStepper.setValue(batteryConfig2.getCapacity());
                    updateVoltageVisibility();
                    updateAmperageVisibility();
                }
                break;
            default:
                break;
        }

        // The check is made once before routing, so when sendFollowUpCommand ends the chain and
        // sets idle, handleSecondaryCommand is not also run for the same reply.
        if (!idle) {
            sendFollowUpCommand(cmdMsp);
        } else {
            handleSecondaryCommand(cmdMsp);
        }

        // Called for every reply, including read and poll replies; it only acts on the write reply
        // codes it lists.
        dispatchReply(cmdMsp);
    }

    /**
     * Position of the next voltage meter to write in the new-API save chain; reset by
     * sendVoltageOldSettings.
     */
    int voltageIndex = 0;
    /**
     * Positions of the next entry in amperageConfigs and amperageSecondConfigs during the save
     * chain; both reset by sendCurrentMeterSettings.
     */
    int amperageIndex = 0;

    int amperageSecondIndex = 0;
    /**
     * True while the second amperage list is being written, so a 41 reply advances the right
     * index.
     */
    boolean amperageSecondPhase = false;


    /**
     * Advances the read chain by one step per reply. Below API 1.36.0 the order is 36, 56, 40 and
     * then 114 below 1.33.0; from 1.36.0 it is 32, 56, 40.
     */
    private void sendFollowUpCommand(int cmdMsp) {
        if (ApiVersion.isBelow("API", "1.36.0")) {
            switch (cmdMsp) {
                // Ends the old read chain by clearing the timeout and pending command, marking
                // idle and hiding loading; unlike the new chain it does not start polling.
                case 114: {
                    ((MainActivity)context).stopTimeout();
                    ((MainActivity)context).clearPendingCommand();
                    idle = true;
                    ConnectionManager.reset();
                    ((MainActivity)context).hideLoading();
                    break;
                }
                case 40: {
                    // Board config 114 is only requested below API 1.33.0; otherwise the chain
                    // ends here by running the 114 step directly.
                    if (ApiVersion.isBelow("API", "1.33.0")) {
                        ((MainActivity)context).setPendingCommand(114, null);
                        ((MainActivity)context).sendPacket(MspCodec.encode(114, (List<Integer>) null));
                    } else {
                        // The recursive call takes the 114 branch, because this whole path is
                        // already below API 1.36.0.
                        sendFollowUpCommand(114);
                    }
                    break;
                }
                // Each request registers its pending command before sending, as beginSync does.
                case 56: {
                    ((MainActivity)context).setPendingCommand(40, null);
                    ((MainActivity)context).sendPacket(MspCodec.encode(40, (List<Integer>) null));
                    break;
                }
                case 36: {
                    ((MainActivity)context).setPendingCommand(56, null);
                    ((MainActivity)context).sendPacket(MspCodec.encode(56, (List<Integer>) null));
                    break;
                }
                default: {

                }
            }
        } else {
            // New-API chain: reply 32 leads to 56, 56 to 40, and 40 ends the read.
            switch (cmdMsp) {
                case 40: {
                    ((MainActivity)context).stopTimeout();
                    ((MainActivity)context).clearPendingCommand();
                    idle = true;
                    ConnectionManager.reset();
                    ((MainActivity)context).hideLoading();
                    // Polling starts only after the full read, so the timer's 128 requests never
                    // interleave with the chain.
                    startTimer();
                    break;
                }
                case 56: {
                    ((MainActivity)context).setPendingCommand(40, null);
                    ((MainActivity)context).sendPacket(MspCodec.encode(40, (List<Integer>) null));
                    break;
                }
                case 32: {
                    ((MainActivity)context).setPendingCommand(56, null);
                    ((MainActivity)context).sendPacket(MspCodec.encode(56, (List<Integer>) null));
                    break;
                }
                default: {

                }
            }
        }
    }

    /**
     * Continues a poll started by the timer: reply 128 requests 129, and 129 requests 130; these
     * sends register no pending command.
     */
    private void handleSecondaryCommand(int cmdMsp) {
        switch (cmdMsp) {
            case 128:
                ((MainActivity)context).sendPacket(MspCodec.encode(129, (List<Integer>) null));

                break;
            case 129:
                ((MainActivity)context).sendPacket(MspCodec.encode(130, (List<Integer>) null));

                break;
            default:
        }
    }

    /**
     * Advances the save chain when a write reply arrives. 250 ends it and restarts polling; the
     * other codes send the next write for this API version.
     */
    private void dispatchReply(int cmdMsp) {
        if (ApiVersion.isAtLeast("API", "1.36.0")) {
            switch (cmdMsp) {
                case 250: {
                    ((MainActivity)context).stopTimeout();
                    ((MainActivity)context).hideLoading();
                    startTimer();
                    break;
                }
                // After the battery config write, the new-API path moves on to the voltage meter
                // writes.
                case 33: {
                    sendVoltageOldSettings();
                    break;
                }
                // Moves to the next voltage meter; sendVoltageMeter switches to the current meters
                // once the index passes the end.
                case 57: {
                    voltageIndex += 1;
                    sendVoltageMeter();
                    break;
                }
                // The phase flag set in sendAmperageMeter says which list the last 41 write came
                // from.
                case 41: {
                    if (amperageSecondPhase) {
                        amperageSecondIndex += 1;
                    } else {
                        amperageIndex += 1;
                    }
                    sendAmperageMeter();
                    break;
                }
                default: {
                }
            }
        } else {
            switch (cmdMsp) {
                case 250: {
                    ((MainActivity)context).stopTimeout();
                    ((MainActivity)context).hideLoading();
                    startTimer();
                    break;
                }
                // Old chain below API 1.33.0: board settings 207, then feature flags 37, then
                // voltage 57, then current meter 41.
                case 207: {
                    sendFeatureFlags();
                    break;
                }
                case 37: {
                    sendVoltageOldSettings();
                    break;
                }
                case 57: {
                    sendVoltageMeter();
                    break;
                }
                // In the old path sendAmperageMeter calls writeSettings right away, ending the
                // chain with the 250 reply.
                case 41: {
                    sendAmperageMeter();
                    break;
                }
                default: {
                }
            }
        }
    }

    /**
     * Writes one voltage meter per call as id, scale, divider and multiplier, one byte each.
     * Example: with two meters it sends index 0, then index 1 after the first reply, and after the
     * second reply index 2 passes the end and current meter writing starts.
     */
    private void sendVoltageMeter() {
        if (ApiVersion.isAtLeast("API", "1.36.0")) {
            if (voltageIndex < voltageConfigs.size()) {
                List<Integer> list = new ArrayList<Integer>();
                list.add(MspCodec.toByteValue("" + voltageConfigs.get(voltageIndex).getId()));
                list.add(MspCodec.toByteValue("" + voltageConfigs.get(voltageIndex).getScale()));
                list.add(MspCodec.toByteValue("" + voltageConfigs.get(voltageIndex).getDivider()));
                list.add(MspCodec.toByteValue("" + voltageConfigs.get(voltageIndex).getMultiplier()));
                ((MainActivity)context).setPendingCommand(57, list);
                ((MainActivity)context).sendPacket(MspCodec.encode(57, list));
            } else {
                sendCurrentMeterSettings();
            }
        } else {
            sendCurrentMeterSettings();
        }
    }

    /**
     * Writes the first amperage list, then the second, one entry per 41 request with a one-byte id
     * and two-byte scale and offset. When both are done, or on the old API, it clears the pending
     * command and calls MainActivity.writeSettings.
     */
    private void sendAmperageMeter() {
        if (ApiVersion.isAtLeast("API", "1.36.0")) {
            if (amperageIndex < amperageConfigs.size()) {
                // The flag is set before each send so the reply handler in dispatchReply knows
                // which index to advance.
                amperageSecondPhase = false;
                List<Integer> list = new ArrayList<Integer>();
                list.add(MspCodec.toByteValue("" + amperageConfigs.get(amperageIndex).getId()));
                int[] scales = MspCodec.toTwoBytes("" + amperageConfigs.get(amperageIndex).getScale());
                list.add(scales[0]);
                list.add(scales[1]);
                int[] offsets = MspCodec.toTwoBytes("" + amperageConfigs.get(amperageIndex).getOffset());
                list.add(offsets[0]);
                list.add(offsets[1]);
                ((MainActivity)context).setPendingCommand(41, list);
                ((MainActivity)context).sendPacket(MspCodec.encode(41, list));
            } else {
                if (amperageSecondIndex < amperageSecondConfigs.size()) {
                    amperageSecondPhase = true;
                    List<Integer> list = new ArrayList<Integer>();
                    list.add(MspCodec.toByteValue("" + amperageSecondConfigs.get(amperageSecondIndex).getId()));
                    int[] scales = MspCodec.toTwoBytes("" + amperageSecondConfigs.get(amperageSecondIndex).getScale());
                    list.add(scales[0]);
                    list.add(scales[1]);
                    int[] offsets = MspCodec.toTwoBytes("" + amperageSecondConfigs.get(amperageSecondIndex).getOffset());
                    list.add(offsets[0]);
                    list.add(offsets[1]);
                    ((MainActivity)context).setPendingCommand(41, list);
                    ((MainActivity)context).sendPacket(MspCodec.encode(41, list));
                } else {
                    ((MainActivity) context).clearPendingCommand();
                    ((MainActivity) context).writeSettings();
                }
            }
        } else {
            ((MainActivity) context).clearPendingCommand();
            ((MainActivity) context).writeSettings();
        }
    }

    /**
     * Starts from the flag word stored by case 36 and sets or clears only the bits tied to the two
     * switches, then sends it as four bytes with command 37.
     */
    private void sendFeatureFlags() {
        int flags = FeatureFlags.getValue();
        flags = applyFlag(flags, FeatureFlags.getVbatFlag(), vbatFeaturesSwitch.isChecked());
        flags = applyFlag(flags, FeatureFlags.getCurrentMeterFlag(), CurrentMeterFeaturesSwitch.isChecked());
        int[] flagArray = MspCodec.toFourBytes("" + flags);
        List<Integer> flagList = new ArrayList<Integer>();
        flagList.add(flagArray[0]);
        flagList.add(flagArray[1]);
        flagList.add(flagArray[2]);
        flagList.add(flagArray[3]);
        ((MainActivity)context).setPendingCommand(37, flagList);
        ((MainActivity)context).sendPacket(MspCodec.encode(37, flagList));
    }

    /**
     * Sets or clears each bit position i from 0 to 31 for which BitUtil.isSet(1 << i, flag) is
     * true, the same test case 36 used to read the switch state.
     */
    private int applyFlag(int value, int flag, boolean enabled) {
        for (int i = 0; i < 32; i++) {
            if (BitUtil.isSet(1 << i, flag)) {
                value = enabled ? (value | (1 << i)) : (value & ~(1 << i));
            }
        }
        return value;
    }

    /**
     * From API 1.36.0 this only restarts the voltage meter loop at index 0. Below it, it sends the
     * old voltage config as a scale byte and three cell voltages in tenths, plus the meter type
     * from 1.23.0.
     */
    private void sendVoltageOldSettings() {
        if (ApiVersion.isAtLeast("API", "1.36.0")) {
            voltageIndex = 0;
            sendVoltageMeter();
        } else {
            List<Integer> flagList = new ArrayList<Integer>();
            int vbatScale = MspCodec.toByteValue("" + voltageScaleStepper.getValue());
            flagList.add(vbatScale);
            // Example: a stepper value of 3.3 gives Math.round(33.0) = 33, sent as one byte.
            int vbatMinCellVoltage = Math.round(minVoltageOldStepper.getValue() * 10);
            flagList.add(MspCodec.toByteValue("" + vbatMinCellVoltage));
            int vbatMaxCellVoltage = Math.round(maxVoltageOldStepper.getValue() * 10);
            flagList.add(MspCodec.toByteValue("" + vbatMaxCellVoltage));
            int vbatWarningCellVoltage = Math.round(warningVoltageOldStepper.getValue() * 10);
            flagList.add(MspCodec.toByteValue("" + vbatWarningCellVoltage));
            if (ApiVersion.isAtLeast("API", "1.23.0")) {
                // The meter type is the position in meterTypes, the same value case 56 selects.
                flagList.add(MspCodec.toByteValue("" + spinnerMeterType.getSelectedItemPosition()));
            }

            ((MainActivity)context).setPendingCommand(57, flagList);
            ((MainActivity)context).sendPacket(MspCodec.encode(57, flagList));
        }
    }

    /**
     * Rebuilds the whole board config payload: values not edited on this page are copied from
     * boardConfig, while current output, voltage scale and the three cell voltages come from the
     * views.
     */
    final void sendBoardSettings() {
        if (boardConfig == null
                || currentOutputSwitch == null
                || voltageScaleStepper == null) {
            // With no board config read yet, nothing is sent and the save chain does not start.
            return;
        }
        List<Integer> flagList = new ArrayList<Integer>();
        int[] maxPowerArray = MspCodec.toTwoBytes("" + boardConfig.getMaxPower());
        flagList.add(maxPowerArray[0]);
        flagList.add(maxPowerArray[1]);

        int[] minBatVoltageArray = MspCodec.toTwoBytes("" + boardConfig.getMinBatVoltage());
        int[] maxBatVoltageArray = MspCodec.toTwoBytes("" + boardConfig.getMaxBatVoltage());
        int[] warningBatVoltageArray = MspCodec.toTwoBytes("" + boardConfig.getWarningBatVoltage());
        flagList.add(minBatVoltageArray[0]);
        flagList.add(minBatVoltageArray[1]);
        flagList.add(maxBatVoltageArray[0]);
        flagList.add(maxBatVoltageArray[1]);
        flagList.add(warningBatVoltageArray[0]);
        flagList.add(warningBatVoltageArray[1]);

        int[] batCapacityArray = MspCodec.toTwoBytes("" + boardConfig.getBatCapacity());
        flagList.add(batCapacityArray[0]);
        flagList.add(batCapacityArray[1]);

        flagList.add(MspCodec.toByteValue("" + boardConfig.getGpsType()));
        flagList.add(MspCodec.toByteValue("" + boardConfig.getGpsBaudrate()));
        flagList.add(MspCodec.toByteValue("" + boardConfig.getGpsSbas()));

        // Encoded as 1 or 0 only, whatever nonzero value case 114 read.
        flagList.add(MspCodec.toByteValue(currentOutputSwitch.isChecked() ? "1" : "0"));

        flagList.add(MspCodec.toByteValue("" + boardConfig.getRssiChannel()));
        flagList.add(MspCodec.toByteValue("" + boardConfig.getReserved()));

        int[] currentOutsetArray = MspCodec.toTwoBytes("" + boardConfig.getCurrentOffset());
        flagList.add(currentOutsetArray[0]);
        flagList.add(currentOutsetArray[1]);

        int vbatScale = MspCodec.toByteValue("" + voltageScaleStepper.getValue());
        flagList.add(vbatScale);

        // Cell voltages are sent in tenths of a volt, as in sendVoltageOldSettings; for example
        // 4.2 becomes 42.
        int vbatMinCellVoltage = Math.round(minVoltageOldStepper.getValue() * 10);
        flagList.add(MspCodec.toByteValue("" + vbatMinCellVoltage));
        int vbatMaxCellVoltage = Math.round(maxVoltageOldStepper.getValue() * 10);
        flagList.add(MspCodec.toByteValue("" + vbatMaxCellVoltage));
        int vbatWarningCellVoltage = Math.round(warningVoltageOldStepper.getValue() * 10);
        flagList.add(MspCodec.toByteValue("" + vbatWarningCellVoltage));

        ((MainActivity)context).setPendingCommand(207, flagList);
        ((MainActivity)context).sendPacket(MspCodec.encode(207, flagList));
    }

    /**
     * From API 1.36.0 this resets both amperage indexes and starts the per-meter loop. Below it,
     * it sends one current meter config of scale, offset, type and capacity.
     */
    public void sendCurrentMeterSettings() {
        if (ApiVersion.isAtLeast("API", "1.36.0")) {
            amperageIndex = 0;
            amperageSecondIndex = 0;
            sendAmperageMeter();
        } else {
            List<Integer> list = new ArrayList<>();
            int[] scales = MspCodec.toTwoBytes("" + currentMeterScaleStepper.getValue());
            list.add(scales[0]);
            list.add(scales[1]);

            int[] offsets = MspCodec.toTwoBytes("" + currentMeterOffsetStepper.getValue());
            list.add(offsets[0]);
            list.add(offsets[1]);

            // The type is the spinner position, matching the order of getCurrentMeterItems.
            int type = spinnerCurrentMeterType.getSelectedItemPosition();
            list.add(MspCodec.toByteValue("" + type));

            // Capacity is not edited on this page and is copied from the config read in case 40;
            // if that was never read, currentMeterConfig is null here.
            int[] capacityArray = MspCodec.toTwoBytes("" + currentMeterConfig.getCapacity());
            list.add(capacityArray[0]);
            list.add(capacityArray[1]);

            ((MainActivity) context).setPendingCommand(41, list);
            ((MainActivity) context).sendPacket(MspCodec.encode(41, list));
        }
    }

    /**
     * Sends the new-API battery config: three cell voltages in tenths, a two-byte capacity and the
     * two meter source positions. Example: a minimum of 3.5 becomes "35" and one byte of 35.
     */
    public void  sendBatteryConfig() {
        String minBatVoltage = StringUtils.toIntString(minVoltageStepper.getValue() * 10);
        String maxBatVoltage = StringUtils.toIntString(maxVoltageStepper.getValue() * 10);
        String warningBatVoltage = StringUtils.toIntString(warningVoltageStepper.getValue() * 10);
        int[] capcityArray = MspCodec.toTwoBytes("" + capacityStepper.getValue());
        // Spinner positions are the source values, matching how case 32 selects them.
        String voltageMeterType = "" + spinnerVoltage.getSelectedItemPosition();
        String currentMeterType = "" + spinnerCurrent.getSelectedItemPosition();

        List<Integer> mspValueList = new ArrayList<Integer>();
        mspValueList.add(MspCodec.toByteValue(minBatVoltage));
        mspValueList.add(MspCodec.toByteValue(maxBatVoltage));
        mspValueList.add(MspCodec.toByteValue(warningBatVoltage));
        mspValueList.add(capcityArray[0]);
        mspValueList.add(capcityArray[1]);

        mspValueList.add(MspCodec.toByteValue(voltageMeterType));
        mspValueList.add(MspCodec.toByteValue(currentMeterType));

        ((MainActivity)context).setPendingCommand(33, mspValueList);
        ((MainActivity)context).sendPacket(MspCodec.encode(33, mspValueList));
    }

    /**
     * Shows the current meter settings only while the feature switch is on.
     */
    final void updateCurrentMeterVisibility() {
        if (CurrentMeterFeaturesSwitch.isChecked()) {
            currentMeterChildLl.setVisibility(View.VISIBLE);
        } else {
            currentMeterChildLl.setVisibility(View.GONE);
        }
    }

    /**
     * Only the old layout has these rows. Scale and offset are hidden for None or ESC Sensor and
     * shown for Onboard ADC and Virtual.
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
     * meterTypes has only these two items, so the two branches cover every selection in the old
     * layout.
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
     * Onboard ADC shows the first voltage meter view, ESC Sensor the second, and None hides both.
     */
    final void updateVoltageVisibility() {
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
     * Each source shows at most one of the three views; None and MSP Sensor/OSD Slave hide all
     * three.
     */
    final void updateAmperageVisibility() {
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

    /**
     * Shows the voltage settings only while the voltage feature switch is on.
     */
    final void updateVbatVisibility() {
        if (vbatFeaturesSwitch.isChecked()) {
            vbatChildLl.setVisibility(View.VISIBLE);
        } else {
            vbatChildLl.setVisibility(View.GONE);
        }
    }
}
