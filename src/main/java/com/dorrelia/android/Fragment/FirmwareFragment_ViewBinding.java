/*
 * Connects FirmwareFragment's thirteen @BindView fields (spinners, switches, buttons, the progress
 * bar and its text, and the development hint) to views in the inflated layout, then clears them on
 * unbind. ButterKnife.bind constructs it in onCreateView and the fragment's onDestroy calls
 * unbind, after which the fragment's null checks guard against handler messages that arrive late.
 */
package com.dorrelia.android.Fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

public class FirmwareFragment_ViewBinding implements Unbinder {
  private FirmwareFragment target;

  @UiThread
  public FirmwareFragment_ViewBinding(FirmwareFragment target, View source) {
    this.target = target;

    target.spinnerChooseBoad = Utils.findRequiredViewAsType(source, R.id.spinner_choose_boad, "field 'spinnerChooseBoad'", Spinner.class);
    target.spinnerFirmwareVersion = Utils.findRequiredViewAsType(source, R.id.spinner_firmware_version, "field 'spinnerFirmwareVersion'", Spinner.class);
    // The SwitchButton fields are cast to the com.suke.widget class, so the layout must use that
    // exact widget for these ids.
    target.noRebootSequenceSwitch = Utils.findRequiredViewAsType(source, R.id.no_reboot_sequence_switch, "field 'noRebootSequenceSwitch'", SwitchButton.class);
    target.fullChipEraseSwitch = Utils.findRequiredViewAsType(source, R.id.full_chip_erase_switch, "field 'fullChipEraseSwitch'", SwitchButton.class);
    target.manualBaudRateSwitch = Utils.findRequiredViewAsType(source, R.id.manual_baud_rate_switch, "field 'manualBaudRateSwitch'", SwitchButton.class);
    target.spinnerManualBaudRate = Utils.findRequiredViewAsType(source, R.id.spinner_manual_baud_rate, "field 'spinnerManualBaudRate'", Spinner.class);
    target.showUnstableReleasesSwitch = Utils.findRequiredViewAsType(source, R.id.show_unstable_releases_switch, "field 'showUnstableReleasesSwitch'", SwitchButton.class);
    target.flashFirmwareBtn = Utils.findRequiredViewAsType(source, R.id.flash_firmware_btn, "field 'flashFirmwareBtn'", TextView.class);
    target.loadFirmwarebtn = Utils.findRequiredViewAsType(source, R.id.load_firmware_btn, "field 'loadFirmwarebtn'", TextView.class);
    target.downloadedFirmwareBtn = Utils.findRequiredViewAsType(source, R.id.downloaded_firmware_btn, "field 'downloadedFirmwareBtn'", TextView.class);
    target.loadProgressBar = Utils.findRequiredViewAsType(source, R.id.load_progressBar, "field 'loadProgressBar'", ProgressBar.class);
    target.loadProgressBarValue = Utils.findRequiredViewAsType(source, R.id.load_progressBar_value, "field 'loadProgressBarValue'", TextView.class);
    target.developmentHint = Utils.findRequiredViewAsType(source, R.id.development_hint, "field 'developmentHint'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Calling unbind a second time throws IllegalStateException rather than returning quietly.
    FirmwareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means the binding no longer holds the fragment even while its fields
    // are being reset.
    this.target = null;

    // Nulling each field lets the views be collected and makes later fragment code see null
    // instead of views that are no longer shown.
    target.spinnerChooseBoad = null;
    target.spinnerFirmwareVersion = null;
    target.noRebootSequenceSwitch = null;
    target.fullChipEraseSwitch = null;
    target.manualBaudRateSwitch = null;
    target.spinnerManualBaudRate = null;
    target.showUnstableReleasesSwitch = null;
    target.flashFirmwareBtn = null;
    target.loadFirmwarebtn = null;
    target.downloadedFirmwareBtn = null;
    target.loadProgressBar = null;
    target.loadProgressBarValue = null;
    target.developmentHint = null;
  }
}
