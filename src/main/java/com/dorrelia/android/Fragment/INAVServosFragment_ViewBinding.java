/*
 * Connects the servo fragment to its inflated layout by looking up eight required views under the
 * source view and storing them in the fragment's fields, and unbind clears the same eight fields.
 * Each lookup uses ButterKnife's findRequiredViewAsType, so a missing view, or one of another
 * class, throws while the binding is being built. save_btn and close_stepper_btn are found by the
 * same R.id constants that INAVServosFragment.onClick switches on, which is how their clicks reach
 * the matching case. unbind may run once: it nulls the target, and a second call throws
 * IllegalStateException.
 */
package com.dorrelia.android.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.suke.widget.SwitchButton;

import net.cachapa.expandablelayout.ExpandableLayout;

import view.SnappingStepper;

public class INAVServosFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private INAVServosFragment target;

  public INAVServosFragment_ViewBinding(INAVServosFragment target, View source) {
    this.target = target;

    target.save_btn = butterknife.internal.Utils.findRequiredViewAsType(source, com.dorrelia.android.runcambf.R.id.save_btn, "field 'save_btn'", TextView.class);
    target.servoEmptyTableInfo = butterknife.internal.Utils.findRequiredViewAsType(source, 2131233775, "field 'servoEmptyTableInfo'", LinearLayout.class);
    target.servoTableInfo = butterknife.internal.Utils.findRequiredViewAsType(source, 2131233772, "field 'servoTableInfo'", LinearLayout.class);
    target.servo_config_table = butterknife.internal.Utils.findRequiredViewAsType(source, 2131233774, "field 'servo_config_table'", LinearLayout.class);
    target.live_switch = butterknife.internal.Utils.findRequiredViewAsType(source, 2131232641, "field 'live_switch'", SwitchButton.class);

    target.value_edit_expandable = butterknife.internal.Utils.findRequiredViewAsType(source, 2131234417, "field 'value_edit_expandable'", ExpandableLayout.class);
    target.int_value_stepper = butterknife.internal.Utils.findRequiredViewAsType(source, 2131232459, "field 'int_value_stepper'", SnappingStepper.class);
    target.close_stepper_btn = butterknife.internal.Utils.findRequiredViewAsType(source, com.dorrelia.android.runcambf.R.id.close_stepper_btn, "field 'close_stepper_btn'", ImageView.class);
  }

  @Override
  public void unbind() {
    INAVServosFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.save_btn = null;
    target.servoEmptyTableInfo = null;
    target.servoTableInfo = null;
    target.servo_config_table = null;
    target.live_switch = null;

    target.value_edit_expandable = null;
    target.int_value_stepper = null;
    target.close_stepper_btn = null;
  }
}
