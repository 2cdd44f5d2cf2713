package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class WarningItem {
    public boolean enabled;
    public String nameRes;
    public int bit;

    public boolean isEnabled() {
        return enabled;
    }

    public String getNameRes() {
        return nameRes;
    }

    public int getBit() {
        return bit;
    }
}
