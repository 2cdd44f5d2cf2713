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
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;
import view.InavSeatTable;

/** Each InavTabsFragment page, opened by NativeViewFactory under modeType INAV, shows the demo device's replies. */
@RunWith(RobolectricTestRunner.class)
public class InavTabsPagesTest {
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
        // the connection Flutter shares once connected: an INAV board before 5.0.0
        new MethodChannel(dart, "flutterCallbackMethodChannel").invokeMethod("shareGlobalInfo", new HashMap<>(Map.of("fcIdentifier", "INAV", "apiVersion", "2.3.0", "fcVersion", "2.1.0", "isDemoMode", true)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Creates the platform view as the Dart side does; returns the page shown in the container. */
    private InavTabsFragment open(String pageType) {
        Map<String, Object> params = new HashMap<>(Map.of("modeType", "INAV", "pageType", pageType, "mode", "demo"));
        java.nio.ByteBuffer encoded = StandardMessageCodec.INSTANCE.encodeMessage(params);
        byte[] bytes = new byte[encoded.remaining()];
        encoded.get(bytes);
        new MethodChannel(dart, "flutter/platform_views").invokeMethod("create", new HashMap<>(Map.of("id", 0, "viewType", "native_screen_view", "params", bytes)));
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof InavTabsFragment) return (InavTabsFragment) f;
        return null;
    }

    /** Plays the Flutter poller's demo requests; the replies reach the page through the demo service. */
    private void poll(int... codes) {
        MspProtocol.inputBuffer = "";
        for (int code : codes) {
            new MethodChannel(dart, "flutterCallbackMethodChannel").invokeMethod("getDemoData", MspProtocol.buildFrame(code, null));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof InavSeatTable) {  // a drawn view: the header it draws (LEDs left to place)
            view.draw(new Canvas(Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888)));
            out.add(((InavSeatTable) view).screenName);
        }
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        return out;
    }

    @Test
    public void eachPageShowsTheDevicesValues() throws Exception {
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
            launch();
            InavTabsFragment tabs = open((String) page[0]);
            Fragment shown = tabs.getChildFragmentManager().findFragmentById(R.id.flutter_content);
            assertEquals(page[1], shown.getClass());
            List<String> before = texts(shown.getView(), new ArrayList<>());
            poll((int[]) page[2]);
            poll((int[]) page[2]);  // the poller repeats its requests
            List<String> after = texts(shown.getView(), new ArrayList<>());
            if (page[3] == null) continue;
            assertFalse(page[0] + " " + before, before.contains(page[3]));
            assertTrue(page[0] + " " + after, after.contains(page[3]));
        }
    }

    @Test
    public void portsAreSentWhenSaved() {
        InavTabsFragment tabs = open("ports");
        poll(4105);
        tabs.portsFragment.saveBtn.performClick();
        String save = (String) sent.stream().filter(c -> c.method.equals("saveDataList")).findFirst().get().arguments;
        // the port table read from the device (USB VCP: id 20, MSP), then EEPROM write and reboot
        assertTrue(save, save.startsWith("[{\"4106\":[20,1,0,0,0,8,8,0,8,") && save.endsWith("{\"250\":[]},{\"68\":[]}]"));
    }

    @Test
    public void calibrationIsSentWhenSaved() {
        InavTabsFragment tabs = open("calibration");
        poll(96, 14);
        tabs.calibrationFragment.saveBtn.performClick();
        String save = (String) sent.stream().filter(c -> c.method.equals("saveDataList")).findFirst().get().arguments;
        // the calibration write (15) sends back the reply's values, each as its low and high byte:
        // accelerometer zero 12, -8, 30, gain 4096 x3, magnetometer zero -50, 120, 35
        assertTrue(save, save.startsWith("[{\"15\":[12,0,248,255,30,0,0,16,0,16,0,16,206,255,120,0,35,0]}"));
    }

    @Test
    public void receiverRssiChannelIsSentWhenSaved() {
        InavTabsFragment tabs = open("receiver");
        poll(44, 8195, 64, 125, 105, 8199);
        tabs.receiverFragment.spinnerRssiChannel.setSelection(2);   // CH 6
        tabs.receiverFragment.getView().findViewById(R.id.save_and_reboot_btn).performClick();
        String save = (String) sent.stream().filter(c -> c.method.equals("saveDataList")).findFirst().get().arguments;
        // the misc write (8196) carries the RSSI channel in byte 13
        assertTrue(save, save.matches(".*\\{\"8196\":\\[(\\d+,){13}6,.*"));
    }

    @Test
    public void osdVideoSystemIsSentWhenChecked() {
        InavTabsFragment tabs = open("osd");
        poll(44, 54, 96, 8210, 8212, 8214);
        tabs.osdFragment.getView().findViewById(R.id.radio_pal).performClick();
        MethodCall last = sent.get(sent.size() - 1);
        assertEquals("actionDataNoDialog", last.method);
        assertEquals(1, ((List<?>) ((Map<?, ?>) last.arguments).get(8215)).get(0));   // the OSD settings with mode PAL
    }

    @Test
    public void clearAllEmptiesTheLedStrip() {
        InavTabsFragment tabs = open("led");
        poll(46, 8264, 127);
        InavSeatTable table = tabs.ledStripFragment.mSeatTable;
        assertTrue(texts(table, new ArrayList<>()).contains("20 Remaining"));
        tabs.ledStripFragment.clearAllBtn.performClick();
        assertEquals(table.maxSelectable + " Remaining", texts(table, new ArrayList<>()).get(0));
    }

    /** The host's INAV main page (BaseMainActivity.inavMainFragment) opens its own tabs (firmware before 5.0.0: native pages). */
    @Test
    public void mainFragmentOpensItsTabs() throws Exception {
        INAVMainFragment main = new INAVMainFragment();
        activity.inavMainFragment = main;
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, main).commitNow();
        java.lang.reflect.Field selected = INAVMainFragment.class.getDeclaredField("selectedViewId");
        selected.setAccessible(true);
        int[] items = {R.id.configurationIcon, R.id.pidIcon, R.id.mixerIcon, R.id.motorsIcon, R.id.failsafeIcon, R.id.blackboxIcon};
        Class<?>[] pages = {INAVConfigurationFragment.class, INAVPIDFragment.class, INAVMixerFragment.class, INAVOutputsFragment.class, INAVFailsafeFragment.class, INAVBlackboxFragment.class};
        for (int i = 0; i < items.length; i++) {
            selected.set(main, items[i]);
            main.openPendingPage();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            assertEquals(pages[i], main.getChildFragmentManager().findFragmentById(R.id.right_content_fl).getClass());
        }
        View shade = main.getView().findViewById(R.id.right_zz);
        int before = shade.getVisibility();
        main.getView().findViewById(R.id.show_btn).performClick();   // the menu button slides the menu; the shade over the page follows
        assertNotEquals(before, shade.getVisibility());
    }

    /** OSD Save, and on the main page's tabs the mixer's editor close, the outputs' direction tab and the PID mechanics tab, answer their clicks. */
    @Test
    public void pageButtonsAnswerTheirClicks() throws Exception {
        View osd = open("osd").getChildFragmentManager().findFragmentById(R.id.flutter_content).getView();
        osd.findViewById(R.id.saveBtn).performClick();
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
        mixer.value_edit_expandable.expand();
        mixer.getView().findViewById(R.id.close_stepper_btn).performClick();
        assertFalse(mixer.value_edit_expandable.isExpanded());

        selected.set(main, R.id.motorsIcon);
        main.openPendingPage();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        INAVOutputsFragment outputs = (INAVOutputsFragment) main.getChildFragmentManager().findFragmentById(R.id.right_content_fl);
        outputs.getView().findViewById(R.id.motor_direct_test_tab).performClick();
        assertTrue(outputs.motors_direction_test_expandableLayout.isExpanded() && !outputs.motors_speed_test_expandableLayout.isExpanded());

        selected.set(main, R.id.pidIcon);
        main.openPendingPage();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        INAVPIDFragment pid = (INAVPIDFragment) main.getChildFragmentManager().findFragmentById(R.id.right_content_fl);
        pid.getView().findViewById(R.id.mechanics_page_btn).performClick();
        assertEquals(View.VISIBLE, pid.mechanics_layout.getVisibility());
        assertEquals(View.GONE, pid.pid_gains_layout.getVisibility());
    }
}
