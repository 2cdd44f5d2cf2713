/*
 * Sets up the support SDK under Robolectric, writes one app log file and sends feedback with logs.
 * It then reads the filed requests back through the SDK's request provider to check the
 * description.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zendesk.core.Zendesk;
import zendesk.support.Request;
import zendesk.support.Support;

@RunWith(RobolectricTestRunner.class)
public class FeedbackUtilsTest {

    /** Feedback with logs zips the app logs, uploads the zip and files a request that links to it. */
    @Test
    public void feedbackWithLogsFilesRequestLinkingUpload() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Both SDK singletons are set up before sending, since the filed request is read back
        // through Support.INSTANCE below.
        Zendesk.INSTANCE.init(context, "https://support.example", "", "client");
        Support.INSTANCE.init(Zendesk.INSTANCE);
        // The Documents folder in the app's files directory is where the feedback code collects
        // log files from.
        File logs = new File(context.getFilesDir(), "Documents");
        logs.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(logs, "AppLog-1.txt"))) {
            out.write("armed".getBytes());
        }
        List<Object> outcome = new ArrayList<>();
        FeedbackUtils.sendFeedbackWithLogs(context, "motor 3 twitches", new FeedbackUtils.FeedbackCallback() {
            @Override
            public void onSuccess() {
                outcome.add("ok");
            }

            @Override
            public void onError2(Object error) {
                outcome.add(error);
            }
        });

        // The callback must have fired exactly once, with success, before sendFeedbackWithLogs
        // returned.
        assertEquals(List.of("ok"), outcome);
        List<Request> filed = new ArrayList<>();
        Support.INSTANCE.provider().requestProvider().getAllRequests(new ZendeskCallback<List<Request>>() {
            @Override
            public void onSuccess(List<Request> requests) {
                filed.addAll(requests);
            }

            @Override
            public void onError(ErrorResponse error) {
            }
        });
        assertEquals(1, filed.size());
        String description = filed.get(0).getDescription();
        // The description starts with the user's text and a fixed log heading on the next line,
        // and ends with the uploaded zip's name.
        assertTrue(description, description.startsWith("motor 3 twitches\nSpeedbee log\n"));
        assertTrue(description, description.endsWith("speedyBeeLogs.zip"));
    }
}
