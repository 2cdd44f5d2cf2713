/*
 * Binds the OSD screen's widgets from an inflated view tree into the fields of a BTFLOSDFragment,
 * and later releases them. The constructor looks up each widget by resource id in the given root
 * view and writes it straight into the matching field of the fragment, cast where a type is
 * requested. unbind then clears the same fields and drops the fragment reference. The two calls
 * must run in that order, and unbind only once, because the held reference also serves as the
 * "still bound" marker.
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
import view.MyListView;
import view.OSDViewler;
import view.SnappingStepper;

/**
 * Links one fragment to its widgets between binding and unbinding; it holds no widgets itself and
 * only writes them into the fragment.
 */
public class BTFLOSDFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled; it is non-null while bound and set to null by unbind,
     * which is how a repeated unbind is detected.
     */
    private BTFLOSDFragment target;

    /**
     * Fills every widget field of target from source in one pass. Each lookup is a required one
     * that throws IllegalStateException when the id is absent or the view has another class, so
     * source must contain every listed id. A failure partway leaves the fields before it set and
     * those after it untouched. The quoted strings only name the field in those error messages.
     */
    public BTFLOSDFragment_ViewBinding(BTFLOSDFragment target, View source) {
        this.target = target;
        target.osdAllView = Utils.findRequiredViewAsType(source, R.id.osd_all_view, "field 'osdAllView'", RelativeLayout.class);
        target.osdSv = Utils.findRequiredViewAsType(source, R.id.osd_sv, "field 'osdSv'", ScrollView.class);
        target.full_screen_btn = Utils.findRequiredViewAsType(source, R.id.full_screen_btn, "field 'full_screen_btn'", ImageView.class);
        // The field name and the layout id differ here: saveBtn refers to the view with id
        // send_all, so renaming either side must keep this pairing.
        target.saveBtn = Utils.findRequiredViewAsType(source, R.id.send_all, "field 'saveBtn'", TextView.class);
        target.font_manager_btn = Utils.findRequiredViewAsType(source, R.id.font_manager_btn, "field 'font_manager_btn'", TextView.class);
        // These section containers use the untyped lookup, so the fields receive plain View
        // objects with no cast and no class check.
        target.osdPreviewView = Utils.findRequiredView(source, R.id.osd_preview_view, "field 'osdPreviewView'");
        target.osdElementsView = Utils.findRequiredView(source, R.id.osd_elements_view, "field 'osdElementsView'");
        target.osdTimerView = Utils.findRequiredView(source, R.id.osd_timer_view, "field 'osdTimerView'");
        target.osdWarningsView = Utils.findRequiredView(source, R.id.osd_warnings_view, "field 'osdWarningsView'");
        target.osdStatisticView = Utils.findRequiredView(source, R.id.osd_statistic_view, "field 'osdStatisticView'");
        target.osdVideoTypesView = Utils.findRequiredView(source, R.id.osd_video_types_view, "field 'osdVideoTypesView'");
        target.osdUnitsView = Utils.findRequiredView(source, R.id.osd_units_view, "field 'osdUnitsView'");
        target.osdAlarmView = Utils.findRequiredView(source, R.id.osd_alarm_view, "field 'osdAlarmView'");
        target.osdActiveProfileView = Utils.findRequiredView(source, R.id.osd_active_profile_view, "field 'osdActiveProfileView'");
        // Several fields map to ids with unrelated names: unsupported to
        // tower_fragment_unsupported, noteTv to quadroter_zhoushu and supported to quadroter_wodi.
        // Of these, only supported is checked to be a LinearLayout, and unsupported stays a plain
        // View.
        target.unsupported = Utils.findRequiredView(source, R.id.tower_fragment_unsupported, "field 'unsupported'");
        target.noteTv = Utils.findRequiredViewAsType(source, R.id.quadroter_zhoushu, "field 'noteTv'", TextView.class);
        target.supported = Utils.findRequiredViewAsType(source, R.id.quadroter_wodi, "field 'supported'", LinearLayout.class);
        target.noOsdChipDetect = Utils.findRequiredViewAsType(source, R.id.no_osd_chip_detect, "field 'noOsdChipDetect'", TextView.class);
        target.elementsGv = Utils.findRequiredViewAsType(source, R.id.elements_gv, "field 'elementsGv'", MyGrideView.class);
        target.timerLv = Utils.findRequiredViewAsType(source, R.id.timer_lv, "field 'timerLv'", MyListView.class);
        target.warningsGv = Utils.findRequiredViewAsType(source, R.id.warnings_gv, "field 'warningsGv'", MyGrideView.class);
        target.postFlightStatisticGv = Utils.findRequiredViewAsType(source, R.id.post_flight_statistic_gv, "field 'postFlightStatisticGv'", MyGrideView.class);
        // The group and each of its buttons get their own fields, and every button id must resolve
        // to a RadioButton in source.
        target.groupVideoTypes = Utils.findRequiredViewAsType(source, R.id.group_video_types, "field 'groupVideoTypes'", RadioGroup.class);
        target.radioAuto = Utils.findRequiredViewAsType(source, R.id.radio_auto, "field 'radioAuto'", RadioButton.class);
        target.radioPal = Utils.findRequiredViewAsType(source, R.id.radio_pal, "field 'radioPal'", RadioButton.class);
        target.radioNtsc = Utils.findRequiredViewAsType(source, R.id.radio_ntsc, "field 'radioNtsc'", RadioButton.class);
        target.groupUnitType = Utils.findRequiredViewAsType(source, R.id.group_unit_type, "field 'groupUnitType'", RadioGroup.class);
        target.radioImperial = Utils.findRequiredViewAsType(source, R.id.radio_imperial, "field 'radioImperial'", RadioButton.class);
        target.radioMetric = Utils.findRequiredViewAsType(source, R.id.radio_metric, "field 'radioMetric'", RadioButton.class);
        target.radioBritish = Utils.findRequiredViewAsType(source, R.id.radio_british, "field 'radioBritish'", RadioButton.class);
        // The steppers are of the project's SnappingStepper class, so the layout must declare that
        // class, or a subclass, at these ids or the typed lookup throws.
        target.rssiStepper = Utils.findRequiredViewAsType(source, R.id.rssi_stepper, "field 'rssiStepper'", SnappingStepper.class);
        target.capacityStepper = Utils.findRequiredViewAsType(source, R.id.capacity_stepper, "field 'capacityStepper'", SnappingStepper.class);
        target.altitudeStepper = Utils.findRequiredViewAsType(source, R.id.altitude_stepper, "field 'altitudeStepper'", SnappingStepper.class);
        target.minutesStepper = Utils.findRequiredViewAsType(source, R.id.minutes_stepper, "field 'minutesStepper'", SnappingStepper.class);
        target.minutesStepperLine = Utils.findRequiredView(source, R.id.minutes_stepper_line, "field 'minutesStepperLine'");
        target.minutesStepperLl = Utils.findRequiredViewAsType(source, R.id.minutes_stepper_ll, "field 'minutesStepperLl'", LinearLayout.class);
        target.switchLogo = Utils.findRequiredViewAsType(source, R.id.switch_logo, "field 'switchLogo'", SwitchButton.class);
        target.previewKk = Utils.findRequiredViewAsType(source, R.id.preview_kk, "field 'previewKk'", RelativeLayout.class);
        target.mOSDViewler = Utils.findRequiredViewAsType(source, R.id.osd_viewler, "field 'mOSDViewler'", OSDViewler.class);
        target.spinnerProfile = Utils.findRequiredViewAsType(source, R.id.spinner_profile, "field 'spinnerProfile'", Spinner.class);
        target.osd_profile1 = Utils.findRequiredViewAsType(source, R.id.osd_profile1, "field 'osd_profile1'", TextView.class);
        target.osd_profile2 = Utils.findRequiredViewAsType(source, R.id.osd_profile2, "field 'osd_profile2'", TextView.class);
        target.osd_profile3 = Utils.findRequiredViewAsType(source, R.id.osd_profile3, "field 'osd_profile3'", TextView.class);
        // The font-manager widgets are found by id in the view tree whatever their visibility, so
        // they are bound even while the ExpandableLayout is collapsed.
        target.fontManagerExpandable = Utils.findRequiredViewAsType(source, R.id.font_manager_expandable, "field 'fontManagerExpandable'", ExpandableLayout.class);
        target.fontTypeSpinner = Utils.findRequiredViewAsType(source, R.id.font_type_spinner, "field 'fontTypeSpinner'", Spinner.class);
        target.uploadFontBtn = Utils.findRequiredViewAsType(source, R.id.upload_font_btn, "field 'uploadFontBtn'", TextView.class);
        target.fontUploadProgressBarView = Utils.findRequiredViewAsType(source, R.id.font_upload_progress_bar_view, "field 'fontUploadProgressBarView'", RelativeLayout.class);
        target.fontUploadProgressBar = Utils.findRequiredViewAsType(source, R.id.font_upload_progress_bar, "field 'fontUploadProgressBar'", ProgressBar.class);
        target.fontUploadProgressBarTip = Utils.findRequiredViewAsType(source, R.id.font_upload_progress_bar_tip, "field 'fontUploadProgressBarTip'", TextView.class);
    }

    /**
     * Releases the bindings, and may succeed only once per instance.
     */
    @Override // butterknife.Unbinder
    public void unbind() {
        // Copies the field to a local so the check and the clearing below act on the same
        // reference after this.target is nulled.
        BTFLOSDFragment target = this.target;
        // A second unbind lands here and fails with an exception rather than doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so any later call to unbind sees null and throws.
        this.target = null;
        // Every field set by the constructor is reset to null. Code in the fragment that touches
        // these widgets after unbind therefore finds null, and a new binding is needed to use them
        // again.
        target.osdAllView = null;
        target.osdSv = null;
        target.full_screen_btn = null;
        target.saveBtn = null;
        target.font_manager_btn = null;
        target.osdPreviewView = null;
        target.osdElementsView = null;
        target.osdTimerView = null;
        target.osdWarningsView = null;
        target.osdStatisticView = null;
        target.osdVideoTypesView = null;
        target.osdUnitsView = null;
        target.osdAlarmView = null;
        target.osdActiveProfileView = null;
        target.unsupported = null;
        target.noteTv = null;
        target.supported = null;
        target.noOsdChipDetect = null;
        target.elementsGv = null;
        target.timerLv = null;
        target.warningsGv = null;
        target.postFlightStatisticGv = null;
        target.groupVideoTypes = null;
        target.radioAuto = null;
        target.radioPal = null;
        target.radioNtsc = null;
        target.groupUnitType = null;
        target.radioImperial = null;
        target.radioMetric = null;
        target.radioBritish = null;
        target.rssiStepper = null;
        target.capacityStepper = null;
        target.altitudeStepper = null;
        target.minutesStepper = null;
        target.minutesStepperLine = null;
        target.minutesStepperLl = null;
        target.switchLogo = null;
        target.previewKk = null;
        target.mOSDViewler = null;
        target.spinnerProfile = null;
        target.osd_profile1 = null;
        target.osd_profile2 = null;
        target.osd_profile3 = null;
        target.fontManagerExpandable = null;
        target.fontTypeSpinner = null;
        target.uploadFontBtn = null;
        target.fontUploadProgressBarView = null;
        target.fontUploadProgressBar = null;
        target.fontUploadProgressBarTip = null;
    }
}
