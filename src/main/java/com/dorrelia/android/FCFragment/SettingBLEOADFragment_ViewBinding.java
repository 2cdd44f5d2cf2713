/*
 * Attaches SettingBLEOADFragment's view fields to an inflated layout and detaches them again. The
 * constructor resolves fourteen ids under source, casting each view to the class its field needs,
 * and unbind nulls the same fourteen fields. Compared with the Wifi binding, this one adds
 * tvAgingTextCount and has no recovery-mode switch or expandable layout.
 */
package com.dorrelia.android.FCFragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dorrelia.android.runcambf.R;

public class SettingBLEOADFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind clears it, which is how a repeat unbind is detected.
   */
  public SettingBLEOADFragment target;

  /**
   * A missing id or a view of another class makes the lookup throw, naming the field from the
   * quoted string. Construction then stops at the first absent view, and the fields after it stay
   * unset.
   */
  public SettingBLEOADFragment_ViewBinding(SettingBLEOADFragment target, View source) {
    this.target = target;

    target.uploaded_size_info = Utils.findRequiredViewAsType(source, R.id.uploaded_size_info, "field 'uploaded_size_info'", TextView.class);
    target.uploaded_progress_value = Utils.findRequiredViewAsType(source, R.id.uploaded_progress_value, "field 'uploaded_progress_value'", TextView.class);
    target.uploaded_progress = Utils.findRequiredViewAsType(source, R.id.uploaded_progress, "field 'uploaded_progress'", ProgressBar.class);
    target.settings_oad_flash_finished_tip = Utils.findRequiredViewAsType(source, R.id.settings_oad_flash_finished_tip, "field 'settings_oad_flash_finished_tip'", TextView.class);
    // tvAgingTextCount is found under the id tv_aging_text_count.
    target.tvAgingTextCount = Utils.findRequiredViewAsType(source, R.id.tv_aging_text_count, "field 'tvAgingTextCount'", TextView.class);
    target.downloadFirmware = Utils.findRequiredViewAsType(source, R.id.downloadFirmware, "field 'downloadFirmware'", RelativeLayout.class);
    target.downloadProgress = Utils.findRequiredViewAsType(source, R.id.downloadProgress, "field 'downloadProgress'", ProgressBar.class);
    target.downloadHint = Utils.findRequiredViewAsType(source, R.id.downloadHint, "field 'downloadHint'", TextView.class);
    target.log_content_ll = Utils.findRequiredViewAsType(source, R.id.log_content_ll, "field 'log_content_ll'", LinearLayout.class);
    target.log_content_sv = Utils.findRequiredViewAsType(source, R.id.log_content_sv, "field 'log_content_sv'", ScrollView.class);
    target.spinnerFirmwareVersion = Utils.findRequiredViewAsType(source, R.id.spinner_firmware_version, "field 'spinnerFirmwareVersion'", Spinner.class);
    target.refresh_datas = Utils.findRequiredViewAsType(source, R.id.refresh_datas, "field 'refresh_datas'", SwipeRefreshLayout.class);
    target.currentDeviceFirmwareVersion = Utils.findRequiredViewAsType(source, R.id.currentDeviceFirmwareVersion, "field 'currentDeviceFirmwareVersion'", TextView.class);
    target.currentDeviceType = Utils.findRequiredViewAsType(source, R.id.currentDeviceType, "field 'currentDeviceType'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingBLEOADFragment target = this.target;
    // Because this.target is cleared before the fields, any later unbind call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments every bound field of the fragment is null, so its code must not use
    // them once unbind has run.
    target.uploaded_size_info = null;
    target.uploaded_progress_value = null;
    target.uploaded_progress = null;
    target.settings_oad_flash_finished_tip = null;
    target.tvAgingTextCount = null;
    target.downloadFirmware = null;
    target.downloadProgress = null;
    target.downloadHint = null;
    target.log_content_ll = null;
    target.log_content_sv = null;
    target.spinnerFirmwareVersion = null;
    target.refresh_datas = null;
    target.currentDeviceFirmwareVersion = null;
    target.currentDeviceType = null;
  }
}
