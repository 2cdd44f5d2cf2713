package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class SdCardSummary {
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
}
