/*
 * Plain holder of eight int fields that have setters but no getters, so callers read the public
 * fields directly. Every field stays 0 until it is set, and no setter checks a range or derives
 * another field.
 */
package fc.config;

public class ControlBlock {
    public int alpha;
    public int beta;
    public int delta;
    public int epsilon;
    public int eta;
    public int gamma;
    public int theta;
    public int zeta;

    public void setTheta(int theta) {
        this.theta = theta;
    }

    public void setEta(int eta) {
        this.eta = eta;
    }

    public void setDelta(int delta) {
        this.delta = delta;
    }

    public void setZeta(int zeta) {
        this.zeta = zeta;
    }

    public void setEpsilon(int epsilon) {
        this.epsilon = epsilon;
    }

    public void setBeta(int beta) {
        this.beta = beta;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setGamma(int gamma) {
        this.gamma = gamma;
    }
}
