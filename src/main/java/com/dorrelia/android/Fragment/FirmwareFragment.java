/*
 * Lets the user pick a board and a firmware release, downloads it and shows download progress. A
 * message numbered 99 delivers the board-to-release map that fills the board spinner. The load
 * button checks storage permissions and then starts a FirmwareDownloadTask for the chosen release.
 * The task's callbacks become messages 1 and 2 for progressHandler, which moves the progress bar
 * and, on success, enables the flash and downloaded-firmware buttons. Views are nulled in
 * onDestroy, so the handler checks them before use.
 */
package com.dorrelia.android.Fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.firmware.FirmwareDownloadTask;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import model.FirmwareRelease;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import text.format.NullSafeSpinnerAdapter;

public class FirmwareFragment extends Fragment implements View.OnClickListener {

    Context mContext;
    @BindView(R.id.spinner_choose_boad)
    Spinner spinnerChooseBoad;
    @BindView(R.id.spinner_firmware_version)
    Spinner spinnerFirmwareVersion;
    @BindView(R.id.no_reboot_sequence_switch)
    SwitchButton noRebootSequenceSwitch;
    @BindView(R.id.full_chip_erase_switch)
    SwitchButton fullChipEraseSwitch;
    @BindView(R.id.manual_baud_rate_switch)
    SwitchButton manualBaudRateSwitch;
    @BindView(R.id.spinner_manual_baud_rate)
    Spinner spinnerManualBaudRate;
    @BindView(R.id.show_unstable_releases_switch)
    SwitchButton showUnstableReleasesSwitch;
    @BindView(R.id.flash_firmware_btn)
    TextView flashFirmwareBtn;
    @BindView(R.id.load_firmware_btn)
    TextView loadFirmwarebtn;
    @BindView(R.id.downloaded_firmware_btn)
    TextView downloadedFirmwareBtn;
    @BindView(R.id.load_progressBar)
    ProgressBar loadProgressBar;
    @BindView(R.id.load_progressBar_value)
    TextView loadProgressBarValue;


    //userTip(development)
    @BindView(R.id.development_hint)
    RelativeLayout developmentHint;

    /**
     * Both storage permissions are requested together whenever either is missing.
     */
    private final static String[] requiredPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Passed with the permission request so its result can be matched to it.
     */
    private final int permissionRequestCode = 2;

    MainActivity activity;

    private Unbinder unbinder;

    /**
     * Null until a 99 message arrives; keys are the board names shown in the board spinner, values
     * the releases for that board.
     */
    Map<String, List<FirmwareRelease>> boardFirmwareMap = null;
    /**
     * Set by loadFirmware and read when the download result arrives.
     */
    private FirmwareRelease downloadingRelease;
    String[] baudRates = new String[]{"921600", "460800", "256000", "230400", "115200", "57600", "38400", "28800", "19200"};

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        // The host must be MainActivity, or this cast throws ClassCastException.
        activity = (MainActivity) mContext;
        View view = LayoutInflater.from(mContext).inflate(R.layout.bf_firmware_layout, null);
        unbinder = ButterKnife.bind(this, view);

        //userTip(development)
        developmentHint.setOnClickListener(this);
        loadFirmwarebtn.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the load button has a case here; clicks from any other view registered with this
        // listener do nothing.
        switch (v.getId()) {
            case R.id.load_firmware_btn:
                checkPermissionsAndLoad();
                break;

        }
    }

    public void checkPermissionsAndLoad() {
        // Before API 23 permissions are granted at install time, so loading starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasAll = true;
            for (String permission : requiredPermissions) {
                // Every permission is checked, and any single one missing sets hasAll to false.
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED)
                    hasAll = false;
            }
            if (!hasAll) {
                // When a request is made, no download starts in this call.
                ActivityCompat.requestPermissions(activity, requiredPermissions, permissionRequestCode);
            } else {
                loadFirmware();
            }
        } else
            loadFirmware();
    }


    public void loadFirmware() {

        // The key is the selected board spinner item; with no map yet, or with the "Choose a
        // Board" placeholder, which normally matches no key, the result is null and nothing
        // happens.
        List<FirmwareRelease> releases = boardFirmwareMap == null ? null : boardFirmwareMap.get(spinnerChooseBoad.getSelectedItem());
        if (releases == null)
            return;

        loadProgressBarValue.setText("downloading ...");
        loadProgressBar.setProgress(0);

        // The flash button stays disabled from here until a successful result enables it again.
        flashFirmwareBtn.setOnClickListener(null);
        flashFirmwareBtn.setEnabled(false);
        flashFirmwareBtn.setTextColor(Color.parseColor("#FFFFFF"));

        // The version spinner position is used as an index into this list, so the spinner's
        // entries must be in the same order as the board's releases.
        downloadingRelease = releases.get(spinnerFirmwareVersion.getSelectedItemPosition());
        String path = downloadingRelease.getUrl();
        FirmwareDownloadTask task = new FirmwareDownloadTask(mContext);

        task.setListener(new FirmwareDownloadTask.ProgressCallback() {
            @Override
            public void onResult(boolean success) {
                // The callbacks only package their values into messages; progressHandler applies
                // them to the views.
                Message message = new Message();
                message.what = 1;
                message.obj = success;
                progressHandler.sendMessage(message);
            }

            @Override
            public void onProgress(int progress) {
                Message message = new Message();
                message.what = 2;
                message.obj = progress;
                progressHandler.sendMessage(message);
            }
        });
        // The second argument is the text after the last '/', so "a/b/fw.hex" gives "fw.hex"; a
        // path with no '/' is passed whole because lastIndexOf returns -1.
        task.execute(path, path.substring(path.lastIndexOf('/') + 1));

    }


    Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 1:
                    // After onDestroy these views are null, so a result that arrives late is
                    // dropped.
                    if (loadProgressBarValue == null || loadProgressBar == null)
                        return;
                    if (flashFirmwareBtn == null || downloadedFirmwareBtn == null)
                        return;
                    boolean success = (boolean) message.obj;
                    // On success the bar is set to 100 and both buttons get this fragment as
                    // listener and black text; on failure only the status text changes and the
                    // flash button stays disabled.
                    if (success) {
                        // Shows the size of the release that was selected when the download
                        // started.
                        loadProgressBarValue.setText("Loaded Online Firmware:(" + downloadingRelease.getSize() + " bytes)");
                        loadProgressBar.setProgress(100);
                        flashFirmwareBtn.setOnClickListener(FirmwareFragment.this);
                        flashFirmwareBtn.setEnabled(true);
                        flashFirmwareBtn.setTextColor(Color.parseColor("#000000"));
                        downloadedFirmwareBtn.setOnClickListener(FirmwareFragment.this);
                        downloadedFirmwareBtn.setEnabled(true);
                        downloadedFirmwareBtn.setTextColor(Color.parseColor("#000000"));
                    } else
                        loadProgressBarValue.setText("download failed");
                    break;
                case 2:
                    if (loadProgressBar != null) {
                        int progress = (Integer) message.obj;
                        // The progress is applied as given; ProgressBar clamps it to its own
                        // range.
                        loadProgressBar.setProgress(progress);
                    }
                    break;
                case 99:
                    if (spinnerChooseBoad == null)
                        return;
                    // This unchecked cast requires the sender to put a Map from board name to
                    // release list in obj; replacing the map also changes what loadFirmware looks
                    // up.
                    boardFirmwareMap = (Map<String, List<FirmwareRelease>>) message.obj;
                    List<String> list = new ArrayList<>();
                    // count starts at 1 to leave room for the placeholder; with 3 boards it ends
                    // at 4, giving boards[0] "Choose a Board" and boards[1..3] the sorted names.
                    int count = 1;
                    for (Map.Entry<String, List<FirmwareRelease>> entry : boardFirmwareMap.entrySet()) {
                        list.add(entry.getKey());
                        ++count;
                    }
                    // Natural String order, so names starting in uppercase sort before lowercase
                    // ones.
                    Collections.sort(list);
                    String[] boards = new String[count];
                    boards[0] = "Choose a Board";
                    for (int i = 0; i < boards.length - 1; i++) {
                        boards[i + 1] = list.get(i);
                    }
                    NullSafeSpinnerAdapter boardsAdapter = new NullSafeSpinnerAdapter(mContext, boards);
                    boardsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerChooseBoad.setAdapter(boardsAdapter);
                    break;

            }
        }
    };
}
