/*
 * Holds eight integer PID loop and filter settings, each with a setter and no getter, so readers
 * take the public fields. toString prints all eight in declaration order for logs.
 */
package fc.config;

public class PidConfig {
    /**
     * All fields start at zero until set, and nothing here checks ranges.
     */
    public int asynchronousMode;
    public int accelerometerTaskFrequency;
    public int attitudeTaskFrequency;
    public int magHoldRateLimit;
    public int magHoldErrorLpfFrequency;
    public int yawJumpPreventionLimit;
    public int gyroscopeLpf;
    public int accSoftLpfHz;

    public void setAccSoftLpfHz(int accSoftLpfHz) {
        this.accSoftLpfHz = accSoftLpfHz;
    }

    public void setAccelerometerTaskFrequency(int accelerometerTaskFrequency) {
        this.accelerometerTaskFrequency = accelerometerTaskFrequency;
    }

    public void setAsynchronousMode(int asynchronousMode) {
        this.asynchronousMode = asynchronousMode;
    }

    public void setAttitudeTaskFrequency(int attitudeTaskFrequency) {
        this.attitudeTaskFrequency = attitudeTaskFrequency;
    }

    public void setGyroscopeLpf(int gyroscopeLpf) {
        this.gyroscopeLpf = gyroscopeLpf;
    }

    public void setMagHoldErrorLpfFrequency(int magHoldErrorLpfFrequency) {
        this.magHoldErrorLpfFrequency = magHoldErrorLpfFrequency;
    }

    public void setMagHoldRateLimit(int magHoldRateLimit) {
        this.magHoldRateLimit = magHoldRateLimit;
    }

    public void setYawJumpPreventionLimit(int yawJumpPreventionLimit) {
        this.yawJumpPreventionLimit = yawJumpPreventionLimit;
    }

    /**
     * The field list here is written by hand, so a field added to the class does not appear until
     * it is added to this text as well.
     */
    @Override
    public String toString() {
        return "INAVPIDConfig{" +
                "asynchronousMode=" + asynchronousMode +
                ", accelerometerTaskFrequency=" + accelerometerTaskFrequency +
                ", attitudeTaskFrequency=" + attitudeTaskFrequency +
                ", magHoldRateLimit=" + magHoldRateLimit +
                ", magHoldErrorLpfFrequency=" + magHoldErrorLpfFrequency +
                ", yawJumpPreventionLimit=" + yawJumpPreventionLimit +
                ", gyroscopeLpf=" + gyroscopeLpf +
                ", accSoftLpfHz=" + accSoftLpfHz +
                '}';
    }
}
