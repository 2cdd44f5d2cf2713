/*
 * Binds the failsafe fragment's view fields to views found by id in its inflated layout, and
 * clears them again on unbind. The constructor assigns every field, and unbind nulls the same
 * fields, so the fragment must not touch its views after onDestroy.
 */
package com.dorrelia.android.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import net.cachapa.expandablelayout.ExpandableLayout;

import view.MyListView;
import view.SnappingStepper;

/**
 * Returned as the Unbinder stored by the fragment in onCreateView and released in onDestroy.
 */
public class BTTRFailsafeFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind; null afterwards marks the bindings as cleared.
     */
    private BTTRFailsafeFragment fragment;

    /**
     * Each lookup uses ButterKnife's required variant, so a missing view or one of the wrong type
     * fails at bind time instead of leaving a null field.
     */
    public BTTRFailsafeFragment_ViewBinding(BTTRFailsafeFragment fragment, View view) {
        this.fragment = fragment;

        fragment.save_reboot_btn = Utils.findRequiredViewAsType(view, R.id.save_reboot_btn, "field 'save_reboot_btn'", TextView.class);
        fragment.failsafe_pulse_range_min_stepper = Utils.findRequiredViewAsType(view, R.id.failsafe_pulse_range_min_stepper, "field 'failsafe_pulse_range_min_stepper'", SnappingStepper.class);
        fragment.failsafe_pulse_range_max_stepper = Utils.findRequiredViewAsType(view, R.id.failsafe_pulse_range_max_stepper, "field 'failsafe_pulse_range_max_stepper'", SnappingStepper.class);
        fragment.failsafe_channel_fallback_lv = Utils.findRequiredViewAsType(view, R.id.failsafe_channel_fallback_lv, "field 'failsafe_channel_fallback_lv'", MyListView.class);
        fragment.failsafe_delay_stepper = Utils.findRequiredViewAsType(view, R.id.failsafe_delay_stepper, "field 'failsafe_delay_stepper'", SnappingStepper.class);
        fragment.failsafe_throttle_low_stepper = Utils.findRequiredViewAsType(view, R.id.failsafe_throttle_low_stepper, "field 'failsafe_throttle_low_stepper'", SnappingStepper.class);
        fragment.spinner_failsafe_sub = Utils.findRequiredViewAsType(view, R.id.spinner_failsafe_sub, "field 'spinner_failsafe_sub'", Spinner.class);
        fragment.failsafe_icon = Utils.findRequiredViewAsType(view, R.id.failsafe_icon, "field 'failsafe_icon'", ImageView.class);
        fragment.land_settings_expandable = Utils.findRequiredViewAsType(view, R.id.land_settings_expandable, "field 'land_settings_expandable'", ExpandableLayout.class);
        fragment.failsafe_land_throttle_stepper = Utils.findRequiredViewAsType(view, R.id.failsafe_land_throttle_stepper, "field 'failsafe_land_throttle_stepper'", SnappingStepper.class);
        fragment.failsafe_off_delay_stepper = Utils.findRequiredViewAsType(view, R.id.failsafe_off_delay_stepper, "field 'failsafe_off_delay_stepper'", SnappingStepper.class);
        fragment.failsafe_kill_switch = Utils.findRequiredViewAsType(view, R.id.failsafe_kill_switch, "field 'failsafe_kill_switch'", SwitchButton.class);
        fragment.failsafe_features_ll = Utils.findRequiredViewAsType(view, R.id.failsafe_features_ll, "field 'failsafe_features_ll'", LinearLayout.class);
        // Looked up without a type check because the field is declared as a plain View.
        fragment.failsafe_features_line = Utils.findRequiredView(view, R.id.failsafe_features_line, "field 'failsafe_features_line'");
        fragment.failsafe_features_switch = Utils.findRequiredViewAsType(view, R.id.failsafe_features_switch, "field 'failsafe_features_switch'", SwitchButton.class);
        fragment.failsafe_features_content = Utils.findRequiredViewAsType(view, R.id.failsafe_features_content, "field 'failsafe_features_content'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // A second unbind call throws because the reference was already cleared by the first.
        BTTRFailsafeFragment fragment = this.fragment;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The reference is dropped before the fields are cleared, so the binding no longer keeps
        // the fragment reachable.
        this.fragment = null;

        fragment.save_reboot_btn = null;
        fragment.failsafe_pulse_range_min_stepper = null;
        fragment.failsafe_pulse_range_max_stepper = null;
        fragment.failsafe_channel_fallback_lv = null;
        fragment.failsafe_delay_stepper = null;
        fragment.failsafe_throttle_low_stepper = null;
        fragment.spinner_failsafe_sub = null;
        fragment.failsafe_icon = null;
        fragment.land_settings_expandable = null;
        fragment.failsafe_land_throttle_stepper = null;
        fragment.failsafe_off_delay_stepper = null;
        fragment.failsafe_kill_switch = null;
        fragment.failsafe_features_ll = null;
        fragment.failsafe_features_line = null;
        fragment.failsafe_features_switch = null;
        fragment.failsafe_features_content = null;
    }
}
