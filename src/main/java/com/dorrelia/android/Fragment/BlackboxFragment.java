/*
 * Shows and edits a flight controller's blackbox logging settings through a request/reply chain
 * sent via MainActivity. onResume sends command 36, and each reply passed to handleMessage updates
 * shared state (feature bits, flash and SD card presence, loop rate, blackbox config).
 * requestNextMessage then sends the next command in the order 36, 70, 79, 90, 80. The order
 * matters: flash and SD presence must be known before reply 80 builds the device list, and the
 * loop rate from 90 must exist before 80 picks a rate entry. saveAndReboot writes command 81 from
 * the two spinners, and reply 250 drops and re-opens the connection.
 */
package com.dorrelia.android.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import app.config.BitUtils;
import b.ConfigStore;
import app.config.VersionUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import protocol.MspCodec;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import d.RateSpinnerAdapter;

import fc.config.BlackboxConfig;
import e.LoggingRateEntry;
import fc.config.AdvancedConfig;
import fc.config.SdCardSummary;
import fc.config.DataflashSummary;

import app.util.StringUtils;
import app.util.LedColorDialogs;

import java.util.ArrayList;
import java.util.List;

import text.format.NullSafeSpinnerAdapter;

/**
 * Also serves as click listener for the save-and-reboot and erase-flash buttons, which get it only
 * once replies show they are usable.
 */
public class BlackboxFragment extends Fragment implements  View.OnClickListener{
    @BindView(R.id.balckbox_unsupported_note_view)
    TextView balckboxUnsupportedNoteView;
    @BindView(R.id.balckbox_maybe_supported_note_view)
    TextView balckboxMaybeSupportedNoteView;
    @BindView(R.id.balckbox_supported_view)
    LinearLayout balckboxSupportedView;
    @BindView(R.id.blackbox_odc_view)
    View blackboxOdcView;
    @BindView(R.id.blackbox_osdcard_view)
    View blackboxOsdcardView;
    @BindView(R.id.save_reboot_btn)
    TextView saveRebootBtn;

    @BindView(R.id.spinner_logging_device)
    Spinner spinnerLoggingDevice;
    @BindView(R.id.spinner_logging_rate)
    Spinner spinnerLoggingRate;
    @BindView(R.id.logging_rate_ll)
    LinearLayout loggingRateLl;
    @BindView(R.id.logging_rate_line)
    View loggingRateLine;

    @BindView(R.id.space_progressBar)
    ProgressBar spaceProgressBar;
    @BindView(R.id.free_space_tv)
    TextView freeSpaceTv;
    @BindView(R.id.used_space_tv)
    TextView usedSpaceTv;
    @BindView(R.id.erase_flash_btn)
    TextView eraseFlashBtn;
    @BindView(R.id.save_flash_btn)
    TextView saveFlashBtn;

    @BindView(R.id.sdcard_status)
    TextView sdcardStatus;

    Context context;
    Unbinder unbinder;

    //黑匣模块信息
    BlackboxConfig blackboxConfig;
    /**
     * Device labels in the exact order shown by spinnerLoggingDevice; positions differ from device
     * codes because absent storage devices are left out.
     */
    String[] loggingDeviceEntries;
    /**
     * Rate strings shown by spinnerLoggingRate: plain entry labels on API 1.36.0 and later,
     * strings of the form rate#numerator#denominator before that.
     */
    String[] loggingRateEntries;

    /**
     * Rebuilt on each populateLoggingRates call, then searched by label in saveAndReboot and by
     * value in reply 80.
     */
    List<LoggingRateEntry> rateOptions = new ArrayList<>();
    List<LoggingRateEntry> legacyRateOptions = new ArrayList<>();
    /**
     * Loop frequency in Hz computed from reply 90; it stays 0 until a reply 90 with non-zero rate
     * fields arrives.
     */
    int loopRateHz = 0;
    //板载flash检测
    boolean onboardFlashPresent = false;
    //sd卡检测
    boolean sdCardPresent = false;
    //系统重启命令是否支持
    boolean rebootSupported = false;
    //日志存储命令是否支持
    boolean loggingSupported = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        context = getActivity();
        View view = LayoutInflater.from(context).inflate(R.layout.bf_blackbox_layout, null);
        unbinder = ButterKnife.bind(this, view);
        setupListeners();
        return view;
    }

    private void setupListeners(){
        // Every device change, including selections set from code in reply 80, re-evaluates
        // whether the rate row is shown.
        spinnerLoggingDevice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateLoggingRateVisibility();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Hides the rate row whenever the first device entry is chosen. That entry is "No Logging" on
     * API 1.33.0 and later but "Serial Port" on older firmware, so the row is also hidden for
     * serial logging there.
     */
    private void updateLoggingRateVisibility() {
        if (spinnerLoggingDevice.getSelectedItemPosition() == 0) {
            loggingRateLl.setVisibility(View.GONE);
            loggingRateLine.setVisibility(View.GONE);
        } else {
            loggingRateLl.setVisibility(View.VISIBLE);
            loggingRateLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the list from the presence flags set by replies 70 and 79, so it must run after both;
     * missing devices are skipped, which shifts the positions of later entries.
     */
    private void populateLoggingDevices() {
        List<String> devices = new ArrayList<>();
        if(VersionUtils.isAtLeast("API", "1.33.0")) {
            devices.add("No Logging");
            if (onboardFlashPresent) {
                devices.add("Onboard Flash");
            }
            if (sdCardPresent) {
                devices.add("SD Card");
            }
            devices.add("Serial Port");
        } else {
            devices.add("Serial Port");
            if (onboardFlashPresent) {
                devices.add("Onboard Flash");
            }
            if (sdCardPresent) {
                devices.add("SD Card");
            }
        }

        loggingDeviceEntries = new String[devices.size()];
        for (int i = 0; i < devices.size(); i++) {
            loggingDeviceEntries[i] = devices.get(i);
        }

        // Reply 80 sets the selection right after this call, so the new adapter does not leave a
        // stale choice.
        NullSafeSpinnerAdapter adapter = new NullSafeSpinnerAdapter(context, loggingDeviceEntries);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerLoggingDevice.setAdapter(adapter);
    }

    /**
     * Finds a label's position in the current list, falling back to 0 when the label is absent or
     * the list was never built. Example on API 1.33.0+ with no flash but an SD card: the list is
     * No Logging, SD Card, Serial Port, so "SD Card" (code 2) is at position 1.
     */
    private int indexOfLoggingDevice(String device){
        if (loggingDeviceEntries != null) {
            for (int i = 0; i < loggingDeviceEntries.length; i++) {
                if (loggingDeviceEntries[i].equals(device)) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Turns the config's device code into a label using a table that differs by API version. An
     * unknown code yields "No Logging", which is not in the pre-1.33.0 list, so
     * indexOfLoggingDevice returns 0 there and "Serial Port" gets selected.
     */
    private String loggingDeviceName(int mode) {
        String result = "No Logging";
        if(VersionUtils.isAtLeast("API", "1.33.0")) {
            switch (mode) {
                case 0:
                    result = "No Logging";
                    break;
                case 1:
                    result = "Onboard Flash";
                    break;
                case 2:
                    result = "SD Card";
                    break;
                case 3:
                    result = "Serial Port";
            }
        }else{
            switch (mode) {
                case 0:
                    result = "Serial Port";
                    break;
                case 1:
                    result = "Onboard Flash";
                    break;
                case 2:
                    result = "SD Card";
                    break;
            }
        }
        return result;
    }

    /**
     * Reverse of loggingDeviceName, returning the code as text for MspCodec.toInt. An unmatched
     * label, including the text "null" produced when nothing is selected, yields "0".
     */
    private String loggingDeviceCode(String mode) {
        String result = "0";
        if(VersionUtils.isAtLeast("API", "1.33.0")) {
            switch (mode) {
                case "No Logging":
                    result = "0";
                    break;
                case "Onboard Flash":
                    result = "1";
                    break;
                case "SD Card":
                    result = "2";
                    break;
                case "Serial Port":
                    result = "3";
            }
        }else{
            switch (mode) {
                case "Serial Port":
                    result = "0";
                    break;
                case "Onboard Flash":
                    result = "1";
                    break;
                case "SD Card":
                    result = "2";
            }
        }
        return result;
    }

    /**
     * Rebuilds the rate choices for the loop rate from reply 90: a labelled list on API 1.36.0 and
     * later, a divider list before that.
     */
    private void populateLoggingRates(int rateNum, int rateDenom) {
        if (spinnerLoggingRate != null) {
            List<String> rates = new ArrayList<>();
            // Uses integer division, so rateNum 2 with rateDenom 1 gives 4000 Hz and rateNum 3
            // gives 2666. Callers must pass non-zero values, or this throws ArithmeticException.
            loopRateHz = 8000 / rateNum / rateDenom;

            if(VersionUtils.isAtLeast("API", "1.36.0")) {
                rateOptions.clear();
                LoggingRateEntry disable = new LoggingRateEntry("Disabled", 0, 0);
                LoggingRateEntry optionOne = new LoggingRateEntry("500 Hz", 500, 16);
                LoggingRateEntry optionTwo = new LoggingRateEntry("1 kHz", 1000, 32);
                LoggingRateEntry optionThree = new LoggingRateEntry("1.5 kHz", 1500, 48);
                LoggingRateEntry optionFour = new LoggingRateEntry("2 kHz", 2000, 64);
                LoggingRateEntry optionFive = new LoggingRateEntry("4 kHz", 4000, 128);
                LoggingRateEntry optionSix = new LoggingRateEntry("8 kHz", 8000, 256);
                LoggingRateEntry optionSeven = new LoggingRateEntry("16 kHz", 16000, 512);
                LoggingRateEntry optionEight = new LoggingRateEntry("32 kHz", 32000, 1024);
                rateOptions.add(disable);
                rateOptions.add(optionOne);
                rateOptions.add(optionTwo);
                rateOptions.add(optionThree);
                rateOptions.add(optionFour);
                rateOptions.add(optionFive);
                rateOptions.add(optionSix);
                rateOptions.add(optionSeven);
                rateOptions.add(optionEight);
                // only offer rates the loop rate can deliver
                for (LoggingRateEntry option : rateOptions) {
                    // "Disabled" has rate 0 and is always kept. With loopRateHz 4000 the list ends
                    // at "4 kHz", and the 8, 16 and 32 kHz entries are dropped.
                    if(loopRateHz < option.getRateHz() && option.getRateHz() != 0){
                        continue;
                    }
                    rates.add(option.getLabel());
                }
                loggingRateEntries = new String[rates.size()];
                for (int i = 0; i < rates.size(); i++) {
                    loggingRateEntries[i] = rates.get(i);
                }
                NullSafeSpinnerAdapter adapter = new NullSafeSpinnerAdapter(context, loggingRateEntries);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerLoggingRate.setAdapter(adapter);
            }else{
                legacyRateOptions.clear();
                LoggingRateEntry optionOne = new LoggingRateEntry(1, 1);
                LoggingRateEntry optionTwo = new LoggingRateEntry(1, 2);
                LoggingRateEntry optionThree = new LoggingRateEntry(1, 3);
                LoggingRateEntry optionFour = new LoggingRateEntry(1, 4);
                LoggingRateEntry optionFive = new LoggingRateEntry(1, 5);
                LoggingRateEntry optionSix = new LoggingRateEntry(1, 6);
                LoggingRateEntry optionSeven = new LoggingRateEntry(1, 7);
                LoggingRateEntry optionEight = new LoggingRateEntry(1, 8);
                LoggingRateEntry optionNine = new LoggingRateEntry(1, 16);
                LoggingRateEntry optionTen = new LoggingRateEntry(1, 32);
                legacyRateOptions.add(optionOne);
                legacyRateOptions.add(optionTwo);
                legacyRateOptions.add(optionThree);
                legacyRateOptions.add(optionFour);
                legacyRateOptions.add(optionFive);
                legacyRateOptions.add(optionSix);
                legacyRateOptions.add(optionSeven);
                legacyRateOptions.add(optionEight);
                legacyRateOptions.add(optionNine);
                legacyRateOptions.add(optionTen);
                // entries are encoded as "rate#numerator#denominator"
                for (LoggingRateEntry option : legacyRateOptions) {
                    // The division is integer division, done before Math.round, so 4000 Hz with
                    // divider 3 gives "1333#1#3".
                    rates.add(Math.round(loopRateHz / option.getDenominator()) + "#" + option.getNumerator() + "#" + option.getDenominator());
                }
                loggingRateEntries = new String[rates.size()];
                for (int i = 0; i < rates.size(); i++) {
                    loggingRateEntries[i] = rates.get(i);
                }
                // The older list hands RateSpinnerAdapter the encoded strings rather than plain
                // labels.
                RateSpinnerAdapter adapter = new RateSpinnerAdapter(context, loggingRateEntries);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerLoggingRate.setAdapter(adapter);
            }
        }
    }

    /**
     * Dispatches one reply by command number and updates fields or views for it, then asks
     * requestNextMessage for the next command. The early returns in replies 70 and 80 skip that
     * request and so end the chain.
     */
    public void handleMessage(int funCmd, Object info) {
        switch (funCmd) {
            case 36:
                if(info != null){
                    // Stores the feature bits globally and reads the blackbox bit from them;
                    // updateSupportViews needs that bit for firmware older than API 1.33.0.
                    int features = (Integer) info;
                    ConfigStore.setFeatures(features);
                    loggingSupported = BitUtils.isSet(features, ConfigStore.getBlackboxFeature());
                }
                break;
            case 70:
                if (usedSpaceTv != null && freeSpaceTv != null) {
                    if (info != null) {
                        DataflashSummary storageInfo = (DataflashSummary) info;
                        int totalSpace = storageInfo.getTotalSize();
                        // The erase and save buttons respond only when the flash reports a
                        // positive size; otherwise their listeners are removed.
                        if (totalSpace > 0) {
                            eraseFlashBtn.setOnClickListener(this);
                            saveFlashBtn.setOnClickListener(this);
                        } else {
                            eraseFlashBtn.setOnClickListener(null);
                            saveFlashBtn.setOnClickListener(null);
                        }
                        // Newer firmware reports flash presence through the supported flag, older
                        // firmware through the ready flag.
                        if(VersionUtils.isAtLeast("API", "1.33.0")){
                            onboardFlashPresent = storageInfo.isSupported();
                        }else{
                            onboardFlashPresent = storageInfo.isReady();
                        }

                        int usedSpace = storageInfo.getUsedSize();
                        int freeSpace = totalSpace - usedSpace;
                        usedSpaceTv.setText(getString(R.string.dataflashUsedSpace) + " " + StringUtils.format(usedSpace));
                        freeSpaceTv.setText(getString(R.string.dataflashFreeSpace) + " " + StringUtils.format(freeSpace));
                        if (totalSpace != 0) {
                            // Skipped when the total is 0, leaving the bar unchanged. Example:
                            // 3000 used of 12000 gives 25.
                            spaceProgressBar.setProgress((int) ((float) usedSpace / totalSpace * 100));
                        }
                    }
                } else {
                    return;
                }
                break;
            // Re-reads the flash summary with command 70 and closes the dialog. Command 72 has no
            // case in requestNextMessage, so any further requests come only from handling the
            // reply to 70.
            case 72:
                ((MainActivity) context).sendMessage(MspCodec.build(70, null));
                LedColorDialogs.dismiss();
                break;
            case 79:
                if (sdcardStatus != null && info != null) {
                    SdCardSummary sdCardInfo = (SdCardSummary) info;
                    // Presence comes from the supported flag, whatever card state is shown below.
                    sdCardPresent = sdCardInfo.isSupported();
                    int status = sdCardInfo.getState();
                    // States 0 to 4 map to fixed status texts; any other value is shown as its
                    // number after the unknown text.
                    switch (status) {
                        case 0:
                            sdcardStatus.setText(getString(R.string.sdcardStatusNoCard));
                            break;
                        case 1:
                            sdcardStatus.setText(getString(R.string.sdcardStatusReboot));
                            break;
                        case 2:
                            sdcardStatus.setText(getString(R.string.sdcardStatusStarting));
                            break;
                        case 3:
                            sdcardStatus.setText(getString(R.string.sdcardStatusFileSystem));
                            break;
                        case 4:
                            sdcardStatus.setText(getString(R.string.sdcardStatusReady));
                            break;
                        default:
                            sdcardStatus.setText(getString(R.string.sdcardStatusUnknown) + " " + status);
                    }
                }
                break;
            case 80:
                if (info != null) {
                    blackboxConfig = (BlackboxConfig) info;
                    rebootSupported = blackboxConfig.isSupported();
                    // Needs the flags from replies 70 and 79, which are already set because those
                    // replies come earlier in the chain.
                    populateLoggingDevices();

                    if (spinnerLoggingDevice != null) {
                        // The code is turned into a label and then into a position, because
                        // positions shift when flash or SD card are absent.
                        int loggingDevice = blackboxConfig.getDevice();
                        String loggingDeviceDisplayName = loggingDeviceName(loggingDevice);
                        int indexOfLoggingDevice = indexOfLoggingDevice(loggingDeviceDisplayName);
                        spinnerLoggingDevice.setSelection(indexOfLoggingDevice);
                    }

                    int selectedRateIndex = 0;
                    String selectedRateString;
                    if(VersionUtils.isAtLeast("API", "1.36.0")){
                        selectedRateString = "";
                        // Matches the device sample rate against every entry's value, including
                        // entries filtered out of the spinner; the label of a filtered entry then
                        // has no position, and index 0 is selected.
                        for (LoggingRateEntry option : rateOptions) {
                            if (option.getValue() == blackboxConfig.getSampleRate()) {
                                selectedRateString = option.getLabel();
                                break;
                            }
                        }
                    }else{
                        // This string must be built exactly like the entries in
                        // populateLoggingRates, or the match below fails and index 0 is selected.
                        // A zero denominator from the device leaves the string empty, so index 0
                        // is selected.
                        selectedRateString = blackboxConfig.getRateDenom() == 0 ? "" : Math.round(loopRateHz / blackboxConfig.getRateDenom()) + "#" + blackboxConfig.getRateNum() + "#" + blackboxConfig.getRateDenom();
                    }
                    // Without a rate list this returns early, so updateSupportViews is not called
                    // for this reply.
                    if (loggingRateEntries != null) {
                        for (int i = 0; i < loggingRateEntries.length; i++) {
                            if (loggingRateEntries[i].equals(selectedRateString)) {
                                selectedRateIndex = i;
                                break;
                            } else {
                                selectedRateIndex = 0;
                            }
                        }
                        spinnerLoggingRate.setSelection(selectedRateIndex);
                    } else {
                        return;
                    }
                }
                break;
            case 90:
                if (info != null) {
                    AdvancedConfig loopRateConfig = (AdvancedConfig) info;
                    int rateNum = loopRateConfig.getRateNum();
                    int rateDenom = loopRateConfig.getRateDenom();
                    // Zero fields are ignored because populateLoggingRates divides by both.
                    if (rateNum != 0 && rateDenom != 0) {
                        populateLoggingRates(rateNum, rateDenom);
                    }
                }
                break;
            case 250:
                // Stops the connection first. After 2000 ms on this thread's Handler, it closes
                // the dialog and reconnects, using restartConnection when
                // MainActivity.connectionType is 1 and reconnect otherwise.
                LedColorDialogs.updateMessage("reboot...");
                ((MainActivity) context).stopConnection();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LedColorDialogs.dismiss();
                        if (MainActivity.connectionType == 1) {
                            ((MainActivity) context).restartConnection();
                        } else {
                            ((MainActivity) context).reconnect();
                        }
                    }
                }, 2000);
                break;
        }
        requestNextMessage(funCmd);
    }

    @Override
    public void onResume() {
        super.onResume();
        requestBlackboxInfo();
    }

    private void requestBlackboxInfo() {
        ((MainActivity) context).sendMessage(MspCodec.build(36, null));
    }

    // each answer triggers the next request of the chain
    private void requestNextMessage(int funCmd) {
        // Command 80 is requested only after reply 90 so that it finds the storage flags and the
        // rate list. Commands with no case here, such as 72 and 250, request nothing further.
        switch (funCmd) {
            case 36:
                ((MainActivity) context).sendMessage(MspCodec.build(70, null));
                break;
            case 70:
                ((MainActivity) context).sendMessage(MspCodec.build(79, null));
                break;
            case 79:
                ((MainActivity) context).sendMessage(MspCodec.build(90, null));
                break;
            case 80:
                updateSupportViews();
                break;
            case 90:
                ((MainActivity) context).sendMessage(MspCodec.build(80, null));
                break;
            default:
                break;
        }
    }

    /**
     * Sets "yes" when the config's supported flag or onboard flash is present and the firmware is
     * API 1.33.0+ or has the blackbox feature bit. Example: API 1.31 with flash present and the
     * bit clear gives "no". The storage sections follow their own presence flags regardless of
     * that result.
     */
    private void updateSupportViews(){
        String supported = "no";
        if((rebootSupported || onboardFlashPresent)
                && (VersionUtils.isAtLeast("API", "1.33.0") || loggingSupported)){
            supported = "yes";
        }

        switch (supported){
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

        if(onboardFlashPresent){
            blackboxOdcView.setVisibility(View.VISIBLE);
        }else{
            blackboxOdcView.setVisibility(View.GONE);
        }

        if(sdCardPresent){
            blackboxOsdcardView.setVisibility(View.VISIBLE);
        }else{
            blackboxOsdcardView.setVisibility(View.GONE);
        }

        // The save button gets its listener only here, and nothing in this class removes it.
        if (rebootSupported){
            saveRebootBtn.setOnClickListener(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Sends command 81 with the device code first. On API 1.36.0+ it adds the stored rate
     * numerator and denominator (only if a config reply arrived), then the chosen entry's value as
     * two bytes. On older firmware it adds the numerator and denominator parsed from the selected
     * rate string. endSaving runs right after the send, without waiting for a reply.
     */
    private void saveAndReboot() {
        ((MainActivity) context).beginSaving();
        ((MainActivity) context).setDeviceStatus("Device - [Rebooting]");
        // The saving dialog stays up until reply 250's delayed task or reply 72 dismisses it.
        LedColorDialogs.show(context, getString(R.string.SAVING_STRING));
        List<Integer> sendData = new ArrayList<>();
        // String concatenation turns a missing selection into the text "null", which
        // loggingDeviceCode maps to "0".
        String selectedDeviceString = "" + spinnerLoggingDevice.getSelectedItem();
        sendData.add(MspCodec.toInt(loggingDeviceCode(selectedDeviceString)));
        if(VersionUtils.isAtLeast("API", "1.36.0")){
            if(blackboxConfig != null) {
                sendData.add(MspCodec.toInt(blackboxConfig.getRateNum() + ""));
                sendData.add(MspCodec.toInt(blackboxConfig.getRateDenom() + ""));
            }
            String selectedRateString = spinnerLoggingRate.getSelectedItem().toString();
            int target = 0;
            // A label with no matching entry leaves target at 0.
            for (LoggingRateEntry option : rateOptions) {
                if (selectedRateString.equals(option.getLabel())) {
                    target = option.getValue();
                    break;
                }
            }
            // splits[0] is sent before splits[1], in the byte order that MspCodec.toUint16Bytes
            // returns.
            int[] splits = MspCodec.toUint16Bytes(target + "");
            sendData.add(splits[0]);
            sendData.add(splits[1]);
        }else{
            String selectedRateString = spinnerLoggingRate.getSelectedItem().toString();
            String[] rates = selectedRateString.split("#");
            // A string that does not split into three parts adds no rate bytes, so the payload
            // holds only the device code.
            if (rates.length == 3) {
                sendData.add(MspCodec.toInt(rates[1]));
                sendData.add(MspCodec.toInt(rates[2]));
            }
        }
        ((MainActivity) context).sendMessage(MspCodec.build(81, sendData));
        ((MainActivity) context).endSaving();
    }

    @Override
    public void onClick(View v) {
        // Only save-and-reboot and erase-flash have actions; other clicks fall through with no
        // effect.
        switch (v.getId()){
            case R.id.save_reboot_btn:
                saveAndReboot();
                break;
            case  R.id.erase_flash_btn:
                LedColorDialogs.showEraseDialog(context);
                break;
            default:

                break;
        }
    }
}
