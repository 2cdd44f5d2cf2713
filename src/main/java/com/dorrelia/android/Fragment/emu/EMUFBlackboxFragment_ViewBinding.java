/*
 * Binds views from an inflated layout to fields of EMUFBlackboxFragment and later releases them.
 * The constructor looks up each id under the given root view through ButterKnife's Utils and
 * writes the result into the matching fragment field. unbind() sets the same fields back to null.
 * The fragment reference is the only shared state: it stays set between the two steps and is
 * cleared by unbind(), so each binding can be unbound only once.
 */
package com.dorrelia.android.Fragment.emu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dorrelia.android.R;

import butterknife.internal.Utils;

public class EMUFBlackboxFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind(), which sets it to null; a null value is how a repeated
   * unbind() is detected.
   */
  private EMUFBlackboxFragment target;

  /**
   * The source must be a root that contains every id below, because each lookup is required and
   * fails when its view is absent; the quoted string names the field in that failure message.
   */
  public EMUFBlackboxFragment_ViewBinding(EMUFBlackboxFragment target, View source) {
    this.target = target;

    // The AsType variant also checks the found view against the given class, so changing a
    // widget's type in the layout means changing it here too.
    target.balckboxUnsupportedNoteView = Utils.findRequiredViewAsType(source, R.id.balckbox_unsupported_note_view, "field 'balckboxUnsupportedNoteView'", TextView.class);
    target.balckboxMaybeSupportedNoteView = Utils.findRequiredViewAsType(source, R.id.balckbox_maybe_supported_note_view, "field 'balckboxMaybeSupportedNoteView'", TextView.class);
    target.balckboxSupportedView = Utils.findRequiredViewAsType(source, R.id.balckbox_supported_view, "field 'balckboxSupportedView'", LinearLayout.class);
    // Fields bound through plain findRequiredView get an untyped View with no class check.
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
    target.require_msc_supported_view = Utils.findRequiredView(source, R.id.require_msc_supported_view, "field 'require_msc_supported_view'");
    target.require_msc_supported_btn = Utils.findRequiredViewAsType(source, R.id.require_msc_supported_btn, "field 'require_msc_supported_btn'", TextView.class);
    target.require_msc_not_ready_tip = Utils.findRequiredViewAsType(source, R.id.require_msc_not_ready_tip, "field 'require_msc_not_ready_tip'", TextView.class);
    // This field name differs from its id (emu_sdcard_status), so renaming either one requires a
    // matching edit on this line.
    target.sdcardStatus = Utils.findRequiredViewAsType(source, R.id.emu_sdcard_status, "field 'sdcardStatus'", TextView.class);
    target.sdcard_status_icon = Utils.findRequiredViewAsType(source, R.id.sdcard_status_icon, "field 'sdcard_status_icon'", ImageView.class);
    target.sdcardSpaceProgressBar = Utils.findRequiredViewAsType(source, R.id.emu_sdcard_space_progressBar, "field 'sdcardSpaceProgressBar'", ProgressBar.class);
    target.sdcardUsedSpaceValue = Utils.findRequiredViewAsType(source, R.id.emu_sdcard_used_space_value, "field 'sdcardUsedSpaceValue'", TextView.class);
    target.sdcardFreeSpaceValue = Utils.findRequiredViewAsType(source, R.id.emu_sdcard_free_space_value, "field 'sdcardFreeSpaceValue'", TextView.class);
  }

  @Override
  public void unbind() {
    // The fragment is copied to a local variable before the field is cleared, so the nulling below
    // still reaches it.
    EMUFBlackboxFragment target = this.target;
    // A second call throws instead of silently succeeding, so callers must unbind each binding
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field leaves the fragment holding no reference to the destroyed view tree;
    // the list must stay in step with the constructor.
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
    target.require_msc_supported_view = null;
    target.require_msc_supported_btn = null;
    target.require_msc_not_ready_tip = null;
    target.sdcardStatus = null;
    target.sdcard_status_icon = null;
    target.sdcardSpaceProgressBar = null;
    target.sdcardUsedSpaceValue = null;
    target.sdcardFreeSpaceValue = null;
  }
}
