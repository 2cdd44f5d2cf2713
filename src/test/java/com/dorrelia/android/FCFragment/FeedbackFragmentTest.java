/*
 * Fills in the feedback form with the log option checked, submits it, and then reads back the
 * requests filed through the Zendesk Support SDK. A log file is written into the app's external
 * documents folder first, so the upload has something to zip. The main looper is then advanced two
 * seconds so the zip, upload and filing steps run before the request list is queried. The check is
 * that the newest request's description carries both the user's text and the zip name.
 */
package com.dorrelia.android.FCFragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.dorrelia.android.runcambf.MainActivity;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zendesk.support.Request;
import zendesk.support.Support;

/** Feedback with logs: the logs are zipped, uploaded, and the request is filed with the upload's address. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackFragmentTest {
    @Test
    public void feedbackWithLogsFilesRequestWithUploadedLogs() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The app-specific external documents folder, created if missing, is where the log gets
        // written.
        File docs = a.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        docs.mkdirs();
        // A single small log with the AppLog_ prefix is enough to produce a non-empty zip.
        Files.writeString(new File(docs, "AppLog_1.txt").toPath(), "log line");
        FeedbackFragment f = new FeedbackFragment();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        f.leave_name.setText("Eve");
        f.leave_email.setText("eve@example.com");
        f.leave_content.setText("motor 3 stutters");
        f.is_upload_log.setChecked(true);
        f.leave_btn.performClick();
        // Two seconds of looper time for the zip, upload and request filing to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        List<Request> filed = new ArrayList<>();
        // filed is only filled if onSuccess runs before the read below. onError does nothing, so
        // an error leaves the list empty and filed.get(-1) throws.
        Support.INSTANCE.provider().requestProvider().getAllRequests(new ZendeskCallback<List<Request>>() {
            @Override
            public void onSuccess(List<Request> requests) {
                filed.addAll(requests);
            }

            @Override
            public void onError(ErrorResponse error) {
            }
        });
        // The last request in the list is taken to be the one just filed.
        String description = filed.get(filed.size() - 1).getDescription();
        assertTrue(description.contains("motor 3 stutters"));
        assertTrue(description.contains("speedyBeeLogs.zip"));
    }
}
