package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class MixerEvent {
    public int mixerType;
    public int mixer;
    public int direction;
    public int mixerId;
    public int reversed;

    public int getMixerType() {
        return mixerType;
    }

    public int getMixer() {
        return mixer;
    }

    public int getDirection() {
        return direction;
    }

    public int getMixerId() {
        return mixerId;
    }

    public int getReversed() {
        return reversed;
    }
}
