/*
 * Plain holder for sixteen public int fields, each with a getter and a setter that only copy the
 * value. Every field is 0 until it is set. No setter checks a range or touches another field, so
 * unlike BitFlags nothing here is split into bits or scaled.
 */
package fc.config;

public class RegisterBank {
    public int alpha;
    public int beta;
    public int delta;
    public int epsilon;
    public int eta;
    public int gamma;
    public int iota;
    public int kappa;
    public int lambda;
    public int mu;
    public int nu;
    public int omicron;
    public int pi;
    public int theta;
    public int xi;
    public int zeta;

    public void setZeta(int zeta) {
        this.zeta = zeta;
    }

    public void setTheta(int theta) {
        this.theta = theta;
    }

    public void setOmicron(int omicron) {
        this.omicron = omicron;
    }

    public void setXi(int xi) {
        this.xi = xi;
    }

    public void setNu(int nu) {
        this.nu = nu;
    }

    public void setPi(int pi) {
        this.pi = pi;
    }

    public int getKappa() {
        return this.kappa;
    }

    public int getEpsilon() {
        return this.epsilon;
    }

    public int getEta() {
        return this.eta;
    }

    public int getMu() {
        return this.mu;
    }

    public int getGamma() {
        return this.gamma;
    }

    public int getAlpha() {
        return this.alpha;
    }

    public int getDelta() {
        return this.delta;
    }

    public int getBeta() {
        return this.beta;
    }

    public int getIota() {
        return this.iota;
    }

    public int getLambda() {
        return this.lambda;
    }

    public int getZeta() {
        return this.zeta;
    }

    public int getTheta() {
        return this.theta;
    }

    public int getOmicron() {
        return this.omicron;
    }

    public int getXi() {
        return this.xi;
    }

    public int getNu() {
        return this.nu;
    }

    public int getPi() {
        return this.pi;
    }

    public void setKappa(int kappa) {
        this.kappa = kappa;
    }

    public void setEpsilon(int epsilon) {
        this.epsilon = epsilon;
    }

    public void setEta(int eta) {
        this.eta = eta;
    }

    public void setMu(int mu) {
        this.mu = mu;
    }

    public void setGamma(int gamma) {
        this.gamma = gamma;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setDelta(int delta) {
        this.delta = delta;
    }

    public void setBeta(int beta) {
        this.beta = beta;
    }

    public void setIota(int iota) {
        this.iota = iota;
    }

    public void setLambda(int lambda) {
        this.lambda = lambda;
    }
}
