package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class RcChannel {
    public int value;
    public int index;

    public void setValue(int value) {
        this.value = value;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
