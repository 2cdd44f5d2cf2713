package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class SdCardInfo {
    public int totalSize;
    public int spaceKb;
    public int freeKb;
    public int freeSizeKb;
    public boolean supported;
    public int state;

    public int getTotalSize() {
        return totalSize;
    }

    public int getSpaceKb() {
        return spaceKb;
    }

    public int getFreeKb() {
        return freeKb;
    }

    public int getFreeSizeKb() {
        return freeSizeKb;
    }

    public boolean isSupported() {
        return supported;
    }

    public int getState() {
        return state;
    }
}
