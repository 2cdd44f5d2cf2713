/*
 * Wraps one element in an immutable list; a null element throws.
 */
package magnetometer;


import java.util.List;

public abstract class ListOfOneD {
    public static List listOf(Object element) {
        return List.of(new Object[]{element});
    }
}
