/*
 * FileDownloader makes these calls on its reader thread, not on the caller's thread.
 */
package ya;

/** What ya.FileDownloader hands on: each block to write to the board, or why it stopped. */
public interface DownloadCallback {
    void onData(byte[] data);

    void onError(String msg);
}
