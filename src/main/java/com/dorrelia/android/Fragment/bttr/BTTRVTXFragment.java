/*
 * Reads and writes four settings on a connected board through its text command line: vtx_band,
 * vtx_channel, vtx_power and vtx_low_power_disarm. On resume it sends request 54, and onMessage
 * uses the reply's package names to choose deviceType and fill the device and power spinners from
 * a cache or the remote API. Entering the command line then starts a chain of get commands, one
 * per reply. The save button runs a matching chain of set commands that ends with saveCliSettings.
 * appendCliResponse gathers command-line text, a short timer parses it, and the last recognized
 * line picks the next command, so band, channel, power and responseBuffer are shared by the UI
 * handlers and the parser.
 */
package com.dorrelia.android.Fragment.bttr;

import android.annotation.SuppressLint;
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

public class BTTRVTXFragment extends Fragment implements View.OnClickListener{
    /**
     * Host context taken in onCreateView; every command path casts it to MainActivity, so the
     * fragment only works when hosted by that activity.
     */
    Context               activity;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroy.
     */
    Unbinder              unbinder;
    @BindView(R.id.vtx_dev_value)
    TextView              vtx_dev_value;
    @BindView(R.id.spinner_v_dev)
    Spinner spinner_vtx_device;
    @BindView(R.id.spinner_power)
    Spinner spinner_power;

    @BindView(R.id.low_power_disarm_switch)
    SwitchButton          low_power_disarm_switch;
    // 全部通道
    @BindView(R.id.ch1_5865)
    TextView              ch1_5865; // 1.5865
    @BindView(R.id.ch1_5733)
    TextView              ch1_5733; // 1.5733
    @BindView(R.id.ch1_5705)
    TextView              ch1_5705; // 1.5705
    @BindView(R.id.ch1_5740)
    TextView              ch1_5740; // 1.5740
    @BindView(R.id.ch1_5658)
    TextView              ch1_5658; // 1.5658
    @BindView(R.id.ch2_5845)
    TextView              ch2_5845; // 2.5845
    @BindView(R.id.ch2_5752)
    TextView              ch2_5752; // 2.5752
    @BindView(R.id.ch2_5685)
    TextView              ch2_5685; // 2.5685
    @BindView(R.id.ch2_5760)
    TextView              ch2_5760; // 2.5760
    @BindView(R.id.ch2_5695)
    TextView              ch2_5695; // 2.5695
    @BindView(R.id.ch3_5825)
    TextView              ch3_5825; // 3.5825
    @BindView(R.id.ch3_5771)
    TextView              ch3_5771; // 3.5771
    @BindView(R.id.ch3_5665)
    TextView              ch3_5665; // 3.5665
    @BindView(R.id.ch3_5780)
    TextView              ch3_5780; // 3.5780
    @BindView(R.id.ch3_5732)
    TextView              ch3_5732; // 3.5732
    @BindView(R.id.ch4_5805)
    TextView              ch4_5805; // 4.5805
    @BindView(R.id.ch4_5790)
    TextView              ch4_5790; // 4.5790
    @BindView(R.id.ch4_5645)
    TextView              ch4_5645; // 4.5645
    @BindView(R.id.ch4_5800)
    TextView              ch4_5800; // 4.5800
    @BindView(R.id.ch4_5769)
    TextView              ch4_5769; // 4.5769
    @BindView(R.id.ch5_5785)
    TextView              ch5_5785; // 5.5785
    @BindView(R.id.ch5_5809)
    TextView              ch5_5809; // 5.5809
    @BindView(R.id.ch5_5885)
    TextView              ch5_5885; // 5.5885
    @BindView(R.id.ch5_5820)
    TextView              ch5_5820; // 5.5820
    @BindView(R.id.ch5_5806)
    TextView              ch5_5806; // 5.5806
    @BindView(R.id.ch6_5765)
    TextView              ch6_5765; // 6.5765
    @BindView(R.id.ch6_5828)
    TextView              ch6_5828; // 6.5828
    @BindView(R.id.ch6_5905)
    TextView              ch6_5905; // 6.5905
    @BindView(R.id.ch6_5840)
    TextView              ch6_5840; // 6.5840
    @BindView(R.id.ch6_5843)
    TextView              ch6_5843; // 6.5843
    @BindView(R.id.ch7_5745)
    TextView              ch7_5745; // 7.5745
    @BindView(R.id.ch7_5847)
    TextView              ch7_5847; // 7.5847
    @BindView(R.id.ch7_5925)
    TextView              ch7_5925; // 7.5925
    @BindView(R.id.ch7_5860)
    TextView              ch7_5860; // 7.5860
    @BindView(R.id.ch7_5880)
    TextView              ch7_5880; // 7.5880
    @BindView(R.id.ch8_5725)
    TextView              ch8_5725; // 8.5725
    @BindView(R.id.ch8_5866)
    TextView              ch8_5866; // 8.5866
    @BindView(R.id.ch8_5945)
    TextView              ch8_5945; // 8.5945
    @BindView(R.id.ch8_5880)
    TextView              ch8_5880; // 8.5880
    @BindView(R.id.ch8_5917)
    TextView              ch8_5917; // 8.5917

    /**
     * Maps a band number (1 to 5) to its eight channel views, where array index is channel minus
     * one; filled by initChannelViews and read by the parser to highlight the channel the device
     * reports.
     */
    Map<Integer, TextView[]> channelViewsByBand = new HashMap<>();

    @BindView(R.id.save_btn)
    TextView              saveBtn;
    /**
     * Debounce timer for parsing command-line output; recreated on every appended chunk, so
     * parsing waits for the output to go quiet.
     */
    CountDownTimer        attitudeTimer;

    /**
     * Runs delayed steps after entering the command line: what 1 starts the read chain with "get
     * vtx_band", and what 2 starts the save chain with "set vtx_band=<band>". Both are posted with
     * a 600 ms delay.
     */
    @SuppressLint("HandlerLeak")
    Handler               messageHandler        = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    requestBand();
                    break;
                case 2:
                    setBand();
                    break;
            }
        }
    };

    /**
     * 本地存储当前设备 VTX类型， 便于判断
     */
    int                   deviceType            = 0;       // 0 不支持或无设备 1: tramp, 2: smartaudio

    /**
     * Accumulates command-line output since the last command was sent; sendCommand clears it so
     * each parse sees only the reply to the latest command.
     */
    String                responseBuffer        = "";

    /**
     * Power value as last reported by the device; 0 until a numeric vtx_power line is parsed. It
     * is matched against the device power lists, or used as a 1-based position in the default
     * lists.
     */
    int                   power                 = 0;
    /**
     * Band and channel are 1-based and start at 1; a channel click or a parsed reply updates them,
     * and the save chain sends them as they stand.
     */
    int                   band                  = 1;
    int                   channel               = 1;

    /**
     * Devices for the current deviceType from DeviceRepository; its positions match the device
     * spinner's positions, which getSelectedPower and getSelectedPowerIndex rely on. Null or empty
     * means the built-in default lists are used.
     */
    List<VtxDevice>       vtxDevices;

    /**
     * The channel view now highlighted, so the next selection can clear it.
     */
    TextView              selectedChannelView   = null;


    /**
     * Clears the buffer before sending, so output from an earlier command cannot be parsed again
     * as the reply to this one.
     */
    private void sendCommand(String command) {
        responseBuffer = "";
        ((MainActivity)activity).sendCliCommand(command);
    }

    private void requestBand() {
        sendCommand(getCommand("vtx_band"));
    }

    /**
     * First step of the save chain; its "vtx_band set to" reply leads handleParsedCommand to send
     * the channel next.
     */
    private void setBand() {
        sendCommand(setCommand("vtx_band", band + ""));
    }

    /**
     * Records the chosen band and channel for the save chain and moves the highlight. Clicking the
     * view that is already selected keeps it highlighted, because the old view is reset only when
     * it differs. A null view changes nothing, not even band or channel.
     */
    private void selectChannelView(TextView channelView, int newBand, int newChannel) {
        if (channelView == null)
            return;

        band = newBand;
        channel = newChannel;

        channelView.setBackgroundResource(R.color.ch_pitchet_selector_selected);
        if (selectedChannelView != null && channelView != selectedChannelView) {
            selectedChannelView.setBackgroundResource(R.color.ch_pitchet_selector);
        }

        selectedChannelView = channelView;
    }


    /**
     * Fills the power spinner from a fixed list and preselects power - 1. For example, power 3
     * selects index 2; power 0 (nothing read yet) maps to index 0. If the index falls past the
     * list, for example power 7 with five items, the spinner keeps the adapter's default
     * selection.
     */
    private void setPowerOptions(String[] power_array) {
        if (spinner_power == null)
            return;

        ArrayAdapter powerAdapter = new NullSafeSpinnerAdapter(activity, power_array, spinner_power);
        powerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_power.setAdapter(powerAdapter);
        int power_index = power - 1;
        if (power_index == -1)
            power_index = 0;
        if (power_array.length > power_index) {
            spinner_power.setSelection(power_index);
        }
    }

    /**
     * 根据vtx选项更新功率下拉选项
     */
    private void updateVtxDeviceSpinner() {
        if (spinner_vtx_device == null)
            return;

        if (vtxDevices != null && vtxDevices.size() > 0) { // 从接口获取了对应VTX设备的档位信息（需要根据型号选择功率档位）
            // The selected position indexes vtxDevices directly; the size check skips everything
            // if the spinner position is beyond the list.
            int vtx_index = spinner_vtx_device.getSelectedItemPosition();
            if (vtxDevices.size() > vtx_index) {
                VtxDevice vtx = vtxDevices.get(vtx_index);
                Set<Map.Entry<String, List<Integer>>> allEntries = vtx.getPowerLevels().entrySet();

                List<String> power_items = new ArrayList<>();
                for (Map.Entry<String, List<Integer>> ent : allEntries) {
                    power_items.add(ent.getKey());
                }

                String[] power_array = new String[power_items.size()];

                for (int i = 0; i < power_items.size(); i++)
                    power_array[i] = power_items.get(i);

                ArrayAdapter powerAdapter = new NullSafeSpinnerAdapter(activity, power_array, spinner_power);
                powerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_power.setAdapter(powerAdapter);

                // Uses the same map iteration order as power_items above, so the returned index
                // points at the entry holding the current power value.
                int power_index = getSelectedPowerIndex();
                if (power_array.length > power_index) {
                    spinner_power.setSelection(power_index);
                }
            }
        }
        else { // 使用默认功率档位（未从接口获取到可用数据）
            String[] power_default = new String[] { };
            // The listener is removed before the adapter is replaced, and a new one is set after.
            if (spinner_vtx_device.getOnItemSelectedListener() != null) {
                spinner_vtx_device.setOnItemSelectedListener(null);
            }

            // These strings must match the texts set in onMessage exactly. Any other text
            // leaves the device spinner unchanged and an empty power list.
            switch (vtx_dev_value.getText().toString()) {
                case "Unknown VTX":
                    ArrayAdapter vtx_unknown_adapter = new NullSafeSpinnerAdapter(activity, new String[] {getString(R.string.bttr_vtx_menu_unselectable), getString(R.string.bttr_vtx_menu_selected)}, spinner_vtx_device);
                    vtx_unknown_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_vtx_device.setAdapter(vtx_unknown_adapter);

                    power_default = new String[] {"25mW", "100mW", "200mW", "400mW", "600mW"};
                    break;

                case "Tramp":
                    ArrayAdapter vtx_tramp_adapter = new NullSafeSpinnerAdapter(activity, new String[] {getString(R.string.bttr_vtx_menu_unselectable)}, spinner_vtx_device);
                    vtx_tramp_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_vtx_device.setAdapter(vtx_tramp_adapter);

                    power_default = new String[] {"25mW", "100mW", "200mW", "400mW", "600mW"};
                    break;

                case "SmartAudio":
                    ArrayAdapter vtx_sa_adapter = new NullSafeSpinnerAdapter(activity, new String[] {getString(R.string.bttr_vtx_menu_selected)}, spinner_vtx_device);
                    vtx_sa_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_vtx_device.setAdapter(vtx_sa_adapter);

                    power_default = new String[] {"25mW", "200mW", "500mW", "800mW"};
                    break;

                default:
                    break;
            }

            // 切换选项时，更新档位选项
            spinner_vtx_device.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Matches by displayed text: the unselectable entry gets the five-level list
                    // and the selected entry gets the four-level list, the same lists the label
                    // cases above use.
                    if (spinner_vtx_device.getSelectedItem().toString().equals(getString(R.string.bttr_vtx_menu_unselectable))) {
                        setPowerOptions(new String[]{"25mW", "100mW", "200mW", "400mW", "600mW"});
                    }
                    else if (spinner_vtx_device.getSelectedItem().toString().equals(getString(R.string.bttr_vtx_menu_selected))) {
                        setPowerOptions(new String[]{"25mW", "200mW", "500mW", "800mW"});
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> view) {

                }
            });

            // For an unmatched label this is the empty array, so the power spinner is left with no
            // items.
            setPowerOptions(power_default);
        }
    }

    // 检查vtx列表数据是否需要从接口刷新
    private void checkVtxInfoTimestamp() {
        AccountApi.request("https://api.example/vtx/getLastestvtxInfoTimestamp", null, new AccountApi.HttpCallback() {
            @Override
            public void onResponse(String httpResponse) {
                // 页面已销毁不再更新UI
                if (!isAdded())
                    return;

                if (ResponseParser.isVtxInfoOutdated(activity, httpResponse)) {
                    // 需要从接口获取数据以更新缓存
                    fetchVtxInfos();
                    return;
                }

                // 按本地缓存加载列表
                loadVtxDevices();
            }
        });
    }

    /**
     * Builds a command-line read, for example getCommand("vtx_band") gives "get vtx_band"; the
     * reply is expected as a "vtx_band = <value>" line.
     */
    private String getCommand(String key) {
        return "get " + key;
    }

    // 远端请求VTX列表数据
    private void fetchVtxInfos() {
        LedColorDialogs.showLoading(activity, getString(R.string.loading));

        try {
            JSONObject obj = new JSONObject();
            obj.put("source", 1);
            obj.put("lang", LocaleUtils.getLanguage(activity));

            Map<String, String> params = new HashMap<>();
            params.put("buffer", obj.toString());

            AccountApi.request("https://api.example/vtx/getvtxinfos", params, new AccountApi.HttpCallback() {
                @Override
                public void onResponse(String httpResponse) {
                    // 页面已销毁不再更新UI
                    if (!isAdded())
                        return;

                    LedColorDialogs.dismissLoading();

                    ResponseParser.saveVtxInfos(activity, httpResponse); // 更新缓存数据

                    loadVtxDevices(); // 按缓存数据/默认选项加载
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Drives the read chain. Each parsed "get" reply (ids 1 to 3) sends the next get command, and
     * id 4, the low-power-disarm reply, ends the chain by releasing the sender and dismissing the
     * loading dialog. Ids from the save chain (11 to 44) and -1 fall through with no action here.
     */
    private void handleCommandResult(int msgId) {
        switch (msgId) {
            case 1: // VTX频段
                sendCommand(getCommand("vtx_channel"));
                break;
            case 2: // VTX通道
                sendCommand(getCommand("vtx_power"));
                break;
            case 3: // VTX功率
                sendCommand(getCommand("vtx_low_power_disarm"));
                break;
            case 4: // 读取完成
                MspSender.release();
                LedColorDialogs.dismissLoading();
                break;
            // Reply 54 arrives through onMessage once the serial config is known. The app then
            // enters the CLI, and after 600 ms message 1 starts the read chain with "get
            // vtx_band".
            case 54:
                // Pauses the periodic requests before switching to the command line, and marks the
                // command line as entered so that later saves and resumes skip that step.
                MspSender.stopRequests();
                BaseMainActivity.isFlashing = true;
                ((MainActivity)activity).sendData(AppCommand.ENTER_CLI);

                messageHandler.sendEmptyMessageDelayed(1, 600);
                break;
        }
    }

    /**
     * Drives the save chain. Each "set to" confirmation sends the next setting in the order band,
     * channel, power, low-power-disarm. Id 44 clears the buffer and calls saveCliSettings.
     * Read-chain ids are ignored here, so both handlers can safely receive every msgId.
     */
    private void handleParsedCommand(int msgId) {
        switch (msgId) {
            case 11: // VTX频段
                sendCommand(setCommand("vtx_channel", channel + ""));
                break;
            case 22: // VTX通道
                // Power is computed at send time from the spinners, not from the power field read
                // from the device.
                sendCommand(setCommand("vtx_power", getSelectedPower() + ""));
                break;
            case 33: // VTX功率
                sendCommand(setCommand("vtx_low_power_disarm", low_power_disarm_switch.isChecked() ? "ON" : "OFF"));
                break;
            case 44: // low_power_disarm状态
                responseBuffer = "";
                ((MainActivity)activity).saveCliSettings();

                break;
        }
    }

    // 获取选择的功率值
    private int getSelectedPower() {
        int powerValue = 0;
        if (vtxDevices != null && vtxDevices.size() > 0) {
            if (spinner_vtx_device != null && spinner_power != null) {
                int vtx_index = spinner_vtx_device.getSelectedItemPosition();
                if (vtxDevices.size() > vtx_index) {
                    VtxDevice vtx = vtxDevices.get(vtx_index);
                    Set<Map.Entry<String, List<Integer>>> allEntries = vtx.getPowerLevels().entrySet();
                    for (Map.Entry<String, List<Integer>> ent : allEntries) {
                        // Compares map keys with the spinner text, so the power spinner must have
                        // been filled from this same device's keys.
                        if (ent.getKey().equals(spinner_power.getSelectedItem().toString())) {
                            int powerMax = -1;
                            for (Integer power : ent.getValue()) {
                                if (powerMax < power) {
                                    powerMax = power;
                                }
                            }
                            powerValue = powerMax;
                            break;
                        }
                    }
                }
            }
        }
        else if (spinner_power != null) {
            powerValue = spinner_power.getSelectedItemPosition() + 1;
        }

        return powerValue;
    }

    // 当前功率值所在的档位序号
    private int getSelectedPowerIndex() {
        int power_index = 0;
        if (vtxDevices != null && vtxDevices.size() > 0 && spinner_vtx_device != null) {
            int vtx_index = spinner_vtx_device.getSelectedItemPosition();
            if (vtxDevices.size() > vtx_index) {
                int entryIndex = 0;
                for (Map.Entry<String, List<Integer>> ent : vtxDevices.get(vtx_index).getPowerLevels().entrySet()) {
                    List<Integer> values = ent.getValue();
                    for (int i = 0; i < values.size(); i++) {
                        if (values.get(i).intValue() == power) {
                            power_index = entryIndex;
                            break;
                        }
                    }
                    entryIndex++;
                }
            }
        }

        return power_index;
    }

    /**
     * Builds a command-line write, for example setCommand("vtx_channel", "4") gives "set
     * vtx_channel=4"; the confirmation is expected to start with "vtx_channel set to".
     */
    private String setCommand(String key, String value) {
        return "set " + key + "=" + value;
    }

    // 加载VTX设备列表，无数据时使用默认选项
    private void loadVtxDevices() {
        if (spinner_vtx_device == null)
            return;

        vtxDevices = DeviceRepository.getVtxDevices(activity, deviceType);
        if (vtxDevices != null && vtxDevices.size() > 0) {
            int size = vtxDevices.size();
            String[] vtx_array = new String[size];
            for (int i = 0; i < size; i++)
                vtx_array[i] = vtxDevices.get(i).getName();

            // The old listener is removed before setAdapter and a new one added after.
            spinner_vtx_device.setOnItemSelectedListener(null);
            ArrayAdapter vtxAdapter = new NullSafeSpinnerAdapter(activity, vtx_array, spinner_vtx_device);
            vtxAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_vtx_device.setAdapter(vtxAdapter);
            spinner_vtx_device.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    updateVtxDeviceSpinner();
                }

                @Override
                public void onNothingSelected(AdapterView<?> view) {

                }
            });
            if (size > 0) {
                spinner_vtx_device.setSelection(0);
            }
        }
        else {
            updateVtxDeviceSpinner();
        }
    }

    // 请求串口配置以判断VTX类型
    private void requestSerialConfig() {
        if (!BaseMainActivity.isFlashing && BaseMainActivity.connectionType != ConnectionType.DEMO.ordinal()) {
            ((MainActivity)activity).setReceiveMode(1);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MspSender.init((MainActivity)activity);
                    MspSender.addRequest((MainActivity)activity, 54, null);
                    ((MainActivity)activity).sendData(MspCodec.buildRequest(54, null));
                }
            }, 300);
        }
    }

    /**
     * Must run after ButterKnife.bind, since it uses the bound views. The band map lists each
     * band's views in channel order; for example, band 3 channel 5 is index 4 of the third array,
     * ch5_5885, which matches that view's click case in onClick.
     */
    private void initChannelViews() {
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

        // 每个频段按通道顺序排列
        channelViewsByBand.clear();
        channelViewsByBand.put(1, new TextView[]{ch1_5865, ch2_5845, ch3_5825, ch4_5805, ch5_5785, ch6_5765, ch7_5745, ch8_5725});
        channelViewsByBand.put(2, new TextView[]{ch1_5733, ch2_5752, ch3_5771, ch4_5790, ch5_5809, ch6_5828, ch7_5847, ch8_5866});
        channelViewsByBand.put(3, new TextView[]{ch1_5705, ch2_5685, ch3_5665, ch4_5645, ch5_5885, ch6_5905, ch7_5925, ch8_5945});
        channelViewsByBand.put(4, new TextView[]{ch1_5740, ch2_5760, ch3_5780, ch4_5800, ch5_5820, ch6_5840, ch7_5860, ch8_5880});
        channelViewsByBand.put(5, new TextView[]{ch1_5658, ch2_5695, ch3_5732, ch4_5769, ch5_5806, ch6_5843, ch7_5880, ch8_5917});
    }

    /**
     * If the command line is already entered, the set chain starts at once. Otherwise the flag is
     * set, the command line is entered, and message 2 starts the chain 600 ms later.
     */
    private void saveSettings() {
        LedColorDialogs.showLoading(activity, getString(R.string.saving));
        if (BaseMainActivity.isFlashing) {
            setBand();
        }
        else {
            BaseMainActivity.isFlashing = true;
            ((MainActivity)activity).sendData(AppCommand.ENTER_CLI);
            messageHandler.sendEmptyMessageDelayed(2, 600);
        }
    }

    // 等待命令行输出接收完毕后解析
    public void startParseTimer() {
        if (attitudeTimer != null) {
            cancelParseTimer();
        }
        attitudeTimer = new CountDownTimer(200, 10) {
            @Override
            public void onFinish() {
                // Lines are lower-cased before matching, so the prefixes below are written in
                // lower case. msgId ends as the id of the last recognized line in the buffer, and
                // stays -1 when nothing matches.
                String[] lines = responseBuffer.split("\\n");
                int msgId = -1;
                for (String line : lines) {
                    String lower = line.toLowerCase(Locale.US);
                    // A non-numeric or empty value leaves band unchanged, but msgId is still set,
                    // so the chain moves on anyway.
                    if (lower.startsWith("vtx_band = ")) {
                        String value = lower.replace("vtx_band = ", "").trim();
                        if (StringUtils.isNotEmpty(value) && StringUtils.isNumeric(value)) {
                            band = Integer.parseInt(value);
                        }
                        msgId = 1;
                    }
                    else if (lower.startsWith("vtx_channel = ")) {
                        String value = lower.replace("vtx_channel = ", "").trim();
                        if (StringUtils.isNotEmpty(value) && StringUtils.isNumeric(value)) {
                            channel = Integer.parseInt(value);
                        }
                        // Highlights the reported channel inside the band parsed earlier. For
                        // example, band 2 with channel 8 selects index 7 of band 2's array. A band
                        // outside 1 to 5, or a channel outside 1 to 8, highlights nothing.
                        if (channelViewsByBand != null) {
                            TextView[] views = channelViewsByBand.get(band);
                            if (views != null && channel > 0 && views.length > channel - 1) {
                                TextView view = views[channel - 1];
                                if (view != null) {
                                    selectChannelView(view, band, channel);
                                }
                            }
                        }
                        msgId = 2;
                    }
                    else if (lower.startsWith("vtx_power = ")) {
                        String value = lower.replace("vtx_power = ", "").trim();
                        if (StringUtils.isNotEmpty(value) && StringUtils.isNumeric(value)) {
                            power = Integer.parseInt(value);
                            // Rebuilds the power spinner so its selection reflects the value just
                            // read.
                            updateVtxDeviceSpinner();
                        }
                        msgId = 3;
                    }
                    else if (lower.startsWith("vtx_low_power_disarm = ")) {
                        String value = lower.replace("vtx_low_power_disarm = ", "").trim();
                        // Only the exact values "off" and "on" change the switch; any other text
                        // leaves it as it is, while msgId 4 still ends the read chain.
                        if (StringUtils.isNotEmpty(value)) {
                            if (value.equals("off") && low_power_disarm_switch != null) {
                                if (low_power_disarm_switch.isChecked()) {
                                    low_power_disarm_switch.setChecked(false);
                                }
                            }
                            else if (value.equals("on")) {
                                if (low_power_disarm_switch != null && !low_power_disarm_switch.isChecked()) {
                                    low_power_disarm_switch.setChecked(true);
                                }
                            }
                        }
                        msgId = 4;
                    }
                    else if (lower.startsWith("vtx_band set to")) {
                        msgId = 11;
                    }
                    else if (lower.startsWith("vtx_channel set to")) {
                        msgId = 22;
                    }
                    else if (lower.startsWith("vtx_power set to")) {
                        msgId = 33;
                    }
                    else if (lower.startsWith("vtx_low_power_disarm set to")) {
                        msgId = 44;
                    }
                }
                // Both handlers get the same id; their id sets do not overlap, so only one of them
                // acts.
                handleCommandResult(msgId);
                handleParsedCommand(msgId);
            }

            @Override
            public void onTick(long millisUntilFinished) {

            }
        };
        attitudeTimer.start();
    }

    /**
     * Stops a pending parse and drops the timer, so the next chunk starts a fresh countdown.
     */
    public void cancelParseTimer() {
        if (attitudeTimer != null) {
            attitudeTimer.cancel();
            attitudeTimer = null;
        }
    }

    @Override
    public void onClick(View view) {
        // Each channel view maps to a fixed (band, channel) pair that matches its position in
        // channelViewsByBand. The save button starts the set chain.
        switch (view.getId()) {
            case R.id.save_btn:
                saveSettings();
                break;
            case R.id.ch1_5658:
                selectChannelView(ch1_5658, 5, 1);
                break;
            case R.id.ch1_5705:
                selectChannelView(ch1_5705, 3, 1);
                break;
            case R.id.ch1_5733:
                selectChannelView(ch1_5733, 2, 1);
                break;
            case R.id.ch1_5740:
                selectChannelView(ch1_5740, 4, 1);
                break;
            case R.id.ch1_5865:
                selectChannelView(ch1_5865, 1, 1);
                break;
            case R.id.ch2_5685:
                selectChannelView(ch2_5685, 3, 2);
                break;
            case R.id.ch2_5695:
                selectChannelView(ch2_5695, 5, 2);
                break;
            case R.id.ch2_5752:
                selectChannelView(ch2_5752, 2, 2);
                break;
            case R.id.ch2_5760:
                selectChannelView(ch2_5760, 4, 2);
                break;
            case R.id.ch2_5845:
                selectChannelView(ch2_5845, 1, 2);
                break;
            case R.id.ch3_5665:
                selectChannelView(ch3_5665, 3, 3);
                break;
            case R.id.ch3_5732:
                selectChannelView(ch3_5732, 5, 3);
                break;
            case R.id.ch3_5771:
                selectChannelView(ch3_5771, 2, 3);
                break;
            case R.id.ch3_5780:
                selectChannelView(ch3_5780, 4, 3);
                break;
            case R.id.ch3_5825:
                selectChannelView(ch3_5825, 1, 3);
                break;
            case R.id.ch4_5645:
                selectChannelView(ch4_5645, 3, 4);
                break;
            case R.id.ch4_5769:
                selectChannelView(ch4_5769, 5, 4);
                break;
            case R.id.ch4_5790:
                selectChannelView(ch4_5790, 2, 4);
                break;
            case R.id.ch4_5800:
                selectChannelView(ch4_5800, 4, 4);
                break;
            case R.id.ch4_5805:
                selectChannelView(ch4_5805, 1, 4);
                break;
            case R.id.ch5_5785:
                selectChannelView(ch5_5785, 1, 5);
                break;
            case R.id.ch5_5806:
                selectChannelView(ch5_5806, 5, 5);
                break;
            case R.id.ch5_5809:
                selectChannelView(ch5_5809, 2, 5);
                break;
            case R.id.ch5_5820:
                selectChannelView(ch5_5820, 4, 5);
                break;
            case R.id.ch5_5885:
                selectChannelView(ch5_5885, 3, 5);
                break;
            case R.id.ch6_5765:
                selectChannelView(ch6_5765, 1, 6);
                break;
            case R.id.ch6_5828:
                selectChannelView(ch6_5828, 2, 6);
                break;
            case R.id.ch6_5840:
                selectChannelView(ch6_5840, 4, 6);
                break;
            case R.id.ch6_5843:
                selectChannelView(ch6_5843, 5, 6);
                break;
            case R.id.ch6_5905:
                selectChannelView(ch6_5905, 3, 6);
                break;
            case R.id.ch7_5745:
                selectChannelView(ch7_5745, 1, 7);
                break;
            case R.id.ch7_5847:
                selectChannelView(ch7_5847, 2, 7);
                break;
            case R.id.ch7_5860:
                selectChannelView(ch7_5860, 4, 7);
                break;
            case R.id.ch7_5880:
                selectChannelView(ch7_5880, 5, 7);
                break;
            case R.id.ch7_5925:
                selectChannelView(ch7_5925, 3, 7);
                break;
            case R.id.ch8_5725:
                selectChannelView(ch8_5725, 1, 8);
                break;
            case R.id.ch8_5866:
                selectChannelView(ch8_5866, 2, 8);
                break;
            case R.id.ch8_5880:
                selectChannelView(ch8_5880, 4, 8);
                break;
            case R.id.ch8_5917:
                selectChannelView(ch8_5917, 5, 8);
                break;
            case R.id.ch8_5945:
                selectChannelView(ch8_5945, 3, 8);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent; views are then bound and wired, in that order.
        activity = getActivity();
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_bttr_vtx, null);
        unbinder = ButterKnife.bind(this, view);
        initChannelViews();
        return view;
    }

    @Override
    public void onDestroy() {
        // Stops and releases the request sender, in case the read chain never reached id 4, and
        // unbinds the views.
        super.onDestroy();
        MspSender.stopRequests();
        MspSender.release();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so device detection and the read chain start again each time the
        // fragment returns, unless the command line is already entered.
        requestSerialConfig();
    }

    /**
     * Handles replies forwarded by the activity. For id 54 the package names choose deviceType; a
     * name with the tramp marker wins over one with the smart-audio marker. It then sets the label
     * text that updateVtxDeviceSpinner matches on and loads device data. Every id, not only 54, is
     * passed on to handleCommandResult.
     */
    public void onMessage(int msgId, Object data) {
        if (msgId == 54 && vtx_dev_value != null && data != null) {
            boolean hasTramp = false;
            boolean hasSmartAudio = false;
            for (PackageInfo info : (List<PackageInfo>) data) {
                if (info.getName().contains("TBS_SMARTAUDIO")) {
                    hasSmartAudio = true;
                }
                if (info.getName().contains("IRC_TRAMP")) {
                    hasTramp = true;
                }
            }
            vtx_dev_value.setTextColor(activity.getResources().getColor(R.color.ch_pitchet_selector_selected));
            if (hasTramp) {
                deviceType = 1;
                vtx_dev_value.setText("Tramp");
            }
            else if (hasSmartAudio) {
                deviceType = 2;
                vtx_dev_value.setText("SmartAudio");
            }
            else {
                deviceType = 0;
                vtx_dev_value.setTextColor(activity.getResources().getColor(R.color.vtx_unknown));
                vtx_dev_value.setText("Unknown VTX");
            }

            // Only network types 1 and 2 go to the remote timestamp check; any other value loads
            // from the local cache directly.
            int networkType = DeviceTypeUtils.getNetworkType(activity);
            if (networkType != 1 && networkType != 2) {
                loadVtxDevices();
            }
            else {
                checkVtxInfoTimestamp();
            }
        }
        handleCommandResult(msgId);
    }

    /**
     * Entry point for command-line output; chunks may arrive split, so they are joined here and
     * parsed only after the countdown finishes.
     */
    public void appendCliResponse(String response) {
        responseBuffer = responseBuffer + response;
        startParseTimer();
    }

}
