/*
 * Looks up the views of a BTFLPIDFragment's inflated layout by resource id and stores each one in
 * a field of that fragment, then later clears those fields again. The constructor does all the
 * lookups under one root view. Any id that is missing, or whose view is not the requested class,
 * stops binding with an exception. unbind, from butterknife's Unbinder, sets the same fields back
 * to null and may run only once per binder. The fragment's view fields are therefore valid only
 * between a successful constructor call and unbind.
 */
package com.dorrelia.android.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrelia.android.R;

import net.cachapa.expandablelayout.ExpandableLayout;

import view.ExpandableTextView;
import view.MyGrid;
import view.RateAxisLabel;
import view.RateCurveView;
import view.SnappingFloatStepper;
import view.SnappingStepper;
import view.ThrottleCurveView;

/**
 * Implements Unbinder so the fragment can keep this one object as its handle for letting go of its
 * views. All lookups happen in the constructor and all clearing in unbind. The only state kept
 * here is the target reference; every bound view lives in the fragment's own fields.
 */
public class BTFLPIDFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment from construction until unbind, and is null afterwards. That null doubles
     * as the record that unbind has already run, which is how a second unbind is caught.
     */
    private BTFLPIDFragment target;

    /**
     * source must be the root of a view tree that already contains every id looked up below,
     * because each lookup searches only within source. The lookups run top to bottom and nothing
     * is rolled back. If one throws, the fields assigned before it keep their views and the fields
     * after it keep whatever they held. A layout variant that lacks even one of these ids cannot
     * be bound at all. Views whose visibility is gone still exist in the tree, so they still count
     * as found.
     */
    public BTFLPIDFragment_ViewBinding(BTFLPIDFragment target, View source) {
        // Stored before any lookup. If a later lookup throws, the constructor never returns, so
        // the caller gets no binder and cannot call unbind on the fields set so far.
        this.target = target;
        // The third argument only feeds the error message. findRequiredViewAsType throws
        // IllegalStateException naming this field when the id is absent under source or its view
        // is not a TextView. For example, a layout without pid_tuning_d_min_disabled_note_tv fails
        // here with a message naming field 'pidTuningDMinDisabledNoteTv', and none of the fields
        // below get assigned.
        target.pidTuningDMinDisabledNoteTv = Utils.findRequiredViewAsType(source, R.id.pid_tuning_d_min_disabled_note_tv, "field 'pidTuningDMinDisabledNoteTv'", TextView.class);
        // findRequiredView applies no class check and returns a plain View, so the pidOtherView
        // field must be declared as a type a View can be assigned to. Narrowing that field's type
        // would need findRequiredViewAsType instead. The id here is pid_other1_view rather than a
        // match for the field name, so search by the R.id name when renaming either side.
        target.pidOtherView = Utils.findRequiredView(source, R.id.pid_other1_view, "field 'pidOtherView'");
        // The id is spelled pid_accl_view while the field is pid_accel. Like the line above, it is
        // bound as a plain View.
        target.pid_accel = Utils.findRequiredView(source, R.id.pid_accl_view, "field 'pid_accel'");
        // pid_baro, pid_mag and pid_gps must each be a LinearLayout, or a subclass of it, in the
        // layout. Changing one of them to another container class makes the cast check throw at
        // binding time, even though the code still compiles.
        target.pid_baro = Utils.findRequiredViewAsType(source, R.id.pid_baro, "field 'pid_baro'", LinearLayout.class);
        target.pid_mag = Utils.findRequiredViewAsType(source, R.id.pid_mag, "field 'pid_mag'", LinearLayout.class);
        target.pid_gps = Utils.findRequiredViewAsType(source, R.id.pid_gps, "field 'pid_gps'", LinearLayout.class);
        // Three page containers, bound here, are followed by their three selector TextViews. All
        // six are required, so every one of them must be present in the same inflated layout at
        // the same time.
        target.pidSettingView = Utils.findRequiredViewAsType(source, R.id.pid_controller_setting, "field 'pidSettingView'", LinearLayout.class);
        target.pidRatesSettingView = Utils.findRequiredViewAsType(source, R.id.pid_rates_setting, "field 'pidRatesSettingView'", LinearLayout.class);
        target.filterSettingView = Utils.findRequiredViewAsType(source, R.id.filter_setting, "field 'filterSettingView'", LinearLayout.class);
        target.pidSettingPageBtn = Utils.findRequiredViewAsType(source, R.id.pid_controller_setting_select, "field 'pidSettingPageBtn'", TextView.class);
        target.pidRatesSettingPageBtn = Utils.findRequiredViewAsType(source, R.id.pid_rates_setting_select, "field 'pidRatesSettingPageBtn'", TextView.class);
        target.filterSettingPageBtn = Utils.findRequiredViewAsType(source, R.id.filter_setting_select, "field 'filterSettingPageBtn'", TextView.class);
        // The share and save controls are requested as TextView. The layout may use a Button,
        // since Button extends TextView on Android. A control that does not extend TextView, such
        // as an ImageButton, would fail this check.
        target.pid_share_btn = Utils.findRequiredViewAsType(source, R.id.pid_share_btn, "field 'pid_share_btn'", TextView.class);
        target.saveBtn = Utils.findRequiredViewAsType(source, R.id.saveBtn, "field 'saveBtn'", TextView.class);
        // Bound as a plain View with no cast, so any view class is accepted for pid_basic_view.
        target.pid_basic_view = Utils.findRequiredView(source, R.id.pid_basic_view, "field 'pid_basic_view'");
        // Nine TextViews for the gain grid follow, bound in P, I, D order with roll, pitch and yaw
        // within each. The field names and the ids match one for one in this block.
        target.p_roll_value = Utils.findRequiredViewAsType(source, R.id.p_roll_value, "field 'p_roll_value'", TextView.class);
        target.p_pitch_value = Utils.findRequiredViewAsType(source, R.id.p_pitch_value, "field 'p_pitch_value'", TextView.class);
        target.p_yaw_value = Utils.findRequiredViewAsType(source, R.id.p_yaw_value, "field 'p_yaw_value'", TextView.class);
        target.i_roll_value = Utils.findRequiredViewAsType(source, R.id.i_roll_value, "field 'i_roll_value'", TextView.class);
        target.i_pitch_value = Utils.findRequiredViewAsType(source, R.id.i_pitch_value, "field 'i_pitch_value'", TextView.class);
        target.i_yaw_value = Utils.findRequiredViewAsType(source, R.id.i_yaw_value, "field 'i_yaw_value'", TextView.class);
        target.d_roll_value = Utils.findRequiredViewAsType(source, R.id.d_roll_value, "field 'd_roll_value'", TextView.class);
        target.d_pitch_value = Utils.findRequiredViewAsType(source, R.id.d_pitch_value, "field 'd_pitch_value'", TextView.class);
        target.d_yaw_value = Utils.findRequiredViewAsType(source, R.id.d_yaw_value, "field 'd_yaw_value'", TextView.class);
        // The feedforward row container is a RelativeLayout, unlike most row containers in this
        // class, which are LinearLayouts. Its three axis values follow the same roll, pitch, yaw
        // order as the gain grid above.
        target.feedforward_view = Utils.findRequiredViewAsType(source, R.id.feedforward_view, "field 'feedforward_view'", RelativeLayout.class);
        target.feedforward_roll_value = Utils.findRequiredViewAsType(source, R.id.feedforward_roll_value, "field 'feedforward_roll_value'", TextView.class);
        target.feedforward_pitch_value = Utils.findRequiredViewAsType(source, R.id.feedforward_pitch_value, "field 'feedforward_pitch_value'", TextView.class);
        target.feedforward_yaw_value = Utils.findRequiredViewAsType(source, R.id.feedforward_yaw_value, "field 'feedforward_yaw_value'", TextView.class);
        // The rate ids end in _tv (rc_roll_rate_tv and the rest), while the super rate ids have no
        // suffix. The expo ids are spelled rc_*_rxpo_tv, and the fields keep that rxpo spelling as
        // well.
        target.rcRollRateTv = Utils.findRequiredViewAsType(source, R.id.rc_roll_rate_tv, "field 'rcRollRateTv'", TextView.class);
        target.rcPitchRateTv = Utils.findRequiredViewAsType(source, R.id.rc_pitch_rate_tv, "field 'rcPitchRateTv'", TextView.class);
        target.rcYawRateTv = Utils.findRequiredViewAsType(source, R.id.rc_yaw_rate_tv, "field 'rcYawRateTv'", TextView.class);
        target.superRollRate = Utils.findRequiredViewAsType(source, R.id.super_roll_rate, "field 'superRollRate'", TextView.class);
        target.superPitchRate = Utils.findRequiredViewAsType(source, R.id.super_pitch_rate, "field 'superPitchRate'", TextView.class);
        target.superYawRate = Utils.findRequiredViewAsType(source, R.id.super_yaw_rate, "field 'superYawRate'", TextView.class);
        target.rcRollRxpo = Utils.findRequiredViewAsType(source, R.id.rc_roll_rxpo_tv, "field 'rcRollRxpo'", TextView.class);
        target.rcPitchRxpo = Utils.findRequiredViewAsType(source, R.id.rc_pitch_rxpo_tv, "field 'rcPitchRxpo'", TextView.class);
        target.rcYawRxpo = Utils.findRequiredViewAsType(source, R.id.rc_yaw_rxpo_tv, "field 'rcYawRxpo'", TextView.class);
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
        // The motor output limit and cell count rows each bind a LinearLayout container and then
        // its SnappingStepper. The stepper's class in the layout must be SnappingStepper or a
        // subclass of it.
        target.pidTuningMotorOutputLimitView = Utils.findRequiredViewAsType(source, R.id.pid_tuning_motor_output_limit_view, "field 'pidTuningMotorOutputLimitView'", LinearLayout.class);
        target.pidTuningMotorOutputLimitStepper = Utils.findRequiredViewAsType(source, R.id.pid_tuning_motor_output_limit_stepper, "field 'pidTuningMotorOutputLimitStepper'", SnappingStepper.class);
        target.pidTuningCellCountView = Utils.findRequiredViewAsType(source, R.id.pid_tuning_cell_count_view, "field 'pidTuningCellCountView'", LinearLayout.class);
        target.pidTuningCellCountStepper = Utils.findRequiredViewAsType(source, R.id.pid_tuning_cell_count_stepper, "field 'pidTuningCellCountStepper'", SnappingStepper.class);
        // The id for angleLimitValue is angle_Limit_value, with a capital L. R field names are
        // case-sensitive, so the layout id must keep that capital or this line stops compiling.
        target.angleStrengthValue = Utils.findRequiredViewAsType(source, R.id.angle_strength_value, "field 'angleStrengthValue'", TextView.class);
        target.horizonStrengthValue = Utils.findRequiredViewAsType(source, R.id.horizon_strength_value, "field 'horizonStrengthValue'", TextView.class);
        target.horizonTransitionValue = Utils.findRequiredViewAsType(source, R.id.horizon_transition_value, "field 'horizonTransitionValue'", TextView.class);
        target.angleLimitValue = Utils.findRequiredViewAsType(source, R.id.angle_Limit_value, "field 'angleLimitValue'", TextView.class);
        target.sensitivityValue = Utils.findRequiredViewAsType(source, R.id.sensitivity_value, "field 'sensitivityValue'", TextView.class);
        // The sensitivity title and value are bound both as TextViews and through their
        // LinearLayout containers, pidSensitivityTitleView and pidSensitivityValueView.
        target.sensitivityTitle = Utils.findRequiredViewAsType(source, R.id.sensitivity_title, "field 'sensitivityTitle'", TextView.class);
        target.pidSensitivityTitleView = Utils.findRequiredViewAsType(source, R.id.pid_sensitivity_title_view, "field 'pidSensitivityTitleView'", LinearLayout.class);
        target.pidSensitivityValueView = Utils.findRequiredViewAsType(source, R.id.pid_sensitivity_value_view, "field 'pidSensitivityValueView'", LinearLayout.class);
        // The profile selector uses a RelativeLayout container. The rate profile binds both a
        // LinearLayout (rateprofileLl) and a RelativeLayout (rateprofileView) around its spinner.
        // The PID controller spinner's id is spinner_pid_controller, while its field is
        // spinnerController.
        target.profileView = Utils.findRequiredViewAsType(source, R.id.profile_view, "field 'profileView'", RelativeLayout.class);
        target.spinnerProfile = Utils.findRequiredViewAsType(source, R.id.spinner_profile, "field 'spinnerProfile'", Spinner.class);
        target.rateprofileLl = Utils.findRequiredViewAsType(source, R.id.rateprofile_ll, "field 'rateprofileLl'", LinearLayout.class);
        target.rateprofileView = Utils.findRequiredViewAsType(source, R.id.rateprofile_view, "field 'rateprofileView'", RelativeLayout.class);
        target.spinnerRateprofile = Utils.findRequiredViewAsType(source, R.id.spinner_rateprofile, "field 'spinnerRateprofile'", Spinner.class);
        target.pidControllerLl = Utils.findRequiredViewAsType(source, R.id.pid_controller_ll, "field 'pidControllerLl'", LinearLayout.class);
        target.spinnerController = Utils.findRequiredViewAsType(source, R.id.spinner_pid_controller, "field 'spinnerController'", Spinner.class);
        // moreBtn is a LinearLayout, not a Button, so its id must stay on a LinearLayout.
        // moreExpandable comes from the net.cachapa ExpandableLayout library, and the layout must
        // use that exact class or a subclass.
        target.moreBtn = Utils.findRequiredViewAsType(source, R.id.moreBtn, "field 'moreBtn'", LinearLayout.class);
        target.moreIcon = Utils.findRequiredViewAsType(source, R.id.moreIcon, "field 'moreIcon'", ImageView.class);
        target.moreExpandable = Utils.findRequiredViewAsType(source, R.id.moreExpandable, "field 'moreExpandable'", ExpandableLayout.class);
        // The copy and reset actions are TextViews. copyRateprofilevaluesbtn keeps its
        // all-lowercase id, copyRateprofilevaluesbtn, which is what R.id must match.
        target.copyLl = Utils.findRequiredViewAsType(source, R.id.copyLl, "field 'copyLl'", LinearLayout.class);
        target.copyProfileValuesBtn = Utils.findRequiredViewAsType(source, R.id.copyProfileValuesBtn, "field 'copyProfileValuesBtn'", TextView.class);
        target.copyRateprofilevaluesbtn = Utils.findRequiredViewAsType(source, R.id.copyRateprofilevaluesbtn, "field 'copyRateprofilevaluesbtn'", TextView.class);
        target.resetAllProfileValuesBtn = Utils.findRequiredViewAsType(source, R.id.resetAllProfileValuesBtn, "field 'resetAllProfileValuesBtn'", TextView.class);
        target.showAllPidsBtn = Utils.findRequiredViewAsType(source, R.id.show_all_pids_btn, "field 'showAllPidsBtn'", TextView.class);
        // Three label TextViews are bound so the fragment can reach them by field rather than by
        // looking them up again.
        target.rcRateLabel = Utils.findRequiredViewAsType(source, R.id.rc_rate_label, "field 'rcRateLabel'", TextView.class);
        target.rateLabel = Utils.findRequiredViewAsType(source, R.id.rate_label, "field 'rateLabel'", TextView.class);
        target.rcExpoLabel = Utils.findRequiredViewAsType(source, R.id.rc_expo_label, "field 'rcExpoLabel'", TextView.class);
        // These three ids end in _value, but the views must be SnappingFloatStepper instances. The
        // tpa breakpoint on the fourth line uses SnappingStepper instead. Each class argument must
        // match the class actually declared for that id in the layout, or binding throws.
        target.throttleMidStepper = Utils.findRequiredViewAsType(source, R.id.throttle_mid_value, "field 'throttleMidStepper'", SnappingFloatStepper.class);
        target.throttleExpoStepper = Utils.findRequiredViewAsType(source, R.id.throttle_expo_value, "field 'throttleExpoStepper'", SnappingFloatStepper.class);
        target.tpaStepper = Utils.findRequiredViewAsType(source, R.id.tpa_value, "field 'tpaStepper'", SnappingFloatStepper.class);
        target.tpabreakpointStepper = Utils.findRequiredViewAsType(source, R.id.tpa_breakpoint_value, "field 'tpabreakpointStepper'", SnappingStepper.class);
        // Bound without a cast, so this field is typed as a plain View.
        target.pidControllerSettingView = Utils.findRequiredView(source, R.id.pid_controller_setting_view, "field 'pidControllerSettingView'");
        // Both setpoint steppers are SnappingFloatStepper. Their two row containers are bound
        // first, weight then transition, while the steppers come in the opposite order, transition
        // then weight.
        target.setpoint_weight_ll = Utils.findRequiredViewAsType(source, R.id.setpoint_weight_ll, "field 'setpoint_weight_ll'", LinearLayout.class);
        target.setpoint_transition_ll = Utils.findRequiredViewAsType(source, R.id.setpoint_transition_ll, "field 'setpoint_transition_ll'", LinearLayout.class);
        target.setpointTransitionStepper = Utils.findRequiredViewAsType(source, R.id.setpoint_transition_stepper, "field 'setpointTransitionStepper'", SnappingFloatStepper.class);
        target.setpointWeightStepper = Utils.findRequiredViewAsType(source, R.id.setpoint_weight_stepper, "field 'setpointWeightStepper'", SnappingFloatStepper.class);
        // The id pid_controller_warningExpandable maps to the shorter field warningExpandable, so
        // search by the id when tracing it in the layout.
        target.warningExpandable = Utils.findRequiredViewAsType(source, R.id.pid_controller_warningExpandable, "field 'warningExpandable'", ExpandableLayout.class);
        // Each of the next rows binds a LinearLayout container ending in _ll, followed by its
        // control: a SnappingStepper for the acro trainer angle limit, throttle boost and absolute
        // control gain, and a Switch for iterm rotation. The Switch is android.widget.Switch, so a
        // SwitchCompat or another toggle class in the layout fails the cast.
        target.acro_trainer_angle_limit_ll = Utils.findRequiredViewAsType(source, R.id.acro_trainer_angle_limit_ll, "field 'acro_trainer_angle_limit_ll'", LinearLayout.class);
        target.acro_trainer_angle_limit_stepper = Utils.findRequiredViewAsType(source, R.id.acro_trainer_angle_limit_stepper, "field 'acro_trainer_angle_limit_stepper'", SnappingStepper.class);
        target.throttle_boost_ll = Utils.findRequiredViewAsType(source, R.id.throttle_boost_ll, "field 'throttle_boost_ll'", LinearLayout.class);
        target.throttle_boost_stepper = Utils.findRequiredViewAsType(source, R.id.throttle_boost_stepper, "field 'throttle_boost_stepper'", SnappingStepper.class);
        target.absolute_control_gain_ll = Utils.findRequiredViewAsType(source, R.id.absolute_control_gain_ll, "field 'absolute_control_gain_ll'", LinearLayout.class);
        target.absolute_control_gain_stepper = Utils.findRequiredViewAsType(source, R.id.absolute_control_gain_stepper, "field 'absolute_control_gain_stepper'", SnappingStepper.class);
        target.iterm_rotation_ll = Utils.findRequiredViewAsType(source, R.id.iterm_rotation_ll, "field 'iterm_rotation_ll'", LinearLayout.class);
        target.iterm_rotation_switch = Utils.findRequiredViewAsType(source, R.id.iterm_rotation_switch, "field 'iterm_rotation_switch'", Switch.class);
        // The vbat PID compensation and smart feedforward rows follow the same
        // container-then-Switch pattern. The container here ends in _view rather than _ll.
        target.vbatPidCompensationView = Utils.findRequiredViewAsType(source, R.id.vbat_pid_compensation_view, "field 'vbatPidCompensationView'", LinearLayout.class);
        target.vbatPidCompensationSwitch = Utils.findRequiredViewAsType(source, R.id.vbat_pid_compensation_switch, "field 'vbatPidCompensationSwitch'", Switch.class);
        target.smart_feedforward_ll = Utils.findRequiredViewAsType(source, R.id.smart_feedforward_ll, "field 'smart_feedforward_ll'", LinearLayout.class);
        target.smart_feedforward_switch = Utils.findRequiredViewAsType(source, R.id.smart_feedforward_switch, "field 'smart_feedforward_switch'", Switch.class);
        // The iterm relax group binds its row container, its Switch, an ExpandableLayout, two
        // Spinners for axes and type, and then a cutoff row with its own container and
        // SnappingStepper. All of them are required together.
        target.iterm_relax_ll = Utils.findRequiredViewAsType(source, R.id.iterm_relax_ll, "field 'iterm_relax_ll'", LinearLayout.class);
        target.iterm_relax_switch = Utils.findRequiredViewAsType(source, R.id.iterm_relax_switch, "field 'iterm_relax_switch'", Switch.class);
        target.iterm_relax_expandable = Utils.findRequiredViewAsType(source, R.id.iterm_relax_expandable, "field 'iterm_relax_expandable'", ExpandableLayout.class);
        target.spinner_iterm_relax_axes = Utils.findRequiredViewAsType(source, R.id.spinner_iterm_relax_axes, "field 'spinner_iterm_relax_axes'", Spinner.class);
        target.spinner_iterm_relax_type = Utils.findRequiredViewAsType(source, R.id.spinner_iterm_relax_type, "field 'spinner_iterm_relax_type'", Spinner.class);
        target.iterm_relax_cutoff_ll = Utils.findRequiredViewAsType(source, R.id.iterm_relax_cutoff_ll, "field 'iterm_relax_cutoff_ll'", LinearLayout.class);
        target.iterm_relax_cutoff_stepper = Utils.findRequiredViewAsType(source, R.id.iterm_relax_cutoff_stepper, "field 'iterm_relax_cutoff_stepper'", SnappingStepper.class);
        // Two different Switches are bound, antiGravitySwitch from anti_gravity_switch and
        // antiGravityFeatureSwitch from anti_gravity_feature_switch. They must be distinct views
        // with distinct ids in the layout.
        target.antiGravitySwitch = Utils.findRequiredViewAsType(source, R.id.anti_gravity_switch, "field 'antiGravitySwitch'", Switch.class);
        target.anti_gravity_expandable = Utils.findRequiredViewAsType(source, R.id.anti_gravity_expandable, "field 'anti_gravity_expandable'", ExpandableLayout.class);
        target.antiGravityFeatureSwitch = Utils.findRequiredViewAsType(source, R.id.anti_gravity_feature_switch, "field 'antiGravityFeatureSwitch'", Switch.class);
        target.anti_gravity_ll = Utils.findRequiredViewAsType(source, R.id.anti_gravity_ll, "field 'anti_gravity_ll'", LinearLayout.class);
        target.anti_gravity_mode_ll = Utils.findRequiredViewAsType(source, R.id.anti_gravity_mode_ll, "field 'anti_gravity_mode_ll'", LinearLayout.class);
        target.spinner_anti_gravity_mode = Utils.findRequiredViewAsType(source, R.id.spinner_anti_gravity_mode, "field 'spinner_anti_gravity_mode'", Spinner.class);
        // The gain control, itermAcceleratorGain, comes from the id iterm_accelerator_gain_value
        // and must be a SnappingFloatStepper. The threshold two lines down is a SnappingStepper.
        target.anti_gravity_gain_ll = Utils.findRequiredViewAsType(source, R.id.anti_gravity_gain_ll, "field 'anti_gravity_gain_ll'", LinearLayout.class);
        target.itermAcceleratorGain = Utils.findRequiredViewAsType(source, R.id.iterm_accelerator_gain_value, "field 'itermAcceleratorGain'", SnappingFloatStepper.class);
        target.anti_gravity_threshold_ll = Utils.findRequiredViewAsType(source, R.id.anti_gravity_threshold_ll, "field 'anti_gravity_threshold_ll'", LinearLayout.class);
        target.antiGravityThresholdStepper = Utils.findRequiredViewAsType(source, R.id.anti_gravity_threshold_stepper, "field 'antiGravityThresholdStepper'", SnappingStepper.class);
        // The sliders section root is bound as a plain View.
        target.pid_sliders_view = Utils.findRequiredView(source, R.id.pid_sliders_view, "field 'pid_sliders_view'");
        // The legacy slider rows each bind a SeekBar and then the TextView showing its value, in
        // the order master multiplier, PD ratio, PD gain, feedforward gain.
        target.sliderMasterMultiplierLegacySeekbar = Utils.findRequiredViewAsType(source, R.id.slider_master_multiplier_legacy_seekbar, "field 'sliderMasterMultiplierLegacySeekbar'", SeekBar.class);
        target.sliderMasterMultiplierLegacyValue = Utils.findRequiredViewAsType(source, R.id.slider_master_multiplier_legacy_value, "field 'sliderMasterMultiplierLegacyValue'", TextView.class);
        target.sliderPDRatioSeekbar = Utils.findRequiredViewAsType(source, R.id.slider_pd_ratio_seekbar, "field 'sliderPDRatioSeekbar'", SeekBar.class);
        target.sliderPDRatioValue = Utils.findRequiredViewAsType(source, R.id.slider_pd_ratio_value, "field 'sliderPDRatioValue'", TextView.class);
        target.sliderPDGainSeekbar = Utils.findRequiredViewAsType(source, R.id.slider_pd_gain_seekbar, "field 'sliderPDGainSeekbar'", SeekBar.class);
        target.sliderPDGainValue = Utils.findRequiredViewAsType(source, R.id.slider_pd_gain_value, "field 'sliderPDGainValue'", TextView.class);
        target.sliderFeedforwardGainLegacySeekbar = Utils.findRequiredViewAsType(source, R.id.slider_feedforward_gain_legacy_seekbar, "field 'sliderFeedforwardGainLegacySeekbar'", SeekBar.class);
        target.sliderFeedforwardGainLegacyValue = Utils.findRequiredViewAsType(source, R.id.slider_feedforward_gain_legacy_value, "field 'sliderFeedforwardGainLegacyValue'", TextView.class);
        // These two help fields look alike but differ in type. PidTuningPidSlidersHelp must be a
        // LinearLayout, while PidTuningFilterSlidersHelp must be an ImageView. Swapping the views
        // behind these ids would fail the cast check.
        target.PidTuningPidSlidersHelp = Utils.findRequiredViewAsType(source, R.id.pidtuning_pid_sliders_help, "field 'PidTuningPidSlidersHelp'", LinearLayout.class);
        target.PidTuningFilterSlidersHelp = Utils.findRequiredViewAsType(source, R.id.pidtuning_filter_sliders_help, "field 'PidTuningFilterSlidersHelp'", ImageView.class);
        // The d-min group binds a switch row, the Switch, an ExpandableLayout, a RelativeLayout
        // holding three axis values, and two SnappingSteppers. The ids d_min_gain_value and
        // d_min_advance_value belong to steppers, not TextViews.
        target.dMinSwitchView = Utils.findRequiredViewAsType(source, R.id.d_min_switch_view, "field 'dMinSwitchView'", LinearLayout.class);
        target.dMinSwitch = Utils.findRequiredViewAsType(source, R.id.d_min_switch, "field 'dMinSwitch'", Switch.class);
        target.dMinSwitchExpandable = Utils.findRequiredViewAsType(source, R.id.d_min_switch_expandable, "field 'dMinSwitchExpandable'", ExpandableLayout.class);
        target.d_min_view = Utils.findRequiredViewAsType(source, R.id.d_min_view, "field 'd_min_view'", RelativeLayout.class);
        target.d_min_roll_value = Utils.findRequiredViewAsType(source, R.id.d_min_roll_value, "field 'd_min_roll_value'", TextView.class);
        target.d_min_pitch_value = Utils.findRequiredViewAsType(source, R.id.d_min_pitch_value, "field 'd_min_pitch_value'", TextView.class);
        target.d_min_yaw_value = Utils.findRequiredViewAsType(source, R.id.d_min_yaw_value, "field 'd_min_yaw_value'", TextView.class);
        target.dMinGainStepper = Utils.findRequiredViewAsType(source, R.id.d_min_gain_value, "field 'dMinGainStepper'", SnappingStepper.class);
        target.dMinAdvance = Utils.findRequiredViewAsType(source, R.id.d_min_advance_value, "field 'dMinAdvance'", SnappingStepper.class);
        // The throttle limit container is a plain View. It is followed by a Spinner and a
        // SnappingStepper with matching spinner_ and stepper_ prefixes.
        target.throttle_limit_view = Utils.findRequiredView(source, R.id.throttle_limit_view, "field 'throttle_limit_view'");
        target.spinner_throttle_limit = Utils.findRequiredViewAsType(source, R.id.spinner_throttle_limit, "field 'spinner_throttle_limit'", Spinner.class);
        target.stepper_throttle_limit = Utils.findRequiredViewAsType(source, R.id.stepper_throttle_limit, "field 'stepper_throttle_limit'", SnappingStepper.class);
        // The integrated yaw row binds a container, a Switch and a hint TextView.
        target.use_integrated_yaw_ll = Utils.findRequiredViewAsType(source, R.id.use_integrated_yaw_ll, "field 'use_integrated_yaw_ll'", LinearLayout.class);
        target.useIntegratedYawSwitch = Utils.findRequiredViewAsType(source, R.id.use_integrated_yaw_switch, "field 'useIntegratedYawSwitch'", Switch.class);
        target.use_integrated_yaw_hint = Utils.findRequiredViewAsType(source, R.id.use_integrated_yaw_hint, "field 'use_integrated_yaw_hint'", TextView.class);
        // ExpandableTextView comes from the same view package as the steppers, so the layout must
        // declare that class for filterWarningView.
        target.filterWarningView = Utils.findRequiredViewAsType(source, R.id.filterWarningView, "field 'filterWarningView'", ExpandableTextView.class);
        // Both filter slider sections are bound as plain Views. The multiplier SeekBars and their
        // value TextViews follow them.
        target.pidGyroFilterSliderView = Utils.findRequiredView(source, R.id.pid_gyro_filter_slider_view, "field 'pidGyroFilterSliderView'");
        target.pidDtermFilterSliderView = Utils.findRequiredView(source, R.id.pid_dterm_filter_slider_view, "field 'pidDtermFilterSliderView'");
        target.sliderGyroFilterMultiplierSeekbar = Utils.findRequiredViewAsType(source, R.id.slider_gyro_filter_multiplier_seekbar, "field 'sliderGyroFilterMultiplierSeekbar'", SeekBar.class);
        target.sliderGyroFilterMultiplierValue = Utils.findRequiredViewAsType(source, R.id.slider_gyro_filter_multiplier_value, "field 'sliderGyroFilterMultiplierValue'", TextView.class);
        target.sliderDTermFilterMultiplierSeekbar = Utils.findRequiredViewAsType(source, R.id.slider_dterm_filter_multiplier_seekbar, "field 'sliderDTermFilterMultiplierSeekbar'", SeekBar.class);
        target.sliderDTermFilterMultiplierValue = Utils.findRequiredViewAsType(source, R.id.slider_dterm_filter_multiplier_value, "field 'sliderDTermFilterMultiplierValue'", TextView.class);
        // The layout ids say enabled, but the field names say Abled, for both the gyro and the
        // d-term pairs. Each pair has an enabled and a disabled ExpandableLayout plus an enable
        // TextView, and all three views are required.
        target.gyroFilterSlidersAbledExpandable = Utils.findRequiredViewAsType(source, R.id.gyro_filter_sliders_enabled_expandable, "field 'gyroFilterSlidersAbledExpandable'", ExpandableLayout.class);
        target.gyroFilterSlidersDisabledExpandable = Utils.findRequiredViewAsType(source, R.id.gyro_filter_sliders_disabled_expandable, "field 'gyroFilterSlidersDisabledExpandable'", ExpandableLayout.class);
        target.GyroFilterSliderEnableButton = Utils.findRequiredViewAsType(source, R.id.gyro_filter_sliders_enable_button, "field 'GyroFilterSliderEnableButton'", TextView.class);
        target.dTermFilterSlidersAbledExpandable = Utils.findRequiredViewAsType(source, R.id.d_term_filter_sliders_enabled_expandable, "field 'dTermFilterSlidersAbledExpandable'", ExpandableLayout.class);
        target.dTermFilterSlidersDisabledExpandable = Utils.findRequiredViewAsType(source, R.id.d_term_filter_sliders_disabled_expandable, "field 'dTermFilterSlidersDisabledExpandable'", ExpandableLayout.class);
        target.DTermFilterSliderEnableButton = Utils.findRequiredViewAsType(source, R.id.d_term_filter_sliders_enable_button, "field 'DTermFilterSliderEnableButton'", TextView.class);
        // The RPM filter group binds a title container, a row container, an ExpandableLayout, a
        // Switch and two SnappingSteppers, for harmonics and minimum hertz.
        target.gyroRpmFilterTitle = Utils.findRequiredViewAsType(source, R.id.gyro_rpm_filter_title, "field 'gyroRpmFilterTitle'", LinearLayout.class);
        target.gyroRpmFilterView = Utils.findRequiredViewAsType(source, R.id.gyro_rpm_filter_view, "field 'gyroRpmFilterView'", LinearLayout.class);
        target.gyroRpmFilterExpandable = Utils.findRequiredViewAsType(source, R.id.gyro_rpm_filter_expandable, "field 'gyroRpmFilterExpandable'", ExpandableLayout.class);
        target.enable_gyro_rpm_filter_switch = Utils.findRequiredViewAsType(source, R.id.enable_gyro_rpm_filter_switch, "field 'enable_gyro_rpm_filter_switch'", Switch.class);
        target.gyro_rpm_harmonics_stepper = Utils.findRequiredViewAsType(source, R.id.gyro_rpm_harmonics_stepper, "field 'gyro_rpm_harmonics_stepper'", SnappingStepper.class);
        target.gyro_rpm_minhz_stepper = Utils.findRequiredViewAsType(source, R.id.gyro_rpm_minhz_stepper, "field 'gyro_rpm_minhz_stepper'", SnappingStepper.class);
        // The dynamic notch group is the largest block of related ids in this class. Its range
        // Spinner's container, dynamic_notch_range_ll, is bound last in the block, after the
        // steppers, so a missing container is reported only after every stepper before it was
        // found.
        target.pidTuningDynamicNotchFilterSwitchView = Utils.findRequiredViewAsType(source, R.id.pid_tuning_dynamic_notch_filter_switch_view, "field 'pidTuningDynamicNotchFilterSwitchView'", LinearLayout.class);
        target.pidTuningDynamicNotchFilterSwitch = Utils.findRequiredViewAsType(source, R.id.pid_tuning_dynamic_notch_filter_switch, "field 'pidTuningDynamicNotchFilterSwitch'", Switch.class);
        target.dynamicNotchFilterTitle = Utils.findRequiredViewAsType(source, R.id.dynamic_notch_filter_title, "field 'dynamicNotchFilterTitle'", LinearLayout.class);
        target.pidTuningDynamicNotchFilterExpandable = Utils.findRequiredViewAsType(source, R.id.pid_tuning_dynamic_notch_filter_expandable, "field 'pidTuningDynamicNotchFilterExpandable'", ExpandableLayout.class);
        target.dynamic_notch_range_spinner = Utils.findRequiredViewAsType(source, R.id.dynamic_notch_range_spinner, "field 'dynamic_notch_range_spinner'", Spinner.class);
        target.dynamicNotchWidthPercentView = Utils.findRequiredViewAsType(source, R.id.dynamic_notch_width_percent_view, "field 'dynamicNotchWidthPercentView'", LinearLayout.class);
        target.dynamicNotchWidthPercentStepper = Utils.findRequiredViewAsType(source, R.id.dynamic_notch_width_percent_stepper, "field 'dynamicNotchWidthPercentStepper'", SnappingStepper.class);
        target.dynamicNotchQStepper = Utils.findRequiredViewAsType(source, R.id.dynamic_notch_q_stepper, "field 'dynamicNotchQStepper'", SnappingStepper.class);
        target.dynamic_notch_minhz_stepper = Utils.findRequiredViewAsType(source, R.id.dynamic_notch_minhz_stepper, "field 'dynamic_notch_minhz_stepper'", SnappingStepper.class);
        target.dynamic_notch_maxhz_ll = Utils.findRequiredViewAsType(source, R.id.dynamic_notch_maxhz_ll, "field 'dynamic_notch_maxhz_ll'", LinearLayout.class);
        target.dynamic_notch_maxhz_stepper = Utils.findRequiredViewAsType(source, R.id.dynamic_notch_maxhz_stepper, "field 'dynamic_notch_maxhz_stepper'", SnappingStepper.class);
        target.dynamic_notch_range_ll = Utils.findRequiredViewAsType(source, R.id.dynamic_notch_range_ll, "field 'dynamic_notch_range_ll'", LinearLayout.class);
        // The dynamic lowpass steppers and type spinners for gyro and d-term are bound here, well
        // before their own containers further down. Binding order has no effect once all lookups
        // succeed.
        target.gyroLowpassDynMinFrequencyStepper = Utils.findRequiredViewAsType(source, R.id.gyro_lowpass_dyn_frequency_min_stepper, "field 'gyroLowpassDynMinFrequencyStepper'", SnappingStepper.class);
        target.gyroLowpassDynMaxFrequencyStepper = Utils.findRequiredViewAsType(source, R.id.gyro_lowpass_dyn_frequency_max_stepper, "field 'gyroLowpassDynMaxFrequencyStepper'", SnappingStepper.class);
        target.gyroLowpassDynTypeSpinner = Utils.findRequiredViewAsType(source, R.id.gyro_lowpass_dyn_type, "field 'gyroLowpassDynTypeSpinner'", Spinner.class);
        target.dtermLowpassDynMinFrequencyStepper = Utils.findRequiredViewAsType(source, R.id.d_term_lowpass_dyn_frequency_min_stepper, "field 'dtermLowpassDynMinFrequencyStepper'", SnappingStepper.class);
        target.dtermLowpassDynMaxFrequencyStepper = Utils.findRequiredViewAsType(source, R.id.d_term_lowpass_dyn_frequency_max_stepper, "field 'dtermLowpassDynMaxFrequencyStepper'", SnappingStepper.class);
        target.dTermLowpassDynTypeSpinner = Utils.findRequiredViewAsType(source, R.id.d_term_lowpass_dyn_type, "field 'dTermLowpassDynTypeSpinner'", Spinner.class);
        // The PID slider enabled and disabled ExpandableLayouts and their enable button follow the
        // same pattern as the filter slider pairs above.
        target.slidersAbledExpandable = Utils.findRequiredViewAsType(source, R.id.pid_sliders_enabled_expandable, "field 'slidersAbledExpandable'", ExpandableLayout.class);
        target.slidersDisabledExpandable = Utils.findRequiredViewAsType(source, R.id.pid_sliders_disabled_expandable, "field 'slidersDisabledExpandable'", ExpandableLayout.class);
        target.pidSliderEnableButton = Utils.findRequiredViewAsType(source, R.id.pid_sliders_enable_button, "field 'pidSliderEnableButton'", TextView.class);
        // Gyro lowpass 1 binds an ExpandableLayout, a Switch, a frequency stepper, type and mode
        // Spinners, and several row containers. The three Display fields in this block are plain
        // Views and take no cast.
        target.gyroLowpassFilter1Expandable = Utils.findRequiredViewAsType(source, R.id.gyro_lowpass_filter_expandable1, "field 'gyroLowpassFilter1Expandable'", ExpandableLayout.class);
        target.gyroLowpassEnabledSwitch = Utils.findRequiredViewAsType(source, R.id.enable_gyro_lowpass_filter_switch, "field 'gyroLowpassEnabledSwitch'", Switch.class);
        target.gyroLowpassFrequencyStepper = Utils.findRequiredViewAsType(source, R.id.gyro_lowpass_frequency_stepper, "field 'gyroLowpassFrequencyStepper'", SnappingStepper.class);
        target.gyroLowpassTypeSpinner = Utils.findRequiredViewAsType(source, R.id.gyro_lowpass_type, "field 'gyroLowpassTypeSpinner'", Spinner.class);
        target.gyroLowpassFilterModeSpinner = Utils.findRequiredViewAsType(source, R.id.gyro_lowpass_filter_mode, "field 'gyroLowpassFilterModeSpinner'", Spinner.class);
        target.gyroLowpassDynMinFrequencyView = Utils.findRequiredViewAsType(source, R.id.gyro_lowpass_dyn_min_frequency_view, "field 'gyroLowpassDynMinFrequencyView'", LinearLayout.class);
        target.gyroLowpassDynMinFrequencyDisplay = Utils.findRequiredView(source, R.id.gyro_lowpass_dyn_min_frequency_display, "field 'gyroLowpassDynMinFrequencyDisplay'");
        target.gyroLowpassDynMaxFrequencyView = Utils.findRequiredViewAsType(source, R.id.gyro_lowpass_dyn_max_frequency_view, "field 'gyroLowpassDynMaxFrequencyView'", LinearLayout.class);
        target.gyroLowpassDynMaxFrequencyDisplay = Utils.findRequiredView(source, R.id.gyro_lowpass_dyn_max_frequency_display, "field 'gyroLowpassDynMaxFrequencyDisplay'");
        target.gyroLowpassDynTypeView = Utils.findRequiredViewAsType(source, R.id.gyro_lowpass_dyn_type_view, "field 'gyroLowpassDynTypeView'", LinearLayout.class);
        target.gyroLowpassFrequencyView = Utils.findRequiredViewAsType(source, R.id.gyro_lowpass_frequency_view, "field 'gyroLowpassFrequencyView'", LinearLayout.class);
        target.gyroLowpassFrequencyDisplay = Utils.findRequiredView(source, R.id.gyro_lowpass_frequency_display, "field 'gyroLowpassFrequencyDisplay'");
        target.gyroLowpassTypeView = Utils.findRequiredViewAsType(source, R.id.gyro_lowpass_type_view, "field 'gyroLowpassTypeView'", LinearLayout.class);
        // Gyro lowpass 2 has its own container, expandable, Switch, stepper, plain-View display
        // and type Spinner.
        target.gyroLowpassFilter2View = Utils.findRequiredViewAsType(source, R.id.gyro_lowpass_filter_2_view, "field 'gyroLowpassFilter2View'", LinearLayout.class);
        target.gyroLowpassFilter2Expandable = Utils.findRequiredViewAsType(source, R.id.gyro_lowpass_filter_expandable_2, "field 'gyroLowpassFilter2Expandable'", ExpandableLayout.class);
        target.gyroLowpass2EnabledSwitch = Utils.findRequiredViewAsType(source, R.id.enable_gyro_lowpass2_filter_switch, "field 'gyroLowpass2EnabledSwitch'", Switch.class);
        target.gyroLowpass2FrequencyStepper = Utils.findRequiredViewAsType(source, R.id.gyro_lowpass2_frequency_stepper, "field 'gyroLowpass2FrequencyStepper'", SnappingStepper.class);
        target.gyroLowpass2FrequencyDisplay = Utils.findRequiredView(source, R.id.gyro_lowpass2_frequency_display, "field 'gyroLowpass2FrequencyDisplay'");
        target.gyroLowpass2TypeSpinner = Utils.findRequiredViewAsType(source, R.id.gyro_lowpass2_type, "field 'gyroLowpass2TypeSpinner'", Spinner.class);
        // gyroNotch1FrequencyStepperSwitch must be a Switch, despite the word Stepper in its name.
        // Its id is enable_gyro_notch1_filter_switch.
        target.gyroNotchFilter1View = Utils.findRequiredViewAsType(source, R.id.gyro_notch_filter_1_view, "field 'gyroNotchFilter1View'", LinearLayout.class);
        target.gyroNotchFilter1Expandable = Utils.findRequiredViewAsType(source, R.id.gyro_notch_filter_expandable_1, "field 'gyroNotchFilter1Expandable'", ExpandableLayout.class);
        target.gyroNotch1FrequencyStepperSwitch = Utils.findRequiredViewAsType(source, R.id.enable_gyro_notch1_filter_switch, "field 'gyroNotch1FrequencyStepperSwitch'", Switch.class);
        target.gyroNotch1FrequencyStepper = Utils.findRequiredViewAsType(source, R.id.gyro_notch1_frequency_stepper, "field 'gyroNotch1FrequencyStepper'", SnappingStepper.class);
        target.gyro_notch1_cutoff_stepper = Utils.findRequiredViewAsType(source, R.id.gyro_notch1_cutoff_stepper, "field 'gyro_notch1_cutoff_stepper'", SnappingStepper.class);
        // The second notch uses snake_case field names, such as enable_gyro_notch_filter_switch2,
        // while the first notch uses camelCase. Both follow the same Switch-then-two-steppers
        // order.
        target.gyroNotchFilter2View = Utils.findRequiredViewAsType(source, R.id.gyro_notch_filter_2_view, "field 'gyroNotchFilter2View'", LinearLayout.class);
        target.gyroNotchFilter2Expandable = Utils.findRequiredViewAsType(source, R.id.gyro_notch_filter_expandable_2, "field 'gyroNotchFilter2Expandable'", ExpandableLayout.class);
        target.enable_gyro_notch_filter_switch2 = Utils.findRequiredViewAsType(source, R.id.enable_gyro_notch2_filter_switch, "field 'enable_gyro_notch_filter_switch2'", Switch.class);
        target.gyro_notch2_frequency_stepper = Utils.findRequiredViewAsType(source, R.id.gyro_notch2_frequency_stepper, "field 'gyro_notch2_frequency_stepper'", SnappingStepper.class);
        target.gyro_notch2_cutoff_stepper = Utils.findRequiredViewAsType(source, R.id.gyro_notch2_cutoff_stepper, "field 'gyro_notch2_cutoff_stepper'", SnappingStepper.class);
        // The d-term lowpass 1 expandable has the id lowpass_filter_expandable1, with no d_term
        // prefix. The same holds for filter 2's lowpass_filter_expandable2 a few lines down.
        target.dTermLowpassFilter1Expandable = Utils.findRequiredViewAsType(source, R.id.lowpass_filter_expandable1, "field 'dTermLowpassFilter1Expandable'", ExpandableLayout.class);
        target.dtermLowpassFilterSwitch = Utils.findRequiredViewAsType(source, R.id.enable_d_term_lowpass_filter_switch, "field 'dtermLowpassFilterSwitch'", Switch.class);
        target.dtermLowpassFrequencyStepper = Utils.findRequiredViewAsType(source, R.id.d_term_lowpass_frequency_stepper, "field 'dtermLowpassFrequencyStepper'", SnappingStepper.class);
        target.dTermLowpassType1Spinner = Utils.findRequiredViewAsType(source, R.id.d_term_lowpass_type1, "field 'dTermLowpassType1Spinner'", Spinner.class);
        target.dTermLowpassFilterModeSpinner = Utils.findRequiredViewAsType(source, R.id.d_term_lowpass_filter_mode, "field 'dTermLowpassFilterModeSpinner'", Spinner.class);
        target.dtermLowpassDynMinFrequencyView = Utils.findRequiredViewAsType(source, R.id.d_term_lowpass_dyn_min_frequency_view, "field 'dtermLowpassDynMinFrequencyView'", LinearLayout.class);
        target.dtermLowpassDynMinFrequencyDisplay = Utils.findRequiredView(source, R.id.d_term_lowpass_dyn_min_frequency_display, "field 'dtermLowpassDynMinFrequencyDisplay'");
        target.dtermLowpassDynMaxFrequencyView = Utils.findRequiredViewAsType(source, R.id.d_term_lowpass_dyn_max_frequency_view, "field 'dtermLowpassDynMaxFrequencyView'", LinearLayout.class);
        target.dtermLowpassDynMaxFrequencyDisplay = Utils.findRequiredView(source, R.id.d_term_lowpass_dyn_max_frequency_display, "field 'dtermLowpassDynMaxFrequencyDisplay'");
        // dTermLowpassDynExpoView is bound here, but its stepper, dTermLowpassDynExpoStepper, is
        // bound much later, near the end of the constructor.
        target.dTermLowpassDynExpoView = Utils.findRequiredViewAsType(source, R.id.d_term_lowpass_dyn_expo_view, "field 'dTermLowpassDynExpoView'", LinearLayout.class);
        target.dTermLowpassDynTypeView = Utils.findRequiredViewAsType(source, R.id.d_term_lowpass_dyn_type_view, "field 'dTermLowpassDynTypeView'", LinearLayout.class);
        target.dTermLowpassFrequency1View = Utils.findRequiredViewAsType(source, R.id.d_term_lowpass_frequency1_view, "field 'dTermLowpassFrequency1View'", LinearLayout.class);
        target.dtermLowpassFrequencyDisplay = Utils.findRequiredView(source, R.id.d_term_lowpass_frequency_display, "field 'dtermLowpassFrequencyDisplay'");
        target.dTermLowpassType1View = Utils.findRequiredViewAsType(source, R.id.d_term_lowpass_type1_view, "field 'dTermLowpassType1View'", LinearLayout.class);
        // D-term lowpass 2 binds its container, expandable, Switch, stepper and plain-View
        // display. Its type Spinner sits inside d_term_lowpass_type2_background, which is a
        // LinearLayout.
        target.dTermLowpassFilter2View = Utils.findRequiredViewAsType(source, R.id.d_term_lowpass_filter_2_view, "field 'dTermLowpassFilter2View'", LinearLayout.class);
        target.dTermLowpassFilter2Expandable = Utils.findRequiredViewAsType(source, R.id.lowpass_filter_expandable2, "field 'dTermLowpassFilter2Expandable'", ExpandableLayout.class);
        target.enable_d_term_lowpass_filter_switch2 = Utils.findRequiredViewAsType(source, R.id.enable_d_term_lowpass2_filter_switch, "field 'enable_d_term_lowpass_filter_switch2'", Switch.class);
        target.dtermLowpass2FrequencyStepper = Utils.findRequiredViewAsType(source, R.id.d_term_lowpass2_frequency_stepper, "field 'dtermLowpass2FrequencyStepper'", SnappingStepper.class);
        target.dtermLowpass2FrequencyDisplay = Utils.findRequiredView(source, R.id.d_term_lowpass2_frequency_display, "field 'dtermLowpass2FrequencyDisplay'");
        target.d_term_lowpass_type2_background = Utils.findRequiredViewAsType(source, R.id.d_term_lowpass_type2_background, "field 'd_term_lowpass_type2_background'", LinearLayout.class);
        target.dtermLowpass2TypeSpinner = Utils.findRequiredViewAsType(source, R.id.d_term_lowpass2_type, "field 'dtermLowpass2TypeSpinner'", Spinner.class);
        // The d-term notch binds an expandable, a Switch and two SnappingSteppers, for frequency
        // and cutoff.
        target.dTermNotchFilterExpandable = Utils.findRequiredViewAsType(source, R.id.d_term_notch_filter_expandable, "field 'dTermNotchFilterExpandable'", ExpandableLayout.class);
        target.enable_d_term_notch_filter_switch = Utils.findRequiredViewAsType(source, R.id.enable_d_term_notch_filter_switch, "field 'enable_d_term_notch_filter_switch'", Switch.class);
        target.d_term_notch_frequency_stepper = Utils.findRequiredViewAsType(source, R.id.d_term_notch_frequency_stepper, "field 'd_term_notch_frequency_stepper'", SnappingStepper.class);
        target.d_term_notch_cutoff_stepper = Utils.findRequiredViewAsType(source, R.id.d_term_notch_cutoff_stepper, "field 'd_term_notch_cutoff_stepper'", SnappingStepper.class);
        // The layout ids say lowpass, while the three yaw fields say lospass. Search by the id,
        // not the field name, when tracing these.
        target.yawLospassFilterExpandable = Utils.findRequiredViewAsType(source, R.id.yaw_lowpass_filter_expandable, "field 'yawLospassFilterExpandable'", ExpandableLayout.class);
        target.enable_yaw_lospass_filter_switch = Utils.findRequiredViewAsType(source, R.id.enable_yaw_lowpass_filter_switch, "field 'enable_yaw_lospass_filter_switch'", Switch.class);
        target.yaw_lospass_frequency_Stepper = Utils.findRequiredViewAsType(source, R.id.yaw_lowpass_frequency_stepper, "field 'yaw_lospass_frequency_Stepper'", SnappingStepper.class);
        // A LinearLayout is bound under the id d_term_notch_filter_new_filter.
        target.dTermNotchFilterNewFilter = Utils.findRequiredViewAsType(source, R.id.d_term_notch_filter_new_filter, "field 'dTermNotchFilterNewFilter'", LinearLayout.class);
        // The chart area binds two RelativeLayout containers and two MyGrid views. rates_chart
        // becomes mRateCurveView and rates_Y_axis becomes mRateAxisLabel. These ids must hold
        // exactly these view-package classes, or their subclasses.
        target.pidViewRl = Utils.findRequiredViewAsType(source, R.id.pid_view_rl, "field 'pidViewRl'", RelativeLayout.class);
        target.pidGridLines = Utils.findRequiredViewAsType(source, R.id.pid_grid_lines, "field 'pidGridLines'", MyGrid.class);
        target.throttleGridRl = Utils.findRequiredViewAsType(source, R.id.throttle_grid_rl, "field 'throttleGridRl'", RelativeLayout.class);
        target.throttleGridLines = Utils.findRequiredViewAsType(source, R.id.throttle_grid_lines, "field 'throttleGridLines'", MyGrid.class);
        target.mRateCurveView = Utils.findRequiredViewAsType(source, R.id.rates_chart, "field 'mRateCurveView'", RateCurveView.class);
        target.mRateAxisLabel = Utils.findRequiredViewAsType(source, R.id.rates_Y_axis, "field 'mRateAxisLabel'", RateAxisLabel.class);
        target.mThrottleCurveView = Utils.findRequiredViewAsType(source, R.id.throttle_chart, "field 'mThrottleCurveView'", ThrottleCurveView.class);
        // The group help icons are ImageViews. tuningHelpText is the only TextView in this run.
        target.GyroLowpassFiltersGroupHelp = Utils.findRequiredViewAsType(source, R.id.gyro_lowpass_filters_group_help, "field 'GyroLowpassFiltersGroupHelp'", ImageView.class);
        target.GyroNotchFiltersGroupHelp = Utils.findRequiredViewAsType(source, R.id.gyro_notch_filters_group_help, "field 'GyroNotchFiltersGroupHelp'", ImageView.class);
        target.DTermLowpassFiltersGroupHelp = Utils.findRequiredViewAsType(source, R.id.d_term_lowpass_filters_group_help, "field 'DTermLowpassFiltersGroupHelp'", ImageView.class);
        target.DTermNotchFiltersGroupHelp = Utils.findRequiredViewAsType(source, R.id.d_term_notch_filters_group_help, "field 'DTermNotchFiltersGroupHelp'", ImageView.class);
        target.pidTuningLevelHelp = Utils.findRequiredViewAsType(source, R.id.pid_tuning_level_help, "field 'pidTuningLevelHelp'", ImageView.class);
        target.pidTuningPidSettingsHelp = Utils.findRequiredViewAsType(source, R.id.pid_tuning_pid_settings_help, "field 'pidTuningPidSettingsHelp'", ImageView.class);
        target.tuningHelpText = Utils.findRequiredViewAsType(source, R.id.tuning_help_text, "field 'tuningHelpText'", TextView.class);
        // The ids use best_practice_warningExpandable, while the fields use
        // SlidersWarningExpandable. The gyro field keeps the spelling gryo.
        target.pidsSlidersWarningExpandable = Utils.findRequiredViewAsType(source, R.id.pids_best_practice_warningExpandable, "field 'pidsSlidersWarningExpandable'", ExpandableLayout.class);
        target.gryoFilterSlidersWarningExpandable = Utils.findRequiredViewAsType(source, R.id.gyro_filter_best_practice_warningExpandable, "field 'gryoFilterSlidersWarningExpandable'", ExpandableLayout.class);
        target.dTermFilterSlidersWarningExpandable = Utils.findRequiredViewAsType(source, R.id.d_term_filter_best_practice_warningExpandable, "field 'dTermFilterSlidersWarningExpandable'", ExpandableLayout.class);
        // The value input area binds two ExpandableLayouts, an int SnappingStepper, a
        // SnappingFloatStepper and a close ImageView. Both steppers are required, even if only one
        // is in use at a time.
        target.value_input_expandable = Utils.findRequiredViewAsType(source, R.id.value_input_expandable, "field 'value_input_expandable'", ExpandableLayout.class);
        target.save_button_expandable = Utils.findRequiredViewAsType(source, R.id.save_button_expandable, "field 'save_button_expandable'", ExpandableLayout.class);
        target.value_int_input_stepper = Utils.findRequiredViewAsType(source, R.id.value_int_input_stepper, "field 'value_int_input_stepper'", SnappingStepper.class);
        target.value_float_input_stepper = Utils.findRequiredViewAsType(source, R.id.value_float_input_stepper, "field 'value_float_input_stepper'", SnappingFloatStepper.class);
        target.close_input_btn = Utils.findRequiredViewAsType(source, R.id.close_input_btn, "field 'close_input_btn'", ImageView.class);
        // The idle minimum RPM row binds a container, a title, a stepper and a plain-View display.
        target.idleMinRpmNumberLl = Utils.findRequiredViewAsType(source, R.id.idle_min_rpm_number_ll, "field 'idleMinRpmNumberLl'", LinearLayout.class);
        target.idleMinRpmNumberTitle = Utils.findRequiredViewAsType(source, R.id.idle_min_rpm_number_title, "field 'idleMinRpmNumberTitle'", TextView.class);
        target.idleMinRpmNumberStepper = Utils.findRequiredViewAsType(source, R.id.idle_min_rpm_number_stepper, "field 'idleMinRpmNumberStepper'", SnappingStepper.class);
        target.idleMinRpmNumberDisplay = Utils.findRequiredView(source, R.id.idle_min_rpm_number_display, "field 'idleMinRpmNumberDisplay'");
        // The rates type section is a plain View, followed by a Spinner and an ImageView.
        target.pidRatesTypeView = Utils.findRequiredView(source, R.id.pid_rates_type_view, "field 'pidRatesTypeView'");
        target.ratesTypeSpinner = Utils.findRequiredViewAsType(source, R.id.rate_type_spinner, "field 'ratesTypeSpinner'", Spinner.class);
        target.ratesTypeImg = Utils.findRequiredViewAsType(source, R.id.rates_type_img, "field 'ratesTypeImg'", ImageView.class);
        // These three are plain lookups of a TextView and two LinearLayouts.
        target.d_subtitle = Utils.findRequiredViewAsType(source, R.id.d_subtitle, "field 'd_subtitle'", TextView.class);
        target.version_lt_1_44 = Utils.findRequiredViewAsType(source, R.id.version_lt_1_44, "field 'version_lt_1_44'", LinearLayout.class);
        target.version_gte_1_44 = Utils.findRequiredViewAsType(source, R.id.version_gte_1_44, "field 'version_gte_1_44'", LinearLayout.class);
        // In these newer slider pairs the value TextView is bound before its SeekBar, the reverse
        // of the legacy pairs above. The order only changes which missing view is reported first.
        target.sliderDGainValue = Utils.findRequiredViewAsType(source, R.id.slider_d_gain_value, "field 'sliderDGainValue'", TextView.class);
        target.sliderDGainSeekbar = Utils.findRequiredViewAsType(source, R.id.slider_d_gain_seekbar, "field 'sliderDGainSeekbar'", SeekBar.class);
        target.sliderPIGainValue = Utils.findRequiredViewAsType(source, R.id.slider_pi_gain_value, "field 'sliderPIGainValue'", TextView.class);
        target.sliderPIGainSeekbar = Utils.findRequiredViewAsType(source, R.id.slider_pi_gain_seekbar, "field 'sliderPIGainSeekbar'", SeekBar.class);
        target.sliderFeedforwardGainValue = Utils.findRequiredViewAsType(source, R.id.slider_feedforward_gain_value, "field 'sliderFeedforwardGainValue'", TextView.class);
        target.sliderFeedforwardGainSeekbar = Utils.findRequiredViewAsType(source, R.id.slider_feedforward_gain_seekbar, "field 'sliderFeedforwardGainSeekbar'", SeekBar.class);
        target.sliderDMaxGainValue = Utils.findRequiredViewAsType(source, R.id.slider_d_max_gain_value, "field 'sliderDMaxGainValue'", TextView.class);
        target.sliderDMaxGainSeekbar = Utils.findRequiredViewAsType(source, R.id.slider_d_max_gain_seekbar, "field 'sliderDMaxGainSeekbar'", SeekBar.class);
        target.sliderIGainValue = Utils.findRequiredViewAsType(source, R.id.slider_i_gain_value, "field 'sliderIGainValue'", TextView.class);
        target.sliderIGainSeekbar = Utils.findRequiredViewAsType(source, R.id.slider_i_gain_seekbar, "field 'sliderIGainSeekbar'", SeekBar.class);
        target.sliderRollPitchRatioValue = Utils.findRequiredViewAsType(source, R.id.slider_roll_pitch_ratio_value, "field 'sliderRollPitchRatioValue'", TextView.class);
        target.sliderRollPitchRatioSeekbar = Utils.findRequiredViewAsType(source, R.id.slider_roll_pitch_ratio_seekbar, "field 'sliderRollPitchRatioSeekbar'", SeekBar.class);
        target.sliderPitchPIGainValue = Utils.findRequiredViewAsType(source, R.id.slider_pitch_pi_gain_value, "field 'sliderPitchPIGainValue'", TextView.class);
        target.sliderPitchPIGainSeekbar = Utils.findRequiredViewAsType(source, R.id.slider_pitch_pi_gain_seekbar, "field 'sliderPitchPIGainSeekbar'", SeekBar.class);
        target.sliderMasterValue = Utils.findRequiredViewAsType(source, R.id.slider_master_value, "field 'sliderMasterValue'", TextView.class);
        target.sliderMasterSeekbar = Utils.findRequiredViewAsType(source, R.id.slider_master_seekbar, "field 'sliderMasterSeekbar'", SeekBar.class);
        // Feedforward tuning rows each bind a LinearLayout and its control. Transition uses a
        // SnappingFloatStepper, averaging a Spinner, and smooth factor, boost, max rate limit and
        // jitter factor use SnappingSteppers.
        target.feedforwardTransitionView = Utils.findRequiredViewAsType(source, R.id.feedforward_transition_view, "field 'feedforwardTransitionView'", LinearLayout.class);
        target.feedforwardTransitionStepper = Utils.findRequiredViewAsType(source, R.id.feedforward_transition_stepper, "field 'feedforwardTransitionStepper'", SnappingFloatStepper.class);
        target.feedforwardAveragingView = Utils.findRequiredViewAsType(source, R.id.feedforward_averaging_view, "field 'feedforwardAveragingView'", LinearLayout.class);
        target.feedforwardAveragingSpinner = Utils.findRequiredViewAsType(source, R.id.feedforward_averaging_spinner, "field 'feedforwardAveragingSpinner'", Spinner.class);
        target.feedforwardSmoothFactorView = Utils.findRequiredViewAsType(source, R.id.feedforward_smooth_factor_view, "field 'feedforwardSmoothFactorView'", LinearLayout.class);
        target.feedforwardSmoothFactorStepper = Utils.findRequiredViewAsType(source, R.id.feedforward_smooth_factor_stepper, "field 'feedforwardSmoothFactorStepper'", SnappingStepper.class);
        target.feedforwardBoostView = Utils.findRequiredViewAsType(source, R.id.feedforward_boost_view, "field 'feedforwardBoostView'", LinearLayout.class);
        target.feedforwardBoostStepper = Utils.findRequiredViewAsType(source, R.id.feedforward_boost_stepper, "field 'feedforwardBoostStepper'", SnappingStepper.class);
        target.feedforwardMaxRateLimitView = Utils.findRequiredViewAsType(source, R.id.feedforward_max_rate_limit_view, "field 'feedforwardMaxRateLimitView'", LinearLayout.class);
        target.feedforwardMaxRateLimitStepper = Utils.findRequiredViewAsType(source, R.id.feedforward_max_rate_limit_stepper, "field 'feedforwardMaxRateLimitStepper'", SnappingStepper.class);
        target.feedforwardJitterFactorView = Utils.findRequiredViewAsType(source, R.id.feedforward_jitter_factor_view, "field 'feedforwardJitterFactorView'", LinearLayout.class);
        target.feedforwardJitterFactorStepper = Utils.findRequiredViewAsType(source, R.id.feedforward_jitter_factor_stepper, "field 'feedforwardJitterFactorStepper'", SnappingStepper.class);
        // Vbat sag compensation and thrust linearization each bind four views in the same order: a
        // row, a Switch, an ExpandableLayout and a SnappingStepper.
        target.vbatSagCompensationView = Utils.findRequiredViewAsType(source, R.id.vbat_sag_compensation_view, "field 'vbatSagCompensationView'", LinearLayout.class);
        target.vbatSagCompensationSwitch = Utils.findRequiredViewAsType(source, R.id.vbat_sag_compensation_switch, "field 'vbatSagCompensationSwitch'", Switch.class);
        target.vbatSagCompensationExpandable = Utils.findRequiredViewAsType(source, R.id.vbat_sag_compensation_expandable, "field 'vbatSagCompensationExpandable'", ExpandableLayout.class);
        target.vbatSagValueStepper = Utils.findRequiredViewAsType(source, R.id.vbat_sag_value_stepper, "field 'vbatSagValueStepper'", SnappingStepper.class);
        target.thrustLinearizationView = Utils.findRequiredViewAsType(source, R.id.thrust_linearization_view, "field 'thrustLinearizationView'", LinearLayout.class);
        target.thrustLinearizationSwitch = Utils.findRequiredViewAsType(source, R.id.thrust_linearization_switch, "field 'thrustLinearizationSwitch'", Switch.class);
        target.thrustLinearizationExpandable = Utils.findRequiredViewAsType(source, R.id.thrust_linearization_expandable, "field 'thrustLinearizationExpandable'", ExpandableLayout.class);
        target.thrustLinearizationValueStepper = Utils.findRequiredViewAsType(source, R.id.thrust_linearization_value_stepper, "field 'thrustLinearizationValueStepper'", SnappingStepper.class);
        // The count row's id is dynamic_notch_count_layout, not a _view id, even though the field
        // ends in View.
        target.dynamicNotchCountView = Utils.findRequiredViewAsType(source, R.id.dynamic_notch_count_layout, "field 'dynamicNotchCountView'", LinearLayout.class);
        target.dynamicNotchCountStepper = Utils.findRequiredViewAsType(source, R.id.dynamic_notch_count_stepper, "field 'dynamicNotchCountStepper'", SnappingStepper.class);
        target.dTermLowpassDynExpoStepper = Utils.findRequiredViewAsType(source, R.id.d_term_lowpass_dyn_expo_stepper, "field 'dTermLowpassDynExpoStepper'", SnappingStepper.class);
        // The feedforward group container and the d-min feature title are bound here, after their
        // related views above. The more advanced sliders button is a LinearLayout, like moreBtn.
        target.feedforwardGroupView = Utils.findRequiredViewAsType(source, R.id.feedforward_group_view, "field 'feedforwardGroupView'", LinearLayout.class);
        target.pidTuningDMinFeatureTitle = Utils.findRequiredViewAsType(source, R.id.pid_tuning_d_min_feature_title, "field 'pidTuningDMinFeatureTitle'", TextView.class);
        target.moreAdvancedSlidersBtn = Utils.findRequiredViewAsType(source, R.id.more_advanced_sliders_btn, "field 'moreAdvancedSlidersBtn'", LinearLayout.class);
        target.moreAdvancedSlidersIcon = Utils.findRequiredViewAsType(source, R.id.more_advanced_sliders_icon, "field 'moreAdvancedSlidersIcon'", ImageView.class);
        target.moreAdvancedSlidersExpandable = Utils.findRequiredViewAsType(source, R.id.more_advanced_sliders_expandable, "field 'moreAdvancedSlidersExpandable'", ExpandableLayout.class);
        // Three slider mode selectors follow, each a LinearLayout container with a Spinner.
        target.sliderPidsModeView = Utils.findRequiredViewAsType(source, R.id.slider_pids_mode_view, "field 'sliderPidsModeView'", LinearLayout.class);
        target.sliderPidsModeSelect = Utils.findRequiredViewAsType(source, R.id.slider_pids_mode_select, "field 'sliderPidsModeSelect'", Spinner.class);
        target.sliderGyroFilterModeView = Utils.findRequiredViewAsType(source, R.id.slider_gyro_filter_mode_view, "field 'sliderGyroFilterModeView'", LinearLayout.class);
        target.sliderGyroFilterModeSelect = Utils.findRequiredViewAsType(source, R.id.slider_gyro_filter_mode_select, "field 'sliderGyroFilterModeSelect'", Spinner.class);
        target.sliderDTermFilterModeView = Utils.findRequiredViewAsType(source, R.id.slider_dterm_filter_mode_view, "field 'sliderDTermFilterModeView'", LinearLayout.class);
        target.sliderDTermFilterModeSelect = Utils.findRequiredViewAsType(source, R.id.slider_dterm_filter_mode_select, "field 'sliderDTermFilterModeSelect'", Spinner.class);
        // The two slider displays are plain Views. When the line below returns, every field this
        // constructor handles has been assigned and the binder is ready for unbind.
        target.pidTuningGyroFilterSliderDisplay = Utils.findRequiredView(source, R.id.pid_tuning_gyro_filter_slider_display, "field 'pidTuningGyroFilterSliderDisplay'");
        target.pidTuningDTermFilterSliderDisplay = Utils.findRequiredView(source, R.id.pid_tuning_d_term_filter_slider_display, "field 'pidTuningDTermFilterSliderDisplay'");
    }

    /**
     * Reverses the constructor by nulling the fragment's view fields, and fails if it has already
     * run on this binder. Nothing is called on the views themselves, so adapters or listeners the
     * fragment attached stay on the view objects. Fragment code that reads any of these fields
     * after this call gets null.
     */
    @Override // butterknife.Unbinder
    public void unbind() {
        // Copied into a local so the null check and the clearing below use one read of the field.
        BTFLPIDFragment target = this.target;
        // Null here means unbind already ran, because the constructor always sets target and only
        // unbind clears it. Example: calling unbind twice makes the second call throw
        // IllegalStateException("Bindings already cleared.") without touching any field.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so from this point the binder no longer keeps the fragment
        // reachable. A later call hits the check above.
        this.target = null;
        // The fields are nulled in the same order the constructor assigns them, starting with the
        // d-min note. Adding a binding in the constructor needs a matching line here, or that
        // field keeps its view after unbind.
        target.pidTuningDMinDisabledNoteTv = null;
        target.pidOtherView = null;
        target.pid_accel = null;
        target.pid_baro = null;
        target.pid_mag = null;
        target.pid_gps = null;
        target.pidSettingView = null;
        target.pidRatesSettingView = null;
        target.filterSettingView = null;
        target.pidSettingPageBtn = null;
        target.pidRatesSettingPageBtn = null;
        target.filterSettingPageBtn = null;
        target.pid_share_btn = null;
        target.saveBtn = null;
        target.pid_basic_view = null;
        target.p_roll_value = null;
        target.p_pitch_value = null;
        target.p_yaw_value = null;
        target.i_roll_value = null;
        target.i_pitch_value = null;
        target.i_yaw_value = null;
        target.d_roll_value = null;
        target.d_pitch_value = null;
        target.d_yaw_value = null;
        target.feedforward_view = null;
        target.feedforward_roll_value = null;
        target.feedforward_pitch_value = null;
        target.feedforward_yaw_value = null;
        target.rcRollRateTv = null;
        target.rcPitchRateTv = null;
        target.rcYawRateTv = null;
        target.superRollRate = null;
        target.superPitchRate = null;
        target.superYawRate = null;
        target.rcRollRxpo = null;
        target.rcPitchRxpo = null;
        target.rcYawRxpo = null;
        // The altitude, velocity, mag, position and navigation value fields are cleared in the
        // same grouping as the constructor.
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
        target.pidTuningMotorOutputLimitView = null;
        target.pidTuningMotorOutputLimitStepper = null;
        target.pidTuningCellCountView = null;
        target.pidTuningCellCountStepper = null;
        target.angleStrengthValue = null;
        target.horizonStrengthValue = null;
        target.horizonTransitionValue = null;
        target.angleLimitValue = null;
        target.sensitivityValue = null;
        target.sensitivityTitle = null;
        target.pidSensitivityTitleView = null;
        target.pidSensitivityValueView = null;
        // The profile, rate profile and controller spinners are released here. Only the fields
        // change; the spinners keep their state until the views themselves are discarded.
        target.profileView = null;
        target.spinnerProfile = null;
        target.rateprofileLl = null;
        target.rateprofileView = null;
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
        target.rcRateLabel = null;
        target.rateLabel = null;
        target.rcExpoLabel = null;
        // Releases the throttle and TPA steppers and the controller setting rows.
        target.throttleMidStepper = null;
        target.throttleExpoStepper = null;
        target.tpaStepper = null;
        target.tpabreakpointStepper = null;
        target.pidControllerSettingView = null;
        target.setpoint_weight_ll = null;
        target.setpoint_transition_ll = null;
        target.setpointTransitionStepper = null;
        target.setpointWeightStepper = null;
        target.warningExpandable = null;
        target.acro_trainer_angle_limit_ll = null;
        target.acro_trainer_angle_limit_stepper = null;
        target.throttle_boost_ll = null;
        target.throttle_boost_stepper = null;
        target.absolute_control_gain_ll = null;
        target.absolute_control_gain_stepper = null;
        target.iterm_rotation_ll = null;
        target.iterm_rotation_switch = null;
        target.vbatPidCompensationView = null;
        target.vbatPidCompensationSwitch = null;
        target.smart_feedforward_ll = null;
        target.smart_feedforward_switch = null;
        target.iterm_relax_ll = null;
        target.iterm_relax_switch = null;
        target.iterm_relax_expandable = null;
        target.spinner_iterm_relax_axes = null;
        target.spinner_iterm_relax_type = null;
        target.iterm_relax_cutoff_ll = null;
        target.iterm_relax_cutoff_stepper = null;
        // The anti gravity fields are released, including both switches, antiGravitySwitch and
        // antiGravityFeatureSwitch.
        target.antiGravitySwitch = null;
        target.anti_gravity_expandable = null;
        target.antiGravityFeatureSwitch = null;
        target.anti_gravity_ll = null;
        target.anti_gravity_mode_ll = null;
        target.spinner_anti_gravity_mode = null;
        target.anti_gravity_gain_ll = null;
        target.itermAcceleratorGain = null;
        target.anti_gravity_threshold_ll = null;
        target.antiGravityThresholdStepper = null;
        target.pid_sliders_view = null;
        // Clears the legacy slider SeekBars and value views. The newer slider pairs are cleared
        // much further down, matching their later binding.
        target.sliderMasterMultiplierLegacySeekbar = null;
        target.sliderMasterMultiplierLegacyValue = null;
        target.sliderPDRatioSeekbar = null;
        target.sliderPDRatioValue = null;
        target.sliderPDGainSeekbar = null;
        target.sliderPDGainValue = null;
        target.sliderFeedforwardGainLegacySeekbar = null;
        target.sliderFeedforwardGainLegacyValue = null;
        target.PidTuningPidSlidersHelp = null;
        target.PidTuningFilterSlidersHelp = null;
        // Releases the d-min group, the throttle limit controls and the integrated yaw row.
        target.dMinSwitchView = null;
        target.dMinSwitch = null;
        target.dMinSwitchExpandable = null;
        target.d_min_view = null;
        target.d_min_roll_value = null;
        target.d_min_pitch_value = null;
        target.d_min_yaw_value = null;
        target.dMinGainStepper = null;
        target.dMinAdvance = null;
        target.throttle_limit_view = null;
        target.spinner_throttle_limit = null;
        target.stepper_throttle_limit = null;
        target.use_integrated_yaw_ll = null;
        target.useIntegratedYawSwitch = null;
        target.use_integrated_yaw_hint = null;
        target.filterWarningView = null;
        target.pidGyroFilterSliderView = null;
        target.pidDtermFilterSliderView = null;
        target.sliderGyroFilterMultiplierSeekbar = null;
        target.sliderGyroFilterMultiplierValue = null;
        target.sliderDTermFilterMultiplierSeekbar = null;
        target.sliderDTermFilterMultiplierValue = null;
        // Clears the enabled and disabled expandable pairs for the gyro and d-term filter sliders,
        // together with their enable buttons.
        target.gyroFilterSlidersAbledExpandable = null;
        target.gyroFilterSlidersDisabledExpandable = null;
        target.GyroFilterSliderEnableButton = null;
        target.dTermFilterSlidersAbledExpandable = null;
        target.dTermFilterSlidersDisabledExpandable = null;
        target.DTermFilterSliderEnableButton = null;
        target.gyroRpmFilterTitle = null;
        target.gyroRpmFilterView = null;
        target.gyroRpmFilterExpandable = null;
        target.enable_gyro_rpm_filter_switch = null;
        target.gyro_rpm_harmonics_stepper = null;
        target.gyro_rpm_minhz_stepper = null;
        // Releases the dynamic notch group, then the dynamic lowpass steppers and spinners that
        // were bound before their containers.
        target.pidTuningDynamicNotchFilterSwitchView = null;
        target.pidTuningDynamicNotchFilterSwitch = null;
        target.dynamicNotchFilterTitle = null;
        target.pidTuningDynamicNotchFilterExpandable = null;
        target.dynamic_notch_range_spinner = null;
        target.dynamicNotchWidthPercentView = null;
        target.dynamicNotchWidthPercentStepper = null;
        target.dynamicNotchQStepper = null;
        target.dynamic_notch_minhz_stepper = null;
        target.dynamic_notch_maxhz_ll = null;
        target.dynamic_notch_maxhz_stepper = null;
        target.dynamic_notch_range_ll = null;
        target.gyroLowpassDynMinFrequencyStepper = null;
        target.gyroLowpassDynMaxFrequencyStepper = null;
        target.gyroLowpassDynTypeSpinner = null;
        target.dtermLowpassDynMinFrequencyStepper = null;
        target.dtermLowpassDynMaxFrequencyStepper = null;
        target.dTermLowpassDynTypeSpinner = null;
        target.slidersAbledExpandable = null;
        target.slidersDisabledExpandable = null;
        target.pidSliderEnableButton = null;
        // Releases the gyro lowpass 1 and 2 views, including the plain-View display fields.
        target.gyroLowpassFilter1Expandable = null;
        target.gyroLowpassEnabledSwitch = null;
        target.gyroLowpassFrequencyStepper = null;
        target.gyroLowpassTypeSpinner = null;
        target.gyroLowpassFilterModeSpinner = null;
        target.gyroLowpassDynMinFrequencyView = null;
        target.gyroLowpassDynMinFrequencyDisplay = null;
        target.gyroLowpassDynMaxFrequencyView = null;
        target.gyroLowpassDynMaxFrequencyDisplay = null;
        target.gyroLowpassDynTypeView = null;
        target.gyroLowpassFrequencyView = null;
        target.gyroLowpassFrequencyDisplay = null;
        target.gyroLowpassTypeView = null;
        target.gyroLowpassFilter2View = null;
        target.gyroLowpassFilter2Expandable = null;
        target.gyroLowpass2EnabledSwitch = null;
        target.gyroLowpass2FrequencyStepper = null;
        target.gyroLowpass2FrequencyDisplay = null;
        target.gyroLowpass2TypeSpinner = null;
        // The two gyro notch groups are cleared, then the d-term lowpass groups below.
        target.gyroNotchFilter1View = null;
        target.gyroNotchFilter1Expandable = null;
        target.gyroNotch1FrequencyStepperSwitch = null;
        target.gyroNotch1FrequencyStepper = null;
        target.gyro_notch1_cutoff_stepper = null;
        target.gyroNotchFilter2View = null;
        target.gyroNotchFilter2Expandable = null;
        target.enable_gyro_notch_filter_switch2 = null;
        target.gyro_notch2_frequency_stepper = null;
        target.gyro_notch2_cutoff_stepper = null;
        target.dTermLowpassFilter1Expandable = null;
        target.dtermLowpassFilterSwitch = null;
        target.dtermLowpassFrequencyStepper = null;
        target.dTermLowpassType1Spinner = null;
        target.dTermLowpassFilterModeSpinner = null;
        target.dtermLowpassDynMinFrequencyView = null;
        target.dtermLowpassDynMinFrequencyDisplay = null;
        target.dtermLowpassDynMaxFrequencyView = null;
        target.dtermLowpassDynMaxFrequencyDisplay = null;
        target.dTermLowpassDynExpoView = null;
        target.dTermLowpassDynTypeView = null;
        target.dTermLowpassFrequency1View = null;
        target.dtermLowpassFrequencyDisplay = null;
        target.dTermLowpassType1View = null;
        target.dTermLowpassFilter2View = null;
        target.dTermLowpassFilter2Expandable = null;
        target.enable_d_term_lowpass_filter_switch2 = null;
        target.dtermLowpass2FrequencyStepper = null;
        target.dtermLowpass2FrequencyDisplay = null;
        target.d_term_lowpass_type2_background = null;
        target.dtermLowpass2TypeSpinner = null;
        // Releases the d-term notch and the yaw fields, keeping their lospass spelling.
        target.dTermNotchFilterExpandable = null;
        target.enable_d_term_notch_filter_switch = null;
        target.d_term_notch_frequency_stepper = null;
        target.d_term_notch_cutoff_stepper = null;
        target.yawLospassFilterExpandable = null;
        target.enable_yaw_lospass_filter_switch = null;
        target.yaw_lospass_frequency_Stepper = null;
        target.dTermNotchFilterNewFilter = null;
        // Clears the chart containers, MyGrid views and curve views, then the help icons.
        target.pidViewRl = null;
        target.pidGridLines = null;
        target.throttleGridRl = null;
        target.throttleGridLines = null;
        target.mRateCurveView = null;
        target.mRateAxisLabel = null;
        target.mThrottleCurveView = null;
        target.GyroLowpassFiltersGroupHelp = null;
        target.GyroNotchFiltersGroupHelp = null;
        target.DTermLowpassFiltersGroupHelp = null;
        target.DTermNotchFiltersGroupHelp = null;
        target.pidTuningLevelHelp = null;
        target.pidTuningPidSettingsHelp = null;
        target.tuningHelpText = null;
        // Releases the warning expandables and the value input area, including both input steppers
        // and the close button.
        target.pidsSlidersWarningExpandable = null;
        target.gryoFilterSlidersWarningExpandable = null;
        target.dTermFilterSlidersWarningExpandable = null;
        target.value_input_expandable = null;
        target.save_button_expandable = null;
        target.value_int_input_stepper = null;
        target.value_float_input_stepper = null;
        target.close_input_btn = null;
        // Clears the idle RPM row, the rates type controls, the subtitle and the two version
        // containers.
        target.idleMinRpmNumberLl = null;
        target.idleMinRpmNumberTitle = null;
        target.idleMinRpmNumberStepper = null;
        target.idleMinRpmNumberDisplay = null;
        target.pidRatesTypeView = null;
        target.ratesTypeSpinner = null;
        target.ratesTypeImg = null;
        target.d_subtitle = null;
        target.version_lt_1_44 = null;
        target.version_gte_1_44 = null;
        // The newer slider pairs are cleared value-then-seekbar, the same order the constructor
        // bound them.
        target.sliderDGainValue = null;
        target.sliderDGainSeekbar = null;
        target.sliderPIGainValue = null;
        target.sliderPIGainSeekbar = null;
        target.sliderFeedforwardGainValue = null;
        target.sliderFeedforwardGainSeekbar = null;
        target.sliderDMaxGainValue = null;
        target.sliderDMaxGainSeekbar = null;
        target.sliderIGainValue = null;
        target.sliderIGainSeekbar = null;
        target.sliderRollPitchRatioValue = null;
        target.sliderRollPitchRatioSeekbar = null;
        target.sliderPitchPIGainValue = null;
        target.sliderPitchPIGainSeekbar = null;
        target.sliderMasterValue = null;
        target.sliderMasterSeekbar = null;
        // Releases the feedforward tuning rows, then the vbat sag and thrust linearization groups.
        target.feedforwardTransitionView = null;
        target.feedforwardTransitionStepper = null;
        target.feedforwardAveragingView = null;
        target.feedforwardAveragingSpinner = null;
        target.feedforwardSmoothFactorView = null;
        target.feedforwardSmoothFactorStepper = null;
        target.feedforwardBoostView = null;
        target.feedforwardBoostStepper = null;
        target.feedforwardMaxRateLimitView = null;
        target.feedforwardMaxRateLimitStepper = null;
        target.feedforwardJitterFactorView = null;
        target.feedforwardJitterFactorStepper = null;
        target.vbatSagCompensationView = null;
        target.vbatSagCompensationSwitch = null;
        target.vbatSagCompensationExpandable = null;
        target.vbatSagValueStepper = null;
        target.thrustLinearizationView = null;
        target.thrustLinearizationSwitch = null;
        target.thrustLinearizationExpandable = null;
        target.thrustLinearizationValueStepper = null;
        // Clears the dynamic notch count row and the d-term dynamic expo stepper bound late in the
        // constructor.
        target.dynamicNotchCountView = null;
        target.dynamicNotchCountStepper = null;
        target.dTermLowpassDynExpoStepper = null;
        target.feedforwardGroupView = null;
        target.pidTuningDMinFeatureTitle = null;
        // Releases the advanced sliders controls and the three slider mode selectors.
        target.moreAdvancedSlidersBtn = null;
        target.moreAdvancedSlidersIcon = null;
        target.moreAdvancedSlidersExpandable = null;
        target.sliderPidsModeView = null;
        target.sliderPidsModeSelect = null;
        target.sliderGyroFilterModeView = null;
        target.sliderGyroFilterModeSelect = null;
        target.sliderDTermFilterModeView = null;
        target.sliderDTermFilterModeSelect = null;
        target.pidTuningGyroFilterSliderDisplay = null;
        // This is the last field cleared. After it, neither the binder nor the fragment's bound
        // fields refer to any view from source.
        target.pidTuningDTermFilterSliderDisplay = null;
    }
}
