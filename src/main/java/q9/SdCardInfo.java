/*
 * Exposes the inherited supported flag and card state through getters and adds four separate
 * public fields, a to d, each with a plain accessor.
 */
package q9;

/**
 * The SD card summary reply (79) as the host's INAV blackbox tab reads it: the parser's
 * SdCardSummary.
 */
public class SdCardInfo extends fc.config.SdCardSummary {
    public int a;
    public boolean d;
    public int c;
    public int b;

    public boolean isSupported() {
        return supported;
    }

    public int getState() {
        return state;
    }

    public int a() {
        return a;
    }

    public boolean d() {
        return d;
    }

    public int c() {
        return c;
    }

    public int b() {
        return b;
    }
}
