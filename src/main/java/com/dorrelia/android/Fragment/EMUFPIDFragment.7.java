/*
 * Shows and edits flight-controller tuning data: the PID table, rates, filter and feel settings,
 * and presets loaded from bundled JSON files. Incoming data arrives through onDataEvent(key,
 * value), which stores each typed payload in a field and then passes the key to routeMenuAction
 * (only while isActive) and to handleSwitchEvent, which sends values or restarts refreshes.
 * updatePidValues later reads the stored axisNames and pidValues to fill the text views. A Timer
 * started by startPolling runs PidTimerTask repeatedly; stopPolling cancels it, and onPause always
 * stops it.
 */
package com.dorrelia.android.Fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lifeofcoding.cacheutlislibrary.CacheUtils;
import com.dorrelia.android.runcambf.MainActivity;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import data.ApiVersion;
import data.BitUtil;
import data.RcSettingsHolder;
import data.SettingsStore;
import device.MspCodec;
import model.ChannelInfo;
import model.ConfigPayload;
import model.DeadbandSettings;
import model.FeelConfig;
import model.FilterConfig;
import model.FilterSettings;
import model.LevelConfig;
import model.PidConfig;
import model.PidSettings;
import model.RcSettings;
import net.cachapa.expandablelayout.ExpandableLayout;
import org.json.JSONObject;

import util.ArrowAnimator;
import util.AssetReader;
import util.ConnectionManager;
import util.StringUtils;
import view.EMUFRateAxisLabel;
import text.format.NullSafeSpinnerAdapter;

/**
 * One onClick serves every clickable view, dispatching on the view id.
 */
public class EMUFPIDFragment extends Fragment implements View.OnClickListener {
    /**
     * Set from getActivity in onCreateView and cast to MainActivity in onDestroy and
     * handleSwitchEvent, so the host activity must be a MainActivity or those casts throw.
     */
    Context context;

    /**
     * Nine P/I/D cells, filled by updatePidValues, each tagged with its "row#column" position in
     * pidValues.
     */
    TextView p_roll_value;
    TextView i_roll_value;
    TextView d_roll_value;
    TextView p_pitch_value;
    TextView i_pitch_value;
    TextView d_pitch_value;
    TextView p_yaw_value;
    TextView i_yaw_value;
    TextView d_yaw_value;
    TextView roll_rate;
    TextView pitch_rate;
    TextView yaw_rate;
    TextView rc_rate;
    TextView rc_rate_pitch;
    TextView rc_rate_yaw;
    TextView rc_expo;
    TextView rc_pitch_expo;
    TextView rc_yaw_expo;
    TextView directFeedYawValue;
    TextView feedforward_roll_value;
    TextView feedforward_pitch_value;
    TextView feedforward_yaw_value;
    TextView horizon_tilt_effect;
    TextView angle_strength_value;
    TextView horizon_strength_value;
    TextView horizon_transition_value;
    TextView p_angle_low;
    TextView d_angle_low;
    TextView p_angle_high;
    TextView d_angle_high;
    TextView angle_expo;
    TextView horizon_transition;
    TextView f_angle;
    /**
     * Its label flips between two strings each time the show-all toggle in onClick runs.
     */
    TextView showAllPidsBtn;
    TextView spaPitch_P;
    TextView spaPitch_I;
    TextView spaPitch_D;
    TextView spaRoll_P;
    TextView spaRoll_I;
    TextView spaRoll_D;
    TextView spaYaw_P;
    TextView spaYaw_I;
    TextView spaYaw_D;
    TextView spa_P;
    TextView spa_I;
    TextView spa_D;
    TextView angleLimit;
    Spinner spinnerController;
    Spinner spinner_preset;
    Spinner spinnerProfile;
    Spinner spinnerRateprofile;
    TextView feelSettingPageBtn;
    LinearLayout feelSettingView;
    TextView filterSettingPageBtn;
    LinearLayout filterSettingView;
    LinearLayout pidSettingView;
    TextView pidSettingPageBtn;
    LinearLayout pidRatesSettingView;
    TextView pidRatesSettingPageBtn;

    /**
     * Receives axisRates only when a new list of the same size differs in one of its first three
     * values.
     */
    EMUFRateAxisLabel mRateAxisLabel;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroy; bound views are not
     * usable after unbind.
     */
    Unbinder unbinder;

    /**
     * 开启获取PID
     */
    public void startPolling() {
        // Cancels any running timer first, so calling startPolling twice still leaves exactly one
        // timer running.
        if (refreshTimer != null) {
            stopPolling();
        }
        // A cancelled Timer cannot be scheduled again, so each start creates a new one.
        refreshTimer = new Timer();
        PidTimerTask pidTimerTask = new PidTimerTask(this);
        // First run after 1000 ms, then every 100 ms, on the Timer's own background thread rather
        // than the UI thread.
        refreshTimer.schedule(pidTimerTask, 1000, 100);
    }

    /**
     * 停止获取PID
     */
    public void stopPolling() {
        // The null check makes stopPolling harmless to repeat; both onPause and startPolling call
        // it.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    /**
     * Null whenever polling is stopped; startPolling and stopPolling are its only writers here.
     */
    Timer refreshTimer;


    /**
     * 刷新PID的表格
     */
    public void updatePidValues() {
        // axisNames and pidValues arrive through separate onDataEvent calls; until both have been
        // stored, the table is left unchanged.
        if (axisNames == null || pidValues == null) return;
        boolean needsAngleLimit = false;
        // Row i of pidValues belongs to axisNames.get(i), and the name picks which views receive
        // it; names other than the four cases are skipped. Example: axisNames
        // ["ROLL","PITCH","YAW","LEVEL"] with pidValues[1] = {45,50,30} shows "45" in the pitch P
        // cell, tagged "1#0".
        for (int i = 0; i < axisNames.size(); i++) {
            if (pidValues != null) {
                switch (axisNames.get(i)) {
                    case "PITCH":
                        // The tag records row and column, so the view carries its own position in
                        // pidValues rather than a fixed one.
                        p_pitch_value.setTag(i + "#" + 0);
                        p_pitch_value.setText(pidValues[i][0] + "");
                        i_pitch_value.setTag(i + "#" + 1);
                        i_pitch_value.setText(pidValues[i][1] + "");
                        d_pitch_value.setTag(i + "#" + 2);
                        d_pitch_value.setText(pidValues[i][2] + "");
                        break;
                    case "ROLL":
                        p_roll_value.setTag(i + "#" + 0);
                        p_roll_value.setText(pidValues[i][0] + "");
                        i_roll_value.setTag(i + "#" + 1);
                        i_roll_value.setText(pidValues[i][1] + "");
                        d_roll_value.setTag(i + "#" + 2);
                        d_roll_value.setText(pidValues[i][2] + "");
                        break;
                    case "YAW":
                        p_yaw_value.setTag(i + "#" + 0);
                        p_yaw_value.setText(pidValues[i][0] + "");
                        i_yaw_value.setTag(i + "#" + 1);
                        i_yaw_value.setText(pidValues[i][1] + "");
                        // Yaw D is shown only from API 1.40.0; below that the cell is blanked and
                        // its tag is left as it was.
                        if (ApiVersion.isAtLeast("API", "1.40.0")) {
                            d_yaw_value.setTag(i + "#" + 2);
                            d_yaw_value.setText(pidValues[i][2] + "");
                        } else {
                            d_yaw_value.setText("");
                        }
                        break;
                    case "LEVEL":
                        // the LEVEL row fills the angle/horizon values
                        needsAngleLimit = true;
                        angle_strength_value.setTag(i + "#" + 0);
                        angle_strength_value.setText(pidValues[i][0] + "");
                        horizon_strength_value.setTag(i + "#" + 1);
                        horizon_strength_value.setText(pidValues[i][1] + "");
                        horizon_transition_value.setTag(i + "#" + 2);
                        horizon_transition_value.setText(pidValues[i][2] + "");
                        break;
                }
            }
        }
        // dataLoaded is reset on every call and ends true only when a LEVEL row was present in
        // axisNames.
        dataLoaded = false;
        if (needsAngleLimit) {
            dataLoaded = true;
        }
    }

    /**
     * Rows are parallel to axisNames, and each row is read at columns 0 to 2, so every row must
     * have at least three entries.
     */
    int[][] pidValues = null;
    List<String> axisNames = null;
    PidConfig pidSettings = null;
    PidSettings pidSettings2 = null;
    LevelConfig rateProfile = null;
    FilterConfig filterConfig = null;
    FeelConfig feelConfig = null;
    FilterSettings filterSettings = null;
    List<ChannelInfo> axisRates;
    /**
     * Taken from the expo bit of the feature mask, but forced true on API 1.20.0 and later.
     */
    boolean expoMode;
    boolean dataLoaded = false;
    /**
     * Captured from the two profile spinners when onDataEvent handles key 210, just before
     * onDisconnectedRefresh.
     */
    int profileIndex, rateProfileIndex;
    /**
     * Gates routeMenuAction and the profile update for key 150 in onDataEvent.
     */
    boolean isActive = false;
    /**
     * Both are filled from DeadbandSettings, getDeadband and getYawDeadband in that order, just
     * before updateRateCurves runs.
     */
    int firstValue = 0;
    int pendingRetryCount = 0;

    /**
     * 展开和关闭的layout
     */
    ExpandableLayout moreExpandable;
    /**
     * Rotated together with moreExpandable so the arrow matches the expanded state.
     */
    ImageView moreIcon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so it is not attached to container here and
        // the fragment framework adds the returned view.
        context = getActivity();
        View view = LayoutInflater.from(context).inflate(2131427720, null);
        unbinder = ButterKnife.bind(this, view);
        // rateHelper is fetched before setupViews runs.
        rateHelper = RcSettingsHolder.get();
        setupViews();
        // The no-argument Handler posts to this thread's looper, the main thread in onCreateView,
        // so DelayedLoadRunnable runs on the UI thread about 500 ms later.
        new Handler().postDelayed(new DelayedLoadRunnable(this), 500);
        // Runs at once, before the delayed runnable, so it uses the board name and API version
        // known at view creation.
        loadPresetSpinner();
        return view;
    }

    @Override
    public void onDestroy() {
        // Stops the activity's status and data updates before unbinding the views.
        super.onDestroy();

        ((MainActivity) context).stopStatusUpdates();
        ((MainActivity) context).stopDataUpdates();

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onClick(View view) {
        // Most ids just pass their value view to selectValueView; the remaining ids toggle display
        // state, select profiles or switch pages.
        switch (view.getId()) {
            case 2131233484:
                selectValueView(rc_rate);
                break;
            case 2131233486:
                selectValueView(rc_rate_pitch);
                break;
            case 2131233489:
                selectValueView(rc_rate_yaw);
                break;
            case 2131233476:
                selectValueView(rc_expo);
                break;
            case 2131233482:
                selectValueView(rc_pitch_expo);
                break;
            case 2131233492:
                selectValueView(rc_yaw_expo);
                break;

            case 2131233627:
                selectValueView(roll_rate);
                break;
            case 2131233346:
                selectValueView(pitch_rate);
                break;
            case 2131234596:
                selectValueView(yaw_rate);
                break;
            case 2131233237:
                selectValueView(p_roll_value);
                break;
            case 2131232375:
                selectValueView(i_roll_value);
                break;
            case 2131231658:
                selectValueView(d_roll_value);
                break;

            case 2131233236:
                selectValueView(p_pitch_value);
                break;
            case 2131232374:
                selectValueView(i_pitch_value);
                break;
            case 2131231657:
                selectValueView(d_pitch_value);
                break;

            case 2131233239:
                selectValueView(p_yaw_value);
                break;
            case 2131232377:
                selectValueView(i_yaw_value);
                break;
            case 2131231682:
                selectValueView(d_yaw_value);
                break;


            case 2131233955:
                selectValueView(spaRoll_P);
                break;
            case 2131233954:
                selectValueView(spaRoll_I);
                break;
            case 2131233953:
                selectValueView(spaRoll_D);
                break;
            case 2131233952:
                selectValueView(spaPitch_P);
                break;
            case 2131233951:
                selectValueView(spaPitch_I);
                break;
            case 2131233950:
                selectValueView(spaPitch_D);
                break;
            case 2131233958:
                selectValueView(spaYaw_P);
                break;
            case 2131233957:
                selectValueView(spaYaw_I);
                break;
            case 2131233956:
                selectValueView(spaYaw_D);
                break;

            case 2131233961:
                selectValueView(spa_P);
                break;
            case 2131233960:
                selectValueView(spa_I);
                break;
            case 2131233959:
                selectValueView(spa_D);
                break;

            case 2131231771:
                selectValueView(directFeedYawValue);
                break;
            case 2131232048:
                selectValueView(feedforward_pitch_value);
                break;
            case 2131232049:
                selectValueView(feedforward_roll_value);
                break;
            case 2131232054:
                selectValueView(feedforward_yaw_value);
                break;
            case 2131233235:
                selectValueView(p_angle_low);
                break;
            case 2131231650:
                selectValueView(d_angle_low);
                break;
            case 2131233234:
                selectValueView(p_angle_high);
                break;
            case 2131231649:
                selectValueView(d_angle_high);
                break;

            case 2131231017:
                selectValueView(angle_expo);
                break;
            case 2131232365:
                selectValueView(horizon_strength_value);
                break;
            case 2131232368:
                selectValueView(horizon_transition_value);
                break;
            case 2131232366:
                selectValueView(horizon_tilt_effect);
                break;
            case 2131232367:
                selectValueView(horizon_transition);
                break;
            case 2131231020:
                selectValueView(angle_strength_value);
                break;
            case 2131231014:
                selectValueView(angleLimit);
                break;
            case 2131233865:
                // The show-all flag is cached as "TRUE" or "FALSE"; a missing or other value
                // counts as false, so the first click calls updatePidAccelVisibility and stores
                // "TRUE", and each later click flips it.
                String res = CacheUtils.readFile("SHOWALLPIDS");
                if (StringUtils.isNotEmpty(res) && res.equals("TRUE")) {
                    this.updateAccelVisibility();
                    showAllPidsBtn.setText(getString(2131691563));
                    CacheUtils.writeFile("SHOWALLPIDS", "FALSE");
                } else {
                    this.updatePidAccelVisibility();
                    showAllPidsBtn.setText(getString(2131691441));
                    CacheUtils.writeFile("SHOWALLPIDS", "TRUE");
                }
                break;
            case 2131231992:
                selectValueView(f_angle);
                break;
            case 2131231566:
                // The first argument tells the two profile kinds apart: 0 with the profile
                // spinner, 1 with the rate-profile spinner.
                ConnectionManager.selectProfile(context, 0, spinnerProfile.getSelectedItemPosition());
                break;
            case 2131231567:
                ConnectionManager.selectProfile(context, 1, spinnerRateprofile.getSelectedItemPosition());
                break;
            case 2131232924:
                // Collapses or expands depending on the current state and rotates the arrow to
                // match.
                if (moreExpandable.isExpanded()) {
                    moreExpandable.collapse();
                    ArrowAnimator.rotate(false, moreIcon);
                } else {
                    moreExpandable.expand();
                    ArrowAnimator.rotate(true, moreIcon);
                }
                break;
            case 2131233675:
                openPidPage();
                break;
            case 2131233565:
                openRatesPage();
                break;
            case 2131232074:
                // Page numbers map to views: 1 PID, 2 rates, 3 filter, 4 feel.
                showSettingsPage(3);
                break;
            case 2131233310:
                showSettingsPage(2);
                break;
            case 2131233316:
                showSettingsPage(1);
                break;
            case 2131232055:
                showSettingsPage(4);
                break;
        }
    }

    /**
     * Called after every onDataEvent, whatever isActive is, so each listed key triggers its send
     * or refresh once per event.
     */
    private void handleSwitchEvent(int key) {
        switch (key) {
            case 93:
                sendRateSettings();
                break;
            case 60:
                sendPidTable();
                break;
            case 204:
                // Nothing is sent below API 1.40.0; above it, HESP, SX10 and FLUX boards, or any
                // API not newer than 1.42.0, get sendImufValues. Example: API 1.43.0 on another
                // board calls sendKalmanValues, while API 1.42.0 calls sendImufValues.
                if (ApiVersion.isAtLeast("API", "1.40.0")) {
                    if (!MspCodec.getBoardName().equalsIgnoreCase("HESP") &&
                            !MspCodec.getBoardName().equalsIgnoreCase("SX10") &&
                            !MspCodec.getBoardName().equalsIgnoreCase("FLUX") &&
                            ApiVersion.isNewerThan("API", "1.42.0")) {
                        sendKalmanValues();
                    } else {
                        sendImufValues();
                    }
                }
                break;
            // Both keys fall through to the same TPA send.
            case 226:
            case 228:
                sendTpaValues();
                break;
            case 95:
                sendPidSettings();
                break;
            case 202:
                sendPidSettings2();
                break;
            // Status updates are stopped around ConnectionManager.refresh and started again
            // afterwards, then polling is restarted.
            case 250:
                ((MainActivity) context).stopStatusUpdates();
                ConnectionManager.refresh();
                ((MainActivity) context).startStatusUpdates();
                startPolling();
                break;
            case 232:
                ((MainActivity) context).stopDataUpdates();
                ((MainActivity) context).startDataUpdates();
                break;
        }
    }

    /**
     * Makes exactly one of the four views visible; the chosen button gets black text and a
     * highlight, the others a transparent background and #20B5E9 text. Any other pageIndex changes
     * nothing.
     */
    private void showSettingsPage(int pageIndex) {
        switch (pageIndex) {
            case 1:
                pidSettingView.setVisibility(View.VISIBLE);
                pidRatesSettingView.setVisibility(View.GONE);
                filterSettingView.setVisibility(View.GONE);
                feelSettingView.setVisibility(View.GONE);
                pidSettingPageBtn.setBackgroundResource(2131165289);
                pidSettingPageBtn.setTextColor(Color.parseColor("#000000"));
                pidRatesSettingPageBtn.setBackgroundColor(Color.parseColor("#00000000"));
                pidRatesSettingPageBtn.setTextColor(Color.parseColor("#20B5E9"));
                filterSettingPageBtn.setBackgroundColor(Color.parseColor("#00000000"));
                filterSettingPageBtn.setTextColor(Color.parseColor("#20B5E9"));
                feelSettingPageBtn.setBackgroundColor(Color.parseColor("#00000000"));
                feelSettingPageBtn.setTextColor(Color.parseColor("#20B5E9"));
                break;
            case 2:
                pidSettingView.setVisibility(View.GONE);
                pidRatesSettingView.setVisibility(View.VISIBLE);
                filterSettingView.setVisibility(View.GONE);
                feelSettingView.setVisibility(View.GONE);
                pidSettingPageBtn.setBackgroundColor(Color.parseColor("#00000000"));
                pidSettingPageBtn.setTextColor(Color.parseColor("#20B5E9"));
                pidRatesSettingPageBtn.setBackgroundColor(Color.parseColor("#FFFFFF"));
                pidRatesSettingPageBtn.setTextColor(Color.parseColor("#000000"));
                filterSettingPageBtn.setBackgroundColor(Color.parseColor("#00000000"));
                filterSettingPageBtn.setTextColor(Color.parseColor("#20B5E9"));
                feelSettingPageBtn.setBackgroundColor(Color.parseColor("#00000000"));
                feelSettingPageBtn.setTextColor(Color.parseColor("#20B5E9"));
                // Only the rates page posts a follow-up PageSwitchRunnable, 300 ms after the views
                // switch.
                new Handler().postDelayed(new PageSwitchRunnable(this), 300);
                break;
            case 3:
                pidSettingView.setVisibility(View.GONE);
                pidRatesSettingView.setVisibility(View.GONE);
                filterSettingView.setVisibility(View.VISIBLE);
                feelSettingView.setVisibility(View.GONE);
                pidSettingPageBtn.setBackgroundColor(Color.parseColor("#00000000"));
                pidSettingPageBtn.setTextColor(Color.parseColor("#20B5E9"));
                pidRatesSettingPageBtn.setBackgroundColor(Color.parseColor("#00000000"));
                pidRatesSettingPageBtn.setTextColor(Color.parseColor("#20B5E9"));
                // The drawable highlight needs an API strictly newer than 1.51.0; otherwise a
                // plain white background is used.
                if (ApiVersion.isNewerThan("API", "1.51.0")) {
                    filterSettingPageBtn.setBackgroundResource(2131165290);
                } else {
                    filterSettingPageBtn.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
                filterSettingPageBtn.setTextColor(Color.parseColor("#000000"));
                feelSettingPageBtn.setBackgroundColor(Color.parseColor("#00000000"));
                feelSettingPageBtn.setTextColor(Color.parseColor("#20B5E9"));
                break;
            case 4:
                pidSettingView.setVisibility(View.GONE);
                pidRatesSettingView.setVisibility(View.GONE);
                filterSettingView.setVisibility(View.GONE);
                feelSettingView.setVisibility(View.VISIBLE);
                pidSettingPageBtn.setBackgroundColor(Color.parseColor("#00000000"));
                pidSettingPageBtn.setTextColor(Color.parseColor("#20B5E9"));
                pidRatesSettingPageBtn.setBackgroundColor(Color.parseColor("#00000000"));
                pidRatesSettingPageBtn.setTextColor(Color.parseColor("#20B5E9"));
                filterSettingPageBtn.setBackgroundColor(Color.parseColor("#00000000"));
                filterSettingPageBtn.setTextColor(Color.parseColor("#20B5E9"));
                feelSettingPageBtn.setBackgroundResource(2131165290);
                feelSettingPageBtn.setTextColor(Color.parseColor("#000000"));
                break;
        }
    }

    public void loadPresetSpinner() {
        // The board name selects the HELIO or nonHELIO preset set, and the API version selects the
        // file: 1.51.0 and later v0.4.0, 1.46.0 and later v0.3.0, otherwise v0.2.0. Example: API
        // 1.48.0 on another board loads presets-nonHELIO-v0.3.0.json.
        if (MspCodec.getBoardName().equalsIgnoreCase("HESP") ||
                MspCodec.getBoardName().equalsIgnoreCase("SX10") ||
                MspCodec.getBoardName().equalsIgnoreCase("FLUX")
        ) {
            if (ApiVersion.isAtLeast("API", "1.51.0")) {
                jsonValues = AssetReader.readJsonMap(context, "presets/presets-HELIO-v0.4.0.json");
            } else if (ApiVersion.isAtLeast("API", "1.46.0")) {
                jsonValues = AssetReader.readJsonMap(context, "presets/presets-HELIO-v0.3.0.json");
            } else {
                jsonValues = AssetReader.readJsonMap(context, "presets/presets-HELIO-v0.2.0.json");
            }
        } else {
            if (ApiVersion.isAtLeast("API", "1.51.0")) {
                jsonValues = AssetReader.readJsonMap(context, "presets/presets-nonHELIO-v0.4.0.json");
            } else if (ApiVersion.isAtLeast("API", "1.46.0")) {
                jsonValues = AssetReader.readJsonMap(context, "presets/presets-nonHELIO-v0.3.0.json");
            } else {
                jsonValues = AssetReader.readJsonMap(context, "presets/presets-nonHELIO-v0.2.0.json");
            }
        }

        // One extra slot holds the placeholder at index 0, so spinner position p names the key at
        // position p-1 in the map's iteration order.
        String[] names = new String[jsonValues.size() + 1];
        names[0] = "Select a Preset";
        int index = 1;

        Iterator it = jsonValues.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();
            names[index++] = (String) pair.getKey();
        }

        ArrayAdapter<String> adapter = new NullSafeSpinnerAdapter(context, names, spinner_preset);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_preset.setAdapter(adapter);
        // PresetSelectListener receives this fragment for the presets listed in the spinner.
        spinner_preset.setOnItemSelectedListener(new PresetSelectListener(this));
    }

    /**
     * Maps each preset name to its JSON body; only the keys are shown in the spinner.
     */
    Map<String, JSONObject> jsonValues;

    RcSettings rateHelper;

    /**
     * 更新各类PID参数
     */
    public void onDataEvent(int key, Object value) {
        // Each case casts value to the type expected for that key, so a payload of another type
        // throws ClassCastException.
        switch (key) {
            case 59:
                if (spinnerController != null) {
                    if (value == null) break;
                    int delta = (int) value;
                    // The controller selection is applied only when the API is newer than 1.31.0.
                    if (ApiVersion.isNewerThan("API", "1.31.0"))
                        spinnerController.setSelection(delta);
                }
                break;

            case 36:
                if (value != null) {
                    // The mask is stored in SettingsStore first, and the expo bit is then read
                    // back from there.
                    SettingsStore.setFeatureMask((Integer) value);
                    expoMode = BitUtil.isBitSet(SettingsStore.getFeatureMask(), SettingsStore.getExpoBit());

                    if (ApiVersion.isAtLeast("API", "1.20.0")) {
                        expoMode = true;
                    }
                }
                break;
            case 111:
                // Ignored until rc_rate is bound, so rate profiles that arrive before the views
                // exist are dropped.
                if (rc_rate == null) break;
                if (value == null) break;
                rateProfile = (LevelConfig) value;
                break;

            case 94:
                if (value == null) break;
                pidSettings = (PidConfig) value;
                break;
            case 92:
                if (value == null) break;
                pidSettings2 = (PidSettings) value;
                break;
            case 105:
                if (value == null) break;
                List<ChannelInfo> rates = (List<ChannelInfo>) value;
                // With equal sizes, only the first three entries are compared; the first
                // difference replaces the list and updates the label. Example: old values
                // 200,200,180 and new 200,210,180 differ at index 1. A size change, including the
                // first arrival, replaces the list without touching the label.
                if (axisRates != null && axisRates.size() == rates.size()) {
                    for (int i = 0; i < axisRates.size() && i <= 2; i++) {
                        if (axisRates.get(i).getValue() != rates.get(i).getValue()) {
                            axisRates = rates;
                            if (mRateAxisLabel != null) {
                                mRateAxisLabel.setRates(axisRates);
                            }
                            break;
                        }
                    }
                } else {
                    axisRates = rates;
                }
                break;
            case 231:
                if (value == null) break;
                filterConfig = (FilterConfig) value;
                break;

            case 225:
                if (value == null) break;
                feelConfig = (FeelConfig) value;
                break;
            case 227:
                if (value == null) break;
                filterSettings = (FilterSettings) value;
                break;

            case 229:
                if (value == null) break;
                int pidSelect = (int) value;
                // The selection is applied only if a FilterSettings payload has already been
                // stored.
                if (filterSettings != null) {
                    filterSettings.setSelection(pidSelect);
                }
                break;

            case 112:
                if (value == null) break;
                pidValues = (int[][]) value;
                break;
            case 117:
                // Axis names are kept only once the PID views are bound.
                if (p_roll_value == null) break;
                if (value == null) break;
                axisNames = (List<String>) value;
                break;

            case 125:
                if (value == null) break;
                DeadbandSettings dbSettings = (DeadbandSettings) value;
                firstValue = dbSettings.getDeadband();
                pendingRetryCount = dbSettings.getYawDeadband();
                // Curves are redrawn only after both deadband values are stored.
                updateRateCurves();
                break;

            case 150:
                // Profile changes are applied only while the fragment is active.
                if (!isActive) break;
                if (value == null) break;
                ConfigPayload prf = (ConfigPayload) value;
                setProfileSelection(prf.getProfile(), prf.getRateProfile());
                break;

            case 183:
                ConnectionManager.refresh();
                break;

            case 219:
                ConnectionManager.refresh();
                onDisconnectedRefresh();
                break;

            case 210:
                if (spinnerProfile != null && spinnerRateprofile != null) {
                    // Positions are saved before onDisconnectedRefresh and only when both spinners
                    // exist.
                    profileIndex = spinnerProfile.getSelectedItemPosition();
                    rateProfileIndex = spinnerRateprofile.getSelectedItemPosition();
                    onDisconnectedRefresh();
                }
                break;

            default:
                break;
        }
        // Each break inside the switch only leaves the switch, so routing and handleSwitchEvent
        // still run for null values and unknown keys.
        if (isActive) {
            routeMenuAction(key);
        }
        handleSwitchEvent(key);

    }

    @Override
    public void onResume() {
        super.onResume();
        // onDisconnectedRefresh runs every time the fragment resumes, not just on first display.
        onDisconnectedRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling is not restarted by onResume; it resumes only when startPolling runs again, as
        // in the key-250 branch of handleSwitchEvent.
        stopPolling();
    }
}
