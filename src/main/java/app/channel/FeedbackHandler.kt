/*
 * Opens Zendesk support screens and files support requests from the Dart side, choosing the action
 * by which key the map argument contains. The log-upload path checks for a zipped log and uploads
 * it as an attachment when present. It then hands the attachment URL, or an empty one, to
 * submitFeedback, which builds the request and creates it through the Zendesk request provider.
 * Results reach Dart through callbacks: CreateRequestCallback answers with the new request id or
 * null, and FeedbackSubmitCallback answers with true or false for copied-device reports.
 */
package app.channel

import android.content.Context
import app.util.AppUtils
import app.util.DeviceInfo
import app.util.FeedbackUtils
import app.util.FileUtils
import app.util.StringUtils
import com.dorrelia.android.runcambf.R
import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File
import zendesk.core.AnonymousIdentity
import zendesk.core.Identity
import zendesk.core.Zendesk
import zendesk.support.CreateRequest
import zendesk.support.Request
import zendesk.support.Support
import zendesk.support.UploadResponse
import zendesk.support.guide.HelpCenterActivity
import zendesk.support.request.RequestActivity

class FeedbackHandler(val context: Context) : MethodChannel.MethodCallHandler {
    /**
     * 处理来自Dart端的方法调用
     *
     * @param call 方法调用对象，包含调用名称和参数
     * @param methodResult 方法调用结果回调对象
     */
    override fun onMethodCall(call: MethodCall, methodResult: MethodChannel.Result) {
        val args = call.arguments as HashMap<String, Any>
        // Keys are checked in this order, so a map carrying several action keys runs only the
        // first matching branch.
        if (args.containsKey("jumpToRequestActivity")) {
            val requestId = args["jumpToRequestActivity"]
            RequestActivity.builder().withRequestId(requestId.toString()).show(context)
            methodResult.success(true)
        } else if (args.containsKey("jumpToHelpCenterActivity")) {
            // The help center is opened after setting an anonymous identity with no name or email.
            Zendesk.INSTANCE.setIdentity(AnonymousIdentity())
            HelpCenterActivity.builder().withContactUsButtonVisible(false)
                .withShowConversationsMenuButton(true).withCategoriesCollapsed(true).show(context)
        } else if (args.containsKey("isUpLoadLog")) {
            val isUpload = args["isUpLoadLog"] as Boolean
            val directory =
                File(context.filesDir.absolutePath + "/Documents/")
            // isFound stays false when isUpLoadLog is false, so that case submits without an
            // attachment.
            var isFound = false
            if (isUpload) {
                directory.listFiles()?.let { files ->
                    for (file in files) {
                        if (file.name == "speedyBeeLogs.zip") {
                            // 是否找到
                            isFound = true
                            break
                        }
                    }
                }
                FileUtils.writeLog(String.format("原生再次判断是否存在日志压缩包? %s", isFound.toString()))
            }
            // Missing map entries turn into the text "null" through toString(), both here and in
            // the identity fields below.
            val userID: String = args["userID"].toString()
            val identity: Identity = AnonymousIdentity.Builder()
                .withNameIdentifier(args["name"].toString()) // 昵称
                .withEmailIdentifier(args["email"].toString()) // 邮箱
                .build()
            Zendesk.INSTANCE.setIdentity(identity)
            val provider = Support.INSTANCE.provider()
            val uploadProvider = provider?.uploadProvider()

            // 没有日志文件时直接提交反馈
            if (!isFound) {
                submitFeedback(context, "", userID, methodResult)
            } else {
                val file = File(directory.absolutePath, "/speedyBeeLogs.zip")
                FileUtils.writeLog("Zendesk开始提交反馈")
                // Submission waits for the upload to finish; success and failure both end in
                // submitFeedback, so a failed upload still files the request, only without a log
                // link.
                uploadProvider?.uploadAttachment("speedyBeeLogs.zip", file, "application/zip", object : ZendeskCallback<UploadResponse>() {
                    override fun onSuccess(result: UploadResponse) {
                        FileUtils.writeLog("Zendesk提交附件成功")
                        // The uploaded attachment's contentUrl becomes the link written into the
                        // request description.
                        val uploadUrl = result.attachment!!.contentUrl
                        submitFeedback(context, uploadUrl, userID, methodResult)
                    }

                    override fun onError(error: ErrorResponse) {
                        FileUtils.writeLog("Zendesk提交附件失败，" + error.getReason())
                        submitFeedback(context, "", userID, methodResult)
                    }
                })
            }
        } else if (args.containsKey("feedBackBlackDevice")) {
            val data = args["feedBackBlackDevice"] as HashMap<String, String>
            FeedbackUtils.reportCopiedDevice(context, data, FeedbackSubmitCallback(methodResult))
        }
    }

    /**
     * Builds the request subject, description and tags, then creates it asynchronously; result is
     * answered later by CreateRequestCallback, not by this method.
     */
    fun submitFeedback(
        context: Context,
        contentUrl: String?,
        userID: String?,
        result: MethodChannel.Result
    ) {
        var description = context.getString(R.string.speedyBeeAPPFeedback)
        // A null or empty contentUrl keeps the plain feedback text; otherwise the alternative text
        // is followed by a newline and the URL.
        if (contentUrl != null && contentUrl.isNotEmpty()) {
            description = context.getString(R.string.speedyBeeAPPFeedback1) + "\n" + contentUrl
        }
        val provider = Support.INSTANCE.provider()
        val requestProvider = provider?.requestProvider()

        //1.1.1 创建请求对象(带标签等信息)
        val request = CreateRequest()
        val feedBackInfo = String.format("Nimbus Android App %s Feedback", DeviceInfo.getAppVersion(context))
        request.subject = feedBackInfo
        request.description = description
        // Each tag is a prefix plus a device or user value, passed through StringUtils.toTag;
        // userID is interpolated as is, so a null id gives "userID_null" before toTag.
        request.tags = listOf(
            StringUtils.toTag("android_" + DeviceInfo.getOsVersion()),
            StringUtils.toTag("model_" + DeviceInfo.getDeviceModel()),
            StringUtils.toTag("language_" + DeviceInfo.getLocale(context)),
            StringUtils.toTag("appVersion_" + DeviceInfo.getAppVersion(context)),
            StringUtils.toTag("uniqueID_" + AppUtils.getDeviceId(context)),
            StringUtils.toTag("userID_$userID")
        )

        // 1、提交反馈
        requestProvider?.createRequest(request, CreateRequestCallback(result))
    }

    /**
     * Answers the Dart call with the created request's id, or with null on failure, so Dart tells
     * the outcomes apart by null.
     */
    internal class CreateRequestCallback(private val result: MethodChannel.Result) :
        ZendeskCallback<Request>() {
        override fun onSuccess(createRequest: Request) {
            FileUtils.writeLog("Zendesk创建工单成功")
            result.success(createRequest.id)
        }

        override fun onError(errorResponse: ErrorResponse) {
            FileUtils.writeLog("Zendesk创建工单失败，" + errorResponse.getReason())
            result.success(null)
        }
    }

    internal class FeedbackSubmitCallback(private val result: MethodChannel.Result) :
        FeedbackUtils.FeedbackCallback {
        override fun onSuccess() {
            result.success(true)
        }


        /**
         * Whatever o is, the call is answered with false.
         */
        override fun onError2(o: Any?) {
            if (o is Exception || o is String) {

            }
            result.success(false)
        }

    }
}
