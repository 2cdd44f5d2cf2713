/*
 * Reads the receiver settings and live channel values through command packets built by MspCodec
 * and sent by the hosting MainActivity, shows them in bound controls, and writes edited values
 * back. Reading is a chain: each response reaches onReceiverMessage, which fills the matching
 * controls and then calls requestNextCommand to ask for the next command; the last step starts
 * telemetry and status polling on timers. Saving is a second chain in handleCommandResponse, where
 * the acknowledgement of each write sends the next write and the last one triggers an EEPROM
 * write. The firmware API version decides which rows are visible and which fields go into each
 * payload.
 */
package com.dorrelia.android.Fragment;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import d.ApiVersion;
import d.BitUtil;
import d.FeatureFlags;
import e.MspCodec;
import f.ChannelMapAdapter;
import f.ReceiverChannelAdapter;
import i.ChannelDataEvent;
import i.ChannelInfo;
import i.DeadbandSettings;
import i.LevelConfig;
import i.RcInterpolationSettings;
import m.ConnectionManager;
import m.RateCalculator;
import m.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import view.BTTRRateCurveView;
import view.RateCurveListener;
import view.ReceiverRateView;
import view.SnappingStepper;
import text.format.NullSafeSpinnerAdapter;

/**
 * Receiver tab: shows live channel values and reads/writes the receiver settings.
 */
public class BTTRReceiverFragment extends Fragment implements View.OnClickListener {

    /**
     * Set from getActivity() in onCreateView and cast to MainActivity for every command send, so
     * this fragment only works when hosted by MainActivity.
     */
    Context context;

    @BindView(R.id.save_btn)
    TextView saveBtn;
    @BindView(R.id.refresh_btn)
    TextView refreshBtn;
    @BindView(R.id.surfaceview_fl)
    FrameLayout surfaceviewFl;

    @BindView(R.id.spinner_rc_interpolation)
    Spinner spinnerRcInterpolation;
    @BindView(R.id.spinner_channel_map)
    Spinner spinnerChannelMap;
    @BindView(R.id.spinner_refresh_rate)
    Spinner spinnerRefreshRate;
    @BindView(R.id.spinner_rssi_channel)
    Spinner spinnerRssiChannel;


    @BindView(R.id.channel_map_value)
    EditText channelMapValue;

    @BindView(R.id.ll_receiver)
    LinearLayout receiverLl;
    @BindView(R.id.rc_deadband_view)
    LinearLayout rcDeadbandView;
    @BindView(R.id.yaw_deadband_view)
    LinearLayout yawDeadbandView;
    @BindView(R.id.rc_interpolation_view)
    LinearLayout rcInterpolationView;
    @BindView(R.id.rc_interpolation_interval_view)
    View rcInterpolationIntervalView;
    @BindView(R.id.three_d_throttle_deadband_view)
    LinearLayout threedThrottleDeadbandView;
    @BindView(R.id.stick_low_view)
    LinearLayout stickLowView;
    @BindView(R.id.stick_center_view)
    LinearLayout stickCenterView;
    @BindView(R.id.stick_high_view)
    LinearLayout stickHighView;


    @BindView(R.id.rc_deadband_stepper)
    view.SnappingStepper rcDeadbandStepper;
    @BindView(R.id.yaw_deadband_stepper)
    view.SnappingStepper yawDeadbandStepper;
    @BindView(R.id.rc_interpolation_interval_stepper)
    view.SnappingStepper rcInterpolationIntervalStepper;
    @BindView(R.id.three_d_throttle_deadband_stepper)
    SnappingStepper threedThrottleDeadbandStepper;
    @BindView(R.id.stick_low_threshold_stepper)
    view.SnappingStepper stickLowThresholdStepper;
    @BindView(R.id.stick_center_stepper)
    view.SnappingStepper stickCenterStepper;
    @BindView(R.id.stick_high_threshold_stepper)
    view.SnappingStepper stickHighThresholdStepper;
    /**
     * Created on the first channel-data (42) response, so onPause and onResume forward to it only
     * after that response has arrived.
     */
    GLSurfaceView glSurfaceView;
    Unbinder unbinder;
    /**
     * Latest channel list from the 105 response, replaced on every poll; updateRateCurve reads its
     * first three entries.
     */
    List<ChannelInfo> receiverChannels;

    /**
     * Backing list of channelAdapter, filled only once from the first 105 response and used only
     * to build the channel rows.
     */
    List<ChannelInfo> channelList = new ArrayList<>();
    ReceiverChannelAdapter channelAdapter;
    /**
     * Receives the three rates from updateRateCurve; while it is null the computed rates are
     * dropped.
     */
    RateCurveListener rateCurveListener = null;

    /**
     * Timer for periodic status polling
     */
    Timer statusTimer;

    /**
     * Timer for periodic telemetry polling
     */
    Timer telemetryTimer;

    /**
     * True once the GLSurfaceView has been created.
     */
    boolean surfaceStarted = false;

    /**
     * Taken from the feature mask in the 36 response and forced true from API 1.20.0; it is passed
     * to every rate calculation in updateRateCurve.
     */
    boolean rateScaleEnabled = false;

    /**
     * The spinner position is the wire value: the 44 read selects it directly, position 3 shows
     * the interval stepper, and sendRcInterpolation writes the position unchanged.
     */
    String[] interpolationModes = new String[]{"Off", "Preset", "Auto", "Manual"};
    String[] channelMapModes = new String[]{"Default", "FrSky/Futaba/Hitec", "Spektrum/Graupner/JR"};
    String[] refreshRateLabels = new String[]{"10 ms", "20 ms", "30 ms", "40 ms", "50 ms", "100 ms", "250 ms", "500 ms", "1000 ms"};
    /**
     * Built from the first 105 response after each startReceiverData: "Disabled" followed by the
     * names of the channels from index 4 onward.
     */
    String[] rssiChannelLabels;

    /**
     * Selected index in the RSSI channel spinner.
     */
    int rssiChannelIndex = 0;
    /**
     * True once the channel rows have been built.
     */
    boolean dataLoaded = false;
    /**
     * True once the RSSI-channel spinner has been populated with labels.
     */
    boolean rssiLabelsReady = false;
    /**
     * Kept from the 125 read so the alt-hold deadband, which has no control on this screen, can be
     * echoed back in sendDeadbandSettings.
     */
    DeadbandSettings deadbandSettings = null;
    /**
     * Kept from the 44 read; sendRcInterpolation echoes most of its fields and writes the EEPROM
     * directly while it is still null.
     */
    RcInterpolationSettings rcInterpolationSettings = null;
    ReceiverRateView mReceiverRateView;
    LevelConfig receiverStatus;
    /**
     * Messages 100 and 200 on this handler are removed when telemetry and status polling stop.
     */
    Handler uiHandler = new UiHandler(this);
    /**
     * Created lazily on the first updateRateCurve call that passes its input checks.
     */
    RateCalculator rateScaleProvider = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // Inflated with a null parent, so the container's layout parameters are not applied to the
        // root view.
        View rootView =LayoutInflater.from(context).inflate(R.layout.runcambtt_receiver_layout, null);
        // Binding must happen before setupViews, which touches the bound views; the unbinder is
        // released in onDestroy.
        unbinder = ButterKnife.bind(this, rootView);
        setupViews();
        // The first request runs on uiHandler 500 ms later, after onCreateView has returned the
        // view.
        uiHandler.postDelayed(new InitialRequestRunnable(this), 500L);
        return rootView;
    }


    private void setupViews() {
        refreshBtn.setOnClickListener(this);
        saveBtn.setOnClickListener(this);

        // The adapter is only used to create row views; the 105 case adds those rows to receiverLl
        // by hand.
        channelAdapter = new ReceiverChannelAdapter(context, channelList);
        // The version checks add up: at 1.16.0, for example, only the RC and yaw deadband rows
        // stay visible, because the 1.17.0 and 1.20.0 blocks hide the rest.
        if (ApiVersion.isBelow("API", "1.15.0")) {
            rcDeadbandView.setVisibility(View.GONE);
            yawDeadbandView.setVisibility(View.GONE);
            threedThrottleDeadbandView.setVisibility(View.GONE);
            stickLowView.setVisibility(View.GONE);
            stickCenterView.setVisibility(View.GONE);
            stickHighView.setVisibility(View.GONE);
        }
        if (ApiVersion.isBelow("API", "1.17.0")) {
            threedThrottleDeadbandView.setVisibility(View.GONE);
        }
        if (ApiVersion.isBelow("API", "1.20.0")) {
            rcInterpolationView.setVisibility(View.GONE);
            rcInterpolationIntervalView.setVisibility(View.GONE);
            stickLowView.setVisibility(View.GONE);
            stickCenterView.setVisibility(View.GONE);
            stickHighView.setVisibility(View.GONE);
        }

        NullSafeSpinnerAdapter rcInterpolationAdapter = new NullSafeSpinnerAdapter(context, interpolationModes, spinnerRcInterpolation);
        rcInterpolationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerRcInterpolation.setAdapter(rcInterpolationAdapter);
        spinnerRcInterpolation.setOnItemSelectedListener(new RcInterpolationSelectListener(this));


        ChannelMapAdapter channelMapAdapter = new ChannelMapAdapter(context, channelMapModes, spinnerChannelMap);
        channelMapAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerChannelMap.setAdapter(channelMapAdapter);
        spinnerChannelMap.setOnItemSelectedListener(new ChannelMapSelectListener(this));

        NullSafeSpinnerAdapter refreshRateAdapter = new NullSafeSpinnerAdapter(context, refreshRateLabels, spinnerRefreshRate);
        refreshRateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerRefreshRate.setAdapter(refreshRateAdapter);
        spinnerRefreshRate.setOnItemSelectedListener(new RefreshRateSelectListener(this));
    }

    private void startReceiverData() {
        // Telemetry polling is stopped here and restarted at the end of the read chain (44) or on
        // a 250 response.
        stopTelemetryPolling();
        ((MainActivity) context).setReceiverMode(1);
        // Cleared so the RSSI spinner is rebuilt from the next 105 response of this read.
        rssiLabelsReady = false;
        // ReceiverStartRunnable runs 300 ms after the mode switch.
        new Handler().postDelayed(new ReceiverStartRunnable(this), 300L);
    }

    private void stopReceiverData() {
        stopTelemetryPolling();
        ((MainActivity) context).setReceiverMode(2);
        // ReceiverStopRunnable runs 300 ms after the mode switch.
        new Handler().postDelayed(new ReceiverStopRunnable(this), 300L);
    }

    @Override
    public void onClick(View view) {
        // Refresh re-reads all settings; Save goes through stopReceiverData.
        switch (view.getId()) {
            case R.id.refresh_btn:
                startReceiverData();
                break;
            case R.id.save_btn:
                stopReceiverData();
                break;
        }
    }

    private void startStatusPolling() {
        // Any running timer is cancelled first, so at most one status task is scheduled at a time.
        if (statusTimer != null) {
            stopStatusPolling();
        }
        statusTimer = new Timer();
        RcStatusPollTask task = new RcStatusPollTask(this);
        // First run after 1000 ms, then every 50 ms; Timer runs the task on its own background
        // thread, not the UI thread.
        statusTimer.schedule(task, 1000, 50);
    }

    public void startTelemetryPolling() {
        if (telemetryTimer != null) {
            stopTelemetryPolling();
        }
        telemetryTimer = new Timer();
        TelemetryPollTask task = new TelemetryPollTask(this);
        telemetryTimer.schedule(task, 1000, 100);  // Start after 1 second, repeat every 100ms
    }

    private void stopStatusPolling() {
        if (statusTimer != null) {
            statusTimer.cancel();
            statusTimer = null;
            // Cancelling the timer leaves messages already posted in the queue, so pending message
            // 200 is removed as well.
            uiHandler.removeMessages(200);
        }
    }

    public void stopTelemetryPolling() {
        if (telemetryTimer != null) {
            telemetryTimer.cancel();
            telemetryTimer = null;
            // As with status polling, pending message 100 is removed because cancel alone would
            // leave it queued.
            uiHandler.removeMessages(100);
        }
    }

    /**
     * Fan-out point for every MSP response that lands here. Updates
     * the matching view slot and then chains forward to the next command.
     */
    public void onReceiverMessage(int command, Object data) {
        // 36, 42, 111, 64, 50, 125, 44 and 105 are read responses; 250 resumes reception. Unlisted
        // commands fall through to the chaining calls at the end.
        switch (command) {
            case 36:
                if (data != null) {
                    int config = (int) data;
                    FeatureFlags.setFeatureMask(config);
                    // The rate-scale flag is one bit of the feature mask, whose bit position comes
                    // from FeatureFlags.
                    rateScaleEnabled = BitUtil.isBitSet(config, FeatureFlags.getRateScaleFeature());
                    if (ApiVersion.isAtLeast("API", "1.20.0")) {
                        rateScaleEnabled = true;
                    }
                }
                break;
            case 42:
                if (data != null) {
                    int throttle = ((ChannelDataEvent) data).getValue();
                    // Only the first 42 response creates the surface, and its throttle value is
                    // handed to SurfaceInitThread, which runs on a new thread.
                    if (!surfaceStarted) {
                        surfaceStarted = true;
                        // Initialize GLSurfaceView
                        glSurfaceView = new GLSurfaceView(context);
                        new Thread(new SurfaceInitThread(this, throttle)).start();
                    }
                }
                break;
            case 125:
                // Returning here also skips requestNextCommand and handleCommandResponse, so no
                // further command is requested from this response.
                if (rcDeadbandStepper == null || yawDeadbandStepper == null || threedThrottleDeadbandStepper == null) {
                    return;
                }
                if (data != null) {
                    deadbandSettings = (DeadbandSettings) data;
                    rcDeadbandStepper.setValue(deadbandSettings.getDeadband());
                    yawDeadbandStepper.setValue(deadbandSettings.getYawDeadband());
                    // The 3D throttle deadband is only applied from 1.17.0, the same version below
                    // which its row is hidden.
                    if (ApiVersion.isAtLeast("API", "1.17.0")) {
                        threedThrottleDeadbandStepper.setValue(deadbandSettings.getThrottle3dDeadband());
                    }
                }
                break;
            case 64:
                if (data != null) {
                    // Entry i is the position of symbol i (A, E, R, T, then 1 to 4), and the loop
                    // inverts it into a string. For example, [1,0,2,3,4,5,6,7] puts A at 1 and E
                    // at 0, which gives "EART1234". Each value must be a valid index into a list
                    // of this size.
                    List<Integer> valueList = (List<Integer>) data;
                    String[] controlArr = new String[]{"A", "E", "R", "T", "1", "2", "3", "4"};
                    String[] temp = new String[valueList.size()];
                    for (int i = 0; i < valueList.size(); i++) {
                        temp[valueList.get(i)] = controlArr[i];
                    }
                    StringBuffer mapStrBuffer = new StringBuffer();
                    for (String mapItem : temp) {
                        mapStrBuffer.append(mapItem);
                    }
                    if (channelMapValue != null) {
                        channelMapValue.setText(mapStrBuffer.toString());
                    }
                }
                break;
            case 50:
                if (data != null) {
                    int value = (int) data;
                    // 0 means disabled; any other value maps back by 4, so 5 becomes spinner index
                    // 1, the first channel after the four sticks. sendRssiChannel adds the 4 back.
                    if (value == 0) {
                        rssiChannelIndex = 0;
                    } else {
                        rssiChannelIndex = value - 4;
                    }
                    // The selection is only applied when the labels already cover the index;
                    // otherwise the stored index is applied when the spinner is built from 105.
                    if (rssiChannelLabels != null && rssiChannelLabels.length > rssiChannelIndex && spinnerRssiChannel != null) {
                        spinnerRssiChannel.setSelection(rssiChannelIndex);
                    }
                }
                break;
            case 44:
                if (stickLowThresholdStepper == null || stickCenterStepper == null || stickHighThresholdStepper == null || spinnerRcInterpolation == null || rcInterpolationIntervalStepper == null) {
                    return;
                }
                if (data != null) {
                    rcInterpolationSettings = (RcInterpolationSettings) data;
                    stickLowThresholdStepper.setValue(rcInterpolationSettings.getMinCheck());
                    stickCenterStepper.setValue(rcInterpolationSettings.getMidRc());
                    stickHighThresholdStepper.setValue(rcInterpolationSettings.getMaxCheck());
                    // The selection is set before updateIntervalVisibility so that the interval
                    // row follows the mode just read.
                    spinnerRcInterpolation.setSelection(rcInterpolationSettings.getRcInterpolation());
                    updateIntervalVisibility();
                    rcInterpolationIntervalStepper.setValue(rcInterpolationSettings.getRcInterpolationInterval());
                }
                break;
            case 105:
                // Returning here also skips both chaining calls below for this response.
                if (channelAdapter == null || receiverLl == null || mReceiverRateView == null) {
                    return;
                }
                if (data != null) {
                    receiverChannels = (List<ChannelInfo>) data;
                    // Initialize channel list first time
                    if (!dataLoaded && channelList.size() == 0) {
                        dataLoaded = true;
                        channelList.clear();
                        for (int i = 0; i < receiverChannels.size(); i++) {
                            channelList.add(receiverChannels.get(i));
                        }
                        channelAdapter.notifyDataSetChanged();

                        receiverLl.removeAllViews();
                        int itemCount = channelAdapter.getCount();
                        for (int i = 0; i < itemCount; i++) {
                            View receiverChannelView = channelAdapter.getView(i, null, null);
                            receiverLl.addView(receiverChannelView, i);
                        }
                    } else {
                        // Update existing progress bars
                        for (int i = 0; i < receiverChannels.size(); i++) {
                            // Rows are matched by index; a channel beyond the built rows has no
                            // child view and is skipped.
                            View channelView = receiverLl.getChildAt(i);
                            if (channelView != null) {
                                ProgressBar progressBar = channelView.findViewById(R.id.progress_bar);
                                TextView progressText = channelView.findViewById(R.id.progress_text);
                                int channelValue = receiverChannels.get(i).getValue();
                                if (progressBar.getProgress() != channelValue) {
                                    // The bar holds the value minus 800, so 1500 shows as progress
                                    // 700 with the text "1500".
                                    progressBar.setProgress(channelValue - 800);
                                    progressText.setText(channelValue + "");
                                }
                            }
                        }
                    }

                    // Update the rate view with the first four channels
                    if (receiverChannels.size() >= 4 && mReceiverRateView != null) {
                        // The rate view takes the first four channel values in list order.
                        mReceiverRateView.setChannelValues(
                                receiverChannels.get(0).getValue(),
                                receiverChannels.get(1).getValue(),
                                receiverChannels.get(2).getValue(),
                                receiverChannels.get(3).getValue()
                        );
                    }

                    if (!rssiLabelsReady) {
                        rssiLabelsReady = true;
                        if (receiverChannels.size() >= 4) {
                            // With 8 channels the array holds 5 labels: Disabled plus the names of
                            // channels 4 to 7. With exactly 4 channels it holds only Disabled.
                            rssiChannelLabels = new String[receiverChannels.size() - 3];
                            rssiChannelLabels[0] = "Disabled";
                            int index = 1;
                            for (int i = 0; i < receiverChannels.size(); i++) {
                                if (i > 3) {
                                    rssiChannelLabels[index] = receiverChannels.get(i).getName();
                                    index++;
                                }
                            }
                        } else {
                            rssiChannelLabels = new String[1];
                            rssiChannelLabels[0] = "Disabled";
                        }

                        if (spinnerRssiChannel != null) {
                            NullSafeSpinnerAdapter rssiAdapter = new NullSafeSpinnerAdapter(context, rssiChannelLabels, spinnerRssiChannel);
                            rssiAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinnerRssiChannel.setAdapter(rssiAdapter);
                            // This reapplies an index stored from a 50 response that arrived
                            // before any labels existed.
                            spinnerRssiChannel.setSelection(rssiChannelIndex);
                        }
                    }
                }
                break;
            case 111:
                if (data != null) {
                    // Stored for updateRateCurve, which needs it before it can compute any rate.
                    receiverStatus = (LevelConfig) data;
                }
                break;
            case 250:
                ((MainActivity) context).resumeReceiving();
                startTelemetryPolling();
                break;
        }
        // Every response that is not returned early above reaches both chaining steps; each one
        // acts only on its own command numbers.
        requestNextCommand(command);
        handleCommandResponse(command);

    }

    /**
     * Chains the save sequence and other follow-up actions.
     */
    private void handleCommandResponse(int command) {
        switch (command) {
            // Save chain: the acknowledgement of 65 (channel map) sends the RSSI channel (51), 51
            // sends the deadbands (218), 218 sends the RC settings (45), and 45 writes the EEPROM.
            case 51:
                sendDeadbandSettings();
                break;
            case 65:
                sendRssiChannel();
                break;
            case 218:
                sendRcInterpolation();
                break;
            case 45:
                ((MainActivity) context).writeEeprom();
                break;
            case 250:
                ((MainActivity) context).resumeReceiving();
                startTelemetryPolling();
                break;
        }
    }

    /**
     * Read order is 36, 42, 111, 64, 50, 125, 44; at each step the next command is registered with
     * setExpectedCommand before its packet is sent.
     */
    private void requestNextCommand(int command) {
        switch (command) {
            case 36:
                ((MainActivity) context).setExpectedCommand(42, null);
                ((MainActivity) context).sendCommand(MspCodec.buildPacket(42, null));
                break;
            case 42:
                ((MainActivity) context).setExpectedCommand(111, null);
                ((MainActivity) context).sendCommand(MspCodec.buildPacket(111, null));
                break;
            case 111:
                ((MainActivity) context).setExpectedCommand(64, null);
                ((MainActivity) context).sendCommand(MspCodec.buildPacket(64, null));
                break;
            case 64:
                ((MainActivity) context).setExpectedCommand(50, null);
                ((MainActivity) context).sendCommand(MspCodec.buildPacket(50, null));
                break;
            case 50:
                if (ApiVersion.isAtLeast("API", "1.15.0")) {
                    ((MainActivity) context).setExpectedCommand(125, null);
                    ((MainActivity) context).sendCommand(MspCodec.buildPacket(125, null));
                } else {
                    // Below 1.15.0 the deadband read is skipped by recursing as if 125 had
                    // arrived. The 125 step does the same for 44 below 1.20.0, so older firmware
                    // still reaches the end of the chain.
                    requestNextCommand(125);
                }
                break;
            case 125:
                if (ApiVersion.isAtLeast("API", "1.20.0")) {
                    ((MainActivity) context).setExpectedCommand(44, null);
                    ((MainActivity) context).sendCommand(MspCodec.buildPacket(44, null));
                } else {
                    requestNextCommand(44);
                }
                break;
            case 44:
                ((MainActivity) context).stopCommandTimer();

                ((MainActivity) context).stopRetryTimer();
                ConnectionManager.hideLoading();
                ((MainActivity) context).resumeReceiving();
                startTelemetryPolling();
                startStatusPolling();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity) context).stopCommandTimer();
        ((MainActivity) context).stopRetryTimer();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The surface exists only after a 42 response, hence the null check in pause and resume.
        if (glSurfaceView != null) {
            glSurfaceView.onPause();
        }
        stopTelemetryPolling();
        stopStatusPolling();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (glSurfaceView != null) {
            glSurfaceView.onResume();
        }
        // Each resume restarts the full receiver read through startReceiverData.
        startReceiverData();
    }

    private void sendDeadbandSettings() {
        if (ApiVersion.isAtLeast("API", "1.15.0")) {
            List<Integer> valueList = new ArrayList<>();
            // Each value is passed as a string to toUint8. The payload order is RC deadband, yaw
            // deadband, alt-hold deadband, then from 1.17.0 the 3D throttle deadband as two bytes,
            // sent as 218.
            valueList.add(MspCodec.toUint8(rcDeadbandStepper.getValue() + ""));
            valueList.add(MspCodec.toUint8(yawDeadbandStepper.getValue() + ""));
            if (deadbandSettings != null) {
                // The alt-hold value echoes the last read, or 0 when no 125 response has arrived.
                valueList.add(MspCodec.toUint8(deadbandSettings.getAltHoldDeadband() + ""));
            } else {
                valueList.add(MspCodec.toUint8("0"));
            }
            if (ApiVersion.isAtLeast("API", "1.17.0")) {
                int[] values3 = MspCodec.toUint16Bytes(threedThrottleDeadbandStepper.getValue() + "");
                valueList.add(values3[0]);
                valueList.add(values3[1]);
            }
            byte[] values = MspCodec.buildPacket(218, valueList);
            ((MainActivity) context).sendCommand(values);
        } else {
            // Below 1.15.0 no deadband write is made and the chain moves straight to the RC
            // settings step.
            sendRcInterpolation();
        }
    }

    private void sendRssiChannel() {
        List<Integer> valueList = new ArrayList<>();
        // Position 0 sends 0 (disabled); any other position adds 4, so position 1 sends 5, the
        // inverse of the 50 read.
        if (spinnerRssiChannel.getSelectedItemPosition() == 0) {
            valueList.add(MspCodec.toUint8("0"));
        } else {
            valueList.add(MspCodec.toUint8((spinnerRssiChannel.getSelectedItemPosition() + 4) + ""));
        }
        byte[] values = MspCodec.buildPacket(51, valueList);
        ((MainActivity) context).sendCommand(values);
    }

    /**
     * This payload is not sent without a prior read, because most of its fields echo the values
     * read from the board; the EEPROM is then written directly. Only the stick thresholds,
     * interpolation mode and interval come from the controls.
     */
    private void sendRcInterpolation() {
        if (rcInterpolationSettings == null) {
            ((MainActivity) context).writeEeprom();
            return;
        }
        if (ApiVersion.isAtLeast("API", "1.20.0")) {
            List<Integer> valueList = new ArrayList<>();
            // The payload order is serial RX provider (one byte), stick high, center and low
            // thresholds (two bytes each), Spektrum sat bind (one byte), then rx min and max usec
            // (two bytes each).
            valueList.add(MspCodec.toUint8(rcInterpolationSettings.getSerialRxProvider() + ""));
            int[] values1 = MspCodec.toUint16Bytes(stickHighThresholdStepper.getValue() + "");
            valueList.add(values1[0]);
            valueList.add(values1[1]);

            int[] values2 = MspCodec.toUint16Bytes(stickCenterStepper.getValue() + "");
            valueList.add(values2[0]);
            valueList.add(values2[1]);

            int[] values3 = MspCodec.toUint16Bytes(stickLowThresholdStepper.getValue() + "");
            valueList.add(values3[0]);
            valueList.add(values3[1]);

            valueList.add(MspCodec.toUint8(rcInterpolationSettings.getSpektrumSatBind() + ""));

            int[] values6 = MspCodec.toUint16Bytes(rcInterpolationSettings.getRxMinUsec() + "");
            valueList.add(values6[0]);
            valueList.add(values6[1]);

            int[] values7 = MspCodec.toUint16Bytes(rcInterpolationSettings.getRxMaxUsec() + "");
            valueList.add(values7[0]);
            valueList.add(values7[1]);

            if (ApiVersion.isAtLeast("API", "1.20.0")) {
                // The spinner position goes out unchanged as the interpolation mode, followed by
                // the interval stepper value.
                valueList.add(MspCodec.toUint8(spinnerRcInterpolation.getSelectedItemPosition() + ""));
                valueList.add(MspCodec.toUint8(rcInterpolationIntervalStepper.getValue() + ""));

                int[] values8 = MspCodec.toUint16Bytes(rcInterpolationSettings.getAirModeThreshold() + "");
                valueList.add(values8[0]);
                valueList.add(values8[1]);

                if (ApiVersion.isAtLeast("API", "1.31.0")) {
                    // From 1.31.0 four more echoed fields follow: SPI protocol, the SPI id as four
                    // bytes, RF channel count and camera angle.
                    valueList.add(MspCodec.toUint8(rcInterpolationSettings.getRxSpiProtocol() + ""));

                    int[] values9 = MspCodec.toUint32Bytes(rcInterpolationSettings.getRxSpiId() + "");
                    valueList.add(values9[0]);
                    valueList.add(values9[1]);
                    valueList.add(values9[2]);
                    valueList.add(values9[3]);

                    valueList.add(MspCodec.toUint8(rcInterpolationSettings.getRxSpiRfChannelCount() + ""));
                    valueList.add(MspCodec.toUint8(rcInterpolationSettings.getFpvCamAngle() + ""));
                }
            }
            byte[] values = MspCodec.buildPacket(45, valueList);
            ((MainActivity) context).sendCommand(values);
        }
    }

    final void sendChannelMap() {
        List<Integer> valueList = new ArrayList<>();
        String mapStr = channelMapValue.getText().toString();
        // With length 8 and eight required distinct symbols, each symbol appears exactly once. The
        // check is case-sensitive, so "eart1234" is rejected.
        if (!StringUtils.isNotEmpty(mapStr) || mapStr.length() != 8 ||
                !mapStr.contains("A") || !mapStr.contains("E") ||
                !mapStr.contains("R") || !mapStr.contains("T") ||
                !mapStr.contains("1") || !mapStr.contains("2") ||
                !mapStr.contains("3") || !mapStr.contains("4")
        ) {
            Toast.makeText(context, "Channel Map Value is invalid !", Toast.LENGTH_SHORT).show();
            // Nothing is sent on invalid input, so loading is hidden here.
            ConnectionManager.hideLoading();

            return;
        }
        char[] alphabetArr = new char[]{'A', 'E', 'R', 'T', '1', '2', '3', '4'};
        int[] indexArr = new int[mapStr.length()];
        for (int i = 0; i < indexArr.length; i++) {
            // indexArr[i] is the position of symbol i in the string: "EART1234" gives
            // [1,0,2,3,4,5,6,7], the same list the 64 read decodes back into that string.
            indexArr[i] = mapStr.indexOf(alphabetArr[i]);
        }
        for (int indexItem : indexArr) {
            valueList.add(MspCodec.toUint8(indexItem + ""));
        }

        byte[] values = MspCodec.buildPacket(65, valueList);
        ((MainActivity) context).sendCommand(values);
    }

    final void updateIntervalVisibility() {
        // Position 3 is "Manual", the only mode that shows the interval row.
        if (spinnerRcInterpolation.getSelectedItemPosition() == 3) {
            rcInterpolationIntervalView.setVisibility(View.VISIBLE);
        } else {
            rcInterpolationIntervalView.setVisibility(View.GONE);
        }
    }

    final void updateRateCurve() {
        // Needs channels 0 to 2, plus a status (111) and a deadband (125) read; without any of
        // them no rate is computed.
        if (receiverChannels == null || receiverChannels.size() < 3 || receiverStatus == null || deadbandSettings == null) {
            return;
        }
        if (rateScaleProvider == null) {
            rateScaleProvider = new RateCalculator(true);
        }
        // The same scale multiplies all three rates.
        float currentRateScaleV = rateScaleProvider.getScale();

        // Channel 0 uses the roll rate and channel 1 the pitch rate, both with the shared RC rate,
        // expo and deadband. Channel 2 uses the yaw rate with the yaw RC rate, yaw expo and yaw
        // deadband.
        float yv = (float) BTTRRateCurveView.calculateRate(receiverChannels.get(0).getValue(), receiverStatus.getRollRate(), receiverStatus.getRcRate(), receiverStatus.getRcExpo(), rateScaleEnabled, deadbandSettings.getDeadband()) * currentRateScaleV;
        float rv = (float) BTTRRateCurveView.calculateRate(receiverChannels.get(1).getValue(), receiverStatus.getPitchRate(), receiverStatus.getRcRate(), receiverStatus.getRcExpo(), rateScaleEnabled, deadbandSettings.getDeadband()) * currentRateScaleV;
        float ev = (float) BTTRRateCurveView.calculateRate(receiverChannels.get(2).getValue(), receiverStatus.getYawRate(), receiverStatus.getRcYawRate(), receiverStatus.getRcYawExpo(), rateScaleEnabled, deadbandSettings.getYawDeadband()) * currentRateScaleV;

        if (rateCurveListener != null) {
            // The listener receives the results in the order channel 1, channel 2, channel 0.
            rateCurveListener.onRatesChanged(rv, ev, yv);
        }
    }
}
