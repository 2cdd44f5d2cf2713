/*
 * Declares a mutex whose lock can suspend a coroutine and whose tryLock and unlock take an owner
 * object. MutexDefaults provides Kotlin-style default-argument helpers that let callers omit the
 * owner.
 */
package app.sync;

import kotlin.coroutines.Continuation;

public interface Mutex {

    Object lockSuspend(Object owner, Continuation continuation);

    boolean tryLock(Object owner);

    void unlock(Object owner);

    abstract class MutexDefaults {
        /**
         * Bit 0 of mask marks the owner as omitted and replaces it with null before delegating.
         * The unlock helper below follows the same rule. A non-null marker always throws.
         */
        public static boolean tryLockDefault(Mutex mutex, Object owner, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: tryLock");
            }
            if ((mask & 1) != 0) {
                owner = null;
            }
            return mutex.tryLock(owner);
        }

        public static void unlockDefault(Mutex mutex, Object owner, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: unlock");
            }
            if ((mask & 1) != 0) {
                owner = null;
            }
            mutex.unlock(owner);
        }
    }
}
