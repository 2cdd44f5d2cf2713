/*
 * Ties one LED to a colour, a function, a mode and a direction, each held as an int. Only color
 * and colorIndex have setters; functionIndex, mode, modeIndex and direction are written through
 * the public fields. color and colorIndex are separate fields, so setting one does not change the
 * other.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class LedBinding {
    public int color;
    public int colorIndex;
    public int functionIndex;
    public int mode;
    public int modeIndex;
    public int direction;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColorIndex() {
        return colorIndex;
    }

    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    public int getFunctionIndex() {
        return functionIndex;
    }

    public int getMode() {
        return mode;
    }

    public int getModeIndex() {
        return modeIndex;
    }

    public int getDirection() {
        return direction;
    }
}
