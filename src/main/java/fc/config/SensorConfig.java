/*
 * Holds sensor hardware codes in two sets, a plain set and an INAV set, and mirrors each value
 * into a PidGains2 slot so screens that read the base type find it. The plain setters write rollP,
 * rollI and rollD directly, while the INAV setters go through the inherited setters. All three
 * read interfaces return only the plain set; the INAV values are reachable through the fields and
 * the base type.
 */
package fc.config;

/**
 * The sensor configuration reply (96). The INAV screens read it as the PidGains2 it extends, in
 * reply order: acc = yawI, baro = yawD, mag = pitchP, pitot = pitchI, rangefinder = pitchD,
 * optic flow = feedForward; the BTFL configuration screen reads acc, baro, mag as rollP, rollI,
 * rollD.
 */
public class SensorConfig extends PidGains2 implements e.SensorConfig, model.SensorFlags, q9.SensorInfo {
    public int magHardware;
    public int sonarHardware;
    public int inavAccHardware;
    public int baroHardware;
    public int inavBaroHardware;
    public int accHardware;
    public int inavMagHardware;
    public int opflowHardware;
    public int pitotHardware;
    public int rangefinderHardware;

    public void setMagHardware(int magHardware) {
        this.magHardware = magHardware;
        rollD = magHardware;
    }

    /**
     * setSonarHardware fills no mirror, so base-type readers never see the sonar value.
     */
    public void setSonarHardware(int sonarHardware) {
        this.sonarHardware = sonarHardware;
    }

    public void setInavAccHardware(int inavAccHardware) {
        this.inavAccHardware = inavAccHardware;
        // The INAV accelerometer lands in yawI, separate from rollP, so both sets can be stored
        // side by side without overwriting each other.
        setYawI(inavAccHardware);
    }

    public void setBaroHardware(int baroHardware) {
        this.baroHardware = baroHardware;
        rollI = baroHardware;
    }

    public void setInavBaroHardware(int inavBaroHardware) {
        this.inavBaroHardware = inavBaroHardware;
        setYawD(inavBaroHardware);
    }

    public void setAccHardware(int accHardware) {
        this.accHardware = accHardware;
        rollP = accHardware;
    }

    public void setInavMagHardware(int inavMagHardware) {
        this.inavMagHardware = inavMagHardware;
        setPitchP(inavMagHardware);
    }

    public void setOpflowHardware(int opflowHardware) {
        this.opflowHardware = opflowHardware;
        setFeedForward(opflowHardware);
    }

    public void setPitotHardware(int pitotHardware) {
        this.pitotHardware = pitotHardware;
        setPitchI(pitotHardware);
    }

    public void setRangefinderHardware(int rangefinderHardware) {
        this.rangefinderHardware = rangefinderHardware;
        setPitchD(rangefinderHardware);
    }

    // what the oldest screens read, as e.SensorConfig

    public int getAccelerometer() {
        // getAccelerometer, getAccHardware and getAccDisabled all return accHardware, and the baro
        // and mag getters pair up the same way.
        return accHardware;
    }

    public int getBarometer() {
        return baroHardware;
    }

    public int getMagnetometer() {
        return magHardware;
    }

    // what the Butterflight configuration tab reads, as model.SensorFlags

    public int getMagHardware() {
        return magHardware;
    }

    public int getAccHardware() {
        return accHardware;
    }

    public int getBaroHardware() {
        return baroHardware;
    }

    // what the EmuFlight configuration tab reads, as q9.SensorInfo

    public int getAccDisabled() {
        // These return the hardware codes unchanged; no separate disabled flag is derived.
        return accHardware;
    }

    public int getBaroDisabled() {
        return baroHardware;
    }

    public int getMagDisabled() {
        return magHardware;
    }
}
