/*
 * Names a position by a region index and a sector index, both set once through the constructor.
 * The public fields can still be reassigned later, and neither index is range-checked.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class HexRecord {
    public int regionIndex;
    public int sectorIndex;

    public HexRecord(int regionIndex, int sectorIndex) {
        this.regionIndex = regionIndex;
        this.sectorIndex = sectorIndex;
    }

    public int getRegionIndex() {
        return regionIndex;
    }

    public int getSectorIndex() {
        return sectorIndex;
    }
}
