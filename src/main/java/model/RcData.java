package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class RcData {
    public int throttle;

    public int getThrottle() {
        return throttle;
    }
}
