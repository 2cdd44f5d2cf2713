/*
 * Lets the user view and edit a flight controller's OSD configuration through messages built by
 * MspCodec and sent via MainActivity. On resume it sends command 84 with a timeout and a resend.
 * The reply arrives in onMessage, which copies the OsdSettings into the radio groups, the steppers
 * and the element, timer, warning and statistic lists that the adapters hold, then disarms the
 * timeout. Each edit sends a command 85 payload (settings block, one element, one statistic or one
 * timer), and an 85 reply leads to a fresh 84 read so the views follow the board. Which sections
 * are shown depends on the API version and on the flags in the reply.
 */
package com.dorrelia.android.Fragment.bttr;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import app.config.VersionUtils;
import app.config.BitUtils;
import e.ItemUtils;

import protocol.MspCodec;

import adapters.ElementAdapter;
import adapters.StatisticAdapter;
import adapters.TimerAdapter;
import adapters.WarningAdapter;

import java.util.ArrayList;
import java.util.List;

import mb.MspSender;
import app.util.LedColorDialogs;
import app.util.StringUtils;

import text.format.RichTextBuilder;
import view.SnappingStepper.OnValueChangeListener;

import q9.OsdSettings;
import q9.ElementItem;
import q9.StatisticItem;
import q9.TimerItem;
import q9.WarningItem;

import view.MyGrideView;
import view.MyListView;
import view.OSDBttrViewler;
import view.SnappingStepper;

public class BTTROSDFragment extends Fragment implements View.OnClickListener {
    /**
     * Set from getActivity() inside onCreateView and cast to MainActivity for every send, so no
     * send method works before onCreateView has run.
     */
    Context context;
    @BindView(R.id.elements_gv)
    MyGrideView elementsGv;
    @BindView(R.id.post_flight_statistic_gv)
    MyGrideView postFlightStatisticGv;
    @BindView(R.id.warnings_gv)
    MyGrideView warningsGv;
    @BindView(R.id.full_screen_btn)
    TextView fullScreenBtn;
    @BindView(R.id.timer_lv)
    MyListView timerLv;
    @BindView(R.id.switch_all)
    SwitchButton switchAll;
    @BindView(R.id.group_video_types)
    RadioGroup groupVideoTypes;
    @BindView(R.id.osd_Sv)
    ScrollView osdSv;
    @BindView(R.id.osd_preview_view)
    View osdPreviewView;
    @BindView(R.id.switch_logo)
    SwitchButton switchLogo;
    @BindView(R.id.group_unit_type)
    RadioGroup groupUnitType;
    @BindView(R.id.preview_kk)
    RelativeLayout previewKk;
    @BindView(R.id.rssi_stepper)
    SnappingStepper rssiStepper;
    @BindView(R.id.capacity_stepper)
    SnappingStepper capacityStepper;
    @BindView(R.id.altitude_stepper)
    SnappingStepper altitudeStepper;
    @BindView(R.id.minutes_stepper_ll)
    LinearLayout minutesStepperLl;
    @BindView(R.id.minutes_stepper)
    SnappingStepper minutesStepper;
    @BindView(R.id.osd_all_view)
    RelativeLayout osdAllView;
    @BindView(R.id.save_btn)
    TextView saveBtn;
    @BindView(R.id.osd_elements_view)
    View osdElementsView;
    @BindView(R.id.osd_units_view)
    View osdUnitsView;
    @BindView(R.id.osd_timer_view)
    View osdTimerView;
    @BindView(R.id.osd_alarm_view)
    View osdAlarmView;
    @BindView(R.id.osd_warnings_view)
    View osdWarningsView;
    @BindView(R.id.osd_video_types_view)
    View osdVideoTypesView;
    @BindView(R.id.osd_statistic_view)
    View osdStatisticView;
    @BindView(R.id.minutes_stepper_line)
    View minutesStepperLine;
    @BindView(R.id.notvisible_view)
    View nosomeosdView;
    @BindView(R.id.osd_viewler)
    OSDBttrViewler mOSDViewler;
    @BindView(R.id.have_some_osd_ll)
    LinearLayout havesomeosd_view;
    @BindView(R.id.note_tv)
    TextView noteTv;

    @BindView(R.id.radio_imperial)
    RadioButton radioImperial;
    @BindView(R.id.radio_metric)
    RadioButton radioMetric;
    @BindView(R.id.radio_ntsc)
    RadioButton radioNtsc;
    @BindView(R.id.radio_pal)
    RadioButton radioPal;
    @BindView(R.id.radio_auto)
    RadioButton radioAuto;

    /**
     * Built in initViews over the lists below; onMessage refills those lists in place and then
     * notifies, so each adapter keeps pointing at the same list object.
     */
    private ElementAdapter elementsAdapter;
    private TimerAdapter timerAdapter;
    private WarningAdapter warningsAdapter;
    private StatisticAdapter statisticAdapter;
    private Unbinder unbinder;
    /**
     * Also handed to mOSDViewler and copied by setAllElements; clearing and refilling instead of
     * reassigning keeps every holder in step.
     */
    private List<ElementItem> elements = new ArrayList<>();
    private List<TimerItem> timers = new ArrayList<>();
    private List<WarningItem> warnings = new ArrayList<>();
    private List<StatisticItem> statistics = new ArrayList<>();
    SharedPreferences prefs;
    /**
     * Set while an 84 read is pending or when the last element of a bulk write goes out;
     * handleResult clears it once an 84 reply lands. Volatile because setAllElements writes it
     * from a background thread while onMessage reads it.
     */
    volatile boolean waitingForSync = false;
    boolean fullScreen = true;
    /**
     * Last video type applied to the preview: 0 NTSC, 1 PAL, 2 auto. It starts at 5, outside that
     * range, so the first applyVideoType call always resizes.
     */
    int videoType = 5;
    /**
     * Latest settings from an 84 reply. The steppers write into it and sendOsdSettings reads rssi,
     * capacity, minutes and altitude from it, so unchanged fields go back with their received
     * values.
     */
    OsdSettings osdSettings;
    /**
     * Taken from the reply flags; gates the extended part of the settings block in
     * sendOsdSettings, and when false onMessage hides every editing section.
     */
    boolean supported;
    /**
     * Set while an incoming config is written into the views, so the radio groups do not send it
     * back half filled.
     */
    boolean updatingUi = false;

    /**
     * After 500 ms, maps the checked button to 0, 1 or 2, with NTSC whenever neither PAL nor auto
     * is checked. Only if that differs from videoType does it store the value and resize the
     * preview to full width, with the height scaled from a 362-wide frame: 235 for auto, 288
     * otherwise. Example: a width of 724 gives a height of 470 for auto and 576 for NTSC or PAL.
     */
    private void applyVideoType() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The views may have been unbound in onDestroy before this delayed task runs.
                if (groupVideoTypes == null) return;
                int index = groupVideoTypes.getCheckedRadioButtonId();
                int videoType = 0;  //NTSC
                switch (index) {
                    case R.id.radio_pal:
                        videoType = 1;
                        break;
                    case R.id.radio_auto:
                        videoType = 2;
                        break;
                }
                if (BTTROSDFragment.this.videoType != videoType) {
                    BTTROSDFragment.this.videoType = videoType;
                    if (osdPreviewView != null && mOSDViewler != null) {
                        if (videoType == 2) {
                            StringUtils.setViewSize(osdPreviewView, ViewGroup.LayoutParams.MATCH_PARENT, osdPreviewView.getWidth() * 235 / 362);
                            mOSDViewler.setSize(osdPreviewView.getWidth(), osdPreviewView.getWidth() * 235 / 362, videoType);
                        } else {
                            StringUtils.setViewSize(osdPreviewView, ViewGroup.LayoutParams.MATCH_PARENT, osdPreviewView.getWidth() * 288 / 362);
                            mOSDViewler.setSize(osdPreviewView.getWidth(), osdPreviewView.getWidth() * 288 / 362, videoType);
                        }
                    }
                }
            }
        }, 500);
    }

    /**
     * Only state 84 ends a pending read. It stops the timeout and resend armed in
     * requestOsdConfig, hides the loading dialog and clears waitingForSync; any other state leaves
     * all of them as they are.
     */
    private void handleResult(int state) {
        if (state == 84) {
            MspSender.cancelTimeout();
            MspSender.cancelResend();
            LedColorDialogs.dismissLoading();
            waitingForSync = false;
        }
    }

    /**
     * Marks a read as pending and sets MainActivity state 1 at once. After 300 ms it arms the
     * timeout, schedules a resend of command 84 without a payload and sends the first request.
     * onMessage handles the reply and passes it to handleResult, which disarms both.
     */
    private void requestOsdConfig() {
        waitingForSync = true;
        ((MainActivity) context).setState(1);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MspSender.startTimeout((MainActivity) context);
                MspSender.scheduleResend((MainActivity) context, 84, null);
                ((MainActivity) context).sendMessage(MspCodec.buildMessage(84, null));
            }
        }, 300);
    }

    /**
     * Needs ButterKnife.bind to have run, because every bound view is used here.
     */
    private void initViews() {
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

        // Any change to the unit or video type buttons sends the whole settings block, except the
        // checks made in onMessage when loading from the board.
        groupUnitType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (!updatingUi)
                    sendOsdSettings();
            }
        });
        groupVideoTypes.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (!updatingUi)
                    sendOsdSettings();
            }
        });
        // Each stepper listener writes into osdSettings and sends only when the value differs. If
        // setValue in onMessage fires these listeners, the value equals the one just received, so
        // nothing goes back. Nothing is sent before the first reply sets osdSettings.
        rssiStepper.setOnValueChangeListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(View view, int newValue) {
                if (osdSettings != null && osdSettings.getRssi() != newValue) {
                    osdSettings.setRssi(newValue);
                    sendOsdSettings();
                }
            }
        });
        capacityStepper.setOnValueChangeListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(View view, int newValue) {
                if (osdSettings != null && osdSettings.getCapacity() != newValue) {
                    osdSettings.setCapacity(newValue);
                    sendOsdSettings();
                }
            }
        });
        altitudeStepper.setOnValueChangeListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(View view, int newValue) {
                if (osdSettings != null && osdSettings.getAltitude() != newValue) {
                    osdSettings.setAltitude(newValue);
                    sendOsdSettings();
                }
            }
        });
        minutesStepper.setOnValueChangeListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(View view, int newValue) {
                if (osdSettings != null && osdSettings.getMinutes() != newValue) {
                    osdSettings.setMinutes(newValue);
                    sendOsdSettings();
                }
            }
        });

        //api1.36
        if (VersionUtils.isLessThan("API", "1.36.0")) {
            // Shown only below API 1.36, matching sendOsdSettings, which carries the minutes value
            // only for those versions.
            minutesStepperLl.setVisibility(View.VISIBLE);
            minutesStepperLine.setVisibility(View.VISIBLE);
        }

        // Below 1.21 the units, alarm, timer, warnings and statistic sections are hidden; from
        // 1.21 up to below 1.36 only timer, warnings and statistic are. From 1.36 all of them stay
        // visible here, though onMessage can still hide them.
        if (VersionUtils.isAtLeast("API", "1.21.0")) {
            if (VersionUtils.isLessThan("API", "1.36.0")) {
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
        switchLogo.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // The logo choice is stored only in the osdConfig preferences and is never sent to
                // the board; refresh redraws the preview with it.
                prefs.edit().putBoolean("OSDLOGO", isChecked).commit();
                mOSDViewler.refresh();
            }
        });
        switchAll.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                setAllElements(isChecked);
            }
        });
    }

    /**
     * Shows the saved message and asks MainActivity to save; this fragment sends no payload here.
     */
    private void showSaveResult() {
        LedColorDialogs.showMessage(context, getString(R.string.osd_setting_saved));
        ((MainActivity) context).saveSettings();
    }

    /**
     * True while setAllElements is sending. onMessage ignores 85 replies during that time, so a
     * bulk write does not start one 84 read per element.
     */
    volatile boolean writing = false;

    /**
     * Copies the list so that onMessage refilling elements cannot change the loop. The items
     * themselves are shared, so setEnabled also changes what the adapter and preview show. With an
     * empty list it returns before touching the state.
     */
    private void setAllElements(final boolean enabled) {
        final List<ElementItem> items = new ArrayList<>(elements);
        if (items.isEmpty()) return;
        ((MainActivity) context).setState(3);
        writing = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // One element goes out every 120 ms. Before the last send it clears writing and
                // sets waitingForSync, so only replies after that point are handled, and they
                // re-read with an 800 ms delay. Example: with 3 elements, 85 replies that arrive
                // before the third send are ignored.
                int count = items.size();
                for (int i = 0; i < count; i++) {
                    items.get(i).setEnabled(enabled);
                    if (i == count - 1) {
                        waitingForSync = true;
                        writing = false;
                    }
                    sendElement(items.get(i));
                    try {
                        Thread.sleep(120);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * The button reads full_screen_mode while fullScreen is true and the exit label otherwise. The
     * delayed part resizes the preview the same way applyVideoType does, but without the change
     * check and without updating videoType, so it resizes on every call.
     */
    private void updateFullScreenLabel() {
        if (fullScreenBtn != null) {
            if (fullScreen) {
                fullScreenBtn.setText(getString(R.string.full_screen_mode));
            } else {
                fullScreenBtn.setText(getString(R.string.exit_full_screen_mode));
            }
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (groupVideoTypes == null) return;
                int index = groupVideoTypes.getCheckedRadioButtonId();
                int videoType = 0;  //NTSC
                switch (index) {
                    case R.id.radio_pal:
                        videoType = 1;
                        break;
                    case R.id.radio_auto:
                        videoType = 2;
                        break;
                }
                if (osdPreviewView != null && mOSDViewler != null) {
                    if (videoType == 2) {
                        StringUtils.setViewSize(osdPreviewView, ViewGroup.LayoutParams.MATCH_PARENT, osdPreviewView.getWidth() * 235 / 362);
                        mOSDViewler.setSize(osdPreviewView.getWidth(), osdPreviewView.getWidth() * 235 / 362, videoType);
                    } else {
                        StringUtils.setViewSize(osdPreviewView, ViewGroup.LayoutParams.MATCH_PARENT, osdPreviewView.getWidth() * 288 / 362);
                        mOSDViewler.setSize(osdPreviewView.getWidth(), osdPreviewView.getWidth() * 288 / 362, videoType);
                    }
                }
            }
        }, 500);
    }

    /**
     * Three values under command 85: the element id as one byte, then ItemUtils.encodeElement
     * split into two by MspCodec.toTwoBytes.
     */
    public void sendElement(ElementItem elementItem) {
        List<Integer> bytes = new ArrayList<>();
        bytes.add(MspCodec.toByte(elementItem.getId() + ""));
        int[] integers = MspCodec.toTwoBytes(ItemUtils.encodeElement(elementItem) + "");
        bytes.add(integers[0]);
        bytes.add(integers[1]);
        ((MainActivity) context).sendMessage(MspCodec.buildMessage(85, bytes));
    }

    /**
     * Builds the settings block for command 85. It starts with a -1 marker, then the video type (1
     * PAL, 2 auto, 0 otherwise). Only when supported and API is at least 1.21 does it add the
     * unit, rssi, capacity in two bytes, minutes in two bytes, altitude in two bytes, and from
     * 1.37 the warning flags in two bytes.
     */
    public void sendOsdSettings() {
        List<Integer> bytes = new ArrayList<>();
        bytes.add(MspCodec.toByte("-1"));
        bytes.add(MspCodec.toByte((groupVideoTypes.getCheckedRadioButtonId() == R.id.radio_pal ? 1 : groupVideoTypes.getCheckedRadioButtonId() == R.id.radio_auto ? 2 : 0) + ""));
        if (supported && VersionUtils.isAtLeast("API", "1.21.0")) {
            // Imperial gives 0 and metric 1. If neither is checked, no unit byte is added and
            // every later field moves forward by one.
            if (groupUnitType.getCheckedRadioButtonId() == R.id.radio_imperial)
                bytes.add(MspCodec.toByte("0"));
            else if (groupUnitType.getCheckedRadioButtonId() == R.id.radio_metric)
                bytes.add(MspCodec.toByte("1"));
            bytes.add(MspCodec.toByte(osdSettings.getRssi() + ""));
            int[] integers = MspCodec.toTwoBytes(osdSettings.getCapacity() + "");
            bytes.add(integers[0]);
            bytes.add(integers[1]);

            //api1.36max time
            if (VersionUtils.isLessThan("API", "1.36.0")) {
                // From 1.36 two zero bytes take the minutes slot, so altitude stays at the same
                // offset.
                int[] minutesIntegers = MspCodec.toTwoBytes(osdSettings.getMinutes() + "");
                bytes.add(minutesIntegers[0]);
                bytes.add(minutesIntegers[1]);
            } else {
                bytes.add(0);
                bytes.add(0);
            }
            int[] altIntegers = MspCodec.toTwoBytes(osdSettings.getAltitude() + "");
            bytes.add(altIntegers[0]);
            bytes.add(altIntegers[1]);

            if (VersionUtils.isAtLeast("API", "1.37.0")) {
                // Bit i is set for each enabled warning at list position i. For example, warnings
                // 0 and 2 enabled give 1 | 4 = 5.
                int warningsFlags = 0;
                for (int i = 0; i < warnings.size(); i++) {
                    WarningItem warningItem = warnings.get(i);
                    if (warningItem.isEnabled()) {
                        warningsFlags |= (1 << i);
                    }
                }
                int[] warningIntegers = MspCodec.toTwoBytes(warningsFlags + "");
                bytes.add(warningIntegers[0]);
                bytes.add(warningIntegers[1]);
            }
        }
        ((MainActivity) context).sendMessage(MspCodec.buildMessage(85, bytes));
    }

    /**
     * Statistic id as one byte, the enabled state as 1 or 0 in two bytes, then a trailing zero
     * byte, all under command 85.
     */
    public void sendStatistic(StatisticItem statisticItem) {
        List<Integer> bytes = new ArrayList<>();
        bytes.add(MspCodec.toByte(statisticItem.getId() + ""));
        int[] statisticItemIntegers = MspCodec.toTwoBytes((statisticItem.isEnabled() ? 1 : 0) + "");
        bytes.add(statisticItemIntegers[0]);
        bytes.add(statisticItemIntegers[1]);
        bytes.add(MspCodec.toByte("0"));
        ((MainActivity) context).sendMessage(MspCodec.buildMessage(85, bytes));
    }

    /**
     * A leading -2 marks a timer write. It is followed by the timer id and by
     * ItemUtils.encodeTimer in two bytes.
     */
    public void sendTimer(TimerItem timerItem) {
        List<Integer> bytes = new ArrayList<>();
        bytes.add(MspCodec.toByte("-2"));
        bytes.add(MspCodec.toByte(timerItem.getId() + ""));
        int[] integers = MspCodec.toTwoBytes(ItemUtils.encodeTimer(timerItem) + "");
        bytes.add(integers[0]);
        bytes.add(integers[1]);
        ((MainActivity) context).sendMessage(MspCodec.buildMessage(85, bytes));
    }

    /**
     * Routes replies by command: 84 loads a config and 85 follows a write. After the switch, a
     * pending read is ended by handleResult, which acts only on 84. An early return, for unbound
     * views or an 85 during a bulk write, skips that step.
     */
    public void onMessage(int state, Object data) {
        switch (state) {
            case 84:
                if (groupUnitType == null) return;
                if (data != null) {
                    osdSettings = (OsdSettings) data;
                    int flags = osdSettings.getFlags();
                    // The supported state comes from bit 0 and hadSomeElements from bit 4, and
                    // both are also true when flags equal 1 below API 1.34. Example: flags 17
                    // (bits 0 and 4) set both. Flags 1 under API 1.40 set only supported, so the
                    // video type section is hidden below.
                    supported = BitUtils.isBitSet(flags, 0) || (flags == 1 && VersionUtils.isLessThan("API", "1.34.0"));
                    boolean hadSomeElements = BitUtils.isBitSet(flags, 4) || (flags == 1 && VersionUtils.isLessThan("API", "1.34.0"));
                    // Raised before any button is checked, so the radio group listeners do not
                    // send a half-filled block while loading; it is lowered again after both
                    // branches.
                    updatingUi = true;
                    if (flags != 0)   //有osd
                    {
                        if (hadSomeElements) {
                            // Any other video type value leaves the current button checked.
                            if (osdSettings.getVideoType() == 0) {
                                groupVideoTypes.check(R.id.radio_ntsc);
                            } else if (osdSettings.getVideoType() == 1) {
                                groupVideoTypes.check(R.id.radio_pal);
                            } else if (osdSettings.getVideoType() == 2) {
                                groupVideoTypes.check(R.id.radio_auto);
                            }
                        }
                        // Resizes the preview from whichever button is now checked.
                        applyVideoType();
                        if (VersionUtils.isAtLeast("API", "1.21.0")) {
                            if (osdSettings.getUnit() == 0) {
                                groupUnitType.check(radioImperial.getId());
                            } else {
                                groupUnitType.check(radioMetric.getId());
                            }
                            rssiStepper.setValue(osdSettings.getRssi());
                            capacityStepper.setValue(osdSettings.getCapacity());
                            altitudeStepper.setValue(osdSettings.getAltitude());
                            minutesStepper.setValue(osdSettings.getMinutes());
                            // Refilled in place because the adapter and mOSDViewler hold this same
                            // list.
                            elements.clear();
                            for (ElementItem item : osdSettings.getElements()) {
                                elements.add(item);
                            }
                            elementsAdapter.notifyDataSetChanged();
                            mOSDViewler.setElements(this, elements);
                            // Timers, warnings and statistics load only from API 1.36, the same
                            // versions for which initViews leaves those sections visible.
                            if (VersionUtils.isAtLeast("API", "1.36.0")) {
                                timers.clear();
                                for (TimerItem item : osdSettings.getTimers()) {
                                    timers.add(item);
                                }
                                timerAdapter.notifyDataSetChanged();

                                warnings.clear();
                                for (WarningItem warningItem : osdSettings.getWarnings()) {
                                    warnings.add(warningItem);
                                }
                                warningsAdapter.notifyDataSetChanged();


                                statistics.clear();
                                for (StatisticItem statisticItem : osdSettings.getStatistics()) {
                                    statistics.add(statisticItem);
                                }
                                statisticAdapter.notifyDataSetChanged();

                            }
                        }

                    } else   //无osd
                    {
                        // With flags 0, the preview and editor are hidden and the note is shown.
                        // The braces in the note text mark the parts that get the highlight color.
                        osdPreviewView.setVisibility(View.GONE);
                        havesomeosd_view.setVisibility(View.GONE);
                        nosomeosdView.setVisibility(View.VISIBLE);

                        CharSequence sequence = RichTextBuilder.from("Note that some flight controllers have an onboard {MinimOSD} that can be flashed and configured with {scarab-btfl-osd}, however the MinimOSD cannot be configured through this interface.")
                                .setDelimiters("{}").setHighlightColor(Color.parseColor("#000000")).setTextColor(Color.parseColor("#5B5B5B")).build();
                        noteTv.setText(sequence);
                    }
                    updatingUi = false;

                    // Runs after loading, whatever the API version, and hides every editing
                    // section when the board lacks the supported bit.
                    if (!supported) {
                        osdElementsView.setVisibility(View.GONE);
                        osdPreviewView.setVisibility(View.GONE);
                        osdUnitsView.setVisibility(View.GONE);
                        osdTimerView.setVisibility(View.GONE);
                        osdAlarmView.setVisibility(View.GONE);
                        osdWarningsView.setVisibility(View.GONE);
                        osdStatisticView.setVisibility(View.GONE);
                    }
                    if (!hadSomeElements) {
                        osdVideoTypesView.setVisibility(View.GONE);
                    }
                }
                break;
            case 85:
                // During a bulk write the reply is dropped, and the final-step handleResult is
                // skipped too.
                if (writing) return;
                // waitingForSync is set here after the last bulk element, and then the re-read
                // waits 800 ms; after a single edit it goes out at once. These 84 requests arm no
                // timeout. Their reply still passes through handleResult when waitingForSync is
                // set.
                if (waitingForSync) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((MainActivity) context).sendMessage(
                                    MspCodec.buildMessage(84, null));
                        }
                    }, 800);
                } else {
                    ((MainActivity) context).sendMessage(
                            MspCodec.buildMessage(84, null));
                }
                break;
        }

        // For an 85 reply this does nothing, so waitingForSync stays set until the next 84 reply
        // clears it.
        if (waitingForSync) {
            handleResult(state);
        }

    }

    @Override
    public void onClick(View v) {
        // The full-screen button flips the flag, passes it to MainActivity and refreshes the label
        // and preview size. Save only shows the saved message.
        switch (v.getId()) {
            case R.id.full_screen_btn:
                if (fullScreen) {
                    fullScreen = false;
                } else {
                    fullScreen = true;
                }
                ((MainActivity) context).setFullScreen(fullScreen);
                updateFullScreenLabel();
                break;
            case R.id.save_btn:
                showSaveResult();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The context is assigned inside this call, before the preferences and initViews that need
        // it. The layout is inflated without a parent.
        View view = LayoutInflater.from(context = this.getActivity())
                .inflate(R.layout.fragment_bttr_osd, null);
        unbinder = ButterKnife.bind(this, view);
        prefs = context.getSharedPreferences("osdConfig", Context.MODE_PRIVATE);
        initViews();
        // After 500 ms it forces full screen, starts MainActivity's polling and refreshes the
        // label and preview size.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fullScreen = true;
                ((MainActivity) context).setFullScreen(fullScreen);
                ((MainActivity) context).startPolling();
                updateFullScreenLabel();
            }
        }, 500);
        return view;
    }

    /**
     * Stops any timeout and resend that a pending read armed, then unbinds. Unbinding sets the
     * bound fields to null, which the delayed tasks check.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MspSender.cancelTimeout();
        MspSender.cancelResend();
        if (unbinder != null) unbinder.unbind();
    }
    /**
     * A fresh 84 read is requested each time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        requestOsdConfig();
    }
}
