/*
 * The getters return the four fields declared here as stored. getId and getChannel instead read
 * the inherited boxId and auxChannel, so they reflect whatever the superclass holds at the time of
 * the call.
 */
package model;

/**
 * A mode range (34) as the Butterflight failsafe and EmuFlight modes/failsafe tabs read it: the id
 * is the box id, the channel the aux channel. rcValue, name, value and index are plain fields.
 */
public class ChannelInfo extends q9.ChannelInfo {
    public int rcValue;
    public String name;
    public int value;
    public int index;

    public int getRcValue() {
        return rcValue;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    public int getIndex() {
        return index;
    }

    public int getId() {
        return boxId;
    }

    public int getChannel() {
        return auxChannel;
    }
}
