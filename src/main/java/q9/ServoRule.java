package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class ServoRule {
    public int i;
    public int j;
    public int c;
    public int e;
    public int b;
    public int d;
    public int a;

    public void i(int i) {
        this.i = i;
    }

    public void j(int j) {
        this.j = j;
    }

    public int c() {
        return c;
    }

    public int e() {
        return e;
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
}
