/*
 * Names a mixer and carries two image ints and their reversed counterparts. image and imageRes,
 * and likewise reversedImage and reversedImageRes, are separate fields, so filling one of a pair
 * leaves the other at 0.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class MixerItem {
    public int reversedImage;
    public int reversedImageRes;
    public String name;
    public int image;
    public int imageRes;

    public int getReversedImage() {
        return reversedImage;
    }

    public int getReversedImageRes() {
        return reversedImageRes;
    }

    public String getName() {
        return name;
    }

    public int getImage() {
        return image;
    }

    public int getImageRes() {
        return imageRes;
    }
}
