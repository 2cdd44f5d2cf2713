/*
 * Every path ends in finish: when the API is missing or rejects the intent, on any request, and
 * after any response. Answers land in static fields shared by the whole process, so a later answer
 * overwrites an earlier one.
 */
package com.dorrelia.android.runcambf.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorrelia.android.runcambf.BaseApplication;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * The activity WeChat opens by this name with the answer to a request. It keeps the answer in its
 * static fields, where the login screens read it when they resume, and closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Set for every response, whether it succeeded or not.
     */
    public static BaseResp resp;
    /**
     * Set, together with code, only for a successful auth response; a failed one leaves the
     * earlier value in place.
     */
    public static String authCode;
    public static String code;
    public static String accessToken;
    public static String openId;
    public static String loginSession;
    public static String loginUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new answer.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // A null API, or an intent it cannot handle, closes the activity at once without any
        // callback.
        if (BaseApplication.wxApi == null || !BaseApplication.wxApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        resp = baseResp;
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            authCode = ((SendAuth.Resp) baseResp).code;
            code = authCode;
        }
        finish();
    }
}
