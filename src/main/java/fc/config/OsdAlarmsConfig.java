/*
 * Holds OSD alarm thresholds as ints: RSSI, flight time, altitude limits, distance, g-force and
 * its per-axis bounds, current, IMU and barometer temperature bounds, plus a negative-altitude
 * alarm value and a sensor alarm value. Every field has a setter that stores its argument without
 * checks, and there are no getters, so readers use the fields.
 */
package fc.config;

public class OsdAlarmsConfig {

    public int rssi;

    public int flyMinutes;

    public int maxAltitude;

    public int dist;

    public int maxNegAltitude;

    public int gforce;

    public int gforceAxisMin;

    public int gforceAxisMax;

    public int current;

    public int imuTempAlarmMin;

    public int imuTempAlarmMax;

    public int baroTempAlarmMin;

    public int baroTempAlarmMax;

    /**
     * maxNegAltitudeAlarm is a separate field from maxNegAltitude; each setter changes only its
     * own field.
     */
    public int maxNegAltitudeAlarm;

    public int sensorAlarm;

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setSensorAlarm(int sensorAlarm) {
        this.sensorAlarm = sensorAlarm;
    }

    public void setMaxNegAltitudeAlarm(int maxNegAltitudeAlarm) {
        this.maxNegAltitudeAlarm = maxNegAltitudeAlarm;
    }

    public void setMaxAltitude(int maxAltitude) {
        this.maxAltitude = maxAltitude;
    }

    public void setDist(int dist) {
        this.dist = dist;
    }

    public void setMaxNegAltitude(int maxNegAltitude) {
        this.maxNegAltitude = maxNegAltitude;
    }

    public void setGforce(int gforce) {
        this.gforce = gforce;
    }

    /**
     * The per-axis g-force minimum and maximum are stored independently, like the temperature
     * pairs; nothing orders them.
     */
    public void setGforceAxisMin(int gforceAxisMin) {
        this.gforceAxisMin = gforceAxisMin;
    }

    public void setGforceAxisMax(int gforceAxisMax) {
        this.gforceAxisMax = gforceAxisMax;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setImuTempAlarmMin(int imuTempAlarmMin) {
        this.imuTempAlarmMin = imuTempAlarmMin;
    }

    public void setImuTempAlarmMax(int imuTempAlarmMax) {
        this.imuTempAlarmMax = imuTempAlarmMax;
    }

    public void setBaroTempAlarmMin(int baroTempAlarmMin) {
        this.baroTempAlarmMin = baroTempAlarmMin;
    }

    public void setBaroTempAlarmMax(int baroTempAlarmMax) {
        this.baroTempAlarmMax = baroTempAlarmMax;
    }

    public void setFlyMinutes(int flyMinutes) {
        this.flyMinutes = flyMinutes;
    }

    /**
     * Prints thirteen of the fifteen fields with snake_case keys under the label
     * InavOSDAlarmsConfig; maxNegAltitudeAlarm and sensorAlarm are not included, so this text does
     * not show them.
     */
    @Override
    public String toString() {
        return "InavOSDAlarmsConfig{" +
                "rssi=" + rssi +
                ", fly_minutes=" + flyMinutes +
                ", max_altitude=" + maxAltitude +
                ", dist=" + dist +
                ", max_neg_altitude=" + maxNegAltitude +
                ", gforce=" + gforce +
                ", gforce_axis_min=" + gforceAxisMin +
                ", gforce_axis_max=" + gforceAxisMax +
                ", current=" + current +
                ", imu_temp_alarm_min=" + imuTempAlarmMin +
                ", imu_temp_alarm_max=" + imuTempAlarmMax +
                ", baro_temp_alarm_min=" + baroTempAlarmMin +
                ", baro_temp_alarm_max=" + baroTempAlarmMax +
                "}";
    }
}
