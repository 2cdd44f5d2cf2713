/*
 * Holds a colour as separate hue, saturation and value integers; no range is enforced and no
 * conversion to RGB happens here.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class HsvColor {
    public int value;
    public int saturation;
    public int hue;

    public int getValue() {
        return value;
    }

    public int getSaturation() {
        return saturation;
    }

    public int getHue() {
        return hue;
    }
}
