/*
 * Carries one logic condition as eight public int fields that callers fill and read directly or
 * through the same-named accessors; no method checks a range or combines two fields, so the values
 * are only as valid as the code that wrote them.
 */
package q9;

/**
 * One logic condition (8226 / 8227) as the mixer screen names it: b enabled, a activator,
 * h operation, d/e operand A type/value, f/g operand B type/value, c flags.
 */
public class Preset {
    public int f;
    public int c;
    public int e;
    public int g;
    public int b;
    public int d;
    public int a;
    public int h;

    public int f() {
        return f;
    }

    public int c() {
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
