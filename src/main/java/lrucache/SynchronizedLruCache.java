/*
 * Passes maxSize to SizedCache and adds a HashMap wrapped so each single map call is synchronized.
 */
package lrucache;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import cache.SizedCache;

public class SynchronizedLruCache extends SizedCache {
    public final Map syncEntries;

    public SynchronizedLruCache(int maxSize) {
        super(maxSize);
        this.syncEntries = Collections.synchronizedMap(new HashMap());
    }
}
