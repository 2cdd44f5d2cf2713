/*
 * Connects WelcomeFragment's view fields to the views of its inflated layout and clears them
 * again. The constructor looks up each id in the source view and stores the view, typed, in the
 * matching fragment field. unbind nulls those same fields and works only once. WelcomeFragment
 * gets an instance from ButterKnife.bind in onCreateView and calls unbind in onDestroy.
 */
package com.dorrelia.android.Fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrelia.android.runcambf.R;

import net.cachapa.expandablelayout.ExpandableLayout;

import pl.droidsonroids.gif.GifImageView;

import view.ExpandableTextView;
import view.RadarView;

public class WelcomeFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled; unbind sets it to null, which marks the binding as
     * cleared.
     */
    private WelcomeFragment target;

    /**
     * findRequiredViewAsType throws if an id is missing from the layout or has another view type,
     * naming the field from its quoted text, so a layout change shows up here.
     */
    @UiThread
    public WelcomeFragment_ViewBinding(WelcomeFragment target, View source) {
        this.target = target;

        target.connectPage = Utils.findRequiredViewAsType(source, R.id.connect_page, "field 'connectPage'", LinearLayout.class);
        target.bleConnectBtn = Utils.findRequiredViewAsType(source, R.id.ble_connect_btn, "field 'bleConnectBtn'", LinearLayout.class);
        target.usbConnectBtn = Utils.findRequiredViewAsType(source, R.id.usb_connect_btn, "field 'usbConnectBtn'", LinearLayout.class);
        target.hintResult =  Utils.findRequiredViewAsType(source, R.id.hint_result, "field 'hintResult'", TextView.class);
        target.mRadarView =  Utils.findRequiredViewAsType(source, R.id.radar, "field 'mRadarView'", RadarView.class);
        target.logoBack =  Utils.findRequiredViewAsType(source, R.id.logo_back, "field 'logoBack'", ImageView.class);
        target.logoIcon =  Utils.findRequiredViewAsType(source, R.id.logo_icon, "field 'logoIcon'", ImageView.class);
        target.versionTv =  Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'versionTv'", TextView.class);
        target.demoBtn = Utils.findRequiredViewAsType(source, R.id.demo_btn, "field 'demoBtn'", TextView.class);
        target.wifi_connect_btn = Utils.findRequiredViewAsType(source, R.id.wifi_connect_btn, "field 'wifi_connect_btn'", LinearLayout.class);
        // This field is a plain View, so it is looked up without a type check.
        target.wifi_connect_line = Utils.findRequiredView(source, R.id.wifi_connect_line, "field 'wifi_connect_line'");

        // The notice views that updateNotice fills and expands.
        target.notice_btn = Utils.findRequiredViewAsType(source, R.id.notice_btn, "field 'notice_btn'", RelativeLayout.class);
        target.notice_expandable = Utils.findRequiredViewAsType(source, R.id.notice_expandable, "field 'notice_expandable'", ExpandableLayout.class);
        target.notice_title = Utils.findRequiredViewAsType(source, R.id.notice_title, "field 'notice_title'", TextView.class);
        target.notice_time = Utils.findRequiredViewAsType(source, R.id.notice_time, "field 'notice_time'", TextView.class);
        target.notice_content = Utils.findRequiredViewAsType(source, R.id.notice_content, "field 'notice_content'", ExpandableTextView.class);
        target.notice_close_btn = Utils.findRequiredViewAsType(source, R.id.notice_close_btn, "field 'notice_close_btn'", LinearLayout.class);

        // The ad views that onCreateView passes to MainActivity.showAd.
        target.ad_expandable = Utils.findRequiredViewAsType(source, R.id.ad_expandable, "field 'ad_expandable'", ExpandableLayout.class);
        target.ad_content = Utils.findRequiredViewAsType(source, R.id.ad_content, "field 'ad_content'", RelativeLayout.class);
        target.ad_img = Utils.findRequiredViewAsType(source, R.id.ad_img, "field 'ad_img'", GifImageView.class);
        target.ad_video = Utils.findRequiredViewAsType(source, R.id.ad_video, "field 'ad_video'", SurfaceView.class);
        target.ad_show_time = Utils.findRequiredViewAsType(source, R.id.ad_show_time, "field 'ad_show_time'", TextView.class);
        target.open_membership = Utils.findRequiredViewAsType(source, R.id.open_membership, "field 'open_membership'", TextView.class);
    }

    /**
     * Subclasses that override this must call it.
     */
    @Override
    @CallSuper
    public void unbind() {
        WelcomeFragment target = this.target;
        // A second call throws instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding is marked cleared before the fields are reset.
        this.target = null;

        // After this, fragment code that touches these fields needs its own null checks, as
        // animateLogoOut and stopRadar have.
        target.connectPage = null;
        target.bleConnectBtn = null;
        target.usbConnectBtn = null;
        target.hintResult = null;
        target.mRadarView = null;
        target.logoBack = null;
        target.logoIcon = null;
        target.versionTv = null;
        target.demoBtn = null;
        target.wifi_connect_btn = null;
        target.wifi_connect_line = null;

        target.notice_btn = null;
        target.notice_expandable = null;
        target.notice_title = null;
        target.notice_time = null;
        target.notice_content = null;
        target.notice_close_btn = null;

        target.ad_expandable = null;
        target.ad_content = null;
        target.ad_img = null;
        target.ad_video = null;
        target.ad_show_time = null;
        target.open_membership = null;

    }
}
