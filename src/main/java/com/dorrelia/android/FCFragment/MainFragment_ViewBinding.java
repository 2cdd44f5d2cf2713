package com.dorrelia.android.FCFragment;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;

import com.dorrelia.android.runcambf.R;

import net.cachapa.expandablelayout.ExpandableLayout;

import pl.droidsonroids.gif.GifImageView;

import view.ExpandableTextView;

/**
 * Fills MainFragment's view fields from the inflated layout. unbind sets the same fields to null
 * again.
 */
public class MainFragment_ViewBinding implements Unbinder {
    private MainFragment target;

    public MainFragment_ViewBinding(MainFragment target, View source) {
        this.target = target;

        // Each lookup names its field in the error text, so a missing id or the wrong view type
        // points to the field at fault.
        target.connectPage =  a_2.b(source, R.id.connectPage, "field 'connectPage'", LinearLayout.class);
        target.bleConnectBtn = a_2.b(source, R.id.bleConnectBtn, "field 'bleConnectBtn'", LinearLayout.class);
        target.usbConnectBtn = a_2.b(source, R.id.usbConnectBtn, "field 'usbConnectBtn'", LinearLayout.class);
        target.logoIcon = a_2.b(source, R.id.logoIcon, "field 'logoIcon'", ImageView.class);
        target.versionTv = a_2.b(source, R.id.versionTv, "field 'versionTv'", TextView.class);
        target.demoBtn = a_2.b(source, R.id.demoBtn, "field 'demoBtn'", TextView.class);
        target.wifi_connect_btn = a_2.b(source, R.id.wifi_connect_btn, "field 'wifi_connect_btn'", LinearLayout.class);

        target.notice_btn = a_2.b(source, R.id.notice_btn, "field 'notice_btn'", RelativeLayout.class);
        target.notice_expandable = a_2.b(source, R.id.notice_expandable, "field 'notice_expandable'", ExpandableLayout.class);
        target.notice_title = a_2.b(source, R.id.notice_title, "field 'notice_title'", TextView.class);
        target.notice_time = a_2.b(source, R.id.notice_time, "field 'notice_time'", TextView.class);
        target.notice_content = a_2.b(source, R.id.notice_content, "field 'notice_content'", ExpandableTextView.class);
        target.notice_close_btn = a_2.b(source, R.id.notice_close_btn, "field 'notice_close_btn'", LinearLayout.class);

        target.ad_expandable = a_2.b(source, R.id.ad_expandable, "field 'ad_expandable'", ExpandableLayout.class);
        target.ad_content = a_2.b(source, R.id.ad_content, "field 'ad_content'", RelativeLayout.class);
        target.ad_img = a_2.b(source, R.id.ad_img, "field 'ad_img'", GifImageView.class);
        target.ad_video = a_2.b(source, R.id.ad_video, "field 'ad_video'", SurfaceView.class);
        target.ad_show_time = a_2.b(source, R.id.ad_show_time, "field 'ad_show_time'", TextView.class);
        target.open_membership = a_2.b(source, R.id.open_membership, "field 'open_membership'", TextView.class);
    }

    @Override
    public void unbind() {
        MainFragment target = this.target;
        // A second unbind throws IllegalStateException. After unbind, every bound field is null,
        // so any fragment code that touches a view afterwards will fail.
        if (target != null)
            this.target = null;
        else
            throw new IllegalStateException("Bindings already cleared.");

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
