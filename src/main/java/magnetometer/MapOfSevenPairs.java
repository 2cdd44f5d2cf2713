/*
 * Builds an immutable map from seven key-value pairs, given as alternating arguments, through
 * Map.ofEntries.
 */
package magnetometer;


import java.util.AbstractMap;
import java.util.Map;

public abstract class MapOfSevenPairs {
    public static Map mapOf(Object k1, Object v1, Object k2, Object v2,
                            Object k3, Object v3, Object k4, Object v4,
                            Object k5, Object v5, Object k6, Object v6,
                            Object k7, Object v7) {
        // Map.ofEntries rejects duplicate keys with IllegalArgumentException, so k1 equal to k4
        // fails instead of overwriting. Any null key or value throws NullPointerException, and the
        // map's iteration order is unspecified.
        return Map.ofEntries(new Map.Entry[]{
                new AbstractMap.SimpleEntry<>(k1, v1),
                new AbstractMap.SimpleEntry<>(k2, v2),
                new AbstractMap.SimpleEntry<>(k3, v3),
                new AbstractMap.SimpleEntry<>(k4, v4),
                new AbstractMap.SimpleEntry<>(k5, v5),
                new AbstractMap.SimpleEntry<>(k6, v6),
                new AbstractMap.SimpleEntry<>(k7, v7),
        });
    }
}
