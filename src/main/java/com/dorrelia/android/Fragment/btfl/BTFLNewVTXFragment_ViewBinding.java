/*
 * Looks up each view the VTX fragment uses in the inflated layout by its id and stores it in the
 * matching field of the target fragment. unbind later sets every one of those fields back to null.
 * Each lookup is required, so the layout passed in must hold all these ids. The binding keeps the
 * fragment as target until unbind, which clears target before the fields so a second call throws
 * IllegalStateException.
 */
package com.dorrelia.android.Fragment.btfl;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dorrelia.android.R;

import net.cachapa.expandablelayout.ExpandableLayout;

import view.SnappingStepper;

public class BTFLNewVTXFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; null once unbind has run.
   */
  public BTFLNewVTXFragment target;

  /**
   * Each lookup passes a description naming its field, which goes into the exception when the id
   * is absent from source or the view has a different type.
   */
  public BTFLNewVTXFragment_ViewBinding(BTFLNewVTXFragment target, View source) {
    this.target = target;

    target.save_btn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'save_btn'", TextView.class);
    target.vtx_dev_value = Utils.findRequiredViewAsType(source, R.id.vtx_dev_value, "field 'vtx_dev_value'", TextView.class);
    target.change_band_channel_ll = Utils.findRequiredViewAsType(source, R.id.change_band_channel_ll, "field 'change_band_channel_ll'", LinearLayout.class);
    target.add_band_stepper = Utils.findRequiredViewAsType(source, R.id.add_band_stepper, "field 'add_band_stepper'", SnappingStepper.class);
    target.add_channels_stepper = Utils.findRequiredViewAsType(source, R.id.add_channels_stepper, "field 'add_channels_stepper'", SnappingStepper.class);
    target.table_content = Utils.findRequiredViewAsType(source, R.id.table_content, "field 'table_content'", LinearLayout.class);
    // Stored as a plain View with no type check, as is vtxTableNotConfiguredMessageLine below.
    target.vtx_power_line = Utils.findRequiredView(source, R.id.vtx_power_line, "field 'vtx_power_line'");
    target.vtx_power_ll = Utils.findRequiredViewAsType(source, R.id.vtx_power_ll, "field 'vtx_power_ll'", LinearLayout.class);
    target.add_vtx_power_stepper = Utils.findRequiredViewAsType(source, R.id.add_vtx_power_stepper, "field 'add_vtx_power_stepper'", SnappingStepper.class);
    target.vtx_power_content = Utils.findRequiredViewAsType(source, R.id.vtx_power_content, "field 'vtx_power_content'", LinearLayout.class);
    target.input_frequency_switch = Utils.findRequiredViewAsType(source, R.id.input_frequency_switch, "field 'input_frequency_switch'", Switch.class);
    target.input_frequency_true_view = Utils.findRequiredViewAsType(source, R.id.input_frequency_true_view, "field 'input_frequency_true_view'", LinearLayout.class);
    target.vtx_frequency_stepper = Utils.findRequiredViewAsType(source, R.id.vtx_frequency_stepper, "field 'vtx_frequency_stepper'", SnappingStepper.class);
    target.input_frequency_false_view1 = Utils.findRequiredViewAsType(source, R.id.input_frequency_false_view1, "field 'input_frequency_false_view1'", LinearLayout.class);
    target.spinner_vtx_band = Utils.findRequiredViewAsType(source, R.id.spinner_vtx_band, "field 'spinner_vtx_band'", Spinner.class);
    target.input_frequency_false_view2 = Utils.findRequiredViewAsType(source, R.id.input_frequency_false_view2, "field 'input_frequency_false_view2'", LinearLayout.class);
    target.spinner_vtx_channel = Utils.findRequiredViewAsType(source, R.id.spinner_vtx_channel, "field 'spinner_vtx_channel'", Spinner.class);
    target.spinner_vtx_power = Utils.findRequiredViewAsType(source, R.id.spinner_vtx_power, "field 'spinner_vtx_power'", Spinner.class);
    target.pit_mode_switch = Utils.findRequiredViewAsType(source, R.id.pit_mode_switch, "field 'pit_mode_switch'", Switch.class);
    target.pit_mode_frequency_stepper = Utils.findRequiredViewAsType(source, R.id.pit_mode_frequency_stepper, "field 'pit_mode_frequency_stepper'", SnappingStepper.class);
    target.spinner_vtx_low_power_disarm = Utils.findRequiredViewAsType(source, R.id.spinner_vtx_low_power_disarm, "field 'spinner_vtx_low_power_disarm'", Spinner.class);
    // The field name differs from the layout id: notSupportedView comes from
    // ll_default_not_supported.
    target.notSupportedView = Utils.findRequiredViewAsType(source, R.id.ll_default_not_supported, "field 'notSupportedView'", LinearLayout.class);

    // tv_configure_warning fills vtxTableNotConfiguredMessage and tv_configure_line fills
    // vtxTableNotConfiguredMessageLine.
    target.vtxTableNotConfiguredMessage = Utils.findRequiredViewAsType(source, R.id.tv_configure_warning, "field 'vtxTableNotConfiguredMessage'", TextView.class);
    target.vtxTableNotConfiguredMessageLine = Utils.findRequiredView(source, R.id.tv_configure_line, "field 'vtxTableNotConfiguredMessageLine'");
    target.value_input_expandable = Utils.findRequiredViewAsType(source, R.id.value_input_expandable, "field 'value_input_expandable'", ExpandableLayout.class);
    target.value_input_et = Utils.findRequiredViewAsType(source, R.id.value_input_et, "field 'value_input_et'", EditText.class);
    target.value_input_stepper = Utils.findRequiredViewAsType(source, R.id.value_input_stepper, "field 'value_input_stepper'", SnappingStepper.class);
    target.close_input_kk = Utils.findRequiredViewAsType(source, R.id.close_input_kk, "field 'close_input_kk'", LinearLayout.class);
    target.vtx_load_table_btn = Utils.findRequiredViewAsType(source, R.id.vtx_load_table_btn, "field 'vtx_load_table_btn'", TextView.class);
  }

  @Override
  public void unbind() {
    BTFLNewVTXFragment target = this.target;
    // Guards against a second call, since target is cleared before any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The same fields the constructor set, each nulled so the fragment stops holding these views.
    target.save_btn = null;
    target.vtx_dev_value = null;
    target.change_band_channel_ll = null;
    target.add_band_stepper = null;
    target.add_channels_stepper = null;
    target.table_content = null;
    target.vtx_power_line = null;
    target.vtx_power_ll = null;
    target.add_vtx_power_stepper = null;
    target.vtx_power_content = null;
    target.input_frequency_switch = null;
    target.input_frequency_true_view = null;
    target.vtx_frequency_stepper = null;
    target.input_frequency_false_view1 = null;
    target.spinner_vtx_band = null;
    target.input_frequency_false_view2 = null;
    target.spinner_vtx_channel = null;
    target.spinner_vtx_power = null;
    target.pit_mode_switch = null;
    target.pit_mode_frequency_stepper = null;
    target.spinner_vtx_low_power_disarm = null;
    target.notSupportedView = null;
    target.vtxTableNotConfiguredMessage = null;
    target.vtxTableNotConfiguredMessageLine = null;
    target.value_input_expandable = null;
    target.value_input_et = null;
    target.value_input_stepper = null;
    target.close_input_kk = null;
    target.vtx_load_table_btn = null;
  }
}
