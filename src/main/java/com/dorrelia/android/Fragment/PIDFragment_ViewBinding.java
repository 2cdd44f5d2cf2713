/*
 * Binds a PIDFragment's view fields to widgets inside an already inflated layout and later
 * releases them, following the ButterKnife Unbinder pattern. The constructor takes the fragment
 * and a root View, looks up each resource id inside that root, and writes the result straight into
 * a field of the fragment. Because it assigns those fields directly, they cannot be private in
 * PIDFragment. unbind() nulls the same fields in the same order and drops the stored fragment
 * reference. The object is single-use: build it once after inflation and call unbind once when the
 * views are discarded, because a second call throws.
 */
package com.dorrelia.android.Fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import net.cachapa.expandablelayout.ExpandableLayout;

import view.MyGrid;
import view.RateAxisLabel;
import view.RateCurveView;
import view.SnappingFloatStepper;
import view.SnappingStepper;
import view.ThrottleCurveView;

/**
 * Implementing Unbinder lets the owner keep this object as a plain Unbinder and release every
 * binding with one call, without knowing the concrete fragment type.
 */
public class PIDFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between binding and unbinding; unbind sets it to null, which is how a
   * repeated unbind call is detected.
   */
  private PIDFragment target;

  @UiThread
  public PIDFragment_ViewBinding(PIDFragment target, View source) {
    // The fragment is stored before any lookup, but only unbind reads it, so if a lookup below
    // throws, the constructor never returns and no half-built binding escapes.
    this.target = target;

    // findRequiredView calls findViewById on source and returns a plain View without a type check.
    // If the id is absent, it throws IllegalStateException, so a layout lacking this id fails at
    // bind time rather than with a NullPointerException later. The quoted "field '...'" text only
    // shapes that error message.
    target.dtermFilterTypeView = Utils.findRequiredView(source, R.id.dterm_filter_type_view, "field 'dtermFilterTypeView'");
    target.pidOtherView = Utils.findRequiredView(source, R.id.pid_other_view, "field 'pidOtherView'");
    // findRequiredViewAsType also casts to the given class, and a widget of the wrong type fails
    // with an IllegalStateException quoting the description. Changing a widget's class in the XML
    // therefore means changing this class argument and the field type in PIDFragment together.
    target.pidSettingView = Utils.findRequiredViewAsType(source, R.id.pid_setting_view, "field 'pidSettingView'", LinearLayout.class);
    target.filterSettingView = Utils.findRequiredViewAsType(source, R.id.filter_setting_view, "field 'filterSettingView'", LinearLayout.class);
    target.pidSettingPageBtn = Utils.findRequiredViewAsType(source, R.id.pid_setting_page_btn, "field 'pidSettingPageBtn'", TextView.class);
    target.filterSettingPageBtn = Utils.findRequiredViewAsType(source, R.id.filter_setting_page_btn, "field 'filterSettingPageBtn'", TextView.class);
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'saveBtn'", TextView.class);
    target.refreshBtn = Utils.findRequiredViewAsType(source, R.id.refresh_btn, "field 'refreshBtn'", TextView.class);
    // From here, ExpandableLayout and SnappingStepper fields are bound in pairs, each pair with
    // ids sharing a prefix. Each lookup is an independent findViewById, so the order only decides
    // which missing id is reported first.
    target.proportionalExpandable = Utils.findRequiredViewAsType(source, R.id.proportional_expandable, "field 'proportionalExpandable'", ExpandableLayout.class);
    target.proportionalStepper = Utils.findRequiredViewAsType(source, R.id.proportional_stepper, "field 'proportionalStepper'", SnappingStepper.class);
    target.integralExpandable = Utils.findRequiredViewAsType(source, R.id.integral_expandable, "field 'integralExpandable'", ExpandableLayout.class);
    target.integralStepper = Utils.findRequiredViewAsType(source, R.id.integral_stepper, "field 'integralStepper'", SnappingStepper.class);
    target.derivativeExpandable = Utils.findRequiredViewAsType(source, R.id.derivative_expandable, "field 'derivativeExpandable'", ExpandableLayout.class);
    target.derivativeStepper = Utils.findRequiredViewAsType(source, R.id.derivative_stepper, "field 'derivativeStepper'", SnappingStepper.class);
    target.altExpandable = Utils.findRequiredViewAsType(source, R.id.alt_expandable, "field 'altExpandable'", ExpandableLayout.class);
    target.altStepper = Utils.findRequiredViewAsType(source, R.id.alt_stepper, "field 'altStepper'", SnappingStepper.class);
    target.velExpandable = Utils.findRequiredViewAsType(source, R.id.vel_expandable, "field 'velExpandable'", ExpandableLayout.class);
    target.velStepper = Utils.findRequiredViewAsType(source, R.id.vel_stepper, "field 'velStepper'", SnappingStepper.class);
    target.magExpandable = Utils.findRequiredViewAsType(source, R.id.mag_expandable, "field 'magExpandable'", ExpandableLayout.class);
    target.magStepper = Utils.findRequiredViewAsType(source, R.id.mag_stepper, "field 'magStepper'", SnappingStepper.class);
    target.posExpandable = Utils.findRequiredViewAsType(source, R.id.pos_expandable, "field 'posExpandable'", ExpandableLayout.class);
    target.posStepper = Utils.findRequiredViewAsType(source, R.id.pos_stepper, "field 'posStepper'", SnappingStepper.class);
    target.posrExpandable = Utils.findRequiredViewAsType(source, R.id.posr_expandable, "field 'posrExpandable'", ExpandableLayout.class);
    target.posrStepper = Utils.findRequiredViewAsType(source, R.id.posr_stepper, "field 'posrStepper'", SnappingStepper.class);
    target.navrExpandable = Utils.findRequiredViewAsType(source, R.id.navr_expandable, "field 'navrExpandable'", ExpandableLayout.class);
    target.navrStepper = Utils.findRequiredViewAsType(source, R.id.navr_stepper, "field 'navrStepper'", SnappingStepper.class);
    // The rc rate, super rate and rc expo pairs use SnappingFloatStepper instead of
    // SnappingStepper. The class argument has to match the field type, or the cast check in
    // findRequiredViewAsType throws.
    target.rcRateExpandable = Utils.findRequiredViewAsType(source, R.id.rc_rate_expandable, "field 'rcRateExpandable'", ExpandableLayout.class);
    target.rcRateStepper = Utils.findRequiredViewAsType(source, R.id.rc_rate_stepper, "field 'rcRateStepper'", SnappingFloatStepper.class);
    target.superRateExpandable = Utils.findRequiredViewAsType(source, R.id.super_rate_expandable, "field 'superRateExpandable'", ExpandableLayout.class);
    target.superRateStepper = Utils.findRequiredViewAsType(source, R.id.super_rate_stepper, "field 'superRateStepper'", SnappingFloatStepper.class);
    target.rcExpoExpandable = Utils.findRequiredViewAsType(source, R.id.rc_expo_expandable, "field 'rcExpoExpandable'", ExpandableLayout.class);
    target.rcExpoStepper = Utils.findRequiredViewAsType(source, R.id.rc_expo_stepper, "field 'rcExpoStepper'", SnappingFloatStepper.class);
    // The angle, horizon and sensitivity pairs switch back to the integer SnappingStepper class,
    // so this block cannot be copied from the float pairs above without changing the class
    // argument.
    target.angleExpandable = Utils.findRequiredViewAsType(source, R.id.angle_expandable, "field 'angleExpandable'", ExpandableLayout.class);
    target.angleStepper = Utils.findRequiredViewAsType(source, R.id.angle_stepper, "field 'angleStepper'", SnappingStepper.class);
    target.horizonExpandable = Utils.findRequiredViewAsType(source, R.id.horizon_expandable, "field 'horizonExpandable'", ExpandableLayout.class);
    target.horizonStepper = Utils.findRequiredViewAsType(source, R.id.horizon_stepper, "field 'horizonStepper'", SnappingStepper.class);
    target.sensitivityExpandable = Utils.findRequiredViewAsType(source, R.id.sensitivity_expandable, "field 'sensitivityExpandable'", ExpandableLayout.class);
    target.sensitivityStepper = Utils.findRequiredViewAsType(source, R.id.sensitivity_stepper, "field 'sensitivityStepper'", SnappingStepper.class);
    // Plain TextView lookups for the value cells. Each id and field pair stands alone, so adding a
    // cell means one line here and one matching null assignment in unbind.
    target.pRollValue = Utils.findRequiredViewAsType(source, R.id.p_roll_value, "field 'pRollValue'", TextView.class);
    target.pPitchValue = Utils.findRequiredViewAsType(source, R.id.p_pitch_value, "field 'pPitchValue'", TextView.class);
    target.pYawValue = Utils.findRequiredViewAsType(source, R.id.p_yaw_value, "field 'pYawValue'", TextView.class);
    target.iRollValue = Utils.findRequiredViewAsType(source, R.id.i_roll_value, "field 'iRollValue'", TextView.class);
    target.iPitchValue = Utils.findRequiredViewAsType(source, R.id.i_pitch_value, "field 'iPitchValue'", TextView.class);
    target.iYawValue = Utils.findRequiredViewAsType(source, R.id.i_yaw_value, "field 'iYawValue'", TextView.class);
    target.dRollValue = Utils.findRequiredViewAsType(source, R.id.d_roll_value, "field 'dRollValue'", TextView.class);
    target.dPitchValue = Utils.findRequiredViewAsType(source, R.id.d_pitch_value, "field 'dPitchValue'", TextView.class);
    target.rcRateTv = Utils.findRequiredViewAsType(source, R.id.rc_rate_tv, "field 'rcRateTv'", TextView.class);
    target.rcYawRateTv = Utils.findRequiredViewAsType(source, R.id.rc_yaw_rate_tv, "field 'rcYawRateTv'", TextView.class);
    target.superRollRate = Utils.findRequiredViewAsType(source, R.id.super_roll_rate, "field 'superRollRate'", TextView.class);
    target.superPitchRate = Utils.findRequiredViewAsType(source, R.id.super_pitch_rate, "field 'superPitchRate'", TextView.class);
    target.superYawRate = Utils.findRequiredViewAsType(source, R.id.super_yaw_rate, "field 'superYawRate'", TextView.class);
    target.rcExpo = Utils.findRequiredViewAsType(source, R.id.rc_expo, "field 'rcExpo'", TextView.class);
    // The field rcYawRxpo is bound to the id rc_yaw_expo. The description string follows the field
    // name, not the id, so a missing-view error here cites 'rcYawRxpo'.
    target.rcYawRxpo = Utils.findRequiredViewAsType(source, R.id.rc_yaw_expo, "field 'rcYawRxpo'", TextView.class);
    target.altPvalue = Utils.findRequiredViewAsType(source, R.id.alt_p_value, "field 'altPvalue'", TextView.class);
    target.altIvalue = Utils.findRequiredViewAsType(source, R.id.alt_i_value, "field 'altIvalue'", TextView.class);
    target.altDvalue = Utils.findRequiredViewAsType(source, R.id.alt_d_value, "field 'altDvalue'", TextView.class);
    target.velPvalue = Utils.findRequiredViewAsType(source, R.id.vel_p_value, "field 'velPvalue'", TextView.class);
    target.velIvalue = Utils.findRequiredViewAsType(source, R.id.vel_i_value, "field 'velIvalue'", TextView.class);
    target.velDvalue = Utils.findRequiredViewAsType(source, R.id.vel_d_value, "field 'velDvalue'", TextView.class);
    target.magPvalue = Utils.findRequiredViewAsType(source, R.id.mag_p_value, "field 'magPvalue'", TextView.class);
    target.posPvalue = Utils.findRequiredViewAsType(source, R.id.pos_p_value, "field 'posPvalue'", TextView.class);
    target.posrPvalue = Utils.findRequiredViewAsType(source, R.id.posr_p_value, "field 'posrPvalue'", TextView.class);
    target.posrIvalue = Utils.findRequiredViewAsType(source, R.id.posr_i_value, "field 'posrIvalue'", TextView.class);
    target.posrDvalue = Utils.findRequiredViewAsType(source, R.id.posr_d_value, "field 'posrDvalue'", TextView.class);
    target.navrPvalue = Utils.findRequiredViewAsType(source, R.id.navr_p_value, "field 'navrPvalue'", TextView.class);
    target.navrIvalue = Utils.findRequiredViewAsType(source, R.id.navr_i_value, "field 'navrIvalue'", TextView.class);
    target.navrDvalue = Utils.findRequiredViewAsType(source, R.id.navr_d_value, "field 'navrDvalue'", TextView.class);
    target.angleStrengthValue = Utils.findRequiredViewAsType(source, R.id.angle_strength_value, "field 'angleStrengthValue'", TextView.class);
    target.horizonStrengthValue = Utils.findRequiredViewAsType(source, R.id.horizon_strength_value, "field 'horizonStrengthValue'", TextView.class);
    target.horizonTransitionValue = Utils.findRequiredViewAsType(source, R.id.horizon_transition_value, "field 'horizonTransitionValue'", TextView.class);
    target.angleLimitValue = Utils.findRequiredViewAsType(source, R.id.angle_limit_value, "field 'angleLimitValue'", TextView.class);
    target.sensitivityValue = Utils.findRequiredViewAsType(source, R.id.sensitivity_value, "field 'sensitivityValue'", TextView.class);
    target.sensitivityTitle = Utils.findRequiredViewAsType(source, R.id.sensitivity_title, "field 'sensitivityTitle'", TextView.class);
    // These line fields are bound untyped, so any View subclass in the layout satisfies them; only
    // the typed lookups next to them restrict the widget class.
    target.pidSensitivityTitleLine = Utils.findRequiredView(source, R.id.pid_sensitivity_title_line, "field 'pidSensitivityTitleLine'");
    target.pidSensitivityValueLine = Utils.findRequiredView(source, R.id.pid_sensitivity_value_line, "field 'pidSensitivityValueLine'");
    target.pidSensitivityTitleView = Utils.findRequiredViewAsType(source, R.id.pid_sensitivity_title_view, "field 'pidSensitivityTitleView'", LinearLayout.class);
    target.pidSensitivityValueView = Utils.findRequiredViewAsType(source, R.id.pid_sensitivity_value_view, "field 'pidSensitivityValueView'", LinearLayout.class);
    // Only the Spinner widgets are located here; this class attaches no adapter or listener, so
    // the fragment must set those up after binding.
    target.spinnerProfile = Utils.findRequiredViewAsType(source, R.id.spinner_profile, "field 'spinnerProfile'", Spinner.class);
    target.rateprofileLl = Utils.findRequiredViewAsType(source, R.id.rateprofile_ll, "field 'rateprofileLl'", LinearLayout.class);
    target.spinnerRateprofile = Utils.findRequiredViewAsType(source, R.id.spinner_rateprofile, "field 'spinnerRateprofile'", Spinner.class);
    target.pidControllerLl = Utils.findRequiredViewAsType(source, R.id.pid_controller_ll, "field 'pidControllerLl'", LinearLayout.class);
    target.spinnerController = Utils.findRequiredViewAsType(source, R.id.spinner_controller, "field 'spinnerController'", Spinner.class);
    // moreBtn is looked up as a LinearLayout, so the element with this id must be a LinearLayout
    // or a subclass, whatever its name suggests.
    target.moreBtn = Utils.findRequiredViewAsType(source, R.id.more_btn, "field 'moreBtn'", LinearLayout.class);
    target.moreIcon = Utils.findRequiredViewAsType(source, R.id.more_icon, "field 'moreIcon'", ImageView.class);
    target.moreExpandable = Utils.findRequiredViewAsType(source, R.id.more_expandable, "field 'moreExpandable'", ExpandableLayout.class);
    target.copyLl = Utils.findRequiredViewAsType(source, R.id.copy_ll, "field 'copyLl'", LinearLayout.class);
    target.copyProfileValuesBtn = Utils.findRequiredViewAsType(source, R.id.copy_profile_values_btn, "field 'copyProfileValuesBtn'", TextView.class);
    target.copyRateprofilevaluesbtn = Utils.findRequiredViewAsType(source, R.id.copy_rateprofile_values_btn, "field 'copyRateprofilevaluesbtn'", TextView.class);
    target.resetAllProfileValuesBtn = Utils.findRequiredViewAsType(source, R.id.reset_all_profile_values_btn, "field 'resetAllProfileValuesBtn'", TextView.class);
    target.showAllPidsBtn = Utils.findRequiredViewAsType(source, R.id.show_all_pids_btn, "field 'showAllPidsBtn'", TextView.class);
    target.superRateTitle = Utils.findRequiredViewAsType(source, R.id.super_rate_title, "field 'superRateTitle'", TextView.class);
    // The throttle mid, throttle expo and tpa steppers are float steppers, while
    // tpabreakpointStepper on the next lines is an integer SnappingStepper. Mixing the two classes
    // in one block is why every line names its own class.
    target.throttleMidStepper = Utils.findRequiredViewAsType(source, R.id.throttle_mid_stepper, "field 'throttleMidStepper'", SnappingFloatStepper.class);
    target.throttleExpoStepper = Utils.findRequiredViewAsType(source, R.id.throttle_expo_stepper, "field 'throttleExpoStepper'", SnappingFloatStepper.class);
    target.tpaStepper = Utils.findRequiredViewAsType(source, R.id.tpa_stepper, "field 'tpaStepper'", SnappingFloatStepper.class);
    target.tpabreakpointStepper = Utils.findRequiredViewAsType(source, R.id.tpa_breakpoint_stepper, "field 'tpabreakpointStepper'", SnappingStepper.class);
    // Bound as an untyped View, like the other container fields found with findRequiredView, so
    // the layout can use any view class for this id.
    target.pidControllerSettingView = Utils.findRequiredView(source, R.id.pid_controller_setting_view, "field 'pidControllerSettingView'");
    target.setpointWeightLl = Utils.findRequiredViewAsType(source, R.id.setpoint_weight_ll, "field 'setpointWeightLl'", LinearLayout.class);
    target.setpointTransitionLl = Utils.findRequiredViewAsType(source, R.id.setpoint_transition_ll, "field 'setpointTransitionLl'", LinearLayout.class);
    target.setpointTransitionStepper = Utils.findRequiredViewAsType(source, R.id.setpoint_transition_stepper, "field 'setpointTransitionStepper'", SnappingFloatStepper.class);
    target.setpointWeightStepper = Utils.findRequiredViewAsType(source, R.id.setpoint_weight_stepper, "field 'setpointWeightStepper'", SnappingFloatStepper.class);
    // SwitchButton comes from the com.suke.widget library, and the cast check fails if the layout
    // uses a platform Switch for this id instead.
    target.vbatPidCompensationSwitch = Utils.findRequiredViewAsType(source, R.id.vbat_pid_compensation_switch, "field 'vbatPidCompensationSwitch'", SwitchButton.class);
    target.pidAntiGravityView = Utils.findRequiredView(source, R.id.pid_anti_gravity_view, "field 'pidAntiGravityView'");
    target.antiGravityGainStepper = Utils.findRequiredViewAsType(source, R.id.anti_gravity_gain_stepper, "field 'antiGravityGainStepper'", SnappingFloatStepper.class);
    target.antiGravityThresholdStepper = Utils.findRequiredViewAsType(source, R.id.anti_gravity_threshold_stepper, "field 'antiGravityThresholdStepper'", SnappingStepper.class);
    // This Spinner has its own id, separate from spinner_profile bound earlier; both ids must be
    // present in the layout, or construction throws.
    target.spinnerProfileIndependent = Utils.findRequiredViewAsType(source, R.id.spinner_profile_independent, "field 'spinnerProfileIndependent'", Spinner.class);
    // Notch filter rows come as pairs of an untyped separator line and a LinearLayout row,
    // covering the enable switch, the frequency and the cutoff. The suffixes 1 and 2 on the fields
    // match the same suffixes on the ids, and they must stay aligned when editing.
    target.enableGyroNotchFilterSwitchLine1 = Utils.findRequiredView(source, R.id.enable_gyro_notch_filter_switch_line1, "field 'enableGyroNotchFilterSwitchLine1'");
    target.enableGyroNotchFilterSwitchLl1 = Utils.findRequiredViewAsType(source, R.id.enable_gyro_notch_filter_switch_ll1, "field 'enableGyroNotchFilterSwitchLl1'", LinearLayout.class);
    target.gyroNotchFilterFrequencyLine1 = Utils.findRequiredView(source, R.id.gyro_notch_filter_frequency_line1, "field 'gyroNotchFilterFrequencyLine1'");
    target.gyroNotchFilterFrequencyLl1 = Utils.findRequiredViewAsType(source, R.id.gyro_notch_filter_frequency_ll1, "field 'gyroNotchFilterFrequencyLl1'", LinearLayout.class);
    target.gyroNotchFilterCutoffFrequencyLine1 = Utils.findRequiredView(source, R.id.gyro_notch_filter_cutoff_frequency_line1, "field 'gyroNotchFilterCutoffFrequencyLine1'");
    target.gyroNotchFilterCutoffFrequencyLl1 = Utils.findRequiredViewAsType(source, R.id.gyro_notch_filter_cutoff_frequency_ll1, "field 'gyroNotchFilterCutoffFrequencyLl1'", LinearLayout.class);
    target.enableGyroNotchFilterSwitchLine2 = Utils.findRequiredView(source, R.id.enable_gyro_notch_filter_switch_line2, "field 'enableGyroNotchFilterSwitchLine2'");
    target.enableGyroNotchFilterSwitchLl2 = Utils.findRequiredViewAsType(source, R.id.enable_gyro_notch_filter_switch_ll2, "field 'enableGyroNotchFilterSwitchLl2'", LinearLayout.class);
    target.gyroNotchFilterFrequencyLine2 = Utils.findRequiredView(source, R.id.gyro_notch_filter_frequency_line2, "field 'gyroNotchFilterFrequencyLine2'");
    target.gyroNotchFilterFrequencyLl2 = Utils.findRequiredViewAsType(source, R.id.gyro_notch_filter_frequency_ll2, "field 'gyroNotchFilterFrequencyLl2'", LinearLayout.class);
    target.gyroNotchFilterCutoffFrequencyLine2 = Utils.findRequiredView(source, R.id.gyro_notch_filter_cutoff_frequency_line2, "field 'gyroNotchFilterCutoffFrequencyLine2'");
    target.gyroNotchFilterCutoffFrequencyLl2 = Utils.findRequiredViewAsType(source, R.id.gyro_notch_filter_cutoff_frequency_ll2, "field 'gyroNotchFilterCutoffFrequencyLl2'", LinearLayout.class);
    // The ids here are spelled d_term while the fields use Dterm or dTerm. Error messages quote
    // the field spelling, so search by field name when a lookup fails.
    target.enableDtermNotchFilterSwitchLine = Utils.findRequiredView(source, R.id.enable_d_term_notch_filter_switch_line, "field 'enableDtermNotchFilterSwitchLine'");
    target.enableDtermNotchFilterSwitchLl = Utils.findRequiredViewAsType(source, R.id.enable_d_term_notch_filter_switch_ll, "field 'enableDtermNotchFilterSwitchLl'", LinearLayout.class);
    target.dTermNotchFilterFrequencyLine = Utils.findRequiredView(source, R.id.d_term_notch_filter_frequency_line, "field 'dTermNotchFilterFrequencyLine'");
    target.dTermNotchFilterFrequencyLl = Utils.findRequiredViewAsType(source, R.id.d_term_notch_filter_frequency_ll, "field 'dTermNotchFilterFrequencyLl'", LinearLayout.class);
    target.dTermNotchFilterCutoffLine = Utils.findRequiredView(source, R.id.d_term_notch_filter_cutoff_line, "field 'dTermNotchFilterCutoffLine'");
    target.dTermNotchFilterCutoffLl = Utils.findRequiredViewAsType(source, R.id.d_term_notch_filter_cutoff_ll, "field 'dTermNotchFilterCutoffLl'", LinearLayout.class);
    // The controls inside the filter rows are bound separately from their row containers above, so
    // a layout must contain both the row and the control for each setting.
    target.gyroSoftLowpassFrequencyStepper = Utils.findRequiredViewAsType(source, R.id.gyro_soft_lowpass_frequency_stepper, "field 'gyroSoftLowpassFrequencyStepper'", SnappingStepper.class);
    target.enableGyroNotchFilterSwitch1 = Utils.findRequiredViewAsType(source, R.id.enable_gyro_notch_filter_switch1, "field 'enableGyroNotchFilterSwitch1'", SwitchButton.class);
    target.gyroNotchFilterFrequencyStepper1 = Utils.findRequiredViewAsType(source, R.id.gyro_notch_filter_frequency_stepper1, "field 'gyroNotchFilterFrequencyStepper1'", SnappingStepper.class);
    target.gyroNotchFilterCutoffFrequencyStepper1 = Utils.findRequiredViewAsType(source, R.id.gyro_notch_filter_cutoff_frequency_stepper1, "field 'gyroNotchFilterCutoffFrequencyStepper1'", SnappingStepper.class);
    target.enableGyroNotchFilterSwitch2 = Utils.findRequiredViewAsType(source, R.id.enable_gyro_notch_filter_switch2, "field 'enableGyroNotchFilterSwitch2'", SwitchButton.class);
    target.gyroNotchFilterFrequencyStepper2 = Utils.findRequiredViewAsType(source, R.id.gyro_notch_filter_frequency_stepper2, "field 'gyroNotchFilterFrequencyStepper2'", SnappingStepper.class);
    target.gyroNotchFilterCutoffFrequencyStepper2 = Utils.findRequiredViewAsType(source, R.id.gyro_notch_filter_cutoff_frequency_stepper2, "field 'gyroNotchFilterCutoffFrequencyStepper2'", SnappingStepper.class);
    target.dTermLowpassFrequencyStepper = Utils.findRequiredViewAsType(source, R.id.d_term_lowpass_frequency_stepper, "field 'dTermLowpassFrequencyStepper'", SnappingStepper.class);
    // The field enableDtermnotchfilterSwitch differs in capitalisation from
    // enableDtermNotchFilterSwitchLl above. Java names are case-sensitive, so each spelling must
    // match its declaration in PIDFragment exactly.
    target.enableDtermnotchfilterSwitch = Utils.findRequiredViewAsType(source, R.id.enable_d_term_notch_filter_switch, "field 'enableDtermnotchfilterSwitch'", SwitchButton.class);
    target.dTermNotchFilterFrequencyStepper = Utils.findRequiredViewAsType(source, R.id.d_term_notch_filter_frequency_stepper, "field 'dTermNotchFilterFrequencyStepper'", SnappingStepper.class);
    target.dTermNotchFilterCutoffStepper = Utils.findRequiredViewAsType(source, R.id.d_term_notch_filter_cutoff_stepper, "field 'dTermNotchFilterCutoffStepper'", SnappingStepper.class);
    target.yawLowpassFrequencyStepper = Utils.findRequiredViewAsType(source, R.id.yaw_lowpass_frequency_stepper, "field 'yawLowpassFrequencyStepper'", SnappingStepper.class);
    // The graph area uses RelativeLayout containers, MyGrid grid views and the custom curve views
    // from the view package. Each needs its exact class in the layout for the cast check to pass.
    target.pidViewRl = Utils.findRequiredViewAsType(source, R.id.pid_view_rl, "field 'pidViewRl'", RelativeLayout.class);
    target.pidGridLines = Utils.findRequiredViewAsType(source, R.id.pid_grid_lines, "field 'pidGridLines'", MyGrid.class);
    target.throttleGridRl = Utils.findRequiredViewAsType(source, R.id.throttle_grid_rl, "field 'throttleGridRl'", RelativeLayout.class);
    target.throttleGridLines = Utils.findRequiredViewAsType(source, R.id.throttle_grid_lines, "field 'throttleGridLines'", MyGrid.class);
    // These ids are camelCase (mRateCurveView, mRateAxisLabel, mThrottleCurveView) and match the
    // field names exactly, unlike the snake_case ids used elsewhere.
    target.mRateCurveView = Utils.findRequiredViewAsType(source, R.id.mRateCurveView, "field 'mRateCurveView'", RateCurveView.class);
    target.mRateAxisLabel = Utils.findRequiredViewAsType(source, R.id.mRateAxisLabel, "field 'mRateAxisLabel'", RateAxisLabel.class);
    target.mThrottleCurveView = Utils.findRequiredViewAsType(source, R.id.mThrottleCurveView, "field 'mThrottleCurveView'", ThrottleCurveView.class);
    // This is the last lookup. Since every findRequired call throws instead of returning null,
    // once the constructor returns, each field assigned here holds a non-null view.
    target.surfaceviewFl = Utils.findRequiredViewAsType(source, R.id.surfaceview_fl, "field 'surfaceviewFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The fragment is copied to a local before the field is cleared, so the null assignments below
    // can still reach the fragment after this.target becomes null.
    PIDFragment target = this.target;
    // Guards against repeated calls. For example, bind, then unbind, then unbind again: the second
    // call sees a null target and throws IllegalStateException, so owners must call this exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so this binding no longer keeps the fragment
    // reachable even if a later step were to fail.
    this.target = null;

    // Nulling releases the fragment's references to views, so the view hierarchy can be
    // garbage-collected while the fragment object lives on. Any fragment code that reads these
    // fields after unbind will see null.
    target.dtermFilterTypeView = null;
    target.pidOtherView = null;
    target.pidSettingView = null;
    target.filterSettingView = null;
    target.pidSettingPageBtn = null;
    target.filterSettingPageBtn = null;
    target.saveBtn = null;
    target.refreshBtn = null;
    // The stepper pairs are cleared in the same order they were bound. Order has no effect here,
    // but parallel lists make a missed field easy to spot.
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
    // After unbind, a late callback that sets text on these value cells would find null fields, so
    // such code needs a null check or must stop before unbind.
    target.pRollValue = null;
    target.pPitchValue = null;
    target.pYawValue = null;
    target.iRollValue = null;
    target.iPitchValue = null;
    target.iYawValue = null;
    target.dRollValue = null;
    target.dPitchValue = null;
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
    // The Spinner references are dropped here, but any adapter or listener set on them elsewhere
    // is not detached by this method.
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
    // The throttle and tpa stepper fields are cleared the same way as the integer steppers. The
    // field type does not matter when assigning null.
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
    // The notch row containers and separator lines are untyped or LinearLayout fields, and both
    // kinds are simply set to null.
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
    // A field added to the constructor must also be added here, or the fragment keeps that view
    // reachable after unbind.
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
    // The graph and curve views are released only by reference; no teardown method is called on
    // them here.
    target.pidViewRl = null;
    target.pidGridLines = null;
    target.throttleGridRl = null;
    target.throttleGridLines = null;
    target.mRateCurveView = null;
    target.mRateAxisLabel = null;
    target.mThrottleCurveView = null;
    // This is the last field. Afterwards the fragment holds none of the references this binding
    // set, and this binding holds no fragment.
    target.surfaceviewFl = null;
  }
}
