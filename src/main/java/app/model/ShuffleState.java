/*
 * Holds read and write indexes, a 256-entry int table that starts zeroed, a pending list and
 * running values.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

public class ShuffleState {
    public int position;
    public int[] table = new int[256];
    public int readIndex;
    public int writeIndex;
    public List pending = new ArrayList();
    public int lastValue;
    public int checksum;
    public ShuffleState(){}
}
