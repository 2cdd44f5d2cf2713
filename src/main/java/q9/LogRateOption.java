/*
 * Holds one rate choice in one of two forms, chosen by which constructor is used, and each
 * constructor fills only its own fields. For example, new LogRateOption(1, 2) sets c to 1 and a to
 * 2 but leaves e null and b and d at 0, while the three-argument form leaves c and a at 0.
 */
package q9;

/**
 * A blackbox logging rate choice: e the label, b the rate in Hz and d the value the firmware
 * stores (API 1.36.0+); older firmware: c/a the numerator and denominator.
 */
public class LogRateOption {
    public int a;
    public int d;
    public String e;
    public int c;
    public int b;

    public LogRateOption(int numerator, int denominator) {
        this.c = numerator;
        this.a = denominator;
    }

    public LogRateOption(String label, int frequency, int rate) {
        this.e = label;
        this.b = frequency;
        this.d = rate;
    }

    public int a() {
        return a;
    }

    public int d() {
        return d;
    }

    public String e() {
        return e;
    }

    public int c() {
        return c;
    }

    public int b() {
        return b;
    }
}
