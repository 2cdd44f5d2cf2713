/*
 * Holds throttle limits, RC midpoint, GPS, RSSI channel and current meter output values as public
 * ints. Many names match BatteryConfig, but this is a separate class with no link to it. There are
 * no setters: callers assign the fields, and each getter returns the field as is, or 0 if it was
 * never set.
 */
package bean;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class BoardConfig {
    public int rssiChannel;
    public int gpsType;
    public int failsafeThrottle;
    public int maxThrottle;
    /**
     * This is gpsSbasMode in BatteryConfig; copying between the two classes means mapping this
     * field by hand.
     */
    public int gpsUbxSbas;
    public int reserved;
    public int gpsBaudrate;
    public int magDeclination;
    public int midRc;
    public int currentMeterOutput;
    public int minThrottle;
    public int minCommand;

    public int getRssiChannel() {
        return rssiChannel;
    }

    public int getGpsType() {
        return gpsType;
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

    public int getCurrentMeterOutput() {
        return currentMeterOutput;
    }

    public int getMinThrottle() {
        return minThrottle;
    }

    public int getMinCommand() {
        return minCommand;
    }
}
