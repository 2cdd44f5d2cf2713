/*
 * Robolectric tests drive the two flight-controller main fragments through their tabs on the demo
 * connection and check what each tab shows, sends or changes after a click. Each case calls
 * open(), which builds a MainActivity, swaps in a demo service that records every outgoing frame
 * in sent, and primes the fragment with the first connect replies. The case then waits past the
 * click guard, clicks a menu entry, advances the paused main looper and inspects the first child
 * fragment. close() winds down every activity built so far and puts the original demo service
 * back, and the multi-tab loops call it after each round.
 */
package com.dorrelia.android.FCFragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorrelia.android.Fragment.CLIFragment;
import com.dorrelia.android.Fragment.bttr.BTTRBlackboxFragment;
import com.dorrelia.android.Fragment.bttr.BTTRConfigurationFragment;
import com.dorrelia.android.Fragment.bttr.BTTRFailsafeFragment;
import com.dorrelia.android.Fragment.bttr.BTTRLEDStripFragment;
import com.dorrelia.android.Fragment.bttr.BTTRModesFragment;
import com.dorrelia.android.Fragment.bttr.BTTRMotorsFragment;
import com.dorrelia.android.Fragment.bttr.BTTROSDFragment;
import com.dorrelia.android.Fragment.bttr.BTTRPIDFragment;
import com.dorrelia.android.Fragment.bttr.BTTRPinIOFragment;
import com.dorrelia.android.Fragment.bttr.BTTRPortsFragment;
import com.dorrelia.android.Fragment.bttr.BTTRPowerAndBatteryFragment;
import com.dorrelia.android.Fragment.bttr.BTTRReceiverFragment;
import com.dorrelia.android.Fragment.bttr.BTTRSetupFragment;
import com.dorrelia.android.Fragment.bttr.BTTRVTXFragment;
import com.dorrelia.android.Fragment.emu.EMUFAdjustmentsFragment;
import com.dorrelia.android.Fragment.emu.EMUFBlackboxFragment;
import com.dorrelia.android.Fragment.emu.EMUFConfigurationFragment;
import com.dorrelia.android.Fragment.emu.EMUFFailsafeFragment;
import com.dorrelia.android.Fragment.emu.EMUFLEDStripFragment;
import com.dorrelia.android.Fragment.emu.EMUFModesFragment;
import com.dorrelia.android.Fragment.emu.EMUFMotorsFragment;
import com.dorrelia.android.Fragment.emu.EMUFOSDFragment;
import com.dorrelia.android.Fragment.emu.EMUFPIDFragment;
import com.dorrelia.android.Fragment.emu.EMUFPortsFragment;
import com.dorrelia.android.Fragment.emu.EMUFPowerAndBatteryFragment;
import com.dorrelia.android.Fragment.emu.EMUFReceiverFragment;
import com.dorrelia.android.Fragment.emu.EMUFSetupFragment;
import com.dorrelia.android.runcambf.BaseMainActivity;
import com.dorrelia.android.runcambf.MainActivity;
import com.dorrelia.android.runcambf.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import app.channel.MethodChannelManager;
import app.msp.MspProtocol;
import net.cachapa.expandablelayout.ExpandableLayout;
import service.ConnectHelper;
import service.ResponseBuilder;
import view.SnappingStepper;

/**
 * The Butterflight and EmuFlight main fragments on the demo connection. Nothing in the host hands
 * them the link's replies, so each demo reply goes to the main fragment's sendCommand(String).
 */
@RunWith(RobolectricTestRunner.class)
public class BttrEmufTabsTest {
    /**
     * The activity from the latest open() call; each case finishes it when done.
     */
    private MainActivity activity;
    /**
     * The demo service in place before the latest open(), kept so close() can restore it; it stays
     * null until open() runs.
     */
    private ResponseBuilder original;
    /**
     * Every frame handed to the demo service, in order; cases clear it just before the click they
     * check, so only frames caused by that click remain.
     */
    private final List<byte[]> sent = new ArrayList<>();
    /**
     * Every controller built, so close() can take each one through pause, stop and destroy,
     * including controllers from earlier loop rounds.
     */
    private final List<org.robolectric.android.controller.ActivityController<MainActivity>> opened = new ArrayList<>();

    /** MainActivity in demo mode with the main fragment added; returns it once the first tab (setup) is shown. */
    private <T extends Fragment> T open(T main, Consumer<String> sendCommand) throws Exception {
        // Clears the static channel field by reflection before a new activity is built, so the
        // activity does not inherit a channel object left there earlier in the same run.
        Field channel = MethodChannelManager.class.getDeclaredField("channel");
        channel.setAccessible(true);
        channel.set(null, null);
        opened.add(Robolectric.buildActivity(MainActivity.class).setup());
        activity = opened.get(opened.size() - 1).get();
        activity.startDemo();
        // Empties the protocol's shared input buffer so bytes left over from an earlier test are
        // not parsed together with the new replies.
        MspProtocol.inputBuffer = "";
        Field demo = ConnectHelper.class.getDeclaredField("mDemoService");
        demo.setAccessible(true);
        original = ConnectHelper.INSTANCE.getDemoService();
        // The subclass keeps the normal demo reply but also records the request and passes the
        // reply text to the fragment's sendCommand, which is how every tab here receives its data.
        demo.set(ConnectHelper.INSTANCE, new ResponseBuilder(activity) {
            @Override
            public String getDemoData(byte[] data, int firmwareType) {
                sent.add(data);
                String reply = super.getDemoData(data, firmwareType);
                sendCommand.accept(reply);
                return reply;
            }
        });
        // commitNow adds the fragment synchronously, so its view already exists when the priming
        // replies below arrive.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, main).commitNow();
        // the API version, firmware identifier and box ids, as the connect sequence reads them first
        // (the tabs' read chains depend on the API version, the reply parser on the identifier)
        for (int code : new int[] {1, 2, 119}) ConnectHelper.INSTANCE.getDemoService().getDemoData(MspProtocol.buildFrame(code, null), 0);
        // Advancing 500 ms of looper time runs the tasks that the priming replies posted,
        // including showing the setup tab.
        idle(500);
        return main;
    }

    /** Leaving the screens stops the main fragments' poll timers, which would otherwise go on into later tests. */
    @After
    public void close() throws Exception {
        // Only controllers that are not yet destroyed are wound down, because the loops call
        // close() after each round and the @After call then meets the same controllers again.
        for (org.robolectric.android.controller.ActivityController<MainActivity> controller : opened) if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        // When no open() ran, there is no service to restore.
        if (original == null) return;
        Field demo = ConnectHelper.class.getDeclaredField("mDemoService");
        demo.setAccessible(true);
        demo.set(ConnectHelper.INSTANCE, original);
    }

    /**
     * Under Robolectric the main looper is paused, so posted work and timers run only when this
     * advances its clock; tasks due within ms run, and later ones stay queued.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Collects, depth-first, the non-empty text of every visible view; a view that is not VISIBLE
     * hides its whole subtree, so texts in hidden parts are never counted.
     */
    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
    }

    /**
     * Opens each tab from the main fragment's menu; returns the tabs that did not show, with why. A row's third
     * column is a text that only the demo reply puts on screen; rows without one check that some text shows.
     */
    private List<String> openTabs(Supplier<Fragment> mainFragment, Object[][] tabs) throws Exception {
        // Failures are gathered rather than asserted one at a time, so a single run reports every
        // tab that did not show.
        List<String> failed = new ArrayList<>();
        for (Object[] tab : tabs) {
            try {
                // Each tab gets a fresh main fragment and activity, so one tab's state or crash
                // cannot affect the next.
                Fragment main = mainFragment.get();
                // The two main fragments share no type that exposes sendCommand, so the method
                // reference is chosen by the fragment's class.
                open(main, main instanceof BTTRMainFragment ? ((BTTRMainFragment) main)::sendCommand : ((EMUFMainFragment) main)::sendCommand);
                Thread.sleep(510); // DateUtils.isFastClick reads the wall clock
                main.getView().findViewById((int) tab[0]).performClick();
                idle(3000);
                // The first child fragment is taken to be the page the menu click put on screen.
                Fragment shown = main.getChildFragmentManager().getFragments().get(0);
                List<String> out = new ArrayList<>();
                texts(shown.getView(), out);
                // && binds tighter than ||, so the expected text is checked only for rows that
                // have a third column; the PID row, for example, fails when "56" is missing from
                // the collected texts, even if other text shows.
                if (shown.getClass() != tab[1] || out.isEmpty() || tab.length > 2 && !out.contains(tab[2])) failed.add(((Class<?>) tab[1]).getSimpleName() + " " + out);
            } catch (RuntimeException e) {
                // A runtime exception while opening or clicking is recorded with the tab's name
                // instead of ending the loop; checked exceptions still end the test.
                failed.add(((Class<?>) tab[1]).getSimpleName() + " " + e);
            } finally {
                activity.finish();
                close();
            }
        }
        return failed;
    }

    @Test
    public void bttrTabsOpenWithDemoReplies() throws Exception {
        // Comparing against an empty list makes the failure message name each tab and show the
        // texts it had.
        assertEquals(List.of(), openTabs(BTTRMainFragment::new, new Object[][] {
                {R.id.setup_title, BTTRSetupFragment.class},
                {R.id.vtx_title, BTTRVTXFragment.class},
                {R.id.ports_title, BTTRPortsFragment.class},
                {R.id.receiver_title, BTTRReceiverFragment.class},
                {R.id.pid_title, BTTRPIDFragment.class, "56"},
                {R.id.configuration_title, BTTRConfigurationFragment.class, "Quad X"},
                {R.id.motors_title, BTTRMotorsFragment.class},
                {R.id.failsafe_title, BTTRFailsafeFragment.class, "4"},
                {R.id.blackbox_title, BTTRBlackboxFragment.class, "Dorrelia free space 2 MB"},
                {R.id.battery_title, BTTRPowerAndBatteryFragment.class, "Onboard ADC"},
                {R.id.osd_title, BTTROSDFragment.class},
                {R.id.led_title, BTTRLEDStripFragment.class},
                {R.id.pinio_title, BTTRPinIOFragment.class, "Min: 1800"},
                {R.id.modes_title, BTTRModesFragment.class},
                {R.id.cli_title, CLIFragment.class}}));
    }

    @Test
    public void emufTabsOpenWithDemoReplies() throws Exception {
        assertEquals(List.of(), openTabs(EMUFMainFragment::new, new Object[][] {
                {R.id.setup_title, EMUFSetupFragment.class},
                {R.id.ports_title, EMUFPortsFragment.class},
                {R.id.pid_title, EMUFPIDFragment.class},
                {R.id.motors_title, EMUFMotorsFragment.class},
                {R.id.configuration_title, EMUFConfigurationFragment.class, "Quad X"},
                {R.id.battery_title, EMUFPowerAndBatteryFragment.class, "Onboard ADC"},
                {R.id.receiver_title, EMUFReceiverFragment.class},
                {R.id.modes_title, EMUFModesFragment.class},
                {R.id.adjustments_title, EMUFAdjustmentsFragment.class},
                {R.id.osd_title, EMUFOSDFragment.class},
                {R.id.led_title, EMUFLEDStripFragment.class},
                {R.id.failsafe_title, EMUFFailsafeFragment.class, "4"},
                {R.id.blackbox_title, EMUFBlackboxFragment.class},
                {R.id.cli_title, CLIFragment.class}}));
    }

    @Test
    public void bttrPidSaveSendsChangedValue() throws Exception {
        // Raising roll P with the stepper's plus button and then saving must put the raised value
        // into the outgoing PID frame.
        BTTRMainFragment main = new BTTRMainFragment();
        open(main, main::sendCommand);
        Thread.sleep(510); // DateUtils.isFastClick reads the wall clock
        main.getView().findViewById(R.id.pid_icon).performClick();
        idle(3000);
        BTTRPIDFragment pid = (BTTRPIDFragment) main.getChildFragmentManager().getFragments().get(0);
        TextView pRoll = pid.getView().findViewById(2131298845);
        // The row is the part of the tag before '#'; a tag of "0#0" gives row 0.
        int row = Integer.parseInt(((String) pRoll.getTag()).split("#")[0]);
        // The expected value is the shown value plus one step of the plus button; a shown 45
        // expects 46.
        int changed = Integer.parseInt(pRoll.getText().toString()) + 1;
        pRoll.performClick();
        ((SnappingStepper) pid.getView().findViewById(R.id.proportionalStepper)).plusButton.performClick();
        // The list is cleared after the edit, so only frames sent by the save remain.
        sent.clear();
        pid.getView().findViewById(2131299361).performClick(); // save
        idle(1000);
        // In a v1 frame byte 1 is 'M' and byte 4 is the command code; orElseThrow fails the test
        // when no frame with code 202 went out.
        byte[] pidFrame = sent.stream().filter(f -> f[1] == 'M' && (f[4] & 255) == 202).findFirst().orElseThrow();
        // The payload starts at byte 5 with three bytes per row, so row r's first value sits at 5
        // + 3r, and row 0 reads byte 5; & 255 reads the byte as unsigned.
        assertEquals(changed, pidFrame[5 + row * 3] & 255);
        activity.finish();
    }

    @Test
    public void emufPidShowsBoardValues() throws Exception {
        EMUFMainFragment main = new EMUFMainFragment();
        open(main, main::sendCommand);
        Thread.sleep(510); // DateUtils.isFastClick reads the wall clock
        main.getView().findViewById(R.id.pid_icon).performClick();
        idle(3000);
        TextView pRoll = main.getChildFragmentManager().getFragments().get(0).getView().findViewById(2131298845);
        assertEquals("0#0", pRoll.getTag()); // ROLL is the first name of the 117 reply
        assertEquals("40", pRoll.getText().toString()); // roll P, the first byte of the 112 reply
        // The state before the click is recorded so the check holds whether the menu starts open
        // or closed.
        boolean shaded = main.rightZz.getVisibility() == View.VISIBLE;
        main.showBtn.performClick(); // the menu button slides the menu in or out; the shade over the page follows
        assertEquals(!shaded, main.rightZz.getVisibility() == View.VISIBLE);
        activity.finish();
    }

    /** The flight mode flags are a uint32: with bit 31 set as well, the box id reply still marks the first mode active. */
    @Test
    public void emufModesReadFlagsWithBit31Set() throws Exception {
        EMUFMainFragment main = new EMUFMainFragment();
        open(main, main::sendCommand);
        Thread.sleep(510); // DateUtils.isFastClick reads the wall clock
        main.getView().findViewById(R.id.modes_title).performClick();
        idle(3000);
        EMUFModesFragment modes = (EMUFModesFragment) main.getChildFragmentManager().getFragments().get(0);
        // The flags are set as a decimal string: 1L << 31 | 1 is 2147483649, which is above the
        // int range, so the page must read them as unsigned 32 bits; bit 0 marks the first mode.
        f.MspResponseParser.modeFlags = "" + (1L << 31 | 1);
        // A fresh box-id reply makes the open modes page read the flags again.
        ConnectHelper.INSTANCE.getDemoService().getDemoData(MspProtocol.buildFrame(119, null), 0);
        idle(100);
        // Only bit 0 should mark a mode, so exactly one entry is selected.
        assertEquals(1, modes.modeMap.values().stream().filter(model.ModeItem::isSelected).count());
        activity.finish();
    }

    /** Whether a v1 frame with this code went out to the demo board. */
    private boolean sent(int code) {
        // Called after sent.clear(), so it reports only frames caused by the click under test.
        return sent.stream().anyMatch(f -> f[1] == 'M' && (f[4] & 255) == code);
    }

    /** The drawable resource a view's background was made from, 0 for none. */
    private static int background(View view) {
        // Robolectric's shadow records the resource a drawable was loaded from, so backgrounds are
        // compared by resource id rather than by object.
        return view.getBackground() == null ? 0 : shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** The drawable resource an image view shows, 0 for none. */
    private static int image(View view) {
        android.graphics.drawable.Drawable d = ((android.widget.ImageView) view).getDrawable();
        return d == null ? 0 : shadowOf(d).getCreatedFromResId();
    }

    /**
     * One button of each tab whose click handler compares the id its view carries: clicked as a user would, it
     * changes what the tab shows or sends. A row: main fragment, tab, preparation, button, what the click changes.
     */
    @Test
    public void tabButtonsAnswerTheirClicks() throws Exception {
        // All rows run in one loop with a fresh activity each, and a row fails when its observed
        // value is equal before and after the click.
        Supplier<Fragment> bttr = BTTRMainFragment::new, emuf = EMUFMainFragment::new;
        // The motor value buttons are clicked only after the test switch has been flipped and 300
        // ms of looper time have let the tab react; emufMotorTestOn does the same through a raw
        // view id.
        Consumer<View> motorTestOn = v -> { ((com.suke.widget.SwitchButton) v.findViewById(R.id.motors_switch)).toggle(false); idle(300); };
        Consumer<View> emufMotorTestOn = v -> { ((com.suke.widget.SwitchButton) v.findViewById(2131298604)).toggle(false); idle(300); };
        // Each observer returns a comparable value: an expanded flag, a drawable id, whether a
        // code was sent, a label, the latest dialog or the flashing flag.
        Object[][] rows = {
                {bttr, R.id.configuration_title, null, R.id.threedExpandableBtn, (Function<View, Object>) v -> ((ExpandableLayout) v.findViewById(R.id.threedExpandable_2)).isExpanded()},
                {bttr, R.id.led_title, null, R.id.wireOrderingModeBtn, (Function<View, Object>) v -> background(v.findViewById(R.id.wireOrderingModeBtn))},
                {bttr, R.id.modes_title, null, R.id.saveBtn_2, (Function<View, Object>) v -> sent(35)},
                {bttr, R.id.motors_title, motorTestOn, R.id.motors_seek_addition1, (Function<View, Object>) v -> ((TextView) v.findViewById(R.id.motors_seek_value_1)).getText().toString()},
                {bttr, R.id.osd_title, null, R.id.full_screen_btn, (Function<View, Object>) v -> ((TextView) v.findViewById(R.id.full_screen_btn)).getText().toString()},
                {bttr, R.id.ports_title, null, R.id.save_btn, (Function<View, Object>) v -> sent(55)},
                {bttr, R.id.pinio_title, null, R.id.choose_fc_btn, (Function<View, Object>) v -> ShadowDialog.getLatestDialog()},
                {bttr, R.id.setup_title, null, R.id.moreButtonBtn, (Function<View, Object>) v -> ((ExpandableLayout) v.findViewById(R.id.bttr_setup_btns_expandable)).isExpanded()},
                {bttr, R.id.vtx_title, null, R.id.save_btn, (Function<View, Object>) v -> BaseMainActivity.isFlashing},
                {emuf, R.id.configuration_title, null, R.id.mixer_expandable_btn, (Function<View, Object>) v -> ((ExpandableLayout) v.findViewById(R.id.mixerExpandable_2)).isExpanded()},
                {emuf, R.id.led_title, null, R.id.wireOrderingMode, (Function<View, Object>) v -> background(v.findViewById(R.id.wireOrderingMode))},
                {emuf, R.id.battery_title, null, R.id.saveBtn_2, (Function<View, Object>) v -> sent(33) || sent(207)},
                {emuf, R.id.motors_title, emufMotorTestOn, R.id.motors_seek_addition1, (Function<View, Object>) v -> ((TextView) v.findViewById(2131298593)).getText().toString()},
                {emuf, R.id.osd_title, null, R.id.iv_full_screen_btn, (Function<View, Object>) v -> image(v.findViewById(R.id.iv_full_screen_btn))},
                {emuf, R.id.setup_title, null, R.id.reset_settings_btn, (Function<View, Object>) v -> ShadowDialog.getLatestDialog()},
        };
        List<String> failed = new ArrayList<>();
        for (Object[] row : rows) {
            Fragment main = ((Supplier<Fragment>) row[0]).get();
            open(main, main instanceof BTTRMainFragment ? ((BTTRMainFragment) main)::sendCommand : ((EMUFMainFragment) main)::sendCommand);
            Thread.sleep(510); // DateUtils.isFastClick reads the wall clock
            main.getView().findViewById((int) row[1]).performClick();
            idle(3000);
            View page = main.getChildFragmentManager().getFragments().get(0).getView();
            // The preparation runs before sent is cleared, so frames it causes are not counted as
            // the click's.
            if (row[2] != null) ((Consumer<View>) row[2]).accept(page);
            // The static flag is reset before the before-value is read, so the VTX row sees only
            // what the save changes, and it is reset again after the click so it does not reach
            // later rows.
            BaseMainActivity.isFlashing = false;
            sent.clear();
            Function<View, Object> observed = (Function<View, Object>) row[4];
            Object before = observed.apply(page);
            page.findViewById((int) row[3]).performClick();
            idle(1000);
            Object after = observed.apply(page);
            // Objects.equals handles null, which the dialog observers give when no dialog was
            // shown before; a newly shown dialog is a different object and counts as a change.
            if (java.util.Objects.equals(before, after)) failed.add(main.getChildFragmentManager().getFragments().get(0).getClass().getSimpleName() + " " + before);
            BaseMainActivity.isFlashing = false;
            activity.finish();
            close();
        }
        assertEquals(List.of(), failed);
    }

    /** The receiver tabs build their channel rows on the first RC reply (105) and update them in place on the next. */
    @Test
    public void receiverRowsTakeASecondRcRound() throws Exception {
        // Both main fragments get the same check, each in its own activity, which is closed at the
        // end of its round.
        for (Fragment main : new Fragment[] {new BTTRMainFragment(), new EMUFMainFragment()}) {
            open(main, main instanceof BTTRMainFragment ? ((BTTRMainFragment) main)::sendCommand : ((EMUFMainFragment) main)::sendCommand);
            Thread.sleep(510); // DateUtils.isFastClick reads the wall clock
            main.getView().findViewById(R.id.receiver_title).performClick();
            idle(3000);
            for (int round = 0; round < 2; round++) {  // the demo service hands each reply to the main fragment
                ConnectHelper.INSTANCE.getDemoService().getDemoData(MspProtocol.buildFrame(105, null), 0);
                idle(100);
            }
            // Texts are collected in view order, so a channel's value is expected to be the text
            // right after its label.
            List<String> out = new ArrayList<>();
            texts(main.getChildFragmentManager().getFragments().get(0).getView(), out);
            assertEquals("1775", out.get(out.indexOf("AUX 1") + 1));  // the row of the first aux channel shows its value
            activity.finish();
            close();
        }
    }
}
