/*
 * Groups three ints for one slot. No setters exist, so callers write the public fields directly
 * and read them back through the getters.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class ModeSlot {
    public int modeLogic;
    public int linkedTo;
    public int boxId;

    public int getModeLogic() {
        return modeLogic;
    }

    public int getLinkedTo() {
        return linkedTo;
    }

    public int getBoxId() {
        return boxId;
    }
}
