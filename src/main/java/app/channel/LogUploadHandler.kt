/*
 * Uploads the zipped log file from the app's external Documents folder to Zendesk Support and
 * hands the outcome back to Flutter. It looks for the zip by exact name and sets an anonymous
 * Zendesk identity. It then passes the file to the upload provider with an UploadResultCallback,
 * which replies later. With no zip, it replies null at once.
 */
package app.channel

import android.content.Context
import android.os.Environment
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File
import zendesk.core.AnonymousIdentity
import zendesk.core.Zendesk
import zendesk.support.Support

class LogUploadHandler(private val context: Context): MethodChannel.MethodCallHandler {
    override fun onMethodCall(call: MethodCall, methodResult: MethodChannel.Result) {
        val externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
        var hasLogs = false
        // A null directory, such as when external storage is unavailable, or a null listing leaves
        // hasLogs false.
        externalFilesDir?.listFiles()?.forEach { file ->
            if (file.name == "speedyBeeLogs.zip") {
                hasLogs = true
            }
        }

        Zendesk.INSTANCE.setIdentity(AnonymousIdentity())
        val uploadProvider = Support.INSTANCE.provider()?.uploadProvider()

        if (hasLogs) {
            val attachmentFile = File(externalFilesDir!!.absolutePath, "/speedyBeeLogs.zip")
            uploadProvider?.uploadAttachment("speedyBeeLogs.zip", attachmentFile, "application/zip", UploadResultCallback(methodResult))
        } else {
            methodResult.success(null)
        }
    }

}
