package cache;

/**
 * A cache; the kinds in lrucache/ implement it and add their own storage.
 */
public interface Cache {
}
