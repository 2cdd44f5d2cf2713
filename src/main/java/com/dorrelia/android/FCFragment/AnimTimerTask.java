/*
 * Expand-state listener for the main fragment's notice text: each open or close asks
 * notice_expandable to lay out again.
 */
package com.dorrelia.android.FCFragment;

import android.widget.TextView;

import view.ExpandableTextView;

/** The notice text opened or closed: the notice panel takes the text's new height. */
public class AnimTimerTask implements ExpandableTextView.OnExpandStateChangeListener {
    public final MainFragment fragment;

    public AnimTimerTask(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onExpandStateChanged(TextView textView, boolean isExpanded) {
        // Runs on both opening and closing; isExpanded is not read, since only the new size
        // matters.
        fragment.notice_expandable.requestLayout();
    }
}
