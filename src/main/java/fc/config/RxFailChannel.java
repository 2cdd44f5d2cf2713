package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class RxFailChannel {
    public int value;
    public int mode;

    public void setValue(int value) {
        this.value = value;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
