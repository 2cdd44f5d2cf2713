package model;

import java.util.List;
import android.content.Context;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class ChannelFallback {
    public List<String> modeNames;
    public List<String> modes;
    public int value;
    public int fallbackValue;
    public int mode;
    public int fallbackMode;
    public int rcValue;
    public int channel;
    public String name;
    public int index;
    public int channelIndex;
    public int channelValue;

    public ChannelFallback(Context context) {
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
        return fallbackValue;
    }

    public void setFallbackValue(int fallbackValue) {
        this.fallbackValue = fallbackValue;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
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

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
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
