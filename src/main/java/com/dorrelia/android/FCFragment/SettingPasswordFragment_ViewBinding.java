/*
 * Binds the title, password box, hint and save button of the password screen into
 * SettingPasswordFragment fields. unbind sets them to null and drops the fragment, so a second
 * call throws.
 */
package com.dorrelia.android.FCFragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dorrelia.android.runcambf.R;

public class SettingPasswordFragment_ViewBinding implements Unbinder {
    private SettingPasswordFragment target;

    public SettingPasswordFragment_ViewBinding(SettingPasswordFragment target, View source) {
        this.target = target;

        // A lookup throws, naming the field, if the id is missing from source or the view is not
        // of the given class.
        target.password_title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.password_title, "field 'password_title'", TextView.class);
        target.edit_password = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'edit_password'", EditText.class);
        target.edit_password_hint = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.edit_password_hint, "field 'edit_password_hint'", TextView.class);
        target.save_btn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'save_btn'", TextView.class);
    }

    @Override
    public void unbind() {
        SettingPasswordFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Because of this clearing, SettingPasswordFragment checks edit_password for null before
        // putting a fetched password into it.
        target.password_title = null;
        target.edit_password = null;
        target.edit_password_hint = null;
        target.save_btn = null;
    }
}
