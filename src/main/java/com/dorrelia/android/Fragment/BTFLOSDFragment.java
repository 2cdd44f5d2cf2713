/*
 * Drives an OSD settings screen: it reads the config the flight controller returns in onMessage,
 * fills the video, unit, alarm, element, timer, warning, statistic and profile views from it, and
 * encodes edits back as code-85 payloads sent through the hosting MainActivity. Which sections
 * show depends on firmware API version checks in setupViews and on flag bits in the received
 * config. It also uploads a font: the chosen .mcm asset is parsed into per-character byte and
 * pixel lists, then sent one character per code-87 message, each code-87 reply advancing
 * uploadIndex, under a restartable timeout timer. Many steps run later through Handler posts, and
 * fields such as osdConfig, awaitingResponse, uploadIndex and currentProfile carry state between
 * them.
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

import adapter.ElementsAdapter;
import adapter.StatisticsAdapter;
import adapter.TimersAdapter;
import adapter.WarningsAdapter;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import common.AssetReader;
import common.ConnectionManager;
import common.NumberFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import model.OsdConfig;
import model.OsdElement;
import model.OsdStatistic;
import model.OsdTimer;
import model.OsdWarning;

import msp.MspCodec;

import net.cachapa.expandablelayout.ExpandableLayout;

import osd.OsdConfigSaver;

import utils.ApiVersion;
import utils.BitUtil;
import utils.OsdValueCodec;

import view.ColoredTextBuilder;
import text.format.NullSafeSpinnerAdapter;
import view.MyGrideView;
import view.MyListView;
import view.OSDViewler;
import view.SnappingStepper;

/**
 * The host must be MainActivity, since context is cast to it for every send, page change, polling
 * and pending-command call.
 */
public class BTFLOSDFragment extends Fragment implements View.OnClickListener {

    Context context;
    boolean osdSupported;
    OsdConfig osdConfig;
    /**
     * Set true by requestOsdConfig and cleared only in handleSaveDone when a code-84 reply
     * arrives; while true, a code-85 reply schedules ConfirmSaveTask instead of requesting the
     * config again.
     */
    boolean awaitingResponse = false;
    View unsupported;
    LinearLayout supported;
    TextView noOsdChipDetect;
    /**
     * Starts true; each click on full_screen_btn flips it and passes the new value to MainActivity
     * before the icon is updated.
     */
    boolean fullScreen = true;
    RelativeLayout osdAllView;
    View osdActiveProfileView;

    ImageView full_screen_btn;
    SwitchButton switchLogo;

    MyGrideView elementsGv;
    private List<OsdElement> elements = new ArrayList<>();
    private ElementsAdapter elementsAdapter;

    MyListView timerLv;
    private List<OsdTimer> timers = new ArrayList<>();
    private TimersAdapter timersAdapter;

    MyGrideView postFlightStatisticGv;
    private List<OsdStatistic> statistics = new ArrayList<>();
    private StatisticsAdapter statisticsAdapter;

    MyGrideView warningsGv;
    private List<OsdWarning> warnings = new ArrayList<>();
    private WarningsAdapter warningsAdapter;

    int maxAttempts = 5;

    TextView saveBtn;

    RadioGroup groupVideoTypes;
    RadioButton radioPal;
    RadioButton radioNtsc;
    RadioButton radioAuto;

    RadioGroup groupUnitType;
    RadioButton radioImperial;
    RadioButton radioMetric;
    RadioButton radioBritish;

    RelativeLayout previewKk;
    OSDViewler mOSDViewler;
    ScrollView osdSv;

    Spinner spinnerProfile;
    TextView osd_profile1;
    TextView osd_profile2;
    TextView osd_profile3;

    SnappingStepper rssiStepper;
    SnappingStepper capacityStepper;
    SnappingStepper altitudeStepper;
    SnappingStepper minutesStepper;
    LinearLayout minutesStepperLl;
    View minutesStepperLine;

    TextView noteTv;

    View osdVideoTypesView;
    View osdUnitsView;
    View osdAlarmView;
    View osdTimerView;
    View osdPreviewView;
    View osdElementsView;
    View osdWarningsView;
    View osdStatisticView;

    ExpandableLayout fontManagerExpandable;
    TextView font_manager_btn;

    Spinner fontTypeSpinner;
    TextView uploadFontBtn;
    RelativeLayout fontUploadProgressBarView;
    ProgressBar fontUploadProgressBar;
    TextView fontUploadProgressBarTip;

    /**
     * At most one timeout timer exists: startUploadTimer cancels the previous one before creating
     * another, and cancelUploadTimer nulls the field.
     */
    CountDownTimer uploadTimer;
    // Per font character: the raw row bytes sent to the device, and the 2-bit pixel values
    List<List<Integer>> fontCharBytes = new ArrayList<>();
    List<List<Integer>> fontCharPixels = new ArrayList<>();
    /**
     * Position in fontCharPixels and fontCharBytes of the character being sent; reset to 0 when an
     * upload starts and increased by each code-87 reply.
     */
    int uploadIndex = 0;

    private Unbinder unbinder;

    /**
     * Looked up with the font spinner's selected label; uploadFont appends ".mcm" to the result to
     * form the asset file name, so the labels in setupViews act as its keys.
     */
    Map<String, String> fontFileNames = new FontFileMap(this);

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.saveBtn: {
                saveConfig();
                break;
            }
            case R.id.full_screen_btn: {
                if (fullScreen) {
                    fullScreen = false;
                } else {
                    fullScreen = true;
                }
                ((MainActivity) context).setFullScreen(fullScreen);
                updateFullScreenIcon();
                break;
            }
            case R.id.uploadFontBtn: {
                uploadFont();
                break;
            }
            case R.id.font_manager_btn: {
                if (fontManagerExpandable.isExpanded()) {
                    fontManagerExpandable.collapse();
                } else {
                    fontManagerExpandable.expand();
                }
                break;
            }
            // The three profile buttons map to the zero-based profile numbers 0, 1 and 2 used by
            // currentProfile.
            case R.id.osd_profile1: {
                switchProfile(0);
                break;
            }
            case R.id.osd_profile2: {
                switchProfile(1);
                break;
            }
            case R.id.osd_profile3: {
                switchProfile(2);
                break;
            }
        }
    }

    SharedPreferences prefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // ButterKnife.bind has to run before setupViews, which dereferences the bound view fields
        // immediately.
        View view = LayoutInflater.from(context).inflate(2131427457, null);
        unbinder = ButterKnife.bind(this, view);

        prefs = context.getSharedPreferences("osdConfig", Context.MODE_PRIVATE);
        setupViews();
        // A no-argument Handler posts to the calling thread's looper, so InitialRefresh runs on
        // the UI thread about 500 ms after the view is created.
        new Handler().postDelayed(new InitialRefresh(this), 500);
        return view;
    }

    /**
     * Wires click targets, the font spinner, the four list adapters, the alarm steppers and the
     * logo switch, then hides sections the connected firmware's API version does not support.
     */
    private void setupViews() {
        osdAllView.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        full_screen_btn.setOnClickListener(this);

        previewKk.setOnClickListener(this);
        font_manager_btn.setOnClickListener(this);
        uploadFontBtn.setOnClickListener(this);
        fontUploadProgressBarView.setOnClickListener(this);

        // These labels are the keys passed to fontFileNames in uploadFont, so their spelling and
        // order must stay in step with that map.
        String[] fontTypesArray = new String[]{"Default", "Bold", "Large", "Extra Large", "Pelritra", "Digital", "Clarity", "Vision", "Impact", "Impact Mini"};
        ArrayAdapter<String> fontTypesAdapter = new NullSafeSpinnerAdapter(context, fontTypesArray, fontTypeSpinner);
        fontTypesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fontTypeSpinner.setAdapter(fontTypesAdapter);


        // Each adapter is built around the same list field that onMessage later clears and
        // refills, so those fields must never be reassigned.
        elementsAdapter = new ElementsAdapter(context, this, elements);
        elementsGv.setAdapter(elementsAdapter);

        statisticsAdapter = new StatisticsAdapter(context, this, statistics);
        postFlightStatisticGv.setAdapter(statisticsAdapter);

        warningsAdapter = new WarningsAdapter(context, this, warnings);
        warningsGv.setAdapter(warningsAdapter);

        timersAdapter = new TimersAdapter(context, this, timers);
        timerLv.setAdapter(timersAdapter);

        rssiStepper.setOnValueChangeListener(new RssiChangeListener(this));

        capacityStepper.setOnValueChangeListener(new CapacityChangeListener(this));

        altitudeStepper.setOnValueChangeListener(new AltitudeChangeListener(this));

        minutesStepper.setOnValueChangeListener(new MinutesChangeListener(this));
        // The minutes alarm is shown only for API below 1.36.0; for newer versions sendOsdSettings
        // writes two zero bytes in its place.
        if (ApiVersion.isBelow("API", "1.36.0")) {
            minutesStepperLl.setVisibility(View.VISIBLE);
            minutesStepperLine.setVisibility(View.VISIBLE);
        }

        // Below 1.21.0, units, alarms, timers, warnings and statistics are hidden; from 1.21.0 up
        // to but not including 1.36.0, only timers, warnings and statistics are hidden. onMessage
        // may hide further sections based on the config flags.
        if (ApiVersion.isAtLeast("API", "1.21.0")) {
            if (ApiVersion.isBelow("API", "1.36.0")) {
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

        switchLogo.setOnCheckedChangeListener(new LogoCheckListener(this));
    }

    private void scheduleRefresh() {
        // Called from onMessage whenever a received config has nonzero flags.
        new Handler().postDelayed(new RefreshTask(this), 500L);
    }

    private void requestOsdConfig() {
        ((MainActivity) context).setCurrentPage(1);
        awaitingResponse = true;
        new Handler().postDelayed(new ConfigRequestTask(this), 300L);
    }

    private void saveConfig() {
        // The progress dialog and beginSave run even when no config has arrived; only the
        // OsdConfigSaver call is skipped when osdConfig is null.
        ConnectionManager.showProgress(context, getString(2131689746));
        ((MainActivity) context).beginSave();
        if (osdConfig != null) {
            OsdConfigSaver.save(context, osdConfig.getProfileCount(), osdConfig.getElements());
        }
    }

    /**
     * The icon is only set while the button is bound, but FullScreenToggleTask is posted 500 ms
     * later in either case.
     */
    final void updateFullScreenIcon() {
        if (full_screen_btn != null) {
            if (fullScreen) {
                full_screen_btn.setImageResource(2131558869);
            } else {
                full_screen_btn.setImageResource(2131558868);
            }
        }
        new Handler().postDelayed(new FullScreenToggleTask(this), 500L);
    }

    /**
     * Parses the selected font into fontCharBytes and fontCharPixels, disables the upload button,
     * and starts the per-character send loop that uploadNextPage and the code-87 replies continue.
     */
    public void uploadFont() {
        fontUploadProgressBarView.setVisibility(View.VISIBLE);
        // The button stays unclickable until uploadNextPage has sent every character and restores
        // the listener and background.
        uploadFontBtn.setOnClickListener(null);
        uploadFontBtn.setBackgroundResource(2131165321);
        String fileName = fontFileNames.get(fontTypeSpinner.getSelectedItem()) + ".mcm";
        String folder;
        // From API 1.42.0 the font is read from the btfl-osd-02 asset folder, otherwise from
        // btfl-osd-01.
        if (ApiVersion.isAtLeast("API", "1.42.0")) {
            folder = "btfl-osd-02/";
        } else {
            folder = "btfl-osd-01/";
        }
        String path = folder + fileName;
        // The whole text is trimmed and split on newlines; only the first line is trimmed again
        // before it is compared with the header, and a mismatch stops with a toast before any
        // buffer is touched.
        String[] lines = AssetReader.readText(context, path).trim().split("\n");
        if (!lines[0].trim().equals("MAX7456")) {
            Toast.makeText(context, "that font file doesnt have the MAX7456 header, giving up", Toast.LENGTH_SHORT).show();
            return;
        }
        // rows holds every line after the header, in file order.
        String[] rows = new String[lines.length - 1];
        System.arraycopy(lines, 1, rows, 0, rows.length);
        fontCharBytes.clear();
        fontCharPixels.clear();
        List<Integer> pixels = new ArrayList<>();
        List<Integer> bytes = new ArrayList<>();
        for (int row = 0; row < rows.length; row++) {
            String line = rows[row];
            // 64 rows of four pixels give 256 pixels per character, so a finished character is
            // stored just before its 65th row is parsed; for example, rows 0 to 63 form character
            // 0 and row 64 triggers storing it.
            if (pixels.size() == 256) {
                addFontChar(pixels, bytes);
            }
            // Each row is 8 binary digits: four 2-bit pixels forming one byte
            for (int bit = 0; bit < 8; bit += 2) {
                pixels.add(Integer.parseInt(line.substring(bit, bit + 2), 2));
            }
            // For the row 00011011 the loop above adds pixels 0, 1, 2 and 3, and this line adds
            // the byte 27.
            bytes.add(Integer.parseInt(line, 2));
        }
        // Stores the last character, which no later row would flush; addFontChar drops it unless
        // it has exactly 64 bytes.
        addFontChar(pixels, bytes);
        uploadIndex = 0;
        uploadNextPage();
    }

    /**
     * Builds one code-85 payload from the radio groups and osdConfig; fields are appended in a
     * fixed order, with some present only for certain API versions.
     */
    public void sendOsdSettings() {
        List<Integer> data = new ArrayList<>();
        // Leading byte built from "-1", where sendTimer leads with "-2" and sendElement and
        // sendStatistic lead with an index.
        data.add(MspCodec.parseU8("-1"));
        int checkedVideoType = groupVideoTypes.getCheckedRadioButtonId();
        // Mirrors how onMessage reads the video system: radio 2131233452 sends 1, radio 2131233451
        // sends 2, and any other checked radio, including 2131233447, sends 0.
        data.add(MspCodec.parseU8("" + (checkedVideoType == 2131233452 ? 1
                : groupVideoTypes.getCheckedRadioButtonId() == 2131233451 ? 2 : 0)));
        // osdSupported is only set in onMessage right after osdConfig is assigned a non-null
        // value, so osdConfig can be dereferenced inside this branch.
        if (osdSupported && ApiVersion.isAtLeast("API", "1.21.0")) {
            // If no unit radio matches, no unit byte is written and every later field shifts
            // one position.
            if (groupUnitType.getCheckedRadioButtonId() == 2131233449) {
                data.add(MspCodec.parseU8("0"));
            } else if (groupUnitType.getCheckedRadioButtonId() == 2131233450) {
                data.add(MspCodec.parseU8("1"));
            } else if (groupUnitType.getCheckedRadioButtonId() == radioBritish.getId()) {
                data.add(MspCodec.parseU8("2"));
            }
            data.add(MspCodec.parseU8("" + osdConfig.getRssiAlarm()));
            // Capacity is written as a 16-bit value split into two bytes by splitU16, as are the
            // minutes and altitude alarms below.
            int[] capacity = MspCodec.splitU16("" + osdConfig.getCapacityAlarm());
            data.add(capacity[0]);
            data.add(capacity[1]);
            if (ApiVersion.isBelow("API", "1.36.0")) {
                int[] minutes = MspCodec.splitU16("" + osdConfig.getMinutesAlarm());
                data.add(minutes[0]);
                data.add(minutes[1]);
            } else {
                // Two zero bytes keep the altitude and later fields at the same offsets as on
                // older firmware.
                data.add(0);
                data.add(0);
            }
            int[] altitude = MspCodec.splitU16("" + osdConfig.getAltitudeAlarm());
            data.add(altitude[0]);
            data.add(altitude[1]);
            if (ApiVersion.isAtLeast("API", "1.37.0")) {
                // Each enabled warning sets the bit at its own index; warnings with indices 0 and
                // 3 enabled give 1 + 8 = 9. Java masks an int shift distance to five bits, so an
                // index of 32 would set bit 0 again.
                int enabledWarnings = 0;
                for (int w = 0; w < warnings.size(); w++) {
                    if (warnings.get(w).isEnabled()) {
                        enabledWarnings |= 1 << warnings.get(w).getIndex();
                    }
                }
                // The same mask is written as a 16-bit field and, from 1.41.0, again as a 32-bit
                // field.
                int[] warningBytes = MspCodec.splitU16("" + enabledWarnings);
                data.add(warningBytes[0]);
                data.add(warningBytes[1]);
                if (ApiVersion.isAtLeast("API", "1.41.0")) {
                    int[] warningBytes32 = MspCodec.splitU32("" + enabledWarnings);
                    data.add(warningBytes32[0]);
                    data.add(warningBytes32[1]);
                    data.add(warningBytes32[2]);
                    data.add(warningBytes32[3]);
                    // The selected profile is zero-based, as spinnerProfile.setSelection uses it
                    // in onMessage, so one is added here.
                    data.add(MspCodec.parseU8("" + (osdConfig.getSelectedProfile() + 1)));
                    data.add(MspCodec.parseU8("" + osdConfig.getOverlayRadioMode()));
                }
                if (ApiVersion.isAtLeast("API", "1.43.0")) {
                    data.add(MspCodec.parseU8("" + osdConfig.getCameraFrameWidth()));
                    data.add(MspCodec.parseU8("" + osdConfig.getCameraFrameHeight()));
                }
            }
        }
        ((MainActivity) context).sendData(MspCodec.encode(85, data));
    }

    /**
     * Called before every character is sent, so the 5000 ms timeout, with a 1000 ms tick, always
     * covers only the latest send.
     */
    public void startUploadTimer() {
        cancelUploadTimer();
        uploadTimer = new UploadTimeoutTimer(this, 5000L, 1000L);
        uploadTimer.start();
    }

    public void cancelUploadTimer() {
        if (uploadTimer != null) {
            uploadTimer.cancel();
            uploadTimer = null;
        }
    }

    public void uploadNextPage() {
        startUploadTimer();
        int total = fontCharPixels.size();
        // uploadIndex / total is formatted, parsed back and scaled to a percent; with 64 of 256
        // characters sent, 0.25 becomes 25.
        int percent = (int) (Float.parseFloat(NumberFormatter.format((double) uploadIndex / total)) * 100.0F);
        fontUploadProgressBarTip.setText(getString(2131691077) + "(" + percent + "%)");
        fontUploadProgressBar.setProgress(percent);
        // While characters remain, the payload is registered as the pending code-87 command with
        // MainActivity before it is sent.
        if (uploadIndex < fontCharPixels.size()) {
            List<Integer> payload = buildCharPayload(uploadIndex);
            ((MainActivity) context).setPendingCommand(87, payload);
            ((MainActivity) context).sendData(MspCodec.encode(87, payload));
        } else {
            // After the last reply this cancels the timer, clears the pending command, hides the
            // progress view, restores the button and shows a progress dialog while MainActivity
            // finishes the upload.
            Toast.makeText(context, getString(2131691066), Toast.LENGTH_SHORT).show();
            cancelUploadTimer();
            ((MainActivity) context).clearPendingCommand();
            fontUploadProgressBarView.setVisibility(View.GONE);
            uploadFontBtn.setOnClickListener(this);
            uploadFontBtn.setBackgroundResource(2131165443);
            ConnectionManager.showProgress(context, getString(2131689720));
            ((MainActivity) context).finishFontUpload();
        }
    }

    @Override
    public void onDestroy() {
        // Polling, the pending command and the upload timer are stopped before the views are
        // unbound, so no later step keeps working on this fragment.
        super.onDestroy();
        ((MainActivity) context).stopPolling();
        ((MainActivity) context).clearPendingCommand();
        cancelUploadTimer();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The config is requested on every resume, not only on first creation.
        requestOsdConfig();
    }


    /**
     * Handles the device replies by code: 84 carries an OsdConfig, 85 answers a settings write,
     * and 87 acknowledges a font character.
     */
    public void onMessage(int what, Object obj) {
        switch (what) {
            case 84: {
                // A null bound view means the views are unbound; this returns before the
                // awaitingResponse check at the end.
                if (groupUnitType == null) {
                    return;
                }
                // A null config only leaves the switch; the awaitingResponse check after it still
                // runs, so a pending request still completes.
                if (obj == null) {
                    break;
                }

                osdConfig = (OsdConfig) obj;
                int flags = osdConfig.getFlags();
                // The flags == 1 clause lets older firmware that reports only the value 1 count as
                // supporting OSD and video.
                osdSupported = BitUtil.isBitSet(flags, 0) || (flags == 1 && ApiVersion.isBelow("API", "1.34.0"));
                boolean videoSupported = BitUtil.isBitSet(flags, 4) || (flags == 1 && ApiVersion.isBelow("API", "1.34.0"));
                boolean osdChipDetect = ApiVersion.isAtLeast("API", "1.43.0") && BitUtil.isBitSet(flags, 3);
                boolean flightControllerSupported = videoSupported || osdChipDetect;
                // Before API 1.43.0 an OSD chip is assumed whenever the flight controller side is
                // supported; from 1.43.0 it needs bit 5.
                boolean osdChipSupported = BitUtil.isBitSet(flags, 5) || (flightControllerSupported && ApiVersion.isBelow("API", "1.43.0"));
                boolean osdConfigDetect = flags != 0;

                // The missing-chip notice appears only when the flight controller supports OSD but
                // no chip is reported.
                if (flightControllerSupported && !osdChipSupported) {
                    noOsdChipDetect.setVisibility(View.VISIBLE);
                } else {
                    noOsdChipDetect.setVisibility(View.GONE);
                }

                // Flags of zero mean no OSD at all, and the else branch replaces the settings with
                // the unsupported panel.
                if (osdConfigDetect) {
                    if (videoSupported) {
                        // The listener is removed while the saved value is checked so that filling
                        // the view does not fire VideoTypeListener; the unit group and profile
                        // spinner below follow the same pattern.
                        groupVideoTypes.setOnCheckedChangeListener(null);
                        if (osdConfig.getVideoSystem() == 0) {
                            groupVideoTypes.check(2131233447);
                        } else if (osdConfig.getVideoSystem() == 1) {
                            groupVideoTypes.check(2131233452);
                        } else if (osdConfig.getVideoSystem() == 2) {
                            groupVideoTypes.check(2131233451);
                        }

                        groupVideoTypes.setOnCheckedChangeListener(new VideoTypeListener(this));
                    }

                    // The refresh is scheduled for any nonzero flags, even on firmware older than
                    // 1.21.0, where only the video type is filled in.
                    scheduleRefresh();

                    if (ApiVersion.isAtLeast("API", "1.21.0")) {
                        groupUnitType.setOnCheckedChangeListener(null);
                        if (osdConfig.getUnits() == 0) {
                            groupUnitType.check(radioImperial.getId());
                        } else if (osdConfig.getUnits() == 1) {
                            groupUnitType.check(radioMetric.getId());
                        } else if (osdConfig.getUnits() == 2) {
                            groupUnitType.check(radioBritish.getId());
                        }
                        groupUnitType.setOnCheckedChangeListener(new UnitTypeListener(this));


                        rssiStepper.setValue(osdConfig.getRssiAlarm());

                        capacityStepper.setValue(osdConfig.getCapacityAlarm());

                        altitudeStepper.setValue(osdConfig.getAltitudeAlarm());

                        minutesStepper.setValue(osdConfig.getMinutesAlarm());


                        // The config's own lists are sorted in place and then copied into the
                        // adapter-backed lists; clearing and refilling keeps the adapters'
                        // references valid.
                        Collections.sort(osdConfig.getElements(), new ElementComparator(this));

                        elements.clear();
                        for (OsdElement osdElement : osdConfig.getElements()) {
                            elements.add(osdElement);
                        }
                        elementsAdapter.notifyDataSetChanged();


                        // The preview viewer gets the same elements list that elementsAdapter
                        // shows.
                        mOSDViewler.setElements(this, elements);

                        // Timers, warnings and statistics are filled only from API 1.36.0,
                        // matching the sections setupViews leaves visible.
                        if (ApiVersion.isAtLeast("API", "1.36.0")) {


                            timers.clear();
                            for (OsdTimer osdTimer : osdConfig.getTimers()) {
                                timers.add(osdTimer);
                            }

                            timersAdapter.notifyDataSetChanged();

                            Collections.sort(osdConfig.getWarnings(), new TimerComparator(this));

                            warnings.clear();
                            for (OsdWarning warning : osdConfig.getWarnings()) {
                                warnings.add(warning);
                            }

                            warningsAdapter.notifyDataSetChanged();

                            Collections.sort(osdConfig.getStatistics(), new WarningComparator(this));
                            statistics.clear();
                            for (OsdStatistic statistic : osdConfig.getStatistics()) {
                                statistics.add(statistic);
                            }
                            statisticsAdapter.notifyDataSetChanged();
                        }

                        // With three profiles the spinner lists "BTFLOSD Profile 1" to "BTFLOSD
                        // Profile 3", and the second and third profile buttons are made visible;
                        // this code never hides them again.
                        int numProfiles = osdConfig.getProfileCount();

                        String[] profileTypesArray = new String[numProfiles];

                        for (int i = 0; i < numProfiles; i++) {
                            profileTypesArray[i] = "BTFLOSD Profile " + (i + 1);
                            if (i == 1) {
                                osd_profile2.setVisibility(View.VISIBLE);
                            } else if (i == 2) {
                                osd_profile3.setVisibility(View.VISIBLE);
                            }
                        }

                        ArrayAdapter<String> profileTypesAdapter = new NullSafeSpinnerAdapter(context, profileTypesArray, spinnerProfile);
                        profileTypesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerProfile.setAdapter(profileTypesAdapter);
                        // The listener is cleared while the saved profile is selected so that
                        // ProfileSelectListener does not fire for it.
                        spinnerProfile.setOnItemSelectedListener(null);
                        spinnerProfile.setSelection(osdConfig.getSelectedProfile());

                        spinnerProfile.setOnItemSelectedListener(new ProfileSelectListener(this));

                    }
                } else {
                    osdPreviewView.setVisibility(View.GONE);
                    supported.setVisibility(View.GONE);
                    unsupported.setVisibility(View.VISIBLE);

                    // The braced names are passed to ColoredTextBuilder with "{}" as delimiters, a
                    // highlight color and a text color.
                    ColoredTextBuilder noteBuilder = ColoredTextBuilder.of((CharSequence) "Note that some flight controllers have an onboard {MinimOSD} that can be flashed and configured with {scarab-btfl-osd}, however the MinimOSD cannot be configured through this interface.");
                    noteBuilder.setDelimiters("{}");
                    noteBuilder.setHighlightColor(Color.parseColor("#C75450"));
                    noteBuilder.setTextColor(Color.parseColor("#5B5B5B"));
                    CharSequence note = noteBuilder.build();
                    noteTv.setText(note);
                }
                // These checks run after either branch and can hide sections that setupViews left
                // visible.
                if (!osdSupported) {
                    osdElementsView.setVisibility(View.GONE);
                    osdPreviewView.setVisibility(View.GONE);
                    osdUnitsView.setVisibility(View.GONE);
                    osdTimerView.setVisibility(View.GONE);
                    osdAlarmView.setVisibility(View.GONE);
                    osdWarningsView.setVisibility(View.GONE);
                    osdStatisticView.setVisibility(View.GONE);
                }
                if (!videoSupported) {
                    osdVideoTypesView.setVisibility(View.GONE);
                    osdActiveProfileView.setVisibility(View.GONE);
                    font_manager_btn.setVisibility(View.GONE);

                }
                break;
            }
            case 85: {
                // The confirmation runs 800 ms later; when no response is pending, a code-84
                // request with no payload is sent instead.
                if (awaitingResponse) {
                    new Handler().postDelayed(new ConfirmSaveTask(this), 800L);
                } else {
                    ((MainActivity) context).sendData(MspCodec.encode(84, (List<Integer>) null));
                }
                break;
            }
            case 87: {
                // Each acknowledgement moves to the next character, and uploadNextPage restarts
                // the timeout timer before sending it.
                uploadIndex++;
                uploadNextPage();
                break;
            }
        }
        // Runs for every code, including a null code-84 reply, but handleSaveDone acts only on 84.
        if (awaitingResponse) {
            handleSaveDone(what);
        }
    }

    /**
     * Sends one element as its index byte followed by the value from OsdValueCodec.encodeElement,
     * split into two bytes.
     */
    public void sendElement(OsdElement element) {
        List<Integer> data = new ArrayList<>();
        data.add(MspCodec.parseU8("" + element.getIndex()));
        int[] position = MspCodec.splitU16("" + OsdValueCodec.encodeElement(element));
        data.add(position[0]);
        data.add(position[1]);
        byte[] message = MspCodec.encode(85, data);
        ((MainActivity) context).sendData(message);
    }

    public void sendTimer(OsdTimer timer) {
        List<Integer> data = new ArrayList<>();
        // Lead byte from "-2", then the timer index and its encoded 16-bit value.
        data.add(MspCodec.parseU8("-2"));
        data.add(MspCodec.parseU8("" + timer.getIndex()));
        int[] value = MspCodec.splitU16("" + OsdValueCodec.encodeTimer(timer));
        data.add(value[0]);
        data.add(value[1]);
        ((MainActivity) context).sendData(MspCodec.encode(85, data));
    }

    public void sendStatistic(OsdStatistic statistic) {
        List<Integer> data = new ArrayList<>();
        data.add(MspCodec.parseU8("" + statistic.getIndex()));
        // The enabled state is sent as a 16-bit 1 or 0 after the index, followed by a trailing
        // zero byte.
        int[] enabled = MspCodec.splitU16("" + (statistic.isEnabled() ? 1 : 0));
        data.add(enabled[0]);
        data.add(enabled[1]);
        data.add(MspCodec.parseU8("0"));
        ((MainActivity) context).sendData(MspCodec.encode(85, data));
    }

    // Stores a completed character (256 pixels, 64 row bytes) and resets the buffers
    public void addFontChar(List<Integer> pixels, List<Integer> bytes) {
        // Only complete 64-byte characters are stored; copies are added because the caller keeps
        // reusing and clearing the same two buffers.
        if (bytes.size() != 64) {
            return;
        }
        List<Integer> pixelsCopy = new ArrayList<>();
        for (Integer pixel : pixels) {
            pixelsCopy.add(pixel);
        }
        List<Integer> bytesCopy = new ArrayList<>();
        for (Integer value : bytes) {
            bytesCopy.add(value);
        }
        fontCharPixels.add(pixelsCopy);
        fontCharBytes.add(bytesCopy);
        pixels.clear();
        bytes.clear();
    }

    // Character index followed by at most 54 bytes of its data
    public List<Integer> buildCharPayload(int charIndex) {
        List<Integer> payload = new ArrayList<>();
        // For index 5 the payload is [5, b0, ..., b53], 55 entries, so a character's last 10 of
        // its 64 bytes are not included.
        payload.add(charIndex);
        int count = 0;
        for (Integer value : fontCharBytes.get(charIndex)) {
            if (count >= 54) {
                break;
            }
            payload.add(value);
            count++;
        }
        return payload;
    }

    private void switchProfile(int profileNum) {
        // Removing any pending message 0 leaves only the delayed message from the latest switch
        // when buttons are tapped quickly.
        handler.removeMessages(0);

        currentProfile = profileNum;

        switch (profileNum) {
            case 0:
                // The selected profile's button gets "#F8D000" and the other two "#F3F3F3".
                osd_profile1.setBackgroundColor(Color.parseColor("#F8D000"));
                osd_profile2.setBackgroundColor(Color.parseColor("#F3F3F3"));
                osd_profile3.setBackgroundColor(Color.parseColor("#F3F3F3"));
                break;

            case 1:
                osd_profile1.setBackgroundColor(Color.parseColor("#F3F3F3"));
                osd_profile2.setBackgroundColor(Color.parseColor("#F8D000"));
                osd_profile3.setBackgroundColor(Color.parseColor("#F3F3F3"));
                break;

            case 2:
                osd_profile1.setBackgroundColor(Color.parseColor("#F3F3F3"));
                osd_profile2.setBackgroundColor(Color.parseColor("#F3F3F3"));
                osd_profile3.setBackgroundColor(Color.parseColor("#F8D000"));
                break;
        }

        // Both targets are null-checked, since a switch can happen before the adapter or viewer
        // exists.
        if (elementsAdapter != null) {
            elementsAdapter.setCurrentProfile(currentProfile);
        }

        if (mOSDViewler != null) {
            mOSDViewler.setCurrentOsdProfile(currentProfile);
        }

        // Message 0 goes to handler 1500 ms after the progress dialog is shown.
        ConnectionManager.showProgress(context, "Switch to profile " + (profileNum + 1));
        handler.sendEmptyMessageDelayed(0, 1500);
    }

    public void onDeviceStateChanged(boolean connected) {
        // A null bound view means the views are gone; only the progress dialog and the activity's
        // id are reset.
        if (fontUploadProgressBarView == null) {
            ConnectionManager.dismissProgress();
            ((MainActivity) context).id = 0;
            return;
        }
        if (connected) {
            // On reconnect, DelayedStateRequest runs 2000 ms later; on disconnect, progress is
            // dismissed, the font manager collapses and the activity's id is reset to 0.
            new Handler().postDelayed(new DelayedStateRequest(this), 2000);
        } else {
            ConnectionManager.dismissProgress();
            if (fontManagerExpandable.isExpanded()) {
                fontManagerExpandable.collapse();
            }
            ((MainActivity) context).id = 0;
        }
    }


    /**
     * Ends the pending state only on a code-84 reply: polling and the pending command stop,
     * progress closes and message 1 is posted 5000 ms later.
     */
    private void handleSaveDone(int what) {
        switch (what) {
            case 84: {
                ((MainActivity) context).stopPolling();
                ((MainActivity) context).clearPendingCommand();
                ConnectionManager.dismissProgress();
                awaitingResponse = false;
                handler.sendEmptyMessageDelayed(1, 5000);
                break;
            }
        }
    }

    /**
     * Receives message 0 from switchProfile and message 1 from handleSaveDone.
     */
    private Handler handler = new MessageHandler2(this);

    /**
     * Zero-based profile last chosen through switchProfile; starts at 0.
     */
    int currentProfile = 0;

}
