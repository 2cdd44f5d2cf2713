/*
 * Runs a three-page sign-up. The user enters an email and requests a verification code, then
 * enters the code to have it checked, then sets a password, its confirmation and a nickname before
 * AccountApi.register is called. All three pages live in one layout, and showStep switches which
 * page is visible and highlights the matching step marker. showStep is not called within the
 * class, so moving between pages depends on a caller outside it. Each network action shows a
 * loading dialog first and passes this activity to AccountApi.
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

import app.util.LedColorDialogs;
import mb.MspSender;
import app.util.StringUtils;

public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.view_step1)
    LinearLayout view_step1;
    @BindView(R.id.view_step2)
    LinearLayout view_step2;
    @BindView(R.id.view_step3)
    LinearLayout view_step3;

    @BindView(R.id.email_edit)
    EditText email_edit;
    @BindView(R.id.btn_step1)
    TextView btn_step1;

    @BindView(R.id.code_edit)
    EditText code_edit;
    @BindView(R.id.get_code_btn)
    TextView get_code_btn;
    @BindView(R.id.btn_step2)
    TextView btn_step2;

    @BindView(R.id.password_edit)
    EditText password_edit;
    @BindView(R.id.show_password_btn)
    ImageView show_password_btn;
    @BindView(R.id.password_again_edit)
    EditText password_again_edit;
    @BindView(R.id.show_password_again_btn)
    ImageView show_password_again_btn;
    @BindView(R.id.nickname_edit)
    EditText nickname_edit;
    @BindView(R.id.btn_step3)
    TextView btn_step3;

    @BindView(R.id.num_step1)
    TextView num_step1;
    @BindView(R.id.num_step2)
    TextView num_step2;
    @BindView(R.id.num_step3)
    TextView num_step3;
    @BindView(R.id.title_step1)
    TextView title_step1;
    @BindView(R.id.title_step2)
    TextView title_step2;
    @BindView(R.id.title_step3)
    TextView title_step3;
    @BindView(R.id.return_btn)
    LinearLayout return_btn;
    @BindView(R.id.txt_title)
    TextView txt_title;

    /**
     * Track whether each password field currently shows plain text. Both start false, so the first
     * tap on a toggle reveals the text.
     */
    private boolean passwordVisible = false;
    private boolean passwordAgainVisible = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getColor(R.color.status_color));
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        setupViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MspSender.release();
    }

    private void setupViews() {
        get_code_btn.setOnClickListener(this);
        btn_step1.setOnClickListener(this);
        btn_step2.setOnClickListener(this);
        btn_step3.setOnClickListener(this);
        show_password_btn.setOnClickListener(this);
        show_password_again_btn.setOnClickListener(this);

        txt_title.setText(getString(R.string.register));
        return_btn.setOnClickListener(this);
    }

    public void showStep(int step) {
        // view_step1 is null before ButterKnife binds and after unbind, so a call at those times
        // does nothing instead of failing.
        if(view_step1 == null) {
            return;
        }

        // Only steps 2 and 3 change the views. Step 1 or any other value leaves the screen as it
        // is, so the first page's look comes from the layout.
        switch (step) {
            case 2:
                view_step1.setVisibility(View.GONE);
                view_step2.setVisibility(View.VISIBLE);
                view_step3.setVisibility(View.GONE);
                // The current step's number gets the finished icon and a black title while the
                // others turn grey, so exactly one step is highlighted.
                num_step1.setBackgroundResource(R.drawable.icon_unfinshed_num);
                title_step1.setTextColor(Color.parseColor("#999999"));

                num_step2.setBackgroundResource(R.drawable.icon_finished_num);
                title_step2.setTextColor(Color.parseColor("#000000"));

                num_step3.setBackgroundResource(R.drawable.icon_unfinshed_num);
                title_step3.setTextColor(Color.parseColor("#999999"));
                break;
            case 3:
                view_step1.setVisibility(View.GONE);
                view_step2.setVisibility(View.GONE);
                view_step3.setVisibility(View.VISIBLE);
                num_step1.setBackgroundResource(R.drawable.icon_unfinshed_num);
                title_step1.setTextColor(Color.parseColor("#999999"));

                num_step2.setBackgroundResource(R.drawable.icon_unfinshed_num);
                title_step2.setTextColor(Color.parseColor("#999999"));

                num_step3.setBackgroundResource(R.drawable.icon_finished_num);
                title_step3.setTextColor(Color.parseColor("#000000"));
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_btn:
                finish();
                break;
            case R.id.show_password_again_btn:
                if (passwordAgainVisible) {
                    // Each toggle switches its field between the password and visible-password
                    // variations and swaps the eye icon, then flips its flag. TYPE_CLASS_TEXT is
                    // kept in both, so only the masking changes.
                    password_again_edit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    show_password_again_btn.setImageResource(R.mipmap.icon_eye_close);
                } else {
                    password_again_edit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    show_password_again_btn.setImageResource(R.mipmap.icon_eye_open);
                }
                passwordAgainVisible = !passwordAgainVisible;
                break;
            case R.id.show_password_btn:
                if (passwordVisible) {
                    password_edit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    show_password_btn.setImageResource(R.mipmap.icon_eye_close);
                } else {
                    password_edit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    show_password_btn.setImageResource(R.mipmap.icon_eye_open);
                }
                passwordVisible = !passwordVisible;
                break;
            case R.id.get_code_btn:
                // get_code_btn and btn_step1 both validate the email and call sendVerifyCode. They
                // differ only in the boolean argument, false here and true for step one, and both
                // pass get_code_btn.
                String email = email_edit.getText().toString();
                if (StringUtils.isEmail(email)) {
                    LedColorDialogs.showLoading(this, getString(R.string.loading_msg));
                    AccountApi.sendVerifyCode(this, email, false, get_code_btn);
                } else {
                    Toast.makeText(this, getString(R.string.toast_email_incorrect), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_step1:
                email = email_edit.getText().toString();
                if (StringUtils.isEmail(email)) {
                    LedColorDialogs.showLoading(this, getString(R.string.loading_msg));
                    AccountApi.sendVerifyCode(this, email, true, get_code_btn);
                } else {
                    Toast.makeText(this, getString(R.string.toast_email_incorrect), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_step2:
                email = email_edit.getText().toString();
                String code = code_edit.getText().toString();
                // Only checks that the code is non-empty. The email comes from the first page's
                // field, which keeps its text while hidden.
                if (!code.equals("")) {
                    LedColorDialogs.showLoading(this, getString(R.string.processing));
                    AccountApi.verifyCode(this, email, code);
                } else {
                    Toast.makeText(this, getString(R.string.toast_code_empty), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_step3:
                // The email and both passwords are trimmed, but the nickname is not.
                email = email_edit.getText().toString().trim();
                String password = password_edit.getText().toString().trim();
                String password_again = password_again_edit.getText().toString().trim();
                String nickname = nickname_edit.getText().toString();
                // Checks run in the order empty, length, match, nickname, and only the first
                // failure is shown. Length counts the trimmed password, so 6 to 18 characters
                // pass; "  abcde  " trims to 5 and is rejected.
                if (!password.equals("")) {
                    if (password.length() >= 6 && password.length() <= 18) {
                        if (password.equals(password_again)) {
                            if (!nickname.equals("")) {
                                LedColorDialogs.showLoading(this, getString(R.string.register_data_ongoing));
                                // The email is not validated again here; it is whatever the first
                                // page holds.
                                AccountApi.register(this, email, password, nickname);
                            } else {
                                Toast.makeText(this, getString(R.string.nickname_hint_empty), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, getString(R.string.two_password_diff), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, getString(R.string.password_limit_length), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, getString(R.string.password_hint_empty), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
