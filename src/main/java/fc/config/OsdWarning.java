package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class OsdWarning {
    public boolean enabled;
    public int index;
    public String name;
    public int textRes;

    public OsdWarning() {
    }

    public OsdWarning(String name, int textRes) {
        this.name = name;
        this.textRes = textRes;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
