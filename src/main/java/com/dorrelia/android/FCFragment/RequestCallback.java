/*
 * Callback for the request FeedbackFragment files through the Zendesk SDK. Both outcomes end in
 * showMessageDelayed with a text. On success that text is the toast string, then " #", then the
 * request id.
 */
package com.dorrelia.android.FCFragment;

import com.dorrelia.android.runcambf.R;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import zendesk.support.Request;

/** FeedbackFragment's filed request: tells the user it was sent (with its id) or why not. */
public class RequestCallback extends ZendeskCallback<Request> {
    public final FeedbackFragment fragment;

    public RequestCallback(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Request request) {
        // The reply can come after the fragment has left its activity. isAdded guards getString
        // and the message, which both need an attached fragment.
        if (fragment.isAdded()) {
            fragment.showMessageDelayed(fragment.getString(R.string.feedback_activity_toast) + " #" + request.getId());
        }
    }

    @Override
    public void onError(ErrorResponse error) {
        if (fragment.isAdded()) {
            // The reason from the error response is shown unchanged.
            fragment.showMessageDelayed(error.getReason());
        }
    }
}
