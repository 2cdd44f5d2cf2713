/*
 * Binds the views of the BTTRVTXFragment screen to that fragment's fields and clears them again on
 * unbind: forty channel text fields in eight groups of five, two spinners, a switch, a save button
 * and a device value label. All lookups run once in the constructor against one inflated root.
 * That root must contain every id with a matching view class, or construction fails with an
 * IllegalStateException naming the field. The target reference is the only state; unbind nulls it
 * first, so each binding object can be unbound once.
 */
package com.dorrelia.android.Fragment.bttr;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dorrelia.android.R;
import com.suke.widget.SwitchButton;

import butterknife.internal.Utils;

/**
 * The fragment's fields are assigned from this class, so they need package visibility and must
 * keep the exact names used here. Renaming one means changing both the constructor and unbind.
 */
public class BTTRVTXFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment from construction until the first unbind; null marks a binding that has
     * already been cleared.
     */
    private BTTRVTXFragment target;

    public BTTRVTXFragment_ViewBinding(BTTRVTXFragment target, View source) {
        this.target = target;

        // Each channel field name repeats its layout id. Groups ch1 to ch8 each bind five
        // TextViews, forty in total, and every one is required, so a layout that omits any cell
        // fails in this constructor.
        target.ch1_5865 = Utils.findRequiredViewAsType(source, R.id.ch1_5865, "field 'ch1_5865'", TextView.class);
        target.ch1_5733 = Utils.findRequiredViewAsType(source, R.id.ch1_5733, "field 'ch1_5733'", TextView.class);
        target.ch1_5705 = Utils.findRequiredViewAsType(source, R.id.ch1_5705, "field 'ch1_5705'", TextView.class);
        target.ch1_5740 = Utils.findRequiredViewAsType(source, R.id.ch1_5740, "field 'ch1_5740'", TextView.class);
        target.ch1_5658 = Utils.findRequiredViewAsType(source, R.id.ch1_5658, "field 'ch1_5658'", TextView.class);

        target.ch2_5845 = Utils.findRequiredViewAsType(source, R.id.ch2_5845, "field 'ch2_5845'", TextView.class);
        target.ch2_5752 = Utils.findRequiredViewAsType(source, R.id.ch2_5752, "field 'ch2_5752'", TextView.class);
        target.ch2_5685 = Utils.findRequiredViewAsType(source, R.id.ch2_5685, "field 'ch2_5685'", TextView.class);
        target.ch2_5760 = Utils.findRequiredViewAsType(source, R.id.ch2_5760, "field 'ch2_5760'", TextView.class);
        target.ch2_5695 = Utils.findRequiredViewAsType(source, R.id.ch2_5695, "field 'ch2_5695'", TextView.class);

        target.ch3_5825 = Utils.findRequiredViewAsType(source, R.id.ch3_5825, "field 'ch3_5825'", TextView.class);
        target.ch3_5771 = Utils.findRequiredViewAsType(source, R.id.ch3_5771, "field 'ch3_5771'", TextView.class);
        target.ch3_5665 = Utils.findRequiredViewAsType(source, R.id.ch3_5665, "field 'ch3_5665'", TextView.class);
        target.ch3_5780 = Utils.findRequiredViewAsType(source, R.id.ch3_5780, "field 'ch3_5780'", TextView.class);
        target.ch3_5732 = Utils.findRequiredViewAsType(source, R.id.ch3_5732, "field 'ch3_5732'", TextView.class);

        target.ch4_5805 = Utils.findRequiredViewAsType(source, R.id.ch4_5805, "field 'ch4_5805'", TextView.class);
        target.ch4_5790 = Utils.findRequiredViewAsType(source, R.id.ch4_5790, "field 'ch4_5790'", TextView.class);
        target.ch4_5645 = Utils.findRequiredViewAsType(source, R.id.ch4_5645, "field 'ch4_5645'", TextView.class);
        target.ch4_5800 = Utils.findRequiredViewAsType(source, R.id.ch4_5800, "field 'ch4_5800'", TextView.class);
        target.ch4_5769 = Utils.findRequiredViewAsType(source, R.id.ch4_5769, "field 'ch4_5769'", TextView.class);

        target.ch5_5785 = Utils.findRequiredViewAsType(source, R.id.ch5_5785, "field 'ch5_5785'", TextView.class);
        target.ch5_5809 = Utils.findRequiredViewAsType(source, R.id.ch5_5809, "field 'ch5_5809'", TextView.class);
        target.ch5_5885 = Utils.findRequiredViewAsType(source, R.id.ch5_5885, "field 'ch5_5885'", TextView.class);
        target.ch5_5820 = Utils.findRequiredViewAsType(source, R.id.ch5_5820, "field 'ch5_5820'", TextView.class);
        target.ch5_5806 = Utils.findRequiredViewAsType(source, R.id.ch5_5806, "field 'ch5_5806'", TextView.class);

        target.ch6_5765 = Utils.findRequiredViewAsType(source, R.id.ch6_5765, "field 'ch6_5765'", TextView.class);
        target.ch6_5828 = Utils.findRequiredViewAsType(source, R.id.ch6_5828, "field 'ch6_5828'", TextView.class);
        target.ch6_5905 = Utils.findRequiredViewAsType(source, R.id.ch6_5905, "field 'ch6_5905'", TextView.class);
        target.ch6_5840 = Utils.findRequiredViewAsType(source, R.id.ch6_5840, "field 'ch6_5840'", TextView.class);
        target.ch6_5843 = Utils.findRequiredViewAsType(source, R.id.ch6_5843, "field 'ch6_5843'", TextView.class);

        target.ch7_5745 = Utils.findRequiredViewAsType(source, R.id.ch7_5745, "field 'ch7_5745'", TextView.class);
        target.ch7_5847 = Utils.findRequiredViewAsType(source, R.id.ch7_5847, "field 'ch7_5847'", TextView.class);
        target.ch7_5925 = Utils.findRequiredViewAsType(source, R.id.ch7_5925, "field 'ch7_5925'", TextView.class);
        target.ch7_5860 = Utils.findRequiredViewAsType(source, R.id.ch7_5860, "field 'ch7_5860'", TextView.class);
        target.ch7_5880 = Utils.findRequiredViewAsType(source, R.id.ch7_5880, "field 'ch7_5880'", TextView.class);

        target.ch8_5725 = Utils.findRequiredViewAsType(source, R.id.ch8_5725, "field 'ch8_5725'", TextView.class);
        target.ch8_5866 = Utils.findRequiredViewAsType(source, R.id.ch8_5866, "field 'ch8_5866'", TextView.class);
        target.ch8_5945 = Utils.findRequiredViewAsType(source, R.id.ch8_5945, "field 'ch8_5945'", TextView.class);
        // ch7_5880 and ch8_5880 share a numeric suffix but are distinct ids and distinct fields,
        // so neither lookup overwrites the other.
        target.ch8_5880 = Utils.findRequiredViewAsType(source, R.id.ch8_5880, "field 'ch8_5880'", TextView.class);
        target.ch8_5917 = Utils.findRequiredViewAsType(source, R.id.ch8_5917, "field 'ch8_5917'", TextView.class);

        // The two spinners are bound as android.widget.Spinner, and low_power_disarm_switch as
        // SwitchButton from com.suke.widget. A layout using a different switch class would fail
        // the type check here.
        target.spinner_vtx_device               = Utils.findRequiredViewAsType(source, R.id.bttr_vtx_spinner_vtx_device, "field 'spinner_vtx_device'", Spinner.class);
        target.spinner_power                    = Utils.findRequiredViewAsType(source, R.id.bttr_vtx_spinner_power, "field 'spinner_power'", Spinner.class);
        target.low_power_disarm_switch          = Utils.findRequiredViewAsType(source, R.id.bttr_vtx_low_power_disarm_switch, "field 'low_power_disarm_switch'", SwitchButton.class);

        // saveBtn and vtx_dev_value are requested as TextView, so the save control can be any
        // TextView subclass, such as a Button.
        target.saveBtn      = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'saveBtn'", TextView.class);
        target.vtx_dev_value = Utils.findRequiredViewAsType(source, R.id.bttr_vtx_dev_value, "field 'vtx_dev_value'", TextView.class);
    }

    /**
     * Copies target into a local and nulls the field before clearing the fragment's references. A
     * repeated call therefore throws IllegalStateException with "Bindings already cleared."
     * instead of quietly succeeding.
     */
    @Override
    public void unbind() {
        BTTRVTXFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All forty-five fields set in the constructor are nulled here. A field added to the
        // constructor but left out here would keep the old view referenced from the fragment after
        // unbind.
        target.ch1_5865 = null;
        target.ch1_5733 = null;
        target.ch1_5705 = null;
        target.ch1_5740 = null;
        target.ch1_5658 = null;

        target.ch2_5845 = null;
        target.ch2_5752 = null;
        target.ch2_5685 = null;
        target.ch2_5760 = null;
        target.ch2_5695 = null;

        target.ch3_5825 = null;
        target.ch3_5771 = null;
        target.ch3_5665 = null;
        target.ch3_5780 = null;
        target.ch3_5732 = null;

        target.ch4_5805 = null;
        target.ch4_5790 = null;
        target.ch4_5645 = null;
        target.ch4_5800 = null;
        target.ch4_5769 = null;

        target.ch5_5785 = null;
        target.ch5_5809 = null;
        target.ch5_5885 = null;
        target.ch5_5820 = null;
        target.ch5_5806 = null;

        target.ch6_5765 = null;
        target.ch6_5828 = null;
        target.ch6_5905 = null;
        target.ch6_5840 = null;
        target.ch6_5843 = null;

        target.ch7_5745 = null;
        target.ch7_5847 = null;
        target.ch7_5925 = null;
        target.ch7_5860 = null;
        target.ch7_5880 = null;

        target.ch8_5725 = null;
        target.ch8_5866 = null;
        target.ch8_5945 = null;
        target.ch8_5880 = null;
        target.ch8_5917 = null;

        target.spinner_vtx_device   = null;
        target.spinner_power        = null;
        target.low_power_disarm_switch   = null;

        target.saveBtn      = null;
        target.vtx_dev_value = null;
    }
}
