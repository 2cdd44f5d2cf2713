/*
 * Lets the user pick a VTX band and channel from a grid of 40 views, a power level and a
 * low-power-disarm switch, and exchanges these settings as CLI text commands through MainActivity.
 * Clicking the grid stores the band and channel and moves the highlight, and save writes the band,
 * entering CLI mode first when needed. Result codes passed to onVtxInfoReceived drive a chain of
 * "get" queries, while sendPendingCommand issues the "set" steps, and handler messages posted
 * after 600 ms follow each switch into CLI mode. The detected protocol sets vtxType, which chooses
 * the device list read from assets and so the power labels offered.
 */
package com.dorrelia.android.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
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

import mode.ConnectionState;
import model.DeviceInfo;
import model.VtxDevice;
import util.AssetReader;
import util.ConnectionManager;
import util.LanguageUtil;
import util.NetworkUtil;
import text.format.NullSafeSpinnerAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for every channel view and the save button, and onClick tells them
 * apart by view id.
 */
public class BTFLVTXFragment extends Fragment implements View.OnClickListener {

    /**
     * Each field is named chN_xxxx, where N is the channel passed to selectChannel and the band
     * comes from its onClick case: ch1_5865 is band 1 channel 1, while ch1_5658 is band 5 channel
     * 1.
     */
    TextView ch1_5658;
    TextView ch1_5705;
    TextView ch1_5733;
    TextView ch1_5740;
    TextView ch1_5865;
    TextView ch2_5685;
    TextView ch2_5695;
    TextView ch2_5752;
    TextView ch2_5760;
    TextView ch2_5845;
    TextView ch3_5665;
    TextView ch3_5732;
    TextView ch3_5771;
    TextView ch3_5780;
    TextView ch3_5825;
    TextView ch4_5645;
    TextView ch4_5769;
    TextView ch4_5790;
    TextView ch4_5800;
    TextView ch4_5805;
    TextView ch5_5785;
    TextView ch5_5806;
    TextView ch5_5809;
    TextView ch5_5820;
    TextView ch5_5885;
    TextView ch6_5765;
    TextView ch6_5828;
    TextView ch6_5840;
    TextView ch6_5843;
    TextView ch6_5905;
    TextView ch7_5745;
    TextView ch7_5847;
    TextView ch7_5860;
    TextView ch7_5880;
    TextView ch7_5925;
    TextView ch8_5725;
    TextView ch8_5866;
    TextView ch8_5880;
    TextView ch8_5917;
    TextView ch8_5945;
    Unbinder unbinder;
    /**
     * Its id tv_save routes to saveSettings in onClick.
     */
    TextView saveBtn;

    // Channel views of each band, keyed by band number
    Map<Integer, TextView[]> bandViews = new HashMap<>();
    SwitchButton low_power_disarm_switch;
    TextView vtx_dev_value;
    Spinner spinner_vtx_device;
    Spinner spinner_power;

    /**
     * Receives message 1 or 2, posted 600 ms after handleCommandResult or saveSettings enters CLI
     * mode.
     */
    Handler handler = new VtxHandler(this);

    /**
     * Protocol found by onVtxInfoReceived: 1 when the reported functions include IRC_TRAMP, 2 for
     * TBS_SMARTAUDIO and 0 otherwise, and passed to AssetReader to choose the device list.
     */
    int vtxType = 0;
    /**
     * Response text gathered by appendResponse; sendCommand empties it before each new command.
     */
    String commandQueue = "";
    /**
     * Null when no timer is running; appendResponse replaces it on every chunk.
     */
    CountDownTimer timer;
    Context context;
    /**
     * setPowerOptions treats this as a 1-based label position, while getPowerIndex looks for it
     * among each device level's values; 0 selects the first label in both.
     */
    int powerValue = 0;
    /**
     * Null or empty means populatePowerLevels falls back to the protocol defaults.
     */
    List<VtxDevice> vtxDevices;
    /**
     * Band 1 to 5 and channel 1 to 8, both 1 until a grid view is clicked.
     */
    int band = 1;
    int channel = 1;
    /**
     * The highlighted grid view, whose background is reset when another one is picked.
     */
    TextView selectedView = null;


    /**
     * Sends no parameters, and the reply goes to TimestampCallback, which holds this fragment.
     */
    private void fetchLatestTimestamp() {
        HttpHelper.HttpClient.request("https://app.vendor.example/api/getLastestvtxInfoTimestamp", null, new TimestampCallback(this));
    }

    /**
     * Posts one form field named buffer that holds JSON with source 1 and the app language, and
     * hands the reply to VtxInfoCallback. A JSONException only prints its stack trace.
     */
    final void fetchVtxInfos() {
        ConnectionManager.showLoading(context, getString(2131689697));
        try {
            JSONObject json = new JSONObject();
            json.put("source", 1);
            json.put("lang", LanguageUtil.getLanguage(context));
            Map<String, String> map = new HashMap<>();
            map.put("buffer", json.toString());
            HttpHelper.HttpClient.request("https://app.vendor.example/api/getvtxinfos", map, new VtxInfoCallback(this));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Returns the number written as vtx_power. Without a device list it is the power spinner
     * position plus one, or 0 with no spinner, which is the inverse of setPowerOptions selecting
     * powerValue - 1. With a list it finds the selected device's level whose key equals the
     * selected label and returns the largest value in it, so values [1, 3] give 3. It returns 0
     * when no key matches or the device index is past the list, and -1 for a matching level with
     * no values.
     */
    private int getSelectedPower() {
        List<VtxDevice> list = vtxDevices;
        if (list == null || list.size() <= 0) {
            Spinner spinner = spinner_power;
            return spinner != null ? spinner.getSelectedItemPosition() + 1 : 0;
        } else if (spinner_vtx_device == null || spinner_power == null) {
            return 0;
        } else {
            int selectedItemPosition = spinner_vtx_device.getSelectedItemPosition();
            int power = 0;
            if (vtxDevices.size() > selectedItemPosition) {
                Map<String, List<Integer>> powerLevels = vtxDevices.get(selectedItemPosition).getPowerLevels();
                for (Map.Entry<String, List<Integer>> entry : powerLevels.entrySet()) {
                    // Keys are compared as text, so this matches only because populatePowerLevels
                    // filled the spinner from the same keys.
                    if (entry.getKey().equals(spinner_power.getSelectedItem().toString())) {
                        // highest value listed for the selected power level
                        power = -1;
                        for (Integer val : entry.getValue()) {
                            if (power < val) {
                                power = val;
                            }
                        }
                    }
                }
            }
            return power;
        }
    }

    /**
     * Picks the label position to preselect for the selected device. It walks the level map in its
     * iteration order, the same order populatePowerLevels lists the labels in, and keeps the
     * position of the last level whose values contain powerValue. Levels 25mW [1] and 200mW [2, 3]
     * with powerValue 3 give 1; no match, no list or an out-of-range device gives 0.
     */
    private int getPowerIndex() {
        List<VtxDevice> list = vtxDevices;
        if (list == null || list.size() <= 0 || spinner_vtx_device == null) {
            return 0;
        }
        int selectedItemPosition = spinner_vtx_device.getSelectedItemPosition();
        if (vtxDevices.size() <= selectedItemPosition) {
            return 0;
        }
        Map<String, List<Integer>> powerLevels = vtxDevices.get(selectedItemPosition).getPowerLevels();
        int powerIndex = 0;
        int currentIndex = 0;
        for (Map.Entry<String, List<Integer>> entry : powerLevels.entrySet()) {
            List<Integer> values = entry.getValue();
            int i = 0;
            while (i < values.size()) {
                // The Integer is unboxed here, so values are compared by number.
                if (values.get(i) == powerValue) {
                    powerIndex = currentIndex;
                }
                i++;
            }
            currentIndex++;
        }
        return powerIndex;
    }

    /**
     * Reloads the devices for the current vtxType and shows their names in the device spinner.
     */
    final void populateVtxDevices() {
        if (spinner_vtx_device == null) {
            return;
        }
        vtxDevices = AssetReader.readVtxDevices(context, vtxType);
        if (vtxDevices != null && vtxDevices.size() > 0) {
            int size = vtxDevices.size();
            String[] vals = new String[size];
            for (int i = 0; i < size; i++) {
                vals[i] = vtxDevices.get(i).getName();
            }
            // The listener is detached while the adapter is replaced and reattached before the
            // first entry is selected.
            spinner_vtx_device.setOnItemSelectedListener(null);
            ArrayAdapter<String> spinnerAdapter = new NullSafeSpinnerAdapter(context, vals, spinner_vtx_device);
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_vtx_device.setAdapter(spinnerAdapter);
            spinner_vtx_device.setOnItemSelectedListener(new VtxDeviceSelectedListener(this));
            // Always true here because the list is not empty; neither return fills the power
            // spinner, and only the empty-list path below reaches populatePowerLevels.
            if (vals.length > 0) {
                spinner_vtx_device.setSelection(0);
                return;
            }
            return;
        }
        // A missing or empty list makes populatePowerLevels use the protocol defaults.
        populatePowerLevels();
    }

    /**
     * Runs on every resume. Unless CLI mode is active or the connection mode is 99, it switches
     * MainActivity to mode 1 and runs ModeSwitchRunnable 300 ms later.
     */
    private void checkConnection() {
        if (!MainActivity.inCliMode && MainActivity.connectionMode != 99) {
            ((MainActivity) context).switchMode(1);
            new Handler().postDelayed(new ModeSwitchRunnable(this), 300);
        }
    }

    /**
     * Every channel view and saveBtn is dereferenced here, so all of them must be set before this
     * runs.
     */
    private void setupClickListeners() {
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
        // Rebuilt from the current views on each call. Each array is indexed by channel - 1 and
        // matches the band and channel onClick passes for that view: bandViews.get(3)[4] is
        // ch5_5885, which is band 3 channel 5.
        bandViews.clear();
        bandViews.put(1, new TextView[]{ch1_5865, ch2_5845, ch3_5825, ch4_5805, ch5_5785, ch6_5765, ch7_5745, ch8_5725});
        bandViews.put(2, new TextView[]{ch1_5733, ch2_5752, ch3_5771, ch4_5790, ch5_5809, ch6_5828, ch7_5847, ch8_5866});
        bandViews.put(3, new TextView[]{ch1_5705, ch2_5685, ch3_5665, ch4_5645, ch5_5885, ch6_5905, ch7_5925, ch8_5945});
        bandViews.put(4, new TextView[]{ch1_5740, ch2_5760, ch3_5780, ch4_5800, ch5_5820, ch6_5840, ch7_5860, ch8_5880});
        bandViews.put(5, new TextView[]{ch1_5658, ch2_5695, ch3_5732, ch4_5769, ch5_5806, ch6_5843, ch7_5880, ch8_5917});
    }

    /**
     * In CLI mode the band is written at once. Otherwise the code sets CLI mode and the CLI
     * connection state and posts message 2 600 ms later, without writing yet.
     */
    private void saveSettings() {
        ConnectionManager.showLoading(context, getString(2131689746));
        if (MainActivity.inCliMode) {
            writeBand();
        } else {
            MainActivity.inCliMode = true;
            ((MainActivity) context).setConnectionState(ConnectionState.CLI);
            handler.sendEmptyMessageDelayed(2, 600L);
        }
    }

    final void queryBand() {
        // sendCommand clears the response buffer before "get vtx_band" goes out.
        sendCommand(buildGetCommand("vtx_band"));
    }

    final void writeBand() {
        // Band 3 produces "set vtx_band=3"; the channel is written separately by
        // sendPendingCommand code 11.
        sendCommand(buildSetCommand("vtx_band", band + ""));
    }

    /**
     * Fills the power spinner. Without a device list, the device spinner shows protocol labels
     * chosen by the text in vtx_dev_value, and fixed milliwatt labels go to setPowerOptions. With
     * a list, the labels are the selected device's level keys in map order, and getPowerIndex
     * picks the one to preselect.
     */
    final void populatePowerLevels() {
        if (spinner_vtx_device == null) {
            return;
        }
        if (vtxDevices == null || vtxDevices.size() <= 0) {
            // No device list available: offer the defaults of the detected protocol
            String[] levels = new String[0];
            spinner_vtx_device.setOnItemSelectedListener(null);
            // Depends on the exact texts set by onVtxInfoReceived. Any other text leaves levels
            // empty and keeps the device spinner's old adapter.
            String deviceName = vtx_dev_value.getText().toString();
            if (deviceName.equals("Tramp")) {
                ArrayAdapter<String> spinnerAdapter = new NullSafeSpinnerAdapter(context, new String[]{getString(2131692045)}, spinner_vtx_device);
                spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_vtx_device.setAdapter(spinnerAdapter);
                levels = new String[]{"25mW", "100mW", "200mW", "400mW", "600mW"};
            } else if (deviceName.equals("SmartAudio")) {
                ArrayAdapter<String> spinnerAdapter3 = new NullSafeSpinnerAdapter(context, new String[]{getString(2131692044)}, spinner_vtx_device);
                spinnerAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_vtx_device.setAdapter(spinnerAdapter3);
                levels = new String[]{"25mW", "200mW", "500mW", "800mW"};
            } else if (deviceName.equals("Unknown VTX")) {
                ArrayAdapter<String> spinnerAdapter2 = new NullSafeSpinnerAdapter(context, new String[]{getString(2131692045), getString(2131692044)}, spinner_vtx_device);
                spinnerAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_vtx_device.setAdapter(spinnerAdapter2);
                levels = new String[]{"25mW", "100mW", "200mW", "400mW", "600mW"};
            }
            // Reattached in every case, even when no branch matched.
            spinner_vtx_device.setOnItemSelectedListener(new VtxTypeSelectedListener(this));
            setPowerOptions(levels);
            return;
        }
        int selectedItemPosition = spinner_vtx_device.getSelectedItemPosition();
        // A selection past the end of the list leaves the power spinner unchanged.
        if (vtxDevices.size() <= selectedItemPosition) {
            return;
        }
        Set<Map.Entry<String, List<Integer>>> powerLevelEntries = vtxDevices.get(selectedItemPosition).getPowerLevels().entrySet();
        List<String> powerLevelNames = new ArrayList<>();
        for (Map.Entry<String, List<Integer>> entry : powerLevelEntries) {
            powerLevelNames.add(entry.getKey());
        }
        String[] vals = new String[powerLevelNames.size()];
        for (int i = 0; i < powerLevelNames.size(); i++) {
            vals[i] = powerLevelNames.get(i);
        }
        ArrayAdapter<String> spinnerAdapter4 = new NullSafeSpinnerAdapter(context, vals, spinner_power);
        spinnerAdapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_power.setAdapter(spinnerAdapter4);
        int powerIndexForDevice = getPowerIndex();
        // An empty level map still yields index 0, so the bound is checked before selecting.
        if (vals.length > powerIndexForDevice) {
            spinner_power.setSelection(powerIndexForDevice);
        }
    }


    @Override
    public void onClick(View view) {
        // Each grid id maps to a fixed band and channel, with the channel taken from the field's
        // chN prefix; any other id is ignored.
        switch (view.getId()) {
            case R.id.ch1_5658:
                selectChannel(ch1_5658, 5, 1);
                return;
            case R.id.ch1_5705:
                selectChannel(ch1_5705, 3, 1);
                return;
            case R.id.ch1_5733:
                selectChannel(ch1_5733, 2, 1);
                return;
            case R.id.ch1_5740:
                selectChannel(ch1_5740, 4, 1);
                return;
            case R.id.ch1_5865:
                selectChannel(ch1_5865, 1, 1);
                return;
            case R.id.ch2_5685:
                selectChannel(ch2_5685, 3, 2);
                return;
            case R.id.ch2_5695:
                selectChannel(ch2_5695, 5, 2);
                return;
            case R.id.ch2_5752:
                selectChannel(ch2_5752, 2, 2);
                return;
            case R.id.ch2_5760:
                selectChannel(ch2_5760, 4, 2);
                return;
            case R.id.ch2_5845:
                selectChannel(ch2_5845, 1, 2);
                return;
            case R.id.ch3_5665:
                selectChannel(ch3_5665, 3, 3);
                return;
            case R.id.ch3_5732:
                selectChannel(ch3_5732, 5, 3);
                return;
            case R.id.ch3_5771:
                selectChannel(ch3_5771, 2, 3);
                return;
            case R.id.ch3_5780:
                selectChannel(ch3_5780, 4, 3);
                return;
            case R.id.ch3_5825:
                selectChannel(ch3_5825, 1, 3);
                return;
            case R.id.ch4_5645:
                selectChannel(ch4_5645, 3, 4);
                return;
            case R.id.ch4_5769:
                selectChannel(ch4_5769, 5, 4);
                return;
            case R.id.ch4_5790:
                selectChannel(ch4_5790, 2, 4);
                return;
            case R.id.ch4_5800:
                selectChannel(ch4_5800, 4, 4);
                return;
            case R.id.ch4_5805:
                selectChannel(ch4_5805, 1, 4);
                return;
            case R.id.ch5_5785:
                selectChannel(ch5_5785, 1, 5);
                return;
            case R.id.ch5_5806:
                selectChannel(ch5_5806, 5, 5);
                return;
            case R.id.ch5_5809:
                selectChannel(ch5_5809, 2, 5);
                return;
            case R.id.ch5_5820:
                selectChannel(ch5_5820, 4, 5);
                return;
            case R.id.ch5_5885:
                selectChannel(ch5_5885, 3, 5);
                return;
            case R.id.ch6_5765:
                selectChannel(ch6_5765, 1, 6);
                return;
            case R.id.ch6_5828:
                selectChannel(ch6_5828, 2, 6);
                return;
            case R.id.ch6_5840:
                selectChannel(ch6_5840, 4, 6);
                return;
            case R.id.ch6_5843:
                selectChannel(ch6_5843, 5, 6);
                return;
            case R.id.ch6_5905:
                selectChannel(ch6_5905, 3, 6);
                return;
            case R.id.ch7_5745:
                selectChannel(ch7_5745, 1, 7);
                return;
            case R.id.ch7_5847:
                selectChannel(ch7_5847, 2, 7);
                return;
            case R.id.ch7_5860:
                selectChannel(ch7_5860, 4, 7);
                return;
            case R.id.ch7_5880:
                selectChannel(ch7_5880, 5, 7);
                return;
            case R.id.ch7_5925:
                selectChannel(ch7_5925, 3, 7);
                return;
            case R.id.ch8_5725:
                selectChannel(ch8_5725, 1, 8);
                return;
            case R.id.ch8_5866:
                selectChannel(ch8_5866, 2, 8);
                return;
            case R.id.ch8_5880:
                selectChannel(ch8_5880, 4, 8);
                return;
            case R.id.ch8_5917:
                selectChannel(ch8_5917, 5, 8);
                return;
            case R.id.ch8_5945:
                selectChannel(ch8_5945, 3, 8);
                return;
            case R.id.tv_save:
                saveSettings();
                return;
            default:
                return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Later calls cast this activity to MainActivity, so the fragment works only when hosted
        // there.
        context = getActivity();
        View inflate = LayoutInflater.from(context).inflate(2131427515, null);
        unbinder = ButterKnife.bind(this, inflate);
        // Must run after binding because it dereferences every bound view.
        setupClickListeners();
        return inflate;
    }

    @Override
    public void onDestroy() {
        // Stops MainActivity's data requests and command timeout, then releases the view bindings.
        super.onDestroy();
        ((MainActivity) context).stopDataRequests();
        ((MainActivity) context).stopCommandTimeout();
        Unbinder binder = unbinder;
        if (binder != null) {
            binder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        checkConnection();
    }

    private void sendCommand(String command) {
        // Empties the buffer first so appendResponse collects only the reply to this command.
        commandQueue = "";
        ((MainActivity) context).sendCliCommand(command);
    }


    public void startCommandTimer() {
        // The old timer is cancelled first, so at most one timer from this fragment runs at a
        // time.
        cancelCommandTimer();
        timer = new ResponseTimer(this, 200, 10);
        timer.start();
    }

    public void cancelCommandTimer() {
        // Does nothing when no timer is set; clearing the field makes a later call a no-op.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private String buildGetCommand(String key) {
        // Produces text such as "get vtx_power".
        return "get " + key;
    }

    /**
     * Write steps by code: 11 sets the channel, 22 the power from getSelectedPower, 33
     * low-power-disarm as ON or OFF from the switch, and 44 clears the buffer and ends the CLI
     * session via finishCli. Other codes do nothing. With channel 5, code 11 sends "set
     * vtx_channel=5".
     */
    private void sendPendingCommand(int i) {
        if (i == 11) {
            sendCommand(buildSetCommand("vtx_channel", channel + ""));
        } else if (i == 22) {
            sendCommand(buildSetCommand("vtx_power", "" + getSelectedPower()));
        } else if (i == 33) {
            sendCommand(buildSetCommand("vtx_low_power_disarm", low_power_disarm_switch.isChecked() ? "ON" : "OFF"));
        } else if (i == 44) {
            commandQueue = "";
            ((MainActivity) context).finishCli();
        }
    }

    private String buildSetCommand(String key, String value) {
        // Produces text with no spaces around "=", such as "set vtx_band=2".
        return "set " + key + "=" + value;
    }

    /**
     * For codes 54 and 4105 it sets the protocol from the reported functions, and IRC_TRAMP wins
     * when both functions appear. Network type 1 or 2 leads to a server timestamp check, and any
     * other type loads devices from assets at once. Every code, including these two, is then
     * passed on to handleCommandResult.
     */
    public void onVtxInfoReceived(int code, Object obj) {
        if ((code == 54 || code == 4105) && vtx_dev_value != null && obj != null) {
            boolean contain_tbs_smart_audio = false;
            boolean contain_irc_tramp = false;
            // For these codes obj must be a List of DeviceInfo; any other type throws
            // ClassCastException at the cast.
            for (DeviceInfo info : (List<DeviceInfo>) obj) {
                if (info.getFunctions().contains("TBS_SMARTAUDIO")) {
                    contain_tbs_smart_audio = true;
                }
                if (info.getFunctions().contains("IRC_TRAMP")) {
                    contain_irc_tramp = true;
                }
            }
            // Unknown VTX replaces this colour below.
            vtx_dev_value.setTextColor(context.getResources().getColor(2131034317));
            if (contain_irc_tramp) {
                vtxType = 1;
                vtx_dev_value.setText("Tramp");
            } else if (contain_tbs_smart_audio) {
                vtxType = 2;
                vtx_dev_value.setText("SmartAudio");
            } else {
                vtxType = 0;
                vtx_dev_value.setTextColor(context.getResources().getColor(2131034285));
                vtx_dev_value.setText("Unknown VTX");
            }
            int networkType = NetworkUtil.getNetworkType(context);
            if (networkType == 1 || networkType == 2) {
                fetchLatestTimestamp();
            } else {
                populateVtxDevices();
            }
        }
        handleCommandResult(code);
    }

    /**
     * Preselects position powerValue - 1, so powerValue 3 picks the third label, "200mW" in the
     * Tramp list. A powerValue of 0 gives -1, which is clamped to the first label, and a position
     * past the end leaves the adapter's default selection.
     */
    private void setPowerOptions(String[] levels) {
        Spinner spinner = spinner_power;
        if (spinner == null) {
            return;
        }
        ArrayAdapter<String> spinnerAdapter = new NullSafeSpinnerAdapter(context, levels, spinner);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_power.setAdapter(spinnerAdapter);
        int i = powerValue - 1;
        if (i == -1) {
            i = 0;
        }
        if (levels.length > i) {
            spinner_power.setSelection(i);
        }
    }


    public void appendResponse(String response) {
        // Chunks are concatenated, and the timer restarts on every chunk.
        commandQueue += response;
        startCommandTimer();
    }

    /**
     * Codes 1, 2 and 3 read channel, power and low-power-disarm in turn, 4 ends loading, and 54
     * or 4105 enters CLI mode and queries the band via message 1 after 600 ms.
     */
    private void handleCommandResult(int i) {
        if (i != 1) {
            if (i == 2) {
                sendCommand(buildGetCommand("vtx_power"));
            } else if (i == 3) {
                sendCommand(buildGetCommand("vtx_low_power_disarm"));
            } else if (i != 4) {
                // Any code other than 1 to 4, 54 and 4105 does nothing.
                if (i == 54 || i == 4105) {
                    ((MainActivity) context).stopDataRequests();
                    MainActivity.inCliMode = true;
                    ((MainActivity) context).setConnectionState(ConnectionState.CLI);
                    handler.sendEmptyMessageDelayed(1, 600);
                }
            } else {
                ((MainActivity) context).stopCommandTimeout();
                ConnectionManager.dismissLoading();
            }
        } else {
            sendCommand(buildGetCommand("vtx_channel"));
        }
    }

    /**
     * A null view changes nothing. Otherwise it stores the band and channel, highlights the view
     * and resets the previous one, and clicking the same view again only reapplies the highlight.
     */
    final void selectChannel(TextView textView, int newBand, int newChannel) {
        if (textView == null) {
            return;
        }
        band = newBand;
        channel = newChannel;
        textView.setBackgroundResource(2131034317);
        TextView previous = selectedView;
        if (!(previous == null || textView == previous)) {
            previous.setBackgroundResource(2131034298);
        }
        selectedView = textView;
    }
}
