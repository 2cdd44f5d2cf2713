/*
 * Binds the fragment's annotated view fields to views in the inflated layout and clears them
 * again. The constructor looks up each view by id and assigns it straight to the fragment's
 * fields, so those fields must be visible within the package. unbind sets the same fields to null
 * and may run only once.
 */
package com.dorrelia.android.Fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrelia.android.runcambf.R;

/**
 * Holds the fragment from construction until unbind; a null value marks the bindings as cleared.
 */
public class BlackboxFragment_ViewBinding implements Unbinder {
  private BlackboxFragment target;

  @UiThread
  public BlackboxFragment_ViewBinding(BlackboxFragment target, View source) {
    this.target = target;

    target.balckboxUnsupportedNoteView = Utils.findRequiredViewAsType(source, R.id.balckbox_unsupported_note_view, "field 'balckboxUnsupportedNoteView'", TextView.class);
    target.balckboxMaybeSupportedNoteView = Utils.findRequiredViewAsType(source, R.id.balckbox_maybe_supported_note_view, "field 'balckboxMaybeSupportedNoteView'", TextView.class);
    target.balckboxSupportedView = Utils.findRequiredViewAsType(source, R.id.balckbox_supported_view, "field 'balckboxSupportedView'", LinearLayout.class);
    // Fields declared as plain View use the untyped lookup.
    target.blackboxOdcView = Utils.findRequiredView(source, R.id.blackbox_odc_view, "field 'blackboxOdcView'");
    target.blackboxOsdcardView = Utils.findRequiredView(source, R.id.blackbox_osdcard_view, "field 'blackboxOsdcardView'");
    target.spinnerLoggingDevice = Utils.findRequiredViewAsType(source, R.id.spinner_logging_device, "field 'spinnerLoggingDevice'", Spinner.class);
    target.spinnerLoggingRate = Utils.findRequiredViewAsType(source, R.id.spinner_logging_rate, "field 'spinnerLoggingRate'", Spinner.class);
    target.saveRebootBtn = Utils.findRequiredViewAsType(source, R.id.save_reboot_btn, "field 'saveRebootBtn'", TextView.class);
    target.loggingRateLl = Utils.findRequiredViewAsType(source, R.id.logging_rate_ll, "field 'loggingRateLl'", LinearLayout.class);
    target.loggingRateLine = Utils.findRequiredView(source, R.id.logging_rate_line, "field 'loggingRateLine'");
    target.spaceProgressBar = Utils.findRequiredViewAsType(source, R.id.space_progressBar, "field 'spaceProgressBar'", ProgressBar.class);
    target.freeSpaceTv = Utils.findRequiredViewAsType(source, R.id.free_space_tv, "field 'freeSpaceTv'", TextView.class);
    target.usedSpaceTv = Utils.findRequiredViewAsType(source, R.id.used_space_tv, "field 'usedSpaceTv'", TextView.class);
    target.eraseFlashBtn = Utils.findRequiredViewAsType(source, R.id.erase_flash_btn, "field 'eraseFlashBtn'", TextView.class);
    target.saveFlashBtn = Utils.findRequiredViewAsType(source, R.id.save_flash_btn, "field 'saveFlashBtn'", TextView.class);
    target.sdcardStatus = Utils.findRequiredViewAsType(source, R.id.sdcard_status, "field 'sdcardStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlackboxFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.balckboxUnsupportedNoteView = null;
    target.balckboxMaybeSupportedNoteView = null;
    target.balckboxSupportedView = null;
    target.blackboxOdcView = null;
    target.blackboxOsdcardView = null;
    target.spinnerLoggingDevice = null;
    target.spinnerLoggingRate = null;
    target.saveRebootBtn = null;
    target.loggingRateLl = null;
    target.loggingRateLine = null;
    target.spaceProgressBar = null;
    target.freeSpaceTv = null;
    target.usedSpaceTv = null;
    target.eraseFlashBtn = null;
    target.saveFlashBtn = null;
    target.sdcardStatus = null;
  }
}
