package api;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrelia.android.runcambf.BaseMainActivity;
import com.dorrelia.android.runcambf.AccountManagement.ForgetPasswordStepActivity;
import com.lifeofcoding.cacheutlislibrary.CacheUtils;
import com.dorrelia.android.runcambf.AccountManagement.RegisterActivity;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import app.util.FileUtils2;
import app.util.LedColorDialogs;
import app.util.ThreadPool;

/**
 * The app's client of its account server: form posts and GETs answered on the main thread, and
 * the account calls of the sign-in, sign-up, password and profile screens. Answers are JSON
 * {"code":0,"message":"","data":...}; a non-zero code is a refusal, whose message is shown. The
 * signed-in user is kept in the app's settings (AccountUserId, AccountEmail, AccountNickname,
 * AccountHeadImg). The system property "account.server" points the server's hosts (*.example) at
 * another address; without it the code's own addresses are used.
 */
public class AccountApi {
    public static final String BASE_URL = "https://app.vendor.example/api/";

    public interface HttpCallback {
        void onResponse(String response);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The user id that the last checked reset code belongs to, and that code (resetPassword's account and its proof). */
    static String resetUserId;
    static String resetCode;

    static String resolve(String url) {
        String server = System.getProperty("account.server");
        if (server == null) return url;
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host == null || !host.endsWith(".example")) return url;
        String rest = url.substring(url.indexOf(host) + host.length());
        return server + rest;
    }

    /** Posts the parameters as a form; the callback gets the body, or null when the request fails. */
    public static void post(String url, Map<String, String> params, HttpCallback callback) {
        ThreadPool.execute(() -> {
            String result = send(resolve(url), params == null ? new HashMap<>() : params);
            MAIN.post(() -> callback.onResponse(result));
        });
    }

    public static void request(String url, Map<String, String> params, HttpCallback callback) {
        post(url, params, callback);
    }

    public static void httpGet(String url, HttpCallback callback) {
        ThreadPool.execute(() -> {
            String result = send(resolve(url), null);
            MAIN.post(() -> callback.onResponse(result));
        });
    }

    static String send(String url, Map<String, String> form) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            if (form != null) {
                StringBuilder body = new StringBuilder();
                for (Map.Entry<String, String> e : form.entrySet()) {
                    if (body.length() > 0) body.append('&');
                    body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                }
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream os = conn.getOutputStream()) {
                    os.write(body.toString().getBytes("UTF-8"));
                }
            }
            if (conn.getResponseCode() >= 400) return null;
            try (InputStream in = conn.getInputStream()) {
                return new String(readAll(in), "UTF-8");
            }
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Calls one account request; the callback gets the answer's data (JSONObject.NULL when none) on success. */
    private interface Success {
        void onSuccess(Object data);
    }

    private static void call(Context context, String name, Map<String, String> params, boolean quiet, Success success) {
        post(BASE_URL + name, params, response -> {
            LedColorDialogs.dismissLoading();
            JSONObject answer = ResponseParser.parse(response);
            if (answer == null) {
                if (!quiet) Toast.makeText(context, context.getString(com.dorrelia.android.runcambf.R.string.text_network_error), Toast.LENGTH_SHORT).show();
            } else if (answer.optInt("code", -1) != 0) {
                if (!quiet) Toast.makeText(context, answer.optString("message"), Toast.LENGTH_SHORT).show();
            } else {
                success.onSuccess(answer.opt("data"));
            }
        });
    }

    private static Map<String, String> params(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) map.put(keyValues[i], keyValues[i + 1]);
        return map;
    }

    /** Keeps the signed-in user and closes the sign-in screen. */
    private static void signedIn(Activity activity, boolean quiet, Object data) {
        if (!(data instanceof JSONObject)) return;
        JSONObject user = (JSONObject) data;
        FileUtils2.put(activity, "AccountUserId", user.optString("UserId"));
        FileUtils2.put(activity, "AccountEmail", user.optString("Email"));
        FileUtils2.put(activity, "AccountNickname", user.optString("NickName"));
        FileUtils2.put(activity, "AccountHeadImg", user.optString("HeadImg"));
        // the older account pages (menu, account, backups) read the user from CacheUtils
        for (String[] key : new String[][]{{"AccountUserId", "UserId"}, {"AccountEmail", "Email"},
                {"AccountNickname", "NickName"}, {"AccountHeadImg", "HeadImg"}}) {
            CacheUtils.writeFile(key[0], user.optString(key[1]));
        }
        if (quiet) return;
        if (activity instanceof BaseMainActivity) {
            // signed in on the host's login page: its account page follows (MenuFragment's page 12)
            ((BaseMainActivity) activity).showPage(12);
        } else {
            activity.finish();
        }
    }

    public static void login(Activity activity, boolean quiet, String email, String password) {
        call(activity, "Login", params("Email", email, "Password", password), quiet,
                data -> signedIn(activity, quiet, data));
    }

    /** type: "1" Facebook, "2" WeChat, "3" Google. */
    public static void thirdPartyLogin(Activity activity, boolean quiet, String type, String openId, String nickname, String headImg) {
        call(activity, "ThirdPartyLogin", params("Type", type, "OpenId", openId, "NickName", nickname, "HeadImg", headImg), quiet,
                data -> signedIn(activity, quiet, data));
    }

    /** Sends a sign-up code; moveToNext goes on to the code step, and the code button waits a minute. */
    public static void sendVerifyCode(Activity activity, String email, boolean moveToNext, TextView codeButton) {
        call(activity, "SendVerifyCode", params("Email", email), false, data -> {
            if (moveToNext && activity instanceof RegisterActivity) ((RegisterActivity) activity).showStep(2);
            startCountdown(codeButton);
        });
    }

    /** Sends a password-reset code, like sendVerifyCode. */
    public static void getVerificationCode(Activity activity, String email, boolean moveToNext, TextView codeButton) {
        call(activity, "GetVerificationCode", params("Email", email, "ForReset", "1"), false, data -> {
            if (moveToNext && activity instanceof ForgetPasswordStepActivity) ((ForgetPasswordStepActivity) activity).showStep(2);
            startCountdown(codeButton);
        });
    }

    /** Checks the code sent to the email and goes on to the last step. */
    public static void verifyCode(Activity activity, String email, String code) {
        call(activity, "VerifyCode", params("Email", email, "Code", code), false, data -> {
            if (data instanceof JSONObject) resetUserId = ((JSONObject) data).optString("UserId");
            resetCode = code;
            if (activity instanceof RegisterActivity) ((RegisterActivity) activity).showStep(3);
            if (activity instanceof ForgetPasswordStepActivity) ((ForgetPasswordStepActivity) activity).showStep(3);
        });
    }

    public static void register(Activity activity, String email, String password, String nickname) {
        call(activity, "Register", params("Email", email, "Password", password, "NickName", nickname), false,
                data -> signedIn(activity, false, data));
    }

    /** Sets a new password on the account whose reset code was checked; the code goes with it, for the server to check again. */
    public static void resetPassword(Activity activity, String password) {
        call(activity, "ResetPassword", params("UserId", resetUserId, "Code", resetCode, "Password", password), false, data -> activity.finish());
    }

    public static void changePassword(Activity activity, String userId, String oldPassword, String newPassword) {
        call(activity, "ChangePassword", params("UserId", userId, "OldPassword", oldPassword, "NewPassword", newPassword), false,
                data -> activity.finish());
    }

    public static void updateNickname(Activity activity, String nickname, TextView nicknameView) {
        String userId = FileUtils2.get(activity, "AccountUserId");
        call(activity, "UpdateNickName", params("UserId", userId, "NickName", nickname), false, data -> {
            FileUtils2.put(activity, "AccountNickname", nickname);
            CacheUtils.writeFile("AccountNickname", nickname);
            nicknameView.setText(nickname);
        });
    }

    /** Uploads the picked picture as the user's head image and shows it. */
    public static void uploadHeadImage(Activity activity, Uri picture, ImageView headView) {
        String image;
        try (InputStream in = activity.getContentResolver().openInputStream(picture)) {
            image = Base64.encodeToString(readAll(in), Base64.NO_WRAP);
        } catch (Exception e) {
            return;
        }
        String userId = FileUtils2.get(activity, "AccountUserId");
        call(activity, "UploadHeadImage", params("UserId", userId, "Image", image), false, data -> {
            if (data instanceof JSONObject) {
                FileUtils2.put(activity, "AccountHeadImg", ((JSONObject) data).optString("url"));
                CacheUtils.writeFile("AccountHeadImg", ((JSONObject) data).optString("url"));
            }
            headView.setImageURI(picture);
        });
    }

    private static void startCountdown(TextView button) {
        if (button == null) return;
        CharSequence text = button.getText();
        button.setEnabled(false);
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long left) {
                button.setText((left / 1000) + "s");
            }

            @Override
            public void onFinish() {
                button.setText(text);
                button.setEnabled(true);
            }
        }.start();
    }
}
