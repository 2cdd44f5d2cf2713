/*
 * A CountDownTimer for the reset page's code button. Each tick disables the button and shows the
 * whole seconds left; the finish re-enables it and restores its original label.
 */
package com.dorrelia.android.AccountManagement;

import android.os.CountDownTimer;

/** While a sent code is valid the code button shows the seconds left and can't ask again. */
class VerificationCountDownTimer extends CountDownTimer {
    private final ForgetPasswordStepFragment fragment;
    private CharSequence text;

    VerificationCountDownTimer(ForgetPasswordStepFragment fragment, long millis, long interval) {
        super(millis, interval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (fragment.get_code_btn == null) return;
        // The label is captured only on the first tick, before it is replaced, so later ticks do
        // not save the seconds text as the original.
        if (text == null) text = fragment.get_code_btn.getText();
        fragment.get_code_btn.setEnabled(false);
        // Integer division floors the value: 59999 ms left shows "59s".
        fragment.get_code_btn.setText((millisUntilFinished / 1000) + "s");
    }

    @Override
    public void onFinish() {
        if (fragment.get_code_btn == null) return;
        fragment.get_code_btn.setEnabled(true);
        if (text != null) fragment.get_code_btn.setText(text);
    }
}
