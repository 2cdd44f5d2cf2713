/*
 * Re-exports three int values from MspPayloadUtils under local names, and forwards conversion in
 * both directions: parse turns a list of integers into named values, and toValues flattens such a
 * map back into an array.
 */
package esc;

import java.util.List;
import java.util.Map;

import c.MspPayloadUtils;

/**
 * The ESC settings block (c.MspPayloadUtils) under the names the oldest INAV motors page uses:
 * here settingsAddress is the flash address and settingsLength the byte count.
 */
public abstract class EscSettings {
    /**
     * settingsAddress copies MspPayloadUtils.settingsLength and settingsLength copies its
     * settingsAddress; keep this pairing if either side is renamed.
     */
    public static final int settingsAddress = MspPayloadUtils.settingsLength;
    public static final int settingsLength = MspPayloadUtils.settingsAddress;
    public static final int pageSize = MspPayloadUtils.blockLength;

    public static Map<String, Object> parse(List<Integer> data) {
        return MspPayloadUtils.toMap(data);
    }

    public static Object[] toValues(Map<String, Object> map) {
        return MspPayloadUtils.toValues(map);
    }
}
