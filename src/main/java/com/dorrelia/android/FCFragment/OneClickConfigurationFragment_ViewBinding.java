/*
 * Binds the views of a fragment's layout to that fragment's view fields, and later releases them.
 * The constructor looks up each view in the given root by resource id, checks its type and assigns
 * it to the matching field on the target. unbind sets every one of those fields back to null. The
 * binding keeps the target between the two calls, and that reference is what allows only one
 * unbind per binding.
 */
package com.dorrelia.android.FCFragment;

import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrelia.android.runcambf.R;

import net.cachapa.expandablelayout.ExpandableLayout;

import pl.droidsonroids.gif.GifImageView;

import view.ModelClipViewPager;

public class OneClickConfigurationFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; a null value means the bindings have
   * already been cleared.
   */
  private OneClickConfigurationFragment target;

  public OneClickConfigurationFragment_ViewBinding(OneClickConfigurationFragment target,
      View source) {
    this.target = target;

    // Every lookup is required: if an id is missing from source or the view has a different type,
    // the lookup throws, and the quoted field text names the field in that error. A layout lacking
    // any one of these views therefore fails the whole binding.
    target.band_content_ll = Utils.findRequiredViewAsType(source, R.id.band_content_ll, "field 'band_content_ll'", LinearLayout.class);
    target.modelViewpager = Utils.findRequiredViewAsType(source, R.id.modelViewpager, "field 'modelViewpager'", ModelClipViewPager.class);
    target.model_content = Utils.findRequiredViewAsType(source, R.id.model_content, "field 'model_content'", LinearLayout.class);
    target.motor_value = Utils.findRequiredViewAsType(source, R.id.motor_value, "field 'motor_value'", TextView.class);
    target.esc_value = Utils.findRequiredViewAsType(source, R.id.esc_value, "field 'esc_value'", TextView.class);
    target.fc_value = Utils.findRequiredViewAsType(source, R.id.fc_value, "field 'fc_value'", TextView.class);
    target.camera_value = Utils.findRequiredViewAsType(source, R.id.camera_value, "field 'camera_value'", TextView.class);
    target.vtx_value = Utils.findRequiredViewAsType(source, R.id.vtx_value, "field 'vtx_value'", TextView.class);
    target.propeller_value = Utils.findRequiredViewAsType(source, R.id.propeller_value, "field 'propeller_value'", TextView.class);
    target.no_data_fc_hint = Utils.findRequiredViewAsType(source, R.id.no_data_fc_hint, "field 'no_data_fc_hint'", LinearLayout.class);
    target.pull_data_btn = Utils.findRequiredViewAsType(source, R.id.pull_data_btn, "field 'pull_data_btn'", TextView.class);
    target.next_btn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'next_btn'", TextView.class);
    // The layout id map_value differs from the field name channelMapValue, so this field is found
    // by map_value, not by its own name.
    target.channelMapValue = Utils.findRequiredViewAsType(source, R.id.map_value, "field 'channelMapValue'", EditText.class);
    target.spinnerChannelMap = Utils.findRequiredViewAsType(source, R.id.spinner_channel_mapping, "field 'spinnerChannelMap'", Spinner.class);
    target.ad_expandable = Utils.findRequiredViewAsType(source, R.id.ad_expandable, "field 'ad_expandable'", ExpandableLayout.class);
    target.ad_content = Utils.findRequiredViewAsType(source, R.id.ad_content, "field 'ad_content'", RelativeLayout.class);
    target.ad_img = Utils.findRequiredViewAsType(source, R.id.ad_img, "field 'ad_img'", GifImageView.class);
    target.ad_video = Utils.findRequiredViewAsType(source, R.id.ad_video, "field 'ad_video'", SurfaceView.class);
    target.ad_show_time = Utils.findRequiredViewAsType(source, R.id.ad_show_time, "field 'ad_show_time'", TextView.class);
    target.open_membership = Utils.findRequiredViewAsType(source, R.id.open_membership, "field 'open_membership'", TextView.class);
  }

  @Override
  public void unbind() {
    OneClickConfigurationFragment target = this.target;
    // Calling unbind a second time finds target already null and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a later call hits the check above even though
    // the fields are nulled through the local copy.
    this.target = null;

    // Once unbind returns, every bound field on the fragment is null, so fragment code that reads
    // them afterwards gets null rather than a view.
    target.band_content_ll = null;
    target.modelViewpager = null;
    target.model_content = null;
    target.motor_value = null;
    target.esc_value = null;
    target.fc_value = null;
    target.camera_value = null;
    target.vtx_value = null;
    target.propeller_value = null;
    target.no_data_fc_hint = null;
    target.pull_data_btn = null;
    target.next_btn = null;
    target.channelMapValue = null;
    target.spinnerChannelMap = null;
    target.ad_expandable = null;
    target.ad_content = null;
    target.ad_img = null;
    target.ad_video = null;
    target.ad_show_time = null;
    target.open_membership = null;
  }
}
