package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class QuadPart {
    public int type;
    public String name;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
