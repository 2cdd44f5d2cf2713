/*
 * Adds its own mixer type, direction and mixer id ints to model.MixerEvent; the fields are set
 * directly and read through the getters.
 */
package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class MixerEvent extends model.MixerEvent {
    public int mixerType;
    public int direction;
    public int mixerId;

    public int getMixerType() {
        return mixerType;
    }

    public int getDirection() {
        return direction;
    }

    public int getMixerId() {
        return mixerId;
    }
}
