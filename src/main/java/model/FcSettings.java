/*
 * Holds alarm thresholds and temperature and G-force limits as ints, each with a getter and a
 * setter that assign and return the field unchanged. Fields whose names start with a capital G
 * keep that spelling in their accessors, so getGForceAlarm returns GForceAlarm.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class FcSettings {
    public int flyTimeAlarm;
    /**
     * imuTempMin and imuTempMax are set separately; a caller may store a minimum above the
     * maximum, and neither setter checks the pair.
     */
    public int imuTempMin;
    public int GForceAlarm;
    public int imuTempMax;
    /**
     * GForceAxisMax pairs with GForceAxisMin further down; the two are declared apart and share no
     * link in code.
     */
    public int GForceAxisMax;
    public int distanceAlarm;
    public int rssiAlarm;
    /**
     * baroTempMin and baroTempMax form the same kind of independent pair, read back exactly as
     * stored.
     */
    public int baroTempMin;
    public int altitudeAlarm;
    public int baroTempMax;
    public int GForceAxisMin;
    public int currentAlarm;
    /**
     * negativeAltitudeAlarm and altitudeAlarm are separate fields; setting one never affects the
     * other.
     */
    public int negativeAltitudeAlarm;

    public int getFlyTimeAlarm() {
        return flyTimeAlarm;
    }

    public void setFlyTimeAlarm(int flyTimeAlarm) {
        this.flyTimeAlarm = flyTimeAlarm;
    }

    public int getImuTempMin() {
        return imuTempMin;
    }

    public void setImuTempMin(int imuTempMin) {
        this.imuTempMin = imuTempMin;
    }

    public int getGForceAlarm() {
        return GForceAlarm;
    }

    /**
     * The parameter shadows the field of the same name, so the this qualifier is required; without
     * it the assignment would write the parameter to itself and leave the field unchanged.
     */
    public void setGForceAlarm(int GForceAlarm) {
        this.GForceAlarm = GForceAlarm;
    }

    public int getImuTempMax() {
        return imuTempMax;
    }

    public void setImuTempMax(int imuTempMax) {
        this.imuTempMax = imuTempMax;
    }

    public int getGForceAxisMax() {
        return GForceAxisMax;
    }

    public void setGForceAxisMax(int GForceAxisMax) {
        this.GForceAxisMax = GForceAxisMax;
    }

    public int getDistanceAlarm() {
        return distanceAlarm;
    }

    public void setDistanceAlarm(int distanceAlarm) {
        this.distanceAlarm = distanceAlarm;
    }

    public int getRssiAlarm() {
        return rssiAlarm;
    }

    public void setRssiAlarm(int rssiAlarm) {
        this.rssiAlarm = rssiAlarm;
    }

    public int getBaroTempMin() {
        return baroTempMin;
    }

    public void setBaroTempMin(int baroTempMin) {
        this.baroTempMin = baroTempMin;
    }

    public int getAltitudeAlarm() {
        return altitudeAlarm;
    }

    public void setAltitudeAlarm(int altitudeAlarm) {
        this.altitudeAlarm = altitudeAlarm;
    }

    public int getBaroTempMax() {
        return baroTempMax;
    }

    public void setBaroTempMax(int baroTempMax) {
        this.baroTempMax = baroTempMax;
    }

    public int getGForceAxisMin() {
        return GForceAxisMin;
    }

    public void setGForceAxisMin(int GForceAxisMin) {
        this.GForceAxisMin = GForceAxisMin;
    }

    public int getCurrentAlarm() {
        return currentAlarm;
    }

    public void setCurrentAlarm(int currentAlarm) {
        this.currentAlarm = currentAlarm;
    }

    public int getNegativeAltitudeAlarm() {
        return negativeAltitudeAlarm;
    }

    public void setNegativeAltitudeAlarm(int negativeAltitudeAlarm) {
        this.negativeAltitudeAlarm = negativeAltitudeAlarm;
    }
}
