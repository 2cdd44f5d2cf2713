package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class LogRateOption {
    public int a;
    public int d;
    public String e;
    public int c;
    public int b;

    public int a() {
        return a;
    }

    public int d() {
        return d;
    }

    public String e() {
        return e;
    }

    public int c() {
        return c;
    }

    public int b() {
        return b;
    }
}
