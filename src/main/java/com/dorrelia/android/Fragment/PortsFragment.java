/*
 * Shows a connected device's serial ports in a list and writes edited port settings back to it. On
 * each resume it pauses status polling and, 300 ms later, sends request 44. handleMessage handles
 * each reply and then hands the same type to sendNextRequest. That chains a reply to 44 into
 * request 54, and the reply to 54 refills the port list, clears pending requests, closes the
 * progress dialog and restarts polling. Saving checks the ports in order for function combinations
 * that may not share a port, packs seven values per port into message 55 and waits for a reboot,
 * which handleMessage answers under type 250.
 */
package com.dorrelia.android.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import b.ConfigStore;
import app.config.BitUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import protocol.MspCodec;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import adapters.PortsAdapter;

import fc.config.SerialPortConfig;
import e.MspResponse;

import app.util.LedColorDialogs;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

// <b>Ports</b> fragment
public class PortsFragment extends Fragment implements View.OnClickListener {
    /**
     * Host activity, stored in onCreateView; every later cast to MainActivity assumes that is the
     * host.
     */
    Context context;
    Unbinder unbinder;
    PortsAdapter adapter;
    /**
     * Filled with three placeholders by initViews, refilled in place on each type 54 reply, and
     * read by savePorts; clearing and adding keeps the same list object that was passed to
     * PortsAdapter.
     */
    List<SerialPortConfig> ports = new ArrayList<>();
    @BindView(R.id.save_btn)
    TextView saveBtn;
    @BindView(R.id.sports_lv)
    ListView sportsLv;
    /**
     * Set to true by a qualifying type 44 reply and read by savePorts to allow RX_SERIAL together
     * with TELEMETRY_IBUS; no code here sets it back to false.
     */
    boolean rxSerialEnabled = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();

        // Inflated with a null parent, so layout parameters on the layout's root element are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.bf_ports_layout, null);
        // Binding must happen before initViews, which calls methods on saveBtn and sportsLv.
        unbinder = ButterKnife.bind(this, view);
        initViews();

        return view;
    }

    /**
     * Dispatches one reply by its action type, then always passes that type to sendNextRequest, so
     * the request chain advances after cases 44 and 54; type 250 and unlisted types reach
     * sendNextRequest but it does nothing for them.
     */
    public void handleMessage(int messageActionType, Object messageObject) {
        switch (messageActionType) {
            case 44:
                if (messageObject != null) {
                    int type = ((MspResponse) messageObject).getType();
                    int flags = ConfigStore.getFeatureFlags();
                    if (StringUtils.isNumber(type + "") && StringUtils.isNumber(flags + "")) {
                        // Becomes true only when the feature flags contain the serial RX bit and
                        // the reply's type is 7; in every other case the field keeps its previous
                        // value.
                        boolean contains = BitUtils.contains(flags, ConfigStore.getSerialRxFlag());
                        if (contains && type == 7) {
                            rxSerialEnabled = true;
                        }
                    }
                }
                break;
            case 54:
                if (messageObject != null) {
                    // Skipped while adapter is still null, i.e. before initViews has run.
                    if (ports != null && adapter != null) {
                        ports.clear();
                        // Unchecked cast. A message of type 54 must carry a List of SerialPortConfig, or
                        // the loop throws ClassCastException.
                        List<SerialPortConfig> list = (List<SerialPortConfig>) messageObject;
                        for (SerialPortConfig portConfig : list) {
                            ports.add(portConfig);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case 250:
                // Settings were written; wait for the device to reboot before talking to it again
                LedColorDialogs.setMessage("reboot...");
                ((MainActivity) context).prepareForReboot();
                // After 2000 ms the dialog closes; with connectionType 1 request 44 is sent again
                // over the existing link, and any other type calls reconnect instead.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LedColorDialogs.dismiss();
                        if (MainActivity.connectionType == 1) {
                            ((MainActivity) context).sendMessage(MspCodec.buildMessage(44, null));
                        } else {
                            ((MainActivity) context).reconnect();
                        }
                    }
                }, 2000);
                break;
            default:

                break;
        }
        sendNextRequest(messageActionType);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen reloads the ports from the device.
        requestPortsData();
    }

    @Override
    public void onDestroy() {
        // Stopping the timer and clearing pending requests keeps a late reply from being chained
        // after the fragment is gone; unbind then nulls saveBtn and sportsLv.
        super.onDestroy();
        ((MainActivity) context).stopResponseTimer();
        ((MainActivity) context).clearPendingRequests();
        if (unbinder != null)
            unbinder.unbind();
    }

    /**
     * Polling stays stopped from here until the type 54 reply, when sendNextRequest restarts it;
     * request 44 is marked pending before it is sent.
     */
    private void requestPortsData() {
        LedColorDialogs.show(context, getString(R.string.INITIALIZING_STRING));
        ((MainActivity) context).stopStatusPolling();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((MainActivity) context).startResponseTimer();
                ((MainActivity) context).setPendingRequest(44, null);
                ((MainActivity) context).sendMessage(MspCodec.buildMessage(44, null));
            }
        }, 300);

    }

    /**
     * Each handled reply type sends the next request: 44 leads to 54, and 54 ends the chain and
     * restores normal status polling.
     */
    private void sendNextRequest(int currentActionType) {
        switch (currentActionType) {
            case 44:
                ((MainActivity) context).setPendingRequest(54, null);
                ((MainActivity) context).sendMessage(MspCodec.buildMessage(54, null));
                break;
            case 54:
                ((MainActivity) context).stopResponseTimer();
                ((MainActivity) context).clearPendingRequests();
                LedColorDialogs.dismiss();
                ((MainActivity) context).startStatusPolling();
                break;
            default:
                break;
        }
    }

    private void initViews() {
        saveBtn.setOnClickListener(this);
        View titleView = LayoutInflater.from(context).inflate(R.layout.page_title_layout, null);
        TextView titleName = (TextView) titleView.findViewById(R.id.page_title);
        titleName.setText(getString(R.string.LEFT_MENU_PORTS_STRING));
        // The header takes list position 0, so ListView positions are one higher than indexes into
        // ports.
        sportsLv.addHeaderView(titleView);

        // Three empty configs give the list rows to show before the device replies; the first type
        // 54 reply replaces them.
        ports.add(new SerialPortConfig());
        ports.add(new SerialPortConfig());
        ports.add(new SerialPortConfig());

        adapter = new PortsAdapter(context, ports);
        sportsLv.setAdapter(adapter);
    }

    /**
     * Returns true as soon as any function in list is a substring of the comma-joined names for
     * key. Example: groupContains("SENSOR", ["GPS"]) checks "GPS,ESC_SENSOR".contains("GPS") and
     * returns true.
     */
    private boolean groupContains(String key, List<String> list) {
        String str = "";
        switch (key) {
            case "TELEMETRY":
                str = "TELEMETRY_FRSKY,TELEMETRY_HOTT,TELEMETRY_SMARTPORT,TELEMETRY_LTM,TELEMETRY_MAVLINK,TELEMETRY_IBUS";
                break;
            case "SENSOR":
                str = "GPS,ESC_SENSOR";
                break;
            case "PERIPHERALS":
                str = "BLACKBOX,TBS_SMARTAUDIO,IRC_TRAMP,DORRELIA_DEVICE_CONTROL,LIDAR_TF";
                break;
            default:
                break;
        }
        boolean contains = false;
        for (String functionName : list) {
            if (str.contains(functionName)) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    /**
     * Builds one payload from all ports and sends it only if no port has conflicting functions;
     * the first conflicting port stops the loop, and the partly built payload is discarded.
     */
    public void savePorts() {
        List<Integer> dataToSend = new ArrayList<Integer>();
        boolean shouldNotify = true;
        for (SerialPortConfig portConfig : ports) {

            List<String> peripherals = portConfig.getFunctions();
            // Stop on function combinations that cannot share one port
            if ((peripherals.contains("MSP") && (peripherals.contains("RX_SERIAL")
                    || peripherals.contains("TELEMETRY_IBUS") || peripherals.contains("GPS")
                    || peripherals.contains("ESC_SENSOR") || peripherals.contains("TBS_SMARTAUDIO")
                    || peripherals.contains("IRC_TRAMP") || peripherals.contains("DORRELIA_DEVICE_CONTROL")
                    || peripherals.contains("LIDAR_TF")))
                    || (peripherals.contains("RX_SERIAL") && (peripherals.contains("TELEMETRY_HOTT")
                    || peripherals.contains("TELEMETRY_SMARTPORT") || !rxSerialEnabled && peripherals.contains("TELEMETRY_IBUS") || (peripherals.contains("GPS")
                    || peripherals.contains("ESC_SENSOR") || peripherals.contains("BLACKBOX")
                    || peripherals.contains("TBS_SMARTAUDIO") || peripherals.contains("IRC_TRAMP") || peripherals.contains("DORRELIA_DEVICE_CONTROL") || peripherals.contains("LIDAR_TF")
            ))) || (groupContains("TELEMETRY", peripherals) && (groupContains("SENSOR", peripherals) || groupContains("PERIPHERALS", peripherals))) || groupContains("SENSOR", peripherals) && groupContains("PERIPHERALS", peripherals)) {
                // Because && binds tighter than ||, RX_SERIAL with TELEMETRY_IBUS conflicts only
                // while rxSerialEnabled is false. MSP with TELEMETRY_IBUS always conflicts, and so
                // does any telemetry function alongside a sensor or peripheral, e.g.
                // TELEMETRY_FRSKY with GPS.
                shouldNotify = false;
                break;
            }
            String portIdentifier = portConfig.getIdentifier() + "";
            String encodedFunctions = MspCodec.encodeFunctions(portConfig.getFunctions()) + "";
            // The encoded function set, turned to a string, is split into at least two values; the
            // first two become the port's second and third payload entries.
            int[] functionBytes = MspCodec.splitToBytes(encodedFunctions);
            int pos = functionBytes[0];
            int pos1 = functionBytes[1];
            String mspBaudRate = portConfig.getMspBaudRate() + "";
            String gpsBaudRate = portConfig.getGpsBaudRate() + "";
            List<String> peripherals1 = portConfig.getFunctions();
            // A GPS port with baud value 0 gets the index for 57600 instead.
            if (peripherals1.contains("GPS") && gpsBaudRate.equals("0")) {
                gpsBaudRate = MspCodec.baudRateIndex("57600") + "";
            }
            String telemetryBaudRate = portConfig.getTelemetryBaudRate() + "";
            String blackboxBaudRate = portConfig.getBlackboxBaudRate() + "";
            List<String> peripherals2 = portConfig.getFunctions();
            // A BLACKBOX port with baud value 0 gets the index for 115200 instead.
            if (peripherals2.contains("BLACKBOX") && blackboxBaudRate.equals("0")) {
                blackboxBaudRate = MspCodec.baudRateIndex("115200") + "";
            }
            // Seven values per port in this fixed order: identifier, two function values, then
            // MSP, GPS, telemetry and blackbox baud. Three ports give 21 values.
            dataToSend.add(MspCodec.toInt(portIdentifier));
            dataToSend.add(pos);
            dataToSend.add(pos1);
            dataToSend.add(MspCodec.toInt(mspBaudRate));
            dataToSend.add(MspCodec.toInt(gpsBaudRate));
            dataToSend.add(MspCodec.toInt(telemetryBaudRate));
            dataToSend.add(MspCodec.toInt(blackboxBaudRate));
        }

        // On conflict only a warning is shown and nothing is sent.
        if (!shouldNotify) {
            LedColorDialogs.showAlert(context, context.getString(R.string.CONFLICTS_WARNING_STRING), "");
        } else {
            ((MainActivity) context).stopStatusPolling();
            ((MainActivity) context).setStatusText("Device - [Rebooting]");

            LedColorDialogs.show(context, getString(R.string.SAVING_STRING));
            byte[] saveStr = MspCodec.buildMessage(55, dataToSend);
            ((MainActivity) context).sendMessage(saveStr);
            ((MainActivity) context).waitForReboot();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_btn:
                savePorts();
                break;
            default:
                break;
        }
    }
}
