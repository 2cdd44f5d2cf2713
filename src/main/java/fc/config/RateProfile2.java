/*
 * Holds a rate profile, namely per-axis rates and expos, throttle curve points, TPA, RC smoothing
 * and interpolation, four float filter cutoffs, and motor and throttle limits, and in a second
 * block battery, GPS, magnetometer and RC values of the misc configuration. The first block uses
 * getter and setter pairs; the second has no setters and is read through getters, several of which
 * use names that differ from their fields, such as getGpsProvider for gpsType or getBatteryCells
 * for cellCount. No method converts units or checks ranges.
 */
package fc.config;

/**
 * An instance is also a model.MotorConfig, so code typed to that base class receives this same
 * object.
 */
public class RateProfile2 extends model.MotorConfig {

    public int rollRate;

    public int pitchRate;

    public int yawRate;

    public int rollExpo;

    public int pitchExpo;

    public int yawExpo;

    public int throttleMid;

    public int throttleExpo;

    /**
     * tpaRate is a float while tpaBreakpoint is an int; both are kept as given.
     */
    public float tpaRate;

    public int tpaBreakpoint;

    public int rcSmoothing;

    public int rcInterpolation;

    /**
     * The four filter cutoffs are floats labelled A to D; this class gives them no further
     * meaning.
     */
    public float filterCutoffA;

    public float filterCutoffB;

    public float filterCutoffC;

    public float filterCutoffD;

    /**
     * throttleMin here and minThrottle in the misc block are separate fields: setThrottleMin
     * changes only throttleMin, and getMinThrottle reads only minThrottle.
     */
    public int throttleMin;

    public int throttleAux;

    /**
     * motorMin, motorMax and motorIdle are stored independently, so nothing keeps idle between the
     * bounds.
     */
    public int motorMin;

    public int motorMax;

    public int motorIdle;

    /**
     * telemetryRate and rcSmoothingMode have setters but no getters; rcSmoothingMode is separate
     * from rcSmoothing, and each setter writes only its own field.
     */
    public int telemetryRate;

    public int rcSmoothingMode;

    public int getThrottleMin() {
        return throttleMin;
    }

    public void setThrottleMin(int throttleMin) {
        this.throttleMin = throttleMin;
    }

    public int getMotorMin() {
        return motorMin;
    }

    public void setMotorMin(int motorMin) {
        this.motorMin = motorMin;
    }

    public int getMotorMax() {
        return motorMax;
    }

    public void setMotorMax(int motorMax) {
        this.motorMax = motorMax;
    }

    public int getThrottleAux() {
        return throttleAux;
    }

    public void setThrottleAux(int throttleAux) {
        this.throttleAux = throttleAux;
    }

    public int getRcInterpolation() {
        return rcInterpolation;
    }

    public void setRcInterpolation(int rcInterpolation) {
        this.rcInterpolation = rcInterpolation;
    }

    public int getRollExpo() {
        return rollExpo;
    }

    public void setRollExpo(int rollExpo) {
        this.rollExpo = rollExpo;
    }

    public int getPitchExpo() {
        return pitchExpo;
    }

    public void setPitchExpo(int pitchExpo) {
        this.pitchExpo = pitchExpo;
    }

    public int getThrottleMid() {
        return throttleMid;
    }

    public void setThrottleMid(int throttleMid) {
        this.throttleMid = throttleMid;
    }

    public float getTpaRate() {
        return tpaRate;
    }

    public void setTpaRate(float tpaRate) {
        this.tpaRate = tpaRate;
    }

    public int getPitchRate() {
        return pitchRate;
    }

    public void setPitchRate(int pitchRate) {
        this.pitchRate = pitchRate;
    }

    public int getRollRate() {
        return rollRate;
    }

    public void setRollRate(int rollRate) {
        this.rollRate = rollRate;
    }

    public int getYawRate() {
        return yawRate;
    }

    public void setYawRate(int yawRate) {
        this.yawRate = yawRate;
    }

    public int getMotorIdle() {
        return motorIdle;
    }

    public void setMotorIdle(int motorIdle) {
        this.motorIdle = motorIdle;
    }

    public void setTelemetryRate(int telemetryRate) {
        this.telemetryRate = telemetryRate;
    }

    public void setRcSmoothingMode(int rcSmoothingMode) {
        this.rcSmoothingMode = rcSmoothingMode;
    }

    public int getThrottleExpo() {
        return throttleExpo;
    }

    public void setThrottleExpo(int throttleExpo) {
        this.throttleExpo = throttleExpo;
    }

    public int getYawExpo() {
        return yawExpo;
    }

    public void setYawExpo(int yawExpo) {
        this.yawExpo = yawExpo;
    }

    public float getFilterCutoffA() {
        return filterCutoffA;
    }

    public void setFilterCutoffA(float filterCutoffA) {
        this.filterCutoffA = filterCutoffA;
    }

    public float getFilterCutoffC() {
        return filterCutoffC;
    }

    public void setFilterCutoffC(float filterCutoffC) {
        this.filterCutoffC = filterCutoffC;
    }

    public float getFilterCutoffB() {
        return filterCutoffB;
    }

    public void setFilterCutoffB(float filterCutoffB) {
        this.filterCutoffB = filterCutoffB;
    }

    public int getTpaBreakpoint() {
        return tpaBreakpoint;
    }

    public void setTpaBreakpoint(int tpaBreakpoint) {
        this.tpaBreakpoint = tpaBreakpoint;
    }

    public float getFilterCutoffD() {
        return filterCutoffD;
    }

    public void setFilterCutoffD(float filterCutoffD) {
        this.filterCutoffD = filterCutoffD;
    }

    public int getRcSmoothing() {
        return rcSmoothing;
    }

    public void setRcSmoothing(int rcSmoothing) {
        this.rcSmoothing = rcSmoothing;
    }

    // The misc configuration (InavMiscConfig, the reply type, sets these). The INAV motors screen
    // reads its throttle range as the model.MotorConfig this extends.
    public int minThrottle;
    /**
     * The per-cell voltages are floats, while vbatScale and the capacity values are ints; the
     * getters below return them unconverted.
     */
    public float vbatMinCell;
    public float cellDetectVoltage;
    public int capacityWarning;
    public int cellCount;
    public int maxThrottle;
    public float vbatMaxCell;
    public int minCommand;
    public int failsafeThrottle;
    public int gpsBaudRate;
    /**
     * currentOutput, like rssiChannel and placeholder, has no getter, so readers take it from the
     * field.
     */
    public int currentOutput;
    public int vbatScale;
    public float vbatWarningCell;
    public int placeholder;
    public int voltageSource;
    public int capacity;
    public int gpsType;
    public float magDeclination;
    public int rssiChannel;
    public int capacityUnit;
    public int capacityCritical;
    public int gpsUbxSbas;
    /**
     * midRc has a getter but, like the rest of this block, no setter, so it is written straight to
     * the field.
     */
    public int midRc;

    public int getMidRc() {
        return midRc;
    }

    public int getMinThrottle() {
        return minThrottle;
    }

    public int getMaxThrottle() {
        return maxThrottle;
    }

    public int getMinCommand() {
        return minCommand;
    }

    public int getFailsafeThrottle() {
        return failsafeThrottle;
    }

    /**
     * Returns gpsType under the provider name, as the raw int that was written.
     */
    public int getGpsProvider() {
        return gpsType;
    }

    public int getGpsBaudrate() {
        return gpsBaudRate;
    }

    /**
     * Returns gpsUbxSbas as stored.
     */
    public int getGpsSbasMode() {
        return gpsUbxSbas;
    }

    public float getMagDeclination() {
        return magDeclination;
    }

    public int getVbatScale() {
        return vbatScale;
    }

    /**
     * Returns voltageSource under the vbat name.
     */
    public int getVbatSource() {
        return voltageSource;
    }

    /**
     * Returns cellCount; an instance whose count was never written reads 0 here.
     */
    public int getBatteryCells() {
        return cellCount;
    }

    /**
     * getCellDetect, getCellMin, getCellMax and getCellWarning each return one per-cell float
     * field unchanged.
     */
    public float getCellDetect() {
        return cellDetectVoltage;
    }

    public float getCellMin() {
        return vbatMinCell;
    }

    public float getCellMax() {
        return vbatMaxCell;
    }

    public float getCellWarning() {
        return vbatWarningCell;
    }

    public int getBatteryCapacity() {
        return capacity;
    }

    public int getCapacityWarning() {
        return capacityWarning;
    }

    public int getCapacityCritical() {
        return capacityCritical;
    }

    public int getCapacityUnit() {
        return capacityUnit;
    }
}
