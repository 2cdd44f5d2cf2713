/*
 * Carries used and total storage sizes for e.StorageInfo. MessageFactory.getStorageInfo fills a
 * new one on each call.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class StorageInfo implements e.StorageInfo {
    public int usedSize;
    public int totalSize;

    public int getUsedSize() {
        return usedSize;
    }

    public int getTotalSize() {
        return totalSize;
    }
}
