/*
 * Groups a VTX table's bands and power levels as lists of VtxBandEntry and VtxPowerEntry. Both
 * getters return the lists themselves, not copies.
 */
package model;

import java.util.List;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class VtxTable {
    public List<VtxBandEntry> bands;
    public List<VtxPowerEntry> powerLevels;

    public List<VtxBandEntry> getBands() {
        return bands;
    }

    public List<VtxPowerEntry> getPowerLevels() {
        return powerLevels;
    }
}
