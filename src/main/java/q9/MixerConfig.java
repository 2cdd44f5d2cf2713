package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class MixerConfig {
    public String platformType;
    public int a;
    public String d;
    public int f;
    public int e;
    public boolean c;
    public String b;
    public int k;
    public int g;

    public String getPlatformType() {
        return platformType;
    }

    public int a() {
        return a;
    }

    public String d() {
        return d;
    }

    public int f() {
        return f;
    }

    public int e() {
        return e;
    }

    public boolean c() {
        return c;
    }

    public String b() {
        return b;
    }

    public void k(int k) {
        this.k = k;
    }

    public void g(int g) {
        this.g = g;
    }
}
