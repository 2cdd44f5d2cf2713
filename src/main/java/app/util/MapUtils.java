/*
 * Builds an unmodifiable map from exactly six key-value pairs via Map.ofEntries, which throws on a
 * null key or value and on duplicate keys.
 */
package app.util;

import java.util.AbstractMap;
import java.util.Map;


public abstract class MapUtils {
    public static Map mapOf(Object k1, Object v1, Object k2, Object v2, Object k3, Object v3, Object k4, Object v4, Object k5, Object v5, Object k6, Object v6) {
        return Map.ofEntries(new Map.Entry[]{
                new AbstractMap.SimpleEntry(k1, v1),
                new AbstractMap.SimpleEntry(k2, v2),
                new AbstractMap.SimpleEntry(k3, v3),
                new AbstractMap.SimpleEntry(k4, v4),
                new AbstractMap.SimpleEntry(k5, v5),
                new AbstractMap.SimpleEntry(k6, v6)
        });
    }
}
