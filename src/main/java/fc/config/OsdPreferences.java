/*
 * Each of the nine setters stores a preference under its own name and passes it to one
 * ChannelSettings setter. The pairing follows the reply's position, not the meaning of the field,
 * so setUnits lands in scale and setStatsEnergyUnit in deadband. A new preference must go to the
 * slot that matches its place in the reply, or the screen will send the values back out of order.
 */
package fc.config;

/**
 * The OSD preferences reply (8214); the OSD screen reads and sends it as the ChannelSettings it
 * extends, in reply order: mode, maxOutput, rate, expo, limit, offset, minOutput, scale, deadband.
 */
public class OsdPreferences extends ChannelSettings {
    public int statsEnergyUnit;
    public int videoSystem;
    public int ahiReverseRoll;
    public int rightSidebarScroll;
    public int crosshairsStyle;
    public int sidebarScrollArrows;
    public int leftSidebarScroll;
    public int mainVoltageDecimals;
    public int units;

    public void setStatsEnergyUnit(int statsEnergyUnit) {
        this.statsEnergyUnit = statsEnergyUnit;
        setDeadband(statsEnergyUnit);
    }

    public void setVideoSystem(int videoSystem) {
        this.videoSystem = videoSystem;
        setMode(videoSystem);
    }

    public void setAhiReverseRoll(int ahiReverseRoll) {
        this.ahiReverseRoll = ahiReverseRoll;
        setRate(ahiReverseRoll);
    }

    public void setRightSidebarScroll(int rightSidebarScroll) {
        this.rightSidebarScroll = rightSidebarScroll;
        setOffset(rightSidebarScroll);
    }

    public void setCrosshairsStyle(int crosshairsStyle) {
        this.crosshairsStyle = crosshairsStyle;
        setExpo(crosshairsStyle);
    }

    public void setSidebarScrollArrows(int sidebarScrollArrows) {
        this.sidebarScrollArrows = sidebarScrollArrows;
        setMinOutput(sidebarScrollArrows);
    }

    public void setLeftSidebarScroll(int leftSidebarScroll) {
        this.leftSidebarScroll = leftSidebarScroll;
        setLimit(leftSidebarScroll);
    }

    public void setMainVoltageDecimals(int mainVoltageDecimals) {
        this.mainVoltageDecimals = mainVoltageDecimals;
        setMaxOutput(mainVoltageDecimals);
    }

    public void setUnits(int units) {
        this.units = units;
        // units goes to scale unchanged; nothing here treats it as a scale factor.
        setScale(units);
    }
}
