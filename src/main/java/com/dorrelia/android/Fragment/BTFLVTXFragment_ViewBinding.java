/*
 * Wires the views of a layout into the fields of a BTFLVTXFragment and clears them again,
 * following ButterKnife's Unbinder contract. The constructor looks up each view in the given root
 * view and assigns it to the matching fragment field. unbind() later sets the same 45 fields back
 * to null and drops the stored fragment reference. The fragment reference is the only state the
 * binder keeps, and it also marks whether the bindings are still live, so construction must come
 * before unbind() and unbind() may run only once.
 */
package com.dorrelia.android.Fragment;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dorrelia.android.R;
import com.suke.widget.SwitchButton;

/**
 * One instance serves one fragment and one inflated layout; a new instance is needed for each new
 * view hierarchy, since unbind() leaves this one unusable.
 */
public class BTFLVTXFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind(); a null value means the bindings were already
     * released, which unbind() checks for.
     */
    private BTFLVTXFragment fragment;

    /**
     * Binding happens entirely in the constructor, so the fragment's view fields are usable as
     * soon as this returns. Every lookup is a required one, so if source lacks any of the ids, or
     * a view has a different type, construction fails with an exception instead of leaving a field
     * null.
     */
    public BTFLVTXFragment_ViewBinding(BTFLVTXFragment fragment, View source) {
        this.fragment = fragment;
        // The forty ch fields come in eight groups of five TextViews and are bound by literal
        // resource ids. Within a group the ids are not in line order, for example 2131231331,
        // 2131231329, 2131231328 for the first three lines. Each field is tied to its own id, not
        // to its position, so any change to the layout's ids must be matched here by value.
        fragment.ch1_5865 = butterknife.internal.Utils.findRequiredViewAsType(source, 2131231331, "field 'ch1_5865'", TextView.class);
        fragment.ch1_5733 = butterknife.internal.Utils.findRequiredViewAsType(source, 2131231329, "field 'ch1_5733'", TextView.class);
        fragment.ch1_5705 = butterknife.internal.Utils.findRequiredViewAsType(source, 2131231328, "field 'ch1_5705'", TextView.class);
        fragment.ch1_5740 = butterknife.internal.Utils.findRequiredViewAsType(source, 2131231330, "field 'ch1_5740'", TextView.class);
        fragment.ch1_5658 = butterknife.internal.Utils.findRequiredViewAsType(source, 2131231327, "field 'ch1_5658'", TextView.class);
        fragment.ch2_5845 = butterknife.internal.Utils.findRequiredViewAsType(source, 2131231336, "field 'ch2_5845'", TextView.class);
        fragment.ch2_5752 = butterknife.internal.Utils.findRequiredViewAsType(source, 2131231334, "field 'ch2_5752'", TextView.class);
        fragment.ch2_5685 = butterknife.internal.Utils.findRequiredViewAsType(source, 2131231332, "field 'ch2_5685'", TextView.class);
        fragment.ch2_5760 = butterknife.internal.Utils.findRequiredViewAsType(source, 2131231335, "field 'ch2_5760'", TextView.class);
        fragment.ch2_5695 = butterknife.internal.Utils.findRequiredViewAsType(source, 2131231333, "field 'ch2_5695'", TextView.class);
        fragment.ch3_5825 = butterknife.internal.Utils.findRequiredViewAsType(source, 2131231341, "field 'ch3_5825'", TextView.class);
        fragment.ch3_5771 = butterknife.internal.Utils.findRequiredViewAsType(source, 2131231339, "field 'ch3_5771'", TextView.class);
        fragment.ch3_5665 = butterknife.internal.Utils.findRequiredViewAsType(source, 2131231337, "field 'ch3_5665'", TextView.class);
        fragment.ch3_5780 = butterknife.internal.Utils.findRequiredViewAsType(source, 2131231340, "field 'ch3_5780'", TextView.class);
        fragment.ch3_5732 = butterknife.internal.Utils.findRequiredViewAsType(source, 2131231338, "field 'ch3_5732'", TextView.class);
        fragment.ch4_5805 = butterknife.internal.Utils.findRequiredViewAsType(source, 2131231346, "field 'ch4_5805'", TextView.class);
        fragment.ch4_5790 = butterknife.internal.Utils.findRequiredViewAsType(source, 2131231344, "field 'ch4_5790'", TextView.class);
        fragment.ch4_5645 = butterknife.internal.Utils.findRequiredViewAsType(source, 2131231342, "field 'ch4_5645'", TextView.class);
        fragment.ch4_5800 = butterknife.internal.Utils.findRequiredViewAsType(source, 2131231345, "field 'ch4_5800'", TextView.class);
        fragment.ch4_5769 = butterknife.internal.Utils.findRequiredViewAsType(source, 2131231343, "field 'ch4_5769'", TextView.class);
        fragment.ch5_5785 = butterknife.internal.Utils.findRequiredViewAsType(source, 2131231347, "field 'ch5_5785'", TextView.class);
        fragment.ch5_5809 = butterknife.internal.Utils.findRequiredViewAsType(source, 2131231349, "field 'ch5_5809'", TextView.class);
        fragment.ch5_5885 = butterknife.internal.Utils.findRequiredViewAsType(source, 2131231351, "field 'ch5_5885'", TextView.class);
        fragment.ch5_5820 = butterknife.internal.Utils.findRequiredViewAsType(source, 2131231350, "field 'ch5_5820'", TextView.class);
        fragment.ch5_5806 = butterknife.internal.Utils.findRequiredViewAsType(source, 2131231348, "field 'ch5_5806'", TextView.class);
        fragment.ch6_5765 = butterknife.internal.Utils.findRequiredViewAsType(source, 2131231352, "field 'ch6_5765'", TextView.class);
        fragment.ch6_5828 = butterknife.internal.Utils.findRequiredViewAsType(source, 2131231353, "field 'ch6_5828'", TextView.class);
        fragment.ch6_5905 = butterknife.internal.Utils.findRequiredViewAsType(source, 2131231356, "field 'ch6_5905'", TextView.class);
        fragment.ch6_5840 = butterknife.internal.Utils.findRequiredViewAsType(source, 2131231354, "field 'ch6_5840'", TextView.class);
        fragment.ch6_5843 = butterknife.internal.Utils.findRequiredViewAsType(source, 2131231355, "field 'ch6_5843'", TextView.class);
        fragment.ch7_5745 = butterknife.internal.Utils.findRequiredViewAsType(source, 2131231357, "field 'ch7_5745'", TextView.class);
        fragment.ch7_5847 = butterknife.internal.Utils.findRequiredViewAsType(source, 2131231358, "field 'ch7_5847'", TextView.class);
        fragment.ch7_5925 = butterknife.internal.Utils.findRequiredViewAsType(source, 2131231361, "field 'ch7_5925'", TextView.class);
        fragment.ch7_5860 = butterknife.internal.Utils.findRequiredViewAsType(source, 2131231359, "field 'ch7_5860'", TextView.class);
        fragment.ch7_5880 = butterknife.internal.Utils.findRequiredViewAsType(source, 2131231360, "field 'ch7_5880'", TextView.class);
        fragment.ch8_5725 = butterknife.internal.Utils.findRequiredViewAsType(source, 2131231362, "field 'ch8_5725'", TextView.class);
        fragment.ch8_5866 = butterknife.internal.Utils.findRequiredViewAsType(source, 2131231363, "field 'ch8_5866'", TextView.class);
        fragment.ch8_5945 = butterknife.internal.Utils.findRequiredViewAsType(source, 2131231366, "field 'ch8_5945'", TextView.class);
        fragment.ch8_5880 = butterknife.internal.Utils.findRequiredViewAsType(source, 2131231364, "field 'ch8_5880'", TextView.class);
        fragment.ch8_5917 = butterknife.internal.Utils.findRequiredViewAsType(source, 2131231365, "field 'ch8_5917'", TextView.class);
        // The last five bindings use named R.id constants rather than numbers, so they follow the
        // layout even if the generated id values change.
        fragment.spinner_vtx_device = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.spinner_vtx_device, "field 'spinner_vtx_device'",
                Spinner.class);
        fragment.spinner_power = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.spinner_power, "field 'spinner_power'", Spinner.class);
        // The disarm toggle is a SwitchButton from a third-party widget library, not an Android
        // framework view. The layout element must be of that class for the typed lookup to
        // succeed.
        fragment.low_power_disarm_switch = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.low_power_disarm_switch,
                "field 'low_power_disarm_switch'", SwitchButton.class);
        // The field is named saveBtn but is bound to the view with id tv_save as a plain TextView.
        // Click handling is not set up here.
        fragment.saveBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'saveBtn'", TextView.class);
        fragment.vtx_dev_value = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.vtx_dev_value, "field 'vtx_dev_value'", TextView.class);
    }

    /**
     * Releases the view references so the fragment no longer holds views it does not own once its
     * view hierarchy is gone.
     */
    @Override
    public void unbind() {
        BTFLVTXFragment fragment = this.fragment;
        // A second call finds the reference already null and throws, so callers must guard against
        // calling unbind() more than once.
        if(fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The binder's own reference is cleared before the fields, so even a failure while
            // clearing them leaves it in the already-unbound state.
            this.fragment = null;
            // Each field bound in the constructor is set back to null here, 45 in all. A field
            // added to the constructor must also be cleared in this list, or its view would stay
            // reachable through the fragment after unbinding.
            fragment.ch1_5865 = null;
            fragment.ch1_5733 = null;
            fragment.ch1_5705 = null;
            fragment.ch1_5740 = null;
            fragment.ch1_5658 = null;
            fragment.ch2_5845 = null;
            fragment.ch2_5752 = null;
            fragment.ch2_5685 = null;
            fragment.ch2_5760 = null;
            fragment.ch2_5695 = null;
            fragment.ch3_5825 = null;
            fragment.ch3_5771 = null;
            fragment.ch3_5665 = null;
            fragment.ch3_5780 = null;
            fragment.ch3_5732 = null;
            fragment.ch4_5805 = null;
            fragment.ch4_5790 = null;
            fragment.ch4_5645 = null;
            fragment.ch4_5800 = null;
            fragment.ch4_5769 = null;
            fragment.ch5_5785 = null;
            fragment.ch5_5809 = null;
            fragment.ch5_5885 = null;
            fragment.ch5_5820 = null;
            fragment.ch5_5806 = null;
            fragment.ch6_5765 = null;
            fragment.ch6_5828 = null;
            fragment.ch6_5905 = null;
            fragment.ch6_5840 = null;
            fragment.ch6_5843 = null;
            fragment.ch7_5745 = null;
            fragment.ch7_5847 = null;
            fragment.ch7_5925 = null;
            fragment.ch7_5860 = null;
            fragment.ch7_5880 = null;
            fragment.ch8_5725 = null;
            fragment.ch8_5866 = null;
            fragment.ch8_5945 = null;
            fragment.ch8_5880 = null;
            fragment.ch8_5917 = null;
            fragment.spinner_vtx_device = null;
            fragment.spinner_power = null;
            fragment.low_power_disarm_switch = null;
            fragment.saveBtn = null;
            fragment.vtx_dev_value = null;
        }
    }
}
