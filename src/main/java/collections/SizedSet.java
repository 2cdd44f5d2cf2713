package collections;

import L7.a_2;

import java.util.AbstractSet;
import java.util.Set;

/**
 * Set whose size comes only from count(); subclasses implement count() instead of size().
 */
public abstract class SizedSet<E> extends AbstractSet<E> implements Set<E>, a_2 {
    public abstract int count();

    @Override
    public  final int size() {
        return count();
    }

}
