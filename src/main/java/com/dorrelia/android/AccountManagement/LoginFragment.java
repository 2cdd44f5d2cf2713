/*
 * Offers email/password login plus WeChat, Facebook and Google sign-in, and links to other screens
 * through MainActivity.showFragment. Email login hands the fields to MainActivity.login, and
 * Google sign-in ends in handleGoogleAccount, which calls MainActivity.thirdPartyLogin. WeChat
 * login spans two entry points: sendWeChatAuth starts the SDK request, and onResume, once
 * WXEntryActivity's static resp and code are set, exchanges the code for a token through
 * WeChatTokenCallback. Facebook results reach FacebookLoginCallback only when activity results are
 * forwarded to handleActivityResult.
 */
package com.dorrelia.android.AccountManagement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import api.AccountApi;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.dorrelia.android.runcambf.BaseApplication;
import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;
import com.dorrelia.android.runcambf.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Arrays;

import app.util.LedColorDialogs;
import app.util.StringUtils;

public class LoginFragment extends Fragment implements View.OnClickListener {
    private Unbinder unbinder;

    LinearLayout login_wechat_btn;
    LinearLayout login_facebook_btn;
    LinearLayout login_twitter_btn;
    LinearLayout login_google_btn;

    EditText email_edit;
    EditText password_edit;
    TextView login_btn;
    TextView forget_password_btn;
    TextView registered_btn;

    Context context;
    MainActivity mainActivity;
    /**
     * Created in setupViews, so it is null until the view is built; handleActivityResult checks
     * for that.
     */
    private CallbackManager callbackManager;

    private void requestWeChatToken() {
        // Reads the static WXEntryActivity.code at call time, so this has to run after the WeChat
        // response has arrived.
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + "YOUR_WECHAT_APP_ID" + "&secret=" + "YOUR_WECHAT_APP_SECRET" +
                "&code=" + WXEntryActivity.code + "&grant_type=authorization_code";
        AccountApi.httpGet(url, new WeChatTokenCallback(this));
    }

    private void setupViews() {
        login_facebook_btn.setOnClickListener(this);
        login_twitter_btn.setOnClickListener(this);
        login_wechat_btn.setOnClickListener(this);

        login_google_btn.setOnClickListener(this);

        login_btn.setOnClickListener(this);
        forget_password_btn.setOnClickListener(this);
        registered_btn.setOnClickListener(this);

        callbackManager = CallbackManager.Factory.create();
        // A new CallbackManager is registered with the LoginManager singleton each time the view
        // is built.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));

        // Prefills the last saved email from the cache key AccountEmail; an empty or null value
        // leaves the field blank.
        String savedEmail = com.lifeofcoding.cacheutlislibrary.CacheUtils.readFile("AccountEmail");
        if (StringUtils.isNotEmpty(savedEmail) && email_edit != null) {
            email_edit.setText("" + savedEmail);
        }
    }

    private void sendWeChatAuth() {
        // The API object lives on BaseApplication, so it outlives this fragment. It is created
        // once but registered again on every tap.
        if (BaseApplication.wxApi == null) {
            BaseApplication.wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        }
        BaseApplication.wxApi.registerApp("YOUR_WECHAT_APP_ID");
        SendAuth.Req req = new SendAuth.Req();
        // Asks for the userinfo scope, which the later requestWeChatUserInfo profile call relies
        // on.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_xb_live_state";
        BaseApplication.wxApi.sendReq(req);
    }

    /**
     * Requests an ID token for server_client_id plus email and profile. If an account is already
     * signed in, the sign-in screen is skipped and that account is used at once. Otherwise the
     * sign-in intent starts with request code 9001, and handleGoogleSignInResult parses the Intent
     * it returns.
     */
    private void signInWithGoogle() {
        GoogleSignInOptions.Builder gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        gso.requestIdToken(getString(R.string.server_client_id));
        gso.requestEmail();
        gso.requestProfile();
        GoogleSignInOptions gg = gso.build();

        GoogleSignInAccount googleSignInAccount = GoogleSignIn.getLastSignedInAccount(mainActivity);
        if(googleSignInAccount == null){
            GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(mainActivity, gg);
            Intent signInIntent = googleSignInClient.getSignInIntent();
            startActivityForResult(signInIntent, 9001);
        }else{
            handleGoogleAccount(googleSignInAccount);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forget_password_btn:
                mainActivity.showFragment(17);
                break;
            case R.id.registered_btn:
                mainActivity.showFragment(16);
                break;
            case R.id.login_btn:
                // The account is trimmed but the password is not, so spaces in a password are
                // kept. Both must be non-empty, and the account is checked first, so with both
                // empty only the account toast appears.
                String userName = email_edit.getText().toString().trim();
                String password = password_edit.getText().toString();
                if (!userName.equals("")) {
                    if (!password.equals("")) {
                        mainActivity.hideKeyboard(password_edit);
                        mainActivity.login(false, userName, password);
                    } else {
                        Toast.makeText(context, getString(R.string.login_password_error), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, getString(R.string.login_account_error), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.login_wechat_btn:
                sendWeChatAuth();
                break;
            case R.id.login_facebook_btn:
                // Only public_profile is requested, and the result reaches FacebookLoginCallback
                // through callbackManager.
                LoginManager.getInstance().logInWithReadPermissions(mainActivity, Arrays.asList("public_profile"));
                break;
            case R.id.login_google_btn:
                signInWithGoogle();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        mainActivity = (MainActivity) context;

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View v = layoutInflater.inflate(R.layout.fragment_login, null);
        unbinder = ButterKnife.bind(this,v);
        mainActivity.setTopBarMode(2);
        setupViews();
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //load username
        if(email_edit.getText().toString().equals("")){
            String savedEmail = com.lifeofcoding.cacheutlislibrary.CacheUtils.readFile("AccountEmail");
            if (savedEmail != null && email_edit != null) {
                email_edit.setText(savedEmail);
            }
        }
        // WXEntryActivity keeps its last response in static fields. A type 1 response with a code
        // starts the token request on every resume for as long as those fields stay set.
        if(WXEntryActivity.resp != null && WXEntryActivity.code != null && WXEntryActivity.resp.getType() == 1){//微信登录
            LedColorDialogs.showWaiting(context, getString(R.string.tip_login));
            requestWeChatToken();
        }
    }

    /**
     * Passes results on to the Facebook CallbackManager, and does nothing before setupViews has
     * created it.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    final void requestWeChatUserInfo(String access, String openId) {
        // Builds the profile request from the access token and openid the caller passes in.
        String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + access + "&openid=" + openId;
        AccountApi.httpGet(url, new WeChatUserInfoCallback(this));
    }

    public void handleGoogleSignInResult(Intent data){
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        try {
            // getResult throws ApiException when sign-in fails or is cancelled. That case only
            // prints the stack trace, so no login follows.
            GoogleSignInAccount account = task.getResult(ApiException.class);
            handleGoogleAccount(account);
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

    public void handleGoogleAccount(GoogleSignInAccount account){
        String userId = account.getId();
        String userName = account.getDisplayName();
        String picurl = account.getPhotoUrl().getScheme()+"://"+account.getPhotoUrl().getHost()+account.getPhotoUrl().getPath();
        mainActivity.thirdPartyLogin(false, "3", userId, userName, picurl);
    }
}
