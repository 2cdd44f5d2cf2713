/*
 * Holds one safe-home slot: an index, an enabled int, and integer latitude and longitude, set once
 * by the constructor in that order.
 */
package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class Safehome {
    public int index;
    public int enabled;
    public int latitude;
    public int longitude;

    public Safehome(int index, int enabled, int latitude, int longitude) {
        this.index = index;
        this.enabled = enabled;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
