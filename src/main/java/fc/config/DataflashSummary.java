/*
 * Holds the dataflash summary's sizes, sector count and flags; sizes are stored as long but handed
 * to model.FlashInfo as int.
 */
package fc.config;

/**
 * The dataflash summary reply (70); the Butterflight blackbox tab reads it as model.FlashInfo.
 */
public class DataflashSummary implements model.FlashInfo {
    public long usedSize;
    public int sectors;
    public boolean ready;
    public long totalSize;
    public boolean supported;

    public void setUsedSize(long usedSize) {
        this.usedSize = usedSize;
    }

    /**
     * sectors has no getter here.
     */
    public void setSectors(int sectors) {
        this.sectors = sectors;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setSupported(boolean supported) {
        this.supported = supported;
    }

    /**
     * The cast to int returns values up to Integer.MAX_VALUE unchanged; larger longs keep only
     * their low 32 bits.
     */
    public int getTotalSize() {
        return (int) totalSize;
    }

    public int getUsedSize() {
        return (int) usedSize;
    }

    public boolean isSupported() {
        return supported;
    }

    public boolean isReady() {
        return ready;
    }
}
