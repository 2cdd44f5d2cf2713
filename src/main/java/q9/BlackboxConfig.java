package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class BlackboxConfig {
    public int rateDenom;
    public int device;
    public int rateNum;
    public boolean supported;
    public int a;
    public int d;
    public boolean f;
    public int c;
    public int b;

    public int getRateDenom() {
        return rateDenom;
    }

    public int getDevice() {
        return device;
    }

    public int getRateNum() {
        return rateNum;
    }

    public boolean isSupported() {
        return supported;
    }

    public int a() {
        return a;
    }

    public int d() {
        return d;
    }

    public boolean f() {
        return f;
    }

    public int c() {
        return c;
    }

    public int b() {
        return b;
    }
}
