package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class OsdDisplayItem {
    public Object name;
    public int order;
    public int position;
    public Object description;
    public boolean unknown;
    public int id;

    public Object getName() {
        return name;
    }

    public void setName(Object name) {
        this.name = name;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Object getDescription() {
        return description;
    }

    public void setDescription(Object description) {
        this.description = description;
    }

    public void setUnknown(boolean unknown) {
        this.unknown = unknown;
    }

    public int getId() {
        return id;
    }
}
