/*
 * ButterKnife view binding for UserInfoActivity. The constructor looks up each bound view by id
 * inside source and assigns it straight into the activity's package-private fields. unbind nulls
 * those same fields and detaches from the activity, so a binding can be cleared only once.
 */
package com.dorrelia.android.runcambf.AccountManagement;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dorrelia.android.runcambf.R;

import butterknife.internal.Utils;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  /**
   * Each required lookup fails with an exception when the id is absent from the layout. The quoted
   * field description is what that error names.
   */
  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    target.userHeadImgBtn = Utils.findRequiredViewAsType(source, R.id.user_head_img_button, "field 'userHeadImgBtn'", LinearLayout.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", RoundedImageView.class);
    target.userNicknameBtn = Utils.findRequiredViewAsType(source, R.id.user_nickname_button, "field 'userNicknameBtn'", LinearLayout.class);
    target.nickNameTv = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nickNameTv'", TextView.class);
    // The two divider views are looked up without a type check because their fields are declared
    // as plain View.
    target.accountEmailLine = Utils.findRequiredView(source, R.id.account_email_line, "field 'accountEmailLine'");
    target.accountEmailBtn = Utils.findRequiredViewAsType(source, R.id.account_email_btn, "field 'accountEmailBtn'", LinearLayout.class);
    target.accountEmail = Utils.findRequiredViewAsType(source, R.id.account_email, "field 'accountEmail'", TextView.class);
    target.passwordLine = Utils.findRequiredView(source, R.id.password_line, "field 'passwordLine'");
    target.passwordBtn = Utils.findRequiredViewAsType(source, R.id.password_btn, "field 'passwordBtn'", LinearLayout.class);
    target.login_out_btn = Utils.findRequiredViewAsType(source, R.id.login_out, "field 'login_out_btn'", TextView.class);
    target.return_btn = Utils.findRequiredViewAsType(source, R.id.return_btn, "field 'return_btn'", LinearLayout.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // The target is cleared before the fields, so any second unbind call hits this check and
    // throws instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
