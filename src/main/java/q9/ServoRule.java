package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class ServoRule {
    public int i;
    public int j;
    public boolean c;
    public int e;
    public String b;
    public String d;
    public int a;

    public void i(int i) {
        this.i = i;
    }

    public void j(int j) {
        this.j = j;
    }

    public boolean c() {
        return c;
    }

    public int e() {
        return e;
    }

    public String b() {
        return b;
    }

    public String d() {
        return d;
    }

    public int a() {
        return a;
    }
}
