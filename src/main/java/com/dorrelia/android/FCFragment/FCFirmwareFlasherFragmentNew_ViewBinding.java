/*
 * Binds each view in a fragment's layout to a field of FCFirmwareFlasherFragmentNew, then clears
 * those fields again on request. The constructor looks up each view under the given source by
 * resource id through ButterKnife's Utils, checks that it has the declared type, and writes it
 * straight into the target's fields. unbind reverses this by setting the same fields to null. The
 * two methods share only the target reference, so a binding can be unbound only once: a second
 * call finds the target already null and throws.
 */
package com.dorrelia.android.FCFragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;
import com.nex3z.flowlayout.FlowLayout;
import com.dorrelia.android.R;
import com.suke.widget.SwitchButton;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * An instance ties one fragment object to one inflated view tree. The Unbinder interface exposes
 * unbind, so whoever holds this object can drop every view reference without knowing the field
 * list.
 */
public class FCFirmwareFlasherFragmentNew_ViewBinding implements Unbinder {
  /**
   * Public and non-final because unbind sets it to null. That null both releases the fragment
   * reference and marks the bindings as already cleared.
   */
  public FCFirmwareFlasherFragmentNew target;

  /**
   * source must be the root of a view tree that contains every id used below. The lookups run in
   * order, and the first missing id or wrong type throws. Fields assigned before that point stay
   * set and the rest stay untouched, and the caller gets no binding object to unbind.
   */
  public FCFirmwareFlasherFragmentNew_ViewBinding(FCFirmwareFlasherFragmentNew target,
      View source) {
    // Stored before any lookup so that unbind later clears the same fragment whose fields are
    // filled here.
    this.target = target;

    // Each lookup calls findViewById on source. If the id is absent, it throws
    // IllegalStateException whose message quotes the field text given here. It then casts to the
    // given class and reports a wrong type the same way rather than as a raw ClassCastException.
    target.expandable_step0 = Utils.findRequiredViewAsType(source, R.id.expandable_step0, "field 'expandable_step0'", ExpandableLayout.class);
    // The four type_*_btn lookups use matching field and id names. Several lookups further down
    // pair a field with an id spelled differently.
    target.type_pelritra_btn = Utils.findRequiredViewAsType(source, R.id.type_pelritra_btn, "field 'type_pelritra_btn'", RelativeLayout.class);
    target.type_inav_btn = Utils.findRequiredViewAsType(source, R.id.type_inav_btn, "field 'type_inav_btn'", RelativeLayout.class);
    target.type_emuflight_btn = Utils.findRequiredViewAsType(source, R.id.type_emuflight_btn, "field 'type_emuflight_btn'", RelativeLayout.class);
    target.type_ardupilot_btn = Utils.findRequiredViewAsType(source, R.id.type_ardupilot_btn, "field 'type_ardupilot_btn'", RelativeLayout.class);
    target.expandable_step1 = Utils.findRequiredViewAsType(source, R.id.expandable_step1, "field 'expandable_step1'", ExpandableLayout.class);
    target.title_step1 = Utils.findRequiredViewAsType(source, R.id.title_step1, "field 'title_step1'", LinearLayout.class);
    target.load_firmware_online_btn = Utils.findRequiredViewAsType(source, R.id.load_firmware_online_btn, "field 'load_firmware_online_btn'", TextView.class);
    target.load_firmware_download_link_btn = Utils.findRequiredViewAsType(source, R.id.load_firmware_download_link_btn, "field 'load_firmware_download_link_btn'", TextView.class);
    target.load_firmware_download_record_btn = Utils.findRequiredViewAsType(source, R.id.load_firmware_download_record_btn, "field 'load_firmware_download_record_btn'", TextView.class);
    target.expandable_step1_online = Utils.findRequiredViewAsType(source, R.id.expandable_step1_online, "field 'expandable_step1_online'", ExpandableLayout.class);
    target.title_step1_online = Utils.findRequiredViewAsType(source, R.id.title_step1_online, "field 'title_step1_online'", LinearLayout.class);
    // The field spinnerChooseBoad is filled from R.id.choose_board_spinner. The quoted field text
    // only feeds error messages, so renaming the field or the id means updating this line by hand
    // on both sides.
    target.spinnerChooseBoad = Utils.findRequiredViewAsType(source, R.id.choose_board_spinner, "field 'spinnerChooseBoad'", Spinner.class);
    target.progressLoadBoads = Utils.findRequiredViewAsType(source, R.id.progress_load_boads, "field 'progressLoadBoads'", SpinKitView.class);
    target.spinnerFirmwareVersion = Utils.findRequiredViewAsType(source, R.id.firmware_version_spinner, "field 'spinnerFirmwareVersion'", Spinner.class);
    target.progressLoadVersions = Utils.findRequiredViewAsType(source, R.id.progress_load_versions, "field 'progressLoadVersions'", SpinKitView.class);
    // SwitchButton, like SpinKitView above, comes from an imported library, and the type check
    // applies to it as it does to platform widgets. The layout must therefore declare that class
    // or a subclass for this id.
    target.full_chip_erase_switch = Utils.findRequiredViewAsType(source, R.id.full_chip_erase_switch, "field 'full_chip_erase_switch'", SwitchButton.class);
    target.download_firmware_btn = Utils.findRequiredViewAsType(source, R.id.download_firmware_btn, "field 'download_firmware_btn'", TextView.class);
    target.download_btn_loading = Utils.findRequiredViewAsType(source, R.id.download_btn_loading, "field 'download_btn_loading'", SpinKitView.class);
    target.download_record_view = Utils.findRequiredViewAsType(source, R.id.download_record_view, "field 'download_record_view'", RelativeLayout.class);
    // The offline list and its tips text are bound side by side. Both are required, so a layout
    // that omits the tips view fails here even if the list exists.
    target.offline_file_list = Utils.findRequiredViewAsType(source, R.id.offline_file_list, "field 'offline_file_list'", ListView.class);
    target.offline_file_tips = Utils.findRequiredViewAsType(source, R.id.offline_file_tips, "field 'offline_file_tips'", TextView.class);
    target.expandable_step1_download = Utils.findRequiredViewAsType(source, R.id.expandable_step1_download, "field 'expandable_step1_download'", ExpandableLayout.class);
    target.title_step1_download = Utils.findRequiredViewAsType(source, R.id.title_step1_download, "field 'title_step1_download'", LinearLayout.class);
    target.download_progressBar = Utils.findRequiredViewAsType(source, R.id.download_progressBar, "field 'download_progressBar'", ProgressBar.class);
    target.download_progressBar_tip = Utils.findRequiredViewAsType(source, R.id.download_progressBar_tip, "field 'download_progressBar_tip'", TextView.class);
    target.download_progress_rl = Utils.findRequiredViewAsType(source, R.id.download_progress_rl, "field 'download_progress_rl'", RelativeLayout.class);
    target.download_skv = Utils.findRequiredViewAsType(source, R.id.download_skv, "field 'download_skv'", SpinKitView.class);
    // The failure image and the failure tips are separate required lookups. Removing either from
    // the layout makes the whole constructor throw, not just leave that field null.
    target.download_failure_img = Utils.findRequiredViewAsType(source, R.id.download_failure_img, "field 'download_failure_img'", ImageView.class);
    target.download_failure_tips = Utils.findRequiredViewAsType(source, R.id.download_failure_tips, "field 'download_failure_tips'", TextView.class);
    target.btn_step1_download = Utils.findRequiredViewAsType(source, R.id.btn_step1_download, "field 'btn_step1_download'", TextView.class);
    target.expandable_step2 = Utils.findRequiredViewAsType(source, R.id.expandable_step2, "field 'expandable_step2'", ExpandableLayout.class);
    target.title_step2 = Utils.findRequiredViewAsType(source, R.id.title_step2, "field 'title_step2'", LinearLayout.class);
    // The ly_/iv_ pair binds a LinearLayout and an ImageView under two distinct ids. Each must
    // resolve to its own declared type.
    target.ly_remove_power_supply = Utils.findRequiredViewAsType(source, R.id.ly_remove_power_supply, "field 'ly_remove_power_supply'", LinearLayout.class);
    target.iv_remove_power_supply = Utils.findRequiredViewAsType(source, R.id.iv_remove_power_supply, "field 'iv_remove_power_supply'", ImageView.class);
    target.btn_step2_wifi = Utils.findRequiredViewAsType(source, R.id.btn_step2_wifi, "field 'btn_step2_wifi'", TextView.class);
    target.burnFirmwareStep2Tip1 = Utils.findRequiredViewAsType(source, R.id.burn_firmware_step2_tip1, "field 'burnFirmwareStep2Tip1'", TextView.class);
    target.burnFirmwareStep2Tip2 = Utils.findRequiredViewAsType(source, R.id.burn_firmware_step2_tip2, "field 'burnFirmwareStep2Tip2'", TextView.class);
    target.burnFirmwareStep2Img = Utils.findRequiredViewAsType(source, R.id.burn_firmware_step2_img, "field 'burnFirmwareStep2Img'", ImageView.class);
    target.forceFlashingImg = Utils.findRequiredViewAsType(source, R.id.force_flashing_img, "field 'forceFlashingImg'", ImageView.class);
    // The field forceFlashingTips is filled from R.id.force_flashing_tip, singular, unlike the
    // field name.
    target.forceFlashingTips = Utils.findRequiredViewAsType(source, R.id.force_flashing_tip, "field 'forceFlashingTips'", TextView.class);
    target.expandable_step3 = Utils.findRequiredViewAsType(source, R.id.expandable_step3, "field 'expandable_step3'", ExpandableLayout.class);
    // The step-three views (skv, tip, progress bar container, bar, bar tip, result image and
    // button) are looked up in that order. Their order only matters for which missing id is
    // reported first.
    target.firmware_burn_skv = Utils.findRequiredViewAsType(source, R.id.firmware_burn_skv, "field 'firmware_burn_skv'", SpinKitView.class);
    target.firmware_burn_tip = Utils.findRequiredViewAsType(source, R.id.firmware_burn_tip, "field 'firmware_burn_tip'", TextView.class);
    target.burn_progressBar_rl = Utils.findRequiredViewAsType(source, R.id.burn_progressBar_rl, "field 'burn_progressBar_rl'", RelativeLayout.class);
    target.burn_progressBar = Utils.findRequiredViewAsType(source, R.id.burn_progressBar, "field 'burn_progressBar'", ProgressBar.class);
    target.burn_progressBar_tip = Utils.findRequiredViewAsType(source, R.id.burn_progressBar_tip, "field 'burn_progressBar_tip'", TextView.class);
    target.firmware_burn_result_img = Utils.findRequiredViewAsType(source, R.id.firmware_burn_result_img, "field 'firmware_burn_result_img'", ImageView.class);
    target.firmware_burn_result_btn = Utils.findRequiredViewAsType(source, R.id.firmware_burn_result_btn, "field 'firmware_burn_result_btn'", TextView.class);
    target.failed_load_tips = Utils.findRequiredViewAsType(source, R.id.failed_load_tips, "field 'failed_load_tips'", TextView.class);
    // The view must be an instance of the androidx SwipeRefreshLayout imported above. A different
    // class with the same simple name fails the cast check.
    target.refresh_board_datas = Utils.findRequiredViewAsType(source, R.id.refresh_board_datas, "field 'refresh_board_datas'", SwipeRefreshLayout.class);
    // The layout_* ids fill fields ending in View. For example, R.id.layout_choose_fc_type fills
    // chooseBoadView, so a search by field name will not find the id.
    target.chooseAircraftTypeView = Utils.findRequiredViewAsType(source, R.id.layout_choose_aircraft_type, "field 'chooseAircraftTypeView'", RelativeLayout.class);
    target.spinnerChooseAircraftType = Utils.findRequiredViewAsType(source, R.id.spinner_choose_aircraft_type, "field 'spinnerChooseAircraftType'", Spinner.class);
    target.chooseBoadView = Utils.findRequiredViewAsType(source, R.id.layout_choose_fc_type, "field 'chooseBoadView'", RelativeLayout.class);
    target.chooseFirmwareVersionView = Utils.findRequiredViewAsType(source, R.id.layout_choose_firmware_version, "field 'chooseFirmwareVersionView'", RelativeLayout.class);
    target.chooseFirmwareDownloadLinkView = Utils.findRequiredViewAsType(source, R.id.layout_choose_firmware_download_link, "field 'chooseFirmwareDownloadLinkView'", RelativeLayout.class);
    // The EditText for the download link comes from R.id.firmware_download_link, which has no
    // "edit" in its name.
    target.firmwareDownloadLinkEdit = Utils.findRequiredViewAsType(source, R.id.firmware_download_link, "field 'firmwareDownloadLinkEdit'", EditText.class);
    target.expandable_step3_failure = Utils.findRequiredViewAsType(source, R.id.expandable_step3_failure, "field 'expandable_step3_failure'", ExpandableLayout.class);
    target.tips_step3_failure = Utils.findRequiredViewAsType(source, R.id.tips_step3_failure, "field 'tips_step3_failure'", TextView.class);
    target.detail_tips_step3_failure = Utils.findRequiredViewAsType(source, R.id.detail_tips_step3_failure, "field 'detail_tips_step3_failure'", TextView.class);
    target.btn_step3_failure = Utils.findRequiredViewAsType(source, R.id.btn_step3_failure, "field 'btn_step3_failure'", TextView.class);
    target.firmware_ble_upgrade_tip = Utils.findRequiredViewAsType(source, R.id.firmware_ble_upgrade_tip, "field 'firmware_ble_upgrade_tip'", TextView.class);
    target.only_build_core_switch = Utils.findRequiredViewAsType(source, R.id.only_build_core_switch, "field 'only_build_core_switch'", SwitchButton.class);
    target.only_build_core_title = Utils.findRequiredViewAsType(source, R.id.only_build_core_title, "field 'only_build_core_title'", TextView.class);
    // The open and close cloud config panels are two separate ExpandableLayout instances with
    // their own ids, not one view bound twice.
    target.open_cloud_config_expandable = Utils.findRequiredViewAsType(source, R.id.open_cloud_config_expandable, "field 'open_cloud_config_expandable'", ExpandableLayout.class);
    target.close_cloud_config_expandable = Utils.findRequiredViewAsType(source, R.id.close_cloud_config_expandable, "field 'close_cloud_config_expandable'", ExpandableLayout.class);
    // The four protocol spinners all end their ids in _protocol_select, while their fields use a
    // spinner prefix.
    target.spinnerRadioProtocol = Utils.findRequiredViewAsType(source, R.id.spinner_radio_protocol_select, "field 'spinnerRadioProtocol'", Spinner.class);
    target.spinnerTelemetryProtocol = Utils.findRequiredViewAsType(source, R.id.spinner_telemetry_protocol_select, "field 'spinnerTelemetryProtocol'", Spinner.class);
    target.spinnerMotorProtocol = Utils.findRequiredViewAsType(source, R.id.spinner_motor_protocol_select, "field 'spinnerMotorProtocol'", Spinner.class);
    target.spinnerOsdProtocol = Utils.findRequiredViewAsType(source, R.id.spinner_osd_protocol_select, "field 'spinnerOsdProtocol'", Spinner.class);
    target.otherOptionsTitle = Utils.findRequiredViewAsType(source, R.id.other_options_title, "field 'otherOptionsTitle'", TextView.class);
    // FlowLayout here is the class from com.nex3z.flowlayout, and the layout must use that exact
    // class for the cast to pass.
    target.otherOptionsView = Utils.findRequiredViewAsType(source, R.id.other_options_view, "field 'otherOptionsView'", FlowLayout.class);
    // The field customDefinesEt is filled from R.id.custom_defines_set.
    target.customDefinesEt = Utils.findRequiredViewAsType(source, R.id.custom_defines_set, "field 'customDefinesEt'", EditText.class);
    target.titleStep2Tv = Utils.findRequiredViewAsType(source, R.id.title_step2_tv, "field 'titleStep2Tv'", TextView.class);
    // R.id.title is a generic id. If the source tree holds several views with it, findViewById
    // returns the first match in its traversal.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", TextView.class);
    // mBack is the ImageView for R.id.mBack. backBtn on the line above is a TextView for
    // R.id.back_btn; the two are separate views.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.mBack, "field 'mBack'", ImageView.class);
  }

  /**
   * Reads target into a local, rejects a second call, then clears this.target before nulling the
   * view fields. Even so, this object no longer refers to the fragment once the method returns.
   */
  @Override
  public void unbind() {
    FCFirmwareFlasherFragmentNew target = this.target;
    // A null target means unbind has already run. Throwing rather than returning quietly makes a
    // double unbind show up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is reset here in the same order. A lookup added there
    // without a matching line here would keep its view referenced after unbind.
    target.expandable_step0 = null;
    target.type_pelritra_btn = null;
    target.type_inav_btn = null;
    target.type_emuflight_btn = null;
    target.type_ardupilot_btn = null;
    target.expandable_step1 = null;
    target.title_step1 = null;
    target.load_firmware_online_btn = null;
    target.load_firmware_download_link_btn = null;
    target.load_firmware_download_record_btn = null;
    target.expandable_step1_online = null;
    target.title_step1_online = null;
    target.spinnerChooseBoad = null;
    target.progressLoadBoads = null;
    target.spinnerFirmwareVersion = null;
    target.progressLoadVersions = null;
    target.full_chip_erase_switch = null;
    target.download_firmware_btn = null;
    target.download_btn_loading = null;
    target.download_record_view = null;
    target.offline_file_list = null;
    target.offline_file_tips = null;
    target.expandable_step1_download = null;
    target.title_step1_download = null;
    target.download_progressBar = null;
    target.download_progressBar_tip = null;
    target.download_progress_rl = null;
    target.download_skv = null;
    target.download_failure_img = null;
    target.download_failure_tips = null;
    target.btn_step1_download = null;
    // The step-two fields are cleared as a block, mirroring their lookups. The fragment object
    // itself is left in place, and only its view references go.
    target.expandable_step2 = null;
    target.title_step2 = null;
    target.ly_remove_power_supply = null;
    target.iv_remove_power_supply = null;
    target.btn_step2_wifi = null;
    target.burnFirmwareStep2Tip1 = null;
    target.burnFirmwareStep2Tip2 = null;
    target.burnFirmwareStep2Img = null;
    target.forceFlashingImg = null;
    target.forceFlashingTips = null;
    target.expandable_step3 = null;
    target.firmware_burn_skv = null;
    target.firmware_burn_tip = null;
    target.burn_progressBar_rl = null;
    target.burn_progressBar = null;
    target.burn_progressBar_tip = null;
    target.firmware_burn_result_img = null;
    target.firmware_burn_result_btn = null;
    target.failed_load_tips = null;
    target.refresh_board_datas = null;
    target.chooseAircraftTypeView = null;
    target.spinnerChooseAircraftType = null;
    target.chooseBoadView = null;
    target.chooseFirmwareVersionView = null;
    target.chooseFirmwareDownloadLinkView = null;
    target.firmwareDownloadLinkEdit = null;
    target.expandable_step3_failure = null;
    target.tips_step3_failure = null;
    target.detail_tips_step3_failure = null;
    target.btn_step3_failure = null;
    target.firmware_ble_upgrade_tip = null;
    // After unbind, any method that dereferences one of these fields, such as
    // only_build_core_switch, throws NullPointerException. Such code has to run only while the
    // binding is live.
    target.only_build_core_switch = null;
    target.only_build_core_title = null;
    target.open_cloud_config_expandable = null;
    target.close_cloud_config_expandable = null;
    target.spinnerRadioProtocol = null;
    target.spinnerTelemetryProtocol = null;
    target.spinnerMotorProtocol = null;
    target.spinnerOsdProtocol = null;
    target.otherOptionsTitle = null;
    target.otherOptionsView = null;
    target.customDefinesEt = null;
    target.titleStep2Tv = null;
    target.title = null;
    target.backBtn = null;
    // mBack is cleared last, just as it is looked up last. This completes the reset of every field
    // the constructor assigned.
    target.mBack = null;
  }
}
