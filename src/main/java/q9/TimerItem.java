package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class TimerItem {
    public int value;
    public int id;

    public int getValue() {
        return value;
    }

    public int getId() {
        return id;
    }
}
