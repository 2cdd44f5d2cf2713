package bean;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class AmperageMeterItem {
    public int offset;
    public int id;
    public int scale;
    public String amperage;

    public int getOffset() {
        return offset;
    }

    public int getId() {
        return id;
    }

    public int getScale() {
        return scale;
    }

    public String getAmperage() {
        return amperage;
    }
}
