package collections;

import L7.a_2;

import java.util.AbstractCollection;
import java.util.Collection;

/**
 * Collection whose size comes only from count(); subclasses implement count() instead of size().
 */
public abstract class SizedCollection<E> extends AbstractCollection<E> implements Collection<E>, a_2 {
    public abstract int count();

    @Override
    public final int size() {
        return count();
    }

}
