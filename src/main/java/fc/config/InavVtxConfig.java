package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class InavVtxConfig {
    public int power;
    public int deviceType;
    public int pitMode;
    public int lowPowerDisarm;
    public int channel;
    public int band;

    public void setPower(int power) {
        this.power = power;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setPitMode(int pitMode) {
        this.pitMode = pitMode;
    }

    public void setLowPowerDisarm(int lowPowerDisarm) {
        this.lowPowerDisarm = lowPowerDisarm;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setBand(int band) {
        this.band = band;
    }

    public boolean deviceReady;

    public void setDeviceReady(boolean deviceReady) {
        this.deviceReady = deviceReady;
    }

    public int frequency;

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int pitModeFrequency;

    public void setPitModeFrequency(int pitModeFrequency) {
        this.pitModeFrequency = pitModeFrequency;
    }

    public boolean tableAvailable;

    public void setTableAvailable(boolean tableAvailable) {
        this.tableAvailable = tableAvailable;
    }

    public int tableBands;

    public void setTableBands(int tableBands) {
        this.tableBands = tableBands;
    }

    public List tableChannels;

    public void setTableChannels(List tableChannels) {
        this.tableChannels = tableChannels;
    }

    public boolean tableClear;

    public void setTableClear(boolean tableClear) {
        this.tableClear = tableClear;
    }

    public int tablePowerLevels;

    public void setTablePowerLevels(int tablePowerLevels) {
        this.tablePowerLevels = tablePowerLevels;
    }
}
