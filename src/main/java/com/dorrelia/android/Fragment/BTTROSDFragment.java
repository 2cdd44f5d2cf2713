/*
 * Reads a flight controller's on-screen display settings, shows them, and writes edits back as
 * frames built by MspCodec and sent through MainActivity. On resume the fragment marks a request
 * as pending and, 300 ms later, asks for the config with command 84. onMessageReceived copies the
 * reply into the radio groups, the steppers and the lists shared with the adapters and the preview
 * view, then hides the sections that the flags or the API version rule out. Edits go out as
 * command-85 frames: sendOsdConfig sends the whole settings block, and separate senders handle
 * single elements, timers and statistics. A command-85 reply either requests the config again or,
 * while a request is pending, starts a background loop that requests it a limited number of times.
 * updatingUi must stay set while a reply is applied, so the radio listeners do not send it
 * straight back.
 */
package com.dorrelia.android.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import adapter.ElementsAdapter;
import adapter.StatisticAdapter;
import adapter.TimerAdapter;
import adapter.WarningsAdapter;
import bean.OsdConfig;
import bean.OsdElement;
import bean.OsdStatistic;
import bean.OsdTimer;
import bean.OsdWarning;
import manager.ConnectionManager;
import protocol.MspCodec;
import utils.ApiVersion;
import utils.BitUtil;
import utils.OsdPacker;

import java.util.ArrayList;
import java.util.List;

import view.ColoredTextBuilder;
import view.MyGrideView;
import view.MyListView;
import view.OSDBttrViewler;
import view.SnappingStepper;
import view.SnappingStepperValueChangeListener;

/**
 * Must be hosted by MainActivity, because every use of context casts it to that class. ButterKnife
 * fills the view fields through BTTROSDFragment_ViewBinding and sets them to null again on unbind.
 */
public class BTTROSDFragment extends Fragment implements View.OnClickListener {
    /**
     * Set by beginSession and cleared only when a command-84 reply passes through finishRequest.
     * While it is true, a command-85 reply schedules saveInBackground instead of a plain request.
     */
    boolean awaitingResponse = false;
    Context context;
    private ElementsAdapter elementsAdapter;
    ScrollView osdSv;
    TextView fullScreenBtn, saveBtn;
    /**
     * Upper bound for saveInBackground. With 5, the loop sends five command-84 frames, one every
     * 200 ms, and stops on its sixth pass.
     */
    int maxRetries = 5;
    /**
     * Set by saveInBackground and cleared only by its own loop once the retries run out. While it
     * is set, command-85 replies are ignored.
     */
    boolean saveInProgress = false;
    /**
     * Set while an incoming config is written into the views, so the radio groups do not send it
     * back half filled.
     */
    boolean updatingUi = false;
    OsdConfig osdConfig;
    /**
     * Last alarm values read from a reply or set on a stepper. sendOsdConfig sends these fields,
     * not the values shown on the stepper widgets.
     */
    private int rssiAlarm, capacityAlarm, altitudeAlarm, minutesAlarm;
    /**
     * Starts as true, so the first tap on the full-screen button leaves full screen.
     */
    boolean fullScreen = true;
    /**
     * Rewritten from the flags of each command-84 reply. sendOsdConfig appends units, alarms and
     * warning flags only when this is true.
     */
    boolean osdSupported;

    RelativeLayout osdAllView;

    View osdPreviewView;
    View osdElementsView;
    View osdTimerView;
    View osdWarningsView;
    View osdStatisticView;
    View osdVideoTypesView;
    View osdUnitsView;
    View osdAlarmView;

    View nosomeosdView;
    TextView noteTv;
    LinearLayout havesomeosd_view;
    MyGrideView elementsGv;
    MyListView timerLv;
    MyGrideView warningsGv;
    MyGrideView postFlightStatisticGv;

    RadioGroup groupVideoTypes;
    RadioButton radioAuto;
    RadioButton radioPal;
    RadioButton radioNtsc;

    RadioGroup groupUnitType;
    RadioButton radioImperial;
    RadioButton radioMetric;

    SnappingStepper rssiStepper;
    SnappingStepper capacityStepper;
    SnappingStepper altitudeStepper;
    SnappingStepper minutesStepper;
    View minutesStepperLine;
    LinearLayout minutesStepperLl;

    SwitchButton switchAll;
    SwitchButton switchLogo;

    RelativeLayout previewKk;
    OSDBttrViewler mOSDViewler;

    SharedPreferences osdPrefs;

    /**
     * Package visible and handed to both the elements adapter and the preview view. Each reply
     * refills it in place, so both keep pointing at the same list.
     */
    List<OsdElement> elementList = new ArrayList<>();
    private List<OsdTimer> timerList = new ArrayList<>();
    private List<OsdWarning> warningList = new ArrayList<>();
    private List<OsdStatistic> statisticList = new ArrayList<>();
    private TimerAdapter timerAdapter;
    private WarningsAdapter warningsAdapter;
    private StatisticAdapter statisticAdapter;
    private Unbinder unbinder;

    /**
     * Redraws the preview half a second later. The null check covers a post that runs after unbind
     * has cleared mOSDViewler.
     */
    private void scheduleRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mOSDViewler != null) {
                    mOSDViewler.invalidate();
                }
            }
        }, 500);
    }

    /**
     * Marks a request as pending, puts the activity into request state 1 and, 300 ms later, asks
     * for the OSD config with an empty command-84 frame. The reply arrives in onMessageReceived.
     */
    private void beginSession() {
        awaitingResponse = true;
        ((MainActivity) context).setRequestState(1);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((MainActivity) context).sendFrame(MspCodec.buildFrame(84, (List<Integer>) null));
            }
        }, 300);
    }

    /**
     * Only command 84 ends the pending request: it stops the activity's request timer, drops
     * queued requests, closes the progress dialog and clears awaitingResponse. Any other command
     * leaves this state untouched.
     */
    private void finishRequest(int command) {
        switch (command) {
            case 84:
                ((MainActivity) context).stopRequestTimer();
                ((MainActivity) context).clearRequestQueue();
                ConnectionManager.dismissProgress();
                awaitingResponse = false;
                break;
        }
    }

    /**
     * Must run after ButterKnife.bind, since every view field used here is set there. The radio
     * groups check updatingUi because check() fires their listeners. The stepper listeners send
     * straight away.
     */
    private void setupViews() {
        osdAllView.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        fullScreenBtn.setOnClickListener(this);
        previewKk.setOnClickListener(this);

        // Each adapter gets this fragment and one of the shared lists. Refilling that list and
        // calling notifyDataSetChanged is therefore enough to update it.
        elementsAdapter = new ElementsAdapter(context, this, elementList);
        elementsGv.setAdapter(elementsAdapter);
        statisticAdapter = new StatisticAdapter(context, this, statisticList);
        postFlightStatisticGv.setAdapter(statisticAdapter);

        warningsAdapter = new WarningsAdapter(context, this, warningList);

        warningsGv.setAdapter(warningsAdapter);
        timerAdapter = new TimerAdapter(context, this, timerList);
        timerLv.setAdapter(timerAdapter);

        groupUnitType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (!updatingUi) {
                    sendOsdConfig();
                }
            }
        });

        groupVideoTypes.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (!updatingUi) {
                    sendOsdConfig();
                }
            }
        });

        rssiStepper.setOnValueChangeListener(new SnappingStepperValueChangeListener() {
            @Override
            public void onValueChange(View view, int value) {
                rssiAlarm = value;
                sendOsdConfig();
            }
        });

        capacityStepper.setOnValueChangeListener(new SnappingStepperValueChangeListener() {
            @Override
            public void onValueChange(View view, int value) {
                capacityAlarm = value;
                sendOsdConfig();
            }
        });

        altitudeStepper.setOnValueChangeListener(new SnappingStepperValueChangeListener() {
            @Override
            public void onValueChange(View view, int value) {
                altitudeAlarm = value;
                sendOsdConfig();
            }
        });

        minutesStepper.setOnValueChangeListener(new SnappingStepperValueChangeListener() {
            @Override
            public void onValueChange(View view, int value) {
                minutesAlarm = value;
                sendOsdConfig();
            }
        });

        // The minutes alarm is made visible only below API 1.36.0. This matches sendOsdConfig,
        // which sends a real minutes value only in that range.
        if (ApiVersion.isLowerThan("API","1.36.0") == true) {
            minutesStepperLl.setVisibility(View.VISIBLE);
            minutesStepperLine.setVisibility(View.VISIBLE);
        }

        // Timers, warnings and statistics stay visible only from API 1.36.0. Below 1.21.0, units
        // and alarms are hidden as well. For example, 1.30.0 shows units and alarms but hides the
        // other three.
        if(ApiVersion.isAtLeast("API", "1.21.0")) {
            if(ApiVersion.isLowerThan("API","1.36.0") == true){
                osdTimerView.setVisibility(View.GONE);
                osdWarningsView.setVisibility(View.GONE);
                osdStatisticView.setVisibility(View.GONE);
            }
        } else {
            osdUnitsView.setVisibility(View.GONE);
            osdAlarmView.setVisibility(View.GONE);
            osdTimerView.setVisibility(View.GONE);
            osdWarningsView.setVisibility(View.GONE);
            osdStatisticView.setVisibility(View.GONE);
        }
        // Both switches get listeners with empty bodies, so toggling them sends no frame.
        switchLogo.setOnCheckedChangeListener(new com.suke.widget.SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
            }
        });
        switchAll.setOnCheckedChangeListener(new com.suke.widget.SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
            }
        });
    }

    /**
     * Only shows the saving dialog and asks MainActivity to save. The dialog is closed by
     * finishRequest or saveInBackground, not here.
     */
    private void saveConfig() {
        ConnectionManager.showProgress(context, getString(R.string.setting_saving_osd));
        ((MainActivity) context).saveSettings();
    }

    /**
     * The button text names the action a tap will take, so it reads "exit" while in full screen.
     * The preview is laid out again 500 ms later.
     */
    final void updateFullScreenText() {
        if (fullScreenBtn != null) {
            if (fullScreen) {
                fullScreenBtn.setText(getString(R.string.setting_full_screen_exit));
            } else {
                fullScreenBtn.setText(getString(R.string.setting_full_screen_enter));
            }
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mOSDViewler.requestLayout();
            }
        }, 500);
    }

    /**
     * Builds the full settings frame for command 85. Example with NTSC and metric selected, OSD
     * supported and API 1.40.0: the marker byte, 2, 1, the rssi byte, two capacity bytes, two zero
     * bytes for minutes, two altitude bytes and two warning-flag bytes. Without OSD support, or
     * below API 1.21.0, only the marker and the video system are sent.
     */
    public void sendOsdConfig() {
        List<Integer> payload = new ArrayList<>();
        payload.add(MspCodec.toByte("-1"));
        // The video system comes from the checked radio: PAL gives 1, NTSC gives 2, and auto or
        // nothing checked gives 0.
        payload.add(MspCodec.toByte(String.valueOf(groupVideoTypes.getCheckedRadioButtonId() == R.id.radio_pal ? 1 : (groupVideoTypes.getCheckedRadioButtonId() == R.id.radio_ntsc ? 2 : 0))));
        if (osdSupported && ApiVersion.isAtLeast("API", "1.21.0")) {
            // If neither unit button is checked, no unit byte is added and every later byte moves
            // up by one.
            if (groupUnitType.getCheckedRadioButtonId() == R.id.radio_imperial) {
                payload.add(MspCodec.toByte("0"));
            } else if (groupUnitType.getCheckedRadioButtonId() == R.id.radio_metric) {
                payload.add(MspCodec.toByte("1"));
            }
            // The alarms come from the last values read or set on the steppers.
            payload.add(MspCodec.toByte(String.valueOf(rssiAlarm)));
            int[] sub = MspCodec.toTwoBytes(String.valueOf(capacityAlarm));
            payload.add(sub[0]); // battCapacity
            payload.add(sub[1]); // battCapacity

            // From API 1.36.0 the two minutes slots are still sent, filled with zeros, so the
            // altitude bytes keep their position.
            if (ApiVersion.isLowerThan("API", "1.36.0")) {
                sub = MspCodec.toTwoBytes(String.valueOf(minutesAlarm));
                payload.add(sub[0]); // minutes alarm
                payload.add(sub[1]); // minutes alarm
            } else {
                payload.add(0); // minutes alarm
                payload.add(0); // minutes alarm
            }

            sub = MspCodec.toTwoBytes(String.valueOf(altitudeAlarm));
            payload.add(sub[0]); // altitude
            payload.add(sub[1]); // altitude

            if(ApiVersion.isAtLeast("API", "1.37.0")){
                // One bit per warning, in list order: with warnings 0 and 2 enabled the flags are
                // 1 | 4 = 5. The list is filled only by replies on API 1.36.0 or later, so before
                // such a reply the flags are 0.
                int warningTypeFlags = 0;
                for (int i = 0; i < warningList.size(); i++) {
                    if(warningList.get(i).isEnabled()){
                        warningTypeFlags |= 1 << i;
                    }
                }
                sub = MspCodec.toTwoBytes(String.valueOf(warningTypeFlags));
                payload.add(sub[0]); // warning flags
                payload.add(sub[1]); // warning flags
            }
        }
        ((MainActivity) context).sendFrame(MspCodec.buildFrame(85, payload));
    }

    /**
     * Handles the save and full-screen buttons. Clicks on osdAllView and previewKk are also routed
     * here by setupViews, but they match no case and do nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_btn:
                saveConfig();
                break;
            case R.id.full_screen_btn:
                // Toggles fullScreen, tells the activity, then updates the label to match.
                if (fullScreen) {
                    fullScreen = false;
                } else {
                    fullScreen = true;
                }
                ((MainActivity) context).setFullScreen(fullScreen);
                updateFullScreenText();
                break;
        }
    }

    /**
     * The layout is inflated without a parent. Binding, preferences and setupViews run in that
     * order because setupViews reads the bound views. The two nested 500 ms posts redraw the
     * preview about one second after creation.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = LayoutInflater.from(context).inflate(R.layout.activity_bttr_osd_setting, null);

        unbinder = ButterKnife.bind(this, view);

        osdPrefs = context.getSharedPreferences("osdConfig", Context.MODE_PRIVATE);

        setupViews();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scheduleRefresh();
            }
        }, 500);

        return view;
    }

    /**
     * Stops the activity's request timer and clears its queue, then unbinds, which sets every view
     * field to null. scheduleRefresh and the command-84 branch both check for that null.
     */
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity) context).stopRequestTimer();
        ((MainActivity) context).clearRequestQueue();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * A config request starts on every resume, not just on creation, so returning to this screen
     * reloads the settings.
     */
    public void onResume() {
        super.onResume();
        beginSession();
    }

    /**
     * Handles the replies to command 84 (config read) and command 85 (write acknowledged). After
     * either, the command goes to finishRequest while a request is pending, and finishRequest acts
     * only on 84.
     */
    public void onMessageReceived(int command, Object data) {
        switch (command) {
            case 84: {
                // A reply that arrives after unbind changes nothing. The method returns before
                // finishRequest, so awaitingResponse stays set.
                if(groupUnitType == null) {
                    return;
                }
                if (data != null) {
                    osdConfig = (OsdConfig) data;
                    int osdFeatures = osdConfig.getFlags();

                    // OSD support comes from bit 0 of the reply flags and video-type support from
                    // bit 4, as BitUtil reports them. Below API 1.34.0, flags equal to 1 also
                    // count for video types. Flags of 0 take the note branch below.
                    osdSupported = (BitUtil.isBitSet(osdFeatures, 0) || (osdFeatures == 1 && ApiVersion.isLowerThan("API", "1.34.0")));
                    boolean videoTypesSupported = (BitUtil.isBitSet(osdFeatures, 4) || (osdFeatures == 1 && ApiVersion.isLowerThan("API", "1.34.0")));
                    boolean showSeparator = osdFeatures != 0;

                    // Also covers the video-type check() calls, which fire their group's listener
                    // the same way. It is cleared after both branches.
                    updatingUi = true;
                    if (showSeparator) {
                        if (videoTypesSupported) {
                            if (osdConfig.getVideoSystem() == 0) {
                                groupVideoTypes.check(R.id.radio_auto);
                            } else if (osdConfig.getVideoSystem() == 1) {
                                groupVideoTypes.check(R.id.radio_pal);
                            } else if (osdConfig.getVideoSystem() == 2) {
                                groupVideoTypes.check(R.id.radio_ntsc);
                            }
                        }
                        scheduleRefresh();

                        // The unit radio's check fires its listener, which sends nothing while
                        // updatingUi is set; the steppers' setValue fires none.
                        if (ApiVersion.isAtLeast("API", "1.21.0")) {
                            if (osdConfig.getUnits() == 0) {
                                groupUnitType.check(radioImperial.getId());
                            } else {
                                groupUnitType.check(radioMetric.getId());
                            }

                            // Without these assignments, a later unit or video change would send
                            // the previous alarm values.
                            rssiAlarm = osdConfig.getRssiAlarm();
                            capacityAlarm = osdConfig.getCapacityAlarm();
                            altitudeAlarm = osdConfig.getAltitudeAlarm();
                            minutesAlarm = osdConfig.getMinutesAlarm();
                            rssiStepper.setValue(osdConfig.getRssiAlarm());
                            capacityStepper.setValue(osdConfig.getCapacityAlarm());
                            altitudeStepper.setValue(osdConfig.getAltitudeAlarm());
                            minutesStepper.setValue(osdConfig.getMinutesAlarm());

                            // The lists are cleared and refilled in place rather than replaced,
                            // because the adapters and the preview hold these same list objects.
                            elementList.clear();
                            for (OsdElement e : osdConfig.getElements()) {
                                elementList.add(e);
                            }
                            elementsAdapter.notifyDataSetChanged();
                            mOSDViewler.setElements(BTTROSDFragment.this, elementList);

                            if (ApiVersion.isAtLeast("API", "1.36.0")) {
                                timerList.clear();
                                for (OsdTimer e : osdConfig.getTimers()) {
                                    timerList.add(e);
                                }
                                timerAdapter.notifyDataSetChanged();

                                warningList.clear();
                                for (OsdWarning e : osdConfig.getWarnings()) {
                                    warningList.add(e);
                                }
                                warningsAdapter.notifyDataSetChanged();

                                statisticList.clear();
                                for (OsdStatistic e : osdConfig.getStatistics()) {
                                    statisticList.add(e);
                                }
                                statisticAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // Flags of 0: the preview and the settings are hidden and a note is shown
                        // instead, with the braced words drawn in the marked color.
                        osdPreviewView.setVisibility(View.GONE);
                        havesomeosd_view.setVisibility(View.GONE);
                        nosomeosdView.setVisibility(View.VISIBLE);
                        ColoredTextBuilder builder = ColoredTextBuilder.of("Note that some flight controllers have an onboard {MinimOSD} that can be flashed and configured with {scarab-btfl-osd}, however the MinimOSD cannot be configured through this interface.");
                        builder.setMarkers("{}");
                        builder.setMarkedColor(Color.parseColor("#000000"));
                        builder.setTextColor(Color.parseColor("#5B5B5B"));
                        CharSequence text = builder.build();
                        noteTv.setText(text);
                    }
                    updatingUi = false;
                    // Sections are hidden once the reply has been applied. Nothing here makes them
                    // visible again if a later reply carries other flags.
                    if (!osdSupported) {
                        osdElementsView.setVisibility(View.GONE);
                        osdPreviewView.setVisibility(View.GONE);
                        osdUnitsView.setVisibility(View.GONE);
                        osdTimerView.setVisibility(View.GONE);
                        osdAlarmView.setVisibility(View.GONE);
                        osdWarningsView.setVisibility(View.GONE);
                        osdStatisticView.setVisibility(View.GONE);
                    }
                    if (!videoTypesSupported) {
                        osdVideoTypesView.setVisibility(View.GONE);
                    }
                }
                break;
            }
            // A write acknowledgment, acted on only when no save loop is running. If a request is
            // pending, saveInBackground starts after 800 ms. Otherwise the config is requested
            // again at once, and its reply updates the screen.
            case 85: {
                if (!saveInProgress) {
                    if (awaitingResponse) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                saveInBackground(true);
                            }
                        }, 800);
                    } else {
                        ((MainActivity) context).sendFrame(MspCodec.buildFrame(84, (List<Integer>) null));
                    }
                }
                break;
            }
        }
        if (awaitingResponse) {
            finishRequest(command);
        }
    }

    /**
     * Sends one element as command 85: its index as one byte, then the value OsdPacker builds for
     * it as two bytes.
     */
    public void sendElement(OsdElement osdElement) {
        List<Integer> payload = new ArrayList<>();
        payload.add(MspCodec.toByte(String.valueOf(osdElement.getIndex())));
        int[] sub = MspCodec.toTwoBytes("" + OsdPacker.pack(osdElement));
        payload.add(sub[0]);
        payload.add(sub[1]);
        ((MainActivity) context).sendFrame(MspCodec.buildFrame(85, payload));
    }

    /**
     * Same layout as sendElement, but it starts with the timer marker byte and the timer index,
     * followed by the packed timer in two bytes.
     */
    public void sendTimer(OsdTimer osdTimer) {
        List<Integer> payload = new ArrayList<>();
        payload.add(MspCodec.toByte("-2"));
        payload.add(MspCodec.toByte(String.valueOf(osdTimer.getIndex())));      //timer_index
        int[] sub = MspCodec.toTwoBytes("" + OsdPacker.pack(osdTimer));
        payload.add(sub[0]);
        payload.add(sub[1]);
        ((MainActivity) context).sendFrame(MspCodec.buildFrame(85, payload));
    }

    /**
     * Sends the statistic's index, its enabled state as a two-byte 1 or 0, and a trailing zero
     * byte.
     */
    public void sendStatistic(OsdStatistic mOsdStatistic) {
        List<Integer> payload = new ArrayList<>();
        payload.add(MspCodec.toByte(String.valueOf(mOsdStatistic.getIndex())));
        int[] sub = MspCodec.toTwoBytes("" + (mOsdStatistic.isEnabled() ? 1 : 0));
        payload.add(sub[0]);
        payload.add(sub[1]);
        payload.add(MspCodec.toByte(String.valueOf(0)));
        ((MainActivity) context).sendFrame(MspCodec.buildFrame(85, payload));
    }

    /**
     * Sets request state 3 and, on a new thread, requests the config every 200 ms until maxRetries
     * is passed. With 5, that is five frames over about one second, after which the progress
     * dialog is dismissed. Meanwhile saveInProgress keeps command-85 replies from starting a
     * second loop.
     */
    private void saveInBackground(boolean result) {
        ((MainActivity) context).setRequestState(3);
        saveInProgress = true;
        new Thread(new Runnable() {
            public void run() {
                int attempts = 0;
                while (saveInProgress) {
                    attempts ++;
                    if (attempts > maxRetries) {
                        saveInProgress = false;
                        break;
                    }
                    try {
                        // An interrupt only cuts the pause short; the frame is still sent.
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        // ignored, the next attempt follows
                    }
                    ((MainActivity) context).sendFrame(MspCodec.buildFrame(84, (List<Integer>) null));
                }
                ConnectionManager.dismissProgress();
            }
        }).start();
    }

}
