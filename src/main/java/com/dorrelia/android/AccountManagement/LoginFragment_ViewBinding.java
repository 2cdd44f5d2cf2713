/*
 * Binds LoginFragment's nine view fields from an inflated layout. The constructor looks up each id
 * in source and casts the view to its class; unbind nulls the same fields so the fragment stops
 * holding the views. A binder is meant for one unbind, and a second one throws.
 */
package com.dorrelia.android.AccountManagement;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrelia.android.runcambf.R;

/**
 * Binder that fills the sign-in fragment's view fields from its layout and clears them on unbind.
 */
public class LoginFragment_ViewBinding implements Unbinder {
    private LoginFragment target;

    public LoginFragment_ViewBinding(LoginFragment target, View source) {
        this.target = target;

        // Each findRequiredViewAsType throws if the id is missing from source or the view is not
        // of the given class, quoting the field name in the message. A layout that drops or
        // retypes one of these views fails here at bind time rather than later.
        target.login_facebook_btn = Utils.findRequiredViewAsType(source, R.id.login_facebook_btn, "field 'login_facebook_btn'", LinearLayout.class);
        target.login_twitter_btn = Utils.findRequiredViewAsType(source, R.id.login_twitter_btn, "field 'login_twitter_btn'", LinearLayout.class);
        target.login_wechat_btn = Utils.findRequiredViewAsType(source, R.id.login_wechat_btn, "field 'login_wechat_btn'", LinearLayout.class);
        target.login_google_btn = Utils.findRequiredViewAsType(source, R.id.login_google_btn, "field 'login_google_btn'", LinearLayout.class);
        target.login_btn = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'login_btn'", TextView.class);
        target.email_edit = Utils.findRequiredViewAsType(source, R.id.email_edit, "field 'email_edit'", EditText.class);
        target.password_edit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'password_edit'", EditText.class);
        target.forget_password_btn = Utils.findRequiredViewAsType(source, R.id.forget_password_btn, "field 'forget_password_btn'", TextView.class);
        target.registered_btn = Utils.findRequiredViewAsType(source, R.id.registered_btn, "field 'registered_btn'", TextView.class);
    }

    @Override
    public void unbind() {
        // target is copied to a local and cleared before the fields are nulled. A repeated call
        // therefore finds null and throws IllegalStateException instead of clearing twice.
        LoginFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // This list must match the constructor's. A field bound there but not nulled here keeps
        // its view after unbind.
        target.login_facebook_btn = null;
        target.login_twitter_btn = null;
        target.login_wechat_btn = null;
        target.login_google_btn = null;
        target.login_btn = null;
        target.email_edit = null;
        target.password_edit = null;
        target.forget_password_btn = null;
        target.registered_btn = null;
    }
}
