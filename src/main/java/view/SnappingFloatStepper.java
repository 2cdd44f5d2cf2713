/*
 * A horizontal compound control that holds a float between minValue and maxValue and lets the user
 * change it with minus and plus buttons, or by tapping the value to open a numpad dialog. initView
 * inflates the layout, reads XML attributes by index, styles the children and wires the click
 * listeners. Each button click moves value by slowStep, rounds and clamps it through setValue, and
 * reports getValue to the single listener. A separate repeat path runs applyStep through a weakly
 * held RepeatRunnable, which steps in the stored direction, formats by digits and reposts itself
 * while repeating is set. In CUSTOM mode the initial text comes from the XML string instead of the
 * number, although setValue still writes the number.
 */
package view;

import com.dorrelia.android.runcambf.R;
import app.nativeview.StyleableIds;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import util.NumpadDialog;
import app.util.StringUtils;

import text.format.FloatCallback;

public class SnappingFloatStepper extends LinearLayout {
    // repeat delays in milliseconds
    public static long slowRepeatDelay = 300;
    /**
     * Both delays are static, so changing either one affects every stepper instance at once.
     */
    public static long fastRepeatDelay = 100;

    public LinearLayout minusButton, plusButton;
    public TextView valueText;

    /**
     * Created once at the end of initView and reused for every repost, so the same instance is
     * what postDelayed queues each time.
     */
    public RepeatRunnable repeatRunnable;
    public boolean pressed = false;
    public boolean repeating = false;

    public FloatCallback valueListener;
    public float slowStep = 1f;
    public float minValue = 0f;
    public float maxValue = 100f;
    /**
     * Assignment alone does not keep this in range; clamp, setValue, applyStep and getValue each
     * bring it back between minValue and maxValue.
     */
    public float value = 0f;

    /**
     * Decimal places used by the rounding in setValue and by the choice of format in applyStep.
     */
    public int digits = 0;

    public StepMode mode = StepMode.AUTO;

    /**
     * Code numbers match the integer stored in the XML mode attribute; AUTO shows the number,
     * while CUSTOM keeps the XML text in initView and skips text updates in applyStep.
     */
    public enum StepMode {
        AUTO(0),
        CUSTOM(1);

        private final int value;

        StepMode(int value) {
            this.value = value;
        }

        public int getCode() {
            return this.value;
        }

        /**
         * Returns a new array on each call.
         */
        public static StepMode[] allModes() {
            return new StepMode[]{AUTO, CUSTOM};
        }

        /**
         * Any code other than 0 or 1 falls back to AUTO, so an unknown XML value never throws
         * here.
         */
        public static StepMode fromCode(int code) {
            switch (code) {
                case 0:
                    return AUTO;
                case 1:
                    return CUSTOM;
            }
            return AUTO;
        }
    }


    // Holds the stepper weakly so a pending repeat does not keep the view alive
    public static class RepeatRunnable implements Runnable {
        public WeakReference<SnappingFloatStepper> stepperRef;

        public RepeatRunnable(SnappingFloatStepper stepper) {
            this.stepperRef = new WeakReference<>(stepper);
        }

        @Override
        public void run() {
            // Once the view has been collected the referent is null, and the queued run does
            // nothing; since only applyStep reposts, that also ends the repeat chain.
            SnappingFloatStepper stepper = stepperRef.get();
            if (stepper != null) {
                stepper.applyStep();
            }
        }
    }


    public SnappingFloatStepper(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    @SuppressLint("SuspiciousIndentation")
    public void setValue(float newValue) {
        // The value passes through StringUtils.roundToDigits and Float.parseFloat before clamp, so
        // clamping applies to the rounded number; with max 100, a plus click from 99.5 with step 1
        // ends at 100. The number is shown even in CUSTOM mode.
        value = clamp(Float.parseFloat(StringUtils.roundToDigits(newValue, digits)));
        if (valueText != null) {
            valueText.setText(String.valueOf(value));
        }
    }

    public final void initView(AttributeSet attrs) {
        // attachToRoot true places the layout's children inside this LinearLayout, so the
        // findViewById calls below search those children.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_snapping_float_stepper, this, true);
        valueText = findViewById(R.id.currentEdit);
        minusButton = findViewById(R.id.minusButton);
        plusButton = findViewById(R.id.plusButton);

        Drawable customBackGround = null;
        Drawable contentBackGroundDrawable = null;
        Drawable minusButtonBackgroundDrawable = null;
        Drawable plusButtonBackgroundDrawable = null;
        int contentTextColor = getResources().getColor(R.color.white);
        String textString = "";

        if (attrs != null) {
            // Attributes are read by position in this array, so each index used below must match
            // the array's order.
            int prefs[] = StyleableIds.snappingFloatStepper;
            TypedArray a = getContext().obtainStyledAttributes(attrs, prefs);
            // Mode, bounds and digits are read before value, so the clamp on the start value uses
            // the XML bounds rather than the field defaults.
            mode = StepMode.fromCode(a.getInt(3, StepMode.AUTO.getCode()));
            minValue = a.getFloat(2, minValue);
            maxValue = a.getFloat(1, maxValue);
            digits = a.getInt(0, digits);
            value = clamp(a.getFloat(15, value));

            slowStep = a.getFloat(4, slowStep);
            // A zero step would leave the buttons without effect and a negative one would reverse
            // them, so both fall back to 1.
            if (slowStep <= 0) slowStep = 1f;

            textString = a.getString(14);
            customBackGround = a.getDrawable(5);
            contentBackGroundDrawable = a.getDrawable(7);
            a.getDrawable(11);
            a.getDrawable(13);
            minusButtonBackgroundDrawable = a.getDrawable(10);
            plusButtonBackgroundDrawable = a.getDrawable(12);
            contentTextColor = a.getColor(8, contentTextColor);
            a.getFloat(9, 0f);

            // Every read happens before recycle, because the TypedArray must not be used after it
            // is returned.
            a.recycle();
        }

        if (customBackGround != null) setBackgroundDrawable(customBackGround);
        else setBackgroundResource(R.color.bg_a1);

        if (contentBackGroundDrawable != null)
            setContentBackground(contentBackGroundDrawable);
        valueText.setTextColor(contentTextColor);
        // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        valueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_body_3));


        if (minusButtonBackgroundDrawable != null)
            minusButton.setBackgroundDrawable(minusButtonBackgroundDrawable);
        if (plusButtonBackgroundDrawable != null)
            plusButton.setBackgroundDrawable(plusButtonBackgroundDrawable);

        // AUTO shows the clamped start value; CUSTOM shows the XML text, which getString returns
        // as null when the attribute is absent.
        if (mode == StepMode.AUTO) {
            valueText.setText(String.valueOf(value));
        } else {
            valueText.setText(textString);
        }


        minusButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // direction is stored for getNextValue, but the click changes value directly
                // rather than going through applyStep.
                direction = -1;
                // With value 3, slowStep 0.5 and min 0 the result is 2.5; at value 0 the result
                // -0.5 is clamped back to 0 by setValue.
                value = value - slowStep;
                setValue(value);
                if (valueListener != null) {
                    // getValue clamps again and resets a value that fails the numeric checks to
                    // minValue before the listener sees it.
                    valueListener.onValueChanged(getValue());
                }
            }
        });


        plusButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                direction = 1;
                value = value + slowStep;
                setValue(value);
                if (valueListener != null) {
                    valueListener.onValueChanged(getValue());
                }
            }
        });

        valueText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the dialog this stepper together with the current value and bounds, in
                // FLOAT mode.
                NumpadDialog.showNumpadDialog(getContext(), SnappingFloatStepper.this, "FLOAT", value, minValue, maxValue);
            }
        });


        repeatRunnable = new RepeatRunnable(this);
    }

    /**
     * Lets callers that change value without the buttons report it; nothing fires when no listener
     * is set.
     */
    public void notifyListener() {
        if (valueListener != null) valueListener.onValueChanged(getValue());
    }

    public int getDigits() {
        return digits;
    }

    public void setDigits(int digits) {
        this.digits = digits;
    }

    public float getMaxValue() {
        return maxValue;
    }

    /**
     * These setters leave value untouched; an out-of-range value only returns to range on the next
     * setValue, applyStep or getValue.
     */
    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public float getMinValue() {
        return minValue;
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    public StepMode getMode() {
        return mode;
    }

    public void setMode(StepMode mode) {
        this.mode = mode;
    }

    /**
     * Takes the step as given; the fallback to 1 for non-positive steps applies only to the XML
     * value in initView.
     */
    public void setValueSlowStep(float slowStep) {
        this.slowStep = slowStep;
    }

    /**
     * maxValue is checked first, so with min 10 and max 5 an input of 7 returns 5 while 3 returns
     * 10.
     */
    public float clamp(float newValue) {
        if (newValue > maxValue) {
            return maxValue;
        }

        if (newValue < minValue) {
            return minValue;
        }

        return newValue;
    }

    /**
     * applyStep compares this with the current time to choose between the two repeat delays.
     */
    public long lastClickTime = 0;
    public float firstOffset = 0f;
    public float secondOffset = 0f;
    public int direction = 0;   // step direction: -1, 0 or 1
    public boolean fastMode = false;

    public float getValue() {
        // The string form of value is tested by two helpers and replaced with minValue if either
        // test fails, then clamped; the result is written back to the field, so reading also
        // changes state.
        if (!StringUtils.isNumeric("" + value)) value = minValue;
        if (!StringUtils.isFloat("" + value)) value = minValue;
        if (value < minValue) value = minValue;
        if (value > maxValue) value = maxValue;
        return value;
    }

    public float getValueSlowStep() {
        return slowStep;
    }

    /**
     * A direction other than -1, 0 or 1 leaves nextValue at value, so no step is taken; the result
     * is not clamped here.
     */
    private float getNextValue() {
        float nextValue = value;

        switch (direction) {
            case 0:
                nextValue = value;
                break;
            case -1:
                nextValue = value - slowStep;
                break;
            case 1:
                nextValue = value + slowStep;
                break;
        }

        return nextValue;
    }


    /**
     * Clamps and shows the next step, notifies the listener, then reposts itself while repeating.
     * With digits 0 or above 4 no format case matches, so in AUTO mode the plain float text is shown.
     */
    public final void applyStep() {
        float newValue = getNextValue();
        // Clamped inline instead of through clamp, and not rounded to digits; only the displayed
        // text is formatted.
        if (newValue < minValue) newValue = minValue;
        if (newValue > maxValue) newValue = maxValue;
        value = newValue;

        if (mode == StepMode.AUTO) {
            String valStr = "";
            // With digits 2, value 1.5, slowStep 0.25 and direction 1, newValue is 1.75 and
            // formatTwoDecimals supplies the shown text.
            switch (digits) {
                case 1:
                    valStr = StringUtils.formatOneDecimal(newValue);
                    break;
                case 2:
                    valStr = StringUtils.formatTwoDecimals(newValue);
                    break;
                case 3:
                    valStr = StringUtils.formatThreeDecimals(newValue);
                    break;
                case 4:
                    valStr = StringUtils.formatFourDecimals(newValue);
                    break;
                default:
                    valStr = String.valueOf(newValue);
                    break;
            }
            valueText.setText(valStr);
        }

        // The listener gets the field itself rather than getValue, and it fires in CUSTOM mode too
        // even though the text is not updated.
        if (valueListener != null) valueListener.onValueChanged(value);

        if (repeating) {
            long now = System.currentTimeMillis();
            // more than one second after lastClickTime repeats fast, otherwise slow
            long delay = (now - lastClickTime > 1000) ? fastRepeatDelay : slowRepeatDelay;
            // Each run posts the next one on this view's handler, so clearing repeating ends the
            // chain after the run in progress.
            postDelayed(repeatRunnable, delay);
        }
    }

    public void setOnValueChangeListener(FloatCallback listener) {
        valueListener = listener;
    }

    public interface OnValueChangeListener {
        void onValueChange(View view, float value);
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        // Wraps the view-aware listener in a FloatCallback that passes this stepper; null clears
        // the field. Both overloads share valueListener, so the last call wins.
        valueListener = listener == null ? null : value -> listener.onValueChange(this, value);
    }

    public void setText(String text) {
        valueText.setText(text);
    }

    public void setContentTextColor(int color) {
        // Takes a color resource id rather than a color value and resolves it through
        // getResources.
        valueText.setTextColor(getResources().getColor(color));
    }

    public void setContentBackground(int color) {
        valueText.setBackgroundResource(color);
    }

    public void setContentBackground(Drawable drawable) {
        valueText.setBackgroundDrawable(drawable);
    }

    /**
     * Applies the same resource to both buttons, replacing any drawables set from XML in initView.
     */
    public void setButtonBackGround(int color) {
        minusButton.setBackgroundResource(color);
        plusButton.setBackgroundResource(color);
    }

}
