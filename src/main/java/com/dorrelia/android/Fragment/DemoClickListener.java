/*
 * Forwards a tap on the demo button to WelcomeFragment.startDemo and holds no state of its own.
 */
package com.dorrelia.android.Fragment;

import android.view.View;

/** The Welcome screen's demo button. */
public class DemoClickListener implements View.OnClickListener {
    public final WelcomeFragment fragment;

    public DemoClickListener(WelcomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startDemo();
    }
}
