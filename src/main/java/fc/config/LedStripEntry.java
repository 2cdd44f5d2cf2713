package fc.config;

import java.util.List;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class LedStripEntry {
    public int y;
    public int color;
    public int x;
    public int rawValue;
    public List functions;
    public List directions;
    public int extendedValue;

    public void setY(int y) {
        this.y = y;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setRawValue(int rawValue) {
        this.rawValue = rawValue;
    }

    public void setFunctions(List functions) {
        this.functions = functions;
    }

    public void setDirections(List directions) {
        this.directions = directions;
    }

    /** Keeps both raw words of the two-word LED layout. */
    public void setRawValues(int rawValue, int extendedValue) {
        this.rawValue = rawValue;
        this.extendedValue = extendedValue;
    }
}
