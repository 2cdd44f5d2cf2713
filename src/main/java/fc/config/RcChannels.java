/*
 * Holds pitch, roll, yaw, throttle and two aux values as public ints. Getters exist only for roll,
 * pitch and yaw, so throttle and both aux values are written by setters and read from the fields
 * directly.
 */
package fc.config;

public class RcChannels {
    public int pitch;
    public int roll;
    public int yaw;
    public int throttle;
    public int aux1;

    public int getRoll() {
        return roll;
    }

    public int getPitch() {
        return pitch;
    }

    public int getYaw() {
        return yaw;
    }

    public void setAux2(int aux2) {
        this.aux2 = aux2;
    }

    public int aux2;

    public void setAux1(int aux1) {
        this.aux1 = aux1;
    }

    public void setRoll(int roll) {
        this.roll = roll;
    }

    public void setPitch(int pitch) {
        this.pitch = pitch;
    }

    public void setYaw(int yaw) {
        this.yaw = yaw;
    }

    public void setThrottle(int throttle) {
        this.throttle = throttle;
    }
}
