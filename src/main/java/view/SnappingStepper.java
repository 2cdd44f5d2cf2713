/*
 * Inflates the shared stepper layout, reads the range, step and starting value from the float
 * stepper's styleable, and wires the buttons and the value text. Button taps go through step,
 * which changes the value by slowStep, clamps it and notifies the listener; setValue on its own
 * updates the text without notifying. Tapping the value opens NumpadDialog with the current value
 * and range unless ignoreClick is set.
 */
package view;

import app.nativeview.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrelia.android.runcambf.R;

import text.format.IntCallback;
import util.NumpadDialog;

/**
 * Whole-number twin of SnappingFloatStepper: minus and plus buttons around the value, kept inside
 * [minValue, maxValue]; tapping the value opens the numpad.
 */
public class SnappingStepper extends LinearLayout {

    public interface OnValueChangeListener {
        void onValueChange(View view, int value);
    }

    public LinearLayout minusButton;
    public LinearLayout plusButton;
    public TextView valueText;

    public OnValueChangeListener valueListener;
    /**
     * Amount added or subtracted per tap. setValueSlowStep accepts any value, while initView
     * replaces a value of 0 or less from the attributes by 1.
     */
    public int slowStep = 1;
    public int minValue = 0;
    public int maxValue = 100;
    /**
     * Can lie outside the range after setMinValue or setMaxValue, which do not re-clamp it;
     * getValue clamps when it is read.
     */
    public int value = 0;
    /**
     * Blocks both the button taps and the numpad.
     */
    public boolean ignoreClick = false;

    public SnappingStepper(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public final void initView(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_snapping_float_stepper, this, true);
        valueText = findViewById(R.id.currentEdit);
        minusButton = findViewById(R.id.minusButton);
        plusButton = findViewById(R.id.plusButton);

        if (attrs != null) {
            // Same attributes as the float twin: 1 max, 2 min, 4 step, 15 value. They are declared
            // as floats, so they are read as floats and cut to whole numbers.
            TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableIds.snappingFloatStepper);
            // min and max are read before value, so the starting value is clamped to the attribute
            // range: max 50 with value 80 gives 50. The casts drop fractions, so 2.9 becomes 2.
            minValue = (int) a.getFloat(2, minValue);
            maxValue = (int) a.getFloat(1, maxValue);
            value = clamp((int) a.getFloat(15, value));
            slowStep = (int) a.getFloat(4, slowStep);
            if (slowStep <= 0) slowStep = 1;
            a.recycle();
        }
        valueText.setText(String.valueOf(value));

        minusButton.setOnClickListener(view -> step(-slowStep));
        plusButton.setOnClickListener(view -> step(slowStep));
        valueText.setOnClickListener(view -> {
            if (!ignoreClick) {
                NumpadDialog.showNumpadDialog(getContext(), SnappingStepper.this, "INT", value, minValue, maxValue);
            }
        });
    }

    private void step(int delta) {
        // Example: slowStep 5 at 98 with max 100 gives 103, which is clamped to 100, and the
        // listener receives 100.
        if (ignoreClick) return;
        setValue(value + delta);
        notifyListener();
    }

    public void notifyListener() {
        // Reports the clamped value, not the raw field.
        if (valueListener != null) valueListener.onValueChange(this, getValue());
    }

    public int clamp(int newValue) {
        if (newValue > maxValue) return maxValue;
        if (newValue < minValue) return minValue;
        return newValue;
    }

    public void setValue(int newValue) {
        value = clamp(newValue);
        // Does not notify; within this class, only button taps call notifyListener.
        if (valueText != null) valueText.setText(String.valueOf(value));
    }

    public int getValue() {
        return clamp(value);
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setValueSlowStep(int slowStep) {
        this.slowStep = slowStep;
    }

    public void setIgnoreClick(boolean ignoreClick) {
        this.ignoreClick = ignoreClick;
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        valueListener = listener;
    }

    public void setOnValueChangeListener(IntCallback listener) {
        // This compiles only because IntCallback is assignable to OnValueChangeListener, so both
        // overloads fill the same field.
        valueListener = listener;
    }
}
