package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class NavSettings {
    public int gyroSyncDenominator;
    public int gyroSync;
    public int servoPwmRate;
    public int motorPwmProtocol;
    public int motorPwmRate;
    public int pidProcessDenominator;
    public int unsyncedPwm;

    public int getGyroSyncDenominator() {
        return gyroSyncDenominator;
    }

    public void setGyroSyncDenominator(int gyroSyncDenominator) {
        this.gyroSyncDenominator = gyroSyncDenominator;
    }

    public int getGyroSync() {
        return gyroSync;
    }

    public void setGyroSync(int gyroSync) {
        this.gyroSync = gyroSync;
    }

    public int getServoPwmRate() {
        return servoPwmRate;
    }

    public int getMotorPwmProtocol() {
        return motorPwmProtocol;
    }

    public int getMotorPwmRate() {
        return motorPwmRate;
    }

    public int getPidProcessDenominator() {
        return pidProcessDenominator;
    }

    public int getUnsyncedPwm() {
        return unsyncedPwm;
    }
}
