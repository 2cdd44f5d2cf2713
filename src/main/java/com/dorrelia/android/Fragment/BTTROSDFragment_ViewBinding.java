/*
 * Fills every view field of BTTROSDFragment from the inflated layout and clears those fields again
 * on unbind. ButterKnife.bind finds this class by the target's class name plus _ViewBinding and
 * calls its constructor with the root view. The returned Unbinder is what the fragment calls in
 * onDestroy. Every lookup is required, so a missing id or a view of the wrong type fails at bind
 * time with a message that names the field, instead of leaving it null. After unbind the
 * fragment's fields are null, and its null checks depend on that.
 */
package com.dorrelia.android.Fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import view.MyGrideView;
import view.MyListView;
import view.OSDBttrViewler;
import view.SnappingStepper;

/**
 * Holds the fragment between bind and unbind. The fields it writes are package private in the
 * fragment, which is why this class sits in the same package.
 */
public class BTTROSDFragment_ViewBinding implements Unbinder {
    private BTTROSDFragment target;

    /**
     * All lookups run in the constructor, so every field is set before ButterKnife.bind returns
     * and before setupViews uses them.
     */
    public BTTROSDFragment_ViewBinding(BTTROSDFragment mBTTROSDFragment, View view) {
        this.target = mBTTROSDFragment;
        // The string names the field in the exception thrown when the id is absent or the view is
        // not a RelativeLayout.
        mBTTROSDFragment.osdAllView = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.osdAllView, "field 'osdAllView'", RelativeLayout.class);
        mBTTROSDFragment.osdSv = (ScrollView) Utils.findRequiredViewAsType(view, R.id.osd_sv, "field 'osdSv'", ScrollView.class);
        mBTTROSDFragment.fullScreenBtn = (TextView) Utils.findRequiredViewAsType(view, R.id.full_screen_btn, "field 'fullScreenBtn'", TextView.class);
        mBTTROSDFragment.saveBtn = (TextView) Utils.findRequiredViewAsType(view, R.id.save_btn, "field 'saveBtn'", TextView.class);
        // Plain findRequiredView, with no cast, for the sections the fragment only shows or hides.
        mBTTROSDFragment.osdPreviewView = Utils.findRequiredView(view, R.id.osd_preview_view, "field 'osdPreviewView'");
        mBTTROSDFragment.osdElementsView = Utils.findRequiredView(view, R.id.osd_elements_view, "field 'osdElementsView'");
        mBTTROSDFragment.osdTimerView = Utils.findRequiredView(view, R.id.osd_timer_view, "field 'osdTimerView'");
        mBTTROSDFragment.osdWarningsView = Utils.findRequiredView(view, R.id.osd_warnings_view, "field 'osdWarningsView'");
        mBTTROSDFragment.osdStatisticView = Utils.findRequiredView(view, R.id.osd_statistic_view, "field 'osdStatisticView'");
        mBTTROSDFragment.osdVideoTypesView = Utils.findRequiredView(view, R.id.osd_video_types_view, "field 'osdVideoTypesView'");
        mBTTROSDFragment.osdUnitsView = Utils.findRequiredView(view, R.id.osd_units_view, "field 'osdUnitsView'");
        mBTTROSDFragment.osdAlarmView = Utils.findRequiredView(view, R.id.osd_alarm_view, "field 'osdAlarmView'");
        mBTTROSDFragment.nosomeosdView = Utils.findRequiredView(view, R.id.nosomeosd_view, "field 'nosomeosdView'");
        mBTTROSDFragment.noteTv = (TextView) Utils.findRequiredViewAsType(view, R.id.note_tv, "field 'noteTv'", TextView.class);
        mBTTROSDFragment.havesomeosd_view = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.havesomeosd_view, "field 'havesomeosd_view'", LinearLayout.class);
        // Custom view types are checked the same way, so a layout that uses another class for
        // these ids fails here.
        mBTTROSDFragment.elementsGv = (MyGrideView) Utils.findRequiredViewAsType(view, R.id.elements_gv, "field 'elementsGv'", MyGrideView.class);
        mBTTROSDFragment.timerLv = (MyListView) Utils.findRequiredViewAsType(view, R.id.timer_lv, "field 'timerLv'", MyListView.class);
        mBTTROSDFragment.warningsGv = (MyGrideView) Utils.findRequiredViewAsType(view, R.id.warnings_gv, "field 'warningsGv'", MyGrideView.class);
        mBTTROSDFragment.postFlightStatisticGv = (MyGrideView) Utils.findRequiredViewAsType(view, R.id.post_flight_statistics_gv, "field 'postFlightStatisticGv'", MyGrideView.class);
        // The radio buttons are bound next to their groups. The fragment compares checked ids with
        // R.id values and also reads ids from radioImperial and radioMetric.
        mBTTROSDFragment.groupVideoTypes = (RadioGroup) Utils.findRequiredViewAsType(view, R.id.group_video_types, "field 'groupVideoTypes'", RadioGroup.class);
        mBTTROSDFragment.radioAuto = (RadioButton) Utils.findRequiredViewAsType(view, R.id.radio_auto, "field 'radioAuto'", RadioButton.class);
        mBTTROSDFragment.radioPal = (RadioButton) Utils.findRequiredViewAsType(view, R.id.radio_pal, "field 'radioPal'", RadioButton.class);
        mBTTROSDFragment.radioNtsc = (RadioButton) Utils.findRequiredViewAsType(view, R.id.radio_ntsc, "field 'radioNtsc'", RadioButton.class);
        mBTTROSDFragment.groupUnitType = (RadioGroup) Utils.findRequiredViewAsType(view, R.id.group_unit_type, "field 'groupUnitType'", RadioGroup.class);
        mBTTROSDFragment.radioImperial = (RadioButton) Utils.findRequiredViewAsType(view, R.id.radio_imperial, "field 'radioImperial'", RadioButton.class);
        mBTTROSDFragment.radioMetric = (RadioButton) Utils.findRequiredViewAsType(view, R.id.radio_metric, "field 'radioMetric'", RadioButton.class);
        // The stepper listeners are attached later, in setupViews.
        mBTTROSDFragment.rssiStepper = (SnappingStepper) Utils.findRequiredViewAsType(view, R.id.rssi_stepper, "field 'rssiStepper'", SnappingStepper.class);
        mBTTROSDFragment.capacityStepper = (SnappingStepper) Utils.findRequiredViewAsType(view, R.id.capacity_stepper, "field 'capacityStepper'", SnappingStepper.class);
        mBTTROSDFragment.altitudeStepper = (SnappingStepper) Utils.findRequiredViewAsType(view, R.id.altitude_stepper, "field 'altitudeStepper'", SnappingStepper.class);
        mBTTROSDFragment.minutesStepper = (SnappingStepper) Utils.findRequiredViewAsType(view, R.id.minutes_stepper, "field 'minutesStepper'", SnappingStepper.class);
        mBTTROSDFragment.minutesStepperLine = Utils.findRequiredView(view, R.id.minutes_stepper_line, "field 'minutesStepperLine'");
        mBTTROSDFragment.minutesStepperLl = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.minutes_stepper_ll, "field 'minutesStepperLl'", LinearLayout.class);
        mBTTROSDFragment.switchAll = (SwitchButton) Utils.findRequiredViewAsType(view, R.id.switch_all, "field 'switchAll'", SwitchButton.class);
        mBTTROSDFragment.switchLogo = (SwitchButton) Utils.findRequiredViewAsType(view, R.id.switch_logo, "field 'switchLogo'", SwitchButton.class);
        mBTTROSDFragment.previewKk = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.previewKk, "field 'previewKk'", RelativeLayout.class);
        // The preview view that the fragment redraws and hands the element list to.
        mBTTROSDFragment.mOSDViewler = (OSDBttrViewler) Utils.findRequiredViewAsType(view, R.id.mOSDViewler, "field 'mOSDViewler'", OSDBttrViewler.class);
    }

    @Override
    public void unbind() {
        BTTROSDFragment mBTTROSDFragment = this.target;
        if (mBTTROSDFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Setting each field to null releases the views and gives the fragment's null checks
        // something to detect. The order of these assignments does not matter.
        mBTTROSDFragment.osdAllView = null;
        mBTTROSDFragment.osdSv = null;
        mBTTROSDFragment.fullScreenBtn = null;
        mBTTROSDFragment.saveBtn = null;
        mBTTROSDFragment.osdPreviewView = null;
        mBTTROSDFragment.osdElementsView = null;
        mBTTROSDFragment.osdTimerView = null;
        mBTTROSDFragment.osdWarningsView = null;
        mBTTROSDFragment.osdStatisticView = null;
        mBTTROSDFragment.osdVideoTypesView = null;
        mBTTROSDFragment.osdUnitsView = null;
        mBTTROSDFragment.osdAlarmView = null;
        mBTTROSDFragment.nosomeosdView = null;
        mBTTROSDFragment.noteTv = null;
        mBTTROSDFragment.havesomeosd_view = null;
        mBTTROSDFragment.elementsGv = null;
        mBTTROSDFragment.timerLv = null;
        mBTTROSDFragment.warningsGv = null;
        mBTTROSDFragment.postFlightStatisticGv = null;
        mBTTROSDFragment.groupVideoTypes = null;
        mBTTROSDFragment.radioAuto = null;
        mBTTROSDFragment.radioPal = null;
        mBTTROSDFragment.radioNtsc = null;
        mBTTROSDFragment.groupUnitType = null;
        mBTTROSDFragment.radioImperial = null;
        mBTTROSDFragment.radioMetric = null;
        mBTTROSDFragment.rssiStepper = null;
        mBTTROSDFragment.capacityStepper = null;
        mBTTROSDFragment.altitudeStepper = null;
        mBTTROSDFragment.minutesStepper = null;
        mBTTROSDFragment.minutesStepperLine = null;
        mBTTROSDFragment.minutesStepperLl = null;
        mBTTROSDFragment.switchAll = null;
        mBTTROSDFragment.switchLogo = null;
        mBTTROSDFragment.previewKk = null;
        mBTTROSDFragment.mOSDViewler = null;
    }
}
