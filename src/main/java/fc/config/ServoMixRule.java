package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class ServoMixRule {
    public int target;
    public int input;
    public int rate;
    public int speed;
    public int condition;

    public ServoMixRule(int target, int input, int rate, int speed) {
        this.target = target;
        this.input = input;
        this.rate = rate;
        this.speed = speed;
    }

    public ServoMixRule(int target, int input, int rate, int speed, int condition) {
        this.target = target;
        this.input = input;
        this.rate = rate;
        this.speed = speed;
        this.condition = condition;
    }
}
