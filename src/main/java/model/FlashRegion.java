/*
 * Describes a flash area by start address, sector size, sector count and total size, each set
 * separately.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class FlashRegion {
    /**
     * totalSize and sectorCount have setters but no getters, so they are read from the public
     * fields. totalSize is never recomputed from sectorCount times sectorSize.
     */
    public int totalSize;
    public int sectorCount;
    public int startAddress;
    public int sectorSize;

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public void setSectorCount(int sectorCount) {
        this.sectorCount = sectorCount;
    }

    public int getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(int startAddress) {
        this.startAddress = startAddress;
    }

    public int getSectorSize() {
        return sectorSize;
    }

    public void setSectorSize(int sectorSize) {
        this.sectorSize = sectorSize;
    }
}
