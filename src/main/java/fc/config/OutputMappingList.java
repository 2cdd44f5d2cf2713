package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class OutputMappingList {
    public int clear;
    public int add;

    public int clear() {
        return clear;
    }

    public void add(int add) {
        this.add = add;
    }
}
