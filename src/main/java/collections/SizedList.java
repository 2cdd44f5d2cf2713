/*
 * Subclasses implement count() and removeAt(index); the final size() and remove(int) forward to
 * them, so those two are the only hooks for size and index removal.
 */
package collections;

import kotlin.jvm.internal.markers.KMutableList;

import java.util.AbstractList;
import java.util.List;

public abstract class SizedList<E> extends AbstractList<E> implements List<E>, KMutableList {
    public abstract int count();

    public abstract E removeAt(int index);

    @Override
    public final E remove(int index) {
        return removeAt(index);
    }

    @Override
    public final int size() {
        return count();
    }

}
