package text.format;

/**
 * Callback for a float value change.
 */
public interface FloatCallback {
    void onValueChanged(float value);
}
