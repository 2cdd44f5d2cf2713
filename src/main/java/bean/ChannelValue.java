package bean;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class ChannelValue {
    public String name;
    public int value;

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }
}
