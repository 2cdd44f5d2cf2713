/*
 * Click listener for MainFragment: starts demo mode with the static defaultFcType as it is at the
 * moment of the click, not when the listener was made.
 */
package com.dorrelia.android.FCFragment;

import android.view.View;

import com.dorrelia.android.runcambf.BaseMainActivity;

/** The connect page's demo button: demo mode for the default flight controller family. */
public class DelayedRequestTask implements View.OnClickListener {
    public final MainFragment fragment;

    public DelayedRequestTask(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startDemoMode(BaseMainActivity.defaultFcType);
    }
}
