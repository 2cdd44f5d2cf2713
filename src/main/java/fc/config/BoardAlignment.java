package fc.config;

/**
 * The board alignment reply (38). The BTFL configuration screen reads it as the Vector3 it extends
 * (roll, pitch, yaw = x, y, z); each setter fills both.
 */
public class BoardAlignment extends Vector3 {
    public short roll;
    public short yaw;
    public short pitch;

    public void setRoll(short roll) {
        this.roll = roll;
        x = roll;
    }

    public void setYaw(short yaw) {
        this.yaw = yaw;
        z = yaw;
    }

    public void setPitch(short pitch) {
        this.pitch = pitch;
        y = pitch;
    }
}
