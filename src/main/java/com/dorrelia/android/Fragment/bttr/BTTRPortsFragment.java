/*
 * Shows the flight controller's serial ports in a list, loads them over MSP and saves edited port
 * settings back. Loading is a chain. onResume calls connectDevice, which sends command 44. The
 * reply to 44 sets sportsModeEnabled and triggers command 54. The reply to 54 refills the port
 * list and ends the loading. Saving first checks each port's function mix for conflicts, then
 * packs every port into seven integers and sends them with command 55. All replies arrive through
 * onMessage, and every request is sent with MspSender retries, which are stopped when loading
 * finishes and when the fragment is destroyed.
 */
package com.dorrelia.android.Fragment.bttr;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import app.config.BitUtils;
import app.config.FeatureOptions;

import protocol.MspCodec;

import adapters.PortsAdapter;

import java.util.ArrayList;
import java.util.List;

import app.util.LedColorDialogs;
import mb.MspSender;
import app.util.StringUtils;

import q9.InterpolationSettings;
import q9.PackageInfo;

/**
 * The host activity must be a MainActivity, because context is cast to it throughout.
 */
public class BTTRPortsFragment extends Fragment implements View.OnClickListener {
    /**
     * Shared with the adapter and refilled in place by reply 54. saveConfig reads it to build the
     * outgoing data.
     */
    List<PackageInfo> ports = new ArrayList();
    /**
     * Set only by reply 44 and never reset to false. When true, it allows RX_SERIAL and
     * TELEMETRY_IBUS on the same port.
     */
    boolean sportsModeEnabled = false;
    @BindView(R.id.save_btn)
    TextView saveBtn;
    @BindView(R.id.sports_lv)
    ListView sportsLv;
    /**
     * Created in initView, so onMessage skips the refresh if a reply arrives before the view
     * exists.
     */
    PortsAdapter adapter;

    /**
     * Taken from getActivity in onCreateView, so it is null until the view is created.
     */
    Context context;

    /**
     * Released in onDestroy.
     */
    Unbinder unbinder;

    @Override
    public void onClick(View view) {
        // Only the save button is registered with this listener, in initView.
        if (view.getId() == R.id.save_btn) {
            saveConfig();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle
            savedInstanceState) {
        context = getActivity();
        View inflate = LayoutInflater.from(context).inflate(R.layout.fragment_ports, null);
        // Binding must happen before initView, which uses saveBtn and sportsLv.
        unbinder = ButterKnife.bind(this, inflate);
        initView();
        return inflate;
    }

    private void initView() {
        saveBtn.setOnClickListener(this);
        // The header row only relabels its power_tv column as the baud rate title.
        View inflater = LayoutInflater.from(context).inflate(R.layout.item_ports_title, null);
        TextView pop = inflater.findViewById(R.id.power_tv);
        pop.setText(getString(R.string.Baud_Rate));
        sportsLv.addHeaderView(inflater);
        // Three empty entries fill the list until reply 54 replaces them. Saving before that reply
        // sends these placeholders.
        ports.add(new PackageInfo());
        ports.add(new PackageInfo());
        ports.add(new PackageInfo());
        adapter = new PortsAdapter(context, ports);
        sportsLv.setAdapter(adapter);
    }

    /************************************************************************************************************
     *
     *  Comms
     *
     ************************************************************************************************************/
    private void connectDevice() {
        ((MainActivity) context).showProgress(1);
        // The 300 ms delay lets the progress dialog show before the request goes out. prepare and
        // startRetry are called before send, so the retry covers the first send.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MspSender.prepare((MainActivity) context);
                MspSender.startRetry((MainActivity) context, 44, null);
                ((MainActivity) context).send(MspCodec.buildCommand(44, null));
            }
        }, 300L);
    }

    /**
     * With isShow true, the config request is resent after 2000 ms. With false, it is resent at
     * once and connectState is also reset to 0.
     */
    public void rebootFc(boolean isShow) {
        if (isShow) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LedColorDialogs.dismiss();
                    MspSender.startRetry((MainActivity) context, 44, null);
                    ((MainActivity) context).send(MspCodec.buildCommand(44, null));
                }
            }, 2000L);
        } else {
            LedColorDialogs.dismiss();
            MspSender.startRetry((MainActivity) context, 44, null);
            ((MainActivity) context).send(MspCodec.buildCommand(44, null));
            ((MainActivity) context).connectState = 0;
        }
    }

    /**
     * The switch handles the reply's data, and handleCommandResult then moves the load chain on. A
     * reply of 44 therefore requests the ports even when obj is null.
     */
    public void onMessage(int what, Object obj) {
        switch (what) {
            case 44:
                if (obj != null) {
                    InterpolationSettings bf = (InterpolationSettings) obj;
                    int currentVersion = bf.getCurrentVersion();
                    int card = FeatureOptions.getFeatureMask();
                    if (StringUtils.isNumeric(currentVersion + "") &&
                            StringUtils.isNumeric(card + "")) {
                        // sportsModeEnabled needs both feature bit 3 in the mask and a current
                        // version of exactly 7. For example, version 6 with the bit set leaves it
                        // false.
                        boolean flag = BitUtils.hasBit(card, FeatureOptions.getFeatureBit3());
                        if (flag && currentVersion == 7) {
                            sportsModeEnabled = true;
                        }
                    }
                }
                break;
            case 250:
                ((MainActivity) context).handleReply250();
                break;
            case 54:
                if (obj != null) {
                    List<PackageInfo> list = (List<PackageInfo>) obj;
                    if (ports != null && adapter != null) {
                        // Clears and refills the existing list rather than replacing it, so the
                        // list object given to the adapter stays the same.
                        ports.clear();
                        for (PackageInfo portsInfo : list) {
                            ports.add(portsInfo);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case 55:
                MspSender.clearRetry();
                ((MainActivity) context).finishSaving();
                break;
        }
        handleCommandResult(what);
    }

    // After the config reply, request the ports; after the ports reply, stop waiting
    private void handleCommandResult(int code) {
        switch (code) {
            case 44: {
                MspSender.startRetry((MainActivity) context, 54, null);
                ((MainActivity) context).send(MspCodec.buildCommand(54, null));
                break;
            }
            case 54: {
                LedColorDialogs.dismiss();
                MspSender.stopRetry();
                MspSender.clearRetry();
                ((MainActivity) context).finishLoading();
                break;
            }
        }
    }

    /**
     * The first port whose functions conflict stops the loop. A message is shown and nothing is
     * sent, because the return comes before the delayed send.
     */
    public void saveConfig() {
        List<Integer> portList = new ArrayList();
        boolean isError = false;
        // Examples: a port with MSP and GPS fails the first rule. TELEMETRY_IBUS with GPS fails
        // the telemetry-versus-sensor rule. RX_SERIAL with TELEMETRY_IBUS passes only when
        // sportsModeEnabled is true.
        for (PackageInfo portsInfo : ports) {
            List<String> funcList = portsInfo.getFunctions();
            // Reject function combinations that cannot share one port
            if ((funcList.contains("MSP") && (funcList.contains("RX_SERIAL") || funcList.contains("TELEMETRY_IBUS") || funcList.contains("GPS") || funcList.contains("ESC_SENSOR") || funcList.contains("TBS_SMARTAUDIO") || funcList.contains("IRC_TRAMP") || funcList.contains("DORRELIA_DEVICE_CONTROL") || funcList.contains("LIDAR_TF"))) ||
                    (funcList.contains("RX_SERIAL") && (funcList.contains("TELEMETRY_HOTT") || funcList.contains("TELEMETRY_SMARTPORT") || (!sportsModeEnabled && funcList.contains("TELEMETRY_IBUS")) || funcList.contains("GPS") || funcList.contains("ESC_SENSOR") || funcList.contains("BLACKBOX") || funcList.contains("TBS_SMARTAUDIO") || funcList.contains("IRC_TRAMP") || funcList.contains("DORRELIA_DEVICE_CONTROL") || funcList.contains("LIDAR_TF"))) ||
                    (isGroupMatch("TELEMETRY", funcList) && (isGroupMatch("SENSOR", funcList) || isGroupMatch("PERIPHERALS", funcList))) ||
                    (isGroupMatch("SENSOR", funcList) && isGroupMatch("PERIPHERALS", funcList))) {
                isError = true;
                break;
            }
            String identifier = portsInfo.getIdentifier() + "";
            // The function list becomes one mask number, which is then split into two integers for
            // the two mask slots.
            String functionMask = MspCodec.toFunctionMask(funcList) + "";
            int[] functionMask1 = MspCodec.splitFunctionMask(functionMask);
            String mspBaudRate = portsInfo.getMspBaudRate() + "";
            String cliBaudRate = portsInfo.getCliBaudRate() + "";
            // A CLI baud index of 0 is replaced by the index for 57600, and a telemetry index of 0
            // is replaced by the index for 115200 below. The other rates are sent as they are.
            if (cliBaudRate.equals("0")) {
                cliBaudRate = MspCodec.baudRateIndex("57600") + "";
            }
            String gpsBaudRate = portsInfo.getGpsBaudRate() + "";
            String telemetryBaudRate = portsInfo.getTelemetryBaudRate() + "";
            if (telemetryBaudRate.equals("0")) {
                telemetryBaudRate = MspCodec.baudRateIndex("115200") + "";
            }
            // Each port adds seven integers in a fixed order: identifier, two mask halves, then
            // the MSP, CLI, GPS and telemetry baud indexes. Three ports give a payload of 21
            // integers.
            portList.add(MspCodec.toInt(identifier));
            portList.add(functionMask1[0]);
            portList.add(functionMask1[1]);
            portList.add(MspCodec.toInt(mspBaudRate));
            portList.add(MspCodec.toInt(cliBaudRate));
            portList.add(MspCodec.toInt(gpsBaudRate));
            portList.add(MspCodec.toInt(telemetryBaudRate));
        }
        if (isError) {
            LedColorDialogs.showMessage(context, 2, getString(R.string.message), context.getString(R.string.ports_conflict), "", null);
            return;
        }
        ((MainActivity) context).showProgress(2);
        // The retry is armed with the same payload before the first send. Reply 55 clears it and
        // ends the saving state.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MspSender.startRetry((MainActivity) context,
                        55, portList);
                ((MainActivity) context).send(MspCodec.buildCommand(55, portList));
            }
        }, 300L);
    }

    /**
     * Returns true if any function appears as a substring of the group's comma-joined names. For
     * example, GPS matches SENSOR, and TELEMETRY_IBUS matches TELEMETRY.
     */
    private boolean isGroupMatch(String groupName, List<String> functions) {
        String group = "";
        switch (groupName) {
            case "SENSOR":
                group = "GPS,ESC_SENSOR";
                break;
            case "PERIPHERALS":
                group = "BLACKBOX,TBS_SMARTAUDIO,IRC_TRAMP,DORRELIA_DEVICE_CONTROL,LIDAR_TF";
                break;
            case "TELEMETRY":
                group = "TELEMETRY_FRSKY,TELEMETRY_HOTT,TELEMETRY_SMARTPORT,TELEMETRY_LTM,TELEMETRY_MAVLINK,TELEMETRY_IBUS";
                break;
        }
        for (String func : functions) {
            if (group.contains(func)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any pending retry so that no request fires after the fragment is gone.
        MspSender.stopRetry();
        MspSender.clearRetry();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unless connectState is 1, it resets the state and reloads the configuration each time
        // the fragment resumes.
        if (((MainActivity) context).connectState != 1) {
            ((MainActivity) context).connectState = 0;
            connectDevice();
        }
    }
}
