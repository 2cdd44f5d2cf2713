/*
 * Shows the flight controller's serial-port settings in a list, checks the chosen function
 * combinations and sends them back to the controller. On resume it shows a loader and posts a
 * refresh task. Replies arrive through handleMessage, and handleCommand then chains the requests:
 * a reply to command 44 triggers a request for 54, and the 54 reply fills the list and ends the
 * loading state. Saving builds a flat payload of seven ints per port and posts a save task. Every
 * call goes through the hosting activity, which must be a MainActivity.
 */
package com.dorrelia.android.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import adapters.PortsAdapter2;
import common.BitUtil;
import common.FeatureFlags;
import model.DeviceInfo;
import model.RcInterpolationSettings;
import protocol.MspCodec;
import util.ConnectionManager;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BTTRPortsFragment extends Fragment implements View.OnClickListener {
    /**
     * saveBtn and sportsLv are assigned by BTTRPortsFragment_ViewBinding when ButterKnife.bind
     * runs, and reset to null by unbind().
     */
    TextView saveBtn;
    ListView sportsLv;
    Context context;
    PortsAdapter2 adapter;
    Unbinder unbinder;
    /**
     * The adapter shares this list, so updates change its contents in place and then notify the
     * adapter instead of swapping in a new list.
     */
    List<DeviceInfo> items = new ArrayList<DeviceInfo>();

    /**
     * Only ever set true, in the 44 reply. While it stays false, savePorts rejects RX_SERIAL
     * together with TELEMETRY_IBUS on the same port.
     */
    boolean serialEnabled = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // Inflated with no parent, so the root view gets no layout params from the container.
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_ports, null);
        // Must come before setupView, which dereferences saveBtn and sportsLv.
        unbinder = ButterKnife.bind(this, view);
        setupView();
        return view;
    }

    /**
     * Called when the fragment is no longer in use.  This is called
     * after {@link #onStop()} and before {@link #onDetach()}.
     */
    @Override
    public void onDestroy() {
        // The MainActivity casts would throw if the host were any other activity. Unbinding here
        // runs once per fragment; a second unbind() on the same binding would throw.
        super.onDestroy();
        ((MainActivity) context).stopPolling();
        ((MainActivity) context).hideLoading();
        if (unbinder != null)
            unbinder.unbind();
    }

    private void setupView() {
        saveBtn.setOnClickListener(this);
        View view = LayoutInflater.from(context).inflate(R.layout.listfooter, null);
        TextView desc = (TextView) view.findViewById(R.id.list_footer_textview);
        desc.setText(getString(R.string.regulated_voltage));
        // The listfooter layout, showing the regulated-voltage text, is added as the list's
        // header.
        sportsLv.addHeaderView(view);
        // Three empty DeviceInfo rows fill the list until the 54 reply replaces them.
        items.add(new DeviceInfo());
        items.add(new DeviceInfo());
        items.add(new DeviceInfo());
        adapter = new PortsAdapter2(context, items);
        sportsLv.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the activity's id is 1 no reload happens. Any other value is reset to 0 and a load
        // starts.
        if (((MainActivity) context).id != 1) {
            ((MainActivity) context).id = 0;
            startPortsLoad();
        }
    }

    private void startPortsLoad() {
        ((MainActivity) context).showLoading(1);
        // The Handler binds to the calling thread's looper, so RefreshPortsTask runs on the UI
        // thread 300 ms later.
        new Handler().postDelayed(new RefreshPortsTask(this), 300);
    }

    public void handleMessage(int cmd, Object obj) {
        switch (cmd) {
            // serialEnabled becomes true only when the flags contain all the required flags and
            // the reply's type equals 7.
            case 44:
                if (obj != null) {
                    RcInterpolationSettings rcInt = (RcInterpolationSettings) obj;
                    int crc = rcInt.getType();
                    int mv = FeatureFlags.getFlags();
                    if (StringUtils.isNumeric(crc + "") && StringUtils.isNumeric
                            (mv + "")) {
                        if (BitUtil.hasFlags(mv, FeatureFlags.getRequiredFlags()) && crc == 7) {
                            serialEnabled = true;
                        }
                    }
                }
                break;
            case 250:
                ((MainActivity) context).onSettingsCommitted();
                break;
            case 54:
                if (obj == null)
                    break;
                if (items == null || adapter == null)
                    break;
                // The 54 reply replaces the list contents; obj is cast to a DeviceInfo list
                // without a check.
                items.clear();
                for (DeviceInfo info : (List<DeviceInfo>) obj) {
                    items.add(info);
                }
                adapter.notifyDataSetChanged();
                break;
            case 55:
                ((MainActivity) context).hideLoading();
                ((MainActivity) context).onSaveComplete();
                break;
        }
        // Runs after the switch for every cmd, so a 44 or 54 reply both updates state above and
        // moves the request chain on.
        handleCommand(cmd);
    }

    public void savePorts() {
        List<Integer> payload = new ArrayList<Integer>();
        boolean errorPortFunction = false;
        // errorPortFunction is never reset, so the loop stops at the first invalid port. The
        // partial payload is then dropped and the dialog is shown instead.
        for (DeviceInfo port : items) {
            List<String> selectedItems = port.getSelectedItems();
            // MSP cannot share a port with the listed serial functions; for example MSP together
            // with GPS is rejected.
            if (selectedItems.contains("MSP")
                    && (selectedItems.contains("RX_SERIAL")
                    || selectedItems.contains("TELEMETRY_IBUS")
                    || selectedItems.contains("GPS")
                    || selectedItems.contains("ESC_SENSOR")
                    || selectedItems.contains("TBS_SMARTAUDIO")
                    || selectedItems.contains("IRC_TRAMP")
                    || selectedItems.contains("DORRELIA_DEVICE_CONTROL")
                    || selectedItems.contains("LIDAR_TF"))) {
                errorPortFunction = true;
            }
            // RX_SERIAL conflicts with the listed functions. TELEMETRY_IBUS is allowed with it
            // only when serialEnabled is true, so RX_SERIAL with TELEMETRY_IBUS passes only after
            // a qualifying 44 reply.
            if (selectedItems.contains("RX_SERIAL")
                    && (selectedItems.contains("TELEMETRY_HOTT") || selectedItems.contains("TELEMETRY_SMARTPORT")
                    || (serialEnabled == false && selectedItems.contains("TELEMETRY_IBUS")) ||
                    selectedItems.contains("GPS") || selectedItems.contains("ESC_SENSOR") ||
                    selectedItems.contains("BLACKBOX") || selectedItems.contains("TBS_SMARTAUDIO") ||
                    selectedItems.contains("IRC_TRAMP") || selectedItems.contains("DORRELIA_DEVICE_CONTROL")
                    || selectedItems.contains("LIDAR_TF"))) {
                errorPortFunction = true;
            }
            // Telemetry cannot be mixed with sensors or peripherals (TELEMETRY_FRSKY with GPS
            // fails), and sensors cannot be mixed with peripherals (GPS with BLACKBOX fails).
            if (matchesPortGroup("TELEMETRY", selectedItems)) {
                if (matchesPortGroup("SENSOR", selectedItems) || matchesPortGroup("PERIPHERALS", selectedItems))
                    errorPortFunction = true;
            }
            if (matchesPortGroup("SENSOR", selectedItems) && matchesPortGroup("PERIPHERALS", selectedItems))
                errorPortFunction = true;
            if (errorPortFunction) {
                // 输入的无效功能组合
                break;
            }

            String ID = port.getId() + "";
            // The function mask is turned into a string, then into an array; its first two entries
            // become the second and third payload values.
            int[] values = MspCodec.toBytes(MspCodec.toFunctionMask(selectedItems) + "");
            int function = values[0];
            int mspBaudRate = values[1];
            String sensorBaudRate = port.getSensorBaudRate() + "";
            String gpsBaudRate = port.getGpsBaudRate() + "";
            // A stored GPS baud of 0 is replaced by the encoding of 57600, and a blackbox baud of
            // 0 by that of 115200, before either is sent.
            if (gpsBaudRate.equals("0"))
                gpsBaudRate = MspCodec.encodeBaudRate("57600") + "";
            String telemetryBaudRate = port.getTelemetryBaudRate() + "";
            String blackboxBaudRate = port.getBlackboxBaudRate() + "";
            if (blackboxBaudRate.equals("0"))
                blackboxBaudRate = MspCodec.encodeBaudRate("115200") + "";

            // The order is fixed: id, function, values[1], then sensor, GPS, telemetry and
            // blackbox baud, seven ints per port.
            payload.add(MspCodec.toInt(ID));
            payload.add(function);
            payload.add(mspBaudRate);
            payload.add(MspCodec.toInt(sensorBaudRate));
            payload.add(MspCodec.toInt(gpsBaudRate));
            payload.add(MspCodec.toInt(telemetryBaudRate));
            payload.add(MspCodec.toInt(blackboxBaudRate));
        }

        if (errorPortFunction) {
            // 输入的无效功能组合
            ConnectionManager.showDialog(context, getString(R.string.operate_invalid_port_function), context.getString(R
                    .string.tip), "", null);
        } else {
            ((MainActivity) context).showLoading(2);
            // SavePortsTask gets the payload after a 300 ms delay. The 55 reply later hides the
            // loader and reports completion.
            new Handler().postDelayed(new SavePortsTask(this, payload), 300);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                savePorts();
                break;
        }
    }

    private void handleCommand(int cmd) {
        switch (cmd) {
            // After the 44 reply the activity records 54 as the current command and sends it, so
            // the port list is fetched next.
            case 44:
                // rx config received, now request the serial port config
                ((MainActivity) context).setCurrentCommand(54, null);
                ((MainActivity) context).sendCommand(MspCodec.encode(54, null));
                break;
            // The 54 reply ends loading: polling stops and the success indicator is shown.
            case 54:
                ConnectionManager.dismissDialog();
                ((MainActivity) context).stopPolling();
                ((MainActivity) context).hideLoading();
                ((MainActivity) context).showLoadSuccess();
                break;
        }
    }

    public void onLinkStateChanged(boolean link) {
        if (link) {
            // When the link is up, LinkDelayTask runs after 2000 ms. When it drops, id is reset to
            // 0 so the next onResume reloads.
            new Handler().postDelayed(new LinkDelayTask(this), 2000);
        } else {
            ConnectionManager.dismissDialog();
            ((MainActivity) context).setCurrentCommand(44, null);
            ((MainActivity) context).sendCommand(MspCodec.encode(44, null));
            ((MainActivity) context).id = 0;
        }
    }

    /**
     * Works by plain substring search: an item counts when its text occurs anywhere in the group's
     * comma-separated list, not only as a whole entry. Any other group name leaves the list empty.
     */
    private boolean matchesPortGroup(String name, List<String> selectedItems) {
        String portItems = "";
        switch (name) {
            case "TELEMETRY":
                portItems = "TELEMETRY_FRSKY,TELEMETRY_HOTT,TELEMETRY_SMARTPORT,TELEMETRY_LTM,TELEMETRY_MAVLINK,TELEMETRY_IBUS";
                break;
            case "SENSOR":
                portItems = "GPS,ESC_SENSOR";
                break;
            case "PERIPHERALS":
                portItems = "BLACKBOX,TBS_SMARTAUDIO,IRC_TRAMP,DORRELIA_DEVICE_CONTROL,LIDAR_TF";
                break;
        }
        boolean selected = false;
        for (String portItem : selectedItems) {
            if (portItems.contains(portItem)) {
                selected = true;
                break;
            }
        }

        return selected;
    }
}
