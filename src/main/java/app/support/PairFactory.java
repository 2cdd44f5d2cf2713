/*
 * Static helper wrapping two objects in a kotlin Pair; abstract, so not instantiated directly.
 */
package app.support;

import kotlin.Pair;

// Creates Pair instances
public abstract class PairFactory {
    public static final Pair of(Object first, Object second) {
        return new Pair(first, second);
    }
}
