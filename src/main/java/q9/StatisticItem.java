/*
 * Represents one statistic entry: an id, a name resource number, a value and an enabled flag. Only
 * the flag has a setter, so turning a statistic on or off is the one change made through a method.
 */
package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class StatisticItem {
    public int value;
    public int id;
    public int nameRes;
    public boolean enabled;

    public int getValue() {
        return value;
    }

    public int getId() {
        return id;
    }

    public int getNameRes() {
        return nameRes;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
