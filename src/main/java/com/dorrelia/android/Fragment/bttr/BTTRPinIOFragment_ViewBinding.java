/*
 * Connects the views of a PINIO configuration screen to the fields of a BTTRPinIOFragment, and
 * later disconnects them. The constructor finds each view under the given root and writes it into
 * the fragment. Binding stops at the first id that is missing or whose view has the wrong class.
 * unbind nulls those fields once, and any later call throws.
 */
package com.dorrelia.android.Fragment.bttr;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dorrelia.android.runcambf.R;
import net.cachapa.expandablelayout.ExpandableLayout;

import butterknife.internal.Utils;

import view.ModesScaleView;
import view.WiringGuideView;
import view.rangebar.RangeBar;

/**
 * Has no state besides the fragment, which is held until unbind.
 */
public class BTTRPinIOFragment_ViewBinding implements Unbinder {
  /**
   * Not null from construction until unbind; null marks this binding as spent.
   */
  private BTTRPinIOFragment target;

  /**
   * Every id below must exist under source. Each lookup's description string names the fragment
   * field in the exception that is thrown when it is missing.
   */
  public BTTRPinIOFragment_ViewBinding(BTTRPinIOFragment target, View source) {
    this.target = target;

    // These hint panels, the buttons and the wiring container are all bound eagerly, whether or
    // not the screen shows them.
    target.no_support_fc_hint = Utils.findRequiredViewAsType(source, 2131298699, "field 'no_support_fc_hint'", LinearLayout.class);
    target.feedback_btn = Utils.findRequiredViewAsType(source, 2131297583, "field 'feedback_btn'", TextView.class);
    target.no_data_fc_hint = Utils.findRequiredViewAsType(source, 2131298696, "field 'no_data_fc_hint'", LinearLayout.class);
    target.pull_data_btn = Utils.findRequiredViewAsType(source, 2131299056, "field 'pull_data_btn'", TextView.class);
    target.wiring_guide_ll = Utils.findRequiredViewAsType(source, 2131300250, "field 'wiring_guide_ll'", LinearLayout.class);
    target.pinio_manager_btn = Utils.findRequiredViewAsType(source, 2131298960, "field 'pinio_manager_btn'", TextView.class);
    target.bind_reboot_btn = Utils.findRequiredViewAsType(source, 2131296724, "field 'bind_reboot_btn'", TextView.class);
    // Ids from R.id and literal integer ids behave the same; both are looked up under source.
    target.choose_fc_btn = Utils.findRequiredViewAsType(source, R.id.choose_fc_btn, "field 'choose_fc_btn'", TextView.class);
    target.choose_device_btn = Utils.findRequiredViewAsType(source, R.id.choose_device_btn, "field 'choose_device_btn'", TextView.class);
    // A typed lookup casts to WiringGuideView, so the layout must declare that class or a subclass
    // at this id.
    target.mWiringGuideView = Utils.findRequiredViewAsType(source, 2131298315, "field 'mWiringGuideView'", WiringGuideView.class);
    // All three spinners and the aux spinner are typed as Spinner; only the lookup happens here,
    // and no adapters or listeners are set.
    target.associate_pin_spinner = Utils.findRequiredViewAsType(source, 2131296634, "field 'associate_pin_spinner'", Spinner.class);
    target.associate_mode_spinner = Utils.findRequiredViewAsType(source, 2131296633, "field 'associate_mode_spinner'", Spinner.class);
    target.electric_level_pin_spinner = Utils.findRequiredViewAsType(source, 2131297456, "field 'electric_level_pin_spinner'", Spinner.class);
    // ExpandableLayout comes from the expandablelayout library, and the cast requires that exact
    // class at this id.
    target.associate_mode_expandable = Utils.findRequiredViewAsType(source, 2131296632, "field 'associate_mode_expandable'", ExpandableLayout.class);
    target.spinner_aux = Utils.findRequiredViewAsType(source, 2131299698, "field 'spinner_aux'", Spinner.class);
    target.mode_min = Utils.findRequiredViewAsType(source, 2131298456, "field 'mode_min'", TextView.class);
    target.mode_max = Utils.findRequiredViewAsType(source, 2131298455, "field 'mode_max'", TextView.class);
    // Bound with the project's own RangeBar type, so a plain SeekBar at this id would fail the
    // type check.
    target.mode_rangebar = Utils.findRequiredViewAsType(source, 2131298458, "field 'mode_rangebar'", RangeBar.class);
    target.mModesScaleView = Utils.findRequiredViewAsType(source, 2131298304, "field 'mModesScaleView'", ModesScaleView.class);
    // Bound as a bare View with no type check, because the field's type is only View.
    target.mask_view = Utils.findRequiredView(source, 2131298349, "field 'mask_view'");
    target.pinio_ll_expandable = Utils.findRequiredViewAsType(source, 2131298959, "field 'pinio_ll_expandable'", ExpandableLayout.class);
    target.bottom_btn_ll = Utils.findRequiredViewAsType(source, 2131296760, "field 'bottom_btn_ll'", LinearLayout.class);
    // The four PINIO rows follow one pattern per row: a name, a pin mode, a clear button, a
    // content layout and a divider line. Adding a fifth row needs a matching field and id at each
    // of those five points.
    target.name_pinio1 = Utils.findRequiredViewAsType(source, 2131298643, "field 'name_pinio1'", TextView.class);
    target.name_pinio2 = Utils.findRequiredViewAsType(source, 2131298644, "field 'name_pinio2'", TextView.class);
    target.name_pinio3 = Utils.findRequiredViewAsType(source, 2131298645, "field 'name_pinio3'", TextView.class);
    target.name_pinio4 = Utils.findRequiredViewAsType(source, 2131298646, "field 'name_pinio4'", TextView.class);
    target.pin_mode_pinio1 = Utils.findRequiredViewAsType(source, 2131298953, "field 'pin_mode_pinio1'", TextView.class);
    target.pin_mode_pinio2 = Utils.findRequiredViewAsType(source, 2131298954, "field 'pin_mode_pinio2'", TextView.class);
    target.pin_mode_pinio3 = Utils.findRequiredViewAsType(source, 2131298955, "field 'pin_mode_pinio3'", TextView.class);
    target.pin_mode_pinio4 = Utils.findRequiredViewAsType(source, 2131298956, "field 'pin_mode_pinio4'", TextView.class);
    // The clear buttons use R.id constants, unlike most of the other row views.
    target.clear_btn_pinio1 = Utils.findRequiredViewAsType(source, R.id.clear_btn_pinio1, "field 'clear_btn_pinio1'", TextView.class);
    target.clear_btn_pinio2 = Utils.findRequiredViewAsType(source, R.id.clear_btn_pinio2, "field 'clear_btn_pinio2'", TextView.class);
    target.clear_btn_pinio3 = Utils.findRequiredViewAsType(source, R.id.clear_btn_pinio3, "field 'clear_btn_pinio3'", TextView.class);
    target.clear_btn_pinio4 = Utils.findRequiredViewAsType(source, R.id.clear_btn_pinio4, "field 'clear_btn_pinio4'", TextView.class);
    target.content_pinio1 = Utils.findRequiredViewAsType(source, 2131297098, "field 'content_pinio1'", LinearLayout.class);
    target.content_pinio2 = Utils.findRequiredViewAsType(source, 2131297099, "field 'content_pinio2'", LinearLayout.class);
    target.content_pinio3 = Utils.findRequiredViewAsType(source, 2131297100, "field 'content_pinio3'", LinearLayout.class);
    target.content_pinio4 = Utils.findRequiredViewAsType(source, 2131297101, "field 'content_pinio4'", LinearLayout.class);
    // The divider lines are plain Views with no type check.
    target.line_pinio1 = Utils.findRequiredView(source, 2131298183, "field 'line_pinio1'");
    target.line_pinio2 = Utils.findRequiredView(source, 2131298184, "field 'line_pinio2'");
    target.line_pinio3 = Utils.findRequiredView(source, 2131298185, "field 'line_pinio3'");
    target.line_pinio4 = Utils.findRequiredView(source, 2131298186, "field 'line_pinio4'");
  }

  /**
   * Must be called at most once and after the constructor. Calling it again throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    BTTRPinIOFragment target = this.target;
    // A second call fails here because the first one nulled the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so every later call fails the check above.
    this.target = null;

    // Every field bound in the constructor is nulled here in the same order. Once this runs, the
    // fragment must not touch these views.
    target.no_support_fc_hint = null;
    target.feedback_btn = null;
    target.no_data_fc_hint = null;
    target.pull_data_btn = null;
    target.wiring_guide_ll = null;
    target.pinio_manager_btn = null;
    target.bind_reboot_btn = null;
    target.choose_fc_btn = null;
    target.choose_device_btn = null;
    target.mWiringGuideView = null;
    target.associate_pin_spinner = null;
    target.associate_mode_spinner = null;
    target.electric_level_pin_spinner = null;
    target.associate_mode_expandable = null;
    target.spinner_aux = null;
    target.mode_min = null;
    target.mode_max = null;
    target.mode_rangebar = null;
    target.mModesScaleView = null;
    target.mask_view = null;
    target.pinio_ll_expandable = null;
    target.bottom_btn_ll = null;
    target.name_pinio1 = null;
    target.name_pinio2 = null;
    target.name_pinio3 = null;
    target.name_pinio4 = null;
    target.pin_mode_pinio1 = null;
    target.pin_mode_pinio2 = null;
    target.pin_mode_pinio3 = null;
    target.pin_mode_pinio4 = null;
    target.clear_btn_pinio1 = null;
    target.clear_btn_pinio2 = null;
    target.clear_btn_pinio3 = null;
    target.clear_btn_pinio4 = null;
    target.content_pinio1 = null;
    target.content_pinio2 = null;
    target.content_pinio3 = null;
    target.content_pinio4 = null;
    target.line_pinio1 = null;
    target.line_pinio2 = null;
    target.line_pinio3 = null;
    target.line_pinio4 = null;
  }
}
