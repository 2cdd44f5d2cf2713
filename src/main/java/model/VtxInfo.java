/*
 * Holds a VTX state: the table's power, band and channel counts, the current band, channel, power
 * and frequency, pit mode and its frequency, low-power disarm, device type, and two table flags.
 * Only the three counts have setters. The other fields are written directly and read through
 * getters or is-methods.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class VtxInfo {
    public int powerCount;
    public int bandCount;
    public int channelCount;
    public int lowPowerDisarm;
    /**
     * frequency is stored apart from band and channel. Writing one never updates the others, so a
     * caller filling this must set all of them.
     */
    public int frequency;
    public int band;
    /**
     * pitMode, tableAvailable and tableClear are booleans, unlike the int lowPowerDisarm.
     */
    public boolean pitMode;
    public boolean tableAvailable;
    public int power;
    public int deviceType;
    public int pitModeFrequency;
    public int channel;
    public boolean tableClear;

    public int getPowerCount() {
        return powerCount;
    }

    public void setPowerCount(int powerCount) {
        this.powerCount = powerCount;
    }

    public int getBandCount() {
        return bandCount;
    }

    public void setBandCount(int bandCount) {
        this.bandCount = bandCount;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public int getLowPowerDisarm() {
        return lowPowerDisarm;
    }

    public int getFrequency() {
        return frequency;
    }

    public int getBand() {
        return band;
    }

    public boolean isPitMode() {
        return pitMode;
    }

    public boolean isTableAvailable() {
        return tableAvailable;
    }

    public int getPower() {
        return power;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getPitModeFrequency() {
        return pitModeFrequency;
    }

    public int getChannel() {
        return channel;
    }

    public boolean isTableClear() {
        return tableClear;
    }
}
