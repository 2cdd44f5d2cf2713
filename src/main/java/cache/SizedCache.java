/*
 * Keeps a size limit fixed at construction for subclasses, stored without any check.
 */
package cache;

/**
 * A cache with a size limit, which subclasses pass up.
 */
public abstract class SizedCache implements Cache {
    public final int maxSize;

    public SizedCache(int maxSize) {
        this.maxSize = maxSize;
    }
}
