/*
 * Connects the flasher fragment to its layout: the constructor finds each of eleven views by id in
 * the inflated view and stores it in the matching fragment field, and unbind clears them again.
 * ButterKnife.bind in the fragment's onCreateView creates this binder, and the fragment calls
 * unbind from onDestroy.
 */
package com.dorrelia.android.FCFragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

public class FirmwareFlasherFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; set to null by unbind, which marks the binding as released.
     */
    private FirmwareFlasherFragment target;

    /**
     * findRequiredViewAsType throws if an id is missing from the layout or its view is not of the
     * stated class, naming the field in the message, so a mismatched layout fails at bind time
     * instead of at first use.
     */
    @UiThread
    public FirmwareFlasherFragment_ViewBinding(FirmwareFlasherFragment target, View source) {
        this.target = target;

        target.spinnerChooseBoad = Utils.findRequiredViewAsType(source, R.id.spinner_choose_boad, "field 'spinnerChooseBoad'", Spinner.class);
        target.spinnerFirmwareVersion = Utils.findRequiredViewAsType(source, R.id.spinner_firmware_version, "field 'spinnerFirmwareVersion'", Spinner.class);
        target.noRebootSequenceSwitch = Utils.findRequiredViewAsType(source, R.id.switch_no_reboot_sequence, "field 'noRebootSequenceSwitch'", SwitchButton.class);
        target.fullChipEraseSwitch = Utils.findRequiredViewAsType(source, R.id.switch_full_chip_erase, "field 'fullChipEraseSwitch'", SwitchButton.class);
        target.flashFirmwareBtn = Utils.findRequiredViewAsType(source, R.id.tv_flash_firmware, "field 'flashFirmwareBtn'", TextView.class);
        target.loadFirmwarebtn = Utils.findRequiredViewAsType(source, R.id.tv_load_firmware, "field 'loadFirmwarebtn'", TextView.class);
        target.downloadedFirmwareBtn = Utils.findRequiredViewAsType(source, R.id.tv_downloaded_file, "field 'downloadedFirmwareBtn'", TextView.class);
        target.loadProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar_load, "field 'loadProgressBar'", ProgressBar.class);
        target.loadProgressBarValue = Utils.findRequiredViewAsType(source, R.id.txt_progressbar_load, "field 'loadProgressBarValue'", TextView.class);
        target.btn_step1 = Utils.findRequiredViewAsType(source, R.id.btn_step1, "field 'btn_step1'", TextView.class);
        target.btn_step2 = Utils.findRequiredViewAsType(source, R.id.btn_step2, "field 'btn_step2'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FirmwareFlasherFragment target = this.target;
        // A second call finds target null and throws, so each binder can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the fields drops the fragment's references to the destroyed views.
        this.target = null;
        target.spinnerChooseBoad = null;
        target.spinnerFirmwareVersion = null;
        target.noRebootSequenceSwitch = null;
        target.fullChipEraseSwitch = null;
        target.flashFirmwareBtn = null;
        target.loadFirmwarebtn = null;
        target.downloadedFirmwareBtn = null;
        target.loadProgressBar = null;
        target.loadProgressBarValue = null;
        target.btn_step1 = null;
        target.btn_step2 = null;
    }
}
