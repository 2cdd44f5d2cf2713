/*
 * Describes one LED of a strip: its grid position, colour, function and direction lists,
 * parameters, and the raw mask words it was decoded from. decodeMask reads one word whose layout
 * depends on the firmware tag from MspProtocol and the API version from VersionUtils.
 * decodeMaskPair reads a two-word layout instead.
 */
package fc.config;

import app.config.VersionUtils;
import app.msp.MspProtocol;

import java.util.List;

public class LedStrip {
    public int color;
    public List directions;
    public List functions;
    public int mask;
    public int extendedMask;
    public int parameters;
    public int x;
    public int y;

    public int getColor() {
        return this.color;
    }

    public List<String> getDirections() {
        return this.directions;
    }

    public List<String> getFunctions() {
        return this.functions;
    }

    public int getMask() {
        return this.mask;
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDirections(List directions) {
        this.directions = directions;
    }

    public void setFunctions(List functions) {
        this.functions = functions;
    }

    public void decodeMask(int mask) {
        this.mask = mask;
        // y is bits 0–3 and x is bits 4–7; mask 0x35 gives y 5 and x 3.
        this.y = mask & 15;
        this.x = (mask >> 4) & 15;
        // Pelritra from API 1.46.0 on keeps the color at bit 22 and no parameters in this mask
        if (MspProtocol.getFirmwareTag().equals("BTFL") && VersionUtils.isVersionAtLeast("API", "1.46.0")) {
            this.color = (mask >> 22) & 15;
        } else {
            // Here colour is bits 18–21 and parameters bits 28–31. The other branch leaves
            // parameters as it was.
            this.color = (mask >> 18) & 15;
            this.parameters = (mask >> 28) & 15;
        }
    }

    public void decodeMaskPair(int mask, int extendedMask) {
        this.mask = mask;
        this.extendedMask = extendedMask;
        // Same x and y layout as decodeMask. Colour is bits 24–27 of the first word, and
        // parameters is bits 2–7 of the second, so extendedMask 0x14 gives 5.
        this.y = mask & 15;
        this.x = (mask >> 4) & 15;
        this.color = (mask >> 24) & 15;
        this.parameters = (extendedMask >> 2) & 63;
    }

    public void setMask(int mask) {
        this.mask = mask;
    }

    public void setParameters(int parameters) {
        this.parameters = parameters;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    @Override
    public String toString() {
        return "LEDStrip{y=" + this.y + ", x=" + this.x + ", functions=" + this.functions + ", color=" + this.color + ", directions=" + this.directions + ", parameters=" + this.parameters + ", mask=" + this.mask + '}';
    }

    // the oldest LED strip screen's names for the colour
    public int getColorIndex() {
        return getColor();
    }

    public void setColorIndex(int color) {
        setColor(color);
    }
}
