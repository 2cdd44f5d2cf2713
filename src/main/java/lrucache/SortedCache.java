/*
 * Wraps another Cache together with a Comparator, keeping both exactly as passed in.
 */
package lrucache;

import java.util.Comparator;
import cache.Cache;

public class SortedCache implements Cache {
    public final Cache delegate;
    public final Comparator comparator;

    public SortedCache(Cache cache, Comparator comparator) {
        this.delegate = cache;
        this.comparator = comparator;
    }
}
