/*
 * Represents one warning toggle: a bit number, a name resource and an enabled flag, of which only
 * the flag can be changed through a method.
 */
package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class WarningItem {
    public boolean enabled;
    public int nameRes;
    public int bit;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getNameRes() {
        return nameRes;
    }

    public int getBit() {
        return bit;
    }
}
