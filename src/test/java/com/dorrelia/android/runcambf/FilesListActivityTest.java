/*
 * Creates two blackbox log files and one JSON file in the app's documents directory, opens
 * FilesListActivity, and checks that only the logs are listed, newest first, and that select mode
 * followed by delete removes the chosen file from both disk and list.
 */
package com.dorrelia.android.runcambf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import fc.config.ConfigFileSource;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FilesListActivityTest {

    @Test
    public void listsLogsNewestFirstAndDeletesTheSelected() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File documents = app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        File older = new File(documents, "BTFL_BLACKBOX_LOG_1.TXT");
        File newer = new File(documents, "BTFL_BLACKBOX_LOG_2.TXT");
        older.createNewFile();
        newer.createNewFile();
        new File(documents, "InavReleases.json").createNewFile();
        // Times are in milliseconds; 2000000 is later than 1000000, which puts the newer file at
        // index 0, the item the later click picks.
        older.setLastModified(1000000L);
        newer.setLastModified(2000000L);

        FilesListActivity activity = Robolectric.buildActivity(FilesListActivity.class).setup().get();
        // Two entries, not three: the JSON file in the same folder is left out of the list.
        assertEquals(2, activity.fileItems.size());
        assertEquals(newer, ((ConfigFileSource) activity.fileItems.get(0)).getFile());

        activity.selectModeText.performClick();
        // Position 0 is the newer log; the view argument may be null for this call.
        activity.fileListView.performItemClick(null, 0, 0);
        activity.deleteButton.performClick();
        assertFalse(newer.exists());
        assertTrue(older.exists());
        assertEquals(1, activity.fileItems.size());
    }
}
