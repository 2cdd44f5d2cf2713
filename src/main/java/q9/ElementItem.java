/*
 * Holds one element's id, name resource id, position, enabled flag and the packed value described
 * on that field. enabled has only a setter and value has no accessor, so both are read from the
 * fields directly, and nothing unpacks value here.
 */
package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class ElementItem {
    public boolean enabled;
    public int id;
    public int nameRes;
    public int position;
    /** The element's value as the board sends it: column in bits 0-4, row in bits 5-9, shown flag bit 11. */
    public int value;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getId() {
        return id;
    }

    public int getNameRes() {
        return nameRes;
    }

    public int getPosition() {
        return position;
    }
}
