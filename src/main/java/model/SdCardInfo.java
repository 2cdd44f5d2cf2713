/*
 * Declares only getters, so an implementation must supply all six values, and nothing here lets a
 * caller change them.
 */
package model;

/**
 * The SD card summary reply (79) as the main fragments and the Butterflight blackbox tab read it
 * (sizes in KB; the space they show is the free size); fc.config.SdCardSummary, which the parser
 * builds, implements it.
 */
public interface SdCardInfo {
    boolean isSupported();

    int getState();

    int getTotalSize();

    int getFreeSizeKb();

    int getSpaceKb();

    int getFreeKb();
}
