/*
 * Shows the flight controller's serial ports in a list and writes edited port settings back
 * through MainActivity. Loading runs as a chain: onResume calls goToPage1, which sends command 44
 * after 300 ms. handleMessage processes each reply and then hands it to sendFollowUp, which sends
 * the next request (4105 from API 1.43.0, 54 before) and ends the command once the port list
 * arrives. Saving starts from the save button: saveSettings checks every port's function mix and
 * encodes the values field, and goToPage2 sends it as command 4106 or 55. The ports list is shared
 * with the adapter, so replies refill it in place.
 */
package com.dorrelia.android.Fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import adapter.PortsAdapter;
import analytics.Analytics;
import helper.ConnectionManager;
import helper.StringUtils;
import model.DeviceInfo;
import model.RcInterpolationSettings;
import protocol.MspCodec;
import util.ApiVersion;
import util.BitUtil;
import util.FcInfo;

import java.util.ArrayList;
import java.util.List;

public class BTFLPortsFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onCreateView by ButterKnife.bind; onDestroy calls unbind on it only when it is
     * non-null.
     */
    Unbinder unbinder;
    /**
     * Taken from getActivity in onCreateView and cast to MainActivity or FragmentActivity wherever
     * commands, progress or dialogs are needed, so the host must be a MainActivity or the cast
     * throws.
     */
    Context activity;
    TextView saveBtn;
    ListView sportsLv;
    /**
     * Made visible when the latest port-list reply holds no ports, and hidden when it holds any.
     */
    TextView ports_nodata_info;

    PortsAdapter adapter;

    /**
     * Same list instance handed to PortsAdapter; handleMessage clears and refills it instead of
     * replacing it, so notifyDataSetChanged shows the new contents.
     */
    List<DeviceInfo> ports = new ArrayList<>();
    /**
     * Set true by the command 44 reply when its rate check passes; while false, RX_SERIAL together
     * with TELEMETRY_IBUS on one port counts as a conflict in saveSettings.
     */
    boolean mspRateOk = false;

    /**
     * Uses saveBtn and sportsLv, so it must run after ButterKnife.bind; the title header is added
     * before the adapter is set.
     */
    private void setupViews() {
        saveBtn.setOnClickListener(this);
        View head = LayoutInflater.from(activity).inflate(R.layout.item_text_blue, null);
        TextView item = head.findViewById(R.id.item_text_blue_tv);
        item.setText(getString(R.string.BTFL_Ports_title));
        sportsLv.addHeaderView(head);
        adapter = new PortsAdapter(activity, ports);
        sportsLv.setAdapter(adapter);
    }

    /**
     * Shows progress state 1, then waits 300 ms on a Handler for the current thread before
     * starting the read chain through requestPortState(false).
     */
    private void goToPage1() {
        ((MainActivity) activity).showProgress(1);// loading
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestPortState(false);
            }
        }, 300);
    }

    /**
     * Sends whatever saveSettings last put in values, so saveSettings must fill that list first;
     * the send runs 300 ms after progress state 2 is shown.
     */
    final void goToPage2() {
        ((MainActivity) activity).showProgress(2);// writing...
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Command 4106 goes with the newer payload layout and 55 with the older one;
                // saveSettings tests the same version, so command and layout stay matched.
                int cmd = ApiVersion.isAtLeast("API", "1.43.0") ? 4106 : 55;
                ((MainActivity) activity).setCurrentCommand(cmd, values);
                ((MainActivity) activity).sendMessage(MspCodec.buildMessage(cmd, values));
            }
        }, 300);
    }

    /**
     * Payload for the write command, cleared and rebuilt on each saveSettings call and read later
     * by the delayed task in goToPage2.
     */
    List<Integer> values = new ArrayList<>();

    /**
     * Walks ports in order, stops at the first port with a rejected function mix, and appends each
     * accepted port to values. From API 1.43.0 the layout is the port count, then per port the
     * identifier, four function-mask bytes and four baud values, 9 per port, so 2 ports give 1 + 2
     * × 9 = 19 values. Before 1.43.0 there is no count and the mask takes two bytes, 7 per port,
     * so 2 ports give 14.
     */
    public void saveSettings() {
        values.clear();

        if (ApiVersion.isAtLeast("API", "1.43.0")) {
            values.add(MspCodec.toInt(ports.size() + ""));
        }
        /*
         * Serial port settings are encoded differently
         * for API < 1.43 and API >= 1.43
         */
        boolean configurationError = false;
        // Stays true unless the UART5 check below fails; it decides between writing at once and
        // asking for confirmation.
        boolean gpsSBF4Sensor = true;
        for (DeviceInfo port : ports) {

            // Rejected mixes: MSP with RX_SERIAL, TELEMETRY_IBUS, GPS, ESC_SENSOR or any
            // peripheral except BLACKBOX; RX_SERIAL with HoTT or SmartPort telemetry, GPS,
            // ESC_SENSOR or any peripheral, and with TELEMETRY_IBUS only while mspRateOk is false;
            // any telemetry with a sensor or peripheral; a sensor with a peripheral. Example:
            // RX_SERIAL plus TELEMETRY_IBUS passes when mspRateOk is true.
            List<String> functions = port.getFunctions();
            // reject ports whose functions cannot be combined
            if (((functions.contains("MSP") && (functions.contains("RX_SERIAL") || functions.contains("TELEMETRY_IBUS") ||
                    functions.contains("GPS") || functions.contains("ESC_SENSOR") || functions.contains("TBS_SMARTAUDIO") ||
                    functions.contains("IRC_TRAMP") || functions.contains("DORRELIA_DEVICE_CONTROL") || functions.contains("LIDAR_TF") || functions.contains("FRSKY_OSD")))) ||
                    ((functions.contains("RX_SERIAL") && (functions.contains("TELEMETRY_HOTT") || functions.contains("TELEMETRY_SMARTPORT") || (!mspRateOk && functions.contains("TELEMETRY_IBUS")) ||
                            functions.contains("GPS") || functions.contains("ESC_SENSOR") || functions.contains("BLACKBOX") ||
                            functions.contains("TBS_SMARTAUDIO") || functions.contains("IRC_TRAMP") || functions.contains("DORRELIA_DEVICE_CONTROL") || functions.contains("LIDAR_TF") || functions.contains("FRSKY_OSD")))) ||
                    (hasFunction("TELEMETRY", functions) && (hasFunction("SENSOR", functions) || hasFunction("PERIPHERALS", functions)))
                    || (hasFunction("SENSOR", functions) && hasFunction("PERIPHERALS", functions))
            ) {
                // A rejected port ends the loop with values only partly filled, but nothing is
                // sent because the error dialog branch is taken.
                configurationError = true;
                break;
            }
            // Stored baud fields are indices into MspCodec.baudRates, as the UART5 check shows;
            // they become strings here only to go through MspCodec.toInt.
            String identifier = "" + port.getIdentifier();
            String mspBaudRate = "" + port.getMspBaudRate();
            String gpsBaudRate = "" + port.getGpsBaudRate();
            // A GPS baud of 0 is replaced by the index baudRateIndex returns for 57600 before it
            // is written.
            if (gpsBaudRate.equals("0")) {
                gpsBaudRate = "" + MspCodec.baudRateIndex("57600");
            }

            String telemetryBaudRate = "" + port.getTelemetryBaudRate();
            String peripheralsBaudRate = "" + port.getPeripheralsBaudRate();
            // Likewise a peripherals baud of 0 is replaced by the index for 115200.
            if (peripheralsBaudRate.equals("0")) {
                peripheralsBaudRate = "" + MspCodec.baudRateIndex("115200");
            }

            /*for port id*/
            values.add(MspCodec.toInt(identifier));

            // Repeats the version test made before the loop, so the count prefix and the four-byte
            // mask are always written together.
            if (ApiVersion.isAtLeast("API", "1.43.0")) {
                /* functions new*/
                int[] function = MspCodec.splitFourBytes(MspCodec.functionMask(functions) + "");
                values.add(function[0]);
                values.add(function[1]);
                values.add(function[2]);
                values.add(function[3]);
            } else {
                /* functions old */
                int[] function = MspCodec.splitTwoBytes(MspCodec.functionMask(functions) + "");
                values.add(function[0]);
                values.add(function[1]);
            }

            // The four baud values follow the mask in a fixed order: MSP, GPS, telemetry,
            // peripherals.
            values.add(MspCodec.toInt(mspBaudRate));
            values.add(MspCodec.toInt(gpsBaudRate));
            values.add(MspCodec.toInt(telemetryBaudRate));
            values.add(MspCodec.toInt(peripheralsBaudRate));

            // UART5 on these boards needs a confirmation unless it runs MSP at 19200
            if ((MspCodec.boardName.equals("SBF4") || MspCodec.boardName.equals("SPEEDYBEEF4")) && MspCodec.portNames.get(port.getIdentifier()).equals("UART5")) {
                // Short-circuits, so the baudRates lookup runs only for ports that have MSP.
                if (!functions.contains("MSP") || !MspCodec.baudRates[port.getMspBaudRate()].equals("19200")) {
                    gpsSBF4Sensor = false;
                }
            }
        }

        // The error dialog takes priority: a rejected port blocks writing even if an earlier UART5
        // check also failed.
        if (configurationError) {
            ConnectionManager.showMessageDialog(activity, getString(R.string.BTFL_Ports_serial_rx_err), getString(R.string.ok), "", null);
        } else if (!gpsSBF4Sensor) {
            showConfirmDialog();
        } else {
            //write portconfig
            goToPage2();
        }
    }

    /**
     * Custom dialog whose yes_tv writes through goToPage2 and whose ok_tv only closes it; values
     * must already be filled by saveSettings.
     */
    public void showConfirmDialog() {

        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        // Shown only while the activity is not finishing; the custom content is set on the dialog
        // window after show rather than through the builder.
        if (!((FragmentActivity) activity).isFinishing()) {
            dialog.show();
        }
        LayoutInflater inflater = ((FragmentActivity) activity).getLayoutInflater();
        View head = inflater.inflate(R.layout.item_custom_dialog, null);
        TextView yesTv = head.findViewById(R.id.yes_tv);
        TextView okTv = head.findViewById(R.id.ok_tv);
        yesTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //write portconfig
                goToPage2();
                dialog.dismiss();
            }
        });
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Tapping outside closes it like ok_tv, and nothing is written.
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setContentView(head);
    }

    @Override
    public void onClick(View view) {
        // Only save_btn is handled; clicks from any other view do nothing.
        switch (view.getId()) {
            case R.id.save_btn:
                saveSettings();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Every other method relies on activity being set here, before onResume runs.
        activity = getActivity();
        View v = LayoutInflater.from(activity).inflate(R.layout.fragment_ports, null);
        // Binding must come before setupViews, which reads the bound views.
        unbinder = ButterKnife.bind(this, v);
        setupViews();
        return v;
    }

    @Override
    public void onDestroy() {
        // Cancels any pending timeout and hides progress in the activity before releasing the
        // views; unbinder is null if onCreateView never ran.
        super.onDestroy();
        ((MainActivity) activity).cancelTimeout();
        ((MainActivity) activity).hideProgress();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // An activity id of 1 skips the reload; otherwise id is reset to 0 and the read chain
        // starts.
        if (((MainActivity) activity).id != 1) {
            ((MainActivity) activity).id = 0;
            goToPage1(); //load data
        }
    }

    /**
     * Handles one reply per call and then always passes cmd to sendFollowUp, so a 44 reply
     * triggers the port-list request even when obj is null.
     */
    public void handleMessage(final int cmd, final Object obj) {
        switch (cmd) {
            case 44:
                if (obj != null) {
                    RcInterpolationSettings model = (RcInterpolationSettings) obj;
                    int mspValue = model.getRxProvider();
                    int gyroHz = FcInfo.getGyroHz();
                    boolean rateMatch = StringUtils.isNumeric(mspValue + "") && StringUtils.isNumeric(gyroHz + "");
                    // mspRateOk becomes true only when both values pass isNumeric, BitUtil.matches
                    // accepts gyroHz against FcInfo.getLookHz and the rx provider equals 7;
                    // otherwise it keeps its earlier value.
                    if (rateMatch && BitUtil.matches(gyroHz, FcInfo.getLookHz()) && mspValue == 7) {
                        mspRateOk = true;
                    }
                }
                break;
            // Write replies end progress and have the activity save the configuration.
            case 55:
            case 4106:
                ((MainActivity) activity).hideProgress();
                ((MainActivity) activity).saveConfig();
                break;
            // Command 250 cancels the activity's timeout and reloads its data.
            case 250:
                ((MainActivity) activity).cancelTimeout();
                ((MainActivity) activity).reloadData();
                break;
            case 54:
            case 4105:
                if (obj != null) {
                    if (ports != null && adapter != null) {
                        ports.clear();
                        // The reply object is cast unchecked to a DeviceInfo list; the same list
                        // is also passed to Analytics.trackSerialPortConfig.
                        List<DeviceInfo> responsePorts = (List<DeviceInfo>) obj;
                        for (DeviceInfo port : responsePorts) {
                            ports.add(port);
                        }
                        adapter.notifyDataSetChanged();
                        Analytics.trackSerialPortConfig(activity, responsePorts);
                        if (ports.size() == 0) {
                            ports_nodata_info.setVisibility(View.VISIBLE);

                        } else {
                            ports_nodata_info.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            default:
                break;
        }
        sendFollowUp(cmd);
    }

    /**
     * With true, waits 2 s and then hides progress and finishes the command; with false, dismisses
     * any ConnectionManager dialog, sends command 44 to start the read chain and resets the
     * activity id to 0.
     */
    public void requestPortState(boolean isFinish) {
        if (isFinish) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((MainActivity) activity).hideProgress();
                    ((MainActivity) activity).finishCommand();
                }
            }, 2000);
        } else {
            ConnectionManager.dismissDialog();
            ((MainActivity) activity).setCurrentCommand(44, null);
            ((MainActivity) activity).sendMessage(MspCodec.buildMessage(44, null));
            ((MainActivity) activity).id = 0;
        }
    }

    /**
     * After 44 it requests the port list with the command matching the API version; after a
     * port-list reply it closes dialogs, cancels the timeout, hides progress and finishes the
     * command. Other commands, write replies included, get no follow-up.
     */
    private void sendFollowUp(int cmd) {
        switch (cmd) {
            case 44:
                if (ApiVersion.isAtLeast("API", "1.43.0")) {
                    ((MainActivity) activity).setCurrentCommand(4105, null);
                    ((MainActivity) activity).sendMessage(MspCodec.buildMessage(4105, null));
                } else {
                    ((MainActivity) activity).setCurrentCommand(54, null);
                    ((MainActivity) activity).sendMessage(MspCodec.buildMessage(54, null));
                }
                break;
            case 54:
            case 4105:
                ConnectionManager.dismissDialog();
                ((MainActivity) activity).cancelTimeout();
                ((MainActivity) activity).hideProgress();
                ((MainActivity) activity).finishCommand();
                break;
        }

    }

    // true if any of the port's functions belongs to the given group
    private boolean hasFunction(String type, List<String> functions) {
        // Group members are kept in one comma-joined string and each port function is tested with
        // String.contains, so a match means the name occurs as a substring; for example, [GPS]
        // with SENSOR finds GPS in GPS,ESC_SENSOR and returns true.
        String function = "";
        switch (type) {
            case "TELEMETRY":
                function = "TELEMETRY_FRSKY,TELEMETRY_HOTT,TELEMETRY_SMARTPORT,TELEMETRY_LTM,TELEMETRY_MAVLINK,TELEMETRY_IBUS";
                break;
            case "SENSOR":
                function = "GPS,ESC_SENSOR";
                break;
            case "PERIPHERALS":
                function = "BLACKBOX,TBS_SMARTAUDIO,IRC_TRAMP,DORRELIA_DEVICE_CONTROL,LIDAR_TF,FRSKY_OSD";
                break;
        }
        boolean fitModel = false;
        for (String model : functions) {
            if (function.contains(model)) {
                fitModel = true;
                break;
            }
        }
        return fitModel;
    }
}
