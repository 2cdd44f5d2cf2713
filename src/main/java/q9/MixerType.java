package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class MixerType {
    public int d;
    public int a;
    public int b;

    public int d() {
        return d;
    }

    public int a() {
        return a;
    }

    public int b() {
        return b;
    }
}
