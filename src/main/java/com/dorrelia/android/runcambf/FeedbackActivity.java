/*
 * Collects a name and email and files a support request through the Zendesk SDK, optionally
 * attaching zipped app and crash logs. On submit, the typed values become an anonymous identity,
 * and the code asks for the user's existing requests. If any exist, the request list opens. If
 * none exist, control goes either to uploadLogs, which calls createZendeskRequest with an
 * attachment URL or an empty string, or straight to createZendeskRequest. The name and email are
 * saved through FileUtils2 and filled back in on the next onCreate. A loading dialog shown at
 * submit is hidden by the Zendesk callbacks.
 */
package com.dorrelia.android.runcambf;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.LocaleUtils;
import app.util.AppUtils;
import app.util.LedColorDialogs;
import app.util.ZipUtils;
import app.util.FileUtils2;
import app.util.StringUtils;

import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import zendesk.core.AnonymousIdentity;
import zendesk.core.Identity;
import zendesk.core.Zendesk;
import zendesk.support.CreateRequest;
import zendesk.support.Request;
import zendesk.support.RequestProvider;
import zendesk.support.Support;
import zendesk.support.UploadProvider;
import zendesk.support.UploadResponse;
import zendesk.support.guide.HelpCenterActivity;
import zendesk.support.request.RequestActivity;
import zendesk.support.requestlist.RequestListActivity;

public class FeedbackActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.leave_btn)
    Button leave_btn;
    @BindView(R.id.action_btn)
    LinearLayout action_btn;
    @BindView(R.id.return_btn)
    LinearLayout return_btn;
    @BindView(R.id.txt_title)
    TextView txt_title;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @BindView(R.id.leave_name)
    EditText leave_name;
    @BindView(R.id.leave_email)
    EditText leave_email;
    @BindView(R.id.upload_log_btn)
    LinearLayout upload_log_btn;
    @BindView(R.id.is_upload_log)
    CheckBox is_upload_log;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.addFlags(Integer.MIN_VALUE);
        window.setStatusBarColor(getColor(2131100193));
        setContentView(2131493280);
        // Binding must follow setContentView, because the bound views are looked up in the
        // inflated layout, and the listener calls below need those fields.
        ButterKnife.bind(this);
        upload_log_btn.setOnClickListener(this);
        leave_btn.setOnClickListener(this);
        // Saved values are written into the fields only when non-empty, so a first visit leaves
        // the fields as inflated.
        String feedbackName = FileUtils2.get(this, "FeedbackName");
        String feedbackEmail = FileUtils2.get(this, "FeedbackEmail");
        if (StringUtils.isNotEmpty(feedbackName)) {
            leave_name.setText(feedbackName);
        }
        if (StringUtils.isNotEmpty(feedbackEmail)) {
            leave_email.setText(feedbackEmail);
        }

        txt_title.setText(getString(2131821670));
        return_btn.setOnClickListener(this);
        action_btn.setOnClickListener(this);
        // The action button is made visible here; a click on it opens the help center with a blank
        // identity.
        action_btn.setVisibility(View.VISIBLE);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upload_log_btn: {
                // A tap anywhere on the row flips the checkbox; its state is read only later, when
                // the user has no earlier requests.
                this.is_upload_log.setChecked(!this.is_upload_log.isChecked());
                break;
            }
            case R.id.leave_btn: {
                String feedbackName = this.leave_name.getText().toString();
                String feedbackEmail = this.leave_email.getText().toString();
                // An empty name stops with a toast and saves nothing. A non-empty name is saved
                // before the email is checked, so it is kept even when the email is empty. The
                // check is for an exactly empty string, so a name of spaces passes.
                if (feedbackName.equals("")) {
                    Toast.makeText(this, getString(2131821497), Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    FileUtils2.save(this, "FeedbackName", feedbackName);
                    if (feedbackEmail.equals("")) {
                        Toast.makeText(this, getString(2131821496), Toast.LENGTH_SHORT).show();
                    } else {
                        // The loading dialog stays up until a callback hides it; onError of
                        // getAllRequests hides it and shows an error toast.
                        LedColorDialogs.showLoading(this, "");
                        FileUtils2.save(this, "FeedbackEmail", feedbackEmail);
                        // The identity is set before any Support provider call, so both
                        // getAllRequests and the later createRequest run as this name and email.
                        Identity identity = new AnonymousIdentity.Builder().withNameIdentifier(feedbackName).withEmailIdentifier(feedbackEmail).build();
                        Zendesk.INSTANCE.setIdentity(identity);

                        RequestProvider providers = Support.INSTANCE.provider().requestProvider();
                        providers.getAllRequests(new ZendeskCallback<List<Request>>() {
                            public void onSuccess(List<Request> requests) {
                                // A null or empty list means the user has no earlier requests, so
                                // a new one is filed. The loading dialog is shown again with a
                                // message while the upload or request runs.
                                if (requests == null || requests.size() <= 0) {
                                    LedColorDialogs.showLoading(FeedbackActivity.this, FeedbackActivity.this.getString(2131821436));
                                    if (FeedbackActivity.this.is_upload_log.isChecked()) {
                                        FeedbackActivity.this.uploadLogs();
                                        return;
                                    } else {
                                        FeedbackActivity.this.createZendeskRequest("");
                                        return;
                                    }
                                }

                                // With one or more existing requests, no new request is created;
                                // the existing list is shown instead.
                                LedColorDialogs.hideLoading();
                                RequestListActivity.builder().show(FeedbackActivity.this);

                            }

                            public void onError(ErrorResponse apiError) {
                                LedColorDialogs.hideLoading();
                                Toast.makeText(FeedbackActivity.this, getString(2131821437), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
                break;
            }
            case R.id.action_btn: {
                // A new anonymous identity with no name or email replaces any identity set by an
                // earlier submit before the help center opens.
                Zendesk.INSTANCE.setIdentity(new AnonymousIdentity());
                HelpCenterActivity.builder()
                        .withContactUsButtonVisible(false)
                        .withShowConversationsMenuButton(false)
                        .show(this);
                break;
            }

            case R.id.return_btn:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Builds and sends one request. When attachment_url is non-empty, the description is a message
     * string, a newline, then the URL; when it is empty, the description is a different string on
     * its own. On success, the loading dialog is hidden and the new request's screen opens. On
     * error, a toast is shown and removed after 2000 ms.
     */
    private void createZendeskRequest(String attachment_url){
        String feedbackDescription =  getString(2131821664);
        String feedbackMessage;
        if (StringUtils.isNotEmpty(attachment_url)){
            feedbackMessage = getString(2131821663) + "\n" + attachment_url;
        } else {
            feedbackMessage = feedbackDescription;
        }

        RequestProvider provider = Support.INSTANCE.provider().requestProvider();

        CreateRequest request = new CreateRequest();
        request.setSubject("Feedback from Acme Android App");


        // A missing or empty stored user ID is tagged as "No Login", so the userID_ tag always
        // carries a value.
        String userID = FileUtils2.get(this, "AccountUserId");
        if(StringUtils.isEmpty(userID)) {
            userID = "No Login";
        }

        // Six tags are built, each by StringUtils.toTag from a prefix and a value, for example
        // "android_" followed by the Android version.
        List<String> tags = Arrays.asList(
                StringUtils.toTag("android_" + LocaleUtils.getAndroidVersion()),
                StringUtils.toTag("model_" + LocaleUtils.getModel()),
                StringUtils.toTag("language_" + LocaleUtils.getLanguage(this)),
                StringUtils.toTag("appVersion_" + LocaleUtils.getAppVersion(this)),
                StringUtils.toTag("uniqueID_" + AppUtils.getDeviceId(this)),
                StringUtils.toTag("userID_" + userID)
        );

        request.setTags(tags);


        request.setDescription(feedbackMessage);


        if (provider != null) {
            provider.createRequest(request, new ZendeskCallback<Request>() {

                @Override
                public void onSuccess(Request result) {
                    LedColorDialogs.hideLoading();
                    // The ID of the newly created request is what RequestActivity needs to open
                    // that conversation.
                    String requestId = result.getId();
                    RequestActivity.builder()
                            .withRequestId(requestId)
                            .show(FeedbackActivity.this);
                }


                @Override
                public void onError(ErrorResponse error) {
                    LedColorDialogs.hideLoading();
                    LedColorDialogs.showToast(FeedbackActivity.this, getString(2131821437));
                    // The toast is dismissed explicitly after 2000 ms through LedColorDialogs.
                    new Handler().postDelayed(new Runnable(){
                        @Override
                        public void run(){
                            LedColorDialogs.dismissToast();
                        }
                    },2000);
                }
            });
        }
    }

    /**
     * Collects top-level files in the app's external Documents directory whose names start with
     * either log prefix and zips them into one archive in the same directory. The archive is
     * uploaded as an attachment, and its content URL goes to createZendeskRequest. An upload error
     * or an IOException still files the request, with an empty URL.
     */
    public void uploadLogs() {
        try {
            List<File> filesToAdd = new ArrayList<>();

            File outputDir = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
            File[] files = outputDir.listFiles();
            for (int i = 0; i < files.length; ++i) {
                File file = files[i];
                // The else-if stops at the first matching prefix, so each file is added at most
                // once.
                if (file.getName().startsWith("AppLog")) {
                    filesToAdd.add(file);
                } else if (file.getName().startsWith("Acme-crash-")) {
                    filesToAdd.add(file);
                }
            }
            // With no matching files the request is filed without logs; if the zip is not created,
            // no request is filed and the loading dialog stays up.
            if (filesToAdd.size() > 0) {
                // The archive is written into the directory being scanned, but its name starts
                // with neither prefix, so later runs never zip it into itself.
                File zipFile = new File(outputDir.getAbsolutePath(), "/acmeLogs.zip");
                ZipUtils.zipFiles(filesToAdd, zipFile);
                if (zipFile.exists()) {
                    UploadProvider provider = Support.INSTANCE.provider().uploadProvider();
                    // The attachment is sent under the archive's fixed file name with MIME type
                    // application/zip.
                    provider.uploadAttachment("acmeLogs.zip", zipFile, "application/zip", new ZendeskCallback<UploadResponse>() {

                        @Override
                        public void onError(ErrorResponse apiError) {
                            // A failed upload does not block the feedback: the request is still
                            // filed, only without a log link.
                            createZendeskRequest("");
                        }

                        @Override
                        public void onSuccess(UploadResponse uploadResponse) {
                            String url = uploadResponse.getAttachment().getContentUrl();
                            createZendeskRequest(url);
                        }

                    });
                }
            } else {
                createZendeskRequest("");
            }
        } catch (IOException e) {
            e.printStackTrace();
            createZendeskRequest("");
        }
    }

}
