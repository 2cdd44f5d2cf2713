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
    private final List<MethodCall> sent = new ArrayList<>();

    @Before
    public void launch() throws Exception {
        java.lang.reflect.Field channel = MethodChannelManager.class.getDeclaredField("channel");
        channel.setAccessible(true);
        channel.set(null, null);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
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

    /** LED strip, CLI and VTX show what the device stand-in answers to the Dart side's requests over Wi-Fi; the VTX page's band and channel picks go out with Save (89), and Load table shows a preset. */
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

    /**
     * A Save with no edit sends back the demo board's values, those outside the steppers' old 0..100
     * and the decimal ones too (failsafe throttle 1000, pulse range 885/2115, motor throttles, 3D
     * deadband, PWM rate 480, idle 4.5 %, cell voltages 3.3/4.3/3.5 V); a + on a decimal stepper
     * goes out as the new value.
     */
    @Test
    public void saveWithNoEditEchoesTheBoardsValues() throws Exception {
        open("failsafe", 75, 77, 135, 44, 34).failsafeFragment.save_reboot_btn.performClick();
        assertTrue(saved(), saved().contains("{\"45\":[2,108,7,220,5,26,4,0,117,3,67,8,"));
        // the guard time (0.4 s) is held at the page's own minimum for API 1.46, 1.0 s
        assertTrue(saved(), saved().contains("{\"76\":[10,10,232,3,0,100,0,1]}"));

        launch();
        open("motors", 42, 61, 90, 92, 102, 110, 124, 131).motorsFragment.getView().findViewById(com.dorrelia.android.R.id.Save).performClick();
        assertTrue(saved(), saved().contains("{\"222\":[46,4,208,7,232,3,"));
        assertTrue(saved(), saved().contains("{\"217\":[126,5,234,5,180,5]}"));
        assertTrue(saved(), saved().contains("{\"91\":[1,4,0,8,224,1,194,1,"));

        launch();
        open("configuration", 36, 44, 90, 99, 240, 132, 38, 96).configurationFragment.saveBtn.performClick();
        assertTrue(saved(), saved().contains("{\"91\":[1,4,0,8,224,1,194,1,"));

        launch();
        open("receiver", 44, 105, 125, 111).receiverFragment.getView().findViewById(2131298592).performClick();
        assertTrue(saved(), saved().contains("{\"45\":[2,108,7,220,5,26,4,0,117,3,67,8,"));

        launch();
        // the board's name (4), read as the connection does, lets the page fill its meter lists
        BTFLPowerAndBatteryFragment power = open("power", 4, 32, 36, 40, 56, 128, 129, 130).powerAndBatteryFragment;
        View save = power.getView().findViewById(com.dorrelia.android.R.id.saveBtn);
        save.performClick();
        assertTrue(saved(), saved().contains("{\"33\":[33,43,35,0,0,1,1,74,1,174,1,94,1]}"));
        power.minVoltageStepper.plusButton.performClick();
        save.performClick();
        assertTrue(saved(), saved().contains("{\"33\":[33,43,35,0,0,1,1,75,1,174,1,94,1]}"));   // 3.31 V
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

    /** Upload font over Wi-Fi: the Dart side writes each character (87) the page sends; the board acknowledges each, and the page sends the next, up to the 256th and its success toast. */
    @Test
    public void osdUploadFontWritesEveryCharacter() throws Exception {
        System.setProperty("device.host", "127.0.0.1");
        try (FlightControllerStandIn fc = new FlightControllerStandIn()) {
            PelritraHostFragment host = connectAndShow("osd");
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
