/*
 * Looks up each blackbox view by id in the given layout and assigns it to the matching field of
 * the target fragment, checked against the expected widget type where one is named. unbind nulls
 * the same fields and drops the target, so the view tree is no longer held through the fragment;
 * calling it twice throws IllegalStateException.
 */
package com.dorrelia.android.Fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrelia.android.runcambf.R;

public class BTFLBlackboxFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the bindings as already released.
   */
  private BTFLBlackboxFragment target;

  /**
   * Each required lookup throws if the id is missing from source, so the layout must contain every
   * one of these views; the field text passed along names the field in that error.
   */
  public BTFLBlackboxFragment_ViewBinding(BTFLBlackboxFragment target, View source) {
    this.target = target;

    target.balckboxUnsupportedNoteView = Utils.findRequiredViewAsType(source, R.id.balckbox_unsupported_note_view, "field 'balckboxUnsupportedNoteView'", TextView.class);
    target.balckboxMaybeSupportedNoteView = Utils.findRequiredViewAsType(source, R.id.balckbox_maybe_supported_note_view, "field 'balckboxMaybeSupportedNoteView'", TextView.class);
    target.balckboxSupportedView = Utils.findRequiredViewAsType(source, R.id.balckbox_supported_tuning_view, "field 'balckboxSupportedView'", LinearLayout.class);
    // These plain views are kept as View, with no type check, unlike the typed lookups around
    // them.
    target.blackboxOdcView = Utils.findRequiredView(source, R.id.blackbox_type_odc_view, "field 'blackboxOdcView'");
    target.blackboxOsdcardView = Utils.findRequiredView(source, R.id.blackbox_type_osdcard_view, "field 'blackboxOsdcardView'");
    // findRequiredViewAsType throws if the view under an id is not of the named class, so a layout
    // change shows up at bind time rather than as a later cast failure.
    target.spinnerLoggingDevice = Utils.findRequiredViewAsType(source, R.id.spinner_logging_device, "field 'spinnerLoggingDevice'", Spinner.class);
    target.spinnerLoggingRate = Utils.findRequiredViewAsType(source, R.id.spinner_logging_rate, "field 'spinnerLoggingRate'", Spinner.class);
    target.saveRebootBtn = Utils.findRequiredViewAsType(source, R.id.save_reboot_btn, "field 'saveRebootBtn'", TextView.class);
    target.loggingRateLl = Utils.findRequiredViewAsType(source, R.id.logging_rate_ll, "field 'loggingRateLl'", LinearLayout.class);
    target.loggingRateLine = Utils.findRequiredView(source, R.id.logging_rate_ll_line, "field 'loggingRateLine'");
    target.spaceProgressBar = Utils.findRequiredViewAsType(source, R.id.space_pb, "field 'spaceProgressBar'", ProgressBar.class);
    target.freeSpaceTv = Utils.findRequiredViewAsType(source, R.id.free_space_tv, "field 'freeSpaceTv'", TextView.class);
    target.usedSpaceTv = Utils.findRequiredViewAsType(source, R.id.used_space_tv, "field 'usedSpaceTv'", TextView.class);
    target.eraseFlashBtn = Utils.findRequiredViewAsType(source, R.id.erase_flash_btn, "field 'eraseFlashBtn'", TextView.class);
    target.saveFlashBtn = Utils.findRequiredViewAsType(source, R.id.save_flash_btn, "field 'saveFlashBtn'", TextView.class);
    target.sdcardStatus = Utils.findRequiredViewAsType(source, R.id.sdcard_status, "field 'sdcardStatus'", TextView.class);
    target.filesManagerBtn = Utils.findRequiredViewAsType(source, R.id.files_manager_btn, "field 'filesManagerBtn'", TextView.class);
    target.require_msc_supported_view = Utils.findRequiredView(source, R.id.require_msc_supported_view, "field 'require_msc_supported_view'");
    target.require_msc_supported_btn = Utils.findRequiredViewAsType(source, R.id.require_msc_supported_btn, "field 'require_msc_supported_btn'", TextView.class);
    target.require_msc_not_ready_tip = Utils.findRequiredViewAsType(source, R.id.require_msc_not_ready_tip, "field 'require_msc_not_ready_tip'", TextView.class);
    target.logging_debug_mode_ll = Utils.findRequiredViewAsType(source, R.id.logging_debug_mode_ll, "field 'logging_debug_mode_ll'", LinearLayout.class);
    target.logging_debug_mode_line = Utils.findRequiredView(source, R.id.logging_debug_mode_line, "field 'logging_debug_mode_line'");
    target.spinner_logging_debug_mode = Utils.findRequiredViewAsType(source, R.id.spinner_logging_debug_mode, "field 'spinner_logging_debug_mode'", Spinner.class);
  }

  @Override
  public void unbind() {
    // Read into a local before clearing the field, so the fields below are still reachable after
    // this.target is nulled.
    BTFLBlackboxFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, one for one; a field added there must
    // also be cleared here or the fragment keeps that view alive.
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
    target.filesManagerBtn = null;
    target.require_msc_supported_view = null;
    target.require_msc_supported_btn = null;
    target.require_msc_not_ready_tip = null;
    target.logging_debug_mode_ll = null;
    target.logging_debug_mode_line = null;
    target.spinner_logging_debug_mode = null;
  }
}
