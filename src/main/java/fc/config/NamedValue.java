package fc.config;

/**
 * A name and index that are fixed at construction. value and flag start at 0 and false.
 */
public class NamedValue extends q9.StatisticItem {
    public String name;
    public int index;
    public int value;
    public boolean flag;

    public NamedValue(String name, int index) {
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

    public boolean isEnabled() {
        return this.flag;
    }
}
