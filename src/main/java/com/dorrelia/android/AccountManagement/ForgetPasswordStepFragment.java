/*
 * A three-step password reset screen: the user enters an email to get a verification code, submits
 * that code with the email, then enters a new password. onClick checks each input locally, shows a
 * waiting dialog and passes a request to AccountApi along with a callback object that holds this
 * fragment. Step changes go through moveToStep into showStep. The last request reuses state from
 * earlier steps: the userId field and the text still in code_edit. A resend countdown lives in
 * countDownTimer and is cancelled when the fragment is destroyed.
 */
package com.dorrelia.android.AccountManagement;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import api.AccountApi;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import java.util.HashMap;
import java.util.Map;

import app.util.LedColorDialogs;
import app.util.StringUtils;

public class ForgetPasswordStepFragment extends Fragment implements View.OnClickListener {
    LinearLayout view_step1;
    EditText email_edit;
    TextView btn_step1;

    LinearLayout view_step2;
    EditText code_edit;
    TextView get_code_btn;
    TextView btn_step2;

    LinearLayout view_step3;
    EditText password_edit;
    ImageView show_password_btn;
    TextView btn_step3;

    TextView num_step1;
    TextView num_step2;
    TextView num_step3;
    TextView title_step1;
    TextView title_step2;
    TextView title_step3;

    private Unbinder unbinder;
    Context context;
    MainActivity mainActivity;
    /**
     * Whether password_edit currently shows plain text; it starts false, so the field begins
     * masked and each tap of show_password_btn flips it.
     */
    private boolean passwordVisible = false;

    CountDownTimer countDownTimer;
    /**
     * Sent as UserId by resetPassword2. It starts as an empty string and nothing in this class
     * assigns it.
     */
    String userId = "";

    /**
     * Called from onCreateView after binding, so every clickable view in the three steps routes to
     * this fragment's onClick.
     */
    private void setListeners(){
        get_code_btn.setOnClickListener(this);
        btn_step1.setOnClickListener(this);
        btn_step2.setOnClickListener(this);
        btn_step3.setOnClickListener(this);
        show_password_btn.setOnClickListener(this);
    }

    /**
     * Cancels any running timer first, so two countdowns never tick at once. The arguments mean
     * 120000 ms in total with a tick every 1000 ms, which is 120 ticks over two minutes.
     */
    public void startCountDown(){
        if(countDownTimer != null){
            cancelCountDown();
        }
        countDownTimer = new VerificationCountDownTimer(this, 120000L, 1000L);
        countDownTimer.start();
    }

    public void cancelCountDown(){
        if(countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onClick(View view) {
        // get_code_btn and btn_step1 send the same request and differ only in the flag passed on
        // to VerificationCodeCallback: false for the resend button, true for the first step's
        // button.
        switch (view.getId()) {
            case R.id.get_code_btn://获取验证码
                String email = email_edit.getText().toString();
                // An invalid email only shows a toast; no dialog is opened and no request is sent.
                if(StringUtils.isEmail(email)){
                    LedColorDialogs.showWaiting(context, getString(R.string.wait));
                    getVerificationCode(email, false);
                }else{
                    Toast.makeText(context, getString(R.string.account_email_empty), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_step1: //第一步
                String email1 = email_edit.getText().toString();
                if(StringUtils.isEmail(email1)){
                    LedColorDialogs.showWaiting(context, getString(R.string.wait));
                    getVerificationCode(email1, true);
                }else{
                    Toast.makeText(context, getString(R.string.account_email_empty), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_step2://下一步
                String email2 = email_edit.getText().toString();
                String code2 = code_edit.getText().toString();
                // Only emptiness is checked here, so any non-empty code is sent as typed.
                if(!code2.equals("")){
                    LedColorDialogs.showWaiting(context, getString(R.string.wait_to_verify));
                    resetPassword1(email2, code2);
                }else{
                    Toast.makeText(context, getString(R.string.verification_code_input_hint), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.show_password_btn://密码显示
                // Swaps between the masked and visible password input variants and changes the eye
                // icon to match. passwordVisible is flipped afterwards, so it describes the new
                // state.
                if (passwordVisible) {
                    password_edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    show_password_btn.setImageResource(R.drawable.btn_login_eye);
                } else {
                    password_edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    show_password_btn.setImageResource(R.drawable.btn_login_eye_close);
                }
                passwordVisible = !passwordVisible;
                break;
            case R.id.btn_step3://重设密码
                String passwordNew = password_edit.getText().toString();
                if(!passwordNew.equals("")){
                    // The bounds are inclusive: 6 to 18 characters pass. For example, 5 characters
                    // or 19 characters show passwordMsg, while exactly 18 characters are sent.
                    if(passwordNew.length()<6 || passwordNew.length()>18){
                        Toast.makeText(context, getString(R.string.passwordMsg), Toast.LENGTH_SHORT).show();
                    }else {
                        LedColorDialogs.showWaiting(context, getString(R.string.wait_to_reset));
                        resetPassword2(passwordNew);
                    }
                }else{
                    Toast.makeText(context, getString(R.string.new_password_hint), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The host activity is cast to MainActivity, so hosting this fragment anywhere else throws
        // ClassCastException here.
        context = getActivity();
        mainActivity = (MainActivity) context;

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View v = layoutInflater.inflate(R.layout.fragment_forget_password, null);
        unbinder = ButterKnife.bind(this,v);

        mainActivity.setTopBarMode(2);
        setListeners();

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer ticks after the fragment is gone. Unbinding then
        // releases the bound views.
        cancelCountDown();
        if(unbinder != null) {
            unbinder.unbind();
        }
    }

    private void showStep(int step){
        // If the views are not bound, for example when a response arrives after unbinding, the
        // step change is skipped instead of failing.
        if(view_step1 == null){
            return;
        }
        // Only steps 2 and 3 are handled; any other value leaves the screen unchanged. The current
        // step's number gets bg_step_2 and a black title, and the other steps get bg_step_4 and a
        // grey #999999 title.
        switch (step){
            case 2:
                view_step1.setVisibility(View.GONE);
                view_step2.setVisibility(View.VISIBLE);
                view_step3.setVisibility(View.GONE);
                num_step1.setBackgroundResource(R.drawable.bg_step_4);
                title_step1.setTextColor(Color.parseColor("#999999"));
                num_step2.setBackgroundResource(R.drawable.bg_step_2);
                title_step2.setTextColor(Color.parseColor("#000000"));
                num_step3.setBackgroundResource(R.drawable.bg_step_4);
                title_step3.setTextColor(Color.parseColor("#999999"));
                break;
            case 3:
                view_step1.setVisibility(View.GONE);
                view_step2.setVisibility(View.GONE);
                view_step3.setVisibility(View.VISIBLE);
                num_step1.setBackgroundResource(R.drawable.bg_step_4);
                title_step1.setTextColor(Color.parseColor("#999999"));
                num_step2.setBackgroundResource(R.drawable.bg_step_4);
                title_step2.setTextColor(Color.parseColor("#999999"));
                num_step3.setBackgroundResource(R.drawable.bg_step_2);
                title_step3.setTextColor(Color.parseColor("#000000"));
                break;
        }
    }

    // Lets the request callbacks switch the visible step.
    static void moveToStep(ForgetPasswordStepFragment fragment, int step){
        fragment.showStep(step);
    }

    /**
     * Sends only the email. isMoveToNext is handed to the callback unchanged.
     */
    private void getVerificationCode(String email, final boolean isMoveToNext){
        String url = "https://service.example/api/GetVerificationCode";
        Map<String, String> params = new HashMap<String, String>();
        params.put("Email",email);
        AccountApi.request(url, params, new VerificationCodeCallback(this, isMoveToNext));
    }

    /**
     * Sends the email and the code together, so both must match what the earlier code request
     * used.
     */
    private void resetPassword1(String email, String verificationCode){
        String url = "https://service.example/api/ResetPassword1";
        Map<String, String> params = new HashMap<String, String>();
        params.put("Email",email);
        params.put("VerificationCode",verificationCode);
        AccountApi.request(url, params, new VerifyCodeCallback(this));
    }

    private void resetPassword2(String password){
        String url = "https://service.example/api/ResetPassword2";
        Map<String, String> params = new HashMap<String, String>();
        params.put("UserId",userId);
        // The code is read from code_edit again when this request is sent, so editing that field
        // after step two changes what goes out here.
        params.put("VerificationCode",code_edit.getText().toString());
        params.put("Password",password);
        AccountApi.request(url, params, new ResetPasswordCallback(this));
    }

}
