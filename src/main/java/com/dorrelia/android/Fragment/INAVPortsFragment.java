/*
 * Shows the flight controller's serial ports in a list, checks the functions chosen for each port
 * before saving, and routes controller replies back into the view. onResume calls requestPorts,
 * which shows progress and posts a runnable 300 ms later. sendPortsRequest picks a request code by
 * firmware version and hands it to MainActivity; handleResult then receives the matching code,
 * refills portList and ends loading. The save button runs saveConfiguration, which rebuilds
 * portValues and then shows an error dialog or a warning dialog, or posts the save step. Every
 * host call casts context to MainActivity, so the fragment only works inside that activity.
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

import adapter.PortsAdapter;
import analytics.Analytics;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import manager.ConnectionManager;
import model.DeviceInfo;
import protocol.MspCodec;
import util.ApiVersion;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment handles clicks itself, and onClick reacts only to saveBtn.
 */
public class INAVPortsFragment extends Fragment implements View.OnClickListener {
    TextView saveBtn;
    ListView sportsLv;
    TextView ports_nodata_info;

    PortsAdapter adapter;

    Unbinder unbinder;

    /**
     * Shared with the adapter: handleResult clears and refills this same list, so the rows change
     * once notifyDataSetChanged is called.
     */
    List<DeviceInfo> portList = new ArrayList<>();
    /**
     * Flat values built by saveConfiguration: 9 entries per port on firmware 2.1.0 or later, 7
     * entries before that.
     */
    List<Integer> portValues = new ArrayList<Integer>();
    /**
     * Set from getActivity in onCreateView; every cast to MainActivity or FragmentActivity goes
     * through it.
     */
    Context context;


    private void setupViews() {
        saveBtn.setOnClickListener(this);

        // A header row of column labels sits above the port rows; it is added before setAdapter,
        // which older ListView versions require.
        View labels = LayoutInflater.from(context).inflate(2131427922, null);
        TextView field6 = labels.findViewById(R.id.field6);
        field6.setText(getString(2131689647));
        sportsLv.addHeaderView(labels);
        // The adapter receives portList itself, not a copy.
        adapter = new PortsAdapter(context, portList);
        sportsLv.setAdapter(adapter);
    }


    final void goToNextStep() {
        ((MainActivity) context).showProgress(2);
        // Posts the save step after 300 ms on a Handler bound to the calling thread's looper, with
        // progress mode 2 already shown.
        new Handler().postDelayed(new SaveStepRunnable(this), 300);
    }

    public void requestPorts() {
        ((MainActivity) context).showProgress(1);
        // Same delayed pattern as goToNextStep, but with progress mode 1 and the ports request
        // runnable.
        new Handler().postDelayed(new RequestPortsRunnable(this), 300);
    }


    /**
     * Checks each port's function set and stops at the first port that breaks a sharing rule; an
     * error takes priority over any warning. Example: a port with RX_SERIAL and TELEMETRY_FRSKY
     * passes the first check (no MSP) and the second (FRSKY is not listed), and it passes the
     * group check because only TELEMETRY is present, so its values are appended.
     */
    public void saveConfiguration() {
        // Cleared so that a repeated save does not append onto the entries from the previous
        // attempt.
        portValues.clear();
        boolean hasError = false;
        boolean hasWarning = false;
        for (DeviceInfo port : portList) {
            List<String> functions = port.getFunctions();

            // Functions that cannot share one port
            if (functions.contains("MSP")
                    && (functions.contains("RX_SERIAL")
                    || functions.contains("TELEMETRY_IBUS")
                    || functions.contains("GSM_SMS")
                    || functions.contains("GPS")
                    || functions.contains("RANGEFINDER")
                    || functions.contains("OPFLOW")
                    || functions.contains("TBS_SMARTAUDIO")
                    || functions.contains("IRC_TRAMP")
                    || functions.contains("DORRELIA_DEVICE_CONTROL")
                    || functions.contains("VTX_FFPV")
                    || functions.contains("ESC"))) {
                hasError = true;
                break;
            }

            if (functions.contains("RX_SERIAL")
                    && (functions.contains("TELEMETRY_HOTT")
                    || functions.contains("GSM_SMS")
                    || functions.contains("TELEMETRY_SMARTPORT")
                    || functions.contains("GPS")
                    || functions.contains("RANGEFINDER")
                    || functions.contains("OPFLOW")
                    || functions.contains("BLACKBOX")
                    || functions.contains("TBS_SMARTAUDIO")
                    || functions.contains("IRC_TRAMP")
                    || functions.contains("DORRELIA_DEVICE_CONTROL")
                    || functions.contains("VTX_FFPV")
                    || functions.contains("ESC"))) {
                hasError = true;
                break;
            }

            // Only one of the TELEMETRY, SENSOR and PERIPHERALS groups may be used on a port; any
            // pair of them is rejected.
            if ((hasPortGroup("TELEMETRY", functions)
                    && (hasPortGroup("SENSOR", functions)
                    || hasPortGroup("PERIPHERALS", functions)))
                    || (hasPortGroup("SENSOR", functions)
                    && hasPortGroup("PERIPHERALS", functions))) {
                hasError = true;
                break;
            }

            // Firmware 2.1.0 and later take the function mask as four bytes and older firmware as
            // two; each port adds its id, then the mask bytes, then the MSP, GPS, telemetry and
            // blackbox baud values.
            if (ApiVersion.isAtLeast("FCV", "2.1.0")) {
                String id = "" + port.getId();
                int[] functionVal = MspCodec.toFourBytes("" + MspCodec.functionMask(functions));
                String mspbaud = "" + port.getMspBaud();
                String gpsbaud = "" + port.getGpsBaud();
                String telebaud = "" + port.getTelemetryBaud();
                String bbbaud = "" + port.getBlackboxBaud();
                portValues.add(MspCodec.toInt(id));
                portValues.add(functionVal[0]);
                portValues.add(functionVal[1]);
                portValues.add(functionVal[2]);
                portValues.add(functionVal[3]);
                portValues.add(MspCodec.toInt(mspbaud));
                portValues.add(MspCodec.toInt(gpsbaud));
                portValues.add(MspCodec.toInt(telebaud));
                portValues.add(MspCodec.toInt(bbbaud));
            } else {
                String id = "" + port.getId();
                int[] functionVal = MspCodec.toTwoBytes("" + MspCodec.functionMask(functions));
                String mspbaud = "" + port.getMspBaud();
                String gpsbaud = "" + port.getGpsBaud();
                String telebaud = "" + port.getTelemetryBaud();
                String bbbaud = "" + port.getBlackboxBaud();
                portValues.add(MspCodec.toInt(id));
                portValues.add(functionVal[0]);
                portValues.add(functionVal[1]);
                portValues.add(MspCodec.toInt(mspbaud));
                portValues.add(MspCodec.toInt(gpsbaud));
                portValues.add(MspCodec.toInt(telebaud));
                portValues.add(MspCodec.toInt(bbbaud));
            }

            // On SBF4, warn unless UART5 runs MSP at 19200
            if (MspCodec.getBoardName().equals("SBF4")) {
                int id = port.getId();
                // portNames maps the numeric port id to its UART label.
                String idStr = MspCodec.portNames.get(id);
                if (idStr.equals("UART5")) {
                    // The MSP baud setting is an index into a rate table, and the table used
                    // depends on whether the firmware is at least 1.6.3.
                    String[] uartBaudArray = ApiVersion.isAtLeast("FCV", "1.6.3") ? MspCodec.baudRates : MspCodec.legacyBaudRates;
                    if (functions.contains("MSP") && uartBaudArray[port.getMspBaud()].equals("19200")) {
                    } else {
                        hasWarning = true;
                    }
                }
            }
        }

        // When a rule is broken, an error dialog appears and goToNextStep is not reached;
        // otherwise a UART5 warning asks for confirmation before saving.
        if (hasError) {
            ConnectionManager.showDialog(context, getString(2131689830), getString(2131689547), "", null);
        } else {
            if (hasWarning) {
                showWarningDialog();
            } else {
                goToNextStep();
            }
        }
    }


    /**
     * Builds a confirm/cancel dialog from a custom layout, showing it only while the activity is
     * not finishing; both click listeners receive this fragment and the dialog.
     */
    public void showWarningDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        if (!((FragmentActivity) context).isFinishing()) {
            alertDialog.show();
        }
        LayoutInflater inflater = ((FragmentActivity) context).getLayoutInflater();
        View view = inflater.inflate(2131427969, null);
        TextView confirm = (TextView) view.findViewById(R.id.confirmBtn);
        TextView cancel = (TextView) view.findViewById(R.id.cancelBtn);
        confirm.setOnClickListener(new DialogConfirmListener(this, alertDialog));
        cancel.setOnClickListener(new DialogCancelListener(this, alertDialog));

        // Tapping outside the dialog cancels it.
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.getWindow().setContentView(view);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Captured before setupViews, which needs context for the inflater and the adapter.
        context = getActivity();
        View view = LayoutInflater.from(context).inflate(2131427849, null);
        // Binding fills saveBtn, sportsLv and ports_nodata_info; setupViews must run after it, or
        // those fields are still null.
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    @Override
    public void onDestroy() {
        // Stops the host's pending timeout and retry before releasing the view bindings.
        super.onDestroy();
        ((MainActivity) context).stopTimeout();
        ((MainActivity) context).stopRetry();

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests ports on every resume unless the host's id is 1; id is reset to 0 before the
        // request.
        if (((MainActivity) context).id != 1) {
            ((MainActivity) context).id = 0;
            requestPorts();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.saveBtn:
                saveConfiguration();
                break;
        }
    }

    public void handleResult(int code, Object data) {
        switch (code) {
            // These are the two request codes that sendPortsRequest sends; data is treated as a
            // List<DeviceInfo> and copied into portList.
            case 54:
            case 4105:
                // Null data or an unready view skips the refresh, but onCommandFinished still
                // runs.
                if (data != null && portList != null && adapter != null) {
                    portList.clear();
                    for (DeviceInfo port : (List<DeviceInfo>) data) {
                        portList.add(port);
                    }
                    adapter.notifyDataSetChanged();
                    Analytics.recordPorts(context, (List<DeviceInfo>) data);

                    // The empty-state text appears only when the reply held no ports.
                    if (portList.size() == 0) {
                        ports_nodata_info.setVisibility(View.VISIBLE);
                    } else {
                        ports_nodata_info.setVisibility(View.GONE);
                    }
                }
                onCommandFinished(code);
                break;
            // The remaining codes only stop a host timer and notify the host; onCommandFinished
            // does nothing for them.
            case 250:
                ((MainActivity) context).stopTimeout();
                ((MainActivity) context).onSaveDone();
                onCommandFinished(code);
                break;
            case 55:
            case 4106:
                ((MainActivity) context).stopRetry();
                ((MainActivity) context).onReplyDone();
                onCommandFinished(code);
                break;
            default:
                onCommandFinished(code);
                break;
        }
    }

    /**
     * With isRefresh it only schedules a refresh runnable after 2 s. Otherwise it records and
     * sends the version-appropriate request right away, then resets the host's id to 0.
     */
    public void sendPortsRequest(boolean isRefresh) {
        if (isRefresh) {
            new Handler().postDelayed(new RefreshPortsRunnable(this), 2000);
        } else {
            ConnectionManager.dismissDialog();
            if (ApiVersion.isAtLeast("FCV", "2.1.0")) {
                ((MainActivity) context).setLastCommand(4105, (List) null);
                byte[] bytes = MspCodec.encode(4105, (List) null);
                ((MainActivity) context).sendCommand(bytes);
            } else {
                ((MainActivity) context).setLastCommand(54, (List) null);
                byte[] bytes = MspCodec.encode(54, (List) null);
                ((MainActivity) context).sendCommand(bytes);
            }
            ((MainActivity) context).id = 0;
        }
    }

    /**
     * Only the two ports-request codes end loading: the dialog is dismissed, both timers stop, and
     * the host is told that loading is done.
     */
    private void onCommandFinished(int code) {
        if (code == 54 || code == 4105) {
            ConnectionManager.dismissDialog();
            ((MainActivity) context).stopTimeout();
            ((MainActivity) context).stopRetry();
            ((MainActivity) context).onLoadDone();
        }
    }


    /**
     * Returns true when any function in list appears in the named group's comma-separated text.
     * Example: SENSOR with [MSP, GPS] skips MSP, finds GPS in "GPS,RANGEFINDER,OPFLOW" and returns
     * true.
     */
    private boolean hasPortGroup(String portGroup, List<String> list) {
        String items;
        boolean res = false;
        switch (portGroup) {
            case "TELEMETRY":
                items = "TELEMETRY_FRSKY,TELEMETRY_HOTT,TELEMETRY_SMARTPORT,TELEMETRY_LTM,TELEMETRY_MAVLINK,TELEMETRY_IBUS,GSM_SMS";
                break;
            case "SENSOR":
                items = "GPS,RANGEFINDER,OPFLOW";
                break;
            case "PERIPHERALS":
                items = "BLACKBOX,TBS_SMARTAUDIO,IRC_TRAMP,DORRELIA_DEVICE_CONTROL,VTX_FFPV,ESC";
                break;
            default:
                items = "";
        }
        for (String s : list) {
            if (items.contains(s)) {
                res = true;
                break;
            }
        }
        return res;
    }

}
