package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class LedModeColor {
    public int color;
    public int mode;
    public int direction;

    public void setColor(int color) {
        this.color = color;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }
}
