package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class ServoMixerRule {
    public String targetIndex;
    public int rate;
    public int boxFlag;
    public int speed;
    public int inputSource;

    public String getTargetIndex() {
        return targetIndex;
    }

    public int getRate() {
        return rate;
    }

    public int getBoxFlag() {
        return boxFlag;
    }

    public int getSpeed() {
        return speed;
    }

    public int getInputSource() {
        return inputSource;
    }
}
