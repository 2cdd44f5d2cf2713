/*
 * Shows and edits the blackbox logging settings of the connected device, using commands built by
 * MspCodec and sent through the hosting MainActivity. Loading starts in onResume via
 * requestBlackboxInfo, which sends code 36. Each response arrives in onMessage, which updates
 * fields and views and then hands the code to sendBlackboxCommand, so requests run in the order
 * 36, 70, 79, 90, 80 while waitingForReboot is true. Support flags gathered from the 36, 70 and 79
 * responses decide the device list and which views are visible. The rate lists built from the 90
 * response are used to preselect the rate from the 80 response and to build the save command 81.
 */
package com.dorrelia.android.Fragment.bttr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.FilesListActivity;
import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import app.config.VersionUtils;
import app.config.BitUtils;
import app.config.FeatureOptions;

import protocol.MspCodec;


import text.format.NullSafeSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.util.LedColorDialogs;
import mb.MspSender;
import app.util.StringUtils;

import model.BlackboxInfo;
import model.LogRateOption;
import model.FlashInfo;
import model.SdCardInfo;
import model.BlackboxConfig;

public class BTTRBlackboxFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.balckboxUnsupportedNoteView)
    TextView balckboxUnsupportedNoteView;
    @BindView(R.id.balckboxMaybeSupportedNoteView)
    TextView balckboxMaybeSupportedNoteView;
    @BindView(R.id.balckboxSupportedView)
    LinearLayout balckboxSupportedView;

    @BindView(R.id.blackboxOdcView)
    View blackboxOdcView;
    @BindView(R.id.blackboxOsdcardView)
    View blackboxOsdcardView;

    @BindView(R.id.spinnerLoggingDevice)
    Spinner spinnerLoggingDevice;
    @BindView(R.id.spinnerLoggingRate)
    Spinner spinnerLoggingRate;
    @BindView(R.id.saveRebootBtn)
    TextView saveRebootBtn;
    @BindView(R.id.loggingRateLl)
    LinearLayout loggingRateLl;
    @BindView(R.id.loggingRateLine)
    View loggingRateLine;


    @BindView(R.id.spaceProgressBar)
    ProgressBar spaceProgressBar;
    @BindView(R.id.freeSpaceTv)
    TextView freeSpaceTv;
    @BindView(R.id.usedSpaceTv)
    TextView usedSpaceTv;
    @BindView(R.id.eraseFlashBtn)
    TextView eraseFlashBtn;
    @BindView(R.id.sdcardStatus)
    TextView sdcardStatus;
    @BindView(R.id.filesManagerBtn)
    TextView filesManagerBtn;

    /**
     * Set in onCreateView and released in onDestroy.
     */
    Unbinder unbinder;
    /**
     * Cast to MainActivity wherever it is used, so the host activity must be a MainActivity.
     */
    Context activity;

    /**
     * Labels shown in the logging device and logging rate spinners
     */
    String[] loggingDeviceItems;
    /**
     * Holds labels of rateOptions on API 1.36.0 and later, and "rate#numerator#denominator"
     * strings on older APIs; it stays null until a code 90 response with a nonzero level and
     * interval arrives.
     */
    String[] loggingRateItems;

    /**
     * Filled by the code 80 response and null before it; saveLoggingConfig then leaves out the
     * numerator and denominator.
     */
    BlackboxConfig blackboxInfo;

    /**
     * Rebuilt on each code 90 response on API 1.36.0 and later, and read when matching the stored
     * sample rate and when saving.
     */
    List<LogRateOption> rateOptions = new ArrayList<>();
    List<LogRateOption> legacyRateOptions = new ArrayList<>();

    /**
     * Computed in populateLoggingRates, and 0 until then.
     */
    int baseSampleRate = 0;

    /**
     * Set from the code 70 response, and also sets whether the onboard flash item and view are
     * shown.
     */
    boolean odcSupported = false;
    /**
     * Set from the code 79 response, and also sets whether the SD card item and view are shown.
     */
    boolean sdcardSupported = false;
    boolean blackboxSupported = false;
    /**
     * Set from feature bit 19 in the code 36 response, and used by updateSupportViews on APIs
     * older than 1.33.0.
     */
    boolean featureSupported = false;

    /**
     * True from requestBlackboxInfo until the code 80 response; while it is set, each response
     * triggers the next request and the code 70 handler keeps the progress shown.
     */
    boolean waitingForReboot = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_bttr_blackbox, null);
        // Fills the @BindView fields, which must happen before setupListeners touches the spinner.
        unbinder = ButterKnife.bind(this, view);

        setupListeners();

        return view;
    }

    private void setupListeners() {
        spinnerLoggingDevice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Runs on every device selection, including the one made by setSelection in the
                // code 80 handler.
                updateLoggingRateVisibility();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        filesManagerBtn.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MspSender.stopRetry();
        MspSender.stopTimeout();
        // Unbinding nulls the view fields, which is why several onMessage branches check views for
        // null.
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pageState of 1 keeps the current data; any other value is reset to 0 and the whole
        // request chain runs again.
        if (((MainActivity) activity).pageState != 1) {
            ((MainActivity) activity).pageState = 0;
            requestBlackboxInfo();
        }
    }

    /**
     * Receives decoded responses keyed by command code, with data cast to the model type for that
     * code. After the switch, every code except an early return in case 70 is passed on to
     * sendBlackboxCommand.
     */
    public void onMessage(int code, Object data) {
        switch (code) {
            case 80:
                if (data != null) {
                    blackboxInfo = (BlackboxConfig) data;
                    blackboxSupported = blackboxInfo.isSupported();
                    // The device list is rebuilt here because it depends on odcSupported and
                    // sdcardSupported, which the earlier 70 and 79 responses set.
                    populateLoggingDevices();
                    if (spinnerLoggingDevice != null) {
                        String deviceStr = loggingDeviceLabelForCode(blackboxInfo.getDevice());
                        // If the device label is not in the list, for example SD card while
                        // sdcardSupported is false, index 0 is selected.
                        int targetIndex = findDeviceIndex(deviceStr);
                        spinnerLoggingDevice.setSelection(targetIndex);
                    }
                    String targetLoggingRate = "";
                    // On newer APIs the stored sample rate is matched against each option's rate
                    // value; with no match the target stays empty and the first rate item is
                    // selected.
                    if (VersionUtils.isAtLeast("API", "1.36.0")) {
                        for (LogRateOption option :
                                rateOptions) {
                            if (option.getRateValue() == blackboxInfo.getSampleRate()) {
                                targetLoggingRate = option.getLabel();
                                break;
                            }
                        }
                    } else {
                        // Integer division happens before Math.round, so it only formats an int.
                        // For example, base 1000 with denominator 3 gives "333#1#3", which matches
                        // the legacy item format. A zero denominator leaves the string empty, so
                        // the first item is selected.
                        targetLoggingRate = blackboxInfo.getRateDenom() == 0 ? "" : Math.round(baseSampleRate / blackboxInfo.getRateDenom()) + "#" + blackboxInfo.getRateNum() + "#" + blackboxInfo.getRateDenom();
                    }
                    // With no rate list yet, the rate selection is skipped and the chain still
                    // reaches sendBlackboxCommand.
                    if (loggingRateItems == null) break;
                    // Falls back to the first item when no item equals the target string.
                    int index = 0;
                    for (int i = 0; i < loggingRateItems.length; i++) {
                        String item = loggingRateItems[i];
                        if (item.equals(targetLoggingRate)) {
                            index = i;
                            break;
                        }
                    }
                    spinnerLoggingRate.setSelection(index);
                }
                break;
            case 70:
                // Returning here, unlike break, also skips sendBlackboxCommand, so once views are
                // unbound the chain stops at code 70.
                if (usedSpaceTv == null || freeSpaceTv == null) return;
                if (data != null) {
                    FlashInfo info = (FlashInfo) data;

                    // The erase button only gets a click listener when the reported total size is
                    // positive.
                    boolean flashReady = info.getTotalSize() > 0;
                    if (flashReady) {
                        eraseFlashBtn.setOnClickListener(this);
                    } else {
                        eraseFlashBtn.setOnClickListener(null);
                    }

                    // Before API 1.33.0 the ready flag stands in for support.
                    if (VersionUtils.isAtLeast("API", "1.33.0")) {
                        odcSupported = info.isSupported();
                    } else {
                        odcSupported = info.isReady();
                    }

                    long usedBytes = info.getUsedSize();
                    long totalBytes = info.getTotalSize();
                    usedSpaceTv.setText(getString(R.string.dorrelia_bytes) + " " + StringUtils.formatSize(usedBytes));
                    freeSpaceTv.setText(getString(R.string.dorrelia_free_space) + " " + StringUtils.formatSize((totalBytes - usedBytes)));
                    // Skips the bar when the total is 0, which would divide by zero. For example,
                    // 1048576 used of 4194304 gives 0.25 * 100 = 25.
                    if (totalBytes != 0) {
                        spaceProgressBar.setProgress((int) (usedBytes / (float) totalBytes * 100));
                    }
                }
                // During loading the progress stays up until code 80 ends the chain; otherwise
                // this response closes it.
                if (!waitingForReboot) {
                    ((MainActivity) activity).hideProgress();
                    LedColorDialogs.dismissLoading();
                }
                break;
            // Answers code 72 by asking for code 70 again, so the flash sizes and erase button
            // state are refreshed.
            case 72:
                ((MainActivity) activity).send(MspCodec.buildCommand(70, null));
                break;
            case 79:
                // When the view is gone the status text is skipped, but the chain still continues
                // to code 90.
                if (sdcardStatus != null) {
                    if (data != null) {
                        SdCardInfo info = (SdCardInfo) data;
                        sdcardSupported = info.isSupported();
                        int cardState = info.getState();
                        // States 0 to 4 have fixed texts; any other value is shown with its raw
                        // number.
                        switch (cardState) {
                            case 0:
                                sdcardStatus.setText(getString(R.string.dorrelia_sdcard_not_present));
                                break;
                            case 1:
                                sdcardStatus.setText(getString(R.string.dorrelia_sdcard_fatal));
                                break;
                            case 2:
                                sdcardStatus.setText(getString(R.string.dorrelia_sdcard_card_init));
                                break;
                            case 3:
                                sdcardStatus.setText(getString(R.string.dorrelia_sdcard_fs_init));
                                break;
                            case 4:
                                sdcardStatus.setText(getString(R.string.dorrelia_sdcard_ready));
                                break;
                            default:
                                sdcardStatus.setText(getString(R.string.dorrelia_unknown_state) + " " + cardState);
                        }
                    }
                }
                break;
            case 36:
                if (data != null) {
                    Integer typeProfile = (Integer) data;
                    // Stores the mask in FeatureOptions as well as reading bit 19 here.
                    FeatureOptions.setFeatureMask(typeProfile);
                    featureSupported = BitUtils.isFlagSet(typeProfile, FeatureOptions.getFeatureBit19());
                }
                break;
            case 250:
                MspSender.stopRetry();
                ((MainActivity) activity).onResetDone();
                break;
            case 81://save callback
                MspSender.stopTimeout();
                ((MainActivity) activity).onSaveDone();
                break;
            case 90:
                if (data != null) {
                    BlackboxInfo info = (BlackboxInfo) data;
                    int loggingLevel = info.getLoggingLevel();
                    int interval = info.getInterval();
                    int sdInitCleanly = info.getSdInitCleanly();
                    // Both values are divisors in populateLoggingRates, so zero values leave the
                    // rate lists unchanged.
                    if (loggingLevel != 0 && interval != 0) {
                        populateLoggingRates(loggingLevel,interval,sdInitCleanly);
                    }
                }
                break;
        }
        // Acts only while waitingForReboot is true, so responses outside the loading chain just
        // update the views.
        sendBlackboxCommand(code);

    }

    private void requestBlackboxInfo() {
        // Set before the request goes out so the responses advance the chain in
        // sendBlackboxCommand.
        waitingForReboot = true;
        ((MainActivity) activity).showProgress(1);
        // Sends after 300 ms on the current thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Resets MspSender, then registers code 36 with startRequest before the raw bytes
                // are sent.
                MspSender.reset((MainActivity) activity);
                MspSender.startRequest((MainActivity) activity, 36, null);
                byte[] buff = MspCodec.buildCommand(36, null);
                ((MainActivity) activity).send(buff);
            }
        }, 300);
    }

    /**
     * From API 1.33.0 the codes are 0 disabled, 1 onboard flash, 2 SD card, 3 serial. Older APIs
     * use 0 serial, 1 onboard flash, 2 SD card. Any other code gives the disabled label.
     */
    private String loggingDeviceLabelForCode(int code) {
        String deviceStr = getString(R.string.dorrelia_disabled);
        if (VersionUtils.isAtLeast("API", "1.33.0")) {
            switch (code) {
                case 0:
                    deviceStr = getString(R.string.dorrelia_disabled);
                    break;
                case 1:
                    deviceStr = getString(R.string.dorrelia_onboard_flash);
                    break;
                case 2:
                    deviceStr = getString(R.string.dorrelia_sdcard);
                    break;
                case 3:
                    deviceStr = getString(R.string.dorrelia_serial_io);
                    break;
            }
        } else {
            switch (code) {
                case 0:
                    deviceStr = getString(R.string.dorrelia_serial_io);
                    break;
                case 1:
                    deviceStr = getString(R.string.dorrelia_onboard_flash);
                    break;
                case 2:
                    deviceStr = getString(R.string.dorrelia_sdcard);
                    break;
            }
        }
        return deviceStr;
    }

    /**
     * Returns the code as a string for MspCodec.toInt, and unmatched labels become "0".
     */
    private String loggingDeviceCodeForLabel(String label) {
        // The starting value is replaced in every branch; labels that match nothing give "0".
        String device = getString(R.string.dorrelia_disabled);
        if (VersionUtils.isAtLeast("API", "1.33.0")) {
            if (label.equals(getString(R.string.dorrelia_disabled))) {
                device = "0";
            } else if (label.equals(getString(R.string.dorrelia_onboard_flash))) {
                device = "1";
            } else if (label.equals(getString(R.string.dorrelia_sdcard))) {
                device = "2";
            } else if (label.equals(getString(R.string.dorrelia_serial_io))) {
                device = "3";
            } else {
                device = "0";
            }
        } else {
            if (label.equals(getString(R.string.dorrelia_serial_io))) {
                device = "0";
            } else if (label.equals(getString(R.string.dorrelia_onboard_flash))) {
                device = "1";
            } else if (label.equals(getString(R.string.dorrelia_sdcard))) {
                device = "2";
            } else {
                device = "0";
            }
        }
        return device;
    }

    /**
     * While loading, requests the next piece of blackbox information after each response.
     */
    private void sendBlackboxCommand(int code) {
        // Each response code leads to the request for the next code, and code 80 ends loading and
        // shows the support views.
        if (waitingForReboot) {
            switch (code) {
                case 36:
                    MspSender.startRequest((MainActivity) activity, 70, null);
                    byte[] buff = MspCodec.buildCommand(70, null);
                    ((MainActivity) activity).send(buff);
                    break;
                case 70:
                    MspSender.startRequest((MainActivity) activity, 79, null);
                    byte[] buff1 = MspCodec.buildCommand(79, null);
                    ((MainActivity) activity).send(buff1);
                    break;
                case 79:
                    MspSender.startRequest((MainActivity) activity, 90, null);
                    byte[] buff2 = MspCodec.buildCommand(90, null);
                    ((MainActivity) activity).send(buff2);
                    break;
                case 90:
                    MspSender.startRequest((MainActivity) activity, 80, null);
                    byte[] buff3 = MspCodec.buildCommand(80, null);
                    ((MainActivity) activity).send(buff3);
                    break;
                case 80:
                    // Clearing the flag here stops later responses from restarting requests.
                    waitingForReboot = false;
                    MspSender.stopRetry();
                    MspSender.stopTimeout();
                    LedColorDialogs.dismissLoading();
                    ((MainActivity) activity).hideProgress();
                    updateSupportViews();
                    break;
            }
        }
    }

    /**
     * Returns 0 when the list is null or has no matching label.
     */
    private int findDeviceIndex(String deviceStr) {
        int targetIndex = 0;
        if (loggingDeviceItems != null)
            for (int i = 0; i < loggingDeviceItems.length; i++) {
                String item = loggingDeviceItems[i];
                if (item.equals(deviceStr)) {
                    targetIndex = i;
                    break;
                }
            }
        return targetIndex;
    }

    private void updateSupportViews() {
        // The switch value is "yes" when blackbox or onboard flash support was reported and either
        // the API is at least 1.33.0 or feature bit 19 is set; otherwise it is "no".
        switch (blackboxSupported || odcSupported ? (VersionUtils.isAtLeast("API", "1.33.0") || featureSupported ? "yes" : "no") : "no") {
            case "maybe":
                balckboxMaybeSupportedNoteView.setVisibility(View.VISIBLE);
                balckboxUnsupportedNoteView.setVisibility(View.GONE);
                balckboxSupportedView.setVisibility(View.GONE);
                break;
            case "yes":
                balckboxMaybeSupportedNoteView.setVisibility(View.GONE);
                balckboxUnsupportedNoteView.setVisibility(View.GONE);
                balckboxSupportedView.setVisibility(View.VISIBLE);
                break;
            case "no":
                balckboxMaybeSupportedNoteView.setVisibility(View.GONE);
                balckboxUnsupportedNoteView.setVisibility(View.VISIBLE);
                balckboxSupportedView.setVisibility(View.GONE);
                break;
        }
        if (odcSupported) {
            blackboxOdcView.setVisibility(View.VISIBLE);
        } else {
            blackboxOdcView.setVisibility(View.GONE);

        }
        if (sdcardSupported) {
            blackboxOsdcardView.setVisibility(View.VISIBLE);
        } else {
            blackboxOsdcardView.setVisibility(View.GONE);
        }
        // The save listener is only added here, once support is known.
        if (blackboxSupported) {
            saveRebootBtn.setOnClickListener(this);
        }
    }

    /**
     * From API 1.33.0 the list starts with disabled and ends with serial; older APIs start with
     * serial. The flash and SD card items appear only when supported.
     */
    private void populateLoggingDevices() {
        List<String> items = new ArrayList<>();
        if (VersionUtils.isAtLeast("API", "1.33.0")) {
            items.add(getString(R.string.dorrelia_disabled));
            if (odcSupported) {
                items.add(getString(R.string.dorrelia_onboard_flash));
            }
            if (sdcardSupported) {
                items.add(getString(R.string.dorrelia_sdcard));
            }
            items.add(getString(R.string.dorrelia_serial_io));
        } else {
            items.add(getString(R.string.dorrelia_serial_io));
            if (odcSupported) {
                items.add(getString(R.string.dorrelia_onboard_flash));
            }
            if (sdcardSupported) {
                items.add(getString(R.string.dorrelia_sdcard));
            }

        }
        loggingDeviceItems = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            String item = items.get(i);
            loggingDeviceItems[i] = item;
        }
        NullSafeSpinnerAdapter loggingDeviceAdapter = new NullSafeSpinnerAdapter(activity, loggingDeviceItems, spinnerLoggingDevice);
        loggingDeviceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerLoggingDevice.setAdapter(loggingDeviceAdapter);
    }

    private void populateLoggingRates(int loggingLevel, int interval, int sdCardInit) {
        if (spinnerLoggingRate == null) return;
        List<String> items = new ArrayList<>();
        // Integer division, for example 32000 / 1 / 2 = 16000 with an initialised SD card, or 8000
        // / 1 / 1 = 8000 without one. A negative sdCardInit still picks 32000 but adds no 16 and
        // 32 kHz options.
        baseSampleRate = (sdCardInit != 0 ? 32000 : 8000) / loggingLevel / interval;
        if (VersionUtils.isAtLeast("API", "1.36.0")) {
            rateOptions.clear();
            LogRateOption DISABLED = new LogRateOption("Disabled", 0, 0);
            LogRateOption HZ_500 = new LogRateOption("500 Hz", 500, 16);
            LogRateOption KHz1 = new LogRateOption("1 kHz", 1000, 32);
            LogRateOption KHz1_5 = new LogRateOption("1.5 kHz", 1500, 48);
            LogRateOption KHz2 = new LogRateOption("2 kHz", 2000, 64);
            LogRateOption KHz4 = new LogRateOption("4 kHz", 4000, 128);
            LogRateOption KHz8 = new LogRateOption("8 kHz", 8000, 256);
            rateOptions.add(DISABLED);
            rateOptions.add(HZ_500);
            rateOptions.add(KHz1);
            rateOptions.add(KHz1_5);
            rateOptions.add(KHz2);
            rateOptions.add(KHz4);
            rateOptions.add(KHz8);
            if (sdCardInit > 0) {
                LogRateOption KHz16 = new LogRateOption("16 kHz", 16000, 512);
                LogRateOption KHz32 = new LogRateOption("32 kHz", 32000, 1024);
                rateOptions.add(KHz16);
                rateOptions.add(KHz32);
            }
            // only rates not above the base sample rate are offered
            for (LogRateOption option : rateOptions) {
                // Disabled, with frequency 0, is always kept. For example, a base of 2000 offers
                // Disabled, 500 Hz, 1 kHz, 1.5 kHz and 2 kHz.
                if (baseSampleRate < option.getFrequency() && option.getFrequency() != 0) {
                    continue;
                }
                items.add(option.getLabel());
            }
            loggingRateItems = new String[items.size()];
            for (int i = 0; i < items.size(); i++) {
                String item = items.get(i);
                loggingRateItems[i] = item;
            }
            NullSafeSpinnerAdapter loggingRateAdapter = new NullSafeSpinnerAdapter(activity, loggingRateItems, spinnerLoggingRate);
            loggingRateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerLoggingRate.setAdapter(loggingRateAdapter);
        } else {
            legacyRateOptions.clear();
            LogRateOption a1 = new LogRateOption(1, 1);
            LogRateOption a2 = new LogRateOption(1, 2);
            LogRateOption a3 = new LogRateOption(1, 3);
            LogRateOption a4 = new LogRateOption(1, 4);
            LogRateOption a5 = new LogRateOption(1, 5);
            LogRateOption a6 = new LogRateOption(1, 6);
            LogRateOption a7 = new LogRateOption(1, 7);
            LogRateOption a8 = new LogRateOption(1, 8);
            LogRateOption a16 = new LogRateOption(1, 16);
            LogRateOption a32 = new LogRateOption(1, 32);
            legacyRateOptions.add(a1);
            legacyRateOptions.add(a2);
            legacyRateOptions.add(a3);
            legacyRateOptions.add(a4);
            legacyRateOptions.add(a5);
            legacyRateOptions.add(a6);
            legacyRateOptions.add(a7);
            legacyRateOptions.add(a8);
            legacyRateOptions.add(a16);
            legacyRateOptions.add(a32);
            // item format: rate#numerator#denominator
            for (LogRateOption option : legacyRateOptions) {
                // For example, a base of 8000 with denominator 3 gives 8000 / 3 = 2666 and the
                // item "2666#1#3".
                items.add(Math.round(baseSampleRate / option.getDenominator()) + "#" + option.getNumerator() + "#" + option.getDenominator());
            }
            loggingRateItems = new String[items.size()];
            for (int i = 0; i < items.size(); i++) {
                String item = items.get(i);
                loggingRateItems[i] = item;
            }
            NullSafeSpinnerAdapter loggingRateAdapter = new NullSafeSpinnerAdapter(activity, loggingRateItems, spinnerLoggingRate);
            loggingRateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerLoggingRate.setAdapter(loggingRateAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        // Erase only has a listener when the flash size is positive, and save only when blackbox
        // support was reported.
        switch (v.getId()) {
            case R.id.saveRebootBtn:
                saveLoggingConfig();
                break;
            case R.id.eraseFlashBtn:
                LedColorDialogs.showEraseFlashDialog(activity);
                break;
            case R.id.filesManagerBtn:
                openFilesList();
                break;
        }

    }

    /**
     * Sends the selected logging device and rate to the device.
     */
    private void saveLoggingConfig() {
        final List<Integer> params = new ArrayList<>();
        // The first parameter is the device code. With no selection the string is "null", which
        // matches no label and becomes "0".
        params.add(MspCodec.toInt(loggingDeviceCodeForLabel("" + spinnerLoggingDevice.getSelectedItem())));
        if (VersionUtils.isAtLeast("API", "1.36.0")) {
            // With blackboxInfo known the newer command carries five values (device, numerator,
            // denominator and the two split rate parts), and only three without it.
            if (blackboxInfo != null) {
                params.add(MspCodec.toInt("" + blackboxInfo.getRateNum()));
                params.add(MspCodec.toInt("" + blackboxInfo.getRateDenom()));
            }
            int newRateValue = 0;
            for (int i = 0; i < rateOptions.size(); i++) {
                LogRateOption rate = rateOptions.get(i);
                if (spinnerLoggingRate.getSelectedItem().toString().equals(rate.getLabel())) {
                    newRateValue = rate.getRateValue();
                    break;
                }
            }
            // The rate value found for the selected label, or 0 if no label matched, is split by
            // MspCodec into the two ints added next.
            int[] headAndOffset = MspCodec.splitValue("" + newRateValue);
            params.add(headAndOffset[0]);
            params.add(headAndOffset[1]);
        } else {
            String[] loggingRateParams = spinnerLoggingRate.getSelectedItem().toString().split("#");
            // Items that do not split into three parts add nothing, so only the device code is
            // sent.
            if (loggingRateParams.length == 3) {
                params.add(MspCodec.toInt(loggingRateParams[1]));
                params.add(MspCodec.toInt(loggingRateParams[2]));
            }
        }
        ((MainActivity) activity).showProgress(2);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MspSender.reset((MainActivity) activity);
                // The device's reply arrives in onMessage as code 81, which stops the timeout and
                // reports the save to MainActivity.
                MspSender.startRequest((MainActivity) activity, 81, params);
                byte[] buff = MspCodec.buildCommand(81, params);
                ((MainActivity) activity).send(buff);
            }
        }, 300);


    }

    private void updateLoggingRateVisibility() {
        // Position 0 hides the rate row, which is "disabled" from API 1.33.0 but serial on older
        // APIs.
        if (spinnerLoggingDevice.getSelectedItemPosition() == 0) {
            loggingRateLl.setVisibility(View.GONE);
            loggingRateLine.setVisibility(View.GONE);
        } else {
            loggingRateLl.setVisibility(View.VISIBLE);
            loggingRateLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With delayed true the loading UI closes after 2 seconds and pageState is kept; otherwise it
     * closes now and pageState is reset to 0, so the next onResume reloads.
     */
    public void endBlackboxSession(boolean delayed) {
        if (delayed) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LedColorDialogs.dismissLoading();
                    ((MainActivity) activity).hideProgress();
                }
            }, 2000);
        } else {
            LedColorDialogs.dismissLoading();
            ((MainActivity) activity).hideProgress();
            ((MainActivity) activity).pageState = 0;
        }
    }

    public void openFilesList() {
        Intent intent = new Intent(activity, FilesListActivity.class);
        startActivity(intent);
    }

}
