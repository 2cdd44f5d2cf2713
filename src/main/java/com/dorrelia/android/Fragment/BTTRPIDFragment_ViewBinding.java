/*
 * Connects a BTTRPIDFragment's view fields to the views inside a given root view, and later
 * disconnects them. The constructor looks up each view by its integer id in the source hierarchy.
 * It checks that the view exists and, for typed fields, that it is an instance of the declared
 * class, then stores it straight into the fragment's field. unbind sets every one of those same
 * fields back to null, in the same order. The only state the binder keeps between the two calls is
 * its reference to the fragment, and unbind can succeed only once per binder.
 */
package com.dorrelia.android.Fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;

import net.cachapa.expandablelayout.ExpandableLayout;

import view.BTTRRateAxisLabel;
import view.BTTRRateCurveView;
import view.MyGrid;
import view.SnappingFloatStepper;
import view.SnappingStepper;
import view.ThrottleCurveView;

/**
 * Implements butterknife's Unbinder, so the creator can hold this object as an Unbinder and call
 * unbind when the fragment should drop its view references. No listeners, adapters or values are
 * set on any view here; only fields are assigned.
 */
public class BTTRPIDFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind call; unbind treats null as the sign that
   * clearing has already happened.
   */
  private BTTRPIDFragment target;

  /**
   * Every lookup below is required. If source lacks one of the ids, or a typed view has the wrong
   * class, the library throws an IllegalStateException whose text includes the quoted field
   * description, so no binder object is returned. Fields assigned before the failing lookup keep
   * their new values on the fragment, and later ones stay untouched. The fields are written
   * directly, so they must be visible from this class, which shares the package of
   * BTTRPIDFragment.
   */
  public BTTRPIDFragment_ViewBinding(BTTRPIDFragment target, View source) {
    // Stored first because unbind needs the same fragment later, while the lookups below write to
    // target's fields without going through this one.
    this.target = target;

    // Plain findRequiredView returns an android View with no class check. Fields filled this way,
    // such as dtermFilterTypeView and profile_filter_view, only need to accept a View, and the
    // fragment must cast them itself before any type-specific call.
    target.dtermFilterTypeView = Utils.findRequiredView(source, 2131231865, "field 'dtermFilterTypeView'");
    target.profile_filter_view = Utils.findRequiredView(source, 2131233421, "field 'profile_filter_view'");
    target.pidOtherView = Utils.findRequiredView(source, 2131233308, "field 'pidOtherView'");
    target.pid_accel = Utils.findRequiredView(source, 2131233285, "field 'pid_accel'");
    // findRequiredViewAsType adds a class check after the lookup: the view with this id must be a
    // LinearLayout or a subclass. A mismatch fails here with the field name in the message, rather
    // than as a ClassCastException somewhere in fragment code.
    target.pid_baro = Utils.findRequiredViewAsType(source, 2131233288, "field 'pid_baro'", LinearLayout.class);
    target.pid_mag = Utils.findRequiredViewAsType(source, 2131233306, "field 'pid_mag'", LinearLayout.class);
    target.pid_gps = Utils.findRequiredViewAsType(source, 2131233302, "field 'pid_gps'", LinearLayout.class);
    target.kalman_filter_view = Utils.findRequiredView(source, 2131232508, "field 'kalman_filter_view'");
    target.imuf_filter_view = Utils.findRequiredView(source, 2131232408, "field 'imuf_filter_view'");
    // The two page containers, pidSettingView and filterSettingView, are bound next to their page
    // buttons two lines down. Which page is visible is decided elsewhere; this binder only
    // supplies the references.
    target.pidSettingView = Utils.findRequiredViewAsType(source, 2131233318, "field 'pidSettingView'", LinearLayout.class);
    target.filterSettingView = Utils.findRequiredViewAsType(source, 2131232075, "field 'filterSettingView'", LinearLayout.class);
    target.pidSettingPageBtn = Utils.findRequiredViewAsType(source, 2131233316, "field 'pidSettingPageBtn'", TextView.class);
    target.filterSettingPageBtn = Utils.findRequiredViewAsType(source, 2131232074, "field 'filterSettingPageBtn'", TextView.class);
    // saveBtn and refreshBtn are bound only as TextView, so any click handling has to be attached
    // by the fragment after binding.
    target.saveBtn = Utils.findRequiredViewAsType(source, 2131233675, "field 'saveBtn'", TextView.class);
    target.refreshBtn = Utils.findRequiredViewAsType(source, 2131233518, "field 'refreshBtn'", TextView.class);
    // From here the fields come in pairs: an ExpandableLayout followed by the stepper for the same
    // setting, for example proportionalExpandable then proportionalStepper. Both members of each
    // pair must exist in the layout. An id that points at a view of another class fails the cast
    // check.
    target.proportionalExpandable = Utils.findRequiredViewAsType(source, 2131233433, "field 'proportionalExpandable'", ExpandableLayout.class);
    target.proportionalStepper = Utils.findRequiredViewAsType(source, 2131233434, "field 'proportionalStepper'", SnappingStepper.class);
    target.integralExpandable = Utils.findRequiredViewAsType(source, 2131232460, "field 'integralExpandable'", ExpandableLayout.class);
    target.integralStepper = Utils.findRequiredViewAsType(source, 2131232461, "field 'integralStepper'", SnappingStepper.class);
    target.derivativeExpandable = Utils.findRequiredViewAsType(source, 2131231743, "field 'derivativeExpandable'", ExpandableLayout.class);
    target.derivativeStepper = Utils.findRequiredViewAsType(source, 2131231744, "field 'derivativeStepper'", SnappingStepper.class);
    target.altExpandable = Utils.findRequiredViewAsType(source, 2131230989, "field 'altExpandable'", ExpandableLayout.class);
    target.altStepper = Utils.findRequiredViewAsType(source, 2131230992, "field 'altStepper'", SnappingStepper.class);
    // The vel, mag, pos, posr and navr pairs follow the same pattern as alt. Each pair needs both
    // an ExpandableLayout id and a SnappingStepper id present in source.
    target.velExpandable = Utils.findRequiredViewAsType(source, 2131234435, "field 'velExpandable'", ExpandableLayout.class);
    target.velStepper = Utils.findRequiredViewAsType(source, 2131234438, "field 'velStepper'", SnappingStepper.class);
    target.magExpandable = Utils.findRequiredViewAsType(source, 2131232779, "field 'magExpandable'", ExpandableLayout.class);
    target.magStepper = Utils.findRequiredViewAsType(source, 2131232784, "field 'magStepper'", SnappingStepper.class);
    target.posExpandable = Utils.findRequiredViewAsType(source, 2131233368, "field 'posExpandable'", ExpandableLayout.class);
    target.posStepper = Utils.findRequiredViewAsType(source, 2131233371, "field 'posStepper'", SnappingStepper.class);
    target.posrExpandable = Utils.findRequiredViewAsType(source, 2131233385, "field 'posrExpandable'", ExpandableLayout.class);
    target.posrStepper = Utils.findRequiredViewAsType(source, 2131233388, "field 'posrStepper'", SnappingStepper.class);
    target.navrExpandable = Utils.findRequiredViewAsType(source, 2131233083, "field 'navrExpandable'", ExpandableLayout.class);
    target.navrStepper = Utils.findRequiredViewAsType(source, 2131233086, "field 'navrStepper'", SnappingStepper.class);
    target.rcRateExpandable = Utils.findRequiredViewAsType(source, 2131233485, "field 'rcRateExpandable'", ExpandableLayout.class);
    // The rate, super rate and expo steppers are SnappingFloatStepper, a different class from the
    // SnappingStepper used for the gains above. The layout must declare these exact widget types,
    // or a subclass, for the casts to pass.
    target.rcRateStepper = Utils.findRequiredViewAsType(source, 2131233487, "field 'rcRateStepper'", SnappingFloatStepper.class);
    target.superRateExpandable = Utils.findRequiredViewAsType(source, 2131234187, "field 'superRateExpandable'", ExpandableLayout.class);
    target.superRateStepper = Utils.findRequiredViewAsType(source, 2131234188, "field 'superRateStepper'", SnappingFloatStepper.class);
    target.rcExpoExpandable = Utils.findRequiredViewAsType(source, 2131233477, "field 'rcExpoExpandable'", ExpandableLayout.class);
    target.rcExpoStepper = Utils.findRequiredViewAsType(source, 2131233478, "field 'rcExpoStepper'", SnappingFloatStepper.class);
    target.angleExpandable = Utils.findRequiredViewAsType(source, 2131231016, "field 'angleExpandable'", ExpandableLayout.class);
    target.angleStepper = Utils.findRequiredViewAsType(source, 2131231019, "field 'angleStepper'", SnappingStepper.class);
    target.horizonExpandable = Utils.findRequiredViewAsType(source, 2131232363, "field 'horizonExpandable'", ExpandableLayout.class);
    target.horizonStepper = Utils.findRequiredViewAsType(source, 2131232364, "field 'horizonStepper'", SnappingStepper.class);
    target.sensitivityExpandable = Utils.findRequiredViewAsType(source, 2131233750, "field 'sensitivityExpandable'", ExpandableLayout.class);
    target.sensitivityStepper = Utils.findRequiredViewAsType(source, 2131233751, "field 'sensitivityStepper'", SnappingStepper.class);
    target.pRollValue = Utils.findRequiredViewAsType(source, 2131233237, "field 'pRollValue'", TextView.class);
    target.pPitchValue = Utils.findRequiredViewAsType(source, 2131233236, "field 'pPitchValue'", TextView.class);
    target.pYawValue = Utils.findRequiredViewAsType(source, 2131233239, "field 'pYawValue'", TextView.class);
    target.iRollValue = Utils.findRequiredViewAsType(source, 2131232375, "field 'iRollValue'", TextView.class);
    target.iPitchValue = Utils.findRequiredViewAsType(source, 2131232374, "field 'iPitchValue'", TextView.class);
    target.iYawValue = Utils.findRequiredViewAsType(source, 2131232377, "field 'iYawValue'", TextView.class);
    target.dRollValue = Utils.findRequiredViewAsType(source, 2131231658, "field 'dRollValue'", TextView.class);
    target.dPitchValue = Utils.findRequiredViewAsType(source, 2131231657, "field 'dPitchValue'", TextView.class);
    target.dYawValue = Utils.findRequiredViewAsType(source, 2131231682, "field 'dYawValue'", TextView.class);
    target.rcRateTv = Utils.findRequiredViewAsType(source, 2131233488, "field 'rcRateTv'", TextView.class);
    target.rcYawRateTv = Utils.findRequiredViewAsType(source, 2131233494, "field 'rcYawRateTv'", TextView.class);
    target.superRollRate = Utils.findRequiredViewAsType(source, 2131234190, "field 'superRollRate'", TextView.class);
    target.superPitchRate = Utils.findRequiredViewAsType(source, 2131234186, "field 'superPitchRate'", TextView.class);
    target.superYawRate = Utils.findRequiredViewAsType(source, 2131234191, "field 'superYawRate'", TextView.class);
    target.rcExpo = Utils.findRequiredViewAsType(source, 2131233476, "field 'rcExpo'", TextView.class);
    target.rcYawRxpo = Utils.findRequiredViewAsType(source, 2131233492, "field 'rcYawRxpo'", TextView.class);
    target.altPvalue = Utils.findRequiredViewAsType(source, 2131230991, "field 'altPvalue'", TextView.class);
    target.altIvalue = Utils.findRequiredViewAsType(source, 2131230990, "field 'altIvalue'", TextView.class);
    target.altDvalue = Utils.findRequiredViewAsType(source, 2131230988, "field 'altDvalue'", TextView.class);
    target.velPvalue = Utils.findRequiredViewAsType(source, 2131234437, "field 'velPvalue'", TextView.class);
    target.velIvalue = Utils.findRequiredViewAsType(source, 2131234436, "field 'velIvalue'", TextView.class);
    target.velDvalue = Utils.findRequiredViewAsType(source, 2131234434, "field 'velDvalue'", TextView.class);
    // magPvalue and posPvalue are the single-value groups; there are no magIvalue, magDvalue,
    // posIvalue or posDvalue fields bound here.
    target.magPvalue = Utils.findRequiredViewAsType(source, 2131232782, "field 'magPvalue'", TextView.class);
    target.posPvalue = Utils.findRequiredViewAsType(source, 2131233370, "field 'posPvalue'", TextView.class);
    target.posrPvalue = Utils.findRequiredViewAsType(source, 2131233387, "field 'posrPvalue'", TextView.class);
    target.posrIvalue = Utils.findRequiredViewAsType(source, 2131233386, "field 'posrIvalue'", TextView.class);
    target.posrDvalue = Utils.findRequiredViewAsType(source, 2131233384, "field 'posrDvalue'", TextView.class);
    target.navrPvalue = Utils.findRequiredViewAsType(source, 2131233085, "field 'navrPvalue'", TextView.class);
    target.navrIvalue = Utils.findRequiredViewAsType(source, 2131233084, "field 'navrIvalue'", TextView.class);
    target.navrDvalue = Utils.findRequiredViewAsType(source, 2131233082, "field 'navrDvalue'", TextView.class);
    target.angleStrengthValue = Utils.findRequiredViewAsType(source, 2131231020, "field 'angleStrengthValue'", TextView.class);
    target.horizonStrengthValue = Utils.findRequiredViewAsType(source, 2131232365, "field 'horizonStrengthValue'", TextView.class);
    target.horizonTransitionValue = Utils.findRequiredViewAsType(source, 2131232368, "field 'horizonTransitionValue'", TextView.class);
    target.angleLimitValue = Utils.findRequiredViewAsType(source, 2131231018, "field 'angleLimitValue'", TextView.class);
    target.sensitivityValue = Utils.findRequiredViewAsType(source, 2131233753, "field 'sensitivityValue'", TextView.class);
    target.sensitivityTitle = Utils.findRequiredViewAsType(source, 2131233752, "field 'sensitivityTitle'", TextView.class);
    // The sensitivity block binds two untyped line views and two LinearLayout containers. Each id
    // is looked up independently, so the layout must contain all four even if only some are ever
    // shown.
    target.pidSensitivityTitleLine = Utils.findRequiredView(source, 2131233312, "field 'pidSensitivityTitleLine'");
    target.pidSensitivityValueLine = Utils.findRequiredView(source, 2131233314, "field 'pidSensitivityValueLine'");
    target.pidSensitivityTitleView = Utils.findRequiredViewAsType(source, 2131233313, "field 'pidSensitivityTitleView'", LinearLayout.class);
    target.pidSensitivityValueView = Utils.findRequiredViewAsType(source, 2131233315, "field 'pidSensitivityValueView'", LinearLayout.class);
    // Spinners for profile, rate profile and controller are bound in this block, and a fourth,
    // spinnerProfileIndependent, further down. Each must really be an android Spinner; no adapter
    // or selection listener is set here.
    target.spinnerProfile = Utils.findRequiredViewAsType(source, 2131234089, "field 'spinnerProfile'", Spinner.class);
    target.rateprofileLl = Utils.findRequiredViewAsType(source, 2131233463, "field 'rateprofileLl'", LinearLayout.class);
    target.spinnerRateprofile = Utils.findRequiredViewAsType(source, 2131234091, "field 'spinnerRateprofile'", Spinner.class);
    target.pidControllerLl = Utils.findRequiredViewAsType(source, 2131233292, "field 'pidControllerLl'", LinearLayout.class);
    target.spinnerController = Utils.findRequiredViewAsType(source, 2131234033, "field 'spinnerController'", Spinner.class);
    // moreBtn is bound as a LinearLayout, not a TextView, and moreIcon as an ImageView. The class
    // check ties the binding to those layout choices.
    target.moreBtn = Utils.findRequiredViewAsType(source, 2131232924, "field 'moreBtn'", LinearLayout.class);
    target.moreIcon = Utils.findRequiredViewAsType(source, 2131232927, "field 'moreIcon'", ImageView.class);
    target.moreExpandable = Utils.findRequiredViewAsType(source, 2131232926, "field 'moreExpandable'", ExpandableLayout.class);
    // copyLl is the container, and the copy, reset and show-all buttons that follow are all
    // TextView. Their actions are up to the fragment.
    target.copyLl = Utils.findRequiredViewAsType(source, 2131231565, "field 'copyLl'", LinearLayout.class);
    target.copyProfileValuesBtn = Utils.findRequiredViewAsType(source, 2131231566, "field 'copyProfileValuesBtn'", TextView.class);
    target.copyRateprofilevaluesbtn = Utils.findRequiredViewAsType(source, 2131231567, "field 'copyRateprofilevaluesbtn'", TextView.class);
    target.resetAllProfileValuesBtn = Utils.findRequiredViewAsType(source, 2131233565, "field 'resetAllProfileValuesBtn'", TextView.class);
    target.showAllPidsBtn = Utils.findRequiredViewAsType(source, 2131233865, "field 'showAllPidsBtn'", TextView.class);
    target.superRateTitle = Utils.findRequiredViewAsType(source, 2131234189, "field 'superRateTitle'", TextView.class);
    // Throttle mid, throttle expo and tpa use SnappingFloatStepper, while the tpa breakpoint uses
    // SnappingStepper. Changing the widget class in the layout without changing it here breaks
    // binding.
    target.throttleMidStepper = Utils.findRequiredViewAsType(source, 2131234280, "field 'throttleMidStepper'", SnappingFloatStepper.class);
    target.throttleExpoStepper = Utils.findRequiredViewAsType(source, 2131234273, "field 'throttleExpoStepper'", SnappingFloatStepper.class);
    target.tpaStepper = Utils.findRequiredViewAsType(source, 2131234331, "field 'tpaStepper'", SnappingFloatStepper.class);
    target.tpabreakpointStepper = Utils.findRequiredViewAsType(source, 2131234330, "field 'tpabreakpointStepper'", SnappingStepper.class);
    // pidControllerSettingView is untyped, while the setpoint containers just after it are checked
    // as LinearLayout. The fragment gets plain View access to the first and LinearLayout access to
    // the others.
    target.pidControllerSettingView = Utils.findRequiredView(source, 2131233293, "field 'pidControllerSettingView'");
    target.setpointWeightLl = Utils.findRequiredViewAsType(source, 2131233833, "field 'setpointWeightLl'", LinearLayout.class);
    target.setpointTransitionLl = Utils.findRequiredViewAsType(source, 2131233831, "field 'setpointTransitionLl'", LinearLayout.class);
    target.setpointTransitionStepper = Utils.findRequiredViewAsType(source, 2131233832, "field 'setpointTransitionStepper'", SnappingFloatStepper.class);
    target.setpointWeightStepper = Utils.findRequiredViewAsType(source, 2131233834, "field 'setpointWeightStepper'", SnappingFloatStepper.class);
    // SwitchButton comes from the com.suke.widget library. This field, and the three notch-filter
    // switches below, must be that class or a subclass for the cast to pass.
    target.vbatPidCompensationSwitch = Utils.findRequiredViewAsType(source, 2131234431, "field 'vbatPidCompensationSwitch'", SwitchButton.class);
    // pidAntiGravityView is untyped, while its gain stepper is a SnappingFloatStepper and its
    // threshold stepper a SnappingStepper. The two steppers are checked against different classes.
    target.pidAntiGravityView = Utils.findRequiredView(source, 2131233287, "field 'pidAntiGravityView'");
    target.antiGravityGainStepper = Utils.findRequiredViewAsType(source, 2131231029, "field 'antiGravityGainStepper'", SnappingFloatStepper.class);
    target.antiGravityThresholdStepper = Utils.findRequiredViewAsType(source, 2131231033, "field 'antiGravityThresholdStepper'", SnappingStepper.class);
    target.spinnerProfileIndependent = Utils.findRequiredViewAsType(source, 2131234090, "field 'spinnerProfileIndependent'", Spinner.class);
    // The stage-two filter type is bound as three separate views: spinner, title and content
    // container. The fragment can therefore change each one on its own.
    target.spinner_stage2_filter_type = Utils.findRequiredViewAsType(source, 2131234121, "field 'spinner_stage2_filter_type'", Spinner.class);
    target.title_stage2_filter_type = Utils.findRequiredViewAsType(source, 2131234301, "field 'title_stage2_filter_type'", TextView.class);
    target.content_stage2_filter_type = Utils.findRequiredViewAsType(source, 2131231554, "field 'content_stage2_filter_type'", LinearLayout.class);
    // Each filter setting row from here is bound as two views: an untyped view whose name ends in
    // Line, and a LinearLayout container whose name ends in Ll or starts with content. Both ids
    // must exist.
    target.line_yaw_lowpass_frequency = Utils.findRequiredView(source, 2131232631, "field 'line_yaw_lowpass_frequency'");
    target.content_yaw_lowpass_frequency = Utils.findRequiredViewAsType(source, 2131231556, "field 'content_yaw_lowpass_frequency'", LinearLayout.class);
    // The two gyro notch groups use the suffixes 1 and 2 with parallel field names. Every field in
    // group 1 has a partner in group 2, and unbind clears them in the same order.
    target.enableGyroNotchFilterSwitchLine1 = Utils.findRequiredView(source, 2131231925, "field 'enableGyroNotchFilterSwitchLine1'");
    target.enableGyroNotchFilterSwitchLl1 = Utils.findRequiredViewAsType(source, 2131231927, "field 'enableGyroNotchFilterSwitchLl1'", LinearLayout.class);
    target.gyroNotchFilterFrequencyLine1 = Utils.findRequiredView(source, 2131232300, "field 'gyroNotchFilterFrequencyLine1'");
    target.gyroNotchFilterFrequencyLl1 = Utils.findRequiredViewAsType(source, 2131232302, "field 'gyroNotchFilterFrequencyLl1'", LinearLayout.class);
    target.gyroNotchFilterCutoffFrequencyLine1 = Utils.findRequiredView(source, 2131232294, "field 'gyroNotchFilterCutoffFrequencyLine1'");
    target.gyroNotchFilterCutoffFrequencyLl1 = Utils.findRequiredViewAsType(source, 2131232296, "field 'gyroNotchFilterCutoffFrequencyLl1'", LinearLayout.class);
    target.enableGyroNotchFilterSwitchLine2 = Utils.findRequiredView(source, 2131231926, "field 'enableGyroNotchFilterSwitchLine2'");
    target.enableGyroNotchFilterSwitchLl2 = Utils.findRequiredViewAsType(source, 2131231928, "field 'enableGyroNotchFilterSwitchLl2'", LinearLayout.class);
    target.gyroNotchFilterFrequencyLine2 = Utils.findRequiredView(source, 2131232301, "field 'gyroNotchFilterFrequencyLine2'");
    target.gyroNotchFilterFrequencyLl2 = Utils.findRequiredViewAsType(source, 2131232303, "field 'gyroNotchFilterFrequencyLl2'", LinearLayout.class);
    target.gyroNotchFilterCutoffFrequencyLine2 = Utils.findRequiredView(source, 2131232295, "field 'gyroNotchFilterCutoffFrequencyLine2'");
    target.gyroNotchFilterCutoffFrequencyLl2 = Utils.findRequiredViewAsType(source, 2131232297, "field 'gyroNotchFilterCutoffFrequencyLl2'", LinearLayout.class);
    target.enableDtermNotchFilterSwitchLine = Utils.findRequiredView(source, 2131231918, "field 'enableDtermNotchFilterSwitchLine'");
    target.enableDtermNotchFilterSwitchLl = Utils.findRequiredViewAsType(source, 2131231919, "field 'enableDtermNotchFilterSwitchLl'", LinearLayout.class);
    // The dterm notch rows follow the same Line and Ll scheme as the gyro notch rows, but as a
    // single group with no numeric suffix.
    target.dTermNotchFilterFrequencyLine = Utils.findRequiredView(source, 2131231677, "field 'dTermNotchFilterFrequencyLine'");
    target.dTermNotchFilterFrequencyLl = Utils.findRequiredViewAsType(source, 2131231678, "field 'dTermNotchFilterFrequencyLl'", LinearLayout.class);
    target.dTermNotchFilterCutoffLine = Utils.findRequiredView(source, 2131231674, "field 'dTermNotchFilterCutoffLine'");
    target.dTermNotchFilterCutoffLl = Utils.findRequiredViewAsType(source, 2131231675, "field 'dTermNotchFilterCutoffLl'", LinearLayout.class);
    // From here the actual controls of the filter rows are bound. Their row views were bound
    // above, so each setting has both its container and its control on the fragment.
    target.gyroSoftLowpassFrequencyStepper = Utils.findRequiredViewAsType(source, 2131232308, "field 'gyroSoftLowpassFrequencyStepper'", SnappingStepper.class);
    target.enableGyroNotchFilterSwitch1 = Utils.findRequiredViewAsType(source, 2131231923, "field 'enableGyroNotchFilterSwitch1'", SwitchButton.class);
    target.gyroNotchFilterFrequencyStepper1 = Utils.findRequiredViewAsType(source, 2131232304, "field 'gyroNotchFilterFrequencyStepper1'", SnappingStepper.class);
    target.gyroNotchFilterCutoffFrequencyStepper1 = Utils.findRequiredViewAsType(source, 2131232298, "field 'gyroNotchFilterCutoffFrequencyStepper1'", SnappingStepper.class);
    target.enableGyroNotchFilterSwitch2 = Utils.findRequiredViewAsType(source, 2131231924, "field 'enableGyroNotchFilterSwitch2'", SwitchButton.class);
    target.gyroNotchFilterFrequencyStepper2 = Utils.findRequiredViewAsType(source, 2131232305, "field 'gyroNotchFilterFrequencyStepper2'", SnappingStepper.class);
    target.gyroNotchFilterCutoffFrequencyStepper2 = Utils.findRequiredViewAsType(source, 2131232299, "field 'gyroNotchFilterCutoffFrequencyStepper2'", SnappingStepper.class);
    // dTermLowpassFrequencyStepper and the dterm notch steppers are SnappingStepper. The dterm
    // notch switch between them is a SwitchButton, so this stretch mixes two class checks.
    target.dTermLowpassFrequencyStepper = Utils.findRequiredViewAsType(source, 2131231668, "field 'dTermLowpassFrequencyStepper'", SnappingStepper.class);
    target.enableDtermnotchfilterSwitch = Utils.findRequiredViewAsType(source, 2131231917, "field 'enableDtermnotchfilterSwitch'", SwitchButton.class);
    target.dTermNotchFilterFrequencyStepper = Utils.findRequiredViewAsType(source, 2131231679, "field 'dTermNotchFilterFrequencyStepper'", SnappingStepper.class);
    target.dTermNotchFilterCutoffStepper = Utils.findRequiredViewAsType(source, 2131231676, "field 'dTermNotchFilterCutoffStepper'", SnappingStepper.class);
    target.yawLowpassFrequencyStepper = Utils.findRequiredViewAsType(source, 2131234593, "field 'yawLowpassFrequencyStepper'", SnappingStepper.class);
    // The kalman and imuf steppers are bound unconditionally, like every other field. The layout
    // must contain these ids even if the fragment never shows those sections.
    target.kalman_q_filter_stepper = Utils.findRequiredViewAsType(source, 2131232509, "field 'kalman_q_filter_stepper'", SnappingStepper.class);
    target.kalman_r_filter_stepper = Utils.findRequiredViewAsType(source, 2131232510, "field 'kalman_r_filter_stepper'", SnappingStepper.class);
    target.imuf_roll_q_filter_stepper = Utils.findRequiredViewAsType(source, 2131232414, "field 'imuf_roll_q_filter_stepper'", SnappingStepper.class);
    target.imuf_pitch_q_filter_stepper = Utils.findRequiredViewAsType(source, 2131232411, "field 'imuf_pitch_q_filter_stepper'", SnappingStepper.class);
    target.imuf_yaw_q_filter_stepper = Utils.findRequiredViewAsType(source, 2131232420, "field 'imuf_yaw_q_filter_stepper'", SnappingStepper.class);
    target.imuf_w_filter_stepper = Utils.findRequiredViewAsType(source, 2131232417, "field 'imuf_w_filter_stepper'", SnappingStepper.class);
    // Chart area: two RelativeLayout hosts, two MyGrid fields, the two rate chart views and the
    // throttle curve view. Each must be an instance of its named class for the cast to pass.
    target.pidViewRl = Utils.findRequiredViewAsType(source, 2131233323, "field 'pidViewRl'", RelativeLayout.class);
    target.pidGridLines = Utils.findRequiredViewAsType(source, 2131233304, "field 'pidGridLines'", MyGrid.class);
    target.throttleGridRl = Utils.findRequiredViewAsType(source, 2131234275, "field 'throttleGridRl'", RelativeLayout.class);
    target.throttleGridLines = Utils.findRequiredViewAsType(source, 2131234274, "field 'throttleGridLines'", MyGrid.class);
    // mRateCurveView and mRateAxisLabel are separate views with separate classes, so the rate
    // curve and its axis label are two references the fragment handles independently.
    target.mRateCurveView = Utils.findRequiredViewAsType(source, 2131232756, "field 'mRateCurveView'", BTTRRateCurveView.class);
    target.mRateAxisLabel = Utils.findRequiredViewAsType(source, 2131232755, "field 'mRateAxisLabel'", BTTRRateAxisLabel.class);
    target.mThrottleCurveView = Utils.findRequiredViewAsType(source, 2131232761, "field 'mThrottleCurveView'", ThrottleCurveView.class);
    // This is the last lookup. If it returns, every listed field on the fragment refers to a view
    // found under source.
    target.surfaceviewFl = Utils.findRequiredViewAsType(source, 2131234199, "field 'surfaceviewFl'", FrameLayout.class);
  }

  /**
   * Clears the same field list the constructor filled, in the same order. It succeeds only once;
   * any later call on this binder throws.
   */
  @Override
  public void unbind() {
    // Copied to a local so the instance field can be cleared before the per-view nulling, while
    // the fragment stays reachable through the local.
    BTTRPIDFragment target = this.target;
    // Detects a repeat call, because the first successful call left this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeat call throws instead of redoing the work. It
    // also means the binder no longer holds the fragment once unbind returns.
    this.target = null;

    // After these assignments the fragment holds no reference to any bound view, so the views can
    // be garbage collected once nothing else refers to them. Fragment code reading these fields
    // afterwards gets null.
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
    // Readout TextViews are only dereferenced, not modified, so their text and visibility are left
    // on the view objects themselves.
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
    // The spinner fields are nulled without detaching anything. Any adapter or listener the
    // fragment set stays on the Spinner object.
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
    // The stage-two filter fields and the yaw lowpass fields are cleared in the order they were
    // bound. Each assignment is independent, so the order has no effect on the result.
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
    // Filter row controls are cleared after their row views, mirroring the binding order. Keeping
    // both lists in one order makes it easy to check that no field is missed.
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
    // Last field. Any field added to the constructor must also be nulled here, or the fragment
    // keeps that view reference after unbind.
    target.surfaceviewFl = null;
  }
}
