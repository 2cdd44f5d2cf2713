/*
 * Shows and edits a flight controller's blackbox logging settings through the host activity, cast
 * to MainActivity. On resume or disconnect, beginReboot sets rebooting and posts a delayed setup
 * task. While rebooting, handleResponse stores each payload and sendNextCommand requests the next
 * message: after 66 comes 70, then 79, then 80 or 8218. When that last reply arrives, refreshUi
 * runs. refreshUi picks one of two panels and fills the rate spinner, device spinner and storage
 * status from the stored objects. Saving the rate sends the device and rate first, then the
 * feature config once the reply arrives.
 */
package com.dorrelia.android.Fragment;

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

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import helper.ConnectionManager;
import helper.StringUtils;
import model.BlackboxConfig;
import model.CardState;
import model.DataflashInfo;
import model.FcConfig;
import protocol.MspCodec;
import util.ApiVersion;
import util.BitUtil;
import text.format.NullSafeSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Also the click listener for the erase button and both save buttons; onClick dispatches on the
 * view id.
 */
public class INAVBlackboxFragment extends Fragment implements View.OnClickListener {
    /**
     * ButterKnife.bind fills these view fields through INAVBlackboxFragment_ViewBinding in
     * onCreateView, and unbind sets them back to null in onDestroy.
     */
    TextView erase_flash_btn;
    TextView save_reboot_btn;
    TextView save_reboot_btn2;
    SwitchButton blackbox_feature_switch;
    SwitchButton blackbox_feature_switch2;
    Spinner spinnerLoggingDevice;
    Spinner spinnerLoggingRate;
    ProgressBar spaceProgressBar;
    TextView used_space_tv;
    TextView free_space_tv;
    View balckbox_unsupported_view;
    LinearLayout balckboxSupportedView;
    View blackboxOdcView;
    View blackboxOsdcardView;
    TextView sdcardStatus;

    Unbinder unbinder;
    /**
     * Host activity, captured in onCreateView; every call into it casts to MainActivity, so any
     * other host would fail with ClassCastException.
     */
    Context activity;

    /**
     * Payloads stored by handleResponse stay null until their response arrives. refreshUi does
     * nothing until blackboxConfig, dataflashInfo and fcConfig are all set, while sdCardInfo may
     * stay null.
     */
    BlackboxConfig blackboxConfig = null;
    CardState sdCardInfo = null;
    DataflashInfo dataflashInfo = null;
    FcConfig fcConfig = null;
    /**
     * True from beginReboot until the 80 or 8218 reply is handled. While true, each response
     * advances the loading chain and a code-70 reply does not refresh storage on its own.
     */
    boolean rebooting = false;
    /**
     * Rate spinner labels, rebuilt by populateRateSpinner and searched by findRateIndex.
     */
    String[] rateOptions = null;

    /**
     * Plain numerator and denominator pair that never reduces itself; populateRateSpinner divides
     * by the gcd before building one.
     */
    public class Ratio {
        private int numerator;
        private int denominator;

        public Ratio(int num, int den) {
            numerator = num;
            denominator = den;
        }

        public int getDenominator() {
            return denominator;
        }

        public int getNumerator() {
            return numerator;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        // Inflates with no parent, so the container supplies no layout params; binding must follow
        // before any method touches the view fields.
        View v = LayoutInflater.from(activity).inflate(2131427784, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    /**
     * Cancels both activity timeouts so they cannot fire for this fragment after it is destroyed,
     * then releases the view bindings.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity) activity).cancelEepromTimeout();
        ((MainActivity) activity).cancelConfigTimeout();
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads everything on each resume unless the activity's id is 1, resetting the id to 0
        // first.
        if (((MainActivity) activity).id != 1) {
            ((MainActivity) activity).id = 0;
            beginReboot();
        }
    }

    /** 手机与 FC 连接状态改变 **/
    public void handleConnectionChange(boolean connected) {
        if (connected) {
            // On connect, DelayedRebootTask3 runs after 2000 ms; on disconnect, dialogs and the
            // activity id are cleared and loading restarts at once.
            new Handler().postDelayed(new DelayedRebootTask3(this), 2000);
        } else {
            ConnectionManager.dismissDialog();
            ((MainActivity) activity).dismissProgressDialog();
            ((MainActivity) activity).id = 0;
            beginReboot();
        }
    }

    /** Starts loading the blackbox settings from the flight controller. **/
    public void beginReboot() {
        // Set before the delayed task runs so that every response from then on is chained by
        // sendNextCommand.
        rebooting = true;
        ((MainActivity) activity).showProgressDialog(1);
        new Handler().postDelayed(new DelayedSetupTask(this), 300);
    }

    /** Requests the next message of the loading sequence and finishes it once the blackbox config arrived. **/
    private void sendNextCommand(int code) {
        // Each case takes the code of the reply just received and requests the next message,
        // registering it with setPendingCommand before writing it. Other codes send nothing.
        switch (code) {
            case 66:
                ((MainActivity) activity).setPendingCommand(70, null);
                ((MainActivity) activity).writeData(MspCodec.encode(70, null));
                break;
            case 70:
                ((MainActivity) activity).setPendingCommand(79, null);
                ((MainActivity) activity).writeData(MspCodec.encode(79, null));
                break;
            case 79:
                // Controllers at API 2.3.0 or later get request 8218, older ones get 80;
                // sendLoggingDeviceAndRate chooses 8219 or 81 by the same test.
                if (ApiVersion.isAtLeast("API", "2.3.0")) {
                    ((MainActivity) activity).setPendingCommand(8218, null);
                    ((MainActivity) activity).writeData(MspCodec.encode(8218, null));
                } else {
                    ((MainActivity) activity).setPendingCommand(80, null);
                    ((MainActivity) activity).writeData(MspCodec.encode(80, null));
                }
                break;
            // Last step of the chain: handleResponse stored the blackbox config just before this
            // call, so refreshUi sees it. rebooting is cleared only afterwards.
            case 80:
            case 8218:
                ((MainActivity) activity).cancelEepromTimeout();
                ((MainActivity) activity).cancelConfigTimeout();
                ConnectionManager.dismissDialog();
                ((MainActivity) activity).dismissProgressDialog();
                refreshUi();
                rebooting = false;
                break;
        }
    }

    // 更新UI
    private void refreshUi() {
        // If any of the three payloads is missing, the whole refresh is skipped and panels and
        // spinners keep their old state.
        if (blackboxConfig == null || dataflashInfo == null || fcConfig == null)
            return;

        //Detect if we have any supported form of onboard/SDCard logging
        boolean haveFlash = blackboxConfig.isSupported() || dataflashInfo.isSupported();
        // Bit 19 of the feature mask drives both the panel choice and the switch state.
        boolean blackboxEnable = BitUtil.isBitSet(fcConfig.getFeatures(), 19);

        // The first panel needs both reported logging support and the feature bit, so its switch
        // is always set on here. Otherwise the second panel, with its own switch and save button,
        // is shown.
        if (haveFlash && blackboxEnable) {
            balckbox_unsupported_view.setVisibility(View.GONE);
            balckboxSupportedView.setVisibility(View.VISIBLE);

            // 启用和关闭飞控开关
            save_reboot_btn.setOnClickListener(this);
            // Detaching the listener before setChecked keeps the state loaded from the controller
            // from reaching a change listener; a new one is attached after.
            blackbox_feature_switch.setOnCheckedChangeListener(null);
            blackbox_feature_switch.setChecked(blackboxEnable);
            blackbox_feature_switch.setOnCheckedChangeListener(new SupportedSwitchListener(this));
        } else {
            balckbox_unsupported_view.setVisibility(View.VISIBLE);
            balckboxSupportedView.setVisibility(View.GONE);

            // 启用和关闭飞控开关
            save_reboot_btn2.setOnClickListener(this);
            blackbox_feature_switch2.setOnCheckedChangeListener(null);
            blackbox_feature_switch2.setChecked(blackboxEnable);
            blackbox_feature_switch2.setOnCheckedChangeListener(new UnsupportedSwitchListener(this));
        }

        // The dataflash section also shows when the chip is not reported supported but has a
        // nonzero total size.
        if (dataflashInfo != null && (dataflashInfo.isSupported() || dataflashInfo.getTotalSize() > 0)) {
            blackboxOdcView.setVisibility(View.VISIBLE);
        } else {
            blackboxOdcView.setVisibility(View.GONE);
        }

        if (sdCardInfo != null && sdCardInfo.isSupported()) {
            blackboxOsdcardView.setVisibility(View.VISIBLE);
        } else {
            blackboxOsdcardView.setVisibility(View.GONE);
        }

        populateRateSpinner();

        populateDeviceSpinner();

        updateStorageStatus();
    }

    /**
     * Euclid's algorithm by recursion. For gcd(12, 32) the calls are gcd(32, 12), gcd(12, 8),
     * gcd(8, 4), then gcd(4, 0), which returns 4. gcd(0, 0) returns 0.
     */
    private int greatestCommonDivisor(int a, int b) {
        return b == 0 ? a : greatestCommonDivisor(b, a % b);
    }

    private void populateRateSpinner() {
        if (blackboxConfig == null)
            return;

        int d = greatestCommonDivisor(blackboxConfig.getRateNum(), blackboxConfig.getRateDenom());

        // the divisor is 0 only when both rate values are 0
        if (d == 0) return;
        // Reduced form, e.g. a rate of 12/32 becomes 3/8.
        Ratio configuredRatio = new Ratio(blackboxConfig.getRateNum() / d, blackboxConfig.getRateDenom() / d);

        // The fixed choices are in ascending order of value; the insertion below depends on that
        // order.
        List<INAVBlackboxFragment.Ratio> predefinedRatios = new ArrayList<INAVBlackboxFragment.Ratio>();
        predefinedRatios.add(new INAVBlackboxFragment.Ratio(1, 32));
        predefinedRatios.add(new INAVBlackboxFragment.Ratio(1, 16));
        predefinedRatios.add(new INAVBlackboxFragment.Ratio(1, 8));
        predefinedRatios.add(new INAVBlackboxFragment.Ratio(1, 5));
        predefinedRatios.add(new INAVBlackboxFragment.Ratio(1, 4));
        predefinedRatios.add(new INAVBlackboxFragment.Ratio(1, 3));
        predefinedRatios.add(new INAVBlackboxFragment.Ratio(1, 2));
        predefinedRatios.add(new INAVBlackboxFragment.Ratio(2, 3));
        predefinedRatios.add(new INAVBlackboxFragment.Ratio(3, 4));
        predefinedRatios.add(new INAVBlackboxFragment.Ratio(4, 5));
        predefinedRatios.add(new INAVBlackboxFragment.Ratio(7, 8));
        predefinedRatios.add(new INAVBlackboxFragment.Ratio(1, 1));

        /*
         * Since users may have specified a custom configuration from the command line, they may have selected one that we're not aware of.
         * So if the currently configured ratio can't be found in the list, add a custom option for it too.
         */
        boolean customRatio = true;
        List<String> ratios = new ArrayList<String>();
        // At the first predefined ratio whose value is at least the configured one, customRatio
        // turns false, so this branch runs once. The configured ratio is inserted before that
        // entry unless the two are equal. Example: 3/8 is 0.375 and is first reached at 1/2, so
        // "3/8 (38%)" goes before "1/2 (50%)". A rate of 2/4 reduces to 1/2 and adds nothing.
        for (int i = 0; i < predefinedRatios.size(); i++) {
            if (customRatio && (float) configuredRatio.getNumerator() / configuredRatio.getDenominator()
                    <= (float) predefinedRatios.get(i).getNumerator() / predefinedRatios.get(i).getDenominator()) {
                customRatio = false;
                if ((float) configuredRatio.getNumerator() / configuredRatio.getDenominator()
                        < (float) predefinedRatios.get(i).getNumerator() / predefinedRatios.get(i).getDenominator()) {
                    ratios.add(configuredRatio.getNumerator() + "/" + configuredRatio.getDenominator()
                            + " (" + Math.round(configuredRatio.getNumerator() / (float) configuredRatio.getDenominator() * 100) + "%)");
                }
            }

            // Labels have the form "n/d (p%)", with p rounded, so 37.5 gives 38. findRateIndex and
            // sendLoggingDeviceAndRate read the ratio back from the part before the space.
            ratios.add(predefinedRatios.get(i).getNumerator() + "/" + predefinedRatios.get(i).getDenominator()
                    + " (" + Math.round(predefinedRatios.get(i).getNumerator() / (float) predefinedRatios.get(i).getDenominator() * 100) + "%)");
        }
        rateOptions = new String[ratios.size()];
        for (int i = 0; i < ratios.size(); i++) {
            rateOptions[i] = ratios.get(i);
        }

        ArrayAdapter<String> spinnerArrayAdapter = new NullSafeSpinnerAdapter(activity, rateOptions, spinnerLoggingRate);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerLoggingRate.setAdapter(spinnerArrayAdapter);
        // Selects the label of the reduced configured ratio, which the loop above has just made
        // sure is present when it lies within the list.
        spinnerLoggingRate.setSelection(findRateIndex(configuredRatio.getNumerator(), configuredRatio.getDenominator()));
    }

    /**
     * Returns the index of the last label that starts with "n/d", or 0 when none matches or
     * rateOptions is null. The last match wins: for 1/3, "1/32 (3%)" at index 0 also matches, but
     * "1/3 (33%)" at index 5 comes later and is kept.
     */
    private int findRateIndex(int n, int d) {
        int index = 0;
        if (rateOptions != null) {
            String query = n + "/" + d;
            for (int i = 0; i < rateOptions.length; i++) {
                if (rateOptions[i].startsWith(query)) {
                    index = i;
                }
            }
        }
        return index;
    }

    /**
     * Maps a menu label to the device code that is compared with blackboxConfig.getDevice() and
     * sent on save. Serial port gives 0, dataflash 1 and SD card 2; any other label gives 0.
     */
    private int deviceIndexOf(String device) {
        int index = 0;
        if (device.equals("Serial port")) {
            index = 0;
        } else if(device.equals("On-board dataflash chip")) {
            index = 1;
        } else if(device.equals("On-board SD card slot")) {
            index = 2;
        }
        return index;
    }

    private void populateDeviceSpinner() {
        // Serial port is always listed. Dataflash needs a ready chip and SD card needs card
        // support, so spinner positions can differ from device codes.
        List<String> menu = new ArrayList<String>();
        menu.add("Serial port");
        if (dataflashInfo != null && dataflashInfo.isReady()) {
            menu.add("On-board dataflash chip");
        }
        if (sdCardInfo != null && sdCardInfo.isSupported()) {
            menu.add("On-board SD card slot");
        }

        String[] menuOptions = new String[menu.size()];
        for (int i = 0; i < menu.size(); i++) menuOptions[i] = menu.get(i);

        ArrayAdapter<String> spinnerArrayAdapter = new NullSafeSpinnerAdapter(activity, menuOptions, spinnerLoggingDevice);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerLoggingDevice.setAdapter(spinnerArrayAdapter);

        // The device code is matched against each menu label's code to find its spinner position,
        // so a hidden option does not shift the positions of the options after it.
        if (blackboxConfig != null)
            for (int i = 0; i < menuOptions.length; i++)
                if (deviceIndexOf(menuOptions[i]) == blackboxConfig.getDevice())
                    spinnerLoggingDevice.setSelection(i);
    }

    /**
     * 填充存卡信息
     */
    private void updateStorageStatus() {
        // Storage text and the progress bar come only from dataflashInfo; free space is total
        // minus used.
        if (dataflashInfo != null) {
            used_space_tv.setText(getString(2131690355) + " " + StringUtils.formatSize(dataflashInfo.getUsedSize()));
            free_space_tv.setText(getString(2131690350) + " " + StringUtils.formatSize(dataflashInfo.getTotalSize() - dataflashInfo.getUsedSize()));

            // Example: 512 used of 2048 gives 25.0, shown as 25 because the cast truncates. With
            // both sizes 0 the division yields NaN, which casts to 0.
            float usedPercentage = (float) dataflashInfo.getUsedSize() / (float) dataflashInfo.getTotalSize() * 100f;
            spaceProgressBar.setProgress((int) usedPercentage);

            // The erase button gets its listener only once dataflash info exists.
            erase_flash_btn.setOnClickListener(this);
        }

        if (sdCardInfo != null) {
            // 显示SD卡信息
            switch (sdCardInfo.getState()) {
                case 0:
                    sdcardStatus.setText(getString(2131691797));
                    break;
                case 1:
                    sdcardStatus.setText(getString(2131691799));
                    break;
                case 2:
                    sdcardStatus.setText(getString(2131691800));
                    break;
                case 3:
                    sdcardStatus.setText(getString(2131691796));
                    break;
                case 4:
                    sdcardStatus.setText(getString(2131691798));
                    break;
                default:
                    sdcardStatus.setText(getString(2131691801) + " " + sdCardInfo.getState());
            }
        }
    }

    /** Handles a response from the flight controller. **/
    public void handleResponse(int code, Object payload) {
        // The payload is stored or acted on before the rebooting check below, so the last step of
        // the chain finds its own payload already stored.
        switch (code) {
            case 80:
            case 8218:
                blackboxConfig = (BlackboxConfig) payload;
                break;
            case 79:
                sdCardInfo = (CardState) payload;
                break;
            case 70:
                dataflashInfo = (DataflashInfo) payload;
                // Outside loading, a code-70 reply refreshes the storage panel and closes the
                // progress dialog; the code-72 case requests exactly this reply.
                if (!rebooting) {
                    updateStorageStatus();
                    ((MainActivity) activity).dismissProgressDialog();
                }
                break;
            case 66:
                fcConfig = (FcConfig) payload;
                break;
            case 67:
                ((MainActivity) activity).cancelConfigTimeout();
                ((MainActivity) activity).onFeatureConfigSaved();
                break;
            // Codes 81 and 8219 answer the rate save. Both continue by sending the feature config,
            // and its code-67 reply cancels the config timeout.
            case 81:
                sendFeatureConfig();
                break;
            case 8219:
                sendFeatureConfig();
                break;
            case 250:
                ((MainActivity) activity).cancelEepromTimeout();
                ((MainActivity) activity).onEepromWritten();
                break;
            // Requests a fresh code-70 reply without registering it through setPendingCommand,
            // then closes the ConnectionManager dialog.
            case 72:
                ((MainActivity) activity).writeData(MspCodec.encode(70, null));
                ConnectionManager.dismissDialog();
        }  // end switch

        // During loading, every response reaches sendNextCommand, including codes outside the
        // chain, which it ignores.
        if (rebooting) {
            sendNextCommand(code);
        }
    }

    @Override
    public void onClick(View v) {
        // refreshUi and updateStorageStatus attach this listener to the buttons, so clicks arrive
        // only after the related data has loaded.
        switch (v.getId()) {
            case R.id.erase_flash_btn:
                ConnectionManager.eraseFlash(activity);
                break;

            case R.id.save_reboot_btn:
                saveRateAndReboot();
                break;
            case R.id.save_reboot_btn2:
                saveFeatureAndReboot();
                break;
        }
    }

    /**
     * The config timeout starts before anything is sent and is cancelled when the code-67 reply
     * arrives. That reply follows the feature config, which the rate reply triggers.
     */
    private void saveRateAndReboot() {
        ((MainActivity) activity).showProgressDialog(2);
        ((MainActivity) activity).startConfigTimeout();
        sendLoggingDeviceAndRate();
    }

    /**
     * Skips device and rate and sends only the feature config.
     */
    private void saveFeatureAndReboot() {
        ((MainActivity) activity).showProgressDialog(2);
        ((MainActivity) activity).startConfigTimeout();
        sendFeatureConfig();
    }

    // 发送启用飞控通道命令
    private void sendFeatureConfig() {
        // Builds 16 entries in this order: mixer configuration as one byte, then the feature mask
        // as bytes 0 to 3 from BitUtil.getByte, then serial RX type as one byte. Roll, pitch and
        // yaw alignment follow as two bytes each, then current scale and offset as two bytes each
        // from toUint16Bytes. fcConfig must already be loaded.
        List<Object> buffer = new ArrayList<Object>();
        buffer.add(MspCodec.toUint8(fcConfig.getMixerConfiguration() + ""));
        buffer.add(BitUtil.getByte(fcConfig.getFeatures(), 0));
        buffer.add(BitUtil.getByte(fcConfig.getFeatures(), 1));
        buffer.add(BitUtil.getByte(fcConfig.getFeatures(), 2));
        buffer.add(BitUtil.getByte(fcConfig.getFeatures(), 3));
        buffer.add(MspCodec.toUint8(fcConfig.getSerialRxType() + ""));
        buffer.add(BitUtil.getByte(fcConfig.getBoardAlignRoll(), 0));
        buffer.add(BitUtil.getByte(fcConfig.getBoardAlignRoll(), 1));
        buffer.add(BitUtil.getByte(fcConfig.getBoardAlignPitch(), 0));
        buffer.add(BitUtil.getByte(fcConfig.getBoardAlignPitch(), 1));
        buffer.add(BitUtil.getByte(fcConfig.getBoardAlignYaw(), 0));
        buffer.add(BitUtil.getByte(fcConfig.getBoardAlignYaw(), 1));
        int[] temp = MspCodec.toUint16Bytes(fcConfig.getCurrentScale() + "");
        buffer.add(temp[0]);
        buffer.add(temp[1]);
        temp = MspCodec.toUint16Bytes(fcConfig.getCurrentOffset() + "");
        buffer.add(temp[0]);
        buffer.add(temp[1]);

        ((MainActivity) activity).setPendingCommand(67, buffer);
        ((MainActivity) activity).writeData(MspCodec.encode(67, buffer));
    }

    // 发送设置日志记录器和速率
    private void sendLoggingDeviceAndRate() {
        List<Object> buffer = new ArrayList<Object>();
        // The device code comes from the selected label through deviceIndexOf, not from the
        // spinner position.
        buffer.add(MspCodec.toUint8(deviceIndexOf(spinnerLoggingDevice.getSelectedItem().toString()) + ""));

        String ratesString = spinnerLoggingRate.getSelectedItem().toString();
        // "3/8 (38%)" splits on the space into "3/8", then on the slash into "3" and "8".
        String[] rates = ratesString.split(" ")[0].split("/");

        // Newer controllers get each value as two bytes, five entries in all, under code 8219.
        // Older ones get one byte each, three entries, under code 81.
        if (ApiVersion.isAtLeast("API", "2.3.0")) {
            int[] temp = MspCodec.toUint16Bytes(rates[0] + "");
            buffer.add(temp[0]);
            buffer.add(temp[1]);

            temp = MspCodec.toUint16Bytes(rates[1] + "");
            buffer.add(temp[0]);
            buffer.add(temp[1]);

            ((MainActivity) activity).setPendingCommand(8219, buffer);
            ((MainActivity) activity).writeData(MspCodec.encode(8219, buffer));
        } else {
            buffer.add(MspCodec.toUint8(rates[0] + ""));
            buffer.add(MspCodec.toUint8(rates[1] + ""));

            ((MainActivity) activity).setPendingCommand(81, buffer);
            ((MainActivity) activity).writeData(MspCodec.encode(81, buffer));
        }
    }

}
