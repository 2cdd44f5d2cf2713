/*
 * Pairs a name with a normal-level flag and display names for the normal and inverted states.
 * There are no setters, so all four public fields are assigned directly, and the getters return
 * them unchanged.
 */
package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class DeviceInfo {
    public String invertedLevelName;
    public boolean normalLevel;
    public String normalLevelName;
    public String name;

    public String getInvertedLevelName() {
        return invertedLevelName;
    }

    public boolean isNormalLevel() {
        return normalLevel;
    }

    public String getNormalLevelName() {
        return normalLevelName;
    }

    public String getName() {
        return name;
    }
}
