/*
 * Tracks a page number that starts at 1, and two lists that start empty.
 */
package fc.config;

import java.util.ArrayList;
import java.util.List;

public class MenuState {

    public int page = 1;
    public List sourceItems = new ArrayList();
    public List items = new ArrayList();

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List getItems() {
        return items;
    }

    public List getSourceItems() {
        return sourceItems;
    }

    /**
     * Clears and refills the same items list, so references obtained from getItems see the new
     * contents.
     */
    public void replaceItems(List newItems) {
        items.clear();
        items.addAll(newItems);
    }
}
