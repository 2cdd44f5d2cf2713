/*
 * Robolectric tests for the INAV configuration pages. Each test plays the Dart side over Flutter
 * method channels and opens a page in one of two ways: through the platform-view "create" call, or
 * through the host's INAVMainFragment menu. It then hands the page device replies and checks what
 * the page shows and what it sends when saved. Replies come either from the demo service,
 * triggered by getDemoData requests, or from Board, a ResponseBuilder swapped into ConnectHelper's
 * static mDemoService field. Board records each request and queues an answer frame built by
 * reply(). Static state shared across tests (MspProtocol.inputBuffer,
 * MethodChannelManager.channel, mDemoService) is reset or restored by the tests that touch it.
 */
package com.dorrelia.android.Fragment.inav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorrelia.android.FCFragment.INAVMainFragment;
import com.dorrelia.android.Fragment.ReliableCLIFragment;
import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.channel.MethodChannelManager;
import app.msp.MspProtocol;
import app.pelritra.InavTabsFragment;
import service.ConnectHelper;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;
import view.InavSeatTable;

/** Each InavTabsFragment page, opened by NativeViewFactory under modeType INAV, shows the demo device's replies. */
@RunWith(RobolectricTestRunner.class)
public class InavTabsPagesTest {
    /**
     * Messenger of the cached Flutter engine; channels built on it let the test send and receive
     * as the Dart side would.
     */
    private BinaryMessenger dart;
    private MainActivity activity;
    /**
     * Kept so closeLoading can drive the activity through pause, stop and destroy, and so a test
     * can recreate it.
     */
    private org.robolectric.android.controller.ActivityController<MainActivity> controller;
    /**
     * Every call the native side makes on flutterCallbackMethodChannel, in arrival order; save
     * tests search it for saveDataList, saveData or actionDataNoDialog.
     */
    private final List<MethodCall> sent = new ArrayList<>();

    @Before
    public void launch() throws Exception {
        // Clears MethodChannelManager's static channel before the activity is built, so this
        // launch does not start with the channel a previous activity left behind.
        java.lang.reflect.Field channel = MethodChannelManager.class.getDeclaredField("channel");
        channel.setAccessible(true);
        channel.set(null, null);
        // setup() runs the activity through create, start and resume, so its fragment manager and
        // Flutter engine exist before the channels below are built.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The engine is looked up under the cache id "a"; if nothing were cached there this line
        // would throw and every test would fail in setup.
        dart = FlutterEngineCache.getInstance().get("a").getDartExecutor().getDartMessenger();
        // Registering this handler captures what the native code sends toward Dart; the handler
        // never answers, so native callers get no result back.
        new MethodChannel(dart, "flutterCallbackMethodChannel").setMethodCallHandler((call, result) -> sent.add(call));
        // the connection Flutter shares once connected: an INAV board before 5.0.0
        new MethodChannel(dart, "flutterCallbackMethodChannel").invokeMethod("shareGlobalInfo", new HashMap<>(Map.of("fcIdentifier", "INAV", "apiVersion", "2.3.0", "fcVersion", "2.1.0", "isDemoMode", true)));
        // Channel messages are handled on the main looper; idling it makes shareGlobalInfo take
        // effect before any page is opened.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The pages' loading dialog is LedColorDialogs' static: it closes with this test's activity, which stops its pages' polls. */
    @After
    public void closeLoading() {
        app.util.LedColorDialogs.dismissLoading();
        // Lifecycle steps run in their normal order so the activity's pages stop their polls
        // before the next test builds a fresh activity.
        controller.pause().stop().destroy();
    }

    /** Creates the platform view as the Dart side does; returns the page shown in the container. */
    private InavTabsFragment open(String pageType) {
        // mode "demo" together with modeType INAV makes the factory build an InavTabsFragment
        // whose page is chosen by pageType.
        Map<String, Object> params = new HashMap<>(Map.of("modeType", "INAV", "pageType", pageType, "mode", "demo"));
        // Platform-view creation params travel as bytes encoded with the standard codec, so the
        // map is encoded and copied out of the ByteBuffer exactly as Flutter sends it.
        java.nio.ByteBuffer encoded = StandardMessageCodec.INSTANCE.encodeMessage(params);
        byte[] bytes = new byte[encoded.remaining()];
        encoded.get(bytes);
        // View id 0 is fixed; each caller opens at most one page per activity.
        new MethodChannel(dart, "flutter/platform_views").invokeMethod("create", new HashMap<>(Map.of("id", 0, "viewType", "native_screen_view", "params", bytes)));
        // The view factory's fragment transaction runs on the main looper, so the looper must idle
        // before the fragment manager lists the new fragment.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the first InavTabsFragment among the activity's fragments, or null when the
        // create call added none.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof InavTabsFragment) return (InavTabsFragment) f;
        return null;
    }

    /** Plays the Flutter poller's demo requests; the replies reach the page through the demo service. */
    private void poll(int... codes) {
        // Clears the static parse buffer so bytes left over from an earlier poll or test are not
        // parsed together with these replies.
        MspProtocol.inputBuffer = "";
        for (int code : codes) {
            // Each code becomes a request frame with no payload (buildFrame with null), sent as a
            // getDemoData call; idling after every frame lets the page handle each reply before
            // the next request, as the real poller does.
            new MethodChannel(dart, "flutterCallbackMethodChannel").invokeMethod("getDemoData", MspProtocol.buildFrame(code, null));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Depth-first walk that appends each view's own text before its children's, so the list order
     * follows the view tree; the same list is filled and returned.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof InavSeatTable) {  // a drawn view: the header it draws (LEDs left to place)
            // createBitmap rejects a zero width or height, so a view not yet laid out is drawn
            // onto a 1 by 1 bitmap; the drawing is what sets the screenName read next.
            view.draw(new Canvas(Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888)));
            out.add(((InavSeatTable) view).screenName);
        }
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        return out;
    }

    @Test
    public void eachPageShowsTheDevicesValues() throws Exception {
        // Each row's last value must be absent before polling and present after it, which proves
        // it came from the replies. The cli row has null, so only its page class is checked.
        Object[][] pages = {  // pageType, page, requests in the poller's order, a value shown only after them
            {"setup", INAVSetupFragment.class, new int[]{8195, 8194}, "0.17 A"},
            {"calibration", INAVCalibrationFragment.class, new int[]{96, 14}, "12"},
            {"ports", INAVPortsFragment.class, new int[]{4105}, "USB VCP"},
            {"modes", INAVModesFragment.class, new int[]{4105, 119, 34, 113, 105}, "ARM"},
            {"adjustments", INAVAdjustmentsFragment.class, new int[]{105, 119, 52}, "Min: 900"},
            {"receiver", INAVReceiverFragment.class, new int[]{44, 8195, 64, 125, 105, 8199}, "CH 16"},
            {"osd", INAVOSDFragment.class, new int[]{44, 54, 96, 8210, 8212, 8214}, "Osd description inav rssi value"},
            {"led", INAVLEDStripFragment.class, new int[]{46, 8264, 127}, "20 Remaining"},
            {"cli", ReliableCLIFragment.class, new int[]{}, null},
        };
        for (Object[] page : pages) {
            // Each row launches a new activity and channels, so one row's page, poll state and
            // captured calls do not carry into the next.
            launch();
            InavTabsFragment tabs = open((String) page[0]);
            // The tab page sits in the InavTabsFragment's child manager under flutter_content; a
            // null here would mean no page was placed.
            Fragment shown = tabs.getChildFragmentManager().findFragmentById(R.id.flutter_content);
            assertEquals(page[1], shown.getClass());
            List<String> before = texts(shown.getView(), new ArrayList<>());
            poll((int[]) page[2]);
            // Some values appear only once a page has its first replies and asks again, so the
            // whole request list is played a second time.
            poll((int[]) page[2]);  // the poller repeats its requests
            List<String> after = texts(shown.getView(), new ArrayList<>());
            // The continue comes after both polls and the text reads, so the cli page is still
            // opened and polled.
            if (page[3] == null) continue;
            assertFalse(page[0] + " " + before, before.contains(page[3]));
            assertTrue(page[0] + " " + after, after.contains(page[3]));
        }
    }

    /** A page the framework re-creates with the activity (no-argument constructor) comes back with its tab. */
    @Test
    public void recreatedPageKeepsItsTab() {
        open("led");
        // recreate() destroys the activity and builds a new one from saved state; the restored
        // fragments are rebuilt with their no-argument constructors, so the tab must come back
        // from saved state, not from constructor arguments.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        InavTabsFragment tabs = null;
        // Searches the new activity's fragment manager; the last InavTabsFragment found wins, and
        // a null would surface as a NullPointerException on the next line.
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) if (f instanceof InavTabsFragment) tabs = (InavTabsFragment) f;
        assertEquals(INAVLEDStripFragment.class, tabs.getChildFragmentManager().findFragmentById(R.id.flutter_content).getClass());
    }

    @Test
    public void portsAreSentWhenSaved() {
        InavTabsFragment tabs = open("ports");
        poll(4105);
        tabs.portsFragment.saveBtn.performClick();
        // The first saveDataList call carries a JSON array of single-key objects, each mapping a
        // write code to its byte values; get() throws if the click sent no such call.
        String save = (String) sent.stream().filter(c -> c.method.equals("saveDataList")).findFirst().get().arguments;
        // the port table read from the device (USB VCP: id 20, MSP), then EEPROM write and reboot
        assertTrue(save, save.startsWith("[{\"4106\":[20,1,0,0,0,8,8,0,8,") && save.endsWith("{\"250\":[]},{\"68\":[]}]"));
    }

    @Test
    public void calibrationIsSentWhenSaved() {
        InavTabsFragment tabs = open("calibration");
        poll(96, 14);
        tabs.calibrationFragment.saveBtn.performClick();
        // Only the first saveDataList call is checked; its argument is the same JSON list of
        // single-key code objects as in the ports test.
        String save = (String) sent.stream().filter(c -> c.method.equals("saveDataList")).findFirst().get().arguments;
        // the calibration write (15) sends back the reply's values, each as its low and high byte:
        // accelerometer zero 12, -8, 30, gain 4096 x3, magnetometer zero -50, 120, 35
        assertTrue(save, save.startsWith("[{\"15\":[12,0,248,255,30,0,0,16,0,16,0,16,206,255,120,0,35,0]}"));
    }

    @Test
    public void receiverRssiChannelIsSentWhenSaved() {
        InavTabsFragment tabs = open("receiver");
        poll(44, 8195, 64, 125, 105, 8199);
        // Spinner position 2 maps to channel 6 in this page's list; the regex below expects the
        // value 6, not the position.
        tabs.receiverFragment.spinnerRssiChannel.setSelection(2);   // CH 6
        // The button is found in the page's view by id, so the test clicks whatever view the
        // layout gives that id.
        tabs.receiverFragment.getView().findViewById(R.id.save_and_reboot_btn).performClick();
        String save = (String) sent.stream().filter(c -> c.method.equals("saveDataList")).findFirst().get().arguments;
        // the misc write (8196) carries the RSSI channel in byte 13
        assertTrue(save, save.matches(".*\\{\"8196\":\\[(\\d+,){13}6,.*"));
    }

    @Test
    public void osdVideoSystemIsSentWhenChecked() {
        InavTabsFragment tabs = open("osd");
        poll(44, 54, 96, 8210, 8212, 8214);
        // Checking the PAL radio sends at once without a Save, so only the last captured call is
        // inspected.
        tabs.osdFragment.getView().findViewById(R.id.radio_pal).performClick();
        MethodCall last = sent.get(sent.size() - 1);
        assertEquals("actionDataNoDialog", last.method);
        // The arguments map uses Integer keys, so the get uses the int 8215 autoboxed; the first
        // list element holds the video system.
        assertEquals(1, ((List<?>) ((Map<?, ?>) last.arguments).get(8215)).get(0));   // the OSD settings with mode PAL
    }

    @Test
    public void clearAllEmptiesTheLedStrip() {
        InavTabsFragment tabs = open("led");
        poll(46, 8264, 127);
        // The seat table is read straight from the LED strip page; its drawn header, not a
        // TextView, carries the remaining count.
        InavSeatTable table = tabs.ledStripFragment.mSeatTable;
        // Before clearing, the count is the one the demo replies leave, 20 LEDs still unplaced.
        assertTrue(texts(table, new ArrayList<>()).contains("20 Remaining"));
        tabs.ledStripFragment.clearAllBtn.performClick();
        // After clearing every LED, the count equals maxSelectable; the header text is first in
        // the list because texts() adds a seat table's own header before any children.
        assertEquals(table.maxSelectable + " Remaining", texts(table, new ArrayList<>()).get(0));
    }

    /** The host's INAV main page (BaseMainActivity.inavMainFragment) opens its own tabs (firmware before 5.0.0: native pages). */
    @Test
    public void mainFragmentOpensItsTabs() throws Exception {
        INAVMainFragment main = new INAVMainFragment();
        // Set on the activity before the commit, since the host reaches its INAV main page through
        // this field.
        activity.inavMainFragment = main;
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, main).commitNow();
        // selectedViewId is private; it is set by reflection to pick a menu item without running
        // the menu's own animation.
        java.lang.reflect.Field selected = INAVMainFragment.class.getDeclaredField("selectedViewId");
        selected.setAccessible(true);
        int[] items = {R.id.configurationIcon, R.id.pidIcon, R.id.mixerIcon, R.id.motorsIcon, R.id.failsafeIcon, R.id.blackboxIcon};
        Class<?>[] pages = {INAVConfigurationFragment.class, INAVPIDFragment.class, INAVMixerFragment.class, INAVOutputsFragment.class, INAVFailsafeFragment.class, INAVBlackboxFragment.class};
        for (int i = 0; i < items.length; i++) {
            selected.set(main, items[i]);
            // openPendingPage opens the page for the item currently held in selectedViewId; the
            // one-second idle lets delayed work posted on the looper run before the child manager
            // is read.
            main.openPendingPage();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            // items and pages are aligned by index, so each menu item must open the page class at
            // the same position.
            assertEquals(pages[i], main.getChildFragmentManager().findFragmentById(R.id.right_content_fl).getClass());
        }
        View shade = main.getView().findViewById(R.id.right_zz);
        // Visibility is compared before and after the click rather than against a fixed value, so
        // the test holds whichever state the shade starts in.
        int before = shade.getVisibility();
        main.getView().findViewById(R.id.show_btn).performClick();   // the menu button slides the menu; the shade over the page follows
        assertNotEquals(before, shade.getVisibility());
    }

    /** OSD Save, and on the main page's tabs the mixer's editor close, the outputs' direction tab and the PID mechanics tab, answer their clicks. */
    @Test
    public void pageButtonsAnswerTheirClicks() throws Exception {
        View osd = open("osd").getChildFragmentManager().findFragmentById(R.id.flutter_content).getView();
        osd.findViewById(R.id.saveBtn).performClick();
        // OSD Save must send a saveData call whose Integer-keyed map includes code 250.
        assertTrue(sent.stream().anyMatch(call -> call.method.equals("saveData") && ((Map<?, ?>) call.arguments).containsKey(250)));

        INAVMainFragment main = new INAVMainFragment();
        activity.inavMainFragment = main;
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, main).commitNow();
        java.lang.reflect.Field selected = INAVMainFragment.class.getDeclaredField("selectedViewId");
        selected.setAccessible(true);
        selected.set(main, R.id.mixerIcon);
        main.openPendingPage();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        INAVMixerFragment mixer = (INAVMixerFragment) main.getChildFragmentManager().findFragmentById(R.id.right_content_fl);
        // The editor is expanded directly so the close button has something to collapse.
        mixer.value_edit_expandable.expand();
        mixer.getView().findViewById(R.id.close_stepper_btn).performClick();
        assertFalse(mixer.value_edit_expandable.isExpanded());

        selected.set(main, R.id.motorsIcon);
        main.openPendingPage();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        INAVOutputsFragment outputs = (INAVOutputsFragment) main.getChildFragmentManager().findFragmentById(R.id.right_content_fl);
        outputs.getView().findViewById(R.id.motor_direct_test_tab).performClick();
        // Choosing the direction tab must expand its section and leave the speed test section
        // collapsed.
        assertTrue(outputs.motors_direction_test_expandableLayout.isExpanded() && !outputs.motors_speed_test_expandableLayout.isExpanded());

        selected.set(main, R.id.pidIcon);
        main.openPendingPage();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        INAVPIDFragment pid = (INAVPIDFragment) main.getChildFragmentManager().findFragmentById(R.id.right_content_fl);
        pid.getView().findViewById(R.id.mechanics_page_btn).performClick();
        // The mechanics tab shows its layout and hides the PID gains layout; both visibilities are
        // checked.
        assertEquals(View.VISIBLE, pid.mechanics_layout.getVisibility());
        assertEquals(View.GONE, pid.pid_gains_layout.getVisibility());
    }

    /** The host's blackbox page asks the board for its flash and SD card summaries; device 2 then shows as the SD card slot when no flash chip is ready. */
    @Test
    public void blackboxShowsTheBoardsLoggingDevice() throws Exception {
        Map<Integer, int[]> board = new HashMap<>();
        // u32(1 << 19) is the little-endian bytes 0, 0, 8, 0; the other u16 fields go low byte
        // first, so -25 becomes 231, 255.
        board.put(66, bytes(3, u32(1 << 19), 2, u16(15), u16(-25), u16(905), u16(387), u16(45)));   // feature bit 19: blackbox
        board.put(8218, bytes(1, 2, u16(1), u16(2)));                                              // SD card, rate 1/2
        board.put(70, bytes(2, u32(0), u32(0), u32(0)));                                           // flash chip not ready
        board.put(79, bytes(1, 4, 0, u32(1 << 20), u32(1 << 24)));                                 // SD card supported
        // mDemoService is a private static of ConnectHelper; the original is kept and restored in
        // finally so later tests get the real demo service back.
        java.lang.reflect.Field demo = ConnectHelper.class.getDeclaredField("mDemoService");
        demo.setAccessible(true);
        Object demoService = demo.get(null);
        Board link = new Board(board);
        demo.set(null, link);
        try {
            // The connection type is set to DEMO so requests go through the demo service, which is
            // now the Board.
            ConnectHelper.INSTANCE.getConnectDeviceInfo().setConnectType(connection.ConnectionType.DEMO);
            INAVMainFragment main = new INAVMainFragment();
            activity.inavMainFragment = main;
            activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, main).commitNow();
            java.lang.reflect.Field selected = INAVMainFragment.class.getDeclaredField("selectedViewId");
            selected.setAccessible(true);
            selected.set(main, R.id.blackboxIcon);
            main.openPendingPage();
            // Board.answer delivers the replies to the main page over several looper rounds, until
            // no new requests arrive.
            link.answer(main);
            INAVBlackboxFragment blackbox = (INAVBlackboxFragment) main.getChildFragmentManager().findFragmentById(R.id.right_content_fl);
            // The spinner's selected item is compared as text, via String.valueOf, so a null
            // selection fails as "null" rather than throwing.
            assertEquals("On-board SD card slot", String.valueOf(blackbox.spinnerLoggingDevice.getSelectedItem()));
        } finally {
            demo.set(null, demoService);
        }
    }

    /** An OSD element read from the board is sent back (8211) at the same place. */
    @Test
    public void osdElementIsSentAtItsPlace() {
        fc.config.OsdElement element = app.config.OsdElements2.createElements().get(3);
        // 9 | 4 << 6 | 0x2000 is 9 + 256 + 8192 = 8457. Unpacking it into the element and packing
        // it again with the same last argument must give 8457 back.
        int position = 9 | (4 << 6) | 0x2000;
        app.config.OsdElements2.unpackPosition(position, element, 4);
        assertEquals(position, app.config.OsdElements2.packPosition(element, 4));
    }

    /** Advanced tuning's Save: each write's reply, handed to the page as a host hands replies, sends the next step, then write and reboot. */
    @Test
    public void advancedTuningSaveGoesOnAfterEachReply() throws Exception {
        java.lang.reflect.Field demo = ConnectHelper.class.getDeclaredField("mDemoService");
        demo.setAccessible(true);
        Object demoService = demo.get(null);
        // An empty replies map gives every read an empty answer; the test supplies the page's
        // replies itself through onMessage.
        Board link = new Board(new HashMap<>());
        demo.set(null, link);
        try {
            ConnectHelper.INSTANCE.getConnectDeviceInfo().setConnectType(connection.ConnectionType.DEMO);
            INAVAdvancedTuningFragment page = new INAVAdvancedTuningFragment();
            // Both configs are set before the page is attached so Save has values to write without
            // any reads having arrived.
            page.userControlConfig = new model.UserControlConfig();
            page.rthConfig = new model.RthConfig();
            activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, page).commitNow();
            // Requests made while the page starts are skipped by counting from this size.
            int before = link.requests.size();
            page.save_reboot_btn.performClick();
            // Save's first write is sent after 300 ms of simulated time have passed on the main
            // looper.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
            // onMessage is called directly with a null payload, as a host passes a write's empty
            // reply; each call must send the next step.
            page.onMessage(13, null);
            page.onMessage(22, null);
            List<Integer> codes = new ArrayList<>();
            for (Object[] r : link.requests.subList(before, link.requests.size())) codes.add((Integer) r[0]);
            // Codes 101 to 110 are dropped because the status poll can interleave with the save;
            // every other code must appear in exactly the order 13, 22, 250, 68.
            codes.removeIf(code -> code >= 101 && code <= 110);         // the status poll, which may run beside the save
            assertEquals(List.of(13, 22, 250, 68), codes);
        } finally {
            demo.set(null, demoService);
        }
    }

    /** Advanced tuning reads its configs one reply after another; Save with no edit writes back what the board gave (firmware 2.1.0: each write has its read's layout). */
    @Test
    public void advancedTuningSavesWhatItLoaded() throws Exception {
        Map<Integer, int[]> board = new HashMap<>();
        // The values are chosen so every field is distinct; a page that swaps or drops a field
        // writes back bytes that no longer match.
        board.put(12, bytes(1, u16(500), u16(250), u16(300), u16(150), 30, 1, u16(1450)));
        board.put(16, bytes(u16(35), u16(53), u16(117), u16(209), u16(200), 6, 1));      // weights in hundredths
        board.put(21, bytes(u16(500), 1, 0, 1, 2, 3, u16(5000), u16(1200), u16(200), u16(500), u16(2000), u16(350)));
        board.put(23, bytes(u16(1400), u16(1100), u16(1900), 35, 20, 25, 10, u16(5000)));
        board.put(8203, bytes(u16(100), u16(75), u16(2000), 150, u16(700), u16(300), u16(150), 40));
        java.lang.reflect.Field demo = ConnectHelper.class.getDeclaredField("mDemoService");
        demo.setAccessible(true);
        Object demoService = demo.get(null);
        Board link = new Board(board);
        demo.set(null, link);
        try {
            ConnectHelper.INSTANCE.getConnectDeviceInfo().setConnectType(connection.ConnectionType.DEMO);
            INAVAdvancedTuningFragment page = new INAVAdvancedTuningFragment();
            // The Handler plays the host: each message's what and obj are passed to the page's
            // onMessage.
            android.os.Handler host = new android.os.Handler(Looper.getMainLooper(), m -> { page.onMessage(m.what, m.obj); return true; });
            Runnable answer = () -> {   // the board's answers, parsed and handed to the page as the host does
                // The loop drains the queue. Idling after each answer lets the page send its next
                // request, and Board queues a reply to that request before the loop checks again,
                // so reads chained one after another are all answered.
                while (!link.answers.isEmpty()) {
                    protocol.MspCodec.handleData(activity, link.answers.poll(), host);
                    shadowOf(Looper.getMainLooper()).idle();
                }
            };
            // Cleared so MspCodec.handleData starts parsing these answers with an empty buffer.
            MspProtocol.inputBuffer = "";
            activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, page).commitNow();
            // Answers the page's reads as they come, before Save is pressed, so the page holds the
            // board's values.
            answer.run();
            page.save_reboot_btn.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
            answer.run();
            List<String> want = new ArrayList<>(List.of("12", "16", "21", "23", "8203")), got = new ArrayList<>();
            // Each read code is followed by its write, code + 1, carrying the read's bytes
            // unchanged; for example, write 13 must carry read 12's payload, beginning 1, 244, 1,
            // since 500 is 0x1F4.
            for (int code : new int[]{12, 16, 21, 23, 8203}) want.add((code + 1) + java.util.Arrays.toString(board.get(code)));
            want.addAll(List.of("250", "68"));
            for (Object[] r : link.requests) {
                // Reads carry no payload and are recorded by code alone, writes by code plus
                // bytes; status-poll codes 101 to 110 are skipped. The list must match want
                // exactly, order included.
                if ((Integer) r[0] < 101 || (Integer) r[0] > 110) got.add(r[0] + (((int[]) r[1]).length > 0 ? java.util.Arrays.toString((int[]) r[1]) : ""));
            }
            assertEquals(want, got);
        } finally {
            demo.set(null, demoService);
        }
    }

    /** A payload: Integer parts are one byte each, int[] parts are appended; u16/u32 give little-endian bytes. */
    private static int[] bytes(Object... parts) {
        // Integer parts are masked to one byte, so -1 becomes 255; String parts add each char's
        // code with no terminator; int[] parts are appended with every element masked.
        List<Integer> out = new ArrayList<>();
        for (Object part : parts) {
            if (part instanceof int[]) for (int b : (int[]) part) out.add(b & 0xFF);
            else if (part instanceof String) for (char c : ((String) part).toCharArray()) out.add((int) c);
            else out.add((Integer) part & 0xFF);
        }
        return out.stream().mapToInt(Integer::intValue).toArray();
    }

    private static int[] u16(int value) {
        // The low byte comes first; a negative value yields its two's complement, so u16(-60)
        // gives 196, 255.
        return new int[]{value & 0xFF, value >> 8 & 0xFF};
    }

    private static int[] u32(int value) {
        // The top byte uses >>> so it stays within 0 to 255 without a mask; u32(1 << 20) gives 0,
        // 0, 16, 0.
        return new int[]{value & 0xFF, value >> 8 & 0xFF, value >> 16 & 0xFF, value >>> 24};
    }

    /** The board's reply frame in hex, as the link hands it on: $M> up to code 254, else $X>. */
    private static String reply(int code, int[] payload) {
        // Frames for codes up to 254 use a 5-byte header plus one checksum byte; other codes use
        // an 8-byte header plus one checksum byte.
        byte[] frame = new byte[(code <= 254 ? 6 : 9) + payload.length];
        int head = code <= 254 ? 5 : 8;
        if (code <= 254) {
            frame[3] = (byte) payload.length;
            frame[4] = (byte) code;
        } else {
            // The header holds a zero byte, then the code and the payload length, each as two
            // bytes with the low byte first.
            byte[] v2 = {0, (byte) code, (byte) (code >> 8), (byte) payload.length, (byte) (payload.length >> 8)};
            System.arraycopy(v2, 0, frame, 3, 5);
        }
        frame[0] = '$';
        frame[1] = (byte) (code <= 254 ? 'M' : 'X');
        frame[2] = '>';
        // The XOR covers the length, code and payload bytes; it becomes the last byte only for $M>
        // frames. For example, reply(61, [7, 1]) gives 24 4D 3E 02 3D 07 01 39, since 2^61^7^1 =
        // 57 = 0x39.
        int xor = payload.length ^ code;
        for (int i = 0; i < payload.length; i++) {
            frame[head + i] = (byte) payload[i];
            xor ^= payload[i];
        }
        // $X> frames end with MspProtocol.crc8Range over bytes 3 up to, not including, the last
        // byte, that is, the header after "$X>" plus the payload.
        frame[frame.length - 1] = code <= 254 ? (byte) xor : MspProtocol.crc8Range(frame, 3, frame.length - 1);
        StringBuilder hex = new StringBuilder();
        // Each byte is written as two uppercase hex digits, masked so negative bytes do not expand
        // to eight digits.
        for (byte b : frame) hex.append(String.format("%02X", b & 0xFF));
        return hex.toString();
    }

    /**
     * The board behind the host's INAV main page: it answers each request with its reply (a write,
     * or a request it has no reply for, with an empty one) and keeps the requests.
     */
    private static class Board extends service.ResponseBuilder {
        /**
         * Reply payloads by request code, shared with the test so expected writes can reuse the
         * same arrays.
         */
        final Map<Integer, int[]> replies;
        /**
         * Each entry is {Integer code, int[] payload}, in the order requests reached the board.
         */
        final List<Object[]> requests = new ArrayList<>();
        /**
         * Reply frames in hex, waiting for answer() or a test's own loop to deliver them.
         */
        final java.util.ArrayDeque<String> answers = new java.util.ArrayDeque<>();

        Board(Map<Integer, int[]> replies) {
            // No parent argument is needed, since getDemoData is overridden and answers come from
            // the replies map.
            super(null);
            this.replies = replies;
        }

        @Override
        public String getDemoData(byte[] frame, int firmwareType) {
            boolean v2 = frame[1] == 'X';
            // Codes in $X> frames take two bytes, low byte first, at offsets 4 and 5; $M> frames
            // keep a one-byte code at offset 4.
            int code = v2 ? (frame[4] & 0xFF) | (frame[5] & 0xFF) << 8 : frame[4] & 0xFF;
            // The payload length sits at offsets 6 and 7 in $X> frames and at offset 3 in $M>
            // frames; payloads then start at offset 8 or 5.
            int[] payload = new int[v2 ? (frame[6] & 0xFF) | (frame[7] & 0xFF) << 8 : frame[3] & 0xFF];
            for (int i = 0; i < payload.length; i++) payload[i] = frame[(v2 ? 8 : 5) + i] & 0xFF;
            requests.add(new Object[]{code, payload});
            // A request that carries bytes is taken as a write and gets an empty reply. A read
            // gets its stored payload, or an empty one when the map has none for that code.
            answers.add(reply(code, payload.length > 0 ? new int[0] : replies.getOrDefault(code, new int[0])));
            // Replies are queued for later delivery, not returned, so the test decides when the
            // page receives them.
            return "";
        }

        /** Hands the page its answers as the link does, until it stops asking. */
        void answer(INAVMainFragment main) {
            // Forty rounds of 100 ms give four seconds of simulated time. A reply that makes the
            // page send another request is answered in the same or a later round, so chains
            // shorter than that finish.
            for (int i = 0; i < 40; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                while (!answers.isEmpty()) {
                    // Each frame goes through the main page's sendCommand as the link would hand
                    // it, and the looper idles so the page reacts before the next frame.
                    main.sendCommand(answers.poll());
                    shadowOf(Looper.getMainLooper()).idle();
                }
            }
        }
    }

    /**
     * Each INAV page with a Save, handed the replies of a board whose fields all hold distinct
     * non-zero values (firmware 2.1.0, API 2.3.0 as the demo), sends back what they gave when saved
     * with no edit: the tabs the host opens in its platform view (their Save list to Flutter) and the
     * host's INAV main page tabs, whose writes the board receives. Ports and calibration Saves are
     * the demo tests'.
     */
    @Test
    public void saveEchoesADistinctBoard() throws Exception {
        Map<Integer, int[]> board = new HashMap<>();
        // These lines build a payload for each request code. Each field holds a value not reused
        // elsewhere, so a write that sends a wrong field back is seen in the comparison.
        board.put(119, bytes(0, 1, 2));                                          // box ids
        board.put(34, bytes(0, 1, 5, 40, 1, 2, 10, 45, 2, 3, 15, 47));            // mode ranges: box, aux, start, end
        board.put(52, bytes(1, 2, 10, 40, 3, 4, 2, 3, 12, 44, 5, 6));             // adjustment ranges
        int[] misc = bytes(u16(1490), u16(1010), u16(1990), u16(980), u16(1100), 2, 3, 4, 7, u16(35), u16(1110), 1, 6,
                u16(425), u16(331), u16(421), u16(351), u32(2000), u32(300), u32(100), 1);
        board.put(8195, misc);
        board.put(64, bytes(1, 2, 3, 0));                                         // rx map TAER
        board.put(125, bytes(5, 6, 45, u16(55)));
        int[] channels = new int[16];
        // Eight 16-bit channel values at even indices: 1100 + 25 × i for i = 0, 2, …, 14, giving
        // 1100, 1150, …, 1450.
        for (int i = 0; i < 16; i += 2) System.arraycopy(u16(1100 + 25 * i), 0, channels, i, 2);
        board.put(105, channels);
        int[] rates = bytes(45, 12, 13, u16(1510), 71, 22, 24, 25, 26, 31, 32, 61, 62, 63);
        board.put(8199, rates);
        int[] colors = new int[64];
        // Sixteen 4-byte entries: u16(20i + 7), then 100 + i, then 200 + i; for example, i = 1
        // gives 27, 0, 101, 201.
        for (int i = 0; i < 16; i++) System.arraycopy(bytes(u16(20 * i + 7), 100 + i, 200 + i), 0, colors, 4 * i, 4);
        board.put(46, colors);
        board.put(48, bytes(u32(1 << 4 | 2 | 1 << 8 | 1 << 12 | 3 << 18 | 1 << 22), u32(2 << 4 | 3 | 2 << 8 | 1 << 14 | 5 << 18 | 1 << 24)));
        board.put(127, bytes(0, 1, 2, 1, 2, 3, 2, 3, 4));                          // mode colours
        int[] config = bytes(3, u32(1 << 1 | 1 << 5 | 1 << 10 | 1 << 19 | 1 << 22 | 1 << 28), 2, u16(15), u16(-25), u16(905), u16(387), u16(45));
        board.put(66, config);
        board.put(61, bytes(7, 1));
        board.put(73, bytes(u16(2000)));
        board.put(124, bytes(u16(1440), u16(1560), u16(1490)));
        board.put(126, bytes(2, 3, 4, 5));
        board.put(90, bytes(2, 3, 1, 4, u16(2000), u16(330), 1));
        board.put(6, bytes(1, u16(500), u16(250), 140, 6, u16(200), 2, 115, 0, 0, 0, 0));
        board.put(96, bytes(7, 3, 2, 4, 5, 1));
        board.put(88, bytes(4, 3, 6, 5, 0, 1, 2));                                // Tramp, band 3 channel 6, not in pit mode
        board.put(10, bytes("Distinct"));
        board.put(8208, bytes(1, u16(1), 1, 1, u16(14), 2, 2));                    // airplane, preset Airplane, 2 motors, 2 servo rules
        int[] pids = new int[30];
        for (int i = 0; i < 30; i++) pids[i] = 10 + 3 * i;
        board.put(112, pids);
        board.put(117, bytes("ROLL;PITCH;YAW;ALT;Pos;PosR;NavR;LEVEL;MAG;VEL;"));
        int[] filters = bytes(191, u16(181), u16(171), u16(201), u16(151), u16(211), u16(161), u16(221), u16(141), u16(231), u16(131), u16(121));
        board.put(92, filters);
        int[] failsafe = bytes(11, 12, u16(1210), 1, u16(130), 3, 14, u16(150), u16(160), u16(170), u16(180), u16(1900), 2);
        board.put(75, failsafe);
        int[] motors = bytes(u16(1000), u16(1100), u16(2900), u16(1500), u16(950), u16(2950), u16(1050), u16(2500));
        board.put(4101, motors);
        board.put(241, bytes(1, 2, u16(75), 9, 0, 100, 0, 2, 3, u16(-60), 8, 0, 100, 0));   // servo rules (min, max, box unused)
        board.put(8202, bytes(1, 1, 1, 1, 2, 2));
        board.put(120, bytes(u16(1010), u16(1990), u16(1510), 90, 0, 0, 3, u32(0), u16(1020), u16(1980), u16(1520), 80, 0, 0, 4, u32(0)));
        board.put(104, bytes(u16(1100), u16(1200), u16(1300), u16(1400)));
        board.put(8218, bytes(1, 1, u16(3), u16(4)));                              // flash, rate 3/4
        board.put(70, bytes(3, u32(64), u32(1 << 24), u32(1 << 20)));
        board.put(79, bytes(1, 4, 0, u32(1 << 20), u32(1 << 24)));
        // Passed to each tab as the Dart side's settings. Each one's second argument is the value
        // that Save must write back as the ASCII name, a zero byte and that value.
        List<config.Setting> settings = List.of(new config.Setting("receiver_type", "2", 0, 4, new String[]{"NONE", "PPM", "SERIAL", "MSP", "SPI"}),
                new config.Setting("rssi_source", "3", 0, 5, new String[]{"NONE", "AUTO", "ADC", "CHANNEL", "PROTOCOL", "MSP"}),
                new config.Setting("rc_filter_lpf_hz", "50", 15, 250, null));
        Object[][] pages = {  // tab (pageType) or main page menu item, replies handed to a tab, its Save button, its writes (code, payload)
            {"modes", new int[]{119, 34}, "saveBtn", new Object[]{35, bytes(0, 0, 1, 5, 40), 35, bytes(1, 1, 2, 10, 45), 35, bytes(2, 2, 3, 15, 47)}},
            {"adjustments", new int[]{52}, "save_btn", new Object[]{53, bytes(0, 1, 2, 10, 40, 3, 4), 53, bytes(1, 2, 3, 12, 44, 5, 6)}},
            {"receiver", new int[]{8195, 64, 125, 105, 8199}, "save_and_reboot_btn", new Object[]{8200, rates, 65, board.get(64), 8196, misc, 218, board.get(125),
                4100, bytes("receiver_type", 0, 2), 4100, bytes("rssi_source", 0, 3), 4100, bytes("rc_filter_lpf_hz", 0, 50)}},
            {"led", new int[]{46, 48, 127}, "saveBtn", new Object[]{49, bytes(0, java.util.Arrays.copyOf(board.get(48), 4)),
                49, bytes(1, java.util.Arrays.copyOfRange(board.get(48), 4, 8)), 47, colors, 221, bytes(0, 1, 2), 221, bytes(1, 2, 3), 221, bytes(2, 3, 4)}},
            {R.id.configurationIcon, null, "save_reboot_btn", new Object[]{67, config, 217, board.get(124), 220, board.get(126), 62, board.get(61),
                74, board.get(73), 91, board.get(90), 7, board.get(6), 97, board.get(96), 89, bytes(u16(21), 5, 0, 2), 11, board.get(10), 8196, misc}},
            {R.id.pidIcon, null, "save_btn", new Object[]{67, config, 202, pids, 8200, rates, 7, board.get(6), 93, filters}},
            {R.id.mixerIcon, null, "save_reboot_btn", new Object[]{8209, java.util.Arrays.copyOf(board.get(8208), 7),
                242, bytes(0, 1, 2, u16(75), 9, 0, 0, 0), 242, bytes(1, 2, 3, u16(-60), 8, 0, 0, 0),
                4102, bytes(0, java.util.Arrays.copyOf(motors, 8)), 4102, bytes(1, java.util.Arrays.copyOfRange(motors, 8, 16))}},
            {R.id.motorsIcon, null, "save_btn", new Object[]{212, bytes(0, java.util.Arrays.copyOf(board.get(120), 14)),
                212, bytes(1, java.util.Arrays.copyOfRange(board.get(120), 14, 28)), 91, board.get(90), 67, config}},
            {R.id.failsafeIcon, null, "save_reboot_btn", new Object[]{76, failsafe}},
            {R.id.blackboxIcon, null, "save_reboot_btn", new Object[]{8219, bytes(1, u16(3), u16(4)), 67, config}},
        };
        // The original demo service is kept so it can be restored after the loop; main-page rows
        // swap in their own Board.
        java.lang.reflect.Field demo = ConnectHelper.class.getDeclaredField("mDemoService");
        demo.setAccessible(true);
        Object demoService = demo.get(null);
        StringBuilder failed = new StringBuilder();
        for (Object[] page : pages) {
            // Every row gets a new activity and an empty capture list, so one page's calls are
            // never counted for another.
            launch();
            sent.clear();
            Fragment shown;
            Board link = new Board(board);
            INAVMainFragment main = null;
            // String rows are tabs opened through the platform view. Their replies are fired
            // straight into the demo service's changeSupport as hex frames, so no getDemoData
            // requests are needed.
            if (page[0] instanceof String) {
                shown = open((String) page[0]).getChildFragmentManager().findFragmentById(R.id.flutter_content);
                MspProtocol.inputBuffer = "";
                // Some codes in page[1] have no entry in board, so board.get gives null to
                // reply(). Every code listed in the rows has an entry.
                for (int code : (int[]) page[1]) ConnectHelper.INSTANCE.getDemoService().changeSupport.firePropertyChange("d", null, reply(code, board.get(code)));
                ConnectHelper.INSTANCE.getDemoService().changeSupport.firePropertyChange("d", null, new ArrayList<>(settings));   // the Dart side's settings
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                // Integer rows are main-page menu items: the Board becomes the demo service, and
                // the page's reads are answered from board through answer().
                demo.set(null, link);
                ConnectHelper.INSTANCE.getConnectDeviceInfo().setConnectType(connection.ConnectionType.DEMO);
                main = new INAVMainFragment();
                activity.inavMainFragment = main;
                activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, main).commitNow();
                java.lang.reflect.Field selected = INAVMainFragment.class.getDeclaredField("selectedViewId");
                selected.setAccessible(true);
                selected.set(main, page[0]);
                main.openPendingPage();
                link.answer(main);
                // After the page's own reads, the main page's status poll replies for 70 and 79
                // are queued and delivered so the page has the board's storage state.
                for (int code : new int[]{70, 79}) link.answers.add(reply(code, board.get(code)));   // the main page's status poll
                link.answer(main);
                shown = main.getChildFragmentManager().findFragmentById(R.id.right_content_fl);
            }
            // getDeclaredField finds only fields declared on the page's own class, so each row
            // names a Save field declared there.
            java.lang.reflect.Field save = shown.getClass().getDeclaredField((String) page[2]);
            save.setAccessible(true);
            // For tab rows, link is never installed and the count stays 0; only main-page rows
            // read writes from it.
            int before = link.requests.size();
            ((View) save.get(shown)).performClick();
            List<Object[]> writes = new ArrayList<>();
            if (main != null) {
                // The Save's writes reach the Board as requests; answering them lets chained
                // writes follow, and every request after the click counts as a write.
                link.answer(main);
                writes.addAll(link.requests.subList(before, link.requests.size()));
            } else {
                shadowOf(Looper.getMainLooper()).idle();
                for (MethodCall call : sent) {
                    if (!call.method.equals("saveDataList")) continue;
                    // Tab writes are read from saveDataList JSON: each object's only key is the
                    // code, its array the payload, masked to bytes so negative numbers compare as
                    // the board's bytes.
                    org.json.JSONArray list = new org.json.JSONArray((String) call.arguments);
                    for (int i = 0; i < list.length(); i++) {
                        String code = list.getJSONObject(i).keys().next();
                        org.json.JSONArray values = list.getJSONObject(i).getJSONArray(code);
                        int[] payload = new int[values.length()];
                        for (int k = 0; k < payload.length; k++) payload[k] = values.getInt(k) & 0xFF;
                        writes.add(new Object[]{Integer.parseInt(code), payload});
                    }
                }
            }
            Object[] expected = (Object[]) page[3];
            // Writes are compared per code as sorted lists of payload strings. Order within a code
            // and order across codes are not checked, but the count and the bytes are.
            for (int i = 0; i < expected.length; i += 2) {
                int code = (Integer) expected[i];
                List<String> want = new ArrayList<>(), got = new ArrayList<>();
                // A code listed several times, such as 35 or 4102, collects every expected
                // payload, so each one must be written once.
                for (int k = 0; k < expected.length; k += 2) if ((Integer) expected[k] == code) want.add(java.util.Arrays.toString((int[]) expected[k + 1]));
                for (Object[] w : writes) if ((Integer) w[0] == code) got.add(java.util.Arrays.toString((int[]) w[1]));
                java.util.Collections.sort(want);
                java.util.Collections.sort(got);
                // A page and code pair is recorded once even though the outer loop revisits
                // repeated codes; every mismatch across all rows is gathered before the single
                // assertion.
                if (!want.equals(got) && failed.indexOf(shown.getClass().getSimpleName() + " " + code + ":") < 0) {
                    failed.append(shown.getClass().getSimpleName()).append(" ").append(code).append(": sent ").append(got).append(", board ").append(want).append("\n");
                }
            }
        }
        // The demo service is restored before asserting, so a failure still leaves the original in
        // place for later tests.
        demo.set(null, demoService);
        assertEquals("", failed.toString());
    }
}
