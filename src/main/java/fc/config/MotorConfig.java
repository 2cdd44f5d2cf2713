package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class MotorConfig {
    public int minCommand;
    public int motorPoles;
    public boolean useDshotTelemetry;
    public int motorCount;
    public int minThrottle;
    public boolean useEscSensor;
    public int maxThrottle;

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
}
