/*
 * Connects SettingBLEOADFragmentForWifi's fields to the views of an inflated layout and later
 * releases them. The constructor looks up each view by id under source and stores it in the
 * matching fragment field as the expected class. unbind sets the same fields back to null. One
 * binding serves one view tree, and unbind can run only once.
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
import com.suke.widget.SwitchButton;

import net.cachapa.expandablelayout.ExpandableLayout;

public class SettingBLEOADFragmentForWifi_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; unbind treats null here as proof that the
   * bindings were already released.
   */
  public SettingBLEOADFragmentForWifi target;

  /**
   * A lookup throws when its id is absent from source or the view is not of the given class, so
   * the layout needs all fifteen views; the quoted text names the field in that error.
   */
  public SettingBLEOADFragmentForWifi_ViewBinding(SettingBLEOADFragmentForWifi target, View source) {
    this.target = target;

    target.uploaded_size_info = Utils.findRequiredViewAsType(source, R.id.uploaded_size_info, "field 'uploaded_size_info'", TextView.class);
    target.uploaded_progress_value = Utils.findRequiredViewAsType(source, R.id.uploaded_progress_value, "field 'uploaded_progress_value'", TextView.class);
    target.uploaded_progress = Utils.findRequiredViewAsType(source, R.id.uploaded_progress, "field 'uploaded_progress'", ProgressBar.class);
    target.settings_oad_flash_finished_tip = Utils.findRequiredViewAsType(source, R.id.settings_oad_flash_finished_tip, "field 'settings_oad_flash_finished_tip'", TextView.class);
    target.downloadFirmware = Utils.findRequiredViewAsType(source, R.id.downloadFirmware, "field 'downloadFirmware'", RelativeLayout.class);
    target.downloadProgress = Utils.findRequiredViewAsType(source, R.id.downloadProgress, "field 'downloadProgress'", ProgressBar.class);
    target.downloadHint = Utils.findRequiredViewAsType(source, R.id.downloadHint, "field 'downloadHint'", TextView.class);
    target.log_content_ll = Utils.findRequiredViewAsType(source, R.id.log_content_ll, "field 'log_content_ll'", LinearLayout.class);
    target.log_content_sv = Utils.findRequiredViewAsType(source, R.id.log_content_sv, "field 'log_content_sv'", ScrollView.class);
    // Field and id names differ here: spinnerFirmwareVersion is looked up by
    // spinner_firmware_version.
    target.spinnerFirmwareVersion = Utils.findRequiredViewAsType(source, R.id.spinner_firmware_version, "field 'spinnerFirmwareVersion'", Spinner.class);
    target.recover_mode_expandable = Utils.findRequiredViewAsType(source, R.id.recover_mode_expandable, "field 'recover_mode_expandable'", ExpandableLayout.class);
    // The typed lookup fails unless this view is a SwitchButton and the one above is an
    // ExpandableLayout.
    target.is_recover_mode_switch = Utils.findRequiredViewAsType(source, R.id.is_recover_mode_switch, "field 'is_recover_mode_switch'", SwitchButton.class);
    target.refresh_datas = Utils.findRequiredViewAsType(source, R.id.refresh_datas, "field 'refresh_datas'", SwipeRefreshLayout.class);
    target.currentDeviceFirmwareVersion = Utils.findRequiredViewAsType(source, R.id.currentDeviceFirmwareVersion, "field 'currentDeviceFirmwareVersion'", TextView.class);
    target.currentDeviceType = Utils.findRequiredViewAsType(source, R.id.currentDeviceType, "field 'currentDeviceType'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingBLEOADFragmentForWifi target = this.target;
    // A second call finds target null and throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the released views; fragment code that
    // runs afterwards sees null in each one.
    target.uploaded_size_info = null;
    target.uploaded_progress_value = null;
    target.uploaded_progress = null;
    target.settings_oad_flash_finished_tip = null;
    target.downloadFirmware = null;
    target.downloadProgress = null;
    target.downloadHint = null;
    target.log_content_ll = null;
    target.log_content_sv = null;
    target.spinnerFirmwareVersion = null;
    target.recover_mode_expandable = null;
    target.is_recover_mode_switch = null;
    target.refresh_datas = null;
    target.currentDeviceFirmwareVersion = null;
    target.currentDeviceType = null;
  }
}
