/*
 * Builds the task with the application instance as its context and forwards setCallback to
 * setListener.
 */
package task;

import com.dorrelia.android.runcambf.BaseApplication;

import app.firmware.FirmwareDownloadTask;

/**
 * The oldest flasher's download: FirmwareDownloadTask given the address alone; the file takes the
 * address's last part as its name, in the app's downloads folder.
 */
public class FirmwareDownloader extends FirmwareDownloadTask {
    public FirmwareDownloader() {
        super(BaseApplication.getInstance());
    }

    public void setCallback(ProgressCallback callback) {
        setListener(callback);
    }

    @Override
    public Object doInBackground(Object[] objects) {
        String url = (String) objects[0];
        // The file name is everything after the last '/': ".../fw/board.hex" gives "board.hex".
        // With no '/', lastIndexOf returns -1, so the whole address becomes the name.
        return runDownload(url, url.substring(url.lastIndexOf('/') + 1));
    }
}
