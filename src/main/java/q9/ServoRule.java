/*
 * Stores a servo mixer rule in five public fields. The constructor sets target, input, rate and
 * speed but takes no condition, so a new rule starts with condition 0 until a caller assigns that
 * field. Only the rate and speed have setters; target, input and condition change only by writing
 * the fields directly.
 */
package q9;

/**
 * One servo mixer rule. The short accessor names are the ones the mixer screen calls: e target,
 * b input, c rate (weight), d speed, a condition; i and j write the rate and the speed.
 */
public class ServoRule {
    public int target;
    public int input;
    public int rate;
    public int speed;
    public int condition;

    public ServoRule(int target, int input, int rate, int speed) {
        this.target = target;
        this.input = input;
        this.rate = rate;
        this.speed = speed;
    }

    public int e() {
        return target;
    }

    public int b() {
        return input;
    }

    public int c() {
        return rate;
    }

    public int d() {
        return speed;
    }

    public int a() {
        return condition;
    }

    public void i(int rate) {
        this.rate = rate;
    }

    public void j(int speed) {
        this.speed = speed;
    }
}
