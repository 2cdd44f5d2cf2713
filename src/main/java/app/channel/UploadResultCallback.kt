/*
 * Replies to Flutter once per upload: the attachment's content URL on success, or null if there is
 * no attachment or the upload fails.
 */
package app.channel

import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback
import io.flutter.plugin.common.MethodChannel
import zendesk.support.UploadResponse

class UploadResultCallback(private val result: MethodChannel.Result) : ZendeskCallback<UploadResponse>() {
    override fun onSuccess(uploadResponse: UploadResponse) {
        result.success(uploadResponse.attachment?.contentUrl)
    }

    override fun onError(errorResponse: ErrorResponse) {
        result.success(null)
    }
}
