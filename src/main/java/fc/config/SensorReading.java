/*
 * Holds a sensor's current, maximum and average readings as floats, with an integer status and
 * sample count, all written and read through plain accessors.
 */
package fc.config;

public class SensorReading {

    public float maxValue;
    public float currentValue;
    public int status;
    /**
     * avgValue and maxValue are stored as given rather than computed from currentValue or
     * sampleCount, so they agree only if the caller sets them in step.
     */
    public float avgValue;
    public int sampleCount;

    public int getSampleCount() {
        return this.sampleCount;
    }

    public float getAvgValue() {
        return this.avgValue;
    }

    public float getMaxValue() {
        return this.maxValue;
    }

    public int getStatus() {
        return this.status;
    }

    public float getCurrentValue() {
        return this.currentValue;
    }

    public void setSampleCount(int sampleCount) {
        this.sampleCount = sampleCount;
    }

    public void setAvgValue(float avgValue) {
        this.avgValue = avgValue;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCurrentValue(float currentValue) {
        this.currentValue = currentValue;
    }
}
