/*
 * Connects SettingsFragment's view fields to the inflated settings layout, following ButterKnife's
 * binding pattern: ButterKnife.bind constructs this class, and its constructor looks up each id in
 * the source view and assigns the result to the matching field. The instance is returned as the
 * Unbinder that SettingsFragment keeps and calls in onDestroy, and unbind sets each of those
 * fields back to null. Because every lookup is a required one, the layout must contain each id
 * listed here with a view of the stated class, or binding fails while onCreateView runs.
 */
package com.dorrelia.android.FCFragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import net.cachapa.expandablelayout.ExpandableLayout;

import view.PayPsdInputView;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only until unbind, which sets it to null to mark this binding as used up.
   */
  private SettingsFragment target;

  public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws IllegalStateException, naming the field from its
    // description string, if the id is absent or the view has another type, so a field and its id
    // must be renamed together.
    target.llBluetoothAdmin = Utils.findRequiredViewAsType(source, R.id.ll_bluetooth_admin, "field 'llBluetoothAdmin'", LinearLayout.class);
    target.llBluetoothOAD = Utils.findRequiredViewAsType(source, R.id.ll_bluetooth_oad, "field 'llBluetoothOAD'", LinearLayout.class);
    target.llWiFiOAD = Utils.findRequiredViewAsType(source, R.id.ll_wifi_oad, "field 'llWiFiOAD'", LinearLayout.class);
    target.llLanguage = Utils.findRequiredViewAsType(source, R.id.ll_language, "field 'llLanguage'", RelativeLayout.class);
    target.currentLanguageValue = Utils.findRequiredViewAsType(source, R.id.current_language_value, "field 'currentLanguageValue'", TextView.class);
    target.llScreenOrientation = Utils.findRequiredViewAsType(source, R.id.ll_screen_orientation, "field 'llScreenOrientation'", RelativeLayout.class);
    target.currentScreenOrientationValue = Utils.findRequiredViewAsType(source, R.id.current_screen_orientation_value, "field 'currentScreenOrientationValue'", TextView.class);
    target.llPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.ll_privacy_policy, "field 'llPrivacyPolicy'", RelativeLayout.class);
    target.llMapType = Utils.findRequiredViewAsType(source, R.id.ll_maptype, "field 'llMapType'", RelativeLayout.class);
    target.currentMapTypeValue = Utils.findRequiredViewAsType(source, R.id.current_maptype_value, "field 'currentMapTypeValue'", TextView.class);
    target.arming_disable_switch = Utils.findRequiredViewAsType(source, R.id.arming_disable_switch, "field 'arming_disable_switch'", SwitchButton.class);
    target.bluetooth_settings_title = Utils.findRequiredViewAsType(source, R.id.bluetooth_settings_title, "field 'bluetooth_settings_title'", TextView.class);
    // The field bluetooth_settings_content is bound to the id bluetooth_settings, so here the
    // field name and id differ.
    target.bluetooth_settings_content = Utils.findRequiredViewAsType(source, R.id.bluetooth_settings, "field 'bluetooth_settings_content'", LinearLayout.class);
    target.debugModeSwitch = Utils.findRequiredViewAsType(source, R.id.debug_mode_switch, "field 'debugModeSwitch'", SwitchButton.class);
    // input_password_zz only needs a plain View, so findRequiredView is used without a type check.
    target.input_password_zz = Utils.findRequiredView(source, R.id.input_password_zz, "field 'input_password_zz'");
    target.input_password_expandable = Utils.findRequiredViewAsType(source, R.id.input_password_expandable, "field 'input_password_expandable'", ExpandableLayout.class);
    target.input_ll = Utils.findRequiredViewAsType(source, R.id.input_ll, "field 'input_ll'", LinearLayout.class);
    target.input_password = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'input_password'", PayPsdInputView.class);
    target.close_input_password = Utils.findRequiredViewAsType(source, R.id.close_input_password, "field 'close_input_password'", ImageView.class);
    target.input_num0 = Utils.findRequiredViewAsType(source, R.id.input_num0, "field 'input_num0'", TextView.class);
    target.input_num1 = Utils.findRequiredViewAsType(source, R.id.input_num1, "field 'input_num1'", TextView.class);
    target.input_num2 = Utils.findRequiredViewAsType(source, R.id.input_num2, "field 'input_num2'", TextView.class);
    target.input_num3 = Utils.findRequiredViewAsType(source, R.id.input_num3, "field 'input_num3'", TextView.class);
    target.input_num4 = Utils.findRequiredViewAsType(source, R.id.input_num4, "field 'input_num4'", TextView.class);
    target.input_num5 = Utils.findRequiredViewAsType(source, R.id.input_num5, "field 'input_num5'", TextView.class);
    target.input_num6 = Utils.findRequiredViewAsType(source, R.id.input_num6, "field 'input_num6'", TextView.class);
    target.input_num7 = Utils.findRequiredViewAsType(source, R.id.input_num7, "field 'input_num7'", TextView.class);
    target.input_num8 = Utils.findRequiredViewAsType(source, R.id.input_num8, "field 'input_num8'", TextView.class);
    target.input_num9 = Utils.findRequiredViewAsType(source, R.id.input_num9, "field 'input_num9'", TextView.class);
    target.input_delete = Utils.findRequiredViewAsType(source, R.id.input_delete, "field 'input_delete'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    // A second unbind throws instead of clearing the fields again; SettingsFragment calls it from
    // onDestroy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the destroyed fragment drop its view references; any field added
    // to the constructor needs a matching line here.
    target.llBluetoothAdmin = null;
    target.llBluetoothOAD = null;
    target.llWiFiOAD = null;
    target.llLanguage = null;
    target.currentLanguageValue = null;
    target.llScreenOrientation = null;
    target.currentScreenOrientationValue = null;
    target.llPrivacyPolicy = null;
    target.llMapType = null;
    target.currentMapTypeValue = null;
    target.arming_disable_switch = null;
    target.bluetooth_settings_title = null;
    target.bluetooth_settings_content = null;
    target.debugModeSwitch = null;
    target.input_password_zz = null;
    target.input_password_expandable = null;
    target.input_ll = null;
    target.input_password = null;
    target.close_input_password = null;
    target.input_num0 = null;
    target.input_num1 = null;
    target.input_num2 = null;
    target.input_num3 = null;
    target.input_num4 = null;
    target.input_num5 = null;
    target.input_num6 = null;
    target.input_num7 = null;
    target.input_num8 = null;
    target.input_num9 = null;
    target.input_delete = null;
  }
}
