/*
 * Handles a like or unlike answer for the shared config page, where liked is the state before the
 * request. On code 0, the local PidShareData flips and its count moves by one, and then
 * PidConfigCallback.showLikes redraws it.
 */
package com.dorrelia.android.AccountManagement;

import org.json.JSONObject;

import api.AccountApi;
import api.ResponseParser;
import app.util.LedColorDialogs;

/** The like's answer: the share's liked state and count turn over; a refusal is shown. */
class GooglePollTask implements AccountApi.HttpCallback {
    private final ShareDetailShowFragment fragment;
    private final boolean liked;

    GooglePollTask(ShareDetailShowFragment fragment, boolean liked) {
        this.fragment = fragment;
        this.liked = liked;
    }

    @Override
    public void onResponse(String response) {
        LedColorDialogs.dismissLoading();
        JSONObject answer = ResponseParser.parse(response);
        if (answer == null || answer.optInt("code", -1) != 0) {
            LedColorDialogs.showToast(fragment.context, answer == null
                    ? fragment.getString(com.dorrelia.android.runcambf.R.string.text_network_error) : answer.optString("message"));
            return;
        }
        // Example: liked true with 12 likes becomes liked false with 11; liked false with 12
        // becomes liked true with 13. A refusal changes nothing, so the screen keeps the old
        // state.
        fragment.pidData.liked = !liked;
        fragment.pidData.likes += liked ? -1 : 1;
        PidConfigCallback.showLikes(fragment);
    }
}
