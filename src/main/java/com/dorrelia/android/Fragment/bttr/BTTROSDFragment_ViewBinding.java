/*
 * Connects the views of an OSD settings screen to the fields of a BTTROSDFragment, and later
 * disconnects them. The constructor finds each view under the given root and stores it on the
 * fragment. It fails on the first view that is missing or has the wrong type. unbind then nulls
 * the same fields and refuses a second call, so the fragment's fields can only be used between
 * those two calls.
 */
package com.dorrelia.android.Fragment.bttr;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import butterknife.internal.Utils;

import view.MyGrideView;
import view.MyListView;
import view.OSDBttrViewler;
import view.SnappingStepper;

/**
 * Keeps the fragment only until unbind runs, which is how unbind can tell that it has already run.
 */
public class BTTROSDFragment_ViewBinding implements Unbinder {
  /**
   * Not null from construction until the first unbind; null after that means the bindings are
   * cleared.
   */
  private BTTROSDFragment target;

  /**
   * source must be the inflated root that holds every listed id. Each lookup searches below it, so
   * a missing id throws an IllegalStateException that names the field from the description string.
   */
  public BTTROSDFragment_ViewBinding(BTTROSDFragment target, View source) {
    this.target = target;

    // A typed lookup also checks the view's class. If a layout change swaps this RelativeLayout
    // for another kind of view, binding fails here instead of at first use.
    target.osdAllView = Utils.findRequiredViewAsType(source, 2131298790, "field 'osdAllView'", RelativeLayout.class);
    target.osdSv = Utils.findRequiredViewAsType(source, 2131298800, "field 'osdSv'", ScrollView.class);
    // Ids taken from R.id and literal integer ids are looked up the same way; only the constant
    // differs.
    target.fullScreenBtn = Utils.findRequiredViewAsType(source, R.id.full_screen_btn, "field 'fullScreenBtn'", TextView.class);
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'saveBtn'", TextView.class);
    // A plain lookup stores the result as a bare View, so no type check is done for these panels.
    target.osdPreviewView = Utils.findRequiredView(source, 2131298795, "field 'osdPreviewView'");
    target.osdElementsView = Utils.findRequiredView(source, 2131298792, "field 'osdElementsView'");
    target.osdTimerView = Utils.findRequiredView(source, 2131298815, "field 'osdTimerView'");
    target.osdWarningsView = Utils.findRequiredView(source, 2131298828, "field 'osdWarningsView'");
    target.osdStatisticView = Utils.findRequiredView(source, 2131298799, "field 'osdStatisticView'");
    target.osdVideoTypesView = Utils.findRequiredView(source, 2131298827, "field 'osdVideoTypesView'");
    target.osdUnitsView = Utils.findRequiredView(source, 2131298818, "field 'osdUnitsView'");
    target.osdAlarmView = Utils.findRequiredView(source, 2131298789, "field 'osdAlarmView'");
    target.nosomeosdView = Utils.findRequiredView(source, 2131298703, "field 'nosomeosdView'");
    target.noteTv = Utils.findRequiredViewAsType(source, 2131298710, "field 'noteTv'", TextView.class);
    target.havesomeosd_view = Utils.findRequiredViewAsType(source, 2131297902, "field 'havesomeosd_view'", LinearLayout.class);
    // The cast needs the layout to declare exactly MyGrideView or MyListView, or a subclass of it,
    // for these fields.
    target.elementsGv = Utils.findRequiredViewAsType(source, 2131297462, "field 'elementsGv'", MyGrideView.class);
    target.timerLv = Utils.findRequiredViewAsType(source, 2131299982, "field 'timerLv'", MyListView.class);
    target.warningsGv = Utils.findRequiredViewAsType(source, 2131300227, "field 'warningsGv'", MyGrideView.class);
    target.postFlightStatisticGv = Utils.findRequiredViewAsType(source, 2131299012, "field 'postFlightStatisticGv'", MyGrideView.class);
    target.groupVideoTypes = Utils.findRequiredViewAsType(source, 2131297768, "field 'groupVideoTypes'", RadioGroup.class);
    target.radioAuto = Utils.findRequiredViewAsType(source, 2131299066, "field 'radioAuto'", RadioButton.class);
    target.radioPal = Utils.findRequiredViewAsType(source, 2131299077, "field 'radioPal'", RadioButton.class);
    target.radioNtsc = Utils.findRequiredViewAsType(source, 2131299076, "field 'radioNtsc'", RadioButton.class);
    target.groupUnitType = Utils.findRequiredViewAsType(source, 2131297767, "field 'groupUnitType'", RadioGroup.class);
    target.radioImperial = Utils.findRequiredViewAsType(source, 2131299074, "field 'radioImperial'", RadioButton.class);
    target.radioMetric = Utils.findRequiredViewAsType(source, 2131299075, "field 'radioMetric'", RadioButton.class);
    // The steppers and switches are only found and stored here; no listeners are attached.
    target.rssiStepper = Utils.findRequiredViewAsType(source, 2131299332, "field 'rssiStepper'", SnappingStepper.class);
    target.capacityStepper = Utils.findRequiredViewAsType(source, 2131296849, "field 'capacityStepper'", SnappingStepper.class);
    target.altitudeStepper = Utils.findRequiredViewAsType(source, 2131296539, "field 'altitudeStepper'", SnappingStepper.class);
    target.minutesStepper = Utils.findRequiredViewAsType(source, 2131298432, "field 'minutesStepper'", SnappingStepper.class);
    target.minutesStepperLine = Utils.findRequiredView(source, 2131298433, "field 'minutesStepperLine'");
    target.minutesStepperLl = Utils.findRequiredViewAsType(source, 2131298434, "field 'minutesStepperLl'", LinearLayout.class);
    target.switchAll = Utils.findRequiredViewAsType(source, 2131299890, "field 'switchAll'", SwitchButton.class);
    target.switchLogo = Utils.findRequiredViewAsType(source, 2131299894, "field 'switchLogo'", SwitchButton.class);
    target.previewKk = Utils.findRequiredViewAsType(source, 2131299026, "field 'previewKk'", RelativeLayout.class);
    target.mOSDViewler = Utils.findRequiredViewAsType(source, 2131298306, "field 'mOSDViewler'", OSDBttrViewler.class);
  }

  /**
   * Runs at most once per binding and is meant to be called when the fragment's views are torn
   * down.
   */
  @Override
  public void unbind() {
    BTTROSDFragment target = this.target;
    // A second call fails here because the first call nulled the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above rejects every later call.
    this.target = null;

    // Nulling every field drops the fragment's references to the old view tree. Code that reads
    // these fields after unbind gets a NullPointerException.
    target.osdAllView = null;
    target.osdSv = null;
    target.fullScreenBtn = null;
    target.saveBtn = null;
    target.osdPreviewView = null;
    target.osdElementsView = null;
    target.osdTimerView = null;
    target.osdWarningsView = null;
    target.osdStatisticView = null;
    target.osdVideoTypesView = null;
    target.osdUnitsView = null;
    target.osdAlarmView = null;
    target.nosomeosdView = null;
    target.noteTv = null;
    target.havesomeosd_view = null;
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
    target.switchAll = null;
    target.switchLogo = null;
    target.previewKk = null;
    target.mOSDViewler = null;
  }
}
