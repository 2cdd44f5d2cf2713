/*
 * Shows and edits a flight controller's receiver settings: channel map, RSSI channel, deadbands,
 * stick thresholds and RC interpolation. It also shows live channel bars, a stick rate view and a
 * 3D model that turns with the sticks. Loading and saving each run as a chain of commands built by
 * MspCodec. Each reply is handed to onMessage, which stores or shows its data and then calls
 * handleOutgoingCommand to request the next setting, or handleFollowUpCommand to send the next
 * one. Many branches check the API version from VersionUtils, which both hides views and changes
 * payloads. Two timers post to uiHandler, so channel polling and model updates run on the main
 * thread.
 */
package com.dorrelia.android.Fragment.bttr;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

import app.config.VersionUtils;
import app.config.BitUtils;
import app.config.FeatureOptions;
import app.config.MixerTypes;

import protocol.MspCodec;

import adapters.StickOrderAdapter;
import adapter.ReceiverListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import mb.MspSender;
import app.util.StringUtils;
import helper.CurveCalculator;
import app.util.LedColorDialogs;

import view.ModelRenderer;
import text.format.NullSafeSpinnerAdapter;

import model.MixerEvent;
import model.ChannelValue;
import model.DeadbandSettings;
import model.FilterSetting;
import model.InterpolationSettings;

import view.BTTRRateCurveView;
import view.ReceiverRateView;
import view.SnappingStepper;

/**
 * Implements OnClickListener only for the refresh and save buttons, which setupViews wires to this
 * instance.
 */
public class BTTRReceiverFragment extends Fragment implements View.OnClickListener {
    Context context;

    Unbinder unbinder;

    @BindView(R.id.rc_deadband_stepper)
    SnappingStepper rcDeadbandStepper;

    @BindView(R.id.yaw_deadband_stepper)
    SnappingStepper yawDeadbandStepper;

    @BindView(R.id.threed_throttle_deadband_stepper)
    SnappingStepper threedThrottleDeadbandStepper;

    @BindView(R.id.stick_high_threshold_stepper)
    SnappingStepper stickHighThresholdStepper;

    @BindView(R.id.stick_center_stepper)
    SnappingStepper stickCenterStepper;

    @BindView(R.id.stick_low_threshold_stepper)
    SnappingStepper stickLowThresholdStepper;

    @BindView(R.id.rc_interpolation_spinner)
    Spinner spinnerRcInterpolation;

    @BindView(R.id.rc_interpolation_interval_stepper)
    SnappingStepper rcInterpolationIntervalStepper;

    @BindView(R.id.rc_interpolation_interval_ll)
    View rcInterpolationIntervalView;

    @BindView(R.id.spinner_channel_map)
    Spinner spinnerChannelMap;

    @BindView(R.id.channel_map_value)
    EditText channelMapValue;

    @BindView(R.id.spinner_rssi_channel)
    Spinner spinnerRssiChannel;

    @BindView(R.id.rate_curve_view)
    ReceiverRateView mReceiverRateView;

    @BindView(R.id.spinner_refresh_rate)
    Spinner spinnerRefreshRate;

    @BindView(R.id.refresh_btn)
    TextView refreshBtn;

    @BindView(R.id.save_btn)
    TextView saveBtn;

    @BindView(R.id.rc_deadband_ll)
    LinearLayout rcDeadbandView;

    @BindView(R.id.yaw_deadband_ll)
    LinearLayout yawDeadbandView;

    @BindView(R.id.threed_throttle_deadband_ll)
    LinearLayout threedThrottleDeadbandView;

    @BindView(R.id.stick_low_threshold_ll)
    LinearLayout stickLowView;

    @BindView(R.id.stick_center_ll)
    LinearLayout stickCenterView;

    @BindView(R.id.stick_high_threshold_ll)
    LinearLayout stickHighView;

    @BindView(R.id.rc_interpolation_ll)
    LinearLayout rcInterpolationView;

    @BindView(R.id.surfaceview_fl)
    FrameLayout surfaceviewFl;

    @BindView(R.id.receiver_ll)
    LinearLayout receiverLl;

    /**
     * Runs while live channel values are being polled; null means polling is off, and onPause
     * relies on that to set telemetryPaused.
     */
    Timer telemetryTimer;
    Timer renderTimer;
    /**
     * Set in onPause to whether polling was running, so onResume restarts it only in that case.
     */
    boolean telemetryPaused = false;
    /**
     * Latest channel list from a type 105 reply; index 0 to 2 feed the model angles and 0 to 3
     * feed the stick view.
     */
    List<ChannelValue> receiverRates;

    /**
     * Built on rateList, which holds the first channel list received; its rows are inflated once
     * into receiverLl.
     */
    ReceiverListAdapter receiverAdapter;
    private GLSurfaceView glSurfaceView;
    private ModelRenderer renderer = null;
    /**
     * Guards the one-time creation of the GL view and model, so later mixer replies do not create
     * another.
     */
    boolean renderInitialized = false;
    /**
     * Passed to the rate calculation for each axis; set from feature bit 23, or forced on at API
     * 1.20.0 and above.
     */
    boolean interpolationFlag = false;

    /**
     * The spinner position is sent as the interpolation mode byte, so the order matters; position
     * 3, Manual, is the only one that shows the interval stepper.
     */
    String[] rcInterpolationOptions = new String[]{"Off","Preset","Auto","Manual"};
    String[] channelMapOptions = new String[]{"Default","FrSky/Futaba/Hitec","Spektrum/Graupner/JR"};
    String[] refreshRateOptions = new String[]{"10 ms","20 ms","30 ms","40 ms","50 ms","100 ms","250 ms","500 ms","1000 ms"};
    /**
     * Spinner position for the RSSI channel, kept so the spinner built later in the type 105
     * branch can select it.
     */
    int rssiChannelIndex = 0;

    /**
     * Never reset, so the channel rows are inflated only once; later replies only update the
     * existing rows.
     */
    boolean receiverListLoaded = false;

    /**
     * Reset by requestReceiverData so each refresh rebuilds the RSSI options from the current
     * channel count.
     */
    boolean rssiListLoaded = false;

    /**
     * The last values read from the board are kept because the save payloads echo fields that have
     * no view, such as the alt hold deadband and the receiver min and max.
     */
    DeadbandSettings deadbandSettings = null;
    InterpolationSettings stickSettings = null;
    FilterSetting curveSettings;
    String[] rssiOptions = null;
    /**
     * Created on the thread that builds the fragment, so the timer tasks and the model thread use
     * it to run work on the main thread.
     */
    Handler uiHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Telemetry tick: asks the activity for a channel value update (type 105) every
                // 100 ms.
                case 100:
                    ((MainActivity)context).requestData(105,0);
                    break;
                case 200:
                    updateRenderRates();
                    break;
                // Posted by the model thread once the renderer is set, because views may only be
                // added on the main thread; skipped if the views were unbound in the meantime.
                case 300:
                    if (surfaceviewFl != null)
                        surfaceviewFl.addView(glSurfaceView);
                    break;
            }
        }
    };

    /**
     * Created lazily on the first model update; only its scale is used, to multiply each axis
     * angle.
     */
    CurveCalculator rateFilter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = getActivity();
        // The inflated view is not attached here; the fragment manager attaches the returned view.
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_bttr_receiver, null);
        unbinder = ButterKnife.bind(this,view);
        setupViews();

        // Size the 3D view and the rate view once the layout has been measured
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if ( mReceiverRateView != null && surfaceviewFl != null && spinnerRefreshRate != null){
                    // Keeps the 3D area at a 442:188 ratio; for example, a measured width of 884
                    // gives a height of 884*188/442 = 376.
                    StringUtils.setViewSize(surfaceviewFl, surfaceviewFl.getMeasuredWidth(), surfaceviewFl.getMeasuredWidth()*188/442);
                    mReceiverRateView.setViewSize(mReceiverRateView.getMeasuredWidth(),mReceiverRateView.getMeasuredHeight());
                    // Selecting position 1, "20 ms", fires the listener that sets the rate view's
                    // refresh interval.
                    spinnerRefreshRate.setSelection(1);
                }
            }
        }, 500);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the load chain with each resume, so the settings are re-read whenever the screen
        // returns.
        requestReceiverData();
        if (glSurfaceView != null && renderer != null)
            glSurfaceView.onResume();
        // Only restarts polling that onPause stopped; a fresh resume with no polling leaves it
        // off.
        if (telemetryPaused)
            startTelemetryTimer();

    }

    @Override
    public void onPause() {
        super.onPause();
        if (glSurfaceView != null)
            glSurfaceView.onPause();
        // Must be read before stopTelemetryTimer, which sets the timer to null.
        telemetryPaused = telemetryTimer != null;
        stopTelemetryTimer();
        stopRenderTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the command tracking and drops queued commands, so no pending requests outlive the
        // fragment.
        MspSender.stopTimer();
        MspSender.clearCommands();

        // After unbind the bound views are null, which is why the onMessage branches check them
        // before use.
        if (unbinder!=null)
            unbinder.unbind();
    }


    /**
     * Entry point for each decoded reply; the type is the command number. After the matching
     * branch updates state, both chain handlers get the same type, and each reacts only to the
     * types in its own switch.
     */
    public void onMessage(int type, Object data) {

        // Feature mask reply, the first step of loading; stores the mask globally and derives the
        // interpolation flag.
        if (type == 36) {
            if (data != null) {
                int features = (Integer) data;
                FeatureOptions.setFeatureMask(features);
                interpolationFlag = BitUtils.isBitSet(features, FeatureOptions.getFeatureBit23());
                // From API 1.20.0 the flag is forced on whatever bit 23 says.
                if (VersionUtils.isAtLeast("API","1.20.0")) {
                    interpolationFlag = true;
                }
            }
        } else if (type == 42) {
            if (data != null) {
                MixerEvent evt = (MixerEvent) data;
                final int eventId = evt.getMixer();
                // The first mixer reply chooses the model; its mixer id gives the base name of the
                // .obj and .mtl files.
                if (!renderInitialized){
                    renderInitialized = true;
                    glSurfaceView = new GLSurfaceView(context);
                    // The model is built off the main thread; the view is only attached once
                    // message 300 runs on the main thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String fileName = MixerTypes.getModelName(eventId);
                            glSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
                            renderer = new ModelRenderer(context,fileName + ".obj", fileName + ".mtl");
                            glSurfaceView.setRenderer(renderer);
                            glSurfaceView.onResume();
                            uiHandler.sendEmptyMessage(300);
                        }
                    }).start();
                }
            }
        } else if (type == 111) {
            if (data != null) {
                curveSettings = (FilterSetting) data;
            }
        } else if (type == 125) {
            // Deadband reply; the board values overwrite the steppers, and the 3D throttle value
            // is only shown from API 1.17.0.
            if (rcDeadbandStepper == null || yawDeadbandStepper == null || threedThrottleDeadbandStepper == null) return;
            if (data != null) {
                deadbandSettings = (DeadbandSettings) data;
                rcDeadbandStepper.setValue(deadbandSettings.getDeadband());
                yawDeadbandStepper.setValue(deadbandSettings.getYawDeadband());
                if (VersionUtils.isAtLeast("API","1.17.0"))
                    threedThrottleDeadbandStepper.setValue(deadbandSettings.getThrottle3dDeadband());
            }
        } else if (type == 44){
            // Stick settings reply; the whole object is kept for the fields that sendStickSettings
            // echoes back.
            if (stickLowThresholdStepper == null || stickCenterStepper == null || stickHighThresholdStepper == null
                    || spinnerRcInterpolation == null || rcInterpolationIntervalStepper == null) return;

            if (data != null) {
                stickSettings = (InterpolationSettings) data;
                stickLowThresholdStepper.setValue(stickSettings.getStickLow());
                stickCenterStepper.setValue(stickSettings.getStickCenter());
                stickHighThresholdStepper.setValue(stickSettings.getStickHigh());
                spinnerRcInterpolation.setSelection(stickSettings.getRcInterpolation());
                // Called before the interval is set so the interval row's visibility matches the
                // mode just selected.
                updateInterpolationIntervalView();
                rcInterpolationIntervalStepper.setValue(stickSettings.getRcInterpolationInterval());

            }
        } else if (type == 64){
            if (data != null) {
                // Channel map reply: element i gives the position of the i-th letter of AERT1234.
                // For example [1,2,3,0,4,5,6,7] puts A at 1, E at 2, R at 3 and T at 0, giving
                // "TAER1234".
                List<Integer> integers = (List) data;
                String[] numbers_before = new String[]{"A","E","R","T","1","2","3","4"};
                String[] numbers_old = new String[integers.size()];
                for (int i = 0; i < integers.size(); i++){
                    numbers_old[integers.get(i)] = numbers_before[i];
                }
                StringBuffer sb = new StringBuffer();
                for (int i=0; i< numbers_old.length; i++) {
                    sb.append(numbers_old[i]);
                }
                if (channelMapValue!=null) channelMapValue.setText(sb.toString());
            }
        } else if (type == 50){
            if (data != null) {
                int channel = (int) data;
                // Spinner position 0 is "Disabled", the rest start at channel 5
                if (channel == 0) {
                    rssiChannelIndex = 0;
                } else {
                    // Channel 5 gives position 1 and channel 8 gives position 4, matching the
                    // options built from index 4 onward in the type 105 branch.
                    rssiChannelIndex = channel -4;
                }
                // The spinner is only set if its options already exist and are long enough;
                // otherwise the stored index is applied when the options are built.
                if (rssiOptions != null && rssiOptions.length > rssiChannelIndex && spinnerRssiChannel != null) {
                    spinnerRssiChannel.setSelection(rssiChannelIndex);
                }
            }
        } else if (type == 105){
            // Live channel values; this reply is also the target of the telemetry tick, so it runs
            // every 100 ms while polling.
            if (receiverAdapter == null || receiverLl == null || mReceiverRateView == null) return;

            if (data != null) {
                receiverRates = (List<ChannelValue>) data;

                // The first non-empty reply copies the channels into rateList and inflates one row
                // per channel into receiverLl.
                if (!receiverListLoaded && rateList.size() == 0){
                    receiverListLoaded = true;
                    rateList.clear();
                    for (int i = 0; i < receiverRates.size(); i++){
                        rateList.add(receiverRates.get(i));
                    }

                    receiverAdapter.notifyDataSetChanged();
                    receiverLl.removeAllViews();
                    int count = receiverAdapter.getCount();
                    for (int i = 0; i<count;i++) {
                        View itemView = receiverAdapter.getView(i, null, null);
                        receiverLl.addView(itemView,i);
                    }
                } else {

                    // Later replies update the existing rows in place, matched by position; rows
                    // missing from receiverLl are skipped.
                    for (int i = 0; i < receiverRates.size(); i++) {
                        View itemView = receiverLl.getChildAt(i);
                        if (itemView != null) {
                            ProgressBar progressBar = itemView.findViewById(R.id.rate_progress);
                            TextView textView = itemView.findViewById(R.id.rate_value);
                            int rate = receiverRates.get(i).getValue();
                            if (progressBar.getProgress() != rate) {
                                // The bar shows the value above 800; for example, 1500 sets the
                                // progress to 700, and the text shows 1500.
                                progressBar.setProgress(rate - 800);
                                textView.setText("" + rate);
                            }
                        }
                    }
                }
                // The first four channels drive the stick view, so fewer than four channels leaves
                // it unchanged.
                if (receiverRates.size() >= 4 && mReceiverRateView != null)
                    mReceiverRateView.updateStickValues(receiverRates.get(0).getValue()
                                                ,receiverRates.get(1).getValue()
                                                ,receiverRates.get(2).getValue()
                                                ,receiverRates.get(3).getValue());

                // RSSI options are built once per load from the channel count: "Disabled" plus the
                // names of channels from index 4 on. For example, 8 channels give 5 options.
                if (!rssiListLoaded){
                    rssiListLoaded = true;
                    if (receiverRates.size() >= 4) {
                        rssiOptions = new String[receiverRates.size() - 3];
                        rssiOptions[0] = "Disabled";

                        int index = 1;
                        for (int i= 0; i<receiverRates.size();i++){
                            if (i > 3) {
                                rssiOptions[index] = receiverRates.get(i).getName();
                                index ++;
                            }
                        }
                    } else {
                        rssiOptions = new String[1];
                        rssiOptions[0] = "Disabled";
                    }

                    if (spinnerRssiChannel != null) {
                        // The spinner is set to the index stored from the type 50 reply, which
                        // comes earlier in the load chain.
                        ArrayAdapter<String> adapter = new NullSafeSpinnerAdapter(context, rssiOptions, spinnerRssiChannel);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerRssiChannel.setAdapter(adapter);
                        spinnerRssiChannel.setSelection(rssiChannelIndex);
                    }

                }

            }
        } else if (type == 250){
            ((MainActivity)context).hideLoading();
        }

        // Both handlers run for every reply; the loading chain and the saving chain use different
        // command numbers, apart from 250, which both handle.
        handleOutgoingCommand(type);
        handleFollowUpCommand(type);
    }

    // Requests the next setting after each reply while loading
    private void handleOutgoingCommand(int command) {

        // Load order is 36, 42, 111, 64, 50, 125, 44. Each reply's type selects the next request,
        // which is registered with MspSender before it is sent.
        switch (command) {
            case 36:
                MspSender.trackCommand((MainActivity) context,42,null);
                ((MainActivity)context).sendCommand(MspCodec.buildCommand(42,null));
                break;
            case 42:
                MspSender.trackCommand((MainActivity) context,111,null);
                ((MainActivity)context).sendCommand(MspCodec.buildCommand(111,null));
                break;
            case 111:
                MspSender.trackCommand((MainActivity) context,64,null);
                ((MainActivity)context).sendCommand(MspCodec.buildCommand(64,null));
                break;
            case 64:
                MspSender.trackCommand((MainActivity) context,50,null);
                ((MainActivity)context).sendCommand(MspCodec.buildCommand(50,null));
                break;
            case 50:
                // The deadband request needs API 1.15.0; on older boards the step is skipped by
                // recursing as if its reply had come.
                if (VersionUtils.isAtLeast("API","1.15.0")) {
                    MspSender.trackCommand((MainActivity) context,125,null);
                    ((MainActivity)context).sendCommand(MspCodec.buildCommand(125,null));
                } else {
                    // Recursing with 125 goes on to the stick settings step without sending
                    // anything.
                    handleOutgoingCommand(125);
                }
                break;
            case 125:
                if (VersionUtils.isAtLeast("API","1.20.0")) {
                    MspSender.trackCommand((MainActivity) context,44,null);
                    ((MainActivity)context).sendCommand(MspCodec.buildCommand(44,null));
                } else {
                    handleOutgoingCommand(44);
                }
                break;
            // End of loading: stops the command tracking, hides both loading indicators and starts
            // the model update timer.
            case 44:
                MspSender.stopTimer();
                MspSender.clearCommands();
                LedColorDialogs.dismissLoading();
                ((MainActivity)context).hideLoading();
                startRenderTimer();
                break;
        }
    }

    // Sends the next setting after each reply while saving
    private void handleFollowUpCommand(int command) {
        // Save order is 65, 51, 218, 45: each reply sends the next setting, and the reply to 45
        // ends the save.
        switch (command) {
            case 45:
                ((MainActivity)context).onSaveFinished();
                break;
            case 51:
                // Below API 1.15.0, sendDeadbandSettings sends nothing and goes straight on to the
                // stick settings.
                sendDeadbandSettings();
                break;
            // The channel map reply leads to sending the RSSI channel.
            case 65:
                sendRssiChannel();
                break;
            // The deadband reply leads to sending the stick settings.
            case 218:
                sendStickSettings();
                break;
            case 250:
                ((MainActivity)context).hideLoading();
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refresh_btn:
                requestReceiverData();
                break;
            case R.id.save_btn:
                requestSave();
                break;
        }
    }

    /**
     * Shows the loading indicator, then starts the load chain with the feature request after 300
     * ms.
     */
    private void requestReceiverData() {
        ((MainActivity)context).showLoading(1);

        // Lets the next type 105 reply rebuild the RSSI spinner; the channel rows are not rebuilt.
        rssiListLoaded = false;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                MspSender.start((MainActivity) context);
                MspSender.trackCommand((MainActivity) context, 36, null);
                ((MainActivity)context).sendCommand(MspCodec.buildCommand(36, null));

            }
        }, 300);
    }

    /**
     * Must run after ButterKnife.bind, since it uses the bound views, and before any reply
     * arrives, since the type 105 branch needs receiverAdapter.
     */
    private void setupViews() {
        refreshBtn.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        receiverAdapter = new ReceiverListAdapter(context, rateList);

        // Hiding is cumulative: below 1.15.0 deadbands and stick rows go, below 1.17.0 the 3D
        // throttle deadband goes, and below 1.20.0 interpolation and stick rows go. So stick rows
        // only show from 1.20.0.
        if (VersionUtils.isLowerThan("API", "1.15.0")){
            rcDeadbandView.setVisibility(View.GONE);
            yawDeadbandView.setVisibility(View.GONE);
            threedThrottleDeadbandView.setVisibility(View.GONE);
            stickLowView.setVisibility(View.GONE);
            stickCenterView.setVisibility(View.GONE);
            stickHighView.setVisibility(View.GONE);
        }
        if (VersionUtils.isLowerThan("API", "1.17.0")) {
            threedThrottleDeadbandView.setVisibility(View.GONE);
        }
        if (VersionUtils.isLowerThan("API", "1.20.0")) {
            rcInterpolationView.setVisibility(View.GONE);
            rcInterpolationIntervalView.setVisibility(View.GONE);
            stickLowView.setVisibility(View.GONE);
            stickCenterView.setVisibility(View.GONE);
            stickHighView.setVisibility(View.GONE);
        }
        // rc interpolation
        ArrayAdapter<String> interpolationAdapter = new NullSafeSpinnerAdapter(context,rcInterpolationOptions,spinnerRcInterpolation);
        interpolationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerRcInterpolation.setAdapter(interpolationAdapter);
        spinnerRcInterpolation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateInterpolationIntervalView();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ArrayAdapter<String> channelMapAdapter = new StickOrderAdapter(context,channelMapOptions,spinnerChannelMap);
        channelMapAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerChannelMap.setAdapter(channelMapAdapter);
        spinnerChannelMap.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selecting the third option fills in "TAER1234"; either of the other two fills in
                // "AETR1234".
                if (id == 2){
                    channelMapValue.setText("TAER1234");
                } else {
                    channelMapValue.setText("AETR1234");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ArrayAdapter<String> refreshRateAdapter = new NullSafeSpinnerAdapter(context,refreshRateOptions,spinnerRefreshRate);
        refreshRateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerRefreshRate.setAdapter(refreshRateAdapter);
        spinnerRefreshRate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Turns the label into milliseconds, for example "250 ms" into 250; the id is used
                // as an index into the same labels the adapter was built from.
                long refreshRate = Long.parseLong(refreshRateOptions[(int)id].replace(" ms",""));
                mReceiverRateView.setRefreshInterval(refreshRate);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Backing list for receiverAdapter; it is filled only by the first type 105 reply.
     */
    List<ChannelValue> rateList = new ArrayList<>();

    /**
     * Runs every 50 ms from the render timer and turns the first three channels into the model's
     * roll, pitch and yaw.
     */
    private void updateRenderRates(){
        // Needs channel values, rates and deadbands, so it does nothing until the load chain has
        // delivered all three.
        if (receiverRates == null || receiverRates.size() < 3) return;
        if (curveSettings == null || deadbandSettings == null) return;
        if (rateFilter == null) rateFilter = new CurveCalculator(true);
        float multiplier = rateFilter.getScale();
        float valueR = multiplier*(float)BTTRRateCurveView.calculateRate(receiverRates.get(0).getValue(),
                                                                curveSettings.getRollRate(),
                                                    curveSettings.getRcRate(),
                                                    curveSettings.getRcExpo(),
                                    interpolationFlag, deadbandSettings.getDeadband());

        float valueP = multiplier*(float)BTTRRateCurveView.calculateRate(receiverRates.get(1).getValue(),
                                                                        curveSettings.getPitchRate(),
                                                            curveSettings.getRcRate(),
                                                            curveSettings.getRcExpo(),
                                                            interpolationFlag, deadbandSettings.getDeadband());


        // Yaw uses its own rate, expo and deadband; roll and pitch share the RC rate and expo.
        float valueY = multiplier*(float)BTTRRateCurveView.calculateRate(receiverRates.get(2).getValue(),
                                                                        curveSettings.getYawRate(),
                                                            curveSettings.getRcYawRate(),
                                                            curveSettings.getRcYawExpo(),
                                                            interpolationFlag, deadbandSettings.getYawDeadband());


        // The model is null until the background thread has built it; the angles are passed in
        // pitch, yaw, roll order.
        if (renderer != null) renderer.setAngles(valueP,valueY,valueR);
    }

    /**
     * Starts the save chain with the channel map after the loading indicator shows.
     */
    private void requestSave(){
        ((MainActivity)context).showLoading(2);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sendChannelMap();
            }
        }, 300);
    }

    /**
     * Payload for 218: RC and yaw deadband bytes, the alt hold deadband read from the board or 0,
     * and from API 1.17.0 two more bytes for the 3D throttle deadband. That makes 3 or 5 bytes.
     */
    private void sendDeadbandSettings(){
        if (VersionUtils.isAtLeast("API","1.15.0")) {

            List<Integer> byteArray = new ArrayList<>();
            byteArray.add(MspCodec.toUint8(rcDeadbandStepper.getValue() + ""));
            byteArray.add(MspCodec.toUint8(yawDeadbandStepper.getValue() + ""));
            // The alt hold deadband has no view, so the value last read is sent back unchanged.
            if (deadbandSettings != null)
                byteArray.add(MspCodec.toUint8(deadbandSettings.getAltHoldDeadband() + ""));
            else
                byteArray.add(MspCodec.toUint8("0"));

            if (VersionUtils.isAtLeast("API","1.17.0")) {
                int[] parts = MspCodec.toUint16(threedThrottleDeadbandStepper.getValue() + "");
                byteArray.add(parts[0]);
                byteArray.add(parts[1]);
            }
            ((MainActivity) context).sendCommand(MspCodec.buildCommand(218, byteArray));
        } else {
            sendStickSettings();
        }
    }

    /**
     * Payload for 45: fields with a view come from the steppers and the spinner, and the rest echo
     * the values last read. That makes 12 bytes, 16 at API 1.20.0, and 23 at API 1.31.0 and above.
     */
    private void sendStickSettings(){
        // With no stick settings read, or below API 1.20.0, nothing is sent and the save is
        // finished at once through the 45 handling.
        if (stickSettings == null || VersionUtils.isLowerThan("API","1.20.0")) {
            handleFollowUpCommand(45);
            return;
        }
        if (VersionUtils.isAtLeast("API","1.20.0")) {
            List<Integer> byteArray = new ArrayList<>();

            // Each 16-bit value is added as the two parts returned by toUint16, in that order.
            byteArray.add(MspCodec.toUint8(stickSettings.getSerialProvider() + ""));

            int[] parts = MspCodec.toUint16(stickHighThresholdStepper.getValue() + "");
            byteArray.add(parts[0]);
            byteArray.add(parts[1]);
            parts = MspCodec.toUint16(stickCenterStepper.getValue() + "");
            byteArray.add(parts[0]);
            byteArray.add(parts[1]);
            parts = MspCodec.toUint16(stickLowThresholdStepper.getValue() + "");
            byteArray.add(parts[0]);
            byteArray.add(parts[1]);
            byteArray.add(MspCodec.toUint8(stickSettings.getSpektrumBind() + ""));
            parts = MspCodec.toUint16(stickSettings.getRxMinUsec() + "");
            byteArray.add(parts[0]);
            byteArray.add(parts[1]);
            parts = MspCodec.toUint16(stickSettings.getRxMaxUsec() + "");
            byteArray.add(parts[0]);
            byteArray.add(parts[1]);

            if (VersionUtils.isAtLeast("API","1.20.0")) {
                byteArray.add(MspCodec.toUint8(spinnerRcInterpolation.getSelectedItemPosition() + ""));
                byteArray.add(MspCodec.toUint8(rcInterpolationIntervalStepper.getValue() + ""));
                parts = MspCodec.toUint16(stickSettings.getAirModeThreshold() + "");
                byteArray.add(parts[0]);
                byteArray.add(parts[1]);

                // From API 1.31.0 the SPI fields are appended: a protocol byte, a 32-bit id as
                // four parts, a channel count and a camera angle.
                if (VersionUtils.isAtLeast("API","1.31.0")) {
                    byteArray.add(MspCodec.toUint8(stickSettings.getSpiProtocol() + ""));
                    int[] fireParts = MspCodec.toUint32(stickSettings.getSpiId() + "");
                    byteArray.add(fireParts[0]);
                    byteArray.add(fireParts[1]);
                    byteArray.add(fireParts[2]);
                    byteArray.add(fireParts[3]);
                    byteArray.add(MspCodec.toUint8(stickSettings.getSpiChannelCount() + ""));
                    byteArray.add(MspCodec.toUint8(stickSettings.getFpvCamAngle() + ""));
                }
            }

            ((MainActivity) context).sendCommand(MspCodec.buildCommand(45, byteArray));
        }
    }

    /**
     * First save step: turns the channel map text into eight positions and sends them as command
     * 65.
     */
    private void sendChannelMap() {

        List<Integer> byteArray = new ArrayList<>();
        String value = channelMapValue.getText().toString();
        // Eight characters that contain each of A, E, R, T, 1, 2, 3 and 4 must be a reordering of
        // those letters; otherwise the save stops and both loading indicators are hidden.
        if (!StringUtils.isNotEmpty(value) || value.length() != 8 || !value.contains("A") || !value.contains("E") || !value.contains("R")
                || !value.contains("T") || !value.contains("1") || !value.contains("2") || !value.contains("3") || !value.contains("4")){
            Toast.makeText(context,"Channel Map Value is invalid !",Toast.LENGTH_SHORT).show();
            LedColorDialogs.dismissLoading();
            ((MainActivity)context).hideLoading();
            return;
        }
        char[] numbers = new char[]{'A', 'E', 'R', 'T', '1', '2', '3', '4'};

        // Element i is the position of the i-th letter of AERT1234 in the text; for example,
        // "TAER1234" gives 1, 2, 3, 0, 4, 5, 6, 7, the same form the type 64 reply is read from.
        int[] numbers_old = new int[value.length()];
        for (int i = 0; i < numbers_old.length; i++) {
            numbers_old[i] = value.indexOf(numbers[i]);
        }
        for (int i = 0; i < numbers_old.length; i++){

            byteArray.add(MspCodec.toUint8(numbers_old[i] + ""));

        }
        ((MainActivity)context).sendCommand(MspCodec.buildCommand(65,byteArray));
    }

    /**
     * Sends the RSSI channel as command 51; its reply moves the save chain on to the deadbands.
     */
    private void sendRssiChannel(){
        List<Integer> byteArray = new ArrayList<>();
        if (spinnerRssiChannel.getSelectedItemPosition() == 0){
            byteArray.add(MspCodec.toUint8("0"));
        }else {
            // Reverses the mapping used when reading: position 1 sends channel 5 and position 4
            // sends channel 8.
            byteArray.add(MspCodec.toUint8((spinnerRssiChannel.getSelectedItemPosition() + 4) + ""));
        }

        ((MainActivity)context).sendCommand(MspCodec.buildCommand(51,byteArray));
    }

    /**
     * Replaces any running render timer, so only one posts model updates at a time.
     */
    private void startRenderTimer() {
        if (renderTimer != null) {
            stopRenderTimer();
        }
        renderTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                uiHandler.sendEmptyMessage(200);
            }
        };
        // First update after 1 s, then every 50 ms.
        renderTimer.schedule(timerTask, 1000, 50);
    }

    /**
     * Also removes queued update messages, so none run after the timer stops.
     */
    private void stopRenderTimer() {
        if (renderTimer != null) {
            renderTimer.cancel();
            renderTimer = null;
            uiHandler.removeMessages(200);
        }
    }

    /**
     * Replaces any running polling timer; the first request goes out after 1 s, then one every 100
     * ms.
     */
    public void startTelemetryTimer() {
        if (telemetryTimer != null) {
            stopTelemetryTimer();
        }
        telemetryTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                uiHandler.sendEmptyMessage(100);
            }
        };
        telemetryTimer.schedule(timerTask, 1000, 100);
    }

    /**
     * Clears the field so onPause can tell whether polling was running, and drops ticks that are
     * already queued.
     */
    public void stopTelemetryTimer() {
        if (telemetryTimer != null) {
            telemetryTimer.cancel();
            telemetryTimer = null;
            uiHandler.removeMessages(100);
        }
    }

    /**
     * Runs when the mode spinner changes and after a stick settings reply; position 3, Manual, is
     * the only mode that uses an interval.
     */
    private void updateInterpolationIntervalView(){
        if (spinnerRcInterpolation.getSelectedItemPosition() == 3){
            rcInterpolationIntervalView.setVisibility(View.VISIBLE);
        } else {
            rcInterpolationIntervalView.setVisibility(View.GONE);
        }
    }

}
