/*
 * Every map key is turned into text, and entries keep their order because they are copied through
 * a LinkedHashMap. INSTANCE, instance and Companion are one object, and toJson is the same as
 * encode. An empty list gives "[]".
 */
package payload;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Encodes a batch of MSP requests for the Flutter side ("saveDataList"): each element is a
 * one-entry map from the MSP code to its payload bytes, and the batch becomes a JSON array such
 * as [{"202":[1,2]},{"250":[]}], kept in order.
 */
public final class PayloadEncoder {
    /**
     * One shared, stateless encoder, so any thread may use it. The two other names refer to this
     * same object.
     */
    public static final PayloadEncoder INSTANCE = new PayloadEncoder();
    public static final PayloadEncoder instance = INSTANCE;
    public static final PayloadEncoder Companion = INSTANCE;

    public String encode(List list) {
        // JSON names are strings: the codes are written as text (a map with Integer keys wraps to null).
        JSONArray array = new JSONArray();
        for (Object item : list) {
            Map<String, Object> entry = new LinkedHashMap<>();
            // Each element must be a Map, or the cast throws ClassCastException. Keys Integer 1
            // and String "1" both become "1", and the later entry wins.
            for (Map.Entry<?, ?> e : ((Map<?, ?>) item).entrySet()) entry.put(String.valueOf(e.getKey()), e.getValue());
            array.put(new JSONObject(entry));
        }
        return array.toString();
    }

    public String toJson(List list) {
        return encode(list);
    }
}
