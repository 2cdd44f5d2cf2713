/*
 * Connects MenuFragment to its inflated menu layout. The constructor finds each view by id in the
 * root view and stores it in the fragment's non-private fields. unbind nulls those fields again
 * and clears the target, so a binding can be released only once.
 */
package com.dorrelia.android.FCFragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dorrelia.android.runcambf.R;

public class MenuFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled; it becomes null once unbind has run, which marks the binding as
   * cleared.
   */
  private MenuFragment target;

  @UiThread
  public MenuFragment_ViewBinding(MenuFragment target, View source) {
    this.target = target;

    target.accountHeadImg = Utils.findRequiredViewAsType(source, R.id.accountHeadImg, "field 'accountHeadImg'", RoundedImageView.class);
    target.home_tab_btn = Utils.findRequiredViewAsType(source, R.id.home_tab_btn, "field 'home_tab_btn'", LinearLayout.class);
    target.home_title = Utils.findRequiredViewAsType(source, R.id.home_title, "field 'home_title'", TextView.class);
    target.help_center_tab_btn = Utils.findRequiredViewAsType(source, R.id.help_center_tab_btn, "field 'help_center_tab_btn'", LinearLayout.class);
    target.help_center_title = Utils.findRequiredViewAsType(source, R.id.help_center_title, "field 'help_center_title'", TextView.class);
    // Uses the untyped lookup because this field is a plain View, so no class check is needed.
    target.one_click_configuration_tab_line = Utils.findRequiredView(source, R.id.one_click_configuration_tab_line, "field 'one_click_configuration_tab_line'");
    target.one_click_configuration_tab_btn = Utils.findRequiredViewAsType(source, R.id.one_click_configuration_tab_btn, "field 'one_click_configuration_tab_btn'", LinearLayout.class);
    target.one_click_configuration_title = Utils.findRequiredViewAsType(source, R.id.one_click_configuration_title, "field 'one_click_configuration_title'", TextView.class);
    target.blheli_tab_btn = Utils.findRequiredViewAsType(source, R.id.blheli_tab_btn, "field 'blheli_tab_btn'", LinearLayout.class);
    target.blheli_title = Utils.findRequiredViewAsType(source, R.id.blheli_title, "field 'blheli_title'", TextView.class);
    target.settings_tab_btn = Utils.findRequiredViewAsType(source, R.id.settings_tab_btn, "field 'settings_tab_btn'", LinearLayout.class);
    target.settings_title = Utils.findRequiredViewAsType(source, R.id.settings_title, "field 'settings_title'", TextView.class);
    target.firmware_flasher_tab_btn = Utils.findRequiredViewAsType(source, R.id.firmware_flasher_tab_btn, "field 'firmware_flasher_tab_btn'", LinearLayout.class);
    target.firmware_flasher_title = Utils.findRequiredViewAsType(source, R.id.firmware_flasher_title, "field 'firmware_flasher_title'", TextView.class);
    target.shop_tab_btn = Utils.findRequiredViewAsType(source, R.id.shop_tab_btn, "field 'shop_tab_btn'", LinearLayout.class);
    target.shop_title = Utils.findRequiredViewAsType(source, R.id.shop_title, "field 'shop_title'", TextView.class);
    target.camera_firmware_flasher_tab_btn = Utils.findRequiredViewAsType(source, R.id.camera_firmware_flasher_tab_btn, "field 'camera_firmware_flasher_tab_btn'", LinearLayout.class);
    target.camera_firmware_flasher_title = Utils.findRequiredViewAsType(source, R.id.camera_firmware_flasher_title, "field 'camera_firmware_flasher_title'", TextView.class);
    target.thanks_tab_btn = Utils.findRequiredViewAsType(source, R.id.thanks_tab_btn, "field 'thanks_tab_btn'", LinearLayout.class);
    target.thanks_title = Utils.findRequiredViewAsType(source, R.id.thanks_title, "field 'thanks_title'", TextView.class);
    target.blackbox_viewer_tab_btn = Utils.findRequiredViewAsType(source, R.id.blackbox_viewer_tab_btn, "field 'blackbox_viewer_tab_btn'", LinearLayout.class);
    target.blackbox_viewer_title = Utils.findRequiredViewAsType(source, R.id.blackbox_viewer_title, "field 'blackbox_viewer_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuFragment target = this.target;
    // A second call finds target already null and throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding counts as released from this point
    // on.
    this.target = null;

    // After this, any fragment code that touches these fields must check for null, as
    // loadAccountHeadImg does.
    target.accountHeadImg = null;
    target.home_tab_btn = null;
    target.home_title = null;
    target.help_center_tab_btn = null;
    target.help_center_title = null;
    target.one_click_configuration_tab_line = null;
    target.one_click_configuration_tab_btn = null;
    target.one_click_configuration_title = null;
    target.blheli_tab_btn = null;
    target.blheli_title = null;
    target.settings_tab_btn = null;
    target.settings_title = null;
    target.firmware_flasher_tab_btn = null;
    target.firmware_flasher_title = null;
    target.shop_tab_btn = null;
    target.shop_title = null;
    target.camera_firmware_flasher_tab_btn = null;
    target.camera_firmware_flasher_title = null;
    target.thanks_tab_btn = null;
    target.thanks_title = null;
    target.blackbox_viewer_tab_btn = null;
    target.blackbox_viewer_title = null;
  }
}
