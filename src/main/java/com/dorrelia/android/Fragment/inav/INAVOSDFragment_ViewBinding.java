/*
 * Connects an INAVOSDFragment to the widgets of an already-inflated layout. The constructor looks
 * up each widget by resource ID under a source view and stores it in a matching field of the
 * fragment, and unbind later sets those same fields back to null. The fragment's own code can rely
 * on the fields only between construction and unbind. Every lookup goes through Butter Knife's
 * Utils, which throws IllegalStateException when an ID is absent, or when a typed lookup finds the
 * wrong class, so construction fails at the first view that does not match. The fields are shared
 * state between this class and the fragment, and unbind may run only once per instance.
 */
package com.dorrelia.android.Fragment.inav;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dorrelia.android.R;
import com.suke.widget.SwitchButton;

import view.CustomOSDElementDropdownBox;
import view.MyGrideView;
import view.OSDInavViewler;
import view.SnappingFloatStepper;
import view.SnappingStepper;

/**
 * Implementing Unbinder lets a holder release these bindings through that interface alone, without
 * knowing this concrete class or the fields it fills.
 */
public class INAVOSDFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from the constructor until unbind and null afterwards; unbind reads this value to
     * tell a first call from a repeated one, so it must not be cleared anywhere else.
     */
    public INAVOSDFragment target;

    /**
     * Precondition: every ID below must exist somewhere in source's view tree, because Butter
     * Knife searches with source.findViewById, which looks at source and all its descendants, not
     * just direct children. A null target fails with a NullPointerException at the first field
     * assignment, after the first lookup has run.
     */
    public INAVOSDFragment_ViewBinding(INAVOSDFragment target, View source) {
        // Stored before any lookup, but a failing lookup aborts the constructor, so no binding
        // object is returned. Fields assigned before the failure stay set on the fragment, and
        // nothing later sets them back to null.
        this.target = target;

        // The plain findRequiredView call checks only that the ID exists and returns an untyped
        // View; the quoted text is used only to name the field in the exception message when the
        // ID is missing.
        target.osdPreviewView = Utils.findRequiredView(source, R.id.osd_preview_view, "field 'osdPreviewView'");
        // The AsType variant does the same lookup, then casts to the given class; if the layout
        // element with this ID is some other class, it throws IllegalStateException naming both
        // the field and the expected type instead of a raw ClassCastException.
        target.osdAllView = Utils.findRequiredViewAsType(source, R.id.osd_all_view, "field 'osdAllView'", RelativeLayout.class);
        target.osdSv = Utils.findRequiredViewAsType(source, R.id.osd_sv, "field 'osdSv'", ScrollView.class);
        target.full_screen_btn = Utils.findRequiredViewAsType(source, R.id.full_screen_btn, "field 'full_screen_btn'", ImageView.class);
        target.saveBtn = Utils.findRequiredViewAsType(source, R.id.saveBtn, "field 'saveBtn'", TextView.class);
        // Bound as a plain View with no class check, unlike havesomeosdView two lines below, which
        // must be a LinearLayout or a subclass; changing either element's class in the layout only
        // matters for the typed one.
        target.nosomeosdView = Utils.findRequiredView(source, R.id.nosomeosd_view, "field 'nosomeosdView'");
        target.noteTv = Utils.findRequiredViewAsType(source, R.id.note_tv, "field 'noteTv'", TextView.class);
        target.havesomeosdView = Utils.findRequiredViewAsType(source, R.id.havesomeosd_view, "field 'havesomeosdView'", LinearLayout.class);
        // Custom widget classes are cast the same way as framework ones, so the layout must create
        // a MyGrideView or a subclass under this ID; a plain GridView here would fail the cast.
        target.elementsGv = Utils.findRequiredViewAsType(source, R.id.elements_gv, "field 'elementsGv'", MyGrideView.class);
        // The group and each of its radio buttons are bound as separate fields; because lookup
        // searches the whole source tree, each button is found by its own ID without first going
        // through the group.
        target.groupVideoTypes = Utils.findRequiredViewAsType(source, R.id.group_video_types, "field 'groupVideoTypes'", RadioGroup.class);
        // Each radio button ID must be unique in the tree: findViewById returns the first match,
        // so a repeated ID would bind the wrong button without any error.
        target.radioAuto = Utils.findRequiredViewAsType(source, R.id.radio_auto, "field 'radioAuto'", RadioButton.class);
        target.radioPal = Utils.findRequiredViewAsType(source, R.id.radio_pal, "field 'radioPal'", RadioButton.class);
        target.radioNtsc = Utils.findRequiredViewAsType(source, R.id.radio_ntsc, "field 'radioNtsc'", RadioButton.class);
        target.radioHdzero = Utils.findRequiredViewAsType(source, R.id.radio_hdzero, "field 'radioHdzero'", RadioButton.class);
        target.radioDjiwtf = Utils.findRequiredViewAsType(source, R.id.radio_djiwtf, "field 'radioDjiwtf'", RadioButton.class);
        target.radioAvatar = Utils.findRequiredViewAsType(source, R.id.radio_avatar, "field 'radioAvatar'", RadioButton.class);
        target.radioBf43compat = Utils.findRequiredViewAsType(source, R.id.radio_bf43compat, "field 'radioBf43compat'", RadioButton.class);
        target.radioBfhdcompat = Utils.findRequiredViewAsType(source, R.id.radio_bfhdcompat, "field 'radioBfhdcompat'", RadioButton.class);
        // Field names mix camelCase and underscores; each name appears in the assignment, in the
        // quoted message and again in unbind, so renaming a field means editing all three places
        // for errors and cleanup to stay correct.
        target.radio_dji_native = Utils.findRequiredViewAsType(source, R.id.radio_dji_native, "field 'radio_dji_native'", RadioButton.class);
        // SnappingStepper and SnappingFloatStepper are distinct classes checked by the cast;
        // moving a setting from one stepper type to the other needs the layout element and this
        // class argument changed together.
        target.rssiStepper = Utils.findRequiredViewAsType(source, R.id.rssi_stepper, "field 'rssiStepper'", SnappingStepper.class);
        target.flyTimeStepper = Utils.findRequiredViewAsType(source, R.id.fly_time_stepper, "field 'flyTimeStepper'", SnappingStepper.class);
        target.altitudeStepper = Utils.findRequiredViewAsType(source, R.id.altitude_stepper, "field 'altitudeStepper'", SnappingStepper.class);
        target.distanceStepper = Utils.findRequiredViewAsType(source, R.id.distance_stepper, "field 'distanceStepper'", SnappingStepper.class);
        target.negativeAltitudeStepper = Utils.findRequiredViewAsType(source, R.id.negative_altitude_stepper, "field 'negativeAltitudeStepper'", SnappingStepper.class);
        // A LinearLayout binding: the element under this ID must be a LinearLayout or a subclass,
        // whatever the name suggests about its contents.
        target.osd_use_baro_temp_alarm = Utils.findRequiredViewAsType(source, R.id.osd_use_baro_temp_alarm, "field 'osd_use_baro_temp_alarm'", LinearLayout.class);
        // The six temperature steppers are bound as min/max pairs of the float stepper type, each
        // pair with its own ID, so no stepper is shared between IMU, baro and ESC values.
        target.min_imu_temperature_stepper = Utils.findRequiredViewAsType(source, R.id.min_imu_temperature_stepper, "field 'min_imu_temperature_stepper'", SnappingFloatStepper.class);
        target.max_imu_temperature_stepper = Utils.findRequiredViewAsType(source, R.id.max_imu_temperature_stepper, "field 'max_imu_temperature_stepper'", SnappingFloatStepper.class);
        target.min_baro_temperature_stepper = Utils.findRequiredViewAsType(source, R.id.min_baro_temperature_stepper, "field 'min_baro_temperature_stepper'", SnappingFloatStepper.class);
        target.max_baro_temperature_stepper = Utils.findRequiredViewAsType(source, R.id.max_baro_temperature_stepper, "field 'max_baro_temperature_stepper'", SnappingFloatStepper.class);
        target.min_esc_temperature_stepper = Utils.findRequiredViewAsType(source, R.id.min_esc_temperature_stepper, "field 'min_esc_temperature_stepper'", SnappingFloatStepper.class);
        target.max_esc_temperature_stepper = Utils.findRequiredViewAsType(source, R.id.max_esc_temperature_stepper, "field 'max_esc_temperature_stepper'", SnappingFloatStepper.class);
        target.g_force_stepper = Utils.findRequiredViewAsType(source, R.id.g_force_stepper, "field 'g_force_stepper'", SnappingFloatStepper.class);
        target.g_force_axis_min_stepper = Utils.findRequiredViewAsType(source, R.id.g_force_axis_min_stepper, "field 'g_force_axis_min_stepper'", SnappingFloatStepper.class);
        target.g_force_axis_max_stepper = Utils.findRequiredViewAsType(source, R.id.g_force_axis_max_stepper, "field 'g_force_axis_max_stepper'", SnappingFloatStepper.class);
        // Unlike the float steppers just above, this one uses the integer SnappingStepper class,
        // so it cannot be swapped for a float stepper in the layout without failing the cast.
        target.current_stepper = Utils.findRequiredViewAsType(source, R.id.current_stepper, "field 'current_stepper'", SnappingStepper.class);
        // The _ll containers and the unit TextViews below are bound separately from the steppers
        // they sit near, so hiding a container and setting a unit label work on different fields.
        target.distance_ll = Utils.findRequiredViewAsType(source, R.id.distance_ll, "field 'distance_ll'", LinearLayout.class);
        target.negative_altitude_ll = Utils.findRequiredViewAsType(source, R.id.negative_altitude_ll, "field 'negative_altitude_ll'", LinearLayout.class);
        target.altitude_units = Utils.findRequiredViewAsType(source, R.id.altitude_units, "field 'altitude_units'", TextView.class);
        target.distance_units = Utils.findRequiredViewAsType(source, R.id.distance_units, "field 'distance_units'", TextView.class);
        target.negative_altitude_units = Utils.findRequiredViewAsType(source, R.id.negative_altitude_units, "field 'negative_altitude_units'", TextView.class);
        target.previewKk = Utils.findRequiredViewAsType(source, R.id.preview_kk, "field 'previewKk'", RelativeLayout.class);
        // The resource ID and the field name need not match; only the ID decides which view is
        // found, while the quoted field name is used just for error text.
        target.mOSDInavViewler = Utils.findRequiredViewAsType(source, R.id.osdinavviewler, "field 'mOSDInavViewler'", OSDInavViewler.class);
        // Spinner bindings give the fragment the widget only; no adapter or listener is attached
        // here, so any such setup has to happen after this constructor returns.
        target.spinnerUnits = Utils.findRequiredViewAsType(source, R.id.spinner_units, "field 'spinnerUnits'", Spinner.class);
        target.voltageDecimalsStepper = Utils.findRequiredViewAsType(source, R.id.voltage_decimals_stepper, "field 'voltageDecimalsStepper'", SnappingStepper.class);
        target.ly_altitudeDecimals = Utils.findRequiredViewAsType(source, R.id.ly_altitudeDecimals, "field 'ly_altitudeDecimals'", LinearLayout.class);
        target.altitudeDecimalsStepper = Utils.findRequiredViewAsType(source, R.id.altitude_decimals_stepper, "field 'altitudeDecimalsStepper'", SnappingStepper.class);
        target.ly_distanceDecimals = Utils.findRequiredViewAsType(source, R.id.ly_distanceDecimals, "field 'ly_distanceDecimals'", LinearLayout.class);
        target.distanceDecimalsStepper = Utils.findRequiredViewAsType(source, R.id.distance_decimals_stepper, "field 'distanceDecimalsStepper'", SnappingStepper.class);
        target.ly_adsbDistanceAlert = Utils.findRequiredViewAsType(source, R.id.ly_adsbDistanceAlert, "field 'ly_adsbDistanceAlert'", LinearLayout.class);
        target.adsbDistanceAlertStepper = Utils.findRequiredViewAsType(source, R.id.adsb_distance_alert_stepper, "field 'adsbDistanceAlertStepper'", SnappingStepper.class);
        target.ly_adsbDistanceWarning = Utils.findRequiredViewAsType(source, R.id.ly_adsbDistanceWarning, "field 'ly_adsbDistanceWarning'", LinearLayout.class);
        // The ly_ prefix on this field and its ID does not affect the check: the cast is to
        // SnappingStepper, so the element must be a stepper even though the name reads like a
        // layout.
        target.ly_adsbDistanceWarningStepper = Utils.findRequiredViewAsType(source, R.id.ly_adsbDistanceWarningStepper, "field 'ly_adsbDistanceWarningStepper'", SnappingStepper.class);
        target.plusCodeDigitsStepper = Utils.findRequiredViewAsType(source, R.id.plus_code_digits_stepper, "field 'plusCodeDigitsStepper'", SnappingStepper.class);
        target.coordinateDigitsStepper = Utils.findRequiredViewAsType(source, R.id.coordinate_digits_stepper, "field 'coordinateDigitsStepper'", SnappingStepper.class);
        target.spinner_plus_code_remove_leading_digits = Utils.findRequiredViewAsType(source, R.id.spinner_plus_code_remove_leading_digits, "field 'spinner_plus_code_remove_leading_digits'", Spinner.class);
        // SwitchButton comes from an outside widget library and is cast like any framework class,
        // so the layout must use that exact class or a subclass under this ID.
        target.home_position_on_arming_screen_switch = Utils.findRequiredViewAsType(source, R.id.home_position_on_arming_screen_switch, "field 'home_position_on_arming_screen_switch'", SwitchButton.class);
        target.rssiDbmAlarmStepper = Utils.findRequiredViewAsType(source, R.id.rssi_dbm_alarm_stepper, "field 'rssiDbmAlarmStepper'", SnappingStepper.class);
        target.spinner_crosshairs_style = Utils.findRequiredViewAsType(source, R.id.spinner_crosshairs_style, "field 'spinner_crosshairs_style'", Spinner.class);
        target.spinner_left_sidebar_scroll = Utils.findRequiredViewAsType(source, R.id.spinner_left_sidebar_scroll, "field 'spinner_left_sidebar_scroll'", Spinner.class);
        target.spinner_right_sidebar_scroll = Utils.findRequiredViewAsType(source, R.id.spinner_right_sidebar_scroll, "field 'spinner_right_sidebar_scroll'", Spinner.class);
        target.sidebar_scroll_arrows_switch = Utils.findRequiredViewAsType(source, R.id.sidebar_scroll_arrows_switch, "field 'sidebar_scroll_arrows_switch'", SwitchButton.class);
        target.osd_use_crsf_alarms = Utils.findRequiredViewAsType(source, R.id.osd_use_crsf_alarms, "field 'osd_use_crsf_alarms'", LinearLayout.class);
        target.osd_use_crsf_settins = Utils.findRequiredViewAsType(source, R.id.osd_use_crsf_settins, "field 'osd_use_crsf_settins'", LinearLayout.class);
        // A plain View binding, so any widget class is accepted for this element; only the ID has
        // to be present.
        target.osd_use_crsf_settins_line = Utils.findRequiredView(source, R.id.osd_use_crsf_settins_line, "field 'osd_use_crsf_settins_line'");
        // Another case where the ID (spinner_osd_crsf_lq_format) and field name differ; searching
        // the code by field name will not find the layout ID.
        target.crossfireLqFormatSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_osd_crsf_lq_format, "field 'crossfireLqFormatSpinner'", Spinner.class);
        target.snrAlarmStepper = Utils.findRequiredViewAsType(source, R.id.snr_alarm_stepper, "field 'snrAlarmStepper'", SnappingStepper.class);
        // The ID is used exactly as it stands in R; renaming it in the layout without updating
        // this line makes construction throw at this lookup.
        target.linkQualityAlarmStepper = Utils.findRequiredViewAsType(source, R.id.link_quality_alarm_alarm_stepper, "field 'linkQualityAlarmStepper'", SnappingStepper.class);
        target.spinner_layouts_ll = Utils.findRequiredViewAsType(source, R.id.spinner_layouts_ll, "field 'spinner_layouts_ll'", LinearLayout.class);
        target.spinner_layouts = Utils.findRequiredViewAsType(source, R.id.spinner_layouts, "field 'spinner_layouts'", Spinner.class);
        target.osd_use_esc_telemetry_alarms = Utils.findRequiredViewAsType(source, R.id.osd_use_esc_telemetry_alarms, "field 'osd_use_esc_telemetry_alarms'", LinearLayout.class);
        target.osd_use_esc_telemetry_settings = Utils.findRequiredViewAsType(source, R.id.osd_use_esc_telemetry_settings, "field 'osd_use_esc_telemetry_settings'", LinearLayout.class);
        target.escRpmPrecisionStepper = Utils.findRequiredViewAsType(source, R.id.esc_rpm_precision_stepper, "field 'escRpmPrecisionStepper'", SnappingStepper.class);
        // Bound untyped, like the other plain View fields, so the element's class may change
        // freely without touching this line.
        target.osd_dji_view = Utils.findRequiredView(source, R.id.osd_dji_view, "field 'osd_dji_view'");
        target.osdDjiHideUnsupportedSwitch = Utils.findRequiredViewAsType(source, R.id.osd_dji_hide_unsupported, "field 'osdDjiHideUnsupportedSwitch'", SwitchButton.class);
        target.osdDjiEscTempSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_osd_dji_esc_temp_source, "field 'osdDjiEscTempSpinner'", Spinner.class);
        target.osdSourceOfRssiSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_osd_rssi_source, "field 'osdSourceOfRssiSpinner'", Spinner.class);
        target.osdSourceOfGpsSpeedSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_osd_gps_speed_source, "field 'osdSourceOfGpsSpeedSpinner'", Spinner.class);
        target.osdSourceOf3dSpeedSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_osd_3d_speed_source, "field 'osdSourceOf3dSpeedSpinner'", Spinner.class);
        target.osdUseCraftNameElementsSwitch = Utils.findRequiredViewAsType(source, R.id.osd_use_craft_name_elements_switch, "field 'osdUseCraftNameElementsSwitch'", SwitchButton.class);
        target.osdAdjustmentsSwitch = Utils.findRequiredViewAsType(source, R.id.osd_show_adjustments_switch, "field 'osdAdjustmentsSwitch'", SwitchButton.class);
        target.osdCnAlternatingDurationStepper = Utils.findRequiredViewAsType(source, R.id.osd_cn_alternating_duration_stepper, "field 'osdCnAlternatingDurationStepper'", SnappingStepper.class);
        target.mahUsedPrecisionStepper = Utils.findRequiredViewAsType(source, R.id.mah_used_precision_stepper, "field 'mahUsedPrecisionStepper'", SnappingStepper.class);
        // The horizon offset row is bound as three fields, a LinearLayout, an untyped line view
        // and a stepper, each looked up independently, so removing one from the layout breaks
        // construction even if the others remain.
        target.osdHorizonOffsetView = Utils.findRequiredViewAsType(source, R.id.osd_horizon_offset_view, "field 'osdHorizonOffsetView'", LinearLayout.class);
        target.osdHorizonOffsetViewLine = Utils.findRequiredView(source, R.id.osd_horizon_offset_view_line, "field 'osdHorizonOffsetViewLine'");
        target.osdHorizonOffsetStepper = Utils.findRequiredViewAsType(source, R.id.osd_horizon_offset_stepper, "field 'osdHorizonOffsetStepper'", SnappingStepper.class);
        target.pilotNameView = Utils.findRequiredViewAsType(source, R.id.pilot_name_view, "field 'pilotNameView'", LinearLayout.class);
        // EditText fields give the fragment direct access to the typed text; nothing here sets
        // text, filters or listeners on them.
        target.pilot_name = Utils.findRequiredViewAsType(source, R.id.pilot_name, "field 'pilot_name'", EditText.class);
        target.craftNameView = Utils.findRequiredViewAsType(source, R.id.craft_name_view, "field 'craftNameView'", LinearLayout.class);
        target.craft_name = Utils.findRequiredViewAsType(source, R.id.craft_name, "field 'craft_name'", EditText.class);
        target.font_manager_btn = Utils.findRequiredViewAsType(source, R.id.font_manager_btn, "field 'font_manager_btn'", TextView.class);
        // The container is untyped while its switch and four name/channel rows below are typed, so
        // only the inner widgets must keep their classes.
        target.switch_indicator_container_view = Utils.findRequiredView(source, R.id.switch_indicator_container_view, "field 'switch_indicator_container_view'");
        target.osd_switch_indicators_align_left = Utils.findRequiredViewAsType(source, R.id.osd_switch_indicators_align_left, "field 'osd_switch_indicators_align_left'", SwitchButton.class);
        // The four switch indicators are bound as zero to three name/channel pairs, each an
        // EditText followed by a Spinner with its own ID, so adding a fifth needs new fields, new
        // lookups here and matching null assignments in unbind.
        target.osd_switch_indicator_zero_name = Utils.findRequiredViewAsType(source, R.id.osd_switch_indicator_zero_name, "field 'osd_switch_indicator_zero_name'", EditText.class);
        target.osd_switch_indicator_zero_channel = Utils.findRequiredViewAsType(source, R.id.osd_switch_indicator_zero_channel, "field 'osd_switch_indicator_zero_channel'", Spinner.class);
        target.osd_switch_indicator_one_name = Utils.findRequiredViewAsType(source, R.id.osd_switch_indicator_one_name, "field 'osd_switch_indicator_one_name'", EditText.class);
        target.osd_switch_indicator_one_channel = Utils.findRequiredViewAsType(source, R.id.osd_switch_indicator_one_channel, "field 'osd_switch_indicator_one_channel'", Spinner.class);
        target.osd_switch_indicator_two_name = Utils.findRequiredViewAsType(source, R.id.osd_switch_indicator_two_name, "field 'osd_switch_indicator_two_name'", EditText.class);
        target.osd_switch_indicator_two_channel = Utils.findRequiredViewAsType(source, R.id.osd_switch_indicator_two_channel, "field 'osd_switch_indicator_two_channel'", Spinner.class);
        target.osd_switch_indicator_three_name = Utils.findRequiredViewAsType(source, R.id.osd_switch_indicator_three_name, "field 'osd_switch_indicator_three_name'", EditText.class);
        target.osd_switch_indicator_three_channel = Utils.findRequiredViewAsType(source, R.id.osd_switch_indicator_three_channel, "field 'osd_switch_indicator_three_channel'", Spinner.class);
        target.osd_use_airspeed_alarm = Utils.findRequiredViewAsType(source, R.id.osd_use_airspeed_alarm, "field 'osd_use_airspeed_alarm'", LinearLayout.class);
        target.osdAirspeedAlarmMinStepper = Utils.findRequiredViewAsType(source, R.id.osd_airspeed_alarm_min_stepper, "field 'osdAirspeedAlarmMinStepper'", SnappingStepper.class);
        target.osdAirspeedAlarmMaxStepper = Utils.findRequiredViewAsType(source, R.id.osd_airspeed_alarm_max_stepper, "field 'osdAirspeedAlarmMaxStepper'", SnappingStepper.class);
        target.pan_servo_osd_settings_view = Utils.findRequiredViewAsType(source, R.id.pan_servo_osd_settings_view, "field 'pan_servo_osd_settings_view'", LinearLayout.class);
        target.panServoOutputSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_pan_servo_output, "field 'panServoOutputSpinner'", Spinner.class);
        target.pan_servo_container = Utils.findRequiredViewAsType(source, R.id.pan_servo_container, "field 'pan_servo_container'", LinearLayout.class);
        // A float stepper among integer ones; its class argument must match the layout element, as
        // for the temperature and g-force steppers.
        target.osdPanServoPwm2centidegStepper = Utils.findRequiredViewAsType(source, R.id.osd_pan_servo_pwm2centideg_stepper, "field 'osdPanServoPwm2centidegStepper'", SnappingFloatStepper.class);
        target.osdPanServoIndicatorShowDegreesSwitch = Utils.findRequiredViewAsType(source, R.id.osd_pan_servo_indicator_show_degrees_switch, "field 'osdPanServoIndicatorShowDegreesSwitch'", SwitchButton.class);
        target.osdPanServoOffcentreWarningStepper = Utils.findRequiredViewAsType(source, R.id.osd_pan_servo_offcentre_warning_stepper, "field 'osdPanServoOffcentreWarningStepper'", SnappingStepper.class);
        target.osd_video_show_guides_view = Utils.findRequiredViewAsType(source, R.id.osd_video_show_guides_view, "field 'osd_video_show_guides_view'", LinearLayout.class);
        target.osd_video_show_guides_switch = Utils.findRequiredViewAsType(source, R.id.osd_video_show_guides_switch, "field 'osd_video_show_guides_switch'", SwitchButton.class);
        // Two LinearLayouts bound next to each other with different IDs; being adjacent here says
        // nothing about their positions in the layout.
        target.notDjiSettingsView = Utils.findRequiredViewAsType(source, R.id.not_dji_settings_view, "field 'notDjiSettingsView'", LinearLayout.class);
        target.notDjiWaringView = Utils.findRequiredViewAsType(source, R.id.not_dji_waring_view, "field 'notDjiWaringView'", LinearLayout.class);
        target.pilotLogoView = Utils.findRequiredViewAsType(source, R.id.pilot_logo_view, "field 'pilotLogoView'", LinearLayout.class);
        target.pilotLogoViewLine = Utils.findRequiredView(source, R.id.pilot_logo_view_line, "field 'pilotLogoViewLine'");
        target.usePilotLogoSwitch = Utils.findRequiredViewAsType(source, R.id.use_pilot_logo_switch, "field 'usePilotLogoSwitch'", SwitchButton.class);
        target.headsUpDisplaySettingsView = Utils.findRequiredViewAsType(source, R.id.heads_up_display_settings_view, "field 'headsUpDisplaySettingsView'", LinearLayout.class);
        // The HUD and camera steppers are all integer SnappingStepper bindings; field names end in
        // _Stepper while their IDs end in _stepper, which matters only when searching by text.
        target.ahi_hud_offset_stepper = Utils.findRequiredViewAsType(source, R.id.ahi_hud_offset_stepper, "field 'ahi_hud_offset_stepper'", SnappingStepper.class);
        target.osd_hud_wp_disp_Stepper = Utils.findRequiredViewAsType(source, R.id.osd_hud_wp_disp_stepper, "field 'osd_hud_wp_disp_Stepper'", SnappingStepper.class);
        target.osd_hud_radar_disp_Stepper = Utils.findRequiredViewAsType(source, R.id.osd_hud_radar_disp_stepper, "field 'osd_hud_radar_disp_Stepper'", SnappingStepper.class);
        target.osd_hud_radar_range_min_Stepper = Utils.findRequiredViewAsType(source, R.id.osd_hud_radar_range_min_stepper, "field 'osd_hud_radar_range_min_Stepper'", SnappingStepper.class);
        target.osd_hud_radar_range_max_Stepper = Utils.findRequiredViewAsType(source, R.id.osd_hud_radar_range_max_stepper, "field 'osd_hud_radar_range_max_Stepper'", SnappingStepper.class);
        target.osd_camera_fov_h_Stepper = Utils.findRequiredViewAsType(source, R.id.osd_camera_fov_h_stepper, "field 'osd_camera_fov_h_Stepper'", SnappingStepper.class);
        target.osd_camera_fov_v_Stepper = Utils.findRequiredViewAsType(source, R.id.osd_camera_fov_v_stepper, "field 'osd_camera_fov_v_Stepper'", SnappingStepper.class);
        target.osd_camera_uptilt_Stepper = Utils.findRequiredViewAsType(source, R.id.osd_camera_uptilt_stepper, "field 'osd_camera_uptilt_Stepper'", SnappingStepper.class);
        // A custom dropdown widget class; the cast requires the layout to create
        // CustomOSDElementDropdownBox or a subclass under this ID.
        target.ly_customOSDElementDropdownBox = Utils.findRequiredViewAsType(source, R.id.ly_customOSDElementDropdownBox, "field 'ly_customOSDElementDropdownBox'", CustomOSDElementDropdownBox.class);
        // Last lookup: only once this succeeds does the constructor return, leaving every field
        // above set on the fragment.
        target.custom_osd_elements_view = Utils.findRequiredViewAsType(source, R.id.custom_osd_elements_view, "field 'custom_osd_elements_view'", LinearLayout.class);
    }

    /**
     * Clears every binding this instance made; valid exactly once per instance.
     */
    @Override
    public void unbind() {
        // Copied to a local first so the fragment can still be reached for the null assignments
        // after the field is cleared on the next lines.
        INAVOSDFragment target = this.target;
        // A second call finds target already null and throws, so callers must track whether they
        // have unbound instead of calling this repeatedly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled so that any later call hits the guard above,
        // marking this binding as spent.
        this.target = null;

        // Each field set by the constructor is set back to null here, in the same order, so the
        // fragment stops referencing those views; fragment code that reads any of them after
        // unbind gets null and must check for it.
        target.osdPreviewView = null;
        target.osdAllView = null;
        target.osdSv = null;
        target.full_screen_btn = null;
        target.saveBtn = null;
        target.nosomeosdView = null;
        target.noteTv = null;
        target.havesomeosdView = null;
        target.elementsGv = null;
        target.groupVideoTypes = null;
        target.radioAuto = null;
        target.radioPal = null;
        target.radioNtsc = null;
        target.radioHdzero = null;
        target.radioDjiwtf = null;
        target.radioAvatar = null;
        target.radioBf43compat = null;
        target.radioBfhdcompat = null;
        target.radio_dji_native = null;
        // Adding a binding means adding a matching null assignment in this list; a field left out
        // would keep its view reachable from the fragment after unbind.
        target.rssiStepper = null;
        target.flyTimeStepper = null;
        target.altitudeStepper = null;
        target.distanceStepper = null;
        target.negativeAltitudeStepper = null;
        target.osd_use_baro_temp_alarm = null;
        target.min_imu_temperature_stepper = null;
        target.max_imu_temperature_stepper = null;
        target.min_baro_temperature_stepper = null;
        target.max_baro_temperature_stepper = null;
        target.min_esc_temperature_stepper = null;
        target.max_esc_temperature_stepper = null;
        target.g_force_stepper = null;
        target.g_force_axis_min_stepper = null;
        target.g_force_axis_max_stepper = null;
        target.current_stepper = null;
        target.distance_ll = null;
        target.negative_altitude_ll = null;
        target.altitude_units = null;
        target.distance_units = null;
        target.negative_altitude_units = null;
        target.previewKk = null;
        target.mOSDInavViewler = null;
        target.spinnerUnits = null;
        target.voltageDecimalsStepper = null;
        target.ly_altitudeDecimals = null;
        target.altitudeDecimalsStepper = null;
        target.ly_distanceDecimals = null;
        target.distanceDecimalsStepper = null;
        target.ly_adsbDistanceAlert = null;
        target.adsbDistanceAlertStepper = null;
        target.ly_adsbDistanceWarning = null;
        target.ly_adsbDistanceWarningStepper = null;
        target.plusCodeDigitsStepper = null;
        target.coordinateDigitsStepper = null;
        target.spinner_plus_code_remove_leading_digits = null;
        target.home_position_on_arming_screen_switch = null;
        target.rssiDbmAlarmStepper = null;
        target.spinner_crosshairs_style = null;
        target.spinner_left_sidebar_scroll = null;
        target.spinner_right_sidebar_scroll = null;
        target.sidebar_scroll_arrows_switch = null;
        target.osd_use_crsf_alarms = null;
        target.osd_use_crsf_settins = null;
        // Untyped bindings are cleared the same way as typed ones; the null assignment does not
        // depend on the field's declared class.
        target.osd_use_crsf_settins_line = null;
        target.crossfireLqFormatSpinner = null;
        target.snrAlarmStepper = null;
        target.linkQualityAlarmStepper = null;
        target.spinner_layouts_ll = null;
        target.spinner_layouts = null;
        target.osd_use_esc_telemetry_alarms = null;
        target.osd_use_esc_telemetry_settings = null;
        target.escRpmPrecisionStepper = null;
        target.osd_dji_view = null;
        target.osdDjiHideUnsupportedSwitch = null;
        target.osdDjiEscTempSpinner = null;
        target.osdSourceOfRssiSpinner = null;
        target.osdSourceOfGpsSpeedSpinner = null;
        target.osdSourceOf3dSpeedSpinner = null;
        target.osdUseCraftNameElementsSwitch = null;
        target.osdAdjustmentsSwitch = null;
        target.osdCnAlternatingDurationStepper = null;
        target.mahUsedPrecisionStepper = null;
        target.osdHorizonOffsetView = null;
        target.osdHorizonOffsetViewLine = null;
        target.osdHorizonOffsetStepper = null;
        target.pilotNameView = null;
        target.pilot_name = null;
        target.craftNameView = null;
        target.craft_name = null;
        target.font_manager_btn = null;
        target.switch_indicator_container_view = null;
        target.osd_switch_indicators_align_left = null;
        target.osd_switch_indicator_zero_name = null;
        target.osd_switch_indicator_zero_channel = null;
        target.osd_switch_indicator_one_name = null;
        target.osd_switch_indicator_one_channel = null;
        target.osd_switch_indicator_two_name = null;
        target.osd_switch_indicator_two_channel = null;
        target.osd_switch_indicator_three_name = null;
        target.osd_switch_indicator_three_channel = null;
        target.osd_use_airspeed_alarm = null;
        target.osdAirspeedAlarmMinStepper = null;
        target.osdAirspeedAlarmMaxStepper = null;
        target.pan_servo_osd_settings_view = null;
        target.panServoOutputSpinner = null;
        target.pan_servo_container = null;
        target.osdPanServoPwm2centidegStepper = null;
        target.osdPanServoIndicatorShowDegreesSwitch = null;
        target.osdPanServoOffcentreWarningStepper = null;
        target.osd_video_show_guides_view = null;
        target.osd_video_show_guides_switch = null;
        target.notDjiSettingsView = null;
        target.notDjiWaringView = null;
        target.pilotLogoView = null;
        target.pilotLogoViewLine = null;
        target.usePilotLogoSwitch = null;
        target.headsUpDisplaySettingsView = null;
        target.ahi_hud_offset_stepper = null;
        target.osd_hud_wp_disp_Stepper = null;
        target.osd_hud_radar_disp_Stepper = null;
        target.osd_hud_radar_range_min_Stepper = null;
        target.osd_hud_radar_range_max_Stepper = null;
        target.osd_camera_fov_h_Stepper = null;
        target.osd_camera_fov_v_Stepper = null;
        target.osd_camera_uptilt_Stepper = null;
        // Clearing the reference does not alter the view itself; any state the widget holds stays
        // with the view object.
        target.ly_customOSDElementDropdownBox = null;
        // Last of the cleared fields; after this line the fragment holds none of the views looked
        // up in the constructor.
        target.custom_osd_elements_view = null;
    }
}
