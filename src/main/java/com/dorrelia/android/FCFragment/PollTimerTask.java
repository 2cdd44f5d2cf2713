/*
 * Timer task that resends a request until the activity's retryCount passes 3, then calls
 * onRetryLimitReached. With postToHandler set, the work runs on the activity's handler, and only
 * while no response has arrived, polling is not stopped and expectedGeneration still matches the
 * activity's request generation. Otherwise the task acts directly on the timer thread, without
 * those checks.
 */
package com.dorrelia.android.FCFragment;

import java.util.TimerTask;

import service.ConnectHelper;

public class PollTimerTask extends TimerTask {
    public final BlackboxAnalyzerActivity  activity;

    public final boolean                   postToHandler;

    public final int                       expectedGeneration;

    public PollTimerTask(BlackboxAnalyzerActivity activity, boolean postToHandler, int expectedGeneration) {
        super();
        this.activity = activity;
        this.postToHandler = postToHandler;
        this.expectedGeneration = expectedGeneration;
    }

    @Override
    public void run() {
        if (postToHandler) {
            PollTimerTask task = this;
            activity.handler.post(() -> {
                if (!BlackboxAnalyzerActivity.isResponseReceived(task.activity) && !BlackboxAnalyzerActivity.isStopped(task.activity)
                        && expectedGeneration == BlackboxAnalyzerActivity.getRequestGeneration(task.activity)) {
                    // A count of 3 still sends the request and becomes 4; the next run sees 4 and
                    // reports the limit.
                    if (task.activity.retryCount > 3) {
                        task.activity.onRetryLimitReached();
                    } else {
                        ++task.activity.retryCount;
                        ConnectHelper.INSTANCE.commandRequest(116, null);
                    }
                }
            });
        } else if (activity.retryCount > 3) {
            activity.onRetryLimitReached();
        } else {
            ++activity.retryCount;
            // This branch chooses command 116 or 110 according to mainActivity.isFcConnected().
            if (activity.mainActivity.isFcConnected()) {
                ConnectHelper.INSTANCE.commandRequest(116, null);
            }else {
                ConnectHelper.INSTANCE.commandRequest(110, null);
            }
        }
    }
}
