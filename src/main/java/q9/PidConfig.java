package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class PidConfig {
    public int angleLimit;
    public int maxVelHoriz;
    public int antiGravityThreshold;
    public int velIScale;
    public int manualClimbRate;
    public int setpointTransition;
    public int velDToIScale;
    public int vbatPidCompensation;
    public int setpointWeight;
    public int antiGravityGain;
    public int systemScale;
    public int sensitivity;
    public int maxClimbRate;
    public int manualSpeedDegree;
    public int velDScale;
    public int gyroSoftFilterScale;

    public int getAngleLimit() {
        return angleLimit;
    }

    public int getMaxVelHoriz() {
        return maxVelHoriz;
    }

    public int getAntiGravityThreshold() {
        return antiGravityThreshold;
    }

    public int getVelIScale() {
        return velIScale;
    }

    public int getManualClimbRate() {
        return manualClimbRate;
    }

    public int getSetpointTransition() {
        return setpointTransition;
    }

    public int getVelDToIScale() {
        return velDToIScale;
    }

    public int getVbatPidCompensation() {
        return vbatPidCompensation;
    }

    public int getSetpointWeight() {
        return setpointWeight;
    }

    public int getAntiGravityGain() {
        return antiGravityGain;
    }

    public int getSystemScale() {
        return systemScale;
    }

    public int getSensitivity() {
        return sensitivity;
    }

    public int getMaxClimbRate() {
        return maxClimbRate;
    }

    public int getManualSpeedDegree() {
        return manualSpeedDegree;
    }

    public int getVelDScale() {
        return velDScale;
    }

    public int getGyroSoftFilterScale() {
        return gyroSoftFilterScale;
    }
}
