/*
 * Each setter keeps a local copy and forwards the value to an inherited OsdAlarmsConfig setter, so
 * the OSD screen reads what was received. The names do not always match: the temperature limits go
 * to the Alarm-named setters and distance goes to setDist. The two ADS-B distances are only stored
 * here.
 */
package fc.config;

/**
 * The OSD alarms reply (8212); the OSD screen reads and sends it as the OsdAlarmsConfig it extends.
 */
public class OsdAlarms extends OsdAlarmsConfig {
    /**
     * These fields duplicate the values forwarded to the parent; they change together only through
     * the setters below.
     */
    public short gforceAxisMax;
    public int maxAltitude;
    public short imuTempMin;
    public short gforceAxisMin;
    public short baroTempMax;
    public int distance;
    public int rssi;
    public int maxNegAltitude;
    public short imuTempMax;
    public short baroTempMin;
    public int current;
    public int adsbDistanceAlert;
    public int gforce;
    public int adsbDistanceWarning;
    public int flyMinutes;

    public void setGforceAxisMax(short gforceAxisMax) {
        this.gforceAxisMax = gforceAxisMax;
        // super. is required here: this method overrides setGforceAxisMax, so calling it without
        // super would call itself again until the stack overflows.
        super.setGforceAxisMax(gforceAxisMax);
    }

    public void setMaxAltitude(int maxAltitude) {
        this.maxAltitude = maxAltitude;
        super.setMaxAltitude(maxAltitude);
    }

    public void setImuTempMin(short imuTempMin) {
        this.imuTempMin = imuTempMin;
        // No super. is needed because the parent's setter has a different name.
        setImuTempAlarmMin(imuTempMin);
    }

    public void setGforceAxisMin(short gforceAxisMin) {
        this.gforceAxisMin = gforceAxisMin;
        super.setGforceAxisMin(gforceAxisMin);
    }

    public void setBaroTempMax(short baroTempMax) {
        this.baroTempMax = baroTempMax;
        setBaroTempAlarmMax(baroTempMax);
    }

    public void setDistance(int distance) {
        this.distance = distance;
        setDist(distance);
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
        super.setRssi(rssi);
    }

    public void setMaxNegAltitude(int maxNegAltitude) {
        this.maxNegAltitude = maxNegAltitude;
        super.setMaxNegAltitude(maxNegAltitude);
    }

    public void setImuTempMax(short imuTempMax) {
        this.imuTempMax = imuTempMax;
        setImuTempAlarmMax(imuTempMax);
    }

    public void setBaroTempMin(short baroTempMin) {
        this.baroTempMin = baroTempMin;
        setBaroTempAlarmMin(baroTempMin);
    }

    public void setCurrent(int current) {
        this.current = current;
        super.setCurrent(current);
    }

    public void setAdsbDistanceAlert(int adsbDistanceAlert) {
        // Not forwarded: only this local field holds the ADS-B alert distance, and the same is
        // true of the warning distance.
        this.adsbDistanceAlert = adsbDistanceAlert;
    }

    public void setGforce(int gforce) {
        this.gforce = gforce;
        super.setGforce(gforce);
    }

    public void setAdsbDistanceWarning(int adsbDistanceWarning) {
        this.adsbDistanceWarning = adsbDistanceWarning;
    }

    public void setFlyMinutes(int flyMinutes) {
        this.flyMinutes = flyMinutes;
        super.setFlyMinutes(flyMinutes);
    }
}
