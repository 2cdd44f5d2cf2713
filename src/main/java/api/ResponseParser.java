/*
 * Turns the account server's JSON answers into model objects and device catalogue files. Every
 * reader goes through parse first, so an absent or malformed answer becomes a null result, an
 * empty list or false rather than an exception. Result objects take errorCode and message straight
 * from the envelope, while the list readers give an empty list when data is not an array.
 * Catalogue refresh runs in two steps that share FileUtils2 storage: a timestamp check stores the
 * new stamp and reports a change, then the matching save writes the data under its own name.
 */
package api;

import android.content.Context;

import app.util.FileUtils2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import model.BackupItem;
import model.BackupSource;
import model.LeaderboardItem;
import model.PreOrderResult;
import model.ProductItem;
import model.VerifyResult;
import q9.FirmwareInfo;

/**
 * Reads the account server's answers, {"code":0,"message":"","data":...}; a non-zero code is an
 * error (its number becomes the result's errorCode).
 */
public class ResponseParser {

    /** The answer as an object, or null when there is none or it is not JSON. */
    public static JSONObject parse(String response) {
        if (response == null) return null;
        try {
            return new JSONObject(response);
        } catch (JSONException e) {
            return null;
        }
    }

    /** True when the answer came and the server accepted the request. */
    public static boolean isValid(Context context, String response) {
        // A missing code reads as -1, so an answer without one counts as refused; code 0 is the
        // only success.
        JSONObject answer = parse(response);
        return answer != null && answer.optInt("code", -1) == 0;
    }

    /** True when the request was accepted and the answer carries data. */
    public static boolean isDataValid(Context context, String response) {
        // isNull is true both for a missing key and for an explicit JSON null, so both fail; the
        // second parse cannot fail once isValid has passed on the same text.
        return isValid(context, response) && !parse(response).isNull("data");
    }

    /**
     * Empty string on success, otherwise the code in decimal: 401 gives "401" and a missing code
     * gives "-1".
     */
    private static String errorCode(JSONObject answer) {
        int code = answer.optInt("code", -1);
        return code == 0 ? "" : "" + code;
    }

    public static PreOrderResult parsePreOrder(String response) {
        JSONObject answer = parse(response);
        // Null only when the answer cannot be read; a refused request still yields a result
        // carrying its errorCode and message.
        if (answer == null) return null;
        PreOrderResult result = new PreOrderResult();
        result.errorCode = errorCode(answer);
        result.message = answer.optString("message");
        JSONObject data = answer.optJSONObject("data");
        // orderId is empty when data is absent or not an object, and optString also gives empty
        // for a missing orderId.
        result.orderId = data == null ? "" : data.optString("orderId");
        return result;
    }

    public static VerifyResult parseVerifyResult(String response) {
        JSONObject answer = parse(response);
        if (answer == null) return null;
        VerifyResult result = new VerifyResult();
        result.errorCode = errorCode(answer);
        result.message = answer.optString("message");
        JSONObject data = answer.optJSONObject("data");
        // Without a data object the VIP fields are left unset.
        if (data != null) {
            result.vipLevel = data.optString("vipLevel");
            result.vipExpiredDate = data.optString("vipExpiredDate");
        }
        return result;
    }

    /** The membership items of the answer; none when it failed. */
    public static List<ProductItem> parseProductList(Context context, String response) {
        List<ProductItem> items = new ArrayList<>();
        JSONObject answer = parse(response);
        // Unlike the backup and leaderboard readers, the code is not checked here: any answer
        // whose data is an array yields items.
        JSONArray data = answer == null ? null : answer.optJSONArray("data");
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject o = data.optJSONObject(i);
            ProductItem item = new ProductItem();
            item.baseProductId = o.optString("baseProductId");
            item.subscriptionId = o.optString("subscriptionId");
            item.discountId = o.optString("discountId");
            item.sortKey = o.optString("sortKey");
            item.price = o.optInt("price");
            item.discountPrice = o.optInt("discountPrice");
            item.subscription = o.optBoolean("subscription");
            item.weChatItem = o.optBoolean("weChatItem");
            items.add(item);
        }
        return items;
    }

    /** The user's saved backups of the answer (Key, Name, Content, Time); none when it failed. */
    public static List<BackupItem> parseBackupList(String response) {
        List<BackupItem> items = new ArrayList<>();
        JSONObject answer = parse(response);
        // Requires code 0 as well as an array, so a refused answer gives an empty list even if it
        // carries data.
        JSONArray data = answer == null || answer.optInt("code", -1) != 0 ? null : answer.optJSONArray("data");
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject o = data.optJSONObject(i);
            BackupItem item = new BackupItem();
            item.name = o.optString("Name");
            item.content = o.optString("Content");
            item.time = o.optLong("Time");
            item.source = new BackupSource();
            // Both source keys come from the same Key field, so GetBackupTask and DeleteBackupTask
            // address a backup by one value.
            item.source.detailKey = o.optString("Key");
            item.source.deleteKey = o.optString("Key");
            items.add(item);
        }
        return items;
    }

    /** The shares of a leaderboard answer, most liked first (Key, Name, NickName, HeadImg, Likes). */
    public static List<LeaderboardItem> parseLeaderboard(String response) {
        List<LeaderboardItem> items = new ArrayList<>();
        JSONObject answer = parse(response);
        // Items keep the array's order as received; no sorting happens here.
        JSONArray data = answer == null || answer.optInt("code", -1) != 0 ? null : answer.optJSONArray("data");
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject o = data.optJSONObject(i);
            LeaderboardItem item = new LeaderboardItem();
            item.key = o.optString("Key");
            item.name = o.optString("Name");
            item.nickName = o.optString("NickName");
            item.headImg = o.optString("HeadImg");
            item.likes = o.optInt("Likes");
            items.add(item);
        }
        return items;
    }

    /**
     * The adapter firmware list ("data": [{"name", "version", "md5", "url", "chipType", "updateTime",
     * "updateContent", "connectType", "model"}, ...]) as lists of versions keyed by firmware name,
     * in the server's order: only entries for the given connection type (all when an entry names
     * none) and, when model is not empty, for that model. Empty when the answer holds no list.
     */
    public static Map<String, List<FirmwareInfo>> parseFirmwares(String response, String connectType, String model) {
        Map<String, List<FirmwareInfo>> result = new LinkedHashMap<>();
        JSONObject root = parse(response);
        JSONArray list = root == null ? null : root.optJSONArray("data");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            // The default passed to optString makes an entry without connectType match any
            // requested type, and the comparison ignores case, so "ble" matches "BLE". The model
            // test is exact and likewise lets entries without a model through.
            if (item == null || !item.optString("connectType", connectType).equalsIgnoreCase(connectType)
                    || (!model.isEmpty() && !model.equals(item.optString("model", model)))) {
                continue;
            }
            FirmwareInfo firmware = new FirmwareInfo();
            firmware.name = item.optString("name", "");
            firmware.version = item.optString("version", "");
            firmware.md5 = item.optString("md5", "");
            firmware.url = item.optString("url", "");
            firmware.chipType = item.optString("chipType", "");
            firmware.updateTime = item.optInt("updateTime", 0);
            firmware.updateContent = item.optString("updateContent", "");
            // Versions are grouped per name in arrival order: two entries named "esc" end up in
            // one list, first one first, and an entry with no name lands under the empty key.
            result.computeIfAbsent(firmware.name, k -> new ArrayList<>()).add(firmware);
        }
        return result;
    }

    /**
     * A catalogue's timestamp ("data": {"timestamp": n}): true when it differs from the one stored
     * under key, which it then replaces, so the catalogue is fetched again.
     */
    private static boolean isNewer(Context context, String response, String key) {
        // Returns false for a refused answer or one without a data object, leaving the stored
        // stamp untouched.
        JSONObject data = isValid(context, response) ? parse(response).optJSONObject("data") : null;
        if (data == null) return false;
        // A missing timestamp reads as 0, giving the stamp "0"; the stamp is compared as text with
        // the value FileUtils2 holds under key.
        String stamp = "" + data.optLong("timestamp");
        if (stamp.equals(FileUtils2.get(context, key))) return false;
        // The new stamp is stored before the catalogue itself is fetched, so repeating the call
        // with the same answer gives true, then false.
        FileUtils2.save(context, key, stamp);
        return true;
    }

    /** Keeps the answer's "data" as the catalogue file that util.DeviceRepository reads; false when the answer failed. */
    private static boolean saveData(Context context, String response, String file) {
        if (!isDataValid(context, response)) return false;
        // data may be an object or an array; its JSON text is what gets written, and isDataValid
        // has already ruled out a null data.
        FileUtils2.save(context, file, parse(response).opt("data").toString());
        return true;
    }

    /**
     * Each timestamp check pairs with the save below that shares its prefix, e.g. parseFcTimestamp
     * with parseFcInfos; the stamp key and the data file are distinct names.
     */
    public static boolean parseExtDeviceTimestamp(Context context, String response) {
        return isNewer(context, response, "ExtDeviceInfoTimestamp");
    }

    public static boolean parseFcTimestamp(Context context, String response) {
        return isNewer(context, response, "FcInfoTimestamp");
    }

    public static boolean isVtxInfoOutdated(Context context, String response) {
        return isNewer(context, response, "VtxInfoTimestamp");
    }

    public static boolean parseExtDeviceInfos(Context context, String response) {
        return saveData(context, response, "ExtDeviceInfos");
    }

    public static boolean parseFcInfos(Context context, String response) {
        return saveData(context, response, "FcInfos");
    }

    public static boolean saveVtxInfos(Context context, String response) {
        return saveData(context, response, "VtxInfos");
    }

    /** The camera firmware page's cameras, kept for util.DeviceRepository.getCameraList. */
    public static boolean parseCameraData(Context context, String response) {
        return saveData(context, response, "CameraData");
    }

    /** The one-click configuration's quad data: its timestamp ("data": {"timestamp"}) and the brands it lists. */
    public static boolean parseQuadDataTimestamp(Context context, String response) {
        // The stamp is kept under QuadDataTimestamp, while parseQuadsData stores the list itself
        // under QuadsData.
        return isNewer(context, response, "QuadDataTimestamp");
    }

    public static boolean parseQuadsData(Context context, String response) {
        return saveData(context, response, "QuadsData");
    }

    /** The help center's articles, [{"title", "url"}], kept for util.DeviceRepository.getHelpCenterList. */
    public static boolean parseHelpCenterData(Context context, String response) {
        return saveData(context, response, "HelpCenterData");
    }
}
