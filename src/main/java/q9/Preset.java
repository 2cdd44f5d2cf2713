package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class Preset {
    public int f;
    public boolean c;
    public int e;
    public int g;
    public int b;
    public int d;
    public int a;
    public int h;

    public int f() {
        return f;
    }

    public boolean c() {
        return c;
    }

    public int e() {
        return e;
    }

    public int g() {
        return g;
    }

    public int b() {
        return b;
    }

    public int d() {
        return d;
    }

    public int a() {
        return a;
    }

    public int h() {
        return h;
    }
}
