/*
 * Lets one listener type serve callers that use either method name.
 */
package view;

import android.view.View;

/**
 * SnappingStepper's value listener under the name the oldest screens import: the PID screen
 * implements onValueChange, the OSD screen onValueChanged; the stepper's call reaches either.
 */
public interface OnValueChangeListener extends SnappingStepper.OnValueChangeListener {
    /**
     * Because of this forwarding, overriding only onValueChanged still receives stepper calls;
     * overriding neither leaves both methods as no-ops.
     */
    default void onValueChange(View view, int value) {
        onValueChanged(view, value);
    }

    default void onValueChanged(View view, int value) {
    }
}
