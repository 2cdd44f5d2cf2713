/*
 * Stores Series values by integer key in least-recently-used order: order lists keys oldest first,
 * entries maps them to values, and put and get move a key to the end. put trims from the front
 * until at most capacity + 1 keys remain. evictOldest removes and returns the oldest entry only
 * while more than capacity are held.
 */
package app.audio;

import app.model.Series;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class LruCache {
    public List order;
    public Map entries;
    public int capacity;

    public LruCache(int cacheSize) {
        this.order = new ArrayList();
        this.entries = new HashMap();
        this.capacity = cacheSize;
    }

    /**
     * A key counts as present only when its mapped value is non-null; an existing key is taken out
     * of order before being appended, so it moves to the newest end.
     */
    public void put(Integer key, Series value) {
        if (!(this.entries.get(key) == null)) {
            this.removeKey(key);
        }
        this.order.add(key);
        this.entries.put(key, value);
        while (this.order.size() > this.capacity + 1) {
            Integer oldKey = (Integer) this.order.get(0);
            this.order.remove(0);
            this.entries.remove(oldKey);
        }
    }

    public void clear() {
        this.order.clear();
        this.entries.clear();
    }

    /**
     * Only a hit refreshes the key's position; a miss returns null and leaves order unchanged.
     */
    public Series get(int key) {
        Series entry = (Series) this.entries.get(key);
        if (entry != null) {
            this.removeKey(key);
            this.order.add(key);
        }
        return entry;
    }

    public Series evictOldest() {
        if (this.order.size() > this.capacity) {
            Integer oldKey = (Integer) this.order.get(0);
            this.order.remove(0);
            Series entry = (Series) this.entries.get(oldKey);
            this.entries.remove(oldKey);
            return entry;
        }
        return null;
    }

    /**
     * Finds the first occurrence by linear scan, shifts later keys left one place and drops the
     * now-duplicated last slot; a missing key leaves order unchanged.
     */
    public void removeKey(Integer key) {
        for (int i = 0; i < this.order.size(); i++) {
            if (Objects.equals(this.order.get(i), key)) {
                while (i < this.order.size() - 1) {
                    this.order.set(i, this.order.get(i + 1));
                    i += 1;
                }
                this.order.remove(this.order.size() - 1);
                return;
            }
        }
    }
}
