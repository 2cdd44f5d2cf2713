/*
 * Stores board alignment angles into inherited roll, pitch and yaw fields and copies each into the
 * matching x, y or z slot.
 */
package fc.config;

/**
 * The board alignment reply (38). The BTFL configuration screen reads it as the Vector3 (roll,
 * pitch, yaw = x, y, z), the Butterflight/EmuFlight ones as the RollPitchYawInfo/AttitudeInfo it
 * extends; each setter fills both.
 */
public class BoardAlignment extends q9.AttitudeInfo implements e.RollPitchYaw {
    public void setRoll(short roll) {
        // Only the setters keep both views in step.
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
