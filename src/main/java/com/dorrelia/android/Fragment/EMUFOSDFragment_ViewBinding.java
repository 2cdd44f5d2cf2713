/*
 * Connects an EMUFOSDFragment to the views of its inflated layout. The constructor looks up each
 * required view by id under the given root and stores it directly in the matching fragment field,
 * so those fields must be visible to this package. unbind is the counterpart: it nulls every field
 * the constructor set and drops the stored fragment so the views can be released. Binding must
 * happen after the layout exists and before any field is read, and unbind may succeed only once
 * per binding.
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

import com.dorrelia.android.runcambf.R;

import net.cachapa.expandablelayout.ExpandableLayout;

import view.MyGrideView;
import view.MyListView;
import view.OSDEmufViewler;
import view.SnappingStepper;

public class EMUFOSDFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. It is kept so unbind can clear them, and it is set to null
   * there to mark the binding as spent.
   */
  private EMUFOSDFragment target;

  /**
   * source is the root of the inflated layout, and every lookup searches its subtree. A missing id
   * makes Butter Knife throw IllegalStateException naming the quoted field, so the layout must
   * contain every id listed here.
   */
  public EMUFOSDFragment_ViewBinding(EMUFOSDFragment target, View source) {
    this.target = target;

    // The AsType lookups also cast the found view and fail if the layout declares a different
    // widget class, while the plain findRequiredView calls keep the result as a View.
    target.osdAllView = Utils.findRequiredViewAsType(source, R.id.osdAll, "field 'osdAllView'", RelativeLayout.class);
    target.osdSv = Utils.findRequiredViewAsType(source, R.id.osd_sv, "field 'osdSv'", ScrollView.class);
    target.full_screen_btn = Utils.findRequiredViewAsType(source, R.id.full_screen_btn, "field 'full_screen_btn'", ImageView.class);
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'saveBtn'", TextView.class);
    // These section containers are stored untyped as View, so any layout class is accepted at
    // these ids.
    target.osdPreviewView = Utils.findRequiredView(source, R.id.osd_preview_view, "field 'osdPreviewView'");
    target.osdElementsView = Utils.findRequiredView(source, R.id.osd_elements_view, "field 'osdElementsView'");
    target.osdTimerView = Utils.findRequiredView(source, R.id.osd_timer_view, "field 'osdTimerView'");
    target.osdWarningsView = Utils.findRequiredView(source, R.id.osd_warnings_view, "field 'osdWarningsView'");
    target.osdStatisticView = Utils.findRequiredView(source, R.id.osd_statistic_view, "field 'osdStatisticView'");
    target.osdVideoTypesView = Utils.findRequiredView(source, R.id.osd_video_types_view, "field 'osdVideoTypesView'");
    target.osdUnitsView = Utils.findRequiredView(source, R.id.osd_units_view, "field 'osdUnitsView'");
    target.osdAlarmView = Utils.findRequiredView(source, R.id.osd_alarm_view, "field 'osdAlarmView'");
    target.osdActiveProfileView = Utils.findRequiredView(source, R.id.osd_active_profile_view, "field 'osdActiveProfileView'");
    target.unsupported = Utils.findRequiredView(source, R.id.unsupported, "field 'unsupported'");
    target.noteTv = Utils.findRequiredViewAsType(source, R.id.note_tv, "field 'noteTv'", TextView.class);
    target.supported = Utils.findRequiredViewAsType(source, R.id.supported, "field 'supported'", LinearLayout.class);
    target.noOsdChipDetect = Utils.findRequiredViewAsType(source, R.id.no_osd_chip_detect, "field 'noOsdChipDetect'", TextView.class);
    // The list and grid sections use the project's own MyGrideView and MyListView classes, so the
    // layout must declare exactly those types at these ids for the cast to succeed.
    target.elementsGv = Utils.findRequiredViewAsType(source, R.id.elements_gv, "field 'elementsGv'", MyGrideView.class);
    target.timerLv = Utils.findRequiredViewAsType(source, R.id.timer_lv, "field 'timerLv'", MyListView.class);
    target.warningsGv = Utils.findRequiredViewAsType(source, R.id.warnings_gv, "field 'warningsGv'", MyGrideView.class);
    target.postFlightStatisticGv = Utils.findRequiredViewAsType(source, R.id.post_flight_statistic_gv, "field 'postFlightStatisticGv'", MyGrideView.class);
    // Each radio group is bound together with all of its buttons, so the fragment can read the
    // checked button from the group or check a single button directly.
    target.groupVideoTypes = Utils.findRequiredViewAsType(source, R.id.group_video_types, "field 'groupVideoTypes'", RadioGroup.class);
    target.radioAuto = Utils.findRequiredViewAsType(source, R.id.radio_auto, "field 'radioAuto'", RadioButton.class);
    target.radioPal = Utils.findRequiredViewAsType(source, R.id.radio_pal, "field 'radioPal'", RadioButton.class);
    target.radioNtsc = Utils.findRequiredViewAsType(source, R.id.radio_ntsc, "field 'radioNtsc'", RadioButton.class);
    target.groupUnitType = Utils.findRequiredViewAsType(source, R.id.group_unit_type, "field 'groupUnitType'", RadioGroup.class);
    target.radioImperial = Utils.findRequiredViewAsType(source, R.id.radio_imperial, "field 'radioImperial'", RadioButton.class);
    target.radioMetric = Utils.findRequiredViewAsType(source, R.id.radio_metric, "field 'radioMetric'", RadioButton.class);
    // The steppers are the project's SnappingStepper view; as with the other custom types, using a
    // different class in the layout fails here at bind time rather than later.
    target.rssiStepper = Utils.findRequiredViewAsType(source, R.id.rssi_stepper, "field 'rssiStepper'", SnappingStepper.class);
    target.capacityStepper = Utils.findRequiredViewAsType(source, R.id.capacity_stepper, "field 'capacityStepper'", SnappingStepper.class);
    target.altitudeStepper = Utils.findRequiredViewAsType(source, R.id.altitude_stepper, "field 'altitudeStepper'", SnappingStepper.class);
    target.minutesStepper = Utils.findRequiredViewAsType(source, R.id.minutes_stepper, "field 'minutesStepper'", SnappingStepper.class);
    // The minutes stepper's separate line view and its wrapping LinearLayout are bound
    // independently of the stepper itself.
    target.minutesStepperLine = Utils.findRequiredView(source, R.id.minutes_stepper_line, "field 'minutesStepperLine'");
    target.minutesStepperLl = Utils.findRequiredViewAsType(source, R.id.minutes_stepper_ll, "field 'minutesStepperLl'", LinearLayout.class);
    target.previewKk = Utils.findRequiredViewAsType(source, R.id.preview_kk, "field 'previewKk'", RelativeLayout.class);
    target.mOSDViewler = Utils.findRequiredViewAsType(source, R.id.osd_viewler, "field 'mOSDViewler'", OSDEmufViewler.class);
    target.spinnerProfile = Utils.findRequiredViewAsType(source, R.id.spinner_profile, "field 'spinnerProfile'", Spinner.class);
    // Each of the three profile TextViews has its own id, so adding a profile needs a new layout
    // id, a new field, a lookup here and a matching line in unbind.
    target.osd_profile1 = Utils.findRequiredViewAsType(source, R.id.osd_profile_1, "field 'osd_profile1'", TextView.class);
    target.osd_profile2 = Utils.findRequiredViewAsType(source, R.id.osd_profile_2, "field 'osd_profile2'", TextView.class);
    target.osd_profile3 = Utils.findRequiredViewAsType(source, R.id.osd_profile_3, "field 'osd_profile3'", TextView.class);
    target.font_manager_btn = Utils.findRequiredViewAsType(source, R.id.font_manager_btn, "field 'font_manager_btn'", TextView.class);
    // These are the font upload views: the expandable panel, the type spinner, the upload button,
    // and a progress overlay with its bar and tip text. The overlay ids spell process where the
    // fields say Progress, and it is the ids that must match the layout.
    target.fontManagerExpandable = Utils.findRequiredViewAsType(source, R.id.font_manager_expandable, "field 'fontManagerExpandable'", ExpandableLayout.class);
    target.fontTypeSpinner = Utils.findRequiredViewAsType(source, R.id.font_type_spinner, "field 'fontTypeSpinner'", Spinner.class);
    target.uploadFontBtn = Utils.findRequiredViewAsType(source, R.id.upload_font_btn, "field 'uploadFontBtn'", TextView.class);
    target.fontUploadProgressBarView = Utils.findRequiredViewAsType(source, R.id.font_upload_process_bar_view, "field 'fontUploadProgressBarView'", RelativeLayout.class);
    target.fontUploadProgressBar = Utils.findRequiredViewAsType(source, R.id.font_upload_process_bar, "field 'fontUploadProgressBar'", ProgressBar.class);
    target.fontUploadProgressBarTip = Utils.findRequiredViewAsType(source, R.id.font_upload_process_bar_tip, "field 'fontUploadProgressBarTip'", TextView.class);
  }

  /**
   * Releases the view references. A second call finds target already null and throws
   * IllegalStateException instead of silently succeeding.
   */
  @Override
  public void unbind() {
    // The fragment is copied to a local first so this.target can be cleared before the fields are,
    // which leaves the binding marked spent even if a later step fails.
    EMUFOSDFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here. A field added to the constructor must
    // also be added to this list, or the fragment keeps holding that view after unbind.
    target.osdAllView = null;
    target.osdSv = null;
    target.full_screen_btn = null;
    target.saveBtn = null;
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
    target.rssiStepper = null;
    target.capacityStepper = null;
    target.altitudeStepper = null;
    target.minutesStepper = null;
    target.minutesStepperLine = null;
    target.minutesStepperLl = null;
    target.previewKk = null;
    target.mOSDViewler = null;
    target.spinnerProfile = null;
    target.osd_profile1 = null;
    target.osd_profile2 = null;
    target.osd_profile3 = null;
    target.font_manager_btn = null;
    target.fontManagerExpandable = null;
    target.fontTypeSpinner = null;
    target.uploadFontBtn = null;
    target.fontUploadProgressBarView = null;
    target.fontUploadProgressBar = null;
    target.fontUploadProgressBarTip = null;
  }
}
