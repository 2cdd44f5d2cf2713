package com.dorrelia.android.Fragment;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ScrollView;

/**
 * One-shot timer used as a quiet period. Only onFinish acts, to render the CLI output collected so
 * far.
 */
public class OutputPoller extends CountDownTimer {
    public final ReliableCLIFragment owner;

    public OutputPoller(ReliableCLIFragment owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // 在这里什么都不做，因为我们只关心完成后的操作
    }

    @Override
    public void onFinish() {
        // Nothing happens once the views are unbound, because the fields are then null.
        if (owner.cliOutput != null&&owner.showContent != null&&owner.progressLine !=null) {
            int startIndex = owner.cliOutput.indexOf("Entering CLI Mode");
            // Output before "Entering CLI Mode" is dropped. A match at index 0 already starts
            // there.
            if (startIndex > 0) {
                owner.cliOutput = owner.cliOutput.substring(startIndex);
            }
            owner.formatOutput();
            owner.showContent.setText(owner.cliOutput);
            owner.progressLine.clearAnimation();
            owner.progressLine.setVisibility(View.GONE);
            // The scroll is delayed so it runs after the new text is laid out.
            owner.handler.postDelayed(() -> {
                if (owner.mScrollView != null) {
                    owner.mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            }, 100);
        }
    }
}
