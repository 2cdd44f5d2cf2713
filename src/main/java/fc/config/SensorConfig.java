package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class SensorConfig {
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
    }

    public void setSonarHardware(int sonarHardware) {
        this.sonarHardware = sonarHardware;
    }

    public void setInavAccHardware(int inavAccHardware) {
        this.inavAccHardware = inavAccHardware;
    }

    public void setBaroHardware(int baroHardware) {
        this.baroHardware = baroHardware;
    }

    public void setInavBaroHardware(int inavBaroHardware) {
        this.inavBaroHardware = inavBaroHardware;
    }

    public void setAccHardware(int accHardware) {
        this.accHardware = accHardware;
    }

    public void setInavMagHardware(int inavMagHardware) {
        this.inavMagHardware = inavMagHardware;
    }

    public void setOpflowHardware(int opflowHardware) {
        this.opflowHardware = opflowHardware;
    }

    public void setPitotHardware(int pitotHardware) {
        this.pitotHardware = pitotHardware;
    }

    public void setRangefinderHardware(int rangefinderHardware) {
        this.rangefinderHardware = rangefinderHardware;
    }
}
