/*
 * Robolectric tests that open the map, mission and servo fragments inside a fully set-up
 * MainActivity and check what they show or send. Each test adds a fragment to the activity's
 * content view and drives it with a parsed reply, clicks or lifecycle steps. It then reads back
 * the view's texts, the calls a stubbed MapView recorded, or the activity's pendingCode. Static
 * state is shared across tests, so it is reset or restored: the method channel, the parser's reply
 * handler and the board identifier.
 */
package com.dorrelia.android.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.dorrelia.android.R;
import com.dorrelia.android.runcambf.MainActivity;
import com.google.android.gms.maps.MapView;
import com.suke.widget.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.channel.MethodChannelManager;
import app.msp.MspProtocol;
import f.MspResponseParser;
import model.ServoConfig;

/** The GPS map, mission and servo screens of Fragment/, opened on the host activity. */
@RunWith(RobolectricTestRunner.class)
public class MapScreensTest {
    private MainActivity activity;

    @Before
    public void launch() throws Exception {
        // The static channel field is set to null by reflection before the activity is built, so a
        // value left by an earlier test in the same JVM does not carry over.
        Field channel = MethodChannelManager.class.getDeclaredField("channel");
        channel.setAccessible(true);
        channel.set(null, null);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private <T extends Fragment> T open(T fragment) {
        // commitNow attaches the fragment at once, and the looper idle that follows runs the work
        // its views posted to the main thread before the test reads them.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /**
     * Depth-first walk, parent before children, collecting the text of every TextView, which
     * includes its subclasses such as buttons and edit fields.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
    }

    /** Each GPS page shows a GPS reply's position (degrees times 1e7) in degrees. */
    @Test
    public void gpsPagesShowThePosition() throws Exception {
        // the GPS reply as the parser hands it on: 3D fix, 7 satellites, 51.5 and -0.1234567 degrees
        Object[] parsed = new Object[1];
        // The single-element array lets the anonymous handler hand back the object the parser
        // posts.
        MspResponseParser.replyHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                parsed[0] = msg.obj;
            }
        };
        // Latitude C046B21E read little-endian is 0x1EB246C0 = 515000000, which is 51.5 degrees at
        // 1e7. Longitude 7929EDFF is 0xFFED2979 = -1234567, or -0.1234567 degrees. The rest is ten
        // zero bytes, 20 bytes in all.
        String hex = "02" + "07" + "C046B21E" + "7929EDFF" + "0000".repeat(5);
        MspResponseParser.handleReply(106, hex.length() / 2, hex);
        // Delivers the posted message so parsed[0] is filled before the rows are built.
        shadowOf(Looper.getMainLooper()).idle();
        // Each row holds the page, the name of its public (int, Object) reply method, which
        // differs from page to page, and the parsed reply.
        Object[][] pages = {
                {new BTFLGPSGaodeMapFragment(), "handleMessage", parsed[0]},
                {new BTFLGPSGoogleMapFragment(), "handleMessage", parsed[0]},
                {new EMUFGPSGaodeMapFragment(), "handleEvent", parsed[0]},
                {new EMUFGPSGoogleMapFragment(), "handleMessage", parsed[0]},
                {new INAVGPSGaodeMapFragment(), "onTelemetry", parsed[0]},
                {new INAVGPSGoogleMapFragment(), "handleUpdate", parsed[0]},
        };
        // Failures are collected so one run reports every failing page with what it showed,
        // instead of stopping at the first.
        StringBuilder failed = new StringBuilder();
        for (Object[] page : pages) {
            Fragment fragment = open((Fragment) page[0]);
            // getMethod finds public methods only, and code 106 matches the reply handed to the
            // parser.
            fragment.getClass().getMethod((String) page[1], int.class, Object.class).invoke(fragment, 106, page[2]);
            List<String> shown = new ArrayList<>();
            texts(fragment.getView(), shown);
            // Each position string must match a whole TextView text exactly, not just part of one.
            if (!shown.contains("51.5 deg") || !shown.contains("-0.1234567 deg")) failed.append(page[0].getClass().getSimpleName()).append(": ").append(shown).append("\n");
        }
        assertEquals("", failed.toString());
    }

    /** Both mission pages open with the default waypoint altitude and speed in their settings. */
    @Test
    public void missionPagesShowTheDefaultSettings() {
        for (Fragment page : new Fragment[]{new INAVMissionControlFragment(), new INAVMissionControlGaodeMapFragment()}) {
            List<String> shown = new ArrayList<>();
            texts(open(page).getView(), shown);
            // Comparing both checks as a list, labelled with the page's class name, makes a
            // failure show which page and which value was missing.
            assertEquals(page.getClass().getSimpleName(), List.of(true, true), List.of(shown.contains("5000"), shown.contains("30")));
        }
    }

    /** The mission page hands each of its lifecycle steps to its map: resume, pause, destroy, low memory. */
    @Test
    public void missionMapFollowsThePage() {
        MissionControlFragment page = new MissionControlFragment();
        // Capping the page at STARTED holds back onResume, so the recording MapView is in place
        // before the page resumes.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).setMaxLifecycle(page, Lifecycle.State.STARTED).commitNow();
        List<String> calls = new ArrayList<>();
        // The overrides record each call without calling super, so no real map work runs.
        page.mMapView = new MapView(activity) {
            @Override public void onResume() { calls.add("resume"); }
            @Override public void onPause() { calls.add("pause"); }
            @Override public void onDestroy() { calls.add("destroy"); }
            @Override public void onLowMemory() { calls.add("low memory"); }
        };
        activity.getSupportFragmentManager().beginTransaction().setMaxLifecycle(page, Lifecycle.State.RESUMED).commitNow();
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
        activity.getSupportFragmentManager().beginTransaction().setMaxLifecycle(page, Lifecycle.State.STARTED).commitNow();
        activity.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        assertEquals(List.of("resume", "low memory", "pause", "destroy"), calls);
    }

    /** Saving an empty mission with RTH off sends no item, so the page reads the mission back (20) at once. */
    @Test
    public void emptyMissionSaveReadsTheMissionBack() {
        MissionControlFragment page = open(new MissionControlFragment());
        // Resetting pendingCode to 0 means a 20 can only come from the click.
        activity.pendingCode = 0;
        page.getView().findViewById(R.id.save_mission_to_fc_btn).performClick();
        assertEquals(20, activity.pendingCode);
    }

    /** Saving the servo page sends the first servo's configuration (212) to the flight controller. */
    @Test
    public void servoSaveSendsTheConfiguration() {
        INAVServosFragment page = open(new INAVServosFragment());
        // One default ServoConfig gives the save a first servo to send.
        page.servoConfigs = new ArrayList<>(List.of(new ServoConfig()));
        page.save_btn.performClick();
        // Runs the main-looper work posted within the next 400 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(212, activity.pendingCode);
    }

    /** On FC 2.0.0, saving the servo page with a cleared min field aborts the save instead of crashing. */
    @Test
    public void servoSaveWithAnEmptyFieldSendsNothing() {
        INAVServosFragment page = open(new INAVServosFragment());
        page.servoConfigs = new ArrayList<>(List.of(new ServoConfig()));
        // A row is built with the field ids the page reads, with the min field empty and the other
        // three filled.
        LinearLayout row = new LinearLayout(activity);
        int[] ids = {R.id.servo_min_value, R.id.servo_max_value, R.id.servo_mid_value, R.id.servo_rate_value};
        String[] values = {"", "2000", "1500", "100"};
        for (int i = 0; i < ids.length; i++) {
            TextView field = new TextView(activity);
            field.setId(ids[i]);
            field.setText(values[i]);
            row.addView(field);
        }
        SwitchButton revert = new SwitchButton(activity);
        revert.setId(R.id.servo_revert_switch);
        row.addView(revert);
        page.servo_config_table.addView(row);
        // boardIdentifier is static, so its value is saved here and restored in the finally block,
        // keeping the 2.0.0 setting out of later tests.
        String board = MspProtocol.boardIdentifier;
        MspProtocol.boardIdentifier = "2.0.0";
        try {
            page.save_btn.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        } finally {
            MspProtocol.boardIdentifier = board;
        }
        // Any code other than 212, including 0, passes.
        assertNotEquals(212, activity.pendingCode);
    }
}
