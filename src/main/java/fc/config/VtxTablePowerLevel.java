package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class VtxTablePowerLevel {
    public int value;
    public String label;
    public int level;

    public void setValue(int value) {
        this.value = value;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
