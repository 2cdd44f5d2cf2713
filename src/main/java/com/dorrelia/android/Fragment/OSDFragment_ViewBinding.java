/*
 * Connects OSDFragment's annotated fields to views in its inflated layout and later disconnects
 * them. ButterKnife.bind in onCreateView yields an instance of this class, whose constructor looks
 * up each view by id and assigns it directly into the fragment, which is why those fields are not
 * private. unbind, reached through the fragment's Unbinder in onDestroy, drops the fragment
 * reference and sets every bound field back to null.
 */
package com.dorrelia.android.Fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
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
import view.OSDViewler;
import view.SnappingStepper;

public class OSDFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind call is detected.
     */
    private OSDFragment target;

    /**
     * Must finish before any OSDFragment code touches the views, because initListeners
     * dereferences every field set here.
     */
    @UiThread
    public OSDFragment_ViewBinding(OSDFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is missing from source
        // or the view has another type; the quoted field name is used only in that error message.
        target.osdAllView = Utils.findRequiredViewAsType(source, R.id.osd_all_view, "field 'osdAllView'", RelativeLayout.class);
        target.osdSv = Utils.findRequiredViewAsType(source, R.id.osd_sv, "field 'osdSv'", ScrollView.class);
        target.fullScreenBtn = Utils.findRequiredViewAsType(source, R.id.full_screen_btn, "field 'fullScreenBtn'", TextView.class);
        target.saveBtn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'saveBtn'", TextView.class);
        // Views the fragment only shows or hides are looked up as plain View, with no cast.
        target.osdPreviewView = Utils.findRequiredView(source, R.id.osd_preview_view, "field 'osdPreviewView'");
        target.osdElementsView = Utils.findRequiredView(source, R.id.osd_elements_view, "field 'osdElementsView'");
        target.osdTimerView = Utils.findRequiredView(source, R.id.osd_timer_view, "field 'osdTimerView'");
        target.osdWarningsView = Utils.findRequiredView(source, R.id.osd_warnings_view, "field 'osdWarningsView'");
        target.osdStatisticView = Utils.findRequiredView(source, R.id.osd_statistic_view, "field 'osdStatisticView'");
        target.osdVideoTypesView = Utils.findRequiredView(source, R.id.osd_video_types_view, "field 'osdVideoTypesView'");
        target.osdUnitsView = Utils.findRequiredView(source, R.id.osd_units_view, "field 'osdUnitsView'");
        target.osdAlarmView = Utils.findRequiredView(source, R.id.osd_alarm_view, "field 'osdAlarmView'");
        // These three views are swapped by handleFcMessage when the config flags report no camera.
        target.nosomeosdView = Utils.findRequiredView(source, R.id.nosomeosd_view, "field 'nosomeosdView'");
        target.noteTv = Utils.findRequiredViewAsType(source, R.id.note_tv, "field 'noteTv'", TextView.class);
        target.havesomeosd_view = Utils.findRequiredViewAsType(source, R.id.havesomeosd_view, "field 'havesomeosd_view'", LinearLayout.class);
        target.elementsGv = Utils.findRequiredViewAsType(source, R.id.elements_gv, "field 'elementsGv'", MyGrideView.class);
        target.timerLv = Utils.findRequiredViewAsType(source, R.id.timer_lv, "field 'timerLv'", MyListView.class);
        target.warningsGv = Utils.findRequiredViewAsType(source, R.id.warnings_gv, "field 'warningsGv'", MyGrideView.class);
        target.postFlightStatisticGv = Utils.findRequiredViewAsType(source, R.id.post_flight_statistic_gv, "field 'postFlightStatisticGv'", MyGrideView.class);
        target.groupVideoTypes = Utils.findRequiredViewAsType(source, R.id.group_video_types, "field 'groupVideoTypes'", RadioGroup.class);
        target.radioAuto = Utils.findRequiredViewAsType(source, R.id.radio_auto, "field 'radioAuto'", RadioButton.class);
        target.radioPal = Utils.findRequiredViewAsType(source, R.id.radio_pal, "field 'radioPal'", RadioButton.class);
        target.radioNtsc = Utils.findRequiredViewAsType(source, R.id.radio_ntsc, "field 'radioNtsc'", RadioButton.class);
        target.groupUnitType = Utils.findRequiredViewAsType(source, R.id.group_unit_type, "field 'groupUnitType'", RadioGroup.class);
        target.radioImperial = Utils.findRequiredViewAsType(source, R.id.radio_imperial, "field 'radioImperial'", RadioButton.class);
        target.radioMetric = Utils.findRequiredViewAsType(source, R.id.radio_metric, "field 'radioMetric'", RadioButton.class);
        target.rssiStepper = Utils.findRequiredViewAsType(source, R.id.rssi_stepper, "field 'rssiStepper'", SnappingStepper.class);
        target.capacityStepper = Utils.findRequiredViewAsType(source, R.id.capacity_stepper, "field 'capacityStepper'", SnappingStepper.class);
        target.altitudeStepper = Utils.findRequiredViewAsType(source, R.id.altitude_stepper, "field 'altitudeStepper'", SnappingStepper.class);
        target.minutesStepper = Utils.findRequiredViewAsType(source, R.id.minutes_stepper, "field 'minutesStepper'", SnappingStepper.class);
        target.minutesStepperLine = Utils.findRequiredView(source, R.id.minutes_stepper_line, "field 'minutesStepperLine'");
        target.minutesStepperLl = Utils.findRequiredViewAsType(source, R.id.minutes_stepper_ll, "field 'minutesStepperLl'", LinearLayout.class);
        target.switchAll = Utils.findRequiredViewAsType(source, R.id.switch_all, "field 'switchAll'", SwitchButton.class);
        target.switchLogo = Utils.findRequiredViewAsType(source, R.id.switch_logo, "field 'switchLogo'", SwitchButton.class);
        target.previewKk = Utils.findRequiredViewAsType(source, R.id.preview_kk, "field 'previewKk'", RelativeLayout.class);
        // This is the preview that handleFcMessage gives the element list to and updatePreviewSize
        // resizes.
        target.mOSDViewler = Utils.findRequiredViewAsType(source, R.id.mOSDViewler, "field 'mOSDViewler'", OSDViewler.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OSDFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means a repeated call fails the check above instead of nulling the
        // fields twice.
        this.target = null;

        // Afterwards every bound field in OSDFragment is null, which the null checks in
        // handleFcMessage and updatePreviewSize depend on; fields that are not views, such as the
        // lists and adapters, are left as they are.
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
