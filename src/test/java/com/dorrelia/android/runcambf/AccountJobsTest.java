/*
 * Drives the app's account screens end to end under Robolectric against an AccountServer that each
 * test starts before and stops after. The screens covered are registration, login, password change
 * and reset, saved backups, the leaderboard, membership purchase, update checks and feedback. Each
 * test builds real activities or fragments and types into their fields, reaching a view by its R
 * id or, for screens that keep views in private fields, by reflection. It then clicks buttons and
 * polls with waitFor, which also drains the main looper so results posted to the main thread get
 * delivered. Sign-in state is the AccountUserId value in FileUtils2 storage: login clears it
 * first, and post reads it to act as the signed-in user.
 */
package com.dorrelia.android.runcambf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorrelia.android.AccountManagement.ForgetPasswordStepFragment;
import com.dorrelia.android.AccountManagement.LeaderboardFragment;
import com.dorrelia.android.FCFragment.MenuFragment;

import com.dorrelia.android.runcambf.AccountManagement.ChangePasswordActivity;
import com.dorrelia.android.runcambf.AccountManagement.ForgetPasswordStepActivity;
import com.dorrelia.android.runcambf.AccountManagement.LoginActivity;
import com.dorrelia.android.runcambf.AccountManagement.RegisterActivity;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import accountserver.AccountServer;
import api.AccountApi;
import app.util.FileUtils2;
import app.util.LedColorDialogs;
import zendesk.support.guide.HelpCenterActivity;
import zendesk.support.request.RequestActivity;

/** The account, membership and feedback screens against the account server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * JUnit 4 builds a new test instance for each test method, so every test gets its own
     * AccountServer object.
     */
    private final AccountServer server = new AccountServer();

    /**
     * Started before every test so that the register helper and direct posts have a server to
     * answer them.
     */
    @Before
    public void startServer() throws Exception {
        server.start();
    }

    /**
     * Runs after each test, failing ones included, so one test's server is released before the
     * next test's server starts.
     */
    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Polls the condition every 20 ms for up to 10 seconds and fails with "timed out" once the
     * deadline has passed. Idling the main looper after each sleep runs the callbacks that
     * background work has posted to the main thread. Without it, Robolectric's paused main looper
     * would never deliver those results and every wait would time out.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before any sleep, so one that already holds returns at once. A
        // condition that first holds on the third check costs two 20 ms sleeps and two looper
        // idles.
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** A view bound to a field (screens whose bound ids come from an older id table). */
    private static View bound(Activity a, String field) {
        // getDeclaredField sees only fields declared on the activity's own class, not inherited
        // ones. Any reflective failure becomes an AssertionError, so the test fails without
        // callers handling checked exceptions.
        try {
            java.lang.reflect.Field f = a.getClass().getDeclaredField(field);
            f.setAccessible(true);
            return (View) f.get(a);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Field-name overloads of type and click, for screens whose views are reached through bound
     * fields rather than R ids.
     */
    private static void type(Activity a, String field, String text) {
        ((EditText) bound(a, field)).setText(text);
    }

    private static void click(Activity a, String field) {
        bound(a, field).performClick();
    }

    /** Signs up through the three steps; the code is read from the stand-in's mailbox. */
    private void register(String email, String password) throws Exception {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(a, R.id.email_edit, email);
        click(a, R.id.btn_step1);
        // Each step's panel going GONE is the sign that the step was accepted and the next panel
        // is in use.
        waitFor(() -> a.findViewById(R.id.view_step1).getVisibility() == View.GONE);
        // The code can only be read from the server after step 1 has asked for it for this email.
        type(a, R.id.code_edit, server.codeFor(email));
        click(a, R.id.btn_step2);
        waitFor(() -> a.findViewById(R.id.view_step2).getVisibility() == View.GONE);
        type(a, R.id.password_edit, password);
        type(a, R.id.password_again_edit, password);
        type(a, R.id.nickname_edit, "pilot");
        click(a, R.id.btn_step3);
        // The activity finishing marks the third step as accepted.
        waitFor(a::isFinishing);
    }

    /** Logs in; true when the screen closed signed in, false when it stayed with a refusal. */
    private boolean login(String email, String password) throws Exception {
        // Clearing the stored id first means a non-empty id afterwards can only come from this
        // login attempt.
        FileUtils2.put(RuntimeEnvironment.getApplication(), "AccountUserId", "");
        // Resetting toasts lets the wait below end on this attempt's refusal rather than on an
        // older toast.
        ShadowToast.reset();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.email_edit, email);
        type(a, R.id.password_edit, password);
        click(a, R.id.login_btn);
        // Either outcome ends the wait: the screen finishing on success, or any toast appearing on
        // refusal.
        waitFor(() -> a.isFinishing() || ShadowToast.getLatestToast() != null);
        // Finishing alone is not enough; the stored user id must also have been set.
        return a.isFinishing() && !FileUtils2.get(a, "AccountUserId").isEmpty();
    }

    /** A request straight to the account server (what it is to keep), as the signed-in user. */
    private void post(String name, String... keyValues) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("UserId", FileUtils2.get(RuntimeEnvironment.getApplication(), "AccountUserId"));
        // keyValues are read as name and value pairs, so they must come in an even count; an odd
        // count throws ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < keyValues.length; i += 2) params.put(keyValues[i], keyValues[i + 1]);
        // A one-element array is used because the lambda may only capture effectively final
        // locals. The wait ends on any response, whatever it says.
        boolean[] answered = {false};
        AccountApi.post(AccountApi.BASE_URL + name, params, response -> answered[0] = true);
        waitFor(() -> answered[0]);
    }

    /** The host with its side menu shown. */
    private static MainActivity hostWithMenu() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // commitNow adds the menu synchronously, so its views can be found as soon as this
        // returns.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MenuFragment()).commitNow();
        return main;
    }

    private static void idle(long millis) {
        // Advances the main looper's clock and runs the tasks that fall due in that time;
        // idle(600) runs anything posted up to 600 ms ahead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void listOpenAndDeleteABackup() throws Exception {
        register("fay@example.com", "secret1");
        // The saved backup has one modified PID entry, p_roll, which the opened backup is expected
        // to show as a single CLI line.
        post("SaveBackup", "Name", "race quad",
                "Content", "{\"backupVersion\":2,\"PIDConfig\":{\"p_roll\":{\"isModify\":true,\"value\":\"45\"}}}");
        MainActivity main = hostWithMenu();
        click(main, R.id.accountHeadImg);          // menu: account page (12)
        idle(100);
        click(main, R.id.my_shares_btn);           // account page: the saved backups (20)
        idle(100);
        ListView list = main.findViewById(R.id.backup_listview);
        waitFor(() -> list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).performClick();   // open it
        idle(600);
        // The entry with isModify true and value "45" becomes "set p_roll = 45" followed by a
        // newline.
        assertEquals("set p_roll = 45\n", ((TextView) main.findViewById(R.id.cli_view)).getText().toString());
        click(main, R.id.delete_btn);
        // The list is looked up again and null-checked, so the wait holds until a list view exists
        // again and the refresh indicator has stopped.
        waitFor(() -> main.findViewById(R.id.backup_listview) != null
                && !((SwipeRefreshLayout) main.findViewById(R.id.refresh)).isRefreshing());
        assertEquals(0, ((ListView) main.findViewById(R.id.backup_listview)).getAdapter().getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_data_view).getVisibility());
    }

    @Test
    public void showTheLeaderboard() throws Exception {
        register("gus@example.com", "secret1");
        String[] names = {"calm", "floaty", "locked", "snappy"};
        int[] likes = {1, 2, 0, 3};
        // Four shares receive 1, 2, 0 and 3 likes from distinct fan ids. pid_id 2 + n relies on
        // the server numbering shares from 2 in posting order, so calm is 2 and snappy is 5. Each
        // share's p_roll value is "4" + n, so calm has 40 and locked has 42.
        for (int n = 0; n < names.length; n++) {
            post("SharePid", "Name", names[n], "Content", "{\"PIDConfig\":{\"p_roll\":{\"isModify\":false,\"value\":\"4" + n + "\"}}}");
            for (int l = 0; l < likes[n]; l++) post("LikePIDShare", "pid_id", "" + (2 + n), "user_id", "fan" + l);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LeaderboardFragment()).commitNow();
        ListView board = main.findViewById(R.id.leaderboard_lv);
        // Ranked by likes, snappy with 3, floaty with 2 and calm with 1 fill the header, leaving
        // locked with 0 as the single row below it.
        waitFor(() -> board.getAdapter().getCount() == 2);   // the top three's header and the fourth
        assertEquals("snappy", ((TextView) main.findViewById(R.id.first_name)).getText().toString());
        assertEquals("floaty", ((TextView) main.findViewById(R.id.second_name)).getText().toString());
        assertEquals("calm", ((TextView) main.findViewById(R.id.third_name)).getText().toString());
        // Position 1 is the row after the header, locked, whose value is 42 because n is 2.
        board.performItemClick(null, 1, 1);                   // the fourth opens its shared config
        waitFor(() -> main.findViewById(R.id.cli_content) != null
                && ((TextView) main.findViewById(R.id.cli_content)).getText().toString().equals("set p_roll = 42\n"));
        click(main, R.id.like_btn);                           // the signed-in user likes it
        // locked had no likes, so one like from the signed-in user brings the count to 1.
        waitFor(() -> ((TextView) main.findViewById(R.id.like_num)).getText().toString().equals("1"));
    }

    @Test
    public void registerThenLogInAndWrongPasswordIsRefused() throws Exception {
        register("ann@example.com", "secret1");
        assertTrue(login("ann@example.com", "secret1"));
        // The wrong password keeps the screen open and shows a PasswordError toast, so login
        // returns false.
        assertFalse(login("ann@example.com", "secret2"));
        assertEquals("PasswordError", ShadowToast.getTextOfLatestToast());
    }

    /** A page that needs a signed-in user shows the host's sign-in page, which signs in. */
    @Test
    public void signInPageOfTheHost() throws Exception {
        register("ivy@example.com", "secret1");
        // Signed out first, so only the host's sign-in page can set the id.
        FileUtils2.put(RuntimeEnvironment.getApplication(), "AccountUserId", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The sign-in views appear in the host itself, which is why the fields are then found on
        // MainActivity.
        main.showLogin("share");
        idle(100);
        type(main, R.id.email_edit, "ivy@example.com");
        type(main, R.id.password_edit, "secret1");
        click(main, R.id.login_btn);
        waitFor(() -> !FileUtils2.get(main, "AccountUserId").isEmpty());
    }

    @Test
    public void changePassword() throws Exception {
        register("bob@example.com", "secret1");
        ChangePasswordActivity a = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(a, "old_password_edit", "secret1");
        type(a, "new_password_edit", "secret9");
        click(a, "confirm_btn");
        waitFor(a::isFinishing);
        // Each login call clears the stored id first, so the two checks do not depend on each
        // other's result.
        assertFalse(login("bob@example.com", "secret1"));
        assertTrue(login("bob@example.com", "secret9"));
    }

    @Test
    public void resetPasswordWithCode() throws Exception {
        register("cy@example.com", "secret1");
        // Same three-step shape as registration, but this screen's views are reached by field
        // name.
        ForgetPasswordStepActivity a = Robolectric.buildActivity(ForgetPasswordStepActivity.class).setup().get();
        type(a, "email_edit", "cy@example.com");
        click(a, "btn_step1");
        waitFor(() -> bound(a, "view_step1").getVisibility() == View.GONE);
        type(a, "code_edit", server.codeFor("cy@example.com"));
        click(a, "btn_step2");
        waitFor(() -> bound(a, "view_step2").getVisibility() == View.GONE);
        type(a, "password_edit", "secret5");
        click(a, "btn_step3");
        waitFor(a::isFinishing);
        assertTrue(login("cy@example.com", "secret5"));
    }

    /** Step 1 with a bad email only shows the toast: no waiting dialog is left up (activity and fragment). */
    @Test
    public void resetPasswordWithABadEmailLeavesNoDialog() throws Exception {
        // loadingDialog is static, so a dialog left over from an earlier test is dismissed first
        // rather than being seen by the assertions below.
        LedColorDialogs.dismissLoading();
        ForgetPasswordStepActivity a = Robolectric.buildActivity(ForgetPasswordStepActivity.class).setup().get();
        type(a, "email_edit", "not-an-email");
        click(a, "btn_step1");
        idle(500);
        // A null dialog counts as no dialog shown.
        assertFalse(LedColorDialogs.loadingDialog != null && LedColorDialogs.loadingDialog.isShowing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ForgetPasswordStepFragment f = new ForgetPasswordStepFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        ((EditText) f.getView().findViewById(R.id.email_edit)).setText("");
        f.getView().findViewById(R.id.btn_step1).performClick();
        idle(500);
        assertFalse(LedColorDialogs.loadingDialog != null && LedColorDialogs.loadingDialog.isShowing());
    }

    @Test
    public void buyingMembershipIsRefusedAsUnpaid() throws Exception {
        // A single subscription item, so the list can be awaited at exactly one row.
        server.addItem(Map.of("subscription", "true", "subscriptionId", "premium_year", "discountId", "d1",
                "price", "30", "discountPrice", "20", "sortKey", "1", "weChatItem", "true"));
        register("dee@example.com", "secret1");
        BuyMemberActivity a = Robolectric.buildActivity(BuyMemberActivity.class).setup().get();
        waitFor(() -> ((android.widget.ListView) a.findViewById(R.id.list_view)).getAdapter().getCount() == 1);
        ShadowToast.reset();
        click(a, R.id.btn_place_order);
        // preOrderId is static and holds a value once the server has answered the order request.
        waitFor(() -> !BuyMemberActivity.preOrderId.isEmpty());
        // no store here: billing reaches no purchase, and the server does not pass the order
        BuyMemberActivity.verifyOrder(FileUtils2.get(a, "AccountUserId"), "GoogleSubscriptionPay",
                BuyMemberActivity.preOrderId, "premium_year", "token");
        // The OrderNotPaid toast is the server refusing to verify the order.
        waitFor(() -> "OrderNotPaid".equals(ShadowToast.getTextOfLatestToast()));
        String vip = FileUtils2.get(a, "VipLevel");
        // A null and an empty VipLevel both mean no membership was granted.
        assertTrue(vip == null || vip.isEmpty());
    }

    /** Settings shows the app's version; a newer published one is offered in a dialog, the same one is the latest. */
    @Test
    public void checkForUpdateAgainstThePublishedVersion() throws Exception {
        // The published 1.1 is newer than the app's 1.0, so the check offers a dialog whose
        // message is the release note.
        server.setAppVersion("1.1", "https://app.vendor.example/download", "Faster links");
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("Ver.1.0", ((TextView) a.findViewById(R.id.app_version_name)).getText().toString());
        click(a, R.id.app_version);
        // The wait requires a non-empty message view, not just a showing dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) instanceof TextView
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).length() > 0);
        assertEquals("Faster links", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        // The published version now equals the installed one, so the answer is a toast instead of
        // a dialog.
        server.setAppVersion("1.0", "", "");
        ShadowToast.reset();
        click(a, R.id.app_version);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The toast text is compared with the app's string resource of that id.
        assertEquals(a.getString(2131821047), ShadowToast.getTextOfLatestToast());
        // The latest dialog is still the one dismissed above, so a false here shows that no new
        // dialog was opened.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void feedbackGetsRequestId() throws Exception {
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        type(a, R.id.leave_name, "Eve");
        type(a, R.id.leave_email, "eve@example.com");
        click(a, R.id.leave_btn);
        // One idle runs the work the click posted; the started intent is then read from the
        // activity's shadow.
        shadowOf(Looper.getMainLooper()).idle();
        Intent shown = shadowOf(a).getNextStartedActivity();
        assertEquals(RequestActivity.class.getName(), shown.getComponent().getClassName());
        // getStringExtra returns null when the extra is absent, which would throw here instead of
        // failing the assertion.
        assertFalse(shown.getStringExtra("request_id").isEmpty());
    }

    @Test
    public void helpCentreOpens() {
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        click(a, R.id.action_btn);
        // No idle is needed here: the help-centre activity is already started when the click
        // returns.
        assertEquals(HelpCenterActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
