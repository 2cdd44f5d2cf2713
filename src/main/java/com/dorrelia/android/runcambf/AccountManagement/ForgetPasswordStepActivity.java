/*
 * Runs a three-page password reset on one screen: an email page, a verification code page and a
 * new password page. showStep switches which page is visible and restyles the step indicators,
 * though this class never calls it itself. onClick validates the input of the page whose button
 * was tapped, opens a loading dialog and calls the matching AccountApi method. The step 1 button
 * and the get-code button request a code for the same email and differ only in the boolean they
 * pass. onDestroy calls MspSender.release after the superclass teardown.
 */
package com.dorrelia.android.runcambf.AccountManagement;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrelia.android.runcambf.R;

import api.AccountApi;

import mb.MspSender;
import app.util.LedColorDialogs;
import app.util.StringUtils;

public class ForgetPasswordStepActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * These fields are bound by ButterKnife.bind in onCreate. The view_step layouts are the pages,
     * and the num_step and title_step views are the indicator items that showStep restyles.
     */
    @BindView(2131300163)
    LinearLayout view_step1;
    @BindView(2131297466)
    EditText email_edit;
    @BindView(R.id.btn_step1)
    TextView btn_step1;
    @BindView(2131300164)
    LinearLayout view_step2;
    @BindView(2131297019)
    EditText code_edit;
    @BindView(R.id.get_code_btn)
    TextView get_code_btn;
    @BindView(R.id.btn_step2)
    TextView btn_step2;
    @BindView(2131300165)
    LinearLayout view_step3;
    @BindView(2131298867)
    EditText password_edit;
    @BindView(2131299535)
    ImageView show_password_btn;
    @BindView(R.id.btn_step3)
    TextView btn_step3;
    @BindView(R.id.return_btn)
    LinearLayout return_btn;
    @BindView(2131300049)
    TextView txt_title;
    @BindView(2131298715)
    TextView num_step1;
    @BindView(2131298716)
    TextView num_step2;
    @BindView(2131298717)
    TextView num_step3;
    @BindView(2131299996)
    TextView title_step1;
    @BindView(2131299999)
    TextView title_step2;
    @BindView(2131300000)
    TextView title_step3;

    /**
     * False while the new password is masked; it flips after each toggle.
     */
    private boolean showPassword = false;

    /**
     * This must run after ButterKnife.bind. It registers this activity for six clickable views,
     * and onClick dispatches on the view id.
     */
    private void setupListeners(){
        get_code_btn.setOnClickListener(this);
        btn_step1.setOnClickListener(this);
        btn_step2.setOnClickListener(this);
        btn_step3.setOnClickListener(this);
        show_password_btn.setOnClickListener(this);
        txt_title.setText(getString(2131820959));
        return_btn.setOnClickListener(this);
    }

    // Shows the page of the given step and highlights its indicator; only steps 2 and 3 change anything
    public void showStep(int step){
        // view_step1 is null before ButterKnife.bind and after unbind, so the method returns
        // without touching any view in those states.
        if(view_step1 == null){
            return;
        }
        switch (step){
            // The page shown gets one background resource on its number and a black title. The
            // other two get the other background and grey #999999 titles, so exactly one step
            // looks active.
            case 2:{
                view_step1.setVisibility(View.GONE);
                view_step2.setVisibility(View.VISIBLE);
                view_step3.setVisibility(View.GONE);
                num_step1.setBackgroundResource(2131231326);
                title_step1.setTextColor(Color.parseColor("#999999"));
                num_step2.setBackgroundResource(2131231327);
                title_step2.setTextColor(Color.parseColor("#000000"));
                num_step3.setBackgroundResource(2131231326);
                title_step3.setTextColor(Color.parseColor("#999999"));
                break;
            }
            case 3:{
                view_step1.setVisibility(View.GONE);
                view_step2.setVisibility(View.GONE);
                view_step3.setVisibility(View.VISIBLE);
                num_step1.setBackgroundResource(2131231326);
                title_step1.setTextColor(Color.parseColor("#999999"));
                num_step2.setBackgroundResource(2131231326);
                title_step2.setTextColor(Color.parseColor("#999999"));
                num_step3.setBackgroundResource(2131231327);
                title_step3.setTextColor(Color.parseColor("#000000"));
                break;
            }
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_step1:{
                // The loading dialog opens only for a valid email; an invalid one gets the toast alone.
                String userEmail = email_edit.getText().toString();
                if(StringUtils.isValidEmail(userEmail)){
                    LedColorDialogs.showLoadingDialog(ForgetPasswordStepActivity.this, getString(2131820983));
                    AccountApi.getVerificationCode(ForgetPasswordStepActivity.this, userEmail, true, get_code_btn);
                }else{
                    Toast.makeText(ForgetPasswordStepActivity.this, getString(2131820975), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case R.id.btn_step2:{
                // The email is read again from the step 1 field, which keeps its text while
                // hidden. It is not revalidated here, and only the code must be non-empty.
                String userEmail = email_edit.getText().toString();
                String code = code_edit.getText().toString();
                if(code.equals("")){
                    Toast.makeText(ForgetPasswordStepActivity.this, getString(2131820976), Toast.LENGTH_SHORT).show();
                }else{
                    LedColorDialogs.showLoadingDialog(ForgetPasswordStepActivity.this, getString(2131820990));
                    AccountApi.verifyCode(ForgetPasswordStepActivity.this,userEmail,code);
                }
                break;
            }
            case R.id.btn_step3:{
                String password = password_edit.getText().toString();
                // An empty password gets its own message before the length check, even though the
                // length rule alone would also reject it.
                if(password.equals("")){
                    Toast.makeText(ForgetPasswordStepActivity.this, getString(2131820973), Toast.LENGTH_SHORT).show();
                }else if (password.length() < 6 || password.length() > 18) {
                    Toast.makeText(ForgetPasswordStepActivity.this, getString(2131821989), Toast.LENGTH_SHORT).show();
                }else{
                    LedColorDialogs.showLoadingDialog(ForgetPasswordStepActivity.this, getString(2131820982));
                    // Only the new password is passed; AccountApi sends it with the code it checked.
                    AccountApi.resetPassword(ForgetPasswordStepActivity.this,password);
                }
                break;
            }
            case R.id.return_btn:
                finish();
                break;
            // This takes the same check and call as btn_step1 but passes false as the third
            // argument. get_code_btn is handed over in both cases.
            case R.id.get_code_btn:{
                String userEmail = email_edit.getText().toString();
                // Here too the email is checked before the dialog opens.
                if(StringUtils.isValidEmail(userEmail)){
                    LedColorDialogs.showLoadingDialog(ForgetPasswordStepActivity.this, getString(2131820983));
                    AccountApi.getVerificationCode(ForgetPasswordStepActivity.this, userEmail, false, get_code_btn);
                }else{
                    Toast.makeText(ForgetPasswordStepActivity.this, getString(2131820975), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case R.id.show_password_btn:{
                // Since showPassword starts false, the first tap switches to the visible variation
                // and the second icon, and the next tap restores the masked one.
                if(showPassword){
                    password_edit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    show_password_btn.setImageResource(2131624133);
                }else{
                    password_edit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    show_password_btn.setImageResource(2131624134);
                }
                showPassword = !showPassword;
                break;
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = this.getWindow();
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the status bar colour to apply.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(this.getColor(2131100193));

        // The order matters: the layout first, then bind, then setupListeners, which uses the
        // bound fields.
        setContentView(2131493285);
        ButterKnife.bind(this);

        setupListeners();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy also runs when a configuration change recreates the activity, so release is
        // called then too.
        MspSender.release();
    }
}
