/*
 * Holds eight OSD element positions as integers, each written by a setter; with no getters,
 * readers use the public fields.
 */
package fc.config;

public class OsdLayout {

    /**
     * Every position starts at 0 until set, and setters store values without decoding or bounds
     * checks.
     */
    public int altitudePos;
    public int voltagePos;
    public int rssiPos;
    public int currentPos;
    public int timerPos;
    public int gpsPos;
    public int horizonPos;
    public int crosshairPos;

    public void setCrosshairPos(int crosshairPos) {
        this.crosshairPos = crosshairPos;
    }

    public void setGpsPos(int gpsPos) {
        this.gpsPos = gpsPos;
    }

    public void setRssiPos(int rssiPos) {
        this.rssiPos = rssiPos;
    }

    public void setTimerPos(int timerPos) {
        this.timerPos = timerPos;
    }

    public void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
    }

    public void setVoltagePos(int voltagePos) {
        this.voltagePos = voltagePos;
    }

    public void setHorizonPos(int horizonPos) {
        this.horizonPos = horizonPos;
    }

    public void setAltitudePos(int altitudePos) {
        this.altitudePos = altitudePos;
    }
}
