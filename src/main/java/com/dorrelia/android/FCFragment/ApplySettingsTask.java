/*
 * HTTP callback for the quads data request: it always hides the loading dialog, then reloads the
 * brand list only when the page is attached and parsing succeeds.
 */
package com.dorrelia.android.FCFragment;

import api.AccountApi;
import api.ResponseParser;
import app.util.LedColorDialogs;

/** The quad data's answer: kept, and the one-click page shows its brands. */
public class ApplySettingsTask implements AccountApi.HttpCallback {
    public final OneClickConfigurationFragment fragment;

    public ApplySettingsTask(OneClickConfigurationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        // Hidden before the checks, so a detached page or a bad response still leaves no dialog
        // open.
        LedColorDialogs.hideLoading();
        if (fragment.isAdded() && ResponseParser.parseQuadsData(fragment.context, response)) {
            fragment.loadBands();
        }
    }
}
