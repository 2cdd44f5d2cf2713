package q9;

import android.content.Context;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class ModeConfig {
    public int start;
    public boolean active;
    public boolean pendingSave;
    public int end;
    public boolean enabled;
    public int rangeEnd;
    public int rangeStart;
    public int auxChannel;
    public int id;
    public String name;
    public int oldRange;
    public boolean wasActive;

    public ModeConfig(Context context) {
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isPendingSave() {
        return pendingSave;
    }

    public void setPendingSave(boolean pendingSave) {
        this.pendingSave = pendingSave;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getRangeEnd() {
        return rangeEnd;
    }

    public void setRangeEnd(int rangeEnd) {
        this.rangeEnd = rangeEnd;
    }

    public int getRangeStart() {
        return rangeStart;
    }

    public void setRangeStart(int rangeStart) {
        this.rangeStart = rangeStart;
    }

    public int getAuxChannel() {
        return auxChannel;
    }

    public void setAuxChannel(int auxChannel) {
        this.auxChannel = auxChannel;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOldRange() {
        return oldRange;
    }

    public boolean wasActive() {
        return wasActive;
    }
}
