/*
 * Two abstract int getters giving the total and used sizes.
 */
package e;

/**
 * The oldest screens' name for the dataflash sizes that protocol.MessageFactory.getStorageInfo gives
 * them as model.StorageInfo (which implements this).
 */
public interface StorageInfo {
    int getTotalSize();
    int getUsedSize();
}
