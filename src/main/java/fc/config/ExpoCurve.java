/*
 * Holds a curve type, a step count and five float parameters, each with its own setter; with no
 * getters, readers use the public fields.
 */
package fc.config;

public class ExpoCurve {

    public int curveType;
    public float expoA;
    public float expoB;
    public float expoC;
    /**
     * curveSteps is an int among float parameters, so a fractional step count cannot be stored.
     */
    public int curveSteps;
    public float expoD;
    public float expoE;

    public void setCurveType(int curveType) {
        this.curveType = curveType;
    }

    public void setCurveSteps(int curveSteps) {
        this.curveSteps = curveSteps;
    }

    public void setExpoD(float expoD) {
        this.expoD = expoD;
    }

    public void setExpoE(float expoE) {
        this.expoE = expoE;
    }

    public void setExpoA(float expoA) {
        this.expoA = expoA;
    }

    public void setExpoB(float expoB) {
        this.expoB = expoB;
    }

    public void setExpoC(float expoC) {
        this.expoC = expoC;
    }
}
