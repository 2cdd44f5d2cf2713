/*
 * Adds mode lists and several channel fields to the inherited AuxChannel row, with accessors that
 * read or write those fields directly. The fallback accessors share storage with the inherited
 * status, so any other write to status also changes what getFallbackValue returns.
 */
package model;

import java.util.List;
import android.content.Context;

/**
 * A channel row of the Butterflight/EmuFlight failsafe tabs, shown and edited by ChannelModeAdapter
 * as the AuxChannel it extends: index and mode as there, the fallback value is the status (the
 * pulse the "Set" mode holds).
 */
public class ChannelFallback extends fc.config.AuxChannel {
    /**
     * The lists are kept by reference: each getter returns the same List the setter received, so
     * later changes to that list show up here. Each list is null until set.
     */
    public List<String> modeNames;
    public List<String> modes;
    /**
     * value and channelValue are separate fields. setValue touches neither channelValue nor
     * status.
     */
    public int value;
    public int fallbackMode;
    public int rcValue;
    public int channel;
    public String name;
    public int channelIndex;
    public int channelValue;

    /**
     * Hands the Context to the AuxChannel constructor only. The fields declared here start at 0 or
     * null.
     */
    public ChannelFallback(Context context) {
        super(context);
    }

    public List<String> getModeNames() {
        return modeNames;
    }

    public void setModeNames(List<String> modeNames) {
        this.modeNames = modeNames;
    }

    public List<String> getModes() {
        return modes;
    }

    public void setModes(List<String> modes) {
        this.modes = modes;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getFallbackValue() {
        return status;
    }

    public void setFallbackValue(int fallbackValue) {
        status = fallbackValue;
    }

    public int getFallbackMode() {
        return fallbackMode;
    }

    public void setFallbackMode(int fallbackMode) {
        this.fallbackMode = fallbackMode;
    }

    public void setRcValue(int rcValue) {
        this.rcValue = rcValue;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getChannelIndex() {
        return channelIndex;
    }

    public void setChannelIndex(int channelIndex) {
        this.channelIndex = channelIndex;
    }

    public void setChannelValue(int channelValue) {
        this.channelValue = channelValue;
    }
}
