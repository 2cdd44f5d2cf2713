/*
 * Collects an old and a new password and submits a password change. onCreate colours the status
 * bar, inflates the layout, binds the view fields through ButterKnife and then registers this
 * activity as the click listener. onClick validates the two password fields. When they pass, it
 * opens a loading dialog and hands the stored user id and both passwords to
 * AccountApi.changePassword. Each of the two eye buttons flips a boolean that records whether its
 * field shows plain text.
 */
package com.dorrelia.android.runcambf.AccountManagement;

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
import app.util.FileUtils2;

public class ChangePasswordActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * These fields are filled by ButterKnife.bind in onCreate and stay null until then, so nothing
     * may touch them earlier.
     */
    @BindView(2131298721)
    EditText old_password_edit;
    @BindView(2131298682)
    EditText new_password_edit;
    @BindView(2131297078)
    TextView confirm_btn;
    @BindView(2131299533)
    ImageView show_old_password_btn;
    @BindView(2131299532)
    ImageView show_new_password_btn;
    @BindView(R.id.return_btn)
    LinearLayout return_btn;
    @BindView(2131300049)
    TextView txt_title;

    /**
     * False means the field is masked. Each tap on the matching eye button changes the field's
     * input type first and then inverts this flag.
     */
    private boolean showNewPassword=false;
    private boolean showOldPassword=false;

    /**
     * This dereferences the bound views, so it must run after ButterKnife.bind. One listener, this
     * activity, serves all four clickable views, and onClick tells them apart by id.
     */
    private void setupListeners(){
        confirm_btn.setOnClickListener(this);
        show_new_password_btn.setOnClickListener(this);
        show_old_password_btn.setOnClickListener(this);
        txt_title.setText(getString(2131820950));
        return_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.confirm_btn:{
                // The user id is read from FileUtils2 under the key AccountUserId on every tap; it
                // is not cached in a field.
                String userId = FileUtils2.getString(ChangePasswordActivity.this, "AccountUserId");
                String oldPassword = old_password_edit.getText().toString();
                String newPassword = new_password_edit.getText().toString();
                // The checks run in order and stop at the first failure, so one tap shows at most
                // one toast. An empty old password is reported before an empty new one.
                if(oldPassword.equals("")){
                    Toast.makeText(ChangePasswordActivity.this, getString(2131820957), Toast.LENGTH_SHORT).show();
                }else if(newPassword.equals("")){
                    Toast.makeText(ChangePasswordActivity.this, getString(2131820956), Toast.LENGTH_SHORT).show();
                }else if (newPassword.length() < 6 || newPassword.length() > 18) {
                    Toast.makeText(ChangePasswordActivity.this, getString(2131821989), Toast.LENGTH_SHORT).show();
                }else{
                    // The dialog opens before the request starts, and nothing in this class
                    // dismisses it.
                    LedColorDialogs.showLoadingDialog(ChangePasswordActivity.this, getString(2131820952));
                    AccountApi.changePassword(ChangePasswordActivity.this,userId,oldPassword,newPassword);
                }
                break;
            }
            case R.id.return_btn:
                finish();
                break;
            case R.id.show_old_password_btn:{
                // If the text is visible, the field goes back to the masked variation with the
                // first icon; otherwise it turns visible with the second icon. Because the flag
                // starts false, the first tap reveals the text and sets it true.
                if(showOldPassword){
                    old_password_edit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    show_old_password_btn.setImageResource(2131624133);
                }else{
                    old_password_edit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    show_old_password_btn.setImageResource(2131624134);
                }
                showOldPassword = !showOldPassword;
                break;
            }
            case R.id.show_new_password_btn:{
                if(showNewPassword){
                    new_password_edit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    show_new_password_btn.setImageResource(2131624133);
                }else{
                    new_password_edit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    show_new_password_btn.setImageResource(2131624134);
                }
                showNewPassword = !showNewPassword;
                break;
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = this.getWindow();
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(this.getColor(2131100193));

        // The layout must be set before ButterKnife.bind, which looks the views up in it. bind in
        // turn must come before setupListeners, which uses the bound fields.
        setContentView(2131493151);
        ButterKnife.bind(this);

        setupListeners();


    }


}
