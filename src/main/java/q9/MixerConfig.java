package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class MixerConfig {
    public int platformType;
    public int a;
    public int d;
    public int f;
    public int e;
    public int c;
    public int b;
    public int k;
    public int g;

    public int getPlatformType() {
        return platformType;
    }

    public int a() {
        return a;
    }

    public int d() {
        return d;
    }

    public int f() {
        return f;
    }

    public int e() {
        return e;
    }

    public int c() {
        return c;
    }

    public int b() {
        return b;
    }

    public void k(int k) {
        this.k = k;
    }

    public void g(int g) {
        this.g = g;
    }
}
