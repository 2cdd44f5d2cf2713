/*
 * Serves a temporary folder through a local ReleaseServer and runs the release tasks against it
 * synchronously. InavReleasesDownloadTask fetches the JSON list, ReleaseCacheLoader reads it back
 * to get a firmware URL, and FirmwareDownloadTask saves that file into the app's download folder.
 * The second test starts the server on an empty folder and expects ArdupilotReleaseDownloader to
 * report failure. Each test stops its server afterwards.
 */
package app.firmware;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import releaseserver.ReleaseServer;

/** The release-list and firmware tasks against the release-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseDownloadTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ReleaseServer server;

    /**
     * Runs after every test, failed ones included, so no server keeps running into the next test.
     */
    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    public void listIsFetchedAndItsFirmwareDownloads() throws Exception {
        File root = folder.getRoot();
        // A small firmware body whose bytes the download must reproduce exactly.
        byte[] firmware = ":020000040800F2\n:00000001FF\n".getBytes(StandardCharsets.US_ASCII);
        new File(root, "files").mkdirs();
        // Stored under files/ with the same name the list's download_url ends with.
        Files.write(new File(root, "files/inav_7.1.0_MATEKF405.hex").toPath(), firmware);
        server = new ReleaseServer(root).start();
        // Keyed by board name. Each entry gives the firmware name, the version and a download URL,
        // which the loader later exposes through getUrl.
        String list = "{\"MATEKF405\":[{\"fir_name\":\"inav_7.1.0_MATEKF405\",\"ver_name\":\"7.1.0\","
                + "\"download_url\":\"https://firmware-cdn.example/files/inav_7.1.0_MATEKF405.hex\"}]}";   // the code's own host
        new File(root, "inavflight").mkdirs();
        // The list is stored at the path the list task requests from the server.
        Files.write(new File(root, "inavflight/inavflight_releases_firmwares.json").toPath(), list.getBytes(StandardCharsets.UTF_8));

        Context context = RuntimeEnvironment.getApplication();
        // Array slots let the listener lambdas write results, because captured locals must be
        // effectively final.
        boolean[] results = new boolean[2];
        InavReleasesDownloadTask lister = new InavReleasesDownloadTask(context);
        lister.setListener(result -> results[0] = result);
        lister.runDownload();
        assertTrue(results[0]);
        List<String> urls = new ArrayList<>();
        ReleaseCacheLoader loader = new ReleaseCacheLoader(context);
        loader.setListener(map -> urls.add(map.get("MATEKF405").get(0).getUrl()));
        // Called directly, so the listener has already run when urls is read on the next lines.
        loader.doInBackground();
        String url = urls.get(0);

        FirmwareDownloadTask downloader = new FirmwareDownloadTask(context);
        downloader.setListener(new FirmwareDownloadTask.ProgressCallback() {
            @Override
            public void onProgress(int current) {
            }

            @Override
            public void onResult(boolean result) {
                results[1] = result;
            }
        });
        downloader.runDownload(url, "fw.hex");
        assertTrue(results[1]);
        // The file lands in the app's external Downloads directory under the name given to
        // runDownload.
        File downloaded = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "fw.hex");
        assertArrayEquals(firmware, Files.readAllBytes(downloaded.toPath()));

        // a file the server does not hold fails the download
        downloader.runDownload(server.getUrl() + "/files/missing.hex", "missing.hex");
        // results[1] is reused, so this also checks that a failure overwrites the earlier success.
        assertFalse(results[1]);
    }

    /** A release list the server does not hold is reported as a failed download. */
    @Test
    public void missingArdupilotListFails() throws Exception {
        server = new ReleaseServer(folder.getRoot()).start();
        // Starts as true, so the assertion proves the listener reported false rather than never
        // running.
        boolean[] result = {true};
        ArdupilotReleaseDownloader lister = new ArdupilotReleaseDownloader(RuntimeEnvironment.getApplication(), 0);
        lister.setListener(ok -> result[0] = ok);
        lister.doInBackground();
        assertFalse(result[0]);
    }
}
