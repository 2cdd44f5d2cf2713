/*
 * Adapts the stepper's two-argument change listener to a single float callback, dropping the view
 * argument.
 */
package text.format;

import android.view.View;

import view.SnappingFloatStepper;

public interface FloatCallback extends SnappingFloatStepper.OnValueChangeListener {
    void onValueChanged(float value);

    default void onValueChange(View view, float value) {
        onValueChanged(value);
    }
}
