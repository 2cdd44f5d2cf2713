package util;

import android.content.Context;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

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

    /**
     * The tuning presets of an assets JSON file (title -> preset), in file order; empty when the
     * file is not shipped or not readable.
     */
    public static Map<String, JSONObject> loadPresets(Context context, String assetPath) {
        Map<String, JSONObject> presets = new LinkedHashMap<>();
        try (InputStream in = context.getAssets().open(assetPath)) {
            JSONObject json = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String title = keys.next();
                presets.put(title, json.getJSONObject(title));
            }
        } catch (Exception e) {
            presets.clear();
        }
        return presets;
    }
}
