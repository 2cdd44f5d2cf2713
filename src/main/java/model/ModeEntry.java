/*
 * Describes one mode range entry, with its bounds in both step and range form, plus status flags
 * and link information. Many values come in parallel sets that are never kept in step:
 * startStep/endStep and rangeStart/rangeEnd; modeId, boxId and id; active, configured and range. A
 * caller must read the same field it wrote. grouped and name have setters only, and
 * previousChannel, removed and removedState have getters only, so those are set or read through
 * the public fields.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class ModeEntry {
    /**
     * link and linkedTo are separate: setting link true does not say which entry it points to, and
     * linkedTo stays 0 until assigned.
     */
    public boolean link;
    public int startStep;
    public boolean grouped;
    public boolean active;
    /**
     * changed and modified are two independent flags with their own accessors, so setting one
     * leaves the other unchanged.
     */
    public boolean changed;
    public boolean modified;
    public boolean configured;
    public int rangeEnd;
    public boolean range;
    public int rangeStart;
    public int auxChannel;
    public int endStep;
    public int modeId;
    /**
     * modeLogic is stored as a raw int, and no value of it is interpreted here.
     */
    public int modeLogic;
    public int id;
    public String name;
    public int boxId;
    public int linkedTo;
    public int previousChannel;
    /**
     * removed and removedState are separate, so removedState keeps its value whatever removed
     * holds.
     */
    public boolean removed;
    public int removedState;

    public boolean isLink() {
        return link;
    }

    public void setLink(boolean link) {
        this.link = link;
    }

    public int getStartStep() {
        return startStep;
    }

    public void setStartStep(int startStep) {
        this.startStep = startStep;
    }

    public void setGrouped(boolean grouped) {
        this.grouped = grouped;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public boolean isConfigured() {
        return configured;
    }

    public void setConfigured(boolean configured) {
        this.configured = configured;
    }

    public int getRangeEnd() {
        return rangeEnd;
    }

    public void setRangeEnd(int rangeEnd) {
        this.rangeEnd = rangeEnd;
    }

    public boolean isRange() {
        return range;
    }

    public void setRange(boolean range) {
        this.range = range;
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

    public int getEndStep() {
        return endStep;
    }

    public void setEndStep(int endStep) {
        this.endStep = endStep;
    }

    public int getModeId() {
        return modeId;
    }

    public void setModeId(int modeId) {
        this.modeId = modeId;
    }

    public int getModeLogic() {
        return modeLogic;
    }

    public void setModeLogic(int modeLogic) {
        this.modeLogic = modeLogic;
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

    public int getBoxId() {
        return boxId;
    }

    public void setBoxId(int boxId) {
        this.boxId = boxId;
    }

    public int getLinkedTo() {
        return linkedTo;
    }

    public void setLinkedTo(int linkedTo) {
        this.linkedTo = linkedTo;
    }

    public int getPreviousChannel() {
        return previousChannel;
    }

    public boolean isRemoved() {
        return removed;
    }

    public int getRemovedState() {
        return removedState;
    }
}
