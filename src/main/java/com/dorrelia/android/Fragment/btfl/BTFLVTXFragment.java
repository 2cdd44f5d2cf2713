/*
 * Drives a VTX settings screen: it detects the transmitter protocol over MSP, then reads and
 * writes band, channel, power and low-power-disarm through the flight controller's text CLI.
 * onResume sends MSP request 54 or 4105, and onMessage labels the protocol, fills the device and
 * power spinners, and hands the code to handleResponseCode. handleResponseCode enters the CLI and,
 * 600 ms later through the handler, asks for vtx_band. CLI text arrives through appendResponse
 * into pendingResponse and is parsed once output pauses for 200 ms. Each recognised reply yields a
 * code that triggers the next get or set, so reads and writes run as fixed chains sharing band,
 * channel and power with the channel grid and spinners.
 */
package com.dorrelia.android.Fragment.btfl;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.BaseMainActivity;
import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import api.AccountApi;
import api.ResponseParser;

import app.config.VersionUtils;

import connection.ConnectionType;

import protocol.MspCodec.AppCommand;
import protocol.MspCodec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import util.DeviceRepository;
import mb.DeviceTypeUtils;
import app.util.LedColorDialogs;
import app.util.LocaleUtils;
import mb.MspSender;
import app.util.StringUtils;

import text.format.NullSafeSpinnerAdapter;

import org.json.JSONException;
import org.json.JSONObject;

import q9.PackageInfo;
import q9.VtxDevice;

/**
 * Acts as the click listener for all 40 channel cells and the save button; the host activity must
 * be a MainActivity, since context is cast to it for every send.
 */
public class BTFLVTXFragment extends Fragment implements View.OnClickListener{

    /**
     * onClick gives every ch1_ cell channel 1, every ch2_ cell channel 2 and so on, and gives the
     * five cells of each group bands 1 to 5 in the order they are declared here.
     */
    @BindView(R.id.ch1_5865) TextView ch1_5865;
    @BindView(R.id.ch1_5733) TextView ch1_5733;
    @BindView(R.id.ch1_5705) TextView ch1_5705;
    @BindView(R.id.ch1_5740) TextView ch1_5740;
    @BindView(R.id.ch1_5658) TextView ch1_5658;
    @BindView(R.id.ch2_5845) TextView ch2_5845;
    @BindView(R.id.ch2_5752) TextView ch2_5752;
    @BindView(R.id.ch2_5685) TextView ch2_5685;
    @BindView(R.id.ch2_5760) TextView ch2_5760;
    @BindView(R.id.ch2_5695) TextView ch2_5695;
    @BindView(R.id.ch3_5825) TextView ch3_5825;
    @BindView(R.id.ch3_5771) TextView ch3_5771;
    @BindView(R.id.ch3_5665) TextView ch3_5665;
    @BindView(R.id.ch3_5780) TextView ch3_5780;
    @BindView(R.id.ch3_5732) TextView ch3_5732;
    @BindView(R.id.ch4_5805) TextView ch4_5805;
    @BindView(R.id.ch4_5790) TextView ch4_5790;
    @BindView(R.id.ch4_5645) TextView ch4_5645;
    @BindView(R.id.ch4_5800) TextView ch4_5800;
    @BindView(R.id.ch4_5769) TextView ch4_5769;
    @BindView(R.id.ch5_5785) TextView ch5_5785;
    @BindView(R.id.ch5_5809) TextView ch5_5809;
    @BindView(R.id.ch5_5885) TextView ch5_5885;
    @BindView(R.id.ch5_5820) TextView ch5_5820;
    @BindView(R.id.ch5_5806) TextView ch5_5806;
    @BindView(R.id.ch6_5765) TextView ch6_5765;
    @BindView(R.id.ch6_5828) TextView ch6_5828;
    @BindView(R.id.ch6_5905) TextView ch6_5905;
    @BindView(R.id.ch6_5840) TextView ch6_5840;
    @BindView(R.id.ch6_5843) TextView ch6_5843;
    @BindView(R.id.ch7_5745) TextView ch7_5745;
    @BindView(R.id.ch7_5847) TextView ch7_5847;
    @BindView(R.id.ch7_5925) TextView ch7_5925;
    @BindView(R.id.ch7_5860) TextView ch7_5860;
    @BindView(R.id.ch7_5880) TextView ch7_5880;
    @BindView(R.id.ch8_5725) TextView ch8_5725;
    @BindView(R.id.ch8_5866) TextView ch8_5866;
    @BindView(R.id.ch8_5945) TextView ch8_5945;
    @BindView(R.id.ch8_5880) TextView ch8_5880;
    @BindView(R.id.ch8_5917) TextView ch8_5917;
    /**
     * Options come either from the selected catalogue device's power-level keys or from a fixed
     * per-protocol list.
     */
    @BindView(R.id.spinner_power) Spinner spinner_power;
    @BindView(R.id.spinner_vtx_device)Spinner spinner_vtx_device;
    /**
     * Its text ("Tramp", "SmartAudio", "Unknown VTX") is set by onMessage and read back by
     * updateVtxSpinners to choose the fallback lists, so those strings must match in both places.
     */
    @BindView(R.id.vtx_dev_value) TextView vtx_dev_value;
    @BindView(R.id.save_btn) TextView saveBtn;
    @BindView(R.id.low_power_disarm_switch) SwitchButton low_power_disarm_switch;
    /**
     * Band number (1-5) to the eight cells of that band, indexed by channel - 1; filled in
     * bindChannelListeners and used to highlight the channel read from the CLI.
     */
    Map<Integer, TextView[]> channelViews = new HashMap<>();
    /**
     * Debounce countdown for parsing CLI output; replaced on each appended chunk and set to null
     * by cancelParseTimer.
     */
    CountDownTimer timer;

    /**
     * Assigned in onCreateView to the host activity and cast to MainActivity for every send, so no
     * command may go out before the view is created.
     */
    Context context;

    Unbinder unbinder;


    /**
     * Message 1 starts the read chain with a get of vtx_band and message 2 starts the write chain
     * with a set of vtx_band; both are posted 600 ms after ENTER_CLI is sent.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    queryBand();
                    break;
                case 2:
                    sendBand();
                    break;
                default:
                    break;
            }
        }
    };

    public BTFLVTXFragment() {

    }

    /**
     * Clears the reply buffer before each CLI get or set so the next parse sees only that
     * command's output.
     */
    private void sendCommand(String command) {
        pendingResponse = "";
        ((MainActivity)context).sendCliCommand(command);
    }

    private void queryBand() {
        sendCommand(buildGetCommand("vtx_band"));
    }

    /**
     * Uses the band last chosen by a grid tap or read from the device.
     */
    private void sendBand() {
        sendCommand(buildSetCommand("vtx_band", "" + band));
    }

    /**
     * Device catalogue for the current vtxType from DeviceRepository; null or empty means the
     * fixed Tramp and SmartAudio power lists are used instead.
     */
    List<VtxDevice> vtxDevices;
    /**
     * 0 for unknown, 1 for Tramp, 2 for SmartAudio, as set in onMessage; selects which catalogue
     * is loaded.
     */
    int vtxType = 0;
    /**
     * Records band and channel for the next save and moves the green highlight from the previous
     * cell to t; the previous cell is reset to another background resource, and tapping the same
     * cell again leaves it green.
     */
    private void selectChannel(TextView t, int band, int channel) {
        if (t == null)
            return;
        this.band = band;
        this.channel = channel;
        t.setBackgroundResource(R.color.green);
        if (selectedChannelView != null && t != selectedChannelView) {
            selectedChannelView.setBackgroundResource(2131099857);
        }
        selectedChannelView = t;
    }
    /**
     * Replaces the power spinner with a fixed list and preselects the entry at power - 1, treating
     * power 0 (not yet read) as the first entry; e.g. power 3 selects index 2, while power 6 on a
     * four-entry list leaves the adapter's default selection.
     */
    private void setPowerOptions(String[] data) {
        if (spinner_power == null)
            return;
        NullSafeSpinnerAdapter powerAdapter = new NullSafeSpinnerAdapter(context, data, spinner_power);
        powerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_power.setAdapter(powerAdapter);
        int idx = power - 1;
        if (idx == -1)
            idx = 0;
        if (data.length > idx) {
            spinner_power.setSelection(idx);
        }
    }
    /**
     * With a catalogue, rebuilds the power spinner from the power-level keys of the device
     * selected in spinner_vtx_device and preselects the key whose levels contain power. Without
     * one, it sets the device spinner to the protocol or protocols named in vtx_dev_value with the
     * matching fixed power list; any other label leaves the device spinner as it was and gives an
     * empty power list.
     */
    private void updateVtxSpinners() {
        if (spinner_vtx_device == null)
            return;
        if (vtxDevices != null && vtxDevices.size() > 0 ) {
            int index = spinner_vtx_device.getSelectedItemPosition();
            if (vtxDevices.size() > index) {
                // Keys become the spinner labels in the map's iteration order, the same iteration
                // findPowerIndex counts through.
                Set<Map.Entry<String, List<Integer>>> entries = vtxDevices.get(index).getPowerLevels().entrySet();
                List<String> vtxes = new ArrayList<>();
                for (Map.Entry<String, List<Integer>> prop : entries) {
                    vtxes.add(prop.getKey());
                }
                String[] data = new String[vtxes.size()];
                for (int i = 0; i < vtxes.size(); i++) {
                    data[i] = vtxes.get(i);
                }
                NullSafeSpinnerAdapter powerAdapter = new NullSafeSpinnerAdapter(context, data, spinner_power);
                powerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_power.setAdapter(powerAdapter);
                int idx = findPowerIndex();
                if (vtxes.size() > idx) {
                    spinner_power.setSelection(idx);
                }
            }
        }
        else {
            String[] data = new String[0];
            // The listener is detached while the adapter is replaced and reattached afterwards; it
            // then picks the power list from the selected protocol label, five levels for Tramp
            // and four for SmartAudio.
            spinner_vtx_device.setOnItemSelectedListener(null);
            switch (vtx_dev_value.getText().toString()) {
                // An unknown protocol offers both choices and starts with the Tramp power list,
                // since Tramp is listed first.
                case "Unknown VTX":
                    NullSafeSpinnerAdapter smartAudioAdapter = new NullSafeSpinnerAdapter(context, new String[]{getString(R.string.tramp), getString(R.string.smartaudio)}, spinner_vtx_device);
                    smartAudioAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_vtx_device.setAdapter(smartAudioAdapter);
                    data = new String[]{"25mW", "100mW", "200mW", "400mW", "600mW"};
                    break;
                case "Tramp":
                    NullSafeSpinnerAdapter tramAdapter = new NullSafeSpinnerAdapter(context, new String[]{getString(R.string.tramp)}, spinner_vtx_device);
                    tramAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_vtx_device.setAdapter(tramAdapter);
                    data = new String[]{"25mW", "100mW", "200mW", "400mW", "600mW"};
                    break;
                case "SmartAudio":
                    NullSafeSpinnerAdapter smartAdapter = new NullSafeSpinnerAdapter(context, new String[]{getString(R.string.smartaudio)}, spinner_vtx_device);
                    smartAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_vtx_device.setAdapter(smartAdapter);
                    data = new String[]{"25mW", "200mW", "500mW", "800mW"};
                    break;
            }
            spinner_vtx_device.setOnItemSelectedListener(
                    new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {//Tramp:25,100,200,400,600;
                            //SmartAudio:25,200,500,800
                            if(spinner_vtx_device.getSelectedItem().toString().equals(getString(R.string.tramp))){
                                setPowerOptions(new String[]{"25mW", "100mW", "200mW", "400mW", "600mW"});
                            }else if(spinner_vtx_device.getSelectedItem().toString().equals(getString(R.string.smartaudio))){
                                setPowerOptions(new String[]{"25mW", "200mW", "500mW", "800mW"});
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    }
            );
            // Applied directly because the listener was detached while the adapter changed.
            setPowerOptions(data);
        }
    }
    /**
     * Asks the server whether the cached VTX catalogue is outdated; if so it downloads a new one,
     * otherwise it rebuilds the device spinner from the cache. The isAdded check drops replies
     * that arrive after the fragment has left its activity.
     */
    private void checkVtxInfoUpdate() {
        String url = "https://vtx.example/api/getLastestvtxInfoTimestamp";
        AccountApi.request(url, null, new AccountApi.HttpCallback() {
            @Override
            public void onResponse(String response) {
                if (!isAdded()) {
                    return;
                }
                boolean needUpdate = ResponseParser.isVtxInfoOutdated(context, response);
                if (needUpdate) {
                    fetchVtxInfos();
                } else {
                    updateVtxDeviceSpinner();
                }
            }
        });
    }
    /**
     * E.g. "vtx_power" becomes "get vtx_power"; parseVtxResponse then looks for a line starting
     * "vtx_power = ".
     */
    private String buildGetCommand(String param) {
        return "get " + param;
    }

    /**
     * Downloads the VTX catalogue with a JSON buffer holding source 1 and the app language, stores
     * it through ResponseParser and then rebuilds the device spinner. A JSONException while
     * building the request is only printed and no request is sent.
     */
    private void fetchVtxInfos() {
        LedColorDialogs.showLoading(context, getString(R.string.geting_vtx_inform));
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("source", 1);
            String language = LocaleUtils.getLanguage(context);
            jsonObject.put("lang", language);
            Map<String, String> params = new HashMap<String, String>();
            params.put("buffer", jsonObject.toString());
            String url = "https://vtx.example/api/getvtxinfos";
            AccountApi.request(url, params, new AccountApi.HttpCallback() {
                @Override
                public void onResponse(String response) {
                    if (!isAdded()) {
                        return;
                    }
                    LedColorDialogs.dismissLoading();
                    ResponseParser.saveVtxInfos(context, response);
                    updateVtxDeviceSpinner();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Advances the read chain: after vtx_band (1) comes vtx_channel, after vtx_channel (2)
     * vtx_power, after vtx_power (3) vtx_low_power_disarm, and after that (4) the MSP queue is
     * cleared and the loading dialog dismissed. -1 and the write codes fall to default and do
     * nothing here.
     */
    private void handleResponseCode(int code) {
        switch (code) {
            case 1:
                sendCommand(buildGetCommand("vtx_channel"));
                break;
            case 2:
                sendCommand(buildGetCommand("vtx_power"));
                break;
            case 3:
                sendCommand(buildGetCommand("vtx_low_power_disarm"));
                break;
            case 4:
                MspSender.clear();
                LedColorDialogs.dismissLoading();
                break;
            // Codes 54 and 4105 here are the device-list message from onMessage, not a CLI reply;
            // the app enters the CLI and asks for vtx_band 600 ms later, so the read chain starts
            // only after the device list has arrived.
            case 54:
            case 4105:
                // MSP polling is stopped and isFlashing set before ENTER_CLI, so
                // checkVtxConnection skips its request and saveVtxSettings sends the band at once
                // while the CLI is open.
                MspSender.stop();
                BaseMainActivity.isFlashing = true;
                ((MainActivity) context).sendData(AppCommand.ENTER_CLI);
                handler.sendEmptyMessageDelayed(1, 600);
                break;
            default:
                break;
        }
    }

    /**
     * Advances the write chain begun by sendBand: the confirmation of vtx_band (11) sends
     * vtx_channel, of vtx_channel (22) sends vtx_power, of vtx_power (33) sends
     * vtx_low_power_disarm as ON or OFF from the switch, and of that (44) asks the activity to
     * save the CLI settings.
     */
    private void sendSettingCommand(int code) {
        switch (code) {
            case 11:
                sendCommand(buildSetCommand("vtx_channel", "" + channel));
                break;
            case 22:
                sendCommand(buildSetCommand("vtx_power", "" + getSelectedPower()));
                break;
            case 33:
                sendCommand(buildSetCommand("vtx_low_power_disarm", low_power_disarm_switch.isChecked() ? "ON" : "OFF"));
                break;
            case 44:
                // Cleared here as well, since this step does not go through sendCommand.
                pendingResponse = "";
                ((MainActivity) context).saveCliSettings();
                break;
            default:
                break;
        }
    }
    /**
     * With a catalogue, returns the highest level listed for the selected power label, e.g. a
     * label mapped to [2, 3] gives 3, or -1 if its list is empty; an unmatched label leaves 0.
     * Without a catalogue the value is the 1-based spinner position, e.g. the second entry gives
     * 2.
     */
    private int getSelectedPower() {
        int power = 0;
        if (vtxDevices != null && vtxDevices.size() > 0) {
            if (spinner_vtx_device != null && spinner_power != null) {
                int index = spinner_vtx_device.getSelectedItemPosition();
                if (vtxDevices.size() > index) {
                    Set<Map.Entry<String, List<Integer>>> entries = vtxDevices.get(index).getPowerLevels().entrySet();
                    for (Map.Entry<String, List<Integer>> prop : entries) {
                        if (prop.getKey().equals(spinner_power.getSelectedItem().toString())) {
                            power = -1;
                            for (int p : prop.getValue()) {
                                if (power < p) {
                                    power = p;
                                }
                            }
                        }
                    }
                }
            }
        }
        else {
            if (spinner_power != null)
                power = spinner_power.getSelectedItemPosition() + 1;
        }
        return power;
    }
    /**
     * Returns the position of the power-level entry whose list contains power, counting entries in
     * iteration order; the break leaves only the inner list, so if several entries contain it the
     * last one wins, and with no match or no catalogue the result is 0.
     */
    private int findPowerIndex() {
        int powerIndex = 0;
        if (vtxDevices != null && vtxDevices.size() > 0 && spinner_vtx_device != null) {
            int index = spinner_vtx_device.getSelectedItemPosition();
            if (vtxDevices.size() > index) {
                Set<Map.Entry<String, List<Integer>>> entries = vtxDevices.get(index).getPowerLevels().entrySet();
                int i = 0;
                for (Map.Entry<String, List<Integer>> prop : entries) {
                    List<Integer> powers  = prop.getValue();
                    for (int k = 0; k < powers.size(); k++) {
                        // power is an int, so the Integer is unboxed and compared by value.
                        if (powers.get(k) == power) {
                            powerIndex = i;
                            break;
                        }
                    }
                    i++;
                }
            }
        }
        return powerIndex;
    }
    /**
     * E.g. ("vtx_band", "2") gives "set vtx_band=2"; a reply line starting "vtx_band set to" then
     * maps to code 11.
     */
    private String buildSetCommand(String param, String value) {
        return "set " + param + "=" + value;
    }

    /**
     * The device list depends on vtxType, so this must run after onMessage has set it.
     * With no devices it falls back to the fixed protocol lists.
     */
    private void updateVtxDeviceSpinner() {
        if (spinner_vtx_device == null)
            return;
        // Reloaded from the repository on every call, so a catalogue just stored by fetchVtxInfos
        // takes effect here.
        vtxDevices = DeviceRepository.getVtxDevices(context, vtxType);

        if (vtxDevices != null && vtxDevices.size() > 0) {
            int size = vtxDevices.size();
            String[] gooleItems = new String[size];
            for (int i = 0; i < size; i++) {
                gooleItems[i] = vtxDevices.get(i).getName();
            }
            // The listener is detached during the adapter swap and reattached so that each later
            // device choice rebuilds the power spinner through updateVtxSpinners.
            spinner_vtx_device.setOnItemSelectedListener(null);
            NullSafeSpinnerAdapter adapter = new NullSafeSpinnerAdapter(context,
                    gooleItems, spinner_vtx_device);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_vtx_device.setAdapter(adapter);
            spinner_vtx_device.setOnItemSelectedListener(
                    new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            updateVtxSpinners();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    }
            );
            if (size > 0) {
                spinner_vtx_device.setSelection(0);
            }
        }
        else {
            updateVtxSpinners();
        }
    }

    /**
     * Skipped while the CLI is active or in demo mode. Newer APIs use message 4105 instead of 54,
     * and both are handled alike in onMessage.
     */
    private void checkVtxConnection() {
        if (!BaseMainActivity.isFlashing && BaseMainActivity.defaultConnectType != ConnectionType.DEMO.ordinal()) {
            // The request is both queued in MspSender and sent at once; onMessage handles the
            // matching code 54 or 4105.
            MspSender.prepare((MainActivity)context);
            if (VersionUtils.isAtLeast("API", "1.43.0")) {
                MspSender.enqueue((MainActivity)context, 4105, null);
                ((MainActivity)context).sendData(MspCodec.buildRequest(4105, null));
            } else {
                MspSender.enqueue((MainActivity)context, 54, null);
                ((MainActivity)context).sendData(MspCodec.buildRequest(54, null));
            }
        }
    }

    /**
     * Must run after ButterKnife.bind, since it dereferences every bound cell; it registers this
     * fragment for all 40 cells and the save button and rebuilds channelViews.
     */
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

        channelViews.clear();
        // Each array lists one band across channels 1-8, so channelViews.get(2)[7] is ch8_5866,
        // the same cell onClick maps to band 2, channel 8.
        channelViews.put(1, new TextView[]{ch1_5865, ch2_5845, ch3_5825, ch4_5805, ch5_5785, ch6_5765, ch7_5745, ch8_5725});
        channelViews.put(2, new TextView[]{ch1_5733, ch2_5752, ch3_5771, ch4_5790, ch5_5809, ch6_5828, ch7_5847, ch8_5866});
        channelViews.put(3, new TextView[]{ch1_5705, ch2_5685, ch3_5665, ch4_5645, ch5_5885, ch6_5905, ch7_5925, ch8_5945});
        channelViews.put(4, new TextView[]{ch1_5740, ch2_5760, ch3_5780, ch4_5800, ch5_5820, ch6_5840, ch7_5860, ch8_5880});
        channelViews.put(5, new TextView[]{ch1_5658, ch2_5695, ch3_5732, ch4_5769, ch5_5806, ch6_5843, ch7_5880, ch8_5917});

    }

    /**
     * power starts at 0, meaning not yet read; band and channel start at 1, so a save with no
     * prior read or tap sends band 1 and channel 1.
     */
    int power = 0;
    int band = 1;
    int channel = 1;

    /**
     * Starts the write chain: if the CLI is already open the band is sent now, otherwise ENTER_CLI
     * is sent and message 2 sends it 600 ms later. Each later setting goes out only after the
     * previous one's confirmation has been parsed.
     */
    private void saveVtxSettings() {
        LedColorDialogs.showLoading(context, getString(R.string.vtxsetting_text));
        if (BaseMainActivity.isFlashing) {
            sendBand();
        } else {
            BaseMainActivity.isFlashing = true;
            ((MainActivity) context).sendData(AppCommand.ENTER_CLI);
            handler.sendEmptyMessageDelayed(2, 600);
        }
    }

    /**
     * Cell currently highlighted green, kept so the next selection can reset it.
     */
    TextView selectedChannelView = null;
    /**
     * Accumulates raw CLI output between commands; sendCommand and the save step clear it, and
     * appendResponse extends it.
     */
    String pendingResponse = "";
    /**
     * Restarts a 200 ms countdown on every call, so the buffer is parsed once no new chunk has
     * arrived for 200 ms; e.g. three chunks 50 ms apart produce one parse about 200 ms after the
     * third. onTick does nothing, and all the work is in onFinish.
     */
    public void parseVtxResponse() {
        if (timer != null) {
            cancelParseTimer();
        }
        timer = new CountDownTimer(200, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
            }
            @Override
            public void onFinish() {
                int code = -1;
                // Each line is lower-cased with a fixed locale before matching, so "ON" from the
                // CLI is compared as "on"; when several lines match, the code of the last one is
                // kept.
                String[] lines = pendingResponse.split("\\n");
                for (String line: lines) {
                    String l = line.toLowerCase(Locale.US);
                    // For "vtx_band = 2", band becomes 2 and code 1 requests the channel next; a
                    // non-numeric value keeps the old band but still advances the chain.
                    if (l.startsWith("vtx_band = ")) { //vtx_band = 2
                        String b = l.replace("vtx_band = ", "").trim();
                        if (StringUtils.isNotEmpty(b) && StringUtils.isNumeric(b)) {
                            band = Integer.parseInt(b);
                        }
                        code = 1;
                    } else if (l.startsWith("vtx_channel = ")) { //vtx_channel = 8,
                        String b = l.replace("vtx_channel = ", "").trim();
                        if (StringUtils.isNotEmpty(b) && StringUtils.isNumeric(b)) {
                            channel = Integer.parseInt(b);
                        }

                        if (channelViews != null) {
                            // band must already hold the value from the earlier vtx_band reply;
                            // e.g. band 2 with "vtx_channel = 8" picks views[7], ch8_5866, and
                            // highlights it. Out-of-range values skip the highlight but still give
                            // code 2.
                            TextView[] views = channelViews.get(band);
                            if (views != null && channel >= 1 && views.length > (channel-1)) {
                                TextView view = views[channel - 1];
                                if (view != null) {
                                    selectChannel(view, band, channel);
                                }
                            }
                        }

                        code = 2;
                    }  else if (l.startsWith("vtx_power = ")) { //vtx_power = 4
                        String b = l.replace("vtx_power = ", "").trim();
                        if (StringUtils.isNotEmpty(b) && StringUtils.isNumeric(b)) {
                            power = Integer.parseInt(b);
                            // Refreshes the power spinner so it preselects the entry for the new
                            // value.
                            updateVtxSpinners();
                        }
                        code = 3;
                    }  else if (l.startsWith("vtx_low_power_disarm = ")) { //vtx_low_power_disarm = ON
                        String b = l.replace("vtx_low_power_disarm = ", "").trim();
                        // Any value other than on or off leaves the switch as it is, and the
                        // switch is only changed when its state differs.
                        if (StringUtils.isNotEmpty(b)) {
                            if (b.equals("off")) {
                                if (low_power_disarm_switch != null && low_power_disarm_switch.isChecked()) {
                                    low_power_disarm_switch.setChecked(false);
                                }
                            } else if (b.equals("on")) {
                                if (low_power_disarm_switch != null && !low_power_disarm_switch.isChecked()) {
                                    low_power_disarm_switch.setChecked(true);
                                }
                            }
                        }
                        code = 4;
                    } else if (l.startsWith("vtx_band set to")) {
                        code = 11;
                    } else if (l.startsWith("vtx_channel set to")) {
                        code = 22;
                    } else if (l.startsWith("vtx_power set to")) {
                        code = 33;
                    } else if (l.startsWith("vtx_low_power_disarm set to")) {
                        code = 44;
                    }
                }
                // Both dispatchers run on the same code; their code sets do not overlap (1-4, 54
                // and 4105 for reads, 11-44 for writes), so at most one of them acts.
                handleResponseCode(code);
                sendSettingCommand(code);
            }
        };
        timer.start();
    }

    /**
     * A cancelled parse never runs; the buffered output stays until the next appendResponse
     * restarts the countdown.
     */
    public void cancelParseTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Each cell passes its own band and channel to selectChannel; nothing is sent to the device
     * until the save button runs saveVtxSettings.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ch1_5865:
                selectChannel(ch1_5865, 1, 1);
                break;
            case R.id.ch1_5733:
                selectChannel(ch1_5733, 2, 1);
                break;
            case R.id.ch1_5705:
                selectChannel(ch1_5705, 3, 1);
                break;
            case R.id.ch1_5740:
                selectChannel(ch1_5740, 4, 1);
                break;
            case R.id.ch1_5658:
                selectChannel(ch1_5658, 5, 1);
                break;
            case R.id.ch2_5845:
                selectChannel(ch2_5845, 1, 2);
                break;
            case R.id.ch2_5752:
                selectChannel(ch2_5752, 2, 2);
                break;
            case R.id.ch2_5685:
                selectChannel(ch2_5685, 3, 2);
                break;
            case R.id.ch2_5760:
                selectChannel(ch2_5760, 4, 2);
                break;
            case R.id.ch2_5695:
                selectChannel(ch2_5695, 5, 2);
                break;
            case R.id.ch3_5825:
                selectChannel(ch3_5825, 1, 3);
                break;
            case R.id.ch3_5771:
                selectChannel(ch3_5771, 2, 3);
                break;
            case R.id.ch3_5665:
                selectChannel(ch3_5665, 3, 3);
                break;
            case R.id.ch3_5780:
                selectChannel(ch3_5780, 4, 3);
                break;
            case R.id.ch3_5732:
                selectChannel(ch3_5732, 5, 3);
                break;
            case R.id.ch4_5805:
                selectChannel(ch4_5805, 1, 4);
                break;
            case R.id.ch4_5790:
                selectChannel(ch4_5790, 2, 4);
                break;
            case R.id.ch4_5645:
                selectChannel(ch4_5645, 3, 4);
                break;
            case R.id.ch4_5800:
                selectChannel(ch4_5800, 4, 4);
                break;
            case R.id.ch4_5769:
                selectChannel(ch4_5769, 5, 4);
                break;
            case R.id.ch5_5785:
                selectChannel(ch5_5785, 1, 5);
                break;
            case R.id.ch5_5809:
                selectChannel(ch5_5809, 2, 5);
                break;
            case R.id.ch5_5885:
                selectChannel(ch5_5885, 3, 5);
                break;
            case R.id.ch5_5820:
                selectChannel(ch5_5820, 4, 5);
                break;
            case R.id.ch5_5806:
                selectChannel(ch5_5806, 5, 5);
                break;
            case R.id.ch6_5765:
                selectChannel(ch6_5765, 1, 6);
                break;
            case R.id.ch6_5828:
                selectChannel(ch6_5828, 2, 6);
                break;
            case R.id.ch6_5905:
                selectChannel(ch6_5905, 3, 6);
                break;
            case R.id.ch6_5840:
                selectChannel(ch6_5840, 4, 6);
                break;
            case R.id.ch6_5843:
                selectChannel(ch6_5843, 5, 6);
                break;
            case R.id.ch7_5745:
                selectChannel(ch7_5745, 1, 7);
                break;
            case R.id.ch7_5847:
                selectChannel(ch7_5847, 2, 7);
                break;
            case R.id.ch7_5925:
                selectChannel(ch7_5925, 3, 7);
                break;
            case R.id.ch7_5860:
                selectChannel(ch7_5860, 4, 7);
                break;
            case R.id.ch7_5880:
                selectChannel(ch7_5880, 5, 7);
                break;
            case R.id.ch8_5725:
                selectChannel(ch8_5725, 1, 8);
                break;
            case R.id.ch8_5866:
                selectChannel(ch8_5866, 2, 8);
                break;
            case R.id.ch8_5945:
                selectChannel(ch8_5945, 3, 8);
                break;
            case R.id.ch8_5880:
                selectChannel(ch8_5880, 4, 8);
                break;
            case R.id.ch8_5917:
                selectChannel(ch8_5917, 5, 8);
                break;
            case R.id.save_btn:
                saveVtxSettings();
                break;
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context is assigned inline from getActivity() before binding, and the layout is inflated
        // without a parent.
        View v = LayoutInflater.from(context = getActivity()).inflate(R.layout.fragment_vtx_view, null);
        unbinder = ButterKnife.bind(this, v);
        // Must follow ButterKnife.bind, since it dereferences every bound view.
        bindChannelListeners();
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops and clears the MSP queue so no queued request outlives the fragment, then unbinds
        // the views.
        MspSender.stop();
        MspSender.clear();
        if(unbinder != null) {
            unbinder.unbind();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Each resume requests the VTX device list again, unless the CLI is open or the connection
        // is demo.
        checkVtxConnection();
    }
    /**
     * For 54 or 4105 the data is a list of PackageInfo: a name containing IRC_TRAMP gives vtxType
     * 1, otherwise one containing TBS_SMARTAUDIO gives 2, otherwise 0 with the tip colour, so
     * Tramp wins when both are present. If the fragment is not attached, the MSP queue is stopped
     * and cleared and nothing else happens.
     */
    public void onMessage(int code, Object data) {
        if (!isAdded()) {
            MspSender.stop();
            MspSender.clear();
            return;
        }
        if (code == 54
                || code == 4105) {// 接收虚拟图传设备
            if (vtx_dev_value != null
                    && data != null) {
                boolean hasSmartAudio = false;
                boolean hasTramp = false;
                // Local list of reported packages; it shadows the catalogue field of the same
                // name.
                List<PackageInfo> vtxDevices = (List<PackageInfo>) data;
                for (PackageInfo pi:vtxDevices) {
                    if (pi.getName().contains("TBS_SMARTAUDIO")) {
                        hasSmartAudio = true;
                    }
                    if (pi.getName().contains("IRC_TRAMP")) {
                        hasTramp = true;
                    }
                }
                vtx_dev_value.setTextColor(context.getResources().getColor(R.color.green));
                if (hasTramp) {
                    vtxType = 1;
                    vtx_dev_value.setText("Tramp");
                } else if (hasSmartAudio) {
                    vtxType = 2;
                    vtx_dev_value.setText("SmartAudio");
                } else {
                    vtxType = 0;
                    vtx_dev_value.setTextColor(context.getResources().getColor(R.color.tip_colors));
                    vtx_dev_value.setText("Unknown VTX");
                }


                // Device types 1 and 2 check the server for a newer catalogue first; other types
                // use the stored one directly.
                int deviceType = DeviceTypeUtils.getDeviceType(context);
                if (deviceType == 1 || deviceType == 2) {
                    checkVtxInfoUpdate();
                } else {
                    updateVtxDeviceSpinner();
                }
            }
        }
        // Called for every code, so 54 and 4105 also kick off CLI entry.
        handleResponseCode(code);
    }
    /**
     * Entry point for CLI output chunks; each call restarts the parse countdown, so partial lines
     * can join before parsing.
     */
    public void appendResponse(String ret) {
        pendingResponse = pendingResponse + ret;
        parseVtxResponse();
    }
}
