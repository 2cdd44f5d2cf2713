/*
 * Renames inherited NavSettings fields for a second reader. The setters write straight into those
 * fields, so a value set here is the same one NavSettings code sees.
 */
package q9;

/**
 * The INAV advanced config reply (90) as the host's INAV outputs tab reads it (the configuration
 * tab's NavSettings): the motor protocol, ESC and servo refresh rates by its names.
 */
public class AdvancedConfig extends NavSettings {

    public int getProtocol() {
        return motorPwmProtocol;
    }

    public void setProtocol(int protocol) {
        motorPwmProtocol = protocol;
    }

    public int getServoRate() {
        return servoPwmRate;
    }

    public void setServoRate(int servoRate) {
        servoPwmRate = servoRate;
    }

    /**
     * ESC rate is motorPwmRate, not servoPwmRate; the two rates are separate fields.
     */
    public int getEscRate() {
        return motorPwmRate;
    }

    public void setEscRate(int escRate) {
        motorPwmRate = escRate;
    }

    public int getGyroSyncDenom() {
        return gyroSyncDenom;
    }

    public int getPidProcessDenom() {
        return pidProcessDenom;
    }
}
