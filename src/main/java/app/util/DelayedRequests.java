/*
 * Holds three repeating delayed jobs, each a CountDownTimer kept in a static field: resending an
 * MSP frame every 2 s, rewriting BLE data every 3 s, and checking the device every 2 s. Each
 * schedule method first cancels the timer of its kind, and each onFinish re-arms itself, so a job
 * repeats until its cancel method is called. At most one timer of each kind is referenced at a
 * time.
 */
package app.util;

import android.content.Context;
import android.os.CountDownTimer;

import com.dorrelia.android.runcambf.MainActivity;

import java.util.List;

import app.msp.MspProtocol;
import service.ConnectHelper;

public abstract class DelayedRequests {
    public static CountDownTimer mspRetryTimer;
    public static CountDownTimer sendTimer;
    public static CountDownTimer deviceTimer;

    /**
     * Every 2 s it logs the code, then re-arms and sends the frame built from mspCode and request
     * through the connection's passthrough. A code of 0 only logs and does not re-arm, which ends
     * the loop.
     */
    public static void scheduleMspRetry(final Context activity, final int mspCode, final List request) {
        clearMspRetry();
        CountDownTimer timer = new CountDownTimer(2000, 100) {
            public void onFinish() {
                ((MainActivity) activity).appendLog("正在重新请求MSP -> MSPCode:" + mspCode);
                if (mspCode != 0) {
                    // Re-arming replaces mspRetryTimer with the new timer, so a later
                    // clearMspRetry stops the next attempt.
                    DelayedRequests.scheduleMspRetry(activity, mspCode, request);
                    ConnectHelper.INSTANCE.passthroughRequest(MspProtocol.buildFrame(mspCode, request));
                }
            }

            // Ticks every 100 ms do nothing; only the finish matters.
            public void onTick(long millisUntilFinished) {
            }
        };
        mspRetryTimer = timer;
        timer.start();
    }

    /**
     * Uses the same pattern with a 3 s period. The write happens only for a MainActivity context,
     * but the timer is re-armed either way, so it keeps running until cancelSend.
     */
    public static void scheduleSend(final Context activity, final int mspCode, final byte[] data, final int flags) {
        cancelSend();
        CountDownTimer timer = new CountDownTimer(3000, 10) {
            public void onFinish() {
                DelayedRequests.scheduleSend(activity, mspCode, data, flags);
                Context context = activity;
                if (context != null && (context instanceof MainActivity)) {
                    ((MainActivity) context).writeBleData(mspCode, data, flags);
                }
            }

            public void onTick(long millisUntilFinished) {
            }
        };
        sendTimer = timer;
        timer.start();
    }

    /**
     * Every 2 s asks the BLE service to check the device, under the same MainActivity condition.
     */
    public static void scheduleDeviceCheck(final Context activity) {
        cancelDeviceCheck();
        CountDownTimer countDownTimer = new CountDownTimer(2000, 10) {
            public void onFinish() {
                DelayedRequests.scheduleDeviceCheck(activity);
                Context context = activity;
                if (context != null && (context instanceof MainActivity)) {
                    ConnectHelper.INSTANCE.getBleService().checkDevice();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        };
        deviceTimer = countDownTimer;
        countDownTimer.start();
    }

    /**
     * Does the same as clearMspRetry.
     */
    public static void cancelMspRetry() {
        clearMspRetry();
    }

    /**
     * Nulling the field after cancel leaves no stale timer for the next schedule call to cancel.
     */
    public static void cancelSend() {
        CountDownTimer countDownTimer = sendTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            sendTimer = null;
        }
    }

    public static void cancelDeviceCheck() {
        CountDownTimer countDownTimer = deviceTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            deviceTimer = null;
        }
    }

    public static void clearMspRetry() {
        CountDownTimer countDownTimer = mspRetryTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            mspRetryTimer = null;
        }
    }
}
