/*
 * The first WeChat OAuth step for LoginFragment. A non-empty answer is parsed as JSON, and its
 * access_token and openid are passed to requestWeChatUserInfo.
 */
package com.dorrelia.android.AccountManagement;

import org.json.JSONException;
import org.json.JSONObject;

import api.AccountApi;
import app.util.LedColorDialogs;
import app.util.StringUtils;

/** WeChat's first OAuth answer (access_token, openid): the user's profile is asked for next. */
class WeChatTokenCallback implements AccountApi.HttpCallback {
    private final LoginFragment fragment;

    WeChatTokenCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String result) {
        if (StringUtils.isNotEmpty(result)) {
            try {
                JSONObject token = new JSONObject(result);
                fragment.requestWeChatUserInfo(token.getString("access_token"), token.getString("openid"));
                // Returning here keeps the loading dialog open for the next request. Only an empty
                // answer, or a JSONException such as a missing access_token or openid, falls
                // through to dismissLoading.
                return;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        LedColorDialogs.dismissLoading();
    }
}
