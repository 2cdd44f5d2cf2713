package com.dorrelia.android.Fragment;

import android.widget.TextView;

import view.ExpandableTextView;

/** The notice text opened or closed: the notice panel takes the text's new height. */
public class NoticeExpandStateListener implements ExpandableTextView.OnExpandStateChangeListener {
    public final WelcomeFragment fragment;

    public NoticeExpandStateListener(WelcomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onExpandStateChanged(TextView textView, boolean isExpanded) {
        fragment.notice_expandable.requestLayout();
    }
}
