/*
 * Binds the firmware-update fragment's views: the constructor finds each of fourteen layout ids in
 * the given root view and stores it, cast to its widget type, in the matching field of the target.
 * unbind sets those same fields back to null and drops the target. The constructor has to run
 * before the fragment reads any of these fields, and unbind may run only once per instance.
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

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import net.cachapa.expandablelayout.ExpandableLayout;

public class SettingWiFiOADFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value afterwards marks the binding as cleared.
   */
  private SettingWiFiOADFragment target;

  /**
   * Each lookup throws an exception naming the quoted field if the id is absent from source or the
   * view has another type, so binding stops at the first view the layout lacks.
   */
  public SettingWiFiOADFragment_ViewBinding(SettingWiFiOADFragment target, View source) {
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
    target.spinnerFirmwareType = Utils.findRequiredViewAsType(source, R.id.spinnerFirmwareType, "field 'spinnerFirmwareType'", Spinner.class);
    target.spinnerFirmwareVersion = Utils.findRequiredViewAsType(source, R.id.spinnerFirmwareVersion, "field 'spinnerFirmwareVersion'", Spinner.class);
    target.recover_mode_expandable = Utils.findRequiredViewAsType(source, R.id.recover_mode_expandable, "field 'recover_mode_expandable'", ExpandableLayout.class);
    target.is_recover_mode_switch = Utils.findRequiredViewAsType(source, R.id.is_recover_mode_switch, "field 'is_recover_mode_switch'", SwitchButton.class);
    target.refresh_datas = Utils.findRequiredViewAsType(source, R.id.refresh_datas, "field 'refresh_datas'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SettingWiFiOADFragment target = this.target;
    // A second call throws instead of doing nothing, which exposes a duplicated teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the fragment from keeping the view tree reachable after teardown,
    // so any fragment code that reads these fields later must expect null.
    target.uploaded_size_info = null;
    target.uploaded_progress_value = null;
    target.uploaded_progress = null;
    target.settings_oad_flash_finished_tip = null;
    target.downloadFirmware = null;
    target.downloadProgress = null;
    target.downloadHint = null;
    target.log_content_ll = null;
    target.log_content_sv = null;
    target.spinnerFirmwareType = null;
    target.spinnerFirmwareVersion = null;
    target.recover_mode_expandable = null;
    target.is_recover_mode_switch = null;
    target.refresh_datas = null;
  }
}
