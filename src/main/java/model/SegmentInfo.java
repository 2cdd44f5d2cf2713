/*
 * Carries a segment size, a region size, a start address and a segment count as public ints.
 * Segment size and start address have a getter and a setter. Region size and segment count have
 * setters only, so they can be read only through their public fields.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class SegmentInfo {
    public int segmentSize;
    public int regionSize;
    public int startAddress;
    public int segmentCount;

    public int getSegmentSize() {
        return segmentSize;
    }

    public void setSegmentSize(int segmentSize) {
        this.segmentSize = segmentSize;
    }

    public void setRegionSize(int regionSize) {
        this.regionSize = regionSize;
    }

    public int getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(int startAddress) {
        this.startAddress = startAddress;
    }

    public void setSegmentCount(int segmentCount) {
        this.segmentCount = segmentCount;
    }
}
