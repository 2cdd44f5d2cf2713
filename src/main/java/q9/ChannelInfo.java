/*
 * Gives read-only names to ModeRange's own boxId, start and end fields. Whatever last assigned
 * those public fields is what these getters return, with no conversion.
 */
package q9;

/**
 * A mode range (34) as the Butterflight modes tab reads it: the mode id is the box id, the range
 * start and end are the ModeRange's.
 */
public class ChannelInfo extends ModeRange {
    public int getModeId() {
        return boxId;
    }

    public int getRangeEnd() {
        return end;
    }

    public int getRangeStart() {
        return start;
    }
}
