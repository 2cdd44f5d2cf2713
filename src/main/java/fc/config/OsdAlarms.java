package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class OsdAlarms {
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
    }

    public void setMaxAltitude(int maxAltitude) {
        this.maxAltitude = maxAltitude;
    }

    public void setImuTempMin(short imuTempMin) {
        this.imuTempMin = imuTempMin;
    }

    public void setGforceAxisMin(short gforceAxisMin) {
        this.gforceAxisMin = gforceAxisMin;
    }

    public void setBaroTempMax(short baroTempMax) {
        this.baroTempMax = baroTempMax;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setMaxNegAltitude(int maxNegAltitude) {
        this.maxNegAltitude = maxNegAltitude;
    }

    public void setImuTempMax(short imuTempMax) {
        this.imuTempMax = imuTempMax;
    }

    public void setBaroTempMin(short baroTempMin) {
        this.baroTempMin = baroTempMin;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setAdsbDistanceAlert(int adsbDistanceAlert) {
        this.adsbDistanceAlert = adsbDistanceAlert;
    }

    public void setGforce(int gforce) {
        this.gforce = gforce;
    }

    public void setAdsbDistanceWarning(int adsbDistanceWarning) {
        this.adsbDistanceWarning = adsbDistanceWarning;
    }

    public void setFlyMinutes(int flyMinutes) {
        this.flyMinutes = flyMinutes;
    }
}
