package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class MotorInfo {
    public String name;
    public int image;
    public int reversedImage;

    public String getName() {
        return name;
    }

    public int getImage() {
        return image;
    }

    public int getReversedImage() {
        return reversedImage;
    }
}
