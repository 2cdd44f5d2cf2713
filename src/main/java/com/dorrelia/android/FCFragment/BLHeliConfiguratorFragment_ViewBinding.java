/*
 * Binds the views of a BLHeliConfiguratorFragment layout to the fragment's fields and later clears
 * them. The constructor looks up each view under source by resource id and assigns it to the
 * matching field on target. It keeps target so that unbind can later set all those fields back to
 * null. Every lookup is required, so the source layout must contain each id with a view of the
 * stated class, and unbind may run only once per binding.
 */
package com.dorrelia.android.FCFragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dorrelia.android.R;
import com.suke.widget.SwitchButton;

public class BLHeliConfiguratorFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields were filled. It becomes null after unbind, which is how a second
   * unbind is detected.
   */
  public BLHeliConfiguratorFragment target;

  /**
   * Lookups run in the order written. The first missing id or mismatched view class throws, which
   * leaves the fields assigned before it set and the rest untouched.
   */
  public BLHeliConfiguratorFragment_ViewBinding(BLHeliConfiguratorFragment target, View source) {
    this.target = target;

    // Three text views serve as page buttons. The motor test page is a ScrollView and the other
    // page is a LinearLayout, so changing either class in the layout needs a matching change here.
    target.escs_page_btn = Utils.findRequiredViewAsType(source, R.id.escs_page_btn, "field 'escs_page_btn'", TextView.class);
    target.firmware_flasher_page_btn = Utils.findRequiredViewAsType(source, R.id.firmware_flasher_page_btn, "field 'firmware_flasher_page_btn'", TextView.class);
    target.motors_test_page_btn = Utils.findRequiredViewAsType(source, R.id.motors_test_page_btn, "field 'motors_test_page_btn'", TextView.class);
    target.motors_test_page = Utils.findRequiredViewAsType(source, R.id.motors_test_page, "field 'motors_test_page'", ScrollView.class);
    target.flutter_page = Utils.findRequiredViewAsType(source, R.id.flutter_page, "field 'flutter_page'", LinearLayout.class);

    // The container and two note text views of the motor test page. The note field names differ
    // from their ids, which carry a motors_ prefix, and the third argument names the field rather
    // than the id.
    target.motors_test_content = Utils.findRequiredViewAsType(source, R.id.motors_test_content, "field 'motors_test_content'", LinearLayout.class);
    target.mDescriptionNotesContent1 = Utils.findRequiredViewAsType(source, R.id.motors_description_notes_content1, "field 'mDescriptionNotesContent1'", TextView.class);
    target.mDescriptionNotesContent2 = Utils.findRequiredViewAsType(source, R.id.motors_description_notes_content2, "field 'mDescriptionNotesContent2'", TextView.class);

    // A ScrollView status view and the connect text view. The class passed must match what the
    // layout declares at each id, or the lookup throws.
    target.disconnected_status_view = Utils.findRequiredViewAsType(source, R.id.disconnected_status_view, "field 'disconnected_status_view'", ScrollView.class);
    target.connect_btn = Utils.findRequiredViewAsType(source, R.id.connect_btn, "field 'connect_btn'", TextView.class);

    // One LinearLayout row for each motor, numbered 1 to 8. Adding another motor would need a new
    // id, a new field, a binding line here and a clearing line in unbind.
    target.motor_content1 = Utils.findRequiredViewAsType(source, R.id.motor_content1, "field 'motor_content1'", LinearLayout.class);
    target.motor_content2 = Utils.findRequiredViewAsType(source, R.id.motor_content2, "field 'motor_content2'", LinearLayout.class);
    target.motor_content3 = Utils.findRequiredViewAsType(source, R.id.motor_content3, "field 'motor_content3'", LinearLayout.class);
    target.motor_content4 = Utils.findRequiredViewAsType(source, R.id.motor_content4, "field 'motor_content4'", LinearLayout.class);
    target.motor_content5 = Utils.findRequiredViewAsType(source, R.id.motor_content5, "field 'motor_content5'", LinearLayout.class);
    target.motor_content6 = Utils.findRequiredViewAsType(source, R.id.motor_content6, "field 'motor_content6'", LinearLayout.class);
    target.motor_content7 = Utils.findRequiredViewAsType(source, R.id.motor_content7, "field 'motor_content7'", LinearLayout.class);
    target.motor_content8 = Utils.findRequiredViewAsType(source, R.id.motor_content8, "field 'motor_content8'", LinearLayout.class);

    // Eight seek bars, one for each motor, plus one master seek bar.
    target.motors_seek1 = Utils.findRequiredViewAsType(source, R.id.motors_seek1, "field 'motors_seek1'", SeekBar.class);
    target.motors_seek2 = Utils.findRequiredViewAsType(source, R.id.motors_seek2, "field 'motors_seek2'", SeekBar.class);
    target.motors_seek3 = Utils.findRequiredViewAsType(source, R.id.motors_seek3, "field 'motors_seek3'", SeekBar.class);
    target.motors_seek4 = Utils.findRequiredViewAsType(source, R.id.motors_seek4, "field 'motors_seek4'", SeekBar.class);
    target.motors_seek5 = Utils.findRequiredViewAsType(source, R.id.motors_seek5, "field 'motors_seek5'", SeekBar.class);
    target.motors_seek6 = Utils.findRequiredViewAsType(source, R.id.motors_seek6, "field 'motors_seek6'", SeekBar.class);
    target.motors_seek7 = Utils.findRequiredViewAsType(source, R.id.motors_seek7, "field 'motors_seek7'", SeekBar.class);
    target.motors_seek8 = Utils.findRequiredViewAsType(source, R.id.motors_seek8, "field 'motors_seek8'", SeekBar.class);
    target.motors_seek_master = Utils.findRequiredViewAsType(source, R.id.motors_seek_master, "field 'motors_seek_master'", SeekBar.class);

    // Value labels exist only for motors 1 to 8. Unlike the seek bars and the reduce and addition
    // views, no master value label is bound.
    target.motors_seek_value1 = Utils.findRequiredViewAsType(source, R.id.motors_seek_value1, "field 'motors_seek_value1'", TextView.class);
    target.motors_seek_value2 = Utils.findRequiredViewAsType(source, R.id.motors_seek_value2, "field 'motors_seek_value2'", TextView.class);
    target.motors_seek_value3 = Utils.findRequiredViewAsType(source, R.id.motors_seek_value3, "field 'motors_seek_value3'", TextView.class);
    target.motors_seek_value4 = Utils.findRequiredViewAsType(source, R.id.motors_seek_value4, "field 'motors_seek_value4'", TextView.class);
    target.motors_seek_value5 = Utils.findRequiredViewAsType(source, R.id.motors_seek_value5, "field 'motors_seek_value5'", TextView.class);
    target.motors_seek_value6 = Utils.findRequiredViewAsType(source, R.id.motors_seek_value6, "field 'motors_seek_value6'", TextView.class);
    target.motors_seek_value7 = Utils.findRequiredViewAsType(source, R.id.motors_seek_value7, "field 'motors_seek_value7'", TextView.class);
    target.motors_seek_value8 = Utils.findRequiredViewAsType(source, R.id.motors_seek_value8, "field 'motors_seek_value8'", TextView.class);

    // The switch is bound as the SwitchButton widget class rather than a platform view, so the
    // layout must declare that same class at this id.
    target.motors_switch = Utils.findRequiredViewAsType(source, R.id.motors_switch, "field 'motors_switch'", SwitchButton.class);
    // The reduce views for each motor and for the master are all bound as TextView, so any
    // TextView subclass in the layout also passes.
    target.motors_seek_reduce1 = Utils.findRequiredViewAsType(source, R.id.motors_seek_reduce1, "field 'motors_seek_reduce1'", TextView.class);
    target.motors_seek_reduce2 = Utils.findRequiredViewAsType(source, R.id.motors_seek_reduce2, "field 'motors_seek_reduce2'", TextView.class);
    target.motors_seek_reduce3 = Utils.findRequiredViewAsType(source, R.id.motors_seek_reduce3, "field 'motors_seek_reduce3'", TextView.class);
    target.motors_seek_reduce4 = Utils.findRequiredViewAsType(source, R.id.motors_seek_reduce4, "field 'motors_seek_reduce4'", TextView.class);
    target.motors_seek_reduce5 = Utils.findRequiredViewAsType(source, R.id.motors_seek_reduce5, "field 'motors_seek_reduce5'", TextView.class);
    target.motors_seek_reduce6 = Utils.findRequiredViewAsType(source, R.id.motors_seek_reduce6, "field 'motors_seek_reduce6'", TextView.class);
    target.motors_seek_reduce7 = Utils.findRequiredViewAsType(source, R.id.motors_seek_reduce7, "field 'motors_seek_reduce7'", TextView.class);
    target.motors_seek_reduce8 = Utils.findRequiredViewAsType(source, R.id.motors_seek_reduce8, "field 'motors_seek_reduce8'", TextView.class);
    target.motors_seek_reduce_master = Utils.findRequiredViewAsType(source, R.id.motors_seek_reduce_master, "field 'motors_seek_reduce_master'", TextView.class);

    // The addition views mirror the reduce group one for one, including the master entry.
    target.motors_seek_addition1 = Utils.findRequiredViewAsType(source, R.id.motors_seek_addition1, "field 'motors_seek_addition1'", TextView.class);
    target.motors_seek_addition2 = Utils.findRequiredViewAsType(source, R.id.motors_seek_addition2, "field 'motors_seek_addition2'", TextView.class);
    target.motors_seek_addition3 = Utils.findRequiredViewAsType(source, R.id.motors_seek_addition3, "field 'motors_seek_addition3'", TextView.class);
    target.motors_seek_addition4 = Utils.findRequiredViewAsType(source, R.id.motors_seek_addition4, "field 'motors_seek_addition4'", TextView.class);
    target.motors_seek_addition5 = Utils.findRequiredViewAsType(source, R.id.motors_seek_addition5, "field 'motors_seek_addition5'", TextView.class);
    target.motors_seek_addition6 = Utils.findRequiredViewAsType(source, R.id.motors_seek_addition6, "field 'motors_seek_addition6'", TextView.class);
    target.motors_seek_addition7 = Utils.findRequiredViewAsType(source, R.id.motors_seek_addition7, "field 'motors_seek_addition7'", TextView.class);
    target.motors_seek_addition8 = Utils.findRequiredViewAsType(source, R.id.motors_seek_addition8, "field 'motors_seek_addition8'", TextView.class);
    target.motors_seek_addition_master = Utils.findRequiredViewAsType(source, R.id.motors_seek_addition_master, "field 'motors_seek_addition_master'", TextView.class);

    // The two notice text views are the last lookups; reaching this point means every required
    // view was found.
    target.enable_motors_notice1 = Utils.findRequiredViewAsType(source, R.id.enable_motors_notice1, "field 'enable_motors_notice1'", TextView.class);
    target.enable_motors_notice2 = Utils.findRequiredViewAsType(source, R.id.enable_motors_notice2, "field 'enable_motors_notice2'", TextView.class);
  }

  /**
   * Nulls every field that the constructor assigned, grouped the same way as the constructor.
   */
  @Override
  public void unbind() {
    // The local copy keeps the fragment reachable for the clearing below after the field itself is
    // nulled.
    BLHeliConfiguratorFragment target = this.target;
    // A second call finds target already null and throws IllegalStateException instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is cleared here. A field bound above but left out of this
    // list would stay attached to the old view after unbind.
    target.escs_page_btn = null;
    target.firmware_flasher_page_btn = null;
    target.motors_test_page_btn = null;
    target.motors_test_page = null;
    target.flutter_page = null;

    target.motors_test_content = null;
    target.mDescriptionNotesContent1 = null;
    target.mDescriptionNotesContent2 = null;

    target.disconnected_status_view = null;
    target.connect_btn = null;

    target.motor_content1 = null;
    target.motor_content2 = null;
    target.motor_content3 = null;
    target.motor_content4 = null;
    target.motor_content5 = null;
    target.motor_content6 = null;
    target.motor_content7 = null;
    target.motor_content8 = null;

    target.motors_seek1 = null;
    target.motors_seek2 = null;
    target.motors_seek3 = null;
    target.motors_seek4 = null;
    target.motors_seek5 = null;
    target.motors_seek6 = null;
    target.motors_seek7 = null;
    target.motors_seek8 = null;
    target.motors_seek_master = null;

    target.motors_seek_value1 = null;
    target.motors_seek_value2 = null;
    target.motors_seek_value3 = null;
    target.motors_seek_value4 = null;
    target.motors_seek_value5 = null;
    target.motors_seek_value6 = null;
    target.motors_seek_value7 = null;
    target.motors_seek_value8 = null;

    // The switch is cleared together with the reduce views, matching the order in which the
    // constructor assigned them.
    target.motors_switch = null;
    target.motors_seek_reduce1 = null;
    target.motors_seek_reduce2 = null;
    target.motors_seek_reduce3 = null;
    target.motors_seek_reduce4 = null;
    target.motors_seek_reduce5 = null;
    target.motors_seek_reduce6 = null;
    target.motors_seek_reduce7 = null;
    target.motors_seek_reduce8 = null;
    target.motors_seek_reduce_master = null;

    target.motors_seek_addition1 = null;
    target.motors_seek_addition2 = null;
    target.motors_seek_addition3 = null;
    target.motors_seek_addition4 = null;
    target.motors_seek_addition5 = null;
    target.motors_seek_addition6 = null;
    target.motors_seek_addition7 = null;
    target.motors_seek_addition8 = null;
    target.motors_seek_addition_master = null;

    // The last two clears mirror the final lookups and complete the set of fields that the
    // constructor filled.
    target.enable_motors_notice1 = null;
    target.enable_motors_notice2 = null;
  }
}
