package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class FlashInfo {
    public int usedSize;
    public int totalSize;
    public boolean supported;
    public boolean ready;

    public int getUsedSize() {
        return usedSize;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public boolean isSupported() {
        return supported;
    }

    public boolean isReady() {
        return ready;
    }
}
