/*
 * Holds display options as ints: the video system, the crosshair style, the sidebar scroll arrows,
 * the left and right sidebar scroll, the units, the statistics energy unit, the main voltage
 * decimals and ahiReverseRoll. The first six have getters and setters. The last three have getters
 * only, so they change only through their public fields.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class VideoSettings {
    public int videoSystem;
    public int crosshairsStyle;
    public int sidebarScrollArrows;
    public int leftSidebarScroll;
    public int rightSidebarScroll;
    public int units;
    public int statsEnergyUnit;
    public int mainVoltageDecimals;
    /**
     * ahiReverseRoll is an int rather than a boolean. The exact number written is what
     * getAhiReverseRoll returns.
     */
    public int ahiReverseRoll;

    public int getVideoSystem() {
        return videoSystem;
    }

    public void setVideoSystem(int videoSystem) {
        this.videoSystem = videoSystem;
    }

    public int getCrosshairsStyle() {
        return crosshairsStyle;
    }

    public void setCrosshairsStyle(int crosshairsStyle) {
        this.crosshairsStyle = crosshairsStyle;
    }

    public int getSidebarScrollArrows() {
        return sidebarScrollArrows;
    }

    public void setSidebarScrollArrows(int sidebarScrollArrows) {
        this.sidebarScrollArrows = sidebarScrollArrows;
    }

    public int getLeftSidebarScroll() {
        return leftSidebarScroll;
    }

    public void setLeftSidebarScroll(int leftSidebarScroll) {
        this.leftSidebarScroll = leftSidebarScroll;
    }

    public int getRightSidebarScroll() {
        return rightSidebarScroll;
    }

    public void setRightSidebarScroll(int rightSidebarScroll) {
        this.rightSidebarScroll = rightSidebarScroll;
    }

    public int getUnits() {
        return units;
    }

    public void setUnits(int units) {
        this.units = units;
    }

    /**
     * From here on there are no setters: statsEnergyUnit, mainVoltageDecimals and ahiReverseRoll
     * are filled by writing the fields directly.
     */
    public int getStatsEnergyUnit() {
        return statsEnergyUnit;
    }

    public int getMainVoltageDecimals() {
        return mainVoltageDecimals;
    }

    public int getAhiReverseRoll() {
        return ahiReverseRoll;
    }
}
