package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class ElementItem {
    public boolean enabled;
    public int id;
    public String nameRes;
    public int position;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getId() {
        return id;
    }

    public String getNameRes() {
        return nameRes;
    }

    public int getPosition() {
        return position;
    }
}
