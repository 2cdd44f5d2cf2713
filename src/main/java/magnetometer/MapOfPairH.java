/*
 * Builds an immutable one-entry map; a null key or value throws NullPointerException.
 */
package magnetometer;


import java.util.AbstractMap;
import java.util.Map;

public abstract class MapOfPairH {
    public static Map mapOf(Object key, Object value) {
        return Map.ofEntries(new Map.Entry[]{new AbstractMap.SimpleEntry<>(key, value)});

    }
}
