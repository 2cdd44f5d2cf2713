/*
 * The only mutable view among these interfaces: a getter for the bit and a setter for the enabled
 * flag.
 */
package e;

/**
 * The oldest screens' name for the beeper list that b.BeeperStore fills, as fc.config.AlarmItem (which implements this): the getters those
 * screens call on it.
 */
public interface BeeperItem {
    int getBit();
    void setEnabled(boolean enabled);
}
