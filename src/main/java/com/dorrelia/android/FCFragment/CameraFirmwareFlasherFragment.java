/*
 * Runs a camera firmware upgrade in one screen. It loads a camera catalogue from the local
 * repository or a remote request, lets the user pick a camera and firmware, downloads the file,
 * reconnects over BLE, and then streams the file to the device while a bottom dialog shows
 * progress. runUpgradeStep is the central state machine: it records the current step in
 * flashStage, and the download button branches on that value, so one button can start, cancel,
 * reconnect or resume. DownloadStatusTask feeds download results back through goToStep, and
 * postFlashStage redraws the flash dialog on the UI thread, but only after showFlashDialog has
 * assigned the dialog's views.
 */
package com.dorrelia.android.FCFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.ybq.android.spinkit.SpinKitView;
import com.dorrelia.android.runcambf.BaseMainActivity;
import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;
import com.dorrelia.android.runcambf.WebViewActivity;
import com.suke.widget.SwitchButton;

import api.AccountApi;
import api.ResponseParser;

import connection.ConnectionType;

import protocol.MspCodec.AppCommand;
import protocol.MspCodec;

import g.CameraAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.ArrowAnimator;
import util.DeviceRepository;
import app.util.LedColorDialogs;
import app.util.LocaleUtils;
import mb.MspSender;
import app.util.StringUtils;

import text.format.NullSafeSpinnerAdapter;

import net.cachapa.expandablelayout.ExpandableLayout;

import pl.droidsonroids.gif.GifImageView;

import q9.CameraInfo;
import q9.FirmwareInfo;
import q9.FirmwareVersion;
import q9.PackageInfo;

import com.nostra13.universalimageloader.core.ImageLoader;

import view.RoundProgressBar;

import ya.DownloadCallback;
import ya.FileDownloader;

public class CameraFirmwareFlasherFragment extends Fragment {
    /**
     * Set to true when the second firmware type starts flashing and set back to false when the
     * flash dialog is closed. This class only writes it; it never reads it.
     */
    public boolean flashMode = false;
    @BindView(R.id.choice_camera_btn)
    RelativeLayout choice_camera_btn;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.no_data_fc_hint)
    LinearLayout no_data_fc_hint;
    @BindView(R.id.pull_data_btn)
    TextView pull_data_btn;
    @BindView(R.id.camera_name)
    TextView camera_name;
    @BindView(R.id.camera_desc)
    TextView camera_desc;
    @BindView(R.id.camera_img)
    ImageView camera_img;
    @BindView(R.id.shopping_cart_btn)
    ImageView shopping_cart_btn;
    @BindView(R.id.open_membership)
    TextView open_membership;
    @BindView(R.id.camera_firmware_update_content)
    TextView camera_firmware_update_content;
    @BindView(R.id.camera_firmware_update_content_title)
    TextView camera_firmware_update_content_title;
    @BindView(R.id.spinner_camera_firmware)
    Spinner spinner_camera_firmware;
    @BindView(R.id.downloadProgress)
    ProgressBar downloadProgress;
    @BindView(R.id.downloadHint)
    TextView downloadHint;
    @BindView(R.id.downloadFirmware)
    RelativeLayout downloadFirmware;
    @BindView(R.id.spinner_fc_firmware_type)
    Spinner spinner_fc_firmware_type;
    @BindView(R.id.recovery_mode_switch)
    SwitchButton recovery_mode_switch;
    @BindView(R.id.advanced_btn)
    LinearLayout advanced_btn;
    @BindView(R.id.advanced_expandable)
    ExpandableLayout advanced_expandable;
    @BindView(R.id.advanced_right_arrow_icon)
    ImageView advanced_right_arrow_icon;
    @BindView(R.id.seekbar_block_delay_ble)
    SeekBar seekbar_block_delay_ble;
    @BindView(R.id.value_block_delay_ble)
    TextView value_block_delay_ble;
    @BindView(R.id.seekbar_block_delay_usb)
    SeekBar seekbar_block_delay_usb;
    @BindView(R.id.value_block_delay_usb)
    TextView value_block_delay_usb;
    @BindView(R.id.release_info_imgs)
    LinearLayout release_info_imgs;
    @BindView(R.id.ad_expandable)
    ExpandableLayout ad_expandable;
    @BindView(R.id.ad_content)
    RelativeLayout ad_content;
    @BindView(R.id.ad_show_time)
    TextView ad_show_time;
    @BindView(R.id.ad_video)
    SurfaceView ad_video;
    @BindView(R.id.ad_img)
    GifImageView ad_img;
    /**
     * Block delays in milliseconds, used between writes of firmware data. Zero means the slider
     * was never moved, and startFlasher then substitutes 20 for BLE and 500 for USB.
     */
    int bleBlockDelay = 0;
    int usbBlockDelay = 0;
    MainActivity mainActivity;
    CameraAdapter cameraAdapter;
    RoundProgressBar flashProgress;
    ImageView flashStatusIcon;
    TextView flashTitle;
    TextView flashMessage;
    LinearLayout flashCloseLayout;
    ExpandableLayout firmwareListLayout;
    Spinner comPortSpinner;
    TextView flashStartButton;
    ExpandableLayout successLayout;
    ExpandableLayout failureLayout;
    ExpandableLayout flashingLayout;
    SpinKitView flashLoadingView;
    /**
     * Id of the serial function the user chose. -1 means none is chosen, and step 7 then shows the
     * port picker instead of starting the flash.
     */
    int uartPort = -1;
    /**
     * Serial function ids offered in the port picker. Index i here matches row i of
     * comPortSpinner, and the Start button relies on that match.
     */
    List<Integer> serialFunctions = new ArrayList<>();
    List<CameraInfo> cameraList;
    CameraInfo selectedCamera;
    FirmwareInfo selectedFirmware;
    Context context;
    FileDownloader downloader;
    /**
     * Also used to schedule the delayed steps with postDelayed. A message with what 54 clears the
     * MspSender queue and response, resets uartPort and collects the port ids. Because uartPort
     * has just been reset, the step 7 that follows always opens the port picker.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 54) {
                uartPort = -1;
                MspSender.clearQueue();
                MspSender.clearResponse();

                // With a null payload, serialFunctions keeps whatever it held before, and step 7
                // still runs.
                if (msg.obj != null) {
                    serialFunctions.clear();

                    List<PackageInfo> list = (List<PackageInfo>) msg.obj;
                    for (int i = 0; i < list.size(); i++) {
                        int id = list.get(i).getId();
                        // Ids 20, 30 and 31 are never offered as ports. For example, received ids
                        // [20, 5, 31, 7] leave serialFunctions as [5, 7].
                        if (id != 20 && id != 30 && id != 31) {
                            serialFunctions.add(id);
                        }
                    }
                    runUpgradeStep(7);
                } else {
                    runUpgradeStep(7);
                }
            }
        }
    };
    /**
     * Cleared when the second firmware type starts flashing and again on every onData callback
     * from the flasher.
     */
    String responseBuffer = "";
    String responseTail = "";
    /**
     * Created by step 1. While flashStage is 1, the download button cancels through this object.
     */
    app.firmware.FileDownloader firmwareDownloader = null;
    /**
     * Set by DownloadStatusTask after a successful download. Step 5 rebuilds the file path from it
     * in the same downloads directory.
     */
    String firmwareFileName = "";
    int flashStage = 0;
    private Unbinder unbinder;

    /**
     * Static entry point so that same-package tasks such as DownloadStatusTask can advance the
     * state machine.
     */
    static void goToStep(CameraFirmwareFlasherFragment fragment, int step) {
        fragment.runUpgradeStep(step);
    }

    /**
     * Steps: 0 resets to idle, 1 downloads, 2 finishes and resets, 3 reports a failed download, 4
     * connects over BLE, 5 starts flashing, 6 requests message 54, and 7 checks the chosen port.
     * The early return drops steps that arrive after the views were unbound, for example a late
     * download callback after onDestroy.
     */
    private void runUpgradeStep(int step) {
        if (downloadProgress == null || downloadHint == null) {
            return;
        }
        // Stored before the switch. Cases 2 and 3 overwrite it with 0, so the next button press
        // starts a fresh download.
        flashStage = step;
        switch (step) {
            case 0:
                downloadProgress.setProgress(100);
                downloadHint.setText(getString(R.string.camera_upgrade_task_finished));
                break;
            case 1:
                downloadProgress.setProgress(0);
                downloadHint.setText(getString(R.string.camera_upgrade_task_downloading));
                // Spaces are removed and slashes become underscores. For example, camera "Cam X"
                // with firmware "v1/2" gives "CamX_v1_2.bin".
                String fileName = selectedCamera.getName() + "_" + selectedFirmware.getName() + ".bin";
                fileName = fileName.replace(" ", "").replace("/", "_").replace("\\", "_");
                // The firmware URL goes in as the first argument and the sanitised name as the
                // second.
                startFirmwareDownload(selectedFirmware.getUrl(), fileName);
                break;
            case 2:
                downloadProgress.setProgress(100);
                downloadHint.setText(getString(R.string.camera_upgrade_task_finished));
                flashStage = 0;
                break;
            case 3://download failed
                mainActivity.showToastWithPrefix("Camera Firmware upgrade->Download failed");
                downloadProgress.setProgress(100);
                downloadHint.setText(getString(R.string.camera_upgrade_task_fail));
                flashStage = 0;
                break;
            case 4:
                mainActivity.showToastWithPrefix("Camera Firmware upgrade->Download successful");
                downloadProgress.setProgress(100);
                downloadHint.setText(getString(R.string.camera_upgrade_task_success));
                ((MainActivity) context).connectDevice("BLE", "", "", true);
                break;
            case 5:
                mainActivity.showToastWithPrefix("Camera Firmware upgrade->Start brushing firmware");
                // Uses the same downloads directory in which DownloadStatusTask checked that the
                // file exists.
                String firmwarePath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + firmwareFileName;
                startFlasher(firmwareFileName, firmwarePath);

                downloadProgress.setProgress(100);
                downloadHint.setText(getString(R.string.camera_upgrade_task_flashing));
                showFlashDialog();
                // Position 0 of the type spinner ("Pelritra") asks for message 54 after 300 ms.
                // Position 1 ("Kiss") sends command 1003 and the byte 0x60 at once.
                if(spinner_fc_firmware_type.getSelectedItemPosition()==0) {
                    messageHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            runUpgradeStep(6);
                        }
                    }, 300);
                }else if(spinner_fc_firmware_type.getSelectedItemPosition()==1)
                {
                    responseBuffer = "";
                    responseTail = "";
                    flashMode = true;
                    MspSender.sendCommand(mainActivity, 1003);
                    mainActivity.writeBytes(new byte[]{0x60});
                }
                break;
            case 6:
                mainActivity.showToastWithPrefix("Camera Firmware upgrade->Get MSP_CF_SERIAL_CONFIG");
                // The request is handed to MspSender and is also written straight to the link as
                // an encoded message.
                MspSender.prepare(mainActivity);
                MspSender.send(mainActivity, 54, null);
                mainActivity.writeBytes(MspCodec.createMessage(54, null));
                break;
            case 7:
                mainActivity.showToastWithPrefix("Camera Firmware upgrade->Check UART:" + uartPort);
                // A port is only set here when step 7 comes from the flash dialog's Start button,
                // because the 54 handler resets uartPort first.
                if (uartPort != -1) {
                    messageHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // isFlashing is raised inside the delayed runnable, just before START
                            // is written, so it stays false during the 300 ms wait.
                            BaseMainActivity.isFlashing = true;
                            MspSender.sendCommand(mainActivity, 1004);
                            mainActivity.writeBytes(AppCommand.START);
                        }
                    }, 300);
                } else {
                    // Stage 1 of the dialog asks the user to choose a port from serialFunctions.
                    postFlashStage(1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * An empty or missing catalogue shows the hint, and its button triggers a remote fetch.
     * Otherwise the first camera is shown at once.
     */
    private void loadCameraList() {
        cameraList = DeviceRepository.getCameraList(context);
        if (cameraList == null || cameraList.size() == 0) {
            no_data_fc_hint.setVisibility(View.VISIBLE);
            pull_data_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    downloadCameraData();
                }
            });
        } else {
            no_data_fc_hint.setVisibility(View.GONE);
            selectFirstCamera();
        }
    }

    /**
     * Fetches the catalogue for the device language. On success the response is stored by
     * ResponseParser and the list is reloaded from the repository. The loading dialog and the
     * swipe spinner are stopped in the callback.
     */
    private void downloadCameraData() {
        LedColorDialogs.showLoadingDialog(context, getString(R.string.loading_camera_data));
        Map<String, String> param = new HashMap<>();
        param.put("lang", LocaleUtils.getLanguage(context));
        AccountApi.request("https://app.vendor.example/api/getCameraData", param, new AccountApi.HttpCallback() {
            @Override
            public void onResponse(String str) {
                // Once the fragment is detached, getString and the views can no longer be used, so
                // the response is ignored.
                if (!isAdded()) {
                    return;
                }
                // Unescapes "\/" to "/" before parsing.
                str = str.replace("\\/", "/");
                // If parsing fails, the current list and screen stay unchanged.
                if (ResponseParser.parseCameraData(context, str)) {
                    loadCameraList();
                }
                LedColorDialogs.hideLoadingDialog();
                if (refresh != null) {
                    if (refresh.isRefreshing()) {
                        refresh.setRefreshing(false);
                    }
                }
            }
        });
    }

    private void setupListeners() {
        choice_camera_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCameraPicker();
            }
        });
        downloadFirmware.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isFlashing is cleared on every press, before the stage branch runs.
                BaseMainActivity.isFlashing=false;
                if (selectedFirmware == null) {
                    return;
                }
                // One button serves several stages: 0 starts the download, 1 cancels it, 4 retries
                // the BLE connection, and 5 reopens the flash dialog and restarts the
                // type-specific step. Other stages ignore the press.
                if (flashStage == 0) {
                    String url = selectedFirmware.getUrl();
                    mainActivity.showToastWithPrefix("Camera Firmware upgrade->Came Name:" + selectedCamera.getName() + ",Firmware Type:" + spinner_camera_firmware.getSelectedItem());
                    mainActivity.showToastWithPrefix("Camera Firmware upgrade->Start downloading firmware:" + url);
                    if (StringUtils.isNotEmpty(url)) {
                        runUpgradeStep(1);
                    }
                } else if (flashStage == 1) {
                    // A cancelled download reports its result through the listener passed to the
                    // download, not here.
                    if (firmwareDownloader != null) {
                        if (downloadHint != null) {
                            downloadHint.setText(getString(R.string.camera_upgrade_task_canceling));
                        }
                        // The cancel result comes back through CameraDownloadListener.
                        firmwareDownloader.cancel();
                    }
                }else if(flashStage==4){
                    ((MainActivity)context).connectDevice("BLE", "", "", true);
                } else if (flashStage == 5) {
                    showFlashDialog();
                    if(spinner_fc_firmware_type.getSelectedItemPosition()==0){
                        if(!BaseMainActivity.isFlashing){
                            runUpgradeStep(6);
                        }
                    }else if(spinner_fc_firmware_type.getSelectedItemPosition()==1){
                        runUpgradeStep(5);
                    }
                }
            }
        });
        shopping_cart_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedCamera == null) {
                    return;
                }
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("WEB_URL", selectedCamera.getShopUrl());
                context.startActivity(intent);
            }
        });

        // The positions of this spinner (0 and 1) choose the flashing branch in step 5 and in the
        // stage-5 click.
        NullSafeSpinnerAdapter spinnerAdapter=new NullSafeSpinnerAdapter(context, new String[]{"Pelritra","Kiss"},spinner_fc_firmware_type);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_fc_firmware_type.setAdapter(spinnerAdapter);
        // The listener is removed before the default is set, so the default does not fire it.
        // bleBlockDelay stays 0 until the user moves the slider, and the fallback of 20 in
        // startFlasher equals progress 1 (10 + 1 * 10).
        seekbar_block_delay_ble.setOnSeekBarChangeListener(null);
        seekbar_block_delay_ble.setProgress(1);
        seekbar_block_delay_ble.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // For example, progress 3 gives 10 + 30 = 40 ms.
                bleBlockDelay = 10 + progress * 10;
                value_block_delay_ble.setText(bleBlockDelay + " ms");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Same pattern as the BLE slider. The default progress 4 corresponds to 100 + 4 * 100 =
        // 500 ms, which matches the fallback in startFlasher.
        seekbar_block_delay_usb.setOnSeekBarChangeListener(null);
        seekbar_block_delay_usb.setProgress(4);
        seekbar_block_delay_usb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // For example, progress 0 gives 100 ms, and each step adds 100 ms.
                usbBlockDelay = 100 + progress * 100;
                value_block_delay_usb.setText(usbBlockDelay + " ms");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        advanced_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (advanced_expandable.isExpanded()) {
                    advanced_expandable.collapse();
                } else {
                    advanced_expandable.expand();
                }
                ArrowAnimator.rotateArrow(advanced_expandable.isExpanded(), advanced_right_arrow_icon);
            }
        });

        refresh.setColorSchemeResources(android.R.color.white);
        refresh.setProgressBackgroundColorSchemeResource(R.color.recyclerview_refresh_bg_color);
        // Pulling to refresh fetches the catalogue again. downloadCameraData's callback stops the
        // spinner.
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                downloadCameraData();
            }
        });
    }

    /**
     * Builds a flasher around the downloaded file and keeps it in downloader, so onError and
     * onDestroy can stop and release it. Each chunk it delivers to onData is written to the device
     * after a delay.
     */
    private void startFlasher(String fileName, String filePath) {
        downloader = new FileDownloader.Builder()
                .setContext(context)
                .setFilePath(filePath)
                .setFileName(fileName)
                .setCallback(new DownloadCallback() {
                    @Override
                    public void onData(byte[] data) {
                        responseBuffer = "";
                        responseTail = "";
                        // A single 0x31 byte also switches the dialog to stage 6 before the byte
                        // is written.
                        if (data.length == 1 && data[0] == 0x31) {
                            postFlashStage(6);
                        }
                        // control bytes go out with a short fixed delay, firmware blocks with the configured one
                        if ((data.length == 1 && data[0] == 0x31) || (data.length == 3 && data[0] == (byte) 0xEF && data[1] == (byte) 0xEF && data[2] == (byte) 0xEF)) {
                            mainActivity.writeBytesDelayed(data, 20);
                        }else {
                            // The connection type is compared by its enum ordinal.
                            if (BaseMainActivity.defaultConnectType == ConnectionType.USB.ordinal()) {
                                if (usbBlockDelay == 0) {
                                    usbBlockDelay = 500;
                                }
                                mainActivity.writeBytesDelayed(data, usbBlockDelay);
                            } else {
                                if (bleBlockDelay == 0) {
                                    bleBlockDelay = 20;
                                }
                                mainActivity.writeBytesDelayed(data, bleBlockDelay);
                            }
                        }
                    }

                    // The flasher is stopped and released before the dialog shows failure. Stage 3
                    // then reads FileDownloader.errorState to choose its message.
                    @Override
                    public void onError(String msg) {
                        if (downloader != null) {
                            downloader.stop();
                            downloader.release();
                        }
                        postFlashStage(3);
                    }
                })
                .build();
    }

    /**
     * Shows one camera and rebuilds the firmware spinner from its firmware list. It does nothing
     * after the views are unbound or when the camera is null.
     */
    private void showCamera(CameraInfo cameraInfo) {
        if (camera_name == null) {
            return;
        }
        if (cameraInfo != null) {
            selectedCamera = cameraInfo;
            ImageLoader.getInstance().displayImage(cameraInfo.getImageUrl(), camera_img);
            camera_name.setText("" + cameraInfo.getName());
            if (StringUtils.isNotEmpty(cameraInfo.getDescription())) {
                camera_desc.setVisibility(View.VISIBLE);
                camera_desc.setText("" + cameraInfo.getDescription());
            } else {
                camera_desc.setVisibility(View.GONE);
            }

            List<FirmwareInfo> firmwares = cameraInfo.getFirmwares();
            // The names are in the same order as getFirmwares(), so a spinner row maps back to its
            // FirmwareInfo.
            String values[] = new String[firmwares.size()];
            for (int i = 0; i < firmwares.size(); i++) {
                values[i] = firmwares.get(i).getName();
            }
            NullSafeSpinnerAdapter spinnerAdapter = new NullSafeSpinnerAdapter(context, values, spinner_camera_firmware);
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_camera_firmware.setAdapter(spinnerAdapter);
            spinner_camera_firmware.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // The row id is used as the list index.
                    selectedFirmware = selectedCamera.getFirmwares().get((int) l);

                    String updateContent = selectedFirmware.getUpdateContent();
                    if (StringUtils.isNotEmpty(updateContent)) {
                        camera_firmware_update_content_title.setVisibility(View.VISIBLE);
                        camera_firmware_update_content.setVisibility(View.VISIBLE);
                        camera_firmware_update_content.setText(updateContent);
                    } else {
                        camera_firmware_update_content_title.setVisibility(View.GONE);
                        camera_firmware_update_content.setVisibility(View.GONE);
                    }

                    updateFirmwareList(selectedFirmware.getVersions());

                    // Resets flashStage to 0, so choosing another firmware makes the next button
                    // press start a new download.
                    runUpgradeStep(0);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
            // The first row is selected explicitly so that the listener sets selectedFirmware. An
            // empty firmware list leaves selectedFirmware unchanged.
            if (firmwares.size() > 0) {
                spinner_camera_firmware.setSelection(0);
            }
        }
    }

    private void startFirmwareDownload(String filePath, String fileName) {
        firmwareDownloader = new app.firmware.FileDownloader(context);
        // The listener carries the file name, so DownloadStatusTask can store it in
        // firmwareFileName on success.
        firmwareDownloader.setListener(new CameraDownloadListener(this, fileName));
        firmwareDownloader.download(fileName, filePath);
    }

    private void updateFirmwareList(List<FirmwareVersion> list) {

    }

    private void selectFirstCamera() {
        if (cameraList != null && cameraList.size() > 0) {
            showCamera(cameraList.get(0));
        }
    }

    /**
     * Status 1 expands the flashing panel, 2 the success panel and 3 the failure panel, and the
     * other two panels are collapsed. Any other status only updates the texts. It does nothing
     * before showFlashDialog has assigned the views.
     */
    private void updateFlashStatus(String title, String message, int status) {
        if (flashTitle == null) {
            return;
        }
        flashTitle.setText(title);
        flashMessage.setText(message);
        if (status == 1) {
            if (!flashingLayout.isExpanded()) {
                flashingLayout.expand();
            }
            if(successLayout.isExpanded()){
                successLayout.collapse();
            }
            if(failureLayout.isExpanded()){
                failureLayout.collapse();
            }
        } else if (status == 2) {
            if(flashingLayout.isExpanded()){
                flashingLayout.collapse();
            }
            if (!successLayout.isExpanded()) {
                successLayout.expand();
            }
            if(failureLayout.isExpanded()){
                failureLayout.collapse();
            }

        } else if (status == 3) {
            if(flashingLayout.isExpanded()){
                flashingLayout.collapse();
            }
            if(successLayout.isExpanded()){
                successLayout.collapse();
            }
            if (!failureLayout.isExpanded()) {
                failureLayout.expand();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // The cast requires the fragment to be hosted by MainActivity.
        mainActivity = (MainActivity) context;
        View mLinearLayout = LayoutInflater.from(context).inflate(R.layout.fragment_camera_firmware_flasher, null);
        // Views must be bound before setupListeners and loadCameraList, because both use them
        // directly.
        unbinder = ButterKnife.bind(this, mLinearLayout);

        setupListeners();

        loadCameraList();

        return mLinearLayout;
    }

    /**
     * Unbinding nulls the bound views, which is why steps and callbacks check them for null. The
     * flasher is also stopped and released here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }

        if (downloader != null) {
            downloader.stop();
            downloader.release();
        }
    }

    /**
     * Opens a bottom sheet of cameras that is three quarters of the screen high (for example 1920
     * px gives 1440). Choosing a row shows that camera and closes the sheet.
     */
    public void showCameraPicker() {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        if (!mainActivity.isFinishing()) {
            dialog.show();

            Window window = dialog.getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = StringUtils.getScreenHeight(context) * 3 / 4;
            window.setAttributes(lp);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        // The content is set after show() so that it replaces the dialog's default layout. The
        // show is skipped when the activity is finishing.
        View view = getLayoutInflater().inflate(R.layout.dialog_camera_picker, null);
        LinearLayout close = (LinearLayout) view.findViewById(R.id.close);
        ListView deviceList = (ListView) view.findViewById(R.id.listView);

        if (cameraList != null) {
            cameraAdapter = new CameraAdapter(context, cameraList);
            deviceList.setAdapter(cameraAdapter);
        }
        deviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row id is used as the index into cameraList.
                showCamera(cameraList.get((int) l));
                dialog.dismiss();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setContentView(view);
    }

    /**
     * Each call creates a new dialog and reassigns the flash view fields, so later postFlashStage
     * calls update the newest dialog. The dialog cannot be dismissed by touching outside it.
     */
    public void showFlashDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        if (!mainActivity.isFinishing()) {
            dialog.show();

            Window window = dialog.getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = StringUtils.getScreenHeight(context) * 3 / 4;
            window.setAttributes(lp);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        View view = getLayoutInflater().inflate(R.layout.dialog_fc_flashing, null);
        flashTitle = (TextView) view.findViewById(R.id.flashTitle);
        flashCloseLayout = (LinearLayout) view.findViewById(R.id.flash_close);
        flashProgress = (RoundProgressBar) view.findViewById(R.id.flashProgress);
        flashStatusIcon = (ImageView) view.findViewById(R.id.flashStatusIcon);
        flashMessage = (TextView) view.findViewById(R.id.flashMessage);
        flashLoadingView=(SpinKitView) view.findViewById(R.id.flash_loading_view);
        flashProgress.setProgress(0);
        firmwareListLayout = (ExpandableLayout) view.findViewById(R.id.firmware_list);
        comPortSpinner = (Spinner) view.findViewById(R.id.comPort);
        flashStartButton = (TextView) view.findViewById(R.id.flashStart);
        successLayout = (ExpandableLayout) view.findViewById(R.id.successLayout);
        failureLayout = (ExpandableLayout) view.findViewById(R.id.failureLayout);
        flashingLayout = (ExpandableLayout) view.findViewById(R.id.flashingLayout);

        // Posted to the UI thread, so the ready state is drawn after this method returns.
        postFlashStage(0);
        flashCloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing dismisses the dialog, clears both flags, disconnects, and runs step 0 so
                // the download button starts over.
                dialog.dismiss();
                BaseMainActivity.isFlashing=false;
                flashMode=false;
                mainActivity.disconnect();
                runUpgradeStep(0);
            }
        });
        flashStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = comPortSpinner.getSelectedItemPosition();
                // -1 means the port spinner has no selection, for example when serialFunctions was
                // empty.
                if (position < 0) {
                    return;
                }
                int port = serialFunctions.get(position);
                uartPort = port;
                // With uartPort now set, step 7 writes START after 300 ms.
                postFlashStage(5);
                runUpgradeStep(7);
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setContentView(view);
    }

    /**
     * Can be called from any thread, because the update runs on the UI thread. It does nothing
     * before the flash dialog exists. Stage 0 is ready, 1 is the port picker, 2 is success, 3 is a
     * failed download, 4 and 5 are waiting, 6 is the type-mismatch hint, and 1001 to 1004 are
     * error screens.
     */
    public void postFlashStage(int stage) {
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (flashTitle == null) {
                    return;
                }
                switch (stage) {
                    case 0:
                        flashCloseLayout.setVisibility(View.GONE);
                        updateFlashStatus(getString(R.string.fc_flasher_task_ready), getString(R.string.fc_flasher_task_please_wait), 1);
                        break;
                    case 1:
                        flashCloseLayout.setVisibility(View.GONE);
                        flashStatusIcon.setImageResource(R.drawable.alert_box);
                        updateFlashStatus(getString(R.string.fc_flasher_task_failed), getString(R.string.fc_flasher_select_port_hint), 3);
                        firmwareListLayout.expand();
                        // Row i shows the name of serialFunctions[i], which keeps the Start
                        // button's lookup by position correct.
                        String items[] = new String[serialFunctions.size()];
                        for (int i = 0; i < serialFunctions.size(); i++) {
                            items[i] = MspCodec.FUNCTION_NAMES.get(serialFunctions.get(i));
                        }

                        NullSafeSpinnerAdapter spinnerAdapter = new NullSafeSpinnerAdapter(context, items, comPortSpinner);
                        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        comPortSpinner.setAdapter(spinnerAdapter);
                        break;
                    case 2:
                        mainActivity.showToastWithPrefix("Camera Firmware upgrade->Firmware update succeeded");
                        flashCloseLayout.setVisibility(View.VISIBLE);
                        flashStatusIcon.setImageResource(R.drawable.check_round_button);
                        updateFlashStatus(getString(R.string.fc_flasher_task_successful), getString(R.string.fc_flasher_task_complete_hint), 3);
                        break;
                    case 3:
                        mainActivity.showToastWithPrefix("Camera Firmware upgrade->Firmware update failed");
                        flashCloseLayout.setVisibility(View.VISIBLE);
                        flashStatusIcon.setImageResource(R.drawable.cross_circular_button);
                        String msg="";
                        // errorState 2 selects the cancellation message. Any other value selects
                        // the download-failure message.
                        if (FileDownloader.errorState == 2) {
                            msg=getString(R.string.camera_upgrade_task_cancel_fail);
                        }else{
                            msg=getString(R.string.camera_upgrade_task_download_fail);
                        }
                        updateFlashStatus(getString(R.string.fc_flasher_update_failed), msg, 3);
                        break;
                    case 4:
                        flashCloseLayout.setVisibility(View.GONE);
                        updateFlashStatus(getString(R.string.fc_flasher_waiting_response), getString(R.string.fc_flasher_task_please_wait), 2);
                        break;
                    case 5:
                        flashCloseLayout.setVisibility(View.GONE);
                        updateFlashStatus(getString(R.string.fc_flasher_waiting_response), getString(R.string.fc_flasher_task_please_wait), 1);
                        if (firmwareListLayout.isExpanded()) {
                            firmwareListLayout.collapse();
                        }
                        break;
                    case 6:
                        flashCloseLayout.setVisibility(View.GONE);
                        flashStatusIcon.setImageResource(R.drawable.warning);
                        updateFlashStatus(getString(R.string.fc_flasher_waiting_response), getString(R.string.fc_flasher_type_mismatch_hint), 3);
                        break;
                    case 1001:
                        mainActivity.showToastWithPrefix("Camera Firmware upgrade->Firmware update failed: ERROR 1001");
                        flashCloseLayout.setVisibility(View.VISIBLE);
                        flashStatusIcon.setImageResource(R.drawable.cross_circular_button);
                        updateFlashStatus(getString(R.string.fc_flasher_hex_error), getString(R.string.fc_flasher_hex_error_hint), 3);
                        break;
                    case 1002:
                        mainActivity.showToastWithPrefix("Camera Firmware upgrade->Firmware update failed: ERROR 1002");
                        flashCloseLayout.setVisibility(View.VISIBLE);
                        flashStatusIcon.setImageResource(R.drawable.cross_circular_button);
                        updateFlashStatus(getString(R.string.fc_flasher_firmware_error), getString(R.string.fc_flasher_firmware_error_hint), 3);
                        break;
                    case 1003:
                        mainActivity.showToastWithPrefix("Camera Firmware upgrade->Firmware update failed: ERROR 1003");
                        flashCloseLayout.setVisibility(View.VISIBLE);
                        flashStatusIcon.setImageResource(R.drawable.cross_circular_button);
                        updateFlashStatus(getString(R.string.fc_flasher_serial_error), getString(R.string.fc_flasher_serial_connect_error), 3);
                        break;
                    case 1004:
                        mainActivity.showToastWithPrefix("Camera Firmware upgrade->Firmware update failed: ERROR 1004");
                        flashCloseLayout.setVisibility(View.VISIBLE);
                        flashStatusIcon.setImageResource(R.drawable.cross_circular_button);
                        updateFlashStatus(getString(R.string.fc_flasher_serial_error), getString(R.string.fc_flasher_hex_error_hint), 3);
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
