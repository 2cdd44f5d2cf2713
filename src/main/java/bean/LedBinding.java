/*
 * Holds one LED's colorIndex, modeIndex and direction as ints. Only colorIndex has a setter, so
 * the other two are written through their public fields.
 */
package bean;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class LedBinding {
    public int colorIndex;
    public int modeIndex;
    public int direction;

    public int getColorIndex() {
        return colorIndex;
    }

    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    public int getModeIndex() {
        return modeIndex;
    }

    public int getDirection() {
        return direction;
    }
}
