package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class ProtocolOption {
    public boolean selected;
    public String name;
    public String define;
    public String label;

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
