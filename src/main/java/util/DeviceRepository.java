/*
 * Stores the name a user gives each device in app settings through FileUtils2, using the key
 * "DeviceName_" followed by the device's own name. It also turns JSON into model lists for the
 * pages: presets come from assets, and catalogues come from text stored by the server responses.
 * Each catalogue reader goes through cached, which parses the stored text into a JSONObject, a
 * JSONArray or null; listOf then picks one keyed array out of an object. When the stored value is
 * absent or has the wrong shape, a reader loops over an empty JSONArray, so callers get an empty
 * list rather than null. No state is kept between calls, and every call reads the stored text
 * again.
 */
package util;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;

import app.util.FileUtils2;
import app.util.StringUtils;
import q9.DeviceInfo;
import q9.FcInfo;
import q9.FcPin;
import q9.FcPinGroup;
import q9.VtxDevice;

/**
 * Names the user gave to devices, kept in the app's settings under the device's own name; a device
 * with a stored name is a known one (the host reconnects to it).
 */
public abstract class DeviceRepository {

    /**
     * The key depends only on deviceName, so two devices that report the same name share one
     * stored name, and isKnownDevice reads that same key.
     */
    public static void saveDeviceName(Context context, String deviceName, String savedName) {
        FileUtils2.save(context, "DeviceName_" + deviceName, savedName);
    }

    /**
     * Does exactly what saveDeviceName does, so either entry point can be used.
     */
    public static void save(Context context, String deviceName, String savedName) {
        saveDeviceName(context, deviceName, savedName);
    }

    public static boolean isKnownDevice(Context context, String deviceName) {
        // An empty deviceName returns false before any lookup. A device counts as known only while
        // a non-empty name is stored, so saving an empty name makes it unknown again.
        return StringUtils.isNotEmpty(deviceName) && StringUtils.isNotEmpty(FileUtils2.get(context, "DeviceName_" + deviceName));
    }

    /**
     * The tuning presets of an assets JSON file (title -> preset), in file order; empty when the
     * file is not shipped or not readable.
     */
    public static Map<String, JSONObject> loadPresets(Context context, String assetPath) {
        // LinkedHashMap keeps titles in the order keys() yields them, unlike a HashMap.
        Map<String, JSONObject> presets = new LinkedHashMap<>();
        try (InputStream in = context.getAssets().open(assetPath)) {
            JSONObject json = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String title = keys.next();
                // getJSONObject throws when a value is not an object, which jumps to the catch, so
                // one bad entry leaves no presets at all.
                presets.put(title, json.getJSONObject(title));
            }
        } catch (Exception e) {
            // Clearing drops any presets read before the failure, so the result is either every
            // preset or none.
            presets.clear();
        }
        return presets;
    }

    /** A catalogue file that api.ResponseParser keeps (the server's "data"), or null when none is stored. */
    private static Object cached(Context context, String file) {
        try {
            // nextValue yields a JSONObject for text starting with "{", a JSONArray for "[", or a
            // plain value otherwise, and callers test the type with instanceof. Text that fails to
            // parse throws and gives null.
            return new JSONTokener(FileUtils2.get(context, file)).nextValue();
        } catch (Exception e) {
            return null;
        }
    }

    /** The list stored under key in a catalogue object; empty when there is none. */
    private static JSONArray listOf(Context context, String file, String key) {
        Object data = cached(context, file);
        // A stored array, a plain value or a missing key all become the empty array below, so
        // callers simply loop zero times.
        JSONArray list = data instanceof JSONObject ? ((JSONObject) data).optJSONArray(key) : null;
        return list == null ? new JSONArray() : list;
    }

    /**
     * The cameras as the server last sent them: [{"name", "description", "imageUrl", "shopUrl",
     * "firmwares": [{"name", "url", "version", "updateContent"}]}].
     */
    public static List<q9.CameraInfo> getCameraList(Context context) {
        Object data = cached(context, "CameraData");
        // Camera data must be a top-level array; a stored object reads as no cameras.
        JSONArray list = data instanceof JSONArray ? (JSONArray) data : new JSONArray();
        List<q9.CameraInfo> cameras = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            JSONObject o = list.optJSONObject(i);
            q9.CameraInfo camera = new q9.CameraInfo();
            camera.name = o.optString("name");
            camera.description = o.optString("description");
            camera.imageUrl = o.optString("imageUrl");
            camera.shopUrl = o.optString("shopUrl");
            camera.firmwares = new ArrayList<>();
            JSONArray firmwares = o.optJSONArray("firmwares");
            // The null check sits in the loop condition, so a camera without "firmwares" keeps an
            // empty firmware list.
            for (int f = 0; firmwares != null && f < firmwares.length(); f++) {
                q9.FirmwareInfo firmware = new q9.FirmwareInfo();
                firmware.name = firmwares.optJSONObject(f).optString("name");
                firmware.url = firmwares.optJSONObject(f).optString("url");
                firmware.version = firmwares.optJSONObject(f).optString("version");
                firmware.updateContent = firmwares.optJSONObject(f).optString("updateContent");
                // versions always starts empty, because nothing from the JSON is read into it
                // here.
                firmware.versions = new ArrayList<>();
                camera.firmwares.add(firmware);
            }
            cameras.add(camera);
        }
        return cameras;
    }

    /** The help center's articles as the server last sent them: [{"title", "url"}]. */
    public static List<model.HelpCenterItem> getHelpCenterList(Context context) {
        Object data = cached(context, "HelpCenterData");
        JSONArray list = data instanceof JSONArray ? (JSONArray) data : new JSONArray();
        List<model.HelpCenterItem> items = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            model.HelpCenterItem item = new model.HelpCenterItem();
            item.title = list.optJSONObject(i).optString("title");
            item.url = list.optJSONObject(i).optString("url");
            items.add(item);
        }
        return items;
    }

    /** Wiring-guide devices: [{"name", "normalLevel", "normalLevelName", "invertedLevelName"}]. */
    public static List<DeviceInfo> getDevices(Context context) {
        Object data = cached(context, "ExtDeviceInfos");
        JSONArray list = data instanceof JSONArray ? (JSONArray) data : new JSONArray();
        List<DeviceInfo> devices = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            JSONObject o = list.optJSONObject(i);
            DeviceInfo device = new DeviceInfo();
            device.name = o.optString("name");
            device.normalLevel = o.optBoolean("normalLevel");
            device.normalLevelName = o.optString("normalLevelName");
            device.invertedLevelName = o.optString("invertedLevelName");
            devices.add(device);
        }
        return devices;
    }

    /**
     * The boards of one board identifier: {"<id>": [{"name", "usedPinios", "pinGroups": [{"key",
     * "pins": [{"pad", "flags", "name", "resource"}]}]}]}.
     */
    public static List<FcInfo> getFcInfos(Context context, String boardKey) {
        // boardKey selects one array inside the stored object. For example, "F405" returns only
        // the boards listed under "F405", and an unknown key returns no boards.
        JSONArray list = listOf(context, "FcInfos", boardKey);
        List<FcInfo> boards = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            JSONObject o = list.optJSONObject(i);
            FcInfo board = new FcInfo();
            board.name = o.optString("name");
            board.usedPinios = o.optString("usedPinios");
            board.pinGroups = new ArrayList<>();
            JSONArray groups = o.optJSONArray("pinGroups");
            // The null checks in this loop and the pins loop let a board without groups, or a
            // group without pins, keep an empty list.
            for (int g = 0; groups != null && g < groups.length(); g++) {
                FcPinGroup group = new FcPinGroup();
                group.key = groups.optJSONObject(g).optString("key");
                group.pins = new ArrayList<>();
                JSONArray pins = groups.optJSONObject(g).optJSONArray("pins");
                for (int p = 0; pins != null && p < pins.length(); p++) {
                    FcPin pin = new FcPin();
                    // optInt gives 0 when pad, flags or resource is missing or not numeric.
                    pin.pad = pins.optJSONObject(p).optInt("pad");
                    pin.flags = pins.optJSONObject(p).optInt("flags");
                    pin.name = pins.optJSONObject(p).optString("name");
                    pin.resource = pins.optJSONObject(p).optInt("resource");
                    group.pins.add(pin);
                }
                board.pinGroups.add(group);
            }
            boards.add(board);
        }
        return boards;
    }

    /** VTX models of one device type (1 Tramp, 2 SmartAudio): {"<type>": [{"name", "powerLevels": {"<label>": [..]}}]}. */
    public static List<VtxDevice> getVtxDevices(Context context, int deviceType) {
        // The int is turned into a string key, so deviceType 2 looks up "2".
        JSONArray list = listOf(context, "VtxInfos", "" + deviceType);
        List<VtxDevice> devices = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            JSONObject o = list.optJSONObject(i);
            VtxDevice device = new VtxDevice();
            device.name = o.optString("name");
            device.powerLevels = new LinkedHashMap<>();
            JSONObject levels = o.optJSONObject("powerLevels");
            // When powerLevels is missing, an empty iterator is used, so the loop body, which
            // reads from levels, never runs on null.
            for (Iterator<String> keys = levels == null ? new ArrayList<String>().iterator() : levels.keys(); keys.hasNext(); ) {
                String label = keys.next();
                List<Integer> values = new ArrayList<>();
                JSONArray a = levels.optJSONArray(label);
                // Each label keeps its values in array order. A label with no array gets an empty
                // list, and non-numeric entries become 0.
                for (int v = 0; a != null && v < a.length(); v++) values.add(a.optInt(v));
                device.powerLevels.put(label, values);
            }
            devices.add(device);
        }
        return devices;
    }
}
