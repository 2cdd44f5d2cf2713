/*
 * Wraps an array as a fixed-size List backed by that same array.
 */
package collections;

import java.util.Arrays;
import java.util.List;

public abstract class ArrayUtils {

    public static <T> List<T> toList(T[] items) {
        return Arrays.asList(items);
    }

}
