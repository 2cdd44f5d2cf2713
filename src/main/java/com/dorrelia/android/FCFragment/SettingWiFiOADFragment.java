/*
 * Drives an over-the-air firmware update over a WiFi link: it fetches or reloads a per-day cached
 * firmware list, lets the user pick a type and version from two spinners, downloads the file and
 * checks its MD5, then streams it to the device. The hosting MainActivity is called back through
 * beginOad, and startOad then opens the downloaded file and sends a header command. Each device
 * acknowledgement arrives in onResponsePacket, which calls updateProgress. That method either
 * queues the next chunk on a single-thread executor or, once every byte is counted, sends the
 * closing command. Chips of type "SBGD" use their own command set (102/103/104) in place of
 * 10/11/12, and the two paths share the stream, byte counters and selectedFirmware.
 */
package com.dorrelia.android.FCFragment;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

import com.dorrelia.android.runcambf.BaseMainActivity;
import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import api.AccountApi;
import app.firmware.FileDownloader;
import api.ResponseParser;

import connection.ConnectionType;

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

import app.util.LocaleUtils;
import app.util.ByteUtil;
import app.util.LedColorDialogs;
import app.util.FileUtils2;
import app.util.StringUtils;
import app.util.DateUtils;

import text.format.NullSafeSpinnerAdapter;

import net.cachapa.expandablelayout.ExpandableLayout;

import q9.FirmwareInfo;

import app.net.ProtoMessages;

/**
 * The fragment also holds all transfer state, so one instance handles one update at a time;
 * startOad must run after a firmware has been selected and its file downloaded under
 * firmwareFileName.
 */
public class SettingWiFiOADFragment extends Fragment {

    MainActivity mainActivity;
    Context context;
    @BindView(R.id.refresh_datas)
    SwipeRefreshLayout refresh_datas;
    @BindView(R.id.spinnerFirmwareType)
    Spinner spinnerFirmwareType;
    @BindView(R.id.spinnerFirmwareVersion)
    Spinner spinnerFirmwareVersion;
    @BindView(R.id.downloadProgress)
    ProgressBar downloadProgress;
    @BindView(R.id.downloadHint)
    TextView downloadHint;
    @BindView(R.id.downloadFirmware)
    RelativeLayout downloadFirmware;
    @BindView(R.id.uploaded_progress)
    ProgressBar uploaded_progress;
    @BindView(R.id.uploaded_progress_value)
    TextView uploaded_progress_value;
    @BindView(R.id.uploaded_size_info)
    TextView uploaded_size_info;
    @BindView(R.id.settings_oad_flash_finished_tip)
    TextView settings_oad_flash_finished_tip;
    @BindView(R.id.log_content_ll)
    LinearLayout log_content_ll;
    @BindView(R.id.log_content_sv)
    ScrollView log_content_sv;
    @BindView(R.id.recover_mode_expandable)
    ExpandableLayout recover_mode_expandable;
    @BindView(R.id.is_recover_mode_switch)
    SwitchButton is_recover_mode_switch;
    /**
     * Set only while a download started from the version spinner is running, so onDestroy knows
     * whether to cancel the downloader.
     */
    boolean isDownloading = false;
    boolean isUpdateInProgress = false;
    Handler handler = new Handler();

    /**
     * The firmware chosen in the version spinner; later steps read its chip type, name, URL and
     * MD5, so it must be set before any download or transfer starts.
     */
    FirmwareInfo selectedFirmware;

    /**
     * Holds the isDone flag only for the current updateProgress call, which picks the log line
     * from it and clears it again.
     */
    boolean isFinalStep = false;

    /**
     * Open only during a transfer: opened by openFirmwareStream, and closed and set to null once
     * the last chunk is acknowledged or the device confirms command 104.
     */
    InputStream firmwareStream;
    /**
     * Each chunk holds at most these 2048 bytes, so a 10240-byte file goes out as five chunks.
     */
    byte[] readBuffer = new byte[2048];
    int firmwareSize = 1;  // 初始化为 1 是为了避免被除数为0情况;
    /**
     * Running total of bytes read from firmwareStream; updateProgress compares it with
     * firmwareSize to decide whether to send more or finish.
     */
    int sentBytes = 0;
    private Unbinder unbinder;
    /**
     * A single worker thread runs chunk reads one after another, so two sendNextChunk calls never
     * read the stream at the same time.
     */
    ExecutorService executor = Executors.newSingleThreadExecutor();
    FileDownloader firmwareDownloader = null;
    /**
     * Derived name of the local firmware file (MD5 plus the URL's extension), shared by the
     * download, the cache check and openFirmwareStream.
     */
    String firmwareFileName = "";

    /**
     * Maps each firmware type name to its versions; the keys fill the type spinner and each list
     * fills the version spinner.
     */
    Map<String, List<FirmwareInfo>> firmwaresByType;

    /**
     * Safe to call from any thread, since the view change is posted to the UI thread; each message
     * becomes one grey TextView at the bottom of the log and the scroll view is moved down to show
     * it.
     */
    private void appendLog(String message) {
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Dropping the oldest line once 100 are present keeps the log at 100 entries at
                // most.
                if (log_content_ll.getChildCount() > 99) {
                    log_content_ll.removeViewAt(0);
                }

                TextView textView = new TextView(context);
                textView.setText(message);
                textView.setTextColor(Color.parseColor("#CCCCCC"));
                float fontSize = getResources().getDimension(R.dimen.text_size_7);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
                log_content_ll.addView(textView);
                log_content_sv.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }


    /**
     * Creates a fresh downloader for each call and saves the file under firmwareFileName; both
     * callbacks may come from a background thread, so each one hops to the UI thread.
     */
    private void downloadFile(String fileUrl) {

        firmwareDownloader = new FileDownloader(context);

        firmwareDownloader.setListener(new FileDownloader.DownloadListener() {
            @Override
            public void onFinished(boolean success) {
                mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // These bound views become null once the fragment's bindings are released,
                        // so a download that finishes after the view is gone changes nothing.
                        if (downloadHint == null || downloadFirmware == null) {
                            return;
                        }
                        // Must match the directory and name that openFirmwareStream later opens,
                        // or the transfer would read a different file.
                        String savePath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + firmwareFileName;

                        isDownloading = false;
                        if (success) {
                            downloadHint.setText(getString(R.string.oad_download_finished));
                            // check if file exists in your storage
                            File tmp = new File(savePath);
                            String md5 = tmp.exists() ? FileUtils2.getFileMd5(tmp) : null;
                            // The file is used only if it exists and its MD5 equals the one
                            // published for the selected firmware, so a truncated or wrong file is
                            // rejected with an alert.
                            if (tmp.exists() && md5 != null && selectedFirmware != null && md5.equals(selectedFirmware.getMd5())) {
                                appendLog(getString(R.string.log_check_downloaded_file_try));
                                downloadHint.setText(getString(R.string.d_click_to_flash));
                                downloadFirmware.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mainActivity.beginOad("WIFI", "", "", true);
                                    }
                                });
                                // A verified download starts the update at once; the click
                                // listener set just above lets the user start it again from the
                                // same button.
                                mainActivity.beginOad("WIFI", "", "", true);
                            } else {
                                LedColorDialogs.showAlert(context, 2, getString(R.string.log_check_downloaded_file_fail));
                            }
                        } else {
                            // A failed download leaves no partial file behind, and the button is
                            // re-armed to fetch the firmware list again.
                            File tmp = new File(savePath);
                            if (tmp.exists()) {
                                tmp.delete();
                            }
                            downloadProgress.setProgress(100);
                            downloadHint.setText(getString(R.string.please_call_support));
                            downloadFirmware.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    fetchFirmwareList();
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void onProgress(int downloadProgressValue) {
                mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (downloadProgress != null) {
                            downloadProgress.setProgress(downloadProgressValue);
                        }
                    }
                });
            }
        });
        // Returns at once; results come back only through the listener set above.
        firmwareDownloader.download(firmwareFileName, fileUrl);
    }

    /**
     * Acts only while the default connection is WiFi; for other connection types the call does
     * nothing.
     */
    public void startOad() {
        if (BaseMainActivity.defaultConnectType == ConnectionType.WIFI.ordinal()) {
            LedColorDialogs.dismissLoading();

            mainActivity.onOadStart();

            // 设置点击事件失效
            downloadFirmware.setOnClickListener(null);

            // The button's listener was cleared just above, so the user can't start a second
            // download or update while the transfer runs.
            downloadHint.setText(getString(R.string.oad_update_in_progress));

            // Resets sentBytes and sets firmwareSize before the header below uses that size.
            openFirmwareStream();

            // "SBGD" chips get a header with size, recovery flag and name; other chips get only
            // command 10 with no payload.
            if (selectedFirmware.getChipType().equals("SBGD")) {
                byte[] packetSize = ByteUtil.intToBytes(firmwareSize);

                String firmwareName = selectedFirmware.getName();

                byte firmwareNameLength = (byte) firmwareName.length();

                byte[] firmwareNameBuffer = firmwareName.getBytes();

                // The layout is the size bytes, three single-byte fields, then the name; for
                // example, with a four-byte size and a six-character name the buffer is 4+1+1+1+6
                // = 13 bytes.
                byte[] fullfrimwareNameBuffer = new byte[packetSize.length + 1 + 1 + 1 + firmwareNameBuffer.length];

                for (int i = 0; i < packetSize.length; i++)
                    fullfrimwareNameBuffer[i] = packetSize[i];

                // The fixed offsets 4, 5, 6 and 7 fit this layout only when intToBytes returns
                // four bytes; offset 4 carries the recovery-mode switch as 1 or 0.
                fullfrimwareNameBuffer[4] = is_recover_mode_switch.isChecked() ? (byte) 1 : (byte) 0;

                fullfrimwareNameBuffer[5] = (byte) 30;

                fullfrimwareNameBuffer[6] = firmwareNameLength;

                for (int i = 0; i < firmwareNameBuffer.length; i++)
                    fullfrimwareNameBuffer[i + 7] = firmwareNameBuffer[i];

                // The device's reply to 102 arrives in onResponsePacket, and a zero result code
                // starts the chunk loop.
                mainActivity.sendCommand(102, fullfrimwareNameBuffer);
            } else {
                mainActivity.sendSimpleCommand(10, null);
            }

        }


    }

    /**
     * Shows a loading dialog until the server answers with the list for this app version and
     * platform, then parses the entries for the "WIFI" type.
     */
    public void fetchFirmwareList() {
        LedColorDialogs.showLoading(context, getString(R.string.hint_fetch_last_firmware));
        Map<String, String> params = new HashMap<>();
        params.put("appVersion", LocaleUtils.getVersionName(context));
        params.put("platform", "Android");
        AccountApi.request("https://app.vendor.example/apbk_api/fw/lastadaptor2fwv2", params, new AccountApi.HttpCallback() {
            @Override
            public void onResponse(String response) {
                LedColorDialogs.dismissLoading();
                firmwaresByType = ResponseParser.parseFirmwares(response, "WIFI", "");

                // Stops the swipe-to-refresh spinner when the fetch came from a pull-to-refresh
                // gesture.
                if (refresh_datas != null && refresh_datas.isRefreshing()) {
                    refresh_datas.setRefreshing(false);
                }

                // The response and today's day stamp are cached only when at least one firmware
                // was parsed, so an empty reply never replaces a good cache.
                if (firmwaresByType.size() > 0) {

                    FileUtils2.putString(context, "BLEFimwaresCacheDate", DateUtils.dayStamp());
                    FileUtils2.putString(context, "BLEFimwaresCache", response);

                    populateFirmwareSpinner();
                } else {
                    Toast.makeText(context, context.getString(R.string.msg_no_firmware), Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * Fills the type spinner from the map keys and nests a listener that fills the version spinner
     * for the chosen type; it returns early if the view is gone or no list has been loaded.
     */
    public void populateFirmwareSpinner() {
        if (spinnerFirmwareType == null || firmwaresByType == null) {
            return;
        }

        // The names array follows the map's iteration order, and the selection listener below
        // indexes the same array to find the chosen type again.
        final String[] names = new String[firmwaresByType.size()];

        int i = 0;
        for (Map.Entry<String, List<FirmwareInfo>> item : firmwaresByType.entrySet()) {
            names[i] = item.getKey();
            i++;
        }

        ArrayAdapter<String> adapter = new NullSafeSpinnerAdapter(context, names, spinnerFirmwareType);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFirmwareType.setAdapter(adapter);
        spinnerFirmwareType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (firmwaresByType == null) {
                    return;
                }
                // With ArrayAdapter the id equals the position, so it indexes the names array
                // built above.
                final List<FirmwareInfo> firmwareList = firmwaresByType.get(names[(int) id]);
                String[] versionNames = new String[firmwareList.size()];
                for (int i = 0; i < firmwareList.size(); i++) {
                    FirmwareInfo firmware = firmwareList.get(i);
                    versionNames[i] = firmware.getVersion();
                }

                ArrayAdapter<String> adapterVersions = new NullSafeSpinnerAdapter(context, versionNames, spinnerFirmwareVersion);
                adapterVersions.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerFirmwareVersion.setAdapter(adapterVersions);

                spinnerFirmwareVersion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Choosing another version clears the log and replaces selectedFirmware,
                        // which later download and transfer steps read.
                        log_content_ll.removeAllViews();
                        selectedFirmware = firmwareList.get((int) id);

                        if (selectedFirmware == null) {
                            return;
                        }

                        // The recovery-mode switch is shown only for "SBGD" chips, the only case
                        // whose header sends its value.
                        if (selectedFirmware.getChipType().equals("SBGD")) {
                            recover_mode_expandable.expand();
                        } else {
                            recover_mode_expandable.collapse();
                        }

                        String fileUrl = selectedFirmware.getUrl();

                        // The file name is the published MD5 plus the URL's extension from its
                        // last dot; for example, a URL ending in "/fw.bin" with MD5 "abc" gives
                        // "abc.bin".
                        firmwareFileName = selectedFirmware.getMd5() + fileUrl.substring(fileUrl.lastIndexOf("."));

                        File tmp = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), firmwareFileName);

                        String md5 = FileUtils2.getFileMd5(tmp);

                        // The download bar sits at 100 while idle; the downloader's progress
                        // callbacks move it during a download.
                        downloadProgress.setProgress(100);

                        // A file already on disk with a matching MD5 skips the download, and the
                        // button starts the update straight away.
                        if (tmp.exists() && md5 != null && md5.equals(selectedFirmware.getMd5())) {
                            appendLog(getString(R.string.log_check_downloaded_file_try));
                            downloadHint.setText(getString(R.string.d_click_to_flash));
                            downloadFirmware.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mainActivity.beginOad("WIFI", "", "", true);
                                }
                            });
                        } else {
                            downloadHint.setText(getString(R.string.hint_download_and_update));
                            downloadFirmware.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    appendLog("Firmware name: " + selectedFirmware.getName());
                                    appendLog("Firmware version: " + selectedFirmware.getVersion());
                                    appendLog("Firmware type: " + selectedFirmware.getType());
                                    appendLog("Firmware update time: " + selectedFirmware.getUpdateTime());

                                    downloadProgress.setProgress(100);
                                    downloadHint.setText(getString(R.string.hint_is_downloading));

                                    // Clearing the listener before the download starts keeps a
                                    // second tap from starting a parallel download.
                                    downloadFirmware.setOnClickListener(null);

                                    isDownloading = true;
                                    downloadFile(fileUrl);
                                }
                            });
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Selects the first type half a second later so the version spinner gets filled without
        // user action; the null check covers a view destroyed in the meantime.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (spinnerFirmwareType != null) {
                    spinnerFirmwareType.setSelection(0);
                }
            }
        }, 500);

    }


    /**
     * Returns the progress widgets, log and button to their idle state; both the button and the
     * swipe gesture then trigger a fresh firmware list fetch.
     */
    public void resetUi() {
        uploaded_progress_value.setText("0%");
        uploaded_progress.setProgress(0);
        uploaded_size_info.setText(String.format(getString(R.string.uploaded_size), "0"));

        log_content_ll.removeAllViews();
        downloadProgress.setProgress(100);
        downloadHint.setText(getString(R.string.hint_download_and_update));
        downloadFirmware.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchFirmwareList();
            }
        });
        refresh_datas.setColorSchemeResources(android.R.color.white);
        refresh_datas.setProgressBackgroundColorSchemeResource(R.color.dorrelia_blue);
        refresh_datas.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchFirmwareList();
            }
        });
    }

    /**
     * Opens the already downloaded file and records its size; on an IOException the stream stays
     * unset, and sendNextChunk then sends nothing.
     */
    public void openFirmwareStream() {
        try {

            File tmp = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), firmwareFileName);

            firmwareStream = new FileInputStream(tmp);
            // For a local file, available() is used here as the total byte count that progress and
            // the end test compare against.
            firmwareSize = firmwareStream.available();
            sentBytes = 0;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the device's replies to the commands sent above; a null packet and unknown command
     * ids are ignored.
     */
    public void onResponsePacket(ProtoMessages.Response responsePacket) {
        if (responsePacket == null) {
            return;
        }
        int commandId = responsePacket.getCommandId();
        int resultCode = responsePacket.getResultCode();

        // A zero result for the plain header (10) or a data chunk (11) moves the loop on; any
        // other code stops the loop, since no further chunk is sent.
        switch (commandId) {
            case 10:
            case 11:
                if (resultCode == 0) {
                    updateProgress(false);
                }
                break;
            // The "SBGD" header (102) and chunk (103) acknowledgements work the same way, but a
            // failure is also written to the log with its code.
            case 102:
            case 103:
                if (resultCode == 0) {
                    updateProgress(false);
                } else {
                    appendLog("-> " + getString(R.string.oad_log_update_firmware_failed) + ",Error Code:" + resultCode);
                }
                break;
            // Final result for non-"SBGD" chips; the two-second delay keeps the alert visible
            // before the activity is told the update is over.
            case 12:
                if (resultCode == 0) {
                    LedColorDialogs.showAlert(context, 1, getString(R.string.oad_log_update_firmware_successed));
                    appendLog("-> " + getString(R.string.oad_log_update_firmware_successed));
                } else {
                    LedColorDialogs.showAlert(context, 2, getString(R.string.oad_log_update_firmware_failed));
                    appendLog("-> " + getString(R.string.oad_log_update_firmware_failed));
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mainActivity.onOadFinished();
                    }
                }, 2000);
                break;
            // Final result for "SBGD" chips; on success the stream is closed here as well, in case
            // it is still open.
            case 104:
                if (resultCode == 0) {
                    try {
                        if (firmwareStream != null) {
                            firmwareStream.close();
                            firmwareStream = null;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    appendLog("-> " + getString(R.string.oad_log_update_firmware_successed));
                    downloadHint.setText(getString(R.string.oad_log_update_firmware_successed));
                    LedColorDialogs.showAlert(context, 1, getString(R.string.oad_log_update_firmware_successed));
                } else {
                    appendLog("-> " + getString(R.string.oad_log_update_firmware_failed) + ",Error Code:" + resultCode);
                    LedColorDialogs.showAlert(context, 2, getString(R.string.oad_log_update_firmware_failed));
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mainActivity.onOadFinished();
                    }
                }, 2000);
                break;
            case 34:
                // OAD 进度回调
                byte[] codes = responsePacket.getContent().toByteArray();

                // The payload needs at least two bytes: byte 0 is a progress kind and byte 1 the
                // percentage; only kind 0 is shown.
                if (codes.length >= 2) {
                    byte oadType = codes[0];

                    byte oadProgress = codes[1];


                    if (oadType == 0x00) {
                        if (uploaded_progress_value != null && uploaded_progress != null) {
                            uploaded_progress_value.setText(String.format(getString(R.string.uploaded_percent), oadProgress + "%"));
                            uploaded_progress.setProgress((int) oadProgress);
                        }
                    }
                }
                break;
            case 9:
                // 获取硬件版本号回调
                if (resultCode == 0) {
                    // The version arrives as UTF-8 text; once it is logged, the result dialog
                    // opens.
                    final String version = responsePacket.getContent().toStringUtf8();
                    appendLog(getString(R.string.log_old_firmware_version) + "Ver." + version);

                    showResultDialog();
                }
                break;
            case 14:
                if (resultCode == 0) {
                    appendLog("-> " + getString(R.string.oad_log_update_firmware_successed));
                } else {
                    appendLog("-> " + getString(R.string.oad_log_update_firmware_failed));
                }
                break;
        }
    }

    /**
     * Each call reads one chunk on the executor thread, waiting 30 ms first; reaching the end of
     * the stream sends nothing, and the loop then waits on updateProgress to finish.
     */
    public void sendNextChunk(final boolean isDone) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (firmwareStream != null) {
                        Thread.sleep(30);
                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

                        // read may return fewer than 2048 bytes, so only byteRead bytes are copied
                        // and counted into sentBytes.
                        int byteRead = firmwareStream.read(readBuffer);

                        if (byteRead != -1) {
                            sentBytes += byteRead;

                            outputStream.write(readBuffer, 0, byteRead);

                            byte[] buffer = outputStream.toByteArray();

                            // With isDone the chunk goes out as command 10; otherwise "SBGD" chips
                            // get 103 and all others 11.
                            if (isDone) {
                                mainActivity.sendCommand(10, buffer);
                            } else {
                                if (selectedFirmware.getChipType().equals("SBGD")) {
                                    mainActivity.sendCommand(103, buffer);
                                } else {
                                    mainActivity.sendCommand(11, buffer);
                                }

                            }
                        }
                        outputStream.flush();
                        outputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a dialog showing that the firmware is up to date, with buttons to close it or return
     * to the main menu.
     */
    public void showResultDialog() {
        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(mainActivity).create();
        // The dialog is shown only if the activity is not finishing, since showing a window on a
        // finishing activity can fail.
        if (!mainActivity.isFinishing()) {
            dialog.show();
        }
        View view = getLayoutInflater().inflate(R.layout.dialog_oad_result, null);

        TextView version = view.findViewById(R.id.new_version);

        TextView cancel = view.findViewById(R.id.cancel);
        TextView main_menu = view.findViewById(R.id.main_menu);

        // The message depends on the connection type; for any type other than BLE or WiFi the text
        // is left as the layout sets it.
        if (BaseMainActivity.defaultConnectType == ConnectionType.BLE.ordinal()) {
            version.setText(getString(R.string.updated_firmware_version_to_hint_already));
        } else if (BaseMainActivity.defaultConnectType == ConnectionType.WIFI.ordinal()) {
            version.setText(getString(R.string.updated_wifi_firmware_version_to_hint_already));
        }


        main_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // 固件升级后,直接跳转到主菜单;
                mainActivity.notifyFlutterBack();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(false);

        // The custom view replaces the window content after show() has created that window, and it
        // holds the buttons wired above.
        dialog.getWindow().setContentView(view);
    }


    /**
     * Binds the views, resets the UI, then uses today's cached firmware list if there is one, or
     * fetches a new list.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        mainActivity = (MainActivity) context;

        View view = LayoutInflater.from(context).inflate(R.layout.fragment_settings_wifi_oad, null);
        unbinder = ButterKnife.bind(this, view);
        resetUi();

        final String last_firmwares_cache_date = FileUtils2.getString(context, "BLEFimwaresCacheDate");
        final String last_firmwares_cache_content = FileUtils2.getString(context, "BLEFimwaresCache");


        // The cache counts only if both stored values are present and the stored stamp equals
        // today's DateUtils.dayStamp(); a cache from an earlier day triggers a fetch.
        if (StringUtils.isEmpty(last_firmwares_cache_date) || StringUtils.isEmpty(last_firmwares_cache_content) || !last_firmwares_cache_date.equals(DateUtils.dayStamp())) {
            fetchFirmwareList();
        } else {
            firmwaresByType = ResponseParser.parseFirmwares(last_firmwares_cache_content, "WIFI", "");

            if (firmwaresByType.size() > 0) {
                populateFirmwareSpinner();
            } else {
                Toast.makeText(context, context.getString(R.string.msg_no_firmware), Toast.LENGTH_SHORT).show();
            }

        }

        return view;
    }

    /**
     * Cancels a running download, hands the activity's OAD and connection listeners back to their
     * defaults, and unbinds the views so later callbacks see nulls.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isDownloading && firmwareDownloader != null) {
            firmwareDownloader.cancel();
        }

        if (mainActivity != null) {
            mainActivity.releaseOadState();
            mainActivity.resetConnectionCallbacks();
            mainActivity.restoreDefaultListener();
        }

        if (unbinder != null) {
            unbinder.unbind();
        }

    }

    /**
     * Runs after each acknowledged step: it updates the log and bars from sentBytes over
     * firmwareSize, then either queues the next chunk or sends the closing command.
     */
    public void updateProgress(boolean isDone) {

        isFinalStep = isDone;

        // For example, 4096 of 10240 bytes gives a ratio of 0.4, which becomes 40 percent if the
        // formatting step leaves it unchanged; the int cast truncates, not rounds.
        double progress = (double) sentBytes / (double) firmwareSize;

        progress = Double.parseDouble(StringUtils.formatDecimal(progress));

        int percent = (int) (progress * 100);

        if (isFinalStep) {
            isFinalStep = false;
            appendLog("-> " + getString(R.string.end_read_config));
        } else {
            appendLog("->" + String.format(getString(R.string.uploaded_size), sentBytes + ""));
        }


        // The bars are written only while the views exist, because acknowledgements can arrive
        // after the view is gone.
        if (uploaded_progress_value != null && uploaded_progress != null) {
            uploaded_progress_value.setText(percent + "%");
            uploaded_progress.setProgress(percent);
            uploaded_size_info.setText(String.format(getString(R.string.uploaded_size), sentBytes + ""));
        }

        // Once every byte has been counted the stream is closed, and the closing command, 104 for
        // "SBGD" chips or 12 otherwise, asks the device for its final result.
        if (sentBytes >= firmwareSize) {
            try {
                if (firmwareStream != null) {
                    firmwareStream.close();
                    firmwareStream = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (selectedFirmware.getChipType().equals("SBGD")) {
                mainActivity.sendSimpleCommand(104, null);
            } else {
                mainActivity.sendSimpleCommand(12, null);
            }

        } else {
            sendNextChunk(isDone);
        }

    }

    /**
     * Compares the given type with the selected firmware's chip type; a firmware must be selected
     * and the argument must not be null.
     */
    public boolean isSameType(String type) {
        if (type.equals(this.selectedFirmware.getChipType())) {
            return true;
        }
        return false;
    }
}
