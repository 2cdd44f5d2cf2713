/*
 * Holds a board's name, a string of used pin entries and its FcPinGroup list; getPinGroups returns
 * the stored list itself, not a copy.
 */
package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class FcInfo {
    public String name;
    public String usedPinios;
    public java.util.List<FcPinGroup> pinGroups;

    public String getName() {
        return name;
    }

    public String getUsedPinios() {
        return usedPinios;
    }

    public java.util.List<FcPinGroup> getPinGroups() {
        return pinGroups;
    }
}
