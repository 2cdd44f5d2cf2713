/*
 * Shows and edits a flight controller's blackbox logging settings and the state of its onboard
 * flash and SD card, talking to the board through the hosting MainActivity. On resume,
 * startDeviceQuery begins a fixed request chain. Each reply arrives in onMessage, which stores the
 * result in fields and updates views, then calls sendFollowUpCommand to send the next request (36,
 * 70, 79, 90, then 80); after the last reply updateSupportView lays out the screen. Saving goes
 * sendLoggingSettings, then a reply of type 81 triggers sendBlackboxSettings, then reply 91
 * triggers saveToEeprom. Downloading repeats requestFileChunk from onMessage until readOffset
 * reaches the flash's used size.
 */
package com.dorrelia.android.Fragment.btfl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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
import connection.ConnectionType;
import f.MspResponseParser;
import service.ConnectHelper;
import model.AdvancedConfig;
import model.BlackboxConfig;
import model.CardState;
import model.DataflashChunk;
import model.DataflashInfo;
import model.LogRateOption;
import protocol.MspCodec;
import utils.BlackboxFile;
import app.util.ByteUtil;
import app.util.LedColorDialogs;
import app.util.StringUtils;
import text.format.NullSafeSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The hosting activity must be a MainActivity, because every request, loading indicator and
 * timeout goes through a cast to it. Replies reach this class only through onMessage.
 */
public class BTFLBlackboxFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onCreateView and released in onDestroy. After unbinding, the bound view fields are
     * null, which is why several handlers check a view for null before using it.
     */
    Unbinder unbinder;

    @BindView(R.id.filesManagerBtn)
    TextView filesManagerBtn;

    @BindView(R.id.saveFlashBtn)
    TextView saveFlashBtn;
    @BindView(R.id.eraseFlashBtn)
    TextView eraseFlashBtn;
    @BindView(R.id.sdcardStatus)
    TextView sdcardStatus;
    @BindView(R.id.usedSpaceTv)
    TextView usedSpaceTv;
    @BindView(R.id.freeSpaceTv)
    TextView freeSpaceTv;
    @BindView(R.id.spaceProgressBar)
    ProgressBar spaceProgressBar;
    @BindView(R.id.sdcard_status_icon)
    ImageView sdcard_status_icon;
    @BindView(R.id.sdcard_space_progress_bar)
    ProgressBar sdcardSpaceProgressBar;
    @BindView(R.id.sdcard_used_space_value)
    TextView sdcardUsedSpaceValue;
    @BindView(R.id.sdcard_free_space_value)
    TextView sdcardFreeSpaceValue;

    @BindView(R.id.balckbox_support_view)
    LinearLayout balckboxSupportedView;
    @BindView(R.id.balckbox_maybe_support_view)
    TextView balckboxMaybeSupportedNoteView;
    @BindView(R.id.balckbox_nosupport_view)
    TextView balckboxUnsupportedNoteView;
    @BindView(R.id.blackbox_odc_view)
    View blackboxOdcView;
    @BindView(R.id.blackbox_osdcard_view)
    View blackboxOsdcardView;
    @BindView(R.id.saveRebootBtn)
    TextView saveRebootBtn;

    @BindView(R.id.loggingRateLl)
    LinearLayout loggingRateLl;
    @BindView(R.id.logging_debug_mode_ll)
    LinearLayout logging_debug_mode_ll;
    @BindView(R.id.logging_debug_mode_line)
    View logging_debug_mode_line;
    @BindView(R.id.loggingRateLine)
    View loggingRateLine;
    @BindView(R.id.spinnerLoggingDevice)
    Spinner spinnerLoggingDevice;
    @BindView(R.id.spinnerLoggingRate)
    Spinner spinnerLoggingRate;
    @BindView(R.id.spinner_logging_debug_mode)
    Spinner spinner_logging_debug_mode;
    @BindView(R.id.require_msc_supported_view)
    View require_msc_supported_view;
    @BindView(R.id.require_msc_supported_btn)
    TextView require_msc_supported_btn;
    @BindView(R.id.require_msc_not_ready_tip)
    TextView require_msc_not_ready_tip;

    /**
     * Stored in onCreateView and cast to MainActivity wherever a request is sent, so any other
     * host activity would fail with a ClassCastException.
     */
    Context activity;
    /**
     * Indexed by debug mode number. Reply 90 copies entries into the debug mode spinner in order,
     * and sendBlackboxSettings sends the selected position back as the mode, so this order must
     * match the firmware's numbering.
     */
    private String[] debugModeNames = new String[]{
            "NONE", "CYCLETIME", "BATTERY", "GYRO_FILTERED", "ACCELEROMETER",
            "PIDLOOP", "GYRO_SCALED", "RC_INTERPOLATION", "ANGLERATE", "ESC_SENSOR",
            "SCHEDULER", "STACK", "ESC_SENSOR_RPM", "ESC_SENSOR_TMP", "ALTITUDE",
            "FFT", "FFT_TIME", "FFT_FREQ", "RX_FRSKY_SPI", "RX_SFHSS_SPI",
            "GYRO_RAW", "DUAL_GYRO_RAW", "DUAL_GYRO_DIFF",
            "MAX7456_SIGNAL", "MAX7456_SPICLOCK", "SBUS", "FPORT",
            "RANGEFINDER", "RANGEFINDER_QUALITY", "LIDAR_TF",
            "ADC_INTERNAL",
            "RUNAWAY_TAKEOFF", "SDIO", "CURRENT_SENSOR", "USB", "SMARTAUDIO", "RTH",
            "ITERM_RELAX", "ACRO_TRAINER", "RC_SMOOTHING", "RX_SIGNAL_LOSS", "RC_SMOOTHING_RATE",
            "ANTI_GRAVITY", "DYN_LPF", "RX_SPEKTRUM_SPI", "DSHOT_RPM_TELEMETRY", "RPM_FILTER",
            "D_MIN", "AC_CORRECTION", "AC_ERROR", "DUAL_GYRO_SCALED", "DSHOT_RPM_ERRORS",
            "CRSF_LINK_STATISTICS_UPLINK", "CRSF_LINK_STATISTICS_PWR", "CRSF_LINK_STATISTICS_DOWN", "BARO", "GPS_RESCUE_THROTTLE_PID",
            "DYN_IDLE", "FEEDFORWARD_LIMIT", "FEEDFORWARD", "BLACKBOX_OUTPUT", "GYRO_SAMPLE",
            "RX_TIMING", "D_LPF", "VTX_TRAMP", "GHOST", "SCHEDULER_DETERMINISM"};
    // the entry from spinner
    String loggingDeviceNames[] = null;
    /**
     * Stays null until a reply of type 90 with non-zero denominators reaches updateLoggingRates.
     * Case 80 checks for null before matching against it.
     */
    String loggingRateNames[] = null;
    /**
     * The last reply of type 80. It supplies the rate numerator, rate denominator and p-ratio that
     * sendLoggingSettings sends back unchanged.
     */
    BlackboxConfig loggingStatus;
    /**
     * The last reply of type 90. sendBlackboxSettings writes all of its fields back, so it must
     * arrive before a save.
     */
    AdvancedConfig deviceInfo;
    /**
     * Acts as a stop flag for a download: when it is true, the next accepted chunk closes the file
     * and stops instead of requesting more. Tapping erase clears it.
     */
    boolean isSaving = false;

    /**
     * Preset table of label, frequency and p-ratio for firmware 1.36 to 1.43. Spinner positions
     * can skip entries, so the spinner and this table are matched by label, not by index.
     */
    List<LogRateOption> rateEntries = new ArrayList<>();
    /**
     * Numerator and denominator pairs for firmware before 1.36. Their values are encoded into the
     * spinner labels themselves.
     */
    List<LogRateOption> legacyRateEntries = new ArrayList<>();

    /**
     * Sample rate that each logging-rate label is derived from. Recomputed on every reply of type
     * 90 that has non-zero denominators.
     */
    int baseSampleRate = 0;
    /**
     * Filled by reply 70. It decides whether the SPI flash device is offered and whether the flash
     * view is shown.
     */
    boolean odcSupported = false;
    boolean osdcardSupported = false;
    boolean blackboxEnabled = false;
    /**
     * True when the last flash reply reported a total size above zero. It enables the flash
     * buttons and the MSC button.
     */
    boolean mscReady = false;
    /**
     * Raw SD card state from reply 79. The value 4 is shown as the ready state and also enables
     * the MSC button.
     */
    int sdcardState = 0;
    boolean featureSupported = false;
    /**
     * Gates sendFollowUpCommand. While it is true, each chain reply triggers the next request;
     * reply 80 clears it.
     */
    boolean waitingForResult = false;
    /**
     * Set by startSaveAndReboot and cleared by the first reply of type 68 on firmware 1.40 or
     * later, so handleMscReboot runs once per request.
     */
    boolean rebootPending = false;
    /**
     * Byte address of the next chunk to request. It only advances when a reply's address equals
     * it, so a reply out of order ends the download.
     */
    private int readOffset = 0;
    /**
     * Replaced by startDownload before every download. The value here is used only if
     * requestFileChunk is called first.
     */
    private int chunkSize = 128;
    /**
     * Chunk size for connections other than USB.
     */
    private int legacyChunkSize = 4096;
    private int smallChunkSize = 512;
    private int largeChunkSize = 4096;

    /**
     * Inflates the layout without a parent, binds the annotated views, then attaches the listeners
     * that need no device data. The query chain starts later, in onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();

        View view = LayoutInflater.from(activity).inflate(R.layout.model_btfl_blackbox_layout,
                null);
        unbinder = ButterKnife.bind(this, view);

        bindListeners();
        return view;
    }

    /**
     * Cancels the activity's retry and timeout so no pending request for this screen keeps
     * running, then unbinds the views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity) activity).cancelRetry();
        ((MainActivity) activity).cancelTimeout();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the chain on every resume unless the activity's id is 1. The id is reset to 0
        // first; onSaveFinished also sets it to 0 on failure.
        if (((MainActivity) activity).id != 1) {
            ((MainActivity) activity).id = 0;
            startDeviceQuery();
        }
    }

    // starts the request chain that sendFollowUpCommand continues
    private void startDeviceQuery() {
        // Must be set before the first reply arrives, or sendFollowUpCommand would ignore that
        // reply and the chain would stop.
        waitingForResult = true;
        ((MainActivity) activity).showLoading(1);
        // QueryStartRunnable runs on this thread's looper after 300 ms and sends the chain's first
        // request.
        new Handler().postDelayed(new QueryStartRunnable(this), 300);
    }

    /**
     * Only the device spinner and the files button are wired here. The flash buttons are wired
     * once reply 70 reports a total size, save-and-reboot once blackbox is enabled, and the MSC
     * button in updateSupportView.
     */
    private void bindListeners() {
        spinnerLoggingDevice.setOnItemSelectedListener(new LoggingDeviceSelectedListener(this));
        filesManagerBtn.setOnClickListener(this);
        // The debug mode row stays hidden unless the firmware API is 1.42.0 or later, matching the
        // debug-mode byte that sendBlackboxSettings only sends on those versions.
        if (VersionUtils.atLeast("API", "1.42.0")) {
            logging_debug_mode_line.setVisibility(View.VISIBLE);
            logging_debug_mode_ll.setVisibility(View.VISIBLE);
        }
    }

    private String getLoggingDeviceName(int val) {
        // Since 1.33: 0 flash, 1 SPI flash, 2 SD card, 3 no logging.
        // Before 1.33: 0 no logging, 1 SPI flash, 2 SD card.
        String msg = getString(R.string.logging_device_flash);
        if (VersionUtils.atLeast("API", "1.33.0")) {
            switch (val) {
                case 0:
                    msg = getString(R.string.logging_device_flash);
                    break;
                case 1:
                    msg = getString(R.string.logging_device_spi_flash);
                    break;
                case 2:
                    msg = getString(R.string.logging_device_sd_card);
                    break;
                case 3:
                    msg = getString(R.string.logging_device_not_log);
                    break;
            }
        } else {
            switch (val) {
                case 0:
                    msg = getString(R.string.logging_device_not_log);
                    break;
                case 1:
                    msg = getString(R.string.logging_device_spi_flash);
                    break;
                case 2:
                    msg = getString(R.string.logging_device_sd_card);
                    break;
            }
        }

        return msg;
    }

    /**
     * Finds a label's position in the current device list by exact string equality with the
     * localized resource text.
     */
    private int findLoggingDeviceIndex(String modeName) {
        if (loggingDeviceNames != null) {
            for (int i = 0; i < loggingDeviceNames.length; i++) {
                if (loggingDeviceNames[i].equals(modeName)) {
                    return i;
                }
            }
        }
        // Also returned when no list exists or the label is absent. For example, a reported SD
        // card device while osdcardSupported is false is not in the list, so the spinner falls
        // back to its first entry.
        return 0;
    }

    /**
     * Moves the startup chain one step. A reply type only sends the next request while
     * waitingForResult is true, so replies to saves, erases or downloads pass through with no
     * effect.
     */
    private void sendFollowUpCommand(int command) {
        if (waitingForResult) {
            // Fixed order 36, 70, 79, 90, 80. Each step records the request with the activity,
            // presumably for its retry and timeout handling, before sending the encoded frame.
            switch (command) {
                case 36:
                    ((MainActivity) activity).recordRequest(70, (List<Integer>) null);
                    ((MainActivity) activity).sendData(MspCodec.encode(70, (List<Integer>) null));
                    break;
                case 70:
                    ((MainActivity) activity).recordRequest(79, (List<Integer>) null);
                    ((MainActivity) activity).sendData(MspCodec.encode(79, (List<Integer>) null));
                    break;
                case 79:
                    ((MainActivity) activity).recordRequest(90, (List<Integer>) null);
                    ((MainActivity) activity).sendData(MspCodec.encode(90, (List<Integer>) null));
                    break;
                case 90:
                    ((MainActivity) activity).recordRequest(80, (List<Integer>) null);
                    ((MainActivity) activity).sendData(MspCodec.encode(80, (List<Integer>) null));
                    break;
                // End of the chain. The timeout, retry, dialog and loading indicator are cleared,
                // and the support view is built from everything the earlier replies stored.
                case 80:
                    waitingForResult = false;
                    ((MainActivity) activity).cancelTimeout();
                    ((MainActivity) activity).cancelRetry();
                    LedColorDialogs.dismissDialog();
                    ((MainActivity) activity).hideLoading();
                    updateSupportView();
                    break;
            }
        }
    }

    /**
     * Inverse of getLoggingDeviceName. It maps a localized spinner label back to the firmware
     * device code as a string, which sendLoggingSettings parses into a byte.
     */
    private String getLoggingDeviceCode(String name) {
        if (VersionUtils.atLeast("API", "1.33.0")) { // 0 flash, 1 SPI flash, 2 SD card, 3 no logging
            // >= 1.33
            if (name.equals(getString(R.string.logging_device_flash))) {
                return "0";
            } else if (name.equals(getString(R.string.logging_device_spi_flash))) {
                return "1";
            } else if (name.equals(getString(R.string.logging_device_sd_card))) {
                return "2";
            } else if (name.equals(getString(R.string.logging_device_not_log))) {
                return "3";
            }
        } else { // 0 no logging, 1 SPI flash, 2 SD card
            // < 1.33
            if (name.equals(getString(R.string.logging_device_not_log))) {
                return "0";
            } else if (name.equals(getString(R.string.logging_device_spi_flash))) {
                return "1";
            } else if (name.equals(getString(R.string.logging_device_sd_card))) {
                return "2";
            }
        }
        // Fallback for any label not matched above, including the flash label before 1.33.
        return "0";
    }

    /**
     * Rebuilds the logging-rate spinner from the two denominators sent in reply 90. It has three
     * label formats chosen by API version, and each format must match what sendLoggingSettings and
     * case 80 expect.
     */
    private void updateLoggingRates(int pageSize, int pageCount, int extraFlag) {
        if (spinnerLoggingRate == null) {
            return;
        }
        // From 1.43 the base rate is the parser's sample rate divided by the PID denominator,
        // using integer division. For example, 8000 / 2 gives 4000.
        if (VersionUtils.atLeast("API", "1.43.0")) {
            baseSampleRate = MspResponseParser.sampleRateHz / pageCount;
        } else {
            // update sample rates
            int rate = 8000;
            // Before 1.43 the base starts at 8000 Hz. It is raised to 32000 only for API 1.25 up
            // to 1.40 when the flag is non-zero, then divided by both denominators. For example,
            // 32000 / 4 / 1 gives 8000, and 8000 / 1 / 2 gives 4000.
            if (VersionUtils.atLeast("API", "1.25.0") && VersionUtils.lessThan("API", "1.41.0")) {
                if (extraFlag != 0) {
                    rate = 32000;
                }
            }

            // update rate
            rate /= pageSize;
            rate /= pageCount;
            baseSampleRate = rate;
        }
        // From 1.44 there are five fixed entries, halving each time, so the spinner position
        // equals the exponent that case 80 selects and sendLoggingSettings sends back.
        if (VersionUtils.atLeast("API", "1.44.0")) {
            loggingRateNames = new String[5];
            for (int i = 0; i < 5; i++) {
                // Integer division, so odd results are truncated before Math.round sees them.
                int rate0 = Math.round(baseSampleRate / (int) Math.pow(2f, i));
                String rate = "";
                // Rates that are whole multiples of 1000 are shown in kHz. For a base of 4000 the
                // labels are 1/1(4kHz), 1/2(2kHz), 1/4(1kHz), 1/8(500Hz) and 1/16(250Hz).
                if (ByteUtil.gcd(rate0, 1000) == 1000) {
                    rate0  = rate0 / 1000;
                    rate = "kHz";
                } else {
                    rate = "Hz";
                }
                loggingRateNames[i] = "1/" + (int) Math.pow(2f, i) + "(" + rate0 + rate +")";
            }

            ArrayAdapter<String> adapterLoggingRate = new NullSafeSpinnerAdapter(activity, loggingRateNames, spinnerLoggingRate);
            adapterLoggingRate.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerLoggingRate.setAdapter(adapterLoggingRate);
        } else if (VersionUtils.atLeast("API", "1.36.0")) {
            rateEntries.clear();
            rateEntries.add(new LogRateOption(getString(R.string.logging_preset_custom), 0, 0));
            rateEntries.add(new LogRateOption("500 Hz", 500, 16));
            rateEntries.add(new LogRateOption("1 kHz", 1000, 32));
            rateEntries.add(new LogRateOption("1.5 kHz", 1500, 48));
            rateEntries.add(new LogRateOption("2 kHz", 2000, 64));
            rateEntries.add(new LogRateOption("4 kHz", 4000, 128));
            rateEntries.add(new LogRateOption("8 kHz", 8000, 256));
            rateEntries.add(new LogRateOption("16 kHz", 16000, 512));
            rateEntries.add(new LogRateOption("32 kHz", 32000, 1024));
            List<String> rates = new ArrayList<>();
            for (LogRateOption data : rateEntries) {
                if (baseSampleRate < data.getFrequency() && data.getFrequency() != 0) { // skip rates above the base sample rate
                    continue;
                }
                rates.add(data.getLabel());
            }

            loggingRateNames = new String[rates.size()];
            for (int i = 0; i < rates.size(); i++) {
                loggingRateNames[i] = rates.get(i);
            }

            ArrayAdapter<String> adapterLoggingRate = new NullSafeSpinnerAdapter(activity, loggingRateNames, spinnerLoggingRate);
            adapterLoggingRate.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerLoggingRate.setAdapter(adapterLoggingRate);
        } else {
            // Before 1.36 each label is "rate#numerator#denominator". For example, a base of 4000
            // with 1/4 gives "1000#1#4". The label is split back apart in sendLoggingSettings and
            // rebuilt in case 80.
            legacyRateEntries.clear();
            legacyRateEntries.add(new LogRateOption(1, 1));
            legacyRateEntries.add(new LogRateOption(1, 2));
            legacyRateEntries.add(new LogRateOption(1, 3));
            legacyRateEntries.add(new LogRateOption(1, 4));
            legacyRateEntries.add(new LogRateOption(1, 5));
            legacyRateEntries.add(new LogRateOption(1, 6));
            legacyRateEntries.add(new LogRateOption(1, 7));
            legacyRateEntries.add(new LogRateOption(1, 8));
            legacyRateEntries.add(new LogRateOption(1, 16));
            legacyRateEntries.add(new LogRateOption(1, 32));
            List<String> rates = new ArrayList<>();
            for (LogRateOption data : legacyRateEntries) {
                // 4000 with denominator 3 gives 1333, so labels stay unique even when rates do not
                // divide evenly.
                rates.add(Math.round(baseSampleRate / data.getDenominator()) + "#" + data.getNumerator() + "#" + data.getDenominator());
            }

            loggingRateNames = new String[rates.size()];
            for (int i = 0; i < rates.size(); i++) {
                loggingRateNames[i] = rates.get(i);
            }

            ArrayAdapter<String> adapterLoggingRate = new NullSafeSpinnerAdapter(activity, loggingRateNames, spinnerLoggingRate);
            adapterLoggingRate.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerLoggingRate.setAdapter(adapterLoggingRate);
        }
    }

    /**
     * Not private, so it can be called from outside this class. It returns early once the views
     * are unbound.
     */
    final void updateLoggingRateVisibility() {
        if (spinnerLoggingDevice == null) {
            return;
        }
        int index = spinnerLoggingDevice.getSelectedItemPosition();
        // The rate row is hidden only when the selected device is no logging, which is position 0
        // before 1.33 and the last position from 1.33.
        if (getString(R.string.logging_device_not_log).equals(String.valueOf(spinnerLoggingDevice.getSelectedItem()))) {
            loggingRateLl.setVisibility(View.GONE);
            loggingRateLine.setVisibility(View.GONE);
        } else {
            loggingRateLl.setVisibility(View.VISIBLE);
            loggingRateLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs after the startup chain ends and uses the flags that replies 36, 70, 79 and 80 stored.
     * Blackbox counts as supported when it is enabled or flash is supported, and the firmware is
     * 1.33 or later or has the feature bit.
     */
    private void updateSupportView() {
        if (balckboxMaybeSupportedNoteView == null) {
            return;
        }
        // Only "no" or "yes" is ever assigned, so the "maybe" note stays hidden.
        String state = "no";
        if (blackboxEnabled || odcSupported) {
            if (VersionUtils.atLeast("API", "1.33.0") || featureSupported) {
                state = "yes";
            }
        }
        switch (state) {
            case "no":
                balckboxMaybeSupportedNoteView.setVisibility(View.GONE);
                balckboxUnsupportedNoteView.setVisibility(View.VISIBLE);
                balckboxSupportedView.setVisibility(View.GONE);
                break;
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
        }

        if (odcSupported) {
            blackboxOdcView.setVisibility(View.VISIBLE);
        } else {
            blackboxOdcView.setVisibility(View.GONE);
        }

        if (osdcardSupported) {
            blackboxOsdcardView.setVisibility(View.VISIBLE);
        } else {
            blackboxOsdcardView.setVisibility(View.GONE);
        }
        // The listener is attached only while blackbox is enabled. Without it, tapping
        // save-and-reboot does nothing.
        if (blackboxEnabled) {
            saveRebootBtn.setOnClickListener(this);
        }

        // From 1.40, the MSC button appears when the flash has a non-zero total size or the SD
        // card state is 4. Otherwise the not-ready tip is shown in its place.
        if (VersionUtils.atLeast("API", "1.40.0")) {
            if (osdcardSupported || odcSupported) {
                require_msc_supported_view.setVisibility(View.VISIBLE);
                require_msc_supported_btn.setOnClickListener(this);
            }
            boolean noteShow = false;
            if (mscReady) {
                noteShow = true;
            }
            if (sdcardState == 4) {
                noteShow = true;
            }

            if (noteShow) {
                require_msc_supported_btn.setVisibility(View.VISIBLE);
                require_msc_supported_btn.setOnClickListener(this);
                require_msc_not_ready_tip.setVisibility(View.GONE);
            } else {
                require_msc_supported_btn.setVisibility(View.GONE);
                require_msc_not_ready_tip.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds the device list in firmware code order, leaving out storage types the board lacks.
     * Positions therefore only match codes when both are present. For example, 1.33 with only an
     * SD card gives flash, SD card, no logging, so position 1 has code 2.
     */
    private void populateLoggingDevices() {
        if (spinnerLoggingDevice == null) {
            return;
        }
        List<String> names = new ArrayList<>();
        if (VersionUtils.atLeast("API", "1.33.0")) {// 0 flash, 1 SPI flash, 2 SD card, 3 no logging
            names.add(getString(R.string.logging_device_flash));
            if (odcSupported) {
                names.add(getString(R.string.logging_device_spi_flash));
            }
            if (osdcardSupported) {
                names.add(getString(R.string.logging_device_sd_card));
            }
            names.add(getString(R.string.logging_device_not_log));
        } else { // 0 no logging, 1 SPI flash, 2 SD card
            names.add(getString(R.string.logging_device_not_log));
            if (odcSupported) {
                names.add(getString(R.string.logging_device_spi_flash));
            }
            if (osdcardSupported) {
                names.add(getString(R.string.logging_device_sd_card));
            }
        }

        // Kept as a field so findLoggingDeviceIndex can search the same labels the adapter shows.
        loggingDeviceNames = new String[names.size()];
        for (int i = 0; i < names.size(); i++) {
            loggingDeviceNames[i] = names.get(i);
        }

        ArrayAdapter<String> adapterLoggingDevice = new NullSafeSpinnerAdapter(activity, loggingDeviceNames, spinnerLoggingDevice);
        adapterLoggingDevice.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerLoggingDevice.setAdapter(adapterLoggingDevice);
    }

    /**
     * Marks a reboot as pending so the next reply of type 68 on 1.40 or later hands it to
     * handleMscReboot. The request itself is sent by MscRebootRunnable after 300 ms.
     */
    private void startSaveAndReboot() {
        ((MainActivity) activity).showLoading(3);
        rebootPending = true;
        new Handler().postDelayed(new MscRebootRunnable(this), 300);
    }

    private void sendLoggingSettings() {
        List<Integer> list = new ArrayList<>();
        // The first payload byte is the device code, looked up from the selected label's text
        // rather than its position.
        list.add(MspCodec.parseUint8(getLoggingDeviceCode("" + spinnerLoggingDevice.getSelectedItem())));
        // From 1.44 the numerator, denominator and p-ratio are copied from the last reply 80. The
        // p-ratio is split into two bytes by splitUint16, and the rate spinner position follows as
        // the sample-rate index.
        if (VersionUtils.atLeast("API", "1.44.0")) {
            list.add(MspCodec.parseUint8(loggingStatus.getRateNum() + ""));
            list.add(MspCodec.parseUint8(loggingStatus.getRateDenom() + ""));
            // set rates
            int[] rate = MspCodec.splitUint16(loggingStatus.getPRatio() + "");
            list.add(rate[0]);
            list.add(rate[1]);
            int defaultIndex = spinnerLoggingRate.getSelectedItemPosition();
            list.add(MspCodec.parseUint8(defaultIndex + ""));

        } else if (VersionUtils.atLeast("API", "1.36.0")) {
            // Holds the p-ratio, despite the name. It stays 0 when no preset label matches; the
            // Custom preset also has a p-ratio of 0.
            int device = 0;
            if (loggingStatus != null) {
                list.add(MspCodec.parseUint8(loggingStatus.getRateNum() + ""));
                list.add(MspCodec.parseUint8(loggingStatus.getRateDenom() + ""));
            }
            for (LogRateOption data : rateEntries) {
                if (spinnerLoggingRate != null && spinnerLoggingRate.getSelectedItem().toString().equals(data.getLabel())) {
                    device = data.getPRatio();
                    break;
                }
            }
            int[] rate = MspCodec.splitUint16(device + "");
            list.add(rate[0]);
            list.add(rate[1]);
        } else {
            // Parses the legacy label. For example, "1000#1#4" sends numerator 1 and denominator
            // 4. A label that does not split into three parts sends only the device byte.
            String spinnerItemValues[] = spinnerLoggingRate.getSelectedItem().toString().split("#");
            if (spinnerItemValues.length == 3) {
                list.add(MspCodec.parseUint8(spinnerItemValues[1]));
                list.add(MspCodec.parseUint8(spinnerItemValues[2]));
            }
        }

        ((MainActivity) activity).showLoading(2);
        // SendSettingsRunnable sends the built payload after 300 ms, while loading state 2 is
        // shown.
        new Handler().postDelayed(new SendSettingsRunnable(this, list), 300);
    }

    /**
     * Writes back every field of the last reply 90, adding fields by API version, with only the
     * debug mode taken from the screen. It is sent as request 91, and reply 91 then saves to
     * EEPROM.
     */
    private void sendBlackboxSettings() {
        List<Integer> list = new ArrayList<>();
        list.add(MspCodec.parseUint8(deviceInfo.getGyroSyncDenom() + ""));

        list.add(MspCodec.parseUint8(deviceInfo.getPidProcessDenom() + ""));
        list.add(MspCodec.parseUint8(deviceInfo.getUseUnsyncedPwm() + ""));
        list.add(MspCodec.parseUint8(deviceInfo.getMotorPwmProtocol() + ""));
        int[] rate = MspCodec.splitUint16(deviceInfo.getMotorPwmRate() + "");
        list.add(rate[0]);
        list.add(rate[1]);
        if (VersionUtils.atLeast("API", "1.24.0")) {
            // From 1.24 the idle percentage is scaled by 100 and sent as a 16-bit value split into
            // two bytes.
            rate = MspCodec.splitUint16(StringUtils.toIntString(deviceInfo.getDigitalIdlePercent() * 100.0F));
            list.add(rate[0]);
            list.add(rate[1]);
            if (VersionUtils.atLeast("API", "1.25.0")) {
                int mode = 0;
                // From 1.41 this byte is always sent as 0, whatever the device reported.
                if (VersionUtils.lessThan("API", "1.41.0")) {
                    mode = deviceInfo.getGyroUse32kHz();
                }
                list.add(MspCodec.parseUint8(mode + ""));
                if (VersionUtils.atLeast("API", "1.42.0")) {
                    list.add(MspCodec.parseUint8(deviceInfo.getMotorPwmInversion() + ""));
                    list.add(MspCodec.parseUint8(deviceInfo.getGyroToUse() + ""));
                    list.add(MspCodec.parseUint8(deviceInfo.getGyroHighFsr() + ""));
                    list.add(MspCodec.parseUint8(deviceInfo.getGyroMovementCalibThreshold() + ""));
                    rate = MspCodec.splitUint16(deviceInfo.getGyroCalibDuration() + "");
                    list.add(rate[0]);
                    list.add(rate[1]);
                    rate = MspCodec.splitUint16(deviceInfo.getGyroOffsetYaw() + "");
                    list.add(rate[0]);
                    list.add(rate[1]);
                    list.add(MspCodec.parseUint8(deviceInfo.getGyroCheckOverflow() + ""));
                    // The spinner position is the debug mode number, because reply 90 filled the
                    // spinner in firmware index order.
                    list.add(MspCodec.parseUint8(spinner_logging_debug_mode.getSelectedItemPosition() + ""));
                }
            }
        }

        ((MainActivity) activity).recordRequest(91, list);
        ((MainActivity) activity).sendData(MspCodec.encode(91, list));
    }

    /**
     * Called from outside this class. Setting it to true makes the running download stop at its
     * next accepted chunk.
     */
    public void setSaving(boolean saving) {
        isSaving = saving;
    }

    /**
     * Requests one chunk of flash contents at readOffset. The reply comes back to onMessage as
     * type 71.
     */
    public void requestFileChunk() {
        List<Integer> list = new ArrayList<>();
        // The address goes out as four bytes, least significant first. For example, 0x012345
        // becomes 0x45, 0x23, 0x01, 0x00.
        list.add(readOffset & 0xff);
        list.add((readOffset >> 8) & 0xff);
        list.add((readOffset >> 16) & 0xff);
        list.add((readOffset >> 24) & 0xff);
        // From 1.31 the requested chunk size follows as two bytes, least significant first. For
        // example, 4096 becomes 0x00, 0x10.
        if (VersionUtils.atLeast("API", "1.31.0")) {
            list.add(chunkSize & 0xff);
            list.add((chunkSize >> 8) & 0xff);
        }
        // From 1.36 one more byte with the value 1 is appended.
        if (VersionUtils.atLeast("API", "1.36.0")) {
            list.add(0x01);
        }
        ((MainActivity) activity).recordRequest(71, list);
        ((MainActivity) activity).sendData(MspCodec.encode(71, list));
    }

    /**
     * Opens the screen that lists saved log files. It needs no connection.
     */
    public void openFilesList() {
        Intent files = new Intent(activity, FilesListActivity.class);
        startActivity(files);
    }

    /**
     * Chooses a chunk size, creates a new output file, resets the address to 0 and requests the
     * first chunk. Before 1.31 the size is not included in the request, so there the choice has no
     * effect on the request.
     */
    private void startDownload() {
        if (ConnectHelper.INSTANCE.getConnectDeviceInfo().getConnectionType() == ConnectionType.USB) {
            if (VersionUtils.atLeast("API", "1.31.0")) {
                // customizable chunk size since 1.31.0
                chunkSize = largeChunkSize;
            } else {
                chunkSize = smallChunkSize;
            }
        } else {
            // Any connection other than USB uses the legacy size, regardless of API version.
            chunkSize = legacyChunkSize;
        }
        BlackboxFile.create(activity);
        readOffset = 0;
        requestFileChunk();
    }

    /**
     * Each button only reaches this method after its listener has been attached. Erase, save and
     * MSC depend on device replies, as noted in bindListeners.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.filesManagerBtn:
                openFilesList();
                break;
            // Clearing isSaving first makes sure a later download is not stopped by an old flag.
            case R.id.eraseFlashBtn:
                isSaving = false;
                LedColorDialogs.showEraseDialog(activity);
                break;
            case R.id.saveFlashBtn:
                // The download runs only if the parser has recorded used flash. Otherwise a short
                // toast is shown and nothing is sent.
                if (MspResponseParser.flashUsedSize > 0) {
                    ((MainActivity) activity).showLoading(4);
                    startDownload();
                } else {
                    Toast.makeText(activity, "no data!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.require_msc_supported_btn:
                startSaveAndReboot();
                break;
            case R.id.saveRebootBtn:
                sendLoggingSettings();
                break;
            default:
                break;
        }
    }

    /**
     * Called from outside this class after a save attempt. Success runs SaveFinishedRunnable after
     * 2000 ms. Failure clears the dialog and loading state and resets the activity id, so the next
     * onResume restarts the query chain.
     */
    public void onSaveFinished(boolean success) {
        if (success) {
            new Handler().postDelayed(new SaveFinishedRunnable(this), 2000);
        } else {
            LedColorDialogs.dismissDialog();
            ((MainActivity) activity).hideLoading();
            ((MainActivity) activity).id = 0;
        }
    }

    /**
     * Dispatches a decoded reply by type, casting the response object to the model class expected
     * for that type. Every case that ends with break falls through to sendFollowUpCommand, while
     * the two early returns skip it.
     */
    public void onMessage(int type, Object response) {
        switch (type) {
            // Chunk reply. The chunk is accepted only if its address equals readOffset, and then
            // readOffset advances by the chunk's length.
            case 71: // 'G'
                if (response != null) {
                    DataflashChunk data = (DataflashChunk) response;
                    if (readOffset == data.getAddress()) {
                        byte[] fileData = data.getData();
                        readOffset += fileData.length;
                        int totalSize = (int) MspResponseParser.flashUsedSize;
                        // Progress is the received bytes as a percentage of the used size. For
                        // example, 2048 of 8192 gives 25.
                        LedColorDialogs.setProgress(new Double(readOffset / (double) totalSize * 100.0D).intValue());
                        if (!isSaving) {
                            if (fileData != null) {
                                BlackboxFile.append(activity, fileData);
                            }
                            // Uses >= because the last chunk can run past the used size.
                            if (readOffset >= totalSize) { // means done!
                                ((MainActivity) activity).cancelTimeout();
                                LedColorDialogs.showDownloadFinished(activity);
                                ((MainActivity) activity).hideLoading();
                            } else {
                                requestFileChunk();
                            }
                        } else {
                            BlackboxFile.close(activity);
                            ((MainActivity) activity).cancelTimeout();
                            LedColorDialogs.cancelProgress();
                            ((MainActivity) activity).hideLoading();
                        }
                    } else { // error
                        // A chunk at any other address ends the download, closes the file and
                        // shows the failure dialog.
                        BlackboxFile.close(activity);
                        ((MainActivity) activity).cancelTimeout();
                        LedColorDialogs.showDownloadFailed(activity);
                        ((MainActivity) activity).hideLoading();
                    }
                }
                break;

            // Flash summary reply. The field called freeSpace holds the total size, so the free
            // label shows total minus used.
            case 70: // 'F'
                if (eraseFlashBtn == null || saveFlashBtn == null) {
                    // Returning here instead of breaking also skips the follow-up request, so the
                    // chain does not advance once the views are unbound.
                    return;
                }
                if (response != null) {
                    DataflashInfo info = ((DataflashInfo) response);
                    // A total size of 0 detaches the erase and save listeners, so those buttons do
                    // nothing.
                    mscReady = info.getTotalSize() > 0;
                    if (mscReady) {
                        eraseFlashBtn.setOnClickListener(this);
                        saveFlashBtn.setOnClickListener(this);
                    } else {
                        eraseFlashBtn.setOnClickListener(null);
                        saveFlashBtn.setOnClickListener(null);
                    }
                    // From 1.33 flash support comes from the supported flag; before that, the
                    // ready flag is used.
                    if (VersionUtils.atLeast("API", "1.33.0")) {
                        odcSupported = info.isSupported();
                    } else {
                        odcSupported = info.isReady();
                    }
                    int usedSpace = info.getUsedSize();
                    int freeSpace = info.getTotalSize();
                    usedSpaceTv.setText(getString(R.string.log_result_used) + " " + StringUtils.formatSize(usedSpace));
                    freeSpaceTv.setText(getString(R.string.flash_info_title) + " " + StringUtils.formatSize(freeSpace - usedSpace));
                    // Skipped for a total of 0 to avoid dividing by zero. For example, 1 MB used
                    // of 4 MB sets progress to 25.
                    if (freeSpace != 0) {
                        spaceProgressBar.setProgress((int) (((float) usedSpace / freeSpace) * 100));
                    }
                }
                // Outside the startup chain, for example when the summary is refreshed after an
                // erase, this reply ends the loading state itself.
                if (!waitingForResult) {
                    ((MainActivity) activity).hideLoading();
                    LedColorDialogs.dismissDialog();
                }
                break;

            // Reply 72 only schedules FlashSummaryRunnable after one second.
            case 72: // 'H'
                new Handler().postDelayed(new FlashSummaryRunnable(this), 1000);
                break;

            // Advanced config reply. Its two denominators feed the logging-rate list.
            case 90: // 'Z'
                if (response != null) {
                    deviceInfo = (AdvancedConfig) response;
                    int pageSize = deviceInfo.getGyroSyncDenom();
                    int pageCount = deviceInfo.getPidProcessDenom();
                    int extraFlag = deviceInfo.getGyroUse32kHz();
                    // Both denominators must be non-zero, since updateLoggingRates divides by
                    // them. If either is 0, the previous rate list is kept.
                    if (pageSize != 0 && pageCount != 0) {
                        updateLoggingRates(pageSize, pageCount, extraFlag);
                    }

                    if (VersionUtils.atLeast("API", "1.42.0")) {
                        int logDebugModeLen = deviceInfo.getDebugModeCount();
                        int logDebugModeSetting = deviceInfo.getDebugMode();
                        // The list is sized by the firmware's count. Positions past the end of
                        // debugModeNames show the unknown label, so the spinner's positions still
                        // match the firmware's numbers.
                        String logDebugModeNames[] = new String[logDebugModeLen];
                        for (int i = 0; i < logDebugModeLen; i++) {
                            if (i < debugModeNames.length) {
                                logDebugModeNames[i] = debugModeNames[i];
                            } else {
                                logDebugModeNames[i] = getString(R.string.unknow);
                            }
                        }
                        ArrayAdapter<String> adapterLoggingRate = new NullSafeSpinnerAdapter(activity, logDebugModeNames, spinner_logging_debug_mode);
                        adapterLoggingRate.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner_logging_debug_mode.setAdapter(adapterLoggingRate);
                        spinner_logging_debug_mode.setSelection(logDebugModeSetting);
                    }
                }
                break;

            // SD card reply. The stored state value feeds updateSupportView, and unknown values
            // are shown as a raw number.
            case 79: // 'O'
                if (sdcardStatus == null || response == null) {
                    break;
                }
                CardState state = (CardState) response;
                osdcardSupported = state.isSupported();
                sdcardState = state.getState();

                switch (sdcardState) {
                    case 0:
                        sdcardStatus.setText(getString(R.string.sdcard_status_not_present));
                        break;
                    case 1:
                        sdcardStatus.setText(getString(R.string.sdcard_status_fatal));
                        break;
                    case 2:
                        sdcardStatus.setText(getString(R.string.sdcard_status_card_init));
                        break;
                    case 3:
                        sdcardStatus.setText(getString(R.string.sdcard_status_fs_init));
                        break;
                    case 4:
                        sdcardStatus.setText(getString(R.string.sdcard_status_ready));
                        break;
                    default:
                        sdcardStatus.setText(getString(R.string.sdcard_status) + " " + sdcardState);
                        break;
                }
                break;

            // Blackbox config reply, the last step of the chain. It comes after 90 so that the
            // device and rate lists exist before their selection is set.
            case 80: // 'P'
                if (response != null) {
                    if (spinnerLoggingDevice == null) {
                        // An early return here also skips the step that ends the chain, so the
                        // loading state stays up.
                        return;
                    }
                    loggingStatus = (BlackboxConfig) response;
                    // Must be set before populateLoggingDevices runs, because updateSupportView
                    // reads it when the chain ends.
                    blackboxEnabled = loggingStatus.isSupported();
                    populateLoggingDevices();
                    // The reported device code becomes a label, then the label's position in the
                    // current list. An absent label selects position 0.
                    String deviceName = getLoggingDeviceName(loggingStatus.getDevice());
                    spinnerLoggingDevice.setSelection(findLoggingDeviceIndex(deviceName));
                    // From 1.44 the reported sample rate is used directly as a position in the
                    // five-entry list.
                    if (VersionUtils.atLeast("API", "1.44.0")) {
                        spinnerLoggingRate.setSelection(loggingStatus.getSampleRate());
                    } else {
                        String rate = "";
                        // For 1.36 to 1.43 the matching preset is found by p-ratio. If none
                        // matches, the label stays empty and position 0 is selected.
                        if (VersionUtils.atLeast("API", "1.36.0")) {
                            for (LogRateOption data : rateEntries) {
                                if (data.getPRatio() != loggingStatus.getPRatio()) {
                                    continue;
                                }
                                rate = data.getLabel();
                                break;
                            }
                        } else {
                            // Rebuilds the legacy "rate#num#denom" label so it can be found among
                            // the spinner entries. If no entry matches, or the denominator is 0,
                            // the selection falls back to position 0.
                            rate = loggingStatus.getRateDenom() == 0 ? "" : Math.round(baseSampleRate / loggingStatus.getRateDenom()) + "#" + loggingStatus.getRateNum() + "#" + loggingStatus.getRateDenom();
                        }
                        // Leaves the rate selection unchanged if no rate list has been built yet,
                        // for example when both denominators were 0; the startup chain still ends.
                        if (loggingRateNames == null) {
                            break;
                        }
                        // Position 0 is used when no label equals the rebuilt one.
                        int pos = 0;
                        for (int i = 0; i < loggingRateNames.length; i++) {
                            if (loggingRateNames[i].equals(rate)) {
                                pos = i;
                                break;
                            }
                        }

                        spinnerLoggingRate.setSelection(pos);
                    }
                }
                break;

            // Reply 81 follows the logging-settings write. On 1.42 or later it sends the advanced
            // settings; on older firmware it goes straight to the save step.
            case 81:
                if (VersionUtils.atLeast("API", "1.42.0")) {
                    sendBlackboxSettings();
                } else {
                    // Calling onMessage again saves to EEPROM at once. The extra follow-up calls
                    // for 91 and 81 are not chain steps, so they send nothing.
                    onMessage(91, null);
                }
                break;

            // Final reply of a save. The timeout is cancelled and the activity writes the settings
            // to EEPROM.
            case 91: // '['
                ((MainActivity) activity).cancelTimeout();
                ((MainActivity) activity).saveToEeprom();
                break;

            // First step of the chain. It stores the capability flags and reads the feature bit
            // that updateSupportView uses for firmware before 1.33.
            case 36: // '$'
                if (response != null) {
                    int beta_capability_flags = (Integer) response;
                    FeatureOptions.setFeatureMask(beta_capability_flags);
                    featureSupported = BitUtils.isBitSet(beta_capability_flags, FeatureOptions.getFeatureBit19());
                }
                break;

            // Reply 250 stops retrying and asks the activity to reboot the board.
            case 250: // '\372'
                ((MainActivity) activity).cancelRetry();
                ((MainActivity) activity).reboot();
                break;

            // Always closes the dialog. It hands over to handleMscReboot only on 1.40 or later
            // when startSaveAndReboot left a reboot pending.
            case 68: // 'D'
                LedColorDialogs.dismissDialog();
                if (VersionUtils.atLeast("API", "1.40.0") && rebootPending) {
                    rebootPending = false;
                    ((MainActivity) activity).handleMscReboot();
                }
                break;
        }

        // Runs after every case that ends with break, advancing the startup chain when the reply
        // type is one of its steps.
        sendFollowUpCommand(type);
    }
}
