/*
 * Names one VTX device and maps string keys to lists of integer power levels; the getter returns
 * the stored map itself rather than a copy.
 */
package q9;

import java.util.List;
import java.util.Map;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class VtxDevice {
    public String name;
    public Map<String, List<Integer>> powerLevels;

    public String getName() {
        return name;
    }

    public Map<String, List<Integer>> getPowerLevels() {
        return powerLevels;
    }
}
