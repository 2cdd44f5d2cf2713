package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class MotorInfo {
    public String name;
    public int imageRes;
    public int reversedImageRes;

    public String getName() {
        return name;
    }

    public int getImageRes() {
        return imageRes;
    }

    public int getReversedImageRes() {
        return reversedImageRes;
    }
}
