/*
 * Lets the user view and edit a connected board's battery voltage and current-meter settings
 * through numbered request/reply commands built by MspCodec, with one of two screen layouts chosen
 * by the reported API version (below 1.36.0 or not). Loading and saving are chains: loadSettings
 * and saveSettings send only the first command. Each reply then comes into onMessage, which fills
 * the views and sends the next command through advanceInitSequence or requestStatusPoll, chosen by
 * suppressEvents, and then through advanceSendSequence. A Timer-driven handler starts a status
 * chain of 128, 129 and 130 that refreshes the live readings. Saving ends with writeEeprom on the
 * activity, and the reply 250 closes the MspSender session and the progress dialog.
 */
package com.dorrelia.android.Fragment.bttr;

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

import app.config.VersionUtils;
import app.config.BitUtils;
import app.config.FeatureOptions;

import adapters.AmperageMeterAdapter;
import adapters.CurrentAdapter;
import adapters.ChannelAdapter;
import adapters.VoltageMeterAdapter;
import adapters.VoltageAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.util.LedColorDialogs;
import mb.MspSender;
import app.util.StringUtils;

import bean.VoltageSensorItem;
import bean.VoltageMeterItem;
import bean.CurrentMeterConfig;
import bean.VoltageOldConfig;
import bean.BatteryStatus;
import bean.AmperageSensorItem;
import bean.AmperageMeterItem;
import bean.BatteryState;
import bean.ServoSettings;

import view.MyListView;
import view.SnappingFloatStepper;
import view.SnappingStepper;

import text.format.NullSafeSpinnerAdapter;

public class BTTRPowerAndBatteryFragment extends Fragment implements View.OnClickListener {
    /**
     * ButterKnife fills every BindView field in onCreateView and sets them back to null on unbind,
     * so onMessage checks the ones it uses before touching them.
     */
    @BindView(2131299361)
    TextView saveBtn;
    @BindView(2131300207)
    Spinner spinnerVoltage;
    @BindView(2131300203)
    Spinner spinnerCurrent;
    @BindView(2131300204)
    Spinner spinnerMeterType;
    @BindView(2131300189)
    SnappingFloatStepper minVoltageStepper;
    @BindView(2131300183)
    SnappingFloatStepper maxVoltageStepper;
    @BindView(2131300206)
    SnappingFloatStepper warningVoltageStepper;
    @BindView(2131300179)
    SnappingFloatStepper minVoltageOldStepper;
    @BindView(2131300181)
    SnappingFloatStepper maxVoltageOldStepper;
    @BindView(2131300208)
    SnappingFloatStepper warningVoltageOldStepper;
    @BindView(2131300209)
    SnappingStepper voltageScaleStepper;
    @BindView(2131299442)
    SnappingStepper capacityStepper;
    @BindView(2131298355)
    TextView connectedStateValue;
    @BindView(2131300193)
    TextView voltageStateValue;
    @BindView(2131299517)
    TextView mahStateValue;
    @BindView(2131298278)
    TextView amperageStateValue;
    @BindView(2131299392)
    View currentOutputLine;
    /**
     * Set from the command 114 reply and read by sendPowerConfig as the one battery-config byte
     * the user can change; its row is hidden from API 1.33.0.
     */
    @BindView(2131299394)
    SwitchButton currentOutputSwitch;
    @BindView(2131299393)
    LinearLayout currentOutputLl;
    @BindView(2131300205)
    View voltageScaleLine;
    @BindView(2131300210)
    LinearLayout voltageScaleLl;
    @BindView(2131300191)
    View voltageMeterView1;
    @BindView(2131300185)
    View voltageMeterView2;
    @BindView(2131299819)
    View amperageMeterView1;
    @BindView(2131299829)
    View amperageMeterView2;
    @BindView(2131299919)
    View amperageMeterView3;
    @BindView(2131300192)
    LinearLayout voltageMeterLv1;
    @BindView(2131300186)
    MyListView voltageMeterLv2;
    @BindView(2131299421)
    LinearLayout amperageMeterLv1;
    @BindView(2131299424)
    LinearLayout amperageMeterLv2;
    @BindView(2131298046)
    MyListView amperageMeterLv;
    @BindView(2131298331)
    LinearLayout vbatChildLl;
    @BindView(2131298329)
    SwitchButton vbatFeaturesSwitch;
    /**
     * Shown from API 1.36.0; setupViews swaps it for oldPowerUi below that version, and each
     * layout has its own spinners and steppers.
     */
    @BindView(2131299185)
    LinearLayout newPowerUi;
    @BindView(2131298512)
    LinearLayout oldPowerUi;
    /**
     * Toggling it writes feature bit 11 into FeatureOptions at once, so the mask later sent with
     * command 37 already holds the change.
     */
    @BindView(2131298316)
    SwitchButton CurrentMeterFeaturesSwitch;
    @BindView(2131298318)
    Spinner spinnerCurrentMeterType;
    @BindView(2131298309)
    SnappingStepper currentMeterScaleStepper;
    @BindView(2131298310)
    LinearLayout currentMeterScaleLl;
    @BindView(2131298311)
    View currentMeterScaleLine;
    @BindView(2131298306)
    SnappingStepper currentMeterOffsetStepper;
    @BindView(2131298307)
    LinearLayout currentMeterOffsetLl;
    @BindView(2131298308)
    View currentMeterOffsetLine;
    @BindView(2131298332)
    LinearLayout currentMeterChildLl;
    /**
     * 标题选项(当前传感器)
     */
    private String[] currentMeterTypeOptions;
    /**
     * 标题选项(电池传感器)
     */
    private String[] voltageOptions = null;
    /**
     * 标题选项（选择传感器
     */
    private String[] meterTypeOptions = new String[]{"Onboard ADC", "ESC Sensor"};
    /**
     * 标题选项(当前传感器)
     */
    private String[] currentOptions = null;
    /**
     * Filled from a command 56 list reply (API 1.36.0 and later) and walked one item per command
     * 57 by sendNextVoltageItem during a save. All list and adapter fields are built only in the
     * new-layout branch of setupViews and stay null on older APIs.
     */
    List<VoltageMeterItem> voltageMeterLv1Items;
    VoltageMeterAdapter voltageMeterLv1Adapter;
    /**
     * Holds only the polled voltage sensors with id 50 or above from the command 128 reply; it is
     * the one voltage list attached to a list view.
     */
    List<VoltageSensorItem> voltageMeterLv2Items;
    VoltageAdapter voltageMeterLv2Adapter;
    /**
     * Meters with id 10 from the command 40 reply; sent first during a save.
     */
    List<AmperageMeterItem> amperageMeterLv1Items;
    CurrentAdapter amperageMeterLv1Adapter;
    /**
     * Meters with id 80 from the command 40 reply; sent after all id-10 meters during a save.
     */
    List<AmperageMeterItem> amperageMeterLv2Items;
    ChannelAdapter amperageMeterLv2Adapter;
    /**
     * Polled amperage sensors with ids from 50 to 79, taken from the command 129 reply.
     */
    List<AmperageSensorItem> amperageMeterItems;
    AmperageMeterAdapter amperageMeterAdapter;
    /**
     * 当前传感器配置项
     */
    CurrentMeterConfig currentMeterConfig;
    /**
     * 电池配置项
     */
    ServoSettings batteryConfig;
    /**
     * Runs on the looper of the thread that built the fragment, so the Timer thread's messages are
     * turned into a 128 request there; the message content is ignored.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message paramMessage) {
            ((MainActivity) activity).sendMspRequest(128, 0);
        }
    };
    /**
     * Non-null only between startPolling and stopPolling.
     */
    Timer pollTimer;
    /**
     * True means replies drive the status chain and case 32 ignores its data; loadSettings sets it
     * false for the load chain and advanceInitSequence sets it back to true when loading ends.
     */
    boolean suppressEvents = true;
    /**
     * Position in voltageMeterLv1Items of the item whose command 57 reply is awaited.
     */
    int voltageMeterIndex = 0;
    int amperageMeterLv1Index = 0;
    int amperageMeterLv2Index = 0;
    /**
     * Tells the 41 reply handler which index to step: false while id-10 meters are being sent,
     * true once sending moves to the id-80 list.
     */
    boolean inAmperageLv2 = false;
    /**
     * Set in onCreateView and cast to MainActivity for every send, so this fragment assumes it
     * sits in that activity.
     */
    Context activity;
    private Unbinder unbinder;

    /**
     * Wires listeners and adapters for exactly one of the two layouts; the other layout's spinners
     * get no adapter, so methods reading their selection must only run for the matching API
     * version.
     */
    private void setupViews() {
        saveBtn.setOnClickListener(this);

        // From API 1.33.0 the current output row is hidden, matching the load chain that no longer
        // requests 114 from that version.
        if (VersionUtils.isAtLeast("API", "1.33.0")) {
            currentOutputLine.setVisibility(View.GONE);
            currentOutputLl.setVisibility(View.GONE);
        }
        if (VersionUtils.isBelow("API", "1.36.0")) {
            newPowerUi.setVisibility(View.GONE);
            oldPowerUi.setVisibility(View.VISIBLE);
            vbatFeaturesSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                    // The mask is changed as soon as the switch moves, not at save time, so a
                    // later 37 save picks it up without reading the switch again.
                    FeatureOptions.updateFeatureMask(FeatureOptions.getFeatureBit1(), isChecked);
                    updateVbatVisibility();
                }
            });
            CurrentMeterFeaturesSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                    FeatureOptions.updateFeatureMask(FeatureOptions.getFeatureBit11(), isChecked);
                    updateCurrentMeterVisibility();
                }
            });

            // The two fixed entries make spinner position 0 and 1 the meter type that
            // sendVoltageOldSettings sends.
            ArrayAdapter<String> meterTypeAdapter = new NullSafeSpinnerAdapter(activity, meterTypeOptions, spinnerMeterType);
            meterTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerMeterType.setAdapter(meterTypeAdapter);
            spinnerMeterType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Changing the sensor shows or hides the scale row; only the old layout has
                    // that row.
                    updateVoltageScaleVisibility();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // Built once by getCurrentMeterTypes; the spinner position is sent as the current
            // meter type in the old-layout save.
            ArrayAdapter<String> currentMeterTypeAdapter = new NullSafeSpinnerAdapter(activity, getCurrentMeterTypes(), spinnerCurrentMeterType);
            currentMeterTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerCurrentMeterType.setAdapter(currentMeterTypeAdapter);
            spinnerCurrentMeterType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    updateCurrentMeterScaleVisibility();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } else {
            // Option lists are built lazily and may be shorter on some boards, which limits which
            // positions can be chosen and sent.
            ArrayAdapter<String> voltageAdapter = new NullSafeSpinnerAdapter(activity, getVoltageOptions(), spinnerVoltage);
            voltageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerVoltage.setAdapter(voltageAdapter);

            ArrayAdapter<String> currentAdapter = new NullSafeSpinnerAdapter(activity, getCurrentOptions(), spinnerCurrent);
            currentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerCurrent.setAdapter(currentAdapter);

            // Switching sensor type only changes which detail panel is shown; values are read from
            // the views again at save time.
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

            // Voltage lists
            voltageMeterLv1Items = new ArrayList<VoltageMeterItem>();
            // The id-10 voltage rows are placed into a LinearLayout, which does not watch the
            // adapter, so onMessage copies its views in by hand after each list reply.
            voltageMeterLv1Adapter = new VoltageMeterAdapter(activity, voltageMeterLv1Items);
            voltageMeterLv2Items = new ArrayList<VoltageSensorItem>();
            voltageMeterLv2Adapter = new VoltageAdapter(activity, voltageMeterLv2Items);
            // The polled voltage sensor list is the one voltage list backed directly by its
            // adapter, so notifyDataSetChanged alone refreshes it.
            voltageMeterLv2.setAdapter(voltageMeterLv2Adapter);

            // Amperage lists
            amperageMeterLv1Items = new ArrayList<AmperageMeterItem>();
            // These two adapters also only supply row views for LinearLayouts; the command 40
            // handler rebuilds those rows itself.
            amperageMeterLv1Adapter = new CurrentAdapter(activity, amperageMeterLv1Items);
            amperageMeterLv2Items = new ArrayList<AmperageMeterItem>();
            amperageMeterLv2Adapter = new ChannelAdapter(activity, amperageMeterLv2Items);
            amperageMeterItems = new ArrayList<AmperageSensorItem>();
            amperageMeterAdapter = new AmperageMeterAdapter(activity, amperageMeterItems);
            // Polled amperage sensors are shown through a real adapter view and refresh on
            // notifyDataSetChanged.
            amperageMeterLv.setAdapter(amperageMeterAdapter);
        }

    }

    /**
     * Entry order sets the position-to-type mapping that the old-layout save sends and the 40
     * reply selects, so new entries must go at the end.
     */
    private String[] buildCurrentMeterTypes() {
        String[] currentMeterTypeOptions;
        List<String> types = new ArrayList<String>();
        types.add("None");
        types.add("Onboard ADC");
        types.add("Virtual");
        // Below FCV 3.1.0 the list has three entries, so position 3 cannot be chosen.
        if (VersionUtils.isAtLeast("FCV", "3.1.0")) {
            types.add("ESC Sensor");
        }

        // Copies the list into an array of the same length for the spinner adapter.
        int count = types.size();
        currentMeterTypeOptions = new String[count];
        for (int i = 0; i < count; i++) {
            currentMeterTypeOptions[i] = types.get(i);
        }

        return currentMeterTypeOptions;
    }

    /**
     * Spinner positions here are used directly as the voltage meter source in sendVoltageLimits
     * and in the 32 reply's setSelection.
     */
    private String[] buildVoltageOptions() {
        String[] voltageOptions;
        List<String> types = new ArrayList<String>();
        types.add("None");
        types.add("Onboard ADC");
        // From API 1.35.0 the ESC Sensor entry is kept only for board types "0" and "2"; other
        // boards get just None and Onboard ADC, positions 0 and 1.
        if (VersionUtils.isBelow("API", "1.35.0") || protocol.MspCodec.getBoardType().equals("0") || protocol.MspCodec.getBoardType().equals("2")) {
            types.add("ESC Sensor");
        }

        int count = types.size();
        voltageOptions = new String[count];
        for (int i = 0; i < count; i++) {
            voltageOptions[i] = types.get(i);
        }

        return voltageOptions;
    }

    /**
     * Same position-as-source rule as buildVoltageOptions, applied to the current meter spinner.
     */
    private String[] buildCurrentOptions() {
        String[] currentOptions;
        List<String> types = new ArrayList<String>();
        types.add("None");
        types.add("Onboard ADC");
        if (VersionUtils.isBelow("API", "1.35.0") || protocol.MspCodec.getBoardType().equals("0") || protocol.MspCodec.getBoardType().equals("2")) {
            types.add("Virtual");
            types.add("ESC Sensor");
            // This entry can only be added through the board-type test, because a version below
            // 1.35.0 is never also at least 1.36.0.
            if (VersionUtils.isAtLeast("API", "1.36.0")) {
                types.add("MSP Sensor/OSD Slave");
            }
        }

        int count = types.size();
        currentOptions = new String[count];
        for (int i = 0; i < count; i++) {
            currentOptions[i] = types.get(i);
        }

        return currentOptions;
    }


    /**
     * Clearing suppressEvents before the delayed send makes the coming replies drive
     * advanceInitSequence instead of the status chain.
     */
    private void loadSettings() {
        ((MainActivity) activity).showProgressDialog(1);
        suppressEvents = false;
        // The first request is sent 300 ms later on this thread's looper, after the progress
        // dialog has been asked for.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Opens the session that advanceInitSequence ends with endSession and
                // clearRequests after the last load reply.
                MspSender.startSession((MainActivity) activity);

                // The first command decides the rest of the chain: 36 leads to 56, 40 and maybe
                // 114; 32 leads to 56 and 40.
                if (VersionUtils.isBelow("API", "1.36.0")) {
                    MspSender.markRequest((MainActivity) activity, 36, null);
                    ((MainActivity) activity).sendData(protocol.MspCodec.buildPacket(36, null));
                } else {
                    MspSender.markRequest((MainActivity) activity, 32, null);
                    ((MainActivity) activity).sendData(protocol.MspCodec.buildPacket(32, null));
                }
            }
        }, 300);
    }

    /**
     * Starts the save chain 300 ms later; every further step comes from the replies through
     * advanceSendSequence.
     */
    public void saveSettings() {
        ((MainActivity) activity).showProgressDialog(2);
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                MspSender.startSession((MainActivity) activity);

                // Older boards start with the battery config (207, or 37 when none was loaded);
                // newer boards start with the 33 voltage limits.
                if (VersionUtils.isBelow("API", "1.36.0")) {
                    sendPowerConfig();
                } else {
                    sendVoltageLimits();
                }
            }
        }, 300);
    }

    /**
     * Voltages are sent in tenths: a stepper at 3.3 becomes 33 through the times-ten step and
     * toIntString, then one uint8 entry.
     */
    public void sendVoltageLimits() {
        String minVoltage = StringUtils.toIntString((minVoltageStepper.getValue() * 10));
        String maxVoltage = StringUtils.toIntString((maxVoltageStepper.getValue() * 10));
        String warningVoltage = StringUtils.toIntString((warningVoltageStepper.getValue() * 10));
        // Capacity goes as a uint16, two list entries from toUint16, so values above one byte fit.
        String totalVoltage = ("" + capacityStepper.getValue());
        int[] tempVoltage1 = protocol.MspCodec.toUint16(totalVoltage);
        // The selected positions are sent as the meter sources, so they rely on the option order
        // built in buildVoltageOptions and buildCurrentOptions.
        String voltageMeterType = "" + spinnerVoltage.getSelectedItemPosition();
        String currentMeterType = "" + spinnerCurrent.getSelectedItemPosition();

        // Seven entries in this order: min, max, warning, the two capacity entries, voltage
        // source, current source.
        List<Integer> dataBuffer = new ArrayList<Integer>();
        dataBuffer.add(protocol.MspCodec.toUint8(minVoltage));
        dataBuffer.add(protocol.MspCodec.toUint8(maxVoltage));
        dataBuffer.add(protocol.MspCodec.toUint8(warningVoltage));
        dataBuffer.add(tempVoltage1[0]);
        dataBuffer.add(tempVoltage1[1]);
        dataBuffer.add(protocol.MspCodec.toUint8(voltageMeterType));
        dataBuffer.add(protocol.MspCodec.toUint8(currentMeterType));

        // markRequest is called before sendData each time, so MspSender has the request and
        // payload recorded before the reply can come.
        MspSender.markRequest((MainActivity) activity, 33, dataBuffer);
        ((MainActivity) activity).sendData(protocol.MspCodec.buildPacket(33, dataBuffer));
    }

    /**
     * Reached after the voltage step of a save; on new APIs it starts the per-meter 41 loop, on
     * old APIs it sends one 41 packet.
     */
    public void sendMeterConfig() {
        if (VersionUtils.isAtLeast("API", "1.36.0")) {
            // Both indexes go back to 0 so every save sends the id-10 list and then the id-80 list
            // from the start.
            amperageMeterLv1Index = 0;
            amperageMeterLv2Index = 0;
            sendNextAmperageItem();
        } else {
            List<Integer> dataBuffer = new ArrayList<Integer>();

            // Scale and offset each take two entries from toUint16, read from the steppers at save
            // time.
            int[] tempCurrentMeterScale = protocol.MspCodec.toUint16("" + currentMeterScaleStepper.getValue());
            dataBuffer.add(tempCurrentMeterScale[0]);
            dataBuffer.add(tempCurrentMeterScale[1]);

            int[] tempCurrentMeterOffset = protocol.MspCodec.toUint16("" + currentMeterOffsetStepper.getValue());
            dataBuffer.add(tempCurrentMeterOffset[0]);
            dataBuffer.add(tempCurrentMeterOffset[1]);

            // The spinner position is sent as the meter type, matching the setSelection done on
            // the 40 reply.
            dataBuffer.add(protocol.MspCodec.toUint8("" + spinnerCurrentMeterType.getSelectedItemPosition()));

            // The max current is copied back from the loaded config; it needs a 40 reply holding a
            // CurrentMeterConfig before saving, because no view on this screen holds it.
            int[] tempCurrentUpToLimit = protocol.MspCodec.toUint16("" + this.currentMeterConfig.getMaxCurrent());
            dataBuffer.add(tempCurrentUpToLimit[0]);
            dataBuffer.add(tempCurrentUpToLimit[1]);

            MspSender.markRequest((MainActivity) activity, 41, dataBuffer);
            ((MainActivity) activity).sendData(protocol.MspCodec.buildPacket(41, dataBuffer));
        }
    }

    /**
     * 更新电流传感器显示
     */
    private void updateCurrentMeterVisibility() {
        // Hides or shows the whole current-meter block to match the feature switch, whether the
        // switch was set by the user or by the 36 reply.
        if (this.CurrentMeterFeaturesSwitch.isChecked()) {
            this.currentMeterChildLl.setVisibility(View.VISIBLE);
        } else {
            this.currentMeterChildLl.setVisibility(View.GONE);
        }
    }

    /**
     * 更新电流传感器显示
     */
    private void updateCurrentMeterScaleVisibility() {
        // Only the old layout has these rows and an adapter on spinnerCurrentMeterType, so the
        // version check keeps getSelectedItem from running on a spinner with no items.
        if (VersionUtils.isBelow("API", "1.36.0")) {
            String currentMeterType = this.spinnerCurrentMeterType.getSelectedItem().toString();
            // Scale and offset are shown for Onboard ADC and Virtual and hidden for None and ESC
            // Sensor.
            if (currentMeterType.equals("None") || currentMeterType.equals("ESC Sensor")) {
                this.currentMeterScaleLl.setVisibility(View.GONE);
                this.currentMeterScaleLine.setVisibility(View.GONE);
                this.currentMeterOffsetLl.setVisibility(View.GONE);
                this.currentMeterOffsetLine.setVisibility(View.GONE);
            } else {
                this.currentMeterScaleLl.setVisibility(View.VISIBLE);
                this.currentMeterScaleLine.setVisibility(View.VISIBLE);
                this.currentMeterOffsetLl.setVisibility(View.VISIBLE);
                this.currentMeterOffsetLine.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 更新电压刻度显示
     */
    private void updateVoltageScaleVisibility() {
        if (VersionUtils.isBelow("API", "1.36.0")) {

            // meterTypeOptions has just these two labels, so one of the branches below is always
            // taken.
            String voltageMeterType = this.spinnerMeterType.getSelectedItem().toString();
            if (voltageMeterType.equals("ESC Sensor")) {
                this.voltageScaleLl.setVisibility(View.GONE);
                this.voltageScaleLine.setVisibility(View.GONE);
            } else if (voltageMeterType.equals("Onboard ADC")) {
                this.voltageScaleLl.setVisibility(View.VISIBLE);
                this.voltageScaleLine.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 更新电芯数据显示
     */
    private void updateVbatVisibility() {
        if (this.vbatFeaturesSwitch.isChecked()) {
            this.vbatChildLl.setVisibility(View.VISIBLE);
        } else {
            this.vbatChildLl.setVisibility(View.GONE);
        }
    }

    /**
     * Onboard ADC shows panel 1, Virtual panel 2 and ESC Sensor panel 3; None and MSP Sensor/OSD
     * Slave hide all three.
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

    /**
     * Onboard ADC shows the id-10 voltage rows and ESC Sensor shows the polled sensor list; None
     * hides both.
     */
    private void updateVoltageViews() {
        if (spinnerVoltage.getSelectedItem().toString().equals("Onboard ADC")) {
            voltageMeterView1.setVisibility(View.VISIBLE);
            voltageMeterView2.setVisibility(View.GONE);
        } else if (spinnerVoltage.getSelectedItem().toString().equals("ESC Sensor")) {
            voltageMeterView1.setVisibility(View.GONE);
            voltageMeterView2.setVisibility(View.VISIBLE);
        } else {
            voltageMeterView1.setVisibility(View.GONE);
            voltageMeterView2.setVisibility(View.GONE);
        }
    }

    /**
     * Built on first call and cached, so version and board checks in the builder are read once per
     * fragment instance.
     */
    public String[] getCurrentMeterTypes() {
        if (currentMeterTypeOptions == null) {
            currentMeterTypeOptions = buildCurrentMeterTypes();
        }
        return currentMeterTypeOptions;
    }

    /**
     * Same lazy caching as getCurrentMeterTypes; the cached array must match the one given to the
     * spinner adapter.
     */
    public String[] getVoltageOptions() {
        if (voltageOptions == null) {
            voltageOptions = buildVoltageOptions();
        }
        return voltageOptions;
    }

    /**
     * Cached after the first call, so the spinner and later reads use the same list.
     */
    public String[] getCurrentOptions() {
        if (currentOptions == null) {
            currentOptions = buildCurrentOptions();
        }
        return currentOptions;
    }

    /**
     * 207 needs batteryConfig from a 114 reply. From API 1.33.0 no 114 request is made, so
     * batteryConfig stays null, 207 is skipped and the pre-1.36.0 save goes on with 37.
     */
    private void sendPowerConfig() {
        if (batteryConfig == null) {
            sendMeterSettings();
            return;
        }
        // Returns without sending when the views are unbound, which ends the save chain with no
        // reply to continue it.
        if (currentOutputSwitch == null || voltageScaleStepper == null) {
            return;
        }
        List<Integer> dataBuffer = new ArrayList<Integer>();
        // Each cell voltage from the loaded 114 config is sent back as received, two entries per
        // value.
        int[] tempDeciVoltage1 = protocol.MspCodec.toUint16("" + batteryConfig.getMinCellVoltage());
        dataBuffer.add(tempDeciVoltage1[0]);
        dataBuffer.add(tempDeciVoltage1[1]);

        int[] tempDeciVoltage2 = protocol.MspCodec.toUint16("" + batteryConfig.getMaxCellVoltage());
        int[] tempDeciVoltage3 = protocol.MspCodec.toUint16("" + batteryConfig.getFullCellVoltage());
        int[] tempDeciVoltage4 = protocol.MspCodec.toUint16("" + batteryConfig.getWarningCellVoltage());
        dataBuffer.add(tempDeciVoltage2[0]);
        dataBuffer.add(tempDeciVoltage2[1]);
        dataBuffer.add(tempDeciVoltage3[0]);
        dataBuffer.add(tempDeciVoltage3[1]);
        dataBuffer.add(tempDeciVoltage4[0]);
        dataBuffer.add(tempDeciVoltage4[1]);

        int[] tempCurrentMax = protocol.MspCodec.toUint16("" + batteryConfig.getMaxCurrent());
        dataBuffer.add(tempCurrentMax[0]);
        dataBuffer.add(tempCurrentMax[1]);

        dataBuffer.add(protocol.MspCodec.toUint8("" + batteryConfig.getVoltageMeterSource()));
        dataBuffer.add(protocol.MspCodec.toUint8("" + batteryConfig.getCurrentMeterSource()));
        dataBuffer.add(protocol.MspCodec.toUint8("" + batteryConfig.getCellCount()));

        // The current output flag is the one field in the first part of this packet taken from the
        // screen: "1" when the switch is on, else "0".
        dataBuffer.add(protocol.MspCodec.toUint8(this.currentOutputSwitch.isChecked() ? "1" : "0"));
        dataBuffer.add(protocol.MspCodec.toUint8("" + batteryConfig.getAlertMode()));
        dataBuffer.add(protocol.MspCodec.toUint8("" + batteryConfig.getWarningPercentage()));

        int[] tempCapacity = protocol.MspCodec.toUint16("" + batteryConfig.getCapacity());
        dataBuffer.add(tempCapacity[0]);
        dataBuffer.add(tempCapacity[1]);

        // The last four bytes come from the old-layout steppers; the voltages go in tenths after
        // rounding, so 3.4 becomes 34.
        dataBuffer.add(protocol.MspCodec.toUint8("" + voltageScaleStepper.getValue()));
        dataBuffer.add(protocol.MspCodec.toUint8("" + Math.round(minVoltageOldStepper.getValue() * 10)));
        dataBuffer.add(protocol.MspCodec.toUint8("" + Math.round(maxVoltageOldStepper.getValue() * 10)));
        dataBuffer.add(protocol.MspCodec.toUint8("" + Math.round(warningVoltageOldStepper.getValue() * 10)));

        // Its reply, 207, leads advanceSendSequence to sendMeterSettings.
        MspSender.markRequest((MainActivity) activity, 207, dataBuffer);
        ((MainActivity) activity).sendData(protocol.MspCodec.buildPacket(207, dataBuffer));
    }

    /**
     * Called when the first save reply comes in (33 on new APIs, 37 on old ones) to send the
     * voltage meter settings.
     */
    private void sendVoltageOldSettings() {
        // On new APIs the voltage meters are sent one 57 packet each, starting from index 0.
        if (VersionUtils.isAtLeast("API", "1.36.0")) {
            voltageMeterIndex = 0;
            sendNextVoltageItem();
        } else {
            List<Integer> dataBuffer = new ArrayList<Integer>();
            // Scale, then min, max and warning in tenths: a warning of 3.5 becomes 35.
            dataBuffer.add(protocol.MspCodec.toUint8("" + voltageScaleStepper.getValue()));
            dataBuffer.add(protocol.MspCodec.toUint8("" + Math.round(minVoltageOldStepper.getValue() * 10)));
            dataBuffer.add(protocol.MspCodec.toUint8("" + Math.round(maxVoltageOldStepper.getValue() * 10)));
            dataBuffer.add(protocol.MspCodec.toUint8("" + Math.round(warningVoltageOldStepper.getValue() * 10)));

            // The meter type byte is added only from API 1.23.0, so older boards get a four-entry
            // packet.
            if (VersionUtils.isAtLeast("API", "1.23.0")) {
                dataBuffer.add(protocol.MspCodec.toUint8("" + this.spinnerMeterType.getSelectedItemPosition()));
            }

            // On old APIs the 57 reply leads to sendNextVoltageItem, which moves straight on to
            // sendMeterConfig.
            MspSender.markRequest((MainActivity) activity, 57, dataBuffer);
            ((MainActivity) activity).sendData(protocol.MspCodec.buildPacket(57, dataBuffer));
        }
    }

    /**
     * One step of the voltage loop: sends the item at voltageMeterIndex, or moves on to
     * sendMeterConfig once all items are sent or on old APIs.
     */
    private void sendNextVoltageItem() {
        if (VersionUtils.isAtLeast("API", "1.36.0")) {
            // With an empty list the first call goes straight to sendMeterConfig, so saving still
            // goes on.
            if (voltageMeterIndex < voltageMeterLv1Items.size()) {
                List<Integer> dataBuffer = new ArrayList<Integer>();
                // Each packet carries id, scale, divider and multiplier, one uint8 entry each.
                dataBuffer.add(protocol.MspCodec.toUint8("" + this.voltageMeterLv1Items.get(voltageMeterIndex).getId()));
                dataBuffer.add(protocol.MspCodec.toUint8("" + this.voltageMeterLv1Items.get(voltageMeterIndex).getScale()));
                dataBuffer.add(protocol.MspCodec.toUint8("" + this.voltageMeterLv1Items.get(voltageMeterIndex).getDivider()));
                dataBuffer.add(protocol.MspCodec.toUint8("" + this.voltageMeterLv1Items.get(voltageMeterIndex).getMultiplier()));
                MspSender.markRequest((MainActivity) activity, 57, dataBuffer);
                ((MainActivity) activity).sendData(protocol.MspCodec.buildPacket(57, dataBuffer));
            } else {
                sendMeterConfig();
            }
        } else {
            sendMeterConfig();
        }
    }

    /**
     * Sends id-10 meters first and id-80 meters after; the 41 reply steps the matching index, so
     * with one item in each list the calls send lv1[0], lv2[0], then writeEeprom.
     */
    private void sendNextAmperageItem() {
        if (VersionUtils.isAtLeast("API", "1.36.0")) {
            if (amperageMeterLv1Index < amperageMeterLv1Items.size()) {
                // Recorded before sending so the 41 reply steps amperageMeterLv1Index and not the
                // other index.
                inAmperageLv2 = false;
                List<Integer> dataBuffer = new ArrayList<Integer>();
                dataBuffer.add(protocol.MspCodec.toUint8("" + this.amperageMeterLv1Items.get(amperageMeterLv1Index).getId()));

                // Scale and offset go as two-entry uint16 values after a one-entry id.
                int[] tempCell = protocol.MspCodec.toUint16("" + this.amperageMeterLv1Items.get(amperageMeterLv1Index).getScale());
                dataBuffer.add(tempCell[0]);
                dataBuffer.add(tempCell[1]);

                int[] tempTotal = protocol.MspCodec.toUint16("" + this.amperageMeterLv1Items.get(amperageMeterLv1Index).getOffset());
                dataBuffer.add(tempTotal[0]);
                dataBuffer.add(tempTotal[1]);
                MspSender.markRequest((MainActivity) activity, 41, dataBuffer);
                ((MainActivity) activity).sendData(protocol.MspCodec.buildPacket(41, dataBuffer));
            } else if (amperageMeterLv2Index < amperageMeterLv2Items.size()) {
                // From here on replies step amperageMeterLv2Index, because the id-10 list is done.
                inAmperageLv2 = true;
                List<Integer> dataBuffer = new ArrayList<Integer>();
                dataBuffer.add(protocol.MspCodec.toUint8("" + this.amperageMeterLv2Items.get(amperageMeterLv2Index).getId()));

                int[] tempCell = protocol.MspCodec.toUint16("" + this.amperageMeterLv2Items.get(amperageMeterLv2Index).getScale());
                dataBuffer.add(tempCell[0]);
                dataBuffer.add(tempCell[1]);

                int[] tempTotal = protocol.MspCodec.toUint16("" + this.amperageMeterLv2Items.get(amperageMeterLv2Index).getOffset());
                dataBuffer.add(tempTotal[0]);
                dataBuffer.add(tempTotal[1]);
                MspSender.markRequest((MainActivity) activity, 41, dataBuffer);
                ((MainActivity) activity).sendData(protocol.MspCodec.buildPacket(41, dataBuffer));
            } else {
                // Clears the request records before writeEeprom; reply 250 later ends the session
                // and closes the dialog.
                MspSender.clearRequests();
                ((MainActivity) activity).writeEeprom();
            }
        } else {
            // On old APIs the single 41 reply ends the sequence here.
            MspSender.clearRequests();
            ((MainActivity) activity).writeEeprom();
        }
    }

    /**
     * The feature bits from FeatureOptions go as one uint32 in four entries. The switch
     * listeners update those bits as soon as they are toggled.
     */
    private void sendMeterSettings() {
        // toUint32 splits the mask into four entries, all sent as they come.
        int[] tempDeciVoltage = protocol.MspCodec.toUint32("" + FeatureOptions.getFeatureMask());
        List<Integer> dataBuffer = new ArrayList<Integer>();
        dataBuffer.add(tempDeciVoltage[0]);
        dataBuffer.add(tempDeciVoltage[1]);
        dataBuffer.add(tempDeciVoltage[2]);
        dataBuffer.add(tempDeciVoltage[3]);
        // Reply 37 makes advanceSendSequence go on with sendVoltageOldSettings.
        MspSender.markRequest((MainActivity) activity, 37, dataBuffer);
        ((MainActivity) activity).sendData(protocol.MspCodec.buildPacket(37, dataBuffer));
    }

    /**
     * Maps each save reply to the next step. New API: 33, then the 57 loop, then the 41 loop, then
     * 250. Old API: 207, 37, 57, 41, then 250.
     */
    private void advanceSendSequence(int cmd) {
        if (VersionUtils.isAtLeast("API", "1.36.0")) {
            switch (cmd) {
                case 33: {
                    sendVoltageOldSettings();
                    break;
                }
                // The index steps only after the reply, so a missing reply leaves the loop waiting
                // on the same item.
                case 41: {
                    if (inAmperageLv2) {
                        amperageMeterLv2Index++;
                    } else {
                        amperageMeterLv1Index++;
                    }
                    sendNextAmperageItem();
                    break;
                }
                // Moves to the next voltage item only once the board has answered the last one.
                case 57: {
                    voltageMeterIndex++;
                    sendNextVoltageItem();
                    break;
                }
                // 250 closes the save in both branches.
                case 250: {
                    MspSender.endSession();
                    ((MainActivity) activity).dismissProgressDialog();
                    break;
                }
            }
        } else {
            switch (cmd) {
                case 37: {
                    sendVoltageOldSettings();
                    break;
                }
                // After the battery config, the feature mask goes next; when batteryConfig was
                // never loaded, sendPowerConfig sends 37 directly and this step is skipped.
                case 207: {
                    sendMeterSettings();
                    break;
                }
                // In the old chain a 41 reply leads to sendNextAmperageItem, which goes straight
                // to its old-API branch.
                case 41: {
                    sendNextAmperageItem();
                    break;
                }
                case 57: {
                    sendNextVoltageItem();
                    break;
                }
                case 250: {
                    MspSender.endSession();
                    ((MainActivity) activity).dismissProgressDialog();
                    break;
                }
            }
        }
    }

    /**
     * Used while suppressEvents is true: a 128 reply asks for 129 and a 129 reply asks for 130;
     * the 130 reply ends the round until the timer starts the next. These sends do not go through
     * markRequest.
     */
    private void requestStatusPoll(int cmd) {
        switch (cmd) {
            case 128: {
                ((MainActivity) activity).sendData(protocol.MspCodec.buildPacket(129, null));
                break;
            }
            case 129: {
                ((MainActivity) activity).sendData(protocol.MspCodec.buildPacket(130, null));
                break;
            }
        }
    }

    /**
     * Maps each load reply to the next request. Old API: 36, 56, 40, then 114 below 1.33.0. New
     * API: 32, 56, 40. The last reply ends the session and puts suppressEvents back to true.
     */
    private void advanceInitSequence(int cmd) {
        if (VersionUtils.isBelow("API", "1.36.0")) {
            switch (cmd) {
                case 36: {
                    MspSender.markRequest((MainActivity) activity, 56, null);
                    ((MainActivity) activity).sendData(protocol.MspCodec.buildPacket(56, null));
                    break;
                }
                case 56: {
                    MspSender.markRequest((MainActivity) activity, 40, null);
                    ((MainActivity) activity).sendData(protocol.MspCodec.buildPacket(40, null));
                    break;
                }
                // From API 1.33.0 no 114 request is sent, so the same call is made with 114 to run
                // the closing steps at once.
                case 40: {
                    if (VersionUtils.isBelow("API", "1.33.0")) {
                        MspSender.markRequest((MainActivity) activity, 114, null);
                        ((MainActivity) activity).sendData(protocol.MspCodec.buildPacket(114, null));
                    } else {
                        advanceInitSequence(114);
                    }
                    break;
                }
                case 114: {
                    MspSender.endSession();
                    MspSender.clearRequests();
                    // From here replies go to the status chain, and further 32 data is ignored.
                    suppressEvents = true;
                    LedColorDialogs.dismiss();
                    ((MainActivity) activity).dismissProgressDialog();
                    break;
                }
            }
        } else {
            switch (cmd) {
                case 32: {
                    MspSender.markRequest((MainActivity) activity, 56, null);
                    ((MainActivity) activity).sendData(protocol.MspCodec.buildPacket(56, null));
                    break;
                }
                case 56: {
                    MspSender.markRequest((MainActivity) activity, 40, null);
                    ((MainActivity) activity).sendData(protocol.MspCodec.buildPacket(40, null));
                    break;
                }
                // On new APIs the 40 reply is the last step of loading.
                case 40: {
                    MspSender.endSession();
                    MspSender.clearRequests();
                    suppressEvents = true;
                    LedColorDialogs.dismiss();
                    ((MainActivity) activity).dismissProgressDialog();
                    break;
                }
            }
        }
    }

    /**
     * Every reply from the activity comes here; the switch fills views from data, and the calls
     * after it move the active chain forward.
     */
    public void onMessage(int cmd, Object data) {
        switch (cmd) {
            case 32: {
                // A return here, unlike break, also skips the chain calls below, so this reply
                // does not lead to a next request.
                if (spinnerVoltage == null || spinnerCurrent == null || minVoltageStepper == null) {
                    return;
                }

                // The 32 data is applied only during the load chain, so a 32 reply outside loading
                // does not overwrite edits on screen.
                if (suppressEvents) {
                    return;
                }

                if (data != null) {
                    BatteryStatus config = (BatteryStatus) data;
                    // Source values are used as spinner positions, which assumes the shorter
                    // option lists still include the reported source.
                    spinnerVoltage.setSelection(config.getVoltageMeterSource());
                    spinnerCurrent.setSelection(config.getCurrentMeterSource());

                    minVoltageStepper.setValue(config.getMinVoltage());
                    maxVoltageStepper.setValue(config.getMaxVoltage());
                    warningVoltageStepper.setValue(config.getWarningVoltage());
                    capacityStepper.setValue(config.getCapacity());

                    updateVoltageViews();
                    updateAmperageViews();
                }
                break;
            }
            case 36: {
                if (vbatFeaturesSwitch == null || CurrentMeterFeaturesSwitch == null) {
                    return;
                }
                if (data != null) {
                    // This unboxes to int, so the data has to be an Integer. Storing it in
                    // FeatureOptions first means a later 37 sends back every bit, not just the
                    // two shown here.
                    int features = (int) data;
                    FeatureOptions.setFeatureMask(features);
                    boolean power = BitUtils.isBitSet(features, FeatureOptions.getFeatureBit1());
                    vbatFeaturesSwitch.setChecked(power);
                    updateVbatVisibility();

                    boolean currentMeter = BitUtils.isBitSet(features, FeatureOptions.getFeatureBit11());
                    CurrentMeterFeaturesSwitch.setChecked(currentMeter);
                    updateCurrentMeterVisibility();
                }

                break;
            }
            case 40: {
                if (this.spinnerCurrentMeterType == null || this.currentMeterScaleStepper == null || this.currentMeterOffsetStepper == null) {
                    return;
                }
                if (data != null) {
                    // On old APIs the reply is a CurrentMeterConfig; otherwise it is a list of
                    // meters, which is only handled once the new-layout lists exist.
                    if (data instanceof CurrentMeterConfig) {
                        this.currentMeterConfig = (CurrentMeterConfig) data;

                        this.spinnerCurrentMeterType.setSelection(this.currentMeterConfig.getMeterType());

                        this.currentMeterScaleStepper.setValue(this.currentMeterConfig.getScale());
                        this.currentMeterOffsetStepper.setValue(this.currentMeterConfig.getOffset());

                        updateCurrentMeterScaleVisibility();
                    } else if (amperageMeterLv1Items != null && amperageMeterLv2Items != null) {
                        List<AmperageMeterItem> config = (List<AmperageMeterItem>) data;
                        amperageMeterLv1Items.clear();
                        amperageMeterLv2Items.clear();

                        for (AmperageMeterItem configItem : config) {
                            // Only ids 10 and 80 are kept: a reply with ids 10, 80 and 11 gives
                            // one row in each list and drops 11.
                            if (configItem.getId() == 10) {
                                amperageMeterLv1Items.add(configItem);
                            } else if (configItem.getId() == 80) {
                                amperageMeterLv2Items.add(configItem);
                            }
                        }
                        amperageMeterLv1Adapter.notifyDataSetChanged();
                        amperageMeterLv2Adapter.notifyDataSetChanged();

                        // Rows are rebuilt by asking the adapter for a fresh view per item, since
                        // the LinearLayout does not follow adapter changes.
                        amperageMeterLv1.removeAllViews();
                        int count1 = amperageMeterLv1Adapter.getCount();
                        for (int i1 = 0; i1 < count1; i1++) {
                            View view = amperageMeterLv1Adapter.getView(i1, null, null);
                            amperageMeterLv1.addView(view, i1);
                        }

                        amperageMeterLv2.removeAllViews();
                        int count2 = amperageMeterLv2Adapter.getCount();
                        for (int i2 = 0; i2 < count2; i2++) {
                            View view = amperageMeterLv2Adapter.getView(i2, null, null);
                            amperageMeterLv2.addView(view, i2);
                        }
                    }
                }
                break;
            }
            case 56: {
                if (this.minVoltageOldStepper == null || this.maxVoltageOldStepper == null || this.warningVoltageOldStepper == null || this.voltageScaleStepper == null) {
                    return;
                }
                if (data != null) {
                    // Old APIs send one VoltageOldConfig; new APIs send a list of meters for the
                    // id-10 rows.
                    if (data instanceof VoltageOldConfig) {
                        VoltageOldConfig config = (VoltageOldConfig) data;
                        minVoltageOldStepper.setValue(config.getMinVoltage());
                        maxVoltageOldStepper.setValue(config.getMaxVoltage());
                        warningVoltageOldStepper.setValue(config.getWarningVoltage());
                        voltageScaleStepper.setValue(config.getScale());
                        spinnerMeterType.setSelection(config.getMeterType());
                        this.updateVoltageScaleVisibility();
                    } else if (voltageMeterLv1Items != null) {
                        List<VoltageMeterItem> config = (List<VoltageMeterItem>) data;
                        voltageMeterLv1Items.clear();
                        for (VoltageMeterItem i : config) {
                            voltageMeterLv1Items.add(i);
                        }
                        voltageMeterLv1Adapter.notifyDataSetChanged();

                        // Same manual row rebuild as the 40 case; the rows keep this order, which
                        // later lookups by child index depend on.
                        voltageMeterLv1.removeAllViews();
                        int count = voltageMeterLv1Adapter.getCount();
                        for (int i = 0; i < count; i++) {
                            View view = voltageMeterLv1Adapter.getView(i, null, null);
                            voltageMeterLv1.addView(view, i);
                        }
                    }
                }
                break;
            }
            case 114: {
                if (data != null) {
                    // Stored for sendPowerConfig, which sends most of these fields back unchanged
                    // when saving on old APIs.
                    batteryConfig = (ServoSettings) data;
                    if (currentOutputSwitch != null) {
                        // Any non-zero current output value turns the switch on.
                        currentOutputSwitch.setChecked(batteryConfig.getCurrentOutput() != 0);
                    }
                }
                break;
            }
            case 128: {
                if (data != null) {
                    // Polled voltage readings: rows whose id matches an id-10 meter and whose
                    // stored text differs get "value V" in their second title.
                    List<VoltageSensorItem> config = (List<VoltageSensorItem>) data;
                    if (voltageMeterLv1Items != null && voltageMeterLv2Items != null) {
                        List<VoltageSensorItem> tempItems = new ArrayList<>();
                        for (int j = 0; j < config.size(); j++) {
                            int id = config.get(j).getId();
                            String name = config.get(j).getVoltage();

                            for (int i = 0; i < voltageMeterLv1Items.size(); i++) {
                                String oldTitle = voltageMeterLv1Items.get(i).getVoltage();
                                if (voltageMeterLv1Items.get(i).getId() == id && ((oldTitle == null) || (!oldTitle.equals(name)))) {
                                    View view = voltageMeterLv1.getChildAt(j);
                                    if (view != null) {
                                        TextView textView = view.findViewById(R.id.item_item_second_title);
                                        if (textView != null) {
                                            textView.setText(name + " V");
                                        }
                                    }
                                }
                            }

                            // Sensors with id 50 or above make up the list view's new contents.
                            if (id >= 50) {
                                tempItems.add(config.get(j));
                            }
                        }
                        // The list is replaced when it is empty or its length changed; for example
                        // old length 1 and new length 2 always rebuild.
                        if (voltageMeterLv2Items.size() == 0 || voltageMeterLv2Items.size() != tempItems.size()) {
                            voltageMeterLv2Items.clear();
                            for (VoltageSensorItem item : tempItems) {
                                voltageMeterLv2Items.add(item);
                            }

                            if (voltageMeterLv2Adapter != null) {
                                voltageMeterLv2Adapter.notifyDataSetChanged();
                            }
                        } else {
                            // With equal lengths the list is replaced only if some position has a
                            // different id or voltage text, such as id 50 going from "12.1" to
                            // "12.2".
                            boolean isAdd = false;
                            for (int j = 0; j < tempItems.size(); j++) {
                                if (tempItems.get(j).getId() != voltageMeterLv2Items.get(j).getId() || !tempItems.get(j).getVoltage().equals(voltageMeterLv2Items.get(j).getVoltage())) {
                                    isAdd = true;
                                }
                            }
                            if (isAdd) {
                                voltageMeterLv2Items.clear();
                                for (VoltageSensorItem item : tempItems) {
                                    voltageMeterLv2Items.add(item);
                                }

                                if (voltageMeterLv2Adapter != null) {
                                    voltageMeterLv2Adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
                break;
            }
            case 129: {
                if (data != null) {
                    List<AmperageSensorItem> config = (List<AmperageSensorItem>) data;
                    // Polled amperage readings update the title of id-10 and id-80 rows with
                    // "value A" and collect ids 50 to 79 for the list view.
                    if (amperageMeterItems != null && amperageMeterLv1Items != null && amperageMeterLv2Items != null) {
                        List<AmperageSensorItem> tempItems = new ArrayList<>();
                        for (int j = 0; j < config.size(); j++) {
                            int id = config.get(j).getId();
                            String name = config.get(j).getAmperage();

                            for (int i = 0; i < amperageMeterLv1Items.size(); i++) {
                                String oldTitle = amperageMeterLv1Items.get(i).getAmperage();
                                if (amperageMeterLv1Items.get(i).getId() == id && ((oldTitle == null) || (!oldTitle.equals(name)))) {
                                    View view = amperageMeterLv1.getChildAt(i);
                                    if (view != null) {
                                        TextView textView = view.findViewById(R.id.item_item_title);
                                        if (textView != null) {
                                            textView.setText(name + " A");
                                        }
                                    }
                                }
                            }

                            for (int i = 0; i < amperageMeterLv2Items.size(); i++) {
                                String oldTitle = amperageMeterLv2Items.get(i).getAmperage();
                                if (amperageMeterLv2Items.get(i).getId() == id && ((oldTitle == null) || (!oldTitle.equals(name)))) {
                                    View view = amperageMeterLv2.getChildAt(i);
                                    if (view != null) {
                                        TextView textView = view.findViewById(R.id.item_item_title);
                                        if (textView != null) {
                                            textView.setText(name + " A");
                                        }
                                    }
                                }
                            }
                            // For example ids 10, 55 and 80 give one new list item, for 55.
                            if (id >= 50 && id < 80) {
                                tempItems.add(config.get(j));
                            }
                        }

                        // Same replace-on-change rule as the 128 case, comparing id and amperage
                        // text at each position.
                        if (amperageMeterItems.size() == 0 || amperageMeterItems.size() != tempItems.size()) {
                            amperageMeterItems.clear();
                            for (AmperageSensorItem item : tempItems) {
                                amperageMeterItems.add(item);
                            }
                            if (amperageMeterAdapter != null) {
                                amperageMeterAdapter.notifyDataSetChanged();
                            }
                        } else {
                            boolean isAdd = false;
                            for (int j = 0; j < amperageMeterItems.size(); j++) {
                                if (tempItems.get(j).getId() != amperageMeterItems.get(j).getId() || !tempItems.get(j).getAmperage().equals(amperageMeterItems.get(j).getAmperage())) {
                                    isAdd = true;
                                }
                            }
                            if (isAdd) {
                                amperageMeterItems.clear();
                                for (AmperageSensorItem item : tempItems) {
                                    amperageMeterItems.add(item);
                                }

                                if (amperageMeterAdapter != null) {
                                    amperageMeterAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
                break;
            }
            case 130: {
                if (this.connectedStateValue == null || this.voltageStateValue == null || this.mahStateValue == null || this.amperageStateValue == null) {
                    return;
                }
                if (data != null) {
                    BatteryState config = (BatteryState) data;
                    int cells = config.getCellCount();
                    // A cell count of 4 shows "Yes (Cells:4)"; zero or less shows "No".
                    connectedStateValue.setText(cells > 0 ? "Yes (Cells:" + cells + ")" : "No");
                    voltageStateValue.setText(config.getVoltage() + " V");
                    mahStateValue.setText(config.getMahDrawn() + " mAh");
                    amperageStateValue.setText(config.getAmperage() + " A");
                }
                break;
            }
        }
        // The flag chooses between the status chain and the load chain for this reply, and the
        // save chain below runs in both cases.
        if (suppressEvents) {
            requestStatusPoll(cmd);
        } else {
            advanceInitSequence(cmd);
        }
        // Runs for every reply; its switch ignores load and status commands.
        advanceSendSequence(cmd);
    }

    @Override
    public void onClick(View view) {
        // Only the save button is wired to this listener, in setupViews.
        if (view.getId() == saveBtn.getId()) {
            saveSettings();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // activity is assigned here, before setupViews and before any send uses it.
        View root = LayoutInflater.from(activity = getActivity()).inflate(R.layout.activity_battery_and_power, null);
        // Binds the annotated fields; until this runs every view field is null.
        unbinder = ButterKnife.bind(this, root);

        setupViews();

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends any open session and clears recorded requests so a chain cut short does not stay
        // open after the fragment goes.
        MspSender.endSession();
        MspSender.clearRequests();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the status timer so no 128 requests are sent while the fragment is paused.
        stopPolling();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the settings from the board.
        loadSettings();
    }

    /**
     * Restarting cancels any running timer first, so only one timer sends poll messages at a time.
     */
    public void startPolling() {
        if (pollTimer != null) {
            stopPolling();
        }
        pollTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                uiHandler.sendEmptyMessage(100);
            }
        };
        // First poll after 1 s, then every 500 ms; each tick starts the 128, 129, 130 chain.
        pollTimer.schedule(task, 1000, 500);
    }

    public void stopPolling() {
        if (pollTimer != null) {
            // Removes queued poll messages as well, so no 128 request goes out after stopping.
            uiHandler.removeMessages(100);
            pollTimer.cancel();
            pollTimer = null;
        }
    }
}
