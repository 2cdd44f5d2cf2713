/*
 * Adds an id and a packed value, both public ints with getters, to the three axis parts it
 * inherits.
 */
package q9;

/**
 * An OSD timer as the Butterflight and EmuFlight OSD tabs read it: its number and packed value.
 * fc.config.OsdTimer (the parser's timers) extends it; the packed value's parts are Axes5's X, Y, Z.
 */
public class TimerItem extends fc.config.Axes5 {
    public int value;
    public int id;

    public int getValue() {
        return value;
    }

    public int getId() {
        return id;
    }
}
