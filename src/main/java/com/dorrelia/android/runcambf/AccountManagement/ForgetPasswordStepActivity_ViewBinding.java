/*
 * Fills the nineteen @BindView fields of ForgetPasswordStepActivity from the inflated layout and
 * clears them on unbind. ButterKnife.bind instantiates it with the activity as target. Nulling
 * view_step1 in unbind puts the activity in the state that showStep's null check returns on.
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

public class ForgetPasswordStepActivity_ViewBinding implements Unbinder {
  /**
   * This is kept for unbind and becomes null after the first call.
   */
  private ForgetPasswordStepActivity target;

  public ForgetPasswordStepActivity_ViewBinding(ForgetPasswordStepActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException with the quoted field description if the id is
    // missing or the view is not of the stated class. The step pages are LinearLayouts, and the
    // buttons and indicators are TextViews.
    target.view_step1 = Utils.findRequiredViewAsType(source, 2131300163, "field 'view_step1'", LinearLayout.class);
    target.email_edit = Utils.findRequiredViewAsType(source, 2131297466, "field 'email_edit'", EditText.class);
    target.btn_step1 = Utils.findRequiredViewAsType(source, R.id.btn_step1, "field 'btn_step1'", TextView.class);
    target.view_step2 = Utils.findRequiredViewAsType(source, 2131300164, "field 'view_step2'", LinearLayout.class);
    target.code_edit = Utils.findRequiredViewAsType(source, 2131297019, "field 'code_edit'", EditText.class);
    target.get_code_btn = Utils.findRequiredViewAsType(source, R.id.get_code_btn, "field 'get_code_btn'", TextView.class);
    target.btn_step2 = Utils.findRequiredViewAsType(source, R.id.btn_step2, "field 'btn_step2'", TextView.class);
    target.view_step3 = Utils.findRequiredViewAsType(source, 2131300165, "field 'view_step3'", LinearLayout.class);
    target.password_edit = Utils.findRequiredViewAsType(source, 2131298867, "field 'password_edit'", EditText.class);
    target.show_password_btn = Utils.findRequiredViewAsType(source, 2131299535, "field 'show_password_btn'", ImageView.class);
    target.btn_step3 = Utils.findRequiredViewAsType(source, R.id.btn_step3, "field 'btn_step3'", TextView.class);
    target.num_step1 = Utils.findRequiredViewAsType(source, 2131298715, "field 'num_step1'", TextView.class);
    target.num_step2 = Utils.findRequiredViewAsType(source, 2131298716, "field 'num_step2'", TextView.class);
    target.num_step3 = Utils.findRequiredViewAsType(source, 2131298717, "field 'num_step3'", TextView.class);
    target.title_step1 = Utils.findRequiredViewAsType(source, 2131299996, "field 'title_step1'", TextView.class);
    target.title_step2 = Utils.findRequiredViewAsType(source, 2131299999, "field 'title_step2'", TextView.class);
    target.title_step3 = Utils.findRequiredViewAsType(source, 2131300000, "field 'title_step3'", TextView.class);
    target.return_btn = Utils.findRequiredViewAsType(source, R.id.return_btn, "field 'return_btn'", LinearLayout.class);
    target.txt_title = Utils.findRequiredViewAsType(source, 2131300049, "field 'txt_title'", TextView.class);
  }

  @Override
  public void unbind() {
    ForgetPasswordStepActivity target = this.target;
    // A repeated unbind throws because target was already set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once view_step1 is null here, showStep returns at its guard instead of restyling views.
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
    target.return_btn = null;
    target.txt_title = null;
  }
}
