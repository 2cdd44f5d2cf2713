/*
 * Downloads a firmware release list over HTTPS from the release server and saves it as a JSON file
 * in the app's external Documents folder, then reports success or failure through ResultCallback.
 * The vehicle type given to the constructor picks both the list that is fetched and the file name
 * it is saved under. The listener is read inside doInBackground, so setListener has to be called
 * before the task is executed.
 */
package app.firmware;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class ArdupilotReleaseDownloader extends AsyncTask<String, Integer, String> {
    public Context context;
    public ResultCallback listener=null;
    /**
     * Only this value switches to the copter list and file; any other vehicleType, including the
     * default 0, gets the general release list.
     */
    public static int VEHICLE_COPTER=1;
    public int vehicleType=0;

    public interface ResultCallback {
        void onResult(boolean success);
    }

    public ArdupilotReleaseDownloader(Context context, int vehicle) {
        this.context = context;
        vehicleType=vehicle;
    }
    public void setListener(ResultCallback listener){
        this.listener=listener;
    }

    /**
     * Runs on the AsyncTask worker thread, so onResult is also called on that thread rather than
     * the UI thread; the returned string is always null.
     */
    @Override
    public String doInBackground(String... params) {
        boolean succ=false;
        try {
            // Success only means no exception; a non-200 response throws and reports false.
            downloadFirmwareList();
            succ=true;
        } catch (Exception e) {
        }
        if(listener!=null)
            listener.onResult(succ);
        return null;
    }

    public final void downloadFirmwareList() throws IOException {
        String filename="ArdupilotReleases.json";
        URL url = new URL(BuildApi.getReleaseServer() + "/ardupilot/ardupilot_releases_firmwares.json");
        if(vehicleType==VEHICLE_COPTER) {
            url = new URL(BuildApi.getReleaseServer() + "/ardupilot/ardupilot_copter_firmwares.json");
            filename = "ArdupilotMulticoptersReleases.json";
        }
        HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
        connection.setRequestMethod("GET");
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.connect();
        if (connection.HTTP_OK == connection.getResponseCode()) {
            InputStream is = connection.getInputStream();
            // Any earlier file with this name is deleted first, so after a 200 response the file
            // holds only the newly streamed body.
            String targetPath = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath()+"/"+filename;
            File file = new File(targetPath);
            if(file.exists())
                file.delete();
            // Copies the body in 2 KB chunks until read returns -1 at end of stream.
            byte[] buffer = new byte[2 * 1024];
            int len = 0;
            OutputStream os = new FileOutputStream(targetPath);
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            os.close();
            is.close();
        } else {
            throw new IOException("HTTP " + connection.getResponseCode());
        }
    }
}
