/*
 * Binds a fragment's view fields to the views in its inflated layout, then releases them. The
 * constructor looks up each view by resource id in the given root and assigns it directly to the
 * matching field of the target, so the target must already expose those fields and the layout must
 * contain every id. After unbind() the target's view fields are null again, and this object keeps
 * no reference to the target.
 */
package com.dorrelia.android.Fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrelia.android.runcambf.R;

import net.cachapa.expandablelayout.ExpandableLayout;

import view.ModesScaleView;
import view.WiringGuideView;
import view.rangebar.RangeBar;

/**
 * Implements ButterKnife's Unbinder, so the fragment can keep it as an Unbinder and call unbind()
 * when its views go away; a single call clears every field this constructor set.
 */
public class BTTRPinIOFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind(); null here means the bindings were already cleared,
   * and a second unbind() relies on that to throw.
   */
  private BTTRPinIOFragment target;

  /**
   * Runs all lookups against source, the root of the fragment's inflated layout. Any id missing
   * from that layout, or a view of a different type than requested, makes the ButterKnife Utils
   * call throw, and the quoted field description goes into its error message. No field after the
   * failing one is assigned in that case.
   */
  public BTTRPinIOFragment_ViewBinding(BTTRPinIOFragment target, View source) {
    this.target = target;

    // The two hint containers, for the no-support and no-data cases, are bound as LinearLayouts,
    // each with its own TextView button bound right after it.
    target.no_support_fc_hint = Utils.findRequiredViewAsType(source, R.id.no_support_fc_hint, "field 'no_support_fc_hint'", LinearLayout.class);
    target.feedback_btn = Utils.findRequiredViewAsType(source, R.id.feedback_btn, "field 'feedback_btn'", TextView.class);
    target.no_data_fc_hint = Utils.findRequiredViewAsType(source, R.id.no_data_fc_hint, "field 'no_data_fc_hint'", LinearLayout.class);
    target.pull_data_btn = Utils.findRequiredViewAsType(source, R.id.pull_data_btn, "field 'pull_data_btn'", TextView.class);
    target.wiring_guide_ll = Utils.findRequiredViewAsType(source, R.id.wiring_guide_ll, "field 'wiring_guide_ll'", LinearLayout.class);
    target.pinio_manager_btn = Utils.findRequiredViewAsType(source, R.id.pinio_manager_btn, "field 'pinio_manager_btn'", TextView.class);
    target.bind_reboot_btn = Utils.findRequiredViewAsType(source, R.id.bind_reboot_btn, "field 'bind_reboot_btn'", TextView.class);
    target.choose_fc_btn = Utils.findRequiredViewAsType(source, R.id.choose_fc_btn, "field 'choose_fc_btn'", TextView.class);
    target.choose_device_btn = Utils.findRequiredViewAsType(source, R.id.choose_device_btn, "field 'choose_device_btn'", TextView.class);
    // The field name and the resource id differ here (pinio_guide); a renamed id in the layout
    // must be changed in this lookup as well.
    target.mWiringGuideView = Utils.findRequiredViewAsType(source, R.id.pinio_guide, "field 'mWiringGuideView'", WiringGuideView.class);
    target.associate_pin_spinner = Utils.findRequiredViewAsType(source, R.id.associate_pin_spinner, "field 'associate_pin_spinner'", Spinner.class);
    target.associate_mode_spinner = Utils.findRequiredViewAsType(source, R.id.associate_mode_spinner, "field 'associate_mode_spinner'", Spinner.class);
    target.electric_level_pin_spinner = Utils.findRequiredViewAsType(source, R.id.electric_level_pin_spinner, "field 'electric_level_pin_spinner'", Spinner.class);
    // The expandable section and the spinner, min/max labels, range bar and scale view after it
    // are all required, so the layout has to include them even if it never shows them.
    target.associate_mode_expandable = Utils.findRequiredViewAsType(source, R.id.associate_mode_expandable, "field 'associate_mode_expandable'", ExpandableLayout.class);
    target.spinner_aux = Utils.findRequiredViewAsType(source, R.id.spinner_aux, "field 'spinner_aux'", Spinner.class);
    target.mode_min = Utils.findRequiredViewAsType(source, R.id.mode_min, "field 'mode_min'", TextView.class);
    target.mode_max = Utils.findRequiredViewAsType(source, R.id.mode_max, "field 'mode_max'", TextView.class);
    target.mode_rangebar = Utils.findRequiredViewAsType(source, R.id.mode_rangebar, "field 'mode_rangebar'", RangeBar.class);
    // The id used here (fg_arming_mModesScaleView) does not follow the field name, so look up this
    // id, not the field name, when editing the layout.
    target.mModesScaleView = Utils.findRequiredViewAsType(source, R.id.fg_arming_mModesScaleView, "field 'mModesScaleView'", ModesScaleView.class);
    // Looked up with findRequiredView and no type argument, so mask_view is a plain View and any
    // view class under that id is accepted.
    target.mask_view = Utils.findRequiredView(source, R.id.bttr_mask_view, "field 'mask_view'");
    target.pinio_ll_expandable = Utils.findRequiredViewAsType(source, R.id.pinio_ll_expandable, "field 'pinio_ll_expandable'", ExpandableLayout.class);
    target.bottom_btn_ll = Utils.findRequiredViewAsType(source, R.id.bottom_btn_ll, "field 'bottom_btn_ll'", LinearLayout.class);
    // The four pin rows share one id pattern, name_pinioN, pin_mode_pinioN, clear_btn_pinioN,
    // content_pinioN and line_pinioN for N from 1 to 4. Adding a fifth row needs a new field in
    // the fragment, a lookup here and a matching reset in unbind().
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
    // The divider lines are bound as untyped Views, like mask_view.
    target.line_pinio1 = Utils.findRequiredView(source, R.id.line_pinio1, "field 'line_pinio1'");
    target.line_pinio2 = Utils.findRequiredView(source, R.id.line_pinio2, "field 'line_pinio2'");
    target.line_pinio3 = Utils.findRequiredView(source, R.id.line_pinio3, "field 'line_pinio3'");
    target.line_pinio4 = Utils.findRequiredView(source, R.id.line_pinio4, "field 'line_pinio4'");
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the member set to null before the fields are touched. A
    // second unbind() therefore finds null and throws IllegalStateException rather than silently
    // doing nothing.
    BTTRPinIOFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resetting each field drops the fragment's references to the destroyed view tree. Every field
    // assigned in the constructor has a matching reset here, and any field added above needs one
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
