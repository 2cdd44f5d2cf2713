/*
 * Describes one display statistic by index and id, with an enabled flag that stays false until a
 * caller sets it.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class OsdStatistic {
    public int index;
    public int id;
    public boolean enabled;

    public int getIndex() {
        return index;
    }

    public int getId() {
        return id;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
