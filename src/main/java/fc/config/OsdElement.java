package fc.config;

/**
 * One OSD element. The three constructors differ in whether extras or an id is supplied. Fields a
 * constructor does not set keep Java defaults: null arrays, zeros, and visible false.
 */
public class OsdElement extends q9.ElementItem {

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
        this.titleRes = x;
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

    public boolean isVisible() {
        return visible;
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

    // Members the OSD tables (app.config.OsdElements, OsdElements2) and the reply parser use.
    // y holds the element's position; the 4th constructor argument says whether the position is
    // packed by row; the states array holds one visibility flag per OSD profile.
    public int group;
    public int order;
    public int index;
    public boolean flagged;
    public boolean unknown;

    public int getPosition() {
        return this.y;
    }

    public void setPosition(int position) {
        this.y = position;
    }

    public boolean isRowPacked() {
        return this.enabled;
    }

    public Boolean[] getVisibility() {
        return this.states;
    }

    public void setVisibility(Boolean[] visibility) {
        this.states = visibility;
    }

    public int getGroup() {
        return this.group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public String getName() {
        return this.label;
    }

    public void setName(String name) {
        this.label = name;
    }

    public String getDescription() {
        return this.text;
    }

    public void setDescription(String description) {
        this.text = description;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setUnknown(boolean unknown) {
        this.unknown = unknown;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isFlagged() {
        return this.flagged;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    /** The element list switch: shown on the OSD, the flag packPosition writes. */
    public boolean isChecked() {
        return flagged;
    }

    public void setChecked(boolean checked) {
        flagged = checked;
    }

    // The INAV OSD preview reads the constant name and the cell span (the size and align that
    // OsdElements2 gives each element: columns, rows).
    public String getEngName() {
        return label;
    }

    /** The title's string resource (OsdElements2 passes it as x, which unpackPosition later overwrites). */
    public int titleRes;

    public int getTitleRes() {
        return titleRes;
    }

    public int getColumnSpan() {
        return size;
    }

    public int getRowSpan() {
        return align;
    }
    // The BTFL OSD preview's names: the cell span (size = columns, align = rows) and the element's
    // variant, the type bits 14-15 of its packed position (unpackElement stores them as group).
    public int getWidth() {
        return size;
    }

    public void setWidth(int width) {
        this.size = width;
    }

    public int getHeight() {
        return align;
    }

    public int getVariant() {
        return group;
    }

    /** The element's place in the 84 reply (the index a write of it names). */
    public int getIndex() {
        return order;
    }
}
