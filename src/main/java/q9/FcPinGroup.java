/*
 * Keys a list of FcPin entries; getPins returns the stored list, so the group and its caller share
 * one list.
 */
package q9;

import java.util.List;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class FcPinGroup {
    public String key;
    public List<FcPin> pins;

    public String getKey() {
        return key;
    }

    public List<FcPin> getPins() {
        return pins;
    }
}
