/*
 * Only the value can change after construction. The table array is returned as held, so writes to
 * its elements change this setting.
 */
package config;

/**
 * One named firmware setting as the settings screens show it: the value as text, its numeric
 * bounds, and for a lookup setting the table of allowed names (null otherwise).
 */
public class Setting {
    private String name;
    private String value;
    /**
     * min and max are stored as given; nothing here checks min <= max or that the value lies
     * between them.
     */
    private int min;
    private int max;
    private String[] table;

    public Setting(String name, String value, int min, int max, String[] table) {
        this.name = name;
        this.value = value;
        this.min = min;
        this.max = max;
        this.table = table;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public String[] getTable() {
        return table;
    }
}
