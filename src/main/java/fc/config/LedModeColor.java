/*
 * Each setter stores its value in its own field and in one inherited coordinate, mode in x,
 * direction in y and color in z, which keeps both views in step. The index-named methods delegate
 * to getMode, getDirection, getColor and setColor, so they read and write the same values.
 */
package fc.config;

/**
 * One mode colour of the 127 reply. The BTFL LED strip screen reads it as the SeatLed it extends,
 * the INAV one as a Coords3 (mode, direction, color = x, y, z); each setter fills both.
 */
public class LedModeColor extends SeatLed {
    public int color;
    public int mode;
    public int direction;

    public void setColor(int color) {
        this.color = color;
        z = color;
    }

    public void setMode(int mode) {
        this.mode = mode;
        x = mode;
    }

    public void setDirection(int direction) {
        this.direction = direction;
        y = direction;
    }

    // the oldest LED strip screen's names
    public int getModeIndex() {
        return getMode();
    }

    public int getDirectionIndex() {
        return getDirection();
    }

    public int getColorIndex() {
        return getColor();
    }

    public void setColorIndex(int color) {
        setColor(color);
    }
}
