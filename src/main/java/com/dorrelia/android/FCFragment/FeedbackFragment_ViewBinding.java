/*
 * Implements the ButterKnife Unbinder for FeedbackFragment: the constructor looks up the six form
 * views in the inflated layout and writes them into the fragment's fields. unbind clears them
 * again and can succeed only once.
 */
package com.dorrelia.android.FCFragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrelia.android.runcambf.R;

public class FeedbackFragment_ViewBinding implements Unbinder
{
    private FeedbackFragment target;

    public FeedbackFragment_ViewBinding(FeedbackFragment target, View source)
    {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted name is only used in that error message.
        target.leave_name = Utils.findRequiredViewAsType(source, R.id.leave_name, "field 'leave_name'", EditText.class);
        target.leave_email = Utils.findRequiredViewAsType(source, R.id.leave_email, "field 'leave_email'", EditText.class);
        target.leave_content = Utils.findRequiredViewAsType(source, R.id.leave_content, "field 'leave_content'", EditText.class);
        target.upload_log_btn = Utils.findRequiredViewAsType(source, R.id.upload_log_btn, "field 'upload_log_btn'", LinearLayout.class);
        target.is_upload_log = Utils.findRequiredViewAsType(source, R.id.is_upload_log, "field 'is_upload_log'", CheckBox.class);
        target.leave_btn = Utils.findRequiredViewAsType(source, R.id.leave_btn, "field 'leave_btn'", Button.class);
    }

    @Override
    public void unbind()
    {
        final FeedbackFragment target = this.target;

        // Dropping the target first makes a second unbind throw instead of clearing the fields
        // again.
        if (target != null)
            this.target = null;
        else
            throw new IllegalStateException("Bindings already cleared.");
        target.leave_name = null;
        target.leave_email = null;
        target.leave_content = null;
        target.upload_log_btn = null;
        target.is_upload_log = null;
        target.leave_btn = null;
    }
}
