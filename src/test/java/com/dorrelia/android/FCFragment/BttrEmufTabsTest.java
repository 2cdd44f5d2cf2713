package com.dorrelia.android.FCFragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import app.channel.MethodChannelManager;
import app.msp.MspProtocol;
import service.ConnectHelper;
import service.ResponseBuilder;

/**
 * The Butterflight and EmuFlight main fragments on the demo connection. Nothing in the host hands
 * them the link's replies, so each demo reply goes to the main fragment's sendCommand(String).
 */
@RunWith(RobolectricTestRunner.class)
public class BttrEmufTabsTest {
    private MainActivity activity;
    private ResponseBuilder original;
    private final List<byte[]> sent = new ArrayList<>();

    /** MainActivity in demo mode with the main fragment added; returns it once the first tab (setup) is shown. */
    private <T extends Fragment> T open(T main, Consumer<String> sendCommand) throws Exception {
        Field channel = MethodChannelManager.class.getDeclaredField("channel");
        channel.setAccessible(true);
        channel.set(null, null);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.startDemo();
        MspProtocol.inputBuffer = "";
        Field demo = ConnectHelper.class.getDeclaredField("mDemoService");
        demo.setAccessible(true);
        original = ConnectHelper.INSTANCE.getDemoService();
        demo.set(ConnectHelper.INSTANCE, new ResponseBuilder(activity) {
            @Override
            public String getDemoData(byte[] data, int firmwareType) {
                sent.add(data);
                String reply = super.getDemoData(data, firmwareType);
                sendCommand.accept(reply);
                return reply;
            }
        });
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, main).commitNow();
        idle(500);
        return main;
    }

    @After
    public void close() throws Exception {
        if (original == null) return;
        Field demo = ConnectHelper.class.getDeclaredField("mDemoService");
        demo.setAccessible(true);
        demo.set(ConnectHelper.INSTANCE, original);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
    }

    private String explore(Fragment main, int title) {
        try {
            idle(3000);
            Fragment tab = main.getChildFragmentManager().getFragments().get(0);
            List<String> out = new ArrayList<>();
            texts(tab.getView(), out);
            return "TAB " + tab.getClass().getSimpleName() + " " + out;
        } catch (Throwable e) {
            e.printStackTrace(System.out);
            return "TAB " + activity.getResources().getResourceEntryName(title) + " FAILED " + e;
        }
    }

    @Test
    public void bttrTabs() throws Exception {
        int[] titles = {R.id.setup_title, R.id.ports_title, R.id.pid_title, R.id.receiver_title, R.id.configuration_title,
                R.id.motors_title, R.id.failsafe_title, R.id.blackbox_title, R.id.battery_title, R.id.osd_title,
                R.id.led_title, R.id.vtx_title, R.id.pinio_title, R.id.modes_title, R.id.cli_title};
        for (int title : titles) {
            String r;
            try {
                BTTRMainFragment main = new BTTRMainFragment();
                open(main, main::sendCommand);
                Thread.sleep(510); // DateUtils.isFastClick reads the wall clock
                main.getView().findViewById(title).performClick();
                r = explore(main, title);
            } catch (Throwable e) { e.printStackTrace(System.out); r = "TAB " + title + " FAILED " + e; }
            System.out.println(r);
            close();
        }
    }

    @Test
    public void emufTabs() throws Exception {
        int[] titles = {R.id.setup_title, R.id.pid_title, R.id.motors_title, R.id.ports_title, R.id.configuration_title,
                R.id.battery_title, R.id.receiver_title, R.id.modes_title, R.id.adjustments_title, R.id.osd_title,
                R.id.led_title, R.id.failsafe_title, R.id.blackbox_title, R.id.cli_title};
        for (int title : titles) {
            String r;
            try {
                EMUFMainFragment main = new EMUFMainFragment();
                open(main, main::sendCommand);
                Thread.sleep(510);
                main.getView().findViewById(title).performClick();
                r = explore(main, title);
            } catch (Throwable e) { e.printStackTrace(System.out); r = "TAB " + title + " FAILED " + e; }
            System.out.println(r);
            close();
        }
    }
}
