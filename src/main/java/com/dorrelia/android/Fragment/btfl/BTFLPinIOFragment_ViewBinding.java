/*
 * Attaches the views of a pin configuration screen's layout to fields of a BTFLPinIOFragment and
 * detaches them again. The constructor resolves 42 resource ids inside the given root view and
 * assigns each result to the fragment; unbind drops its own reference to the fragment and then
 * nulls those same 42 fields. The bound views include hint panels with their buttons, several
 * spinners, a range bar with min and max labels and a scale view, two ExpandableLayout containers,
 * and four parallel rows numbered pinio1 to pinio4. The fragment should read these fields only
 * after construction, and unbind may run only once.
 */
package com.dorrelia.android.Fragment.btfl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dorrelia.android.R;

import net.cachapa.expandablelayout.ExpandableLayout;

import butterknife.internal.Utils;

import view.ModesScaleView;
import view.WiringGuideView;
import view.rangebar.RangeBar;

public class BTFLPinIOFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between construction and unbind; null afterwards, which makes a second
   * unbind throw.
   */
  private BTFLPinIOFragment target;

  /**
   * Every lookup is required: a missing id throws IllegalStateException, and the AsType form also
   * throws when the view is not of the named class, with the quoted text naming the field in that
   * message. Lookups run in order, so a failure partway leaves only the earlier fields assigned.
   */
  public BTFLPinIOFragment_ViewBinding(BTFLPinIOFragment target, View source) {
    this.target = target;

    target.no_support_fc_hint = Utils.findRequiredViewAsType(source, R.id.no_support_fc_hint, "field 'no_support_fc_hint'", LinearLayout.class);
    target.feedback_btn = Utils.findRequiredViewAsType(source, R.id.feedback_btn, "field 'feedback_btn'", TextView.class);
    target.no_data_fc_hint = Utils.findRequiredViewAsType(source, R.id.no_data_fc_hint, "field 'no_data_fc_hint'", LinearLayout.class);
    target.pull_data_btn = Utils.findRequiredViewAsType(source, R.id.pull_data_btn, "field 'pull_data_btn'", TextView.class);
    target.wiring_guide_ll = Utils.findRequiredViewAsType(source, R.id.wiring_guide_ll, "field 'wiring_guide_ll'", LinearLayout.class);
    target.pinio_manager_btn = Utils.findRequiredViewAsType(source, R.id.pinio_manager_btn, "field 'pinio_manager_btn'", TextView.class);
    target.bind_reboot_btn = Utils.findRequiredViewAsType(source, R.id.bind_reboot_btn, "field 'bind_reboot_btn'", TextView.class);
    target.choose_fc_btn = Utils.findRequiredViewAsType(source, R.id.choose_fc_btn, "field 'choose_fc_btn'", TextView.class);
    target.choose_device_btn = Utils.findRequiredViewAsType(source, R.id.choose_device_btn, "field 'choose_device_btn'", TextView.class);
    // Custom classes such as WiringGuideView, ModesScaleView and RangeBar are checked by type, so
    // the layout element for each of these ids must be that class or a subclass, or construction
    // throws.
    target.mWiringGuideView = Utils.findRequiredViewAsType(source, R.id.wiring_guide_view, "field 'mWiringGuideView'", WiringGuideView.class);
    target.associate_pin_spinner = Utils.findRequiredViewAsType(source, R.id.associate_pin_spinner, "field 'associate_pin_spinner'", Spinner.class);
    target.associate_mode_spinner = Utils.findRequiredViewAsType(source, R.id.associate_mode_spinner, "field 'associate_mode_spinner'", Spinner.class);
    target.electric_level_pin_spinner = Utils.findRequiredViewAsType(source, R.id.electric_level_pin_spinner, "field 'electric_level_pin_spinner'", Spinner.class);
    // ExpandableLayout comes from the net.cachapa expandablelayout library; both
    // associate_mode_expandable and pinio_ll_expandable must be declared as that type in the
    // layout.
    target.associate_mode_expandable = Utils.findRequiredViewAsType(source, R.id.associate_mode_expandable, "field 'associate_mode_expandable'", ExpandableLayout.class);
    target.spinner_aux = Utils.findRequiredViewAsType(source, R.id.spinner_aux, "field 'spinner_aux'", Spinner.class);
    target.mode_min = Utils.findRequiredViewAsType(source, R.id.mode_min, "field 'mode_min'", TextView.class);
    target.mode_max = Utils.findRequiredViewAsType(source, R.id.mode_max, "field 'mode_max'", TextView.class);
    target.mode_rangebar = Utils.findRequiredViewAsType(source, R.id.mode_rangebar, "field 'mode_rangebar'", RangeBar.class);
    target.mModesScaleView = Utils.findRequiredViewAsType(source, R.id.modes_scale_view, "field 'mModesScaleView'", ModesScaleView.class);
    // mask_view is bound as a plain View with no cast, so only its id is checked, not its element
    // type.
    target.mask_view = Utils.findRequiredView(source, R.id.mask_view, "field 'mask_view'");
    target.pinio_ll_expandable = Utils.findRequiredViewAsType(source, R.id.pinio_ll_expandable, "field 'pinio_ll_expandable'", ExpandableLayout.class);
    target.bottom_btn_ll = Utils.findRequiredViewAsType(source, R.id.bottom_btn_ll, "field 'bottom_btn_ll'", LinearLayout.class);
    // The four rows follow one pattern: name, pin mode, clear button, content container and
    // divider line for each index 1 to 4. A fifth row would need five lookups here, five clearing
    // lines in unbind and five matching fragment fields.
    target.name_pinio1 = Utils.findRequiredViewAsType(source, R.id.name_pinio1, "field 'name_pinio1'", TextView.class);
    target.name_pinio2 = Utils.findRequiredViewAsType(source, R.id.name_pinio2, "field 'name_pinio2'", TextView.class);
    target.name_pinio3 = Utils.findRequiredViewAsType(source, R.id.name_pinio3, "field 'name_pinio3'", TextView.class);
    target.name_pinio4 = Utils.findRequiredViewAsType(source, R.id.name_pinio4, "field 'name_pinio4'", TextView.class);
    target.pin_mode_pinio1 = Utils.findRequiredViewAsType(source, R.id.pin_mode_pinio1, "field 'pin_mode_pinio1'", TextView.class);
    target.pin_mode_pinio2 = Utils.findRequiredViewAsType(source, R.id.pin_mode_pinio2, "field 'pin_mode_pinio2'", TextView.class);
    target.pin_mode_pinio3 = Utils.findRequiredViewAsType(source, R.id.pin_mode_pinio3, "field 'pin_mode_pinio3'", TextView.class);
    target.pin_mode_pinio4 = Utils.findRequiredViewAsType(source, R.id.pin_mode_pinio4, "field 'pin_mode_pinio4'", TextView.class);
    target.clear_btn_pinio1 = Utils.findRequiredViewAsType(source, R.id.clear_btn_pinio1, "field 'clear_btn_pinio1'", TextView.class);
    target.clear_btn_pinio2 = Utils.findRequiredViewAsType(source, R.id.clear_btn_pinio2, "field 'clear_btn_pinio2'", TextView.class);
    target.clear_btn_pinio3 = Utils.findRequiredViewAsType(source, R.id.clear_btn_pinio3, "field 'clear_btn_pinio3'", TextView.class);
    target.clear_btn_pinio4 = Utils.findRequiredViewAsType(source, R.id.clear_btn_pinio4, "field 'clear_btn_pinio4'", TextView.class);
    target.content_pinio1 = Utils.findRequiredViewAsType(source, R.id.content_pinio1, "field 'content_pinio1'", LinearLayout.class);
    target.content_pinio2 = Utils.findRequiredViewAsType(source, R.id.content_pinio2, "field 'content_pinio2'", LinearLayout.class);
    target.content_pinio3 = Utils.findRequiredViewAsType(source, R.id.content_pinio3, "field 'content_pinio3'", LinearLayout.class);
    target.content_pinio4 = Utils.findRequiredViewAsType(source, R.id.content_pinio4, "field 'content_pinio4'", LinearLayout.class);
    // Divider lines are plain Views like mask_view, so only their ids have to exist.
    target.line_pinio1 = Utils.findRequiredView(source, R.id.line_pinio1, "field 'line_pinio1'");
    target.line_pinio2 = Utils.findRequiredView(source, R.id.line_pinio2, "field 'line_pinio2'");
    target.line_pinio3 = Utils.findRequiredView(source, R.id.line_pinio3, "field 'line_pinio3'");
    target.line_pinio4 = Utils.findRequiredView(source, R.id.line_pinio4, "field 'line_pinio4'");
  }

  @Override
  public void unbind() {
    // Reads the field into a local, then nulls the field before clearing anything, so a repeated
    // call throws at the check below rather than nulling again.
    BTFLPinIOFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the 42 fields set in the constructor is cleared in the same order, leaving the
    // fragment without references to the old view tree; any field added above needs a line here
    // too.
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
