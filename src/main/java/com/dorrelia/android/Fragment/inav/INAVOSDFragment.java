/*
 * Runs an on-screen-display (OSD) settings screen for a connected flight controller. Messages
 * arrive in onMessage as a command code and a parsed object. They are stored in fields (layouts, a
 * ChannelSettings, an alarm config, capability flags) and pushed into bound views. User edits go
 * out through the method channel as a map from a command code to a list of byte values. An element
 * position goes out under 8211; a message under 8211 then triggers sendLayoutIndex (8210), and the
 * 8210 reply replaces the current layout's element list. applySettings binds named settings to
 * controls, and sendSetting sends each changed one. onCreateView binds the views these paths
 * touch, so it has to run first.
 */
package com.dorrelia.android.Fragment.inav;

import magnetometer.ListOfOneA;
import magnetometer.ListOfOneB;
import magnetometer.ListOfOneC;
import magnetometer.ListOfOneD;
import magnetometer.ListOfOneE;
import magnetometer.ListOfOneF;
import magnetometer.MapOfSevenPairs;
import magnetometer.ListOfOneZ;

import app.channel.MethodChannelManager;

import android.content.Context;
import android.content.SharedPreferences;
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

import com.dorrelia.android.R;
import com.suke.widget.SwitchButton;

import config.Setting;

import app.firmware.AnalyticsUtil;

import app.config.ModeUtils;
import app.config.OsdElements2;
import static app.config.OsdElements2.*;
import app.config.VersionUtils;

import app.msp.MspProtocol;

import fc.config.CustomElement;
import fc.config.OsdCustomElements;
import fc.config.OsdElement;
import fc.config.LogBuffer;
import fc.config.ModeSettings;
import fc.config.OsdAlarmsConfig;
import fc.config.IndexRange;
import fc.config.ChannelSettings;
import fc.config.PidGains2;
import fc.config.CheckableItem;

import adapters.OsdSwitchAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import service.ConnectHelper;

import view.CustomOSDElementDropdownBox;
import view.MyGrideView;
import view.OSDInavViewler;
import view.SnappingFloatStepper;
import view.SnappingStepper;

import app.util.ByteUtil;
import app.util.StringUtils;
import app.util.FileUtils2;

import text.format.NullSafeSpinnerAdapter;

/**
 * Implements View.OnClickListener so that initViews can register the fragment itself on several
 * views; onClick then tells them apart by view id.
 */
public class INAVOSDFragment extends Fragment implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance and outlives this fragment. It is written only in
     * case 44 of onMessage and only when the controller version is at least 8.0.0; otherwise it
     * keeps its previous value, which starts as false.
     */
    public static boolean hasGnssFix;
    /**
     * Set from getActivity() in onCreateView. Every adapter, the shared-preference calls and the
     * preview adapter use it, so it is null until the view has been created.
     */
    public Context context;
    @BindView(R.id.adsbDistanceAlertStepper)
    SnappingStepper adsbDistanceAlertStepper;
    @BindView(R.id.ahi_hud_offset_stepper)
    SnappingStepper ahi_hud_offset_stepper;
    @BindView(R.id.altitudeDecimalsStepper)
    SnappingStepper altitudeDecimalsStepper;
    @BindView(R.id.altitudeStepper)
    SnappingStepper altitudeStepper;
    @BindView(R.id.altitude_units)
    TextView altitude_units;
    /**
     * Returned by ButterKnife.bind and released in onDestroy; it stays null if onCreateView never
     * ran.
     */
    public Unbinder unbinder;
    /**
     * Built over the visibleElements list object itself. Later code clears and refills that same
     * list and then calls notifyDataSetChanged, so replacing the field with a new list would leave
     * the adapter showing the old one.
     */
    public OsdSwitchAdapter elementsAdapter;
    @BindView(R.id.coordinateDigitsStepper)
    SnappingStepper coordinateDigitsStepper;
    @BindView(R.id.craftNameView)
    LinearLayout craftNameView;
    @BindView(R.id.craft_name)
    EditText craft_name;
    @BindView(R.id.crossfireLqFormatSpinner)
    Spinner crossfireLqFormatSpinner;
    @BindView(R.id.current_stepper)
    SnappingStepper current_stepper;
    @BindView(R.id.custom_osd_elements_view)
    LinearLayout custom_osd_elements_view;
    @BindView(R.id.distanceDecimalsStepper)
    SnappingStepper distanceDecimalsStepper;
    @BindView(R.id.distanceStepper)
    SnappingStepper distanceStepper;
    @BindView(R.id.distance_ll)
    LinearLayout distance_ll;
    @BindView(R.id.distance_units)
    TextView distance_units;
    @BindView(R.id.elementsGv)
    MyGrideView elementsGv;
    @BindView(R.id.escRpmPrecisionStepper)
    SnappingStepper escRpmPrecisionStepper;
    @BindView(R.id.flyTimeStepper)
    SnappingStepper flyTimeStepper;
    @BindView(R.id.font_manager_btn)
    TextView font_manager_btn;
    @BindView(R.id.full_screen_btn)
    ImageView full_screen_btn;
    @BindView(R.id.g_force_axis_max_stepper)
    SnappingFloatStepper g_force_axis_max_stepper;
    @BindView(R.id.g_force_axis_min_stepper)
    SnappingFloatStepper g_force_axis_min_stepper;
    @BindView(R.id.g_force_stepper)
    SnappingFloatStepper g_force_stepper;
    @BindView(R.id.groupVideoTypes)
    RadioGroup groupVideoTypes;
    @BindView(R.id.havesomeosdView)
    LinearLayout havesomeosdView;
    @BindView(R.id.headsUpDisplaySettingsView)
    LinearLayout headsUpDisplaySettingsView;
    @BindView(R.id.home_position_on_arming_screen_switch)
    SwitchButton home_position_on_arming_screen_switch;
    @BindView(R.id.linkQualityAlarmStepper)
    SnappingStepper linkQualityAlarmStepper;
    @BindView(R.id.ly_adsbDistanceAlert)
    LinearLayout ly_adsbDistanceAlert;
    @BindView(R.id.ly_adsbDistanceWarning)
    LinearLayout ly_adsbDistanceWarning;
    @BindView(R.id.ly_adsbDistanceWarningStepper)
    SnappingStepper ly_adsbDistanceWarningStepper;
    @BindView(R.id.ly_altitudeDecimals)
    LinearLayout ly_altitudeDecimals;
    @BindView(R.id.ly_customOSDElementDropdownBox)
    CustomOSDElementDropdownBox ly_customOSDElementDropdownBox;
    @BindView(R.id.ly_distanceDecimals)
    LinearLayout ly_distanceDecimals;
    @BindView(R.id.mOSDInavViewler)
    OSDInavViewler mOSDInavViewler;
    @BindView(R.id.mahUsedPrecisionStepper)
    SnappingStepper mahUsedPrecisionStepper;
    @BindView(R.id.max_baro_temperature_stepper)
    SnappingFloatStepper max_baro_temperature_stepper;
    @BindView(R.id.max_esc_temperature_stepper)
    SnappingFloatStepper max_esc_temperature_stepper;
    @BindView(R.id.max_imu_temperature_stepper)
    SnappingFloatStepper max_imu_temperature_stepper;
    @BindView(R.id.min_baro_temperature_stepper)
    SnappingFloatStepper min_baro_temperature_stepper;
    @BindView(R.id.min_esc_temperature_stepper)
    SnappingFloatStepper min_esc_temperature_stepper;
    @BindView(R.id.min_imu_temperature_stepper)
    SnappingFloatStepper min_imu_temperature_stepper;
    @BindView(R.id.negativeAltitudeStepper)
    SnappingStepper negativeAltitudeStepper;
    @BindView(R.id.negative_altitude_ll)
    LinearLayout negative_altitude_ll;
    @BindView(R.id.negative_altitude_units)
    TextView negative_altitude_units;
    @BindView(R.id.nosomeosdView)
    View nosomeosdView;
    @BindView(R.id.notDjiSettingsView)
    LinearLayout notDjiSettingsView;
    @BindView(R.id.notDjiWaringView)
    LinearLayout notDjiWaringView;
    @BindView(R.id.noteTv)
    TextView noteTv;
    @BindView(R.id.osdAdjustmentsSwitch)
    SwitchButton osdAdjustmentsSwitch;
    @BindView(R.id.osdAirspeedAlarmMaxStepper)
    SnappingStepper osdAirspeedAlarmMaxStepper;
    @BindView(R.id.osdAirspeedAlarmMinStepper)
    SnappingStepper osdAirspeedAlarmMinStepper;
    @BindView(R.id.osdAllView)
    RelativeLayout osdAllView;
    @BindView(R.id.osdCnAlternatingDurationStepper)
    SnappingStepper osdCnAlternatingDurationStepper;
    @BindView(R.id.osdDjiEscTempSpinner)
    Spinner osdDjiEscTempSpinner;
    @BindView(R.id.osdDjiHideUnsupportedSwitch)
    SwitchButton osdDjiHideUnsupportedSwitch;
    @BindView(R.id.osdHorizonOffsetStepper)
    SnappingStepper osdHorizonOffsetStepper;
    @BindView(R.id.osdHorizonOffsetView)
    LinearLayout osdHorizonOffsetView;
    @BindView(R.id.osdHorizonOffsetViewLine)
    View osdHorizonOffsetViewLine;
    @BindView(R.id.osdPanServoIndicatorShowDegreesSwitch)
    SwitchButton osdPanServoIndicatorShowDegreesSwitch;
    @BindView(R.id.osdPanServoOffcentreWarningStepper)
    SnappingStepper osdPanServoOffcentreWarningStepper;
    @BindView(R.id.osdPanServoPwm2centidegStepper)
    SnappingFloatStepper osdPanServoPwm2centidegStepper;
    @BindView(R.id.osdPreviewView)
    View osdPreviewView;
    @BindView(R.id.osdSourceOf3dSpeedSpinner)
    Spinner osdSourceOf3dSpeedSpinner;
    @BindView(R.id.osdSourceOfGpsSpeedSpinner)
    Spinner osdSourceOfGpsSpeedSpinner;
    @BindView(R.id.osdSourceOfRssiSpinner)
    Spinner osdSourceOfRssiSpinner;
    @BindView(R.id.osdSv)
    ScrollView osdSv;
    @BindView(R.id.osdUseCraftNameElementsSwitch)
    SwitchButton osdUseCraftNameElementsSwitch;
    @BindView(R.id.osd_camera_fov_h_Stepper)
    SnappingStepper osd_camera_fov_h_Stepper;
    @BindView(R.id.osd_camera_fov_v_Stepper)
    SnappingStepper osd_camera_fov_v_Stepper;
    @BindView(R.id.osd_camera_uptilt_Stepper)
    SnappingStepper osd_camera_uptilt_Stepper;
    @BindView(R.id.osd_dji_view)
    View osd_dji_view;
    @BindView(R.id.osd_hud_radar_disp_Stepper)
    SnappingStepper osd_hud_radar_disp_Stepper;
    @BindView(R.id.osd_hud_radar_range_max_Stepper)
    SnappingStepper osd_hud_radar_range_max_Stepper;
    @BindView(R.id.osd_hud_radar_range_min_Stepper)
    SnappingStepper osd_hud_radar_range_min_Stepper;
    @BindView(R.id.osd_hud_wp_disp_Stepper)
    SnappingStepper osd_hud_wp_disp_Stepper;
    @BindView(R.id.osd_switch_indicator_one_channel)
    Spinner osd_switch_indicator_one_channel;
    @BindView(R.id.osd_switch_indicator_one_name)
    EditText osd_switch_indicator_one_name;
    @BindView(R.id.osd_switch_indicator_three_channel)
    Spinner osd_switch_indicator_three_channel;
    @BindView(R.id.osd_switch_indicator_three_name)
    EditText osd_switch_indicator_three_name;
    @BindView(R.id.osd_switch_indicator_two_channel)
    Spinner osd_switch_indicator_two_channel;
    @BindView(R.id.osd_switch_indicator_two_name)
    EditText osd_switch_indicator_two_name;
    @BindView(R.id.osd_switch_indicator_zero_channel)
    Spinner osd_switch_indicator_zero_channel;
    @BindView(R.id.osd_switch_indicator_zero_name)
    EditText osd_switch_indicator_zero_name;
    @BindView(R.id.osd_switch_indicators_align_left)
    SwitchButton osd_switch_indicators_align_left;
    @BindView(R.id.osd_use_airspeed_alarm)
    LinearLayout osd_use_airspeed_alarm;
    @BindView(R.id.osd_use_baro_temp_alarm)
    LinearLayout osd_use_baro_temp_alarm;
    @BindView(R.id.osd_use_crsf_alarms)
    LinearLayout osd_use_crsf_alarms;
    @BindView(R.id.osd_use_crsf_settins)
    LinearLayout osd_use_crsf_settins;
    @BindView(R.id.osd_use_crsf_settins_line)
    View osd_use_crsf_settins_line;
    @BindView(R.id.osd_use_esc_telemetry_alarms)
    LinearLayout osd_use_esc_telemetry_alarms;
    @BindView(R.id.osd_use_esc_telemetry_settings)
    LinearLayout osd_use_esc_telemetry_settings;
    @BindView(R.id.osd_video_show_guides_switch)
    SwitchButton osd_video_show_guides_switch;
    @BindView(R.id.osd_video_show_guides_view)
    LinearLayout osd_video_show_guides_view;
    @BindView(R.id.panServoOutputSpinner)
    Spinner panServoOutputSpinner;
    @BindView(R.id.pan_servo_container)
    LinearLayout pan_servo_container;
    @BindView(R.id.pan_servo_osd_settings_view)
    LinearLayout pan_servo_osd_settings_view;
    @BindView(R.id.pilotLogoView)
    LinearLayout pilotLogoView;
    @BindView(R.id.pilotLogoViewLine)
    View pilotLogoViewLine;
    @BindView(R.id.pilotNameView)
    LinearLayout pilotNameView;
    @BindView(R.id.pilot_name)
    EditText pilot_name;
    @BindView(R.id.plusCodeDigitsStepper)
    SnappingStepper plusCodeDigitsStepper;
    @BindView(R.id.previewKk)
    RelativeLayout previewKk;
    @BindView(R.id.radioAuto)
    RadioButton radioAuto;
    @BindView(R.id.radioAvatar)
    RadioButton radioAvatar;
    @BindView(R.id.radioBf43compat)
    RadioButton radioBf43compat;
    @BindView(R.id.radioBfhdcompat)
    RadioButton radioBfhdcompat;
    @BindView(R.id.radioDjiwtf)
    RadioButton radioDjiwtf;
    @BindView(R.id.radioHdzero)
    RadioButton radioHdzero;
    @BindView(R.id.radioNtsc)
    RadioButton radioNtsc;
    @BindView(R.id.radioPal)
    RadioButton radioPal;
    @BindView(R.id.radio_dji_native)
    RadioButton radio_dji_native;
    @BindView(R.id.rssiDbmAlarmStepper)
    SnappingStepper rssiDbmAlarmStepper;
    @BindView(R.id.rssiStepper)
    SnappingStepper rssiStepper;
    @BindView(R.id.saveBtn)
    TextView saveBtn;
    @BindView(R.id.sidebar_scroll_arrows_switch)
    SwitchButton sidebar_scroll_arrows_switch;
    @BindView(R.id.snrAlarmStepper)
    SnappingStepper snrAlarmStepper;
    @BindView(R.id.spinnerUnits)
    Spinner spinnerUnits;
    @BindView(R.id.spinner_crosshairs_style)
    Spinner spinner_crosshairs_style;
    @BindView(R.id.spinner_layouts)
    Spinner spinner_layouts;
    @BindView(R.id.spinner_layouts_ll)
    LinearLayout spinner_layouts_ll;
    @BindView(R.id.spinner_left_sidebar_scroll)
    Spinner spinner_left_sidebar_scroll;
    @BindView(R.id.spinner_plus_code_remove_leading_digits)
    Spinner spinner_plus_code_remove_leading_digits;
    @BindView(R.id.spinner_right_sidebar_scroll)
    Spinner spinner_right_sidebar_scroll;
    @BindView(R.id.switch_indicator_container_view)
    View switch_indicator_container_view;
    @BindView(R.id.usePilotLogoSwitch)
    SwitchButton usePilotLogoSwitch;
    @BindView(R.id.voltageDecimalsStepper)
    SnappingStepper voltageDecimalsStepper;

    /**
     * allElements holds the full element list of the selected layout, and visibleElements holds
     * what the grid and preview show. The layout code fills both with the same items. The DJI hide
     * switch rebuilds only visibleElements from allElements, so switching it off again restores
     * every element.
     */
    public List allElements = new ArrayList();
    public List visibleElements = new ArrayList();
    /**
     * Holds the last ChannelSettings from message 8214, or null before one arrives. The
     * setupListeners callbacks write the chosen values into it and test it for null first;
     * sendOsdSettings reads it without a test.
     */
    public ChannelSettings osdConfig = null;
    /**
     * Opened in onCreateView with MODE_PRIVATE under the name "osdConfig".
     */
    public SharedPreferences osdPrefs = null;
    /**
     * Positions in this array are the units values written to osdConfig.setScale. If the adapter
     * reports the position as the item id, picking "UK" at position 3 stores scale 3.
     */
    public String[] unitNames = null;
    /**
     * Counts 8449 messages on controllers at 8.0.0 or later. When the count reaches the
     * customElementsCount setting, it is reset to 0 and the custom elements are applied once.
     */
    public int customElementCounter = 0;
    /**
     * Counts calls to sendCustomElement while customElementsReady is false. It returns to 0 when
     * the threshold is reached.
     */
    public int elementSendCount = 0;
    /**
     * Stays false until sendCustomElement has been called enough times (see there); until then
     * those calls only count and send nothing.
     */
    public boolean customElementsReady = false;
    /**
     * Element names wrapped in '#' on both sides. A lookup for "#NAME#" therefore matches only
     * whole names, never part of a longer name.
     */
    public String telemetryElementNames = "#RSSI_VALUE#MAIN_BATT_VOLTAGE#MAIN_BATT_CELL_VOLTAGE#CRAFT_NAME#FLYMODE#ESC_TEMPERATURE#ALTITUDE#VARIO_NUM#CROSSHAIRS#HORIZON_SIDEBARS#PITCH_ANGLE#ROLL_ANGLE#CURRENT_DRAW#MAH_DRAWN#GPS_SPEED#GPS_SATS#LONGITUDE#LATITUDE#DIRECTION_TO_HOME#DISTANCE_TO_HOME#MESSAGES#THROTTLE_POSITION#THROTTLE_POSITION_AUTO_THR#3D_SPEED#EFFICIENCY_MAH#TRIP_DIST#";
    /**
     * The number of OSD layouts. It is taken from an IndexRange in message 8210, or raised to the
     * number of lists received, and setupLayoutSpinner builds one spinner entry per layout.
     */
    public int layoutCount = 0;
    /**
     * Raw map from an Integer layout position to that layout's List<OsdElement>. Keys are stored
     * as boxed ints, so lookups must pass an int; a Long key never equals an Integer and would
     * return null.
     */
    public Map layoutElementsMap = new HashMap();
    /**
     * Set by message 8212. The g-force, temperature, time, distance, altitude and RSSI listeners
     * in applySettings write scaled values into it, so those edits expect it to be non-null.
     */
    public OsdAlarmsConfig alarmConfig = null;
    /**
     * hasDjiFpv and hasMspDisplayport are reset to false and rebuilt from the name list in
     * messages 54 and 4105. refreshVisibility reads them to choose which video-type radios and DJI
     * views to show.
     */
    public boolean hasDjiFpv = false;
    public boolean hasMspDisplayport = false;
    /**
     * Replaced by each applySettings call. sendSetting looks up the Setting by name here, so a
     * control's new value must be written into this map before sendSetting is called.
     */
    public Map<String, Setting> settingsMap = new HashMap<>();

    /**
     * 是否正在获取布局数据
     */
    public boolean awaitingLayoutReply = false;

    /**
     * Decides only which icon refreshFullScreenIcon shows; onCreateView sets it to true before its
     * first refresh.
     */
    public boolean fullScreenOn = true;
    /**
     * The last video-type index that updateVideoTypeIndex passed to updatePreview. Because it
     * starts at 5, a first reading of 5 there triggers no preview update.
     */
    public int videoTypeIndex = 5;

    //save osd data
    private void saveOsdData() {
        // The payload is a single key, 250, mapped to an empty list; the "saveData" method
        // receives no element or setting values from here.
        Map map = new HashMap();
        map.put(250, new ArrayList());
        MethodChannelManager.instance.getChannel().invokeMethod("saveData", map);
    }

    private void refreshFullScreenIcon() {
        // This runs from a delayed post, so the button can already be unbound when it runs; the
        // icon is then skipped, but the preview post below is still scheduled.
        if (full_screen_btn != null) {
            if (fullScreenOn) {
                full_screen_btn.setImageResource(2131689969);
            } else {
                full_screen_btn.setImageResource(2131689968);
            }
        }
        // Runs 500 ms later. It reads the checked radio, converts it with videoTypeToIndex and
        // resizes the preview. It returns early if the radio group was unbound in the meantime.
        new Handler().postDelayed(() -> {
            if (groupVideoTypes == null) {
                return;
            }
            int index = videoTypeToIndex(groupVideoTypes.getCheckedRadioButtonId());
            updatePreview(index);
        }, 500);
    }

    private void initViews() {
        osdAllView.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        // A read-only connection hides the save button. Its click listener stays registered, but a
        // hidden button cannot be tapped.
        if (ConnectHelper.INSTANCE.getConnectDeviceInfo().isReadOnly()) {
            saveBtn.setVisibility(View.GONE);
        }
        full_screen_btn.setOnClickListener(this);
        previewKk.setOnClickListener(this);
        font_manager_btn.setOnClickListener(this);

        // The adapter gets this fragment as well as the element list, so it can call back into the
        // fragment.
        elementsAdapter = new OsdSwitchAdapter(context, this, visibleElements);
        elementsGv.setAdapter(elementsAdapter);

        unitNames = new String[]{"Imperial", "Metric", "Metric + MPH", "UK", "General Aviation"};
        radioHdzero.setVisibility(View.VISIBLE);

        // Any position chosen here flows into osdConfig.setScale through the listener in
        // setupListeners.
        ArrayAdapter adapter = new NullSafeSpinnerAdapter(context, unitNames, spinnerUnits);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerUnits.setAdapter(adapter);

        // The left and right sidebar spinners offer the same four string resources. The chosen
        // position becomes osdConfig's limit (left) or offset (right) in setupListeners.
        ArrayAdapter leftAdapter = new NullSafeSpinnerAdapter(context,
                new String[]{getString(2131886287), getString(2131886081), getString(2131886233), getString(2131886236)},
                spinner_left_sidebar_scroll);
        leftAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_left_sidebar_scroll.setAdapter(leftAdapter);

        ArrayAdapter rightAdapter = new NullSafeSpinnerAdapter(context,
                new String[]{getString(2131886287), getString(2131886081), getString(2131886233), getString(2131886236)},
                spinner_right_sidebar_scroll);
        rightAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_right_sidebar_scroll.setAdapter(rightAdapter);

        // Persists the choice as the string "on" or "off" through FileUtils2 and passes it to the
        // preview at once, if the preview is bound.
        osd_video_show_guides_switch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            FileUtils2.writeSharedPreferences(context, "showOSDGuides", isChecked ? "on" : "off");
            if (mOSDInavViewler != null) {
                mOSDInavViewler.setShowOverlay(isChecked);
            }
        });

        String showGuidesString = FileUtils2.readSharedPreferences(context, "showOSDGuides");
        // Any stored value other than exactly "on", including an empty or missing one, leaves the
        // switch off.
        boolean showGuidesBoolean = StringUtils.isNotEmpty(showGuidesString) && showGuidesString.equals("on");
        osd_video_show_guides_switch.setChecked(showGuidesBoolean);

        // FC version 7.0.0 and later
        boolean fcVersionAboveOrEqual7 = VersionUtils.isVersionAtLeast("FCV", "7.0.0");
        // On controllers at 7.0.0 or later this shows the pilot logo and HUD sections and hides
        // the horizon offset and CRSF settings rows. refreshVisibility later sets the CRSF
        // settings row again from hasCrsfLink, so its state here lasts only until then.
        if (fcVersionAboveOrEqual7) {
            pilotLogoView.setVisibility(View.VISIBLE);
            pilotLogoViewLine.setVisibility(View.VISIBLE);
            headsUpDisplaySettingsView.setVisibility(View.VISIBLE);
            osdHorizonOffsetView.setVisibility(View.GONE);
            osdHorizonOffsetViewLine.setVisibility(View.GONE);
            osd_use_crsf_settins.setVisibility(View.GONE);
            osd_use_crsf_settins_line.setVisibility(View.GONE);
        }

        // Only these three radios get this drawable; the displayport-only radios keep the one from
        // the layout.
        radioAuto.setButtonDrawable(2131231356);
        radioPal.setButtonDrawable(2131231356);
        radioNtsc.setButtonDrawable(2131231356);
    }

    private void updateVideoTypeIndex() {
        // Reads the checked radio 500 ms after the call, so a check() made just before (as in
        // message 8214) is already applied. The preview is redrawn only when the index differs
        // from the stored videoTypeIndex.
        new Handler().postDelayed(() -> {
            if (groupVideoTypes == null) {
                return;
            }
            int index = videoTypeToIndex(groupVideoTypes.getCheckedRadioButtonId());
            if (videoTypeIndex != index) {
                videoTypeIndex = index;
                updatePreview(index);
            }
        }, 500);
    }

    // Sets the preview size based on the video mode
    public final void updatePreview(int videoTypeId) {
        // Both guards return quietly when the views are unbound, since this can run from a delayed
        // post after onDestroy.
        if (osdPreviewView == null) {
            return;
        }

        if (mOSDInavViewler == null) {
            return;
        }

        // The guide overlay state passed to configure comes from the switch, not from the stored
        // preference.
        boolean showGuides = osd_video_show_guides_switch.isChecked();
        // Each video-type index has its own height-to-width ratio, and the view and the preview
        // get the same height. For a width of 720, index 2 gives 720*235/362 = 467, index 4 gives
        // 396 and index 8 gives 360. A width of 0, before layout, gives a height of 0.
        if (videoTypeId == 2) {
            StringUtils.setViewSize(osdPreviewView, ViewGroup.LayoutParams.MATCH_PARENT, osdPreviewView.getWidth() * 235 / 362);
            mOSDInavViewler.configure(osdPreviewView.getWidth(), osdPreviewView.getWidth() * 235 / 362, videoTypeId, showGuides);
        }
        else if (videoTypeId == 3) {
            StringUtils.setViewSize(osdPreviewView, ViewGroup.LayoutParams.MATCH_PARENT, osdPreviewView.getWidth() * 326 / 602);
            mOSDInavViewler.configure(osdPreviewView.getWidth(), osdPreviewView.getWidth() * 326 / 602, videoTypeId, showGuides);
        }
        else if (videoTypeId == 4) {
            StringUtils.setViewSize(osdPreviewView, ViewGroup.LayoutParams.MATCH_PARENT, osdPreviewView.getWidth() * 396 / 720);
            mOSDInavViewler.configure(osdPreviewView.getWidth(), osdPreviewView.getWidth() * 396 / 720, videoTypeId, showGuides);
        }
        else if (videoTypeId == 5) {
            StringUtils.setViewSize(osdPreviewView, ViewGroup.LayoutParams.MATCH_PARENT, osdPreviewView.getWidth() * 360 / 636);
            mOSDInavViewler.configure(osdPreviewView.getWidth(), osdPreviewView.getWidth() * 360 / 636, videoTypeId, showGuides);
        }
        else if (videoTypeId == 6) {
            StringUtils.setViewSize(osdPreviewView, ViewGroup.LayoutParams.MATCH_PARENT, osdPreviewView.getWidth() * 288 / 360);
            mOSDInavViewler.configure(osdPreviewView.getWidth(), osdPreviewView.getWidth() * 288 / 360, videoTypeId, showGuides);
        }
        else if (videoTypeId == 7) {
            StringUtils.setViewSize(osdPreviewView, ViewGroup.LayoutParams.MATCH_PARENT, osdPreviewView.getWidth() * 360 / 638);
            mOSDInavViewler.configure(osdPreviewView.getWidth(), osdPreviewView.getWidth() * 360 / 638, videoTypeId, showGuides);
        }
        else if (videoTypeId == 8) {
            StringUtils.setViewSize(osdPreviewView, ViewGroup.LayoutParams.MATCH_PARENT, osdPreviewView.getWidth() * 360 / 720);
            mOSDInavViewler.configure(osdPreviewView.getWidth(), osdPreviewView.getWidth() * 360 / 720, videoTypeId, showGuides);
        }
        else {
            StringUtils.setViewSize(osdPreviewView, ViewGroup.LayoutParams.MATCH_PARENT, osdPreviewView.getWidth() * 288 / 360);
            mOSDInavViewler.configure(osdPreviewView.getWidth(), osdPreviewView.getWidth() * 288 / 360, videoTypeId, showGuides);
        }

    }

    /**
     * Needs layoutCount and layoutElementsMap to be filled from message 8210 first. With one
     * layout or none, the whole row is hidden and the spinner keeps its old adapter.
     */
    public final void setupLayoutSpinner() {
        if (layoutCount > 1) {
            spinner_layouts_ll.setVisibility(View.VISIBLE);
            // Entry 0 uses one string resource and each later entry uses another with "#" and its
            // index. For layoutCount 3 this gives the first name, then "<name>#1" and "<name>#2".
            String[] layouts = new String[layoutCount];
            for (int i = 0; i < layoutCount; i++) {
                layouts[i] = i > 0 ? getString(2131888090) + "#" + i : getString(2131888091);
            }

            ArrayAdapter adapter = new NullSafeSpinnerAdapter(context, layouts, spinner_layouts);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_layouts.setAdapter(adapter);

            // Choosing a layout copies its stored list into both element lists, then refreshes the
            // grid and the preview.
            spinner_layouts.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long idx) {
                    visibleElements.clear();
                    allElements.clear();
                    // The id is cast to int so that the boxed key is an Integer like the stored
                    // keys. The chosen position must already have a list in the map.
                    for (OsdElement elem : (List<OsdElement>) layoutElementsMap.get((int) idx)) {
                        visibleElements.add(elem);
                        allElements.add(elem);
                    }
                    elementsAdapter.notifyDataSetChanged();
                    if (mOSDInavViewler != null) {
                        mOSDInavViewler.setData(INAVOSDFragment.this, visibleElements);
                    }
                }

                public void onNothingSelected(AdapterView<?> arg0) {
                    // Do nothing
                }

            });
            // Selects the first layout whenever the spinner is rebuilt, which happens on each
            // refreshVisibility call.
            spinner_layouts.setSelection(0);

        } else {
            spinner_layouts_ll.setVisibility(View.GONE);
        }
    }


    /**
     * Rebuilds both element lists from the layout at the spinner's current position. onMessage
     * calls it after a layout reply is stored under that same position.
     */
    public final void refreshElementList() {
        if (spinner_layouts != null) {
            visibleElements.clear();
            allElements.clear();
            // The map must hold a list for the selected position; a missing entry gives null, and
            // the loop below would throw.
            List<OsdElement> elementsMap = ((List<OsdElement>) layoutElementsMap.get(spinner_layouts.getSelectedItemPosition()));
            for (OsdElement elem : elementsMap) {
                visibleElements.add(elem);
                allElements.add(elem);
            }
            // Logs the usage of the current layout before the grid and preview are redrawn.
            AnalyticsUtil.logOsdUsage(spinner_layouts.getSelectedItemPosition(), (List) layoutElementsMap.get(spinner_layouts.getSelectedItemPosition()), true);
            elementsAdapter.notifyDataSetChanged();
            if (mOSDInavViewler != null) {
                mOSDInavViewler.setData(this, visibleElements);
            }
        }
    }

    public final void onSettingsChanged() {
    }


    /**
     * Converts a radio-button id into the mode index that osdConfig stores and that updatePreview
     * and packPosition use; case 8214 in onMessage maps indices back to the same ids. An unknown
     * id, or -1 when no radio is checked, gives 0.
     */
    public int videoTypeToIndex(int videoTypeId) {
        switch (videoTypeId) {
            case 2131298374:
                return 0;
            case 2131298375:
                return 5;
            case 2131298376:
                return 6;
            case 2131298377:
                return 7;
            case 2131298379:
                return 8;
            case 2131298380:
                return 4;
            case 2131298382:
                return 3;
            case 2131298385:
                return 2;
            case 2131298386:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Encodes one custom element as a list of byte values, in this order: the element index, then
     * a type byte and a two-entry value for each item, the same for visibility, and finally the
     * text padded to the configured size. The list is sent only once customElementsReady is true.
     */
    public final void sendCustomElement(int idx, OsdCustomElements customElements) {
        List<Integer> bytes = new ArrayList<>();

        // MspProtocol.firstByte is given the number as a decimal string; each value goes through
        // the same string form before encoding.
        bytes.add(MspProtocol.firstByte(String.valueOf(idx)));
        CustomElement element = (CustomElement) customElements.items.get(idx);
        // Each item adds three entries: its type, then the two ints that splitToInts returns for
        // its value. Items of type 1 always send value 0; for example, type 1 with value 42
        // encodes 1 followed by the split of 0.
        for (Map item : (ArrayList<Map>) element.items) {
            int type = (Integer) item.get("type");
            int value = (Integer) item.get("value");
            bytes.add(MspProtocol.firstByte(String.valueOf(type)));
            if (type == 1) {
                value = 0;
            }
            int[] int16s = MspProtocol.splitToInts(String.valueOf(value));
            bytes.add(int16s[0]);
            bytes.add(int16s[1]);
        }
        // Visibility
        int type = element.visibility.get("type");
        int value = element.visibility.get("value");
        // Visibility uses the same three-entry layout as an item, but its value is sent as it is,
        // without the type-1 rule.
        bytes.add(MspProtocol.firstByte(String.valueOf(type)));
        int[] int16s = MspProtocol.splitToInts(String.valueOf(value));
        bytes.add(int16s[0]);
        bytes.add(int16s[1]);

        // Text, padded to the configured text size
        for (int x = 0; x < ((Integer) customElements.settings.get("customElementTextSize")).intValue(); x++) {
            // Text longer than customElementTextSize is cut, and shorter text is padded with zero
            // entries. With a size of 16 and the text "ABC", this gives the three character codes
            // followed by thirteen zeros.
            if (x < element.text.length()) {
                bytes.add((int) element.text.charAt(x));
            } else {
                bytes.add(MspProtocol.firstByte(String.valueOf(0)));
            }
        }

        Map map = new HashMap();

        // Controllers at 8.0.0 or later get the list under 8450, older ones under 8449. The
        // no-dialog channel method is used for both.
        if (customElementsReady) {
            map.put(VersionUtils.isVersionAtLeast("FCV", "8.0.0") ? 8450 : 8449, bytes);
            MethodChannelManager.instance.getChannel().invokeMethod("actionDataNoDialog", map);
        } else {
            // Before readiness, each call only counts. The threshold is 32 on 8.0.0 or later, else
            // 12, compared with the smaller of the count and four times the number of elements.
            // With three elements on an older controller the limit is 12, so the twelfth call sets
            // customElementsReady and resets the count.
            elementSendCount++;
            int totalToSend;
            totalToSend = customElements.items.size() * 4;
            if (Math.min(elementSendCount, totalToSend) == (VersionUtils.isVersionAtLeast("FCV", "8.0.0") ? 32 : 12)) {
                customElementsReady = true;
                elementSendCount = 0;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // One id opens the font manager page over the method channel; the other logs a "Save"
        // feature click before saveOsdData.
        switch (v.getId()) {
            case 2131297331:
                MethodChannelManager.instance.getChannel().invokeMethod("inavFontManagerPage", null);
                break;
            case 2131298593:
                AnalyticsUtil.logFeatureClick("OSD", "Save");
                saveOsdData();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The activity is stored as context before inflation; initViews and every adapter depend
        // on it.
        context = getActivity();
        View mConfigurationView =
                LayoutInflater.from(context).inflate(2131493140, null);
        // Binding has to come before initViews, because initViews uses the bound views directly
        // without null checks.
        unbinder = ButterKnife.bind(this, mConfigurationView);
        osdPrefs = context.getSharedPreferences("osdConfig", Context.MODE_PRIVATE);
        initViews();
        // After 500 ms the icon and preview refresh runs, and it posts its own preview update
        // another 500 ms later.
        new Handler().postDelayed(() -> {
            fullScreenOn = true;
            refreshFullScreenIcon();
        }, 500);
        return mConfigurationView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After unbind the bound fields are null, so later callbacks rely on their own null
        // checks.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Sends one element's position for the selected layout under 8211. The entries are the layout
     * position, the element id and the two ints from splitToInts for the position packed for the
     * current video type. Nothing is sent if the radio group is unbound.
     */
    public void sendElementData(OsdElement element) {
        if (groupVideoTypes == null) {
            return;
        }

        // This local value shadows the field of the same name and comes straight from the checked
        // radio, so the packed position matches what the user sees selected.
        int videoTypeIndex = videoTypeToIndex(groupVideoTypes.getCheckedRadioButtonId());
        List<Integer> bytes = new ArrayList<>();
        // The layout index is the spinner position; a message back under 8211 makes onMessage
        // request this same layout again.
        bytes.add(MspProtocol.firstByte("" + spinner_layouts.getSelectedItemPosition()));
        bytes.add(MspProtocol.firstByte("" + element.getId()));
        int[] int16s = MspProtocol.splitToInts("" + OsdElements2.packPosition(element, videoTypeIndex));
        bytes.add(int16s[0]);
        bytes.add(int16s[1]);

        Map map = new HashMap();
        map.put(8211, bytes);
        MethodChannelManager.instance.getChannel().invokeMethod("actionData", map);
    }

    /**
     * Sends nine fields of osdConfig, in a fixed order, under 8215 through the no-dialog channel
     * method. Callers must make sure osdConfig is not null. setupListeners writes the video mode
     * into mode, the units into scale, the sidebars into limit and offset and the arrows into
     * minOutput before calling this.
     */
    public void sendOsdSettings() {
        List<Integer> bytes = new ArrayList<>();
        bytes.add(MspProtocol.firstByte("" + osdConfig.getMode()));
        bytes.add(MspProtocol.firstByte("" + osdConfig.getMaxOutput()));
        bytes.add(MspProtocol.firstByte("" + osdConfig.getRate()));
        bytes.add(MspProtocol.firstByte("" + osdConfig.getExpo()));
        bytes.add(MspProtocol.firstByte("" + osdConfig.getLimit()));
        bytes.add(MspProtocol.firstByte("" + osdConfig.getOffset()));
        bytes.add(MspProtocol.firstByte("" + osdConfig.getMinOutput()));
        bytes.add(MspProtocol.firstByte("" + osdConfig.getScale()));
        bytes.add(MspProtocol.firstByte("" + osdConfig.getDeadband()));

        Map map = new HashMap();
        map.put(8215, bytes);
        MethodChannelManager.instance.getChannel().invokeMethod("actionDataNoDialog", map);
    }

    /**
     * Redoes the listeners, the layout spinner and the visibility of optional sections from the
     * current flags. onMessage calls it after custom elements arrive and, on controllers below
     * 7.1.0, after the alarm config.
     */
    public final void refreshVisibility() {
        onSettingsChanged();
        setupListeners();
        setupLayoutSpinner();
        // Uses the position that setupLayoutSpinner just selected, normally 0.
        AnalyticsUtil.logOsdUsage(spinner_layouts.getSelectedItemPosition(), (List) layoutElementsMap.get(spinner_layouts.getSelectedItemPosition()), true);
        // The DJI section is only ever made visible here, never hidden; once shown it stays shown
        // for the life of the view.
        if (hasDjiFpv) {
            osd_dji_view.setVisibility(View.VISIBLE);
        }
        // DisplayPort specific
        if (hasMspDisplayport) {
            // With MSP displayport, the digital video formats are offered and Auto and NTSC are
            // hidden. The HD-compatible and DJI-native radios also need controller versions of at
            // least 6.1.0 and 8.0.1.
            radioPal.setVisibility(View.VISIBLE);
            radioHdzero.setVisibility(View.VISIBLE);
            radioDjiwtf.setVisibility(View.VISIBLE);
            radioAvatar.setVisibility(View.VISIBLE);
            radioBf43compat.setVisibility(View.VISIBLE);
            if (VersionUtils.isVersionAtLeast("FCV", "6.1.0")) {
                radioBfhdcompat.setVisibility(View.VISIBLE);
            }
            if (VersionUtils.isVersionAtLeast("FCV", "8.0.1")) {
                radio_dji_native.setVisibility(View.VISIBLE);
            }
            radioAuto.setVisibility(View.GONE);
            radioNtsc.setVisibility(View.GONE);
        } else {
            // Without displayport, only Auto, PAL and NTSC stay visible.
            radioAuto.setVisibility(View.VISIBLE);
            radioPal.setVisibility(View.VISIBLE);
            radioNtsc.setVisibility(View.VISIBLE);

            radioHdzero.setVisibility(View.GONE);
            radioDjiwtf.setVisibility(View.GONE);
            radioAvatar.setVisibility(View.GONE);
            radioBf43compat.setVisibility(View.GONE);
            radioBfhdcompat.setVisibility(View.GONE);
            radio_dji_native.setVisibility(View.GONE);

        }

        // These four flags are static fields imported from OsdElements2 and set in onMessage. The
        // ESC flag comes from messages 54/4105, the CRSF flag from 44, and the airspeed and baro
        // flags from 96.
        osd_use_esc_telemetry_settings.setVisibility(hasEscTelemetry ? View.VISIBLE : View.GONE);
        osd_use_esc_telemetry_alarms.setVisibility(hasEscTelemetry ? View.VISIBLE : View.GONE);
        osd_use_crsf_settins.setVisibility(hasCrsfLink ? View.VISIBLE : View.GONE);
        osd_use_crsf_settins_line.setVisibility(hasCrsfLink ? View.VISIBLE : View.GONE);
        osd_use_crsf_alarms.setVisibility(hasCrsfLink ? View.VISIBLE : View.GONE);
        osd_use_airspeed_alarm.setVisibility(hasAirspeedSensor ? View.VISIBLE : View.GONE);
        osd_use_baro_temp_alarm.setVisibility(hasBaroSensor ? View.VISIBLE : View.GONE);
    }

    /**
     * Each call replaces the previous listeners on these views. Every callback writes osdConfig
     * and sends only when the new value differs from the stored one, so programmatic updates that
     * match osdConfig send nothing.
     */
    public final void setupListeners() {
        groupVideoTypes.setOnCheckedChangeListener((group, checkedId) -> {
            int newMode = videoTypeToIndex(checkedId);
            // Case 8214 sets osdConfig before calling check(). When check() notifies this
            // listener, the mode already matches and nothing is sent back.
            if (osdConfig != null && osdConfig.getMode() != newMode) {
                osdConfig.setMode(newMode);
                sendOsdConfig();
            }
        });

        spinnerUnits.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                onSettingsChanged();
                // The item id is compared as a long with the int scale, then narrowed to int for
                // storage.
                if (osdConfig != null && osdConfig.getScale() != id) {
                    osdConfig.setScale((int) id);
                    sendOsdConfig();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                // Do nothing
            }
        });

        spinner_left_sidebar_scroll.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                if (osdConfig != null && osdConfig.getLimit() != id) {
                    osdConfig.setLimit((int) id);
                    sendOsdConfig();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                // Do nothing
            }
        });

        spinner_right_sidebar_scroll.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                if (osdConfig != null && osdConfig.getOffset() != id) {
                    osdConfig.setOffset((int) id);
                    sendOsdConfig();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                // Do nothing
            }
        });

        sidebar_scroll_arrows_switch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // minOutput is treated as a flag: any nonzero value counts as on, so a stored 3 with
            // the switch on sends nothing, while switching off stores 0 and sends.
            if (osdConfig != null && ((osdConfig.getMinOutput() == 0 ? 0 : 1)) != (isChecked ? 1 : 0)) {
                osdConfig.setMinOutput(isChecked ? 1 : 0);
                sendOsdConfig();
            }
        });

        // Rebuilds visibleElements from allElements: with the switch on only listed telemetry
        // elements are kept, with it off every element is kept. The grid, the non-DJI sections and
        // the preview follow the result.
        osdDjiHideUnsupportedSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            visibleElements.clear();
            for (OsdElement el : ((List<OsdElement>) allElements)) {

                if (isChecked) {
                    // replace removes every "INAV_" in the name, so "INAV_GPS_SPEED" becomes
                    // "GPS_SPEED" before the lookup.
                    String elName = el.getName().replace("INAV_", "");

                    // The '#' on both sides stops partial matches: "#GPS_SPEED#" is found, but a
                    // name "SPEED" gives "#SPEED#", which appears nowhere because "_SPEED#" is
                    // preceded by '_', not '#'.
                    if (telemetryElementNames.contains("#" + elName + "#")) {
                        visibleElements.add(el);
                    }
                } else {
                    visibleElements.add(el);
                }
            }
            elementsAdapter.notifyDataSetChanged();
            // The non-DJI settings, the warning and the switch indicators are hidden while only
            // telemetry elements are shown.
            notDjiSettingsView.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            notDjiWaringView.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            switch_indicator_container_view.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            if (mOSDInavViewler != null) {
                mOSDInavViewler.setData(INAVOSDFragment.this, visibleElements);
            }
        });

    }

    /**
     * Entry point for decoded messages, dispatched by command code; data must already be the type
     * each case casts to. Nothing is done while the fragment is not attached.
     */
    public void onMessage(int commandCode, Object data) {
        if (!isAdded()) {
            return;
        }
        switch (commandCode) {
            // The CRSF flag is true only for arm mode 6. On 8.0.0 or later the shared GNSS flag is
            // true for arm mode 6 or 12, or arm method 2.
            case 44:
                ModeSettings modeData = (ModeSettings) data;
                hasCrsfLink = modeData.getArmMode() == 6;
                if (VersionUtils.isVersionAtLeast("FCV", "8.0.0")) {
                    hasGnssFix = modeData.getArmMode() == 6 || modeData.getArmMethod() == 2 || modeData.getArmMode() == 12;
                }
                break;
            // Both codes carry a list of named entries. The three flags are reset and then set by
            // substring matches on the names, so a null list leaves the earlier values unchanged.
            case 54:
            case 4105:
                if (data != null) {
                    List<LogBuffer> names = (List<LogBuffer>) data;
                    hasDjiFpv = false;
                    hasMspDisplayport = false;
                    hasEscTelemetry = false;
                    for (LogBuffer l : names) {
                        if (l.getName().contains("DJI_FPV")) {
                            hasDjiFpv = true;
                        }
                        if (l.getName().contains("MSP_DISPLAYPORT")) {
                            hasMspDisplayport = true;
                        }
                        if (l.getName().contains("ESC")) {
                            hasEscTelemetry = true;
                        }
                    }
                }
                break;
            // The baro flag is a nonzero yawD and the airspeed flag a nonzero pitchI from this
            // payload; refreshVisibility uses both to show the alarm rows.
            case 96:
                PidGains2 pidData3 = (PidGains2) data;
                hasBaroSensor = pidData3.getYawD() != 0;
                hasAirspeedSensor = pidData3.getPitchI() != 0;
                break;
            case 8212:
                // rssiStepper stands in for "views are bound"; after unbind, the alarm config is
                // not stored either.
                if (data != null && rssiStepper != null) {
                    alarmConfig = (OsdAlarmsConfig) data;
                    onSettingsChanged();
                    if (VersionUtils.isVersionBelow("FCV", "7.1.0")) {
                        refreshVisibility();
                    }
                }
                break;
            // 8210 carries two kinds of data. A reply to sendLayoutIndex is stored under the
            // selected layout. Any other message is an IndexRange that starts a fresh map, or a
            // list appended as the next layout.
            case 8210:
                if (data != null) {
                    // The flag is cleared before the data is checked, so a reply that is not a
                    // List still ends the wait.
                    if (awaitingLayoutReply) {
                        awaitingLayoutReply = false;
                        if (data instanceof List) {
                            List<OsdElement> osdData = (List<OsdElement>) data;
                            layoutElementsMap.put(spinner_layouts.getSelectedItemPosition(), osdData);
                            refreshElementList();
                        }
                    } else {
                        if (data instanceof IndexRange) {
                            // The start value is taken as the layout count, and the map is emptied
                            // so the lists that follow are numbered from 0.
                            layoutCount = ((IndexRange) data).getStart();
                            layoutElementsMap.clear();
                        } else if (data instanceof List) {
                            List<OsdElement> osdData = (List<OsdElement>) data;
                            // Lists are keyed by arrival order. For example, after an IndexRange
                            // of 4 and four lists, the keys are 0 to 3 and layoutCount stays 4; a
                            // fifth list would raise it to 5.
                            layoutElementsMap.put(layoutElementsMap.size(), osdData);
                            layoutCount = Math.max(layoutCount, layoutElementsMap.size());
                        }
                    }
                }
                break;
            // Code 8211 is also the code sendElementData sends under. When it arrives, the
            // selected layout is requested again so its list reflects the new position.
            case 8211:
                if (spinner_layouts != null) {
                    sendLayoutIndex(spinner_layouts.getSelectedItemPosition());
                }
                break;
            // Below 8.0.0 every message under either code is applied. From 8.0.0 on, only the 8449
            // message that brings the counter to the customElementsCount setting is applied; the
            // counter then resets.
            case 8448:
            case 8449: {
                // From 8.0.0 on, elements are applied once all have been received
                boolean checkVersion = !VersionUtils.isVersionAtLeast("FCV", "8.0.0");
                // The pre-increment is reached only when the first two conditions hold, so on
                // 8.0.0 or later only 8449 messages advance the counter. With a count of 8, the
                // eighth such message is applied.
                if (VersionUtils.isVersionAtLeast("FCV", "8.0.0")
                        && commandCode == 8449
                        && ++customElementCounter == ((Integer) ModeUtils.sharedHelper.settings.get("customElementsCount")).intValue()) {
                    customElementCounter = 0;
                    checkVersion = true;
                }
                if (checkVersion && data != null && custom_osd_elements_view != null) {
                    OsdCustomElements customElements = (OsdCustomElements) data;

                    // A count of zero or less hides the custom element section; otherwise the
                    // dropdown gets the data, and its value changes are sent through
                    // sendCustomElement.
                    if (((Integer) customElements.settings.get("customElementsCount")).intValue() > 0) {
                        custom_osd_elements_view.setVisibility(View.VISIBLE);
                        ly_customOSDElementDropdownBox.setOSDCustomElements(customElements);
                        ly_customOSDElementDropdownBox.setValueChange((idx, values) -> sendCustomElement(idx, values));
                    } else {
                        custom_osd_elements_view.setVisibility(View.GONE);
                    }
                    // Applying custom elements also redoes listeners, the layout spinner and
                    // section visibility.
                    refreshVisibility();
                }
                break;
            }
            // Stores the channel settings and shows them. The radio ids here are the reverse of
            // videoTypeToIndex, and a mode above 8 leaves the checked radio as it was.
            case 8214:
                if (groupVideoTypes != null && spinner_crosshairs_style != null && data != null) {
                    osdConfig = (ChannelSettings) data;
                    int mode = osdConfig.getMode();
                    if (mode == 0) {
                        // The mode 0 branch checks the id that videoTypeToIndex maps back to 0;
                        // every branch pairs a mode with its id in the same way.
                        groupVideoTypes.check(2131298374);
                    } else if (mode == 1) {
                        groupVideoTypes.check(2131298386);
                    } else if (mode == 2) {
                        groupVideoTypes.check(2131298385);
                    } else if (mode == 3) {
                        groupVideoTypes.check(2131298382);
                    } else if (mode == 4) {
                        groupVideoTypes.check(2131298380);
                    } else if (mode == 5) {
                        groupVideoTypes.check(2131298375);
                    } else if (mode == 6) {
                        groupVideoTypes.check(2131298376);
                    } else if (mode == 7) {
                        groupVideoTypes.check(2131298377);
                    } else if (mode == 8) {
                        groupVideoTypes.check(2131298379);
                    }
                    // Runs the preview update after the check above has taken effect (500 ms
                    // later).
                    updateVideoTypeIndex();
                    int limit = osdConfig.getLimit();

                    // The stored limit, offset, minOutput and scale become the spinner positions
                    // and the switch state. Their listeners compare with the same osdConfig, so
                    // matching values are not sent back.
                    spinner_left_sidebar_scroll.setSelection(limit);

                    int offset = osdConfig.getOffset();

                    spinner_right_sidebar_scroll.setSelection(offset);

                    int minOutput = osdConfig.getMinOutput();

                    sidebar_scroll_arrows_switch.setChecked(minOutput != 0);

                    int scale = osdConfig.getScale();

                    spinnerUnits.setSelection(scale);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Binds every known setting to its control. A control is only set up when its key exists and
     * its value (or, for spinners, its table) is non-null. Each listener writes the new value back
     * as a string and calls sendSetting only when it differs from the stored string.
     */
    public void applySettings(Map<String, Setting> settingsMap) {
        //refresh setting ui
        if (coordinateDigitsStepper == null) {
            // Returns when the views are not bound, for example before onCreateView or after
            // onDestroy; the new map is then not stored either.
            return;
        }
        // Storing the map first lets the listeners and sendSetting find the same Setting objects
        // that the controls were built from.
        this.settingsMap = settingsMap;


        // Controllers at 7.0.0 or later use other keys or views for mAh precision and horizon
        // offset, and get the pilot logo and HUD settings block.
        boolean v7=VersionUtils.isVersionAtLeast("FCV", "7.0.0");

        //osd_decimals_altitude
        if(settingsMap.containsKey("osd_decimals_altitude")){
            // The row is hidden by default and shown only when the controller reports this
            // setting.
            ly_altitudeDecimals.setVisibility(View.VISIBLE);
            Setting setting = settingsMap.get("osd_decimals_altitude");

            if (setting != null && setting.getValue() != null) {
                // Pattern used by the integer steppers: bounds come from the setting's min and
                // max, the listener is removed while setValue shows the stored value, and a new
                // listener is attached afterwards.
                altitudeDecimalsStepper.setMinValue(setting.getMin());
                altitudeDecimalsStepper.setMaxValue(setting.getMax());
                altitudeDecimalsStepper.setOnValueChangeListener(null);
                altitudeDecimalsStepper.setValue(ByteUtil.toInt(setting.getValue()));
                // Looks the setting up again by name when the value changes and compares string
                // forms. A stored "2" and a new value 2 send nothing; a new value 3 stores "3" and
                // sends.
                altitudeDecimalsStepper.setOnValueChangeListener(newVal -> {
                    if ((this.settingsMap.get("osd_decimals_altitude") != null) && !((this.settingsMap.get("osd_decimals_altitude")).getValue().equals("" + newVal))) {
                        ((this.settingsMap.get("osd_decimals_altitude"))).setValue("" + newVal);
                        sendSetting("osd_decimals_altitude");
                    }
                });
            }

        }

        //osd_decimals_distance
        if(settingsMap.containsKey("osd_decimals_distance")){
            // Same pattern as altitude decimals; the row becomes visible only when the key is
            // present.
            ly_distanceDecimals.setVisibility(View.VISIBLE);
            Setting setting = settingsMap.get("osd_decimals_distance");

            if (setting != null && setting.getValue() != null) {
                distanceDecimalsStepper.setMinValue(setting.getMin());
                distanceDecimalsStepper.setMaxValue(setting.getMax());
                distanceDecimalsStepper.setOnValueChangeListener(null);
                distanceDecimalsStepper.setValue(ByteUtil.toInt(setting.getValue()));
                distanceDecimalsStepper.setOnValueChangeListener(newVal -> {
                    if ((this.settingsMap.get("osd_decimals_distance") != null) && !((this.settingsMap.get("osd_decimals_distance")).getValue().equals("" + newVal))) {
                        ((this.settingsMap.get("osd_decimals_distance"))).setValue("" + newVal);
                        sendSetting("osd_decimals_distance");
                    }
                });
            }

        }

        //osd_adsb_distance_alert
        if(settingsMap.containsKey("osd_adsb_distance_alert")){
            // Alert and warning distances each have their own row, shown only for keys the
            // controller reports.
            ly_adsbDistanceAlert.setVisibility(View.VISIBLE);
            Setting setting = settingsMap.get("osd_adsb_distance_alert");

            if (setting != null && setting.getValue() != null) {
                adsbDistanceAlertStepper.setMinValue(setting.getMin());
                adsbDistanceAlertStepper.setMaxValue(setting.getMax());
                adsbDistanceAlertStepper.setOnValueChangeListener(null);
                adsbDistanceAlertStepper.setValue(ByteUtil.toInt(setting.getValue()));
                adsbDistanceAlertStepper.setOnValueChangeListener(newVal -> {
                    if ((this.settingsMap.get("osd_adsb_distance_alert") != null) && !((this.settingsMap.get("osd_adsb_distance_alert")).getValue().equals("" + newVal))) {
                        ((this.settingsMap.get("osd_adsb_distance_alert"))).setValue("" + newVal);
                        sendSetting("osd_adsb_distance_alert");
                    }
                });
            }
        }

        //osd_adsb_distance_warning
        if(settingsMap.containsKey("osd_adsb_distance_warning")){
            ly_adsbDistanceWarning.setVisibility(View.VISIBLE);
            Setting setting = settingsMap.get("osd_adsb_distance_warning");

            if (setting != null && setting.getValue() != null) {
                ly_adsbDistanceWarningStepper.setMinValue(setting.getMin());
                ly_adsbDistanceWarningStepper.setMaxValue(setting.getMax());
                ly_adsbDistanceWarningStepper.setOnValueChangeListener(null);
                ly_adsbDistanceWarningStepper.setValue(ByteUtil.toInt(setting.getValue()));
                ly_adsbDistanceWarningStepper.setOnValueChangeListener(newVal -> {
                    if ((this.settingsMap.get("osd_adsb_distance_warning") != null) && !((this.settingsMap.get("osd_adsb_distance_warning")).getValue().equals("" + newVal))) {
                        ((this.settingsMap.get("osd_adsb_distance_warning"))).setValue("" + newVal);
                        sendSetting("osd_adsb_distance_warning");
                    }
                });
            }
        }

        //osd_coordinate_digits
        if(settingsMap.containsKey("osd_coordinate_digits")){
            Setting setting ;
            setting  = settingsMap.get("osd_coordinate_digits");

            if (setting != null && setting.getValue() != null) {
                // Coordinate and plus-code digits use the same stepper pattern, without a row to
                // show.
                coordinateDigitsStepper.setMinValue( setting.getMin()   );
                coordinateDigitsStepper.setMaxValue( setting.getMax() );
                coordinateDigitsStepper.setOnValueChangeListener(null);
                coordinateDigitsStepper.setValue(ByteUtil.toInt(setting.getValue()));
                coordinateDigitsStepper.setOnValueChangeListener(newVal -> {
                    if ((this.settingsMap.get("osd_coordinate_digits") != null)&&!(this.settingsMap.get("osd_coordinate_digits")).getValue().equals(""+newVal)) {
                        (this.settingsMap.get("osd_coordinate_digits")).setValue(""+newVal);
                        sendSetting("osd_coordinate_digits");
                    }
                });
            }
        }

        //osd_plus_code_digits
        if(settingsMap.containsKey("osd_plus_code_digits")){
            Setting setting ;
            setting  = settingsMap.get("osd_plus_code_digits");

            if (setting != null && setting.getValue() != null) {
                plusCodeDigitsStepper.setMinValue( setting.getMin()   );
                plusCodeDigitsStepper.setMaxValue( setting.getMax() );
                plusCodeDigitsStepper.setOnValueChangeListener(null);
                plusCodeDigitsStepper.setValue(ByteUtil.toInt(setting.getValue()));
                plusCodeDigitsStepper.setOnValueChangeListener(newVal -> {
                    if ((this.settingsMap.get("osd_plus_code_digits") != null)&&!(this.settingsMap.get("osd_plus_code_digits")).getValue().equals(""+newVal)) {
                        (this.settingsMap.get("osd_plus_code_digits")).setValue(""+newVal);
                        sendSetting("osd_plus_code_digits");
                    }
                });
            }
        }

        //osd_esc_temp_alarm_min
        if(settingsMap.containsKey("osd_esc_temp_alarm_min")){
            Setting setting ;
            setting  = settingsMap.get("osd_esc_temp_alarm_min");

            if (setting != null && setting.getValue() != null) {
                min_esc_temperature_stepper.setMinValue(setting.getMin());
                min_esc_temperature_stepper.setMaxValue(setting.getMax());
                min_esc_temperature_stepper.setOnValueChangeListener(null);
                // The stepper shows a tenth of the stored value. A stored "250" shows 25.0;
                // choosing 26.5 stores "265.0", since a float concatenated into a string keeps its
                // ".0".
                min_esc_temperature_stepper.setValue(ByteUtil.toInt(setting.getValue()) / 10F);
                min_esc_temperature_stepper.setOnValueChangeListener(newVal -> {
                    // The comparison and the stored value both use newVal*10F, the same scaled
                    // float string.
                    if ((this.settingsMap.get("osd_esc_temp_alarm_min") != null)&&!(this.settingsMap.get("osd_esc_temp_alarm_min")).getValue().equals(""+newVal*10F)) {
                        (this.settingsMap.get("osd_esc_temp_alarm_min")).setValue(""+newVal*10F);
                        sendSetting("osd_esc_temp_alarm_min");
                    }
                });
            }
        }

        //osd_esc_temp_alarm_max
        if(settingsMap.containsKey("osd_esc_temp_alarm_max")){
            Setting setting ;
            setting  = settingsMap.get("osd_esc_temp_alarm_max");

            if (setting != null && setting.getValue() != null) {
                max_esc_temperature_stepper.setMinValue(setting.getMin());
                max_esc_temperature_stepper.setMaxValue(setting.getMax());
                max_esc_temperature_stepper.setOnValueChangeListener(null);
                max_esc_temperature_stepper.setValue(ByteUtil.toInt(setting.getValue()) / 10F);
                max_esc_temperature_stepper.setOnValueChangeListener(newVal -> {
                    if ((this.settingsMap.get("osd_esc_temp_alarm_max") != null)&&!(this.settingsMap.get("osd_esc_temp_alarm_max")).getValue().equals(""+newVal*10F)) {
                        (this.settingsMap.get("osd_esc_temp_alarm_max")).setValue(""+newVal*10F);
                        sendSetting("osd_esc_temp_alarm_max");
                    }
                });
            }
        }


        //osd_crsf_lq_format
        if(settingsMap.containsKey("osd_crsf_lq_format")){
            Setting setting ;
            setting  = settingsMap.get("osd_crsf_lq_format");

            // The setting's table supplies the entries, and the stored value is used directly as
            // the spinner position, so value 2 selects the third entry.
            if (setting != null && setting.getTable() != null) {
                String[] devices = setting.getTable();

                if (devices != null) {
                    ArrayAdapter dataAdapter = new NullSafeSpinnerAdapter(context, devices, crossfireLqFormatSpinner);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    crossfireLqFormatSpinner.setAdapter(dataAdapter);

                    crossfireLqFormatSpinner.setOnItemSelectedListener(null);
                    // The listener is removed before the selection is made and attached after it,
                    // so it is not attached during this selection call.
                    int selected = ByteUtil.toInt(setting.getValue());
                    crossfireLqFormatSpinner.setSelection(selected);
                    crossfireLqFormatSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int i, long idx) {
                            // The item id is stored as the setting value.
                            if ((settingsMap.get("osd_crsf_lq_format") != null)&&!(settingsMap.get("osd_crsf_lq_format")).getValue().equals(""+idx)) {
                                (settingsMap.get("osd_crsf_lq_format")).setValue(""+idx);
                                sendSetting("osd_crsf_lq_format");
                            }
                        }

                        public void onNothingSelected(AdapterView<?> arg0) {
                            // Do nothing
                        }
                    });


                }
            }
        }

        //osd_snr_alarm
        if(settingsMap.containsKey("osd_snr_alarm")){
            Setting setting ;
            setting  = settingsMap.get("osd_snr_alarm");

            if (setting != null && setting.getValue() != null) {
                // SNR, link quality, voltage decimals, RSSI dBm and ESC RPM precision all follow
                // the integer stepper pattern with unscaled values.
                snrAlarmStepper.setMinValue( setting.getMin()   );
                snrAlarmStepper.setMaxValue( setting.getMax() );
                snrAlarmStepper.setOnValueChangeListener(null);
                snrAlarmStepper.setValue(ByteUtil.toInt(setting.getValue()));
                snrAlarmStepper.setOnValueChangeListener(newVal -> {
                    if ((this.settingsMap.get("osd_snr_alarm") != null)&&!(this.settingsMap.get("osd_snr_alarm")).getValue().equals(""+newVal)) {
                        (this.settingsMap.get("osd_snr_alarm")).setValue(""+newVal);
                        sendSetting("osd_snr_alarm");
                    }
                });
            }
        }

        //osd_link_quality_alarm
        if(settingsMap.containsKey("osd_link_quality_alarm")){
            Setting setting ;
            setting  = settingsMap.get("osd_link_quality_alarm");

            if (setting != null && setting.getValue() != null) {
                linkQualityAlarmStepper.setMinValue( setting.getMin()   );
                linkQualityAlarmStepper.setMaxValue( setting.getMax() );
                linkQualityAlarmStepper.setOnValueChangeListener(null);
                linkQualityAlarmStepper.setValue(ByteUtil.toInt(setting.getValue()));
                linkQualityAlarmStepper.setOnValueChangeListener(newVal -> {
                    if ((this.settingsMap.get("osd_link_quality_alarm") != null)&&!(this.settingsMap.get("osd_link_quality_alarm")).getValue().equals(""+newVal)) {
                        (this.settingsMap.get("osd_link_quality_alarm")).setValue(""+newVal);
                        sendSetting("osd_link_quality_alarm");
                    }
                });
            }
        }

        //osd_main_voltage_decimals
        if(settingsMap.containsKey("osd_main_voltage_decimals")){
            Setting setting ;
            setting  = settingsMap.get("osd_main_voltage_decimals");

            if (setting != null && setting.getValue() != null) {
                voltageDecimalsStepper.setMinValue( setting.getMin()   );
                voltageDecimalsStepper.setMaxValue( setting.getMax() );
                voltageDecimalsStepper.setOnValueChangeListener(null);
                voltageDecimalsStepper.setValue(ByteUtil.toInt(setting.getValue()));
                voltageDecimalsStepper.setOnValueChangeListener(newVal -> {
                    if ((this.settingsMap.get("osd_main_voltage_decimals") != null)&&!(this.settingsMap.get("osd_main_voltage_decimals")).getValue().equals(""+newVal)) {
                        (this.settingsMap.get("osd_main_voltage_decimals")).setValue(""+newVal);
                        sendSetting("osd_main_voltage_decimals");
                    }
                });
            }
        }

        //osd_plus_code_short
        if(settingsMap.containsKey("osd_plus_code_short")){
            Setting setting ;
            setting  = settingsMap.get("osd_plus_code_short");

            if (setting != null && setting.getTable() != null) {
                String[] devices = setting.getTable();

                // Same table-driven spinner pattern as the LQ format, with the stored value as
                // position.
                ArrayAdapter dataAdapter = new NullSafeSpinnerAdapter(context, devices, spinner_plus_code_remove_leading_digits);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_plus_code_remove_leading_digits.setAdapter(dataAdapter);

                spinner_plus_code_remove_leading_digits.setOnItemSelectedListener(null);
                int selected = ByteUtil.toInt(setting.getValue());
                spinner_plus_code_remove_leading_digits.setSelection(selected);
                spinner_plus_code_remove_leading_digits.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int i, long idx) {
                        if ((settingsMap.get("osd_plus_code_short") != null)&&!(settingsMap.get("osd_plus_code_short")).getValue().equals(""+idx)) {
                            (settingsMap.get("osd_plus_code_short")).setValue(""+idx);
                            sendSetting("osd_plus_code_short");
                        }
                    }

                    public void onNothingSelected(AdapterView<?> arg0) {
                        // Do nothing
                    }
                });
            }
        }

        //osd_home_position_arm_screen
        if(settingsMap.containsKey("osd_home_position_arm_screen")){
            Setting setting ;
            setting  = settingsMap.get("osd_home_position_arm_screen");

            if (setting != null && setting.getValue() != null) {
                home_position_on_arming_screen_switch.setOnCheckedChangeListener(null);
                // Boolean settings are stored as "1" or "0"; any value other than "1" shows the
                // switch off.
                home_position_on_arming_screen_switch.setChecked(setting.getValue().equals("1"));
                home_position_on_arming_screen_switch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    // A toggle that matches the stored "1"/"0" sends nothing.
                    if ((this.settingsMap.get("osd_home_position_arm_screen") != null)&& !(this.settingsMap.get("osd_home_position_arm_screen")).getValue().equals(isChecked?"1":"0")) {
                        (this.settingsMap.get("osd_home_position_arm_screen")).setValue(isChecked?"1":"0");
                        sendSetting("osd_home_position_arm_screen");
                    }
                });
            }
        }

        //osd_rssi_dbm_alarm
        if(settingsMap.containsKey("osd_rssi_dbm_alarm")){
            Setting setting ;
            setting  = settingsMap.get("osd_rssi_dbm_alarm");

            if (setting != null && setting.getValue() != null) {
                rssiDbmAlarmStepper.setMinValue( setting.getMin()   );
                rssiDbmAlarmStepper.setMaxValue( setting.getMax() );
                rssiDbmAlarmStepper.setOnValueChangeListener(null);
                rssiDbmAlarmStepper.setValue(ByteUtil.toInt(setting.getValue()));
                rssiDbmAlarmStepper.setOnValueChangeListener(newVal -> {
                    if ((this.settingsMap.get("osd_rssi_dbm_alarm") != null)&&!(this.settingsMap.get("osd_rssi_dbm_alarm")).getValue().equals(""+newVal)) {
                        (this.settingsMap.get("osd_rssi_dbm_alarm")).setValue(""+newVal);
                        sendSetting("osd_rssi_dbm_alarm");
                    }
                });
            }
        }

        //osd_esc_rpm_precision
        if(settingsMap.containsKey("osd_esc_rpm_precision")){
            Setting setting ;
            setting  = settingsMap.get("osd_esc_rpm_precision");

            if (setting != null && setting.getValue() != null) {
                escRpmPrecisionStepper.setMinValue( setting.getMin()   );
                escRpmPrecisionStepper.setMaxValue( setting.getMax() );
                escRpmPrecisionStepper.setOnValueChangeListener(null);
                escRpmPrecisionStepper.setValue(ByteUtil.toInt(setting.getValue()));
                escRpmPrecisionStepper.setOnValueChangeListener(newVal -> {
                    if ((this.settingsMap.get("osd_esc_rpm_precision") != null)&&!(this.settingsMap.get("osd_esc_rpm_precision")).getValue().equals(""+newVal)) {
                        (this.settingsMap.get("osd_esc_rpm_precision")).setValue(""+newVal);
                        sendSetting("osd_esc_rpm_precision");
                    }
                });
            }
        }

        //dji_esc_temp_source
        if(settingsMap.containsKey("dji_esc_temp_source")){
            Setting setting ;
            setting  = settingsMap.get("dji_esc_temp_source");

            if (setting != null && setting.getTable() != null) {
                String[] devices = setting.getTable();

                if (devices != null) {
                    // The DJI ESC-temperature, RSSI-source, speed-source and message-speed-source
                    // spinners all use the table-and-position pattern.
                    ArrayAdapter dataAdapter = new NullSafeSpinnerAdapter(context, devices, osdDjiEscTempSpinner);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    osdDjiEscTempSpinner.setAdapter(dataAdapter);

                    osdDjiEscTempSpinner.setOnItemSelectedListener(null);
                    int selected = ByteUtil.toInt(setting.getValue());
                    osdDjiEscTempSpinner.setSelection(selected);
                    osdDjiEscTempSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int i, long idx) {
                            if ((settingsMap.get("dji_esc_temp_source") != null)&&!(settingsMap.get("dji_esc_temp_source")).getValue().equals(""+idx)) {
                                (settingsMap.get("dji_esc_temp_source")).setValue(""+idx);
                                sendSetting("dji_esc_temp_source");
                            }
                        }

                        public void onNothingSelected(AdapterView<?> arg0) {
                            // Do nothing
                        }
                    });


                }
            }
        }

        //dji_rssi_source
        if(settingsMap.containsKey("dji_rssi_source")){
            Setting setting ;
            setting  = settingsMap.get("dji_rssi_source");

            if (setting != null && setting.getTable() != null) {
                String[] devices = setting.getTable();

                if (devices != null) {
                    ArrayAdapter dataAdapter = new NullSafeSpinnerAdapter(context, devices, osdSourceOfRssiSpinner);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    osdSourceOfRssiSpinner.setAdapter(dataAdapter);

                    osdSourceOfRssiSpinner.setOnItemSelectedListener(null);
                    int selected = ByteUtil.toInt(setting.getValue());
                    osdSourceOfRssiSpinner.setSelection(selected);
                    osdSourceOfRssiSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int i, long idx) {
                            if ((settingsMap.get("dji_rssi_source") != null)&&!(settingsMap.get("dji_rssi_source")).getValue().equals(""+idx)) {
                                (settingsMap.get("dji_rssi_source")).setValue(""+idx);
                                sendSetting("dji_rssi_source");
                            }
                        }

                        public void onNothingSelected(AdapterView<?> arg0) {
                            // Do nothing
                        }
                    });


                }
            }
        }

        //osd_speed_source
        if(settingsMap.containsKey("osd_speed_source")){
            Setting setting ;
            setting  = settingsMap.get("osd_speed_source");

            if (setting != null && setting.getTable() != null) {
                String[] devices = setting.getTable();

                if (devices != null) {
                    ArrayAdapter dataAdapter = new NullSafeSpinnerAdapter(context, devices, osdSourceOfGpsSpeedSpinner);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    osdSourceOfGpsSpeedSpinner.setAdapter(dataAdapter);

                    osdSourceOfGpsSpeedSpinner.setOnItemSelectedListener(null);
                    int selected = ByteUtil.toInt(setting.getValue());
                    osdSourceOfGpsSpeedSpinner.setSelection(selected);
                    osdSourceOfGpsSpeedSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int i, long idx) {
                            if ((settingsMap.get("osd_speed_source") != null)&&!(settingsMap.get("osd_speed_source")).getValue().equals(""+idx)) {
                                (settingsMap.get("osd_speed_source")).setValue(""+idx);
                                sendSetting("osd_speed_source");
                            }
                        }

                        public void onNothingSelected(AdapterView<?> arg0) {
                            // Do nothing
                        }
                    });


                }
            }
        }

        //dji_message_speed_source
        if(settingsMap.containsKey("dji_message_speed_source")){
            Setting setting ;
            setting  = settingsMap.get("dji_message_speed_source");

            if (setting != null && setting.getTable() != null) {
                String[] devices = setting.getTable();

                if (devices != null) {
                    ArrayAdapter dataAdapter = new NullSafeSpinnerAdapter(context, devices, osdSourceOf3dSpeedSpinner);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    osdSourceOf3dSpeedSpinner.setAdapter(dataAdapter);

                    osdSourceOf3dSpeedSpinner.setOnItemSelectedListener(null);
                    int selected = ByteUtil.toInt(setting.getValue());
                    osdSourceOf3dSpeedSpinner.setSelection(selected);
                    osdSourceOf3dSpeedSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int i, long idx) {
                            if ((settingsMap.get("dji_message_speed_source") != null)&&!(settingsMap.get("dji_message_speed_source")).getValue().equals(""+idx)) {
                                (settingsMap.get("dji_message_speed_source")).setValue(""+idx);
                                sendSetting("dji_message_speed_source");
                            }
                        }

                        public void onNothingSelected(AdapterView<?> arg0) {
                            // Do nothing
                        }
                    });


                }
            }
        }

        //dji_use_name_for_messages
        if(settingsMap.containsKey("dji_use_name_for_messages")){
            Setting setting ;
            setting  = settingsMap.get("dji_use_name_for_messages");

            if (setting != null && setting.getValue() != null) {
                osdUseCraftNameElementsSwitch.setOnCheckedChangeListener(null);
                osdUseCraftNameElementsSwitch.setChecked(setting.getValue().equals("1"));
                osdUseCraftNameElementsSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if ((this.settingsMap.get("dji_use_name_for_messages") != null)&& !(this.settingsMap.get("dji_use_name_for_messages")).getValue().equals(isChecked?"1":"0")) {
                        (this.settingsMap.get("dji_use_name_for_messages")).setValue(isChecked?"1":"0");
                        sendSetting("dji_use_name_for_messages");
                    }
                });
            }
        }

        //dji_use_adjustments
        if(settingsMap.containsKey("dji_use_adjustments")){
            Setting setting ;
            setting  = settingsMap.get("dji_use_adjustments");

            if (setting != null && setting.getValue() != null) {
                osdAdjustmentsSwitch.setOnCheckedChangeListener(null);
                osdAdjustmentsSwitch.setChecked(setting.getValue().equals("1"));
                osdAdjustmentsSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if ((this.settingsMap.get("dji_use_adjustments") != null)&& !(this.settingsMap.get("dji_use_adjustments")).getValue().equals(isChecked?"1":"0")) {
                        (this.settingsMap.get("dji_use_adjustments")).setValue(isChecked?"1":"0");
                        sendSetting("dji_use_adjustments");
                    }
                });
            }
        }

        //dji_cn_alternating_duration
        if(settingsMap.containsKey("dji_cn_alternating_duration")){
            Setting setting ;
            setting  = settingsMap.get("dji_cn_alternating_duration");

            if (setting != null && setting.getValue() != null) {
                osdCnAlternatingDurationStepper.setMinValue( setting.getMin()   );
                osdCnAlternatingDurationStepper.setMaxValue( setting.getMax() );
                osdCnAlternatingDurationStepper.setOnValueChangeListener(null);
                osdCnAlternatingDurationStepper.setValue(ByteUtil.toInt(setting.getValue()));
                osdCnAlternatingDurationStepper.setOnValueChangeListener(newVal -> {
                    if ((this.settingsMap.get("dji_cn_alternating_duration") != null)&&!(this.settingsMap.get("dji_cn_alternating_duration")).getValue().equals(""+newVal)) {
                        (this.settingsMap.get("dji_cn_alternating_duration")).setValue(""+newVal);
                        sendSetting("dji_cn_alternating_duration");
                    }
                });
            }
        }

        //osd_mah_used_precision
        //osd_mah_precision
        String key = v7 ? "osd_mah_precision" : "osd_mah_used_precision";
        // The mAh precision stepper reads "osd_mah_precision" on 7.0.0 or later and
        // "osd_mah_used_precision" below; the listener keeps using whichever key was chosen here.
        if(settingsMap.containsKey(key)){
            Setting setting ;
            setting  = settingsMap.get(key);

            if (setting != null && setting.getValue() != null) {
                mahUsedPrecisionStepper.setMinValue( setting.getMin()   );
                mahUsedPrecisionStepper.setMaxValue( setting.getMax() );
                mahUsedPrecisionStepper.setOnValueChangeListener(null);
                mahUsedPrecisionStepper.setValue(ByteUtil.toInt(setting.getValue()));
                String finalKey = key;
                mahUsedPrecisionStepper.setOnValueChangeListener(newVal -> {
                    if ((this.settingsMap.get(finalKey) != null)&&!(this.settingsMap.get(finalKey)).getValue().equals(""+newVal)) {
                        (this.settingsMap.get(finalKey)).setValue(""+newVal);
                        sendSetting(finalKey);
                    }
                });
            }
        }

        //osd_crosshairs_style
        if(settingsMap.containsKey("osd_crosshairs_style")){
            Setting setting ;
            setting  = settingsMap.get("osd_crosshairs_style");

            if (setting != null && setting.getTable() != null) {
                String[] devices = setting.getTable();

                if (devices != null) {
                    ArrayAdapter dataAdapter = new NullSafeSpinnerAdapter(context, devices, spinner_crosshairs_style);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_crosshairs_style.setAdapter(dataAdapter);

                    spinner_crosshairs_style.setOnItemSelectedListener(null);
                    int selected = ByteUtil.toInt(setting.getValue());
                    spinner_crosshairs_style.setSelection(selected);
                    spinner_crosshairs_style.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int i, long idx) {
                            if ((settingsMap.get("osd_crosshairs_style") != null)&&!(settingsMap.get("osd_crosshairs_style")).getValue().equals(""+idx)) {
                                (settingsMap.get("osd_crosshairs_style")).setValue(""+idx);
                                sendSetting("osd_crosshairs_style");
                            }
                        }

                        public void onNothingSelected(AdapterView<?> arg0) {
                            // Do nothing
                        }
                    });


                }
            }
        }

        //osd_horizon_offset
        //ahi_hud_offset_stepper
        //osdHorizonOffsetStepper
        String osdHorizonOffset = "osd_horizon_offset";
        if(settingsMap.containsKey(osdHorizonOffset)){
            Setting setting ;
            setting  = settingsMap.get(osdHorizonOffset);

            if (setting != null && setting.getValue() != null) {
                // One setting drives one of two steppers: the HUD offset stepper on 7.0.0 or
                // later, the horizon offset stepper below.
                SnappingStepper snappingStepper = v7 ?   ahi_hud_offset_stepper : osdHorizonOffsetStepper;
                snappingStepper.setMinValue( setting.getMin()   );
                snappingStepper.setMaxValue( setting.getMax() );
                snappingStepper.setOnValueChangeListener(null);
                snappingStepper.setValue(ByteUtil.toInt(setting.getValue()));
                snappingStepper.setOnValueChangeListener(newVal -> {
                    if ((this.settingsMap.get(osdHorizonOffset) != null)&&!(this.settingsMap.get(osdHorizonOffset)).getValue().equals(""+newVal)) {
                        (this.settingsMap.get(osdHorizonOffset)).setValue(""+newVal);
                        sendSetting(osdHorizonOffset);
                    }
                });
            }
        }

        //name
        if(settingsMap.containsKey("name")){
            Setting setting ;
            setting  = settingsMap.get("name");

            if (setting != null && setting.getValue() != null) {
                // The stored craft name is shown before the watcher is added, so this initial text
                // is not sent back.
                craft_name.setText(""+setting.getValue());

                // Every keystroke that changes the text stores the whole field and sends it at
                // once.
                craft_name.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        if ((settingsMap.get("name") != null)&&!(settingsMap.get("name")).getValue().equals(""+charSequence.toString())) {
                            (settingsMap.get("name")).setValue(""+charSequence.toString());
                            sendSetting("name");
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });


            }
        }

        //pilot_name
        if(settingsMap.containsKey("pilot_name")){
            Setting setting ;
            setting  = settingsMap.get("pilot_name");

            if (setting != null && setting.getValue() != null) {
                // Same per-keystroke pattern as the craft name.
                pilot_name.setText(""+setting.getValue());

                pilot_name.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        if ((settingsMap.get("pilot_name") != null)&&!(settingsMap.get("pilot_name")).getValue().equals(""+charSequence.toString())) {
                            (settingsMap.get("pilot_name")).setValue(""+charSequence);
                            sendSetting("pilot_name");
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });


            }
        }

        //osd_airspeed_alarm_min
        if(settingsMap.containsKey("osd_airspeed_alarm_min")){
            Setting setting ;
            setting  = settingsMap.get("osd_airspeed_alarm_min");

            if (setting != null && setting.getValue() != null) {
                osdAirspeedAlarmMinStepper.setMinValue( setting.getMin()   );
                osdAirspeedAlarmMinStepper.setMaxValue( setting.getMax() );
                osdAirspeedAlarmMinStepper.setOnValueChangeListener(null);
                osdAirspeedAlarmMinStepper.setValue(ByteUtil.toInt(setting.getValue()));
                osdAirspeedAlarmMinStepper.setOnValueChangeListener(newVal -> {
                    if ((this.settingsMap.get("osd_airspeed_alarm_min") != null)&&!(this.settingsMap.get("osd_airspeed_alarm_min")).getValue().equals(""+newVal)) {
                        (this.settingsMap.get("osd_airspeed_alarm_min")).setValue(""+newVal);
                        sendSetting("osd_airspeed_alarm_min");
                    }
                });
            }
        }

        //osd_airspeed_alarm_max
        if(settingsMap.containsKey("osd_airspeed_alarm_max")){
            Setting setting ;
            setting  = settingsMap.get("osd_airspeed_alarm_max");

            if (setting != null && setting.getValue() != null) {
                osdAirspeedAlarmMaxStepper.setMinValue( setting.getMin()   );
                osdAirspeedAlarmMaxStepper.setMaxValue( setting.getMax() );
                osdAirspeedAlarmMaxStepper.setOnValueChangeListener(null);
                osdAirspeedAlarmMaxStepper.setValue(ByteUtil.toInt(setting.getValue()));
                osdAirspeedAlarmMaxStepper.setOnValueChangeListener(newVal -> {
                    if ((this.settingsMap.get("osd_airspeed_alarm_max") != null)&&!(this.settingsMap.get("osd_airspeed_alarm_max")).getValue().equals(""+newVal)) {
                        (this.settingsMap.get("osd_airspeed_alarm_max")).setValue(""+newVal);
                        sendSetting("osd_airspeed_alarm_max");
                    }
                });
            }
        }

        //osd_current_alarm
        if(settingsMap.containsKey("osd_current_alarm")){
            Setting setting ;
            setting  = settingsMap.get("osd_current_alarm");

            if (setting != null && setting.getValue() != null) {
                current_stepper.setMinValue( setting.getMin()   );
                current_stepper.setMaxValue( setting.getMax() );
                // Current alarm follows the plain integer stepper pattern.
                current_stepper.setOnValueChangeListener(null);
                current_stepper.setValue(ByteUtil.toInt(setting.getValue()));
                current_stepper.setOnValueChangeListener(newVal -> {
                    if ((this.settingsMap.get("osd_current_alarm") != null)&&!(this.settingsMap.get("osd_current_alarm")).getValue().equals(""+newVal)) {
                        (this.settingsMap.get("osd_current_alarm")).setValue(""+newVal);
                        sendSetting("osd_current_alarm");
                    }
                });
            }
        }

        //osd_switch_indicators_align_left
        if(settingsMap.containsKey("osd_switch_indicators_align_left")){
            Setting setting ;
            setting  = settingsMap.get("osd_switch_indicators_align_left");

            if (setting != null && setting.getValue() != null) {
                osd_switch_indicators_align_left.setOnCheckedChangeListener(null);
                osd_switch_indicators_align_left.setChecked(setting.getValue().equals("1"));
                osd_switch_indicators_align_left.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if ((this.settingsMap.get("osd_switch_indicators_align_left") != null)&& !(this.settingsMap.get("osd_switch_indicators_align_left")).getValue().equals(isChecked?"1":"0")) {
                        (this.settingsMap.get("osd_switch_indicators_align_left")).setValue(isChecked?"1":"0");
                        sendSetting("osd_switch_indicators_align_left");
                    }
                });
            }
        }

        //osd_switch_indicator_zero_name
        if(settingsMap.containsKey("osd_switch_indicator_zero_name")){
            Setting setting ;
            setting  = settingsMap.get("osd_switch_indicator_zero_name");

            if (setting != null && setting.getValue() != null) {
                // The four switch-indicator name fields share this watcher pattern.
                osd_switch_indicator_zero_name.setText(""+setting.getValue());

                TextWatcher twi = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The text is upper-cased and cut to the setting's max, which is used as a
                        // character limit. With a max of 5, typing "arming" stores and shows
                        // "ARMIN".
                        s = s.toString().toUpperCase();
                        Setting toChange=(settingsMap.get("osd_switch_indicator_zero_name"));
                        if (toChange != null) {
                            if(s.toString().length() > toChange.getMax()) { //truncate
                                s = s.toString().substring(0,toChange.getMax());
                            }
                            if (!s.toString().equals( toChange.getValue())) {
                                toChange.setValue(""+s);
                                sendSetting("osd_switch_indicator_zero_name");
                            }
                        }
                        // The watcher is removed while the cleaned text is written back, so
                        // setText does not call it again; the cursor then moves to the end.
                        osd_switch_indicator_zero_name.removeTextChangedListener(this);
                        osd_switch_indicator_zero_name.setText(s);
                        osd_switch_indicator_zero_name.setSelection(s.length());
                        osd_switch_indicator_zero_name.addTextChangedListener(this);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                };


                osd_switch_indicator_zero_name.addTextChangedListener(twi);
            }
        }

        //osd_switch_indicator_zero_channel
        if(settingsMap.containsKey("osd_switch_indicator_zero_channel")){
            Setting setting ;
            setting  = settingsMap.get("osd_switch_indicator_zero_channel");

            if (setting != null && setting.getValue() != null) {
                int min = setting.getMin();
                int max = setting.getMax();
                // One entry per channel from min to max inclusive. With min 0 and max 15 this
                // gives 16 entries, "Ch 0" to "Ch 15".
                String[] devices = new String[max-min+1];
                for (int x= min; x<=max; x++){
                    devices[x-min] = "Ch " + x;
                }

                ArrayAdapter dataAdapter = new NullSafeSpinnerAdapter(context, devices, osd_switch_indicator_zero_channel);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                osd_switch_indicator_zero_channel.setAdapter(dataAdapter);

                osd_switch_indicator_zero_channel.setOnItemSelectedListener(null);
                // The stored channel minus min is the position. With min 1, a stored 5 selects
                // position 4, which reads "Ch 5".
                int selected = ByteUtil.toInt(setting.getValue()) - min;
                osd_switch_indicator_zero_channel.setSelection(selected);
                osd_switch_indicator_zero_channel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int i, long idx) {
                        // On selection, min is added back to the position before comparing and
                        // storing, so position 4 with min 1 stores "5".
                        if ((settingsMap.get("osd_switch_indicator_zero_channel") != null)&&!(settingsMap.get("osd_switch_indicator_zero_channel")).getValue().equals(""+(min+idx))) {
                            (settingsMap.get("osd_switch_indicator_zero_channel")).setValue(""+(idx+min));
                            sendSetting("osd_switch_indicator_zero_channel");
                        }
                    }

                    public void onNothingSelected(AdapterView<?> arg0) {
                        // Do nothing
                    }
                });
            }
        }

        //osd_switch_indicator_one_name
        if(settingsMap.containsKey("osd_switch_indicator_one_name")){
            Setting setting ;
            setting  = settingsMap.get("osd_switch_indicator_one_name");

            if (setting != null && setting.getValue() != null) {
                // Indicators one to three repeat the same name watcher and channel spinner
                // patterns under their own keys.
                osd_switch_indicator_one_name.setText(""+setting.getValue());

                TextWatcher twi = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        s = s.toString().toUpperCase();
                        Setting toChange=(settingsMap.get("osd_switch_indicator_one_name"));
                        if (toChange != null) {
                            if(s.toString().length() > toChange.getMax()) { //truncate
                                s = s.toString().substring(0,toChange.getMax());
                            }
                            if (!s.toString().equals( toChange.getValue())) {
                                toChange.setValue(""+s);
                                sendSetting("osd_switch_indicator_one_name");
                            }
                        }
                        osd_switch_indicator_one_name.removeTextChangedListener(this);
                        osd_switch_indicator_one_name.setText(s);
                        osd_switch_indicator_one_name.setSelection(s.length());
                        osd_switch_indicator_one_name.addTextChangedListener(this);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                };


                osd_switch_indicator_one_name.addTextChangedListener(twi);


            }
        }

        //osd_switch_indicator_one_channel
        if(settingsMap.containsKey("osd_switch_indicator_one_channel")){
            Setting setting ;
            setting  = settingsMap.get("osd_switch_indicator_one_channel");

            if (setting != null && setting.getValue() != null) {
                int min = setting.getMin();
                int max = setting.getMax();
                String[] devices = new String[max-min+1];
                for (int x= min; x<=max; x++){
                    devices[x-min] = "Ch " + x;
                }

                ArrayAdapter dataAdapter = new NullSafeSpinnerAdapter(context, devices, osd_switch_indicator_one_channel);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                osd_switch_indicator_one_channel.setAdapter(dataAdapter);

                osd_switch_indicator_one_channel.setOnItemSelectedListener(null);
                int selected = ByteUtil.toInt(setting.getValue()) - min;
                osd_switch_indicator_one_channel.setSelection(selected);
                osd_switch_indicator_one_channel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int i, long idx) {
                        if ((settingsMap.get("osd_switch_indicator_one_channel") != null)&&!(settingsMap.get("osd_switch_indicator_one_channel")).getValue().equals(""+(min+idx))) {
                            (settingsMap.get("osd_switch_indicator_one_channel")).setValue(""+(idx+min));
                            sendSetting("osd_switch_indicator_one_channel");
                        }
                    }

                    public void onNothingSelected(AdapterView<?> arg0) {
                        // Do nothing
                    }
                });
            }
        }

        //osd_switch_indicator_two_name
        if(settingsMap.containsKey("osd_switch_indicator_two_name")){
            Setting setting ;
            setting  = settingsMap.get("osd_switch_indicator_two_name");

            if (setting != null && setting.getValue() != null) {
                osd_switch_indicator_two_name.setText(""+setting.getValue());

                TextWatcher twi = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        s = s.toString().toUpperCase();
                        Setting toChange=(settingsMap.get("osd_switch_indicator_two_name"));
                        if (toChange != null) {
                            if(s.toString().length() > toChange.getMax()) { //truncate
                                s = s.toString().substring(0,toChange.getMax());
                            }
                            if (!s.toString().equals( toChange.getValue())) {
                                toChange.setValue(""+s);
                                sendSetting("osd_switch_indicator_two_name");
                            }
                        }
                        osd_switch_indicator_two_name.removeTextChangedListener(this);
                        osd_switch_indicator_two_name.setText(s);
                        osd_switch_indicator_two_name.setSelection(s.length());
                        osd_switch_indicator_two_name.addTextChangedListener(this);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                };


                osd_switch_indicator_two_name.addTextChangedListener(twi);


            }
        }

        //osd_switch_indicator_two_channel
        if(settingsMap.containsKey("osd_switch_indicator_two_channel")){
            Setting setting ;
            setting  = settingsMap.get("osd_switch_indicator_two_channel");

            if (setting != null && setting.getValue() != null) {
                int min = setting.getMin();
                int max = setting.getMax();
                String[] devices = new String[max-min+1];
                for (int x= min; x<=max; x++){
                    devices[x-min] = "Ch " + x;
                }

                ArrayAdapter dataAdapter = new NullSafeSpinnerAdapter(context, devices, osd_switch_indicator_two_channel);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                osd_switch_indicator_two_channel.setAdapter(dataAdapter);

                osd_switch_indicator_two_channel.setOnItemSelectedListener(null);
                int selected = ByteUtil.toInt(setting.getValue()) - min;
                osd_switch_indicator_two_channel.setSelection(selected);
                osd_switch_indicator_two_channel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int i, long idx) {
                        if ((settingsMap.get("osd_switch_indicator_two_channel") != null)&&!(settingsMap.get("osd_switch_indicator_two_channel")).getValue().equals(""+(min+idx))) {
                            (settingsMap.get("osd_switch_indicator_two_channel")).setValue(""+(idx+min));
                            sendSetting("osd_switch_indicator_two_channel");
                        }
                    }

                    public void onNothingSelected(AdapterView<?> arg0) {
                        // Do nothing
                    }
                });
            }
        }

        //osd_switch_indicator_three_name
        if(settingsMap.containsKey("osd_switch_indicator_three_name")){
            Setting setting ;
            setting  = settingsMap.get("osd_switch_indicator_three_name");

            if (setting != null && setting.getValue() != null) {
                osd_switch_indicator_three_name.setText(""+setting.getValue());

                TextWatcher twi = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        s = s.toString().toUpperCase();
                        Setting toChange=(settingsMap.get("osd_switch_indicator_three_name"));
                        if (toChange != null) {
                            if(s.toString().length() > toChange.getMax()) { //truncate
                                s = s.toString().substring(0,toChange.getMax());
                            }
                            if (!s.toString().equals( toChange.getValue())) {
                                toChange.setValue(""+s);
                                sendSetting("osd_switch_indicator_three_name");
                            }
                        }
                        osd_switch_indicator_three_name.removeTextChangedListener(this);
                        osd_switch_indicator_three_name.setText(s);
                        osd_switch_indicator_three_name.setSelection(s.length());
                        osd_switch_indicator_three_name.addTextChangedListener(this);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                };


                osd_switch_indicator_three_name.addTextChangedListener(twi);


            }
        }

        //osd_switch_indicator_three_channel
        if(settingsMap.containsKey("osd_switch_indicator_three_channel")){
            Setting setting ;
            setting  = settingsMap.get("osd_switch_indicator_three_channel");

            if (setting != null && setting.getValue() != null) {
                int min = setting.getMin();
                int max = setting.getMax();
                String[] devices = new String[max-min+1];
                for (int x= min; x<=max; x++){
                    devices[x-min] = "Ch " + x;
                }

                ArrayAdapter dataAdapter = new NullSafeSpinnerAdapter(context, devices, osd_switch_indicator_three_channel);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                osd_switch_indicator_three_channel.setAdapter(dataAdapter);

                osd_switch_indicator_three_channel.setOnItemSelectedListener(null);
                int selected = ByteUtil.toInt(setting.getValue()) - min;
                osd_switch_indicator_three_channel.setSelection(selected);
                osd_switch_indicator_three_channel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int i, long idx) {
                        if ((settingsMap.get("osd_switch_indicator_three_channel") != null)&&!(settingsMap.get("osd_switch_indicator_three_channel")).getValue().equals(""+(min+idx))) {
                            (settingsMap.get("osd_switch_indicator_three_channel")).setValue(""+(idx+min));
                            sendSetting("osd_switch_indicator_three_channel");
                        }
                    }

                    public void onNothingSelected(AdapterView<?> arg0) {
                        // Do nothing
                    }
                });
            }
        }

        //osd_pan_servo_index
        if(settingsMap.containsKey("osd_pan_servo_index")){
            Setting setting ;
            setting  = settingsMap.get("osd_pan_servo_index");

            if (setting != null && setting.getValue() != null) {
                // Builds an "OFF" entry followed by one entry per distinct servo index from the
                // command queue, and preselects the entry whose index equals the stored value.
                int currentIndex = ByteUtil.toInt(setting.getValue());
                String[] modeNames = ModeUtils.getModeNames();
                int selected = 0;

                List<CheckableItem> servoConfigs = (List<CheckableItem>) MspProtocol.commandQueue.getItems();
                List<CheckableItem> servoConfigsCopy  = new ArrayList<>();

                // Keep one entry per servo index
                for (CheckableItem servoConfigItem : servoConfigs) {
                    // Keeps the first item seen for each servo index and drops later items with
                    // the same index, so two items for servo 3 give a single "Servo 3" entry.
                    boolean found = false;
                    for (CheckableItem servoConfig : servoConfigsCopy) {
                        if (servoConfig.getServoIndex() == servoConfigItem.getServoIndex()) {
                            found = true;
                            break;
                        }
                    }
                    if(!found) servoConfigsCopy.add(servoConfigItem);
                }

                // One extra slot for "OFF" at position 0, which is why each servo entry sits at i
                // + 1.
                String[] devices  = new String[servoConfigsCopy.size() + 1];

                devices[0] = "OFF";
                for (int i = 0; i < servoConfigsCopy.size(); i++) {
                    CheckableItem item = servoConfigsCopy.get(i);

                    int servoNumber = item.getServoIndex();
                    // When no servo matches the stored index, position 0 ("OFF") stays selected
                    // and the servo settings are hidden.
                    if (servoNumber == currentIndex){
                        selected = i + 1;
                    }
                    String servoModeDesc = "Servo " + servoNumber;
                    // The mode name is added only when the mixer mode is a valid index into
                    // modeNames; otherwise the entry is just "Servo N".
                    if (item.getMixerMode() < modeNames.length) {
                        servoModeDesc += ": " + modeNames[item.getMixerMode()];
                    }
                    devices[i + 1] = servoModeDesc;
                }

                ArrayAdapter dataAdapter = new NullSafeSpinnerAdapter(context, devices, panServoOutputSpinner);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                panServoOutputSpinner.setAdapter(dataAdapter);

                panServoOutputSpinner.setOnItemSelectedListener(null);
                panServoOutputSpinner.setSelection(selected);
                // The extra pan servo settings are shown only while a servo entry, not "OFF", is
                // selected.
                pan_servo_container.setVisibility(selected == 0 ? View.GONE : View.VISIBLE);
                panServoOutputSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int i, long pos) {
                        // idx stays 0 for "OFF". Otherwise it is read back from the entry text:
                        // for "Servo 4: NAME" the part before ':' splits into "Servo" and "4",
                        // giving 4. Text without ':' leaves idx at 0.
                        int idx = 0;
                        if (!(pos == 0)) {
                            String typeDescription = panServoOutputSpinner.getSelectedItem().toString();
                            String[] typeDescriptionSplit = typeDescription.split(":");
                            if (typeDescriptionSplit.length >= 2) {
                                String[] servoNumberString = typeDescriptionSplit[0].split(" ");
                                if (servoNumberString.length >= 2) {
                                    if (StringUtils.isNumeric(servoNumberString[1])) {
                                        idx = Integer.parseInt(servoNumberString[1]);
                                    }
                                }
                            }
                        }

                        pan_servo_container.setVisibility(pos == 0 ? View.GONE : View.VISIBLE);

                        if ((settingsMap.get("osd_pan_servo_index") != null) && !(settingsMap.get("osd_pan_servo_index")).getValue().equals("" + (idx))) {
                            (settingsMap.get("osd_pan_servo_index")).setValue(""+(idx));
                            sendSetting("osd_pan_servo_index");
                        }
                    }

                    public void onNothingSelected(AdapterView<?> arg0) {
                        // Do nothing
                    }
                });
            }
        }

        //osd_pan_servo_pwm2centideg
        if(settingsMap.containsKey("osd_pan_servo_pwm2centideg")){
            Setting setting ;
            setting  = settingsMap.get("osd_pan_servo_pwm2centideg");

            if (setting != null && setting.getValue() != null) {
                // The stepper works in tenths: bounds and value are multiplied by 10. A stored "5"
                // shows 50; choosing 60 stores "6.0".
                osdPanServoPwm2centidegStepper.setMinValue( setting.getMin() * 10  );
                osdPanServoPwm2centidegStepper.setMaxValue( setting.getMax() * 10);
                osdPanServoPwm2centidegStepper.setOnValueChangeListener(null);
                osdPanServoPwm2centidegStepper.setValue(ByteUtil.toInt(setting.getValue()) * 10);
                osdPanServoPwm2centidegStepper.setOnValueChangeListener(newVal -> {
                    // Division by 10F turns the shown value back into the stored unit as a float
                    // string.
                    if ((this.settingsMap.get("osd_pan_servo_pwm2centideg") != null)&&!(this.settingsMap.get("osd_pan_servo_pwm2centideg")).getValue().equals(""+newVal / 10F)) {
                        (this.settingsMap.get("osd_pan_servo_pwm2centideg")).setValue(""+newVal / 10F);
                        sendSetting("osd_pan_servo_pwm2centideg");
                    }
                });
            }
        }

        //osd_pan_servo_indicator_show_degrees
        if(settingsMap.containsKey("osd_pan_servo_indicator_show_degrees")){
            Setting setting ;
            setting  = settingsMap.get("osd_pan_servo_indicator_show_degrees");

            if (setting != null && setting.getValue() != null) {
                osdPanServoIndicatorShowDegreesSwitch.setOnCheckedChangeListener(null);
                osdPanServoIndicatorShowDegreesSwitch.setChecked(setting.getValue().equals("1"));
                osdPanServoIndicatorShowDegreesSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if ((this.settingsMap.get("osd_pan_servo_indicator_show_degrees") != null)&& !(this.settingsMap.get("osd_pan_servo_indicator_show_degrees")).getValue().equals(isChecked?"1":"0")) {
                        (this.settingsMap.get("osd_pan_servo_indicator_show_degrees")).setValue(isChecked?"1":"0");
                        sendSetting("osd_pan_servo_indicator_show_degrees");
                    }
                });
            }
        }

        //osd_pan_servo_offcentre_warning
        if(settingsMap.containsKey("osd_pan_servo_offcentre_warning")){
            Setting setting ;
            setting  = settingsMap.get("osd_pan_servo_offcentre_warning");

            if (setting != null && setting.getValue() != null) {
                // Off-centre warning uses the plain integer stepper pattern.
                osdPanServoOffcentreWarningStepper.setMinValue( setting.getMin()   );
                osdPanServoOffcentreWarningStepper.setMaxValue( setting.getMax() );
                osdPanServoOffcentreWarningStepper.setOnValueChangeListener(null);
                osdPanServoOffcentreWarningStepper.setValue(ByteUtil.toInt(setting.getValue()));
                osdPanServoOffcentreWarningStepper.setOnValueChangeListener(newVal -> {
                    if ((this.settingsMap.get("osd_pan_servo_offcentre_warning") != null)&&!(this.settingsMap.get("osd_pan_servo_offcentre_warning")).getValue().equals(""+newVal)) {
                        (this.settingsMap.get("osd_pan_servo_offcentre_warning")).setValue(""+newVal);
                        sendSetting("osd_pan_servo_offcentre_warning");
                    }
                });
            }
        }

        // The pilot logo switch and the seven HUD and camera steppers are set up only on 7.0.0 or
        // later.
        if(v7) {
            //osd_use_pilot_logo
            if (settingsMap.containsKey("osd_use_pilot_logo")) {
                Setting setting;
                setting = settingsMap.get("osd_use_pilot_logo");

                if (setting != null && setting.getValue() != null) {
                    usePilotLogoSwitch.setOnCheckedChangeListener(null);
                    usePilotLogoSwitch.setChecked(setting.getValue().equals("1"));
                    usePilotLogoSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        if ((this.settingsMap.get("osd_use_pilot_logo") != null) && !(this.settingsMap.get("osd_use_pilot_logo")).getValue().equals(isChecked ? "1" : "0")) {
                            (this.settingsMap.get("osd_use_pilot_logo")).setValue(isChecked ? "1" : "0");
                            sendSetting("osd_use_pilot_logo");
                        }
                    });
                }
            }

            // Maps each setting key to a one-element list holding its stepper, so the loop below
            // can set up all seven the same way.
            Map settingToUIMap = MapOfSevenPairs.mapOf(
                    "osd_hud_wp_disp", ListOfOneZ.listOf(osd_hud_wp_disp_Stepper),
                    "osd_hud_radar_disp", ListOfOneA.listOf(osd_hud_radar_disp_Stepper),
                    "osd_hud_radar_range_min", ListOfOneB.listOf(osd_hud_radar_range_min_Stepper),
                    "osd_hud_radar_range_max", ListOfOneC.listOf(osd_hud_radar_range_max_Stepper),
                    "osd_camera_fov_h", ListOfOneD.listOf(osd_camera_fov_h_Stepper),
                    "osd_camera_fov_v", ListOfOneE.listOf(osd_camera_fov_v_Stepper),
                    "osd_camera_uptilt", ListOfOneF.listOf(osd_camera_uptilt_Stepper)
            );

            for (String key2 : (Set<String>) settingToUIMap.keySet()) {
                Setting setting;
                setting = settingsMap.get(key2);
                // The stepper is taken from the list's first element. A key missing from
                // settingsMap gives null and its stepper is left as it was.
                SnappingStepper uiElement = (SnappingStepper) ((List) settingToUIMap.get(key2)).get(0);

                if (setting != null && setting.getValue() != null) {
                    uiElement.setMinValue(setting.getMin());
                    uiElement.setMaxValue(setting.getMax());
                    uiElement.setOnValueChangeListener(null);
                    uiElement.setValue(ByteUtil.toInt(setting.getValue()));
                    uiElement.setOnValueChangeListener(newVal -> {
                        if (setting != null) {
                            if (!(this.settingsMap.get(key2)).getValue().equals("" + newVal)) {
                                (this.settingsMap.get(key2)).setValue("" + newVal);
                                sendSetting(key2);
                            }
                        }
                    });
                }
            }
        }

        //osd_gforce_alarm
        if(settingsMap.containsKey("osd_gforce_alarm")){
            Setting setting ;
            setting  = settingsMap.get("osd_gforce_alarm");

            if (setting != null && setting.getValue() != null) {
                g_force_stepper.setMinValue( setting.getMin()   );
                g_force_stepper.setMaxValue( setting.getMax() );
                g_force_stepper.setOnValueChangeListener(null);
                // G-force values are parsed as floats, so the stored string must be a number.
                g_force_stepper.setValue(Float.parseFloat(setting.getValue()));
                g_force_stepper.setOnValueChangeListener(newVal -> {
                    if ((this.settingsMap.get("osd_gforce_alarm") != null)&&!(this.settingsMap.get("osd_gforce_alarm")).getValue().equals(""+newVal)) {
                        (this.settingsMap.get("osd_gforce_alarm")).setValue(""+newVal);
                        sendSetting("osd_gforce_alarm");
                        // Besides sending the setting, the value times 1000 is formatted with
                        // StringUtils.formatScaled, parsed as an int and stored in alarmConfig.
                        // For example, 1.5 goes in as 1500.0 before formatting.
                        int value = Integer.parseInt(StringUtils.formatScaled(newVal * 1000.0));
                        alarmConfig.setGforce(value);
                    }
                });
            }
        }

        //osd_gforce_axis_alarm_min
        if(settingsMap.containsKey("osd_gforce_axis_alarm_min")){
            Setting setting ;
            setting  = settingsMap.get("osd_gforce_axis_alarm_min");

            if (setting != null && setting.getValue() != null) {
                // The axis minimum and maximum repeat the g-force pattern with the same 1000
                // factor.
                g_force_axis_min_stepper.setMinValue( setting.getMin()   );
                g_force_axis_min_stepper.setMaxValue( setting.getMax() );
                g_force_axis_min_stepper.setOnValueChangeListener(null);
                g_force_axis_min_stepper.setValue(Float.parseFloat(setting.getValue()));
                g_force_axis_min_stepper.setOnValueChangeListener(newVal -> {
                    if ((this.settingsMap.get("osd_gforce_axis_alarm_min") != null)&&!(this.settingsMap.get("osd_gforce_axis_alarm_min")).getValue().equals(""+newVal)) {
                        (this.settingsMap.get("osd_gforce_axis_alarm_min")).setValue(""+newVal);
                        sendSetting("osd_gforce_axis_alarm_min");
                        int value = Integer.parseInt(StringUtils.formatScaled(newVal * 1000.0));
                        alarmConfig.setGforceAxisMin(value);
                    }
                });
            }
        }

        //osd_gforce_axis_alarm_max
        if(settingsMap.containsKey("osd_gforce_axis_alarm_max")){
            Setting setting ;
            setting  = settingsMap.get("osd_gforce_axis_alarm_max");

            if (setting != null && setting.getValue() != null) {
                g_force_axis_max_stepper.setMinValue( setting.getMin()   );
                g_force_axis_max_stepper.setMaxValue( setting.getMax() );
                g_force_axis_max_stepper.setOnValueChangeListener(null);
                g_force_axis_max_stepper.setValue(Float.parseFloat(setting.getValue()));
                g_force_axis_max_stepper.setOnValueChangeListener(newVal -> {
                    if ((this.settingsMap.get("osd_gforce_axis_alarm_max") != null)&&!(this.settingsMap.get("osd_gforce_axis_alarm_max")).getValue().equals(""+newVal)) {
                        (this.settingsMap.get("osd_gforce_axis_alarm_max")).setValue(""+newVal);
                        sendSetting("osd_gforce_axis_alarm_max");
                        int value = Integer.parseInt(StringUtils.formatScaled(newVal * 1000.0));
                        alarmConfig.setGforceAxisMax(value);
                    }
                });
            }
        }

        //osd_imu_temp_alarm_min
        if(settingsMap.containsKey("osd_imu_temp_alarm_min")){
            Setting setting ;
            setting  = settingsMap.get("osd_imu_temp_alarm_min");

            if (setting != null && setting.getValue() != null) {
                min_imu_temperature_stepper.setMinValue( setting.getMin()   );
                min_imu_temperature_stepper.setMaxValue( setting.getMax() );
                min_imu_temperature_stepper.setOnValueChangeListener(null);
                // Temperatures are parsed as floats and shown without scaling. The alarm config
                // gets the value times 10, so 45.5 is formatted from 455.0.
                min_imu_temperature_stepper.setValue(Float.parseFloat(setting.getValue()));
                min_imu_temperature_stepper.setOnValueChangeListener(newVal -> {
                    if ((this.settingsMap.get("osd_imu_temp_alarm_min") != null)&&!(this.settingsMap.get("osd_imu_temp_alarm_min")).getValue().equals(""+newVal)) {
                        (this.settingsMap.get("osd_imu_temp_alarm_min")).setValue(""+newVal);
                        sendSetting("osd_imu_temp_alarm_min");
                        int value = Integer.parseInt(StringUtils.formatScaled(newVal * 10.0));
                        alarmConfig.setImuTempAlarmMin(value);
                    }
                });
            }
        }

        //osd_imu_temp_alarm_max
        if(settingsMap.containsKey("osd_imu_temp_alarm_max")){
            Setting setting ;
            setting  = settingsMap.get("osd_imu_temp_alarm_max");

            if (setting != null && setting.getValue() != null) {
                max_imu_temperature_stepper.setMinValue( setting.getMin()   );
                max_imu_temperature_stepper.setMaxValue( setting.getMax() );
                max_imu_temperature_stepper.setOnValueChangeListener(null);
                max_imu_temperature_stepper.setValue(Float.parseFloat(setting.getValue()));
                max_imu_temperature_stepper.setOnValueChangeListener(newVal -> {
                    if ((this.settingsMap.get("osd_imu_temp_alarm_max") != null)&&!(this.settingsMap.get("osd_imu_temp_alarm_max")).getValue().equals(""+newVal)) {
                        (this.settingsMap.get("osd_imu_temp_alarm_max")).setValue(""+newVal);
                        sendSetting("osd_imu_temp_alarm_max");
                        int value = Integer.parseInt(StringUtils.formatScaled(newVal * 10.0));
                        alarmConfig.setImuTempAlarmMax(value);
                    }
                });
            }
        }

        //osd_baro_temp_alarm_min
        if(settingsMap.containsKey("osd_baro_temp_alarm_min")){
            Setting setting ;
            setting  = settingsMap.get("osd_baro_temp_alarm_min");

            if (setting != null && setting.getValue() != null) {
                // Baro temperatures use the same factor of 10 as the IMU ones.
                min_baro_temperature_stepper.setMinValue( setting.getMin()   );
                min_baro_temperature_stepper.setMaxValue( setting.getMax() );
                min_baro_temperature_stepper.setOnValueChangeListener(null);
                min_baro_temperature_stepper.setValue(Float.parseFloat(setting.getValue()));
                min_baro_temperature_stepper.setOnValueChangeListener(newVal -> {
                    if ((this.settingsMap.get("osd_baro_temp_alarm_min") != null)&&!(this.settingsMap.get("osd_baro_temp_alarm_min")).getValue().equals(""+newVal)) {
                        (this.settingsMap.get("osd_baro_temp_alarm_min")).setValue(""+newVal);
                        sendSetting("osd_baro_temp_alarm_min");
                        int value = Integer.parseInt(StringUtils.formatScaled(newVal * 10.0));
                        alarmConfig.setBaroTempAlarmMin(value);
                    }
                });
            }
        }

        //osd_baro_temp_alarm_max
        if(settingsMap.containsKey("osd_baro_temp_alarm_max")){
            Setting setting ;
            setting  = settingsMap.get("osd_baro_temp_alarm_max");

            if (setting != null && setting.getValue() != null) {
                max_baro_temperature_stepper.setMinValue( setting.getMin()   );
                max_baro_temperature_stepper.setMaxValue( setting.getMax() );
                max_baro_temperature_stepper.setOnValueChangeListener(null);
                max_baro_temperature_stepper.setValue(Float.parseFloat(setting.getValue()));
                max_baro_temperature_stepper.setOnValueChangeListener(newVal -> {
                    if ((this.settingsMap.get("osd_baro_temp_alarm_max") != null)&&!(this.settingsMap.get("osd_baro_temp_alarm_max")).getValue().equals(""+newVal)) {
                        (this.settingsMap.get("osd_baro_temp_alarm_max")).setValue(""+newVal);
                        sendSetting("osd_baro_temp_alarm_max");
                        int value = Integer.parseInt(StringUtils.formatScaled(newVal * 10.0));
                        alarmConfig.setBaroTempAlarmMax(value);
                    }
                });
            }
        }

        //osd_time_alarm
        if(settingsMap.containsKey("osd_time_alarm")){
            Setting setting ;
            setting  = settingsMap.get("osd_time_alarm");

            if (setting != null && setting.getValue() != null) {
                flyTimeStepper.setMinValue( setting.getMin()   );
                flyTimeStepper.setMaxValue( setting.getMax() );
                flyTimeStepper.setOnValueChangeListener(null);
                // The flight time value must be an integer string, because Integer.parseInt
                // rejects a form like "5.0".
                flyTimeStepper.setValue(Integer.parseInt(setting.getValue()));
                flyTimeStepper.setOnValueChangeListener(newVal -> {
                    if ((this.settingsMap.get("osd_time_alarm") != null)&&!(this.settingsMap.get("osd_time_alarm")).getValue().equals(""+newVal)) {
                        (this.settingsMap.get("osd_time_alarm")).setValue(""+newVal);
                        sendSetting("osd_time_alarm");
                        // No scaling: the stepper value goes into alarmConfig as it is, after
                        // passing through formatScaled and parseInt.
                        int value = Integer.parseInt(StringUtils.formatScaled(newVal ));
                        alarmConfig.setFlyMinutes(value);
                    }
                });
            }
        }

        //osd_dist_alarm
        if(settingsMap.containsKey("osd_dist_alarm")){
            Setting setting ;
            setting  = settingsMap.get("osd_dist_alarm");

            if (setting != null && setting.getValue() != null) {
                // Distance, negative altitude, RSSI and altitude alarms follow the same integer
                // pattern, each writing its own alarmConfig field.
                distanceStepper.setMinValue( setting.getMin()   );
                distanceStepper.setMaxValue( setting.getMax() );
                distanceStepper.setOnValueChangeListener(null);
                distanceStepper.setValue(Integer.parseInt(setting.getValue()));
                distanceStepper.setOnValueChangeListener(newVal -> {
                    if ((this.settingsMap.get("osd_dist_alarm") != null)&&!(this.settingsMap.get("osd_dist_alarm")).getValue().equals(""+newVal)) {
                        (this.settingsMap.get("osd_dist_alarm")).setValue(""+newVal);
                        sendSetting("osd_dist_alarm");
                        int value = Integer.parseInt(StringUtils.formatScaled(newVal ));
                        alarmConfig.setDist(value);
                    }
                });
            }
        }

        //osd_neg_alt_alarm
        if(settingsMap.containsKey("osd_neg_alt_alarm")){
            Setting setting ;
            setting  = settingsMap.get("osd_neg_alt_alarm");

            if (setting != null && setting.getValue() != null) {
                negativeAltitudeStepper.setMinValue( setting.getMin()   );
                negativeAltitudeStepper.setMaxValue( setting.getMax() );
                negativeAltitudeStepper.setOnValueChangeListener(null);
                negativeAltitudeStepper.setValue(Integer.parseInt(setting.getValue()));
                negativeAltitudeStepper.setOnValueChangeListener(newVal -> {
                    if ((this.settingsMap.get("osd_neg_alt_alarm") != null)&&!(this.settingsMap.get("osd_neg_alt_alarm")).getValue().equals(""+newVal)) {
                        (this.settingsMap.get("osd_neg_alt_alarm")).setValue(""+newVal);
                        sendSetting("osd_neg_alt_alarm");
                        int value = Integer.parseInt(StringUtils.formatScaled(newVal ));
                        alarmConfig.setMaxNegAltitude(value);
                    }
                });
            }
        }

        //osd_rssi_alarm
        if(settingsMap.containsKey("osd_rssi_alarm")){
            Setting setting ;
            setting  = settingsMap.get("osd_rssi_alarm");

            if (setting != null && setting.getValue() != null) {
                rssiStepper.setMinValue( setting.getMin()   );
                rssiStepper.setMaxValue( setting.getMax() );
                rssiStepper.setOnValueChangeListener(null);
                rssiStepper.setValue(Integer.parseInt(setting.getValue()));
                rssiStepper.setOnValueChangeListener(newVal -> {
                    if ((this.settingsMap.get("osd_rssi_alarm") != null)&&!(this.settingsMap.get("osd_rssi_alarm")).getValue().equals(""+newVal)) {
                        (this.settingsMap.get("osd_rssi_alarm")).setValue(""+newVal);
                        sendSetting("osd_rssi_alarm");
                        int value = Integer.parseInt(StringUtils.formatScaled(newVal ));
                        alarmConfig.setRssi(value);
                    }
                });
            }
        }

        //osd_alt_alarm
        if(settingsMap.containsKey("osd_alt_alarm")){
            Setting setting ;
            setting  = settingsMap.get("osd_alt_alarm");

            if (setting != null && setting.getValue() != null) {
                altitudeStepper.setMinValue( setting.getMin()   );
                altitudeStepper.setMaxValue( setting.getMax() );
                altitudeStepper.setOnValueChangeListener(null);
                altitudeStepper.setValue(Integer.parseInt(setting.getValue()));
                altitudeStepper.setOnValueChangeListener(newVal -> {
                    if ((this.settingsMap.get("osd_alt_alarm") != null)&&!(this.settingsMap.get("osd_alt_alarm")).getValue().equals(""+newVal)) {
                        (this.settingsMap.get("osd_alt_alarm")).setValue(""+newVal);
                        sendSetting("osd_alt_alarm");
                        int value = Integer.parseInt(StringUtils.formatScaled(newVal ));
                        alarmConfig.setMaxAltitude(value);
                    }
                });
            }
        }
    }

    /**
     * Requests one layout's elements under 8210. The flag is set before sending, so the next 8210
     * message is treated as the reply and stored under the selected layout.
     */
    public final void sendLayoutIndex(int position) {
        List<Integer> bytes = new ArrayList<>();
        bytes.add(MspProtocol.firstByte("" + position));
        awaitingLayoutReply = true;

        Map map = new HashMap();
        map.put(8210, bytes);
        MethodChannelManager.instance.getChannel().invokeMethod("actionDataNoDialog", map);
    }

    /**
     * Encodes one named setting with MspProtocol.encodeSetting and sends it under 4100. An unknown
     * name or a null encoding sends nothing.
     */
    public void sendSetting(String name) {
        Setting setting = settingsMap.get(name);
        if (setting != null) {
            List<Integer> bytes = MspProtocol.encodeSetting(setting);
            if (bytes != null) {
                Map map = new HashMap();
                map.put(4100, bytes);
                MethodChannelManager.instance.getChannel().invokeMethod("actionData", map);
            }
        }
    }

    /**
     * Single entry point used by the setupListeners callbacks; it sends the whole of osdConfig,
     * not just the changed field.
     */
    public void sendOsdConfig() {
        sendOsdSettings();
    }

    /**
     * Sends the element's position for the selected layout and current video type through
     * sendElementData.
     */
    public void sendElement(OsdElement element) {
        sendElementData(element);
    }

    /**
     * The older host's hook (FCFragment/INAVMainFragment) for a profile change or a return to the
     * page: nothing shown here depends on the profile, and the values come from the host's
     * polling through onMessage, so there is nothing to re-read.
     */
    public void onProfileChanged() {
    }
}
