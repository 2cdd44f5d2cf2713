/*
 * Subclasses report their element count through count(), which the final size() returns unchanged.
 */
package collections;

import kotlin.jvm.internal.markers.KMutableSet;

import java.util.AbstractSet;
import java.util.Set;

public abstract class SizedSet<E> extends AbstractSet<E> implements Set<E>, KMutableSet {
    public abstract int count();

    @Override
    public  final int size() {
        return count();
    }

}
