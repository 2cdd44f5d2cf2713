/*
 * Describes one option by several names, a key, a label, a title and two bit numbers. The strings
 * read null and the ints read 0 until assigned.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class ConfigOption {
    public String functionName;
    public String name;
    /**
     * bit and featureBit are separate ints; neither is derived from the other.
     */
    public int bit;
    public String key;
    public int featureBit;
    public String label;
    public String title;

    public String getFunctionName() {
        return functionName;
    }

    public String getName() {
        return name;
    }

    public int getBit() {
        return bit;
    }

    public String getKey() {
        return key;
    }

    public int getFeatureBit() {
        return featureBit;
    }

    public String getLabel() {
        return label;
    }

    public String getTitle() {
        return title;
    }
}
