package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class ElementItem {
    public boolean enabled;
    public int id;
    public int nameRes;
    public int position;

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
