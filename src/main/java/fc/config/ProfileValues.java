/*
 * Holds six integers named alpha to zeta, each with a getter and setter that store and return the
 * value unchanged.
 */
package fc.config;

public class ProfileValues {

    /**
     * The explicit 0 initializers match Java's default, so a fresh object reports 0 for every
     * value; setters accept any int, negatives included.
     */
    public int alpha = 0;
    public int beta = 0;
    public int gamma = 0;
    public int delta = 0;
    public int epsilon = 0;
    public int zeta = 0;

    public int getDelta() {
        return this.delta;
    }

    public int getGamma() {
        return this.gamma;
    }

    public int getEpsilon() {
        return this.epsilon;
    }

    public int getAlpha() {
        return this.alpha;
    }

    public int getBeta() {
        return this.beta;
    }

    public int getZeta() {
        return this.zeta;
    }

    public void setDelta(int delta) {
        this.delta = delta;
    }

    public void setGamma(int gamma) {
        this.gamma = gamma;
    }

    public void setEpsilon(int epsilon) {
        this.epsilon = epsilon;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setBeta(int beta) {
        this.beta = beta;
    }

    public void setZeta(int zeta) {
        this.zeta = zeta;
    }
}
