/*
 * Provides an index-addressed array of objects that grows on writes past its end and answers reads
 * past its end with null. The backing AtomicReferenceArray sits in a volatile field that set
 * replaces with a larger copy. Each method reads that field once into a local, so its length check
 * and its access use the same array.
 */
package app.sparse;

import kotlin.ranges.RangesKt;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class SparseArray {
    private volatile AtomicReferenceArray<Object> array;

    public SparseArray(final int size) {
        array = new AtomicReferenceArray<>(size);
    }

    public final int size() {
        return array.length();
    }

    /**
     * A negative i passes the check and reaches AtomicReferenceArray.get, which throws.
     */
    public final Object get(final int i) {
        final AtomicReferenceArray<Object> local = array;
        if (i < local.length()) {
            return local.get(i);
        }
        return null;
    }

    public final void set(final int i, final Object value) {
        final AtomicReferenceArray<Object> local = array;
        final int size = local.length();
        if (i < size) {
            local.set(i, value);
            return;
        }
        // Writing past the end grows the backing array to at least twice its length
        final AtomicReferenceArray<Object> next = new AtomicReferenceArray<>(RangesKt.coerceAtLeast(i + 1, size * 2));
        for (int k = 0; k < size; k++) {
            next.set(k, local.get(k));
        }
        next.set(i, value);
        // The new array is published only after the old slots and the new value are copied in, so
        // readers see either the old array or a filled new one.
        array = next;
    }
}
