/*
 * Holds one colour's three components as public ints with getters and setters; the no-argument
 * constructor leaves all three at 0 for callers that fill them in afterwards.
 */
package fc.config;

/**
 * One LED palette colour as hue, saturation and value (brightness), stored as the device sends
 * them.
 */
public class HsvColor {
    /**
     * Components are stored without range checks, so an out-of-range hue or saturation is kept as
     * given.
     */
    public int hue;
    public int saturation;
    public int value;

    public HsvColor() {
    }

    public HsvColor(int hue, int saturation, int value) {
        this.hue = hue;
        this.saturation = saturation;
        this.value = value;
    }

    public int getHue() {
        return hue;
    }

    public void setHue(int hue) {
        this.hue = hue;
    }

    public int getSaturation() {
        return saturation;
    }

    public void setSaturation(int saturation) {
        this.saturation = saturation;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    /** The HSV value is the colour's brightness. */
    public int getBrightness() {
        return value;
    }
}
