package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class OsdPreferences {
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
    }

    public void setVideoSystem(int videoSystem) {
        this.videoSystem = videoSystem;
    }

    public void setAhiReverseRoll(int ahiReverseRoll) {
        this.ahiReverseRoll = ahiReverseRoll;
    }

    public void setRightSidebarScroll(int rightSidebarScroll) {
        this.rightSidebarScroll = rightSidebarScroll;
    }

    public void setCrosshairsStyle(int crosshairsStyle) {
        this.crosshairsStyle = crosshairsStyle;
    }

    public void setSidebarScrollArrows(int sidebarScrollArrows) {
        this.sidebarScrollArrows = sidebarScrollArrows;
    }

    public void setLeftSidebarScroll(int leftSidebarScroll) {
        this.leftSidebarScroll = leftSidebarScroll;
    }

    public void setMainVoltageDecimals(int mainVoltageDecimals) {
        this.mainVoltageDecimals = mainVoltageDecimals;
    }

    public void setUnits(int units) {
        this.units = units;
    }
}
