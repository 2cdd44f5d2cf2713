package fc.config;

/**
 * Same shape as NamedValue, with name and index set once in the constructor.
 */
public class NamedToggle extends q9.WarningItem {

    public String name;
    public int index;
    public int value;
    public boolean flag;

    public NamedToggle(String name, int index) {
        this.name = name;
        this.index = index;
        this.nameRes = index;
    }

    // The OSD tables pass the name's string resource as the second argument; the reply parser
    // then renumbers index, so the resource is kept apart (in the inherited nameRes) for the page's getName.

    public int getName() {
        return this.nameRes;
    }

    public int getIndex() {
        return this.index;
    }

    public int getValue() {
        return this.value;
    }

    public boolean isFlag() {
        return this.flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setValue(int value) {
        this.value = value;
    }

    // The reply parser numbers the entries in reply order and sets whether each is enabled.
    public void setIndex(int index) {
        this.index = index;
    }

    public void setEnabled(boolean enabled) {
        this.flag = enabled;
    }

    // The BTFL OSD page's names: whether the warning is on, and its bit in the warning mask (its
    // place in the reply).
    public boolean isEnabled() {
        return this.flag;
    }

    public int getBit() {
        return this.index;
    }
}
