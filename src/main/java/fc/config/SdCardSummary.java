/*
 * Stores the SD card support flag, state, last error and sizes as the parser sets them, and hands
 * the sizes to readers as ints.
 */
package fc.config;

/**
 * The SD card summary reply (79); the main fragments and the Butterflight blackbox tab read it as
 * model.SdCardInfo.
 */
public class SdCardSummary implements model.SdCardInfo {
    public long freeSize;
    public int lastError;
    public long totalSize;
    public int state;
    public boolean supported;

    public void setFreeSize(long freeSize) {
        this.freeSize = freeSize;
    }

    public void setLastError(int lastError) {
        this.lastError = lastError;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSupported(boolean supported) {
        this.supported = supported;
    }

    public boolean isSupported() {
        return supported;
    }

    public int getState() {
        return state;
    }

    public int getTotalSize() {
        // The (int) cast keeps only the low 32 bits of the long, so a value above
        // Integer.MAX_VALUE reads back wrapped.
        return (int) totalSize;
    }

    public int getFreeSizeKb() {
        return (int) freeSize;
    }

    public int getSpaceKb() {
        // getFreeSizeKb, getSpaceKb and getFreeKb all return freeSize, under the names the
        // different readers call.
        return (int) freeSize;
    }

    public int getFreeKb() {
        return (int) freeSize;
    }
}
