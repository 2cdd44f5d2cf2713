/*
 * Binds the title, edit box, hint and save button of the name screen into SettingNameFragment
 * fields. unbind clears those fields and its own reference, so calling it a second time throws.
 */
package com.dorrelia.android.FCFragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dorrelia.android.runcambf.R;

public class SettingNameFragment_ViewBinding implements Unbinder {
    private SettingNameFragment target;

    public SettingNameFragment_ViewBinding(SettingNameFragment target, View source) {
        this.target = target;

        // A missing id, or a view of another class, makes the lookup throw with the field named in
        // the message.
        target.name_title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.name_title, "field 'name_title'", TextView.class);
        target.edit_name = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_name'", EditText.class);
        target.edit_name_hint = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.edit_name_hint, "field 'edit_name_hint'", TextView.class);
        target.save_btn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'save_btn'", TextView.class);
    }

    @Override
    public void unbind() {
        SettingNameFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // This clearing is why SettingNameFragment.saveName and handleResponse check edit_name for
        // null.
        target.name_title = null;
        target.edit_name = null;
        target.edit_name_hint = null;
        target.save_btn = null;
    }
}
