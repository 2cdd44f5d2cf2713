/*
 * The named getters read rate, device and support fields inherited from the parent class. a()
 * through f() return this class's own public fields, which stay 0 or false until a caller assigns
 * them.
 */
package q9;

/**
 * The blackbox config reply (8218, older 80) as the host's INAV blackbox tab reads it: the
 * parser's BlackboxConfig.
 */
public class BlackboxConfig extends fc.config.BlackboxConfig {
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
