package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class HsvColor {
    public int hue;
    public int saturation;
    public int value;
    public int brightness;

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

    public int getBrightness() {
        return brightness;
    }
}
