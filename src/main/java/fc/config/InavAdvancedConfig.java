/*
 * Groups seven motor, servo and loop-timing settings as public ints with setters only; readers
 * take the fields directly.
 */
package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class InavAdvancedConfig {
    public int servoPwmRate;
    public int motorPwmProtocol;
    public int gyroSync;
    /**
     * Both denominators are stored without a zero check, and 0 is also their value before the
     * setter runs, so a reader that divides by them has to handle 0.
     */
    public int gyroSyncDenom;
    public int pidProcessDenom;
    public int useUnsyncedPwm;
    public int motorPwmRate;

    public void setServoPwmRate(int servoPwmRate) {
        this.servoPwmRate = servoPwmRate;
    }

    public void setMotorPwmProtocol(int motorPwmProtocol) {
        this.motorPwmProtocol = motorPwmProtocol;
    }

    public void setGyroSync(int gyroSync) {
        this.gyroSync = gyroSync;
    }

    public void setGyroSyncDenom(int gyroSyncDenom) {
        this.gyroSyncDenom = gyroSyncDenom;
    }

    public void setPidProcessDenom(int pidProcessDenom) {
        this.pidProcessDenom = pidProcessDenom;
    }

    public void setUseUnsyncedPwm(int useUnsyncedPwm) {
        this.useUnsyncedPwm = useUnsyncedPwm;
    }

    public void setMotorPwmRate(int motorPwmRate) {
        this.motorPwmRate = motorPwmRate;
    }
}
