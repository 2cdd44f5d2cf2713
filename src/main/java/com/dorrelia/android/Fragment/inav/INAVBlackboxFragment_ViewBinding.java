/*
 * Connects INAVBlackboxFragment's view fields to the views of an inflated layout and later
 * disconnects them. The constructor looks up each view by id in the source view and stores it on
 * the target. unbind sets the same fields back to null, so fragment methods that check them for
 * null stop touching views.
 */
package com.dorrelia.android.Fragment.inav;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import butterknife.internal.Utils;

/**
 * Holds its target only until unbind. A second unbind finds the target null and throws.
 */
public class INAVBlackboxFragment_ViewBinding implements Unbinder {
    private INAVBlackboxFragment target;

    /**
     * Every lookup is required: ButterKnife's Utils throws when the id is missing from source, and
     * the AsType variants also check the view's class, using the field description in the message.
     * Three fields use plain findRequiredView because they are declared as View.
     */
    public INAVBlackboxFragment_ViewBinding(INAVBlackboxFragment target, View source) {
        this.target = target;

        target.spinnerLoggingDevice = Utils.findRequiredViewAsType(source, R.id.spinner_loggingDevice, "field 'spinnerLoggingDevice'", Spinner.class);
        target.spinnerLoggingRate = Utils.findRequiredViewAsType(source, R.id.spinner_loggingRate, "field 'spinnerLoggingRate'", Spinner.class);
        target.save_reboot_btn = Utils.findRequiredViewAsType(source, R.id.logging_save_reboot_btn, "field 'save_reboot_btn'", TextView.class);
        target.spaceProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar_space, "field 'spaceProgressBar'", ProgressBar.class);
        target.used_space_tv = Utils.findRequiredViewAsType(source, R.id.space_used_tv, "field 'used_space_tv'", TextView.class);
        target.free_space_tv = Utils.findRequiredViewAsType(source, R.id.space_free_tv, "field 'free_space_tv'", TextView.class);
        target.erase_flash_btn = Utils.findRequiredViewAsType(source, R.id.erase_flash_btn, "field 'erase_flash_btn'", TextView.class);
        target.balckbox_unsupported_view = Utils.findRequiredView(source, R.id.balckbox_unsupported_view, "field 'balckbox_unsupported_view'");
        target.balckboxSupportedView = Utils.findRequiredViewAsType(source, R.id.balckboxSupportedView, "field 'balckboxSupportedView'", LinearLayout.class);
        target.blackboxOdcView = Utils.findRequiredView(source, R.id.blackboxOdcView, "field 'blackboxOdcView'");
        target.blackboxOsdcardView = Utils.findRequiredView(source, R.id.blackboxOsdcardView, "field 'blackboxOsdcardView'");
        target.sdcardStatus = Utils.findRequiredViewAsType(source, R.id.sdcard_status_layout, "field 'sdcardStatus'", TextView.class);
        target.blackbox_feature_switch = Utils.findRequiredViewAsType(source, R.id.blackbox_feature_switch, "field 'blackbox_feature_switch'", SwitchButton.class);
        target.blackbox_feature_switch2 = Utils.findRequiredViewAsType(source, R.id.blackbox_feature_switch2, "field 'blackbox_feature_switch2'", SwitchButton.class);
        target.save_reboot_btn2 = Utils.findRequiredViewAsType(source, R.id.logging_save_reboot_btn2, "field 'save_reboot_btn2'", TextView.class);

    }

    @Override
    public void unbind() {
        // The target is read into a local and the field cleared before any views are nulled, so a
        // repeated call fails at once instead of clearing twice.
        INAVBlackboxFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Each of the fifteen fields assigned in the constructor is nulled here.
        target.spinnerLoggingDevice = null;
        target.spinnerLoggingRate = null;
        target.save_reboot_btn = null;
        target.spaceProgressBar = null;
        target.used_space_tv = null;
        target.free_space_tv = null;
        target.erase_flash_btn = null;
        target.balckbox_unsupported_view = null;
        target.balckboxSupportedView = null;
        target.blackboxOdcView = null;
        target.blackboxOsdcardView = null;
        target.sdcardStatus = null;
        target.blackbox_feature_switch = null;
        target.blackbox_feature_switch2 = null;
        target.save_reboot_btn2 = null;

    }
}
