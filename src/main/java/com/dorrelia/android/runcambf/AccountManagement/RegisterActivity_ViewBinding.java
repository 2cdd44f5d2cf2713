/*
 * Assigns RegisterActivity's bound views from the inflated layout and nulls them on unbind;
 * ButterKnife.bind runs this code for that activity. The constructor resolves each id to a view
 * cast to the field's type. This covers the three page containers, each page's inputs and buttons,
 * the step numbers and titles, and the shared title bar. unbind clears exactly the same fields and
 * the stored target.
 */
package com.dorrelia.android.runcambf.AccountManagement;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrelia.android.runcambf.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity between construction and unbind; null means unbind has already run.
     */
    private RegisterActivity target;

    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        this.target = target;

        // showStep depends on view_step1 being set here, and returns early once unbind clears it.
        target.view_step1 = Utils.findRequiredViewAsType(source, R.id.view_step1, "field 'view_step1'", LinearLayout.class);
        target.view_step2 = Utils.findRequiredViewAsType(source, R.id.view_step2, "field 'view_step2'", LinearLayout.class);
        target.view_step3 = Utils.findRequiredViewAsType(source, R.id.view_step3, "field 'view_step3'", LinearLayout.class);
        // A lookup fails with an error naming the field if an id is missing from the inflated
        // layout or the view is not of the stated type. The layout and these types must therefore
        // change together.
        target.email_edit = Utils.findRequiredViewAsType(source, R.id.email_edit, "field 'email_edit'", EditText.class);
        target.btn_step1 = Utils.findRequiredViewAsType(source, R.id.btn_step1, "field 'btn_step1'", TextView.class);
        target.code_edit = Utils.findRequiredViewAsType(source, R.id.code_edit, "field 'code_edit'", EditText.class);
        target.get_code_btn = Utils.findRequiredViewAsType(source, R.id.get_code_btn, "field 'get_code_btn'", TextView.class);
        target.btn_step2 = Utils.findRequiredViewAsType(source, R.id.btn_step2, "field 'btn_step2'", TextView.class);
        target.password_edit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'password_edit'", EditText.class);
        target.show_password_btn = Utils.findRequiredViewAsType(source, R.id.show_password_btn, "field 'show_password_btn'", ImageView.class);
        target.password_again_edit = Utils.findRequiredViewAsType(source, R.id.password_again_edit, "field 'password_again_edit'", EditText.class);
        target.show_password_again_btn = Utils.findRequiredViewAsType(source, R.id.show_password_again_btn, "field 'show_password_again_btn'", ImageView.class);
        target.nickname_edit = Utils.findRequiredViewAsType(source, R.id.nickname_edit, "field 'nickname_edit'", EditText.class);
        target.btn_step3 = Utils.findRequiredViewAsType(source, R.id.btn_step3, "field 'btn_step3'", TextView.class);
        // These step numbers and titles are the markers that showStep recolours when switching
        // pages.
        target.num_step1 = Utils.findRequiredViewAsType(source, R.id.num_step1, "field 'num_step1'", TextView.class);
        target.num_step2 = Utils.findRequiredViewAsType(source, R.id.num_step2, "field 'num_step2'", TextView.class);
        target.num_step3 = Utils.findRequiredViewAsType(source, R.id.num_step3, "field 'num_step3'", TextView.class);
        target.title_step1 = Utils.findRequiredViewAsType(source, R.id.title_step1, "field 'title_step1'", TextView.class);
        target.title_step2 = Utils.findRequiredViewAsType(source, R.id.title_step2, "field 'title_step2'", TextView.class);
        target.title_step3 = Utils.findRequiredViewAsType(source, R.id.title_step3, "field 'title_step3'", TextView.class);
        target.return_btn = Utils.findRequiredViewAsType(source, R.id.return_btn, "field 'return_btn'", LinearLayout.class);
        target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // Calling unbind twice throws, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields go back to null so the activity stops referencing its views; any code using them
        // after unbind sees null.
        target.view_step1 = null;
        target.view_step2 = null;
        target.view_step3 = null;
        target.email_edit = null;
        target.btn_step1 = null;
        target.code_edit = null;
        target.get_code_btn = null;
        target.btn_step2 = null;
        target.password_edit = null;
        target.show_password_btn = null;
        target.password_again_edit = null;
        target.show_password_again_btn = null;
        target.nickname_edit = null;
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
