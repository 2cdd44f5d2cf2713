/*
 * Binds SettingsActivity's twelve @BindView fields to views in an inflated layout and clears them
 * again, in the form ButterKnife uses for generated bindings. ButterKnife.bind(activity) finds
 * this class by the target's class name plus "_ViewBinding". Each field is looked up by its
 * resource ID through Utils.findRequiredViewAsType, which fails when an ID is missing or its view
 * has a different type. The description string passed with each lookup names the field for that
 * failure message. unbind sets the same twelve fields and the stored target to null.
 */
package com.dorrelia.android.runcambf;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.suke.widget.SwitchButton;

import butterknife.internal.Utils;

public class SettingsActivity_ViewBinding implements Unbinder {
    private SettingsActivity target;

    /**
     * The fields bound here include return_btn, txt_title and debugModeSwitch, which are declared
     * after onClick in SettingsActivity, so the layout must contain all twelve IDs with matching
     * view types.
     */
    public SettingsActivity_ViewBinding(SettingsActivity settingsActivity, View view) {
        this.target = settingsActivity;
        settingsActivity.llLanguage = Utils.findRequiredViewAsType(view, R.id.llLanguage, "field 'llLanguage'", RelativeLayout.class);
        settingsActivity.currentLanguageValue = Utils.findRequiredViewAsType(view, R.id.currentLanguageValue, "field 'currentLanguageValue'", TextView.class);
        settingsActivity.llScreenOrientation = Utils.findRequiredViewAsType(view, R.id.llScreenOrientation, "field 'llScreenOrientation'", RelativeLayout.class);
        settingsActivity.currentScreenOrientationValue = Utils.findRequiredViewAsType(view, R.id.currentScreenOrientationValue, "field 'currentScreenOrientationValue'", TextView.class);
        settingsActivity.llPrivacyPolicy = Utils.findRequiredViewAsType(view, R.id.llPrivacyPolicy, "field 'llPrivacyPolicy'", RelativeLayout.class);
        settingsActivity.arming_disable_switch = Utils.findRequiredViewAsType(view, R.id.arming_disable_switch, "field 'arming_disable_switch'", SwitchButton.class);
        settingsActivity.appVersionBtn = Utils.findRequiredViewAsType(view, R.id.app_version, "field 'appVersionBtn'", LinearLayout.class);
        settingsActivity.appVersionName = Utils.findRequiredViewAsType(view, R.id.app_version_name, "field 'appVersionName'", TextView.class);
        settingsActivity.manualConnectionModeSwitch = Utils.findRequiredViewAsType(view, R.id.manual_connection_mode, "field 'manualConnectionModeSwitch'", SwitchButton.class);
        settingsActivity.return_btn = Utils.findRequiredViewAsType(view, R.id.return_btn, "field 'return_btn'", LinearLayout.class);
        settingsActivity.txt_title = Utils.findRequiredViewAsType(view, R.id.txt_title, "field 'txt_title'", TextView.class);
        settingsActivity.debugModeSwitch = Utils.findRequiredViewAsType(view, R.id.debug_mode, "field 'debugModeSwitch'", SwitchButton.class);
    }

    @Override
    public void unbind() {
        SettingsActivity settingsActivity = this.target;
        // target is non-null only between construction and the first unbind, so a second unbind
        // throws instead of clearing twice.
        if (settingsActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is dropped before the fields are cleared, so any later unbind call sees null
        // and throws.
        this.target = null;
        settingsActivity.llLanguage = null;
        settingsActivity.currentLanguageValue = null;
        settingsActivity.llScreenOrientation = null;
        settingsActivity.currentScreenOrientationValue = null;
        settingsActivity.llPrivacyPolicy = null;
        settingsActivity.arming_disable_switch = null;
        settingsActivity.appVersionBtn = null;
        settingsActivity.appVersionName = null;
        settingsActivity.manualConnectionModeSwitch = null;
        settingsActivity.return_btn = null;
        settingsActivity.txt_title = null;
        settingsActivity.debugModeSwitch = null;
    }
}
