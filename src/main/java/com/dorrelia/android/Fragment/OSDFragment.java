/*
 * Shows and edits the OSD configuration read through MainActivity's message channel. onResume
 * calls requestFcConfig, which shows a busy dialog, pauses status updates and sends message 84
 * after a delay. The reply arrives as event 84 in handleFcMessage, which fills the radio groups,
 * steppers and four lists, and hides sections that the reported flags or API version do not
 * support. User edits go back as message 85 payloads built by sendOsdConfig, sendElement,
 * sendTimer and sendStatistic, and event 85 starts a fresh read unless saving is set. The
 * awaitingFcData and saving flags are shared with the background thread in applyAllElements and
 * decide when the busy dialog closes.
 */
package com.dorrelia.android.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.config.BitUtils;
import b.OsdItemCodec;
import app.config.VersionUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import protocol.MspCodec;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import adapters.ElementAdapter;
import adapters.StatisticAdapter;
import adapters.TimerAdapter;
import adapters.WarningAdapter;

import fc.config.OsdConfig;
import fc.config.OsdElement;
import fc.config.NamedValue;
import fc.config.OsdTimer;
import fc.config.NamedToggle;

import app.util.StringUtils;
import app.util.LedColorDialogs;

import java.util.ArrayList;
import java.util.List;

import view.HighlightBuilder;
import view.MyGrideView;
import view.MyListView;
import view.OSDViewler;
import view.OnValueChangeListener;
import view.SnappingStepper;

/**
 * Must be hosted by MainActivity, because every activity call casts context to it and any other
 * host would throw ClassCastException.
 */
public class OSDFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onCreateView from getActivity and null before that; used for every activity call,
     * dialog and preference lookup.
     */
    Context context;
    @BindView(R.id.osd_all_view)
    RelativeLayout osdAllView;
    @BindView(R.id.osd_sv)
    ScrollView osdSv;
    @BindView(R.id.full_screen_btn)
    TextView fullScreenBtn;
    @BindView(R.id.save_btn)
    TextView saveBtn;
    @BindView(R.id.osd_preview_view)
    View osdPreviewView;
    @BindView(R.id.osd_elements_view)
    View osdElementsView;
    @BindView(R.id.osd_timer_view)
    View osdTimerView;
    @BindView(R.id.osd_warnings_view)
    View osdWarningsView;
    @BindView(R.id.osd_statistic_view)
    View osdStatisticView;
    @BindView(R.id.osd_video_types_view)
    View osdVideoTypesView;
    @BindView(R.id.osd_units_view)
    View osdUnitsView;
    @BindView(R.id.osd_alarm_view)
    View osdAlarmView;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroy; unbinding sets every
     * bound view field to null, which is why handleFcMessage and updatePreviewSize check views for
     * null.
     */
    private Unbinder unbinder;
    @BindView(R.id.nosomeosd_view)
    View nosomeosdView;
    @BindView(R.id.note_tv)
    TextView noteTv;
    @BindView(R.id.havesomeosd_view)
    LinearLayout havesomeosd_view;
    @BindView(R.id.elements_gv)
    MyGrideView elementsGv;
    @BindView(R.id.timer_lv)
    MyListView timerLv;
    @BindView(R.id.warnings_gv)
    MyGrideView warningsGv;
    @BindView(R.id.post_flight_statistic_gv)
    MyGrideView postFlightStatisticGv;
    @BindView(R.id.group_video_types)
    RadioGroup groupVideoTypes;
    @BindView(R.id.radio_auto)
    RadioButton radioAuto;
    @BindView(R.id.radio_pal)
    RadioButton radioPal;
    @BindView(R.id.radio_ntsc)
    RadioButton radioNtsc;
    @BindView(R.id.group_unit_type)
    RadioGroup groupUnitType;
    @BindView(R.id.radio_imperial)
    RadioButton radioImperial;
    @BindView(R.id.radio_metric)
    RadioButton radioMetric;
    @BindView(R.id.rssi_stepper)
    SnappingStepper rssiStepper;
    @BindView(R.id.capacity_stepper)
    SnappingStepper capacityStepper;
    @BindView(R.id.altitude_stepper)
    SnappingStepper altitudeStepper;
    @BindView(R.id.minutes_stepper)
    SnappingStepper minutesStepper;
    @BindView(R.id.minutes_stepper_line)
    View minutesStepperLine;
    @BindView(R.id.minutes_stepper_ll)
    LinearLayout minutesStepperLl;
    @BindView(R.id.switch_all)
    SwitchButton switchAll;
    @BindView(R.id.switch_logo)
    SwitchButton switchLogo;
    @BindView(R.id.preview_kk)
    RelativeLayout previewKk;
    @BindView(R.id.mOSDViewler)
    OSDViewler mOSDViewler;

    /**
     * These lists are the data behind the adapters created in initListeners; handleFcMessage
     * clears and refills them in place, then notifies the matching adapter.
     */
    private List<OsdElement> elements = new ArrayList<>();
    private List<OsdTimer> timers = new ArrayList<>();
    private List<NamedToggle> warnings = new ArrayList<>();
    private List<NamedValue> statistics = new ArrayList<>();

    private ElementAdapter elementsAdapter;
    private TimerAdapter timerAdapter;
    private WarningAdapter warningsAdapter;
    private StatisticAdapter statisticAdapter;

    OsdConfig osdConfig;
    SharedPreferences prefs;
    /**
     * True from requestFcConfig, or from the last element sent by applyAllElements, until
     * finishFcMessage(84) runs; volatile because applyAllElements writes it from its own thread.
     */
    volatile boolean awaitingFcData = false;
    /**
     * Starts true, is forced true again 500 ms after onCreateView, and is flipped by the
     * full-screen button.
     */
    boolean fullScreen = true;
    /**
     * True while applyAllElements sends its batch, so event 85 is ignored meanwhile; the thread
     * clears it just before the last send so that only that send leads to a re-read.
     */
    volatile boolean saving = false;
    /**
     * Set while an incoming config is written into the views, so the radio groups do not send it
     * back half filled.
     */
    boolean updatingUi = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating without a parent means the container's layout params are not applied to the
        // root view.
        context = getActivity();
        View layout = LayoutInflater.from(context).inflate(R.layout.bf_osd_layout, null);
        // Binding must come before initListeners, which dereferences the bound views.
        unbinder = ButterKnife.bind(this, layout);
        // This preference file holds the OSDLOGO flag written by the logo switch.
        prefs = context.getSharedPreferences("osdConfig", Context.MODE_PRIVATE);
        initListeners();
        // Half a second after the view is created, the page switches the activity to full screen
        // and resizes the preview, whether or not the button was pressed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fullScreen = true;
                ((MainActivity) context).setFullScreen(fullScreen);
                updatePreviewSize();
            }
        },500);
        return layout;
    }

    /**
     * Event 84 carries an OsdConfig to show, and event 85 leads to a new request for message 84;
     * any other event only reaches the final awaitingFcData check, where finishFcMessage acts on
     * 84 alone.
     */
    public void handleFcMessage(final int event, Object object) {
        switch (event) {
            case 84:
                // groupUnitType is null before binding and after unbind, so a late reply with no
                // views is dropped, and the early return also leaves awaitingFcData as it was.
                if (null == groupUnitType)
                    return;

                // A null object leaves the views unchanged but still reaches finishFcMessage when
                // a request is pending.
                if (object != null) {
                    osdConfig = (OsdConfig) object;
                    boolean osdVideoTypesSupported;
                    // The flags value drives every gate below: bit 0 as tested by BitUtils enables
                    // the OSD sections and bit 4 the video type choice; with flags 1 and an API
                    // below 1.34.0 both gates pass through the version clause alone.
                    int cameraVendor = osdConfig.getFlags();

                    osdSupported = BitUtils.isBitSet(cameraVendor, 0)
                            || (cameraVendor == 1 && VersionUtils.isBelow("API", "1.34.0"));
                    osdVideoTypesSupported = BitUtils.isBitSet(cameraVendor, 4)
                            || (cameraVendor == 1 && VersionUtils.isBelow("API", "1.34.0"));
                    // Any nonzero flags count as a camera; zero replaces the settings area with
                    // the note panel.
                    boolean hasCamera = cameraVendor != 0;

                    //显示和隐藏部分界面
                    updatingUi = true;
                    // updatingUi covers only the radio group updates here, so their listeners do
                    // not send a half-filled config; the stepper listeners rely on their own value
                    // check instead.
                    if (hasCamera) {
                        if (osdVideoTypesSupported) {
                            // Video system 0, 1 and 2 select auto, PAL and NTSC; any other value
                            // leaves the current selection unchanged.
                            if (osdConfig.getVideoSystem() == 0)
                                groupVideoTypes.check(R.id.radio_auto);
                            else if (osdConfig.getVideoSystem() == 1)
                                groupVideoTypes.check(R.id.radio_pal);
                            else if (osdConfig.getVideoSystem() == 2)
                                groupVideoTypes.check(R.id.radio_ntsc);
                        }
                        // Units, alarms and elements are filled only from API 1.21.0, matching the
                        // sections that initListeners hides below that version.
                        if (VersionUtils.isAtLeast("API", "1.21.0")) {
                            // Unit mode 0 selects imperial and every other value selects metric.
                            if (osdConfig.getUnitMode() == 0)
                                groupUnitType.check(radioImperial.getId());
                            else
                                groupUnitType.check(radioMetric.getId());

                            rssiStepper.setValue(osdConfig.getRssiAlarm());
                            capacityStepper.setValue(osdConfig.getCapacityAlarm());
                            altitudeStepper.setValue(osdConfig.getAltitudeAlarm());
                            minutesStepper.setValue(osdConfig.getTimeAlarm());

                            // The elements are copied into the adapter's list, and the same list
                            // is then handed to the preview together with this fragment.
                            elements.clear();
                            for (OsdElement element : osdConfig.getElements()) {
                                elements.add(element);
                            }
                            elementsAdapter.notifyDataSetChanged();
                            mOSDViewler.setElements(OSDFragment.this, elements);
                            // Timers, warnings and statistics are filled only from API 1.36.0;
                            // below that their lists keep their old contents and their sections
                            // stay hidden by initListeners.
                            if (VersionUtils.isAtLeast("API", "1.36.0")) {
                                timers.clear();
                                for (OsdTimer timer : osdConfig.getTimers())
                                    timers.add(timer);
                                timerAdapter.notifyDataSetChanged();

                                warnings.clear();
                                for (NamedToggle warning : osdConfig.getWarnings())
                                    warnings.add(warning);
                                warningsAdapter.notifyDataSetChanged();

                                statistics.clear();
                                for (NamedValue statistic : osdConfig.getStatistics())
                                    statistics.add(statistic);
                                statisticAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // With no camera, the preview and settings area are hidden and the note
                        // panel is shown, its text passed through HighlightBuilder with {} as
                        // markers.
                        osdPreviewView.setVisibility(View.GONE);
                        havesomeosd_view.setVisibility(View.GONE);
                        nosomeosdView.setVisibility(View.VISIBLE);
                        CharSequence builder = HighlightBuilder.from("Note that some flight controllers have an onboard {MinimOSD} " +
                                "that can be flashed and configured with {scarab-osd}, " +
                                "however the MinimOSD cannot be configured through this interface.")
                                .setMarkers("{}").setHighlightColor(0xFF000000).setTextColor(0xFF5B5B5B).build();
                        noteTv.setText(builder);
                    }
                    updatingUi = false;

                    // Hiding runs after the panels are filled, so hidden views still hold the
                    // received values; nothing in this method makes these sections visible again.
                    if (!osdSupported) {
                        osdElementsView.setVisibility(View.GONE);
                        osdPreviewView.setVisibility(View.GONE);
                        osdUnitsView.setVisibility(View.GONE);
                        osdTimerView.setVisibility(View.GONE);
                        osdAlarmView.setVisibility(View.GONE);
                        osdWarningsView.setVisibility(View.GONE);
                        osdStatisticView.setVisibility(View.GONE);
                    }
                    if (!osdVideoTypesSupported) {
                        osdVideoTypesView.setVisibility(View.GONE);
                    }
                }
                break;
            // Event 85 re-reads the config after a change, except while applyAllElements is
            // mid-batch. When awaitingFcData is set, as after a batch's last element, the request
            // waits 800 ms; otherwise it is sent at once, without the response timer or pending
            // command that requestFcConfig sets up.
            case 85:
                if (saving)
                    break;
                if (awaitingFcData) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((MainActivity) context).sendMessage(MspCodec.create(84, null));
                        }
                    }, 800);
                } else {
                    ((MainActivity) context).sendMessage(MspCodec.create(84, null));
                }
                break;
        }
        // Runs after the switch so that event 84 fills the views first; finishFcMessage ignores
        // every event except 84, so event 85 keeps the flag set until the follow-up reply arrives.
        if (awaitingFcData)
            finishFcMessage(event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the page resumes, the whole config is requested again.
        requestFcConfig();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the page with a request pending closes the dialog and resumes status updates;
        // with the flag cleared, the delayed send in requestFcConfig then does nothing.
        if (awaitingFcData)
            finishFcMessage(84);
    }

    /**
     * Shows the busy dialog and pauses status updates at once, then 800 ms later starts the
     * response timer, marks 84 as pending and sends message 84. The flag check in the delayed task
     * skips all of this when onPause or a reply has already ended the request.
     */
    private void requestFcConfig() {
        LedColorDialogs.show(context, getString(R.string.INITIALIZING_STRING));
        ((MainActivity) context).pauseStatusUpdates();
        awaitingFcData = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!awaitingFcData)
                    return;
                ((MainActivity) context).startResponseTimer();
                ((MainActivity) context).setPendingCommand(84, null);
                ((MainActivity) context).sendMessage(MspCodec.create(84, null));
            }
        }, 800);
    }

    /**
     * Only event 84 ends a request, undoing each step of requestFcConfig and clearing
     * awaitingFcData.
     */
    private void finishFcMessage(int event) {
        switch (event) {
            case 84:
                ((MainActivity) context).stopResponseTimer();
                ((MainActivity) context).clearPendingCommand();
                LedColorDialogs.dismiss();
                ((MainActivity) context).resumeStatusUpdates();
                awaitingFcData = false;
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The timer and pending command are cleared even when no request is open; unbind then
        // nulls every bound view so later callbacks see null fields.
        super.onDestroy();
        ((MainActivity) context).stopResponseTimer();
        ((MainActivity) context).clearPendingCommand();
        if (unbinder != null)
            unbinder.unbind();
    }

    /**
     * Runs once from onCreateView after binding, and sets section visibility from the API version
     * before any config arrives.
     */
    private void initListeners() {
        osdAllView.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        fullScreenBtn.setOnClickListener(this);
        previewKk.setOnClickListener(this);

        elementsAdapter = new ElementAdapter(context, this, elements);
        elementsGv.setAdapter(elementsAdapter);

        statisticAdapter = new StatisticAdapter(context, this, statistics);
        postFlightStatisticGv.setAdapter(statisticAdapter);

        warningsAdapter = new WarningAdapter(context, this, warnings);
        warningsGv.setAdapter(warningsAdapter);

        timerAdapter = new TimerAdapter(context, this, timers);
        timerLv.setAdapter(timerAdapter);

        // A radio change made by the user sends the whole config at once; changes applied by
        // handleFcMessage are suppressed through updatingUi.
        groupUnitType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (!updatingUi)
                    sendOsdConfig();
            }
        });

        groupVideoTypes.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (!updatingUi)
                    sendOsdConfig();
            }
        });

        // Each stepper sends the full config only when the callback value differs from its
        // getValue result; sendOsdConfig then reads all four steppers through getValue.
        rssiStepper.setOnValueChangeListener(new OnValueChangeListener() {
            @Override
            public void onValueChanged(View view, int value) {
                if (rssiStepper.getValue() != value)
                    sendOsdConfig();
            }
        });
        capacityStepper.setOnValueChangeListener(new OnValueChangeListener() {
            @Override
            public void onValueChanged(View view, int value) {
                if (capacityStepper.getValue() != value)
                    sendOsdConfig();
            }
        });
        altitudeStepper.setOnValueChangeListener(new OnValueChangeListener() {
            @Override
            public void onValueChanged(View view, int value) {
                if (altitudeStepper.getValue() != value)
                    sendOsdConfig();
            }
        });
        minutesStepper.setOnValueChangeListener(new OnValueChangeListener() {
            @Override
            public void onValueChanged(View view, int value) {
                if (minutesStepper.getValue() != value)
                    sendOsdConfig();
            }
        });

        // The minutes alarm row is shown only below API 1.36.0, the same range in which
        // sendOsdConfig sends the minutes value.
        if (VersionUtils.isBelow("API", "1.36.0")) {
            minutesStepperLl.setVisibility(View.VISIBLE);
            minutesStepperLine.setVisibility(View.VISIBLE);
        }

        //隐藏部分选项
        if (!VersionUtils.isAtLeast("API", "1.21.0")) {
            // These sections match the fields that handleFcMessage fills only from API 1.21.0.
            osdUnitsView.setVisibility(View.GONE);
            osdAlarmView.setVisibility(View.GONE);
            osdTimerView.setVisibility(View.GONE);
            osdWarningsView.setVisibility(View.GONE);
            osdStatisticView.setVisibility(View.GONE);
        } else {
            // Between 1.21.0 and 1.36.0, only the sections that handleFcMessage leaves unfilled in
            // that range are hidden.
            if (VersionUtils.isBelow("API", "1.36.0")) {
                osdTimerView.setVisibility(View.GONE);
                osdWarningsView.setVisibility(View.GONE);
                osdStatisticView.setVisibility(View.GONE);
            }
        }

        switchLogo.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // commit stores the logo flag synchronously, so it is written before the preview
                // is asked to refresh.
                prefs.edit().putBoolean("OSDLOGO", isChecked).commit();
                mOSDViewler.refresh();
            }
        });

        switchAll.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Switching all elements sends each element separately; see applyAllElements.
                applyAllElements(isChecked);
            }
        });
    }

    /**
     * The payload is the element index through parseU8, followed by the two values parseU16
     * returns for OsdItemCodec.encode(element), in that order; applyAllElements calls this from
     * its background thread.
     */
    public void sendElement(OsdElement element) {
        List<Integer> commands = new ArrayList<>();
        commands.add(MspCodec.parseU8(element.getIndex() + ""));
        int[] ep = MspCodec.parseU16(OsdItemCodec.encode(element) + "");
        commands.add(ep[0]);
        commands.add(ep[1]);
        ((MainActivity) context).sendMessage(MspCodec.create(85, commands));
    }

    /**
     * Builds the settings payload from the current widgets, not from osdConfig: the value -1, the
     * video mode, then, when osdSupported and the API is at least 1.21.0, unit, RSSI alarm,
     * capacity, minutes, altitude and, from 1.37.0, the warning flags. A unit value is added only
     * when one of the two unit buttons is checked.
     */
    public void sendOsdConfig() {
        List<Integer> commands = new ArrayList<>();
        commands.add(MspCodec.parseU8("-1"));
        // Any selection other than PAL or NTSC, including auto or none, sends 0.
        String videoModeString = "0";
        if (groupVideoTypes.getCheckedRadioButtonId() == R.id.radio_pal) {
            videoModeString = "1";
        } else if (groupVideoTypes.getCheckedRadioButtonId() == R.id.radio_ntsc) {
            videoModeString = "2";
        }
        commands.add(MspCodec.parseU8(videoModeString));
        // osdSupported stays false until the first event 84 sets it, so a send before that carries
        // only the first two values.
        if (osdSupported && VersionUtils.isAtLeast("API", "1.21.0")) {
            if (groupUnitType.getCheckedRadioButtonId() == R.id.radio_imperial) {
                commands.add(MspCodec.parseU8("0"));
            } else if (groupUnitType.getCheckedRadioButtonId() == R.id.radio_metric) {
                commands.add(MspCodec.parseU8("1"));
            }
            commands.add(MspCodec.parseU8(rssiStepper.getValue() + ""));
            int[] cp = MspCodec.parseU16(capacityStepper.getValue() + "");
            commands.add(cp[0]);
            commands.add(cp[1]);
            // From API 1.36.0 the minutes slot is still sent, as two zeros, so the altitude value
            // keeps its position.
            if (VersionUtils.isBelow("API", "1.36.0")) {
                int[] mp = MspCodec.parseU16(minutesStepper.getValue() + "");
                commands.add(mp[0]);
                commands.add(mp[1]);
            } else {
                commands.add(0);
                commands.add(0);
            }
            int[] ap = MspCodec.parseU16(altitudeStepper.getValue() + "");
            commands.add(ap[0]);
            commands.add(ap[1]);
            if (VersionUtils.isAtLeast("API", "1.37.0")) {
                // Bit i is set when the warning at list position i is enabled; with warnings 0 and
                // 2 enabled the value is 1 | 4 = 5, and an empty list sends 0.
                int warningFlags = 0;
                for (int i = 0; i < warnings.size(); i++) {
                    if (warnings.get(i).isEnabled()) {
                        warningFlags |= 1 << i;
                    }
                }
                int[] wf = MspCodec.parseU16(warningFlags + "");
                commands.add(wf[0]);
                commands.add(wf[1]);
            }
        }
        ((MainActivity) context).sendMessage(MspCodec.create(85, commands));
    }

    /**
     * The payload is the value -2 through parseU8, then the timer index, then the two parts of
     * OsdItemCodec.encode(timer).
     */
    public void sendTimer(OsdTimer timer) {
        List<Integer> commands = new ArrayList<>();
        commands.add(MspCodec.parseU8("-2"));
        commands.add(MspCodec.parseU8(timer.getIndex() + ""));
        int[] tp = MspCodec.parseU16(OsdItemCodec.encode(timer) + "");
        commands.add(tp[0]);
        commands.add(tp[1]);
        ((MainActivity) context).sendMessage(MspCodec.create(85, commands));
    }

    /**
     * The payload is the statistic index, its enabled state as U16 1 or 0, and a trailing 0
     * through parseU8; unlike the timer and config payloads, it has no leading -2 or -1 value.
     */
    public void sendStatistic(NamedValue statistic) {
        List<Integer> commands = new ArrayList<>();
        commands.add(MspCodec.parseU8(statistic.getIndex() + ""));
        int[] sp = MspCodec.parseU16((statistic.isEnabled() ? 1 : 0) + "");
        commands.add(sp[0]);
        commands.add(sp[1]);
        commands.add(MspCodec.parseU8("0"));
        ((MainActivity) context).sendMessage(MspCodec.create(85, commands));
    }

    /**
     * Shows the saving dialog and asks MainActivity to save; this method does not close the dialog
     * itself.
     */
    private void saveOsdConfig() {
        LedColorDialogs.show(context, getString(R.string.SAVING_STRING));
        ((MainActivity) context).saveSettings();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save_btn:
                saveOsdConfig();
                break;
            // Toggling updates the activity first, then resizes the preview after its own delay.
            case R.id.full_screen_btn:
                if (fullScreen)
                    fullScreen = false;
                else
                    fullScreen = true;
                ((MainActivity) context).setFullScreen(fullScreen);
                updatePreviewSize();
                break;
        }
    }

    /**
     * The button label names what the next press does, so it reads Exit while in full screen.
     */
    private void updatePreviewSize() {
        if (fullScreenBtn != null) {
            if (fullScreen)
                fullScreenBtn.setText("Exit");
            else
                fullScreenBtn.setText("Full Screen");
        }
        // getWidth is 0 until layout has run, and the full-screen switch changes the width, so the
        // size is read 500 ms later; the null checks cover views cleared by unbind in that time.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (osdPreviewView != null && mOSDViewler != null) {
                    // Integer math truncates: a width of 1080 gives 54000 / 72 = 750, and a width
                    // of 1000 gives 50000 / 72 = 694.
                    int viewHeight = osdPreviewView.getWidth() * 50 / 72;//50:72固定尺寸
                    StringUtils.setViewSize(osdPreviewView, ViewGroup.LayoutParams.WRAP_CONTENT, viewHeight);
                    mOSDViewler.setPreviewSize(osdPreviewView.getWidth(), viewHeight);
                }
            }
        }, 500);
    }

    /**
     * Set only by event 84, from the config flags and the API version, and read by sendOsdConfig;
     * false until then.
     */
    boolean osdSupported;

    /**
     * Sets every element visible or hidden and sends each one from a background thread, 120 ms
     * apart, so 10 elements take about 1.2 s. saving makes handleFcMessage ignore event 85 for the
     * earlier elements. The last element's event 85 requests message 84 after 800 ms, and the
     * resulting event 84 calls finishFcMessage, which closes the dialog. An empty list returns
     * before any dialog is shown.
     */
    private void applyAllElements(final boolean isChecked) {
        if (elements.isEmpty())
            return;
        // The copy lets the thread iterate while the main thread clears and refills elements, but
        // it holds the same OsdElement objects, so setVisible changes what the adapter and preview
        // hold.
        final List<OsdElement> items = new ArrayList<>(elements);
        LedColorDialogs.show(context, null);
        ((MainActivity) context).pauseStatusUpdates();
        saving = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                int count = items.size();
                for (int i = 0; i < count; i++) {
                    items.get(i).setVisible(isChecked);
                    // The flags change before the final send, not after it, so that element's
                    // event 85 is not skipped because of saving.
                    if (i == count - 1) {
                        awaitingFcData = true;
                        saving = false;
                    }
                    sendElement(items.get(i));
                    // An interrupt only prints the stack trace, and the loop goes on with the next
                    // element.
                    try {
                        Thread.sleep(120);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }
}
