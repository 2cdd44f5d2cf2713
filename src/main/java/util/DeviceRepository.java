package util;

import android.content.Context;

import app.util.FileUtils2;
import app.util.StringUtils;

/**
 * Names the user gave to devices, kept in the app's settings under the device's own name; a device
 * with a stored name is a known one (the host reconnects to it).
 */
public abstract class DeviceRepository {

    public static void saveDeviceName(Context context, String deviceName, String savedName) {
        FileUtils2.save(context, "DeviceName_" + deviceName, savedName);
    }

    public static void save(Context context, String deviceName, String savedName) {
        saveDeviceName(context, deviceName, savedName);
    }

    public static boolean isKnownDevice(Context context, String deviceName) {
        return StringUtils.isNotEmpty(deviceName) && StringUtils.isNotEmpty(FileUtils2.get(context, "DeviceName_" + deviceName));
    }
}
