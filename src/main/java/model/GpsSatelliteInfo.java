/*
 * Describes one satellite's signal readings plus an hdop value as public int fields with getters
 * only. With no setters, callers assign the fields directly, and any field left unassigned reads
 * 0.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class GpsSatelliteInfo {
    public int snr;
    public int satelliteId;
    public int prn;
    public int signalStrength;
    public int quality;
    public int signalLevel;
    public int hdop;

    public int getSnr() {
        return snr;
    }

    public int getSatelliteId() {
        return satelliteId;
    }

    public int getPrn() {
        return prn;
    }

    public int getSignalStrength() {
        return signalStrength;
    }

    public int getQuality() {
        return quality;
    }

    public int getSignalLevel() {
        return signalLevel;
    }

    public int getHdop() {
        return hdop;
    }
}
