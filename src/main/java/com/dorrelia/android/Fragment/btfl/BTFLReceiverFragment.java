/*
 * Shows and edits a flight controller's receiver settings: receiver mode and protocol, channel
 * order, RSSI channel, stick thresholds, deadbands, RC smoothing and a binding phrase, plus live
 * channel bars. Incoming data arrives through onMessage by command id. It fills the shared fields
 * receiverConfig, deadbandSettings and channelValues and the feature mask kept in FeatureOptions,
 * then sets the controls from them. Saving reads the controls and those fields back and builds
 * byte payloads whose layout grows with the API version. The queued items then go out as one
 * encoded list over the method channel. The payload builders rely on an earlier message having
 * filled receiverConfig; without it the RC settings item is left out.
 */
package com.dorrelia.android.Fragment.btfl;

import settings.ChannelMapItem;
import settings.DeadbandItem;
import settings.DeviceItem;
import settings.RcSettingsItem;
import settings.RssiChannelItem;
import settings.SystemItem;
import settings.UidItem;

import app.channel.MethodChannelManager;

import payload.PayloadEncoder;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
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

import com.suke.widget.SwitchButton;

import app.firmware.AnalyticsUtil;

import app.config.BitUtils;
import app.config.ConfigOptions;
import app.config.FeatureOptions;
import app.config.Md5Util;
import app.config.VersionUtils;

import app.msp.MspProtocol;

import fc.config.ChannelMapping;
import fc.config.FeatureItem;
import fc.config.SensorSnapshot;
import fc.config.StickMapping;
import fc.config.RcTuning;

import adapters.ChannelBarAdapter;
import adapters.StickOrderAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.cachapa.expandablelayout.ExpandableLayout;

import service.ConnectHelper;

import view.ReceiverRateView;
import view.SnappingStepper;

import app.util.FileUtils2;
import app.util.LedColorDialogs;
import app.util.ReleaseRepository;
import app.util.StringUtils;

import text.format.NullSafeSpinnerAdapter;

/**
 * All clicks on the save, expand, bind and help controls go through onClick, which tells them
 * apart by view id.
 */
public class BTFLReceiverFragment extends Fragment implements View.OnClickListener {

    @BindView(2131298424)
    LinearLayout receiverExpandableBtn;
    @BindView(2131298425)
    ExpandableLayout receiverExpandable;
    @BindView(2131297252)
    LinearLayout llReceiverChild;
    @BindView(2131298868)
    TextView tvReceiverChild;
    @BindView(2131298566)
    Spinner spinnerReceiverChild;
    @BindView(2131298589)
    Spinner spinnerReceiver;
    @BindView(2131297250)
    TextView receiver_child_tip;
    @BindView(2131296298)
    ImageView ReceiverSmoothingHelp;
    @BindView(2131296297)
    ImageView ReceiverBasicHelp;
    @BindView(2131298802)
    View rcInterpolationIntervalView;
    @BindView(2131298106)
    SnappingStepper rcInterpolationIntervalStepper;
    @BindView(2131298803)
    LinearLayout rcInterpolationView;
    @BindView(2131297404)
    LinearLayout interpolation_view;
    @BindView(2131298568)
    Spinner spinnerRcInterpolation;
    @BindView(2131298592)
    TextView save_and_reboot_btn;
    @BindView(2131297395)
    LinearLayout filter_view;
    @BindView(2131297422)
    LinearLayout feedforwardFilterTypeView;
    @BindView(2131297421)
    LinearLayout feedForwardCutoffFrequencyView;
    @BindView(2131298089)
    SnappingStepper feedForwardCutoffFrequencyStepper;
    @BindView(2131297418)
    LinearLayout setpointFilterTypeView;
    @BindView(2131297419)
    LinearLayout setpointCutoffFrequencyView;
    @BindView(2131298136)
    SnappingStepper setpointCutoffFrequencyStepper;
    @BindView(2131298561)
    Spinner spinner_smoothing_type;
    @BindView(2131297423)
    LinearLayout smoothing_type_view;
    @BindView(2131297424)
    LinearLayout throttleAutoFactorView;
    @BindView(2131297425)
    LinearLayout autoFactorView;
    @BindView(2131297428)
    LinearLayout threedThrottleDeadbandView;
    @BindView(2131297429)
    LinearLayout yawDeadbandView;
    @BindView(2131297430)
    LinearLayout rcDeadbandView;
    @BindView(2131297431)
    LinearLayout stickCenterView;
    @BindView(2131297433)
    LinearLayout stickLowView;
    @BindView(2131297432)
    LinearLayout stickHighView;
    @BindView(2131299043)
    TextView smoothingTypeTitle;
    @BindView(2131298585)
    Spinner spinner_channels_smoothed;
    @BindView(2131298580)
    Spinner spinnerFeedforwardFilterType;
    @BindView(2131298575)
    Spinner spinnerFeedForwardCutoffType;
    @BindView(2131298577)
    Spinner spinnerSetpointFilterType;
    @BindView(2131298576)
    Spinner spinnerSetpointCutoffType;
    @BindView(2131297403)
    View filter_fun_line;
    @BindView(2131297426)
    LinearLayout channels_smoothed_view;
    @BindView(2131298103)
    SnappingStepper autoFactorStepper;
    @BindView(2131298107)
    SnappingStepper rcDeadbandStepper;
    @BindView(2131298114)
    SnappingStepper yawDeadbandStepper;
    @BindView(2131298110)
    SnappingStepper threedThrottleDeadbandStepper;
    @BindView(2131297434)
    SnappingStepper stickLowThresholdStepper;
    @BindView(2131298135)
    SnappingStepper stickCenterStepper;
    @BindView(2131298447)
    SnappingStepper stickHighThresholdStepper;
    @BindView(2131298129)
    SnappingStepper throttleAutoFactorStepper;
    @BindView(2131298567)
    Spinner spinnerRefreshRate;
    @BindView(2131297282)
    LinearLayout receiverLl;
    @BindView(2131297254)
    EditText channelMapValue;
    @BindView(2131298570)
    Spinner spinnerChannelMap;
    @BindView(2131298565)
    Spinner spinnerRssiChannel;
    @BindView(2131296624)
    TextView bindBtn;
    @BindView(2131297284)
    TextView elrsUid;
    @BindView(2131297253)
    EditText elrsBindingPhrase;
    @BindView(2131297283)
    LinearLayout elrsContainer;
    @BindView(2131299049)
    SwitchButton telemetry_switch;
    @BindView(2131299050)
    SwitchButton rssiSwitch;
    /**
     * Rows backing channelBarAdapter, one ChannelMapping per receiver channel, filled from the
     * first channel message or with eight zero placeholders.
     */
    public List channelBars = new ArrayList();
    /**
     * Set from the feature mask in onMessage and forced to true on API 1.20.0 and later.
     */
    public boolean rssiConfigured = false;
    public Unbinder unbinder;
    public ChannelBarAdapter channelBarAdapter;
    public Context context;
    /**
     * Receiver modes from FeatureOptions.buildRxModeOptions, in the same order as the
     * spinnerReceiver labels, so a spinner position indexes this list directly.
     */
    public List receiverTypes = new ArrayList();
    /**
     * Last RcTuning received with command 111.
     */
    public RcTuning rxSettings;
    /**
     * Latest channel list from command 105; its first four entries drive the stick view, and
     * entries from index 4 on become RSSI channel choices.
     */
    public List channelValues;
    /**
     * Items collected by saveSettings for one encoded send; cleared at the start of each save so
     * items never carry over from an earlier save.
     */
    public List pendingItems = new ArrayList();
    /**
     * Spinner position of the RSSI channel: 0 means none, otherwise the channel number minus 4.
     */
    public int rssiChannelIndex = 0;
    /**
     * Set once the channel rows have been built; onResume clears it together with
     * rssiChannelsInitialized.
     */
    public boolean channelsInitialized = false;
    /**
     * Guards the one-time rebuild of the RSSI channel labels from the channel list.
     */
    public boolean rssiChannelsInitialized = false;
    /**
     * Deadband values from command 125; no control edits the yaw channel value, so addDeadbandItem
     * sends it back as received.
     */
    public StickMapping deadbandSettings = null;
    /**
     * Receiver configuration from command 44. Controls show parts of it, and a save writes its
     * other values back unchanged next to the edited ones, so a save before it arrives sends no RC
     * settings item.
     */
    public SensorSnapshot receiverConfig = null;
    /**
     * Labels for spinnerRssiChannel: a fixed first entry, then one per channel from list index 4
     * on.
     */
    public String[] rssiChannelLabels = null;
    @BindView(2131298133)
    ReceiverRateView mReceiverRateView;

    private void setupControls() {
        // onClick stores the expand state in an internal file as "true" or "false". Only a stored
        // "false" collapses the section; a missing or empty file leaves the layout's default
        // state.
        String content = FileUtils2.readInternalFile(context, "RECEIVER_EXPANDABLE");
        if (StringUtils.isNotEmpty(content) && "false".equals(content)) {
            receiverExpandable.collapse();
        }
        save_and_reboot_btn.setOnClickListener(this);
        // Devices that report saving as disabled get no save button, so saveSettings can't be
        // reached from this page.
        if (ConnectHelper.INSTANCE.getConnectDeviceInfo().isSaveDisabled()) {
            save_and_reboot_btn.setVisibility(View.GONE);
        }
        receiverExpandableBtn.setOnClickListener(this);
        // Both switches change bits of the feature mask held in FeatureOptions at once; addUidItem
        // reads the whole mask back when saving.
        rssiSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                FeatureOptions.updateFeatureMask(FeatureOptions.getFeatureBit15(), isChecked);
            }
        });
        telemetry_switch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                FeatureOptions.updateFeatureMask(FeatureOptions.getFeatureBit10(), isChecked);
            }
        });
        // receiverTypes is filled before the labels are made, so label i and receiverTypes.get(i)
        // describe the same mode.
        FeatureOptions.buildRxModeOptions(context, receiverTypes);
        int typeCount = receiverTypes.size();
        String[] typeLabels = new String[typeCount];
        for (int i = 0; i < typeCount; i++) {
            typeLabels[i] = ((FeatureItem) receiverTypes.get(i)).getName();
        }
        spinnerReceiver.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onNothingSelected(AdapterView parent) {
            }

            // The spinner id is passed as the mode index. The child protocol list and the binding
            // views both depend on the chosen mode, so both are refreshed straight after.
            public void onItemSelected(AdapterView parent, View view, int position, long id) {
                FeatureOptions.selectRxMode(receiverTypes, (int) id);
                updateReceiverChildSpinner();
                updateElrsAndBindViews();
            }
        });
        spinnerReceiverChild.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onNothingSelected(AdapterView parent) {
            }

            // The chosen protocol position goes into receiverConfig: into the AccX value for
            // serial modes and the BaroTemp value for SPI modes. These are the values the RC
            // settings payload sends; other modes store nothing.
            public void onItemSelected(AdapterView parent, View view, int position, long id) {
                int index = spinnerReceiver.getSelectedItemPosition();
                String mode = ((FeatureItem) receiverTypes.get(index)).getType();
                if (mode.equals("RX_SERIAL")) {
                    SensorSnapshot config = receiverConfig;
                    if (config != null) {
                        config.setAccX(position);
                    }
                } else if (mode.equals("RX_SPI")) {
                    SensorSnapshot config = receiverConfig;
                    if (config != null) {
                        config.setBaroTemp(position);
                    }
                }
                updateElrsAndBindViews();
            }
        });
        ArrayAdapter eleAdapter = new NullSafeSpinnerAdapter(context, typeLabels, spinnerReceiver);
        eleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerReceiver.setAdapter(eleAdapter);
        channelBarAdapter = new ChannelBarAdapter(context, channelBars);
        // Controls the firmware can't use are hidden by API version: deadbands and stick
        // thresholds need 1.15.0, the 3D throttle deadband 1.17.0 and interpolation 1.20.0.
        // Likewise the deadband payload starts at 1.15.0 and gains the 3D throttle value at
        // 1.17.0, and the RC payload carries interpolation from 1.20.0.
        if (VersionUtils.isVersionBelow("API", "1.15.0")) {
            rcDeadbandView.setVisibility(View.GONE);
            yawDeadbandView.setVisibility(View.GONE);
            threedThrottleDeadbandView.setVisibility(View.GONE);
            stickLowView.setVisibility(View.GONE);
            stickCenterView.setVisibility(View.GONE);
            stickHighView.setVisibility(View.GONE);
        }
        if (VersionUtils.isVersionBelow("API", "1.17.0")) {
            threedThrottleDeadbandView.setVisibility(View.GONE);
        }
        if (VersionUtils.isVersionBelow("API", "1.20.0")) {
            rcInterpolationView.setVisibility(View.GONE);
            rcInterpolationIntervalView.setVisibility(View.GONE);
        }
        // The spinner position is saved as the interpolation byte, so these four options must keep
        // their order; position 3 is the one that reveals the interval stepper.
        String[] interpolationOptions = new String[]{getString(2131888840), getString(2131888835), getString(2131888834), getString(2131888839)};
        ArrayAdapter interpolationAdapter = new NullSafeSpinnerAdapter(context, interpolationOptions, spinnerRcInterpolation);
        interpolationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerRcInterpolation.setAdapter(interpolationAdapter);
        spinnerRcInterpolation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView parent, View view, int position, long id) {
                updateRcIntervalView();
            }

            public void onNothingSelected(AdapterView parent) {
            }
        });
        // Position 2 selects TAER1234 and any other position AETR1234. addChannelMapItem later
        // reads the text field, not the spinner.
        String[] channelMapOptions = new String[]{getString(2131888813), "FrSky/Futaba/Hitec (AETR1234)", "Spektrum/Graupner/JR (TAER1234)"};
        ArrayAdapter channelMapAdapter = new StickOrderAdapter(context, channelMapOptions, spinnerChannelMap);
        channelMapAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerChannelMap.setAdapter(channelMapAdapter);
        spinnerChannelMap.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView parent, View view, int position, long id) {
                if (id != 2) {
                    channelMapValue.setText("AETR1234");
                } else {
                    channelMapValue.setText("TAER1234");
                }
            }

            public void onNothingSelected(AdapterView parent) {
            }
        });
        // Each label is parsed to milliseconds after " ms" is dropped, for example "250 ms" gives
        // 250, so every entry must keep that form.
        String[] refreshRateOptions = new String[]{"10 ms", "20 ms", "30 ms", "40 ms", "50 ms", "100 ms", "250 ms", "500 ms", "1000 ms"};
        ArrayAdapter refreshRateAdapter = new NullSafeSpinnerAdapter(context, refreshRateOptions, spinnerRefreshRate);
        refreshRateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerRefreshRate.setAdapter(refreshRateAdapter);
        spinnerRefreshRate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView parent, View view, int position, long id) {
                mReceiverRateView.setRefreshInterval(Long.parseLong(refreshRateOptions[(int) id].replace(" ms", "")));
            }

            public void onNothingSelected(AdapterView parent) {
            }
        });
        // From API 1.40.0 smoothing offers an interpolation mode and a filter mode. From 1.44.0
        // the spinner title and option texts change, the smoothed-channel and filter type choices
        // are hidden and the auto factor maximum becomes 250.
        if (VersionUtils.isVersionAtLeast("API", "1.40.0")) {
            String[] smoothingOptions = new String[]{getString(2131888856), getString(2131888853)};
            if (VersionUtils.isVersionAtLeast("API", "1.44.0")) {
                smoothingTypeTitle.setText(getString(2131888858));
                smoothingOptions = new String[]{getString(2131888804), getString(2131888805)};
            }
            ArrayAdapter smoothingAdapter = new NullSafeSpinnerAdapter(context, smoothingOptions, spinner_smoothing_type);
            smoothingAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_smoothing_type.setAdapter(smoothingAdapter);
            spinner_smoothing_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView parent, View view, int position, long id) {
                    // Position 0 shows the interpolation controls and position 1 the filter
                    // controls; from 1.44.0 the interpolation type row stays hidden even in
                    // position 0.
                    if (id == 0) {
                        interpolation_view.setVisibility(View.VISIBLE);
                        if (VersionUtils.isVersionAtLeast("API", "1.44.0")) {
                            rcInterpolationView.setVisibility(View.GONE);
                        } else {
                            rcInterpolationView.setVisibility(View.VISIBLE);
                        }
                        filter_view.setVisibility(View.GONE);
                    } else if (id == 1) {
                        interpolation_view.setVisibility(View.GONE);
                        filter_view.setVisibility(View.VISIBLE);
                    }
                }

                public void onNothingSelected(AdapterView parent) {
                }
            });
            if (VersionUtils.isVersionAtLeast("API", "1.44.0")) {
                channels_smoothed_view.setVisibility(View.GONE);
                setpointFilterTypeView.setVisibility(View.GONE);
                feedforwardFilterTypeView.setVisibility(View.GONE);
                autoFactorStepper.setMaxValue(250);
            } else {
                // These spinners are filled only below API 1.44.0, which is also the only case in
                // which addRcSettingsItem reads their positions.
                String[] smoothedChannelOptions = new String[]{"RP", "RPY", "RPYT", "T", "RPT"};
                ArrayAdapter smoothedChannelAdapter = new NullSafeSpinnerAdapter(context, smoothedChannelOptions, spinner_channels_smoothed);
                smoothedChannelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_channels_smoothed.setAdapter(smoothedChannelAdapter);
                String[] setpointFilterOptions = new String[]{"PT1", "BIQUAD"};
                ArrayAdapter setpointFilterAdapter = new NullSafeSpinnerAdapter(context, setpointFilterOptions, spinnerSetpointFilterType);
                setpointFilterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerSetpointFilterType.setAdapter(setpointFilterAdapter);
                // API 1.43.0 adds a fourth feedforward filter option; the saved byte is the
                // spinner position, so the order of options matters.
                String[] feedforwardFilterOptions = VersionUtils.isVersionAtLeast("API", "1.43.0") ? new String[]{getString(2131888851), "PT1", "BIQUAD", getString(2131888850)} : new String[]{getString(2131888851), "PT1", "BIQUAD"};
                ArrayAdapter feedforwardFilterAdapter = new NullSafeSpinnerAdapter(context, feedforwardFilterOptions, spinnerFeedforwardFilterType);
                feedforwardFilterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerFeedforwardFilterType.setAdapter(feedforwardFilterAdapter);
            }
            // Position 0 is the automatic cutoff and position 1 the manual one. The save sends the
            // stepper frequency only for position 1 and 0 otherwise, and a loaded frequency of 0
            // selects position 0.
            String[] setpointCutoffOptions = new String[]{getString(2131888844), getString(2131888857)};
            ArrayAdapter setpointCutoffAdapter = new NullSafeSpinnerAdapter(context, setpointCutoffOptions, spinnerSetpointCutoffType);
            setpointCutoffAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerSetpointCutoffType.setAdapter(setpointCutoffAdapter);
            spinnerSetpointCutoffType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                // An automatic cutoff shows the auto factor rows, the plain one from 1.42.0 and
                // the throttle one from 1.47.0. A manual setpoint cutoff hides them only when the
                // feedforward cutoff is manual too, so they stay while either cutoff is automatic.
                public void onItemSelected(AdapterView parent, View view, int position, long id) {
                    if (id == 0) {
                        setpointCutoffFrequencyView.setVisibility(View.GONE);
                        if (VersionUtils.isVersionAtLeast("API", "1.42.0")) {
                            autoFactorView.setVisibility(View.VISIBLE);
                            if (VersionUtils.isVersionAtLeast("API", "1.47.0")) {
                                throttleAutoFactorView.setVisibility(View.VISIBLE);
                            }
                        }
                    } else if (id == 1) {
                        setpointCutoffFrequencyView.setVisibility(View.VISIBLE);
                        if (spinnerFeedForwardCutoffType.getSelectedItemPosition() == 1) {
                            autoFactorView.setVisibility(View.GONE);
                            if (VersionUtils.isVersionAtLeast("API", "1.47.0")) {
                                throttleAutoFactorView.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                public void onNothingSelected(AdapterView parent) {
                }
            });
            String[] feedForwardCutoffOptions = new String[]{getString(2131888844), getString(2131888857)};
            ArrayAdapter feedForwardCutoffAdapter = new NullSafeSpinnerAdapter(context, feedForwardCutoffOptions, spinnerFeedForwardCutoffType);
            feedForwardCutoffAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerFeedForwardCutoffType.setAdapter(feedForwardCutoffAdapter);
            spinnerFeedForwardCutoffType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                // Mirrors the setpoint listener, with two differences: the plain auto factor
                // appears only between 1.42.0 and 1.44.0, and the throttle auto factor only when
                // the setpoint cutoff is automatic as well.
                public void onItemSelected(AdapterView parent, View view, int position, long id) {
                    if (id == 0) {
                        feedForwardCutoffFrequencyView.setVisibility(View.GONE);
                        if (VersionUtils.isVersionAtLeast("API", "1.42.0") && VersionUtils.isVersionBelow("API", "1.44.0")) {
                            autoFactorView.setVisibility(View.VISIBLE);
                        }
                        if (VersionUtils.isVersionAtLeast("API", "1.47.0") && spinnerSetpointCutoffType.getSelectedItemPosition() == 0) {
                            throttleAutoFactorView.setVisibility(View.VISIBLE);
                        }
                    } else if (id == 1) {
                        feedForwardCutoffFrequencyView.setVisibility(View.VISIBLE);
                        if (spinnerSetpointCutoffType.getSelectedItemPosition() == 1) {
                            autoFactorView.setVisibility(View.GONE);
                            if (VersionUtils.isVersionAtLeast("API", "1.47.0")) {
                                throttleAutoFactorView.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                public void onNothingSelected(AdapterView parent) {
                }
            });
        } else {
            // Below API 1.40.0 there is no choice of smoothing type, so only the interpolation
            // controls are shown.
            smoothing_type_view.setVisibility(View.GONE);
            channels_smoothed_view.setVisibility(View.GONE);
            filter_fun_line.setVisibility(View.GONE);
            interpolation_view.setVisibility(View.VISIBLE);
            if (VersionUtils.isVersionAtLeast("API", "1.44.0")) {
                rcInterpolationView.setVisibility(View.GONE);
            } else {
                rcInterpolationView.setVisibility(View.VISIBLE);
            }
            filter_view.setVisibility(View.GONE);
        }
        ReceiverBasicHelp.setOnClickListener(this);
        ReceiverSmoothingHelp.setOnClickListener(this);
    }

    /**
     * Queues one item per settings group, and each adder may skip its item when its views or data
     * are missing. An invalid channel map only drops that item, after a toast, while the rest
     * still go out. The two empty-payload items created with 250 and 68 always come last.
     */
    private void saveSettings() {
        pendingItems.clear();
        addUidItem();
        addChannelMapItem();
        addRssiChannelItem();
        addDeadbandItem();
        addRcSettingsItem();
        List emptyList = new ArrayList();
        pendingItems.add(SystemItem.create(250, emptyList));
        emptyList = new ArrayList();
        pendingItems.add(DeviceItem.create(68, emptyList));
        // All queued items go out together as one encoded string, and nothing here waits for or
        // checks a reply.
        String json = PayloadEncoder.instance.encode(pendingItems);
        MethodChannelManager.instance.getChannel().invokeMethod("saveDataList", json);
    }

    private void addUidItem() {
        // The whole feature mask is split into four bytes, as FeatureOptions holds it after the
        // mode and switch edits.
        int[] uidBytes = MspProtocol.splitBytes4(FeatureOptions.getFeatureMask() + "");
        List uidPayload = new ArrayList();
        uidPayload.add(uidBytes[0]);
        uidPayload.add(uidBytes[1]);
        uidPayload.add(uidBytes[2]);
        uidPayload.add(uidBytes[3]);
        pendingItems.add(UidItem.create(37, uidPayload));
    }

    private void addRcSettingsItem() {
        // Returns without queuing anything when the views are unbound or no receiver configuration
        // has arrived, since most fields are copied from receiverConfig.
        if (stickHighThresholdStepper == null || receiverConfig == null) {
            return;
        }
        List payload = new ArrayList();
        // The field order is fixed: a one-byte protocol value, then the high, center and low stick
        // thresholds as two bytes each, then values copied from receiverConfig. Each newer API
        // version appends fields, and some branches below switch a field's source.
        payload.add(MspProtocol.firstByte(receiverConfig.getAccX() + ""));
        int[] bytes = MspProtocol.splitBytes2(stickHighThresholdStepper.getValue() + "");
        payload.add(bytes[0]);
        payload.add(bytes[1]);
        bytes = MspProtocol.splitBytes2(stickCenterStepper.getValue() + "");
        payload.add(bytes[0]);
        payload.add(bytes[1]);
        bytes = MspProtocol.splitBytes2(stickLowThresholdStepper.getValue() + "");
        payload.add(bytes[0]);
        payload.add(bytes[1]);
        payload.add(MspProtocol.firstByte(receiverConfig.getGyroY() + ""));
        bytes = MspProtocol.splitBytes2(receiverConfig.getGyroZ() + "");
        payload.add(bytes[0]);
        payload.add(bytes[1]);
        bytes = MspProtocol.splitBytes2(receiverConfig.getMagX() + "");
        payload.add(bytes[0]);
        payload.add(bytes[1]);
        // API 1.20.0 appends the interpolation type as its spinner position, the interval, and a
        // two-byte value from receiverConfig.
        if (VersionUtils.isVersionAtLeast("API", "1.20.0")) {
            payload.add(MspProtocol.firstByte(spinnerRcInterpolation.getSelectedItemPosition() + ""));
            payload.add(MspProtocol.firstByte(rcInterpolationIntervalStepper.getValue() + ""));
            bytes = MspProtocol.splitBytes2(receiverConfig.getBaroPressure() + "");
            payload.add(bytes[0]);
            payload.add(bytes[1]);
            // 1.31.0 appends the SPI protocol value set through spinnerReceiverChild, then a
            // four-byte value and two one-byte values, all from receiverConfig.
            if (VersionUtils.isVersionAtLeast("API", "1.31.0")) {
                payload.add(MspProtocol.firstByte(receiverConfig.getBaroTemp() + ""));
                bytes = MspProtocol.splitBytes4(receiverConfig.getGpsLat() + "");
                payload.add(bytes[0]);
                payload.add(bytes[1]);
                payload.add(bytes[2]);
                payload.add(bytes[3]);
                payload.add(MspProtocol.firstByte(receiverConfig.getGpsLon() + ""));
                payload.add(MspProtocol.firstByte(receiverConfig.getGpsAlt() + ""));
                // From 1.40.0, the next two bytes come from receiverConfig on 1.44.0 and later.
                // Before 1.44.0 they come from the smoothed-channel and smoothing type spinners,
                // which are only set up in that range.
                if (VersionUtils.isVersionAtLeast("API", "1.40.0")) {
                    if (VersionUtils.isVersionAtLeast("API", "1.44.0")) {
                        payload.add(MspProtocol.firstByte(receiverConfig.getGpsSpeed() + ""));
                        payload.add(MspProtocol.firstByte(receiverConfig.getGpsCourse() + ""));
                    } else {
                        payload.add(MspProtocol.firstByte(spinner_channels_smoothed.getSelectedItemPosition() + ""));
                        payload.add(MspProtocol.firstByte(spinner_smoothing_type.getSelectedItemPosition() + ""));
                    }
                    // A setpoint cutoff of 0 marks the automatic mode; for example, manual with
                    // the stepper at 30 sends 30, while automatic sends 0.
                    payload.add(MspProtocol.firstByte((spinnerSetpointCutoffType.getSelectedItemPosition() == 1 ? setpointCutoffFrequencyStepper.getValue()  : 0) + ""));
                    // On 1.47.0 and later this slot holds a receiverConfig value and then the
                    // throttle auto factor. Earlier it holds the feedforward cutoff (0 for
                    // automatic), then a receiverConfig value or the setpoint filter type.
                    if (VersionUtils.isVersionAtLeast("API", "1.47.0")) {
                        payload.add(MspProtocol.firstByte(receiverConfig.getAltitude() + ""));
                        payload.add(MspProtocol.firstByte(throttleAutoFactorStepper.getValue()  + ""));
                    } else {
                        payload.add(MspProtocol.firstByte((spinnerFeedForwardCutoffType.getSelectedItemPosition() == 1 ? feedForwardCutoffFrequencyStepper.getValue() : 0) + ""));
                        if (VersionUtils.isVersionAtLeast("API", "1.44.0")) {
                            payload.add(MspProtocol.firstByte(receiverConfig.getRssi() + ""));
                        } else {
                            payload.add(MspProtocol.firstByte(spinnerSetpointFilterType.getSelectedItemPosition() + ""));
                        }
                    }
                    if (VersionUtils.isVersionAtLeast("API", "1.44.0")) {
                        payload.add(MspProtocol.firstByte(receiverConfig.getBattery() + ""));
                    } else {
                        payload.add(MspProtocol.firstByte(spinnerFeedforwardFilterType.getSelectedItemPosition() + ""));
                    }
                    // 1.42.0 appends a receiverConfig value and the auto factor; 1.44.0 then
                    // appends the smoothing type position.
                    if (VersionUtils.isVersionAtLeast("API", "1.42.0")) {
                        payload.add(MspProtocol.firstByte(receiverConfig.getMotorCount() + ""));
                        payload.add(MspProtocol.firstByte(autoFactorStepper.getValue() + ""));
                        if (VersionUtils.isVersionAtLeast("API", "1.44.0")) {
                            payload.add(MspProtocol.firstByte(spinner_smoothing_type.getSelectedItemPosition() + ""));
                            if (VersionUtils.isVersionAtLeast("API", "1.45.0")) {
                                // From 1.45.0 the UID follows. If the comma-separated UID text has
                                // exactly six fields, those six are sent and the binding phrase is
                                // stored under that text. Otherwise receiverConfig.getHistory() is
                                // sent, and its length decides how many bytes go out.
                                String[] uidSplit = elrsUid.getText().toString().split(",");
                                if (uidSplit.length == 6) {
                                    ReleaseRepository.saveBindingPhrase(context, elrsUid.getText().toString(), elrsBindingPhrase.getText().toString());
                                    for (int i = 0; i < uidSplit.length; i++) {
                                        payload.add(MspProtocol.firstByte(uidSplit[i]));
                                    }
                                } else {
                                    int[] uidBytes = receiverConfig.getHistory();
                                    for (int i = 0; i < uidBytes.length; i++) {
                                        payload.add(MspProtocol.firstByte(uidBytes[i] + ""));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        pendingItems.add(RcSettingsItem.create(45, payload));
    }

    public final void addChannelMapItem() {
        // The map text must hold each of A, E, R, T, 1, 2, 3 and 4 within eight characters, which
        // forces each to appear exactly once; anything else shows a toast and queues no map item.
        if (channelMapValue == null) {
            return;
        }
        List mapPayload = new ArrayList();
        String mapText = channelMapValue.getText().toString();
        if (!StringUtils.isNotEmpty(mapText) || mapText.length() != 8 || !mapText.contains("A") || !mapText.contains("E") || !mapText.contains("R") || !mapText.contains("T") || !mapText.contains("1") || !mapText.contains("2") || !mapText.contains("3") || !mapText.contains("4")) {
            Toast.makeText(context, getString(2131886790), Toast.LENGTH_SHORT).show();
            return;
        }
        // For each template character, the payload gets its position in the typed text. For
        // example, TAER1234 gives A=1, E=2, R=3, T=0 and then 4, 5, 6, 7, so the payload is
        // 1,2,3,0,4,5,6,7; onMessage case 64 turns such a list back into the text.
        String template = "AERT1234";
        char[] templateChars = template.toCharArray();
        int mapLength = mapText.length();
        int[] channelPositions = new int[mapLength];
        for (int i = 0; i < mapLength; i++) {
            channelPositions[i] = mapText.indexOf(templateChars[i]);
        }
        for (int i = 0; i < mapLength; i++) {
            mapPayload.add(MspProtocol.firstByte(channelPositions[i] + ""));
        }
        pendingItems.add(ChannelMapItem.create(65, mapPayload));
    }

    public final void updateElrsAndBindViews() {
        boolean showBindButton;
        boolean isElrsType;
        int selected;

        // The phrase controls need a loaded configuration and a bound spinner; otherwise they stay
        // hidden.
        if (receiverConfig != null && spinnerReceiver != null) {
            selected = spinnerReceiver.getSelectedItemPosition();
            isElrsType = ((FeatureItem) receiverTypes.get(selected)).getType().equals("RX_SPI");
            // They are shown only for the SPI mode with the BaroTemp protocol value 19, on API
            // 1.45.0 or later.
            if (isElrsType && receiverConfig.getBaroTemp() == 19 && VersionUtils.isVersionAtLeast("API", "1.45.0")) {
                elrsContainer.setVisibility(View.VISIBLE);
                elrsUid.setVisibility(View.VISIBLE);
                // The UID array becomes plain comma-separated text: Arrays.toString gives "[1, 2,
                // 3]", and dropping brackets and spaces leaves "1,2,3", which the split and join
                // keep as is. An empty array yields "".
                String uidText = String.join(",", Arrays.toString(receiverConfig.getHistory()).replaceAll("\\[|\\]|\\s", "").split(","));
                elrsUid.setText(uidText);
                // A phrase stored earlier under this UID text is filled in; an empty result leaves
                // the field as it is.
                String phraseText = ReleaseRepository.getBindingPhrase(context, uidText);
                if (!phraseText.equals("")) {
                    elrsBindingPhrase.setText("" + phraseText);
                }
            } else {
                elrsContainer.setVisibility(View.GONE);
                elrsUid.setVisibility(View.GONE);
            }
        } else {
            elrsContainer.setVisibility(View.GONE);
            elrsUid.setVisibility(View.GONE);
        }
        showBindButton = false;
        // The bind button needs API 1.43.0 and bit 6 of MspProtocol.packetCount; its click is
        // routed through onClick.
        if (VersionUtils.isVersionAtLeast("API", "1.43.0")) {
            showBindButton = BitUtils.isBitSet(MspProtocol.packetCount, 6);
        }
        if (showBindButton) {
            bindBtn.setVisibility(View.VISIBLE);
            bindBtn.setOnClickListener(this);
        } else {
            bindBtn.setVisibility(View.GONE);
        }
    }

    public final void updateRcIntervalView() {
        if (spinnerRcInterpolation == null) {
            return;
        }
        // Only the fourth interpolation option, position 3, uses a fixed interval, so only it
        // shows the interval stepper.
        if (spinnerRcInterpolation.getSelectedItemPosition() == 3) {
            rcInterpolationIntervalView.setVisibility(View.VISIBLE);
        } else {
            rcInterpolationIntervalView.setVisibility(View.GONE);
        }
    }

    public final void updateReceiverChildSpinner() {
        int selected;
        String type;
        ArrayAdapter receiverChildAdapter;
        String[] receiverChildOptions;
        boolean isSerialType;
        // Rebuilds the protocol spinner for the selected mode. Serial modes list
        // ConfigOptions.getSerialRxProtocols, SPI modes list getRadioProtocols, and other modes
        // hide the row.
        if (spinnerReceiver == null) {
            return;
        }
        selected = spinnerReceiver.getSelectedItemPosition();
        type = ((FeatureItem) receiverTypes.get(selected)).getType();
        isSerialType = type.equals("RX_SERIAL");
        if (isSerialType) {
            llReceiverChild.setVisibility(View.VISIBLE);
            receiver_child_tip.setVisibility(View.VISIBLE);
            receiver_child_tip.setText(getString(2131886926));
            tvReceiverChild.setText(getString(2131886924));
            receiverChildOptions = ConfigOptions.getSerialRxProtocols();
            receiverChildAdapter = new NullSafeSpinnerAdapter(context, receiverChildOptions, spinnerReceiverChild);
            receiverChildAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerReceiverChild.setAdapter(receiverChildAdapter);
            SensorSnapshot receiverConfig = this.receiverConfig;
            if (receiverConfig != null) {
                // The stored serial value is applied only when it is a position in the new list;
                // for example, value 3 needs at least four protocols. Otherwise the adapter's
                // default selection stays.
                selected = receiverConfig.getAccX();
                if (StringUtils.isNotEmpty(selected + "") && ConfigOptions.getSerialRxProtocols().length > selected) {
                    spinnerReceiverChild.setSelection(selected);
                }
            }
        } else {
            isSerialType = type.equals("RX_SPI");
            if (isSerialType) {
                llReceiverChild.setVisibility(View.VISIBLE);
                receiver_child_tip.setVisibility(View.VISIBLE);
                receiver_child_tip.setText(getString(2131886930));
                tvReceiverChild.setText(getString(2131886929));
                receiverChildOptions = ConfigOptions.getRadioProtocols();
                receiverChildAdapter = new NullSafeSpinnerAdapter(context, receiverChildOptions, spinnerReceiverChild);
                receiverChildAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerReceiverChild.setAdapter(receiverChildAdapter);
                SensorSnapshot receiverConfig = this.receiverConfig;
                if (receiverConfig != null) {
                    // The same position check applies to the stored SPI protocol value.
                    selected = receiverConfig.getBaroTemp();
                    if (StringUtils.isNotEmpty(selected + "") && ConfigOptions.getRadioProtocols().length > selected) {
                        spinnerReceiverChild.setSelection(selected);
                    }
                }
            } else {
                llReceiverChild.setVisibility(View.GONE);
                receiver_child_tip.setVisibility(View.GONE);
            }
        }
    }

    public final void bindElrsPhraseWatcher() {
        // The watcher is attached only when all of these hold: both UID and phrase views exist, a
        // configuration has arrived, the bit from getFeatureBit25 is set in the mask, the SPI
        // protocol value is 19, and the API is 1.45.0 or later.
        if (elrsUid != null && elrsBindingPhrase != null && receiverConfig != null && BitUtils.isBitSet(FeatureOptions.getFeatureMask(), FeatureOptions.getFeatureBit25()) && receiverConfig.getBaroTemp() == 19 && VersionUtils.isVersionAtLeast("API", "1.45.0")) {
            String uidText = String.join(",", Arrays.toString(receiverConfig.getHistory()).replaceAll("\\[|\\]|\\s", "").split(","));
            elrsUid.setText(uidText);
            String existingPhrase = ReleaseRepository.getBindingPhrase(context, uidText);
            if (!existingPhrase.equals("")) {
                elrsBindingPhrase.setText("" + existingPhrase);
            }
            // Keep the displayed UID in step with the typed binding phrase
            elrsBindingPhrase.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                // Each edit recomputes the UID from the whole phrase, so the shown UID follows the
                // phrase. Clearing the phrase shows six zeros, which addRcSettingsItem then sends
                // as a six-field UID.
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String phrase = elrsBindingPhrase.getText().toString();
                    if (phrase != null && !phrase.equals("")) {
                        int[] uidBytes = parseBindingPhrase(phrase);
                        String uidText = String.join(",", Arrays.toString(uidBytes).replaceAll("\\[|\\]|\\s", "").split(","));
                        elrsUid.setText(uidText);
                    } else {
                        elrsUid.setText("0,0,0,0,0,0");
                    }
                }

                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    public void onClick(View target) {
        String helpSummary;

        // The view ids here are the ones the fields are bound with: save button, expand button,
        // bind button and the two help icons.
        switch (target.getId()) {
            case 2131298592:
                AnalyticsUtil.logFeatureClick("Receiver", "Save");
                saveSettings();
                break;
            case 2131298424:
                if (receiverExpandable.isExpanded()) {
                    receiverExpandable.collapse();
                } else {
                    receiverExpandable.expand();
                }
                // The state is written after toggling, so the file holds the new "true" or
                // "false", which setupControls reads the next time the view is created.
                FileUtils2.writeInternalFile(context, "RECEIVER_EXPANDABLE", "" + receiverExpandable.isExpanded());
                break;
            case 2131296624:
                AnalyticsUtil.logFeatureClick("Receiver", "BindReceiver");
                Map argMap = new HashMap();
                // The bind request carries no data beyond its key. The toast appears at once,
                // without waiting for any reply.
                argMap.put(0x3000, new ArrayList());
                MethodChannelManager.instance.getChannel().invokeMethod("actionData", argMap);
                Toast.makeText(context, getString(2131888810), Toast.LENGTH_SHORT).show();
                break;
            case 2131296298:
                // Each help line has the form "[title:] text". Lines about cutoff frequencies
                // appear only while those rows are visible, so the help matches what is on screen.
                helpSummary = "";
                if (VersionUtils.isVersionAtLeast("API", "1.40.0")) {
                    helpSummary = helpSummary + "[" + getString(2131888832) + ":] " + getString(2131888855) + "\n";
                    if (setpointCutoffFrequencyView.getVisibility() == View.VISIBLE) {
                        helpSummary = helpSummary + "[" + getString(2131888854) + ":] " + getString(2131888802) + "\n";
                    }
                    helpSummary = helpSummary + "[" + getString(2131888831) + ":] " + getString(2131888803) + "\n";
                    helpSummary = helpSummary + "[" + getString(2131888827) + ":] " + getString(2131888849) + "\n";
                    if (feedForwardCutoffFrequencyView.getVisibility() == View.VISIBLE) {
                        helpSummary = helpSummary + "[" + getString(2131888848) + ":] " + getString(2131888800) + "\n";
                    }
                    helpSummary = helpSummary + "[" + getString(2131888826) + ":] " + getString(2131888801);
                } else {
                    helpSummary = helpSummary + "[" + getString(2131888833) + ":] " + getString(2131888836) + "\n";
                    if (VersionUtils.isVersionAtLeast("API", "1.20.0")) {
                        helpSummary = helpSummary + "[" + getString(2131888837) + ":] " + getString(2131888838) + "\n";
                    }
                }
                LedColorDialogs.showTextDialog(context, helpSummary);
                break;
            case 2131296297:
                // Below API 1.15.0 these rows are hidden, so the dialog opens with empty text.
                if (VersionUtils.isVersionAtLeast("API", "1.15.0")) {
                    helpSummary = "";
                    helpSummary = helpSummary + "[" + getString(2131888871) + ":] " + getString(2131888821) + "\n";
                    helpSummary = helpSummary + "[" + getString(2131888869) + ":] " + getString(2131888819) + "\n";
                    helpSummary = helpSummary + "[" + getString(2131888870) + ":] " + getString(2131888820) + "\n";
                    helpSummary = helpSummary + "[" + getString(2131888815) + ":] " + getString(2131888818) + "\n";
                    helpSummary = helpSummary + "[" + getString(2131888876) + ":] " + getString(2131888822) + "\n";
                    helpSummary = helpSummary + "[" + getString(2131888877) + ":] " + getString(2131888817);
                    LedColorDialogs.showTextDialog(context, helpSummary);
                    break;
                } else {
                    LedColorDialogs.showTextDialog(context, "");
                    break;
                }
        }
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // context is the hosting activity and must be set before setupControls, which uses it for
        // the adapters and the stored expand state.
        context = getActivity();
        View view = LayoutInflater.from(this.context).inflate(2131493025, null);
        unbinder = ButterKnife.bind(this, view);
        setupControls();
        (new Handler()).postDelayed(new Runnable() {
            public void run() {
                if (mReceiverRateView != null && spinnerRefreshRate != null) {
                    mReceiverRateView.setViewSize(mReceiverRateView.getMeasuredWidth(), mReceiverRateView.getMeasuredHeight());
                    spinnerRefreshRate.setSelection(1);
                }
            }
        }, 500L);
        return view;
    }

    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public void onResume() {
        super.onResume();
        // Clearing the flags makes the next channel message rebuild the RSSI labels. Channel rows
        // are rebuilt only while channelBars is still empty, so after a resume the existing rows
        // are updated in place.
        rssiChannelsInitialized = false;
        channelsInitialized = false;
    }

    // The ELRS UID is the first six bytes of the hashed binding phrase
    public final int[] parseBindingPhrase(String phrase) {
        int[] blankResult = new int[]{0, 0, 0, 0, 0, 0};
        // A null or empty phrase gives six zeros without hashing.
        if (phrase == null || phrase.equals("")) {
            return blankResult;
        }
        // The phrase is wrapped in the -DMY_BINDING_PHRASE="..." form before hashing, so the same
        // phrase always maps to the same UID. copyOfRange pads with zeros if the digest yields
        // fewer than six bytes.
        String sourceHex = Md5Util.md5Hex("-DMY_BINDING_PHRASE=\"" + phrase + "\"");
        int[] uidBytes = hexToBytes(sourceHex);
        return Arrays.copyOfRange(uidBytes, 0, 6);
    }

    public void onMessage(int cmdId, Object object) {
        // Messages that arrive while the fragment is detached are ignored, since the handlers call
        // getString and use bound views.
        if (!isAdded()) {
            return;
        }
        switch (cmdId) {
            // For channel values, the rows are built once, either from the list or as eight zero
            // placeholders when the list is empty; later messages update those rows.
            case 105:
                if (channelBarAdapter != null && receiverLl != null && mReceiverRateView != null && object != null) {
                    channelValues = (List) object;
                    if (!channelsInitialized && channelBars.size() == 0) {
                        channelsInitialized = true;
                        channelBars.clear();
                        if (channelValues.size() != 0) {
                            for (int j = 0; j < channelValues.size(); ++j) {
                                channelBars.add((ChannelMapping) channelValues.get(j));
                            }
                        } else {
                            channelBars.add(new ChannelMapping(0, 0));
                            channelBars.add(new ChannelMapping(1, 0));
                            channelBars.add(new ChannelMapping(2, 0));
                            channelBars.add(new ChannelMapping(3, 0));
                            channelBars.add(new ChannelMapping(4, 0));
                            channelBars.add(new ChannelMapping(5, 0));
                            channelBars.add(new ChannelMapping(6, 0));
                            channelBars.add(new ChannelMapping(7, 0));
                        }
                        channelBarAdapter.notifyDataSetChanged();
                        receiverLl.removeAllViews();
                        int count = channelBarAdapter.getCount();
                        for (int j = 0; j < count; ++j) {
                            View view = channelBarAdapter.getView(j, (View) null, (ViewGroup) null);
                            receiverLl.addView(view, j);
                        }
                    } else {
                        // An empty list resets to the eight placeholders and rebuilds every row.
                        if (channelValues.isEmpty()) {
                            channelBars.clear();
                            channelBars.add(new ChannelMapping(0, 0));
                            channelBars.add(new ChannelMapping(1, 0));
                            channelBars.add(new ChannelMapping(2, 0));
                            channelBars.add(new ChannelMapping(3, 0));
                            channelBars.add(new ChannelMapping(4, 0));
                            channelBars.add(new ChannelMapping(5, 0));
                            channelBars.add(new ChannelMapping(6, 0));
                            channelBars.add(new ChannelMapping(7, 0));
                            channelBarAdapter.notifyDataSetChanged();
                            receiverLl.removeAllViews();
                            int count = channelBarAdapter.getCount();
                            for (int j = 0; j < count; ++j) {
                                View view = channelBarAdapter.getView(j, (View) null, (ViewGroup) null);
                                receiverLl.addView(view, j);
                            }
                        } else {
                            // Each bar's progress is the value minus 800 and its text is the raw
                            // value, so 1500 shows progress 700 with text 1500. Channels beyond
                            // the existing rows get a new bar and row appended.
                            for (int j = 0; j < channelValues.size(); ++j) {
                                View view = receiverLl.getChildAt(j);
                                if (view != null) {
                                    ProgressBar progressBar = (ProgressBar) view.findViewById(2131296772);
                                    TextView textView = (TextView) view.findViewById(2131296774);
                                    int ele = ((ChannelMapping) channelValues.get(j)).getFunction();
                                    if (progressBar.getProgress() != ele) {
                                        progressBar.setProgress(ele - 800);
                                        textView.setText(ele + "");
                                    }
                                } else {
                                    channelBars.add((ChannelMapping) channelValues.get(j));
                                    View view2 = channelBarAdapter.getView(j, (View) null, (ViewGroup) null);
                                    receiverLl.addView(view2, j);
                                }
                            }
                            channelBarAdapter.notifyDataSetChanged();
                        }
                    }

                    // The first four channels drive the stick view; with fewer than four, it is
                    // left unchanged.
                    if (channelValues.size() >= 4 && mReceiverRateView != null) {
                        mReceiverRateView.updateStickValues(((ChannelMapping) channelValues.get(0)).getFunction(), ((ChannelMapping) channelValues.get(1)).getFunction(), ((ChannelMapping) channelValues.get(2)).getFunction(), ((ChannelMapping) channelValues.get(3)).getFunction());
                    }

                    if (!rssiChannelsInitialized) {
                        rssiChannelsInitialized = true;
                        // With eight channels the labels are the fixed first entry plus those of
                        // list indexes 4 to 7, five in all. Position k above 0 labels list index
                        // k+3 and is saved as channel k+4.
                        if (channelValues.size() >= 4) {
                            rssiChannelLabels = new String[channelValues.size() - 3];
                            rssiChannelLabels[0] = getString(2131888743);
                            int labelIndex = 1;
                            for (int j = 0; j < channelValues.size(); ++j) {
                                if (j > 3) {
                                    rssiChannelLabels[labelIndex] = ((ChannelMapping) channelValues.get(j)).buildLabel(context);
                                    ++labelIndex;
                                }
                            }
                        } else {
                            rssiChannelLabels = new String[1];
                            rssiChannelLabels[0] = getString(2131888743);
                        }

                        if (spinnerRssiChannel != null) {
                            ArrayAdapter rssiAdapter = new NullSafeSpinnerAdapter(context, rssiChannelLabels, spinnerRssiChannel);
                            rssiAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinnerRssiChannel.setAdapter(rssiAdapter);
                            // rssiChannelIndex may already have been set by command 50 before the
                            // labels existed, and is applied here.
                            spinnerRssiChannel.setSelection(rssiChannelIndex);
                        }
                    }
                }
                break;
            case 111:
                if (object != null) {
                    rxSettings = (RcTuning) object;
                }
                break;
            case 50:
                if (object != null) {
                    // The channel number maps to a spinner position: 0 stays 0 and any other value
                    // n becomes n-4, so 5 selects position 1. The selection is applied only if the
                    // labels already include that position.
                    int curRssiChannel = (Integer) object;
                    if (curRssiChannel == 0) {
                        rssiChannelIndex = 0;
                    } else {
                        rssiChannelIndex = curRssiChannel - 4;
                    }

                    if (rssiChannelLabels != null && rssiChannelLabels.length > rssiChannelIndex && spinnerRssiChannel != null) {
                        spinnerRssiChannel.setSelection(rssiChannelIndex);
                    }
                }
                break;
            case 36:
                if (rssiSwitch != null && object != null) {
                    // The mask decides the receiver mode: the first entry of receiverTypes whose
                    // bit is set gets selected, and entries with bit -1 never match. The RSSI and
                    // telemetry switches follow the bits from getFeatureBit15 and getFeatureBit10.
                    int rxSettingMask = (Integer) object;
                    rssiConfigured = BitUtils.isBitSet(rxSettingMask, FeatureOptions.getFeatureBit23());
                    if (VersionUtils.isVersionAtLeast("API", "1.20.0")) {
                        rssiConfigured = true;
                    }

                    if (receiverTypes != null) {
                        for (int j = 0; j < receiverTypes.size(); ++j) {
                            boolean enabled = false;
                            if (((FeatureItem) receiverTypes.get(j)).getBit() != -1) {
                                enabled = BitUtils.isBitSet(rxSettingMask, ((FeatureItem) receiverTypes.get(j)).getBit());
                            }

                            if (enabled) {
                                spinnerReceiver.setSelection(j);
                                updateReceiverChildSpinner();
                                break;
                            }
                        }
                    }

                    boolean rssiEnabled = BitUtils.isBitSet(rxSettingMask, FeatureOptions.getFeatureBit15());
                    rssiSwitch.setChecked(rssiEnabled);
                    boolean telemetryEnabled = BitUtils.isBitSet(rxSettingMask, FeatureOptions.getFeatureBit10());
                    telemetry_switch.setChecked(telemetryEnabled);
                }
                break;
            case 44:
                // Needs the stepper and interpolation views bound; bindElrsPhraseWatcher then runs
                // even when the message carries no object.
                if (stickLowThresholdStepper != null && stickCenterStepper != null && stickHighThresholdStepper != null && spinnerRcInterpolation != null && rcInterpolationIntervalStepper != null) {
                    if (object != null) {
                        receiverConfig = (SensorSnapshot) object;
                        int accTrimX = receiverConfig.getAccX();
                        int accTrimY = receiverConfig.getBaroTemp();
                        // The protocol spinner is set from the AccX value for serial modes and
                        // from BaroTemp for SPI, the same two values its listener writes back.
                        String modeType = ((FeatureItem) receiverTypes.get(spinnerReceiver.getSelectedItemPosition())).getType();
                        if (modeType.equals("RX_SERIAL")) {
                            if (StringUtils.isNotEmpty(accTrimX + "")) {
                                spinnerReceiverChild.setSelection(accTrimX);
                            }
                        } else if (modeType.equals("RX_SPI") && StringUtils.isNotEmpty(accTrimY + "")) {
                            spinnerReceiverChild.setSelection(accTrimY);
                        }

                        // The low, center and high thresholds come from GyroX, AccZ and AccY. The
                        // interpolation spinner is set before updateRcIntervalView so the interval
                        // row matches the loaded type.
                        stickLowThresholdStepper.setValue(receiverConfig.getGyroX());
                        stickCenterStepper.setValue(receiverConfig.getAccZ());
                        stickHighThresholdStepper.setValue(receiverConfig.getAccY());
                        spinnerRcInterpolation.setSelection(receiverConfig.getMagY());
                        updateRcIntervalView();
                        rcInterpolationIntervalStepper.setValue(receiverConfig.getMagZ());
                        if (VersionUtils.isVersionAtLeast("API", "1.40.0")) {
                            int smoothingIndex;
                            // The smoothing type position comes from Roll on 1.44.0 and later, and
                            // from GpsCourse before that.
                            if (VersionUtils.isVersionAtLeast("API", "1.44.0")) {
                                smoothingIndex = receiverConfig.getRoll();
                            } else {
                                smoothingIndex = receiverConfig.getGpsCourse();
                            }

                            spinner_smoothing_type.setSelection(smoothingIndex);
                            int cutoffType;
                            if (VersionUtils.isVersionBelow("API", "1.44.0")) {
                                cutoffType = receiverConfig.getGpsSpeed();
                                spinner_channels_smoothed.setSelection(cutoffType);
                                cutoffType = receiverConfig.getRssi();
                                spinnerSetpointFilterType.setSelection(cutoffType);
                                cutoffType = receiverConfig.getBattery();
                                spinnerFeedforwardFilterType.setSelection(cutoffType);
                            }

                            // A stored cutoff of 0 means automatic; for example, 0 selects
                            // position 0, while 25 selects the manual position 1 and puts 25 in
                            // the stepper.
                            cutoffType = receiverConfig.getVoltage();
                            if (cutoffType == 0) {
                                spinnerSetpointCutoffType.setSelection(0);
                            } else {
                                spinnerSetpointCutoffType.setSelection(1);
                            }

                            setpointCutoffFrequencyStepper.setValue(cutoffType);
                            int feedForwardCutoffType = receiverConfig.getCurrent();
                            if (feedForwardCutoffType == 0) {
                                spinnerFeedForwardCutoffType.setSelection(0);
                            } else {
                                spinnerFeedForwardCutoffType.setSelection(1);
                            }

                            feedForwardCutoffFrequencyStepper.setValue(feedForwardCutoffType);
                            if (VersionUtils.isVersionAtLeast("API", "1.42.0")) {
                                autoFactorStepper.setValue(receiverConfig.getThrottle());
                                // The auto factor rows are shown when either cutoff is automatic,
                                // matching the cutoff spinner listeners.
                                if (cutoffType == 0 || feedForwardCutoffType == 0) {
                                    autoFactorView.setVisibility(View.VISIBLE);
                                }

                                if (VersionUtils.isVersionAtLeast("API", "1.47.0")) {
                                    throttleAutoFactorStepper.setValue(receiverConfig.getAirspeed());
                                    if (cutoffType == 0 || feedForwardCutoffType == 0) {
                                        throttleAutoFactorView.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }

                        // Refreshes the binding views now that the protocol value is known.
                        updateElrsAndBindViews();
                    }

                    bindElrsPhraseWatcher();
                }
                break;
            case 125:
                if (rcDeadbandStepper != null && yawDeadbandStepper != null && threedThrottleDeadbandStepper != null && object != null) {
                    // The roll and pitch channel values become the RC and yaw deadbands; from
                    // 1.17.0 the throttle channel value fills the 3D throttle deadband.
                    deadbandSettings = (StickMapping) object;
                    rcDeadbandStepper.setValue(deadbandSettings.getRollChannel());
                    yawDeadbandStepper.setValue(deadbandSettings.getPitchChannel());
                    if (VersionUtils.isVersionAtLeast("API", "1.17.0")) {
                        threedThrottleDeadbandStepper.setValue(deadbandSettings.getThrottleChannel());
                    }
                }
                break;
            case 64:
                if (object != null) {
                    int chDriver = 0;
                    List ff;
                    ff = (List) object;
                    // Entry i gives the text position of cmdStrings[i]; for example,
                    // 1,2,3,0,4,5,6,7 puts T first and gives TAER1234. A position at or beyond the
                    // list length is skipped, and the empty slot appends as "null" in the text.
                    String[] cmdStrings = new String[]{"A", "E", "R", "T", "1", "2", "3", "4"};
                    int len = ff.size();
                    String[] fv = new String[len];
                    for (chDriver = 0; chDriver < ff.size(); ++chDriver) {
                        int pos = (Integer) ff.get(chDriver);
                        if (len > pos) {
                            fv[pos] = cmdStrings[chDriver];
                        }
                    }

                    StringBuffer stringBuffer = new StringBuffer();
                    for (chDriver = 0; chDriver < len; ++chDriver) {
                        stringBuffer.append(fv[chDriver]);
                    }

                    if (channelMapValue != null) {
                        channelMapValue.setText(stringBuffer.toString());
                    }
                }
                break;
            default:
                break;
        }
    }

    public final void addDeadbandItem() {
        // Queues nothing below API 1.15.0 or before the views are bound. The third byte returns
        // the received yaw channel value, or 0 when no deadband message has arrived.
        if (rcDeadbandStepper != null && VersionUtils.isVersionAtLeast("API", "1.15.0")) {
            List payload = new ArrayList();
            payload.add(MspProtocol.firstByte(rcDeadbandStepper.getValue() + ""));
            payload.add(MspProtocol.firstByte(yawDeadbandStepper.getValue() + ""));
            if (deadbandSettings != null) {
                payload.add(MspProtocol.firstByte(deadbandSettings.getYawChannel() + ""));
            } else {
                payload.add(MspProtocol.firstByte("0"));
            }

            // 1.17.0 appends the 3D throttle deadband as two bytes.
            if (VersionUtils.isVersionAtLeast("API", "1.17.0")) {
                int[] bytes = MspProtocol.splitBytes2(threedThrottleDeadbandStepper.getValue() + "");
                payload.add(bytes[0]);
                payload.add(bytes[1]);
            }

            pendingItems.add(DeadbandItem.create(218, payload));
        }
    }

    public final void addRssiChannelItem() {
        if (spinnerRssiChannel == null) {
            return;
        }
        List payload = new ArrayList();
        // Position 0 means no RSSI channel and sends 0, while position k sends k+4, the inverse of
        // the mapping for command 50 in onMessage.
        if (spinnerRssiChannel.getSelectedItemPosition() == 0) {
            payload.add(MspProtocol.firstByte("0"));
        } else {
            payload.add(MspProtocol.firstByte((spinnerRssiChannel.getSelectedItemPosition() + 4) + ""));
        }
        pendingItems.add(RssiChannelItem.create(51, payload));
    }

    // Converts a hex string into its byte values, two digits per byte
    public static int[] hexToBytes(String hex) {
        // Two hex digits make one byte, for example "0aff" gives 10 and 255; an odd-length string
        // fails on the last charAt.
        int byteLength = hex.length();
        int[] out = new int[byteLength / 2];
        for (int i = 0; i < byteLength; i += 2) {
            out[i / 2] = (Character.digit(hex.charAt(i), 16) << 4) + Character.digit(hex.charAt(i + 1), 16);
        }
        return out;
    }

    /** Restarts the polling tasks that the Flutter side runs (pauseUpdates stops them). */
    public void resumeUpdates() {
        MethodChannelManager.instance.getChannel().invokeMethod("TaskControl", "START");
    }

    /** Stops the polling tasks that the Flutter side runs, as the motor test does. */
    public void pauseUpdates() {
        MethodChannelManager.instance.getChannel().invokeMethod("TaskControl", "STOP");
    }

    /** The Flutter side's polling tasks run while the page is shown. */
    public void onVisibleChanged(boolean visible) {
        // Acts like resumeUpdates when the page becomes visible and like pauseUpdates when it is
        // hidden.
        MethodChannelManager.instance.getChannel().invokeMethod("TaskControl", visible ? "START" : "STOP");
    }
}
