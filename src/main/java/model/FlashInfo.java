/*
 * Contract for reading flash capacity as used and total sizes, plus support and ready flags.
 */
package model;

/**
 * The dataflash summary reply (70) as the Butterflight blackbox tab reads it;
 * fc.config.DataflashSummary, which the parser builds, implements it.
 */
public interface FlashInfo {
    int getUsedSize();

    int getTotalSize();

    boolean isSupported();

    boolean isReady();
}
