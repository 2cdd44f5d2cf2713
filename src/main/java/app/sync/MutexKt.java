/*
 * Creates MutexImpl instances and holds two shared Symbol constants named for owner states.
 */
package app.sync;

import app.sparse.Symbol;

public abstract class MutexKt {

    public static final Symbol noOwner = new Symbol("NO_OWNER");
    public static final Symbol alreadyLockedByOwner = new Symbol("ALREADY_LOCKED_BY_OWNER");

    public static final Mutex createMutex(boolean locked) {
        return new MutexImpl(locked);
    }

    /**
     * Bit 0 of mask means locked was omitted, so the mutex starts unlocked; marker is ignored.
     */
    public static Mutex createMutex$default(boolean locked, int mask, Object marker) {
        if ((mask & 1) != 0) {
            locked = false;
        }
        return createMutex(locked);
    }

    public static final Symbol getNoOwner() {
        return noOwner;
    }
}
