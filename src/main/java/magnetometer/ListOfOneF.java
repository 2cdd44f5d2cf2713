package magnetometer;

import common.ListFactory;

import java.util.List;

public abstract class ListOfOneF {
    /**
     * Wraps the single argument in a one-element array for ListFactory.of; a null element is
     * passed through as is.
     */
    public static List listOf(Object element) {
        return ListFactory.of(new Object[]{element});
    }
}
