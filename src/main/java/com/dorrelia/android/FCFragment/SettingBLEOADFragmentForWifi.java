/*
 * Lists the firmware the server offers for a device model, downloads the chosen file and sends it
 * to the connected device in chunks over Wi-Fi. fetchFirmwareList fills the spinner,
 * FirmwareSpinnerListener and FirmwareDownloadListener move the download button through download
 * and verification, and switchToWifi asks the Flutter side for a Wi-Fi link. When propertyChange
 * reports a successful connection, onWifiConnected opens the file and starts the transfer. From
 * then on each device response to a chunk, arriving through propertyChange and handleBleResponse,
 * triggers onChunkSent, which reads the next chunk or sends the finishing command. Entries whose
 * hint is "SBGD" use commands 0x66, 0x67 and 0x68; all others use 10, 11 and 12.
 */
package com.dorrelia.android.FCFragment;

import connection.ConnectionType;

import app.channel.MethodChannelManager;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import app.firmware.FirmwareParser;
import app.firmware.FileDownloader;
import app.firmware.BackgroundFetcher;

import app.config.VersionUtils;

import fc.config.OsdTextFields;

import com.dorrelia.android.runcambf.BaseMainActivity;

import app.connection.BleConnection;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.cachapa.expandablelayout.ExpandableLayout;

import service.ConnectHelper;

import app.net.ProtoMessages;

import app.util.ByteUtil;
import app.util.StringUtils;
import app.util.LogUtils;
import app.util.DateUtils;
import app.util.LedColorDialogs;
import app.util.FileUtils2;

import text.format.HeaderSpinnerAdapter;

/**
 * Registers with the demo, BLE, Wi-Fi and OTG services in onCreateView and removes itself from the
 * same four in onDestroy.
 */
public class SettingBLEOADFragmentForWifi extends Fragment implements PropertyChangeListener {

    @BindView(R.id.currentDeviceFirmwareVersion)
    TextView currentDeviceFirmwareVersion;

    @BindView(R.id.currentDeviceType)
    TextView currentDeviceType;


    @BindView(R.id.spinnerFirmwareVersion)
    Spinner spinnerFirmwareVersion;

    @BindView(R.id.refresh_datas)
    SwipeRefreshLayout refresh_datas;

    @BindView(R.id.settings_oad_flash_finished_tip)
    TextView settings_oad_flash_finished_tip;

    @BindView(R.id.uploaded_progress)
    ProgressBar uploaded_progress;
    @BindView(R.id.uploaded_progress_value)
    TextView uploaded_progress_value;


    @BindView(R.id.uploaded_size_info)
    TextView uploaded_size_info;

    @BindView(R.id.update_firmware)
    RelativeLayout downloadFirmware;

    @BindView(R.id.update_firmware_progress)
    ProgressBar downloadProgress;

    @BindView(R.id.update_firmware_tip)
    TextView downloadHint;

    @BindView(R.id.log_content_sv)
    ScrollView log_content_sv;

    @BindView(R.id.log_content_ll)
    LinearLayout log_content_ll;

    @BindView(R.id.is_recover_mode_switch)
    SwitchButton is_recover_mode_switch;
    @BindView(R.id.recover_mode_expandable)
    ExpandableLayout recover_mode_expandable;

    /**
     * Set by ButterKnife.bind in onCreateView and used in onDestroy to release the bound views.
     */
    public Unbinder unbinder;
    public String deviceTypeName = "";
    /**
     * Open only between openFirmwareStream and the point where the last chunk has been read or the
     * device reports completion; uploadNextChunk does nothing while it is null.
     */
    public InputStream firmwareStream;
    public Context context;
    public MainActivity activity;
    public String model;
    public int deviceType;
    /**
     * True from the download click until FirmwareDownloadListener.onFinished; onDestroy cancels
     * the downloader only while it is set.
     */
    public boolean downloading = false;
    /**
     * Set when a Wi-Fi switch is requested and reset by the next BleConnection event; the click
     * handlers skip a new request while it is true.
     */
    public boolean wifiSwitchPending = false;
    public boolean uploadFinished = false;
    /**
     * Each chunk holds at most 2048 bytes; a read may return fewer for the last part of the file.
     */
    public byte[] chunkBuffer = new byte[2048];
    /**
     * Starts at 1 so the ratio in onChunkSent stays finite before openFirmwareStream replaces it
     * with the file size.
     */
    public int totalSize = 1;
    public int uploadedBytes = 0;
    /**
     * A single thread runs every chunk read, so reads happen one at a time and chunks go out in
     * file order.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    public FileDownloader firmwareDownloader = null;
    public String firmwareFileName = "";
    public OsdTextFields selectedFirmware;
    /**
     * Maps a key to a list of entries; only the first key's list reaches the spinner.
     */
    public Map firmwareMap;

    /**
     * The display name is the version formatting of the device type number, shown later as the
     * current firmware version.
     */
    public SettingBLEOADFragmentForWifi(String model, int i) {
        this.model = model;
        this.deviceType = i;
        this.deviceTypeName = VersionUtils.formatVersion(i);
    }

    /**
     * A new downloader is created for each download, so the listener always refers to the latest
     * one, which onDestroy may cancel.
     */
    private void startDownload(String url) {
        firmwareDownloader = new FileDownloader(context);
        firmwareDownloader.setListener(new FirmwareDownloadListener(this));
        firmwareDownloader.download(firmwareFileName, url);
    }

    /**
     * The static helpers let the listener classes reach this fragment's private methods.
     */
    public static void logMessage(SettingBLEOADFragmentForWifi fragment, String message) {
        fragment.appendLog(message);
    }

    public static void requestWifiSwitch(SettingBLEOADFragmentForWifi fragment) {
        fragment.switchToWifi();
    }

    public static void beginDownload(SettingBLEOADFragmentForWifi fragment, String url) {
        fragment.startDownload(url);
    }

    private void appendLog(String message) {
        activity.runOnUiThread(() -> {
            // The check runs before each add, so the log never holds more than 100 lines; the
            // oldest line goes first.
            if (log_content_ll.getChildCount() > 99) {
                log_content_ll.removeViewAt(0);
            }

            TextView logLine = new TextView(context);
            logLine.setText(message);
            logLine.setTextColor(Color.parseColor("#CCCCCC"));
            logLine.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.base_text_size));

            log_content_ll.addView(logLine);
            // Scrolls to the bottom so the newest line stays visible.
            log_content_sv.fullScroll(View.FOCUS_DOWN);
        });
    }

    public void initViews() {
        uploaded_progress_value.setText("0%");
        uploaded_progress.setProgress(0);
        uploaded_size_info.setText(String.format(getString(R.string.oad_uploaded), "0"));
        log_content_ll.removeAllViews();
        downloadProgress.setProgress(100);
        downloadHint.setText(getString(R.string.click_to_download));

        downloadFirmware.setOnClickListener(v -> fetchFirmwareList());
        refresh_datas.setColorSchemeResources(android.R.color.white);
        refresh_datas.setProgressBackgroundColorSchemeResource(R.color.colorOrange);
        refresh_datas.setOnRefreshListener(this::fetchFirmwareList);
    }

    /**
     * Reopens the file under the current firmwareFileName and resets the byte count, so every
     * transfer starts from the first byte.
     */
    public void openFirmwareStream() {
        try {
            File firmwareFile = new File(
                    context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(),
                    firmwareFileName);
            firmwareStream = new FileInputStream(firmwareFile);
            // available() on a freshly opened file stream gives the bytes still to be read, so it
            // serves as the total for progress.
            totalSize = firmwareStream.available();
            uploadedBytes = 0;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void handleBleResponse(ProtoMessages.Response response) {
        if (response == null) {
            return;
        }

        // code and result are used by the inner switch, which only sees command ids not caught by
        // the outer cases.
        int code = response.getCommandId();
        int result = response.getResultCode();

        switch (response.getCommandId()) {
            case 10:
            case 11:
                // A zero result for a chunk sent with 10 or 11 sends the next one; any other
                // result stops the loop, since nothing else sends a chunk.
                if (response.getResultCode() == 0) {
                    onChunkSent(false);
                } else {
                    appendLog(getString(R.string.firmware_transfer_error));
                    downloadHint.setText(getString(R.string.firmware_transfer_error));
                }
                break;
            case 34:
                byte[] payload = response.getContent().toByteArray();
                // Progress reports need at least two bytes: a state byte and a percentage byte,
                // which only updates the UI when the state is 0.
                if (payload.length >= 2) {
                    byte state = payload[0];
                    byte progress = payload[1];
                    if (state == 0) {
                        if (uploaded_progress_value != null && uploaded_progress != null) {
                            uploaded_progress_value.setText(String.format(getString(R.string.oad_uploaded_process), ((int) progress) + "%"));
                            uploaded_progress.setProgress(progress);
                        }
                    }
                }

                break;
            case 9:
                if (response.getResultCode() == 0) {
                    // The version arrives as UTF-8 text in the response content and is logged
                    // before the info dialog opens.
                    String version = response.getContent().toStringUtf8();
                    appendLog(getString(R.string.ota_version) + "Ver." + version);
                    showInfoDialog();
                }
                break;

            default:
                switch (code) {
                    // An "SBGD" header (0x66) or chunk (0x67) acknowledged with 0 moves on to the
                    // next chunk; an error code is logged and the transfer stops.
                    case 0x66:
                    case 0x67:
                        if (result == 0) {
                            onChunkSent(false);
                        } else {
                            LogUtils.log("固件回传错误码：" + result);
                            appendLog("-> " + getString(R.string.firmware_upgrade_error) + ",Error Code:" + result);
                            return;
                        }
                        break;
                    case 0x68:

                        // On success the stream is closed if still open; onChunkSent normally
                        // closes it before sending 0x68.
                        if (result == 0) {
                            try {
                                if (firmwareStream != null) {
                                    firmwareStream.close();
                                    firmwareStream = null;
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            appendLog("-> " + getString(R.string.firmware_upgrade_success));
                            downloadHint.setText(getString(R.string.firmware_upgrade_success));
                            LedColorDialogs.showStatusDialog(context, 1, getString(R.string.firmware_upgrade_success));
                        } else {
                            appendLog("-> " + getString(R.string.firmware_upgrade_error) + ",Error Code:" + result);
                            LedColorDialogs.showStatusDialog(context, 2, getString(R.string.firmware_upgrade_error));
                            downloadHint.setText(getString(R.string.firmware_upgrade_error));

                        }


                        break;
                    // 0x0C is the finishing command sent for non-"SBGD" entries, so this case
                    // reports their final result.
                    case 0x0C:
                        if (result == 0) {
                            //升级完成
                            LedColorDialogs.showStatusDialog(context, 1, getString(R.string.firmware_upgrade_success));
                            appendLog("-> " + getString(R.string.firmware_upgrade_success));
                            downloadHint.setText(getString(R.string.firmware_upgrade_success));

                        } else {
                            LedColorDialogs.showStatusDialog(context, 2, getString(R.string.firmware_upgrade_error));
                            downloadHint.setText(getString(R.string.firmware_upgrade_error));

                            appendLog("-> " + getString(R.string.firmware_upgrade_error));
                        }
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * articleMetaDataMode picks command 10 for the first chunk; later chunks use 0x67 for "SBGD"
     * entries and 11 for the rest.
     */
    public void uploadNextChunk(boolean articleMetaDataMode) {
        executor.execute(() -> {
            try {
                if (firmwareStream != null) {
                    // Each read waits 30 ms first, which spaces out chunks on the executor thread.
                    Thread.sleep(30);
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    int bytesRead = firmwareStream.read(chunkBuffer);
                    // At end of file nothing is sent and no response will follow, so the loop ends
                    // here until the device answers an earlier chunk.
                    if (bytesRead != -1) {
                        // uploadedBytes is updated on the executor thread and read on the thread
                        // that runs onChunkSent.
                        uploadedBytes += bytesRead;
                        outputStream.write(chunkBuffer, 0, bytesRead);

                        byte[] chunkData = outputStream.toByteArray();

                        if (articleMetaDataMode) {
                            ConnectHelper.INSTANCE.commandRequest(10, chunkData);
                        } else {
                            if (selectedFirmware.getHint().equals("SBGD")) {
                                ConnectHelper.INSTANCE.commandRequest(0x67, chunkData);
                            } else {
                                ConnectHelper.INSTANCE.commandRequest(11, chunkData);
                            }
                        }
                    }
                    outputStream.flush();
                    outputStream.close();

                }
            } catch (IOException | InterruptedException e) {
                e.printStackTrace();
            }
        });

    }


    /**
     * The dialog is shown first and its window content replaced afterwards with the custom layout,
     * whose buttons both only dismiss it.
     */
    public void showInfoDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        if (!activity.isFinishing()) {
            alertDialog.show();
        }
        View viewdialog = getLayoutInflater().inflate(R.layout.info_dialog, null);
        TextView dialogInfo = (TextView) viewdialog.findViewById(R.id.id_tv_dialogtip);
        TextView btnCancel = (TextView) viewdialog.findViewById(R.id.id_tv_cancle);
        TextView btnOK = (TextView) viewdialog.findViewById(R.id.id_tv_ok);
        // The message depends on how the app is connected; for any other connection type the
        // layout's own text stays.
        if (BaseMainActivity.connectionType == ConnectionType.BLE.ordinal()) {
            dialogInfo.setText(getString(R.string.open_wifi_update_gimbal));
        } else if (BaseMainActivity.connectionType == ConnectionType.WIFI.ordinal()) {
            dialogInfo.setText(getString(R.string.open_wifi_update_manual));
        }
        btnOK.setOnClickListener(view -> alertDialog.dismiss());
        btnCancel.setOnClickListener(view -> alertDialog.dismiss());
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.getWindow().setContentView(viewdialog);
    }

    /**
     * Called with true once to start a non-"SBGD" transfer, where it logs the commit message and
     * sends the first chunk with command 10; each acknowledged chunk then calls it with false.
     */
    public void onChunkSent(boolean articleMetaDataMode) {
        this.uploadFinished = articleMetaDataMode;
        // The ratio is formatted to a string and parsed back; for example 2048 of 8192 bytes gives
        // a ratio of 0.25 and 25 percent.
        String progress = StringUtils.formatDecimal((double) uploadedBytes / totalSize);
        int progressPercent = (int) (Double.parseDouble(progress) * 100);

        if (uploadFinished) {
            uploadFinished = false;
            appendLog("-> " + getString(R.string.firmware_upgrade_commit));
        } else {
            appendLog("->" + String.format(getString(R.string.oad_uploaded), "" + uploadedBytes));
        }
        if (uploaded_progress_value != null && uploaded_progress != null) {
            uploaded_progress_value.setText(progressPercent + "%");
            uploaded_progress.setProgress(progressPercent);
            uploaded_size_info.setText(String.format(getString(R.string.oad_uploaded), "" + uploadedBytes));
        }

        // Once the byte count reaches the file size the stream is closed and the finishing command
        // goes out instead of another chunk; for a 5000-byte file this happens after chunks of
        // 2048, 2048 and 904.
        if (uploadedBytes >= totalSize) {
            try {
                if (firmwareStream != null) {
                    firmwareStream.close();
                    firmwareStream = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (selectedFirmware.getHint().equals("SBGD")) {
                ConnectHelper.INSTANCE.commandRequest(0x68, null);
            } else {
                ConnectHelper.INSTANCE.commandRequest(12, null);
            }
        } else {
            uploadNextChunk(articleMetaDataMode);
        }
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        // Listeners are added before any views exist, so responses can arrive before binding.
        ConnectHelper.INSTANCE.getDemoService().addListener(this);
        ConnectHelper.INSTANCE.getBleService().addListener(this);
        ConnectHelper.INSTANCE.getWifiService().addPropertyChangeListener(this);
        ConnectHelper.INSTANCE.getOtgService().addListener(this);
        // The hosting activity must be a MainActivity, since the cast here would fail otherwise.
        context = getActivity();
        this.activity = (MainActivity) context;

        View view = LayoutInflater.from(context).inflate(R.layout.setting_content_oad_wifi, null);
        // Binding must come before initViews, which dereferences the bound views.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        fetchFirmwareList();
        if (currentDeviceFirmwareVersion != null) {
            currentDeviceFirmwareVersion.setText(String.format(
                    context.getString(R.string.current_firmware_version), deviceTypeName));
        }

        if (currentDeviceType != null) {
            // The fixed prefix is stripped from the connected device's name before it is shown as
            // the model.
            String deviceName = ConnectHelper.INSTANCE
                    .getConnectDeviceInfo()
                    .getDeviceName()
                    .replace("SPEEDYBEE_", "");

            currentDeviceType.setText(String.format(
                    context.getString(R.string.current_firmware_model),
                    deviceName));
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ConnectHelper.INSTANCE.getDemoService().removeListener(this);
        ConnectHelper.INSTANCE.getBleService().removeListener(this);
        ConnectHelper.INSTANCE.getWifiService().removePropertyChangeListener(this);
        ConnectHelper.INSTANCE.getOtgService().removeListener(this);
        // Cancels only a download still in progress; a finished one has already cleared
        // downloading.
        if (downloading && firmwareDownloader != null) {
            firmwareDownloader.cancel();
        }
        if (activity != null) {
            // Shuts down the Wi-Fi callback and both Wi-Fi clients, so leaving this screen ends
            // the Wi-Fi link used for the transfer.
            ConnectHelper.INSTANCE.getWifiService().unregisterNetworkCallback();
            ConnectHelper.INSTANCE.getWifiService().closeCommandWifiClient();
            ConnectHelper.INSTANCE.getWifiService().closePassthroughWifiClient();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt)

    {

        // Device responses go to handleBleResponse; BleConnection events report the result of a
        // connection attempt.
        if (evt.getNewValue() instanceof ProtoMessages.Response) {
            ProtoMessages.Response response = (ProtoMessages.Response) evt.getNewValue();
            handleBleResponse(response);
            return;
        }

        if (evt.getNewValue() instanceof BleConnection) {
            // Cleared first so a failed attempt allows a new request; a successful one can set it
            // again from the event.
            wifiSwitchPending = false;
            BleConnection connection = (BleConnection) evt.getNewValue();
            if (connection.isSuccess()) {
                wifiSwitchPending = ((BleConnection) evt.getNewValue()).isSwitchPending();
                onWifiConnected();
            } else {
                downloadHint.setText(getString(R.string.not_connected_device));
                String message = connection.getMessage();
                // Falls back to a generic failure text when the event's message is empty.
                Toast.makeText(context, message.isEmpty() ? context.getString(R.string.operation_failed) : message,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * With a device already connected it asks the Flutter side to move the link to Wi-Fi;
     * otherwise it starts a connection with the BLE_FIRMWARE intent.
     */
    public final void switchToWifi() {
        if (activity.isDeviceConnected()) {
            wifiSwitchPending = true;
            downloadHint.setText(getString(R.string.not_connected_wifi));
            MethodChannelManager.instance.getChannel().invokeMethod("bt2Wifi", (Object) null);
        } else {
            MethodChannelManager.instance.getChannel().invokeMethod("startConnect", new HashMap() {
                {
                    this.put("connectIntent", "BLE_FIRMWARE");
                }
            });
        }
    }

    public void onWifiConnected() {
        // Does nothing unless the current connection is Wi-Fi, so a BLE-only success does not
        // start the upload.
        if (ConnectHelper.INSTANCE.getConnectDeviceInfo().getConnectionType() == ConnectionType.WIFI) {
            LedColorDialogs.dismissLoadingDialog();
            downloadHint.setText(getString(R.string.not_transmission_firmware));
            downloadFirmware.setOnClickListener(null);

            openFirmwareStream();
            if (selectedFirmware.getHint().equals("SBGD")) {
                // Header: file size, recover flag, 30, name length, then the firmware name
                byte[] t = ByteUtil.intToBytes(totalSize);
                byte length = (byte) selectedFirmware.getCaption().length();
                byte[] nameBytes = selectedFirmware.getCaption().getBytes();
                byte[] updatePayload = new byte[t.length + 3 + nameBytes.length];
                System.arraycopy(t, 0, updatePayload, 0, t.length);
                updatePayload[4] = (byte) ((is_recover_mode_switch.isChecked()) ? 1 : 0);
                updatePayload[5] = 30;
                updatePayload[6] = length;
                System.arraycopy(nameBytes, 0, updatePayload, 7, nameBytes.length);
                LogUtils.log("开始进入OTA升级流程");
                ConnectHelper.INSTANCE.commandRequest(0x66, updatePayload);
            } else {
                // Non-"SBGD" entries send no header; the first chunk goes out at once with command
                // 10.
                onChunkSent(true);
            }
        }
    }

    public void fetchFirmwareList() {
        LedColorDialogs.showOrUpdateLoadingDialog(context, getString(R.string.loading_oad_firmware));

        HashMap<String, String> params = new HashMap<>();
        params.put("model", model);
        params.put("isProduction", "true");
        params.put("firmType", "Bluetooth");
        params.put("version", VersionUtils.formatVersion(ConnectHelper.INSTANCE.getConnectDeviceInfo().getFirmwareVersion()));

        // The callback dismisses the loading dialog and stops the swipe refresh, so both end
        // whether or not any firmware was found.
        BackgroundFetcher.fetchStringWithParams("/devices/firmware", params, jsonString -> {
            LedColorDialogs.dismissLoadingDialog();
            firmwareMap = FirmwareParser.parse(jsonString, model, deviceTypeName);

            if (refresh_datas != null && refresh_datas.isRefreshing()) {
                refresh_datas.setRefreshing(false);
            }

            if (!firmwareMap.isEmpty()) {
                // Both the day stamp and the raw JSON are written to internal files only when the
                // result is not empty.
                FileUtils2.writeInternalFile(context, "BLEFimwaresCacheDate", DateUtils.dayStamp());
                FileUtils2.writeInternalFile(context, "BLEFimwaresCache", jsonString);
                populateFirmwareSpinner();
            } else {
                Toast.makeText(context, context.getString(R.string.no_firmware_version), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void populateFirmwareSpinner() {
        if (firmwareMap == null || firmwareMap.isEmpty() || spinnerFirmwareVersion == null) {
            return;
        }

        // Keys are collected in the map's own iteration order, and only the first key's list is
        // shown.
        String[] versionKeys = new String[firmwareMap.size()];
        int i = 0;
        for (Object entry : firmwareMap.entrySet()) {
            Map.Entry<String, List<OsdTextFields>> entryPair = (Map.Entry<String, List<OsdTextFields>>) entry;
            versionKeys[i++] = entryPair.getKey();
        }

        List<OsdTextFields> selectedList = (List<OsdTextFields>) firmwareMap.get(versionKeys[0]);
        String[] versionNames = new String[selectedList.size()];
        for (int j = 0; j < selectedList.size(); j++) {
            OsdTextFields item = selectedList.get(j);
            // Each spinner label is the entry's note followed by its caption in brackets, at the
            // same index as the entry in selectedList.
            versionNames[j] = item.getNote() + "(" + item.getCaption() + ")";
        }

        ArrayAdapter<String> adapter = new HeaderSpinnerAdapter(context, versionNames, spinnerFirmwareVersion);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFirmwareVersion.setAdapter(adapter);
        // The listener gets the same list used for the labels, so a selected index maps back to
        // its entry.
        spinnerFirmwareVersion.setOnItemSelectedListener(new FirmwareSpinnerListener(this, selectedList));
    }

}
