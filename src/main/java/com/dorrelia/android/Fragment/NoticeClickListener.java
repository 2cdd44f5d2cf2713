package com.dorrelia.android.Fragment;

import android.view.View;

/** The Welcome screen's notice button opens or closes the notice panel. */
public class NoticeClickListener implements View.OnClickListener {
    public final WelcomeFragment fragment;

    public NoticeClickListener(WelcomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.notice_expandable.isExpanded()) {
            fragment.notice_expandable.collapse();
        } else {
            fragment.notice_expandable.expand();
        }
    }
}
