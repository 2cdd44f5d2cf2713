/*
 * Shows the serial ports reported by the connected device as a list, checks the functions chosen
 * for each port against combination rules, and sends the resulting configuration back. Reading
 * runs as a chain. onResume posts command 44, and its response sets mode7Enabled and triggers
 * command 54. The response to 54 refills ports and ends the read through the activity. Saving
 * starts from saveBtn: validatePortsAndSave flattens ports into portValues, then shows an error,
 * asks for confirmation or posts command 55 with that list. All device traffic and loading state
 * go through the hosting MainActivity and the static MspSender.
 */
package com.dorrelia.android.Fragment.emu;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import app.config.BitUtils;
import app.config.FeatureOptions;

import protocol.MspCodec;
import app.msp.MspProtocol;

import adapters.PortsAdapter;

import java.util.ArrayList;
import java.util.List;

import app.util.LedColorDialogs;
import mb.MspSender;
import app.util.StringUtils;

import q9.InterpolationSettings;
import q9.PackageInfo;

public class EMUFPortsFragment extends Fragment implements OnClickListener {
    @BindView(R.id.saveBtn)
    TextView saveBtn;
    @BindView(R.id.sportsLv)
    ListView sportsLv;
    PortsAdapter adapter;
    /**
     * The adapter is built with this list instance, so responses refill it in place with clear and
     * add and then call notifyDataSetChanged, instead of assigning a new list.
     */
    List<PackageInfo> ports = new ArrayList<>();
    @BindView(R.id.ports_nodata_info)
    TextView ports_nodata_info;
    Context context;
    Unbinder unbinder;
    /**
     * Becomes true once command 44 reports mode 7 while the bit from getFeatureBit3 is set in the
     * feature mask. While it is true, validation lets TELEMETRY_IBUS share a port with RX_SERIAL.
     */
    boolean mode7Enabled = false;
    /**
     * Flat payload for command 55, with seven ints per port in list order: the identifier, the two
     * ints from toBytePair of the function mask, getMspBaud, getGpsBaud, getTelemetryBaud and
     * getBlackboxBaud. Two ports give 14 entries.
     */
    List<Integer> portValues = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The host activity is cast to MainActivity throughout, so this fragment only works inside
        // a MainActivity; any other host fails with ClassCastException.
        context = getActivity();
        View view = LayoutInflater.from(context).inflate(
                R.layout.fragment_need_android_u_ports, null);
        // Binding must come before initListView, which uses saveBtn and sportsLv.
        unbinder = ButterKnife.bind(this, view);
        initListView();
        return view;
    }

    private void initListView() {
        saveBtn.setOnClickListener(this);

        View headerView = LayoutInflater.from(context).inflate(R.layout.item_porttitle, null);
        TextView tv = (TextView) headerView.findViewById(R.id.portTitle1);
        tv.setText(getString(R.string.peripherals));
        // The header is added before setAdapter, which older Android versions require. It also
        // takes list position 0, so port rows start at position 1.
        sportsLv.addHeaderView(headerView);

        adapter = new PortsAdapter(context, ports);
        sportsLv.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A loadState of 1 skips the read. Any other value is reset to 0 and a new read with
        // command 44 starts.
        if (((MainActivity) context).loadState != 1) {
            ((MainActivity) context).loadState = 0;
            requestInitialData();
        }
    }

    private void requestInitialData() {
        ((MainActivity) context).showLoading(1);
        // The request goes out 300 ms later on a Handler tied to the main looper. MspSender is
        // prepared and given the command before the encoded frame is passed to sendData.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MspSender.prepare((MainActivity) context);
                MspSender.setCommand((MainActivity) context, 44, null);
                ((MainActivity) context).sendData(
                        MspCodec.buildMessage(44, null));
            }
        }, 300);
    }

    private void sendPortConfig() {
        ((MainActivity) context).showLoading(2);
        // Same delayed pattern as the read, but with command 55 and portValues as the payload. The
        // list is read when the runnable fires, so it must not be rebuilt during those 300 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MspSender.prepare((MainActivity) context);
                MspSender.setCommand((MainActivity) context, 55, portValues);
                ((MainActivity) context).sendData(
                        MspCodec.buildMessage(55, portValues));
            }
        }, 300);
    }

    /**
     * Re-requests command 44 either after a two-second delay or at once. Only the immediate path
     * resets loadState to 0, and unlike requestInitialData neither path calls MspSender.prepare.
     */
    public void requestInfo(boolean needShowLoadDialog) {
        if (needShowLoadDialog) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LedColorDialogs.dismissLoading();
                    MspSender.setCommand((MainActivity) context, 44, null);
                    ((MainActivity) context).sendData(
                            MspCodec.buildMessage(44, null));
                }
            }, 2 * 1000);
        } else {
            LedColorDialogs.dismissLoading();
            MspSender.setCommand((MainActivity) context, 44, null);
            ((MainActivity) context).sendData(MspCodec.buildMessage(44, null));
            ((MainActivity) context).loadState = 0;
        }
    }

    /**
     * Advances the exchange after a response: 44 leads to a request for 54, 54 ends the read, 55
     * ends the save and 250 ends a reboot. Any other command is ignored.
     */
    private void handleCommandAction(int cmd) {
        switch (cmd) {
            case 44:
                MspSender.setCommand((MainActivity) context, 54, null);
                ((MainActivity) context).sendData(MspCodec.buildMessage(54, null));
                break;
            case 54:
                LedColorDialogs.dismissLoading();
                // The end of the read cancels both the timer and the retry, while the save case
                // below cancels only the retry and the reboot case only the timer.
                MspSender.cancelTimer();
                MspSender.cancelRetry();
                ((MainActivity) context).onReadFinished();
                break;
            case 55:
                MspSender.cancelRetry();
                ((MainActivity) context).onSaveFinished();
                break;
            case 250:
                MspSender.cancelTimer();
                ((MainActivity) context).onRebootFinished();
                break;
        }
    }

    /**
     * Applies the response data before calling handleCommandAction, so ports is already filled
     * when onReadFinished runs. A null response leaves the current data alone but still advances
     * the sequence.
     */
    @SuppressWarnings("unchecked")
    public void onMspResponse(int cmd, Object responseObj) {
        switch (cmd) {
            case 54:
                if (responseObj != null) {
                    if (ports != null && adapter != null) {
                        ports.clear();
                        // The cast is unchecked: for command 54, responseObj must hold PackageInfo
                        // items or the loop throws ClassCastException.
                        for (PackageInfo pData : (List<PackageInfo>) responseObj) {
                            ports.add(pData);
                        }
                        adapter.notifyDataSetChanged();
                        // The no-data text is shown only when the device reported zero ports.
                        if (ports.size() == 0) {
                            ports_nodata_info.setVisibility(View.VISIBLE);
                        } else {
                            ports_nodata_info.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case 55:
                break;
            case 44:
                if (responseObj != null) {
                    InterpolationSettings detailData = (InterpolationSettings) responseObj;
                    int mode = detailData.getMode();
                    int boardConfig = FeatureOptions.getFeatureMask();
                    String boardConfigStr1 = mode + "";
                    String boardConfigStr2 = boardConfig + "";
                    if (StringUtils.isNumeric(boardConfigStr1)
                            && StringUtils.isNumeric(boardConfigStr2)) {
                        boolean isBitSet2 = BitUtils.isBitSet(boardConfig,
                                FeatureOptions.getFeatureBit3());
                        // mode7Enabled needs both conditions, the feature bit set and mode exactly
                        // 7; mode 7 without the bit leaves the flag unchanged.
                        if (isBitSet2) {
                            if (mode == 7) {
                                mode7Enabled = true;
                            }
                        }
                    }
                }
                break;
            case 250:
                break;
        }
        // Runs for every command, including null responses and commands 55 and 250, which have no
        // data step above.
        handleCommandAction(cmd);
    }

    /**
     * Walks ports in list order and stops at the first port that breaks a rule. portValues then
     * holds only the ports before it, and nothing is sent in that case.
     */
    public void validatePortsAndSave() {
        boolean isIncompatible = false;
        boolean isConfirm = true;
        portValues.clear();
        for (PackageInfo pData : ports) {
            List<String> functionNames = pData.getFunctions();
            // A port with MSP may not also carry any of the listed functions.
            if (functionNames.contains("MSP")) {
                if (functionNames.contains("RX_SERIAL")
                        || functionNames.contains("TELEMETRY_IBUS")
                        || functionNames.contains("GPS")
                        || functionNames.contains("ESC_SENSOR")
                        || functionNames.contains("TBS_SMARTAUDIO")
                        || functionNames.contains("IRC_TRAMP")
                        || functionNames.contains("DORRELIA_DEVICE_CONTROL")
                        || functionNames.contains("LIDAR_TF")) {
                    isIncompatible = true;
                    break;
                }
            }
            if (functionNames.contains("RX_SERIAL")) {
                // A port with RX_SERIAL may not also carry the listed functions. TELEMETRY_IBUS is
                // refused only while mode7Enabled is false.
                if (functionNames.contains("TELEMETRY_HOTT")
                        || functionNames.contains("TELEMETRY_SMARTPORT")
                        || (!mode7Enabled && functionNames
                        .contains("TELEMETRY_IBUS"))
                        || functionNames.contains("GPS")
                        || functionNames.contains("ESC_SENSOR")
                        || functionNames.contains("BLACKBOX")
                        || functionNames.contains("TBS_SMARTAUDIO")
                        || functionNames.contains("IRC_TRAMP")
                        || functionNames.contains("DORRELIA_DEVICE_CONTROL")
                        || functionNames.contains("LIDAR_TF")) {
                    isIncompatible = true;
                    break;
                }
            }
            // A port may hold functions from at most one of the TELEMETRY, SENSOR and PERIPHERALS
            // groups. For example, TELEMETRY_LTM with GPS hits both TELEMETRY and SENSOR and is
            // refused, while TELEMETRY_LTM alone passes.
            if ((isAnyInGroup("TELEMETRY", functionNames) && (isAnyInGroup(
                    "SENSOR", functionNames) || isAnyInGroup("PERIPHERALS",
                    functionNames)))
                    || (isAnyInGroup("SENSOR", functionNames) && isAnyInGroup(
                    "PERIPHERALS", functionNames))) {
                isIncompatible = true;
                break;
            }

            // Each value goes to a string and back through MspCodec.toInt. The getter on each
            // line, not the variable name, shows which field it holds.
            String port = pData.getIdentifier() + "";
            String gps = pData.getMspBaud() + "";
            String gpsBaud = pData.getGpsBaud() + "";
            // A zero from getGpsBaud is sent as the index baudIndex gives for 57600, and below, a
            // zero from getBlackboxBaud is sent as the index for 115200. Other values pass through
            // unchanged.
            if (gpsBaud.equals("0")) {
                gpsBaud = MspCodec.baudIndex("57600") + "";
            }
            String uplinkBaud = pData.getTelemetryBaud() + "";
            String telemetryBaud = pData.getBlackboxBaud() + "";
            if (telemetryBaud.equals("0")) {
                telemetryBaud = MspCodec.baudIndex("115200") + "";
            }

            portValues.add(MspCodec.toInt(port));
            // The function names become one mask, then a decimal string, which toBytePair splits
            // into two ints; result[0] is added first.
            int[] result = MspCodec.toBytePair(MspCodec.functionMask(functionNames) + "");
            portValues.add(result[0]);
            portValues.add(result[1]);
            portValues.add(MspCodec.toInt(gps));
            portValues.add(MspCodec.toInt(gpsBaud));
            portValues.add(MspCodec.toInt(uplinkBaud));
            portValues.add(MspCodec.toInt(telemetryBaud));

            // On these boards UART5 needs confirmation unless it runs MSP at 19200
            if (MspCodec.getBoardIdentifier().equals("SBF4")
                    || MspCodec.getBoardIdentifier().equals("SPEEDYBEEF4")) {
                // The UART name is looked up by the port identifier, and the MSP baud by using
                // getMspBaud as an index into baudRates, so both must be valid keys. This check
                // only asks for confirmation; it never blocks the save.
                if (MspProtocol.uartPortNames.get(pData.getIdentifier()).equals("UART5")
                        && !(functionNames.contains("MSP") && MspProtocol.baudRates[pData
                        .getMspBaud()].equals("19200"))) {
                    isConfirm = false;
                }
            }
        }
        // A rule breach takes precedence over the confirmation: the tip dialog appears and no
        // command is sent.
        if (isIncompatible) {
            LedColorDialogs.showTipDialog(context, 2,
                    getString(R.string.register_null),
                    getString(R.string.cancel), "", null);
        } else {
            if (isConfirm) {
                sendPortConfig();
            } else {
                showConfirmDialog();
            }
        }
    }

    /**
     * The dialog is shown before its window content is replaced with the custom layout. If the
     * activity is finishing, the dialog is not shown, but the layout is still set. Only the
     * confirm button sends the configuration; cancel, or a touch outside, just closes it.
     */
    public void showConfirmDialog() {
        final AlertDialog dialog;
        dialog = new AlertDialog.Builder(context).create();
        if (!((FragmentActivity) context).isFinishing()) {
            dialog.show();
        }
        Window window = dialog.getWindow();
        View view = ((FragmentActivity) context).getLayoutInflater().inflate(
                R.layout.dialog_confirm, null);
        TextView cancleTv = (TextView) view.findViewById(R.id.bottomCancleTv);
        TextView confirmTv = (TextView) view.findViewById(R.id.bottomConfirmTv);
        cancleTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirmTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                sendPortConfig();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        window.setContentView(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops MspSender's timer and retry so they do not keep running for a destroyed fragment.
        MspSender.cancelTimer();
        MspSender.cancelRetry();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    // True if any of the functions belongs to the given function group
    private boolean isAnyInGroup(String group, List<String> functionNames) {
        // Matching uses String.contains on the comma-joined list, so a name counts if it appears
        // anywhere inside it; for example, "GPS" and "ESC_SENSOR" both hit SENSOR.
        String ALL = "";
        switch (group) {
            case "TELEMETRY":
                ALL = "TELEMETRY_FRSKY,TELEMETRY_HOTT,TELEMETRY_SMARTPORT,TELEMETRY_LTM,TELEMETRY_MAVLINK,TELEMETRY_IBUS";
                break;
            case "SENSOR":
                ALL = "GPS,ESC_SENSOR";
                break;
            case "PERIPHERALS":
                ALL = "BLACKBOX,TBS_SMARTAUDIO,IRC_TRAMP,DORRELIA_DEVICE_CONTROL,LIDAR_TF";
                break;
        }
        for (String function : functionNames) {
            if (ALL.contains(function)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Only saveBtn is wired to this listener; other ids fall through.
        switch (v.getId()) {
            case R.id.saveBtn:
                validatePortsAndSave();
                break;
            default:
                break;
        }
    }
}
