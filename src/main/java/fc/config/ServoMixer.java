/*
 * Holds one servo mixing entry as eight integers, each with a setter and no getter, so readers use
 * the public fields.
 */
package fc.config;

public class ServoMixer {

    public int servoIndex;
    public int inputSource;
    public int rate;
    public int speed;
    public int min;
    public int max;
    public int trim;
    /**
     * reverse is an int rather than a boolean, and min, max and trim are stored without being
     * checked against one another.
     */
    public int reverse;

    public void setServoIndex(int servoIndex) {
        this.servoIndex = servoIndex;
    }

    public void setReverse(int reverse) {
        this.reverse = reverse;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setInputSource(int inputSource) {
        this.inputSource = inputSource;
    }

    public void setTrim(int trim) {
        this.trim = trim;
    }
}
