/*
 * Ties a receiver channel number to a function code and turns the channel number into a display
 * label. The label is plain English text when the firmware tag is "INAV" and a string resource
 * looked up by id otherwise. The setters for function, index and value write both the named field
 * and an inherited axis field, while the getters return only the named fields.
 */
package fc.config;

import android.content.Context;

import app.msp.MspProtocol;

/**
 * Pairs a receiver channel index with a function code; label is only filled once buildLabel runs.
 * As a mode range link (238) the BTFL modes screen reads it as AttitudeData: pitch = mode id (index),
 * roll = logic (function), yaw = linked mode (value).
 */
public class ChannelMapping extends AttitudeData {
    public int channel;
    public int function;
    public String label;

    public ChannelMapping() {
    }

    /**
     * Assigns the fields directly rather than through setFunction, so the inherited roll stays
     * unset until setFunction is called.
     */
    public ChannelMapping(int channel, int function) {
        this.channel = channel;
        this.function = function;
    }

    public int getFunction() {
        return function;
    }

    /**
     * Channels are zero-based: 0 to 3 are the sticks and anything higher is an extra channel. The
     * result is stored in label, which stays null until this runs and is not refreshed if channel
     * changes later.
     */
    public String buildLabel(Context context){
        if (MspProtocol.getFirmwareTag().equals("INAV")){
            switch (channel){
                case 0:
                    label = "Roll";
                    break;
                case 1:
                    label="Pitch";
                    break;
                case 2:
                    label="Yaw";
                    break;
                case 3:
                    label="Throttle";
                    break;
                default:
                    // Counts from one for display, so channel 4 becomes "CH 5".
                    label="CH "+(channel+1);
            }
        }else{
            switch (channel){
                case 0:
                    label=context.getString(2131888864);
                    break;
                case 1:
                    label=context.getString(2131888863);
                    break;
                case 2:
                    label=context.getString(2131888866);
                    break;
                case 3:
                    label=context.getString(2131888865);
                    break;
                default:
                    // Numbers the extra channels after the four sticks, so channel 4 becomes "AUX
                    // 1" and channel 7 becomes "AUX 4".
                    label="AUX "+(channel-3);
            }
        }
        return label;
    }

    public int getChannel() {
        return channel;
    }

    public void setFunction(int function) {
        this.function = function;
        roll = function;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int index;

    public void setIndex(int index) {
        this.index = index;
        pitch = index;
    }

    public int value;

    public void setValue(int value) {
        this.value = value;
        yaw = value;
    }

    public int getRcValue() {
        return value;
    }

    public int getChannelIndex() {
        return index;
    }
}
