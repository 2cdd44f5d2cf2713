/*
 * Connects the views of an inflated layout to the fields of a ShareDetailShowFragment, then
 * releases them again. The constructor looks up each view under the given root by its id and
 * checks its class wherever one is passed. It writes each result straight into the matching
 * fragment field. unbind later sets those same fields to null and drops the fragment reference.
 * The fragment reference is the binding's only state, so the constructor must run before any
 * fragment code reads these fields. A single binding can be unbound successfully at most once.
 */
package com.dorrelia.android.AccountManagement;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dorrelia.android.R;
import com.suke.widget.SwitchButton;

import net.cachapa.expandablelayout.ExpandableLayout;

import view.ExpandableTextView;

/**
 * Implements Unbinder, so whatever holds this object can release the view references by calling
 * unbind without knowing the fragment's fields.
 */
public class ShareDetailShowFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind runs. unbind treats a null value here as proof that
     * the bindings were already cleared.
     */
    private ShareDetailShowFragment target;

    /**
     * source must be a root that contains every id listed below. Each lookup is required: a
     * missing id throws IllegalStateException, and a view that is not an instance of the requested
     * class also throws. The assignments run in order, so a failure partway through leaves the
     * earlier fields of target set and the later ones untouched. In that case the constructor
     * never returns a binding, so no unbind can be called to clear them.
     */
    public ShareDetailShowFragment_ViewBinding(ShareDetailShowFragment target, View source) {
        // Kept only so that unbind can later clear the fields of this same fragment instance.
        this.target = target;

        // The quoted description is used only in the exception message when the lookup fails. It
        // should be kept equal to the field name when fields are renamed, so that errors point at
        // the right field.
        target.pid_btn = Utils.findRequiredViewAsType(source, R.id.pid_btn, "field 'pid_btn'", TextView.class);
        target.cli_btn = Utils.findRequiredViewAsType(source, R.id.cli_btn, "field 'cli_btn'", TextView.class);
        target.machine_btn = Utils.findRequiredViewAsType(source, R.id.machine_btn, "field 'machine_btn'", TextView.class);
        target.pid_view = Utils.findRequiredViewAsType(source, R.id.pid_view, "field 'pid_view'", LinearLayout.class);
        target.cli_view = Utils.findRequiredViewAsType(source, R.id.cli_view, "field 'cli_view'", LinearLayout.class);
        target.cli_content = Utils.findRequiredViewAsType(source, R.id.cli_content, "field 'cli_content'", TextView.class);
        target.machine_show_view = Utils.findRequiredViewAsType(source, R.id.machine_show_view, "field 'machine_show_view'", LinearLayout.class);
        target.apply_btn = Utils.findRequiredViewAsType(source, R.id.apply_btn, "field 'apply_btn'", TextView.class);
        target.share_btn = Utils.findRequiredViewAsType(source,R.id.share_btn,"field 'share_btn'", TextView.class);
        // This form does no class check and returns a plain View, so the declared type of
        // pidOtherView, and of pid_accel below, must accept a View without a cast.
        target.pidOtherView = Utils.findRequiredView(source,R.id.pid_other_view,"field 'pidOtherView'");
        target.pid_accel = Utils.findRequiredView(source,R.id.pid_accel,"field 'pid_accel'");
        // These rows are requested as LinearLayout, so the layout must declare each one as
        // LinearLayout or a subclass, or the lookup throws at bind time.
        target.pid_baro = Utils.findRequiredViewAsType(source,R.id.pid_baro,"field 'pid_baro'", LinearLayout.class);
        target.pid_mag = Utils.findRequiredViewAsType(source,R.id.pid_mag,"field 'pid_mag'", LinearLayout.class);
        target.pid_gps = Utils.findRequiredViewAsType(source,R.id.pid_gps,"field 'pid_gps'", LinearLayout.class);
        target.pidSettingView = Utils.findRequiredViewAsType(source,R.id.pid_setting_view,"field 'pidSettingView'", LinearLayout.class);
        target.filterSettingView = Utils.findRequiredViewAsType(source,R.id.filter_setting_view,"field 'filterSettingView'", LinearLayout.class);
        target.pidSettingPageBtn = Utils.findRequiredViewAsType(source,R.id.pid_setting_page_btn,"field 'pidSettingPageBtn'", TextView.class);
        target.filterSettingPageBtn = Utils.findRequiredViewAsType(source,R.id.filter_setting_page_btn,"field 'filterSettingPageBtn'", TextView.class);
        // Here and in the later groups, a literal integer is passed as the id instead of an R.id
        // constant. The lookup works the same way, but the number must equal the id that the
        // intended view has inside source. Nothing ties it to a resource name, so any change to
        // the resource ids has to be repeated by hand on these lines.
        target.pRollValue = Utils.findRequiredViewAsType(source,2131233237,"field 'pRollValue'", TextView.class);
        target.pPitchValue = Utils.findRequiredViewAsType(source,2131233236,"field 'pPitchValue'", TextView.class);
        target.pYawValue = Utils.findRequiredViewAsType(source,2131233239,"field 'pYawValue'", TextView.class);
        target.iRollValue = Utils.findRequiredViewAsType(source,2131232375,"field 'iRollValue'", TextView.class);
        target.iPitchValue = Utils.findRequiredViewAsType(source,2131232374,"field 'iPitchValue'", TextView.class);
        target.iYawValue = Utils.findRequiredViewAsType(source,2131232377,"field 'iYawValue'", TextView.class);
        target.dRollValue = Utils.findRequiredViewAsType(source,2131231658,"field 'dRollValue'", TextView.class);
        target.dPitchValue = Utils.findRequiredViewAsType(source,2131231657,"field 'dPitchValue'", TextView.class);
        target.dYawValue = Utils.findRequiredViewAsType(source,2131231682,"field 'dYawValue'", TextView.class);
        // feedforward_view is the container for the three per-axis TextViews bound on the next
        // lines.
        target.feedforward_view = Utils.findRequiredViewAsType(source,R.id.feedforward_view,"field 'feedforward_view'", LinearLayout.class);
        target.feedforward_roll_value = Utils.findRequiredViewAsType(source,R.id.feedforward_roll_value,"field 'feedforward_roll_value'", TextView.class);
        target.feedforward_pitch_value = Utils.findRequiredViewAsType(source,R.id.feedforward_pitch_value,"field 'feedforward_pitch_value'", TextView.class);
        target.feedforward_yaw_value = Utils.findRequiredViewAsType(source,R.id.feedforward_yaw_value,"field 'feedforward_yaw_value'", TextView.class);
        // The rc rate, super rate and Rxpo fields form three rows of roll, pitch and yaw values,
        // and every one of them is located by a literal id. The field names differ in spelling,
        // for example rcRollRateTv beside superRollRate, so any code that uses them must spell
        // each name exactly.
        target.rcRollRateTv = Utils.findRequiredViewAsType(source, 2131233491, "field 'rcRollRateTv'", TextView.class);
        target.rcPitchRateTv = Utils.findRequiredViewAsType(source, 2131233483, "field 'rcPitchRateTv'", TextView.class);
        target.rcYawRateTv = Utils.findRequiredViewAsType(source, 2131233494, "field 'rcYawRateTv'", TextView.class);
        target.superRollRate = Utils.findRequiredViewAsType(source, 2131234190, "field 'superRollRate'", TextView.class);
        target.superPitchRate = Utils.findRequiredViewAsType(source, 2131234186, "field 'superPitchRate'", TextView.class);
        target.superYawRate = Utils.findRequiredViewAsType(source, 2131234191, "field 'superYawRate'", TextView.class);
        target.rcRollRxpo = Utils.findRequiredViewAsType(source, 2131233490, "field 'rcRollRxpo'", TextView.class);
        target.rcPitchRxpo = Utils.findRequiredViewAsType(source, 2131233482, "field 'rcPitchRxpo'", TextView.class);
        target.rcYawRxpo = Utils.findRequiredViewAsType(source, 2131233492, "field 'rcYawRxpo'", TextView.class);

        target.altPvalue = Utils.findRequiredViewAsType(source, 2131230991, "field 'altPvalue'", TextView.class);
        target.altIvalue = Utils.findRequiredViewAsType(source, 2131230990, "field 'altIvalue'", TextView.class);
        target.altDvalue = Utils.findRequiredViewAsType(source, 2131230988, "field 'altDvalue'", TextView.class);
        target.velPvalue = Utils.findRequiredViewAsType(source, 2131234437, "field 'velPvalue'", TextView.class);
        target.velIvalue = Utils.findRequiredViewAsType(source, 2131234436, "field 'velIvalue'", TextView.class);
        target.velDvalue = Utils.findRequiredViewAsType(source, 2131234434, "field 'velDvalue'", TextView.class);
        target.magPvalue = Utils.findRequiredViewAsType(source, 2131232782, "field 'magPvalue'", TextView.class);
        target.posPvalue = Utils.findRequiredViewAsType(source, 2131233370, "field 'posPvalue'", TextView.class);
        target.posrPvalue = Utils.findRequiredViewAsType(source, 2131233387, "field 'posrPvalue'", TextView.class);
        target.posrIvalue = Utils.findRequiredViewAsType(source, 2131233386, "field 'posrIvalue'", TextView.class);
        target.posrDvalue = Utils.findRequiredViewAsType(source, 2131233384, "field 'posrDvalue'", TextView.class);
        target.navrPvalue = Utils.findRequiredViewAsType(source, 2131233085, "field 'navrPvalue'", TextView.class);
        target.navrIvalue = Utils.findRequiredViewAsType(source, 2131233084, "field 'navrIvalue'", TextView.class);
        target.navrDvalue = Utils.findRequiredViewAsType(source, 2131233082, "field 'navrDvalue'", TextView.class);

        // Each lookup in this block also uses a literal id. sensitivityTitle is bound here as well
        // as sensitivityValue, so the title text is reachable from the fragment alongside the
        // number.
        target.angleStrengthValue = Utils.findRequiredViewAsType(source, 2131231020, "field 'angleStrengthValue'", TextView.class);
        target.horizonStrengthValue = Utils.findRequiredViewAsType(source, 2131232365, "field 'horizonStrengthValue'", TextView.class);
        target.horizonTransitionValue = Utils.findRequiredViewAsType(source, 2131232368, "field 'horizonTransitionValue'", TextView.class);
        target.angleLimitValue = Utils.findRequiredViewAsType(source, 2131231018, "field 'angleLimitValue'", TextView.class);
        target.sensitivityValue = Utils.findRequiredViewAsType(source, 2131233753, "field 'sensitivityValue'", TextView.class);
        target.sensitivityTitle = Utils.findRequiredViewAsType(source, 2131233752, "field 'sensitivityTitle'", TextView.class);
        // The two Line fields are plain Views with no class check. The two View fields that follow
        // are requested as LinearLayout, so the title and value rows can be handled as layouts.
        target.pidSensitivityTitleLine = Utils.findRequiredView(source, R.id.pid_sensitivity_title_line, "field 'pidSensitivityTitleLine'");
        target.pidSensitivityValueLine = Utils.findRequiredView(source, R.id.pid_sensitivity_value_line, "field 'pidSensitivityValueLine'");
        target.pidSensitivityTitleView = Utils.findRequiredViewAsType(source, R.id.pid_sensitivity_title_view, "field 'pidSensitivityTitleView'", LinearLayout.class);
        target.pidSensitivityValueView = Utils.findRequiredViewAsType(source, R.id.pid_sensitivity_value_view, "field 'pidSensitivityValueView'", LinearLayout.class);

        // superRateTitle is kept apart from the super rate value fields bound earlier and uses its
        // own literal id.
        target.superRateTitle = Utils.findRequiredViewAsType(source, 2131234189, "field 'superRateTitle'", TextView.class);

        // Every "stepper" field is requested as TextView. The layout widget may therefore be a
        // TextView or any subclass of it; anything else throws during binding.
        target.throttleMidStepper = Utils.findRequiredViewAsType(source, R.id.throttle_mid_stepper, "field 'throttleMidStepper'", TextView.class);
        target.throttleExpoStepper = Utils.findRequiredViewAsType(source, R.id.throttle_expo_stepper, "field 'throttleExpoStepper'", TextView.class);
        target.tpaStepper = Utils.findRequiredViewAsType(source, R.id.tpa_rate_stepper, "field 'tpaStepper'", TextView.class);
        target.tpabreakpointStepper = Utils.findRequiredViewAsType(source, R.id.tpa_breakpoint_rate_stepper, "field 'tpabreakpointStepper'", TextView.class);

        // pidControllerSettingView is taken as a plain View. The setpoint rows and steppers
        // beneath it are typed.
        target.pidControllerSettingView = Utils.findRequiredView(source,R.id.pid_controller_view,"field 'pidControllerSettingView'");
        target.setpoint_weight_ll = Utils.findRequiredViewAsType(source,R.id.setpoint_weight_ll,"field 'setpoint_weight_ll'",LinearLayout.class);
        target.setpoint_transition_ll = Utils.findRequiredViewAsType(source,R.id.setpoint_transition_ll,"field 'setpoint_transition_ll'",LinearLayout.class);
        target.setpointTransitionStepper = Utils.findRequiredViewAsType(source,R.id.setpoint_transition_stepper,"field 'setpointTransitionStepper'", TextView.class);
        target.setpointWeightStepper = Utils.findRequiredViewAsType(source,R.id.setpoint_weight_stepper,"field 'setpointWeightStepper'", TextView.class);

        // warningExpandable has to be an ExpandableLayout in the layout, because it is cast to
        // that class here.
        target.warningExpandable = Utils.findRequiredViewAsType(source,R.id.warning_expandable,"field 'warningExpandable'", ExpandableLayout.class);
        // Most settings in this block come as a pair: a LinearLayout row ending in _ll plus the
        // control inside it. This gives the fragment both the row and the value widget.
        target.feedforward_transition_ll = Utils.findRequiredViewAsType(source, R.id.feedforward_transition_ll, "field 'feedforward_transition_ll'", LinearLayout.class);
        target.feedforward_transition_stepper = Utils.findRequiredViewAsType(source, R.id.feedforward_transition_stepper, "field 'feedforward_transition_stepper'", TextView.class);
        target.acro_trainer_angle_limit_ll = Utils.findRequiredViewAsType(source, R.id.acro_trainer_angle_limit_ll, "field 'acro_trainer_angle_limit_ll'", LinearLayout.class);
        target.acro_trainer_angle_limit_stepper = Utils.findRequiredViewAsType(source, R.id.acro_trainer_angle_limit_stepper, "field 'acro_trainer_angle_limit_stepper'", TextView.class);
        target.throttle_boost_ll = Utils.findRequiredViewAsType(source, R.id.throttle_boost_ll, "field 'throttle_boost_ll'", LinearLayout.class);
        target.throttle_boost_stepper = Utils.findRequiredViewAsType(source, R.id.throttle_boost_stepper, "field 'throttle_boost_stepper'", TextView.class);
        target.absolute_control_gain_ll = Utils.findRequiredViewAsType(source, R.id.absolute_control_gain_ll, "field 'absolute_control_gain_ll'", LinearLayout.class);
        target.absolute_control_gain_stepper = Utils.findRequiredViewAsType(source, R.id.absolute_control_gain_stepper, "field 'absolute_control_gain_stepper'", TextView.class);
        target.iterm_rotation_ll = Utils.findRequiredViewAsType(source, R.id.iterm_rotation_ll, "field 'iterm_rotation_ll'", LinearLayout.class);
        // Switch fields are requested as SwitchButton, so the layout must use that widget class
        // for these ids. A plain Switch there would fail the class check.
        target.iterm_rotation_switch = Utils.findRequiredViewAsType(source, R.id.iterm_rotation_switch, "field 'iterm_rotation_switch'", SwitchButton.class);
        // Unlike its neighbours, vbat_pid_compensation_switch has no row container bound here;
        // only the switch itself is reachable from the fragment.
        target.vbat_pid_compensation_switch = Utils.findRequiredViewAsType(source, R.id.vbat_pid_compensation_switch, "field 'vbat_pid_compensation_switch'", SwitchButton.class);
        target.smart_feedforward_ll = Utils.findRequiredViewAsType(source, R.id.smart_feedforward_ll, "field 'smart_feedforward_ll'", LinearLayout.class);
        target.smart_feedforward_switch = Utils.findRequiredViewAsType(source, R.id.smart_feedforward_switch, "field 'smart_feedforward_switch'", SwitchButton.class);
        target.iterm_relax_ll = Utils.findRequiredViewAsType(source, R.id.iterm_relax_ll, "field 'iterm_relax_ll'", LinearLayout.class);
        target.iterm_relax_switch = Utils.findRequiredViewAsType(source, R.id.iterm_relax_switch, "field 'iterm_relax_switch'", SwitchButton.class);
        // iterm_relax_expandable is bound as an ExpandableLayout next to iterm_relax_switch. The
        // two spinner_ TextViews after it sit in the same group.
        target.iterm_relax_expandable = Utils.findRequiredViewAsType(source, R.id.iterm_relax_expandable, "field 'iterm_relax_expandable'", ExpandableLayout.class);
        // Fields named spinner_ are requested as TextView, not as an Android Spinner. The layout
        // widget must be a TextView or subclass for the cast to succeed.
        target.spinner_iterm_relax_axes = Utils.findRequiredViewAsType(source, R.id.spinner_iterm_relax_axes, "field 'spinner_iterm_relax_axes'", TextView.class);
        target.spinner_iterm_relax_type = Utils.findRequiredViewAsType(source, R.id.spinner_iterm_relax_type, "field 'spinner_iterm_relax_type'", TextView.class);


        // pidAntiGravityView is a plain View. Its mode, gain and threshold rows, and their
        // controls, are typed below.
        target.pidAntiGravityView = Utils.findRequiredView(source,R.id.pid_antiGravity_view,"field 'pidAntiGravityView'");
        target.anti_gravity_mode_ll = Utils.findRequiredViewAsType(source, R.id.anti_gravity_mode_ll, "field 'anti_gravity_mode_ll'", LinearLayout.class);
        target.spinner_anti_gravity_mode = Utils.findRequiredViewAsType(source, R.id.spinner_anti_gravity_mode, "field 'spinner_anti_gravity_mode'", TextView.class);
        target.anti_gravity_gain_ll = Utils.findRequiredViewAsType(source, R.id.anti_gravity_gain_ll, "field 'anti_gravity_gain_ll'", LinearLayout.class);
        target.antiGravityGainStepper = Utils.findRequiredViewAsType(source,R.id.anti_gravity_gain_stepper,"field 'antiGravityGainStepper'", TextView.class);
        target.anti_gravity_threshold_ll = Utils.findRequiredViewAsType(source, R.id.anti_gravity_threshold_ll, "field 'anti_gravity_threshold_ll'", LinearLayout.class);
        target.antiGravityThresholdStepper = Utils.findRequiredViewAsType(source,R.id.anti_gravity_threshold_stepper,"field 'antiGravityThresholdStepper'", TextView.class);

        // throttle_limit_view and pid_d_min_view are both plain Views with no class check. The
        // d_min steppers for roll, pitch, yaw, gain and advance are TextViews.
        target.throttle_limit_view = Utils.findRequiredView(source,R.id.throttle_limit_view,"field 'throttle_limit_view'");
        target.pid_d_min_view = Utils.findRequiredView(source,R.id.pid_d_min_view,"field 'pid_d_min_view'");
        target.pid_d_min_roll_stepper = Utils.findRequiredViewAsType(source, R.id.pid_d_min_roll_stepper, "field 'pid_d_min_roll_stepper'", TextView.class);
        target.pid_d_min_pitch_stepper = Utils.findRequiredViewAsType(source, R.id.pid_d_min_pitch_stepper, "field 'pid_d_min_pitch_stepper'", TextView.class);
        target.pid_d_min_yaw_stepper = Utils.findRequiredViewAsType(source, R.id.pid_d_min_yaw_stepper, "field 'pid_d_min_yaw_stepper'", TextView.class);
        target.pid_d_min_gain_stepper = Utils.findRequiredViewAsType(source, R.id.pid_d_min_gain_stepper, "field 'pid_d_min_gain_stepper'", TextView.class);
        target.pid_d_min_advance_stepper = Utils.findRequiredViewAsType(source, R.id.pid_d_min_advance_stepper, "field 'pid_d_min_advance_stepper'", TextView.class);

        // The throttle limit spinner and stepper are bound apart from throttle_limit_view, so the
        // container and its two controls are three independent fields.
        target.spinner_throttle_limit = Utils.findRequiredViewAsType(source, R.id.spinner_throttle_limit, "field 'spinner_throttle_limit'", TextView.class);
        target.stepper_throttle_limit = Utils.findRequiredViewAsType(source, R.id.stepper_throttle_limit, "field 'stepper_throttle_limit'", TextView.class);

        // The integrated-yaw group binds a row, a SwitchButton and a hint TextView. All three must
        // be present in source.
        target.use_integrated_yaw_ll = Utils.findRequiredViewAsType(source, R.id.use_integrated_yaw_ll, "field 'use_integrated_yaw_ll'", LinearLayout.class);
        target.use_integrated_yaw_switch = Utils.findRequiredViewAsType(source, R.id.use_integrated_yaw_switch, "field 'use_integrated_yaw_switch'", SwitchButton.class);
        target.use_integrated_yaw_hint = Utils.findRequiredViewAsType(source, R.id.use_integrated_yaw_hint, "field 'use_integrated_yaw_hint'", TextView.class);


        // Each dynamic filter group binds a background row, an enable switch, min and max cutoff
        // steppers and a type spinner, all with the suffix 1 except the background.
        target.gyro_lowpass_dynamic_filter_background = Utils.findRequiredViewAsType(source, R.id.gyro_lowpass_dynamic_filter_background, "field 'gyro_lowpass_dynamic_filter_background'", LinearLayout.class);
        target.enable_gyro_lowpass_dynamic_filter1_switch = Utils.findRequiredViewAsType(source, R.id.enable_gyro_lowpass_dynamic_filter1_switch, "field 'enable_gyro_lowpass_dynamic_filter1_switch'", SwitchButton.class);
        target.gyro_lowpass_dynamic_min_cutoff_frequency1_stepper = Utils.findRequiredViewAsType(source, R.id.gyro_lowpass_dynamic_min_cutoff_frequency1_stepper, "field 'gyro_lowpass_dynamic_min_cutoff_frequency1_stepper'", TextView.class);
        target.gyro_lowpass_dynamic_max_cutoff_frequency1_stepper = Utils.findRequiredViewAsType(source, R.id.gyro_lowpass_dynamic_max_cutoff_frequency1_stepper, "field 'gyro_lowpass_dynamic_max_cutoff_frequency1_stepper'", TextView.class);
        target.gyro_lowpass_dynamic_filter_type1_spinner = Utils.findRequiredViewAsType(source, R.id.gyro_lowpass_dynamic_filter_type1_spinner, "field 'gyro_lowpass_dynamic_filter_type1_spinner'", TextView.class);


        // The d_term dynamic group mirrors the gyro dynamic group above field for field, so
        // changes to one layout section usually need the same change in the other.
        target.d_term_lowpass_dynamic_filter_background = Utils.findRequiredViewAsType(source, R.id.d_term_lowpass_dynamic_filter_background, "field 'd_term_lowpass_dynamic_filter_background'", LinearLayout.class);
        target.enable_d_term_lowpass_dynamic_filter1_switch = Utils.findRequiredViewAsType(source, R.id.enable_d_term_lowpass_dynamic_filter1_switch, "field 'enable_d_term_lowpass_dynamic_filter1_switch'", SwitchButton.class);
        target.d_term_lowpass_dynamic_min_cutoff_frequency1_stepper = Utils.findRequiredViewAsType(source, R.id.d_term_lowpass_dynamic_min_cutoff_frequency1_stepper, "field 'd_term_lowpass_dynamic_min_cutoff_frequency1_stepper'", TextView.class);
        target.d_term_lowpass_dynamic_max_cutoff_frequency1_stepper = Utils.findRequiredViewAsType(source, R.id.d_term_lowpass_dynamic_max_cutoff_frequency1_stepper, "field 'd_term_lowpass_dynamic_max_cutoff_frequency1_stepper'", TextView.class);
        target.d_term_lowpass_dynamic_filter_type1_spinner = Utils.findRequiredViewAsType(source, R.id.d_term_lowpass_dynamic_filter_type1_spinner, "field 'd_term_lowpass_dynamic_filter_type1_spinner'", TextView.class);

        // Static lowpass filters 1 and 2 each bind a background, an enable switch, one frequency
        // stepper and one type spinner.
        target.gyro_lowpass_filter1_background = Utils.findRequiredViewAsType(source, R.id.gyro_lowpass_filter1_background, "field 'gyro_lowpass_filter1_background'", LinearLayout.class);
        target.enable_gyro_lowpass_filter1_switch = Utils.findRequiredViewAsType(source, R.id.enable_gyro_lowpass_filter1_switch, "field 'enable_gyro_lowpass_filter1_switch'", SwitchButton.class);
        target.gyro_lowpass_frequency1_stepper = Utils.findRequiredViewAsType(source, R.id.gyro_lowpass_frequency1_stepper, "field 'gyro_lowpass_frequency1_stepper'", TextView.class);
        target.gyro_lowpass_type1_spinner = Utils.findRequiredViewAsType(source, R.id.gyro_lowpass_type1_spinner, "field 'gyro_lowpass_type1_spinner'", TextView.class);

        target.gyro_lowpass_filter2_background = Utils.findRequiredViewAsType(source, R.id.gyro_lowpass_filter2_background, "field 'gyro_lowpass_filter2_background'", LinearLayout.class);
        target.enable_gyro_lowpass_filter2_switch = Utils.findRequiredViewAsType(source, R.id.enable_gyro_lowpass_filter2_switch, "field 'enable_gyro_lowpass_filter2_switch'", SwitchButton.class);
        target.gyro_lowpass_frequency2_stepper = Utils.findRequiredViewAsType(source, R.id.gyro_lowpass_frequency2_stepper, "field 'gyro_lowpass_frequency2_stepper'", TextView.class);
        target.gyro_lowpass_type2_spinner = Utils.findRequiredViewAsType(source, R.id.gyro_lowpass_type2_spinner, "field 'gyro_lowpass_type2_spinner'", TextView.class);


        // Notch filter groups bind a frequency stepper and a cutoff stepper, but no type spinner.
        // The switch suffix here comes after the word switch, as in
        // enable_gyro_notch_filter_switch1.
        target.gyro_notch_filter1_background = Utils.findRequiredViewAsType(source, R.id.gyro_notch_filter1_background, "field 'gyro_notch_filter1_background'", LinearLayout.class);
        target.enable_gyro_notch_filter_switch1 = Utils.findRequiredViewAsType(source, R.id.enable_gyro_notch_filter_switch1, "field 'enable_gyro_notch_filter_switch1'", SwitchButton.class);
        target.gyro_notch1_frequency_stepper = Utils.findRequiredViewAsType(source, R.id.gyro_notch1_frequency_stepper, "field 'gyro_notch1_frequency_stepper'", TextView.class);
        target.gyro_notch1_cutoff_stepper = Utils.findRequiredViewAsType(source, R.id.gyro_notch1_cutoff_stepper, "field 'gyro_notch1_cutoff_stepper'", TextView.class);

        target.gyro_notch_filter2_background = Utils.findRequiredViewAsType(source, R.id.gyro_notch_filter2_background, "field 'gyro_notch_filter2_background'", LinearLayout.class);
        target.enable_gyro_notch_filter_switch2 = Utils.findRequiredViewAsType(source, R.id.enable_gyro_notch_filter_switch2, "field 'enable_gyro_notch_filter_switch2'", SwitchButton.class);
        target.gyro_notch2_frequency_stepper = Utils.findRequiredViewAsType(source, R.id.gyro_notch2_frequency_stepper, "field 'gyro_notch2_frequency_stepper'", TextView.class);
        target.gyro_notch2_cutoff_stepper = Utils.findRequiredViewAsType(source, R.id.gyro_notch2_cutoff_stepper, "field 'gyro_notch2_cutoff_stepper'", TextView.class);

        target.d_term_lowpass_filter1_background = Utils.findRequiredViewAsType(source, R.id.d_term_lowpass_filter1_background, "field 'd_term_lowpass_filter1_background'", LinearLayout.class);
        target.enable_d_term_lowpass_filter_switch1 = Utils.findRequiredViewAsType(source, R.id.enable_d_term_lowpass_filter_switch1, "field 'enable_d_term_lowpass_filter_switch1'", SwitchButton.class);
        target.d_term_lowpass_frequency1_stepper = Utils.findRequiredViewAsType(source, R.id.d_term_lowpass_frequency1_stepper, "field 'd_term_lowpass_frequency1_stepper'", TextView.class);
        target.d_term_lowpass_type1_spinner = Utils.findRequiredViewAsType(source, R.id.d_term_lowpass_type1_spinner, "field 'd_term_lowpass_type1_spinner'", TextView.class);

        // d_term lowpass filter 2 binds no type spinner in its own group. Its type spinner sits in
        // a separate d_term_lowpass_type2_background row bound just below.
        target.d_term_lowpass_filter2_background = Utils.findRequiredViewAsType(source, R.id.d_term_lowpass_filter2_background, "field 'd_term_lowpass_filter2_background'", LinearLayout.class);
        target.enable_d_term_lowpass_filter_switch2 = Utils.findRequiredViewAsType(source, R.id.enable_d_term_lowpass_filter_switch2, "field 'enable_d_term_lowpass_filter_switch2'", SwitchButton.class);
        target.d_term_lowpass_frequency2_stepper = Utils.findRequiredViewAsType(source, R.id.d_term_lowpass_frequency2_stepper, "field 'd_term_lowpass_frequency2_stepper'", TextView.class);

        target.d_term_lowpass_type2_background = Utils.findRequiredViewAsType(source, R.id.d_term_lowpass_type2_background, "field 'd_term_lowpass_type2_background'", LinearLayout.class);
        target.d_term_lowpass_type2_spinner = Utils.findRequiredViewAsType(source, R.id.d_term_lowpass_type2_spinner, "field 'd_term_lowpass_type2_spinner'", TextView.class);

        // The d_term notch group has the same shape as the gyro notch groups: background, switch,
        // frequency and cutoff.
        target.d_term_notch_filter_background = Utils.findRequiredViewAsType(source, R.id.d_term_notch_filter_background, "field 'd_term_notch_filter_background'", LinearLayout.class);
        target.enable_d_term_notch_filter_switch = Utils.findRequiredViewAsType(source, R.id.enable_d_term_notch_filter_switch, "field 'enable_d_term_notch_filter_switch'", SwitchButton.class);
        target.d_term_notch_frequency_stepper = Utils.findRequiredViewAsType(source, R.id.d_term_notch_frequency_stepper, "field 'd_term_notch_frequency_stepper'", TextView.class);
        target.d_term_notch_cutoff_stepper = Utils.findRequiredViewAsType(source, R.id.d_term_notch_cutoff_stepper, "field 'd_term_notch_cutoff_stepper'", TextView.class);

        // The yaw_lospass names are used exactly as spelled, including the capital S in
        // yaw_lospass_frequency_Stepper. This group has no type spinner.
        target.yaw_lospass_filter_background = Utils.findRequiredViewAsType(source, R.id.yaw_lospass_filter_background, "field 'yaw_lospass_filter_background'", LinearLayout.class);
        target.enable_yaw_lospass_filter_switch = Utils.findRequiredViewAsType(source, R.id.enable_yaw_lospass_filter_switch, "field 'enable_yaw_lospass_filter_switch'", SwitchButton.class);
        target.yaw_lospass_frequency_Stepper = Utils.findRequiredViewAsType(source, R.id.yaw_lospass_frequency_Stepper, "field 'yaw_lospass_frequency_Stepper'", TextView.class);


        // d_term_notch_filter_new_filter is bound on its own as a LinearLayout, with no switch or
        // steppers attached to it here.
        target.d_term_notch_filter_new_filter  = Utils.findRequiredViewAsType(source, R.id.d_term_notch_filter_new_filter, "field 'd_term_notch_filter_new_filter'", LinearLayout.class);

        // The sharer block uses widgets from other libraries: the avatar must be a
        // RoundedImageView and the description an ExpandableTextView from the view package.
        target.sharer_head_img = Utils.findRequiredViewAsType(source,R.id.sharer_head_img,"field 'sharer_head_img'",RoundedImageView.class);
        target.nickname = Utils.findRequiredViewAsType(source,R.id.nickname,"field 'nickname'",TextView.class);
        target.expand_text_view = Utils.findRequiredViewAsType(source,R.id.expand_text_view,"field 'expand_text_view'", ExpandableTextView.class);

        // like_btn is the tappable LinearLayout. like_status is an ImageView and like_num a
        // TextView, so the layout must use those classes for these ids.
        target.like_btn = Utils.findRequiredViewAsType(source,R.id.like_btn,"field 'like_btn'",LinearLayout.class);
        target.like_status = Utils.findRequiredViewAsType(source,R.id.like_status,"field 'like_status'",ImageView.class);
        target.like_num = Utils.findRequiredViewAsType(source,R.id.like_num,"field 'like_num'",TextView.class);
    }

    /**
     * Releases the references that the constructor stored, so the fragment no longer holds views
     * after this call. It throws if called a second time on the same binding.
     */
    @Override
    public void unbind() {
        // The reference is copied to a local first, because the field itself is cleared before the
        // nulling steps that still need the fragment.
        ShareDetailShowFragment target = this.target;
        // A second call finds target already null and throws IllegalStateException instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the field before nulling the views makes any later call fail at the check
        // above, and drops this binding's hold on the fragment.
        this.target = null;

        // From here on, every bound field of the fragment becomes null, so fragment code must not
        // read them after unbind until a new binding is made. Only the fields are cleared: the
        // views themselves, their listeners and their state are left unchanged.
        target.pid_btn = null;
        target.cli_btn = null;
        target.machine_btn = null;
        target.pid_view = null;
        target.cli_view = null;
        target.cli_content = null;
        target.machine_show_view = null;
        target.apply_btn = null;
        target.share_btn = null;
        target.pidOtherView = null;
        target.pid_accel = null;
        target.pid_baro = null;
        target.pid_mag = null;
        target.pid_gps = null;
        target.pidSettingView = null;
        target.filterSettingView = null;
        target.pidSettingPageBtn = null;
        target.filterSettingPageBtn = null;
        target.pRollValue = null;
        target.pPitchValue = null;
        target.pYawValue = null;
        target.iRollValue = null;
        target.iPitchValue = null;
        target.iYawValue = null;
        target.dRollValue = null;
        target.dPitchValue = null;
        target.dYawValue = null;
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

        // This list must stay in step with the constructor. A field bound above but missing here
        // keeps pointing at its old view after unbind.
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

        // These fields, including the plain-View sensitivity lines, are cleared in the same
        // grouping order as the constructor bound them, which makes omissions easy to spot.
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

        target.superRateTitle = null;

        // The stepper and controller-row fields are nulled here. Fragment code that reads steppers
        // after unbind would get null rather than a stale view.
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
        target.feedforward_transition_ll = null;
        target.feedforward_transition_stepper = null;
        target.acro_trainer_angle_limit_ll = null;
        target.acro_trainer_angle_limit_stepper = null;
        target.throttle_boost_ll = null;
        target.throttle_boost_stepper = null;
        target.absolute_control_gain_ll = null;
        target.absolute_control_gain_stepper = null;
        target.iterm_rotation_ll = null;
        target.iterm_rotation_switch = null;
        target.vbat_pid_compensation_switch = null;
        target.smart_feedforward_ll = null;
        target.smart_feedforward_switch = null;
        target.iterm_relax_ll = null;
        target.iterm_relax_switch = null;
        target.iterm_relax_expandable = null;
        target.spinner_iterm_relax_axes = null;
        target.spinner_iterm_relax_type = null;

        // The anti-gravity, throttle limit, d_min and integrated-yaw groups are cleared next,
        // again following the grouping of the constructor.
        target.pidAntiGravityView = null;
        target.anti_gravity_mode_ll = null;
        target.spinner_anti_gravity_mode = null;
        target.anti_gravity_gain_ll = null;
        target.antiGravityGainStepper = null;
        target.anti_gravity_threshold_ll = null;
        target.antiGravityThresholdStepper = null;

        target.throttle_limit_view = null;
        target.pid_d_min_view = null;
        target.pid_d_min_roll_stepper = null;
        target.pid_d_min_pitch_stepper = null;
        target.pid_d_min_yaw_stepper = null;
        target.pid_d_min_gain_stepper = null;
        target.pid_d_min_advance_stepper = null;

        target.spinner_throttle_limit = null;
        target.stepper_throttle_limit = null;

        target.use_integrated_yaw_ll = null;
        target.use_integrated_yaw_switch = null;
        target.use_integrated_yaw_hint = null;


        // All filter background rows, switches, steppers and spinners are cleared, in the same
        // sequence as they were bound.
        target.gyro_lowpass_dynamic_filter_background = null;
        target.enable_gyro_lowpass_dynamic_filter1_switch = null;
        target.gyro_lowpass_dynamic_min_cutoff_frequency1_stepper = null;
        target.gyro_lowpass_dynamic_max_cutoff_frequency1_stepper = null;
        target.gyro_lowpass_dynamic_filter_type1_spinner = null;


        target.d_term_lowpass_dynamic_filter_background = null;
        target.enable_d_term_lowpass_dynamic_filter1_switch = null;
        target.d_term_lowpass_dynamic_min_cutoff_frequency1_stepper = null;
        target.d_term_lowpass_dynamic_max_cutoff_frequency1_stepper = null;
        target.d_term_lowpass_dynamic_filter_type1_spinner = null;

        target.gyro_lowpass_filter1_background = null;
        target.enable_gyro_lowpass_filter1_switch = null;
        target.gyro_lowpass_frequency1_stepper = null;
        target.gyro_lowpass_type1_spinner = null;

        target.gyro_lowpass_filter2_background = null;
        target.enable_gyro_lowpass_filter2_switch = null;
        target.gyro_lowpass_frequency2_stepper = null;
        target.gyro_lowpass_type2_spinner = null;


        target.gyro_notch_filter1_background = null;
        target.enable_gyro_notch_filter_switch1 = null;
        target.gyro_notch1_frequency_stepper = null;
        target.gyro_notch1_cutoff_stepper = null;

        target.gyro_notch_filter2_background = null;
        target.enable_gyro_notch_filter_switch2 = null;
        target.gyro_notch2_frequency_stepper = null;
        target.gyro_notch2_cutoff_stepper = null;

        target.d_term_lowpass_filter1_background = null;
        target.enable_d_term_lowpass_filter_switch1 = null;
        target.d_term_lowpass_frequency1_stepper = null;
        target.d_term_lowpass_type1_spinner = null;

        target.d_term_lowpass_filter2_background = null;
        target.enable_d_term_lowpass_filter_switch2 = null;
        target.d_term_lowpass_frequency2_stepper = null;

        target.d_term_lowpass_type2_background = null;
        target.d_term_lowpass_type2_spinner = null;

        target.d_term_notch_filter_background = null;
        target.enable_d_term_notch_filter_switch = null;
        target.d_term_notch_frequency_stepper = null;
        target.d_term_notch_cutoff_stepper = null;

        target.yaw_lospass_filter_background =null;
        target.enable_yaw_lospass_filter_switch = null;
        target.yaw_lospass_frequency_Stepper = null;

        target.d_term_notch_filter_new_filter = null;

        // The sharer and like fields are cleared last, completing the mirror of every assignment
        // made in the constructor.
        target.sharer_head_img = null;
        target.nickname = null;
        target.expand_text_view=null;
        target.like_btn = null;
        target.like_status=null;
        target.like_num=null;
    }
}
