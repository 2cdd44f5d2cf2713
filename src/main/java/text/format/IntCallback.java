/*
 * Adapts the stepper's two-argument change listener to a single int callback, dropping the view
 * argument.
 */
package text.format;

import android.view.View;

import view.SnappingStepper;

public interface IntCallback extends SnappingStepper.OnValueChangeListener {
    void onIndexChanged(int index);

    default void onValueChange(View view, int value) {
        onIndexChanged(value);
    }
}
