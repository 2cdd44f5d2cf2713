package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class ServoSettings {
    public int rssiChannel;
    public int gpsType;
    public int vbatMaxCell;
    public int currentOutput;
    public int failsafeThrottle;
    public int maxThrottle;
    public int gpsUbxSbas;
    public int reserved;
    public int gpsBaudrate;
    public int magDeclination;
    public int midRc;
    public int vbatWarningCell;
    public int gpsSbas;
    public int currentMeterOutput;
    public int vbatMinCell;
    public int minThrottle;
    public int vbatScale;
    public int minCommand;

    public int getRssiChannel() {
        return rssiChannel;
    }

    public int getGpsType() {
        return gpsType;
    }

    public int getVbatMaxCell() {
        return vbatMaxCell;
    }

    public int getCurrentOutput() {
        return currentOutput;
    }

    public int getFailsafeThrottle() {
        return failsafeThrottle;
    }

    public int getMaxThrottle() {
        return maxThrottle;
    }

    public int getGpsUbxSbas() {
        return gpsUbxSbas;
    }

    public int getReserved() {
        return reserved;
    }

    public int getGpsBaudrate() {
        return gpsBaudrate;
    }

    public int getMagDeclination() {
        return magDeclination;
    }

    public int getMidRc() {
        return midRc;
    }

    public int getVbatWarningCell() {
        return vbatWarningCell;
    }

    public int getGpsSbas() {
        return gpsSbas;
    }

    public int getCurrentMeterOutput() {
        return currentMeterOutput;
    }

    public int getVbatMinCell() {
        return vbatMinCell;
    }

    public int getMinThrottle() {
        return minThrottle;
    }

    public int getVbatScale() {
        return vbatScale;
    }

    public int getMinCommand() {
        return minCommand;
    }
}
