package com.dorrelia.android.runcambf.AccountManagement;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dorrelia.android.runcambf.R;

import binding.ViewFinder;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    // Every binding is required, so a missing id or wrong view type in the layout fails here at
    // bind time, not at first use. The quoted field name is used in that error.
    target.userHeadImgBtn = ViewFinder.findRequiredViewAsType(source, R.id.user_head_img_button, "field 'userHeadImgBtn'", LinearLayout.class);
    target.headImg = ViewFinder.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", RoundedImageView.class);
    target.userNicknameBtn = ViewFinder.findRequiredViewAsType(source, R.id.user_nickname_button, "field 'userNicknameBtn'", LinearLayout.class);
    target.nickNameTv = ViewFinder.findRequiredViewAsType(source, R.id.nick_name, "field 'nickNameTv'", TextView.class);
    // The divider lines are bound as plain View, so no type check applies to them.
    target.accountEmailLine = ViewFinder.findRequiredView(source, R.id.account_email_line, "field 'accountEmailLine'");
    target.accountEmailBtn = ViewFinder.findRequiredViewAsType(source, R.id.account_email_btn, "field 'accountEmailBtn'", LinearLayout.class);
    target.accountEmail = ViewFinder.findRequiredViewAsType(source, R.id.account_email, "field 'accountEmail'", TextView.class);
    target.passwordLine = ViewFinder.findRequiredView(source, R.id.password_line, "field 'passwordLine'");
    target.passwordBtn = ViewFinder.findRequiredViewAsType(source, R.id.password_btn, "field 'passwordBtn'", LinearLayout.class);
    target.login_out_btn = ViewFinder.findRequiredViewAsType(source, R.id.login_out, "field 'login_out_btn'", TextView.class);
    target.return_btn = ViewFinder.findRequiredViewAsType(source, R.id.return_btn, "field 'return_btn'", LinearLayout.class);
    target.txt_title = ViewFinder.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer holds its views after unbind.
    target.userHeadImgBtn = null;
    target.headImg = null;
    target.userNicknameBtn = null;
    target.nickNameTv = null;
    target.accountEmailLine = null;
    target.accountEmailBtn = null;
    target.accountEmail = null;
    target.passwordLine = null;
    target.passwordBtn = null;
    target.login_out_btn = null;
    target.return_btn = null;
    target.txt_title = null;
  }
}
