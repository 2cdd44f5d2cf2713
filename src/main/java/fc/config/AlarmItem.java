/*
 * Holds one alarm row: a bit, title, subtitle and two flags passed to the constructor. It exposes
 * them through e.BeeperItem getters and has setters only for the two flags.
 */
package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class AlarmItem implements e.BeeperItem {
    public boolean enabled;
    public boolean checked;
    public int bit;
    /**
     * The constructor does not set this, so getId returns 0 until a caller writes this public
     * field directly.
     */
    public int id;
    public String title;
    public String subtitle;

    public AlarmItem(int bit, String title, boolean enabled, boolean checked, String subtitle) {
        this.bit = bit;
        this.title = title;
        this.enabled = enabled;
        this.checked = checked;
        this.subtitle = subtitle;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public int getBit() {
        return bit;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
