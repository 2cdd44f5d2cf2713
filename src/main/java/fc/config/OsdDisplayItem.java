package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class OsdDisplayItem {
    public String name;
    public int order;
    public int position;
    public String description;
    public boolean unknown;
    public int id;
    public int textRes;

    public OsdDisplayItem(String name, int textRes, int id, boolean unknown, String description, int order, int position) {
        this.name = name;
        this.textRes = textRes;
        this.id = id;
        this.unknown = unknown;
        this.description = description;
        this.order = order;
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUnknown(boolean unknown) {
        this.unknown = unknown;
    }

    public int getId() {
        return id;
    }
}
