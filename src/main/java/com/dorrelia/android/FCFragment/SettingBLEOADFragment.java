/*
 * Fetches the list of Bluetooth firmware builds for one model from a server, lets the user pick
 * one in a spinner, downloads and MD5-checks the file, then streams it to the device block by
 * block over BLE. After startOtaUpgrade opens the file, onBlockSent(true) sends a 325-byte first
 * block with command 10. Each successful acknowledgement of command 10 or 11 in handleBleEvent
 * calls onBlockSent(false), which sends the next block of up to 1988 bytes with command 11. When
 * bytesSent reaches firmwareSize, command 12 is requested, and its response reports the final
 * result. The stream, byte counters and blockSeq are fields shared by these methods. In aging-test
 * mode a finished or failed run reconnects or resets and then starts another transfer.
 */
package com.dorrelia.android.FCFragment;

import app.connection.BleConnection;

import app.channel.MethodChannelManager;

import com.dorrelia.android.runcambf.BaseMainActivity;

import connection.ConnectionType;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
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

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import app.firmware.BackgroundFetcher;
import app.firmware.FileDownloader;
import app.firmware.FirmwareParser;

import app.config.VersionUtils;

import fc.config.OsdTextFields;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import service.ConnectHelper;

import app.net.ProtoMessages;

import app.util.DateUtils;
import app.util.DelayedRequests;
import app.util.FileUtils;
import app.util.FileUtils2;
import app.util.LedColorDialogs;
import app.util.StringUtils;

import text.format.HeaderSpinnerAdapter;

public class SettingBLEOADFragment extends Fragment implements PropertyChangeListener {
  /**
   * Sent as the "model" request parameter and passed to FirmwareParser; the no-argument
   * constructor leaves it null.
   */
  public String model;
  public int deviceType;
  /**
   * Formatted from deviceType by the second constructor; shown as the device firmware version and
   * used to filter parsed firmware.
   */
  public String deviceTypeName = "";
  /**
   * True from the download click until onFinished runs; onDestroy cancels the downloader only
   * while this is set.
   */
  public boolean downloading = false;
  /**
   * Starts at 1 so the bytesSent/firmwareSize ratio computed before any file is opened is 0 rather
   * than NaN; openFirmwareFile replaces it with the file's available byte count.
   */
  public int firmwareSize = 1;
  /**
   * Running total of firmware bytes read into blocks; reset to 0 when the file is opened and
   * compared with firmwareSize to end the transfer.
   */
  public int bytesSent = 0;
  public FileDownloader downloader = null;
  /**
   * Built from the selected build's checksum plus the URL's extension; the spinner listener, the
   * downloader and openFirmwareFile all use this name in the external downloads directory.
   */
  public String firmwareFileName = "";
  /**
   * Opened by openFirmwareFile, read by sendNextBlock, and closed and set to null by onBlockSent
   * once every byte is sent.
   */
  public InputStream firmwareStream;
  public OsdTextFields selectedFirmware;//当前选中的固件
  /**
   * Set to 0 for the first block and incremented before each later block.
   */
  public int blockSeq;//数据包发送的序列号
  /**
   * Read from the "extra_aging_test" argument; when set, transfers repeat automatically on
   * reconnect or failure.
   */
  public boolean agingTest;
  public int agingCount;
  public Context context;
  public MainActivity mainActivity;
  /**
   * Latest connection state from propertyChange; while null, startOtaUpgrade skips its connection
   * check.
   */
  public BleConnection bleConnection;

  @BindView(R.id.settings_oad_flash_finished_tip)
  TextView settings_oad_flash_finished_tip;

  //设备固件版本号
  @BindView(R.id.currentDeviceFirmwareVersion)
  TextView currentDeviceFirmwareVersion;
  //设备名称
  @BindView(R.id.currentDeviceType)
  TextView currentDeviceType;

  @BindView(R.id.tvAgingTextCount)
  TextView tvAgingTextCount;

  @BindView(R.id.uploaded_progress_value)
  TextView uploaded_progress_value;
  @BindView(R.id.uploaded_progress)
  ProgressBar uploaded_progress;
  @BindView(R.id.uploaded_size_info)
  TextView uploaded_size_info;

  @BindView(R.id.log_content_ll)
  LinearLayout log_content_ll;
  @BindView(R.id.log_content_sv)
  ScrollView log_content_sv;

  //下载固件的按钮
  @BindView(R.id.downloadFirmware)
  RelativeLayout downloadFirmware;
  //进度显示
  @BindView(R.id.downloadProgress)
  ProgressBar downloadProgress;
  //下载状态提示文字 升级状态提示文字
  @BindView(R.id.downloadHint)
  TextView downloadHint;
  //选择固件版本
  @BindView(R.id.spinnerFirmwareVersion)
  Spinner spinnerFirmwareVersion;
  //固件map
  public Map firmwareMap;

  @BindView(R.id.refresh_datas)
  SwipeRefreshLayout refresh_datas;

  public Unbinder unbinder;

  public SettingBLEOADFragment() {
  }

  public SettingBLEOADFragment(String model, int deviceType) {
    this.model = model;
    this.deviceType = deviceType;
    deviceTypeName = VersionUtils.formatVersion(deviceType);
  }

  /**
   * Posts to the UI thread, so it may be called from any thread. The log is capped at 100 lines:
   * with 100 children the oldest is removed before the new one is added.
   */
  public final void appendLog(final String message) {
    mainActivity.runOnUiThread(() -> {
      if(log_content_ll.getChildCount() > 99) {
        log_content_ll.removeViewAt(0);
      }
      //其实就是个textview
      TextView textView = new TextView(context);
      textView.setText(message);
      textView.setTextColor(Color.parseColor("#CCCCCC"));
      textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
          getResources().getDimension(R.dimen.log_text_size));
      log_content_ll.addView(textView);
      // Keeps the newest line in view.
      log_content_sv.fullScroll(ScrollView.FOCUS_DOWN);
    });
  }

  public void populateFirmwareSpinner() {
    // With no data the spinner keeps its previous adapter and listener.
    if (firmwareMap == null || firmwareMap.isEmpty()) return;
    final String[] keys = new String[firmwareMap.size()];
    int index = 0;
    // The index advances in the for-update together with the iterator, so keys[0] is whatever the
    // map's iterator yields first.
    for (Iterator i = firmwareMap.entrySet().iterator(); i.hasNext(); index++) {
      Map.Entry entry = (Map.Entry) i.next();
      keys[index] = (String) entry.getKey();
    }
    //取第一个key对应的固件列表
    final List<OsdTextFields> list = (List) firmwareMap.get(keys[0]);
    final String[] arrays = new String[list.size()];
    for (int j = 0; j < list.size(); j++) {
      // Each row reads note followed by caption in parentheses, in the same order as list.
      arrays[j] = list.get(j).getNote() + "(" + list.get(j).getCaption() + ")";
    }
    ArrayAdapter spinnerAdapter = new HeaderSpinnerAdapter(context, arrays, spinnerFirmwareVersion);
    spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinnerFirmwareVersion.setAdapter(spinnerAdapter);

    spinnerFirmwareVersion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      //默认选中的 position是0
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        //恢复Log原状
        log_content_ll.removeAllViews();
        //取当前选中的item
        selectedFirmware = list.get((int) id);
        if (selectedFirmware == null) return;

        String downloadFileURL = selectedFirmware.getStatusText();
        //本地文件名：固件校验值 + 下载地址的扩展名
        firmwareFileName = selectedFirmware.getHeading() + downloadFileURL.substring(downloadFileURL.lastIndexOf("."));
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), firmwareFileName);
        String md5 = FileUtils2.md5Of(file);

        // A full bar is the button's idle look; download progress later overwrites it.
        downloadProgress.setProgress(100);
        FileUtils.writeLog("蓝牙固件版本：" + selectedFirmware.getNote());


        // An existing file is used only when its MD5 equals the expected value. Otherwise the hint
        // asks for a download, and the button downloads the file again.
        if (file.exists()) {
          //固件比对md5
          if (md5 != null && md5.equals(selectedFirmware.getHeading())) {
            appendLog(getString(R.string.download_firmware_md5_ok));

            downloadHint.setText(getString(R.string.edgetx_md5_ok));
            // The file is already verified, so a tap starts the transfer without downloading.
            downloadFirmware.setOnClickListener(v -> startOtaUpgrade());
          } else {
            downloadHint.setText(getString(R.string.download_hint_download_or_download_failed));
            // The listener clears itself so a second tap cannot start another download; onFinished
            // sets a new one on success or failure.
            downloadFirmware.setOnClickListener(v -> {
              downloadHint.setText(getString(R.string.wifi_firmware_downloading));
              downloadFirmware.setOnClickListener(null);
              downloading = true;
              downloadFirmware(downloadFileURL);
            });
          }
        } else {
          //本地没有文件 点击后下载
          downloadHint.setText(getString(R.string.wifi_firmware_download_title));
          // Logs the build's caption, version and update time before the same download path.
          downloadFirmware.setOnClickListener(v -> {
            appendLog("Firmware name: " + selectedFirmware.getCaption());
            appendLog("Firmware version: " + selectedFirmware.getNote());
            appendLog("Firmware update time: " + selectedFirmware.getValueText());
            downloadProgress.setProgress(100);
            downloadHint.setText(getString(R.string.wifi_firmware_downloading));
            downloadFirmware.setOnClickListener(null);
            downloading = true;
            downloadFirmware(downloadFileURL);
          });
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });
  }

  /**
   * 清空UI状态函数
   */
  public void resetProgressUi() {
    // Returns the upload widgets to zero, clears the log, and points both the button and
    // swipe-to-refresh at fetchFirmwareList. onCreateView and resetAndRetry call it.
    uploaded_progress_value.setText("0%");
    uploaded_progress.setProgress(0);
    uploaded_size_info.setText(String.format(getString(R.string.download_data_size), "0"));
    log_content_ll.removeAllViews();
    downloadProgress.setProgress(100);
    downloadHint.setText(getString(R.string.wifi_firmware_download_title));
    downloadFirmware.setOnClickListener(v -> fetchFirmwareList());

    refresh_datas.setColorSchemeResources(android.R.color.white);
    refresh_datas.setProgressBackgroundColorSchemeResource(R.color.refresh_progress_bg);
    refresh_datas.setOnRefreshListener(() -> fetchFirmwareList());
  }


  /**
   * 打开固件下载包文件放入文件流成员变量 用于后续发送使用
   */
  public void openFirmwareFile() {
    try {
      File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), firmwareFileName);
      // Reads from the same downloads directory the downloader wrote to; available() on a freshly
      // opened local file is taken as the total size.
      firmwareStream = new FileInputStream(file);
      firmwareSize = firmwareStream.available();
      bytesSent = 0;
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * 处理 BLE 响应：
   * - 进度/回退与逐块写入失败处理；
   * - 完成后自动重连或展示提示；
   * - 老化测试场景下重置 UI 并再次测试。
   */
  public void handleBleEvent(ProtoMessages.Response response) {
    // Dispatches on the response's command id; unknown ids are ignored.
    if (response == null) {
      return;
    }

    int commandId = response.getCommandId();
    int resultCode = response.getResultCode();
    switch (commandId) {
      // Acknowledgements of the first block (10) and of data blocks (11). On success the send
      // scheduled in sendNextBlock is cancelled and the next block goes out. On error only the
      // sequence byte is logged, and this branch sends nothing further.
      case 10:
      case 11: {
        if (resultCode == 0) {
          DelayedRequests.cancelSend();
          // 写入下一个数据块
          onBlockSent(false);
        } else {
          appendLog(getString(R.string.download_status_error));
          downloadHint.setText(getString(R.string.download_status_error));
          //需要重发的序列号
          byte[] payload = response.getContent().toByteArray();
          if (payload.length >= 1) {
            // The byte is signed, so sequence values above 127 read as negative.
            int seq = payload[0];
            Log.e("flutter", "错误码：" + resultCode + "，发送的包验证失败了，需要重发的序列号是:" + seq);
          }
        }
        break;
      }
      // Command 9 success carries a UTF-8 version string, logged before the upgrade confirmation
      // dialog is shown.
      case 9: {
        if (resultCode == 0) {
          String human = response.getContent().toStringUtf8();
          appendLog(getString(R.string.wifi_ota_bootmode) + "Ver." + human);
          showUpgradeDialog();
        }
        break;
      }
      // Final result of the transfer requested by onBlockSent. In aging mode, success reconnects
      // after 8 seconds, and the connect event in propertyChange starts the next run. Otherwise a
      // status dialog returns to Flutter when acted on.
      case 12: {

        if (resultCode == 0) {
          if (agingTest) {
            FileUtils.writeLog("OTA完成，等待重新连接后再次测试");
            connectAfterDelay(false);
          } else {
            LedColorDialogs.showStatusWithAction(context, 1, getString(R.string.wifi_firmware_update_complete), v -> mainActivity.notifyFlutterBack());
          }
          appendLog("-> " + getString(R.string.wifi_firmware_restart));
          downloadHint.setText(getString(R.string.wifi_firmware_restart));
        } else {
          FileUtils.writeLog("OTA升级失败, 错误码：" + resultCode);

          // An aging-mode failure rebuilds the UI from the cached firmwareMap and starts a new
          // transfer at once.
          if (agingTest) {
            FileUtils.writeLog("OTA过程出错，重置UI并再次测试");
            resetAndRetry();
            //继续发送下一轮老化测试
            startOtaUpgrade();
          } else {
            LedColorDialogs.showStatusWithAction(context, 2, getString(R.string.ble_firmware_upgrade_fail), v -> mainActivity.notifyFlutterBack());
          }
          downloadHint.setText(getString(R.string.ble_firmware_upgrade_fail));
          appendLog("-> " + getString(R.string.ble_firmware_upgrade_fail) + ", Error Code:" + resultCode);
        }

        break;
      }
      // Progress payload is [type, percent]; only type 0 moves the bar, and payloads shorter than
      // 2 bytes return early.
      case 34: {
        //设备上报的升级进度
        byte[] payload = response.getContent().toByteArray();
        if (payload.length < 2) {
          return;
        }
        int type = payload[0];
        int percentage = payload[1];
        if (type == 0 && (uploaded_progress_value != null && uploaded_progress != null)) {
          //设备返回的百分比
          uploaded_progress_value.setText(String.format(getString(R.string.wifi_ota_loading), percentage + "%"));
          uploaded_progress.setProgress(percentage);
        }
        break;
      }
      default:
        break;
    }
  }

  /**
   * 延迟后请求 Flutter 端重新连接设备
   */
  public void connectAfterDelay(boolean immediately) {
    // Runs on the main looper after 0 ms or 8000 ms and asks Flutter, through the method channel,
    // to connect with the "BLE_FIRMWARE" intent.
    new Handler(Looper.getMainLooper()).postDelayed(() -> {
      // An anonymous HashMap subclass with an instance initializer builds the single-entry
      // argument map.
      MethodChannelManager.Companion.getChannel().invokeMethod("startConnect", new HashMap<String, Object>() {{
        put("connectIntent", "BLE_FIRMWARE");
      }});

    }, immediately ? 0 : 8 * 1000);
  }

  /**
   * Rebuilds the spinner from the firmwareMap already held, without a new server request.
   */
  public void resetAndRetry() {
    resetProgressUi();
    populateFirmwareSpinner();
  }

  /**
   * 逐块发送固件
   *
   * @param isBeginOta
   */
  public void sendNextBlock(boolean isBeginOta) {
    try {
      if (firmwareStream != null) {
        // The first block is 325 bytes and later blocks up to 1988; only the bytes actually read
        // are copied, so the last block can be short. A 5000-byte file goes out as 325, 1988, 1988
        // and 699 bytes.
        int bytesToRead = isBeginOta ? 325 : 1988;
        byte[] buffer = new byte[bytesToRead];
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        int bytesRead = firmwareStream.read(buffer);
        // At end of stream, or when the stream is null, nothing is sent.
        if (bytesRead != -1) {
          bytesSent += bytesRead;
          //写入到outputStream
          outputStream.write(buffer, 0, bytesRead);
          //需要写入的数据
          byte[] blockData = outputStream.toByteArray();
          if (isBeginOta) {
            Log.i("flutter", "send WifiConstans.BeginOTA");
            // The first block is written directly with command 10 and no scheduled send.
            mainActivity.writeBleData(10, blockData, blockSeq);
          } else {
            // Each data block is also handed to DelayedRequests on the UI thread; an
            // acknowledgement with code 0 cancels it through DelayedRequests.cancelSend.
            mainActivity.runOnUiThread(() -> DelayedRequests.scheduleSend(mainActivity, 11, blockData, blockSeq));
            Log.i("flutter", "send WifiConstans.OTAFWBlock");
            mainActivity.writeBleData(11, blockData, blockSeq);
          }
        }
        outputStream.flush();
        outputStream.close();
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Writes the count to the log file and shows it in the label.
   */
  public void showAgingCount(int count) {
    FileUtils.writeLog(String.format("已完成%d次老化测试", count));
    tvAgingTextCount.setText(String.format("已完成%d次老化测试",count));
    tvAgingTextCount.setVisibility(View.VISIBLE);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    //注册各通讯服务的事件监听
    ConnectHelper helper = ConnectHelper.INSTANCE;
    helper.getDemoService().addPropertyChangeListener(this);
    helper.getBleService().addPropertyChangeListener(this);
    helper.getWifiService().addPropertyChangeListener(this);
    helper.getOtgService().addPropertyChangeListener(this);

    context = getActivity();
    // The hosting activity must be a MainActivity or this cast fails.
    mainActivity = (MainActivity) context;

    View view = LayoutInflater.from(context).inflate(R.layout.fragment_setting_blefirmware, null);
    unbinder = ButterKnife.bind(this, view);

    agingCount = 0;

    // With arguments and no existing connection, a BleConnection marked connected is created.
    // Without arguments, bleConnection stays null until an event supplies one.
    if (getArguments() != null && bleConnection == null) {
      agingTest = getArguments().getBoolean("extra_aging_test", false);
      bleConnection = new BleConnection();
      bleConnection.setConnected(true);
      Log.w("ceshi", "当前是老化测试? " + agingTest);
      if (agingTest) {
        // 执行老化测试相关逻辑
        showAgingCount(agingCount);//初始化提示文本
      }
    }
    // The reset runs first so the button and refresh listeners exist while the list loads.
    resetProgressUi();
    fetchFirmwareList();

    if (currentDeviceFirmwareVersion != null) {
      currentDeviceFirmwareVersion.setText(String.format(context.getString(R.string.firmware_version_device), deviceTypeName));
    }
    if (currentDeviceType != null) {
      // The device name is shown with its fixed prefix removed.
      currentDeviceType.setText(String.format(context.getString(R.string.device_type_firmware), helper.getConnectDeviceInfo().getDeviceName().replace("SPEEDYBEE_", "")));
    }

    return view;
  }

  @Override
  public void onDestroy() {
    // Stops event delivery, clears aging state, cancels a running download, closes WiFi clients,
    // unbinds views and cancels any scheduled block send.
    super.onDestroy();
    //取消订阅
    ConnectHelper helper = ConnectHelper.INSTANCE;
    helper.getDemoService().removePropertyChangeListener(this);
    helper.getBleService().removePropertyChangeListener(this);
    helper.getWifiService().removePropertyChangeListener(this);
    helper.getOtgService().removePropertyChangeListener(this);

    agingTest = false;
    agingCount = 0;
    bleConnection = null;

    if (downloading && downloader != null) {
      downloader.cancel();
    }
    // 清理 WiFi 相关资源
    if (mainActivity != null) {
      helper.getWifiService().unregisterNetworkCallback();
      helper.getWifiService().closeCommandWifiClient();
      helper.getWifiService().closePassthroughWifiClient();
    }
    if (unbinder != null) {
      // Unbinding sets the bound view fields to null, which is why the download callbacks check
      // the views for null.
      unbinder.unbind();
    }
    DelayedRequests.cancelSend();
  }

  @Override
  public void propertyChange(PropertyChangeEvent propertyChangeEvent) {

    Object newValue = null;
    // A Response goes to handleBleEvent; a BleConnection replaces the stored state and, in aging
    // mode, starts a transfer on connect or resets on disconnect.
    newValue = propertyChangeEvent.getNewValue();
    if (newValue instanceof ProtoMessages.Response) {
      handleBleEvent((ProtoMessages.Response) propertyChangeEvent.getNewValue());
    } else if (newValue instanceof BleConnection) {
      bleConnection = (BleConnection) propertyChangeEvent.getNewValue();
      if (((BleConnection) propertyChangeEvent.getNewValue()).isConnected()) {
        if (agingTest) {
          Log.w("ceshi", "连接成功，直接开始烧录");
          startOtaUpgrade();
        }
      } else {
        // A lost link cancels the pending scheduled block send.
        DelayedRequests.cancelSend();

        if (agingTest) {
          Log.w("ceshi", "断开连接");
          resetAndRetry();
        }
      }
    }
  }

  /**
   * 拉取指定机型的固件信息列表
   * 并生成下拉框数据列表 同时将数据缓存到本地
   */
  public void fetchFirmwareList() {
    // The loading dialog stays up until the fetch callback dismisses it; the version parameter
    // comes from the connected device, not from deviceType.
    LedColorDialogs.showOrUpdateLoadingDialog(context, getString(R.string.edgetx_fetching));

    final Map<String, String> params = new HashMap<>();
    params.put("model", model);
    params.put("firmType", "Bluetooth");
    params.put("isProduction", "true");
    ConnectHelper connectHelper = ConnectHelper.INSTANCE;
    int deviceTypeTmp = connectHelper.getConnectDeviceInfo().getVersionCode();
    params.put("version", VersionUtils.formatVersion(deviceTypeTmp));
    BackgroundFetcher.fetchStringWithParams("/devices/firmware", params, response -> {
      LedColorDialogs.dismissLoadingDialog();
      //store to firmwareMap
      firmwareMap = FirmwareParser.parseFirmwareMap(response, model, deviceTypeName);
      if (refresh_datas != null && refresh_datas.isRefreshing()) {
        refresh_datas.setRefreshing(false);
      }
      // Only a non-empty result is cached to internal storage, together with a day stamp; an empty
      // one shows a connectivity toast instead.
      if (!firmwareMap.isEmpty()) {
        FileUtils2.writeInternalFile(context, "BLEFimwaresCacheDate", DateUtils.dayStamp());
        FileUtils2.writeInternalFile(context, "BLEFimwaresCache", response);
        //填充下拉框
        if (spinnerFirmwareVersion != null) {
          // The spinner is filled only while its view is bound.
          populateFirmwareSpinner();
        }
      } else {
        Toast.makeText(context, context.getString(R.string.download_firmware_check_internet), Toast.LENGTH_SHORT).show();
      }
    });
  }

  /**
   * 下载固件包 进度显示 下载完成后再比对md5
   *
   * @param downloadUrl
   */
  public final void downloadFirmware(String downloadUrl) {

    // A new downloader is created on each call; its callbacks may arrive off the UI thread, so
    // each posts its work to the UI thread.
    downloader = new FileDownloader(context);
    downloader.setListener(new FileDownloader.DownloadListener() {
      @Override
      public void onProgress(final int progress) {

        mainActivity.runOnUiThread(() -> {
          if (downloadProgress != null) {
            //显示进度
            downloadProgress.setProgress(progress);
          }
        });

      }

      @Override
      public void onFinished(boolean success) {
        mainActivity.runOnUiThread(() -> {

          // Skipped entirely once the views have been unbound.
          if (downloadHint != null && downloadFirmware != null) {
            String path = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + firmwareFileName;

            downloading = false;
            if (success) {
              downloadHint.setText(getString(R.string.edgetx_downloaded_all));

              File file = new File(path);
              String md5 = FileUtils2.md5Of(file);

              if (file.exists()) {
                //固件比对md5
                if (md5 != null && md5.equals(selectedFirmware.getHeading())) {
                  appendLog(getString(R.string.download_firmware_md5_ok));

                  downloadHint.setText(getString(R.string.edgetx_md5_ok));
                  downloadFirmware.setOnClickListener(v -> startOtaUpgrade());
                  //这里直接调用，下载完成后直接升级
                  startOtaUpgrade();
                } else {
                  downloadHint.setText(getString(R.string.download_hint_download_or_download_failed));
                }
              } else {
                LedColorDialogs.showStatusDialog(context, 2, getString(R.string.edgetx_download_fail_not_found));
              }

            } else {
              // A failed download deletes any partial file, and the button fetches the list again.
              File file = new File(path);
              if (file.exists()) {
                file.delete();
              }
              downloadProgress.setProgress(100);
              downloadHint.setText(getString(R.string.download_hint_download_failed_check_internet));
              downloadFirmware.setOnClickListener(v -> fetchFirmwareList());
            }
          }
        });
      }
    });
    downloader.download(firmwareFileName, downloadUrl);
  }

  /**
   * 开始升级 UI更新。包内进行逐块写入
   */
  public void startOtaUpgrade() {
    //蓝牙升级前的设备连接状态检查
    if (bleConnection != null && !bleConnection.isConnected()) {
      FileUtils.writeLog("当前设备断连，重新连接设备");
      connectAfterDelay(true);
      return;
    }
    LedColorDialogs.dismissLoadingDialog();
    //升级过程中不允许点击
    downloadHint.setText(getString(R.string.ble_firmware_title));
    // The button gets no listener while blocks are being sent.
    downloadFirmware.setOnClickListener(null);
    //打开固件下载包文件放入文件流成员变量 用于后续发送使用
    openFirmwareFile();
    // With bytesSent at 0, this sends the 325-byte first block with command 10.
    onBlockSent(true);
  }

  /**
   * 固件块发送完成后的回调 更新UI 进度 并继续发送下一块
   *
   * @param isBeginOta
   */
  public void onBlockSent(boolean isBeginOta) {
    // The ratio goes through StringUtils.formatRatio and is parsed back. After multiplying by 100,
    // the int cast truncates, so a formatted 0.46 shows as 46.
    int progress = (int) (Double.parseDouble(StringUtils.formatRatio((double) bytesSent / (double) firmwareSize)) * 100);
    if (isBeginOta) {
      //开始升级 序列号重置为0
      blockSeq = 0;
      appendLog("-> " + getString(R.string.wifi_firmware_transmission));
    } else {
      //序列号自增
      blockSeq++;
      // bytesSent already includes the block just acknowledged.
      appendLog("->" + String.format(getString(R.string.download_data_size), "" + bytesSent));
    }
    if (uploaded_progress_value != null && uploaded_progress != null) {
      uploaded_progress_value.setText(progress + "%");
      uploaded_progress.setProgress(progress);
      uploaded_size_info.setText(String.format(getString(R.string.download_data_size), bytesSent + ""));
    }

    // An empty file (size 0) reaches this branch on the first call and requests command 12 without
    // sending any block.
    if (bytesSent >= firmwareSize) {
      // 释放相关源
      try {
        if (firmwareStream != null) {
          firmwareStream.close();
          firmwareStream = null;
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
      // Each completed transfer in aging mode increments and shows the counter.
      if (agingTest) {
        agingCount++;
        showAgingCount(agingCount);
      }

      FileUtils.writeLog("OTA升级完成");

      ConnectHelper connectHelper = ConnectHelper.INSTANCE;
      // Command 12 asks the device for the final result, which handleBleEvent processes.
      connectHelper.commandRequest(12, null);
    } else {
      FileUtils.writeLog("OTA升级中,进度：" + progress);
      // isBeginOta is passed through so that only the first call uses the 325-byte, command-10
      // path.
      sendNextBlock(isBeginOta);
    }
  }

  public void showUpgradeDialog() {
    // The dialog is shown before its content is set; the custom view is then placed in its window.
    AlertDialog builder = new AlertDialog.Builder(mainActivity).create();
    if (!mainActivity.isFinishing()) {
      builder.show();
    }
    View view = getLayoutInflater().inflate(R.layout.dialog_firmware_upgrade, null);
    TextView content = view.findViewById(R.id.Dialog_FrimwareUpturn_Text);
    TextView tvCancel = view.findViewById(R.id.Dialog_FrimwareUpturn_Cancel);
    TextView tvConfirm = view.findViewById(R.id.Dialog_FrimwareUpturn_Confir);

    // Connection types other than BLE and WIFI keep the layout's own text.
    if (BaseMainActivity.connectionType == ConnectionType.BLE.ordinal()) {
      content.setText(getString(R.string.dialog_frimwareupgrade_text_ble));
    } else if (BaseMainActivity.connectionType == ConnectionType.WIFI.ordinal()) {
      content.setText(getString(R.string.dialog_frimwareupgrade_text));
    }

    tvConfirm.setOnClickListener(v -> {
      builder.dismiss();//隐藏界面
      // Confirm hands off to MainActivity.onReadyEvent; cancel only dismisses.
      mainActivity.onReadyEvent();
    });

    tvCancel.setOnClickListener(view1 -> {
      builder.dismiss();//隐藏界面
    });
    //点击其他区域不消失
    builder.setCanceledOnTouchOutside(false);
    //将自定义的布局文件设置给dialog
    builder.getWindow().setContentView(view);
  }
}
