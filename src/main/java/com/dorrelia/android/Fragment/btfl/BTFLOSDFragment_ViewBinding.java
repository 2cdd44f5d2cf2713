/*
 * Looks up every view that BTFLOSDFragment uses in its inflated layout, stores each one in the
 * fragment's fields, and clears those fields again on unbind. The constructor runs once against
 * the root view of the fragment's layout, so the fragment can only rely on these fields between
 * construction and unbind(). The binding keeps one piece of state, the target reference, which
 * unbind() uses both to reach the fields and to detect a repeated call.
 */
package com.dorrelia.android.Fragment.btfl;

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

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dorrelia.android.R;
import com.suke.widget.SwitchButton;

import net.cachapa.expandablelayout.ExpandableLayout;

import view.MyGrideView;
import view.MyListView;
import view.OSDBtflViewler;
import view.SnappingStepper;

public class BTFLOSDFragment_ViewBinding implements Unbinder {
  /**
   * Held only so unbind() can reach the fragment's fields. It is null after unbind() and serves as
   * the marker that the bindings are gone.
   */
  public BTFLOSDFragment target;

  /**
   * Every lookup is required. If an id is missing from source, or the view found is not of the
   * requested class, ButterKnife throws, and any fields assigned before that point stay set. The
   * quoted text such as "field 'osdSv'" only appears in that exception's message.
   */
  public BTFLOSDFragment_ViewBinding(BTFLOSDFragment target, View source) {
    this.target = target;

    // Lookups run in the order written, so a failure reports the first missing id in this sequence
    // even when later ids are also absent.
    target.osdAllView = Utils.findRequiredViewAsType(source, R.id.relativelayout_osd, "field 'osdAllView'", RelativeLayout.class);
    target.osdSv = Utils.findRequiredViewAsType(source, R.id.sv_osd, "field 'osdSv'", ScrollView.class);
    target.full_screen_btn = Utils.findRequiredViewAsType(source, R.id.full_screen_btn, "field 'full_screen_btn'", ImageView.class);
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'saveBtn'", TextView.class);
    target.font_manager_btn = Utils.findRequiredViewAsType(source, R.id.font_manager_btn, "field 'font_manager_btn'", TextView.class);
    // These views are fetched without a class argument and come back as plain View, so only the
    // id's presence is checked here, not the kind of view behind it.
    target.osdPreviewView = Utils.findRequiredView(source, R.id.linear_layout_preview, "field 'osdPreviewView'");
    target.osdElementsView = Utils.findRequiredView(source, R.id.linearlayout_elements, "field 'osdElementsView'");
    target.osdTimerView = Utils.findRequiredView(source, R.id.linear_layout_timers, "field 'osdTimerView'");
    target.osdWarningsView = Utils.findRequiredView(source, R.id.linear_layout_warnings, "field 'osdWarningsView'");
    target.osdStatisticView = Utils.findRequiredView(source, R.id.linear_layout_statistics, "field 'osdStatisticView'");
    target.osdVideoTypesView = Utils.findRequiredView(source, R.id.osd_video_type, "field 'osdVideoTypesView'");
    target.osdUnitsView = Utils.findRequiredView(source, R.id.osd_unit, "field 'osdUnitsView'");
    target.osdAlarmView = Utils.findRequiredView(source, R.id.relativelayout_alarm, "field 'osdAlarmView'");
    target.unsupported = Utils.findRequiredView(source, R.id.unsupported, "field 'unsupported'");
    target.noteTv = Utils.findRequiredViewAsType(source, R.id.note_tv, "field 'noteTv'", TextView.class);
    target.supported = Utils.findRequiredViewAsType(source, R.id.supported, "field 'supported'", LinearLayout.class);
    target.noOsdChipDetect = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noOsdChipDetect'", TextView.class);
    target.elementsGv = Utils.findRequiredViewAsType(source, R.id.gv_elements, "field 'elementsGv'", MyGrideView.class);
    target.timerLv = Utils.findRequiredViewAsType(source, R.id.lv_timers, "field 'timerLv'", MyListView.class);
    target.warningsGv = Utils.findRequiredViewAsType(source, R.id.gv_warnings, "field 'warningsGv'", MyGrideView.class);
    target.postFlightStatisticGv = Utils.findRequiredViewAsType(source, R.id.gv_post_flight_statistics, "field 'postFlightStatisticGv'", MyGrideView.class);
    // Each radio group and each of its buttons is looked up by its own id. Whether the buttons
    // actually sit inside that group in the layout is not checked here.
    target.groupVideoTypes = Utils.findRequiredViewAsType(source, R.id.radioGroup_videoType, "field 'groupVideoTypes'", RadioGroup.class);
    target.radioAuto = Utils.findRequiredViewAsType(source, R.id.radio_auto, "field 'radioAuto'", RadioButton.class);
    target.radioPal = Utils.findRequiredViewAsType(source, R.id.radio_pal, "field 'radioPal'", RadioButton.class);
    target.radioNtsc = Utils.findRequiredViewAsType(source, R.id.radio_ntsc, "field 'radioNtsc'", RadioButton.class);
    target.radioHd = Utils.findRequiredViewAsType(source, R.id.radio_hd, "field 'radioHd'", RadioButton.class);
    target.groupUnitType = Utils.findRequiredViewAsType(source, R.id.radioGroup_UnitType, "field 'groupUnitType'", RadioGroup.class);
    target.radioImperial = Utils.findRequiredViewAsType(source, R.id.radio_imperial, "field 'radioImperial'", RadioButton.class);
    target.radioMetric = Utils.findRequiredViewAsType(source, R.id.radio_metric, "field 'radioMetric'", RadioButton.class);
    target.radioBritish = Utils.findRequiredViewAsType(source, R.id.radio_British, "field 'radioBritish'", RadioButton.class);
    // The five steppers use the SnappingStepper class from the view package. The typed lookup
    // succeeds only if the layout declares that class or a subclass at each of these ids.
    target.rssiStepper = Utils.findRequiredViewAsType(source, R.id.stepper_rssi, "field 'rssiStepper'", SnappingStepper.class);
    target.capacityStepper = Utils.findRequiredViewAsType(source, R.id.stepper_capacity, "field 'capacityStepper'", SnappingStepper.class);
    target.altitudeStepper = Utils.findRequiredViewAsType(source, R.id.stepper_altitude, "field 'altitudeStepper'", SnappingStepper.class);
    target.minutesStepper = Utils.findRequiredViewAsType(source, R.id.stepper_flying_timer_minute, "field 'minutesStepper'", SnappingStepper.class);
    target.linkQualityStepper = Utils.findRequiredViewAsType(source, R.id.stepper_linkquality, "field 'linkQualityStepper'", SnappingStepper.class);
    target.ll_link_quality = Utils.findRequiredViewAsType(source, R.id.ll_link_quality, "field 'll_link_quality'", LinearLayout.class);
    target.view_link_quality = Utils.findRequiredView(source, R.id.view_link_quality, "field 'view_link_quality'");
    target.minutesStepperLine = Utils.findRequiredView(source, R.id.stepper_flying_timer_minute_line, "field 'minutesStepperLine'");
    target.minutesStepperLl = Utils.findRequiredViewAsType(source, R.id.stepper_flying_timer_minute_ll, "field 'minutesStepperLl'", LinearLayout.class);
    // SwitchButton, OSDBtflViewler and ExpandableLayout are custom or third-party widgets, so the
    // layout tags at these ids must name compatible classes for the typed lookups to pass.
    target.switchLogo = Utils.findRequiredViewAsType(source, R.id.sb_logo_position, "field 'switchLogo'", SwitchButton.class);
    target.previewKk = Utils.findRequiredViewAsType(source, R.id.preview_kk, "field 'previewKk'", RelativeLayout.class);
    target.mOSDViewler = Utils.findRequiredViewAsType(source, R.id.v_osd, "field 'mOSDViewler'", OSDBtflViewler.class);
    target.spinnerProfile = Utils.findRequiredViewAsType(source, R.id.spinner_profiles, "field 'spinnerProfile'", Spinner.class);
    target.osd_profile1 = Utils.findRequiredViewAsType(source, R.id.osd_profile1, "field 'osd_profile1'", TextView.class);
    target.osd_profile2 = Utils.findRequiredViewAsType(source, R.id.osd_profile2, "field 'osd_profile2'", TextView.class);
    target.osd_profile3 = Utils.findRequiredViewAsType(source, R.id.osd_profile3, "field 'osd_profile3'", TextView.class);
    target.fontManagerExpandable = Utils.findRequiredViewAsType(source, R.id.font_manager_expandable, "field 'fontManagerExpandable'", ExpandableLayout.class);
    target.fontTypeSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_font_type, "field 'fontTypeSpinner'", Spinner.class);
    target.uploadFontBtn = Utils.findRequiredViewAsType(source, R.id.btn_upload_font, "field 'uploadFontBtn'", TextView.class);
    // The upload progress container, the bar and the tip text are three separate required lookups,
    // so each id must be present even when the container is hidden.
    target.fontUploadProgressBarView = Utils.findRequiredViewAsType(source, R.id.font_upload_progress_bar_view, "field 'fontUploadProgressBarView'", RelativeLayout.class);
    target.fontUploadProgressBar = Utils.findRequiredViewAsType(source, R.id.font_upload_progress_bar, "field 'fontUploadProgressBar'", ProgressBar.class);
    target.fontUploadProgressBarTip = Utils.findRequiredViewAsType(source, R.id.font_upload_progress_bar_tip, "field 'fontUploadProgressBarTip'", TextView.class);
  }

  /**
   * Meant to be called once per binding. It drops the target reference first and then nulls each
   * bound field, so the fragment no longer refers to the view hierarchy.
   */
  @Override
  public void unbind() {
    BTFLOSDFragment target = this.target;
    // A second call finds target already null and throws, so callers must not unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset; the rest of the method works through the local copy,
    // and any later call hits the check above.
    this.target = null;

    // Fields are reset in the same order they were bound. Fragment code that runs after this must
    // treat every one of them as possibly null.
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
    target.radioHd = null;
    target.groupUnitType = null;
    target.radioImperial = null;
    target.radioMetric = null;
    target.radioBritish = null;
    target.rssiStepper = null;
    target.capacityStepper = null;
    target.altitudeStepper = null;
    target.minutesStepper = null;
    target.linkQualityStepper = null;
    target.ll_link_quality = null;
    target.view_link_quality = null;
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
