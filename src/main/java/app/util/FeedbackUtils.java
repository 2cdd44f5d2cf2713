/*
 * Submits support requests through the Zendesk Support SDK. The entry point for device reports,
 * reportCopiedDevice, sets an anonymous identity, formats the report, and after a request-list
 * call succeeds hands off to uploadLogs. uploadLogs zips the app's log files, uploads the zip as
 * an attachment and passes its content URL to createSupportRequest. createSupportRequest builds
 * the description, creates the request and reports the outcome through FeedbackCallback. Every
 * step after the first runs in asynchronous SDK callbacks. The request is still created without a
 * link when no logs exist or the upload fails.
 */
package app.util;

import app.network.socket.LogHelper;

import android.content.Context;
import android.util.Log;

import com.dorrelia.android.runcambf.R;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import zendesk.core.AnonymousIdentity;
import zendesk.core.Identity;
import zendesk.core.Zendesk;
import zendesk.support.CreateRequest;
import zendesk.support.ProviderStore;
import zendesk.support.Request;
import zendesk.support.RequestProvider;
import zendesk.support.Support;
import zendesk.support.UploadProvider;
import zendesk.support.UploadResponse;

public abstract class FeedbackUtils {

    /**
     * onError2 receives either the reason string of a Zendesk ErrorResponse or the IOException
     * thrown while zipping logs, so implementations must accept both.
     */
    public interface FeedbackCallback {
        void onSuccess();

        void onError2(Object error);
    }

    /**
     * zendesk提交反馈
     */
    public static void sendFeedback(Context context, String fileUrl, String content, FeedbackCallback callback) {
        // An empty fileUrl means the request carries no log link.
        createSupportRequest(context, fileUrl, content, callback);
    }

    /**
     * zendesk首先打包日志到本地，上传文件到zendesk获取地址，然后提交反馈
     */
    public static void sendFeedbackWithLogs(Context context, String content, FeedbackCallback callback) {
        uploadLogs(context, content, callback);
    }

    /**
     * Content "abc" with URL "U" gives the description "abc", a newline, the log label, a newline,
     * then "U". With an empty URL the description ends with the by-Zendesk text instead.
     */
    public static void createSupportRequest(Context context, String fileUrl, String content, FeedbackCallback callback) {
        StringBuilder descBuilder = new StringBuilder();
        // Empty content is skipped, so the description then starts directly with the log line.
        if (StringUtils.isNotEmpty(content)) {
            descBuilder.append(content);
            descBuilder.append("\n");
        }
        String fLog = context.getString(R.string.speedbee_by_zendesk_desp);
        if (StringUtils.isNotEmpty(fileUrl)) {
            fLog = context.getString(R.string.speedbee_log) + "\n" + fileUrl;
        }
        descBuilder.append(fLog);

        ProviderStore ps = Support.INSTANCE.provider();
        // Throws NullPointerException when the Support SDK returns no provider store.
        Objects.requireNonNull(ps);
        final RequestProvider requestProvider = ps.requestProvider();
        CreateRequest createRequest = new CreateRequest();
        createRequest.setSubject("盗版设备反馈");
        createRequest.setDescription(descBuilder.toString());
        // When no request provider exists, the method returns without calling either callback
        // method.
        if (requestProvider != null) {
            requestProvider.createRequest(createRequest, new ZendeskCallback<>() {
                @Override
                public void onSuccess(Request request) {
                    callback.onSuccess();
                }

                @Override
                public void onError(ErrorResponse errorResponse) {
                    // Only the reason string is forwarded, not the whole ErrorResponse.
                    callback.onError2(errorResponse.getReason());
                }
            });
        }
    }

    //---------------------------------------Support------------------------------------------------

    /**
     * zendesk上报盗版设备
     */
    public static void reportCopiedDevice(Context context, HashMap params, FeedbackCallback callback) {
        // The name comes from the "title" entry and the email identifier from the "tel" entry.
        // Missing keys give empty strings. The casts assume both values are strings.
        final Identity identity = new AnonymousIdentity.Builder()
                .withNameIdentifier((String)params.getOrDefault("title",""))
                .withEmailIdentifier((String)params.getOrDefault("tel",""))
                .build();
        // The identity is set before any provider call below, so the later requests run under it.
        Zendesk.INSTANCE.setIdentity(identity);

        // Missing "title", "tel" or "buyUrl" entries appear as empty fields in the report text.
        final String msg = String.format("收到用户举报盗版设备:\n 用户名：%s,\n 联系方式: %s,\n 购买链接:%s",
                params.getOrDefault("title",""),
                params.getOrDefault("tel",""),
                params.getOrDefault("buyUrl",""));

        ProviderStore ps = Support.INSTANCE.provider();
        Objects.requireNonNull(ps); // 确保 `ps` 不为空
        final RequestProvider requestProvider = ps.requestProvider();
        // The returned list is not used. Success only lets the flow continue to log packing with
        // msg as the content, and failure ends it through onError2.
        requestProvider.getAllRequests(new ZendeskCallback<List<Request>>() {
            @Override
            public void onSuccess(List<Request> requests) {
                sendFeedbackWithLogs(context, msg, callback);
            }

            @Override
            public void onError(ErrorResponse errorResponse) {
                callback.onError2(errorResponse.getReason());
            }
        });
    }

    /**
     * zendesk打包日志上传zendesk文件托管服务，并获取到文件地址
     */
    public static void uploadLogs(Context context, String content, FeedbackCallback callback) {
        try {
            List<File> files = new ArrayList<>();
            // Logs are taken from Documents under the app's internal files folder; listFiles
            // returns null when that folder is missing, which is treated as no logs.
            File logPath = new File(context.getFilesDir().getAbsolutePath() + "/Documents/");
            File[] logFiles = logPath.listFiles();
            // Only three name prefixes are collected, so other files in the folder are skipped,
            // including the zip written below.
            for (File f : logFiles != null ? logFiles : new File[0]) {
                if (f.getName().startsWith("AppLog")) {
                    files.add(f);  //app日志
                } else if (f.getName().startsWith("SpeedyBee-crash-")) {
                    files.add(f); //app捕获的崩溃
                } else if (f.getName().startsWith("Native_")) {
                    files.add(f); //native崩溃
                }
            }
            // With nothing to attach, the request is created at once with an empty URL.
            if (files.isEmpty()) {
                LogHelper.log("查找不到相关日志文件", true);
                createSupportRequest(context, "", content, callback);
                return;
            }
            // The zip is written into the same Documents folder it was built from.
            File zipFile = new File(logPath.getAbsolutePath(), "/speedyBeeLogs.zip");
            ZipUtils.zipFiles(files, zipFile);
            // If no zip file exists after zipping, no request is created and the callback is not
            // called.
            if (zipFile.exists()) {
                //Provider的uploadAttachment方法上传后，就需要去attachment中提取Zendesk返回的url，就是下面的contentUrl
                //这个地址就是上传的zip文件在zendesk服务器上的地址
                ProviderStore ps = Support.INSTANCE.provider();
                Objects.requireNonNull(ps); // 确保 `ps` 不为空
                final UploadProvider uploadProvider = ps.uploadProvider();
                uploadProvider.uploadAttachment("speedyBeeLogs.zip", zipFile, "application/zip", new ZendeskCallback<>() {
                    @Override
                    public void onSuccess(UploadResponse uploadResponse) {
                        Log.w("ceshi", "zendesk提交日志文件过程成功");
                        // Throws NullPointerException inside the callback if the response carries
                        // no attachment.
                        String fileUrl = Objects.requireNonNull(uploadResponse.getAttachment()).getContentUrl();
                        sendFeedback(context, fileUrl, content, callback);
                    }

                    @Override
                    public void onError(ErrorResponse errorResponse) {
                        // A failed upload still creates the request, without a log link, so the
                        // user's text is submitted.
                        sendFeedback(context, "", content, callback);
                    }
                });
            }
        } catch (IOException e) {
            // Zipping failures end the flow with the exception object and no request is created.
            Log.w("ceshi", "<= 打包日志出错:" + e.getMessage());
            e.printStackTrace();
            callback.onError2(e);
        }
    }


}
