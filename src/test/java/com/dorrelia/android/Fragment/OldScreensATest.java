package com.dorrelia.android.Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import java.time.Duration;
import java.util.function.Function;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.msp.MspProtocol;

/**
 * The oldest Betaflight screens as the root setup menu (BTFLMainFragment) opens them: the tab is
 * chosen, one board reply arrives as link data (sendToCli: MSP frame, reply parser, the menu's
 * handler) and the screen shows its value. The Welcome page shows the main menu's status.
 */
@RunWith(RobolectricTestRunner.class)
public class OldScreensATest {
    private MainActivity activity;
    private org.robolectric.android.controller.ActivityController<MainActivity> controller;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        MspProtocol.apiVersion = "1.40.0";
        MspProtocol.firmwareIdentifier = "BTFL";
    }

    /** Leaving the screen stops the main pages' status polls, which would otherwise go on into later tests. */
    @After
    public void leave() {
        controller.pause().stop().destroy();
    }

    private <T extends Fragment> T show(T page) {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return page;
    }

    /** An MSP v1 reply frame ($M>) as the link hands it on, in hex. */
    private static String frame(int code, String payload) {
        int len = payload.length() / 2;
        int xor = len ^ code;
        for (int i = 0; i < payload.length(); i += 2) xor ^= Integer.parseInt(payload.substring(i, i + 2), 16);
        return String.format("244D3E%02X%02X%s%02X", len, code, payload, xor);
    }

    private static final class Row {
        final Function<BTFLMainFragment, View> tab; final int code; final String payload;
        final Function<BTFLMainFragment, String> shown; final String expected;

        Row(Function<BTFLMainFragment, View> tab, int code, String payload, Function<BTFLMainFragment, String> shown, String expected) {
            this.tab = tab; this.code = code; this.payload = payload; this.shown = shown; this.expected = expected;
        }
    }

    private final Row[] rows = {
            // the menu itself: battery voltage 12.6 V
            new Row(m -> null, 110, "7E000000000000", m -> m.voltageTv.getText().toString(), "12.6v"),
            // setup (opened first): attitude roll 10.0, pitch 5.0, heading 90
            new Row(m -> null, 108, "640032005A00", m -> m.setupFragment.headingPitchRollTv.getText().toString(),
                    "Heading: 90 deg\nPitch: 5.0 deg\nRoll: 10.0 deg"),
            // ports: one port, id 20 (USB VCP) with MSP at baud index 5
            new Row(m -> m.portsTitle, 54, "14" + "0100" + "05000000", m -> m.portsFragment.ports.size() + " " + m.portsFragment.ports.get(0).getIdentifier()
                    + " " + m.portsFragment.ports.get(0).getFunctions(), "1 20 [MSP]"),
            // configuration: board alignment roll 10, yaw 45
            new Row(m -> m.configurationTitle, 38, "0A0000002D00", m -> m.configurationFragment.rollStepper.getValue() + "/"
                    + m.configurationFragment.yawStepper.getValue(), "10/45"),
            // power & battery: features VBAT (bit 1) and CURRENT_METER (bit 11) switch both meters on
            new Row(m -> m.batteryTitle, 36, "02080000", m -> m.batteryFragment.vbatFeaturesSwitch.isChecked() + " "
                    + m.batteryFragment.CurrentMeterFeaturesSwitch.isChecked(), "true true"),
            // PID tuning: RC rate 1.0
            new Row(m -> m.pidTitle, 111, "64" + "00".repeat(29), m -> m.pidFragment.rcRateTv.getText().toString(), "1.0"),
    };

    @Test
    public void eachTabShowsTheReplysValue() {
        for (Row row : rows) {
            BTFLMainFragment menu = show(new BTFLMainFragment());
            View tab = row.tab.apply(menu);
            if (tab != null) {
                tab.performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            }
            menu.sendToCli(frame(row.code, row.payload));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("reply " + row.code, row.expected, row.shown.apply(menu));
        }
    }

    /** Leaving the menu while it waits to switch tabs out of CLI mode: the CLI is still left, no page opens. */
    @Test
    public void leavingDuringTheCliExitDelayOnlyLeavesTheCli() {
        int connectionType = MainActivity.connectionType;
        MainActivity.cliMode = true;
        MainActivity.connectionType = 1;
        try {
            BTFLMainFragment menu = show(new BTFLMainFragment());
            menu.setupTitle.performClick();
            activity.getSupportFragmentManager().beginTransaction().remove(menu).commitNow();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
            assertEquals(false, MainActivity.cliMode);
        } finally {
            MainActivity.cliMode = false;
            MainActivity.connectionType = connectionType;
        }
    }

    @Test
    public void welcomePageShowsTheConnectStatus() {
        MainFragment main = show(new MainFragment());
        main.beginInitialization();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.INITIALIZING_STRING), main.welcomeFragment.hintResult.getText().toString());
    }
}
