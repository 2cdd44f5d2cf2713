/*
 * Describes one selectable protocol choice: a name, a define string, an optional display label and
 * a selected flag that callers can change through setSelected.
 */
package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class ProtocolOption {
    public boolean selected;
    public String name;
    public String define;
    public String label;

    /**
     * This form leaves label null, so callers of getLabel must handle a missing label.
     */
    public ProtocolOption(String name, String define, boolean selected) {
        this.name = name;
        this.define = define;
        this.selected = selected;
    }

    public ProtocolOption(String name, String define, boolean selected, String label) {
        this.name = name;
        this.define = define;
        this.selected = selected;
        this.label = label;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public String getDefine() {
        return define;
    }

    public String getLabel() {
        return label;
    }
}
