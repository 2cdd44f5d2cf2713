/*
 * Joins the callback interfaces of six release-download tasks into one type, so a single listener
 * object can be handed to any of them. Their onResult(boolean) is answered by default here and
 * passes the flag unchanged to onFinish. An implementer therefore only writes onFinish.
 */
package app.util;

import app.firmware.ArdupilotReleaseDownloader;
import app.firmware.BtflOptionsDownloader;
import app.firmware.BtflTargetsDownloadTask;
import app.firmware.EmuflightReleasesDownloadTask;
import app.firmware.InavReleasesDownloadTask;
import app.firmware.TargetReleaseTask;

/**
 * What ReleaseRepository hands a release download: told whether it worked. It is each download
 * task's own callback, so any of them takes it.
 */
public interface TaskListener extends InavReleasesDownloadTask.Callback, EmuflightReleasesDownloadTask.Callback,
        BtflTargetsDownloadTask.Callback, TargetReleaseTask.TargetCallback, ArdupilotReleaseDownloader.ResultCallback,
        BtflOptionsDownloader.ResultCallback {

    void onFinish(boolean ok);

    @Override
    default void onResult(boolean result) {
        onFinish(result);
    }
}
