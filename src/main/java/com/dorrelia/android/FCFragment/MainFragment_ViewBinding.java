/*
 * Implements the ButterKnife Unbinder for MainFragment: the constructor looks up the connect
 * controls, the notice views and the ad views in the inflated layout and writes them into the
 * fragment's fields. unbind clears the same fields and can succeed only once. MainFragment's
 * bindListeners and onCreateView depend on these fields, so they may only run after this
 * constructor has finished.
 */
package com.dorrelia.android.FCFragment;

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

public class MainFragment_ViewBinding implements Unbinder {
    private MainFragment target;

    public MainFragment_ViewBinding(MainFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so a layout change
        // that drops one of these ids fails when the view is created, not later on first use.
        target.connectPage =  Utils.findRequiredViewAsType(source, R.id.connectPage, "field 'connectPage'", LinearLayout.class);
        target.bleConnectBtn = Utils.findRequiredViewAsType(source, R.id.bleConnectBtn, "field 'bleConnectBtn'", LinearLayout.class);
        target.usbConnectBtn = Utils.findRequiredViewAsType(source, R.id.usbConnectBtn, "field 'usbConnectBtn'", LinearLayout.class);
        target.logoIcon = Utils.findRequiredViewAsType(source, R.id.logoIcon, "field 'logoIcon'", ImageView.class);
        target.versionTv = Utils.findRequiredViewAsType(source, R.id.versionTv, "field 'versionTv'", TextView.class);
        target.demoBtn = Utils.findRequiredViewAsType(source, R.id.demoBtn, "field 'demoBtn'", TextView.class);
        target.wifi_connect_btn = Utils.findRequiredViewAsType(source, R.id.wifi_connect_btn, "field 'wifi_connect_btn'", LinearLayout.class);

        // Notice views are used by refreshNotice and the notice listeners; the ad views below are
        // only handed to mainActivity.setupAd.
        target.notice_btn = Utils.findRequiredViewAsType(source, R.id.notice_btn, "field 'notice_btn'", RelativeLayout.class);
        target.notice_expandable = Utils.findRequiredViewAsType(source, R.id.notice_expandable, "field 'notice_expandable'", ExpandableLayout.class);
        target.notice_title = Utils.findRequiredViewAsType(source, R.id.notice_title, "field 'notice_title'", TextView.class);
        target.notice_time = Utils.findRequiredViewAsType(source, R.id.notice_time, "field 'notice_time'", TextView.class);
        target.notice_content = Utils.findRequiredViewAsType(source, R.id.notice_content, "field 'notice_content'", ExpandableTextView.class);
        target.notice_close_btn = Utils.findRequiredViewAsType(source, R.id.notice_close_btn, "field 'notice_close_btn'", LinearLayout.class);

        target.ad_expandable = Utils.findRequiredViewAsType(source, R.id.ad_expandable, "field 'ad_expandable'", ExpandableLayout.class);
        target.ad_content = Utils.findRequiredViewAsType(source, R.id.ad_content, "field 'ad_content'", RelativeLayout.class);
        target.ad_img = Utils.findRequiredViewAsType(source, R.id.ad_img, "field 'ad_img'", GifImageView.class);
        target.ad_video = Utils.findRequiredViewAsType(source, R.id.ad_video, "field 'ad_video'", SurfaceView.class);
        target.ad_show_time = Utils.findRequiredViewAsType(source, R.id.ad_show_time, "field 'ad_show_time'", TextView.class);
        target.open_membership = Utils.findRequiredViewAsType(source, R.id.open_membership, "field 'open_membership'", TextView.class);
    }

    @Override
    public void unbind() {
        MainFragment target = this.target;
        // Dropping the target first makes a second unbind throw instead of clearing the fields
        // again.
        if (target != null)
            this.target = null;
        else
            throw new IllegalStateException("Bindings already cleared.");

        // Each field set in the constructor is cleared here; a field added there must also be
        // added here.
        target.connectPage = null;
        target.bleConnectBtn = null;
        target.usbConnectBtn = null;
        target.logoIcon = null;
        target.versionTv = null;
        target.demoBtn = null;
        target.wifi_connect_btn = null;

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
