/*
 * Builds the zip's path from the app's external Documents folder and hands the file to the Zendesk
 * support upload provider. The provider's callback is turned into a Listener call: the
 * attachment's content URL on success, or the error's reason on failure. Set the listener before
 * the callback fires, or the result is lost.
 */
package http;

import android.content.Context;
import android.os.Environment;

import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import java.io.File;

import zendesk.support.Support;
import zendesk.support.UploadResponse;

/**
 * Uploads the zipped app logs (speedyBeeLogs.zip in the app's Documents folder, where
 * FeedbackFragment writes it) to the support file host and reports the file's address.
 */
public class UploadRequest {

    public interface Listener {
        void onUploaded(String fileUrl);

        void onFailed(String reason);
    }

    private final Context context;
    /**
     * The listener is read when the callback runs, not when execute starts, so one set after
     * execute still receives the result if it is set in time. With no listener set, the result is
     * dropped.
     */
    private Listener listener;

    public UploadRequest(Context context) {
        this.context = context;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void execute() {
        // The file's own name also becomes the attachment's name on the server, sent with the zip
        // content type.
        File zip = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "speedyBeeLogs.zip");
        Support.INSTANCE.provider().uploadProvider().uploadAttachment(zip.getName(), zip, "application/zip",
                new ZendeskCallback<UploadResponse>() {
                    @Override
                    public void onSuccess(UploadResponse response) {
                        // Only the content URL is passed on; the rest of the UploadResponse is
                        // discarded.
                        if (listener != null) listener.onUploaded(response.getAttachment().getContentUrl());
                    }

                    @Override
                    public void onError(ErrorResponse error) {
                        if (listener != null) listener.onFailed(error.getReason());
                    }
                });
    }
}
