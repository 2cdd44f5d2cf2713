/*
 * Holds fifteen GPS-related integers, each with a getter and setter that store and return the
 * value as given. Nothing here validates or converts values, so the meaning and allowed range of
 * each number rest with the code that fills and reads the object.
 */
package fc.config;

public class GpsSettings {

    /**
     * The first five fields cover provider, SBAS mode, auto-config, auto-baud and position hold;
     * like the rest they start at 0 until a setter or direct write changes them.
     */
    public int gpsProvider;
    public int gpsSbasMode;
    public int gpsAutoConfig;
    public int gpsAutoBaud;
    public int gpsPosHold;
    /**
     * The ten rescue fields are independent integers; nothing ties gpsRescueInitAlt to
     * gpsRescueAlt or gpsRescueAngle to gpsRescueAngleMax, so such pairs stay consistent only if
     * callers set them that way.
     */
    public int gpsRescueAlt;
    public int gpsRescueAngle;
    public int gpsRescueVel;
    public int gpsRescueThrottle;
    public int gpsRescueDescend;
    public int gpsRescueMinSats;
    public int gpsRescueInitAlt;
    public int gpsRescueAngleMax;
    public int gpsRescueLand;
    public int gpsRescueRth;

    /**
     * Setters keep any int, negatives included; for example setGpsRescueMinSats(-1) stores -1.
     */
    public void setGpsRescueVel(int gpsRescueVel) {
        this.gpsRescueVel = gpsRescueVel;
    }

    public void setGpsRescueAngle(int gpsRescueAngle) {
        this.gpsRescueAngle = gpsRescueAngle;
    }

    public void setGpsRescueAlt(int gpsRescueAlt) {
        this.gpsRescueAlt = gpsRescueAlt;
    }

    public void setGpsPosHold(int gpsPosHold) {
        this.gpsPosHold = gpsPosHold;
    }

    /**
     * Getters return the stored int directly; if no setter has been called they return 0.
     */
    public int getGpsRescueInitAlt() {
        return this.gpsRescueInitAlt;
    }

    public int getGpsRescueAngleMax() {
        return this.gpsRescueAngleMax;
    }

    public int getGpsProvider() {
        return this.gpsProvider;
    }

    public int getGpsRescueDescend() {
        return this.gpsRescueDescend;
    }

    public int getGpsRescueMinSats() {
        return this.gpsRescueMinSats;
    }

    public int getGpsAutoConfig() {
        return this.gpsAutoConfig;
    }

    public int getGpsAutoBaud() {
        return this.gpsAutoBaud;
    }

    public int getGpsRescueRth() {
        return this.gpsRescueRth;
    }

    public int getGpsRescueThrottle() {
        return this.gpsRescueThrottle;
    }

    public int getGpsRescueLand() {
        return this.gpsRescueLand;
    }

    public int getGpsSbasMode() {
        return this.gpsSbasMode;
    }

    public int getGpsRescueVel() {
        return this.gpsRescueVel;
    }

    public int getGpsRescueAngle() {
        return this.gpsRescueAngle;
    }

    public int getGpsRescueAlt() {
        return this.gpsRescueAlt;
    }

    public int getGpsPosHold() {
        return this.gpsPosHold;
    }

    /**
     * Because every field is public, a direct assignment such as gpsProvider = 2 has the same
     * effect as setGpsProvider(2).
     */
    public void setGpsRescueInitAlt(int gpsRescueInitAlt) {
        this.gpsRescueInitAlt = gpsRescueInitAlt;
    }

    public void setGpsRescueAngleMax(int gpsRescueAngleMax) {
        this.gpsRescueAngleMax = gpsRescueAngleMax;
    }

    public void setGpsProvider(int gpsProvider) {
        this.gpsProvider = gpsProvider;
    }

    public void setGpsRescueDescend(int gpsRescueDescend) {
        this.gpsRescueDescend = gpsRescueDescend;
    }

    public void setGpsRescueMinSats(int gpsRescueMinSats) {
        this.gpsRescueMinSats = gpsRescueMinSats;
    }

    public void setGpsAutoConfig(int gpsAutoConfig) {
        this.gpsAutoConfig = gpsAutoConfig;
    }

    public void setGpsAutoBaud(int gpsAutoBaud) {
        this.gpsAutoBaud = gpsAutoBaud;
    }

    public void setGpsRescueRth(int gpsRescueRth) {
        this.gpsRescueRth = gpsRescueRth;
    }

    public void setGpsRescueThrottle(int gpsRescueThrottle) {
        this.gpsRescueThrottle = gpsRescueThrottle;
    }

    public void setGpsRescueLand(int gpsRescueLand) {
        this.gpsRescueLand = gpsRescueLand;
    }

    public void setGpsSbasMode(int gpsSbasMode) {
        this.gpsSbasMode = gpsSbasMode;
    }
}
