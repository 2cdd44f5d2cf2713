package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class MixerType {
    public String d;
    public int a;
    public String b;

    public String d() {
        return d;
    }

    public int a() {
        return a;
    }

    public String b() {
        return b;
    }
}
