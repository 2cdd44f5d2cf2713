/*
 * Drives the app's native screens under Robolectric the way the Flutter side would. Each test
 * builds MainActivity, sends a platform-view "create" call over the cached engine's messenger with
 * StandardMessageCodec-encoded params, and then finds the new fragment in the activity's fragment
 * manager. Calls the app sends toward Dart on flutterCallbackMethodChannel are answered with null
 * and kept in toDart in order, so tests can check both what a screen shows and what it asked of
 * Dart. Connected tests pair connectOverWifi with a FlightControllerStandIn opened in
 * try-with-resources, and the flash tests serve files from a temporary directory through
 * ReleaseServer.
 */
package com.dorrelia.android.FCFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorrelia.android.runcambf.BaseMainActivity;
import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.function.BooleanSupplier;

import app.channel.MethodChannelManager;
import app.msp.MspProtocol;
import app.pelritra.FlasherContainerFragment;
import app.util.FileUtils2;
import fc.config.ConfigFileSource;
import device.BleFlightController;
import device.FlightControllerStandIn;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;
import releaseserver.ReleaseServer;
import service.ConnectHelper;

/** The native screens, opened as the Dart side opens them (native_screen_view). */
@RunWith(RobolectricTestRunner.class)
public class ScreensJobsTest {
    private MainActivity activity;
    private BinaryMessenger dart;
    /**
     * Every call the app makes toward Dart on flutterCallbackMethodChannel, in arrival order.
     * JUnit makes a new instance per test, so the list starts empty each test and is never cleared
     * within one; tests either count matching calls or look at the last one.
     */
    private final List<MethodCall> toDart = new ArrayList<>();
    /**
     * Platform-view id for the next create call; it starts at 0 per test instance and rises by one
     * per open, so no two views in a test share an id.
     */
    private int nextId;

    @Before
    public void launch() throws Exception {
        // Static fields outlive a single test, so the static channel field of MethodChannelManager
        // is set back to null before the activity is built, and whatever an earlier test left
        // there is not carried into this one.
        Field channel = MethodChannelManager.class.getDeclaredField("channel");
        channel.setAccessible(true);
        channel.set(null, null);
        // Set before the activity is built, so any code run during setup() already sees the
        // property.
        System.setProperty("device.host", "127.0.0.1");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The messenger of the engine cached under "a": method calls sent through it reach the
        // handlers the app registered, just as calls from Dart would, which is how every test here
        // drives the screens.
        dart = FlutterEngineCache.getInstance().get("a").getDartExecutor().getDartMessenger();
        // This handler takes the place of the Dart side for this channel; answering success(null)
        // completes each call, so the app's result callbacks are not left waiting.
        new MethodChannel(dart, "flutterCallbackMethodChannel").setMethodCallHandler((call, result) -> {
            toDart.add(call);
            result.success(null);
        });
    }

    /**
     * Opens a screen as a Dart platform view would and returns the first attached fragment of the
     * given type. pairs alternate key and value, so ("modeType", "CLFL") becomes {modeType=CLFL};
     * an odd count throws ArrayIndexOutOfBoundsException at the last key.
     */
    private <T extends Fragment> T open(Class<T> type, Object... pairs) {
        Map<String, Object> params = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) params.put((String) pairs[i], pairs[i + 1]);
        // The params travel as the codec's raw bytes, the form in which a platform-view factory
        // receives creation params; remaining() sizes the copy so that only the encoded bytes are
        // sent.
        ByteBuffer encoded = StandardMessageCodec.INSTANCE.encodeMessage(params);
        byte[] bytes = new byte[encoded.remaining()];
        encoded.get(bytes);
        Map<String, Object> create = new HashMap<>();
        create.put("id", nextId++);
        create.put("viewType", "native_screen_view");
        create.put("params", bytes);
        new MethodChannel(dart, "flutter/platform_views").invokeMethod("create", create);
        // One second of main-looper time lets the create call and the fragment transactions it
        // posts finish before the search.
        idle(1000);
        // Searches every fragment in the manager, so a screen of the same type left over from an
        // earlier open would be found first; this is why the flasher loop removes each container.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /**
     * Advances only Robolectric's paused main looper by virtual time and never sleeps, so work on
     * other threads makes no progress unless the caller also sleeps.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void eachFlasherModeOpensItsScreen() {
        // Each row holds a modeType, an isForWifi flag and the page class that
        // FlasherContainerFragment must show for them; upgradeBluetooth appears twice because
        // isForWifi alone decides between its two pages.
        Object[][] modes = {
                {"upgradeFirmware", false, FCFirmwareFlasherFragmentNew.class},
                {"upgradeBluetooth", false, SettingBLEOADFragment.class},
                {"upgradeBluetooth", true, SettingBLEOADFragmentForWifi.class},
                {"escConfigure", false, BLHeliConfiguratorFragment.class}};
        for (Object[] mode : modes) {
            FlasherContainerFragment container = open(FlasherContainerFragment.class, "modeType", mode[0], "isForWifi", mode[1]);
            // Checks both the type and isAdded(), so a page that was created but never attached
            // still fails; the message names whatever was shown instead.
            assertTrue(mode[0] + " opens " + container.activeFragment,
                    ((Class<?>) mode[2]).isInstance(container.activeFragment) && container.activeFragment.isAdded());
            if (container.activeFragment instanceof FCFirmwareFlasherFragmentNew) {
                ((FCFirmwareFlasherFragmentNew) container.activeFragment).backBtn.performClick();   // back to the Dart side
                // Looks for onBack anywhere among the recorded calls, not only as the last one.
                assertTrue(toDart.stream().anyMatch(c -> c.method.equals("onBack")));
            }
            // commitNow removes the container synchronously, so the next row's open cannot find
            // this one.
            activity.getSupportFragmentManager().beginTransaction().remove(container).commitNow();
        }
    }

    /** Connects as the Dart side does (lib_wifi) to the device stand-in, which must be running. */
    private void connectOverWifi() throws InterruptedException {
        // The shadow WifiManager reports a current connection with the same BSSID as the target
        // map below, and this is set before the connect request goes out.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setBSSID("02:00:00:00:01:01");
        shadowOf(activity.getSystemService(WifiManager.class)).setConnectionInfo(info);
        // Collects whatever the result callback reports (the success value, the error code or
        // "notImplemented"), so the assertion shows which of the three came back.
        List<Object> connected = new ArrayList<>();
        Map<String, Object> target = new HashMap<>();
        target.put("ssid", "FC");
        target.put("bssid", "02:00:00:00:01:01");
        new MethodChannel(dart, "lib_wifi").invokeMethod("startConnectWIFIDevice", target, new MethodChannel.Result() {
            public void success(Object r) { connected.add(r); }
            public void error(String c, String m, Object d) { connected.add(c); }
            public void notImplemented() { connected.add("notImplemented"); }
        });
        // Polls for up to 200 rounds, each 20 ms of looper time plus 20 ms of real sleep (about 4
        // s of each), and stops at the first reply; the sleeps let the connection threads run
        // while idle() delivers the callbacks they post.
        for (int i = 0; i < 200 && connected.isEmpty(); i++) { idle(20); Thread.sleep(20); }
        idle(100);
        // Expects exactly one reply, true; an empty list means the 200 rounds ran out.
        assertEquals(List.of(true), connected);
        assertTrue(BaseMainActivity.isConnected);
    }

    @Test
    public void escMotorTestOpensTheMotorTestPage() throws Exception {
        try (FlightControllerStandIn fc = new FlightControllerStandIn()) {
            connectOverWifi();
            BLHeliConfiguratorFragment page = open(BLHeliConfiguratorFragment.class, "modeType", "escMotorTest");
            // The motor-test mode must show the native motor page and hide the flutter_page view.
            assertEquals(View.VISIBLE, page.getView().findViewById(R.id.motors_test_page).getVisibility());
            assertEquals(View.GONE, page.getView().findViewById(R.id.flutter_page).getVisibility());
        }
    }

    @Test
    public void escMotorsGoBackToTheMinimumWhenTheMotorTestPageIsLeft() throws Exception {
        try (FlightControllerStandIn fc = new FlightControllerStandIn()) {
            connectOverWifi();
            BLHeliConfiguratorFragment page = open(BLHeliConfiguratorFragment.class, "modeType", "escMotorTest");
            page.motors_switch.setChecked(true);
            idle(1000);   // the switch turns on at the end of its animation
            page.motors_seek_addition_master.performClick();   // every motor to 1001
            // Leaving through the ESC page button is the step that should send the motors back to
            // the minimum.
            page.escs_page_btn.performClick();
            idle(1000);
            MethodCall last = null;
            // Keeps the last actionDataNoDialog call, the one sent on leaving; if none was sent,
            // last stays null and reading its arguments throws, failing the test.
            for (MethodCall call : toDart) if (call.method.equals("actionDataNoDialog")) last = call;
            // Expected value: eight motors, each at 1000 written as two bytes, giving 16 entries
            // that alternate 0xE8 and 0x03.
            List<Integer> minimum = new ArrayList<>();
            for (int i = 0; i < 8; i++) minimum.addAll(List.of(0xE8, 0x03));   // 1000, low byte first
            // The arguments are a map, and the motor values are read from its entry under key 214.
            assertEquals(minimum, ((Map<?, ?>) last.arguments).get(214));
        } finally {
            BaseMainActivity.isConnected = false;   // the link flag is static: later tests start unconnected
        }
    }

    @Test
    public void clflSendsACliLineAndShowsTheAnswer() {
        CLFLMainFragment clfl = open(CLFLMainFragment.class, "modeType", "CLFL");
        // showCliFragment is called directly; 100 ms of looper time then attaches the CLI page
        // before its view is read.
        clfl.showCliFragment();
        idle(100);
        View cli = clfl.cliFragment.getView();
        ((EditText) cli.findViewById(R.id.mSearchTv)).setText("version");
        cli.findViewById(R.id.sendBtn).performClick();
        idle(300);
        // The send must be the most recent call toward Dart.
        MethodCall sent = toDart.get(toDart.size() - 1);
        assertEquals("cliData", sent.method);
        // The typed text goes out as bytes with a carriage return appended.
        assertEquals("version\r", new String((byte[]) sent.arguments));
        // the controller's answer, as the link hands text lines on (hex)
        ConnectHelper.INSTANCE.getWifiService().getPropertyChangeSupport()
                .firePropertyChange("WIFI_ACTION_DATA", null, MspProtocol.toHexString("# Betaflight / STM32F405\r\n"));
        idle(1000);
        // contains() only asks that the answer appear somewhere in the view's text.
        assertTrue(((TextView) cli.findViewById(R.id.showContent)).getText().toString().contains("Betaflight / STM32F405"));
    }

    @Test
    public void blackboxAnalyzerPlotsALogAndReportsABrokenOne() throws Exception {
        BlackboxAnalyzerActivity analyzer = open(BlackboxAnalyzerActivity.class, "modeType", "blackboxAnalyzer");
        // "Blackbox demo" loads the app's demo log (1 s at 1 kHz, sticks and gyro noise)
        analyzer.blackboxDemoBtn.performClick();
        // Two seconds of looper time let the demo log load and the chart fill before it is read.
        idle(2000);
        view.mpchart.charts.LineChart chart = analyzer.getView().findViewById(2131297764);
        assertTrue(chart.getLineData() != null && !chart.getLineData().i().isEmpty());
        // An empty log replaces the demo's bytes, so openLoadedLog must fail and report this with
        // a toast instead of plotting.
        analyzer.logBytes = new byte[0];
        analyzer.openLoadedLog();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Sorry, an error occured while trying to open this log"));
    }

    @Test
    public void blackboxAnalyzerLoadsALogFromTheBoardOverWifi() throws Exception {
        try (FlightControllerStandIn fc = new FlightControllerStandIn()) {
            BlackboxAnalyzerActivity analyzer = open(BlackboxAnalyzerActivity.class, "modeType", "blackboxAnalyzer");
            // not connected: Load fc asks the Dart side for a link; it connects over Wi-Fi and reports the link up
            analyzer.loadFcBtn.performClick();
            // Checked right after the click with no idle in between, so the click itself must send
            // startConnect.
            assertTrue(toDart.stream().anyMatch(c -> c.method.equals("startConnect")));
            connectOverWifi();
            Map<String, Object> state = new HashMap<>();
            state.put("connectState", true);
            // bleConnected with connectState true tells the page that the link is up, as the Dart
            // side reports after connecting.
            new MethodChannel(dart, "flutterCallbackMethodChannel").invokeMethod("bleConnected", state);
            TextView info = analyzer.fcInfo;
            // Waits until the board's file list has exactly one entry; info only supplies the
            // failure message.
            waitFor(info, () -> analyzer.bblFilesList.getCount() == 1);
            // Clicking row 0 loads that file; performItemClick only needs the position here, so a
            // null view and id 0 are passed.
            analyzer.bblFilesList.performItemClick(null, 0, 0);
            waitFor(info, () -> info.getText().length() > 0);
            // The loaded bytes must equal the demo log asset read from the source tree; the
            // relative path resolves against the test's working directory.
            assertTrue(Arrays.equals(Files.readAllBytes(new File("src/main/assets/blackbox/bb_demo1.bbl").toPath()), analyzer.logBytes));
            assertEquals("Betaflight-4.3.0", info.getText().toString());
        }
    }

    /** The release server with the module's firmware list and a 10 kB SBGD firmware. */
    private static ReleaseServer moduleFirmwareServer() throws Exception {
        // A fresh temporary directory on each call keeps each test's server files apart.
        File root = Files.createTempDirectory("releases").toFile();
        // 10000 zero bytes; their MD5 goes into the list so the download can be checked against
        // it.
        byte[] firmware = new byte[10000];
        Files.write(new File(root, "module.bin").toPath(), firmware);
        // The list is written after the server starts because its url entry is built from
        // server.getUrl().
        ReleaseServer server = new ReleaseServer(root).start();
        new File(root, "devices").mkdirs();
        Files.writeString(new File(root, "devices/firmware").toPath(), "{\"data\":[{\"version\":\"2.0\",\"name\":\"module.bin\","
                + "\"md5\":\"" + FileUtils2.toHex(MessageDigest.getInstance("MD5").digest(firmware)) + "\",\"chip\":\"SBGD\","
                + "\"url\":\"" + server.getUrl() + "/module.bin\"}]}");
        return server;
    }

    @Test
    @Config(shadows = BleFlightController.class)
    public void bluetoothModuleFirmwareFlashesOverBleToTheEnd() throws Exception {
        // Started outside the try, so the finally block always has a server to stop.
        ReleaseServer server = moduleFirmwareServer();
        try {
            // the Dart side connects to the module over BLE, discovers its services and shares the link's MTU
            BleFlightController.inRange("FC-BLE", "00:11:22:33:44:55");
            // Calls on this channel reach the app's BLE plugin handler as if they came from Dart.
            MethodChannel ble = new MethodChannel(dart, "flutter_blue_plus/methods");
            ble.invokeMethod("connect", Map.of("remote_id", "00:11:22:33:44:55"));
            idle(100);
            ble.invokeMethod("discoverServices", Map.of("remote_id", "00:11:22:33:44:55"));
            // The MTU is shared before the page is opened.
            new MethodChannel(dart, "flutterCallbackMethodChannel").invokeMethod("shareGlobalInfo", Map.of("mtu", 244));
            idle(100);
            SettingBLEOADFragment page = (SettingBLEOADFragment) open(FlasherContainerFragment.class,
                    "modeType", "upgradeBluetooth", "isForWifi", false).activeFragment;
            // The test never picks a firmware, so the page has to load the list from the server
            // and select an entry itself; the test only waits for selectedFirmware.
            waitFor(page.downloadHint, () -> page.selectedFirmware != null);
            page.downloadFirmware.performClick();
            // downloaded and verified, the firmware goes to the module in blocks; the module's answer to 12 ends it
            String restart = activity.getString(R.string.wifi_firmware_restart);
            waitFor(page.downloadHint, () -> page.downloadHint.getText().toString().equals(restart));
            // Once the restart text is shown, the progress must read 100%.
            assertEquals("100%", page.uploaded_progress_value.getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void bluetoothModuleFirmwareFlashesOverWifiToTheEnd() throws Exception {
        // Started before the try-with-resources block, so finally stops it after the device has
        // been closed.
        ReleaseServer server = moduleFirmwareServer();
        try (FlightControllerStandIn fc = new FlightControllerStandIn()) {
            connectOverWifi();
            SettingBLEOADFragmentForWifi page = (SettingBLEOADFragmentForWifi) open(FlasherContainerFragment.class,
                    "modeType", "upgradeBluetooth", "isForWifi", true).activeFragment;
            // The hint view is looked up by id here, where the BLE page's test uses the
            // downloadHint field.
            TextView hint = page.getView().findViewById(R.id.downloadHint);
            waitFor(hint, () -> page.selectedFirmware != null);
            page.downloadFirmware.performClick();
            // downloaded and verified, the page asks the Dart side to move the module to Wi-Fi; it answers
            waitFor(hint, () -> toDart.stream().anyMatch(c -> c.method.equals("bt2Wifi")));
            Map<String, Object> state = new HashMap<>();
            state.put("connectState", true);
            // The Dart side's answer that the module is reachable over Wi-Fi, after which the page
            // goes on to send the firmware.
            new MethodChannel(dart, "flutterCallbackMethodChannel").invokeMethod("bt2WifiConnected", state);
            String success = activity.getString(R.string.firmware_upgrade_success);
            waitFor(hint, () -> hint.getText().toString().equals(success));
        } finally {
            server.stop();
        }
    }

    @Test
    public void fcFirmwareFlashesOverWifiToTheEnd() throws Exception {
        // the release server lists one INAV release for a board: a hex of two blocks in two flash sectors
        File root = Files.createTempDirectory("releases").toFile();
        // Two runs: 6000 bytes at offset 0 (375 records) and 2960 bytes at 0x4000 (185 records),
        // with nothing between 0x1770 and 0x4000.
        Files.writeString(new File(root, "inav_7.1.0_MATEKF405.hex").toPath(), hex(0, 6000, 0x4000, 2960));
        ReleaseServer server = new ReleaseServer(root).start();
        new File(root, "inavflight").mkdirs();
        // The release list is keyed by board and gives the name, version and download url of the
        // single release.
        Files.writeString(new File(root, "inavflight/inavflight_releases_firmwares.json").toPath(), "{\"MATEKF405\":[{"
                + "\"fir_name\":\"inav_7.1.0_MATEKF405\",\"ver_name\":\"7.1.0\",\"download_url\":\""
                + server.getUrl() + "/inav_7.1.0_MATEKF405.hex\"}]}");
        try (FlightControllerStandIn fc = new FlightControllerStandIn()) {
            FCFirmwareFlasherFragmentNew page = (FCFirmwareFlasherFragmentNew) open(FlasherContainerFragment.class,
                    "modeType", "upgradeFirmware").activeFragment;
            page.type_inav_btn.performClick();
            page.load_firmware_online_btn.performClick();
            // The one board from the server brings the count to 2, and that board is picked at
            // index 1 below.
            waitFor(page.firmware_burn_tip, () -> page.spinnerChooseBoad.getCount() == 2);
            // a user's pause before each pick: the other lists the page loads and the selection events settle
            idle(1000);
            page.spinnerChooseBoad.setSelection(1);
            waitFor(page.firmware_burn_tip, () -> page.spinnerFirmwareVersion.getCount() == 2);
            idle(1000);
            page.spinnerFirmwareVersion.setSelection(1);
            // Waits until the download button is enabled, a sign that the version choice has been
            // taken in, before clicking it.
            waitFor(page.firmware_burn_tip, () -> page.download_firmware_btn.isEnabled());
            page.download_firmware_btn.performClick();
            // the download's bar runs to its end (its timer ends with it) before the flash starts
            waitFor(page.download_progressBar_tip, () -> page.download_progressBar.getProgress() == 100);
            flashToTheEnd(page);

            // a firmware file imported into the downloads folder flashes from the page's local files
            Files.writeString(new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "inav_imported.hex").toPath(),
                    hex(0, 4096));
            // mBack and then the type button start a new choice, this time from the download
            // record list.
            page.mBack.performClick();
            page.type_inav_btn.performClick();
            page.load_firmware_download_record_btn.performClick();
            idle(1000);
            // Clicks only the row whose ConfigFileSource file is the imported one; any other files
            // in the folder are skipped.
            for (int i = 0; i < page.offline_file_list.getCount(); i++) {
                if (((ConfigFileSource) page.offline_file_list.getItemAtPosition(i)).getFile().getName().equals("inav_imported.hex")) {
                    page.offline_file_list.performItemClick(null, i, i);
                }
            }
            flashToTheEnd(page);
            // Two successes: one for the online firmware and one for the imported file.
            assertEquals(2, toDart.stream().filter(c -> c.method.equals("fcFirmwareBurningSuccess")).count());
        } finally {
            server.stop();
        }
    }

    @Test
    public void fcFlasherReadsAStartAddressWithHexLetters() throws Exception {
        FCFirmwareFlasherFragmentNew page = (FCFirmwareFlasherFragmentNew) open(FlasherContainerFragment.class,
                "modeType", "upgradeFirmware").activeFragment;
        // A 16-byte image whose end record is preceded by a type 05 start-address record; its
        // checksum 0x41 is the two's complement of 04+00+00+05+08+00+01+AD = 0xBF.
        Files.writeString(new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "start.hex").toPath(),
                hex(0, 16).replace(":00000001FF", ":04000005080001AD41\n:00000001FF"));
        page.firmwareFileName = "start.hex";
        page.parseFirmwareFile(false);
        // hasEndRecord shows that parsing reached the end record.
        waitFor(page.firmware_burn_tip, () -> page.hasEndRecord);
        // The data bytes 08 00 01 AD, hex letters included, must be read as 0x080001AD.
        assertEquals(0x080001AD, page.startAddress);
    }

    @Test
    public void btflFirmwareIsBuiltAndFlashesOverWifi() throws Exception {
        // the build API's files: a board and its release (labelled release id first), the release's build
        // options, the answer to the posted build request and its status, and the built firmware
        File root = Files.createTempDirectory("build").toFile();
        write(root, "api/targets/index.json", "[{\"target\":\"MATEKF405\"}]");
        write(root, "api/targets/MATEKF405", "[{\"release\":\"4.5.1\",\"type\":\"Stable\"}]");
        write(root, "api/builds/4.5.1/MATEKF405", "{\"cloudBuild\":true,\"releaseType\":\"Stable\",\"release\":\"4.5.1\","
                + "\"target\":\"MATEKF405\",\"manufacturer\":\"MTKS\",\"mcu\":\"STM32F405\"}");
        // The build request's answer gives key k1, which the status path below uses, along with
        // the url of the built file.
        write(root, "api/builds/index.json", "{\"key\":\"k1\",\"url\":\"/btfl.hex\",\"file\":\"btfl.hex\"}");
        write(root, "api/builds/k1/status", "{\"status\":\"success\"}");
        write(root, "btfl.hex", hex(0, 4096));
        ReleaseServer server = new ReleaseServer(root).start();
        try (FlightControllerStandIn fc = new FlightControllerStandIn()) {
            connectOverWifi();
            FCFirmwareFlasherFragmentNew page = (FCFirmwareFlasherFragmentNew) open(FlasherContainerFragment.class,
                    "modeType", "upgradeFirmware").activeFragment;
            page.type_pelritra_btn.performClick();
            page.load_firmware_online_btn.performClick();
            waitFor(page.firmware_burn_tip, () -> page.spinnerChooseBoad.getCount() == 2);
            idle(1000);
            page.spinnerChooseBoad.setSelection(1);
            waitFor(page.firmware_burn_tip, () -> page.spinnerFirmwareVersion.getCount() == 2);
            // The version row joins the release and the target with " - ".
            assertEquals("4.5.1 - MATEKF405", page.spinnerFirmwareVersion.getItemAtPosition(1));
            idle(1000);
            page.spinnerFirmwareVersion.setSelection(1);
            // the build options come from /api/builds/4.5.1/MATEKF405
            waitFor(page.firmware_burn_tip, () -> page.menuEntry != null);
            assertEquals("4.5.1", page.menuEntry.getRelease());
            idle(1000);
            waitFor(page.firmware_burn_tip, () -> page.download_firmware_btn.isEnabled());
            page.download_firmware_btn.performClick();
            flashToTheEnd(page);
            // Exactly one success, since only one flash ran in this test.
            assertEquals(1, toDart.stream().filter(c -> c.method.equals("fcFirmwareBurningSuccess")).count());
        } finally {
            server.stop();
        }
    }

    /**
     * Writes text at a path relative to root, creating parent folders first so nested API paths
     * work; Files.writeString replaces an existing file.
     */
    private static void write(File root, String path, String text) throws java.io.IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text);
    }

    /** Intel HEX at base 0x08000000: 16-byte data records for each run (offset, length), then the end record. */
    private static String hex(int... runs) {
        // The extended linear address record sets the upper 16 address bits to 0x0800, so each
        // record's 16-bit offset is added to 0x08000000.
        StringBuilder hex = new StringBuilder(":020000040800F2\n");
        // runs is read in pairs, so its length must be even; each run is written in whole 16-byte
        // records, so a length that is not a multiple of 16 is rounded up.
        for (int r = 0; r < runs.length; r += 2) {
            for (int a = runs[r]; a < runs[r] + runs[r + 1]; a += 16) {
                // The checksum adds the byte count 16, both address bytes and the record type 0,
                // and then each data byte.
                int sum = 16 + (a >> 8) + (a & 0xFF);
                // The address field holds four hex digits, so offsets must stay below 0x10000
                // under the single extended address record.
                hex.append(String.format(":10%04X00", a));
                for (int k = 0; k < 16; k++) {
                    // Each byte is seven times its offset, cut to 8 bits, so the data in every
                    // record depends on its address.
                    int v = (a + k) * 7 & 0xFF;
                    sum += v;
                    hex.append(String.format("%02X", v));
                }
                // Two's complement of the byte sum. For offset 0, the data 0, 7, ... 105 sum to
                // 840; adding 16 gives 856, and -856 & 0xFF = 0xA8.
                hex.append(String.format("%02X\n", -sum & 0xFF));
            }
        }
        // The end record closes the file; fcFlasherReadsAStartAddressWithHexLetters puts its start
        // record in front of it by text replacement.
        return hex.append(":00000001FF\n").toString();
    }

    /** From the connect step: the page asks the Dart side to connect, which connects to the stand-in and answers. */
    private void flashToTheEnd(FCFirmwareFlasherFragmentNew page) throws InterruptedException {
        TextView tip = page.firmware_burn_tip;
        // Kept so the start of the burn can be seen: a different timer object means the burn's
        // progress timer was created.
        Timer before = page.timer;
        // Counts the success calls already recorded, so a second flash in the same test is judged
        // only by the calls it adds.
        long successes = toDart.stream().filter(c -> c.method.equals("fcFirmwareBurningSuccess")).count();
        waitFor(tip, () -> page.currentStep == 4);
        page.btn_step2_wifi.performClick();
        // The click must send startConnect at once, as the most recent call.
        assertEquals("startConnect", toDart.get(toDart.size() - 1).method);
        connectOverWifi();
        Map<String, Object> state = new HashMap<>();
        state.put("connectState", true);
        // Reports the link as up; after 100 ms of looper time the page must be at step 5.
        new MethodChannel(dart, "flutterCallbackMethodChannel").invokeMethod("bt2WifiConnected", state);
        idle(100);
        assertEquals(5, page.currentStep);
        // the burn starts (its progress timer) on a busy main thread, as under load: the timer's ticks run
        // before the board's first stage report is handled, and none of them reports a success
        waitFor(tip, () -> page.timer != before);
        // Real time only: the timer's thread keeps running while the main looper stands still, so
        // the work its ticks post waits in the queue.
        Thread.sleep(1500);
        // 50 ms of looper time then runs the queued work, and none of it may add a success call.
        idle(50);
        assertEquals(successes, toDart.stream().filter(c -> c.method.equals("fcFirmwareBurningSuccess")).count());
        String success = activity.getString(R.string.burn_success);
        waitFor(tip, () -> success.contentEquals(tip.getText()));
    }

    /**
     * Polls the condition for up to 500 rounds of 20 ms looper time plus 20 ms sleep, about 10 s
     * of each; on timeout the assertion message carries the hint view's text.
     */
    private static void waitFor(TextView hint, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) { idle(20); Thread.sleep(20); }
        assertTrue("hint: " + hint.getText(), done.getAsBoolean());
    }
}
