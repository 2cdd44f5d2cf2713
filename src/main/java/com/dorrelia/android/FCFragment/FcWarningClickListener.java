/*
 * Click listener for OneClickConfigurationFragment that calls downloadQuadData, the same step
 * ConfigMessageHandler takes after the board's first reply.
 */
package com.dorrelia.android.FCFragment;

import android.view.View;

/** The one-click progress dialog's retry button (no network): the configuration is fetched again. */
public class FcWarningClickListener implements View.OnClickListener {
    public final OneClickConfigurationFragment fragment;

    public FcWarningClickListener(OneClickConfigurationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.downloadQuadData();
    }
}
