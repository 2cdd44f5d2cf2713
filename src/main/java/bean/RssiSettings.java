/*
 * Holds a single int channel, which is 0 until a caller assigns it.
 */
package bean;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class RssiSettings {
    public int channel;

    public int getChannel() {
        return channel;
    }
}
