/*
 * Fills the fragment's seventeen view fields from an inflated layout and clears them again.
 * ButterKnife.bind(fragment, view) creates this class from the target's class name plus the
 * _ViewBinding suffix, so the constructor runs inside onCreateView and the object becomes the
 * fragment's Unbinder. It writes the fields directly, which is why they are package-visible in the
 * fragment.
 */
package com.dorrelia.android.AccountManagement;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dorrelia.android.runcambf.R;

public class ForgetPasswordStepFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value here marks the binding as already cleared.
   */
  private ForgetPasswordStepFragment target;

  public ForgetPasswordStepFragment_ViewBinding(ForgetPasswordStepFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing from the layout or the view is not
    // of the given class, and the quoted field name appears in that message.
    target.view_step1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.view_step1, "field 'view_step1'", LinearLayout.class);
    target.email_edit = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.email_edit, "field 'email_edit'", EditText.class);
    target.btn_step1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_step1, "field 'btn_step1'", TextView.class);
    target.view_step2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.view_step2, "field 'view_step2'", LinearLayout.class);
    target.code_edit = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.code_edit, "field 'code_edit'", EditText.class);
    target.get_code_btn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.get_code_btn, "field 'get_code_btn'", TextView.class);
    target.btn_step2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_step2, "field 'btn_step2'", TextView.class);
    target.view_step3 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.view_step3, "field 'view_step3'", LinearLayout.class);
    target.password_edit = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'password_edit'", EditText.class);
    target.show_password_btn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.show_password_btn, "field 'show_password_btn'", ImageView.class);
    target.btn_step3 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_step3, "field 'btn_step3'", TextView.class);
    target.num_step1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.num_step1, "field 'num_step1'", TextView.class);
    target.num_step2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.num_step2, "field 'num_step2'", TextView.class);
    target.num_step3 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.num_step3, "field 'num_step3'", TextView.class);
    target.title_step1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_step1, "field 'title_step1'", TextView.class);
    target.title_step2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_step2, "field 'title_step2'", TextView.class);
    target.title_step3 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_step3, "field 'title_step3'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and then nulling the field makes a second unbind throw
    // IllegalStateException instead of clearing twice.
    ForgetPasswordStepFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, and showStep checks view_step1 for exactly
    // this state.
    target.view_step1 = null;
    target.email_edit = null;
    target.btn_step1 = null;
    target.view_step2 = null;
    target.code_edit = null;
    target.get_code_btn = null;
    target.btn_step2 = null;
    target.view_step3 = null;
    target.password_edit = null;
    target.show_password_btn = null;
    target.btn_step3 = null;
    target.num_step1 = null;
    target.num_step2 = null;
    target.num_step3 = null;
    target.title_step1 = null;
    target.title_step2 = null;
    target.title_step3 = null;
  }
}
