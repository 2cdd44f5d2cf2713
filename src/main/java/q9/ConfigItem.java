/*
 * Holds one setting as a key, name, text value, min and max ints, a bit number and an options
 * array. Only enabled and value have setters, and enabled has no getter, so code that reads it
 * uses the field. getOptions returns the stored array itself, so a caller that edits it changes
 * this item. min and max are never compared, so a min above max is kept as given.
 */
package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class ConfigItem {
    public boolean enabled;
    public String name;
    public int min;
    public int bit;
    public int max;
    public String value;
    public String key;
    public String[] options;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public int getMin() {
        return min;
    }

    public int getBit() {
        return bit;
    }

    public int getMax() {
        return max;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String[] getOptions() {
        return options;
    }
}
