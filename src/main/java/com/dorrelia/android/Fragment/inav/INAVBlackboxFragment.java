/*
 * Drives a screen that reads and changes a connected board's logging device, logging rate and a
 * feature bit, talking to it through the host MainActivity. requestStatus starts a timer and sends
 * 66. While awaitingReply is set, onMessage stores each reply's object and calls
 * sendPendingCommand to request the next item, until the 79 reply ends the chain. Once the 70 and
 * 79 replies of one sequence have both arrived, refreshBlackboxViews picks the supported or
 * unsupported panel and fills the spinners and storage text. Saving sends the logging config
 * first. Its reply sends the settings block with command 67, and that reply hands control back to
 * the activity.
 */
package com.dorrelia.android.Fragment.inav;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import app.config.BitUtils;
import app.config.VersionUtils;

import protocol.MspCodec;

import java.util.ArrayList;
import java.util.List;

import app.util.LedColorDialogs;
import mb.MspSender;
import app.util.StringUtils;

import text.format.NullSafeSpinnerAdapter;

import q9.BlackboxConfig;
import q9.BlackboxSettings;
import q9.FlashInfo;
import q9.SdCardInfo;

/**
 * Every send pairs MspSender.enqueue with MainActivity.sendData for the same code and payload.
 * context must be a MainActivity, since each call casts it.
 */
public class INAVBlackboxFragment extends Fragment implements View.OnClickListener {
    BlackboxConfig blackboxConfig = null;
    SdCardInfo sdCardInfo = null;
    FlashInfo flashInfo = null;
    BlackboxSettings blackboxSettings = null;
    /**
     * Set when the 70 reply arrives during a read sequence. requestStatus clears it together with
     * sdCardLoaded, so the views refresh only after both replies of the current sequence.
     */
    boolean flashInfoLoaded = false;
    boolean sdCardLoaded = false;
    /**
     * True from requestStatus until refreshBlackboxViews. onMessage takes a copy of it, so the
     * reply that triggers the refresh still advances the chain.
     */
    boolean awaitingReply = false;
    /**
     * Rate labels last built by populateRateSpinner, such as "1/2 (50%)". findRateIndex searches
     * them by prefix.
     */
    String[] rateOptions = null;

    Context context;
    @BindView(R.id.spinner_loggingDevice)
    Spinner spinnerLoggingDevice;
    @BindView(R.id.spinner_loggingRate)
    Spinner spinnerLoggingRate;
    @BindView(R.id.logging_save_reboot_btn)
    TextView save_reboot_btn;
    @BindView(R.id.progressBar_space)
    ProgressBar spaceProgressBar;
    @BindView(R.id.space_used_tv)
    TextView used_space_tv;
    @BindView(R.id.space_free_tv)
    TextView free_space_tv;
    @BindView(R.id.erase_flash_btn)
    TextView erase_flash_btn;

    @BindView(R.id.balckbox_unsupported_view)
    View balckbox_unsupported_view;
    @BindView(R.id.balckboxSupportedView)
    LinearLayout balckboxSupportedView;
    @BindView(R.id.blackboxOdcView)
    View blackboxOdcView;
    @BindView(R.id.blackboxOsdcardView)
    View blackboxOsdcardView;
    @BindView(R.id.sdcard_status_layout)
    TextView sdcardStatus;
    @BindView(R.id.blackbox_feature_switch)
    SwitchButton blackbox_feature_switch;
    @BindView(R.id.blackbox_feature_switch2)
    SwitchButton blackbox_feature_switch2;
    @BindView(R.id.logging_save_reboot_btn2)
    TextView save_reboot_btn2;

    /**
     * Euclid's algorithm: gcd(2, 6) recurses to gcd(6, 2), then gcd(2, 0), and returns 2. gcd(0,
     * 0) returns 0, which populateRateSpinner treats as no usable rate.
     */
    private int gcd(int a, int b) {
        if (b == 0) {
            return a;
        }
        return gcd(b, a % b);
    }

    /**
     * Maps a device label to the number stored in the logging config and sent back on save. Any
     * unknown label maps to 0, the same as the serial port.
     */
    private int loggingDeviceIndex(String device) {
        if (device.equals("Serial port")) {
            return 0;
        } else if (device.equals("On-board dataflash chip")) {
            return 1;
        } else if (device.equals("On-board SD card slot")) {
            return 2;
        }
        return 0;
    }

    // Continues the read sequence after each reply
    private void sendPendingCommand(int code) {
        // The reply to 66 asks for the logging config: firmware with API 2.3.0 or later with 8218,
        // older firmware with 80. That reply asks for 70, the 70 reply asks for 79, and the 79
        // reply ends the sequence and stops the timer.
        switch (code) {
            case 66:
                if (VersionUtils.isVersionAtLeast("API", "2.3.0")) {
                    MspSender.enqueue((MainActivity) context, 8218, null);
                    ((MainActivity) context).sendData(MspCodec.buildPacket(8218, null));
                } else {
                    MspSender.enqueue((MainActivity) context, 80, null);
                    ((MainActivity) context).sendData(MspCodec.buildPacket(80, null));
                }
                break;
            case 80:
            case 8218:
                MspSender.enqueue((MainActivity) context, 70, null);
                ((MainActivity) context).sendData(MspCodec.buildPacket(70, null));
                break;
            case 70:
                MspSender.enqueue((MainActivity) context, 79, null);
                ((MainActivity) context).sendData(MspCodec.buildPacket(79, null));
                break;
            case 79:
                MspSender.stopTimer();
                MspSender.clearQueue();
                ((MainActivity) context).finishLoading();
                break;
        }
    }

    /**
     * Returns the last option whose label begins with "numerator/denominator", or 0 if none does.
     * Because the last match is kept, 1/3 selects "1/3 (33%)" rather than the earlier "1/32 (3%)".
     */
    private int findRateIndex(int numerator, int denominator) {
        int index = 0;

        if (rateOptions != null) {
            for (int i = 0; i < rateOptions.length; i++) {
                if (rateOptions[i].startsWith(numerator + "/" + denominator)) {
                    index = i;
                }
            }
        }

        return index;
    }

    /**
     * Clearing the flag first ends the read sequence, so later 70 replies only refresh the storage
     * text. The method returns without changes while the config, flash info or settings are
     * missing, or while the views are unbound.
     */
    private void refreshBlackboxViews() {
        awaitingReply = false;
        if (blackboxConfig == null || flashInfo == null || blackboxSettings == null || balckbox_unsupported_view == null) {
            return;
        }
        // Bit 19 of the feature mask is the bit both switches edit. When it is clear, the
        // unsupported panel is shown even if the hardware reports support, so the user can turn
        // the bit on and save with the second button.
        boolean blackboxTelemIsOn = BitUtils.isBitSet(blackboxSettings.getFeatures(), 19);
        if ((!blackboxConfig.isSupported() && !flashInfo.isSupported()) || !blackboxTelemIsOn) {
            //Blackbox is not supported
            balckbox_unsupported_view.setVisibility(View.VISIBLE);
            balckboxSupportedView.setVisibility(View.GONE);
            save_reboot_btn2.setOnClickListener(this);
            // Detaching the listener first keeps setChecked from reaching a listener left over
            // from an earlier refresh.
            blackbox_feature_switch2.setOnCheckedChangeListener(null);
            blackbox_feature_switch2.setChecked(blackboxTelemIsOn);
            blackbox_feature_switch2.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                    // Only the in-memory mask changes here. It reaches the board when
                    // sendBlackboxSettings runs during a save.
                    if (isChecked) {
                        blackboxSettings.setFeatures(BitUtils.setBit(blackboxSettings.getFeatures(), 19));
                    } else {
                        blackboxSettings.setFeatures(BitUtils.clearBit(blackboxSettings.getFeatures(), 19));
                    }
                }
            });
        } else {
            balckbox_unsupported_view.setVisibility(View.GONE);
            balckboxSupportedView.setVisibility(View.VISIBLE);
            save_reboot_btn.setOnClickListener(this);
            blackbox_feature_switch.setOnCheckedChangeListener(null);
            blackbox_feature_switch.setChecked(blackboxTelemIsOn);
            blackbox_feature_switch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                    if (isChecked) {
                        blackboxSettings.setFeatures(BitUtils.setBit(blackboxSettings.getFeatures(), 19));
                    } else {
                        blackboxSettings.setFeatures(BitUtils.clearBit(blackboxSettings.getFeatures(), 19));
                    }
                }
            });
        }

        // The flash panel shows when the chip reports support or any nonzero total size. The early
        // return above already guarantees flashInfo is non-null here.
        if (flashInfo != null && (flashInfo.isSupported() || flashInfo.getTotalSize() > 0)) {
            blackboxOdcView.setVisibility(View.VISIBLE);
        } else {
            blackboxOdcView.setVisibility(View.GONE);
        }

        if (sdCardInfo != null && sdCardInfo.isSupported()) {
            blackboxOsdcardView.setVisibility(View.VISIBLE);
        } else {
            blackboxOsdcardView.setVisibility(View.GONE);
        }

        // All three helpers read the fields that onMessage stored during the read sequence.
        populateRateSpinner();
        populateDeviceSpinner();
        updateStorageViews();
        //关闭对话框
        LedColorDialogs.dismissLoading();
    }

    /**
     * Option order has to match loggingDeviceIndex. The config's device number is matched to the
     * label that maps to it, so hidden options do not shift the selection.
     */
    private void populateDeviceSpinner() {
        if (spinnerLoggingDevice == null) {
            return;
        }
        // The serial port is always offered. Flash is offered only when flashInfo reports it
        // available, and the SD slot only when it is supported.
        List<String> loggingDeviceOptions = new ArrayList<>();
        loggingDeviceOptions.add("Serial port");
        if (flashInfo != null && flashInfo.isAvailable()) {
            loggingDeviceOptions.add("On-board dataflash chip");
        }
        if (sdCardInfo != null && sdCardInfo.isSupported()) {
            loggingDeviceOptions.add("On-board SD card slot");
        }
        String[] tempStringArr = new String[loggingDeviceOptions.size()];
        for (int i = 0; i < loggingDeviceOptions.size(); i++) {
            tempStringArr[i] = loggingDeviceOptions.get(i);
        }
        ArrayAdapter<String> loggingOptionsAdapter = new NullSafeSpinnerAdapter(context, tempStringArr, spinnerLoggingDevice);
        loggingOptionsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerLoggingDevice.setAdapter(loggingOptionsAdapter);

        // If the stored device number matches none of the offered labels, the spinner keeps its
        // first item selected.
        if (blackboxConfig != null) {
            for (int i = 0; i < tempStringArr.length; i++) {
                if (loggingDeviceIndex(tempStringArr[i]) == blackboxConfig.getDevice()) {
                    spinnerLoggingDevice.setSelection(i);
                }
            }
        }
    }

    /**
     * Builds the rate choices from a fixed ladder of ratios and, when the board's current ratio
     * (reduced by its gcd) is not already on the ladder, inserts it in order. For a stored 3/10,
     * the loop finds 3/10 below 1/3, adds "3/10 (30%)" just before "1/3 (33%)" and selects it. A
     * stored 2/6 reduces to 1/3, matches that rung exactly and adds nothing.
     */
    private void populateRateSpinner() {
        if (blackboxConfig == null || spinnerLoggingRate == null) {
            return;
        }
        int gcdVal = gcd(blackboxConfig.getRateNum(), blackboxConfig.getRateDenom());

        if (gcdVal == 0) {
            return;
        }

        Ratio unitRatio = new Ratio(blackboxConfig.getRateNum() / gcdVal, blackboxConfig.getRateDenom() / gcdVal);

        List<Ratio> tempRatioList = new ArrayList<>();
        tempRatioList.add(new Ratio(1, 32));
        tempRatioList.add(new Ratio(1, 16));
        tempRatioList.add(new Ratio(1, 8));
        tempRatioList.add(new Ratio(1, 5));
        tempRatioList.add(new Ratio(1, 4));
        tempRatioList.add(new Ratio(1, 3));
        tempRatioList.add(new Ratio(1, 2));
        tempRatioList.add(new Ratio(2, 3));
        tempRatioList.add(new Ratio(3, 4));
        tempRatioList.add(new Ratio(4, 5));
        tempRatioList.add(new Ratio(7, 8));
        tempRatioList.add(new Ratio(1, 1));

        List<String> loggingRateOptions = new ArrayList<>();
        // Ensures the current ratio is placed at most once, at the first rung that is not smaller
        // than it.
        boolean added = false;
        for (int i = 0; i < tempRatioList.size(); i++) {
            if (!added && (float) unitRatio.getNumerator() / unitRatio.getDenominator() <= (float) tempRatioList.get(i).getNumerator() / tempRatioList.get(i).getDenominator()) {
                // An exact match skips the extra label, because the rung itself will carry it.
                if ((float) unitRatio.getNumerator() / unitRatio.getDenominator() < (float) tempRatioList.get(i).getNumerator() / tempRatioList.get(i).getDenominator()) {
                    loggingRateOptions.add(unitRatio.getNumerator() + "/" + unitRatio.getDenominator() +
                            " (" + Math.round((((float) unitRatio.getNumerator() / unitRatio.getDenominator()) * 100)) + "%)");
                }
                added = true;
            }
            loggingRateOptions.add(tempRatioList.get(i).getNumerator() + "/" + tempRatioList.get(i).getDenominator() +
                    " (" + Math.round((((float) tempRatioList.get(i).getNumerator() / tempRatioList.get(i).getDenominator()) * 100)) + "%)");
        }

        rateOptions = new String[loggingRateOptions.size()];
        for (int i = 0; i < loggingRateOptions.size(); i++) {
            rateOptions[i] = loggingRateOptions.get(i);
        }

        ArrayAdapter<String> ratesAdapter = new NullSafeSpinnerAdapter(context, rateOptions, spinnerLoggingRate);
        ratesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerLoggingRate.setAdapter(ratesAdapter);

        spinnerLoggingRate.setSelection(findRateIndex(unitRatio.getNumerator(), unitRatio.getDenominator()));
    }

    /**
     * Plain numerator and denominator pair with no reduction and no zero check.
     * populateRateSpinner reduces the values before building the current ratio.
     */
    public class Ratio {
        private int numerator;
        private int denominator;

        public Ratio(int numerator, int denominator) {
            this.numerator = numerator;
            this.denominator = denominator;
        }

        public int getNumerator() {
            return numerator;
        }

        public int getDenominator() {
            return denominator;
        }
    }

    /**
     * Both save buttons and the erase button arrive here once refreshBlackboxViews or
     * updateStorageViews has registered this fragment as their listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.logging_save_reboot_btn2:
                saveSettingsAndReboot();
                break;
            case R.id.logging_save_reboot_btn:
                saveLoggingConfigAndReboot();
                break;
            case R.id.erase_flash_btn:
                LedColorDialogs.showEraseFlashDialog(context);
                break;
        }
    }
    /**
     * Save sequence for the supported panel. The logging config goes out first (8219 or 81),
     * onMessage answers either reply with sendBlackboxSettings, and the 67 reply to that stops the
     * timer.
     */
    private void saveLoggingConfigAndReboot() {
        ((MainActivity) context).setConnectionState(2);
        MspSender.startTimer((MainActivity) context);
        sendLoggingConfig();
    }
    /**
     * The unsupported panel saves only the settings block and skips the logging config.
     */
    private void saveSettingsAndReboot() {
        ((MainActivity) context).setConnectionState(2);
        MspSender.startTimer((MainActivity) context);
        sendBlackboxSettings();
    }

    /**
     * Serialises the stored settings in a fixed order: a mixer byte, four feature bytes via byteAt
     * 0 to 3, a serial RX byte, then two entries each for roll, pitch, yaw, current scale and
     * current offset, sixteen entries in all. blackboxSettings must already hold the 66 reply.
     */
    private void sendBlackboxSettings() {
        List<Integer> blackboxSettingsData = new ArrayList<>();
        blackboxSettingsData.add(MspCodec.parseByte("" + blackboxSettings.getMixerConfiguration()));
        blackboxSettingsData.add(BitUtils.byteAt(blackboxSettings.getFeatures(), 0));
        blackboxSettingsData.add(BitUtils.byteAt(blackboxSettings.getFeatures(), 1));
        blackboxSettingsData.add(BitUtils.byteAt(blackboxSettings.getFeatures(), 2));
        blackboxSettingsData.add(BitUtils.byteAt(blackboxSettings.getFeatures(), 3));

        blackboxSettingsData.add(MspCodec.parseByte("" + blackboxSettings.getSerialRx()));
        blackboxSettingsData.add(BitUtils.byteAt(blackboxSettings.getBoardAlignRoll(), 0));
        blackboxSettingsData.add(BitUtils.byteAt(blackboxSettings.getBoardAlignRoll(), 1));
        blackboxSettingsData.add(BitUtils.byteAt(blackboxSettings.getBoardAlignPitch(), 0));
        blackboxSettingsData.add(BitUtils.byteAt(blackboxSettings.getBoardAlignPitch(), 1));
        blackboxSettingsData.add(BitUtils.byteAt(blackboxSettings.getBoardAlignYaw(), 0));
        blackboxSettingsData.add(BitUtils.byteAt(blackboxSettings.getBoardAlignYaw(), 1));

        int[] e = MspCodec.splitUint16("" + blackboxSettings.getCurrentScale());
        blackboxSettingsData.add(e[0]);
        blackboxSettingsData.add(e[1]);

        int[] d = MspCodec.splitUint16("" + blackboxSettings.getCurrentOffset());
        blackboxSettingsData.add(d[0]);
        blackboxSettingsData.add(d[1]);
        MspSender.enqueue((MainActivity) context, 67, blackboxSettingsData);
        ((MainActivity) context).sendData(MspCodec.buildPacket(67, blackboxSettingsData));
    }

    /**
     * Builds the payload from the current spinner selections, not from blackboxConfig, so the
     * values sent are whatever the user has selected.
     */
    private void sendLoggingConfig() {
        if (spinnerLoggingDevice == null) {
            return;
        }

        List<Integer> blackboxConfigData = new ArrayList<>();
        blackboxConfigData.add(MspCodec.parseByte("" + loggingDeviceIndex(spinnerLoggingDevice.getSelectedItem().toString())));

        // A label such as "3/10 (30%)" splits on the space to "3/10", then on the slash to "3" and
        // "10".
        String[] rateAndPerc = spinnerLoggingRate.getSelectedItem().toString().split(" ");
        String[] rate = rateAndPerc[0].split("/");

        // With API 2.3.0 or later, rate[0] and then rate[1] each go out as two values from
        // splitUint16 under code 8219. Older firmware gets one byte for each under code 81.
        if (VersionUtils.isVersionAtLeast("API", "2.3.0")) {
            int[] p_Denom = MspCodec.splitUint16("" + rate[0]);
            blackboxConfigData.add(p_Denom[0]);
            blackboxConfigData.add(p_Denom[1]);

            int[] p_Num = MspCodec.splitUint16("" + rate[1]);
            blackboxConfigData.add(p_Num[0]);
            blackboxConfigData.add(p_Num[1]);
            MspSender.enqueue((MainActivity) context, 8219, blackboxConfigData);
            ((MainActivity) context).sendData(MspCodec.buildPacket(8219, blackboxConfigData));
        } else {
            blackboxConfigData.add(MspCodec.parseByte("" + rate[0]));
            blackboxConfigData.add(MspCodec.parseByte("" + rate[1]));
            MspSender.enqueue((MainActivity) context, 81, blackboxConfigData);
            ((MainActivity) context).sendData(MspCodec.buildPacket(81, blackboxConfigData));
        }
    }

    /**
     * Free space is total minus used, so 4 MB used of 16 MB total sets the bar to 25. The erase
     * button is wired only once flash info exists.
     */
    private void updateStorageViews() {
        if (used_space_tv == null || free_space_tv == null) {
            return;
        }

        if (flashInfo != null) {
            used_space_tv.setText(getString(R.string.used_space_tv_label) + " " + StringUtils.formatSize(flashInfo.getUsedSize()));
            free_space_tv.setText(getString(R.string.free_space_tv_label) + " " + StringUtils.formatSize(flashInfo.getTotalSize() - flashInfo.getUsedSize()));

            float f = ((float) flashInfo.getUsedSize() / (float) (flashInfo.getTotalSize())) * 100;
            spaceProgressBar.setProgress((int) f);

            erase_flash_btn.setOnClickListener(this);
        }

        if (sdCardInfo != null) {
            // States 0 to 4 have fixed texts. Any other state shows a generic label followed by
            // the state number.
            switch (sdCardInfo.getState()) {
                case 0:
                    sdcardStatus.setText(getString(R.string.sdstatus_0));
                    break;
                case 1:
                    sdcardStatus.setText(getString(R.string.sdstatus_1));
                    break;
                case 2:
                    sdcardStatus.setText(getString(R.string.sdstatus_2));
                    break;
                case 3:
                    sdcardStatus.setText(getString(R.string.sdstatus_3));
                    break;
                case 4:
                    sdcardStatus.setText(getString(R.string.sdstatus_4));
                    break;
                default:
                    sdcardStatus.setText(getString(R.string.sdstatus_other)+" "+sdCardInfo.getState());
                    break;
            }
        }
    }

    /**
     * Starts a fresh read sequence. Both loaded flags are reset before 66 goes out, so the refresh
     * waits for the 70 and 79 replies of this sequence.
     */
    public void requestStatus() {
        awaitingReply = true;
        flashInfoLoaded = false;
        sdCardLoaded = false;
        MspSender.startTimer((MainActivity) context);
        MspSender.enqueue((MainActivity) context, 66, null);
        ((MainActivity) context).sendData(MspCodec.buildPacket(66, null));
    }

    /**
     * Both paths close the loading dialog, tell the activity loading has finished and read
     * everything again. The delayed path waits 2000 ms first, and only the immediate path resets
     * refreshMode to 0.
     */
    public void rebootAndRefresh(boolean useDelay) {
        if (useDelay) {
            Handler refreshHandler = new Handler();
            refreshHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LedColorDialogs.dismissLoading();
                    ((MainActivity) context).finishLoading();
                    requestStatus();
                }
            }, 2000);
        } else {
            LedColorDialogs.dismissLoading();
            ((MainActivity) context).finishLoading();
            ((MainActivity) context).refreshMode = 0;
            requestStatus();
        }
    }

    /*
    *  handle msp message
    * */
    public void onMessage(int code, Object obj) {
        // Once the fragment is detached, this stops the timer and empties the queue, so no further
        // commands go out on its behalf.
        if (!isAdded()) {
            MspSender.stopTimer();
            MspSender.clearQueue();
            return;
        }
        // Captured before the switch because refreshBlackboxViews clears awaitingReply. Without
        // the copy, the final 79 reply would never reach sendPendingCommand and the timer would
        // keep running.
        boolean wasAwaiting = awaitingReply;
        switch (code) {
            case 80:
                blackboxConfig = (BlackboxConfig) obj;
                break;
            case 8218:
                blackboxConfig = (BlackboxConfig) obj;
                break;
            case 79:
                sdCardInfo = (SdCardInfo) obj;
                if (awaitingReply) {
                    sdCardLoaded = true;
                    if (flashInfoLoaded) {
                        refreshBlackboxViews();
                    }
                }
                break;
            // Outside a read sequence, a 70 reply only updates the storage text and the progress
            // bar.
            case 70:
                flashInfo = (FlashInfo) obj;
                if (awaitingReply) {
                    flashInfoLoaded = true;
                    if (sdCardLoaded) {
                        refreshBlackboxViews();
                    }
                } else {
                    updateStorageViews();
                }
                break;
            case 66:
                blackboxSettings = (BlackboxSettings) obj;
                break;
            // End of a save: the 67 reply stops the timer and the activity takes over.
            case 67:
                MspSender.stopTimer();
                ((MainActivity) context).onFeatureConfigSaved();
                break;
            // Either logging-config reply continues a save by sending the settings block.
            case 8219:
                sendBlackboxSettings();
                break;
            case 81:
                sendBlackboxSettings();
                break;
            // After a 72 reply, the loading dialog closes 2000 ms later, posted to a Handler bound
            // to the calling thread's looper.
            case 72:
                Handler refreshHandler = new Handler();
                refreshHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LedColorDialogs.dismissLoading();
                        ((MainActivity) context).finishLoading();
                    }
                }, 2000);
                break;
            // A 250 reply empties the queue and lets the activity report the save.
            case 250:
                MspSender.clearQueue();
                ((MainActivity) context).onSettingsSaved();
                break;
        }

        if (wasAwaiting) {
            sendPendingCommand(code);
        }
    }

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_blackbox, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    /**
     * Stops pending commands and the timer before releasing the view bindings.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MspSender.clearQueue();
        MspSender.stopTimer();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * A refreshMode of 1 skips the automatic read. Any other value is reset to 0 and a new read
     * sequence starts.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (((MainActivity) context).refreshMode != 1) {
            ((MainActivity) context).refreshMode = 0;
            requestStatus();
        }
    }
}
