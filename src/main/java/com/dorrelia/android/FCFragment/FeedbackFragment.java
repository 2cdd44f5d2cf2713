/*
 * Builds a feedback ticket from the form, optionally with zipped app logs, and submits it through
 * the Zendesk Support request provider. A tap on the send button checks name, email and
 * description in that order, caches name and email, sets the Zendesk identity and then either zips
 * the logs or sends the ticket straight away. zipAndUploadLogs hands the zip to UploadRequest,
 * whose listener gets this fragment; when there are no logs or zipping fails it calls
 * sendFeedbackRequest itself with a fixed attachment note. The view fields are filled by
 * FeedbackFragment_ViewBinding in onCreateView and cleared again in onDestroy.
 */
package com.dorrelia.android.FCFragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lifeofcoding.cacheutlislibrary.CacheUtils;
import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;
import zendesk.core.AnonymousIdentity;
import zendesk.core.Identity;
import zendesk.support.CreateRequest;
import zendesk.support.RequestProvider;
import zendesk.core.Zendesk;
import zendesk.support.Support;

import http.UploadRequest;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.LedColorDialogs;
import app.util.LocaleUtils;
import app.util.StringUtils;
import app.util.ZipUtils;

public class FeedbackFragment extends Fragment implements View.OnClickListener
{
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroy; it stays null if the view
     * was never created.
     */
    private Unbinder unbinder;
    Context context;
    MainActivity mainActivity;

    /**
     * The view fields are assigned by FeedbackFragment_ViewBinding, so they are null before
     * onCreateView binds them and after unbind.
     */
    EditText leave_name;
    EditText leave_email;
    EditText leave_content;
    LinearLayout upload_log_btn;
    CheckBox is_upload_log;
    Button leave_btn;

    /**
     * 提交开发者故障信息
     */

    final void sendFeedbackRequest(final String attachments)
    {
        // Builds the ticket body. For content "hi" and attachments "NO LOG" the result is
        // "\nDescription:hi\nAttachments:\nNO LOG"; for empty content and no attachments it
        // becomes "No description!".
        String description = leave_content.getText().toString();
        if (StringUtils.isNotEmpty(description)){
            description = "\nDescription:" + description;
        }else{
            description = "";
        }
        if (StringUtils.isNotEmpty(attachments))
            description += "\nAttachments:\n" + attachments;
        // Only reachable with an empty body when both the content and the attachments are empty,
        // because each non-empty part adds a prefix.
        if (!StringUtils.isNotEmpty(description))
            description = "No description!";
        final RequestProvider provider = Support.INSTANCE.provider().requestProvider();
        final CreateRequest createRequest = new CreateRequest();
        createRequest.setSubject("Feedback from SpeedyBee Android App");
        createRequest.setDescription(description);
        // Tags carry device and app details (OS version, model, language, app version) and go
        // through StringUtils.toTag; the list from Arrays.asList has a fixed size.
        List<String> tags = Arrays.asList(
                StringUtils.toTag("assign_to_jane"),
                StringUtils.toTag("android_" + LocaleUtils.getAndroidVersion()),
                StringUtils.toTag("model_" + LocaleUtils.getModel()),
                StringUtils.toTag("language_" + LocaleUtils.getLanguage(context)),
                StringUtils.toTag("av_" + LocaleUtils.getAppVersion(context)));
        createRequest.setTags(tags);
        // The result comes back asynchronously to RequestCallback, which holds a reference to this
        // fragment.
        provider.createRequest(createRequest, new RequestCallback(this));
    }

    private void uploadLogFile()
    {
        // The upload result comes back to UploadCallback, which gets this fragment so it can go on
        // from there.
        final UploadRequest request = new UploadRequest(context);
        request.setListener(new UploadCallback(this));
        request.execute();
    }

    public void zipAndUploadLogs()
    {
        try {
            final List<File> files = new ArrayList<>();
            // Logs are looked for in the app's external Documents directory.
            File path = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);

            File[] logs = path.listFiles();
            for (int i = 0; i < logs.length; i++) {
                File log = logs[i];
                // Only files whose names start with one of the two prefixes are collected; every
                // other file in the directory is skipped.
                if (log.getName().startsWith("AppLog")) {
                    files.add(log);
                } else if (log.getName().startsWith("SpeedyBee-crash-")) {
                    files.add(log);
                }
            }
            if (files.size() > 0) {
                // The zip is written into the same directory it reads from and is uploaded only if
                // the file exists after zipping.
                File output = new File(path.getAbsolutePath(), "/speedyBeeLogs.zip");
                ZipUtils.zipFiles(files, output);
                if (output.exists()) {
                    uploadLogFile();
                }
            }else{
                // With no matching log file the ticket is still sent, with a fixed note in place
                // of attachments.
                sendFeedbackRequest("NO LOG");
            }

        } catch (IOException e) {
            e.printStackTrace();
            // A failed zip falls back to sending the ticket without logs, so the user still gets a
            // ticket.
            sendFeedbackRequest("NO LOG");
        }
    }

    @Override
    public void onClick(final View v)
    {
        switch (v.getId())
        {
            case R.id.backBtn:
                ((MainActivity)context).showPage(1);
                break;
            case R.id.leave_btn:
                String name = leave_name.getText().toString();
                String email = leave_email.getText().toString();
                String description = leave_content.getText().toString();
                // Checks run name first, then email, then description; each failure shows its own
                // toast and stops, so only one message appears per tap.
                if (!name.equals("")) {
                    // The name is cached before the email is checked, so it is kept even when the
                    // email is missing.
                    CacheUtils.writeFile("FeedbackName", name);

                    if (!email.equals("")) {
                        // The Zendesk identity is set before the description is checked, so a tap
                        // with an empty description still updates the identity.
                        Identity identity = new AnonymousIdentity.Builder()
                                .withNameIdentifier(name)
                                .withEmailIdentifier(email)
                                .build();
                        Zendesk.INSTANCE.setIdentity(identity);
                        CacheUtils.writeFile("FeedbackEmail", email);
                    } else {
                        Toast.makeText(context, getString(R.string.toast_feedback_email), Toast.LENGTH_SHORT).show();
                        // Leaves the switch, so the description is never checked while the email
                        // is empty.
                        break;
                    }

                    if (!description.equals("")) {
                        // The waiting message is shown before the send starts and stays up while
                        // it runs.
                        LedColorDialogs.showMessage(context, getString(R.string.toast_upload_waiting));

                        if (is_upload_log.isChecked()) {
                            zipAndUploadLogs();
                        } else {
                            // Without the checkbox ticked, no logs are read and this note goes
                            // into the attachments section.
                            sendFeedbackRequest("No permission to upload LOG");
                        }

                    } else {
                        Toast.makeText(context, getString(R.string.toast_feedback_content), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, getString(R.string.toast_feedback_name), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.upload_log_btn:
                // The whole row toggles the checkbox, so tapping either the row or the box flips
                // the same state.
                is_upload_log.setChecked(!is_upload_log.isChecked());
                break;
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        context = getActivity();
        mainActivity = (MainActivity)context;

        // ButterKnife.bind must run before the listeners are set below, because the bound fields
        // are null until then.
        final View view = LayoutInflater.from(context).inflate(R.layout.fragment_feedback, null);
        unbinder = ButterKnife.bind(this, view);

        mainActivity.setPage(1);


        upload_log_btn.setOnClickListener(this);
        leave_btn.setOnClickListener(this);

        // Cached values from an earlier submission prefill the form; empty or missing values leave
        // the fields as inflated.
        String name = CacheUtils.readFile("FeedbackName");
        String email = CacheUtils.readFile("FeedbackEmail");
        if (StringUtils.isNotEmpty(name))
            leave_name.setText(name);
        if (StringUtils.isNotEmpty(email))
            leave_email.setText(email);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null check covers a fragment destroyed before onCreateView ran; unbind throws if
        // called a second time.
        if(unbinder!=null){
            unbinder.unbind();
        }
    }

    public void showMessageDelayed(final String msg)
    {
        // The new Handler uses the looper of the calling thread, so the message runs on that
        // thread about 1000 ms later.
        final Handler mHandler = new Handler();

        mHandler.postDelayed(new MessageRunnable(this, msg), 1000);
    }


}
