/*
 * Binds HelpCenterFragment's list, empty-state and ad fields to views by resource id, and clears
 * them on unbind. The constructor must finish before the fragment reads these fields. unbind nulls
 * its target first, so it can succeed only once.
 */
package com.dorrelia.android.FCFragment;

import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrelia.android.runcambf.R;

import net.cachapa.expandablelayout.ExpandableLayout;

import pl.droidsonroids.gif.GifImageView;

public class HelpCenterFragment_ViewBinding implements Unbinder {
  private HelpCenterFragment target;

  /**
   * Each lookup throws IllegalStateException naming the quoted field if the id is missing under
   * source or its view has another class.
   */
  public HelpCenterFragment_ViewBinding(HelpCenterFragment target, View source) {
    this.target = target;

    // These three views are the ones loadHelpCenterList reads, so they must be bound before it
    // runs.
    target.help_center_lv = Utils.findRequiredViewAsType(source, R.id.help_center_lv, "field 'help_center_lv'", ListView.class);
    target.no_data_fc_hint = Utils.findRequiredViewAsType(source, R.id.no_data_fc_hint, "field 'no_data_fc_hint'", LinearLayout.class);
    target.pull_data_btn = Utils.findRequiredViewAsType(source, R.id.pull_data_btn, "field 'pull_data_btn'", TextView.class);

    // The ad ids and types match those bound in the other two binding classes.
    target.ad_expandable = Utils.findRequiredViewAsType(source, R.id.ad_expandable, "field 'ad_expandable'", ExpandableLayout.class);
    target.ad_content = Utils.findRequiredViewAsType(source, R.id.ad_content, "field 'ad_content'", RelativeLayout.class);
    target.ad_img = Utils.findRequiredViewAsType(source, R.id.ad_img, "field 'ad_img'", GifImageView.class);
    target.ad_video = Utils.findRequiredViewAsType(source, R.id.ad_video, "field 'ad_video'", SurfaceView.class);
    target.ad_show_time = Utils.findRequiredViewAsType(source, R.id.ad_show_time, "field 'ad_show_time'", TextView.class);
    target.open_membership = Utils.findRequiredViewAsType(source, R.id.open_membership, "field 'open_membership'", TextView.class);


  }

  @Override
  public void unbind() {
    HelpCenterFragment target = this.target;
    // A second unbind reaches this check with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the old view tree be collected; the fragment must not touch them
    // after this.
    target.help_center_lv = null;
    target.no_data_fc_hint = null;
    target.pull_data_btn = null;

    target.ad_expandable = null;
    target.ad_content = null;
    target.ad_img = null;
    target.ad_video = null;
    target.ad_show_time = null;
    target.open_membership = null;



  }
}
