package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class CurrentMeter {
    public short offset;
    public short scale;
    public int type;
    public int id;

    public void setOffset(short offset) {
        this.offset = offset;
    }

    public void setScale(short scale) {
        this.scale = scale;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setId(int id) {
        this.id = id;
    }
}
