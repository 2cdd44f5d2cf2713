/*
 * Holds two raw List references, items and labels. The setters store the given lists themselves,
 * so later changes made by the caller show through here.
 */
package fc.config;

import java.util.List;

public class ItemLists {
    public List items;
    public List labels;

    public List getItems() {
        return this.items;
    }

    public List getLabels() {
        return this.labels;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public void setLabels(List labels) {
        this.labels = labels;
    }
}
