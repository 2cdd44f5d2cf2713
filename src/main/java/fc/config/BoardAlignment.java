package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class BoardAlignment {
    public short roll;
    public short yaw;
    public short pitch;

    public void setRoll(short roll) {
        this.roll = roll;
    }

    public void setYaw(short yaw) {
        this.yaw = yaw;
    }

    public void setPitch(short pitch) {
        this.pitch = pitch;
    }
}
