/*
 * Lets the user pick a board and a firmware version from two spinners, download that firmware and
 * start flashing through the hosting MainActivity. onCreateView binds the views and calls
 * setupViews, which shows placeholder lists and starts a FirmwareListLoader whose callback holds
 * this fragment. updateFirmwareVersions fills the version spinner from firmwareMap for the chosen
 * board. The load action passes through checkStoragePermission before downloadSelectedFirmware
 * runs a FirmwareDownloader. Incoming serial bytes collect in receivedBytes, and takeFrame cuts
 * from them a frame of the length last set by sendDataRequest.
 */
package com.dorrelia.android.FCFragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import model.FirmwareInfo;
import task.FirmwareDownloader;
import task.FirmwareListLoader;
import text.format.NullSafeSpinnerAdapter;

/**
 * Acts as the click listener for the downloaded-file and flash buttons, while the spinners and
 * step buttons get separate listener objects that hold a reference back to this fragment.
 */
public class FirmwareFlasherFragment extends Fragment implements View.OnClickListener {
    private final static String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};


    Spinner spinnerChooseBoad;

    Spinner spinnerFirmwareVersion;

    TextView btn_step1;
    TextView btn_step2;
    SwitchButton noRebootSequenceSwitch;
    SwitchButton fullChipEraseSwitch;
    TextView flashFirmwareBtn;
    TextView loadFirmwarebtn;
    TextView downloadedFirmwareBtn;
    ProgressBar loadProgressBar;
    TextView loadProgressBarValue;

    private Unbinder unbinder;

    /**
     * Needs context and the bound views, so it runs only after onCreateView has set both. Each
     * spinner starts with one "Loading ..." entry until the loader's callback replaces it; the
     * flash button starts enabled with black text.
     */
    private void setupViews() {
        NullSafeSpinnerAdapter sa = new NullSafeSpinnerAdapter(context, new String[]{"Loading ..."});
        sa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerChooseBoad.setAdapter(sa);
        spinnerChooseBoad.setOnItemSelectedListener(new BoardSelectListener(this));
        sa = new NullSafeSpinnerAdapter(context, new String[]{"Loading ..."});
        sa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFirmwareVersion.setAdapter(sa);
        spinnerFirmwareVersion.setOnItemSelectedListener(new VersionSelectListener(this));

        FirmwareListLoader fl = new FirmwareListLoader(context);
        fl.setCallback(new FirmwareListCallback(this));
        fl.execute();
        downloadedFirmwareBtn.setOnClickListener(this);
        flashFirmwareBtn.setOnClickListener(this);
        flashFirmwareBtn.setEnabled(true);
        flashFirmwareBtn.setTextColor(Color.parseColor("#000000"));
        btn_step1.setOnClickListener(new Step1Listener(this));
        btn_step2.setOnClickListener(new Step2Listener(this));
    }

    public int pendingCount=0;
    public int retryCount = 0;
    public boolean flashing = false;
    public int state = 1;

    Context context;
    MainActivity mainActivity;
    /**
     * Keyed by the board name as shown in the board spinner; null until loaded, and
     * updateFirmwareVersions leaves the version spinner alone while it is null.
     */
    Map<String,List<FirmwareInfo>> firmwareMap = null;

    Handler handler = new FirmwareHandler(this);

    /**
     * The download starts here only if every storage permission is already granted; otherwise
     * permissions are requested with code 8 and nothing is downloaded. Below API 23 permissions
     * are granted at install, so the download starts at once.
     */
    public void checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            boolean allGranted = true;

            for (String permission : storagePermissions) {
                if (ContextCompat.checkSelfPermission(mainActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                }
            }

            if (!allGranted) {
                ActivityCompat.requestPermissions(mainActivity, storagePermissions, 8);
            } else {
                downloadSelectedFirmware();
            }
        } else {
            downloadSelectedFirmware();
        }
    }

    /**
     * Removes the flash button's listener and disables it with white text while the download runs;
     * DownloadCallback receives the outcome. Needs firmwareMap loaded and a version other than the
     * header selected.
     */
    public void downloadSelectedFirmware() {
        loadProgressBarValue.setText("downloading...");
        loadProgressBar.setProgress(0);
        flashFirmwareBtn.setOnClickListener(null);
        flashFirmwareBtn.setEnabled(false);
        flashFirmwareBtn.setTextColor(Color.parseColor("#FFFFFF"));
        // The version index comes from the spinner position, while updateFirmwareVersions puts a
        // header entry at position 0. Position n therefore maps to list entry n - 1.
        String firmwareUrl = firmwareMap.get(spinnerChooseBoad.getSelectedItem()).get(spinnerFirmwareVersion.getSelectedItemPosition() - 1).getUrl();
        FirmwareDownloader fd = new FirmwareDownloader();
        fd.setCallback(new DownloadCallback(this));
        fd.execute(firmwareUrl);
    }

    /**
     * Example: a board with two firmware entries yields three items, the header "Choose a Firmware
     * version for <board>" at 0 and "version - date" at 1 and 2, so picking item 2 later downloads
     * list entry 1.
     */
    public void updateFirmwareVersions() {
        String[] versions = null;
        if (spinnerChooseBoad.getSelectedItem().equals("Choose a Board")) {
            versions = new String[]{"Choose a Firmware version"};
            NullSafeSpinnerAdapter sa = new NullSafeSpinnerAdapter(context, versions);
            sa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerFirmwareVersion.setAdapter(sa);
        } else {
            if (firmwareMap != null) {
                String board = (String) spinnerChooseBoad.getSelectedItem();
                List<FirmwareInfo> firmwareInfoList = firmwareMap.get(board);
                versions = new String[firmwareInfoList.size() + 1];
                versions[0] = "Choose a Firmware version" + " for " + board;
                if (firmwareInfoList != null && firmwareInfoList.size() > 0) {
                    int i = 0;
                    for (FirmwareInfo firmwareInfo : firmwareInfoList) {
                        i++;
                        versions[i] = firmwareInfo.getVersion() + " - " + firmwareInfo.getDate();
                    }
                }
                NullSafeSpinnerAdapter sa = new NullSafeSpinnerAdapter(context, versions);
                sa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerFirmwareVersion.setAdapter(sa);
            }
        }
    }

    /**
     * Holds signed byte values, so 0xFF is stored as -1; expectedLength 0 means no frame is
     * awaited.
     */
    List<Integer> receivedBytes = new ArrayList<>();
    int expectedLength = 0;

    /**
     * takeFrame: adds the received bytes to the receive buffer and takes a frame of data from it,
     * returning the list of data bytes for the frame. Any data in the receive buffer beyond the
     * expected frame stays in the buffer. The function will return null if no frame is expected
     * or not enough data has been received for the frame.
     *
     * @param message the received bytes to add to the buffer
     */
    private List<Integer> takeFrame(byte[] message) {
        // add all received bytes to buffer
        for (int karte = 0; karte < message.length; karte++) {
            receivedBytes.add((int) message[karte]);
        }

        // check if whole frame in buffer
        if (receivedBytes.size() < expectedLength || expectedLength == 0) return null;

        // frame is ready
        List<Integer> frameBytes = new ArrayList<>();
        List<Integer> remainingBytes = new ArrayList<>();
        // Example: expectedLength 4 with six buffered bytes returns bytes 0 to 3 and keeps bytes 4
        // and 5 buffered.
        for (int i = 0; i < receivedBytes.size(); i++) {
            if (i < expectedLength) {
                frameBytes.add(receivedBytes.get(i));
            } else {
                remainingBytes.add(receivedBytes.get(i));
            }
        }

        receivedBytes.clear();
        for (int j = 0; j < remainingBytes.size(); j++) {
            receivedBytes.add(remainingBytes.get(j));
        }
        // Back at 0, later calls return null until sendDataRequest sets a new length, so leftover
        // bytes never form a frame by themselves.
        expectedLength = 0;
        return frameBytes;
    }




    @Override
    public void onClick(View view) {
        // The downloaded-file button sends the single byte FLASH_127, the flash button resets the
        // progress bar and calls startFlashing(true, true, false), and the load button goes
        // through the permission check.
        switch (view.getId()) {
            case R.id.tv_downloaded_file:
                ((MainActivity) context).sendBytes(new byte[]{FLASH_127});
                break;
            // 上传下载的固件文件进行烧录
            case R.id.tv_flash_firmware:
                loadProgressBar.setProgress(0);
                loadProgressBarValue.setText("正在烧录……");
                mainActivity.startFlashing(true,true,false);
                break;
            // 下载指定的固件进行烧录
            case R.id.tv_load_firmware:
                checkStoragePermission();
                break;
            default:
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context must be set before setupViews, and binding must come before it too; the cast
        // assumes the host is a MainActivity.
        this.context = getActivity();
        mainActivity = (MainActivity) context;
        View view = LayoutInflater.from(context).inflate(R.layout.f_fc_firmware_flasher, null);
        unbinder = ButterKnife.bind(this, view);
        mainActivity.setMode(0);
        setupViews();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder stays null if onCreateView never ran.
        if (unbinder != null)
            unbinder.unbind();
    }

    /**
     * 接收到的数据: logs the bytes and adds them to the receive buffer
     * @param buffer the received bytes
     */
    public void onBytesReceived(byte[] buffer) {
        // Logs the bytes as space-separated signed decimals before buffering them.
        String tmp = "";
        for (byte b : buffer) {
            tmp += b + " ";
        }
        Log.i("FLASHERLOG", tmp);
        takeFrame(buffer);
    }

    boolean waitingForData=false;

    /**
     * Sets the awaited length and clears the buffer before sending, so bytes left from an earlier
     * exchange are not counted toward the reply.
     */
    final void sendDataRequest(byte[] command, int expectedLength) {
        Log.i("FLASHERLOG", "----->数据请求");
        waitingForData = true;
        this.expectedLength = expectedLength;
        receivedBytes.clear();
        ((MainActivity) context).sendBytes(command);
    }


    final static int FLASH_127 = 0x7F;

}
