/*
 * Shows and edits receiver settings on the connected device through MainActivity, using packets
 * built by MspCodec. On resume it reads a chain of settings, one command per reply, and fills
 * spinners, steppers and the channel-map text from the replies. Save writes them back as a second
 * reply-driven chain that ends with writeEeprom. Every reply enters onDataReceived, which stores
 * or shows the data and then passes the same command to sendMspRequest and sendMspSave to fire the
 * next step. Command 105 carries live channel values, and a 50 ms timer turns those values, the
 * rates and the deadbands into rotations of a model drawn in a GLSurfaceView.
 */
package com.dorrelia.android.Fragment.emu;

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

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import adapters.StickOrderAdapter;
import adapter.ReceiverListAdapter;

import bean.ChannelValue;
import bean.DeadbandSettings;
import bean.FilterSetting;
import bean.InterpolationSettings;
import bean.MixerEvent;

import helper.CurveCalculator;
import app.util.LedColorDialogs;
import mb.MspSender;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import protocol.MspCodec;

import view.ModelRenderer;
import text.format.NullSafeSpinnerAdapter;

import app.config.BitUtils;
import app.config.FeatureOptions;
import app.config.MixerTypes;
import app.config.VersionUtils;

import view.RateCurveView;
import view.ReceiverRateView;
import view.SnappingStepper;

/**
 * Implements View.OnClickListener so one onClick serves the four views registered in initViews:
 * the refresh and save buttons and the two help icons.
 */
public class EMUFReceiverFragment extends Fragment implements View.OnClickListener {

    /**
     * Host set in onCreateView; every sender call casts it to MainActivity, so this fragment only
     * works while attached to that activity.
     */
    Context activity;

    @BindView(R.id.surfaceview_fl)
    FrameLayout surfaceviewFl;

    /**
     * Stays null until the first command-42 reply creates it, and is then attached to
     * surfaceviewFl through uiHandler message 300; the lifecycle methods check it for that reason.
     */
    private GLSurfaceView glSurfaceView;

    @BindView(R.id.mReceiverRateView)
    ReceiverRateView mReceiverRateView;

    @BindView(R.id.refresh_btn)
    TextView refreshBtn;
    @BindView(R.id.save_btn)
    TextView saveBtn;

    @BindView(R.id.receiver_ll)
    LinearLayout receiverLl;
    @BindView(R.id.rc_deadband_stepper)
    SnappingStepper rcDeadbandStepper;

    /**
     * Rows shown in receiver_ll, copied once from the first command-105 reply; later replies
     * update the row views directly instead of this list.
     */
    List<ChannelValue> receiverList = new ArrayList<>();
    ReceiverListAdapter receiverAdapter;
    @BindView(R.id.yaw_deadband_stepper)
    SnappingStepper yawDeadbandStepper;
    @BindView(R.id.stick_low_threshold_stepper)
    SnappingStepper stickLowThresholdStepper;
    @BindView(R.id.stick_center_stepper)
    SnappingStepper stickCenterStepper;
    @BindView(R.id.stick_high_threshold_stepper)
    SnappingStepper stickHighThresholdStepper;
    @BindView(R.id.threed_throttle_deadband_stepper)
    SnappingStepper threedThrottleDeadbandStepper;
    @BindView(R.id.rc_deadband_view)
    LinearLayout rcDeadbandView;
    @BindView(R.id.yaw_deadband_view)
    LinearLayout yawDeadbandView;
    @BindView(R.id.threed_throttle_deadband_view)
    LinearLayout threedThrottleDeadbandView;
    @BindView(R.id.stick_low_view)
    LinearLayout stickLowView;
    @BindView(R.id.stick_center_view)
    LinearLayout stickCenterView;
    @BindView(R.id.stick_high_view)
    LinearLayout stickHighView;
    @BindView(R.id.spinner_rc_interpolation)
    Spinner spinnerRcInterpolation;
    @BindView(R.id.rc_interpolation_interval_stepper)
    SnappingStepper rcInterpolationIntervalStepper;
    @BindView(R.id.rc_interpolation_view)
    LinearLayout rcInterpolationView;
    @BindView(R.id.rc_interpolation_interval_view)
    View rcInterpolationIntervalView;
    @BindView(R.id.spinner_rssi_channel)
    Spinner spinnerRssiChannel;
    @BindView(R.id.channelMap_value)
    EditText channelMapValue;
    @BindView(R.id.spinnerChannelMap)
    Spinner spinnerChannelMap;
    @BindView(R.id.spinnerRefreshRate)
    Spinner spinnerRefreshRate;
    @BindView(R.id.spinner_smoothing_type)
    Spinner spinner_smoothing_type;
    @BindView(R.id.interpolation_view)
    LinearLayout interpolation_view;
    @BindView(R.id.filter_view)
    LinearLayout filter_view;
    @BindView(R.id.spinner_channels_smoothed)
    Spinner spinner_channels_smoothed;
    @BindView(R.id.channels_smoothed_view)
    LinearLayout channels_smoothed_view;
    @BindView(R.id.spinner_input_cutoff_type)
    Spinner spinner_input_cutoff_type;
    @BindView(R.id.input_cutoff_frequency_view)
    LinearLayout input_cutoff_frequency_view;
    @BindView(R.id.input_cutoff_frequency_stepper)
    SnappingStepper input_cutoff_frequency_stepper;
    @BindView(R.id.smoothing_type_view)
    LinearLayout smoothing_type_view;
    @BindView(R.id.filter_fun_line)
    View filter_fun_line;
    @BindView(R.id.spinner_input_filter_type)
    Spinner spinner_input_filter_type;
    @BindView(R.id.spinner_derivative_cutoff_type)
    Spinner spinner_derivative_cutoff_type;
    @BindView(R.id.derivative_cutoff_frequency_view)
    LinearLayout derivative_cutoff_frequency_view;
    @BindView(R.id.derivative_cutoff_frequency_stepper)
    SnappingStepper derivative_cutoff_frequency_stepper;
    @BindView(R.id.spinner_derivative_filter_type)
    Spinner spinner_derivative_filter_type;
    @BindView(R.id.ReceiverBasicHelp)
    ImageView ReceiverBasicHelp;
    @BindView(R.id.ReceiverSmoothingHelp)
    ImageView ReceiverSmoothingHelp;

    /**
     * Guards the one-time creation of glSurfaceView and renderer in the command-42 branch.
     */
    boolean surfaceCreated = false;
    /**
     * Assigned on a background thread in the command-42 branch, so updateRenderer checks it for
     * null because rotations may be computed before the model has loaded.
     */
    private ModelRenderer renderer = null;

    /**
     * Passed to every RateCurveView.calculateRate call; set from a feature bit on command 36 and
     * forced to true on API 1.20.0 or later.
     */
    boolean useAlternateRates = false;
    /**
     * Rate values from the command-111 reply; updateRenderer does nothing while this is null.
     */
    FilterSetting rateSettings;
    /**
     * Deadbands from the command-125 reply; saveDeadbands also writes its altitude-hold value back
     * unchanged, using 0 while this is still null.
     */
    DeadbandSettings deadbandSettings = null;
    /**
     * Full receiver configuration from the command-44 reply; saveStickSettings copies its unedited
     * fields into the payload and skips the write altogether while this is null.
     */
    InterpolationSettings interpolationSettings = null;
    /**
     * Polls command 105 every 50 ms once startTelemetry runs; cancelled in onPause.
     */
    Timer telemetryTimer;
    /**
     * Posts message 200 so updateRenderer runs on the handler's thread; started only at the end of
     * the read chain.
     */
    Timer messageTimer;
    /**
     * Spinner position for the RSSI channel, derived from the command-50 value; kept here because
     * the RSSI adapter may be built after that value arrives.
     */
    int rssiChannelIndex = 0;
    /**
     * Set once the rows have been built from the first command-105 reply and never cleared here,
     * so the rows are built once per fragment instance.
     */
    boolean listInitialized = false;
    /**
     * Cleared by reloadData so the next command-105 reply rebuilds the RSSI channel names.
     */
    boolean rssiAdapterReady = false;
    /**
     * Runs messages on the looper of the thread that created it; the Timer threads and the
     * model-loading thread post here instead of touching views from their own threads.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 200 comes from the message timer and redraws the model; message 300 comes
            // once the renderer has been set, and the view is added only if the binding still
            // exists.
            switch (msg.what) {
                case 200:
                    updateRenderer();
                    break;
                case 300:
                    if (surfaceviewFl != null) {
                        surfaceviewFl.addView(glSurfaceView);
                    }
                    break;
                default:
                    break;
            }
        }


    };
    /**
     * Created on first use in updateRenderer and then kept; only its scale is used.
     */
    CurveCalculator curveCalculator = null;
    /**
     * RSSI spinner labels: a fixed first entry followed by the names of channels from list index 4
     * onward.
     */
    String[] rssiChannelNames = null;
    /**
     * Latest channel list from command 105, read on every redraw tick; the model moves only once
     * it holds at least three entries.
     */
    List<ChannelValue> receiverValues;
    /**
     * Released in onDestroy; ButterKnife's unbind sets the bound view fields back to null, which
     * is why callbacks arriving later test them for null.
     */
    Unbinder unbinder;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        // Inflating with a null parent means the root's layout params are not resolved against
        // container.
        View view = LayoutInflater.from(activity).inflate(2131493268, null);
        // Views must be bound before initViews, which dereferences them without null checks.
        unbinder = ButterKnife.bind(this, view);

        initViews();
        // Waits 500 ms so the frame and the rate view have been laid out; before layout getWidth
        // returns 0 and the computed height would be 0 too.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mReceiverRateView != null && surfaceviewFl != null && spinnerRefreshRate != null) {
                    int width = surfaceviewFl.getWidth();
                    // keep the model view at a 442:188 aspect ratio
                    int height = width * 188 / 442;
                    StringUtils.setViewSize(surfaceviewFl, width, height);
                    mReceiverRateView.setViewSize(mReceiverRateView.getMeasuredWidth(), mReceiverRateView.getMeasuredHeight());
                    // Position 1 is "20 ms"; the selection listener turns it into
                    // setRefreshInterval(20).
                    spinnerRefreshRate.setSelection(1);
                }

            }
        }, 500);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the sender state and its timeout before the views are unbound.
        MspSender.reset((MainActivity) activity);
        MspSender.cancelTimeout();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // glSurfaceView exists only after command 42 has been answered, hence the check.
        if (glSurfaceView != null) {
            glSurfaceView.onPause();
        }
        // Stops both timers while paused; on resume the read chain restarts only the redraw timer
        // at its end, and telemetry polling resumes only through another startTelemetry call.
        stopTelemetry();
        stopMessageTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (glSurfaceView != null) {
            glSurfaceView.onResume();
        }
        // Rereads every setting whenever the fragment resumes, including the first time it is
        // shown.
        reloadData();


    }

    // each reply requests the next setting until everything has been read
    private void sendMspRequest(int cmd) {
        // Read chain order is 36, 42, 111, 64, 50, 125, 44. When the API is too old for a step,
        // the method recurses with the skipped command as if it had been answered. Below 1.15.0,
        // for example, a reply to 50 falls through 125 and 44 straight to the end.
        switch (cmd) {
            // Each step registers the request with MspSender before sending the packet for the
            // same command with no payload.
            case 36:
                MspSender.startRequest((MainActivity) activity, 42, null);
                ((MainActivity) activity).sendPacket(MspCodec.buildPacket(42, null));
                break;
            case 42:
                MspSender.startRequest((MainActivity) activity, 111, null);
                ((MainActivity) activity).sendPacket(MspCodec.buildPacket(111, null));
                break;
            case 111:
                MspSender.startRequest((MainActivity) activity, 64, null);
                ((MainActivity) activity).sendPacket(MspCodec.buildPacket(64, null));
                break;
            case 64:
                MspSender.startRequest((MainActivity) activity, 50, null);
                ((MainActivity) activity).sendPacket(MspCodec.buildPacket(50, null));
                break;
            case 50:
                if (VersionUtils.isAtLeast("API", "1.15.0")) {
                    MspSender.startRequest((MainActivity) activity, 125, null);
                    ((MainActivity) activity).sendPacket(MspCodec.buildPacket(125, null));
                } else {
                    sendMspRequest(125);
                }
                break;
            case 125:
                if (VersionUtils.isAtLeast("API", "1.20.0")) {
                    MspSender.startRequest((MainActivity) activity, 44, null);
                    ((MainActivity) activity).sendPacket(MspCodec.buildPacket(44, null));
                } else {
                    sendMspRequest(44);
                }
                break;
            case 44:
                // The last step clears the pending requests and timeout, closes the dialogs and
                // starts the redraw timer, so the model only starts moving once the chain has read
                // the settings updateRenderer uses.
                MspSender.clearRequests();
                MspSender.cancelTimeout();
                LedColorDialogs.dismissDialog();
                ((MainActivity) activity).dismissProgress();
                startMessageTimer();
        }
    }

    // each acknowledged write triggers the next one, ending with the EEPROM write
    private void sendMspSave(int cmd) {
        // Keyed by the command just acknowledged: 65 leads to saveRssiChannel (51), 51 to
        // saveDeadbands (218), 218 to saveStickSettings (45), and 45 to writeEeprom; 250 resets
        // the sender and hides the progress. Read-chain commands match no case here.
        switch (cmd) {
            case 65:
                saveRssiChannel();
                break;
            case 250:
                MspSender.reset((MainActivity) activity);
                ((MainActivity) activity).dismissProgress();
                break;
            case 51:
                saveDeadbands();
                break;
            case 45:
                MspSender.cancelTimeout();
                ((MainActivity) activity).writeEeprom();
                break;
            case 218:
                saveStickSettings();
                break;
        }
    }

    private void reloadData() {

        ((MainActivity) activity).showProgress(1);
        // Lets the next command-105 reply rebuild the RSSI spinner from the current channel list.
        rssiAdapterReady = false;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MspSender.reset((MainActivity) activity);
                MspSender.startRequest((MainActivity) activity, 36, null);
                ((MainActivity) activity).sendPacket(MspCodec.buildPacket(36, null));
            }
        }, 300);
    }

    private void initViews() {
        refreshBtn.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        // The adapter is used only to build row views by hand in onDataReceived; receiver_ll is a
        // plain LinearLayout, not an AdapterView.
        receiverAdapter = new ReceiverListAdapter(activity, receiverList);
        // Controls are hidden by version: below 1.15.0 all deadband and stick rows, below 1.17.0
        // also the 3D throttle deadband, and below 1.20.0 the interpolation rows. The save methods
        // use the same thresholds to decide which fields they send.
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
        }
        //Rc interpolation
        String[] interpolationArr =
                {
                        getString(2131823130),
                        getString(2131823125),
                        getString(2131823124),
                        getString(2131823129)
                };
        // The selected position is itself the interpolation byte saved by saveStickSettings and
        // selected again from command 44, so the entry order is the encoding.
        ArrayAdapter<String> interpolationAdapter = new NullSafeSpinnerAdapter(activity, interpolationArr, spinnerRcInterpolation);
        interpolationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerRcInterpolation.setAdapter(interpolationAdapter);
        spinnerRcInterpolation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Called on every selection so the interval row tracks the spinner; only position
                // 3 shows it.
                updateIntervalVisibility();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //ChannelMap

        String[] channelMapArray =
                {
                        getString(2131823104),
                        "FrSky/Futaba/Hitec",
                        "Spektrum/Graupner/JR"

                };
        ArrayAdapter<String> channelMapAdapter = new StickOrderAdapter(activity, channelMapArray, spinnerChannelMap);
        channelMapAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerChannelMap.setAdapter(channelMapAdapter);
        spinnerChannelMap.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Id 2 fills TAER1234 and any other selection fills AETR1234; the text field is
                // what saveChannelMap parses and validates.
                if (id == 2) {
                    channelMapValue.setText("TAER1234");
                } else {
                    channelMapValue.setText("AETR1234");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //refreshRate

        final String[] refreshRateArray =
                {
                        "10 ms",
                        "20 ms",
                        "30 ms",
                        "40 ms",
                        "50 ms",
                        "100 ms",
                        "250 ms",
                        "500 ms",
                        "1000 ms",

                };
        ArrayAdapter<String> refreshRateAdapter = new NullSafeSpinnerAdapter(activity, refreshRateArray, spinnerRefreshRate);
        refreshRateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerRefreshRate.setAdapter(refreshRateAdapter);
        spinnerRefreshRate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Strips the " ms" suffix and parses the rest, so "250 ms" becomes 250; the array
                // is final because this anonymous listener reads it by the selected id.
                mReceiverRateView.setRefreshInterval(Long.parseLong(refreshRateArray[((int) id)].replace(" ms", "")));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Smoothing controls exist only from API 1.40.0; below it the else branch hides them and
        // leaves the interpolation view showing.
        if (VersionUtils.isAtLeast("API", "1.40.0")) {
            //Smoothing type
            String[] smoothingTypeArray =
                    {
                            getString(2131823146),
                            getString(2131823143),
                    };
            ArrayAdapter<String> smoothingTypeAdapter = new NullSafeSpinnerAdapter(activity, smoothingTypeArray, spinner_smoothing_type);
            smoothingTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_smoothing_type.setAdapter(smoothingTypeAdapter);
            spinner_smoothing_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Entry 0 shows the interpolation settings and entry 1 the filter settings;
                    // the chosen position is also the smoothing-type byte that gets saved.
                    if (((int) id) == 0) {
                        interpolation_view.setVisibility(View.VISIBLE);
                        filter_view.setVisibility(View.GONE);
                    } else if (((int) id) == 1) {
                        interpolation_view.setVisibility(View.GONE);
                        filter_view.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            //Channels smoothed
            String[] channelsSmoothedArray =
                    {
                            "RP",
                            "RPY",
                            "RPYT",
                            "T",
                            "RPT"
                    };
            // Positions map directly to the channels-smoothed byte, so selecting "RPYT" sends 2.
            ArrayAdapter<String> channelsSmoothedAdapter = new NullSafeSpinnerAdapter(activity, channelsSmoothedArray, spinner_channels_smoothed);
            channelsSmoothedAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_channels_smoothed.setAdapter(channelsSmoothedAdapter);

            //Input cutoff type
            String[] inputCutOffTypeArray =
                    {
                            getString(2131823134),
                            getString(2131823147)
                    };
            ArrayAdapter<String> inputCutOffTypeAdapter = new NullSafeSpinnerAdapter(activity, inputCutOffTypeArray, spinner_input_cutoff_type);
            inputCutOffTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_input_cutoff_type.setAdapter(inputCutOffTypeAdapter);
            spinner_input_cutoff_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Entry 0 marks the cutoff as automatic and hides the frequency row; on save
                    // that entry sends 0 instead of the stepper value, and a read value of 0
                    // selects entry 0 again.
                    if (((int) id) == 0) {
                        input_cutoff_frequency_view.setVisibility(View.GONE);
                    } else if (((int) id) == 1) {
                        input_cutoff_frequency_view.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            //Input filter type
            String[] inputFilterType =
                    {
                            "PT1",
                            "BIQUAD"
                    };
            // From 1.51.0 three more filter types are offered; the saved byte is the position, so
            // PT3 sends 3.
            if (VersionUtils.isAtLeast("API", "1.51.0")) {
                inputFilterType = new String[]{"PT1", "BIQUAD", "PT2", "PT3", "PT4"};
            }
            ArrayAdapter<String> inputFilterTypeAdapter = new NullSafeSpinnerAdapter(activity, inputFilterType, spinner_input_filter_type);
            inputFilterTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_input_filter_type.setAdapter(inputFilterTypeAdapter);

            //Derivative cutoff type
            String[] derivativeCutOffTypeArray =
                    {
                            getString(2131823134),
                            getString(2131823147)
                    };
            ArrayAdapter<String> derivativeCutOffTypeAdapter = new NullSafeSpinnerAdapter(activity, derivativeCutOffTypeArray, spinner_derivative_cutoff_type);
            derivativeCutOffTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_derivative_cutoff_type.setAdapter(derivativeCutOffTypeAdapter);
            spinner_derivative_cutoff_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Same pattern as the input cutoff: entry 0 hides the frequency row and is
                    // saved as 0.
                    if (((int) id) == 0) {
                        derivative_cutoff_frequency_view.setVisibility(View.GONE);
                    } else if (((int) id) == 1) {
                        derivative_cutoff_frequency_view.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            //Derivative filter type
            String[] derivativeFilterType =
                    {
                            getString(2131823141),
                            "PT1",
                            "BIQUAD"
                    };
            // The position is saved as is, so the first entry sends 0, PT1 sends 1 and BIQUAD
            // sends 2.
            ArrayAdapter<String> derivativeFilterTypeAdapter = new NullSafeSpinnerAdapter(activity, derivativeFilterType, spinner_derivative_filter_type);
            derivativeFilterTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_derivative_filter_type.setAdapter(derivativeFilterTypeAdapter);

        } else {
            // Without the smoothing controls only interpolation applies, so its view is forced
            // visible and the filter view hidden.
            smoothing_type_view.setVisibility(View.GONE);
            channels_smoothed_view.setVisibility(View.GONE);
            filter_fun_line.setVisibility(View.GONE);

            interpolation_view.setVisibility(View.VISIBLE);
            filter_view.setVisibility(View.GONE);
        }
        ReceiverBasicHelp.setOnClickListener(this);
        ReceiverSmoothingHelp.setOnClickListener(this);
    }

    private void updateRenderer() {
        // Needs at least three channels plus rates and deadbands; until commands 105, 111 and 125
        // have all delivered data, each redraw tick does nothing.
        if (receiverValues != null && receiverValues.size() >= 3 && rateSettings != null && deadbandSettings != null) {
            float roll, yaw, pitch;
            if (curveCalculator == null) {
                curveCalculator = new CurveCalculator(true);
            }

            float rcRateRoll = rateSettings.getRcRate();
            float rcExpoRoll = rateSettings.getRcExpo();
            float rcRateYaw, rcExpoYaw;
            // From API 1.37.0 the second axis uses the separate pitch RC rate and expo; older
            // versions reuse the roll values.
            if (VersionUtils.isAtLeast("API", "1.37.0")) {
                rcRateYaw = rateSettings.getRcRatePitch();
                rcExpoYaw = rateSettings.getRcExpoPitch();
            } else {
                rcRateYaw = rcRateRoll;
                rcExpoYaw = rcExpoRoll;
            }
            // Each value is named by the model axis it feeds: channel 1 is computed with the pitch
            // settings and stored in yaw, and channel 2 with the yaw settings, rate limit and yaw
            // deadband and stored in pitch.
            float rcRatePitch = rateSettings.getRcRateYaw();
            float rcExpoPitch = rateSettings.getRcExpoYaw();

            // Each angle is the rate calculated for the current stick value, multiplied by the
            // calculator's scale.
            float rateScale = curveCalculator.getScale();
            roll = rateScale * (float) RateCurveView.calculateRate(rateSettings.getRatesType(), receiverValues.get(0).getValue(), rateSettings.getRollRate(), rcRateRoll, rcExpoRoll,
                    useAlternateRates, deadbandSettings.getDeadband(), rateSettings.getRollRateLimit());
            yaw = rateScale * (float) RateCurveView.calculateRate(rateSettings.getRatesType(), receiverValues.get(1).getValue(), rateSettings.getPitchRate(), rcRateYaw, rcExpoYaw,
                    useAlternateRates, deadbandSettings.getDeadband(), rateSettings.getPitchRateLimit());
            pitch = rateScale * (float) RateCurveView.calculateRate(rateSettings.getRatesType(), receiverValues.get(2).getValue(), rateSettings.getYawRate(), rcRatePitch, rcExpoPitch,
                    useAlternateRates, deadbandSettings.getYawDeadband(), rateSettings.getYawRateLimit());


            if (renderer != null) {
                // Argument order is yaw, pitch, roll.
                renderer.setRotation(yaw, pitch, roll);
            }
        }
    }

    private void saveSettings() {
        ((MainActivity) activity).showProgress(2);
        // Runs 300 ms after showProgress(2) and resets the sender first; saveChannelMap sends the
        // first write, or ends the save at once when the text is invalid.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MspSender.reset((MainActivity) activity);
                saveChannelMap();
            }
        }, 300);
    }

    private void saveDeadbands() {
        // Below 1.15.0 no deadband packet is sent, and sendMspSave(218) moves straight on to the
        // stick-settings step.
        if (VersionUtils.isAtLeast("API", "1.15.0")) {
            List<Integer> list = new ArrayList<>();
            // The payload is three single bytes (rc, yaw, alt-hold) plus two bytes for the 3D
            // throttle deadband from 1.17.0, so 3 or 5 bytes; each value passes through its
            // decimal string form into MspCodec.
            list.add(MspCodec.toByteValue("" + rcDeadbandStepper.getValue()));
            list.add(MspCodec.toByteValue("" + yawDeadbandStepper.getValue()));
            if (deadbandSettings != null) {
                // The alt-hold deadband has no control on this screen, so the last value read is
                // written back.
                list.add(MspCodec.toByteValue("" + deadbandSettings.getAltHoldDeadband()));
            } else {
                list.add(MspCodec.toByteValue("0"));
            }

            if (VersionUtils.isAtLeast("API", "1.17.0")) {
                int[] deadband3dThrottle = MspCodec.toTwoBytes("" + threedThrottleDeadbandStepper.getValue());
                list.add(deadband3dThrottle[0]);
                list.add(deadband3dThrottle[1]);
            }
            MspSender.startRequest((MainActivity) activity, 218, list);
            ((MainActivity) activity).sendPacket(MspCodec.buildPacket(218, list));
        } else {
            sendMspSave(218);
        }
    }

    private void saveRssiChannel() {
        List<Integer> list = new ArrayList<>();
        // Position 0 sends 0 and any other position p sends p + 4, the inverse of the shift
        // applied when command 50 is read: position 2 sends 6, and a read of 6 selects position 2.
        if (spinnerRssiChannel.getSelectedItemPosition() == 0) {
            list.add(MspCodec.toByteValue("" + 0));
        } else {
            list.add(MspCodec.toByteValue(spinnerRssiChannel.getSelectedItemPosition() + 4 + ""));
        }
        MspSender.startRequest((MainActivity) activity, 51, list);
        ((MainActivity) activity).sendPacket(MspCodec.buildPacket(51, list));
    }

    private void saveStickSettings() {
        // Skipped when no command-44 reply has been stored or the API is below 1.20.0;
        // sendMspSave(45) then moves straight on to writeEeprom.
        if (interpolationSettings != null && VersionUtils.isAtLeast("API", "1.20.0")) {
            List<Integer> list = new ArrayList<>();
            // Fields not edited here come from interpolationSettings so the write keeps them. On
            // API 1.51.0 or later the payload totals 31 bytes: 13 up to and including the max-usec
            // pair, 4 for interpolation, interval and threshold, 7 for the SPI fields and camera
            // angle, 6 smoothing bytes and 1 auto factor.
            list.add(MspCodec.toByteValue("" + interpolationSettings.getSerialRxProvider()));

            // Thresholds are written in the order high, center, low, each as the two values
            // toTwoBytes returns.
            int[] stickHighThreshold = MspCodec.toTwoBytes("" + stickHighThresholdStepper.getValue());
            list.add(stickHighThreshold[0]);
            list.add(stickHighThreshold[1]);

            int[] stickCenter = MspCodec.toTwoBytes("" + stickCenterStepper.getValue());
            list.add(stickCenter[0]);
            list.add(stickCenter[1]);

            int[] stickLowThreshold = MspCodec.toTwoBytes("" + stickLowThresholdStepper.getValue());
            list.add(stickLowThreshold[0]);
            list.add(stickLowThreshold[1]);

            list.add(MspCodec.toByteValue("" + interpolationSettings.getSpektrumSatBind()));

            // The extra-flag byte sits between the bind byte and the min/max pairs and exists only
            // from 1.43.0, shifting everything after it by one.
            if (VersionUtils.isAtLeast("API", "1.43.0")) {
                list.add(MspCodec.toByteValue("" + interpolationSettings.getRxExtraFlag()));
            }

            int[] rcRateYaw = MspCodec.toTwoBytes("" + interpolationSettings.getRxMinUsec());
            list.add(rcRateYaw[0]);
            list.add(rcRateYaw[1]);

            int[] rcExpoYaw = MspCodec.toTwoBytes("" + interpolationSettings.getRxMaxUsec());
            list.add(rcExpoYaw[0]);
            list.add(rcExpoYaw[1]);

            if (VersionUtils.isAtLeast("API", "1.20.0")) {
                // Spinner positions and stepper values are read straight from the controls, so
                // edits are saved without first reloading.
                list.add(MspCodec.toByteValue("" + spinnerRcInterpolation.getSelectedItemPosition()));
                list.add(MspCodec.toByteValue("" + rcInterpolationIntervalStepper.getValue()));
                int[] drumpBand = MspCodec.toTwoBytes("" + interpolationSettings.getAirModeThreshold());
                list.add(drumpBand[0]);
                list.add(drumpBand[1]);
                if (VersionUtils.isAtLeast("API", "1.31.0")) {
                    list.add(MspCodec.toByteValue("" + interpolationSettings.getRxSpiProtocol()));
                    // The SPI id is the only four-byte field in the payload.
                    int[] rollRcCurve = MspCodec.toFourBytes("" + interpolationSettings.getRxSpiId());
                    list.add(rollRcCurve[0]);
                    list.add(rollRcCurve[1]);
                    list.add(rollRcCurve[2]);
                    list.add(rollRcCurve[3]);

                    list.add(MspCodec.toByteValue("" + interpolationSettings.getRxSpiChannelCount()));
                    list.add(MspCodec.toByteValue("" + interpolationSettings.getCameraAngle()));
                    if (VersionUtils.isAtLeast("API", "1.40.0")) {
                        list.add(MspCodec.toByteValue("" + spinner_channels_smoothed.getSelectedItemPosition()));
                        list.add(MspCodec.toByteValue("" + spinner_smoothing_type.getSelectedItemPosition()));
                        // When a cutoff spinner is on entry 0, its frequency is written as 0
                        // whatever the stepper shows.
                        list.add(MspCodec.toByteValue("" + (spinner_input_cutoff_type.getSelectedItemPosition() == 1 ? input_cutoff_frequency_stepper.getValue() : 0)));
                        list.add(MspCodec.toByteValue("" + (spinner_derivative_cutoff_type.getSelectedItemPosition() == 1 ? derivative_cutoff_frequency_stepper.getValue() : 0)));
                        list.add(MspCodec.toByteValue("" + spinner_input_filter_type.getSelectedItemPosition()));
                        list.add(MspCodec.toByteValue("" + spinner_derivative_filter_type.getSelectedItemPosition()));
                        if (VersionUtils.isAtLeast("API", "1.51.0")) {
                            list.add(MspCodec.toByteValue("" + interpolationSettings.getSmoothingAutoFactor()));
                        }
                    }

                }
            }
            MspSender.startRequest((MainActivity) activity, 45, list);
            ((MainActivity) activity).sendPacket(MspCodec.buildPacket(45, list));
        } else {
            sendMspSave(45);
        }
    }

    private void saveChannelMap() {
        List<Integer> list = new ArrayList<>();
        String channelMap = channelMapValue.getText().toString();
        // The map must be exactly 8 characters and contain each of A, E, R, T, 1, 2, 3, 4; eight
        // required characters in eight places means each appears exactly once. The check is
        // case-sensitive, so "taer1234" is rejected.
        if (StringUtils.isNotEmpty(channelMap) && channelMap.length() == 8) {
            if (channelMap.contains("A")
                    && channelMap.contains("E")
                    && channelMap.contains("R")
                    && channelMap.contains("T")
                    && channelMap.contains("1")
                    && channelMap.contains("2")
                    && channelMap.contains("3")
                    && channelMap.contains("4")
            ) {
                char[] chars = {
                        'A',
                        'E',
                        'R',
                        'T',
                        '1',
                        '2',
                        '3',
                        '4'
                };
                int len =
                        channelMap.length();
                int[] channelMapArr = new int[len];
                for (int i = 0; i < channelMapArr.length; i++) {
                    // Each byte is the position of that letter in the text: "TAER1234" gives 1, 2,
                    // 3, 0, 4, 5, 6, 7 for A, E, R, T and 1 to 4.
                    channelMapArr[i] = channelMap.indexOf(chars[i]);
                }

                for (int i = 0; i < channelMapArr.length; i++) {
                    list.add(MspCodec.toByteValue("" + channelMapArr[i]));
                }
                MspSender.startRequest((MainActivity) activity, 65, list);
                ((MainActivity) activity).sendPacket(MspCodec.buildPacket(65, list));
            } else {
                // An invalid map ends the save before anything is sent; since no reply will come
                // to close them, the sender, timeout, dialog and progress are all cleared here.
                Toast.makeText(activity, "Channel Map Value is invalid !", Toast.LENGTH_SHORT).show();
                MspSender.reset((MainActivity) activity);
                MspSender.cancelTimeout();
                LedColorDialogs.dismissDialog();
                ((MainActivity) activity).dismissProgress();

            }
        } else {
            Toast.makeText(activity, "Channel Map Value is invalid !", Toast.LENGTH_SHORT).show();
            MspSender.reset((MainActivity) activity);
            MspSender.cancelTimeout();
            LedColorDialogs.dismissDialog();
            ((MainActivity) activity).dismissProgress();
        }
    }

    private void startMessageTimer() {
        // Cancels any previous timer first, so only one schedule posts redraws.
        if (messageTimer != null) {
            stopMessageTimer();
        }
        messageTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                uiHandler.sendEmptyMessage(200);
            }
        };
        // The first redraw comes after 1 s and then one every 50 ms, about 20 a second.
        messageTimer.schedule(timerTask, 1000, 50);
    }

    private void stopMessageTimer() {
        if (messageTimer != null) {
            messageTimer.cancel();
            messageTimer = null;
            // Also drops queued 200 messages, so no redraw runs after the timer has stopped.
            uiHandler.removeMessages(200);
        }
    }

    private void updateIntervalVisibility() {
        // Position 3 is the only interpolation mode that shows the interval row.
        if (spinnerRcInterpolation.getSelectedItemPosition() == 3) {
            rcInterpolationIntervalView.setVisibility(View.VISIBLE);
        } else {
            rcInterpolationIntervalView.setVisibility(View.GONE);
        }
    }

    /**
     * Receives each decoded reply. After the switch stores or shows the data, the same command
     * goes to sendMspRequest and sendMspSave, which advance whichever chain is running. The early
     * returns taken when views are unbound leave before that step.
     */
    public void onDataReceived(int cmd, Object data) {
        switch (cmd) {
            case 36:
                if (data != null) {
                    // The raw mask is kept in FeatureOptions, and the bit tested is the one
                    // FeatureOptions.getFeatureBit23 returns.
                    int feature = (Integer) data;
                    FeatureOptions.setFeatureMask(feature);
                    useAlternateRates = BitUtils.isBitSet(feature, FeatureOptions.getFeatureBit23());
                    if (VersionUtils.isAtLeast("API", "1.20.0")) {
                        useAlternateRates = true;
                    }
                }
                break;
            case 42:
                if (data != null) {
                    int mixerConfig = ((MixerEvent) data).getMixer();

                    // Built only once; later command-42 replies leave the existing surface alone.
                    if (!surfaceCreated) {
                        surfaceCreated = true;
                        glSurfaceView = new GLSurfaceView(activity);
                        // A translucent surface with 8-bit RGBA, a 16-bit depth buffer and no
                        // stencil, so pixels the model does not cover show what lies behind the
                        // view.
                        glSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
                        glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
                        // The model name comes from the mixer type, and its .obj and .mtl files
                        // load off the UI thread; message 300 then adds the view on the handler's
                        // thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                String model = MixerTypes.getModelName(mixerConfig);
                                renderer = new ModelRenderer(activity, model + ".obj", model + ".mtl");
                                glSurfaceView.setRenderer(renderer);
                                glSurfaceView.onResume();
                                uiHandler.sendEmptyMessage(300);
                            }
                        }).start();
                    }
                }
                break;
            case 105:

                // Returns early once the views are unbound, because the rows, the rate view and
                // the adapter are all used below.
                if (receiverAdapter == null || receiverLl == null || mReceiverRateView == null) {
                    return;
                }
                if (data != null) {
                    receiverValues = (List<ChannelValue>) data;
                    // On the first reply, copies the channels and builds one row view per channel,
                    // each with no convertView and no parent.
                    if (!listInitialized && receiverList.size() == 0) {
                        listInitialized = true;
                        receiverList.clear();
                        for (int i = 0; i < receiverValues.size(); i++) {
                            receiverList.add(receiverValues.get(i));
                        }
                        receiverAdapter.notifyDataSetChanged();
                        receiverLl.removeAllViews();
                        int count = receiverAdapter.getCount();
                        for (int i = 0; i < count; i++) {
                            View localVer = receiverAdapter.getView(i, null, null);
                            receiverLl.addView(localVer, i);
                        }
                    } else {
                        // Later replies update the existing rows by index; a channel with no row
                        // at that index is skipped.
                        for (int i = 0; i < receiverValues.size(); i++) {

                            View view = receiverLl.getChildAt(i);
                            if (view != null) {
                                ProgressBar pb = view.findViewById(2131296919);
                                TextView valueTv = view.findViewById(2131296921);
                                int value = receiverValues.get(i).getValue();
                                if (pb.getProgress() != value) {
                                    // The bar holds the value minus 800, so 1500 shows as 700,
                                    // while the text shows the raw value.
                                    pb.setProgress(value - 800);
                                    valueTv.setText(value + "");
                                }
                            }
                        }
                    }

                    // The first four channels feed the stick preview.
                    if (receiverValues.size() >= 4 && mReceiverRateView != null) {
                        mReceiverRateView.updateStickValues(receiverValues.get(0).getValue(),
                                receiverValues.get(1).getValue(),
                                receiverValues.get(2).getValue(),
                                receiverValues.get(3).getValue());
                    }
                    // Rebuilt once per reload: a fixed first entry, then the channels from index
                    // 4. With 8 channels the array has 8 - 3 = 5 entries, the first entry plus
                    // channels 4 to 7; fewer than four channels leave only the first entry.
                    if (!rssiAdapterReady) {
                        rssiAdapterReady = true;
                        if (receiverValues.size() >= 4) {
                            int k = 1;
                            rssiChannelNames = new String[receiverValues.size() - 3];
                            rssiChannelNames[0] = getString(2131823036);
                            for (int i = 0; i < receiverValues.size(); i++) {
                                if (i > 3) {
                                    rssiChannelNames[k] = receiverValues.get(i).getName();
                                    k++;
                                }

                            }
                        } else {
                            rssiChannelNames = new String[1];
                            rssiChannelNames[0] = getString(2131823036);
                        }
                        if (spinnerRssiChannel != null) {
                            ArrayAdapter<String> rssiChannelAdapter = new NullSafeSpinnerAdapter(activity, rssiChannelNames, spinnerRssiChannel);
                            rssiChannelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinnerRssiChannel.setAdapter(rssiChannelAdapter);
                            // Re-applies rssiChannelIndex, since command 50 may have been handled
                            // before this adapter existed.
                            spinnerRssiChannel.setSelection(rssiChannelIndex);
                        }
                    }
                }
                break;
            case 44:
                // Returns before the chain step when any of these views has been unbound.
                if (stickLowThresholdStepper == null || stickCenterStepper == null || stickHighThresholdStepper == null || spinnerRcInterpolation == null || rcInterpolationIntervalStepper == null) {
                    return;
                }
                if (data != null) {
                    interpolationSettings = ((InterpolationSettings) data);
                    stickLowThresholdStepper.setValue(interpolationSettings.getStickLow());
                    stickCenterStepper.setValue(interpolationSettings.getStickCenter());
                    stickHighThresholdStepper.setValue(interpolationSettings.getStickHigh());
                    // The interpolation byte is the spinner position; updateIntervalVisibility is
                    // called directly so the interval row matches even before the selection
                    // listener has run.
                    spinnerRcInterpolation.setSelection(interpolationSettings.getInterpolation());
                    updateIntervalVisibility();
                    rcInterpolationIntervalStepper.setValue(interpolationSettings.getInterpolationInterval());
                    if (VersionUtils.isAtLeast("API", "1.40.0")) {
                        int smooth_channels = interpolationSettings.getSmoothingType();
                        spinner_smoothing_type.setSelection(smooth_channels);
                        int channelsSmoothedInt = interpolationSettings.getChannelsSmoothed();
                        spinner_channels_smoothed.setSelection(channelsSmoothedInt);
                        int cutoffInputInt = interpolationSettings.getInputCutoff();
                        // A cutoff of 0 selects the automatic entry; the stepper always receives
                        // the raw value, 0 included.
                        if (cutoffInputInt == 0) {
                            spinner_input_cutoff_type.setSelection(0);          //auto
                        } else {
                            spinner_input_cutoff_type.setSelection(1);
                        }
                        input_cutoff_frequency_stepper.setValue(cutoffInputInt);      //input cutoff rate
                        int inputFilterInt = interpolationSettings.getInputFilterType();
                        spinner_input_filter_type.setSelection(inputFilterInt);     //input filter type
                        int cutoffdeInt = interpolationSettings.getDerivativeCutoff();
                        if (cutoffdeInt == 0) {
                            spinner_derivative_cutoff_type.setSelection(0);          //auto
                        } else {
                            spinner_derivative_cutoff_type.setSelection(1);
                        }
                        derivative_cutoff_frequency_stepper.setValue(cutoffdeInt);        //derivative cutoff rate
                        int deInt = interpolationSettings.getDerivativeFilterType();
                        spinner_derivative_filter_type.setSelection(deInt);             //derivative filter type
                    }

                }
                break;
            case 64:
                if (data != null) {
                    // Inverts saveChannelMap: each list position stands for A, E, R, T, 1 to 4 in
                    // that order, and its value is where that letter goes, so [1, 2, 3, 0, 4, 5,
                    // 6, 7] places T first and gives "TAER1234".
                    List<Integer> recConfig = (List<Integer>) data;
                    String[] chars = {
                            "A",
                            "E",
                            "R",
                            "T",
                            "1",
                            "2",
                            "3",
                            "4"
                    };
                    String[] tempArr = new String[recConfig.size()];
                    for (int i = 0; i < recConfig.size(); i++) {
                        int val = recConfig.get(i);
                        // Values at or past the list size are skipped.
                        if (tempArr.length > val)
                            tempArr[val] = chars[i];

                    }
                    StringBuffer value = new StringBuffer();
                    for (int i = 0; i < tempArr.length; i++) {
                        value.append(tempArr[i]);
                    }

                    if (channelMapValue != null)
                        channelMapValue.setText(value.toString());
                }
                break;
            case 111:
                if (data != null) {
                    // Only stored here; updateRenderer reads it on each redraw.
                    rateSettings = (FilterSetting) data;
                }
                break;
            case 125:
                if (rcDeadbandStepper == null || yawDeadbandStepper == null || threedThrottleDeadbandStepper == null) {
                    return;
                }
                if (data != null) {
                    deadbandSettings = ((DeadbandSettings) data);
                    rcDeadbandStepper.setValue(deadbandSettings.getDeadband());
                    yawDeadbandStepper.setValue(deadbandSettings.getYawDeadband());
                    // The 3D throttle deadband is shown only from API 1.17.0, matching the gate in
                    // saveDeadbands.
                    if (VersionUtils.isAtLeast("API", "1.17.0")) {
                        threedThrottleDeadbandStepper.setValue(deadbandSettings.getThrottle3dDeadband());
                    }
                }
                break;
            case 50:
                if (data != null) {
                    // The device value becomes a spinner position: 0 stays 0 and other values drop
                    // by 4, so 5 becomes position 1. The selection is applied only if the spinner
                    // already has enough entries; otherwise the RSSI adapter setup applies it
                    // later.
                    rssiChannelIndex = (int) data;
                    if (rssiChannelIndex == 0) {
                        rssiChannelIndex = 0;
                    } else {
                        rssiChannelIndex = rssiChannelIndex - 4;
                    }
                    if (rssiChannelNames != null && rssiChannelNames.length > rssiChannelIndex && spinnerRssiChannel != null) {
                        spinnerRssiChannel.setSelection(rssiChannelIndex);
                    }
                }
                break;
        }
        // Both dispatchers run for every command, but their cases do not overlap, so each acts
        // only on its own chain.
        sendMspRequest(cmd);
        sendMspSave(cmd);
    }

    /**
     * Calls MainActivity from the timer thread to request command 105, first after 1 s and then
     * every 50 ms; each reply arrives in the command-105 branch of onDataReceived. Any running
     * timer is cancelled first.
     */
    public void startTelemetry() {
        if (telemetryTimer != null) {
            stopTelemetry();
        }

        telemetryTimer = new Timer();

        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                ((MainActivity) activity).sendCommand(105, 0);
            }
        };

        telemetryTimer.schedule(timerTask, 1000, 50);
    }

    public void stopTelemetry() {
        if (telemetryTimer != null) {
            telemetryTimer.cancel();
            telemetryTimer = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Help text is built from "[label:] description" lines; if the basic-help version check
        // fails, the dialog opens with empty text.
        String text = "";
        switch (v.getId()) {
            // The first two ids start the save and read chains; the other two open help dialogs.
            case 2131299361:
                saveSettings();
                break;
            case 2131299151:
                reloadData();
                break;
            case 2131296337:
                if (VersionUtils.isAtLeast("API", "1.15.0")) {
                    text += "[" + getString(2131823155) + ":] " + getString(2131823111) + "\n";
                    text += "[" + getString(2131823153) + ":] " + getString(2131823109) + "\n";
                    text += "[" + getString(2131823154) + ":] " + getString(2131823110) + "\n";
                    text += "[" + getString(2131823106) + ":] " + getString(2131823108) + "\n";
                    text += "[" + getString(2131823159) + ":] " + getString(2131823112) + "\n";
                    text += "[" + getString(2131823160) + ":] " + getString(2131823107);
                }
                LedColorDialogs.showHelpDialog(activity, text);
                break;
            case 2131296338:
                if (VersionUtils.isAtLeast("API", "1.40.0")) {
                    text += "[" + getString(2131823122) + ":] " + getString(2131823145) + "\n";
                    // Cutoff-frequency lines are included only while the matching frequency row is
                    // visible, that is, while the manual cutoff entry is selected.
                    if (input_cutoff_frequency_view.getVisibility() == View.VISIBLE) {
                        text += "[" + getString(2131823144) + ":] " + getString(2131823093) + "\n";
                    }
                    text += "[" + getString(2131823121) + ":] " + getString(2131823094) + "\n";
                    text += "[" + getString(2131823117) + ":] " + getString(2131823139) + "\n";
                    if (derivative_cutoff_frequency_view.getVisibility() == View.VISIBLE) {
                        text += "[" + getString(2131823138) + ":] " + getString(2131823091) + "\n";
                    }
                    text += "[" + getString(2131823116) + ":] " + getString(2131823092);
                } else {
                    // Below 1.40.0 only the interpolation help appears, with the interval line
                    // added from 1.20.0.
                    text += "[" + getString(2131823123) + ":] " + getString(2131823126) + "\n";
                    if (VersionUtils.isAtLeast("API", "1.20.0")) {
                        text += "[" + getString(2131823127) + ":] " + getString(2131823128) + "\n";
                    }
                }
                LedColorDialogs.showHelpDialog(activity, text);
                break;
            default:
                break;
        }
    }

}
