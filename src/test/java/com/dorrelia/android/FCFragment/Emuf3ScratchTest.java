package com.dorrelia.android.FCFragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorrelia.android.Fragment.CLIFragment;
import com.dorrelia.android.Fragment.bttr.BTTRPortsFragment;
import com.dorrelia.android.Fragment.bttr.BTTRSetupFragment;
import com.dorrelia.android.Fragment.bttr.BTTRVTXFragment;
import com.dorrelia.android.Fragment.emu.EMUFPortsFragment;
import com.dorrelia.android.Fragment.emu.EMUFSetupFragment;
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
import java.util.function.Supplier;

import app.channel.MethodChannelManager;
import app.msp.MspProtocol;
import service.ConnectHelper;
import service.ResponseBuilder;

/**
 * The Butterflight and EmuFlight main fragments on the demo connection. Nothing in the host hands
 * them the link's replies, so each demo reply goes to the main fragment's sendCommand(String).
 */
@RunWith(RobolectricTestRunner.class)
public class Emuf3ScratchTest {
    private MainActivity activity;
    private ResponseBuilder original;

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

    /** Opens each tab from the main fragment's menu; returns the tabs that did not show, with why. */
    private List<String> openTabs(Supplier<Fragment> mainFragment, Object[][] tabs) throws Exception {
        List<String> failed = new ArrayList<>();
        for (Object[] tab : tabs) {
            try {
                Fragment main = mainFragment.get();
                open(main, main instanceof BTTRMainFragment ? ((BTTRMainFragment) main)::sendCommand : ((EMUFMainFragment) main)::sendCommand);
                Thread.sleep(510); // DateUtils.isFastClick reads the wall clock
                main.getView().findViewById((int) tab[0]).performClick();
                idle(3000);
                Fragment shown = main.getChildFragmentManager().getFragments().get(0);
                List<String> out = new ArrayList<>();
                texts(shown.getView(), out);
                if (shown.getClass() != tab[1] || out.isEmpty()) failed.add(((Class<?>) tab[1]).getSimpleName() + " " + out);
            } catch (RuntimeException e) {
                failed.add(((Class<?>) tab[1]).getSimpleName() + " " + e); java.io.StringWriter w = new java.io.StringWriter(); e.printStackTrace(new java.io.PrintWriter(w)); System.err.println("TABFAIL " + tab[1] + "\n" + w);
            } finally {
                activity.finish();
                close();
            }
        }
        return failed;
    }

    @Test
    public void t_pid() throws Exception {
        System.err.println("RESULT EMUFPIDFragment " + openTabs(EMUFMainFragment::new, new Object[][] {{R.id.pid_title, com.dorrelia.android.Fragment.emu.EMUFPIDFragment.class}}));
    }

    @Test
    public void t_motors() throws Exception {
        System.err.println("RESULT EMUFMotorsFragment " + openTabs(EMUFMainFragment::new, new Object[][] {{R.id.motors_title, com.dorrelia.android.Fragment.emu.EMUFMotorsFragment.class}}));
    }

    @Test
    public void t_configuration() throws Exception {
        System.err.println("RESULT EMUFConfigurationFragment " + openTabs(EMUFMainFragment::new, new Object[][] {{R.id.configuration_title, com.dorrelia.android.Fragment.emu.EMUFConfigurationFragment.class}}));
    }

    @Test
    public void t_battery() throws Exception {
        System.err.println("RESULT EMUFPowerAndBatteryFragment " + openTabs(EMUFMainFragment::new, new Object[][] {{R.id.battery_title, com.dorrelia.android.Fragment.emu.EMUFPowerAndBatteryFragment.class}}));
    }

    @Test
    public void t_receiver() throws Exception {
        System.err.println("RESULT EMUFReceiverFragment " + openTabs(EMUFMainFragment::new, new Object[][] {{R.id.receiver_title, com.dorrelia.android.Fragment.emu.EMUFReceiverFragment.class}}));
    }

    @Test
    public void t_modes() throws Exception {
        System.err.println("RESULT EMUFModesFragment " + openTabs(EMUFMainFragment::new, new Object[][] {{R.id.modes_title, com.dorrelia.android.Fragment.emu.EMUFModesFragment.class}}));
    }

    @Test
    public void t_adjustments() throws Exception {
        System.err.println("RESULT EMUFAdjustmentsFragment " + openTabs(EMUFMainFragment::new, new Object[][] {{R.id.adjustments_title, com.dorrelia.android.Fragment.emu.EMUFAdjustmentsFragment.class}}));
    }

    @Test
    public void t_osd() throws Exception {
        System.err.println("RESULT EMUFOSDFragment " + openTabs(EMUFMainFragment::new, new Object[][] {{R.id.osd_title, com.dorrelia.android.Fragment.emu.EMUFOSDFragment.class}}));
    }

    @Test
    public void t_led() throws Exception {
        System.err.println("RESULT EMUFLEDStripFragment " + openTabs(EMUFMainFragment::new, new Object[][] {{R.id.led_title, com.dorrelia.android.Fragment.emu.EMUFLEDStripFragment.class}}));
    }

    @Test
    public void t_failsafe() throws Exception {
        System.err.println("RESULT EMUFFailsafeFragment " + openTabs(EMUFMainFragment::new, new Object[][] {{R.id.failsafe_title, com.dorrelia.android.Fragment.emu.EMUFFailsafeFragment.class}}));
    }

    @Test
    public void t_blackbox() throws Exception {
        System.err.println("RESULT EMUFBlackboxFragment " + openTabs(EMUFMainFragment::new, new Object[][] {{R.id.blackbox_title, com.dorrelia.android.Fragment.emu.EMUFBlackboxFragment.class}}));
    }

}
