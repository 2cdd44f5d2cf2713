/*
 * Passes UploadRequest's outcome to FeedbackFragment. Both branches call sendFeedbackRequest, so a
 * request is filed whether the log upload worked or not.
 */
package com.dorrelia.android.FCFragment;

import http.UploadRequest;

/** FeedbackFragment's log upload: the request is filed with the uploaded file's address, or with the failure. */
public class UploadCallback implements UploadRequest.Listener {
    public final FeedbackFragment fragment;

    public UploadCallback(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUploaded(String fileUrl) {
        fragment.sendFeedbackRequest(fileUrl);
    }

    @Override
    public void onFailed(String reason) {
        // The failure reason takes the place of the file address in the filed request.
        fragment.sendFeedbackRequest(reason);
    }
}
