package com.dorrelia.android.Fragment;

import android.view.View;

/** The notice panel's close button. */
public class NoticeCloseClickListener implements View.OnClickListener {
    public final WelcomeFragment fragment;

    public NoticeCloseClickListener(WelcomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.notice_expandable.collapse();
    }
}
