/*
 * Holds roll, pitch and yaw integers, all 0 at first, with no methods.
 */
package fc.config;

public class Vector3i {

    public int rollValue;
    public int pitchValue;
    public int yawValue;
}
