/*
 * Holds a mixer mode, servo index and checked flag as public fields with getters only; all three
 * default to 0 or false.
 */
package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class CheckableItem {
    public int mixerMode;
    public int servoIndex;
    public boolean checked;

    public int getMixerMode() {
        return mixerMode;
    }

    public int getServoIndex() {
        return servoIndex;
    }

    public boolean isChecked() {
        return checked;
    }
}
