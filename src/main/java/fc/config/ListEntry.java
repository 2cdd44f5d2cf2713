/*
 * Describes one list row: an enabled flag, an index, a title and a raw List of items. Fields are
 * public with plain accessors, and the item list is stored by reference. index defaults to 0 and
 * title to null until set.
 */
package fc.config;

import java.util.List;

public class ListEntry {
    public boolean enabled;
    public int     index;
    public List    items;
    public String  title;

    public List getItems() {
        return this.items;
    }

    public int getIndex() {
        return this.index;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
