package fc.config;

/**
 * One OSD element. The three constructors differ in whether extras or an id is supplied. Fields a
 * constructor does not set keep Java defaults: null arrays, zeros, and visible false.
 */
public class OsdElement {

    public String label;
    public String text;
    public int x;
    public int y;
    public int row;
    public int align;
    public int style;
    public int id;
    public int[] extras;
    public Boolean[] states;
    public int size;
    public int width;
    public int height;
    public boolean enabled;
    public boolean visible = false;

    /**
     * This constructor leaves id at 0 and extras null.
     */
    public OsdElement(String label, int x, int y, boolean enabled, String text, int size, int align) {
        this.label = label;
        this.x = x;
        this.y = y;
        this.enabled = enabled;
        this.text = text;
        this.size = size;
        this.align = align;
    }

    /**
     * The extras array is stored by reference, so changes made by the caller show through
     * getExtras().
     */
    public OsdElement(String label, int x, int y, boolean enabled, String text, int size, int align, int[] extras) {
        this.label = label;
        this.x = x;
        this.y = y;
        this.enabled = enabled;
        this.text = text;
        this.size = size;
        this.align = align;
        this.extras = extras;
    }

    /**
     * This constructor leaves extras null.
     */
    public OsdElement(int id, String label, int x, int y, boolean enabled, String text, int size, int align) {
        this.id = id;
        this.label = label;
        this.x = x;
        this.y = y;
        this.enabled = enabled;
        this.text = text;
        this.size = size;
        this.align = align;
    }

    public int getX() {
        return this.x;
    }

    public int getSize() {
        return this.size;
    }

    public int getId() {
        return this.id;
    }

    public String getLabel() {
        return this.label;
    }

    public int getY() {
        return this.y;
    }

    public String getText() {
        return this.text;
    }

    public int getStyle() {
        return this.style;
    }

    /**
     * The internal array is returned directly, not a copy.
     */
    public int[] getExtras() {
        return this.extras;
    }

    public int getAlign() {
        return this.align;
    }

    public Boolean[] getStates() {
        return this.states;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setStates(Boolean[] states) {
        this.states = states;
    }

    /**
     * The call does nothing when states is null or when index is at or past the end of the array.
     * For example, with three states, an index of 3 is ignored.
     */
    public void setStateAt(int index, boolean value) {
        if (this.states != null && index < states.length) {
            this.states[index] = value;
        }
    }
}
