package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class ChannelValue {
    public int value;
    public int channel;

    public int getValue() {
        return value;
    }

    public int getChannel() {
        return channel;
    }
}
