package payload;

import java.util.List;

import org.json.JSONArray;

/**
 * Encodes a batch of MSP requests for the Flutter side ("saveDataList"): each element is a
 * one-entry map from the MSP code to its payload bytes, and the batch becomes a JSON array such
 * as [{"202":[1,2]},{"250":[]}], kept in order.
 */
public final class PayloadEncoder {
    public static final PayloadEncoder INSTANCE = new PayloadEncoder();
    public static final PayloadEncoder instance = INSTANCE;
    public static final PayloadEncoder Companion = INSTANCE;

    public String encode(List list) {
        return new JSONArray(list).toString();
    }

    public String toJson(List list) {
        return encode(list);
    }
}
