/*
 * Fills INAVFailsafeFragment's view fields from an inflated layout and clears them again. The
 * constructor looks up each view by id and casts it to the field's type with ButterKnife's Utils;
 * the quoted field name is used only in the error raised when a view is missing or has the wrong
 * type. unbind sets the target and all twelve fields to null, and it may run only once.
 */
package com.dorrelia.android.Fragment.inav;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.suke.widget.SwitchButton;

import net.cachapa.expandablelayout.ExpandableLayout;

import butterknife.internal.Utils;

import view.SnappingStepper;

public class INAVFailsafeFragment_ViewBinding implements Unbinder {
    private INAVFailsafeFragment target;

    /**
     * Runs from ButterKnife.bind in onCreateView; source must be the inflated failsafe layout, or
     * the first missing id throws before the remaining fields are set.
     */
    public INAVFailsafeFragment_ViewBinding(INAVFailsafeFragment target, View source) {
        this.target = target;

        target.save_reboot_btn = Utils.findRequiredViewAsType(source, 2131299368, "field 'save_reboot_btn'", TextView.class);
        target.failsafe_delay_stepper = Utils.findRequiredViewAsType(source, 2131297552, "field 'failsafe_delay_stepper'", SnappingStepper.class);
        target.failsafe_throttle_low_stepper = Utils.findRequiredViewAsType(source, 2131297567, "field 'failsafe_throttle_low_stepper'", SnappingStepper.class);
        target.spinner_failsafe_sub = Utils.findRequiredViewAsType(source, 2131299716, "field 'spinner_failsafe_sub'", Spinner.class);
        target.failsafe_icon = Utils.findRequiredViewAsType(source, 2131297557, "field 'failsafe_icon'", ImageView.class);
        target.land_settings_expandable = Utils.findRequiredViewAsType(source, 2131298086, "field 'land_settings_expandable'", ExpandableLayout.class);
        target.failsafe_land_throttle_stepper = Utils.findRequiredViewAsType(source, 2131297559, "field 'failsafe_land_throttle_stepper'", SnappingStepper.class);
        target.failsafe_off_delay_stepper = Utils.findRequiredViewAsType(source, 2131297563, "field 'failsafe_off_delay_stepper'", SnappingStepper.class);
        target.failsafe_use_minimum_distance_switch = Utils.findRequiredViewAsType(source, 2131297569, "field 'failsafe_use_minimum_distance_switch'", SwitchButton.class);
        target.failsafe_min_distance_expandable = Utils.findRequiredViewAsType(source, 2131297561, "field 'failsafe_min_distance_expandable'", ExpandableLayout.class);
        target.failsafe_min_distance_elements_stepper = Utils.findRequiredViewAsType(source, 2131297560, "field 'failsafe_min_distance_elements_stepper'", SnappingStepper.class);
        target.spinner_failsafe_min_distance_procedure_elements = Utils.findRequiredViewAsType(source, 2131299715, "field 'spinner_failsafe_min_distance_procedure_elements'", Spinner.class);
    }

    /**
     * Called from the fragment's onDestroy through the stored Unbinder.
     */
    @Override
    public void unbind() {
        INAVFailsafeFragment target = this.target;
        // A null target means unbind already ran, so a second call throws instead of passing
        // silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first marks the binding as used; the fields nulled next are what the
            // fragment's null checks rely on to detect unbound views.
            this.target = null;
            target.save_reboot_btn = null;
            target.failsafe_delay_stepper = null;
            target.failsafe_throttle_low_stepper = null;
            target.spinner_failsafe_sub = null;
            target.failsafe_icon = null;
            target.land_settings_expandable = null;
            target.failsafe_land_throttle_stepper = null;
            target.failsafe_off_delay_stepper = null;
            target.failsafe_use_minimum_distance_switch = null;
            target.failsafe_min_distance_expandable = null;
            target.failsafe_min_distance_elements_stepper = null;
            target.spinner_failsafe_min_distance_procedure_elements = null;
        }
    }
}
