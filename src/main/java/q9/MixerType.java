/*
 * Holds a string d and ints a and b, all public and returned unchanged by the methods of the same
 * names.
 */
package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class MixerType {
    public String d;
    public int a;
    public int b;

    public String d() {
        return d;
    }

    public int a() {
        return a;
    }

    public int b() {
        return b;
    }
}
