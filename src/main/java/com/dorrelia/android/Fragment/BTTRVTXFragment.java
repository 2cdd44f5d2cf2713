/*
 * Lets the user pick a VTX band, channel, power level and low-power-disarm setting, and exchanges
 * them with MainActivity as "get"/"set" text commands. On resume it asks the activity for data. A
 * code-54 reply carrying device infos sets the VTX type, which fills the device and power
 * spinners, and switches to CLI mode. Other integer codes passed to onVtxDataReceived then drive
 * two chains. Codes 1 to 4 read channel, power and disarm in turn. Codes 11 to 44 write channel,
 * power and disarm after the band, then save.
 */
package com.dorrelia.android.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import enums.ConnectionState;
import model.DeviceInfo;
import model.VtxDevice;
import network.HttpHelper;
import utils.AssetReader;
import utils.ConnectionManager;
import utils.LanguageUtil;
import utils.NetworkUtil;
import text.format.NullSafeSpinnerAdapter;

public class BTTRVTXFragment extends Fragment implements View.OnClickListener {

    Unbinder unbinder;
    Context context;
    CountDownTimer timer;
    /**
     * Channel views named by channel number and the number shown beside it; all forty, plus
     * saveBtn, must be non-null when bindChannelListeners runs, or the listener calls fail.
     */
    TextView ch1_5865;
    TextView ch2_5845;
    TextView ch3_5825;
    TextView ch4_5805;
    TextView ch5_5785;
    TextView ch6_5765;
    TextView ch7_5745;
    TextView ch8_5725;
    TextView ch1_5733;
    TextView ch2_5752;
    TextView ch3_5771;
    TextView ch4_5790;
    TextView ch5_5809;
    TextView ch6_5828;
    TextView ch7_5847;
    TextView ch8_5866;
    TextView ch1_5705;
    TextView ch2_5685;
    TextView ch3_5665;
    TextView ch4_5645;
    TextView ch5_5885;
    TextView ch6_5905;
    TextView ch7_5925;
    TextView ch8_5945;
    TextView ch1_5740;
    TextView ch2_5760;
    TextView ch3_5780;
    TextView ch4_5800;
    TextView ch5_5820;
    TextView ch6_5840;
    TextView ch7_5860;
    TextView ch8_5880;
    TextView ch1_5658;
    TextView ch2_5695;
    TextView ch3_5732;
    TextView ch4_5769;
    TextView ch5_5806;
    TextView ch6_5843;
    TextView ch7_5880;
    TextView ch8_5917;
    TextView saveBtn;
    TextView vtx_dev_value;
    Spinner spinner_vtx_device;
    Spinner spinner_power;
    SwitchButton low_power_disarm_switch;
    List<VtxDevice> vtxDevices;
    /**
     * Band numbers 1 to 5, each mapped to its eight views, with array index i holding channel i +
     * 1.
     */
    Map<Integer, TextView[]> channelsByBand = new HashMap<>();
    /**
     * Receives the delayed messages 1 and 2 posted after switching to CLI mode, which continue the
     * read and save chains.
     */
    Handler handler = new VtxHandler(this);
    /**
     * 0 for an unknown VTX, 1 for Tramp, 2 for SmartAudio, as set in onVtxDataReceived;
     * AssetReader uses it to pick the device list.
     */
    int vtxType = 0;
    /**
     * Text gathered by appendCommandBuffer since the last command; emptied whenever a command is
     * sent and before the save command.
     */
    String commandBuffer = "";
    /**
     * Level matched by getPowerIndex and, minus one, used as a list position by
     * updatePowerSpinner; 0 also maps to the first item.
     */
    int power = 0;
    /**
     * Band and channel default to 1 and hold the last tapped cell; they are written out by
     * sendBandSetting and the code-11 step.
     */
    int band = 1;
    int channel = 1;
    /**
     * The one highlighted channel view, or null before any tap.
     */
    TextView selectedChannelView = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity; later code casts it to MainActivity, so the fragment must be hosted
        // by one.
        context = getActivity();
        // Inflated from a layout resource id with no parent, so the container's layout params are
        // not applied to the root.
        View view = View.inflate(BTTRVTXFragment.this.context, 2131427615,
                null);
        this.unbinder = ButterKnife.bind(this, view);
        // Must follow bind, since it dereferences the bound views.
        bindChannelListeners();
        return view;
    }

    private void bindChannelListeners() {
        ch1_5865.setOnClickListener(this);
        ch1_5733.setOnClickListener(this);
        ch1_5705.setOnClickListener(this);
        ch1_5740.setOnClickListener(this);
        ch1_5658.setOnClickListener(this);
        ch2_5845.setOnClickListener(this);
        ch2_5752.setOnClickListener(this);
        ch2_5685.setOnClickListener(this);
        ch2_5760.setOnClickListener(this);
        ch2_5695.setOnClickListener(this);
        ch3_5825.setOnClickListener(this);
        ch3_5771.setOnClickListener(this);
        ch3_5665.setOnClickListener(this);
        ch3_5780.setOnClickListener(this);
        ch3_5732.setOnClickListener(this);
        ch4_5805.setOnClickListener(this);
        ch4_5790.setOnClickListener(this);
        ch4_5645.setOnClickListener(this);
        ch4_5800.setOnClickListener(this);
        ch4_5769.setOnClickListener(this);
        ch5_5785.setOnClickListener(this);
        ch5_5809.setOnClickListener(this);
        ch5_5885.setOnClickListener(this);
        ch5_5820.setOnClickListener(this);
        ch5_5806.setOnClickListener(this);
        ch6_5765.setOnClickListener(this);
        ch6_5828.setOnClickListener(this);
        ch6_5905.setOnClickListener(this);
        ch6_5840.setOnClickListener(this);
        ch6_5843.setOnClickListener(this);
        ch7_5745.setOnClickListener(this);
        ch7_5847.setOnClickListener(this);
        ch7_5925.setOnClickListener(this);
        ch7_5860.setOnClickListener(this);
        ch7_5880.setOnClickListener(this);
        ch8_5725.setOnClickListener(this);
        ch8_5866.setOnClickListener(this);
        ch8_5945.setOnClickListener(this);
        ch8_5880.setOnClickListener(this);
        ch8_5917.setOnClickListener(this);
        saveBtn.setOnClickListener(this);

        channelsByBand.clear();
        // Each row is one band in channel order, matching the band/channel pairs onClick passes to
        // selectChannel.
        channelsByBand.put(1, new TextView[]{ch1_5865, ch2_5845, ch3_5825, ch4_5805, ch5_5785, ch6_5765, ch7_5745, ch8_5725});
        channelsByBand.put(2, new TextView[]{ch1_5733, ch2_5752, ch3_5771, ch4_5790, ch5_5809, ch6_5828, ch7_5847, ch8_5866});
        channelsByBand.put(3, new TextView[]{ch1_5705, ch2_5685, ch3_5665, ch4_5645, ch5_5885, ch6_5905, ch7_5925, ch8_5945});
        channelsByBand.put(4, new TextView[]{ch1_5740, ch2_5760, ch3_5780, ch4_5800, ch5_5820, ch6_5840, ch7_5860, ch8_5880});
        channelsByBand.put(5, new TextView[]{ch1_5658, ch2_5695, ch3_5732, ch4_5769, ch5_5806, ch6_5843, ch7_5880, ch8_5917});
    }

    /**
     * Starts the save chain. The band is sent first, then codes 11, 22, 33 and 44 send channel,
     * power, low-power disarm and the save command.
     */
    private void saveVtxSettings() {
        // The only dismissal in this file is the code-4 branch of dispatchCommand.
        ConnectionManager.showProgress(context, getString(2131689746));
        if (MainActivity.cliMode) {
            sendBandSetting();
        } else {
            // Enter CLI mode first; the handler continues after the delay
            MainActivity.cliMode = true;
            ((MainActivity) context).setConnectionState(ConnectionState.CLI);
            // Same 600 ms delay that dispatchCommand uses after code 54 before the handler
            // continues.
            handler.sendEmptyMessageDelayed(2, 600);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen outside CLI mode asks for fresh data.
        ensureVtxMode();
    }

    /**
     * Opens the read chain. dispatchCommand then asks for the channel on code 1, power on 2 and
     * low-power disarm on 3, and ends on 4.
     */
    final void queryBand() {
        String command = buildGetCommand("vtx_band");
        sendCommand(command);
    }

    /**
     * Records the pair and moves the highlight; a null view returns before band or channel change.
     */
    final void selectChannel(TextView textView, int band, int channel) {
        if (textView == null) {
            return;
        }
        this.band = band;
        this.channel = channel;
        textView.setBackgroundResource(2131034317);
        // The identity check keeps a second tap on the current cell from clearing its own
        // highlight.
        if (selectedChannelView != null && textView != selectedChannelView) {
            selectedChannelView.setBackgroundResource(2131034298);
        }
        selectedChannelView = textView;
    }

    @Override
    public void onClick(View view) {
        // Maps each view id to its field and its 1-based band and channel; ids not listed are
        // ignored.
        switch (view.getId()) {
            case R.id.band5channel1:
                selectChannel(ch1_5658, 5, 1);
                break;
            case R.id.band3channel1:
                selectChannel(ch1_5705, 3, 1);
                break;
            case R.id.band2channel1:
                selectChannel(ch1_5733, 2, 1);
                break;
            case R.id.band4channel1:
                selectChannel(ch1_5740, 4, 1);
                break;
            case R.id.band1channel1:
                selectChannel(ch1_5865, 1, 1);
                break;
            case R.id.band3channel2:
                selectChannel(ch2_5685, 3, 2);
                break;
            case R.id.band5channel2:
                selectChannel(ch2_5695, 5, 2);
                break;
            case R.id.band2channel2:
                selectChannel(ch2_5752, 2, 2);
                break;
            case R.id.band4channel2:
                selectChannel(ch2_5760, 4, 2);
                break;
            case R.id.band1channel2:
                selectChannel(ch2_5845, 1, 2);
                break;
            case R.id.band3channel3:
                selectChannel(ch3_5665, 3, 3);
                break;
            case R.id.band5channel3:
                selectChannel(ch3_5732, 5, 3);
                break;
            case R.id.band2channel3:
                selectChannel(ch3_5771, 2, 3);
                break;
            case R.id.band4channel3:
                selectChannel(ch3_5780, 4, 3);
                break;
            case R.id.band1channel3:
                selectChannel(ch3_5825, 1, 3);
                break;
            case R.id.band3channel4:
                selectChannel(ch4_5645, 3, 4);
                break;
            case R.id.band5channel4:
                selectChannel(ch4_5769, 5, 4);
                break;
            case R.id.band2channel4:
                selectChannel(ch4_5790, 2, 4);
                break;
            case R.id.band4channel4:
                selectChannel(ch4_5800, 4, 4);
                break;
            case R.id.band1channel4:
                selectChannel(ch4_5805, 1, 4);
                break;
            case R.id.band1channel5:
                selectChannel(ch5_5785, 1, 5);
                break;
            case R.id.band5channel5:
                selectChannel(ch5_5806, 5, 5);
                break;
            case R.id.band2channel5:
                selectChannel(ch5_5809, 2, 5);
                break;
            case R.id.band4channel5:
                selectChannel(ch5_5820, 4, 5);
                break;
            case R.id.band3channel5:
                selectChannel(ch5_5885, 3, 5);
                break;
            case R.id.band1channel6:
                selectChannel(ch6_5765, 1, 6);
                break;
            case R.id.band2channel6:
                selectChannel(ch6_5828, 2, 6);
                break;
            case R.id.band4channel6:
                selectChannel(ch6_5840, 4, 6);
                break;
            case R.id.band5channel6:
                selectChannel(ch6_5843, 5, 6);
                break;
            case R.id.band3channel6:
                selectChannel(ch6_5905, 3, 6);
                break;
            case R.id.band1channel7:
                selectChannel(ch7_5745, 1, 7);
                break;
            case R.id.band2channel7:
                selectChannel(ch7_5847, 2, 7);
                break;
            case R.id.band4channel7:
                selectChannel(ch7_5860, 4, 7);
                break;
            case R.id.band5channel7:
                selectChannel(ch7_5880, 5, 7);
                break;
            case R.id.band3channel7:
                selectChannel(ch7_5925, 3, 7);
                break;
            case R.id.band1channel8:
                selectChannel(ch8_5725, 1, 8);
                break;
            case R.id.band2channel8:
                selectChannel(ch8_5866, 2, 8);
                break;
            case R.id.band4channel8:
                selectChannel(ch8_5880, 4, 8);
                break;
            case R.id.band5channel8:
                selectChannel(ch8_5917, 5, 8);
                break;
            case R.id.band3channel8:
                selectChannel(ch8_5945, 3, 8);
                break;
            case R.id.save_btn:
                saveVtxSettings();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The activity's pending request and command timer are cancelled here. The ButterKnife
        // binding is released only if onCreateView ran and set unbinder.
        super.onDestroy();
        ((MainActivity) context).cancelPendingRequest();
        ((MainActivity) context).cancelCommandTimer();
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
    }

    private void requestLatestVtxTimestamp() {
        // Called only when NetworkUtil reports type 1 or 2; VtxTimestampCallback decides what
        // follows the reply.
        String url = "https://app.example/vtx/getLastestvtxInfoTimestamp";
        HttpHelper.request(url, null, new VtxTimestampCallback(this));
    }

    /**
     * Requests the VTX information from the server.
     */
    final void requestVtxInfos() {
        // The body is a JSON object, source 1 plus the language from LanguageUtil, serialized into
        // one form field named "buffer". On JSONException the trace is printed and no request is
        // sent.
        ConnectionManager.showProgress(context, getString(2131689697));
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("source", 1);
            jsonObject.put("lang", LanguageUtil.getLanguage(context));
            Map<String, String> map = new HashMap<>();
            map.put("buffer", jsonObject.toString());
            String url = "https://app.example/vtx/getvtxinfos";
            HttpHelper.request(url, map, new VtxInfosCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String buildGetCommand(String type) {
        // For example, "vtx_band" gives "get vtx_band".
        return "get " + type;
    }

    private String buildSetCommand(String type, String value) {
        // For example, ("vtx_band", "3") gives "set vtx_band=3".
        return "set " + type + "=" + value;
    }

    /**
     * First write of the save chain, sent either directly by saveVtxSettings or after the delayed
     * handler message 2.
     */
    final void sendBandSetting() {
        String command = buildSetCommand("vtx_band", "" + band);
        sendCommand(command);
    }

    /**
     * Codes 11, 22, 33 and 44 never overlap dispatchCommand's codes 1 to 4 and 54, so any code
     * acts in at most one of the two switches.
     */
    private void handleCommandResponse(int i) {
        switch (i) {
            case 11:
                sendCommand(buildSetCommand("vtx_channel", "" + channel));
                break;
            case 22:
                int powerValue = getPowerValue();
                String command = buildSetCommand("vtx_power", "" + powerValue);
                sendCommand(command);
                break;
            case 33:
                // The switch state becomes "ON" or "OFF", for example "set
                // vtx_low_power_disarm=ON".
                String lowPowerDisarmValue = low_power_disarm_switch.isChecked() ? "ON" : "OFF";
                sendCommand(buildSetCommand("vtx_low_power_disarm", lowPowerDisarmValue));
                break;
            case 44:
                // Cleared before the save command so that reply is gathered from empty.
                commandBuffer = "";
                ((MainActivity) context).sendSaveCommand();
                break;
        }
    }

    /**
     * Fills the device spinner from the asset list for the current vtxType. With no devices, it
     * falls back to refreshPowerSpinner's fixed lists.
     */
    final void refreshVtxDeviceSpinner() {
        if (spinner_vtx_device == null) {
            return;
        }
        vtxDevices = AssetReader.readVtxDevices(context, vtxType);
        if (null != vtxDevices && vtxDevices.size() > 0) {
            int size = vtxDevices.size();
            String[] deviceNames = new String[size];
            for (int i = 0; i < size; ++i) {
                deviceNames[i] = vtxDevices.get(i).getName();
            }
            // The listener is removed while the adapter is replaced and attached again before
            // position 0 is selected.
            spinner_vtx_device.setOnItemSelectedListener(null);
            NullSafeSpinnerAdapter spinnerAdapter = new NullSafeSpinnerAdapter(BTTRVTXFragment.this.context,
                    deviceNames, spinner_vtx_device);
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_vtx_device.setAdapter(spinnerAdapter);
            spinner_vtx_device.setOnItemSelectedListener(new VtxDeviceSelectedListener(this));
            if (deviceNames.length > 0) {
                spinner_vtx_device.setSelection(0);
            }
        } else {
            // vtxDevices is null or empty here, so refreshPowerSpinner takes its label-based
            // branch.
            refreshPowerSpinner();
        }
    }

    /**
     * Turns the chosen power label into the number sent with "set vtx_power". With device data it
     * looks the label up in that device's power levels; without it, it uses the spinner position.
     */
    private int getPowerValue() {
        int powerIndex = 0;
        if (vtxDevices != null && vtxDevices.size() > 0) {
            if (spinner_vtx_device != null && spinner_power != null) {
                int positionAmp = spinner_vtx_device.getSelectedItemPosition();
                if (vtxDevices.size() > positionAmp) {
                    VtxDevice vtxDevice = vtxDevices.get(positionAmp);
                    Map<String, List<Integer>> map = vtxDevice.getPowerLevels();
                    Set<Map.Entry<String, List<Integer>>> set = map.entrySet();
                    // Only the entry whose label equals the selected item counts; if none matches,
                    // the result stays 0.
                    for (Map.Entry<String, List<Integer>> entry : set) {
                        String text = entry.getKey();
                        if (text.equals(spinner_power.getSelectedItem().toString())) {
                            List<Integer> coe = entry.getValue();
                            // Keeps the largest number in the list, for example [2, 3] gives 3.
                            // Starting at -1 means an empty list yields -1.
                            int value = -1;
                            for (int poe : coe) {
                                if (value < poe) {
                                    value = poe;
                                }
                            }
                            powerIndex = value;
                        }
                    }
                }
            }
        } else if (spinner_power != null) {
            // Positions are 0-based and levels 1-based, so the third item gives 3.
            powerIndex = spinner_power.getSelectedItemPosition() + 1;
        }
        return powerIndex;
    }

    private void ensureVtxMode() {
        // Skipped in CLI mode and when connectionType is 99. Otherwise data request 1 is made and
        // EnsureVtxModeRunnable runs 300 ms later.
        if (!MainActivity.cliMode && MainActivity.connectionType != 99) {
            ((MainActivity) context).requestData(1);
            (new Handler()).postDelayed(new EnsureVtxModeRunnable(this), 300);
        }
    }


    private void sendCommand(String command) {
        // Emptying the buffer first means text gathered afterwards by appendCommandBuffer follows
        // this command.
        commandBuffer = "";
        ((MainActivity) context).sendCliCommand(command);
    }

    /**
     * Appends text to the buffer and restarts the timer.
     */
    public void appendCommandBuffer(String command) {
        commandBuffer = commandBuffer + command;
        startTimer();
    }


    public void startTimer() {
        // Any running timer is cancelled first, so only the timer from the latest append stays
        // live.
        if (timer != null) {
            cancelTimer();
        }
        // A fresh CommandTimer built with 200 and 10 and bound to this fragment.
        timer = new CommandTimer(this, 200, 10);
        timer.start();
    }

    public void cancelTimer() {
        if (timer != null) {
            // Nulling the field lets startTimer and later calls tell that no timer is running.
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Central entry for codes from the activity. Code 54 updates the detected VTX type and label
     * first. Then every code, 54 included, goes through dispatchCommand and handleCommandResponse.
     */
    public void onVtxDataReceived(int type, Object obj) {
        // 54 carries the list of device infos used to detect the VTX protocol
        if (type == 54) {
            if (null != vtx_dev_value) {
                if (null != obj) {
                    boolean isTramp = false;
                    boolean isSmartAudio = false;
                    // For code 54 the object must be a List of DeviceInfo; any other type fails
                    // this cast.
                    List<DeviceInfo> deviceInfos = (List<DeviceInfo>) obj;
                    for (DeviceInfo deviceInfo : deviceInfos) {
                        if (deviceInfo.getFunctions().contains("TBS_SMARTAUDIO")) {
                            isSmartAudio = true;
                        }
                        if (deviceInfo.getFunctions().contains("IRC_TRAMP")) {
                            isTramp = true;
                        }
                    }
                    vtx_dev_value.setTextColor(context.getResources().getColor(2131034317));
                    // Tramp is tested first, so a list with both functions counts as Tramp.
                    if (isTramp) {
                        vtxType = 1;
                        vtx_dev_value.setText("Tramp");
                    } else if (isSmartAudio) {
                        vtxType = 2;
                        vtx_dev_value.setText("SmartAudio");
                    } else {
                        vtxType = 0;
                        // This overrides the color set just above, marking an unknown VTX in a
                        // second color.
                        vtx_dev_value.setTextColor(context.getResources().getColor(2131034285));
                        vtx_dev_value.setText("Unknown VTX");
                    }
                    int networkType = NetworkUtil.getNetworkType(context);
                    // Types 1 and 2 ask the server for a timestamp; any other type goes straight
                    // to the asset-based spinner refresh.
                    if (networkType == 1 || networkType == 2) {
                        requestLatestVtxTimestamp();
                    } else {
                        refreshVtxDeviceSpinner();
                    }
                }
            }
        }
        dispatchCommand(type);
        handleCommandResponse(type);
    }

    private void dispatchCommand(int type) {
        // Drives the read chain. Code 54 enters CLI mode and posts handler message 1 after 600 ms,
        // codes 1 to 3 ask for the next value, and 4 stops the command timer and progress.
        switch (type) {
            case 54:
                ((MainActivity) context).cancelPendingRequest();
                MainActivity.cliMode = true;
                ((MainActivity) context).setConnectionState(ConnectionState.CLI);
                handler.sendEmptyMessageDelayed(1, 600);
                break;
            case 4:
                ((MainActivity) context).cancelCommandTimer();
                ConnectionManager.dismissProgress();
                break;
            case 3:
                sendCommand(buildGetCommand("vtx_low_power_disarm"));
                break;
            case 2:
                sendCommand(buildGetCommand("vtx_power"));
                break;
            case 1:
                sendCommand(buildGetCommand("vtx_channel"));
                break;
        }
    }

    /**
     * Finds which power entry contains the current power level, counting entries in map iteration
     * order. If none matches, it returns 0.
     */
    private int getPowerIndex() {
        int index = 0;
        if (vtxDevices != null && vtxDevices.size() > 0 && spinner_vtx_device != null) {
            int position = spinner_vtx_device.getSelectedItemPosition();
            if (vtxDevices.size() > position) {
                VtxDevice vtxDevice = vtxDevices.get(position);
                Map<String, List<Integer>> map = vtxDevice.getPowerLevels();
                Set<Map.Entry<String, List<Integer>>> set = map.entrySet();
                int i = 0;
                for (Map.Entry<String, List<Integer>> entry : set) {
                    List<Integer> coe = entry.getValue();
                    for (int j = 0; j < coe.size(); ++j) {
                        // The break leaves only the inner loop, so a later entry that also
                        // contains power overwrites index. With entries A: [1] and B: [2, 3] and
                        // power 3, index is 1.
                        if (coe.get(j) == power) {
                            index = i;
                            break;
                        }
                    }
                    ++i;
                }
            }
        }
        return index;
    }

    /**
     * With device data, lists the selected device's power labels and preselects getPowerIndex.
     * Without it, fills both spinners from fixed lists chosen by the detected-VTX label.
     */
    final void refreshPowerSpinner() {
        if (spinner_vtx_device == null) {
            return;
        }
        String[] itemArray = null;
        if (vtxDevices != null && vtxDevices.size() > 0) {
            int positionAmp = spinner_vtx_device.getSelectedItemPosition();
            if (vtxDevices.size() > positionAmp) {
                VtxDevice vtxDevice = vtxDevices.get(positionAmp);
                Map<String, List<Integer>> map = vtxDevice.getPowerLevels();
                Set<Map.Entry<String, List<Integer>>> set = map.entrySet();
                List<String> cog = new ArrayList<>();
                for (Map.Entry<String, List<Integer>> entry : set) {
                    String text = entry.getKey();
                    cog.add(text);
                }
                itemArray = new String[cog.size()];
                for (int i = 0; i < cog.size(); ++i) {
                    itemArray[i] = cog.get(i);
                }
                NullSafeSpinnerAdapter spinnerAdapter = new NullSafeSpinnerAdapter(BTTRVTXFragment.this.context,
                        itemArray, spinner_power);
                spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_power.setAdapter(spinnerAdapter);
                int index = getPowerIndex();
                // Guards the selection in case getPowerIndex returns a position past the end of
                // the list.
                if (itemArray.length > index) {
                    spinner_power.setSelection(index);
                }
            }
        } else {
            itemArray = new String[0];
            spinner_vtx_device.setOnItemSelectedListener(null);
            // The label text set in onVtxDataReceived selects the lists. Any other text leaves
            // itemArray empty and the device spinner's adapter unchanged.
            String text = vtx_dev_value.getText().toString();
            switch (text) {
                case "Tramp":
                    NullSafeSpinnerAdapter spinnerAdapter = new NullSafeSpinnerAdapter(BTTRVTXFragment.this.context,
                            new String[]{getString(2131692045)}, spinner_vtx_device);
                    spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_vtx_device.setAdapter(spinnerAdapter);
                    itemArray = new String[]{"25mW", "100mW", "200mW", "400mW", "600mW"};
                    break;
                case "SmartAudio":
                    spinnerAdapter = new NullSafeSpinnerAdapter(BTTRVTXFragment.this.context,
                            new String[]{getString(2131692044)}, spinner_vtx_device);
                    spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_vtx_device.setAdapter(spinnerAdapter);
                    itemArray = new String[]{"25mW", "200mW", "500mW", "800mW"};
                    break;
                case "Unknown VTX":
                    // An unknown VTX offers both device choices, with the five-level list.
                    spinnerAdapter = new NullSafeSpinnerAdapter(BTTRVTXFragment.this.context,
                            new String[]{getString(2131692045),
                                    getString(2131692044)}, spinner_vtx_device);
                    spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_vtx_device.setAdapter(spinnerAdapter);
                    itemArray = new String[]{"25mW", "100mW", "200mW", "400mW", "600mW"};
                    break;
            }
            // DefaultVtxSelectedListener replaces any device listener attached for asset data.
            spinner_vtx_device.setOnItemSelectedListener(new DefaultVtxSelectedListener(this));
            updatePowerSpinner(itemArray);
        }
    }

    /**
     * Shows the given labels and selects the entry for power, with levels counted from 1. For
     * example, power 3 selects position 2, "200mW" in the Tramp list.
     */
    private void updatePowerSpinner(String[] itemArray) {
        if (spinner_power == null) {
            return;
        }
        NullSafeSpinnerAdapter spinnerAdapter = new NullSafeSpinnerAdapter(BTTRVTXFragment.this.context,
                itemArray, spinner_power);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_power.setAdapter(spinnerAdapter);
        int powerIndex = this.power - 1;
        // A power of 0 gives -1, which is clamped to the first item.
        powerIndex = powerIndex == -1 ? 0 : powerIndex;
        // Positions beyond the list are not selected, for example power 5 with the four SmartAudio
        // levels.
        if (itemArray.length > powerIndex) {
            spinner_power.setSelection(powerIndex);
        }
    }
}
