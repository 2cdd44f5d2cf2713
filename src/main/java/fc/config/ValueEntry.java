/*
 * Groups a name, a text, an enabled flag, an int array and a count with plain accessors. The count
 * is set on its own and is never derived from or checked against the length of values. setValues
 * keeps the caller's array reference, so later changes to that array show here.
 */
package fc.config;

public class ValueEntry {
    public int count;
    public String name;
    public String text;
    public boolean enabled;
    public int[] values;

    public int[] getValues() {
        return this.values;
    }

    public String getText() {
        return this.text;
    }

    public String getName() {
        return this.name;
    }

    public int getCount() {
        return this.count;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setValues(int[] values) {
        this.values = values;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
