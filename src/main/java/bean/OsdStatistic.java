/*
 * Pairs an int index with an enabled flag, which start as 0 and false.
 */
package bean;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class OsdStatistic {
    public int index;
    public boolean enabled;

    public int getIndex() {
        return index;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
