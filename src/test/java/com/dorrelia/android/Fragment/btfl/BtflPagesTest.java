package com.dorrelia.android.Fragment.btfl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorrelia.android.runcambf.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.channel.MethodChannelManager;
import app.msp.MspProtocol;
import app.pelritra.PelritraHostFragment;
import device.FlightControllerStandIn;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;

@RunWith(RobolectricTestRunner.class)
public class BtflPagesTest {
    private BinaryMessenger dart;
    private MainActivity activity;
    private org.robolectric.android.controller.ActivityController<MainActivity> controller;
    private final List<MethodCall> sent = new ArrayList<>();

    @Before
    public void launch() throws Exception {
        java.lang.reflect.Field channel = MethodChannelManager.class.getDeclaredField("channel");
        channel.setAccessible(true);
        channel.set(null, null);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        dart = FlutterEngineCache.getInstance().get("a").getDartExecutor().getDartMessenger();
        new MethodChannel(dart, "flutterCallbackMethodChannel").setMethodCallHandler((call, result) -> sent.add(call));
        // Flutter shares the connection (API version, firmware) before it opens a page
        new MethodChannel(dart, "flutterCallbackMethodChannel").invokeMethod("shareGlobalInfo",
                new HashMap<>(Map.of("apiVersion", "1.46.0", "fcIdentifier", "BTFL", "isDemoMode", true)));
    }

    /** Opens the platform view as the Dart side does, then plays two rounds of the Flutter poller's demo requests (it repeats them). */
    private PelritraHostFragment open(String pageType, int... codes) {
        PelritraHostFragment host = show(pageType, "demo");
        MspProtocol.inputBuffer = "";
        for (int round = 0; round < 2; round++) for (int code : codes) request(code);
        return host;
    }

    private PelritraHostFragment show(String pageType, String mode) {
        Map<String, Object> params = new HashMap<>(Map.of("modeType", "BTFL", "pageType", pageType, "mode", mode));
        java.nio.ByteBuffer encoded = StandardMessageCodec.INSTANCE.encodeMessage(params);
        byte[] bytes = new byte[encoded.remaining()];
        encoded.get(bytes);
        new MethodChannel(dart, "flutter/platform_views").invokeMethod("create", new HashMap<>(Map.of("id", 0, "viewType", "native_screen_view", "params", bytes)));
        shadowOf(Looper.getMainLooper()).idle();
        PelritraHostFragment host = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof PelritraHostFragment) host = (PelritraHostFragment) f;
        return host;
    }

    /** Connects to the device stand-in as the Dart side does (lib_wifi), then opens the page. */
    private PelritraHostFragment connectAndShow(String pageType) throws Exception {
        launch();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setBSSID("02:00:00:00:01:01");
        shadowOf(activity.getSystemService(WifiManager.class)).setConnectionInfo(info);
        List<Object> connected = new ArrayList<>();
        new MethodChannel(dart, "lib_wifi").invokeMethod("startConnectWIFIDevice", new HashMap<>(Map.of("ssid", "FC", "bssid", "02:00:00:00:01:01")), new MethodChannel.Result() {
            public void success(Object r) { connected.add(r); }
            public void error(String c, String m, Object d) { connected.add(c); }
            public void notImplemented() { connected.add("notImplemented"); }
        });
        await(() -> !connected.isEmpty());
        assertEquals(List.of(true), connected);
        MspProtocol.inputBuffer = "";
        return show(pageType, "");
    }

    /** Disconnects as the Dart side does and closes the page (one page listens at a time, as in the app). */
    private void close(PelritraHostFragment host) {
        new MethodChannel(dart, "lib_wifi").invokeMethod("disConnectWIFIDevice", null);
        activity.getSupportFragmentManager().beginTransaction().remove(host).commitNow();
    }

    /** Writes on the passthrough channel as the Dart side does: an MSP request, or CLI bytes. */
    private void write(byte[] data) {
        new MethodChannel(dart, "lib_wifi").invokeMethod("writeData", new HashMap<>(Map.of("data", data, "isCMD", false)));
    }

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    private static boolean shows(View view, String value) {
        List<String> shown = new ArrayList<>();
        texts(view, shown);
        return shown.stream().anyMatch(text -> text.contains(value));
    }

    private void request(int code) {
        new MethodChannel(dart, "flutterCallbackMethodChannel").invokeMethod("getDemoData", MspProtocol.buildFrame(code, null));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
    }

    private String saved() {
        String json = "";
        for (MethodCall call : sent) if (call.method.equals("saveDataList")) json = (String) call.arguments;
        return json;
    }

    /** Each page opens under modeType BTFL and shows a value from the demo replies the poller asks for. */
    @Test
    public void eachPageShowsDemoValues() {
        Object[][] pages = {
                {"setup", new int[]{110, 106, 12298}, "2.18 V"},
                {"ports", new int[]{4105}, "USB VCP"},
                {"configuration", new int[]{36, 44, 90, 99, 240, 132, 38, 96}, "NMEA"},
                {"power", new int[]{32, 36, 40, 56, 128, 129, 130}, "16.8 V"},
                {"pid", new int[]{112, 92, 94, 117}, "56"},
                {"receiver", new int[]{44, 105, 125, 111}, "1775"},
                {"modes", new int[]{116, 119, 34, 238, 105}, "Min:1800"},
                {"adjustments", new int[]{52, 105}, "Min: 900"},
                {"motors", new int[]{42, 61, 90, 92, 102, 110, 124, 131}, "Quad X"},
                {"osd", new int[]{84}, "MinimOSD"},            // the demo OSD config has no OSD flags
                {"failsafe", new int[]{75, 77, 135, 44, 34}, "10.0"},
        };
        StringBuilder failed = new StringBuilder();
        for (Object[] page : pages) {
            try {
                launch();
                PelritraHostFragment host = open((String) page[0], (int[]) page[1]);
                List<String> shown = new ArrayList<>();
                texts(host.getView(), shown);
                if (shown.stream().noneMatch(text -> text.contains((String) page[2]))) failed.append(page[0]).append(": ").append(shown).append("\n");
            } catch (Throwable e) {
                failed.append(page[0]).append(": ").append(e).append("\n");
            }
        }
        assertEquals("", failed.toString());
    }

    /** A page the framework re-creates with the activity (no-argument constructor) comes back with its page. */
    @Test
    public void recreatedHostKeepsItsPage() {
        show("led", "demo");
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        PelritraHostFragment host = null;
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) if (f instanceof PelritraHostFragment) host = (PelritraHostFragment) f;
        assertTrue("the LED page is shown again", host.ledStripFragment != null);
    }

    /** LED strip, CLI and VTX show what the device stand-in answers to the Dart side's requests over Wi-Fi; the VTX page's band and channel picks go out with Save (89), and Load table shows a preset and loads a saved file. */
    @Test
    public void ledCliAndVtxShowTheDevicesValues() throws Exception {
        System.setProperty("device.host", "127.0.0.1");
        try (FlightControllerStandIn fc = new FlightControllerStandIn()) {
            // the INAV LED page's colour dialog, open as its page is disposed, goes with it
            app.util.LedColorDialogs.colors = null;   // no palette read yet, as on a new start
            Fragment inavLed = new com.dorrelia.android.Fragment.inav.INAVLEDStripFragment();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, inavLed).commitNow();
            inavLed.getView().findViewById(com.dorrelia.android.R.id.orientationColorBtn).performClick();
            activity.getSupportFragmentManager().beginTransaction().remove(inavLed).commitNow();

            PelritraHostFragment host = connectAndShow("led");
            View led = host.getView();
            for (int code : new int[]{46, 48, 127, 12296}) write(MspProtocol.buildFrame(code, null));
            await(() -> shows(led, "120"));
            assertTrue("LED effect frequency", shows(led, "120"));
            assertTrue("loading sends no values back", sent.stream().noneMatch(call -> call.method.equals("actionDataNoDialog")));
            BTFLLEDStripFragment ledPage = host.ledStripFragment;
            assertTrue("LEDs placed", ledPage.mSeatTable.getLEDStripsNum() > 0);
            led.findViewById(com.dorrelia.android.R.id.clearAllBtn).performClick();
            assertEquals(0, ledPage.mSeatTable.getLEDStripsNum());
            led.findViewById(com.dorrelia.android.R.id.llColorN).performClick();     // a mode colour row: selected
            assertEquals(com.dorrelia.android.R.drawable.shape_rect_selected, shadowOf(ledPage.llColorN.getBackground()).getCreatedFromResId());
            close(host);

            host = connectAndShow("vtx");
            View vtx = host.getView();
            write(MspProtocol.buildFrame(88, null));
            for (int band = 1; band <= 2; band++) write(MspProtocol.buildFrame(137, List.of(band)));
            for (int level = 1; level <= 3; level++) write(MspProtocol.buildFrame(138, List.of(level)));
            await(() -> shows(vtx, "FATSHARK"));
            assertTrue("VTX device and table", shows(vtx, "SmartAudio") && shows(vtx, "FATSHARK"));
            BTFLNewVTXFragment vtxPage = host.newVtxFragment;
            assertEquals("the board's channel", "CH 1", vtxPage.spinner_vtx_channel.getSelectedItem());
            vtxPage.spinner_vtx_band.setSelection(2);                                  // FATSHARK
            shadowOf(Looper.getMainLooper()).idle();
            vtxPage.spinner_vtx_channel.setSelection(3);                               // CH 3
            vtx.findViewById(com.dorrelia.android.R.id.save_btn).performClick();
            assertTrue(saved(), saved().startsWith("[{\"89\":[0,0,1,0,0,0,0,2,3,"));     // band 2, channel 3
            vtx.findViewById(com.dorrelia.android.R.id.vtx_load_table_btn).performClick();
            android.app.Dialog tables = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            tables.findViewById(2131297708).performClick();                            // the presets
            ((android.widget.ListView) tables.findViewById(2131297717)).performItemClick(null, 6, 6);   // SmartAudio 2.1 (USA)
            List<String> table = new ArrayList<>();
            texts(vtx, table);
            assertTrue(table.toString(), table.containsAll(List.of("RACEBAND", "5917", "29", "800")));   // a band, its power value and label
            assertEquals(activity.getString(2131889214), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            java.nio.file.Files.writeString(new java.io.File(activity.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "mytable.json").toPath(),
                    "{\"vtx_table\": {\"bands_list\": [{\"name\": \"MYBAND\", \"letter\": \"M\", \"is_factory_band\": false, \"frequencies\": [5650, 5700]}],"
                    + " \"powerlevels_list\": [{\"value\": 14, \"label\": \"25\"}]}}");
            vtx.findViewById(com.dorrelia.android.R.id.vtx_load_table_btn).performClick();
            android.app.Dialog byAddress = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            byAddress.findViewById(2131297706).performClick();                         // from an address where nothing answers
            ((TextView) byAddress.findViewById(2131299228)).setText("http://127.0.0.1:9/mytable.json");
            byAddress.findViewById(2131299227).performClick();
            await(() -> byAddress.findViewById(2131297085).getVisibility() == View.GONE);   // the download has ended
            assertTrue("a failed download loads no table", byAddress.isShowing() && !shows(vtx, "MYBAND"));
            byAddress.dismiss();
            vtx.findViewById(com.dorrelia.android.R.id.vtx_load_table_btn).performClick();
            tables = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            tables.findViewById(2131297710).performClick();                            // the saved files
            android.widget.ListView files = tables.findViewById(2131297712);
            shadowOf(files).populateItems();
            assertTrue("the file listed", shows(files, "mytable.json"));
            files.performItemClick(null, 0, 0);
            assertTrue("its band", shows(vtx, "MYBAND"));
            vtx.findViewById(com.dorrelia.android.R.id.save_btn).performClick();
            assertTrue(saved(), saved().contains(",1,2,1,0]}") && saved().contains("{\"227\":[1,6,77,89,66,65,78,68,77,") && saved().contains("{\"228\":[1,14,0,2,50,53]}"));
            close(host);

            host = connectAndShow("cli");
            write("#".getBytes());                               // the Dart side enters CLI mode
            View cli = host.cliFragment.getView();
            ((TextView) cli.findViewById(com.dorrelia.android.R.id.mSearchTv)).setText("get vtx_freq");
            cli.findViewById(com.dorrelia.android.R.id.sendBtn).performClick();
            for (MethodCall call : sent) if (call.method.equals("cliData")) write((byte[]) call.arguments);
            await(() -> shows(cli, "vtx_freq = 5865"));
            assertTrue("CLI answer", shows(cli, "vtx_freq = 5865"));
            close(host);
        }
    }

    /** A value changed on motors, pid, receiver, ports and configuration goes out with the page's save. */
    @Test
    public void changedValuesAreSentWhenSaved() throws Exception {
        BTFLMotorsFragment motors = open("motors", 42, 61, 90, 92, 102, 110, 124, 131).motorsFragment;
        motors.minThrottleStepper.setValue(1055);
        motors.getView().findViewById(com.dorrelia.android.R.id.Save).performClick();   // protocol unchanged: no dialog
        assertTrue(saved(), saved().contains("\"222\":[31,4,"));

        launch();
        BTFLPIDFragment pid = open("pid", 112, 92, 94, 117, 111).pidFragment;
        pid.pids[0][0] = 77;
        pid.superRollRate.setText("0.85");                  // the roll rate shown (0.7 in the demo)
        pid.saveBtn.performClick();
        // with the advanced settings (95) and filters (93) as the replies gave them, and the rates (204)
        assertTrue(saved(), saved().matches("\\[\\{\"202\":\\[77,.*\\{\"95\":\\[0,0,0,0,0,0,0,0,100,.*\\{\"93\":\\[.*\\{\"204\":\\[100,0,85,70,70,.*\\{\"250\":\\[\\]\\}\\]"));

        launch();
        BTFLReceiverFragment receiver = open("receiver", 44, 105, 125, 111).receiverFragment;
        receiver.rcDeadbandStepper.setValue(7);
        receiver.getView().findViewById(2131298592).performClick();
        assertTrue(saved(), saved().contains("\"218\":[7,"));

        launch();
        BTFLConfigurationFragment configuration = open("configuration", 36, 44, 90, 99, 240, 132, 38, 96).configurationFragment;
        configuration.spinnerPidloop.setSelection(2);
        configuration.saveBtn.performClick();
        assertTrue(saved(), saved().matches(".*\"91\":\\[\\d+,3,.*"));

        launch();
        BTFLPortsFragment ports = open("ports", 4105).portsFragment;
        ((java.util.List<String>) ((fc.config.LogBuffer) ports.portList.get(ports.portList.size() - 1)).getFunctions()).add("GPS");
        ports.saveBtn.performClick();
        assertTrue(saved(), saved().contains("\"4106\""));

        launch();
        BTFLAdjustmentsFragment adjustments = open("adjustments", 52, 105).adjustmentsFragment;
        adjustments.save_btn.performClick();
        assertTrue(saved(), saved().matches("\\[\\{\"53\":\\[0,.*\\{\"250\":\\[\\]\\}\\]"));

        launch();
        BTFLPowerAndBatteryFragment power = open("power", 32, 36, 40, 56, 128, 129, 130).powerAndBatteryFragment;
        power.capacityStepper.setValue(50);
        power.getView().findViewById(com.dorrelia.android.R.id.saveBtn).performClick();
        assertTrue(saved(), saved().matches(".*\"33\":\\[\\d+,\\d+,\\d+,50,0,.*"));

        launch();
        BTFLModesFragment modes = open("modes", 116, 119, 34, 238, 105).modesFragment;
        List<String> names = new ArrayList<>();
        for (fc.config.ModeEntity row : modes.modeRows) names.add(row.getModeName());
        assertTrue(names.toString(), names.contains("ARM") && names.contains("VTX PIT MODE"));
        for (int i = 0; i < 4; i++) modes.getView().findViewById(com.dorrelia.android.R.id.addratiobutton).performClick();
        modes.saveBtn.performClick();
        // the board's range and four new ones, then the rest of its 20 slots cleared
        assertTrue(saved(), saved().contains("{\"35\":[4,0,255,16,32,0,0]},{\"35\":[5,0,0,0,0,0,0]}")
                && saved().endsWith("{\"35\":[19,0,0,0,0,0,0]},{\"250\":[]}]"));
    }

    /** MSP sharing a port with FrSky telemetry is no conflict: the ports go out with Save. */
    @Test
    public void mspWithTelemetryOnOnePortIsSaved() {
        BTFLPortsFragment ports = open("ports", 4105).portsFragment;
        List<String> functions = (List<String>) ((fc.config.LogBuffer) ports.portList.get(ports.portList.size() - 1)).getFunctions();
        functions.clear();
        functions.addAll(List.of("MSP", "TELEMETRY_FRSKY"));
        ports.saveBtn.performClick();
        assertTrue(saved(), saved().contains("\"4106\""));
    }

    /** On a connection that may write (not demo data), the adjustments page offers Save. */
    @Test
    public void adjustmentsOfferSaveWhenConnected() {
        new MethodChannel(dart, "flutterCallbackMethodChannel").invokeMethod("shareGlobalInfo",
                new HashMap<>(Map.of("apiVersion", "1.46.0", "fcIdentifier", "BTFL", "isDemoMode", false)));
        assertEquals(View.VISIBLE, open("adjustments", 52, 105).adjustmentsFragment.save_btn.getVisibility());
    }

    /** The blackbox logging settings (81) on API 1.46: device, rate num and denom, p ratio and sample rate, each once. */
    @Test
    public void blackboxLoggingSaveSendsEachFieldOnce() {
        BTFLBlackboxFragment blackbox = new BTFLBlackboxFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, blackbox).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));   // the query chain starts
        model.AdvancedConfig advanced = new model.AdvancedConfig();
        advanced.gyroSyncDenom = 1;
        advanced.pidProcessDenom = 2;
        blackbox.onMessage(90, advanced);
        fc.config.BlackboxConfig config = new fc.config.BlackboxConfig();
        config.setSupported(true);
        config.setRateNum(1);
        config.setRateDenom(2);
        config.setPDenom(32);
        config.setSampleRate(1);
        blackbox.onMessage(80, config);
        shadowOf(Looper.getMainLooper()).idle();
        blackbox.getView().findViewById(com.dorrelia.android.R.id.saveRebootBtn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertEquals(81, activity.pendingCode);
        assertEquals(List.of(0, 1, 2, 32, 0, 1), activity.pendingData);
    }

    /** Little-endian payload bytes from (width, value) pairs: le(1, 2, 2, 1900) is [2, 108, 7]. */
    private static int[] le(int... widthValue) {
        List<Integer> bytes = new ArrayList<>();
        for (int i = 0; i < widthValue.length; i += 2) for (int b = 0; b < widthValue[i]; b++) bytes.add(widthValue[i + 1] >> (8 * b) & 255);
        return bytes.stream().mapToInt(Integer::intValue).toArray();
    }

    private static int[] cat(int[]... parts) {
        return java.util.Arrays.stream(parts).flatMapToInt(java.util.Arrays::stream).toArray();
    }

    private static List<Integer> list(int[] bytes) {
        return java.util.Arrays.stream(bytes).boxed().collect(java.util.stream.Collectors.toList());
    }

    /**
     * Opens the page in demo mode and hands it the board's replies (code, payload, ...) as the link does: an
     * MSP v1 reply frame, v2 above 254; a null payload is the demo's reply.
     */
    private PelritraHostFragment board(String pageType, Object... replies) throws Exception {
        launch();
        PelritraHostFragment host = show(pageType, "demo");
        for (int i = 0; i < replies.length; i += 2) {
            if (replies[i + 1] == null) {
                request((Integer) replies[i]);
                continue;
            }
            byte[] frame = MspProtocol.buildFrame((Integer) replies[i], list((int[]) replies[i + 1]));
            frame[2] = '>';
            host.sendCommand(MspProtocol.toHexString(frame));
            shadowOf(Looper.getMainLooper()).idle();
        }
        return host;
    }

    /** Notes in failed where the frames the last Save sent under code differ from the board's payloads they echo. */
    private void expect(StringBuilder failed, String page, int code, int[]... board) throws Exception {
        List<List<Integer>> expected = new ArrayList<>(), frames = new ArrayList<>();
        for (int[] payload : board) expected.add(list(payload));
        org.json.JSONArray batch = new org.json.JSONArray(saved());
        for (int i = 0; i < batch.length(); i++) {
            org.json.JSONArray bytes = batch.getJSONObject(i).optJSONArray(code + "");
            if (bytes != null) frames.add(list(java.util.stream.IntStream.range(0, bytes.length()).map(bytes::optInt).toArray()));
        }
        if (!frames.equals(expected)) failed.append(page).append(' ').append(code).append(": board ").append(expected).append(", sent ").append(frames).append('\n');
    }

    /**
     * A Save with no edit sends back what the board gave: each page is handed the API 1.46 replies of a
     * board whose fields hold distinct non-zero values within their ranges (two-valued ones 0 and 1,
     * fields the firmware no longer reads as it sends them), and each frame it sends is compared with
     * the reply it echoes, in the set frame's layout. On the demo board the failsafe guard time (0.4 s)
     * is held at the page's own minimum for API 1.46, 1.0 s; a + on a decimal stepper goes out as the
     * new value and a calibration sends the new scale.
     */
    @Test
    public void saveWithNoEditEchoesTheBoardsValues() throws Exception {
        StringBuilder failed = new StringBuilder();
        int[] features = le(4, 0x10008488);     // serial RX, GPS, telemetry, RSSI ADC, anti gravity
        // the receiver config (44): provider, stick max/center/min, bind, rx min/max, interpolation and interval,
        // air mode threshold, SPI protocol/id/channels, camera angle, interpolation channels, smoothing type,
        // setpoint/feedforward cutoffs, input/derivative type, USB type, auto smoothness, smoothing mode, ELRS UID
        int[] rx = le(1, 3, 2, 1905, 2, 1504, 2, 1052, 1, 6, 2, 887, 2, 2113, 1, 2, 1, 19, 2, 1032, 1, 7, 4, 0x0A0B0C0D, 1, 9,
                1, 31, 1, 11, 1, 16, 1, 37, 1, 41, 1, 12, 1, 13, 1, 14, 1, 43, 1, 1, 1, 21, 1, 22, 1, 23, 1, 24, 1, 25, 1, 26);
        int[] arming = le(1, 5, 1, 1, 1, 25);   // disarm delay, (kill switch), small angle
        // the advanced config (90): gyro denom (1 from API 1.43), pid denom, unsynced PWM, motor protocol, PWM rate,
        // idle 4.53 %, 32 kHz (0 from API 1.41), inversion, gyro to use, high FSR, calibration threshold and
        // duration, yaw offset, overflow check, debug mode, debug mode count (read only)
        int[] advanced = le(1, 1, 1, 3, 1, 0, 1, 6, 2, 490, 2, 453, 1, 0, 1, 1, 1, 2, 1, 1, 1, 48, 2, 125, 2, 33, 1, 2, 1, 7, 1, 60);
        // the filters (92); the 8-bit gyro lowpass is the low byte of the 16-bit one, as the board sends it
        int[] filters = le(1, 245, 2, 102, 2, 103, 2, 404, 2, 305, 2, 206, 2, 107, 2, 408, 2, 309, 1, 1, 1, 2, 1, 0, 2, 245, 2, 415,
                1, 1, 1, 0, 2, 217, 1, 1, 2, 221, 2, 522, 2, 123, 2, 224, 1, 25, 1, 26, 2, 327, 2, 128, 1, 3, 1, 130, 2, 631, 1, 5, 1, 3);
        // the PID advanced settings (94); the old 8-bit D setpoint weight is the low byte of its 16-bit successor
        int[] pidAdvanced = le(2, 301, 2, 302, 2, 303, 1, 4, 1, 5, 1, 6, 1, 9, 1, 8, 1, 10, 1, 11, 2, 612, 2, 613, 1, 55, 1, 14,
                2, 315, 2, 3516, 2, 9, 1, 17, 1, 18, 1, 19, 1, 20, 1, 21, 1, 22, 1, 23, 2, 124, 2, 125, 2, 126, 1, 27, 1, 28, 1, 29,
                1, 30, 1, 31, 1, 32, 1, 33, 1, 34, 1, 35, 1, 36, 1, 4, 1, 38, 1, 39, 1, 40, 1, 41, 1, 42, 1, 43, 1, 44, 1, 45, 1, 46, 1, 47, 2, 1348);

        PelritraHostFragment host = board("failsafe", 105, le(2, 1500, 2, 1501, 2, 1502, 2, 1503, 2, 1504, 2, 1505), 44, rx,
                75, le(1, 12, 1, 14, 2, 1030, 1, 1, 2, 150, 1, 2),                    // delay, off delay, throttle, switch, low delay, procedure
                77, le(1, 1, 2, 1510, 1, 0, 2, 1520, 1, 2, 2, 1530, 1, 1, 2, 1540, 1, 2, 2, 1550, 1, 0, 2, 1560),
                135, le(2, 33, 2, 45, 2, 21, 2, 750, 2, 1150, 2, 1750, 2, 1275, 1, 2, 1, 9, 2, 550, 2, 170, 1, 1, 1, 2, 2, 25, 2, 14));
        host.failsafeFragment.save_reboot_btn.performClick();
        expect(failed, "failsafe", 45, rx);
        expect(failed, "failsafe", 76, le(1, 12, 1, 14, 2, 1030, 1, 1, 2, 150, 1, 2));
        expect(failed, "failsafe", 78, le(1, 0, 1, 1, 2, 1510), le(1, 1, 1, 0, 2, 1520), le(1, 2, 1, 2, 2, 1530),
                le(1, 3, 1, 1, 2, 1540), le(1, 4, 1, 2, 2, 1550), le(1, 5, 1, 0, 2, 1560));   // channel, mode, value
        expect(failed, "failsafe", 225, le(2, 33, 2, 45, 2, 21, 2, 750, 2, 1150, 2, 1750, 2, 1275, 1, 2, 1, 9, 2, 550, 2, 170, 1, 1, 1, 2, 2, 25, 2, 14));

        host = board("receiver", 36, features, 105, le(2, 1500, 2, 1501, 2, 1502, 2, 1503, 2, 1504, 2, 1505, 2, 1506, 2, 1507),
                50, le(1, 6), 64, le(1, 1, 1, 2, 1, 3, 1, 0, 1, 4, 1, 5, 1, 6, 1, 7), 44, rx, 125, le(1, 5, 1, 7, 1, 9, 2, 35));
        host.receiverFragment.getView().findViewById(2131298592).performClick();
        expect(failed, "receiver", 45, rx);
        expect(failed, "receiver", 37, features);
        expect(failed, "receiver", 51, le(1, 6));
        expect(failed, "receiver", 65, le(1, 1, 1, 2, 1, 3, 1, 0, 1, 4, 1, 5, 1, 6, 1, 7));
        expect(failed, "receiver", 218, le(1, 5, 1, 7, 1, 9, 2, 35));

        // the sensor switches (96) send 0 (auto) for a sensor shown on, 1 for one off; trims (240) pitch, then roll
        host = board("configuration", 36, features, 44, rx, 61, arming, 90, advanced, 96, le(1, 1, 1, 0, 1, 1, 1, 2),
                126, le(1, 2, 1, 3, 1, 4, 1, 1, 1, 5, 1, 6, 1, 3), 132, le(1, 2, 1, 4, 1, 1, 1, 0, 1, 0, 1, 1),
                184, le(4, 0x00010203, 1, 3, 4, 0x00000201), 240, le(2, 4, 2, -6), 38, le(2, 3, 2, -5, 2, 270),
                12294, le(1, 2, 1, 4, 1, 'Q', 1, 'u', 1, 'a', 1, 'd'), 12294, le(1, 1, 1, 2, 1, 'P', 1, 'i'));
        host.configurationFragment.saveBtn.performClick();
        expect(failed, "configuration", 45, rx);
        expect(failed, "configuration", 37, features);
        expect(failed, "configuration", 62, arming);
        expect(failed, "configuration", 91, java.util.Arrays.copyOf(advanced, advanced.length - 1));
        expect(failed, "configuration", 97, le(1, 1, 1, 0, 1, 1));
        expect(failed, "configuration", 220, le(1, 2, 1, 3, 1, 4, 1, 1, 1, 5, 1, 6));
        expect(failed, "configuration", 223, le(1, 2, 1, 4, 1, 1, 1, 0, 1, 0, 1, 1));
        expect(failed, "configuration", 185, le(4, 0x00010203, 1, 3, 4, 0x00000201));
        expect(failed, "configuration", 239, le(2, 4, 2, -6));
        expect(failed, "configuration", 39, le(2, 3, 2, -5, 2, 270));
        expect(failed, "configuration", 12295, le(1, 2, 1, 4, 1, 'Q', 1, 'u', 1, 'a', 1, 'd'), le(1, 1, 1, 2, 1, 'P', 1, 'i'));

        // cell voltages in tenths, capacity, voltage and current meter sources, the cell voltages in hundredths;
        // current meters 10 and 80 (length, id, type, scale, offset); voltage meter 10 (length, id, type, scale,
        // divider, multiplier)
        int[] battery = le(1, 32, 1, 43, 1, 35, 2, 1550, 1, 1, 1, 0, 2, 324, 2, 431, 2, 352);
        host = board("power", 4, null, 36, features, 32, battery, 40, le(1, 2, 1, 6, 1, 10, 1, 1, 2, 386, 2, 21, 1, 6, 1, 80, 1, 2, 2, 412, 2, 33),
                56, le(1, 1, 1, 5, 1, 10, 1, 0, 1, 108, 1, 11, 1, 2));
        host.powerAndBatteryFragment.getView().findViewById(com.dorrelia.android.R.id.saveBtn).performClick();
        expect(failed, "power", 33, battery);
        expect(failed, "power", 41, le(1, 10, 2, 386, 2, 21), le(1, 80, 2, 412, 2, 33));
        expect(failed, "power", 57, le(1, 10, 1, 108, 1, 11, 1, 2));

        // PIDs (112, five rows), then the rates (111): RC rate and expo, the three rates, (TPA rate, 0 from API 1.45),
        // throttle mid and expo, (TPA breakpoint), RC yaw expo and rate, RC pitch rate and expo, throttle limit type
        // and percent, the rate limits, the rates type
        int[] pids = le(1, 41, 1, 82, 1, 33, 1, 44, 1, 86, 1, 37, 1, 48, 1, 91, 1, 2, 1, 55, 1, 51, 1, 3, 1, 40, 1, 7, 1, 4);
        int[] rates = le(1, 117, 1, 12, 1, 71, 1, 72, 1, 63, 1, 0, 1, 51, 1, 14, 2, 0, 1, 15, 1, 116, 1, 118, 1, 13, 1, 1, 1, 90,
                2, 1998, 2, 1997, 2, 1996, 1, 3);
        host = board("pid", 112, pids, 94, pidAdvanced, 92, filters, 111, rates);
        host.pidFragment.saveBtn.performClick();
        // the page sends ten PID rows, the board reads its five; the other frames stop where the board stops reading
        expect(failed, "pid", 202, java.util.Arrays.copyOf(pids, 30));
        expect(failed, "pid", 95, java.util.Arrays.copyOf(pidAdvanced, 23));
        expect(failed, "pid", 93, java.util.Arrays.copyOf(filters, 19));
        expect(failed, "pid", 204, java.util.Arrays.copyOf(rates, 12));

        // ARM on AUX 1, ANGLE on AUX 2, HORIZON linked to ANGLE, BEEPER on AUX 4 in the board's 20 slots (box, aux,
        // start, end), with their logic and links (238); Save sends each slot as it is
        int[][] ranges = {{0, 0, 32, 48, 0, 0}, {1, 1, 12, 28, 1, 0}, {2, 0, 0, 0, 1, 1}, {13, 3, 40, 47, 0, 0}};
        int[] modeRanges = new int[80], extra = new int[1 + 3 * ranges.length];
        int[][] slots = new int[20][];
        extra[0] = ranges.length;
        for (int slot = 0; slot < 20; slot++) {
            int[] r = slot < ranges.length ? ranges[slot] : new int[6];
            System.arraycopy(r, 0, modeRanges, 4 * slot, 4);
            if (slot < ranges.length) System.arraycopy(new int[]{r[0], r[4], r[5]}, 0, extra, 1 + 3 * slot, 3);
            slots[slot] = new int[]{slot, r[0], r[1], r[2], r[3], r[4], r[5]};
        }
        board("modes", 119, le(1, 0, 1, 1, 1, 2, 1, 13), 34, modeRanges, 238, extra).modesFragment.saveBtn.performClick();
        expect(failed, "modes", 35, slots);

        // two adjustment ranges: (no adjustment index from API 1.42), aux channel, start, end, function, switch channel
        board("adjustments", 52, le(1, 0, 1, 1, 1, 20, 1, 36, 1, 5, 1, 2, 1, 0, 1, 2, 1, 12, 1, 30, 1, 9, 1, 3)).adjustmentsFragment.save_btn.performClick();
        expect(failed, "adjustments", 53, le(1, 0, 1, 0, 1, 1, 1, 20, 1, 36, 1, 5, 1, 2), le(1, 1, 1, 0, 1, 2, 1, 12, 1, 30, 1, 9, 1, 3));

        // the motor config (131): min/max throttle, min command, motor count, poles, bidirectional DShot, ESC sensor;
        // the 3D deadband low/high and neutral (124); the PID advanced settings come before the filters, as the poller asks
        host = board("motors", 36, features, 42, le(1, 3, 1, 1), 61, arming, 90, advanced,
                131, le(2, 1072, 2, 1985, 2, 1003, 1, 4, 1, 12, 1, 1, 1, 1), 94, pidAdvanced, 92, filters, 124, le(2, 1406, 2, 1514, 2, 1462));
        host.motorsFragment.getView().findViewById(com.dorrelia.android.R.id.Save).performClick();
        expect(failed, "motors", 43, le(1, 3, 1, 1));
        expect(failed, "motors", 37, features);
        expect(failed, "motors", 62, arming);
        expect(failed, "motors", 222, le(2, 1072, 2, 1985, 2, 1003, 1, 12, 1, 1));
        expect(failed, "motors", 217, le(2, 1406, 2, 1514, 2, 1462));
        expect(failed, "motors", 91, java.util.Arrays.copyOf(advanced, advanced.length - 1));
        expect(failed, "motors", 93, filters);

        // four ports: id, functions (MSP; serial RX; GPS; SmartPort telemetry), MSP, GPS, telemetry and blackbox bauds
        int[] ports = le(1, 4, 1, 20, 4, 1, 1, 5, 1, 4, 1, 1, 1, 6, 1, 0, 4, 64, 1, 7, 1, 3, 1, 2, 1, 8,
                1, 1, 4, 2, 1, 9, 1, 10, 1, 11, 1, 12, 1, 2, 4, 32, 1, 13, 1, 14, 1, 15, 1, 3);
        board("ports", 36, features, 4105, ports).portsFragment.saveBtn.performClick();
        expect(failed, "ports", 4106, ports);
        expect(failed, "ports", 37, features);

        // SmartAudio on band 2, channel 3, power 2, pit mode, 5760 MHz, ready, low power disarm 1, pit mode 5584 MHz,
        // a table of 2 bands, 4 channels, 3 power levels
        int[][] bands = {le(1, 1, 1, 2, 1, 'B', 1, 'X', 1, 'b', 1, 1, 1, 4, 2, 5733, 2, 5752, 2, 5771, 2, 5790),
                le(1, 2, 1, 3, 1, 'F', 1, 'S', 1, 'H', 1, 'F', 1, 0, 1, 4, 2, 5740, 2, 5760, 2, 5780, 2, 5800)};
        int[][] levels = {le(1, 1, 2, 14, 1, 2, 1, '2', 1, '5'), le(1, 2, 2, 20, 1, 3, 1, '2', 1, '0', 1, '0'), le(1, 3, 2, 26, 1, 3, 1, '4', 1, '0', 1, '0')};
        host = board("vtx", 88, le(1, 3, 1, 2, 1, 3, 1, 2, 1, 1, 2, 5760, 1, 1, 1, 1, 2, 5584, 1, 1, 1, 2, 1, 4, 1, 3),
                137, bands[0], 137, bands[1], 138, levels[0], 138, levels[1], 138, levels[2]);
        host.newVtxFragment.getView().findViewById(com.dorrelia.android.R.id.save_btn).performClick();
        // band and channel set (no frequency): power, pit mode, low power disarm, pit mode frequency, band, channel,
        // the table's counts, no table clearing
        expect(failed, "vtx", 89, le(2, 0, 1, 2, 1, 1, 1, 1, 2, 5584, 1, 2, 1, 3, 2, 0, 1, 2, 1, 4, 1, 3, 1, 0));
        expect(failed, "vtx", 227, bands);
        expect(failed, "vtx", 228, levels);

        // the palette (46); LEDs at (3,5) f with overlays y and w, colour 7, directions n and u; (4,2) a with t,
        // colour 3, e; (9,10) c, colour 12, s, w and d; 29 unplaced; the profile bytes (48); the mode colours (127):
        // six modes by six directions, the eleven special colours, the aux channel
        int[] palette = new int[64], strip = new int[130], modeColors = new int[144];
        int[] leds = {0x35 | 1 << 8 | 66 << 12 | 7 << 22 | 17 << 26, 0x42 | 2 << 8 | 1 << 12 | 3 << 22 | 2 << 26, 0x9A | 12 << 22 | 44 << 26};
        int[][] ledFrames = new int[32][], modeColorFrames = new int[48][];
        for (int i = 0; i < 16; i++) System.arraycopy(le(2, 20 * i + 7, 1, 200 - i, 1, 100 + i), 0, palette, 4 * i, 4);
        for (int i = 0; i < 32; i++) {
            ledFrames[i] = le(1, i, 4, i < leds.length ? leds[i] : 0);
            System.arraycopy(ledFrames[i], 1, strip, 4 * i, 4);
        }
        strip[128] = 1;
        for (int i = 0; i < 48; i++) {
            modeColorFrames[i] = new int[]{i < 36 ? i / 6 : i < 47 ? 6 : 7, i < 36 ? i % 6 : i < 47 ? i - 36 : 0, (i * 5 + 3) % 16};
            System.arraycopy(modeColorFrames[i], 0, modeColors, 3 * i, 3);
        }
        host = board("led", 46, palette, 48, strip, 127, modeColors);
        host.ledStripFragment.getView().findViewById(com.dorrelia.android.R.id.saveBtn).performClick();
        expect(failed, "led", 49, ledFrames);
        expect(failed, "led", 47, palette);
        expect(failed, "led", 221, modeColorFrames);

        // OSD Save only writes the EEPROM; a changed unit sends the general settings (85) with the board's others:
        // an OSD (supported, chip) on NTSC in imperial units, RSSI, capacity and altitude alarms, three elements, the
        // statistics, two timers, the warnings (16 then 32 bits), profile 2 of 3, stick overlay 1, camera frame
        // 20x10, link quality alarm 70
        int stats = app.config.OsdElements.getStatElements().size(), warnings = 0x25C3;
        host = board("osd", 84, cat(le(1, 0x11, 1, 2, 1, 0, 1, 27, 2, 2200, 1, 0, 1, 3, 2, 120, 2, 0x0842, 2, 0x0C65, 2, 0x2101, 1, stats),
                new int[stats], le(1, 2, 2, 0x0A21, 2, 0x1312, 2, warnings, 1, app.config.OsdElements.getWarningElements().size(), 4, warnings,
                        1, 3, 1, 2, 1, 1, 1, 20, 1, 10, 2, 70)));
        sent.clear();
        host.osdFragment.getView().findViewById(com.dorrelia.android.R.id.radio_metric).performClick();
        List<Object> settings = new ArrayList<>();
        for (MethodCall call : sent) if (call.method.equals("actionDataNoDialog")) settings.add(((Map<?, ?>) call.arguments).get(0x55));
        List<Object> expected = List.of(list(le(1, 255, 1, 2, 1, 1, 1, 27, 2, 2200, 2, 0, 2, 120, 2, warnings, 4, warnings, 1, 2, 1, 1, 1, 20, 1, 10, 2, 70)));
        if (!settings.equals(expected)) failed.append("osd 85: board ").append(expected).append(", sent ").append(settings).append('\n');
        assertEquals("", failed.toString());

        // the demo board
        launch();
        open("failsafe", 75, 77, 135, 44, 34).failsafeFragment.save_reboot_btn.performClick();
        assertTrue(saved(), saved().contains("{\"76\":[10,10,232,3,0,100,0,1]}"));   // the guard time at 1.0 s

        launch();
        // the board's name (4), read as the connection does, lets the page fill its meter lists
        BTFLPowerAndBatteryFragment power = open("power", 4, 32, 36, 40, 56, 128, 129, 130).powerAndBatteryFragment;
        View save = power.getView().findViewById(com.dorrelia.android.R.id.saveBtn);
        power.minVoltageStepper.plusButton.performClick();
        save.performClick();
        assertTrue(saved(), saved().contains("{\"33\":[33,43,35,0,0,1,1,75,1,174,1,94,1]}"));   // 3.31 V

        // calibrating against a measured 0.45 V, typed on the stepper's numpad: the board's meter reads 0.4 V,
        // so its scale 110 goes out as 110 * 0.45 / 0.4 = 124 (57)
        power.calibrate_btn.performClick();
        android.app.Dialog calibration = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((view.SnappingFloatStepper) calibration.findViewById(com.dorrelia.android.R.id.vStepper)).valueText.performClick();
        android.app.AlertDialog numpad = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) shadowOf(numpad).getView()).setText("0.45");
        numpad.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        calibration.findViewById(com.dorrelia.android.R.id.okTv_2).performClick();
        calibration.findViewById(com.dorrelia.android.R.id.airmodeHandlingTypeView).performClick();
        save.performClick();
        assertTrue(saved(), saved().contains("{\"57\":[10,124,"));
    }

    /** The PID page's More, Show all PIDs, Reset all and Copy profile buttons in demo mode. */
    @Test
    public void pidPageButtons() {
        BTFLPIDFragment pid = open("pid", 150, 101, 112, 92, 94, 117).pidFragment;
        assertEquals(4, pid.spinnerProfile.getCount());      // the status replies: 4 profiles, the first current
        assertEquals(0, pid.spinnerProfile.getSelectedItemPosition());
        pid.spinnerProfile.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(Map.of(210, List.of(2))), sent.stream().filter(c -> c.method.equals("actionDataForRefresh")).map(c -> c.arguments).collect(java.util.stream.Collectors.toList()));
        pid.moreBtn.performClick();
        assertTrue(pid.moreExpandable.isExpanded());

        View[] rows = {pid.pidOtherView, pid.pid_accel, pid.pid_baro, pid.pid_mag, pid.pid_gps};
        pid.showAllPidsBtn.performClick();                  // no setting yet: every row
        for (View row : rows) assertEquals(View.VISIBLE, row.getVisibility());
        pid.showAllPidsBtn.performClick();                  // back to the board's sensors: no magnetometer
        assertEquals(View.GONE, pid.pid_mag.getVisibility());

        pid.resetAllProfileValuesBtn.performClick();
        MethodCall last = sent.get(sent.size() - 1);
        assertEquals("actionDataForRefresh", last.method);
        assertEquals(Map.of(219, List.of()), last.arguments);

        pid.copyProfileValuesBtn.performClick();            // the status reply: profile 1 of 4 is current
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(com.dorrelia.android.R.id.okTv).performClick();   // onto the first other profile
        last = sent.get(sent.size() - 1);
        assertEquals("actionData", last.method);
        assertEquals(Map.of(183, List.of(0, 1, 0)), last.arguments);
    }

    /** The motors page's +/- step the value shown under a slider once the motor test is on; Reset starts the gyro peaks afresh. */
    @Test
    public void motorsButtonsChangeTheValuesShown() {
        PelritraHostFragment host = open("motors", 42, 61, 90, 92, 102, 110, 124, 131);
        BTFLMotorsFragment motors = host.motorsFragment;
        View page = motors.getView();
        motors.motors_switch.toggle(false);                                            // the motor test on
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));   // the sliders unlock 300 ms later
        int rest = Integer.parseInt(motors.motorsSeekValue1.getText().toString());
        page.findViewById(com.dorrelia.android.R.id.motorsSeekAddition1).performClick();
        page.findViewById(com.dorrelia.android.R.id.motorsSeekAddition1).performClick();
        page.findViewById(com.dorrelia.android.R.id.motorsSeekReduce1).performClick();
        assertEquals(rest + 1 + "", motors.motorsSeekValue1.getText().toString());

        rawImu(host, 400);                                                            // gyro x peaks at 97.56 deg/s,
        rawImu(host, 20);                                                             // then reads 4.88
        assertEquals("4.88( 97.56 )", motors.xNumValue.getText().toString());
        page.findViewById(com.dorrelia.android.R.id.resetBtn).performClick();
        rawImu(host, 20);
        assertEquals("4.88( 4.88 )", motors.xNumValue.getText().toString());
    }

    /** Hands the page an MSP v1 raw IMU reply (102) in hex, as the link does: gyro x as given, every other axis 0. */
    private static void rawImu(PelritraHostFragment host, int gyroX) {
        String payload = "000000000000" + String.format("%02X%02X", gyroX & 255, gyroX >> 8) + "00000000000000000000";
        host.sendCommand(String.format("244D3E%02X%02X%s%02X", 18, 102, payload, 18 ^ 102 ^ (gyroX & 255) ^ (gyroX >> 8)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** OSD Save writes the settings the page sent as they changed to the board's EEPROM (250); the video and unit radios send them. */
    @Test
    public void osdSaveStoresTheSettings() {
        PelritraHostFragment host = open("osd", 84);
        BTFLOSDFragment osd = host.osdFragment;
        sent.clear();
        osd.getView().findViewById(com.dorrelia.android.R.id.btn_save).performClick();
        assertTrue(sent.toString(), sent.stream().anyMatch(call -> call.method.equals("saveData") && ((Map<?, ?>) call.arguments).containsKey(250)));

        // a board with an OSD (flags: supported, chip): the radio groups send the settings (85) as they are checked
        host.sendCommand("244D3E0A54110000000000000000004F");
        shadowOf(Looper.getMainLooper()).idle();
        sent.clear();
        osd.getView().findViewById(com.dorrelia.android.R.id.radio_pal).performClick();
        osd.getView().findViewById(com.dorrelia.android.R.id.radio_metric).performClick();
        List<Object> settings = new ArrayList<>();
        for (MethodCall call : sent) if (call.method.equals("actionDataNoDialog")) settings.add(((Map<?, ?>) call.arguments).get(0x55));
        assertEquals(2, settings.size());
        assertEquals(List.of(255, 1, 0), ((List<?>) settings.get(0)).subList(0, 3));   // PAL, units still imperial
        assertEquals(List.of(255, 1, 1), ((List<?>) settings.get(1)).subList(0, 3));   // then metric
    }

    /**
     * OSD over Wi-Fi: the page shows the board's OSD config (84), NTSC in imperial units and its elements; PAL, then
     * British units (unit byte 2) go out in the settings (85), which the Dart side writes to the board, so a new page
     * reads PAL and British back. Upload font: the Dart side writes each character (87) the page sends; the board
     * acknowledges each, and the page sends the next, up to the 256th and its success toast.
     */
    @Test
    public void osdSettingsAndUploadFontReachTheDevice() throws Exception {
        System.setProperty("device.host", "127.0.0.1");
        try (FlightControllerStandIn fc = new FlightControllerStandIn()) {
            PelritraHostFragment first = connectAndShow("osd");
            BTFLOSDFragment page = first.osdFragment;
            write(MspProtocol.buildFrame(84, null));
            await(() -> shows(first.getView(), activity.getString(com.dorrelia.android.R.string.osd_element_rssi_value)));
            assertTrue("the elements", shows(first.getView(), activity.getString(com.dorrelia.android.R.string.osd_element_rssi_value)));
            assertEquals(com.dorrelia.android.R.id.radio_ntsc, page.groupVideoTypes.getCheckedRadioButtonId());
            assertEquals(com.dorrelia.android.R.id.radio_imperial, page.groupUnitType.getCheckedRadioButtonId());
            sent.clear();
            first.getView().findViewById(com.dorrelia.android.R.id.radio_pal).performClick();
            assertEquals(List.of(255, 1, 0), ((List<?>) ((Map<?, ?>) sent.get(0).arguments).get(0x55)).subList(0, 3));   // PAL, imperial
            first.getView().findViewById(com.dorrelia.android.R.id.radio_British).performClick();
            List<Integer> settings = (List<Integer>) ((Map<?, ?>) sent.get(1).arguments).get(0x55);
            assertEquals(List.of(255, 1, 2, 20, 152), settings.subList(0, 5));          // British: unit byte 2, then the RSSI alarm
            write(MspProtocol.buildFrame(85, settings));
            await(() -> ((Map<?, ?>) sent.get(sent.size() - 1).arguments).containsKey(0x54));   // acknowledged: read again
            close(first);
            PelritraHostFragment host = connectAndShow("osd");
            write(MspProtocol.buildFrame(84, null));
            await(() -> host.osdFragment.groupVideoTypes.getCheckedRadioButtonId() == com.dorrelia.android.R.id.radio_pal);
            assertEquals(com.dorrelia.android.R.id.radio_pal, host.osdFragment.groupVideoTypes.getCheckedRadioButtonId());
            assertEquals(com.dorrelia.android.R.id.radio_British, host.osdFragment.groupUnitType.getCheckedRadioButtonId());
            View osd = host.getView();
            osd.findViewById(com.dorrelia.android.R.id.font_manager_btn).performClick();
            osd.findViewById(com.dorrelia.android.R.id.btn_upload_font).performClick();
            java.util.function.Supplier<List<List<Integer>>> chars = () -> sent.stream()
                    .filter(call -> call.method.equals("actionDataNoDialog") && ((Map<?, ?>) call.arguments).containsKey(87))
                    .map(call -> (List<Integer>) ((Map<?, ?>) call.arguments).get(87)).collect(java.util.stream.Collectors.toList());
            String done = activity.getString(com.dorrelia.android.R.string.osd_font_update_success);
            int written = 0;
            while (chars.get().size() > written && !done.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())) {
                write(MspProtocol.buildFrame(87, chars.get().get(written)));
                int next = ++written;
                await(() -> chars.get().size() > next || done.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
            }
            assertEquals(256, written);
            assertEquals(55, chars.get().get(0).size());                // character 0, then 54 bytes of the blank font
            assertEquals(List.of(255, 85), List.of(chars.get().get(255).get(0), chars.get().get(255).get(54)));
            assertEquals(done, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            close(host);
        }
    }

    /** The receiver and configuration sections (receiver, DShot beacon) and the FC menu's VTX save and blackbox files list answer their clicks. */
    @Test
    public void pageButtonsAnswerTheirClicks() throws Exception {
        BTFLReceiverFragment receiver = open("receiver", 44, 105, 125, 111).receiverFragment;
        boolean open = receiver.receiverExpandable.isExpanded();
        receiver.getView().findViewById(com.dorrelia.android.R.id.receiverExpandableBtn).performClick();
        assertEquals(!open, receiver.receiverExpandable.isExpanded());

        launch();
        BTFLConfigurationFragment configuration = open("configuration", 36, 44, 90, 99, 240, 132, 38, 96).configurationFragment;
        boolean expanded = configuration.dshotBeaconExpandable.isExpanded();
        configuration.getView().findViewById(com.dorrelia.android.R.id.dshotBeacon_expandable_btn).performClick();
        assertEquals(!expanded, configuration.dshotBeaconExpandable.isExpanded());

        launch();
        BTFLBlackboxFragment blackbox = new BTFLBlackboxFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, blackbox).commitNow();
        blackbox.getView().findViewById(com.dorrelia.android.R.id.filesManagerBtn).performClick();
        assertEquals(com.dorrelia.android.runcambf.FilesListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        launch();
        BTFLVTXFragment vtx = new BTFLVTXFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, vtx).commitNow();
        com.dorrelia.android.runcambf.BaseMainActivity.isFlashing = false;
        vtx.getView().findViewById(com.dorrelia.android.R.id.save_btn).performClick();   // the VTX settings go out in CLI mode
        assertTrue(com.dorrelia.android.runcambf.BaseMainActivity.isFlashing);
        com.dorrelia.android.runcambf.BaseMainActivity.isFlashing = false;
    }
}
