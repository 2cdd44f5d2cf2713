/*
 * ButterKnife binding that assigns views from a fragment's layout to that fragment's fields and
 * clears them again in unbind. Every lookup is required: a missing id, or a view not of the stated
 * class, makes the constructor throw with the quoted field text in the message. Any fields
 * assigned before the failing lookup are already set.
 */
package com.dorrelia.android.Fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;
import com.dorrelia.android.runcambf.R;

import net.cachapa.expandablelayout.ExpandableLayout;

import view.SnappingStepper;

public class BTFLNewVTXFragment_ViewBinding implements Unbinder {

    private BTFLNewVTXFragment target;

    /**
     * Runs when ButterKnife.bind is called with this fragment and its root view. Each view is
     * looked up under the given source view.
     */
    public BTFLNewVTXFragment_ViewBinding(BTFLNewVTXFragment target, View source) {
        this.target = target;

        // Uses the same id that the modes fragment's binding uses for its save button, so this
        // layout must also define that id.
        target.save_btn = Utils.findRequiredViewAsType(source, R.id.btfl_mode_tv_save, "field 'save_btn'", TextView.class);
        target.vtx_dev_value = Utils.findRequiredViewAsType(source, R.id.vtx_dev_value, "field 'vtx_dev_value'", TextView.class);
        target.select_vtx_ll = Utils.findRequiredViewAsType(source, R.id.select_vtx_ll, "field 'select_vtx_ll'", LinearLayout.class);
        target.spinner_vtx_type = Utils.findRequiredViewAsType(source, R.id.spinner_vtx_type, "field 'spinner_vtx_type'", Spinner.class);
        target.change_band_channel_ll = Utils.findRequiredViewAsType(source, R.id.change_band_channel_ll, "field 'change_band_channel_ll'", LinearLayout.class);
        // SnappingStepper is a custom view class; the lookup checks that the view really is one
        // before the field is assigned.
        target.add_band_stepper = Utils.findRequiredViewAsType(source, R.id.add_band_stepper, "field 'add_band_stepper'", SnappingStepper.class);
        target.add_channels_stepper = Utils.findRequiredViewAsType(source, R.id.add_channels_stepper, "field 'add_channels_stepper'", SnappingStepper.class);
        target.table_content = Utils.findRequiredViewAsType(source, R.id.table_content, "field 'table_content'", LinearLayout.class);
        // Looked up without a class, so any View type is accepted and no cast check happens.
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
        // The field name differs from the id; the quoted text names the field, which is what an
        // error message reports.
        target.notSupportedView = Utils.findRequiredViewAsType(source, R.id.not_support_message, "field 'notSupportedView'", LinearLayout.class);
        target.vtxTableNotConfiguredMessage = Utils.findRequiredViewAsType(source, R.id.vtx_table_not_configured_message, "field 'vtxTableNotConfiguredMessage'", TextView.class);
        // Like vtx_power_line, this is taken as a plain View with no type check.
        target.vtxTableNotConfiguredMessageLine = Utils.findRequiredView(source, R.id.vtx_table_not_configured_message_line, "field 'vtxTableNotConfiguredMessageLine'");
        // The expandable container from the expandablelayout library must be of that exact class
        // or one derived from it.
        target.value_input_expandable = Utils.findRequiredViewAsType(source, R.id.value_input_expandable, "field 'value_input_expandable'", ExpandableLayout.class);
        target.value_input_et = Utils.findRequiredViewAsType(source, R.id.value_input_et, "field 'value_input_et'", EditText.class);
        target.value_input_stepper = Utils.findRequiredViewAsType(source, R.id.value_input_stepper, "field 'value_input_stepper'", SnappingStepper.class);
        // This field is bound to the close_value_input id, not an id of its own name.
        target.close_input_kk = Utils.findRequiredViewAsType(source, R.id.close_value_input, "field 'close_input_kk'", LinearLayout.class);
        // The loading indicator is a SpinKitView from the spinkit library and is bound to the
        // httpLoadingProgress id.
        target.loadHttpRequestProgress = Utils.findRequiredViewAsType(source, R.id.httpLoadingProgress, "field 'loadHttpRequestProgress'", SpinKitView.class);
    }

    /**
     * Releases the fragment's references to views from its old layout. target is cleared first, so
     * a repeated call fails with IllegalStateException instead of silently succeeding.
     */
    @Override
    public void unbind() {
        BTFLNewVTXFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clears the fields in the order they were bound. Every field assigned in the constructor
        // needs a matching null here, or the fragment keeps a reference to that view.
        target.save_btn = null;
        target.vtx_dev_value = null;
        target.select_vtx_ll = null;
        target.spinner_vtx_type = null;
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
        target.loadHttpRequestProgress = null;
    }
}
