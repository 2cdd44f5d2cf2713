/*
 * Shows a flight controller's receiver settings and live stick channels, and writes edited
 * settings back. Each refresh starts a request chain: onReceiverMessage handles each response, and
 * requestNextStep then sends the next request in the fixed order 36, 42, 111, 64, 50, 125, 44.
 * Requests 125 and 44 are skipped on older API versions. After the last step, two timers post to
 * uiHandler: one asks for channel values (105) and the other turns the 3D model from those values.
 * Responses fill shared fields (rateSettings, deadbandSettings, stickSettings, latestChannels).
 * sendChannelMap, sendRssiChannel, sendDeadbands and sendStickSettings later read these fields to
 * build the save messages.
 */
package com.dorrelia.android.Fragment;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import app.config.BitUtils;
import b.ConfigStore;
import b.MixerImages;
import app.config.VersionUtils;

import protocol.MspCodec;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import adapter.ChannelListAdapter;
import adapter.ChannelMapAdapter;

import e.ChannelData2;
import bean.DeadbandSettings;
import e.MspResponse;
import e.RateSettings;
import e.ReceiverInfo;
import bean.RssiSettings;

import app.util.StringUtils;
import app.util.LedColorDialogs;
import helper.CurveCalculator;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import view.ModelRenderer;
import view.RateCurveView;
import view.ReceiverRateView;
import view.SnappingStepper;
import text.format.NullSafeSpinnerAdapter;

/**
 * Fragment that handles both save and refresh taps itself; MainActivity carries the messages to
 * the device and passes responses back through onReceiverMessage.
 */
public class ReceiverFragment extends Fragment implements View.OnClickListener {
    Context context;

    @BindView(R.id.surfaceview_fl)
    FrameLayout surfaceviewFl;
    @BindView(R.id.receiver_ll)
    LinearLayout receiverLl;
    @BindView(R.id.spinner_rcInterpolation)
    Spinner spinnerRcInterpolation;
    @BindView(R.id.spinner_channelMap)
    Spinner spinnerChannelMap;
    @BindView(R.id.spinner_refreshRate)
    Spinner spinnerRefreshRate;
    @BindView(R.id.spinner_rssiChannel)
    Spinner spinnerRssiChannel;
    @BindView(R.id.threedThrottleDeadband_stepper)
    SnappingStepper threedThrottleDeadbandStepper;
    @BindView(R.id.threedThrottleDeadband_view)
    LinearLayout threedThrottleDeadbandView;
    @BindView(R.id.yawDeadband_stepper)
    SnappingStepper yawDeadbandStepper;
    @BindView(R.id.yawDeadband_view)
    LinearLayout yawDeadbandView;
    @BindView(R.id.controlSticks_Btn)
    TextView controlSticksBtn;

    @BindView(R.id.mReceiverRateView)
    ReceiverRateView mReceiverRateView;

    /**
     * Backing list for adapter; it is filled once per fragment from the first channel response and
     * then only read to build the row views.
     */
    List<ChannelData2> channelList = new ArrayList<>();
    private GLSurfaceView glSurfaceView;
    private ModelRenderer renderer;
    ChannelListAdapter adapter;

    @BindView(R.id.save_btn)
    TextView saveBtn;
    @BindView(R.id.rcDeadband_stepper)
    SnappingStepper rcDeadbandStepper;
    @BindView(R.id.rcDeadband_view)
    LinearLayout rcDeadbandView;
    @BindView(R.id.rcInterpolationInterval_stepper)
    SnappingStepper rcInterpolationIntervalStepper;
    @BindView(R.id.rcInterpolationInterval_view)
    View rcInterpolationIntervalView;
    @BindView(R.id.rcInterpolation_ll)
    LinearLayout rcInterpolationView;
    @BindView(R.id.stickLow_stepper)
    SnappingStepper stickLowThresholdStepper;
    @BindView(R.id.stickLow_ll)
    LinearLayout stickLowView;
    @BindView(R.id.stickCenter_stepper)
    SnappingStepper stickCenterStepper;
    @BindView(R.id.stickCenter_ll)
    LinearLayout stickCenterView;
    @BindView(R.id.stickHigh_stepper)
    SnappingStepper stickHighThresholdStepper;
    @BindView(R.id.stickHigh_ll)
    LinearLayout stickHighView;
    @BindView(R.id.refresh_btn)
    TextView refreshBtn;

    Unbinder butterKnifeUnbinder;

    /**
     * Guards the one-time creation of the GLSurfaceView, so a repeated 42 response does not build
     * a second renderer.
     */
    boolean surfaceStarted = false;
    /**
     * Chooses the rate formula in updateRateCurves; it is set from a feature bit or forced on for
     * API 1.20.0 and later.
     */
    boolean rcRateSupported = false;

    /**
     * Spinner position equals the value sent as the interpolation type, so the order here must
     * match the device's numbering; index 3 is the one that shows the interval stepper.
     */
    String[] interpolationOptions = new String[]{
            "Off",
            "Preset",
            "Auto",
            "Manual"
    };

    /**
     * Position 1 stands for AETR1234 and position 2 for TAER1234, in both the 64 response handler
     * and sendChannelMap.
     */
    String[] channelMapOptions = new String[]{
            "Default",
            "FrSky/Futaba/Hitec",
            "Spektrum/Graupner/JR"
    };

    /**
     * Each entry is parsed back to milliseconds by stripping " ms", so every entry must keep that
     * exact suffix.
     */
    String[] refreshRateOptions = new String[]{
            "10 ms",
            "20 ms",
            "30 ms",
            "40 ms",
            "50 ms",
            "100 ms",
            "250 ms",
            "500 ms",
            "1000 ms"
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // Layout is inflated without a parent, so it takes no layout params from container.
        View rootView = LayoutInflater.from(context).inflate(R.layout.bf_receiver_layout, null);
        butterKnifeUnbinder = ButterKnife.bind(this, rootView);

        setupViews();

        // Delayed 500 ms so the views have been measured; the model frame is then sized to the
        // 442:188 ratio, e.g. a width of 884 gives a height of 884 * 188 / 442 = 376.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mReceiverRateView != null){
                    int radarWidth = surfaceviewFl.getMeasuredWidth();
                    int radarHeight = radarWidth * 188 / 442;
                    StringUtils.setViewSize(surfaceviewFl, surfaceviewFl.getMeasuredWidth(), radarHeight);

                    int width = mReceiverRateView.getMeasuredWidth();
                    int height = mReceiverRateView.getMeasuredHeight();

                    mReceiverRateView.setSize(width, height);
                    // Selecting position 1 sets the rate view's refresh to 20 ms through the
                    // spinner listener.
                    spinnerRefreshRate.setSelection(1);
                }
            }
        }, 500);
        return rootView;
    }


    /**
     * Applies one response by its code and then calls requestNextStep with the same code, which
     * keeps the request chain moving. The branches that return early skip that call.
     */
    public void onReceiverMessage(int code, Object data) {
        switch (code) {
            case 36:
                if (data != null) {
                    int bstConfig = (Integer) data;
                    ConfigStore.setFeatures(bstConfig);
                    // Bit 14 of the feature word shows the control-sticks button; rcRateSupported
                    // is worked out from a separate bit.
                    if (BitUtils.isSet(bstConfig, 14)) {
                        controlSticksBtn.setVisibility(View.VISIBLE);
                        controlSticksBtn.setOnClickListener(this);
                    }
                    rcRateSupported = BitUtils.isSet(bstConfig, ConfigStore.getRateFeatureBit());
                    if (VersionUtils.isAtLeast("API", "1.20.0")) {
                        rcRateSupported = true;
                    }
                }
                break;

            case 42:
                if (data != null) {
                    int modelId = ((ReceiverInfo) data).getMixer();
                    if (!surfaceStarted) {
                        surfaceStarted = true;
                        // The surface view is made here on the caller's thread, but it is attached
                        // to the layout only when the worker thread sends message 300 through
                        // uiHandler, which runs on the UI thread.
                        glSurfaceView = new GLSurfaceView(context);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                String modelName = MixerImages.getModelName(modelId);
                                String[] obj;
                                // The "custom" model gets one texture; every other model gets two.
                                // The .obj and .mtl file names come from the model name.
                                if (modelName.equals("custom")) {
                                    obj = new String[]{"custom.png"};
                                } else {
                                    obj = new String[]{"bump.png", "speedybee.png"};
                                }
                                glSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT); // Translucent.
                                renderer = new ModelRenderer(context, obj, modelName + ".obj", modelName + ".mtl");
                                glSurfaceView.setRenderer(renderer);
                                glSurfaceView.onResume();
                                uiHandler.sendEmptyMessage(300);
                            }
                        }).start();
                    }
                }
                break;

            case 111:
                if (data != null) {
                    rateSettings = (RateSettings) data;
                }
                break;

            case 105:
                // If the views are not bound yet, the sample is dropped with a return. Request 105
                // has no next step, so no chain is lost.
                if (adapter != null && receiverLl != null && mReceiverRateView != null) {
                    if (data != null) {
                        latestChannels = (List<ChannelData2>) data;
                        // First sample: copy it into channelList and build one row view per
                        // channel from the adapter. Later samples only update each row's progress
                        // bar and label by index.
                        if (!listInitialized && channelList.size() == 0) {
                            listInitialized = true;
                            channelList.clear();
                            for (int i = 0; i < latestChannels.size(); i++) {
                                channelList.add(latestChannels.get(i));
                            }

                            adapter.notifyDataSetChanged();
                            receiverLl.removeAllViews();
                            int count = adapter.getCount();
                            for (int i = 0; i < count; i++) {
                                View view = adapter.getView(i, null, null);
                                receiverLl.addView(view, i);
                            }
                        } else {
                            for (int i = 0; i < latestChannels.size(); i++) {
                                View view = receiverLl.getChildAt(i);
                                if (view != null) {
                                    ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.channels_progressBar);
                                    TextView tv_v = (TextView) view.findViewById(R.id.channels_value);
                                    int v = latestChannels.get(i).getValue();
                                    // Skips setting progress and text when the value has not
                                    // changed, which avoids redundant redraws at the 100 ms poll
                                    // rate.
                                    if (progressBar.getProgress() != v) {
                                        progressBar.setProgress(v);
                                        tv_v.setText(v + "");
                                    }
                                }
                            }
                        }

                        // The first four channels feed the stick view, in channel order.
                        if (latestChannels.size() >= 4 && mReceiverRateView != null) {
                            int c1 = latestChannels.get(0).getValue();
                            int c2 = latestChannels.get(1).getValue();
                            int c3 = latestChannels.get(2).getValue();
                            int c4 = latestChannels.get(3).getValue();

                            mReceiverRateView.setChannels(c1, c2, c3, c4);
                        }

                        // Built once per reload. The options are "Disabled" followed by the names
                        // of channels 5 and up, e.g. 8 channels give 8 - 3 = 5 entries: Disabled
                        // plus channels 5 to 8.
                        if (!rssiLoaded) {
                            rssiLoaded = true;
                            String[] options;
                            if (latestChannels.size() >= 4) {
                                options = new String[latestChannels.size() - 3];
                                options[0] = "Disabled";
                                int k = 1;
                                for (int j = 0; j < latestChannels.size(); j++) {
                                    if (j > 3) {
                                        options[k] = latestChannels.get(j).getName();
                                        k++;
                                    }
                                }
                            } else {
                                options = new String[]{
                                        "Disabled"
                                };
                            }
                            if (spinnerRssiChannel != null) {
                                NullSafeSpinnerAdapter rssiAdapter = new NullSafeSpinnerAdapter(context, options);
                                rssiAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinnerRssiChannel.setAdapter(rssiAdapter);
                                // rssiChannelIndex comes from the 50 response, which arrives
                                // earlier in the chain than polling.
                                spinnerRssiChannel.setSelection(rssiChannelIndex);
                            }
                        }
                    }
                } else
                    return;
                break;

            case 64:
                if (data != null) {
                    // Each received value indexes the letter table, e.g. 3,0,1,2,4,5,6,7 builds
                    // TAER1234. A value outside 0..7 would throw.
                    List<Integer> channelOrders = (List<Integer>) data;
                    String[] ch = new String[]{"A", "E", "R", "T", "1", "2", "3", "4"};
                    String channelOrderString = "";
                    for (int i = 0; i < channelOrders.size(); i++) {
                        channelOrderString += ch[channelOrders.get(i)];
                    }
                    if (spinnerChannelMap != null) {
                        // Only the two known orders are shown. Any other order selects the
                        // "Default" entry, which keeps the order read from the device.
                        receivedChannelOrder = channelOrderString.equals("TAER1234") ? null : channelOrderString;
                        spinnerChannelMap.setSelection(channelOrderString.equals("AETR1234") ? 1
                                : channelOrderString.equals("TAER1234") ? 2 : 0);
                    }
                }
                break;

            case 50:
                if (data != null) {
                    // Converts the device's channel number to a spinner position: 0 stays 0
                    // (Disabled), and 5 becomes 1, the first option after Disabled.
                    // sendRssiChannel applies the reverse mapping.
                    rssiChannelIndex = (Integer) data == 0 ? 0 : (Integer) data - 4;
                }
                break;

            case 125:
                // Returning here when the steppers are unbound also skips requestNextStep, so the
                // chain stops at this step.
                if (rcDeadbandStepper != null && yawDeadbandStepper != null && threedThrottleDeadbandStepper != null) {
                    if (data != null) {
                        deadbandSettings = (DeadbandSettings) data;
                        rcDeadbandStepper.setValue(deadbandSettings.getDeadband());
                        yawDeadbandStepper.setValue(deadbandSettings.getYawDeadband());
                        // The 3D throttle deadband is shown only from API 1.17.0, matching the
                        // extra field that sendDeadbands writes.
                        if (VersionUtils.isAtLeast("API", "1.17.0")) {
                            threedThrottleDeadbandStepper.setValue(deadbandSettings.getThrottle3dDeadband());
                        }
                    }
                } else
                    return;
                break;

            case 44:
                if (stickLowThresholdStepper != null && stickCenterStepper != null && stickHighThresholdStepper != null
                        && spinnerRcInterpolation != null && rcInterpolationIntervalStepper != null) {
                    if (data != null) {
                        stickSettings = (MspResponse) data;

                        stickLowThresholdStepper.setValue(stickSettings.getStickMin());
                        stickCenterStepper.setValue(stickSettings.getStickCenter());
                        stickHighThresholdStepper.setValue(stickSettings.getStickMax());
                        // Setting the selection may not fire the listener before the next line
                        // runs, so the interval view's visibility is updated directly.
                        spinnerRcInterpolation.setSelection(stickSettings.getInterpolation());

                        updateInterpolationView();

                        rcInterpolationIntervalStepper.setValue(stickSettings.getInterpolationInterval());
                    }
                } else
                    return;
                break;

            case 250:
                // Restarts channel polling and live updates without repeating the request chain.
                startPolling();
                ((MainActivity) context).startLiveUpdates();
                break;
        }
        // Reached by every case except the early returns above.
        requestNextStep(code);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (glSurfaceView != null) {
            glSurfaceView.onResume();
        }
        // Each resume runs the full request chain again, so settings shown after returning to the
        // fragment come fresh from the device.
        reload();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (glSurfaceView != null) {
            glSurfaceView.onPause();
        }
        // Both timers are stopped on pause, so no requests or model updates run while the fragment
        // is not visible.
        stopPolling();
        stopSlowPolling();
    }

    /**
     * Stops polling and live updates so poll traffic does not mix with the chain. rssiLoaded is
     * cleared so the RSSI spinner is rebuilt. The chain starts with request 36 after a 500 ms
     * delay.
     */
    private void reload() {
        stopPolling();
        LedColorDialogs.show(context, getString(R.string.INITIALIZING_STRING));

        ((MainActivity) context).stopLiveUpdates();
        rssiLoaded = false;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((MainActivity) context).startRequests();
                ((MainActivity) context).addRequest(36, null);
                ((MainActivity) context).sendMessage(MspCodec.build(36, null));
            }
        }, 500);
    }

    /**
     * Sends the request that follows the given response code. When a step is not supported by the
     * API version, the method calls itself with that step's code to skip it: e.g. below 1.15.0, 50
     * jumps to the 125 branch, and below 1.20.0 that goes on to the 44 branch.
     */
    private void requestNextStep(int code) {
        switch (code) {
            case 36:
                ((MainActivity) context).addRequest(42, null);
                ((MainActivity) context).sendMessage(MspCodec.build(42, null));
                break;

            case 42:
                ((MainActivity) context).addRequest(111, null);
                ((MainActivity) context).sendMessage(MspCodec.build(111, null));
                break;

            case 111:
                ((MainActivity) context).addRequest(64, null);
                ((MainActivity) context).sendMessage(MspCodec.build(64, null));
                break;

            case 64:
                ((MainActivity) context).addRequest(50, null);
                ((MainActivity) context).sendMessage(MspCodec.build(50, null));
                break;

            case 50:
                if (VersionUtils.isAtLeast("API", "1.15.0")) {
                    ((MainActivity) context).addRequest(125, null);
                    ((MainActivity) context).sendMessage(MspCodec.build(125, null));
                } else {
                    requestNextStep(125);
                }
                break;

            case 125:
                if (VersionUtils.isAtLeast("API", "1.20.0")) {
                    ((MainActivity) context).addRequest(44, null);
                    ((MainActivity) context).sendMessage(MspCodec.build(44, null));
                } else {
                    requestNextStep(44);
                }
                break;

            case 44:
                ((MainActivity) context).stopRequests();
                ((MainActivity) context).clearRequests();
                LedColorDialogs.dismiss();

                startPolling();
                ((MainActivity) context).startLiveUpdates();

                startSlowPolling();
                break;
        }
    }

    /**
     * Non-null only while channel polling runs; startPolling and stopPolling use it to tell
     * whether polling is active.
     */
    Timer pollTimer;

    /**
     * Any earlier timer is cancelled first, so only one poll timer sends requests at a time.
     */
    private void startPolling() {
        if (pollTimer != null) {
            stopPolling();
        }

        pollTimer = new Timer();
        TimerTask pollTask = new TimerTask() {
            @Override
            public void run() {
                uiHandler.sendEmptyMessage(100);
            }
        };
        // First fires after 1000 ms, then every 100 ms. Each tick only posts message 100, so the
        // request is sent from the UI thread.
        pollTimer.schedule(pollTask, 1000, 100L);
    }

    private void stopPolling() {
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;

            // Also drops ticks already queued, so no request goes out after polling stops.
            uiHandler.removeMessages(100);
        }
    }

    Timer slowPollTimer;

    /**
     * Same pattern as startPolling, but every 50 ms and posting message 200, which updates the
     * model rotation.
     */
    private void startSlowPolling() {
        if (slowPollTimer != null) {
            stopSlowPolling();
        }
        slowPollTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                uiHandler.sendEmptyMessage(200);
            }
        };
        // The 50 ms period makes this timer tick more often than the 100 ms channel poll.
        slowPollTimer.schedule(task, 1000, 50L);
    }

    private void stopSlowPolling() {
        if (slowPollTimer != null) {
            slowPollTimer.cancel();
            slowPollTimer = null;

            uiHandler.removeMessages(200);
        }
    }

    /**
     * ui handler
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100: // polling
                    ((MainActivity) context).sendMessage(MspCodec.build(105, null));
                    break;
                case 200:
                    updateRateCurves();
                    break;
                case 300:
                    surfaceviewFl.addView(glSurfaceView);
                    break;
            }
        }
    };

    /**
     * Turns the latest stick values into rotation rates for the 3D model. It does nothing until
     * channels (at least three), rates and deadbands have all been received. Channels 0, 1 and 2
     * drive roll, pitch and yaw. Yaw uses its own rate, expo and deadband.
     */
    private void updateRateCurves() {
        if (latestChannels == null) return;
        if (latestChannels.size() < 3) {
            return;
        }
        if (rateSettings == null) {
            return;
        }
        if (deadbandSettings == null) {
            return;
        }

        if (scaleHelper == null) {
            scaleHelper = new CurveCalculator(true);
        }
        // Every axis rate is multiplied by this one scale factor.
        float maxAngleRateDegS = scaleHelper.getScale();

        float roll = maxAngleRateDegS * (float) RateCurveView.getRate(
                latestChannels.get(0).getValue(), rateSettings.getRollRate(), rateSettings.getRcRate(), rateSettings.getRcExpo(),
                rcRateSupported, deadbandSettings.getDeadband());
        float pitch = maxAngleRateDegS * (float) RateCurveView.getRate(latestChannels.get(1).getValue(),
                rateSettings.getPitchRate(), rateSettings.getRcRate(), rateSettings.getRcExpo(),
                rcRateSupported, deadbandSettings.getDeadband());
        float yaw = maxAngleRateDegS
                * (float) RateCurveView.getRate(latestChannels.get(2).getValue(),
                rateSettings.getYawRate(), rateSettings.getRcYawRate(), rateSettings.getRcYawExpo(), rcRateSupported,
                deadbandSettings.getYawDeadband());

        // The renderer exists only after the 42 response's worker thread has made it; until then
        // the rates are computed and discarded.
        if (renderer != null) {
            renderer.setRotation(pitch, yaw, roll);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity) context).stopRequests();
        ((MainActivity) context).clearRequests();
        if (butterKnifeUnbinder != null) {
            butterKnifeUnbinder.unbind();
        }
    }

    /**
     * State filled in by responses and read by polling and the save methods. listInitialized and
     * rssiLoaded mark one-time UI setup; rssiLoaded is reset by reload.
     */
    boolean listInitialized = false;
    boolean rssiLoaded = false;
    List<ChannelData2> latestChannels;
    RateSettings rateSettings;
    CurveCalculator scaleHelper = null;
    int rssiChannelIndex = 0;
    /**
     * Holds a channel order read from the device that is not TAER1234, so saving with "Default"
     * selected writes it back unchanged.
     */
    String receivedChannelOrder = null;
    DeadbandSettings deadbandSettings = null;
    MspResponse stickSettings = null;

    /**
     * Sets up listeners, adapters and visibility. Rows are hidden by API version: deadbands and
     * stick thresholds below 1.15.0, the 3D throttle deadband below 1.17.0, and interpolation and
     * stick thresholds below 1.20.0.
     */
    private void setupViews() {
        refreshBtn.setOnClickListener(this);
        saveBtn.setOnClickListener(this);

        adapter = new ChannelListAdapter(context, channelList);

        if (VersionUtils.isBelow("API", "1.15.0")) {
            rcDeadbandView.setVisibility(View.GONE);
            yawDeadbandView.setVisibility(View.GONE);
            threedThrottleDeadbandView.setVisibility(View.GONE);

            stickLowView.setVisibility(View.GONE);
            stickCenterView.setVisibility(View.GONE);
            stickHighView.setVisibility(View.GONE);
        }
        if (VersionUtils.isBelow("API", "1.17.0")) {
            threedThrottleDeadbandView.setVisibility(View.GONE);
        }
        if (VersionUtils.isBelow("API", "1.20.0")) {
            rcInterpolationView.setVisibility(View.GONE);
            rcInterpolationIntervalView.setVisibility(View.GONE);
            stickLowView.setVisibility(View.GONE);
            stickCenterView.setVisibility(View.GONE);
            stickHighView.setVisibility(View.GONE);
        }

        // ------------------------------------------------------------ spinner
        NullSafeSpinnerAdapter adapter2 = new NullSafeSpinnerAdapter(context, interpolationOptions);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerRcInterpolation.setAdapter(adapter2);

        spinnerRcInterpolation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateInterpolationView();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        ChannelMapAdapter adapter3 = new ChannelMapAdapter(context, channelMapOptions);
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerChannelMap.setAdapter(adapter3);

        NullSafeSpinnerAdapter adapter4 = new NullSafeSpinnerAdapter(context, refreshRateOptions);
        adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerRefreshRate.setAdapter(adapter4);

        spinnerRefreshRate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Parses the label into milliseconds, e.g. "250 ms" gives 250. The id is used as
                // the array index.
                String value = refreshRateOptions[(int) id];
                mReceiverRateView.setRefreshInterval(Long.parseLong(value.replace(" ms", "")));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


    }

    /**
     * Only "Manual" (position 3) shows the interval stepper; every other choice hides it.
     */
    private void updateInterpolationView() {
        if (spinnerRcInterpolation.getSelectedItemPosition() == 3) {
            rcInterpolationIntervalView.setVisibility(View.VISIBLE);
        } else {
            rcInterpolationIntervalView.setVisibility(View.GONE);
        }
    }

    private void sendChannelMap() {
        List<Integer> params = new ArrayList<>();
        // The spinner position is mapped back to a channel order: position 2 gives TAER1234,
        // position 1 gives AETR1234, and "Default" keeps a custom order read from the device, or
        // else gives AETR1234. Each letter is then sent as its index, so TAER1234 becomes
        // 3,0,1,2,4,5,6,7.
        int mapPosition = spinnerChannelMap.getSelectedItemPosition();
        String channelOrder = mapPosition == 2 ? "TAER1234"
                : (mapPosition == 0 && receivedChannelOrder != null) ? receivedChannelOrder : "AETR1234";
        char[] chars = channelOrder.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Each letter is sent as one byte; a letter not in channelIndexOf's table becomes 0.
            params.add(MspCodec.toUInt8("" + channelIndexOf(chars[i])));
        }
        ((MainActivity) context).sendMessage(MspCodec.build(65, params));
    }

    /**
     * Maps the spinner position back to the device's channel number: 0 stays 0, and position n
     * becomes 4 + n, e.g. position 2 sends 6.
     */
    private void sendRssiChannel() {
        int rssiChannelIndex = spinnerRssiChannel.getSelectedItemPosition();
        List<Integer> params = new ArrayList<>();
        params.add(MspCodec.toUInt8("" + (rssiChannelIndex == 0 ? 0 : 4 + rssiChannelIndex)));
        ((MainActivity) context).sendMessage(MspCodec.build(51, params));
    }

    /**
     * Sends message 218 only from API 1.15.0. The fields go in order: rc deadband, yaw deadband,
     * the alt-hold value from the last read (0 if none), and from 1.17.0 the 3D throttle deadband
     * as two bytes.
     */
    private void sendDeadbands() {
        if (VersionUtils.isAtLeast("API", "1.15.0")) {
            List<Integer> params = new ArrayList<>();
            params.add(MspCodec.toUInt8("" + rcDeadbandStepper.getValue()));
            params.add(MspCodec.toUInt8("" + yawDeadbandStepper.getValue()));
            if (deadbandSettings != null) {
                params.add(MspCodec.toUInt8("" + deadbandSettings.getAltHoldDeadband()));
            } else {
                params.add(MspCodec.toUInt8("" + 0));
            }
            if (VersionUtils.isAtLeast("API", "1.17.0")) {
                int[] ranges = MspCodec.toUInt16("" + threedThrottleDeadbandStepper.getValue());
                params.add(ranges[0]);
                params.add(ranges[1]);
            }
            ((MainActivity) context).sendMessage(MspCodec.build(218, params));
        }
    }

    /**
     * Rebuilds message 45 in the device's field order, using the steppers and the interpolation
     * spinner for the editable fields and the last read values for the rest. It sends nothing if
     * the settings were never read, because the unedited fields have no source. Note the order:
     * high, then center, then low threshold.
     */
    private void sendStickSettings() {
        if (stickSettings == null) return;
        if (VersionUtils.isAtLeast("API", "1.20.0")) {
            List<Integer> params = new ArrayList<>();
            params.add(MspCodec.toUInt8("" + stickSettings.getProvider()));
            int[] high = MspCodec.toUInt16("" + stickHighThresholdStepper.getValue());
            params.add(high[0]);
            params.add(high[1]);
            int[] channel8 = MspCodec.toUInt16("" + stickCenterStepper.getValue());
            params.add(channel8[0]);
            params.add(channel8[1]);
            int[] channel9 = MspCodec.toUInt16("" + stickLowThresholdStepper.getValue());
            params.add(channel9[0]);
            params.add(channel9[1]);
            params.add(MspCodec.toUInt8("" + stickSettings.getSpektrumSatBind()));
            int[] channel11 = MspCodec.toUInt16("" + stickSettings.getRxMinUsec());
            params.add(channel11[0]);
            params.add(channel11[1]);
            int[] channel12 = MspCodec.toUInt16("" + stickSettings.getRxMaxUsec());
            params.add(channel12[0]);
            params.add(channel12[1]);
            if (VersionUtils.isAtLeast("API", "1.20.0")) {
                params.add(MspCodec.toUInt8("" + spinnerRcInterpolation.getSelectedItemPosition()));
                params.add(MspCodec.toUInt8("" + rcInterpolationIntervalStepper.getValue()));
                int[] channel = MspCodec.toUInt16("" + stickSettings.getAirModeThreshold());
                params.add(channel[0]);
                params.add(channel[1]);
                if (VersionUtils.isAtLeast("API", "1.31.0")) {
                    params.add(MspCodec.toUInt8("" + stickSettings.getRxSpiProtocol()));
                    // The 32-bit value is split into four bytes by toUInt32, placed in the order
                    // it returns.
                    int[] lowerLimit = MspCodec.toUInt32("" + stickSettings.getRxSpiId());
                    params.add(lowerLimit[0]);
                    params.add(lowerLimit[1]);
                    params.add(lowerLimit[2]);
                    params.add(lowerLimit[3]);
                    params.add(MspCodec.toUInt8("" + stickSettings.getRxSpiChannelCount()));
                    params.add(MspCodec.toUInt8("" + stickSettings.getFpvCamAngle()));
                }
            }
            ((MainActivity) context).sendMessage(MspCodec.build(45, params));
        }
    }

    /**
     * Polling stops first so poll requests do not mix with the writes. The four settings messages
     * go out before saveAndReboot, so they are sent ahead of the save request.
     */
    private void saveSettings() {
        stopPolling();
        ((MainActivity) context).stopLiveUpdates();
        ((MainActivity) context).setTitleText("Device - [Rebooting]");
        LedColorDialogs.show(context, getString(R.string.SAVING_STRING));
        sendChannelMap();
        sendRssiChannel();
        sendDeadbands();
        sendStickSettings();
        ((MainActivity) context).saveAndReboot();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_btn:
                saveSettings();
                break;

            case R.id.refresh_btn:
                reload();
                break;

        }
    }

    /**
     * Inverse of the letter table in the 64 response handler: A, E, R, T map to 0 to 3 and 1 to 4
     * map to 4 to 7. Any other character gives 0.
     */
    private int channelIndexOf(char c) {
        switch (c) {
            case 'A':
                return 0;
            case 'E':
                return 1;
            case 'R':
                return 2;
            case 'T':
                return 3;
            case '1':
                return 4;
            case '2':
                return 5;
            case '3':
                return 6;
            case '4':
                return 7;
        }
        return 0;
    }
}
