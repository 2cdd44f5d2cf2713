/*
 * Holds a receiver channel number for each stick axis and for eight auxiliary inputs as public
 * integers with setters but no getters, so readers take the fields directly. Nothing here checks
 * ranges or duplicate channel numbers.
 */
package fc.config;

public class ChannelMap {
    public int roll;
    public int pitch;
    public int yaw;
    public int throttle;
    public int aux1;
    public int aux2;
    public int aux3;
    public int aux4;
    /**
     * The explicit zero on aux5 through aux8 matches the default the other int fields already get,
     * so every field of a new instance starts at zero.
     */
    public int aux5=0;
    public int aux6=0;
    public int aux7=0;
    public int aux8=0;

    public void setAux6(int aux6) {
        this.aux6 = aux6;
    }

    public void setRoll(int roll) {
        this.roll = roll;
    }

    public void setAux2(int aux2) {
        this.aux2 = aux2;
    }

    public void setYaw(int yaw) {
        this.yaw = yaw;
    }

    public void setAux7(int aux7) {
        this.aux7 = aux7;
    }

    public void setAux3(int aux3) {
        this.aux3 = aux3;
    }

    public void setPitch(int pitch) {
        this.pitch = pitch;
    }

    public void setAux5(int aux5) {
        this.aux5 = aux5;
    }

    public void setAux1(int aux1) {
        this.aux1 = aux1;
    }

    public void setAux4(int aux4) {
        this.aux4 = aux4;
    }

    public void setThrottle(int throttle) {
        this.throttle = throttle;
    }

}
