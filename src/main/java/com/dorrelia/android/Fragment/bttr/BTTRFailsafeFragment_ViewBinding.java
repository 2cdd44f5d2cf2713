/*
 * Binds the failsafe fragment's view fields to views in an inflated layout and clears them again.
 * The constructor looks up each of the sixteen ids in the source view and assigns the result to
 * the matching fragment field. unbind nulls those same fields and may be called only once per
 * binding.
 */
package com.dorrelia.android.Fragment.bttr;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import net.cachapa.expandablelayout.ExpandableLayout;

import butterknife.internal.Utils;

import view.MyListView;
import view.SnappingStepper;

public class BTTRFailsafeFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled; unbind sets it to null to mark the bindings cleared.
     */
    private BTTRFailsafeFragment target;

    public BTTRFailsafeFragment_ViewBinding(BTTRFailsafeFragment target, View source) {
        this.target = target;

        // Each lookup requires the view to exist with the given type; the string names the field
        // in the error raised when it does not.
        target.save_reboot_btn = Utils.findRequiredViewAsType(source, R.id.save_reboot_btn, "field 'save_reboot_btn'", TextView.class);
        target.failsafe_pulse_range_min_stepper = Utils.findRequiredViewAsType(source, R.id.failsafe_pulse_range_min_stepper, "field 'failsafe_pulse_range_min_stepper'", SnappingStepper.class);
        target.failsafe_pulse_range_max_stepper = Utils.findRequiredViewAsType(source, R.id.failsafe_pulse_range_max_stepper, "field 'failsafe_pulse_range_max_stepper'", SnappingStepper.class);
        target.failsafe_channel_fallback_lv = Utils.findRequiredViewAsType(source, R.id.failsafe_channel_fallback_lv, "field 'failsafe_channel_fallback_lv'", MyListView.class);
        target.failsafe_delay_stepper = Utils.findRequiredViewAsType(source, R.id.failsafe_delay_stepper, "field 'failsafe_delay_stepper'", SnappingStepper.class);
        target.failsafe_throttle_low_stepper = Utils.findRequiredViewAsType(source, R.id.failsafe_throttle_low_stepper, "field 'failsafe_throttle_low_stepper'", SnappingStepper.class);
        target.spinner_failsafe_sub = Utils.findRequiredViewAsType(source, R.id.spinner_failsafe_sub, "field 'spinner_failsafe_sub'", Spinner.class);
        target.failsafe_icon = Utils.findRequiredViewAsType(source, R.id.failsafe_icon, "field 'failsafe_icon'", ImageView.class);
        target.land_settings_expandable = Utils.findRequiredViewAsType(source, R.id.land_settings_expandable, "field 'land_settings_expandable'", ExpandableLayout.class);
        target.failsafe_land_throttle_stepper = Utils.findRequiredViewAsType(source, R.id.failsafe_land_throttle_stepper, "field 'failsafe_land_throttle_stepper'", SnappingStepper.class);
        target.failsafe_off_delay_stepper = Utils.findRequiredViewAsType(source, R.id.failsafe_off_delay_stepper, "field 'failsafe_off_delay_stepper'", SnappingStepper.class);
        target.failsafe_kill_switch = Utils.findRequiredViewAsType(source, R.id.failsafe_kill_switch, "field 'failsafe_kill_switch'", SwitchButton.class);
        target.failsafe_features_ll = Utils.findRequiredViewAsType(source, R.id.failsafe_features_ll, "field 'failsafe_features_ll'", LinearLayout.class);
        // The divider field is a plain View, so it is fetched without a type cast.
        target.failsafe_features_line = Utils.findRequiredView(source, R.id.failsafe_features_line, "field 'failsafe_features_line'");
        target.failsafe_features_switch = Utils.findRequiredViewAsType(source, R.id.failsafe_features_switch, "field 'failsafe_features_switch'", SwitchButton.class);
        target.failsafe_features_content = Utils.findRequiredViewAsType(source, R.id.failsafe_features_content, "field 'failsafe_features_content'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BTTRFailsafeFragment target = this.target;
        // A second unbind fails here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before its fields are cleared, so the binding no longer refers to
        // the fragment.
        this.target = null;

        // Nulling every field lets the fragment release its views; the fragment's null checks on
        // the pulse steppers depend on this.
        target.save_reboot_btn = null;
        target.failsafe_pulse_range_min_stepper = null;
        target.failsafe_pulse_range_max_stepper = null;
        target.failsafe_channel_fallback_lv = null;
        target.failsafe_delay_stepper = null;
        target.failsafe_throttle_low_stepper = null;
        target.spinner_failsafe_sub = null;
        target.failsafe_icon = null;
        target.land_settings_expandable = null;
        target.failsafe_land_throttle_stepper = null;
        target.failsafe_off_delay_stepper = null;
        target.failsafe_kill_switch = null;
        target.failsafe_features_ll = null;
        target.failsafe_features_line = null;
        target.failsafe_features_switch = null;
        target.failsafe_features_content = null;
    }
}
