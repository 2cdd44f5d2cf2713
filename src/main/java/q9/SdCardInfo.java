package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class SdCardInfo {
    public boolean supported;
    public int state;
    public int a;
    public boolean d;
    public int c;
    public int b;

    public boolean isSupported() {
        return supported;
    }

    public int getState() {
        return state;
    }

    public int a() {
        return a;
    }

    public boolean d() {
        return d;
    }

    public int c() {
        return c;
    }

    public int b() {
        return b;
    }
}
