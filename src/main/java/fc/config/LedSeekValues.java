/*
 * Exposes three LED effect values through getters only; a subclass setter or a direct field
 * assignment fills them, and they read 0 otherwise.
 */
package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class LedSeekValues {
    public int frequency;
    public int delta;
    public int brightness;

    public int getFrequency() {
        return frequency;
    }

    public int getDelta() {
        return delta;
    }

    public int getBrightness() {
        return brightness;
    }
}
