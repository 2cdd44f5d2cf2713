/*
 * Android fragment that reads the flight controller's OSD configuration through messages built by
 * MspCodec, shows it as element, unit, alarm, timer, warning and statistic controls beside a
 * scaled preview, and writes changes straight back. onResume sets the rebooting flag and, 300 ms
 * later, sends message 84; onMspResponse casts the reply to OsdSettings, refills the item lists
 * behind the adapters, and attaches change listeners only after the widgets hold the received
 * values. Edits go out as message 85 from the send methods, and each 85 reply triggers another 84
 * read so the screen follows the controller. The first 84 reply handled while rebooting is set
 * goes on to handleResultCode, which clears the flag, stops MspSender polling and, five seconds
 * later, lets the profile buttons take clicks. Delayed Handler tasks re-check bound views for null
 * because the unbind in onDestroy clears them.
 */
package com.dorrelia.android.Fragment.emu;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import app.config.VersionUtils;
import app.config.BitUtils;
import e.ItemUtils;

import protocol.MspCodec;

import adapters.StatisticAdapter;
import adapters.TimerAdapter;
import adapters.WarningAdapter;
import adapters.ElementAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mb.MspSender;
import app.util.StringUtils;
import app.util.LedColorDialogs;

import text.format.HeaderSpinnerAdapter;
import text.format.NullSafeSpinnerAdapter;
import view.SnappingStepper.OnValueChangeListener;
import text.format.RichTextBuilder;

import net.cachapa.expandablelayout.ExpandableLayout;

import q9.OsdSettings;
import q9.ElementItem;
import q9.StatisticItem;
import q9.TimerItem;
import q9.WarningItem;

import view.MyGrideView;
import view.MyListView;
import view.OSDEmufViewler;
import view.SnappingStepper;

/**
 * The fragment is its own click listener; onClick dispatches the save, full-screen and profile
 * buttons, while the other views registered in setupViews fall through the switch without action.
 */
public class EMUFOSDFragment extends Fragment implements android.view.View.OnClickListener  {

    Context context;
    SharedPreferences preferences;
    @BindView(R.id.rl_all)
    RelativeLayout osdAllView;
    @BindView(R.id.iv_full_screen_btn)
    ImageView full_screen_btn;
    @BindView(R.id.rl_preview)
    RelativeLayout previewKk;
    @BindView(R.id.osdSv)
    ScrollView osdSv;
    @BindView(R.id.elementsGv)
    MyGrideView elementsGv;
    @BindView(R.id.spinnerProfile)
    Spinner spinnerProfile;
    @BindView(R.id.osd_profile1)
    TextView osd_profile1;
    @BindView(R.id.osd_profile2)
    TextView osd_profile2;
    @BindView(R.id.osd_profile3)
    TextView osd_profile3;
    private ElementAdapter elementsAdapter;
    private List<ElementItem> elementItems = new ArrayList<>();
    @BindView(R.id.osd_video_type_layout)
    View osdVideoTypesView;
    @BindView(R.id.osd_elements_layout)
    View osdElementsView;
    @BindView(R.id.osd_preview_layout)
    View osdPreviewView;
    @BindView(R.id.osd_units_layout)
    View osdUnitsView;
    @BindView(R.id.osd_statistic_layout)
    View osdStatisticView;
    @BindView(R.id.osd_alarm_layout)
    View osdAlarmView;
    @BindView(R.id.osd_timer_layout)
    View osdTimerView;
    @BindView(R.id.osd_warnings_layout)
    View osdWarningsView;
    @BindView(R.id.sv_altitudeStepper)
    SnappingStepper altitudeStepper;
    @BindView(R.id.sv_capacityStepper)
    SnappingStepper capacityStepper;
    @BindView(R.id.sv_rssiStepper)
    SnappingStepper rssiStepper;
    @BindView(R.id.sv_minutesStepper)
    SnappingStepper minutesStepper;
    @BindView(R.id.ll_minutesStepper)
    LinearLayout minutesStepperLl;
    @BindView(R.id.v_minutesStepper)
    View minutesStepperLine;
    private Unbinder unbinder;
    /**
     * Set only in onMspResponse, right after osdSettings is assigned, so sendOsdSettings can read
     * osdSettings getters whenever this is true.
     */
    boolean osdEnabled;
    /**
     * Null until the first 84 reply arrives; the stepper and profile spinner listeners return
     * early while it is null.
     */
    OsdSettings osdSettings;
    @BindView(R.id.mylv)
    MyListView timerLv;
    @BindView(R.id.myGrideView)
    MyGrideView postFlightStatisticGv;
    @BindView(R.id.gv_warnings)
    MyGrideView warningsGv;
    private StatisticAdapter postFlightAdapter;
    private WarningAdapter warningsAdapter;
    private TimerAdapter timerAdapter;
    /**
     * statisticItems holds TimerItem rows shown by timerAdapter, and timerItems further down holds
     * StatisticItem rows shown by postFlightAdapter; all three lists are refilled in place by
     * onMspResponse.
     */
    private List<TimerItem> statisticItems = new ArrayList<>();
    private List<WarningItem> warningItems = new ArrayList<>();
    private List<StatisticItem> timerItems = new ArrayList<>();
    @BindView(R.id.rl_font_manager_btn)
    TextView font_manager_btn;
    @BindView(R.id.expandable_font_manager)
    ExpandableLayout fontManagerExpandable;
    @BindView(R.id.font_type_spinner)
    Spinner fontTypeSpinner;
    @BindView(R.id.tv_upload_font)
    TextView uploadFontBtn;
    @BindView(R.id.progressFontUploadBarView)
    RelativeLayout fontUploadProgressBarView;
    @BindView(R.id.progress_bar_font_upload)
    ProgressBar fontUploadProgressBar;
    @BindView(R.id.tv_font_upload_progress_bar_tip)
    TextView fontUploadProgressBarTip;
    @BindView(R.id.supported)
    LinearLayout supported;
    @BindView(R.id.unsupported)
    View unsupported;
    @BindView(R.id.no_osd_chip_detect)
    TextView noOsdChipDetect;
    @BindView(R.id.note)
    TextView noteTv;
    @BindView(R.id.rl_save_btn)
    TextView saveBtn;
    /**
     * cancelCountDown cancels and nulls this timer, so repeated calls after the first do nothing.
     */
    CountDownTimer countDownTimer;
    /**
     * Maps each display name offered by the font type spinner to a lowercase key; the eleven keys
     * match the longer font list built in setupViews.
     */
    Map<String,String> fontTypeNames = new HashMap<String,String>(){
        {
            put("Default", "default");
            put("Bold", "bold");
            put("Large", "large");
            put("Extra Large", "extra_large");
            put("Emuflight", "emuflight");
            put("Digital", "digital");
            put("Clarity", "clarity");
            put("Vision", "vision");
            put("Impact", "impact");
            put("Impact Mini", "impact_mini");
            put("Kaio", "kaio");
        }
    };
    /**
     * True from requestOsdConfig until handleResultCode sees the first 84 reply; while true, 85
     * replies re-read with an 800 ms delay instead of at once.
     */
    boolean rebooting = false;
    @BindView(R.id.radio_pal)
    RadioButton radioPal;
    @BindView(R.id.radio_ntsc)
    RadioButton radioNtsc;
    @BindView(R.id.radio_auto)
    RadioButton radioAuto;
    @BindView(R.id.groupVideoTypes)
    RadioGroup groupVideoTypes;
    @BindView(R.id.groupUnitType)
    RadioGroup groupUnitType;
    @BindView(R.id.radioImperial)
    RadioButton radioImperial;
    @BindView(R.id.radioMetric)
    RadioButton radioMetric;
    /**
     * Drives the icon chosen in updatePreviewLayout and the value passed to
     * MainActivity.setFullScreen; onClick flips it.
     */
    boolean fullScreen = true;

    @BindView(R.id.OSDEmufViewler)
    OSDEmufViewler mOSDViewler;

    /**
     * Shows the save toast first, then asks MainActivity to persist the settings; this fragment
     * writes nothing itself here.
     */
    private void onSaveClicked(){
        LedColorDialogs.showToast(context, getString(R.string.osd_save_tip));
        ((MainActivity)context).saveSettings();
    }

    /**
     * Called from onDestroy and usable from outside; the null check plus reset make it idempotent.
     */
    public void cancelCountDown(){
        if (countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getActivity();
        // Inflated without a parent, so layout parameters of the root come only from the fragment
        // container when it is attached.
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_emuf_osd, null);
        unbinder = ButterKnife.bind(this, view);
        // Mode 0 is Context.MODE_PRIVATE.
        preferences = context.getSharedPreferences("osdConfig", 0);
        setupViews();
        // After 500 ms the fragment forces full-screen mode on and sizes the preview, which needs
        // the laid-out width of osdPreviewView.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fullScreen = true;
                ((MainActivity)context).setFullScreen(true);
                ((MainActivity)context).refreshLayout();
                updatePreviewLayout();
            }
        },500);
        return view;
    }

    private void setupViews() {

        osdAllView.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        full_screen_btn.setOnClickListener(this);
        previewKk.setOnClickListener(this);
        uploadFontBtn.setOnClickListener(this);
        fontUploadProgressBarView.setOnClickListener(this);

        String[] fontTypes;
        // Either version test is enough to offer all eleven fonts; otherwise only the first six
        // are listed.
        if (VersionUtils.isApiAtLeast("API", "1.44.0") || VersionUtils.isFcvAtLeast("FCV", "0.2.22")){
            fontTypes = new String[]{"Default", "Bold", "Large", "Extra Large", "Emuflight", "Digital", "Clarity", "Vision", "Impact", "Impact Mini", "Kaio"};
        }else {
            fontTypes = new String[]{"Default", "Bold", "Large", "Extra Large", "Emuflight", "Digital"};
        }
        // The font spinner keeps this adapter; the chosen display name can be looked up in
        // fontTypeNames.
        ArrayAdapter fontTypeAdapter = new HeaderSpinnerAdapter(context, fontTypes, fontTypeSpinner);
        fontTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fontTypeSpinner.setAdapter(fontTypeAdapter);

        // Each adapter is built over one of the field lists and given this fragment; onMspResponse
        // later refills those same list objects and calls notifyDataSetChanged rather than
        // building new adapters.
        elementsAdapter = new ElementAdapter(context, this, elementItems);
        elementsGv.setAdapter(elementsAdapter);

        postFlightAdapter = new StatisticAdapter(context, this, timerItems);
        postFlightStatisticGv.setAdapter(postFlightAdapter);

        warningsAdapter = new WarningAdapter(context, this, warningItems);
        warningsGv.setAdapter(warningsAdapter);

        timerAdapter = new TimerAdapter(context, this, statisticItems);
        timerLv.setAdapter(timerAdapter);

        // All four stepper listeners follow one rule: ignore changes before the settings arrive,
        // and ignore a value equal to the stored one, so applying a received value through
        // setValue never sends a write.
        rssiStepper.setOnValueChangeListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(View view, int value) {
                if (osdSettings == null) return;
                if (osdSettings.getRssi() == value) return;
                osdSettings.setRssi(value);
                sendOsdSettings();
            }
        });

        capacityStepper.setOnValueChangeListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(View view, int value) {
                if (osdSettings == null) return;
                if (osdSettings.getCapacity() == value) return;
                osdSettings.setCapacity(value);
                sendOsdSettings();
            }
        });

        altitudeStepper.setOnValueChangeListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(View view, int value) {
                if (osdSettings == null) return;
                if (osdSettings.getAltitude() == value) return;
                osdSettings.setAltitude(value);
                sendOsdSettings();
            }
        });

        minutesStepper.setOnValueChangeListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(View view, int value) {
                if (osdSettings == null) return;
                if (osdSettings.getMinutes() == value) return;
                osdSettings.setMinutes(value);
                sendOsdSettings();
            }
        });

        // The minutes row is hidden by the layout unless the API is above 1.36.0, which is also
        // when sendOsdSettings writes the real minutes value.
        if (VersionUtils.isApiAbove("API", "1.36.0")) {
            minutesStepperLl.setVisibility(View.VISIBLE);
            minutesStepperLine.setVisibility(View.VISIBLE);
        }

        // Below API 1.21.0 every extended section is hidden; above 1.36.0 the timer, warnings and
        // statistic sections are hidden while units and alarms stay.
        if (!VersionUtils.isApiAtLeast("API", "1.21.0")) {
            osdUnitsView.setVisibility(View.GONE);
            osdAlarmView.setVisibility(View.GONE);
            osdTimerView.setVisibility(View.GONE);
            osdWarningsView.setVisibility(View.GONE);
            osdStatisticView.setVisibility(View.GONE);
        }else if (VersionUtils.isApiAbove("API", "1.36.0")){
            osdTimerView.setVisibility(View.GONE);
            osdWarningsView.setVisibility(View.GONE);
            osdStatisticView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops polling and drops queued requests before the views are unbound, so late replies
        // find no pending work from this screen.
        MspSender.stopPolling();
        MspSender.clearPending();
        cancelCountDown();

        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each return to the screen starts a fresh read, which also resets rebooting to true.
        requestOsdConfig();
    }

    /**
     * Switches MainActivity to MSP mode 1, then waits 300 ms before initialising MspSender and
     * requesting message 84.
     */
    private void requestOsdConfig() {
        ((MainActivity)context).setMspMode(1);
        rebooting = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MspSender.init((MainActivity) context);
                // The 84 request is issued twice, once through MspSender and once as a raw message
                // built by MspCodec; the next line sends the raw copy.
                MspSender.send((MainActivity) context, 84, null);
                ((MainActivity) context).sendMspMessage(MspCodec.buildMessage(84, null));
            }
        },300);
    }

    /**
     * Payload is three values: the element position, then the two entries from splitBytes of
     * ItemUtils.encodeElement, sent as message 85.
     */
    public void sendElementConfig(ElementItem elementItem){
        List<Integer> data = new ArrayList<>();
        data.add(MspCodec.parseValue("" + elementItem.getPosition()));
        int[] arr = MspCodec.splitBytes("" + ItemUtils.encodeElement(elementItem));
        data.add(arr[0]);
        data.add(arr[1]);
        ((MainActivity) context).sendMspMessage(MspCodec.buildMessage(85, data));
    }

    /**
     * Builds the general settings record for message 85 from the current widgets and osdSettings;
     * the payload length depends on osdEnabled, API version and which unit radio is checked.
     */
    public void sendOsdSettings() {

        List<Integer> data = new ArrayList<>();

        int videoType = 0;
        // This record starts with -1, whereas element records start with a position, StatisticItem
        // records with their value and TimerItem records with -2.
        data.add(MspCodec.parseValue("-1"));
        // 0 = auto, 1 = PAL, 2 = NTSC
        if (groupVideoTypes.getCheckedRadioButtonId() == R.id.radio_ntsc) {
            videoType = 2;
        } else if (groupVideoTypes.getCheckedRadioButtonId() == R.id.radio_pal) {
            videoType = 1;
        } else {
            videoType = 0;
        }

        // Example: with the NTSC radio checked the first two values are the parsed -1 and 2.
        data.add(MspCodec.parseValue("" + videoType));

        // Everything after the video type is sent only when the OSD is enabled and the API is at
        // least 1.21.0; otherwise the payload holds just two values.
        if (osdEnabled && VersionUtils.isApiAtLeast("API", "1.21.0")) {
            // A unit value is appended only if one of the two unit radios is checked; with neither
            // checked the rssi value takes its place.
            if (groupUnitType.getCheckedRadioButtonId() == R.id.radioImperial) {
                data.add(MspCodec.parseValue("0"));
            } else if (groupUnitType.getCheckedRadioButtonId() == R.id.radioMetric) {
                data.add(MspCodec.parseValue("1"));
            }

            // RSSI takes one value; capacity, minutes, altitude and the warning flags each take
            // the two entries returned by splitBytes.
            data.add(MspCodec.parseValue("" + osdSettings.getRssi()));
            int[] capacity = MspCodec.splitBytes("" + osdSettings.getCapacity());
            data.add(capacity[0]);
            data.add(capacity[1]);

            // Older APIs still get two zero entries here so altitude follows at the same position
            // in the payload.
            if (VersionUtils.isApiAbove("API", "1.36.0")) {
                int[] minutes = MspCodec.splitBytes("" + osdSettings.getMinutes());
                data.add(minutes[0]);
                data.add(minutes[1]);
            } else {
                data.add(0);
                data.add(0);
            }
            int[] altitude = MspCodec.splitBytes("" + osdSettings.getAltitude());
            data.add(altitude[0]);
            data.add(altitude[1]);

            // Example: if only the warnings with bits 0 and 3 are enabled, flag becomes 1 | 8 = 9
            // before splitting; disabled items add nothing.
            if (VersionUtils.isApiAtLeast("API", "1.37.0")) {
                // one bit per enabled warning
                int flag = 0;
                for (int i = 0; i < warningItems.size(); i++) {
                    if (warningItems.get(i).isEnabled()) {
                        flag |= 1 << warningItems.get(i).getBit();
                    }
                }
                int[] flags = MspCodec.splitBytes("" + flag);
                data.add(flags[0]);
                data.add(flags[1]);
            }
        }
        ((MainActivity) context).sendMspMessage(MspCodec.buildMessage(85, data));
    }

    /**
     * Takes a StatisticItem and sends its value, its enabled state as 1 or 0 split into two
     * entries, and a trailing 0, as message 85.
     */
    public void sendTimerConfig(StatisticItem timerItem){
        List<Integer> data = new ArrayList<>();
        data.add(MspCodec.parseValue("" + timerItem.getValue()));
        int[] arr = MspCodec.splitBytes("" + (timerItem.isEnabled() ? 1 : 0));
        data.add(arr[0]);
        data.add(arr[1]);
        data.add(MspCodec.parseValue("0"));
        ((MainActivity) context).sendMspMessage(MspCodec.buildMessage(85, data));
    }

    /**
     * Takes a TimerItem: -2 first, then its value, then the two entries from splitBytes of
     * ItemUtils.encodeTimer, as message 85.
     */
    public void sendStatisticConfig(TimerItem statisticItem){
        List<Integer> data = new ArrayList<>();
        data.add(MspCodec.parseValue("-2"));
        data.add(MspCodec.parseValue("" + statisticItem.getValue()));
        int[] arr = MspCodec.splitBytes("" + ItemUtils.encodeTimer(statisticItem));
        data.add(arr[0]);
        data.add(arr[1]);
        ((MainActivity) context).sendMspMessage(MspCodec.buildMessage(85, data));
    }

    /**
     * Created on the thread that builds the fragment, so messages run on that thread's looper;
     * what 0 closes the dialog and what 1 enables the profile buttons.
     */
    Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // Posted by switchProfile 1500 ms after its toast.
                case 0:
                    LedColorDialogs.dismissDialog();
                    break;
                case 1:
                    // profile buttons only react once the configuration has been read
                    if (osd_profile1 != null && osd_profile2 != null && osd_profile3 != null) {
                        osd_profile1.setOnClickListener(EMUFOSDFragment.this);
                        osd_profile2.setOnClickListener(EMUFOSDFragment.this);
                        osd_profile3.setOnClickListener(EMUFOSDFragment.this);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Zero-based profile index shown in the UI; switchProfile passes it to the element adapter and
     * the preview.
     */
    int currentProfile = 0;

    /**
     * Highlights the chosen profile button in colorDarkBlack and greys the other two, then points
     * the element adapter and preview at that profile. Example: profile 1 darkens osd_profile2 and
     * the toast reads Switch to profile 2.
     */
    private void switchProfile(int profile) {
        // Dropping any pending message 0 before re-posting it restarts the 1500 ms delay on rapid
        // switches instead of stacking dismissals.
        messageHandler.removeMessages(0);
        currentProfile = profile;
        switch (profile) {
            case 0:
                osd_profile1.setBackgroundColor(getResources().getColor(R.color.colorDarkBlack));
                osd_profile2.setBackgroundColor(Color.parseColor("#F3F3F3"));
                osd_profile3.setBackgroundColor(Color.parseColor("#F3F3F3"));
                break;
            case 1:
                osd_profile1.setBackgroundColor(Color.parseColor("#F3F3F3"));
                osd_profile2.setBackgroundColor(getResources().getColor(R.color.colorDarkBlack));
                osd_profile3.setBackgroundColor(Color.parseColor("#F3F3F3"));
                break;
            case 2:
                osd_profile1.setBackgroundColor(Color.parseColor("#F3F3F3"));
                osd_profile2.setBackgroundColor(Color.parseColor("#F3F3F3"));
                osd_profile3.setBackgroundColor(getResources().getColor(R.color.colorDarkBlack));
                break;
        }

        // Adapter and preview are null-checked because this can run after onDestroy has unbound
        // the views.
        if (elementsAdapter!=null)
            elementsAdapter.setProfile(currentProfile);

        if (mOSDViewler != null) {
            mOSDViewler.setCurrentOsdProfile(currentProfile);
        }

        LedColorDialogs.showToast(context, "Switch to profile " + (profile + 1));
        messageHandler.sendEmptyMessageDelayed(0,1500L);
    }

    /**
     * Finishes a font upload. With the views unbound it closes the dialog and resets
     * MainActivity.fontUploadState to 0; on success it waits 2000 ms before closing and collapsing
     * the font manager; on failure it does both at once and resets the state. Only the unbound and
     * failure paths reset fontUploadState.
     */
    public void onFontUploadResult(boolean result){
        if (fontUploadProgressBarView == null) {
            LedColorDialogs.dismissDialog();
            ((MainActivity) context).fontUploadState = 0;
            return;
        }
        if (result) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LedColorDialogs.dismissDialog();
                    // Re-checked inside the delayed task because the view may be unbound during
                    // the 2000 ms wait.
                    if (fontManagerExpandable != null && fontManagerExpandable.isExpanded())
                        fontManagerExpandable.collapse();
                }
            }, 2000);

        } else {
            LedColorDialogs.dismissDialog();
            if (fontManagerExpandable.isExpanded())
                fontManagerExpandable.collapse();

            ((MainActivity) context).fontUploadState = 0;
        }
    }

    /**
     * Swaps the full-screen icon, then after 500 ms resizes the preview whatever the video type
     * was before, unlike applyVideoTypeLayout which skips an unchanged type.
     */
    private void updatePreviewLayout() {
        if (full_screen_btn != null) {
            if (fullScreen)
                full_screen_btn.setImageResource(R.drawable.exit);
            else
                full_screen_btn.setImageResource(R.drawable.full);
        }
        // View.getWidth returns 0 until the view has been laid out, so the size is read after a
        // delay; the null checks cover the fragment being destroyed meanwhile.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (groupVideoTypes == null) return;
                int videoType = 0;
                switch (groupVideoTypes.getCheckedRadioButtonId()) {
                    case R.id.radio_pal:
                        videoType = 1;
                        break;
                    case R.id.radio_ntsc:
                        videoType = 2;
                        break;
                }

                // NTSC preview is shorter than PAL/auto
                if (osdPreviewView != null && mOSDViewler != null) {
                    if (videoType == 2) {
                        // Height is width*235/362 for NTSC and width*288/362 otherwise, in integer
                        // division. Example: width 1000 gives 649 for NTSC and 795 for PAL or
                        // auto; the viewer gets the same size and the type.
                        StringUtils.setViewSize(osdPreviewView, -1, osdPreviewView.getWidth() * 235 / 362);
                        mOSDViewler.setPreviewSize(osdPreviewView.getWidth(), osdPreviewView.getWidth() * 235 / 362, videoType);
                    } else {
                        StringUtils.setViewSize(osdPreviewView, -1, osdPreviewView.getWidth() * 288 / 362);
                        mOSDViewler.setPreviewSize(osdPreviewView.getWidth(), osdPreviewView.getWidth() * 288 / 362, videoType);
                    }
                }
            }
        }, 500);

    }

    /**
     * Starts at 5, outside the values 0, 1 and 2 that applyVideoTypeLayout computes, so its first
     * run always resizes the preview.
     */
    int videoType = 5;

    /**
     * Same sizing as updatePreviewLayout, but the local videoType is compared with the field and
     * nothing happens when it is unchanged, so repeated 84 replies do not resize the preview each
     * time.
     */
    private void applyVideoTypeLayout(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (groupVideoTypes == null) return;
                int videoType = 0;
                switch (groupVideoTypes.getCheckedRadioButtonId()){
                    case R.id.radio_ntsc:
                        videoType = 2;
                        break;
                    case R.id.radio_pal:
                        videoType = 1;
                        break;
                }
                // The local variable shadows the field, hence the qualified EMUFOSDFragment.this
                // access.
                if (EMUFOSDFragment.this.videoType == videoType) return;
                EMUFOSDFragment.this.videoType = videoType;

                if (osdPreviewView != null && mOSDViewler != null) {
                    if (videoType == 2) {
                        StringUtils.setViewSize(osdPreviewView, -1, osdPreviewView.getWidth() * 235 / 362);
                        mOSDViewler.setPreviewSize(osdPreviewView.getWidth(), osdPreviewView.getWidth() * 235 / 362, videoType);
                    } else {
                        StringUtils.setViewSize(osdPreviewView, -1, osdPreviewView.getWidth() * 288 / 362);
                        mOSDViewler.setPreviewSize(osdPreviewView.getWidth(), osdPreviewView.getWidth() * 288 / 362, videoType);
                    }
                }
            }
        },500);
    }

    /**
     * Ends the read cycle started by requestOsdConfig; only code 84 does anything, so 85 replies
     * leave rebooting set.
     */
    private void handleResultCode(int code) {
        switch (code) {
            case 84:
                MspSender.stopPolling();
                MspSender.clearPending();
                LedColorDialogs.dismissDialog();
                rebooting = false;
                // Profile buttons receive click listeners only 5000 ms after the first
                // configuration reply.
                messageHandler.sendEmptyMessageDelayed(1, 5000L);
                break;
        }
    }

    /**
     * Applies a decoded reply. Code 84 carries OsdSettings and refreshes the screen; code 85
     * follows a write and asks for 84 again. handleResultCode runs after the switch, so the first
     * 84 reply is applied while rebooting is still true.
     */
    public void onMspResponse(int code, Object o) {
        switch (code) {
            case 84:
                // groupUnitType is null once the views are unbound, so a late reply after
                // onDestroy is ignored.
                if (groupUnitType == null) return;
                if (o != null){
                    osdSettings = (OsdSettings) o;
                    int osdFlag = osdSettings.getFlags();
                    // Example: with flags equal to 1 and an API above 1.34.0, both osdEnabled and
                    // videoTypeSupported are true even if the bit 4 test fails.
                    osdEnabled = BitUtils.isBitSet(osdFlag,0) || (osdFlag == 1 && VersionUtils.isApiAbove("API", "1.34.0"));
                    boolean videoTypeSupported = BitUtils.isBitSet(osdFlag, 4) || (osdFlag == 1 && VersionUtils.isApiAbove("API", "1.34.0"));
                    // Any nonzero flag word counts as a detected chip; with 0 the preview and
                    // settings are hidden and only the unsupported note is shown.
                    boolean osdChipDetected = osdFlag != 0;

                    if (!osdChipDetected){
                        osdPreviewView.setVisibility(View.GONE);
                        supported.setVisibility(View.GONE);
                        unsupported.setVisibility(View.VISIBLE);
                        CharSequence text = RichTextBuilder.create("Note that some flight controllers have an onboard {MinimOSD} that can be flashed and configured with {scarab-btfl-osd}, however the MinimOSD cannot be configured through this interface.")
                                .highlightToken("{}")
                                .highlightColor(Color.parseColor("#C75450"))
                                .textColor(Color.parseColor("#5B5B5B"))
                                .build();
                        noteTv.setText(text);
                    }

                    if (osdChipDetected) {
                        if (videoTypeSupported) {
                            // The listener is removed before check() and re-attached after it,
                            // because RadioGroup.check fires OnCheckedChangeListener and would
                            // otherwise send the received type back as a write.
                            groupVideoTypes.setOnCheckedChangeListener(null);
                            if (osdSettings.getVideoType() == 0) {
                                groupVideoTypes.check(R.id.radio_auto);
                            } else if (osdSettings.getVideoType() == 1) {
                                groupVideoTypes.check(R.id.radio_pal);
                            } else if (osdSettings.getVideoType() == 2) {
                                groupVideoTypes.check(R.id.radio_ntsc);
                            }
                            groupVideoTypes.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(RadioGroup group, int checkedId) {
                                    sendOsdSettings();
                                }
                            });
                        }

                        // Runs even when the video type group was not updated, so the preview is
                        // still sized from whichever radio is checked.
                        applyVideoTypeLayout();
                        if (VersionUtils.isApiAtLeast("API", "1.21.0")) {
                            // Same detach, check, re-attach order as the video types; any unit
                            // type other than 0 selects metric.
                            groupUnitType.setOnCheckedChangeListener(null);
                            if (osdSettings.getUnitType() == 0) {
                                groupUnitType.check(radioImperial.getId());
                            } else {
                                groupUnitType.check(radioMetric.getId());
                            }
                            groupUnitType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(RadioGroup group, int checkedId) {
                                    sendOsdSettings();
                                }
                            });

                            // These calls do not write back because each stepper listener ignores
                            // a value equal to osdSettings.
                            rssiStepper.setValue(osdSettings.getRssi());
                            capacityStepper.setValue(osdSettings.getCapacity());
                            altitudeStepper.setValue(osdSettings.getAltitude());
                            minutesStepper.setValue(osdSettings.getMinutes());

                            // Sorts the element list inside osdSettings by its localized name,
                            // then copies it into elementItems, the list behind elementsAdapter,
                            // and hands the same list to the preview.
                            Collections.sort(osdSettings.getElements(), new Comparator<ElementItem>() {
                                @Override
                                public int compare(ElementItem elementItem, ElementItem t1) {
                                    return getString(elementItem.getNameRes()).compareTo(getString(t1.getNameRes()));
                                }
                            });
                            elementItems.clear();
                            for (ElementItem item : osdSettings.getElements()) {
                                elementItems.add(item);
                            }
                            elementsAdapter.notifyDataSetChanged();
                            mOSDViewler.setElements(this, elementItems);

                            // Timers keep the order received; warnings and statistics are sorted
                            // by localized name before being copied into their adapter lists.
                            if (VersionUtils.isApiAtLeast("API", "1.36.0")) {
                                statisticItems.clear();
                                for (TimerItem item : osdSettings.getTimers()) {
                                    statisticItems.add(item);
                                }
                                timerAdapter.notifyDataSetChanged();

                                Collections.sort(osdSettings.getWarnings(), new Comparator<WarningItem>() {
                                    @Override
                                    public int compare(WarningItem warningItem, WarningItem t1) {
                                        return getString(warningItem.getNameRes()).compareTo(getString(t1.getNameRes()));
                                    }
                                });
                                warningItems.clear();
                                for (WarningItem item : osdSettings.getWarnings()) {
                                    warningItems.add(item);
                                }
                                warningsAdapter.notifyDataSetChanged();

                                Collections.sort(osdSettings.getStatistics(), new Comparator<StatisticItem>() {
                                    @Override
                                    public int compare(StatisticItem statisticItem, StatisticItem t1) {
                                        return getString(statisticItem.getNameRes()).compareTo(getString(t1.getNameRes()));
                                    }
                                });
                                timerItems.clear();
                                for (StatisticItem item : osdSettings.getStatistics()) {
                                    timerItems.add(item);
                                }
                                postFlightAdapter.notifyDataSetChanged();
                            }
                            // Example: a count of 3 yields OSD Profile 1 to 3 and shows the second
                            // and third buttons; the first button is never changed here and a
                            // count of 0 leaves both extra buttons as the layout set them.
                            int profileCount = osdSettings.getProfileCount();
                            String[] profileNames = new String[profileCount];
                            for (int i = 0; i < profileCount; i++) {
                                profileNames[i] = "OSD Profile " + (i + 1);
                                switch (i){
                                    case 1:
                                        osd_profile2.setVisibility(View.VISIBLE);
                                        break;
                                    case 2:
                                        osd_profile3.setVisibility(View.VISIBLE);
                                        break;
                                }
                            }

                            ArrayAdapter profileAdapter = new NullSafeSpinnerAdapter(context, profileNames,spinnerProfile);

                            profileAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinnerProfile.setAdapter(profileAdapter);
                            // The selection listener is cleared before setSelection so restoring
                            // the received profile is not treated as a user choice.
                            spinnerProfile.setOnItemSelectedListener(null);
                            spinnerProfile.setSelection(osdSettings.getCurrentProfile());
                            spinnerProfile.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    if (osdSettings == null) return;
                                    // The row id is used as the profile index; choosing the
                                    // current profile, including a selection callback delivered
                                    // later by the spinner, sends nothing.
                                    if (osdSettings.getCurrentProfile() == (int) l) return;
                                    osdSettings.selectProfile((int) l);
                                    sendOsdSettings();
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {
                                }
                            });
                        }
                    }

                    // Hides all OSD sections apart from the video type row and the font manager
                    // button; the next check may hide those too.
                    if (!osdEnabled){
                        osdElementsView.setVisibility(View.GONE);
                        osdPreviewView.setVisibility(View.GONE);
                        osdUnitsView.setVisibility(View.GONE);
                        osdTimerView.setVisibility(View.GONE);
                        osdAlarmView.setVisibility(View.GONE);
                        osdWarningsView.setVisibility(View.GONE);
                        osdStatisticView.setVisibility(View.GONE);
                    }

                    if (!videoTypeSupported){
                        osdVideoTypesView.setVisibility(View.GONE);
                        font_manager_btn.setVisibility(View.GONE);
                    }
                }
                break;
            // While rebooting the follow-up 84 request waits 800 ms, otherwise it is sent at once.
            case 85:
                // re-read the configuration after writing it
                if (rebooting)
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((MainActivity) context).sendMspMessage(MspCodec.buildMessage(84, null));
                        }
                    },800);
                else
                    ((MainActivity) context).sendMspMessage(MspCodec.buildMessage(84, null));
                break;
        }

        // Runs after the reply has been applied, so clearing rebooting never cuts short the update
        // above.
        if (rebooting)
            handleResultCode(code);
    }

    @Override
    public void onClick(View v) {
        // Profile ids only reach this method after messageHandler what 1 has attached the
        // listeners; the other registered views have no case and are ignored.
        switch (v.getId()) {
            case R.id.rl_save_btn:
                onSaveClicked();
                break;
            case R.id.osd_profile1:
                switchProfile(0);
                break;
            case R.id.osd_profile2:
                switchProfile(1);
                break;
            case R.id.osd_profile3:
                switchProfile(2);
                break;
            case R.id.iv_full_screen_btn:
                // Flips the mode, tells MainActivity, then resizes the preview, whose width
                // changes with the mode.
                if (fullScreen)
                    fullScreen = false;
                else
                    fullScreen = true;
                ((MainActivity)context).setFullScreen(fullScreen);
                updatePreviewLayout();
                break;
        }
    }
}
