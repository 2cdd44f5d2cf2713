/*
 * Bundles an index, a count and an entries list set by the constructor; the list reference is
 * stored as given.
 */
package fc.config;

import java.util.List;

public class IndexedItems {

    public int index;

    public int count;

    public List entries;

    public IndexedItems(int index, int count, List entries) {
        this.index = index;
        this.count = count;
        this.entries = entries;
    }
}
