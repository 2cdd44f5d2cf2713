/*
 * Checks ACCESS_FINE_LOCATION and, when it is missing, starts the system request. The user's
 * answer arrives later in the activity's onRequestPermissionsResult with the same requestCode.
 */
package utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The location permission that scanning for the flight controller (Wi-Fi, BLE) needs.
 */
public abstract class ConnectionChecker {

    /** True when granted; otherwise asks for it with requestCode and returns false. */
    public static boolean checkPermission(Activity activity, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, requestCode);
        // Returning false means only that the request was started, so the caller should scan again
        // once the result comes in.
        return false;
    }
}
