/*
 * The second WeChat step. A non-empty profile answer is parsed, and its openid, nickname and
 * headimgurl go to MainActivity.thirdPartyLogin with type "2" and false as the first argument.
 */
package com.dorrelia.android.AccountManagement;

import org.json.JSONException;
import org.json.JSONObject;

import api.AccountApi;
import app.util.LedColorDialogs;
import app.util.StringUtils;

/** WeChat's profile answer (openid, nickname, headimgurl): signs in to the account server as a WeChat user ("2"). */
class WeChatUserInfoCallback implements AccountApi.HttpCallback {
    private final LoginFragment fragment;

    WeChatUserInfoCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String result) {
        if (StringUtils.isNotEmpty(result)) {
            try {
                JSONObject user = new JSONObject(result);
                fragment.mainActivity.thirdPartyLogin(false, "2", user.getString("openid"),
                        user.getString("nickname"), user.getString("headimgurl"));
                // Returning skips dismissLoading, so the loading dialog stays up after
                // thirdPartyLogin is called. An empty answer or any missing key falls through to
                // dismissLoading with no message shown.
                return;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        LedColorDialogs.dismissLoading();
    }
}
