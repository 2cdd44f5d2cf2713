/*
 * Connects the camera firmware flashing fragment's view fields to views in an inflated layout, and
 * later disconnects them. The constructor looks up each view by resource id under the given root
 * and writes it into the matching field of the target fragment. unbind sets those same fields back
 * to null and drops its own reference to the fragment. The constructor has to run before the
 * fragment reads any of these fields, and unbind can succeed only once per instance.
 */
package com.dorrelia.android.FCFragment;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrelia.android.runcambf.R;
import com.suke.widget.SwitchButton;

import net.cachapa.expandablelayout.ExpandableLayout;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implementing Unbinder lets the fragment hold this object under that interface and release every
 * binding with a single unbind call.
 */
public class CameraFirmwareFlasherFragment_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; a null value marks the bindings as already cleared.
     */
    private CameraFirmwareFlasherFragment target;

    /**
     * source must be the root of a view tree that holds every id used below.
     * Utils.findRequiredViewAsType throws IllegalStateException when an id is absent or its view
     * is not of the requested class. Dropping or retyping one of these views in the layout
     * therefore fails here, at bind time.
     */
    public CameraFirmwareFlasherFragment_ViewBinding(CameraFirmwareFlasherFragment target, View source) {
        this.target = target;

        // The quoted text is used only in that exception message, to name the field that could not
        // be bound.
        target.choice_camera_btn = Utils.findRequiredViewAsType(source, R.id.choice_camera_btn, "field 'choice_camera_btn'", RelativeLayout.class);
        target.camera_img = Utils.findRequiredViewAsType(source, R.id.camera_img, "field 'camera_img'", ImageView.class);
        target.camera_name = Utils.findRequiredViewAsType(source, R.id.camera_name, "field 'camera_name'", TextView.class);
        target.camera_desc = Utils.findRequiredViewAsType(source, R.id.camera_desc, "field 'camera_desc'", TextView.class);
        target.shopping_cart_btn = Utils.findRequiredViewAsType(source, R.id.shopping_cart_btn, "field 'shopping_cart_btn'", ImageView.class);
        target.spinner_camera_firmware = Utils.findRequiredViewAsType(source, R.id.spinner_camera_firmware, "field 'spinner_camera_firmware'", Spinner.class);
        target.camera_firmware_update_content_title = Utils.findRequiredViewAsType(source, R.id.camera_firmware_update_content_title, "field 'camera_firmware_update_content_title'", TextView.class);
        target.camera_firmware_update_content = Utils.findRequiredViewAsType(source, R.id.camera_firmware_update_content, "field 'camera_firmware_update_content'", TextView.class);


        target.spinner_fc_firmware_type = Utils.findRequiredViewAsType(source, R.id.spinner_fc_firmware_type, "field 'spinner_fc_firmware_type'", Spinner.class);
        // SwitchButton is a library widget, so the view under recovery_mode_switch must be that
        // class or a subclass of it for the type check to pass.
        target.recovery_mode_switch = Utils.findRequiredViewAsType(source, R.id.recovery_mode_switch, "field 'recovery_mode_switch'", SwitchButton.class);


        // From here on some field names differ from their ids, as downloadFirmware does from
        // download_firmware; renaming either side means editing this line too.
        target.downloadFirmware = Utils.findRequiredViewAsType(source, R.id.download_firmware, "field 'downloadFirmware'", RelativeLayout.class);
        target.downloadProgress = Utils.findRequiredViewAsType(source, R.id.download_progress, "field 'downloadProgress'", ProgressBar.class);
        target.downloadHint = Utils.findRequiredViewAsType(source, R.id.download_hint, "field 'downloadHint'", TextView.class);


        // Each seek bar is bound beside the label with the same suffix. The pairing exists only in
        // the ids, and nothing here keeps their values in step.
        target.seekbar_block_delay_ble = Utils.findRequiredViewAsType(source, R.id.seekbar_block_delay_ble, "field 'seekbar_block_delay_ble'", SeekBar.class);
        target.value_block_delay_ble = Utils.findRequiredViewAsType(source, R.id.value_block_delay_ble, "field 'value_block_delay_ble'", TextView.class);
        target.seekbar_block_delay_usb = Utils.findRequiredViewAsType(source, R.id.seekbar_block_delay_usb, "field 'seekbar_block_delay_usb'", SeekBar.class);
        target.value_block_delay_usb = Utils.findRequiredViewAsType(source, R.id.value_block_delay_usb, "field 'value_block_delay_usb'", TextView.class);
        target.advanced_btn = Utils.findRequiredViewAsType(source, R.id.advanced_btn, "field 'advanced_btn'", LinearLayout.class);
        target.advanced_right_arrow_icon = Utils.findRequiredViewAsType(source, R.id.advanced_right_arrow_icon, "field 'advanced_right_arrow_icon'", ImageView.class);
        target.advanced_expandable = Utils.findRequiredViewAsType(source, R.id.advanced_expandable, "field 'advanced_expandable'", ExpandableLayout.class);

        // Requesting the AndroidX SwipeRefreshLayout class means the layout must use that widget,
        // not a same-named class from another package.
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
        target.no_data_fc_hint = Utils.findRequiredViewAsType(source, R.id.no_data_fc_hint, "field 'no_data_fc_hint'", LinearLayout.class);
        target.pull_data_btn = Utils.findRequiredViewAsType(source, R.id.pull_data_btn, "field 'pull_data_btn'", TextView.class);


        target.release_info_imgs = Utils.findRequiredViewAsType(source, R.id.release_info_imgs, "field 'release_info_imgs'", LinearLayout.class);

        // EMUFMainFragment_ViewBinding and HelpCenterFragment_ViewBinding bind the same six ad ids
        // with the same types, so each of those layouts must carry all of them.
        target.ad_expandable = Utils.findRequiredViewAsType(source, R.id.ad_expandable, "field 'ad_expandable'", ExpandableLayout.class);
        target.ad_content = Utils.findRequiredViewAsType(source, R.id.ad_content, "field 'ad_content'", RelativeLayout.class);
        target.ad_img = Utils.findRequiredViewAsType(source, R.id.ad_img, "field 'ad_img'", GifImageView.class);
        target.ad_video = Utils.findRequiredViewAsType(source, R.id.ad_video, "field 'ad_video'", SurfaceView.class);
        target.ad_show_time = Utils.findRequiredViewAsType(source, R.id.ad_show_time, "field 'ad_show_time'", TextView.class);
        target.open_membership = Utils.findRequiredViewAsType(source, R.id.open_membership, "field 'open_membership'", TextView.class);
    }

    @Override
    public void unbind() {
        CameraFirmwareFlasherFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field lets the old view tree be garbage-collected while the fragment object
        // lives on. Fragment code that touches these fields after this point gets a
        // NullPointerException. Every field set in the constructor is cleared below, and a field
        // added there needs a matching line here.
        target.choice_camera_btn = null;
        target.camera_img = null;
        target.camera_name = null;
        target.camera_desc = null;
        target.shopping_cart_btn = null;
        target.spinner_camera_firmware = null;
        target.camera_firmware_update_content_title = null;
        target.camera_firmware_update_content = null;


        target.spinner_fc_firmware_type = null;
        target.recovery_mode_switch = null;


        target.downloadFirmware = null;
        target.downloadProgress = null;
        target.downloadHint = null;


        target.seekbar_block_delay_ble = null;
        target.value_block_delay_ble = null;
        target.seekbar_block_delay_usb = null;
        target.value_block_delay_usb = null;
        target.advanced_btn = null;
        target.advanced_right_arrow_icon = null;
        target.advanced_expandable = null;

        target.refresh = null;
        target.no_data_fc_hint = null;
        target.pull_data_btn = null;

        target.release_info_imgs = null;


        target.ad_expandable = null;
        target.ad_content = null;
        target.ad_img = null;
        target.ad_video = null;
        target.ad_show_time = null;
        target.open_membership = null;


    }
}
