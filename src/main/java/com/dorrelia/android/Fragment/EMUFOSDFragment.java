/*
 * Shows and edits a flight controller's on-screen-display settings and uploads OSD font files,
 * talking to the board through the hosting MainActivity and ConnectionManager. Each onResume calls
 * enterOsdMode, which marks a font upload as pending and sends the EMUF OSD config. Board replies
 * come back through onMessage: an 85 reply either starts chunk sending or requests the config with
 * an 84 message, an 84 body fills the views, and each 87 reply advances to the next font chunk.
 * Edits go out as 85 messages built by sendOsdConfig, sendElement, sendTimer and sendStatistic.
 * The fragment holds shared state: osdConfig, the item lists bound to adapters, the font chunk
 * lists with chunkIndex, the uploadingFont flag and a countdown timer that restarts for each
 * chunk.
 */
package com.dorrelia.android.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.cachapa.expandablelayout.ExpandableLayout;

import adapter.ElementsAdapter2;
import adapter.StatisticsAdapter2;
import adapter.TimerAdapter;
import adapter.WarningsAdapter2;
import analytics.Analytics;
import helper.AssetReader;
import helper.ConnectionManager;
import helper.StringUtils;
import model.OsdConfig;
import model.OsdElement;
import model.OsdStatistic;
import model.OsdTimer;
import model.OsdWarning;
import protocol.MspCodec;
import util.ApiVersion;
import util.BitUtils;
import util.ElementCodec;
import view.ColoredTextBuilder;
import view.MyGrideView;
import view.MyListView;
import view.OSDEmufViewler;
import view.SnappingStepper;
import text.format.NullSafeSpinnerAdapter;

/**
 * Handles its own button clicks in onClick. Every cast of context to MainActivity assumes the
 * fragment is hosted by that activity.
 */
public class EMUFOSDFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.preview_kk)
    RelativeLayout previewKk;
    /**
     * Set in onCreateView and released in onDestroy.
     */
    private Unbinder unbinder;

    @BindView(R.id.font_manager_btn)
    TextView font_manager_btn;
    @BindView(R.id.font_type_spinner)
    Spinner fontTypeSpinner;
    @BindView(R.id.gv_video_types)
    RadioGroup groupVideoTypes;
    @BindView(R.id.gv_unit_type)
    RadioGroup groupUnitType;
    @BindView(R.id.gv_elements)
    MyGrideView elementsGv;
    @BindView(R.id.ll_minutes_stepper)
    LinearLayout minutesStepperLl;
    @BindView(R.id.v_minutes_stepper)
    View minutesStepperLine;
    @BindView(R.id.gv_warnings)
    MyGrideView warningsGv;
    @BindView(R.id.gv_post_flight_statistic)
    MyGrideView postFlightStatisticGv;
    @BindView(R.id.lv_timers)
    MyListView timerLv;
    @BindView(R.id.tv_save)
    TextView saveBtn;
    @BindView(R.id.radio_ntsc)
    RadioButton radioNtsc;
    @BindView(R.id.radio_pal)
    RadioButton radioPal;
    @BindView(R.id.radio_auto)
    RadioButton radioAuto;
    @BindView(R.id.radio_metric)
    RadioButton radioMetric;
    @BindView(R.id.radio_imperial)
    RadioButton radioImperial;
    @BindView(R.id.rssi_stepper)
    SnappingStepper rssiStepper;
    @BindView(R.id.capacity_stepper)
    SnappingStepper capacityStepper;
    @BindView(R.id.altitude_stepper)
    SnappingStepper altitudeStepper;
    @BindView(R.id.minutes_stepper)
    SnappingStepper minutesStepper;
    @BindView(R.id.spinner_profile)
    Spinner spinnerProfile;
    @BindView(R.id.osd_sv)
    ScrollView osdSv;
    @BindView(R.id.osd_all_view)
    RelativeLayout osdAllView;
    @BindView(R.id.osd_active_profile_view)
    View osdActiveProfileView;
    @BindView(R.id.osd_video_types_view)
    View osdVideoTypesView;
    @BindView(R.id.osd_elements_view)
    View osdElementsView;
    @BindView(R.id.osd_preview_view)
    View osdPreviewView;
    @BindView(R.id.osd_units_view)
    View osdUnitsView;
    @BindView(R.id.osd_alarm_view)
    View osdAlarmView;
    @BindView(R.id.osd_timers_view)
    View osdTimerView;
    @BindView(R.id.osd_warnings_view)
    View osdWarningsView;
    @BindView(R.id.osd_statistic_view)
    View osdStatisticView;
    @BindView(R.id.supported_ll)
    LinearLayout supported;
    @BindView(R.id.unsupported_rl)
    View unsupported;
    @BindView(R.id.no_osd_chip_detect)
    TextView noOsdChipDetect;
    @BindView(R.id.note_tv)
    TextView noteTv;
    @BindView(R.id.osd_profile1)
    TextView osd_profile1;
    @BindView(R.id.osd_profile2)
    TextView osd_profile2;
    @BindView(R.id.osd_profile3)
    TextView osd_profile3;
    @BindView(R.id.full_screen_btn)
    ImageView full_screen_btn;
    @BindView(R.id.font_manager_expandable)
    ExpandableLayout fontManagerExpandable;
    @BindView(R.id.osd_upload_progress_bar_view)
    RelativeLayout fontUploadProgressBarView;
    @BindView(R.id.pb_osd_upload)
    ProgressBar fontUploadProgressBar;
    @BindView(R.id.v_upload_progress_bar_tip)
    TextView fontUploadProgressBarTip;
    @BindView(R.id.upload_font_btn)
    TextView uploadFontBtn;

    /**
     * Taken from getActivity in onCreateView; it is null until then.
     */
    Context context;
    /**
     * Holds the last config received in an 84 message and is null before that. The stepper
     * listeners write into it and sendOsdConfig reads from it.
     */
    OsdConfig osdConfig;
    /**
     * This same list instance goes to ElementsAdapter2 and the OSD viewer. It is refilled in place
     * rather than replaced, so both keep seeing current data.
     */
    private List<OsdElement> elementItems = new ArrayList<>();
    private ElementsAdapter2 elementsAdapter;

    private List<OsdTimer> timerItems = new ArrayList<>();
    private TimerAdapter timerAdapter;

    private List<OsdWarning> warningItems = new ArrayList<>();
    private WarningsAdapter2 warningsAdapter;

    private List<OsdStatistic> statisticItems = new ArrayList<>();
    private StatisticsAdapter2 statisticsAdapter;
    /**
     * Derived from the board type in the 84 handling. It gates the extended fields in
     * sendOsdConfig.
     */
    boolean elementsSupported;
    SharedPreferences prefs;

    /**
     * Set by enterOsdMode and cleared by onOsdMessage84. While true, an 85 reply starts chunk
     * sending instead of a config read, and an 84 reply also triggers the reconnect path.
     */
    boolean uploadingFont = false;
    /**
     * Starts true and is flipped by the full-screen button. The host and the icon both follow its
     * value.
     */
    boolean fullScreen = true;

    @BindView(R.id.osd_viewler)
    OSDEmufViewler mOSDViewler;
    /**
     * Both what-codes request a config read over USB. Code 0 is posted by switchProfile after 1.5
     * s, and code 1 by onOsdMessage84 after 5 s. Returning false lets the Handler's own
     * handleMessage run as well.
     */
    Handler handler = new Handler(msg -> {
        switch (msg.what) {
            case 0:
                ConnectionManager.getOsdConfigFromUsb();
                break;
            case 1:
                ConnectionManager.getOsdConfigFromUsb();
                break;
        }
        return false;
    });

    /**
     * Acts only for type 84, and onMessage calls it only while uploadingFont is set, after the 84
     * body has been applied. It restarts the host's refresh, disconnects, and clears the flag so
     * later 84 replies are handled normally.
     */
    private void onOsdMessage84(int type) {
        switch (type) {
            case 84:
                ((MainActivity) context).stopRefresh();
                ((MainActivity) context).startRefresh();

                ConnectionManager.disconnect();
                uploadingFont = false;
                // 1000 * 5 gives 5000 ms before the reconnecting config read.
                handler.sendEmptyMessageDelayed(1, 1000 * 5);
                break;
        }
    }

    /**
     * Profiles are 0-based, and 0 to 2 highlight the matching tab. Other values are stored but
     * change no colours. Removing pending code-0 messages first means rapid switches cause one
     * config read, 1.5 s after the last switch.
     */
    private void switchProfile(int profile) {
        handler.removeMessages(0);
        currentProfile = profile;
        switch (currentProfile) {
            case 0:
                osd_profile1.setBackgroundColor(getResources().getColor(R.color.green));
                osd_profile2.setBackgroundColor(Color.parseColor("#F3F3F3"));
                osd_profile3.setBackgroundColor(Color.parseColor("#F3F3F3"));
                break;
            case 1:
                osd_profile1.setBackgroundColor(Color.parseColor("#F3F3F3"));
                osd_profile2.setBackgroundColor(getResources().getColor(R.color.green));
                osd_profile3.setBackgroundColor(Color.parseColor("#F3F3F3"));
                break;
            case 2:
                osd_profile1.setBackgroundColor(Color.parseColor("#F3F3F3"));
                osd_profile2.setBackgroundColor(Color.parseColor("#F3F3F3"));
                osd_profile3.setBackgroundColor(getResources().getColor(R.color.green));
                break;
        }
        // The adapter is created in setupViews, so it is null only before onCreateView has run.
        if (elementsAdapter != null) {
            elementsAdapter.setProfile(currentProfile);
        }
        if (mOSDViewler != null)
            mOSDViewler.setCurrentOsdProfile(currentProfile);
        // Shown 1-based, so profile 1 prints "Switch to profile 2".
        ConnectionManager.showMessage(context, "Switch to profile " + (profile + 1));
        handler.sendEmptyMessageDelayed(0, 1500);
    }

    /**
     * Restarts the host's refresh 500 ms later on a Handler bound to the calling thread's looper.
     */
    private void scheduleRefresh() {
        new Handler().postDelayed(() -> {
            ((MainActivity) context).startRefresh();
        }, 500);
    }

    /**
     * Runs on every onResume, and 2 s after a successful font upload state. The flag is set before
     * the delayed send so that the board's 85 reply is routed to chunk sending.
     */
    private void enterOsdMode() {
        ((MainActivity) context).setOsdMode(1);
        uploadingFont = true;
        new Handler().postDelayed(() -> {
            ConnectionManager.sendEmufOSDConfig();
        }, 300);
    }

    /**
     * Needs the ButterKnife-bound views, so it must run after bind. The upload overlay gets a
     * listener that onClick has no case for, which makes the overlay clickable so it takes taps
     * without acting on them.
     */
    private void setupViews() {
        osdAllView.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        full_screen_btn.setOnClickListener(this);
        previewKk.setOnClickListener(this);
        font_manager_btn.setOnClickListener(this);
        uploadFontBtn.setOnClickListener(this);
        osd_profile1.setOnClickListener(this);
        osd_profile2.setOnClickListener(this);
        osd_profile3.setOnClickListener(this);

        fontUploadProgressBarView.setOnClickListener(this);

        String[] fonts;
        // Build a list of fonts
        if (ApiVersion.isApiAtLeast("API", "1.44.0") || ApiVersion.isFcvAtLeast("FCV", "0.2.22")) {
            fonts = new String[]{"Default", "Bold", "Large", "Extra Large", "Emuflight", "Digital",
                    "Clarity", "Vision", "Impact", "Impact Mini", "Kaio"};
        } else {
            fonts = new String[]{"Default", "Bold", "Large", "Extra Large", "Emuflight", "Digital"};
        }

        ArrayAdapter<String> adp = new NullSafeSpinnerAdapter(context, fonts, fontTypeSpinner);
        adp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fontTypeSpinner.setAdapter(adp);

        elementsAdapter = new ElementsAdapter2(context, this, elementItems);
        elementsGv.setAdapter(elementsAdapter);

        statisticsAdapter = new StatisticsAdapter2(context, this, statisticItems);
        postFlightStatisticGv.setAdapter(statisticsAdapter);

        warningsAdapter = new WarningsAdapter2(context, this, warningItems);
        warningsGv.setAdapter(warningsAdapter);

        timerAdapter = new TimerAdapter(context, this, timerItems);
        timerLv.setAdapter(timerAdapter);

        // The steppers only update osdConfig. The values reach the board when sendOsdConfig is
        // next called.
        rssiStepper.setOnValueChangeListener((view, oldValue, newValue) -> {
            osdConfig.setRssi(newValue);
        });

        capacityStepper.setOnValueChangeListener((view, oldValue, newValue) -> {
            osdConfig.setCapacity(newValue);
        });

        altitudeStepper.setOnValueChangeListener((view, oldValue, newValue) -> {
            osdConfig.setAltitude(newValue);
        });

        minutesStepper.setOnValueChangeListener((view, oldValue, newValue) -> {
            osdConfig.setMinutes(newValue);
        });

        // Uses the same isApiSupported check for 1.36.0 that decides whether sendOsdConfig sends
        // real minutes or two zeros.
        if (ApiVersion.isApiSupported("API", "1.36.0")) {
            minutesStepperLl.setVisibility(View.VISIBLE);
            minutesStepperLine.setVisibility(View.VISIBLE);
        }
        // Below API 1.21.0 the unit, alarm, timer, warning and statistic sections are all hidden.
        // At or above it, only the timer, warning and statistic sections are hidden, and only when
        // the 1.36.0 check passes.
        if (ApiVersion.isApiAtLeast("API", "1.21.0")) {
            if (ApiVersion.isApiSupported("API", "1.36.0")) {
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
    }

    /**
     * Shows the prompt, then asks the host to commit. Analytics are sent only once a config has
     * arrived.
     */
    private void saveOsdConfig() {
        ConnectionManager.showMessage(context, getString(R.string.osd_config_saved_prompt));
        ((MainActivity) context).commitOsdConfig();
        if (osdConfig != null) {
            Analytics.reportOsdConfig(context, osdConfig.getProfileCount(), osdConfig.getElements());
        }
    }

    /**
     * While fullScreen is true the icon shows the exit action, and otherwise the enter action. The
     * viewer is re-laid out 500 ms later, after the host has been told the new mode.
     */
    final void updateFullScreenIcon() {
        if (full_screen_btn != null) {
            if (fullScreen) {
                full_screen_btn.setImageResource(R.drawable.ic_cancel_full);
            } else {
                full_screen_btn.setImageResource(R.drawable.ic_full_screen);
            }
        }
        new Handler().postDelayed(() -> {
            if (mOSDViewler != null) {
                mOSDViewler.requestLayout();
            }
        }, 500);
    }

    /**
     * Disables the upload button and shows the progress overlay until all chunks are sent or the
     * timer fires. The spinner label maps to a file name through fontFileNames, so "Bold" on newer
     * firmware gives emu-osd-02/greymon.mcm.
     */
    public void uploadFont() {
        fontUploadProgressBarView.setVisibility(View.VISIBLE);
        uploadFontBtn.setOnClickListener(null);
        uploadFontBtn.setBackgroundResource(R.drawable.upload_font_btn_bg_disabled);
        String fontFileName = fontFileNames.get(fontTypeSpinner.getSelectedItem()) + ".mcm";
        String path;
        if (ApiVersion.isApiAtLeast("API", "1.44.0") || ApiVersion.isFcvAtLeast("FCV", "0.2.22")) {
            path = "emu-osd-02/" + fontFileName;
        } else {
            path = "emu-osd-01/" + fontFileName;
        }

        // The text is trimmed and split on newlines. The first line must be the MAX7456 header,
        // and the rest are character rows.
        String[] fontFile = AssetReader.readText(context, path).trim().split("\n");
        String header = fontFile[0].trim();
        if (!header.equals("MAX7456")) {
            Toast.makeText(context, "that font file doesnt have the MAX7456 header, giving up", Toast.LENGTH_SHORT).show();
            return;
        }

        String[] characters = new String[fontFile.length - 1];
        System.arraycopy(fontFile, 1, characters, 0, characters.length);
        // Both lists are cleared here and only here, which keeps them aligned across uploads.
        fontChunks.clear();
        chunkPages.clear();
        List<Integer> currentChunk = new ArrayList<>();
        List<Integer> currentPage = new ArrayList<>();

        // Each row is read as binary text. Its first eight characters become four 2-bit values in
        // the chunk, and the whole row becomes one integer in the page. For example, "00101001"
        // gives 0, 2, 2, 1 and 41. Integer.parseInt throws on non-binary characters or on a row
        // whose value does not fit in an int, and substring throws on rows shorter than eight
        // characters.
        for (String rowText : characters) {
            // A chunk reaches 256 values after 64 rows, because 64 × 4 = 256, and the page then
            // holds exactly the 64 rows addFontChunk requires. The flush happens at the start of
            // the next row, so the final group is flushed after the loop.
            if (currentChunk.size() == 256) {
                addFontChunk(currentChunk, currentPage);
            }

            // each row holds four 2-bit pixels
            for (int i = 0; i < 8; i += 2) {
                String slice = rowText.substring(i, i + 2);
                currentChunk.add(Integer.parseInt(slice, 2));
            }

            currentPage.add(Integer.parseInt(rowText, 2));
        }

        // addFontChunk ignores this call unless exactly 64 rows were gathered, so a trailing group
        // of fewer rows is not added.
        addFontChunk(currentChunk, currentPage);

        // Only the first chunk is sent from here. Each later one is sent when an 87 reply reaches
        // onMessage.
        chunkIndex = 0;
        sendNextFontChunk();
    }

    /**
     * The payload starts with a value parsed from "-1", whereas sendTimer leads with "-2" and
     * sendElement and sendStatistic lead with the item id.
     */
    public void sendOsdConfig() {
        List<Integer> config = new ArrayList<>();

        config.add(MspCodec.parseValue("-1"));
        // Video Type
        String videoTypeValue = "" + (groupVideoTypes.getCheckedRadioButtonId() == R.id.radio_pal ? 1 : groupVideoTypes.getCheckedRadioButtonId() == R.id.radio_ntsc ? 2 : 0);
        config.add(MspCodec.parseValue(videoTypeValue));

        // The unit, RSSI, capacity, minutes, altitude and warning fields are added only when the
        // board supports elements and the API is at least 1.21.0.
        if (elementsSupported && ApiVersion.isApiAtLeast("API", "1.21.0")) {
            // Units
            if (groupUnitType.getCheckedRadioButtonId() == R.id.radio_imperial)
                config.add(MspCodec.parseValue("0"));
            else if (groupUnitType.getCheckedRadioButtonId() == R.id.radio_metric)
                config.add(MspCodec.parseValue("1"));
            // Misc
            config.add(MspCodec.parseValue("" + osdConfig.getRssi()));

            // Capacity, minutes, altitude and the warning bit field each take two entries from
            // parseValuePair. RSSI and the unit take one entry each, and no unit entry is added if
            // neither unit button is checked.
            int[] converted = MspCodec.parseValuePair("" + osdConfig.getCapacity());
            config.add(converted[0]);
            config.add(converted[1]);
            // Without 1.36.0 support, two zeros still fill the minutes slot so that altitude keeps
            // its position.
            if (ApiVersion.isApiSupported("API", "1.36.0")) {
                int[] minuteConverted = MspCodec.parseValuePair("" + osdConfig.getMinutes());
                config.add(minuteConverted[0]);
                config.add(minuteConverted[1]);
            } else {
                config.add(0);
                config.add(0);
            }

            converted = MspCodec.parseValuePair("" + osdConfig.getAltitude());
            config.add(converted[0]);
            config.add(converted[1]);
            // Each enabled warning sets the bit it reports. Enabled bits 0 and 3 give 1 | 8 = 9.
            if (ApiVersion.isApiAtLeast("API", "1.37.0")) {
                // Warnings
                int bitField = 0;
                for (int i = 0; i < warningItems.size(); i++) {
                    if (warningItems.get(i).isEnabled()) {
                        bitField |= 1 << warningItems.get(i).getBit();
                    }
                }
                converted = MspCodec.parseValuePair("" + bitField);
                config.add(converted[0]);
                config.add(converted[1]);

            }

        }

        ((MainActivity) context).sendMessage(MspCodec.buildMessage(85, config));

    }


    /**
     * Holds the timeout for the chunk currently awaiting a reply.
     */
    CountDownTimer countdownTimer;

    /**
     * Cancels any earlier timer, so only the latest chunk's 5 s window counts. The per-second
     * ticks are ignored. When it finishes, it hides the overlay and re-enables the upload button.
     */
    public void startTimer() {
        cancelTimer();
        countdownTimer = new CountDownTimer(5 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }
            @Override
            public void onFinish() {
                ConnectionManager.showMessage(context, "font upload timed out, try again...");
                fontUploadProgressBarView.setVisibility(View.GONE);
                uploadFontBtn.setOnClickListener(EMUFOSDFragment.this);
                uploadFontBtn.setBackgroundResource(R.drawable.osd_upload_btn_bg);
            }
        };
        countdownTimer.start();
    }

    /**
     * Null-checked, so it can be called repeatedly or before any timer exists.
     */
    public void cancelTimer() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * The timer restarts on every call, so a timeout means 5 s passed without the next reply. With
     * chunkIndex 3 of 8 chunks the ratio is 0.375 before StringUtils.formatDecimal formats it, and
     * the result is scaled to a whole percentage.
     */
    public void sendNextFontChunk() {
        startTimer();
        int chunks = fontChunks.size();
        double value = (double) chunkIndex / chunks;
        float progress = Float.parseFloat(StringUtils.formatDecimal(value));
        int percentageProgress = (int) (progress * 100);
        fontUploadProgressBarTip.setText(getString(R.string.osd_firmware_flashing_progress_tip) + "(" + percentageProgress + "%)");
        fontUploadProgressBar.setProgress(percentageProgress);
        if (chunkIndex < fontChunks.size()) {
            // The message is the chunk number followed by that chunk's page rows.
            List<Integer> chunk = buildChunkMessage(chunkIndex);
            ((MainActivity) context).sendMessage(87, chunk);
            ((MainActivity) context).sendMessage(MspCodec.buildMessage(87, chunk));

        } else {
            // Reached once chunkIndex equals the chunk count, which also covers an empty chunk
            // list. The timer is cancelled so it cannot report a timeout after completion.
            Toast.makeText(context, getString(R.string.osd_font_upload_prompt), Toast.LENGTH_SHORT).show();
            cancelTimer();
            ((MainActivity) context).startRefresh();
            fontUploadProgressBarView.setVisibility(View.GONE);
            uploadFontBtn.setOnClickListener(this);
            uploadFontBtn.setBackgroundResource(R.drawable.osd_upload_btn_bg);
            ConnectionManager.showMessage(context, getString(R.string.osd_font_upload_loading_prompt));
            ((MainActivity) context).onFontUploadDone();
        }
    }

    /**
     * Profile tabs, save, full screen, the font manager toggle and upload are dispatched here.
     * Views without a case fall through with no action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.osd_profile1:
                switchProfile(0);
                break;
            case R.id.osd_profile2:
                switchProfile(1);
                break;
            case R.id.osd_profile3:
                switchProfile(2);
                break;
            case R.id.tv_save:
                saveOsdConfig();
                break;
            case R.id.full_screen_btn:
                if (fullScreen) {
                    fullScreen = false;
                } else {
                    fullScreen = true;
                }
                ((MainActivity) context).setFullScreen(fullScreen);
                // The host is told the new mode before the icon changes and the viewer is re-laid
                // out.
                updateFullScreenIcon();
                break;
            case R.id.font_manager_btn:
                if (fontManagerExpandable.isExpanded()) {
                    fontManagerExpandable.collapse();
                } else {
                    fontManagerExpandable.expand();
                }
                break;
            case R.id.upload_font_btn:
                uploadFont();
                break;
        }
    }

    /**
     * Index into the chunk lists of the chunk being sent. It is reset by uploadFont and advanced
     * only by 87 replies.
     */
    int chunkIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // The layout is inflated without a parent, then bound before setupViews, because
        // setupViews dereferences the bound views.
        View mView = LayoutInflater.from(context).inflate(R.layout.fragment_osd_emuf, null);
        unbinder = ButterKnife.bind(this, mView);
        prefs = context.getSharedPreferences("osdConfig", Context.MODE_PRIVATE);
        setupViews();
        new Handler().postDelayed(() -> {
        }, 500);
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity) context).stopRefresh();
        ((MainActivity) context).startRefresh();
        // Cancelling here keeps the timeout from touching the upload views after unbinding.
        cancelTimer();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts the handshake, so returning to this screen re-sends the OSD config.
        enterOsdMode();
    }

    /**
     * Routes board replies by message code. The uploadingFont hook at the end runs after the
     * switch for any code.
     */
    public void onMessage(int type, Object body) {
        switch (type) {
            case 87:
                chunkIndex++;
                sendNextFontChunk();
                break;
            case 85:
                if (uploadingFont) {
                    // The 800 ms wait comes before sending the chunk at the current chunkIndex.
                    new Handler().postDelayed(this::sendNextFontChunk, 800);
                } else {
                    ((MainActivity) context).sendMessage(MspCodec.buildMessage(84, null));
                }
                break;
            case 84:
                // groupUnitType is null while views are unbound. Returning here also skips the
                // uploadingFont hook below.
                if (groupUnitType == null) {
                    return;
                }
                if (body != null) {
                    osdConfig = (OsdConfig) body;
                    int boardType = osdConfig.getBoardType();
                    // A board type of exactly 1 with API 1.34.0 support enables both elements and
                    // video type, whatever hasBit reports. A board type of 0 enables neither and
                    // marks the board as unsupported.
                    elementsSupported = BitUtils.hasBit(boardType, 0) || (boardType == 1 && ApiVersion.isApiSupported("API", "1.34.0"));
                    boolean showVideoType = BitUtils.hasBit(boardType, 4) || (boardType == 1 && ApiVersion.isApiSupported("API", "1.34.0"));
                    boolean supportedBoard = boardType != 0;
                    if (supportedBoard) {
                        if (showVideoType) {
                            // RadioGroup.check fires the change listener, so the listener is
                            // removed while the stored type is applied. It is re-attached
                            // afterwards so that only user changes send the config.
                            groupVideoTypes.setOnCheckedChangeListener(null);
                            if (osdConfig.getVideoType() == 0) {
                                groupVideoTypes.check(R.id.radio_auto);
                            } else if (osdConfig.getVideoType() == 1) {
                                groupVideoTypes.check(R.id.radio_pal);
                            } else if (osdConfig.getVideoType() == 2) {
                                groupVideoTypes.check(R.id.radio_ntsc);
                            }
                            groupVideoTypes.setOnCheckedChangeListener((group, checkedId) -> {
                                sendOsdConfig();
                                scheduleRefresh();
                            });
                        }

                        scheduleRefresh();
                        if (ApiVersion.isApiAtLeast("API", "1.21.0")) {
                            groupUnitType.setOnCheckedChangeListener(null);
                            // A unit type of 0 selects imperial, and any other value selects
                            // metric. The listener is swapped out around check for the same reason
                            // as the video type.
                            if (osdConfig.getUnitType() == 0) {
                                groupUnitType.check(radioImperial.getId());
                            } else {
                                groupUnitType.check(radioMetric.getId());
                            }

                            groupUnitType.setOnCheckedChangeListener((group, checkedId) -> {
                                sendOsdConfig();
                            });
                            rssiStepper.setValue(osdConfig.getRssi());
                            capacityStepper.setValue(osdConfig.getCapacity());
                            altitudeStepper.setValue(osdConfig.getAltitude());
                            minutesStepper.setValue(osdConfig.getMinutes());


                            // Sorts elements by y, then by x, so the grid follows screen reading
                            // order. For example, (5,2) comes before (1,3), and (1,2) before
                            // (5,2).
                            Collections.sort(osdConfig.getElements(), (a, b) -> {
                                if (a.getPos().getY() == b.getPos().getY()) {
                                    return a.getPos().getX() - b.getPos().getX();
                                }
                                return a.getPos().getY() - b.getPos().getY();
                            });

                            elementItems.clear();
                            for (OsdElement element : osdConfig.getElements()) {
                                elementItems.add(element);
                            }
                            elementsAdapter.notifyDataSetChanged();
                            // The viewer receives the same list, plus this fragment.
                            mOSDViewler.setElements(this, elementItems);
                            if (ApiVersion.isApiAtLeast("API", "1.36.0")) {
                                timerItems.clear();
                                for (OsdTimer timer : osdConfig.getTimers()) {
                                    timerItems.add(timer);
                                }
                                timerAdapter.notifyDataSetChanged();

                                // Sorting by bit keeps the warning list in the bit order that
                                // sendOsdConfig packs into its bit field. Statistics are sorted
                                // the same way.
                                Collections.sort(osdConfig.getWarnings(), (a, b) -> a.getBit() - b.getBit());

                                warningItems.clear();
                                for (OsdWarning warning : osdConfig.getWarnings()) {
                                    warningItems.add(warning);
                                }
                                warningsAdapter.notifyDataSetChanged();

                                Collections.sort(osdConfig.getStatistics(), (a, b) -> a.getBit() - b.getBit());

                                statisticItems.clear();
                                for (OsdStatistic statistic : osdConfig.getStatistics()) {
                                    statisticItems.add(statistic);
                                }
                                statisticsAdapter.notifyDataSetChanged();
                            }
                            // A count of 3 names "OSD Profile 1" to "OSD Profile 3" and shows the
                            // second and third tabs. A count of 1 shows neither extra tab.
                            int profilesCount = osdConfig.getProfileCount();
                            String[] profileNames = new String[profilesCount];
                            for (int i = 0; i < profilesCount; i++) {
                                profileNames[i] = "OSD Profile " + (i + 1);
                                switch (i) {
                                    case 1:
                                        osd_profile2.setVisibility(View.VISIBLE);
                                        break;
                                    case 2:
                                        osd_profile3.setVisibility(View.VISIBLE);
                                        break;
                                }
                            }
                            ArrayAdapter<String> adapter = new NullSafeSpinnerAdapter(context, profileNames, spinnerProfile);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinnerProfile.setAdapter(adapter);
                            // The listener is detached while the selection is set from the config,
                            // then attached so that later picks call switchProfile.
                            spinnerProfile.setOnItemSelectedListener(null);
                            spinnerProfile.setSelection(osdConfig.getSelectedProfile());
                            spinnerProfile.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    switchProfile(position);
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                        }
                    } else {
                        osdPreviewView.setVisibility(View.GONE);
                        supported.setVisibility(View.GONE);
                        unsupported.setVisibility(View.VISIBLE);
                        // The braces mark the words that setDelimiter("{}") sets off for the
                        // colours applied below.
                        ColoredTextBuilder builder = ColoredTextBuilder.from("Note that some flight controllers have an onboard {MinimOSD} that can be flashed and configured with {scarab-btfl-osd}, however the MinimOSD cannot be configured through this interface.");
                        builder.setDelimiter("{}");
                        builder.setTextColor(Color.parseColor("#C75450"));
                        builder.setBackgroundColor(Color.parseColor("#5B5B5B"));
                        CharSequence text = builder.build();
                        noteTv.setText(text);
                    }
                    // Also runs for unsupported boards, where the board type of 0 leaves
                    // elementsSupported false.
                    if (!elementsSupported) {
                        osdElementsView.setVisibility(View.GONE);
                        osdPreviewView.setVisibility(View.GONE);
                        osdUnitsView.setVisibility(View.GONE);
                        osdTimerView.setVisibility(View.GONE);
                        osdAlarmView.setVisibility(View.GONE);
                        osdWarningsView.setVisibility(View.GONE);
                        osdStatisticView.setVisibility(View.GONE);
                    }
                    if (!showVideoType) {
                        osdVideoTypesView.setVisibility(View.GONE);
                        osdActiveProfileView.setVisibility(View.GONE);
                        font_manager_btn.setVisibility(View.GONE);
                    }
                }
        }
        if (uploadingFont)
            onOsdMessage84(type);
    }


    /**
     * Sends the element id, then the encoded element as two entries, as an 85 message.
     */
    public void sendElement(OsdElement element) {
        List<Integer> config = new ArrayList<>();
        config.add(MspCodec.parseValue("" + element.getId()));
        int[] convertedConfig = MspCodec.parseValuePair("" + ElementCodec.encode(element));
        config.add(convertedConfig[0]);
        config.add(convertedConfig[1]);
        ((MainActivity) context).sendMessage(MspCodec.buildMessage(85, config));
    }

    /**
     * Leads with a value parsed from "-2", then sends the timer id and the encoded timer as two
     * entries.
     */
    public void sendTimer(OsdTimer timer) {
        List<Integer> config = new ArrayList<>();
        config.add(MspCodec.parseValue("-2"));
        config.add(MspCodec.parseValue("" + timer.getId()));
        int[] convertedConfig = MspCodec.parseValuePair("" + ElementCodec.encode(timer));
        config.add(convertedConfig[0]);
        config.add(convertedConfig[1]);
        ((MainActivity) context).sendMessage(MspCodec.buildMessage(85, config));
    }

    public void sendStatistic(OsdStatistic statistic) {
        List<Integer> config = new ArrayList<>();
        config.add(MspCodec.parseValue("" + statistic.getId()));
        // Enabled is sent as 1 or 0 across two entries, followed by a value parsed from "0".
        int[] convertedConfig = MspCodec.parseValuePair("" + (statistic.isEnabled() ? 1 : 0));
        config.add(convertedConfig[0]);
        config.add(convertedConfig[1]);
        config.add(MspCodec.parseValue("0"));
        ((MainActivity) context).sendMessage(MspCodec.buildMessage(85, config));
    }

    /**
     * chunkPages holds the 64 whole-row values of each chunk, which is what buildChunkMessage
     * sends. In this code fontChunks, with its 256 two-bit values per chunk, is read only for its
     * size.
     */
    List<List<Integer>> chunkPages = new ArrayList<>();
    List<List<Integer>> fontChunks = new ArrayList<>();

    /**
     * Maps spinner labels to asset base names. A label without a key would make get return null,
     * and the file name would become "null.mcm".
     */
    Map<String, String> fontFileNames = new HashMap<String, String>() {{
        put("Default", "default");
        put("Bold", "greymon");
        put("Large", "large");
        put("Extra Large", "extra_large");
        put("Emuflight", "emufligh");
        put("Digital", "digital");
        put("Clarity", "clarity");
        put("Vision", "naza");
        put("Impact", "impact");
        put("Impact Mini", "impactmini");
        put("Kaio", "kaio");
    }};


    /**
     * Accepts a chunk only when the page holds exactly 64 rows, and otherwise leaves both lists
     * untouched. Copies are stored because the caller clears and reuses the same two lists.
     */
    public void addFontChunk(List<Integer> current, List<Integer> currentPage) {
        if (currentPage.size() != 64) {
            return;
        }
        List<Integer> defensiveCurrentCopy = new ArrayList<>();
        for (Integer i : current) {
            defensiveCurrentCopy.add(i);
        }

        List<Integer> defensiveCurrentPageCopy = new ArrayList<>();
        for (Integer i : currentPage) {
            defensiveCurrentPageCopy.add(i);
        }

        // fontChunks and chunkPages grow together and stay index-aligned, so buildChunkMessage can
        // read the page for the chunk number that sendNextFontChunk counts against fontChunks.
        // Neither list is cleared here; uploadFont clears both before a new font is read.
        fontChunks.add(defensiveCurrentCopy);
        chunkPages.add(defensiveCurrentPageCopy);

        current.clear();
        currentPage.clear();
    }

    /**
     * The message holds the chunk number followed by at most 54 row values. A 64-row page
     * therefore gives 55 entries, and rows 54 to 63 are not included.
     */
    public List<Integer> buildChunkMessage(int chunkNumber) {
        List<Integer> chunkMessage = new ArrayList<>();
        chunkMessage.add(chunkNumber);

        int maxImageSize = 54;

        int count = 0;
        for (Integer data : chunkPages.get(chunkNumber)) {
            if (count >= maxImageSize) break;
            count++;
            chunkMessage.add(data);
        }

        return chunkMessage;
    }

    /**
     * 0-based index of the selected profile, set by switchProfile.
     */
    int currentProfile = 0;
    int defaultStep = 5;

    /**
     * A null overlay means the views are unbound, so the method only disconnects and resets the
     * host's id. On success it re-enters OSD mode 2 s later, and on failure it disconnects,
     * collapses the font manager and resets the id.
     */
    public void onFontUploadState(boolean success) {
        if (fontUploadProgressBarView == null) {
            ConnectionManager.disconnect();
            ((MainActivity) context).id = 0;
            return;
        }
        if (success) {
            new Handler().postDelayed(() -> {
                enterOsdMode();
            }, 2000);
        } else {
            ConnectionManager.disconnect();
            if (fontManagerExpandable.isExpanded()) {
                fontManagerExpandable.collapse();
            }
            ((MainActivity) context).id = 0;
        }
    }
}
