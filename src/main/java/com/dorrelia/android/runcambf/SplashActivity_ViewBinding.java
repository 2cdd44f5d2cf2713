/*
 * Binds seven view fields of SplashActivity and clears them again on unbind. The fields include a
 * GifImageView from the pl.droidsonroids.gif library and a SurfaceView. ButterKnife.bind
 * constructs it with the activity and the root view to search.
 */
package com.dorrelia.android.runcambf;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import pl.droidsonroids.gif.GifImageView;

import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {
  /**
   * This holds the activity until unbind, and null afterwards marks the bindings as cleared.
   */
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException with the quoted field description if the id is
    // absent or the view cannot be cast to the stated class.
    target.no_ad_view = Utils.findRequiredViewAsType(source, 2131298694, "field 'no_ad_view'", LinearLayout.class);
    target.have_ad_view = Utils.findRequiredViewAsType(source, 2131297901, "field 'have_ad_view'", LinearLayout.class);
    target.ad_img = Utils.findRequiredViewAsType(source, 2131296488, "field 'ad_img'", GifImageView.class);
    target.ad_video = Utils.findRequiredViewAsType(source, 2131296490, "field 'ad_video'", SurfaceView.class);
    target.volume_btn = Utils.findRequiredViewAsType(source, 2131300191, "field 'volume_btn'", LinearLayout.class);
    target.volume_img = Utils.findRequiredViewAsType(source, 2131300192, "field 'volume_img'", ImageView.class);
    target.skip_btn = Utils.findRequiredViewAsType(source, 2131299547, "field 'skip_btn'", TextView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // The target is cleared before the fields, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.no_ad_view = null;
    target.have_ad_view = null;
    target.ad_img = null;
    target.ad_video = null;
    target.volume_btn = null;
    target.volume_img = null;
    target.skip_btn = null;
  }
}
