/*
 * Describes one option by kind, label and bit. The checked field is the only one with a setter and
 * the only one without a getter, so it is written through setChecked and read as the public field.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class OptionItem {
    public boolean checked;
    public String kind;
    public String label;
    public int bit;

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getKind() {
        return kind;
    }

    public String getLabel() {
        return label;
    }

    public int getBit() {
        return bit;
    }
}
