package fc.config;

/**
 * Same shape as NamedValue, with name and index set once in the constructor.
 */
public class NamedToggle {

    public String name;
    public int index;
    public int value;
    public boolean flag;

    public NamedToggle(String name, int index) {
        this.name = name;
        this.index = index;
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
}
