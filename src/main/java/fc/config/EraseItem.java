/*
 * Pairs a region index with a sector index, both set by the constructor in that order and read
 * back through getters.
 */
package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class EraseItem {
    public int regionIndex;
    public int sectorIndex;

    public EraseItem(int regionIndex, int sectorIndex) {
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
