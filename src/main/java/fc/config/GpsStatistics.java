/*
 * Records six GPS link statistics as public ints. Each setter overwrites its field, and there are
 * no getters, so readers use the fields directly.
 */
package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class GpsStatistics {
    public int hdop;
    public int epv;
    public int messageDelta;
    public int eph;
    public int packetCount;
    public int timeouts;

    public void setHdop(int hdop) {
        this.hdop = hdop;
    }

    public void setEpv(int epv) {
        this.epv = epv;
    }

    public void setMessageDelta(int messageDelta) {
        this.messageDelta = messageDelta;
    }

    public void setEph(int eph) {
        this.eph = eph;
    }

    public void setPacketCount(int packetCount) {
        this.packetCount = packetCount;
    }

    public void setTimeouts(int timeouts) {
        this.timeouts = timeouts;
    }
}
