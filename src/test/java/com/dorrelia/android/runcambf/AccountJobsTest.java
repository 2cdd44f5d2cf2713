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

import com.dorrelia.android.runcambf.AccountManagement.ChangePasswordActivity;
import com.dorrelia.android.runcambf.AccountManagement.ForgetPasswordStepActivity;
import com.dorrelia.android.runcambf.AccountManagement.LoginActivity;
import com.dorrelia.android.runcambf.AccountManagement.RegisterActivity;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import accountserver.AccountServer;
import app.util.FileUtils2;
import zendesk.support.guide.HelpCenterActivity;
import zendesk.support.request.RequestActivity;

/** The account, membership and feedback screens against the account server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private final AccountServer server = new AccountServer();

    @Before
    public void startServer() throws Exception {
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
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
        try {
            java.lang.reflect.Field f = a.getClass().getDeclaredField(field);
            f.setAccessible(true);
            return (View) f.get(a);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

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
        waitFor(() -> a.findViewById(R.id.view_step1).getVisibility() == View.GONE);
        type(a, R.id.code_edit, server.codeFor(email));
        click(a, R.id.btn_step2);
        waitFor(() -> a.findViewById(R.id.view_step2).getVisibility() == View.GONE);
        type(a, R.id.password_edit, password);
        type(a, R.id.password_again_edit, password);
        type(a, R.id.nickname_edit, "pilot");
        click(a, R.id.btn_step3);
        waitFor(a::isFinishing);
    }

    /** Logs in; true when the screen closed signed in, false when it stayed with a refusal. */
    private boolean login(String email, String password) throws Exception {
        FileUtils2.put(RuntimeEnvironment.getApplication(), "AccountUserId", "");
        ShadowToast.reset();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.email_edit, email);
        type(a, R.id.password_edit, password);
        click(a, R.id.login_btn);
        waitFor(() -> a.isFinishing() || ShadowToast.getLatestToast() != null);
        return a.isFinishing() && !FileUtils2.get(a, "AccountUserId").isEmpty();
    }

    @Test
    public void registerThenLogInAndWrongPasswordIsRefused() throws Exception {
        register("ann@example.com", "secret1");
        assertTrue(login("ann@example.com", "secret1"));
        assertFalse(login("ann@example.com", "secret2"));
        assertEquals("PasswordError", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changePassword() throws Exception {
        register("bob@example.com", "secret1");
        ChangePasswordActivity a = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(a, "old_password_edit", "secret1");
        type(a, "new_password_edit", "secret9");
        click(a, "confirm_btn");
        waitFor(a::isFinishing);
        assertFalse(login("bob@example.com", "secret1"));
        assertTrue(login("bob@example.com", "secret9"));
    }

    @Test
    public void resetPasswordWithCode() throws Exception {
        register("cy@example.com", "secret1");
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

    @Test
    public void buyingMembershipIsRefusedAsUnpaid() throws Exception {
        server.addItem(Map.of("subscription", "true", "subscriptionId", "premium_year", "discountId", "d1",
                "price", "30", "discountPrice", "20", "sortKey", "1", "weChatItem", "true"));
        register("dee@example.com", "secret1");
        BuyMemberActivity a = Robolectric.buildActivity(BuyMemberActivity.class).setup().get();
        waitFor(() -> ((android.widget.ListView) a.findViewById(R.id.list_view)).getAdapter().getCount() == 1);
        ShadowToast.reset();
        click(a, R.id.btn_place_order);
        waitFor(() -> !BuyMemberActivity.preOrderId.isEmpty());
        // no store here: billing reaches no purchase, and the server does not pass the order
        BuyMemberActivity.verifyOrder(FileUtils2.get(a, "AccountUserId"), "GoogleSubscriptionPay",
                BuyMemberActivity.preOrderId, "premium_year", "token");
        waitFor(() -> "OrderNotPaid".equals(ShadowToast.getTextOfLatestToast()));
        String vip = FileUtils2.get(a, "VipLevel");
        assertTrue(vip == null || vip.isEmpty());
    }

    @Test
    public void feedbackGetsRequestId() throws Exception {
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        type(a, R.id.leave_name, "Eve");
        type(a, R.id.leave_email, "eve@example.com");
        click(a, R.id.leave_btn);
        shadowOf(Looper.getMainLooper()).idle();
        Intent shown = shadowOf(a).getNextStartedActivity();
        assertEquals(RequestActivity.class.getName(), shown.getComponent().getClassName());
        assertFalse(shown.getStringExtra("request_id").isEmpty());
    }

    @Test
    public void helpCentreOpens() {
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        click(a, R.id.action_btn);
        assertEquals(HelpCenterActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
