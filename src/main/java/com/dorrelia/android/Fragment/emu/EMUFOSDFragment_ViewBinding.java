/*
 * Wires the OSD screen's views into an EMUFOSDFragment and later clears them. The constructor
 * fetches each view by id under the given root and writes it into a fragment field, some cast to a
 * widget class and some kept as a plain View. unbind() nulls the same fields and drops the
 * fragment reference, so it can run only once. The bound views include the section containers, the
 * grids and list for elements, warnings, statistics and timers, radio groups for video type and
 * units, four steppers, the OSD preview, a profile spinner with three labels and the font upload
 * controls.
 */
package com.dorrelia.android.Fragment.emu;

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

import net.cachapa.expandablelayout.ExpandableLayout;

import butterknife.internal.Utils;
import com.dorrelia.android.runcambf.R;

import view.MyGrideView;
import view.MyListView;
import view.OSDEmufViewler;
import view.SnappingStepper;

/**
 * Handed back as an Unbinder; the fragment field below is its only state and also marks whether
 * the bindings are live or already cleared.
 */
public class EMUFOSDFragment_ViewBinding implements Unbinder {
  private EMUFOSDFragment fragment;

  /**
   * Every id must lie under source and be of the requested class, or an IllegalStateException
   * naming the quoted field stops binding, leaving the fields already assigned as they are.
   */
  public EMUFOSDFragment_ViewBinding(EMUFOSDFragment fragment, View source) {
    this.fragment = fragment;

    fragment.osdAllView = Utils.findRequiredViewAsType(source, 2131298790, "field 'osdAllView'", RelativeLayout.class);
    fragment.osdSv = Utils.findRequiredViewAsType(source, 2131298800, "field 'osdSv'", ScrollView.class);
    fragment.full_screen_btn = Utils.findRequiredViewAsType(source, R.id.iv_full_screen_btn, "field 'full_screen_btn'", ImageView.class);
    fragment.saveBtn = Utils.findRequiredViewAsType(source, R.id.rl_save_btn, "field 'saveBtn'", TextView.class);
    // These section views, like unsupported and minutesStepperLine further down, come from
    // findRequiredView, which only checks that the view exists and does no cast, so their fields
    // must be of type View or a supertype of it.
    fragment.osdPreviewView = Utils.findRequiredView(source, 2131298795, "field 'osdPreviewView'");
    fragment.osdElementsView = Utils.findRequiredView(source, 2131298792, "field 'osdElementsView'");
    fragment.osdTimerView = Utils.findRequiredView(source, 2131298815, "field 'osdTimerView'");
    fragment.osdWarningsView = Utils.findRequiredView(source, 2131298828, "field 'osdWarningsView'");
    fragment.osdStatisticView = Utils.findRequiredView(source, 2131298799, "field 'osdStatisticView'");
    fragment.osdVideoTypesView = Utils.findRequiredView(source, 2131298827, "field 'osdVideoTypesView'");
    fragment.osdUnitsView = Utils.findRequiredView(source, 2131298818, "field 'osdUnitsView'");
    fragment.osdAlarmView = Utils.findRequiredView(source, 2131298789, "field 'osdAlarmView'");
    fragment.unsupported = Utils.findRequiredView(source, 2131300073, "field 'unsupported'");
    fragment.noteTv = Utils.findRequiredViewAsType(source, 2131298710, "field 'noteTv'", TextView.class);
    fragment.supported = Utils.findRequiredViewAsType(source, 2131299875, "field 'supported'", LinearLayout.class);
    fragment.noOsdChipDetect = Utils.findRequiredViewAsType(source, 2131298691, "field 'noOsdChipDetect'", TextView.class);
    // Grid and list types come from the app's view package; each cast needs the layout to declare
    // that class at the id.
    fragment.elementsGv = Utils.findRequiredViewAsType(source, 2131297462, "field 'elementsGv'", MyGrideView.class);
    fragment.timerLv = Utils.findRequiredViewAsType(source, 2131299982, "field 'timerLv'", MyListView.class);
    fragment.warningsGv = Utils.findRequiredViewAsType(source, 2131300227, "field 'warningsGv'", MyGrideView.class);
    fragment.postFlightStatisticGv = Utils.findRequiredViewAsType(source, 2131299012, "field 'postFlightStatisticGv'", MyGrideView.class);
    // The video type group is bound with its three buttons, then the unit group with its two; each
    // button gets its own field rather than being read through its group.
    fragment.groupVideoTypes = Utils.findRequiredViewAsType(source, 2131297768, "field 'groupVideoTypes'", RadioGroup.class);
    fragment.radioAuto = Utils.findRequiredViewAsType(source, 2131299066, "field 'radioAuto'", RadioButton.class);
    fragment.radioPal = Utils.findRequiredViewAsType(source, 2131299077, "field 'radioPal'", RadioButton.class);
    fragment.radioNtsc = Utils.findRequiredViewAsType(source, 2131299076, "field 'radioNtsc'", RadioButton.class);
    fragment.groupUnitType = Utils.findRequiredViewAsType(source, 2131297767, "field 'groupUnitType'", RadioGroup.class);
    fragment.radioImperial = Utils.findRequiredViewAsType(source, 2131299074, "field 'radioImperial'", RadioButton.class);
    fragment.radioMetric = Utils.findRequiredViewAsType(source, 2131299075, "field 'radioMetric'", RadioButton.class);
    // Four steppers; the minutes stepper also has a separator line and a wrapping layout bound
    // right after it.
    fragment.rssiStepper = Utils.findRequiredViewAsType(source, 2131299332, "field 'rssiStepper'", SnappingStepper.class);
    fragment.capacityStepper = Utils.findRequiredViewAsType(source, 2131296849, "field 'capacityStepper'", SnappingStepper.class);
    fragment.altitudeStepper = Utils.findRequiredViewAsType(source, 2131296539, "field 'altitudeStepper'", SnappingStepper.class);
    fragment.minutesStepper = Utils.findRequiredViewAsType(source, 2131298432, "field 'minutesStepper'", SnappingStepper.class);
    fragment.minutesStepperLine = Utils.findRequiredView(source, 2131298433, "field 'minutesStepperLine'");
    fragment.minutesStepperLl = Utils.findRequiredViewAsType(source, 2131298434, "field 'minutesStepperLl'", LinearLayout.class);
    fragment.previewKk = Utils.findRequiredViewAsType(source, 2131299026, "field 'previewKk'", RelativeLayout.class);
    fragment.mOSDViewler = Utils.findRequiredViewAsType(source, 2131298306, "field 'mOSDViewler'", OSDEmufViewler.class);
    fragment.spinnerProfile = Utils.findRequiredViewAsType(source, 2131299760, "field 'spinnerProfile'", Spinner.class);
    fragment.osd_profile1 = Utils.findRequiredViewAsType(source, 2131298796, "field 'osd_profile1'", TextView.class);
    // Label 1 uses a plain numeric id while labels 2 and 3 use R.id names; either form must match
    // an id in the inflated layout.
    fragment.osd_profile2 = Utils.findRequiredViewAsType(source, R.id.osd_profile2, "field 'osd_profile2'", TextView.class);
    fragment.osd_profile3 = Utils.findRequiredViewAsType(source, R.id.osd_profile3, "field 'osd_profile3'", TextView.class);
    fragment.font_manager_btn = Utils.findRequiredViewAsType(source, 2131297672, "field 'font_manager_btn'", TextView.class);
    // Font controls follow: an expandable container, a type spinner, an upload button and a
    // progress area holding a bar and a tip label.
    fragment.fontManagerExpandable = Utils.findRequiredViewAsType(source, 2131297667, "field 'fontManagerExpandable'", ExpandableLayout.class);
    fragment.fontTypeSpinner = Utils.findRequiredViewAsType(source, 2131297668, "field 'fontTypeSpinner'", Spinner.class);
    fragment.uploadFontBtn = Utils.findRequiredViewAsType(source, 2131300075, "field 'uploadFontBtn'", TextView.class);
    fragment.fontUploadProgressBarView = Utils.findRequiredViewAsType(source, 2131297671, "field 'fontUploadProgressBarView'", RelativeLayout.class);
    fragment.fontUploadProgressBar = Utils.findRequiredViewAsType(source, 2131297669, "field 'fontUploadProgressBar'", ProgressBar.class);
    fragment.fontUploadProgressBarTip = Utils.findRequiredViewAsType(source, 2131297670, "field 'fontUploadProgressBarTip'", TextView.class);
  }

  /**
   * A second call throws IllegalStateException, since the first call nulls the fragment reference.
   */
  @Override
  public void unbind() {
    EMUFOSDFragment target = this.fragment;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    // Resets every field the constructor set, in the same order; keep both lists in step when a
    // view is added or removed.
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
