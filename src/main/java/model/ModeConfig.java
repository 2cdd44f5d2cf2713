package model;

import android.content.Context;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class ModeConfig {
    public boolean dirty;
    public int start;
    public int channel;
    public int end;
    public boolean selected;
    public boolean enabled;
    public String label;
    public int modeId;
    public int boxId;
    public boolean active;
    public int secondaryId;
    public boolean hasSecondary;

    public ModeConfig(Context context) {
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setModeId(int modeId) {
        this.modeId = modeId;
    }

    public int getBoxId() {
        return boxId;
    }

    public boolean isActive() {
        return active;
    }

    public int getSecondaryId() {
        return secondaryId;
    }

    public boolean hasSecondary() {
        return hasSecondary;
    }
}
