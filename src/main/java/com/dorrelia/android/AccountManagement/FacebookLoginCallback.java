/*
 * Bridges the Facebook SDK's login result to the app's own sign-in. On success, a Graph "me"
 * request is sent asynchronously, and its callback passes the id, name and picture URL to
 * MainActivity.thirdPartyLogin with type "1". Cancel and error each show a fixed literal text, not
 * a string resource.
 */
package com.dorrelia.android.AccountManagement;

import android.os.Bundle;
import android.widget.Toast;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facebook's sign-in result: the profile (id, name, picture) is asked for and signs in to the
 * account server as a Facebook user ("1"); a cancel or error is told.
 */
class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    private final LoginFragment fragment;

    FacebookLoginCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        // The lambda runs when the Graph answer arrives. A null object ends the flow silently: no
        // toast and no sign-in.
        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), (object, response) -> {
            if (object == null) return;
            try {
                // A missing picture, data, url, id or name throws JSONException, which is only
                // printed, so the sign-in does not happen.
                String headImgUrl = object.getJSONObject("picture").getJSONObject("data").getString("url");
                fragment.mainActivity.thirdPartyLogin(false, "1", object.getString("id"), object.getString("name"), headImgUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        Bundle parameters = new Bundle();
        // The callback reads id, name and picture.data.url, so all three fields are requested;
        // picture.type(large) asks for the large image's URL.
        parameters.putString("fields", "id,name,picture.type(large)");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    public void onCancel() {
        Toast.makeText(fragment.context, "facebook_account_oauth_Cancel", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(FacebookException error) {
        Toast.makeText(fragment.context, "facebook_account_oauth_Error", Toast.LENGTH_SHORT).show();
    }
}
