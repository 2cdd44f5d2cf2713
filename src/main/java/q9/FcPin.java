/*
 * Holds one pin's pad number, flags int, display name and resource number. The fields are assigned
 * directly and only read back through the getters.
 */
package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class FcPin {
    public int pad;
    public int flags;
    public String name;
    public int resource;

    public int getPad() {
        return pad;
    }

    public int getFlags() {
        return flags;
    }

    public String getName() {
        return name;
    }

    public int getResource() {
        return resource;
    }
}
