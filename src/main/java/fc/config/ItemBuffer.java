/*
 * Keeps a raw list of CheckableItem objects. removeUnchecked keeps only the items whose isChecked
 * is true, in their original order. getItems hands out the same list object that add and clear
 * change.
 */
package fc.config;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ItemBuffer {
    public int maxSize = 16;
    public List items = new ArrayList();

    /**
     * Copies the checked items aside, clears the list and re-adds them, so the list object stays
     * the same. For example, [A checked, B, C checked] becomes [A, C].
     */
    public void removeUnchecked() {
        List checked = new ArrayList();
        Iterator iterator = this.items.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            CheckableItem checkableItem = (CheckableItem) iterator.next();
            if (checkableItem.isChecked()) {
                checked.add(checkableItem);
            }
        }
        this.items.clear();
        Iterator checkedIterator = checked.iterator();
        while (true) {
            if (!checkedIterator.hasNext()) {
                return;
            }
            this.items.add((CheckableItem) checkedIterator.next());
        }
    }

    public void clear() {
        this.items.clear();
    }

    public List getItems() {
        // This is the live list, not a copy; changes made through it change this buffer.
        return this.items;
    }

    public void add(CheckableItem checkableItem) {
        this.items.add(checkableItem);
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }
}
