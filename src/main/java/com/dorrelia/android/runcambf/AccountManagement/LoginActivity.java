/*
 * Presents the sign-in screen and drives four routes to an account session: email and password
 * through AccountApi.login, and Facebook, WeChat and Google sign-in, each ending in
 * AccountApi.thirdPartyLogin with a provider string plus the user's id, name and picture URL.
 * Facebook results come back through the CallbackManager created in setupViews, which
 * onActivityResult feeds. Google results come either from a cached account or from the sign-in
 * activity started with request code 9001. WeChat spans activities: loginWithWechat sends an auth
 * request, WXEntryActivity keeps the response and code in static fields, and onResume picks them
 * up to fetch an access token and then the user profile over HTTP. The email field is prefilled
 * from the value saved under AccountEmail.
 */
package com.dorrelia.android.runcambf.AccountManagement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.dorrelia.android.runcambf.BaseApplication;
import com.dorrelia.android.runcambf.R;
import com.dorrelia.android.runcambf.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import api.AccountApi;

import java.util.Arrays;

import app.util.LedColorDialogs;
import app.util.FileUtils2;
import app.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for its buttons and dispatches on the view id in onClick.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * ButterKnife fills these fields, so they stay null until onCreate calls ButterKnife.bind.
     * They must not be private, because the generated binding class assigns them directly.
     */
    @BindView(R.id.login_facebook_btn)
    LinearLayout login_facebook_btn;
    @BindView(R.id.login_twitter_btn)
    LinearLayout login_twitter_btn;
    @BindView(R.id.login_wechat_btn)
    LinearLayout login_wechat_btn;
    @BindView(R.id.login_google_btn)
    LinearLayout login_google_btn;
    @BindView(R.id.login_btn)
    TextView login_btn;
    @BindView(R.id.email_edit)
    EditText email_edit;
    @BindView(R.id.password_edit)
    EditText password_edit;
    @BindView(R.id.forget_password_btn)
    TextView forget_password_btn;
    @BindView(R.id.registered_btn) 
    TextView registered_btn;
    @BindView(R.id.return_btn)
    LinearLayout return_btn;
    @BindView(R.id.txt_title)
    TextView txt_title;
    /**
     * Routes Facebook login activity results to the callback registered in setupViews. It is null
     * until setupViews runs, which is why onFacebookActivityResult checks it.
     */
    private CallbackManager callbackManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android only applies setStatusBarColor when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so
        // the flag is added first.
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getColor(R.color.status_color));
        setContentView(R.layout.activity_login);
        // bind must follow setContentView because it looks views up in the inflated layout, and
        // setupViews needs the bound fields to be set.
        ButterKnife.bind(this);
        setupViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        String emailStr;
        // Fills the email only while the field is empty, so text the user typed before leaving the
        // screen is kept.
        if(email_edit.getText().toString().equals("")) {
            emailStr = FileUtils2.getString(this, "AccountEmail");
            if(emailStr != null) {
                if(email_edit != null) {
                    email_edit.setText(emailStr);
                }
            }
        }
        // After the request from loginWithWechat returns, WXEntryActivity leaves the WeChat
        // response and auth code in static fields. Finding both here, with a send-auth response
        // type, starts the token exchange behind a loading dialog.
        if(WXEntryActivity.resp != null && WXEntryActivity.authCode != null) {
            if (WXEntryActivity.resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                LedColorDialogs.showLoading(this, getString(R.string.account_login_data_ongoing));
                requestWechatAccessToken();
            }
        }
    }

    private void setupViews() {
        login_facebook_btn.setOnClickListener(this);
        login_twitter_btn.setOnClickListener(this);
        login_wechat_btn.setOnClickListener(this);
        login_google_btn.setOnClickListener(this);
        login_btn.setOnClickListener(this);
        forget_password_btn.setOnClickListener(this);
        registered_btn.setOnClickListener(this);

        txt_title.setText(getString(R.string.account_login));
        return_btn.setOnClickListener(this);

        // The callback must be registered with LoginManager before any Facebook login starts,
        // since the login result is delivered to it through callbackManager.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
            new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    // On success, asks the Graph API for the current user's id, name and picture.
                    // The request runs asynchronously, and its callback performs the app login.
                    GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(
                                    JSONObject object,
                                    GraphResponse response) {
                                // A null object skips the login entirely. A reply missing id, name
                                // or the nested picture URL throws JSONException, which is only
                                // printed, so no login happens.
                                if(object != null) {
                                    try {
                                        String userId = object.getString("id");
                                        String nickname = object.getString("name");
                                        String headImgUrl;
                                        JSONObject picObj = object.getJSONObject("picture");
                                        JSONObject dataObj = picObj.getJSONObject("data");
                                        headImgUrl = dataObj.getString("url");
                                        // Facebook passes "1" as the provider argument, WeChat
                                        // passes "2" and Google passes "3".
                                        AccountApi.thirdPartyLogin(LoginActivity.this, false, "1", userId, nickname, headImgUrl);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    Bundle parameters = new Bundle();
                    // picture.type(large) returns the URL nested under picture.data.url, which is
                    // the path onCompleted reads.
                    parameters.putString("fields", "id,name,picture.type(large)");
                    request.setParameters(parameters);
                    request.executeAsync();
                }

                @Override
                public void onCancel() {
                    // The toast texts here are literal strings, not string resources.
                    Toast.makeText(LoginActivity.this, "facebook_account_oauth_Cancel", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(FacebookException error) {
                    Toast.makeText(LoginActivity.this, "facebook_account_oauth_Error", Toast.LENGTH_SHORT).show();
                }
            });

        // Prefills the email at creation. onResume repeats this later, but only while the field is
        // still empty.
        String emailStr = FileUtils2.getString(this, "AccountEmail");
        if(StringUtils.isNotEmpty(emailStr)) {
            if(email_edit != null) {
                email_edit.setText("" + emailStr);
            }
        }
    }

    //request user access token
    private void requestWechatAccessToken() {
        // Exchanges the auth code saved by WXEntryActivity for an access token. The reply JSON
        // must carry both access_token and openid for the flow to continue.
        String requestUrl =
                "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID"
                        + "&secret=YOUR_WECHAT_APP_SECRET&code="
                        + WXEntryActivity.authCode
                        + "&grant_type=authorization_code";
        AccountApi.httpGet(requestUrl, new AccountApi.HttpCallback() {
            @Override
            public void onResponse(String result) {
                // An empty result is ignored and a malformed one only prints a stack trace, so in
                // either case the flow stops without a message to the user.
                if(StringUtils.isNotEmpty(result)) {
                    try {
                        JSONObject accessTokenObject = new JSONObject(result);
                        String access_token = accessTokenObject.getString("access_token");
                        String open_id = accessTokenObject.getString("openid");
                        // Continues through the static onWechatTokenReceived, which calls
                        // requestWechatUserInfo on this activity.
                        onWechatTokenReceived(LoginActivity.this, access_token, open_id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    // 获取用户信息（openid，昵称，头像）
    private void requestWechatUserInfo(String token, String openId) {
        // Must run after requestWechatAccessToken, because it needs that step's token and openid.
        // The reply must contain openid, nickname and headimgurl, or the login is dropped.
        String requestUrl = "https://api.weixin.qq.com/sns/userinfo?"
                + "access_token=" + token + "&openid=" + openId;
        AccountApi.httpGet(requestUrl, new AccountApi.HttpCallback() {
            @Override
            public void onResponse(String result) {
                if(StringUtils.isNotEmpty(result)) {
                    try {
                        JSONObject resultObject = new JSONObject(result);
                        String open_id = resultObject.getString("openid");
                        String nickname = resultObject.getString("nickname");
                        String headImgUrl = resultObject.getString("headimgurl");
                        AccountApi.thirdPartyLogin(LoginActivity.this, false, "2", open_id, nickname, headImgUrl);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void loginWithWechat() {
        // Keeps the API object in the static BaseApplication.wxApi field so it outlives this call.
        // The app id is registered before the installed check, and the method returns with a toast
        // if WeChat is missing.
        BaseApplication.wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        BaseApplication.wxApi.registerApp("YOUR_WECHAT_APP_ID");
        if (!BaseApplication.wxApi.isWXAppInstalled()) {
            Toast.makeText(this, getString(R.string.account_wxapp_not_found), Toast.LENGTH_SHORT).show();
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        // The snsapi_userinfo scope is what lets the later userinfo request return the nickname
        // and avatar. The reply reaches WXEntryActivity, not this method, and is handled on the
        // next onResume.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_xb_live_state";
        BaseApplication.wxApi.sendReq(req);
    }

    private void loginWithGoogle() {
        // Requests an ID token for the web client id, plus email and profile. A previously
        // signed-in account is used at once; otherwise the sign-in screen starts and its result
        // returns through onActivityResult.
        GoogleSignInOptions gso =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .requestProfile()
                .build();
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if(account == null) {
            Intent signInIntent = GoogleSignIn.getClient(this, gso).getSignInIntent();
            startActivityForResult(signInIntent, 9001);
        } else {
            handleGoogleAccount(account);
        }
    }

    public void handleGoogleAccount(GoogleSignInAccount account) {
        String userId = account.getId();
        Log.i("LOG_TARGET", "userId:" + userId);
        AccountApi.thirdPartyLogin(LoginActivity.this, false, "3", userId, account.getDisplayName(),
                account.getPhotoUrl().getScheme() + "://" +
                        account.getPhotoUrl().getHost() +
                        account.getPhotoUrl().getPath());
    }

    public void onFacebookActivityResult(int requestCode, int resultCode, Intent data) {
        if(callbackManager != null) {
            // Hands the result to the Facebook SDK, which then invokes the FacebookCallback
            // registered in setupViews.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void handleGoogleSignInResult(Intent data) {
        Task<GoogleSignInAccount> task =
                GoogleSignIn.getSignedInAccountFromIntent(data);
        try {
            // getResult throws ApiException when sign-in failed or was cancelled. The exception is
            // only printed, so no login follows.
            GoogleSignInAccount account = task.getResult(ApiException.class);
            handleGoogleAccount(account);
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 64206 is the Facebook login request code
        if(resultCode == Activity.RESULT_OK && requestCode == 64206) {
            onFacebookActivityResult(requestCode, resultCode, data);
        } else if (requestCode % 65536 == 9001) {
            handleGoogleSignInResult(data);
        }
    }

    /**
     * Static entry point that lets the HTTP callback continue the WeChat flow on a given activity
     * instance.
     */
    static void onWechatTokenReceived(LoginActivity context, String token, String openId) {
        context.requestWechatUserInfo(token, openId);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_facebook_btn:
                // Only public_profile is requested. The result comes back through onActivityResult
                // and callbackManager.
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile"));
                break;
            case R.id.login_wechat_btn:
                loginWithWechat();
                break;
            case R.id.login_google_btn:
                loginWithGoogle();
                break;
            case R.id.forget_password_btn:
                Intent forgetPassowrdStepIntent = new Intent(LoginActivity.this, ForgetPasswordStepActivity.class);
                this.startActivity(forgetPassowrdStepIntent);
                break;
            case R.id.registered_btn:
                Intent registerIntent = new Intent(LoginActivity.this, RegisterActivity.class);
                this.startActivity(registerIntent);
                break;
            case R.id.login_btn:
                // The email is trimmed but the password is not, so spaces around a password are
                // sent as typed. An empty email is reported before an empty password.
                String email = email_edit.getText().toString().trim();
                String password = password_edit.getText().toString();
                if(!email.equals("")) {
                    if(!password.equals("")) {
                        // Hides the keyboard before starting the network login.
                        input.KeyboardUtils.hideKeyboard(password_edit);
                        AccountApi.login(this, false, email, password);
                    } else {
                        Toast.makeText(this, getString(R.string.password_hint_empty), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, getString(R.string.email_hint_empty), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.return_btn:
                finish();
                break;
            default:
                break;
        }
    }
}
