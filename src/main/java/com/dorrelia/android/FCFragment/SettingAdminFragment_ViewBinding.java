/*
 * Binds the thirteen views of the admin settings screen into fields of SettingAdminFragment, and
 * clears them again later. The constructor finds each view by id under the given root and stores
 * it in the matching field. unbind sets every one of those fields to null and drops the fragment
 * reference, so a binding can be unbound only once.
 */
package com.dorrelia.android.FCFragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dorrelia.android.runcambf.R;

public class SettingAdminFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment only until unbind runs; a null value here is how a second unbind call is
     * detected.
     */
    private SettingAdminFragment target;

    public SettingAdminFragment_ViewBinding(SettingAdminFragment target, View source) {
        this.target = target;

        // Each lookup throws if source has no view with that id or the view is of another class,
        // and the message names the field. So the layout must contain all thirteen ids.
        target.name_title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.name_title, "field 'name_title'", TextView.class);
        target.edit_name = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_name'", EditText.class);
        target.edit_name_hint = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.edit_name_hint, "field 'edit_name_hint'", TextView.class);
        target.password_title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.password_title, "field 'password_title'", TextView.class);
        target.edit_password = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'edit_password'", EditText.class);
        target.edit_password_hint = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.edit_password_hint, "field 'edit_password_hint'", TextView.class);
        target.save_btn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'save_btn'", TextView.class);
        target.get_time_counts_btn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.get_time_counts_btn, "field 'get_time_counts_btn'", TextView.class);
        target.clear_times_btn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.clear_times_btn, "field 'clear_times_btn'", TextView.class);
        target.return_content = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.return_content, "field 'return_content'", TextView.class);
        target.vid_btn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.vid_btn, "field 'vid_btn'", TextView.class);
        // The field names here end in s but the ids do not; the id, not the field name, decides
        // which view is found.
        target.GetFlightTimes = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.GetFlightTime, "field 'GetFlightTimes'", TextView.class);
        target.ClearFlightTimes = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ClearFlightTime, "field 'ClearFlightTimes'", TextView.class);
    }

    @Override
    public void unbind() {
        SettingAdminFragment target = this.target;
        // A second unbind call throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment's view fields are null, so fragment code that runs later and
        // uses them has to check for null first.
        target.name_title = null;
        target.edit_name = null;
        target.edit_name_hint = null;
        target.password_title = null;
        target.edit_password = null;
        target.edit_password_hint = null;
        target.save_btn = null;
        target.get_time_counts_btn = null;
        target.clear_times_btn = null;
        target.return_content = null;
        target.vid_btn = null;
        target.GetFlightTimes = null;
        target.ClearFlightTimes = null;
    }
}
