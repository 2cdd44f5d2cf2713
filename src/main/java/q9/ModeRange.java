/*
 * Declares its own auxChannel, boxId, end and start on top of RcRange. They are public and set
 * directly, and the getters read them back unchanged.
 */
package q9;

/**
 * One mode range of the 34 reply as the Butterflight PinIO tab reads it (box id, aux channel, range
 * start and end in steps); the BTFL screens read it as the RcRange it extends.
 */
public class ModeRange extends fc.config.RcRange {
    public int auxChannel;
    public int boxId;
    public int end;
    public int start;

    public int getAuxChannel() {
        return auxChannel;
    }

    public int getBoxId() {
        return boxId;
    }

    public int getEnd() {
        return end;
    }

    public int getStart() {
        return start;
    }
}
