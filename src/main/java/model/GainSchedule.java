/*
 * Adds index and gain to the inherited StickMapping fields; both are ints filled by direct field
 * assignment, since only getters exist.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted. The RC
 * deadband reply (125) as the EmuFlight PID tab's rate curves read it (index = deadband, gain = yaw
 * deadband); the parser's fc.config.RcDeadband extends it.
 */
public class GainSchedule extends fc.config.StickMapping {
    public int index;
    public int gain;

    public int getIndex() {
        return index;
    }

    public int getGain() {
        return gain;
    }
}
