/*
 * Collects integer settings for features, sensors, beeper, GPS, link type, failsafe, throttle
 * handling, an auxiliary mode with its channel index and RC range, servo range, and the active PID
 * and rate profile numbers. Each field has a setter that stores the argument as is and no getter,
 * so consumers read the public fields.
 */
package fc.config;

public class ControlModeConfig {

    /**
     * featureMask and sensorMask are whole ints; this class does not split them into bits, so any
     * bit meaning comes from the code that reads them.
     */
    public int featureMask;

    public int sensorMask;

    public int beeperMode;

    public int gpsMode;

    public int linkType;

    public int failsafeMode;

    public int throttleMode;

    public int channelIndex;

    public int auxMode;

    /**
     * rcRangeStart and rcRangeEnd are set independently; no check makes the start lie before the
     * end.
     */
    public int rcRangeStart;

    public int rcRangeEnd;

    public int servoRange;

    public int pidProfile;

    public int rateProfile;

    public void setFeatureMask(int featureMask) {
        this.featureMask = featureMask;
    }

    public void setSensorMask(int sensorMask) {
        this.sensorMask = sensorMask;
    }

    public void setBeeperMode(int beeperMode) {
        this.beeperMode = beeperMode;
    }

    public void setGpsMode(int gpsMode) {
        this.gpsMode = gpsMode;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public void setFailsafeMode(int failsafeMode) {
        this.failsafeMode = failsafeMode;
    }

    public void setThrottleMode(int throttleMode) {
        this.throttleMode = throttleMode;
    }

    public void setChannelIndex(int channelIndex) {
        this.channelIndex = channelIndex;
    }

    public void setAuxMode(int auxMode) {
        this.auxMode = auxMode;
    }

    public void setRcRangeStart(int rcRangeStart) {
        this.rcRangeStart = rcRangeStart;
    }

    public void setRcRangeEnd(int rcRangeEnd) {
        this.rcRangeEnd = rcRangeEnd;
    }

    public void setServoRange(int servoRange) {
        this.servoRange = servoRange;
    }

    public void setPidProfile(int pidProfile) {
        this.pidProfile = pidProfile;
    }

    public void setRateProfile(int rateProfile) {
        this.rateProfile = rateProfile;
    }
}
