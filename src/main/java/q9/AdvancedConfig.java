package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class AdvancedConfig {
    public int protocol;
    public int servoRate;
    public int escRate;
    public int gyroSync;
    public int gyroSyncDenom;
    public int pidProcessDenom;
    public int unsyncedPwm;

    public int getProtocol() {
        return protocol;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public int getServoRate() {
        return servoRate;
    }

    public void setServoRate(int servoRate) {
        this.servoRate = servoRate;
    }

    public int getEscRate() {
        return escRate;
    }

    public void setEscRate(int escRate) {
        this.escRate = escRate;
    }

    public int getGyroSync() {
        return gyroSync;
    }

    public int getGyroSyncDenom() {
        return gyroSyncDenom;
    }

    public int getPidProcessDenom() {
        return pidProcessDenom;
    }

    public int getUnsyncedPwm() {
        return unsyncedPwm;
    }
}
