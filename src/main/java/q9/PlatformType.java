package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class PlatformType {
    public int a;
    public boolean c;
    public String b;

    public int a() {
        return a;
    }

    public boolean c() {
        return c;
    }

    public String b() {
        return b;
    }
}
