/*
 * Implements e.TrimConfig and holds pitch, roll and yaw trims as ints. yaw has a setter but no
 * getter, so it is read from the public field.
 */
package fc.config;

public class TrimOffsets implements e.TrimConfig {
    public int pitchTrim;
    public int rollTrim;
    public int yawTrim;

    public int getPitchTrim() {
        return pitchTrim;
    }

    public int getRollTrim() {
        return rollTrim;
    }

    public void setRollTrim(int rollTrim) {
        this.rollTrim = rollTrim;
    }

    public void setPitchTrim(int pitchTrim) {
        this.pitchTrim = pitchTrim;
    }

    public void setYawTrim(int yawTrim) {
        this.yawTrim = yawTrim;
    }
}
