/*
 * Holds a name, empty by default, and an index that starts at -1 rather than 0, so an unset index
 * differs from the first position.
 */
package fc.config;

public class NamedIndex {
    public String name  = "";
    public int    index = -1;

    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
