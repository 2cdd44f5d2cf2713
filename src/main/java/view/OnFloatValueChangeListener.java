package view;

/** The oldest PID screen's name for SnappingFloatStepper's value listener. */
public interface OnFloatValueChangeListener extends SnappingFloatStepper.OnValueChangeListener {
}
