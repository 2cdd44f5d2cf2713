/*
 * Setters write straight into the inherited model.MotorConfig fields, except motorCount, which is
 * declared here. The e.ThrottleRange and q9.MotorConfig getters read those fields under other
 * names: the value range is minThrottle to maxThrottle, hasErrorRate follows useDshotTelemetry,
 * and hasTemperature follows useEscSensor.
 */
package fc.config;

/**
 * The motor config reply (131); the BTFL motors screen reads it as the model.MotorConfig it extends.
 */
public class MotorConfig extends model.MotorConfig implements e.ThrottleRange, q9.MotorConfig {
    /**
     * setMotorCount writes this field alone; none of the getters here return it.
     */
    public int motorCount;

    public void setMinCommand(int minCommand) {
        this.minCommand = minCommand;
    }

    public void setMotorPoles(int motorPoles) {
        this.motorPoles = motorPoles;
    }

    public void setUseDshotTelemetry(boolean useDshotTelemetry) {
        this.useDshotTelemetry = useDshotTelemetry;
    }

    public void setMotorCount(int motorCount) {
        this.motorCount = motorCount;
    }

    public void setMinThrottle(int minThrottle) {
        this.minThrottle = minThrottle;
    }

    public void setUseEscSensor(boolean useEscSensor) {
        this.useEscSensor = useEscSensor;
    }

    public void setMaxThrottle(int maxThrottle) {
        this.maxThrottle = maxThrottle;
    }

    public int getMaxValue() {
        return maxThrottle;
    }

    public int getMinValue() {
        return minThrottle;
    }

    public boolean hasErrorRate() {
        return useDshotTelemetry;
    }

    public boolean hasTemperature() {
        return useEscSensor;
    }
}
