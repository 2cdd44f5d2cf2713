/*
 * Binds ChangePasswordFragment's two password fields, confirm button and two eye buttons from the
 * inflated root, and unbind nulls them again. It is created by ButterKnife.bind in the fragment's
 * onCreateView and released once in its onDestroy.
 */
package com.dorrelia.android.AccountManagement;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dorrelia.android.runcambf.R;

public class ChangePasswordFragment_ViewBinding implements Unbinder {
  private ChangePasswordFragment target;

  public ChangePasswordFragment_ViewBinding(ChangePasswordFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing from the layout or maps to a
    // view of another type.
    target.old_password_edit = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.old_password_edit, "field 'old_password_edit'", EditText.class);
    target.new_password_edit = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.new_password_edit, "field 'new_password_edit'", EditText.class);
    target.confirm_btn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirm_btn'", TextView.class);
    target.show_old_password_btn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.show_old_password_btn, "field 'show_old_password_btn'", ImageView.class);
    target.show_new_password_btn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.show_new_password_btn, "field 'show_new_password_btn'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChangePasswordFragment target = this.target;
    // The target reference is cleared before the fields, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.old_password_edit = null;
    target.new_password_edit = null;
    target.confirm_btn = null;
    target.show_old_password_btn = null;
    target.show_new_password_btn = null;
  }
}
