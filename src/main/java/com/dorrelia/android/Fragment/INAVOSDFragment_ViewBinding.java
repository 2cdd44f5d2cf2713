/*
 * Connects an INAVOSDFragment to the widgets in its inflated layout, and later disconnects them.
 * The constructor takes the fragment and the root view. It looks up each widget by resource id
 * inside that root, checks the widget's type, and stores it directly in the matching fragment
 * field, where the fragment's own code uses it. unbind reverses this by setting the same fields to
 * null and dropping the stored fragment reference. Only the first unbind call on an instance does
 * this work; a second call throws, and after unbind any read of these fields returns null.
 */
package com.dorrelia.android.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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

import net.cachapa.expandablelayout.ExpandableLayout;

import view.MyGrideView;
import view.OSDInavViewler;
import view.SnappingFloatStepper;
import view.SnappingStepper;

/**
 * Implements Unbinder, so whatever holds the binding can release it through that interface without
 * knowing the fragment type. Each instance is tied to the single fragment given to its
 * constructor.
 */
public class INAVOSDFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields the constructor filled in. It stays non-null until the first unbind
     * call, and its null value is what marks the binding as cleared.
     */
    private INAVOSDFragment boundFragment;

    /**
     * fragmentSource must be the root of a hierarchy containing every listed id, because each
     * lookup searches inside it. Lookups run top to bottom. The first missing or wrongly typed
     * view makes the library helper throw an IllegalStateException, and the constructor stops at
     * that point. Fields assigned earlier keep their views; later fields keep whatever they held
     * before.
     */
    public INAVOSDFragment_ViewBinding(INAVOSDFragment fragment, View fragmentSource) {
        // Stored before any lookup so that unbind later knows whose fields to clear.
        this.boundFragment = fragment;
        // findRequiredView returns a plain View without casting, so any widget type at this id
        // binds. The quoted text is used only in the error message: if the view is missing, the
        // exception names field 'osdPreviewView'.
        fragment.osdPreviewView = Utils.findRequiredView(fragmentSource, 2131233213, "field 'osdPreviewView'");
        // findRequiredViewAsType also casts the found view to the given class, and a view of an
        // unrelated class fails the lookup. Subclasses pass: a subclass of RelativeLayout at this
        // id binds, while a LinearLayout there throws.
        fragment.osdAllView = Utils.findRequiredViewAsType(fragmentSource, 2131233208, "field 'osdAllView'", RelativeLayout.class);
        // Some ids are written as R.id constants and others as int literals. Both kinds are passed
        // unchanged to the same lookup in fragmentSource.
        fragment.osdSv = Utils.findRequiredViewAsType(fragmentSource, R.id.osdSv, "field 'osdSv'", ScrollView.class);
        // Cast to ImageView, so the layout must place an ImageView, or a subclass of it, at this
        // id for the constructor to continue.
        fragment.full_screen_btn = Utils.findRequiredViewAsType(fragmentSource, 2131232131, "field 'full_screen_btn'", ImageView.class);
        // Typed as TextView, so a Button at this id still binds, because Button extends TextView.
        // An ImageView here would throw.
        fragment.saveBtn = Utils.findRequiredViewAsType(fragmentSource, 2131233675, "field 'saveBtn'", TextView.class);
        fragment.nosomeosdView = Utils.findRequiredView(fragmentSource, 2131233122, "field 'nosomeosdView'");
        // The field noteTv is bound from the constant R.id.noteTV. The error label names the
        // field, not the id, so a failure reports field 'noteTv'.
        fragment.noteTv = Utils.findRequiredViewAsType(fragmentSource, R.id.noteTV, "field 'noteTv'", TextView.class);
        fragment.havesomeosdView = Utils.findRequiredViewAsType(fragmentSource, 2131232326, "field 'havesomeosdView'", LinearLayout.class);
        // The cast target is a view class from the project, so the layout must declare that class,
        // or a subclass of it, at this id.
        fragment.elementsGv = Utils.findRequiredViewAsType(fragmentSource, 2131231907, "field 'elementsGv'", MyGrideView.class);
        // The group and each of its three radio buttons are looked up by their own ids rather than
        // read from the group. The layout therefore needs all four ids for the constructor to
        // finish.
        fragment.groupVideoTypes = Utils.findRequiredViewAsType(fragmentSource, 2131232194, "field 'groupVideoTypes'", RadioGroup.class);
        fragment.radioAuto = Utils.findRequiredViewAsType(fragmentSource, 2131233447, "field 'radioAuto'", RadioButton.class);
        fragment.radioPal = Utils.findRequiredViewAsType(fragmentSource, 2131233452, "field 'radioPal'", RadioButton.class);
        fragment.radioNtsc = Utils.findRequiredViewAsType(fragmentSource, 2131233451, "field 'radioNtsc'", RadioButton.class);
        // Whole-number steppers are bound as SnappingStepper. Declaring SnappingFloatStepper at
        // one of these ids instead makes the lookup fail, unless one class extends the other.
        fragment.rssiStepper = Utils.findRequiredViewAsType(fragmentSource, 2131233645, "field 'rssiStepper'", SnappingStepper.class);
        fragment.flyTimeStepper = Utils.findRequiredViewAsType(fragmentSource, 2131232103, "field 'flyTimeStepper'", SnappingStepper.class);
        fragment.altitudeStepper = Utils.findRequiredViewAsType(fragmentSource, 2131230993, "field 'altitudeStepper'", SnappingStepper.class);
        fragment.distanceStepper = Utils.findRequiredViewAsType(fragmentSource, 2131231783, "field 'distanceStepper'", SnappingStepper.class);
        fragment.negativeAltitudeStepper = Utils.findRequiredViewAsType(fragmentSource, 2131233088, "field 'negativeAltitudeStepper'", SnappingStepper.class);
        // Containers like this are bound as LinearLayout, so the fragment receives the container
        // itself. The controls inside it are bound through their own ids further down.
        fragment.requires_v2_1 = Utils.findRequiredViewAsType(fragmentSource, 2131233552, "field 'requires_v2_1'", LinearLayout.class);
        fragment.requires_v2_5 = Utils.findRequiredViewAsType(fragmentSource, 2131233556, "field 'requires_v2_5'", LinearLayout.class);
        // The temperature and g-force controls are cast to SnappingFloatStepper, a different cast
        // target from the steppers above. Each id must carry the class named in its own lookup.
        fragment.min_imu_temperature_stepper = Utils.findRequiredViewAsType(fragmentSource, 2131232864, "field 'min_imu_temperature_stepper'", SnappingFloatStepper.class);
        fragment.max_imu_temperature_stepper = Utils.findRequiredViewAsType(fragmentSource, 2131232823, "field 'max_imu_temperature_stepper'", SnappingFloatStepper.class);
        fragment.min_baro_temperature_stepper = Utils.findRequiredViewAsType(fragmentSource, 2131232859, "field 'min_baro_temperature_stepper'", SnappingFloatStepper.class);
        fragment.max_baro_temperature_stepper = Utils.findRequiredViewAsType(fragmentSource, 2131232818, "field 'max_baro_temperature_stepper'", SnappingFloatStepper.class);
        // Many settings come as a triple: a container, a separator-like view bound as plain View,
        // and the input control. Each of the three is a separate required lookup, so a layout
        // missing any one of them stops the constructor.
        fragment.minEscTemperatureView = Utils.findRequiredViewAsType(fragmentSource, 2131232857, "field 'minEscTemperatureView'", LinearLayout.class);
        fragment.minEscTemperatureLine = Utils.findRequiredView(fragmentSource, 2131232856, "field 'minEscTemperatureLine'");
        fragment.min_esc_temperature_stepper = Utils.findRequiredViewAsType(fragmentSource, 2131232863, "field 'min_esc_temperature_stepper'", SnappingFloatStepper.class);
        fragment.maxEscTemperatureView = Utils.findRequiredViewAsType(fragmentSource, 2131232815, "field 'maxEscTemperatureView'", LinearLayout.class);
        fragment.maxEscTemperatureLine = Utils.findRequiredView(fragmentSource, 2131232814, "field 'maxEscTemperatureLine'");
        fragment.max_esc_temperature_stepper = Utils.findRequiredViewAsType(fragmentSource, 2131232822, "field 'max_esc_temperature_stepper'", SnappingFloatStepper.class);
        fragment.requires_v2_2 = Utils.findRequiredViewAsType(fragmentSource, 2131233553, "field 'requires_v2_2'", LinearLayout.class);
        fragment.g_force_stepper = Utils.findRequiredViewAsType(fragmentSource, 2131232136, "field 'g_force_stepper'", SnappingFloatStepper.class);
        fragment.g_force_axis_min_stepper = Utils.findRequiredViewAsType(fragmentSource, 2131232135, "field 'g_force_axis_min_stepper'", SnappingFloatStepper.class);
        fragment.g_force_axis_max_stepper = Utils.findRequiredViewAsType(fragmentSource, 2131232134, "field 'g_force_axis_max_stepper'", SnappingFloatStepper.class);
        fragment.current_stepper = Utils.findRequiredViewAsType(fragmentSource, 2131231608, "field 'current_stepper'", SnappingStepper.class);
        fragment.distance_ll = Utils.findRequiredViewAsType(fragmentSource, 2131231782, "field 'distance_ll'", LinearLayout.class);
        fragment.negative_altitude_ll = Utils.findRequiredViewAsType(fragmentSource, 2131233087, "field 'negative_altitude_ll'", LinearLayout.class);
        fragment.altitude_units = Utils.findRequiredViewAsType(fragmentSource, 2131230994, "field 'altitude_units'", TextView.class);
        fragment.distance_units = Utils.findRequiredViewAsType(fragmentSource, 2131231784, "field 'distance_units'", TextView.class);
        fragment.negative_altitude_units = Utils.findRequiredViewAsType(fragmentSource, 2131233089, "field 'negative_altitude_units'", TextView.class);
        fragment.previewKk = Utils.findRequiredViewAsType(fragmentSource, 2131233406, "field 'previewKk'", RelativeLayout.class);
        // The resource id comes from the R.id constant, and the cast target is a view class from
        // the project. The same subclass rule as the other typed lookups applies.
        fragment.mOSDInavViewler = Utils.findRequiredViewAsType(fragmentSource, R.id.OSDInavViewler, "field 'mOSDInavViewler'", OSDInavViewler.class);
        // Spinners are cast to the platform Spinner class, so a subclass of Spinner at these ids
        // also binds.
        fragment.spinnerUnits = Utils.findRequiredViewAsType(fragmentSource, 2131234125, "field 'spinnerUnits'", Spinner.class);
        fragment.new_view_200 = Utils.findRequiredViewAsType(fragmentSource, 2131233099, "field 'new_view_200'", LinearLayout.class);
        fragment.voltageDecimalsView = Utils.findRequiredViewAsType(fragmentSource, 2131234490, "field 'voltageDecimalsView'", LinearLayout.class);
        fragment.voltageDecimalsLine = Utils.findRequiredView(fragmentSource, 2131234488, "field 'voltageDecimalsLine'");
        fragment.voltageDecimalsStepper = Utils.findRequiredViewAsType(fragmentSource, 2131234489, "field 'voltageDecimalsStepper'", SnappingStepper.class);
        fragment.plusCodeDigitsView = Utils.findRequiredViewAsType(fragmentSource, 2131233358, "field 'plusCodeDigitsView'", LinearLayout.class);
        fragment.plusCodeDigitsLine = Utils.findRequiredView(fragmentSource, 2131233356, "field 'plusCodeDigitsLine'");
        fragment.plusCodeDigitsStepper = Utils.findRequiredViewAsType(fragmentSource, 2131233357, "field 'plusCodeDigitsStepper'", SnappingStepper.class);
        fragment.coordinateDigitsView = Utils.findRequiredViewAsType(fragmentSource, 2131231562, "field 'coordinateDigitsView'", LinearLayout.class);
        fragment.coordinateDigitsLine = Utils.findRequiredView(fragmentSource, 2131231560, "field 'coordinateDigitsLine'");
        fragment.coordinateDigitsStepper = Utils.findRequiredViewAsType(fragmentSource, 2131231561, "field 'coordinateDigitsStepper'", SnappingStepper.class);
        fragment.plusCodeRemoveLeadingDigitsView = Utils.findRequiredViewAsType(fragmentSource, 2131233360, "field 'plusCodeRemoveLeadingDigitsView'", LinearLayout.class);
        fragment.plusCodeRemoveLeadingDigitsLine = Utils.findRequiredView(fragmentSource, 2131233359, "field 'plusCodeRemoveLeadingDigitsLine'");
        fragment.spinner_plus_code_remove_leading_digits = Utils.findRequiredViewAsType(fragmentSource, 2131234085, "field 'spinner_plus_code_remove_leading_digits'", Spinner.class);
        fragment.homePositiononArmingScreenView = Utils.findRequiredViewAsType(fragmentSource, 2131232351, "field 'homePositiononArmingScreenView'", LinearLayout.class);
        fragment.homePositiononArmingScreenLine = Utils.findRequiredView(fragmentSource, 2131232350, "field 'homePositiononArmingScreenLine'");
        fragment.home_position_on_arming_screen_switch = Utils.findRequiredViewAsType(fragmentSource, 2131232359, "field 'home_position_on_arming_screen_switch'", SwitchButton.class);
        fragment.rssiDbmAlarmView = Utils.findRequiredViewAsType(fragmentSource, 2131233642, "field 'rssiDbmAlarmView'", LinearLayout.class);
        fragment.rssiDbmAlarmLine = Utils.findRequiredView(fragmentSource, 2131233640, "field 'rssiDbmAlarmLine'");
        fragment.rssiDbmAlarmStepper = Utils.findRequiredViewAsType(fragmentSource, 2131233641, "field 'rssiDbmAlarmStepper'", SnappingStepper.class);
        fragment.spinner_crosshairs_style = Utils.findRequiredViewAsType(fragmentSource, 2131234034, "field 'spinner_crosshairs_style'", Spinner.class);
        fragment.spinner_left_sidebar_scroll = Utils.findRequiredViewAsType(fragmentSource, 2131234071, "field 'spinner_left_sidebar_scroll'", Spinner.class);
        fragment.spinner_right_sidebar_scroll = Utils.findRequiredViewAsType(fragmentSource, 2131234098, "field 'spinner_right_sidebar_scroll'", Spinner.class);
        fragment.sidebar_scroll_arrows_switch = Utils.findRequiredViewAsType(fragmentSource, 2131233874, "field 'sidebar_scroll_arrows_switch'", SwitchButton.class);
        fragment.crossfireLqFormatView = Utils.findRequiredViewAsType(fragmentSource, 2131231579, "field 'crossfireLqFormatView'", LinearLayout.class);
        fragment.crossfireLqFormatLine = Utils.findRequiredView(fragmentSource, 2131231577, "field 'crossfireLqFormatLine'");
        fragment.crossfireLqFormatSpinner = Utils.findRequiredViewAsType(fragmentSource, 2131231578, "field 'crossfireLqFormatSpinner'", Spinner.class);
        fragment.snrAlarmView = Utils.findRequiredViewAsType(fragmentSource, 2131233943, "field 'snrAlarmView'", LinearLayout.class);
        fragment.snrAlarmLine = Utils.findRequiredView(fragmentSource, 2131233941, "field 'snrAlarmLine'");
        fragment.snrAlarmStepper = Utils.findRequiredViewAsType(fragmentSource, 2131233942, "field 'snrAlarmStepper'", SnappingStepper.class);
        fragment.linkQualityAlarmView = Utils.findRequiredViewAsType(fragmentSource, 2131232635, "field 'linkQualityAlarmView'", LinearLayout.class);
        fragment.linkQualityAlarmLine = Utils.findRequiredView(fragmentSource, 2131232633, "field 'linkQualityAlarmLine'");
        fragment.linkQualityAlarmStepper = Utils.findRequiredViewAsType(fragmentSource, 2131232634, "field 'linkQualityAlarmStepper'", SnappingStepper.class);
        fragment.spinner_layouts_ll = Utils.findRequiredViewAsType(fragmentSource, 2131234070, "field 'spinner_layouts_ll'", LinearLayout.class);
        fragment.spinner_layouts = Utils.findRequiredViewAsType(fragmentSource, 2131234069, "field 'spinner_layouts'", Spinner.class);
        fragment.escRpmPrecisionView = Utils.findRequiredViewAsType(fragmentSource, 2131231958, "field 'escRpmPrecisionView'", LinearLayout.class);
        fragment.escRpmPrecisionLine = Utils.findRequiredView(fragmentSource, 2131231956, "field 'escRpmPrecisionLine'");
        fragment.escRpmPrecisionStepper = Utils.findRequiredViewAsType(fragmentSource, 2131231957, "field 'escRpmPrecisionStepper'", SnappingStepper.class);
        // Another untyped lookup: osd_dji_view stays a plain View, so the fragment can call only
        // View methods on it unless it casts.
        fragment.osd_dji_view = Utils.findRequiredView(fragmentSource, 2131233209, "field 'osd_dji_view'");
        // SwitchButton comes from an external widget library, so this lookup requires that exact
        // class, or a subclass of it, at the id.
        fragment.osdDjiHideUnsupportedSwitch = Utils.findRequiredViewAsType(fragmentSource, 2131233193, "field 'osdDjiHideUnsupportedSwitch'", SwitchButton.class);
        fragment.osdDjiEscTempView = Utils.findRequiredViewAsType(fragmentSource, 2131233192, "field 'osdDjiEscTempView'", LinearLayout.class);
        fragment.osdDjiEscTempLine = Utils.findRequiredView(fragmentSource, 2131233190, "field 'osdDjiEscTempLine'");
        fragment.osdDjiEscTempSpinner = Utils.findRequiredViewAsType(fragmentSource, 2131233191, "field 'osdDjiEscTempSpinner'", Spinner.class);
        fragment.osdSourceOfRssiView = Utils.findRequiredViewAsType(fragmentSource, 2131233202, "field 'osdSourceOfRssiView'", LinearLayout.class);
        fragment.osdSourceOfRssiLine = Utils.findRequiredView(fragmentSource, 2131233200, "field 'osdSourceOfRssiLine'");
        fragment.osdSourceOfRssiSpinner = Utils.findRequiredViewAsType(fragmentSource, 2131233201, "field 'osdSourceOfRssiSpinner'", Spinner.class);
        fragment.osdSourceOfGpsSpeedView = Utils.findRequiredViewAsType(fragmentSource, 2131233199, "field 'osdSourceOfGpsSpeedView'", LinearLayout.class);
        fragment.osdSourceOfGpsSpeedLine = Utils.findRequiredView(fragmentSource, 2131233197, "field 'osdSourceOfGpsSpeedLine'");
        fragment.osdSourceOfGpsSpeedSpinner = Utils.findRequiredViewAsType(fragmentSource, 2131233198, "field 'osdSourceOfGpsSpeedSpinner'", Spinner.class);
        fragment.osdSourceOf3dSpeedView = Utils.findRequiredViewAsType(fragmentSource, 2131233196, "field 'osdSourceOf3dSpeedView'", LinearLayout.class);
        fragment.osdSourceOf3dSpeedLine = Utils.findRequiredView(fragmentSource, 2131233194, "field 'osdSourceOf3dSpeedLine'");
        fragment.osdSourceOf3dSpeedSpinner = Utils.findRequiredViewAsType(fragmentSource, 2131233195, "field 'osdSourceOf3dSpeedSpinner'", Spinner.class);
        fragment.osdUseCraftNameElementsView = Utils.findRequiredViewAsType(fragmentSource, 2131233205, "field 'osdUseCraftNameElementsView'", LinearLayout.class);
        fragment.osdUseCraftNameElementsLine = Utils.findRequiredView(fragmentSource, 2131233203, "field 'osdUseCraftNameElementsLine'");
        fragment.osdUseCraftNameElementsSwitch = Utils.findRequiredViewAsType(fragmentSource, 2131233204, "field 'osdUseCraftNameElementsSwitch'", SwitchButton.class);
        fragment.osdAdjustmentsView = Utils.findRequiredViewAsType(fragmentSource, 2131233183, "field 'osdAdjustmentsView'", LinearLayout.class);
        fragment.osdAdjustmentsLine = Utils.findRequiredView(fragmentSource, 2131233181, "field 'osdAdjustmentsLine'");
        fragment.osdAdjustmentsSwitch = Utils.findRequiredViewAsType(fragmentSource, 2131233182, "field 'osdAdjustmentsSwitch'", SwitchButton.class);
        fragment.osdCnAlternatingDurationView = Utils.findRequiredViewAsType(fragmentSource, 2131233186, "field 'osdCnAlternatingDurationView'", LinearLayout.class);
        fragment.osdCnAlternatingDurationLine = Utils.findRequiredView(fragmentSource, 2131233184, "field 'osdCnAlternatingDurationLine'");
        fragment.osdCnAlternatingDurationStepper = Utils.findRequiredViewAsType(fragmentSource, 2131233185, "field 'osdCnAlternatingDurationStepper'", SnappingStepper.class);
        fragment.djiUnsupportView = Utils.findRequiredViewAsType(fragmentSource, 2131231786, "field 'djiUnsupportView'", LinearLayout.class);
        fragment.font_manager_btn = Utils.findRequiredViewAsType(fragmentSource, 2131232109, "field 'font_manager_btn'", TextView.class);
        // ExpandableLayout comes from an external library; as with the other typed lookups, a view
        // of an unrelated class at this id throws.
        fragment.fontManagerExpandable = Utils.findRequiredViewAsType(fragmentSource, 2131232104, "field 'fontManagerExpandable'", ExpandableLayout.class);
        fragment.fontTypeSpinner = Utils.findRequiredViewAsType(fragmentSource, 2131232105, "field 'fontTypeSpinner'", Spinner.class);
        // The field name and the id name differ here. The quoted label names the field, so an
        // error message points to uploadFontBtn rather than to the id.
        fragment.uploadFontBtn = Utils.findRequiredViewAsType(fragmentSource, R.id.uploadBtn1, "field 'uploadFontBtn'", TextView.class);
        // The progress container, bar and tip text are three separate lookups, and all three must
        // exist for the constructor to finish. Because this block comes last, a failure here
        // leaves every earlier field already assigned.
        fragment.fontUploadProgressBarView = Utils.findRequiredViewAsType(fragmentSource, 2131232108, "field 'fontUploadProgressBarView'", RelativeLayout.class);
        fragment.fontUploadProgressBar = Utils.findRequiredViewAsType(fragmentSource, 2131232106, "field 'fontUploadProgressBar'", ProgressBar.class);
        // When this lookup succeeds the constructor returns, and every field assigned above holds
        // its view.
        fragment.fontUploadProgressBarTip = Utils.findRequiredViewAsType(fragmentSource, 2131232107, "field 'fontUploadProgressBarTip'", TextView.class);
    }

    /**
     * Releases the views held by the fragment. Only the first call on an instance does any work; a
     * later call throws.
     */
    @Override
    public void unbind() {
        // Read into a local variable so the field can be cleared first while the local is still
        // used for the remaining assignments.
        INAVOSDFragment fragment = this.boundFragment;
        // A non-null field means no earlier unbind call has run on this instance.
        if (fragment != null) {
            // Cleared before the fragment fields, so any later call takes the throwing branch
            // below.
            this.boundFragment = null;
            // Each field assigned in the constructor is set back to null here, in the same order.
            // A field added to the constructor needs a matching line here, or the fragment keeps
            // that view after unbind.
            fragment.osdPreviewView = null;
            fragment.osdAllView = null;
            fragment.osdSv = null;
            fragment.full_screen_btn = null;
            fragment.saveBtn = null;
            fragment.nosomeosdView = null;
            fragment.noteTv = null;
            fragment.havesomeosdView = null;
            fragment.elementsGv = null;
            fragment.groupVideoTypes = null;
            fragment.radioAuto = null;
            fragment.radioPal = null;
            fragment.radioNtsc = null;
            fragment.rssiStepper = null;
            fragment.flyTimeStepper = null;
            fragment.altitudeStepper = null;
            fragment.distanceStepper = null;
            fragment.negativeAltitudeStepper = null;
            fragment.requires_v2_1 = null;
            fragment.requires_v2_5 = null;
            fragment.min_imu_temperature_stepper = null;
            fragment.max_imu_temperature_stepper = null;
            fragment.min_baro_temperature_stepper = null;
            fragment.max_baro_temperature_stepper = null;
            fragment.minEscTemperatureView = null;
            fragment.minEscTemperatureLine = null;
            fragment.min_esc_temperature_stepper = null;
            fragment.maxEscTemperatureView = null;
            fragment.maxEscTemperatureLine = null;
            fragment.max_esc_temperature_stepper = null;
            fragment.requires_v2_2 = null;
            fragment.g_force_stepper = null;
            fragment.g_force_axis_min_stepper = null;
            fragment.g_force_axis_max_stepper = null;
            fragment.current_stepper = null;
            fragment.distance_ll = null;
            fragment.negative_altitude_ll = null;
            fragment.altitude_units = null;
            fragment.distance_units = null;
            fragment.negative_altitude_units = null;
            fragment.previewKk = null;
            fragment.mOSDInavViewler = null;
            fragment.spinnerUnits = null;
            fragment.new_view_200 = null;
            fragment.voltageDecimalsView = null;
            fragment.voltageDecimalsLine = null;
            fragment.voltageDecimalsStepper = null;
            fragment.plusCodeDigitsView = null;
            fragment.plusCodeDigitsLine = null;
            fragment.plusCodeDigitsStepper = null;
            fragment.coordinateDigitsView = null;
            fragment.coordinateDigitsLine = null;
            fragment.coordinateDigitsStepper = null;
            fragment.plusCodeRemoveLeadingDigitsView = null;
            fragment.plusCodeRemoveLeadingDigitsLine = null;
            fragment.spinner_plus_code_remove_leading_digits = null;
            fragment.homePositiononArmingScreenView = null;
            fragment.homePositiononArmingScreenLine = null;
            fragment.home_position_on_arming_screen_switch = null;
            fragment.rssiDbmAlarmView = null;
            fragment.rssiDbmAlarmLine = null;
            fragment.rssiDbmAlarmStepper = null;
            fragment.spinner_crosshairs_style = null;
            fragment.spinner_left_sidebar_scroll = null;
            fragment.spinner_right_sidebar_scroll = null;
            fragment.sidebar_scroll_arrows_switch = null;
            fragment.crossfireLqFormatView = null;
            fragment.crossfireLqFormatLine = null;
            fragment.crossfireLqFormatSpinner = null;
            fragment.snrAlarmView = null;
            fragment.snrAlarmLine = null;
            fragment.snrAlarmStepper = null;
            fragment.linkQualityAlarmView = null;
            fragment.linkQualityAlarmLine = null;
            fragment.linkQualityAlarmStepper = null;
            fragment.spinner_layouts_ll = null;
            fragment.spinner_layouts = null;
            fragment.escRpmPrecisionView = null;
            fragment.escRpmPrecisionLine = null;
            fragment.escRpmPrecisionStepper = null;
            fragment.osd_dji_view = null;
            fragment.osdDjiHideUnsupportedSwitch = null;
            fragment.osdDjiEscTempView = null;
            fragment.osdDjiEscTempLine = null;
            fragment.osdDjiEscTempSpinner = null;
            fragment.osdSourceOfRssiView = null;
            fragment.osdSourceOfRssiLine = null;
            fragment.osdSourceOfRssiSpinner = null;
            fragment.osdSourceOfGpsSpeedView = null;
            fragment.osdSourceOfGpsSpeedLine = null;
            fragment.osdSourceOfGpsSpeedSpinner = null;
            fragment.osdSourceOf3dSpeedView = null;
            fragment.osdSourceOf3dSpeedLine = null;
            fragment.osdSourceOf3dSpeedSpinner = null;
            fragment.osdUseCraftNameElementsView = null;
            fragment.osdUseCraftNameElementsLine = null;
            fragment.osdUseCraftNameElementsSwitch = null;
            fragment.osdAdjustmentsView = null;
            fragment.osdAdjustmentsLine = null;
            fragment.osdAdjustmentsSwitch = null;
            fragment.osdCnAlternatingDurationView = null;
            fragment.osdCnAlternatingDurationLine = null;
            fragment.osdCnAlternatingDurationStepper = null;
            fragment.djiUnsupportView = null;
            fragment.font_manager_btn = null;
            fragment.fontManagerExpandable = null;
            fragment.fontTypeSpinner = null;
            fragment.uploadFontBtn = null;
            fragment.fontUploadProgressBarView = null;
            fragment.fontUploadProgressBar = null;
            fragment.fontUploadProgressBarTip = null;
            // Returns early, so the throw below runs only when no fragment is stored.
            return;
        }
        // Reached on a repeat call. For example, calling unbind twice finds boundFragment null,
        // because the first call cleared it, and so ends in this exception.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
