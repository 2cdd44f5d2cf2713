/*
 * parse turns one server JSON object into a fresh PidShareData. It reads the top-level fields with
 * the lenient opt getters, then parses Content, which arrives as a JSON string, as a second
 * object. Each PIDConfig entry becomes both a PidSetting in config.settings and a PidItem in
 * items, so the map and the list hold the same keys in the same order. A missing or malformed part
 * leaves defaults rather than throwing.
 */
package i;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A shared PID config as the account server answers it (getPIDConfig): the share's Key, Name,
 * NickName, HeadImg, Time, Likes, Liked, and its Content, a JSON object with description,
 * fcVersion, type and PIDConfig ({key: {value, isModify, formatType, divisor}}, the backup's form).
 */
public class PidShareData {
    public String id = "";
    public String name = "";
    public String description = "";
    public boolean liked;
    public int likes;
    public String nickName = "";
    public String headImg = "";
    /**
     * These are final and filled in place by parse. The getters return these live objects, not
     * copies, so a caller's changes show up here.
     */
    public final ShareInfo shareInfo = new ShareInfo();
    public final Config config = new Config();
    public final List<PidItem> items = new ArrayList<>();

    public static class ShareInfo {
        public String uid = "";
        public String date = "";
        public String version = "";

        public String getUid() {
            return uid;
        }

        public String getDate() {
            return date;
        }

        public String getVersion() {
            return version;
        }
    }

    public static class Config {
        public String type = "";
        /**
         * The LinkedHashMap keeps entries in the order parse inserts them, which is the iterator
         * order of the PIDConfig object.
         */
        public final Map<String, PidSetting> settings = new LinkedHashMap<>();

        public String getType() {
            return type;
        }

        public Map<String, PidSetting> getSettings() {
            return settings;
        }
    }

    public static PidShareData parse(JSONObject data) {
        PidShareData share = new PidShareData();
        // The opt getters never throw: a missing name gives "", a missing Likes gives 0 and a
        // missing Liked gives false.
        share.id = data.optString("Key");
        share.name = data.optString("Name");
        share.nickName = data.optString("NickName");
        share.headImg = data.optString("HeadImg");
        share.likes = data.optInt("Likes");
        share.liked = data.optBoolean("Liked");
        share.shareInfo.uid = data.optString("UserId");
        share.shareInfo.date = data.optString("Time");
        // Content starts as an empty object, so if the string is malformed every later read still
        // returns defaults.
        JSONObject content = new JSONObject();
        try {
            // A missing Content falls back to "{}", which parses to an empty object. A string that
            // is not JSON throws, and the exception is only logged.
            content = new JSONObject(data.optString("Content", "{}"));
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        share.description = content.optString("description");
        share.shareInfo.version = content.optString("fcVersion");
        share.config.type = content.optString("type");
        // pid is null when PIDConfig is absent or not an object; the iterator is then null and the
        // loop runs zero times.
        JSONObject pid = content.optJSONObject("PIDConfig");
        for (Iterator<String> keys = pid == null ? null : pid.keys(); keys != null && keys.hasNext(); ) {
            String key = keys.next();
            JSONObject o = pid.optJSONObject(key);
            // An entry whose value is not an object, such as a bare string, is skipped and appears
            // in neither settings nor items.
            if (o == null) continue;
            PidSetting setting = new PidSetting();
            setting.value = o.optString("value");
            setting.modified = o.optBoolean("isModify");
            setting.formatType = o.optInt("formatType");
            setting.divisor = o.optInt("divisor");
            // For example, "k": {"value":"45","isModify":true} gives a setting with value 45,
            // modified true, formatType 0 and divisor 0, plus the item (k, 45).
            share.config.settings.put(key, setting);
            share.items.add(new PidItem(key, setting.value));
        }
        return share;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public boolean isLiked() {
        return liked;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public Config getConfig() {
        return config;
    }

    public List<PidItem> getItems() {
        return items;
    }
}
