/*
 * Shows an AlertDialog holding a numeric EditText, filled with the current value and hinted with
 * the min to max range. On OK it parses the text and pushes the result into the stepper view.
 */
package util;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import view.SnappingFloatStepper;
import view.SnappingStepper;

/**
 * Number entry for the steppers: type "INT" or "FLOAT"; the typed value is set on the stepper,
 * which keeps it inside its bounds, and its listener is told.
 */
public class NumpadDialog {

    public static void showNumpadDialog(Context context, View stepper, String type, float value, float min, float max) {
        boolean isFloat = "FLOAT".equals(type);
        EditText input = new EditText(context);
        // Signed input is always allowed, and the decimal point only in FLOAT mode.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED
                | (isFloat ? InputType.TYPE_NUMBER_FLAG_DECIMAL : 0));
        // INT mode truncates the prefilled value, so 12.7 shows as "12"; the hint is truncated the
        // same way.
        input.setText(isFloat ? String.valueOf(value) : String.valueOf((int) value));
        input.setHint((isFloat ? min : (int) min) + " ~ " + (isFloat ? max : (int) max));
        input.setSelectAllOnFocus(true);
        new AlertDialog.Builder(context)
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    float typed;
                    try {
                        typed = Float.parseFloat(input.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        // Empty or unparseable text just closes the dialog and leaves the stepper
                        // unchanged.
                        return;
                    }
                    // A SnappingStepper gets Math.round of the typed value, so 3.5 becomes 4 and
                    // -2.5 becomes -2. Views of any other type are left untouched, and the
                    // listener is called only after the value is set.
                    if (stepper instanceof SnappingFloatStepper) {
                        ((SnappingFloatStepper) stepper).setValue(typed);
                        ((SnappingFloatStepper) stepper).notifyListener();
                    } else if (stepper instanceof SnappingStepper) {
                        ((SnappingStepper) stepper).setValue(Math.round(typed));
                        ((SnappingStepper) stepper).notifyListener();
                    }
                })
                .show();
    }
}
