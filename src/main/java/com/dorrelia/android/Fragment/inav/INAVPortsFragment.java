/*
 * Lists serial ports received from the host and writes edited port settings back. The host
 * delivers port lists through onMessage or onPortsReceived, which refill portList, the list the
 * PortsAdapter was built over. The save button runs collectPortData, which rejects clashing
 * function flags, encodes each port into portData and calls sendPortData. sendPortData sends that
 * payload with two further commands as JSON through MethodChannelManager's channel. Views are
 * bound in onCreateView before initViews runs, and unbound in onDestroy.
 */
package com.dorrelia.android.Fragment.inav;

import magnetometer.MapOfPairE;
import magnetometer.MapOfPairF;
import magnetometer.MapOfPairG;
import magnetometer.MapOfPairH;

import app.channel.MethodChannelManager;

import payload.PayloadEncoder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.R;

import app.firmware.AnalyticsUtil;

import app.config.VersionUtils;

import app.msp.MspProtocol;

import fc.config.LogBuffer;

import adapters.PortsAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.cachapa.expandablelayout.ExpandableLayout;

import service.ConnectHelper;

import app.util.LedColorDialogs;

public class INAVPortsFragment extends Fragment implements View.OnClickListener {
    /**
     * Set from getActivity in onCreateView and used as the Context for inflating, for the adapter
     * and for the dialog.
     */
    public Context activity;
    // UI Components
    @BindView(2131298593)
    TextView saveBtn;
    @BindView(2131298887)
    ListView sportsLv;
    @BindView(2131298312)
    TextView ports_nodata_info;
    /**
     * LogBuffer entries on screen; cleared and refilled in place because the adapter was built
     * over this list.
     */
    public List portList = new ArrayList();
    /**
     * Flat save payload in port order: 9 values per port on firmware at least 2.1.0, else 7;
     * cleared at the start of each save.
     */
    public List portData = new ArrayList();
    public Unbinder unbinder;

    /**
     * Collapsible part of the list header; onPortsReceived expands it when any port identifier is
     * 30 or more.
     */
    public ExpandableLayout expandableLayout;
    public PortsAdapter portsAdapter;

    /**
     * Uses String.contains on the group's comma-joined names, so a flag matches if it occurs
     * anywhere in that string: GPS against SENSOR gives true, TELEMETRY_LTM against PERIPHERALS
     * gives false.
     */
    private boolean matchesPortGroup(String key, List list) {
        String set = switch (key) {
            case "PERIPHERALS" -> "BLACKBOX,TBS_SMARTAUDIO,IRC_TRAMP,DORRELIA_DEVICE_CONTROL,VTX_FFPV,ESC";
            case "TELEMETRY" -> "TELEMETRY_FRSKY,TELEMETRY_HOTT,TELEMETRY_SMARTPORT,TELEMETRY_LTM,TELEMETRY_MAVLINK,TELEMETRY_IBUS,GSM_SMS";
            case "SENSOR" -> "GPS,RANGEFINDER,OPFLOW";
            default -> "";
        };
        Iterator it = list.iterator();
        while (it.hasNext()) {
            if (set.contains((String) it.next())) return true;
        }
        return false;
    }

    /**
     * Needs the bound views, so it runs after ButterKnife.bind. A read-only device gets no save
     * button; the header's labels come from string resources and its expandable part is kept for
     * onPortsReceived.
     */
    private void initViews() {
        saveBtn.setOnClickListener(this);
        if (ConnectHelper.INSTANCE.getConnectDeviceInfo().isReadOnly()) {
            saveBtn.setVisibility(View.GONE);
        }
        View header = LayoutInflater.from(activity).inflate(R.layout.configuration_ports_item, null);
        TextView tvName = header.findViewById(R.id.serialName);
        tvName.setText(getString(R.string.feature_label));
        // Despite the name, this local is the header's tips label and hides the saveBtn field only
        // inside this method.
        TextView saveBtn = header.findViewById(R.id.ports_tips_tv);
        saveBtn.setText(getString(R.string.ports_tips));
        expandableLayout = header.findViewById(R.id.expandable_layout);

        // The header goes in before setAdapter, the order older ListView versions require.
        sportsLv.addHeaderView(header);

        portsAdapter = new PortsAdapter(activity, portList);
        sportsLv.setAdapter(portsAdapter);
    }

    /**
     * Codes 54 and 4105 both carry a List of LogBuffer and are handled alike; other codes are
     * ignored. Nothing happens once the fragment is detached, after onDestroy has nulled
     * ports_nodata_info, or for null data.
     */
    public void onPortsReceived(int type, Object data) {
        if (!isAdded()) return;
        switch (type) {
            case 54:
            case 4105:
                List<LogBuffer> newPortList = (List<LogBuffer>) data;
                if (ports_nodata_info == null || data == null) return;
                if (portList != null && portsAdapter != null) {
                    portList.clear();
                    boolean isAnyIsPrimeNumber = false;
                    for (LogBuffer serialPort : newPortList) {
                        portList.add(serialPort);
                        // Example: identifiers 0, 1, 2 collapse the header part; identifiers 0 and
                        // 30 expand it.
                        if (serialPort.getIdentifier() >= 30) {
                            isAnyIsPrimeNumber = true;
                        }
                    }
                    portsAdapter.notifyDataSetChanged();
                    if (expandableLayout != null) {
                        if (isAnyIsPrimeNumber) {
                            expandableLayout.expand();
                        } else {
                            expandableLayout.collapse();
                        }
                    }

                    if (portList.isEmpty()) {
                        ports_nodata_info.setVisibility(View.VISIBLE);
                    } else {
                        ports_nodata_info.setVisibility(View.GONE);
                    }
                    break;
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.saveBtn:
                AnalyticsUtil.logFeatureClick("Ports", "Save");
                collectPortData();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View fragmentView = inflater.inflate(R.layout.fragment_conf_inav_ports, null, false);
        // The Unbinder is kept so onDestroy can clear the bound fields.
        unbinder = ButterKnife.bind(this, fragmentView);
        initViews();
        return fragmentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Checks and encodes ports in list order. The first port with a forbidden flag pairing shows
     * the invalid-configuration dialog and returns before sendPortData, so nothing is sent for
     * that save.
     */
    public void collectPortData() {
        portData.clear();
        Iterator it = portList.iterator();
        while (it.hasNext()) {
            LogBuffer port = (LogBuffer) it.next();
            List<String> flags = port.getFunctions();

            // Since && binds tighter than ||, four pairings are rejected: MSP with a listed serial
            // function, RX_SERIAL with one of its list, telemetry with sensor or peripheral, and
            // sensor with peripheral. Example: MSP with GPS fails the first; TELEMETRY_LTM with
            // GPS fails the third; MSP with TELEMETRY_FRSKY passes all four.
            boolean isVoilation = flags.contains("MSP") && (flags.contains("RX_SERIAL") || flags.contains("TELEMETRY_IBUS") || flags.contains("GSM_SMS") || flags.contains("GPS") || flags.contains("RANGEFINDER") || flags.contains("OPFLOW") || flags.contains("TBS_SMARTAUDIO") || flags.contains("IRC_TRAMP") || flags.contains("DORRELIA_DEVICE_CONTROL") || flags.contains("VTX_FFPV") || flags.contains("ESC"))
                    || flags.contains("RX_SERIAL") && (flags.contains("TELEMETRY_HOTT") || flags.contains("GSM_SMS") || flags.contains("TELEMETRY_SMARTPORT") || flags.contains("GPS") || flags.contains("RANGEFINDER") || flags.contains("OPFLOW") || flags.contains("BLACKBOX") || flags.contains("TBS_SMARTAUDIO") || flags.contains("IRC_TRAMP") || flags.contains("DORRELIA_DEVICE_CONTROL") || flags.contains("VTX_FFPV") || flags.contains("ESC") || flags.contains("SBUS_OUTPUT"))
                    || matchesPortGroup("TELEMETRY", flags) && (matchesPortGroup("SENSOR", flags) || matchesPortGroup("PERIPHERALS", flags))
                    || matchesPortGroup("SENSOR", flags) && matchesPortGroup("PERIPHERALS", flags);
            if (isVoilation) {
                // 这些配置无效。
                String notice = getString(R.string.serial_port_invalid_config_description);
                String owartip = getString(R.string.serial_port_invalid_notice);
                LedColorDialogs.showMessageDialog(activity, 2, notice, owartip, "", null);
                return;
            }

            // sendPortData repeats this version test to pick the command code, so both must agree
            // on the record length.
            if (VersionUtils.isVersionAtLeast("FCV", "2.1.0")) {
                String identifier = port.getIdentifier() + "";
                // Record: identifier, four values split from the combined flags, then the four
                // rates, so two ports add 18 entries.
                int groupFlag = MspProtocol.combineFlags(flags);
                int[] highCodedFlag = MspProtocol.splitBytes4(groupFlag + "");
                String informationRate = port.getInformationRate() + "";
                String telemetryRate = port.getTelemetryRate() + "";
                String controlRate = port.getControlRate() + "";
                String blackboxRate = port.getBlackboxRate() + "";

                portData.add(MspProtocol.firstByte(identifier));
                portData.add(highCodedFlag[0]);
                portData.add(highCodedFlag[1]);
                portData.add(highCodedFlag[2]);
                portData.add(highCodedFlag[3]);
                portData.add(MspProtocol.firstByte(informationRate));
                portData.add(MspProtocol.firstByte(telemetryRate));
                portData.add(MspProtocol.firstByte(controlRate));
                portData.add(MspProtocol.firstByte(blackboxRate));
            } else {
                // Older record: identifier, two flag values from splitBytes3, then the four rates,
                // 7 entries per port.
                String identifier = port.getIdentifier() + "";
                int groupFlag = MspProtocol.combineFlags(flags);
                int[] highCodedFlag = MspProtocol.splitBytes3(groupFlag + "");
                String informationRate = port.getInformationRate() + "";
                String telemetryRate = port.getTelemetryRate() + "";
                String controlRate = port.getControlRate() + "";
                String blackboxRate = port.getBlackboxRate() + "";

                portData.add(MspProtocol.firstByte(identifier));
                portData.add(highCodedFlag[0]);
                portData.add(highCodedFlag[1]);
                portData.add(MspProtocol.firstByte(informationRate));
                portData.add(MspProtocol.firstByte(telemetryRate));
                portData.add(MspProtocol.firstByte(controlRate));
                portData.add(MspProtocol.firstByte(blackboxRate));
            }
        }

        sendPortData();
    }

    /**
     * Builds commands in a fixed order: portData under 4106 on firmware at least 2.1.0 or under 55
     * otherwise, then 250 and 68 with empty lists, and sends them as one saveDataList call.
     * portData must already be filled by collectPortData.
     */
    public final void sendPortData() {
        List commands = new ArrayList();
        if (VersionUtils.isVersionAtLeast("FCV", "2.1.0")) {
            Map fWs = MapOfPairE.mapOf(4106, portData);
            commands.add(fWs);
        } else {
            Map feWs = MapOfPairF.mapOf(55, portData);
            commands.add(feWs);
        }

        List tailData = new ArrayList();
        Map gWs = MapOfPairG.mapOf(250, tailData);
        commands.add(gWs);

        Map hWs = MapOfPairH.mapOf(68, new ArrayList());
        commands.add(hWs);

        // 将 List 转换为 JSON 字符串
        String json = PayloadEncoder.Companion.toJson(commands);

        // 调用Flutter方法
        MethodChannelManager.Companion.getChannel().invokeMethod("saveDataList", json);
    }

    /** The name FCFragment/INAVMainFragment calls (InavTabsFragment calls onPortsReceived). */
    public void onMessage(int code, Object data) {
        onPortsReceived(code, data);
    }

    /**
     * The older host's hook (FCFragment/INAVMainFragment) for a profile change or a return to the
     * page: nothing shown here depends on the profile, and the values come from the host's
     * polling through onMessage, so there is nothing to re-read.
     */
    public void onProfileChanged() {
    }
}
