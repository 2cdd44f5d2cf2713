// Stand-in for the Zendesk Support SDK (not served here; a support service is not rebuilt):
// keeps each uploaded file under a new token and answers with the token and the file's address.
package zendesk.support;

import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class UploadProvider {

    private final Map<String, File> uploads = new LinkedHashMap<>();

    /**
     * Nothing is uploaded: the file is only kept by token and the attachment's address is its
     * local file URI, unlike the SDK.
     */
    public void uploadAttachment(String fileName, File file, String mimeType, ZendeskCallback<UploadResponse> callback) {
        if (file == null || !file.isFile()) {
            if (callback != null) callback.onError(() -> "No file to upload: " + fileName);
            return;
        }
        String token = UUID.randomUUID().toString();
        synchronized (uploads) {
            uploads.put(token, file);
        }
        if (callback != null) {
            callback.onSuccess(new UploadResponse(token, new Attachment(fileName, mimeType, file.toURI().toString())));
        }
    }
}
