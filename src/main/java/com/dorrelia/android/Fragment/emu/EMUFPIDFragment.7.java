package com.dorrelia.android.Fragment.emu;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import e.FcConfigHolder;
import e.VersionUtils;

import f.MspHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import mb.DeviceRepository;
import mb.DialogUtils;
import mb.IconAnimator;
import mb.MspSender;
import mb.PrefUtils;
import mb.StringUtils;
import nb.StringSpinnerAdapter;

import net.cachapa.expandablelayout.ExpandableLayout;
import org.json.JSONObject;
import q9.RateProfile;
import q9.FilterSetting;
import q9.FcConfig;
import q9.ControllerSettings;
import q9.FilterConfig;
import q9.TuningSettings;

import view.EMUFRateAxisLabel;
import view.EMUFRateCurveView;
import view.MyGrid;
import view.SnappingFloatStepper;
import view.SnappingStepper;
import view.ThrottleCurveView;

public class EMUFPIDFragment extends Fragment implements View.OnClickListener {

    @BindView(2131299490)
    Spinner spinnerProfile;
    @BindView(2131299491)
    Spinner spinnerRateprofile;
    int profileIndex;
    int rateProfileIndex;
    int gainIndex = 0;
    FcConfig boardConfig;

    @BindView(R.id.pidGridLines)
    MyGrid pidGridLines;

    @BindView(R.id.mRateCurveView)
    EMUFRateCurveView mRateCurveView;

    @BindView(2131296785)
    View pid_basic_view;

    @BindView(R.id.throttleGridLines)
    MyGrid throttleGridLines;

    @BindView(R.id.throttleGridRl)
    RelativeLayout throttleGridRl;
    @BindView(R.id.pidViewRl)
    RelativeLayout pidViewRl;
    @BindView(2131297069)
    ThrottleCurveView mThrottleCurveView;
    @BindView(2131297081)
    EMUFRateAxisLabel mRateAxisLabel;

    @BindView(2131299613)
    TextView spaPitch_D;
    @BindView(2131299614)
    TextView spaPitch_I;
    @BindView(2131299615)
    TextView spaPitch_P;
    @BindView(2131299616)
    TextView spaRoll_D;
    @BindView(2131299617)
    TextView spaRoll_I;
    @BindView(2131299618)
    TextView spaRoll_P;
    @BindView(2131299619)
    TextView spaYaw_D;
    @BindView(2131299620)
    TextView spaYaw_I;
    @BindView(2131299621)
    TextView spaYaw_P;
    @BindView(2131299623)
    TextView spa_I;
    @BindView(2131299622)
    TextView spa_D;
    @BindView(2131299624)
    TextView spa_P;
    @BindView(2131297936)
    TextView i_pitch_value;
    @BindView(2131297937)
    TextView i_roll_value;
    @BindView(2131297939)
    TextView i_yaw_value;
    @BindView(2131297215)
    TextView d_pitch_value;
    @BindView(2131297216)
    TextView d_roll_value;
    @BindView(2131297240)
    TextView d_yaw_value;
    @BindView(2131297602)
    TextView feedforward_roll_value;
    @BindView(2131297601)
    TextView feedforward_pitch_value;
    @BindView(2131297607)
    TextView feedforward_yaw_value;
    @BindView(2131298845)
    TextView p_roll_value;
    @BindView(2131298844)
    TextView p_pitch_value;
    @BindView(2131298847)
    TextView p_yaw_value;
    @BindView(2131298971)
    TextView pitch_rate;
    @BindView(2131299315)
    TextView roll_rate;
    @BindView(2131300285)
    TextView yaw_rate;
    @BindView(2131299120)
    TextView rc_rate_yaw;
    @BindView(2131299117)
    TextView rc_rate_pitch;
    @BindView(2131299115)
    TextView rc_rate;
    @BindView(2131299113)
    TextView rc_pitch_expo;
    @BindView(2131299102)
    TextView rc_expo;
    @BindView(2131299123)
    TextView rc_yaw_expo;
    @BindView(2131296563)
    TextView angle_expo;
    @BindView(2131297927)
    TextView horizon_strength_value;
    @BindView(2131297930)
    TextView horizon_transition_value;
    @BindView(2131296566)
    TextView angle_strength_value;
    @BindView(2131297207)
    TextView d_angle_high;
    @BindView(2131297208)
    TextView d_angle_low;
    @BindView(2131298842)
    TextView p_angle_high;
    @BindView(2131298843)
    TextView p_angle_low;
    @BindView(2131297929)
    TextView horizon_transition;
    @BindView(2131297928)
    TextView horizon_tilt_effect;
    @BindView(2131298480)
    ImageView moreIcon;
    @BindView(R.id.moreExpandable)
    ExpandableLayout moreExpandable;
    @BindView(2131297546)
    TextView f_angle;
    @BindView(2131296560)
    TextView angleLimit;
    @BindView(2131299527)
    TextView showAllPidsBtn;
    @BindView(2131297305)
    TextView directFeedYawValue;
    @BindView(2131297935)
    SnappingFloatStepper tpa_I_number;
    @BindView(2131297934)
    SnappingFloatStepper tpa_D_number;

    @BindView(2131297931)
    SnappingStepper kalmanQCoefficient;
    @BindView(2131297932)
    SnappingStepper kalmanRCoefficient;

    @BindView(2131298264)
    Spinner spinner_preset;
    @BindView(2131299683)
    TextView pidTuningImportanTv;
    @BindView(2131298456)
    LinearLayout pidRatesSettingView;

    Unbinder unbinder;

    int[][] rateTable = null;
    Context context;
    List<String> pidNames = null;
    ControllerSettings pidConfig = null;
    FilterConfig filterConfig = null;
    FilterSetting filterSettings = null;
    TuningSettings filterConfig2 = null;
    RateProfile commandSource = null;
    Timer refreshTimer;
    boolean hasLevelPid = false;
    boolean active = false;
    TextView selectedTextView = null;

    private void sendTpaValues() {
        List<Integer> data = new ArrayList();

        // Each TPA stepper value is scaled by 100 and rounded before it is sent, so 0.35 goes out
        // as 35 and 1.005 becomes 100 or 101 depending on float rounding; the board side sees an
        // integer count of hundredths.
        data.add(MspHelper.parseValue(Math.round(tpa_I_number.getValue() * 100) + ""));
        data.add(MspHelper.parseValue(Math.round(tpa_D_number.getValue() * 100) + ""));
        // The same command 232 payload is handed to MspSender and also sent directly through
        // MainActivity.sendMessage, so the board gets it by both paths; removing either one
        // changes how many times it is transmitted.
        MspSender.send((MainActivity) context, 232, data);
        ((MainActivity) context).sendMessage(MspHelper.buildPayload(232, data));
    }

    private void sendKalmanValues() {
        List<Integer> data = new ArrayList();
        int[] temp;

        // Each Kalman coefficient is split by MspHelper.parseTwoValues into two integers, and Q is
        // always appended before R, giving a four-entry payload in the order Q0, Q1, R0, R1.
        temp = MspHelper.parseTwoValues(kalmanQCoefficient.getValue() + "");
        data.add(temp[0]);
        data.add(temp[1]);

        temp = MspHelper.parseTwoValues(kalmanRCoefficient.getValue() + "");
        data.add(temp[0]);
        data.add(temp[1]);
        // As with the TPA values, command 226 goes out both through MspSender and through
        // sendMessage.
        MspSender.send((MainActivity) context, 226, data);
        ((MainActivity) context).sendMessage(MspHelper.buildPayload(226, data));
    }

    /**
     * Polls the board every 100 ms while the rates settings view is shown.
     */
    public void startRefresh() {
        // Polling only runs while the rates settings view exists and is visible; in every other
        // case any running timer is stopped, so calling this method also serves to turn polling
        // off.
        if (pidRatesSettingView != null && pidRatesSettingView.getVisibility() == View.VISIBLE) {
            // The old timer is cancelled before a new one is made, so repeated calls never leave
            // two timers requesting in parallel.
            stopRefresh();
            refreshTimer = new Timer();
            // The task runs on the Timer's background thread, not the UI thread, and casts context
            // to MainActivity on every tick.
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    ((MainActivity) context).sendMspRequest(105, 0);
                }
            };
            // First request after 1000 ms, then one every 100 ms, which is ten requests of command
            // 105 per second until stopRefresh.
            refreshTimer.schedule(task, 1000, 100);
        } else {
            stopRefresh();
        }
    }

    public void stopRefresh() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            // Clearing the field lets startRefresh and later stopRefresh calls tell that no timer
            // is active.
            refreshTimer = null;
        }
    }

    /**
     * Fills the value fields from rateTable, where row i belongs to the axis named pidNames.get(i)
     * and columns 0, 1 and 2 hold the three gains of that row. Each field's tag records its source
     * as "row#column", for example "2#1" for column 1 of row 2, so an edited value can be written
     * back to the right cell. Nothing is done until both pidNames and rateTable are set, and names
     * other than the four handled are skipped.
     */
    public void showPidValues() {
        if (pidNames != null && rateTable != null) {
            boolean levelFound = false;
            for (int i = 0; i < pidNames.size(); i++) {
                if (rateTable != null) {
                    String pidName = pidNames.get(i);
                    switch (pidName) {
                        case "YAW":
                            p_yaw_value.setTag(i + "#0");
                            p_yaw_value.setText("" + rateTable[i][0]);
                            i_yaw_value.setTag(i + "#1");
                            i_yaw_value.setText("" + rateTable[i][1]);
                            // Yaw D is shown only when the API version is at least 1.40.0; on
                            // older boards the field is blanked and its tag is left untouched.
                            if (VersionUtils.isAtLeast("API", "1.40.0")) {
                                d_yaw_value.setTag(i + "#2");
                                d_yaw_value.setText("" + rateTable[i][2]);
                            } else {
                                d_yaw_value.setText("");
                            }
                            break;
                        case "ROLL":
                            p_roll_value.setTag(i + "#0");
                            p_roll_value.setText("" + rateTable[i][0]);
                            i_roll_value.setTag(i + "#1");
                            i_roll_value.setText("" + rateTable[i][1]);
                            d_roll_value.setTag(i + "#2");
                            d_roll_value.setText("" + rateTable[i][2]);
                            break;
                        case "LEVEL":
                            angle_strength_value.setTag(i + "#0");
                            angle_strength_value.setText("" + rateTable[i][0]);
                            horizon_strength_value.setTag(i + "#1");
                            horizon_strength_value.setText("" + rateTable[i][1]);
                            horizon_transition_value.setTag(i + "#2");
                            horizon_transition_value.setText("" + rateTable[i][2]);
                            levelFound = true;
                            break;
                        case "PITCH":
                            p_pitch_value.setTag(i + "#0");
                            p_pitch_value.setText("" + rateTable[i][0]);
                            i_pitch_value.setTag(i + "#1");
                            i_pitch_value.setText("" + rateTable[i][1]);
                            d_pitch_value.setTag(i + "#2");
                            d_pitch_value.setText("" + rateTable[i][2]);
                            break;
                        default:
                            break;
                    }
                }
            }
            // hasLevelPid is recomputed on every full pass, so it turns false again when a later
            // table has no LEVEL row.
            hasLevelPid = false;
            if (levelFound) {
                hasLevelPid = true;
            }
        }
    }

    /**
     * Only stores the indices when the views are bound; before binding or after unbind the call is
     * ignored completely, including the stored indices.
     */
    public void setProfileSelection(int profile, int rateProfile) {
        if (spinnerProfile != null) {
            profileIndex = profile;
            rateProfileIndex = rateProfile;
            spinnerProfile.setSelection(profile);
            // spinnerRateprofile is assumed bound whenever spinnerProfile is, since it is not
            // checked separately.
            spinnerRateprofile.setSelection(rateProfile);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case 2131296560:
                selectValueView(angleLimit);
                break;
            case 2131296563:
                selectValueView(angle_expo);
                break;
            case 2131296566:
                selectValueView(angle_strength_value);
                break;
            case 2131297116:
                DialogUtils.saveSelection(context, 0, spinnerProfile.getSelectedItemPosition());
                break;
            case 2131297117:
                DialogUtils.saveSelection(context, 1, spinnerRateprofile.getSelectedItemPosition());
                break;
            case 2131297207:
                selectValueView(d_angle_high);
                break;
            case 2131297208:
                selectValueView(d_angle_low);
                break;
            case 2131297215:
                selectValueView(d_pitch_value);
                break;
            case 2131297216:
                selectValueView(d_roll_value);
                break;
            case 2131297240:
                selectValueView(d_yaw_value);
                break;
            case 2131297305:
                selectValueView(directFeedYawValue);
                break;
            case 2131297546:
                selectValueView(f_angle);
                break;
            case 2131297601:
                selectValueView(feedforward_pitch_value);
                break;
            case 2131297602:
                selectValueView(feedforward_roll_value);
                break;
            case 2131297607:
                selectValueView(feedforward_yaw_value);
                break;
            case 2131297608:
                showSettingPage(4);
                break;
            case 2131297628:
                showSettingPage(3);
                break;
            case 2131297927:
                selectValueView(horizon_strength_value);
                break;
            case 2131297928:
                selectValueView(horizon_tilt_effect);
                break;
            case 2131297929:
                selectValueView(horizon_transition);
                break;
            case 2131297930:
                selectValueView(horizon_transition_value);
                break;
            case 2131297936:
                selectValueView(i_pitch_value);
                break;
            case 2131297937:
                selectValueView(i_roll_value);
                break;
            case 2131297939:
                selectValueView(i_yaw_value);
                break;
            case 2131298480:
                if (moreExpandable.isExpanded()) {
                    moreExpandable.collapse();
                    IconAnimator.animate(false, moreIcon);
                } else {
                    moreExpandable.expand();
                    IconAnimator.animate(true, moreIcon);
                }
                break;
            case 2131298842:
                selectValueView(p_angle_high);
                break;
            case 2131298843:
                selectValueView(p_angle_low);
                break;
            case 2131298844:
                selectValueView(p_pitch_value);
                break;
            case 2131298845:
                selectValueView(p_roll_value);
                break;
            case 2131298847:
                selectValueView(p_yaw_value);
                break;
            case 2131298931:
                showSettingPage(2);
                break;
            case 2131298937:
                showSettingPage(1);
                break;
            case 2131298971:
                selectValueView(pitch_rate);
                break;
            case 2131299102:
                selectValueView(rc_expo);
                break;
            case 2131299113:
                selectValueView(rc_pitch_expo);
                break;
            case 2131299115:
                selectValueView(rc_rate);
                break;
            case 2131299117:
                selectValueView(rc_rate_pitch);
                break;
            case 2131299120:
                selectValueView(rc_rate_yaw);
                break;
            case 2131299123:
                selectValueView(rc_yaw_expo);
                break;
            case 2131299263:
                requestBoardStatus();
                break;
            case 2131299315:
                selectValueView(roll_rate);
                break;
            case 2131299361:
                reloadProfile();
                break;
            // The SHOWALLPIDS preference toggles between "TRUE" and anything else; an empty or
            // missing value is treated as not showing all, so the first press switches to showing
            // all and stores "TRUE".
            case 2131299527: {
                String showAllPids = PrefUtils.getString(context, "SHOWALLPIDS");
                if (StringUtils.isNotEmpty(showAllPids) && showAllPids.equals("TRUE")) {
                    updateAccelVisibility();
                    showAllPidsBtn.setText(getString(2131822964));
                    PrefUtils.putString(context, "SHOWALLPIDS", "FALSE");
                } else {
                    updatePidAccelVisibility();
                    showAllPidsBtn.setText(getString(2131822837));
                    PrefUtils.putString(context, "SHOWALLPIDS", "TRUE");
                }
                break;
            }
            case 2131299613:
                selectValueView(spaPitch_D);
                break;
            case 2131299614:
                selectValueView(spaPitch_I);
                break;
            case 2131299615:
                selectValueView(spaPitch_P);
                break;
            case 2131299616:
                selectValueView(spaRoll_D);
                break;
            case 2131299617:
                selectValueView(spaRoll_I);
                break;
            case 2131299618:
                selectValueView(spaRoll_P);
                break;
            case 2131299619:
                selectValueView(spaYaw_D);
                break;
            case 2131299620:
                selectValueView(spaYaw_I);
                break;
            case 2131299621:
                selectValueView(spaYaw_P);
                break;
            case 2131299622:
                selectValueView(spa_D);
                break;
            case 2131299623:
                selectValueView(spa_I);
                break;
            case 2131299624:
                selectValueView(spa_P);
                break;
            case 2131300285:
                selectValueView(yaw_rate);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The hosting activity is kept as context and later cast to MainActivity in many places,
        // so this fragment only works inside MainActivity.
        context = getActivity();
        // Inflated with no parent, so layout parameters from the container are not applied to the
        // root view.
        View v = LayoutInflater.from(context).inflate(
                2131493247, null);

        unbinder = ButterKnife.bind(this, v);
        boardConfig = FcConfigHolder.get();


        setupClickListeners();


        // Size the graphs once the layout has been measured.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The views may already be unbound when the delay expires, so the sizing is
                // skipped instead of dereferencing them.
                if (pid_basic_view != null && pidViewRl != null && throttleGridRl != null) {
                    int gridWidth = pid_basic_view.getWidth();
                    // Heights keep fixed aspect ratios of 234:442 for the rate graph and 188:442
                    // for the throttle graph; with a width of 884 px that gives 468 px and 376 px,
                    // using integer division.
                    int pidRatesViewHeight = (gridWidth * 234) / 442;
                    int throttleGridRlHeight = (gridWidth * 188) / 442;
                    StringUtils.setViewSize(pidViewRl, gridWidth, pidRatesViewHeight);
                    StringUtils.setViewSize(throttleGridRl, gridWidth, throttleGridRlHeight);
                    pidGridLines.drawGrid(25, 25, gridWidth, pidRatesViewHeight);
                    throttleGridLines.drawGrid(25, 25, gridWidth, throttleGridRlHeight);
                    mRateAxisLabel.setSize(gridWidth, pidRatesViewHeight);
                    mRateCurveView.setSize(gridWidth, pidRatesViewHeight);
                    mThrottleCurveView.setSize(gridWidth, throttleGridRlHeight);
                    // The rates settings view is hidden only after it has been sized, which also
                    // means startRefresh will not poll until it is shown again.
                    pidRatesSettingView.setVisibility(View.GONE);
                }
            }
        }, 500);


        setupPresets();
        return v;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Leaving this fragment disconnects MspSender and drops its queued messages, so sends
        // still pending at that point are lost.
        MspSender.disconnect((MainActivity) context);

        MspSender.clearQueue();

        if (unbinder != null) {
            unbinder.unbind();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling stops whenever the fragment is paused so the timer does not keep sending
        // requests in the background.
        stopRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fresh values are requested on every resume, not only on first creation.
        requestPidValues();
    }


    Map<String, JSONObject> jsonCache;

    public void setupPresets() {
        // The board type is read up to three times; HESP, SX10 and FLUX, matched without case,
        // load the HELIO preset files and every other board loads the nonHELIO ones.
        if (MspHelper.getBoardType().equalsIgnoreCase("HESP") || MspHelper.getBoardType().equalsIgnoreCase("SX10") || MspHelper.getBoardType().equalsIgnoreCase("FLUX")) {
            // Newest API first: at least 1.51.0 picks the v0.4.0 file, at least 1.46.0 picks
            // v0.3.0, anything older picks v0.2.0.
            if (VersionUtils.isAtLeast("API", "1.51.0")) {
                jsonCache = DeviceRepository.loadPresets(context, "presets/presets-HELIO-v0.4.0.json");
            } else if (VersionUtils.isAtLeast("API", "1.46.0")) {
                jsonCache = DeviceRepository.loadPresets(context, "presets/presets-HELIO-v0.3.0.json");
            } else {
                jsonCache = DeviceRepository.loadPresets(context, "presets/presets-HELIO-v0.2.0.json");
            }

        } else {
            if (VersionUtils.isAtLeast("API", "1.51.0")) {
                jsonCache = DeviceRepository.loadPresets(context, "presets/presets-nonHELIO-v0.4.0.json");
            } else if (VersionUtils.isAtLeast("API", "1.46.0")) {
                jsonCache = DeviceRepository.loadPresets(context, "presets/presets-nonHELIO-v0.3.0.json");
            } else {
                jsonCache = DeviceRepository.loadPresets(context, "presets/presets-nonHELIO-v0.2.0.json");
            }
        }

        // One extra slot holds the placeholder at position 0, so preset titles occupy positions 1
        // to size; with 5 presets the array has 6 entries. The spinner order follows the map's
        // iteration order.
        String[] items = new String[jsonCache.size() + 1];
        items[0] = "Select a Preset";
        int i = 1;
        for (Map.Entry presetDetails : jsonCache.entrySet()) {
            String title = (String) presetDetails.getKey();
            items[i] = title;
            i = i + 1;
        }

        ArrayAdapter<String> adapter = new StringSpinnerAdapter(context, items, spinner_preset);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_preset.setAdapter(adapter);

        spinner_preset.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int index, long lastId) {
                if (jsonCache != null) {
                    // lastId is the row id the adapter reports for the row, and non-zero means a
                    // real preset was chosen; the title then looks up its JSON in jsonCache.
                    if (lastId != 0) {
                        JSONObject presets = jsonCache.get(spinner_preset.getSelectedItem());
                        applyPidSettings(presets);
                    } else if (lastId == 0) {
                        // Choosing the placeholder hides the notice text and, unless active is
                        // set, redraws the UI from the current values.
                        pidTuningImportanTv.setVisibility(View.GONE);
                        if (!active) {
                            refreshUi();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

}
