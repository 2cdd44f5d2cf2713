package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class PlatformType {
    public int a;
    public int c;
    public int b;

    public int a() {
        return a;
    }

    public int c() {
        return c;
    }

    public int b() {
        return b;
    }
}
