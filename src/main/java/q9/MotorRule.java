package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class MotorRule {
    public int f;
    public float n;
    public boolean k;
    public float m;
    public float l;
    public float o;
    public String d;
    public int j;
    public int h;

    public int f() {
        return f;
    }

    public void n(float n) {
        this.n = n;
    }

    public boolean k() {
        return k;
    }

    public void m(float m) {
        this.m = m;
    }

    public void l(float l) {
        this.l = l;
    }

    public void o(float o) {
        this.o = o;
    }

    public String d() {
        return d;
    }

    public int j() {
        return j;
    }

    public int h() {
        return h;
    }
}
