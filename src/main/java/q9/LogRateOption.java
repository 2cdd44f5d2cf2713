package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class LogRateOption {
    public int a;
    public boolean d;
    public String e;
    public boolean c;
    public int b;

    public LogRateOption(int numerator, int denominator) {
        this.a = numerator;
        this.b = denominator;
    }

    public LogRateOption(String label, int frequency, int rate) {
        this.e = label;
        this.a = frequency;
        this.b = rate;
    }

    public int a() {
        return a;
    }

    public boolean d() {
        return d;
    }

    public String e() {
        return e;
    }

    public boolean c() {
        return c;
    }

    public int b() {
        return b;
    }
}
