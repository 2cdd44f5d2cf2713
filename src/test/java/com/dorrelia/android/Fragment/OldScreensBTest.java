package com.dorrelia.android.Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.msp.MspProtocol;
import f.MspResponseParser;

/**
 * The oldest screens (root INAV main page with its mission control, and the pages the root BTFL
 * main page opens): each opens in the host, takes one board reply through the reply parser as its
 * main page hands it on, and shows the value.
 */
@RunWith(RobolectricTestRunner.class)
public class OldScreensBTest {
    private MainActivity activity;
    private org.robolectric.android.controller.ActivityController<MainActivity> controller;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        MspProtocol.apiVersion = "1.40.0";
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

    /** One reply (payload hex) through the parser to the handler the main page listens with. */
    private void reply(Handler handler, int code, String hex) {
        MspResponseParser.replyHandler = handler;
        MspResponseParser.handleReply(code, hex.length() / 2, hex);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Fragment> Handler to(T page, BiConsumer<T, android.os.Message> hand) {
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                hand.accept(page, msg);
            }
        };
    }

    private static final class Row<T extends Fragment> {
        final String firmware; final Supplier<T> page; final Function<T, Handler> handler;
        final int code; final String hex; final Function<T, String> shown; final String expected;

        Row(String firmware, Supplier<T> page, Function<T, Handler> handler, int code, String hex, Function<T, String> shown, String expected) {
            this.firmware = firmware; this.page = page; this.handler = handler;
            this.code = code; this.hex = hex; this.shown = shown; this.expected = expected;
        }
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private final Row<?>[] rows = {
            // INAV main: sensor states (accelerometer healthy: its label turns light grey)
            new Row<INAVMainFragment>("INAV", INAVMainFragment::new, p -> p.logHandler, 151, "010101000000000000",
                    p -> String.format("#%06X", p.accelTv.getCurrentTextColor() & 0xFFFFFF), "#C7C7C7"),
            // INAV main: a battery reply just in, the serial link shows live (green)
            new Row<INAVMainFragment>("INAV", INAVMainFragment::new, p -> p.logHandler, 8194, "EC04" + "00".repeat(17),
                    p -> String.format("#%06X", ((android.graphics.drawable.ColorDrawable) p.serialLinkStatus.getBackground()).getColor() & 0xFFFFFF), "#5A8961"),
            // mission control, opened by the INAV main page: waypoint info (max 60, valid, 3 points)
            new Row<INAVMainFragment>("INAV", INAVMainFragment::new, p -> p.logHandler, 20, "003C0103",
                    p -> text(p.missionControlFragment.availablePointsValue), "Available Points 3/60"),
            // blackbox: dataflash 1 KiB used of 4 KiB
            new Row<BlackboxFragment>("BTFL", BlackboxFragment::new, p -> to(p, (f, m) -> f.handleMessage(m.what, m.obj)), 70,
                    "03" + "00000000" + "00100000" + "00040000", p -> "" + p.spaceProgressBar.getProgress(), "25"),
            // motors: throttle range 1070..2000, the sliders start at the minimum
            new Row<MotorsFragment>("BTFL", MotorsFragment::new, p -> to(p, (f, m) -> f.handleEvent(m.what, m.obj)), 131,
                    "2E04D007E803", p -> text(p.motorsSeekValue1), "1070"),
            // receiver: four channels, the first row shows its value (us)
            new Row<ReceiverFragment>("BTFL", ReceiverFragment::new, p -> to(p, (f, m) -> f.onReceiverMessage(m.what, m.obj)), 105,
                    "DC05DC05DC05E803", p -> text(p.receiverLl.getChildAt(0).findViewById(R.id.channels_value)), "1500"),
            // modes: the board's mode names
            new Row<ModesFragment>("BTFL", ModesFragment::new, p -> to(p, (f, m) -> f.handleCommand(m.what, m.obj)), 116,
                    "41524D3B414E474C453B", p -> p.modeGroups.get(0).getName() + "," + p.modeGroups.get(1).getName(), "ARM,ANGLE"),
            // OSD: no OSD on the board, the note about onboard OSDs shows
            new Row<OSDFragment>("BTFL", OSDFragment::new, p -> to(p, (f, m) -> f.handleFcMessage(m.what, m.obj)), 84,
                    "00", p -> text(p.noteTv).substring(0, 44), "Note that some flight controllers have an on"),
            // LED strip: one LED placed of 32
            new Row<LEDStripFragment>("BTFL", LEDStripFragment::new, p -> to(p, (f, m) -> f.handleMessage(m.what, m.obj)), 48,
                    "0000" + "11000000", p -> p.mSeatTable.screenName, "31 Remaining"),
            // INAV motors: four motors at 1500 us, the first slider's value shows it
            new Row<INAVMotorsFragment>("INAV", INAVMotorsFragment::new, p -> to(p, (f, m) -> f.onMessage(m.what, m.obj)), 104,
                    "DC05DC05DC05DC05", p -> text(p.motorsSeekValue1), "1500"),
            // INAV motors: the first accelerometer reading is the zero the later ones are shown from
            new Row<INAVMotorsFragment>("INAV", INAVMotorsFragment::new, p -> to(p, (f, m) -> f.onMessage(m.what, m.obj)), 102,
                    "00020000" + "0000" + "00".repeat(12), p -> text(p.xNumValue), "0( 0 )"),
    };

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Test
    public void eachScreenShowsTheReplysValue() {
        for (Row row : rows) {
            MspProtocol.firmwareIdentifier = row.firmware;
            Fragment page = show((Fragment) row.page.get());
            reply((Handler) row.handler.apply(page), row.code, row.hex);
            assertEquals(page.getClass().getSimpleName() + " " + row.code, row.expected, row.shown.apply(page));
        }
    }

    /** A board before API 1.36 without blackbox support reports rate 0/0; the page still shows its device. */
    @Test
    public void blackboxTakesAZeroRateDenominator() {
        MspProtocol.apiVersion = "1.35.0";
        MspProtocol.firmwareIdentifier = "BTFL";
        BlackboxFragment page = show(new BlackboxFragment());
        reply(to(page, (f, m) -> f.handleMessage(m.what, m.obj)), 80, "01000000");
        assertEquals("No Logging", page.spinnerLoggingDevice.getSelectedItem());
    }

    /** INAV motors: an ESC read of nine motors fills the eight direction rows without a crash. */
    @Test
    public void motorDirectionsOfNineMotors() throws Exception {
        MspProtocol.firmwareIdentifier = "INAV";
        INAVMotorsFragment page = show(new INAVMotorsFragment());
        for (int i = 0; i < 9; i++) {
            Map<String, Object> motor = new HashMap<>();
            motor.put("LAYOUT_REVISION", "32");
            motor.put("MOTOR_DIRECTION", 2);
            page.configuredMotors.put(i, motor);
        }
        Method update = INAVMotorsFragment.class.getDeclaredMethod("updateMotorDirections");
        update.setAccessible(true);
        update.invoke(page);
        assertEquals(1, page.spinnerMotorDirection8.getSelectedItemPosition());
    }

    @Test
    public void powerSaveOnNewFirmwareGoesOnPastTheVoltageMeters() {
        MspProtocol.firmwareIdentifier = "BTFL";
        PowerAndBatteryFragment page = show(new PowerAndBatteryFragment());
        Handler handler = to(page, (f, m) -> f.onMessage(m.what, m.obj));
        reply(handler, 37, "");     // battery type stored: the voltage meters go out
        reply(handler, 57, "");     // voltage meters stored: the current meters go out
    }
}
