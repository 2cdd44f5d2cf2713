/*
 * Holds stick shaping values, namely mode, rate, expo, deadband and limit, as ints with plain
 * getter and setter pairs that apply no checks.
 */
package fc.config;

public class StickConfig {

    /**
     * Every field starts at Java's default of 0 until a setter or a direct write changes it.
     */
    public int mode;

    public int rate;

    public int expo;

    public int deadband;

    public int limit;

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public int getExpo() {
        return expo;
    }

    public void setExpo(int expo) {
        this.expo = expo;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getDeadband() {
        return deadband;
    }

    public void setDeadband(int deadband) {
        this.deadband = deadband;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
