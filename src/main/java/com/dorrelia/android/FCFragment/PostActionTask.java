/*
 * Click handler for MainFragment's notice. It reads notice_expandable's current state and flips
 * it, so repeated taps alternate between open and closed.
 */
package com.dorrelia.android.FCFragment;

import android.view.View;

/** The connect page's notice button: opens or closes the notice. */
public class PostActionTask implements View.OnClickListener {
    public final MainFragment fragment;

    public PostActionTask(MainFragment fragment) {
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
