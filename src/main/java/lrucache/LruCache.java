/*
 * Holds a maximum size, rejected unless positive, and a LinkedHashMap created in access order, so
 * iteration runs from least to most recently accessed entry.
 */
package lrucache;

import java.util.LinkedHashMap;
import cache.Cache;

public class LruCache implements Cache {
    public final LinkedHashMap entries;
    public final int maxSize;

    public LruCache(int maxSize) {
        if (maxSize <= 0) throw new IllegalArgumentException("maxSize <= 0");
        this.maxSize = maxSize;
        this.entries = new LinkedHashMap(0, 0.75f, true);
    }

    @Override
    public final synchronized String toString() {
        return String.format("LruCache[maxSize=%d]", maxSize);
    }
}
