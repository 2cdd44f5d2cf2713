/*
 * Opens the side menu's older pages through MainActivity.showPage and checks that each does its
 * job from end to end. Pages backed by servers run against a local AccountServer or ReleaseServer,
 * seeded per test with JSON or files and stopped in finally. Their results arrive from background
 * work, so idleUntil polls a condition while advancing both real time and the looper. show() runs
 * the page change and finds the page by its type among the activity's fragments.
 */
package com.dorrelia.android.FCFragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Environment;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;
import com.lifeofcoding.cacheutlislibrary.CacheUtils;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import accountserver.AccountServer;
import connection.ConnectionType;
import releaseserver.ReleaseServer;
import service.ConnectHelper;

/** The older pages the side menu opens by index (MainActivity.showPage), each doing its job. */
@RunWith(RobolectricTestRunner.class)
public class OldPagesTest {
    /**
     * JUnit builds a new instance for every test method, so each test gets its own fully set-up
     * activity.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private <T extends Fragment> T show(int index, Class<T> type) {
        activity.showPage(index);
        // Runs the fragment transaction that showPage posts, so the page is attached before the
        // search.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        // A wrong index or a failed page change fails with the expected class name instead of a
        // null pointer later.
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    @Test
    public void connectPageStartsTheDemoLink() {
        MainFragment page = show(1, MainFragment.class);
        page.demoBtn.performClick();
        assertEquals(ConnectionType.DEMO, ConnectHelper.INSTANCE.getConnectDeviceInfo().getConnectionType());
        assertEquals(99, MainActivity.appMode);
    }

    @Test
    public void settingsStoresTheChosenScreenOrientation() {
        SettingsFragment page = show(5, SettingsFragment.class);
        page.llScreenOrientation.performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 is the second entry of the picker. The test expects it to be stored as "1" and to
        // show the vertical label.
        shadowOf(picker).clickOnItem(1);
        assertEquals("1", CacheUtils.readFile("CurrentScreenOrientation"));
        assertEquals(activity.getString(R.string.vertical), page.currentScreenOrientationValue.getText().toString());
    }

    @Test
    public void oneClickShowsTheServersQuads() throws Exception {
        AccountServer server = new AccountServer();
        // Started before the page opens so that its first request finds the server. finally stops
        // it even when an assertion fails.
        server.start();
        try {
            // One brand with one model whose only Motor part is "2207 1950KV"; the logo and config
            // file URLs are empty.
            server.setQuadData("[{\"logoUrl\":\"\",\"models\":[{\"name\":\"Five\",\"parts\":[{\"type\":\"Motor\","
                    + "\"name\":\"2207 1950KV\"}],\"configFiles\":[{\"url\":\"\"}]}]}]");
            OneClickConfigurationFragment page = show(3, OneClickConfigurationFragment.class);
            // Rows are added after the server reply, so the test waits for the first one and then
            // checks that exactly one was added.
            idleUntil(() -> page.band_content_ll.getChildCount() > 0);
            assertEquals(1, page.band_content_ll.getChildCount());
            assertEquals("2207 1950KV", page.motor_value.getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void cameraFlasherDownloadsTheChosenFirmware() throws Exception {
        File root = Files.createTempDirectory("releases").toFile();
        // A 4096-byte file of zeros for the release server to serve as the camera firmware.
        Files.write(new File(root, "cam.bin").toPath(), new byte[4096]);
        ReleaseServer releases = new ReleaseServer(root).start();
        AccountServer server = new AccountServer();
        server.start();
        try {
            server.setCameraData("[{\"name\":\"Nano\",\"firmwares\":[{\"name\":\"v2\",\"url\":\""
                    + releases.getUrl() + "/cam.bin\"}]}]");
            CameraFirmwareFlasherFragment page = show(9, CameraFirmwareFlasherFragment.class);
            page.pull_data_btn.performClick();
            idleUntil(() -> page.selectedFirmware != null);
            page.downloadFirmware.performClick();
            String success = activity.getString(R.string.camera_upgrade_task_success);
            // contentEquals compares the CharSequence from getText with the string without
            // converting it first.
            idleUntil(() -> success.contentEquals(page.downloadHint.getText()));
            assertEquals(success, page.downloadHint.getText().toString());
        } finally {
            server.stop();
            releases.stop();
        }
    }

    @Test
    public void fcFlasherLoadsTheChosenReleaseAndReadsItsHex() throws Exception {
        File root = Files.createTempDirectory("releases").toFile();
        // Three Intel HEX records: an extended linear address of 0x0800, one data record of 0x10 =
        // 16 bytes (00 to 0F), and end of file. That is why the size text below is built with 16.
        Files.writeString(new File(root, "fc.hex").toPath(),
                ":020000040800F2\n:10000000000102030405060708090A0B0C0D0E0F78\n:00000001FF\n");
        ReleaseServer releases = new ReleaseServer(root).start();
        try {
            File docs = activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
            docs.mkdirs();
            // Board F405 with one release whose download URL is the served hex file, placed where
            // the page reads its release list.
            Files.writeString(new File(docs, "InavReleases.json").toPath(), "{\"F405\":[{\"fir_name\":\"fc\","
                    + "\"ver_name\":\"7.1.0\",\"download_url\":\"" + releases.getUrl() + "/fc.hex\"}]}");
            // Storage permissions are granted before the page opens, so its file access is not
            // stopped by a permission check.
            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            FCFirmwareFlasherFragment page = show(7, FCFirmwareFlasherFragment.class);
            // A count of 2 with a single board in the JSON puts that board at position 1, which is
            // the one selected.
            idleUntil(() -> page.spinnerChooseBoad.getCount() == 2);
            page.spinnerChooseBoad.setSelection(1);
            idleUntil(() -> page.spinnerFirmwareVersion.getCount() == 2);
            page.spinnerFirmwareVersion.setSelection(1);
            // The load button is only clicked after the page enables it for the chosen version.
            idleUntil(() -> page.load_firmware_btn.isEnabled());
            page.load_firmware_btn.performClick();
            String size = activity.getString(R.string.the_hex_size, 16);
            idleUntil(() -> size.contentEquals(page.loadProgressBarValue.getText()));
            assertEquals(size, page.loadProgressBarValue.getText().toString());
        } finally {
            releases.stop();
        }
    }

    @Test
    public void oldestFlasherListsTheServersReleases() throws Exception {
        File root = Files.createTempDirectory("releases").toFile();
        new File(root, "inavflight").mkdirs();
        // The release list sits under inavflight/ on the release server root, with one F405
        // release.
        Files.writeString(new File(root, "inavflight/inavflight_releases_firmwares.json").toPath(), "{\"F405\":[{"
                + "\"fir_name\":\"fc\",\"ver_name\":\"7.1.0\",\"download_url\":\"https://127.0.0.1/fc.hex\"}]}");
        ReleaseServer releases = new ReleaseServer(root).start();
        try {
            // no page index names it: it is shown where showPage shows the side menu's pages
            FirmwareFlasherFragment page = new FirmwareFlasherFragment();
            // replace swaps out whatever is in the content container, so only this page is
            // attached.
            activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, page).commitNow();
            idleUntil(() -> page.spinnerChooseBoad.getCount() == 2);
            page.spinnerChooseBoad.setSelection(1);
            idleUntil(() -> page.spinnerFirmwareVersion.getCount() == 2);
            // An item reads "version - name", so ver_name 7.1.0 and fir_name fc give "7.1.0 - fc".
            assertEquals("7.1.0 - fc", page.spinnerFirmwareVersion.getItemAtPosition(1));
        } finally {
            releases.stop();
        }
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 150 rounds of 20 ms, so about 3 s real time and 3 s looper time. On timeout it
        // returns quietly and the assertion that follows reports the failure.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            // The sleep gives background threads real time, and the idleFor then runs whatever
            // they posted to the main looper.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void helpCenterListsTheServersArticles() throws Exception {
        AccountServer server = new AccountServer();
        server.start();
        try {
            // One article is seeded, so the list adapter should hold exactly one item.
            server.addHelpArticle(Map.of("title", "Binding a receiver", "url", "https://help.example/rx"));
            HelpCenterFragment page = show(2, HelpCenterFragment.class);
            idleUntil(() -> page.help_center_lv.getAdapter() != null);
            assertEquals(1, page.help_center_lv.getAdapter().getCount());
        } finally {
            server.stop();
        }
    }
}
