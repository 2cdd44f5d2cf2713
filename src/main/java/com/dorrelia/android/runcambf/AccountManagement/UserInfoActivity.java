/*
 * Shows the signed-in account's profile (avatar, nickname and email, read from values stored
 * through FileUtils2) and lets the user change the avatar, nickname or password, or sign out.
 * onCreate colours the status bar, inflates the layout, binds the view fields and hands off to
 * initViews, which fills the views and registers the activity as the click listener. onClick then
 * dispatches on the view id. Avatar changes go out as an ACTION_GET_CONTENT request with code 102,
 * whose result reaches AccountApi.uploadHeadImage. Nickname changes go through a dialog to
 * AccountApi.updateNickname.
 */
package com.dorrelia.android.runcambf.AccountManagement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dorrelia.android.runcambf.BaseMainActivity;
import com.dorrelia.android.runcambf.R;
import com.dorrelia.android.runcambf.wxapi.WXEntryActivity;

import api.AccountApi;

import com.nostra13.universalimageloader.core.ImageLoader;

import app.util.FileUtils2;
import app.util.StringUtils;

public class UserInfoActivity extends AppCompatActivity implements View.OnClickListener{

    @BindView(R.id.user_head_img_button)
    LinearLayout userHeadImgBtn;
    @BindView(R.id.head_img)
    RoundedImageView headImg;
    @BindView(R.id.user_nickname_button)
    LinearLayout userNicknameBtn;
    @BindView(R.id.nick_name)
    TextView nickNameTv;
    @BindView(R.id.account_email_line)
    View accountEmailLine;
    @BindView(R.id.account_email_btn)
    LinearLayout accountEmailBtn;
    @BindView(R.id.account_email)
    TextView accountEmail;
    @BindView(R.id.password_line)
    View passwordLine;
    @BindView(R.id.password_btn)
    LinearLayout passwordBtn;
    @BindView(R.id.login_out)
    TextView login_out_btn;
    @BindView(R.id.return_btn)
    LinearLayout return_btn;
    @BindView(R.id.txt_title)
    TextView txt_title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = this.getWindow();
        //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getColor(R.color.statusBarColor));

        setContentView(R.layout.activity_user_info);
        // ButterKnife.bind fills the @BindView fields from the inflated layout, so it must run
        // after setContentView and before initViews dereferences them.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initViews(){
        userHeadImgBtn.setOnClickListener(this);
        userNicknameBtn.setOnClickListener(this);

        // These keys are written elsewhere; whatever they currently hold is shown as-is, with no
        // fallback for email or nickname.
        String email = FileUtils2.getString(this ,"AccountEmail");
        String nickname =  FileUtils2.getString(this ,"AccountNickname");
        String headImgUrl = FileUtils2.getString(this ,"AccountHeadImg");
        nickNameTv.setText(nickname);
        // Only the avatar has a fallback: when no stored URL is present, the bundled default head
        // image is shown and nothing is fetched.
        if (StringUtils.isNotEmpty(headImgUrl)){
            ImageLoader.getInstance().displayImage(headImgUrl, headImg);
        }else{
            headImg.setImageResource(R.mipmap.head);
        }
        accountEmail.setText(email);
        passwordBtn.setOnClickListener(this);
        login_out_btn.setOnClickListener(this);

        txt_title.setText(getString(R.string.account_user_info));
        return_btn.setOnClickListener(this);
    }

    public void showNicknameDialog() {

        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // The dialog is shown only while the activity is not finishing; its content is attached at
        // the very end through its window.
        if (!this.isFinishing()) {
            dialog.show();
            // Removing the default window background leaves only the inflated view visible.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        View dialogRootView = getLayoutInflater().inflate(R.layout.nickname_edit_view, null);
        final EditText text = dialogRootView.findViewById(R.id.nickname_edit);
        // The edit box starts with the nickname currently displayed, not the stored value.
        text.setText(nickNameTv.getText().toString());
        View cancel_Btn = dialogRootView.findViewById(R.id.cancel_btn);
        cancel_Btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        View sure_btn = dialogRootView.findViewById(R.id.sure_btn);
        sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String str = text.getText().toString();
                // An empty entry keeps the dialog open and shows a toast. There is no trimming, so
                // an input of "  " is sent as the new nickname.
                if (!str.equals("")) {
                    // The TextView is passed along with the new name, and the dialog is dismissed
                    // as soon as this call returns.
                    AccountApi.updateNickname(UserInfoActivity.this, str, nickNameTv);
                    dialog.dismiss();
                } else {
                    Toast.makeText(UserInfoActivity.this, getString(R.string.setting_minutes_hint), Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        // lets the soft keyboard appear for the EditText inside the dialog
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setContentView(dialogRootView);
    }

    @Override
    public void onClick(View view) {
        // Only the five views given this listener in initViews reach this switch.
        switch (view.getId()) {
            case R.id.user_head_img_button:
                Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
                getAlbum.setType("image/*");
                // Request code 102 is the value onActivityResult checks to route the picked image.
                startActivityForResult(getAlbum, 102);
                break;
            case R.id.user_nickname_button:
                showNicknameDialog();
                break;
            case R.id.password_btn:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
            case R.id.return_btn:
                finish();
                break;
            case R.id.login_out:
                // Sign-out clears the static session fields and blanks four stored keys. Email,
                // nickname and head-image keys keep their values.
                WXEntryActivity.loginSession = null;
                WXEntryActivity.loginUser = null;
                FileUtils2.putString(this, "AccountUserId", "");
                FileUtils2.putString(this, "AccountPassword", "");
                FileUtils2.putString(this, "VipExpiredDate", "");
                FileUtils2.putString(this, "VipLevel", "");
                // The activity finishes first, and then the Flutter side is asked to reload its
                // home page.
                finish();
                BaseMainActivity.invokeFlutterMethod("reloadHomePage", null);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as backing out of the picker, is ignored. On
        // success data.getData() is the chosen image's Uri.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 102:
                    AccountApi.uploadHeadImage(this,
                            data.getData(), headImg);
                    break;
            }
        }
    }
}
