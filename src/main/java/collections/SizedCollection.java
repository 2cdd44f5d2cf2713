/*
 * Subclasses report their element count through count(), and the final size() returns it, so
 * count() is the only size hook.
 */
package collections;

import kotlin.jvm.internal.markers.KMutableCollection;

import java.util.AbstractCollection;
import java.util.Collection;

public abstract class SizedCollection<E> extends AbstractCollection<E> implements Collection<E>, KMutableCollection {
    public abstract int count();

    @Override
    public final int size() {
        return count();
    }

}
