/*
 * Describes one mixer type: name, image and reversed image, motor count, platform type, and two
 * flags. isSupported() and hasFlapsOption() both return false until a caller assigns the fields,
 * because neither has a setter or a default.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class MixerType {
    public String name;
    public int image;
    public boolean supported;
    public int motorCount;
    public int platformType;
    public int reversedImage;
    public boolean hasFlapsOption;

    public String getName() {
        return name;
    }

    public int getImage() {
        return image;
    }

    public boolean isSupported() {
        return supported;
    }

    public int getMotorCount() {
        return motorCount;
    }

    public int getPlatformType() {
        return platformType;
    }

    public int getReversedImage() {
        return reversedImage;
    }

    public boolean hasFlapsOption() {
        return hasFlapsOption;
    }
}
