/*
 * Connects each view field of INAVFailsafeFragment to its layout view, and later clears those
 * fields. The constructor runs when ButterKnife.bind is called in the fragment's onCreateView and
 * looks up each view by resource id. unbind, called from the fragment's onDestroy, sets the same
 * fields back to null.
 */
package com.dorrelia.android.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import net.cachapa.expandablelayout.ExpandableLayout;

import view.SnappingStepper;

public class INAVFailsafeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; it becomes null once unbind has run, which marks the binding as cleared.
   */
  private INAVFailsafeFragment target;

  /**
   * Each lookup throws if the id is missing from the layout or the view has another type, so a
   * layout change fails at bind time rather than as a later null field.
   */
  @UiThread
  public INAVFailsafeFragment_ViewBinding(INAVFailsafeFragment target, View source) {
    this.target = target;

    target.save_reboot_btn = Utils.findRequiredViewAsType(source, R.id.save_reboot_btn, "field 'save_reboot_btn'", TextView.class);
    target.failsafe_delay_stepper = Utils.findRequiredViewAsType(source, R.id.failsafe_delay_stepper, "field 'failsafe_delay_stepper'", SnappingStepper.class);
    target.failsafe_throttle_low_stepper = Utils.findRequiredViewAsType(source, R.id.failsafe_throttle_low_stepper, "field 'failsafe_throttle_low_stepper'", SnappingStepper.class);
    target.spinner_failsafe_sub = Utils.findRequiredViewAsType(source, R.id.spinner_failsafe_sub, "field 'spinner_failsafe_sub'", Spinner.class);
    target.failsafe_icon = Utils.findRequiredViewAsType(source, R.id.failsafe_icon, "field 'failsafe_icon'", ImageView.class);
    target.land_settings_expandable = Utils.findRequiredViewAsType(source, R.id.land_settings_expandable, "field 'land_settings_expandable'", ExpandableLayout.class);
    target.failsafe_land_throttle_stepper = Utils.findRequiredViewAsType(source, R.id.failsafe_land_throttle_stepper, "field 'failsafe_land_throttle_stepper'", SnappingStepper.class);
    target.failsafe_off_delay_stepper = Utils.findRequiredViewAsType(source, R.id.failsafe_off_delay_stepper, "field 'failsafe_off_delay_stepper'", SnappingStepper.class);
    target.failsafe_use_minimum_distance_switch = Utils.findRequiredViewAsType(source, R.id.failsafe_use_minimum_distance_switch, "field 'failsafe_use_minimum_distance_switch'", SwitchButton.class);
    target.failsafe_min_distance_expandable = Utils.findRequiredViewAsType(source, R.id.failsafe_min_distance_expandable, "field 'failsafe_min_distance_expandable'", ExpandableLayout.class);
    target.failsafe_min_distance_elements_stepper = Utils.findRequiredViewAsType(source, R.id.failsafe_min_distance_elements_stepper, "field 'failsafe_min_distance_elements_stepper'", SnappingStepper.class);
    target.spinner_failsafe_min_distance_procedure_elements = Utils.findRequiredViewAsType(source, R.id.spinner_failsafe_min_distance_procedure_elements, "field 'spinner_failsafe_min_distance_procedure_elements'", Spinner.class);
    // This field is a plain View, so the untyped lookup is enough and no type check is made.
    target.failsafe_use_minimum_distance_line = Utils.findRequiredView(source, R.id.failsafe_use_minimum_distance_line, "field 'failsafe_use_minimum_distance_line'");
    target.failsafe_use_minimum_distance_ll = Utils.findRequiredViewAsType(source, R.id.failsafe_use_minimum_distance_ll, "field 'failsafe_use_minimum_distance_ll'", LinearLayout.class);
  }

  /**
   * Clears all fourteen bindings; after this the fragment's view fields are null, so any code that
   * uses them must run before the fragment's onDestroy.
   */
  @Override
  public void unbind() {
    INAVFailsafeFragment target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so this object no longer holds the fragment.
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
    target.failsafe_use_minimum_distance_line = null;
    target.failsafe_use_minimum_distance_ll = null;
  }
}
