/*
 * Wraps fc.config.ModeEntity with other accessor names and adds a dirty flag and an optional
 * secondary id. Most methods read or write inherited fields directly rather than keeping copies,
 * so a change made through either name is seen through the other.
 */
package model;

import android.content.Context;

/**
 * A row of the EmuFlight modes tab, shown and edited by ModeListAdapter as the ModeEntity it
 * extends: box id = modeId, label = modeName, start/end in steps, channel (one based, 0 = AUTO) =
 * auxChannelIndex, enabled and active (the row holds a range) = addRange, selected (the mode is on)
 * = bitStatus.
 */
public class ModeConfig extends fc.config.ModeEntity {
    public boolean dirty;
    public int secondaryId;
    public boolean hasSecondary;

    public ModeConfig(Context context) {
        super(context);
    }

    /**
     * Overrides the parent's row factory and passes on the same context, so rows made through it
     * are ModeConfig instances that carry the dirty and secondary fields.
     */
    @Override
    public ModeConfig newRow() {
        return new ModeConfig(context);
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public int getChannel() {
        return auxChannelIndex;
    }

    public void setChannel(int channel) {
        auxChannelIndex = channel;
    }

    public void setSelected(boolean selected) {
        bitStatus = selected;
    }

    /**
     * setEnabled and isActive share addRange, so enabling a row also makes isActive return true.
     */
    public void setEnabled(boolean enabled) {
        addRange = enabled;
    }

    public void setLabel(String label) {
        setModeName(label);
    }

    public int getBoxId() {
        return modeId;
    }

    public boolean isActive() {
        return addRange;
    }

    /**
     * secondaryId and hasSecondary are independent; hasSecondary is not derived from secondaryId
     * being nonzero.
     */
    public int getSecondaryId() {
        return secondaryId;
    }

    public boolean hasSecondary() {
        return hasSecondary;
    }
}
