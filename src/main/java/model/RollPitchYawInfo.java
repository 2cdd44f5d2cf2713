/*
 * The getters read the yaw, pitch and roll fields declared in this class, not anything in the
 * Vector3 superclass.
 */
package model;

/**
 * The board alignment (38) in degrees as the Butterflight configuration tab reads it; the BTFL
 * screens read it as the Vector3 it extends (roll, pitch, yaw = x, y, z).
 */
public class RollPitchYawInfo extends fc.config.Vector3 {
    public int yaw;
    public int pitch;
    public int roll;

    public int getYaw() {
        return yaw;
    }

    public int getPitch() {
        return pitch;
    }

    public int getRoll() {
        return roll;
    }
}
