package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class AxisTrim {
    public short rollTrim;
    public short pitchTrim;

    public void setRollTrim(short rollTrim) {
        this.rollTrim = rollTrim;
    }

    public void setPitchTrim(short pitchTrim) {
        this.pitchTrim = pitchTrim;
    }
}
