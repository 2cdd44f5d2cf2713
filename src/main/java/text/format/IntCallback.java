package text.format;

/**
 * Callback for an index change.
 */
public interface IntCallback {
    void onIndexChanged(int index);
}
