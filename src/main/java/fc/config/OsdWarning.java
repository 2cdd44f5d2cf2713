package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class OsdWarning {
    public boolean enabled;
    public int index;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
