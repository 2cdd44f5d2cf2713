/*
 * Builds on fc.config.ModeEntity: most accessors rename inherited fields, while pendingSave,
 * oldRange and wasActive belong to this class. oldRange and wasActive have getters only, so they
 * are set by direct assignment, and nothing here keeps them in step with the current range or
 * active flag.
 */
package q9;

import android.content.Context;

/**
 * A row of the Butterflight modes tab, shown and edited by ModeListAdapter as the ModeEntity it
 * extends: id = modeId, name = modeName, range start/end = start/end in steps, aux channel (one
 * based, 0 = AUTO) = auxChannelIndex, active (the row holds a range) = addRange, enabled (the mode
 * is on) = bitStatus.
 */
public class ModeConfig extends fc.config.ModeEntity {
    public boolean pendingSave;
    public int oldRange;
    public boolean wasActive;

    public ModeConfig(Context context) {
        super(context);
    }

    /**
     * Returns a fresh ModeConfig that shares this row's context, so every new row is the subclass
     * and starts with pendingSave and wasActive false and oldRange 0.
     */
    @Override
    public ModeConfig newRow() {
        return new ModeConfig(context);
    }

    public boolean isActive() {
        return addRange;
    }

    public void setActive(boolean active) {
        addRange = active;
    }

    public boolean isPendingSave() {
        return pendingSave;
    }

    public void setPendingSave(boolean pendingSave) {
        this.pendingSave = pendingSave;
    }

    public void setEnabled(boolean enabled) {
        bitStatus = enabled;
    }

    public int getRangeEnd() {
        return end;
    }

    public void setRangeEnd(int rangeEnd) {
        end = rangeEnd;
    }

    public int getRangeStart() {
        return start;
    }

    public void setRangeStart(int rangeStart) {
        start = rangeStart;
    }

    public int getAuxChannel() {
        return auxChannelIndex;
    }

    public void setAuxChannel(int auxChannel) {
        auxChannelIndex = auxChannel;
    }

    public int getId() {
        return modeId;
    }

    public void setId(int id) {
        modeId = id;
    }

    /**
     * Goes through setModeName instead of writing a field, so whatever that inherited setter does
     * still applies.
     */
    public void setName(String name) {
        setModeName(name);
    }

    public int getOldRange() {
        return oldRange;
    }

    public boolean wasActive() {
        return wasActive;
    }
}
