/*
 * Describes one feature switch or select-group choice. The constructors fill bit, group, type and
 * name, plus either an enabled state with an optional flag or a mode. After construction only
 * enabled has a setter, though every field is public.
 */
package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class FeatureItem {
    public boolean enabled;
    public String name;
    public int bit;
    public String type;
    public String group;
    public String mode;
    public boolean flagged;

    /** A choice in a select group (for example the receiver mode): type is the value chosen. */
    public FeatureItem(int bit, String group, String mode, String type, String name) {
        // This constructor leaves enabled and flagged false and sets mode, which the other
        // constructors leave null.
        this.bit = bit;
        this.group = group;
        this.mode = mode;
        this.type = type;
        this.name = name;
    }

    /**
     * Delegates to the five-argument constructor and then sets flagged; without this constructor
     * flagged stays false.
     */
    public FeatureItem(int bit, String group, String type, String name, boolean enabled, boolean flagged) {
        this(bit, group, type, name, enabled);
        this.flagged = flagged;
    }

    public FeatureItem(int bit, String group, String type, String name, boolean enabled) {
        this.bit = bit;
        this.group = group;
        this.type = type;
        this.name = name;
        this.enabled = enabled;
    }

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

    /** The feature's firmware name (RX_SERIAL, ...), which the oldest Configuration screen matches. */
    public String getKey() {
        return type;
    }
}
