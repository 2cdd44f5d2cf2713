package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class RatesConfig {
    public int a;
    public int i;
    public int d;
    public int j;
    public int h;
    public int n;
    public int l;
    public int f;
    public int m;
    public int e;
    public int g;
    public int c;
    public int k;
    public int b;

    public int a() {
        return a;
    }

    public int i() {
        return i;
    }

    public int d() {
        return d;
    }

    public int j() {
        return j;
    }

    public int h() {
        return h;
    }

    public int n() {
        return n;
    }

    public int l() {
        return l;
    }

    public int f() {
        return f;
    }

    public int m() {
        return m;
    }

    public int e() {
        return e;
    }

    public int g() {
        return g;
    }

    public int c() {
        return c;
    }

    public int k() {
        return k;
    }

    public int b() {
        return b;
    }
}
