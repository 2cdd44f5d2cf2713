/*
 * Binds the fragment's view fields to views in an inflated layout by id and clears them again on
 * unbind. The constructor fills all nine fields at once. unbind may be called only once and sets
 * the same nine fields back to null.
 */
package com.dorrelia.android.FCFragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

public class FCFirmwareFlasherFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind to mark the bindings as released.
     */
    private FCFirmwareFlasherFragment target;

    @UiThread
    public FCFirmwareFlasherFragment_ViewBinding(FCFirmwareFlasherFragment target, View source) {
        this.target = target;

        target.spinnerChooseBoad = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.spinner_choose_board, "field 'spinnerChooseBoad'", Spinner.class);
        target.spinnerFirmwareVersion = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.spinner_firmware_version, "field 'spinnerFirmwareVersion'", Spinner.class);
        target.fullChipEraseSwitch = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.full_chip_erase_switch, "field 'fullChipEraseSwitch'", SwitchButton.class);
        target.flash_firmware_btn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.flash_firmware_btn, "field 'flash_firmware_btn'", TextView.class);
        target.load_firmware_btn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.load_firmware_btn, "field 'load_firmware_btn'", TextView.class);
        target.downloaded_firmware_btn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.downloaded_firmware_btn, "field 'downloaded_firmware_btn'", TextView.class);
        target.loadProgressBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.loadProgressBar, "field 'loadProgressBar'", ProgressBar.class);
        target.loadProgressBarValue = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.loadProgressBarValue, "field 'loadProgressBarValue'", TextView.class);
        target.firmware_tips = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.firmware_tips, "field 'firmware_tips'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FCFirmwareFlasherFragment target = this.target;
        // A second call throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the references lets the views be collected after the fragment is destroyed; the
        // fragment's null checks depend on these fields becoming null.
        target.spinnerChooseBoad = null;
        target.spinnerFirmwareVersion = null;
        target.fullChipEraseSwitch = null;
        target.flash_firmware_btn = null;
        target.load_firmware_btn = null;
        target.downloaded_firmware_btn = null;
        target.loadProgressBar = null;
        target.loadProgressBarValue = null;
        target.firmware_tips = null;
    }
}
