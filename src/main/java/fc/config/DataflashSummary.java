package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class DataflashSummary {
    public long usedSize;
    public int sectors;
    public boolean ready;
    public long totalSize;
    public boolean supported;

    public void setUsedSize(long usedSize) {
        this.usedSize = usedSize;
    }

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
}
