/*
 * Binds the views of a VTX settings screen into a BTFLVTXFragment and releases them. The
 * constructor looks up 45 ids within the given root view: a grid of 40 TextViews named by row
 * prefixes ch1 to ch8 with five per row, then two spinners, a SwitchButton, a save button and a
 * value label. unbind drops its reference to the fragment and then nulls all 45 fields. The
 * fragment should read these fields only after the constructor returns, and unbind works only
 * once.
 */
package com.dorrelia.android.Fragment.btfl;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dorrelia.android.R;
import com.suke.widget.SwitchButton;

import butterknife.internal.Utils;

public class BTFLVTXFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; set once by the constructor and nulled by the first unbind, which is what
   * a second unbind detects.
   */
  private BTFLVTXFragment target;

  /**
   * source should be the inflated root of this fragment's layout. Every call below throws
   * IllegalStateException when its id is missing or its view is not of the named class, and the
   * quoted text names the field in that message. A failure partway leaves the fields above it
   * assigned and those below it unset, while this.target is already set.
   */
  public BTFLVTXFragment_ViewBinding(BTFLVTXFragment target, View source) {
    this.target = target;

    // Each row prefix ch1 to ch8 has exactly five entries, listed in the same order in unbind.
    // Field names combine a row prefix with a number, and each field has its own id of the same
    // spelling, so the pair must be renamed together.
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
    // ch8_5880 shares its number with ch7_5880 but is a separate field bound from a separate id;
    // the row prefix is the only thing telling them apart, and swapping the ids would swap which
    // field holds which view.
    target.ch8_5880 = Utils.findRequiredViewAsType(source, R.id.ch8_5880, "field 'ch8_5880'", TextView.class);
    target.ch8_5917 = Utils.findRequiredViewAsType(source, R.id.ch8_5917, "field 'ch8_5917'", TextView.class);
    // Both spinners are cast to android.widget.Spinner, so their layout elements must be Spinner
    // or a subclass.
    target.spinner_vtx_device = Utils.findRequiredViewAsType(source, R.id.spinner_vtx_device, "field 'spinner_vtx_device'", Spinner.class);
    target.spinner_power = Utils.findRequiredViewAsType(source, R.id.spinner_power, "field 'spinner_power'", Spinner.class);
    // SwitchButton comes from the com.suke.widget library; the AsType lookup casts to it, so the
    // element at low_power_disarm_switch must be that class.
    target.low_power_disarm_switch = Utils.findRequiredViewAsType(source, R.id.low_power_disarm_switch, "field 'low_power_disarm_switch'", SwitchButton.class);
    // Unlike the Blackbox screen's saveRebootBtn, this save button is bound from the id save_btn.
    // The ids are separate and not interchangeable.
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'saveBtn'", TextView.class);
    // vtx_dev_value is a TextView separate from spinner_vtx_device; both ids must be present,
    // since every lookup here is required.
    target.vtx_dev_value = Utils.findRequiredViewAsType(source, R.id.vtx_dev_value, "field 'vtx_dev_value'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets this.target be nulled before the fields are cleared, so any later call
    // fails at the check instead of running again.
    BTFLVTXFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every one of the 45 fields the constructor set, in the same order, so the fragment
    // keeps no views from a destroyed layout. A field added to the constructor, like any new grid
    // entry, needs its own line here.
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
    target.spinner_vtx_device = null;
    target.spinner_power = null;
    target.low_power_disarm_switch = null;
    target.saveBtn = null;
    target.vtx_dev_value = null;
  }
}
