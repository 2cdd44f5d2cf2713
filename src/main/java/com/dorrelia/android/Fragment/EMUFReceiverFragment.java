/*
 * Drives a receiver-settings screen that loads values from the connected board through
 * MainActivity, shows live channel values, and writes edited settings back as messages built by
 * MspCodec. Loading is a chain: each reply reaches onMessage, which stores its payload and calls
 * sendRequest to ask for the next id in the order 36, 42, 111, 64, 50, 125, 44, and the last step
 * starts the poll and status timers. Saving is a second chain run through handleResponse, where
 * the reply to each write sends the next: 65, then 51, then 218, then 45, which reports success.
 * Fields filled by the replies (receiverRates, rateConfig, deadbandSettings, rcSettings) feed both
 * the live rate curve and the bytes written on save.
 */
package com.dorrelia.android.Fragment;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import adapter.ChannelMapAdapter;
import adapter.ReceiverChannelAdapter;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import common.ApiVersion;
import common.BitUtil;
import common.SettingsStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import model.ChannelDataEvent;
import model.ChannelInfo;
import model.DeadbandSettings;
import model.LevelConfig;
import model.RcInterpolationSettings;
import protocol.MspCodec;
import util.ConnectionManager;
import util.RateCalculator;
import util.StringUtils;
import view.RateCurveView;
import view.ReceiverRateView;
import view.SnappingStepper;
import view.RateCurveListener;
import text.format.NullSafeSpinnerAdapter;

/**
 * 接收器设置页面的fragment
 */
public class EMUFReceiverFragment extends Fragment implements View.OnClickListener{

    @BindView(R.id.refreshBtn)
    TextView refreshBtn;

    @BindView(R.id.surfaceview_fl)
    FrameLayout surfaceviewFl;

    @BindView(R.id.smoothing_type_line)
    LinearLayout smoothing_type_view;

    @BindView(R.id.interpolation_line)
    LinearLayout interpolation_view;

    @BindView(R.id.filter_line)
    LinearLayout filter_view;

    @BindView(R.id.filter_fun_line)
    View filter_fun_line;

    @BindView(R.id.input_cutoff_frequency_line)
    LinearLayout input_cutoff_frequency_view;

    @BindView(R.id.derivative_cutoff_frequency_line)
    LinearLayout derivative_cutoff_frequency_view;

    @BindView(R.id.channels_smoothed_line)
    LinearLayout channels_smoothed_view;

    @BindView(R.id.rc_deadband_line)
    LinearLayout rcDeadbandView;

    @BindView(R.id.yaw_deadband_line)
    LinearLayout yawDeadbandView;

    @BindView(R.id.yaw_three_deadband_line)
    LinearLayout threedThrottleDeadbandView;

    @BindView(R.id.stick_low_threshold_line)
    LinearLayout stickLowView;

    @BindView(R.id.stick_center_line)
    LinearLayout stickCenterView;

    @BindView(R.id.stick_high_threshold_line)
    LinearLayout stickHighView;

    @BindView(R.id.rc_interpolation_line)
    LinearLayout rcInterpolationView;

    @BindView(R.id.rc_interpolation_interval_line)
    View rcInterpolationIntervalView;

    @BindView(R.id.refresh_rate_line)
    Spinner spinnerRefreshRate;

    /**
     * Holds the channel map as an eight-letter string such as AETR1234; sendChannelMap reads it
     * and reply 64 rewrites it.
     */
    @BindView(R.id.channel_map_edit)
    EditText channelMapValue;

    @BindView(R.id.saveBtn)
    TextView saveBtn;

    @BindView(R.id.rssiChannelSpinner)
    Spinner spinnerRssiChannel;

    @BindView(R.id.rc_interpolation_spinner)
    Spinner spinnerRcInterpolation;

    @BindView(R.id.spinner_channel_map)
    Spinner spinnerChannelMap;

    @BindView(R.id.receiverLl)
    LinearLayout receiverLl;

    @BindView(R.id.rcDeadbandStepper)
    SnappingStepper rcDeadbandStepper;

    @BindView(R.id.yawDeadbandStepper)
    SnappingStepper yawDeadbandStepper;

    @BindView(R.id.yawThrottleDeadbandStepper)
    SnappingStepper threedThrottleDeadbandStepper;

    @BindView(R.id.stick_low_threshold_stepper)
    SnappingStepper stickLowThresholdStepper;

    @BindView(R.id.stick_center_stepper)
    SnappingStepper stickCenterStepper;

    @BindView(R.id.stick_high_threshold_stepper)
    SnappingStepper stickHighThresholdStepper;

    @BindView(R.id.rc_interpolation_interval_stepper)
    SnappingStepper rcInterpolationIntervalStepper;

    @BindView(R.id.spinner_smoothing_type)
    Spinner spinner_smoothing_type;

    @BindView(R.id.spinner_channels_smoothed)
    Spinner spinner_channels_smoothed;

    @BindView(R.id.spinner_input_cutoff_type)
    Spinner spinner_input_cutoff_type;

    @BindView(R.id.input_cutoff_frequency_stepper)
    SnappingStepper input_cutoff_frequency_stepper;

    @BindView(R.id.spinner_input_filter_type)
    Spinner spinner_input_filter_type;

    @BindView(R.id.spinner_derivative_cutoff_type)
    Spinner spinner_derivative_cutoff_type;

    @BindView(R.id.derivative_cutoff_frequency_stepper)
    SnappingStepper derivative_cutoff_frequency_stepper;

    @BindView(R.id.spinner_derivative_filter_type)
    Spinner spinner_derivative_filter_type;

    @BindView(R.id.iv_receiver_basic_help)
    ImageView ReceiverBasicHelp;

    @BindView(R.id.iv_receiver_smoothing_help)
    ImageView ReceiverSmoothingHelp;

    /**
     * Set to the hosting activity in onCreateView and cast to MainActivity for every request,
     * progress and timeout call, so the fragment only works inside MainActivity.
     */
    Context context;

    /**
     * Latest channel list from reply 105; indices 0, 1 and 2 feed the roll, pitch and yaw curves,
     * and entries from index 4 on are offered as RSSI sources.
     */
    List<ChannelInfo> receiverRates;

    /**
     * Backing list for rateAdapter, copied from receiverRates only on the first 105 reply; later
     * replies update the row views directly instead of this list.
     */
    List<ChannelInfo> adapterRates = new ArrayList<>();

    ReceiverChannelAdapter rateAdapter;

    GLSurfaceView glSurfaceView;

    RateCurveListener rateListener = null;

    /**
     * Rate settings from reply 111; updateRateCurve does nothing while this is null.
     */
    LevelConfig rateConfig;

    /**
     * Ensures the GLSurfaceView and its thread are created only once, on the first 42 reply with a
     * payload.
     */
    boolean glSurfaceCreated = false;
    /**
     * Passed to RateCurveView.calculateRate; set from a flag bit in reply 36, or forced true from
     * API 1.20.0 on.
     */
    boolean ratesLoaded = false;
    /**
     * Spinner position for the RSSI channel, derived from reply 50 and reused when the spinner is
     * rebuilt.
     */
    int rssiChannelIndex = 0;
    /**
     * Both timers run a task every 50 ms after a one-second delay; each start method cancels any
     * earlier timer first so only one of each runs.
     */
    Timer pollTimer;
    Timer statusTimer;
    /**
     * Becomes true once the channel rows have been built, so later 105 replies only update the
     * existing rows.
     */
    boolean receivedRates = false;
    /**
     * Cleared by startRefreshing so the next 105 reply rebuilds the RSSI spinner from the current
     * channel list.
     */
    boolean rssiSpinnerReady = false;
    /**
     * Deadbands from reply 125; its alt-hold value is written back unchanged by sendDeadbands, and
     * it is required by updateRateCurve.
     */
    DeadbandSettings deadbandSettings = null;
    /**
     * Settings from reply 44; sendRcSettings copies its fields that have no control on this
     * screen, and skips the write when this is null.
     */
    RcInterpolationSettings rcSettings = null;
    /**
     * RSSI spinner labels: a "none" entry followed by the names of channels from index 4 on.
     */
    String[] rssiChannelNames = null;
    @BindView(R.id.ReceiverRateView)
    ReceiverRateView mReceiverRateView;

    /**
     * Stops polling so live updates do not interleave with the load chain, shows progress 1, and
     * starts the refresh after 300 ms through ReceiverRefreshRunnable.
     */
    private void startRefreshing() {
        stopPollTimer();
        ((MainActivity)context).showProgress(1);
        rssiSpinnerReady = false;
        new Handler().postDelayed(new ReceiverRefreshRunnable(this), 300);
    }

    /**
     * Wires the buttons and builds every spinner adapter; spinner positions are later written out
     * as raw values, so the option order in each array must match the values the board expects.
     */
    private void setupSpinners() {
        refreshBtn.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        rateAdapter = new ReceiverChannelAdapter(context,adapterRates);

        // Firmware below API 1.15.0 has no deadband or stick-threshold settings, and sendDeadbands
        // also skips those writes.
        if(ApiVersion.isLessThan("API", "1.15.0")) {
            rcDeadbandView.setVisibility(View.GONE);
            yawDeadbandView.setVisibility(View.GONE);
            threedThrottleDeadbandView.setVisibility(View.GONE);
            stickLowView.setVisibility(View.GONE);
            stickCenterView.setVisibility(View.GONE);
            stickHighView.setVisibility(View.GONE);
        }

        if(ApiVersion.isLessThan("API", "1.17.0")) threedThrottleDeadbandView.setVisibility(View.GONE);
        // Interpolation settings exist only from API 1.20.0, matching the version checks on
        // request 44 and in sendRcSettings.
        if(ApiVersion.isLessThan("API", "1.20.0")) {
            rcInterpolationView.setVisibility(View.GONE);
            rcInterpolationIntervalView.setVisibility(View.GONE);
        }

        // Position 3 of this list shows the interval row in updateIntervalVisibility, and the
        // selected position is written as the interpolation byte.
        String[] rcInterpolationOptions = new String[] {getString(R.string.interpolation_td_aut1), getString(R.string.interpolation_td_fil),  getString(R.string.interpolation_td_none), getString(R.string.interpolation_td_int)};
        ArrayAdapter<String> rcInterpolationSpinnerAdapter = new NullSafeSpinnerAdapter(context, rcInterpolationOptions,spinnerRcInterpolation);
        rcInterpolationSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerRcInterpolation.setAdapter(rcInterpolationSpinnerAdapter);

        spinnerRcInterpolation.setOnItemSelectedListener(new ReceiverInterpolationListener(this));

        String[] channelMapOptions = new String[] {getString(R.string.receiver_channel_map_spinner_value1), "FrSky/Futaba/Hitec", "Spektrum/Graupner/JR"};
        ArrayAdapter<String> channelMapAdapter = new ChannelMapAdapter(context, channelMapOptions,spinnerChannelMap);
        channelMapAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerChannelMap.setAdapter(channelMapAdapter);
        spinnerChannelMap.setOnItemSelectedListener(new ReceiverChannelMapListener(this));

        // The listener receives the option strings, so the labels themselves carry the intervals
        // in milliseconds.
        String[] refreshRateOptions = new String[] {"10 ms", "20 ms", "30 ms", "40 ms", "50 ms", "100 ms", "250 ms", "500 ms", "1000 ms"};
        ArrayAdapter<String> refreshRateAdapter = new NullSafeSpinnerAdapter(context, refreshRateOptions,spinnerRefreshRate);
        refreshRateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerRefreshRate.setAdapter(refreshRateAdapter);
        spinnerRefreshRate.setOnItemSelectedListener(new ReceiverRefreshRateListener(this, refreshRateOptions));
        // From API 1.40.0 the smoothing and filter spinners replace the older interpolation block;
        // below it the filter rows are hidden and the interpolation row is shown instead.
        if(ApiVersion.isAtLeast("API", "1.40.0")) {
            String[] smoothingTypeOptions = new String[] {getString(R.string.smoothing_type_filter), getString(R.string.smoothing_type_interpolation)};
            ArrayAdapter<String> inputFilterSpinnerAdapter = new NullSafeSpinnerAdapter(context, smoothingTypeOptions,spinner_smoothing_type);
            inputFilterSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_smoothing_type.setAdapter(inputFilterSpinnerAdapter);
            spinner_smoothing_type.setOnItemSelectedListener(new ReceiverSmoothingTypeListener(this));

            // The selected position is sent as the channels-smoothed byte and restored from reply
            // 44, so this order has to stay fixed.
            String[] channelsSmoothedOptions = new String[]{"RP", "RPY", "RPYT", "T", "RPT"}; // Roll, Pitch, Yaw, Throttle
            ArrayAdapter<String> channelsSmoothedSpinnerAdapter = new NullSafeSpinnerAdapter(context, channelsSmoothedOptions,spinner_channels_smoothed);
            channelsSmoothedSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_channels_smoothed.setAdapter(channelsSmoothedSpinnerAdapter);

            String[] inputCutoffOptions = new String[]{getString(R.string.cutoff_type_auto), getString(R.string.cutoff_type_manual)};
            ArrayAdapter<String> inputCutoffSpinnerAdapter = new NullSafeSpinnerAdapter(context, inputCutoffOptions,spinner_input_cutoff_type);
            inputCutoffSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_input_cutoff_type.setAdapter(inputCutoffSpinnerAdapter);
            spinner_input_cutoff_type.setOnItemSelectedListener(new ReceiverInputCutoffListener(this));

            String[] inputFilterOptions = new String[]{"PT1", "BIQUAD"};
            // API 1.51.0 adds PT2, PT3 and PT4 after the first two options, so the positions of
            // PT1 and BIQUAD stay 0 and 1 on both versions.
            if (ApiVersion.isAtLeast("API", "1.51.0")) {
                inputFilterOptions = new String[]{"PT1", "BIQUAD", "PT2", "PT3", "PT4"};
            }
            ArrayAdapter<String> inputFilterSpinnerAdapter2 = new NullSafeSpinnerAdapter(context, inputFilterOptions,spinner_input_filter_type);
            inputFilterSpinnerAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_input_filter_type.setAdapter(inputFilterSpinnerAdapter2);

            String[] derivativeCutoffOptions = new String[]{getString(R.string.cutoff_type_auto), getString(R.string.cutoff_type_manual)};
            ArrayAdapter<String> derivativeCutoffSpinnerAdapter = new NullSafeSpinnerAdapter(context, derivativeCutoffOptions,spinner_derivative_cutoff_type);
            derivativeCutoffSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_derivative_cutoff_type.setAdapter(derivativeCutoffSpinnerAdapter);
            spinner_derivative_cutoff_type.setOnItemSelectedListener(new ReceiverDerivativeCutoffListener(this));

            // Position 0 means no derivative filter; PT1 and BIQUAD follow at 1 and 2.
            String[] derivativeFilterOptions = new String[]{getString(R.string.smoothing_type_none), "PT1", "BIQUAD"};
            ArrayAdapter<String> derivativeFilterSpinnerAdapter = new NullSafeSpinnerAdapter(context, derivativeFilterOptions,spinner_derivative_filter_type);
            derivativeFilterSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_derivative_filter_type.setAdapter(derivativeFilterSpinnerAdapter);
        } else {
            smoothing_type_view.setVisibility(View.GONE);
            channels_smoothed_view.setVisibility(View.GONE);
            filter_fun_line.setVisibility(View.GONE);
            interpolation_view.setVisibility(View.VISIBLE);
            filter_view.setVisibility(View.GONE);
        }

        ReceiverBasicHelp.setOnClickListener(this);
        ReceiverSmoothingHelp.setOnClickListener(this);

    }

    /**
     * Computes one scaled curve value each for roll, pitch and yaw from the current stick values
     * in receiverRates, the rates in rateConfig and the deadbands, and passes them to
     * rateListener. It does nothing until at least three channels, rateConfig and deadbandSettings
     * are all present, and the RateCalculator is created lazily on first use.
     */
    final void updateRateCurve(){
        if(receiverRates != null && receiverRates.size() >= 3 && rateConfig != null && deadbandSettings != null) {

            if(rateCalculator == null) {
                rateCalculator = new RateCalculator(true);
            }

            float rateOne = rateConfig.getRollRcRate();
            float rateTwo = rateConfig.getRollRcExpo();
            float rateThree = rateConfig.getRollRcRate();
            float rateFour = rateConfig.getRollRcExpo();
            // Below API 1.37.0 pitch has no RC rate or expo of its own, so the roll values already
            // loaded above are used for both axes.
            if(ApiVersion.isAtLeast("API", "1.37.0")) {
                rateThree = rateConfig.getPitchRcRate();
                rateFour = rateConfig.getPitchRcExpo();
            }

            // Every curve value is multiplied by this factor from the shared RateCalculator before
            // it is handed on.
            float scale = rateCalculator.getScale();

            //rc curve roll
            float rcCurveOne = (float) RateCurveView.calculateRate(
                    rateConfig.getRatesType(),
                    receiverRates.get(0).getValue(),
                    rateConfig.getRollRate(),
                    rateOne,
                    rateTwo,
                    ratesLoaded,
                    deadbandSettings.getRcDeadband(),
                    rateConfig.getRollLimit()) * scale;

            //rc curve pitch
            float rcCurveTwo = (float) RateCurveView.calculateRate(
                    rateConfig.getRatesType(),
                    receiverRates.get(1).getValue(),
                    rateConfig.getPitchRate(),
                    rateThree,
                    rateFour,
                    ratesLoaded,
                    deadbandSettings.getRcDeadband(),
                    rateConfig.getPitchLimit()) * scale;



            //rc curve yaw
            float rcCurveThree = (float) RateCurveView.calculateRate(
                    rateConfig.getRatesType(),
                    receiverRates.get(2).getValue(),
                    rateConfig.getYawRate(),
                    rateConfig.getYawRcRate(), rateConfig.getYawRcExpo(),
                    ratesLoaded,
                    deadbandSettings.getYawDeadband(),
                    rateConfig.getYawLimit()) * scale;
            // The listener receives the values in the order pitch, yaw, roll, not in channel
            // order.
            if(rateListener != null) rateListener.updateRates(rcCurveTwo, rcCurveThree, rcCurveOne);
        }
    }

	
    /**
     * Stops polling so it cannot interleave with the save chain, shows progress 2, and starts the
     * save after 300 ms through ReceiverSaveRunnable.
     */
    private void startSaving() {
        stopPollTimer();
        ((MainActivity)context).showProgress(2);
        new Handler().postDelayed(new ReceiverSaveRunnable(this), 300);
    }

    /**
     * Writes request 218 as one byte each for the RC and yaw deadbands, one byte for alt-hold, and
     * from API 1.17.0 two bytes for the 3D throttle deadband. Its reply, routed through onMessage,
     * continues the save chain to sendRcSettings.
     */
    private void sendDeadbands() {
        if(ApiVersion.isAtLeast("API", "1.15.0")) {
            List<Integer> data = new ArrayList<>();
            data.add(MspCodec.toUint8("" + rcDeadbandStepper.getValue()));
            data.add(MspCodec.toUint8("" + yawDeadbandStepper.getValue()));
            // Alt-hold has no control on this screen, so the value loaded by reply 125 is written
            // back, or 0 if no reply arrived.
            if(deadbandSettings != null) {
                data.add(MspCodec.toUint8("" + deadbandSettings.getAltHoldDeadband()));
            } else {
                data.add(MspCodec.toUint8("0")); //not set yet
            }
            if(ApiVersion.isAtLeast("API", "1.17.0")) {
                int[] throttleDeadbands = MspCodec.toUint16("" + threedThrottleDeadbandStepper.getValue());
                data.add(throttleDeadbands[0]);
                data.add(throttleDeadbands[1]);
            }
            ((MainActivity)context).setRequest(218, data);
            ((MainActivity)context).send(MspCodec.encode(218, data));
        } else {
            // On firmware without deadbands nothing is sent, and the chain is advanced by hand as
            // though the 218 reply had arrived.
            handleResponse(218);
        }
    }

    /**
     * Writes request 51 with one byte: 0 for no RSSI channel, otherwise the spinner position plus
     * 4. For example, position 1 sends 5, the channel at index 4 of receiverRates, and case 50 of
     * onMessage subtracts 4 to restore the position.
     */
    private void sendRssiChannel() {
        List<Integer> data = new ArrayList<>();
        if(spinnerRssiChannel.getSelectedItemPosition() == 0) {
            data.add(MspCodec.toUint8("0"));
        } else {
            //all other channels start at 5 (first 4 are sticks)
            data.add(MspCodec.toUint8("" + (spinnerRssiChannel.getSelectedItemPosition() + 4)));
        }
        ((MainActivity)context).setRequest(51, data);
        ((MainActivity)context).send(MspCodec.encode(51, data));
    }

    /**
     * Writes request 45, the last save step; its reply or the skip below ends the chain in
     * handleResponse(45). Fields without a control here are copied from rcSettings, and fields are
     * appended per API version, so their order is what the board parses.
     */
    private void sendRcSettings() {
        if(rcSettings == null ||
                !ApiVersion.isAtLeast("API", "1.20.0")) {
            //skip actually saving
            handleResponse(45);
        } else {
            List<Integer> data = new ArrayList<>();
            data.add(MspCodec.toUint8("" + rcSettings.getSerialRxProvider()));
            int[] values = MspCodec.toUint16("" + stickHighThresholdStepper.getValue());
            data.add(values[0]);
            data.add(values[1]);
            values = MspCodec.toUint16("" + stickCenterStepper.getValue());
            data.add(values[0]);
            data.add(values[1]);
            values = MspCodec.toUint16("" + stickLowThresholdStepper.getValue());
            data.add(values[0]);
            data.add(values[1]);

            data.add(MspCodec.toUint8("" + rcSettings.getSpektrumSatBind()));
            if(ApiVersion.isAtLeast("API", "1.43.0")) {
                data.add(MspCodec.toUint8("" + rcSettings.getRxOptionFlags()));
            }
            values = MspCodec.toUint16("" + rcSettings.getRxMinUsec());
            data.add(values[0]);
            data.add(values[1]);
            values = MspCodec.toUint16("" + rcSettings.getRxMaxUsec());
            data.add(values[0]);
            data.add(values[1]);
            if(ApiVersion.isAtLeast("API", "1.20.0")) {
                data.add(MspCodec.toUint8("" + spinnerRcInterpolation.getSelectedItemPosition()));
                data.add(MspCodec.toUint8("" + rcInterpolationIntervalStepper.getValue()));
                values = MspCodec.toUint16("" + rcSettings.getAirModeThreshold());
                data.add(values[0]);
                data.add(values[1]);
                if (ApiVersion.isAtLeast("API", "1.31.0")) {
                    data.add(MspCodec.toUint8("" + rcSettings.getRxSpiProtocol()));
                    values = MspCodec.toUint32("" + rcSettings.getRxSpiId());
                    data.add(values[0]);
                    data.add(values[1]);
                    data.add(values[2]);
                    data.add(values[3]);
                    data.add(MspCodec.toUint8("" + rcSettings.getRxSpiChannelCount()));
                    data.add(MspCodec.toUint8("" + rcSettings.getFpvCamAngle()));
                    if (ApiVersion.isAtLeast("API", "1.40.0")) {
                        data.add(MspCodec.toUint8("" + spinner_channels_smoothed.getSelectedItemPosition()));
                        data.add(MspCodec.toUint8("" + spinner_smoothing_type.getSelectedItemPosition()));
                        // Position 1 means manual and sends the stepper frequency; auto sends 0.
                        // This matches case 44 of onMessage, which reads 0 back as auto.
                        int input_cutoff = spinner_input_cutoff_type.getSelectedItemPosition() == 1 ? input_cutoff_frequency_stepper.getValue() : 0;
                        data.add(MspCodec.toUint8("" + input_cutoff));
                        int derivative_cutoff = spinner_derivative_cutoff_type.getSelectedItemPosition() == 1 ? derivative_cutoff_frequency_stepper.getValue() : 0;
                        data.add(MspCodec.toUint8("" + derivative_cutoff));
                        data.add(MspCodec.toUint8("" + spinner_input_filter_type.getSelectedItemPosition()));
                        data.add(MspCodec.toUint8("" + spinner_derivative_filter_type.getSelectedItemPosition()));
                        // API 1.51.0 adds one trailing byte, copied unchanged from the loaded
                        // settings.
                        if (ApiVersion.isAtLeast("API", "1.51.0")) {
                            data.add(MspCodec.toUint8("" + rcSettings.getSmoothingAutoFactor()));
                        }
                    }
                }
            }

            ((MainActivity)context).setRequest(45, data);
            ((MainActivity)context).send(MspCodec.encode(45, data));
        }
    }

    /**
     * Starts the save chain's first write, request 65, whose reply leads to sendRssiChannel. The
     * text must be exactly the eight letters A, E, R, T, 1, 2, 3 and 4, each appearing once.
     */
    final void sendChannelMap() {
        List<Integer> data = new ArrayList<>();
        String mapValue = channelMapValue.getText().toString();
        // With length 8 and all eight letters present, every letter appears exactly once, so each
        // indexOf below finds a distinct position.
        if(StringUtils.isNotEmpty(mapValue) && mapValue.length() == 8 && mapValue.contains("A") && mapValue.contains("E") && mapValue.contains("R") && mapValue.contains("T") && mapValue.contains("1") && mapValue.contains("2") && mapValue.contains("3") && mapValue.contains("4")) {
            char[] chars = new char[]{'A', 'E', 'R', 'T', '1', '2', '3', '4'};
            int[] values = new int[mapValue.length()];
            // For each letter in AETR1234 order, stores its position in the text. For example,
            // TAER1234 gives A=1, E=2, R=3, T=0, so the bytes sent are 1, 2, 3, 0, 4, 5, 6, 7.
            for (int i = 0; i < values.length; i++) {
                values[i] = mapValue.indexOf(chars[i]);
            }

            for (int i = 0; i < values.length; i++) {
                data.add(MspCodec.toUint8("" + values[i]));
            }
            ((MainActivity) context).setRequest(65, data);
            ((MainActivity) context).send(MspCodec.encode(65, data));
        } else {
            // On invalid text nothing is sent, so the timeout, progress and dialog are cleared
            // here and the rest of the save chain does not run.
            Toast.makeText(context, "Channel Map Value is invalid !", Toast.LENGTH_SHORT).show();
            ((MainActivity) context).stopTimeoutTimer();
            ((MainActivity) context).hideProgress();
            ConnectionManager.dismissDialog();
        }
    }

    private void startStatusTimer() {
        if(statusTimer != null) stopStatusTimer();
        statusTimer = new Timer();
        ReceiverStatusTask statusTimerTask = new ReceiverStatusTask(this);
        // Runs ReceiverStatusTask every 50 ms after one second; it is started only when the load
        // chain finishes.
        statusTimer.schedule(statusTimerTask, 1000, 50);
    }

    private void stopStatusTimer() {
        if(statusTimer != null) {
            statusTimer.cancel();
            statusTimer = null;
            // Also drops any message with code 200 still queued on handler, so no status update is
            // handled after the timer stops.
            handler.removeMessages(200);
        }
    }

    /**
     * Shows the interval row only when the fourth interpolation option, at position 3, is
     * selected.
     */
    final void updateIntervalVisibility() {
        if(spinnerRcInterpolation.getSelectedItemPosition() == 3) {
            rcInterpolationIntervalView.setVisibility(View.VISIBLE);
        } else {
            rcInterpolationIntervalView.setVisibility(View.GONE);
        }
    }

    /**
     * Routes the refresh and save buttons to their chains, and builds help text for the two help
     * icons.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.refreshBtn: {
                startRefreshing();
                break;
            }

            case R.id.saveBtn : {
                startSaving();
                break;
            }
            // Below API 1.15.0 the basic help message stays empty, since those settings are
            // hidden.
            case R.id.iv_receiver_basic_help:
                String message = "";
                if(ApiVersion.isAtLeast("API", "1.15.0")) {
                    message = "["+getString(R.string.receiver_basic_stick_low)+":] "+getString(R.string.receiver_basic_desc_1) + "\n";
                    message += "["+getString(R.string.receiver_basic_stick_center_title)+":] "+getString(R.string.receiver_basic_desc_2)+ "\n";
                    message += "["+getString(R.string.receiver_basic_stick_high)+":] "+getString(R.string.receiver_basic_desc_3) + "\n";
                    message += "["+getString(R.string.receiver_basic_rc_deadband)+":] "+getString(R.string.receiver_basic_desc_4) + "\n";
                    message += "["+getString(R.string.receiver_basic_yaw_three_deadband)+":] "+getString(R.string.receiver_basic_desc_5) + "\n";
                    message += "["+getString(R.string.receiver_basic_yaw_deadband)+":] "+getString(R.string.receiver_basic_desc_6);

                }
                ConnectionManager.showHelpDialog(context, message);
                break;
            case R.id.iv_receiver_smoothing_help:
                String message1 = "";
                if(ApiVersion.isAtLeast("API", "1.40.0")) {
                    message1 = "["+getString(R.string.receiver_advanced_smoothing_type)+":] "+getString(R.string.receiver_advanced_desc_1) + "\n";
                    // Cutoff-frequency help lines are added only while their rows are visible, so
                    // the help follows the current layout.
                    if(input_cutoff_frequency_view.getVisibility() == View.VISIBLE) {
                        message1 += "["+getString(R.string.receiver_advanced_cutoff_frequency)+":] "+getString(R.string.receiver_advanced_desc_2) + "\n";
                    }
                    message1 += "["+getString(R.string.receiver_advanced_input_filter)+":] "+getString(R.string.receiver_advanced_desc_3) + "\n";
                    message1 += "["+getString(R.string.receiver_advanced_derivative_type)+":] "+getString(R.string.receiver_advanced_desc_4) + "\n";
                    if(derivative_cutoff_frequency_view.getVisibility() == View.VISIBLE) {
                        message1 += "["+getString(R.string.receiver_advanced_derivative_cutoff_frequency)+":] "+getString(R.string.receiver_advanced_desc_5) + "\n";
                    }
                    message1 += "["+getString(R.string.receiver_advanced_derivative_filter)+":] "+getString(R.string.receiver_advanced_desc_6);
                } else {
                    // Before API 1.40.0 the smoothing help describes the expo and, from 1.20.0,
                    // interpolation instead of the filter settings.
                    message1 = "["+getString(R.string.curve_expo)+":] "+getString(R.string.receiver_basic_desc_exp) + "\n";
                    if(ApiVersion.isAtLeast("API", "1.20.0")) {
                        message1 += "["+getString(R.string.interpolation_title)+":] "+getString(R.string.receiver_basic_desc_int) + "\n";
                    }
                }
                ConnectionManager.showHelpDialog(context, message1);

                break;
            default: {
                break;
            }
        }
    }

	
    /**
     * Created lazily by updateRateCurve and kept for later calls.
     */
    RateCalculator rateCalculator = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // The layout is inflated with no parent, and ButterKnife binds every annotated view before
        // setupSpinners uses them.
        View resRootView = (View)LayoutInflater.from(context).inflate(R.layout.fragment_emuf_receiver, null);
        unbinder = ButterKnife.bind(this, resRootView);

        setupSpinners();
        // ReceiverStartRunnable runs 500 ms after the view is created, through the same handler
        // that stopStatusTimer clears.
        handler.postDelayed(new ReceiverStartRunnable(this), 500);
        return resRootView;
    }

    Unbinder unbinder;

    /**
     * Clears the activity's timeout and progress, which may still be active if a chain was in
     * progress, and then unbinds the views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity)context).stopTimeoutTimer();
        ((MainActivity)context).hideProgress();

        if (null != unbinder){
            unbinder.unbind();
        }
    }

    /**
     * Pauses the GL view and stops both timers so no polling continues while the screen is hidden.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(glSurfaceView != null) glSurfaceView.onPause();
        stopPollTimer();
        stopStatusTimer();
    }

    /**
     * Every resume reloads everything from the board through startRefreshing, which stops polling
     * until the load chain restarts it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(glSurfaceView != null) glSurfaceView.onResume();
        startRefreshing();
    }

    /**
     * ReceiverHandler keeps a reference to this fragment; it receives the delayed start runnable
     * and, judging by stopStatusTimer, the code-200 messages.
     */
    Handler handler = new ReceiverHandler(this);


    /**
     * Moves the save chain one step on after a reply: each write's reply triggers the next write,
     * and 45 ends with a success message. Event 250 stops the timeout and resumes status requests
     * and polling. Ids not listed here do nothing.
     */
    private void handleResponse(int evType) {
        switch (evType) {
            case 250: {
                ((MainActivity)context).stopTimeoutTimer();
                ((MainActivity)context).startStatusRequests();
                startPollTimer();
                break;
            }
            case 51: {
                sendDeadbands();
                break;
            }
            case 65: {
                sendRssiChannel();
                break;
            }
            case 218: {
                sendRcSettings();
                break;
            }
            case 45: {
                ((MainActivity)context).stopTimeoutTimer();
                ((MainActivity)context).hideProgress();
                ((MainActivity)context).showSaveSuccess();
            }
            default: {
                break;
            }
        }
    }



    /**
     * Runs ReceiverPollTask every 50 ms after one second; called when the load chain ends and on
     * event 250.
     */
    public void startPollTimer() {
        if(pollTimer != null) stopPollTimer();
        pollTimer = new Timer();
        ReceiverPollTask pollTimerTask = new ReceiverPollTask(this);
        pollTimer.schedule(pollTimerTask, 1000, 50);
    }

    public void stopPollTimer() {
        if(pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
    }

    /**
     * Handles every reply: the switch stores the payload and updates views, then sendRequest
     * issues the next load request and handleResponse the next save step for the same id. Both
     * follow-ups run even when the payload is null; an early return, when views are gone, skips
     * both.
     */
    public void onMessage(int eventId, Object payload) {
        switch (eventId) {
            case 44: {
                // If the views are unbound, it returns before sendRequest, so the load chain stops
                // at this reply.
                if (stickLowThresholdStepper == null || stickCenterStepper == null || stickHighThresholdStepper == null || spinnerRcInterpolation == null || rcInterpolationIntervalStepper == null) {
                    return;
                }
                if(payload != null) {
                    rcSettings = (RcInterpolationSettings) payload;
                    stickLowThresholdStepper.setValue(rcSettings.getStickLow());
                    stickCenterStepper.setValue(rcSettings.getStickCenter());
                    stickHighThresholdStepper.setValue(rcSettings.getStickHigh());
                    spinnerRcInterpolation.setSelection(rcSettings.getRcInterpolation());
                    updateIntervalVisibility();
                    rcInterpolationIntervalStepper.setValue(rcSettings.getRcInterpolationInterval());
                    if(ApiVersion.isAtLeast("API", "1.40.0")) {
                        int smoothingType = rcSettings.getSmoothingType();
                        spinner_smoothing_type.setSelection(smoothingType);
                        int channelsSmoothed = rcSettings.getChannelsSmoothed();
                        spinner_channels_smoothed.setSelection(channelsSmoothed);
                        int inputCutoff = rcSettings.getInputCutoff();
                        // A cutoff of 0 means auto (position 0); any other value selects manual
                        // and is also put in the stepper.
                        if(inputCutoff == 0) {
                            //auto
                            spinner_input_cutoff_type.setSelection(0);
                        } else {
                            spinner_input_cutoff_type.setSelection(1);
                        }
                        input_cutoff_frequency_stepper.setValue(inputCutoff);
                        int inputFilterType = rcSettings.getInputFilterType();
                        spinner_input_filter_type.setSelection(inputFilterType);
                        int derivativeCutoff = rcSettings.getDerivativeCutoff();
                        if(derivativeCutoff == 0) {
                            //auto
                            spinner_derivative_cutoff_type.setSelection(0);
                        } else {
                            spinner_derivative_cutoff_type.setSelection(1);
                        }
                        derivative_cutoff_frequency_stepper.setValue(derivativeCutoff);

                        int derivativeFilterType = rcSettings.getDerivativeFilterType();
                        spinner_derivative_filter_type.setSelection(derivativeFilterType);
                    }
                }
                break;
            }
            // The first 42 reply with a payload creates the GL view. The config asks for 8 bits
            // each of red, green, blue and alpha with a 16-bit depth buffer and no stencil, and a
            // ReceiverSurfaceRunnable thread gets the channel count.
            case 42:{
                if(payload != null) {
                    int channels = ((ChannelDataEvent) payload).getChannelCount();
                    if(!glSurfaceCreated) {
                        glSurfaceCreated = true;
                        glSurfaceView = new GLSurfaceView(context);
                        glSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
                        glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
                        Thread transmitter = new Thread(new ReceiverSurfaceRunnable(this, channels));
                        transmitter.start();
                    }
                }
                break;
            }
            // Reverses sendRssiChannel: 0 stays 0, and any other channel number n becomes spinner
            // position n - 4. For example, 5 becomes position 1.
            case 50: {
                if(payload != null) {
                    int rssiValue = (Integer) payload;
                    if (rssiValue == 0) {
                        rssiChannelIndex = 0;
                    } else {
                        rssiChannelIndex = rssiValue - 4;
                    }
                    // The position is applied only if the spinner already has that many labels;
                    // otherwise it is kept for when the spinner is rebuilt.
                    if (rssiChannelNames != null && rssiChannelNames.length > rssiChannelIndex) {
                        if (spinnerRssiChannel != null) {
                            spinnerRssiChannel.setSelection(rssiChannelIndex);
                        }
                    }
                }
                break;
            }
            // Only stores the rate settings; the curve uses them when updateRateCurve next runs.
            case 111: {
                if(payload != null) {
                    rateConfig = (LevelConfig) payload;
                    break;
                }
                break;
            }
            // Returns before the chain calls if the views are unbound; otherwise it builds or
            // updates one row per channel and the RSSI spinner.
            case 105: {
                if(rateAdapter == null || receiverLl == null || mReceiverRateView == null) return;
                if(payload != null) {
                    receiverRates = ((List<ChannelInfo>) payload);
                    // The first reply fills adapterRates and inflates each row through the
                    // adapter's getView, since the rows sit in a LinearLayout, not in an
                    // AdapterView.
                    if (!receivedRates && adapterRates.size() == 0) {
                        //new rates: populate the adapter
                        receivedRates = true;
                        adapterRates.clear();
                        for(int i = 0; i < receiverRates.size(); i++) {
                            adapterRates.add(receiverRates.get(i));
                        }
                        rateAdapter.notifyDataSetChanged();
                        receiverLl.removeAllViews();
                        int size = rateAdapter.getCount();
                        for(int i = 0; i < size; i++) {
                            View itemView = rateAdapter.getView(i, null, null);
                            receiverLl.addView(itemView, i);
                        }
                    } else {
                        //update existing rates
                        for(int i = 0; i < receiverRates.size(); i++) {
                            View parentViewRow = receiverLl.getChildAt(i);
                            if(parentViewRow != null) {
                                ProgressBar progress = (ProgressBar)parentViewRow.findViewById(R.id.progressBar);
                                TextView progressTv = (TextView) parentViewRow.findViewById(R.id.progress_tv);
                                int newProgress = receiverRates.get(i).getValue();
                                if (progress.getProgress() != newProgress) {
                                    //the bar shows the value above 800
                                    int translated = newProgress - 800;
                                    progress.setProgress(translated);
                                    progressTv.setText("" + newProgress);
                                }
                            }
                        }
                    }
                    // The rate view needs the first four channel values, so shorter lists leave it
                    // unchanged.
                    if(receiverRates.size() >= 4 && mReceiverRateView != null) {
                        //rate view
                        mReceiverRateView.setChannelValues(receiverRates.get(0).getValue(),receiverRates.get(1).getValue(),receiverRates.get(2).getValue(),receiverRates.get(3).getValue());
                    }

                    if(!rssiSpinnerReady) {
                        rssiSpinnerReady = true;
                        //aux channels here - populate spinner for RSSI selection
                        if (receiverRates.size() >= 4) {
                            //4 main channels hidden in this listing
                            rssiChannelNames = new String[receiverRates.size() - 3];
                            // Holds size - 3 entries: the "none" label plus one for each channel
                            // from index 4 on. For example, 8 channels give 5 labels, so spinner
                            // position p maps to channel index p + 3.
                            rssiChannelNames[0] = getString(R.string.rssi_channel_none);
                            int insertPosition = 1;
                            for(int i = 0; i < receiverRates.size(); i++) {
                                if(i > 3) {
                                    rssiChannelNames[insertPosition] = receiverRates.get(i).getName();
                                    insertPosition++;
                                }
                            }
                        } else {
                            rssiChannelNames = new String[1];
                            rssiChannelNames[0] = getString(R.string.rssi_channel_none);
                        }
                        if(spinnerRssiChannel != null) {
                            ArrayAdapter<String> rssiSpinnerAdapter = new NullSafeSpinnerAdapter(context, rssiChannelNames, spinnerRssiChannel);

                            rssiSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinnerRssiChannel.setAdapter(rssiSpinnerAdapter);
                            spinnerRssiChannel.setSelection(rssiChannelIndex);
                        }
                    }
                }
                break;
            }
            // Deadbands fill the steppers; the 3D throttle value is present only from API 1.17.0.
            case 125: {
                if(rcDeadbandStepper == null || yawDeadbandStepper == null || threedThrottleDeadbandStepper == null) return;
                if(payload != null) {
                    deadbandSettings = (DeadbandSettings) payload;
                    rcDeadbandStepper.setValue(deadbandSettings.getRcDeadband());
                    yawDeadbandStepper.setValue(deadbandSettings.getYawDeadband());
                    if(ApiVersion.isAtLeast("API", "1.17.0")) {
                        threedThrottleDeadbandStepper.setValue(deadbandSettings.getThrottle3dDeadband());
                    }
                }
                break;
            }
            // Inverts the list from reply 64: the letter at index i is placed at the position held
            // in entry i. For example, entries 1, 2, 3, 0, 4, 5, 6, 7 produce TAER1234, the
            // inverse of sendChannelMap.
            case 64: {
                if(payload !=null) {
                    List<Integer> ports = (List<Integer>) payload;
                    String portValues[] = new String[]{"A", "E", "R", "T", "1", "2", "3", "4"};
                    String mapValues[] = new String[ports.size()];
                    for (int i = 0; i < ports.size(); i++) {
                        int value = ports.get(i);
                        // A position outside the list is ignored, so it cannot index past
                        // mapValues.
                        if (mapValues.length > value) {
                            mapValues[value] = portValues[i];
                        }
                    }
                    StringBuffer sb = new StringBuffer();
                    for (int i= 0; i < mapValues.length; i++){
                        sb.append(mapValues[i]);
                    }
                    if(channelMapValue != null) {
                        channelMapValue.setText(sb.toString());
                    }
                }
                break;
            }
            // Stores the flags globally and derives ratesLoaded from one bit; from API 1.20.0 it
            // is treated as set whatever the bit says.
            case 36: {
                if(payload != null) {
                    int flags = (Integer) payload;
                    SettingsStore.setFlags(flags);
                    ratesLoaded = BitUtil.isBitSet(flags, SettingsStore.getFlagBit());
                    if(ApiVersion.isAtLeast("API", "1.20.0")) {
                        ratesLoaded = true;
                    }
                }
                break;
            }
            default: {
                break;
            }

        }
        //send next request if any
        sendRequest(eventId);
        //check if we need to do anything further
        handleResponse(eventId);
    }

    /**
     * Issues the load request that follows each reply id, so one refresh walks 36, 42, 111, 64,
     * 50, 125, 44 in turn. Ids not listed end nothing here.
     */
    private void sendRequest(int evType) {
        switch (evType) {
            case 36: {
                ((MainActivity)context).setRequest(42, (List<Integer>)null);
                ((MainActivity)context).send(MspCodec.encode(42, (List<Integer>)null));
                break;
            }
            case 42: {
                ((MainActivity)context).setRequest(111, (List<Integer>)null);
                ((MainActivity)context).send(MspCodec.encode(111, (List<Integer>)null));
                break;
            }
            case 111: {
                ((MainActivity)context).setRequest(64, (List<Integer>)null);
                ((MainActivity)context).send(MspCodec.encode(64, (List<Integer>)null));
                break;
            }
            case 64: {
                ((MainActivity)context).setRequest(50, (List<Integer>)null);
                ((MainActivity)context).send(MspCodec.encode(50, (List<Integer>)null));
                break;
            }
            // On older firmware a request is skipped by calling this method as though its reply
            // had arrived, so the chain still reaches the next step.
            case 50: {
                if(ApiVersion.isAtLeast("API", "1.15.0")) {
                    ((MainActivity)context).setRequest(125, (List<Integer>)null);
                    ((MainActivity)context).send(MspCodec.encode(125, (List<Integer>)null));
                } else {
                    //drop to next
                    sendRequest(125);
                }
                break;
            }
            case 125: {
                if(ApiVersion.isAtLeast("API","1.20.0")) {
                    ((MainActivity)context).setRequest(44, (List<Integer>)null);
                    ((MainActivity)context).send(MspCodec.encode(44, (List<Integer>)null));
                } else {
                    //drop to next
                    sendRequest(44);
                }
                break;
            }
            // The last load step clears progress and the dialog, then starts status requests,
            // polling and the status timer, so live updates begin only after every setting has
            // loaded.
            case 44: {
                ((MainActivity)context).stopTimeoutTimer();
                ((MainActivity)context).hideProgress();
                ConnectionManager.dismissDialog();

                ((MainActivity)context).startStatusRequests();
                startPollTimer();
                startStatusTimer();
                break;
            }
        }
    }


	
}
