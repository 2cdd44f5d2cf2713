/*
 * Shows and edits a flight controller's receiver settings over a command link owned by the hosting
 * MainActivity. A load session starts in resumeSession with command 36. Each reply reaches
 * handleMessage, which fills fields and views, and requestNextMessage then sends the next request
 * in the order 42, 111, 64, 50, 125, 44. The last reply closes the dialog and starts two timers:
 * one polls command 105 for live channel values, the other posts handler message 200 to redraw the
 * attitude model. Saving runs a second chain: scheduleRestart sends 37, then dispatchRequest
 * answers each reply with the next set command (65, 51, 218, 45) until saveToEeprom is called.
 * Many branches depend on the reported API version, which adds or hides fields in both the views
 * and the byte payloads.
 */
package com.dorrelia.android.Fragment;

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

import adapter.ChannelMapAdapter;
import adapter.ReceiverChannelAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import common.ApiVersion;
import common.BitUtil;
import common.DeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import model.ChannelInfo;
import model.ConfigOption;
import model.DeadbandSettings;
import model.LevelConfig;
import model.MixerConfig;
import model.RcInterpolationSettings;

import net.cachapa.expandablelayout.ExpandableLayout;

import protocol.MspCodec;

import utils.ConnectionManager;
import utils.GyroOptions;
import utils.RateCalculator;
import utils.StringUtils;

import view.ModelRenderer;
import view.RateCurveView;
import view.ReceiverRateView;
import view.SnappingStepper;
import text.format.NullSafeSpinnerAdapter;

/**
 * Must be hosted by MainActivity, because context is cast to it for every send, dialog and queue
 * call. The fragment is also the click listener for the buttons and help icons wired in
 * setupViews, and onClick tells them apart by view id.
 */
public class BTFLReceiverFragment extends Fragment implements View.OnClickListener {
    /**
     * ButterKnife binds these view fields in onCreateView and sets them back to null when
     * onDestroy unbinds them, so several reply cases in handleMessage null-check the views they
     * touch before using them.
     */
    @BindView(R.id.receiver_expandable_btn)LinearLayout receiverExpandableBtn;
    @BindView(R.id.receiver_expandable)ExpandableLayout receiverExpandable;
    @BindView(R.id.ll_receiver)LinearLayout receiverLl;
    /**
     * Posts message 200 every 50 ms after a 1 s delay, from startUpdateTimer at the end of a load
     * session until stopUpdateTimer.
     */
    Timer updateTimer;
    @BindView(R.id.rate_view)ReceiverRateView mReceiverRateView;
    @BindView(R.id.surfaceview_fl)FrameLayout surfaceviewFl;
    /**
     * Set from getActivity in onCreateView; every method that casts it to MainActivity assumes
     * onCreateView has already run.
     */
    Context context;
    /**
     * Latest channel list from a 105 reply, replaced whole on every reply; updateRateCurves uses
     * entries 0, 1 and 2 as the roll, pitch and yaw inputs.
     */
    List<ChannelInfo> receiverValues;
    @BindView(R.id.spinner_receiver)Spinner spinnerReceiver;
    /**
     * Builds one row view per entry of displayedReceiverValues; its getView is called only when
     * the rows are first laid out in the 105 case of handleMessage.
     */
    ReceiverChannelAdapter receiverAdapter;
    @BindView(R.id.spinner_receiver_child)Spinner spinnerReceiverChild;
    @BindView(R.id.channel_map_value)EditText channelMapValue;
    @BindView(R.id.spinner_channel_map)Spinner spinnerChannelMap;
    @BindView(R.id.refresh_btn)TextView refreshBtn;
    @BindView(R.id.spinner_refresh_rate)Spinner spinnerRefreshRate;
    @BindView(R.id.save_and_reboot_btn)TextView save_and_reboot_btn;
    @BindView(R.id.rssi_expandable_btn)LinearLayout rssiExpandableBtn;
    @BindView(R.id.rssi_expandable)ExpandableLayout rssiExpandable;
    @BindView(R.id.rssi_switch)SwitchButton rssiSwitch;
    @BindView(R.id.spinner_rssi_channel)Spinner spinnerRssiChannel;
    @BindView(R.id.ll_receiver_child)LinearLayout llReceiverChild;
    @BindView(R.id.rx_1)LinearLayout rcDeadbandView;
    Unbinder unbinder;
    @BindView(R.id.rc_deadband_stepper)SnappingStepper rcDeadbandStepper;
    @BindView(R.id.yaw_deadband_stepper)SnappingStepper yawDeadbandStepper;
    @BindView(R.id.three_d_throttle_deadband_stepper)SnappingStepper threedThrottleDeadbandStepper;
    @BindView(R.id.rx_2)LinearLayout yawDeadbandView;
    @BindView(R.id.rx_3)LinearLayout threedThrottleDeadbandView;
    @BindView(R.id.rx_4)LinearLayout stickLowView;
    @BindView(R.id.rx_5)LinearLayout stickCenterView;
    @BindView(R.id.rx_6)LinearLayout stickHighView;
    @BindView(R.id.stick_low_threshold_stepper)SnappingStepper stickLowThresholdStepper;
    @BindView(R.id.stick_center_stepper)SnappingStepper stickCenterStepper;
    @BindView(R.id.stick_high_threshold_stepper)SnappingStepper stickHighThresholdStepper;
    @BindView(R.id.rc_interpolaction_view)LinearLayout rcInterpolationView;
    @BindView(R.id.spinner_rc_interpolation)Spinner spinnerRcInterpolation;
    @BindView(R.id.tv_rx_4_title)TextView tvReceiverChild;
    @BindView(R.id.receiver_child_tip) TextView receiver_child_tip;
    @BindView(R.id.rc_interpolation_interval_view)View rcInterpolationIntervalView;
    @BindView(R.id.rc_interpolation_interval_stepper)SnappingStepper rcInterpolationIntervalStepper;
    @BindView(R.id.setpoint_cutoff_view)LinearLayout setpointCutoffFrequencyView;
    @BindView(R.id.feedforward_cutoff_view)LinearLayout feedForwardCutoffFrequencyView;
    @BindView(R.id.setpoint_cutoff_frequency_stepper)SnappingStepper setpointCutoffFrequencyStepper;
    @BindView(R.id.feed_forward_cutoff_frequency_stepper)SnappingStepper feedForwardCutoffFrequencyStepper;
    @BindView(R.id.spinner_setpoint_cutoff_type)Spinner spinnerSetpointCutoffType;
    @BindView(R.id.spinner_feedforward_cutoff_cutoff)Spinner spinnerFeedForwardCutoffType;
    @BindView(R.id.rx_smoothing_help)ImageView ReceiverSmoothingHelp;
    @BindView(R.id.rx_basic_help)ImageView ReceiverBasicHelp;
    @BindView(R.id.setpoint_filter_type_view)LinearLayout setpointFilterTypeView;
    @BindView(R.id.spinner_setpoint_cutoff_filter_type)Spinner spinnerSetpointFilterType;
    @BindView(R.id.rc_deadband_view)LinearLayout rcDeadbandContainerView;
    @BindView(R.id.spinner_features_smoothed)Spinner spinner_channels_smoothed;
    @BindView(R.id.spinner_smoothing_type)Spinner spinner_smoothing_type;
    @BindView(R.id.smoothing_type_view)LinearLayout smoothing_type_view;
    @BindView(R.id.feedforward_filter_type_view)LinearLayout feedforwardFilterTypeView;
    @BindView(R.id.spinner_feedforward_cutoff_filter_type)Spinner spinnerFeedforwardFilterType;
    @BindView(R.id.channels_smoothed_view)LinearLayout channels_smoothed_view;
    @BindView(R.id.interpolation_view)LinearLayout interpolation_view;
    @BindView(R.id.filter_view)LinearLayout filter_view;
    @BindView(R.id.filter_fun_line)View filter_fun_line;
    @BindView(R.id.auto_factor_view)LinearLayout autoFactorView;
    @BindView(R.id.auto_factor_stepper)SnappingStepper autoFactorStepper;
    @BindView(R.id.smoothing_type_title)TextView smoothingTypeTitle;
    @BindView(R.id.bindBtn)TextView bindBtn;

    /**
     * Copy of the first channel list received and the data behind receiverAdapter; filled once,
     * after which the rows are updated in place by child index.
     */
    List<ChannelInfo> displayedReceiverValues = new ArrayList<ChannelInfo>();
    /**
     * Stays null until a worker thread builds it in the 42 case, and updateRateCurves skips
     * drawing while it is null.
     */
    ModelRenderer rateCurveDrawer = null;
    /**
     * Makes sure the GL surface is created and added to surfaceviewFl at most once per fragment
     * instance, even when later load sessions get another 42 reply.
     */
    boolean glSurfaceInitialized = Boolean.FALSE;
    /**
     * Passed to every calculateRate call. Reply 36 sets it from the rate-curve feature bit, and
     * from API 1.20.0 it is forced to true.
     */
    boolean featureEnabled = Boolean.FALSE;
    /**
     * Filled by DeviceInfo.loadReceiverTypes in setupViews. List positions equal spinnerReceiver
     * positions, so getSelectedItemPosition indexes straight into this list.
     */
    List<ConfigOption> receiverTypes = new ArrayList<ConfigOption>();
    /**
     * Spinner position derived from reply 50: a channel of 0 stays 0, and any other channel c
     * gives c - 4.
     */
    int rssiChannelIndex = 0;
    /**
     * Set once the first 105 reply has built the channel rows. Nothing in this class sets it back
     * to false, so later sessions only update the rows that already exist.
     */
    boolean receiverListInitialized = Boolean.FALSE;
    /**
     * Cleared by resumeSession so that each session rebuilds the RSSI spinner from its first 105
     * reply.
     */
    boolean rssiSpinnerInitialized = Boolean.FALSE;
    /**
     * Deadband values from reply 125. updateRateCurves needs them, and sendRcDeadband reuses the
     * alt-hold value from them.
     */
    DeadbandSettings rcDeadbandConfig = null;
    /**
     * Receiver config from reply 44. It supplies every byte of the command 45 payload that has no
     * control on screen; while it is null, sendFilterSettings sends nothing.
     */
    RcInterpolationSettings rxConfig = null;
    /**
     * Labels for the RSSI spinner, built in the 105 case; the array holds either 1 entry or the
     * channel count minus 3.
     */
    String[] rssiChannelNames = null;
    /**
     * Sends command 105 every 50 ms after 1 s; stopped before every load or save sequence starts.
     */
    Timer pollingTimer;
    GLSurfaceView glSurfaceView;
    /**
     * Rate tuning from reply 111; updateRateCurves needs it before it draws anything.
     */
    LevelConfig rcTuningConfig;
    /**
     * Created on the first curve update; its getScale result multiplies all three axis rates.
     */
    RateCalculator rateScaler = null;

    /**
     * Turns the current roll, pitch and yaw stick values into rotation rates and hands them to the
     * model renderer. It returns without doing anything until at least three channels, the tuning
     * config and the deadband config have all arrived, so redraw messages that come before the
     * load finishes have no effect.
     */
    final void updateRateCurves() {
        if (receiverValues != null && receiverValues.size() >= 3 && rcTuningConfig != null && rcDeadbandConfig != null) {
            if (rateScaler == null)
                rateScaler = new RateCalculator(Boolean.TRUE);

            // Before API 1.37.0 the device reports no separate pitch values, so pitch reuses the
            // roll rc rate and expo.
            float rateToUse = rcTuningConfig.getRcRate();
            float superToUse = rcTuningConfig.getRcExpo();
            float pitchRate = rateToUse;
            float pitchSuper = superToUse;

            if (ApiVersion.isAtLeast("API", "1.37.0")){
                pitchRate = rcTuningConfig.getPitchRcRate();
                pitchSuper = rcTuningConfig.getPitchRcExpo();
            }

            // Each axis passes its channel value, rate, rc rate, expo, the shared featureEnabled
            // flag, its deadband (yaw uses its own) and its rate limit to calculateRate, and the
            // result is multiplied by this scale.
            float rateLimiter = rateScaler.getScale();
            float rollRatio = (float) RateCurveView.calculateRate(rcTuningConfig.getRatesType(), receiverValues.get(0).getValue(), rcTuningConfig.getRollRate(), rateToUse, superToUse, featureEnabled, rcDeadbandConfig.getDeadband(), rcTuningConfig.getRollRateLimit()) * rateLimiter;
            float pitchRatio = (float) RateCurveView.calculateRate(rcTuningConfig.getRatesType(), receiverValues.get(1).getValue(), rcTuningConfig.getPitchRate(), pitchRate, pitchSuper, featureEnabled, rcDeadbandConfig.getDeadband(), rcTuningConfig.getPitchRateLimit()) * rateLimiter;
            float yawRatio = rateLimiter * (float) RateCurveView.calculateRate(rcTuningConfig.getRatesType(), receiverValues.get(2).getValue(), rcTuningConfig.getYawRate(), rcTuningConfig.getYawRcRate(), rcTuningConfig.getYawRcExpo(), featureEnabled, rcDeadbandConfig.getYawDeadband(), rcTuningConfig.getYawRateLimit());
            if (rateCurveDrawer != null) {
                // setAttitude takes pitch, yaw and roll in that order, which differs from the
                // roll, pitch, yaw order computed above.
                rateCurveDrawer.setAttitude(pitchRatio, yawRatio, rollRatio);
            }
        }
    }

    /**
     * Created on the looper of the thread that constructs the fragment. The update timer sends
     * message 200 from its own thread, and this callback then runs updateRateCurves on the
     * handler's thread instead.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 200) {
                updateRateCurves();
            }
            return false;
        }
    });

    /**
     * Starts the save chain. Polling stops so no further 105 requests go out during the save, the
     * loading dialog opens in mode 2, and command 37 follows 300 ms later.
     */
    private void scheduleRestart() {
        stopPollingTimer();
        ((MainActivity)context).showLoadingDialog(2);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sendRxMapping();
            }
        }, 300);
    }

    /**
     * Sends the feature flags as command 37, the first set command of the save chain. The int from
     * DeviceInfo.getFeatures is split into four bytes by toUint32Bytes and includes any RSSI bit
     * toggled with rssiSwitch. Its reply leads dispatchRequest to sendChannelMap.
     */
    final void sendRxMapping(){
        int[] channelOrder = MspCodec.toUint32Bytes(""+ DeviceInfo.getFeatures());
        List<Integer> data = new ArrayList<Integer>();
        data.add(Integer.valueOf(channelOrder[0]));
        data.add(Integer.valueOf(channelOrder[1]));
        data.add(Integer.valueOf(channelOrder[2]));
        data.add(Integer.valueOf(channelOrder[3]));

        ((MainActivity)context).recordCommand(37, data);
        ((MainActivity)context).sendData(MspCodec.encode(37, data));
    }

    /**
     * Sends command 218 with the deadband steppers, and its reply leads on to sendFilterSettings.
     * Below API 1.15.0 no packet is sent and the chain moves straight on to the filter step.
     */
    private void sendRcDeadband() {
        if (ApiVersion.isAtLeast("API", "1.15.0")) {
            // Send new rc dead band config values
            List<Integer> data = new ArrayList<Integer>();
            data.add(MspCodec.toUint8("" + rcDeadbandStepper.getValue()));
            data.add(MspCodec.toUint8("" + yawDeadbandStepper.getValue()));

            // The alt-hold deadband has no control on this screen, so the value loaded by reply
            // 125 is sent back unchanged, or 0 if that reply never arrived.
            if (rcDeadbandConfig != null) {
                data.add(MspCodec.toUint8("" + rcDeadbandConfig.getAltHoldDeadband()));
            } else {
                data.add(MspCodec.toUint8("0"));
            }

            // From 1.17.0 the 3D throttle deadband is added as a 16-bit value in two bytes, which
            // makes the payload 5 bytes instead of 3.
            if (ApiVersion.isAtLeast("API", "1.17.0")) {
                int[] rcDeadBand3dStickValue2 = MspCodec.toUint16Bytes(""+threedThrottleDeadbandStepper.getValue());
                data.add(Integer.valueOf(rcDeadBand3dStickValue2[0]));
                data.add(Integer.valueOf(rcDeadBand3dStickValue2[1]));
            }

            ((MainActivity) context).recordCommand(218, data);
            ((MainActivity) context).sendData(MspCodec.encode(218, data));
        }else {
            dispatchRequest(218);
        }
    }

    /**
     * Sends command 51 with a single byte, and its reply leads on to sendRcDeadband. Position 0
     * sends 0, and any other position p sends p + 4, the inverse of the c - 4 mapping in reply 50.
     * Position 1 labels receiverValues index 4, so the byte sent is 5, one more than that list
     * index.
     */
    private void sendRssiChannel() {
        // send the new rssi channel value
        List<Integer> data = new ArrayList<Integer>();
        if (spinnerRssiChannel.getSelectedItemPosition() == 0){
            data.add(MspCodec.toUint8("0"));
        }else {
            data.add(MspCodec.toUint8(""+(spinnerRssiChannel.getSelectedItemPosition()+4)));
        }

        ((MainActivity)context).recordCommand(51, data);
        ((MainActivity)context).sendData(MspCodec.encode(51, data));
    }


    /**
     * Builds command 45. The order of the appends is the wire layout, so adding or moving a field
     * shifts every later byte. Values that have a control on screen are read from it, and the rest
     * are sent back from rxConfig. Without rxConfig, or below API 1.20.0, nothing is sent and
     * dispatchRequest(45) moves straight to the save step.
     */
    private void sendFilterSettings() {
        if (rxConfig != null && ApiVersion.isAtLeast("API", "1.20.0")) {
            List<Integer> data = new ArrayList<Integer>();
            String receiverCode = receiverTypes.get(spinnerReceiver.getSelectedItemPosition()).getKey();
            // The provider byte comes from the child spinner only while RX_SERIAL is selected. For
            // any other receiver type the stored provider is sent back, so changing type does not
            // overwrite it.
            data.add(MspCodec.toUint8("" + (receiverCode.equals("RX_SERIAL") ? spinnerReceiverChild.getSelectedItemPosition() : rxConfig.getSerialRxProvider())));

            // The three stick thresholds go high, then center, then low, each as the two bytes
            // returned by toUint16Bytes.
            int[] stickHigh = MspCodec.toUint16Bytes(""+stickHighThresholdStepper.getValue());
            data.add(Integer.valueOf(stickHigh[0]));
            data.add(Integer.valueOf(stickHigh[1]));

            int[] stickCenter = MspCodec.toUint16Bytes(""+stickCenterStepper.getValue());
            data.add(Integer.valueOf(stickCenter[0]));
            data.add(Integer.valueOf(stickCenter[1]));

            int[] stickLow = MspCodec.toUint16Bytes(""+stickLowThresholdStepper.getValue());
            data.add(Integer.valueOf(stickLow[0]));
            data.add(Integer.valueOf(stickLow[1]));
            data.add(MspCodec.toUint8(""+rxConfig.getSpektrumSatBind()));

            int[] rxMinUsec = MspCodec.toUint16Bytes(""+rxConfig.getRxMinUsec());
            data.add(Integer.valueOf(rxMinUsec[0]));
            data.add(Integer.valueOf(rxMinUsec[1]));

            int[] rxMaxUsec = MspCodec.toUint16Bytes(""+rxConfig.getRxMaxUsec());
            data.add(Integer.valueOf(rxMaxUsec[0]));
            data.add(Integer.valueOf(rxMaxUsec[1]));

            if (ApiVersion.isAtLeast("API", "1.20.0")) {
                data.add(MspCodec.toUint8(""+spinnerRcInterpolation.getSelectedItemPosition())); // interpolationMode

                data.add(MspCodec.toUint8(""+rcInterpolationIntervalStepper.getValue()));

                int[] airModeThreshold = MspCodec.toUint16Bytes(""+rxConfig.getAirModeThreshold());
                data.add(Integer.valueOf(airModeThreshold[0]));
                data.add(Integer.valueOf(airModeThreshold[1]));
                if (ApiVersion.isAtLeast("API", "1.31.0")) {

                    // As with the serial provider, the SPI protocol byte comes from the child
                    // spinner only while RX_SPI is selected.
                    data.add(MspCodec.toUint8(""+(receiverCode.equals("RX_SPI") ? spinnerReceiverChild.getSelectedItemPosition() : rxConfig.getRxSpiProtocol())));

                    int[] rxSpiId = MspCodec.toUint32Bytes(""+rxConfig.getRxSpiId());
                    data.add(Integer.valueOf(rxSpiId[0]));
                    data.add(Integer.valueOf(rxSpiId[1]));
                    data.add(Integer.valueOf(rxSpiId[2]));
                    data.add(Integer.valueOf(rxSpiId[3]));

                    data.add(MspCodec.toUint8(""+rxConfig.getRxSpiRfChannelCount()));
                    data.add(MspCodec.toUint8(""+rxConfig.getFpvCamAngle()));


                    if (ApiVersion.isAtLeast("API", "1.40.0")) {
                        // From 1.44.0 the channels-smoothed and smoothing-type bytes send back
                        // rxConfig, and the smoothing spinner position is appended as the last
                        // byte instead. Earlier versions take both bytes from the spinners.
                        if (ApiVersion.isAtLeast("API", "1.44.0")) {
                            data.add(MspCodec.toUint8(""+rxConfig.getChannelsSmoothed()));
                            data.add(MspCodec.toUint8(""+rxConfig.getSmoothingType()));
                        }else {
                            data.add(MspCodec.toUint8("" + spinner_channels_smoothed.getSelectedItemPosition()));
                            data.add(MspCodec.toUint8("" + spinner_smoothing_type.getSelectedItemPosition()));
                        }

                        // A cutoff type at position 1 sends the stepper frequency, and position 0
                        // sends 0. Reply 44 maps a cutoff of 0 back to position 0.
                        data.add(MspCodec.toUint8(""+(spinnerSetpointCutoffType.getSelectedItemPosition() == 1?setpointCutoffFrequencyStepper.getValue():0))); // setpoint cutoff frequency
                        data.add(MspCodec.toUint8(""+(spinnerFeedForwardCutoffType.getSelectedItemPosition() == 1?feedForwardCutoffFrequencyStepper.getValue():0))); // feedforward cutoff frequency
                        // From 1.44.0 the filter type spinners are hidden and have no adapter, so
                        // the stored values are sent back instead.
                        if (ApiVersion.isAtLeast("API", "1.44.0")) {

                            data.add(MspCodec.toUint8("" + rxConfig.getSetpointFilterType()));// setpointFilterType
                            data.add(MspCodec.toUint8("" + rxConfig.getFeedforwardFilterType()));// feedforwardFilterType
                        }else {
                            data.add(MspCodec.toUint8("" + spinnerSetpointFilterType.getSelectedItemPosition()));// setpointFilterType
                            data.add(MspCodec.toUint8("" + spinnerFeedforwardFilterType.getSelectedItemPosition()));// feedforwardFilterType
                        }
                        if (ApiVersion.isAtLeast("API", "1.42.0")){

                            // The USB type is sent back unchanged. The auto factor comes from its
                            // stepper, whose maximum setupViews sets to 250 from 1.44.0, which
                            // still fits one byte.
                            data.add(MspCodec.toUint8(""+rxConfig.getUsbCdcHidType()));
                            data.add(MspCodec.toUint8(""+autoFactorStepper.getValue()));

                            if (ApiVersion.isAtLeast("API", "1.44.0")) {
                                data.add(MspCodec.toUint8("" + spinner_smoothing_type.getSelectedItemPosition()));
                            }

                        }
                    }
                }
            }

            ((MainActivity)context).recordCommand(45, data);
            ((MainActivity)context).sendData(MspCodec.encode(45, data));
        }else {
            dispatchRequest(45);
        }
    }

    /**
     * Encodes the eight-symbol map into command 65, and its reply leads on to sendRssiChannel.
     * Invalid text shows a toast, clears the pending command and the queue, and closes the dialog.
     * That ends the save chain with nothing more sent.
     */
    private void sendChannelMap() {
        // Save the channel map
        List<Integer> data = new ArrayList<Integer>();
        String channelLetters = channelMapValue.getText().toString();
        // The text must have length 8 and contain all eight symbols, so each symbol appears
        // exactly once and indexOf below has a single answer. The check is case-sensitive, so
        // lowercase letters fail it.
        if (StringUtils.isNotEmpty(channelLetters) && channelLetters.length() == 8) {
            // Check if chars are allowed
            if (channelLetters.contains("A") && channelLetters.contains("E")
                    && channelLetters.contains("R") && channelLetters.contains("T")
                    && channelLetters.contains("1") && channelLetters.contains("2")
                    && channelLetters.contains("3") && channelLetters.contains("4")) {
                char[] channels = {'A', 'E', 'R', 'T', '1', '2', '3', '4'};
                // Byte i is the position of symbol i of AERT1234 in the text. For TAER1234, A is
                // at 1, E at 2, R at 3, T at 0 and the digits at 4 to 7, giving 1,2,3,0,4,5,6,7.
                int[] channelsNumbers = new int[channelLetters.length()];
                // decode string to array
                for (int i = 0; i < channelsNumbers.length; i++) {
                    char currentLetter = channels[i];
                    channelsNumbers[i] = channelLetters.indexOf(currentLetter);
                }

                for (int i = 0; i < channelsNumbers.length; i++) {

                    data.add(MspCodec.toUint8(""+channelsNumbers[i]));
                }

                ((MainActivity)context).recordCommand(65, data);
                ((MainActivity)context).sendData(MspCodec.encode(65, data));

            }else {
                Toast.makeText(context,"Channel Map Value is invalid !",Toast.LENGTH_SHORT).show();
                ((MainActivity)context).clearPendingCommand();
                ((MainActivity)context).clearCommandQueue();
                ConnectionManager.dismissDialog();

            }
        } else {
            Toast.makeText(context,"Channel Map Value is invalid !",Toast.LENGTH_SHORT).show();
            ((MainActivity)context).clearPendingCommand();
            ((MainActivity)context).clearCommandQueue();
            ConnectionManager.dismissDialog();
        }

    }

    /**
     * Replaces any running update timer, then asks the handler for a redraw every 50 ms after a 1
     * s delay. It is called when a load session finishes.
     */
    private void startUpdateTimer(){
        if (updateTimer != null){
            stopUpdateTimer();
        }

        updateTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(200);
            }
        };
        updateTimer.schedule(task,1000,50);
    }

    /**
     * Cancelling the timer does not remove messages it has already queued, so pending 200 messages
     * are removed here as well.
     */
    private void stopUpdateTimer(){
        if (updateTimer != null){
            updateTimer.cancel();
            updateTimer = null;
            handler.removeMessages(200);
        }
    }

    /**
     * Of the four interpolation entries built in setupViews, position 3 alone shows the interval
     * stepper.
     */
    final void updateRcInterpolationIntervalVisibility() {
        if (spinnerRcInterpolation.getSelectedItemPosition() == 3) {
            rcInterpolationIntervalView.setVisibility(View.VISIBLE);
        } else {
            rcInterpolationIntervalView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the second-level receiver choice, serial providers for RX_SERIAL or SPI protocols for
     * RX_SPI, and hides it for any other type. Each call installs a new adapter, so the selection
     * starts over. The loaded provider or protocol from rxConfig is then selected again, but only
     * when it is a valid index into the option list.
     */
    final void updateReceiverChildSpinner(){
        int receiverIndex = spinnerReceiver.getSelectedItemPosition();
        ConfigOption receiverType = receiverTypes.get(receiverIndex);
        String receiverCode = receiverType.getKey();
        if (receiverCode.equals("RX_SERIAL")){
            llReceiverChild.setVisibility(View.VISIBLE);
            receiver_child_tip.setVisibility(View.VISIBLE);
            receiver_child_tip.setText(getString(2131690289));
            tvReceiverChild.setText(getString(2131690287));
            ArrayAdapter<String> serialAdapter = new NullSafeSpinnerAdapter(context, GyroOptions.getSerialProviders(), spinnerReceiverChild);
            serialAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerReceiverChild.setAdapter(serialAdapter);
            if (rxConfig != null){
                int provider = rxConfig.getSerialRxProvider();
                if (StringUtils.isNotEmpty(""+provider)){
                    if (GyroOptions.getSerialProviders().length > provider){
                        spinnerReceiverChild.setSelection(provider);
                    }
                }
            }
        }else if(receiverCode.equals("RX_SPI")){
            llReceiverChild.setVisibility(View.VISIBLE);
            receiver_child_tip.setVisibility(View.VISIBLE);
            receiver_child_tip.setText(getString(2131690293));
            tvReceiverChild.setText(getString(2131690292));
            ArrayAdapter<String> serialAdapter = new NullSafeSpinnerAdapter(context, GyroOptions.getSpiProtocols(),spinnerReceiverChild);
            serialAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerReceiverChild.setAdapter(serialAdapter);
            if (rxConfig != null){
                int provider = rxConfig.getRxSpiProtocol();
                if (StringUtils.isNotEmpty(""+provider)){
                    if (GyroOptions.getSpiProtocols().length > provider){
                        spinnerReceiverChild.setSelection(provider);
                    }
                }
            }
        }else {
            llReceiverChild.setVisibility(View.GONE);
            receiver_child_tip.setVisibility(View.GONE);
        }
    }

    /**
     * Handles clicks on the two help icons, bind, refresh, the two section toggles and
     * save-and-reboot.
     */
    @Override
    public void onClick(View v) {
        String s = "";
        switch (v.getId()){
            case R.id.rx_basic_help:
                // Below API 1.15.0, s is still the empty string when the message is shown.
                if (ApiVersion.isAtLeast("API", "1.15.0")) {
                    s = "[" + getString(2131691759) + ":] " + getString(2131691715) + "\n";
                    s = s + "[" + getString(2131691757) + ":] " + getString(2131691713) + "\n";
                    s = s + "[" + getString(2131691758) + ":] " + getString(2131691714) + "\n";
                    s = s + "[" + getString(2131691710) + ":] " + getString(2131691712) + "\n";
                    s = s + "[" + getString(2131691763) + ":] " + getString(2131691716) + "\n";
                    s = s + "[" + getString(2131691764) + ":] " + getString(2131691711);
                }
                ConnectionManager.showMessage(context, s);
                break;
            case R.id.rx_smoothing_help:
                if (ApiVersion.isAtLeast("API", "1.40.0")) {
                    s = "[" + getString(2131691726) + ":] " + getString(2131691749) + "\n";
                    // A help line for a cutoff frequency is added only while that stepper's row is
                    // visible, which is while the matching cutoff type is at position 1.
                    if (setpointCutoffFrequencyView.getVisibility() == View.VISIBLE){
                        s = s + "[" + getString(2131691748) + ":] " + getString(2131691701) + "\n";
                    }
                    s = s + "[" + getString(2131691725) + ":] " + getString(2131691702) + "\n";
                    s = s + "[" + getString(2131691721) + ":] " + getString(2131691743) + "\n";

                    if (feedForwardCutoffFrequencyView.getVisibility() == View.VISIBLE){
                        s = s + "[" + getString(2131691742) + ":] " + getString(2131691699) + "\n";
                    }
                    s = s + "[" + getString(2131691720) + ":] " + getString(2131691700);

                }else {
                    s = "[" + getString(2131691727) + ":] " + getString(2131691730) + "\n";
                    if (ApiVersion.isAtLeast("API", "1.20.0")) {
                        s = s + "[" + getString(2131691731) + ":] " + getString(2131691732) + "\n";
                    }
                }
                ConnectionManager.showMessage(context, s);
                break;
            // Command 12288 is sent with no payload and, unlike the other requests here, is not
            // passed to recordCommand first. setupViews shows this button only from API 1.43.0 and
            // only when bit 6 of targetCapabilities is set.
            case R.id.bindBtn:
                ((MainActivity) context).sendData(MspCodec.encode(12288, null));
                Toast.makeText(context, getString(2131691706), Toast.LENGTH_SHORT).show();
                break;
            case R.id.receiver_expandable_btn:
                if (receiverExpandable.isExpanded()) {
                    receiverExpandable.collapse();
                } else {
                    receiverExpandable.expand();
                }

                // Stores the new state as the text true or false. On the next start, setupViews
                // collapses the section only when it reads false.
                com.lifeofcoding.cacheutlislibrary.CacheUtils.writeFile("RECEIVER_EXPANDABLE", ""+receiverExpandable.isExpanded());
                break;
            // Restarts the load session from command 36.
            case R.id.refresh_btn:
                resumeSession();
                break;
            case R.id.rssi_expandable_btn:
                if (rssiExpandable.isExpanded()) {
                    rssiExpandable.collapse();
                } else {
                    rssiExpandable.expand();
                }

                com.lifeofcoding.cacheutlislibrary.CacheUtils.writeFile("RSSI_EXPANDABLE", ""+rssiExpandable.isExpanded());
                break;
            // Starts the save chain through scheduleRestart.
            case R.id.save_and_reboot_btn:
                scheduleRestart();
                break;
            default:
                break;
        }
    }

    /**
     * Inflates the layout without a parent, binds the views and builds adapters in setupViews,
     * then waits 500 ms before starting the first load session.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View root = LayoutInflater.from(context).inflate(R.layout.receiver_frame,null);
        unbinder = ButterKnife.bind(this,root);
        setupViews();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                resumeSession();
            }
        },500);
        return root;
    }

    /**
     * Stops both timers before unbinding, so neither timer thread goes on sending 105 requests or
     * posting redraws after the views are gone. It also clears MainActivity's pending command and
     * queue.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPollingTimer();
        stopUpdateTimer();
        ((MainActivity)context).clearPendingCommand();
        ((MainActivity)context).clearCommandQueue();
        if (unbinder != null){
            unbinder.unbind();
        }
    }

    /**
     * Pauses GL rendering and both timers. Neither timer runs again until a new load session
     * reaches its last reply.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (glSurfaceView != null){
            glSurfaceView.onPause();
        }
        stopPollingTimer();
        stopUpdateTimer();
    }

    /**
     * Resumes GL rendering and starts a new load session. That session rebuilds the RSSI spinner
     * and, once its last reply arrives, restarts both timers.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (glSurfaceView != null){
            glSurfaceView.onResume();
        }
        resumeSession();
    }

    // Next step of the save sequence after the reply to a set command
    private void dispatchRequest(int requesString) {
         // Runs after every reply. Load codes have no case here and do nothing. The save chain
         // goes 37 to sendChannelMap, 65 to sendRssiChannel, 51 to sendRcDeadband, 218 to
         // sendFilterSettings, and 45 to saveToEeprom; 250 clears the pending command and reboots.
         // sendRcDeadband and sendFilterSettings call this with their own code to skip a step the
         // API version lacks.
         switch (requesString){
            case 37:
                sendChannelMap();
                break;
            case 45:
                ((MainActivity)context).clearCommandQueue();
                ((MainActivity)context).saveToEeprom();
                break;
            case 51:
                sendRcDeadband();
                break;
            case 65:
                sendRssiChannel();
                break;
            case 218:
                sendFilterSettings();
                break;
            case 250:
                ((MainActivity)context).clearPendingCommand();
                ((MainActivity)context).rebootDevice();
                break;
        }
    }

    /**
     * Starts a load session. It stops polling, opens the loading dialog in mode 1, marks the RSSI
     * spinner for rebuilding, and sends command 36 after 300 ms. The reply to that command drives
     * requestNextMessage through the rest of the chain.
     */
    private void resumeSession() {
        stopPollingTimer();
        ((MainActivity)context).showLoadingDialog(1);

        rssiSpinnerInitialized = false;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((MainActivity)context).recordCommand(36, null);
                ((MainActivity)context).sendData(MspCodec.encode(36, null));
            }
        }, 300);
    }

    /**
     * Runs once per view creation, before any reply of the session. Every version-dependent
     * adapter and visibility here follows what ApiVersion reports at that moment.
     */
    private void setupViews() {
        String receiverExpandableValue = com.lifeofcoding.cacheutlislibrary.CacheUtils.readFile("RECEIVER_EXPANDABLE");
        // Only a stored false collapses a section; a missing or different value leaves it as
        // inflated.
        if (StringUtils.isNotEmpty(receiverExpandableValue) && receiverExpandableValue.equals("false")) {
            receiverExpandable.collapse();
        }

        String rssiExpandableValue = com.lifeofcoding.cacheutlislibrary.CacheUtils.readFile("RSSI_EXPANDABLE");
        if (StringUtils.isNotEmpty(rssiExpandableValue) && rssiExpandableValue.equals("false")) {
            rssiExpandable.collapse();
        }

        refreshBtn.setOnClickListener(this);
        save_and_reboot_btn.setOnClickListener(this);
        receiverExpandableBtn.setOnClickListener(this);
        rssiExpandableBtn.setOnClickListener(this);
        //Rssi switch
        rssiSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Only the local feature word changes here, and the device receives it when
                // sendRxMapping runs during the next save. Checking ORs in 1 << bit, and
                // unchecking ANDs with its complement, so every other bit keeps its value.
                int features = DeviceInfo.getFeatures();
                int rssiBit = 1 << DeviceInfo.getRssiFeatureBit();
                DeviceInfo.setFeatures(isChecked ? features | rssiBit : features & ~rssiBit);
            }
        });

        //ReceiverType spinner
        DeviceInfo.loadReceiverTypes(context, receiverTypes);
        // Spinner labels follow receiverTypes in list order, so spinner positions match indexes
        // into receiverTypes.
        int ReceiverListSize = receiverTypes.size();
        String[] ReceiverList = new String[ReceiverListSize];
        for (int i = 0; i < ReceiverListSize; i++) {
            ReceiverList[i] = receiverTypes.get(i).getName();
        }

        // Choosing a receiver type swaps the child spinner's options through
        // updateReceiverChildSpinner.
        spinnerReceiver.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateReceiverChildSpinner();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerReceiverChild.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ArrayAdapter<String> dataAdapter = new NullSafeSpinnerAdapter(context, ReceiverList, spinnerReceiver);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerReceiver.setAdapter(dataAdapter);

        // channel bars
        receiverAdapter = new ReceiverChannelAdapter(context, displayedReceiverValues);

        // Below API 1.15.0 the deadband and stick threshold rows are hidden; sendRcDeadband sends
        // nothing below that same version.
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
        // The interpolation controls need 1.20.0, the version from which sendFilterSettings sends
        // them.
        if (ApiVersion.isBelow("API", "1.20.0")) {
            rcInterpolationView.setVisibility(View.GONE);
            rcInterpolationIntervalView.setVisibility(View.GONE);
        }

        // Four entries. The selected position is sent as the interpolation byte, and position 3
        // shows the interval stepper through updateRcInterpolationIntervalVisibility.
        String[] rcInterpolationList = {getString(2131691734),
                getString(2131691729),
                getString(2131691728),
                getString(2131691733)};

        ArrayAdapter<String> rcInterpolationAdapter = new NullSafeSpinnerAdapter(context, rcInterpolationList,spinnerRcInterpolation);
        rcInterpolationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerRcInterpolation.setAdapter(rcInterpolationAdapter);
        spinnerRcInterpolation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateRcInterpolationIntervalVisibility();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        //Channel Map spinner
        String[] channelMap = new String[]{getString(2131691708),
                "FrSky/Futaba/Hitec",
                "Spektrum/Graupner/JR"};

        ArrayAdapter<String> dataAdapter2 = new ChannelMapAdapter(context, channelMap, spinnerChannelMap);
        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerChannelMap.setAdapter(dataAdapter2);
        // Picking a preset only fills channelMapValue; sendChannelMap parses and checks the text
        // when saving. A hand edit of the field is sent as typed.
        spinnerChannelMap.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        channelMapValue.setText("AERT1234");
                        break;
                    case 1:
                        channelMapValue.setText("AETR1234");
                        break;
                    case 2:
                        channelMapValue.setText("TAER1234");
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        //Refresh rate spinner
        final String[] refreshRates = new String[]{"10 ms", "20 ms", "30 ms", "40 ms", "50 ms", "100 ms", "250 ms", "500 ms", "1000 ms"};
        ArrayAdapter<String> dataAdapter3 = new NullSafeSpinnerAdapter(context, refreshRates, spinnerRefreshRate);
        dataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerRefreshRate.setAdapter(dataAdapter3);
        spinnerRefreshRate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //Smoothing spinners
        if (ApiVersion.isAtLeast("API", "1.40.0")) {
            // Two smoothing types: position 0 shows the interpolation view and position 1 the
            // filter view. From 1.44.0 the title and labels change, but the same visibility rule
            // applies.
            String[] smoothingTypes = new String[]{getString(2131691750),getString(2131691747)};
            if (ApiVersion.isAtLeast("API", "1.44.0")){
                smoothingTypeTitle.setText(getString(2131691752));
                smoothingTypes = new String[]{getString(2131691703),getString(2131691704)};
            }
            ArrayAdapter<String> smoothingAdapter = new NullSafeSpinnerAdapter(context, smoothingTypes, spinner_smoothing_type);
            smoothingAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_smoothing_type.setAdapter(smoothingAdapter);
            spinner_smoothing_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    interpolation_view.setVisibility(position == 0?View.VISIBLE:View.GONE);
                    filter_view.setVisibility(position == 1? View.VISIBLE:View.GONE);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // From 1.44.0 the channels-smoothed and both filter-type rows are hidden and their
            // spinners get no adapter. sendFilterSettings sends the stored values in their place.
            if ( ApiVersion.isAtLeast("API", "1.44.0")){
                channels_smoothed_view.setVisibility(View.GONE);
                setpointFilterTypeView.setVisibility(View.GONE);
                feedforwardFilterTypeView.setVisibility(View.GONE);
                autoFactorStepper.setMaxValue(250);

            }else {
                // Labels for the channel sets; below 1.44.0 the selected position is sent as the
                // channels-smoothed byte.
                String[] featuresSpinnerList = new String[]{"RP", "RPY", "RPYT", "T", "RPT"};
                ArrayAdapter<String> featuresSmoothingAdapter = new NullSafeSpinnerAdapter(context, featuresSpinnerList, spinner_channels_smoothed);
                featuresSmoothingAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_channels_smoothed.setAdapter(featuresSmoothingAdapter);
                String[] setpoints_filter_list = new String[]{"PT1", "BIQUAD"};
                ArrayAdapter<String> setpoints_filter_adapter = new NullSafeSpinnerAdapter(context, setpoints_filter_list, spinnerSetpointFilterType);
                setpoints_filter_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerSetpointFilterType.setAdapter(setpoints_filter_adapter);

                String[] feedforward_filter_list;
                // From 1.43.0 a fourth feedforward filter option is offered, so positions 0 to 3
                // can be sent.
                if (ApiVersion.isAtLeast("API", "1.43.0")) {
                    feedforward_filter_list = new String[]{getString(2131691745), "PT1", "BIQUAD",getString(2131691744)};
                } else {
                    feedforward_filter_list = new String[]{getString(2131691745), "PT1", "BIQUAD"};
                }
                ArrayAdapter<String> feedforward_filter_adapter = new NullSafeSpinnerAdapter(context, feedforward_filter_list, spinnerFeedforwardFilterType);
                feedforward_filter_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerFeedforwardFilterType.setAdapter(feedforward_filter_adapter);


            }
            // Both cutoff spinners share these two labels. Position 1 shows the frequency stepper
            // and makes sendFilterSettings send its value.
            String[] cutoffTypeList = new String[]{getString(2131691738),getString(2131691751)};
            ArrayAdapter<String> setpointCutoffAdapter = new NullSafeSpinnerAdapter(context,cutoffTypeList,spinnerSetpointCutoffType);
            setpointCutoffAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerSetpointCutoffType.setAdapter(setpointCutoffAdapter);
            spinnerSetpointCutoffType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    setpointCutoffFrequencyView.setVisibility(position == 1?View.VISIBLE:View.GONE);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            ArrayAdapter<String> feedFordCutoffAdapter = new NullSafeSpinnerAdapter(context,cutoffTypeList,spinnerFeedForwardCutoffType);
            feedFordCutoffAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerFeedForwardCutoffType.setAdapter(feedFordCutoffAdapter);
            spinnerFeedForwardCutoffType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    feedForwardCutoffFrequencyView.setVisibility(position == 1?View.VISIBLE:View.GONE);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        }else {
            // Below 1.40.0 only the interpolation section stays visible.
            smoothing_type_view.setVisibility(View.GONE);
            channels_smoothed_view.setVisibility(View.GONE);
            filter_fun_line.setVisibility(View.GONE);
            interpolation_view.setVisibility(View.VISIBLE);
            filter_view.setVisibility(View.GONE);
        }



        ReceiverBasicHelp.setOnClickListener(this);
        ReceiverSmoothingHelp.setOnClickListener(this);

        //bind
        if (ApiVersion.isAtLeast("API", "1.43.0")){
            // Bit 6 of MspCodec.targetCapabilities, read only here in this class, decides whether
            // the bind button is shown and gets its click listener.
            if (BitUtil.isBitSet(MspCodec.targetCapabilities, 6)){
                bindBtn.setVisibility(View.VISIBLE);
                bindBtn.setOnClickListener(this);
            }else {
                bindBtn.setVisibility(View.GONE);
            }
        }else {
            bindBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Sends command 105 every 50 ms after a 1 s delay, from the timer's own thread, and each reply
     * updates the channel bars in handleMessage. Any running polling timer is cancelled first, so
     * only one exists at a time.
     */
    public void startPollingTimer(){
        if (pollingTimer != null){
            stopPollingTimer();
        }

        pollingTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                ((MainActivity)context).recordCommand(105, null);
                ((MainActivity)context).sendData(MspCodec.encode(105, null));
            }
        };
        pollingTimer.schedule(task,1000,50);
    }

    /**
     * Called before every load and save session and on pause; when no timer is running it does
     * nothing.
     */
    public void stopPollingTimer(){
        if (pollingTimer != null){
            pollingTimer.cancel();
            pollingTimer = null;
        }
    }

    /**
     * Receives a command code with its decoded reply and applies the reply to fields and views.
     * Unless a case returns early, it then calls requestNextMessage and dispatchRequest with the
     * same code, which moves the load and save chains on. Cases 44, 105 and 125 return early when
     * their views are unbound, and that also stops both chains.
     */
    public void handleMessage(int dataHandler, Object obj) {
        switch (dataHandler) {
            case 36:
                if (obj != null) {
                    int features = (Integer) obj;
                    DeviceInfo.setFeatures(features);
                    // calculateRate reads this flag on every axis; from API 1.20.0 it is set to
                    // true whatever the bit says.
                    featureEnabled = BitUtil.isBitSet(features, DeviceInfo.getRateCurveFeatureBit());

                    if (ApiVersion.isAtLeast("API", "1.20.0")){
                        featureEnabled = true;
                    }

                    //gather up the available receivers and populate them
                    if (receiverTypes != null) {
                        // Selects the first receiver type whose feature bit is set in features; a
                        // type with bit -1 is never chosen. If no bit matches, the spinner keeps
                        // its current position.
                        for (int i = 0; i < receiverTypes.size(); i++) {
                            boolean enabled = false;
                            if (receiverTypes.get(i).getFeatureBit() != -1) {
                                enabled = BitUtil.isBitSet(features, receiverTypes.get(i).getFeatureBit());
                            }

                            if (enabled) {
                                spinnerReceiver.setSelection(i);
                                // Called here as well as through the selection listener, so the
                                // child spinner is refreshed even when the position does not
                                // change.
                                updateReceiverChildSpinner();
                                break;
                            }
                        }
                    }
                    // The switch shows the loaded RSSI bit; toggling it changes DeviceInfo's
                    // feature word until the next save.
                    boolean rssiChannelSwitchEnabled = BitUtil.isBitSet(features, DeviceInfo.getRssiFeatureBit());
                    rssiSwitch.setChecked(rssiChannelSwitchEnabled);
                }
                break;
            case 42:
                if (obj != null) {
                    final int mixerType = ((MixerConfig) obj).getMixerType();
                    // The first 42 reply creates a translucent GL surface with 8-bit RGBA and a
                    // 16-bit depth buffer. A worker thread builds the ModelRenderer for the
                    // reported mixer type, then posts back to the handler's thread to set the
                    // renderer and add the surface to surfaceviewFl.
                    if (!glSurfaceInitialized) {
                        glSurfaceInitialized = true;
                        glSurfaceView = new GLSurfaceView(context);
                        glSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
                        glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                rateCurveDrawer = new ModelRenderer(context, mixerType);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        glSurfaceView.setRenderer(rateCurveDrawer);
                                        surfaceviewFl.addView(glSurfaceView);
                                    }
                                });
                            }
                        }).start();
                    }
                }
                break;
            case 44:
                // Returns before touching views once they are unbound, which also skips the chain
                // calls at the end of the method.
                if (stickLowThresholdStepper == null || stickCenterStepper == null
                        || stickHighThresholdStepper == null || spinnerRcInterpolation == null
                        || rcInterpolationIntervalStepper == null) {
                    return;
                }
                if (obj != null) {
                    rxConfig = (RcInterpolationSettings) obj;
                    int serialProvider = rxConfig.getSerialRxProvider();
                    int spiProtocol = rxConfig.getRxSpiProtocol();
                    // The receiver type selected from reply 36 decides which stored value,
                    // provider or protocol, goes to the child spinner.
                    String receiverCode = receiverTypes.get(spinnerReceiver.getSelectedItemPosition()).getKey();
                    if (receiverCode.equals("RX_SERIAL")) {
                        if (StringUtils.isNotEmpty("" + serialProvider)) {
                            spinnerReceiverChild.setSelection(serialProvider);
                        }
                    } else if (receiverCode.equals("RX_SPI") && StringUtils.isNotEmpty("" + spiProtocol)) {
                        spinnerReceiverChild.setSelection(spiProtocol);
                    }
                    stickLowThresholdStepper.setValue(rxConfig.getStickMin());
                    stickCenterStepper.setValue(rxConfig.getStickCenter());
                    stickHighThresholdStepper.setValue(rxConfig.getStickMax());
                    // Visibility is updated right after the position is set, instead of waiting
                    // for the spinner listener.
                    spinnerRcInterpolation.setSelection(rxConfig.getInterpolationMode());
                    updateRcInterpolationIntervalVisibility();
                    rcInterpolationIntervalStepper.setValue(rxConfig.getInterpolationInterval());
                    if (ApiVersion.isAtLeast("API", "1.40.0")) {
                        // From 1.44.0 the smoothing spinner shows the smoothing mode; earlier it
                        // shows the smoothing type. sendFilterSettings writes the spinner position
                        // back in the matching slot for each version.
                        int smoothingSelection = ApiVersion.isAtLeast("API", "1.44.0") ? rxConfig.getSmoothingMode() : rxConfig.getSmoothingType();
                        spinner_smoothing_type.setSelection(smoothingSelection);
                        if (ApiVersion.isBelow("API", "1.44.0")) {
                            spinner_channels_smoothed.setSelection(rxConfig.getChannelsSmoothed());
                            spinnerSetpointFilterType.setSelection(rxConfig.getSetpointFilterType());
                            spinnerFeedforwardFilterType.setSelection(rxConfig.getFeedforwardFilterType());
                        }
                        // A cutoff of 0 selects type position 0 and any other value position 1,
                        // and the stepper gets the raw value either way. Example: a setpoint
                        // cutoff of 0 and a feedforward cutoff of 30 give positions 0 and 1.
                        int setpointCutoff = rxConfig.getSetpointCutoff();
                        if (setpointCutoff == 0) {
                            spinnerSetpointCutoffType.setSelection(0);
                        } else {
                            spinnerSetpointCutoffType.setSelection(1);
                        }
                        setpointCutoffFrequencyStepper.setValue(setpointCutoff);
                        int feedforwardCutoff = rxConfig.getFeedforwardCutoff();
                        if (feedforwardCutoff == 0) {
                            spinnerFeedForwardCutoffType.setSelection(0);
                        } else {
                            spinnerFeedForwardCutoffType.setSelection(1);
                        }
                        feedForwardCutoffFrequencyStepper.setValue(feedforwardCutoff);
                        if (ApiVersion.isAtLeast("API", "1.42.0")) {
                            autoFactorStepper.setValue(rxConfig.getAutoFactor());
                            // The auto factor row is shown when either cutoff is 0.
                            if (setpointCutoff == 0 || feedforwardCutoff == 0) {
                                autoFactorView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                break;
            case 50:
                if (obj != null) {
                    // Inverse of sendRssiChannel: channel 5 gives position 1 and 0 gives 0. If the
                    // spinner has not been built yet, the index waits in rssiChannelIndex until
                    // the 105 case creates it.
                    int channel = (Integer) obj;
                    if (channel == 0) {
                        rssiChannelIndex = 0;
                    } else {
                        rssiChannelIndex = channel - 4;
                    }
                    if (rssiChannelNames != null && rssiChannelNames.length > rssiChannelIndex) {
                        if (spinnerRssiChannel != null) {
                            spinnerRssiChannel.setSelection(rssiChannelIndex);
                        }
                    }
                }
                break;
            case 64:
                if (obj != null) {
                    // Entry i of the reply is the position of symbol i of AERT1234, so each letter
                    // is put back at its position. Example: 1,2,3,0,4,5,6,7 rebuilds TAER1234, the
                    // inverse of sendChannelMap. A position at or beyond the list size is skipped.
                    List<?> map = (List<?>) obj;
                    String[] letters = {"A", "E", "R", "T", "1", "2", "3", "4"};
                    String[] ordered = new String[map.size()];
                    for (int i = 0; i < map.size(); i++) {
                        int position = (Integer) map.get(i);
                        if (ordered.length > position) {
                            ordered[position] = letters[i];
                        }
                    }
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < ordered.length; i++) {
                        buffer.append(ordered[i]);
                    }
                    if (channelMapValue != null) {
                        channelMapValue.setText(buffer.toString());
                    }
                }
                break;
            case 105:
                // Returns before touching views once they are unbound, which also skips the chain
                // calls at the end of the method.
                if (receiverAdapter == null || receiverLl == null || mReceiverRateView == null) {
                    return;
                }
                if (obj != null) {
                    receiverValues = (List<ChannelInfo>) obj;
                    // The first reply builds one row per channel through the adapter, and later
                    // replies only update each row's bar and number by child index.
                    if (!receiverListInitialized && displayedReceiverValues.size() == 0) {
                        receiverListInitialized = true;
                        displayedReceiverValues.clear();
                        for (int i = 0; i < receiverValues.size(); i++) {
                            displayedReceiverValues.add(receiverValues.get(i));
                        }
                        receiverAdapter.notifyDataSetChanged();
                        receiverLl.removeAllViews();
                        int count = receiverAdapter.getCount();
                        for (int i = 0; i < count; i++) {
                            View itemView = receiverAdapter.getView(i, null, null);
                            receiverLl.addView(itemView, i);
                        }
                    } else {
                        for (int i = 0; i < receiverValues.size(); i++) {
                            View childAt = receiverLl.getChildAt(i);
                            if (childAt != null) {
                                ProgressBar bar = (ProgressBar) childAt.findViewById(2131231374);
                                TextView valueText = (TextView) childAt.findViewById(2131231376);
                                // Example: a channel value of 1500 sets progress 700 and the text
                                // 1500.
                                int value = receiverValues.get(i).getValue();
                                if (bar.getProgress() != value) {
                                    // the bars start at 800
                                    bar.setProgress(value - 800);
                                    valueText.setText("" + value);
                                }
                            }
                        }
                    }
                    // Channels 0 to 3, in that order, feed the stick view.
                    if (receiverValues.size() >= 4) {
                        if (mReceiverRateView != null) {
                            mReceiverRateView.setChannels(receiverValues.get(0).getValue(), receiverValues.get(1).getValue(),
                                    receiverValues.get(2).getValue(), receiverValues.get(3).getValue());
                        }
                    }
                    // Built once per session, after the first channel list arrives. With 8
                    // channels it has 5 entries, the first label and then channels 4 to 7; with
                    // fewer than 4 channels only the first label remains. The selection comes from
                    // reply 50.
                    if (!rssiSpinnerInitialized) {
                        rssiSpinnerInitialized = true;
                        if (receiverValues.size() >= 4) {
                            // first entry is "off", then every channel after the first four
                            rssiChannelNames = new String[receiverValues.size() - 3];
                            rssiChannelNames[0] = getString(2131691631);
                            int index = 1;
                            for (int i = 0; i < receiverValues.size(); i++) {
                                if (i > 3) {
                                    rssiChannelNames[index] = receiverValues.get(i).getName();
                                    index++;
                                }
                            }
                        } else {
                            rssiChannelNames = new String[1];
                            rssiChannelNames[0] = getString(2131691631);
                        }
                        if (spinnerRssiChannel != null) {
                            ArrayAdapter<String> rssiAdapter = new NullSafeSpinnerAdapter(context, rssiChannelNames, spinnerRssiChannel);
                            rssiAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinnerRssiChannel.setAdapter(rssiAdapter);
                            spinnerRssiChannel.setSelection(rssiChannelIndex);
                        }
                    }
                }
                break;
            case 111:
                if (obj != null) {
                    // Stored for updateRateCurves; nothing on screen shows it directly.
                    rcTuningConfig = (LevelConfig) obj;
                }
                break;
            case 125:
                // Returns before touching the steppers once they are unbound, which also skips the
                // chain calls at the end of the method.
                if (rcDeadbandStepper == null || yawDeadbandStepper == null
                        || threedThrottleDeadbandStepper == null) {
                    return;
                }
                if (obj != null) {
                    rcDeadbandConfig = (DeadbandSettings) obj;
                    rcDeadbandStepper.setValue(rcDeadbandConfig.getDeadband());
                    yawDeadbandStepper.setValue(rcDeadbandConfig.getYawDeadband());
                    // The 3D throttle stepper is set only from 1.17.0, the version from which
                    // sendRcDeadband sends it.
                    if (ApiVersion.isAtLeast("API", "1.17.0")) {
                        threedThrottleDeadbandStepper.setValue(rcDeadbandConfig.getThrottle3dDeadband());
                    }
                }
                break;
            default:
                break;
        }

        // Both run for every code. The two switches share no case, so requestNextMessage handles
        // load codes, dispatchRequest handles save codes, and a code in neither does nothing.
        requestNextMessage(dataHandler);
        dispatchRequest(dataHandler);
    }

    // Next request of the load sequence after a reply
    private void requestNextMessage(int receiveString) {
        // Load chain: 36 asks for 42, 42 for 111, 111 for 64, 64 for 50, 50 for 125, 125 for 44,
        // and 44 ends the session. Unsupported steps are skipped by calling this again with the
        // next code, so below 1.15.0 the chain goes from 50 to the end without sending 125 or 44,
        // and below 1.20.0 it ends without asking for 44.
        switch (receiveString) {
            case 36:
                ((MainActivity)context).recordCommand(42, null);
                ((MainActivity)context).sendData(MspCodec.encode(42, null));
                break;
            case 42:
                ((MainActivity)context).recordCommand(111, null);
                ((MainActivity)context).sendData(MspCodec.encode(111, null));
                break;
            // End of load: clears the queue state, closes the dialog, resumes MainActivity's
            // status polling and starts both timers.
            case 44:
                ((MainActivity)context).clearPendingCommand();
                ((MainActivity)context).clearCommandQueue();
                ConnectionManager.dismissDialog();
                ((MainActivity)context).resumeStatusPolling();
                startPollingTimer();
                startUpdateTimer();
                break;
            case 50:
                if (ApiVersion.isAtLeast("API", "1.15.0")){
                    ((MainActivity)context).recordCommand(125, null);
                    ((MainActivity)context).sendData(MspCodec.encode(125, null));
                }else {
                    requestNextMessage(125);
                }
                break;
            case 64:
                ((MainActivity)context).recordCommand(50, null);
                ((MainActivity)context).sendData(MspCodec.encode(50, null));
                break;
            case 111:
                ((MainActivity)context).recordCommand(64, null);
                ((MainActivity)context).sendData(MspCodec.encode(64, null));
                break;
            case 125:
                if (ApiVersion.isAtLeast("API", "1.20.0")){
                    ((MainActivity)context).recordCommand(44, null);
                    ((MainActivity)context).sendData(MspCodec.encode(44, null));
                }else {
                    requestNextMessage(44);
                }
                break;
        }
    }

    /**
     * True schedules a new load session after 2 s. False closes the dialog, sets MainActivity's id
     * to 0, resumes its status polling and restarts channel polling without the update timer.
     */
    public void setActive(boolean active) {

        if (active) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    resumeSession();
                }
            },2000);
        } else {
            ConnectionManager.dismissDialog();
            ((MainActivity)context).id = 0;
            ((MainActivity)context).resumeStatusPolling();
            startPollingTimer();
        }

    }
}
