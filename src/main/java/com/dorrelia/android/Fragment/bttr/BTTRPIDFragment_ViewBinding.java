/*
 * Binds the views of one inflated layout into the fields of a BTTRPIDFragment and later releases
 * them. The constructor looks up each view in the source view tree by its numeric id and assigns
 * it straight into the matching field of the target, checking the class where the field needs more
 * than a plain View. unbind() reverses this by nulling the same fields in the same order, so
 * layout views are not held after the fragment is done with them. The only state kept here is the
 * target reference. The constructor must run before the target's fields are used, and unbind() may
 * be called just once per binding.
 */
package com.dorrelia.android.Fragment.bttr;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.suke.widget.SwitchButton;

import net.cachapa.expandablelayout.ExpandableLayout;

import butterknife.internal.Utils;

import view.BTTRRateAxisLabel;
import view.BTTRRateCurveView;
import view.MyGrid;
import view.SnappingFloatStepper;
import view.SnappingStepper;
import view.ThrottleCurveView;

/**
 * Implements butterknife's Unbinder, so the caller keeps the returned instance and calls unbind()
 * when the views should be dropped. The class holds no views itself: every lookup result is
 * written into the target's fields, so those fields must be visible from this package and not
 * final.
 */
public class BTTRPIDFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are being filled. It is set at the start of construction and
     * cleared in unbind(), and unbind() uses the null value to tell that the bindings have already
     * been released.
     */
    private BTTRPIDFragment target;

    /**
     * Takes the fragment to fill and the root View to search, which must already hold the inflated
     * layout containing all the ids below. With butterknife's Utils, a lookup that finds no view
     * throws IllegalStateException, and the quoted "field '...'" text names the field in that
     * message. If a lookup fails partway, the fields bound before it stay set, later fields keep
     * whatever they held before, and the caller never receives this Unbinder.
     */
    public BTTRPIDFragment_ViewBinding(BTTRPIDFragment target, View source) {
        // Stored before any lookup so unbind() has a target to clear. If a lookup below throws,
        // this object is never handed back, so the stored reference is never used.
        this.target = target;
        // findRequiredView returns a plain View without casting, so the field it fills must be
        // declared as View or a supertype. Only View methods such as visibility changes can then
        // be called on it without a cast. The same holds for the other findRequiredView calls
        // further down.
        target.dtermFilterTypeView = Utils.findRequiredView(source, 2131297416, "field 'dtermFilterTypeView'");
        target.profile_filter_view = Utils.findRequiredView(source, 2131299040, "field 'profile_filter_view'");
        target.pidOtherView = Utils.findRequiredView(source, 2131298928, "field 'pidOtherView'");
        target.pid_accel = Utils.findRequiredView(source, 2131298907, "field 'pid_accel'");
        // findRequiredViewAsType first performs the same required lookup and then casts the result
        // to the given class. A view whose class does not match makes butterknife throw
        // IllegalStateException that names the field, so changing a view's type in the layout
        // without changing the class passed here fails while binding, not later inside the
        // fragment.
        target.pid_baro = Utils.findRequiredViewAsType(source, 2131298910, "field 'pid_baro'", LinearLayout.class);
        target.pid_mag = Utils.findRequiredViewAsType(source, 2131298926, "field 'pid_mag'", LinearLayout.class);
        target.pid_gps = Utils.findRequiredViewAsType(source, 2131298922, "field 'pid_gps'", LinearLayout.class);
        target.kalman_filter_view = Utils.findRequiredView(source, 2131298078, "field 'kalman_filter_view'");
        target.imuf_filter_view = Utils.findRequiredView(source, 2131297977, "field 'imuf_filter_view'");
        target.pidSettingView = Utils.findRequiredViewAsType(source, 2131298939, "field 'pidSettingView'", LinearLayout.class);
        target.filterSettingView = Utils.findRequiredViewAsType(source, 2131297629, "field 'filterSettingView'", LinearLayout.class);
        // The three action TextViews bound here and on the next lines are only assigned. Any click
        // handling for them is not set up in this binder.
        target.pidSettingPageBtn = Utils.findRequiredViewAsType(source, 2131298937, "field 'pidSettingPageBtn'", TextView.class);
        target.filterSettingPageBtn = Utils.findRequiredViewAsType(source, 2131297628, "field 'filterSettingPageBtn'", TextView.class);
        target.saveBtn = Utils.findRequiredViewAsType(source, 2131299361, "field 'saveBtn'", TextView.class);
        target.refreshBtn = Utils.findRequiredViewAsType(source, 2131299151, "field 'refreshBtn'", TextView.class);
        // From this point the views come mostly in pairs: an ExpandableLayout and a stepper bound
        // from ids next to each other, repeated for each tuning item. Adding an item means adding
        // both lookups here and both null assignments in unbind(), keeping them at the same
        // positions.
        target.proportionalExpandable = Utils.findRequiredViewAsType(source, 2131299054, "field 'proportionalExpandable'", ExpandableLayout.class);
        // Integer-valued items use SnappingStepper and fractional ones use SnappingFloatStepper.
        // The class passed must match the type declared for the field, because the generic cast
        // result is assigned to that field directly.
        target.proportionalStepper = Utils.findRequiredViewAsType(source, 2131299055, "field 'proportionalStepper'", SnappingStepper.class);
        target.integralExpandable = Utils.findRequiredViewAsType(source, 2131298027, "field 'integralExpandable'", ExpandableLayout.class);
        target.integralStepper = Utils.findRequiredViewAsType(source, 2131298028, "field 'integralStepper'", SnappingStepper.class);
        target.derivativeExpandable = Utils.findRequiredViewAsType(source, 2131297276, "field 'derivativeExpandable'", ExpandableLayout.class);
        target.derivativeStepper = Utils.findRequiredViewAsType(source, 2131297277, "field 'derivativeStepper'", SnappingStepper.class);
        target.altExpandable = Utils.findRequiredViewAsType(source, 2131296535, "field 'altExpandable'", ExpandableLayout.class);
        target.altStepper = Utils.findRequiredViewAsType(source, 2131296538, "field 'altStepper'", SnappingStepper.class);
        target.velExpandable = Utils.findRequiredViewAsType(source, 2131300131, "field 'velExpandable'", ExpandableLayout.class);
        target.velStepper = Utils.findRequiredViewAsType(source, 2131300134, "field 'velStepper'", SnappingStepper.class);
        target.magExpandable = Utils.findRequiredViewAsType(source, 2131298323, "field 'magExpandable'", ExpandableLayout.class);
        target.magStepper = Utils.findRequiredViewAsType(source, 2131298328, "field 'magStepper'", SnappingStepper.class);
        target.posExpandable = Utils.findRequiredViewAsType(source, 2131298989, "field 'posExpandable'", ExpandableLayout.class);
        target.posStepper = Utils.findRequiredViewAsType(source, 2131298992, "field 'posStepper'", SnappingStepper.class);
        target.posrExpandable = Utils.findRequiredViewAsType(source, 2131299007, "field 'posrExpandable'", ExpandableLayout.class);
        target.posrStepper = Utils.findRequiredViewAsType(source, 2131299010, "field 'posrStepper'", SnappingStepper.class);
        target.navrExpandable = Utils.findRequiredViewAsType(source, 2131298666, "field 'navrExpandable'", ExpandableLayout.class);
        target.navrStepper = Utils.findRequiredViewAsType(source, 2131298669, "field 'navrStepper'", SnappingStepper.class);
        target.rcRateExpandable = Utils.findRequiredViewAsType(source, 2131299116, "field 'rcRateExpandable'", ExpandableLayout.class);
        // The rate and expo items bind SnappingFloatStepper, while the PID-style items above bind
        // SnappingStepper. Swapping one for the other in the layout only works if the class
        // argument here and the field's type change together.
        target.rcRateStepper = Utils.findRequiredViewAsType(source, 2131299118, "field 'rcRateStepper'", SnappingFloatStepper.class);
        target.superRateExpandable = Utils.findRequiredViewAsType(source, 2131299867, "field 'superRateExpandable'", ExpandableLayout.class);
        target.superRateStepper = Utils.findRequiredViewAsType(source, 2131299868, "field 'superRateStepper'", SnappingFloatStepper.class);
        target.rcExpoExpandable = Utils.findRequiredViewAsType(source, 2131299103, "field 'rcExpoExpandable'", ExpandableLayout.class);
        target.rcExpoStepper = Utils.findRequiredViewAsType(source, 2131299104, "field 'rcExpoStepper'", SnappingFloatStepper.class);
        target.angleExpandable = Utils.findRequiredViewAsType(source, 2131296562, "field 'angleExpandable'", ExpandableLayout.class);
        target.angleStepper = Utils.findRequiredViewAsType(source, 2131296565, "field 'angleStepper'", SnappingStepper.class);
        target.horizonExpandable = Utils.findRequiredViewAsType(source, 2131297925, "field 'horizonExpandable'", ExpandableLayout.class);
        target.horizonStepper = Utils.findRequiredViewAsType(source, 2131297926, "field 'horizonStepper'", SnappingStepper.class);
        target.sensitivityExpandable = Utils.findRequiredViewAsType(source, 2131299431, "field 'sensitivityExpandable'", ExpandableLayout.class);
        target.sensitivityStepper = Utils.findRequiredViewAsType(source, 2131299432, "field 'sensitivityStepper'", SnappingStepper.class);
        target.pRollValue = Utils.findRequiredViewAsType(source, 2131298845, "field 'pRollValue'", TextView.class);
        target.pPitchValue = Utils.findRequiredViewAsType(source, 2131298844, "field 'pPitchValue'", TextView.class);
        target.pYawValue = Utils.findRequiredViewAsType(source, 2131298847, "field 'pYawValue'", TextView.class);
        target.iRollValue = Utils.findRequiredViewAsType(source, 2131297937, "field 'iRollValue'", TextView.class);
        target.iPitchValue = Utils.findRequiredViewAsType(source, 2131297936, "field 'iPitchValue'", TextView.class);
        target.iYawValue = Utils.findRequiredViewAsType(source, 2131297939, "field 'iYawValue'", TextView.class);
        target.dRollValue = Utils.findRequiredViewAsType(source, 2131297216, "field 'dRollValue'", TextView.class);
        target.dPitchValue = Utils.findRequiredViewAsType(source, 2131297215, "field 'dPitchValue'", TextView.class);
        target.dYawValue = Utils.findRequiredViewAsType(source, 2131297240, "field 'dYawValue'", TextView.class);
        target.rcRateTv = Utils.findRequiredViewAsType(source, 2131299119, "field 'rcRateTv'", TextView.class);
        target.rcYawRateTv = Utils.findRequiredViewAsType(source, 2131299125, "field 'rcYawRateTv'", TextView.class);
        target.superRollRate = Utils.findRequiredViewAsType(source, 2131299870, "field 'superRollRate'", TextView.class);
        target.superPitchRate = Utils.findRequiredViewAsType(source, 2131299866, "field 'superPitchRate'", TextView.class);
        target.superYawRate = Utils.findRequiredViewAsType(source, 2131299871, "field 'superYawRate'", TextView.class);
        target.rcExpo = Utils.findRequiredViewAsType(source, 2131299102, "field 'rcExpo'", TextView.class);
        target.rcYawRxpo = Utils.findRequiredViewAsType(source, 2131299123, "field 'rcYawRxpo'", TextView.class);
        target.altPvalue = Utils.findRequiredViewAsType(source, 2131296537, "field 'altPvalue'", TextView.class);
        target.altIvalue = Utils.findRequiredViewAsType(source, 2131296536, "field 'altIvalue'", TextView.class);
        target.altDvalue = Utils.findRequiredViewAsType(source, 2131296534, "field 'altDvalue'", TextView.class);
        target.velPvalue = Utils.findRequiredViewAsType(source, 2131300133, "field 'velPvalue'", TextView.class);
        target.velIvalue = Utils.findRequiredViewAsType(source, 2131300132, "field 'velIvalue'", TextView.class);
        target.velDvalue = Utils.findRequiredViewAsType(source, 2131300130, "field 'velDvalue'", TextView.class);
        target.magPvalue = Utils.findRequiredViewAsType(source, 2131298326, "field 'magPvalue'", TextView.class);
        target.posPvalue = Utils.findRequiredViewAsType(source, 2131298991, "field 'posPvalue'", TextView.class);
        target.posrPvalue = Utils.findRequiredViewAsType(source, 2131299009, "field 'posrPvalue'", TextView.class);
        target.posrIvalue = Utils.findRequiredViewAsType(source, 2131299008, "field 'posrIvalue'", TextView.class);
        target.posrDvalue = Utils.findRequiredViewAsType(source, 2131299006, "field 'posrDvalue'", TextView.class);
        target.navrPvalue = Utils.findRequiredViewAsType(source, 2131298668, "field 'navrPvalue'", TextView.class);
        target.navrIvalue = Utils.findRequiredViewAsType(source, 2131298667, "field 'navrIvalue'", TextView.class);
        target.navrDvalue = Utils.findRequiredViewAsType(source, 2131298665, "field 'navrDvalue'", TextView.class);
        target.angleStrengthValue = Utils.findRequiredViewAsType(source, 2131296566, "field 'angleStrengthValue'", TextView.class);
        target.horizonStrengthValue = Utils.findRequiredViewAsType(source, 2131297927, "field 'horizonStrengthValue'", TextView.class);
        target.horizonTransitionValue = Utils.findRequiredViewAsType(source, 2131297930, "field 'horizonTransitionValue'", TextView.class);
        target.angleLimitValue = Utils.findRequiredViewAsType(source, 2131296564, "field 'angleLimitValue'", TextView.class);
        target.sensitivityValue = Utils.findRequiredViewAsType(source, 2131299434, "field 'sensitivityValue'", TextView.class);
        target.sensitivityTitle = Utils.findRequiredViewAsType(source, 2131299433, "field 'sensitivityTitle'", TextView.class);
        // The sensitivity line and view pair here are bound twice over: the lines as plain Views
        // and the title and value containers as LinearLayout. This lets the fragment toggle the
        // lines by visibility while still treating the containers as layouts.
        target.pidSensitivityTitleLine = Utils.findRequiredView(source, 2131298933, "field 'pidSensitivityTitleLine'");
        target.pidSensitivityValueLine = Utils.findRequiredView(source, 2131298935, "field 'pidSensitivityValueLine'");
        target.pidSensitivityTitleView = Utils.findRequiredViewAsType(source, 2131298934, "field 'pidSensitivityTitleView'", LinearLayout.class);
        target.pidSensitivityValueView = Utils.findRequiredViewAsType(source, 2131298936, "field 'pidSensitivityValueView'", LinearLayout.class);
        // The Spinners are bound without adapters or listeners. Whatever fills and observes them
        // must run after this constructor returns, or it will dereference null fields.
        target.spinnerProfile = Utils.findRequiredViewAsType(source, 2131299760, "field 'spinnerProfile'", Spinner.class);
        target.rateprofileLl = Utils.findRequiredViewAsType(source, 2131299089, "field 'rateprofileLl'", LinearLayout.class);
        target.spinnerRateprofile = Utils.findRequiredViewAsType(source, 2131299762, "field 'spinnerRateprofile'", Spinner.class);
        target.pidControllerLl = Utils.findRequiredViewAsType(source, 2131298913, "field 'pidControllerLl'", LinearLayout.class);
        target.spinnerController = Utils.findRequiredViewAsType(source, 2131299704, "field 'spinnerController'", Spinner.class);
        target.moreBtn = Utils.findRequiredViewAsType(source, 2131298480, "field 'moreBtn'", LinearLayout.class);
        target.moreIcon = Utils.findRequiredViewAsType(source, 2131298483, "field 'moreIcon'", ImageView.class);
        target.moreExpandable = Utils.findRequiredViewAsType(source, 2131298482, "field 'moreExpandable'", ExpandableLayout.class);
        target.copyLl = Utils.findRequiredViewAsType(source, 2131297115, "field 'copyLl'", LinearLayout.class);
        target.copyProfileValuesBtn = Utils.findRequiredViewAsType(source, 2131297116, "field 'copyProfileValuesBtn'", TextView.class);
        target.copyRateprofilevaluesbtn = Utils.findRequiredViewAsType(source, 2131297117, "field 'copyRateprofilevaluesbtn'", TextView.class);
        target.resetAllProfileValuesBtn = Utils.findRequiredViewAsType(source, 2131299263, "field 'resetAllProfileValuesBtn'", TextView.class);
        target.showAllPidsBtn = Utils.findRequiredViewAsType(source, 2131299527, "field 'showAllPidsBtn'", TextView.class);
        target.superRateTitle = Utils.findRequiredViewAsType(source, 2131299869, "field 'superRateTitle'", TextView.class);
        // Throttle and TPA settings mix both stepper classes: mid, expo and TPA use
        // SnappingFloatStepper, while the breakpoint uses SnappingStepper. Code that reads them
        // has to use the value type of each class.
        target.throttleMidStepper = Utils.findRequiredViewAsType(source, 2131299973, "field 'throttleMidStepper'", SnappingFloatStepper.class);
        target.throttleExpoStepper = Utils.findRequiredViewAsType(source, 2131299966, "field 'throttleExpoStepper'", SnappingFloatStepper.class);
        target.tpaStepper = Utils.findRequiredViewAsType(source, 2131300024, "field 'tpaStepper'", SnappingFloatStepper.class);
        target.tpabreakpointStepper = Utils.findRequiredViewAsType(source, 2131300023, "field 'tpabreakpointStepper'", SnappingStepper.class);
        target.pidControllerSettingView = Utils.findRequiredView(source, 2131298914, "field 'pidControllerSettingView'");
        target.setpointWeightLl = Utils.findRequiredViewAsType(source, 2131299510, "field 'setpointWeightLl'", LinearLayout.class);
        target.setpointTransitionLl = Utils.findRequiredViewAsType(source, 2131299508, "field 'setpointTransitionLl'", LinearLayout.class);
        target.setpointTransitionStepper = Utils.findRequiredViewAsType(source, 2131299509, "field 'setpointTransitionStepper'", SnappingFloatStepper.class);
        target.setpointWeightStepper = Utils.findRequiredViewAsType(source, 2131299511, "field 'setpointWeightStepper'", SnappingFloatStepper.class);
        // SwitchButton comes from the com.suke.widget library, so the view in the layout must be
        // that exact class or a subclass, or the cast in findRequiredViewAsType fails when
        // binding.
        target.vbatPidCompensationSwitch = Utils.findRequiredViewAsType(source, 2131300127, "field 'vbatPidCompensationSwitch'", SwitchButton.class);
        target.pidAntiGravityView = Utils.findRequiredView(source, 2131298909, "field 'pidAntiGravityView'");
        target.antiGravityGainStepper = Utils.findRequiredViewAsType(source, 2131296578, "field 'antiGravityGainStepper'", SnappingFloatStepper.class);
        target.antiGravityThresholdStepper = Utils.findRequiredViewAsType(source, 2131296582, "field 'antiGravityThresholdStepper'", SnappingStepper.class);
        target.spinnerProfileIndependent = Utils.findRequiredViewAsType(source, 2131299761, "field 'spinnerProfileIndependent'", Spinner.class);
        target.spinner_stage2_filter_type = Utils.findRequiredViewAsType(source, 2131299793, "field 'spinner_stage2_filter_type'", Spinner.class);
        target.title_stage2_filter_type = Utils.findRequiredViewAsType(source, 2131299995, "field 'title_stage2_filter_type'", TextView.class);
        target.content_stage2_filter_type = Utils.findRequiredViewAsType(source, 2131297103, "field 'content_stage2_filter_type'", LinearLayout.class);
        // The filter section binds each optional row three times over: a divider line as a plain
        // View, its LinearLayout container and, further down, the control inside it. The notch
        // filter rows come as numbered sets 1 and 2 for the gyro plus one unnumbered set for the D
        // term. Keeping line, container and control bound separately lets a row be hidden together
        // with its divider.
        target.line_yaw_lowpass_frequency = Utils.findRequiredView(source, 2131298187, "field 'line_yaw_lowpass_frequency'");
        target.content_yaw_lowpass_frequency = Utils.findRequiredViewAsType(source, 2131297105, "field 'content_yaw_lowpass_frequency'", LinearLayout.class);
        target.enableGyroNotchFilterSwitchLine1 = Utils.findRequiredView(source, 2131297483, "field 'enableGyroNotchFilterSwitchLine1'");
        target.enableGyroNotchFilterSwitchLl1 = Utils.findRequiredViewAsType(source, 2131297485, "field 'enableGyroNotchFilterSwitchLl1'", LinearLayout.class);
        target.gyroNotchFilterFrequencyLine1 = Utils.findRequiredView(source, 2131297876, "field 'gyroNotchFilterFrequencyLine1'");
        target.gyroNotchFilterFrequencyLl1 = Utils.findRequiredViewAsType(source, 2131297878, "field 'gyroNotchFilterFrequencyLl1'", LinearLayout.class);
        target.gyroNotchFilterCutoffFrequencyLine1 = Utils.findRequiredView(source, 2131297870, "field 'gyroNotchFilterCutoffFrequencyLine1'");
        target.gyroNotchFilterCutoffFrequencyLl1 = Utils.findRequiredViewAsType(source, 2131297872, "field 'gyroNotchFilterCutoffFrequencyLl1'", LinearLayout.class);
        target.enableGyroNotchFilterSwitchLine2 = Utils.findRequiredView(source, 2131297484, "field 'enableGyroNotchFilterSwitchLine2'");
        target.enableGyroNotchFilterSwitchLl2 = Utils.findRequiredViewAsType(source, 2131297486, "field 'enableGyroNotchFilterSwitchLl2'", LinearLayout.class);
        target.gyroNotchFilterFrequencyLine2 = Utils.findRequiredView(source, 2131297877, "field 'gyroNotchFilterFrequencyLine2'");
        target.gyroNotchFilterFrequencyLl2 = Utils.findRequiredViewAsType(source, 2131297879, "field 'gyroNotchFilterFrequencyLl2'", LinearLayout.class);
        target.gyroNotchFilterCutoffFrequencyLine2 = Utils.findRequiredView(source, 2131297871, "field 'gyroNotchFilterCutoffFrequencyLine2'");
        target.gyroNotchFilterCutoffFrequencyLl2 = Utils.findRequiredViewAsType(source, 2131297873, "field 'gyroNotchFilterCutoffFrequencyLl2'", LinearLayout.class);
        target.enableDtermNotchFilterSwitchLine = Utils.findRequiredView(source, 2131297476, "field 'enableDtermNotchFilterSwitchLine'");
        target.enableDtermNotchFilterSwitchLl = Utils.findRequiredViewAsType(source, 2131297477, "field 'enableDtermNotchFilterSwitchLl'", LinearLayout.class);
        target.dTermNotchFilterFrequencyLine = Utils.findRequiredView(source, 2131297235, "field 'dTermNotchFilterFrequencyLine'");
        target.dTermNotchFilterFrequencyLl = Utils.findRequiredViewAsType(source, 2131297236, "field 'dTermNotchFilterFrequencyLl'", LinearLayout.class);
        target.dTermNotchFilterCutoffLine = Utils.findRequiredView(source, 2131297232, "field 'dTermNotchFilterCutoffLine'");
        target.dTermNotchFilterCutoffLl = Utils.findRequiredViewAsType(source, 2131297233, "field 'dTermNotchFilterCutoffLl'", LinearLayout.class);
        // The filter controls below are the steppers and switches that sit inside the row
        // containers bound just above, so each control is reachable both directly and through its
        // container's visibility.
        target.gyroSoftLowpassFrequencyStepper = Utils.findRequiredViewAsType(source, 2131297884, "field 'gyroSoftLowpassFrequencyStepper'", SnappingStepper.class);
        target.enableGyroNotchFilterSwitch1 = Utils.findRequiredViewAsType(source, 2131297481, "field 'enableGyroNotchFilterSwitch1'", SwitchButton.class);
        target.gyroNotchFilterFrequencyStepper1 = Utils.findRequiredViewAsType(source, 2131297880, "field 'gyroNotchFilterFrequencyStepper1'", SnappingStepper.class);
        target.gyroNotchFilterCutoffFrequencyStepper1 = Utils.findRequiredViewAsType(source, 2131297874, "field 'gyroNotchFilterCutoffFrequencyStepper1'", SnappingStepper.class);
        target.enableGyroNotchFilterSwitch2 = Utils.findRequiredViewAsType(source, 2131297482, "field 'enableGyroNotchFilterSwitch2'", SwitchButton.class);
        target.gyroNotchFilterFrequencyStepper2 = Utils.findRequiredViewAsType(source, 2131297881, "field 'gyroNotchFilterFrequencyStepper2'", SnappingStepper.class);
        target.gyroNotchFilterCutoffFrequencyStepper2 = Utils.findRequiredViewAsType(source, 2131297875, "field 'gyroNotchFilterCutoffFrequencyStepper2'", SnappingStepper.class);
        target.dTermLowpassFrequencyStepper = Utils.findRequiredViewAsType(source, 2131297226, "field 'dTermLowpassFrequencyStepper'", SnappingStepper.class);
        target.enableDtermnotchfilterSwitch = Utils.findRequiredViewAsType(source, 2131297475, "field 'enableDtermnotchfilterSwitch'", SwitchButton.class);
        target.dTermNotchFilterFrequencyStepper = Utils.findRequiredViewAsType(source, 2131297237, "field 'dTermNotchFilterFrequencyStepper'", SnappingStepper.class);
        target.dTermNotchFilterCutoffStepper = Utils.findRequiredViewAsType(source, 2131297234, "field 'dTermNotchFilterCutoffStepper'", SnappingStepper.class);
        target.yawLowpassFrequencyStepper = Utils.findRequiredViewAsType(source, 2131300282, "field 'yawLowpassFrequencyStepper'", SnappingStepper.class);
        // The kalman and imuf steppers sit inside the two filter views bound near the top of the
        // constructor, which are plain Views. Hiding those parents hides these steppers without
        // touching their own fields.
        target.kalman_q_filter_stepper = Utils.findRequiredViewAsType(source, 2131298079, "field 'kalman_q_filter_stepper'", SnappingStepper.class);
        target.kalman_r_filter_stepper = Utils.findRequiredViewAsType(source, 2131298080, "field 'kalman_r_filter_stepper'", SnappingStepper.class);
        target.imuf_roll_q_filter_stepper = Utils.findRequiredViewAsType(source, 2131297983, "field 'imuf_roll_q_filter_stepper'", SnappingStepper.class);
        target.imuf_pitch_q_filter_stepper = Utils.findRequiredViewAsType(source, 2131297980, "field 'imuf_pitch_q_filter_stepper'", SnappingStepper.class);
        target.imuf_yaw_q_filter_stepper = Utils.findRequiredViewAsType(source, 2131297989, "field 'imuf_yaw_q_filter_stepper'", SnappingStepper.class);
        target.imuf_w_filter_stepper = Utils.findRequiredViewAsType(source, 2131297986, "field 'imuf_w_filter_stepper'", SnappingStepper.class);
        target.pidViewRl = Utils.findRequiredViewAsType(source, 2131298943, "field 'pidViewRl'", RelativeLayout.class);
        // MyGrid is a custom view from the view package, and both grids bound here and two lines
        // below are cast to it. Any layout that puts a different class at these ids fails when
        // binding.
        target.pidGridLines = Utils.findRequiredViewAsType(source, 2131298924, "field 'pidGridLines'", MyGrid.class);
        target.throttleGridRl = Utils.findRequiredViewAsType(source, 2131299968, "field 'throttleGridRl'", RelativeLayout.class);
        target.throttleGridLines = Utils.findRequiredViewAsType(source, 2131299967, "field 'throttleGridLines'", MyGrid.class);
        // The rate curve, its axis label and the throttle curve are custom views from the view
        // package. Only their binding is done here, and any drawing setup has to happen after the
        // constructor returns.
        target.mRateCurveView = Utils.findRequiredViewAsType(source, 2131298308, "field 'mRateCurveView'", BTTRRateCurveView.class);
        target.mRateAxisLabel = Utils.findRequiredViewAsType(source, 2131298307, "field 'mRateAxisLabel'", BTTRRateAxisLabel.class);
        target.mThrottleCurveView = Utils.findRequiredViewAsType(source, 2131298313, "field 'mThrottleCurveView'", ThrottleCurveView.class);
        // This is the last lookup, so a missing view here still throws only after all the fields
        // above have been assigned.
        target.surfaceviewFl = Utils.findRequiredViewAsType(source, 2131299882, "field 'surfaceviewFl'", FrameLayout.class);
    }

    /**
     * Releases the views so the fragment no longer references the inflated layout. A second call
     * throws instead of silently doing nothing.
     */
    @Override // butterknife.Unbinder
    public void unbind() {
        // Copied into a local before the field is cleared, so the null assignments below still
        // reach the fragment after this.target becomes null.
        BTTRPIDFragment target = this.target;
        // The null check is what makes unbind() single-use: the first call clears this.target, so
        // any later call ends here with IllegalStateException and touches no fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are nulled, so this binder drops its own hold on the fragment
        // even though the local copy is still in use.
        this.target = null;
        // Each field the constructor assigned is nulled here, in the same order. A field added to
        // the constructor but left out here would keep its view after unbind(), and these plain
        // nulls have to stay in step with the constructor by hand.
        target.dtermFilterTypeView = null;
        target.profile_filter_view = null;
        target.pidOtherView = null;
        target.pid_accel = null;
        target.pid_baro = null;
        target.pid_mag = null;
        target.pid_gps = null;
        target.kalman_filter_view = null;
        target.imuf_filter_view = null;
        target.pidSettingView = null;
        target.filterSettingView = null;
        target.pidSettingPageBtn = null;
        target.filterSettingPageBtn = null;
        target.saveBtn = null;
        target.refreshBtn = null;
        target.proportionalExpandable = null;
        target.proportionalStepper = null;
        target.integralExpandable = null;
        target.integralStepper = null;
        target.derivativeExpandable = null;
        target.derivativeStepper = null;
        target.altExpandable = null;
        target.altStepper = null;
        target.velExpandable = null;
        target.velStepper = null;
        target.magExpandable = null;
        target.magStepper = null;
        target.posExpandable = null;
        target.posStepper = null;
        target.posrExpandable = null;
        target.posrStepper = null;
        target.navrExpandable = null;
        target.navrStepper = null;
        target.rcRateExpandable = null;
        target.rcRateStepper = null;
        target.superRateExpandable = null;
        target.superRateStepper = null;
        target.rcExpoExpandable = null;
        target.rcExpoStepper = null;
        target.angleExpandable = null;
        target.angleStepper = null;
        target.horizonExpandable = null;
        target.horizonStepper = null;
        target.sensitivityExpandable = null;
        target.sensitivityStepper = null;
        target.pRollValue = null;
        target.pPitchValue = null;
        target.pYawValue = null;
        target.iRollValue = null;
        target.iPitchValue = null;
        target.iYawValue = null;
        target.dRollValue = null;
        target.dPitchValue = null;
        target.dYawValue = null;
        target.rcRateTv = null;
        target.rcYawRateTv = null;
        target.superRollRate = null;
        target.superPitchRate = null;
        target.superYawRate = null;
        target.rcExpo = null;
        target.rcYawRxpo = null;
        target.altPvalue = null;
        target.altIvalue = null;
        target.altDvalue = null;
        target.velPvalue = null;
        target.velIvalue = null;
        target.velDvalue = null;
        target.magPvalue = null;
        target.posPvalue = null;
        target.posrPvalue = null;
        target.posrIvalue = null;
        target.posrDvalue = null;
        target.navrPvalue = null;
        target.navrIvalue = null;
        target.navrDvalue = null;
        target.angleStrengthValue = null;
        target.horizonStrengthValue = null;
        target.horizonTransitionValue = null;
        target.angleLimitValue = null;
        target.sensitivityValue = null;
        target.sensitivityTitle = null;
        target.pidSensitivityTitleLine = null;
        target.pidSensitivityValueLine = null;
        target.pidSensitivityTitleView = null;
        target.pidSensitivityValueView = null;
        target.spinnerProfile = null;
        target.rateprofileLl = null;
        target.spinnerRateprofile = null;
        target.pidControllerLl = null;
        target.spinnerController = null;
        target.moreBtn = null;
        target.moreIcon = null;
        target.moreExpandable = null;
        target.copyLl = null;
        target.copyProfileValuesBtn = null;
        target.copyRateprofilevaluesbtn = null;
        target.resetAllProfileValuesBtn = null;
        target.showAllPidsBtn = null;
        target.superRateTitle = null;
        target.throttleMidStepper = null;
        target.throttleExpoStepper = null;
        target.tpaStepper = null;
        target.tpabreakpointStepper = null;
        target.pidControllerSettingView = null;
        target.setpointWeightLl = null;
        target.setpointTransitionLl = null;
        target.setpointTransitionStepper = null;
        target.setpointWeightStepper = null;
        target.vbatPidCompensationSwitch = null;
        target.pidAntiGravityView = null;
        target.antiGravityGainStepper = null;
        target.antiGravityThresholdStepper = null;
        target.spinnerProfileIndependent = null;
        target.spinner_stage2_filter_type = null;
        target.title_stage2_filter_type = null;
        target.content_stage2_filter_type = null;
        target.line_yaw_lowpass_frequency = null;
        target.content_yaw_lowpass_frequency = null;
        target.enableGyroNotchFilterSwitchLine1 = null;
        target.enableGyroNotchFilterSwitchLl1 = null;
        target.gyroNotchFilterFrequencyLine1 = null;
        target.gyroNotchFilterFrequencyLl1 = null;
        target.gyroNotchFilterCutoffFrequencyLine1 = null;
        target.gyroNotchFilterCutoffFrequencyLl1 = null;
        target.enableGyroNotchFilterSwitchLine2 = null;
        target.enableGyroNotchFilterSwitchLl2 = null;
        target.gyroNotchFilterFrequencyLine2 = null;
        target.gyroNotchFilterFrequencyLl2 = null;
        target.gyroNotchFilterCutoffFrequencyLine2 = null;
        target.gyroNotchFilterCutoffFrequencyLl2 = null;
        target.enableDtermNotchFilterSwitchLine = null;
        target.enableDtermNotchFilterSwitchLl = null;
        target.dTermNotchFilterFrequencyLine = null;
        target.dTermNotchFilterFrequencyLl = null;
        target.dTermNotchFilterCutoffLine = null;
        target.dTermNotchFilterCutoffLl = null;
        target.gyroSoftLowpassFrequencyStepper = null;
        target.enableGyroNotchFilterSwitch1 = null;
        target.gyroNotchFilterFrequencyStepper1 = null;
        target.gyroNotchFilterCutoffFrequencyStepper1 = null;
        target.enableGyroNotchFilterSwitch2 = null;
        target.gyroNotchFilterFrequencyStepper2 = null;
        target.gyroNotchFilterCutoffFrequencyStepper2 = null;
        target.dTermLowpassFrequencyStepper = null;
        target.enableDtermnotchfilterSwitch = null;
        target.dTermNotchFilterFrequencyStepper = null;
        target.dTermNotchFilterCutoffStepper = null;
        target.yawLowpassFrequencyStepper = null;
        target.kalman_q_filter_stepper = null;
        target.kalman_r_filter_stepper = null;
        target.imuf_roll_q_filter_stepper = null;
        target.imuf_pitch_q_filter_stepper = null;
        target.imuf_yaw_q_filter_stepper = null;
        target.imuf_w_filter_stepper = null;
        target.pidViewRl = null;
        target.pidGridLines = null;
        target.throttleGridRl = null;
        target.throttleGridLines = null;
        target.mRateCurveView = null;
        target.mRateAxisLabel = null;
        target.mThrottleCurveView = null;
        // This matches the constructor's last assignment. Once it runs, the fragment's bound
        // fields are all null, so fragment code touching them after unbind() gets a
        // NullPointerException.
        target.surfaceviewFl = null;
    }
}
