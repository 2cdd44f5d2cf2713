/*
 * Carries three int values, read through getters and written by assigning the public fields
 * directly; each is 0 until set.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class FilterSettings {
    public int ptnOrder;
    public int imufVersion;
    public int imufMode;

    public int getPtnOrder() {
        return ptnOrder;
    }

    public int getImufVersion() {
        return imufVersion;
    }

    public int getImufMode() {
        return imufMode;
    }
}
