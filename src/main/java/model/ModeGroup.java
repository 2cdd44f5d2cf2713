/*
 * Groups ModeItem entries under a name, a channel and an optional range. range is an Integer and
 * may be null, so unboxing it to int would throw. items holds the very list passed in, so later
 * changes to that list show here. active has only a setter and channel only a getter.
 */
package model;

import java.util.List;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class ModeGroup {
    public boolean active;
    public String name;
    public Integer range;
    public List<ModeItem> items;
    public int channel;

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getRange() {
        return range;
    }

    public void setRange(Integer range) {
        this.range = range;
    }

    public List<ModeItem> getItems() {
        return items;
    }

    public void setItems(List<ModeItem> items) {
        this.items = items;
    }

    public int getChannel() {
        return channel;
    }
}
