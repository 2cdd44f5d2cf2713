package com.dorrelia.android.FCFragment;

import android.os.Environment;

import java.io.File;

/**
 * Maps a download status to an upgrade step. Status 0 stores the file name and goes to step 4 if
 * the file exists in the downloads directory, otherwise to step 3. Status 1 goes to step 2, status
 * 2 goes to step 3, and any other value is ignored.
 */
class DownloadStatusTask implements Runnable {
    final CameraDownloadListener downloadListener;
    final int status;

    DownloadStatusTask(CameraDownloadListener listener, int status) {
        this.downloadListener = listener;
        this.status = status;
    }

    @Override
    public void run() {
        if (status == 0) {//download success
            // Must be stored before the path is built, because step 5 later rebuilds the same path
            // from firmwareFileName.
            downloadListener.fragment.firmwareFileName = downloadListener.fileName;
            String url = downloadListener.fragment.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + downloadListener.fragment.firmwareFileName;
            File file = new File(url);
            if (file.exists()) {
                CameraFirmwareFlasherFragment.goToStep(downloadListener.fragment, 4);
            } else {
                CameraFirmwareFlasherFragment.goToStep(downloadListener.fragment, 3);
            }
        } else if (status == 1) {
            CameraFirmwareFlasherFragment.goToStep(downloadListener.fragment, 2);
        } else if (status == 2) {//download failed
            CameraFirmwareFlasherFragment.goToStep(downloadListener.fragment, 3);
        }
    }
}
