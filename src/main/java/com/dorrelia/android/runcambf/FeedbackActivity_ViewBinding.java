/*
 * Binds FeedbackActivity's eight @BindView fields to views in an inflated layout and clears them
 * again, following the ButterKnife binding pattern. ButterKnife.bind(activity) finds this class by
 * the target's class name plus "_ViewBinding". The constructor assigns each field through
 * Utils.findRequiredViewAsType, which fails when an ID is missing or its view has a different
 * type. unbind sets the same eight fields and the target to null.
 */
package com.dorrelia.android.runcambf;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;

    /**
     * The view is the root searched for each ID; binding an activity passes its window's decor
     * view, so setContentView must already have run.
     */
    public FeedbackActivity_ViewBinding(FeedbackActivity feedbackActivity, View view) {
        this.target = feedbackActivity;
        feedbackActivity.leave_name = Utils.findRequiredViewAsType(view, R.id.leave_name, "field 'leave_name'", EditText.class);
        feedbackActivity.leave_email = Utils.findRequiredViewAsType(view, R.id.leave_email, "field 'leave_email'", EditText.class);
        feedbackActivity.upload_log_btn = Utils.findRequiredViewAsType(view, R.id.upload_log_btn, "field 'upload_log_btn'", LinearLayout.class);
        feedbackActivity.is_upload_log = Utils.findRequiredViewAsType(view, R.id.is_upload_log, "field 'is_upload_log'", CheckBox.class);
        feedbackActivity.leave_btn = Utils.findRequiredViewAsType(view, R.id.leave_btn, "field 'leave_btn'", Button.class);
        feedbackActivity.return_btn = Utils.findRequiredViewAsType(view, R.id.return_btn, "field 'return_btn'", LinearLayout.class);
        feedbackActivity.txt_title = Utils.findRequiredViewAsType(view, R.id.txt_title, "field 'txt_title'", TextView.class);
        feedbackActivity.action_btn = Utils.findRequiredViewAsType(view, R.id.action_btn, "field 'action_btn'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FeedbackActivity feedbackActivity = this.target;
        // target serves as the bound flag: it is non-null only between construction and the first
        // unbind, so a second unbind throws.
        if (feedbackActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        feedbackActivity.leave_name = null;
        feedbackActivity.leave_email = null;
        feedbackActivity.upload_log_btn = null;
        feedbackActivity.is_upload_log = null;
        feedbackActivity.leave_btn = null;
        feedbackActivity.return_btn = null;
        feedbackActivity.txt_title = null;
        feedbackActivity.action_btn = null;
    }
}
