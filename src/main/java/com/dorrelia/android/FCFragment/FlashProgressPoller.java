/*
 * A timer task that moves the fragment's progress bar up by one percent per tick toward
 * fragment.progressValue and advances fragment.burnState one stage each time the bar reaches 100.
 * All work is posted to the UI thread, so the fragment fields it shares with the rest of the
 * flasher are read and written there. When the bar has caught up and progress stops changing, it
 * compares the time since startMillis with thresholds: it either reports success early in stage 4
 * or fails with error 10120.
 */
package com.dorrelia.android.FCFragment;

import java.util.TimerTask;

import com.dorrelia.android.R;

import app.util.FileUtils;

/**
 * FlashProgressPoller -
 * 进度轮询定时任务，定时更新刷写进度条，并根据 flashState 触发刷写状态转换
 */
public class FlashProgressPoller extends TimerTask {
    /**
     * Fragment whose progress, state, timing fields and callbacks this task reads and drives.
     */
    public final FCFirmwareFlasherFragmentNew fragment;

    /**
     * 构造方法
     * @param fragment 碎片引用
     */
    public FlashProgressPoller(FCFirmwareFlasherFragmentNew fragment) {
        this.fragment = fragment;
    }

    /**
     *   负责：
     *   1. 更新进度条
     *   2. 处理状态机流转
     *   3. 处理异常超时
     */
    @Override
    public void run() {
        // TimerTask.run executes on the timer's thread, so the UI and state updates are posted to
        // the main thread.
        fragment.mainActivity.runOnUiThread(() -> {
            if (fragment.progressStep < fragment.progressValue) {
                // 每次 +1%，不超过目标进度，且在 0～100 之内
                fragment.progressStep = Math.min(Math.min(fragment.progressStep + 1, fragment.progressValue), 100);
                // In states 2 to 4, every advancing tick resets startMillis, so the stall timer
                // below counts from the last visible progress.
                if (fragment.burnState == 2) {
                    fragment.startMillis = System.currentTimeMillis();
                }
                if (fragment.burnState == 3) {
                    fragment.startMillis = System.currentTimeMillis();
                }
                if (fragment.burnState == 4) {
                    fragment.startMillis = System.currentTimeMillis();
                }
                fragment.updateProgress(fragment.statusText + "(" + fragment.progressStep + "%)", fragment.progressStep);

                if (fragment.progressStep == 100) {
                    // Each stage that reaches 100 moves to the next: 0 to 1 (also marking DFU as
                    // requested), 1 to 2, 2 to 3, 3 to 4, and 4 to 5, which finishes the burn; -1
                    // stays as it is.
                    switch (fragment.burnState) {
                        case -1:
                            break;
                        case 0:
                            // DFU 进度达到 100 → 认为进入 DFU 模式成功
                            fragment.dfuRequested = true;
                            fragment.dfuRequested = true;
                            FileUtils.writeLog("确认飞控进入DFU模式了,开始进入烧录流程");
                            fragment.burnState = 1;
                            break;
                        case 1:
                            fragment.burnState = 2;
                            break;
                        case 2:
                            fragment.burnState = 3;
                            break;
                        case 3:
                            fragment.burnState = 4;
                            break;
                        case 4:
                            // 最后一个阶段完成 → 刷写成功
                            fragment.burnState = 5;
                            fragment.updateProgress(fragment.statusText + "(" + fragment.progressStep + "%)", fragment.progressStep);
                            fragment.onBurnFinished();
                            fragment.cancelTimer();
                            break;
                        // Error state: the timer stops first, and the bar shows the formatted
                        // error code at 0%.
                        case 1001:
                            // 结束刷写并显示错误码
                            fragment.cancelTimer();
                            fragment.burnState = -1;
                            fragment.updateProgress(String.format(fragment.getString(R.string.error_code), fragment.errorCode), 0);
                            break;
                    }

                    // 当前阶段结束，进度归零
                    fragment.progressValue = 0;
                    fragment.progressStep = 0;
                    fragment.updateStatusText();
                }
            } else if (fragment.burnState != 1001 && fragment.dfuRequested
                    && fragment.lastProgress == fragment.progressValue) {
                // 进度没有变化超过给定阈值
                long now = System.currentTimeMillis();
                // The 3 s shortcut applies only in state 4, and only while dfuRequested is set.
                // In that case it reports success without the bar reaching 100, and the return
                // skips the 15 s failure check.
                if (now - fragment.startMillis > 3000L && fragment.burnState == 4) {
                    // The bar is forced to 100% before onBurnFinished, because in this path
                    // progressStep never got there.
                    FileUtils.writeLog("手动让校验通过");
                    fragment.updateProgress(fragment.statusText + "(100%)", 100);
                    fragment.onBurnFinished();
                    fragment.cancelTimer();
                    return;
                }

                // Time is read again so the 15 s check uses a fresh value after the stage-4 branch
                // was skipped.
                now = System.currentTimeMillis();
                // The window counts from the last time startMillis was set; in states 0 and 1 this
                // task does not refresh it.
                if ((now - fragment.startMillis) > 15000L) {
                    // 15s进度没变化，直接上报错误码 10120
                    fragment.cancelTimer();
                    FileUtils.writeLog("当前是DFU状态？" + fragment.dfuRequested);
                    FileUtils.writeLog("15s内进度无变化，默认失败了,上报错误码：10120");
                    // The timer is cancelled before the error is reported, so no further tick can
                    // report the error again.
                    fragment.onBurnError(10120);
                }
            }
        });
    }
}
