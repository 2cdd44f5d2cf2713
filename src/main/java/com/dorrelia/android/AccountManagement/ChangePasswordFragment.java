/*
 * Runs the change-password screen: two password fields, each with an eye button that switches it
 * between masked and plain text, and a confirm button. On confirm the inputs are checked in a
 * fixed order, and the first failure shows a toast and stops. If all checks pass, a progress
 * dialog opens and a three-field request, with the cached user id, goes to AccountApi with a
 * ChangePasswordCallback bound to this fragment. As with AccountFragment, the host must be a
 * MainActivity and the views exist only between binding and onDestroy.
 */
package com.dorrelia.android.AccountManagement;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import api.AccountApi;

import java.util.HashMap;
import java.util.Map;

import app.util.LedColorDialogs;

/**
 * 修改密码
 */

public class ChangePasswordFragment extends Fragment implements View.OnClickListener {

    Context context;
    MainActivity mainActivity;

    EditText old_password_edit;
    EditText new_password_edit;
    TextView confirm_btn;
    ImageView show_old_password_btn;
    ImageView show_new_password_btn;

    /**
     * Each flag records whether its field currently shows plain text. Both start false, so the
     * first tap on an eye button reveals that field.
     */
    private boolean new_psw_visible = false;
    private boolean old_psw_visible = false;

    private Unbinder unbinder;

    public
    @Override
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = getActivity();
        mainActivity = (MainActivity) context;

        View rootView = LayoutInflater.from(context).inflate(2131427619, null);
        unbinder = ButterKnife.bind(this, rootView);
        mainActivity.setTopBarType(2);

        setupListeners();

        return rootView;
    }

    private void setupListeners() {
        confirm_btn.setOnClickListener(this);
        show_new_password_btn.setOnClickListener(this);
        show_old_password_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.show_new_password_btn:
                if (new_psw_visible) { //设置不可见

                    // setInputType replaces the whole input type, which switches the field between
                    // the masked and the visible-password variation. The eye icon is updated to
                    // match.
                    new_password_edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    show_new_password_btn.setImageResource(2131558597);

                } else { //设置可见

                    new_password_edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    show_new_password_btn.setImageResource(2131558598);
                }

                // The flag is flipped only after the field and icon change, so it always names the
                // state just applied.
                new_psw_visible = !new_psw_visible;

                break;

            case R.id.show_old_password_btn:
                if (old_psw_visible) { //设置不可见

                    old_password_edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    show_old_password_btn.setImageResource(2131558597);
                } else { //设置可见
                    old_password_edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    show_old_password_btn.setImageResource(2131558598);
                }
                old_psw_visible = !old_psw_visible;

                break;

            // Checks run in this order: old password non-empty, new password non-empty, then
            // new-password length. Only the new password has a length rule.
            case R.id.confirm_btn: //点击确定修改按钮

                // The user id is not checked. After logout in AccountFragment the cached value is
                // "", and it is sent as it is.
                String userID = com.lifeofcoding.cacheutlislibrary.CacheUtils.readFile("AccountUserId");
                String oldPassword = old_password_edit.getText().toString();
                String newPassword = new_password_edit.getText().toString();

                if (oldPassword.equals("")) {
                    Toast.makeText(context, getString(2131689882), Toast.LENGTH_SHORT).show();
                    break;
                }

                // The length range is inclusive: 6 and 18 characters pass, while 5 or 19 fail, so
                // "abc" gets the length toast.
                if (newPassword.equals("")) {
                    Toast.makeText(context, getString(2131689881), Toast.LENGTH_SHORT).show();
                    break;
                }

                //密码必须位于6~18位之间
                if (newPassword.length() < 6 || newPassword.length() > 18) {
                    Toast.makeText(context, getString(2131690838), Toast.LENGTH_SHORT).show();
                    break;
                }

                // The progress dialog opens before the request is made. Nothing in this class
                // closes it, so that is left to the callback path.
                LedColorDialogs.showProgress(context, getString(2131689877));
                submitChangePassword(userID, oldPassword, newPassword);

                break;
        }
    }

    /**
     * Packs the three values into a string map and hands it to AccountApi.request together with a
     * callback that holds this fragment.
     */
    private void submitChangePassword(String userID, String oldPassword, String newPassword) {

        Map<String, String> parameters = new HashMap<>();
        parameters.put("UserId", userID);
        parameters.put("OldPassword", oldPassword);
        parameters.put("NewPassword", newPassword);

        String urlString = "https://app.service.example/api/ChangePassword";
        AccountApi.request(urlString, parameters, new ChangePasswordCallback(this));
    }

    /**
     * Unbinding nulls the bound views. A callback that reaches this fragment after onDestroy would
     * find them null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) unbinder.unbind();
    }
}
