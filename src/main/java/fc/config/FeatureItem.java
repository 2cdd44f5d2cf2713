package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class FeatureItem {
    public boolean enabled;
    public String name;
    public int bit;
    public String type;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public int getBit() {
        return bit;
    }

    public String getType() {
        return type;
    }
}
