/*
 * Describes one servo mixer rule: a target index kept as text, an input source, a rate, a speed
 * and a box flag, all read through getters.
 */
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

    /**
     * The constructor sets four of the five fields. boxFlag stays 0 until its public field is
     * written.
     */
    public ServoMixerRule(int targetIndex, int inputSource, int rate, int speed) {
        // The index is stored as decimal text, so a rule built with 3 returns "3" from
        // getTargetIndex.
        this.targetIndex = String.valueOf(targetIndex);
        this.inputSource = inputSource;
        this.rate = rate;
        this.speed = speed;
    }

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
