/*
 * Carries one programming PID entry as nine int fields filled by the single constructor: an
 * enabled value, setpoint and measurement type/value pairs, and P, I, D and FF gains, all stored
 * exactly as passed.
 */
package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class ProgrammingPid {
    public int enabled;
    public int setpointType;
    public int setpointValue;
    public int measurementType;
    public int measurementValue;
    public int gainP;
    public int gainI;
    public int gainD;
    public int gainFf;

    /**
     * Arguments are taken by position, so a caller that swaps two of these ints still compiles and
     * stores them in the wrong fields.
     */
    public ProgrammingPid(int enabled, int setpointType, int setpointValue, int measurementType, int measurementValue, int gainP, int gainI, int gainD, int gainFf) {
        this.enabled = enabled;
        this.setpointType = setpointType;
        this.setpointValue = setpointValue;
        this.measurementType = measurementType;
        this.measurementValue = measurementValue;
        this.gainP = gainP;
        this.gainI = gainI;
        this.gainD = gainD;
        this.gainFf = gainFf;
    }
}
