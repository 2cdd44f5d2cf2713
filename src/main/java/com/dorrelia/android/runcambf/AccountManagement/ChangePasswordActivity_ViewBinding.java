/*
 * Assigns each @BindView field of ChangePasswordActivity from the inflated view tree and can clear
 * them again. ButterKnife.bind constructs it with the activity as target and the view to search as
 * source. The constructor resolves all seven fields. unbind nulls them and drops its own reference
 * to the activity.
 */
package com.dorrelia.android.runcambf.AccountManagement;

import com.dorrelia.android.runcambf.R;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  /**
   * This is kept so unbind can reach the activity, and it becomes null on the first unbind.
   */
  private ChangePasswordActivity target;

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, quoting the field description string,
    // if the id is absent or the view has another class. A layout change that drops one of these
    // views therefore fails at bind time, not at first use.
    target.old_password_edit = Utils.findRequiredViewAsType(source, 2131298721, "field 'old_password_edit'", EditText.class);
    target.new_password_edit = Utils.findRequiredViewAsType(source, 2131298682, "field 'new_password_edit'", EditText.class);
    target.confirm_btn = Utils.findRequiredViewAsType(source, 2131297078, "field 'confirm_btn'", TextView.class);
    target.show_old_password_btn = Utils.findRequiredViewAsType(source, 2131299533, "field 'show_old_password_btn'", ImageView.class);
    target.show_new_password_btn = Utils.findRequiredViewAsType(source, 2131299532, "field 'show_new_password_btn'", ImageView.class);
    target.return_btn = Utils.findRequiredViewAsType(source, R.id.return_btn, "field 'return_btn'", LinearLayout.class);
    target.txt_title = Utils.findRequiredViewAsType(source, 2131300049, "field 'txt_title'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // A second unbind throws instead of doing nothing, which works because target is cleared on
    // the first call before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.old_password_edit = null;
    target.new_password_edit = null;
    target.confirm_btn = null;
    target.show_old_password_btn = null;
    target.show_new_password_btn = null;
    target.return_btn = null;
    target.txt_title = null;
  }
}
