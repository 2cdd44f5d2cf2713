/*
 * HTTP callback for OneClickConfigurationFragment; a response not parsed as a changed timestamp,
 * or one that arrives after the page is detached, requests nothing.
 */
package com.dorrelia.android.FCFragment;

import api.AccountApi;
import api.ResponseParser;

/** The quad data's timestamp: when it changed, the one-click page fetches the data again. */
public class DelayedRebootTask2 implements AccountApi.HttpCallback {
    public final OneClickConfigurationFragment fragment;

    public DelayedRebootTask2(OneClickConfigurationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        if (fragment.isAdded() && ResponseParser.parseQuadDataTimestamp(fragment.context, response)) {
            fragment.requestQuadsData();
        }
    }
}
