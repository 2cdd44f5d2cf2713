/*
 * Connects a BTFLBlackboxFragment to the views of its inflated layout and later disconnects it.
 * The constructor looks up each view by resource id inside the given root view and stores it
 * straight into the fragment's fields, so the fragment should read those fields only after
 * construction returns. unbind clears the same fields and drops the held fragment. The object is
 * single-use: it keeps the fragment in one field, and a second unbind fails because that field is
 * already null.
 */
package com.dorrelia.android.Fragment.btfl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dorrelia.android.R;

import butterknife.internal.Utils;

public class BTFLBlackboxFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get filled; it stays non-null from construction until the first
   * unbind, and that null check is how a repeated unbind is caught.
   */
  private BTFLBlackboxFragment target;

  /**
   * source must be the root of the inflated layout, or any view containing all the ids below. Each
   * lookup throws IllegalStateException if its id is absent, and the AsType form also throws if
   * the found view is not of the given class. The quoted string only names the field in that error
   * message. Lookups run top to bottom, so a failure leaves earlier fields set and later ones
   * untouched, with this.target already assigned.
   */
  public BTFLBlackboxFragment_ViewBinding(BTFLBlackboxFragment target, View source) {
    this.target = target;

    // Field names and ids must match the fragment and the layout exactly as spelled here,
    // including the balckbox prefix. Renaming either side means changing this line and its
    // counterpart in unbind.
    target.balckboxUnsupportedNoteView = Utils.findRequiredViewAsType(source, R.id.balckbox_unsupported_note_view, "field 'balckboxUnsupportedNoteView'", TextView.class);
    target.balckboxMaybeSupportedNoteView = Utils.findRequiredViewAsType(source, R.id.balckbox_maybe_supported_note_view, "field 'balckboxMaybeSupportedNoteView'", TextView.class);
    target.balckboxSupportedView = Utils.findRequiredViewAsType(source, R.id.balckbox_supported_view, "field 'balckboxSupportedView'", LinearLayout.class);
    // findRequiredView does no cast, so the element behind this id may be any View subclass; the
    // same holds for every other findRequiredView line in this constructor.
    target.blackboxOdcView = Utils.findRequiredView(source, R.id.blackbox_odc_view, "field 'blackboxOdcView'");
    target.blackboxOsdcardView = Utils.findRequiredView(source, R.id.blackbox_osdcard_view, "field 'blackboxOsdcardView'");
    target.spinnerLoggingDevice = Utils.findRequiredViewAsType(source, R.id.spinner_logging_device, "field 'spinnerLoggingDevice'", Spinner.class);
    target.spinnerLoggingRate = Utils.findRequiredViewAsType(source, R.id.spinner_logging_rate, "field 'spinnerLoggingRate'", Spinner.class);
    target.saveRebootBtn = Utils.findRequiredViewAsType(source, R.id.saveRebootBtn, "field 'saveRebootBtn'", TextView.class);
    target.loggingRateLl = Utils.findRequiredViewAsType(source, R.id.logging_rate_ll, "field 'loggingRateLl'", LinearLayout.class);
    target.loggingRateLine = Utils.findRequiredView(source, R.id.logging_rate_line, "field 'loggingRateLine'");
    target.spaceProgressBar = Utils.findRequiredViewAsType(source, R.id.space_progress_bar, "field 'spaceProgressBar'", ProgressBar.class);
    target.freeSpaceTv = Utils.findRequiredViewAsType(source, R.id.free_space_tv, "field 'freeSpaceTv'", TextView.class);
    target.usedSpaceTv = Utils.findRequiredViewAsType(source, R.id.used_space_tv, "field 'usedSpaceTv'", TextView.class);
    target.eraseFlashBtn = Utils.findRequiredViewAsType(source, R.id.eraseFlashBtn, "field 'eraseFlashBtn'", TextView.class);
    target.saveFlashBtn = Utils.findRequiredViewAsType(source, R.id.saveFlashBtn, "field 'saveFlashBtn'", TextView.class);
    target.sdcardStatus = Utils.findRequiredViewAsType(source, R.id.sdcard_status, "field 'sdcardStatus'", TextView.class);
    target.sdcard_status_icon = Utils.findRequiredViewAsType(source, R.id.sdcard_status_icon, "field 'sdcard_status_icon'", ImageView.class);
    target.filesManagerBtn = Utils.findRequiredViewAsType(source, R.id.filesManagerBtn, "field 'filesManagerBtn'", TextView.class);
    target.sdcardSpaceProgressBar = Utils.findRequiredViewAsType(source, R.id.sdcard_space_progress_bar, "field 'sdcardSpaceProgressBar'", ProgressBar.class);
    target.sdcardUsedSpaceValue = Utils.findRequiredViewAsType(source, R.id.sdcard_used_space_value, "field 'sdcardUsedSpaceValue'", TextView.class);
    target.sdcardFreeSpaceValue = Utils.findRequiredViewAsType(source, R.id.sdcard_free_space_value, "field 'sdcardFreeSpaceValue'", TextView.class);
    // require_msc_supported_view is fetched as a bare View, but the button and tip that follow are
    // cast to TextView, so changing either of those layout elements to a non-TextView makes
    // construction throw.
    target.require_msc_supported_view = Utils.findRequiredView(source, R.id.require_msc_supported_view, "field 'require_msc_supported_view'");
    target.require_msc_supported_btn = Utils.findRequiredViewAsType(source, R.id.require_msc_supported_btn, "field 'require_msc_supported_btn'", TextView.class);
    target.require_msc_not_ready_tip = Utils.findRequiredViewAsType(source, R.id.require_msc_not_ready_tip, "field 'require_msc_not_ready_tip'", TextView.class);
    target.logging_debug_mode_ll = Utils.findRequiredViewAsType(source, R.id.logging_debug_mode_ll, "field 'logging_debug_mode_ll'", LinearLayout.class);
    target.logging_debug_mode_line = Utils.findRequiredView(source, R.id.logging_debug_mode_line, "field 'logging_debug_mode_line'");
    target.spinner_logging_debug_mode = Utils.findRequiredViewAsType(source, R.id.spinner_logging_debug_mode, "field 'spinner_logging_debug_mode'", Spinner.class);
  }

  @Override
  public void unbind() {
    // Copied to a local first so this.target can be nulled before the fields are cleared; a second
    // call then sees null and throws instead of silently running again.
    BTFLBlackboxFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor sets is nulled here, so the fragment keeps no reference to views
    // from a layout that is gone. A field added to the constructor needs a matching line in this
    // list.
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
    target.sdcard_status_icon = null;
    target.filesManagerBtn = null;
    target.sdcardSpaceProgressBar = null;
    target.sdcardUsedSpaceValue = null;
    target.sdcardFreeSpaceValue = null;
    target.require_msc_supported_view = null;
    target.require_msc_supported_btn = null;
    target.require_msc_not_ready_tip = null;
    target.logging_debug_mode_ll = null;
    target.logging_debug_mode_line = null;
    target.spinner_logging_debug_mode = null;
  }
}
