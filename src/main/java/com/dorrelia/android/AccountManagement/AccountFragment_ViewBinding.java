/*
 * Connects AccountFragment to the views in its inflated layout. The constructor looks up each id
 * in the root view and writes the match into the fragment's package-private field.
 * ButterKnife.bind in the fragment creates this object and returns it as the Unbinder the fragment
 * keeps. unbind sets those fields back to null and drops the reference to the fragment, so the
 * object can clear bindings only once.
 */
package com.dorrelia.android.AccountManagement;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dorrelia.android.runcambf.R;

public class AccountFragment_ViewBinding implements Unbinder {
  private AccountFragment target;

  /**
   * findRequiredViewAsType throws IllegalStateException if an id is missing from the layout or
   * maps to a view of another type. The quoted field description is used in that message.
   */
  public AccountFragment_ViewBinding(AccountFragment target, View source) {
    this.target = target;

    target.my_shares_btn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.my_shares_btn, "field 'my_shares_btn'", LinearLayout.class);
    target.redemption_code_btn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.redemption_code_btn, "field 'redemption_code_btn'", LinearLayout.class);
    target.login_out_btn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.login_out_btn, "field 'login_out_btn'", TextView.class);
    target.premiumMemberIconBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.premiumMemberIconBtn, "field 'premiumMemberIconBtn'", LinearLayout.class);
    target.memberImg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.memberImg, "field 'memberImg'", ImageView.class);
    target.memberName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.memberName, "field 'memberName'", TextView.class);
    target.headImg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.headImg, "field 'headImg'", RoundedImageView.class);
    target.nickNameTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.nickNameTv, "field 'nickNameTv'", TextView.class);
    target.buy_member_btn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.buy_member_btn, "field 'buy_member_btn'", TextView.class);
    target.memberValidity = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.memberValidity, "field 'memberValidity'", TextView.class);
  }

  @Override
  public void unbind() {
    AccountFragment target = this.target;
    // A second unbind throws. The fragment calls unbind once, from onDestroy, and only checks that
    // the unbinder is not null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment's views be garbage-collected, and it makes
    // AccountFragment.updateMemberInfo see a null memberImg and stop.
    target.my_shares_btn = null;
    target.redemption_code_btn = null;
    target.login_out_btn = null;
    target.premiumMemberIconBtn = null;
    target.memberImg = null;
    target.memberName = null;
    target.headImg = null;
    target.nickNameTv = null;
    target.buy_member_btn = null;
    target.memberValidity = null;
  }
}
