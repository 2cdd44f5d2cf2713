/*
 * A fixed-size segment of semaphore slots, linked to the previous segment through the Segment base
 * class. Its atomic slot array is sized by SemaphoreKt.getSegmentSize(), the same value getSize
 * reports.
 */
package app.sync;

import app.sparse.Segment;
import app.sparse.Symbol;

import java.util.concurrent.atomic.AtomicReferenceArray;

import coroutine.CancelHandler;

public final class SemaphoreSegment extends Segment {
    public final AtomicReferenceArray slots;

    public SemaphoreSegment(long id, SemaphoreSegment prev, int i) {
        super(id, prev, i);
        this.slots = new AtomicReferenceArray(SemaphoreKt.getSegmentSize());
    }

    @Override
    public int getSize() {
        return SemaphoreKt.getSegmentSize();
    }

    /**
     * Cause and handler are ignored. The slot is overwritten with the shared cancelled symbol, and
     * onSlotCancelled then lets the base class react.
     */
    @Override
    public void cancelSlot(int index, Throwable cause, CancelHandler handler) {
        Symbol cancelled = SemaphoreKt.getCancelled();
        getSlots().set(index, cancelled);
        onSlotCancelled();
    }

    @Override
    public String toString() {
        return "SemaphoreSegment[id=" + this.id + ", hashCode=" + hashCode() + ']';
    }

    public final AtomicReferenceArray getSlots() {
        return this.slots;
    }
}
