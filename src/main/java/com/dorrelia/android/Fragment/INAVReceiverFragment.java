/*
 * Shows and edits a flight controller's receiver settings, channel map, RSSI channel, throttle and
 * RC expo curves and deadbands, talking to the board through the hosting MainActivity with frames
 * built by MspCodec. Loading is a chain: while sendEnabled is true, each reply handled in
 * onMessageReceived makes requestMessage ask for the next block, and the last expo reply fills the
 * views in populateViews. Saving starts from the save button: saveChannelMap validates the map
 * text, copies the form into the stored objects, and retryRequest then sends expo, channel map,
 * receiver config and deadband one after another, each triggered by the previous reply. A
 * java.util.Timer polls live channel values between these exchanges, and startSession and
 * stopTimer keep it from running while a load or save is under way.
 */
package com.dorrelia.android.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import net.cachapa.expandablelayout.ExpandableLayout;

import utils.ApiVersion;
import utils.BitUtil;
import utils.FeatureRegistry;
import protocol.MspCodec;
import adapter.ChannelMapAdapter;
import adapter.ReceiverChannelAdapter;
import bean.BatteryConfig;
import bean.BoardInfo;
import bean.ChannelInfo;
import bean.DeadbandSettings;
import bean.ExpoConfigV1;
import bean.RateProfile;
import tools.ConnectionManager;
import tools.StringUtils;
import view.MyGrid;
import view.RollPitchExpoCurveView;
import view.SnappingFloatStepper;
import view.SnappingStepper;
import text.format.NullSafeSpinnerAdapter;
import view.ThrottleCurveView;

/**
 * Every request goes through the hosting activity, so the fragment only works while attached to a
 * MainActivity; the click listener serves only the save button.
 */
public class INAVReceiverFragment extends Fragment implements View.OnClickListener{


    /**
     * Set to the hosting activity in onCreateView and cast to MainActivity on every send; it stays
     * null before that call.
     */
    Context context;


    @BindView(R.id.spinner_receiver_type)
    Spinner spinner_receiver_type;
    @BindView(R.id.spinner_serial_port_inverted)
    Spinner spinner_serial_port_inverted;
    @BindView(R.id.spinner_serial_receiver_halfduplex)
    Spinner spinner_serial_receiver_halfduplex;
    @BindView(R.id.spinner_serial_receiver_provider)
    Spinner spinner_serial_receiver_provider;
    @BindView(R.id.throttle_grid_lines)
    MyGrid throttle_grid_lines;
    @BindView(R.id.mThrottleCurveView)
    ThrottleCurveView mThrottleCurveView;
    @BindView(R.id.expro_grid_lines)
    MyGrid expro_grid_lines;
    @BindView(R.id.mRollPitchExpoCurveView)
    RollPitchExpoCurveView mRollPitchExpoCurveView;
    @BindView(R.id.yaw_deadband_stepper)
    SnappingStepper yaw_deadband_stepper;
    @BindView(R.id.rc_deadband_stepper)
    SnappingStepper rc_deadband_stepper;
    @BindView(R.id.throttle_grid_rl)
    RelativeLayout throttle_grid_rl;
    @BindView(R.id.throttle_mid_stepper)
    SnappingFloatStepper throttle_mid_stepper;
    @BindView(R.id.throttle_expo_stepper)
    SnappingFloatStepper throttle_expo_stepper;
    @BindView(R.id.expro_grid_rl)
    RelativeLayout expro_grid_rl;
    @BindView(R.id.rc_expo_stepper)
    SnappingFloatStepper rc_expo_stepper;
    @BindView(R.id.rc_yaw_expo_stepper)
    SnappingFloatStepper rc_yaw_expo_stepper;
    @BindView(R.id.manual_rc_expo_stepper)
    SnappingFloatStepper manual_rc_expo_stepper;
    @BindView(R.id.manual_rc_yaw_expo_stepper)
    SnappingFloatStepper manual_rc_yaw_expo_stepper;
    @BindView(R.id.spinnerChannelMap)
    Spinner spinnerChannelMap;
    @BindView(R.id.channel_map_value)
    EditText channelMapValue;
    @BindView(R.id.save_and_reboot_btn)
    TextView save_and_reboot_btn;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroy, so the bound views
     * are usable only between those two calls.
     */
    Unbinder unbinder;

    @BindView(R.id.receiver_l)
    LinearLayout receiverLl;
    @BindView(R.id.serialrx_provider_wrapper)
    ExpandableLayout serialrx_provider_wrapper;
    @BindView(R.id.spinnerRssiChannel)
    Spinner spinnerRssiChannel;

    /**
     * Creates one row view per channel; those views are copied into receiverLl once, and later
     * updates change them in place.
     */
    ReceiverChannelAdapter channelAdapter;
    List<ChannelInfo> channelList = new ArrayList<>();
    /**
     * Becomes true after the first channel-values message has built the rows, so later messages
     * only refresh progress bars instead of rebuilding the layout.
     */
    boolean channelListBuilt =  false;
    
    @BindView(R.id.Receiver_type_view)
    LinearLayout receiverTypeView;
    @BindView(R.id.serialrx_provider_view)
    LinearLayout serialReceiverProviderView;
    @BindView(R.id.serialrx_inverted_view)
    LinearLayout serialPortInvertedView;
    @BindView(R.id.serialrx_halfduplex_view)
    LinearLayout serialReceiverHalfduplexView;
    
    /**
     * Filled from message 114 or 8195 and read by both receiver-config encoders and by
     * collectFormValues.
     */
    private BatteryConfig receiverSettings = null;
    private List<ChannelInfo> channelItems = null;
    /**
     * Entry i is the position of the i-th channel letter in the map text; filled from message 64
     * and rewritten in place by collectFormValues before it is sent.
     */
    private List<Integer> channelMap = null;
    private BoardInfo boardInfo = null;
    private DeadbandSettings deadbandSettings = null;
    /**
     * Used when the firmware version is at least 1.8.1; expoConfigV1 is used below that, and only
     * the matching one is requested during loading.
     */
    private RateProfile expoConfigV2 = null;
    private ExpoConfigV1 expoConfigV1 = null;
    Timer pollTimer;

    /**
     * When true, every handled message also sends the next load request through requestMessage;
     * the save chain in retryRequest runs whatever its value.
     */
    boolean sendEnabled = false;

    private void setupListeners() {
        save_and_reboot_btn.setOnClickListener(this);

        // The spinner shows these three presets; ChannelMapAdapter gets the spinner so it can work
        // with that list.
        String[] items = new String[]{"Default", "Futaba / Hitec", "JR / Spektrum / Graupner"};
        final ArrayAdapter<String> adapter = new ChannelMapAdapter(context, items, spinnerChannelMap);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinnerChannelMap.setAdapter(adapter);

        spinnerChannelMap.setOnItemSelectedListener(
                new ChannelMapSelectListener(this));

        // INVISIBLE rather than GONE keeps the layout the same on older firmware while hiding the
        // manual expo fields, which V1 configs do not carry.
        if (ApiVersion.isBelow("FCV", "1.8.1")) {

            manual_rc_expo_stepper.setVisibility(View.INVISIBLE);
            manual_rc_yaw_expo_stepper.setVisibility(View.INVISIBLE);
        }

        // Only four steppers get change listeners; the yaw expo steppers are read only when the
        // form is collected for saving.
        throttle_mid_stepper.setOnValueChangeListener(new ThrottleMidChangeListener(this));
        throttle_expo_stepper.setOnValueChangeListener(new ThrottleExpoChangeListener(this));
        rc_expo_stepper.setOnValueChangeListener(new RcExpoChangeListener(this));
        manual_rc_expo_stepper.setOnValueChangeListener(new ManualRcExpoChangeListener(this));
    }


    /**
     * Needs channelMap, channelItems and deadbandSettings already received, because all three are
     * read without null checks; it runs once the last load reply arrives.
     */
    private void populateViews() {
        char[] source = FeatureRegistry.getChannelLetters();

        // Inverts the map: channelMap [1,0] places source[0] at position 1 and source[1] at
        // position 0, so each value must be a valid index below channelMap.size().
        char[] map = new char[channelMap.size()];
        int i = 0;
        for (i = 0; i < channelMap.size(); i++) {
            map[channelMap.get(i)] = source[i];
        }

        String strMap = "";
        for (i = 0; i < map.length; i++) {
            strMap = strMap + map[i];
        }
        channelMapValue.setText(strMap);

        String[] items;
        // The RSSI list skips the first four channels; with 8 channels the array has 5 slots,
        // "Disabled" plus the names of channels at indexes 4 to 7.
        if (channelItems.size() >= 4) {

            items = new String[channelItems.size() - 3];
            items[0] = "Disabled";
            int iterator = 1;
            for (i = 0; i < channelItems.size(); i++) {

                if (i > 3) {
                    items[iterator] = channelItems.get(i).getName();
                    iterator++;
                }
            }
        } else {
            items = new String[]{"Disabled"};
        }
        if (spinnerRssiChannel != null) {
            final ArrayAdapter<String> adapter =
                    new NullSafeSpinnerAdapter(context, items, spinnerRssiChannel);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spinnerRssiChannel.setAdapter(adapter);

            if (receiverSettings != null) {
                // The spinner lists only the channels after the first four
                i = receiverSettings.getRssiChannel();
                // Example: stored RSSI channel 5 selects spinner position 1, the name of channel
                // index 4; 0 stays "Disabled".
                if (i != 0) {
                    i = i - 4;
                }

                spinnerRssiChannel.setSelection(i);
            }
        }

        // The version gate matches the one used for loading and saving, so the stored object read
        // here is the one that was requested.
        if (ApiVersion.isAtLeast("FCV", "1.8.1")) {

            if (expoConfigV2 != null) {

                throttle_mid_stepper.setValue(expoConfigV2.getThrottleMid());
                throttle_expo_stepper.setValue(expoConfigV2.getThrottleExpo());
                rc_expo_stepper.setValue(expoConfigV2.getRcExpo());
                rc_yaw_expo_stepper.setValue(expoConfigV2.getRcYawExpo());
                manual_rc_expo_stepper.setValue(expoConfigV2.getManualRcExpo());
                manual_rc_yaw_expo_stepper.setValue(expoConfigV2.getManualRcYawExpo());

                mThrottleCurveView.setCurve(expoConfigV2.getThrottleMid(), expoConfigV2.getThrottleExpo());
                // The roll/pitch curve takes the manual expo as its second value on newer
                // firmware; the V1 branch passes 0 because V1 has no such field.
                mRollPitchExpoCurveView.setCurve(expoConfigV2.getRcExpo(), expoConfigV2.getManualRcExpo());
            }

        } else {

            if (expoConfigV1 != null) {

                throttle_mid_stepper.setValue(expoConfigV1.getThrottleMid());
                throttle_expo_stepper.setValue(expoConfigV1.getThrottleExpo());
                rc_expo_stepper.setValue(expoConfigV1.getRcExpo());
                rc_yaw_expo_stepper.setValue(expoConfigV1.getRcYawExpo());

                mThrottleCurveView.setCurve(expoConfigV1.getThrottleMid(), expoConfigV1.getThrottleExpo());
                mRollPitchExpoCurveView.setCurve(expoConfigV1.getRcExpo(), 0);
            }
        }

        // Deadband values are shown regardless of firmware version.
        yaw_deadband_stepper.setValue(deadbandSettings.getYawDeadband());
        rc_deadband_stepper.setValue(deadbandSettings.getRcDeadband());
    }

    /**
     * Validates the map text before anything is sent; on firmware from 1.9.1 it must be exactly
     * four characters containing A, E, R and T, for example "TAER", and older firmware also needs
     * 5, 6, 7 and 8 in an eight-character string.
     */
    private void saveChannelMap() {

        String value = channelMapValue.getText().toString();

        if (ApiVersion.isAtLeast("FCV", "1.9.1") &&
                StringUtils.isNotEmpty(value) && value.length() == 4 &&
                value.contains("A") && value.contains("E") && value.contains("R") && value.contains("T")
                ||
                ApiVersion.isBelow("FCV", "1.9.1") &&
                        StringUtils.isNotEmpty(value) && value.length() == 8 &&
                        value.contains("A") && value.contains("E") && value.contains("R") && value.contains("T") &&
                        value.contains("5") && value.contains("6") && value.contains("7") && value.contains("8")
        ) {

            // Polling stops and request mode 2 is set before the write; the form is copied into
            // the stored objects now because SaveDelayTask runs 300 ms later and reads the
            // objects, not the views.
            stopTimer();
            ((MainActivity) context).setRequestMode(2);

            collectFormValues();

            Handler handler = new Handler();
            handler.postDelayed(new SaveDelayTask(this), 300);

        } else {
            // On invalid text nothing is changed or sent.
            Toast.makeText(context, "Channel Map Value is invalid !", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Encodes the older receiver layout in a fixed order: five 16-bit values through
     * MspCodec.toUint16Bytes, then single bytes, then declination and battery fields, and sends it
     * as id 207.
     */
    private void sendReceiverConfig() {

        if (receiverSettings != null) {

            List<Integer> data = new ArrayList<>();
            int[] tmpData;

            tmpData = MspCodec.toUint16Bytes("" + receiverSettings.getMidRc());
            data.add(tmpData[0]);
            data.add(tmpData[1]);

            tmpData = MspCodec.toUint16Bytes("" + receiverSettings.getMinThrottle());
            data.add(tmpData[0]);
            data.add(tmpData[1]);

            tmpData = MspCodec.toUint16Bytes("" + receiverSettings.getMaxThrottle());
            data.add(tmpData[0]);
            data.add(tmpData[1]);

            tmpData = MspCodec.toUint16Bytes("" + receiverSettings.getMinCommand());
            data.add(tmpData[0]);
            data.add(tmpData[1]);

            tmpData = MspCodec.toUint16Bytes("" + receiverSettings.getFailsafeThrottle());
            data.add(tmpData[0]);
            data.add(tmpData[1]);

            data.add(MspCodec.toUint8("" + receiverSettings.getGpsType()));

            data.add(MspCodec.toUint8("" + receiverSettings.getGpsBaudrate()));

            data.add(MspCodec.toUint8("" + receiverSettings.getGpsSbasMode()));

            data.add(MspCodec.toUint8("" + receiverSettings.getCurrentMeterOutput()));

            data.add(MspCodec.toUint8("" + receiverSettings.getRssiChannel()));

            data.add(MspCodec.toUint8("" + receiverSettings.getReserved()));

            // Declination is sent in tenths, e.g. 1.3 becomes 13, as two bytes.
            tmpData = MspCodec.toUint16Bytes("" + Math.round(receiverSettings.getMagDeclination() * 10));
            data.add(tmpData[0]);
            data.add(tmpData[1]);

            data.add(MspCodec.toUint8("" + receiverSettings.getVbatScale()));

            // Cell voltages go as one byte each in tenths, e.g. 3.3 becomes 33.
            data.add(MspCodec.toUint8("" + Math.round(receiverSettings.getVbatMinCell() * 10)));

            data.add(MspCodec.toUint8("" + Math.round(receiverSettings.getVbatMaxCell() * 10)));

            data.add(MspCodec.toUint8("" + Math.round(receiverSettings.getVbatWarningCell() * 10)));

            ((MainActivity) context).sendRequest(207, data);
            ((MainActivity) context).sendFrame(MspCodec.buildFrame(207, data));

        } else {
            // With no settings received this step is skipped, and the chain moves on as if id 207
            // had been acknowledged.
            retryRequest(207);
        }
    }
    /**
     * Newer receiver layout sent as id 8196; it has no current-meter or reserved byte, sends vbat
     * scale as 16 bits, and cell voltages in hundredths; receiverSettings must be non-null.
     */
    private void sendReceiverConfigV2() {

        List<Integer> data = new ArrayList<>();
        int[] tmpData;

        tmpData = MspCodec.toUint16Bytes("" + receiverSettings.getMidRc());
        data.add(tmpData[0]);
        data.add(tmpData[1]);

        tmpData = MspCodec.toUint16Bytes("" + receiverSettings.getMinThrottle());
        data.add(tmpData[0]);
        data.add(tmpData[1]);

        tmpData = MspCodec.toUint16Bytes("" + receiverSettings.getMaxThrottle());
        data.add(tmpData[0]);
        data.add(tmpData[1]);

        tmpData = MspCodec.toUint16Bytes("" + receiverSettings.getMinCommand());
        data.add(tmpData[0]);
        data.add(tmpData[1]);

        tmpData = MspCodec.toUint16Bytes("" + receiverSettings.getFailsafeThrottle());
        data.add(tmpData[0]);
        data.add(tmpData[1]);

        data.add(MspCodec.toUint8("" + receiverSettings.getGpsType()));

        data.add(MspCodec.toUint8("" + receiverSettings.getGpsBaudrate()));

        data.add(MspCodec.toUint8("" + receiverSettings.getGpsSbasMode()));

        data.add(MspCodec.toUint8("" + receiverSettings.getRssiChannel()));

        tmpData = MspCodec.toUint16Bytes("" + Math.round(receiverSettings.getMagDeclination() * 10));
        data.add(tmpData[0]);
        data.add(tmpData[1]);

        // vbat scale is two bytes here, against one byte in the older layout.
        tmpData = MspCodec.toUint16Bytes("" + receiverSettings.getVbatScale());
        data.add(tmpData[0]);
        data.add(tmpData[1]);

        // From firmware 2.0.0 the voltage source, cell count and cell-detect voltage sit between
        // vbat scale and the cell voltages, so the field order changes with the version.
        if (ApiVersion.isAtLeast("FCV", "2.0.0")) {

            data.add(MspCodec.toUint8("" + receiverSettings.getVbatSource()));

            data.add(MspCodec.toUint8("" + receiverSettings.getCellCount()));

            tmpData = MspCodec.toUint16Bytes("" + Math.round(receiverSettings.getCellDetectVoltage() * 100));
            data.add(tmpData[0]);
            data.add(tmpData[1]);

        }

        // Hundredths here, e.g. 3.3 becomes 330, sent as two bytes.
        tmpData = MspCodec.toUint16Bytes("" + Math.round(receiverSettings.getVbatMinCell() * 100));
        data.add(tmpData[0]);
        data.add(tmpData[1]);

        tmpData = MspCodec.toUint16Bytes("" + Math.round(receiverSettings.getVbatMaxCell() * 100));
        data.add(tmpData[0]);
        data.add(tmpData[1]);

        tmpData = MspCodec.toUint16Bytes("" + Math.round(receiverSettings.getVbatWarningCell() * 100));
        data.add(tmpData[0]);
        data.add(tmpData[1]);

        // Each capacity value is split into four single bytes with BitUtil.getByte at indexes 0 to
        // 3, in that order.
        for (int i = 0; i < 4; i++) {
            data.add(MspCodec.toUint8("" + BitUtil.getByte(receiverSettings.getBatteryCapacity(), i)));
        }

        for (int i = 0; i < 4; i++) {
            data.add(MspCodec.toUint8("" + BitUtil.getByte(receiverSettings.getCapacityWarning(), i)));
        }

        for (int i = 0; i < 4; i++) {
            data.add(MspCodec.toUint8("" + BitUtil.getByte(receiverSettings.getCapacityCritical(), i)));
        }

        data.add(MspCodec.toUint8("" + receiverSettings.getCapacityUnit()));

        ((MainActivity) context).sendRequest(8196, data);
        ((MainActivity) context).sendFrame(MspCodec.buildFrame(8196, data));

    }

    /**
     * Encodes the rate profile as id 8200; with no profile received it skips straight to the next
     * save step through retryRequest.
     */
    final void sendExpoConfigV2()
    {
        if (expoConfigV2 == null) {
            retryRequest(8200);
            return;
        }

        List<Integer> data = new ArrayList<>();
        int[] tmpData;

        // Fractions go as one byte in hundredths, e.g. throttle mid 0.5 becomes 50.
        data.add(MspCodec.toUint8("" + Math.round(expoConfigV2.getThrottleMid() * 100)));

        data.add(MspCodec.toUint8("" + Math.round(expoConfigV2.getThrottleExpo() * 100)));

        data.add(MspCodec.toUint8("" + expoConfigV2.getDynamicThrottlePid()));

        tmpData = MspCodec.toUint16Bytes("" + expoConfigV2.getTpaBreakpoint());
        data.add(tmpData[0]);
        data.add(tmpData[1]);

        data.add(MspCodec.toUint8("" + Math.round(expoConfigV2.getRcExpo() * 100)));

        data.add(MspCodec.toUint8("" + Math.round(expoConfigV2.getRcYawExpo() * 100)));

        // Rates are divided by 10 and rounded, e.g. 700 becomes 70.
        data.add(MspCodec.toUint8("" + Math.round(expoConfigV2.getRollRate() / 10)));

        data.add(MspCodec.toUint8("" + Math.round(expoConfigV2.getPitchRate() / 10)));

        data.add(MspCodec.toUint8("" + Math.round(expoConfigV2.getYawRate() / 10)));

        data.add(MspCodec.toUint8("" + Math.round(expoConfigV2.getManualRcExpo() * 100)));

        data.add(MspCodec.toUint8("" + Math.round(expoConfigV2.getManualRcYawExpo() * 100)));

        // Manual rates go unscaled.
        data.add(MspCodec.toUint8("" + expoConfigV2.getManualRollRate()));

        data.add(MspCodec.toUint8("" + expoConfigV2.getManualPitchRate()));

        data.add(MspCodec.toUint8("" + expoConfigV2.getManualYawRate()));

        ((MainActivity) context).sendRequest(8200, data);
        ((MainActivity) context).sendFrame(MspCodec.buildFrame(8200, data));
    }

    /**
     * Older rate layout as id 204, with its own field order: RC rate and expo first, then rates,
     * throttle PID, throttle mid and expo, the 16-bit breakpoint and yaw expo last.
     */
    final void sendExpoConfigV1()
    {
        if (expoConfigV1 == null) {
            retryRequest(204);
            return;
        }

        List<Integer> data = new ArrayList<>();
        int[] tmpData;

        data.add(MspCodec.toUint8("" + Math.round(expoConfigV1.getRcRate() * 100)));

        data.add(MspCodec.toUint8("" + Math.round(expoConfigV1.getRcExpo() * 100)));

        data.add(MspCodec.toUint8("" + Math.round(expoConfigV1.getRollRate() / 10)));

        data.add(MspCodec.toUint8("" + Math.round(expoConfigV1.getPitchRate() / 10)));

        data.add(MspCodec.toUint8("" + Math.round(expoConfigV1.getYawRate() / 10)));

        data.add(MspCodec.toUint8("" + expoConfigV1.getDynamicThrottlePid()));

        data.add(MspCodec.toUint8("" + Math.round(expoConfigV1.getThrottleMid() * 100)));

        data.add(MspCodec.toUint8("" + Math.round(expoConfigV1.getThrottleExpo() * 100)));

        tmpData = MspCodec.toUint16Bytes("" + expoConfigV1.getTpaBreakpoint());
        data.add(tmpData[0]);
        data.add(tmpData[1]);

        data.add(MspCodec.toUint8("" + Math.round(expoConfigV1.getRcYawExpo() * 100)));

        ((MainActivity) context).sendRequest(204, data);
        ((MainActivity) context).sendFrame(MspCodec.buildFrame(204, data));
    }


    /**
     * Sends id 218 with three single-byte deadbands; with no settings received the step is
     * skipped, which ends the save chain.
     */
    private void sendDeadbandConfig() {
        if (deadbandSettings != null) {

            List<Integer> data = new ArrayList<>();
            int[] tmpData;

            data.add(MspCodec.toUint8("" + deadbandSettings.getRcDeadband()));

            data.add(MspCodec.toUint8("" + deadbandSettings.getYawDeadband()));

            data.add(MspCodec.toUint8("" + deadbandSettings.getAltHoldDeadband()));

            // The two-byte 3D throttle deadband is added only from API version 1.24.0.
            if (ApiVersion.isAtLeast("API", "1.24.0")) {

                tmpData = MspCodec.toUint16Bytes("" + deadbandSettings.getThrottle3dDeadband());
                data.add(tmpData[0]);
                data.add(tmpData[1]);
            }

            ((MainActivity) context).sendRequest(218, data);
            ((MainActivity) context).sendFrame(MspCodec.buildFrame(218, data));

        } else {
            retryRequest(218);
        }
    }


    /**
     * Sends each map entry as one byte in list order as id 65, or skips to the receiver-config
     * step when no map was received.
     */
    private void sendChannelMap() {
        if (channelMap != null) {

            List<Integer> data = new ArrayList<>();

            for (int i = 0; i < channelMap.size(); i++) {
                data.add(MspCodec.toUint8("" + String.valueOf(channelMap.get(i))));
            }

            ((MainActivity) context).sendRequest(65, data);
            ((MainActivity) context).sendFrame(MspCodec.buildFrame(65, data));

        } else {
            retryRequest(65);
        }
    }


    /**
     * Copies the form into the stored objects that the send methods encode; it must run before the
     * save chain starts.
     */
    private void collectFormValues()
    {
        if (ApiVersion.isAtLeast("FCV", "1.8.1")) {

            if (expoConfigV2 != null) {

                expoConfigV2.setThrottleMid(throttle_mid_stepper.getValue());
                expoConfigV2.setThrottleExpo(throttle_expo_stepper.getValue());

                expoConfigV2.setRcExpo(rc_expo_stepper.getValue());
                expoConfigV2.setRcYawExpo(rc_yaw_expo_stepper.getValue());
                expoConfigV2.setManualRcExpo(manual_rc_expo_stepper.getValue());
                expoConfigV2.setManualRcYawExpo(manual_rc_yaw_expo_stepper.getValue());
            }

        } else {

            if (expoConfigV1 != null) {

                expoConfigV1.setThrottleMid(throttle_mid_stepper.getValue());
                expoConfigV1.setThrottleExpo(throttle_expo_stepper.getValue());

                expoConfigV1.setRcExpo(rc_expo_stepper.getValue());
                expoConfigV1.setRcYawExpo(rc_yaw_expo_stepper.getValue());
            }
        }

        // receiverSettings is used without a null check, so it must have been received before
        // saving.
        if (deadbandSettings != null) {
            deadbandSettings.setYawDeadband(yaw_deadband_stepper.getValue());
            deadbandSettings.setRcDeadband(rc_deadband_stepper.getValue());
        }

        String value = channelMapValue.getText().toString();

        char[] source;

        int firstItemPosition = 0;
        // These letters must match the count checked in saveChannelMap, because map below has one
        // slot per character of the text and reads source at each index.
        if (ApiVersion.isAtLeast("FCV", "1.9.1")) {
            source = new char[]{'A', 'E', 'R', 'T'};
        } else {
            source = new char[]{'A', 'E', 'R', 'T', '5', '6', '7', '8'};
        }

        // Reverse of populateViews: for "TAER", A is at 1, E at 2, R at 3, T at 0, giving
        // [1,2,3,0].
        int[] map = new int[value.length()];
        for (int i = 0; i < map.length; i++) {

            map[i] = value.indexOf(source[i]);
        }

        // The list received from message 64 is changed in place, so sendChannelMap sends these new
        // values.
        channelMap.clear();
        for (int i = 0; i < map.length; i++) {

            channelMap.add(map[i]);
        }

        // Undoes the minus-four shift of populateViews: spinner position 1 becomes channel 5,
        // position 0 stays 0.
        if (spinnerRssiChannel.getSelectedItemPosition() != 0) {
            firstItemPosition = spinnerRssiChannel.getSelectedItemPosition() + 4;
        }

        receiverSettings.setRssiSelection(firstItemPosition);
    }

    /**
     * Opens the serial-provider section only when the selected receiver type's text is exactly
     * "SERIAL".
     */
    final void updateSerialProviderVisibility() {

        if (spinner_receiver_type.getSelectedItem().toString().equals("SERIAL")) {
            serialrx_provider_wrapper.expand();
        } else {
            serialrx_provider_wrapper.collapse();
        }
    }


    /**
     * Stops polling, switches the activity to request mode 1, and leaves the start of loading to
     * StartSessionTask after 300 ms.
     */
    public void startSession() {
        stopTimer();
        ((MainActivity) context).setRequestMode(1);

        new Handler().postDelayed(new StartSessionTask(this), 300);
    }



    /**
     * Cancels any running timer first, so only one poll timer exists at a time.
     */
    public void startTimer() {

        if (pollTimer != null) stopTimer();

        pollTimer = new Timer();
        PollTask pollTask = new PollTask(this);

        // PollTask first runs after 1000 ms and then every 100 ms until stopTimer.
        pollTimer.schedule(pollTask, 1000, 100);
    }

    /**
     * A cancelled java.util.Timer cannot be scheduled again, so the field is cleared and
     * startTimer creates a new one.
     */
    public void stopTimer() {
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
    }

    @Override
    public void onClick(View v) {
        // The only click source handled.
        if (v.getId() == R.id.save_and_reboot_btn) {
            saveChannelMap();
        }
    }

    /**
     * Binds the views, prepares the channel adapter and listeners, then leaves the first request
     * to InitialRequestTask after 500 ms so the views are in place first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        context = getActivity();
        // Inflated with a null root, so the layout's root parameters are not taken from the
        // container.
        View v = LayoutInflater.from(context).inflate(R.layout.inav_receiver, null);
        unbinder = ButterKnife.bind(this, v);

        channelAdapter = new ReceiverChannelAdapter(context, channelList);

        setupListeners();

        Handler handler = new Handler();
        handler.postDelayed(new InitialRequestTask(this), 500);

        return v;
    }


    @Override
    public void onDestroy()
    {
        // Stops polling and hides the loading indicator through the activity before the bound
        // views are released.
        super.onDestroy();

        ((MainActivity) context).stopPolling();
        ((MainActivity) context).hideLoading();

        if (unbinder != null)
            unbinder.unbind();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling stops while the fragment is not visible; onResume starts a new session.
        stopTimer();
    }


    @Override
    public void onResume() {
        super.onResume();

        // Each resume restarts loading, so values changed on the board elsewhere are read again.
        startSession();
    }



    // Sends the next part of the save sequence after a message has been handled
    private void retryRequest(int what) {
        // Receiving the reply for one write sends the next: expo (204 or 8200), then channel map
        // (65), then receiver config (207 or 8196), then deadband (218), which finishes the save.
        switch (what) {

            // Channel map done; the receiver layout follows the firmware version, and the newer
            // path hides the loading indicator first.
            case 65:

                if (ApiVersion.isAtLeast("FCV", "1.8.1")) {
                    ((MainActivity) context).hideLoading();

                    sendReceiverConfigV2();
                } else {
                    sendReceiverConfig();
                }
                break;

            // Either expo reply leads to the channel map.
            case 204:
            case 8200:
                sendChannelMap();
                break;

            // Either receiver-config reply leads to the deadbands.
            case 207:
            case 8196:
                sendDeadbandConfig();
                break;

            // Last step of the save; MspCodec.completeSave gets the context to finish it.
            case 218:
                ((MainActivity) context).hideLoading();

                MspCodec.completeSave(context);

                break;

            // Message 250 stops polling and resets the activity state.
            case 250:
                ((MainActivity) context).stopPolling();
                ((MainActivity) context).resetState();

                break;

            case 4100:
                ((MainActivity) context).showSerialError();
                break;

            // Other ids are load replies or poll data and start no save step.
            default:
                return;
        }
    }


    /**
     * Stores each payload by id, then may send the next load request and the next save step; both
     * are keyed by the same id, so one reply can drive both chains.
     */
    public void onMessageReceived(int messageId, Object messageObj) {

        switch (messageId) {

            case 44:

                // A null payload leaves the earlier value in place.
                if (messageObj != null)
                    boardInfo = (BoardInfo) messageObj;

                break;

            case 64:

                if (messageObj != null)
                    channelMap = (List<Integer>) messageObj;

                break;

            case 105:

                if (messageObj != null) {

                    channelItems = (List<ChannelInfo>)messageObj;

                    // First channel message: copies the items, builds a row view for each, and
                    // adds them to receiverLl in order.
                    if (!channelListBuilt && channelList.size() == 0) {

                        channelListBuilt =  true;
                        channelList.clear();

                        for (int i=0; i < channelItems.size(); i++) {
                            channelList.add(channelItems.get(i));
                        }
                        channelAdapter.notifyDataSetChanged();

                        receiverLl.removeAllViews();
                        for (int i = 0, count = channelAdapter.getCount(); i < count; i++) {

                            View view2 = channelAdapter.getView(i, null, null);
                            receiverLl.addView(view2, i);
                        }

                    } else {

                        // Later messages update existing rows by index; rows missing from
                        // receiverLl are skipped.
                        for (int i=0; i < channelItems.size(); i++) {
                            View w = receiverLl.getChildAt(i);
                            if (w != null) {

                                ProgressBar progress = (ProgressBar) w.findViewById(R.id.channelProgress);
                                TextView value = (TextView) w.findViewById(R.id.channelProgressValue);

                                int v = channelItems.get(i).getValue();

                                if (progress.getProgress() != v) {
                                    // The bar holds the value minus 800, e.g. 1500 shows as 700,
                                    // while the text shows the raw 1500.
                                    progress.setProgress(v - 800);
                                    value.setText("" + v);
                                }
                            }
                        }
                    }
                }

                break;

            case 111:

                if (messageObj != null)
                    expoConfigV1 = (ExpoConfigV1) messageObj;

                break;

            case 114:
            case 8195:

                if (messageObj != null)
                    receiverSettings = (BatteryConfig) messageObj;

                break;

            case 125:

                if (messageObj != null)
                    deadbandSettings = (DeadbandSettings) messageObj;

                break;

            // Work for id 4099 runs on the UI thread through MessageReceivedUiTask.
            case 4099:
                ((MainActivity) context).runOnUiThread(new MessageReceivedUiTask(this));
                break;

            case 8199:

                if (messageObj != null)
                    expoConfigV2 = (RateProfile) messageObj;

                break;

            default:
                break;
        }

        // The load request goes first, then the save step for the same id.
        if (sendEnabled) {
            requestMessage(messageId);
        }
        retryRequest(messageId);
    }


    /**
     * Load chain: 114/8195, then 105, then 64, then 44, then 125, then 8199 or 111, which ends
     * loading.
     */
    private void requestMessage(int nextRequest) {
        switch (nextRequest) {

            case 44:
                ((MainActivity) context).sendRequest(125, (List<Integer>)null);
                ((MainActivity) context).sendFrame(MspCodec.buildFrame(125, (List<Integer>)null));
                break;

            case 64:
                // Below API 1.21.0 the board-info request is left out and the chain goes on as if
                // its reply had come.
                if (ApiVersion.isAtLeast("API", "1.21.0")) {
                    ((MainActivity) context).sendRequest(44, (List<Integer>)null);
                    ((MainActivity) context).sendFrame(MspCodec.buildFrame(44, (List<Integer>)null));
                } else {
                    requestMessage(44);
                }
                break;

            case 105:
                ((MainActivity) context).sendRequest(64, (List<Integer>)null);
                ((MainActivity) context).sendFrame(MspCodec.buildFrame(64, (List<Integer>)null));
                break;

            // The final expo reply ends loading: polling and requests stop before the views are
            // filled, so no poll reply arrives during populateViews.
            case 111:
            case 8199:
                ((MainActivity) context).hideLoading();
                ((MainActivity) context).stopPolling();
                ConnectionManager.stopRequests();

                populateViews();

                // These four setting keys are handed to MspCodec.saveSettings after the views are
                // filled.
                String[] keys = new String[]{"receiver_type", "serialrx_provider", "serialrx_inverted", "serialrx_halfduplex"};
                MspCodec.saveSettings(context, keys);
                break;

            case 114:
            case 8195:
                ((MainActivity) context).sendRequest(105, (List<Integer>)null);
                ((MainActivity) context).sendFrame(MspCodec.buildFrame(105, (List<Integer>)null));
                break;

            case 125:
                if (ApiVersion.isAtLeast("FCV", "1.8.1")) {
                    ((MainActivity) context).sendRequest(8199, (List<Integer>)null);
                    ((MainActivity) context).sendFrame(MspCodec.buildFrame(8199, (List<Integer>)null));
                } else {
                    ((MainActivity) context).sendRequest(111, (List<Integer>)null);
                    ((MainActivity) context).sendFrame(MspCodec.buildFrame(111, (List<Integer>)null));
                }
                break;

            case 4099:
                ((MainActivity) context).runOnUiThread(new RequestMessageUiTask(this));
                break;

            default:
                break;
        }
    }

    /**
     * Enabling starts PollingStartTask after 2000 ms; disabling clears pending requests, restarts
     * the poll timer and sets the activity's id field to 0.
     */
    public void setPolling(boolean enabled) {

        if (enabled) {

            new Handler().postDelayed(new PollingStartTask(this), 2000);

        } else {

            ConnectionManager.stopRequests();

            ((MainActivity) context).clearPending();
            startTimer();

            ((MainActivity) context).id = 0;
        }
    }

}
