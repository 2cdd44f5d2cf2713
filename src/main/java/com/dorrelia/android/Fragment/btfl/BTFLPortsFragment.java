/*
 * Shows the flight controller's serial-port list and turns it back into a batch of messages for
 * the Flutter side. onMessage refills portList in place after the adapter was given that list in
 * setupViews, and it can set ibusTelemetryBlocked, which relaxes one conflict rule. save() runs
 * buildPortsData and then saveFlags, both appending to the shared dataList, adds two messages with
 * empty payloads, encodes the batch and sends it over the method channel. save() depends on the
 * context and views that onCreateView sets up.
 */
package com.dorrelia.android.Fragment.btfl;

import messages.PortsClearMessage;
import messages.PortsFlagsMessage;
import messages.PortsRequestMessage;
import messages.PortsRequestMessageV2;
import messages.PortsResetMessage;

import app.channel.MethodChannelManager;

import payload.PayloadEncoder;

import adapters.PortConfigAdapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.config.BitUtils;
import app.config.FeatureOptions;
import app.config.VersionUtils;
import app.firmware.AnalyticsUtil;
import app.msp.MspProtocol;
import app.util.LedColorDialogs;
import app.util.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.R;

import fc.config.LogBuffer;
import fc.config.SensorSnapshot;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import service.ConnectHelper;

public class BTFLPortsFragment extends Fragment implements View.OnClickListener {

    /**
     * Set from getActivity() in onCreateView and null before then; it is used for inflating and
     * for the conflict dialog.
     */
    public Context context;
    @BindView(R.id.btn_save)
    TextView saveBtn;
    @BindView(R.id.lv_ports)
    ListView sportsLv;
    @BindView(R.id.ports_nodata_info)
    TextView ports_nodata_info;

    public PortConfigAdapter portsAdapter;
    /**
     * onMessage clears and refills this list object rather than replacing it. The adapter was
     * given this reference, and buildPortsData and saveFlags read the same list.
     */
    public List portList = new ArrayList();
    public Unbinder unbinder;

    /**
     * Set to true by message 44 and never reset in this class. While true, RX_SERIAL and
     * TELEMETRY_IBUS together on one port is not by itself a conflict.
     */
    public boolean ibusTelemetryBlocked = false;
    public List dataList = new ArrayList();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = LayoutInflater.from(context).inflate(R.layout.btfl_ports, null);
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy without a prior onCreateView. After unbinding, the bound
        // fields are null.
        if (unbinder != null) unbinder.unbind();
    }

    private void setupViews() {
        saveBtn.setOnClickListener(this);
        // On a read-only connection the button is hidden, but its click listener stays attached.
        if (ConnectHelper.INSTANCE.getConnectDeviceInfo().isReadOnly()) {
            saveBtn.setVisibility(View.GONE);
        }

        View headView = LayoutInflater.from(context).inflate(R.layout.list_header_sensor, null);
        TextView title = headView.findViewById(R.id.tv_title);
        title.setText(getString(R.string.sensors_hardware_name));
        // The header is added before setAdapter, which older Android versions require. It also
        // shifts ListView positions by one relative to portList.
        sportsLv.addHeaderView(headView);

        portsAdapter = new PortConfigAdapter(context, portList, sportsLv);
        sportsLv.setAdapter(portsAdapter);
    }

    /**
     * The check is an exact match against each of the comma-joined names. For example, "GPS"
     * matches SENSOR, while a function that is only a substring of a listed name does not
     * match. An unknown group leaves actualFuncs empty, and the method returns false unless a
     * function string is itself empty.
     */
    public final boolean containsPortOfGroup(String group, List serialFunctions) {
        String actualFuncs = "";
        switch (group) {
            case "TELEMETRY":
                actualFuncs = "TELEMETRY_FRSKY,TELEMETRY_HOTT,TELEMETRY_SMARTPORT,TELEMETRY_LTM,TELEMETRY_MAVLINK,TELEMETRY_IBUS";
                break;
            case "SENSOR":
                actualFuncs = "GPS,ESC_SENSOR";
                break;
            case "PERIPHERALS":
                actualFuncs = "BLACKBOX,TBS_SMARTAUDIO,IRC_TRAMP,DORRELIA_DEVICE_CONTROL,LIDAR_TF,FRSKY_OSD,VTX_MSP";
                break;
        }
        for (String func : (List<String>) serialFunctions) {
            if (Arrays.asList(actualFuncs.split(",")).contains(func)) {
                return true;
            }
        }
        return false;
    }

    public void onMessage(int msgId, Object data) {
        // Messages can arrive while the fragment is detached; this check keeps views and getString
        // from being used then.
        if (!isAdded()) return;
        switch (msgId) {
            case 44:
                if (data == null) break;
                SensorSnapshot api = (SensorSnapshot) data;
                int motorCount = api.getMotorCount();
                int featureMask = FeatureOptions.getFeatureMask();
                if (StringUtils.isNumeric("" + motorCount) && StringUtils.isNumeric("" + featureMask)) {
                    // The flag is set only when the mask has the bit from getFeatureBit3 and the
                    // motor count is exactly 7; otherwise it keeps its previous value.
                    if (BitUtils.isBitSet(featureMask, FeatureOptions.getFeatureBit3()) && motorCount == 7) {
                        ibusTelemetryBlocked = true; // CAN'T USE IBUS
                    }
                }
                break;

            // 54 has no body of its own and falls through, so both ids replace the whole port
            // list, with data cast to a List of LogBuffer.
            case 54:

            case 4105:
                if (ports_nodata_info == null || data == null) break;
                if (portList == null || portsAdapter == null) break;

                portList.clear();
                for (LogBuffer port : (List<LogBuffer>) data) {
                    portList.add(port);
                }
                portsAdapter.notifyDataSetChanged();
                if (portList.size() == 0) {
                    ports_nodata_info.setVisibility(View.VISIBLE);
                } else {
                    ports_nodata_info.setVisibility(View.GONE);
                }
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                AnalyticsUtil.logFeatureClick("Ports", "Save");
                save();
                break;
        }
    }


    public boolean hasPortConflict = false;

    /**
     * Appends one serial-config message to dataList. From API 1.43.0 on, the payload is the port
     * count followed by 9 values per port under id 4106; otherwise it is 7 values per port, with a
     * two-byte mask, under id 55. For example, three ports on 1.43.0 give 1 + 3×9 = 28 values.
     */
    public void buildPortsData() {
        final List paylaods = new ArrayList();
        // the port count is only sent with the v2 serial config
        if (VersionUtils.isVersionAtLeast("API", "1.43.0")) {
            paylaods.add(MspProtocol.firstByte("" + portList.size()));
        }
        for (LogBuffer sportConfig : (List<LogBuffer>) portList) {
            List ioms = sportConfig.getFunctions();
            // A port conflicts when MSP shares it with a listed function, when RX_SERIAL does,
            // when a telemetry function shares it with a sensor or peripheral, or when a sensor
            // shares it with a peripheral. For example, GPS with BLACKBOX matches the last clause.
            if (ioms.contains("MSP") && (ioms.contains("RX_SERIAL") || ioms.contains("TELEMETRY_IBUS") || ioms.contains("GPS") || ioms.contains("ESC_SENSOR") || ioms.contains("TBS_SMARTAUDIO") || ioms.contains("IRC_TRAMP") || ioms.contains("DORRELIA_DEVICE_CONTROL") || ioms.contains("LIDAR_TF") || ioms.contains("FRSKY_OSD"))
                    || ioms.contains("RX_SERIAL") && (ioms.contains("TELEMETRY_HOTT") || ioms.contains("TELEMETRY_SMARTPORT") || (!ibusTelemetryBlocked && ioms.contains("TELEMETRY_IBUS")) || ioms.contains("GPS") || ioms.contains("ESC_SENSOR") || ioms.contains("BLACKBOX") || ioms.contains("TBS_SMARTAUDIO") || ioms.contains("IRC_TRAMP") || ioms.contains("DORRELIA_DEVICE_CONTROL") || ioms.contains("LIDAR_TF") || ioms.contains("FRSKY_OSD"))
                    || containsPortOfGroup("TELEMETRY", ioms) && (containsPortOfGroup("SENSOR", ioms) || containsPortOfGroup("PERIPHERALS", ioms))
                    || containsPortOfGroup("SENSOR", ioms) && containsPortOfGroup("PERIPHERALS", ioms)) {
                hasPortConflict = true;
                // The loop stops at the first conflicting port. The partial message is still
                // appended below, and save() discards it by clearing dataList.
                break;
            }
            String identifier = sportConfig.getIdentifier() + "";
            String configuration = sportConfig.getConfiguration() + "";
            String mspBaudrate = sportConfig.getMspBaudrate() + "";
            // A stored 0 becomes the index of 57600 for MSP and of 115200 for GPS; the autopilot
            // rate is sent as stored.
            if (mspBaudrate.equals("0")) {
                mspBaudrate = MspProtocol.indexOfBaudRate("57600") + "";
            }
            String autopilotBaudrate = sportConfig.getAutopilotBaudrate() + "";
            String gpsBaudrate = sportConfig.getGpsBaudrate() + "";
            if (gpsBaudrate.equals("0")) {
                gpsBaudrate = MspProtocol.indexOfBaudRate("115200") + "";
            }
            paylaods.add(MspProtocol.firstByte(identifier));
            if (VersionUtils.isVersionAtLeast("API", "1.43.0")) {
                String functionMask = MspProtocol.combineFlags(ioms) + "";
                int[] bs = MspProtocol.splitBytes4(functionMask);
                paylaods.add(bs[0]);
                paylaods.add(bs[1]);
                paylaods.add(bs[2]);
                paylaods.add(bs[3]);
            } else {
                String functionMask = MspProtocol.combineFlags(ioms) + "";
                int[] bs = MspProtocol.splitBytes2(functionMask);
                paylaods.add(bs[0]);
                paylaods.add(bs[1]);
            }
            paylaods.add(MspProtocol.firstByte(configuration));
            paylaods.add(MspProtocol.firstByte(mspBaudrate));
            paylaods.add(MspProtocol.firstByte(autopilotBaudrate));
            paylaods.add(MspProtocol.firstByte(gpsBaudrate));
        }

        if (VersionUtils.isVersionAtLeast("API", "1.43.0")) {
            dataList.add(PortsRequestMessageV2.create(4106, paylaods)); //MSP2_COMMON_SET_SERIAL_CONFIG
        } else {
            dataList.add(PortsRequestMessage.create(55, paylaods));
        }
    }

    public void saveFlags() {
        // Each flag turns true if any port has the matching function. Telemetry counts any
        // function whose name starts with TELEMETRY.
        boolean hasSerial = false, hasTelemetry = false, hasBlackbox = false, hasSensors = false, hasGPS = false;
        for (LogBuffer port : (List<LogBuffer>) portList) {
            List serialFunctions = port.getFunctions();
            if (serialFunctions.contains("RX_SERIAL")) {
                hasSerial = true;
            }
            for (String function : (List<String>) serialFunctions) {
                if (function.startsWith("TELEMETRY")) {
                    hasTelemetry = true;
                }
            }
            if (serialFunctions.contains("BLACKBOX")) {
                hasBlackbox = true;
            }
            if (serialFunctions.contains("ESC_SENSOR")) {
                hasSensors = true;
            }
            if (serialFunctions.contains("GPS")) {
                hasGPS = true;
            }
        }
        FeatureOptions.updateFeatureMask(FeatureOptions.getFeatureBit3(), hasSerial);
        // Unlike the other four bits, this one is only set here and never cleared, so a port list
        // with no telemetry leaves the bit as it was.
        if (hasTelemetry) FeatureOptions.updateFeatureMask(FeatureOptions.getFeatureBit10(), hasTelemetry);
        FeatureOptions.updateFeatureMask(FeatureOptions.getFeatureBit19(), hasBlackbox);
        FeatureOptions.updateFeatureMask(FeatureOptions.getFeatureBit27(), hasSensors);
        FeatureOptions.updateFeatureMask(FeatureOptions.getFeatureBit7(), hasGPS);

        // The updated mask is appended as four bytes under id 37, after the serial-config message.
        String hex = "" + FeatureOptions.getFeatureMask();
        int[] bs = MspProtocol.splitBytes4(hex);
        List paylaods = new ArrayList();
        paylaods.add(bs[0]);
        paylaods.add(bs[1]);
        paylaods.add(bs[2]);
        paylaods.add(bs[3]);
        dataList.add(PortsFlagsMessage.create(37, paylaods));
    }

    public void save() {
        // The conflict flag and the batch are reset first, so no state from an earlier attempt
        // carries over.
        hasPortConflict = false;
        dataList.clear();
        buildPortsData();
        if (hasPortConflict) {
            dataList.clear();
            // On a conflict nothing is sent and saveFlags does not run, so the feature mask stays
            // unchanged.
            LedColorDialogs.showMessageDialog(context, 2, getString(R.string.ports_conflict_warning_description), getString(R.string.ok), "", null);
            return;
        }
        saveFlags();

        // The batch is ordered serial config, feature mask, then ids 250 and 68, and it is encoded
        // into one string for a single channel call.
        dataList.add(PortsResetMessage.create(250, new ArrayList()));
        dataList.add(PortsClearMessage.create(68, new ArrayList()));

        String dataListString = PayloadEncoder.INSTANCE.encode(dataList);
        MethodChannelManager.instance.getChannel().invokeMethod("saveDataList", dataListString);
    }

    /** The Flutter side's polling tasks run while the page is shown. */
    public void onVisibleChanged(boolean visible) {
        MethodChannelManager.instance.getChannel().invokeMethod("TaskControl", visible ? "START" : "STOP");
    }
}
